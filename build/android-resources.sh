#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpack each AAR's classes into the output folders, then pack the
# app's resources with every AAR's res/ in one aapt run (R classes for the libraries, the resource
# table Robolectric loads through com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
unpack() { # $1: class path file, $2: output folder
    tr ':' '\n' < "$1" | while read -r aar || [ -n "$aar" ]; do
        [ -n "$aar" ] || continue
        d="$t/aar/$(basename "$aar" .aar)"
        if [ ! -d "$d" ]; then
            unzip -q -o "$aar" -d "$d"
            # aapt 1 reads no aapt2 shorthand <id name="x"/>
            [ -f "$d/res/values/values.xml" ] && sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$d/res/values/values.xml"
        fi
        for jar in "$d/classes.jar" "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
        done
        echo "$d"
    done
}
unpack "$t/aar-main.txt" "$t/classes" > "$t/aar-main-dirs.txt"
comm -13 <(sort "$t/aar-main.txt" | tr ':' '\n' | sort) <(tr ':' '\n' < "$t/aar-test.txt" | sort) > "$t/aar-test-only.txt" || true
tr '\n' ':' < "$t/aar-test-only.txt" > "$t/aar-test-only.cp"
unpack "$t/aar-test-only.cp" "$t/test-classes" > /dev/null
echo "$t/classes:$(cat "$t/jar-main.txt")" > "$t/cp-main.txt"
res=() pkgs=()
while read -r d; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done < "$t/aar-main-dirs.txt"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --extra-packages "$extra" -F "$t/app-res.apk"
# The project keeps its own R for these two packages; nothing reads their fields.
rm -f "$t/generated-sources/r/com/ralterel/xlzz/R.java" "$t/generated-sources/r/androidx/cardview/R.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app-res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.ralterel.xlzz
PROPS

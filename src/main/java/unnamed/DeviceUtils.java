package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DeviceUtils {
    /**
     * True on tall screens (long side at least twice the short side), whose rounded corners and
     * cut-outs need some room around the content.
     */
    public static boolean needContentPadding() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        return shortSide > 0 && longSide >= 2f * shortSide;
    }
}

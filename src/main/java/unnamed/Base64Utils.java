/*
 * Converts bytes to and from Base64 text; NO_WRAP keeps the encoded string on one line.
 */
package unnamed;

import android.util.Base64;

public class Base64Utils {
    public static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}

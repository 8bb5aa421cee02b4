package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

public class DisplayUtils {
    /**
     * Resets the resources to the device's default density and font scale 1, so the user's
     * display size and font size settings do not change the screens.
     */
    public static Resources applyDefaultDensity(Resources res) {
        int dpi = Build.VERSION.SDK_INT >= 24 ? DisplayMetrics.DENSITY_DEVICE_STABLE
                : Resources.getSystem().getDisplayMetrics().densityDpi;
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        if (config.fontScale != 1f || config.densityDpi != dpi || dm.scaledDensity != dm.density) {
            Configuration newConfig = new Configuration(config);
            newConfig.fontScale = 1f;
            newConfig.densityDpi = dpi;
            dm.densityDpi = dpi;
            dm.density = dpi / (float) DisplayMetrics.DENSITY_DEFAULT;
            dm.scaledDensity = dm.density;
            res.updateConfiguration(newConfig, dm);
        }
        return res;
    }
}

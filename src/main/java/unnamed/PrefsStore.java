package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldezo.overseassdk.OverseasSdkManager;

/**
 * The SDK's saved state in the app's SharedPreferences. The preferences are read from the
 * Application that initSdk stored, so initSdk has to run first.
 */
public class PrefsStore {
    public static volatile PrefsStore instance;

    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    public SharedPreferences preferences() {
        return OverseasSdkManager.getInstance().getApplication().getSharedPreferences("overseas_sdk", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /**
     * An unknown key gives an empty string, never null.
     */
    public String getString(String key) {
        return preferences().getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }
}

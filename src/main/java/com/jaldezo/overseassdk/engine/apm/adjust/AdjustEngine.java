/*
 * Starts the Adjust SDK, then polls it for two device identifiers and passes each one to ApiClient
 * once it is non-empty. Both polling Runnables share one Handler. Each one reposts itself while
 * its value is empty and stops after a fixed number of empty reads. The retry counters are static
 * and only the constructor resets them.
 */
package com.jaldezo.overseassdk.engine.apm.adjust;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnDeviceIdsRead;

import unnamed.ApiClient;

public class AdjustEngine {
    public static volatile AdjustEngine instance;
    /**
     * Caps the empty reads per identifier. With 50 and 1000 ms, the adid is read at about 1 s, 2 s
     * and so on up to 50 s, and the run at about 51 s finds the count at 50 and stops. The Google
     * ID polls every 2 s, so it stops after about 100 s.
     */
    public static final long HANDLER_MAX_COUNT = 50;
    public static final long ADID_INTERVAL_TIME = 1 * 1000L;// unit: ms
    public static final long GOOGLEADID_INTERVAL_TIME = 2 * 1000L;// unit: ms
    public static int currentGetAdidCount;
    public static int currentGetGoogleAdidCount;
    public Application application;

    public static AdjustEngine getInstance() {
        if (instance == null) {
            synchronized (AdjustEngine.class) {
                if (instance == null) {
                    instance = new AdjustEngine();
                }
            }
        }
        return instance;
    }

    public AdjustEngine() {
        currentGetAdidCount = 0;
        currentGetGoogleAdidCount = 0;
    }

    /**
     * new Handler() binds to the Looper of the thread that builds the engine. The first
     * getInstance call must therefore come from a thread with a Looper, and both Runnables run on
     * that thread.
     */
    public final Handler adjusthandler = new Handler();

    public Runnable getAdidRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentGetAdidCount == HANDLER_MAX_COUNT) {
                adjusthandler.removeCallbacks(getAdidRunnable);
                return;
            }
            String adid = Adjust.getAdid();
            if (TextUtils.isEmpty(adid)) {
                currentGetAdidCount++;
                adjusthandler.postDelayed(getAdidRunnable, ADID_INTERVAL_TIME);
            } else {
                ApiClient.getInstance().setAdjustAdid(adid);

                adjusthandler.removeCallbacks(getAdidRunnable);
            }
        }
    };

    public Runnable getGoogleAdIdRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentGetGoogleAdidCount == HANDLER_MAX_COUNT) {
                adjusthandler.removeCallbacks(getGoogleAdIdRunnable);
                return;
            }
            // The retry is posted from inside the callback, so the next read is scheduled only
            // after Adjust reports the current one.
            Adjust.getGoogleAdId(application, new OnDeviceIdsRead() {
                @Override
                public void onGoogleAdIdRead(String gpsAdid) {
                    if (TextUtils.isEmpty(gpsAdid)) {
                        currentGetGoogleAdidCount++;
                        adjusthandler.postDelayed(getGoogleAdIdRunnable, GOOGLEADID_INTERVAL_TIME);
                    } else {
                        ApiClient.getInstance().setGpsAdid(gpsAdid);
                        adjusthandler.removeCallbacks(getGoogleAdIdRunnable);
                    }
                }
            });
        }
    };

    public void initAdjust(Application app, String adjustAppToken) {
        application = app;
        AdjustConfig config = new AdjustConfig(app, adjustAppToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
        app.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        // The first reads are delayed by one interval each rather than run immediately.
        adjusthandler.postDelayed(getAdidRunnable, ADID_INTERVAL_TIME);
        adjusthandler.postDelayed(getGoogleAdIdRunnable, GOOGLEADID_INTERVAL_TIME);
        Log.d("AdjustKey", "AdjustKey:" + adjustAppToken);
    }


}

// Stand-in for the Adjust attribution SDK (not available here): makes the device's ids, sends nothing.
package com.adjust.sdk;

import android.content.Context;

import java.util.UUID;

public class Adjust {
    private static String adid;
    private static String googleAdId;

    /**
     * Makes a random adid and Google ad id for the device the first time.
     */
    public static void onCreate(AdjustConfig config) {
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
            googleAdId = UUID.randomUUID().toString();
        }
    }

    /**
     * The adid, or null before onCreate.
     */
    public static String getAdid() {
        return adid;
    }

    /**
     * Hands the Google ad id (null before onCreate) to the listener at once.
     */
    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        onDeviceIdsRead.onGoogleAdIdRead(googleAdId);
    }

    /**
     * Sessions are not tracked here.
     */
    public static void onResume() {
    }

    public static void onPause() {
    }
}

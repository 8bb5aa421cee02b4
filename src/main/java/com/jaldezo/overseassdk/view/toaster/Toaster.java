/*
 * Shows short or long toasts through the Application stored by init, which has to run before any
 * show; off the main thread the toast is posted to UiUtils' handler.
 */
package com.jaldezo.overseassdk.view.toaster;

import android.app.Application;
import android.os.Looper;
import android.widget.Toast;

import unnamed.UiUtils;

/**
 * Toasts from any thread, shown on the main thread with the application context.
 */
public class Toaster {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void show(Object text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Object text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(Object text, final int duration) {
        // Any object is accepted; null becomes the text null.
        final String message = String.valueOf(text);
        // On the main thread the toast is shown at once without posting.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(application, message, duration).show();
        } else {
            UiUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(application, message, duration).show();
                }
            });
        }
    }
}

// Stand-in for Google Play in-app review (not available here): a review can be asked for only in an app installed from the Play Store.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    private static final int NOT_FROM_PLAY_STORE = -1;
    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    /**
     * Fails with a ReviewException unless the app's installer is the Play Store.
     */
    public Task<ReviewInfo> requestReviewFlow() {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (!"com.android.vending".equals(installer)) {
            return new Task<>(null, new ReviewException(NOT_FROM_PLAY_STORE));
        }
        return new Task<>(new ReviewInfo(), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(null, null);
    }
}

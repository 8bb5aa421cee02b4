/*
 * Second step of launchGooglePlay. It receives the ReviewInfo request result and, on success,
 * launches the review flow on the stored activity. A ReviewFlowCompleteListener is chained to the
 * flow and reads this object's listener. On failure, the listener's OnErrorListener is called
 * instead.
 */
package com.jaldezo.overseassdk;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.jaldezo.overseassdk.callback.GooglePlayFlowListener;

public class ReviewInfoCompleteListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager reviewManager;
    public final Activity activity;
    public final GooglePlayFlowListener listener;

    public ReviewInfoCompleteListener(ReviewManager reviewManager, Activity activity, GooglePlayFlowListener listener) {
        this.reviewManager = reviewManager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        // We can get the ReviewInfo object
        if (task.isSuccessful()) {
            Log.d("GooglePlayCore ","isSuccessful");
            ReviewInfo reviewInfo = task.getResult();
            // The listener is added after launch; Task still delivers it if the flow has already
            // finished.
            Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(new ReviewFlowCompleteListener(this));
            Log.d("GooglePlayCore ","reviewInfo"+reviewInfo);
        }else {
            // A null listener is skipped, so a failure then only produces the log line.
            if (listener != null){
                listener.OnErrorListener();
            }
            Log.d("GooglePlayCore ","OnErrorListener");
            ReviewException reviewException = (ReviewException) task.getException();
            reviewException.getErrorCode();
        }
    }
}

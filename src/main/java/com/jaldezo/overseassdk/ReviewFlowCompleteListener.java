/*
 * Runs when the in-app review flow launched by ReviewInfoCompleteListener finishes, and notifies
 * the game's GooglePlayFlowListener, if any, through OnCompleteListener.
 */
package com.jaldezo.overseassdk;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ReviewFlowCompleteListener implements OnCompleteListener<Void> {

    public final ReviewInfoCompleteListener reviewInfoCompleteListener;

    public ReviewFlowCompleteListener(ReviewInfoCompleteListener reviewInfoCompleteListener) {
        this.reviewInfoCompleteListener = reviewInfoCompleteListener;
    }

    @Override
    public void onComplete(Task<Void> task) {

        Log.d("GooglePlayCore ","OnCompleteListener");
        // The task's success is not checked, so any finish of the flow counts as complete.
        if (reviewInfoCompleteListener.listener != null){
            reviewInfoCompleteListener.listener.OnCompleteListener();
        }
    }
}

/*
 * Keeps a single floating ball for the app through the shared INSTANCE: showBall moves it into the
 * given activity's content view by removing any earlier ball, and dissmissAll takes it out and
 * drops the reference.
 */
package com.jaldezo.overseassdk.view.xtoast;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaldezo.overseassdk.module.floatmenu.FloatMenuActivity;
import com.jaldezo.overseassdk.view.loadingdialog.view.SizeUtils;

/**
 * The floating ball: a small view added to the game activity's content (no overlay permission);
 * a tap opens the float menu.
 */
public class LevitationEngine {
    private static final LevitationEngine INSTANCE = new LevitationEngine();
    private ImageView ball;

    public static LevitationEngine getInstance() {
        return INSTANCE;
    }

    public void showBall(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Already shown in this activity, so nothing to do.
        if (ball != null && ball.getParent() == content) return;
        dissmissAll();
        ball = new ImageView(activity);
        // The drawable is found by name in the host app's package at run time.
        ball.setImageResource(activity.getResources().getIdentifier("ic_float_ball", "drawable", activity.getPackageName()));
        ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the view's context, the activity holding the ball, so no new-task flag is
                // needed.
                v.getContext().startActivity(new Intent(v.getContext(), FloatMenuActivity.class));
            }
        });
        int size = SizeUtils.dip2px(activity, 48);
        content.addView(ball, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START));
    }

    public void dissmissAll() {
        if (ball != null && ball.getParent() != null) {
            ((ViewGroup) ball.getParent()).removeView(ball);
        }
        // Cleared even when not attached, so the next showBall builds a fresh view.
        ball = null;
    }
}

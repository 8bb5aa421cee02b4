/*
 * Base activity that gives subclasses view and layout lookup by resource name, resolved through
 * UiUtils against the SDK application held by OverseasSdkManager, plus helpers for starting other
 * activities. A touch that reaches the activity itself hides the soft keyboard for the focused
 * view. Each launch helper builds an explicit Intent for the target class, and openActivity and
 * openActivityOrFinish both route through openActivityWithBundle with a null bundle.
 */
package com.jaldezo.overseassdk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jaldezo.overseassdk.OverseasSdkManager;

import unnamed.UiUtils;

/**
 * activity 基类
 */

public abstract  class BaseActivity extends FragmentActivity{
    /**
     * Fetched lazily on the first touch event and reused after that.
     */
    public InputMethodManager inputMethodManager;
    public<T extends View> T findViewByName(String name){
        // The generic return lets the caller assign without a cast, so a mismatched view type
        // fails with ClassCastException at the assignment.
        return findViewById(UiUtils.getViewId(OverseasSdkManager.getInstance().getApplication(),name));
    }
    public View inflateLayoutByName(String name){
        // Inflated with a null parent, so the root layout params from the XML are not applied.
        return LayoutInflater.from(BaseActivity.this).inflate(UiUtils.getLayoutId(OverseasSdkManager.getInstance().getApplication(),name),null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (inputMethodManager == null)
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Only ACTION_DOWN events that no child view consumed arrive here, and the keyboard is
        // hidden only when some view holds focus and is attached to a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return super.onTouchEvent(event);
}


    public void openActivityOrFinish(@NonNull Class<? extends Activity> activityClass,boolean isFinish) {
        openActivityWithBundle(activityClass, null,isFinish);
    }

    public void openActivity(@NonNull Class<? extends Activity> activityClass){
        openActivityWithBundle(activityClass, null,false);
    }

    /**
     * 携带bundle打开Activity
     * @param activityClass
     * @param bundle
     */
    public void openActivityWithBundle(@NonNull Class<? extends Activity> activityClass, @Nullable Bundle bundle,boolean isFinish) {
        Intent intent = new Intent(BaseActivity.this, activityClass);
        if(bundle != null){
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // finish runs after startActivity, so the new activity is launched before this one closes.
        if(isFinish){
            finish();
        }
    }
    public void openActivityForResult(@NonNull Class<? extends Activity> activityClass, @Nullable Bundle bundle,int requestCode) {
        Intent intent = new Intent(BaseActivity.this, activityClass);
        if(bundle != null){
            intent.putExtras(bundle);
        }
        startActivityForResult(intent,requestCode);
    }

}

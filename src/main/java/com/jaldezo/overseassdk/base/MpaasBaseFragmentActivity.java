/*
 * Activity base that, in onCreate, styles the status bar and installs the subclass's content view
 * with a fixed background and optional vertical padding. It then creates a LoadingDialog and a
 * BaseViewModle bound to it before calling afterCreate, initData and initViews, so those hooks can
 * use both fields, and initData runs before initViews. Resources pass through
 * DisplayUtils.applyDefaultDensity.
 */
package com.jaldezo.overseassdk.base;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.jaldezo.overseassdk.OverseasSdkManager;
import com.jaldezo.overseassdk.constant.ModleControlConstant;
import com.jaldezo.overseassdk.engine.BaseViewModle;
import com.jaldezo.overseassdk.view.loadingdialog.view.LoadingDialog;

import unnamed.DensityUtils;
import unnamed.DeviceUtils;
import unnamed.DisplayUtils;
import unnamed.StatusBarUtils;
import unnamed.UiUtils;

/**
 * mpaas base activity
 */

public abstract class MpaasBaseFragmentActivity extends BaseActivity implements ModleControlConstant {
    /**
     * Set to this activity in onCreate and cleared in onDestroy.
     */
    public Activity currentActivity = null;
    public LoadingDialog loadingDialog;
    public BaseViewModle viewModel;

    @Override
    public Resources getResources() {
        return DisplayUtils.applyDefaultDensity(super.getResources());
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, UiUtils.getColorId(OverseasSdkManager.getInstance().getApplication(),"transparent"));
        StatusBarUtils.setStatusBarLightMode(this,true);
        currentActivity = MpaasBaseFragmentActivity.this;
        // createContentView is invoked again on the next line, so the view that is padded and
        // shown comes from that second call, and a null result leaves no content view set.
        if (createContentView() != null) {
            View view = createContentView();
            if (DeviceUtils.needContentPadding()) {
                // Adds 10 dp at top and bottom, converted to pixels, only when
                // DeviceUtils.needContentPadding reports true.
                view.setPadding(0,DensityUtils.dp2px(10f),0,DensityUtils.dp2px(10f));
            }
            view.setBackgroundColor(Color.parseColor("#30000000"));
            setContentView(view);
        }
        loadingDialog = new LoadingDialog(MpaasBaseFragmentActivity.this);
        viewModel = new BaseViewModle(loadingDialog);
        afterCreate();
        initData();
        initViews();
    }
        /**
         * 页面view创建后执行,子类可以重写
         */
        public void afterCreate() {

        }

        /**
         * create page view
         * @return
         */
        public abstract View createContentView();

        /**
         * init view
         */
        public abstract void initViews();

        /**
         * init data
         */
        public abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentActivity = null;

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false here skips super.onKeyDown for the back key, while every other key goes
        // to the superclass.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

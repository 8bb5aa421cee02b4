/*
 * Runs a view-less login bootstrap. On first launch it quick-registers and then logs in with the
 * generated credentials; with auto-login enabled it logs in with the stored token; otherwise it
 * opens LoginActivity. Requests start in initViews, and their results come back through the view
 * model's LiveData observed in afterCreate. Any failure ends in LoginActivity, while a successful
 * login saves the user, updates the session and finishes.
 */
package com.jaldezo.overseassdk.module.login;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.jaldezo.overseassdk.base.MpaasBaseFragmentActivity;
import com.jaldezo.overseassdk.engine.user.QuickRegiestBean;
import com.jaldezo.overseassdk.engine.user.UserBean;
import com.jaldezo.overseassdk.engine.user.UserUtils;

import unnamed.KeyValuePair;
import unnamed.SessionManager;

public class AutoLoginActivity extends MpaasBaseFragmentActivity{

    public QuickRegiestBean quickRegiestBean;

    @Override
    public View createContentView() {
        // No layout is inflated; the activity only drives the login flow.
        return null;
    }

    @Override
    public void initViews() {
        if (UserUtils.getInstance().isFristLogin()){
            viewModel.startQuickRegiest();
        }else if (UserUtils.getInstance().getUserAutoLogin() == 1){
            // login type 4: token based auto login
            viewModel.startLogin(4,"","",UserUtils.getInstance().getUserToken(),"","");
        }else {
            openActivityOrFinish(LoginActivity.class, true);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void afterCreate() {
        super.afterCreate();
        // The observer uses this activity as its lifecycle owner, so results are delivered only
        // while it is active and the observer is removed when it is destroyed.
        viewModel.getMutableLiveData().observe(this, new Observer<KeyValuePair>() {
            @Override
            public void onChanged(KeyValuePair keyValuePair) {
                switch (keyValuePair.getKey()){
                    case QUICK_REGIEST_SUCCESS:
                        quickRegiestBean = (QuickRegiestBean) keyValuePair.getValue();
                        // A success result that carries no bean is handled like a registration
                        // failure.
                        if (quickRegiestBean != null){
                            // login type 1: account and password
                            viewModel.startLogin(1,quickRegiestBean.getAccount(),quickRegiestBean.getPassword(),"","","");
                        }else {
                            openActivityOrFinish(LoginActivity.class, true);
                        }
                        break;
                    case QUICK_REGIEST_FAIL:
                        openActivityOrFinish(LoginActivity.class, true);
                        break;
                    case LOGIN_SUCCESS:
                        UserBean userBean = (UserBean) keyValuePair.getValue();
                        // If the login response carries an empty token while one is already
                        // stored, the stored token is copied into the bean before it is saved.
                        if (userBean != null && TextUtils.isEmpty(userBean.getToken()) && !TextUtils.isEmpty(UserUtils.getInstance().getUserToken())){
                            userBean.setToken(UserUtils.getInstance().getUserToken());
                        }
                        UserUtils.getInstance().saveUserInfo(userBean);
                        // This runs after saveUserInfo because it reads the uid and token back
                        // from UserUtils, which should reflect this login by then.
                        SessionManager.getInstance().updateSession(UserUtils.getInstance().getUserUid(),UserUtils.getInstance().getUserToken());
                        finish();
                        break;
                    case LOGIN_FAIL:
                        openActivityOrFinish(LoginActivity.class, true);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}

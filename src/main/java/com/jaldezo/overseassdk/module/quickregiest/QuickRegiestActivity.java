/*
 * Shows an account and password produced by a quick registration request and lets the user log in
 * with them. initViews asks the view model to start the registration. The observer set up in
 * afterCreate fills the two text views when the registration result arrives, or closes the screen
 * on failure. Tapping start reads the shown values back, checks their lengths and calls
 * startLogin. A successful login result saves the user, passes uid and token to the session
 * manager and finishes with RESULT_OK.
 */
package com.jaldezo.overseassdk.module.quickregiest;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jaldezo.overseassdk.base.MpaasBaseFragmentActivity;
import com.jaldezo.overseassdk.engine.user.QuickRegiestBean;
import com.jaldezo.overseassdk.engine.user.UserBean;
import com.jaldezo.overseassdk.engine.user.UserUtils;
import com.jaldezo.overseassdk.view.toaster.Toaster;

import unnamed.KeyValuePair;
import unnamed.SessionManager;
import unnamed.UiUtils;

/**
 * desc   : 快速注册
*/
public class QuickRegiestActivity extends MpaasBaseFragmentActivity implements View.OnClickListener {
  /**
   * onClick tells the clicked views apart by reference, so these fields must hold the same objects
   * that initData gave this activity as click listener.
   */
  public ImageView backButton; //返回按钮
  public TextView accountView; //显示:账号
  public TextView pwdView; //显示:密码
  public TextView startButton; //开始游戏

  @Override
  public View createContentView() {
    return inflateLayoutByName("activity_quick_regiest");
  }

  @Override
  public void initData() {
    backButton = findViewByName("iv_quick_regiest_back");
    accountView = findViewByName("tv_quick_regiest_account");
    pwdView = findViewByName("et_quick_regiest_pwd");
    startButton = findViewByName("tv_quick_regiest_start");

    //控制字体
    pwdView.setTypeface(Typeface.DEFAULT);

    backButton.setOnClickListener(this);
    startButton.setOnClickListener(this);
  }

  @Override
  public void initViews() {
    //开始快速注册
    viewModel.startQuickRegiest();
  }

  @Override
  public void afterCreate() {
    super.afterCreate();
    //注册liveData数据变化监听器
    viewModel.getMutableLiveData().observe(this, new Observer<KeyValuePair>() {
      @Override
      public void onChanged(KeyValuePair keyValuePair) {
        // Every result the view model posts arrives here as a key plus an untyped value. Each case
        // casts the value to the type it expects for that key, and keys not listed fall through
        // the switch with no effect.
        switch (keyValuePair.getKey()) {
          //快速注册成功
          case QUICK_REGIEST_SUCCESS:
            QuickRegiestBean quickRegiestBean = (QuickRegiestBean) keyValuePair.getValue();
            // A success key with a null payload is handled like a failure: the user sees the
            // failure toast and the screen closes.
            if (quickRegiestBean != null) {
              accountView.setText(quickRegiestBean.getAccount());
              pwdView.setText(quickRegiestBean.getPassword());
            } else {
              Toaster.show(getResources().getString(UiUtils.getStringId("quick_registration_failed")));
              //返回登陆界面
              finish();
            }
            break;

          //快速注册失败
          case QUICK_REGIEST_FAIL:
            //提示错误信息
            Toaster.show(getResources().getString(UiUtils.getStringId("quick_registration_failed")));
            //返回登陆界面
            finish();
            break;

          //登录成功
          case LOGIN_SUCCESS:
            UserBean userBean = (UserBean) keyValuePair.getValue();
            // If the login reply has an empty token but a non-empty one is already stored, the
            // stored token is copied into the reply first. This way the saved user and the session
            // update below both carry a token.
            if (userBean != null && TextUtils.isEmpty(userBean.getToken()) && !TextUtils.isEmpty(UserUtils.getInstance().getUserToken())) {
              userBean.setToken(UserUtils.getInstance().getUserToken());
            }
            //保存用户信息
            UserUtils.getInstance().saveUserInfo(userBean);
            //传递token,给session服务
            SessionManager.getInstance().updateSession(UserUtils.getInstance().getUserUid(),UserUtils.getInstance().getUserToken());

            // Only this path sets RESULT_OK; back and failure close the screen without a result,
            // which leaves the caller with the default cancelled result.
            setResult(Activity.RESULT_OK);
            finish();
            break;

          //登陆失败
          case LOGIN_FAIL:
            //提示错误信息
            Toaster.show((String) keyValuePair.getValue());
            // A login failure keeps the screen open so the user can tap start again; the value is
            // cast to String and shown as the message.
            break;
        }
      }
    });

  }

  @Override
  public void onClick(View v) {
    if (v == backButton) {
      finish();
    } else if (v == startButton) {
      //登录
      String account = UiUtils.getTextString(accountView);
      String password = UiUtils.getTextString(pwdView);

      if (TextUtils.isEmpty(account)) {
        //请输入账号
        Toaster.show(getResources().getString(UiUtils.getStringId("please_enter_the_account")));
        return;
      }
      if (TextUtils.isEmpty(password)) {
        //请输入密码
        Toaster.show(getResources().getString(UiUtils.getStringId("please_enter_the_password")));
        return;
      }
      // Lengths count chars and both bounds are inclusive: an account of 4 or 15 characters
      // passes, while 3 or 16 fails. The password check below works the same way with 6 and 15.
      if (account.length() < 4 || account.length() > 15) {
        //账号长度必须在4-15位
        Toaster.show(getResources().getString(UiUtils.getStringId("account_length_must_be_4_15")));
        return;
      }
      if (password.length() < 6 || password.length() > 15) {
        //密码长度必须在6-15位
        Toaster.show(getResources().getString(UiUtils.getStringId("password_length_must_be_6_15")));
        return;
      }
      viewModel.startLogin(1, account, password, "", "","");
    }
  }
}

/*
 * Serves two flows on one screen, registering a new account and creating an account, chosen by the
 * START_REGIEST_KEY extra read in initViews. That choice sets the title and decides whether the
 * start button calls startRegiest or setAccount after the three inputs pass validation. The
 * observer set up in afterCreate handles both flows' result keys. A registration success reports
 * an event to two analytics channels, saves the user and the typed credentials, and updates the
 * session before finishing with RESULT_OK. An account creation success only stores the new account
 * name before finishing.
 */
package com.jaldezo.overseassdk.module.regiest;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jaldezo.overseassdk.base.MpaasBaseFragmentActivity;
import com.jaldezo.overseassdk.engine.apm.ApmEngine;
import com.jaldezo.overseassdk.engine.apm.ApmEventTypeEnum;
import com.jaldezo.overseassdk.engine.apm.ApmTypeEnum;
import com.jaldezo.overseassdk.engine.user.CreatUserBean;
import com.jaldezo.overseassdk.engine.user.UserBean;
import com.jaldezo.overseassdk.engine.user.UserUtils;
import com.jaldezo.overseassdk.view.toaster.Toaster;

import java.util.HashMap;

import unnamed.KeyValuePair;
import unnamed.SessionManager;
import unnamed.UiUtils;

/**
 * desc   : 账号注册
 */
public class RegiestActivity extends MpaasBaseFragmentActivity implements View.OnClickListener {
  public ImageView backButton; //返回按钮
  public TextView titleView; //标题
  public EditText accountEdit; //输入框:账号
  public EditText pwdEdit; //输入框:密码
  public ImageView pwdEyeButton; //眼睛按钮:密码
  public EditText pwdConfirmEdit; //输入框:确认密码
  public ImageView pwdConfirmEyeButton; //眼睛按钮:确认密码
  public TextView startButton; //开始游戏

  /**
   * Holds the extra read in initViews; initViews and onClick both compare it with fixed strings.
   */
  public String startType; //跳转本界面类型

  @Override
  public View createContentView() {
    return inflateLayoutByName("activity_regiest");
  }

  @Override
  public void initData() {
    backButton = findViewByName("iv_regiest_back");
    titleView = findViewByName("tv_regiest_title");
    accountEdit = findViewByName("et_regiest_account");
    pwdEdit = findViewByName("et_regiest_pwd");
    pwdEyeButton = findViewByName("iv_regiest_pwd_eye");
    pwdConfirmEdit = findViewByName("et_regiest_pwd_confirm");
    pwdConfirmEyeButton = findViewByName("iv_regiest_pwd_confirm_eye");
    startButton = findViewByName("tv_regiest_start");

    //控制字体
    pwdEdit.setTypeface(Typeface.DEFAULT);
    pwdConfirmEdit.setTypeface(Typeface.DEFAULT);

    backButton.setOnClickListener(this);
    pwdEyeButton.setOnClickListener(this);
    pwdConfirmEyeButton.setOnClickListener(this);
    startButton.setOnClickListener(this);
  }

  @Override
  public void initViews() {
    //初始化信息
    Bundle bundle = getIntent().getExtras();
    // getExtras() returns null when the intent carries no extras, so this screen must be started
    // with an intent that has the START_REGIEST_KEY extra.
    startType = bundle.getString("START_REGIEST_KEY");
    //判断跳转过来的类型
    if ("START_REGIEST_TYPE".equals(startType)) {
      //注册
      UiUtils.setTextSafely(titleView, getResources().getString(UiUtils.getStringId("register")));
    } else {
      //创建账号
      UiUtils.setTextSafely(titleView, getResources().getString(UiUtils.getStringId("creat_account")));
    }
  }

  @Override
  public void afterCreate() {
    super.afterCreate();
    //注册liveData数据变化监听器
    viewModel.getMutableLiveData().observe(this, new Observer<KeyValuePair>() {
      @Override
      public void onChanged(KeyValuePair keyValuePair) {
        // Each case casts the untyped value to the type it expects for that key; keys not listed
        // are ignored.
        switch (keyValuePair.getKey()) {
          //注册成功
          case REGIEST_SUCCESS:
            Toaster.show(getResources().getString(UiUtils.getStringId("registered_successful")));
            UserBean userdata = (UserBean) keyValuePair.getValue();
            // With a null payload the success toast has already shown, but nothing is reported or
            // saved and the screen stays open. Otherwise the account and password saved below are
            // read from the edit fields when the result arrives, not from the reply.
            if (userdata != null) {
              //要输出的数据
              HashMap<String, String> map = new HashMap<>();
              // The same map of uid and account is passed to both reporting calls.
              map.put("uid",userdata.getUid());
              map.put("account",userdata.getAccount());
              //输出打点--->Firebase
              ApmEngine.getInstance().apmReporting(ApmTypeEnum.FIREBASE_APM, ApmEventTypeEnum.ZCYX_REGISTRATION, map);
              //输出打点--->Facebook--->注册
              ApmEngine.getInstance().apmReporting(ApmTypeEnum.FACEBOOK_APM, ApmEventTypeEnum.ZCYX_REGISTRATION, map);
              //保存用户信息
              UserUtils.getInstance().saveUserInfo(userdata);
              //保存用户账号密码供登录验证使用
              UserUtils.getInstance().saveLastUserAccount(UiUtils.getTextString(accountEdit), UiUtils.getTextString(pwdEdit));
              //传递token,给session服务
              SessionManager.getInstance().updateSession(userdata.getUid(),userdata.getToken());
              // RESULT_OK is set only on the two success paths that have a non-null payload; back
              // and failure close without it.
              setResult(Activity.RESULT_OK);
              finish();
            }
            break;
          //注册失败
          case REGIEST_FAIL:
            //提示错误信息
            Toaster.show((String) keyValuePair.getValue());
            // A failure leaves the screen and typed values in place so the user can retry.
            break;

          //绑定账号成功
          case ADD_ACOUNT_SUCCESS:
            Toaster.show(getResources().getString(UiUtils.getStringId("created_successfully")));
            CreatUserBean creatUserBean = (CreatUserBean) keyValuePair.getValue();
            // As with registration, a null payload shows the success toast but sets no account and
            // keeps the screen open.
            if (creatUserBean != null) {
              //设置账号
              UserUtils.getInstance().setUserAccount(creatUserBean.getAccount());
              setResult(Activity.RESULT_OK);
              finish();
            }
            break;
          //绑定账号失败
          case ADD_ACOUNT_FAIL:
            //提示错误信息
            Toaster.show((String) keyValuePair.getValue());
            break;
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    if (v == backButton) {
      finish();
    } else if (v == pwdEyeButton) {
      //切换密码可视化
      pwdEyeButton.setSelected(!pwdEyeButton.isSelected());
      // The eye button's selected state is the only record of visibility: selected shows the plain
      // text, unselected masks it, and each click flips it.
      pwdEdit.setTransformationMethod(pwdEyeButton.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
      // Puts the cursor after the last character once the transformation changes, so further
      // typing goes on at the end.
      pwdEdit.setSelection(UiUtils.getTextString(pwdEdit).length());
    } else if (v == pwdConfirmEyeButton) {
      //切换密码confirm可视化
      pwdConfirmEyeButton.setSelected(!pwdConfirmEyeButton.isSelected());
      pwdConfirmEdit.setTransformationMethod(pwdConfirmEyeButton.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
      pwdConfirmEdit.setSelection(UiUtils.getTextString(pwdConfirmEdit).length());
    } else if (v == startButton) {
      String account = UiUtils.getTextString(accountEdit); //账号
      String password = UiUtils.getTextString(pwdEdit); //密码
      String passwordConfirm = UiUtils.getTextString(pwdConfirmEdit); //确认密码

      // Checks run in order and stop at the first failure, so with both account and password empty
      // only the account toast appears.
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
      if (TextUtils.isEmpty(passwordConfirm)) {
        //请确认密码
        Toaster.show(getResources().getString(UiUtils.getStringId("please_confirm_the_password")));
        return;
      }
      // Bounds are inclusive: an account of 4 or 15 characters passes, 3 or 16 fails; the password
      // below must be 6 to 15.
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
      // The comparison is exact and case-sensitive, so "abc123" against "ABC123" is rejected.
      // Because the password already passed the length check, a matching confirmation also meets
      // the 6 to 15 range.
      if (!password.equals(passwordConfirm)) {
        //您所输入的密码不相符
        Toaster.show(getResources().getString(UiUtils.getStringId("the_passwords_you_typed_do_not_match")));
        return;
      }

      //判断跳转过来的类型
      if ("START_REGIEST_TYPE".equals(startType)) {
        // If startType matches neither value, validation still runs but no request is sent.
        viewModel.startRegiest(account, password, passwordConfirm);
      } else if ("START_RIND_TYPE".equals(startType)) {
        viewModel.setAccount(account, password, passwordConfirm);
      }
    }
  }
}

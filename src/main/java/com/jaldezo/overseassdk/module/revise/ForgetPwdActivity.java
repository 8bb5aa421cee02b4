/*
 * Resets a forgotten password with a code sent by email. The send-code view asks the view model
 * for a code. When the success key arrives, the observer runs a 60-second countdown on the UiUtils
 * handler and uses the view's selected state to block repeat requests. The submit button checks
 * email, code and both new passwords in order, then calls forgetPwd. onDestroy removes any pending
 * countdown tick so it cannot run after the screen is gone.
 */
package com.jaldezo.overseassdk.module.revise;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jaldezo.overseassdk.base.MpaasBaseFragmentActivity;
import com.jaldezo.overseassdk.view.toaster.Toaster;

import unnamed.KeyValuePair;
import unnamed.UiUtils;

/**
 * desc   : 忘记密码
 */
public class ForgetPwdActivity extends MpaasBaseFragmentActivity implements View.OnClickListener {
  public ImageView backButton; //返回按钮
  public EditText emailEdit; //输入框:邮箱
  public EditText emailCodeEdit; //输入框:邮箱验证码
  public TextView sendCodeView; //发送邮箱验证码
  public EditText newPwdEdit; //输入框:密码
  public ImageView newPwdEyeButton; //眼睛按钮:密码
  public EditText newPwdConfirmEdit; //输入框:确认密码
  public ImageView newPwdConfirmEyeButton; //眼睛按钮:确认密码
  public TextView startButton; //提交按钮

  /**
   * Seconds left on the send-code view; set to 60 by the send success case and lowered once per
   * tick.
   */
  public int countdown = 0; //倒计时
  //倒计时监听
  public Runnable countdownRunnable = new Runnable() {
    @Override
    public void run() {
      // Each tick shows the current value and then decrements it. Starting from 60, the view shows
      // 60s, 59s and so on down to 1s. The tick after 1s finds zero, clears the selected state and
      // shows the retry text about 60 seconds after the first tick.
      if (countdown == 0) {
        // Also drops any other queued copy of this runnable, so the countdown ends here.
        UiUtils.getHandler().removeCallbacks(countdownRunnable);
        sendCodeView.setSelected(false);
        UiUtils.setTextSafely(sendCodeView, getResources().getString(UiUtils.getStringId("retry")));
      } else {
        UiUtils.setTextSafely(sendCodeView, countdown + "s");
        countdown--;
        // Reschedules the same runnable object one second later, which lets removeCallbacks with
        // this field cancel the chain.
        UiUtils.getHandler().postDelayed(countdownRunnable, 1000);
      }
    }
  };
  @Override
  public View createContentView() {
    return inflateLayoutByName("activity_forget_pwd");
  }

  @Override
  public void initData() {
    backButton = findViewByName("iv_forget_back");
    emailEdit = findViewByName("et_bind_email");
    emailCodeEdit = findViewByName("et_bind_email_code");
    sendCodeView = findViewByName("tv_bind_email_sendcode");
    newPwdEdit = findViewByName("et_forget_new_pwd");
    newPwdEyeButton = findViewByName("iv_forget_new_pwd_eye");
    newPwdConfirmEdit = findViewByName("et_forget_new_pwd_confirm");
    newPwdConfirmEyeButton = findViewByName("iv_forget_new_pwd_confirm_eye");
    startButton = findViewByName("tv_forget_start");

    //控制字体
    newPwdEdit.setTypeface(Typeface.DEFAULT);
    newPwdConfirmEdit.setTypeface(Typeface.DEFAULT);

    backButton.setOnClickListener(this);
    sendCodeView.setOnClickListener(this);
    newPwdEyeButton.setOnClickListener(this);
    newPwdConfirmEyeButton.setOnClickListener(this);
    startButton.setOnClickListener(this);
  }

  @Override
  public void initViews() {

  }

  @Override
  public void afterCreate() {
    super.afterCreate();
    //注册liveData数据变化监听器
    viewModel.getMutableLiveData().observe(this, new Observer<KeyValuePair>() {
      @Override
      public void onChanged(KeyValuePair keyValuePair) {
        switch (keyValuePair.getKey()) {
          //发送邮箱验证码成功
          case SEND_EMAIL_CODE_SUCCESS:
            //发送邮箱验证码成功
            Toaster.showLong(getResources().getString(UiUtils.getStringId("send_email_code_success_tips")));
            //启动倒计时
            sendCodeView.setSelected(true);
            // The selected state, set when the code was asked for, marks a running countdown, and
            // onClick ignores code requests while it is set.
            countdown = 60;
            // Posted with no delay, so 60s appears at once and each later tick schedules the next.
            UiUtils.getHandler().post(countdownRunnable);
            break;
          //发送邮箱验证码失败
          case SEND_EMAIL_CODE_FAIL:
            // Clearing the selected state lets the user tap send-code again after a failed
            // request.
            sendCodeView.setSelected(false);
            //提示错误信息
            Toaster.showLong((String) keyValuePair.getValue());
            break;

          //修改密码成功
          case FORGET_PWD_SUCCESS:
            Toaster.showLong(getResources().getString(UiUtils.getStringId("modif_success_tips")));
            //关闭窗口
            finish();
            break;
          //修改密码失败
          case FORGET_PWD_FAIL:
            //提示错误信息
            Toaster.showLong((String) keyValuePair.getValue());
            break;
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    if (v == backButton) {
      finish();
    } else if (v == sendCodeView) {
      // The selected state is set when a request is sent, stays set through the countdown, and is
      // cleared only by the failure case or the zero tick.
      if (sendCodeView.isSelected()) {
        return;
      }
      String email = UiUtils.getTextString(emailEdit);

      if (TextUtils.isEmpty(email)) {
        //请输入电子邮件地址
        Toaster.showLong(getResources().getString(UiUtils.getStringId("email_empty_tips")));
        return;
      }
      //发送邮箱验证码
      sendCodeView.setSelected(true);
      // The view is marked selected before the request, so a second tap before any reply is
      // ignored.
      viewModel.sendEmailCode(email,1);
    } else if (v == newPwdEyeButton) {
      //切换密码可视化
      newPwdEyeButton.setSelected(!newPwdEyeButton.isSelected());
      newPwdEdit.setTransformationMethod(newPwdEyeButton.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
      newPwdEdit.setSelection(UiUtils.getTextString(newPwdEdit).length());
    } else if (v == newPwdConfirmEyeButton) {
      //切换密码可视化
      newPwdConfirmEyeButton.setSelected(!newPwdConfirmEyeButton.isSelected());
      newPwdConfirmEdit.setTransformationMethod(newPwdConfirmEyeButton.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
      newPwdConfirmEdit.setSelection(UiUtils.getTextString(newPwdConfirmEdit).length());
    } else if (v == startButton) {
      //邮箱地址
      String email = UiUtils.getTextString(emailEdit);
      //电子邮件验证码
      String code = UiUtils.getTextString(emailCodeEdit);
      //新密码
      String newPwd = UiUtils.getTextString(newPwdEdit);
      //重复输入新密码
      String newPwdConfirm = UiUtils.getTextString(newPwdConfirmEdit);

      if (TextUtils.isEmpty(email)) {
        //请输入电子邮件地址
        Toaster.showLong(getResources().getString(UiUtils.getStringId("email_empty_tips")));
        return;
      }
      // This check alone shows a fixed English text rather than a string resource.
      if (TextUtils.isEmpty(code)) {
        Toaster.showLong("The email code can’t be empty");
        return;
      }
      if (TextUtils.isEmpty(newPwd)) {
        //请输入密码
        Toaster.showLong(getResources().getString(UiUtils.getStringId("pwd_empty_tips")));
        return;
      }
      if (TextUtils.isEmpty(newPwdConfirm)) {
        //请输入密码确认
        Toaster.showLong(getResources().getString(UiUtils.getStringId("pwd_confirm_empty_tips")));
        return;
      }
      // Bounds are inclusive, 6 to 15 characters. Only the new password is measured, but the
      // confirmation must then equal it, so it falls in the same range.
      if (newPwd.length() < 6 || newPwd.length() > 15) {
        Toaster.showLong(getResources().getString(UiUtils.getStringId("pwd_matching_tips")));
        return;
      }
      if (!newPwd.equals(newPwdConfirm)) {
        Toaster.showLong(getResources().getString(UiUtils.getStringId("pwd_confirm_matching_tips")));
        return;
      }

      // Both the new password and its confirmation are passed, though they are equal at this
      // point.
      viewModel.forgetPwd(email,code,newPwd,newPwdConfirm);
    }
  }

  //生命周期结束
  @Override
  public void onDestroy() {
    // Without removing the callback, a pending tick would still run and update sendCodeView after
    // the activity is destroyed.
    super.onDestroy();
    //停止倒计时监听
    UiUtils.getHandler().removeCallbacks(countdownRunnable);
  }
}

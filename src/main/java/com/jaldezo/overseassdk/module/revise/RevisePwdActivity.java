/*
 * Changes a known password: the user enters an account, the old password and a new password twice.
 * Each password field has an eye button that toggles masking. The submit button runs its checks in
 * order, stopping at the first failure with a toast, then calls startModifPwd with all four
 * values. The observer set up in afterCreate closes the screen on MODIF_PWD_SUCCESS and shows the
 * returned message on MODIF_PWD_FAIL.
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
 * desc   : 修改密码
 */
public class RevisePwdActivity extends MpaasBaseFragmentActivity implements View.OnClickListener {
  public ImageView backButton; //返回按钮
  public EditText accountEdit; //输入框:账号
  public EditText oldPwdEdit; //输入框:原密码
  public ImageView oldPwdEyeButton; //眼睛按钮:原密码
  public EditText newPwdEdit; //输入框:新密码
  public ImageView newPwdEyeButton; //眼睛按钮:新密码
  public EditText newPwdConfirmEdit; //输入框:重复输入新密码
  public ImageView newPwdConfirmEyeButton; //眼睛按钮:重复输入新密码
  public TextView startButton; //提交按钮

  @Override
  public View createContentView() {
    return inflateLayoutByName("activity_revise_pwd");
  }

  @Override
  public void initData() {
    backButton = findViewByName("iv_revise_back");
    accountEdit = findViewByName("et_revise_account");
    oldPwdEdit = findViewByName("et_revise_old_pwd");
    oldPwdEyeButton = findViewByName("iv_revise_old_pwd_eye");
    newPwdEdit = findViewByName("et_revise_new_pwd");
    newPwdEyeButton = findViewByName("iv_revise_new_pwd_eye");
    newPwdConfirmEdit = findViewByName("et_revise_new_pwd_confirm");
    newPwdConfirmEyeButton = findViewByName("iv_revise_new_pwd_confirm_eye");
    startButton = findViewByName("tv_revise_start");

    //控制字体
    oldPwdEdit.setTypeface(Typeface.DEFAULT);
    newPwdEdit.setTypeface(Typeface.DEFAULT);
    newPwdConfirmEdit.setTypeface(Typeface.DEFAULT);

    // Every clickable view shares this activity as listener; onClick tells them apart by comparing
    // references with these fields.
    backButton.setOnClickListener(this);
    oldPwdEyeButton.setOnClickListener(this);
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
        // The failure value is cast to String as the message; keys not listed are ignored.
        switch (keyValuePair.getKey()) {
          //修改密码成功
          case MODIF_PWD_SUCCESS:
            Toaster.show(getResources().getString(UiUtils.getStringId("modified_successfully")));
            //关闭窗口
            finish();
            break;
          //修改密码失败
          case MODIF_PWD_FAIL:
            //提示错误信息
            Toaster.show((String) keyValuePair.getValue());
            // A failure keeps the screen open with the typed values so the user can submit again.
            break;
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    if (v == backButton) {
      finish();
    } else if (v == oldPwdEyeButton) {
      //切换密码可视化
      oldPwdEyeButton.setSelected(!oldPwdEyeButton.isSelected());
      // The eye button's selected state records visibility: selected shows plain text, unselected
      // masks it, and each click flips it.
      oldPwdEdit.setTransformationMethod(oldPwdEyeButton.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
      // Puts the cursor back at the end of the text after the transformation changes.
      oldPwdEdit.setSelection(UiUtils.getTextString(oldPwdEdit).length());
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
      String account = UiUtils.getTextString(accountEdit); //账号
      String oldPwd = UiUtils.getTextString(oldPwdEdit); //原密码
      String newPwd = UiUtils.getTextString(newPwdEdit); //新密码
      String newPwdConfirm = UiUtils.getTextString(newPwdConfirmEdit); //重复输入新密码

      // Checks run in order and stop at the first failure, so only one toast shows per tap even
      // when several fields are empty.
      if (TextUtils.isEmpty(account)) {
        //请输入账号
        Toaster.show(getResources().getString(UiUtils.getStringId("please_enter_the_account")));
        return;
      }
      if (TextUtils.isEmpty(oldPwd)) {
        //请输入原密码
        Toaster.show(getResources().getString(UiUtils.getStringId("the_old_password_can_t_be_empty")));
        return;
      }
      if (TextUtils.isEmpty(newPwd)) {
        //请输入新密码
        Toaster.show(getResources().getString(UiUtils.getStringId("the_new_password_can_t_be_empty")));
        return;
      }
      // The new password is only checked for being non-empty and for matching its confirmation. An
      // empty confirmation fails this comparison, because newPwd is already known to be non-empty
      // here.
      if (!newPwd.equals(newPwdConfirm)) {
        //请再次输入新密码
        Toaster.show(getResources().getString(UiUtils.getStringId("please_enter_the_new_password_again")));
        return;
      }
      //开始修改密码
      viewModel.startModifPwd(account,oldPwd,newPwd,newPwdConfirm);
    }
  }
}

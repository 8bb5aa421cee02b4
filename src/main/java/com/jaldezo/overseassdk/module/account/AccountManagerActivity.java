/*
 * Account settings screen. initData looks up views by resource name and wires clicks that finish
 * the screen or open the password, binding and delete-account activities. The auto-login switch
 * asks the view model to change the setting. afterCreate observes the view model's results, resets
 * the switch from the stored flag and shows a toast on failure. onResume recomputes the binding
 * red dot from UserUtils.
 */
package com.jaldezo.overseassdk.module.account;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import com.jaldezo.overseassdk.base.MpaasBaseFragmentActivity;
import com.jaldezo.overseassdk.engine.user.UserUtils;
import com.jaldezo.overseassdk.module.bind.BindUserActivity;
import com.jaldezo.overseassdk.module.delete.DeleteAccountActivity;
import com.jaldezo.overseassdk.module.revise.RevisePwdActivity;
import com.jaldezo.overseassdk.view.toaster.Toaster;

import unnamed.KeyValuePair;

public class AccountManagerActivity extends MpaasBaseFragmentActivity implements View.OnClickListener {
    public ImageView backButton;
    public TextView changePwdView;
    public TextView bindView;
    public SwitchCompat autoLoginSwitch;
    public TextView deleteView;
    public ImageView bindDot;

    @Override
    public void initData() {
        backButton=findViewByName("iv_account_back");
        changePwdView=findViewByName("tv_account_change_pwd");
        bindView=findViewByName("tv_account_bind");
        autoLoginSwitch=findViewByName("sh_account_autologin");
        deleteView=findViewByName("tv_account_delete");
        bindDot=findViewByName("iv_account_bind_dot");
        deleteView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        changePwdView.setOnClickListener(this);
        bindView.setOnClickListener(this);
        autoLoginSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // only react to user taps, not to programmatic setChecked
                if (buttonView.isPressed()){
                    viewModel.setAutoLogin();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v==backButton){
            finish();
        }else if (v==changePwdView){
            openActivity(RevisePwdActivity.class);
        }else if (v==bindView){
            openActivity(BindUserActivity.class);
        }else if (v==deleteView){
            openActivity(DeleteAccountActivity.class);
        }
    }

    @Override
    public void afterCreate() {
        super.afterCreate();
        viewModel.getMutableLiveData().observe(this, new Observer<KeyValuePair>() {
            @Override
            public void onChanged(KeyValuePair keyValuePair) {
                switch (keyValuePair.getKey()){
                    case CHANGE_AUTOLOGIN_SUCCESS://自动登录设置成功
                        // Setting the switch in code does not count as a press, so the listener
                        // above does not send another request; the switch ends up showing the
                        // persisted flag, where 1 means on.
                        autoLoginSwitch.setChecked(UserUtils.getInstance().getUserAutoLogin()==1);
                        break;
                    case CHANGE_AUTOLOGI_FAIL://自动登录设置失败
                        autoLoginSwitch.setChecked(UserUtils.getInstance().getUserAutoLogin()==1);

                        // The failure value is expected to be the message string; any other type
                        // would fail this cast.
                        Toaster.show((String) keyValuePair.getValue());
                        break;
                    default:
                        break;
                }
            }
        });

    }
    @Override
    public View createContentView() {
        return inflateLayoutByName("activity_account_manager");
    }

    @Override
    public void initViews() {
        // Uses autoLoginSwitch, so initData must have assigned it before this runs.
        autoLoginSwitch.setChecked(UserUtils.getInstance().getUserAutoLogin()==1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a binding stored while another screen was open shows once
        // the user comes back.
        bindDot.setVisibility(UserUtils.getInstance().needShowBindRedDot()?View.VISIBLE:View.GONE);
    }
}

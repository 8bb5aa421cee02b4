/*
 * Lets the user attach an email to their account in two steps: request a verification code for the
 * typed address, then submit that code to bind it. Clicks call the view model, and its results
 * come back through the LiveData observer set up in afterCreate. That observer shows toasts,
 * starts a 60-second resend countdown, or stores the email and closes the screen. The selected
 * state of the send-code view acts as a busy flag: it is set when a request starts, kept through
 * the countdown, and cleared on a send failure or when the countdown ends. The countdown ticks on
 * the shared UiUtils handler and is cancelled in onDestroy.
 */
package com.jaldezo.overseassdk.module.bind;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldezo.overseassdk.base.MpaasBaseFragmentActivity;
import com.jaldezo.overseassdk.engine.user.UserUtils;
import com.jaldezo.overseassdk.view.toaster.Toaster;

import unnamed.UiUtils;

/**
 * 邮箱绑定界面
 */
public class BindEmailActivity extends MpaasBaseFragmentActivity implements View.OnClickListener {
    /**
     * Bound by name in initData, so these views are null until that runs.
     */
    public ImageView backIcon;

    public TextView sendCodeView;
    public TextView bindButton;
    public EditText emailInput;
    public EditText emailCodeInput;

    /**
     * Seconds left before another code may be requested. It is set to 60 on a send success and
     * decremented once per tick by countdownRunnable.
     */
    public int countdown = 0;

    @Override
    public View createContentView() {
        return inflateLayoutByName("activity_bind_email");
    }

    @Override
    public void initData() {
        backIcon = findViewByName("iv_bind_emai_back");
        emailInput = findViewByName("et_bind_email");
        emailCodeInput = findViewByName("et_bind_email_code");
        sendCodeView = findViewByName("tv_bind_email_sendcode");
        bindButton = findViewByName("tv_bind_start");

        backIcon.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        bindButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
    }

    /**
     * Cancels any pending tick and clears the selected flag so the next tap on the send view
     * starts a new request. The label then reads "Retry" instead of a seconds count.
     */
    private void onCountdownFinished() {
        UiUtils.getHandler().removeCallbacks(countdownRunnable);

        // Re-enable the button and update its state and text
        sendCodeView.setSelected(false);
        UiUtils.setTextSafely(sendCodeView, "Retry");
    }

    /**
     * Each run shows the current value, decrements it and schedules itself one second later.
     * Starting from 60, the label shows "60s" down to "1s", and the 61st run, at zero, ends the
     * countdown, so "0s" is never displayed.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown == 0) {
                onCountdownFinished();
                return;
            }

            UiUtils.setTextSafely(sendCodeView, countdown + "s");
            countdown--;
            UiUtils.getHandler().postDelayed(countdownRunnable, 1000);
        }
    };

    @Override
    public void afterCreate() {
        super.afterCreate();
        // Registered with this activity as lifecycle owner, so events are delivered only while it
        // is active and stop once it is destroyed.
        viewModel.getMutableLiveData().observe(this, keyValuePair -> {
            switch (keyValuePair.getKey()) {
                case SEND_EMAIL_CODE_FAIL:
                    // Clearing the busy flag lets the user retry at once. The value is cast to
                    // String and shown as the message.
                    sendCodeView.setSelected(false);
                    Toaster.showLong((String) keyValuePair.getValue());
                    break;
                case SEND_EMAIL_CODE_SUCCESS:
                    Toaster.show(getResources().getString(UiUtils.getStringId("send_email_code_success_tips")));
                    sendCodeView.setSelected(true);
                    countdown = 60; // 初始化倒计时时间
                    // post rather than postDelayed, so "60s" appears immediately instead of after
                    // a one-second gap.
                    UiUtils.getHandler().post(countdownRunnable);
                    break;
                case BIND_EMAIL_FAIL:
                    Toaster.showLong((String) keyValuePair.getValue());
                    break;
                case BIND_EMAIL_SUCCESS:
                    Toaster.show(getResources().getString(UiUtils.getStringId("bind_email_success_tips")));
                    // The email field is read again at success time, so the stored address is
                    // whatever the box holds now, not necessarily the one the code was sent to.
                    UserUtils.getInstance().setUserEmail(UiUtils.getTrimmedText(emailInput));
                    finish();
                    break;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == backIcon) {
            finish();
        } else if (v == sendCodeView) {
            // A selected view means a send is in flight or the countdown is running, and further
            // taps are ignored.
            if (sendCodeView.isSelected()) {
                return;
            }
            String email = UiUtils.getTrimmedText(emailInput);
            if (TextUtils.isEmpty(email)) {
                Toaster.show(getResources().getString(UiUtils.getStringId("email_empty_tips")));
                return;
            }
            // Marked busy before the request, so a quick double tap sends only once.
            sendCodeView.setSelected(true);
            viewModel.sendEmailCode(email, 2);
        } else if (v == bindButton) {
            String email = UiUtils.getTrimmedText(emailInput);
            String emailCode = UiUtils.getTrimmedText(emailCodeInput);
            if (TextUtils.isEmpty(email)) {
                Toaster.show(getResources().getString(UiUtils.getStringId("email_empty_tips")));
                return;
            }
            if (TextUtils.isEmpty(emailCode)) {
                Toaster.showLong("The email code can’t be empty");
                return;
            }
            // Uses the current user's uid from UserUtils. The outcome arrives in the observer as
            // BIND_EMAIL_SUCCESS or BIND_EMAIL_FAIL.
            viewModel.bindEmail(UserUtils.getInstance().getUserUid(), email, emailCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is shared, so any pending tick must be removed here or it would keep
        // updating this activity's view after destruction.
        UiUtils.getHandler().removeCallbacks(countdownRunnable);
    }

}

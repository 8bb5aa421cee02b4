/*
 * Account-management screen that shows which logins are bound and starts new bindings. When
 * UserUtils has no account name it shows a create-account panel that opens registration for a
 * result; otherwise it shows bind rows for Facebook, Google and email. initViews reads all state
 * from UserUtils and is rerun after a successful registration or bind to refresh the screen. For
 * Google, signInWithGoogle reuses a cached account or launches the sign-in flow through
 * signInLauncher, and handleGoogleAccount passes the account to the view model. The bind result
 * returns through the observer in afterCreate. Email binding is handed off to BindEmailActivity.
 */
package com.jaldezo.overseassdk.module.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.jaldezo.overseassdk.base.MpaasBaseFragmentActivity;
import com.jaldezo.overseassdk.callback.SdkInitCallback;
import com.jaldezo.overseassdk.engine.user.BindOtherBean;
import com.jaldezo.overseassdk.engine.user.UserUtils;
import com.jaldezo.overseassdk.module.regiest.RegiestActivity;
import com.jaldezo.overseassdk.view.toaster.Toaster;

import unnamed.ApiClient;
import unnamed.GoogleSignInManager;
import unnamed.UiUtils;

/**
 * 账号管理
 */
public class BindUserActivity extends MpaasBaseFragmentActivity implements View.OnClickListener {
    /**
     * View references filled in by initData and read by initViews and onClick.
     */
    public ImageView backButton;
    public TextView titleView;
    public TextView accountView;
    public TextView facebookStateView;
    public TextView googleStateView;
    public TextView emailStateView;

    public RelativeLayout facebookLayout;
    public RelativeLayout googleLayout;
    public RelativeLayout emailLayout;

    public LinearLayout noAccountLayout;
    public LinearLayout hasAccountLayout;

    public TextView createAccountButton;

    @Override
    public View createContentView() {
        return inflateLayoutByName("activity_bind_user");
    }

    @Override
    public void initViews() {
        // The same empty-account test drives both panels and the title, so exactly one panel is
        // visible: an empty or null account shows the create-account panel and hides the bind
        // rows.
        noAccountLayout.setVisibility(TextUtils.isEmpty(UserUtils.getInstance().getUserAccount()) ? View.VISIBLE : View.GONE);
        hasAccountLayout.setVisibility(TextUtils.isEmpty(UserUtils.getInstance().getUserAccount()) ? View.GONE : View.VISIBLE);
        UiUtils.setTextSafely(titleView, TextUtils.isEmpty(UserUtils.getInstance().getUserAccount())
                ? getResources().getString(UiUtils.getStringId("account_management_title"))
                : getResources().getString(UiUtils.getStringId("bind_account")));

        UiUtils.setTextSafely(accountView, UserUtils.getInstance().getUserAccount());
        // Each row label reads "To bind" when the stored id or email is empty and "Bound"
        // otherwise.
        UiUtils.setTextSafely(facebookStateView, TextUtils.isEmpty(UserUtils.getInstance().getUserFacebookId()) ? "To bind" : "Bound");
        UiUtils.setTextSafely(googleStateView, TextUtils.isEmpty(UserUtils.getInstance().getUserGoogleId()) ? "To bind" : "Bound");
        // Selected means not yet bound. onClick uses this as its gate, so tapping an already bound
        // row does nothing.
        googleLayout.setSelected(TextUtils.isEmpty(UserUtils.getInstance().getUserGoogleId()));
        UiUtils.setTextSafely(emailStateView, TextUtils.isEmpty(UserUtils.getInstance().getUserEmail()) ? "To bind" : "Bound");
        emailLayout.setSelected(TextUtils.isEmpty(UserUtils.getInstance().getUserEmail()));
    }

    @Override
    public void initData() {
        backButton = findViewByName("iv_bind_user_back");
        titleView = findViewByName("tv_bind_title");
        accountView = findViewByName("tv_bind_user_account");
        emailLayout = findViewByName("rl_bind_user_email");
        googleLayout = findViewByName("rl_bind_user_google");

        facebookStateView = findViewByName("tv_fb_bindstate");
        googleStateView = findViewByName("tv_google_bindstate");
        emailStateView = findViewByName("tv_email_bindstate");

        noAccountLayout = findViewByName("ll_no_account");
        createAccountButton = findViewByName("tv_craet_start");
        hasAccountLayout = findViewByName("ll_has_account");

        createAccountButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        googleLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
    }

    @Override
    public void afterCreate() {
        super.afterCreate();
        viewModel.getMutableLiveData().observe(this, keyValuePair -> {
            switch (keyValuePair.getKey()) {
                // Signing out clears the cached Google account, so the next tap shows the account
                // picker instead of reusing the same account in signInWithGoogle.
                case BIND_ACOUNT_FAIL:
                    Toaster.show(keyValuePair.getValue());
                    GoogleSignInManager.getInstance().signOut();
                    break;
                case BIND_ACOUNT_SUCCESS:
                    // A bind type of "google" updates the Google id, and any other type is treated
                    // as Facebook.
                    BindOtherBean value = (BindOtherBean) keyValuePair.getValue();

                    if ("google".equals(value.getBind_type())) {
                        UserUtils.getInstance().setUserGoogleId(value.getGoogle_id());
                    } else {
                        UserUtils.getInstance().setUserFacebookId(value.getFacebook_id());
                    }
                    // Rerun so the labels and row selection reflect the newly stored id.
                    initViews();
                    Toaster.show(getResources().getString(UiUtils.getStringId("binding_succeeded")));
                    break;
            }
        });
    }

    /**
     * Initialised as a field so registration happens before the activity starts, which the
     * Activity Result API requires.
     */
    public final ActivityResultLauncher<Intent> signInLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    (ActivityResult result) -> handleSignInResult(result));

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the registration request launched from onClick with the same code. On
        // RESULT_OK the refresh moves the user from the create-account panel to the bind rows.
        if (requestCode == 8848) {
            if (resultCode == RESULT_OK) {
                initViews();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == createAccountButton) {
            Bundle bundle = new Bundle();
            bundle.putString("START_REGIEST_KEY", "START_RIND_TYPE");
            // The request code must match the one checked in onActivityResult, or the screen will
            // not refresh after registration.
            openActivityForResult(RegiestActivity.class, bundle, 8848);
        } else if (v == facebookLayout) {
            // Facebook 绑定不做处理

        } else if (v == googleLayout) {
            // Acts only while Google is unbound, and records a tracking event for each attempt.
            if (googleLayout.isSelected()) {
                signInWithGoogle(this);
                trackEvent("bind_google");
            }

        } else if (v == emailLayout) {
            if (emailLayout.isSelected()) {
                trackEvent("bind_email");
                openActivity(BindEmailActivity.class);
                // This screen closes as the email screen opens, so when that screen finishes it
                // does not return here. The email state is refreshed only when this screen is
                // opened again.
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * If a Google account is already signed in, it is bound straight away without showing any
     * sign-in UI.
     */
    public final void signInWithGoogle(Context context) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null) {
            Intent signInIntent = GoogleSignInManager.getInstance().getSignInClient().getSignInIntent();
            signInLauncher.launch(signInIntent);
        } else {
            handleGoogleAccount(account);
        }
    }

    /**
     * RESULT_OK extracts the account, and a cancel shows a toast. Any other result code is
     * ignored, and an ApiException is only printed, so a failed sign-in gives the user no message.
     */
    private void handleSignInResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // Google Sign In was successful, bind the account with the backend.
                handleGoogleAccount(account);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        } else if (result.getResultCode() == RESULT_CANCELED) {
            Toaster.show(getResources().getString(UiUtils.getStringId("login_cancel")));
        }
    }

    /**
     * 埋点上报
     *
     * @param eventId 事件 ID
     */
    public final void trackEvent(String eventId) {
        ApiClient.getInstance().logBuryingPoint(eventId, new SdkInitCallback() {
            @Override
            public void sdkInitSuccess() {

            }

            @Override
            public void sdkInitFail() {

            }
        });
    }

    /**
     * Sends the type "google" with the account id and email. The result comes back as
     * BIND_ACOUNT_SUCCESS or BIND_ACOUNT_FAIL in the observer.
     */
    public final void handleGoogleAccount(GoogleSignInAccount account) {
        Log.e("googleLogin", "signInResult:success name:" + account.getDisplayName());
        Log.e("googleLogin", "signInResult:success id:" + account.getId());
        Log.e("googleLogin", "signInResult:success email:" + account.getEmail());
        viewModel.bindOtherAccount("google", account.getId(), account.getEmail());
    }

}

/*
 * Runs the sign-in screen, which offers account and password login, Facebook login and Google
 * login, and links to registration, quick registration, password reset and customer contact. Every
 * login path ends in viewModel.startLogin with a different first argument (1 for account, 2 for
 * Facebook, 3 for Google), and the outcome comes back through the view model's LiveData, which
 * afterCreate observes to save the user, notify SessionManager and close the screen. initViews
 * reads the fields that initData assigns, so initData must run first. All actions except closing,
 * contact, password visibility and password reset require the agreement checkbox to be ticked.
 */
package com.jaldezo.overseassdk.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.adjust.sdk.Adjust;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.jaldezo.overseassdk.base.MpaasBaseFragmentActivity;
import com.jaldezo.overseassdk.callback.SdkInitCallback;
import com.jaldezo.overseassdk.engine.user.UserBean;
import com.jaldezo.overseassdk.engine.user.UserUtils;
import com.jaldezo.overseassdk.module.contact.ContactUsActivity;
import com.jaldezo.overseassdk.module.quickregiest.QuickRegiestActivity;
import com.jaldezo.overseassdk.module.regiest.RegiestActivity;
import com.jaldezo.overseassdk.module.revise.ForgetPwdActivity;
import com.jaldezo.overseassdk.module.webview.CustomWebActivity;
import com.jaldezo.overseassdk.view.toaster.Toaster;

import java.util.Arrays;

import unnamed.ApiClient;
import unnamed.GoogleSignInManager;
import unnamed.KeyValuePair;
import unnamed.SessionManager;
import unnamed.UiUtils;

/**
 * Acts as the single click listener for every button, comparing the clicked view by reference
 * against the fields assigned in initData.
 */
public class LoginActivity extends MpaasBaseFragmentActivity implements View.OnClickListener{

    public ImageView closeButton;
    public CheckBox agreementCheckBox;
    public EditText accountInput;
    public EditText passwordInput;
    public ImageView passwordToggle;
    public TextView loginButton;
    public TextView registerButton;
    public TextView quickRegisterButton;
    public TextView forgetPwdButton;
    public TextView contactServiceView;
    public TextView facebookLoginView, googleLoginView;
    public TextView agreementText;

    /**
     * Created in initViews and unregistered in onDestroy; onActivityResult forwards
     * non-registration results to it so the Facebook SDK can deliver them to facebookCallback.
     */
    public CallbackManager callbackManager;

    //===============================google start=======================
    public final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleGoogleSignInResult(result)
    );
    //===============================google end=======================

    //======================================facebook start========================//
    public FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {

        // Rejects a token with an empty user id, because that id is the only credential
        // loginWithFacebookToken sends to the view model.
        @Override
        public void onSuccess(LoginResult loginResult) {
            Log.d("LoginActivity", "loginResult:" + loginResult);
            AccessToken token = loginResult.getAccessToken();
            if (TextUtils.isEmpty(token.getUserId())) {
                Toaster.show(getResources().getString(UiUtils.getStringId("login_fail")));
                return;
            }

            LoginActivity.this.loginWithFacebookToken(token);
        }

        // A cancelled Facebook dialog only shows a toast; the screen stays open for another
        // attempt.
        @Override
        public void onCancel() {
            Log.d("LoginActivity", "loginResult:onCancel");
            Toaster.show(getResources().getString(UiUtils.getStringId("login_cancel")));
        }

        // A Facebook error is only printed, so the user gets no toast and the screen stays as it
        // was.
        @Override
        public void onError(FacebookException error) {
            error.printStackTrace();
        }
    };

    //======================================facebook stop========================//

    @Override
    public View createContentView() {
        return inflateLayoutByName("activity_login");
    }

    /**
     * Pre-fills the inputs from the last stored account, wires the Facebook callback and builds
     * the agreement text.
     */
    @Override
    public void initViews() {
        // Both values are read before logout is called below, so the prefill uses what was stored
        // at the time this screen opened.
        String account = UserUtils.getInstance().getLastUserAccount();
        String pwd = UserUtils.getInstance().getLasetUserPwd();
        // A null or empty stored value becomes an empty string, so the field is cleared rather
        // than left with earlier text.
        accountInput.setText(TextUtils.isEmpty(account) ? "" : account);
        passwordInput.setText(TextUtils.isEmpty(pwd) ? "" : pwd);
        UserUtils.getInstance().logout();

        // The callback must be registered before any Facebook login starts, or the result
        // delivered through onActivityResult would have no listener.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,facebookCallback);

        setupAgreementText();
        Log.e("adiddddddddddddddddd", "adid:" + Adjust.getAdid());
    }

    /**
     * Looks up every view by its resource name and attaches this activity as the click listener.
     */
    @Override
    public void initData() {
        closeButton = findViewByName("iv_close");
        accountInput = findViewByName("et_account");
        passwordInput = findViewByName("et_pwd");
        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordToggle = findViewByName("iv_pwd_eye");
        loginButton = findViewByName("tv_login_start");
        registerButton = findViewByName("tv_goto_regiest");
        quickRegisterButton = findViewByName("tv_goto_quick_regiest");
        forgetPwdButton = findViewByName("tv_goto_froget");
        contactServiceView = findViewByName("tv_contact_service");
        facebookLoginView = findViewByName("iv_facebook_login");
        googleLoginView = findViewByName("iv_google_login");
        agreementText = findViewByName("tv_agreement");
        agreementCheckBox = findViewByName("cb_agreement");

        // A flag value of 0 hides the Facebook button; any other value shows it.
        if (UserUtils.getInstance().getisopenfb() == 0) {
            facebookLoginView.setVisibility(View.GONE);
        } else {
            facebookLoginView.setVisibility(View.VISIBLE);
        }

        // The agreement checkbox and agreement text get no listener here; the text's own spans
        // handle clicks.
        closeButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        quickRegisterButton.setOnClickListener(this);
        forgetPwdButton.setOnClickListener(this);
        contactServiceView.setOnClickListener(this);
        facebookLoginView.setOnClickListener(this);
        googleLoginView.setOnClickListener(this);

    }

    /**
     * Subscribes to login results; the observer is tied to this activity's lifecycle, so it stops
     * when the activity is destroyed.
     */
    @Override
    public void afterCreate() {
        super.afterCreate();

        this.viewModel.getMutableLiveData().observe(this, new Observer<KeyValuePair>() {
            @Override
            public void onChanged(KeyValuePair data) {
                // Only the success and failure keys are handled; any other key is ignored.
                switch (data.getKey()) {
                    case LOGIN_SUCCESS:
                        // The value is cast to UserBean, so success events must carry a UserBean
                        // or null.
                        UserBean userBean = (UserBean) data.getValue();
                        //token为空时，补上已保存的token
                        if (userBean != null && TextUtils.isEmpty(userBean.getToken())) {
                            if (!TextUtils.isEmpty(UserUtils.getInstance().getUserToken())) {
                                userBean.setToken(UserUtils.getInstance().getUserToken());
                            }
                        }
                        // The user is saved first so that SessionManager receives the uid and
                        // token read back from the saved state, including a token filled in from
                        // storage above.
                        UserUtils.getInstance().saveUserInfo(userBean);
                        SessionManager.getInstance().onLoginSuccess(UserUtils.getInstance().getUserUid(), UserUtils.getInstance().getUserToken());
                        finish();
                        break;

                    // Failure events must carry a String message, which is shown unchanged.
                    case LOGIN_FAIL:
                        Toaster.show((String) data.getValue());
                        break;
                }
            }
        });
    }

    /**
     * Builds the agreement line from three localized strings, each wrapped in its own
     * ClickableSpan. The first span toggles the checkbox and the other two open a web page. The
     * pieces are joined with no separator, so any spacing must come from the string resources.
     */
    public final void setupAgreementText() {
        final String alreadyReadAndAgreed = getResources().getString(UiUtils.getStringId("already_read_and_agreed_with"));
        final String termsOfService = getResources().getString(UiUtils.getStringId("terms_of_service"));
        final String privacyPolicy = getResources().getString(UiUtils.getStringId("privacy_policy"));

        // Each span covers its whole string, from 0 to its length, so a tap anywhere on that part
        // triggers it.
        SpannableString alreadyReadSpan = new SpannableString(alreadyReadAndAgreed);
        alreadyReadSpan.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                // Tapping the lead-in text flips the checkbox, for example from unchecked to
                // checked, so the user does not have to hit the small box.
                agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#adadad"));
                ds.setUnderlineText(false);
            }
        }, 0, alreadyReadSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString tosSpan = new SpannableString(termsOfService);
        tosSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = UserUtils.getInstance().getServiceAgreementUrl();
                // With no agreement URL configured the tap does nothing; otherwise the URL goes in
                // the "value" key and the span text becomes the page title.
                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", url);
                    bundle.putString("title", termsOfService);
                    openActivityWithBundle(CustomWebActivity.class, bundle, false);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#5898e3"));
                ds.setUnderlineText(false);
            }
        }, 0, tosSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString ppSpan = new SpannableString(privacyPolicy);
        ppSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = UserUtils.getInstance().getProvacyPolicyUrl();
                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", url);
                    bundle.putString("title", privacyPolicy);
                    openActivityWithBundle(CustomWebActivity.class, bundle, false);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#5898e3"));
                ds.setUnderlineText(false);
            }
        }, 0, ppSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The order of setText and then two appends fixes the reading order: lead-in, terms of
        // service, then privacy policy.
        agreementText.setText(alreadyReadSpan);
        agreementText.append(tosSpan);
        agreementText.append(ppSpan);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans and
        // none of the three actions would fire.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Request code 8848 is the one used for the register and quick-register screens; when either
     * returns RESULT_OK this screen closes too. All other codes are handed to the Facebook
     * callback manager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8848) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each branch that needs consent checks the checkbox first and returns before any analytics
     * event is reported.
     */
    @Override
    public void onClick(View v) {
        if (v == this.closeButton) {
            SessionManager.getInstance().onLoginClosed();
            finish();
        } else if (v == this.contactServiceView){
            openActivity(ContactUsActivity.class);
        } else if (v == this.passwordToggle) {
            // The selected state of the eye icon decides visibility: selected shows the password
            // in plain text, unselected masks it.
            passwordToggle.setSelected(!passwordToggle.isSelected());
            passwordInput.setTransformationMethod(passwordToggle.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // The cursor goes to the trimmed length, which never exceeds the text length, so the
            // index stays in range; with "abc  " it lands at 3.
            passwordInput.setSelection(UiUtils.getTrimmedText(passwordInput).length());
        } else if (v == this.loginButton) {
            // Checks run in a fixed order: empty account, empty password, account length, password
            // length, then agreement. Only the first failure is shown.
            String account = UiUtils.getTrimmedText(accountInput);
            String password = UiUtils.getTrimmedText(passwordInput);
            if (TextUtils.isEmpty(account)) {
                Toaster.show(this.getResources().getString(UiUtils.getStringId("please_enter_the_account")));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                Toaster.show(this.getResources().getString(UiUtils.getStringId("please_enter_the_password")));
                return;
            }

            // The account must be 4 to 25 characters after trimming; "abc" (3) is rejected and a
            // 25-character account passes.
            if (account.length() < 4 || account.length() > 25	) {
                Toaster.show(this.getResources().getString(UiUtils.getStringId("account_length_must_be_4_15")));
                return;
            }

            if (password.length() < 6 || password.length() > 15) {
                Toaster.show(this.getResources().getString(UiUtils.getStringId("password_length_must_be_6_15")));
                return;
            }

            // The agreement is checked last, so an unchecked box is reported only once the inputs
            // are valid.
            if (!agreementCheckBox.isChecked()) {
                Toaster.show(this.getResources().getString(UiUtils.getStringId("please_read_and_agree_to_the_user_agreement")));
                return;
            }

            // Type 1 sends the trimmed account and password, with the last three arguments empty;
            // the result arrives through the observer set in afterCreate.
            this.viewModel.startLogin(1, account, password, "", "", "");
            reportClick("click_login");
        } else if (v == this.quickRegisterButton) {
            if (!agreementCheckBox.isChecked()) {
                Toaster.show(this.getResources().getString(UiUtils.getStringId("please_read_and_agree_to_the_user_agreement")));
                return;
            }

            // Opened for a result with code 8848 so that a successful quick registration also
            // closes this screen.
            openActivityForResult(QuickRegiestActivity.class, null, 8848);
            reportClick("Click_on_the_quick_registration");
        } else if (v == this.forgetPwdButton) {
            openActivity(ForgetPwdActivity.class);
        } else if (v == this.registerButton) {
            if (!agreementCheckBox.isChecked()) {
                Toaster.show(this.getResources().getString(UiUtils.getStringId("please_read_and_agree_to_the_user_agreement")));
                return;
            }

            // The extra tells the registration screen how it was started; it shares the 8848
            // result path with quick registration.
            Bundle bundle = new Bundle();
            bundle.putString("START_REGIEST_KEY", "START_REGIEST_TYPE");
            openActivityForResult(RegiestActivity.class, bundle, 8848);
            reportClick("Click_the_registration");
        } else if (v == this.facebookLoginView) {
            if (!agreementCheckBox.isChecked()) {
                Toaster.show(this.getResources().getString(UiUtils.getStringId("please_read_and_agree_to_the_user_agreement")));
                return;
            }

            // A current, unexpired token is reused without showing the Facebook dialog; otherwise
            // a login asking for public_profile is started and its result arrives in
            // facebookCallback.
            AccessToken token = AccessToken.getCurrentAccessToken();
            boolean isLoggedIn = token != null && !token.isExpired();
            if (!isLoggedIn) {
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
            } else {
                if (TextUtils.isEmpty(token.getUserId())) {
                    Toaster.show(getResources().getString(UiUtils.getStringId("login_fail")));
                } else {
                    loginWithFacebookToken(token);
                }
            }

            // Reported whether the token was reused or a new login started.
            reportClick("Click_on_fb");
        } else if (v == this.googleLoginView){
            if (!agreementCheckBox.isChecked()) {
                Toaster.show(this.getResources().getString(UiUtils.getStringId("please_read_and_agree_to_the_user_agreement")));
                return;
            }
            // With no Google sign-in client the tap does nothing except report the click below.
            if (GoogleSignInManager.getInstance().getSignInClient() != null){
                startGoogleLogin(this);
            }
            reportClick("Click_on_google");
        }
    }

    /**
     * Unregisters the callback registered in initViews so the Facebook LoginManager no longer
     * holds this activity's callback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginManager.getInstance().unregisterCallback(callbackManager);
    }

    /**
     * A previously signed-in Google account is used directly; otherwise the sign-in intent is
     * started through activityResultLauncher and the result handled in handleGoogleSignInResult.
     * This assumes the sign-in client is non-null, which onClick checks before calling.
     */
    public final void startGoogleLogin(Context context) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null){
            // 打开Google登录对话框
            Intent signInIntent = GoogleSignInManager.getInstance().getSignInClient().getSignInIntent();
            activityResultLauncher.launch(signInIntent);
        } else {
            loginWithGoogleAccount(account);
        }
    }

    /**
     * RESULT_OK is parsed into an account and RESULT_CANCELED shows a toast; any other result code
     * is ignored.
     */
    private void handleGoogleSignInResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // An ApiException from the sign-in task is only printed, so a failed Google
                // sign-in shows the user nothing.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                loginWithGoogleAccount(account);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
            Toaster.show(this.getResources().getString(UiUtils.getStringId("login_cancel")));
        }
    }

    /**
     * Type 3 sends the Google account id and email and leaves the account and password arguments
     * empty.
     */
    public final void loginWithGoogleAccount(GoogleSignInAccount account) {
        Log.e("googleLogin", "signInResult:success name:" + account.getDisplayName());
        Log.e("googleLogin", "signInResult:success id:" + account.getId());
        Log.e("googleLogin", "signInResult:success email:" + account.getEmail());

        this.viewModel.startLogin(3, "", "", "", account.getId(), account.getEmail());
    }

    /**
     * Type 2 sends only the Facebook user id; callers have already checked that it is not empty.
     */
    public final void loginWithFacebookToken(AccessToken token) {
        this.viewModel.startLogin(2, "", "", "",  token.getUserId(), "");
    }

    /**
     * Sends a named analytics event; both callbacks are empty, so the result is ignored and never
     * blocks the click action.
     */
    public final void reportClick(String eventName) {
        ApiClient.getInstance().logBuryingPoint(eventName, new SdkInitCallback() {
            @Override
            public void sdkInitSuccess() {

            }

            @Override
            public void sdkInitFail() {

            }
        });
    }
}

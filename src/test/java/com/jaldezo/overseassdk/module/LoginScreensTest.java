/*
 * Drives the SDK's login, registration, quick-registration, Facebook and Google sign-in,
 * password-reset and contact screens against the backend started by GameTestBase. Each test
 * reaches the login screen the same way: it lets the first-launch login finish, then calls
 * SwitchAccount so that AutoLoginActivity hands over to LoginActivity. Form checks type values
 * into the fields, click, and compare the latest toast with a string resource, while refusals sent
 * by the server are awaited as literal toast text. A login counts as done once "OnSDKLoginSuc 2"
 * appears among the Unity messages, and the backend's user map is then read to confirm what was
 * stored.
 */
package com.jaldezo.overseassdk.module;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaldezo.overseassdk.engine.user.UserUtils;
import com.jaldezo.overseassdk.module.contact.ContactUsActivity;
import com.jaldezo.overseassdk.module.login.AutoLoginActivity;
import com.jaldezo.overseassdk.module.login.LoginActivity;
import com.jaldezo.overseassdk.module.quickregiest.QuickRegiestActivity;
import com.jaldezo.overseassdk.module.regiest.RegiestActivity;
import com.jaldezo.overseassdk.module.revise.ForgetPwdActivity;
import com.ralterel.xlzz.GameTestBase;
import com.ralterel.xlzz.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginScreensTest extends GameTestBase {
    /**
     * Set by loginScreen and read by switchAccount and the credential assertions, so every test
     * must call loginScreen before using it.
     */
    private MainActivity game;

    /** First-launch login, then SwitchAccount: the saved user is gone, so the login screen opens. */
    private LoginActivity loginScreen() {
        game = loggedIn();
        return switchAccount();
    }

    /**
     * open consumes started intents in order and skips any whose class does not match, so
     * AutoLoginActivity is built first and the LoginActivity it leads to is awaited after it.
     */
    private LoginActivity switchAccount() {
        game.SwitchAccount();
        open(AutoLoginActivity.class);
        return open(LoginActivity.class);
    }

    /**
     * Looks up a backend user by account name rather than by uid; get() throws when no user has
     * that account, which fails the test.
     */
    private BackendServer.User user(String account) {
        return server.users.values().stream().filter(u -> account.equals(u.account)).findFirst().get();
    }

    /**
     * Used for messages that come from the server, which are compared as literal text rather than
     * looked up as string resources.
     */
    private void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /**
     * Each row holds one value per field, followed by the expected toast. With two fields, the row
     * {"", "secret1", "please_enter_the_account"} puts "" in the first field and "secret1" in the
     * second, and expects c[2]. An expected value containing a space is compared literally; any
     * other value is looked up as a string resource. The joined row labels a failure.
     */
    private void checks(View button, String[][] cases, TextView... fields) {
        for (String[] c : cases) {
            for (int i = 0; i < fields.length; i++) {
                fields[i].setText(c[i]);
            }
            // Without the reset, a click that shows no toast would still leave the previous row's
            // toast as the latest one, and a wrong row could pass.
            ShadowToast.reset();
            button.performClick();
            String expected = c[fields.length];
            assertEquals(String.join("|", c), expected.contains(" ") ? expected : str(expected), toast());
        }
    }

    /**
     * Analytics events are observed through Robolectric's log. This is true when any entry under
     * the tag begins with the given prefix.
     */
    private boolean logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(start));
    }

    /**
     * Feeds the sub-screen's intent and result code into the login activity as an activity result
     * with no data, then checks that the login screen finishes in response.
     */
    private void loginSucceeded(Activity login, Activity screen) {
        waitFor(() -> unity().contains("OnSDKLoginSuc 2"));
        shadowOf(login).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginFormChecksEachInputAndShowsTheServersRefusal() {
        LoginActivity login = loginScreen();
        // 26 letters, past the 15-character limit that the account check reports.
        String a26 = "abcdefghijklmnopqrstuvwxyz";
        checks(login.loginButton, new String[][]{
                {"", "secret1", "please_enter_the_account"},
                {"player1", "", "please_enter_the_password"},
                {"abc", "secret1", "account_length_must_be_4_15"},
                {a26, "secret1", "account_length_must_be_4_15"},
                {"player1", "12345", "password_length_must_be_6_15"},
                {"player1", "1234567890123456", "password_length_must_be_6_15"},
                {"player1", "secret1", "please_read_and_agree_to_the_user_agreement"},
        }, login.accountInput, login.passwordInput);
        login.agreementCheckBox.setChecked(true);
        login.accountInput.setText(a26.substring(1));
        login.loginButton.performClick();
        waitForToast("The account does not exist");
        // The first user in the backend is the account made by the first-launch login, so only the
        // wrong password can be refused.
        login.accountInput.setText(server.users.values().iterator().next().account);
        login.passwordInput.setText("wrong-pass");
        login.loginButton.performClick();
        waitForToast("Incorrect password");
        // A refusal from the server leaves the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void goodLoginStartsTheGameAndIsFilledInNextTime() {
        LoginActivity login = loginScreen();
        // The user is put straight into the backend's map, keyed by uid, so the login form can
        // find it.
        BackendServer.User player = new BackendServer.User();
        player.uid = "777";
        player.token = "token777";
        player.account = "player01";
        player.password = "secret01";
        server.users.put(player.uid, player);
        login.accountInput.setText("player01");
        login.passwordInput.setText("secret01");
        login.agreementCheckBox.setChecked(true);
        login.loginButton.performClick();
        // The first-launch login already logged "OnSDKLoginSuc 1", so waiting for the 2 form waits
        // for this login alone.
        waitFor(() -> unity().contains("OnSDKLoginSuc 2"));
        assertTrue(login.isFinishing());
        assertEquals("777", game.GetOpenID());
        assertEquals("token777", game.GetToken());
        // A second switch opens a fresh login screen, which is filled in with the credentials from
        // the last successful login.
        LoginActivity next = switchAccount();
        assertEquals("player01", next.accountInput.getText().toString());
        assertEquals("secret01", next.passwordInput.getText().toString());
    }

    @Test
    public void registerChecksItsFieldsAndRefusesATakenAccount() {
        LoginActivity login = loginScreen();
        // Without the agreement box checked, the register button only toasts and starts no screen.
        login.registerButton.performClick();
        assertEquals(str("please_read_and_agree_to_the_user_agreement"), toast());
        login.agreementCheckBox.setChecked(true);
        login.registerButton.performClick();
        RegiestActivity reg = open(RegiestActivity.class);
        checks(reg.startButton, new String[][]{
                {"", "secret1", "secret1", "please_enter_the_account"},
                {"player1", "", "secret1", "please_enter_the_password"},
                {"player1", "secret1", "", "please_confirm_the_password"},
                {"abc", "secret1", "secret1", "account_length_must_be_4_15"},
                {"abcdefghijklmnop", "secret1", "secret1", "account_length_must_be_4_15"},
                {"player1", "12345", "12345", "password_length_must_be_6_15"},
                {"player1", "1234567890123456", "1234567890123456", "password_length_must_be_6_15"},
                {"player1", "secret1", "secret2", "the_passwords_you_typed_do_not_match"},
        }, reg.accountEdit, reg.pwdEdit, reg.pwdConfirmEdit);
        // Only the account is replaced. pwdEdit still holds "secret1" from the last row, and the
        // confirmation is set to match it, so every local check passes and the refusal must come
        // from the server.
        reg.accountEdit.setText(server.users.values().iterator().next().account);
        reg.pwdConfirmEdit.setText("secret1");
        reg.startButton.performClick();
        waitForToast("The account already exists");
        assertFalse(reg.isFinishing());
    }

    @Test
    public void registerReportsSavesTheUserAndStartsTheGame() {
        LoginActivity login = loginScreen();
        login.agreementCheckBox.setChecked(true);
        login.registerButton.performClick();
        RegiestActivity reg = open(RegiestActivity.class);
        reg.accountEdit.setText("newplayer");
        reg.pwdEdit.setText("secret12");
        reg.pwdConfirmEdit.setText("secret12");
        reg.startButton.performClick();
        // The register screen's result goes back to the login screen, which then finishes.
        loginSucceeded(login, reg);
        BackendServer.User user = user("newplayer");
        assertEquals("secret12", user.password);
        // Both the SDK's saved uid and the game's token come from the record that the server
        // created for the new account.
        assertEquals(user.uid, UserUtils.getInstance().getUserUid());
        assertEquals(user.token, game.GetToken());
        // A registration is reported to both analytics loggers under the same event name.
        assertTrue(logged("FirebaseAnalytics", "zcyx_registration"));
        assertTrue(logged("AppEventsLogger", "zcyx_registration"));
    }

    @Test
    public void quickRegisterShowsAServerAccountAndStartsTheGame() {
        LoginActivity login = loginScreen();
        login.agreementCheckBox.setChecked(true);
        login.quickRegisterButton.performClick();
        QuickRegiestActivity quick = open(QuickRegiestActivity.class);
        // The account field fills in asynchronously, once the server has created the account.
        waitFor(() -> quick.accountView.length() > 0);
        // The screen shows a real backend account, and its displayed password equals the stored
        // one.
        BackendServer.User user = user(quick.accountView.getText().toString());
        assertEquals(user.password, quick.pwdView.getText().toString());
        quick.startButton.performClick();
        loginSucceeded(login, quick);
        assertEquals(user.uid, game.GetOpenID());
    }

    @Test
    public void facebookLoginLogsInWithTheFacebookUserAndToastsACancel() {
        LoginActivity login = loginScreen();
        // The Facebook button is visible when the init response leaves it on.
        assertEquals(View.VISIBLE, login.facebookLoginView.getVisibility());
        login.agreementCheckBox.setChecked(true);
        login.facebookLoginView.performClick();
        // The first click starts the sign-in activity; a cancelled result with no data produces
        // the login_cancel toast.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(str("login_cancel"), toast());
        login.facebookLoginView.performClick();
        // A second click with an OK result carries the Facebook user id. The backend stores that
        // id on the user that the game now reports as logged in.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("user_id", "fb-42"));
        waitFor(() -> unity().contains("OnSDKLoginSuc 2"));
        assertEquals("fb-42", server.users.get(game.GetOpenID()).facebook_id);
    }

    @Test
    public void facebookButtonIsGoneWhenInitTurnsItOff() {
        // This is set before loginScreen launches the game, so the init response already carries
        // the switch turned off.
        server.facebookOpen = 0;
        assertEquals(View.GONE, loginScreen().facebookLoginView.getVisibility());
    }

    @Test
    public void googleLoginLogsInWithTheGoogleAccount() {
        LoginActivity login = loginScreen();
        login.agreementCheckBox.setChecked(true);
        login.googleLoginView.performClick();
        // The sign-in result carries the Google id and email, and both are stored on the backend
        // user that the game logs in as.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("id", "g-7").putExtra("email", "g7@example.com"));
        waitFor(() -> unity().contains("OnSDKLoginSuc 2"));
        BackendServer.User user = server.users.get(game.GetOpenID());
        assertEquals("g-7", user.google_id);
        assertEquals("g7@example.com", user.email);
    }

    @Test
    public void forgetPasswordSetsANewPasswordByEmailCode() {
        LoginActivity login = loginScreen();
        // Gives the first-launch account an email so that the reset code can be sent to it.
        BackendServer.User guest = server.users.values().iterator().next();
        guest.email = "guest@example.com";
        login.forgetPwdButton.performClick();
        ForgetPwdActivity forget = open(ForgetPwdActivity.class);
        forget.emailEdit.setText(guest.email);
        forget.sendCodeView.performClick();
        // After the server accepts the send, the button counts down from "60s".
        waitFor(() -> "60s".contentEquals(forget.sendCodeView.getText()));
        assertEquals(str("send_email_code_success_tips"), toast());
        idleFor(1000);
        // Advancing the looper by one second moves the countdown to "59s".
        assertEquals("59s", forget.sendCodeView.getText().toString());
        // 61 more seconds (62 in all) outlast the countdown, so the button shows "retry" and is no
        // longer selected.
        idleFor(61000);
        assertEquals(str("retry"), forget.sendCodeView.getText().toString());
        assertFalse(forget.sendCodeView.isSelected());
        // The backend keeps each sent code keyed by email, so the test reads the real code.
        forget.emailCodeEdit.setText(server.emailCodes.get(guest.email));
        forget.newPwdEdit.setText("newpass1");
        forget.newPwdConfirmEdit.setText("newpass1");
        forget.startButton.performClick();
        waitForToast(str("modif_success_tips"));
        assertTrue(forget.isFinishing());
        // The reset screen has finished, and the login screen accepts the new password for the
        // same account.
        login.accountInput.setText(guest.account);
        login.passwordInput.setText("newpass1");
        login.agreementCheckBox.setChecked(true);
        login.loginButton.performClick();
        waitFor(() -> unity().contains("OnSDKLoginSuc 2"));
    }

    @Test
    public void forgetPasswordChecksEachFieldAndShowsTheServersRefusals() {
        LoginActivity login = loginScreen();
        login.forgetPwdButton.performClick();
        ForgetPwdActivity forget = open(ForgetPwdActivity.class);
        // An empty email is refused with a toast before any request is made.
        forget.sendCodeView.performClick();
        assertEquals(str("email_empty_tips"), toast());
        forget.emailEdit.setText("nobody@example.com");
        forget.sendCodeView.performClick();
        waitForToast("This email is not bound to any account");
        // After the server refuses the email, the send button is left unselected.
        assertFalse(forget.sendCodeView.isSelected());
        // The second row expects a literal text because it contains spaces. Passwords of 5 and 16
        // characters both give pwd_matching_tips, which is the length rule here.
        checks(forget.startButton, new String[][]{
                {"", "123456", "newpass1", "newpass1", "email_empty_tips"},
                {"a@example.com", "", "newpass1", "newpass1", "The email code can’t be empty"},
                {"a@example.com", "123456", "", "newpass1", "pwd_empty_tips"},
                {"a@example.com", "123456", "newpass1", "", "pwd_confirm_empty_tips"},
                {"a@example.com", "123456", "12345", "12345", "pwd_matching_tips"},
                {"a@example.com", "123456", "1234567890123456", "1234567890123456", "pwd_matching_tips"},
                {"a@example.com", "123456", "newpass1", "newpass2", "pwd_confirm_matching_tips"},
        }, forget.emailEdit, forget.emailCodeEdit, forget.newPwdEdit, forget.newPwdConfirmEdit);
        // The last row left "newpass2" in the confirmation field. Matching it lets every local
        // check pass, so the server judges the code "123456".
        forget.newPwdConfirmEdit.setText("newpass1");
        forget.startButton.performClick();
        waitForToast("Incorrect email code");
        assertFalse(forget.isFinishing());
    }

    @Test
    public void contactUsShowsCopiesTheEmailAndOpensTheCommunityPages() {
        LoginActivity login = loginScreen();
        // The float menu data carries the backend's community URLs (its fb_url equals
        // server.fbUrl), so it is loaded before the contact screen opens.
        waitFor(() -> UserUtils.getInstance().getFloatMenuCatch() != null);
        login.contactServiceView.performClick();
        ContactUsActivity contact = open(ContactUsActivity.class);
        assertEquals(server.contactEmail, contact.emailText.getText().toString());
        contact.copyEmailButton.performClick();
        assertEquals(server.contactEmail,
                app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(str("copy_successfully"), toast());
        // Each community link gets the game id, the channel and the current user's token appended
        // as this query.
        String query = "?game_id=YOUR_APP_ID&channle_id=googleplay&token=" + UserUtils.getInstance().getUserToken();
        contact.facebookButton.performClick();
        Intent page = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(server.fbUrl + query, page.getDataString());
        contact.discordButton.performClick();
        assertEquals(server.dcUrl + query, shadowOf(contact).getNextStartedActivity().getDataString());
    }
}

/*
 * Drives the screens behind the SDK's floating ball through Robolectric, with a logged-in game
 * from GameTestBase and its test server. The helpers at the end chain the clicks: menu taps the
 * ball and entry picks a menu row by position. From there, accountManager, revisePwd, bindEmail
 * and deleteAccount click on to their screens. Each screen is reached through open(X.class) after
 * the click that starts it. Each test then checks what the screen shows, what it starts, what it
 * saves and what the server stored.
 */
package com.jaldezo.overseassdk.module;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaldezo.overseassdk.engine.user.UserUtils;
import com.jaldezo.overseassdk.module.account.AccountManagerActivity;
import com.jaldezo.overseassdk.module.bind.BindEmailActivity;
import com.jaldezo.overseassdk.module.bind.BindUserActivity;
import com.jaldezo.overseassdk.module.contact.ContactUsActivity;
import com.jaldezo.overseassdk.module.delete.DeleteAccountActivity;
import com.jaldezo.overseassdk.module.floatmenu.FloatMenuActivity;
import com.jaldezo.overseassdk.module.login.AutoLoginActivity;
import com.jaldezo.overseassdk.module.login.LoginActivity;
import com.jaldezo.overseassdk.module.regiest.RegiestActivity;
import com.jaldezo.overseassdk.module.revise.RevisePwdActivity;
import com.jaldezo.overseassdk.module.update.UpdateActivity;
import com.jaldezo.overseassdk.module.webview.CustomWebActivity;
import com.jaldezo.overseassdk.view.commdialog.CustomDialogFragment;
import com.ralterel.xlzz.GameTestBase;
import com.ralterel.xlzz.MainActivity;

import org.junit.Test;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FloatScreensTest extends GameTestBase {

    @Test
    public void floatBallOpensTheMenuWithBannerEntriesAndRedDot() {
        MainActivity game = loggedIn();
        FloatMenuActivity menu = menu(game);
        // A fresh login shows the red dot; the binding tests expect it to be gone once a binding
        // succeeds.
        assertEquals(View.VISIBLE, menu.bindDot.getVisibility());
        // The first banner page holds the image; it is clicked only after its drawable has loaded.
        ImageView page = (ImageView) ((ViewGroup) menu.bannerView.getChildAt(0)).getChildAt(0);
        waitFor(() -> page.getDrawable() != null);
        page.performClick();
        // Banner and gift links open in the web screen with the ids from withIds appended.
        assertEquals(withIds(server.bannerLink), open(CustomWebActivity.class).getIntent().getStringExtra("value"));
        // Rows by position: 0 opens account management, 1 the gift web page and 2 contact us.
        entry(menu, 0).performClick();
        open(AccountManagerActivity.class);
        entry(menu, 1).performClick();
        assertEquals(withIds(server.benefitsUrl), open(CustomWebActivity.class).getIntent().getStringExtra("value"));
        entry(menu, 2).performClick();
        open(ContactUsActivity.class);
        // Tapping the menu background closes it; a reopened menu must also close on back.
        menu.findViewByName("rl_float_menu_bg").performClick();
        assertTrue(menu.isFinishing());
        FloatMenuActivity again = menu(game);
        back(again);
        assertTrue(again.isFinishing());
    }

    @Test
    public void giftEntryWithoutBenefitsUrlShowsADialog() {
        // With no gift link, the gift row must start nothing and leave a CustomDialogFragment
        // under that tag.
        server.benefitsUrl = "";
        FloatMenuActivity menu = menu(loggedIn());
        entry(menu, 1).performClick();
        // Lets the main looper run so the dialog fragment is committed before the lookup.
        idleFor(100);
        CustomDialogFragment dialog = (CustomDialogFragment) menu.getSupportFragmentManager().findFragmentByTag("CustomDialogFragment");
        assertNull(shadowOf(app).getNextStartedActivity());
        // The test calls show on the dialog it found, then checks that the fragment is added and
        // its dialog is showing.
        dialog.show();
        idleFor(100);
        assertTrue(dialog.isAdded() && dialog.getDialog().isShowing());
    }

    @Test
    public void autoLoginSwitchTogglesOnTheServerAndTheSavedFlagFollows() {
        AccountManagerActivity manager = accountManager(loggedIn());
        // The server's record of the logged-in user, so the switch can be checked against it.
        BackendServer.User user = server.users.get(UserUtils.getInstance().getUserUid());
        assertEquals(View.VISIBLE, manager.bindDot.getVisibility());
        assertTrue(manager.autoLoginSwitch.isChecked());
        // Marked as pressed, as a touch would do, then clicked, which turns auto login off.
        manager.autoLoginSwitch.setPressed(true);
        manager.autoLoginSwitch.performClick();
        // Done when both the server record and the saved flag read 0; the switch must then be off.
        waitFor(() -> user.auto_login == 0 && UserUtils.getInstance().getUserAutoLogin() == 0);
        assertFalse(manager.autoLoginSwitch.isChecked());
    }

    @Test
    public void changePasswordClosesWithToastAndTheServerTakesTheNewPassword() {
        RevisePwdActivity revise = revisePwd();
        BackendServer.User user = server.users.get(UserUtils.getInstance().getUserUid());
        // The current account and password, plus the same new password twice, make a valid change.
        revise.accountEdit.setText(user.account);
        revise.oldPwdEdit.setText(user.password);
        revise.newPwdEdit.setText("newpass123");
        revise.newPwdConfirmEdit.setText("newpass123");
        revise.startButton.performClick();
        // Done when the screen finishes; the server must then hold the new password.
        waitFor(revise::isFinishing);
        assertEquals(str("modified_successfully"), toast());
        assertEquals("newpass123", user.password);
    }

    @Test
    public void changePasswordChecksItsFieldsAndShowsTheServersRefusal() {
        RevisePwdActivity revise = revisePwd();
        // With every field empty, each click toasts about the first empty field, in the order
        // account, old password, new password, confirmation.
        revise.startButton.performClick();
        assertEquals(str("please_enter_the_account"), toast());
        revise.accountEdit.setText(UserUtils.getInstance().getUserAccount());
        revise.startButton.performClick();
        assertEquals(str("the_old_password_can_t_be_empty"), toast());
        revise.oldPwdEdit.setText("wrongpass");
        revise.startButton.performClick();
        assertEquals(str("the_new_password_can_t_be_empty"), toast());
        revise.newPwdEdit.setText("newpass123");
        revise.startButton.performClick();
        assertEquals(str("please_enter_the_new_password_again"), toast());
        revise.newPwdConfirmEdit.setText("newpass123");
        revise.startButton.performClick();
        // All fields are filled but the old password is wrong: the server's refusal is toasted and
        // the screen stays open.
        waitFor(() -> "The old password is incorrect".equals(toast()));
        assertFalse(revise.isFinishing());
    }

    @Test
    public void accountlessUserCreatesAnAccountAndBindsGoogle() {
        MainActivity game = loggedIn();
        // Switching account leads through the auto login screen to the login screen.
        game.SwitchAccount();
        open(AutoLoginActivity.class);
        LoginActivity login = open(LoginActivity.class);
        // The terms must be accepted first; the Facebook result is then fed back as the login
        // screen's result, with user id fb-1.
        login.agreementCheckBox.setChecked(true);
        login.facebookLoginView.performClick();
        shadowOf(login).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("user_id", "fb-1"));
        // Waits for the game to get the login-success message.
        waitFor(() -> unity().contains("OnSDKLoginSuc 2"));
        BackendServer.User user = server.users.get(UserUtils.getInstance().getUserUid());
        entry(menu(game), 0).performClick();
        BindUserActivity bind = open(BindUserActivity.class);
        // This user has no account yet, so the bind screen offers to create one and Google reads
        // as unbound.
        assertEquals(View.VISIBLE, bind.noAccountLayout.getVisibility());
        assertEquals("To bind", bind.googleStateView.getText().toString());
        bind.createAccountButton.performClick();
        RegiestActivity regiest = open(RegiestActivity.class);
        // Opened with start type START_RIND_TYPE; registering here writes the account and password
        // to this same server user.
        assertEquals("START_RIND_TYPE", regiest.startType);
        regiest.accountEdit.setText("fbplayer");
        regiest.pwdEdit.setText("secret123");
        regiest.pwdConfirmEdit.setText("secret123");
        regiest.startButton.performClick();
        waitFor(regiest::isFinishing);
        assertEquals(str("created_successfully"), toast());
        assertEquals("fbplayer", user.account);
        assertEquals("secret123", user.password);
        // Hands the register screen's result back to the bind screen, which must then show the new
        // account.
        shadowOf(bind).receiveResult(regiest.getIntent(), shadowOf(regiest).getResultCode(), null);
        assertEquals(View.VISIBLE, bind.hasAccountLayout.getVisibility());
        assertEquals("fbplayer", bind.accountView.getText().toString());
        bind.googleLayout.performClick();
        // The Google sign-in result carries id g-1; on success the state reads Bound, the server
        // stores the id and the menu dot hides.
        shadowOf(bind).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("id", "g-1").putExtra("email", "g@example.com"));
        waitFor(() -> "Bound".equals(bind.googleStateView.getText().toString()));
        assertEquals("g-1", user.google_id);
        assertEquals(str("binding_succeeded"), toast());
        assertEquals(View.GONE, menu(game).bindDot.getVisibility());
        // Opening email binding finishes the bind screen.
        bind.emailLayout.performClick();
        open(BindEmailActivity.class);
        assertTrue(bind.isFinishing());
    }

    @Test
    public void bindEmailSendsACodeAndBindsTheEmail() {
        MainActivity game = loggedIn();
        AccountManagerActivity manager = accountManager(game);
        BindEmailActivity email = bindEmail(manager);
        email.emailInput.setText("me@example.com");
        email.sendCodeView.performClick();
        // The send-code click counts as done when the success toast appears; the countdown starts
        // at 60s.
        waitFor(() -> str("send_email_code_success_tips").equals(toast()));
        assertEquals("60s", email.sendCodeView.getText().toString());
        // 61 seconds of looper time run the countdown out, leaving Retry.
        idleFor(61000);
        assertEquals("Retry", email.sendCodeView.getText().toString());
        // Uses the code the server issued for that address.
        email.emailCodeInput.setText(server.emailCodes.get("me@example.com"));
        email.bindButton.performClick();
        // On success the screen finishes, and both the saved user and the server record hold the
        // email.
        waitFor(email::isFinishing);
        assertEquals(str("bind_email_success_tips"), toast());
        assertEquals("me@example.com", UserUtils.getInstance().getUserEmail());
        assertEquals("me@example.com", server.users.get(UserUtils.getInstance().getUserUid()).email);
        manager.bindView.performClick();
        // A reopened bind screen shows the email as bound, and the menu dot is gone.
        assertEquals("Bound", open(BindUserActivity.class).emailStateView.getText().toString());
        assertEquals(View.GONE, menu(game).bindDot.getVisibility());
    }

    @Test
    public void bindEmailChecksItsFieldsAndShowsTheServersRefusal() {
        BindEmailActivity email = bindEmail(accountManager(loggedIn()));
        // Both buttons check the email first; with an email but no code, the bind button toasts
        // about the code.
        email.sendCodeView.performClick();
        assertEquals(str("email_empty_tips"), toast());
        email.bindButton.performClick();
        assertEquals(str("email_empty_tips"), toast());
        email.emailInput.setText("me@example.com");
        email.bindButton.performClick();
        assertEquals("The email code can’t be empty", toast());
        // A wrong code: the server's refusal is toasted and the screen stays open.
        email.emailCodeInput.setText("000000");
        email.bindButton.performClick();
        waitFor(() -> "Incorrect email code".equals(toast()));
        assertFalse(email.isFinishing());
    }

    @Test
    public void deleteAccountOpensTheLogoffUrl() {
        deleteAccount().officialButton.performClick();
        // The official button starts an ACTION_VIEW intent on the server's logoff link.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.logoffUrl, view.getDataString());
    }

    @Test
    public void deleteAccountWithoutLogoffUrlToastsAndTakesOneThatComesLater() {
        // With no logoff link from the server, the button toasts a network error and starts
        // nothing.
        server.logoffUrl = null;
        DeleteAccountActivity delete = deleteAccount();
        delete.officialButton.performClick();
        assertEquals("Network exception, try again later", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The link is read at each click, so a link set later is used by the next click.
        UserUtils.getInstance().setlogoffUrl("https://example.com/logoff");
        delete.officialButton.performClick();
        assertEquals("https://example.com/logoff", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void updateOpensAfterLoginAndItsButtonOpensTheUpdateUrl() {
        // A latest version from the server makes the update screen open after login.
        server.latestVersion = "1.0.6";
        loggedIn();
        UpdateActivity update = open(UpdateActivity.class);
        assertEquals(View.VISIBLE, update.closeButton.getVisibility());
        // The update button opens the server's update link; close finishes the screen.
        update.updateButton.performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.updateUrl, view.getDataString());
        update.closeButton.performClick();
        assertTrue(update.isFinishing());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        server.latestVersion = "1.0.6";
        // With forced update, the close button is gone and back does not finish the screen.
        server.forceUpdate = 1;
        loggedIn();
        UpdateActivity update = open(UpdateActivity.class);
        assertEquals(View.GONE, update.closeButton.getVisibility());
        back(update);
        assertFalse(update.isFinishing());
    }

    private FloatMenuActivity menu(MainActivity game) {
        // Waits for the cached menu data, then clicks the last child of the game's content view,
        // taken as the floating ball.
        waitFor(() -> UserUtils.getInstance().getFloatMenuCatch() != null);
        ViewGroup content = game.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        return open(FloatMenuActivity.class);
    }

    private View entry(FloatMenuActivity menu, int index) {
        // Menu rows are the children of ll_float_menu, so index is the row position.
        return ((ViewGroup) menu.findViewByName("ll_float_menu")).getChildAt(index);
    }

    private AccountManagerActivity accountManager(MainActivity game) {
        entry(menu(game), 0).performClick();
        return open(AccountManagerActivity.class);
    }

    private RevisePwdActivity revisePwd() {
        accountManager(loggedIn()).changePwdView.performClick();
        return open(RevisePwdActivity.class);
    }

    private BindEmailActivity bindEmail(AccountManagerActivity manager) {
        manager.bindView.performClick();
        open(BindUserActivity.class).emailLayout.performClick();
        return open(BindEmailActivity.class);
    }

    private DeleteAccountActivity deleteAccount() {
        accountManager(loggedIn()).deleteView.performClick();
        return open(DeleteAccountActivity.class);
    }

    private String withIds(String url) {
        // Expected link: the base URL with game_id, channle_id and the current user token
        // appended.
        return url + "?game_id=YOUR_APP_ID&channle_id=googleplay&token=" + UserUtils.getInstance().getUserToken();
    }

    private static void back(Activity activity) {
        // A full press: the activity acts on back at key up, after the key down was tracked.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}

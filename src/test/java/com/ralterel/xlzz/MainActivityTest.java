/*
 * Checks MainActivity's methods for Unity against the local backend. The areas covered are init
 * and activation, the first-launch quick-account login, token auto-login on later launches,
 * account switching and logout, event reporting to the backend and to the analytics loggers,
 * agreement pages, lifecycle messages, and the refusal toasts shown before activation or without a
 * login. restart simulates a new process: it drops the SDK singletons and clears the log but keeps
 * preferences, so the saved user and the auto-login flag carry over. Outcomes are read from
 * UnityPlayer log messages, the backend's recorded requests, and Robolectric's record of started
 * activities and toasts.
 */
package com.ralterel.xlzz;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.adjust.sdk.Adjust;
import com.jaldezo.overseassdk.OverseasSdkManager;
import com.jaldezo.overseassdk.engine.apm.ApmEngine;
import com.jaldezo.overseassdk.engine.apm.adjust.AdjustEngine;
import com.jaldezo.overseassdk.engine.user.UserUtils;
import com.jaldezo.overseassdk.module.login.AutoLoginActivity;
import com.jaldezo.overseassdk.module.login.LoginActivity;
import com.jaldezo.overseassdk.module.update.UpdateActivity;
import com.jaldezo.overseassdk.module.webview.CustomWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.BackendServer;
import unnamed.ApiClient;
import unnamed.GooglePayManager;
import unnamed.GoogleSignInManager;
import unnamed.PrefsStore;
import unnamed.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends GameTestBase {
    @Test
    public void firstLaunchInitsActivatesAndLogsInWithAQuickAccount() {
        MainActivity game = loggedIn();
        // A first launch sends exactly one activation request.
        assertEquals(1, server.activations.size());
        assertEquals(server.contactEmail, UserUtils.getInstance().getContactEmail());
        assertTrue(game.IsSDKInitDone());
        String uid = UserUtils.getInstance().getUserUid();
        assertFalse(uid.isEmpty());
        assertEquals(uid, game.GetOpenID());
        assertEquals(server.users.get(uid).token, game.GetToken());
    }

    @Test
    public void firstLoginShowsTheFloatBallCachesTheMenuAndChecksForUpdates() {
        // The version is set before launch so that the update check started by the first login
        // sees it; open then fails unless UpdateActivity is started.
        server.latestVersion = "1.0.6";
        MainActivity game = loggedIn();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The float ball is added as the only child of the content view, and it is an ImageView.
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof ImageView);
        waitFor(() -> UserUtils.getInstance().getFloatMenuCatch() != null);
        assertEquals(server.fbUrl, UserUtils.getInstance().getFloatMenuCatch().getFb_url());
        open(UpdateActivity.class);
    }

    @Test
    public void laterLaunchLogsInByTokenOrOpensTheLoginScreen() throws Exception {
        loggedIn();
        BackendServer.User user = server.users.get(UserUtils.getInstance().getUserUid());
        MainActivity game = laterLaunch();
        waitFor(() -> unity().contains("OnSDKLoginSuc 1"));
        // A single user means the token login reused the first account instead of making a new
        // quick account.
        assertEquals(1, server.users.size());
        assertEquals(user.uid, game.GetOpenID());
        assertEquals(user.token, game.GetToken());

        // With auto-login set to 0, the next launch skips the saved token and opens the login
        // screen.
        UserUtils.getInstance().setUserAutoLogin(0);
        laterLaunch();
        open(LoginActivity.class);
        // restart cleared the log, so the earlier success message cannot satisfy this check.
        assertFalse(unity().contains("OnSDKLoginSuc 1"));
    }

    @Test
    public void closingTheLoginScreenFailsTheLoginAndEndsInit() throws Exception {
        loggedIn();
        UserUtils.getInstance().setUserAutoLogin(0);
        MainActivity game = laterLaunch();
        LoginActivity login = open(LoginActivity.class);
        // Init is not reported done while the login screen is up. Closing it sends "OnSDKLoginFail
        // 1", and only then is init done.
        assertFalse(game.IsSDKInitDone());
        login.closeButton.performClick();
        assertTrue(unity().contains("OnSDKLoginFail 1"));
        assertTrue(game.IsSDKInitDone());
        assertTrue(login.isFinishing());
    }

    @Test
    public void switchAccountLogsOutAndLogsInAgainWithSceneTwo() {
        MainActivity game = loggedIn();
        BackendServer.User user = server.users.get(game.GetOpenID());
        game.SwitchAccount();
        assertTrue(unity().contains("OnSwitchAccount"));
        // SwitchAccount empties the uid and token at once, before any new login.
        assertEquals("", game.GetOpenID());
        assertEquals("", game.GetToken());
        open(AutoLoginActivity.class);
        LoginActivity login = open(LoginActivity.class);
        login.accountInput.setText(user.account);
        login.passwordInput.setText(user.password);
        login.agreementCheckBox.setChecked(true);
        login.loginButton.performClick();
        // The form login after a switch reports success with the 2 form rather than 1.
        waitFor(() -> unity().contains("OnSDKLoginSuc 2"));
        assertEquals(user.uid, game.GetOpenID());
        assertEquals(user.token, game.GetToken());
    }

    @Test
    public void logoutTellsUnityAndClearsTheCredentials() {
        MainActivity game = loggedIn();
        game.Logout();
        assertTrue(unity().contains("OnLogout"));
        assertEquals("", game.GetOpenID());
        assertEquals("", game.GetToken());
        // Logout also sends a "switch_account" click event with the game id to the backend; the
        // wait is there because it arrives asynchronously.
        waitFor(() -> server.clicks.stream().anyMatch(c -> "switch_account".equals(c.get("event"))
                && "YOUR_APP_ID".equals(c.get("game_id"))));
    }

    @Test
    public void adjustReportReachesTheServer() {
        // No login is needed. The second argument is recorded as uid, role_id and role_name alike,
        // with server_id "1".
        launchGame().AdjustReport("evt42", "10001", "1700000000");
        waitFor(() -> !server.adjustEvents.isEmpty());
        assertFields(server.adjustEvents.get(0), "event_token", "evt42", "uid", "10001", "role_id", "10001",
                "role_name", "10001", "server_id", "1", "create_unix", "1700000000");
    }

    @Test
    public void firebaseReportLogsKnownEventsToFirebaseAndFacebookOnly() {
        MainActivity game = launchGame();
        // Only known event names are logged, in lower case, so each logger holds exactly one
        // entry, the one for the tutorial event.
        game.FirebaseReport("ZCYX_COMPLETE_TUTORIAL", "r7", "Hero");
        game.FirebaseReport("NO_SUCH_EVENT", "r8", "Nobody");
        for (String tag : new String[]{"FirebaseAnalytics", "AppEventsLogger"}) {
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
            assertEquals(tag, 1, logs.size());
            String event = logs.get(0).msg;
            assertTrue(event, event.startsWith("zcyx_complete_tutorial ") && event.contains("role_id=r7")
                    && event.contains("role_name=Hero") && event.contains("server_id=1"));
        }
    }

    @Test
    public void uploadGameUserInfoStoresTheRole() {
        MainActivity game = loggedIn();
        // The stored role also gets the server id, the server name and the uid of the logged-in
        // user.
        game.UploadGameUserInfo("r9", "Knight", "12");
        waitFor(() -> !server.roles.isEmpty());
        assertFields(server.roles.get(0), "role_id", "r9", "role_name", "Knight", "role_level", "12",
                "server_id", "1", "server_name", "原始服", "uid", game.GetOpenID());
    }

    @Test
    public void agreementsOpenInitsUrlsAndNothingWithoutOne() throws Exception {
        // The agreement URLs come from the init response. After they are blanked on the server, a
        // fresh restart reads empty URLs and starts no page.
        MainActivity game = restart();
        game.ShowServiceAgreement();
        assertWebPage(shadowOf(game).getNextStartedActivity(), server.agreementUrl, "terms_of_service");
        game.ShowPrivacyAgreement();
        assertWebPage(shadowOf(game).getNextStartedActivity(), server.privacyUrl, "privacy_policy");

        server.agreementUrl = "";
        server.privacyUrl = "";
        game = restart();
        game.ShowServiceAgreement();
        game.ShowPrivacyAgreement();
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void versionCodeIsTheManifests() {
        // 5 is the version code taken from the manifest.
        assertEquals(5, launchGame().GetVersionCode());
    }

    @Test
    public void lifecycleEventsReachUnity() {
        // setup runs create, start and resume; of these, only resume sends an "OnApplicaiton"
        // message, so four messages arrive in lifecycle order.
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        game.pause().stop().destroy();
        assertEquals(Arrays.asList("OnApplicaitonResume", "OnApplicaitonPause", "OnApplicaitonStop",
                        "OnApplicaitonDestroy"),
                unity().stream().filter(m -> m.startsWith("OnApplicaiton")).collect(Collectors.toList()));
    }

    @Test
    public void sdkCallsOnlyToastBeforeActivationAndAccountCallsWithoutAToken() throws Exception {
        String backend = System.getProperty("overseas.server");
        // Points the SDK away from the backend so that activation does not complete on this
        // launch.
        System.setProperty("overseas.server", "http://127.0.0.1:1");
        MainActivity game = launchGame();
        OverseasSdkManager sdk = OverseasSdkManager.getInstance();
        // Before activation, each call shows only the relogin toast and starts nothing.
        assertOnlyToasts(() -> sdk.startLogin(game, null), sdk::checkUpdate, () -> sdk.showFloat(game),
                () -> sdk.startLogout(null), () -> pay(sdk, game));
        assertFalse(UserUtils.getInstance().getSdkActivition());

        System.setProperty("overseas.server", backend);
        // Restart against the real backend: the SDK activates, but no login screen is opened, so
        // no user is logged in.
        MainActivity later = restart();
        waitFor(() -> UserUtils.getInstance().getSdkActivition());
        OverseasSdkManager activated = OverseasSdkManager.getInstance();
        assertOnlyToasts(() -> activated.showFloat(later), () -> activated.startLogout(null),
                () -> pay(activated, later));
        // Refused calls add no float ball and create no order on the backend.
        assertEquals(0, ((ViewGroup) later.findViewById(android.R.id.content)).getChildCount());
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void adjustIdsAreSentWithLaterRequests() {
        MainActivity game = launchGame();
        waitFor(() -> UserUtils.getInstance().getSdkActivition());
        // The extra two seconds let the Adjust ids be fetched before the report, so the report
        // carries adid and gps_adid matching what the Adjust SDK returns.
        idleFor(2000);
        game.AdjustReport("evt1", "1", "1");
        waitFor(() -> !server.adjustEvents.isEmpty());
        String[] googleAdId = new String[1];
        Adjust.getGoogleAdId(app, id -> googleAdId[0] = id);
        assertFields(server.adjustEvents.get(0), "adid", Adjust.getAdid(), "gps_adid", googleAdId[0]);
    }

    /** A new process on the same device: fresh SDK singletons, the saved preferences kept. */
    private MainActivity restart() throws Exception {
        resetSdk();
        ShadowLog.clear();
        MainActivity game = launchGame();
        // A non-empty contact email shows that the init response from the new launch has been
        // applied.
        waitFor(() -> !UserUtils.getInstance().getContactEmail().isEmpty());
        return game;
    }

    private MainActivity laterLaunch() throws Exception {
        MainActivity game = restart();
        // Gives the launch the same two seconds as loggedIn before the auto-login screen is
        // awaited.
        idleFor(2000);
        open(AutoLoginActivity.class);
        return game;
    }

    private void pay(OverseasSdkManager sdk, MainActivity game) {
        sdk.startPayStep(game, 1, 0.99f, "gems_1", "Gems", "r1", "Hero", "1", "o1", "S1", "", "", null);
    }

    /**
     * Each call must show exactly one toast with the relogin text. Afterwards, no activity may be
     * waiting in the application's record of started activities.
     */
    private void assertOnlyToasts(Runnable... calls) {
        String text = str("please_log_in_again_to_retry");
        for (Runnable call : calls) {
            ShadowToast.reset();
            call.run();
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(text, toast());
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void assertWebPage(Intent page, String url, String title) {
        assertEquals(CustomWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("value"));
        assertEquals(str(title), page.getStringExtra("title"));
    }

    /**
     * The pairs alternate between key and expected value, and the key labels a failure; an odd
     * count throws on the last key.
     */
    private static void assertFields(Map<String, String> record, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            assertEquals(pairs[i], pairs[i + 1], record.get(pairs[i]));
        }
    }
}

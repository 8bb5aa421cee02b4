package com.ralterel.xlzz;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.PlayAccount;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.jaldezo.overseassdk.OverseasSdkManager;
import com.jaldezo.overseassdk.engine.apm.ApmEngine;
import com.jaldezo.overseassdk.engine.apm.adjust.AdjustEngine;
import com.jaldezo.overseassdk.engine.user.UserUtils;
import com.jaldezo.overseassdk.module.login.AutoLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import unnamed.ApiClient;
import unnamed.GooglePayManager;
import unnamed.GoogleSignInManager;
import unnamed.OrderStateManager;
import unnamed.PrefsStore;
import unnamed.SessionManager;
import unnamed.UiUtils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the game as the host does: the backend stand-in on this machine, the SDK pointed at it by
 * overseas.server, MainActivity and the screens it starts built by Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    public BackendServer server;
    public Application app;

    @Before
    public void startBackend() throws Exception {
        resetSdk();
        OrderStateManager.setOrderProcessing(false);
        PlayAccount.reset();
        AccessToken.expireCurrentAccessToken();
        app = RuntimeEnvironment.getApplication();
        GoogleSignIn.getClient(app, null).signOut();
        server = new BackendServer();
        System.setProperty("overseas.server", server.start());
    }

    /**
     * The SDK's singletons outlive a test in Robolectric's sandbox, as they outlive nothing in a new
     * process: drop them.
     */
    public void resetSdk() throws Exception {
        for (Class<?> singleton : new Class<?>[]{OverseasSdkManager.class, UserUtils.class, ApiClient.class,
                SessionManager.class, PrefsStore.class, GooglePayManager.class, GoogleSignInManager.class,
                ApmEngine.class, AdjustEngine.class}) {
            singleton.getField("instance").set(null, null);
        }
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 s.
     */
    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Builds the activity of the given class that was started last, as Android would.
     */
    public <T extends Activity> T open(Class<T> activityClass) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(activityClass.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(activityClass, found[0]).setup().get();
    }

    /**
     * What MainActivity sent to Unity, each as "method arg".
     */
    public List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            messages.add(item.msg.substring("GameRoot ".length()).trim());
        }
        return messages;
    }

    /**
     * The app's string of that name, as the screens look it up.
     */
    public String str(String name) {
        return app.getString(UiUtils.getStringId(name));
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public MainActivity launchGame() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Launches the game on a new device and lets the first-launch login finish.
     */
    public MainActivity loggedIn() {
        MainActivity game = launchGame();
        waitFor(() -> UserUtils.getInstance().getSdkActivition());
        idleFor(2000);
        open(AutoLoginActivity.class);
        waitFor(() -> unity().contains("OnSDKLoginSuc 1"));
        return game;
    }
}

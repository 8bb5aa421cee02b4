// Stand-in for the Android host and the Unity game at the start: starts the backend stand-in on this
// machine, points the SDK at it, launches MainActivity in Robolectric, opens each screen it starts,
// and prints every message MainActivity sends to Unity. Run: mvn -B test -Dtest=StartGame
// -Dsurefire.failIfNoSpecifiedTests=false
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralterel.xlzz.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer();
        System.setProperty("overseas.server", server.start());
        Robolectric.buildActivity(MainActivity.class).setup();
        int printed = 0;
        int after = -1;
        for (int i = 0; i < 300 && after != 0; i++, after--) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            }
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer").subList(printed, ShadowLog.getLogsForTag("UnityPlayer").size())) {
                System.out.println("Unity: " + item.msg);
                printed++;
                if (item.msg.contains("OnSDKLoginSuc")) {
                    after = 10;
                }
            }
        }
        server.stop();
    }
}

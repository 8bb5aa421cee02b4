/*
 * Checks SDK rules against the game launched by GameTestBase and its test server. The Play review
 * flow must fail unless the app was installed from Play. Billing response codes must map to fail
 * codes of the same name, and only some of them are reported to the server. Login errors must
 * carry the server's message or a fixed request error. Two tests do not launch the game:
 * SessionManager must tell each waiting login callback once, and a BaseFragment must get its view
 * back when popped off the back stack.
 */
package com.jaldezo.overseassdk;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient;
import com.jaldezo.overseassdk.base.BaseFragment;
import com.jaldezo.overseassdk.callback.GooglePlayFlowListener;
import com.jaldezo.overseassdk.callback.UserLoginCallBack;
import com.jaldezo.overseassdk.constant.GooglePayFailCode;
import com.jaldezo.overseassdk.engine.user.UserBean;
import com.jaldezo.overseassdk.http.basebean.BaseResultBean;
import com.jaldezo.overseassdk.http.callback.JsonCallBack;
import com.ralterel.xlzz.GameTestBase;
import com.ralterel.xlzz.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.GooglePayManager;
import unnamed.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class SdkRulesTest extends GameTestBase {
    @Test
    public void launchGooglePlayReviewsOnlyWhenInstalledFromPlay() {
        MainActivity game = launchGame();
        List<String> heard = new ArrayList<>();
        GooglePlayFlowListener listener = new GooglePlayFlowListener() {
            public void OnCompleteListener() {
                heard.add("complete");
            }

            public void OnErrorListener() {
                heard.add("error");
            }
        };
        // No installer is set yet, so this call must end in the error listener; the next call runs
        // after the installer becomes the Play Store package.
        OverseasSdkManager.getInstance().launchGooglePlay(game, listener);
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        OverseasSdkManager.getInstance().launchGooglePlay(game, listener);
        assertEquals(Arrays.asList("error", "complete"), heard);
    }

    @Test
    public void playResponseCodesMapToFailCodesAndSomeAreReported() throws Exception {
        launchGame();
        GooglePayManager pay = GooglePayManager.getInstance();
        for (String name : new String[]{"SERVICE_DISCONNECTED", "SERVICE_UNAVAILABLE", "BILLING_UNAVAILABLE",
                "ITEM_UNAVAILABLE", "DEVELOPER_ERROR", "ERROR", "FEATURE_NOT_SUPPORTED", "SERVICE_TIMEOUT",
                "ITEM_ALREADY_OWNED", "ITEM_NOT_OWNED"}) {
            // Reads the constant by its field name, so each enum name must match a
            // BillingResponseCode field exactly.
            int code = BillingClient.BillingResponseCode.class.getField(name).getInt(null);
            assertEquals(GooglePayFailCode.valueOf(name), pay.mapResponseCode(code));
        }
        // A code with no match, such as 99, falls back to FAIL_UNKNOWN_ERROR.
        assertEquals(GooglePayFailCode.FAIL_UNKNOWN_ERROR, pay.mapResponseCode(99));
        // Only its report to the server is checked; the mapped value is ignored.
        pay.mapResponseCode(BillingClient.BillingResponseCode.NETWORK_ERROR);
        Map<String, String> reported = new HashMap<>();
        reported.put("SERVICE_UNAVAILABLE", "Service Unavailable");
        reported.put("BILLING_UNAVAILABLE", "Settlement error");
        reported.put("FEATURE_NOT_SUPPORTED", "Device not supported");
        reported.put("SERVICE_TIMEOUT", "Service Timeout");
        reported.put("ITEM_ALREADY_OWNED", "Item Already Owned");
        reported.put("ITEM_NOT_OWNED", "Google Play Cache Obsolescence");
        // Unlike the names above, the network error is reported with the number 12 as its code and
        // its name as its description.
        reported.put("12", "NETWORK_ERROR");
        // Reports go out asynchronously; the four other mapped names and 99 must send none, so
        // seven reports are expected.
        waitFor(() -> server.payErrors.size() >= reported.size());
        Map<String, String> got = new HashMap<>();
        server.payErrors.forEach(e -> got.put(e.get("code"), e.get("desc")));
        assertEquals(reported, got);
        // The map would hide a code reported twice; matching the count rules that out.
        assertEquals(reported.size(), server.payErrors.size());
    }

    @Test
    public void serverRefusalGivesItsMessageAndNetworkErrorGivesRequestError() {
        launchGame();
        List<String> errors = new ArrayList<>();
        JsonCallBack<UserBean> callBack = new JsonCallBack<UserBean>() {
            public void onCallBackSuccess(BaseResultBean<UserBean> result) {
                errors.add("success");
            }

            public void onCallBackError(String error) {
                errors.add(error);
            }
        };
        // An unknown account: the server's refusal text reaches onCallBackError unchanged.
        ApiClient.getInstance().login(1, "nobody", "secret1", "", "", "", callBack);
        waitFor(() -> errors.size() == 1);
        // Port 1 on the loopback address normally refuses connections, so the next login fails
        // before reaching a server and must give "Request error".
        System.setProperty("overseas.server", "http://127.0.0.1:1");
        ApiClient.getInstance().login(1, "nobody", "secret1", "", "", "", callBack);
        waitFor(() -> errors.size() == 2);
        assertEquals(Arrays.asList("The account does not exist", "Request error"), errors);
    }

    /**
     * Logs each callback as its name followed by the call's arguments or outcome.
     */
    private UserLoginCallBack recorder(String name, List<String> heard) {
        return new UserLoginCallBack() {
            public void loginSuccess(String openId, String token) {
                heard.add(name + " " + openId + " " + token);
            }

            public void loginFail() {
                heard.add(name + " fail");
            }

            public void loginCancle() {
                heard.add(name + " cancel");
            }
        };
    }

    @Test
    public void finishedLoginTellsEachWaitingCallbackOnce() {
        List<String> heard = new ArrayList<>();
        SessionManager.getInstance().addLoginCallBack(recorder("a", heard));
        SessionManager.getInstance().addLoginCallBack(recorder("b", heard));
        // Trace: a and b hear u1, and the list is then empty. So u2 reaches nobody, c alone hears
        // the first close, and the second close and u3 reach nobody.
        SessionManager.getInstance().updateSession("u1", "t1");
        SessionManager.getInstance().onLoginSuccess("u2", "t2");
        SessionManager.getInstance().addLoginCallBack(recorder("c", heard));
        SessionManager.getInstance().onLoginClosed();
        SessionManager.getInstance().onLoginClosed();
        SessionManager.getInstance().updateSession("u3", "t3");
        assertEquals(Arrays.asList("a u1 t1", "b u1 t1", "c cancel"), heard);
    }

    @Test
    public void fragmentGetsItsViewBackWhenReturningFromTheBackStack() {
        FragmentManager fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        Page page = new Page();
        fragments.beginTransaction().add(android.R.id.content, page).commitNow();
        // Replacing takes the first page's view off the screen; popping the back stack must put it
        // back under a parent.
        fragments.beginTransaction().replace(android.R.id.content, new Page()).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();
        assertNotNull(page.getView().getParent());
    }

    /**
     * A bare BaseFragment with a platform layout and empty hooks.
     */
    public static class Page extends BaseFragment {
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        public void initViews() {
        }

        public void initData() {
        }

        public void initListeners() {
        }
    }
}

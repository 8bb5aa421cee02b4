/*
 * Drives MainActivity's in-game purchase path through StartPayStep against the stub Play Billing
 * client and the test backend, after logging in. Each test checks what reaches Unity, the
 * backend's order and pay-error records, the Play account's owned purchases and the analytics
 * logs. Unless a test calls PlayAccount.setPaid(true), the billing flow answers as cancelled.
 * Billing replies arrive later on the main thread, so tests poll with waitFor rather than
 * asserting at once.
 */
package com.ralterel.xlzz;

import com.android.billingclient.api.PlayAccount;
import com.jaldezo.overseassdk.engine.user.UserUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PayTest extends GameTestBase {
    /**
     * Every call passes the same arguments, so all orders share product gems_60 and game order
     * g-100; the backend fields checked below come from these arguments by position.
     */
    private void pay(MainActivity game) {
        game.StartPayStep("1", "4.99", "s9", "Server Nine", "r7", "Hero", "g-100", "Gem Pack", "gems_60", "https://n");
    }

    private boolean logged(String tag, String text) {
        // Substring match: true when any message logged under the tag contains the text.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    private long count(String message) {
        // Counts exact matches only, which lets a test tell a second cancel apart from the first.
        return unity().stream().filter(message::equals).count();
    }

    @Test
    public void unpaidPurchaseIsCancelledAndOneOrderRunsAtATime() {
        MainActivity game = loggedIn();
        pay(game);
        // The first order is still open here, so this call must be turned away with a toast
        // instead of creating a second backend order.
        pay(game);
        assertEquals("上一笔订单正在处理中, 请稍后", toast());
        // Code 11 with USER_CANCELED is what the backend receives for the unpaid flow.
        waitFor(() -> count("OnPayCancle gems_60") == 1 && server.payErrors.stream()
                .anyMatch(e -> "11".equals(e.get("code")) && "USER_CANCELED".equals(e.get("desc"))));
        assertEquals(1, server.orders.size());
        Map<String, String> order = server.orders.values().iterator().next().request;
        assertEquals("gems_60", order.get("product_id"));
        assertEquals("Gem Pack", order.get("product_name"));
        assertEquals("r7", order.get("role_id"));
        assertEquals("Hero", order.get("role_name"));
        assertEquals("s9", order.get("server_id"));
        assertEquals("g-100", order.get("game_order_id"));
        // Once the cancel has arrived, a new call is accepted again, giving a second order and a
        // second cancel.
        pay(game);
        waitFor(() -> count("OnPayCancle gems_60") == 2);
        assertEquals(2, server.orders.size());
    }

    @Test
    public void paidPurchaseIsReportedDeliveredAndConsumed() {
        MainActivity game = loggedIn();
        PlayAccount.setPaid(true);
        pay(game);
        waitFor(() -> unity().contains("OnPaySuccess gems_60"));
        BackendServer.Order order = server.orders.values().iterator().next();
        // The purchase leaves the owned list only after it is consumed with its token, which
        // follows delivery.
        waitFor(() -> order.delivered && PlayAccount.owned().isEmpty());
        assertTrue(logged("GooglePayUtils", "核销订单回调======" + order.purchase_token));
        assertTrue(logged("FirebaseAnalytics", "zcyx_purchase") && logged("FirebaseAnalytics", "role_id=r7"));
        assertTrue(logged("AppEventsLogger", "zcyx_purchase") && logged("AppEventsLogger", "price=4.99"));
    }

    @Test
    public void refusedOrderFailsAndFreesTheNextOrder() {
        MainActivity game = loggedIn();
        BackendServer.User user = server.users.get(UserUtils.getInstance().getUserUid());
        String token = user.token;
        // A stale token makes the backend refuse to create the order, which must reach Unity as
        // OnPayFail and be reported with code 12.
        user.token = "stale";
        pay(game);
        waitFor(() -> unity().contains("OnPayFail gems_60") && server.payErrors.stream()
                .anyMatch(e -> "12".equals(e.get("code")) && "Failed to create order".equals(e.get("desc"))));
        assertTrue(server.orders.isEmpty());
        // With the token restored, reaching the cancel shows that the failed order released the
        // one-at-a-time lock.
        user.token = token;
        pay(game);
        waitFor(() -> unity().contains("OnPayCancle gems_60"));
    }

    @Test
    public void resumeRedeliversAnOwnedUnconsumedPurchase() throws InterruptedException {
        MainActivity game = loggedIn();
        PlayAccount.setPaid(true);
        pay(game);
        // The main looper is not run here, so the order reply cannot reach the purchase yet.
        for (int i = 0; server.orders.isEmpty() && i < 1000; i++) {
            // Polls the backend directly for at most about 10 seconds (1000 × 10 ms).
            Thread.sleep(10);
        }
        BackendServer.Order order = server.orders.values().iterator().next();
        // Removing the order makes the first delivery fail with Unknown order, leaving the
        // purchase owned and unconsumed.
        server.orders.clear();
        waitFor(() -> unity().contains("OnPaySuccess gems_60") && logged("GooglePayUtils", "发货失败----Unknown order"));
        assertEquals(1, PlayAccount.owned().size());
        server.orders.put(order.order_number, order);
        // Pausing and resuming must trigger the recheck of owned purchases, which now finds the
        // restored order.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(game);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(game);
        idleFor(1500);
        waitFor(() -> order.delivered && PlayAccount.owned().isEmpty());
        assertFalse(order.purchase_token.isEmpty());
    }
}

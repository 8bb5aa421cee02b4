package com.ralterel.xlzz;

import com.jaldezo.overseassdk.engine.user.UserUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends GameTestBase {
    @Test
    public void firstLaunchInitsActivatesAndLogsInWithAQuickAccount() {
        MainActivity game = loggedIn();
        assertEquals(1, server.activations.size());
        assertEquals(server.contactEmail, UserUtils.getInstance().getContactEmail());
        assertTrue(game.IsSDKInitDone());
        String uid = UserUtils.getInstance().getUserUid();
        assertFalse(uid.isEmpty());
        assertEquals(uid, game.GetOpenID());
        assertEquals(server.users.get(uid).token, game.GetToken());
    }
}

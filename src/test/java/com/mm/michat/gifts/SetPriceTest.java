/*
 * A female member opens her price page for one call type and taps a tier. The test then polls the
 * saved field through AccountEndpoints. openPrices waits for the requested tier to show and checks
 * that no 标题 placeholder title remains. It draws the page before returning its decor view for the
 * taps.
 */
package com.mm.michat.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mm.michat.home.ui.activity.SetUserPriceActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;

import org.junit.Test;
import com.mm.michat.AppTest;

import stubs.apiserver.AccountEndpoints;

/** A woman sets her message price from the server's tiers; a tier her call record does not reach is refused. */
public class SetPriceTest extends AppTest {

    @Test
    public void chosenChatPriceIsSaved() throws Exception {
        View page = openPrices("chat", "5");
        assertTrue(tapRow(page, "5"));
        // The save is asynchronous, so the server field is polled until it reads 5.
        assertTrue(waitUntil(() -> "5".equals(AccountEndpoints.profileField(UserSession.getUserid(), "chatprice"))));
    }

    @Test
    public void lockedVideoTierIsRefused() throws Exception {
        // The 120 video tier is beyond her average call length, so a toast refuses it and
        // videoprice stays empty.
        View page = openPrices("video", "120");
        assertTrue(tapRow(page, "120"));
        assertEquals("平均通话时长不足，无法设置该阶段价格", toastText());
        assertEquals("", AccountEndpoints.profileField(UserSession.getUserid(), "videoprice"));
    }

    private View openPrices(String type, String tier) throws Exception {
        Activity home = launchHome("2");
        UserIntentManager.navToSetUserPrice(home, type);
        Activity prices = open(SetUserPriceActivity.class, nextScreen());
        View decor = prices.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(decor, tier) != null));
        assertNull(findText(decor, "标题"));
        draw(prices, "SetUserPriceActivity");
        return decor;
    }
}

package com.mm.michat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mm.michat.R;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.home.ui.activity.FastActivity2;
import com.mm.michat.home.entity.FastModel;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.apiserver.ChatEndpoints;

/** Gifts in a chat opened from HomeActivity: the gift panel, the server's answers, the gift message the peer gets. */
public class ChatGiftTest extends ChatAppTest {

    /** Opens the gift panel and picks the gift shown with this name. */
    private static View pickGift(Chat c, String name) throws Exception {
        tap(c.screen.findViewById(R.id.btn_sendgifts));
        View panel = c.screen.findViewById(R.id.sendGiftView);
        assertTrue(waitUntil(() -> panel.isShown() && findText(panel, name) != null));
        assertTrue(tapText(panel, name));
        return panel;
    }

    /** A gift picked and sent: the server takes its coins, the peer gets the gift message. */
    @Test
    public void giftIsSentAndThePeerGetsIt() throws Exception {
        Chat c = openChatWithNew("1");
        server().giveCoins(c.me[0], 100);
        View panel = pickGift(c, "玫瑰");
        draw(c.screen, "panel");

        tap(panel.findViewById(R.id.btn_gift_send));

        assertTrue(waitUntil(() -> ChatEndpoints.coinsOf(c.me[0]) == 90));
        assertGiftReceived(c, "玫瑰", 1);
    }

    /** A gift of 1000 coins or more is confirmed first (-999); "确认赠送" sends it again, confirmed. */
    @Test
    public void expensiveGiftIsConfirmedFirst() throws Exception {
        Chat c = openChatWithNew("1");
        server().giveCoins(c.me[0], 2000);
        tap(c.screen.findViewById(R.id.btn_sendgifts));
        View panel = c.screen.findViewById(R.id.sendGiftView);
        assertTrue(waitUntil(() -> findText(panel, "豪华") != null));
        tapText(panel, "豪华");
        assertTrue(waitUntil(() -> findText(panel, "跑车") != null));
        tapText(panel, "跑车");

        tap(panel.findViewById(R.id.btn_gift_send));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认赠送") != null));
        assertEquals(2000, ChatEndpoints.coinsOf(c.me[0]));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认赠送");

        assertTrue(waitUntil(() -> ChatEndpoints.coinsOf(c.me[0]) == 2000 - 1314));
        assertGiftReceived(c, "跑车", 1);
    }

    /** Without the coins, the server's recharge link (502) opens the quick recharge screen with its products; nothing is sent. */
    @Test
    public void giftWithoutCoinsOpensTheRechargeLink() throws Exception {
        Chat c = openChatWithNew("1");
        View panel = pickGift(c, "玫瑰");

        tap(panel.findViewById(R.id.btn_gift_send));

        android.content.Intent[] fast = new android.content.Intent[1];
        assertTrue(waitUntil(() -> (fast[0] = nextScreen(FastActivity2.class)) != null));
        java.util.ArrayList<FastModel> products = fast[0].getParcelableArrayListExtra("fastinfo");
        assertEquals("60金币", products.get(0).name);
        hold(500);
        runStartedServices();
        assertTrue(customsAs(c.peer[0], c.me[0]).isEmpty());
    }

    /** She asks for a gift in her message; he taps it, confirms the count, and the gift is sent to her. */
    @Test
    public void askedGiftIsSent() throws Exception {
        Chat c = openChatWithNew("1");
        server().giveCoins(c.me[0], 100);
        CustomMessage ask = new CustomMessage();
        ask.setAskGiftMessage("{\"id\":\"3\",\"name\":\"爱心\",\"price\":\"52\",\"url\":\"http://127.0.0.1:8009/gift/3.png\"}");
        TIMManager.sendMessageAs(c.peer[0], TIMConversationType.C2C, c.me[0], ask.getMessage());
        assertTrue(waitUntil(() -> findText(c.root(), "我想要爱心") != null));

        tapText(c.root(), "我想要爱心");
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rb_commitsend) != null));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rb_commitsend));

        assertTrue(waitUntil(() -> ChatEndpoints.coinsOf(c.me[0]) == 48));
        assertGiftReceived(c, "爱心", 1);
    }

    /** The gift message (UserAction 800) the peer holds last, for this gift and count. */
    private static void assertGiftReceived(Chat c, String name, int count) throws Exception {
        JSONObject[] got = new JSONObject[1];
        // The app asks for the sending service once the server's answer reaches it, which may be after the coins move.
        assertTrue(waitUntil(() -> {
            runStartedServices();
            return (got[0] = lastCustomAs(c.peer[0], c.me[0])) != null && got[0].optInt("UserAction") == 800;
        }));
        assertEquals(name, got[0].getJSONObject("CustomInfo").getString("name"));
        assertEquals(count, got[0].getJSONObject("CustomInfo").getInt("count"));
    }
}

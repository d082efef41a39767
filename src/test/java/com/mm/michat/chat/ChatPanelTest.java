package com.mm.michat.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.bean.TruthMessageSendBean;
import com.mm.michat.chat.entity.CustomMessage;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;
import java.util.List;

import stubs.apiserver.ChatEndpoints;

/** The chat's "+" panel: truth questions, photo requests, mini-games, the luck wheel. */
public class ChatPanelTest extends ChatAppTest {

    /** The custom messages of this kind (their Ext) that the peer holds, oldest first. */
    private static List<JSONObject> received(Chat c, String ext) throws Exception {
        List<JSONObject> all = customsAs(c.peer[0], c.me[0]);
        all.removeIf(o -> !ext.equals(o.optString("Ext")));
        return all;
    }

    /** "真心话" sends the server's next question; the peer gets the card with its title and answers. */
    @Test
    public void truthQuestionIsSent() throws Exception {
        Chat c = openChatWithNew("1");

        panelEntry(c, R.id.btn_plus, "真心话");

        assertTrue(waitUntil(() -> received(c, "truth").size() == 1));
        JSONObject q = received(c, "truth").get(0);
        assertEquals("第一次约会你会选择？", q.getString("tt"));
        assertEquals("逛公园", new JSONArray(q.getString("ct")).getString(1));
        draw(c.screen, "truth");
    }

    /** Three questions may wait for an answer; the fourth is refused ("对方尚未回答"). */
    @Test
    public void fourthUnansweredTruthQuestionIsRefused() throws Exception {
        Chat c = openChatWithNew("1");
        for (int n = 1; n <= 3; n++) {
            int sent = n;
            panelEntry(c, R.id.btn_plus, "真心话");
            assertTrue(waitUntil(() -> received(c, "truth").size() == sent));
        }

        panelEntry(c, R.id.btn_plus, "真心话");

        assertTrue(waitUntil(() -> "对方尚未回答，请稍后再试".equals(toastText())));
        hold(300);
        assertEquals(3, received(c, "truth").size());
    }

    /** Her question shows as a card; the answer he taps goes back to her as the reply. */
    @Test
    public void truthQuestionIsAnsweredOnTheCard() throws Exception {
        Chat c = openChatWithNew("1");
        TruthMessageSendBean q = new TruthMessageSendBean();
        q.tt = "你更喜欢哪种旅行？";
        q.ct = "[\"说走就走\",\"做好攻略\",\"跟团省心\"]";
        TIMManager.sendMessageAs(c.peer[0], TIMConversationType.C2C, c.me[0], new CustomMessage(q, false).getMessage());
        assertTrue(waitUntil(() -> findText(c.root(), "做好攻略") != null));

        tapText(c.root(), "做好攻略");

        assertTrue(waitUntil(() -> received(c, "truthreply").size() == 1));
        assertEquals("做好攻略", received(c, "truthreply").get(0).getString("cr"));
    }

    /** His request for a photo shows as a card; she picks a photo, it is uploaded and sent, and it takes the request's place. */
    @Test
    public void askedPhotoIsSent() throws Exception {
        Chat c = openChatWithNew("2");
        TIMManager.sendMessageAs(c.peer[0], TIMConversationType.C2C, c.me[0], new CustomMessage("askPhotoPay").getMessage());
        View[] commit = new View[1];
        assertTrue(waitUntil(() -> (commit[0] = c.screen.findViewById(R.id.tv_receive_demandpho_commit)) != null && commit[0].isShown()));
        draw(c.screen, "request");

        tap(commit[0]);
        Intent picker = nextScreen();
        byte[] photo = jpeg(0xFF33AA66);
        shadowOf(c.screen).receiveResult(picker, Activity.RESULT_OK, pickedCompressedPhoto("asked.jpg", photo));

        assertTrue(waitUntil(() -> received(c, "askPhoto").size() == 1));
        assertArrayEquals(photo, fetch(received(c, "askPhoto").get(0).getString("url")));
        assertTrue(waitUntil(() -> c.screen.findViewById(R.id.iv_send_demandpho_result).isShown()
                && !c.screen.findViewById(R.id.tv_receive_demandpho_commit).isShown()));
    }

    /** "猜拳" and "骰子" send the result the app drew; the peer gets it and the chat shows that hand, then that die. */
    @Test
    public void miniGamesSendTheirResult() throws Exception {
        Chat c = openChatWithNew("1");
        int[] hands = {R.drawable.jsb_j, R.drawable.jsb_s, R.drawable.jsb_b};
        int[] dice = {R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3, R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6};

        panelEntry(c, R.id.btn_plus, "猜拳");
        assertTrue(waitUntil(() -> received(c, "ext_SmallGame").size() == 1));
        JSONObject hand = received(c, "ext_SmallGame").get(0);
        assertEquals("caiquan", hand.getString("gameType"));
        assertTrue(waitUntil(() -> showsGame(c.root(), hands[Integer.parseInt(hand.getString("gameResult")) - 1])));

        panelEntry(c, R.id.btn_plus, "骰子");
        assertTrue(waitUntil(() -> received(c, "ext_SmallGame").size() == 2));
        JSONObject die = received(c, "ext_SmallGame").get(1);
        assertEquals("touzi", die.getString("gameType"));
        assertTrue(waitUntil(() -> showsGame(c.root(), dice[Integer.parseInt(die.getString("gameResult")) - 1])));
        draw(c.screen, "games");
    }

    /**
     * "幸运转盘" opens the wheel; an 爱心 sent from its gift card earns a lucky coupon, and one turn of the wheel
     * spends it on the prize the server drew and put in the backpack.
     */
    @Test
    public void luckWheelTurnsForAPrize() throws Exception {
        Chat c = openChatWithNew("1");
        server().giveCoins(c.me[0], 100);

        panelEntry(c, R.id.btn_plus, "幸运转盘");
        View[] wheel = new View[1];
        assertTrue(waitUntil(() -> c.screen.getSupportFragmentManager().findFragmentByTag("luckturntable") != null
                && (wheel[0] = c.screen.getSupportFragmentManager().findFragmentByTag("luckturntable").getView()) != null && findText(wheel[0], "转1次") != null));
        tap(wheel[0].findViewById(R.id.tv_get_coupon));
        tap(wheel[0].findViewById(R.id.tv_send));
        assertTrue(waitUntil(() -> ChatEndpoints.luckCoupons(c.me[0]) == 1
                && "1".equals(((TextView) wheel[0].findViewById(R.id.tv_mycoupon)).getText().toString())));

        tap(wheel[0].findViewById(R.id.layout_turn1));
        tap(((ViewGroup) wheel[0].findViewById(R.id.wheelSurfView)).getChildAt(1));
        assertTrue(waitUntil(() -> ChatEndpoints.luckCoupons(c.me[0]) == 0));

        // The wheel turns on the looper's clock until it stops on the prize.
        assertTrue(waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return wheel[0].findViewById(R.id.layout_send_result).isShown();
        }));
        assertEquals("0", ((TextView) wheel[0].findViewById(R.id.tv_mycoupon)).getText().toString());
        int prizes = 0;
        for (String gift : new String[]{"1", "2", "3", "11", "12"}) {
            prizes += ChatEndpoints.backpackCount(c.me[0], gift);
        }
        assertTrue(prizes > 0);
    }

    /** Whether a game picture under root shows the given drawable. */
    private static boolean showsGame(View root, int drawable) {
        if (root.getId() == R.id.iv_game && root.isShown() && root.getBackground() instanceof BitmapDrawable) {
            return ((BitmapDrawable) root.getBackground()).getBitmap()
                    .sameAs(BitmapFactory.decodeResource(root.getResources(), drawable));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsGame(((ViewGroup) root).getChildAt(i), drawable)) return true;
            }
        }
        return false;
    }
}

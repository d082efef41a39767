package com.mm.michat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mm.michat.R;
import com.mm.michat.chat.bean.TruthMessageSendBean;
import com.mm.michat.chat.entity.CustomMessage;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** C8-C11: the chat's "+" panel: truth questions, photo requests, mini-games, the luck wheel. */
public class ChatPanelTest extends ChatAppTest {

    /** The custom messages of this kind (their Ext) that the peer holds, oldest first. */
    private static List<JSONObject> received(Chat c, String ext) throws Exception {
        List<JSONObject> all = customsAs(c.peer[0], c.me[0]);
        all.removeIf(o -> !ext.equals(o.optString("Ext")));
        return all;
    }

    /** C8: "真心话" sends the server's next question; the peer gets the card with its title and answers. */
    @Test
    public void truthQuestionIsSent() throws Exception {
        Chat c = openChatWithNew("1");

        panelEntry(c, R.id.btn_plus, "真心话");

        assertTrue(waitUntil(() -> received(c, "truth").size() == 1));
        JSONObject q = received(c, "truth").get(0);
        assertEquals("第一次约会你会选择？", q.getString("tt"));
        assertEquals("逛公园", new JSONArray(q.getString("ct")).getString(1));
        draw(c.screen, "C8-truth");
    }

    /** C8: three questions may wait for an answer; the fourth is refused ("对方尚未回答"). */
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

    /** C8: her question shows as a card; the answer he taps goes back to her as the reply. */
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
}

package com.mm.michat.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.mm.michat.R;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import org.junit.Test;

/** A member watches a blind-date room and goes on the mic as a guest. */
public class GuestOnMicTest extends CollectAppTest {

    /** A man applies for the mic; once the host agrees he takes the man's seat and pays; he leaves the mic, then the room. */
    @Test
    public void manGoesOnMicAndLeaves() throws Exception {
        String[] host = server().newMember("2");
        String roomId = openRoom(host, "1");
        hostZego = hostDevice(host, roomId, new java.util.ArrayList<>());
        String[] man = phoneMember("1");
        server().giveCoins(man[0], 100);
        launch();
        runImService();
        ZegoLiveActivityK1 room = enterRoom(host, roomId);
        assertTrue(waitUntil(() -> members(host, roomId).toString().contains(man[0])));

        tap(room.findViewById(R.id.request_love_person));
        assertTrue(waitUntil(() -> "申请成功".equals(toastText())));
        assertEquals(1, members(host, roomId).get("apply_num").getAsInt());

        // The host agrees: the host's app tells him over IM.
        JsonObject agree = new JsonObject();
        agree.addProperty("Ext", "agree_on_mic");
        agree.addProperty("userId", host[0]);
        agree.addProperty("room_id", roomId);
        agree.addProperty("nickName", host[3]);
        agree.addProperty("sex", "2");
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(agree.toString().getBytes("UTF-8"));
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        TIMManager.sendMessageAs(host[0], TIMConversationType.C2C, man[0], msg);
        assertTrue(waitUntil(() -> members(host, roomId).has("man")));
        assertEquals(man[0], members(host, roomId).getAsJsonObject("man").get("userid").getAsString());
        assertEquals(80, reply(post(man, "/dating/join_room.php", "room_id", roomId, "anchor", host[0])).get("goldcoin").getAsInt());

        // His seat's own icon shows once the answer to his app's start has come back.
        assertTrue(waitUntil(() -> room.findViewById(R.id.iv_offline_user).getVisibility() == android.view.View.VISIBLE));
        tap(room.findViewById(R.id.iv_offline_user));
        assertTrue(waitUntil(() -> !members(host, roomId).has("man")));
        tap(room.findViewById(R.id.img_live_exit));
        assertTrue(waitUntil(() -> !members(host, roomId).toString().contains(man[0])));
    }

    /** A man without coins applies: the server's refusal opens its recharge page. */
    @Test
    public void applyWithoutCoinsOpensRecharge() throws Exception {
        String[] host = server().newMember("2");
        String roomId = openRoom(host, "1");
        hostZego = hostDevice(host, roomId, new java.util.ArrayList<>());
        phoneMember("1");
        launch();
        ZegoLiveActivityK1 room = enterRoom(host, roomId);
        while (nextScreen() != null) ;
        tap(room.findViewById(R.id.request_love_person));
        Intent recharge = awaitScreen();
        assertEquals(PayMoneyActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(0, members(host, roomId).get("apply_num").getAsInt());
    }

    private static JsonObject members(String[] host, String roomId) throws Exception {
        return reply(post(host, "/dating/member_list.php", "room_id", roomId));
    }
}

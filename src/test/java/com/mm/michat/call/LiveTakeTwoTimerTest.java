package com.mm.michat.call;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mm.michat.chat.service.LiveTakeTwoTimer;
import com.mm.michat.liveroom.LiveAppTest;
import com.mm.michat.message.SendKeepAliveMessage;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** A member going live starts the room's heartbeat to the keep-alive user; it stops when she ends the room. */
public class LiveTakeTwoTimerTest extends LiveAppTest {

    @Test
    public void heartbeatReachesKeepAliveUserUntilTheRoomEnds() throws Exception {
        String[] host = signIn("2");
        launch();
        runImService();
        String[] room = new String[1];
        ActivityController<ZegoLiveActivity> screen = hostRoom(host, room);

        assertTrue(waitUntil(() -> heartbeats(host[0], room[0]) > 0));
        endLive(screen);
        assertNull(LiveTakeTwoTimer.heartTimer);
    }

    /** The live-room heartbeats (Ext live_heart) of this room the keep-alive user got from userid. */
    private static int heartbeats(String userid, String roomId) throws Exception {
        int n = 0;
        for (TIMMessage m : TIMManager.messagesAs(SendKeepAliveMessage.keepAliveUserId, userid)) {
            if (m.getElement(0) instanceof TIMCustomElem) {
                JSONObject heart = new JSONObject(new String(((TIMCustomElem) m.getElement(0)).getData(), "UTF-8"));
                if (roomId.equals(heart.optString("roomId")) && "live_heart".equals(heart.optString("Ext"))) n++;
            }
        }
        return n;
    }
}

package com.mm.michat.zego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonObject;
import com.mm.michat.liveroom.LiveAppTest;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** R5: a viewer enters a live room: the server counts them in it and the anchor's room hears the entry. */
public class WatchLiveRoomTest extends LiveAppTest {

    @Test
    public void viewerEntersRoom() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "r5room" + anchor[0];
        goLive(anchor, roomId);
        List<String> heard = new ArrayList<>();
        ZegoLiveRoom anchorRoom = anchorDevice(anchor, roomId, heard);

        String[] viewer = signIn("1");
        org.robolectric.android.controller.ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);

        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));
        assertTrue(waitUntil(() -> heard.toString().contains(viewer[0])));
        leaveRoom(screen);
        anchorRoom.logoutRoom();
    }

    /** The anchor's device: in the room, publishing its stream (the room id), keeping the room messages it hears. */
    static ZegoLiveRoom anchorDevice(String[] anchor, String roomId, List<String> heard) {
        ZegoLiveRoom.setUser(anchor[0], anchor[3]);
        ZegoLiveRoom zego = new ZegoLiveRoom();
        zego.setZegoIMCallback(new IZegoIMCallback() {
            public void onUserUpdate(ZegoUserState[] userList, int updateType) {
            }

            public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messageList) {
                for (ZegoRoomMessage m : messageList) heard.add(m.content);
            }

            public void onUpdateOnlineCount(String roomID, int onlineCount) {
            }

            public void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] messageList) {
                for (ZegoBigRoomMessage m : messageList) heard.add(m.content);
            }
        });
        zego.loginRoom(roomId, 1, null);
        zego.startPublishing(roomId, anchor[3], 0);
        return zego;
    }

    static String onlineIds(String[] member, String roomId) throws Exception {
        return post(member, "/livecase/new_member_list.php", "room_id", roomId);
    }
}

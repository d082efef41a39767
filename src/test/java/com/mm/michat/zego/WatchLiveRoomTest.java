/*
 * Puts an anchor live on the test server and connects the anchor's own room device, then has a
 * signed-in viewer open that room on the app and waits until both the server's online list and the
 * anchor's device show the viewer's id.
 */
package com.mm.michat.zego;

import static org.junit.Assert.assertTrue;


import com.mm.michat.liveroom.LiveAppTest;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A viewer enters a live room: the server counts them in it and the anchor's room hears the entry. */
public class WatchLiveRoomTest extends LiveAppTest {

    @Test
    public void viewerEntersRoom() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "room" + anchor[0];
        goLive(anchor, roomId);
        List<String> heard = new ArrayList<>();
        ZegoLiveRoom anchorRoom = device(anchor, anchor, roomId, heard);

        String[] viewer = signIn("1");
        org.robolectric.android.controller.ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);

        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));
        // Matches against the whole list's toString, so any recorded entry that contains the
        // viewer's id passes the wait.
        assertTrue(waitUntil(() -> heard.toString().contains(viewer[0])));
        leaveRoom(screen);
        anchorRoom.logoutRoom();
    }
}

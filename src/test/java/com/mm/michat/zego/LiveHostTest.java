package com.mm.michat.zego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.liveroom.LiveAppTest;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The anchor's side of a live room: share (R23), go live and pause (R24), end (R25). */
public class LiveHostTest extends LiveAppTest {

    /**
     * R23: a viewer shares the room to WeChat from the room's share sheet: the anchor's room hears it, the server
     * keeps the share (WeChat's stand-in answers that WeChat is not installed).
     */
    @Test
    public void shareTheRoom() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "r23room" + anchor[0];
        goLive(anchor, roomId);
        List<String> heard = new ArrayList<>();
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, heard);
        String[] viewer = signIn("1");
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        tapMenu(root, "share");
        View sheet = shownDialog(screen.get()).getDialog().getWindow().getDecorView();
        tap(sheet.findViewById(R.id.mRlWechat));
        assertTrue(waitUntil(() -> heard.toString().contains("分享了直播间")));
        assertTrue(waitUntil(() -> stubs.apiserver.SocialEndpoints.sharesOf(viewer[0]).contains("wxfriend")));
        leaveRoom(screen);
        anchorDevice.logoutRoom();
    }

    /**
     * R24, R25: the anchor goes live from her pre-live screen and a viewer's device plays her stream; away from the
     * app for over a second, the viewer hears she left for a while and her stream stops, and it plays again when
     * she is back. She ends the live: the summary shows her viewers and the coins' worth of her gifts.
     */
    @Test
    public void goLivePauseAndEnd() throws Exception {
        String[] host = signIn("2");
        launch();
        String[] room = new String[1];
        ActivityController<ZegoLiveActivity> screen = hostRoom(host, room);
        String[] viewer = server().newMember("1");
        server().giveCoins(viewer[0], 100);
        List<String> heard = new ArrayList<>();
        ZegoLiveRoom viewerDevice = device(viewer, host, room[0], heard);
        List<Integer> played = new ArrayList<>();
        viewerDevice.setZegoLivePlayerCallback(new com.zego.zegoliveroom.callback.IZegoLivePlayerCallback() {
            public void onPlayStateUpdate(int stateCode, String streamID) {
                played.add(stateCode);
            }

            public void onPlayQualityUpdate(String streamID, com.zego.zegoliveroom.entity.ZegoPlayStreamQuality quality) {
            }

            public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
            }

            public void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID) {
            }

            public void onVideoSizeChangedTo(String streamID, int width, int height) {
            }
        });
        viewerDevice.startPlayingStream(room[0], null);
        assertTrue(waitUntil(() -> played.size() == 1 && played.get(0) == 0));
        assertTrue(post(viewer, "/gift/send_gift.php", "userid", host[0], "giftid", "3", "count", "1", "immode", "live", "room_id", room[0]).contains("\"errno\":0"));

        android.app.ActivityManager.RunningAppProcessInfo app = new android.app.ActivityManager.RunningAppProcessInfo(
                screen.get().getPackageName(), 1, null);
        app.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        Shadows.shadowOf((android.app.ActivityManager) screen.get().getSystemService(Activity.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(app));
        screen.pause();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(heard.toString(), waitUntil(() -> heard.toString().contains("主播暂时离开")));
        viewerDevice.startPlayingStream(room[0], null);
        assertTrue(waitUntil(() -> played.size() == 2 && played.get(1) != 0));
        app.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        screen.resume();
        viewerDevice.startPlayingStream(room[0], null);
        assertTrue(waitUntil(() -> played.size() == 3 && played.get(2) == 0));

        endLive(screen);
        Intent summary = nextScreen(com.mm.michat.liveroom.ui.HostExitActivity.class);
        Activity exit = open(com.mm.michat.liveroom.ui.HostExitActivity.class, summary);
        android.widget.TextView got = exit.findViewById(R.id.txt_recv_total);
        assertTrue(waitUntil(() -> "52".equals(got.getText().toString())));
        assertEquals("1", ((android.widget.TextView) exit.findViewById(R.id.txt_watch_num)).getText().toString());
        draw(exit, "R25-summary");
        viewerDevice.logoutRoom();
    }

}

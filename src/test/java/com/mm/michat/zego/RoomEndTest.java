package com.mm.michat.zego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.liveroom.LiveAppTest;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.ui.NoLiveAnchorActivity;
import com.mm.michat.liveroom.ui.RecommendAnchorActivity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** When the room one watches ends (R3). Every test ends the rooms it opened, so a room left live is one of its own. */
public class RoomEndTest extends LiveAppTest {

    /** R3: the anchor ends her live; the viewer's room closes on the recommendations, whose other room he enters. */
    @Test
    public void recommendationsWhenTheRoomEnds() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "r3room" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        String[] other = server().newMember("2");
        goLive(other, "r3other" + other[0]);
        String[] viewer = signIn("1");
        launch();
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        post(anchor, "/livecase/end_live.php", "room_id", roomId);
        anchorDevice.logoutRoom();
        Intent next = awaitScreen();
        assertEquals(RecommendAnchorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(waitUntil(() -> screen.get().isFinishing()));
        Activity recommend = open(RecommendAnchorActivity.class, next);
        View root = recommend.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(root, other[3]) != null));
        draw(recommend, "R3-recommendations");
        android.support.v7.widget.RecyclerView list = find(root, android.support.v7.widget.RecyclerView.class);
        tap(list.getChildAt(0).findViewById(R.id.img_cover));
        Intent room = awaitScreen();
        assertEquals(ZegoLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("r3other" + other[0], ((LiveListInfo) room.getParcelableExtra("LiveListInfo")).room_id);
        screen.destroy();
        post(other, "/livecase/end_live.php", "room_id", "r3other" + other[0]);
    }

    /** R3: with no other room live, the ended room's anchor is shown alone, and the viewer follows her from there. */
    @Test
    public void noOtherRoomLive() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "r3last" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        String[] viewer = phoneMember("1");
        launch();
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        post(anchor, "/livecase/end_live.php", "room_id", roomId);
        anchorDevice.logoutRoom();
        Intent next = awaitScreen();
        assertEquals(NoLiveAnchorActivity.class.getName(), next.getComponent().getClassName());
        Activity noLive = open(NoLiveAnchorActivity.class, next);
        draw(noLive, "R3-no-live");
        assertNotNull(findText(noLive.getWindow().getDecorView(), anchor[3]));
        tap(noLive.findViewById(R.id.rb_attention));
        assertTrue(waitUntil(() -> post(viewer, "/friend/get_follow_list.php", "type", "follow").contains(anchor[0])));
        screen.destroy();
    }
}

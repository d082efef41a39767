/*
 * Drives the live-room client end to end against a test server to see where the viewer lands when
 * a room ends, after a swipe, after a drawer tap or after a PK jump. Each test first posts to put
 * anchors live and joins each anchor's own ZegoLiveRoom device to her room. It then opens the
 * viewer's room screen and confirms the move through the server's online lists rather than the
 * screen alone. The steps run in order: a room is ended or left only after the viewer is listed
 * online in it. Every room a test started is ended by an end_live post before the test returns.
 */
package com.mm.michat.zego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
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

import java.time.Duration;
import java.util.ArrayList;

/**
 * Going from one room to another: when the room ends, by swiping or from the right drawer. Every test
 * ends the rooms it opened, so a room live during a test is one of its own.
 */
public class RoomEndTest extends LiveAppTest {

    /** The anchor ends her live; the viewer's room closes on the recommendations, whose other room he enters. */
    @Test
    public void recommendationsWhenTheRoomEnds() throws Exception {
        // newMember gets "2" for each anchor, and signIn or phoneMember gets "1" for viewers.
        // Index 0 of the returned array is used as the member id in room ids and online lists.
        // Index 3 is the name looked for on screen.
        String[] anchor = server().newMember("2");
        String roomId = "room" + anchor[0];
        goLive(anchor, roomId);
        // The anchor's device joins her room and is logged out only after end_live is posted, the
        // order of an anchor ending her show.
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        // A second live room gives the recommendations a room to offer besides the ended one.
        String[] other = server().newMember("2");
        goLive(other, "other" + other[0]);
        String[] viewer = signIn("1");
        launch();
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        // The viewer must be listed online before the room ends; otherwise the end would hit a
        // room he never joined.
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        post(anchor, "/livecase/end_live.php", "room_id", roomId);
        anchorDevice.logoutRoom();
        // awaitScreen returns the next Intent started. Its component names the screen the ended
        // room led to, RecommendAnchorActivity here because another room is still live.
        Intent next = awaitScreen();
        assertEquals(RecommendAnchorActivity.class.getName(), next.getComponent().getClassName());
        // The ended room's screen must finish rather than stay under the recommendations.
        assertTrue(waitUntil(() -> screen.get().isFinishing()));
        Activity recommend = open(RecommendAnchorActivity.class, next);
        View root = recommend.getWindow().getDecorView();
        // The other anchor's name appearing shows the recommendations were loaded from the server.
        assertTrue(waitUntil(() -> findText(root, other[3]) != null));
        draw(recommend, "recommendations");
        android.support.v7.widget.RecyclerView list = find(root, android.support.v7.widget.RecyclerView.class);
        // Row 0 is the other anchor's room, since no other room is live during the test.
        tap(list.getChildAt(0).findViewById(R.id.img_cover));
        Intent room = awaitScreen();
        assertEquals(ZegoLiveActivity.class.getName(), room.getComponent().getClassName());
        // The LiveListInfo extra carries the room to enter; its room_id must be the other room,
        // not the ended one.
        assertEquals("other" + other[0], ((LiveListInfo) room.getParcelableExtra("LiveListInfo")).room_id);
        // This Intent is never opened, so cleanup only destroys the first screen and ends the
        // second room.
        screen.destroy();
        post(other, "/livecase/end_live.php", "room_id", "other" + other[0]);
    }

    /** With no other room live, the ended room's anchor is shown alone, and the viewer follows her from there. */
    @Test
    public void noOtherRoomLive() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "last" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        String[] viewer = phoneMember("1");
        launch();
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        post(anchor, "/livecase/end_live.php", "room_id", roomId);
        anchorDevice.logoutRoom();
        Intent next = awaitScreen();
        // With no other room live, the ended room leads to NoLiveAnchorActivity instead of the
        // recommendations.
        assertEquals(NoLiveAnchorActivity.class.getName(), next.getComponent().getClassName());
        Activity noLive = open(NoLiveAnchorActivity.class, next);
        draw(noLive, "no-live");
        assertNotNull(findText(noLive.getWindow().getDecorView(), anchor[3]));
        // Tapping rb_attention follows the ended anchor, and the server's follow list for the
        // viewer must then hold her id.
        tap(noLive.findViewById(R.id.rb_attention));
        assertTrue(waitUntil(() -> post(viewer, "/friend/get_follow_list.php", "type", "follow").contains(anchor[0])));
        screen.destroy();
    }

    /** A swipe up enters the next live room; the right drawer's list takes the viewer back to the first. */
    @Test
    public void switchRoomsBySwipeAndDrawer() throws Exception {
        String[] first = server().newMember("2");
        String[] second = server().newMember("2");
        goLive(first, "first" + first[0]);
        goLive(second, "second" + second[0]);
        ZegoLiveRoom firstDevice = device(first, first, "first" + first[0], new ArrayList<>());
        ZegoLiveRoom secondDevice = device(second, second, "second" + second[0], new ArrayList<>());
        String[] viewer = signIn("1");
        ActivityController<ZegoLiveActivity> screen = enterRoom(first, "first" + first[0]);
        View root = screen.get().getWindow().getDecorView();
        assertTrue(waitUntil(() -> onlineIds(first, "first" + first[0]).contains(viewer[0])));

        ViewPager pages = root.findViewById(R.id.view_pager);
        // The pager has one page per live room, so a count of 2 means both rooms are loaded and
        // page 1 exists.
        assertTrue(waitUntil(() -> pages.getAdapter().getCount() == 2));
        // Jumps to page 1 without animation, then runs the main looper for a second so the page
        // change's posted work runs.
        pages.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A switch counts only when the viewer is online in the second room and already gone from
        // the first, both in the same check.
        assertTrue(waitUntil(() -> onlineIds(second, "second" + second[0]).contains(viewer[0])
                && !onlineIds(first, "first" + first[0]).contains(viewer[0])));

        DrawerLayout drawer = root.findViewById(R.id.drawer_layout);
        // Opens the right drawer at once, without animation.
        drawer.openDrawer(Gravity.RIGHT, false);
        View drawerList = root.findViewById(R.id.recycle_view);
        assertTrue(waitUntil(() -> findText(drawerList, first[3]) != null));
        draw(screen.get(), "drawer");
        // tapRow returns false when no row shows her name.
        assertTrue(tapRow(drawerList, first[3]));
        // The drawer slides closed over the next frames, then the pager scrolls to the room.
        frames(root, 2000);
        assertTrue(waitUntil(() -> onlineIds(first, "first" + first[0]).contains(viewer[0])
                && !onlineIds(second, "second" + second[0]).contains(viewer[0])));
        // Cleanup order: leave the screen, log out both anchor devices, then end both rooms on the
        // server.
        leaveRoom(screen);
        firstDevice.logoutRoom();
        secondDevice.logoutRoom();
        post(first, "/livecase/end_live.php", "room_id", "first" + first[0]);
        post(second, "/livecase/end_live.php", "room_id", "second" + second[0]);
    }

    /**
     * In the room of an anchor in a PK, the viewer sees the heads of her PK's top givers and opens their list; then
     * he takes the way to the other anchor's room and is in it.
     */
    @Test
    public void jumpToThePkPartner() throws Exception {
        String[] first = server().newMember("2");
        String[] second = server().newMember("2");
        String firstRoom = "pk" + first[0];
        String secondRoom = "pk" + second[0];
        goLive(first, firstRoom);
        goLive(second, secondRoom);
        ZegoLiveRoom firstDevice = device(first, first, firstRoom, new ArrayList<>());
        ZegoLiveRoom secondDevice = device(second, second, secondRoom, new ArrayList<>());
        // The first anchor invites the second with live_pk_check, and the second accepts with
        // live_pk_start, so both rooms are in one PK.
        assertTrue(post(first, "/livecase/live_pk_check.php", "room_id", firstRoom, "to_room_id", secondRoom, "beInvite", second[0]).contains("\"errno\":0"));
        assertTrue(post(second, "/livecase/live_pk_start.php", "room_id", firstRoom, "to_room_id", secondRoom).contains("\"errno\":0"));
        // A separate giver with 100 coins joins the first room and sends gift 3 there, giving the
        // PK a top giver to list.
        String[] giver = server().newMember("1");
        server().giveCoins(giver[0], 100);
        post(giver, "/livecase/new_add_live_member.php", "room_id", firstRoom, "anchor", first[0]);
        assertTrue(post(giver, "/gift/send_gift.php", "userid", first[0], "giftid", "3", "count", "1", "immode", "live", "room_id", firstRoom).contains("\"errno\":0"));
        String[] viewer = signIn("1");
        ActivityController<ZegoLiveActivity> screen = enterRoom(first, firstRoom);
        View root = screen.get().getWindow().getDecorView();
        ViewPager pages = root.findViewById(R.id.view_pager);
        // ll_other_anchor is the way to the partner's room. It is waited for together with the
        // second pager page it leads to.
        assertTrue(waitUntil(() -> pages.getAdapter().getCount() == 2 && root.findViewById(R.id.ll_other_anchor).isShown()));
        android.view.ViewGroup heads = root.findViewById(R.id.ll_pk_ranklist_left);
        // Three head views are expected in the left rank list, though only one member gave.
        assertTrue(waitUntil(() -> heads.isShown() && heads.getChildCount() == 3));
        draw(screen.get(), "pk-givers");
        tap(heads.getChildAt(0));
        // The tapped head opens the PkRankList dialog, which must list the giver. It is dismissed
        // before the next tap.
        View givers = dialog(screen.get(), "PkRankList");
        assertTrue(waitUntil(() -> findText(givers, giver[3]) != null));
        ((android.support.v4.app.DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("PkRankList")).dismiss();

        tap(root.findViewById(R.id.ll_other_anchor));
        // The pager scrolls to her room over the next frames.
        frames(root, 2000);
        assertTrue(waitUntil(() -> onlineIds(second, secondRoom).contains(viewer[0]) && !onlineIds(first, firstRoom).contains(viewer[0])));
        // The PK is ended with live_pk_over before the rooms themselves are ended.
        post(first, "/livecase/live_pk_over.php", "room_id", firstRoom, "to_room_id", secondRoom);
        leaveRoom(screen);
        firstDevice.logoutRoom();
        secondDevice.logoutRoom();
        post(first, "/livecase/end_live.php", "room_id", firstRoom);
        post(second, "/livecase/end_live.php", "room_id", secondRoom);
    }
}

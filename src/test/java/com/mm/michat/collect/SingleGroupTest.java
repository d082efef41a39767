/*
 * Drives a host's single group from both sides, the viewer's and the host's, through the room's UI
 * and checks the result on the server. Each test creates its members on the server, opens the room
 * as a viewer or as the host, and then waits for dialogs that it finds by name. group() reads
 * membership from the host's list endpoint, so a join or a leave counts only once the server has
 * recorded it.
 */
package com.mm.michat.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mm.michat.R;
import com.mm.michat.collect.activity.MyselfUserInfoforXianqinActivity;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;

import org.junit.Test;

import java.util.ArrayList;

/** The matchmaker's single group. */
public class SingleGroupTest extends CollectAppTest {

    /** After a minute in the room a viewer is asked to join the host's single group; he joins, finds himself listed and leaves it. */
    @Test
    public void viewerJoinsAndLeavesTheSingleGroup() throws Exception {
        String[] host = server().newMember("2");
        ZegoLiveActivityK1 room = viewerInRoom(host, new ArrayList<>());
        String me = com.mm.michat.login.entity.UserSession.getUserid();
        // The wait is 61, one past the minute, so that the join_single dialog has had time to
        // appear before it is awaited.
        settle(61);
        View prompt = awaitDialog(room, "join_single");
        tap(prompt.findViewById(R.id.rb_join));
        // Membership is checked in the host's list rather than in the UI. group() returns the raw
        // response text, so contains(me) matches the user id anywhere in that text.
        assertTrue(waitUntil(() -> group(host).contains(me)));

        tap(room.findViewById(R.id.rl_single));
        View list = awaitDialog(room, "single_dog");
        assertTrue(waitUntil(() -> findText(list, "退出单身团") != null));
        tap(findText(list, "退出单身团"));
        assertTrue(waitUntil(() -> !group(host).contains(me)));
    }

    /** A tap on the host's photo in the single-group prompt opens the host's profile. */
    @Test
    public void promptPhotoOpensTheHostsProfile() throws Exception {
        String[] host = server().newMember("2");
        ZegoLiveActivityK1 room = viewerInRoom(host, new ArrayList<>());
        settle(61);
        View prompt = awaitDialog(room, "join_single");
        tap(prompt.findViewById(R.id.cir_head));
        android.content.Intent[] profile = new android.content.Intent[1];
        // The lambda stores the intent it finds in a one-slot array, because a lambda may only
        // write to an element of an effectively final variable. The assertion below then reads
        // that stored intent.
        assertTrue(waitUntil(() -> (profile[0] = nextScreen(MyselfUserInfoforXianqinActivity.class)) != null));
        assertEquals(host[0], profile[0].getStringExtra("userid"));
    }

    /** The host invites a member of the single group in the room to the mic. */
    @Test
    public void hostInvitesAGroupMember() throws Exception {
        String[] host = phoneMember("2");
        ZegoLiveActivityK1 room = hostRoom(host);
        String[] woman = server().newMember("2");
        // She joins the host's group and then the room through the server directly, so the host's
        // list has a group member who is present in the room.
        post(woman, "/dating/join_bachelor_group.php", "anchor", host[0], "type", "1");
        post(woman, "/dating/join_room.php", "room_id", room.mRoomID, "anchor", host[0]);
        tap(room.findViewById(R.id.rl_single));
        View list = awaitDialog(room, "single_dog");
        assertTrue(waitUntil(() -> findText(list, woman[3]) != null));
        View row = findText(list, woman[3]);
        while (row.findViewById(R.id.ll_invite) == null) row = (View) row.getParent();
        tap(row.findViewById(R.id.ll_invite));
        assertTrue(waitUntil(() -> "邀请成功".equals(toastText())));
        // An errno of 0 shows that the server, after the invitation, lets her start her link with
        // her blind_girl stream.
        assertEquals(0, reply(post(woman, "/dating/link_start.php", "room_id", room.mRoomID, "anchor", host[0], "stream_id", woman[0] + "_blind_girl", "sex", "2")).get("errno").getAsInt());
    }

    /**
     * Returns the raw body of the host's single-group list, queried with the host's own
     * credentials.
     */
    private static String group(String[] host) throws Exception {
        return post(host, "/dating/bachelor_group_list.php", "anchor", host[0]);
    }
}

package com.mm.michat.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.liveroom.model.LiveListInfo;

import org.junit.Test;

import java.util.ArrayList;

/** A host's invitation reaches a member outside the room over IM. */
public class InvitationTest extends CollectAppTest {

    /** At home the invitation opens the invite dialog; accepting enters the room, ready for the mic. */
    @Test
    public void acceptedInvitationEntersTheRoom() throws Exception {
        String[] host = server().newMember("2");
        String roomId = openRoom(host, "1");
        FragmentActivity home = manAtHome();
        invite(host, roomId);
        View invite = awaitDialog(home, "invite_love");
        assertNotNull(findText(invite, host[3]));
        tap(invite.findViewById(R.id.tv_get_love));
        Intent room = nextScreen(ZegoLiveActivityK1.class);
        assertNotNull(room);
        LiveListInfo info = room.getParcelableExtra("LiveListInfo");
        assertEquals(roomId, info.room_id);
        assertTrue(info.is_on_mic);
    }

    /** Turning the invitation down tells the server: the seat can no longer be taken on it. */
    @Test
    public void rejectedInvitationIsTold() throws Exception {
        String[] host = server().newMember("2");
        String roomId = openRoom(host, "1");
        FragmentActivity home = manAtHome();
        String[] me = {com.mm.michat.login.entity.UserSession.getUserid(), com.mm.michat.login.entity.UserSession.getPassword()};
        invite(host, roomId);
        View invite = awaitDialog(home, "invite_love");
        tap(invite.findViewById(R.id.tv_reject));
        assertTrue(waitUntil(() -> reply(post(me, "/dating/link_start.php", "room_id", roomId, "anchor", host[0], "stream_id", me[0] + "_blind_user", "sex", "1"))
                .get("errno").getAsInt() == 2));
    }

    /** With a woman already on her seat, the invitation shows her: the host brings a guest. */
    @Test
    public void invitationWithAGuestShowsHer() throws Exception {
        String[] host = server().newMember("2");
        String roomId = openRoom(host, "1");
        String[] woman = server().newMember("2");
        post(host, "/dating/link_invite.php", "anchor", host[0], "room_id", roomId, "to_userid", woman[0], "sex", "2");
        post(woman, "/dating/link_start.php", "room_id", roomId, "anchor", host[0], "stream_id", woman[0] + "_blind_girl", "sex", "2");
        FragmentActivity home = manAtHome();
        invite(host, roomId);
        View invite = awaitDialog(home, "invite_love_with_girl");
        assertNotNull(findText(invite, woman[3]));
        tap(invite.findViewById(R.id.tv_get_love));
        assertEquals(roomId, ((LiveListInfo) nextScreen(ZegoLiveActivityK1.class).getParcelableExtra("LiveListInfo")).room_id);
    }

    /** Watching another room, the invitation comes as a banner instead of a dialog. */
    @Test
    public void invitationInAnotherRoomIsABanner() throws Exception {
        String[] other = server().newMember("2");
        viewerInRoom(other, new ArrayList<>());
        runImService();
        String[] host = server().newMember("2");
        String roomId = openRoom(host, "1");
        invite(host, roomId);
        assertTrue(waitUntil(() -> com.mm.michat.utils.MessageFillterUtils.inviteViewController != null));
    }

    /** A man with a bound phone at home, his IM service running; home. */
    private static FragmentActivity manAtHome() throws Exception {
        phoneMember("1");
        FragmentActivity home = (FragmentActivity) launch();
        runImService();
        return home;
    }

    /** The host invites this device's member to the mic. */
    private static void invite(String[] host, String roomId) throws Exception {
        String me = com.mm.michat.login.entity.UserSession.getUserid();
        assertEquals(0, reply(post(host, "/dating/link_invite.php", "anchor", host[0], "room_id", roomId, "to_userid", me, "sex", "1")).get("errno").getAsInt());
    }
}

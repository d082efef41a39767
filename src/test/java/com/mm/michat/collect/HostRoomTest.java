package com.mm.michat.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.collect.activity.BlindDateEndActivity;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A matchmaker hosts a blind-date room. */
public class HostRoomTest extends CollectAppTest {

    /**
     * An onlooker shows in the room's guest list, is invited and takes the man's seat, and the host sees him there;
     * inviting another man to the taken seat is refused.
     */
    @Test
    public void hostInvitesOnlookerToSeat() throws Exception {
        String[] host = phoneMember("2");
        ZegoLiveActivityK1 room = hostRoom(host);
        String roomId = room.mRoomID;
        String[] man = server().newMember("1");
        String[] other = server().newMember("1");
        server().giveCoins(man[0], 100);
        post(man, "/dating/join_room.php", "room_id", roomId, "anchor", host[0]);
        post(other, "/dating/join_room.php", "room_id", roomId, "anchor", host[0]);
        tap(room.findViewById(R.id.txt_online_user_num));
        View list = awaitDialog(room, "single_dog");
        // The list's chooser offers the guests by sex; the host picks the men.
        tap(list.findViewById(R.id.tv_choose));
        View choices = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(waitUntil(() -> findText(choices, "男嘉宾") != null && seen(findText(choices, "男嘉宾"))));
        tap((View) findText(choices, "男嘉宾").getParent());
        invite(list, man[3]);
        assertTrue(waitUntil(() -> "邀请成功".equals(toastText())));

        // The invited man takes the seat and publishes; the host's room shows him on it.
        assertEquals(0, reply(post(man, "/dating/link_start.php", "room_id", roomId, "anchor", host[0], "stream_id", man[0] + "_blind_user", "sex", "1")).get("errno").getAsInt());
        ZegoLiveRoom.setUser(man[0], man[3]);
        ZegoLiveRoom manDevice = new ZegoLiveRoom();
        manDevice.loginRoom(roomId, 2, null);
        manDevice.startPublishing(man[0] + "_blind_user", man[3], 0);
        TextView seat = room.findViewById(R.id.tv_name_user);
        assertTrue(waitUntil(() -> man[3].contentEquals(seat.getText())));
        draw(room, "host-room");

        invite(list, other[3]);
        assertTrue(waitUntil(() -> "嘉宾席位已有人".equals(toastText())));
        manDevice.logoutRoom();
    }

    /** The host turns the room exclusive (the onlooker is sent out) and ends it: viewers and earnings are shown. */
    @Test
    public void hostSwitchesRoomExclusiveAndEndsIt() throws Exception {
        String[] host = phoneMember("2");
        ZegoLiveActivityK1 room = hostRoom(host);
        String roomId = room.mRoomID;
        String[] woman = server().newMember("2");
        post(woman, "/dating/join_room.php", "room_id", roomId, "anchor", host[0]);

        ViewGroup menu = room.findViewById(R.id.bottom_menu).findViewById(R.id.ll_base);
        assertTrue(waitUntil(() -> menu.getChildCount() == 3));
        tap(menu.getChildAt(1));
        View confirm = awaitDialog(room, "video_tips");
        tap(confirm.findViewById(R.id.tv_sure));
        assertTrue(waitUntil(() -> "切换成功".equals(toastText())));
        assertTrue(post(host, "/dating/live_list.php", "type", "exclusive").contains(roomId));
        assertEquals(0, reply(post(host, "/dating/member_list.php", "room_id", roomId)).get("total_online_member").getAsInt());

        tap(room.findViewById(R.id.img_live_exit));
        Dialog end = ShadowDialog.getLatestDialog();
        tap(end.findViewById(R.id.submit));
        BlindDateEndActivity summary = open(BlindDateEndActivity.class, nextScreen(BlindDateEndActivity.class));
        TextView viewers = summary.findViewById(R.id.tv_see_count);
        assertTrue(waitUntil(() -> "1".contentEquals(viewers.getText())));
        View root = summary.getWindow().getDecorView();
        assertTrue(seen(viewers) && findText(root, "观看人数") != null);
        assertTrue(seen(summary.findViewById(R.id.tv_get_money)) && findText(root, "本场收益") != null);
        assertTrue(post(host, "/dating/live_list.php", "type", "blind_date").indexOf(roomId) < 0);
        draw(summary, "end");
    }

    /** The host invites the member with this name, listed in the room's guest list, to the mic. */
    private static void invite(View list, String name) throws Exception {
        assertTrue(waitUntil(() -> findText(list, name) != null));
        View row = findText(list, name);
        while (row.findViewById(R.id.ll_invite) == null) row = (View) row.getParent();
        tap(row.findViewById(R.id.ll_invite));
    }
}

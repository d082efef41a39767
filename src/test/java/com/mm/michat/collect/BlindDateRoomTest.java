/*
 * Reaches blind-date rooms through the live tab's pages, where the rooms were opened on the server
 * with the base class's openRoom, and drives the app's screens to enter them. The browse test taps
 * a public room's card and checks that the room screen it starts carries that room's id. The
 * exclusive test gives a man coins, confirms the price dialog and reads the server's member list
 * to see his mic application counted.
 */
package com.mm.michat.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.liveroom.model.LiveListInfo;

import org.junit.Test;

/** Blind-date rooms from the live tab, hosted and watched. */
public class BlindDateRoomTest extends CollectAppTest {

    /** The live tab's blind-date page lists the open rooms; tapping a public one opens it. */
    @Test
    public void browseBlindDateRooms() throws Exception {
        String[] host = server().newMember("2");
        // Type "1" makes a public room; openRoom returns the host's id followed by "_blind_anchor"
        // as its id.
        String roomId = openRoom(host, "1");
        Activity home = launchHome("1");
        View page = livePage(home, "相亲");
        assertTrue(waitUntil(() -> findText(page, host[3] + "的相亲房") != null));
        View card = findText(page, host[3] + "的相亲房");
        while (card.getId() != R.id.ll_base) card = (View) card.getParent();
        while (nextScreen() != null) ;
        // The queue of started screens was emptied just above, so the intent read next is the one
        // this tap starts.
        tap(card);
        Intent room = nextScreen();
        assertNotNull(room);
        assertEquals(ZegoLiveActivityK1.class.getName(), room.getComponent().getClassName());
        // The room screen gets the room's LiveListInfo as a parcelable extra; its room_id must be
        // the id openRoom returned.
        assertEquals(roomId, ((LiveListInfo) room.getParcelableExtra("LiveListInfo")).room_id);
    }

    /** An exclusive room asks a man to confirm its price; confirming applies for its mic, and the host hears of it. */
    @Test
    public void exclusiveRoomAsksManToConfirmPrice() throws Exception {
        String[] host = server().newMember("2");
        String roomId = openRoom(host, "2");
        String[] man = phoneMember("1");
        server().giveCoins(man[0], 100);
        FragmentActivity home = (FragmentActivity) launch();
        View page = livePage(home, "专属");
        assertTrue(waitUntil(() -> findText(page, host[3] + "的相亲房") != null));
        View card = findText(page, host[3] + "的相亲房");
        while (card.getId() != R.id.ll_base) card = (View) card.getParent();
        // The card of an exclusive room opens a confirm dialog tagged "center_tips" rather than
        // the room screen.
        tap(card);
        View confirm = awaitDialog(home, "center_tips");
        assertNotNull(findText(confirm, "申请进入专属房间需要50聊币"));
        tap(confirm.findViewById(R.id.tv_sure));
        // The host's member list counts his application once the confirmed request reaches the
        // server, so apply_num goes from 0 to 1.
        assertTrue(waitUntil(() -> reply(post(host, "/dating/member_list.php", "room_id", roomId)).get("apply_num").getAsInt() == 1));
        assertTrue(waitUntil(() -> "红娘已收到你的上麦申请，请等待TA同意".equals(toastText())));
    }
}

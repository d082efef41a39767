package com.mm.michat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The peer's card at the head of a chat: her live room, her blind-date room and applying for its seat. */
public class ChatHeaderCardTest extends ChatAppTest {

    /** A man with a bound phone opens, from HomeActivity, his first chat with peer (set up before). */
    private static Chat chatWith(String[] peer) throws Exception {
        return openChatWith(phoneMember("1"), peer);
    }

    /** The row of the header card once it shows this live state. */
    private static View card(Chat c, String label) throws Exception {
        View[] found = new View[1];
        boolean shown = waitUntil(() -> (found[0] = liveLabel(c.root(), label)) != null);
        java.lang.reflect.Field f = com.mm.michat.chat.ui.activity.MiChatActivity.class.getDeclaredField("otherUserInfoReqParam");
        f.setAccessible(true);
        assertTrue("no card: " + new com.google.gson.Gson().toJson(f.get(c.screen)), shown);
        View v = found[0];
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The card's live label (R.id.tv_live) showing label, or null. */
    private static View liveLabel(View view, String label) {
        if (view.getId() == R.id.tv_live && label.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = liveLabel(((android.view.ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** She is live: the card's live part opens her room, her head opens her profile. */
    @Test
    public void liveCardOpensHerRoomAndProfile() throws Exception {
        String[] woman = server().newMember("2");
        String room = "live" + woman[0];
        post(woman, "/livecase/start_live.php", "room_id", room, "stream_id", room);
        Chat c = chatWith(woman);
        View card = card(c, "视频直播");
        draw(c.screen, "card");

        tap(card.findViewById(R.id.ll_header));
        Intent live = nextScreen(ZegoLiveActivity.class);
        assertEquals(room, ((LiveListInfo) live.getParcelableExtra("LiveListInfo")).room_id);
        tap(card.findViewById(R.id.rl_head));
        Intent profile = nextScreen();
        assertTrue(profile.getComponent().getClassName().contains("UserInfo"));
        post(woman, "/livecase/end_live.php", "room_id", room);
    }

    /** She hosts an exclusive blind-date room: he confirms the price and applies for the seat; she has his application. */
    @Test
    public void manAppliesForHerSeatAfterThePrice() throws Exception {
        String[] host = server().newMember("2");
        String room = "date" + host[0];
        post(host, "/dating/start_live.php", "room_id", room, "stream_id", "2", "type", "2");
        Chat c = chatWith(host);
        server().giveCoins(c.me[0], 100);

        applyForSeat(c, "申请进入专属房间需要50聊币");

        assertTrue(waitUntil(() -> "申请成功".equals(toastText())));
        assertTrue(post(host, "/dating/link_apply_list.php", "room_id", room, "sex", "1").contains(c.me[0]));
    }

    /** Another man holds the seat: the server refuses (-3) and the chat explains that the seat is taken. */
    @Test
    public void takenSeatIsExplained() throws Exception {
        String[] host = server().newMember("2");
        String room = "taken" + host[0];
        post(host, "/dating/start_live.php", "room_id", room, "stream_id", "2", "type", "2");
        String[] other = server().newMember("1");
        server().giveCoins(other[0], 100);
        post(other, "/dating/link_apply.php", "room_id", room, "anchor", host[0], "type", "1");
        post(other, "/dating/link_start.php", "room_id", room, "stream_id", "s" + other[0]);
        Chat c = chatWith(host);
        server().giveCoins(c.me[0], 100);

        applyForSeat(c, "申请进入专属房间需要50聊币");

        assertTrue(waitUntil(() -> shownDialog(c.screen) != null
                && findText(shownDialog(c.screen).getDialog().getWindow().getDecorView(),
                "嘉宾席位已有人，嘉宾下麦后，月老/红娘将会联系您上麦相亲") != null));
    }

    /** Taps the card of her dating room and confirms the price shown (camera and microphone allowed). */
    private static void applyForSeat(Chat c, String price) throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        tap(card(c, "视频相亲").findViewById(R.id.ll_header));
        assertTrue(waitUntil(() -> shownDialog(c.screen) != null && shownDialog(c.screen).getDialog() != null));
        View tips = shownDialog(c.screen).getDialog().getWindow().getDecorView();
        assertNotNull(findText(tips, price));
        assertTrue(clickText(tips, "申请进入"));
    }
}

package com.mm.michat.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.mm.michat.R;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.zego.RoomChatTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What a viewer does in a blind-date room besides the mic: chat, @mention, the user card, gifts. */
public class RoomSocialTest extends CollectAppTest {

    /**
     * The host's card opens from the room; its @ puts the host into the chat line, which reaches the host's room and
     * shows in the room's own chat, in a row a person sees.
     */
    @Test
    public void mentionTheHostInChat() throws Exception {
        List<String> heard = new ArrayList<>();
        String[] host = server().newMember("2");
        ZegoLiveActivityK1 room = viewerInRoom(host, heard);
        tap(room.findViewById(R.id.layout_host_info_sub));
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(waitUntil(() -> findText(card.getWindow().getDecorView(), host[3]) != null));
        tap(card.findViewById(R.id.tv_ai_te));
        EditText line = room.findViewById(R.id.send_edit);
        assertTrue(waitUntil(() -> line.getText().toString().contains("@" + host[3])));
        line.append("晚上好");
        tap(room.findViewById(R.id.txt_send_msg));
        assertTrue(waitUntil(() -> heard.toString().contains("@" + host[3]) && heard.toString().contains("晚上好")));
        View chat = room.findViewById(R.id.list_message);
        assertTrue(waitUntil(() -> {
            TextView own = RoomChatTest.line(chat, "@" + host[3] + " 晚上好");
            return own != null && seen(own);
        }));
        draw(room, "room_chat");
    }

    /** Danmaku is for members of level 17: a new member is told so and stays on plain chat. */
    @Test
    public void danmakuNeedsLevel() throws Exception {
        String[] host = server().newMember("2");
        ZegoLiveActivityK1 room = viewerInRoom(host, new ArrayList<>());
        tap(room.findViewById(R.id.tv_chat));
        tap(room.findViewById(R.id.iv_dan));
        View tip = awaitDialog(room, "用户等级达到17级即可开启炫彩弹幕功能");
        assertTrue(findText(tip, "用户等级达到17级即可开启炫彩弹幕功能") != null);
    }

    /** The menu's "more" panel offers red envelopes: one sent from the sheet is offered to the room. */
    @Test
    public void redEnvelopeFromTheMoreMenu() throws Exception {
        String[] host = server().newMember("2");
        ZegoLiveActivityK1 room = viewerInRoom(host, new ArrayList<>());
        ViewGroup menu = room.findViewById(R.id.bottom_menu).findViewById(R.id.ll_base);
        assertTrue(waitUntil(() -> menu.getChildCount() == 3));
        // The bar shows each item's own image (its name on it), loaded from the server, not the placeholder.
        assertTrue(waitUntil(() -> ((ImageView) menu.getChildAt(0).findViewById(R.id.iv_menu)).getDrawable() instanceof GlideDrawable));
        tap(menu.getChildAt(2));
        View more = room.findViewById(R.id.ll_more_menu_item);
        assertTrue(waitUntil(() -> findText(more, "红包") != null && seen(findText(more, "红包"))));
        draw(room, "more_menu");
        View red = findText(more, "红包");
        while (red.getParent() != more) red = (View) red.getParent();
        tap(red);
        View sheet = awaitDialog(room, "send_red");
        Thread.sleep(1100); // the room's sheets ignore a tap within a second of the last
        tap(sheet.findViewById(R.id.rb_send));
        String[] me = {com.mm.michat.login.entity.UserSession.getUserid(), com.mm.michat.login.entity.UserSession.getPassword()};
        assertTrue(waitUntil(() -> post(me, "/hongbao/get_hongbao_info.php", "roomid", room.mRoomID).contains("hongbaoid")));
    }

    /** The gift dialog shows the balance; a gift sent to the host is paid from it. */
    @Test
    public void giftToTheHost() throws Exception {
        String[] host = server().newMember("2");
        ZegoLiveActivityK1 room = viewerInRoom(host, new ArrayList<>());
        ViewGroup menu = room.findViewById(R.id.bottom_menu).findViewById(R.id.ll_base);
        assertTrue(waitUntil(() -> menu.getChildCount() == 3));
        tap(menu.getChildAt(1));
        View gifts = awaitDialog(room, "live_gif");
        TextView balance = gifts.findViewById(R.id.tv_money);
        assertTrue(balance.getText().toString().endsWith("100"));
        assertTrue(waitUntil(() -> findText(gifts, "玫瑰") != null));
        View rose = findText(gifts, "玫瑰");
        while (!(rose.getParent() instanceof GridView)) rose = (View) rose.getParent();
        GridView grid = (GridView) rose.getParent();
        grid.performItemClick(rose, grid.indexOfChild(rose), grid.getItemIdAtPosition(grid.indexOfChild(rose)));
        tap(gifts.findViewById(R.id.btn_gift_send));
        String[] me = {com.mm.michat.login.entity.UserSession.getUserid(), com.mm.michat.login.entity.UserSession.getPassword()};
        assertTrue(waitUntil(() -> reply(post(me, "/gift/get_gifts_list_bymode.php")).getAsJsonObject("data").get("money").getAsInt() == 90));
    }
}

package com.mm.michat.zego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.new_message_db.ChatMessageDB;
import com.mm.michat.liveroom.LiveAppTest;
import com.mm.michat.zego.ui.BuyMountsActivity;
import com.mm.michat.zego.ui.MineMountsActivity;
import com.mm.michat.zego.ui.MountsShopActivity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import stubs.apiserver.AccountEndpoints;
import stubs.apiserver.ChatEndpoints;

import java.util.ArrayList;
import java.util.List;

/** The room's members: following the anchor and the user card, private messages, a rider's entry. */
public class RoomCardTest extends LiveAppTest {

    /**
     * A viewer follows the anchor (the room hears it, the server keeps it); another viewer's card from the
     * online heads shows him, its @ puts his name before the next chat line, its report opens the report page.
     */
    @Test
    public void followCardReportMention() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "cardroom" + anchor[0];
        goLive(anchor, roomId);
        List<String> heard = new ArrayList<>();
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, heard);
        String[] other = server().newMember("2");
        ZegoLiveRoom otherDevice = device(other, anchor, roomId, new ArrayList<>());
        String[] viewer = phoneMember("1");
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        assertTrue(waitUntil(() -> root.findViewById(R.id.iv_follow).isShown()));
        tap(root.findViewById(R.id.iv_follow));
        assertTrue(waitUntil(() -> heard.toString().contains("关注了主播")));
        assertTrue(post(viewer, "/friend/get_follow_list.php", "type", "follow").contains(anchor[0]));

        Dialog card = card(root, other);
        tap(card.findViewById(R.id.txt_ai_te));
        EditText input = root.findViewById(R.id.send_edit);
        assertEquals("@" + other[3] + " ", input.getText().toString());
        input.append("欢迎你");
        tap(root.findViewById(R.id.txt_send_msg));
        assertTrue(waitUntil(() -> heard.toString().contains("@" + other[3] + " 欢迎你")));

        card = card(root, other);
        tap(card.findViewById(R.id.layout_report));
        Intent report = awaitScreen();
        assertTrue(report.getStringExtra("URI").endsWith("&toid=" + other[0]));
        leaveRoom(screen);
        anchorDevice.logoutRoom();
        otherDevice.logoutRoom();
    }

    /**
     * The anchor's private message waits in the room's letter list (her conversation first, before another
     * member's) and opens in the letter sheet; the viewer answers from her card's private-message sheet, over the IM service.
     */
    @Test
    public void privateMessagesInTheRoom() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "messageroom" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        String[] viewer = phoneMember("1");
        launch();
        runImService();
        String[] friend = server().newMember("2");
        TIMManager.sendMessageAs(friend[0], TIMConversationType.C2C, viewer[0], new TextMessage("一起看直播吗").getMessage());
        TIMManager.sendMessageAs(anchor[0], TIMConversationType.C2C, viewer[0], new TextMessage("欢迎来我的直播间").getMessage());
        assertTrue(waitUntil(() -> ChatMessageDB.queryRecord(ChatMessageDB.tableNamePrefix + anchor[0], 0).size() > 0));
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        tapMenu(root, "letter");
        Dialog letters = ShadowDialog.getLatestDialog();
        assertTrue(waitUntil(() -> findText(letters.getWindow().getDecorView(), "欢迎来我的直播间") != null));
        assertTrue(tapRow(letters.getWindow().getDecorView(), "欢迎来我的直播间"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(waitUntil(() -> sheet != letters && findText(sheet.getWindow().getDecorView(), "欢迎来我的直播间") != null));
        sheet.dismiss();
        letters.dismiss();

        tap(root.findViewById(R.id.layout_host_info_sub));
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(waitUntil(() -> card.findViewById(R.id.txt_private_msg).isShown()));
        tap(card.findViewById(R.id.txt_private_msg));
        Dialog send = ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.send_edit)).setText("谢谢主播");
        tap(send.findViewById(R.id.txt_send_msg));
        assertTrue(waitUntil(() -> {
            List<TIMMessage> sent = TIMManager.getInstance().getConversation(TIMConversationType.C2C, anchor[0]).getLastMsgs(1);
            return sent.size() == 1 && "谢谢主播".equals(((TIMTextElem) sent.get(0).getElement(0)).getText());
        }));
        // The sent bubble shows its whole text in the sheet.
        android.widget.TextView[] sentText = new android.widget.TextView[1];
        assertTrue(waitUntil(() -> (sentText[0] = findText(send.getWindow().getDecorView(), "谢谢主播")) != null));
        android.graphics.Rect visible = new android.graphics.Rect();
        assertTrue(sentText[0].getGlobalVisibleRect(visible) && visible.height() == sentText[0].getHeight());
        drawView(send.getWindow().getDecorView(), "sent");
        send.dismiss();
        leaveRoom(screen);
        anchorDevice.logoutRoom();
    }

    /** Taps the member's head among the room's online heads; their card, once it shows their name. */
    static Dialog card(View root, String[] member) throws Exception {
        AdapterView<?> heads = root.findViewById(R.id.list_online_user_top);
        int[] at = {-1};
        assertTrue(waitUntil(() -> {
            List<?> shown = ((com.mm.michat.liveroom.adapters.LiveOnlineMemberTopAdapter) heads.getAdapter()).getDatas();
            for (int i = 0; i < shown.size(); i++) {
                if (member[0].equals(((com.mm.michat.liveroom.model.LiveOnlineMemberEntity) shown.get(i)).getUserId())) at[0] = i;
            }
            return at[0] >= 0;
        }));
        heads.performItemClick(null, at[0], at[0]);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(waitUntil(() -> findText(card.getWindow().getDecorView(), member[3]) != null));
        return card;
    }

    /**
     * With the points shop on, a viewer opens the mount shop from the room's "more" panel, exchanges coins for a
     * mount and gives one to the anchor by her user number, rides his from "my mounts"; when he comes in again the
     * anchor hears his entry with the mount's name and effect.
     */
    @Test
    public void mountsBoughtGivenAndRidden() throws Exception {
        server().openPointsShop(true);
        String[] anchor = server().newMember("2");
        String roomId = "mountroom" + anchor[0];
        goLive(anchor, roomId);
        List<String> heard = new ArrayList<>();
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, heard);
        String[] viewer = signIn("1");
        server().giveCoins(viewer[0], 200);
        launch();
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        LiveHostTest.tapMore(screen.get(), "座驾");
        Activity shop = open(MountsShopActivity.class, nextScreen(MountsShopActivity.class));
        View shopRoot = shop.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(shopRoot, "白马") != null));
        draw(shop, "mount_shop");
        tap(row(shopRoot, "白马").findViewById(R.id.tv_buy));
        Activity buy = open(BuyMountsActivity.class, nextScreen(BuyMountsActivity.class));
        View buyRoot = buy.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(buyRoot, "金币兑换") != null));
        tapUp(findText(buyRoot, "金币兑换"));
        assertTrue(waitUntil(() -> exchangeButton(buyRoot, "7天") != null));
        draw(buy, "buy_mount");

        exchange(buyRoot, "7天");
        assertTrue(waitUntil(() -> "兑换成功".equals(toastText())));
        assertTrue(post(viewer, "/mounts/get_mounts_user_list.php").contains("白马"));
        // The 30 days cost more than the coins left: the shop's prompt sends him to recharge instead.
        exchange(buyRoot, "30天");
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去充值"));
        assertTrue(nextScreen().getComponent().getClassName().endsWith("PayMoneyActivity"));

        ((EditText) buyRoot.findViewById(R.id.et_user_id)).setText(AccountEndpoints.profileField(anchor[0], "usernum"));
        tap(buyRoot.findViewById(R.id.rb_check));
        assertTrue(waitUntil(() -> buyRoot.findViewById(R.id.ll_user_info).isShown()));
        exchange(buyRoot, "7天");
        assertTrue(waitUntil(() -> ("已赠送给" + anchor[3]).equals(toastText())));
        assertTrue(post(anchor, "/mounts/get_mounts_user_list.php").contains("白马"));
        assertEquals(200 - 2 * 70, ChatEndpoints.coinsOf(viewer[0]));
        buy.finish();

        tap(shopRoot.findViewById(R.id.rb_mine));
        Activity mine = open(MineMountsActivity.class, nextScreen(MineMountsActivity.class));
        View mineRoot = mine.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(mineRoot, "白马") != null));
        tap(row(mineRoot, "白马").findViewById(R.id.ll_wear));
        assertTrue(waitUntil(() -> "佩戴成功".equals(toastText())));
        mine.finish();
        shop.finish();

        leaveRoom(screen);
        screen = enterRoom(anchor, roomId);
        assertTrue(waitUntil(() -> {
            for (String m : new ArrayList<>(heard)) if (m.contains("白马") && m.contains("401.svga")) return true;
            return false;
        }));
        leaveRoom(screen);
        anchorDevice.logoutRoom();
        post(anchor, "/livecase/end_live.php", "room_id", roomId);
        server().openPointsShop(false);
    }

    /** A mount the shop no longer offers opens on pages that say there is nothing to buy, not on a blank screen. */
    @Test
    public void mountNoLongerOfferedShowsEmptyPages() throws Exception {
        server().openPointsShop(true);
        signIn("1");
        launch();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BuyMountsActivity.class).putExtra("productid", "999");
        Activity buy = open(BuyMountsActivity.class, intent);
        View buyRoot = buy.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(buyRoot, "金币兑换") != null));
        assertTrue(waitUntil(() -> findText(buyRoot, "暂无数据") != null));
        buy.finish();
        server().openPointsShop(false);
    }

    /** A guard's mount in "my mounts" opens the guard page of the anchor he guards, to renew it. */
    @Test
    public void guardMountRenewsHisGuardOfTheAnchor() throws Exception {
        String[] anchor = server().newMember("2");
        String[] viewer = signIn("1");
        server().giveGuard(viewer[0], anchor[0], "17", 30);
        launch();
        Activity mine = open(MineMountsActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MineMountsActivity.class));
        View mineRoot = mine.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(mineRoot, "守护座驾") != null));
        tap(row(mineRoot, "守护座驾").findViewById(R.id.rb_buy));
        assertEquals(anchor[0], nextScreen(com.mm.michat.zego.ui.OpenGuardActivity.class).getStringExtra("anchor_id"));
        mine.finish();
    }

    /** Taps the coins exchange button of the mount's price row with these days, and confirms. */
    private static void exchange(View buyRoot, String days) throws Exception {
        // A second tap within a second of the last is taken for a double tap and dropped.
        Thread.sleep(1100);
        tap(exchangeButton(buyRoot, days));
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(clickText(sure.getWindow().getDecorView(), "确定"));
    }

    /** The coins exchange button of the price row with these days under v (the pay tab's rows say "购买"), or null. */
    private static View exchangeButton(View v, String days) {
        if (v.getId() == R.id.rb_buy && "兑换".contentEquals(((TextView) v).getText())
                && days.contentEquals(((TextView) ((View) v.getParent()).findViewById(R.id.tv_time)).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = exchangeButton(((ViewGroup) v).getChildAt(i), days);
            if (found != null) return found;
        }
        return null;
    }

    /** The list row that shows text. */
    private static View row(View root, String text) {
        View v = findText(root, text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Taps the nearest view at or above v that takes taps. */
    private static void tapUp(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        tap(v);
    }
}

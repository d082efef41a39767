/*
 * Tests what gifts and coins lead to in a live room beyond the gift itself: a fans medal that an
 * anchor names and a viewer wears, and red envelopes that are sent from the room's menu and
 * grabbed, including a grab that first fails. Each test puts an anchor live and joins her device
 * with a list that collects what the device hears, then opens the viewer's room screen. Results
 * are checked both on screen and in the server's JSON replies: coins under money from giftList,
 * medals from medals, and envelopes from get_hongbao_info. RoomGiftTest supplies the give, count
 * and giftList helpers.
 */
package com.mm.michat.zego;

import static com.mm.michat.zego.RoomGiftTest.count;
import static com.mm.michat.zego.RoomGiftTest.giftList;
import static com.mm.michat.zego.RoomGiftTest.give;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.liveroom.LiveAppTest;
import com.mm.michat.zego.ui.FansMedalActivity;
import com.mm.michat.zego.ui.MineMedalActivity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** What a room's gifts and coins lead to beside the gift itself: red envelopes and fans medals. */
public class RoomEnvelopeTest extends LiveAppTest {

    /**
     * The anchor names her fans medal; a viewer who gave her a gift in her room opens his medals from it, wears
     * hers and turns auto-wear on; the server keeps both.
     */
    @Test
    public void fansMedal() throws Exception {
        // The anchor signs in herself here because she names her medal from her own app screens.
        String[] anchor = signIn("2");
        String roomId = "medalroom" + anchor[0];
        goLive(anchor, roomId);
        android.app.Activity home = launch();
        com.mm.michat.common.base.PaseJsonData.parseWebViewTag("in://fans_medal", home);
        MineMedalActivity own = open(MineMedalActivity.class, nextScreen());
        // 修改勋章 appearing shows her medal screen has loaded; right_1_click then opens the naming
        // screen.
        assertTrue(waitUntil(() -> findText(own.getWindow().getDecorView(), "修改勋章") != null));
        own.right_1_click();
        FansMedalActivity naming = open(FansMedalActivity.class, nextScreen());
        ((android.widget.EditText) naming.findViewById(R.id.et_fans_name)).setText("小甜心");
        tap(naming.findViewById(R.id.rb_sure));
        // Confirming the center_tips dialog saves the name, after which the medal_name field in
        // the server's reply must equal it.
        tap(dialog(naming, "center_tips").findViewById(R.id.tv_sure));
        assertTrue(waitUntil(() -> medals(anchor).get("medal_name").getAsString().equals("小甜心")));

        List<String> heard = new ArrayList<>();
        // heard collects what the anchor's device receives, and the chat check at the end reads
        // it.
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, heard);
        String[] viewer = phoneMember("1");
        server().giveCoins(viewer[0], 100);
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));
        // The viewer gets 100 coins and sends gift "1" to her in her room before opening his
        // medals from it, where hers is then expected.
        give(viewer, anchor, roomId, "1");
        tap(screen.get().findViewById(R.id.tv_understand_medal));
        MineMedalActivity mine = open(MineMedalActivity.class, nextScreen());
        View root = mine.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(root, anchor[3]) != null && findText(root, "小甜心") != null));
        draw(mine, "medals");
        // Climbs from the anchor's name through its parents to the row that holds ll_state, the
        // control tapped to wear that medal.
        View row = findText(root, anchor[3]);
        while (row.findViewById(R.id.ll_state) == null) row = (View) row.getParent();
        tap(row.findViewById(R.id.ll_state));
        // wear_medal of the first watchman entry must turn "1" once the server keeps that he wears
        // her medal.
        assertTrue(waitUntil(() -> "1".equals(medals(viewer).getAsJsonArray("watchman").get(0).getAsJsonObject().get("wear_medal").getAsString())));
        tap(mine.findViewById(R.id.ll_auto));
        // auth_wear_medal is the server field for auto-wear, checked after ll_auto is tapped.
        assertTrue(waitUntil(() -> "1".equals(medals(viewer).get("auth_wear_medal").getAsString())));
        leaveRoom(screen);

        // Back in the room, his chat line carries the medal he wears.
        screen = enterRoom(anchor, roomId);
        View room = screen.get().getWindow().getDecorView();
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));
        tap(room.findViewById(R.id.tv_chat));
        ((android.widget.EditText) room.findViewById(R.id.send_edit)).setText("戴上勋章了");
        tap(room.findViewById(R.id.txt_send_msg));
        assertTrue(waitUntil(() -> heard.toString().contains("戴上勋章了")));
        // The heard line must carry the medal name under key y and "1" under key z. The heard text
        // is the assertion's message, so a failure shows what arrived.
        assertTrue(heard.toString(), heard.toString().contains("\"y\":\"小甜心\",\"z\":\"1\""));
        draw(screen.get(), "chat-medal");
        leaveRoom(screen);
        anchorDevice.logoutRoom();
        post(anchor, "/livecase/end_live.php", "room_id", roomId);
    }

    /**
     * A viewer sends a red envelope of the first amount offered from the room's menu (its rules open under their
     * button); another viewer hears it and finds it to grab, the server takes its coins; a second one he cannot
     * afford opens the pay page.
     */
    @Test
    public void redEnvelope() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "enveloperoom" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        String[] other = server().newMember("1");
        List<String> otherHeard = new ArrayList<>();
        // A second viewer's device listens in the same room; its heard list must get the envelope
        // notice.
        ZegoLiveRoom otherDevice = device(other, anchor, roomId, otherHeard);
        String[] viewer = signIn("1");
        // 150 coins cover one envelope of 100 and leave 50, too few for a second: 150 - 100 = 50,
        // the balance asserted after each send.
        server().giveCoins(viewer[0], 150);
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        // clearLastClickTime resets the room's click throttle so this tap is not dropped as a
        // repeat. Each later throttled tap is preceded by it.
        com.mm.michat.liveroom.utils.LiveUtils.clearLastClickTime();
        tapMenu(root, "red");
        View send = dialog(screen.get(), "send_red");
        // The first amount offered is 100, shown with or without 金币.
        assertTrue(waitUntil(() -> findText(send, "100") != null || findText(send, "100金币") != null));
        draw(screen.get(), "envelope");
        tap(send.findViewById(R.id.iv_tips));
        // The rules open in a PopupWindow, found as Robolectric's latest popup rather than as a
        // dialog fragment.
        android.widget.PopupWindow rules = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("红包说明", ((android.widget.TextView) rules.getContentView().findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((android.widget.TextView) rules.getContentView().findViewById(R.id.tv_tips)).getText().toString().contains("谁能抢红包"));
        rules.dismiss();
        com.mm.michat.liveroom.utils.LiveUtils.clearLastClickTime();
        tap(send.findViewById(R.id.rb_send));
        // Exactly one envelope notice must reach the other device.
        assertTrue(waitUntil(() -> count(otherHeard, "在直播间发了一个红包") == 1));
        assertEquals("50", giftList(viewer).get("money").getAsString());
        // The other viewer queries the room's envelopes; the data's hongbao array must hold one.
        JsonObject offered = new JsonParser().parse(post(other, "/hongbao/get_hongbao_info.php", "roomid", roomId)).getAsJsonObject().getAsJsonObject("data");
        assertEquals(1, offered.getAsJsonArray("hongbao").size());

        com.mm.michat.liveroom.utils.LiveUtils.clearLastClickTime();
        tapMenu(root, "red");
        View again = dialog(screen.get(), "send_red");
        com.mm.michat.liveroom.utils.LiveUtils.clearLastClickTime();
        tap(again.findViewById(R.id.rb_send));
        // With 50 coins left, the second send opens FastActivity2, the pay page, and the balance
        // stays 50.
        assertTrue(waitUntil(() -> nextScreen(com.mm.michat.home.ui.activity.FastActivity2.class) != null));
        assertEquals("50", giftList(viewer).get("money").getAsString());
        leaveRoom(screen);
        anchorDevice.logoutRoom();
        otherDevice.logoutRoom();
        post(anchor, "/livecase/end_live.php", "room_id", roomId);
    }

    /**
     * A viewer who enters a room with two red envelopes waiting sees one, counts down and opens it; not following
     * the anchor he is refused, following her he grabs a part, which the server adds to his coins; its record lists
     * the sender and his part. Back in the room, the envelope he has not opened is offered.
     */
    @Test
    public void grabRedEnvelope() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "grab" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        String[] sender = server().newMember("1");
        server().giveCoins(sender[0], 200);
        // Two envelopes of 100 coins in 10 parts each, so the sender's 200 coins are spent.
        assertTrue(post(sender, "/hongbao/hongbao.php", "roomid", roomId, "total", "100", "num", "10").contains("\"errno\":0"));
        assertTrue(post(sender, "/hongbao/hongbao.php", "roomid", roomId, "total", "100", "num", "10").contains("\"errno\":0"));
        long opens = System.currentTimeMillis() + 10000; // the server opens it 10 s later by its own clock
        String[] viewer = phoneMember("1");
        launch();
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        View envelope = root.findViewById(R.id.rl_rob_envelopes);
        assertTrue(waitUntil(() -> envelope.isShown()));
        // Running the main looper 11 seconds carries the room's own countdown past 10 s; the
        // server's real-time wait is covered by the sleep before the second tap.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));

        com.mm.michat.liveroom.utils.LiveUtils.clearLastClickTime();
        tap(envelope);
        tap(dialog(screen.get(), "open_red").findViewById(R.id.rl_open));
        // Not following the anchor, the grab is refused with this toast.
        assertEquals("关注主播才能抢红包哦", toastText());
        ((android.support.v4.app.DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("open_red")).dismiss();

        tap(root.findViewById(R.id.iv_follow));
        assertTrue(waitUntil(() -> post(viewer, "/friend/get_follow_list.php", "type", "follow").contains(anchor[0])));
        com.mm.michat.liveroom.utils.LiveUtils.clearLastClickTime();
        // Sleeps until the server's opening time, but never less than 1.1 s. For example, 4000 ms
        // left gives a 4000 ms sleep, and a time already past gives 1100 ms.
        Thread.sleep(Math.max(1100, opens - System.currentTimeMillis())); // nor a second tap within 1 s (NoDoubleClickUtils)
        tap(envelope);
        View opened = dialog(screen.get(), "open_red");
        tap(opened.findViewById(R.id.rl_open));
        // A positive balance means his part was credited; got holds that value as text for the
        // record check.
        assertTrue(waitUntil(() -> Integer.parseInt(giftList(viewer).get("money").getAsString()) > 0));
        String got = giftList(viewer).get("money").getAsString();
        assertTrue(waitUntil(() -> findText(opened, "查看领取记录") != null));
        com.mm.michat.liveroom.utils.LiveUtils.clearLastClickTime();
        tap(opened.findViewById(R.id.stv_bottom_tips));
        View detail = dialog(screen.get(), "open_red_detail");
        assertTrue(waitUntil(() -> findText(detail, sender[3]) != null && findText(detail, viewer[3]) != null));
        // The record may show his part alone or followed by 聊币, with or without a space.
        assertTrue(findText(detail, got) != null || findText(detail, got + "聊币") != null || findText(detail, got + " 聊币") != null);
        leaveRoom(screen);
        // On re-entering, the second envelope, which he has not opened, must show again.
        screen = enterRoom(anchor, roomId);
        View again = screen.get().findViewById(R.id.rl_rob_envelopes);
        assertTrue(waitUntil(again::isShown));
        leaveRoom(screen);
        anchorDevice.logoutRoom();
        post(anchor, "/livecase/end_live.php", "room_id", roomId);
    }

    /** A grab that cannot reach the server leaves the envelope to be opened again once it is back. */
    @Test
    public void grabThatFailsCanBeTriedAgain() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "retry" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        String[] sender = server().newMember("1");
        server().giveCoins(sender[0], 100);
        assertTrue(post(sender, "/hongbao/hongbao.php", "roomid", roomId, "total", "100", "num", "10").contains("\"errno\":0"));
        long opens = System.currentTimeMillis() + 10000;
        String[] viewer = phoneMember("1");
        launch();
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        View envelope = root.findViewById(R.id.rl_rob_envelopes);
        assertTrue(waitUntil(() -> envelope.isShown()));
        tap(root.findViewById(R.id.iv_follow));
        assertTrue(waitUntil(() -> post(viewer, "/friend/get_follow_list.php", "type", "follow").contains(anchor[0])));
        // The same two waits as in the grab test: the looper's 11 s for the room's countdown, then
        // the real sleep for the server's time.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        Thread.sleep(Math.max(1100, opens - System.currentTimeMillis()));
        com.mm.michat.liveroom.utils.LiveUtils.clearLastClickTime();
        tap(envelope);
        View opened = dialog(screen.get(), "open_red");
        View open = opened.findViewById(R.id.rl_open);

        // With the server stopped, the open tap cannot reach it; the open button's animation
        // clearing marks the failed attempt as over.
        server().stop();
        tap(open);
        waitUntil(() -> open.getAnimation() == null);
        server().start();
        // Waits past the 1 s repeat limit before the second tap on the same button.
        Thread.sleep(1100);
        com.mm.michat.liveroom.utils.LiveUtils.clearLastClickTime();
        tap(open);
        // The retried grab crediting coins shows the failure left the envelope openable.
        assertTrue(waitUntil(() -> Integer.parseInt(giftList(viewer).get("money").getAsString()) > 0));
        leaveRoom(screen);
        anchorDevice.logoutRoom();
        post(anchor, "/livecase/end_live.php", "room_id", roomId);
    }

    /** A member's fans medals as the server keeps them. */
    private static JsonObject medals(String[] member) throws Exception {
        // Posts to medal_user_list.php as the member and returns the reply's data object. The
        // tests read medal_name, auth_wear_medal and the watchman array from it.
        return new JsonParser().parse(post(member, "/medal/medal_user_list.php")).getAsJsonObject().getAsJsonObject("data");
    }
}

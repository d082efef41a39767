package com.mm.michat.zego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.liveroom.LiveAppTest;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Between the anchor and the room's members: the voice link, a PK with another anchor, guards. */
public class RoomLinkTest extends LiveAppTest {

    /**
     * A viewer asks the anchor for a voice link from the room menu; her first answer refuses and he is told so,
     * her second accepts: his audio stream joins her room and the link gift's coins go to her.
     */
    @Test
    public void voiceLinkMic() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "linkroom" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        List<String> asked = new ArrayList<>();
        List<String> streams = new ArrayList<>();
        anchorDevice.setZegoLivePublisherCallback(new Publisher() {
            @Override
            public void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
                asked.add(fromUserID);
                anchorDevice.respondJoinLiveReq(seq, asked.size() == 1 ? 1 : 0);
            }
        });
        anchorDevice.setZegoRoomCallback(new Streams(streams));
        String[] viewer = phoneMember("1");
        server().giveCoins(viewer[0], 100);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        askForLink(root);
        assertTrue(waitUntil(() -> "对方拒绝了你连麦请求".equals(toastText())));
        assertTrue(streams.isEmpty());

        askForLink(root);
        assertTrue(waitUntil(() -> "连麦请求成功".equals(toastText())));
        assertEquals(java.util.Arrays.asList(viewer[0], viewer[0]), asked);
        assertTrue(waitUntil(() -> streams.size() == 1 && streams.get(0).startsWith(viewer[0] + " " + roomId + "_")));
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains("\"get_prize\":\"10\"")));
        leaveRoom(screen);
        anchorDevice.logoutRoom();
        post(anchor, "/livecase/end_live.php", "room_id", roomId);
    }

    /**
     * The anchor's side: a viewer's link request opens her answer sheet, which names the link gift she gets and
     * waits for her answer; she accepts and his app is told.
     */
    @Test
    public void anchorAnswersLink() throws Exception {
        String[] host = signIn("2");
        launch();
        String[] room = new String[1];
        ActivityController<ZegoLiveActivity> screen = hostRoom(host, room);
        String[] viewer = server().newMember("1");
        ZegoLiveRoom viewerDevice = device(viewer, host, room[0], new ArrayList<>());
        int[] answer = {-1};
        viewerDevice.requestJoinLive((result, from, name) -> answer[0] = result);
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.mm.michat.zego.dialog.LinkReqDialog));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("接听完成后，将获得10 元宝的连麦礼物", ((android.widget.TextView) sheet.findViewById(R.id.txt_status_tips)).getText().toString());
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertTrue(sheet.isShowing());
        tap(sheet.findViewById(R.id.btn_accept));
        assertTrue(waitUntil(() -> answer[0] == 0));
        viewerDevice.logoutRoom();
        endLive(screen);
    }

    /**
     * The anchor invites another live anchor to a PK from her room's "mode" menu, and he accepts (his app answers
     * her invitation over IM): her room plays his stream beside hers and her viewers are told; a gift in her room raises
     * her score in both rooms; when its time is up the PK ends, he is told and both rooms are free again.
     */
    @Test
    public void anchorPk() throws Exception {
        String[] host = signIn("2");
        launch();
        runImService();
        String[] room = new String[1];
        ActivityController<ZegoLiveActivity> screen = hostRoom(host, room);
        View root = screen.get().getWindow().getDecorView();
        String[] other = server().newMember("1");
        String otherRoom = "pkroom" + other[0];
        goLive(other, otherRoom);
        ZegoLiveRoom otherDevice = device(other, other, otherRoom, new ArrayList<>());
        List<String> commands = new ArrayList<>();
        otherDevice.setZegoRoomCallback(new Streams(new ArrayList<>()) {
            @Override
            public void onRecvCustomCommand(String fromUserID, String fromUserName, String content, String roomID) {
                commands.add(content);
            }
        });
        String[] viewer = server().newMember("1");
        server().giveCoins(viewer[0], 100);
        List<String> heard = new ArrayList<>();
        ZegoLiveRoom viewerDevice = device(viewer, host, room[0], heard);

        tapMenu(root, "mode");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pk_switch));
        View anchors = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(anchors, other[3]) != null));
        tap(((View) findText(anchors, other[3]).getParent()).findViewById(R.id.btn_pk));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_all_event));
        com.google.gson.JsonObject[] invite = new com.google.gson.JsonObject[1];
        assertTrue(waitUntil(() -> {
            for (String data : pkMessages(other, host)) invite[0] = new com.google.gson.JsonParser().parse(data).getAsJsonObject();
            return invite[0] != null;
        }));
        assertEquals(0, invite[0].get("type").getAsInt());
        assertEquals(room[0], invite[0].get("room_id").getAsString());
        invite[0].addProperty("type", 1);
        invite[0].addProperty("nickname", other[3]);
        com.tencent.TIMCustomElem accept = new com.tencent.TIMCustomElem();
        accept.setData(invite[0].toString().getBytes());
        accept.setExt("anchor_pk".getBytes());
        com.tencent.TIMMessage answer = new com.tencent.TIMMessage();
        answer.addElement(accept);
        com.tencent.TIMManager.sendMessageAs(other[0], com.tencent.TIMConversationType.C2C, host[0], answer);

        assertTrue(waitUntil(() -> heard.toString().contains(otherRoom)));
        assertTrue(waitUntil(() -> post(viewer, "/livecase/live_list.php").contains("\"linkStatus\":1")));
        assertTrue(waitUntil(() -> screen.get().pking));
        assertTrue(post(viewer, "/gift/send_gift.php", "userid", host[0], "giftid", "3", "count", "1", "immode", "live", "room_id", room[0]).contains("\"errno\":0"));
        android.widget.TextView mine = root.findViewById(R.id.txt_mine_auchor);
        assertTrue(waitUntil(() -> "52".equals(mine.getText().toString())));
        assertTrue(commands.toString(), commands.toString().contains("\"pkPrize\":\"0\",\"otherPkPrize\":\"52\""));
        draw(screen.get(), "pk");

        assertTrue(waitUntil(() -> pkMessages(other, host).toString().contains("\"type\":3")));
        assertTrue(post(viewer, "/livecase/live_list.php").contains("\"linkStatus\":0"));
        assertTrue(!post(viewer, "/livecase/live_list.php").contains("\"linkStatus\":1"));
        viewerDevice.logoutRoom();
        otherDevice.logoutRoom();
        endLive(screen);
    }

    /**
     * An anchor on a voice link with his viewer shows as busy in the host's PK list; her invitation only tells her
     * to try later, and the list stays open.
     */
    @Test
    public void busyAnchorIsNotInvited() throws Exception {
        String[] host = signIn("2");
        launch();
        String[] room = new String[1];
        ActivityController<ZegoLiveActivity> screen = hostRoom(host, room);
        View root = screen.get().getWindow().getDecorView();
        String[] other = server().newMember("1");
        String otherRoom = "busy" + other[0];
        goLive(other, otherRoom);
        String[] viewer = server().newMember("1");
        server().giveCoins(viewer[0], 100);
        assertTrue(post(viewer, "/livecase/live_link_start.php", "room_id", otherRoom, "anchor", other[0], "stream_id", otherRoom + "_link").contains("\"errno\":0"));

        tapMenu(root, "mode");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pk_switch));
        Dialog anchors = ShadowDialog.getLatestDialog();
        assertTrue(waitUntil(() -> findText(anchors.getWindow().getDecorView(), other[3]) != null));
        View row = (View) findText(anchors.getWindow().getDecorView(), other[3]).getParent();
        assertEquals("连麦中", ((android.widget.TextView) row.findViewById(R.id.pk_status)).getText().toString());
        tap(row.findViewById(R.id.btn_pk));
        assertEquals("对方连麦中，请稍后再试!", toastText());
        assertTrue(anchors.isShowing());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof com.mm.michat.zego.dialog.LinkReqDialog));
        post(other, "/livecase/end_live.php", "room_id", otherRoom);
        endLive(screen);
    }

    /** The anchors' PK messages in the other anchor's conversation with the host, oldest first. */
    private static List<String> pkMessages(String[] other, String[] host) {
        List<String> found = new ArrayList<>();
        for (com.tencent.TIMMessage m : com.tencent.TIMManager.messagesAs(other[0], host[0])) {
            if (m.getElement(0) instanceof com.tencent.TIMCustomElem) {
                String data = new String(((com.tencent.TIMCustomElem) m.getElement(0)).getData());
                if (data.contains("anchor_pk")) found.add(data);
            }
        }
        return found;
    }

    /**
     * A viewer opens the anchor's guards from the room: another member who guards her is listed as in the room,
     * his own status offers to open a guard; the guard screen lists the products, and buying the gold one for its
     * days orders it with the anchor through the pay sheet (the order stays unpaid: no payment service answers here).
     */
    @Test
    public void guardListAndBuy() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "guardroom" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        String[] guard = server().newMember("1");
        server().giveGuard(guard[0], anchor[0], "16", 30);
        ZegoLiveRoom guardDevice = device(guard, anchor, roomId, new ArrayList<>());
        String[] viewer = phoneMember("1");
        launch();
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        tap(root.findViewById(R.id.rl_guard));
        View guards = dialog(screen.get(), "live_guard");
        assertTrue(waitUntil(() -> findText(guards, guard[3]) != null));
        assertEquals("开通守护，享受专属特权", ((android.widget.TextView) guards.findViewById(R.id.tv_remark)).getText().toString());
        assertTrue(seen(findText(guards, guard[3])) && seen(guards.findViewById(R.id.rb_guard)));
        drawView(guards, "guards");
        tap(guards.findViewById(R.id.rb_guard));
        ActivityController<com.mm.michat.zego.ui.OpenGuardActivity> open =
                org.robolectric.Robolectric.buildActivity(com.mm.michat.zego.ui.OpenGuardActivity.class, nextScreen(com.mm.michat.zego.ui.OpenGuardActivity.class)).setup();
        android.support.v4.view.ViewPager pages = open.get().findViewById(R.id.viewPager);
        assertTrue(waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2));
        pages.setCurrentItem(1);
        View page = open.get().getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(page, "588") != null));
        draw(open.get(), "open_guard");
        tap(((View) findText(page, "588").getParent()).findViewById(R.id.rb_buy));
        View pay = dialog(open.get(), "pay_guard");
        assertTrue(seen(pay.findViewById(R.id.rb_guard)) && seen(pay.findViewById(R.id.iv_close)));
        drawView(pay, "pay");
        tap(pay.findViewById(R.id.rb_guard));
        assertTrue(waitUntil(() -> stubs.apiserver.ProfileEndpoints.ordersOf(viewer[0]).contains("guard " + anchor[0] + "/17:alipay:unpaid")));
        open.pause().stop().destroy();
        leaveRoom(screen);
        guardDevice.logoutRoom();
        anchorDevice.logoutRoom();
        post(anchor, "/livecase/end_live.php", "room_id", roomId);
    }

    /**
     * A viewer's guard payment goes through (the pay SDK answers the app) and the guard screen shows its expiry
     * tip; he puts the app in the background before the tip closes itself, and the app carries on.
     */
    @Test
    public void guardPaidThenBackground() throws Exception {
        String[] anchor = server().newMember("2");
        String[] viewer = signIn("1");
        launch();
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), com.mm.michat.zego.ui.OpenGuardActivity.class);
        intent.putExtra("room_id", "paid" + anchor[0]);
        intent.putExtra("anchor_id", anchor[0]);
        intent.putExtra("anchor_head", "");
        ActivityController<com.mm.michat.zego.ui.OpenGuardActivity> open =
                org.robolectric.Robolectric.buildActivity(com.mm.michat.zego.ui.OpenGuardActivity.class, intent).setup();
        android.support.v4.view.ViewPager pages = open.get().findViewById(R.id.viewPager);
        assertTrue(waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2));

        server().giveGuard(viewer[0], anchor[0], "17", 30);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.mm.michat.liveroom.event.PayGuardSuccessEven("17", "30"));
        assertTrue(waitUntil(() -> open.get().getSupportFragmentManager().findFragmentByTag("guard_success") != null));
        open.pause().stop();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        open.destroy();
    }

    /** Opens the link sheet from the room menu and sends the request. */
    private static void askForLink(View root) throws Exception {
        tapMenu(root, "link");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(waitUntil(() -> sheet.isShowing() && sheet.findViewById(R.id.btn_all_event) != null));
        tap(sheet.findViewById(R.id.btn_all_event));
    }

    /** The anchor device's publisher events, of which the tests answer link requests. */
    abstract static class Publisher implements IZegoLivePublisherCallback {
        public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
        }

        public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
        }

        public void onCaptureVideoSizeChangedTo(int width, int height) {
        }

        public void onCaptureVideoFirstFrame() {
        }

        public void onCaptureAudioFirstFrame() {
        }
    }

    /** Keeps "user stream" of each stream added in the room. */
    static class Streams implements IZegoRoomCallback {
        final List<String> added;

        Streams(List<String> added) {
            this.added = added;
        }

        public void onKickOut(int reason, String roomID, String customReason) {
        }

        public void onDisconnect(int errorCode, String roomID) {
        }

        public void onReconnect(int errorCode, String roomID) {
        }

        public void onTempBroken(int errorCode, String roomID) {
        }

        public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
            if (type == ZegoLiveRoom.STREAM_ADDED) for (ZegoStreamInfo s : streamList) added.add(s.userID + " " + s.streamID);
        }

        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {
        }

        public void onRoomInfoUpdated(ZegoRoomInfo roomInfo, String roomID) {
        }

        public void onRecvCustomCommand(String fromUserID, String fromUserName, String content, String roomID) {
        }
    }
}

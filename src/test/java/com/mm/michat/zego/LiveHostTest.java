package com.mm.michat.zego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.liveroom.LiveAppTest;
import com.mm.michat.liveroom.ui.HostManagerActivity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The anchor's side of a live room: share, go live and pause, end, label, moderation. */
public class LiveHostTest extends LiveAppTest {

    /**
     * The anchor mutes a viewer for a reason from his card, then removes him; he hears both, the server refuses
     * his chat and marks him out when he comes back. The mute stands in her history, where she lifts it.
     */
    @Test
    public void muteAndRemoveAViewer() throws Exception {
        HostLive live = new HostLive();
        String[] host = live.host, viewer = live.viewer, room = live.room;
        View root = live.root;
        List<String> heard = live.heard;

        manage(root, viewer, R.id.tv_forbidden, "谩骂主播");
        assertTrue(waitUntil(() -> heard.toString().contains("\"k\":4101") && heard.toString().contains(viewer[0])));
        assertTrue(post(viewer, "/livecase/upload_live_room_msg.php", "roomId", room[0], "content", "hi").contains("\"errno\":-1101"));

        manage(root, viewer, R.id.tv_kick, "发广告");
        assertTrue(waitUntil(() -> heard.toString().contains("\"k\":4100")));
        assertTrue(post(viewer, "/livecase/new_add_live_member.php", "room_id", room[0], "anchor", host[0]).contains("\"is_out\":\"2\""));
        assertTrue(!onlineIds(host, room[0]).contains(viewer[0]));

        // The history: the mute stands in its tab, and lifted there, his chat passes again.
        String[] other = server().newMember("1");
        ZegoLiveRoom otherDevice = device(other, host, room[0], new ArrayList<>());
        tap(manageSheet(root, other).findViewById(R.id.tv_manager_history));
        Activity history = open(HostManagerActivity.class, nextScreen(HostManagerActivity.class));
        View muted = ((android.support.v4.app.FragmentActivity) history).getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(waitUntil(() -> findText(muted, viewer[3]) != null));
        draw(history, "history");
        View revoke = find(muted, android.support.v7.widget.RecyclerView.class).getChildAt(0).findViewById(R.id.layout_revoke);
        assertTrue(seen(revoke));
        tap(revoke);
        assertTrue(waitUntil(() -> post(viewer, "/livecase/upload_live_room_msg.php", "roomId", room[0], "content", "hi").contains("\"errno\":0")));
        otherDevice.logoutRoom();

        live.end();
    }

    /**
     * The anchor makes a viewer her admin from his card: his device hears it, the server keeps him as admin
     * when he comes back, and the admin list behind her own card shows him.
     */
    @Test
    public void appointAnAdmin() throws Exception {
        HostLive live = new HostLive();
        String[] host = live.host, viewer = live.viewer, room = live.room;
        View root = live.root;
        List<String> heard = live.heard;

        tap(manageSheet(root, viewer).findViewById(R.id.tv_operate_admin));
        assertTrue(waitUntil(() -> heard.toString().contains("\"k\":4107")));
        assertTrue(post(host, "/livecase/room_manager_list.php", "anchor", host[0]).contains(viewer[0]));
        assertTrue(post(viewer, "/livecase/new_add_live_member.php", "room_id", room[0], "anchor", host[0]).contains("\"is_housekeeper\":\"1\""));

        // Her own card reads her profile from the app's cache; the first look fills it from the server.
        tap(root.findViewById(R.id.layout_host_info_sub));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(waitUntil(() -> com.mm.michat.db.OtherUserInfoDB.getOtherUserInfo(host[0]) != null));
        tap(root.findViewById(R.id.layout_host_info_sub));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_report));
        Intent list = nextScreen(com.mm.michat.zego.ui.AdminNameListActivity.class);
        assertTrue(list != null);
        Activity admins = open(com.mm.michat.zego.ui.AdminNameListActivity.class, list);
        assertTrue(waitUntil(() -> findText(admins.getWindow().getDecorView(), viewer[3]) != null));
        live.end();
    }

    /** Her admin list that fails to load offers the reload button, not the words that she has no admins; it loads once the server is back. */
    @Test
    public void adminListReloads() throws Exception {
        signIn("2");
        launch();
        server().stop();
        Activity admins = open(com.mm.michat.zego.ui.AdminNameListActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.mm.michat.zego.ui.AdminNameListActivity.class));
        View root = admins.getWindow().getDecorView();
        View reload = root.findViewById(R.id.rb_reloading);
        assertTrue(waitUntil(reload::isShown));
        assertTrue(findText(root, "直播间还没有管理员，快去任命吧~") == null);
        server().start();
        tap(reload);
        assertTrue(waitUntil(() -> findText(root, "直播间还没有管理员，快去任命吧~") != null));
    }

    /**
     * A viewer shares the room to WeChat from the room's share sheet: the anchor's room hears it, the server
     * keeps the share (WeChat's stand-in answers that WeChat is not installed).
     */
    @Test
    public void shareTheRoom() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "room" + anchor[0];
        goLive(anchor, roomId);
        List<String> heard = new ArrayList<>();
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, heard);
        String[] viewer = signIn("1");
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        tapMenu(root, "share");
        View sheet = shownDialog(screen.get()).getDialog().getWindow().getDecorView();
        assertTrue(seen(sheet.findViewById(R.id.mRlWechat)) && findText(sheet, "微信") != null);
        drawView(sheet, "share");
        tap(sheet.findViewById(R.id.mRlWechat));
        assertTrue(waitUntil(() -> heard.toString().contains("分享了直播间")));
        assertTrue(waitUntil(() -> stubs.apiserver.SocialEndpoints.sharesOf(viewer[0]).contains("wxfriend")));
        leaveRoom(screen);
        anchorDevice.logoutRoom();
    }

    /**
     * The anchor goes live from her pre-live screen and a viewer's device plays her stream; away from the
     * app for over a second, the viewer hears she left for a while and her stream stops, and it plays again when
     * she is back. She ends the live: the summary shows her viewers and the coins' worth of her gifts.
     */
    @Test
    public void goLivePauseAndEnd() throws Exception {
        String[] host = signIn("2");
        launch();
        String[] room = new String[1];
        ActivityController<ZegoLiveActivity> screen = hostRoom(host, room);
        String[] viewer = server().newMember("1");
        server().giveCoins(viewer[0], 100);
        List<String> heard = new ArrayList<>();
        ZegoLiveRoom viewerDevice = device(viewer, host, room[0], heard);
        List<Integer> played = new ArrayList<>();
        viewerDevice.setZegoLivePlayerCallback(new com.zego.zegoliveroom.callback.IZegoLivePlayerCallback() {
            public void onPlayStateUpdate(int stateCode, String streamID) {
                played.add(stateCode);
            }

            public void onPlayQualityUpdate(String streamID, com.zego.zegoliveroom.entity.ZegoPlayStreamQuality quality) {
            }

            public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
            }

            public void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID) {
            }

            public void onVideoSizeChangedTo(String streamID, int width, int height) {
            }
        });
        viewerDevice.startPlayingStream(room[0], null);
        assertTrue(waitUntil(() -> played.size() == 1 && played.get(0) == 0));
        assertTrue(post(viewer, "/gift/send_gift.php", "userid", host[0], "giftid", "3", "count", "1", "immode", "live", "room_id", room[0]).contains("\"errno\":0"));

        android.app.ActivityManager.RunningAppProcessInfo app = new android.app.ActivityManager.RunningAppProcessInfo(
                screen.get().getPackageName(), 1, null);
        app.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        Shadows.shadowOf((android.app.ActivityManager) screen.get().getSystemService(Activity.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(app));
        screen.pause();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(heard.toString(), waitUntil(() -> heard.toString().contains("主播暂时离开")));
        viewerDevice.startPlayingStream(room[0], null);
        assertTrue(waitUntil(() -> played.size() == 2 && played.get(1) != 0));
        app.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        screen.resume();
        viewerDevice.startPlayingStream(room[0], null);
        assertTrue(waitUntil(() -> played.size() == 3 && played.get(2) == 0));

        endLive(screen);
        Intent summary = nextScreen(com.mm.michat.liveroom.ui.HostExitActivity.class);
        Activity exit = open(com.mm.michat.liveroom.ui.HostExitActivity.class, summary);
        android.widget.TextView got = exit.findViewById(R.id.txt_recv_total);
        assertTrue(waitUntil(() -> "52".equals(got.getText().toString())));
        assertEquals("1", ((android.widget.TextView) exit.findViewById(R.id.txt_watch_num)).getText().toString());
        assertTrue(seen(got) && seen(exit.findViewById(R.id.btn_ok)));
        draw(exit, "summary");
        viewerDevice.logoutRoom();
    }

    /**
     * The anchor picks a text label from the server's list; it shows in her room and the viewer's device gets
     * it; she edits its text, then drags it to the bin, and the viewer gets each change.
     */
    @Test
    public void anchorLabel() throws Exception {
        HostLive live = new HostLive();
        ActivityController<ZegoLiveActivity> screen = live.screen;
        View root = live.root;
        List<String> heard = live.heard;

        tapMore(screen.get(), "标签");
        View labels = dialog(screen.get(), "live_label");
        assertTrue(waitUntil(() -> findText(labels, "心情不错") != null));
        tapUp(findText(labels, "心情不错"));
        ((android.support.v4.app.DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("live_label")).getDialog().cancel();
        android.widget.TextView label = root.findViewById(R.id.tv_label);
        assertEquals("心情不错", label.getText().toString());
        assertTrue(root.findViewById(R.id.rl_label).isShown());
        assertTrue(waitUntil(() -> lastLabel(heard).contains("\"text\":\"心情不错\"")));

        tap(root.findViewById(R.id.rl_label));
        ((android.widget.EditText) root.findViewById(R.id.et_label)).setText("今晚唱歌");
        tap(root.findViewById(R.id.iv_finish_label));
        assertTrue(waitUntil(() -> lastLabel(heard).contains("\"text\":\"今晚唱歌\"")));
        draw(screen.get(), "label");

        View bin = root.findViewById(R.id.rl_label);
        long t = android.os.SystemClock.uptimeMillis();
        bin.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
        bin.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 3000, 0));
        bin.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 3000, 0));
        assertTrue(!bin.isShown());
        assertTrue(waitUntil(() -> lastLabel(heard).contains("\"isShow\":\"0\"")));
        live.end();
    }

    /** The label of the last label command (4116) heard, as the viewer's app decrypts it. */
    private static String lastLabel(List<String> heard) {
        for (int i = heard.size() - 1; i >= 0; i--) {
            com.google.gson.JsonObject m = new com.google.gson.JsonParser().parse(heard.get(i)).getAsJsonObject();
            String label = m.has("j") ? com.mm.michat.utils.AesUtils2.decrypt(m.get("j").getAsString(),
                    com.mm.michat.app.MiChatApplication.TUSER, com.mm.qcloud.sdk.TLSConfiguration.MICHAT_APP_ID) : null;
            if (label != null && label.contains("isShow")) return label;
        }
        return "";
    }

    /** Opens the room menu's "more" panel and taps its item with this name. */
    static void tapMore(android.support.v4.app.FragmentActivity screen, String name) throws Exception {
        tapMenu(screen.getWindow().getDecorView(), "menu");
        View more = dialog(screen, "LiveBottomMoreDialog");
        assertTrue(waitUntil(() -> findText(more, name) != null));
        View item = findText(more, name);
        while (!(item.getParent() instanceof android.support.v7.widget.RecyclerView)) item = (View) item.getParent();
        tap(item.findViewById(R.id.ll_menu));
    }

    /** Taps the nearest view at or above v that takes taps. */
    private static void tapUp(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        tap(v);
    }

    /**
     * Opens the member's card among the room's online heads (polled every 10 s), its manage sheet, the given
     * action and its reason, and confirms.
     */
    private static void manage(View root, String[] member, int action, String reason) throws Exception {
        tap(manageSheet(root, member).findViewById(action));
        Dialog reasons = ShadowDialog.getLatestDialog();
        assertTrue(clickText(reasons.getWindow().getDecorView(), reason));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(clickText(confirm.getWindow().getDecorView(), "确认"));
    }

    /** The manage sheet of the member's card (a card found among the online heads). */
    private static Dialog manageSheet(View root, String[] member) throws Exception {
        Dialog card = null;
        // The heads come with the room's poll (every 10 s) after the member came in.
        for (int i = 0; card == null; i++) {
            try {
                card = RoomCardTest.card(root, member);
            } catch (AssertionError e) {
                if (i == 2) throw e;
            }
        }
        Dialog shown = card;
        // The card offers "manage" once the server's card came (the reply sets the signature line).
        android.widget.TextView signature = shown.findViewById(R.id.txt_signature);
        assertTrue(waitUntil(() -> "这个人很懒，什么都没留下".equals(signature.getText().toString())));
        tap(shown.findViewById(R.id.layout_report));
        return ShadowDialog.getLatestDialog();
    }

    /** The anchor signed in on this device, live in her room, and a viewer's device in it keeping what it hears. */
    private static final class HostLive {
        final String[] host = signIn("2");
        final String[] room = new String[1];
        final ActivityController<ZegoLiveActivity> screen;
        final View root;
        final String[] viewer = server().newMember("1");
        final List<String> heard = new ArrayList<>();
        final ZegoLiveRoom viewerDevice;

        HostLive() throws Exception {
            launch();
            screen = hostRoom(host, room);
            root = screen.get().getWindow().getDecorView();
            viewerDevice = device(viewer, host, room[0], heard);
        }

        /** The viewer leaves and the anchor ends her live. */
        void end() {
            viewerDevice.logoutRoom();
            endLive(screen);
        }
    }
}

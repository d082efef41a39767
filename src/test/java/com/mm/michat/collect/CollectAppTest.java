package com.mm.michat.collect;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.AppTest;
import com.zego.zegoliveroom.ZegoLiveRoom;

/** Base of the blind-date and marriage-square tests: another member hosting a room, the live tab's pages, dialogs shown. */
public abstract class CollectAppTest extends AppTest {

    /** Another member opens a blind-date room (type "2" exclusive) as that member's app does; its room id. */
    protected static String openRoom(String[] host, String type) throws Exception {
        String roomId = host[0] + "_blind_anchor";
        JsonObject reply = reply(post(host, "/dating/start_live.php", "room_id", roomId, "stream_id", "2", "type", type));
        if (reply.get("errno").getAsInt() != 0) throw new IllegalStateException(reply.toString());
        return roomId;
    }

    /** The host's device in the room, publishing its stream (the room id); the room messages it hears go to heard. */
    protected static ZegoLiveRoom hostDevice(String[] host, String roomId, java.util.List<String> heard) {
        ZegoLiveRoom.setUser(host[0], host[3]);
        ZegoLiveRoom zego = new ZegoLiveRoom();
        zego.setZegoIMCallback(new com.zego.zegoliveroom.callback.im.IZegoIMCallback() {
            public void onUserUpdate(com.zego.zegoliveroom.entity.ZegoUserState[] users, int type) {
            }

            public void onRecvRoomMessage(String room, com.zego.zegoliveroom.entity.ZegoRoomMessage[] messages) {
                for (com.zego.zegoliveroom.entity.ZegoRoomMessage m : messages) heard.add(m.content);
            }

            public void onUpdateOnlineCount(String room, int count) {
            }

            public void onRecvBigRoomMessage(String room, com.zego.zegoliveroom.entity.ZegoBigRoomMessage[] messages) {
                for (com.zego.zegoliveroom.entity.ZegoBigRoomMessage m : messages) heard.add(m.content);
            }
        });
        zego.loginRoom(roomId, 1, null);
        zego.startPublishing(roomId, host[3], 0);
        return zego;
    }

    /** The blind-date room screen open in the test, and the host's device; closed after each test. */
    protected org.robolectric.android.controller.ActivityController<com.mm.michat.collect.activity.ZegoLiveActivityK1> roomScreen;
    protected ZegoLiveRoom hostZego;

    /** Opens the host's room as the room list does; the room screen. */
    protected com.mm.michat.collect.activity.ZegoLiveActivityK1 enterRoom(String[] host, String roomId) throws Exception {
        com.mm.michat.liveroom.model.LiveListInfo info = new com.mm.michat.liveroom.model.LiveListInfo();
        info.anchor = host[0];
        info.room_id = roomId;
        info.nick_name = host[3];
        info.sex = "2";
        info.type = "1";
        com.mm.michat.liveroom.IntentManager.LiveIntentManager.navToStartXiangqinPlayActivity(
                org.robolectric.RuntimeEnvironment.getApplication(), info, false);
        roomScreen = org.robolectric.Robolectric.buildActivity(com.mm.michat.collect.activity.ZegoLiveActivityK1.class,
                nextScreen(com.mm.michat.collect.activity.ZegoLiveActivityK1.class)).setup();
        settle(3);
        return roomScreen.get();
    }

    /** The matchmaker starts a room from the verification result screen (its matchmaker row); the room, open. */
    protected com.mm.michat.collect.activity.ZegoLiveActivityK1 hostRoom(String[] host) throws Exception {
        launch();
        com.mm.michat.personal.ui.activity.verifynew.AnchorAuthResultActivity.index = 1;
        com.mm.michat.personal.UserIntentManager.navToTencentAuthResult(org.robolectric.RuntimeEnvironment.getApplication());
        com.mm.michat.personal.ui.activity.verifynew.AnchorAuthResultActivity result = open(com.mm.michat.personal.ui.activity.verifynew.AnchorAuthResultActivity.class, nextScreen(com.mm.michat.personal.ui.activity.verifynew.AnchorAuthResultActivity.class));
        tap(result.findViewById(com.mm.michat.R.id.rb_btn));
        roomScreen = org.robolectric.Robolectric.buildActivity(com.mm.michat.collect.activity.ZegoLiveActivityK1.class, nextScreen(com.mm.michat.collect.activity.ZegoLiveActivityK1.class)).setup();
        com.mm.michat.collect.activity.ZegoLiveActivityK1 room = roomScreen.get();
        settle(3);
        assertTrue(waitUntil(() -> post(host, "/dating/live_list.php", "type", "blind_date").contains(room.mRoomID)));
        return room;
    }

    /** A man with a bound phone and 100 coins, at home, opens the host's room; the host's device hears the room. */
    protected com.mm.michat.collect.activity.ZegoLiveActivityK1 viewerInRoom(String[] host, java.util.List<String> heard) throws Exception {
        String roomId = openRoom(host, "1");
        hostZego = hostDevice(host, roomId, heard);
        String[] man = phoneMember("1");
        server().giveCoins(man[0], 100);
        launch();
        com.mm.michat.collect.activity.ZegoLiveActivityK1 room = enterRoom(host, roomId);
        assertTrue(waitUntil(() -> post(host, "/dating/member_list.php", "room_id", roomId).contains(man[0])));
        return room;
    }
    /** The room is left as the back key leaves it and its screen closes; what it still has queued runs now. */
    @org.junit.After
    public void closeRoom() {
        if (roomScreen != null) {
            if (!roomScreen.get().isFinishing()) roomScreen.get().mRoomFragment.releaseRes(true);
            roomScreen.pause().stop().destroy();
            roomScreen = null;
            settle(10);
        }
        if (hostZego != null) hostZego.logoutRoom();
    }

    /** Lets the screens' delayed work of the next seconds run (the main looper's clock moves on). */
    protected static void settle(int seconds) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
    }

    protected static JsonObject reply(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    /** From home, the live tab and its page with this title; the page's view. */
    protected static View livePage(Activity home, String title) throws Exception {
        tap((View) findText(home.findViewById(com.mm.michat.R.id.bottomCommonTabsIndicator), "直播").getParent().getParent());
        View root = home.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(root, title) != null));
        tap(findText(root, title));
        return root;
    }

    /** The dialog fragment showing now with this tag, else null. */
    protected static DialogFragment dialog(FragmentActivity screen, String tag) {
        Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
        return f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()
                ? (DialogFragment) f : null;
    }

    /** Waits for a dialog fragment with this tag; its window's root. */
    protected static View awaitDialog(FragmentActivity screen, String tag) throws Exception {
        assertTrue("no dialog " + tag, waitUntil(() -> dialog(screen, tag) != null));
        Dialog d = dialog(screen, tag).getDialog();
        assertNotNull(d.getWindow());
        return d.getWindow().getDecorView();
    }

    /** The texts under a view, each followed by "|" ("(hidden)" when not shown). */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append(v.isShown() ? "" : "(hidden)").append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}

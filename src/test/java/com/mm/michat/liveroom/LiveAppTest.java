package com.mm.michat.liveroom;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.AppTest;

import org.robolectric.Robolectric;

/** Base of the live-room tests: another member going live and a viewer entering and leaving the room, and a screen holding one fragment. */
public abstract class LiveAppTest extends AppTest {

    /** Another member goes live in room roomId, as that member's app reports it. */
    protected static void goLive(String[] anchor, String roomId) throws Exception {
        JsonObject reply = new JsonParser().parse(post(anchor, "/livecase/start_live.php", "room_id", roomId, "stream_id", roomId)).getAsJsonObject();
        if (reply.get("errno").getAsInt() != 0) throw new IllegalStateException(reply.toString());
    }

    /** A viewer opens the anchor's room the way the list does; the screen's controller (the test closes it when done). */
    protected static org.robolectric.android.controller.ActivityController<com.mm.michat.zego.ui.ZegoLiveActivity> enterRoom(
            String[] anchor, String roomId) {
        com.mm.michat.liveroom.model.LiveListInfo info = new com.mm.michat.liveroom.model.LiveListInfo();
        info.anchor = anchor[0];
        info.room_id = roomId;
        info.type = "0";
        info.nick_name = anchor[3];
        // The app's engine acts as the member signed in here, as the app's start set it, whoever the test's other devices are.
        com.mm.michat.zego.ZegoApiManager.getInstance().initZego();
        com.mm.michat.liveroom.IntentManager.LiveIntentManager.navToStartPublishPlayActivity(
                org.robolectric.RuntimeEnvironment.getApplication(), info, false);
        return Robolectric.buildActivity(com.mm.michat.zego.ui.ZegoLiveActivity.class, nextScreen()).setup();
    }

    /**
     * The member signed in on this device goes live from the app's own pre-live screen (a cover photo picked, "start"),
     * as the live tab's start button opens it; the screen's controller once the server has the room, and its id.
     */
    protected static org.robolectric.android.controller.ActivityController<com.mm.michat.zego.ui.ZegoLiveActivity> hostRoom(
            String[] host, String[] roomId) throws Exception {
        // The app's engine acts as the member signed in here, as the app's start set it.
        com.mm.michat.zego.ZegoApiManager.getInstance().initZego();
        com.mm.michat.liveroom.IntentManager.LiveIntentManager.navToStartPublishPlayActivity(
                org.robolectric.RuntimeEnvironment.getApplication(), null, true, "1");
        org.robolectric.android.controller.ActivityController<com.mm.michat.zego.ui.ZegoLiveActivity> screen =
                Robolectric.buildActivity(com.mm.michat.zego.ui.ZegoLiveActivity.class, nextScreen()).setup();
        View start = screen.get().findViewById(com.mm.michat.R.id.btn_start);
        if (!waitUntil(() -> com.mm.michat.liveroom.constants.LiveConstants.liveCoverData != null)) {
            throw new AssertionError("no cover state");
        }
        // The cover: a photo picked on the device, as the picker hands it back cropped.
        tap(screen.get().findViewById(com.mm.michat.R.id.img_cover));
        android.content.Intent picked = pickedPhoto("cover.jpg", new byte[]{1, 2, 3});
        com.luck.picture.lib.entity.LocalMedia photo = com.luck.picture.lib.PictureSelector.obtainMultipleResult(picked).get(0);
        photo.setCutPath(photo.getPath());
        org.robolectric.Shadows.shadowOf(screen.get()).receiveResult(nextScreen(), android.app.Activity.RESULT_OK, picked);
        tap(start);
        String[] any = server().newMember("1");
        if (!waitUntil(() -> {
            for (com.google.gson.JsonElement e : new JsonParser().parse(post(any, "/livecase/live_list.php")).getAsJsonObject().getAsJsonArray("data")) {
                if (host[0].equals(e.getAsJsonObject().get("anchor").getAsString())) roomId[0] = e.getAsJsonObject().get("room_id").getAsString();
            }
            return roomId[0] != null;
        })) {
            throw new AssertionError("the room did not open");
        }
        // The room's first seconds pass (the engine's login reaches the room screen once it is registered).
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        return screen;
    }

    /** The host ends her live with the exit button and its "确认"; then the screen closes. */
    protected static void endLive(org.robolectric.android.controller.ActivityController<?> screen) {
        tap(screen.get().findViewById(com.mm.michat.R.id.img_live_exit));
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (!clickText(prompt.getWindow().getDecorView(), "确认")) throw new AssertionError("no exit prompt");
        screen.pause().stop().destroy();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
    }

    /** The viewer leaves with the exit button, declining the follow prompt if it comes; then the screen closes. */
    protected static void leaveRoom(org.robolectric.android.controller.ActivityController<?> screen) {
        tap(screen.get().findViewById(com.mm.michat.R.id.img_live_exit));
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (prompt != null && prompt.isShowing() && prompt.findViewById(com.mm.michat.R.id.cancel) != null) {
            tap(prompt.findViewById(com.mm.michat.R.id.cancel));
        }
        screen.pause().stop().destroy();
        // What the closed screen still has queued runs now, not in the next room.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
    }

    /**
     * Another member's device in the anchor's room, keeping the room messages it hears: the anchor's publishes its
     * stream (the room id); a viewer's enters on the server as that member's app reports it.
     */
    protected static com.zego.zegoliveroom.ZegoLiveRoom device(String[] member, String[] anchor, String roomId, java.util.List<String> heard) throws Exception {
        int role = member == anchor ? 1 : 2;
        com.zego.zegoliveroom.ZegoLiveRoom.setUser(member[0], member[3]);
        com.zego.zegoliveroom.ZegoLiveRoom zego = new com.zego.zegoliveroom.ZegoLiveRoom();
        zego.setZegoIMCallback(new com.zego.zegoliveroom.callback.im.IZegoIMCallback() {
            public void onUserUpdate(com.zego.zegoliveroom.entity.ZegoUserState[] userList, int updateType) {
            }

            public void onRecvRoomMessage(String roomID, com.zego.zegoliveroom.entity.ZegoRoomMessage[] messageList) {
                for (com.zego.zegoliveroom.entity.ZegoRoomMessage m : messageList) heard.add(m.content);
            }

            public void onUpdateOnlineCount(String roomID, int onlineCount) {
            }

            public void onRecvBigRoomMessage(String roomID, com.zego.zegoliveroom.entity.ZegoBigRoomMessage[] messageList) {
                for (com.zego.zegoliveroom.entity.ZegoBigRoomMessage m : messageList) heard.add(m.content);
            }
        });
        zego.loginRoom(roomId, role, null);
        if (role == 1) {
            zego.startPublishing(roomId, member[3], 0);
        } else {
            post(member, "/livecase/new_add_live_member.php", "room_id", roomId, "anchor", anchor[0]);
        }
        return zego;
    }

    /** The ids of the members the server counts in the room. */
    protected static String onlineIds(String[] member, String roomId) throws Exception {
        return post(member, "/livecase/new_member_list.php", "room_id", roomId);
    }

    /** Taps the item of the room's bottom menu with this mark, once the menu is there (the bar's items in the server's order). */
    protected static void tapMenu(View root, String mark) throws Exception {
        android.view.ViewGroup bar = root.findViewById(com.mm.michat.R.id.ll_base);
        int index = 0;
        String role = com.mm.michat.liveroom.constants.LiveConstants.isHost ? "anchor" : "member";
        for (com.google.gson.JsonElement e : new JsonParser().parse(post(server().newMember("1"), "/setting/get_live_menu.php", "role_type", role, "room_type", "live"))
                .getAsJsonObject().getAsJsonArray("data")) {
            JsonObject item = e.getAsJsonObject();
            if (mark.equals(item.get("menu_mark").getAsString())) break;
            if (!item.get("sub_menu").getAsBoolean()) index++;
        }
        int at = index;
        if (!waitUntil(() -> bar.getChildCount() > at)) throw new AssertionError("no menu item " + mark);
        tap(bar.getChildAt(at));
    }

    /** The view of the dialog fragment shown under this tag, once it is shown. */
    protected static View dialog(FragmentActivity screen, String tag) throws Exception {
        android.support.v4.app.DialogFragment[] shown = new android.support.v4.app.DialogFragment[1];
        if (!waitUntil(() -> (shown[0] = (android.support.v4.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && shown[0].getDialog() != null && shown[0].getDialog().isShowing())) {
            throw new AssertionError("no dialog " + tag);
        }
        return shown[0].getDialog().getWindow().getDecorView();
    }

    /** The first view of this type under root, or null. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A plain screen of the app's base type. */
    public static class Host extends com.mm.framework.base.BaseHintActivity {
    }

    /** A plain screen showing the fragment, as the home tab holds it. */
    protected static FragmentActivity show(Fragment fragment) {
        FragmentActivity screen = Robolectric.buildActivity(Host.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return screen;
    }

    /** Lets ms of frames pass over the screen under root (slides and scrolls move on as it is drawn). */
    protected static void frames(View root, int ms) {
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
        for (int t = 0; t < ms; t += 50) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            root.draw(frame);
        }
    }

    /** Writes the window under root (a dialog's or the float window's) as target/screens/NAME.png. */
    public static void drawView(View root, String name) throws Exception {
        View top = root.getRootView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(top.getWidth(), 1), Math.max(top.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
        top.draw(new android.graphics.Canvas(bitmap));
        new java.io.File("target/screens").mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

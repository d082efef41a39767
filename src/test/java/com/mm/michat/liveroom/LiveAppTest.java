package com.mm.michat.liveroom;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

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
        com.mm.michat.liveroom.IntentManager.LiveIntentManager.navToStartPublishPlayActivity(
                org.robolectric.RuntimeEnvironment.getApplication(), info, false);
        return Robolectric.buildActivity(com.mm.michat.zego.ui.ZegoLiveActivity.class, nextScreen()).setup();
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

    /** A plain screen of the app's base type. */
    public static class Host extends com.mm.framework.base.BaseHintActivity {
    }

    /** A plain screen showing the fragment, as the home tab holds it. */
    protected static FragmentActivity show(Fragment fragment) {
        FragmentActivity screen = Robolectric.buildActivity(Host.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return screen;
    }
}

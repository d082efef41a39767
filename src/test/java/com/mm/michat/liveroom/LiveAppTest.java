package com.mm.michat.liveroom;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.AppTest;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Base of the live-room tests: another member's device talking to the server, and a screen holding one fragment. */
public abstract class LiveAppTest extends AppTest {

    /** What another member's app posts to the server (fields as name, value, ...); the reply. */
    protected static JsonObject post(String[] member, String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(fields[i], "UTF-8")).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8009" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("X-API-USERID", member[0]);
        c.setRequestProperty("X-API-PASSWORD", member[1]);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        return new JsonParser().parse(bytes.toString("UTF-8")).getAsJsonObject();
    }

    /** Another member goes live in room roomId, as that member's app reports it. */
    protected static void goLive(String[] anchor, String roomId) throws Exception {
        JsonObject reply = post(anchor, "/livecase/start_live.php", "room_id", roomId, "stream_id", roomId);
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

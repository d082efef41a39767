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

    /** Runs the main looper, its clock going on (frames, delayed posts), until the text is shown under root. */
    protected static boolean waitForText(android.view.View root, String text) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (findText(root, text) != null) return true;
            Thread.sleep(20);
        }
        return false;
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

package com.mm.michat.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mm.michat.AppTest;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/** Base of the chat job tests: a chat the app opened from HomeActivity, and what the peer received. */
public abstract class ChatAppTest extends AppTest {

    /** An open chat: the peer {userid, pwd, usersig, nickname}, the member signed in and the chat screen. */
    protected static final class Chat {
        public String[] peer;
        public String[] me;
        public MiChatActivity screen;

        public View root() {
            return screen.getWindow().getDecorView();
        }
    }

    /**
     * A member of sex mySex with a bound phone opens, from HomeActivity, the chat with a new member of the other sex;
     * returned once the peer's profile has loaded.
     */
    protected static Chat openChatWithNew(String mySex) throws Exception {
        String[] peer = server().newMember("1".equals(mySex) ? "2" : "1");
        return openChatWith(phoneMember(mySex), peer);
    }

    /** As openChatWithNew, for the member me (signed in with a bound phone) and the member peer. */
    protected static Chat openChatWith(String[] me, String[] peer) throws Exception {
        Chat c = new Chat();
        c.peer = peer;
        c.me = me;
        Activity home = launch();
        runImService();
        c.screen = openChat(home, c.peer[0]);
        assertTrue(waitUntil(() -> findText(c.root(), c.peer[3]) != null));
        return c;
    }

    /** The custom messages (their data as JSON) that reader holds of the chat with peer, oldest first. */
    protected static java.util.List<JSONObject> customsAs(String reader, String peer) throws Exception {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        List<TIMMessage> msgs = TIMManager.messagesAs(reader, peer);
        for (TIMMessage m : msgs) {
            TIMElem e = m.getElement(0);
            if (e instanceof TIMCustomElem) {
                out.add(new JSONObject(new String(((TIMCustomElem) e).getData(), "UTF-8")));
            }
        }
        return out;
    }

    /** The last custom message that reader holds of the chat with peer, or null. */
    protected static JSONObject lastCustomAs(String reader, String peer) throws Exception {
        java.util.List<JSONObject> all = customsAs(reader, peer);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The bytes the server serves at url. */
    protected static byte[] fetch(String url) throws Exception {
        return fetchBody(new URL(url).openStream());
    }

    private static byte[] fetchBody(InputStream stream) throws Exception {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** What the member's own app uploads: one file under field in a multipart form to path; the reply's text. */
    protected static String upload(String[] member, String path, String field, String fileName, byte[] content) throws Exception {
        String boundary = "----chat" + System.nanoTime();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL("http://127.0.0.1:8009" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.setRequestProperty("X-API-USERID", member[0]);
        c.setRequestProperty("X-API-PASSWORD", member[1]);
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            out.write(content);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
        return new String(fetchBody(c.getInputStream()), "UTF-8");
    }

    /** A small JPEG picture of one colour. */
    protected static byte[] jpeg(int color) {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** What the picker hands back for one picked photo when it compresses (the compressed copy is the photo itself). */
    protected static android.content.Intent pickedCompressedPhoto(String name, byte[] content) throws java.io.IOException {
        android.content.Intent picked = pickedPhoto(name, content);
        com.luck.picture.lib.entity.LocalMedia media = com.luck.picture.lib.PictureSelector.obtainMultipleResult(picked).get(0);
        media.setCompressed(true);
        media.setCompressPath(media.getPath());
        return picked;
    }

    /** Taps the entry with this name in the chat's input panel, opening it with the given button (picture or "+") unless it is open. */
    protected static void panelEntry(Chat c, int button, String entry) {
        if (findText(c.root(), entry) == null) {
            tap(c.screen.findViewById(button));
        }
        tap((View) findText(c.root(), entry).getParent());
    }

    /** Taps the text shown under root, or the nearest view holding it that takes taps; false when the text is not shown. */
    protected static boolean tapText(View root, String text) {
        View v = findText(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) return false;
        tap(v);
        return true;
    }

    /** A touch of the given action at the middle of view, in screen coordinates as the app reads them; the looper runs after it. */
    protected static boolean touch(View view, int action) {
        android.view.MotionEvent e = press(view, action);
        boolean handled = view.dispatchTouchEvent(e);
        e.recycle();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return handled;
    }

    /** A touch event of the given action at the middle of view, in screen coordinates. */
    protected static android.view.MotionEvent press(View view, int action) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        return android.view.MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
    }
}

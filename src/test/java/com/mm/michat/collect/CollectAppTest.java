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

    /** The host's device in the room, publishing its stream (the room id). */
    protected static ZegoLiveRoom hostDevice(String[] host, String roomId) {
        ZegoLiveRoom.setUser(host[0], host[3]);
        ZegoLiveRoom zego = new ZegoLiveRoom();
        zego.loginRoom(roomId, 1, null);
        zego.startPublishing(roomId, host[3], 0);
        return zego;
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

    /** TEMP: draws the screen for a look. */
    protected static void look(Activity screen, String name) throws Exception {
        java.lang.reflect.Method m = AppTest.class.getDeclaredMethod("draw", Activity.class, String.class);
        m.setAccessible(true);
        m.invoke(null, screen, name);
    }

    /** TEMP: the texts under a view. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append(v.isShown() ? "" : "(hidden)").append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}

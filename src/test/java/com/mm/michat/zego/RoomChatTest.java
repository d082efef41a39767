package com.mm.michat.zego;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.liveroom.LiveAppTest;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The room's public chat: lines and bullet comments. */
public class RoomChatTest extends LiveAppTest {

    /** A viewer's chat line passes the server's check, reaches the anchor's room and shows in his own. */
    @Test
    public void viewerChatReachesAnchor() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "chatroom" + anchor[0];
        goLive(anchor, roomId);
        List<String> heard = new ArrayList<>();
        ZegoLiveRoom anchorRoom = device(anchor, anchor, roomId, heard);

        // A member with a bound phone: a device account is sent to bind one first (AppUtil.checkUserLoginStatus).
        String[] viewer = phoneMember("1");
        org.robolectric.android.controller.ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        Activity room = screen.get();
        View root = room.getWindow().getDecorView();
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        tap(root.findViewById(R.id.tv_chat));
        ((EditText) root.findViewById(R.id.send_edit)).setText("主播晚上好");
        tap(root.findViewById(R.id.txt_send_msg));

        assertTrue(waitUntil(() -> heard.toString().contains("主播晚上好")));
        // The line shows in the viewer's own room view too.
        assertTrue(waitUntil(() -> shows(root.findViewById(R.id.list_message), "主播晚上好")));
        draw(room, "room-chat");
        // The menu's 字体 sheet sets the size of the chat lines.
        LiveHostTest.tapMore(screen.get(), "字体");
        View size = dialog(screen.get(), "set_size");
        com.jaygoo.widget.RangeSeekBar bar = size.findViewById(R.id.sb_text_size);
        assertTrue(seen(bar));
        drawView(size, "font-size");
        bar.setProgress(20);
        float px = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 20, room.getResources().getDisplayMetrics());
        assertTrue(waitUntil(() -> line(root.findViewById(R.id.list_message), "主播晚上好").getTextSize() == px));
        leaveRoom(screen);
        anchorRoom.logoutRoom();
    }

    /** Two lines sent from the keyboard one right after the other, before the server has checked the first, both reach the anchor. */
    @Test
    public void quickLinesBothReachAnchor() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "quick" + anchor[0];
        goLive(anchor, roomId);
        List<String> heard = new ArrayList<>();
        ZegoLiveRoom anchorRoom = device(anchor, anchor, roomId, heard);
        String[] viewer = phoneMember("1");
        org.robolectric.android.controller.ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        tap(root.findViewById(R.id.tv_chat));
        EditText edit = root.findViewById(R.id.send_edit);
        edit.setText("第一句");
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        edit.setText("第二句");
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);

        assertTrue(waitUntil(() -> heard.toString().contains("第一句") && heard.toString().contains("第二句")));
        leaveRoom(screen);
        anchorRoom.logoutRoom();
    }

    /**
     * A viewer of level 17 (from the gifts he sent before, which the app learns with his profile at the start)
     * turns bullet comments on; another viewer gets his line as a bullet comment (style 0, not -1).
     */
    @Test
    public void bulletCommentReachesViewers() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "bulletroom" + anchor[0];
        goLive(anchor, roomId);
        String[] viewer = phoneMember("1");
        server().giveCoins(viewer[0], 5200);
        post(viewer, "/gift/send_gift.php", "userid", anchor[0], "giftid", "12", "count", "1", "immode", "live", "room_id", roomId);
        launch();
        List<String> heard = new ArrayList<>();
        ZegoLiveRoom other = device(server().newMember("1"), anchor, roomId, heard);
        org.robolectric.android.controller.ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        tap(root.findViewById(R.id.tv_chat));
        assertTrue(waitUntil(() -> root.findViewById(R.id.iv_dan).getVisibility() == View.VISIBLE));
        tap(root.findViewById(R.id.iv_dan));
        ((EditText) root.findViewById(R.id.send_edit)).setText("弹幕来了");
        tap(root.findViewById(R.id.txt_send_msg));

        assertTrue(waitUntil(() -> heard.toString().contains("\"j\":\"弹幕来了\"") && heard.toString().contains("\"v\":0")));
        leaveRoom(screen);
        other.logoutRoom();
    }

    /** Bullet comments stay off for a viewer below level 17 (a tip says so); an empty line is not sent. */
    @Test
    public void bulletCommentsNeedALevel() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "low" + anchor[0];
        goLive(anchor, roomId);
        List<String> heard = new ArrayList<>();
        ZegoLiveRoom anchorRoom = device(anchor, anchor, roomId, heard);
        String[] viewer = phoneMember("1");
        org.robolectric.android.controller.ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        tap(root.findViewById(R.id.tv_chat));
        assertTrue(waitUntil(() -> root.findViewById(R.id.iv_dan).getVisibility() == View.VISIBLE));
        tap(root.findViewById(R.id.iv_dan));
        View tip = dialog(screen.get(), "用户等级达到17级或开通白银/黄金守护即可开启炫彩弹幕功能");
        assertTrue(shows(tip, "17级"));
        tap(root.findViewById(R.id.txt_send_msg));
        assertTrue(waitUntil(() -> "发送内容不能为空".equals(toastText())));
        leaveRoom(screen);
        anchorRoom.logoutRoom();
        assertTrue(heard.toString(), !heard.toString().contains("\"k\":4096"));
    }

    /** Whether a text view under view shows text within its own. */
    static boolean shows(View view, String text) {
        return line(view, text) != null;
    }

    /** The first shown text view under view whose text holds text, or null. */
    public static android.widget.TextView line(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown() && ((android.widget.TextView) view).getText().toString().contains(text)) return (android.widget.TextView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.TextView found = line(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

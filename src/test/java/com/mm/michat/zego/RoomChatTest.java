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

/** R7: a viewer's chat line passes the server's check and reaches the anchor's room. */
public class RoomChatTest extends LiveAppTest {

    @Test
    public void viewerChatReachesAnchor() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "r7room" + anchor[0];
        goLive(anchor, roomId);
        List<String> heard = new ArrayList<>();
        ZegoLiveRoom anchorRoom = device(anchor, anchor, roomId, heard);

        String[] viewer = signIn("1");
        // A member signed in with a bound phone: a device account is sent to bind one first (AppUtil.checkUserLoginStatus).
        com.mm.michat.login.entity.UserSession.setUserLoginMode("1");
        com.mm.michat.login.entity.UserSession.saveUserLoginMode("1");
        org.robolectric.android.controller.ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        Activity room = screen.get();
        View root = room.getWindow().getDecorView();
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        tap(root.findViewById(R.id.tv_chat));
        ((EditText) root.findViewById(R.id.send_edit)).setText("主播晚上好");
        tap(root.findViewById(R.id.txt_send_msg));

        assertTrue(waitUntil(() -> heard.toString().contains("主播晚上好")));
        // R7: the line shows in the viewer's own room view too.
        assertTrue(waitUntil(() -> shows(root.findViewById(R.id.list_message), "主播晚上好")));
        draw(room, "R7-room-chat");
        leaveRoom(screen);
        anchorRoom.logoutRoom();
    }

    /** Whether a text view under view shows text within its own. */
    static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown() && ((android.widget.TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}

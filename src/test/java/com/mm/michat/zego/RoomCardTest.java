package com.mm.michat.zego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.liveroom.LiveAppTest;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The room's members: following the anchor and the user card (R10). */
public class RoomCardTest extends LiveAppTest {

    /**
     * R10: a viewer follows the anchor (the room hears it, the server keeps it); another viewer's card from the
     * online heads shows him, its @ puts his name before the next chat line, its report opens the report page.
     */
    @Test
    public void followCardReportMention() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "r10room" + anchor[0];
        goLive(anchor, roomId);
        List<String> heard = new ArrayList<>();
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, heard);
        String[] other = server().newMember("2");
        ZegoLiveRoom otherDevice = device(other, anchor, roomId, new ArrayList<>());
        String[] viewer = phoneMember("1");
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        assertTrue(waitUntil(() -> root.findViewById(R.id.iv_follow).isShown()));
        tap(root.findViewById(R.id.iv_follow));
        assertTrue(waitUntil(() -> heard.toString().contains("关注了主播")));
        assertTrue(post(viewer, "/friend/get_follow_list.php", "type", "follow").contains(anchor[0]));

        Dialog card = card(root, other);
        tap(card.findViewById(R.id.txt_ai_te));
        EditText input = root.findViewById(R.id.send_edit);
        assertEquals("@" + other[3] + " ", input.getText().toString());
        input.append("欢迎你");
        tap(root.findViewById(R.id.txt_send_msg));
        assertTrue(waitUntil(() -> heard.toString().contains("@" + other[3] + " 欢迎你")));

        card = card(root, other);
        tap(card.findViewById(R.id.layout_report));
        Intent report = awaitScreen();
        assertTrue(report.getStringExtra("URI").endsWith("&toid=" + other[0]));
        leaveRoom(screen);
        anchorDevice.logoutRoom();
        otherDevice.logoutRoom();
    }

    /** Taps the member's head among the room's online heads; their card, once it shows their name. */
    private static Dialog card(View root, String[] member) throws Exception {
        AdapterView<?> heads = root.findViewById(R.id.list_online_user_top);
        int[] at = {-1};
        assertTrue(waitUntil(() -> {
            List<?> shown = ((com.mm.michat.liveroom.adapters.LiveOnlineMemberTopAdapter) heads.getAdapter()).getDatas();
            for (int i = 0; i < shown.size(); i++) {
                if (member[0].equals(((com.mm.michat.liveroom.model.LiveOnlineMemberEntity) shown.get(i)).getUserId())) at[0] = i;
            }
            return at[0] >= 0;
        }));
        heads.performItemClick(null, at[0], at[0]);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(waitUntil(() -> findText(card.getWindow().getDecorView(), member[3]) != null));
        return card;
    }
}

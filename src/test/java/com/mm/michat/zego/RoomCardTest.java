package com.mm.michat.zego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.mm.michat.R;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.new_message_db.ChatMessageDB;
import com.mm.michat.liveroom.LiveAppTest;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The room's members: following the anchor and the user card (R10), private messages (R11), a rider's entry (R17). */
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

    /**
     * R11: the anchor's private message waits in the room's letter list (her conversation first, before another
     * member's) and opens in the letter sheet; the viewer answers from her card's private-message sheet, over the IM service.
     */
    @Test
    public void privateMessagesInTheRoom() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "r11room" + anchor[0];
        goLive(anchor, roomId);
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, new ArrayList<>());
        String[] viewer = phoneMember("1");
        launch();
        runImService();
        String[] friend = server().newMember("2");
        TIMManager.sendMessageAs(friend[0], TIMConversationType.C2C, viewer[0], new TextMessage("一起看直播吗").getMessage());
        TIMManager.sendMessageAs(anchor[0], TIMConversationType.C2C, viewer[0], new TextMessage("欢迎来我的直播间").getMessage());
        assertTrue(waitUntil(() -> ChatMessageDB.queryRecord(ChatMessageDB.tableNamePrefix + anchor[0], 0).size() > 0));
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        View root = screen.get().getWindow().getDecorView();
        assertTrue(waitUntil(() -> onlineIds(anchor, roomId).contains(viewer[0])));

        tapMenu(root, "letter");
        Dialog letters = ShadowDialog.getLatestDialog();
        assertTrue(waitUntil(() -> findText(letters.getWindow().getDecorView(), "欢迎来我的直播间") != null));
        assertTrue(tapRow(letters.getWindow().getDecorView(), "欢迎来我的直播间"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(waitUntil(() -> sheet != letters && findText(sheet.getWindow().getDecorView(), "欢迎来我的直播间") != null));
        sheet.dismiss();
        letters.dismiss();

        tap(root.findViewById(R.id.layout_host_info_sub));
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(waitUntil(() -> card.findViewById(R.id.txt_private_msg).isShown()));
        tap(card.findViewById(R.id.txt_private_msg));
        Dialog send = ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.send_edit)).setText("谢谢主播");
        tap(send.findViewById(R.id.txt_send_msg));
        assertTrue(waitUntil(() -> {
            List<TIMMessage> sent = TIMManager.getInstance().getConversation(TIMConversationType.C2C, anchor[0]).getLastMsgs(1);
            return sent.size() == 1 && "谢谢主播".equals(((TIMTextElem) sent.get(0).getElement(0)).getText());
        }));
        send.dismiss();
        leaveRoom(screen);
        anchorDevice.logoutRoom();
    }

    /** Taps the member's head among the room's online heads; their card, once it shows their name. */
    static Dialog card(View root, String[] member) throws Exception {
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

    /** R17: a viewer who rides one of his mounts enters the room; the anchor hears his entry with the mount's name and effect. */
    @Test
    public void mountEntryEffect() throws Exception {
        String[] anchor = server().newMember("2");
        String roomId = "r17room" + anchor[0];
        goLive(anchor, roomId);
        List<String> heard = new ArrayList<>();
        ZegoLiveRoom anchorDevice = device(anchor, anchor, roomId, heard);
        String[] viewer = signIn("1");
        server().giveMount(viewer[0], "401", 7);
        assertTrue(post(viewer, "/mounts/add_mounts_user_status.php", "id", "401", "status", "1").contains("\"errno\":0"));
        ActivityController<ZegoLiveActivity> screen = enterRoom(anchor, roomId);
        assertTrue(waitUntil(() -> {
            for (String m : new ArrayList<>(heard)) if (m.contains("白马") && m.contains("401.svga")) return true;
            return false;
        }));
        leaveRoom(screen);
        anchorDevice.logoutRoom();
        post(anchor, "/livecase/end_live.php", "room_id", roomId);
    }
}

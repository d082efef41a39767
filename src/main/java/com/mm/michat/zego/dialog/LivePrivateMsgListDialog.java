package com.mm.michat.zego.dialog;

import android.content.Context;

import com.mm.michat.liveroom.model.LiveListInfo;

/**
 * The room's private-message list, as the rooms name it: the list itself is LivePrivateMsgDialog
 * (same layout live_private_msg_list), and getInstance(context, theme, isHost, liveListInfo) is
 * inherited from it.
 */
public class LivePrivateMsgListDialog extends LivePrivateMsgDialog {

    private LivePrivateMsgListDialog(Context context, int theme, boolean isHost, LiveListInfo liveListInfo) {
        super(context, theme, isHost, liveListInfo);
    }
}

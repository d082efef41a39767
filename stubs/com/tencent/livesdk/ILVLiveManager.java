// Stand-in for Tencent iLive live SDK (media servers not rebuilt): live rooms over the iLive room stand-in, room messages over the IM stand-in.
package com.tencent.livesdk;

import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Live rooms: create, join, switch and quit go to ILiveRoomManager; custom commands are IM group
 * messages of the room (a TIMCustomElem: data the parameter, desc the command, ext CMD_EXT).
 */
public class ILVLiveManager {
    /** Ext bytes marking a custom command in a room's group message. */
    public static final String CMD_EXT = "ILVCustomCmd";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final ILVLiveManager INSTANCE = new ILVLiveManager();

    private ILVLiveConfig config;
    private boolean listening;

    public static ILVLiveManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the config and starts handing the room's group messages to its listener. */
    public int init(ILVLiveConfig config) {
        this.config = config;
        if (!listening) {
            listening = true;
            TIMManager.getInstance().addMessageListener(new TIMMessageListener() {
                @Override
                public boolean onNewMessages(List<TIMMessage> msgs) {
                    dispatchRoomMessages(msgs);
                    return false;
                }
            });
        }
        return 0;
    }

    @SuppressWarnings("rawtypes")
    public int createRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack callBack) {
        return ILiveRoomManager.getInstance().enterRoom(roomId, option, true, callBack);
    }

    @SuppressWarnings("rawtypes")
    public int joinRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack callBack) {
        return ILiveRoomManager.getInstance().enterRoom(roomId, option, false, callBack);
    }

    /** Leaves the current room (if any) and joins roomId. */
    @SuppressWarnings("rawtypes")
    public int switchRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack callBack) {
        ILiveRoomManager.getInstance().leaveRoom(-1);
        return ILiveRoomManager.getInstance().enterRoom(roomId, option, false, callBack);
    }

    @SuppressWarnings("rawtypes")
    public int quitRoom(ILiveCallBack callBack) {
        return ILiveRoomManager.getInstance().quitRoom(callBack);
    }

    /** Sends cmd to the current room's group; fails when not in a room. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public int sendCustomCmd(ILVCustomCmd cmd, final ILiveCallBack callBack) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(cmd.getParam().getBytes(UTF8));
        elem.setDesc(String.valueOf(cmd.getCmd()));
        elem.setExt(CMD_EXT.getBytes(UTF8));
        msg.addElement(elem);
        return ILiveRoomManager.getInstance().sendGroupMessage(msg, new ILiveCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage data) {
                if (callBack != null) {
                    callBack.onSuccess(0);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (callBack != null) {
                    callBack.onError(module, errCode, errMsg);
                }
            }
        });
    }

    /** Hands the current room's group messages to the config's listener. */
    private void dispatchRoomMessages(List<TIMMessage> msgs) {
        ILVLiveConfig.ILVLiveMsgListener listener = config == null ? null : config.liveMsgListener;
        ILiveRoomManager room = ILiveRoomManager.getInstance();
        if (listener == null || !room.isEnterRoom()) {
            return;
        }
        String group = String.valueOf(room.getRoomId());
        for (TIMMessage msg : msgs) {
            if (msg.getConversation() == null || msg.getConversation().getType() != TIMConversationType.Group
                    || !group.equals(msg.getConversation().getPeer())) {
                continue;
            }
            TIMElem elem = msg.getElement(0);
            if (elem instanceof TIMTextElem) {
                listener.onNewTextMsg(new ILVText(((TIMTextElem) elem).getText(), ILVText.ILVTextType.eGroupMsg),
                        msg.getSender(), null);
            } else if (elem instanceof TIMCustomElem && CMD_EXT.equals(new String(((TIMCustomElem) elem).getExt(), UTF8))) {
                ILVCustomCmd cmd = new ILVCustomCmd();
                try {
                    cmd.setCmd(Integer.parseInt(((TIMCustomElem) elem).getDesc()));
                } catch (NumberFormatException e) {
                    listener.onNewOtherMsg(msg);
                    continue;
                }
                cmd.setParam(new String(((TIMCustomElem) elem).getData(), UTF8));
                listener.onNewCustomMsg(cmd, msg.getSender(), null);
            } else {
                listener.onNewOtherMsg(msg);
            }
        }
    }
}

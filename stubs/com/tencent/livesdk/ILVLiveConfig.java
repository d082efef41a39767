// Stand-in for Tencent iLive live SDK (media servers not rebuilt): live rooms over the iLive room stand-in, room messages over the IM stand-in.
package com.tencent.livesdk;

import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;

/** Live SDK settings: the listener of the current room's messages. */
public class ILVLiveConfig {
    ILVLiveMsgListener liveMsgListener;

    /**
     * Receives the messages other users send to the current room's group: texts, custom commands
     * (sent with ILVLiveManager.sendCustomCmd) and any other message. userProfile is null (the IM
     * stand-in keeps no profiles).
     */
    public interface ILVLiveMsgListener {
        void onNewTextMsg(ILVText text, String senderId, TIMUserProfile userProfile);

        void onNewCustomMsg(ILVCustomCmd cmd, String senderId, TIMUserProfile userProfile);

        void onNewOtherMsg(TIMMessage message);
    }

    public ILVLiveConfig setLiveMsgListener(ILVLiveMsgListener listener) {
        liveMsgListener = listener;
        return this;
    }
}

/*
 * Acts as the single hub that receives the live room's messages from the iLive SDK and passes each
 * one to registered java.util.Observer instances. All three callbacks forward only the payload
 * object (an ILVText, an ILVCustomCmd or a TIMMessage) through notifyMessage. Observers must
 * therefore tell messages apart by their runtime type, and they never receive the sender id or
 * profile.
 */
package com.mm.michat.liveroom.presenters;

import com.mm.framework.klog.KLog;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVText;

import java.util.Observable;

/**
 * Receives the live room's messages from iLive and hands each one to the observers.
 */
public class MessageEvent extends Observable implements ILVLiveConfig.ILVLiveMsgListener {

    private static final String TAG = "MessageEvent";

    private static MessageEvent instance;

    /**
     * Lazy creation under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized MessageEvent getInstance() {
        if (instance == null) {
            instance = new MessageEvent();
        }
        return instance;
    }

    private void notifyMessage(Object message) {
        // Observable.notifyObservers does nothing unless the changed flag is set. It then clears
        // the flag, so each message must set it again.
        setChanged();
        notifyObservers(message);
    }

    @Override
    public void onNewTextMsg(ILVText text, String senderId, TIMUserProfile userProfile) {
        KLog.d(TAG, "onNewTextMsg from " + senderId);
        notifyMessage(text);
    }

    @Override
    public void onNewCustomMsg(ILVCustomCmd cmd, String senderId, TIMUserProfile userProfile) {
        // The sender id is only logged, and the payload is forwarded the same way as text
        // messages.
        KLog.d(TAG, "onNewCustomMsg from " + senderId);
        notifyMessage(cmd);
    }

    @Override
    public void onNewOtherMsg(TIMMessage message) {
        // This callback is not logged, unlike the other two.
        notifyMessage(message);
    }
}

package com.mm.michat.impush.imevent;

import com.mm.framework.klog.KLog;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * Process-wide bridge from the IM SDK's message callback to Observable subscribers: every
 * received message, and every message this app sends (onNewMessage), reaches the observers as
 * one TIMMessage.
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    private final String TAG = "MessageEvent";

    /**
     * Registers with the SDK once, when the instance is first built.
     */
    private MessageEvent() {
        TIMManager.getInstance().addMessageListener(this);
    }

    private static volatile MessageEvent instance;

    public static MessageEvent getInstance() {
        if (instance == null) {
            synchronized (MessageEvent.class) {
                if (instance == null) {
                    instance = new MessageEvent();
                }
            }
        }
        return instance;
    }

    /**
     * Hands each received message to the observers. Returns false so later SDK listeners also
     * get them.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        if (list == null) {
            return false;
        }
        for (TIMMessage item : list) {
            onNewMessage(item);
        }
        return false;
    }

    /**
     * Notifies observers of one message (received, or sent by this app).
     */
    public void onNewMessage(TIMMessage message) {
        if (message == null) {
            return;
        }
        KLog.d(TAG, "onNewMessage msgId = " + message.getMsgId());
        setChanged();
        notifyObservers(message);
    }
}

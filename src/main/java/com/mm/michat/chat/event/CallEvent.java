package com.mm.michat.chat.event;

/**
 *
 * 功能描述： 通话消息 事件监听
 *
 */

public class CallEvent {
    public static final int CALL_EVNET_HEART_TIMEOUT = 0x01; // 心跳超时 且 没有通话中 挂断
    public static final int CALL_EVNET_MAX_DURATION = 0x02; // 已经到了 通话 的 最大时长 挂断
    public static final int CALL_EVNET_DURATION = 0x03; // 发送 通话时长

    /**
     * Holds one of the CALL_EVNET_* codes above; the constructor stores all four values without
     * checking them.
     */
    public int type;
    public long time;
    public int calltype;
    public String callScene;


    public CallEvent(int type, long time, int calltype, String callScene) {
        this.type = type;
        this.time = time;
        this.calltype = calltype;
        this.callScene = callScene;
    }

}

/*
 * Pairs a target id with a close type from LiveConstants' enum; the constructor sets both, and
 * both stay publicly writable.
 */
package com.mm.michat.liveroom.event;

import com.mm.michat.liveroom.constants.LiveConstants;

/**
 * 主播退出聊天室关闭记时器
 */

public class LiveTakeTwoCloseEvent {
    public String targetId;
    public LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE type;
    public LiveTakeTwoCloseEvent(String targetId, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE type) {
        this.targetId = targetId;
        this.type = type;
    }
}

/*
 * Callback that receives one integer mode index from its caller.
 */
package com.mm.michat.chat.event;

/**
 * 功能描述：插拔耳机事件
 */

public interface HeadsetCallback {
    void setMode(int index);
}

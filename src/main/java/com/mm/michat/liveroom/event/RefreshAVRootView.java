/*
 * Has no fields, so only its type tells receivers anything.
 */
package com.mm.michat.liveroom.event;

/**
 * <刷新课群聊布局数据>
 */

public class RefreshAVRootView {
    public RefreshAVRootView() {
    }
}

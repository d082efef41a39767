/*
 * Has no fields, so only its type tells receivers anything.
 */
package com.mm.michat.liveroom.event;

public class OnFloatWindowOnDestroyEvent {
    //悬浮窗销毁，这里收到，处理本地直播
    public OnFloatWindowOnDestroyEvent() {
    }
}

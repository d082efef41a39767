package com.mm.michat.chat.event;

/**
 * 功能描述：检测当前Activity 是否在后台 在后台 为 true 前台 为 false
 */
public class ActivityToBackOrFontEvent {
    public boolean isToBack = true;
    public ActivityToBackOrFontEvent(boolean isToBack){
        // true means the activity went to the background; false means it came to the foreground.
        this.isToBack = isToBack;
    }
}

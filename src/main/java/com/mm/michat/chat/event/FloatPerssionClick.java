package com.mm.michat.chat.event;

/**
 * 功能描述：悬浮窗开启 引导界面 是否取消按钮点击事件
 */

public interface FloatPerssionClick {
    /**
     * Takes no arguments; the implementer's own context decides what the click means.
     */
    void onclick();
}

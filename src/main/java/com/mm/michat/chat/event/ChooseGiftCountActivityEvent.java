package com.mm.michat.chat.event;

/**
 * 功能描述：选择礼物数量页面关闭事件
 */

public class ChooseGiftCountActivityEvent {
}

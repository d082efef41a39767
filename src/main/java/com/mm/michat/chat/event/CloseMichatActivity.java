package com.mm.michat.chat.event;

/**
 * 功能描述：通知MichatActivity退出
 */

public class CloseMichatActivity {
}

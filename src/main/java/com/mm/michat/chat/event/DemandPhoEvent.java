package com.mm.michat.chat.event;

/**
 * 功能描述：对方申请发声音
 */

public class DemandPhoEvent {
}

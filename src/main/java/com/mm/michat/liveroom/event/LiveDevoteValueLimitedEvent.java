package com.mm.michat.liveroom.event;

/**
    打赏 礼物有 等级限制
 */
public class LiveDevoteValueLimitedEvent {

}

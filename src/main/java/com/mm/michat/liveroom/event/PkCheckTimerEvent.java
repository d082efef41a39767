package com.mm.michat.liveroom.event;

/**
 * PK直播间通话通道检查计时事件
 */

public class PkCheckTimerEvent {}

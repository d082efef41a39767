package com.mm.michat.personal.event;

/**
 * 刷新系统设置
 *
 */
public class RefreshSystemSettingEvent {
}

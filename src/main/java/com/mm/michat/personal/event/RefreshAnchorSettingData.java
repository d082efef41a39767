package com.mm.michat.personal.event;

/**
 * 刷新副播资料
 *
 */
public class RefreshAnchorSettingData {
}

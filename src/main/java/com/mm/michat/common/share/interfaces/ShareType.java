package com.mm.michat.common.share.interfaces;

/**
 * Where a share goes: WeChat chat, WeChat moments, QQ, QZone.
 */
public enum ShareType {
    WECHAT, WECHAT_FRIENDS, QQ, QZONE
}

package com.mm.michat.home.event;

/**
 * 用户信息页返回
 */
public class UserInfoBackEvent {
}

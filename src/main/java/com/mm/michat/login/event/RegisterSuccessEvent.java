package com.mm.michat.login.event;

/**
 * 用于注册成功后的事件处理
 */
public class RegisterSuccessEvent {
}

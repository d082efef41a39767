package com.mm.michat.app.event;

/**
 * 重新认证或取消认证，关闭当前认证页面
 */
public class CancelAuthFace {
}

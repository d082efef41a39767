/*
 * Single-method callback that receives a boolean foreground state.
 */
package com.mm.michat.app.event;

/**
 * 接收处于前台的状态
 */
public interface ForegroundCallback {
    void getForegroundCallback(boolean isForeground);
}

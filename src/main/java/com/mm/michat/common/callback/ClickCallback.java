/*
 * Receives a click as an index plus two untyped objects.
 */
package com.mm.michat.common.callback;

/**
 * 普通点击回调
 */
public interface ClickCallback {
    void onclick(int index, Object obj, Object obj2);
}

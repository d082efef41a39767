/*
 * Delivers a click as an index and one untyped bean object.
 */
package com.mm.michat.common.callback;

public interface CommonClickCallback {
    void onclick(int index, Object bean);
}

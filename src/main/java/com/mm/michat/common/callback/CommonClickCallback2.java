/*
 * Delivers a click as an index with two untyped objects, v and obj.
 */
package com.mm.michat.common.callback;

public interface CommonClickCallback2 {
    void onclick(int index, Object v, Object obj);
}

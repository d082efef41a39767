/*
 * Passes a position and an untyped data object back to the caller.
 */
package com.mm.michat.common.callback;

public interface PositionCallback {
    void callback(int position, Object data);
}

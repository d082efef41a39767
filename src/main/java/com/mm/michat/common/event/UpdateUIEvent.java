/*
 * Event object whose status starts at 0 but is always overwritten by the constructor argument.
 */
package com.mm.michat.common.event;

public class UpdateUIEvent {
    public int status=0;
    public UpdateUIEvent(int i) {
        this.status=i;
    }
}

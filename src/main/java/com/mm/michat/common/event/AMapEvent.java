/*
 * Event object whose only payload is a public int index.
 */
package com.mm.michat.common.event;

public class AMapEvent {
    public int index;
    public AMapEvent(int index) {
        this.index = index;
    }
}

/*
 * Wraps a single hide flag, given at construction and changeable through setHide before it is
 * read.
 */
package com.mm.michat.home.event;

public class HideBottomMenuEvent {
    private boolean isHide;

    public HideBottomMenuEvent(boolean isHide) {
        this.isHide = isHide;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }
}

/*
 * Holds one mutable hide flag: the constructor sets it, and setHide can overwrite it before isHide
 * reads it.
 */
package com.mm.michat.home.event;

/**
 * 隐藏首页广告
 */

public class HideMainAdWebEvent {
    private boolean isHide;

    public HideMainAdWebEvent(boolean isHide) {
        this.isHide = isHide;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }
}

/*
 * Carries openYoungMode as a String rather than a boolean; the class stores it and returns it
 * unchanged, with no check on its value.
 */
package com.mm.michat.personal.event;

public class YoungModeEvent {

    String  openYoungMode;

    public String getOpenYoungMode() {
        return openYoungMode;
    }

    public void setOpenYoungMode(String openYoungMode) {
        this.openYoungMode = openYoungMode;
    }

    public YoungModeEvent(String  openYoungMode){
        this.openYoungMode=openYoungMode;
    }
}

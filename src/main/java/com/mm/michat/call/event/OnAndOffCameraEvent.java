/*
 * Event holding one string value. The constructor's parameter is named inProgressTime but only
 * fills that string, which the setter can later replace.
 */
package com.mm.michat.call.event;

public class OnAndOffCameraEvent {
    String OnAndOffInfo;

    public OnAndOffCameraEvent(String inProgressTime) {
        this.OnAndOffInfo = inProgressTime;
    }

    public String getOnAndOffInfo() {
        return OnAndOffInfo;
    }

    public void setOnAndOffInfo(String onAndOffInfo) {
        OnAndOffInfo = onAndOffInfo;
    }
}

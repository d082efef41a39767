/*
 * Holds a close flag and an optional URL, both set only through the constructors and read back
 * through getters.
 */
package com.mm.michat.home.event;

public class CloseHomeEvent {
    boolean IsClose;
    String skipUrl;

    /**
     * skipUrl stays null with this constructor.
     */
    public CloseHomeEvent(boolean isClose) {
        IsClose = isClose;
    }

    public CloseHomeEvent(boolean isClose,String url){
        IsClose =isClose;
        skipUrl = url;
    }


    public String getSkipUrl() {
        return skipUrl;
    }

    public boolean isClose() {
        return IsClose;
    }
}

/*
 * Stores two strings, type and isopen, set only by the constructor; isopen stays as text and is
 * not parsed into a boolean here.
 */
package com.mm.michat.home.event;

public class RefreshCanCallEvent {
        String type;
        String isopen;


    public RefreshCanCallEvent(String type, String isopen) {
        this.type = type;
        this.isopen = isopen;
    }

    public String getType() {
            return type;
        }

        public String getIsopen() {
            return isopen;
        }
}

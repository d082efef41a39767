/*
 * Pairs a user id with an isBlack flag, both set in the constructor; the class offers getters but
 * no setters.
 */
package com.mm.michat.personal.event;

public class DenialEvent {

    String userid;
    boolean isBlack;

    public DenialEvent(String userid, boolean isBlack) {
        this.userid = userid;
        this.isBlack = isBlack;
    }

    public String getUserid() {
        return userid;
    }

    public boolean isBlack() {
        return isBlack;
    }
}

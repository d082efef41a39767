/*
 * Pairs an honors object with an int type, and both can be replaced through their setters after
 * construction.
 */
package com.mm.michat.home.event;

import com.mm.michat.home.entity.OtherUserInfoHonors;

public class RefreshHonoreEvent {

    public OtherUserInfoHonors getHonors() {
        return honors;
    }

    public void setHonors(OtherUserInfoHonors honors) {
        this.honors = honors;
    }

    /**
     * Stays 0 when the no-argument constructor is used, which also leaves honors null.
     */
    int type = 0;
    OtherUserInfoHonors honors;

    public RefreshHonoreEvent() {
    }

    public RefreshHonoreEvent(OtherUserInfoHonors honors,int type) {
        this.honors = honors;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

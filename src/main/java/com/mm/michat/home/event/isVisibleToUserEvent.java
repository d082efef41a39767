/*
 * Carries a position held as a string rather than an int, set once by the constructor.
 */
package com.mm.michat.home.event;

public class isVisibleToUserEvent {

    String position;


    public isVisibleToUserEvent(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}

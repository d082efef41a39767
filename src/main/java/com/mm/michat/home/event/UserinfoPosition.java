/*
 * Holds one int position, fixed by the constructor, with no range check applied.
 */
package com.mm.michat.home.event;

/**
 * 传递当前position
 */


public class UserinfoPosition {

    int position;

    public UserinfoPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

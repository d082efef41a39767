/*
 * Pairs two ints, a video position and a current interface value, both set in the constructor and
 * each separately changeable through its setter. Neither value is range-checked, so negative
 * numbers are stored as given.
 */
package com.mm.michat.home.event;

public class OnVideoPageSelectedChangeEvent {
    int currVideoPosition;
    int currInterface;

    public OnVideoPageSelectedChangeEvent(int currVideoPosition, int currInterface) {
        this.currVideoPosition = currVideoPosition;
        this.currInterface = currInterface;
    }

    public int getCurrVideoPosition() {
        return currVideoPosition;
    }

    public void setCurrVideoPosition(int currVideoPosition) {
        this.currVideoPosition = currVideoPosition;
    }

    public int getCurrInterface() {
        return currInterface;
    }

    public void setCurrInterface(int currInterface) {
        this.currInterface = currInterface;
    }
}

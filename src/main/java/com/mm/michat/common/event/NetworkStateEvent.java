/*
 * Event object holding a connected flag, set in the constructor and read through isConnected.
 */
package com.mm.michat.common.event;

public class NetworkStateEvent {
    boolean isConnected;

    public boolean isConnected() {
        return isConnected;
    }

    public NetworkStateEvent(boolean isConnected){
        this.isConnected = isConnected;
    }
}

package com.mm.michat.impush.imevent;

import java.util.Observable;

/**
 * Process-wide Observable for IM data refreshes (conversation list reloaded by the SDK).
 * Observers register through getInstance().addObserver.
 */
public class RefreshEvent extends Observable {

    private static volatile RefreshEvent instance;

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        if (instance == null) {
            synchronized (RefreshEvent.class) {
                if (instance == null) {
                    instance = new RefreshEvent();
                }
            }
        }
        return instance;
    }
}

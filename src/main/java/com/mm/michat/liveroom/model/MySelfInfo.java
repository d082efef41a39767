package com.mm.michat.liveroom.model;

/**
 * The current user's role in the live room (0 none, 2 guest on the mic).
 */
public class MySelfInfo {
    private static MySelfInfo instance;
    private int idStatus;

    public static synchronized MySelfInfo getInstance() {
        if (instance == null) {
            instance = new MySelfInfo();
        }
        return instance;
    }

    public int getIdStatus() {
        return idStatus;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }
}

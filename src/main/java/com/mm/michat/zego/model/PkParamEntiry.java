/*
 * Holds a PK id, pkTime, pkPuniTime and timeOut; timeOut is public and also has a getter.
 */
package com.mm.michat.zego.model;

/** PK times of the current PK. */
public class PkParamEntiry {
    private long pkid;
    private int pkTime;
    private int pkPuniTime;
    public int timeOut;

    public long getPkid() {
        return pkid;
    }

    public int getPkTime() {
        return pkTime;
    }

    public int getPkPuniTime() {
        return pkPuniTime;
    }

    public int getTimeOut() {
        return timeOut;
    }
}

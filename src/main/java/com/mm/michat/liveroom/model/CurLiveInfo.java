package com.mm.michat.liveroom.model;

/**
 * The live room currently shown: its host and room number (nothing in the app sets them yet).
 */
public class CurLiveInfo {
    private static String hostID;
    private static int roomNum;

    public static String getHostID() {
        return hostID;
    }


    public static int getRoomNum() {
        return roomNum;
    }

}

/*
 * Carries one received custom command: a room id, an ext String, two prize Strings and a list of
 * user ids. All of these are read-only and stay null until filled from outside.
 */
package com.mm.michat.zego.bean;

import java.util.List;

/** A Zego custom command received in the room. */
public class RecvCustomCommandBean {
    private String room_id;
    private String ext;
    private String pkPrize;
    private String otherPkPrize;
    private List<String> userid_arr;

    public String getRoom_id() {
        return room_id;
    }

    public String getExt() {
        return ext;
    }

    public String getPkPrize() {
        return pkPrize;
    }

    public String getOtherPkPrize() {
        return otherPkPrize;
    }

    public List<String> getUserid_arr() {
        return userid_arr;
    }
}

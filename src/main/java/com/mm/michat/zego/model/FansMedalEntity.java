/*
 * Mutable pair of a medal number and a name, with getters and setters and no checks; an unset
 * fans_medal reads as 0.
 */
package com.mm.michat.zego.model;

/** One fans medal image with its name. */
public class FansMedalEntity {
    private int fans_medal;
    private String fans_name;

    public int getFans_medal() {
        return fans_medal;
    }

    public void setFans_medal(int fans_medal) {
        this.fans_medal = fans_medal;
    }

    public String getFans_name() {
        return fans_name;
    }

    public void setFans_name(String fans_name) {
        this.fans_name = fans_name;
    }
}

/*
 * Plain Gson record of the friendship between me and another user. Fields prefixed other pair with
 * unprefixed fields of the same name, such as otherfriendtitle and friendtitle. Every value stays
 * a string except kickingvalue, which Gson reads as an int.
 */
package com.mm.michat.home.entity;

import com.google.gson.annotations.SerializedName;

/** The friendship between me and another user (intimacy, follow, guard titles). */
public class FriendInfo {
    @SerializedName("otheruserid")
    public String otheruserid;
    @SerializedName("otherheadpho")
    public String otherheadpho;
    @SerializedName("othersmallheadpho")
    public String othersmallheadpho;
    @SerializedName("otherfollow")
    public String otherfollow;
    @SerializedName("otherfriendly")
    public String otherfriendly;
    @SerializedName("otherfriendhide")
    public String otherfriendhide;
    @SerializedName("otherfriendtitle")
    public String otherfriendtitle;
    @SerializedName("othernexttitle")
    public String othernexttitle;
    @SerializedName("friendhide")
    public String friendhide;
    @SerializedName("friendtitle")
    public String friendtitle;
    @SerializedName("nexttitle")
    public String nexttitle;
    @SerializedName("istop")
    public String istop;
    /** Intimacy still missing to reach the other user's next friend title. */
    @SerializedName("kickingvalue")
    public int kickingvalue;
    @SerializedName("friendly_tips")
    public String friendly_tips;
    @SerializedName("friendly_link_one")
    public String friendly_link_one;
    @SerializedName("friendly_link_two")
    public String friendly_link_two;

    /**
     * Gson calls this constructor before it fills the fields.
     */
    public FriendInfo() {
    }
}

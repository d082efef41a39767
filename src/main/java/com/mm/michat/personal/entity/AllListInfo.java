/*
 * Holds one user row as Gson fills it from JSON, each field taken from the key in its
 * SerializedName. No method reads or changes the values, so every field stays the raw string the
 * server sent, even numeric ones such as age or goldcoin, and stays null when its key is absent.
 */
package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;

/** A user row in the follow / fans / friends / visitor lists. */
public class AllListInfo {
    @SerializedName("userid")
    public String userid;
    @SerializedName("usernum")
    public String usernum;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("smallheadpho")
    public String smallheadpho;
    @SerializedName("sex")
    public String sex;
    @SerializedName("age")
    public String age;
    @SerializedName("verify")
    public String verify;
    @SerializedName("anchor_type")
    public String anchor_type;
    @SerializedName("memotext")
    public String memotext;
    /** Follow state, "1" following. */
    @SerializedName("status")
    public String status;
    @SerializedName("friendly")
    public String friendly;
    @SerializedName("friendtitle")
    public String friendtitle;
    @SerializedName("nexttitle")
    public String nexttitle;
    @SerializedName("womanhide")
    public String womanhide;
    @SerializedName("friendhide")
    public String friendhide;
    @SerializedName("getRelationMe")
    public String getRelationMe;
    @SerializedName("goldcoin")
    public String goldcoin;
    @SerializedName("isshow")
    public String isshow;
    @SerializedName("gotoUrl")
    public String gotoUrl;
    @SerializedName("dateline")
    public String dateline;

    /**
     * Gson uses this no-argument constructor, so every field starts null and only the keys present
     * in the reply get set.
     */
    public AllListInfo() {
    }
}

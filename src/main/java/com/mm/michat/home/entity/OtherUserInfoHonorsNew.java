/*
 * Gson-only container for a medal page: a list of OtherUserInfoHonors medals, a contributor list
 * reusing their GiftContributeBean, rule texts in InfoHonorsList, and two long refresh delays.
 * Unlike the medal beans, it is not Parcelable.
 */
package com.mm.michat.home.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A user's medal page (user/getmedals): medals, rules and refresh delays. */
public class OtherUserInfoHonorsNew {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("medal")
    public List<OtherUserInfoHonors> medal;
    @SerializedName("honorList")
    public List<OtherUserInfoHonors.GiftContributeBean> honorList;
    @SerializedName("ruler")
    public List<InfoHonorsList> ruler;
    /**
     * Both long fields default to 0 when their keys are absent.
     */
    @SerializedName("refresh_max")
    public long refresh_max;
    @SerializedName("refresh_mini")
    public long refresh_mini;

    public OtherUserInfoHonorsNew() {
    }

    /** A medal rule text. */
    public static class InfoHonorsList {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;


        public InfoHonorsList() {
        }
    }
}

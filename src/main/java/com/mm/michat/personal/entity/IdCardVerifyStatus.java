/*
 * Holds verification state and upload results that Gson fills from several replies, so one reply
 * often sets only some fields. Every field is a String except code, and the unset ones stay null.
 */
package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;

/** Verification state and upload replies: anchor/real-person status, ID card photos, upload urls and result codes. */
public class IdCardVerifyStatus {
    @SerializedName("anchor_status")
    public String anchor_status;
    @SerializedName("is_certified")
    public String is_certified;
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("url")
    public String url;
    @SerializedName("smallurl")
    public String smallurl;
    @SerializedName("midleurl")
    public String midleurl;
    @SerializedName("update_status")
    public String update_status;
    @SerializedName("reason")
    public String reason;
    /**
     * An int, so a reply without code leaves it 0 rather than null.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("jump_url")
    public String jump_url;
    @SerializedName("httpstr")
    public String httpstr;
    @SerializedName("msg")
    public String msg;
    @SerializedName("msgStatusTip")
    public String msgStatusTip;
    @SerializedName("frontIdcard")
    public String frontIdcard;
    @SerializedName("oppositeIdcard")
    public String oppositeIdcard;

    /**
     * All other fields start null until Gson sets them.
     */
    public IdCardVerifyStatus() {
    }
}

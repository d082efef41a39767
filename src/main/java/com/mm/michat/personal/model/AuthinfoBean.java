/*
 * Holds verification data read by Gson: verify and anchor states, the head photo in three sizes, a
 * living photo, the two ID card photo links, and settings for a watermark drawn in the ID card
 * camera view. All values are kept as strings, including watermark spacing, alpha, rotation, size
 * and colour. Callers parse them before use and must cope with null when a key is absent.
 */
package com.mm.michat.personal.model;

import com.google.gson.annotations.SerializedName;

/** Verification info: head photo and living photo, ID card photos, states and the watermark for the ID card camera. */
public class AuthinfoBean {
    @SerializedName("is_certified")
    public String is_certified;
    @SerializedName("anchor_status")
    public String anchor_status;
    @SerializedName("verify")
    public String verify;
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("smallheadpho")
    public String smallheadpho;
    @SerializedName("midleheadpho")
    public String midleheadpho;
    @SerializedName("living_photo")
    public String living_photo;
    @SerializedName("front_idcard")
    public String front_idcard;
    @SerializedName("opposite_idcard")
    public String opposite_idcard;
    /**
     * A string, not a boolean, so it must be compared as text before the watermark fields below
     * are used.
     */
    @SerializedName("isWatermark")
    public String isWatermark;
    @SerializedName("watermarkBetween")
    public String watermarkBetween;
    @SerializedName("watermarkContent")
    public String watermarkContent;
    @SerializedName("watermarkAlpha")
    public String watermarkAlpha;
    @SerializedName("watermarkRotation")
    public String watermarkRotation;
    @SerializedName("watermarkSize")
    public String watermarkSize;
    @SerializedName("watermarkColor")
    public String watermarkColor;

    public AuthinfoBean() {
    }
}

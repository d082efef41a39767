/*
 * Gson-mapped reply holding a user's cover photos, one video cover and one voice intro, each
 * paired with example media and a requirement text for uploading. Nested CoverPho rows are
 * Serializable, so a cover list can be passed as a Serializable extra. Every field is public and
 * filled straight from JSON, and a key missing from the reply leaves its field null.
 */
package com.mm.michat.home.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The user's cover photos, talent video and voice intro with their upload rules (user/getcover). */
public class SelfCoverlInfo {
    @SerializedName("id")
    public String id;
    @SerializedName("coverExampleUrl")
    public String coverExampleUrl;
    @SerializedName("coverRequire")
    public String coverRequire;
    @SerializedName("coverList")
    public List<CoverPho> coverList;
    @SerializedName("videoCoverExampleImgUrl")
    public String videoCoverExampleImgUrl;
    @SerializedName("videoCoverExampleUrl")
    public String videoCoverExampleUrl;
    @SerializedName("videoCoverRequire")
    public String videoCoverRequire;
    @SerializedName("videoCoverUrl")
    public String videoCoverUrl;
    @SerializedName("videoCoverImgUrl")
    public String videoCoverImgUrl;
    @SerializedName("videoStatus")
    public String videoStatus;
    @SerializedName("voiceUrl")
    public String voiceUrl;
    @SerializedName("voiceRequest")
    public String voiceRequest;
    @SerializedName("dating_voice_example")
    public List<String> dating_voice_example;
    @SerializedName("anchor_type")
    public String anchor_type;

    public SelfCoverlInfo() {
    }

    /** One cover photo; coverpho is its url (or a local path before upload). */
    public static class CoverPho implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("coverpho")
        public String coverpho;

        public CoverPho() {
        }
    }
}

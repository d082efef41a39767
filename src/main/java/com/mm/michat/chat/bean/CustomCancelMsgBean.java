/*
 * Filled by Gson from the revoke message JSON, whose capitalised keys map onto the private fields
 * through @SerializedName. With no setters, values come only from deserialisation, and numbers
 * missing from the JSON stay 0.
 */
package com.mm.michat.chat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Revoke message ("RevokeMsg"): which message of which user to show as revoked.
 */
public class CustomCancelMsgBean {
    @SerializedName("Targets")
    private String targets;
    @SerializedName("MsgRandom")
    private long msgRandom;
    @SerializedName("Timestamp")
    private long timestamp;
    @SerializedName("MsgSeq")
    private long msgSeq;
    @SerializedName("RevokeDesc")
    private String revokeDesc;

    public String getTargets() {
        return targets;
    }

    public long getMsgRandom() {
        return msgRandom;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getMsgSeq() {
        return msgSeq;
    }

    public String getRevokeDesc() {
        return revokeDesc;
    }
}

/*
 * Holds the part of the square response covering private-chat permission, message quota, quota
 * text and the VIP block. It uses the same JSON keys and types as MarriageSquareBean, so one
 * payload can bind to either class through Gson. Fields left unset keep Java defaults: 0 for the
 * ints and null otherwise.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

/** The square's chat quota and violet offer, kept for other screens. */
public class MarriageSquareCopyBean {
    @SerializedName("can_private")
    private int can_private;
    @SerializedName("msg_num")
    private int msg_num;
    @SerializedName("msg_desc")
    private String msg_desc;
    @SerializedName("vip_info")
    private MarriageDetailInfoBean.VipInfoDTO vip_info;

    /**
     * No-argument constructor that Gson can use; every field starts at its default until set.
     */
    public MarriageSquareCopyBean() {
    }

    public int getCan_private() {
        return can_private;
    }

    public void setCan_private(int can_private) {
        this.can_private = can_private;
    }

    public int getMsg_num() {
        return msg_num;
    }

    public void setMsg_num(int msg_num) {
        this.msg_num = msg_num;
    }

    public String getMsg_desc() {
        return msg_desc;
    }

    public void setMsg_desc(String msg_desc) {
        this.msg_desc = msg_desc;
    }

    public MarriageDetailInfoBean.VipInfoDTO getVip_info() {
        return vip_info;
    }

    public void setVip_info(MarriageDetailInfoBean.VipInfoDTO vip_info) {
        this.vip_info = vip_info;
    }
}

package com.mm.michat.home.entity;

import com.google.gson.annotations.SerializedName;

/** Reply of a gift send (gift/sendgift): new balance, intimacy, level and live-room data. */
public class SendGiftBean {
    @SerializedName("giftid")
    public String giftid;
    @SerializedName("honorid")
    public String honorid;
    @SerializedName("count")
    public String count;
    @SerializedName("money")
    public String money;
    @SerializedName("friendly")
    public String friendly;
    @SerializedName("friendlytitle")
    public String friendlytitle;
    @SerializedName("level")
    public String level;
    @SerializedName("jifens")
    public String jifens;
    @SerializedName("multi_gift")
    public String multi_gift;
    @SerializedName("send_msg")
    public String send_msg;
    /** Price of the gift sent. */
    @SerializedName("gift_price")
    public long gift_price;

    public SendGiftBean() {
    }
}

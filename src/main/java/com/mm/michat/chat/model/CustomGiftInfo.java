package com.mm.michat.chat.model;

/**
 * Gift sent as a custom message (UserAction 800): the gift, how many, and its animation.
 */
public class CustomGiftInfo {
    public String gifturl;
    public String giftSvgurl;
    /** The receiver. */
    public String userid;
    public int count;
    public String giftid;
    public String name;
    /** Animation kind. */
    public String animType;
    /** Points the gift is worth. */
    public String jifens;
    /** Combo: sends needed, and sends so far. */
    public String neednum;
    public String multnum;

    public CustomGiftInfo(String gifturl, String userid, int count, String giftid, String name, String animType,
                          String jifens) {
        this(gifturl, "", userid, count, giftid, name, animType, jifens);
    }

    public CustomGiftInfo(String gifturl, String giftSvgurl, String userid, int count, String giftid, String name,
                          String animType, String jifens) {
        this.gifturl = gifturl;
        this.giftSvgurl = giftSvgurl;
        this.userid = userid;
        this.count = count;
        this.giftid = giftid;
        this.name = name;
        this.animType = animType;
        this.jifens = jifens;
    }
}

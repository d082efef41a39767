package com.mm.michat.chat.model;

/**
 * A received gift message (UserAction 800 or a gift Ext), read by JsonParse: who sent what, how
 * many, and how to animate it.
 */
public class GiftMessageInfo {
    /** The UserAction, or the Ext name when there is one. */
    public String UserAction;
    /** The sender. */
    public String ActionParam;
    public String gifturl;
    public String giftsvgurl;
    /** Svga animation of the gift; empty: a picture animation chosen by animType. */
    public String svga_url;
    /** Combo: sends needed, and sends so far. */
    public String neednum;
    public String multnum;
    /** The receiver. */
    public String userid;
    public int count;
    public String giftid;
    public String name;
    public String animType;
    public String jifens;

    public String getUserAction() {
        return UserAction;
    }

    public void setUserAction(String userAction) {
        UserAction = userAction;
    }

    public String getActionParam() {
        return ActionParam;
    }

    public void setActionParam(String actionParam) {
        ActionParam = actionParam;
    }

    public String getGifturl() {
        return gifturl;
    }

    public void setGifturl(String gifturl) {
        this.gifturl = gifturl;
    }

    public void setGiftsvgurl(String giftsvgurl) {
        this.giftsvgurl = giftsvgurl;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public void setNeednum(String neednum) {
        this.neednum = neednum;
    }

    public void setMultnum(String multnum) {
        this.multnum = multnum;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAnimType() {
        return animType;
    }

    public void setAnimType(String animType) {
        this.animType = animType;
    }

    public void setJifens(String jifens) {
        this.jifens = jifens;
    }
}

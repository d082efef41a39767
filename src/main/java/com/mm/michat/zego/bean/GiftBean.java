/*
 * Mutable holder for one gift entry. Every field has a plain getter and setter with no checks, so
 * nulls and any number pass through unchanged.
 */
package com.mm.michat.zego.bean;

/** One gift shown in the room's gift animation lane. */
public class GiftBean {
    private String giftImage;
    private String giftName;
    /**
     * group and sortNum are primitives and read 0 when never set; sortNum is a long, so it can
     * hold values past the int range.
     */
    private int group;
    private long sortNum;
    private String userAvatar;
    private String userName;

    public String getGiftImage() {
        return giftImage;
    }

    public void setGiftImage(String giftImage) {
        this.giftImage = giftImage;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public long getSortNum() {
        return sortNum;
    }

    public void setSortNum(long sortNum) {
        this.sortNum = sortNum;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

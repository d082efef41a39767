/*
 * A data holder for one gift animation, with no logic of its own. Each setter stores the value as
 * given, without checks or copies, so a getter returns the same Bitmap or String instance the
 * caller stored.
 */
package com.mm.michat.animal.giftanimal;

import android.graphics.Bitmap;

/**
 * One queued gift animation: its type, the gift picture (or svga url), sender, gift name, count
 * and whether this user sent it.
 */
public class GiftAnimalBean {
    private TIMGiftType timGiftType;
    /**
     * The Bitmap instance is shared with the caller. GiftInfoSubAnimal shows it only when it is
     * neither null nor recycled.
     */
    private Bitmap gift_icon_bitmap;
    private String svga_url;
    private String userId;
    private String giftName;
    /**
     * The value is not checked here. The count display in GiftInfoSubAnimal treats zero or a
     * negative number as 1.
     */
    private int giftNum;
    /**
     * true makes the gift bar read 已送出 (sent); false makes it read 已接收 (received).
     */
    private boolean self;

    public TIMGiftType getTimGiftType() {
        return timGiftType;
    }

    public void setTimGiftType(TIMGiftType timGiftType) {
        this.timGiftType = timGiftType;
    }

    public Bitmap getGift_icon_bitmap() {
        return gift_icon_bitmap;
    }

    public void setGift_icon_bitmap(Bitmap gift_icon_bitmap) {
        this.gift_icon_bitmap = gift_icon_bitmap;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}

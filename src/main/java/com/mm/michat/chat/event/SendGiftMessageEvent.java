/*
 * Bundles a gift's url, count, id, name, target user id, animation type and a jifens string into
 * public fields.
 */
package com.mm.michat.chat.event;

public class SendGiftMessageEvent {
    public String gifturl;
    /**
     * Stored as given, with no range check, so a zero or negative count passes through unchanged.
     */
    public int count;
    public String giftid;

    /**
     * 礼物名字
     */
    public String name;
    /**
     * 目标ID
     */
    public String userId;
    /**
     * 礼物动画类型
     */
    public String animal_type;

    /**
     * 送出礼物
     */
    public SendGiftMessageEvent(String gifturl, int count, String giftid, String name, String userId, String animal_type,String jifens) {
        this.gifturl = gifturl;
        this.count = count;
        this.giftid = giftid;
        this.name = name;
        this.userId = userId;
        this.animal_type = animal_type;
        this.jifens = jifens;
    }

    public String jifens;
}

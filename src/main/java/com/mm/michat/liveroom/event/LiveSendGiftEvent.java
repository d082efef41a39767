/*
 * Carries the details of one gift send in public, mutable fields. All four constructors set
 * gifturl, count, giftid, name, userId, anim_type and sendGiftBean. The last three also set mark,
 * and two of them add more: one sets desc, svg_url and is_show_tips, another sets is_luck_mode. A
 * field a constructor skips keeps its initial value: strings are null except giftModel, which is
 * empty, flags are false, needDoubleCount and currentDoubleCount are zero, and doubleHintCount is
 * -1.
 */
package com.mm.michat.liveroom.event;

import com.mm.michat.home.entity.SendGiftBean;

public class LiveSendGiftEvent {
    public String gifturl;
    public int count;
    public String giftid;
    public String name;
    public String userId;
    public String anim_type;
    public String mark;
    public String desc;
    public String svg_url;
    public SendGiftBean sendGiftBean;
    //是否展示tips 默认不显示
    public boolean is_show_tips = false;
    //收礼的人是否处在幸运礼物模式
    public boolean is_luck_mode = false;
    /**
     * No constructor takes needDoubleCount, giftModel or currentDoubleCount, so they keep their
     * initial values until a caller assigns them directly.
     */
    public int needDoubleCount;
    public String giftModel = "";
    public int currentDoubleCount;
    //展示双倍时的提示次数
    public int doubleHintCount = -1;

    public LiveSendGiftEvent(String gifturl, int count, String giftid, String name, String userId, String anim_type, SendGiftBean sendGiftBean) {
        this.gifturl = gifturl;
        this.count = count;
        this.giftid = giftid;
        this.name = name;
        this.userId = userId;
        this.anim_type = anim_type;
        this.sendGiftBean = sendGiftBean;
    }

    public LiveSendGiftEvent(String gifturl, int count, String giftid, String name, String userId, String anim_type, SendGiftBean sendGiftBean, String mark) {
        this.gifturl = gifturl;
        this.count = count;
        this.giftid = giftid;
        this.name = name;
        this.userId = userId;
        this.anim_type = anim_type;
        this.mark = mark;
        this.sendGiftBean = sendGiftBean;
    }

    public LiveSendGiftEvent(String gifturl, int count, String giftid, String name, String userId, String anim_type, SendGiftBean sendGiftBean, String mark, String desc, String svg_url, boolean is_show_tips) {
        this.gifturl = gifturl;
        this.count = count;
        this.giftid = giftid;
        this.name = name;
        this.userId = userId;
        this.anim_type = anim_type;
        this.mark = mark;
        this.desc = desc;
        this.svg_url = svg_url;
        this.sendGiftBean = sendGiftBean;
        this.is_show_tips = is_show_tips;
    }

    /**
     * Sets is_luck_mode but not desc, svg_url or is_show_tips, so those stay null and false.
     */
    public LiveSendGiftEvent(String gifturl, int count, String giftid, String name, String userId, String anim_type, SendGiftBean sendGiftBean, String mark,boolean is_luck_mode) {
        this.gifturl = gifturl;
        this.count = count;
        this.giftid = giftid;
        this.name = name;
        this.userId = userId;
        this.anim_type = anim_type;
        this.mark = mark;
        this.sendGiftBean = sendGiftBean;
        this.is_luck_mode = is_luck_mode;
    }

    /**
     * Reads and writes the same field as the public is_luck_mode, so both ways of access always
     * see the same value.
     */
    public boolean isIs_luck_mode() {
        return is_luck_mode;
    }

    public void setIs_luck_mode(boolean is_luck_mode) {
        this.is_luck_mode = is_luck_mode;
    }
}

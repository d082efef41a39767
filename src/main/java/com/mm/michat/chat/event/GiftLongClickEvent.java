/*
 * Wraps one gift bean behind a getter and a setter, so a receiver can read it or replace it after
 * the event is built.
 */
package com.mm.michat.chat.event;

import com.mm.michat.chat.entity.GiftsListsInfo;

/**
 * 功能描述：连击业务转化事件
 */

public class GiftLongClickEvent {

    private GiftsListsInfo.GiftBean giftBean;

    public GiftLongClickEvent(GiftsListsInfo.GiftBean giftBean){
        this.giftBean = giftBean;
    }

    public GiftsListsInfo.GiftBean getGiftBean() {
        return giftBean;
    }

    public void setGiftBean(GiftsListsInfo.GiftBean giftBean) {
        this.giftBean = giftBean;
    }
}

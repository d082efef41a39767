/*
 * Holds one gift bean. Receivers read it through the getter and can swap it through the setter
 * after construction.
 */
package com.mm.michat.chat.event;

import com.mm.michat.chat.entity.GiftsListsInfo;

/**
 * 功能描述：礼物数量界面送礼按钮点击事件
 */

public class SendGiftBeanEvent {
    private GiftsListsInfo.GiftBean giftBean;

    public SendGiftBeanEvent(GiftsListsInfo.GiftBean giftBean){
        this.giftBean = giftBean;
    }

    public GiftsListsInfo.GiftBean getGiftBean() {
        return giftBean;
    }

    public void setGiftBean(GiftsListsInfo.GiftBean giftBean) {
        this.giftBean = giftBean;
    }
}

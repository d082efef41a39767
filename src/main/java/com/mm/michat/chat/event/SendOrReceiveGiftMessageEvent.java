/*
 * Pairs a gift message info with another user's info request parameters. Both are public and set
 * together by the constructor.
 */
package com.mm.michat.chat.event;

import com.mm.michat.chat.model.GiftMessageInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;

public class SendOrReceiveGiftMessageEvent {

    public GiftMessageInfo info;

    public SendOrReceiveGiftMessageEvent(GiftMessageInfo info, OtherUserInfoReqParam data) {
        this.info = info;
        this.data = data;
    }

    public OtherUserInfoReqParam data;
}

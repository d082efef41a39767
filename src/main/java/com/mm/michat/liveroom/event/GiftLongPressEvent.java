/*
 * Bundles a gift bean, the pressed View and two ints from one long press. The constructor takes
 * index, view, bean, position, an order that differs from the field declarations.
 */
package com.mm.michat.liveroom.event;

import android.view.View;

import com.mm.michat.chat.entity.GiftsListsInfo;

public class GiftLongPressEvent {

    public GiftsListsInfo.GiftBean bean;
    public int index;
    public int position;
    public View view;

    public GiftLongPressEvent(int index, View view, GiftsListsInfo.GiftBean bean, int position) {
        this.index = index;
        this.view = view;
        this.bean = bean;
        this.position = position;
    }
}

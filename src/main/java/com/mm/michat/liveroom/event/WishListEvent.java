/*
 * Carries a list of WishGiftBean entries; the constructor stores the list reference as passed, not
 * a copy.
 */
package com.mm.michat.liveroom.event;

import com.mm.michat.liveroom.fragment.wishlist.WishListViewerBean;

import java.util.List;

/**
 * <愿望清单集合>
 */

public class WishListEvent {
    public List<WishListViewerBean.WishGiftBean> wishList;

    public WishListEvent(List<WishListViewerBean.WishGiftBean> wishList) {
        this.wishList = wishList;
    }
}

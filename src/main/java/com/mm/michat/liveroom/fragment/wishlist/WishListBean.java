/*
 * Pairs a gift id with a count, both held as strings.
 */
package com.mm.michat.liveroom.fragment.wishlist;

public class WishListBean {
    public String id;
    public String num;
    public WishListBean(String id,String num){
        this.id=id;
        this.num=num;
    }
}

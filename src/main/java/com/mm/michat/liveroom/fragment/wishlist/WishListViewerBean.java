/*
 * Holds a wish-list response decoded by Gson: errno, a content string and a data block with a
 * reward string, a wish_list of gifts and a rank_list of userid, headpho and sort entries.
 * @SerializedName fixes each JSON key, so renaming a Java field keeps the mapping.
 */
package com.mm.michat.liveroom.fragment.wishlist;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;

public class WishListViewerBean {

    @SerializedName("errno")
    public int errno;
    @SerializedName("data")
    public DataBean data;
    @SerializedName("content")
    public String content;

    /**
     * reward, wish_list and rank_list stay null when their keys are missing.
     */
    public class DataBean {
        @SerializedName("reward")
        public String reward;
        @SerializedName("wish_list")
        public LinkedList<WishGiftBean> wish_list;
        @SerializedName("rank_list")
        public LinkedList<WishGuardBean> rank_list;
    }

    public class WishGuardBean{
        @SerializedName("userid")
        public  String userid;
        @SerializedName("headpho")
        public  String headpho;
        @SerializedName("sort")
        public  String sort;

    }
   public class WishGiftBean {
        @SerializedName("gift_id")
        public String gift_id;
        @SerializedName("gift_name")
        public String gift_name;
        @SerializedName("gift_price")
        public String gift_price;
        @SerializedName("gift_img")
        public String gift_img;
        /**
         * need_num, receive_num and continue_num are ints: a missing key leaves 0, and a
         * non-numeric value fails the whole parse.
         */
        @SerializedName("need_num")
        public int need_num;
        @SerializedName("receive_num")
        public int receive_num;
        @SerializedName("svga_url")
        public String svga_url;
        @SerializedName("double_hit_svga_url")
        public String double_hit_svga_url;
        @SerializedName("continue_num")
        public int continue_num;
       // Not part of the JSON; the count picked locally
       public  int choosenum;
    }
}

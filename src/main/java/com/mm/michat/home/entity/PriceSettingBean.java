/*
 * Gson record of an anchor's price settings: descriptive strings plus a list of PricesBean
 * options.
 */
package com.mm.michat.home.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Call price settings of an anchor (setting/getprice). */
public class PriceSettingBean {
    @SerializedName("desc")
    public String desc;
    @SerializedName("my_acd")
    public String my_acd;
    @SerializedName("jump_page")
    public String jump_page;
    @SerializedName("prices")
    public List<PricesBean> prices;

    public PriceSettingBean() {
    }

    /** A selectable price. */
    public static class PricesBean {
        @SerializedName("price")
        public String price;
        @SerializedName("desc")
        public String desc;
        /**
         * can_checked and is_checked are ints read by Gson, so absent keys give 0 and non-numeric
         * values make parsing fail.
         */
        @SerializedName("can_checked")
        public int can_checked;
        @SerializedName("is_checked")
        public int is_checked;


        public PricesBean() {
        }
    }
}

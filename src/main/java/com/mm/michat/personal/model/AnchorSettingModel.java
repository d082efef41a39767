/*
 * Holds the anchor and matchmaker settings data that Gson reads from JSON. It covers profile
 * basics and verify states, and for each role a status, title, tips and a list of rights. Then
 * come the chat-charge and call-switch fields with voice and video prices and hints, a
 * price-setting link, a dialog for going live, a carousel and menu rows. Every flag and price is
 * kept as a String, so callers compare text, not numbers. ItemBean and AnchorMenuBean are plain
 * holders with no behaviour.
 */
package com.mm.michat.personal.model;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.common.entity.BeanTwoButtonWithImgDialog;

import java.util.List;

/** Anchor and matchmaker settings: verify states, rights lists, call prices and switches, menu and banner. */
public class AnchorSettingModel {
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("usernum")
    public String usernum;
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("verify")
    public String verify;
    @SerializedName("is_certified")
    public String is_certified;
    @SerializedName("anchor_type")
    public String anchor_type;
    /**
     * A String here, whereas AnchorAuthModelNew keeps anchor_status as an int, so values from the
     * two models are of different types.
     */
    @SerializedName("anchor_status")
    public String anchor_status;
    @SerializedName("anchor_title")
    public String anchor_title;
    @SerializedName("anchor_tips")
    public String anchor_tips;
    @SerializedName("anchor_text")
    public String anchor_text;
    /**
     * Both role lists use the same ItemBean type; which list a row sits in is what ties it to the
     * anchor or the matchmaker.
     */
    @SerializedName("anchor_rights")
    public List<ItemBean> anchor_rights;
    @SerializedName("matchmaker_status")
    public String matchmaker_status;
    @SerializedName("matchmaker_title")
    public String matchmaker_title;
    @SerializedName("matchmaker_tips")
    public String matchmaker_tips;
    @SerializedName("matchmaker_rights")
    public List<ItemBean> matchmaker_rights;
    @SerializedName("show_char_set")
    public String show_char_set;
    @SerializedName("ischarcharge")
    public String ischarcharge;
    @SerializedName("charhinttext")
    public String charhinttext;
    @SerializedName("colorhinttext")
    public String colorhinttext;
    @SerializedName("show_call_switch")
    public String show_call_switch;
    @SerializedName("canvoice")
    public String canvoice;
    /**
     * Call prices are strings read as sent, with no parsing or range check here.
     */
    @SerializedName("soundprice")
    public String soundprice;
    @SerializedName("voicehinttext")
    public String voicehinttext;
    @SerializedName("canvideo")
    public String canvideo;
    @SerializedName("videoprice")
    public String videoprice;
    @SerializedName("videohinttext")
    public String videohinttext;
    @SerializedName("can_set_price")
    public String can_set_price;
    @SerializedName("set_price_link")
    public String set_price_link;
    /** dialog shown when verification is needed to go live */
    @SerializedName("live_metadata")
    public BeanTwoButtonWithImgDialog live_metadata;
    /**
     * Reuses PersonalListBean.CarouselInfo, so the carousel JSON must follow that class's shape.
     */
    @SerializedName("carouselInfo")
    public PersonalListBean.CarouselInfo carouselInfo;
    /**
     * The key is the camel-case field name itself, unlike the snake_case keys above.
     */
    @SerializedName("anchorMenuBeanList")
    public List<AnchorMenuBean> anchorMenuBeanList;

    public AnchorSettingModel() {
    }

    /** A right of the anchor or matchmaker: image, title, button and price per counts. */
    public static class ItemBean {
        @SerializedName("key")
        public String key;
        @SerializedName("img")
        public String img;
        @SerializedName("title")
        public String title;
        /**
         * A string flag; what value means shown is decided by whoever reads it.
         */
        @SerializedName("is_show")
        public String is_show;
        @SerializedName("button")
        public String button;
        /**
         * price and counts are separate strings; any combined text is built by callers.
         */
        @SerializedName("price")
        public String price;
        @SerializedName("counts")
        public String counts;

        public ItemBean() {
        }
    }

    /** A settings menu row and where it leads. */
    public static class AnchorMenuBean {
        @SerializedName("name")
        public String name;
        @SerializedName("img")
        public String img;
        @SerializedName("hint")
        public String hint;
        @SerializedName("url")
        public String url;
        @SerializedName("right_hint")
        public String right_hint;
        @SerializedName("right_color")
        public String right_color;
        @SerializedName("right_name")
        public String right_name;
        /**
         * Each row carries two independent link fields, url and right_url, each filled only from
         * its own key.
         */
        @SerializedName("right_url")
        public String right_url;

        public AnchorMenuBean() {
        }
    }
}

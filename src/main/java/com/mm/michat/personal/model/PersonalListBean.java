/*
 * Holds the "me" page reply as Gson-mapped public fields and turns a raw getMyPam response into
 * it. Both public entry points go through one private parse. It rejects empty text, asks
 * BaseHttpService for the envelope, and requires success and an object payload before mapping that
 * payload onto the bean. Every failure yields null instead of an exception. Keys missing from the
 * payload stay at Java defaults, so a filtered reply leaves most fields null and callers must
 * check each one they read.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.mm.framework.klog.KLog;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;

import java.util.List;

/**
 * The "me" page data (setting/getMyPam): profile header, counters, prices and switches, the
 * box/line menus and the banner. A filtered request (string=balance, purpleVip...) fills only
 * the keys it asked for.
 */
public class PersonalListBean {

    @SerializedName("headpho")
    public String headpho;
    @SerializedName("old_headpho")
    public String old_headpho;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("usernum")
    public String usernum;
    @SerializedName("friendNum")
    public String friendNum;
    @SerializedName("concernNum")
    public String concernNum;
    @SerializedName("fansNum")
    public String fansNum;
    @SerializedName("access")
    public String access;
    /**
     * Nested objects such as vipInfo and purpleVip are null, not empty, when the reply lacks their
     * key.
     */
    @SerializedName("vipInfo")
    public VipInfo vipInfo;
    @SerializedName("purpleVip")
    public PurpleVip purpleVip;
    @SerializedName("exp")
    public String exp;
    @SerializedName("exp_per")
    public String exp_per;
    @SerializedName("level")
    public String level;
    @SerializedName("level_img")
    public String level_img;
    @SerializedName("helps_url")
    public String helps_url;
    @SerializedName("verify")
    public String verify;

    /** Coin balance and recharge / earnings texts. */
    @SerializedName("money")
    public String money;
    @SerializedName("rechargemoney")
    public String rechargemoney;
    @SerializedName("rechargemoneydesc")
    public String rechargemoneydesc;
    @SerializedName("earnedmoney")
    public String earnedmoney;
    @SerializedName("earnedmoneydesc")
    public String earnedmoneydesc;
    @SerializedName("first_pay_hint")
    public String first_pay_hint;
    @SerializedName("pay_or_exchange")
    public String pay_or_exchange;
    @SerializedName("gopay")
    public String gopay;
    @SerializedName("goexchange")
    public String goexchange;
    @SerializedName("exchangelog")
    public String exchangelog;

    /** Call prices and switches ("1" on). */
    @SerializedName("videoprice")
    public String videoprice;
    @SerializedName("soundprice")
    public String soundprice;
    @SerializedName("videohinttext")
    public String videohinttext;
    @SerializedName("voicehinttext")
    public String voicehinttext;
    @SerializedName("charhinttext")
    public String charhinttext;
    @SerializedName("colorhinttext")
    public String colorhinttext;
    /**
     * Switches are strings, so a test compares text with the constant first (a null-safe equals);
     * a missing key leaves null, which that test reads as off.
     */
    @SerializedName("canvideo")
    public String canvideo;
    @SerializedName("canvoice")
    public String canvoice;
    @SerializedName("show_call_switch")
    public String show_call_switch;
    @SerializedName("ischarcharge")
    public String ischarcharge;
    @SerializedName("show_char_set")
    public String show_char_set;
    @SerializedName("can_set_price")
    public String can_set_price;
    @SerializedName("set_price_link")
    public String set_price_link;
    @SerializedName("verify_name")
    public String verify_name;
    @SerializedName("verify_color")
    public String verify_color;

    /** Menus. */
    @SerializedName("topbox")
    public List<BoxmenuBean> topbox;
    /**
     * Each menu list is null when its key is absent and may also be empty; BoxmenuBean serves both
     * topbox and boxmenu, and LinemenuBean serves all five line lists.
     */
    @SerializedName("boxmenu")
    public List<BoxmenuBean> boxmenu;
    @SerializedName("linemenu")
    public List<LinemenuBean> linemenu;
    @SerializedName("lineone")
    public List<LinemenuBean> lineone;
    @SerializedName("linetwo")
    public List<LinemenuBean> linetwo;
    @SerializedName("linethr")
    public List<LinemenuBean> linethr;
    @SerializedName("linefour")
    public List<LinemenuBean> linefour;
    /**
     * The Java name differs from the JSON key "carousel"; only the annotation ties them together.
     */
    @SerializedName("carousel")
    public CarouselInfo carouselInfo;
    @SerializedName("float_blind")
    public FloatBlind float_blind;

    /** Parses a full getMyPam reply; null when it is not a success or cannot be read. */
    public static PersonalListBean parseJsonData(String response) {
        // Both entry points run the same private parse, so a full and a filtered reply are handled
        // identically; they differ only in which keys the server sends.
        return parse(response);
    }

    /** Parses a filtered getMyPam reply; only the requested keys are set. */
    public static PersonalListBean parseSimpleJsonData(String response) {
        return parse(response);
    }

    /**
     * Gives callers one null check for every failure: empty text, a non-success envelope, a
     * missing or non-object payload, or any exception.
     */
    private static PersonalListBean parse(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            // Everything from envelope parsing to mapping sits inside the try, so a malformed
            // reply or a type mismatch ends in the catch rather than reaching the caller.
            ResponseResult result = BaseHttpService.parseResponseResult(response);
            if (!result.isSuccess()) {
                return null;
            }
            JsonElement data = result.getJsonData();
            // An array or primitive payload is refused because only an object can map onto the
            // bean's fields; a JSON null fails the same isJsonObject test.
            if (data == null || !data.isJsonObject()) {
                return null;
            }
            // A new Gson is built per call; it maps by the @SerializedName keys and ignores
            // payload keys that match no field.
            return new Gson().fromJson(data, PersonalListBean.class);
        } catch (Exception e) {
            // The exception is logged by its text only, without a stack trace, and then swallowed.
            KLog.e("parse mypam error " + e.toString());
            return null;
        }
    }

    /** VIP flags, "Y" when that VIP is held. */
    public static class VipInfo {
        @SerializedName("yellow")
        public String yellow;
        @SerializedName("purple")
        public String purple;
        @SerializedName("red")
        public String red;
        @SerializedName("blue")
        public String blue;
    }

    /** Violet VIP validity against server time, both in seconds. */
    public static class PurpleVip {
        /**
         * Declared as long, so a missing key reads as 0 rather than null; a comparison of the two
         * cannot tell an absent value from zero.
         */
        @SerializedName("serverTime")
        public long serverTime;
        @SerializedName("validity")
        public long validity;
    }

    /** A square menu tile; hint is "red,TIME" for a red point or "text:..." for a label. */
    public static class BoxmenuBean {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("img")
        public String img;
        @SerializedName("url")
        public String url;
        @SerializedName("hint")
        public String hint;
        @SerializedName("hint_bg")
        public String hint_bg;
        @SerializedName("inherent")
        public String inherent;
        @SerializedName("right_name")
        public String right_name;
        @SerializedName("right_url")
        public String right_url;
    }

    /** A list row menu item. */
    public static class LinemenuBean {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("img")
        public String img;
        @SerializedName("url")
        public String url;
        @SerializedName("hint")
        public String hint;
        @SerializedName("hint_img")
        public String hint_img;
        @SerializedName("right_name")
        public String right_name;
        @SerializedName("right_url")
        public String right_url;

        /** A hint that shows a red dot: it contains "red" and is not a "text:" hint. */
        public boolean isRedDotHint() {
            // Checks emptiness first, so a null hint returns false without a call on null. For
            // example, "red,100" gives true; "text:red" gives false because the text: test wins;
            // "reddish" gives true, since only a substring is tested.
            return !TextUtils.isEmpty(hint) && hint.contains("red") && !hint.contains("text:");
        }
    }

    /** The floating matchmaker entry. */
    public static class FloatBlind {
        @SerializedName("certified_tips")
        public String certified_tips;
        @SerializedName("rightTag")
        public String rightTag;
    }

    /** Banner: height in dp and its pages. */
    public static class CarouselInfo {
        /**
         * A missing height reads as 0, not null.
         */
        @SerializedName("height")
        public int height;
        @SerializedName("content")
        public List<CarouselContent> carouselContentList;
    }

    /** One banner page: image, jump url, title and slide image. */
    public static class CarouselContent implements Parcelable {
        @SerializedName("img_url")
        public String carouselImg;
        @SerializedName("jump_url")
        public String carouselUrl;
        @SerializedName("title")
        public String title;
        @SerializedName("slideimg_url")
        public String slideImg;

        public CarouselContent() {
        }

        /**
         * Reads the four strings in exactly the order writeToParcel writes them; reordering one
         * side alone shifts the values, for instance putting the title into carouselUrl.
         */
        protected CarouselContent(Parcel in) {
            carouselImg = in.readString();
            carouselUrl = in.readString();
            title = in.readString();
            slideImg = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(carouselImg);
            dest.writeString(carouselUrl);
            dest.writeString(title);
            dest.writeString(slideImg);
        }

        @Override
        public int describeContents() {
            // 0 means no file descriptors are carried; all four fields are plain strings.
            return 0;
        }

        /**
         * The CREATOR lets Android rebuild a page from a Parcel, for example when a list of pages
         * is put into an Intent or Bundle.
         */
        public static final Creator<CarouselContent> CREATOR = new Creator<CarouselContent>() {
            @Override
            public CarouselContent createFromParcel(Parcel in) {
                return new CarouselContent(in);
            }

            @Override
            public CarouselContent[] newArray(int size) {
                return new CarouselContent[size];
            }
        };
    }
}

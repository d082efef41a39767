/*
 * Gson target for the wheel page reply, with errno and content at the top level and the page
 * itself nested under data. The nested class holds the counts and balance as strings, the marquee
 * lines, two wheels of the same type (common and exalted) and the gift. Each getter returns its
 * field as stored, with no defaults.
 */
package com.mm.michat.common.entity.luckwheel;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of the lucky wheel "show_page" request: both wheels, coupons, balance, marquee and gift. */
public class LuckWheelEntity {
    @SerializedName("errno")
    public int errno;
    @SerializedName("content")
    public String content;
    /**
     * Gson leaves this null when the reply has no "data" key, so check getData() before reading
     * the nested fields.
     */
    @SerializedName("data")
    public LuckWheelDataEntity data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public LuckWheelDataEntity getData() {
        return data;
    }

    /** The page data of the lucky wheel. */
    public static class LuckWheelDataEntity {
        /**
         * Kept as the strings the server sends; any arithmetic needs the caller to parse them.
         */
        @SerializedName("have_num")
        public String have_num;
        @SerializedName("goldname")
        public String goldname;
        @SerializedName("gold")
        public String gold;
        @SerializedName("help_content")
        public String help_content;
        /**
         * Null when the key is absent, since Gson sets no default list.
         */
        @SerializedName("roll")
        public List<LuckWheelPageRollEntity> roll;
        /**
         * Both wheels share one type, so code that draws a wheel can take either one.
         */
        @SerializedName("common")
        public LuckWheelPageWheelEntity common;
        @SerializedName("exalted")
        public LuckWheelPageWheelEntity exalted;
        @SerializedName("gift")
        public LuckWheelPageGiftEntity gift;

        public String getHave_num() {
            return have_num;
        }

        public String getGoldname() {
            return goldname;
        }

        public String getGold() {
            return gold;
        }

        public String getHelp_content() {
            return help_content;
        }

        public List<LuckWheelPageRollEntity> getRoll() {
            return roll;
        }

        public LuckWheelPageWheelEntity getCommon() {
            return common;
        }

        public LuckWheelPageWheelEntity getExalted() {
            return exalted;
        }

        public LuckWheelPageGiftEntity getGift() {
            return gift;
        }
    }
}

package com.mm.michat.common.entity.luckwheel;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of the lucky wheel "lottery_draw" request; data is the encrypted DataEntity JSON. */
public class LuckWheelLotteryEntity {
    @SerializedName("errno")
    public int errno;
    @SerializedName("content")
    public String content;
    @SerializedName("data")
    public String data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public String getData() {
        return data;
    }

    /** The draw result: prizes, coupons left, and where the wheel stops. */
    public static class DataEntity {
        @SerializedName("reword_list")
        public List<DataRewordListEntity> reword_list;
        @SerializedName("number")
        public int number;
        @SerializedName("turn")
        public int turn;
        @SerializedName("product_key")
        public int product_key;
    }

    /** One prize won. */
    public static class DataRewordListEntity {
        @SerializedName("name")
        public String name;
        @SerializedName("image")
        public String image;
        @SerializedName("num")
        public String num;
    }
}

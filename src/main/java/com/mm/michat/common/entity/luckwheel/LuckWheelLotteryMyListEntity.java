package com.mm.michat.common.entity.luckwheel;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of the lucky wheel "my_list" request: my own draws. */
public class LuckWheelLotteryMyListEntity {
    @SerializedName("errno")
    public int errno;
    @SerializedName("content")
    public String content;
    @SerializedName("data")
    public List<DataMyListEntity> data;

    /** One prize of my draws: image, wheel, time, name and count. */
    public static class DataMyListEntity {
        @SerializedName("img")
        public String img;
        @SerializedName("wheel_type")
        public String wheel_type;
        @SerializedName("add_time")
        public String add_time;
        @SerializedName("prize_name")
        public String prize_name;
        @SerializedName("prize_num")
        public String prize_num;
        /** Row index in the list, set by the screen. */
        public transient int position;
    }
}

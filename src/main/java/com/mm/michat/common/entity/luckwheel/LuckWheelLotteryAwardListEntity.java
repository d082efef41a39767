package com.mm.michat.common.entity.luckwheel;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of the lucky wheel "luck_list" request: who won which prizes. */
public class LuckWheelLotteryAwardListEntity {
    @SerializedName("errno")
    public int errno;
    @SerializedName("content")
    public String content;
    @SerializedName("data")
    public List<DataAwardListEntity> data;

    /** One winner and the prizes won. */
    public static class DataAwardListEntity {
        @SerializedName("smallheadpho")
        public String smallheadpho;
        @SerializedName("name")
        public String name;
        @SerializedName("gift")
        public List<DataAwardListGiftEntity> gift;
        /** Row index in the list, set by the screen. */
        public transient int position;
    }

    /** One prize of a winner. */
    public static class DataAwardListGiftEntity {
        @SerializedName("img")
        public String img;
        @SerializedName("prize_num")
        public String prize_num;
    }
}

package com.mm.michat.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mm.framework.klog.KLog;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The gift list of one mode (gift/get_gifts_list_bymode): the balance, the icon base URL and the
 * gifts grouped by tab name, in the server's order.
 */
public class GiftsListsInfo {
    /** Coin balance. */
    @SerializedName("money")
    public String money;
    /** Base URL of the gift icons. */
    @SerializedName("base")
    public String base;
    /** Key of the custom-gift group (not shown as a tab). */
    @SerializedName("custom")
    public String custom;
    /** Tab name -> gifts. */
    @SerializedName("allgifts")
    public LinkedHashMap<String, List<GiftBean>> allgifts;
    /** Flat list of the gifts, when the server sends one. */
    @SerializedName("giftslists")
    public List<GiftBean> GiftsLists;

    public GiftsListsInfo() {
    }

    /** Reads the data part of a gift list reply; null when it cannot be read. */
    public static GiftsListsInfo PaseJsonData(String response) {
        GiftsListsInfo info = null;
        try {
            if (!TextUtils.isEmpty(response)) {
                ResponseResult result = BaseHttpService.parseResponseResult(response);
                if (result.isSuccess() && result.getJsonData() != null) {
                    info = new Gson().fromJson(result.getJsonData(), GiftsListsInfo.class);
                }
            }
        } catch (Exception e) {
            KLog.e("gift list parse error " + e.toString());
        }
        return info;
    }

    /** One gift. */
    public static class GiftBean implements Parcelable {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        /** Icon URL. */
        @SerializedName("url")
        public String url;
        /** Animation (svga) URL. */
        @SerializedName("svg_url")
        public String svg_url;
        /** Animation shown on repeated sends. */
        @SerializedName("double_hit_svga_url")
        public String double_hit_svga_url;
        /** Price in coins. */
        @SerializedName("price")
        public String price;
        @SerializedName("desc")
        public String desc;
        /** Tip shown when the gift is picked. */
        @SerializedName("prompt")
        public String prompt;
        @SerializedName("hint")
        public String hint;
        /** Corner mark, e.g. a lucky gift. */
        @SerializedName("mark")
        public String mark;
        /** 0 plain picture, 1 animation. */
        @SerializedName("anim_type")
        public String anim_type;
        /** Count owned (knapsack) or chosen. */
        @SerializedName("num")
        public String num;
        @SerializedName("defaultnum")
        public String defaultnum;
        /** Greater than 0: can be sent repeatedly (combo). */
        @SerializedName("clicknum")
        public int clicknum;
        @SerializedName("is_show")
        public int is_show;
        @SerializedName("fans_is_show")
        public int fans_is_show;
        @SerializedName("show_num")
        public int show_num;
        /** Honor gifts: how many the user has and how many are needed. */
        @SerializedName("usercount")
        public int usercount;
        @SerializedName("needcount")
        public int needcount;

        // State of the gift panel, not sent by the server.
        public boolean isSelected;
        public int multClick;
        public String choosenum;
        public String giftModel;
        public int chooseIndex;

        public GiftBean() {
        }

        protected GiftBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            url = in.readString();
            svg_url = in.readString();
            double_hit_svga_url = in.readString();
            price = in.readString();
            desc = in.readString();
            prompt = in.readString();
            hint = in.readString();
            mark = in.readString();
            anim_type = in.readString();
            num = in.readString();
            defaultnum = in.readString();
            clicknum = in.readInt();
            is_show = in.readInt();
            fans_is_show = in.readInt();
            show_num = in.readInt();
            usercount = in.readInt();
            needcount = in.readInt();
            isSelected = in.readByte() != 0;
            multClick = in.readInt();
            choosenum = in.readString();
            giftModel = in.readString();
            chooseIndex = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(url);
            dest.writeString(svg_url);
            dest.writeString(double_hit_svga_url);
            dest.writeString(price);
            dest.writeString(desc);
            dest.writeString(prompt);
            dest.writeString(hint);
            dest.writeString(mark);
            dest.writeString(anim_type);
            dest.writeString(num);
            dest.writeString(defaultnum);
            dest.writeInt(clicknum);
            dest.writeInt(is_show);
            dest.writeInt(fans_is_show);
            dest.writeInt(show_num);
            dest.writeInt(usercount);
            dest.writeInt(needcount);
            dest.writeByte((byte) (isSelected ? 1 : 0));
            dest.writeInt(multClick);
            dest.writeString(choosenum);
            dest.writeString(giftModel);
            dest.writeInt(chooseIndex);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
            @Override
            public GiftBean createFromParcel(Parcel in) {
                return new GiftBean(in);
            }

            @Override
            public GiftBean[] newArray(int size) {
                return new GiftBean[size];
            }
        };
    }
}

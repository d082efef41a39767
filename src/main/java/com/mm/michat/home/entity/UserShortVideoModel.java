/*
 * Gson-mapped reply for the short-video page: example media and requirement text for new uploads,
 * limits as ints, totals as strings, the video rows and a list of tab descriptors. The int limits
 * read as 0 when their keys are missing, and the lists stay null.
 */
package com.mm.michat.home.entity;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.shortvideo.entity.ShortVideoModel;

import java.util.ArrayList;
import java.util.List;

/** My short videos page: rules for new videos and the tabs (all / like...). */
public class UserShortVideoModel {
    @SerializedName("shortVideoExampleUrl")
    public String shortVideoExampleUrl;
    @SerializedName("shortVideoExampleImgurl")
    public String shortVideoExampleImgurl;
    @SerializedName("shortVideoRequest")
    public String shortVideoRequest;
    @SerializedName("maxSize")
    public int maxSize;
    @SerializedName("maxTime")
    public int maxTime;
    @SerializedName("compressLevel")
    public int compressLevel;
    @SerializedName("videoCount")
    public String videoCount;
    @SerializedName("videoHeat")
    public String videoHeat;
    /**
     * Declared as ArrayList, so Gson builds an ArrayList here.
     */
    @SerializedName("shortVideoModelList")
    public ArrayList<ShortVideoModel> shortVideoModelList;
    @SerializedName("shortVideoListBeans")
    public List<ShortVideoListBean> shortVideoListBeans;

    public UserShortVideoModel() {
    }

    /** A tab: type ("all", "like"...), name and count. */
    public static class ShortVideoListBean {
        @SerializedName("type")
        public String type;
        @SerializedName("name")
        public String name;
        /**
         * An int, while the page-wide videoCount is a string.
         */
        @SerializedName("count")
        public int count;

        public ShortVideoListBean() {
        }
    }
}

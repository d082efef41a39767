package com.mm.michat.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Content of the two-button dialog with an image: top image, small state badge (1 shows it),
 * title, text, which buttons show, the right button's label and link, and a link to open.
 */
public class BeanTwoButtonWithImgDialog {
    @SerializedName("imgurl")
    public String imgurl;
    @SerializedName("state")
    public int state;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("showLeftBtn")
    public boolean showLeftBtn = false;
    @SerializedName("showRightBtn")
    public boolean showRightBtn = true;
    @SerializedName("isCancel")
    public boolean isCancel = true;
    @SerializedName("confirm_button")
    public String confirm_button;
    @SerializedName("rightTag")
    public String rightTag;
    @SerializedName("gotourl")
    public String gotourl;
}

/*
 * Holds the verification-centre data that Gson reads: the user's name and photo, several verify
 * and role flags kept as strings, an integer anchor status, and menu groups. Each group is a title
 * with rows of SettingListBean.SettingMenuBean.
 */
package com.mm.michat.personal.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The verification centre: the user's verify states and the menu groups. */
public class AnchorAuthModelNew {
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("verify")
    public String verify;
    @SerializedName("verify_name")
    public String verify_name;
    @SerializedName("is_certified")
    public String is_certified;
    @SerializedName("is_anchor")
    public String is_anchor;
    @SerializedName("is_hongniang")
    public String is_hongniang;
    /**
     * Unlike the string flags around it this is an int, so a reply without the key leaves it 0.
     */
    @SerializedName("anchor_status")
    public int anchor_status;
    @SerializedName("anchor_type")
    public String anchor_type;
    @SerializedName("menu")
    public List<AuthCenterMenuBean> menu;

    public AnchorAuthModelNew() {
    }

    /** A menu group: its title and rows. */
    public static class AuthCenterMenuBean {
        @SerializedName("title")
        public String title;
        /**
         * Uses the same JSON key menu as the outer list, but at this level it holds rows, not
         * groups.
         */
        @SerializedName("menu")
        public List<SettingListBean.SettingMenuBean> menu;

        public AuthCenterMenuBean() {
        }
    }
}

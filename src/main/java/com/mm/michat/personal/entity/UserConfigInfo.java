/*
 * Carries the user's settings from a server reply: the do-not-disturb switch and time window,
 * notice switches, the bind text, and two lists of settings rows, the newer of which can nest rows
 * inside rows. PaseJsonData is the way in. It unwraps the reply through
 * BaseHttpService.parseResponseResult, takes the data part only when the result is a success, and
 * lets Gson map it onto the fields by their SerializedName keys. NewListparamBean can also cross
 * component boundaries as a Parcelable carried as one JSON string.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mm.framework.klog.KLog;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;

import java.util.List;

/** The user's settings (userconfig/getuserconfig): message switches, do-not-disturb, bind text and the settings lists. */
public class UserConfigInfo {
    /**
     * Do-not-disturb is held as three strings (switch, start, end), so any time comparison is left
     * to callers.
     */
    @SerializedName("not_disturb_enable")
    public String not_disturb_enable;
    @SerializedName("not_disturb_starttime")
    public String not_disturb_starttime;
    @SerializedName("not_disturb_endtime")
    public String not_disturb_endtime;
    @SerializedName("follow_disturb")
    public String follow_disturb;
    @SerializedName("popup_notice")
    public String popup_notice;
    @SerializedName("bindstr")
    public String bindstr;
    @SerializedName("destoryUrl")
    public String destoryUrl;
    @SerializedName("listparam")
    public List<ListparamBean> listparam;
    @SerializedName("newlistparam")
    public List<NewListparamBean> newlistparam;

    public UserConfigInfo() {
    }

    /** Reads the data part of a getuserconfig reply; an empty bean when it cannot be read. */
    public static UserConfigInfo PaseJsonData(String response) {
        // Stays null on every failure path so the last line can swap in an empty bean.
        UserConfigInfo info = null;
        try {
            // A null or empty response skips parsing altogether.
            if (!TextUtils.isEmpty(response)) {
                ResponseResult result = BaseHttpService.parseResponseResult(response);
                // A reply that is not a success, or one with no data part, never reaches Gson and
                // leaves info null.
                if (result.isSuccess() && result.getJsonData() != null) {
                    info = new Gson().fromJson(result.getJsonData(), UserConfigInfo.class);
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or from Gson, such as malformed JSON, is logged and
            // swallowed, so callers must check fields for null rather than catch errors.
            KLog.e("userconfig parse error " + e.toString());
        }
        // The result is never null; for example, an empty response returns a bean whose fields are
        // all null.
        return info != null ? info : new UserConfigInfo();
    }

    /** A settings row. */
    public static class ListparamBean {
        @SerializedName("key")
        public String key;
        @SerializedName("name")
        public String name;
        @SerializedName("desc")
        public String desc;
        @SerializedName("value")
        public String value;
        @SerializedName("viplevle")
        public String viplevle;


        public ListparamBean() {
        }
    }

    /** A settings row of the newer layout. */
    public static class NewListparamBean implements Parcelable {
        @SerializedName("key")
        public String key;
        @SerializedName("type")
        public String type;
        @SerializedName("name")
        public String name;
        @SerializedName("desc")
        public String desc;
        @SerializedName("value")
        public String value;
        @SerializedName("viplevle")
        public String viplevle;
        @SerializedName("item_img")
        public String item_img;
        @SerializedName("tips")
        public String tips;
        @SerializedName("notice_title")
        public String notice_title;
        @SerializedName("notice_content")
        public String notice_content;
        @SerializedName("notice_btntext")
        public String notice_btntext;
        @SerializedName("notice_btncolor")
        public String notice_btncolor;
        /**
         * Rows can hold child rows of the same type, so Gson and the parcel JSON carry the whole
         * tree at any depth.
         */
        @SerializedName("lists")
        public List<NewListparamBean> lists;


        public NewListparamBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** Written as its JSON, read back by Gson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The row and all its nested child lists are written as one string.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<NewListparamBean> CREATOR = new Creator<NewListparamBean>() {
            @Override
            public NewListparamBean createFromParcel(Parcel in) {
                NewListparamBean bean = new Gson().fromJson(in.readString(), NewListparamBean.class);
                // A null result from Gson, as for an empty string, becomes a blank row rather than
                // null.
                return bean != null ? bean : new NewListparamBean();
            }

            @Override
            public NewListparamBean[] newArray(int size) {
                return new NewListparamBean[size];
            }
        };
    }
}

/*
 * A Gson-mapped settings page holds a title, a more text and its rows, which come from the JSON
 * key "menu". Rows are Parcelable so they can go into an Intent or Bundle. Rather than writing
 * field by field, a row flattens itself to one JSON string with Gson and is rebuilt from it. So a
 * field added with a @SerializedName key is carried through the parcel without changing the parcel
 * code.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A settings list page: title, more text and its rows. */
public class SettingListBean {
    @SerializedName("title")
    public String title;
    @SerializedName("textMore")
    public String textMore;
    @SerializedName("menu")
    public List<SettingMenuBean> beanList;

    public SettingListBean() {
    }

    /** A settings row: icon, texts, switch value or where it leads. */
    public static class SettingMenuBean implements Parcelable {
        @SerializedName("name")
        public String name;
        @SerializedName("hint")
        public String hint;
        @SerializedName("img")
        public String img;
        @SerializedName("is_jump")
        public String is_jump;
        @SerializedName("right_text")
        public String right_text;
        @SerializedName("right_color")
        public String right_color;
        @SerializedName("jump_page")
        public String jump_page;
        @SerializedName("goto_url")
        public String goto_url;
        @SerializedName("toast")
        public String toast;
        @SerializedName("field")
        public String field;
        @SerializedName("value")
        public String value;
        @SerializedName("relieve_type")
        public String relieve_type;
        @SerializedName("relieve_status")
        public String relieve_status;
        /** dialog shown on click */
        @SerializedName("pop_text")
        public PopText pop_text;
        /** group title shown above the row (set locally) */
        @SerializedName("tophint")
        public String tophint;
        /** position in the list (set locally) */
        @SerializedName("index")
        public int index;

        public SettingMenuBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** Written as its JSON, read back by Gson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The whole row goes out as one string, including the nested pop_text and the locally
            // set tophint and index.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<SettingMenuBean> CREATOR = new Creator<SettingMenuBean>() {
            @Override
            public SettingMenuBean createFromParcel(Parcel in) {
                // Gson returns null for a null string, and the fallback then hands back an empty
                // row instead of null.
                SettingMenuBean bean = new Gson().fromJson(in.readString(), SettingMenuBean.class);
                return bean != null ? bean : new SettingMenuBean();
            }

            @Override
            public SettingMenuBean[] newArray(int size) {
                return new SettingMenuBean[size];
            }
        };
    }

    /** Dialog text: title and remark. */
    public static class PopText {
        @SerializedName("title")
        public String title;
        @SerializedName("remark")
        public String remark;

        public PopText() {
        }
    }
}

/*
 * Random-greeting payload: a list of RandSendUser entries, a greeting text, a type string and a
 * list of greetings. The outer bean and each entry cross Parcels as one Gson JSON string, so the
 * user list and the greeting list are written inside the outer string and parsed back together.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** Users offered for a random greeting (friendship/randsenduser): the list, the greeting texts and the screen type. */
public class RandSendUserBean implements Parcelable {
    @SerializedName("data")
    public List<RandSendUser> data;
    @SerializedName("willmsg")
    public String willmsg;
    /** "2" selects RandSendUserActivity3. */
    @SerializedName("type")
    public String type;
    /** Greetings to pick from. */
    @SerializedName("ofter_hello_msg")
    public List<String> ofter_hello_msg;

    public RandSendUserBean() {
    }

    {
        // Runs before the constructor body, so a bean built with new starts with an empty greeting
        // list. Gson calls the no-argument constructor here, so a missing ofter_hello_msg key
        // keeps this empty list, while an explicit JSON null still sets the field to null.
        ofter_hello_msg = new ArrayList<>();
    }

    /** A user to greet; the flags are screen state. */
    public static class RandSendUser implements Parcelable {
        @SerializedName("userid")
        public String userid;
        @SerializedName("usernum")
        public String usernum;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("headpho")
        public String headpho;
        @SerializedName("smallheadpho")
        public String smallheadpho;
        @SerializedName("sex")
        public String sex;
        @SerializedName("age")
        public String age;
        @SerializedName("area")
        public String area;
        @SerializedName("memotext")
        public String memotext;
        /**
         * These three booleans are also part of the parcelled JSON, so their values survive a
         * Parcel round trip; a missing key reads as false.
         */
        @SerializedName("isselect")
        public boolean isselect;
        @SerializedName("isCurrent")
        public boolean isCurrent;
        @SerializedName("isEndUser")
        public boolean isEndUser;

        public RandSendUser() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** Written as its JSON, read back by Gson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<RandSendUser> CREATOR = new Creator<RandSendUser>() {
            @Override
            public RandSendUser createFromParcel(Parcel in) {
                // When Gson returns null for a null or empty string, an empty user is returned
                // instead.
                RandSendUser bean = new Gson().fromJson(in.readString(), RandSendUser.class);
                return bean != null ? bean : new RandSendUser();
            }

            @Override
            public RandSendUser[] newArray(int size) {
                return new RandSendUser[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as its JSON, read back by Gson. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<RandSendUserBean> CREATOR = new Creator<RandSendUserBean>() {
        @Override
        public RandSendUserBean createFromParcel(Parcel in) {
            // A null result becomes a new bean, whose initializer still supplies an empty greeting
            // list.
            RandSendUserBean bean = new Gson().fromJson(in.readString(), RandSendUserBean.class);
            return bean != null ? bean : new RandSendUserBean();
        }

        @Override
        public RandSendUserBean[] newArray(int size) {
            return new RandSendUserBean[size];
        }
    };
}

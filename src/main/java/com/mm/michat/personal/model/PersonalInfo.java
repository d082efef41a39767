/*
 * Gathers request input, session and profile in one flat object that Gson fills and writes through
 * SerializedName keys. Nearly all values are Strings. data_percent, update_marriage,
 * show_reverse_call and anchor_status are numeric and become zero when their keys are absent.
 * getIs_setinfo turns null into an empty string, while getLoginmode returns the field as it is.
 * The parcel form is one JSON string, so every field Gson can serialize crosses between components
 * without changes to writeToParcel, including the nested LivePrivilegeData and cover list.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.mm.michat.home.entity.SelfCoverlInfo;

import java.util.List;

/**
 * The signed-in user's own data: login/register request fields (udid, imei, zone, code...),
 * the session (userid, usersig) and the profile read by Gson from user/getpersonalinfo.
 * Parcelled as its JSON.
 */
public class PersonalInfo implements Parcelable {

    /**
     * userid and usersig are written under these keys whenever the object is turned into JSON,
     * including in the parcel.
     */
    @SerializedName("userid")
    public String userid;
    @SerializedName("usersig")
    public String usersig;
    @SerializedName("pwd")
    public String pwd;
    @SerializedName("phone")
    public String phone;
    @SerializedName("zone")
    public String zone;
    @SerializedName("code")
    public String code;
    @SerializedName("udid")
    public String udid;
    @SerializedName("imei")
    public String imei;
    @SerializedName("imsi")
    public String imsi;
    @SerializedName("mac")
    public String mac;
    @SerializedName("shanyanOneKeyInfo")
    public String shanyanOneKeyInfo;
    @SerializedName("umappkey")
    public String umappkey;
    @SerializedName("userLoginMode")
    public String userLoginMode;
    @SerializedName("adolescentModel")
    public String adolescentModel;
    @SerializedName("loginmode")
    public String loginmode;
    @SerializedName("is_setinfo")
    public String is_setinfo;
    @SerializedName("usernum")
    public String usernum;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("sex")
    public String sex;
    @SerializedName("age")
    public String age;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("headpho")
    public String headpho;
    @SerializedName("smallheadpho")
    public String smallheadpho;
    @SerializedName("midleheadpho")
    public String midleheadpho;
    /**
     * old_headpho and checkHeadpho are separate strings from headpho; Gson fills each only from
     * its own key.
     */
    @SerializedName("old_headpho")
    public String old_headpho;
    @SerializedName("checkHeadpho")
    public String checkHeadpho;
    @SerializedName("videourl")
    public String videourl;
    @SerializedName("checkvideourl")
    public String checkvideourl;
    @SerializedName("verify")
    public String verify;
    @SerializedName("anchor")
    public String anchor;
    @SerializedName("anchor_type")
    public String anchor_type;
    @SerializedName("is_certified")
    public String is_certified;
    @SerializedName("bind_phonenumber")
    public String bind_phonenumber;
    @SerializedName("bind_qq_nickname")
    public String bind_qq_nickname;
    @SerializedName("bind_wx_nickname")
    public String bind_wx_nickname;
    @SerializedName("live_resolution")
    public String live_resolution;
    @SerializedName("blind_open_time")
    public String blind_open_time;
    @SerializedName("group_open_time")
    public String group_open_time;
    @SerializedName("invite_num")
    public String invite_num;
    @SerializedName("where")
    public String where;
    @SerializedName("height")
    public String height;
    @SerializedName("work")
    public String work;
    @SerializedName("education")
    public String education;
    @SerializedName("income")
    public String income;
    @SerializedName("marital_status")
    public String marital_status;
    @SerializedName("married")
    public String married;
    @SerializedName("marry_time")
    public String marry_time;
    @SerializedName("area")
    public String area;
    @SerializedName("hometown")
    public String hometown;
    @SerializedName("have_house")
    public String have_house;
    @SerializedName("have_car")
    public String have_car;
    @SerializedName("reg_age")
    public String reg_age;
    @SerializedName("reg_height")
    public String reg_height;
    @SerializedName("reg_area")
    public String reg_area;
    @SerializedName("reg_education")
    public String reg_education;
    @SerializedName("reg_income")
    public String reg_income;
    @SerializedName("reg_house")
    public String reg_house;
    @SerializedName("reg_car")
    public String reg_car;
    @SerializedName("introduce")
    public String introduce;
    @SerializedName("requirement")
    public String requirement;
    @SerializedName("label")
    public String label;
    @SerializedName("likelabel")
    public String likelabel;
    @SerializedName("interest")
    public String interest;
    @SerializedName("canxxoo")
    public String canxxoo;
    @SerializedName("wc")
    public String wc;
    @SerializedName("plutevalue")
    public String plutevalue;
    @SerializedName("charmvalue")
    public String charmvalue;
    @SerializedName("memoText")
    public String memoText;
    @SerializedName("memoSound")
    public String memoSound;
    @SerializedName("memomemotime")
    public String memomemotime;
    /**
     * A float; a reply without this key leaves it at 0.
     */
    @SerializedName("data_percent")
    public float data_percent;
    @SerializedName("coverprompt")
    public String coverprompt;
    @SerializedName("soundprice")
    public String soundprice;
    @SerializedName("videoprice")
    public String videoprice;
    /**
     * The price bounds are strings, so any range check of soundprice or videoprice against them
     * needs parsing by the caller.
     */
    @SerializedName("minsoundprice")
    public String minsoundprice;
    @SerializedName("maxsoundprice")
    public String maxsoundprice;
    @SerializedName("minvideoprice")
    public String minvideoprice;
    @SerializedName("maxvideoprice")
    public String maxvideoprice;
    @SerializedName("pricedesc")
    public String pricedesc;
    @SerializedName("canvideo")
    public String canvideo;
    @SerializedName("canvoice")
    public String canvoice;
    /**
     * Together with url, smallurl and midleurl, these keys match UpLoadBean's, so an upload reply
     * read into this class fills them too.
     */
    @SerializedName("update_status")
    public String update_status;
    @SerializedName("url")
    public String url;
    @SerializedName("smallurl")
    public String smallurl;
    @SerializedName("midleurl")
    public String midleurl;
    /** 1 when editing an existing marriage post, 0 when publishing. */
    @SerializedName("update_marriage")
    public int update_marriage;
    /**
     * A reply without this key reads as 0.
     */
    @SerializedName("show_reverse_call")
    public int show_reverse_call;
    @SerializedName("anchor_status")
    public int anchor_status;
    /** Marriage post photos (local paths before upload). */
    @SerializedName("marriage_img")
    public List<String> marriage_img;
    /**
     * Items are SelfCoverlInfo.CoverPho, so the cover JSON must follow that class's shape.
     */
    @SerializedName("coverList")
    public List<SelfCoverlInfo.CoverPho> coverList;
    /**
     * Stays null when the key is absent, so callers check it before reading level or exp.
     */
    @SerializedName("level_info")
    public LivePrivilegeData level_info;

    public PersonalInfo() {
    }

    /**
     * Returns the raw field, which may be null, unlike getIs_setinfo.
     */
    public String getLoginmode() {
        return loginmode;
    }

    /**
     * For example, a reply without is_setinfo gives "", so callers can call equals on the result
     * without a null check.
     */
    public String getIs_setinfo() {
        return is_setinfo == null ? "" : is_setinfo;
    }

    /** Live level and privileges, saved by UserSession.saveLiveData. */
    public static class LivePrivilegeData {
        /**
         * Every value, including the experience share exp_per, is a string with no parsing here.
         */
        @SerializedName("welcome_type")
        public String welcome_type;
        @SerializedName("bullet_screen_type")
        public String bullet_screen_type;
        @SerializedName("level")
        public String level;
        @SerializedName("exp")
        public String exp;
        @SerializedName("exp_per")
        public String exp_per;
        @SerializedName("img")
        public String img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Default Gson leaves null fields out of the JSON and reading leaves them null, so nulls
        // survive the round trip; numeric fields are always written, even at 0.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<PersonalInfo> CREATOR = new Creator<PersonalInfo>() {
        @Override
        public PersonalInfo createFromParcel(Parcel in) {
            // Gson returns null for an empty or null string, and the fallback on the next line
            // then gives an empty PersonalInfo, so a receiver never gets null.
            PersonalInfo info = new Gson().fromJson(in.readString(), PersonalInfo.class);
            return info != null ? info : new PersonalInfo();
        }

        @Override
        public PersonalInfo[] newArray(int size) {
            return new PersonalInfo[size];
        }
    };
}

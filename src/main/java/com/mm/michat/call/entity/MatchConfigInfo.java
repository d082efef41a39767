/*
 * Configuration for the match video screen, filled by Gson from snake_case JSON keys and passed
 * between components as a Parcelable. Scalar fields carry defaults; heartTime 10 and
 * heart_error_count 3 are the same starting values MatchCallVideoUtils holds. The nested
 * rotationHint type is stored as its own Parcelable inside the outer parcel. writeToParcel and the
 * Parcel constructor move all nineteen fields in one fixed order.
 */
package com.mm.michat.call.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 匹配视频聊天界面相关配置信息
 */
public class MatchConfigInfo implements Parcelable {


    @SerializedName("headpho")
    public  String headpho;
    @SerializedName("call_version")
    public String callVersion = "ilive";
    @SerializedName("call_scene")
    public String callScene;//匹配音视频 所需的场景ID
    @SerializedName("call_clicks")
    public int callClicks;//点击进入音视频点击的端内计数器次数

    @SerializedName("hearttime")
    public int heartTime = 10;//心跳发送时间
    @SerializedName("heart_error_count")
    public int heart_error_count=3;//判断连续判定次数

    @SerializedName("rule_explain_url")
    public String ruleExplainUrl;//详细规则webview
    @SerializedName("match_music")
    public String matchMusic = "";//匹配铃声

    @SerializedName("call_timeout")
    public   int calllTimeout =15;//通话超时时间
    @SerializedName("match_timeout")
    public   int matchTimeout = 0;//匹配视频超时时间


    @SerializedName("match_success_cdr")
    public List<String> matchSuccess_Cdr;//匹配成功遮盖提示
    @SerializedName("match_headpho_pv")
    public List<String> matchHeadphoPv;//匹配成功悬浮动态提示
    @SerializedName("match_call_txt")
    public List<String> matchCallTxt;//匹配轮播提示




    @SerializedName("talent_cover_url")
    public String talentImageUrl;


    @SerializedName("talent_video_status")
    public int talentVideoStatus;
    @SerializedName("talent_video_url")
    public String talentVideoUrl;

    @SerializedName("rule_explain")
    public String ruleExplain;//规则说明


    @SerializedName("earnings_hint")
    public String earningsHint;//收益提示语句



    @SerializedName("rotation_hint")
    public rotationHint rotationHint;//轮播提示语句
    /**
     * Hint list plus a retenTime value, parcelled as a separate Parcelable: tips first, then
     * retenTime.
     */
    public  static  class  rotationHint implements Parcelable{
        @SerializedName("tips")
        public List<String> tips;

        @SerializedName("reten_time")
        public int retenTime;


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(tips);
            dest.writeInt(retenTime);
        }
        public rotationHint() {

        }
        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * Mirrors writeToParcel: tips first, then retenTime. A null tips list comes back as null.
         */
        protected rotationHint(Parcel in) {
            tips = in.createStringArrayList();
            retenTime = in.readInt();

        }

        public static final Creator<rotationHint> CREATOR = new Creator<rotationHint>() {
            @Override
            public rotationHint createFromParcel(Parcel in) {
                return new rotationHint(in);
            }

            @Override
            public rotationHint[] newArray(int size) {
                return new rotationHint[size];
            }
        };
    }



    /**
     * Gson uses this no-arg constructor, so field initializers run and JSON that omits a key keeps
     * defaults such as callVersion "ilive", matchMusic "" and calllTimeout 15.
     */
    public MatchConfigInfo() {

    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract for the Parcel constructor below. A new field must go into
        // the same position in both methods.
        dest.writeString(headpho);
        dest.writeString(callVersion);
        dest.writeString(callScene);

        dest.writeInt(callClicks);
        dest.writeInt(heartTime);
        dest.writeInt(heart_error_count);

        dest.writeString(ruleExplainUrl);
        dest.writeString(matchMusic);
        dest.writeInt(calllTimeout);
        dest.writeInt(matchTimeout);
        dest.writeStringList(matchSuccess_Cdr);
        dest.writeStringList(matchHeadphoPv);
        dest.writeStringList(matchCallTxt);
        dest.writeString(talentImageUrl);
        dest.writeInt(talentVideoStatus);
        dest.writeString(talentVideoUrl);
        dest.writeString(ruleExplain);
        dest.writeString(earningsHint);
        // writeParcelable records the class name before the data. A null rotationHint is written
        // as a null marker and read back as null.
        dest.writeParcelable(rotationHint,flags);

    }


    protected MatchConfigInfo(Parcel in) {
        headpho = in.readString();
        callVersion = in.readString();
        callScene = in.readString();
        callClicks = in.readInt();
        heartTime = in.readInt();
        heart_error_count = in.readInt();
        ruleExplainUrl = in.readString();
        matchMusic = in.readString();

        calllTimeout = in.readInt();
        matchTimeout = in.readInt();
        matchSuccess_Cdr = in.createStringArrayList();
        matchHeadphoPv = in.createStringArrayList();
        matchCallTxt = in.createStringArrayList();
        talentImageUrl = in.readString();
        talentVideoStatus = in.readInt();
        talentVideoUrl = in.readString();
        ruleExplain = in.readString();
        earningsHint = in.readString();
        // The nested class's loader is passed so Parcel can resolve the recorded class name when
        // it rebuilds rotationHint.
        rotationHint = in.readParcelable(rotationHint.class.getClassLoader());

    }

    public static final Creator<MatchConfigInfo> CREATOR = new Creator<MatchConfigInfo>() {
        @Override
        public MatchConfigInfo createFromParcel(Parcel in) {
            return new MatchConfigInfo(in);
        }
        @Override
        public MatchConfigInfo[] newArray(int size) {
            return new MatchConfigInfo[size];
        }
    };
}

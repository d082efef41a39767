/*
 * Carries two lists of match prompt strings, which Gson reads from match_success_cdr and
 * match_headpho_pv. The class implements Parcelable so the lists can be passed between components.
 */
package com.mm.michat.call.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchCallLog implements Parcelable {

    @SerializedName("match_success_cdr")
    public List<String> matchSuccess_Cdr;//匹配成功遮盖提示
    @SerializedName("match_headpho_pv")
    public List<String> matchHeadphoPv;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(matchSuccess_Cdr);
        dest.writeStringList(matchHeadphoPv);
    }

    public MatchCallLog() {

    }
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Reads the lists in the same order writeToParcel writes them. A list written as null comes
     * back null.
     */
    protected MatchCallLog(Parcel in) {
        matchSuccess_Cdr = in.createStringArrayList();
        matchHeadphoPv = in.createStringArrayList();

    }

    public static final Creator<MatchCallLog> CREATOR = new Creator<MatchCallLog>() {
        @Override
        public MatchCallLog createFromParcel(Parcel in) {
            return new MatchCallLog(in);
        }

        @Override
        public MatchCallLog[] newArray(int size) {
            return new MatchCallLog[size];
        }
    };


}

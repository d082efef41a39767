/*
 * Carries is_setinfo and loginmode as a Parcelable event; the public constructor sets only
 * is_setinfo, so loginmode stays null until setLoginmode is called.
 */
package com.mm.michat.login.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 是否存在过上次登陆地区的判断事件
 */
public class VerifyPhonenumberEvent implements Parcelable {
    String is_setinfo = "2";//默认是2 表示存在过上次登陆地区，为1时表示从来未登陆过该区
    String loginmode;

    /**
     * Reads is_setinfo then loginmode, the order writeToParcel writes them; swapping either side
     * swaps the two values after unparcelling.
     */
    protected VerifyPhonenumberEvent(Parcel in) {
        is_setinfo = in.readString();
        loginmode = in.readString();
    }

    /**
     * Rebuilds events through the protected Parcel constructor.
     */
    public static final Creator<VerifyPhonenumberEvent> CREATOR = new Creator<VerifyPhonenumberEvent>() {
        @Override
        public VerifyPhonenumberEvent createFromParcel(Parcel in) {
            return new VerifyPhonenumberEvent(in);
        }

        @Override
        public VerifyPhonenumberEvent[] newArray(int size) {
            return new VerifyPhonenumberEvent[size];
        }
    };

    /**
     * Replaces the "2" default with the argument, so passing null leaves is_setinfo null rather
     * than falling back.
     */
    public VerifyPhonenumberEvent(String is_setinfo) {
        this.is_setinfo = is_setinfo;
    }

    public String getIs_setinfo() {
        return is_setinfo;
    }

    public void setIs_setinfo(String is_setinfo) {
        this.is_setinfo = is_setinfo;
    }

    public String getLoginmode() {
        return loginmode;
    }

    public void setLoginmode(String loginmode) {
        this.loginmode = loginmode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(is_setinfo);
        dest.writeString(loginmode);
    }
}

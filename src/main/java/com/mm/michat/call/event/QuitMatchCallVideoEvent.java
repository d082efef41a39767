/*
 * Event carrying a tip text and a flag for showing it, made Parcelable so it can be written to and
 * read from a Parcel. writeToParcel and the Parcel constructor handle tips first and show_tips
 * second, in that fixed order.
 */
package com.mm.michat.call.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 匹配的过程中挂断通话
 */
public class QuitMatchCallVideoEvent implements Parcelable {

    public String tips;
    /**
     * Only 0 and 1 are documented, and nothing here checks the range.
     */
    public int show_tips;//	0 不展示  1-展示

    public QuitMatchCallVideoEvent(String tips, int show_tips) {
        this.tips = tips;
        this.show_tips = show_tips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tips);
        dest.writeInt(this.show_tips);
    }

    /**
     * Must read the string before the int, matching writeToParcel; swapping them would misalign
     * the data.
     */
    protected QuitMatchCallVideoEvent(Parcel in) {
        this.tips = in.readString();
        this.show_tips = in.readInt();
    }

    /**
     * Android uses this to rebuild events from a Parcel by calling the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<QuitMatchCallVideoEvent> CREATOR = new Parcelable.Creator<QuitMatchCallVideoEvent>() {
        @Override
        public QuitMatchCallVideoEvent createFromParcel(Parcel source) {
            return new QuitMatchCallVideoEvent(source);
        }

        @Override
        public QuitMatchCallVideoEvent[] newArray(int size) {
            return new QuitMatchCallVideoEvent[size];
        }
    };
}

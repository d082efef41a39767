/*
 * Gson fills the three fields from the JSON keys named in @SerializedName, and the Parcelable
 * methods let a button travel in an Intent or Bundle. writeToParcel writes the int and then the
 * two strings, and the Parcel constructor reads them back in that order.
 */
package com.mm.michat.common.entity.luckwheel;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/** One draw button of a wheel: how many turns and its two text lines. */
public class LuckWheelButtonEntity implements Parcelable {
    @SerializedName("number")
    public int number;
    @SerializedName("title_1")
    public String title_1;
    @SerializedName("title_2")
    public String title_2;

    public LuckWheelButtonEntity() {
    }

    /**
     * Must mirror writeToParcel: number as an int first, then title_1, then title_2; a mismatch
     * shifts values into the wrong fields.
     */
    protected LuckWheelButtonEntity(Parcel in) {
        number = in.readInt();
        title_1 = in.readString();
        title_2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(number);
        dest.writeString(title_1);
        dest.writeString(title_2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Found by name when unparceling; newArray returns an array of nulls for Parcel's array
     * helpers.
     */
    public static final Creator<LuckWheelButtonEntity> CREATOR = new Creator<LuckWheelButtonEntity>() {
        @Override
        public LuckWheelButtonEntity createFromParcel(Parcel in) {
            return new LuckWheelButtonEntity(in);
        }

        @Override
        public LuckWheelButtonEntity[] newArray(int size) {
            return new LuckWheelButtonEntity[size];
        }
    };

    public int getNumber() {
        return number;
    }

    public String getTitle_1() {
        return title_1;
    }

    public String getTitle_2() {
        return title_2;
    }
}

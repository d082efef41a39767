/*
 * Gson fills the four string fields from the JSON keys in @SerializedName, and the Parcelable
 * methods let a segment travel in an Intent or Bundle; the getters return the fields unchanged.
 */
package com.mm.michat.common.entity.luckwheel;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/** One prize segment of a wheel: image, name and count. */
public class LuckWheelPageTurnGiftEntity implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("img")
    public String img;
    @SerializedName("name")
    public String name;
    /**
     * Count kept as the text sent, not an int.
     */
    @SerializedName("num")
    public String num;

    public LuckWheelPageTurnGiftEntity() {
    }

    /**
     * Reads id, img, name and num in the order writeToParcel writes them; the two must stay in
     * step or values land in the wrong fields.
     */
    protected LuckWheelPageTurnGiftEntity(Parcel in) {
        id = in.readString();
        img = in.readString();
        name = in.readString();
        num = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(img);
        dest.writeString(name);
        dest.writeString(num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Found by name when unparceling; newArray returns an array of nulls for Parcel's array
     * helpers.
     */
    public static final Creator<LuckWheelPageTurnGiftEntity> CREATOR = new Creator<LuckWheelPageTurnGiftEntity>() {
        @Override
        public LuckWheelPageTurnGiftEntity createFromParcel(Parcel in) {
            return new LuckWheelPageTurnGiftEntity(in);
        }

        @Override
        public LuckWheelPageTurnGiftEntity[] newArray(int size) {
            return new LuckWheelPageTurnGiftEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }
}

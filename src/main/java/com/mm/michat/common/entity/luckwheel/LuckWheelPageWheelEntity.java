/*
 * Parcelable holder for one wheel's draw buttons and prize segments, filled from JSON through the
 * "button" and "gift" keys. The parcel constructor reads the two lists in the same order
 * writeToParcel writes them, buttons then gifts; if either order changed, button data would be
 * read back as gifts.
 */
package com.mm.michat.common.entity.luckwheel;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** One wheel (normal or advanced): its draw buttons and its prize segments. */
public class LuckWheelPageWheelEntity implements Parcelable {
    @SerializedName("button")
    public List<LuckWheelButtonEntity> button;
    @SerializedName("gift")
    public List<LuckWheelPageTurnGiftEntity> gift;

    public LuckWheelPageWheelEntity() {
    }

    protected LuckWheelPageWheelEntity(Parcel in) {
        // A null list written by writeTypedList comes back as null here, so a missing JSON array
        // stays null across the parcel.
        button = in.createTypedArrayList(LuckWheelButtonEntity.CREATOR);
        gift = in.createTypedArrayList(LuckWheelPageTurnGiftEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(button);
        dest.writeTypedList(gift);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LuckWheelPageWheelEntity> CREATOR = new Creator<LuckWheelPageWheelEntity>() {
        @Override
        public LuckWheelPageWheelEntity createFromParcel(Parcel in) {
            return new LuckWheelPageWheelEntity(in);
        }

        @Override
        public LuckWheelPageWheelEntity[] newArray(int size) {
            return new LuckWheelPageWheelEntity[size];
        }
    };

    public List<LuckWheelButtonEntity> getButton() {
        return button;
    }

    public List<LuckWheelPageTurnGiftEntity> getGift() {
        return gift;
    }
}

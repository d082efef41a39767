/*
 * Holds a user id and an integer state. It is stored in a DBFlow table through
 * ModelUserInputState_Adapter, keyed by userid, and it is passed between Android components as a
 * Parcelable.
 */
package com.mm.michat.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ModelUserInputState extends BaseModel implements Parcelable {

    public String userid;
    public int state;

    public ModelUserInputState() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, string then int. Changing one
     * order without the other would misread the parcel.
     */
    protected ModelUserInputState(Parcel in) {
        userid = in.readString();
        state = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeInt(state);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<ModelUserInputState> CREATOR = new Creator<ModelUserInputState>() {
        @Override
        public ModelUserInputState createFromParcel(Parcel in) {
            return new ModelUserInputState(in);
        }

        @Override
        public ModelUserInputState[] newArray(int size) {
            return new ModelUserInputState[size];
        }
    };
}

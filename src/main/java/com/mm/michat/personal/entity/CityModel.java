/*
 * Holds a country name and its dialling code, and travels between components as a Parcelable.
 * Parcelling writes the whole object as one JSON string, and the CREATOR parses it back with Gson,
 * so writeToParcel and createFromParcel must stay matched.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/** A country or region and its phone area code, picked in CountryCodeActivity (China by default). */
public class CityModel implements Parcelable {
    @SerializedName("cityName")
    public String cityName;
    @SerializedName("areaCode")
    public String areaCode;

    public CityModel() {
        // The no-argument form delegates to the two-argument one, so any CityModel made without
        // values is China with code 86.
        this("中国", "86");
    }

    public CityModel(String cityName, String areaCode) {
        this.cityName = cityName;
        this.areaCode = areaCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as its JSON, read back by Gson. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A single string holds both fields, so adding a serialized field needs no change here.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<CityModel> CREATOR = new Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel in) {
            // Gson returns null for a null or empty string, for example when nothing was written.
            CityModel bean = new Gson().fromJson(in.readString(), CityModel.class);
            // In that case the default China/86 model is returned instead of null.
            return bean != null ? bean : new CityModel();
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };
}

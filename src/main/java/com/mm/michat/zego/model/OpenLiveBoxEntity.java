/*
 * Holds the reply to opening a box: an error number, a text and a list of prizes, each with a
 * name, a url and a num, all strings. Fields have only getters, and each prize can be written to
 * and read back from an Android Parcel.
 */
package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/** Result of opening the live treasure box. */
public class OpenLiveBoxEntity {
    private int errno;
    private String content;
    /**
     * Nothing in this class assigns the list, so it stays null unless filled from outside.
     */
    private List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One prize. */
    public static class DataBean implements Parcelable {
        private String name;
        private String url;
        private String num;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getNum() {
            return num;
        }

        public DataBean() {
        }

        /**
         * Reads name, url and num in the same order writeToParcel writes them; a Parcel carries no
         * field names, so changing one order alone swaps the values.
         */
        protected DataBean(Parcel in) {
            name = in.readString();
            url = in.readString();
            num = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(url);
            dest.writeString(num);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        /**
         * Android looks up this public static final CREATOR to rebuild prizes and prize arrays
         * from a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}

/*
 * Describes a room's red envelopes: user, room and envelope ids with setters, and a data part
 * holding the envelope list and the price options. Each HongbaoBean can be written to and read
 * from an Android Parcel, so a single envelope can be handed to another component. The outer class
 * and DataBean are not parcelable, so only single envelopes travel that way.
 */
package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/** Red envelopes of the room. */
public class RedEnvelopesEntity {
    private String user_id;
    private String room_id;
    private String envelopes_id;
    private DataBean data;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getEnvelopes_id() {
        return envelopes_id;
    }

    public void setEnvelopes_id(String envelopes_id) {
        this.envelopes_id = envelopes_id;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The room's envelopes. */
    public static class DataBean {
        private List<HongbaoBean> hongbao;
        /**
         * Boxed Integers, so an element may be null and unboxing it needs a check.
         */
        private List<Integer> price_option;

        public List<HongbaoBean> getHongbao() {
            return hongbao;
        }

        /**
         * Stores the given list reference as it is, so later changes to that list show here too.
         */
        public void setHongbao(List<HongbaoBean> hongbao) {
            this.hongbao = hongbao;
        }

        public List<Integer> getPrice_option() {
            return price_option;
        }

        public void setPrice_option(List<Integer> price_option) {
            this.price_option = price_option;
        }

        /** One red envelope. */
        public static class HongbaoBean implements Parcelable {
            private int gethongbao;
            /**
             * keep_time and inherent_time are longs and go through writeLong and readLong, so they
             * must keep that type on both sides.
             */
            private long keep_time;
            private long inherent_time;
            private String hongbaoid;
            private String nickname;
            private String headpho;

            public int getGethongbao() {
                return gethongbao;
            }

            public long getKeep_time() {
                return keep_time;
            }

            public long getInherent_time() {
                return inherent_time;
            }

            public String getHongbaoid() {
                return hongbaoid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadpho() {
                return headpho;
            }

            public HongbaoBean() {
            }

            /**
             * Reads one int, two longs and three strings in exactly the order writeToParcel writes
             * them; a type or order mismatch shifts every later value.
             */
            protected HongbaoBean(Parcel in) {
                gethongbao = in.readInt();
                keep_time = in.readLong();
                inherent_time = in.readLong();
                hongbaoid = in.readString();
                nickname = in.readString();
                headpho = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(gethongbao);
                dest.writeLong(keep_time);
                dest.writeLong(inherent_time);
                dest.writeString(hongbaoid);
                dest.writeString(nickname);
                dest.writeString(headpho);
            }

            @Override
            public int describeContents() {
                // No file descriptors are written, so no content flags are reported.
                return 0;
            }

            /**
             * Android looks up this public static final CREATOR to rebuild envelopes and envelope
             * arrays from a Parcel.
             */
            public static final Creator<HongbaoBean> CREATOR = new Creator<HongbaoBean>() {
                @Override
                public HongbaoBean createFromParcel(Parcel in) {
                    return new HongbaoBean(in);
                }

                @Override
                public HongbaoBean[] newArray(int size) {
                    return new HongbaoBean[size];
                }
            };
        }
    }
}

/*
 * Carries one room from the lists to the live screens; it implements Parcelable, so it can be put
 * in an Intent or Bundle. All fields are public with no getters. writeToParcel and the Parcel
 * constructor move them in one fixed order, and CREATOR rebuilds instances from that order.
 */
package com.mm.michat.liveroom.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One room in the live lists, also the room passed to the live screens. */
public class LiveListInfo implements Parcelable {
    /**
     * Most fields are Strings. Only the five ints, start_time and the two booleans below have
     * other types.
     */
    public String anchor;
    public String room_id;
    public String type;
    public String nick_name;
    public String usernum;
    public String header;
    public String sex;
    public String age;
    public String area;
    public String height;
    public String cover_img;
    public String title;
    public String look_num;
    public String location_area;
    public String corner_mark;
    public String corner_mark_key;
    public String hour_rank_mark;
    public String isfollow;
    public String itemtype;
    public String video_url;
    public String video_cover_url;
    public String popup;
    public String price;
    public String price_desc;
    public String single_desc;
    public String is_sys;
    public String blind_name;
    public String blind_head;
    public String blind_sex;
    public String blind_age;
    public String blind_area;
    public String blind_hometown;
    public String blind_love_desc;
    public String blind_invite_sure;
    public String blind_invite_cancel;
    public int gethongbao;
    public int linkStatus;
    public int have_guest;
    public int stay_time;
    public int hold_time;
    public long start_time;
    public boolean is_on_mic;
    public boolean is_live;

    /**
     * Leaves Strings null, the ints and start_time 0, and both booleans false until they are
     * assigned.
     */
    public LiveListInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: 35 Strings, five ints, one long, two
     * bytes. A field added to one side but not the other, or at a different place, shifts every
     * later value into the wrong field.
     */
    protected LiveListInfo(Parcel in) {
        anchor = in.readString();
        room_id = in.readString();
        type = in.readString();
        nick_name = in.readString();
        usernum = in.readString();
        header = in.readString();
        sex = in.readString();
        age = in.readString();
        area = in.readString();
        height = in.readString();
        cover_img = in.readString();
        title = in.readString();
        look_num = in.readString();
        location_area = in.readString();
        corner_mark = in.readString();
        corner_mark_key = in.readString();
        hour_rank_mark = in.readString();
        isfollow = in.readString();
        itemtype = in.readString();
        video_url = in.readString();
        video_cover_url = in.readString();
        popup = in.readString();
        price = in.readString();
        price_desc = in.readString();
        single_desc = in.readString();
        is_sys = in.readString();
        blind_name = in.readString();
        blind_head = in.readString();
        blind_sex = in.readString();
        blind_age = in.readString();
        blind_area = in.readString();
        blind_hometown = in.readString();
        blind_love_desc = in.readString();
        blind_invite_sure = in.readString();
        blind_invite_cancel = in.readString();
        // The int block starts right after blind_invite_cancel, and gethongbao is the first of the
        // five.
        gethongbao = in.readInt();
        linkStatus = in.readInt();
        have_guest = in.readInt();
        stay_time = in.readInt();
        hold_time = in.readInt();
        start_time = in.readLong();
        // Booleans travel as one byte each, and any nonzero byte reads back as true.
        is_on_mic = in.readByte() != 0;
        is_live = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(anchor);
        dest.writeString(room_id);
        dest.writeString(type);
        dest.writeString(nick_name);
        dest.writeString(usernum);
        dest.writeString(header);
        dest.writeString(sex);
        dest.writeString(age);
        dest.writeString(area);
        dest.writeString(height);
        dest.writeString(cover_img);
        dest.writeString(title);
        dest.writeString(look_num);
        dest.writeString(location_area);
        dest.writeString(corner_mark);
        dest.writeString(corner_mark_key);
        dest.writeString(hour_rank_mark);
        dest.writeString(isfollow);
        dest.writeString(itemtype);
        dest.writeString(video_url);
        dest.writeString(video_cover_url);
        dest.writeString(popup);
        dest.writeString(price);
        dest.writeString(price_desc);
        dest.writeString(single_desc);
        dest.writeString(is_sys);
        dest.writeString(blind_name);
        dest.writeString(blind_head);
        dest.writeString(blind_sex);
        dest.writeString(blind_age);
        dest.writeString(blind_area);
        dest.writeString(blind_hometown);
        dest.writeString(blind_love_desc);
        dest.writeString(blind_invite_sure);
        dest.writeString(blind_invite_cancel);
        dest.writeInt(gethongbao);
        dest.writeInt(linkStatus);
        dest.writeInt(have_guest);
        dest.writeInt(stay_time);
        dest.writeInt(hold_time);
        dest.writeLong(start_time);
        // true is written as 1 and false as 0.
        dest.writeByte((byte) (is_on_mic ? 1 : 0));
        dest.writeByte((byte) (is_live ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0: the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels the class.
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<LiveListInfo> CREATOR = new Creator<LiveListInfo>() {
        @Override
        public LiveListInfo createFromParcel(Parcel in) {
            return new LiveListInfo(in);
        }

        @Override
        public LiveListInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size for Parcel to fill.
            return new LiveListInfo[size];
        }
    };
}

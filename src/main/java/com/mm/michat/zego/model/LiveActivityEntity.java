/*
 * Holds the room's activity settings from one result: an errno and content message, data with
 * switches, urls, banners and three quick gifts, red-envelope settings, and a first-charge prize
 * list. Only EnvelopesInfo, its Description and FirstPunchListBean, through its parent, are
 * Parcelable, so just those parts can travel in a Bundle or Intent. Each Parcelable writes and
 * reads its fields in one fixed order, and its Parcel constructor must match writeToParcel
 * exactly. The outer classes have getters only.
 */
package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/** The room's activities: danmaku, emoticons, banners, red envelopes, first-charge list. */
public class LiveActivityEntity {
    private int errno;
    private String content;
    private DataBean data;
    /**
     * Sits beside data rather than inside it, so it is read with getEnvelopesInfo on the outer
     * object.
     */
    private EnvelopesInfo envelopesInfo;
    /**
     * Its items are also OpenLiveBoxEntity.DataBean values, so code written for box prizes can
     * take them.
     */
    private List<FirstPunchListBean> first_punch_list;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public DataBean getData() {
        return data;
    }

    public EnvelopesInfo getEnvelopesInfo() {
        return envelopesInfo;
    }

    public List<FirstPunchListBean> getFirst_punch_list() {
        return first_punch_list;
    }

    /** Switches and urls of the room's activities. */
    public static class DataBean {
        /**
         * is_dan, is_emoticon and is_luck_local are int switches; unset they read as 0.
         */
        private int is_dan;
        private int is_emoticon;
        private int is_luck_local;
        private String lunck_whell;
        private String treasure_chest_url;
        /**
         * Null when never set, not an empty list.
         */
        private List<String> treasure_chest_mark;
        private int luck_nums;
        /**
         * An int with no unit stated here; it reads 0 until set.
         */
        private int time_limit;
        private List<FloatWindowBean> float_window;
        /**
         * Three separate quick gifts; nothing here chooses between them, so that choice is the
         * reader's.
         */
        private FavorGift quick_gift;
        private FavorGift quick_gift_b;
        private FavorGift quick_gift_g;

        public int getIs_dan() {
            return is_dan;
        }

        public int getIs_emoticon() {
            return is_emoticon;
        }

        public int getIs_luck_local() {
            return is_luck_local;
        }

        public String getLunck_whell() {
            return lunck_whell;
        }

        public String getTreasure_chest_url() {
            return treasure_chest_url;
        }

        public List<String> getTreasure_chest_mark() {
            return treasure_chest_mark;
        }

        public int getLuck_nums() {
            return luck_nums;
        }

        public int getTime_limit() {
            return time_limit;
        }

        public List<FloatWindowBean> getFloat_window() {
            return float_window;
        }

        public FavorGift getQuick_gift() {
            return quick_gift;
        }

        public FavorGift getQuick_gift_b() {
            return quick_gift_b;
        }

        public FavorGift getQuick_gift_g() {
            return quick_gift_g;
        }

        /** One banner floating on the room. */
        public static class FloatWindowBean {
            private String img_url;
            private String url;
            /**
             * An int, 0 when unset, which can't be told from a real 0.
             */
            private int type;

            public String getImg_url() {
                return img_url;
            }

            public String getUrl() {
                return url;
            }

            public int getType() {
                return type;
            }
        }

        /** A quick gift. */
        public static class FavorGift {
            private String gift_id;
            private String gift_name;
            private String image;

            public String getGift_id() {
                return gift_id;
            }

            public String getGift_name() {
                return gift_name;
            }

            public String getImage() {
                return image;
            }
        }
    }

    /** Red envelope settings: price options and FAQ. */
    public static class EnvelopesInfo implements Parcelable {
        /**
         * Boxed Integers, so a null item would throw when unboxed to int.
         */
        private List<Integer> price_option;
        private String description_title;
        private List<Description> description_faqs;

        public List<Integer> getPrice_option() {
            return price_option;
        }

        public String getDescription_title() {
            return description_title;
        }

        public List<Description> getDescription_faqs() {
            return description_faqs;
        }

        /**
         * No-arg constructor kept beside the Parcel one so an instance can also be created empty.
         */
        public EnvelopesInfo() {
        }

        /**
         * Reads fields in the exact order writeToParcel wrote them, price list, title, FAQ list;
         * changing one order without the other scrambles the values.
         */
        protected EnvelopesInfo(Parcel in) {
            // readValue returns Object, so the cast is unchecked; the class loader is passed so
            // the Description items in the FAQ list can be found when rebuilt.
            price_option = (List<Integer>) in.readValue(EnvelopesInfo.class.getClassLoader());
            description_title = in.readString();
            description_faqs = (List<Description>) in.readValue(EnvelopesInfo.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue tags each value with its kind, so a null or a list both come back through
            // readValue.
            dest.writeValue(price_option);
            dest.writeString(description_title);
            dest.writeValue(description_faqs);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android needs a public static CREATOR field with exactly this name to rebuild the object
         * from a Parcel.
         */
        public static final Creator<EnvelopesInfo> CREATOR = new Creator<EnvelopesInfo>() {
            @Override
            public EnvelopesInfo createFromParcel(Parcel in) {
                return new EnvelopesInfo(in);
            }

            @Override
            public EnvelopesInfo[] newArray(int size) {
                // Only allocates the array; its slots stay null.
                return new EnvelopesInfo[size];
            }
        };

        /** One question and answer. */
        public static class Description implements Parcelable {
            private String question;
            private String content;

            public String getQuestion() {
                return question;
            }

            public String getContent() {
                return content;
            }

            public Description() {
            }

            /**
             * Reads question then content, the same order writeToParcel writes them.
             */
            protected Description(Parcel in) {
                question = in.readString();
                content = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(question);
                dest.writeString(content);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used when the FAQ list is unparcelled, since each Description in it was written as a
             * Parcelable.
             */
            public static final Creator<Description> CREATOR = new Creator<Description>() {
                @Override
                public Description createFromParcel(Parcel in) {
                    return new Description(in);
                }

                @Override
                public Description[] newArray(int size) {
                    return new Description[size];
                }
            };
        }
    }

    /** One item of the first-charge reward: a prize as the treasure box gives them (name, url, num). */
    public static class FirstPunchListBean extends OpenLiveBoxEntity.DataBean {

        public FirstPunchListBean() {
        }

        /**
         * Delegates all reading to the parent's Parcel constructor; this class adds no fields, so
         * nothing more is read.
         */
        protected FirstPunchListBean(Parcel in) {
            super(in);
        }

        /**
         * Own CREATOR so unparcelling builds this subclass rather than its parent type.
         */
        public static final Creator<FirstPunchListBean> CREATOR = new Creator<FirstPunchListBean>() {
            @Override
            public FirstPunchListBean createFromParcel(Parcel in) {
                return new FirstPunchListBean(in);
            }

            @Override
            public FirstPunchListBean[] newArray(int size) {
                return new FirstPunchListBean[size];
            }
        };
    }
}

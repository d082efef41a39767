/*
 * Holds a detail reply that Gson builds from JSON. Status fields and private-chat counters sit at
 * the top, the post in a nested DataDTO and an offer in a nested VipInfoDTO. The outer class and
 * DataDTO are plain beans, while VipInfoDTO and its ImageDTO implement Parcelable through JSON
 * strings, so only the offer part can be parceled. Every scalar value of the post is a String, so
 * it is shown as sent and needs parsing for any numeric use. Missing keys leave ints at 0 and
 * objects, lists and strings null.
 */
package com.mm.michat.collect.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A marriage post in detail: the user, the wanted partner, photos and the violet VIP offer. */
public class MarriageDetailInfoBean {
    /**
     * errno and content are top-level, as in the other replies in this document, and the post
     * itself lives under data.
     */
    @SerializedName("errno")
    private int errno;
    @SerializedName("content")
    private String content;
    /** 1: may chat privately */
    @SerializedName("can_private")
    private int can_private;
    /** 1: the card was sent */
    @SerializedName("is_send")
    private int is_send;
    /**
     * msg_num and msg_desc arrive as a count and a text in the same reply, and nothing here keeps
     * them in step.
     */
    @SerializedName("msg_num")
    private int msg_num;
    @SerializedName("msg_desc")
    private String msg_desc;
    /**
     * vip_info is null when the reply has no vip_info key, so callers check it before showing
     * prices or pay modes.
     */
    @SerializedName("vip_info")
    private VipInfoDTO vip_info;
    /**
     * data holds the post and is null when the key is missing.
     */
    @SerializedName("data")
    private DataDTO data;

    /**
     * Gson calls this no-arg constructor, then fills the fields found in the JSON. Unlike
     * VipInfoDTO, this class has no Parcel form.
     */
    public MarriageDetailInfoBean() {
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the raw int. The class gives meaning only to 1, so any other value is passed through
     * unchanged.
     */
    public int getCan_private() {
        return can_private;
    }

    public void setCan_private(int can_private) {
        this.can_private = can_private;
    }

    public int getIs_send() {
        return is_send;
    }

    public void setIs_send(int is_send) {
        this.is_send = is_send;
    }

    public int getMsg_num() {
        return msg_num;
    }

    public void setMsg_num(int msg_num) {
        this.msg_num = msg_num;
    }

    public String getMsg_desc() {
        return msg_desc;
    }

    public void setMsg_desc(String msg_desc) {
        this.msg_desc = msg_desc;
    }

    public VipInfoDTO getVip_info() {
        return vip_info;
    }

    public void setVip_info(VipInfoDTO vip_info) {
        this.vip_info = vip_info;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /** The post. */
    public static class DataDTO {
        /**
         * user_num is the only identity key in the post, and no nickname or head key is carried
         * here.
         */
        @SerializedName("user_num")
        private String user_num;
        /**
         * status is a String here, unlike the int status of BlindDataBean, so the two cannot be
         * compared directly.
         */
        @SerializedName("status")
        private String status;
        @SerializedName("introduce")
        private String introduce;
        @SerializedName("requirement")
        private String requirement;
        @SerializedName("area")
        private String area;
        @SerializedName("height")
        private String height;
        @SerializedName("marital_status")
        private String marital_status;
        @SerializedName("hometown")
        private String hometown;
        @SerializedName("income")
        private String income;
        @SerializedName("education")
        private String education;
        @SerializedName("work")
        private String work;
        /**
         * have_house and have_car are strings, not booleans, so their values are shown or compared
         * as text.
         */
        @SerializedName("have_house")
        private String have_house;
        @SerializedName("have_car")
        private String have_car;
        @SerializedName("marry_time")
        private String marry_time;
        @SerializedName("label")
        private String label;
        /**
         * The reg_ keys mirror the poster's own age, height, area, car, house and income keys
         * above. All are free strings, and no range is checked here.
         */
        @SerializedName("reg_age")
        private String reg_age;
        @SerializedName("reg_height")
        private String reg_height;
        @SerializedName("reg_area")
        private String reg_area;
        @SerializedName("reg_car")
        private String reg_car;
        @SerializedName("reg_house")
        private String reg_house;
        @SerializedName("reg_income")
        private String reg_income;
        /**
         * pictures is a list of strings kept in reply order, and it is null, not empty, when the
         * key is missing.
         */
        @SerializedName("pictures")
        private List<String> pictures;

        public DataDTO() {
        }

        public String getUser_num() {
            return user_num;
        }

        public void setUser_num(String user_num) {
            this.user_num = user_num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getRequirement() {
            return requirement;
        }

        public void setRequirement(String requirement) {
            this.requirement = requirement;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getMarital_status() {
            return marital_status;
        }

        public void setMarital_status(String marital_status) {
            this.marital_status = marital_status;
        }

        public String getHometown() {
            return hometown;
        }

        public void setHometown(String hometown) {
            this.hometown = hometown;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getWork() {
            return work;
        }

        public void setWork(String work) {
            this.work = work;
        }

        public String getHave_house() {
            return have_house;
        }

        public void setHave_house(String have_house) {
            this.have_house = have_house;
        }

        public String getHave_car() {
            return have_car;
        }

        public void setHave_car(String have_car) {
            this.have_car = have_car;
        }

        public String getMarry_time() {
            return marry_time;
        }

        public void setMarry_time(String marry_time) {
            this.marry_time = marry_time;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getReg_age() {
            return reg_age;
        }

        public void setReg_age(String reg_age) {
            this.reg_age = reg_age;
        }

        public String getReg_height() {
            return reg_height;
        }

        public void setReg_height(String reg_height) {
            this.reg_height = reg_height;
        }

        public String getReg_area() {
            return reg_area;
        }

        public void setReg_area(String reg_area) {
            this.reg_area = reg_area;
        }

        public String getReg_car() {
            return reg_car;
        }

        public void setReg_car(String reg_car) {
            this.reg_car = reg_car;
        }

        public String getReg_house() {
            return reg_house;
        }

        public void setReg_house(String reg_house) {
            this.reg_house = reg_house;
        }

        public String getReg_income() {
            return reg_income;
        }

        public void setReg_income(String reg_income) {
            this.reg_income = reg_income;
        }

        /**
         * Returns the list Gson built, not a copy, so changes made by a caller are seen by later
         * calls.
         */
        public List<String> getPictures() {
            return pictures;
        }

        public void setPictures(List<String> pictures) {
            this.pictures = pictures;
        }
    }

    /** Violet VIP offer: images, prices and pay modes. */
    public static class VipInfoDTO implements Parcelable {
        /**
         * product_id is a single string for the whole offer, and the price rows in prices are
         * separate objects.
         */
        @SerializedName("product_id")
        private String product_id;
        @SerializedName("img")
        private List<ImageDTO> img;
        /**
         * prices and mode reuse nested types of NewVipListBean, so this offer is parsed with the
         * same field layout as that class. When VipInfoDTO is parceled, Gson writes those lists by
         * their fields inside the one JSON string and does not call any Parcel code of those
         * types.
         */
        @SerializedName("prices")
        private List<NewVipListBean.DataDTO.PricesDTO> prices;
        @SerializedName("mode")
        private List<NewVipListBean.PayMode> mode;

        public VipInfoDTO() {
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public List<ImageDTO> getImg() {
            return img;
        }

        public void setImg(List<ImageDTO> img) {
            this.img = img;
        }

        public List<NewVipListBean.DataDTO.PricesDTO> getPrices() {
            return prices;
        }

        public void setPrices(List<NewVipListBean.DataDTO.PricesDTO> prices) {
            this.prices = prices;
        }

        public List<NewVipListBean.PayMode> getMode() {
            return mode;
        }

        public void setMode(List<NewVipListBean.PayMode> mode) {
            this.mode = mode;
        }

        /** A privilege image and its text. */
        public static class ImageDTO implements Parcelable {
            /**
             * ImageDTO rows keep the order of the img array, and each string is null when its key
             * is absent.
             */
            @SerializedName("img")
            private String img;
            @SerializedName("item_name")
            private String item_name;
            @SerializedName("detail")
            private String detail;

            public ImageDTO() {
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getItem_name() {
                return item_name;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /** Written as its JSON, read back by Gson. */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes one JSON string of the three fields, and Gson's default settings leave
                // out any that are null.
                dest.writeString(new Gson().toJson(this));
            }

            public static final Creator<ImageDTO> CREATOR = new Creator<ImageDTO>() {
                @Override
                public ImageDTO createFromParcel(Parcel in) {
                    // A null parcel string makes fromJson return null, and an empty ImageDTO is
                    // returned in its place.
                    ImageDTO bean = new Gson().fromJson(in.readString(), ImageDTO.class);
                    return bean != null ? bean : new ImageDTO();
                }

                @Override
                public ImageDTO[] newArray(int size) {
                    return new ImageDTO[size];
                }
            };
        }

        /**
         * Returns 0 because only a string goes into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /** Written as its JSON, read back by Gson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Serializes the whole offer into one string, the image list and both NewVipListBean
            // lists included, so ImageDTO's own CREATOR is not used on this path.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<VipInfoDTO> CREATOR = new Creator<VipInfoDTO>() {
            @Override
            public VipInfoDTO createFromParcel(Parcel in) {
                // Gson rebuilds the nested lists from the string, and the fallback gives an empty
                // offer whose lists are all null.
                VipInfoDTO bean = new Gson().fromJson(in.readString(), VipInfoDTO.class);
                return bean != null ? bean : new VipInfoDTO();
            }

            @Override
            public VipInfoDTO[] newArray(int size) {
                return new VipInfoDTO[size];
            }
        };
    }
}

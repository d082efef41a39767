/*
 * Holds one decoded response for the marriage square: a status code and message, the viewer's
 * private-chat permission and message quota, a top-level link and VIP block, an optional
 * profile-completion dialog, and a list of user cards. Gson fills each field by reflection from
 * the JSON key named in its @SerializedName, creating objects through the no-argument
 * constructors. Renaming a Java field keeps the binding, but editing an annotation string changes
 * which key is read. Any key missing from the JSON leaves its field at the Java default: null for
 * strings, objects and lists, and 0 for ints. Each card carries its own photos and a latest-trend
 * preview as small nested types.
 */
package com.mm.michat.collect.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A page of the marriage square cards, with the chat quota and violet VIP offer. */
public class MarriageSquareBean {
    /**
     * Status code from the server. An absent key leaves 0, the same value a sent 0 would give, so
     * the two cases cannot be told apart here.
     */
    @SerializedName("errno")
    private int errno;
    /**
     * Top-level message text. The content keys inside Authen_Metadata and TrendsDTO are bound only
     * within their own objects and do not collide with this one.
     */
    @SerializedName("content")
    private String content;
    /** 1: may chat privately */
    @SerializedName("can_private")
    private int can_private;
    /**
     * Message quota as an int. An absent key leaves 0.
     */
    @SerializedName("msg_num")
    private int msg_num;
    /**
     * Text describing the quota, stored as received. It is null when the key is absent.
     */
    @SerializedName("msg_desc")
    private String msg_desc;
    /**
     * Link at the response level. It is distinct from Authen_Metadata's gotourl, which is read
     * from the nested dialog object.
     */
    @SerializedName("gotourl")
    private String gotourl;
    /**
     * VIP block typed as MarriageDetailInfoBean's nested class, so this response and that one
     * decode the key into the same shape. It is null when the server omits it.
     */
    @SerializedName("vip_info")
    private MarriageDetailInfoBean.VipInfoDTO vip_info;
    /**
     * Dialog data for asking the user to complete their profile. It is null when absent, so
     * callers must check it before reading its fields.
     */
    @SerializedName("authen_metadata")
    private Authen_Metadata authen_metadata;
    /**
     * Cards in server order. Gson builds this list, and it is null rather than empty when the key
     * is missing.
     */
    @SerializedName("data")
    private List<DataDTO> data;

    /**
     * No-argument constructor that Gson can use to create the instance before setting fields.
     */
    public MarriageSquareBean() {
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

    public int getCan_private() {
        return can_private;
    }

    public void setCan_private(int can_private) {
        this.can_private = can_private;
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

    public String getGotourl() {
        return gotourl;
    }

    public void setGotourl(String gotourl) {
        this.gotourl = gotourl;
    }

    public MarriageDetailInfoBean.VipInfoDTO getVip_info() {
        return vip_info;
    }

    public void setVip_info(MarriageDetailInfoBean.VipInfoDTO vip_info) {
        this.vip_info = vip_info;
    }

    public Authen_Metadata getAuthen_metadata() {
        return authen_metadata;
    }

    public void setAuthen_metadata(Authen_Metadata authen_metadata) {
        this.authen_metadata = authen_metadata;
    }

    /**
     * Returns the stored list itself, not a copy, so any edit by a caller changes this bean's
     * cards.
     */
    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /** A card. */
    public static class DataDTO {
        @SerializedName("userid")
        private String userid;
        @SerializedName("usernum")
        private String usernum;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("headpho")
        private String headpho;
        @SerializedName("sex")
        private String sex;
        /**
         * Profile values such as age and height are Strings, so any arithmetic or sorting on them
         * needs parsing and a null check first.
         */
        @SerializedName("age")
        private String age;
        @SerializedName("introduce")
        private String introduce;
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
        @SerializedName("marry_time")
        private String marry_time;
        @SerializedName("have_house")
        private String have_house;
        @SerializedName("have_car")
        private String have_car;
        @SerializedName("label")
        private String label;
        /**
         * The reg_-prefixed fields are a separate set of keys from age, height, area, have_car,
         * have_house and income. Each is kept as text, and nothing here links a reg_ value to its
         * counterpart.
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
         * Photo entries, each wrapping a single url. The list is null when the key is absent.
         */
        @SerializedName("photos")
        private List<PhotosDTO> photos;
        /**
         * Photo count kept as text, unlike trendsCount, so it must be parsed before numeric use.
         * It is not derived from photos.size().
         */
        @SerializedName("photosCount")
        private String photosCount;
        /** latest trend */
        @SerializedName("trends")
        private TrendsDTO trends;
        /**
         * Trend total as an int. It is 0 both when absent and when sent as 0, and it is set
         * independently of whether trends is present.
         */
        @SerializedName("trendsCount")
        private int trendsCount;

        public DataDTO() {
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsernum() {
            return usernum;
        }

        public void setUsernum(String usernum) {
            this.usernum = usernum;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadpho() {
            return headpho;
        }

        public void setHeadpho(String headpho) {
            this.headpho = headpho;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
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

        public String getMarry_time() {
            return marry_time;
        }

        public void setMarry_time(String marry_time) {
            this.marry_time = marry_time;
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
         * Returns the stored photo list itself, or null when the key was absent.
         */
        public List<PhotosDTO> getPhotos() {
            return photos;
        }

        public void setPhotos(List<PhotosDTO> photos) {
            this.photos = photos;
        }

        public String getPhotosCount() {
            return photosCount;
        }

        public void setPhotosCount(String photosCount) {
            this.photosCount = photosCount;
        }

        public TrendsDTO getTrends() {
            return trends;
        }

        public void setTrends(TrendsDTO trends) {
            this.trends = trends;
        }

        public int getTrendsCount() {
            return trendsCount;
        }

        public void setTrendsCount(int trendsCount) {
            this.trendsCount = trendsCount;
        }

        /** A photo. */
        public static class PhotosDTO {
            /**
             * Single image address for this photo entry.
             */
            @SerializedName("url")
            private String url;

            public PhotosDTO() {
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /** A trend. */
        public static class TrendsDTO {
            /**
             * Trend identifier kept as text.
             */
            @SerializedName("trend_id")
            private String trend_id;
            /**
             * Trend text. This key binds inside the trend object only.
             */
            @SerializedName("content")
            private String content;
            /**
             * Image addresses for the trend as plain strings, unlike photos, which wraps each
             * address in PhotosDTO.
             */
            @SerializedName("images")
            private List<String> images;

            public TrendsDTO() {
            }

            public String getTrend_id() {
                return trend_id;
            }

            public void setTrend_id(String trend_id) {
                this.trend_id = trend_id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Returns the stored list itself, or null when the trend had no images key.
             */
            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }
        }
    }

    /** Dialog asking to complete the profile. */
    public static class Authen_Metadata {
        /**
         * Title text for the profile-completion dialog.
         */
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;
        /**
         * Label text for the dialog's button.
         */
        @SerializedName("button")
        private String button;
        /**
         * Link for the dialog, returned by getGotourl.
         */
        @SerializedName("gotourl")
        private String gotourl;

        public Authen_Metadata() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        /** Link the face-auth prompt opens. */
        public String getGotourl() {
            return gotourl;
        }

        public void setGotourl(String gotourl) {
            this.gotourl = gotourl;
        }
    }
}

/*
 * Holds the parsed reply for the VIP purchase page: a status and message, a list of VIP kinds with
 * their privileges and price options, and a list of pay modes. Gson fills every class from the
 * JSON keys named in the @SerializedName annotations. The nested DataDTO, ItemsDTO, PricesDTO and
 * PayMode classes are Parcelable, so single entries can travel in a Bundle or Intent. Each one
 * writes itself as a single JSON string and reads that string back with Gson, so the parcel format
 * is the same JSON shape the server sends. The outer class itself is not Parcelable.
 */
package com.mm.michat.collect.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** VIP page: the gold and violet VIP and the pay modes. */
public class NewVipListBean {
    /**
     * Status is kept as a String. Gson still accepts a numeric JSON value here and stores its
     * text, so any check on it is a string comparison.
     */
    @SerializedName("errno")
    private String errno;
    @SerializedName("content")
    private String content;
    @SerializedName("data")
    private List<DataDTO> data;
    @SerializedName("mode")
    private List<PayMode> mode;

    /**
     * Gson builds instances through this no-argument constructor. Fields missing from the JSON
     * keep their Java defaults: null for strings and lists.
     */
    public NewVipListBean() {
    }

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public List<PayMode> getMode() {
        return mode;
    }

    public void setMode(List<PayMode> mode) {
        this.mode = mode;
    }

    /** A VIP kind. */
    public static class DataDTO implements Parcelable {
        @SerializedName("key")
        private String key;
        @SerializedName("productid")
        private String productid;
        @SerializedName("have_vip")
        private String have_vip;
        @SerializedName("activity")
        private String activity;
        @SerializedName("items")
        private List<ItemsDTO> items;
        @SerializedName("prices")
        private List<PricesDTO> prices;

        public DataDTO() {
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getProductid() {
            return productid;
        }

        public void setProductid(String productid) {
            this.productid = productid;
        }

        public String getHave_vip() {
            return have_vip;
        }

        public void setHave_vip(String have_vip) {
            this.have_vip = have_vip;
        }

        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public List<ItemsDTO> getItems() {
            return items;
        }

        public void setItems(List<ItemsDTO> items) {
            this.items = items;
        }

        public List<PricesDTO> getPrices() {
            return prices;
        }

        public void setPrices(List<PricesDTO> prices) {
            this.prices = prices;
        }

        /** A privilege. */
        public static class ItemsDTO implements Parcelable {
            @SerializedName("logo_url")
            private String logo_url;
            @SerializedName("new_item_name")
            private String new_item_name;
            @SerializedName("detail")
            private String detail;
            @SerializedName("sub_img")
            private String sub_img;
            @SerializedName("sub_detail")
            private String sub_detail;

            public ItemsDTO() {
            }

            public String getLogo_url() {
                return logo_url;
            }

            public void setLogo_url(String logo_url) {
                this.logo_url = logo_url;
            }

            public String getNew_item_name() {
                return new_item_name;
            }

            public void setNew_item_name(String new_item_name) {
                this.new_item_name = new_item_name;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public String getSub_img() {
                return sub_img;
            }

            public void setSub_img(String sub_img) {
                this.sub_img = sub_img;
            }

            public String getSub_detail() {
                return sub_detail;
            }

            public void setSub_detail(String sub_detail) {
                this.sub_detail = sub_detail;
            }

            @Override
            public int describeContents() {
                // Returns 0 because the parcel holds only one string and no file descriptors.
                return 0;
            }

            /** Written as its JSON, read back by Gson. */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Exactly one string is written, and CREATOR reads exactly one back, so the two
                // must stay paired. Gson leaves out null fields by default, and they come back as
                // null after the round trip.
                dest.writeString(new Gson().toJson(this));
            }

            public static final Creator<ItemsDTO> CREATOR = new Creator<ItemsDTO>() {
                @Override
                public ItemsDTO createFromParcel(Parcel in) {
                    // If the string read is null or empty, Gson returns null instead of throwing.
                    ItemsDTO bean = new Gson().fromJson(in.readString(), ItemsDTO.class);
                    // The fallback means CREATOR never hands back null. A broken parcel yields an
                    // empty ItemsDTO with all fields null.
                    return bean != null ? bean : new ItemsDTO();
                }

                @Override
                public ItemsDTO[] newArray(int size) {
                    return new ItemsDTO[size];
                }
            };
        }

        /** A price. */
        public static class PricesDTO implements Parcelable {
            @SerializedName("priceid")
            private String priceid;
            @SerializedName("new_name")
            private String new_name;
            @SerializedName("money")
            private String money;
            /**
             * The key is spelled exactly as the JSON sends it. Changing the annotation breaks both
             * server parsing and reading back parcels already written with the old key.
             */
            @SerializedName("orgin_money")
            private String orgin_money;
            @SerializedName("daily_price")
            private String daily_price;
            @SerializedName("mark")
            private String mark;

            public PricesDTO() {
            }

            public String getPriceid() {
                return priceid;
            }

            public void setPriceid(String priceid) {
                this.priceid = priceid;
            }

            public String getNew_name() {
                return new_name;
            }

            public void setNew_name(String new_name) {
                this.new_name = new_name;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getOrgin_money() {
                return orgin_money;
            }

            public void setOrgin_money(String orgin_money) {
                this.orgin_money = orgin_money;
            }

            public String getDaily_price() {
                return daily_price;
            }

            public void setDaily_price(String daily_price) {
                this.daily_price = daily_price;
            }

            public String getMark() {
                return mark;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /** Written as its JSON, read back by Gson. */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This uses the same one-string JSON format as ItemsDTO, with null fields left out
                // of the string.
                dest.writeString(new Gson().toJson(this));
            }

            public static final Creator<PricesDTO> CREATOR = new Creator<PricesDTO>() {
                @Override
                public PricesDTO createFromParcel(Parcel in) {
                    PricesDTO bean = new Gson().fromJson(in.readString(), PricesDTO.class);
                    // This uses the same null fallback as ItemsDTO, giving an empty PricesDTO.
                    return bean != null ? bean : new PricesDTO();
                }

                @Override
                public PricesDTO[] newArray(int size) {
                    return new PricesDTO[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** Written as its JSON, read back by Gson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This serializes the whole tree, including the items and prices lists, into one
            // string. Parcel size therefore grows with the length of those lists.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<DataDTO> CREATOR = new Creator<DataDTO>() {
            @Override
            public DataDTO createFromParcel(Parcel in) {
                // Gson rebuilds the nested ItemsDTO and PricesDTO lists from that same string. An
                // empty or null string falls back to an empty DataDTO whose lists are null.
                DataDTO bean = new Gson().fromJson(in.readString(), DataDTO.class);
                return bean != null ? bean : new DataDTO();
            }

            @Override
            public DataDTO[] newArray(int size) {
                return new DataDTO[size];
            }
        };
    }

    /** A pay mode: name, type, server icon or local icon resource. */
    public static class PayMode implements Parcelable {
        @SerializedName("mode_name")
        private String mode_name;
        @SerializedName("type")
        private String type;
        @SerializedName("img")
        private String img;
        /**
         * This is an int, so it reads as 0 when the server omits "res_id". A 0 here means there is
         * no local icon to show.
         */
        @SerializedName("res_id")
        private int res_id;

        public PayMode() {
        }

        public String getMode_name() {
            return mode_name;
        }

        public void setMode_name(String mode_name) {
            this.mode_name = mode_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getRes_id() {
            return res_id;
        }

        public void setRes_id(int res_id) {
            this.res_id = res_id;
        }

        /** A pay mode shown by default: its name, type ("wxpay", "alipay") and icon. */
        public PayMode(String mode_name, String type, int res_id) {
            this.mode_name = mode_name;
            this.type = type;
            this.res_id = res_id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** Written as its JSON, read back by Gson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // For example, a mode built with the three-argument constructor writes
            // {"mode_name":…,"type":"wxpay","res_id":N}. img is absent because it is null, and it
            // reads back as null.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<PayMode> CREATOR = new Creator<PayMode>() {
            @Override
            public PayMode createFromParcel(Parcel in) {
                PayMode bean = new Gson().fromJson(in.readString(), PayMode.class);
                // The int res_id is carried as a JSON number and restored by Gson. A null or empty
                // string gives an empty PayMode with res_id 0.
                return bean != null ? bean : new PayMode();
            }

            @Override
            public PayMode[] newArray(int size) {
                return new PayMode[size];
            }
        };
    }
}

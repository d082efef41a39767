/*
 * Models an anchor's guard shop: DataBean holds the guard products on sale and the user's current
 * guard. Each ProductGuardInfoBean lists its privileges as ItemsBean and its prices as PricesBean,
 * and each price lists its ModeschongBean ways to pay. The product, privilege, price and pay-way
 * beans are Parcelable and write their fields in the order their Parcel constructors read them.
 * OpenGuardEntity, DataBean and UserGuardProductBean are neither Parcelable nor Serializable, so
 * only a product, or pieces below it, can go into a Parcel.
 */
package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/** The guard shop of an anchor. */
public class OpenGuardEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** Guard products and the user's guard. */
    public static class DataBean {
        /**
         * DataBean implements neither Parcelable nor Serializable; only its ProductGuardInfoBean
         * entries can be parceled one by one.
         */
        private List<ProductGuardInfoBean> product_guard_info;
        private UserGuardProductBean user_guard_product;

        public List<ProductGuardInfoBean> getProduct_guard_info() {
            return product_guard_info;
        }

        public UserGuardProductBean getUser_guard_product() {
            return user_guard_product;
        }

        /** One guard product. */
        public static class ProductGuardInfoBean implements Parcelable {
            private String productid;
            private String name;
            private List<ItemsBean> items;
            private List<PricesBean> prices;

            public String getProductid() {
                return productid;
            }

            public String getName() {
                return name;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public List<PricesBean> getPrices() {
                return prices;
            }

            public ProductGuardInfoBean() {
            }

            /**
             * Reads productid, name, items and prices in that order, mirroring writeToParcel;
             * swapping any two shifts every read after them.
             */
            protected ProductGuardInfoBean(Parcel in) {
                productid = in.readString();
                name = in.readString();
                // readValue rebuilds the list and each ItemsBean through its CREATOR, found with
                // this class loader; the cast to the generic list is unchecked.
                items = (List<ItemsBean>) in.readValue(ProductGuardInfoBean.class.getClassLoader());
                prices = (List<PricesBean>) in.readValue(ProductGuardInfoBean.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(productid);
                dest.writeString(name);
                // writeValue stores each element as a Parcelable with its class name, so the
                // elements must be Parcelable for the matching readValue to rebuild them.
                dest.writeValue(items);
                dest.writeValue(prices);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ProductGuardInfoBean> CREATOR = new Creator<ProductGuardInfoBean>() {
                @Override
                public ProductGuardInfoBean createFromParcel(Parcel in) {
                    return new ProductGuardInfoBean(in);
                }

                @Override
                public ProductGuardInfoBean[] newArray(int size) {
                    return new ProductGuardInfoBean[size];
                }
            };

            /** One privilege of the product. */
            public static class ItemsBean implements Parcelable {
                private String item_name;
                private String logo_url;
                private String remark;
                private String privilege_detail;

                public String getItem_name() {
                    return item_name;
                }

                public String getLogo_url() {
                    return logo_url;
                }

                public String getRemark() {
                    return remark;
                }

                public String getPrivilege_detail() {
                    return privilege_detail;
                }

                public ItemsBean() {
                }

                /**
                 * Four strings in writeToParcel's order; a null written there reads back as null.
                 */
                protected ItemsBean(Parcel in) {
                    item_name = in.readString();
                    logo_url = in.readString();
                    remark = in.readString();
                    privilege_detail = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(item_name);
                    dest.writeString(logo_url);
                    dest.writeString(remark);
                    dest.writeString(privilege_detail);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
                    @Override
                    public ItemsBean createFromParcel(Parcel in) {
                        return new ItemsBean(in);
                    }

                    @Override
                    public ItemsBean[] newArray(int size) {
                        return new ItemsBean[size];
                    }
                };
            }

            /** One price. */
            public static class PricesBean implements Parcelable {
                private String priceid;
                private String money;
                private String validity;
                /**
                 * Unlike MountShopEntity's PricesBean, this price has a button string and no modes
                 * string; the two PricesBean classes are distinct and not interchangeable.
                 */
                private String button;
                private List<ModeschongBean> modeschong;

                public String getPriceid() {
                    return priceid;
                }

                public String getMoney() {
                    return money;
                }

                public String getValidity() {
                    return validity;
                }

                public String getButton() {
                    return button;
                }

                public List<ModeschongBean> getModeschong() {
                    return modeschong;
                }

                public PricesBean() {
                }

                protected PricesBean(Parcel in) {
                    priceid = in.readString();
                    money = in.readString();
                    validity = in.readString();
                    button = in.readString();
                    // The pay-way list is read last, after the four strings, because it is written
                    // last.
                    modeschong = (List<ModeschongBean>) in.readValue(PricesBean.class.getClassLoader());
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(priceid);
                    dest.writeString(money);
                    dest.writeString(validity);
                    dest.writeString(button);
                    dest.writeValue(modeschong);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<PricesBean> CREATOR = new Creator<PricesBean>() {
                    @Override
                    public PricesBean createFromParcel(Parcel in) {
                        return new PricesBean(in);
                    }

                    @Override
                    public PricesBean[] newArray(int size) {
                        return new PricesBean[size];
                    }
                };

                /** A way to pay. */
                public static class ModeschongBean implements Parcelable {
                    private String chong_type;
                    private String chong_name;
                    private String chong_img;
                    /**
                     * An Android resource id; it reads 0 when unset, and it is parceled as an int
                     * so it survives a round trip with the strings.
                     */
                    private int res_id;

                    public String getChong_type() {
                        return chong_type;
                    }

                    public String getChong_name() {
                        return chong_name;
                    }

                    public String getChong_img() {
                        return chong_img;
                    }

                    public int getRes_id() {
                        return res_id;
                    }

                    public ModeschongBean() {
                    }

                    /** A built-in way to pay: shown name, type sent to the server, local icon. */
                    public ModeschongBean(String chong_name, String chong_type, int res_id) {
                        this.chong_name = chong_name;
                        this.chong_type = chong_type;
                        this.res_id = res_id;
                    }

                    /**
                     * Reads type, name and img, then res_id, matching writeToParcel; res_id is the
                     * only int and must stay last on both sides.
                     */
                    protected ModeschongBean(Parcel in) {
                        chong_type = in.readString();
                        chong_name = in.readString();
                        chong_img = in.readString();
                        res_id = in.readInt();
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(chong_type);
                        dest.writeString(chong_name);
                        dest.writeString(chong_img);
                        // Written with writeInt to match the readInt above, so an entry built with
                        // the three-argument constructor keeps its local icon id through a Parcel.
                        dest.writeInt(res_id);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Rebuilds pay ways inside a parceled price list; newArray only allocates an
                     * empty array.
                     */
                    public static final Creator<ModeschongBean> CREATOR = new Creator<ModeschongBean>() {
                        @Override
                        public ModeschongBean createFromParcel(Parcel in) {
                            return new ModeschongBean(in);
                        }

                        @Override
                        public ModeschongBean[] newArray(int size) {
                            return new ModeschongBean[size];
                        }
                    };
                }
            }
        }

        /** The user's current guard. */
        public static class UserGuardProductBean {
            /**
             * A plain string; nothing here links it to the productid of the product list, so any
             * match between them is done by callers.
             */
            private String product_id;
            private String validity;

            public String getProduct_id() {
                return product_id;
            }

            public String getValidity() {
                return validity;
            }
        }
    }
}

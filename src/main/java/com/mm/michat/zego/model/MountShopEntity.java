/*
 * Holds the mount shop reply: an errno string, a DataBean with the shop tabs and the low-balance
 * popup, and a list of ProductsBean items, each priced both in money and in points.
 * MountShopEntity, ProductsBean, PricesBean and ModeschongBean implement Parcelable, while
 * DataBean, its two nested beans and JifenBean implement Serializable, so the whole tree can be
 * carried in an Android Parcel. Each Parcelable writes its fields in writeToParcel and reads them
 * back in its Parcel constructor in the same order, and its CREATOR rebuilds it from a Parcel.
 */
package com.mm.michat.zego.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/** The mount shop. */
public class MountShopEntity implements Parcelable {
    /**
     * A String here, unlike the int errno of sibling entities, so checks compare text and an unset
     * value is null rather than 0.
     */
    private String errno;
    private DataBean data;
    private List<ProductsBean> products;

    public String getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public MountShopEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, errno then data then products; changing one
     * side without the other shifts every later read.
     */
    protected MountShopEntity(Parcel in) {
        errno = in.readString();
        // data was written as a Serializable, so readValue rebuilds it by Java deserialization;
        // the cast matches the type that writeToParcel stored.
        data = (DataBean) in.readValue(MountShopEntity.class.getClassLoader());
        // For a list, readValue builds a new list and reads each element with the given class
        // loader, which lets it find ProductsBean's CREATOR; the cast to List<ProductsBean> is
        // unchecked.
        products = (List<ProductsBean>) in.readValue(MountShopEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(errno);
        // writeValue picks its encoding from the runtime type; serializing DataBean also
        // serializes its title list and popup, so those runtime objects must be serializable too.
        dest.writeValue(data);
        // Each ProductsBean is written as a Parcelable together with its class name, so the reader
        // needs a class loader that can load that class.
        dest.writeValue(products);
    }

    @Override
    public int describeContents() {
        // 0 means no special contents such as file descriptors are flattened into the Parcel.
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR; createFromParcel calls the Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<MountShopEntity> CREATOR = new Creator<MountShopEntity>() {
        @Override
        public MountShopEntity createFromParcel(Parcel in) {
            return new MountShopEntity(in);
        }

        @Override
        public MountShopEntity[] newArray(int size) {
            return new MountShopEntity[size];
        }
    };

    /** Tabs of the shop and the prompt shown when the points balance is too low. */
    public static class DataBean implements Serializable {
        private List<TitleBean> title;
        private PopupBean popup;

        public List<TitleBean> getTitle() {
            return title;
        }

        public PopupBean getPopup() {
            return popup;
        }

        /** One tab; the points tab also carries the balance and its name. */
        public static class TitleBean implements Serializable {
            private String key;
            private String name;
            private String money_sum;
            private String money_name;

            public String getKey() {
                return key;
            }

            public String getName() {
                return name;
            }

            public String getMoney_sum() {
                return money_sum;
            }

            public String getMoney_name() {
                return money_name;
            }
        }

        /** Text, button label and link of the low-balance prompt. */
        public static class PopupBean implements Serializable {
            private String content;
            private String buttom;
            private String url;

            public String getContent() {
                return content;
            }

            public String getButtom() {
                return buttom;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    /** One mount on sale. */
    public static class ProductsBean implements Parcelable {
        private String productid;
        private String name;
        private String url;
        private String svga_url;
        private String label;
        private String money;
        /**
         * A product carries two price lists: prices holds Parcelable PricesBean entries with
         * payment ways, while jifen holds Serializable JifenBean entries that have unit and button
         * but no payment-way list.
         */
        private List<PricesBean> prices;
        private List<JifenBean> jifen;

        public String getProductid() {
            return productid;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getSvga_url() {
            return svga_url;
        }

        public String getLabel() {
            return label;
        }

        public String getMoney() {
            return money;
        }

        public List<PricesBean> getPrices() {
            return prices;
        }

        public List<JifenBean> getJifen() {
            return jifen;
        }

        public ProductsBean() {
        }

        /**
         * Six strings, then the two lists, in the same order as writeToParcel.
         */
        protected ProductsBean(Parcel in) {
            productid = in.readString();
            name = in.readString();
            url = in.readString();
            svga_url = in.readString();
            label = in.readString();
            money = in.readString();
            // prices elements come back through PricesBean.CREATOR, found with this class loader,
            // while jifen elements come back by Java deserialization.
            prices = (List<PricesBean>) in.readValue(ProductsBean.class.getClassLoader());
            jifen = (List<JifenBean>) in.readValue(ProductsBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(productid);
            dest.writeString(name);
            dest.writeString(url);
            dest.writeString(svga_url);
            dest.writeString(label);
            dest.writeString(money);
            dest.writeValue(prices);
            dest.writeValue(jifen);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ProductsBean> CREATOR = new Creator<ProductsBean>() {
            @Override
            public ProductsBean createFromParcel(Parcel in) {
                return new ProductsBean(in);
            }

            @Override
            public ProductsBean[] newArray(int size) {
                return new ProductsBean[size];
            }
        };

        /** A price in points. */
        public static class JifenBean implements Serializable {
            private String priceid;
            private String money;
            private String validity;
            private String unit;
            private String button;

            public String getPriceid() {
                return priceid;
            }

            public String getMoney() {
                return money;
            }

            public String getValidity() {
                return validity;
            }

            public String getUnit() {
                return unit;
            }

            public String getButton() {
                return button;
            }
        }

        /** A price in money. */
        public static class PricesBean implements Parcelable {
            private String priceid;
            private String money;
            private String validity;
            /**
             * modes is a plain string kept beside the modeschong list; nothing here keeps the two
             * in step.
             */
            private String modes;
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

            public String getModes() {
                return modes;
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
                modes = in.readString();
                // The payment-way list is read last because writeToParcel writes it after the four
                // strings.
                modeschong = (List<ModeschongBean>) in.readValue(PricesBean.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(priceid);
                dest.writeString(money);
                dest.writeString(validity);
                dest.writeString(modes);
                // Each ModeschongBean is written as a Parcelable, so its own CREATOR rebuilds it
                // on the reading side.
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

                public String getChong_type() {
                    return chong_type;
                }

                public String getChong_name() {
                    return chong_name;
                }

                public String getChong_img() {
                    return chong_img;
                }

                public ModeschongBean() {
                }

                /**
                 * Three strings in the same order as writeToParcel; a null string written there
                 * reads back as null.
                 */
                protected ModeschongBean(Parcel in) {
                    chong_type = in.readString();
                    chong_name = in.readString();
                    chong_img = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(chong_type);
                    dest.writeString(chong_name);
                    dest.writeString(chong_img);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Rebuilds each payment way inside a parceled prices list; newArray only allocates
                 * an empty array.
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
}

package com.mm.michat.zego.model;

import java.util.List;

/** The mount animations the app may cache. */
public class LiveMountsEntity {
    private int errno;
    private List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One mount animation: its encrypted url and file size. */
    public static class DataBean {
        private String murl;
        private String size;

        public String getMurl() {
            return murl;
        }

        public String getSize() {
            return size;
        }
    }
}

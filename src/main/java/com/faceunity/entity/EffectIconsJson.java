package com.faceunity.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Server answer of the sticker icon list (setting/GET_STICKERS): icon urls, list version and
 * whether old files must be dropped ("1" icons, "2" icons and bundles).
 */
public class EffectIconsJson {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("url")
        private List<String> url;//图标下载地址
        @SerializedName("edition")
        private String edition = "";//版本号
        @SerializedName("forceUpdate")
        private String forceUpdate = "";//1 删除图标 2 删除图标和贴纸

        public List<String> getUrl() {
            return url;
        }

        public String getEdition() {
            return edition;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }
    }
}

package com.mm.michat.chat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a picture message from the message history: the original, large and thumb pictures.
 */
public class ImageMessageInfoBean {
    @SerializedName("ImageInfoArray")
    private List<ImageInfo> imageInfoArray;

    public List<ImageInfo> getImageInfoArray() {
        return imageInfoArray;
    }

    /** One size of the picture. */
    public static class ImageInfo {
        @SerializedName("URL")
        private String url;

        public String getURL() {
            return url;
        }
    }
}

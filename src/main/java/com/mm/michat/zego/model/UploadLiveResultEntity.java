/*
 * Reply to an upload: an error number, a text and a data part holding three sticker strings
 * (content, gravity and background), all read through getters only.
 */
package com.mm.michat.zego.model;

/** Result of uploading the live cover and stickers. */
public class UploadLiveResultEntity {
    private int errno;
    private String content;
    /**
     * Nothing here assigns data, so it is null unless filled from outside.
     */
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public DataBean getData() {
        return data;
    }

    /** The saved stickers. */
    public static class DataBean {
        private String stickers_content;
        private String stickers_gravity;
        private String stickers_bg;

        public String getStickers_content() {
            return stickers_content;
        }

        public String getStickers_gravity() {
            return stickers_gravity;
        }

        public String getStickers_bg() {
            return stickers_bg;
        }
    }
}

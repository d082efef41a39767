/*
 * Describes room labels as a recursive DataBean: one node carries an image, text, colour, type, a
 * show flag and two size ratios, and it may hold child lists img and img_text of the same type.
 * Both classes are Serializable, so a whole tree can be written with Java serialization, which
 * works only while every nested DataBean stays Serializable.
 */
package com.mm.michat.zego.bean;

import java.io.Serializable;
import java.util.List;

/** The anchor's room labels. */
public class LiveLabelBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** One label: an image or a coloured text placed on the video. */
    public static class DataBean implements Serializable {
        private String image;
        private String text;
        private String color;
        private String type;
        /**
         * isShow is a String flag, not a boolean, so callers have to compare its text.
         */
        private String isShow;
        /**
         * Both ratios are floats and read 0.0 when they are not set.
         */
        private float widthRatio;
        private float heightRatio;
        /**
         * Only these two lists lack setters, so within the class they are never assigned and stay
         * null unless they are filled from outside.
         */
        private List<DataBean> img;
        private List<DataBean> img_text;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public float getWidthRatio() {
            return widthRatio;
        }

        public void setWidthRatio(float widthRatio) {
            this.widthRatio = widthRatio;
        }

        public float getHeightRatio() {
            return heightRatio;
        }

        public void setHeightRatio(float heightRatio) {
            this.heightRatio = heightRatio;
        }

        public List<DataBean> getImg() {
            return img;
        }

        public List<DataBean> getImg_text() {
            return img_text;
        }
    }
}

/*
 * Groups three event types. The outer class carries an open flag. GiftsAnimation carries a class
 * name, count text, a bitmap and an animation type. PlaySpecialGiftAnimation carries a
 * description, an svg url, a user id and an optional animation type. The first two cannot be
 * changed after construction, while PlaySpecialGiftAnimation has a setter for every field.
 */
package com.mm.michat.chat.event;

import android.graphics.Bitmap;

public class SendGiftsEvent {

    boolean isOpen;

    public SendGiftsEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Its count is a String, unlike the int count in SendGiftMessageEvent.
     */
    public static class GiftsAnimation {


        String className;
        String count;
        Bitmap bitmap;
        int animationType;

        public GiftsAnimation(String className, String count, Bitmap bitmap, int animationType) {
            this.count = count;
            this.className = className;
            this.bitmap = bitmap;
            this.animationType = animationType;
        }

        public String getClassName() {
            return className;
        }

        public String getCount() {
            return count;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getAnimationType() {
            return animationType;
        }


    }

    //播放特殊礼物动画
    public static class PlaySpecialGiftAnimation {


        String desc;
        String svg_url;
        String userid;
        String anim_type;

        /**
         * This three-argument form leaves anim_type null, so getAnim_type returns null until the
         * setter is called.
         */
        public PlaySpecialGiftAnimation(String desc, String svg_url, String userid) {
            this.desc = desc;
            this.svg_url = svg_url;
            this.userid = userid;
        }

        public PlaySpecialGiftAnimation(String desc, String svg_url, String userid, String anim_type) {
            this.desc = desc;
            this.svg_url = svg_url;
            this.userid = userid;
            this.anim_type = anim_type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getSvg_url() {
            return svg_url;
        }

        public void setSvg_url(String svg_url) {
            this.svg_url = svg_url;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getAnim_type() {
            return anim_type;
        }

        public void setAnim_type(String anim_type) {
            this.anim_type = anim_type;
        }
    }

}

/*
 * Groups small short-video event payloads as static nested classes: marker events with no data, a
 * like event carrying the video model and its like flag, and a mutable holder for the current
 * video type string.
 */
package com.mm.michat.shortvideo.event;

import com.mm.michat.shortvideo.entity.ShortVideoModel;

public class AddShortVideoEvent {
     public static class ShortVideoAddEvent {
        /**
         * Declared void, so this is a plain method and not a constructor; instances come from the
         * default constructor.
         */
        public void ShortVideoAddEvent(){}
    }
    public static class  LikeVideoEvent {
        boolean isLike;
        ShortVideoModel data;
        public LikeVideoEvent(ShortVideoModel data,boolean isLike) {
            this.isLike=isLike;
            this.data=data;
        }
        public boolean isLike() {
            return isLike;
        }
        public ShortVideoModel getData() {
            return data;
        }
    }

    public static class LikeVideoNumEvent {
        public void LikeVideoNumEvent(){}
    }

    public static class  UnLikeVideoNumEvent {
        public void UnLikeVideoEvent(){}
    }

    public static class CurrVideoType{
        String videotype;

        public CurrVideoType(String videotype) {
            this.videotype = videotype;
        }

        public String getVideotype() {
            return videotype;
        }

        public void setVideotype(String videotype) {
            this.videotype = videotype;
        }
    }
}

/*
 * Wraps a single VideoPlayInfo reference, given at construction and replaceable through the
 * setter. The reference is stored as passed, so every reader shares the caller's object.
 */
package com.mm.michat.shortvideo.event;

import com.mm.michat.shortvideo.entity.VideoPlayInfo;

public class VideoPlayInfoEvent {
    VideoPlayInfo videoPlayInfo;

    public VideoPlayInfo getVideoPlayInfo() {
        return videoPlayInfo;
    }

    public void setVideoPlayInfo(VideoPlayInfo videoPlayInfo) {
        this.videoPlayInfo = videoPlayInfo;
    }

    public VideoPlayInfoEvent(VideoPlayInfo videoPlayInfo) {
        this.videoPlayInfo = videoPlayInfo;
    }
}

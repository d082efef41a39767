package com.mm.michat.shortvideo.entity;

import com.google.gson.annotations.SerializedName;

/**
 * How one short video was watched: its length, the time watched and how many times it looped.
 * Collected by the feed and reported in a batch as "views".
 */
public class VideoPlayInfo {

    @SerializedName("videoid")
    private String videoId = "";//视频id
    @SerializedName("videoDuration")
    private int videoDuration = 0;//视频时长
    @SerializedName("videoProgress")
    private int videoProgress = 0;//观看时长
    @SerializedName("videoCycleCount")
    private int videoCycleCount = 0;//循环播放次数

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getVideoProgress() {
        return videoProgress;
    }

    public void setVideoProgress(int videoProgress) {
        this.videoProgress = videoProgress;
    }

    public int getVideoCycleCount() {
        return videoCycleCount;
    }

    public void setVideoCycleCount(int videoCycleCount) {
        this.videoCycleCount = videoCycleCount;
    }
}

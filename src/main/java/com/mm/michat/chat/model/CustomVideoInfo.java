package com.mm.michat.chat.model;

/**
 * Short video sent as a custom message: the uploaded video and cover, the length and the local
 * copies.
 */
public class CustomVideoInfo {
    public String videoConverUrl;
    public String videoUrl;
    /** Length in seconds. */
    public long videoDuration;
    public String videoPath;
    public String videoConverPath;
    public String receiveId;

    public CustomVideoInfo(String videoConverUrl, String videoUrl, long videoDuration, String videoPath,
                           String videoConverPath, String receiveId) {
        this.videoConverUrl = videoConverUrl;
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
        this.videoPath = videoPath;
        this.videoConverPath = videoConverPath;
        this.receiveId = receiveId;
    }
}

/*
 * Keeps what a video message needs once its upload is done: the local video and cover paths, the
 * receiver, and the message's identity fields msg_id, msg_rand, msg_sel and timestamp. Each field
 * is a plain getter and setter pair with no checks.
 */
package com.mm.michat.chat.bean;

/**
 * A short video message waiting for its upload: the local video, its cover and the message it belongs to.
 */
public class MessageVideoBean {
    /** Length in seconds. */
    private long duration;
    /**
     * videofilePath and converfilePath are independent paths; the class never checks that either
     * file exists.
     */
    private String videofilePath;
    /** Cover picture. */
    private String converfilePath;
    /** The receiver. */
    private String target_id;
    /**
     * msg_id, msg_rand, msg_sel and timestamp are only stored; the long fields read 0 until their
     * setters run.
     */
    private String msg_id;
    private long msg_rand;
    /** Message seq. */
    private long msg_sel;
    private long timestamp;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getVideofilePath() {
        return videofilePath;
    }

    public void setVideofilePath(String videofilePath) {
        this.videofilePath = videofilePath;
    }

    public String getConverfilePath() {
        return converfilePath;
    }

    public void setConverfilePath(String converfilePath) {
        this.converfilePath = converfilePath;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public long getMsg_rand() {
        return msg_rand;
    }

    public void setMsg_rand(long msg_rand) {
        this.msg_rand = msg_rand;
    }

    public long getMsg_sel() {
        return msg_sel;
    }

    public void setMsg_sel(long msg_sel) {
        this.msg_sel = msg_sel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

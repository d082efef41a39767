package com.mm.michat.chat.entity;

import android.content.Context;

import com.mm.framework.klog.KLog;
import com.mm.michat.chat.adapter.ChatAdapter;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMVideoElem;

/**
 * Short video message: one video element with the video and its cover. The length is known to
 * the sender only (the element does not carry it).
 */
public class VideoMessage extends ChatMessage {

    private long duration;

    public VideoMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * @param videoPath local video file
     * @param coverPath local cover picture
     * @param duration  length in seconds
     */
    public VideoMessage(String videoPath, String coverPath, long duration) {
        message = new TIMMessage();
        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideoPath(videoPath);
        elem.setSnapshotPath(coverPath);
        message.addElement(elem);
        this.duration = duration;
    }

    /** Length in seconds (0 for a received video). */
    public long getDuration() {
        return duration;
    }

    private TIMVideoElem getVideoElem() {
        TIMElem elem = message.getElement(0);
        return elem instanceof TIMVideoElem ? (TIMVideoElem) elem : null;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        viewHolder.setText(getSummary());
    }

    @Override
    public String getSummary() {
        return CustomMessage.SUMMARY_VIDEO_MESSAGE;
    }

    @Override
    public String getDesc() {
        TIMVideoElem elem = getVideoElem();
        return elem == null ? "" : elem.getVideoPath();
    }

    @Override
    public void save() {
        // the video already is a local file
        KLog.d("VideoMessage", "save " + getDesc());
    }
}

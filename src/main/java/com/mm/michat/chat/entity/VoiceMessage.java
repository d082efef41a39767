package com.mm.michat.chat.entity;

import android.content.Context;
import android.text.TextUtils;

import com.mm.framework.klog.KLog;
import com.mm.michat.chat.adapter.ChatAdapter;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;

/**
 * Voice message: one sound element, and optionally a custom element with the extension
 * (pay or speech-recognition JSON) that came with it.
 */
public class VoiceMessage extends ChatMessage {

    public VoiceMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * @param duration length in seconds
     * @param filePath local recording
     * @param descExt  extension JSON sent as a second custom element, or empty
     */
    public VoiceMessage(long duration, String filePath, String descExt) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(filePath);
        elem.setDuration(duration);
        message.addElement(elem);
        if (!TextUtils.isEmpty(descExt)) {
            TIMCustomElem customElem = new TIMCustomElem();
            customElem.setData(descExt.getBytes());
            message.addElement(customElem);
        }
    }

    private TIMSoundElem getSoundElem() {
        TIMElem elem = message.getElement(0);
        return elem instanceof TIMSoundElem ? (TIMSoundElem) elem : null;
    }

    /** Length in seconds. */
    public long getDuration() {
        TIMSoundElem elem = getSoundElem();
        return elem == null ? 0 : elem.getDuration();
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        viewHolder.setText(getDuration() + "\"");
    }

    @Override
    public String getSummary() {
        return CustomMessage.SUMMARY_VOICE;
    }

    @Override
    public String getDesc() {
        TIMSoundElem elem = getSoundElem();
        return elem == null ? "" : elem.getPath();
    }

    @Override
    public void save() {
        // the recording already is a local file
        KLog.d("VoiceMessage", "save " + getDesc());
    }
}

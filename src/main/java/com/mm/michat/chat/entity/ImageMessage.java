package com.mm.michat.chat.entity;

import android.content.Context;

import com.mm.framework.klog.KLog;
import com.mm.michat.chat.adapter.ChatAdapter;
import com.tencent.TIMElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;

/**
 * Picture message: one image element. The IM service keeps the picture's path, so the thumb,
 * large and local paths are the same file.
 */
public class ImageMessage extends ChatMessage {

    public static final String SUMMARY = "[图片]";

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * @param path     local file of the picture
     * @param isOrigin send the original picture (not compressed)
     */
    public ImageMessage(String path, boolean isOrigin) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        if (isOrigin) {
            elem.setLevel(0);
        }
        message.addElement(elem);
        KLog.d("ImageMessage", "path=" + path + " origin=" + isOrigin);
    }

    private String getPath() {
        TIMElem elem = message.getElement(0);
        return elem instanceof TIMImageElem ? ((TIMImageElem) elem).getPath() : "";
    }

    public String getThumbPath() {
        return getPath();
    }

    public String getLargePath() {
        return getPath();
    }

    public String getLocalPath() {
        return getPath();
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        viewHolder.setText(getSummary());
    }

    @Override
    public String getSummary() {
        return SUMMARY;
    }

    @Override
    public String getDesc() {
        return getPath();
    }

    @Override
    public void save() {
        // the picture already is a local file
        KLog.d("ImageMessage", "save " + getPath());
    }
}

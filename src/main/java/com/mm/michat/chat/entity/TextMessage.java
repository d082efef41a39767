package com.mm.michat.chat.entity;

import android.content.Context;

import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.chat.adapter.ChatAdapter;
import com.mm.michat.defense.bean.UserActionBean;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

/**
 * Text message: one text element, and optionally a second custom element whose desc tells the
 * receiver more (e.g. "1" = a call's quick reply, a greeting mode, or the input behaviour).
 */
public class TextMessage extends ChatMessage {

    /** Desc of the custom element that carries the sender's input behaviour. */
    public static final String EXT_USER_ACTION = "user_action";

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    public TextMessage(String s) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s);
        message.addElement(elem);
    }

    /** Text plus a custom element whose desc is mode (e.g. 1 = reply to a call). */
    public TextMessage(String s, int mode) {
        this(s, String.valueOf(mode));
    }

    /** Text plus a custom element whose desc (and data) is ext. */
    public TextMessage(String s, String ext) {
        this(s);
        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setDesc(ext);
        customElem.setData(ext == null ? null : ext.getBytes());
        message.addElement(customElem);
    }

    /** Text plus a custom element holding the sender's input behaviour as JSON. */
    public TextMessage(String s, UserActionBean userActionBean) {
        this(s);
        if (userActionBean != null) {
            TIMCustomElem customElem = new TIMCustomElem();
            customElem.setDesc(EXT_USER_ACTION);
            customElem.setData(new Gson().toJson(userActionBean).getBytes());
            message.addElement(customElem);
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        viewHolder.setText(getSummary());
    }

    /** The text of all text elements, in order. */
    @Override
    public String getSummary() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); ++i) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Text) {
                result.append(((TIMTextElem) elem).getText());
            }
        }
        return result.toString();
    }

    @Override
    public String getDesc() {
        return getSummary();
    }

    @Override
    public void save() {
        // text has no media to keep
        KLog.d("TextMessage", "save");
    }
}

/*
 * Declares a static log tag, a static cancel-message bean field and a static method taking one
 * TIMMessage.
 */
package com.mm.michat.message;

import com.mm.michat.chat.bean.CustomCancelMsgBean;
import com.tencent.TIMMessage;

public class CancelSendMessage {
    public static String TAG = "CancelSendMessage";
    static CustomCancelMsgBean customCancelMsgBean;
    public static void cancelOneMsg(TIMMessage timMessage){
    }
}

/*
 * Reports a voice result: success with MessageBean and path, failure with code and bean.
 */
package com.mm.michat.common.callback;

import com.mm.michat.new_message_db.MessageBean;

public interface CustomVoiceCallback {

    void success(MessageBean mMessageBean, String path);

    void onFaile(int errorCode, MessageBean mMessageBean);

}

/*
 * Hands back a MessageBean with file paths for a video and its cover.
 */
package com.mm.michat.common.callback;

import com.mm.michat.new_message_db.MessageBean;

public interface CustomVideoCallback {

    void success(MessageBean mMessageBean, String videoPath, String coverPath);

}

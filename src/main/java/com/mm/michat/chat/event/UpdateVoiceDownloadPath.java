/*
 * Carries a user id, a message id, a message sequence number and a voice file path. The
 * constructor takes the path last.
 */
package com.mm.michat.chat.event;

/**
 *
 * 功能描述：更新 语音 收到 直接下载 完毕 之后 更新数据库 path
 *
 */

public class UpdateVoiceDownloadPath {

    public String user_id;
    public String voicePath;
    public String msg_id;
    public long msg_seq;

    public UpdateVoiceDownloadPath(String user_id, String msg_id, long msg_seq, String voicePath) {
        this.voicePath = voicePath;
        this.user_id = user_id;
        this.msg_id = msg_id;
        this.msg_seq = msg_seq;
    }
}

package com.mm.michat.utils;

import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.message.SendMessage;
import com.mm.michat.new_message_db.ChatMessageDB;
import com.mm.michat.new_message_db.ConversionBean;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.new_message_db.MessageStatus;

/**
 * Local side of a voice message whose file upload failed: the placeholder row shown while
 * uploading and the failed row kept for a retry (the voice counterpart of VideoUploadFailedUtils).
 */
public class VoiceUploadFailedUtils {

    public static VoiceUploadFailedUtils voiceUploadFailedUtils;

    public static VoiceUploadFailedUtils getInstance() {
        if (voiceUploadFailedUtils == null) {
            voiceUploadFailedUtils = new VoiceUploadFailedUtils();
        }
        return voiceUploadFailedUtils;
    }

    /** Shows the voice message in the open chat list before its upload finishes. */
    void sendCustomVoiceSimulatorVoicemessage(MessageVoiceBean bean) {
        SendMessage.getInstance().sendCustomVoiceSimulatorVoicemessage(bean);
    }

    //保存上传失败的语音本地消息
    public void saveUploadFailedVoiceMsg(MessageVoiceBean messageVoiceBean, String desrc) {
        // Stored as a failed send from this user, with custom_int set to the upload-failure code.
        MessageBean messageBean = new MessageBean();
        ConversionBean conversionBean = new ConversionBean();
        messageBean.setMsg_type(MessageBigType.messageCustomVoice);
        conversionBean.setMsg_type(MessageBigType.messageText);

        messageBean.setUser_id(messageVoiceBean.getTarget_id());
        messageBean.setMsg_id(messageVoiceBean.getMsg_id());
        messageBean.setMsg_rand(messageVoiceBean.getMsg_rand());
        messageBean.setMsg_seq(messageVoiceBean.getMsg_sel());
        messageBean.setMsg_timestamp(messageVoiceBean.getTimestamp());
        messageBean.setSummary(CustomMessage.SUMMARY_VOICE);
        messageBean.setDesrc(desrc);
        messageBean.setStatus(MessageStatus.msg_send_fail);
        messageBean.setIsSelf(1);  //isSelf accept, 1:self, 0:not self
        messageBean.setRead(1L);
        messageBean.setPeer_read(0);//(1:read;0:not read)
        messageBean.setCustom_int(SendMessageVoiceUtils.uploadVoiceFailedErrorCode);
        messageBean.setVoice_path(messageVoiceBean.getFilePath());
        messageBean.setVoice_duration(messageVoiceBean.getDuration());

        ChatMessageDB.insertRecord(messageBean);

        conversionBean.set_id(0l);
        conversionBean.setUser_id(messageVoiceBean.getTarget_id());
        conversionBean.setMsg_id(messageVoiceBean.getMsg_id());
        conversionBean.setMsg_seq(messageVoiceBean.getMsg_sel());
        conversionBean.setMsg_timestamp(messageVoiceBean.getTimestamp());
        conversionBean.setMsg_summary(CustomMessage.SUMMARY_VOICE);
        conversionBean.setMsg_desrc(desrc);
        conversionBean.setMsg_ext1(0);
        ConversionDB.insertEx(conversionBean);
    }
}

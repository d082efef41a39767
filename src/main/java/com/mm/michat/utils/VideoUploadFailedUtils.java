/*
 * Records a video message whose upload failed, so it can appear locally. One MessageBean is stored
 * in ChatMessageDB and one ConversionBean in ConversionDB, both built from the same
 * MessageVideoBean. A lazily created instance serves callers, and a package-level method hands a
 * video bean on to SendMessage.
 */
package com.mm.michat.utils;

import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.message.SendMessage;
import com.mm.michat.new_message_db.ChatMessageDB;
import com.mm.michat.new_message_db.ConversionBean;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.new_message_db.MessageStatus;

public class VideoUploadFailedUtils {

    public static VideoUploadFailedUtils videoUploadFailedUtils;

    public static VideoUploadFailedUtils getInstance() {
        if (videoUploadFailedUtils == null) {
            videoUploadFailedUtils = new VideoUploadFailedUtils();
        }

        return videoUploadFailedUtils;
    }


    /**
     * Passes the bean straight to SendMessage's method of the same name.
     */
    void sendCustomVideoSimulatorVoicemessage(MessageVideoBean bean) {
        SendMessage.getInstance().sendCustomVideoSimulatorVoicemessage(bean);
    }


    //保存上传失败的视频本地消息
    public void saveUploadFailedVideoMsg(MessageVideoBean messageVideoBean) {

        MessageBean messageBean = new MessageBean();
        ConversionBean conversionBean = new ConversionBean();
        // The message row is typed as custom video, while the conversation row is typed as text.
        messageBean.setMsg_type(MessageBigType.messageCustomVideo);
        conversionBean.setMsg_type(MessageBigType.messageText);

        messageBean.setUser_id(messageVideoBean.getTarget_id());
        messageBean.setMsg_id(messageVideoBean.getMsg_id());
        messageBean.setMsg_rand(messageVideoBean.getMsg_rand());
        messageBean.setMsg_seq(messageVideoBean.getMsg_sel());
        messageBean.setMsg_timestamp(messageVideoBean.getTimestamp());
        messageBean.setSummary(CustomMessage.SUMMARY_VIDEO_MESSAGE);
        messageBean.setDesrc("");
        // The message is marked as a failed send from this user, read locally and unread by the
        // peer. custom_int holds the upload-failure code from SendMessageVideoUtils.
        messageBean.setStatus(MessageStatus.msg_send_fail);
        messageBean.setIsSelf(1);  //isSelf accept, 1:self, 0:not self
        messageBean.setRead(1L);
        messageBean.setPeer_read(0);//(1:read;0:not read)
        messageBean.setCustom_int(SendMessageVideoUtils.uploadVideoFailedErrorCode);
        // The preview, duration and local video path are kept on the row along with the failed
        // status.
        messageBean.setVideo_preview(messageVideoBean.getConverfilePath());
        messageBean.setVideo_duration(messageVideoBean.getDuration());
        messageBean.setVideo_path(messageVideoBean.getVideofilePath());

        // The message row is inserted before the conversation row; both share user id, message id,
        // sequence and timestamp.
        ChatMessageDB.insertRecord(messageBean);

        conversionBean.set_id(0l);
        conversionBean.setUser_id(messageVideoBean.getTarget_id());
        conversionBean.setMsg_id(messageVideoBean.getMsg_id());
        conversionBean.setMsg_seq(messageVideoBean.getMsg_sel());
        conversionBean.setMsg_timestamp(messageVideoBean.getTimestamp());
        conversionBean.setMsg_summary(CustomMessage.SUMMARY_VIDEO_MESSAGE);
        conversionBean.setMsg_desrc("");
        conversionBean.setMsg_ext1(0);
        ConversionDB.insertEx(conversionBean);


    }

}

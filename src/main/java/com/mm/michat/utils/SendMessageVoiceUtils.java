/*
 * Queues outgoing voice messages and sends each in two steps: the recorded file is uploaded, then
 * a custom voice message carrying the returned URL goes out through SendMessage. On upload
 * failure, the chat list row is marked failed and the message is handed to VoiceUploadFailedUtils.
 * addListAndDispose and reUploadAndSend put beans on the static list. A background thread drains
 * that list under the instance lock, and threadFlag stops a second thread from starting while one
 * is draining. Chat list updates go through SendMessage.getInstance().mAdapter and are skipped
 * when it is null.
 */
package com.mm.michat.utils;

import android.app.Activity;

import com.mm.framework.klog.KLog;
import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.CustomVoiceInfo;
import com.mm.michat.common.callback.UploadVoiceCallback;
import com.mm.michat.message.SendMessage;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.new_message_db.MessageStatus;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.upload.UploadFileService;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SendMessageVoiceUtils {

    public static SendMessageVoiceUtils sendMessageVoiceUtils;
    public static int sendVoiceFailedErrorCode = 120001;  //表示自定义的一个自己发送失败的错误码
    public static int uploadVoiceFailedErrorCode = 5678; //表示自定义上传文件的错误码
    /**
     * Pending voice messages shared by all callers. Adds and the draining pass both lock on the
     * singleton, and the drain removes each entry right after handing it to uploadVoiceFile.
     */
    public static List<MessageVoiceBean> messageVoiceBeanList = new ArrayList<MessageVoiceBean>();
    private String TAG = SendMessageVoiceUtils.class.getSimpleName();
    /**
     * True when no drain is running. dispose_voice__message clears it on entry, and the worker
     * thread stores its true return back here, so a new thread starts only after a pass ends.
     */
    public boolean threadFlag = true;

    public static SendMessageVoiceUtils getInstance() {
        if (sendMessageVoiceUtils == null) {
            sendMessageVoiceUtils = new SendMessageVoiceUtils();
        }
        return sendMessageVoiceUtils;
    }

    /**
     * Finds the first adapter row whose msg_id matches, marks it failed with
     * uploadVoiceFailedErrorCode and refreshes that row. Nothing changes if the adapter or its
     * list is null or no id matches.
     */
    void updateAdapterFailedStatus(MessageVoiceBean messageVoiceBean) {
        if (SendMessage.getInstance().mAdapter != null) {
            List<MessageBean> messageBeanList = SendMessage.getInstance().mAdapter.getMessageList();
            if (messageBeanList != null) {
                for (MessageBean messageBean : messageBeanList) {
                    if (messageBean.getMsg_id().equals(messageVoiceBean.getMsg_id())) {
                        messageBean.setCustom_int(uploadVoiceFailedErrorCode);
                        messageBean.setStatus(MessageStatus.msg_send_fail);
                        SendMessage.getInstance().mAdapter.updateCustomVoiceMessage(messageBean, messageVoiceBean);
                        break;
                    }
                }

            }
        }

    }

    /**
     * Re-sends a stored voice message as a new queue entry. The old row is removed first so the
     * retry is not listed twice. The timestamp is in seconds, so 12345678 ms becomes 12345.
     */
    public void reUploadAndSend(MessageBean messageBean, final Activity activity, final MsgListAdapter<MessageBean> adapter) {

        MessageVoiceBean messageVoiceBean = new MessageVoiceBean();
        messageVoiceBean.setDuration(messageBean.getVoice_duration());
        messageVoiceBean.setFilePath(messageBean.getVoice_path());
        messageVoiceBean.setTarget_id(messageBean.getUser_id());
        messageVoiceBean.setMsg_id(messageBean.getMsg_id());
        messageVoiceBean.setMsg_rand(messageBean.getMsg_rand());
        messageVoiceBean.setMsg_sel(messageBean.getMsg_seq());
        messageVoiceBean.setTimestamp(System.currentTimeMillis() / 1000L);
        deleteOldCustomVoiceMsg(messageBean);
        addListAndDispose(messageVoiceBean);      //加入队列

    }

    /**
     * The database copy is deleted only for status 3, while the adapter row is deleted for any
     * status; when the adapter is null, neither happens.
     */
    void deleteOldCustomVoiceMsg(MessageBean messageBean) {
        if (SendMessage.getInstance().mAdapter != null) {
            if (messageBean.getStatus() == 3 && messageBean != null) {
                MessageDBUtils.deleteOneMsg(messageBean); //数据库删除
            }
            SendMessage.getInstance().mAdapter.delete(messageBean);    //适配器删除
        }
    }


    private void uploadVoiceFile(final MessageVoiceBean messageVoiceBean) {
        // Runs before the upload starts, with the same bean, so it happens whether the upload
        // later succeeds or fails.
        VoiceUploadFailedUtils.getInstance().sendCustomVoiceSimulatorVoicemessage(messageVoiceBean);
        UploadFileService uploadFileService = new UploadFileService();
        uploadFileService.uploadVoiceFile("voice", new File(messageVoiceBean.getFilePath()), "N", messageVoiceBean, new UploadVoiceCallback<UpLoadBean>() {
            @Override
            public void onSuccess(UpLoadBean result, MessageVoiceBean messageVoiceBean) {
                sendVoiceMessage(result, messageVoiceBean);
                KLog.d(TAG, "onSuccess----uploadVoiceFile----UpLoadBean=" + result.url + "----messageVoiceBean=" + messageVoiceBean.getMsg_id());
                WriteLogFileUtil.writeFileToSD(TAG, "onSuccess---uploadVoiceFile----UpLoadBean=" + result.url + "----messageVoiceBean=" + messageVoiceBean.getMsg_id());

            }

            @Override
            public void onFail(int errorNo, String message, MessageVoiceBean messageVoiceBean) {
                // Failure path: the row is shown as failed, and the bean is saved through
                // VoiceUploadFailedUtils with an empty second argument.
                updateAdapterFailedStatus(messageVoiceBean);
                VoiceUploadFailedUtils.getInstance().saveUploadFailedVoiceMsg(messageVoiceBean, "");
                KLog.d(TAG, "onFail---uploadVoiceFile----error=" + errorNo + "----message=" + message + "----messageVoiceBean=" + messageVoiceBean.getMsg_id());
                WriteLogFileUtil.writeFileToSD(TAG, "onFail---uploadVoiceFile----error=" + errorNo + "----message=" + message + "----messageVoiceBean=" + messageVoiceBean.getMsg_id());
            }
        });
    }


    private void sendVoiceMessage(UpLoadBean upLoadBean, MessageVoiceBean messageVoiceBean) {
        CustomMessage voiceCustomMessage;
        // A null upload result still sends the message, with an empty URL; duration, local path
        // and target come from the bean either way.
        if (upLoadBean != null)
            voiceCustomMessage = new CustomMessage(new CustomVoiceInfo(upLoadBean.url, messageVoiceBean.getDuration(),
                    messageVoiceBean.getFilePath(), messageVoiceBean.getTarget_id()));
        else
            voiceCustomMessage = new CustomMessage(new CustomVoiceInfo("", messageVoiceBean.getDuration(),
                    messageVoiceBean.getFilePath(), messageVoiceBean.getTarget_id()));

        SendMessage.getInstance().sendCustomVoiceMsgCheckEx(voiceCustomMessage, messageVoiceBean);

    }

    /**
     * Drains the whole list in one pass while holding the instance lock, so addListAndDispose
     * waits until the pass ends. An exception from one upload is printed and that entry is still
     * removed, so it is not retried here. Always returns true, which the worker writes back into
     * threadFlag.
     */
    synchronized boolean dispose_voice__message() {
        try {
            threadFlag = false;
            Iterator<MessageVoiceBean> list = messageVoiceBeanList.iterator(); //保证list数据一致
            while (list.hasNext()) {
                try {
                    uploadVoiceFile(list.next());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Starts a worker only when threadFlag is true. The worker loops while the list is non-empty,
     * so entries added between passes are taken by the running thread even when no new thread is
     * started.
     */
    synchronized void dispose_voice_queue_message() {
        if (threadFlag) {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    while (messageVoiceBeanList.size() > 0) {
                        try {
                            threadFlag = dispose_voice__message();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
            thread.start();

        }
    }

    public void addListAndDispose(MessageVoiceBean messageVoiceBean) {
        synchronized (this) {
            messageVoiceBeanList.add(messageVoiceBean);
        }
        dispose_voice_queue_message(); //加锁，保持数据一致性  最后一次全取走
    }

    /**
     * 确认文件是否录音完毕
     *
     * @param file 文件对象
     * @throws Exception
     */
    public static boolean checkFileWritingOn(File file) throws Exception {

        long oldLen = 0; // 旧文件大小
        long newLen = 0; // 新文件大小

        //判断文件是否为空
        if (file == null) {
            KLog.d("MiChatActivity", "file" + "文件为空");
            return false;
        }

        // Waits 500 ms, then samples the length every 500 ms and stops at the first sample that is
        // not larger than the one before. Example: lengths 1000, 2000, 2000 return true after
        // about 1.5 s, and a file still empty at the first sample returns at once. Returns false
        // only for a null file.
        Thread.sleep(500);

        do {
            KLog.d("MiChatActivity", "文件OK" + file.length());
            KLog.d("MiChatActivity", "文件OK" + file.getAbsolutePath());
            newLen = file.length();
            if (newLen - oldLen > 0) {
                KLog.d("MiChatActivity", "newLen - oldLen) > 0" + "---newLen=" + newLen + "---oldLen=" + oldLen);
                oldLen = newLen;
            } else {
                break;    //录音结束
            }
            System.out.println(file.length());
            Thread.sleep(500);
        } while (true);

        KLog.d("MiChatActivity", "done");
        System.out.println("done");
        return true;
    }
}

/*
 * Uploads video files and then sends them as custom chat messages, through a background queue.
 * addListAndDispose appends a MessageVideoBean to a shared static list and starts a worker thread
 * if threadFlag is true. The worker drains the list one pass at a time. For each item it first
 * calls VideoUploadFailedUtils, then uploads the file. On success it sends a custom video message
 * built from the returned thumbnail and video URLs. On failure it marks the matching adapter row
 * as failed and hands the bean to VideoUploadFailedUtils. reUploadAndSend rebuilds a bean from an
 * existing message, deletes the old message, and puts the bean back in the queue.
 */
package com.mm.michat.utils;

import android.app.Activity;

import com.mm.framework.klog.KLog;
import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.CustomVideoInfo;
import com.mm.michat.common.callback.UploadVideoCallback;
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

public class SendMessageVideoUtils {
    public static int sendVideoFailedErrorCode = 120002;
    /**
     * Written into a row's custom_int, together with msg_send_fail status, when a video upload
     * fails.
     */
    public static int uploadVideoFailedErrorCode = 5678;

    /**
     * Videos waiting to be uploaded; items are appended and removed under the singleton's lock.
     */
    public static List<MessageVideoBean> messageVideoBeanList = new ArrayList<MessageVideoBean>();
    public static SendMessageVideoUtils sendMessageVideoUtils;
    private String TAG = SendMessageVideoUtils.class.getSimpleName();

    public static SendMessageVideoUtils getInstance() {
        if (sendMessageVideoUtils == null) {
            sendMessageVideoUtils = new SendMessageVideoUtils();
        }
        return sendMessageVideoUtils;
    }

    /**
     * Updates the first adapter row whose msg_id equals the bean's, then stops. It does nothing
     * when no adapter is set, the list is null, or no row matches.
     */
    void updateAdapterFailedStatus(final MessageVideoBean videoBean) {
        if (SendMessage.getInstance().mAdapter != null) {
            List<MessageBean> mDatas = SendMessage.getInstance().mAdapter.getMessageList();
            if (mDatas != null) {
                for (MessageBean bean : mDatas) {
                    if (bean.getMsg_id().equals(videoBean.getMsg_id())) {
                        bean.setCustom_int(uploadVideoFailedErrorCode);
                        bean.setStatus(MessageStatus.msg_send_fail);
                        SendMessage.getInstance().mAdapter.updateCustomVideoMessage(bean, videoBean);
                        break;
                    }
                }
            }
        }
    }

    void deleteOldCustomVideoMsg(final MessageBean bean) {
        if (SendMessage.getInstance().mAdapter != null) {
            // The message is deleted from the database only when its status equals 3, but the
            // adapter row is removed in every case.
            if (bean.getStatus() == 3 && bean != null) {
                MessageDBUtils.deleteOneMsg(bean);
            }
            SendMessage.getInstance().mAdapter.delete(bean);
        }
    }

    /**
     * 重新发送之前发送失败了的视频消息
     * 先删掉旧消息，然后重新上传视频并发送
     */
    public void reUploadAndSend(MessageBean bean, final Activity activity, final MsgListAdapter<MessageBean> mAdapter) {
        // Copies the old message's fields into a new upload bean; the duration comes from the
        // voice_duration column, and msg_seq goes into msg_sel.
        MessageVideoBean videoBean = new MessageVideoBean();
        videoBean.setDuration(bean.getVoice_duration());
        videoBean.setVideofilePath(bean.getVideo_path());
        videoBean.setConverfilePath(bean.getVideo_preview());
        videoBean.setTarget_id(bean.getUser_id());
        videoBean.setMsg_id(bean.getMsg_id());
        videoBean.setMsg_rand(bean.getMsg_rand());
        videoBean.setMsg_sel(bean.getMsg_seq());
        // Seconds since the epoch; for example, 1,700,000,000,123 ms divided by 1000 gives
        // 1,700,000,000.
        videoBean.setTimestamp(System.currentTimeMillis() / 1000l);
        // The old message is removed before the retry is queued, so the resend does not leave a
        // duplicate row.
        deleteOldCustomVideoMsg(bean);
        addListAndDispose(videoBean);
    }

    private void uploadVideoFile(final MessageVideoBean videoBean) {
        // Called before the upload starts, for every queued video, both first sends and retries.
        VideoUploadFailedUtils.getInstance().sendCustomVideoSimulatorVoicemessage(videoBean);
        UploadFileService uploadFileService = new UploadFileService();
        File file = new File(videoBean.getVideofilePath());
        // The bean passed here is returned in the callback, so each result is matched back to its
        // own message.
        uploadFileService.uploadVideoFile("video", file, "N", videoBean, new UploadVideoCallback<UpLoadBean>() {
            @Override
            public void onSuccess(UpLoadBean upLoadBean, MessageVideoBean videoBean) {
                sendVideoMessage(upLoadBean, videoBean);
            }

            @Override
            public void onFail(int errorCode, String errorMessage, MessageVideoBean videoBean) {
                // Marks the row as failed in the visible list first, then records the bean for a
                // later retry.
                updateAdapterFailedStatus(videoBean);
                VideoUploadFailedUtils.getInstance().saveUploadFailedVideoMsg(videoBean);
            }
        });
    }

    private void sendVideoMessage(UpLoadBean result, MessageVideoBean videoBean) {
        CustomVideoInfo customVideoInfo;
        CustomMessage customMessage;
        // A null upload result still produces a message, with empty thumbnail and video URLs and
        // only the local paths filled in.
        if (result != null) {
            customVideoInfo = new CustomVideoInfo(result.thumburl, result.url, videoBean.getDuration(), videoBean.getVideofilePath(), videoBean.getConverfilePath(), videoBean.getTarget_id());
            customMessage = new CustomMessage(customVideoInfo);
        } else {
            customVideoInfo = new CustomVideoInfo("", "", videoBean.getDuration(), videoBean.getVideofilePath(), videoBean.getConverfilePath(), videoBean.getTarget_id());
            customMessage = new CustomMessage(customVideoInfo);
        }
        SendMessage.getInstance().sendCustomVideoMsgCheckEx(customMessage, videoBean);
    }

    /**
     * Each item has its own try block, so an exception on one video does not stop the others. The
     * item is removed whether or not starting its upload threw.
     */
    synchronized boolean dispose_voice__message() {
        try {
            // Cleared for the length of the pass, so addListAndDispose does not start a second
            // worker while items are being handed off.
            threadFlag = false;
            Iterator<MessageVideoBean> iterator = messageVideoBeanList.iterator();
            while (iterator.hasNext()) {
                try {
                    MessageVideoBean videoBean = iterator.next();
                    uploadVideoFile(videoBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 清除已经存在的链表中
                iterator.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always true, so the worker thread resets threadFlag after every pass.
        return true;
    }

    /**
     * An instance field on the singleton, which makes it shared by every caller of getInstance().
     */
    public boolean threadFlag = true;

    synchronized void dispose_voice_queue_message() {
        if (threadFlag) {
            Thread message = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Keeps running passes until the list is empty, checking the size without the
                    // lock.
                    while (messageVideoBeanList.size() > 0) {
                        try {
                            threadFlag = dispose_voice__message();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            message.start();
        }
    }

    /**
     * Appending and starting the worker both happen under the singleton's lock.
     */
    public synchronized void addListAndDispose(MessageVideoBean bean) {
        messageVideoBeanList.add(bean);
        dispose_voice_queue_message();

    }

    /**
     * Polls the file length every 500 ms until it stops growing between two samples. For example,
     * lengths 100, 250 and 250 give two sleeps and then return true. A missing or empty file reads
     * as length 0 and returns true at once; only a null file returns false. An interrupt during
     * the sleep is thrown to the caller.
     */
    public static boolean checkFileWritingOn(File f) throws Exception {
        if (f == null) {
            return false;
        }
        // 文件长度不再增长时认为写入完成
        long newLen, oldLen = 0;
        while ((newLen = f.length()) - oldLen > 0) {
            KLog.d("SendMessageVideoUtils", "newLen - oldLen) > 0---newLen=" + newLen + "---oldLen=" + oldLen);
            System.out.println(f.length());
            Thread.sleep(500);
            oldLen = newLen;
        }
        KLog.d("SendMessageVideoUtils", "done");
        System.out.println("done");
        return true;
    }

}

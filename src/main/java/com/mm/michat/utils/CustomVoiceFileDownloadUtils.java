/*
 * Both public methods go through one private download method. It checks that voice_path is an http
 * URL, saves the file under FileUtil.VOICE_PATH using the URL's last path segment as its name, and
 * starts a FileDownloader. downloadFile supplies its own callback, which stores the local path in
 * the message database and posts an UpdateVoiceDownloadPath event. downloadFileAndPlay passes the
 * caller's callback through unchanged. Failures reach the callback's onFaile with the downloader's
 * code, or with ERROR_URL when there is no usable URL.
 */
package com.mm.michat.utils;

import android.text.TextUtils;

import com.mm.framework.klog.KLog;
import com.mm.michat.chat.event.UpdateVoiceDownloadPath;
import com.mm.michat.common.callback.CustomVoiceCallback;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.new_message_db.MessageDBUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads the voice file of a received voice message, whose voice_path still holds the URL, to
 * the voice folder.
 */
public class CustomVoiceFileDownloadUtils {
    private static final String TAG = CustomVoiceFileDownloadUtils.class.getSimpleName();
    private static volatile CustomVoiceFileDownloadUtils instance;

    public static CustomVoiceFileDownloadUtils getInstance() {
        if (instance == null) {
            synchronized (CustomVoiceFileDownloadUtils.class) {
                if (instance == null) {
                    instance = new CustomVoiceFileDownloadUtils();
                }
            }
        }
        return instance;
    }

    /** Downloads in the background; the local path goes to the database and an event. */
    public void downloadFile(final MessageBean bean) {
        download(bean, new CustomVoiceCallback() {
            @Override
            public void success(MessageBean messageBean, String path) {
                // The path is saved to the database before the event is posted; the event carries
                // user id, msg id, seq and path to identify the message.
                MessageDBUtils.updateCustomVoicePath(messageBean, path);
                EventBus.getDefault().post(new UpdateVoiceDownloadPath(messageBean.getUser_id(), messageBean.getMsg_id(), messageBean.getMsg_seq(), path));
            }

            @Override
            public void onFaile(int errorCode, MessageBean messageBean) {
                KLog.e(TAG, "downloadFile failed " + errorCode);
            }
        });
    }

    /** Downloads and reports the local path to the callback (on the main thread) to play it. */
    public void downloadFileAndPlay(MessageBean bean, CustomVoiceCallback callback) {
        download(bean, callback);
    }

    /**
     * A null bean returns at once, without calling the callback.
     */
    private void download(final MessageBean bean, final CustomVoiceCallback callback) {
        if (bean == null) {
            return;
        }
        String url = bean.getVoice_path();
        // Empty values, or ones not starting with "http", are reported as ERROR_URL and no
        // download starts.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            if (callback != null) {
                callback.onFaile(FileDownloader.ERROR_URL, bean);
            }
            return;
        }
        // A URL ending in /v/123.amr saves as VOICE_PATH + "123.amr", so two URLs with the same
        // last segment share one file.
        String savePath = FileUtil.VOICE_PATH + url.substring(url.lastIndexOf("/") + 1);
        FileDownloader downloader = new FileDownloader(url, new FileDownloader.DownloaderCallback() {
            @Override
            public void downloading(int progress) {
            }

            @Override
            public void downloadComplete(String path) {
                if (callback != null) {
                    callback.success(bean, path);
                }
            }

            @Override
            public void downloadFailed(int code) {
                if (callback != null) {
                    callback.onFaile(code, bean);
                }
            }
        }, true);
        downloader.setSavePath(savePath);
        downloader.downFile();
    }
}

package com.mm.michat.utils;

import android.text.TextUtils;

import com.mm.framework.klog.KLog;
import com.mm.michat.common.callback.CustomVideoCallback;
import com.mm.michat.new_message_db.MessageBean;

/**
 * Downloads the cover and the video of a received video message. Until then voice_path holds the
 * video URL and image_thumb_path the cover URL.
 */
public class CustomVideoFileDownloadUtils {
    private static final String TAG = CustomVideoFileDownloadUtils.class.getSimpleName();
    private static volatile CustomVideoFileDownloadUtils instance;

    public static CustomVideoFileDownloadUtils getInstance() {
        if (instance == null) {
            synchronized (CustomVideoFileDownloadUtils.class) {
                if (instance == null) {
                    instance = new CustomVideoFileDownloadUtils();
                }
            }
        }
        return instance;
    }

    /** Downloads the cover; the callback gets (message, msg id, local cover path). */
    public void downloadVideoCoverFile(MessageBean message, CustomVideoCallback callback) {
        if (message != null) {
            download(message, message.getImage_thumb_path(), callback);
        }
    }

    /** Downloads the video; the callback gets (message, msg id, local video path). */
    public void downloadVideoFile(MessageBean message, CustomVideoCallback callback) {
        if (message != null) {
            download(message, message.getVoice_path(), callback);
        }
    }

    private void download(final MessageBean message, String url, final CustomVideoCallback callback) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            KLog.e(TAG, "no url for message " + message.getMsg_id());
            return;
        }
        FileDownloader downloader = new FileDownloader(url, new FileDownloader.DownloaderCallback() {
            @Override
            public void downloading(int progress) {
            }

            @Override
            public void downloadComplete(String path) {
                if (callback != null) {
                    callback.success(message, message.getMsg_id(), path);
                }
            }

            @Override
            public void downloadFailed(int code) {
                KLog.e(TAG, "download failed " + code);
            }
        }, true);
        downloader.setSavePath(FileUtil.VIDEO_PATH + url.substring(url.lastIndexOf("/") + 1));
        downloader.downFile();
    }
}

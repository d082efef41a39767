/*
 * Wraps a shared NSFW helper singleton for setup, status and bitmap scoring, and downloads its
 * model file. downLoad builds a ".temp" path from the target directory and the URL's last segment,
 * deletes any old file at that path, and hands off to download. download runs a FileDownloader and
 * forwards its progress, failure and completion events to the caller's DownloadCallback. On
 * completion the downloaded file is renamed to "nsfw.tflite" before success is reported; after a
 * failed download, a failed rename or an exception, the partial file is deleted.
 */
package com.mm.michat.trtc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mm.michat.trtc.opennsfw.NSFWHelper;
import com.mm.michat.utils.FileDownloader;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.WriteLogFileUtil;

import java.io.File;

public class NSFWUtils {


    public static void NSFWInit(Context context, String tag, Boolean allowThreading, int maxResults) {
        NSFWHelper.INSTANCE.init(context, tag, allowThreading, maxResults);
    }

    public static int getNSFWStatus() {
        return NSFWHelper.INSTANCE.getStatus();
    }

    public static Float scanBitmap(Bitmap image) {
        return NSFWHelper.INSTANCE.scanBitmap(image);
    }





    static public boolean downloading_nsfw_model = false;

    /**
     * Holds the callback from the latest downLoad call and is overwritten on each call, even when
     * path or url is empty and nothing is downloaded.
     */
    static DownloadCallback m_callback;

    public static void downLoad(String path, String url, DownloadCallback callback) {
        m_callback = callback;

        if (StringUtil.isEmpty(path)) {
            return;
        }
        if (StringUtil.isEmpty(url)) {
            return;
        }
        // The name is the text after the URL's last "/" plus ".temp", appended directly to path,
        // so path must end with its own separator. For path "dir/" and a URL ending in
        // "files/model.bin" this gives "dir/model.bin.temp"; a URL with no "/" uses the whole URL,
        // because lastIndexOf returns -1.
        final String filePath = path + url.substring(url.lastIndexOf("/") + 1) + ".temp";
        if (FileUtil.isFileExists(filePath)){
            FileUtil.deleteFile(filePath);
        }
        File file = new File(filePath);
        download(filePath, file, url, m_callback);
    }

    private static void download(final String filePath, final File file, final String url, final DownloadCallback callback) {
        try {
            FileDownloader fileloader = new FileDownloader(url, new FileDownloader.DownloaderCallback() {
                @Override
                public void downloading(int per) {
                    callback.downLoading(per);
                }

                @Override
                public void downloadFailed(int errorCode) {
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    if (!TextUtils.isEmpty(filePath)) {
                        WriteLogFileUtil.writeMessageLogToSD("NSFW", "downloadFailed___" + url);
                    }
                    if (callback != null) callback.downloadFailed(errorCode);
                }

                @Override
                public void downloadComplete(String localURL) {
                    // Success is reported with FileUtil.NSFW_MODEL_FILE rather than localURL; if
                    // the rename returns false, the failure branch runs with error code -1.
                    if (FileUtil.rename(localURL, "nsfw.tflite")) {
                        if (callback != null) callback.downloadComplete(FileUtil.NSFW_MODEL_FILE);
                        WriteLogFileUtil.writeMessageLogToSD("NSFW", "downloadComplete___" + localURL);
                    } else {
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                        WriteLogFileUtil.writeMessageLogToSD("NSFW", "renameFailed___" + localURL);
                        if (callback != null) callback.downloadFailed(-1);
                    }
                }
            }, false);
            fileloader.setSavePath(filePath);
            fileloader.downFile();
        } catch (Exception e) {
            if (file != null && file.exists()) {
                file.delete();
            }
            WriteLogFileUtil.writeMessageLogToSD("NSFW", "downNSFW---Exception----"+e.getMessage());
        }
    }

        /**
         * Receives progress values, the final model path, or an error code from download.
         */
        public interface DownloadCallback {
        void downLoading(int per);
        void downloadComplete(String utl);
        void downloadFailed(int errorCode);
    }

}

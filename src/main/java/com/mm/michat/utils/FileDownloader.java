package com.mm.michat.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mm.framework.klog.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one URL to a local file on a background thread and reports progress, failure and the
 * saved path, on the main thread when asked.
 */
public class FileDownloader {
    private static final String TAG = FileDownloader.class.getSimpleName();

    /** Error codes passed to downloadFailed besides the HTTP status. */
    public static final int ERROR_IO = -1;
    public static final int ERROR_URL = -2;

    private static OkHttpClient client;

    private final String url;
    private final DownloaderCallback callback;
    private final boolean callbackOnMainThread;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String savePath;

    /** Progress and result of a download. */
    public interface DownloaderCallback {
        void downloading(int progress);

        void downloadComplete(String path);

        void downloadFailed(int code);
    }

    public FileDownloader(String url, DownloaderCallback callback, boolean callbackOnMainThread) {
        this.url = url;
        this.callback = callback;
        this.callbackOnMainThread = callbackOnMainThread;
    }

    /** Where the file is written; without it the cache folder gets the URL's file name. */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /** Starts the download. */
    public void downFile() {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            KLog.e(TAG, "bad url " + url);
            postFailed(ERROR_URL);
            return;
        }
        if (TextUtils.isEmpty(savePath)) {
            savePath = FileUtil.getCacheFilePath(url.substring(url.lastIndexOf("/") + 1));
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "FileDownloader").start();
    }

    private void download() {
        File target = new File(savePath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // A temp file of its own: two downloads of one file at once (a received voice clip and its first tap)
        // must not write into each other's.
        File temp = new File(savePath + "." + Thread.currentThread().getId() + ".tmp");
        Response response = null;
        try {
            response = getClient().newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                KLog.e(TAG, "download " + url + " code = " + response.code());
                postFailed(response.code());
                return;
            }
            long total = response.body().contentLength();
            InputStream in = response.body().byteStream();
            FileOutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        int progress = (int) (done * 100 / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            postProgress(progress);
                        }
                    }
                }
                out.flush();
            } finally {
                out.close();
                in.close();
            }
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                postFailed(ERROR_IO);
                return;
            }
            postComplete(target.getPath());
        } catch (IOException e) {
            KLog.e(TAG, "download " + url + " " + e.getMessage());
            temp.delete();
            postFailed(ERROR_IO);
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private void post(Runnable task) {
        if (callbackOnMainThread) {
            mainHandler.post(task);
        } else {
            task.run();
        }
    }

    private void postProgress(final int progress) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.downloading(progress);
            }
        });
    }

    private void postComplete(final String path) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.downloadComplete(path);
            }
        });
    }

    private void postFailed(final int code) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.downloadFailed(code);
            }
        });
    }
}

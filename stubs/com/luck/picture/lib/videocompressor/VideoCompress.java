// Stand-in for the PictureSelector fork's VideoCompress (not served): no transcoder here (MediaCodec re-encoding is a device job), so the "compressed" output is a copy of the source, made on a worker thread with progress.
package com.luck.picture.lib.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Video compression entry points. */
public final class VideoCompress {

    /** Results on the main thread. */
    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        /** Percent done, 0..100. */
        void onProgress(float percent);
    }

    private VideoCompress() {
    }

    /** quality: 1 high, 2 medium, 3 low (not applied: no re-encoding here). */
    public static void compressVideo(String srcPath, String destPath, CompressListener listener, int quality) {
        copyAsync(srcPath, destPath, listener);
    }

    public static void compressVideoMedium(String srcPath, String destPath, CompressListener listener) {
        copyAsync(srcPath, destPath, listener);
    }

    private static void copyAsync(final String srcPath, final String destPath, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    File src = new File(srcPath);
                    File dest = new File(destPath);
                    if (dest.getParentFile() != null) {
                        dest.getParentFile().mkdirs();
                    }
                    long total = Math.max(1, src.length());
                    long done = 0;
                    int lastPercent = -1;
                    byte[] buffer = new byte[64 * 1024];
                    InputStream in = new FileInputStream(src);
                    OutputStream out = new FileOutputStream(dest);
                    try {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            final int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(percent);
                                    }
                                });
                            }
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    ok = true;
                } catch (Exception e) {
                    ok = false;
                }
                final boolean success = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }, "video-compress").start();
    }
}

package com.mm.michat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.mm.framework.klog.KLog;
import com.mm.michat.message.SendMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Shrinks a photo taken with the camera (longest side at most 1280 px, JPEG) and sends it as an
 * image message of the open chat.
 */
public class ImageCompressedUtils {
    private static final String TAG = ImageCompressedUtils.class.getSimpleName();
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    private static volatile ImageCompressedUtils instance;

    public static ImageCompressedUtils getInstance() {
        if (instance == null) {
            synchronized (ImageCompressedUtils.class) {
                if (instance == null) {
                    instance = new ImageCompressedUtils();
                }
            }
        }
        return instance;
    }

    /** Compresses the photo at uri in the background, then sends it. */
    public void startCompressImage(final Context context, final Uri uri) {
        if (context == null || uri == null) {
            KLog.e(TAG, "no photo to compress");
            return;
        }
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = compress(appContext, uri);
                if (path == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        SendMessage.getInstance().sendImageMsg(path, false);
                    }
                });
            }
        }, "ImageCompress").start();
    }

    private String compress(Context context, Uri uri) {
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE * 2) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                return null;
            }
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longest > MAX_SIDE) {
                float scale = (float) MAX_SIDE / longest;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            File out = new File(FileUtil.getCacheFilePath("camera_" + System.currentTimeMillis() + ".jpg"));
            FileOutputStream fos = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            } finally {
                fos.close();
                bitmap.recycle();
            }
            return out.getPath();
        } catch (Exception e) {
            KLog.e(TAG, "compress " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}

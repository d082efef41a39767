// Stand-in for the PictureSelector fork's Luban image compressor (not served): scales and re-encodes a JPEG on a worker thread.
package com.luck.picture.lib.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Image compression: Luban.compress(context, file).putGear(...).launch(listener). */
public class Luban {
    /** Third gear: the long side is brought down to at most 1280 px. */
    public static final int THIRD_GEAR = 3;

    private static final int THIRD_GEAR_LONG_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private final File source;
    private int gear = THIRD_GEAR;
    private int maxWidth;
    private int maxHeight;
    private int maxSizeKb;

    private Luban(Context context, File source) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.source = source;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, file);
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    /** 0: no limit. */
    public Luban setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    /** 0: no limit. */
    public Luban setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    /** Largest output in KB; 0: no limit. */
    public Luban setMaxSize(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
        return this;
    }

    /** Compresses on a worker thread and reports on the main thread. */
    public void launch(final OnCompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File out = compressFile(context, source, gear, maxWidth, maxHeight, maxSizeKb);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(out);
                            }
                        }
                    });
                } catch (final Throwable e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                }
            }
        }, "luban").start();
    }

    /** Writes a compressed JPEG of source into the picker's cache folder and returns it. */
    public static File compressFile(Context context, File source, int gear, int maxWidth, int maxHeight, int maxSizeKb)
            throws IOException {
        if (source == null || !source.isFile()) {
            throw new IOException("no image file: " + source);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            throw new IOException("not an image: " + source);
        }
        // Target size: the gear's long-side limit, then the caller's limits, keeping the ratio.
        float scale = 1f;
        if (gear == THIRD_GEAR && Math.max(width, height) > THIRD_GEAR_LONG_SIDE) {
            scale = THIRD_GEAR_LONG_SIDE / (float) Math.max(width, height);
        }
        if (maxWidth > 0 && width * scale > maxWidth) {
            scale = maxWidth / (float) width;
        }
        if (maxHeight > 0 && height * scale > maxHeight) {
            scale = maxHeight / (float) height;
        }
        int targetW = Math.max(1, Math.round(width * scale));
        int targetH = Math.max(1, Math.round(height * scale));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (width / (options.inSampleSize * 2) >= targetW && height / (options.inSampleSize * 2) >= targetH) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + source);
        }
        if (bitmap.getWidth() != targetW || bitmap.getHeight() != targetH) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetW, targetH, true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File out = new File(PictureFileUtils.getCacheDir(context), "compress_" + System.nanoTime() + ".jpg");
        int quality = QUALITY;
        do {
            OutputStream os = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            } finally {
                os.close();
            }
            quality -= 10;
        } while (maxSizeKb > 0 && out.length() > maxSizeKb * 1024L && quality >= 10);
        bitmap.recycle();
        return out;
    }
}

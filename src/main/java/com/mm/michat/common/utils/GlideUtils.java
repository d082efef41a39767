/*
 * Wraps Glide for a cached image load and for clearing its memory and disk caches. Each clear
 * checks the current thread, because Glide clears memory on the main thread and the disk cache off
 * it.
 */
package com.mm.michat.common.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.klog.KLog;

/**
 * Glide shortcuts: a plain load and cache clearing.
 */
public class GlideUtils {

    public static void loadImageView(Context context, String url, ImageView imageView) {
        // A null context or view skips the load silently; the url is passed to Glide as it is.
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /** Clears Glide's memory cache; must run on the main thread. */
    public static void GuideClearMemory(Context context) {
        try {
            // Off the main thread this call does nothing, and the memory cache stays as it was.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            KLog.e("GlideUtils", e.getMessage());
        }
    }

    /** Clears Glide's disk cache off the main thread. */
    public static void GuideClearDiskCache(final Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // On the main thread the disk clear moves to a new thread, so the method returns
                // before clearing finishes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            KLog.e("GlideUtils", e.getMessage());
        }
    }
}

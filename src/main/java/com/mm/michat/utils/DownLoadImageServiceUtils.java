package com.mm.michat.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mm.framework.klog.KLog;
import com.mm.michat.chat.event.ImageDownLoadCallBack;

import java.io.File;

/**
 * Downloads an image into Glide's disk cache as soon as it is made, and hands back the cached
 * file. Make it on the main thread.
 */
public class DownLoadImageServiceUtils {
    private static final String TAG = DownLoadImageServiceUtils.class.getSimpleName();

    public DownLoadImageServiceUtils(Context context, String url, final ImageDownLoadCallBack callBack) {
        if (context == null || TextUtils.isEmpty(url)) {
            if (callBack != null) {
                callBack.onDownLoadFailed();
            }
            return;
        }
        Glide.with(context.getApplicationContext()).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                if (callBack != null) {
                    callBack.onDownLoadSuccess(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                KLog.e(TAG, "download failed " + (e == null ? "" : e.getMessage()));
                if (callBack != null) {
                    callBack.onDownLoadFailed();
                }
            }
        });
    }
}

/*
 * Glide module that sets the cache sizes and the bitmap decode format, and routes GlideUrl loads
 * through an OkHttp client carrying ProgressInterceptor. Glide calls applyOptions while it builds
 * its instance and registerComponents afterwards. isLarge chooses between the larger and smaller
 * settings.
 */
package com.mm.michat.common.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.mm.michat.chat.progress.OkHttpGlideUrlLoader;
import com.mm.michat.chat.progress.ProgressInterceptor;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * 自定义GlideModule, 配置缓存大小和图片格式, 并通过带进度拦截器的OkHttpClient加载网络图片.
 */
public class MichatGlideModule implements GlideModule {
    /**
     * Disk cache size in bytes: 500 * 1024 * 1024 = 524,288,000, or 786,432,000 when isLarge. The
     * intermediate 1,572,864,000 still fits in an int, so multiplying before dividing does not
     * overflow.
     */
    public static int cacheSize500MegaBytes = isLarge() ? 500 * 1024 * 1024 * 3 / 2 : 500 * 1024 * 1024;

    /**
     * The memory cache is fixed at 100 MB. Following isLarge, the bitmap pool is 300 MB or 200 MB,
     * and decoding prefers ARGB_8888 (4 bytes per pixel) or RGB_565 (2 bytes per pixel).
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        //设置硬盘缓存
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, cacheSize500MegaBytes));

        //设置内存缓存
        builder.setMemoryCache(new LruResourceCache(100 * 1024 * 1024));

        //设置bitmap缓存池
        builder.setBitmapPool(new LruBitmapPool(isLarge() ? 300 * 1024 * 1024 : 200 * 1024 * 1024));

        //重新设置图片格式
        builder.setDecodeFormat(isLarge() ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new ProgressInterceptor());
        OkHttpClient client = builder.build();
        // Every GlideUrl-to-InputStream load goes through this client, so ProgressInterceptor sees
        // each image download.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpGlideUrlLoader.Factory(client));
    }


     /**
      * 是否为使用较大缓存的应用包，用来调整Glide缓存大小和格式
      */
    private static boolean isLarge() {
        boolean app_mem = "com.zhenlian".equals("com.baolu.tanliao") || "com.zhenlian".equals("com.abating.liaota");

        return app_mem;
    }



}

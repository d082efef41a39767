/*
 * Loads images into ImageViews through a private file cache kept alongside Glide's own. Each
 * cached copy lives in the app's external files imgCache folder and is recorded as an
 * ImageCacheModel with its URL, path, save time and level. getCache and getCachePath look records
 * up and reject ones older than the level allows. with shows a fresh cached copy directly;
 * otherwise it loads from the network and, through GlideCacheUtils, downloads the original and
 * saves a copy for next time. The bitmap helpers either return a cached bitmap at once or start a
 * background download that fills the cache, and one of them announces the result on EventBus.
 */
package com.mm.michat.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.model.ImageCacheModel;
import com.mm.michat.common.share.ThreadManager;
import com.mm.michat.db.DbFlowApi;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.LiveBottomMoreDialogDownEvent;
import com.mm.michat.liveroom.event.LiveLabelDownEvent;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.ImageUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class GlideX {
    /**
     * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000.
     */
    private static final long TIME_LEVEL_2 = 7L * 24 * 60 * 60 * 1000;
    /**
     * Three days: 259,200,000 ms.
     */
    private static final long TIME_LEVEL_3 = 3L * 24 * 60 * 60 * 1000;

    /**
     * Level 1, and any value other than 2 or 3, gets no age limit in getCache and getCachePath.
     */
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;//7天以内
    public static final int TYPE_LEVEL_3 = 3;//3天以内

    public static void with(Context context, String url, int error, ImageView view) {
        with(context, url, TYPE_LEVEL_1, error, view);
    }

    /**
     * Static synchronized, so it shares the GlideX class lock with saveToLocal and the two bitmap
     * helpers.
     */
    public static synchronized void with(final Context context, final String url, final int type, final int error, ImageView view) {
        try {

            // A non-null result means a record exists, is young enough for this type, and its file
            // is on disk.
            final File cache = getCache(url, type);
            if (cache != null) {
                // The local copy is loaded with Glide's memory and disk caching turned off.
                loadLocal(context, cache, error, view);
            } else {

                KLog.d("先走原来的逻辑显示");
                Glide.with(context)
                        .load(url)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(error)
                        .into(view);
                // Tags keyed by the hash codes of fixed strings record the URL and type last bound
                // to this view. The download callback reads them back to tell whether the view has
                // been rebound since.
                view.setTag("glideloadimagewithurl".hashCode(), url);
                view.setTag("glideloadimagewithtype".hashCode(), type);


                KLog.d("去下载");
                // This download runs independently of the display load above; its file is used
                // only to save a copy.
                GlideCacheUtils.getInstance().getGlideUrlFile(url, view, new GlideCacheUtils.FilePathCallback() {
                    @Override
                    public void getFile(File filePath, ImageView view, String originalUrl) {
                        if (filePath != null && view != null) {
                            String realUrl = (String) view.getTag("glideloadimagewithurl".hashCode());
                            int realType = (int) view.getTag("glideloadimagewithtype".hashCode());
                            //判断当前view最新绑定的url，不相等则不保存
                            if (TextUtils.equals(realUrl, originalUrl)) {
                                // The saved type is the view's current tag, which equals this
                                // call's type unless the same URL was rebound with another level.
                                saveToLocal(context, filePath, realUrl, realType);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // On any failure the image still loads straight from Glide, here caching both source
            // and result.
            KLog.e("glidex with ,e:" + e.getMessage());
            Glide.with(context)
                    .load(url)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(error)
                    .into(view);
        }
    }

    private static synchronized String saveToLocal(Context context, File filePath, String url, int type) {
        try {
            // getExternalFilesDir may return null when external storage is unavailable; the
            // resulting exception is caught and "" is returned.
            String savePath = context.getExternalFilesDir(null).getPath() + "/imgCache";
            File saveFile = new File(savePath);
            if (saveFile != null && !saveFile.exists()) {
                saveFile.mkdir();
            }
            // The name is the URL's file name without extension plus the hex of url.hashCode().
            // For example, hash 255 gives "_ff.jpg" and hash -1 gives "_ffffffff.jpg", which keeps
            // apart URLs that share a file name.
            savePath = savePath + "/" + FileUtil.getFileNameNoExtension(url) + "_" + Integer.toHexString(url.hashCode()) + ".jpg";
            boolean success = FileUtil.copyFileAndSame(filePath.getAbsolutePath(), savePath);
            // A record is written only after a successful copy, but savePath is returned either
            // way; "" comes back only when an exception is thrown.
            if (success) {
                ImageCacheModel model = new ImageCacheModel();
                model.timestamp = System.currentTimeMillis();
                model.savePath = savePath;
                model.url = url;
                model.type = type;

                model.save();
            }
            return savePath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null when there is no record, the record is too old for the type, its file is gone,
     * or its savePath is empty.
     */
    public static File getCache(String url, int type) {
        File cache = null;
        try {
            ImageCacheModel model = DbFlowApi.getImageCache(url);
            if (model == null) return null;
            long now = System.currentTimeMillis();
            if (type == TYPE_LEVEL_2) {
                // Example: a level-2 record saved 8 days ago is 691,200,000 ms old, which is more
                // than 604,800,000, so it counts as absent.
                if ((now - model.timestamp) > TIME_LEVEL_2) {
                    return null;
                }
            } else if (type == TYPE_LEVEL_3) {
                if ((now - model.timestamp) > TIME_LEVEL_3) {
                    return null;
                }
            }
            if (!TextUtils.isEmpty(model.savePath)) {
                cache = new File(model.savePath);
                if (cache != null && cache.exists()) {
                    return cache;
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cache;
    }

    /**
     * Same lookup and age check as getCache, but the path is returned without checking that the
     * file still exists.
     */
    private static String getCachePath(String url, int type) {
        String cachePath = null;
        try {
            ImageCacheModel model = DbFlowApi.getImageCache(url);
            if (model == null) return null;
            long now = System.currentTimeMillis();
            if (type == TYPE_LEVEL_2) {
                if ((now - model.timestamp) > TIME_LEVEL_2) {
                    return null;
                }
            } else if (type == TYPE_LEVEL_3) {
                if ((now - model.timestamp) > TIME_LEVEL_3) {
                    return null;
                }
            }
            cachePath = model.savePath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachePath;
    }

    private static void loadLocal(Context context, File cache, int error, ImageView view) {
        try {
            Glide.with(context.getApplicationContext())
                    .load(cache)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .error(error)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized Bitmap saveBitmapToLocal(final String originalUrl) {
        // A one-element array lets the background Runnable write the bitmap, because captured
        // locals must be final.
        final Bitmap[] tempBitmap = {getBitmapFromLocal(originalUrl)};
        if(tempBitmap[0] != null){
            return tempBitmap[0];
        } else {

            // On a miss the download is queued and the method returns without waiting, so the
            // caller gets whatever the array holds at that moment; the saved copy serves later
            // calls.
            ThreadManager.getDownloadPool().execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        File result = Glide.with(MiChatApplication.getContext().getApplicationContext())
                                .load(originalUrl)
                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .get();
                        if (result != null) {
                            String imgPath = "";
                            // Saved as level 1, so getBitmapFromLocal, which reads with no age
                            // limit, will find it.
                            imgPath = saveToLocal(MiChatApplication.getContext().getApplicationContext(), result, originalUrl, TYPE_LEVEL_1);
                            // An empty path means saveToLocal threw, so the bitmap is read back
                            // through the database record instead.
                            if (TextUtils.isEmpty(imgPath)) {
                                tempBitmap[0] = getBitmapFromLocal(originalUrl);
                            } else {
                                tempBitmap[0] = ImageUtil.getBitmap(imgPath);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
        }


        return tempBitmap[0];
    }



    /**
     * Works like saveBitmapToLocal, but on a miss stype chooses which EventBus event delivers the
     * URL, view and downloaded bitmap to subscribers.
     */
    public static synchronized Bitmap saveBitmapLabelToLocal(final String originalUrl,int stype, final ImageView view) {
        final int type =stype;
        final Bitmap[] tempBitmap = {getBitmapFromLocal(originalUrl)};
        if(tempBitmap[0] != null){
            return tempBitmap[0];
        } else {

            ThreadManager.getDownloadPool().execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        File result = Glide.with(MiChatApplication.getContext().getApplicationContext())
                                .load(originalUrl)
                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .get();
                        if (result != null) {
                            String imgPath = "";
                            imgPath = saveToLocal(MiChatApplication.getContext().getApplicationContext(), result, originalUrl, TYPE_LEVEL_1);
                            if (TextUtils.isEmpty(imgPath)) {
                                tempBitmap[0] = getBitmapFromLocal(originalUrl);
                            } else {
                                tempBitmap[0] = ImageUtil.getBitmap(imgPath);
                            }
                            // stype 1 and 3 post DoSomethingEven with "show_download_imageview", 2
                            // posts LiveLabelDownEvent, 4 posts LiveBottomMoreDialogDownEvent, and
                            // any other value posts nothing.
                            if(type == 1||type == 3){
                                EventBus.getDefault().post(new DoSomethingEven("show_download_imageview", originalUrl, view, tempBitmap[0]));
                            }else if(type == 2){
                                EventBus.getDefault().post(new LiveLabelDownEvent(originalUrl, view, tempBitmap[0]));
                            }else if(type==4){
                                EventBus.getDefault().post(new LiveBottomMoreDialogDownEvent(originalUrl, view, tempBitmap[0]));
                            }


                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
        }


        return tempBitmap[0];
    }

    public static Bitmap getBitmapFromLocal(String url) {
        String cachePath = null;
        try {
            // Level 1 applies no age limit, so any record is decoded; a missing record or an empty
            // path returns null.
            cachePath = getCachePath(url, TYPE_LEVEL_1);
            if (TextUtils.isEmpty(cachePath)) return null;
            return ImageUtil.getBitmap(cachePath);
        } catch (Exception e) {
            KLog.e("getBitmapFromLocal,e:" + e.getMessage());
        }
        return null;
    }

}

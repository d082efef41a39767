/*
 * Fetches image files through Glide and works out where Glide keeps them on disk. getGlideUrlFile
 * starts an AsyncTask that downloads the original-size file off the main thread. The task hands
 * that file, or null on failure, to the one shared FilePathCallback on the main thread, and
 * onDestory clears that callback so pending results are dropped. The remaining methods run
 * synchronously: one hashes a URL and the screen size into a Glide 3 style cache file name, one
 * looks a URL up in Glide's disk LRU cache, and one decodes a file path into a Drawable.
 */
package com.mm.michat.utils.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.util.Util;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatGlideModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Glide缓存工具类
 */
public class GlideCacheUtils {

    /**
     * Created lazily by getInstance; every caller shares this one instance and therefore its
     * callback field.
     */
    public static GlideCacheUtils glideCacheUtils;

    public static GlideCacheUtils getInstance() {
        if (glideCacheUtils == null) {
            glideCacheUtils = new GlideCacheUtils();
        }
        return glideCacheUtils;
    }

    /**
     * Holds only the latest callback: each getGlideUrlFile call overwrites it, so a task started
     * earlier reports to whichever callback is set when that task finishes.
     */
    FilePathCallback filePathCallback = null;
    String TAG = "GlideCacheUtils";

    public void getGlideUrlFile(String originalUrl, ImageView view, FilePathCallback filePathCallback) {
        this.filePathCallback = filePathCallback;
        ImageCacheAsyncTask imageAsyTask = new ImageCacheAsyncTask(originalUrl, view);
        imageAsyTask.execute();
    }

    private class ImageCacheAsyncTask extends AsyncTask<String, Void, File> {

        String originalUrl;
        ImageView view;

        public ImageCacheAsyncTask(String originalUrl, ImageView view) {
            this.originalUrl = originalUrl;
            this.view = view;
        }

        @Override
        protected File doInBackground(String... strings) {
            File result = null;
            try {
                // Blocks this worker thread until Glide has the full-size file; any failure,
                // including interruption, leaves result null.
                result = Glide.with(MiChatApplication.getContext()
                        .getApplicationContext())
                        .load(originalUrl)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
            } catch (Exception ex) {
                // 下载失败时回调null
            }
            return result;
        }

        @Override
        protected void onPostExecute(File file) {

            // Runs on the main thread and reads the field at completion rather than at execute
            // time, so calling onDestory before the download ends silences the result.
            if (filePathCallback != null) {
                filePathCallback.getFile(file, view, originalUrl);
            }
        }
    }

    public interface FilePathCallback {
        public void getFile(File filePath, ImageView view, String originalUrl);
    }

    public void onDestory() {
        if (filePathCallback != null) {
            filePathCallback = null;
        }
    }

    /*计算Glide3磁盘缓存的文件名*/
    public  String getGlide3_SafeKey(String url,Activity activity) {

        DisplayMetrics metrics = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int w = metrics.widthPixels;
        int h = metrics.heightPixels;
        Log.i(TAG,"www = " + w + " h = " + h);
        // Width and height go in as two big-endian ints, e.g. 1080x1920 gives the bytes 00 00 04
        // 38 00 00 07 80, so a different screen size yields a different key.
        ByteBuffer sizeBuffer = ByteBuffer.allocate(8).putInt(w).putInt(h);
        byte[] dimensions = sizeBuffer.array();


        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");

            // The pieces are fed in a fixed order: empty signature, URL, dimensions, empty string,
            // decoder id, transformation id, encoder id, empty string. Changing any piece or the
            // order changes the hash.
            EmptySignature.obtain().updateDiskCacheKey(digest);
            digest.update(url.getBytes("UTF-8"));
            digest.update(dimensions);
            String signature = "";
            digest.update(signature.getBytes("UTF-8"));

            String transformationID = "ImageVideoBitmapDecoder.com.bumptech.glide.load.resource.bitmap";
            digest.update(transformationID.getBytes("UTF-8"));
            String transformations = "FitCenter.com.bumptech.glide.load.resource.bitmap";
            digest.update(transformations.getBytes("UTF-8"));

            String options = "BitmapEncoder.com.bumptech.glide.load.resource.bitmap";
            digest.update(options.getBytes("UTF-8"));
            digest.update("".getBytes("UTF-8"));
            // The 32-byte digest becomes 64 hex characters, and ".0" matches DiskLruCache's file
            // name for value index 0 of that key.
            String key = Util.sha256BytesToHex(digest.digest());
            Log.i(TAG, "key = " + key);
            return key+".0";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 or SHA-256 is unavailable, and callers then get null.
        return null;
    }



    /**
     * 获取Glide缓存图片的本地路径
     *
     * @param url 图片的链接
     * @return 本地路径
     */
    public String getUrlPicLocalPath(Activity activity, String url) {
        activity.getCacheDir().getPath();
        // The path is built under external storage's GlidePhoto folder without checking that such
        // a file exists.
        String imageDir = new File(Environment.getExternalStorageDirectory(), "GlidePhoto") + "/";

        imageDir = imageDir + getGlide3_SafeKey(url,activity) ;
        return imageDir;
    }

    /*将路径中的文件转换成Drawable*/
    public Drawable iconDrawable(String imgPath) {
        // A null or empty path and a missing file all return null; the stream is closed in finally
        // however decoding ends.
        if (imgPath != null && !imgPath.isEmpty()) {
            Drawable drawable = null;
            FileInputStream in = null;
            try {
                in = new FileInputStream(imgPath);
                Bitmap smallBmp = BitmapFactory.decodeStream(in);
                drawable = new BitmapDrawable(MiChatApplication.getContext().getResources(), smallBmp);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return drawable;
        } else {
            return null;
        }
    }

    /*根据url获取Glide原图缓存文件*/
    public File getCacheByUrl(String url) {
       File cacheDir = Glide.getPhotoCacheDir(MiChatApplication.getContext());
            // Opens a DiskLruCacheWrapper over Glide's photo cache directory with the module's
            // size limit, then returns whatever file it holds under an OriginalKey of the URL with
            // an empty signature.
            DiskLruCacheWrapper mHelpDiskLruCache = (DiskLruCacheWrapper) DiskLruCacheWrapper.get( cacheDir, MichatGlideModule.cacheSize500MegaBytes);
            return mHelpDiskLruCache.get(new OriginalKey(url, EmptySignature.obtain()));
    }

    private String getGlide4_SafeKey(String url) {
        return null;
    }

}

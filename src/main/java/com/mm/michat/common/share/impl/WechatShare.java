/*
 * Builds a WeChat SendMessageToWX request and sends it through an IWXAPI that the constructor
 * creates, registers and stores in WxLSUtil. share checks that WeChat is installed. Then, on a new
 * thread, it downloads a thumbnail, builds and sends the message, and posts to the main thread
 * whether sendReq accepted it. A url produces a web-page message; without one, the message is text
 * made from the content. releaseResource clears the callback, so a result posted after that is
 * dropped, and it detaches the api.
 */
package com.mm.michat.common.share.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mm.framework.klog.KLog;
import com.mm.michat.common.share.ShareContent;
import com.mm.michat.common.share.WxLSUtil;
import com.mm.michat.common.share.interfaces.IShare;
import com.mm.michat.common.share.interfaces.IShareCallBack;
import com.mm.michat.common.share.interfaces.ShareType;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shares a web page (or text) to a WeChat chat or to moments. The callback hears whether the
 * request reached WeChat; WXEntryActivity posts the final ShareEvent.
 */
public class WechatShare implements IShare {
    /**
     * Side length in px of the square thumbnail; the downloaded image is scaled to it regardless
     * of its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    private WeakReference<Activity> mActivity;
    private IWXAPI api;
    private IShareCallBack callBack;
    /**
     * This handler uses the main looper, so callbacks run on the main thread even though the work
     * runs on a background thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WechatShare(Activity activity, String appId) {
        mActivity = new WeakReference<>(activity);
        api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        WxLSUtil.setmIWXAPI(api);
    }

    @Override
    public void share(final ShareContent content, IShareCallBack callback) {
        this.callBack = callback;
        // A missing WeChat is reported at once, on the calling thread, and no thread is started.
        if (!api.isWXAppInstalled()) {
            if (callBack != null) callBack.onError(new Exception("微信未安装"));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The download and the send both run here, off the main thread; a failed download
                // only leaves out the thumbnail.
                final boolean sent = send(content, loadThumb(content.imageUrl));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback field is read when the post runs, so a callback cleared by
                        // releaseResource in the meantime receives nothing.
                        if (callBack == null) return;
                        if (sent) {
                            // Completion passes the share type so the receiver can tell a chat
                            // from moments. It only means WeChat accepted the request, not that
                            // the user finished sharing.
                            callBack.onComplete(content.shareType);
                        } else {
                            callBack.onError(new Exception("分享失败"));
                        }
                    }
                });
            }
        }).start();
    }

    private boolean send(ShareContent content, Bitmap thumb) {
        WXMediaMessage msg;
        if (!TextUtils.isEmpty(content.url)) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = content.url;
            msg = new WXMediaMessage(webpage);
        } else {
            WXTextObject textObject = new WXTextObject();
            textObject.text = content.content;
            msg = new WXMediaMessage(textObject);
        }
        msg.title = content.title;
        msg.description = content.content;
        if (thumb != null) {
            msg.thumbData = bmpToByteArray(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, which the response
        // carries back so requests can be told apart.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WECHAT_FRIENDS goes to the timeline; every other type, including the QQ values, goes to
        // a chat session.
        req.scene = content.shareType == ShareType.WECHAT_FRIENDS ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    /** Downloads and scales the thumbnail; null when there is none. */
    private Bitmap loadThumb(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) return null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            InputStream in = conn.getInputStream();
            Bitmap bmp = BitmapFactory.decodeStream(in);
            in.close();
            if (bmp == null) return null;
            // createScaledBitmap can return the same bitmap when no scaling is needed, so identity
            // is checked before the original is recycled.
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            if (thumb != bmp) bmp.recycle();
            return thumb;
        } catch (Exception e) {
            KLog.e("WechatShare", e.getMessage());
            return null;
        }
    }

    private static byte[] bmpToByteArray(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The thumbnail is compressed as JPEG at quality 85, and the resulting bytes become the
        // message's thumbData.
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
        return output.toByteArray();
    }

    @Override
    public void releaseResource() {
        callBack = null;
        if (api != null) {
            api.detach();
        }
    }
}

/*
 * Sends a title, summary, link and one image URL through the Tencent SDK's QzoneShare and reports
 * the outcome to an IShareCallBack. The constructor builds the SDK objects, and share stores the
 * callback and starts the request. The shared baseUiListener passes each SDK result to whichever
 * callback was stored last. releaseResource drops that callback and releases mTencent.
 */
package com.mm.michat.common.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mm.michat.common.share.ShareContent;
import com.mm.michat.common.share.interfaces.IShare;
import com.mm.michat.common.share.interfaces.IShareCallBack;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class QZoneShare implements IShare {

    private WeakReference<Activity> mActivity;
    private Tencent mTencent;
    private IShareCallBack iShareCallBack;
    private QzoneShare qzoneShare;

    /**
     * With a null or empty appId nothing is created, so mActivity, mTencent and qzoneShare stay
     * null.
     */
    public QZoneShare(WeakReference<Activity> mActivity, String appId) {
        if (!TextUtils.isEmpty(appId)) {
            this.mActivity = mActivity;
            mTencent = Tencent.createInstance(appId, mActivity.get());
            qzoneShare = new QzoneShare(mActivity.get(), mTencent.getQQToken());
        }
    }

    @Override
    public void share(ShareContent content, IShareCallBack iShareCallBack) {
        // The callback is stored rather than passed on, because results arrive later through
        // baseUiListener. A later share call replaces it.
        this.iShareCallBack = iShareCallBack;

        try {
            Bundle params = new Bundle();
            // share type 1: image and text
            params.putInt("req_type", 1);
            params.putString("title", content.title);
            params.putString("summary", content.content);
            params.putString("targetUrl", content.url);
            ArrayList<String> list = new ArrayList<>();
            // The image goes in as a one-element list, even when content.imageUrl is null.
            list.add(content.imageUrl);
            params.putStringArrayList("imageUrl", list);

            // With a null qzoneShare the request is skipped and no callback fires.
            if(qzoneShare!=null) {
                qzoneShare.shareToQzone(mActivity.get(), params, baseUiListener);
            }
        } catch (Exception e) {
            // Exceptions are only printed, and the callback is not told.
            e.printStackTrace();
        }
    }

    @Override
    public void releaseResource() {
        this.iShareCallBack = null;
        if (mTencent != null) {
            mTencent.releaseResource();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code together with RESULT_OK is consumed. A false return tells the
        // caller the result was not handled here.
        if (requestCode == 10103 && resultCode == Activity.RESULT_OK) {
            mTencent.handleLoginData(data, baseUiListener);
            return true;
        }
        return false;

    }

    private IUiListener baseUiListener = new IUiListener() {

        @Override
        public void onComplete(Object response) {
            if (iShareCallBack != null) {
                iShareCallBack.onComplete(response);
            }
        }

        @Override
        public void onError(UiError e) {
            if (iShareCallBack != null) {
                // The UiError becomes an Exception that keeps only its errorDetail text.
                iShareCallBack.onError(new Exception(e.errorDetail));
            }
        }

        @Override
        public void onCancel() {
            if (iShareCallBack != null) {
                iShareCallBack.onCancel();
            }
        }
    };
}

/*
 * Shares an image-and-text link to QQ through the Tencent SDK. share stores the caller's callback
 * and passes one shared IUiListener to the SDK. That listener forwards complete, error and cancel
 * to whichever callback is stored at that moment, so a later share replaces the receiver of an
 * earlier one. The hosting activity must pass its results to onActivityResult so the SDK can
 * deliver the outcome. releaseResource drops the callback, so later SDK events reach no one.
 */
package com.mm.michat.common.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mm.michat.common.share.ShareContent;
import com.mm.michat.common.share.interfaces.IShare;
import com.mm.michat.common.share.interfaces.IShareCallBack;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

/**
 * Shares a web page to a QQ chat. The outcome arrives through the QQ listener and is forwarded
 * to the stored callback.
 */
public class QqShare implements IShare {
    /**
     * The reference is weak so this object does not keep a finished activity alive; share checks
     * it before use.
     */
    private WeakReference<Activity> mActivity;
    private Tencent mTencent;
    private IShareCallBack iShareCallBack;

    /** With an empty appId nothing is created and share reports an error. */
    public QqShare(WeakReference<Activity> mActivity, String appId) {
        this.mActivity = mActivity;
        if (!TextUtils.isEmpty(appId)) {
            mTencent = Tencent.createInstance(appId, mActivity.get());
        }
    }

    @Override
    public void share(ShareContent content, IShareCallBack iShareCallBack) {
        this.iShareCallBack = iShareCallBack;
        // An empty appId at construction or an activity that has been collected ends the share
        // here with an error and no SDK call.
        if (mTencent == null || mActivity.get() == null) {
            if (iShareCallBack != null) iShareCallBack.onError(new Exception("QQ not available"));
            return;
        }
        Bundle params = new Bundle();
        // share type 1: image and text
        params.putInt("req_type", 1);
        params.putString("title", content.title);
        params.putString("summary", content.content);
        params.putString("targetUrl", content.url);
        params.putString("imageUrl", content.imageUrl);
        mTencent.shareToQQ(mActivity.get(), params, baseUiListener);
    }

    @Override
    public void releaseResource() {
        this.iShareCallBack = null;
        if (mTencent != null) {
            mTencent.releaseResource();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code with RESULT_OK is handed to the SDK; returning true tells the
        // caller the result was consumed.
        if (requestCode == 10103 && resultCode == Activity.RESULT_OK && mTencent != null) {
            mTencent.handleLoginData(data, baseUiListener);
            return true;
        }
        return false;
    }

    /**
     * A field initialiser runs before the constructor body, so the listener exists before any
     * share can use it.
     */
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
                // Only the error detail text is passed on, wrapped in an Exception; the other
                // fields of UiError are not forwarded.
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

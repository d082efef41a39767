package com.mm.michat.collect.utils;

import com.mm.michat.common.callback.ReqCallback;

/**
 * 这是个多张图片上传的回调
 */

public interface UploadImagesCallback<T> extends ReqCallback<T> {
    /**
     * @param progress 上传进度
     */
    void inProgress(float progress, long total, long current);
}

package com.mm.michat.chat.progress;

/**
 * Receives progress updates as a single int value.
 */
public interface ProgressListener {

    /**
     * 更新进度
     * @param progress
     */
    void onProgress(int progress);
}

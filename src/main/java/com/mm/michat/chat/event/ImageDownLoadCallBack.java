/*
 * Reports a download result: the file on success, nothing on failure.
 */
package com.mm.michat.chat.event;

import java.io.File;

public interface ImageDownLoadCallBack {
    void onDownLoadSuccess(File file);
    void onDownLoadFailed();
}

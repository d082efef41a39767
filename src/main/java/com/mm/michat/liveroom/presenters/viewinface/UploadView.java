/*
 * Callbacks for an upload's progress percentage and its final code and message.
 */
package com.mm.michat.liveroom.presenters.viewinface;

public interface UploadView {
    void onUploadProcess(int percent);

    void onUploadResult(int code, String msg);
}

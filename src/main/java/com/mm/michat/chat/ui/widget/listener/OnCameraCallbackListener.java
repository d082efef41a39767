package com.mm.michat.chat.ui.widget.listener;

/**
 * Results of CameraNew: recording started, cancelled (failed or too short) or finished with its
 * file, and a picture taken with its file.
 */
public interface OnCameraCallbackListener {

    void onStartVideoRecord();

    void onCancelVideoRecord();

    void onFinishVideoRecord(String videoPath);

    void onTakePictureCompleted(String imagePath);
}

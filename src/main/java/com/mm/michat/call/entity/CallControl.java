/*
 * Wraps the Tencent iLive SDK calls that switch the camera, microphone and speaker during a call.
 * Each method mirrors its choice in a public field that the getters return. Every method talks
 * directly to an SDK singleton.
 */
package com.mm.michat.call.entity;

import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

/**
 * 通话控制器
 */
public class CallControl {

    public boolean cameraEnable = true;
    public boolean micEnalbe = false;
    public boolean speaker = false;
    public int curCameraId = 0;

    private AVRootView avRootView;

    public CallControl() {

    }

    public CallControl(AVRootView root) {
        this.avRootView = root;
    }

    public boolean isCameraEnable() {
        return cameraEnable;
    }

    public boolean isMicEnalbe() {
        return micEnalbe;
    }

    public boolean isSpeaker() {
        return speaker;
    }

    public int getCurCameraId() {
        return curCameraId;
    }

    /**
     * 设置摄像头是否打开
     *
     * @param enable
     */
    public void setCameraEnable(boolean enable) {
        // cameraEnable changes only if the SDK call does not throw; on an exception the flag keeps
        // its old value. Turning the camera on passes camera 0, and turning it off passes
        // curCameraId.
        try {

            if (enable) {
                ILiveRoomManager.getInstance().enableCamera(0, true);
            } else {
                ILiveRoomManager.getInstance().enableCamera(curCameraId, false);
            }

            cameraEnable = enable;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // Flips between 0 and 1. The id changes even when no call manager exists.
        curCameraId = curCameraId == 0 ? 1 : 0;
        if (ILVCallManager.getInstance() != null) {
            ILVCallManager.getInstance().switchCamera(curCameraId);
        }
    }


    /**
     * 更改麦克风的启用状态
     *
     */
    public void changeMic() {

        // The SDK receives the flag's value from before the flip. The flip at the end happens
        // whether or not an audio controller exists.
        if (micEnalbe) {
            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                ILiveSDK.getInstance().getAvAudioCtrl().enableMic(true);
            }

        } else {
            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                ILiveSDK.getInstance().getAvAudioCtrl().enableMic(false);
            }
        }
        micEnalbe = !micEnalbe;
    }


    /**
     * 更改扬声器状态 true开启false关闭
     */
    public void changeSpeaker(boolean bspeaker) {
        // The flag is stored before the SDK call, so it changes even without an audio controller.
        // Output mode 1 is used for true and 0 for false.
        speaker = bspeaker;
        if (bspeaker) {
            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
            }

        } else {
            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
            }
        }
    }
}

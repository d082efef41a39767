// Stand-in for Tencent iLive live SDK (media servers not rebuilt): live rooms over the iLive room stand-in, room messages over the IM stand-in.
package com.tencent.livesdk;

import com.tencent.ilivesdk.core.ILiveRoomOption;

/** Options of a live room; the media settings (focus, codecs, roles...) have no effect here. */
public class ILVLiveRoomOption extends ILiveRoomOption {

    public ILVLiveRoomOption(String hostId) {
        super(hostId);
    }

    public ILVLiveRoomOption autoCamera(boolean autoCamera) {
        this.autoCamera = autoCamera;
        return this;
    }

    public ILVLiveRoomOption cameraId(int cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    public ILVLiveRoomOption autoMic(boolean autoMic) {
        this.autoMic = autoMic;
        return this;
    }

    public ILVLiveRoomOption imsupport(boolean imSupport) {
        this.imSupport = imSupport;
        return this;
    }

    public ILVLiveRoomOption controlRole(String role) {
        this.controlRole = role;
        return this;
    }

    public ILVLiveRoomOption roomDisconnectListener(onRoomDisconnectListener listener) {
        this.roomDisconnectListener = listener;
        return this;
    }

    public ILVLiveRoomOption exceptionListener(onExceptionListener listener) {
        this.exceptionListener = listener;
        return this;
    }

    public ILVLiveRoomOption setRequestViewLisenter(onRequestViewListener listener) {
        this.requestViewListener = listener;
        return this;
    }

    /**
     * This setter and every one below it drop their argument and keep no field, so nothing can
     * read the choice back; the iLive SDK's room option stores these settings for the room it
     * enters.
     */
    public ILVLiveRoomOption autoFocus(boolean autoFocus) {
        return this;
    }

    public ILVLiveRoomOption autoSpeaker(boolean autoSpeaker) {
        return this;
    }

    public ILVLiveRoomOption enableHwEnc(boolean enable) {
        return this;
    }

    public ILVLiveRoomOption enableHwDec(boolean enable) {
        return this;
    }

    public ILVLiveRoomOption highAudioQuality(boolean high) {
        return this;
    }

    public ILVLiveRoomOption autoRender(boolean autoRender) {
        return this;
    }

    public ILVLiveRoomOption videoMode(int mode) {
        return this;
    }

    public ILVLiveRoomOption videoRecvMode(int mode) {
        return this;
    }

    public ILVLiveRoomOption authBits(long bits) {
        return this;
    }
}

package com.mm.michat.chat.bean;

import com.mm.michat.trtc.model.CallModel;
import com.tencent.callsdk.ILVIncomingNotification;

/**
 * An incoming call held back while the app cannot show it (screen off, in background), to be shown later.
 */
public class InterceptCallBean {
    /** "CALLSDK" (iLive) or the TRTC stack. */
    private String callVersion;
    /** 1 voice, 2 video. */
    private int callType;
    /** When the call came, in seconds. */
    private long timestamp;
    private int callId;
    /** The caller. */
    private String userId;
    /** The caller's profile JSON. */
    private String userInfo;
    /** 1 when the screen was on. */
    private int isScreenOn;
    /** Whether the app was in front. */
    private boolean foreground;
    private String callScene;
    /** The iLive invite. */
    private ILVIncomingNotification incomingNotification;
    /** The TRTC invite. */
    private CallModel callModel;

    public String getCallVersion() {
        return callVersion;
    }

    public void setCallVersion(String callVersion) {
        this.callVersion = callVersion;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public int getIsScreenOn() {
        return isScreenOn;
    }

    public void setIsScreenOn(int isScreenOn) {
        this.isScreenOn = isScreenOn;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public String getCallScene() {
        return callScene;
    }

    public void setCallScene(String callScene) {
        this.callScene = callScene;
    }

    public ILVIncomingNotification getIncomingNotification() {
        return incomingNotification;
    }

    public void setIncomingNotification(ILVIncomingNotification incomingNotification) {
        this.incomingNotification = incomingNotification;
    }

    public CallModel getCallModel() {
        return callModel;
    }

    public void setCallModel(CallModel callModel) {
        this.callModel = callModel;
    }
}

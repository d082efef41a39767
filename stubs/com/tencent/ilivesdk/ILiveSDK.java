// Stand-in for Tencent iLive SDK (media servers, camera and renderer not rebuilt): answers the callbacks, keeps room state in this JVM.
package com.tencent.ilivesdk;

import android.content.Context;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.ilivesdk.adapter.CommonConstants;
import com.tencent.ilivesdk.listener.ILiveEventHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** SDK entry: init, event handlers and the audio/video controls (null until initSdk). */
public class ILiveSDK {
    /** Module name given to ILiveCallBack.onError by this stand-in. */
    public static final String MODULE = "ILiveSDK";
    /** No user is logged in. */
    public static final int ERR_NOT_LOGIN = 8020;
    /** Not in a room. */
    public static final int ERR_NOT_IN_ROOM = 8021;
    /** Already in another room (callers quit it first). */
    public static final int ERR_ALREADY_IN_ROOM = 8010;

    private static final ILiveSDK INSTANCE = new ILiveSDK();

    private final List<ILiveEventHandler> eventHandlers = new CopyOnWriteArrayList<>();
    private Context context;
    private int appId;
    private int accountType;
    private int captureMode;
    private CommonConstants.E_ChannelMode channelMode;
    private Dispatch dispatch;
    private AVVideoCtrl videoCtrl;
    private AVAudioCtrl audioCtrl;

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    public void setChannelMode(CommonConstants.E_ChannelMode mode) {
        channelMode = mode;
    }

    public int initSdk(Context context, int appId, int accountType) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        this.accountType = accountType;
        if (dispatch == null) {
            dispatch = new Dispatch();
            videoCtrl = new AVVideoCtrl();
            audioCtrl = new AVAudioCtrl();
        }
        return 0;
    }

    public void addEventHandler(ILiveEventHandler handler) {
        if (handler != null && !eventHandlers.contains(handler)) {
            eventHandlers.add(handler);
        }
    }

    /** The handlers added with addEventHandler (used by the room stand-in to report room events). */
    public List<ILiveEventHandler> getEventHandlers() {
        return eventHandlers;
    }

    public void setCaptureMode(int mode) {
        captureMode = mode;
    }

    /** No surface-texture capture: the camera is not rebuilt. */
    public boolean isUseSurfaceTexture() {
        return false;
    }

    public Dispatch getDispatch() {
        return dispatch;
    }

    public AVVideoCtrl getAvVideoCtrl() {
        return videoCtrl;
    }

    public AVAudioCtrl getAvAudioCtrl() {
        return audioCtrl;
    }

    /** The SDK's task scheduler; there are no media tasks to schedule here. */
    public static class Dispatch {
        public void releaseResource(String name, Object param) {
        }

        public void debug() {
        }

        public void processTask() {
        }
    }
}

package com.mm.michat.zego;

import android.text.TextUtils;

import com.faceunity.nama.FURenderer;
import com.mm.framework.klog.KLog;
import com.mm.michat.login.entity.UserSession;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

/**
 * Holds the app's one Zego live-room engine: the signed-in user, the video config and the
 * app id / sign key / domain the server hands out (live system params).
 */
public class ZegoApiManager {

    private static final String TAG = ZegoApiManager.class.getSimpleName();

    /** Camera capture done by the Zego engine itself; beauty then runs in the activity's renderer. */
    public static final String ACQUISITION_MODE_ZEGO = "zego";

    /** Default video level: 540 x 960. */
    private static final int DEFAULT_AV_LEVEL = 3;

    private static ZegoApiManager sInstance;

    private ZegoLiveRoom mZegoLiveRoom;
    private ZegoAvConfig mZegoAvConfig;
    private String mAppId;
    private String mSignKey;
    private String mDomainName;
    private String mAcquisitionMode = ACQUISITION_MODE_ZEGO;
    private FURenderer mFaceunityController;
    private OnFURendererCreatedListener mOnFURendererCreatedListener;

    /** Told when the beauty renderer of the capture is ready. */
    public interface OnFURendererCreatedListener {
        void onCreated(FURenderer faceunityController);
    }

    public static synchronized ZegoApiManager getInstance() {
        if (sInstance == null) {
            sInstance = new ZegoApiManager();
        }
        return sInstance;
    }

    /**
     * Creates the engine once, for the signed-in user, with the default video config.
     */
    public synchronized void initZego() {
        String userId = UserSession.getUserid();
        String userName = UserSession.getNickname();
        if (TextUtils.isEmpty(userName)) {
            userName = userId;
        }
        ZegoLiveRoom.setUser(userId, userName);
        if (mZegoLiveRoom == null) {
            mZegoLiveRoom = new ZegoLiveRoom();
        }
        if (mZegoAvConfig == null) {
            mZegoAvConfig = new ZegoAvConfig(DEFAULT_AV_LEVEL);
        }
        mZegoLiveRoom.setAVConfig(mZegoAvConfig);
        KLog.d(TAG, "initZego user=" + userId + " appid=" + mAppId);
    }

    /**
     * Restarts the engine with the app id, sign key and domain from the server. Nothing happens
     * when they are the ones already in use.
     */
    public synchronized void reinitZego(String appid, String key, String domainName) {
        if (TextUtils.equals(appid, mAppId) && TextUtils.equals(key, mSignKey)
                && TextUtils.equals(domainName, mDomainName) && mZegoLiveRoom != null) {
            return;
        }
        mAppId = appid;
        mSignKey = key;
        mDomainName = domainName;
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.logoutRoom();
            mZegoLiveRoom.unInitSDK();
            mZegoLiveRoom = null;
        }
        KLog.d(TAG, "reinitZego appid=" + appid + " domain=" + domainName);
        initZego();
    }

    public ZegoLiveRoom getZegoLiveRoom() {
        if (mZegoLiveRoom == null) {
            initZego();
        }
        return mZegoLiveRoom;
    }

    public ZegoAvConfig getZegoAvConfig() {
        if (mZegoAvConfig == null) {
            mZegoAvConfig = new ZegoAvConfig(DEFAULT_AV_LEVEL);
        }
        return mZegoAvConfig;
    }

    /** Keeps the config and applies it to the engine. */
    public void setZegoConfig(ZegoAvConfig config) {
        mZegoAvConfig = config;
        if (mZegoLiveRoom != null) {
            mZegoLiveRoom.setAVConfig(config);
        }
    }

    public String getAcquisitionMode() {
        return mAcquisitionMode;
    }

    /** The beauty renderer of the capture, or null when the activity keeps its own. */
    public FURenderer getFaceunityController() {
        return mFaceunityController;
    }

    /** The listener is told at once when the renderer already exists. */
    public void setOnFURendererCreatedListener(OnFURendererCreatedListener listener) {
        mOnFURendererCreatedListener = listener;
        if (listener != null && mFaceunityController != null) {
            listener.onCreated(mFaceunityController);
        }
    }
}

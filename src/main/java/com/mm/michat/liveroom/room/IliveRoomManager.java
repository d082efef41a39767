/*
 * Lazily created singleton whose initLive sets up the live SDK, registering MessageEvent's shared
 * instance as the live message listener before calling ILVLiveManager init.
 */
package com.mm.michat.liveroom.room;

import com.mm.michat.liveroom.presenters.MessageEvent;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;

/**
 * Function:全局直播管理类
 */
public class IliveRoomManager {
    public static IliveRoomManager instance;

    /**
     * Unlike the room helper, creation here takes no lock, so the first calls must not race.
     */
    public static IliveRoomManager getInstance() {
        if (instance == null) {
            instance = new IliveRoomManager();
        }
        return instance;
    }

    public void initLive() {
        // 1. 初始化直播
        ILVLiveConfig liveSdkConfig = new ILVLiveConfig();
        // The listener is set on the config before init, so it is in place when the SDK starts.
        liveSdkConfig.setLiveMsgListener(MessageEvent.getInstance());
        ILVLiveManager.getInstance().init(liveSdkConfig);
    }
}

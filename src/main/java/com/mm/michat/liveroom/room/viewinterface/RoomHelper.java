/*
 * Thin wrapper over the ILiveRoomManager singleton for a live room. It binds an AVRootView
 * inflated from XML to the manager and turns camera 0 on or off. The IRoomView passed to the
 * constructor is only stored.
 */
package com.mm.michat.liveroom.room.viewinterface;

import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

public class RoomHelper {
    private AVRootView       rootView;
    private IRoomView        roomView;

    public RoomHelper(IRoomView roomView){
        this.roomView = roomView;
    }

    /**
     * 初始化RootView 这里传入的是解析xml生成的RootView
     * @param rootView  AVRootView
     */
    public void setRootView(AVRootView rootView) {
        // The view is registered with the room manager before it is stored, and local video is
        // then kept out of full screen.
        ILiveRoomManager.getInstance().initAvRootView(rootView);
        this.rootView = rootView;
        this.rootView.setLocalFullScreen(false);
    }

    /**
     * 使能摄像头 仅在使用surfaceTexture时开启
     */
    public void enableCamera(){
            // Enabling is a no-op unless the SDK renders through a SurfaceTexture, whereas
            // disableCamera below always acts.
            if(ILiveSDK.getInstance().isUseSurfaceTexture()) {
                ILiveRoomManager.getInstance().enableCamera(0, true);
            }
    }

    /**
     * 关闭摄像头
     */
    public void disableCamera(){
        ILiveRoomManager.getInstance().enableCamera(0, false);
    }

}

// Stand-in for Tencent iLive SDK (media servers, camera and renderer not rebuilt): answers the callbacks, keeps room state in this JVM.
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.listener.ILiveEventHandler;
import com.tencent.ilivesdk.tools.quality.ILiveQualityData;
import com.tencent.ilivesdk.view.AVRootView;

/**
 * The room the user is in (a live room or a call), its camera and mic state and its view. A
 * room's IM group is the room id; group messages go through the IM stand-in. No media flows.
 */
public class ILiveRoomManager {
    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();
    private static Handler mainHandler;

    private boolean inRoom;
    private int roomId;
    private String hostId = "";
    private String groupId;
    private AVRootView roomView;
    private int activeCameraId = -1;
    private int curCameraId = 0;
    private boolean micOn;
    private ILiveRoomOption option;

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    static void post(Runnable r) {
        synchronized (ILiveRoomManager.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    /** Tells callBack (when there is one) of the error, on the main thread. */
    @SuppressWarnings("rawtypes")
    private static void failLater(final ILiveCallBack callBack, final int code, final String desc) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onError(ILiveSDK.MODULE, code, desc);
                }
            }
        });
    }

    public int initAvRootView(AVRootView view) {
        roomView = view;
        if (inRoom && activeCameraId != -1 && view != null) {
            view.renderVideoView(true, ILiveLoginManager.getInstance().getMyUserId(), 1, true);
        }
        return 0;
    }

    public AVRootView getRoomView() {
        return roomView;
    }

    public boolean isEnterRoom() {
        return inRoom;
    }

    /** The current room id, 0 when not in a room. */
    public int getRoomId() {
        return roomId;
    }

    public String getHostId() {
        return hostId;
    }

    /** The camera that is on, -1 when it is off. */
    public int getActiveCameraId() {
        return activeCameraId;
    }

    /** The camera last chosen (0 front, 1 back). */
    public int getCurCameraId() {
        return curCameraId;
    }

    /** Turns a camera on (cameraId -1: the current one) or off; the own view shows or clears. */
    public int enableCamera(int cameraId, boolean enable) {
        String me = ILiveLoginManager.getInstance().getMyUserId();
        if (enable) {
            if (cameraId >= 0) {
                curCameraId = cameraId;
            }
            activeCameraId = curCameraId;
            if (roomView != null) {
                roomView.renderVideoView(true, me, 1, true);
            }
        } else {
            activeCameraId = -1;
            if (roomView != null) {
                roomView.clearUserView(true);
            }
        }
        return 0;
    }

    public int switchCamera(int cameraId) {
        curCameraId = cameraId;
        if (activeCameraId != -1) {
            activeCameraId = cameraId;
        }
        return 0;
    }

    public int enableMic(boolean enable) {
        micOn = enable;
        return 0;
    }

    public void onResume() {
    }

    /** Figures of the room's media (all zero: no media flows); null when not in a room. */
    public ILiveQualityData getQualityData() {
        return inRoom ? new ILiveQualityData() : null;
    }

    /** Leaves the room (onQuitRoomSuccess follows); fails when not in a room. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public int quitRoom(final ILiveCallBack callBack) {
        if (!inRoom) {
            failLater(callBack, ILiveSDK.ERR_NOT_IN_ROOM, "not in a room");
            return 0;
        }
        final int id = roomId;
        final String group = groupId;
        leaveRoom(id);
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(0);
                }
                for (ILiveEventHandler handler : ILiveSDK.getInstance().getEventHandlers()) {
                    handler.onQuitRoomSuccess(id, group);
                }
            }
        });
        return 0;
    }

    /** Sends msg to the room's IM group; answers with the sent message. */
    public int sendGroupMessage(TIMMessage msg, final ILiveCallBack<TIMMessage> callBack) {
        if (!inRoom) {
            failLater(callBack, ILiveSDK.ERR_NOT_IN_ROOM, "not in a room");
            return 0;
        }
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId).sendMessage(msg,
                new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        if (callBack != null) {
                            callBack.onError(ILiveSDK.MODULE, code, desc);
                        }
                    }

                    @Override
                    public void onSuccess(TIMMessage sent) {
                        if (callBack != null) {
                            callBack.onSuccess(sent);
                        }
                    }
                });
        return 0;
    }

    /**
     * Enters room id with option (used by the livesdk and callsdk stand-ins). Returns
     * ILiveSDK.ERR_ALREADY_IN_ROOM while in another room; otherwise the answer comes through
     * callBack (which may be null) and the event handlers.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public int enterRoom(final int id, ILiveRoomOption option, final boolean create, final ILiveCallBack callBack) {
        final String me = ILiveLoginManager.getInstance().getMyUserId();
        final String group = String.valueOf(id);
        if (inRoom && roomId != id) {
            failLater(callBack, ILiveSDK.ERR_ALREADY_IN_ROOM, "already in room " + roomId);
            return ILiveSDK.ERR_ALREADY_IN_ROOM;
        }
        if (me.length() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onError(ILiveSDK.MODULE, ILiveSDK.ERR_NOT_LOGIN, "not logged in");
                    }
                    for (ILiveEventHandler handler : ILiveSDK.getInstance().getEventHandlers()) {
                        if (create) {
                            handler.onCreateRoomFailed(id, group, ILiveSDK.ERR_NOT_LOGIN, "not logged in");
                        } else {
                            handler.onJoinRoomFailed(id, group, ILiveSDK.ERR_NOT_LOGIN, "not logged in");
                        }
                    }
                }
            });
            return 0;
        }
        if (!inRoom) {
            inRoom = true;
            roomId = id;
            groupId = group;
            this.option = option;
            hostId = create ? me : option.hostId;
            if (option.imSupport) {
                TIMManager.getInstance().joinGroup(group);
            }
            curCameraId = option.cameraId;
            enableCamera(option.cameraId, option.autoCamera);
            micOn = option.autoMic;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(0);
                }
                for (ILiveEventHandler handler : ILiveSDK.getInstance().getEventHandlers()) {
                    if (create) {
                        handler.onCreateRoomSuccess(id, group);
                    } else {
                        handler.onJoinRoomSuccess(id, group);
                    }
                }
            }
        });
        return 0;
    }

    /** Leaves room id (-1: whatever room) without callbacks; used by the livesdk and callsdk stand-ins. */
    public void leaveRoom(int id) {
        if (!inRoom || (id != -1 && id != roomId)) {
            return;
        }
        if (option != null && option.imSupport) {
            TIMManager.getInstance().quitGroup(groupId);
        }
        if (roomView != null) {
            roomView.clearUserView(false);
        }
        inRoom = false;
        roomId = 0;
        groupId = null;
        hostId = "";
        option = null;
        activeCameraId = -1;
        micOn = false;
        roomView = null;
    }
}

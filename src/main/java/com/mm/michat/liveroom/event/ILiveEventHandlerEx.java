/*
 * Relays ILiveEventHandler room callbacks to at most one LiveEventNotify listener held by a lazily
 * created shared instance. addListener replaces any earlier listener and removeListener clears it.
 * Each override passes its arguments through unchanged when a listener is set. With none set, the
 * callback is dropped, and only room creation success is logged either way.
 */
package com.mm.michat.liveroom.event;

import android.util.Log;

import com.mm.michat.liveroom.presenters.viewinface.LiveEventNotify;
import com.tencent.ilivesdk.listener.ILiveEventHandler;

/**
 * ILive回调实现类
 */

public class ILiveEventHandlerEx extends ILiveEventHandler {
    /**
     * Null until the first getInstance call.
     */
    public static ILiveEventHandlerEx instance = null;
    String TAG = this.getClass().getSimpleName();
    LiveEventNotify liveEventNotify;

    /**
     * Creates the instance on the first call and returns that same object afterwards, as long as
     * instance is not reassigned.
     */
    public static ILiveEventHandlerEx getInstance() {
        if (instance == null) {
            instance = new ILiveEventHandlerEx();
        }
        return instance;
    }

    /**
     * Only one listener is kept: a second call replaces the first, which then receives no further
     * callbacks.
     */
    public void addListener(LiveEventNotify liveEventNotify) {
        this.liveEventNotify = liveEventNotify;
    }

    /**
     * After this, every callback is ignored until addListener is called again.
     */
    public void removeListener() {
        if (liveEventNotify != null) {
            liveEventNotify = null;
        }
    }

    @Override
    public void onCreateRoomSuccess(int roomId, String groupId) {
        if (liveEventNotify != null) {
            liveEventNotify.onCreateRoomSuccess(roomId, groupId);
        }
        // Logged after forwarding, whether or not a listener exists; no other callback here writes
        // a log.
        Log.i(TAG, "onCreateRoomSuccess roomId|" + roomId + "|" + groupId);
    }

    @Override
    public void onCreateRoomFailed(int roomId, String groupId, int errCode, String errMsg) {
        if (liveEventNotify != null) {
            liveEventNotify.onCreateRoomFailed(roomId, groupId, errCode, errMsg);
        }
    }

    @Override
    public void onJoinRoomSuccess(int roomId, String groupId) {
        if (liveEventNotify != null) {
            liveEventNotify.onJoinRoomSuccess(roomId, groupId);
        }
    }

    @Override
    public void onJoinRoomFailed(int roomId, String groupId, int errCode, String errMsg) {
        if (liveEventNotify != null) {
            liveEventNotify.onJoinRoomFailed(roomId, groupId, errCode, errMsg);
        }
    }

    @Override
    public void onRoomMemberIn(int roomId, String groupId, String identifier) {
        if (liveEventNotify != null) {
            liveEventNotify.onRoomMemberIn(roomId, groupId, identifier);
        }
    }

    @Override
    public void onRoomMemberOut(int roomId, String groupId, String identifier) {
        if (liveEventNotify != null) {
            liveEventNotify.onRoomMemberOut(roomId, groupId, identifier);
        }
    }

    @Override
    public void onQuitRoomSuccess(int roomId, String groupId) {
        if (liveEventNotify != null) {
            liveEventNotify.onQuitRoomSuccess(roomId, groupId);
        }
    }

    @Override
    public void onQuitRoomFailed(int roomId, String groupId, int errCode, String errMsg) {
        if (liveEventNotify != null) {
            liveEventNotify.onQuitRoomFailed(roomId, groupId, errCode, errMsg);
        }
    }

    @Override
    public void onRoomDisconnected(int roomId, String groupId, int errCode, String errMsg) {
        if (liveEventNotify != null) {
            liveEventNotify.onRoomDisconnected(roomId, groupId, errCode, errMsg);
        }
    }

    @Override
    public void onGroupDisband(int roomId, String groupId) {
        if (liveEventNotify != null) {
            liveEventNotify.onGroupDisband(roomId, groupId);
        }
    }
}

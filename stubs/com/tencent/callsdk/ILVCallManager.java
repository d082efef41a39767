// Stand-in for Tencent iLive call SDK (media servers not rebuilt): calls kept in this JVM, answered through the listeners; the peer acts through the static entry points.
package com.tencent.callsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Calls of the logged-in user. The other party is never logged in to this JVM, so it acts
 * through the static entry points {@link #incomingCall}, {@link #peerAccept} and {@link #peerEnd}
 * (used by the API server stand-in or a test); an outgoing call nobody answers ends with
 * END_TIMEOUT. An established call is a room of ILiveRoomManager whose id is the call id.
 * Listeners run on the main thread.
 */
public class ILVCallManager {
    /** End results, as the app's call records read them. */
    public static final int END_CANCEL = 1;
    public static final int END_TIMEOUT = 2;
    public static final int END_REJECT = 3;
    public static final int END_HANGUP = 4;
    public static final int END_BUSY = 5;
    /** Answer for a call id that is not (or no longer) known. */
    public static final int ERR_NO_CALL = 8022;

    private static final ILVCallManager INSTANCE = new ILVCallManager();

    private final List<ILVCallListener> callListeners = new CopyOnWriteArrayList<>();
    private final List<ILVIncomingListener> incomingListeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, Call> calls = new HashMap<>();
    private ILVCallConfig config = new ILVCallConfig();
    private int nextCallId = 100001;
    private Handler mainHandler;

    /** One call in progress. */
    private static class Call {
        int id;
        String peer;
        int callType;
        boolean outgoing;
        boolean established;
        ILVCallOption option;
        Runnable timeout;
    }

    public static ILVCallManager getInstance() {
        return INSTANCE;
    }

    public int init(ILVCallConfig config) {
        if (config != null) {
            this.config = config;
        }
        return 0;
    }

    public void addCallListener(ILVCallListener listener) {
        if (listener != null && !callListeners.contains(listener)) {
            callListeners.add(listener);
        }
    }

    public void addIncomingListener(ILVIncomingListener listener) {
        if (listener != null && !incomingListeners.contains(listener)) {
            incomingListeners.add(listener);
        }
    }

    /** Calls peerId; returns the call id, or -1 without a peer or a logged-in user. */
    public int makeCall(String peerId, ILVCallOption option) {
        if (peerId == null || peerId.length() == 0 || TIMManager.getInstance().getLoginUser().length() == 0) {
            return -1;
        }
        Call call = newCall(peerId, option.callType, true, option);
        schedule(call, option.timeOutSeconds);
        return call.id;
    }

    /** Answers the incoming call callId; 0 when it is established (onCallEstablish follows). */
    public int acceptCall(int callId, ILVCallOption option) {
        Call call;
        synchronized (calls) {
            call = calls.get(callId);
            if (call == null || call.outgoing || call.established) {
                return ERR_NO_CALL;
            }
            option.setCallType(call.callType);
            call.option = option;
        }
        establish(call);
        return 0;
    }

    public int rejectCall(int callId) {
        synchronized (calls) {
            Call call = calls.get(callId);
            if (call == null || call.outgoing || call.established) {
                return ERR_NO_CALL;
            }
        }
        end(callId, END_REJECT, "Local Reject");
        return 0;
    }

    /** Ends callId: hang-up when established, else cancel (outgoing) or reject (incoming). */
    public int endCall(int callId) {
        Call call;
        synchronized (calls) {
            call = calls.get(callId);
        }
        if (call == null) {
            return ERR_NO_CALL;
        }
        if (call.established) {
            end(callId, END_HANGUP, "Local HangUp");
        } else if (call.outgoing) {
            end(callId, END_CANCEL, "Local Cancel");
        } else {
            end(callId, END_REJECT, "Local Reject");
        }
        return 0;
    }

    /** Answers the incoming call callId busy: it is dropped without any callback here. */
    public int responseLineBusy(int callId) {
        Call call;
        synchronized (calls) {
            call = calls.remove(callId);
        }
        if (call == null) {
            return ERR_NO_CALL;
        }
        cancelTimeout(call);
        return 0;
    }

    public int enableCamera(int cameraId, boolean enable) {
        return ILiveRoomManager.getInstance().enableCamera(cameraId, enable);
    }

    public int getCurCameraId() {
        return ILiveRoomManager.getInstance().getCurCameraId();
    }

    public int switchCamera(int cameraId) {
        return ILiveRoomManager.getInstance().switchCamera(cameraId);
    }

    public void onResume() {
        ILiveRoomManager.getInstance().onResume();
    }

    public void onPause() {
    }

    /**
     * Entry point for the other party (the API server stand-in or a test): sponsorId calls the
     * logged-in user; callType 1 voice, 2 video; notifDesc and userInfo as the caller's callTips
     * and customParam. The incoming listeners are told on the main thread. Returns the call id,
     * or -1 when nobody is logged in.
     */
    public static int incomingCall(String sponsorId, int callType, String notifDesc, String userInfo) {
        return INSTANCE.receive(sponsorId, callType, notifDesc, userInfo);
    }

    /** Entry point for the other party: it answers the outgoing call callId. */
    public static void peerAccept(int callId) {
        Call call;
        synchronized (INSTANCE.calls) {
            call = INSTANCE.calls.get(callId);
            if (call == null || !call.outgoing || call.established) {
                return;
            }
        }
        INSTANCE.establish(call);
    }

    /** Entry point for the other party: it ends call callId with endResult (END_*) and endInfo. */
    public static void peerEnd(int callId, int endResult, String endInfo) {
        INSTANCE.end(callId, endResult, endInfo);
    }

    private int receive(final String sponsorId, final int callType, String notifDesc, String userInfo) {
        if (TIMManager.getInstance().getLoginUser().length() == 0 || sponsorId == null) {
            return -1;
        }
        boolean busy;
        synchronized (calls) {
            busy = !calls.isEmpty();
        }
        ILVCallOption option = new ILVCallOption(sponsorId).setCallType(callType);
        final Call call = newCall(sponsorId, callType, false, option);
        if (busy && config.autoBusy) {
            responseLineBusy(call.id);
            return call.id;
        }
        schedule(call, option.timeOutSeconds);
        final ILVIncomingNotification notification =
                new ILVIncomingNotification(sponsorId, notifDesc, userInfo, System.currentTimeMillis() / 1000);
        post(new Runnable() {
            @Override
            public void run() {
                for (ILVIncomingListener listener : incomingListeners) {
                    listener.onNewIncomingCall(call.id, callType, notification);
                }
            }
        });
        return call.id;
    }

    private Call newCall(String peer, int callType, boolean outgoing, ILVCallOption option) {
        Call call = new Call();
        call.peer = peer;
        call.callType = callType;
        call.outgoing = outgoing;
        call.option = option;
        synchronized (calls) {
            call.id = nextCallId++;
            calls.put(call.id, call);
        }
        return call;
    }

    /** The call's room is entered (leaving any other room), then onCallEstablish. */
    private void establish(final Call call) {
        synchronized (calls) {
            call.established = true;
        }
        cancelTimeout(call);
        ILiveRoomManager room = ILiveRoomManager.getInstance();
        if (room.isEnterRoom() && room.getRoomId() != call.id) {
            room.leaveRoom(-1);
        }
        if (call.callType == 1) {
            call.option.autoCamera(false);
        }
        room.enterRoom(call.id, call.option, call.outgoing, null);
        AVRootView view = room.getRoomView();
        if (view != null && call.callType != 1) {
            view.renderVideoView(true, call.peer, 1, true);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (ILVCallListener listener : callListeners) {
                    listener.onCallEstablish(call.id);
                }
            }
        });
    }

    private void end(final int callId, final int endResult, final String endInfo) {
        Call call;
        synchronized (calls) {
            call = calls.remove(callId);
        }
        if (call == null) {
            return;
        }
        cancelTimeout(call);
        if (call.established) {
            ILiveRoomManager.getInstance().leaveRoom(callId);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (ILVCallListener listener : callListeners) {
                    listener.onCallEnd(callId, endResult, endInfo);
                }
            }
        });
    }

    /** An unanswered call ends with END_TIMEOUT after seconds. */
    private void schedule(final Call call, int seconds) {
        call.timeout = new Runnable() {
            @Override
            public void run() {
                boolean pending;
                synchronized (calls) {
                    pending = calls.get(call.id) == call && !call.established;
                }
                if (pending) {
                    end(call.id, END_TIMEOUT, "Timeout");
                }
            }
        };
        handler().postDelayed(call.timeout, seconds * 1000L);
    }

    private void cancelTimeout(Call call) {
        if (call.timeout != null) {
            handler().removeCallbacks(call.timeout);
        }
    }

    private void post(Runnable r) {
        handler().post(r);
    }

    private synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}

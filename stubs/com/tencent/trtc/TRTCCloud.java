// Stand-in for Tencent LiteAV TRTC SDK (served AAR holds only native device libraries): rooms kept in this JVM, no media.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Room client without media. enterRoom answers onEnterRoom, exitRoom answers onExitRoom. Remote users
 * are only the other TRTCCloud instances of this JVM that entered the same room id; they are told of
 * each other's entry, exit and audio/video availability. Callbacks arrive on the main looper.
 */
public class TRTCCloud {

    /** Room id -> instances inside it. */
    private static final Map<Integer, List<TRTCCloud>> ROOMS = new HashMap<>();
    private static TRTCCloud sInstance;

    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXDeviceManager deviceManager = new TXDeviceManager();

    private TRTCCloudListener listener;
    private TRTCCloudListener.TRTCAudioFrameListener audioFrameListener;
    private TRTCCloudListener.TRTCVideoFrameListener videoFrameListener;
    private TRTCCloudDef.TRTCVideoEncParam encParam;

    private String userId;
    private int roomId;
    private boolean inRoom;
    private boolean previewStarted;
    private boolean frontCamera = true;
    private boolean localVideoMuted;
    private boolean localAudioStarted;
    private boolean localAudioMuted;
    private int audioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;
    private int volumeIntervalMs;
    private int gSensorMode;
    private TXCloudVideoView localView;
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();

    TRTCCloud() {
    }

    /**
     * The context argument is ignored and no engine, camera or audio device is started; the
     * instance only keeps state in this JVM.
     */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    /** Drops the shared instance; the next sharedInstance() makes a new one (a second user in one JVM). */
    public static synchronized void destroySharedInstance() {
        // Only the reference is dropped: unlike the SDK, nothing is released, and an instance
        // still in a room stays in ROOMS until its own exitRoom runs.
        sInstance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener) {
        this.audioFrameListener = listener;
    }

    /** Kept only: no camera frames are produced, so the listener is never called. */
    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoFrameListener listener) {
        this.videoFrameListener = listener;
        return 0;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        this.encParam = param;
    }

    /**
     * Stored only: onUserVoiceVolume is never called here, whereas the SDK reports volumes at this
     * interval when it is positive.
     */
    public void enableAudioVolumeEvaluation(int intervalMs) {
        this.volumeIntervalMs = intervalMs;
    }

    /**
     * Stored and read back by getAudioRoute; no sound is moved between speaker and earpiece here.
     */
    public void setAudioRoute(int route) {
        this.audioRoute = route;
    }

    public void setGSensorMode(int mode) {
        this.gSensorMode = mode;
    }

    /** Enters params.roomId; answers onEnterRoom(0), or onEnterRoom(-1) without a user id. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        if (params == null || params.userId == null || params.userId.length() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onEnterRoom(-1);
                }
            });
            return;
        }
        final List<TRTCCloud> others;
        synchronized (ROOMS) {
            if (inRoom) {
                leaveRegistry();
            }
            userId = params.userId;
            roomId = params.roomId;
            inRoom = true;
            List<TRTCCloud> members = ROOMS.get(roomId);
            if (members == null) {
                members = new ArrayList<>();
                ROOMS.put(roomId, members);
            }
            others = new ArrayList<>(members);
            members.add(this);
        }
        final long start = System.currentTimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onEnterRoom(Math.max(0, System.currentTimeMillis() - start));
                for (TRTCCloud other : others) {
                    announce(other, TRTCCloud.this);
                    announce(TRTCCloud.this, other);
                }
            }
        });
    }

    /** Leaves the room; answers onExitRoom(0) and tells the others. */
    public void exitRoom() {
        final List<TRTCCloud> others;
        final String me;
        synchronized (ROOMS) {
            if (!inRoom) {
                others = new ArrayList<>();
            } else {
                others = leaveRegistry();
            }
            me = userId;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (TRTCCloud other : others) {
                    if (other.listener != null) other.listener.onRemoteUserLeaveRoom(me, 0);
                }
                if (listener != null) listener.onExitRoom(0);
            }
        });
    }

    /**
     * The view is only remembered; no camera opens and nothing is drawn into it, unlike the SDK,
     * which renders the preview there, so only the published-video state changes.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        this.localView = view;
        boolean was = publishesVideo();
        previewStarted = true;
        videoChanged(was);
    }

    public void stopLocalPreview() {
        boolean was = publishesVideo();
        previewStarted = false;
        localView = null;
        videoChanged(was);
    }

    public void muteLocalVideo(boolean mute) {
        boolean was = publishesVideo();
        localVideoMuted = mute;
        videoChanged(was);
    }

    public void startLocalAudio() {
        boolean was = publishesAudio();
        localAudioStarted = true;
        audioChanged(was);
    }

    public void stopLocalAudio() {
        boolean was = publishesAudio();
        localAudioStarted = false;
        audioChanged(was);
    }

    public void muteLocalAudio(boolean mute) {
        boolean was = publishesAudio();
        localAudioMuted = mute;
        audioChanged(was);
    }

    /**
     * Flips the flag only; no camera is switched.
     */
    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /**
     * Only recorded in remoteViews; no remote video is rendered into the view, as the SDK would
     * do.
     */
    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    public void stopAllRemoteView() {
        remoteViews.clear();
    }

    public void stopAllAudioEffects() {
    }

    /** No frames exist, so the answer is a null bitmap. */
    public void snapshotVideo(String userId, int streamType, final TRTCCloudListener.TRTCSnapshotListener listener) {
        if (listener == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSnapshotComplete(null);
            }
        });
    }

    // --- state read by tests and by the room logic ---

    public boolean isInRoom() {
        return inRoom;
    }

    public boolean isLocalPreviewStarted() {
        return previewStarted;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public int getAudioRoute() {
        return audioRoute;
    }

    private boolean publishesVideo() {
        return previewStarted && !localVideoMuted;
    }

    private boolean publishesAudio() {
        return localAudioStarted && !localAudioMuted;
    }

    /** Removes this instance from its room; returns the members left behind. */
    private List<TRTCCloud> leaveRegistry() {
        List<TRTCCloud> members = ROOMS.get(roomId);
        List<TRTCCloud> others = new ArrayList<>();
        if (members != null) {
            members.remove(this);
            others.addAll(members);
            if (members.isEmpty()) ROOMS.remove(roomId);
        }
        inRoom = false;
        return others;
    }

    private List<TRTCCloud> othersInRoom() {
        synchronized (ROOMS) {
            List<TRTCCloud> others = new ArrayList<>();
            List<TRTCCloud> members = inRoom ? ROOMS.get(roomId) : null;
            if (members != null) {
                for (TRTCCloud c : members) {
                    if (c != this) others.add(c);
                }
            }
            return others;
        }
    }

    /** Tells 'to' that 'who' is in the room, with its current audio/video state. */
    private static void announce(TRTCCloud to, TRTCCloud who) {
        if (to.listener == null) return;
        to.listener.onRemoteUserEnterRoom(who.userId);
        if (who.publishesVideo()) to.listener.onUserVideoAvailable(who.userId, true);
        if (who.publishesAudio()) to.listener.onUserAudioAvailable(who.userId, true);
    }

    private void videoChanged(boolean was) {
        final boolean now = publishesVideo();
        if (was == now) return;
        final String me = userId;
        for (final TRTCCloud other : othersInRoom()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (other.listener != null) other.listener.onUserVideoAvailable(me, now);
                }
            });
        }
    }

    private void audioChanged(boolean was) {
        final boolean now = publishesAudio();
        if (was == now) return;
        final String me = userId;
        for (final TRTCCloud other : othersInRoom()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (other.listener != null) other.listener.onUserAudioAvailable(me, now);
                }
            });
        }
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

// Stand-in for Zego LiveRoom SDK (not served): rooms, streams and messages kept in this JVM, no media.
package com.zego.zegoliveroom;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoEndJoinLiveCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoResponseCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoBigRoomMessageCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Live room client without media or server. Rooms are a static registry of the ZegoLiveRoom
 * instances of this JVM logged into the same room id: loginRoom answers with the streams the others
 * publish, startPublishing answers onPublishStateUpdate(0) and tells the others onStreamUpdated,
 * room messages reach the others' IZegoIMCallback, join-live requests reach an anchor instance.
 * Playing succeeds for a stream published in any room, by its id; the service's server side sends
 * custom commands to a room (sendCustomCommandAs). Callbacks arrive on the main looper.
 */
public class ZegoLiveRoom {

    /** onStreamUpdated types. */
    public static final int STREAM_ADDED = 2001;
    public static final int STREAM_DELETED = 2002;
    /** Error code for things this stand-in cannot do (unknown stream, no anchor, not logged in). */
    public static final int ERROR_NOT_AVAILABLE = -1;

    /**
     * Room membership lives in this static map, shared by every instance in the process and
     * guarded by its own monitor; the SDK keeps rooms on its servers, so here only instances in
     * this JVM can see each other, and they stay listed until they log out or log in elsewhere.
     */
    private static final Map<String, List<ZegoLiveRoom>> ROOMS = new HashMap<>();
    private static final Map<Integer, ZegoLiveRoom> JOIN_REQUESTS = new HashMap<>();
    private static int sNextSeq = 1;
    private static long sNextMessageId = 1;
    private static String sUserID = "";
    private static String sUserName = "";

    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoRoomCallback roomCallback;
    private IZegoIMCallback imCallback;
    private IZegoDeviceEventCallback deviceCallback;
    private IZegoResponseCallback joinLiveCallback;

    private String userID = "";
    private String userName = "";
    private String roomID;
    private int role;
    private boolean userStateUpdate;
    private ZegoStreamInfo publishing;
    private final Map<String, Object> playViews = new HashMap<>();

    private Object previewView;
    private boolean previewing;
    private boolean frontCam = true;
    private boolean micEnabled = true;
    private boolean cameraEnabled = true;
    private boolean videoPublishMuted;
    private boolean audioPublishMuted;
    private int captureVolume = 100;
    private ZegoAvConfig avConfig;

    public ZegoLiveRoom() {
    }

    /** Sets the user that instances logging in from now on act as. */
    public static void setUser(String userID, String userName) {
        sUserID = userID == null ? "" : userID;
        sUserName = userName == null ? "" : userName;
    }

    /**
     * Watermark settings are dropped because there is no video here; the SDK draws the image into
     * the preview and the published stream.
     */
    public static void setWaterMarkImagePath(String path) {
    }

    public static void setPreviewWaterMarkRect(Rect rect) {
    }

    public static void setPublishWaterMarkRect(Rect rect) {
    }

    // --- callbacks ---

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        imCallback = callback;
    }

    public void setZegoDeviceEventCallback(IZegoDeviceEventCallback callback) {
        deviceCallback = callback;
    }

    // --- room ---

    /** userStateUpdate on: this instance gets onUserUpdate when others join or leave. */
    public void setRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) {
        // audienceCreateRoom is ignored, so an audience member can open a room nobody is in yet,
        // whereas in the SDK this flag decides whether audience may create a room.
        this.userStateUpdate = userStateUpdate;
    }

    /** role: 1 anchor, 2 audience. Answers with the streams the others in the room publish. */
    public boolean loginRoom(String roomID, int role, final IZegoLoginCompletionCallback callback) {
        // Apart from a null room id, login cannot fail here, unlike the SDK, which logs in through
        // its server and can answer with an error code; the member list is copied before this
        // instance is added, so the streams reported come only from the others.
        if (roomID == null) return false;
        final List<ZegoLiveRoom> others;
        synchronized (ROOMS) {
            leaveRegistry();
            this.roomID = roomID;
            this.role = role;
            this.userID = sUserID;
            this.userName = sUserName;
            List<ZegoLiveRoom> members = ROOMS.get(roomID);
            if (members == null) {
                members = new ArrayList<>();
                ROOMS.put(roomID, members);
            }
            others = new ArrayList<>(members);
            members.add(this);
        }
        final List<ZegoStreamInfo> streams = new ArrayList<>();
        for (ZegoLiveRoom other : others) {
            if (other.publishing != null) streams.add(other.publishing);
        }
        final ZegoUserState joined = userState(1);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoginCompletion(0, streams.toArray(new ZegoStreamInfo[0]));
                }
                for (ZegoLiveRoom other : others) {
                    other.deliverUserState(joined);
                }
            }
        });
        return true;
    }

    /** Leaves the room; the others see this user leave and its stream deleted. */
    public boolean logoutRoom() {
        final List<ZegoLiveRoom> others;
        final ZegoStreamInfo stream;
        final String room;
        final ZegoUserState left = userState(2);
        synchronized (ROOMS) {
            if (roomID == null) return true;
            room = roomID;
            stream = publishing;
            publishing = null;
            others = leaveRegistry();
        }
        playViews.clear();
        post(new Runnable() {
            @Override
            public void run() {
                for (ZegoLiveRoom other : others) {
                    if (stream != null && other.roomCallback != null) {
                        other.roomCallback.onStreamUpdated(STREAM_DELETED, new ZegoStreamInfo[]{stream}, room);
                    }
                    other.deliverUserState(left);
                }
            }
        });
        return true;
    }

    /** Releases the engine: leaves the room and drops the callbacks. */
    public boolean unInitSDK() {
        logoutRoom();
        publisherCallback = null;
        playerCallback = null;
        roomCallback = null;
        imCallback = null;
        deviceCallback = null;
        return true;
    }

    // --- preview and capture settings (kept only) ---

    public boolean setPreviewView(Object view) {
        previewView = view;
        return true;
    }

    public boolean startPreview() {
        previewing = true;
        return true;
    }

    public boolean stopPreview() {
        previewing = false;
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        return true;
    }

    public boolean setFrontCam(boolean front) {
        frontCam = front;
        return true;
    }

    public boolean setVideoMirrorMode(int mode, int channelIndex) {
        return true;
    }

    public boolean setAppOrientation(int rotation) {
        return true;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        avConfig = config;
        return true;
    }

    public void enableTrafficControl(int properties, boolean enable) {
    }

    public void setAudioChannelCount(int count) {
    }

    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        return true;
    }

    public boolean enableCamera(boolean enable) {
        cameraEnabled = enable;
        return true;
    }

    public int muteVideoPublish(boolean mute) {
        videoPublishMuted = mute;
        return 0;
    }

    public int muteAudioPublish(boolean mute) {
        audioPublishMuted = mute;
        return 0;
    }

    public boolean setCaptureVolume(int volume) {
        captureVolume = volume;
        return true;
    }

    public void pauseModule(int moduleType) {
    }

    public void resumeModule(int moduleType) {
    }

    // --- publishing ---

    /** Publishes streamID in the room: onPublishStateUpdate(0), and the others get onStreamUpdated(2001). */
    public boolean startPublishing(final String streamID, String title, int flag) {
        if (roomID == null || streamID == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (publisherCallback != null) publisherCallback.onPublishStateUpdate(ERROR_NOT_AVAILABLE, streamID, new HashMap<String, Object>());
                }
            });
            return false;
        }
        // title and flag are not used, and nothing is captured or sent: the stream exists only as
        // this registry entry, which other instances in this JVM can see and play, unlike the SDK,
        // which publishes media to its servers.
        final ZegoStreamInfo stream = new ZegoStreamInfo();
        stream.userID = userID;
        stream.userName = userName;
        stream.streamID = streamID;
        stream.extraInfo = "";
        publishing = stream;
        final String room = roomID;
        final List<ZegoLiveRoom> others = othersInRoom();
        post(new Runnable() {
            @Override
            public void run() {
                if (publisherCallback != null) {
                    HashMap<String, Object> info = new HashMap<>();
                    info.put("streamID", streamID);
                    publisherCallback.onPublishStateUpdate(0, streamID, info);
                }
                for (ZegoLiveRoom other : others) {
                    if (other.roomCallback != null) other.roomCallback.onStreamUpdated(STREAM_ADDED, new ZegoStreamInfo[]{stream}, room);
                }
            }
        });
        return true;
    }

    /** Stops publishing; the others get onStreamUpdated(2002). */
    public boolean stopPublishing() {
        final ZegoStreamInfo stream = publishing;
        publishing = null;
        if (stream == null) return true;
        final String room = roomID;
        final List<ZegoLiveRoom> others = othersInRoom();
        post(new Runnable() {
            @Override
            public void run() {
                for (ZegoLiveRoom other : others) {
                    if (other.roomCallback != null) other.roomCallback.onStreamUpdated(STREAM_DELETED, new ZegoStreamInfo[]{stream}, room);
                }
            }
        });
        return true;
    }

    /** Changes the extra info of the published stream; the others get onStreamExtraInfoUpdated. */
    public boolean updateStreamExtraInfo(String extraInfo) {
        final ZegoStreamInfo stream = publishing;
        if (stream == null) return false;
        stream.extraInfo = extraInfo;
        final String room = roomID;
        final List<ZegoLiveRoom> others = othersInRoom();
        post(new Runnable() {
            @Override
            public void run() {
                for (ZegoLiveRoom other : others) {
                    if (other.roomCallback != null) other.roomCallback.onStreamExtraInfoUpdated(new ZegoStreamInfo[]{stream}, room);
                }
            }
        });
        return true;
    }

    // --- playing ---

    public boolean startPlayingStream(String streamID, Object view) {
        return startPlayingStream(streamID, view, null);
    }

    /** onPlayStateUpdate(0) if streamID is published in any room, else ERROR_NOT_AVAILABLE. */
    public boolean startPlayingStream(final String streamID, Object view, ZegoStreamExtraPlayInfo info) {
        if (streamID == null) return false;
        // The view is only remembered for updatePlayView and is never drawn into, and the extra
        // play info is ignored; the outcome is fixed when this is called, so a stream published
        // afterwards does not change an earlier ERROR_NOT_AVAILABLE.
        playViews.put(streamID, view);
        final int state = isPublished(streamID) ? 0 : ERROR_NOT_AVAILABLE;
        post(new Runnable() {
            @Override
            public void run() {
                if (playerCallback != null) playerCallback.onPlayStateUpdate(state, streamID);
            }
        });
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        playViews.remove(streamID);
        return true;
    }

    public boolean updatePlayView(String streamID, Object view) {
        if (!playViews.containsKey(streamID)) return false;
        playViews.put(streamID, view);
        return true;
    }

    public boolean setViewMode(int mode, String streamID) {
        return true;
    }

    public boolean setViewRotation(int rotation, String streamID) {
        return true;
    }

    // --- messages ---

    /** Delivers the message to the other instances in the room; answers errorCode 0, or -1 when not logged in. */
    public boolean sendRoomMessage(int type, int category, String content, final IZegoRoomMessageCallback callback) {
        final String room = roomID;
        final long id;
        synchronized (ROOMS) {
            // Room and big-room messages draw their ids from the same counter, so the ids are
            // unique across both kinds within the process.
            id = sNextMessageId++;
        }
        final ZegoRoomMessage msg = new ZegoRoomMessage();
        msg.fromUserID = userID;
        msg.fromUserName = userName;
        msg.messageID = id;
        msg.content = content;
        msg.messageType = type;
        msg.messageCategory = category;
        final List<ZegoLiveRoom> others = othersInRoom();
        post(new Runnable() {
            @Override
            public void run() {
                if (room != null) {
                    for (ZegoLiveRoom other : others) {
                        if (other.imCallback != null) other.imCallback.onRecvRoomMessage(room, new ZegoRoomMessage[]{msg});
                    }
                }
                if (callback != null) callback.onSendRoomMessage(room == null ? ERROR_NOT_AVAILABLE : 0, room, id);
            }
        });
        return room != null;
    }

    /** As sendRoomMessage, through onRecvBigRoomMessage. */
    public boolean sendBigRoomMessage(int type, int category, String content, final IZegoBigRoomMessageCallback callback) {
        final String room = roomID;
        final String id;
        synchronized (ROOMS) {
            id = String.valueOf(sNextMessageId++);
        }
        final ZegoBigRoomMessage msg = new ZegoBigRoomMessage();
        msg.fromUserID = userID;
        msg.fromUserName = userName;
        msg.messageID = id;
        msg.content = content;
        msg.messageType = type;
        msg.messageCategory = category;
        final List<ZegoLiveRoom> others = othersInRoom();
        post(new Runnable() {
            @Override
            public void run() {
                if (room != null) {
                    for (ZegoLiveRoom other : others) {
                        if (other.imCallback != null) other.imCallback.onRecvBigRoomMessage(room, new ZegoBigRoomMessage[]{msg});
                    }
                }
                if (callback != null) callback.onSendBigRoomMessage(room == null ? ERROR_NOT_AVAILABLE : 0, room, id);
            }
        });
        return room != null;
    }

    // --- join live ---

    /** Asks the anchor instance of the room (onJoinLiveRequest); without one the answer is ERROR_NOT_AVAILABLE. */
    public boolean requestJoinLive(final IZegoResponseCallback callback) {
        ZegoLiveRoom anchor = null;
        // The request goes to the first other instance in the room that logged in as role 1 and
        // has a publisher callback set; a matching instance in another room or another process is
        // never reached, unlike the SDK, which relays through its server.
        for (ZegoLiveRoom other : othersInRoom()) {
            if (other.role == 1 && other.publisherCallback != null) {
                anchor = other;
                break;
            }
        }
        if (anchor == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onResponse(ERROR_NOT_AVAILABLE, "", "");
                }
            });
            return false;
        }
        final int seq;
        synchronized (ROOMS) {
            seq = sNextSeq++;
            JOIN_REQUESTS.put(seq, this);
        }
        joinLiveCallback = callback;
        final ZegoLiveRoom target = anchor;
        final String room = roomID;
        post(new Runnable() {
            @Override
            public void run() {
                if (target.publisherCallback != null) target.publisherCallback.onJoinLiveRequest(seq, userID, userName, room);
            }
        });
        return true;
    }

    /** Answers the request seq; rspResult goes to the requester's onResponse (0 = agreed). */
    public boolean respondJoinLiveReq(int seq, final int rspResult) {
        final ZegoLiveRoom requester;
        synchronized (ROOMS) {
            requester = JOIN_REQUESTS.remove(seq);
        }
        if (requester == null) return false;
        final IZegoResponseCallback cb = requester.joinLiveCallback;
        requester.joinLiveCallback = null;
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) cb.onResponse(rspResult, userID, userName);
            }
        });
        return true;
    }

    /** Tells toUserID's instance in the room (onRecvEndJoinLiveCommand) and answers onEndJoinLive(0). */
    public boolean endJoinLive(String toUserID, final IZegoEndJoinLiveCallback callback) {
        final String room = roomID;
        final List<ZegoLiveRoom> targets = new ArrayList<>();
        for (ZegoLiveRoom other : othersInRoom()) {
            if (other.userID != null && other.userID.equals(toUserID)) targets.add(other);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (ZegoLiveRoom t : targets) {
                    if (t.playerCallback != null) t.playerCallback.onRecvEndJoinLiveCommand(userID, userName, room);
                }
                if (callback != null) callback.onEndJoinLive(room == null ? ERROR_NOT_AVAILABLE : 0, room);
            }
        });
        return true;
    }

    // --- state read by tests ---

    public String getRoomID() {
        return roomID;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isPublishing() {
        return publishing != null;
    }

    // --- registry helpers ---

    private static boolean isPublished(String streamID) {
        synchronized (ROOMS) {
            for (List<ZegoLiveRoom> members : ROOMS.values()) {
                for (ZegoLiveRoom r : members) {
                    if (r.publishing != null && streamID.equals(r.publishing.streamID)) return true;
                }
            }
        }
        return false;
    }

    /**
     * Entry point for the service's server side (the API server stand-in): a custom command from fromUserID to every
     * instance logged into roomID, through onRecvCustomCommand.
     */
    public static void sendCustomCommandAs(final String fromUserID, final String roomID, final String content) {
        final List<ZegoLiveRoom> members;
        synchronized (ROOMS) {
            members = ROOMS.containsKey(roomID) ? new ArrayList<>(ROOMS.get(roomID)) : new ArrayList<ZegoLiveRoom>();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ZegoLiveRoom r : members) {
                    if (r.roomCallback != null) r.roomCallback.onRecvCustomCommand(fromUserID, "", content, roomID);
                }
            }
        });
    }

    private List<ZegoLiveRoom> othersInRoom() {
        synchronized (ROOMS) {
            List<ZegoLiveRoom> others = new ArrayList<>();
            List<ZegoLiveRoom> members = roomID == null ? null : ROOMS.get(roomID);
            if (members != null) {
                for (ZegoLiveRoom r : members) {
                    if (r != this) others.add(r);
                }
            }
            return others;
        }
    }

    /** Call with ROOMS held. */
    private List<ZegoLiveRoom> leaveRegistry() {
        List<ZegoLiveRoom> others = new ArrayList<>();
        if (roomID != null) {
            List<ZegoLiveRoom> members = ROOMS.get(roomID);
            if (members != null) {
                members.remove(this);
                others.addAll(members);
                if (members.isEmpty()) ROOMS.remove(roomID);
            }
        }
        roomID = null;
        return others;
    }

    private ZegoUserState userState(int updateFlag) {
        ZegoUserState s = new ZegoUserState();
        s.userID = userID;
        s.userName = userName;
        s.roomRole = role;
        s.updateFlag = updateFlag;
        return s;
    }

    private void deliverUserState(ZegoUserState state) {
        if (userStateUpdate && imCallback != null) {
            imCallback.onUserUpdate(new ZegoUserState[]{state}, 2);
        }
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

/*
 * Runs one-to-one and group video calls over a shared TRTCCloud room, with call signalling sent as
 * custom IM messages. An incoming signal enters through getCallMessage, is parsed into a CallModel
 * and dispatched by action code in handleCallModel. Outgoing calls run call or groupCall, then
 * internalCall and enterTRTCRoom; the invitations themselves go out from the onEnterRoom callback.
 * One mutable call state is shared by UI calls, IM callbacks, SDK callbacks and main-looper
 * timeout runnables: the current CallModel, the invited and in-room user sets, the flags and the
 * per-user timeouts. stopCall resets that state, and TRTCInteralListenerManager fans each event
 * out to registered UI listeners.
 */
package com.mm.michat.trtc.callvideo.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.EGL14;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.faceunity.nama.FURenderer;
import com.faceunity.nama.module.StickerModule;
import com.faceunity.nama.utils.CameraUtils;
import com.faceunity.nama.utils.ThreadHelper;
import com.faceunity.ui.MyBeautyControlView;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.service.CallHeartTimer;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.trtc.model.CallModel;
import com.mm.michat.trtc.utils.CallSignal;
import com.mm.michat.trtc.utils.Constents;
import com.mm.michat.trtc.utils.NSFWUtils;
import com.mm.michat.trtc.utils.Utils;
import com.mm.michat.utils.CallVideoUtils;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.VoiceInVideoRecogUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMValueCallBack;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 腾讯云音视频 实现类
 */
public class TRTCVideoCallImpl implements ITRTCVideoCall, SensorEventListener {
    private static final String TAG = "TRTCVideoCallImpl";

    // 单例类
    private static ITRTCVideoCall sITRTCVideoCall;

    /**
     * Fans call events out to every registered UI listener; it is created in the constructor and
     * never replaced.
     */
    private TRTCInteralListenerManager mTRTCInteralListenerManager;
    public TRTCCloud mTRTCCloud;
    private TXDeviceManager mTxDeviceManager;
    private TIMManager mTIMManager;
    private int mSdkAppId;
    private final Context mContext;
    private String mCurUserId = "";
    private String mCurUserSig;
    /**
     * Users invited but not yet in the room. Entries leave when a user enters, rejects, is busy or
     * times out, and hangup or cancel signals are sent to whoever remains.
     */
    private List<String> mCurInvitedList = new ArrayList<>();
    /**
     * Remote users currently in the TRTC room; groupHangup sends the group hangup only when this
     * set is empty.
     */
    private Set<String> mCurRoomUserSet = new HashSet<>();
    /**
     * Pending no-answer runnables keyed by user id, so removeInvitedTimeoutCallBack can cancel one
     * user's timeout when that user answers or leaves.
     */
    private Map<String, Runnable> mTimeoutMap = new HashMap<>();
    private Handler mTimeoutHandler;
    /**
     * Set by accept and reject; the incoming-ring timeout posted in handleDialing ends the call
     * only while this is still false.
     */
    private boolean mIsRespSponsor = false;
    private String mCurGroupId = "";
    private CallModel mCurrCallModel = new CallModel();
    /**
     * Records each incoming call by room id when the invite is accepted for ringing.
     */
    private SparseArray<CallModel> mIncomingMap = new SparseArray<>();
    /**
     * Cancel signals by room id; kept across calls so an invite or accept for an already cancelled
     * room is dropped.
     */
    private SparseArray<CallModel> mCancelCallMap = new SparseArray<>();
    /**
     * Read once from Utils in the constructor; only the value 1 turns on local audio recording
     * when a remote user joins.
     */
    private int audioRecordListenType = -1;//声音录播标志位
    private boolean isOpenCamera = false;
    private boolean isOnCalling = false;
    private boolean mIsInRoom = false;
    private boolean isTalking = false;

    /**
     * Set through setUIParam; it picks the credentials in enterTRTCRoom and the signal that
     * onEnterRoom sends.
     */
    private int isCalled = -1;//呼叫方还是被叫方 0 ：被叫 1：呼叫
    private String friendId = "";//当前通话的好友ID

    /**
     * No-answer timeout for the match-video scene (15 s); other scenes use TIME_OUT_COUNT, 45 s.
     */
    private static final long MATCH_TIME_OUT_COUNT = 15 * 1000;
    private static final long TIME_OUT_COUNT = 45 * 1000;

    private boolean mIsUseFrontCamera;

     private TXCloudVideoView localVideoView;
     /**
      * Set when the SDK reports an error or a failed room entry; internalCall then returns -5.
      * stopCall clears it.
      */
     private boolean system_error = false;

     /**
      * Snapshots scored over the threshold in the current call; it is reset to zero in exitRoom
      * and after the call is ended for it.
      */
     private int nsfw_count = 0;
    private MyBeautyControlView mTRTCBeautyPanel = null;

    /**
     * Grabs the shared TRTC and IM singletons. The handler uses the main looper, so every timeout
     * runnable runs on the UI thread.
     */
    public TRTCVideoCallImpl(Context context) {
        mContext = context;
        mTIMManager = TIMManager.getInstance();
        mTRTCCloud = TRTCCloud.sharedInstance(context);
        mTxDeviceManager = mTRTCCloud.getDeviceManager();
        mTRTCInteralListenerManager = new TRTCInteralListenerManager();
        mTimeoutHandler = new Handler(Looper.getMainLooper());
        audioRecordListenType = Utils.getAudioListenType();
    }

    /**
     * The context passed on the first call is kept for the instance's lifetime; later arguments
     * are ignored until destroySharedInstance runs.
     */
    public static ITRTCVideoCall sharedInstance(Context context) {
        synchronized (TRTCVideoCallImpl.class) {
            if (sITRTCVideoCall == null) {
                sITRTCVideoCall = new TRTCVideoCallImpl(context);
            }
            return sITRTCVideoCall;
        }
    }

    /**
     * 销毁单例
     */
    public static void destroySharedInstance() {
        // destroy runs before the reference is cleared, so the next sharedInstance builds a fresh
        // object with empty call state.
        synchronized (TRTCVideoCallImpl.class) {
            if (sITRTCVideoCall != null) {
                sITRTCVideoCall.destroy();
                sITRTCVideoCall = null;
            }
        }
    }


    /**
     * 本地声音录制
     */
    void registerLocalAudioListen() {
        // Only onCapturedRawAudioFrame does work; each microphone frame is written to file for the
        // current room while isTalking is true, so frames after a remote user leaves are skipped.
        if (mTRTCCloud != null) {
            mTRTCCloud.setAudioFrameListener(new TRTCCloudListener.TRTCAudioFrameListener() {
                @Override
                public void onCapturedRawAudioFrame(TRTCCloudDef.TRTCAudioFrame frame) {
                    KLog.d("本地麦克风采集到的音频数据回调");

                    if (isTalking) {
                        KLog.d("本地麦克风采集到的音频数据回调22");
                        VoiceInVideoRecogUtils.getInstance().TRTCWriteAudioDataToFile(frame,
                                Constents.TRTC_CALL_DURATION, friendId, isCalled, mCurrCallModel.aVRoomID);
                    }
                }

                @Override
                public void onLocalProcessedAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {

                }

                @Override
                public void onRemoteUserAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame, String s) {

                }

                @Override
                public void onMixedPlayAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {


                }

                @Override
                public void onMixedAllAudioFrame(TRTCCloudDef.TRTCAudioFrame trtcAudioFrame) {

                }
            });
        }
    }

    /**
     * Marks the line busy; call, internalCall and handleDialing check this flag to refuse or
     * answer busy.
     */
    private void startCall() {
        isOnCalling = true;
    }

    /**
     * Returns every piece of call state to idle: it stops the heartbeat and notification for the
     * current room, resets the model in place, clears the flags and user lists, drops all pending
     * timeouts, stops ringing and closes audio recording. mCancelCallMap and mIncomingMap are left
     * as they are.
     */
    private void stopCall() {
        KLog.d("CallHeartTimer","stopHeartService");
        if (mCurrCallModel == null) {
            mCurrCallModel = new CallModel();
        } else {
            CallHeartTimer.getInstance().stopHeartTimer(mCurrCallModel.aVRoomID);
            CallVideoUtils.getInstance();
            CallVideoUtils.clearNotification(mCurrCallModel.aVRoomID);
            mCurrCallModel.reset();
        }
        isCalled = -1;
        friendId = "";
        system_error = false;
        isOnCalling = false;
        mIsInRoom = false;
        isTalking = false;
        mCurInvitedList.clear();
        mCurRoomUserSet.clear();
        mIsRespSponsor = false;
        mCurGroupId = "";
        // Drops every pending ring and invite timeout in one go, with their map entries.
        mTimeoutHandler.removeCallbacksAndMessages(null);
        mTimeoutMap.clear();
        Utils.closeCallRing();
        Constents.isShowFloatWindow = false;
        MiChatApplication.call_status = 0;

        VoiceInVideoRecogUtils.getInstance().TRTCClose(audioRecordListenType);
    }

    @Override
    public void init() {

    }

    /**
     * Handles an invite (action 129). For the room already in progress it only syncs the invitee
     * list and adds timeouts for new users. If the line is busy and this user is a target, it
     * replies 135. When idle it adopts the model, copies its video and NSFW settings into
     * Constents, notifies listeners, rings and starts a ring timeout; any other state replies 135.
     */
    private void handleDialing(CallModel callModel, String from, long timeout) {
        if (callModel.aVRoomID == mCurrCallModel.aVRoomID) {
            mCurInvitedList = callModel.targets;
            for (String userId : mCurInvitedList) {
                if (!mTimeoutMap.containsKey(userId)) {
                    Log.d(TAG, "同步列表:" + userId);
                    addInviteTimeoutCallback(userId, callModel.aVRoomID, mCurGroupId, timeout);
                }
            }
            if (mTRTCInteralListenerManager != null) {
                mTRTCInteralListenerManager.onGroupCallInviteeListUpdate(mCurInvitedList);
            }
            return;
        }

        if (isOnCalling && callModel.targets.contains(mCurUserId)) {//busy
            sendModel(from, 135, callModel);
            return;
        }


        if (mCurrCallModel.aVRoomID <= 0 && MiChatApplication.call_status == 0) {
            // A group invite that does not list this user is ignored rather than answered busy.
            if (!TextUtils.isEmpty(callModel.imGroupID) && !callModel.targets.contains(mCurUserId)) {//忽略群消息
                return;
            }
            // Skips the invite when a cancel from the same sender for this room already arrived,
            // because messages can be delivered out of order.
            CallModel cancelCall = mCancelCallMap.get(callModel.aVRoomID);
            if (cancelCall != null && cancelCall.sender.equals(callModel.sender)) {
                return;
            }

            mCurGroupId = callModel.imGroupID;
            // Removes this user from the targets, so onInvited gets only the other participants.
            callModel.targets.remove(mCurUserId);
            List<String> userIdList = callModel.targets;

            if (!TextUtils.isEmpty(mCurGroupId)) {
                mCurInvitedList.addAll(callModel.targets);
                for (String userId : mCurInvitedList) {
                    addInviteTimeoutCallback(userId, callModel.aVRoomID, mCurGroupId, TIME_OUT_COUNT);
                }
            }
            startCall();

            mCurrCallModel = callModel;

            Log.i(TAG, "handleDialing r =|" + mCurrCallModel.video_resolution + "|f =" + mCurrCallModel.video_fps + "|b=" + mCurrCallModel.video_bitrate);
            Constents.TRTC_VIDEO_RESOLUTION = mCurrCallModel.video_resolution;
            Constents.TRTC_VIDEO_FPS = mCurrCallModel.video_fps;
            Constents.TRTC_VIDEO_BITRATE = mCurrCallModel.video_bitrate;
            Constents.customCamearData = (mCurrCallModel.custom_camera_data == 1 ? true : false);
            KLog.d("BEAUTYTEST", "Constents.customCamearData");
            // The Constents values set above are what enterTRTCRoom later reads for the encoder,
            // which is why they are copied before the call is accepted.
            CallSignal.verifyTRTCParam();

            Constents.NSFW_CHECK_PERIOD = mCurrCallModel.nsfw_check_period;
            Constents.NSFW_SEX_MAX_NUM = mCurrCallModel.nsfw_sex_num;
            Constents.NSFW_MIN_VERSION_NUM = mCurrCallModel.nsfw_min_version_num;
            Constents.NSFW_MIN_SEX_SCORE = mCurrCallModel.nsfw_min_sex_score;

            CallSignal.verifyNSFWParam();

            if (mTRTCInteralListenerManager != null) {
                mTRTCInteralListenerManager.onInvited(from, userIdList, !TextUtils.isEmpty(mCurGroupId), mCurrCallModel.callType, mCurrCallModel);
                Utils.incomingRing();

                MiChatApplication.call_status = mCurrCallModel.callType;
                mIncomingMap.put(mCurrCallModel.aVRoomID, mCurrCallModel);
                // Ring timeout. The runnable is posted without a token, so stopCall's
                // removeCallbacksAndMessages(null) cancels it when the call ends first.
                mTimeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!mIsRespSponsor) {
                            if (mTRTCInteralListenerManager != null) {
                                mTRTCInteralListenerManager.onCallingTimeout(friendId, mCurrCallModel.aVRoomID);
                            }
                            stopCall();
                        }
                    }
                }, timeout);

                EventBus.getDefault().post(new LiveTakeTwoCloseEvent(from, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
            }
        } else {
            sendModel(from, 135, callModel);
            WriteLogFileUtil.writeMessageLogToSD(TAG, "handleDialing busy : aVRoomID " + mCurrCallModel.aVRoomID);
        }
    }

    private void handleCallModel(CallModel callModel, TIMMessage msg, ChatMessage chatMessage) {
        String from = msg.getSender();

        // The stored difference between server and local clocks is in seconds; -98765L marks it as
        // missing, and then the local clock is used alone.
        long tx_timestamp = new SPUtil(SPUtil.SPNAME_COMMON).getLong("KEY_TX_TIMESTAMP_DIFFERENCE", -98765L);
        long currentSec;
        if (tx_timestamp != -98765L) {
            currentSec = (System.currentTimeMillis() / 1000L) + tx_timestamp;
        } else {
            currentSec = System.currentTimeMillis() / 1000L;
        }



        // Milliseconds of ringing left, counted from when the message was sent. Example: local
        // clock 1000 s, stored difference 5, message timestamp 995 gives an age of 10 s, so 45000
        // - 10000 = 35000 ms.
        long timeout = TIME_OUT_COUNT - (currentSec - msg.timestamp()) * 1000;

        Log.d(TAG, "handleCallModel: " + callModel.toString()+" sender:"+msg.getSender()+"tx_timestamp "+tx_timestamp);

        // Only 129 can start a call; every other action acts only when its room id matches the
        // current call, except the cancel and timeout bookkeeping.
        switch (callModel.userAction) {
            case 129://发起正在呼叫的命令
            {
                if (!checkCallTimeout(msg, currentSec)) {
                    handleDialing(callModel, from, timeout);
                } else {
                    Log.i(TAG, "信令已经超时  过期信令");
                }
            }
            break;
            case 131://取消呼叫
                // The cancel is recorded before the room check, so a late or repeated invite for
                // this room is dropped by handleDialing and enterTRTCRoom returns -6.
                mCancelCallMap.put(callModel.aVRoomID, callModel);
                if (mCurrCallModel.aVRoomID == callModel.aVRoomID) {
                    stopCall();
                    if (mTRTCInteralListenerManager != null) {
                        mTRTCInteralListenerManager.onCallingCancel(from, callModel.aVRoomID);
                    }
                }
                if (isCalled == 0) {
                    CallVideoUtils.clearNotification(callModel.aVRoomID);
                }
                Utils.TRTCMissCallRecord(chatMessage);
                break;
            case 132://呼叫超时
                if (mCurrCallModel.aVRoomID == callModel.aVRoomID) {
                    stopCall();
                    if (mTRTCInteralListenerManager != null) {
                        mTRTCInteralListenerManager.onCallingTimeout(from, callModel.aVRoomID);
                    }
                }
                if (isCalled == 0) {
                    CallVideoUtils.clearNotification(callModel.aVRoomID);
                }
                KLog.d("TRTCMissCallRecord");
                Utils.TRTCMissCallRecord(chatMessage);
                break;
            case 133://拒绝接听
                if (mCurrCallModel.aVRoomID == callModel.aVRoomID) {
                    KLog.d("VIDEO_CALL_ACTION_REJECT---133");
                    mCurInvitedList.remove(from);
                    exitRoom();
                    stopCall();
                    if (mTRTCInteralListenerManager != null) {
                        mTRTCInteralListenerManager.onReject(from, callModel.aVRoomID);
                    }
                }
                break;
            case 135://忙线中
                if (mCurrCallModel.aVRoomID == callModel.aVRoomID) {
                    KLog.d("VIDEO_CALL_ACTION_LINE_BUSY---135");
                    mCurInvitedList.remove(from);
                    exitRoom();
                    stopCall();
                    if (mTRTCInteralListenerManager != null) {
                        mTRTCInteralListenerManager.onLineBusy(from, callModel.aVRoomID);
                    }
                }
                break;
            case 134://挂断
                if (mCurrCallModel.aVRoomID == callModel.aVRoomID) {
                    exitRoom();
                    stopCall();
                    if (mTRTCInteralListenerManager != null) {
                        mTRTCInteralListenerManager.onCallEnd(callModel.aVRoomID, 3, "Remote Cancel");
                    }
                }
                break;
        }
        // Any answer from a user in the current room stops that user's no-answer timer; invites
        // are skipped because handleDialing sets up its own timers.
        if (callModel.aVRoomID == mCurrCallModel.aVRoomID && callModel.userAction != 129) {
            removeInvitedTimeoutCallBack(from);
        }
    }

    /**
     * A signal counts as expired only when its age is strictly over 45 s. At exactly 45 s it is
     * still handled, and handleDialing then receives a timeout of 0.
     */
    private boolean checkCallTimeout(TIMMessage msg, long currentSec) {
        long ageMillis = (currentSec - msg.timestamp()) * 1000;
        boolean isTimeOut = (TIME_OUT_COUNT < ageMillis);
        return isTimeOut;
    }

    /**
     * Posts a one-shot runnable that ends the whole call when userId has not answered in time. If
     * the current room changed meanwhile it does nothing. Only one-to-one calls send the 132
     * signal; group calls just drop the user and end locally with mode 1.
     */
    private void addInviteTimeoutCallback(final String userId, final int callId, final String groupId, long timeout) {
        Runnable timeoutCallback = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "timeout runnable:" + userId + " callid:" + callId);
                if (mCurrCallModel == null || mCurrCallModel.aVRoomID != callId) {
                    return;
                }
                if (TextUtils.isEmpty(groupId)) {
                    sendModel(userId, 132, mCurrCallModel);
                }
                if (mTRTCInteralListenerManager != null) {
                    mTRTCInteralListenerManager.onNoResp(userId, callId);
                }
                Log.d(TAG, userId + " no response");
                mCurInvitedList.remove(userId);
                removeInvitedTimeoutCallBack(userId);
                preExitRoom( 1, "Call Timeout");
            }
        };
        mTimeoutMap.put(userId, timeoutCallback);
        mTimeoutHandler.postDelayed(timeoutCallback, timeout);
    }

    /**
     * Removes the user's entry and unposts its runnable; a user with no entry is a no-op.
     */
    private void removeInvitedTimeoutCallBack(String userId) {
        Runnable callback = mTimeoutMap.remove(userId);
        if (callback != null) {
            mTimeoutHandler.removeCallbacks(callback);
        }
    }

    /**
     * Entry point for a received call signal: the JSON sits in the chat message description.
     * Unparsable JSON and non-video call types are ignored; for video calls the TRTC listener is
     * installed before dispatch so room callbacks arrive here.
     */
    @Override
    public void getCallMessage(TIMMessage msg, ChatMessage chatMessage) {

        Log.i(TAG, "getCallMessage data = " + msg.getCustomStr());
        Log.i(TAG, "getCallMessage data1= " + chatMessage.getDesc());

        CallModel newModel = GsonUtil.parseJsonWithGson(chatMessage.getDesc(), CallModel.class);

        if (newModel != null) {

            if (newModel.callType != TYPE_VIDEO_CALL) {//判断是音频 还是视频聊天 1:音频电话  2:视频电话
                return;
            }

            mTRTCCloud.setListener(mTRTCCloudListener);

        } else {
            return;
        }

        handleCallModel(newModel, msg , chatMessage);
    }

    /**
     * Must be set before accepting or placing a call: 0 marks the callee, 1 the caller.
     */
    @Override
    public void setUIParam(int isCalled, String friendId) {
        this.isCalled = isCalled;
        this.friendId = friendId;
    }

    /**
     * Builds the heartbeat from the current model and friendId; stopCall stops it by the same room
     * id.
     */
    @Override
    public void startCallHeart() {
        WriteLogFileUtil.writeMessageLogToSD(TAG,"开始发送自定义心跳--房间号="+mCurrCallModel.aVRoomID);

        CallHeart heart = new CallHeart();
        heart.AVRoomID = mCurrCallModel.aVRoomID;
        heart.CallType = mCurrCallModel.callType;
        heart.friendid = friendId;
        heart.Targets.add(friendId);
        heart.callVersion = "TRTC";
        heart.CallScene = mCurrCallModel.callScene;
        CallHeartTimer.getInstance().startHeartTimer(heart);
    }


    /**
     * Releases SDK media and leaves the room and the IM listener. Call state is not reset here,
     * which is done by stopCall.
     */
    @Override
    public void destroy() {
        mTIMManager.removeMessageListener(mTIMMessageListener);
        mTimeoutHandler.removeCallbacks(null);
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopAllAudioEffects();
            mTRTCCloud.stopAllRemoteView();
            mTRTCCloud.exitRoom();
        }
    }

    @Override
    public void addListener(TRTCVideoCallListener listener) {
        mTRTCInteralListenerManager.addListenter(listener);
    }

    @Override
    public void removeListener(TRTCVideoCallListener listener) {
        mTRTCInteralListenerManager.removeListenter(listener);
    }

    /**
     * Rejects a zero app id or an empty user or signature with error -1. The IM message listener
     * is added before the login check. If IM is already logged in as the same user, the stored id
     * and signature are updated and success is reported without a new login.
     */
    @Override
    public void login(final int sdkAppId, final String userId, final String userSign, final ActionCallBack callback) {
        Log.i(TAG, "start login, sdkAppId:" + sdkAppId + " userId:" + userId + " sign is empty:" + TextUtils.isEmpty(userSign));
        if (sdkAppId == 0 || TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSign)) {
            Log.e(TAG, "start login fail. params invalid.");
            if (callback != null) {
                callback.onError(-1, "login fail, params is invalid.");
            }
            return;
        }

        mTIMManager.addMessageListener(mTIMMessageListener);

        String imUser = mTIMManager.getLoginUser();
        if (imUser != null && imUser.equals(userId)) {
            Log.d(TAG, "IM已经登录过了：" + imUser);
            mCurUserId = imUser;
            mCurUserSig = userSign;
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        // Current user and signature are stored only after IM login succeeds; on error they keep
        // their previous values.
        mTIMManager.login(userId, userSign, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.i(TAG, "login  error i = " + code + " s = " + desc);

                if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {

                if (callback != null) {

                    callback.onSuccess();
                }
                Log.i(TAG, "login onSuccess");
                mCurUserId = userId;
                mCurUserSig = userSign;
            }
        });
    }

    @Override
    public void logout(final ActionCallBack callBack) {
        // The room is left and call state reset at once, without waiting for the logout result.
        mTIMManager.logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
        exitRoom();
        stopCall();
    }

    /**
     * Places a one-to-one video call. It returns -9 for an empty target and -1 when a call is
     * already running. It fills the current model with the scene, price text, room and both sides'
     * TRTC credentials, then delegates to internalCall. Any non-zero result resets state with
     * stopCall and is reported to analytics.
     */
    @Override
    public int call(String userId, int type, String sence, String desc, String gold, String region, int aVRoomId, int trtcAppId, String trtcInitiativeUserid, String trtcInitiativeUsersign, String trtcPassivityUserid, String trtcPassivityUsersign) {
        if (TextUtils.isEmpty(userId)) {
            return -9;
        }
        if (isOnCalling) {
            return -1;
        }

        // The model is reset in place before the fields are set, so nothing from a previous call
        // leaks into the invite.
        mCurrCallModel.reset();
        mCurrCallModel.userAction = 129;

        mCurrCallModel.callScene = sence;
        mCurrCallModel.calledTips = desc;
        mCurrCallModel.callPrice = gold;
        mCurrCallModel.callFrom = region;
        mCurrCallModel.aVRoomID = aVRoomId;

        mCurrCallModel.callType = type;


        mCurrCallModel.callDate = Utils.getCurrentSec();

        mSdkAppId = trtcAppId;
        mCurrCallModel.trtcappid = trtcAppId;

        mCurUserId = trtcInitiativeUserid;
        mCurrCallModel.trtcInitiativeUserid = trtcInitiativeUserid;

        mCurUserSig = trtcInitiativeUsersign;
        mCurrCallModel.trtcInitiativeUsersign = trtcInitiativeUsersign;

        mCurrCallModel.trtcPassivityUserid = trtcPassivityUserid;
        mCurrCallModel.trtcPassivityUsersign = trtcPassivityUsersign;

        List<String> userIdList = new ArrayList<>();
        userIdList.add(userId);

        int ret = internalCall(userIdList, type, "");
        KLog.d("call result= " + ret);
        if (ret != 0) {
            stopCall();
            UmengUtils.getInstance().umeng_trtccallinfo("主动呼叫错误", ret);
        }
        return ret;

    }

    /**
     * Group variant: it does nothing for an empty list and ignores internalCall's result.
     */
    @Override
    public void groupCall(List<String> userIdList, int type, String groupId) {
        if (isCollectionEmpty(userIdList)) {
            return;
        }


        mCurrCallModel.imGroupID = groupId;

        //添加视频 音频状态
        mCurrCallModel.callType = type;

        mCurrCallModel.callDate = Utils.getCurrentSec();
        internalCall(userIdList, type, groupId);
    }

    /**
     * Marks the line busy and asks to enter the room. Codes: -1 when already calling, any non-zero
     * enterTRTCRoom code, -3 when every user is already invited, -5 after an SDK error. On 0 the
     * new targets are stored; the invites themselves are sent from onEnterRoom once the SDK
     * confirms entry.
     */
    private int internalCall(List<String> userIdList, int type, String groupId) {
        mTRTCCloud.setListener(mTRTCCloudListener);

        if (isOnCalling) {
            return -1;
        }
        mCurGroupId = groupId;
        startCall();

        // Published before entering the room, so handleDialing treats this device as busy for
        // other incoming calls.
        MiChatApplication.call_status = type;
        int ret = enterTRTCRoom();

        KLog.d("enterTRTCRoom result= " + ret);
        if (ret != 0) {
            return ret;
        }
        if (!mCurGroupId.equals(groupId)) {
            return -2;
        }

        List<String> inviteList = new ArrayList<>();
        for (String user : userIdList) {
            if (!mCurInvitedList.contains(user)) {
                inviteList.add(user);
            }
        }
        if (isCollectionEmpty(inviteList)) {
            return -3;
        }
        if (system_error) {
            Log.d(TAG, "groupCall: system_error = true");
            WriteLogFileUtil.writeMessageLogToSD(TAG, "groupCall: system_error = true");
            return -5;
        }
        mCurrCallModel.targets = inviteList;
        mCurInvitedList.addAll(inviteList);
        Log.d(TAG, "groupCall: filter:" + inviteList + " all:" + inviteList);


        return 0;
    }

    /**
     * Ends the call locally: it leaves the room, reports onCallEnd with the given mode, then
     * resets state. mode 1 means a no-answer timeout and mode 3 a remote leave.
     */
    private void preExitRoom(int mode, String result) {
        Log.d(TAG, "preExitRoom: " + mCurRoomUserSet + " " + mCurInvitedList+" mIsInRoom = "+mIsInRoom);
        exitRoom();
        if (mTRTCInteralListenerManager != null) {
            mTRTCInteralListenerManager.onCallEnd(mCurrCallModel.aVRoomID, mode, result);
        }
        stopCall();
    }

    /**
     * Stops capture and leaves the TRTC room, stops ringing, zeroes the NSFW counter and sets
     * Constents.NSFW_MIN_VERSION_NUM to 100. Exceptions are written to the log file and not
     * rethrown.
     */
    private void exitRoom() {
        KLog.i(TAG, "exitRoom");
        try {
            if (mTRTCCloud != null) {
                mTRTCCloud.stopLocalPreview();
                mTRTCCloud.stopLocalAudio();
                mTRTCCloud.exitRoom();
            }

            Utils.closeCallRing();

            //敏感图计数重置
            nsfw_count = 0;
            //取消限制
            Constents.NSFW_MIN_VERSION_NUM = 100;

            Log.i(TAG, "exitRoom stopHeart");
        } catch (Exception e) {

            WriteLogFileUtil.writeMessageLogToSD(TAG,"exitRoom error "+e.toString());

        }
    }

    /**
     * Marks the invite as answered so the ring timeout will not end the call, then enters the
     * room. Returns enterTRTCRoom's code; 0 only means the entry request was issued.
     */
    @Override
    public int accept() {
        KLog.d("接听accept");
        mIsRespSponsor = true;
        Utils.closeCallRing();
        int ret = enterTRTCRoom();
        if (ret != 0) {
            UmengUtils.getInstance().umeng_trtccallinfo("接听呼叫错误", ret);
        }
        KLog.d("接听accept--result= " + ret);
        return ret;
    }

    /**
     * Configures video and requests room entry. When the app does not feed its own camera data,
     * the SDK's nature beauty at level 6 is used. Encoder settings come from Constents in portrait
     * mode with adaptive resolution. Codes: -6 callee whose room was cancelled, -8 no valid room
     * id, -7 missing app id, user or signature.
     */
    private int enterTRTCRoom() {
        KLog.d("enterTRTCRoom " + mCurrCallModel.toString());

        if(!Constents.customCamearData)
        {
            KLog.d("enterTRTCRoom 基础美颜");
             TXBeautyManager beautyManager = mTRTCCloud.getBeautyManager();
            beautyManager.setBeautyStyle(TXBeautyManager.TXBeautyStyleNature);
            beautyManager.setBeautyLevel(6);
        }

        TRTCCloudDef.TRTCVideoEncParam enc = new TRTCCloudDef.TRTCVideoEncParam();
        KLog.d("enterTRTCRoom Constents.TRTC_VIDEO_RESOLUTION=" + Constents.TRTC_VIDEO_RESOLUTION);
        enc.videoResolution = Constents.TRTC_VIDEO_RESOLUTION;

        enc.videoFps = Constents.TRTC_VIDEO_FPS;
        enc.videoBitrate = Constents.TRTC_VIDEO_BITRATE;


        enc.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;

        enc.enableAdjustRes = true;
        mTRTCCloud.setVideoEncoderParam(enc);

        Log.d(TAG, "enterTRTCRoom: " + mCurUserId + " room:" + mCurrCallModel.aVRoomID);
        if (isCalled == 0) {
            CallModel cancelCall = mCancelCallMap.get(mCurrCallModel.aVRoomID);
            if (cancelCall != null && cancelCall.sender.equals(mCurrCallModel.sender)) {
                return -6;
            }
        }

        if (mCurrCallModel == null || mCurrCallModel.aVRoomID <= 0)
            return -8;

        // The callee signs in with the passive identity and the caller with the initiative
        // identity, both taken from the call model.
        if (isCalled == 0) {
            mSdkAppId = mCurrCallModel.trtcappid;
            mCurUserId = mCurrCallModel.trtcPassivityUserid;
            mCurUserSig = mCurrCallModel.trtcPassivityUsersign;
        } else {
            mSdkAppId = mCurrCallModel.trtcappid;
            mCurUserId = mCurrCallModel.trtcInitiativeUserid;
            mCurUserSig = mCurrCallModel.trtcInitiativeUsersign;
        }

        if (mSdkAppId == 0 || StringUtil.isEmpty(mCurUserId) || StringUtil.isEmpty(mCurUserSig))
            return -7;

        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams(mSdkAppId, mCurUserId, mCurUserSig, mCurrCallModel.aVRoomID, "", "");
        // Both sides join as anchors so each can publish; volume reports every 300 ms feed
        // onUserVoiceVolume.
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;
        mTRTCCloud.enableAudioVolumeEvaluation(300);
        mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        mTRTCCloud.startLocalAudio();
        mTRTCCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        return 0;
    }

    /**
     * Callee declines: it sends 133 to the sponsor and resets locally; listeners get no onCallEnd
     * here.
     */
    @Override
    public void reject() {
        mIsRespSponsor = true;
        sendModel(mCurrCallModel.callSponsor, 133, mCurrCallModel);
        stopCall();
    }

    /**
     * While connected, a group call uses groupHangup and a one-to-one call singleHangup. Before
     * connection the caller cancels and the callee rejects. With isCalled still -1 nothing
     * happens.
     */
    @Override
    public void hangup(int callTime) {
        KLog.d("hangup--isTalking" + isTalking);
        if (isTalking) {
            if (!TextUtils.isEmpty(mCurGroupId)) {
                groupHangup(callTime);
            } else {
                singleHangup(callTime);
            }
        } else {
            if (isCalled == 1) {
                sponsorCancelCall();
            } else if (isCalled == 0) {
                reject();
            }
        }
    }

    /**
     * Sends 131 to every user still invited after leaving the room, then resets state.
     */
    private void sponsorCancelCall() {
        KLog.d("sponsorCancelCall");
        //取消呼叫
        exitRoom();
        for (String userId : mCurInvitedList) {
            sendModel(userId, 131, mCurrCallModel);
        }
        stopCall();
    }

    /**
     * The group signal uses an empty recipient, which sendModel accepts because a group id is set;
     * it is sent only when no remote user is in the room.
     */
    private void groupHangup(int callTime) {
        KLog.d("groupHangup");
        //主动挂断
        exitRoom();
        if (isCollectionEmpty(mCurRoomUserSet)) {
            sendModel("", 134, mCurrCallModel, callTime);
        }
        stopCall();
    }

    /**
     * Once the remote user has entered, onRemoteUserEnterRoom has removed them from
     * mCurInvitedList, so a connected one-to-one call normally takes the else branch and signals
     * friendId. Only that branch reports onCallEnd with reason 2 and calls stopCall.
     */
    private void singleHangup(int callTime) {
        KLog.d("singleHangup");

        exitRoom();
        if (mCurInvitedList != null && mCurInvitedList.size() > 0) {

            for (String userId : mCurInvitedList) {
                KLog.d("singleHangup---id= " + userId + " ,callTime :" + callTime);
                sendModel(userId, 134, mCurrCallModel, callTime);
            }

        } else {
            KLog.d("singleHangup---friendId= " + friendId + " ,callTime :" + callTime);
            sendModel(friendId, 134, mCurrCallModel, callTime);
            if (mTRTCInteralListenerManager != null) {
                mTRTCInteralListenerManager.onCallEnd(mCurrCallModel.aVRoomID, 2, "User Cancel");
            }
            stopCall();
        }


    }

    @Override
    public void startRemoteView(String userId, TXCloudVideoView txCloudVideoView) {
        if (txCloudVideoView == null) return;

        mTRTCCloud.startRemoteView(userId, txCloudVideoView);
    }

    @Override
    public void stopRemoteView(String userId) {
        mTRTCCloud.stopRemoteView(userId);
    }

    /**
     * A request for the facing already in use is ignored. Otherwise, with the custom pipeline, the
     * renderer is told the new facing and its sensor orientation before the SDK switches camera.
     */
    @Override
    public void switchCamera(boolean isFrontCamera) {
        if(mIsUseFrontCamera ==isFrontCamera)
        {
            return;
        }
        mIsUseFrontCamera = isFrontCamera;

        if (Constents.customCamearData && mFURenderer != null) {
            mFURenderer.onCameraChanged(isFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK
                    , CameraUtils.getCameraOrientation(isFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK));
        }

        mTRTCCloud.switchCamera();

    }

    @Override
    public void setMicMute(boolean mute) {
        mTRTCCloud.muteLocalAudio(mute);
    }

    @Override
    public void setHandsFree(boolean isUseSpeaker) {

        if (isUseSpeaker) {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }

    }


    /**
     * Sends the signal with a call time of 0.
     */
    private void sendModel(String userId, int userAction, CallModel model) {
        sendModel(userId, userAction, model, 0);

    }


    /**
     * 消息发送
     */
    private void sendModel(final String user, int userAction, CallModel model, int callTime) {
        // An empty recipient outside a group call, or a null model, is only logged; no message is
        // sent.
        if ((StringUtil.isEmpty(user) && TextUtils.isEmpty(mCurGroupId)) || model == null) {
            WriteLogFileUtil.writeMessageLogToSD(TAG, "发送action=" + userAction + "为空-----user=" + user + "-----mCurrCallModel=" + model);
            return;

        }

        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        if (model != null) {
            // Each new invite gets a fresh CallUUID from the current user id, stored on the model
            // itself.
            if (userAction == 129) {
                model.CallUUID = Utils.generateUUID(UserSession.getUserid());
            }

            elem.setData(CallSignal.generateCallJson(user, userAction, model, callTime).getBytes());

        }
        // The extension bytes tag the custom element as a TRTC call signal.
        elem.setExt("CallNotification_TRTC".getBytes());
        msg.addElement(elem);
        TIMConversation conversation;

        // The conversation type follows the model's group id, but the group conversation is opened
        // with mCurGroupId.
        if (!TextUtils.isEmpty(model.imGroupID)) {
            conversation = mTIMManager.getConversation(TIMConversationType.Group, mCurGroupId);
        } else {
            conversation = mTIMManager.getConversation(TIMConversationType.C2C, user);
        }

        if (conversation != null) {
            // Sending is fire-and-forget; failures are only logged and call state is not rolled
            // back.
            conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    Log.e(TAG, "send error: " + desc + " userId = " + user);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    Log.d(TAG, "send success:" + user + " " + timMessage.msg);
                }
            });
        }
    }

    /**
     * Added on login and removed in destroy; it returns false without handling any message.
     */
    private TIMMessageListener mTIMMessageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgList) {
            return false;
        }
    };



    private static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    private FURenderer mFURenderer;

    /**
     * Only when the app feeds custom camera data: it sets up the beauty renderer for front-camera
     * texture input and hands it to the beauty panel. The panel gets it only when
     * setBeautyUIContorl was called earlier.
     */
    @Override
    public void onActivityCreated(Activity activity) {
        if (Constents.customCamearData) {
            Log.i(TAG, "onActivityCreated");
            mFURenderer = FURenderer.getInstance(activity);
            mFURenderer.setUserScene("TRTCVideoCallImpl");
            mFURenderer.setmInputTextureType(0);
            mFURenderer.setmCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
            mFURenderer.setmStickerModule(new StickerModule());
            mFURenderer.setmInputImageOrientation(CameraUtils.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_FRONT));
            mTRTCCloud.setGSensorMode(0);
            if (mTRTCBeautyPanel != null) {
                mTRTCBeautyPanel.setFaceBeautyManager(mFURenderer);
            }

        }
    }

    @Override
    public void onActivityDestory() {

    }


    /**
     * Starts local preview once; later calls are ignored until closeCamera clears isOpenCamera.
     * With custom camera data, each frame's texture is replaced by the renderer's output, GL
     * context events are forwarded to the renderer, and the accelerometer is registered so
     * onSensorChanged can update face orientation.
     */
    @Override
    public void openCamera(boolean isFrontCamera, TXCloudVideoView mLocalPreviewView, Context context) {
        if(mLocalPreviewView==null)
        {
            return;
        }
        KLog.d("TRTCVideoCallImpl", "openCamera  isOpenCamera = " + isOpenCamera);
        if (isOpenCamera) {
            return;
        }
        isOpenCamera = true;
        Log.i(TAG, "openCamera  isFrontCamera = " + isFrontCamera);
        this.mIsUseFrontCamera = isFrontCamera;
        this.localVideoView = mLocalPreviewView;
        if (Constents.customCamearData) {
            mTRTCCloud.setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D, TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, new TRTCCloudListener.TRTCVideoFrameListener() {
                @Override
                public void onGLContextCreated() {
                    Log.i(TAG, "tex onGLContextCreated: " + EGL14.eglGetCurrentContext());
                    if (mFURenderer != null) {
                        mFURenderer.onSurfaceCreated("trtc");
                    }
                }

                @Override
                public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame src, TRTCCloudDef.TRTCVideoFrame dst) {
                    long t1 = System.nanoTime();
                    if (mFURenderer != null) {
                        // The dst texture gets the renderer's output id; with no renderer dst is
                        // left untouched.
                        dst.texture.textureId = mFURenderer.onDrawFrameSingleInput(src.texture.textureId, src.width, src.height);
                    }
                    return 0;
                }

                @Override
                public void onGLContextDestory() {
                    KLog.d("buautytest", "tex onGLContextDestory: " + EGL14.eglGetCurrentContext());
                    if (mFURenderer != null) {
                        mFURenderer.onSurfaceDestroyed();
                    }
                }
            });

            mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        mTRTCCloud.startLocalPreview(isFrontCamera, mLocalPreviewView);

    }


    /**
     * Also unregisters the accelerometer listener that openCamera registered with the custom
     * pipeline.
     */
    @Override
    public void closeCamera() {
        isOpenCamera = false;
        Log.i(TAG, "closeCamera");
        mTRTCCloud.stopLocalPreview();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);//取消注册
        }
    }

    @Override
    public void setMuteLocalVideo(boolean mute) {
        Log.i(TAG, "setMuteLocalVideo");

        if (mTRTCCloud != null) {
            mTRTCCloud.muteLocalVideo(mute);
        }
    }

    private SensorManager mSensorManager;

    /**
     * Scores the snapshot off the UI thread, then acts on the UI thread. The score is scaled to
     * 0–100 and rounded half up, for example 0.876 becomes 88. At or above NEW_NSFW_MIN_SEX_SCORE
     * the local video is muted, counted and reported with mode -1; otherwise it is unmuted. When
     * the count reaches NEW_NSFW_SEX_MAX_NUM the call ends with reason 2 and a mode 0 report.
     */
    void startNSFWScan(final Bitmap bit, final Activity context) {
        if (bit == null) return;
        if (context == null) return;
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                time = System.currentTimeMillis();
                WriteLogFileUtil.writeMessageLogToSD(TAG, "nfsw  start = ");
                // score and time are instance fields shared by every scan in flight; the UI-thread
                // step reads whatever value the latest scan left.
                score = NSFWUtils.scanBitmap(bit);

                //UI回调
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "onSnapshotComplete ");
                        try {
                            BigDecimal bd = new BigDecimal(score * 100);
                            bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
                            double intnsfw = bd.doubleValue();
                            Log.i(TAG, "nsfw" + intnsfw + " intnsfw =  " + Math.floor(intnsfw) + " ："+(System.currentTimeMillis()-time));
                            WriteLogFileUtil.writeMessageLogToSD(TAG, "nfsw  score = " + intnsfw);

                            if (Math.floor(intnsfw) >= Constents.NEW_NSFW_MIN_SEX_SCORE) {
                                mTRTCCloud.muteLocalVideo(true);
                                UmengUtils.getInstance().umeng_nsfw_count(intnsfw, false);
                                nsfw_count++;
                                reportNSFW(-1, intnsfw, mCurrCallModel.aVRoomID);
                            } else {
                                mTRTCCloud.muteLocalVideo(false);
                            }

                        } catch (Exception f) {
                            WriteLogFileUtil.writeMessageLogToSD(TAG, "nfsw error = " + f.toString());
                            // A failure while scoring unmutes the video instead of leaving it
                            // blocked.
                            mTRTCCloud.muteLocalVideo(false);
                        }

                        if (nsfw_count >= Constents.NEW_NSFW_SEX_MAX_NUM) {
                            Log.i(TAG, "huangup");

                            reportNSFW(0, score, mCurrCallModel.aVRoomID);
                            UmengUtils.getInstance().umeng_nsfw_count(score, true);
                            WriteLogFileUtil.writeMessageLogToSD(TAG, "nfsw huangup nsfw_count = " + nsfw_count);
                            exitRoom();
                            if (mTRTCInteralListenerManager != null) {
                                mTRTCInteralListenerManager.onCallEnd(mCurrCallModel.aVRoomID, 2, "User Cancel");
                            }
                            stopCall();
                            nsfw_count = 0;
                        }


                    }
                });


            }
        });


    }

    /**
     * Raw 0–1 score of the latest scan; the hang-up report sends this unscaled value.
     */
    float score = 0;

    long time;

    /**
     * A null user id snapshots the local stream. The context must be a live Activity: the result
     * is dropped when it is finishing or destroyed, and any exception in the callback is
     * swallowed.
     */
    @Override
    public synchronized void snapshotVideo(Context context) {

        try {
            if (mTRTCCloud != null) {
                mTRTCCloud.snapshotVideo(null, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, new TRTCCloudListener.TRTCSnapshotListener() {
                    @Override
                    public void onSnapshotComplete(Bitmap bitmap) {
                        try {
                            Activity activity = (Activity) context;
                            if (activity.isFinishing() || activity.isDestroyed()) {
                                return;
                            }
                            if (bitmap == null) {
                                return;
                            }
                            startNSFWScan(bitmap, (Activity) context);
                        } catch (Exception e) {

                        }

                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeMessageLogToSD(TAG, "nfsw1 error = " + e.toString());

        }


    }


    @Override
    public void setBeautyUIContorl(MyBeautyControlView mTRTCBeautyPanel) {
        this.mTRTCBeautyPanel = mTRTCBeautyPanel;
    }

    /**
     * Maps gravity to the renderer's orientation. Tilts of 3 m/s² or less on both axes, as when
     * lying flat, keep the last orientation. Example: x=9.5, y=0.5 gives absx > absy with x > 0,
     * so 0; y=9.8 gives 90, and y=-9.8 gives 270.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // 加速度传感器
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            float absx = Math.abs(x);
            float absy = Math.abs(y);

            //这里默认平放 也作为竖屏处理
            if (absx > 3 || absy > 3) {

                if (absx > absy) {
                    if (mFURenderer != null)

                        mFURenderer.onDeviceOrientationChanged(x > 0 ? 0 : 180);
                } else {
                    if (mFURenderer != null)

                        mFURenderer.onDeviceOrientationChanged(y > 0 ? 90 : 270);
                }

            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    /**
     * Holds listeners weakly, so a screen that is never removed can still be collected; each event
     * skips cleared references.
     */
    private class TRTCInteralListenerManager implements TRTCVideoCallListener {

        // 广播观察者列表
        private List<WeakReference<TRTCVideoCallListener>> mWeakReferenceList;
        public TRTCInteralListenerManager() {
            mWeakReferenceList = new java.util.concurrent.CopyOnWriteArrayList<>(); // callbacks may remove listeners while they run
        }

        public void addListenter(TRTCVideoCallListener listener) {
            KLog.d("addListenter="+listener.hashCode());
            WeakReference<TRTCVideoCallListener> mnsflistener = new WeakReference<>(listener);
            mWeakReferenceList.add(mnsflistener);

            if (mWeakReferenceList != null) {
                KLog.d("addListenter mWeakReferenceList=" + mWeakReferenceList.size());
            }

        }

        /**
         * Also removes references whose listener was already collected; the copy-on-write list
         * allows remove during iteration.
         */
        public void removeListenter(TRTCVideoCallListener listener) {
            synchronized (mWeakReferenceList) {
                Iterator<WeakReference<TRTCVideoCallListener>> ite = mWeakReferenceList.iterator();
                while (ite.hasNext()) {
                    WeakReference<TRTCVideoCallListener> weakRef = ite.next();
                    if (weakRef.get() == null) {
                        mWeakReferenceList.remove(weakRef);
                        continue;
                    }
                    if (weakRef.get() == listener) {
                        mWeakReferenceList.remove(weakRef);
                    }
                }
            }
        }

        @Override
        public void onError(int errCode, String errMsg) {
            KLog.i(TAG,"onError code= "+errCode+"--msg="+errMsg);
            for (WeakReference<TRTCVideoCallListener> mListener : mWeakReferenceList) {
                TRTCVideoCallListener listener = mListener.get();
                if (listener != null) {
                    listener.onError(errCode, errMsg);
                }
            }
        }

        @Override
        public void onEnterRoom(long result) {

            KLog.i(TAG,"onEnterRoom result= "+result);

            for (WeakReference<TRTCVideoCallListener> mListener : mWeakReferenceList) {
                TRTCVideoCallListener listener = mListener.get();
                if (listener != null) {
                    listener.onEnterRoom(result);
                }
            }
        }

        @Override
        public void onExitRoom(int reason) {
            KLog.i(TAG,"onEnterRoom reason= "+reason);
            for (WeakReference<TRTCVideoCallListener> mListener : mWeakReferenceList) {
                TRTCVideoCallListener listener = mListener.get();
                if (listener != null) {
                    listener.onExitRoom(reason);
                }
            }
        }

        @Override
        public void onInvited(String sender, List<String> userIdList, boolean isFromGroup, int callType, CallModel callModel) {
            KLog.i(TAG,"onInvited userIdList= "+ callModel.toString());
            for (WeakReference<TRTCVideoCallListener> mListener : mWeakReferenceList) {
                TRTCVideoCallListener listener = mListener.get();
                if (listener != null) {
                    listener.onInvited(sender, userIdList, isFromGroup, callType, callModel);
                }
            }
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {
            KLog.i(TAG,"onGroupCallInviteeListUpdate userIdList= "+ userIdList.toString());
            for (WeakReference<TRTCVideoCallListener> mListener : mWeakReferenceList) {
                TRTCVideoCallListener listener = mListener.get();
                if (listener != null) {
                    listener.onGroupCallInviteeListUpdate(userIdList);
                }
            }
        }

        @Override
        public void onUserEnter(String userId) {
            KLog.i(TAG,"onUserEnter userId= "+ userId);
            for (WeakReference<TRTCVideoCallListener> mListener : mWeakReferenceList) {
                TRTCVideoCallListener listener = mListener.get();
                if (listener != null) {
                    listener.onUserEnter(userId);
                }
            }
        }

        @Override
        public void onUserLeave(String userId) {
            KLog.i(TAG,"onUserLeave userId= "+ userId);
            for (WeakReference<TRTCVideoCallListener> mListener : mWeakReferenceList) {
                TRTCVideoCallListener listener = mListener.get();
                if (listener != null) {
                    listener.onUserLeave(userId);
                }
            }
        }

        @Override
        public void onReject(String userId, int roomId) {
            KLog.i(TAG,"onReject userId= "+ userId);
            for (WeakReference<TRTCVideoCallListener> mListener : mWeakReferenceList) {
                TRTCVideoCallListener listener = mListener.get();
                if (listener != null) {
                    listener.onReject(userId, roomId);
                }
            }
        }

        @Override
        public void onNoResp(String userId, int roomId) {
            KLog.i(TAG,"onNoResp userId= "+ userId);
            for (WeakReference<TRTCVideoCallListener> mListener : mWeakReferenceList) {
                TRTCVideoCallListener listener = mListener.get();
                if (listener != null) {
                    listener.onNoResp(userId, roomId);
                }
            }
        }

        @Override
        public void onLineBusy(String userId, int roomId) {
            KLog.i(TAG,"onLineBusy userId= "+ userId);
            for (WeakReference<TRTCVideoCallListener> mListener : mWeakReferenceList) {
                TRTCVideoCallListener listener = mListener.get();
                if (listener != null) {
                    listener.onLineBusy(userId, roomId);
                }
            }
        }

        @Override
        public void onCallingCancel(String userId, int roomId) {
            KLog.i(TAG,"onCallingCancel");
            for (WeakReference<TRTCVideoCallListener> mListener : mWeakReferenceList) {
                TRTCVideoCallListener listener = mListener.get();
                if (listener != null) {
                    listener.onCallingCancel(userId, roomId);
                }
            }
        }

        @Override
        public void onCallingTimeout(String userId, int roomId) {
            KLog.i(TAG,"onCallingTimeout");
            for (WeakReference<TRTCVideoCallListener> mListener : mWeakReferenceList) {
                TRTCVideoCallListener listener = mListener.get();
                if (listener != null) {
                    listener.onCallingTimeout(userId, roomId);
                }
            }
        }

        @Override
        public void onCallEnd(int roomId, int reason, String result) {
            KLog.i(TAG,"onCallEnd ");
            for (WeakReference<TRTCVideoCallListener> mListener : mWeakReferenceList) {
                TRTCVideoCallListener listener = mListener.get();
                if (listener != null) {
                    listener.onCallEnd(roomId, reason, result);
                }
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            KLog.i(TAG,"onUserVideoAvailable --userId = "+ userId+"--isVideoAvailable= "+available);
            for (WeakReference<TRTCVideoCallListener> mListener : mWeakReferenceList) {
                TRTCVideoCallListener listener = mListener.get();
                if (listener != null) {
                    listener.onUserVideoAvailable(userId, available);
                }
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            KLog.i(TAG,"onUserAudioAvailable --userId = "+ userId+"--isVideoAvailable= "+available);
            for (WeakReference<TRTCVideoCallListener> mListener : mWeakReferenceList) {
                TRTCVideoCallListener listener = mListener.get();
                if (listener != null) {
                    listener.onUserAudioAvailable(userId, available);
                }
            }
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {

            for (WeakReference<TRTCVideoCallListener> mListener : mWeakReferenceList) {
                TRTCVideoCallListener listener = mListener.get();
                if (listener != null) {
                    listener.onUserVoiceVolume(volumeMap);
                }
            }
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            for (WeakReference<TRTCVideoCallListener> mListener : mWeakReferenceList) {
                TRTCVideoCallListener listener = mListener.get();
                if (listener != null) {
                    listener.onNetworkQuality(trtcQuality,arrayList);
                }
            }
        }
    }

    @Override
    public void startSDKLocalPreview(boolean isFrontCamera, TXCloudVideoView mLocalPreviewView, Context context) {

        if(mLocalPreviewView==null)
        {
            return;
        }

        Log.i(TAG, "openCamera  isFrontCamera = " + isFrontCamera);
        this.mIsUseFrontCamera = isFrontCamera;
        this.localVideoView = mLocalPreviewView;
        startSDKLocalPreview(true);
    }

    @Override
    public void stopSDKLocalPreview() {
        startSDKLocalPreview(false);
    }


    private void startSDKLocalPreview(boolean isStart)
    {
        try
        {
            if(isStart)
            {
                if(localVideoView!=null)
                {
                    mTRTCCloud.startLocalPreview(mIsUseFrontCamera, localVideoView);
                }
                else
                {
                    ToastUtil.showLongToastCenter("无法找到一个空闲的 View 进行预览，本地预览失败。");
                }

            }
            else
            {
                mTRTCCloud.stopLocalPreview();
                if(localVideoView!=null)
                {
                    localVideoView.removeVideoView();
                }
            }

        }
        catch (Exception e)
        {
            Log.i(TAG, "startSDKLocalPreview exception  = " + e.toString());
        }
    }

    /**
     * TRTC SDK 回调监听
     */
    private TRTCCloudListener mTRTCCloudListener = new TRTCCloudListener() {
        // These two codes are only forwarded. Any other code sets system_error, leaves the room
        // when inside it, resets call state and then informs listeners.
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            WriteLogFileUtil.writeMessageLogToSD(TAG, "mTRTCCloudListener onError: " + errCode + " " + errMsg);
            KLog.d("腾讯trtc回调 onError--errCode= "+errCode+"---errMsg= "+errMsg+"--extraInfo="+extraInfo.toString());
            if (errCode == -1314) {
                mTRTCInteralListenerManager.onError(errCode, errMsg);
            } else if (errCode == -1317) {
                mTRTCInteralListenerManager.onError(errCode, errMsg);
            } else {
                system_error = true;
                if (mIsInRoom) {
                    exitRoom();//完成此处逻辑处理 TRTC会回调onExitRoom方法
                }
                stopCall();
                mTRTCInteralListenerManager.onError(errCode, errMsg);
            }
            Log.e(TAG, "onError: " + errCode + " " + errMsg);
        }

        // A negative result is a failed entry: it is reported, system_error is set and state
        // reset. On success the callee sends 130 to the sponsor. The caller sends 129 to the group
        // or each target, arms no-answer timeouts of 15 s for match-video calls or 45 s otherwise,
        // and plays the outgoing ring only in the latter case.
        @Override
        public void onEnterRoom(long result) {
            KLog.d("腾讯trtc回调 onEnterRoom--result= "+result);
            if (result < 0) {
                UmengUtils.getInstance().umeng_trtccallinfo("加入房间失败",(int)result);
                WriteLogFileUtil.writeMessageLogToSD(TAG, "mTRTCCloudListener onEnterRoom: " + result);
                system_error = true;
                stopCall();
                return;
            }
            mIsInRoom = true;
            if (isCalled == 0) {
                sendModel(mCurrCallModel.callSponsor, 130, mCurrCallModel);
            } else if (isCalled == 1) {
                if (!TextUtils.isEmpty(mCurrCallModel.imGroupID)) {
                    sendModel("", 129, mCurrCallModel);
                } else {
                    for (String userId : mCurrCallModel.targets) {
                        sendModel(userId, 129, mCurrCallModel);
                    }
                }
                //通知匹配
                if (mCurrCallModel.callScene.equals(AppConstants.Call_SCENARIO_MATCHVIDEO)) {
                    for (String userId : mCurrCallModel.targets) {
                        addInviteTimeoutCallback(userId, mCurrCallModel.aVRoomID, mCurGroupId, MATCH_TIME_OUT_COUNT);
                    }
                } else {
                    for (String userId : mCurrCallModel.targets) {
                        addInviteTimeoutCallback(userId, mCurrCallModel.aVRoomID, mCurGroupId, TIME_OUT_COUNT);
                    }
                    Utils.outingRing();
                }
            }
        }

        @Override
        public void onExitRoom(int reason) {

            KLog.d("腾讯trtc回调 onExitRoom--reason= "+reason);
            if (mTRTCInteralListenerManager != null) {
                mTRTCInteralListenerManager.onExitRoom(reason);
            }
        }

        // The first remote arrival marks the call as talking. The user moves from invited to
        // in-room, that user's timeout is cancelled and the ring stops. With listen type 1, audio
        // recording starts.
        @Override
        public void onRemoteUserEnterRoom(String userId) {

            KLog.d("腾讯trtc回调 onRemoteUserEnterRoom--userId= "+userId);

            isTalking = true;
            mCurRoomUserSet.add(userId);
            mCurInvitedList.remove(userId);
            removeInvitedTimeoutCallBack(userId);
            if(mTRTCInteralListenerManager != null){
                mTRTCInteralListenerManager.onUserEnter(userId);
            }
            Utils.closeCallRing();

            if (audioRecordListenType == 1) {

                VoiceInVideoRecogUtils.getInstance().init();
                registerLocalAudioListen();
            }
        }
        // Any remote user leaving ends the whole call for this device via preExitRoom with mode 3,
        // before listeners hear onUserLeave.
        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            KLog.d("腾讯trtc回调 onRemoteUserLeaveRoom--userId= "+userId+"---reason= "+reason);
            isTalking = false;
            mCurRoomUserSet.remove(userId);
            mCurInvitedList.remove(userId);
            preExitRoom( 3, "Remote Cancel");
            mIsInRoom = false;

            if (mTRTCInteralListenerManager != null) {
                mTRTCInteralListenerManager.onUserLeave(userId);
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            KLog.d("腾讯trtc回调 onUserVideoAvailable--userId= "+userId+"---available= "+available);
            if (mTRTCInteralListenerManager != null) {
                mTRTCInteralListenerManager.onUserVideoAvailable(userId, available);
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            if (mTRTCInteralListenerManager != null) {
                mTRTCInteralListenerManager.onUserAudioAvailable(userId, available);
            }
        }

        // Converts the SDK list to a map; an entry with a null user id is keyed under mCurUserId.
        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes,int totalVolume) {
            Map<String, Integer> volumeMap = new HashMap<>();
            for (TRTCCloudDef.TRTCVolumeInfo info :userVolumes) {
                volumeMap.put(info.userId == null ? mCurUserId : info.userId, info.volume);
            }
            mTRTCInteralListenerManager.onUserVoiceVolume(volumeMap);
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            mTRTCInteralListenerManager.onNetworkQuality(trtcQuality,arrayList);
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            KLog.d("腾讯trtc回调 onFirstVideoFrame--s= "+userId+"---i= "+streamType+"--i1="+width+"---i2="+height);
            super.onFirstVideoFrame(userId, streamType, width, height);
        }

    };


    /**
     * Posts mode, score and room to the server; the result is only logged.
     */
    void reportNSFW(int mode, double score, int roomid) {
        UserService.getInstance().reportPorn(mode, score, roomid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.i(TAG, "reportNSFW ok data = " + data);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Log.i(TAG, "reportNSFW ok onFail = " + errCode);

            }
        });
    }


}

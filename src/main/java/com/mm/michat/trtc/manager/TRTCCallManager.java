/*
 * Routes incoming TRTC audio and video call invitations into the app's call screens. init (or
 * login) gets the shared audio and video call objects, initializes them and registers one listener
 * on each. unInit removes those listeners and destroys the shared objects, so it assumes init ran
 * first. Both listeners act only in onInvited, and only while MiChatApplication.call_status is 0:
 * they store the invitation in m_callModel, bring the app forward, record state through
 * InterceptCallUtils, post EventBus notices, schedule a notification 500 ms later through
 * mHandler, and open the matching call screen. Every other callback body is empty.
 */
package com.mm.michat.trtc.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.Foreground;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.CallIntentManager;
import com.mm.michat.call.InviteCallVideoUtils;
import com.mm.michat.call.MatchCallVideoUtils;
import com.mm.michat.call.event.OnNewCallInComing;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.trtc.callaudio.model.ITRTCAudioCall;
import com.mm.michat.trtc.callaudio.model.TRTCAudioCallImpl;
import com.mm.michat.trtc.callaudio.model.TRTCAudioCallListener;
import com.mm.michat.trtc.callvideo.model.ITRTCVideoCall;
import com.mm.michat.trtc.callvideo.model.TRTCVideoCallImpl;
import com.mm.michat.trtc.callvideo.model.TRTCVideoCallListener;
import com.mm.michat.trtc.model.CallModel;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.CallVideoUtils;
import com.mm.michat.utils.InterceptCallUtils;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * One process-wide instance holds the listeners, plus the call model shared by the invite
 * callbacks and the delayed notification.
 */
public class TRTCCallManager {
    String TAG = TRTCCallManager.class.getSimpleName();


    /**
     * Runs on the main thread. Message 0 shows the call notification with whatever m_callModel
     * holds when the message is handled, so if a second invitation arrives within the 500 ms
     * delay, the notification uses the later model. Other message codes are ignored.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    CallVideoUtils.showTRTCNotification(MiChatApplication.getContext(),m_callModel);
                    break;
            }
        }
    };

    /**
     * Creates the single instance lazily with double-checked locking. The outer null test skips
     * the lock once the instance exists, and the inner test stops two threads that both passed the
     * first check from each creating one.
     */
    public static TRTCCallManager getInstance() {
        if (sInstance == null) {
            synchronized (TRTCCallManager.class) {
                if (sInstance == null) {
                    sInstance = new TRTCCallManager();
                }
            }
        }
        return sInstance;
    }

    public static TRTCCallManager sInstance;

    private ITRTCAudioCall mITRTCAudioCall;

    private TRTCAudioCallListener mTRTCAudioCallListener;

    private ITRTCVideoCall mITRTCVideoCall;

    private TRTCVideoCallListener mTRTCVideoCallListener;


    /**
     * Latest invitation, written by both onInvited handlers and read later by mHandler. Nothing in
     * this class clears it after a call.
     */
    private CallModel m_callModel;

    /**
     * Builds the audio listener first so it exists when addListener registers it, then initializes
     * the shared audio call object.
     */
    void initAudioListen() {
        mTRTCAudioCallListener = new TRTCAudioCallListener() {

            @Override
            public void onInvited(final String sponsor, List<String> userIdList, boolean isFromGroup, int callType, final CallModel callModel) {
                Log.i(TAG, "TRTCVideoCallListener onInvited");
                // Invitations that arrive while call_status is nonzero are dropped, and this
                // handler does nothing else with them.
                if (MiChatApplication.call_status == 0) {
                    m_callModel = callModel;
                    AppUtil.backgroundToFont();
                    InterceptCallUtils.saveData(m_callModel, MiChatApplication.isScreenOn, Foreground.get().isForeground());
                    // Type 1 marks the audio path here; the video listener posts 2 for the same
                    // notice.
                    if (InviteCallVideoUtils.getInstance().isReceiveInveitCall()) {//来电通知
                        EventBus.getDefault().post(new OnNewCallInComing(1, "TRTC"));
                    }
                    // If match-call mode is active, subscribers are told to leave it, using the
                    // incoming call's own type.
                    if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
                        EventBus.getDefault().post(new OnNewCallInComing(callType, "EXITMATCH"));
                    }
                    // Queues message 0 for 500 ms from now; the screen launch on the next line is
                    // requested right away, before the notification runs.
                    mHandler.sendEmptyMessageDelayed(0, 500);
                    CallIntentManager.startBeingAudioCall(ActivityTaskManager.getInstance().getTopContext(), callModel);
                }
            }

            @Override
            public void onGroupCallInviteeListUpdate(List<String> userIdList) {

            }

            @Override
            public void onUserEnter(String userId) {

            }

            @Override
            public void onUserLeave(String userId) {

            }

            @Override
            public void onReject(String userId, int callType) {

            }

            @Override
            public void onNoResp(String userId, int callType) {

            }

            @Override
            public void onLineBusy(String userId, int callType) {

            }

            @Override
            public void onCallingCancel(String sponsor, int callType) {

            }

            @Override
            public void onCallingTimeout(String sponsor, int callType) {

            }

            @Override
            public void onCallEnd(int endType, int callType, String reason) {

            }

            @Override
            public void onError(int errCode, String errMsg) {

            }

            @Override
            public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {

            }

            @Override
            public void onUserVoiceVolume(Map<String, Integer> volumeMap) {

            }
        };
        mITRTCAudioCall = TRTCAudioCallImpl.sharedInstance(MiChatApplication.getContext());
        mITRTCAudioCall.init();
        mITRTCAudioCall.addListener(mTRTCAudioCallListener);
    }


    /**
     * Same setup order as the audio path, with the video call object and a listener that has extra
     * room and quality callbacks.
     */
    void initVideoListen() {

        mTRTCVideoCallListener = new TRTCVideoCallListener() {
            @Override
            public void onInvited(final String sponsor, List<String> userIdList, boolean isFromGroup, int callType, final CallModel callModel) {
                Log.i(TAG, "TRTCVideoCallListener onInvited");
                // Unlike the audio path, a dropped invitation is logged together with the current
                // call_status.
                if (MiChatApplication.call_status == 0) {
                    m_callModel = callModel;
                    AppUtil.backgroundToFont();
                    InterceptCallUtils.saveData(m_callModel, MiChatApplication.isScreenOn, Foreground.get().isForeground());
                        EventBus.getDefault().post(new DoSomethingEven("finish_host_live"));//发布段子、直播、漫画、话题，收到视频电话，首先要退出本页面

                    if (InviteCallVideoUtils.getInstance().isReceiveInveitCall()) {//来电通知
                        EventBus.getDefault().post(new OnNewCallInComing(2, "TRTC"));
                    }

                    if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
                        EventBus.getDefault().post(new OnNewCallInComing(callType, "EXITMATCH"));
                    }
                    mHandler.sendEmptyMessageDelayed(0, 500);
                    KLog.d("TRTCVideoCallActivity", "onInvited");

                    // An invitation whose callScene equals the match-video constant takes the
                    // match accept path. Any other value, including the empty default, opens the
                    // standard incoming video screen.
                    if (callModel.callScene.equals(AppConstants.Call_SCENARIO_MATCHVIDEO)) {
                        CallIntentManager.acceptTRTCMatchCallVideo(ActivityTaskManager.getInstance().getTopContext(), callModel);
                    } else {
                        CallIntentManager.startBeingVideoCall(ActivityTaskManager.getInstance().getTopContext(), callModel);
                    }
                } else {
                    Log.i(TAG, "MiChatApplication.call_status" + MiChatApplication.call_status);
                }

            }

            @Override
            public void onGroupCallInviteeListUpdate(List<String> userIdList) {

            }

            @Override
            public void onEnterRoom(long result) {

            }

            @Override
            public void onExitRoom(int reason) {

            }

            @Override
            public void onUserEnter(String userId) {

            }

            @Override
            public void onUserLeave(String userId) {

            }

            @Override
            public void onReject(String userId, int callType) {

            }

            @Override
            public void onNoResp(String userId, int callType) {

            }

            @Override
            public void onLineBusy(String userId, int callType) {

            }

            @Override
            public void onCallingCancel(String sponsor, int callType) {

            }

            @Override
            public void onCallingTimeout(String sponsor, int callType) {

            }

            @Override
            public void onCallEnd(int endType, int callType, String reason) {

            }

            @Override
            public void onError(int errCode, String errMsg) {

            }

            @Override
            public void onUserAudioAvailable(String userId, boolean isVideoAvailable) {
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {

            }

            @Override
            public void onUserVoiceVolume(Map<String, Integer> volumeMap) {

            }

            @Override
            public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality,
                                         ArrayList<TRTCCloudDef.TRTCQuality> remoteQualityList) {

            }

        };
        mITRTCVideoCall = TRTCVideoCallImpl.sharedInstance(MiChatApplication.getContext());
        mITRTCVideoCall.init();
        mITRTCVideoCall.addListener(mTRTCVideoCallListener);
    }


    /**
     * Audio is set up before video. login only delegates here.
     */
    public void init() {
        KLog.d("TRTCVideoCallImpl", "init");
        initAudioListen();
        initVideoListen();
    }

    public void login() {
        init();
    }

    /**
     * Detaches each listener before destroying its shared object, video first and then audio. It
     * must follow init, because the call objects and listeners are assigned only there and would
     * still be null otherwise.
     */
    public void unInit() {
        mITRTCVideoCall.removeListener(mTRTCVideoCallListener);
        TRTCVideoCallImpl.destroySharedInstance();

        mITRTCAudioCall.removeListener(mTRTCAudioCallListener);
        TRTCAudioCallImpl.destroySharedInstance();
    }
}

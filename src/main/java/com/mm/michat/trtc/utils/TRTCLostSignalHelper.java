/*
 * Keeps incoming call signals that may have been missed while the app was in the background, and
 * later reopens the matching call screen. handTRTCLostCallSingal records or prunes entries in the
 * shared list Constents.lostTRTCCallSignal. handLaunchTRTCLLostActiviey acts only on the ROMs that
 * RomUtils checks for: it opens the call after a one-second delay on the main thread, or at once
 * if no TRTC call screen is on top. Opening a call clears the whole list. TRTCBackToFore
 * separately brings an existing call activity back to the front.
 */
package com.mm.michat.trtc.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.H5PayActivity;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.CallIntentManager;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.call.ui.activity.IliveMatchVideoCallActivity;
import com.mm.michat.common.activity.CommonHintDialog;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.home.ui.activity.FastActivity2;
import com.mm.michat.home.ui.activity.GiftShopActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.mm.michat.personal.ui.activity.PayOrderInfoActivity;
import com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.trtc.model.CallModel;
import com.mm.michat.utils.rom.RomUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TRTCLostSignalHelper {
    String TAG = TRTCLostSignalHelper.class.getSimpleName();

    public static TRTCLostSignalHelper instance;

    /**
     * Compared in seconds: the current time in milliseconds divided by 1000, minus
     * CallModel.callDate.
     */
    public static int MAX_EFFECTIVE_TIME = 45 ; //呼叫信令的有效时长(秒)

    public static TRTCLostSignalHelper getInstance() {
        if (instance == null) {
            synchronized (TRTCLostSignalHelper.class) {
                if (instance == null) {
                    instance = new TRTCLostSignalHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Bound to the main looper so the delayed "screen_on" launch runs on the UI thread; message
     * what 0 is the only one handled.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                startLaunchTRTCLLostActiviey();
            }
        }
    };

    //处理启动TRTCCall界面
    private void startLaunchTRTCLLostActiviey() {
        try {
            if (Constents.lostTRTCCallSignal == null) return;
            if (Constents.lostTRTCCallSignal.size() == 0) return;

            // Only the most recently added signal is considered; any older entries are discarded
            // by the clear below.
            int index = Constents.lostTRTCCallSignal.size() - 1;
            CallModel callModel = Constents.lostTRTCCallSignal.get(index);
            // Example: with the clock at 1000 s, a signal with callDate 970 is 30 s old and
            // launches. A signal with callDate 950 is 50 s old, so it is skipped and the list is
            // left untouched.
            if (callModel.userAction == 129 && System.currentTimeMillis() / 1000 - callModel.callDate < MAX_EFFECTIVE_TIME) {
                KLog.d("TRTCLOST", "startLaunchTRTCLLostActiviey 111111111111");
                // callType 2 opens the video call screen; any other value opens the audio call
                // screen.
                if (callModel.callType == 2) {
                    KLog.d("TRTCVideoCallActivity", "startLaunchTRTCLLostActiviey");
                    CallIntentManager.startBeingVideoCall(ActivityTaskManager.getInstance().getTopContext(), callModel);
                } else {
                    CallIntentManager.startBeingAudioCall(ActivityTaskManager.getInstance().getTopContext(), callModel);
                }
                // Clearing after a launch keeps the same signal from reopening on the next
                // screen-on or foreground event.
                clearTRTCLostCallSignal();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //处理跳转
    public void handLaunchTRTCLLostActiviey(String launchWay) {

        if (Constents.lostTRTCCallSignal == null) return;

        if (Constents.lostTRTCCallSignal.size() == 0) return;

        // On other ROMs this returns without launching; any other launchWay value also does
        // nothing.
        if (RomUtils.isVivo() || RomUtils.isOppo() || RomUtils.isMiui()) {
            if (launchWay.equals("screen_on")) {//亮屏后延时跳转到TRTCCall主界面
                // Posts message 0 so startLaunchTRTCLLostActiviey runs 1000 ms later on the main
                // thread.
                mHandler.sendEmptyMessageDelayed(0, 1000);
                KLog.d("TRTCLOST", "handLaunchTRTCLLostActiviey ----screen_on");
            } else if (launchWay.equals("onActivityStarted")) {//app从后台返回时跳转到TRTCCall主界面
                if (!isTRTCCallActivityStandUp()) {
                    startLaunchTRTCLLostActiviey();
                    KLog.d("TRTCLOST", "handLaunchTRTCLLostActiviey ----onActivityStarted");
                } else {
                    KLog.d("TRTCLOST", "handLaunchTRTCLLostActiviey 222222222");
                }
            }
        }
    }

    /**
     * Handles each incoming signal. userAction 129 appends it; 131 removes the signals for its
     * room and prunes expired ones; other values leave the list unchanged. Exceptions are
     * swallowed.
     */
    public void handTRTCLostCallSingal(CallModel callModel) {
        if (callModel == null) return;

        try {
            if (Constents.lostTRTCCallSignal == null) {
                Constents.lostTRTCCallSignal = new ArrayList<>();
            }
            if (callModel.userAction == 129) {
                Constents.lostTRTCCallSignal.add(callModel);
            }
            if (callModel.userAction == 131) {
                deleteTRTCLostCallSignalByRoomId(callModel.aVRoomID);
            }
            KLog.d("TRTCLOST", "handTRTCLostCallSingal ----" + Constents.lostTRTCCallSignal.size());
        } catch (Exception e) {

        }
    }

    /*
    * 删除该房间号的信令，同时清除已过期的信令
    * */
    private void deleteTRTCLostCallSignalByRoomId(long roomId) {
        try {
            Iterator<CallModel> iterator = Constents.lostTRTCCallSignal.iterator();
            while (iterator.hasNext()) {
                CallModel mCallModel = iterator.next();
                // An entry is removed if its room matches or it is strictly older than
                // MAX_EFFECTIVE_TIME. Example: with the clock at 1000 s, callDate 955 is exactly
                // 45 s old, so it survives here but also fails the strict < check in
                // startLaunchTRTCLLostActiviey.
                if (mCallModel.aVRoomID == roomId || System.currentTimeMillis() / 1000 - mCallModel.callDate > MAX_EFFECTIVE_TIME) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that a direct list removal during iteration would throw.
                    iterator.remove();
                    KLog.d("TRTCLOST", "deleteTRTCLostCallSignalByRoomId ----" + mCallModel.aVRoomID);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearTRTCLostCallSignal() {
        if (Constents.lostTRTCCallSignal != null)
            Constents.lostTRTCCallSignal.clear();
    }

    /**
     * Reads the top activity of the first running task and reports whether it is the TRTC video or
     * audio call screen; an empty task list or any exception yields false.
     */
    private boolean isTRTCCallActivityStandUp() {
        try {
            ActivityManager am = (ActivityManager) MiChatApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);

            if (!runningTaskInfos.isEmpty()) {
                ComponentName cn = runningTaskInfos.get(0).topActivity;
                return cn.getClassName().equals(TRTCVideoCallActivity.class.getName())
                        || cn.getClassName().equals(TRTCAudioCallActivity.class.getName());
            } else {
                return false;
            }
        } catch (Exception e) {
            KLog.d(e.getMessage());
        }
        return false;
    }

    /**
     * Does nothing when a floating call window is shown, video float frame mode is on, or the top
     * activity is one of the listed call, gift, payment or dialog screens.
     */
    public void TRTCBackToFore(Context context, String topActivityClassName) {

        if (Constents.isShowFloatWindow
                || LiveConstants.CURRENT_VIDEO_FLOAT_FRAME_MODE
                || topActivityClassName.equals(TRTCVideoCallActivity.class.getName())
                || topActivityClassName.equals(TRTCAudioCallActivity.class.getName())
                || topActivityClassName.equals(GiftShopActivity.class.getName())
                || topActivityClassName.equals(PayMoneyActivity.class.getName())
                || topActivityClassName.equals(PayOrderInfoActivity.class.getName())
                || topActivityClassName.equals(FastActivity2.class.getName())
                || topActivityClassName.equals(CommonHintDialog.class.getName())
                || topActivityClassName.equals(H5PayActivity.class.getName())
                || topActivityClassName.equals(CallVideoActivity.class.getName())
                || topActivityClassName.equals(CallAudioActivity.class.getName())
                || topActivityClassName.equals(IliveMatchVideoCallActivity.class.getName())) {

        } else {
            KLog.d("TRTCVideoCallActivity", "TRTCBackToFore");
            // Only the first existing activity, checked in the order TRTC video, TRTC audio, video
            // call, audio call, is started.
            if (ActivityTaskManager.getInstance().isActivityExist(TRTCVideoCallActivity.class.getName())) {
                context.startActivity(new Intent(context, TRTCVideoCallActivity.class));
            } else if (ActivityTaskManager.getInstance().isActivityExist(TRTCAudioCallActivity.class.getName())) {
                context.startActivity(new Intent(context, TRTCAudioCallActivity.class));
            } else if (ActivityTaskManager.getInstance().isActivityExist(CallVideoActivity.class.getName())) {
                context.startActivity(new Intent(context, CallVideoActivity.class));
            } else if (ActivityTaskManager.getInstance().isActivityExist(CallAudioActivity.class.getName())) {
                context.startActivity(new Intent(context, CallAudioActivity.class));
            }
            // This is checked separately from the chain above, so this activity can be started in
            // addition to one of those.
            if (ActivityTaskManager.getInstance().isActivityExist(IliveMatchVideoCallActivity.class.getName())) {
                context.startActivity(new Intent(context, IliveMatchVideoCallActivity.class));
            }

        }
    }
}

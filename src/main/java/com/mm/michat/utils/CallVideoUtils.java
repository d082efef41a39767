package com.mm.michat.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.Foreground;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.trtc.model.CallModel;
import com.mm.michat.trtc.utils.Utils;
import com.tencent.callsdk.ILVIncomingNotification;

/**
 * State of the current one-to-one call (peer, type, float window position, duration) and its
 * notifications.
 */
public class CallVideoUtils {
    private static final String TAG = CallVideoUtils.class.getSimpleName();

    /** Intent extra naming the float window layout: 1000 video, 1001 voice. */
    public static final String intent_callType = "intent_callType";

    /** The other side of the call. */
    public static String friendUserId = "";
    /** 1: this side called, 0: this side answered. */
    public static int isCall = 0;
    /** 1000 video, 1001 voice. */
    public static int callType = 0;
    /** Last position of the dragged float window. */
    public static int float_stopX = 0;
    public static int float_stopY = 0;
    /** True while the call runs minimised in the float window. */
    public static boolean iFrameShow = false;
    /** True while the other side has closed the camera. */
    public static boolean callTargetCloseCamear = false;
    /** Talk time of the current call in milliseconds. */
    public static long call_duration = 0;

    private static volatile CallVideoUtils instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long callStartTime = 0;
    private int timerCallType;
    private String timerCallScene = "";
    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            call_duration = System.currentTimeMillis() - callStartTime;
            handler.postDelayed(this, 1000);
        }
    };

    public static CallVideoUtils getInstance() {
        if (instance == null) {
            synchronized (CallVideoUtils.class) {
                if (instance == null) {
                    instance = new CallVideoUtils();
                }
            }
        }
        return instance;
    }

    /** Starts counting the talk time from now. */
    public void startCallTimer(int callType, String callScene) {
        KLog.d(TAG, "startCallTimer callType = " + callType + " callScene = " + callScene);
        handler.removeCallbacks(timerTask);
        timerCallType = callType;
        timerCallScene = callScene == null ? "" : callScene;
        callStartTime = System.currentTimeMillis();
        call_duration = 0;
        handler.postDelayed(timerTask, 1000);
    }

    /** Stops counting; call_duration keeps the final talk time. */
    public void stopCallTimer() {
        handler.removeCallbacks(timerTask);
        if (callStartTime > 0) {
            call_duration = System.currentTimeMillis() - callStartTime;
            KLog.d(TAG, "stopCallTimer type = " + timerCallType + " scene = " + timerCallScene + " duration = " + call_duration);
        }
        callStartTime = 0;
    }

    /** Starts keeping the call audio for voice recognition when the listen type asks for it. */
    public void getAudioDataAndZip() {
        if (Utils.getAudioListenType() != 1) {
            KLog.d(TAG, "audio listen off");
            return;
        }
        VoiceInVideoRecogUtils.getInstance().init();
    }

    /** Clears the state of the finished call. */
    public void resetParam() {
        stopCallTimer();
        friendUserId = "";
        isCall = 0;
        callType = 0;
        iFrameShow = false;
        callTargetCloseCamear = false;
        call_duration = 0;
    }

    /** Incoming call of the call SDK: a notification when the app is not in front or the screen is off. */
    public static void showCALLSDKNotification(int callType, int callId, ILVIncomingNotification notification) {
        try {
            if (notification == null) {
                return;
            }
            if (Foreground.get().isForeground() && MiChatApplication.isScreenOn == 1) {
                return;
            }
            InterceptCallUtils.sendNotification(MiChatApplication.getContext().getString(R.string.app_name), callType, callId, notification);
        } catch (Exception e) {
            KLog.e(TAG, "showCALLSDKNotification " + e.getMessage());
        }
    }

    /** Incoming TRTC call: a notification when the app is not in front or the screen is off. */
    public static void showTRTCNotification(Context context, CallModel callModel) {
        try {
            if (callModel == null) {
                return;
            }
            if (Foreground.get().isForeground() && MiChatApplication.isScreenOn == 1) {
                return;
            }
            String content = callModel.callType == 1 ? "有新的语音来电" : "有新的视频来电";
            InterceptCallUtils.showTRTCNotification(context.getString(R.string.app_name), content, callModel);
        } catch (Exception e) {
            KLog.e(TAG, "showTRTCNotification " + e.getMessage());
        }
    }

    /** Minimised call of the call SDK: a notification that opens the call screen again. */
    public void showCALLSDKMinCallNotification(int callId, boolean isVideo) {
        Class<?> target = isVideo ? CallVideoActivity.class : CallAudioActivity.class;
        showMinCallNotification(callId, isVideo ? "视频通话中,点击继续" : "语音通话中,点击继续", target);
    }

    /** Minimised TRTC call: a notification that opens the call screen again. */
    public void showTRTCMinCallNotification(int callId, String text, boolean isVideo) {
        Class<?> target = isVideo ? TRTCVideoCallActivity.class : TRTCAudioCallActivity.class;
        showMinCallNotification(callId, text, target);
    }

    private void showMinCallNotification(int callId, String text, Class<?> target) {
        try {
            Context context = MiChatApplication.getContext();
            AppUtil.createChannelId();
            Intent intent = new Intent(context, target);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, callId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification.Builder builder = new Notification.Builder(context)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(text)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.app_logo);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(AppUtil.CHANNEL_ID);
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.notify(callId, builder.build());
            }
        } catch (Exception e) {
            KLog.e(TAG, "showMinCallNotification " + e.getMessage());
        }
    }

    /** Removes the notification posted under this call id. */
    public static void clearNotification(int callId) {
        try {
            NotificationManager manager = (NotificationManager) MiChatApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(callId);
            }
        } catch (Exception e) {
            KLog.e(TAG, "clearNotification " + e.getMessage());
        }
    }
}

/*
 * Static helpers used around TRTC calls: ring and vibration control driven by the user's call
 * settings, ids and timestamps for call signalling, call-record and missed-call bookkeeping, and
 * small C2C IM messages (quick reply, camera state, network quality). Every method is static. The
 * only shared state is the random generator and the set of room ids already counted as missed
 * calls, which lasts as long as the process. The ChatService senders return at once on an empty
 * recipient or text, and report send results only to the log, so callers never learn whether a
 * message arrived.
 */
package com.mm.michat.trtc.utils;

import android.content.Context;
import android.provider.Settings;
import android.view.View;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.event.MissCallEvent;
import com.mm.michat.chat.model.CallVideoCamera;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.chat.model.VideoCallNetQuality;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.trtc.callaudio.model.ITRTCAudioCall;
import com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity;
import com.mm.michat.trtc.callvideo.model.ITRTCVideoCall;
import com.mm.michat.trtc.callvideo.ui.TRTCMatchVideoCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.trtc.model.CallModel;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.MyVibrator;
import com.mm.michat.utils.PlayMedia;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.sendCustomCallRecordUtils;
import com.tencent.TIMConversationType;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Helpers shared by the TRTC call screens and call components: rings, call records, small IM signals.
 */
public class Utils {

    private static final String TAG = "TRTCUtils";

    /**
     * One generator is shared by every call for room ids, instead of a new one per call.
     */
    private static final Random random = new Random();

    /**
     * Room ids already written as missed calls, so one call gives one record.
     */
    private static final Set<Integer> missCallRoomIds = new HashSet<>();

    /**
     * 当前秒数 (CallDate of the call signals)
     */
    public static long getCurrentSec() {
        // Integer division drops the milliseconds, e.g. 12999 ms gives 12 s.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 本地生成的房间号 when the caller has none yet: a positive TRTC room id
     */
    public static int getCustomRoomId() {
        // nextInt(Integer.MAX_VALUE - 1) yields 0 to 2147483645, so adding 1 gives 1 to
        // 2147483646: never zero or negative, and always below Integer.MAX_VALUE.
        return random.nextInt(Integer.MAX_VALUE - 1) + 1;
    }

    /**
     * 呼叫唯一id: the sender's id plus a random UUID
     */
    public static String generateUUID(String userId) {
        // The UUID keeps ids apart even for repeated calls by the same user; string concatenation
        // turns a null userId into the text null rather than failing.
        return userId + "_" + UUID.randomUUID().toString();
    }

    /**
     * 通话中录制本地声音的方式: 1 records the microphone for voice recognition. No setting of the app turns it on, so 0.
     */
    public static int getAudioListenType() {
        return 0;
    }

    /**
     * 来电响铃, as the settings allow (vibrate / ring)
     */
    public static void incomingRing() {
        try {
            // Each setting is read on its own, so the user gets vibration, ring, both or neither;
            // any value other than 1 counts as off.
            if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VIRBRATOR) == 1) {
                MyVibrator.startVibrator(true);
            }
            if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VOICE) == 1) {
                // Stops whatever sound is already playing so the call ring does not overlap it.
                PlayMedia.stop();
                PlayMedia.play(PlayMedia.CALLED_WAIT);
            }
        } catch (Exception e) {
            // Failures are only logged, so a broken ring never interrupts the call screen that
            // asked for it.
            KLog.e(TAG, "incomingRing " + e.getMessage());
        }
    }

    /**
     * 呼出等待铃声
     */
    public static void outingRing() {
        try {
            // Unlike incomingRing, the outgoing side only plays sound; the vibration setting is
            // not read here.
            if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VOICE) == 1) {
                PlayMedia.stop();
                PlayMedia.play(PlayMedia.CALL_WAIT);
            }
        } catch (Exception e) {
            KLog.e(TAG, "outingRing " + e.getMessage());
        }
    }

    /**
     * 停止铃声和振动
     */
    public static void closeCallRing() {
        try {
            // Both are stopped without checking whether they were started, so this can be called
            // at any call end.
            PlayMedia.stop();
            MyVibrator.stopVibrator();
        } catch (Exception e) {
            KLog.e(TAG, "closeCallRing " + e.getMessage());
        }
    }

    /**
     * 屏幕亮度 0.0-1.0
     */
    public static float getCurLuminance(Context context) {
        // Fallback used when the system has no brightness setting.
        float curBrightnessValue = 0.8f;
        try {
            // The system stores brightness as 0 to 255, so dividing by 255.0f maps e.g. 204 to
            // 0.8; only SettingNotFoundException falls back to the default.
            curBrightnessValue = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return curBrightnessValue;
    }

    /**
     * 触摸点(屏幕坐标)是否在view内
     */
    public static boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        // Screen coordinates match the raw touch point; the size is the measured one, so a view
        // not yet measured spans zero pixels.
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        // Edges count as inside: for a view at left 10 with width 100, x = 110 still hits.
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    /**
     * 未接通的通话记录 (caller side): 131 取消, 132 无应答, 133 拒接, 135 忙线
     *
     * @param userAction 1000 视频 1001 语音
     */
    public static void sendCallRecord(int userAction, int reason, String friendId) {
        String desc;
        // Only the four listed reasons produce a record; any other reason returns before anything
        // is sent.
        switch (reason) {
            case 131:
                desc = "已取消，点击重拨";
                break;
            case 132:
                desc = "呼叫超时";
                break;
            case 133:
                desc = "已拒接，点击回拨";
                break;
            case 135:
                desc = "对方正忙";
                break;
            default:
                return;
        }
        // The text is picked first, but nothing is sent without a peer id.
        if (StringUtil.isEmpty(friendId)) {
            return;
        }
        // E.g. reason 133 with userAction 1001 sends the third text as a voice-call record to
        // friendId.
        sendCustomCallRecordUtils.sendCallCustomVideoMsg(userAction, desc, friendId);
    }

    /**
     * 接通后的通话时长记录
     *
     * @param userAction 1000 视频 1001 语音
     * @param timeStr    shown duration
     * @param callType   1 语音 2 视频
     * @param callTime   duration in seconds
     */
    public static void sendCallRecordTime(int userAction, String timeStr, String friendId, int roomId, int callType, int callTime) {
        if (StringUtil.isEmpty(friendId)) {
            return;
        }
        // The shown duration is also stored in the helper's static timeStr field before the send,
        // and each later call overwrites it.
        sendCustomCallRecordUtils.timeStr = timeStr;
        // The record text is the prefix plus the shown duration, while roomId, callType and
        // callTime in seconds travel as separate values.
        sendCustomCallRecordUtils.sendCallCustomVideoMsg(userAction, "通话时长 " + timeStr, friendId, roomId, callType, callTime);
    }

    /**
     * 未接来电记录: a TRTC cancel (131) or timeout (132) signal from the peer adds one record per call and opens the list
     */
    public static void TRTCMissCallRecord(ChatMessage message) {
        // The call signal is JSON inside the message description; without one there is nothing to
        // parse.
        if (message == null || StringUtil.isEmpty(message.getDesc())) {
            return;
        }
        CallModel model = GsonUtil.parseJsonWithGson(message.getDesc(), CallModel.class);
        // Only the peer's cancel or timeout counts as missed; every other user action is ignored.
        if (model == null || (model.userAction != 131 && model.userAction != 132)) {
            return;
        }
        String sender = message.getSender();
        // Signals sent by the current user are skipped, so only calls from others give a record.
        if (StringUtil.isEmpty(sender) || sender.equals(UserSession.getUserid())) {
            return;
        }
        // The lock makes the check and the insert one step across threads; add returns false for a
        // room id already seen, so a cancel and a timeout for the same room give a single record.
        synchronized (missCallRoomIds) {
            if (!missCallRoomIds.add(model.aVRoomID)) {
                return;
            }
        }
        MissCallRecordBean record = new MissCallRecordBean();
        record.setUserId(sender);
        // The record time is the IM message's own timestamp, not the moment this runs.
        record.setTime(message.getMessage().timestamp());
        // Maps the signal's call type to the user-action codes: a voice call gives 1001, anything
        // else 1000.
        record.setCallType(model.callType == ITRTCVideoCall.TYPE_VOICE_CALL ? 1001 : 1000);
        record.setNum(1);
        // The record is appended to the app-wide list before the screen opens and the event is
        // posted, so both see it.
        MiChatApplication.missCallRecordBeanList.add(record);
        KLog.d(TAG, "TRTCMissCallRecord " + sender + " room " + model.aVRoomID);
        HomeIntentManager.navtoMissCallActivity();
        EventBus.getDefault().post(new MissCallEvent());
    }

    /**
     * 快捷回复: sends the text to the caller, then rejects the call as the Reject button does
     */
    public static void SendQuickReply(Context context, String userId, String reply, ITRTCAudioCall call) {
        // The reply is sent asynchronously; the reject below does not wait for its result.
        sendReplyText(userId, reply);
        // The screen's own rejectCall is preferred so the activity runs its teardown; the call
        // object is used only when the context is not this call screen.
        if (context instanceof TRTCAudioCallActivity) {
            ((TRTCAudioCallActivity) context).rejectCall();
        } else if (call != null) {
            call.reject();
        }
    }

    /**
     * Video counterpart: both video call screens are checked before falling back to the call
     * object.
     */
    public static void SendQuickReply(Context context, String userId, String reply, ITRTCVideoCall call) {
        sendReplyText(userId, reply);
        if (context instanceof TRTCVideoCallActivity) {
            ((TRTCVideoCallActivity) context).rejectCall();
        } else if (context instanceof TRTCMatchVideoCallActivity) {
            ((TRTCMatchVideoCallActivity) context).rejectCall();
        } else if (call != null) {
            call.reject();
        }
    }

    private static void sendReplyText(String userId, String reply) {
        // An empty recipient or empty text sends nothing and logs nothing.
        if (StringUtil.isEmpty(userId) || StringUtil.isEmpty(reply)) {
            return;
        }
        // A C2C text message to the caller; its result only reaches the log.
        new ChatService(userId, TIMConversationType.C2C).sendMessage(new TextMessage(reply, 1), new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                KLog.d(TAG, "SendQuickReply onSuccess");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.d(TAG, "SendQuickReply onFail " + errMsg);
            }
        });
    }

    /**
     * 通知对方自己打开/关闭摄像头 (camera_status "1" open, "0" closed)
     */
    public static void sendCamearEventMsg(String friendId, boolean isOpen) {
        if (StringUtil.isEmpty(friendId)) {
            return;
        }
        // Final so the callbacks can log which state was sent.
        final String status = isOpen ? "1" : "0";
        // The message carries this user's id so the peer can tell whose camera changed.
        CustomMessage customMessage = new CustomMessage(new CallVideoCamera(UserSession.getUserid(), status));
        new ChatService(friendId, TIMConversationType.C2C).sendMessage(customMessage, new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                KLog.d(TAG, "sendCamearEventMsg onSuccess " + status);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.d(TAG, "sendCamearEventMsg onFail " + status);
            }
        });
    }

    /**
     * 通知对方本地网络质量 (TRTC quality 1 best .. 6 down)
     */
    public static void sendVideoCallQualityCmd(String friendId, int quality) {
        if (StringUtil.isEmpty(friendId)) {
            return;
        }
        VideoCallNetQuality netQuality = new VideoCallNetQuality();
        // The quality value is passed on as given, without a range check.
        netQuality.quality = quality;
        new ChatService(friendId, TIMConversationType.C2C).sendMessage(new CustomMessage(netQuality), new ReqCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage data) {
                KLog.d(TAG, "sendVideoCallQualityCmd onSuccess");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.d(TAG, "sendVideoCallQualityCmd onFail " + errMsg);
            }
        });
    }
}

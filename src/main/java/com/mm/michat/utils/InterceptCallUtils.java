/*
 * Records incoming calls from two call stacks, CALLSDK and TRTC, in a shared static list, and
 * posts a high-priority notification when a call arrives while the app is in the background.
 * Later, when the screen turns on or the app returns to the foreground, showAcceptActivity reopens
 * the call screen for the most recent record, provided it is still within its validity window (40
 * s, or 10 s for the match-video scene). replenishRinging rings again for that same latest record,
 * and cleanAcceptCallList empties the list and cancels the notification. A saveData call must come
 * first, since every other path returns early on an empty list. BackToForeCallActivity separately
 * brings any open call screen back to the front.
 */
package com.mm.michat.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.H5PayActivity;
import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.CallIntentManager;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.call.ui.activity.IliveMatchVideoCallActivity;
import com.mm.michat.chat.bean.InterceptCallBean;
import com.mm.michat.common.activity.CommonHintDialog;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.ui.activity.FastActivity2;
import com.mm.michat.home.ui.activity.GiftShopActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.mm.michat.personal.ui.activity.PayOrderInfoActivity;
import com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCMatchVideoCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.trtc.model.CallModel;
import com.mm.michat.trtc.utils.Constents;
import com.mm.michat.trtc.utils.Utils;
import com.tencent.callsdk.ILVIncomingNotification;

import java.util.ArrayList;
import java.util.List;

//用于拦截呼叫 接口 //判断是后台灭屏 或 亮屏 电话
public class InterceptCallUtils {

    private static String TAG = InterceptCallUtils.class.getSimpleName();

    /**
     * Set lazily by getInstance. showAcceptActivity, the handler and BackToForeCallActivity are
     * instance members and need it, while the call list and the notification helpers are static.
     */
    public static InterceptCallUtils instance;
    /**
     * Fetched again from the system service before each use, so no earlier setup call is needed.
     */
    private static NotificationManager mNotificationManager;
    //未接来电记录,即错过的呼叫
    public static List<InterceptCallBean> interceptCallBeanList = new ArrayList<InterceptCallBean>();


    /**
     * Double-checked creation: the unsynchronized test skips the lock once the instance exists,
     * and the second test inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static InterceptCallUtils getInstance() {

        if (instance == null) {
            synchronized (InterceptCallUtils.class) {
                if (instance == null) {
                    instance = new InterceptCallUtils();
                }
            }
        }
        return instance;
    }


    /**
     * 保存 CALLSDK 来电信息，后台时展示来电通知栏
     */
    public static void saveData(int call_type, long call_time, int callID, ILVIncomingNotification incomingNotification, int isScreenOn, boolean isForeground) {

        KLog.d("保存CALLSDK来电信息" + "--callId= " + callID + "---isScreenOn= " + isScreenOn + "---isForeground= " + isForeground);//当前是否亮屏
        // The list field is public and non-final, so it is recreated here if other code set it to
        // null.
        if (interceptCallBeanList == null) {
            interceptCallBeanList = new ArrayList<InterceptCallBean>();
        }

        InterceptCallBean interceptCallBean = new InterceptCallBean();
        interceptCallBean.setCallVersion("CALLSDK");
        interceptCallBean.setCallType(call_type);
        interceptCallBean.setTimestamp(call_time);
        interceptCallBean.setCallId(callID);
        // incomingNotification is dereferenced here, so it must not be null.
        interceptCallBean.setUserId(incomingNotification.getSponsorId());
        interceptCallBean.setUserInfo(incomingNotification.getUserInfo());
        interceptCallBean.setIsScreenOn(isScreenOn);//当前是否亮屏
        interceptCallBean.setForeground(isForeground);//当前是否在前台
        interceptCallBean.setCallScene(incomingNotification.getNotifDesc());//来电场景
        interceptCallBean.setIncomingNotification(incomingNotification);

        // Records are only appended, and a repeated callID adds a second entry. Later checks read
        // only the last entry, and the list is emptied only by cleanAcceptCallList.
        interceptCallBeanList.add(interceptCallBean);
        if (!isForeground) {//后台

            //展示通知来电
            SendCallCustomParam myUser_data = getUserInfo(incomingNotification.getUserInfo());
            // Falls back to the app name when the user info is empty, fails to parse, or has an
            // empty nickname.
            String nickName = myUser_data != null && !StringUtil.isEmpty(myUser_data.nickname) ? myUser_data.nickname : MiChatApplication.getContext().getResources().getString(R.string.app_name);
            // The notification id is callID, so cleanAcceptCallList must receive that same id to
            // cancel it.
            sendNotification(nickName, call_type, callID, incomingNotification);
        }
    }

    /**
     * 保存 TRTC 来电信息，后台时展示来电通知栏
     */
    public static void saveData(CallModel callModel, int isScreenOn, boolean isForeground) {

        // callModel is dereferenced here and below, so it must not be null.
        KLog.d("保存TRTC来电信息"+"--roomid= "+ callModel.aVRoomID +"---isScreenOn= "+isScreenOn+"---isForeground= "+isForeground);//当前是否亮屏
        if (interceptCallBeanList == null) {
            interceptCallBeanList = new ArrayList<InterceptCallBean>();
        }

        InterceptCallBean interceptCallBean = new InterceptCallBean();
        interceptCallBean.setCallVersion("TRTC");
        interceptCallBean.setCallType(callModel.callType);
        // callDate is stored as the timestamp; LaunchLostCallActiviey subtracts it from a time in
        // seconds, so it is treated as seconds.
        interceptCallBean.setTimestamp(callModel.callDate);
        interceptCallBean.setCallId(callModel.aVRoomID);
        interceptCallBean.setUserId(callModel.sender);
        interceptCallBean.setUserInfo(callModel.CustomParam);
        interceptCallBean.setIsScreenOn(isScreenOn);//当前是否亮屏
        interceptCallBean.setForeground(isForeground);//当前是否在前台
        interceptCallBean.setCallScene(callModel.callScene);//来电场景
        interceptCallBean.setCallModel(callModel);

        interceptCallBeanList.add(interceptCallBean);
        if (!isForeground) {//后台

            //展示通知来电
            SendCallCustomParam myUser_data = getUserInfo(callModel.CustomParam);
            String nickName = myUser_data != null && !StringUtil.isEmpty(myUser_data.nickname) ? myUser_data.nickname : MiChatApplication.getContext().getResources().getString(R.string.app_name);
            // callType 1 selects the voice-call text; any other value selects the video-call text.
            showTRTCNotification(nickName, (callModel.callType == 1)?"有新的语音来电":"有新的视频来电",callModel);
        }
    }

    /**
     * Returns null both for empty input and when Gson throws on malformed JSON, so both callers
     * check for null before reading the nickname.
     */
    private static SendCallCustomParam getUserInfo(String userInfo) {

        try {
            Gson gson = new Gson();
            SendCallCustomParam myUser_data = null;
            if (!StringUtil.isEmpty(userInfo)) {
                myUser_data = gson.fromJson(userInfo, SendCallCustomParam.class);
            }
            return myUser_data;
        } catch (Exception e) {

            KLog.e(e.getMessage());
            return null;
        }

    }

    /**
     * @param notificationId 来电通知栏 ID
     */
    public static void cleanAcceptCallList(int notificationId) {
        // With a null list this returns before the cancel, so the notification stays up.
        if (interceptCallBeanList == null)
            return;
        // Clears every stored record, not only the one matching notificationId.
        interceptCallBeanList.clear();

        //取消通知栏
        mNotificationManager = (NotificationManager) MiChatApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // The id must match the one used at notify: callID for CALLSDK or aVRoomID for TRTC.
        mNotificationManager.cancel(notificationId);
    }


    /**
     * @param action "screen_on" 或 "onActivityStarted"
     */
    public void showAcceptActivity(String action) {

        // action is dereferenced only after the list check, so a null action causes no error while
        // the list is empty. Any string other than the two known ones does nothing.
        if (interceptCallBeanList == null || interceptCallBeanList.size() <= 0)
            return;
        //延时 1 秒启动

        if (action.equals("screen_on")) {//屏幕解锁
            KLog.d("screen_on 屏幕解锁");
            // Posts message 0, which mHandler turns into a launch one second later. The list may
            // change during that delay.
            mHandler.sendEmptyMessageDelayed(0, 1000);
        } else if (action.equals("onActivityStarted")) {//应用回到前台
            KLog.d("onActivityStarted 应用回到前台");
            // When the app returns to the foreground, the call screen is launched at once with no
            // delay.
            LaunchLostCallActiviey();
        }
    }

    /**
     * Bound to the main looper, so the launch runs on the UI thread whatever thread posted the
     * message. Messages with any other what value are ignored.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                LaunchLostCallActiviey();
            }
        }
    };

    /**
     * Computes the current time in seconds, adjusted by the stored server offset, and takes the
     * age of the latest call from it. If that age is inside the window for its scene, it opens the
     * matching answer screen unless that screen is already running. The record is not removed, so
     * a later trigger checks it again.
     */
    private void LaunchLostCallActiviey() {
        //获取list中最后一个来电信息  判断是否还有效
        if (interceptCallBeanList == null || interceptCallBeanList.size() <= 0)
            return;
        int size = interceptCallBeanList.size();
        // Only the most recent saved call is judged; earlier entries are ignored. The list may
        // have been cleared during the delay, in which case nothing is launched.
        InterceptCallBean call = interceptCallBeanList.get(size - 1);

        int callId = call.getCallId();
        int call_type = call.getCallType();
        String userId = call.getUserId();
        String userInfo = call.getUserInfo();
        call.getTimestamp();
        String callScene = call.getCallScene();
        call.getIsScreenOn();
        call.isForeground();
        String callVersion = call.getCallVersion();

        //与服务器的时间差（秒），未保存时为 -98765
        long HK_TIME_LOSS = new SPUtil(SPUtil.SPNAME_COMMON).getLong("KEY_TX_TIMESTAMP_DIFFERENCE", -98765);
        long nowtime;
        if (HK_TIME_LOSS != -98765) {
            nowtime = System.currentTimeMillis() / 1000 + HK_TIME_LOSS;
        } else {
            nowtime = System.currentTimeMillis() / 1000;
        }


        // callVersion is set by both saveData overloads, so it is non-null for records created
        // there. Any value other than "TRTC" takes the CALLSDK branch.
        if(callVersion.equals("TRTC")){//TRTC

            CallModel callModel = call.getCallModel();

            // Example: callDate 1000 and nowtime 1030 give 30 s, or 30000 ms, which is valid
            // against the 40000 ms limit but too old for the 10000 ms match limit.
            long callingTime = nowtime - callModel.callDate;//发起到现在的时长
            long timeMillis = callingTime * 1000;//秒 转为毫秒计算  超过有效时长判断为无效来电

            // In the match-video scene the call must also be type 2 as well as under 10 s old.
            // Every other scene checks only the 40 s limit.
            if (
                    !StringUtil.isEmpty(callScene) && callScene.equals(AppConstants.Call_SCENARIO_MATCHVIDEO)
                            ? (timeMillis < MATCHCALL_MAX_EFFECTIVE_TIME && call_type == 2) : (timeMillis < MAX_EFFECTIVE_TIME)//规定40秒 为来电时长
                    ) {
                if(!StringUtil.isEmpty(callScene) && callScene.equals(AppConstants.Call_SCENARIO_MATCHVIDEO)){//trtc 速配

                    KLog.d("trtc 速配 拉起通话");
                    // The running-activity check keeps a second call screen from opening on top of
                    // one already shown.
                    if(!AppUtil.isActivityRunning(MiChatApplication.getContext(), TRTCMatchVideoCallActivity.class.getName()))
                        CallIntentManager.acceptTRTCMatchCallVideo(ActivityTaskManager.getInstance().getTopContext(),callModel);//打开通话界面

                }else {

                    if(call_type == 2){
                        KLog.d("trtc 其他 拉起视频通话");
                        if(!AppUtil.isActivityRunning(MiChatApplication.getContext(), TRTCVideoCallActivity.class.getName()))//视频
                            CallIntentManager.startBeingVideoCall(ActivityTaskManager.getInstance().getTopContext(),callModel);//视频
                    }else{
                        KLog.d("trtc 其他 拉起语音通话");
                        if(!AppUtil.isActivityRunning(MiChatApplication.getContext(), TRTCAudioCallActivity.class.getName()))//语音
                            CallIntentManager.startBeingAudioCall(ActivityTaskManager.getInstance().getTopContext(),callModel);//语音
                    }
                }
            }

        }else {//CALLSDK

            // The CALLSDK age comes from the notification's own timestamp, not from the call_time
            // stored by saveData.
            ILVIncomingNotification incomingNotification = call.getIncomingNotification();

            long callingTime = nowtime - incomingNotification.getTimeStamp();//发起到现在的时长
            long timeMillis = callingTime * 1000;//秒 转为毫秒计算  超过有效时长判断为无效来电

            // Unlike the TRTC branch, both scenes here also require a positive callId, and the
            // match scene does not check the call type.
            if ((!StringUtil.isEmpty(callScene) && callScene.equals(AppConstants.Call_SCENARIO_MATCHVIDEO))
                    ? (callId > 0 && timeMillis < MATCHCALL_MAX_EFFECTIVE_TIME) : (callId > 0 && timeMillis < MAX_EFFECTIVE_TIME)//规定40秒 为来电时长
                    ) {

                if(!StringUtil.isEmpty(callScene) && callScene.equals(AppConstants.Call_SCENARIO_MATCHVIDEO)){
                    //callsdk 速配
                    KLog.d("callsdk 速配 拉起语音通话");
                    if(!AppUtil.isActivityRunning(MiChatApplication.getContext(), IliveMatchVideoCallActivity.class.getName())){
                        CallIntentManager.acceptIliveMatchCallVideo(ActivityTaskManager.getInstance().getTopContext(),callId,incomingNotification,-1);//打开通话界面
                        // call_status is updated only when the screen is actually started, to 2
                        // here for video and to 1 in the voice branch below.
                        MiChatApplication.call_status = 2;
                    }


                }else {
                    //其他拉起接通
                    if (1 == call_type) {
                        KLog.d("callsdk 其他 拉起视频通话");
                        //打开界面 语音
                        if(!AppUtil.isActivityRunning(MiChatApplication.getContext(), CallAudioActivity.class.getName())){
                            CallIntentManager.acceptCallAudio(ActivityTaskManager.getInstance().getTopContext(), callId, userId, userInfo, callScene, -1);//打开通话界面
                            MiChatApplication.call_status = 1;
                        }

                    } else {
                        KLog.d("callsdk 其他 拉起语音通话");

                        if(!AppUtil.isActivityRunning(MiChatApplication.getContext(), CallVideoActivity.class.getName())){
                            CallIntentManager.acceptCallVideo(ActivityTaskManager.getInstance().getTopContext(), callId, userId, userInfo, callScene, -1);//打开通话界面
                            MiChatApplication.call_status = 2;
                        }

                    }

                }


            }

        }


    }


    /**
     * 锁屏时检查最后一条来电是否仍有效，有效则补响铃
     */
    public static void replenishRinging() {
        // Only the last record is examined, using the local clock with no server offset. When the
        // call is still valid both scenes call the same ring; the scene changes only the time
        // limit and the log text.
        if (interceptCallBeanList == null || interceptCallBeanList.size() <= 0)
            return;

        KLog.d("锁屏检查话单信息");
        int size = interceptCallBeanList.size();
        InterceptCallBean call = interceptCallBeanList.get(size - 1);

        int callId = call.getCallId();
        long timeStamp = call.getTimestamp();
        String callScene = call.getCallScene();

        // getCallVersion is dereferenced, so the record must come from one of the saveData
        // overloads.
        if(call.getCallVersion().equals("TRTC")){//TRTC

            CallModel callModel = call.getCallModel();

            // Example: callDate 1000 at a local time of 1005 s gives 5000 ms, which rings in both
            // scenes; at 1015 s, 15000 ms rings only outside the match scene.
            long timeMillis = (System.currentTimeMillis() / 1000 - callModel.callDate) * 1000;//发起到现在的时长 转为毫秒

            if (
                    !StringUtil.isEmpty(callScene) && callScene.equals(AppConstants.Call_SCENARIO_MATCHVIDEO)
                            ? (timeMillis < MATCHCALL_MAX_EFFECTIVE_TIME)
                            : (timeMillis < MAX_EFFECTIVE_TIME) //规定40秒 为来电时长
                    ) {

                if(!StringUtil.isEmpty(callScene) && callScene.equals(AppConstants.Call_SCENARIO_MATCHVIDEO)){//trtc 速配
                    Utils.incomingRing();
                    KLog.d("trtc 速配 响铃");
                }else {
                    Utils.incomingRing();
                    KLog.d("trtc 其他 响铃");
                }
            }
        }else {//CALLSDK

            // This branch subtracts the stored call_time directly from the current milliseconds
            // and compares the result with millisecond limits, so it expects call_time in
            // milliseconds.
            if ((!StringUtil.isEmpty(callScene) && callScene.equals(AppConstants.Call_SCENARIO_MATCHVIDEO))
                    ? (callId > 0 && System.currentTimeMillis() - timeStamp < MATCHCALL_MAX_EFFECTIVE_TIME)
                    : (callId > 0 && System.currentTimeMillis() - timeStamp < MAX_EFFECTIVE_TIME) //规定40秒 为来电时长
                    ) {

                if(!StringUtil.isEmpty(callScene) && callScene.equals(AppConstants.Call_SCENARIO_MATCHVIDEO)){//callsdk 速配
                    Utils.incomingRing();
                    KLog.d("callsdk 速配 响铃");
                }else {
                    Utils.incomingRing();
                    KLog.d("callsdk 其他 响铃");
                }
            }

        }

    }

    /**
     * 展示 CALLSDK 来电通知栏，点击进入接听界面
     */
    public static void sendNotification(String title, int call_type, int call_id, ILVIncomingNotification incomingNotification) {
        KLog.d("展示CALLSDK通话 通知栏信息");
        String context;
        Notification.Builder builder = new Notification.Builder(MiChatApplication.getContext());
        Intent intent = null;
        // call_type 1 builds the voice answer intent; any other value builds the video one.
        if (call_type == 1) {
            context = "有新的语音来电";
            intent = CallIntentManager.GetAcceptCallAudioIntent(MiChatApplication.getContext(), call_id, incomingNotification, -1);//取消通知栏在 cleanAcceptCallList 中
        } else {
            context = "有新的视频来电";
            intent = CallIntentManager.GetAcceptCallVideoIntent(MiChatApplication.getContext(), call_id, incomingNotification, -1);
        }


        // The notification is fired outside any activity, so FLAG_ACTIVITY_NEW_TASK is needed to
        // start the screen. ACTION_MAIN with the launcher category makes the intent resemble a
        // launcher start.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_NEW_TASK);


        // Request code 0 with FLAG_UPDATE_CURRENT means a later notification whose intent matches
        // apart from extras reuses this PendingIntent and replaces its extras. So after two voice
        // calls, both notifications open the newer call.
        PendingIntent contentIntent = PendingIntent.getActivity(MiChatApplication.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(title).setContentText(context).setContentIntent(contentIntent)
                .setTicker(title + ":" + context)
                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.app_logo);     //设置图标

        // From Android O on, a notification must name a channel, and this one is posted to the
        // channel with this id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "yonghuxiaoxi";
            builder.setChannelId(CHANNEL_ONE_ID);
        }


        mNotificationManager = (NotificationManager) MiChatApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = builder.build();
        // FLAG_AUTO_CANCEL removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Using call_id as the id means a repeat of the same call replaces its notification
        // instead of adding a second one.
        mNotificationManager.notify(call_id, notification);

    }

    /**
     * 展示trtc通知通知栏
     */
    public static void showTRTCNotification(String title, String content, CallModel callModel) {
        KLog.d("展示TRTC通话 通知栏信息");

        Notification.Builder builder = new Notification.Builder(MiChatApplication.getContext());

        Intent fullScreenIntent = new Intent(Intent.ACTION_MAIN);

        // callType 1 targets the TRTC voice screen and 2 the video screen. For any other value no
        // component is set, and the intent carries only its action.
        if (callModel.callType == 1) {//语音通话
            fullScreenIntent.setComponent(new ComponentName(MiChatApplication.getContext().getPackageName(), TRTCAudioCallActivity.class.getName()));//语音
        } else if (callModel.callType == 2) {
            fullScreenIntent.setComponent(new ComponentName(MiChatApplication.getContext().getPackageName(), TRTCVideoCallActivity.class.getName()));//视频
        }

        fullScreenIntent.putExtra("callScene", callModel.callScene);
        fullScreenIntent.putExtra("type", 0);//来电接听
        // Passing the model as an extra requires CallModel to be Serializable or Parcelable, since
        // only those overloads take an object.
        fullScreenIntent.putExtra("beingcall_user_model", callModel);//用户信息


        fullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        // This shares request code 0 with the CALLSDK notifications, so the FLAG_UPDATE_CURRENT
        // reuse noted there applies here as well.
        PendingIntent contentIntent = PendingIntent.getActivity(MiChatApplication.getContext(), 0, fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(title).setContentText(content).setContentIntent(contentIntent)
                .setTicker(title + ":" + content)
                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.app_logo);     //设置图标

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "yonghuxiaoxi";
            builder.setChannelId(CHANNEL_ONE_ID);
        }


        mNotificationManager = (NotificationManager) MiChatApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Posted under aVRoomID, the same value saveData stores as the call id, so
        // cleanAcceptCallList cancels it with that id.
        mNotificationManager.notify(callModel.aVRoomID, notification);

    }


    /**
     * 只关心后台还是前台 否包含执行  是否启动的问题
     * 直播间 等需排除  全局判断
     */
    public void BackToForeCallActivity(Context context, String className) {

        KLog.d("检查后台回到前台");
        // Returns without launching anything when a floating call window or a video float frame is
        // showing, or when the activity just started is itself a call, payment, gift shop or hint
        // screen.
        if (Constents.isShowFloatWindow || LiveConstants.CURRENT_VIDEO_FLOAT_FRAME_MODE ||
                className.equals(TRTCVideoCallActivity.class.getName()) || className.equals(TRTCAudioCallActivity.class.getName()) ||
                className.equals(GiftShopActivity.class.getName()) || className.equals(PayMoneyActivity.class.getName()) ||
                className.equals(PayOrderInfoActivity.class.getName()) || className.equals(FastActivity2.class.getName()) ||
                className.equals(CommonHintDialog.class.getName()) || className.equals(H5PayActivity.class.getName()) ||
                className.equals(CallVideoActivity.class.getName()) || className.equals(CallAudioActivity.class.getName()) ||
                className.equals(IliveMatchVideoCallActivity.class.getName()) || className.equals(TRTCMatchVideoCallActivity.class.getName())) {

            //如果是浮框   通话页面   支付页面   其他弹框  CommonHintDialog  不拉起···
            return;
        }
            
            KLog.d("检查后台回到前台2");

        // The else-if chain starts only the first existing screen among the four regular call
        // activities. The two match activities are checked separately below, so up to three starts
        // can happen in one call.
        if (ActivityTaskManager.getInstance().isActivityExist(TRTCVideoCallActivity.class.getName())) {
            Intent intent = new Intent(context, TRTCVideoCallActivity.class);
            context.startActivity(intent);

        } else if (ActivityTaskManager.getInstance().isActivityExist(TRTCAudioCallActivity.class.getName())) {
            Intent intent = new Intent(context, TRTCAudioCallActivity.class);
            context.startActivity(intent);

        } else if (ActivityTaskManager.getInstance().isActivityExist(CallVideoActivity.class.getName())) {
            Intent intent = new Intent(context, CallVideoActivity.class);
            context.startActivity(intent);

        } else if (ActivityTaskManager.getInstance().isActivityExist(CallAudioActivity.class.getName())) {
            Intent intent = new Intent(context, CallAudioActivity.class);
            context.startActivity(intent);
        }

        // This check does not depend on the chain above, so an existing CALLSDK match screen is
        // started even after a regular call screen was.
        if (ActivityTaskManager.getInstance().isActivityExist(IliveMatchVideoCallActivity.class.getName())) {

            Intent intent = new Intent(context, IliveMatchVideoCallActivity.class);
            context.startActivity(intent);

        }

        if (ActivityTaskManager.getInstance().isActivityExist(TRTCMatchVideoCallActivity.class.getName())) {

            Intent intent = new Intent(context, TRTCMatchVideoCallActivity.class);
            context.startActivity(intent);

        }

    }


    /**
     * In milliseconds, because both launch and ring checks convert the call age to milliseconds
     * before comparing. It is public and non-final, so other code can change it at run time.
     */
    public static int MAX_EFFECTIVE_TIME = 1000 * 40;//发起到拉起的有效来电时长 40秒
    /**
     * Applies only to the match-video scene, which gets a 10000 ms window instead of 40000 ms.
     */
    public static int MATCHCALL_MAX_EFFECTIVE_TIME = 1000 * 10;//发起到拉起的有效来电时长 10秒

}

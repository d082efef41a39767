/*
 * Builds and starts the Intents that open the call screens, so callers never assemble extras
 * themselves. Two families of screens are served. The ILive-based CallAudioActivity,
 * CallVideoActivity and IliveMatchVideoCallActivity read keys such as FriendID, HostId, CallType
 * (1 for the audio screen, 2 for video) and isCall (1 in the make and open methods, 0 in the
 * accept methods). The TRTC activities instead read type, TargetId and the trtc_* credential keys.
 * Overloads taking one friend id wrap it in a one-element list and delegate to the list form, and
 * the Get*Intent variants return the extras unstarted and without flags. Every key string must
 * match what the target activity reads, letter case included.
 */
package com.mm.michat.call;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.Foreground;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.call.ui.activity.IliveMatchVideoCallActivity;
import com.mm.michat.call.ui.activity.MatchVideoCallReadyActivity;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCMatchVideoCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.trtc.model.CallModel;
import com.mm.michat.utils.AppUtil;
import com.tencent.callsdk.ILVIncomingNotification;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.util.ArrayList;

/**
 * 呼叫 intent 管理类
 */
public class CallIntentManager {

    /**
     * 发起音频电话
     */
    public static void makeCallAudio(Context context, ArrayList<String> tokenList,String memberList  , String userId, int time, String callScene , String calledTips , int entryStatus ,String  callPrice , String callFrom) {

        // Dialing side of an audio call: HostId is the current ILive login id, and CallId is 0
        // here, whereas the answer paths pass the incoming notification id instead.
        Intent intent = new Intent();

        intent.setClass(context, CallAudioActivity.class);
        intent.putExtra("FriendID", userId);
        intent.putExtra("HostId", ILiveLoginManager.getInstance().getMyUserId());
        intent.putExtra("MakeUserInfo", memberList);
        intent.putExtra("CallId", 0);
        intent.putExtra("CallType", 1);
        intent.putExtra("isCall", 1);
        intent.putExtra("maxCallTime", time);

        intent.putExtra("callScene",callScene);
        intent.putExtra("entryStatus",entryStatus);
        intent.putExtra("calledTips",calledTips);
        intent.putExtra("callPrice",callPrice);
        intent.putExtra("callFrom",callFrom);

        // CallNumbers carries the full callee list while FriendID names only userId; the
        // single-friend overload makes the two agree.
        intent.putStringArrayListExtra("CallNumbers", tokenList);
        // FLAG_ACTIVITY_NEW_TASK is what Android requires when startActivity is called from a
        // non-Activity context such as the application or a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 发起音频电话
     */
    public static void makeCallAudio(Context context,String friendId, String memberList  , int time, String callScene , String calledTips , int entryStatus ,String  callPrice , String callFrom) {

        // Wraps the one id so it fills both CallNumbers and FriendID, e.g. friendId "42" gives
        // CallNumbers ["42"] and FriendID "42".
        ArrayList<String> friendList = new ArrayList<>();
        friendList.add(friendId);

        makeCallAudio(context,friendList,memberList,friendId,time,callScene,calledTips,entryStatus,callPrice,callFrom);
    }


    public static void startAudioCallSomeone(Context context, int sdkappid , String initiativeUserID, String initiativeUserSign, String passivityUserID, String passivityUserSign, String originatorId ,
                                             String OtherUserInfo, int maxCallTime , String callScenario , String calledTips , String callPrice , String callFrom) {
        // Dials through TRTC with type 1, handing over the SDK app id plus both parties' user ids
        // and signatures as trtc_* extras for TRTCAudioCallActivity.
        Intent intent = new Intent(context, TRTCAudioCallActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("TargetId", originatorId);
        intent.putExtra("Other_User_Info", OtherUserInfo);
        intent.putExtra("MaxCallTime", maxCallTime);

        // callScene keeps the lower-case key used by the ILive screens, while MaxCallTime,
        // CalledTips, CallPrice and CallFrom use capitalised keys, unlike the maxCallTime,
        // calledTips, callPrice and callFrom of the ILive path.
        intent.putExtra("callScene",callScenario);
        intent.putExtra("CalledTips",calledTips);
        intent.putExtra("CallPrice",callPrice);
        intent.putExtra("CallFrom",callFrom);

        intent.putExtra("trtc_appid",sdkappid);
        intent.putExtra("trtc_initiative_userid",initiativeUserID);
        intent.putExtra("trtc_initiative_usersign",initiativeUserSign);
        intent.putExtra("trtc_passivity_userid",passivityUserID);
        intent.putExtra("trtc_passivity_usersign",passivityUserSign);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 接听音频电话
     */

    public static void acceptCallAudio(Context context, int notificationId, ILVIncomingNotification notification ,int entryStatus) {
        // Answering side: the notification's sponsor fills both FriendID and HostId, the
        // notification id becomes CallId, its description is forwarded as callScene, and isCall is
        // 0.
        Intent intent = new Intent();
        intent.putExtra("FriendID", notification.getSponsorId());
        intent.setClass(context, CallAudioActivity.class);
        intent.putExtra("HostId", notification.getSponsorId());
        intent.putExtra("callScene", notification.getNotifDesc());
        intent.putExtra("AcceptUserInfo", notification.getUserInfo());
        intent.putExtra("CallId", notificationId);
        intent.putExtra("CallType", 1);
        intent.putExtra("isCall", 0);
        intent.putExtra("entryStatus",entryStatus);
        // ACTION_MAIN with CATEGORY_LAUNCHER, plus RESET_TASK_IF_NEEDED and REORDER_TO_FRONT,
        // makes the launch behave like opening the app from the launcher and brings an existing
        // CallAudioActivity in the task to the front instead of stacking another.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static Intent GetAcceptCallAudioIntent(Context context, int notificationId, ILVIncomingNotification notification ,int entryStatus) {
        KLog.d("TokenListener", "acceptCallVideo---callId= " + notificationId + "--notification=  "
                + notification.toString());
        // Same extras as the notification-based acceptCallAudio, but the intent has no flags and
        // no launcher action, and it is returned unstarted, so the caller chooses how to launch
        // it.
        Intent intent = new Intent();
        intent.putExtra("FriendID", notification.getSponsorId());
        intent.setClass(context, CallAudioActivity.class);
        intent.putExtra("HostId", notification.getSponsorId());
        intent.putExtra("callScene", notification.getNotifDesc());
        intent.putExtra("AcceptUserInfo", notification.getUserInfo());
        intent.putExtra("CallId", notificationId);
        intent.putExtra("CallType", 1);
        intent.putExtra("isCall", 0);
        intent.putExtra("entryStatus",entryStatus);
        return intent;
    }


    public static void acceptCallAudio(Context context, int notificationId ,String originatorId , String OtherUserInfo, String Call_Scenario , int entryStatus) {
        // Answer path for when the caller's id, user info and scene arrive as plain strings rather
        // than an ILVIncomingNotification; it adds only NEW_TASK, without the launcher action and
        // reorder flags of the notification form.
        Intent intent = new Intent();
        intent.putExtra("FriendID", originatorId);
        intent.setClass(context, CallAudioActivity.class);
        intent.putExtra("HostId", originatorId);
        intent.putExtra("callScene", Call_Scenario);
        intent.putExtra("AcceptUserInfo", OtherUserInfo);
        intent.putExtra("CallId", notificationId);
        intent.putExtra("CallType", 1);
        intent.putExtra("isCall", 0);
        intent.putExtra("entryStatus",entryStatus);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 弹窗接听
     * @param context
     * @param data
     */
    public static void startBeingAudioCall(Context context, CallModel data) {

        // Opens the TRTC audio screen with type 0, the mode used on the answering side; the whole
        // CallModel travels as beingcall_user_model, which putExtra accepts only because the type
        // is Serializable or Parcelable.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Setting the component from the package name and the class name resolves to the same
        // activity as setClass would.
        intent.setComponent(new ComponentName(context.getPackageName(), TRTCAudioCallActivity.class.getName()));
        intent.putExtra("callScene" ,data.callScene);
        intent.putExtra("type", 0);
        intent.putExtra("beingcall_user_model", data);
        // setFlags replaces rather than adds, so NEW_TASK is the only flag on this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



/**
 *===================================视频通话 =================================
 * */

    public static void makeCallVideo(Context context, ArrayList<String> tokenList,  String memberList
    , String userId, int time , String callScene , String calledTips , int entryStatus ,String  callPrice , String callFrom) {

        // Video counterpart of the list-based makeCallAudio: the same keys, with CallType 2 and
        // CallVideoActivity as the target.
        Intent intent = new Intent();
        intent.setClass(context, CallVideoActivity.class);
        intent.putExtra("FriendID", userId);
        intent.putExtra("HostId", ILiveLoginManager.getInstance().getMyUserId());
        intent.putExtra("MakeUserInfo", memberList);
        intent.putExtra("CallId", 0);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 1);
        intent.putExtra("maxCallTime", time);

        intent.putExtra("entryStatus",entryStatus);
        intent.putExtra("callScene",callScene);
        intent.putExtra("calledTips",calledTips);
        intent.putExtra("callPrice",callPrice);
        intent.putExtra("callFrom",callFrom);

        intent.putStringArrayListExtra("CallNumbers", tokenList);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void makeCallVideo(Context context,String friendId, String memberList , int time , String callScene , String calledTips , int entryStatus , String  callPrice , String callFrom){


        ArrayList<String> tokenList = new ArrayList<>();
        tokenList.add(friendId);

        makeCallVideo(context,tokenList,memberList ,friendId,time,callScene,calledTips , entryStatus , callPrice , callFrom);
    }


    public static Intent GetMakeCallVideoIntent(Context context,String friendId , String memberList , int time , String callScene , String calledTips , int entryStatus , String  callPrice , String callFrom) {
        // Holds the same extras that the single-friend makeCallVideo would start with, but carries
        // no NEW_TASK flag, so a caller using a non-Activity context must add it before starting.
        Intent intent = new Intent();
        intent.setClass(context, CallVideoActivity.class);
		intent.putExtra("FriendID", friendId);
        intent.putExtra("HostId", ILiveLoginManager.getInstance().getMyUserId());
        intent.putExtra("MakeUserInfo", memberList);
        intent.putExtra("CallId", 0);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 1);
        intent.putExtra("maxCallTime", time);

        intent.putExtra("entryStatus",entryStatus);
        intent.putExtra("callScene",callScene);
        intent.putExtra("calledTips",calledTips);
        intent.putExtra("callPrice",callPrice);
        intent.putExtra("callFrom",callFrom);

        // CallNumbers is built inline from friendId, matching what the single-friend overload
        // produces.
        ArrayList<String> tokenList = new ArrayList<>();
        tokenList.add(friendId);
        intent.putStringArrayListExtra("CallNumbers", tokenList);
        return intent;
    }
    
    public static void startVideoCallSomeone(Context context, int sdkappid , String initiativeUserID, String initiativeUserSign, String passivityUserID, String passivityUserSign, String originatorId ,
                                             String OtherUserInfo, int maxCallTime , String callScenario , String calledTips , String callPrice , String callFrom) {
        KLog.d("TRTCVideoCallActivity", "startVideoCallSomeone");
        // TRTC video dialing; the extras mirror startAudioCallSomeone exactly and only the target
        // activity differs.
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("TargetId", originatorId);
        intent.putExtra("Other_User_Info", OtherUserInfo);
        intent.putExtra("MaxCallTime", maxCallTime);

        intent.putExtra("callScene",callScenario);
        intent.putExtra("CalledTips",calledTips);
        intent.putExtra("CallPrice",callPrice);
        intent.putExtra("CallFrom",callFrom);

        intent.putExtra("trtc_appid",sdkappid);
        intent.putExtra("trtc_initiative_userid",initiativeUserID);
        intent.putExtra("trtc_initiative_usersign",initiativeUserSign);
        intent.putExtra("trtc_passivity_userid",passivityUserID);
        intent.putExtra("trtc_passivity_usersign",passivityUserSign);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 接听视频电话
     */
    public static void acceptCallVideo(Context context, int notificationId, ILVIncomingNotification notification  , int entryStatus ) {
        KLog.d("TokenListener", "acceptCallVideo---callId= " + notificationId + "--notification=  "
                + notification.toString());
        // Answers a video call from an incoming notification with the same extras and launch flags
        // as the audio answer, but with CallType 2.
        Intent intent = new Intent();
        intent.setClass(context, CallVideoActivity.class);
        intent.putExtra("FriendID", notification.getSponsorId());
        intent.putExtra("HostId", notification.getSponsorId());
        intent.putExtra("AcceptUserInfo", notification.getUserInfo());
        intent.putExtra("callScene", notification.getNotifDesc());
        intent.putExtra("CallId", notificationId);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 0);
        intent.putExtra("entryStatus",entryStatus);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Screen and foreground state are only logged here; they do not change how the intent is
        // built or started.
        KLog.d("TokenListener", "acceptCallVideo isScreenOn == "+ MiChatApplication.isScreenOn);
        KLog.d("TokenListener", "acceptCallVideo isForeground == "+ Foreground.get().isForeground());
        context.startActivity(intent);
    }

    public static void acceptCallVideo(Context context, int notificationId ,String originatorId,String OtherUserInfo,String Call_Scenario, int entryStatus ) {
        // String-based answer path mirroring the string form of acceptCallAudio, with CallType 2
        // and CallVideoActivity.
        Intent intent = new Intent();
        intent.setClass(context, CallVideoActivity.class);
        intent.putExtra("FriendID", originatorId);
        intent.putExtra("HostId", originatorId);
        intent.putExtra("AcceptUserInfo", OtherUserInfo);
        intent.putExtra("callScene", Call_Scenario);
        intent.putExtra("CallId", notificationId);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 0);
        intent.putExtra("entryStatus",entryStatus);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

	
    public static Intent GetAcceptCallVideoIntent(Context context, int notificationId, ILVIncomingNotification notification ,int entryStatus) {
        KLog.d("TokenListener", "acceptCallVideo---callId= " + notificationId + "--notification=  "
                + notification.toString());
        // Unstarted, flag-free version of the notification-based acceptCallVideo.
        Intent intent = new Intent();
        intent.setClass(context, CallVideoActivity.class);
        intent.putExtra("FriendID", notification.getSponsorId());
        intent.putExtra("HostId", notification.getSponsorId());
        intent.putExtra("AcceptUserInfo", notification.getUserInfo());
        intent.putExtra("callScene", notification.getNotifDesc());
        intent.putExtra("CallId", notificationId);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 0);
        intent.putExtra("entryStatus",entryStatus);
        return intent;
    }

    /**
     * 弹窗接听
     * @param context
     * @param data
     */
    public static void startBeingVideoCall(Context context, CallModel data) {
        KLog.d("TRTCVideoCallActivity", "startBeingVideoCall");
        // Answers a TRTC video call with type 0 from a CallModel; unlike startBeingAudioCall it
        // adds the launcher category and reorder flags, so an existing TRTCVideoCallActivity is
        // brought forward.
        Intent intent = new Intent();
        intent.setClass(context, TRTCVideoCallActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("beingcall_user_model", data);
        intent.putExtra("callScene", data.callScene);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 模拟真实被叫-主叫-视频
     */
    public static void SimulateCalledVideo(Context context, InviteCalledUserInfo inviteCalledUserInfo) {
        // Opens CallVideoActivity on the dialing side for the scene
        // AppConstants.Call_SCENARIO_SIMULATER; only FriendID, isCall and the whole
        // InviteCalledUserInfo are passed, with no HostId, CallType or CallNumbers.
        Intent intent = new Intent();
        intent.putExtra("InviteCalledUserInfo",inviteCalledUserInfo);
        intent.putExtra("callScene", AppConstants.Call_SCENARIO_SIMULATER);
        intent.putExtra("FriendID",inviteCalledUserInfo.userId );
        intent.putExtra("isCall", 1);
        intent.setClass(context, CallVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * 模拟真实被叫-主叫-视频
     */
    public static void SimulateTrtcCalledVideo(Context context, InviteCalledUserInfo inviteCalledUserInfo) {
        KLog.d("TRTCVideoCallActivity", "SimulateTrtcCalledVideo");
        // TRTC form of the simulated call: type 1, with TargetId taken from the invitee's userId;
        // no trtc_* credentials are included.
        Intent intent = new Intent();
        intent.putExtra("InviteCalledUserInfo",inviteCalledUserInfo);
        intent.putExtra("TargetId",inviteCalledUserInfo.userId );
        intent.putExtra("type", 1);
        intent.putExtra("callScene", AppConstants.Call_SCENARIO_SIMULATER);
        intent.setClass(context, TRTCVideoCallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 速配 视频呼叫的参数配置
     */

    public static void NavtoMatchConfigActivity(Context context){
        // When AppUtil.checkUserLoginStatus returns true, the method returns without navigating.
        if (AppUtil.checkUserLoginStatus(context, "")){
            return;
        }
        // Whether MatchCallVideoUtils reports match-call mode becomes the backtofront extra.
        if (MatchCallVideoUtils.getInstance().isInMatchCallMode()){
            NavtoMatchVideoCallReadyActivity(context,true);
        }else {
            NavtoMatchVideoCallReadyActivity(context,false);
        }
    }

    public static void NavtoMatchVideoCallReadyActivity(Context context, boolean backToFront){
        // No NEW_TASK flag is added here, unlike the other launchers, so the context passed in has
        // to be one that can start an activity without it, such as an Activity.
        Intent intent = new Intent();
        intent.putExtra("backtofront",backToFront);
        intent.setClass(context, MatchVideoCallReadyActivity.class);
        context.startActivity(intent);
    }

    /**
     * 接听视频电话
     */
    public static void acceptIliveMatchCallVideo(Context context, int notificationId, ILVIncomingNotification notification  , int entryStatus ) {
        KLog.d("TokenListener", "acceptCallVideo---callId= " + notificationId + "--notification=  "
                + notification.toString());
        // Same extras and launch flags as the notification-based acceptCallVideo, but the target
        // is IliveMatchVideoCallActivity.
        Intent intent = new Intent();
        intent.setClass(context, IliveMatchVideoCallActivity.class);
        intent.putExtra("FriendID", notification.getSponsorId());
        intent.putExtra("HostId", notification.getSponsorId());
        intent.putExtra("AcceptUserInfo", notification.getUserInfo());
        intent.putExtra("callScene", notification.getNotifDesc());
        intent.putExtra("CallId", notificationId);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 0);
        intent.putExtra("entryStatus",entryStatus);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        KLog.d("TokenListener", "acceptCallVideo isScreenOn == "+ MiChatApplication.isScreenOn);
        KLog.d("TokenListener", "acceptCallVideo isForeground == "+ Foreground.get().isForeground());
        context.startActivity(intent);
    }

    public static void acceptTRTCMatchCallVideo(Context context, CallModel data) {
        // TRTC counterpart for answering a match call: type 0, with the CallModel as
        // beingcall_user_model, opened in TRTCMatchVideoCallActivity.
        Intent intent = new Intent();
        intent.setClass(context, TRTCMatchVideoCallActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("beingcall_user_model", data);
        intent.putExtra("callScene",data.callScene);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     *
     * 开启独立的视频call模块 开始Activity
     * ===============================================================================
     * */
    public static synchronized void OpenMatchVideoCallActivity(Context context, String userId, String memberList
            , int callId, int time , String callScene , String calledTips , int entryStatus , String  callPrice , String callFrom , boolean isCallConnect){
        // Being static synchronized, this locks on the class object, so calls to it and to
        // OpenTRTCMatchVideoCallActivity run one at a time; the other launchers take no lock.
        // Unlike makeCallVideo, the caller supplies CallId and the isCallConnect flag.
        Intent intent = new Intent();
        intent.setClass(context, IliveMatchVideoCallActivity.class);
        intent.putExtra("FriendID", userId);
        intent.putExtra("HostId", ILiveLoginManager.getInstance().getMyUserId());
        intent.putExtra("MakeUserInfo", memberList);
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 1);
        intent.putExtra("maxCallTime", time);

        intent.putExtra("entryStatus",entryStatus);
        intent.putExtra("callScene",callScene);
        intent.putExtra("calledTips",calledTips);
        intent.putExtra("callPrice",callPrice);
        intent.putExtra("callFrom",callFrom);
        intent.putExtra("isCallConnect",isCallConnect);

        ArrayList<String> tokenList = new ArrayList<>();
        tokenList.add(userId);
        // The callee list is always just userId here.
        intent.putStringArrayListExtra("CallNumbers", tokenList);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     *
     * 开启独立的视频call模块 开始Activity
     * ===============================================================================
     * */
    public static synchronized void OpenTRTCMatchVideoCallActivity(Context context, int sdkappid , String initiativeUserID, String initiativeUserSign,
                                                                  String passivityUserID, String passivityUserSign, String originatorId ,
                                                                   String OtherUserInfo, int roomId, int maxCallTime , String callScenario , String calledTips , String callPrice , String callFrom){

        // TRTC match dialing, also class-synchronized, using the same keys as
        // startVideoCallSomeone plus roomid, whose value comes straight from the caller.
        Intent intent = new Intent(context, TRTCMatchVideoCallActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("TargetId", originatorId);
        intent.putExtra("Other_User_Info", OtherUserInfo);
        intent.putExtra("MaxCallTime", maxCallTime);

        intent.putExtra("callScene",callScenario);
        intent.putExtra("CalledTips",calledTips);
        intent.putExtra("CallPrice",callPrice);
        intent.putExtra("CallFrom",callFrom);

        intent.putExtra("roomid",roomId);
        intent.putExtra("trtc_appid",sdkappid);
        intent.putExtra("trtc_initiative_userid",initiativeUserID);
        intent.putExtra("trtc_initiative_usersign",initiativeUserSign);
        intent.putExtra("trtc_passivity_userid",passivityUserID);
        intent.putExtra("trtc_passivity_usersign",passivityUserSign);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

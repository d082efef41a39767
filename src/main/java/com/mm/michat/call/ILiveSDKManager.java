/*
 * Singleton that connects the call SDK to the app: it sets up and logs in the SDK, registers
 * itself for call and incoming-call callbacks, places, accepts, rejects and ends calls, and turns
 * each SDK callback into a TIMCallStateEvent posted on the EventBus. One active call is tracked in
 * shared fields (curCallId, calltype, friendid, curCallScene, isCalled). makeCall fills them for
 * outgoing calls, and onNewIncomingCall followed by acceptCall fills them for incoming ones.
 * onCallEstablish starts the app's own heartbeat, and onCallEnd stops it, clears the fields and
 * releases per-call resources. The global MiChatApplication.call_status is set here to 1 for
 * voice, 2 for video and 0 when idle, and it decides whether a new incoming call gets a busy
 * reply.
 */
package com.mm.michat.call;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.Foreground;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallHeart;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.event.OnNewCallInComing;
import com.mm.michat.call.event.TIMCallStateEvent;
import com.mm.michat.chat.ExCallOption.ExCallOption;
import com.mm.michat.chat.bean.CallSystemTipsBean;
import com.mm.michat.chat.model.AcceptCallNoUnread;
import com.mm.michat.chat.service.CallHeartTimer;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.ILiveEventHandlerEx;
import com.mm.michat.liveroom.event.LiveTakeTwoCallBusy;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.CallVideoUtils;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.InterceptCallUtils;
import com.mm.michat.utils.MyVibrator;
import com.mm.michat.utils.PlayMedia;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.utils.sendCustomCallRecordUtils;
import com.mm.qcloud.tlslib.service.TlsBusiness;
import com.tencent.callsdk.ILVBCallMemberListener;
import com.tencent.callsdk.ILVCallConfig;
import com.tencent.callsdk.ILVCallListener;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.tencent.callsdk.ILVIncomingListener;
import com.tencent.callsdk.ILVIncomingNotification;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.adapter.CommonConstants;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Receives call state, member (camera/mic) and incoming-call callbacks from ILVCallManager once
 * init has registered it.
 */
public class ILiveSDKManager implements ILVCallListener,ILVBCallMemberListener, ILVIncomingListener {

	/**
	 * Created lazily by getInstance, which locks only when the instance is still null and checks
	 * again inside the lock.
	 */
	private static ILiveSDKManager liveSDK = null;
	Context context;
	private static String TAG = "ILiveSDKManager";
	/**
	 * Peer user id of the current call, set by makeCall or acceptCall; used as the heartbeat
	 * target, in call records, and copied to AcceptCallNoUnread.userId whenever a call ends.
	 */
	private String friendid = "";
	private ILVIncomingListener newincominglisten;
	/**
	 * Id of the tracked call, 0 when there is none; endCall and rejectCall pass this field to the
	 * SDK, and onCallEnd only does full cleanup for a matching id.
	 */
	private int curCallId = 0;
	private String curCallScene = "";
	/**
	 * Call type as given to the SDK: makeCall documents 1 as voice and 2 as video.
	 */
	private int calltype;
	/**
	 * Last id handled by onCallEnd, so a repeated end signal for the same call is ignored.
	 */
	private int lastEndCallId = 0;
	/**
	 * Delay in milliseconds before acceptCall posts its failure event.
	 */
	private int EVNET_BUS_SEND_DELAY = 200;

	private ILiveSDKManager() {
	}

	public String getCurCallScene() {
		return curCallScene;
	}

	public void setCurCallScene(String curCallScene) {
		this.curCallScene = curCallScene;
	}

	/**
	 * Returns the shared instance, creating it on first use.
	 */
	public static ILiveSDKManager getInstance() {
		if (liveSDK == null) {
			synchronized (ILiveSDKManager.class){
				if(liveSDK == null){
					liveSDK = new ILiveSDKManager();
				}
			}
		}
		return liveSDK;
	}

	/**
	 * 腾讯云验证初始化
	 * 
	 */
	public synchronized void initSdk(Context context) {
		ILiveSDK.getInstance().setChannelMode(CommonConstants.E_ChannelMode.E_ChannelIMSDK);
		ILiveSDK.getInstance().initSdk(context, 1400037725, 14619);
		ILVCallConfig config = new ILVCallConfig().setAutoBusy(false);
		ILVCallManager.getInstance().init(config);
		ILiveSDK.getInstance().addEventHandler(ILiveEventHandlerEx.getInstance());
	}

	/**
	 * Does nothing, and never invokes callBack, when identifier or userSig is null; otherwise sets
	 * the capture mode and starts the SDK login, which reports through callBack.
	 */
	public synchronized static void iLiveLogin(String identifier, String userSig, ILiveCallBack callBack) {
		if (identifier != null && userSig != null){
			KLog.d("identify="+identifier);
			KLog.d("userSig="+userSig);
			ILiveSDK.getInstance().setCaptureMode(1);
			ILiveLoginManager.getInstance().iLiveLogin(identifier, userSig, callBack); // iLive登录
		}
	}



	/**
	 * Marks the app idle and registers this object as the call and incoming-call listener;
	 * callbacks arrive only after this runs.
	 */
	public synchronized void init(Context context){
		    MiChatApplication.call_status = 0;
			this.context = context;
			ILVCallManager.getInstance().addCallListener(this);
			ILVCallManager.getInstance().addIncomingListener(this);
	}


	/**
	 * 开始通话
	 * */
	@Override
	public void onCallEstablish(int callId) {
		KLog.d("onCallEstablish callId = " + callId);
		WriteLogFileUtil.writeFileToSD(TAG, "onCallEstablish callId = " + callId);
		TIMCallStateEvent timCallStateEvent  = new TIMCallStateEvent();
		timCallStateEvent.callScene = curCallScene;
		timCallStateEvent.status = 3;
		timCallStateEvent.callid = callId;
		timCallStateEvent.calltype = calltype;
		curCallId = callId;
		EventBus.getDefault().post(timCallStateEvent);
		if(MatchCallVideoUtils.getInstance().isInMatchCallMode()){
			MatchCallVideoUtils.getInstance().stopHeartTimer();
		}
		stopSoundPool();
		startHeartService();
		AcceptCallNoUnread.isAcceptOrReject = true;
		KLog.d("TokenListener", "onCallEstablish +cleanAcceptCallList");
		InterceptCallUtils.cleanAcceptCallList(callId);
	}

	@Override
	public void onCameraEvent(String uid, boolean bEnabled) {
		KLog.e(TAG,"["+uid+"] "+(bEnabled ? "open":"close")+" camera");
	}

	@Override
	public void onMicEvent(String uid, boolean bEnabled) {
		KLog.e(TAG,"["+uid+"] "+(bEnabled ? "open":"close")+" mic");
		WriteLogFileUtil.writeFileToSD(TAG, " onMicEvent bEnable = " + bEnabled);
		TIMCallStateEvent timCallStateEvent  = new TIMCallStateEvent();
		timCallStateEvent.callScene = curCallScene;
		timCallStateEvent.status = 5;
		timCallStateEvent.valuestatus = bEnabled;
		timCallStateEvent.calltype = calltype;
		EventBus.getDefault().post(timCallStateEvent);

	}

	/**
	 * Stops the ringtone and vibration; exceptions are swallowed so the cleanup callers that
	 * follow still run.
	 */
	public void stopSoundPool() {
		try {
			KLog.d("CallVideoActivity", "stopSoundPool");
			PlayMedia.stop();
			MyVibrator.stopVibrator();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Set to true by onException and never reset in this class.
	 */
	public static boolean callExceptionFlag = false;
	

	/**
	 * 主动挂断
	 * */
	private int isCalled = -1;
	/**
	 * Set by endCall(int) after the local hang-up and cleared in onCallEnd.
	 */
	private boolean callHungup = false;


	/**
	 * 结束通话
	 * */
	@Override
	public void onCallEnd(int callId, int endResult, String endInfo) {
		WriteLogFileUtil.writeMessageLogToSD("ILIVESDKMANAGER", "onCallEnd--通话ID = "+callId + "--endResult = "  + endResult +  "---endInfo = " + endInfo );
		KLog.e(TAG, " mCallId = " + callId + " endResult = "  + endResult +  " endInfo = " + endInfo);
		TIMCallStateEvent timCallStateEvent  = new TIMCallStateEvent();
		timCallStateEvent.callScene = curCallScene;
		timCallStateEvent.status = 4;
		timCallStateEvent.callid = callId;
		timCallStateEvent.endResult = endResult;
		timCallStateEvent.endInfo = endInfo;
		timCallStateEvent.calltype = calltype;
		MatchCallVideoUtils.getInstance().setCurrMatchCallModel(null);
		// Ends of calls other than curCallId skip the event, the heartbeat stop and the resource
		// release.
		if(callId == curCallId){
			CallVideoUtils.getInstance().clearNotification(curCallId);
			// The notification is cleared before the duplicate check. A repeated id then returns
			// early and also skips the AcceptCallNoUnread update: for example, the first end for
			// id 57 sets lastEndCallId to 57, and a second end for 57 returns here.
			if(callId == lastEndCallId){
				KLog.e(TAG, "重复结束信令 mCallId = " + callId);
				return;
			}else{
				KLog.e(TAG, "第一次结束信令 mCallId = " + callId);
				lastEndCallId = callId;
			}
			// On the calling side only, a call record is written and LiveTakeTwoCallBusy is
			// posted. Type 2 is recorded as 1000 and any other type as 1001, the same pairing
			// onNewIncomingCall uses for CallVideoUtils.callType.
			if(isCalled == 1 ){
				if(calltype == 2){
					sendCustomCallRecordUtils.onRemoteCallEnd(friendid, isCalled, callId, endResult,  1000, sendCustomCallRecordUtils.mode,endInfo);
				}else{
					sendCustomCallRecordUtils.onRemoteCallEnd(friendid, isCalled, callId, endResult,  1001, sendCustomCallRecordUtils.mode,endInfo);
				}
				EventBus.getDefault().post(new LiveTakeTwoCallBusy(endResult, callId, endInfo));
			}
			// Match-mode handling for users whose sex is "2". endResult 3 leaves match mode and
			// stops its heartbeat. endResult 4 with endInfo "User Cancel" also quits the match
			// queue. Every other case restarts the match heartbeat if match mode is still on.
			if (UserSession.getUserSex().equals("2")) {
				if (endResult == 3) {
					if(MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
						MatchCallVideoUtils.getInstance().setInMatchCallMode(false);
						MatchCallVideoUtils.getInstance().stopHeartTimer();
					}
				} else if (endResult == 4) {
					if (!StringUtil.isEmpty(endInfo)) {
						if ("User Cancel".equals(endInfo)) {
							if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
								MatchCallVideoUtils.getInstance().setInMatchCallMode(false);
								MatchCallVideoUtils.getInstance().QuitMatchQueue();
								MatchCallVideoUtils.getInstance().stopHeartTimer();
							} else {
								if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
									MatchCallVideoUtils.getInstance().starHeartTimer();
								}
							}
						} else {
							if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
								MatchCallVideoUtils.getInstance().starHeartTimer();
							}
						}
					} else {
						if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
							MatchCallVideoUtils.getInstance().starHeartTimer();
						}
					}
				} else {
					if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
						MatchCallVideoUtils.getInstance().starHeartTimer();
					}
				}
			}else{
				if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
					MatchCallVideoUtils.getInstance().starHeartTimer();
				}
			}
			WriteLogFileUtil.writeFileToSD(TAG, "callId  ==  cutcallid" );
			// Posted before the fields are reset, so subscribers that query this manager during
			// the post still see the ended call's state.
			EventBus.getDefault().post(timCallStateEvent);

			MiChatApplication.call_status = 0;
			MiChatActivity.customSendType = 1000;
			//关闭正在呼叫或者通过铃声
			stopSoundPool();
			KLog.d("CallHeartTimer","stopHeartService");
			stopHeartService(callId);
			// The reset order leaves the manager idle: isCalled -1, callHungup false, per-call
			// resources released, and finally curCallId 0 so a later end with this id is no longer
			// matched.
			isCalled = -1;
			callHungup = false;
			releaseRes();
			curCallId = 0;
			WriteLogFileUtil.writeFileToSD(TAG, "onCallEnd 4444444444" );
		}
		// Runs for every non-duplicate end, including calls that were not tracked.
		AcceptCallNoUnread.time = System.currentTimeMillis()/1000;
		AcceptCallNoUnread.userId = friendid;
		KLog.d("TokenListener", "onCallEnd +cleanAcceptCallList");
		InterceptCallUtils.cleanAcceptCallList(callId);
	}
	
	
    @Override
    public void onException(int module, int errCode, String errMsg) {
		stopSoundPool();
        Log.d(TAG, "onException errCode = " + errCode + " errMsg= " + errMsg);
        WriteLogFileUtil.writeFileToSD(TAG,  "onException errCode = " + errCode + " errMsg=" + errMsg);
        callExceptionFlag = true;
        endCall(curCallId);
        WriteLogFileUtil.writeMessageLogToSD(TAG,"通话异常挂断"+ "onException errCode = " + errCode + " errMsg=" + errMsg);
        UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(), "", String.valueOf(curCallId), "通话异常挂断" + "---errCode" + errCode + "---errMsg" + errMsg, "8");
		if(errCode == 6205){
			WriteLogFileUtil.writeMessageLogToSD("ILIVESDKMANAGER", "通话异常挂断--错误码 = "+errCode +"---QalService");
		}
    }


	@Override
	public void onNewIncomingCall(int callId, int callType, ILVIncomingNotification notification) {
		Log.e(TAG,"时间戳 = "+notification.getTimeStamp() +" call_status = " +MiChatApplication.call_status );
		Log.e(TAG,"callId = "+callId +"  userId " + notification.getSponsorId());
		WriteLogFileUtil.writeFileToSD("ILiveSDKManager", "callId = "+callId +"  userId " + notification.getSponsorId());
		EventBus.getDefault().post(new DoSomethingEven("finish_host_live"));
		InterceptCallUtils.saveData(callType, System.currentTimeMillis(),callId,notification, MiChatApplication.isScreenOn, Foreground.get().isForeground());
		CallVideoUtils.showCALLSDKNotification(callType, callId, notification);
		KLog.d("TokenListener", "saveData isScreenOn == " + MiChatApplication.isScreenOn );
		KLog.d("TokenListener", "saveData isForeground == " + Foreground.get().isForeground() );
		if(notification != null){
			if(MiChatApplication.call_status != 0){ //正在通话中
				if(curCallId != callId){ //并且不是当前通话
					KLog.d("INVITECALLVIDEO","responseLineBusy=true");
					ILVCallManager.getInstance().responseLineBusy(callId);
					return;
				}
			}else{//直接来电
				if(LiveConstants.isLiveTakeTwoing){
					KLog.d("ILiveSDKManager","发送结束视频聊房间="+ILiveRoomManager.getInstance().isEnterRoom());
					LiveConstants.LIVE_ACCEPT_NO_TOAST = true;
					EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
				}
				if(InviteCallVideoUtils.getInstance().isReceiveInveitCall()){
					EventBus.getDefault().post(new OnNewCallInComing(callType,"QAVCALL"));
				}
				if(MatchCallVideoUtils.getInstance().isInMatchCallMode()){
					EventBus.getDefault().post(new OnNewCallInComing(callType,"EXITMATCH"));
				}
			}
			// 同一发起方的已结束通话不再处理
			if (MiChatApplication.getContext().endMap.get(callId) != null
					&& MiChatApplication.getContext().endMap.get(callId).Sender.equals(notification.getSponsorId())) {
				return;
			}
			// Records the incoming call as the tracked one; acceptCall later accepts curCallId,
			// which is set here.
			AppUtil.backgroundToFont();
			MiChatApplication.current_video_userid = notification.getSponsorId();
			curCallId = callId;
			curCallScene = notification.getNotifDesc();
			CallVideoUtils.friendUserId = notification.getSponsorId();
			// SDK type 1 maps to app type 1001 and every other type to 1000.
			if (callType == 1) {
				CallVideoUtils.callType = 1001;
			} else {
				CallVideoUtils.callType = 1000;
			}
			CallVideoUtils.isCall = 0;
			// The match-video scene always opens the match accept screen and is counted as video,
			// whatever callType says; other scenes choose the voice or video screen by callType.
			if(notification.getNotifDesc().equals(AppConstants.Call_SCENARIO_MATCHVIDEO)){
				CallIntentManager.acceptIliveMatchCallVideo(ActivityTaskManager.getInstance().getTopContext(), callId, notification,-1);
				MiChatApplication.call_status = 2;//视频通话
			}else{
				if (1 == callType) {
					CallIntentManager.acceptCallAudio(ActivityTaskManager.getInstance().getTopContext(), callId, notification,-1);
					MiChatApplication.call_status = 1;//语音通话
				} else {
					CallIntentManager.acceptCallVideo(ActivityTaskManager.getInstance().getTopContext(), callId, notification,-1);
					MiChatApplication.call_status = 2;//视频通话
				}
			}
			// Vibration and ringtone start only when their setting reads 1; a failure to play the
			// ringtone is logged and does not stop the flow.
			if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VIRBRATOR) == 1) {//设置里面振动是否打开
				MyVibrator.startVibrator(true);
			}
			if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VOICE) == 1) {//设置里面铃声是否打开
				try {
					PlayMedia.stop();
					PlayMedia.play(PlayMedia.CALLED_WAIT);
				}catch (Exception e){
					KLog.e("PlayMedia play="+e.getMessage());
				}
			}
		}
	}
	

	/**
	 * 主叫创建通话
	 * 
	 * 1:voice 2:video
	 * */
	public int makeCall(String toUserid, int videoCall,String curCallScene,String calledTips,String callPrice,String callFrom,int exCallType) {
		if(StringUtil.isEmpty(toUserid)){
			KLog.e(TAG, " start empty makeCall  toUserid = " + toUserid);
			WriteLogFileUtil.writeFileToSD(TAG, "start empty  makeCall  toUserid = "+toUserid);
			return -1;
		}
		calltype = videoCall;
		isCalled = 1;
		friendid = toUserid;
		this.curCallScene = curCallScene;
		MiChatApplication.call_status = videoCall;
		// The cached profile JSON of the local user is rewritten into the custom parameter that
		// the callee receives.
		String initData = new SPUtil(UserConstants.SP_SETTING).getString(UserConstants.SP_USERINFOBYSENDCALL, "");	
		 initData = addNewDataToJsonForLiveMode(initData, curCallScene, calledTips, callPrice, callFrom);
			WriteLogFileUtil.writeFileToSD(TAG, "sendCall mHostId " + toUserid);
			// The SDK heartbeat interval is 0 here; the app's own heartbeat starts in
			// onCallEstablish instead.
			ILVCallOption mInviteCallOption = new ExCallOption(toUserid,exCallType).setMemberListener(this).callTips(curCallScene).customParam(initData).setCallType(videoCall).imsupport(false).heartBeatInterval(0).setOnlineCall(false);
			if (UserSession.getUserSex().equals("2")) { // 男生
				mInviteCallOption.controlRole("user");
			} else {   //女生
				mInviteCallOption.controlRole("zhubo");
			}
			// Match calls get no auto camera, a timeout of 15 and no ringback tone. Other calls
			// turn on the camera only for video (2), use a timeout of 50 and play the waiting tone
			// when the voice setting is 1.
			if(curCallScene.equals(AppConstants.Call_SCENARIO_MATCHVIDEO)){
				mInviteCallOption.autoCamera(false);
				mInviteCallOption.setTimeOut(15);
			}else{
				if (videoCall == 2) {
					mInviteCallOption.autoCamera(true);
				} else {
					mInviteCallOption.autoCamera(false);
				}
				mInviteCallOption.setTimeOut(50);
				if (SPUtil.readSystemSettingSP(SPUtil.NEW_CALL_VOICE) == 1) {
					try {
						PlayMedia.stop();
						PlayMedia.play(PlayMedia.CALL_WAIT);
					}catch (Exception e){
						WriteLogFileUtil.writeFileToSD(TAG, "makeCallSoundPool error---play--465");
						e.printStackTrace();
					}

				}
			}
			curCallId = ILVCallManager.getInstance().makeCall(toUserid, mInviteCallOption);
			if(curCallId == -1){
				onCallEx();
			}
			return curCallId;
	}

	/**
	 * After a failed makeCall: if the SDK has a dispatcher, the "surfaceview" resource is released
	 * and the dispatcher's tasks are processed; otherwise the TLS layer and the SDK are
	 * initialised again.
	 */
	public void onCallEx(){
		if (ILiveSDK.getInstance().getDispatch() != null){
			ILiveSDK.getInstance().getDispatch().releaseResource("surfaceview", null);
			ILiveSDK.getInstance().getDispatch().debug();
			// 开始调度
			ILiveSDK.getInstance().getDispatch().processTask();
		}else {
			TlsBusiness.init(MiChatApplication.getContext());
			getInstance().initSdk(MiChatApplication.getContext());
		}
	}

	/**
	 * Parses initData into SendCallCustomParam, copies seven profile fields, and adds isMode (1 to
	 * 8 by scene) along with scene, tips, price and source. For example, the message scene gives
	 * isMode "4", and an unknown scene gets no isMode key. A null parse result or any exception
	 * returns initData unchanged.
	 */
	String addNewDataToJsonForLiveMode(String initData, String curCallScene, String calledTips, String callPrice,String callFrom) {
		try {
			SendCallCustomParam userbean = GsonUtil.parseJsonWithGson(initData, SendCallCustomParam.class);

			if(userbean!=null){
				JSONObject jsonobj = new JSONObject();
				jsonobj.put("charmvalue", userbean.charmvalue);
				jsonobj.put("headpho", userbean.headpho);
				jsonobj.put("nickname", userbean.nickname);
				jsonobj.put("plutevalue", userbean.plutevalue);
				jsonobj.put("sex", userbean.sex);
				jsonobj.put("userid", userbean.userid);
				jsonobj.put("usernum", userbean.usernum);
				// 1-LiveTakeTwo,2-LiveSimulate, 3-LiveUserinfo,4-LiveMessage,5-LiveFast,6-Missedcall,7-Short Video,8-MatchVideo
				if(curCallScene.equals(AppConstants.Call_SCENARIO_LIVEMODE)){ //live 1
					jsonobj.put("isMode", "1");
				}else if(curCallScene.equals(AppConstants.Call_SCENARIO_SIMULATER)){ //simulate 2
					jsonobj.put("isMode", "2");
				}else if(curCallScene.equals(AppConstants.Call_SCENARIO_USERINFO)){ //userinfo 3
					jsonobj.put("isMode", "3");
				}else if(curCallScene.equals(AppConstants.Call_SCENARIO_MESSAGE)){  //message  4
					jsonobj.put("isMode", "4");
				}else if(curCallScene.equals(AppConstants.Call_SCENARIO_FAST)){   //fast  5
					jsonobj.put("isMode", "5");
				}else if(curCallScene.equals(AppConstants.Call_SCENARIO_MISSCALL)){   // MISSEDCALL   6
					jsonobj.put("isMode", "6");
				}else if(curCallScene.equals(AppConstants.Call_SCENARIO_SHORTVIDEO)){   // SHORTVIDEO   7
					jsonobj.put("isMode", "7");
				}else if(curCallScene.equals(AppConstants.Call_SCENARIO_MATCHVIDEO)){   // MATCHVIDEO   8
					jsonobj.put("isMode", "8");
				}
				jsonobj.put("callScene", curCallScene);
				jsonobj.put("calledTips", calledTips);
				jsonobj.put("callPrice", callPrice);
				jsonobj.put("callFrom", callFrom);
				initData = jsonobj.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return initData;
	}

	/**
	 * 接收通话
	 */
	public int acceptCall(int callid, String friendId, int calltype, String scene) {
		isCalled = 0;
		this.calltype = calltype;
		if (curCallId <= 0 || friendId == null || friendId.equals("")) {
			KLog.e(TAG, " start empty acceptCall mHostId = " + friendId +" mCallId = " + curCallId);
			WriteLogFileUtil.writeFileToSD(TAG, "start empty  acceptCall mHostId = "+friendId+" mCallId = " + curCallId);
			return -1;
		}
		this.friendid = friendId;
		this.curCallScene = scene;
		int accpet_no = 0;
		ILVCallOption mInviteCallOption = new ILVCallOption(friendId).callTips(curCallScene).setMemberListener(this).imsupport(false).heartBeatInterval(0).setCallType(calltype).setOnlineCall(false);
		if (UserSession.getUserSex().equals("2")) { // 男生
			mInviteCallOption.controlRole("user");
		} else {
			mInviteCallOption.controlRole("zhubo");
		}
		try {
			accpet_no =  ILVCallManager.getInstance().acceptCall(curCallId, mInviteCallOption);
			TIMCallStateEvent timCallStateEvent;
			// A non-zero accept result is reported as status 6 with callid 0, posted 200 ms later
			// through a Handler on the calling thread's looper, and the vibration is stopped at
			// that moment.
			if(accpet_no != 0){
				timCallStateEvent = new TIMCallStateEvent();
				timCallStateEvent.callScene = curCallScene;
				timCallStateEvent.status = 6;
				timCallStateEvent.callid = 0;
				timCallStateEvent.endResult = 0;
				timCallStateEvent.calltype = this.calltype;
				final TIMCallStateEvent finalTim = timCallStateEvent;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						EventBus.getDefault().post(finalTim);
						MyVibrator.stopVibrator();
					}
				}, EVNET_BUS_SEND_DELAY);
				UmengUtils.getInstance().umeng_endcallresult(UserSession.getUserid(), friendId,  String.valueOf(curCallId), "通话接听异常挂断" + "  错误码=" +accpet_no, "6");
			}
			KLog.d("ILiveSDKManager","ILVCallManager++acceptCall="+accpet_no);
		}catch (Exception e){
		}
		KLog.e(TAG, "acceptCall mHostId = " + friendId + " mCallId = " + curCallId + " accpet_no = " + accpet_no);
		WriteLogFileUtil.writeFileToSD(TAG, "acceptCall mHostId = " + friendId + " mCallId = " + curCallId + " accpet_no = " + accpet_no);
		return accpet_no;
	}
	

	/**
	 * 拒绝来电
	 */
	public void rejectCall(int callId) {
		MiChatApplication.call_status = 0;
		stopSoundPool();
		ILVCallManager.getInstance().rejectCall(curCallId);
		if (curCallId <= 0) {
			KLog.e(TAG, " start empty rejectCall  mCallId = " + curCallId);
			WriteLogFileUtil.writeFileToSD(TAG, "start empty  rejectCall  mCallId = "+curCallId);
			return;
		}
		WriteLogFileUtil.writeFileToSD(TAG, "rejectCall = " + curCallId);
	}


	/**
	 * 进行通话结束处理
	 */
	protected void releaseRes() {
		CallVideoUtils.getInstance().resetParam();
		if(CallSystemTipsBean.tips !=null){
			CallSystemTipsBean.tips.clear();
		}
		if( MiChatApplication.hadHungupUserList!=null){
			MiChatApplication.hadHungupUserList.clear();
		}
		MiChatApplication.current_video_userid = "";
		LiveConstants.CURRENT_VIDEO_FLOAT_FRAME_MODE = false;
	}
	


	/**
	 * 关闭通话
	 * */
	public void endCall(int callId) {
		endCall(callId,false);
		callHungup = true;
	}

	/**
	 * With newValue true, the audio mode and routing come from stored settings, one pair for
	 * speaker and one for earpiece. A routing value of 0 uses setSpeakerphoneOn, and any other
	 * value goes through setForceUseWrapper. With newValue false, only the speakerphone flag
	 * follows haveSpeaker.
	 */
	public void setSpeakerMode(AudioManager audioManager, boolean haveSpeaker, boolean newValue) {
			if (newValue) {
			int audioModeConfType = SPUtil.readSystemSettingSP(SPUtil.SPEAKAUDIOMODECONFTYPE);
			int audioMode = SPUtil.readSystemSettingSP(SPUtil.SPEAKAUDIOROUTE);

			int audioMode_out = SPUtil.readSystemSettingSP(SPUtil.INSIDEAUDIOMODECONFTYPE);
			int audioout = SPUtil.readSystemSettingSP(SPUtil.INSIDEAUDIOROUTE);

			if (haveSpeaker) {
				if (audioManager.getMode() !=  audioModeConfType) {
					audioManager.setMode( audioModeConfType);
				}
				if (audioMode == 0) {
					audioManager.setSpeakerphoneOn(true);
				}else {
					setForceUseWrapper(0, 1);
				}
			} else {
				if (audioManager.getMode() !=  audioMode_out) {
					audioManager.setMode( audioMode_out);
				}
				if (audioout == 0) {
					audioManager.setSpeakerphoneOn(false);
				}else {
					setForceUseWrapper(0, 0);
				}
			}
		} else {
			if (haveSpeaker) {
				audioManager.setSpeakerphoneOn(true);
			} else {
				audioManager.setSpeakerphoneOn(false);
			}
		}
	}

	/**
	 * Calls the hidden AudioSystem.setForceUse by reflection; returns false if the class, the
	 * method or the call fails, and true otherwise.
	 */
	public static boolean setForceUseWrapper(int usage, int config) {
		Class audioSystem;
		Method setForceUse;

		try {
			audioSystem = Class.forName("android.media.AudioSystem");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		try {
			setForceUse = audioSystem.getMethod("setForceUse", int.class, int.class);
		} catch (SecurityException e) {
			e.printStackTrace();
			return false;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return false;
		}

		try {
			setForceUse.invoke(null, usage, config);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return false;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Sets call_status to 0 and stops the heartbeat for the given id and the ringing, then ends
	 * curCallId in the SDK. The full state reset happens later in onCallEnd. The check after the
	 * SDK call only selects the log line.
	 */
	public void endCall(int callId, boolean _isHostEndLive) {
		MiChatApplication.call_status = 0;
		KLog.d("CallHeartTimer","stopHeartService");
		stopHeartService(callId);
		stopSoundPool();
		KLog.e("ILVBRoom", "cutcallid= " + curCallId);
		ILVCallManager.getInstance().endCall(curCallId);
		if (curCallId <= 0) {
			KLog.e(TAG, " start empty endCall  mCallId = " + curCallId);
			WriteLogFileUtil.writeFileToSD(TAG, "start empty  endCall  mCallId = "+curCallId);
			return;
		}
		KLog.e(TAG, " endCall  mCallId = " + curCallId);
		WriteLogFileUtil.writeFileToSD(TAG, "endCall = " + curCallId);
	}

	/**
	 * 开始自定义心跳
	 */
    void startHeartService(){
		WriteLogFileUtil.writeMessageLogToSD(TAG,"开始发送自定义心跳--房间号="+curCallId);
		KLog.d("startHeartService");
        CallHeart _callHeartBean = new CallHeart() ;
        _callHeartBean.AVRoomID = curCallId;
        _callHeartBean.CallType = calltype;
        _callHeartBean.friendid = friendid;
        _callHeartBean.CallScene = curCallScene;
        _callHeartBean.Targets.add(friendid);
        
        CallHeartTimer.getInstance().startHeartTimer(_callHeartBean);
    }
    
    /**
	 * 结束自定义心跳
	 */
    public void stopHeartService(int callid){
		try {
			WriteLogFileUtil.writeMessageLogToSD(TAG,"关闭发送自定义心跳--房间号="+curCallId);
			KLog.d("stopHeartService");
			KLog.d("CallHeartTimer","stopHeartService");
			CallHeartTimer.getInstance().stopHeartTimer(callid);
		}catch (Exception e){
			KLog.e(e.getMessage());
		}

    }
    
}

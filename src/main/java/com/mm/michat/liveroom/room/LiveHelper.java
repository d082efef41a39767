/*
 * Drives a user's session in a live room through the Tencent iLive SDK: creating or joining the
 * room, sending custom group commands and text messages, switching camera, mic and flash, and
 * passing SDK room events on to one static LiveEventCallback. The SDK's room callbacks and
 * ILiveEventHandlerEx notifications arrive here and are forwarded to that view only while it is
 * non-null, so clearing it in exit or onDestory silences all later forwarding. After a successful
 * join report, a Timer posts to a main-looper Handler every 15 seconds to fetch the online member
 * list. Polling stops on disconnect, group disband, a bad room id, a -9 failure or any exception.
 */
package com.mm.michat.liveroom.room;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.callback.SendGroupMsgCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.ILiveEventHandlerEx;
import com.mm.michat.liveroom.event.LiveEndEvent;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.CurLiveInfo;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.model.MySelfInfo;
import com.mm.michat.liveroom.presenters.Presenter;
import com.mm.michat.liveroom.presenters.viewinface.LiveEventNotify;
import com.mm.michat.liveroom.room.viewinterface.LiveEventCallback;
import com.mm.michat.liveroom.utils.SxbLog;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.av.sdk.AVView;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLog;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.tools.quality.ILiveQualityData;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVLiveRoomOption;
import com.tencent.livesdk.ILVText;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements the SDK's disconnect, exception and request-view room listeners and the
 * LiveEventNotify events. The static fields below are shared by every object of this class, so
 * whichever constructor ran last decides where events go.
 */
public class LiveHelper extends Presenter implements ILiveRoomOption.onRoomDisconnectListener, ILiveRoomOption.onExceptionListener, ILiveRoomOption.onRequestViewListener, LiveEventNotify {
    private final String TAG = "LiveHelper";
    /**
     * Static and public so other code can read the context; exit and onDestory set it back to
     * null.
     */
    public static Context mContext;
    /**
     * Single shared helper handed out by init and getInstance; exit and onDestory clear it so the
     * next init builds a fresh one.
     */
    public static LiveHelper instance;
    /**
     * Receiver of every forwarded room event and request result; each use checks for null first
     * because it is cleared when the room is left.
     */
    private static LiveEventCallback mLiveView;

    /**
     * Local record of whether the camera is on; toggleCamera flips it, and createRoom success and
     * upMemberVideo set it, but it is never read back from the SDK.
     */
    private boolean bCameraOn = false;
    private boolean bMicOn = false;
    /**
     * Changes only inside the posted camera-handler runnables, after setParameters succeeds, so it
     * shows the last flash mode actually applied.
     */
    private boolean flashLgihtStatus = false;
    /**
     * Registering with ILiveEventHandlerEx here is what routes the LiveEventNotify callbacks to
     * this object; it stays registered until removeListener is called in exit or onDestory.
     */
    public LiveHelper(Context context, LiveEventCallback liveview) {
        mContext = context;
        mLiveView = liveview;
        ILiveEventHandlerEx.getInstance().addListener(this);
    }

    /**
     * Builds the helper only on the first call; later calls return the existing one and ignore
     * their context and view arguments until exit or onDestory clears the instance.
     */
    public static LiveHelper init(Context context, LiveEventCallback liveview) {
        if (instance == null) {
            instance = new LiveHelper(context, liveview);
        }
        return instance;
    }

    public static LiveHelper getInstance() {
        return instance;
    }



    @Override
    public void onDestory() {
        Log.i(TAG, "onDestory");
        instance = null;
        mLiveView = null;
        mContext = null;
        stopTimer();
        ILiveEventHandlerEx.getInstance().removeListener();
    }

    /**
     * Repeating poll timer; null whenever polling is off, and starTimer always cancels any old one
     * first, so at most one is live.
     */
    Timer timer = null;
    public void stopTimer(){
        if(timer!=null){
            timer.cancel();
            timer = null;
            Log.i(TAG, "stopTimer");
        }
        }
      /**
       * Poll period in milliseconds; it is also the first delay for a host.
       */
      private int  onlineMenberDuration = 15000;
    private int delayTime = 0;
    /**
     * Starts member-list polling. A host waits a full 15000 ms before the first fetch and an
     * audience member waits 200 ms, then both repeat every 15000 ms. The task runs on the Timer's
     * own thread and only sends message 0 to myHandler, so the fetch and its view callbacks happen
     * on the main thread.
     */
    public void starTimer(){
        stopTimer();
        timer = new Timer();
        if(LiveConstants.isHost){
            delayTime = onlineMenberDuration;
        }else{
            delayTime = 200;
        }
        timer.schedule(new TimerTask()
        {
            public void run()
            {
                try {
                    Log.i(TAG,"start myHandler = "+ myHandler);
                } catch (Exception e) {
                   e.toString();
                }
                myHandler.sendEmptyMessage(0);
            }
        },delayTime,onlineMenberDuration);
    }

    /**
     * Picks the host path (createRoom) or the audience path (joinRoom) for the same room id; both
     * run their own checks on the SDK's synchronous return code.
     */
    public void startEnterRoom(boolean isCreate, int roomId) {
        if (isCreate) {
           createRoom(roomId);
        }else {
            joinRoom(roomId);
        }
        Log.i(TAG, "startEnterRoom roomId = " + roomId);
    }

    /**
     * Moves the current session into the room from CurLiveInfo, building the option on the host id
     * with camera and mic left off. Unlike joinRoom, only the disconnect listener is attached, so
     * exceptions and view requests from the new room do not reach this class.
     */
    public void switchRoom(){
        String account = CurLiveInfo.getHostID();
            final ILVLiveRoomOption authRoomOption = new ILVLiveRoomOption(account)
                    .autoCamera(false)
                    .autoFocus(true)
                    .roomDisconnectListener(this)
                    .videoMode(0)
                    .controlRole("FHD2")
                    .authBits(170L)
                    .videoRecvMode(1)
                    .autoMic(false);
            ILVLiveManager.getInstance().switchRoom(CurLiveInfo.getRoomNum(), authRoomOption, new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Log.d(TAG, "ILVB-Suixinbo|switchRoom->join room sucess");
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.d(TAG, "ILVB-Suixinbo|switchRoom->join room failed:" + module + "|" + errCode + "|" + errMsg);
                }
            });
        SxbLog.i(TAG, "switchRoom startEnterRoom ");
    }

    /**
     * Asks the SDK to leave the room; the result is only logged, and an exception thrown while
     * starting the call is caught so exit can go on.
     */
    private void quitLiveRoom(){
        Log.d(TAG, "start Tx quitLiveRoom");
        try {
            ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Log.d(TAG, "ILVB-SXB|quitRoom->success");
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.d(TAG, "ILVB-SXB|quitRoom->failed:" + module + "|" + errCode + "|" + errMsg);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Full teardown, in order: detach the video pre-process callback, quit the SDK room, stop
     * polling, tell the server the user left, then drop shared state and unregister.
     * reportExitRoom reads only LiveConstants and UserSession, so it still works after the statics
     * are nulled, and its success posts a LiveEndEvent on EventBus instead of using the view.
     * After this the member lists are null, so polling must not be restarted on this object.
     */
    public void exit(){
        try {
            ILiveSDK.getInstance().getAvVideoCtrl().setLocalVideoPreProcessCallback(null);
            quitLiveRoom();
            stopTimer();
            reportExitRoom();
            instance = null;
            mLiveView = null;
            mContext = null;
            if(allListReqParam != null) {
                if(allListReqParam.alldataList != null) {
                    allListReqParam.alldataList.clear();
                }
                allListReqParam = null;
            }
            if(allListInfos != null) {
                allListInfos.clear();
                allListInfos = null;
            }
            ILiveEventHandlerEx.getInstance().removeListener();
        }catch (Exception e){
            e.printStackTrace();
            Log.i(TAG, "startExitRoom exception = " + e.toString());
        }
    }


    /**
     * Sends a custom command to the whole group. The chat entity is turned into JSON for the
     * command's parameter, and the SDK's immediate return code is passed back to the caller. The
     * callback receives the same entity on success.
     */
    public int sendGroupCmdCommon(final int cmd, final ChatEntity chatEntity, final SendGroupMsgCallback sendGroupMsgCallback) {
        final ILVCustomCmd customCmd = new ILVCustomCmd();
        customCmd.setCmd(cmd);
        customCmd.setParam(getCmdJson(chatEntity));
        customCmd.setType(ILVText.ILVTextType.eGroupMsg);
        return sendCmd(chatEntity,customCmd, sendGroupMsgCallback);
    }

    /**
     * Builds the command payload: sender nickname, id and avatar from UserSession, the entity's
     * text, type and target fields, plus a nested giftdata object. Any exception, such as a null
     * gift data object, is caught and an empty string is returned instead.
     */
    private String getCmdJson(ChatEntity chatEntity) {
        String json = "";
        try {
            JSONObject gift = new JSONObject();
            gift.put("gifturl", chatEntity.getGiftdata().getGifturl());
            gift.put("userid", chatEntity.getGiftdata().getGiftid());
            gift.put("count", chatEntity.getGiftdata().getCount());
            gift.put("giftid", chatEntity.getGiftdata().getGiftid());
            gift.put("name", chatEntity.getGiftdata().getName());
            gift.put("animaltype", chatEntity.getGiftdata().getAnimaltype());

            JSONObject cmdObj = new JSONObject();
            cmdObj.put("nickname", UserSession.getNickname());
            cmdObj.put("userid", UserSession.getUserid());
            cmdObj.put("headurl", UserSession.getSelfHeadpho());
            cmdObj.put("msgContent",chatEntity.getMsgContent());
            cmdObj.put("type", chatEntity.getType());
            cmdObj.put("pointid",chatEntity.getPointid());
            cmdObj.put("pointnickname",chatEntity.getPointnickname());
            cmdObj.put("giftdata", gift);
            json = cmdObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Builds a small JSON object naming a target user id and nickname; returns an empty string if
     * building it throws.
     */
    private String getCustomCmdJson(String userId, String nickname) {
        String json = "";
        try {
            JSONObject object = new JSONObject();
            object.put("targetId", userId);
            object.put("targetNickname", nickname);
            json = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Returns false at once if there is no video controller, the camera is not an
     * android.hardware.Camera, it has no parameters, or the camera handler is not an android
     * Handler. Otherwise it posts the torch-on or off change to the camera's own handler thread
     * and returns true. True means the change was queued, not applied, and a RuntimeException from
     * setParameters is only logged and leaves the flag unchanged.
     */
    public boolean toggleFlashLight(){
        AVVideoCtrl videoCtrl = ILiveSDK.getInstance().getAvVideoCtrl();
        if (null == videoCtrl) {
            return false;
        }
        Object camera = videoCtrl.getCamera();
        if (null == camera || !(camera instanceof Camera)) {
            return false;
        }
        final Camera.Parameters parameters = ((Camera) camera).getParameters();
        if (null == parameters) {
            return false;
        }
        final Object hander = videoCtrl.getCameraHandler();
        if (null == hander || !(hander instanceof Handler)) {
            return false;
        }

        // The stored flag picks the direction: when off, the torch is requested; when on, the
        // flash is set to off.
        if (flashLgihtStatus == false) {
            ((Handler) hander).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        parameters.setFlashMode("torch");
                        ((Camera) camera).setParameters(parameters);
                        flashLgihtStatus = true;
                    } catch (RuntimeException runtimeException) {
                        SxbLog.d("setParameters", "RuntimeException");
                    }

                }
            });
        } else {
            ((Handler) hander).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        parameters.setFlashMode("off");
                        ((Camera) camera).setParameters(parameters);
                        flashLgihtStatus = false;
                    } catch (RuntimeException runtimeException) {
                        SxbLog.d("setParameters", "RuntimeException");
                    }

                }
            });
        }
        return true;

    }
        /**
         * Passes a group message on to the view. A description that is present but empty ("")
         * drops the message, while a null description still goes through.
         */
        public void processLiveMsg(TIMMessage msg,ChatMessage chatMessage) {
            Log.i(TAG, "processLiveMsg summary = " + chatMessage.getSummary());
            Log.i(TAG, "processLiveMsg desrc = " + chatMessage.getDesc());
            if(chatMessage.getDesc() != null && chatMessage.getDesc().equals("")){
                return;
            }
            if (mLiveView != null) {
                mLiveView.liveGroupMsg(msg,chatMessage);
            }
        }




    /**
     * Flips the local flag and applies it to the camera the SDK currently reports, so the flag and
     * the device stay in step only while each call succeeds.
     */
    public void toggleCamera() {
        bCameraOn = !bCameraOn;
        SxbLog.d(TAG, "toggleCamera->change camera:" + bCameraOn);
        ILiveRoomManager.getInstance().enableCamera(ILiveRoomManager.getInstance().getCurCameraId(), bCameraOn);
    }

    public void toggleMic() {
        bMicOn = !bMicOn;
        SxbLog.d(TAG, "toggleMic->change mic:" + bMicOn);
        ILiveRoomManager.getInstance().enableMic(bMicOn);
    }

    public boolean isMicOn(){
        return bMicOn;
    }

    /**
     * Turns the member into a speaker with camera 0 and mic on, and sets the id status to 2;
     * downMemberVideo undoes this with status 0. Being outside the room is only logged, and the
     * SDK calls are still made.
     */
    public void upMemberVideo(){
        if(!ILiveRoomManager.getInstance().isEnterRoom()){
            SxbLog.e(TAG, "upMemberVideo->with not in room");
        }
        ILiveRoomManager.getInstance().enableCamera(0, true);
        ILiveRoomManager.getInstance().enableMic(true);
        MySelfInfo.getInstance().setIdStatus(2);
        bMicOn = true;
        bCameraOn = true;
    }

    public void downMemberVideo(){
        if(!ILiveRoomManager.getInstance().isEnterRoom()){
            SxbLog.e(TAG, "downMemberVideo->with not in room");
        }
        ILiveRoomManager.getInstance().enableMic(false);
        // Turning off uses the active camera id, while turning on always used camera 0.
        ILiveRoomManager.getInstance().enableCamera(ILiveRoomManager.getInstance().getActiveCameraId(), false);
        MySelfInfo.getInstance().setIdStatus(0);
        bMicOn = false;
        bCameraOn = false;
    }

    /**
     * 进房返回错误码不为0时的处理
     */
    private void checkEnterReturn(final int errCode){
        // Zero means the enter request was accepted and nothing is done. Any other code is logged,
        // and only 8010 triggers a quitRoom call, whose outcome is just logged.
        if (errCode != 0){
            Log.i(TAG, "ILVB-Suixinbo|checkEnterReturn->enter room failed:" + errCode);

            if (8010 == errCode) {  // 错误码8010时调用退房接口
                ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        Log.i(TAG, "checkEnterReturn quitRoom onSuccess");
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        Log.i(TAG, "checkEnterReturn quitRoom onError errCode = " + errCode  + " errMsg=" + errMsg);
                    }
                });
            } else {
                Log.i(TAG, "last exit room successful");
            }
        }
    }

   /**
    * Host entry: IM chat support on, disconnect and exception listeners attached, host control
    * role. The synchronous return code goes to checkEnterReturn, and async success marks camera
    * and mic as on, then calls notifyNewRoomInfo.
    */
   private  void createRoom(int roomId){
       Log.i(TAG, "createRoom roomId = " + roomId + "userId = " + UserSession.getUserid());
       final ILVLiveRoomOption hostOption = new ILVLiveRoomOption(UserSession.getUserid())
                .imsupport(true)//使用IM直播聊天功能
                .roomDisconnectListener(this)
                .exceptionListener(this)
                .videoMode(0)
                .controlRole(LiveConstants.LIVE_HOST_ROLE)
                .videoRecvMode(1);
            checkEnterReturn(ILVLiveManager.getInstance().createRoom(roomId, hostOption, new ILiveCallBack() {
                @Override
                public void onSuccess(Object o) {
                    ILiveLog.d(TAG, "ILVB-SXB|startEnterRoom->create room sucess");
                    bCameraOn = true;
                    bMicOn = true;
                    notifyNewRoomInfo();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.d(TAG, "ILVB-SXB|createRoom->create room failed:" + module + "|" + errCode + "|" + errMsg);
                }
            }));
    }

    /**
     * Audience entry: mic and camera off and the audience control role. The request-view listener
     * is attached here so onComplete receives view results. Join success from the SDK is only
     * logged; the server report is started from onJoinRoomSuccess instead.
     */
    private void joinRoom(int roomId){
        Log.i(TAG, "joinRoom roomId = " + roomId + "userId = " + UserSession.getUserid());
        final ILVLiveRoomOption guestOption = new ILVLiveRoomOption(UserSession.getUserid())
                    .autoMic(false)
                    .autoCamera(false)
                    .authBits(42L)
                    .roomDisconnectListener(this)
                    .setRequestViewLisenter(this)
                    .exceptionListener(this)
                    .videoMode(0)
                    .controlRole(LiveConstants.LIVE_AUDIENCE_ROLE)
                    .videoRecvMode(1);
            checkEnterReturn(ILVLiveManager.getInstance().joinRoom(roomId, guestOption, new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Log.d(TAG, "ILVB-Suixinbo|startEnterRoom->join room sucess");
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.d(TAG, "ILVB-Suixinbo|startEnterRoom->join room failed:" + module + "|" + errCode + "|" + errMsg);
                }
            }));
        Log.i(TAG, "joinRoom ");
    }


    /**
     * Returns the SDK's immediate return code, while the callback reports the later delivery
     * result with the original chat entity.
     */
    private int sendCmd(final ChatEntity chatEntity,final ILVCustomCmd cmd, final SendGroupMsgCallback sendGroupMsgCallback) {
        return ILVLiveManager.getInstance().sendCustomCmd(cmd, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i(TAG, "sendCmd->success:" + cmd.getCmd() + "|" + cmd.getParam());
                if(sendGroupMsgCallback != null){
                    sendGroupMsgCallback.onSuccess(chatEntity);
                }
            }

            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                Log.i(TAG, "sendCmd->failed:" + module + "|" + errCode + "|" + errMsg+"|"+errMsg);
                if(sendGroupMsgCallback != null ){
                    sendGroupMsgCallback.onError(module, errCode, errMsg);
                }
            }
        });
    }


    /**
     * Sends a plain text group message. An empty string is ignored. Text over 160 UTF-8 bytes
     * shows a "too long" toast and is not sent, so 53 three-byte Chinese characters (159 bytes)
     * pass while 54 (162) are rejected. A failed encoding or addElement also ends the call without
     * sending.
     */
    public void sendMsg(String text) {
        if (text.length() == 0) return;

        try {
            if (text.getBytes("utf8").length >160) {
                ToastUtil.showShortToastCenter("输入的内容太长");
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        TIMMessage msg = new TIMMessage();
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(text);
        if (msg.addElement(textElem) != 0) {
            return;
        }
        ILiveRoomManager.getInstance().sendGroupMessage(msg, new ILiveCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage data) {
                {
                    // Only logs the sent text; nothing is shown to the view or stored from this
                    // loop.
                    for (int i = 0; i < data.getElementCount(); ++i) {
                        TIMTextElem elem = (TIMTextElem) data.getElement(0);

                        if (data.isSelf()) {
                            Log.i(TAG, "send group msg succesed:  " + elem.getText());
                        } else {
                            TIMUserProfile profile = data.getSenderProfile();
                            String nickName = profile != null ? profile.getNickName():data.getSender();
                            Log.i(TAG, "reveive group msg succesed:  " + elem.getText());
                        }
                    }
                }
                SxbLog.d(TAG, "sendGroupMessage->success");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Failure is shown as a toast using the shared static context.
                Toast.makeText(mContext, "send msg failed:" + module + "|" + errCode + "|" + errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fetches one user's profile for the online-member view, asking for friendliness only and
     * skipping the photo, trend, honor and gift headers. On success the profile and VIP colours
     * are copied into a member entity. On failure, or an exception before the request is sent, the
     * view still gets an entity that carries only the user id.
     */
    public void getLiveOnlineUserInfo(int errCode, final String userId) {
        try {
            OtherUserInfoDB.queryOtherUserInfo(userId);

            OtherUserInfoReqParam userInfoReqParam = new OtherUserInfoReqParam();
            userInfoReqParam.userid = userId;
            userInfoReqParam.getfriendly = "Y";
            userInfoReqParam.getphotoheader = "N";
            userInfoReqParam.gettrendheader = "N";
            userInfoReqParam.gethonorheader = "N";
            userInfoReqParam.getgiftheader = "N";
            new UserService().getUserinfoNoSave(userInfoReqParam,new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam userInfo) {
                    Log.i(TAG, "getLiveOnlineUserInfo --------------");
                    if (userInfo != null && mLiveView != null) {
                        LiveOnlineMemberEntity onlineMemberEntity = new LiveOnlineMemberEntity();
                        onlineMemberEntity.setNickName(userInfo.nickname);
                        onlineMemberEntity.setUserId(userId);
                        onlineMemberEntity.setHeadUrl(userInfo.smallheadpho);
                        onlineMemberEntity.setAge(userInfo.age);
                        onlineMemberEntity.setSex(userInfo.sex);
                        onlineMemberEntity.setSignature(userInfo.memotext);
                        onlineMemberEntity.setYellow(userInfo.vipInfo.yellow);
                        onlineMemberEntity.setBlue(userInfo.vipInfo.blue);
                        onlineMemberEntity.setPurple(userInfo.vipInfo.purple);
                        onlineMemberEntity.setRed(userInfo.vipInfo.red);
                        mLiveView.getOnlineMemberInfo(onlineMemberEntity);
                    }
                }

                @Override
                public void onFail(int errCode, String msg) {
                    KLog.d(msg + " userId = "+userId);
                    LiveOnlineMemberEntity onlineMemberEntity = new LiveOnlineMemberEntity();
                    onlineMemberEntity.setUserId(userId);
                    if (mLiveView != null) {
                        mLiveView.getOnlineMemberInfo(onlineMemberEntity);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            LiveOnlineMemberEntity onlineMemberEntity = new LiveOnlineMemberEntity();
            onlineMemberEntity.setUserId(userId);
            mLiveView.getOnlineMemberInfo(onlineMemberEntity);
            Log.i(TAG, "getLiveOnlineUserInfo exception = " + e.toString());
        }
    }

    /**
     * Tells the server the user joined this anchor's room; a null anchor skips the report. Only a
     * successful report starts member polling, so a failed report leaves the list unrefreshed.
     */
    void reportJoinRoom(String anchor, String room_id){
        if(anchor == null){
             return;
        }
        try {
            LiveForAllHttpApi.getInstance().joinLiveRoom(anchor, room_id, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Log.i(TAG, "reportJoinRoom onSuccess data = " + data);
                    if(mLiveView != null) {
                        mLiveView.reportJoinRoomOnSuccess(data);
                    }
                    starTimer();
                }

                @Override
                public void onFail(int error, String msg) {
                    Log.i(TAG, "reportJoinRoom onFail error = " + error  + "|mesage|" +msg);
                    if(mLiveView != null) {
                        mLiveView.reportJoinRoomOnFailed(error, msg);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            Log.i(TAG, "reportJoinRoom exception = " + e.toString());
        }
    }

    /**
     * Host exit reports the host's own user id and LiveConstants.LIVE_ROOM_ID, and audience exit
     * reports the anchor and room id from liveListInfo. Any exception, such as a missing
     * liveListInfo, is caught and only printed.
     */
    public void reportExitRoom(){
        try {
            String anchor = "";
            String room_id = "";
            if(LiveConstants.isHost){
                anchor = UserSession.getUserid();
                room_id = LiveConstants.LIVE_ROOM_ID+"";
            }else{
                anchor = LiveConstants.liveListInfo.anchor;
                room_id = LiveConstants.liveListInfo.room_id;
            }
            Log.i(TAG, "reportExitRoom room_id = " + room_id  + " anchor = " + anchor);
            LiveForAllHttpApi.getInstance().exitLiveRoom(anchor, room_id, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Log.i(TAG, "reportExitRoom onSuccess data = " + data);
                    EventBus.getDefault().post(new LiveEndEvent(data));
                }

                @Override
                public void onFail(int error, String msg) {
                    Log.i(TAG, "reportExitRoom onFail error = " + error  + "|mesage|" +msg);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Formats upload FPS, send and receive bitrate, loss rates and CPU use into tab-separated
     * lines. The text is only logged, and it stays empty when the SDK has no quality data.
     */
    void getLiveQualityData() {
        String strQuality = "";
        ILiveQualityData qualityData = ILiveRoomManager.getInstance().getQualityData();
        if (qualityData != null) {
            strQuality += "FPS:\t" + qualityData.getUpFPS() + "\n";
            strQuality += "Send:\t" + qualityData.getSendKbps() + "Kbps\t";
            strQuality += "Recv:\t" + qualityData.getRecvKbps() + "Kbps\n";
            strQuality += "SendLossRate:\t" + qualityData.getSendLossRate() + "%\t";
            strQuality += "RecvLossRate:\t" + qualityData.getRecvLossRate() + "%\n";
            strQuality += "AppCPURate:\t" + qualityData.getAppCPURate() + "%\t";
            strQuality += "SysCPURate:\t" + qualityData.getSysCPURate() + "%\n";
        }
        Log.i(TAG, "getLiveQualityData data = "+strQuality);
    }

    final String roleValues [] = {"FHD2","FHD","FSD2","FSD","FLD2","FLD"};
    /**
     * Bound to the application's main looper, so the fetch triggered by the Timer thread and the
     * view callbacks it causes run on the UI thread; message 0 is the only type handled.
     */
    Handler myHandler =  new Handler( MiChatApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                getOnlineMemberList();
            }

            super.handleMessage(msg);
        }
    };
    /**
     * Cleared and set to null by exit; allListReqParam is passed into every member-list request.
     */
    public List<LiveOnlineMemberEntity> allListInfos = new ArrayList<>();
    public LiveOnlineMemberEntityReqParam allListReqParam = new LiveOnlineMemberEntityReqParam();
    /**
     * Works out the anchor and room the same way as reportExitRoom, then requests the list. A room
     * id of "-1" or an empty anchor or room id stops polling without a request. A null
     * liveListInfo for an audience member throws, and the catch block stops polling too.
     */
    void getOnlineMemberList() {
        try {
            String anchor = "";
            String room_id = "";
            if(LiveConstants.isHost){
                anchor = UserSession.getUserid();
                room_id = LiveConstants.LIVE_ROOM_ID+"";
            }else{
                anchor = LiveConstants.liveListInfo.anchor;
                room_id = LiveConstants.liveListInfo.room_id;
            }
            if(room_id.equals("-1") || StringUtil.isEmpty(anchor) || StringUtil.isEmpty(room_id)){
                stopTimer();

                return;
            }
            WriteLogFileUtil.writeFileToSD(TAG, "send getOnlineMemberList req");
            Log.i(TAG, "start request getOnlineMemberList anchor = "+anchor + " room_id ="+room_id);
            LiveForAllHttpApi.getInstance().getLiveOnlineMemberList( allListReqParam,"0",anchor,room_id, new ReqCallback<LiveOnlineMemberEntityReqParam>() {
                @Override
                public void onSuccess(LiveOnlineMemberEntityReqParam data) {
                    Log.i(TAG, "get getOnlineMemberList onSuccess data = " + data.alldataList.size()+"");
                    if(mLiveView != null) {
                        mLiveView.getOnlineMemberListSuccess(data);
                    }
                }

                @Override
                public void onFail(int error, String msg) {
                    Log.i(TAG, "getOnlineMemberList onFail error = " + error  + "|mesage|" +msg);
                    if(mLiveView != null) {
                        mLiveView.getOnlineMemberListFailed(error, msg);
                    }
                    // Only error -9 ends polling; other failures keep the timer running, so the
                    // next tick tries again.
                    if(error == -9){
                        stopTimer();
                    }
                }

            });
        }catch (Exception e){
            e.printStackTrace();
            stopTimer();
        }
    }

    @Override
    public void onCreateRoomSuccess(int errCode, String msg) {
        Log.i(TAG, "onCreateRoomSuccess roomId|"+errCode+"|groupId|"+msg);
        if (mLiveView != null) {
            mLiveView.onCreateRoomSuccess(errCode,msg);
        }
    }

    @Override
    public void onCreateRoomFailed(int errCode, String module, int errId, String errMsg) {
        Log.i(TAG, "onCreateRoomFailed roomId|"+errCode+"|module|"+module+"|errCode|"+errId+"|errMsg|"+errMsg);
        if (mLiveView != null) {
            mLiveView.onCreateRoomFailed(errCode,module,errId,errMsg);
        }
    }

    @Override
    public void onJoinRoomSuccess(int roomId, String msg) {
        Log.i(TAG, "onJoinRoomSuccess roomId|"+roomId+"|groupId|"+msg);
        if (mLiveView != null) {
            mLiveView.onJoinRoomSuccess(roomId,msg);
        }
        if(LiveConstants.liveListInfo != null && LiveConstants.liveListInfo.anchor != null){
            reportJoinRoom(LiveConstants.liveListInfo.anchor,roomId+"");
        }

    }

    @Override
    public void onJoinRoomFailed(int errCode, String module, int errId, String errMsg) {
        Log.i(TAG, "onJoinRoomFailed roomId|"+errCode+"|module|"+module+"|errCode|"+errId+"|errMsg|"+errMsg);
        if (mLiveView != null) {
            mLiveView.onJoinRoomFailed(errCode,module,errId,errMsg);
        }
    }

    @Override
    public void onRoomMemberIn(int errCode, String module, String msg) {
        Log.i(TAG, "onRoomMemberIn roomId|"+errCode+"|groupId|"+module+"|userId|"+msg);
        if (mLiveView != null) {
            mLiveView.onRoomMemberIn(errCode,module,msg);
        }
    }

    @Override
    public void onRoomMemberOut(int errCode, String module, String msg) {
        Log.i(TAG, "onRoomMemberOut roomId|"+errCode+"|groupId|"+module+"|userId|"+msg);
        if (mLiveView != null) {
            mLiveView.onRoomMemberOut(errCode,module,msg);
        }
    }

    @Override
    public void onQuitRoomSuccess(int errCode, String msg) {
        Log.i(TAG, "onQuitRoomSuccess roomId|"+errCode+"|groupId|"+msg);
        if (mLiveView != null) {
            mLiveView.onQuitRoomSuccess(errCode,msg);
        }
    }

    @Override
    public void onQuitRoomFailed(int errCode, String module, int errId, String errMsg) {
        Log.i(TAG, "onQuitRoomFailed roomId|"+errCode+"|module|"+module+"|errCode|"+errId+"|errMsg|"+errMsg);
        if (mLiveView != null) {
            mLiveView.onQuitRoomFailed(errCode,module,errId,errMsg);
        }
    }

    @Override
    public void onRoomDisconnected(int errCode, String module, int errId, String errMsg) {
        Log.i(TAG, "onRoomDisconnected roomId|"+errCode+"|module|"+module+"|errCode|"+errId+"|errMsg|"+errMsg);
        if (mLiveView != null) {
            mLiveView.onRoomDisconnected(errCode,module,errId,errMsg);
        }
        reportExitRoom();
        stopTimer();
    }

    @Override
    public void onGroupDisband(int errCode, String msg) {
        Log.i(TAG, "onGroupDisband roomId|"+errCode+"|groupId|"+msg);
        if (mLiveView != null) {
            mLiveView.onGroupDisband(errCode,msg);
        }
        stopTimer();
    }

    /**
     * 房间断开回调
     */
    @Override
    public void onRoomDisconnect(int errCode, final String errMsg) {
        Log.i(TAG,"errCode = " + errCode + " errMsg =" + errMsg);
        WriteLogFileUtil.writeFileToSD(TAG, "onRoomDisconnect errCode = "+errCode+" errMsg =" + errMsg);
        if (mLiveView != null) {
            mLiveView.onRoomDisconnect(errCode,errMsg);
        }
    }

    /**
     * 房间异常回调
     */
    @Override
    public void onException(int errId, int errMsg, String errInfo) {
        Log.i(TAG, "onException exceptionId|"+errId+"|module|"+errMsg+"|errCode|"+errMsg+"|errMsg|"+errInfo);
        WriteLogFileUtil.writeFileToSD(TAG, "onException exceptionId = "+errId+" errMsg =" + errInfo+" errCode =" + errMsg);
        if (mLiveView != null) {
            mLiveView.onException(errId,errMsg,errInfo);
        }
    }


    //请求画面结果回调
    @Override
    public void onComplete(String[] identifierList, AVView[] viewList, int count, int errCode, String errMsg) {
        // Results of the SDK's view requests, attached through joinRoom's request-view listener,
        // are logged to file and passed on unchanged.
        Log.i(TAG,"onComplete error = " + errCode + " count = " + count + " errMsg =" + errMsg);
        WriteLogFileUtil.writeFileToSD(TAG, "onComplete error = "+errCode+" count = "+count+" errMsg =" + errMsg);
        if (mLiveView != null) {
            mLiveView.onComplete(identifierList, viewList,count,errCode,errMsg);
        }
    }

    /**
     * Called after a host room is created; it does nothing here.
     */
    public void notifyNewRoomInfo() {}

}

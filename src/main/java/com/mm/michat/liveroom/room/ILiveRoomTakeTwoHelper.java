/*
 * Lazily created singleton that creates a live room with a random id through ILVLiveManager, quits
 * it, and reports that id to a server through LiveHttpApi. Outcomes go to the one
 * LiveTakeTwoCallback set on it. State is shared through LiveConstants: liveTakeTwoRoomId is
 * written by startCreateRoom and read by the exit reports and onDestory, and
 * LIVE_CREATE_ROOM_DOING blocks a second create while one is pending. startCreateRoom has to run
 * before the exit reports, which send whatever room id was stored last.
 */
package com.mm.michat.liveroom.room;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.callback.ReportEntryRoomCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.livehttp.LiveHttpApi;
import com.mm.michat.liveroom.model.MySelfInfo;
import com.mm.michat.liveroom.room.viewinterface.LiveTakeTwoCallback;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.EncodeUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVLiveRoomOption;

import java.util.Random;

/**
 * 封装 ILiveRoom 的相关接口
 */
public class ILiveRoomTakeTwoHelper implements ILiveRoomOption.onRoomDisconnectListener {

    /**
     * Single listener for create, quit and disconnect results; every call site checks it for null,
     * so with no listener set the results are dropped.
     */
    private LiveTakeTwoCallback liveTakeTwoCallback;

    /**
     * Holds the one shared helper, assigned by getInstance.
     */
    public static ILiveRoomTakeTwoHelper instance;
    private final String TAG = getClass().getSimpleName();

    private ILiveRoomTakeTwoHelper() {

    }

    /**
     * Builds the helper on the first call, rechecking under the class lock so that two racing
     * callers do not each create one; later calls return the same object.
     */
    public static ILiveRoomTakeTwoHelper getInstance() {
        if (instance == null) {
            synchronized (ILiveRoomTakeTwoHelper.class) {
                if (instance == null) {
                    instance = new ILiveRoomTakeTwoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any earlier listener; passing null stops results from being forwarded.
     */
    public void setLiveTakeTwoCallback(LiveTakeTwoCallback liveTakeTwoCallback) {
        this.liveTakeTwoCallback = liveTakeTwoCallback;
    }

    //级别值用于控制组件语音，文字，视频的上行
    final String[] roleValues ={
            "FHD2",             //观众主播通用,高清大画面2
            "FHD",              //观众主播通用,高清大画面1
            "FSD2",             //观众主播通用,标清大画面2
            "FSD",              //观众主播通用,标清大画面1
            "FLD2",             //观众主播通用,低清大画面2
            "FLD",              //观众主播通用,低清大画面1
    };

    /**
     * Synchronized, and guarded by LIVE_CREATE_ROOM_DOING, so only one create can be pending. The
     * flag is cleared by the create callbacks, by a nonzero synchronous return, or by onDestory.
     */
    public synchronized void startCreateRoom() {


        // Any exception in the body is only logged, and the caller receives no callback for it.
        try {
            // While a create is pending, a second call returns here and no callback is fired for
            // it.
            if (LiveConstants.LIVE_CREATE_ROOM_DOING) {
                KLog.i(TAG, "正在创建room");
                WriteLogFileUtil.writeFileToSD(TAG, "正在创建room");
                return;
            }
            // The flag is set before the SDK call and stays set across the asynchronous wait, not
            // just for the span of this synchronized method.
            LiveConstants.LIVE_CREATE_ROOM_DOING = true;
            // A fresh id is stored globally before creating, so the callbacks, the exit reports
            // and onDestory all refer to this room.
            LiveConstants.liveTakeTwoRoomId = generateRoomID();

            // 1. 初始化直播房间(小班课)
            ILVLiveRoomOption option = new ILVLiveRoomOption(UserSession.getUserid())
                    //1.上下麦相关
                    .autoCamera(true)       //是否开启时，自动打开摄像头（上下麦自动开关）
                    .cameraId(0)            //摄像头
                    .autoMic(false)          //是否在开启互动直播时，自动打开mic
                    .autoSpeaker(false)     //是否在开启互动直播时，自动打开speaker
                    .enableHwEnc(false)     //是否开启硬件加速编码
                    .enableHwDec(false)     //是否开启硬件加速解码
                    .autoFocus(false)       //连续自动对焦
                    .imsupport(false)       //是否支持IM文字聊天(默认支持)
                    .highAudioQuality(false)//默认false，true增加音频码率，提高音质
                    .roomDisconnectListener(this)
                    //角色参数详见AVRoleManage
                    .videoMode(0)           //小班课模式0, 普通模1
                    .controlRole(roleValues[5])   //角色ID小班课,取值范围"FHD2","FHD","FSD2","FSD","FLD2","FLD"
                    //是否自动加载渲染(onEndpointsUpdateInfo)事件通知
                    .autoRender(true)
                    //填0表示自由设置，填1表示选择上限
                    .videoRecvMode(1);

            // createRoom returns a synchronous code that checkEnterReturn handles. The
            // asynchronous result arrives later in the callback, which calls enterRoomComplete
            // with 0 and true on success, or with the error code and false on failure.
            final int startRet = ILVLiveManager.getInstance().createRoom(LiveConstants.liveTakeTwoRoomId, option, new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // The flag is cleared before the listener runs, so the listener can start
                    // another create straight away.
                    LiveConstants.LIVE_CREATE_ROOM_DOING = false;
                    KLog.i(TAG, "ILVB-SXB|startEnterRoom->create room sucess");
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "createRoom sucess room id = " + LiveConstants.liveTakeTwoRoomId);
                    if (liveTakeTwoCallback != null) {
                        liveTakeTwoCallback.enterRoomComplete(0, true, LiveConstants.liveTakeTwoRoomId);
                    }

                }

                @Override
                public void onError(String module, final int errCode, String errMsg) {
                    LiveConstants.LIVE_CREATE_ROOM_DOING = false;
                    // 创建房间失败
                    KLog.i(TAG, "ILVB-SXB|createRoom->create room failed:" + module + "|" + errCode + "|" + errMsg);
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "createRoom failed = " + LiveConstants.liveTakeTwoRoomId);
                    if (liveTakeTwoCallback != null) {
                        liveTakeTwoCallback.enterRoomComplete(errCode, false, LiveConstants.liveTakeTwoRoomId);
                    }
                    // Failures are also sent to analytics with the code, message and module.
                    UmengUtils.getInstance().umeng_livevideo_failed(String.valueOf(errCode), errMsg, module);
                }
            });
            // Without this, a create rejected synchronously would leave the guard set and block
            // every later startCreateRoom until onDestory.
            if (startRet != 0) {
                LiveConstants.LIVE_CREATE_ROOM_DOING = false;
            }
            checkEnterReturn(startRet);
        } catch (Exception e) {
            // If an exception is thrown after the flag was set and before it was cleared, the flag
            // stays true until a create callback or onDestory clears it.
            KLog.e("startCreateRoom--error= " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 检测创建房间结果
     */
    private void checkEnterReturn(int ret) {
        KLog.d(TAG, "ILVB-Suixinbo|checkEnterReturn->enter room failed:" + ret);
        // Java matches case labels regardless of their order, so 8010 still reaches its own branch
        // even though it is written after default. A return of 0 does nothing, 8010 forces a quit,
        // and any other nonzero code reports quiteRoomComplete with true at once.
        switch (ret) {
            case 0:
                break;
            default:
                if (liveTakeTwoCallback != null) {
                    liveTakeTwoCallback.quiteRoomComplete(MySelfInfo.getInstance().getIdStatus(), true);
                }
                break;
            case 8010:
                // Only this path quits through ILiveRoomManager rather than ILVLiveManager, and
                // its result still reaches the listener through onQuitRoomCallBack.
                ILiveRoomManager.getInstance().quitRoom(onQuitRoomCallBack);// 使sdk通道强退
                break;

        }
    }


    /**
     * 直播间销毁，关闭小班课间，释放麦克风数据
     */
    public void onDestory(String unbindCid, boolean mIsnUpLoadTag) {
        try {
            // Clearing the flag here lets a later startCreateRoom proceed even if a create
            // callback is still outstanding.
            LiveConstants.LIVE_CREATE_ROOM_DOING = false;
            KLog.i("LIVEVIDEOTEST", "isNeed =" + mIsnUpLoadTag);
            // The exit report does not depend on whether the SDK says a room is entered, so it is
            // sent even when no quit follows.
            if (mIsnUpLoadTag) {//是否需要上报销毁
                // An empty cid selects the report without a cid; otherwise the cid is passed as
                // given.
                if (StringUtil.isEmpty(unbindCid)) {
                    reportExitRoom();
                } else {
                    reportExitRoom(unbindCid);
                }
            }


            // The quit depends on SDK state, not on liveTakeTwoRoomId.
            if(isEnterRoom()){
                KLog.d("LIVEVIDEOTEST", "MiChatApplication.call_status = " + MiChatApplication.call_status);
                int currRoomid = ILiveRoomManager.getInstance().getRoomId();
                KLog.d("LIVEVIDEOTEST", "currRoomid= " + currRoomid);
                KLog.d("LIVEVIDEOTEST", "LiveConstants.liveTakeTwoRoomId= " + LiveConstants.liveTakeTwoRoomId);
                //通话中只退出当前坐等房间，否则直接退出
                if(MiChatApplication.call_status != 0){
                    if(currRoomid !=0 && currRoomid ==LiveConstants.liveTakeTwoRoomId){
                        startExitRoom();
                    }
                }else{
                    startExitRoom();
                }
            }else{
                KLog.d("LIVEVIDEOTEST","isEnterRoom=false");
            }
        } catch (Exception e) {
          KLog.d("LIVEVIDEOTEST", "e= "+ e.getMessage());
            e.printStackTrace();
        }
    }

    public void startExitRoom() {
        // quitLiveRoom already catches its own exceptions; this outer catch only writes a log file
        // entry.
        try {
            quitLiveRoom();
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("ILiveRoomTakeTwoHelper", "error"+ e.getMessage());
            e.printStackTrace();
        }

    }



    /**
     * 退出房间
     */
    private void quitLiveRoom() {
        try{
            KLog.i("LIVEVIDEOTEST", "quitLiveRoom");
            // The result comes back through onQuitRoomCallBack, never as a return value.
            ILVLiveManager.getInstance().quitRoom(onQuitRoomCallBack);
        }catch (Exception e){
            KLog.i("LIVEVIDEOTEST", "quitLiveRoom-error= "+ e.getMessage());
            WriteLogFileUtil.writeFileToSD(TAG, "quitLiveRoom exception= "+ e.getMessage());
        }

    }


    /**
     * Shared by both quit paths. Success and error both report quiteRoomComplete with the current
     * id status and true, so the listener cannot tell them apart; error details are only logged.
     */
    ILiveCallBack onQuitRoomCallBack = new ILiveCallBack() {
        @Override
        public void onSuccess(Object data) {
            KLog.i("LIVEVIDEOTEST", "onQuitRoomCallBack--onSuccess");
            if(liveTakeTwoCallback!=null){
                liveTakeTwoCallback.quiteRoomComplete(MySelfInfo.getInstance().getIdStatus(), true);
            }
        }

        @Override
        public void onError(String module, int errCode, String errMsg) {
            KLog.i("LIVEVIDEOTEST", "onQuitRoomCallBack--onError--module= "+ module + "--errCode= " + errCode + "--errMsg= "+errMsg);
            if(liveTakeTwoCallback!=null){
                liveTakeTwoCallback.quiteRoomComplete(MySelfInfo.getInstance().getIdStatus(), true);
            }
        }
    };

    @Override
    public void onRoomDisconnect(int errCode, String errMsg) {
        KLog.i("LIVEVIDEOTEST", "onRoomDisconnect errcode = " + errCode + "----errMsg = " + errMsg);
        if (liveTakeTwoCallback != null) {
            liveTakeTwoCallback.onRoomDisconnect(errCode, errMsg);
        }
    }

    /**
     * 直播间是否存在
     */
    public boolean isEnterRoom() {
        // Reads the SDK's own state, so it is true for any entered room, not only the one created
        // here.
        return ILiveRoomManager.getInstance().isEnterRoom();
    }

    /**
     * 进入房间后上报临时的服务器房间号
     */
    public void reportEntryRoom(String unbindCid, final long roomId,final ReportEntryRoomCallback reportEntryRoomCallback) {
        // The cid is base64 encoded and turned into a String, then sent with action "add", the
        // user id and roomId as a decimal string.
        String cid = new String(EncodeUtil.base64Encode(unbindCid));
        LiveHttpApi.getInstance().liveTakeTwoEntryRoom("add", UserSession.getUserid(), cid, roomId + "", new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showShortToastCenter("开启坐等成功");
                WriteLogFileUtil.writeMessageLogToSD(TAG, "reportEntryRoom  onSuccess liveTakeTwoRoomId =  " + LiveConstants.liveTakeTwoRoomId + "|roomId =" + roomId);
                // A roomId that differs from the stored global is only logged; success is still
                // reported to the caller.
                if (roomId != LiveConstants.liveTakeTwoRoomId) {
                    WriteLogFileUtil.writeFileToSD(TAG, "find problem " + roomId);
                }


                if (reportEntryRoomCallback != null) {
                    reportEntryRoomCallback.success(0);
                }
            }

            @Override
            public void onFail(int code, String message) {
                KLog.i(TAG, "接入房间后上报服务器房间号失败 message  = " + message + " code = " + code);
                WriteLogFileUtil.writeMessageLogToSD(TAG, "reportEntryRoom onFail接入房间后上报服务器房间号失败 message  = " + message + " code = " + code);
                // Failures are passed to the caller with the server's code and message.
                if (reportEntryRoomCallback != null) {
                    reportEntryRoomCallback.failed(code, message);
                }

            }
        });
    }


    /**
     * 上报服务器临时退房
     */
    public void reportExitRoom() {
        // Sends "pop" with the stored room id. The caller gets no callback; the result only
        // produces toasts and logs.
        LiveHttpApi.getInstance().liveTakeTwoExitRoom("pop", UserSession.getUserid(), LiveConstants.liveTakeTwoRoomId + "", new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                KLog.i(TAG, "上报房间失效接口成功 ok = " + result);
                // The success toast is suppressed while LIVE_ACCEPT_NO_TOAST is set, but the
                // failure toast always shows.
                if (!LiveConstants.LIVE_ACCEPT_NO_TOAST) {
                    ToastUtil.showShortToastCenter("退出坐等成功");
                }
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.showShortToastCenter(message + " error: " + code);
                KLog.i(TAG, "上报房间失效接口失败 message  = " + message + " code = " + code);
            }
        });


    }


    /**
     * 上报服务器临时退房，附带 unbindCid
     */
    public void reportExitRoom(String unbindCid) {
        // Same as the call without a cid, plus the unbindCid, which is sent as given rather than
        // base64 encoded as in reportEntryRoom.
        LiveHttpApi.getInstance().liveTakeTwoExitRoom("pop", UserSession.getUserid(), LiveConstants.liveTakeTwoRoomId + "", unbindCid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                KLog.i(TAG, "接电话上报房间失效接口成功 ok = " + result);
                if (!LiveConstants.LIVE_ACCEPT_NO_TOAST) {
                    ToastUtil.showShortToastCenter("退出坐等成功");
                }
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.showShortToastCenter(message + " error: " + code);
                KLog.i(TAG, "接电话上报房间失效接口失败 message  = " + message + " code = " + code);
            }
        });


    }


    /**
     * 生成roomID
     */
    public static int generateRoomID() {
        Random ran = new Random();
        // Ids are derived from whole seconds, so two calls in the same second differ only by the
        // random part and can collide.
        long currentTime = System.currentTimeMillis();
        currentTime = currentTime / 1000;
        // Multiplying by 100 leaves room for the random offset of 0 to 99 added below.
        currentTime = currentTime * 100;
        // The modulus is Integer.MAX_VALUE minus 100, so the result is at most 2147483546. For
        // example, 25,000,000 seconds gives 2,500,000,000, which becomes 352,516,453.
        long roomId = currentTime % 2147483547;
        //保证roomId不超出int范围
        roomId = roomId + ran.nextInt(100);
        // The largest possible sum is 2147483546 + 99 = 2147483645, so the cast cannot overflow.
        return (int) roomId;
    }
}

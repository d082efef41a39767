/*
 * Keeps the match-call state for the whole process and runs the matching heartbeat. starHeartTimer
 * starts a Timer whose thread posts message 0 to myHandler on the main looper. myHandler then
 * calls maintainMatchCallHeart("heart"), which reports to MatchService. stopHeartTimer cancels the
 * timer, and QuitMatchQueue sends "quit" instead. Consecutive heartbeat failures are counted in a
 * static counter, and when the count reaches heart_error_count a QuitMatchCallVideoEvent is posted
 * on EventBus. checkCurrCallStatus uses the stored MatchCallModel to reopen the match video screen
 * while call_status is 2.
 */
package com.mm.michat.call;

import android.os.Handler;
import android.os.Message;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.event.MatchingCallBackgroundMode;
import com.mm.michat.call.event.QuitMatchCallVideoEvent;
import com.mm.michat.call.model.MatchCallModel;
import com.mm.michat.call.ui.activity.IliveMatchVideoCallActivity;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.service.MatchService;
import com.mm.michat.utils.rom.RomUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 匹配音视频工具类
 */
public class MatchCallVideoUtils {
    String TAG =getClass().getSimpleName();
    private  MatchCallModel currMatchCallModel;
    /**
     * Single shared instance built lazily by getInstance. Most state below is static, so the
     * instance setters write values shared by the whole process.
     */
    private static MatchCallVideoUtils matchCallVideoUtils;
    private static boolean inMatchCallMode = false;//是否在匹配模式下
    public static Timer heartTimer;//心跳定时器
    /**
     * Heartbeat period in seconds. starHeartTimer multiplies it by 1000 and reads it only when the
     * timer is created, so a change takes effect on the next start. It must be above zero, since
     * Timer.schedule rejects a period of zero or less.
     */
    private static int callHeartMatch = 10;
    private static int callHeartFailedCount=0;//心跳失败计数,连续达到heart_error_count次则结束匹配
    public String [] defalthint ={"快来锁定身边缘分，遇见有趣的人","聊天真诚主动，你的受欢迎程度会更高","与在线用户实时匹配，聊天回复率翻倍","匹配懂你的人，满足你的表达欲"};
    /**
     * Arrays.asList gives a fixed-size list backed by defalthint, so add or remove on it throws
     * UnsupportedOperationException until setMatchSuccess_Cdr replaces the list.
     */
    public List<String> matchSuccess_Cdr = Arrays.asList(defalthint);//匹配成功遮盖默认提示
    public List<String> matchHeadphoPv = new ArrayList<String>();//匹配提示语List集合
    private static boolean isSendMatchCallSignalling = false;       //是否正在发送信令
    private static int heart_error_count = 3;//判定3次则结束

    public MatchCallModel getCurrMatchCallModel() {
        return currMatchCallModel;
    }

    public void setCurrMatchCallModel(MatchCallModel currMatchCallModel) {
        this.currMatchCallModel = currMatchCallModel;
    }

    public List<String> getMatchSuccess_Cdr() {
        return matchSuccess_Cdr;
    }

    public static int getHeart_error_count() {
        return heart_error_count;
    }

    public static void setHeart_error_count(int heart_error_count) {
        MatchCallVideoUtils.heart_error_count = heart_error_count;
    }

    public boolean isIsSendMatchCallSignalling() {
        return isSendMatchCallSignalling;
    }

    /**
     * Writes the static flag, so the change is seen through every reference to this class, not
     * just this instance.
     */
    public void setIsSendMatchCallSignalling(boolean isSendMatchCallSignalling) {
        this.isSendMatchCallSignalling = isSendMatchCallSignalling;
    }

    public boolean isInMatchCallMode() {
        return inMatchCallMode;
    }

    public void setInMatchCallMode(boolean inMatchCallMode) {
        this.inMatchCallMode = inMatchCallMode;
    }

    public int getCallHeartMatch() {
        return callHeartMatch;
    }

    public void setCallHeartMatch(int callHeartMatch) {
        this.callHeartMatch = callHeartMatch;
    }

    public void setMatchSuccess_Cdr(List<String> matchSuccess_Cdr) {
        this.matchSuccess_Cdr = matchSuccess_Cdr;
    }

    public List<String> getMatchHeadphoPv() {
        return matchHeadphoPv;
    }

    public void setMatchHeadphoPv(List<String> matchHeadphoPv) {
        this.matchHeadphoPv = matchHeadphoPv;
    }
    /**
     * The null test outside the lock skips locking once the instance exists. The test inside the
     * lock stops two threads that both saw null from building two instances.
     */
    public static MatchCallVideoUtils getInstance() {
        if (matchCallVideoUtils == null) {
            synchronized ((MatchCallVideoUtils.class)) {
                if (matchCallVideoUtils == null) {
                    matchCallVideoUtils = new MatchCallVideoUtils();
                }
            }
        }
        return matchCallVideoUtils;
    }
    /**
     * Blocks a second timer: it is set when a timer is scheduled and cleared only when
     * stopHeartTimer actually cancels one.
     */
    private static boolean isSend = false;

    /**
     * 开启匹配心跳
     */
    public synchronized void starHeartTimer() {
        if (!isSend) {   //判断邀请信令是否发送
            //发送心跳
            isSend = true;

            heartTimer = new Timer();
            // First tick after 2 seconds, then every callHeartMatch seconds. With the default 10,
            // heartbeats go out at 2 s, 12 s, 22 s and so on until stopHeartTimer runs.
            heartTimer.schedule(new TimerTask() {
                public void run() {
                    // The task runs on the Timer's own thread, so it only posts message 0 and
                    // leaves the network request to myHandler on the main looper.
                    myHandler.sendEmptyMessage(0);
                    KLog.i("CallHeartTimer","send calling heart");

                }
            },2*1000,callHeartMatch*1000);

        } else {
            KLog.i(TAG, "invitecallMessage正在发送");
        }
    }


    /**
     * 停止心跳
     */
    public synchronized void stopHeartTimer() {

        // With no timer present, isSend is left unchanged.
        if (heartTimer != null) {
            heartTimer.cancel();
            heartTimer = null;
            isSend = false;
        } else {
            KLog.d("CallHeartTimer", "heartTimer == null");
        }

    }


    public void QuitMatchQueue() {
        //退出matchqueue
        EventBus.getDefault().post(new MatchingCallBackgroundMode(false));
        // The background-mode event is posted before the quit request is sent. A failed quit is
        // only logged and does not touch the failure counter.
        maintainMatchCallHeart("quit");
    }

    /**
     * 维护在线匹配心跳
     *
     * @param type quit:匹配退出 heart:匹配心跳
     */
    public void maintainMatchCallHeart(final String type) {
        MatchService matchService=new MatchService();
        matchService.callMatchQueue(type, new ReqCallback<String>() {
            @Override
            public void onSuccess(String o) {
                // Any success, heart or quit, resets the count, so only an unbroken run of
                // heartbeat failures ends the match.
                callHeartFailedCount=0;
                KLog.d(o);
            }
            @Override
            public void onFail(int errorCode, String msg) {
                if (type.equals("heart")){
                    callHeartFailedCount++;
                    // With the default of 3, three failed heartbeats in a row take the count to 1,
                    // 2, 3 and post the quit event; a success after the second failure puts it
                    // back to 0. The count is cleared before posting so the next run starts from
                    // zero.
                    if (callHeartFailedCount>=heart_error_count){
                        callHeartFailedCount=0;
                        //退出房间等
                        EventBus.getDefault().post(new QuitMatchCallVideoEvent("网络连接失败,已退出速配",1));
                    }
                }
                KLog.d("错误码=" + errorCode + "--错误内容=" + msg);
            }
        });
    }


    /**
     * 处理心跳
     */
    Handler myHandler = new Handler(MiChatApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    maintainMatchCallHeart("heart");
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * 检测是否需要恢复通道
     */
    public boolean checkCurrCallStatus(boolean isNeedopen) {
        // Returns true only when the device is Vivo, call_status is 2, the current scene is the
        // match video scenario, IliveMatchVideoCallActivity is not in the task list and a
        // MatchCallModel is stored. isNeedopen decides only whether the screen is reopened, not
        // the result.
        if(RomUtils.isVivo()&&MiChatApplication.call_status==2
                && ILiveSDKManager.getInstance().getCurCallScene().equals(AppConstants.Call_SCENARIO_MATCHVIDEO)){

            if(!ActivityTaskManager.getInstance().isActivityExist(IliveMatchVideoCallActivity.class.getName())&&currMatchCallModel!=null){
                if(isNeedopen){
                    KLog.i("TokenListener","通话信息不为null");
                    // callVersion 1 opens the TRTC screen with both parties' ids and signatures.
                    // Any other value opens the other screen, passing -1 and true in its extra
                    // arguments.
                    if(currMatchCallModel.callVersion==1){
                        CallIntentManager.OpenTRTCMatchVideoCallActivity(ActivityTaskManager.getInstance().getTopContext(),currMatchCallModel.trtcAppid,currMatchCallModel.trtcInitiativeUserid,currMatchCallModel.trtcInitiativeUsersign,currMatchCallModel.trtcPassivityUserid,currMatchCallModel.trtcPassivityUsersign,
                                currMatchCallModel.toUserid,currMatchCallModel.userInfo,currMatchCallModel.aVRoomID,
                                currMatchCallModel.maxCallTime,currMatchCallModel.callScene,currMatchCallModel.calledTips,currMatchCallModel.callPrice,currMatchCallModel.callFrom);
                    }else {
                        CallIntentManager.OpenMatchVideoCallActivity(ActivityTaskManager.getInstance().getTopContext(),
                                currMatchCallModel.toUserid,currMatchCallModel.userInfo,currMatchCallModel.aVRoomID,
                                currMatchCallModel.maxCallTime,currMatchCallModel.callScene,currMatchCallModel.calledTips,-1,currMatchCallModel.callPrice,currMatchCallModel.callFrom,true);
                    }
                }
                return true;
            }

        }
        return false;
    }

}

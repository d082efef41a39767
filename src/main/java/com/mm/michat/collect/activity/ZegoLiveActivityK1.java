/*
 * Runs one live blind-date room on the Zego SDK, either as the host who publishes a stream or as
 * an audience member who watches and may go on mic. initExtraData reads the launch intent into
 * shared LiveConstants state, then doBusiness calls initBusiness to choose mRoomID before
 * startZegoLive logs in and installs the room, IM, play and publish callbacks. Login, IM and
 * publish results are forwarded to the receiver registered in ZegoMessage. When that receiver is
 * not registered yet, mHandler retries on a delay or reports a failure. guestPublishStream asks
 * the server for a mic slot and publishes on success. addSelfStreamID must run before
 * prepareStartMixStream, which builds the two-stream mix.
 */
package com.mm.michat.collect.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.bean.StartBlindDateBean;
import com.mm.michat.collect.fragment.RoomFragmentK1;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.utils.LiveAuditModeUtils;
import com.mm.michat.liveroom.utils.LiveFloatWindowsSwitchUtils;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.ZegoApiManager;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.LinkReqResultEntity;
import com.mm.michat.zego.widgets.ViewLive;
import com.umeng.analytics.MobclickAgent;
import com.zego.zegoavkit2.mixstream.ZegoCompleteMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoStreamMixer;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomInfo;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class ZegoLiveActivityK1 extends BaseSubLiveActivityK1{

    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    String TAG = getClass().getSimpleName();

    /**
     * Per instance, this guards the single append of the current room to
     * LiveConstants.allOnlineHostList in initExtraData.
     */
    private boolean isFirstAdd = false;//保证只添加列表一次


    public String lastLinkPlayStreamId = "";

    public boolean hasReportCreateRoom = false;

    /**
     * Defaults to "1" and is replaced only by a non-empty "start_status" intent extra.
     */
    public String start_status = "1";


    @Override
    protected void initExtraData(Bundle savedInstanceState) {
        // On a recreated activity, the static liveListInfo is not overwritten and the host list is
        // not appended to again.
        if (savedInstanceState == null) {//重启时不处理
                Intent intent = getIntent();
                // Audience mode later reads room_id from this in initBusiness, and audit mode
                // reads video_url from it in startZegoLive.
                LiveConstants.liveListInfo = intent.getParcelableExtra("LiveListInfo");
                String start_status = intent.getStringExtra("start_status");
            if (!TextUtils.isEmpty(start_status)){
                this.start_status = start_status;
            }

            // Only audience members add the room they entered to the list that switchRoom indexes
            // into.
            if (!LiveConstants.isHost) {
                if(!isFirstAdd){
                    LiveConstants.allOnlineHostList.add(LiveConstants.liveListInfo);
                    isFirstAdd = true;
                }
            }
        }
    }




    /**
     * Audience only, and only when there is more than one room to move between; index must be
     * inside allOnlineHostList, or get throws. Per-room UI state (gifts, entry notices, danmaku,
     * love rank, mics) is cleared first. Then the fragment switches host and streams stop before
     * the old room is left.
     */
    @Override
    protected void switchRoom(int index) {
        KLog.i(TAG, "switchRoom index = " + index);
        if (!LiveConstants.isHost&&LiveConstants.allOnlineHostList.size() > 1) {
            resetAvLoadingView();
            //清空礼物列表，停止礼物动画
            if (null != giftRoot){
                giftRoot.clearAnimation();
                giftRoot.cleanGiftData();
                if (giftRoot.getVisibility() == View.VISIBLE) {
                    giftRoot.setVisibility(View.GONE);
                }
            }
            //清空用户进场通知
            if (null != user_approach_view){
                user_approach_view.clearQueue();
            }
            //清空弹幕
            if (null != mDanmakuView)
                mDanmakuView.clearDanmakusOnScreen();

            //清空送礼排行。
            clearLoveRank();
            //关闭所有麦
            clearAllMic();
            hideAllInBack();
            mRoomFragment.switchHost(LiveConstants.allOnlineHostList.get(index));
            stopAllStream();
            // mRoomID must change before startZegoLive, because setZegoLoginRoom logs in with this
            // field.
            mRoomID = LiveConstants.allOnlineHostList.get(index).room_id;
            mZegoLiveRoom.logoutRoom();
            startZegoLive();
            LiveAuditModeUtils.getInstance().releaseAudit();
        }
    }

    @Override
    protected void doBusiness(Bundle savedInstanceState) {
        // super runs first, and initBusiness must set mRoomID before startZegoLive logs in.
        super.doBusiness(savedInstanceState);
        KLog.i(TAG, "doBusiness");
        initBusiness();
        startZegoLive();
    }

    /**
     * The host's room ID doubles as its publish stream ID and ends with blind_anchor_flag, which
     * is what the play callbacks match with contains to recognise the host's stream. Any
     * exception, such as a missing liveListInfo, is printed and leaves mRoomID unchanged;
     * ZegoMessage is then skipped for that call.
     */
    void initBusiness() {
        try {
            if (LiveConstants.isHost) {
                mRoomID =LiveFloatWindowsSwitchUtils.getInstance().randomRoomId(UserSession.getUserid()) + blind_anchor_flag;
                mPublishStreamID = mRoomID;
            } else {
                mRoomID =LiveConstants.liveListInfo.room_id ;
            }
            ZegoMessage.getInstance().setZegoLiveRoom(mZegoLiveRoom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void  startZegoLive(){
        // In audit mode the room is shown through the other view from video_url, and the method
        // returns with no Zego login and no callbacks installed.
        if (LiveAuditModeUtils.getInstance().isAuditMode(true)) {
            LiveAuditModeUtils.getInstance().setAuditMode(mRoomFragment,this, layout_live_display_view,txCloundViewView, LiveConstants.liveListInfo.video_url);
            return;
        }
        // loginRoom completes asynchronously, so the callbacks registered right after it are in
        // place for the room events that follow.
        setZegoLoginRoom(LiveConstants.isHost);
        setZegoRoomCallback();
        setZegoIMCallback();
        if (LiveConstants.isHost) {
            setZegoLivePublisherCallback();
            setHostZegoPlayCallback();

        } else {
            setZegoPlayCallback();

        }

    }


    public void  setZegoLoginRoom( boolean isHost){
        mZegoLiveRoom.setRoomConfig(false, true);

        // Role 1 is used when hosting, and role 2 when watching.
        int roleType = isHost?1:2;//1主播，2游客

        KLog.i(TAG, "setZegoLoginRoom mRoomID = "+mRoomID);
        // Dispatches the login result to the ZegoMessage receiver. If no receiver is registered
        // yet, delayed runnables check again, and message 1 on mHandler ends the wait by reporting
        // a failure.
        mZegoLiveRoom.loginRoom(mRoomID, roleType, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(final int errorCode, final ZegoStreamInfo[] listStream) {
                WriteLogFileUtil.writeMessageLogToSD(TAG, "登陆Zego房间"+"errorCode:"+errorCode);
                KLog.i(TAG, "loginRoom errorCode = " + errorCode);
                if (errorCode == 0) {
                    // Host example: with no receiver at login, loginRoomOk is tried at 2000 ms. If
                    // still absent, message 1 runs at about 3000 ms with a null obj, so
                    // loginRoomFailed is attempted with errorCode 0.
                    if (isHost) {
                        if (ZegoMessage.getInstance().getZegoMsgRecvCallback() != null) {
                            ZegoMessage.getInstance().getZegoMsgRecvCallback().loginRoomOk(errorCode, listStream);
                        } else {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ZegoMsgCallback callback = ZegoMessage.getInstance().getZegoMsgRecvCallback();
                                    if (callback != null) {
                                        callback.loginRoomOk(errorCode, listStream);
                                    }else {
                                        mHandler.sendEmptyMessageDelayed(1, 1000);
                                        WriteLogFileUtil.writeMessageLogToSD(TAG, "红娘端-延迟2S后zego回调还是为null");
                                    }
                                }
                            }, 2000);
                        }
                    } else {
                        // handleAudienceLoginRoomSuccess runs as soon as streams exist, whether or
                        // not a receiver is registered yet; only the joinRoomOk report waits.
                        ZegoMsgCallback zegoCallback = ZegoMessage.getInstance().getZegoMsgRecvCallback();
                        if (listStream != null && listStream.length > 0) {
                            handleAudienceLoginRoomSuccess(listStream);
                            if (zegoCallback != null) {
                                zegoCallback.joinRoomOk(errorCode, listStream);
                            } else {
                                KLog.e("???", "loginRoom延迟2s");
                                WriteLogFileUtil.writeMessageLogToSD("拉流", "onLoginCompletion延迟2s");
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ZegoMsgCallback callback = ZegoMessage.getInstance().getZegoMsgRecvCallback();
                                        if (callback != null) {
                                            KLog.e("???", "loginRoom延迟2s回调正常");
                                            callback.joinRoomOk(errorCode, listStream);
                                        } else {
                                            mHandler.sendEmptyMessageDelayed(1, 1000);
                                            WriteLogFileUtil.writeMessageLogToSD(TAG, "观众端-延迟2S后zego回调还是为null");
                                            KLog.e("???", "loginRoom延迟2s回调还是为null");
                                        }
                                    }
                                }, 2000);
                            }
                        } else {
                            if (zegoCallback != null) {
                                zegoCallback.joinRoomOk(errorCode, listStream);
                            } else {
                                // Empty room and no listener yet: joinRoomOk is reported after
                                // 800 ms if the listener has been registered by then; otherwise
                                // message 1 reports a failure 1000 ms later, as on the paths above.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ZegoMsgCallback callback = ZegoMessage.getInstance().getZegoMsgRecvCallback();
                                        if (callback != null) {
                                            callback.joinRoomOk(errorCode, listStream);
                                        } else {
                                            mHandler.sendEmptyMessageDelayed(1, 1000);
                                        }
                                    }
                                }, 800);
                            }
                        }
                    }
                } else {
                    // handleAudienceLoginRoomFail runs for the host as well as for audience
                    // members.
                    handleAudienceLoginRoomFail( errorCode );
                    if (ZegoMessage.getInstance().getZegoMsgRecvCallback() != null) {
                        if (isHost) {
                            ZegoMessage.getInstance().getZegoMsgRecvCallback().loginRoomFailed(errorCode, listStream);
                        } else {
                            ZegoMessage.getInstance().getZegoMsgRecvCallback().joinRoomFailed(errorCode, listStream);
                        }
                    } else { //回调未就绪时延迟上报失败
                        // The error code travels in obj, and case 1 of mHandler parses it back
                        // from obj.toString().
                        Message message = new Message();
                        message.obj = errorCode;
                        message.what = 1;
                        mHandler.sendMessageDelayed(message, 800);
                    }
                }
            }
        });

        // This loop only logs the saved stream IDs and starts no playback.
        if (!isHost && mOldSavedStreamList != null && mOldSavedStreamList.size() > 0) {
            for (String streamID : mOldSavedStreamList) {
                KLog.w("SingleAnchorPlayA", "Quick play: " + streamID);
            }
        }
    }


    /**
     * Room IM events go to the ZegoMessage receiver only when one is registered; events arriving
     * before that are dropped, not queued. The online count goes into a static LiveConstants field
     * instead.
     */
    void setZegoIMCallback() {
        /**设置IM消息回调**/
        mZegoLiveRoom.setZegoIMCallback(new IZegoIMCallback() {
            @Override
            public void onUserUpdate(ZegoUserState[] userList, int updateType) {
                if (ZegoMessage.getInstance().getZegoMsgRecvCallback() != null) {
                    ZegoMessage.getInstance().getZegoMsgRecvCallback().onUserUpdate(userList, updateType);
                }

                KLog.i(TAG, "onUserUpdate ");
            }

            @Override
            public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] roomMessageList) {
                if (ZegoMessage.getInstance().getZegoMsgRecvCallback() != null) {
                    ZegoMessage.getInstance().getZegoMsgRecvCallback().onRecvRoomMessage(roomID, roomMessageList);
                }

                KLog.i(TAG, "onRecvRoomMessage roomID=" + roomID);
            }

            @Override
            public void onUpdateOnlineCount(String roomID, int totalCount) {
                KLog.i(TAG, "onUpdateOnlineCount Count: " + totalCount);
                //设置在线人数
                LiveConstants.LIVE_REAL_ONLINE_TOTAL_NUM = totalCount;
            }

            @Override
            public void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] bigRoomMessageList) {
                KLog.i(TAG, "onRecvBigRoomMessage "+roomID);
                if (ZegoMessage.getInstance().getZegoMsgRecvCallback() != null) {
                    ZegoMessage.getInstance().getZegoMsgRecvCallback().onRecvBigRoomMessage(roomID , bigRoomMessageList);
                }
            }
        });
    }



    /*****************************拉流*****************************/
    void setZegoPlayCallback() {
        /**拉流回调**/
        mZegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {

            // 播放状态通知。拉流从无到有、拉流断开、拉流重试等事件通过该消息通知开发者。
            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                KLog.e("???", "onPlayStateUpdate stateCode = " + stateCode + " streamID = " + streamID);
                // State 0 means the stream is playing; any other code is handled as a stop for
                // that stream.
                if (stateCode == 0) {
                    handlePlaySucc(streamID);
                } else {
                    //出错回调
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "setZegoPlayCallback onPlayStateUpdate stateCode = " + stateCode+"failed"+" streamID = " + streamID);
                    handlePlayStop(stateCode, streamID);
                }
            }

            // 拉流质量更新回调
            @Override
            public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
                // A stream is classed by the first flag its ID contains, checked as host, then
                // male user, then female guest; IDs with none of the flags are ignored.
                if (!TextUtils.isEmpty(streamID)){
                    if (streamID.contains(blind_anchor_flag)){
                        KLog.e("??????", "红娘流质量："+streamID+"---质量(3为最差):"+quality.quality +"---语音延时:"+quality.delay +"---视频卡顿次数:"+quality.videoBreakRate+ "--端到端延迟："+quality.peerToPeerDelay+"---设备到 ZEGO Server 的往返延时（ms）:"+quality.rtt+"---端到端丢包率(0~255):"+ quality.peerToPeerPktLostRate);
                        // Each role's counter grows on every quality update and is not reset
                        // anywhere in this class, including across switchRoom. Only the 20th,
                        // 40th, 60th and later multiples are checked, and that sample is written
                        // to the log file only if quality is above 1, loss is above 5 or rtt is
                        // above 100.
                        qualitySpaceAnchor++;
                        if (qualitySpaceAnchor >= 20 && (qualitySpaceAnchor % 20 == 0)){
                            if (quality.quality > 1 || quality.peerToPeerPktLostRate > 5 || quality.rtt > 100){
                                WriteLogFileUtil.writeMessageLogToSD(TAG, "红娘流质量："+streamID+"---质量(3为最差):"+quality.quality +"---语音延时:"+quality.delay +"---视频卡顿次数:"+quality.videoBreakRate+ "--端到端延迟："+quality.peerToPeerDelay+"---设备到 ZEGO Server 的往返延时（ms）:"+quality.rtt+"---端到端丢包率(0~255):"+ quality.peerToPeerPktLostRate);
                            }
                        }
                    }else if (streamID.contains(blind_user_flag)){
                        KLog.e("??????", "男用户流质量："+streamID+"---质量(3为最差):"+quality.quality +"---语音延时:"+quality.delay +"---视频卡顿次数:"+quality.videoBreakRate+ "--端到端延迟："+quality.peerToPeerDelay+"---设备到 ZEGO Server 的往返延时（ms）:"+quality.rtt+"---端到端丢包率(0~255):"+ quality.peerToPeerPktLostRate);
                        qualitySpaceUser++;
                        if (qualitySpaceUser >= 20 && (qualitySpaceUser % 20 == 0)){
                            if (quality.quality > 1 || quality.peerToPeerPktLostRate > 5 || quality.rtt > 100){
                                WriteLogFileUtil.writeMessageLogToSD(TAG, "男用户流质量："+streamID+"---质量(3为最差):"+quality.quality +"---语音延时:"+quality.delay +"---视频卡顿次数:"+quality.videoBreakRate+ "--端到端延迟："+quality.peerToPeerDelay+"---设备到 ZEGO Server 的往返延时（ms）:"+quality.rtt+"---端到端丢包率(0~255):"+ quality.peerToPeerPktLostRate);
                            }
                        }
                    }else if (streamID.contains(blind_girl_flag)){
                        KLog.e("??????", "女嘉宾流质量："+streamID+"---质量(3为最差):"+quality.quality +"---语音延时:"+quality.delay +"---视频卡顿次数:"+quality.videoBreakRate+ "--端到端延迟："+quality.peerToPeerDelay+"---设备到 ZEGO Server 的往返延时（ms）:"+quality.rtt+"---端到端丢包率(0~255):"+ quality.peerToPeerPktLostRate);
                        qualitySpaceGirl++;
                        if (qualitySpaceGirl >= 20 && (qualitySpaceGirl % 20 == 0)){
                            if (quality.quality > 1 || quality.peerToPeerPktLostRate > 5 || quality.rtt > 100){
                                WriteLogFileUtil.writeMessageLogToSD(TAG, "女嘉宾流质量："+streamID+"---质量(3为最差):"+quality.quality +"---语音延时:"+quality.delay +"---视频卡顿次数:"+quality.videoBreakRate+ "--端到端延迟："+quality.peerToPeerDelay+"---设备到 ZEGO Server 的往返延时（ms）:"+quality.rtt+"---端到端丢包率(0~255):"+ quality.peerToPeerPktLostRate);
                            }
                        }
                    }
                }
            }

            /*---------------------------------------互动，本地收到邀请请求 ---------------------------------------*/
            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {

                KLog.i(TAG, "onInviteJoinLiveRequest");
            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {
                KLog.i(TAG, "onRecvEndJoinLiveCommand");
            }


            @Override
            public void onVideoSizeChangedTo(String streamID,int i, int i1) {
                KLog.i(TAG, "onVideoSizeChangedTo streamID|" + streamID + "|width|" + i + "|height|" + i1);
                // The new width and height go to handleVideoSizeChanged, which receives them in
                // the order the SDK reports them.
                handleVideoSizeChanged(streamID ,i , i1);
            }
        });

        /*
         * 以下代码用来感知音视频设备错误情况, 比如被占用等, 根据错误类型提示用户
         */
        mZegoLiveRoom.setZegoDeviceEventCallback(new IZegoDeviceEventCallback() {
            @Override
            public void onDeviceError(String s, int i) {
                KLog.e("???", "deviceName:"+s+"---"+i);
                WriteLogFileUtil.writeMessageLogToSD("相亲接口", "观众设备:"+s+"---错误码："+i);
                UmengUtils.getInstance().umeng_blind_point(UmengUtils.BLIND_DEVICE_ERROR, "相亲：deviceName："+s+"---errorCode:"+i);
            }
        });
    }


    /**
     * Replaces the audience play callback with the host version. Quality and join-live callbacks
     * do nothing here, and only play state and video size are acted on.
     */
    void setHostZegoPlayCallback() {
        /**拉流回调**/
        mZegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {

            // 拉流质量更新回调
            @Override
            public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {

            }

            /*---------------------------------------互动，本地收到邀请请求 ---------------------------------------*/
            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {

            }


            // 播放状态通知。拉流从无到有、拉流断开、拉流重试等事件通过该消息通知开发者。
            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                KLog.i(TAG, "onPlayStateUpdate stateCode = " + stateCode + " streamID = " + streamID);
                if (stateCode == 0) {
                    // streamCount counts state events, not distinct streams: success, failure and
                    // success again on one stream gives 1 - 1 + 1 = 1, and more failures than
                    // successes takes it below zero.
                    streamCount ++;
                }else {
                    streamCount --;
                }
                // Any state update, success or failure, clears the loading view of the slot the
                // stream ID's flag points to.
                if (streamID.contains(blind_anchor_flag)){
                    dealMatchmakerLoading(false);
                }else if (streamID.contains(blind_user_flag)){
                    dealUserLoading(false);
                }else if (streamID.contains(blind_girl_flag)){
                    dealGirlLoading(false);
                }

            }

            @Override
            public void onVideoSizeChangedTo(String streamID,int i, int i1) {
                KLog.e("???", "红娘端-真正拿到流画面", "onVideoSizeChangedTo："+streamID+"宽高："+i+"----"+i1 );
                WriteLogFileUtil.writeMessageLogToSD("红娘端-真正拿到流画面", "onVideoSizeChangedTo："+streamID+"宽高："+i+"----"+i1);
            }
        });
    }

    /**
     * Quality-update counters, one per role, that set the 20-update sampling period in the
     * audience play callback.
     */
    private int qualitySpaceAnchor = 0;
    private int qualitySpaceUser = 0;
    private int qualitySpaceGirl = 0;
    /**
     * Net count of host-side play successes minus failures, kept by setHostZegoPlayCallback.
     */
    public int streamCount = 0;
    /**
     * Bound to the main looper, so the delayed login reports run on the UI thread; onDestroy
     * removes every pending message and runnable.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KLog.e("???","activity_mHandler:"+msg.what);
            switch (msg.what) {

                case 0:

                    // Message 0 switches capture to the front camera.
                    mZegoLiveRoom.setFrontCam(true);

                    break;

                case 1:
                    // Stays 0 for messages sent by sendEmptyMessageDelayed, whose obj is null.
                    int errorCode = 0;
                    try {
                        if (msg.obj != null) {
                            errorCode = Integer.parseInt(msg.obj.toString());
                        }
                        // The role is read when the message is handled, not when it was posted. If
                        // the receiver is still null, the resulting exception is caught and only
                        // printed.
                        if (LiveConstants.isHost) {
                            ZegoMessage.getInstance().getZegoMsgRecvCallback().loginRoomFailed(errorCode, null);
                        } else {
                            ZegoMessage.getInstance().getZegoMsgRecvCallback().joinRoomFailed(errorCode, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Message 3 is accepted and ignored.
                case 3:
                    break;
            }
        }
    };



    /*****************************推流*****************************/
    void setZegoLivePublisherCallback() {

        /**推流回调**/
        mZegoLiveRoom.setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
            // 推流状态更新
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
               WriteLogFileUtil.writeMessageLogToSD(TAG, "onPublishStateUpdate streamID ="+streamID+ " stateCode =" + stateCode);
                if (stateCode == 0) {
                    handlePublishSucc(streamID, streamInfo);

                } else {

                    handlePublishStop(stateCode, streamID);

                }

                if (ZegoMessage.getInstance().getZegoMsgRecvCallback() != null) {
                    ZegoMessage.getInstance().getZegoMsgRecvCallback().onPublishStateUpdate(stateCode, streamID, streamInfo);
                }

            }

            /*--------------------------------------互动，本地收到的申请 ---------------------------------------*/
            @Override
            public void onJoinLiveRequest( int seq,String fromUserID,String fromUserName,String roomID) {
                KLog.d(TAG, "onJoinLiveRequest seq| " +seq + " fromUserID|" + fromUserID+" fromUserName|" + fromUserName+" roomID|" + roomID );
                // Incoming join-live requests are handled here with their sequence number, so a
                // reply can refer to the same request.
                handleJoinLiveRequest(seq, fromUserID, fromUserName ,roomID);
            }
            /*--------------------------------------互动，本地收到的申请 ---------------------------------------*/

            @Override
            public void onCaptureAudioFirstFrame() {
            }

            @Override
            public void onCaptureVideoFirstFrame() {
            }

            @Override
            public void onCaptureVideoSizeChangedTo(int i, int i1) {
                KLog.d(TAG, "onCaptureVideoSizeChangedTo width| " + i + "|height|" +i1 );
            }

            @Override
            public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality zegoPublishStreamQuality) {

            }
        });

        /*
         * 以下代码用来感知音视频设备错误情况, 比如被占用等, 根据错误类型提示用户
         */
        mZegoLiveRoom.setZegoDeviceEventCallback(new IZegoDeviceEventCallback() {
            @Override
            public void onDeviceError(String s, int i) {
                KLog.e("???", "deviceName:"+s+"---"+i);
                WriteLogFileUtil.writeMessageLogToSD("相亲接口", "红娘设备:"+s+"---错误码："+i);
            }
        });
    }

    /**
     * Rotation and other configuration changes are handled in place by handleConfigurationChanged
     * after the framework default.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleConfigurationChanged(newConfig);
    }





    /*****************************互动*****************************/
    @Override
    protected void linkBeAccepted() {
        BusinessHelp.getInstance().linkStart();
        EventBus.getDefault().post(new LinkReqResultEntity(1));
        mRoomFragment.linkMemberType = 1;
    }

    @Override
    protected void linkBeRejected() {
        // Rejection is only announced, with result 2; no local state changes.
        EventBus.getDefault().post(new LinkReqResultEntity(2));
    }

    @Override
    protected void audicenEndLink() {
        // Only logs the fragment's current link member type when an audience link ends.
        KLog.i(TAG, "audicenEndLink" + " linkMemberType = " + mRoomFragment.linkMemberType);
    }

    @Override
    protected void afterPublish() {

    }

    @Override
    protected void beforePublish() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. A running live exits through the fragment, a live that is
        // still starting shows a wait toast and stays, and otherwise resources are released.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isStartLive){
                mRoomFragment.exitLiveRoom();
            }else if (isStartIng){
                ToastUtil.showShortToastCenter("开播中，请稍候...");
            }else {
                mRoomFragment.releaseRes(true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {//返回键在onKeyDown中处理

    }


    @Override
    protected void onResume() {
        KLog.i(TAG, "onResume");
        // Page timing starts here and ends in onPause, so the two must stay paired.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        WeakReference<Activity> activityWeakReference = MiChatApplication.getContext().getTopActivity();
        // This activity becomes the app's top activity unless the top reference already points to
        // a live ZegoLiveActivityK1, even another instance of it.
        if (activityWeakReference == null || activityWeakReference.get() == null || !(activityWeakReference.get() instanceof ZegoLiveActivityK1)) {
            WeakReference<Activity> mWeakContext = new WeakReference<Activity>(this);
            MiChatApplication.getContext().setTopActivity(mWeakContext);
        }
        super.onResume();

    }


    @Override
    protected void onStop() {
        KLog.i(TAG, "onStop");

        super.onStop();
    }

    @Override

    protected void onPause() {
        KLog.i(TAG, "onPause");
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the pending 800, 1000 and 2000 ms login retries and messages, so none runs
        // against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public RoomFragmentK1 getRoomFragmentInstance() {
        return mRoomFragment;
    }


    /**
     * Stops every stream and swallows any exception, so callers can use it while tearing down.
     */
    public void exitZegoExit() {
        try {
            stopAllStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The SDK stops pulling first, then the view is freed for reuse; viewRender must not be null.
     */
    void stopPlayStream(ViewLive viewRender, String streamID) {

        mZegoLiveRoom.stopPlayingStream(streamID);
        viewRender.setFree();
    }





    /**
     * Host only, and only while publishing: the time going to background is saved, publishing
     * stops and the room is told the host has stepped away.
     */
    public void pauseLive() {
        if (LiveConstants.isHost && isStartPublish) {
            //开始后台
            LiveConstants.backstage_start_time = System.currentTimeMillis();
            stopPublish();
            WriteLogFileUtil.writeMessageLogToSD(TAG,"pauseLive");
            ZegoMessage.getInstance().sendMsgForPause("主播暂时离开，稍后回来", LiveConstants.LIVE_CMD_COMMOND);
        }
    }

    public void resumeToLive() {
        if (!LiveConstants.isHost) return;
        if (isStartPublish) {
            // The time away is added to the running total; for example, pausing at 10000 ms and
            // resuming at 25000 ms adds 15000 to backstage_time.
            long between_time = System.currentTimeMillis() - LiveConstants.backstage_start_time;
            //更新后台时间
            LiveConstants.backstage_time += between_time;
            WriteLogFileUtil.writeMessageLogToSD(TAG,"resumeToLive 111");
            // Publishing restarts before the room is told the host is back.
            startPublish(true);
            ZegoMessage.getInstance().sendMsgForPause("主播回来了，精彩马上继续！", LiveConstants.LIVE_CMD_COMMOND);
        }

    }

    public void stopPlayStream(String streamId) {
        // Stops a stream by ID alone, leaving the view to whatever stopPlay does.
        stopPlay(streamId);
    }






    /**
     * These publish and play hooks are left empty; setup goes through startZegoLive and
     * guestPublishStream instead.
     */
    @Override
    protected void initPublishConfigs() {

    }

    @Override
    protected void doPublish() {

    }

    @Override
    protected void initPublishControlText() {

    }

    @Override
    protected void initPlayConfigs(ViewLive mViewRender, String streamId) {

    }

    @Override
    public void hasOnMicPermission() {
        // Passes the granted mic permission on to the fragment.
        mRoomFragment.holdOnPermission();
    }

    /**
     * Audience mic flow: picks the slot by the user's sex, creates a stream ID with that slot's
     * flag, and asks the server to start the link. Publishing starts only after the server reply
     * has errno 0. isPrepareLink stays true while the request is pending.
     */
    @Override
    public void guestPublishStream() {
        super.guestPublishStream();
        isPrepareLink = true;

        final String sex ;
        final ViewLive viewLive;
        final String streamID;
        // The starting value 1 is always replaced in one of the two branches below.
        int show_type = 1;
        if ("1".equals(UserSession.getUserSex())){
            show_type = YONG_HU;
            dealUserLoading(true);
            viewLive = view_user;
            // The stream ID is saved before the request so the slot knows it; onFail clears it to
            // an empty string.
            mUserStreamID = LiveFloatWindowsSwitchUtils.getInstance().randomRoomId(UserSession.getUserid()) + blind_user_flag;
            streamID = mUserStreamID;

            sex = "1";
        }else {
            show_type = JIA_BIN;
            dealGirlLoading(true);
            viewLive = view_girl;
            mGirlStreamID = LiveFloatWindowsSwitchUtils.getInstance().randomRoomId(UserSession.getUserid()) + blind_girl_flag;
            streamID = mGirlStreamID;

            sex = "2";
        }

        final int finalShow_type = show_type;
        final String stream_id = streamID;


        BlindDateHttpApi.getInstance().linkStart(mRoomFragment.getRoomId(), mRoomFragment.getAnchorId(), streamID, sex, new ReqCallback<StartBlindDateBean>() {

            @Override
            public void onSuccess(final StartBlindDateBean startBlindDateBean) {
                // A null reply or a non-zero errno only sends a Umeng failure event with the
                // reply's code and text.
                if (startBlindDateBean != null && startBlindDateBean.getErrno() == 0) {
                    iv_offline_girl.setVisibility(View.VISIBLE);
                    if ("1".equals(UserSession.getUserSex())){
                        iv_offline_user.setVisibility(View.VISIBLE);
                        iv_offline_girl.setImageResource(R.drawable.blind_date_video);
                        if (UserSession.isAutoRenewMic()){
                            BaseLiveActivityK1.auto_renews_mic = true;
                        }
                    }else {
                        iv_offline_user.setVisibility(View.VISIBLE);
                        iv_offline_user.setImageResource(R.drawable.blind_date_video);
                        iv_gift_girl.setImageResource(R.drawable.blind_beauty_icon);
                        initGirlBeauty();
                    }
                    if (sex.equals("1")){
                        rl_user_bg.setVisibility(View.GONE);
                        iv_gift_user.setVisibility(View.GONE);
                        BaseLiveActivityK1.isUser = true;
                    }else {
                        rl_girl_bg.setVisibility(View.GONE);
                        BaseLiveActivityK1.isGirl = true;
                    }
                    // The server's link_time sets both the mic timer and the tip timer.
                    onMicTimeUser = startBlindDateBean.getData().getLink_time();
                    onMicTimeTips = startBlindDateBean.getData().getLink_time();
                    // Sliding to another room is turned off while this user is on mic.
                    forbidSlide(true);
                    StartBlindDateBean.DataBean data = startBlindDateBean.getData();
                    mRoomFragment.updateBalance(data.getBalance());

                    if (LiveConstants.liveListInfo.is_on_mic){
                        // Pauses this callback for at most 1000 ms. A background thread counts
                        // down after about 500 ms, so the wait does not depend on the blocked
                        // looper; otherwise await returns at the timeout. is_on_mic is cleared
                        // before waiting, so the pause happens once per time the flag is set.
                        CountDownLatch countDownLatch = new CountDownLatch(1);
                        LiveConstants.liveListInfo.is_on_mic = false;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                countDownLatch.countDown();
                            }
                        }).start();

                        try {
                            countDownLatch.await(1000, TimeUnit.MILLISECONDS);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // closeInfo example: age "25" and area "Hangzhou" give "25岁 | Hangzhou"; with
                    // no age it is just "Hangzhou"; with neither it stays empty.
                    int anchor_friend = data.getAnchor_friend();
                    int guest_friend = data.getGuest_friend();
                    String userAge =UserSession.getAge();
                    String userLocation = UserSession.getArea();
                    String closeInfo= "" ;
                    if (!TextUtils.isEmpty(userAge)){
                        closeInfo =  userAge+"岁";
                        if (!TextUtils.isEmpty(userLocation)){
                            closeInfo += " | "+userLocation;
                        }
                    }else {
                        if (!TextUtils.isEmpty(userLocation)){
                            closeInfo += userLocation;
                        }
                    }
                    // The room is told about the new mic user, with the friend counts and timers
                    // from the reply, before the local slot is filled and publishing starts.
                    ZegoMessage.getInstance().noticeOnMic(closeInfo,sex, anchor_friend, guest_friend, onMicTimeUser, data.getDelay_time());
                    initBlindInfo(finalShow_type, UserSession.getUserid(), UserSession.getSelfHeadpho(), UserSession.getRealName(), closeInfo, UserSession.getUserSex(),anchor_friend, guest_friend);

                    mRoomFragment.goneRequestLoveTyp(onMicTimeUser);
                    if (sex.equals("1")){
                        dealUserLoading(false);
                    }else {
                        dealGirlLoading(false);
                    }
                    int reward_hold_time = startBlindDateBean.getData().getReward_hold_time();
                    // Publishing into the chosen slot uses the server's reward_hold_time, and the
                    // blind heartbeat service then starts for the same stream ID.
                    publishStream(stream_id, viewLive, reward_hold_time);
                    LiveUtils.startLiveHeartBlindService(UserSession.getUserid(), getRoomId(), stream_id);

                    // Records when this user went on mic, as a millisecond timestamp.
                    LiveConstants.ON_MICE_TIME = System.currentTimeMillis();
                    UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_AUDIENCE_BE_AGREE_BLIND,"");
                }else {
                    UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_AUDIENCE_BE_AGREE_BLIND_FAILED,"error:"+(startBlindDateBean != null ? String.valueOf(startBlindDateBean.getErrno()) : "null")+"---message:"+(startBlindDateBean != null ? startBlindDateBean.getConteng() : "null"));
                }
                // Cleared after a success reply and after an error reply alike, so a new request
                // can be made.
                isPrepareLink = false;
            }

            @Override
            public void onFail(int errno, String message) {
                // On a request failure the slot's loading view is cleared and its stream ID reset.
                // In a room of type "2" the user is also shown the message and leaves the room.
                isPrepareLink = false;
                UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_AUDIENCE_BE_AGREE_BLIND_FAILED,"error:"+errno+"---message:"+message);
                if (sex.equals("1")){
                    dealUserLoading(false);
                    mUserStreamID = "";
                }else {
                    dealGirlLoading(false);
                    mGirlStreamID = "";
                }
                if (LiveConstants.liveListInfo != null && !TextUtils.isEmpty(LiveConstants.liveListInfo.type) && "2".equals(LiveConstants.liveListInfo.type)){
                    ToastUtil.showShortToastCenter(message+"，专属房间无法围观");
                    mRoomFragment.releaseRes(true);
                }

            }
        });

    }

    /**
     * Only the value "1" shows a slot's mic as muted and sets its tag to true. Any other value
     * leaves that icon and tag unchanged; any exception is logged and the remaining slots are
     * skipped.
     */
    public void dealStreamMic(String mic_status, String man_mic_status, String woman_mic_status) {
        try {
            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "观众加入房间处理麦克风状态数据：mic_status:" + mic_status + "---man_mic_status:" + man_mic_status + "---woman_mic_status:" + woman_mic_status);
            if ("1".equals(mic_status)) {
                iv_mic_matchmaker.setImageResource(R.drawable.blind_date_mic_false);
                iv_mic_matchmaker.setTag(true);
            }
            if ("1".equals(man_mic_status)) {
                iv_mic_user.setImageResource(R.drawable.blind_date_mic_false);
                iv_mic_user.setTag(true);
            }
            if ("1".equals(woman_mic_status)) {
                iv_mic_girl.setImageResource(R.drawable.blind_date_mic_false);
                iv_mic_girl.setTag(true);
            }
        }catch (Exception e){
            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "观众加入房间处理麦克风状态报错："+e.getMessage());
            KLog.e("???", "观众加入房间处理麦克风状态报错："+e.getMessage());
        }
    }

    /**
     * Runs only while the mix list is empty, so repeated calls add the host's own stream once. The
     * output ID is "mix-" plus the publish ID, and the region is the left 270 by 400 box.
     */
    void addSelfStreamID(){
        if (mMixStreamInfos.size() != 0) {
            return;
        }

        mMixStreamID = "mix-" + mPublishStreamID;// 拼接混流id

        ZegoMixStreamInfo selfStreamInfo = new ZegoMixStreamInfo();
        selfStreamInfo.streamID = mPublishStreamID;
        selfStreamInfo.contentControl = 0;
        selfStreamInfo.left = 0;
        selfStreamInfo.top = 0;
        selfStreamInfo.right = leftWidth;
        selfStreamInfo.bottom = leftHeight;
        mMixStreamInfos.add(selfStreamInfo);

    }

    /**
     * Acts only when a stream info is given and the list holds just the self entry, so
     * addSelfStreamID must run first and later calls do nothing. The second stream goes to the
     * right: left = 270 + 0 = 270, right = 540, bottom = 400.
     */
    protected void prepareStartMixStream(ZegoStreamInfo info, String streamID){

        ZegoApiManager.getInstance().getZegoAvConfig();

        if (info != null && mMixStreamInfos.size() == 1) {
            ZegoMixStreamInfo otherStreamInfo = new ZegoMixStreamInfo();
            otherStreamInfo.streamID = streamID;
            otherStreamInfo.contentControl = 0;
            otherStreamInfo.left = leftWidth + margin;
            otherStreamInfo.top = 0;
            otherStreamInfo.right = leftWidth + margin + rightWidth;
            otherStreamInfo.bottom = rightHeight;
            mMixStreamInfos.add(otherStreamInfo);

            startMixStream();
        }
    }

    /**
     * Mix layout in output pixels: left and right boxes are 270 by 400 each, side by side with no
     * gap.
     */
    int leftWidth = 270;
    int leftHeight = 400;
    int margin = 0;
    int rightWidth = 270;
    int rightHeight = 400;

    protected List<ZegoMixStreamInfo> mMixStreamInfos = new ArrayList<>();
    private ZegoStreamMixer mStreamMixer = new ZegoStreamMixer();
    /**
     * Each mix request uses this value and then increments it, so the first request is 1, the next
     * 2, and so on.
     */
    private int mixStreamRequestSeq = 1;

    String testMixStreamId = "mix-81071834";

    /**
     * Copies the list into the array the mixer expects. The output size follows the capture
     * resolution, at 15 fps and 600 * 1000 = 600000 bps. The output ID is mMixStreamID whenever
     * the list is non-empty, which holds on every call from prepareStartMixStream.
     */
    private void startMixStream() {
        int videoCount = mMixStreamInfos.size();
        ZegoMixStreamInfo[] streamList = new ZegoMixStreamInfo[videoCount];
        for (int i = 0; i < videoCount; i++) {
            streamList[i] = mMixStreamInfos.get(i);
        }

        ZegoCompleteMixStreamInfo config = new ZegoCompleteMixStreamInfo();
        config.inputStreamList = streamList;

        if (mMixStreamInfos.size() == 0) {
            config.outputStreamId = mPublishStreamID;
        } else {
            config.outputStreamId = mMixStreamID;
        }
        config.outputIsUrl = false;
        config.outputWidth = ZegoApiManager.getInstance().getZegoAvConfig().getVideoCaptureResolutionWidth();
        config.outputHeight = ZegoApiManager.getInstance().getZegoAvConfig().getVideoCaptureResolutionHeight();
        config.outputFps = 15;
        config.outputBitrate = 600 * 1000;
        config.outputBackgroundColor = 0xC8C8C800;

        mStreamMixer.mixStream(config, mixStreamRequestSeq++);

    }









    @Override
    public void setRoomId(String roomId) {
        // Does nothing while the fragment is not attached yet.
        if (mRoomFragment != null){
         mRoomFragment.setRoomId(roomId);
        }
    }

    public String getRoomId() {
       // Needs mRoomFragment to be set, unlike setRoomId, which checks it for null.
       return mRoomFragment.getRoomId();
    }


    public boolean isPrepareLink() {
        return isPrepareLink;
    }
    /**
     * True only between the start of guestPublishStream and the server's reply, success or
     * failure.
     */
    public boolean isPrepareLink = false;
}

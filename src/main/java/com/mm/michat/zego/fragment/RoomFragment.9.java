package com.mm.michat.zego.fragment;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.View;
import com.mm.framework.klog.KLog;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.widget.BottomMenuView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.adapters.LiveChatMsgAdapter;
import com.mm.michat.liveroom.adapters.LiveOnlineMemberTopAdapter;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LiveExitEvent;
import com.mm.michat.liveroom.event.RefreshUnReadLivePrivateMsgEvent;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.utils.LiveAuditModeUtils;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.event.UserLoginEvent;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.base.BaseSubLiveActivity;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.keyword.MsgKeywordIntercept;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.PkParamEntiry;
import com.mm.michat.zego.model.StreamUpdateEntity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.widgets.UserApproachView;
import com.mm.michat.zego.widgets.giftAnimal.GiftRootLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomFragment extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener,SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {



    public BottomMenuView bottom_menu ;
    private int server_pk_status;

    String TAG = getClass().getSimpleName();

    private UserApproachView user_approach_view;

    // 倒计时的内容 *******************************************************************************************
    private Timer timer;
    private long watchingTime;
    private Timer backgroundTimer;

    private int background_remain_time;

    //直播间在线列表刷新时间
    private int get_online_top_member_timer_intervel;
    private Timer onLineTimer;
    private boolean isPauseBoxTime;

    // 倒计时的内容 *******************************************************************************************
    //聊天内容刷新适配器
    //聊天消息显示list
    public static ArrayList<ChatEntity> chatMessages;
    public static LiveChatMsgAdapter chatMsgListAdapter;
    private LiveOnlineMemberTopAdapter liveOnlineMemberTopAdapter;
    public static ArrayList<LiveOnlineMemberEntity> liveOnlineMemberEntities;

    public String anchor_id;
    public String room_id;

    //连麦间的内容 *******************************************************************************************
    public static PkParamEntiry pkParamEntiry;
    private Timer pkTimer;
    public AnchorLinkMsgEntity anchorLinkMsgEntityAccept;
    public static long pkId = 0;            //用于判断是否是pk房间
    private int pk_timeout_countdown;
    private int pk_time_countdown;
    private int pk_time_punish_countdown;
    public boolean isPkRoomFragment = false;
    //连麦间的内容 *******************************************************************************************


    //主播连麦超时时间
    private Timer linkTimer;
    int remain_link_time = 0;


    private int mine_anchor_pk_total_value;
    private int other_anchor_pk_total_value;


    private int is_luck_local;
    private String luck_turntable_url;


    private String exitRoomReason;

    public void releaseRes(boolean isClear) {
        KLog.i(TAG, "releaseRes");
        try {
            //停止连麦
            if (LiveConstants.isHost){
                stopAuchorLink();
            }
            server_pk_status = -1;//重置状态
            mine_anchor_pk_total_value = 0;
            other_anchor_pk_total_value = 0;

            reportExitRoom();

            stopBackGroundTimer();

            stopTimer();

            stopPkTimer(false);

            stopLinkTimer();

            LiveUtils.stopLiveHeartService();

            MsgKeywordIntercept.getInstance().clean();

            //释放审核管理单例
            LiveAuditModeUtils.getInstance().releaseAudit();


            if (isClear) {

                if(user_approach_view!=null){
                    user_approach_view.clearQueue();
                }
                //清空数据
                toDestroyView();

                if(LiveConstants.isHost && ((ZegoLiveActivity)getActivity()).isStartLive){
                    long live_botton_exit_time = (System.currentTimeMillis() - LiveConstants.live_join_time);
                    long duration = live_botton_exit_time - LiveConstants.backstage_time;
                    LiveIntentManager.navToStartHostExitActivity(getActivity(), duration, "0", "0",((ZegoLiveActivity)getActivity()).mRoomID, exitRoomReason);
                    exitRoomReason = "";

                }
                getActivity().finish();
                //清空上次离开时间
            }
            LiveConstants.live_join_time = 0;
            LiveConstants.backstage_time = 0;
            LiveConstants.backstage_start_time = 0;

            //先做退出操作再清空房间号
            ((ZegoLiveActivity)getActivity()).exitZegoExit();
        }catch (IllegalStateException e){
            e.printStackTrace();

        }catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeFileToSD(TAG,"releaseRes exception = "+e.toString());

        } finally {
            LiveConstants.isHost = false;
            LiveConstants.liveMemberJoin = null;
            LiveConstants.liveListInfo = null;
            if (EventBus.getDefault() != null){
                EventBus.getDefault().unregister(this);
            }
            if(LiveConstants.allOnlineHostList!=null) {
                LiveConstants.allOnlineHostList.clear();
            }
            if(activity!=null && ((BaseSubLiveActivity)activity).mPagerAdapter!=null) {
                ((BaseSubLiveActivity) activity).mPagerAdapter.notifyDataSetChanged();
            }

            stopOnLineTimer();
            if(chatMsgListAdapter!=null) {
                chatMsgListAdapter.clear();
                chatMsgListAdapter.notifyDataSetChanged();
                chatMsgListAdapter = null;
            }
            if(liveOnlineMemberTopAdapter!=null) {
                liveOnlineMemberTopAdapter.clear();
                liveOnlineMemberTopAdapter = null;
            }
            if(chatMessages!=null) {
                chatMessages.clear();
                chatMessages = null;
            }
            if(chatMessages!=null &&chatMessages.size()>0){
                chatMessages.clear();
            }
            if(liveOnlineMemberEntities!=null) {
                liveOnlineMemberEntities.clear();
                liveOnlineMemberEntities = null;
            }
            LiveConstants.audice_exit_room_condition = 0;
            LiveConstants.LIVE_ROOM_ID = -1;
            LiveConstants.ANCHOR_ROOM_ID = "";
            if(giftRoot!=null) {
                giftRoot.clearAnimation();
                giftRoot.removeAllViews();

            }
        }

    }

    public void startTimer() {
        stopTimer();
        int intercel = 1000;
        if (LiveConstants.isHost == false) {
            intercel = 1000;
        } else {
            intercel = 5000;
        }

        timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }

        }, intercel, get_online_top_member_timer_intervel);

    }

    public void startOnLineTimer() {
        stopOnLineTimer();
        onLineTimer = new Timer();

        onLineTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                if (!isPauseBoxTime) {
                    mHandler.sendEmptyMessage(11);
                }

            }

        }, 0, 1000);

    }

    public void stopOnLineTimer() {
        try {
            if (onLineTimer != null) {
                onLineTimer.cancel();
                onLineTimer.purge();
                onLineTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopTimer() {
        try {
            watchingTime = 0;
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启后台倒计时
     */
    public void startBackGroundTimer() {
        stopBackGroundTimer();
        backgroundTimer = new Timer();
        backgroundTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                background_remain_time = background_remain_time - 5 * 1000;
                if (background_remain_time <= 0) {
                    mHandler.sendEmptyMessage(0);
                }

            }

        }, 100, 5 * 1000);

    }

    /**
     * 关闭后台倒计时
     */
    public void stopBackGroundTimer() {
        try {
            if (backgroundTimer != null) {
                backgroundTimer.cancel();
                backgroundTimer.purge();
                backgroundTimer = null;
                background_remain_time = LiveConstants.LIVE_BACKGROUND_TIME_OUT;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //#################### 连麦间时间动态定时器内容 ######################################

    int getPkTimer() {
        try {
            if (anchorLinkMsgEntityAccept != null) {
                return anchorLinkMsgEntityAccept.getPkTime();   //主播邀请连麦的时间
            } else if (pkParamEntiry != null) {

                return pkParamEntiry.getPkTime();
            }
        }catch (Exception e){

        }

        return 5*60;
    }

    int getPkPunishTimer() {
        try{
            if (anchorLinkMsgEntityAccept != null) {
                return anchorLinkMsgEntityAccept.getPkPuniTime();
            } else if (pkParamEntiry != null) {
                return pkParamEntiry.getPkPuniTime();
            }
        }catch (Exception e){

        }


        return 3 * 60;
    }

    int getPkTimerout() {
        try{
            if (pkParamEntiry != null) {
                return pkParamEntiry.getTimeOut();
            } else if (anchorLinkMsgEntityAccept != null) {
                return anchorLinkMsgEntityAccept.getTimeOut();
            }
        }catch (Exception e){

        }

        return 3 * 10;
    }


    private GiftRootLayout giftRoot;

    /**
     * 显示大转盘
     */
    private void showLuckTurntable() {
        if (LiveUtils.isAllowClick()){
            if (is_luck_local == 1 || is_luck_local == 2){
                LiveUtils.showLuckTurntableLocal(getActivity().getSupportFragmentManager(),anchor_id,room_id);
            }else{
                LiveUtils.showLuckTurntableDialog(getActivity().getSupportFragmentManager(),luck_turntable_url,anchor_id,room_id);
            }
        }


    }

    /**
     * 主播 开始pk计时器
     *
     * @param isPKing
     */
    public void startPkTimerForAnchor(boolean isPKing) {
        stopPkTimer(true);
        pk_timeout_countdown = getPkTimerout();
        pk_time_countdown = getPkTimer();
        pk_time_punish_countdown = getPkPunishTimer();
            pkTimer = new Timer();

            pkTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    if (!isPKing) {//邀请pk倒计时
                        pk_timeout_countdown--;
                        if (pk_timeout_countdown < 0) {
                            //邀请pk 超时倒计时结束
                            stopPkTimer(false);
                        } else {
                            mHandler.sendEmptyMessage(3);
                        }

                    } else {    //pk中倒计时
                        pk_time_countdown--;
                        if (pk_time_countdown >= 0) {
                            mHandler.sendEmptyMessage(4);
                        } else {    //惩罚
                            pk_time_punish_countdown--;

                            if (pk_time_punish_countdown >= 0) {
                                mHandler.sendEmptyMessage(5);

                            }
                        }

                        if (pk_time_countdown <= 0 && pk_time_punish_countdown <= 0) {

                            mHandler.sendEmptyMessage(6);   //pk结束
                            stopPkTimer(false);
                        }

                    }


                }
            }, 100, 1000);


    }

    /**
     * 观众端 开始pk计时器
     */
    void startPkTimerForAudience(StreamUpdateEntity entity) {
        stopPkTimer(true);
        pk_time_countdown = entity.getPkTime();
        pk_time_punish_countdown = entity.getPkPuniTime();
        pkTimer = new Timer();

        pkTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                pk_time_countdown--;
                if (pk_time_countdown >= 0) {
                    mHandler.sendEmptyMessage(4);
                } else {    //惩罚
                    pk_time_punish_countdown--;

                    if (pk_time_punish_countdown >= 0) {
                        mHandler.sendEmptyMessage(5);

                    }
                }

                if (pk_time_countdown <= 0 && pk_time_punish_countdown <= 0) {

                    mHandler.sendEmptyMessage(7);   //pk结束
                    stopPkTimer(false);
                }

            }


        }, 100, 1000);

    }

    /**
     * 初次进入 开始pk计时器
     */
    public void startPkTimerForAfterJoinAudience(int Pkcountdow, int punishCountdown) {
        stopPkTimer(true);
        pk_time_countdown = Pkcountdow;
        pk_time_punish_countdown = punishCountdown;
        pkTimer = new Timer();

        pkTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                pk_time_countdown--;
                if (pk_time_countdown >= 0) {
                    mHandler.sendEmptyMessage(4);
                } else {    //惩罚
                    pk_time_punish_countdown--;

                    if (pk_time_punish_countdown >= 0) {
                        mHandler.sendEmptyMessage(5);

                    }
                }

                if (pk_time_countdown <= 0 && pk_time_punish_countdown <= 0) {

                    mHandler.sendEmptyMessage(10);   //pk结束
                    stopPkTimer(false);

                }

            }


        }, 100, 1000);

    }

    public void stopPkTimer(boolean isPkRoomFragment) {

        if (!isPkRoomFragment){
            pkId = 0;
        }
        try {
            if (pkTimer != null) {
                pkTimer.cancel();
                pkTimer.purge();
                pkTimer = null;
                pk_timeout_countdown = 0;
                pk_time_countdown = 0;
                pk_time_punish_countdown = 0;
                ((ZegoLiveActivity)getActivity()).clearPkPrize();


            }
            if (getActivity() != null){
                ((ZegoLiveActivity)getActivity()).hideAllPKView();
            }
        } catch (Exception e) {

            pkId = 0;
            e.printStackTrace();
            KLog.i(TAG,"stopPkTimer exception = "+e.toString());

        }

        if(this.isPkRoomFragment != isPkRoomFragment){
            this.isPkRoomFragment = isPkRoomFragment;
            resetPkStatePosition();//重置pk状态位置
        }

    }

    void startLinkTimer() {
        stopLinkTimer();
        linkTimer = new Timer();

        linkTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                remain_link_time--;

                if (remain_link_time <= 0) {
                    stopLinkTimer();
                    mHandler.sendEmptyMessage(8);
                } else {
                    mHandler.sendEmptyMessage(9);

                }


            }
        }, 100, 1000);
        dealBannerGravity();
    }

    void stopLinkTimer() {
        try {


            if (linkTimer != null) {
                linkTimer.cancel();
                linkTimer.purge();
                linkTimer = null;
                remain_link_time = 0;
            }
            dealBannerGravity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新私信未读数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadLivePrivateMsgEvent event) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            if (isDetached() || isHidden()) {
                return;
            }
        }
        if (event != null) {
            if (event.getUnReadType() == RefreshUnReadLivePrivateMsgEvent.UnReadType.CHAT_MSG) {
                if (event.getUnReadCount() == 0) {
                    bottom_menu.setRedCount("0");
                } else {
                    bottom_menu.setRedCount("" + event.getUnReadCount());
                }
            }
        }
    }

    /**
     * 用户信息设置完成后，若处于审核模式则退出直播间并查询推荐主播
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UserLoginEvent.SetInfoFinishEvent event) {
        try {
            if (LiveAuditModeUtils.getInstance().isAuditMode(false)) {
                EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity)getActivity()).mRoomID));
                releaseRes(false);
                queryRecommendAnchor();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    Handler mHandler;

}

package com.mm.michat.zego.fragment;
import android.app.Dialog;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.emoticons.Constants;
import com.mm.michat.chat.ui.emoticons.EmojiBean;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsUtil;
import com.mm.michat.chat.ui.keyboard.data.EmoticonEntity;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonClickListener;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.widget.BottomMenuView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.base.BaseLiveActivity;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.OnLiveBoxDialog;
import com.mm.michat.zego.dialog.SendMsgDialog;
import com.mm.michat.zego.dialog.SystemTipDialog;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.GuardMarqueeEntity;
import com.mm.michat.zego.model.LinkMemberInfo;
import com.mm.michat.zego.model.RedEnvelopesEntity;
import com.mm.michat.zego.model.StreamUpdateEntity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.utils.AnimUtils;
import com.mm.michat.zego.widgets.DisallowRelativeLayout;
import com.mm.michat.zego.widgets.GuardMarqueeView;
import com.mm.michat.zego.widgets.UserChatKeyBoard;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import org.json.JSONObject;

import tyrantgit.widget.HeartLayout;

/**
 * This is the live room overlay. It reacts to room messages (chat, gifts, PK, links, moderation)
 * and drives the room's timers and input bar. Both message handlers run on the main thread.
 */
public class RoomFragment extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {
    String TAG = getClass().getSimpleName();
    private RoundButton rb_online_box_time;
    private RelativeLayout rl_online_box;
    private OnLiveBoxDialog onLiveBoxDialog;
    private int online_count_down;
    private LinearLayout ll_medal_chat;
    private ImageView iv_medal_arrow;
    private ImageView iv_emoticon;
    private RelativeLayout rl_emoticon;
    UserChatKeyBoard sendLayout;
    public DisallowRelativeLayout rl_label;
    public String room_id;
    private final String enter_content = "来了";
    public BottomMenuView bottom_menu;
    private GiftsListsInfo giftsListInfo = null;
    private GiftsService giftsService = new GiftsService();
    private boolean isShowGift = false;
    SendMsgDialog sendMsgDialog = null;
    private boolean isShowLinkReq = true;
    private EditText edit_send_text;
    Random mRandom = null;
    public ShareInfo shareInfo = null;
    private MZBannerView adFloatBanner;
    String exit_room_look_num = "0";
    String exit_room_gloden_icon = "0";
    int self_current_order = 0;
    HeartLayout heartLayout;
    TextView txt_link_time;
    TextView txt_link_time_other;
    private GuardMarqueeView marquee_guard;
    private boolean is_attention;
    private String fans_medal_name;
    private String fans_medal_level;
    int MAX_MESSAGE_LEN = 50;
    private Timer backgroundTimer = null;
    /**
     * This is the poll period in milliseconds between ticks of message 1.
     */
    private int get_online_top_member_timer_intervel = 10*1000;
    private int background_remain_time = LiveConstants.LIVE_BACKGROUND_TIME_OUT;
    private int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * This is two minutes in milliseconds.
     */
    private long exit_follow_show = 1000 * 60 * 2;
    private boolean gift_data_ok = true;
    private boolean update_bag_data = false;
    private LiveListReqParam allListReqParam = new LiveListReqParam();
    private int heightDifference = 0;
    int screenHeight = 0;
    /**
     * This starts at -1 so that the first poll tick counts as 0.
     */
    int getOnlineTopMemberCount = -1;
    public AnchorLinkMsgEntity anchorLinkMsgEntityAccept = null;
    private Timer pkTimer = null;
    private int pk_timeout_countdown = 0;
    private int pk_time_countdown = 0;
    private int pk_time_punish_countdown = 0;
    private int server_pk_status = -1;
    private Timer linkTimer = null;
    int remain_link_time = 0;
    public int linkMemberType = 0;
    public boolean isPkRoomFragment = false;
    /**
     * watchingTime starts at 1000 ms and grows by the poll interval. showFollowTime is one minute.
     */
    private long watchingTime = 1000;
    private long showFollowTime = 1000 * 60;
    /**
     * This has the same value as the message code handled as case 11 in mHandler.
     */
    private final int ONLINE_COUNT_DOWN = 11;
    private boolean isPauseBoxTime = true;
    private boolean isDan = false;
    private int danDazzle = 0;
    private String guard_id = "0";
    private String first_pay_medal = "0";
    /**
     * These are level thresholds. approachLevel gates the approach banner for 4098 messages.
     */
    private final int approachLevel = 5;
    private final int danLevel = 17;
    private final int danDazzleLevel = 23;
    private String contribution_str = "贡献榜 ";
    private String hour_str = "小时榜 ";
    private boolean isShowUserReward = false;
    private String exitRoomReason = "";       // 退出直播间的原因
    private boolean isFirstEnter = true;
    private List<LiveListInfo> mDrawerData = new ArrayList<>();
    private boolean isRemoveLabel = false;
    private InputMethodManager inputMethodManager = null;
    private long lastClickTime = 0;

    private boolean isQuickHi = true;
    Handler heartHandler = new Handler();
    Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run adds one heart on the layout's thread and schedules itself again 1 s later.
            // It keeps running until it is removed from heartHandler.
            heartLayout.post(new Runnable() {
                @Override
                public void run() {
                    heartLayout.addHeart(randomColor());
                }
            });
            heartHandler.postDelayed(this, 1000);
        }
    };
    private boolean isFastClose = false;

    public RoomFragment()
    {

    }

    /**
     * This handler is bound to the main looper, so every case may touch views directly. Case 1 is
     * the periodic poll tick, case 11 the online box countdown, and cases 4 to 7 update the PK
     * bar.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                switch(msg.what) {
                    case 0:
                        releaseRes(false);
                        tipsDialog(getActivity(), "提示", "离线时间太久，已断开直播间", true);
                        break;
                    case 1:
                        if(((BaseLiveActivity)getActivity()).isStartLive) {
                            getOnlineTopMemberList();
                            getOnlineTopMemberCount ++;

                            if(!LiveConstants.isHost) {
                                // getOnlineTopMemberCount starts at -1, so the first tick makes it
                                // 0 and skips this branch. After that the host list refreshes on
                                // every sixth tick, which is once a minute at the 10 s poll
                                // interval.
                                if(getOnlineTopMemberCount != 0 && getOnlineTopMemberCount % 6 == 0)
                                    getHostListToSlide();

                                // The first tick also loads the host list once, because the modulo
                                // branch above never fires while the count is 0.
                                if(isFirstEnter) {
                                    isFirstEnter = false;
                                    getHostListToSlide();
                                }

                                if(!is_attention) {
                                    watchingTime += get_online_top_member_timer_intervel;
                                    // This is an exact equality check, not a threshold. It can
                                    // only fire on a tick where watchingTime lands exactly on
                                    // showFollowTime.
                                    if (watchingTime == showFollowTime) {
                                        showFollowDialog();
                                    }
                                }
                            }

                            BusinessHelp.getInstance().deleteOldMsg();
                        }
                        break;
                    case 2:
                        sendLayout.reset(true);
                        if(rl_emoticon.getVisibility() == View.VISIBLE)
                            rl_emoticon.setVisibility(View.GONE);
                        if(iv_emoticon != null)
                            iv_emoticon.setImageResource(R.drawable.inputting_icon_face);
                        if(ll_medal_chat != null && ll_medal_chat.getVisibility() == View.VISIBLE) {
                            ll_medal_chat.setVisibility(View.GONE);
                            sendLayout.setVisibility(View.GONE);
                            iv_medal_arrow.setImageResource(R.drawable.right_arrow);
                        }
                        if(adFloatBanner != null)
                            adFloatBanner.setVisibility(View.VISIBLE);
                        // The online box comes back only for the audience, and only while its
                        // countdown has not gone negative.
                        if(!LiveConstants.isHost && rl_online_box != null && online_count_down >=0) {
                            rl_online_box.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        KLog.i(TAG, "mHandler 3");
                        break;
                    case 4:
                        KLog.i(TAG, "mHandler 4");

                        KLog.e("????","mHandler:显示pk条4");
                        // While the activity is switching, the PK bar update is dropped. The
                        // return leaves handleMessage entirely.
                        if(((BaseLiveActivity)getActivity()).isSwitching()) {
                            KLog.e("????","4被打回去了");
                            return;
                        }
                        // The countdown is kept in seconds and scaled to milliseconds for the
                        // formatter.
                        String pk_time_countdown_str = StringUtil.ms2MS(pk_time_countdown*1000);
                        ((ZegoLiveActivity)getActivity()).setPKTime(pk_time_countdown_str, ((ZegoLiveActivity)getActivity()).PK_ING);
                        ((ZegoLiveActivity)getActivity()).setPkState(true);

                        break;
                    case 5:
                        KLog.i(TAG, "mHandler 5");

                        KLog.e("????","mHandler:显示pk条5");
                        if(((BaseLiveActivity)getActivity()).isSwitching()) {
                            KLog.e("????","5被打回去了");
                            return;
                        }
                        String pk_time_punish_countdown_str = StringUtil.ms2MS(pk_time_punish_countdown*1000);
                        ((ZegoLiveActivity)getActivity()).setPKTime(pk_time_punish_countdown_str, ((ZegoLiveActivity)getActivity()).PK_PUNISH_ING);
                        ((ZegoLiveActivity)getActivity()).setPkState(true);
                        break;
                    case 6:
                        KLog.e("????","mHandler:隐藏pk条6");
                        WriteLogFileUtil.writeMessageLogToSD(TAG,"mHandler6 START");

                        ((ZegoLiveActivity)getActivity()).hideAllPKView();
                        stopAuchorLink();
                        ((ZegoLiveActivity)getActivity()).setPkState(false);
                        KLog.i(TAG, "mHandler 6");
                        WriteLogFileUtil.writeMessageLogToSD(TAG,"mHandler6 end");
                        break;
                    case 7:
                        KLog.e("????","mHandler:pk条7");

                        if(((BaseLiveActivity)getActivity()).isSwitching()) {
                            KLog.e("????","7被打回去了");
                            return;
                        }
                        ((ZegoLiveActivity)getActivity()).setPKTime(" 结束 ", ((ZegoLiveActivity)getActivity()).PK_PUNISH_ING);
                        KLog.i(TAG, "mHandler 7");
                        break;
                    case 8:
                        KLog.i(TAG, "mHandler 8");

                        linkNormalEnd();
                        break;
                    case 9:
                        KLog.i(TAG, "mHandler 9");

                        // The remaining link time goes to whichever link label is visible, scaled
                        // from seconds to milliseconds.
                        if(txt_link_time.getVisibility() == View.VISIBLE)
                            txt_link_time.setText(StringUtil.ms2MS(remain_link_time*1000));
                        else
                            txt_link_time_other.setText(StringUtil.ms2MS(remain_link_time*1000));
                        break;
                    case 10:
                        KLog.i(TAG, "mHandler 10");

                        ((ZegoLiveActivity)getActivity()).hideAllPKView();
                        isShowLinkReq = true;
                        bottom_menu.isShowLinkReq(isShowLinkReq);
                        break;
                    case 11:
                        // This is a pre-decrement, so the value shown is already one second lower
                        // than on the last tick. Reaching 0 or below stops the timer and hides the
                        // label.
                        int time = -- online_count_down;
                        if(getActivity() != null) {
                            if(time <= 0) {
                                stopOnLineTimer();
                                rb_online_box_time.setVisibility(View.GONE);
                                if(onLiveBoxDialog != null) {
                                    onLiveBoxDialog.clearBoxTime();
                                }
                                AnimUtils.onLineBoxAnim(rl_online_box, 0.9f, 1.1f, 10f, 1100L);
                            }else {
                                if(rb_online_box_time.getVisibility() == View.GONE)
                                    rb_online_box_time.setVisibility(View.VISIBLE);
                                // An hour or more switches to the hours format. For example, 3725
                                // s shows hours, minutes and seconds, while 125 s shows only
                                // minutes and seconds. Seconds are scaled by 1000 because the
                                // formatters take milliseconds.
                                if(time >= 3600) {
                                    rb_online_box_time.setText(StringUtil.ms2HMS(time * 1000));
                                }else {
                                    rb_online_box_time.setText(StringUtil.ms2MS(time * 1000));
                                }
                            }
                        }
                        break;
                    case 12:
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            String user_id = bundle.getString("user_id");
                            String level = bundle.getString("level");
                            String guard_id = bundle.getString("guard_id");
                            String first_pay_medal = bundle.getString("first_pay_medal");
                            String nick_name = bundle.getString("nick_name");
                            String user_name = bundle.getString("user_name");
                            String fans_medal_name = bundle.getString("fans_medal_name");
                            String fans_medal_level = bundle.getString("fans_medal_level");
                            String svga_url = bundle.getString("svga_url");
                            String mount_name = bundle.getString("mount_name");
                            // The broadcast takes id, level, nickname and user name from the
                            // current session. The guard, medal and mount fields come from the
                            // bundle.
                            ZegoMessage.getInstance().userApproach(4098, UserSession.getUserid(),UserSession.getLevel(),guard_id,first_pay_medal, UserSession.getNickname(),UserSession.getUserName(),fans_medal_name,fans_medal_level,svga_url,mount_name);
                            mountsApproach(svga_url,mount_name,user_id,nick_name,user_name,level,guard_id, first_pay_medal, fans_medal_name, fans_medal_level);
                        }
                        break;
                }
            }catch (Exception e){
                // Any exception in a case, including a failed activity cast or a null activity, is
                // only logged here. The rest of that message's work is skipped.
                WriteLogFileUtil.writeMessageLogToSD(TAG,"mHandler exception = " + e.toString());
            }
        }
    };

    Handler mMsgHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            // Only the first element of "data" is read, and its type depends on msg.what: 10000 is
            // a stream update, 10002 a link member, 10003 raw JSON text, and anything else a chat
            // entity. A missing list drops the message.
            ArrayList list = data.getParcelableArrayList("data");
            if (list == null) {
                return;
            }
            String systemMsg = "";
            StreamUpdateEntity entity = null;
            LinkMemberInfo memberEntity = null;
            ChatEntity chatEntity = null;
            if (msg.what == 10000) {
                entity = (StreamUpdateEntity) list.get(0);
                if(entity == null) {
                    return;
                }
            }else if (msg.what == 10002) {
                memberEntity = (LinkMemberInfo) list.get(0);
                if(memberEntity == null) {
                    return;
                }
            }else if (msg.what == 10003) {
                systemMsg = (String) list.get(0);
                if(StringUtil.isEmpty(systemMsg)) {
                    return;
                }
            }else {
                chatEntity = (ChatEntity) list.get(0);
                if(chatEntity == null) {
                    return;
                }
            }

            String sendNickName = "";
            if (chatEntity != null) {
                if (!TextUtils.isEmpty(chatEntity.getNickname())) {
                    sendNickName = chatEntity.getNickname();
                } else {
                    sendNickName = chatEntity.getUsernum();
                }
            }

            if (chatEntity != null) {
                String sendUserId = chatEntity.getUserid();
                if (!TextUtils.isEmpty(sendUserId)) {
                    // Messages sent by the current user come back here and are dropped, with only
                    // a log line written.
                    if (sendUserId.equals(UserSession.getUserid())) {
                        WriteLogFileUtil.writeMessageLogToSD(TAG + "message", room_id + "-群组消息异常");
                        return;
                    }
                }
            }

            // This check runs after parsing, so no UI work is done against a missing or finishing
            // activity.
            if(getActivity() == null || getActivity().isFinishing())
                return;

            switch (msg.what) {
                case 200:
                case 4103:      // 4103 is handled like a gift message
                    if (chatEntity != null && chatEntity.getGiftdata() != null) {
                        // A doubleHintCount of -1 keeps the gift out of the chat list, but the
                        // gift animation below still plays.
                        if(chatEntity.getGiftdata().getDoubleHintCount() != -1)
                            BusinessHelp.getInstance().addChatMsgToListView(chatEntity);

                        GiftsListsInfo gift_info = chatEntity.getGiftdata();
                        showGiftAnimal(gift_info, sendNickName, chatEntity.getHeadurl(), false);
                    }
                    break;
                case 10000:
                    KLog.i(TAG, "recv msg cmd LiveConstants.LIVE_CMD_STREAM_UPDATE");
                    if (entity != null) {
                        ((ZegoLiveActivity)getActivity()).streamUpdateInfo(entity);
                        // Stream type 3 puts the audience into PK mode and hides the label. Type 4
                        // leaves PK mode and sets the end label.
                        if (entity.getType() == 3) {
                            startPkTimerForAudience(entity);
                            getLiveOnlineUserInfo(entity.getUser_id(), true);
                            autoAdaptationPk(true);
                            rl_label.setVisibility(View.GONE);
                        }else if(entity.getType() == 4){
                            ((ZegoLiveActivity)getActivity()).setPkState(false);
                            stopPkTimer(false);
                            autoAdaptationPk(false);
                            setPkEndLabel();
                        }
                    }
                    break;
                case 4096:
                    BusinessHelp.getInstance().addChatMsgToListView(chatEntity);
                    // A dan_dazzle of -1 means no danmaku. The message has already been added to
                    // the chat list either way.
                    if(chatEntity.getDan_dazzle() != -1)
                        addRoomDanmaku(chatEntity.getDan_dazzle(), chatEntity.getUserid(), sendNickName, chatEntity.getMsgContent());
                    break;
                case 4097:
                case 4099:
                case 4102:
                    break;
                case 4098:           // 用户信息
                    if(chatEntity != null) {
                        String userid = chatEntity.getUserid();
                        String nick_name = chatEntity.getNickname();
                        String level = chatEntity.getUser_level();
                        String guard_id = chatEntity.getGuard_id();
                        String usernum = chatEntity.getUsernum();
                        String first_pay_medal = chatEntity.getFirst_punch();
                        String fans_medal_name = chatEntity.getFans_medal_name();
                        String fans_medal_level = chatEntity.getFans_medal_level();
                        String mount_url = chatEntity.getMount_url();
                        // Only users at approachLevel or higher get the approach banner, with the
                        // nickname falling back to usernum. The mount step below runs for every
                        // level.
                        if(!TextUtils.isEmpty(level) && Integer.parseInt(level) >= approachLevel)
                            userApproach(userid, !TextUtils.isEmpty(nick_name)?nick_name:usernum, level, guard_id, fans_medal_name, fans_medal_level);

                        // A null or empty mount URL is passed on as "".
                        if(TextUtils.isEmpty(mount_url))
                            mount_url = "";
                        mountsApproach(mount_url, chatEntity.getMounts_name(),
                                userid, nick_name, usernum, level, guard_id, first_pay_medal, fans_medal_name, fans_medal_level);
                    }
                    break;
                case 4100:
                    // Removal, mute and unmute notices act only when pointid names the current
                    // user. For anyone else they are shown as plain chat lines.
                    if(chatEntity.getPointid().equals(UserSession.getUserid())) {
                        releaseRes(false);
                        tipsDialog(getActivity(), "提示", "你已被移除直播间", true);
                    }else {
                        BusinessHelp.getInstance().addChatMsgToListView(chatEntity);
                    }
                    break;
                case 4101:
                    if(chatEntity.getPointid().equals(UserSession.getUserid())) {
                        disableSpeakDialog(getActivity(), "提示", "你已被禁言");
                        // is_say "2" marks the current user as muted, and 4104 writes "1" back.
                        LiveConstants.liveMemberJoin.setIs_say("2");
                    }else {
                        BusinessHelp.getInstance().addChatMsgToListView(chatEntity);
                    }
                    break;
                case 4104:
                    if(chatEntity.getPointid().equals(UserSession.getUserid())) {
                        disableSpeakDialog(getActivity(), "提示", "你已被解除禁言");
                        if(LiveConstants.liveMemberJoin != null)
                            LiveConstants.liveMemberJoin.setIs_say("1");
                        if(LiveConstants.liveMemberJoin != null)
                            LiveConstants.liveMemberJoin.setIs_say("1");
                    }else {
                        BusinessHelp.getInstance().addChatMsgToListView(chatEntity);
                    }
                    break;
                case 4105:
                    // Only the host sees the share and follow notices reworded as addressed to
                    // them.
                    if(LiveConstants.isHost)
                        chatEntity.setMsgContent("分享了你的直播");
                    BusinessHelp.getInstance().addChatMsgToListView(chatEntity);
                    break;
                case 4106:
                    if(LiveConstants.isHost)
                        chatEntity.setMsgContent("关注了你");
                    BusinessHelp.getInstance().addChatMsgToListView(chatEntity);
                    break;
                case 4107:
                    dealOperate(chatEntity, true, false);
                    break;
                case 4108:
                    dealOperate(chatEntity, false, false);
                    break;
                case 4109:
                    queryEnvelopes("");
                    BusinessHelp.getInstance().addChatMsgToListView(chatEntity);
                    break;
                case 4110: {
                    String str = "";

                    if(UserSession.getUserid().equals(chatEntity.getPointid())) {
                        // Guard id 16 or 17 picks the tier label. Any other id leaves the label
                        // empty.
                        if("16".equals(chatEntity.getGuard_id()))
                            str = "白银守护";
                        else if("17".equals(chatEntity.getGuard_id()))
                            str = "黄金守护";
                        showCenterTipsDialog(chatEntity.getNickname() + " 为你开通了" + chatEntity.getGuard_days()+"天"+str);
                    }

                    BusinessHelp.getInstance().addChatMsgToListView(chatEntity);
                    if (marquee_guard != null)
                        marquee_guard.addGuard(new GuardMarqueeEntity(chatEntity.getHeadurl(), chatEntity.getGuard_id(), chatEntity.getSex()));
                }
                break;
                case 4111: {
                    String envelopes_id = chatEntity.getEnvelopes_id();
                    if(!TextUtils.isEmpty(envelopes_id))
                        queryEnvelopes(envelopes_id);
                }
                break;
                case 4112:
                    ChatEntity.WarningMsgBean warningMsgBean = chatEntity.getWarningMsg();
                    if(warningMsgBean != null) {
                        new SystemTipDialog(getActivity(), R.style.CustomDialog, new SystemTipDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                dialog.cancel();
                            }
                        }).setTitleText(warningMsgBean.getUsertitle())
                                .setTitleTextColor(warningMsgBean.getUsertitlecolor())
                                .setDescribeText(warningMsgBean.getUserdescribe())
                                .setDescribeTextColor(warningMsgBean.getUserdescribecolor())
                                .setCancelText(warningMsgBean.getUserbutton())
                                .setCancelTitleColor(warningMsgBean.getUserbuttoncolor())
                                .setCancelBackgroundTitleColor(warningMsgBean.getUserbuttonbackgroundcolor())
                                .show();
                    }
                    break;
                case 4113:
                    String is_close = chatEntity.getIs_close();
                    String close_liveroom = chatEntity.getClose_liveroom();
                    // Only an is_close of "1" closes the room.
                    if("1".equals(is_close))
                        toFinish(close_liveroom);
                    break;
                case 4114:
                    BusinessHelp.getInstance().addChatMsgToListView(chatEntity);
                    break;
                case 4115:
                    if(chatEntity != null && chatEntity.getGiftdata() != null)
                        BusinessHelp.getInstance().addChatMsgToListView(chatEntity);
                    break;
                case 4116:
                    setLabel(chatEntity.getMsgContent());
                    break;
                case 10002:
                    // Link member updates are ignored by the host and when linkMemberType is 1.
                    if(linkMemberType == 1 || LiveConstants.isHost) {
                        return;
                    }
                    noticeMemberUpdateLinkInfo(memberEntity);
                    break;
                case 10003:          // status 2 turns the link request off, any other status turns it on
                    try {
                        // The switch is applied only when member join info exists. Malformed JSON
                        // is printed and otherwise ignored, and a message without "status" changes
                        // nothing.
                        JSONObject jobj = new JSONObject(systemMsg);
                        if(jobj.has("status")) {
                            int status = jobj.getInt("status");
                            if(status == 2){
                                if(LiveConstants.liveMemberJoin != null) {
                                    isShowLinkReq = false;
                                    bottom_menu.isShowLinkReq(isShowLinkReq);
                                    LiveConstants.liveMemberJoin.setAnchorLinkSwitch("2");
                                }
                            }else {
                                if(LiveConstants.liveMemberJoin != null) {
                                    isShowLinkReq = true;
                                    bottom_menu.isShowLinkReq(isShowLinkReq);
                                    LiveConstants.liveMemberJoin.setAnchorLinkSwitch("1");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    private RedEnvelopesEntity redEnvelopesEntity = new RedEnvelopesEntity();
    private boolean isExit = false;

    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object EmoticonBean, int actionType, boolean isDel) {
            // Delete is handled before the null check, so it works without an emoticon bean.
            if (isDel) {
                QqEmoticonsUtil.delClick(edit_send_text);
                return;
            }
            if (EmoticonBean == null) {
                return;
            }
            // Big-image clicks do nothing. Every other action inserts the emoji or emoticon text.
            if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                if (EmoticonBean instanceof EmoticonEntity) {
                }
            } else {
                String context = null;
                if (EmoticonBean instanceof EmojiBean) {
                    context = ((EmojiBean) EmoticonBean).emoji;
                } else if (EmoticonBean instanceof EmoticonEntity) {
                    context = ((EmoticonEntity) EmoticonBean).getContent();
                }
                if (TextUtils.isEmpty(context)) {
                    return;
                }
                // Text is inserted at the selection start, in front of any selected range, which
                // is kept.
                int index = edit_send_text.getSelectionStart();
                Editable editable = edit_send_text.getText();
                editable.insert(index, context);
            }
        }
    };

    private boolean toFinish = false;



}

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
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import butterknife.BindView;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.utils.CameraUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.ugc.ScreenUtils;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.CustomOnlyButtonDialog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.emoticons.filter.QqFilter;
import com.mm.michat.chat.ui.keyboard.adpater.PageSetAdapter;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonFilter;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.collect.bean.BlindBottomMenuBean;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryEntity;
import com.mm.michat.common.event.LuckWheelResultEvent;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.utils.ToolsUtil;
import com.mm.michat.common.widget.ImageAndTextInHorizontal;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.common.widget.marqueeview.MarqueeView;
import com.mm.michat.event.LiveAcceptCallEvent;
import com.mm.michat.event.RefreshOnlineUserEvent;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.adapters.HourUserMountViewHolder;
import com.mm.michat.liveroom.adapters.LiveChatMsgAdapter;
import com.mm.michat.liveroom.adapters.LiveDrawerAdapter;
import com.mm.michat.liveroom.adapters.LiveOnlineMemberTopAdapter;
import com.mm.michat.liveroom.callback.LiveMsgCallback;
import com.mm.michat.liveroom.callback.LiveShareCallback;
import com.mm.michat.liveroom.callback.MsgSubCallback;
import com.mm.michat.liveroom.callback.SendGroupMsgCallback;
import com.mm.michat.liveroom.dialog.CustomDialogSytle1;
import com.mm.michat.liveroom.dialog.CustomDialogSytle2;
import com.mm.michat.liveroom.dialog.CustomDialogSytle3;
import com.mm.michat.liveroom.dialog.CustomDialogSytle4;
import com.mm.michat.liveroom.dialog.CustomDialogSytle5;
import com.mm.michat.liveroom.dialog.OnlineMemberListDialog;
import com.mm.michat.liveroom.event.AuchorLinkEvent;
import com.mm.michat.liveroom.event.AudienceJoinEvent;
import com.mm.michat.liveroom.event.BullectChatEvent;
import com.mm.michat.liveroom.event.CloseDialogEvent;
import com.mm.michat.liveroom.event.CloseHostEvent;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.HostExceptionOfflineEvent;
import com.mm.michat.liveroom.event.LinkReqDialogEvent;
import com.mm.michat.liveroom.event.LiveDevoteValueLimitedEvent;
import com.mm.michat.liveroom.event.LiveExitEvent;
import com.mm.michat.liveroom.event.LiveForceOfflineEvent;
import com.mm.michat.liveroom.event.LiveModeSwitchEvent;
import com.mm.michat.liveroom.event.LiveSendGiftEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoBackgroundEvent;
import com.mm.michat.liveroom.event.LiveUnSpeak;
import com.mm.michat.liveroom.event.PayGuardSuccessEven;
import com.mm.michat.liveroom.event.PkCheckTimerEvent;
import com.mm.michat.liveroom.event.RecommendAnchorEvent;
import com.mm.michat.liveroom.event.RecoveryMessageEvent;
import com.mm.michat.liveroom.event.RefreshLiveListEvent;
import com.mm.michat.liveroom.event.RefreshUnReadLivePrivateMsgEvent;
import com.mm.michat.liveroom.event.ShowDialogTipsEven;
import com.mm.michat.liveroom.event.UpdateGiftEvent;
import com.mm.michat.liveroom.event.WarnMsgEvent;
import com.mm.michat.liveroom.event.WishListEvent;
import com.mm.michat.liveroom.fragment.wishlist.WishListViewerBean;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.AnchorCreateRoomInfo;
import com.mm.michat.liveroom.model.AnchorGuardEntity;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.liveroom.utils.LiveAuditModeUtils;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.liveroom.utils.NetUtils;
import com.mm.michat.liveroom.view.HorizontialListView;
import com.mm.michat.login.event.UserLoginEvent;
import com.mm.michat.new_message_db.ConversionBean;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.trtc.utils.Constents;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.FeedbackUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.ZegoApiManager;
import com.mm.michat.zego.base.BaseSubLiveActivity;
import com.mm.michat.zego.bean.GiftBean;
import com.mm.michat.zego.bean.LiveLabelBean;
import com.mm.michat.zego.bean.LiveMenuBean;
import com.mm.michat.zego.bean.LuckyCatMoneyBean;
import com.mm.michat.zego.bean.SvgBean;
import com.mm.michat.zego.bean.TempMountsBean;
import com.mm.michat.zego.bean.WarnMsgBean;
import com.mm.michat.zego.bean.WebDialogBean;
import com.mm.michat.zego.callback.AuchorLinkCallback;
import com.mm.michat.zego.dialog.AnchorInteractiveSetupDialog;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.dialog.CustomSingleButtonDialog;
import com.mm.michat.zego.dialog.FirstPunchDialog;
import com.mm.michat.zego.dialog.FollowAnchorDialog;
import com.mm.michat.zego.dialog.GivingGifDialog;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.mm.michat.zego.dialog.HourDialog;
import com.mm.michat.zego.dialog.LinkReqDialog;
import com.mm.michat.zego.dialog.LiveGuardDialog;
import com.mm.michat.zego.dialog.LiveManagerDialog;
import com.mm.michat.zego.dialog.LivePrivateMsgListDialog;
import com.mm.michat.zego.dialog.LiveSendPrivateMsgDialog;
import com.mm.michat.zego.dialog.LuckyCatDialog;
import com.mm.michat.zego.dialog.OpenRedEnvelopesDialog;
import com.mm.michat.zego.dialog.PropBagDialog;
import com.mm.michat.zego.dialog.RankAndUserDialog;
import com.mm.michat.zego.dialog.RankDialog;
import com.mm.michat.zego.dialog.ReceiveEnvelopesDetailDialog;
import com.mm.michat.zego.dialog.SendRedEnvelopesDialog;
import com.mm.michat.zego.dialog.SetTextSizeDialog;
import com.mm.michat.zego.dialog.WebDialog;
import com.mm.michat.zego.dialog.WeekStarDialog;
import com.mm.michat.zego.keyword.MsgKeywordIntercept;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.LiveCheckUserInfoEntity;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import com.mm.michat.zego.model.OpenLiveBoxEntity;
import com.mm.michat.zego.model.OpenOnLineBoxEntity;
import com.mm.michat.zego.model.PkParamEntiry;
import com.mm.michat.zego.ui.AdminNameListActivity;
import com.mm.michat.zego.ui.MyDanMuCacheStuffer;
import com.mm.michat.zego.utils.BulletChatUtils;
import com.mm.michat.zego.utils.SoftKeyBoardListener;
import com.mm.michat.zego.utils.SvgUtils;
import com.mm.michat.zego.utils.TimeCountUtil;
import com.mm.michat.zego.widgets.CheckPointView;
import com.mm.michat.zego.widgets.LabelEmoticonsKeyBoard;
import com.mm.michat.zego.widgets.UserApproachView;
import com.mm.michat.zego.widgets.cleanscreen.View.ClearScreenHelper;
import com.mm.michat.zego.widgets.cleanscreen.View.IClearEvent;
import com.mm.michat.zego.widgets.cleanscreen.View.RelativeRootView;
import com.mm.michat.zego.widgets.cleanscreen.View.TouchScreenEvent;
import com.mm.michat.zego.widgets.giftAnimal.GiftRootLayout;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.opensource.svgaplayer.SVGAImageView;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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
    private ImageView iv_emoticon;  //表情
    private RelativeLayout rl_emoticon;
    UserChatKeyBoard sendLayout;//聊天键盘

    // 标签
    public DisallowRelativeLayout rl_label; //主播标签
    public String room_id;                                                    //房间id
    private final String enter_content = "来了";
    public
    @BindView(R.id.bottom_menu)
    BottomMenuView bottom_menu;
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
    @BindView(R.id.txt_link_time)
    TextView txt_link_time;
    @BindView(R.id.txt_link_time_other)
    TextView txt_link_time_other;
    private GuardMarqueeView marquee_guard;
    private boolean is_attention; //是不是关注了
    private String fans_medal_name;                                                //粉丝勋章名称
    private String fans_medal_level;                                            //粉丝勋章等级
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
                    case ONLINE_COUNT_DOWN:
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

                        ChatEntity.GiftdataBean gift_info = chatEntity.getGiftdata();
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

    /**
     * Static, so every instance and anything else holding it sees the same message list;
     * switchHost empties it.
     */
    public static LiveChatMsgAdapter chatMsgListAdapter;

    public CheckPointView check_point_view;//pk挑战大屏

    private LinearLayout ll_box;


    private IDanmakuView mDanmakuView;

    private TimeCountUtil timeCountUtil;

    private GiftRootLayout giftRoot;

    private UserApproachView user_approach_view;

    private SvgUtils mSvgUtil;//座驾特效

    @BindView(R.id.rl_rob_envelopes)
    RelativeLayout rl_rob_envelopes;

    /**
     * Creates a new instance of this fragment with an empty argument bundle.
     *
     * @return A new instance of fragment RoomFragment.
     */
    public static RoomFragment newInstance() {
        Bundle args = new Bundle();
        RoomFragment fragment = new RoomFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        KLog.e("isHost:" + LiveConstants.isHost);
        // The statistics page is chosen by role, hosts and viewers being recorded under different
        // pages.
        if (LiveConstants.isHost) {
            StatisticsUtil.getInstance().addToList(AppConstants.PAGE_ROOM_LIVER);
        } else {
            StatisticsUtil.getInstance().addToList(AppConstants.PAGE_ROOM_LIVE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the page added in onViewCreated.
        StatisticsUtil.getInstance().clearTopScene();
    }

    /**
     * 切换主播
     */
    public void switchHost(LiveListInfo listInfo) {

        isPauseBoxTime = true;
        if (rl_rob_envelopes.getVisibility() == View.VISIBLE) {
            rl_rob_envelopes.setVisibility(View.GONE);
        }
        if (timeCountUtil != null) {
            timeCountUtil.clearMyself();
        }
        if (mSvgUtil != null) {
            mSvgUtil.clearSvgList();
        }
        if (user_approach_view != null) {
            user_approach_view.clearQueue();
        }

        if (chatMsgListAdapter != null) {
            chatMsgListAdapter.clear();
        }
        if (check_point_view != null) {
            check_point_view.clearInfo();
        }
        if (ll_box.getVisibility() == View.VISIBLE) {
            ll_box.setVisibility(View.GONE);
        }
        if (mDanmakuView != null) {
            mDanmakuView.clearDanmakusOnScreen();
        }
        if (rl_label != null) {
            rl_label.setVisibility(View.GONE);
        }
        if (mHandler != null) {
            // A null token removes every pending runnable and message on this handler, so nothing
            // queued for the previous host fires afterwards.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mMsgHandler != null) {
            mMsgHandler.removeCallbacksAndMessages(null);
        }
        if (marquee_guard != null) {
            marquee_guard.stopTimer();
            marquee_guard.loadEmptyGuard();
        }

        // Runs before LiveConstants.liveListInfo is replaced, so it still sees the room being
        // left.
        reportExitRoom();
        // Cleared before the room data is reset, so no message callback into this fragment runs
        // against half-reset state.
        ZegoMessage.getInstance().setZegoMsgRecvCallback(null);
        resetOldData();
        LiveConstants.liveListInfo = listInfo;
        ((ZegoLiveActivity) getActivity()).mRoomID = listInfo.room_id;
        // Runs only after both the shared room info and mRoomID hold the new room, so the fetch
        // targets the new host.
        lazyFetchData();
        stopTimer();
        stopPkTimer(false);
        stopLinkTimer();
        if (giftRoot != null) {
            // Stops any running view animation before the queued gift data is dropped.
            giftRoot.clearAnimation();
            giftRoot.cleanGiftData();
            if (giftRoot.getVisibility() == View.VISIBLE) {
                giftRoot.setVisibility(View.GONE);
            }
        }
        if (edit_send_text != null) {
            edit_send_text.setText("");
        }
        ((ZegoLiveActivity) getActivity()).hideAllPKView();
    }

    /**
     * This list is static, so every instance of this fragment shares one chat history. The adapter
     * built here and the BusinessHelp set up later hold the same reference, so replacing the list
     * breaks both.
     */
    public static ArrayList<ChatEntity> chatMessages;

    public static PowerfulRecyclerView list_message;

    View view_occupy;

    LinearLayout layout_top2;

    View bottomLayout;

    RelativeLayout layout_top1;

    LinearLayout layout_host_info_sub;

    TextView txt_live_id, txt_online_user_num;

    TextView tv_anchor, tv_guard, tv_ranking, tv_hour;

    private LinearLayout ll_quick_hi_content;

    private LinearLayout ll_more_hi;

    private LinearLayout ll_say_hi;

    private ImageView iv_dan;

    private LinearLayout ll_chat;

    private LinearLayout ll_choose_dan;

    private LinearLayout ll_dan_normal;

    private LinearLayout ll_dan_dazzle;

    private TextView tv_dan_normal;

    private TextView tv_dan_dazzle;

    CircleImageView img_host_head_icon;

    TextView txt_host_nickname;

    TextView tv_chat;

    ImageView iv_follow;// 关注

    TextView txt_send_msg;

    LinearLayout layout_list_message;

    public LinearLayout ll_new_message;

    private RelativeLayout rl_delete_label; //可删除区域

    private ImageView iv_label;

    private TextView tv_label, tv_label_delete;

    private LiveLabelBean.DataBean liveLabelHostBean;

    private View simulite_line;

    private HorizontialListView list_online_user_top;

    private LiveOnlineMemberTopAdapter liveOnlineMemberTopAdapter;

    private LinearLayout layout_wishlist_marquee;/*心愿单跑马灯*/

    private MarqueeView marqueewish;

    private LabelEmoticonsKeyBoard labelkeyboard;

    ImageView img_live_exit;

    TextView txt_notice_tips;

    public RelativeRootView rootView;

    ChatGiftAnimation chat_gift_anim;

    public SVGAImageView iv_svg;

    private ImageView iv_box;

    private TextView tv_box_count;

    private LinearLayoutManager liveLayoutManager;

    private int screenW;

    private int screenH;

    public String anchor_id;                                                    //主播id

    private int statusBar_Height;

    private SysParamBean sysParamBean;

    RoundButton rb_count_down;

    private LinearLayout ll_fans_level, ll_fans_level_chat;

    private TextView tv_fans_name, tv_fans_name_chat;

    private TextView tv_medal_desc;

    private FrameLayout fl_fans_medal, fl_fans_medal_chat;

    private ImageView iv_fans_medal;

    private View view_medal_bg;

    private ImageView iv_fans_medal_chat;

    private View view_medal_bg_chat;

    @BindView(R.id.layout_link_ok)
    FrameLayout layout_link_ok;

    ImageView img_link_bg;

    @BindView(R.id.txt_link_nickname)
    TextView txt_link_nickname;

    @BindView(R.id.iv_mai_view)
    ImageView iv_mai_view;

    @BindView(R.id.img_headpho)
    RoundImageView img_headpho;

    @BindView(R.id.btn_link_end)
    RoundButton btn_link_end;

    TextView txt_link_audio_req;

    @Override
    protected void initView() {
        // Registers on the default EventBus. This fragment receives posted events for as long as
        // it stays registered.
        EventBus.getDefault().register(this);
        ll_box = rootLayout.findViewById(R.id.ll_box);
        iv_box = rootLayout.findViewById(R.id.iv_box);
        tv_box_count = rootLayout.findViewById(R.id.tv_box_count);
        mDanmakuView = (DanmakuView) rootLayout.findViewById(R.id.sv_danmaku);
        marquee_guard = rootLayout.findViewById(R.id.marquee_guard);
        RelativeLayout rl_guard = rootLayout.findViewById(R.id.rl_guard);
        RelativeLayout rl_anchor_rank = rootLayout.findViewById(R.id.rl_anchor_rank);
        marqueewish = rootLayout.findViewById(R.id.marqueewish);
        layout_wishlist_marquee = rootLayout.findViewById(R.id.layout_wishlist_marquee);
        layout_wishlist_marquee.setOnClickListener(this);
        check_point_view = rootLayout.findViewById(R.id.check_point_view);
        adFloatBanner = rootLayout.findViewById(R.id.adFloatBanner);
        ImageView iv_close_quick_hi = rootLayout.findViewById(R.id.iv_close_quick_hi);
        ll_more_hi = rootLayout.findViewById(R.id.ll_more_hi);
        ll_say_hi = rootLayout.findViewById(R.id.ll_say_hi);
        ll_quick_hi_content = rootLayout.findViewById(R.id.ll_quick_hi_content);
        iv_dan = rootLayout.findViewById(R.id.iv_dan);
        ll_chat = rootLayout.findViewById(R.id.ll_chat);
        ll_choose_dan = rootLayout.findViewById(R.id.ll_choose_dan);
        ll_dan_normal = rootLayout.findViewById(R.id.ll_dan_normal);
        ll_dan_dazzle = rootLayout.findViewById(R.id.ll_dan_dazzle);
        tv_dan_normal = rootLayout.findViewById(R.id.tv_dan_normal);
        tv_dan_dazzle = rootLayout.findViewById(R.id.tv_dan_dazzle);
        user_approach_view = rootLayout.findViewById(R.id.user_approach_view);
        giftRoot = (GiftRootLayout) rootLayout.findViewById(R.id.giftRoot);
        img_live_exit = rootLayout.findViewById(R.id.img_live_exit);
        heartLayout = rootLayout.findViewById(R.id.heart_layout);
        rb_count_down = rootLayout.findViewById(R.id.rb_count_down);
        rl_rob_envelopes = rootLayout.findViewById(R.id.rl_rob_envelopes);
        tv_chat = rootLayout.findViewById(R.id.tv_chat);
        txt_send_msg = rootLayout.findViewById(R.id.txt_send_msg);
        txt_notice_tips = rootLayout.findViewById(R.id.txt_notice_tips);
        list_message = rootLayout.findViewById(R.id.list_message);
        simulite_line = rootLayout.findViewById(R.id.simulite_line);
        ll_new_message = rootLayout.findViewById(R.id.ll_new_message);
        layout_list_message = rootLayout.findViewById(R.id.layout_list_message);
        tv_ranking = rootLayout.findViewById(R.id.tv_ranking);
        tv_guard = rootLayout.findViewById(R.id.tv_guard);
        tv_anchor = rootLayout.findViewById(R.id.tv_anchor);
        list_online_user_top = rootLayout.findViewById(R.id.list_online_user_top);
        iv_medal_arrow = rootLayout.findViewById(R.id.iv_medal_arrow);
        ll_medal_chat = rootLayout.findViewById(R.id.ll_medal_chat);
        LinearLayout ll_anchor_medal = rootLayout.findViewById(R.id.ll_anchor_medal);
        fl_fans_medal = rootLayout.findViewById(R.id.fl_fans_medal);
        fl_fans_medal_chat = rootLayout.findViewById(R.id.fl_fans_medal_chat);
        view_medal_bg = rootLayout.findViewById(R.id.view_medal_bg);
        iv_fans_medal = rootLayout.findViewById(R.id.iv_fans_medal);
        ll_fans_level = rootLayout.findViewById(R.id.ll_fans_level);
        tv_fans_name = rootLayout.findViewById(R.id.tv_fans_name);
        view_medal_bg_chat = rootLayout.findViewById(R.id.view_medal_bg_chat);
        rl_online_box = rootLayout.findViewById(R.id.rl_online_box);
        rb_online_box_time = rootLayout.findViewById(R.id.rb_online_box_time);
        iv_fans_medal_chat = rootLayout.findViewById(R.id.iv_fans_medal_chat);
        ll_fans_level_chat = rootLayout.findViewById(R.id.ll_fans_level_chat);
        tv_fans_name_chat = rootLayout.findViewById(R.id.tv_fans_name_chat);
        tv_medal_desc = rootLayout.findViewById(R.id.tv_medal_desc);
        TextView tv_understand_medal = rootLayout.findViewById(R.id.tv_understand_medal);
        RelativeLayout rl_anchor_hour = rootLayout.findViewById(R.id.rl_anchor_hour);
        tv_hour = rootLayout.findViewById(R.id.tv_hour);
        rl_label = rootLayout.findViewById(R.id.rl_label);
        rl_delete_label = rootLayout.findViewById(R.id.rl_delete_label);
        iv_label = rootLayout.findViewById(R.id.iv_label);
        tv_label = rootLayout.findViewById(R.id.tv_label);
        tv_label_delete = rootLayout.findViewById(R.id.tv_label_delete);
        bottom_menu = rootLayout.findViewById(R.id.bottom_menu);
        labelkeyboard = rootLayout.findViewById(R.id.labelkeyboard);

        rl_online_box.setOnClickListener(this);
        ll_anchor_medal.setOnClickListener(this);
        tv_understand_medal.setOnClickListener(this);
        rl_guard.setOnClickListener(this);
        rl_anchor_rank.setOnClickListener(this);
        iv_close_quick_hi.setOnClickListener(this);
        ll_more_hi.setOnClickListener(this);
        ll_say_hi.setOnClickListener(this);
        ll_new_message.setOnClickListener(this);
        ll_choose_dan.setOnClickListener(this);
        ll_dan_normal.setOnClickListener(this);
        ll_dan_dazzle.setOnClickListener(this);
        rl_rob_envelopes.setOnClickListener(this);
        rl_anchor_hour.setOnClickListener(this);
        chat_gift_anim = rootLayout.findViewById(R.id.chat_gift_anim);
        layout_link_ok = rootLayout.findViewById(R.id.layout_link_ok);
        img_link_bg = rootLayout.findViewById(R.id.img_link_bg);
        txt_link_time = rootLayout.findViewById(R.id.txt_link_time);
        txt_link_time_other = rootLayout.findViewById(R.id.txt_link_time_other);
        txt_link_nickname = rootLayout.findViewById(R.id.txt_link_nickname);
        iv_mai_view = rootLayout.findViewById(R.id.iv_mai_view);
        img_headpho = rootLayout.findViewById(R.id.img_headpho);
        btn_link_end = rootLayout.findViewById(R.id.btn_link_end);
        btn_link_end.setOnClickListener(this);
        txt_link_audio_req = rootLayout.findViewById(R.id.txt_link_audio_req);
        edit_send_text = rootLayout.findViewById(R.id.send_edit);
        // The input type and setSingleLine(false) together let a chat message span several lines.
        edit_send_text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        edit_send_text.setSingleLine(false);

        initEmoticons();
        img_host_head_icon = rootLayout.findViewById(R.id.img_host_head_icon);
        layout_host_info_sub = rootLayout.findViewById(R.id.layout_host_info_sub);
        layout_top1 = rootLayout.findViewById(R.id.layout_top1);
        layout_top2 = rootLayout.findViewById(R.id.layout_top2);
        img_host_head_icon.setOnClickListener(this);
        layout_host_info_sub.setOnClickListener(this);
        txt_host_nickname = rootLayout.findViewById(R.id.txt_host_nickname);
        iv_follow = rootLayout.findViewById(R.id.iv_follow);
        view_occupy = rootLayout.findViewById(R.id.view_occupy);
        txt_live_id = rootLayout.findViewById(R.id.txt_live_id);
        txt_online_user_num = rootLayout.findViewById(R.id.txt_online_user_num);
        txt_online_user_num.setOnClickListener(this);
        ToolsUtil.getInstance().setTypeface_DINPro_Regular(getContext(), txt_live_id);
        autoSetViewSize();
        // The adapter is built directly on the shared static chatMessages list.
        chatMsgListAdapter = new LiveChatMsgAdapter(getActivity(), chatMessages, false);
        list_message.setAdapter(chatMsgListAdapter);
        chatMsgListAdapter.setMsgListener(new MsgSubCallback<ChatEntity>() {
            @Override
            public void onClick(ChatEntity info) {
                if (info == null) {
                    return;
                }
                try {
                    getLiveOnlineUserInfo(info.getUserid(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        chatMsgListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press on an empty history is ignored. Otherwise the adapter position
                // indexes straight into chatMessages, which holds only while the adapter shows
                // this same list.
                if (chatMessages == null || chatMessages.size() == 0) {
                    return false;
                }

                ChatEntity entity = chatMessages.get(position);
                String nickName = entity.getNickname();
                // Users without a nickname are mentioned by user number instead. For example,
                // nickname "Tom" becomes "@Tom " with a trailing space, so the typed reply starts
                // after the mention.
                if (TextUtils.isEmpty(nickName)) {
                    nickName = entity.getUsernum();
                }
                nickName = "@" + nickName + " ";

                // The mention is recorded on ZegoMessage as well as typed into the box, and the
                // caret is placed after it.
                ZegoMessage.getInstance().setAiTeContent(nickName);
                edit_send_text.setText(nickName);
                edit_send_text.setSelection(nickName.length());
                showSoftEdit();
                // Returning false means the long press is not reported as consumed.
                return false;
            }
        });
        liveLayoutManager = (LinearLayoutManager) list_message.getLayoutManager();
        list_message.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The "new message" hint is dropped only once scrolling has stopped with the
                    // list at its bottom, where it cannot scroll further down.
                    if (!list_message.canScrollVertically(1)) {
                        if (ll_new_message.getVisibility() == View.VISIBLE) {
                            ll_new_message.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        liveOnlineMemberTopAdapter = new LiveOnlineMemberTopAdapter(getActivity());
        list_online_user_top.setAdapter(liveOnlineMemberTopAdapter);
        //输入框
        sendLayout = rootLayout.findViewById(R.id.user_chat_keyboard);
        // The bottom menu is raised first and the input keyboard after it. This leaves the
        // keyboard on top where the two overlap, so keep this order.
        bottomLayout = (RelativeLayout) rootLayout.findViewById(R.id.layout_bottom_menu);
        bottomLayout.bringToFront();
        // rootView is not assigned in this method, so it gets a click listener only if it was set
        // before initView runs.
        if (rootView != null) {
            rootView.setOnClickListener(this);
        }
        img_live_exit.setOnClickListener(this);
        txt_send_msg.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        iv_follow.setOnClickListener(this);
        sendLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        // The keyboard starts hidden with the menu showing, but it is already stacked above the
        // menu for when it opens.
        sendLayout.bringToFront();
        list_online_user_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // A failed lookup or cast is printed and the tap is ignored, so a stale
                    // position never crashes the room.
                    LiveOnlineMemberEntity info = liveOnlineMemberTopAdapter.getDatas().get(position);
                    viewOtherPeopleDialog(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        heartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        addEditWatch();
        set_live_id();
        initDanMu();
        initCheckPoint();
        setCleanScreen();
        getSoftKeyboardHeight();
        initPKTimerView();
        ((ZegoLiveActivity) getActivity()).hideAllPKView();
        // Viewers get the chat entry and no label keyboard. The host gets the follow button
        // hidden, link requests off, and the label tools.
        if (!LiveConstants.isHost) {
            tv_chat.setVisibility(View.VISIBLE);
            labelkeyboard.setVisibility(View.GONE);
        } else {
            iv_follow.setVisibility(View.GONE);
            view_occupy.setVisibility(View.VISIBLE);
            isShowLinkReq = false;
            bottom_menu.isShowLinkReq(isShowLinkReq);
            tv_chat.setVisibility(View.GONE);
            //主播字体大小
            float textSize = UserSession.getAnchorTextSize();
            // 14 is treated as the normal size, so a stored anchor size is applied only when it
            // differs from it.
            if (chatMsgListAdapter != null && textSize != 14.0F) {
                chatMsgListAdapter.setCurrentTextSize(textSize);
            }

            try {
                // The status bar height comes from the platform dimen. When that resource is
                // missing, yields 0 or less, or throws, 20dp is used instead.
                int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resId > 0) {
                    statusBar_Height = getResources().getDimensionPixelSize(resId);
                }
                if (statusBar_Height <= 0) {
                    statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
                }
            } catch (Exception e) {
                KLog.e(e.getMessage());
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }

            // The host's label starts hidden, and touch handling is attached before the click
            // handler.
            rl_label.setVisibility(View.GONE);

            rl_label.setOnTouchListener(new TouchListener());

            rl_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (liveLabelHostBean != null) {
                        String type = liveLabelHostBean.getType();
                        // Only labels of type "2" open the label keyboard for editing.
                        if (type.equals("2")) {
                            labelkeyboard.popKeyboard();
                        }
                    }
                }
            });

            labelkeyboard.iv_finish_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    labelkeyboard.reset();
                }
            });

            labelkeyboard.et_label.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The label text follows the edit field on every change, so the on-screen
                    // label previews what is being typed.
                    tv_label.setText(labelkeyboard.et_label.getText().toString());
                }
            });
            labelkeyboard.setVisibility(View.VISIBLE);
        }
        screenW = ScreenUtils.getScreenWidth(getContext());
        screenH = ScreenUtils.getScreenHeight(getContext());
        mSvgUtil = new SvgUtils(mContext, iv_svg, chat_gift_anim);
        mSvgUtil.initAnimator();
        // Settings are parsed from the locally cached system-parameter string, which is an empty
        // string when nothing is cached yet.
        sysParamBean = SysParamBean.paseSysPamData(new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_SYS_PARAM, ""));
        // BusinessHelp gets the same list view, adapter, backing list and hint view, so messages
        // it adds show up in this chat list.
        BusinessHelp.getInstance().setBusinessData(list_message, chatMsgListAdapter, chatMessages, ll_new_message);
        bottom_menu.setOnClickMenuListener(new BottomMenuView.OnClickMenuListener() {
            @Override
            public void onClick(String type, String linkurl) {
                switch (type) {
                    case "gift": {
                        showGifDialog();
                        break;
                    }
                    case "camera": {
                        // This toggles between 0 (back) and 1 (front), the Camera.CameraInfo
                        // facing values. The field starts at 0, so the first tap selects the front
                        // camera.
                        mCameraFacing = 1 - mCameraFacing;
                        // The front camera gets mirror mode 1 and the back camera gets mode 2.
                        // Both the mirror mode and the camera choice follow the new mCameraFacing
                        // value.
                        int mirrorMode = mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 1 : 2;

                        ((ZegoLiveActivity) getActivity()).mZegoLiveRoom.setVideoMirrorMode(mirrorMode, 0);
                        ((ZegoLiveActivity) getActivity()).mZegoLiveRoom.setFrontCam(mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT);
                        break;
                    }
                    case "beauty": {
                        ((BaseLiveActivity) activity).anchorBeauty();
                        break;
                    }
                    case "red": {
                        showSendEnvelopesDialog();
                        break;
                    }
                    case "letter": {
                        LivePrivateMsgListDialog
                                .getInstance(getActivity(), R.style.BottomDialogEx, LiveConstants.isHost, LiveConstants.liveListInfo)
                                .show();
                        break;
                    }
                    case "mount": {
                        LiveUtils.navToMountShopActivity(mContext);
                        break;
                    }
                    case "wish_list": {
                        LiveUtils.showWishListLiverDialog(activity.getSupportFragmentManager(), anchor_id, room_id);
                        break;
                    }
                    case "luck": {
                        showLuckTurntable();
                        break;
                    }
                    case "share": {
                        shareDialog();
                        break;
                    }
                    case "activity":
                        showWebDialog(linkurl);
                        break;
                    case "mode": {
                        auchorInviteLink();
                        break;
                    }
                    case "link": {
                        ((ZegoLiveActivity) getActivity()).checkPerssionRequestJoinLive();
                        break;
                    }
                    case "label":
                        getLiveLabelListData();
                        break;

                    case "fortune_cat":
                        showLuckyCatDialog(linkurl);
                        break;
                    case "fount":
                        SetTextSizeDialog dialog = new SetTextSizeDialog();
                        dialog.setOnTextSizeChangeListener(new SetTextSizeDialog.OnTextSizeChangeListener() {
                            @Override
                            public void onSizeChange(float textSize) {
                                if (chatMsgListAdapter != null) {
                                    chatMsgListAdapter.setCurrentTextSize(textSize);
                                }
                            }
                        });
                        dialog.show(activity.getSupportFragmentManager(), "set_size");
                        break;
                    case "jump":
                        PaseJsonData.parseWebViewTag(linkurl, getContext());
                        break;
                    // "menu", "switch" and any unknown type do nothing here.
                    case "menu":
                    case "switch":
                    default:
                        break;
                }
            }

            @Override
            public void onHideMoreMenu() {
            }
        });
        // Without room info the method stops here. anchor_id and room_id stay unset, and quick
        // replies are not set up for either role.
        if (LiveConstants.liveListInfo == null) {
            return;
        }
        if (!LiveConstants.isHost) {
            // Viewers take the anchor and room from the shared room info before the activity query
            // and right drawer use them.
            anchor_id = LiveConstants.liveListInfo.anchor;
            room_id = LiveConstants.liveListInfo.room_id;
            queryLiveActivity();
            // Quick replies come from config only when the whole chain is present. Otherwise
            // viewers get no quick-reply setup.
            if (sysParamBean != null
                    && sysParamBean.config != null
                    && sysParamBean.config.quick_reply != null) {
                initQuickHi(sysParamBean.config.quick_reply.getTop());
            }
            initRightDrawer();
        } else {
            // The host always initialises quick replies, with no reply list.
            initQuickHi(null);
        }
    }

    public static ArrayList<LiveOnlineMemberEntity> liveOnlineMemberEntities;

    private String anchor_head;                                                    //主播头像

    private String anchor_name;                                                    //主播昵称

    public DrawerLayout drawer_layout;

    public ImageView img_pking;

    public TextView img_punishing_stop;

    private boolean isAnchorExit;

    private boolean isDrawerOpen;

    private boolean isJumpOtherAnchor;

    private String jumpAnchorId;

    public RelativeLayout layout_pk_status;

    private ClearScreenHelper mClearScreenHelper;

    private LiveDrawerAdapter mDrawerAdapter;

    public RecyclerView recycle_view_drawer;

    public TextView tv_punishing;

    public TextView txt_pk_time;

    private void setLetterRed() {
        // Shows "99+" above 99 and the count itself from 1 to 99, so 150 gives "99+" and 7 gives
        // "7". Zero or negative gives "0".
        if (LiveConstants.live_msg_unread_num > 0) {
            if (LiveConstants.live_msg_unread_num > 99) {
                bottom_menu.setRedCount("99+");
            } else {
                bottom_menu.setRedCount("" + LiveConstants.live_msg_unread_num);
            }
        } else {
            bottom_menu.setRedCount("0");
        }
    }

    @Override
    protected void lazyFetchData() {
        // All steps share one try block. A failure in any step skips the rest, including the join
        // report, and is only logged.
        try {
            // The callback is registered first so messages arriving during the rest of setup reach
            // this fragment.
            ZegoMessage.getInstance().setZegoMsgRecvCallback(this);
            // A fresh LiveMemberJoin drops member state left from an earlier room, such as is_say
            // and the link switch.
            LiveConstants.liveMemberJoin = new LiveMemberJoin();
            layout_link_ok.setVisibility(View.GONE);
            this.isShowLinkReq = false;
            bottom_menu.isShowLinkReq(this.isShowLinkReq);
            txt_link_time.setVisibility(View.GONE);
            txt_link_time_other.setVisibility(View.GONE);
            iv_mai_view.setVisibility(View.GONE);
            // The host takes its identity from the session and sets no room_id; a viewer reads it
            // from liveListInfo.
            if (LiveConstants.isHost) {
                anchor_id = UserSession.getUserid();
                anchor_head = UserSession.getSelfHeadpho();
                anchor_name = UserSession.getNickname();
            } else {
                anchor_id = LiveConstants.liveListInfo.anchor;
                anchor_name = LiveConstants.liveListInfo.nick_name;
                room_id = LiveConstants.liveListInfo.room_id;
                anchor_head = LiveConstants.liveListInfo.header;
                ((ZegoLiveActivity) getActivity()).setSwitchHostSlideCallback(this);//切换直播间监听
            }

            initGift(); //加载礼物控件
            loadGiftData();// 获取礼物数据
            // These lists are static, so they are created once and any existing entries are kept
            // across fragment instances.
            if (chatMessages == null) {
                chatMessages = new ArrayList<>();
            }
            if (liveOnlineMemberEntities == null) {
                liveOnlineMemberEntities = new ArrayList<>();
            }
            KLog.i(TAG, "lazyFetchData liveOnlineMemberEntities = " + liveOnlineMemberEntities);
            if (LiveConstants.isHost) {
                LiveUtils.showHeadIcon(UserSession.getSelfHeadpho(), img_host_head_icon, UserSession.getUserSex());
                if (!StringUtil.isEmpty(UserSession.getNickname())) {
                    txt_host_nickname.setText(UserSession.getNickname());
                } else {
                    txt_host_nickname.setText(UserSession.getUserName());
                }
            } else {
                if (!StringUtil.isEmpty(LiveConstants.liveListInfo.nick_name)) {
                    txt_host_nickname.setText(LiveConstants.liveListInfo.nick_name);
                } else {
                    txt_host_nickname.setText(LiveConstants.liveListInfo.usernum);
                }
                LiveUtils.showHeadIconWithCache(LiveConstants.liveListInfo.header,
                        img_host_head_icon, LiveConstants.liveListInfo.sex);
            }

            int live_msg_unread_num = LiveConstants.live_msg_unread_num;
            //信封动画
            initEnvelopesAnim();

            if (iv_svg != null) {
                // Keeps the animation view above its siblings.
                iv_svg.bringToFront();
            }
            updateRoomData();

            // The host can never open the room drawer.
            if (LiveConstants.isHost) {
                if (drawer_layout != null)
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
            reportJoinRoom(LiveConstants.liveListInfo.anchor, ((ZegoLiveActivity) getActivity()).mRoomID,
                    ((ZegoLiveActivity) getActivity()).mPublishStreamID,
                    false);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "lazyFetchData Exception  = " + e.toString());
        }
    }

    private void initRightDrawer() {
        // Without the drawer list nothing here is set up, including the drawer listener and item
        // clicks.
        if (recycle_view_drawer == null) {
            return;
        }

        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        recycle_view_drawer.setLayoutManager(new LinearLayoutManager(mContext, 1, false));

        mDrawerAdapter = new LiveDrawerAdapter(R.layout.item_live_normal_list_drawer, mDrawerData);
        recycle_view_drawer.setAdapter(mDrawerAdapter);
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_live_right_drawer, drawer_layout, false);
        mDrawerAdapter.addFooterView(footerView);

        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                isDrawerOpen = true;
                forbidSwitchRoom(isDrawerOpen);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                isDrawerOpen = false;
                // While linkMemberType is 1, room switching stays forbidden after the drawer
                // closes, so a linked session cannot be left by sliding.
                if (linkMemberType != 1) {
                    forbidSwitchRoom(isDrawerOpen);
                }
                if (null != mContext) {
                    ZegoLiveActivity zegoLiveActivity = (ZegoLiveActivity) mContext;
                    // An item tap only records the target and closes the drawer; the jump runs
                    // here, after the close. The flag and id are reset first so a later plain
                    // close does not jump again, and sliding is re-enabled because a jump is only
                    // queued when linkMemberType is not 1.
                    if (isJumpOtherAnchor) {
                        zegoLiveActivity.toOtherSideAnchor(jumpAnchorId);
                        jumpAnchorId = "";
                        isJumpOtherAnchor = false;
                        forbidSwitchRoom(false);
                    }
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        mDrawerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (linkMemberType != 1) {
                    // An empty or null list is checked before get(position) is called.
                    if (mDrawerData == null || mDrawerData.size() == 0) {
                        return;
                    }
                    LiveListInfo liveListInfo = mDrawerData.get(position);
                    if (null != mContext) {
                        isJumpOtherAnchor = true;
                        jumpAnchorId = liveListInfo.anchor;
                        drawer_layout.closeDrawer(Gravity.RIGHT);

                    }
                } else {
                    ToastUtil.showShortToastCenter("连麦中无法切换直播间");
                }
            }
        });
    }

    //初始化打个招呼列表
    private void initQuickHi(List<String> quickHiData) {
        // With a null or empty list both panels are hidden and isQuickHi and the slide lock are
        // left as they were.
        if (quickHiData == null || quickHiData.size() == 0) {
            ll_more_hi.setVisibility(View.GONE);
            ll_say_hi.setVisibility(View.GONE);
            return;
        }

        ll_more_hi.setVisibility(View.VISIBLE);
        // Old items are cleared so calling this again does not add duplicates.
        ll_quick_hi_content.removeAllViews();

        for (int i = 0; i < quickHiData.size(); i++) {
            String content = quickHiData.get(i);
            TextView textView = (TextView) View.inflate(mContext, R.layout.item_quick_hi, null);
            textView.setText(content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DimenUtil.dp2px(mContext, 5.0F);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An is_say value of "2" stops the send before the throttle check, so a muted
                    // tap does not use up the window.
                    if (LiveConstants.liveMemberJoin != null && LiveConstants.liveMemberJoin.getIs_say() != null && LiveConstants.liveMemberJoin.getIs_say().equals("2")) {
                        ToastUtil.showShortToastCenter("你已被禁言,禁言期间无法发送消息");
                        return;
                    }
                    long currentTime = System.currentTimeMillis();
                    // One 5000 ms window is shared by every quick-hi item. Sent at t=0, a tap at
                    // 4999 ms is refused and one at 5000 ms goes through.
                    if (currentTime - lastClickTime < 5000L) {
                        ToastUtil.showShortToastCenter("休息一下吧~");
                        return;
                    }

                    ZegoMessage.getInstance().sendCommonMsgNoCheck(content, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, 4096);
                    toggleQuickHi(false);
                    // The time is stored only after a real send, so refused or muted taps never
                    // restart the window.
                    lastClickTime = currentTime;
                }
            });

            ll_quick_hi_content.addView(textView, params);
        }

        // When the user has turned quick-hi off, both panels are pushed off screen (60 dp right,
        // 245 dp left) instead of being hidden, so they can be shown again by translation.
        if (UserSession.isCloseQuickHi()) {//判断用户是否关闭快速打招呼
            isQuickHi = false;
            ll_more_hi.setTranslationX(DimenUtil.dp2px(mContext, 60.0F));
            ll_say_hi.setTranslationX(-DimenUtil.dp2px(mContext, 245.0F));
        } else {
            isQuickHi = true;
            ll_more_hi.setTranslationX(0);
            ll_say_hi.setTranslationX(0);
        }

        // Sliding on the root view is disabled only while the quick-hi panels are shown.
        forbidSlide(isQuickHi);

    }

    //重置pk状态下的布局位置
    void resetPkStatePosition() {
        // The casts expect a RelativeLayout parent; any failure is only logged.
        try {
            if (null != user_approach_view) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) user_approach_view.getLayoutParams();
                // In PK the entry view sits lower (438 dp against 380 dp) and the quick-hi panel
                // higher (168 dp against 260 dp bottom margin).
                int topMargin = isPkRoomFragment ? DisplayUtil.dip2px(getActivity(), 438) : DisplayUtil.dip2px(getActivity(), 380);
                // The params are reapplied only when the value changes, so repeated calls cost no
                // extra layout.
                if (layoutParams.topMargin != topMargin) {
                    layoutParams.topMargin = topMargin;
                    resetLayoutParams(user_approach_view, layoutParams);
                }
            }
            if (null != ll_more_hi) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_more_hi.getLayoutParams();
                int bottomMargin = isPkRoomFragment ? DisplayUtil.dip2px(getActivity(), 168) : DisplayUtil.dip2px(getActivity(), 260);
                if (layoutParams.bottomMargin != bottomMargin) {
                    layoutParams.bottomMargin = bottomMargin;
                    resetLayoutParams(ll_more_hi, layoutParams);
                }
            }
        } catch (Exception e) {
            KLog.e("resetPkStatePosition,e:" + e.getMessage());
        }
    }

    void initPKTimerView() {
        layout_pk_status = (RelativeLayout) rootLayout.findViewById(R.id.layout_pk_status);
        img_pking = (ImageView) rootLayout.findViewById(R.id.img_pking);
        tv_punishing = (TextView) rootLayout.findViewById(R.id.tv_punishing);
        txt_pk_time = (TextView) rootLayout.findViewById(R.id.txt_pk_time);
        img_punishing_stop = (TextView) rootLayout.findViewById(R.id.img_punishing_stop);
        // Clicks on the punishment stop view go to this fragment's onClick.
        img_punishing_stop.setOnClickListener(this);
        ToolsUtil.getInstance().setTypeface_DINPro_Regular(getContext(), txt_pk_time);
    }

    void setCleanScreen() {
        if (rootView == null) {
            return;
        }
        mClearScreenHelper = new ClearScreenHelper(getActivity(), rootView);
        // These are the views that the clear-screen swipe hides and restores.
        mClearScreenHelper.bind(txt_online_user_num, tv_chat, heartLayout,
                list_message, layout_link_ok, ll_new_message, check_point_view,
                ll_box, layout_host_info_sub, layout_top2,
                list_online_user_top, rl_online_box, marquee_guard, bottom_menu);


        mClearScreenHelper.setIClearEvent(new IClearEvent() {
            @Override
            public void onClearEnd() {
            }

            @Override
            public void onRecovery() {
            }
        });
        // The views listed after the callback are excluded from the tap, so touching the input
        // controls does not close the keyboard or quick-hi.
        rootView.setTouchScreenEvent(new TouchScreenEvent() {
            @Override
            public void onClick(MotionEvent event) {
                //点击在屏幕上的时候 之前键盘如果是打开的	，那么关闭键盘
                if (EmoticonsKeyboardUtils.softKeyboardIsShow(edit_send_text) ||
                (rl_emoticon.getVisibility() == View.VISIBLE
                        && heightDifference > 0)) {
                    // Message 2 is sent when the soft keyboard is up, or when the emoticon panel
                    // is visible with heightDifference above zero.
                    mHandler.sendEmptyMessage(2);
                }
                if (isQuickHi)
                    toggleQuickHi(false);
            }
        }, ll_chat, ll_choose_dan, edit_send_text, txt_send_msg, iv_emoticon,
                rl_emoticon, ll_medal_chat, ll_say_hi, ll_more_hi, labelkeyboard.et_label, labelkeyboard.rl_et_label, labelkeyboard.iv_finish_label);  //点击过滤键盘相关按钮
    }


    //获取软件盘高度
    void getSoftKeyboardHeight() {
        /**
         * 监听软键盘的显示与隐藏
         */
        try {
            screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();   //获取屏幕的高度，虽在Activity中使用但是整个window上面包括状态栏的高度
            SoftKeyBoardListener.setListener(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    // The listener can fire after the activity has started finishing; such calls
                    // are ignored.
                    if (null == getActivity() || getActivity().isFinishing()) return;
                    if (null != iv_emoticon)
                        iv_emoticon.setImageResource(R.drawable.inputting_icon_face);
                    // While typing, the clear-screen views are unbound so a swipe cannot hide
                    // them, and room switching is locked.
                    if (mClearScreenHelper.isBind()) {
                        mClearScreenHelper.unbindAllCell();
                    }

                    isShowLinkReq = false;
                    bottom_menu.isShowLinkReq(isShowLinkReq);
                    adFloatBanner.setVisibility(View.GONE);
                    rl_online_box.setVisibility(View.GONE);
                    forbidSwitchRoom(true);
                    toggleQuickHi(false);
                }

                @Override
                public void keyBoardHide(int height) {
                    // The views are rebound only if they were unbound, so a hide without a
                    // matching show does not bind them twice.
                    if (!mClearScreenHelper.isBind()) {
                        mClearScreenHelper.bind(txt_online_user_num, tv_chat, heartLayout,
                                list_message, layout_link_ok, ll_new_message, check_point_view,
                                ll_box, layout_host_info_sub, layout_top2,
                                list_online_user_top, rl_online_box, marquee_guard, bottom_menu);
                        if (adFloatBanner != null) {
                            // The banner is bound on its own because it can be null. It is shown
                            // again only when neither the send layout nor the emoticon panel is
                            // open.
                            mClearScreenHelper.bind(adFloatBanner);
                            if (sendLayout.getVisibility() != View.VISIBLE && rl_emoticon.getVisibility() != View.VISIBLE) {
                                adFloatBanner.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (!LiveConstants.isHost) {//观众
                        // The online box comes back only for viewers with a count-down of zero or
                        // more, and only if no input panel is open.
                        if (online_count_down >= 0) {
                            if (sendLayout.getVisibility() != View.VISIBLE && rl_emoticon.getVisibility() != View.VISIBLE) {
                                rl_online_box.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // The link-request entry is shown only to a viewer while the anchor has not
                    // left, the send layout is gone, the link switch is "1" and no link is already
                    // showing. Every other case hides it.
                    if (!LiveConstants.isHost && !isAnchorExit) {
                        if (sendLayout.getVisibility() == View.GONE && LiveConstants.liveMemberJoin !=
                                null && LiveConstants.liveMemberJoin.getAnchorLinkSwitch() != null) {
                            if (LiveConstants.liveMemberJoin.getAnchorLinkSwitch().equals("1")) {
                                if (layout_link_ok.getVisibility() == View.GONE) {
                                    isShowLinkReq = true;
                                    bottom_menu.isShowLinkReq(isShowLinkReq);
                                } else {
                                    isShowLinkReq = false;
                                    bottom_menu.isShowLinkReq(isShowLinkReq);
                                }

                            } else {
                                isShowLinkReq = false;
                                bottom_menu.isShowLinkReq(isShowLinkReq);
                            }
                        }
                    }

                    // Switching is unlocked only when not linked and the drawer is closed, because
                    // both of those keep it locked.
                    if (linkMemberType != 1) {
                        if (!isDrawerOpen)
                            forbidSwitchRoom(false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //是否禁用滑动态事件,true为禁用
    private void forbidSlide(boolean isEnable) {
        if (rootView != null) {
            rootView.forbidSlide(isEnable);
        }
    }

    //是否禁用滑动态事件,true为禁用
    private void forbidSwitchRoom(boolean isEnable) {
        BaseSubLiveActivity activity = (BaseSubLiveActivity) getActivity();
        if (activity != null) {
            activity.forbidSlide(isEnable);
        }
    }

    public void initViewGuide() {
        // Any failure while building or showing the guide is dropped so the room keeps working.
        try {
            // The guide attaches to the activity, so nothing is shown while it is missing or
            // finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            NewbieGuide.with(activity)
                    .setLabel(TAG)//设置引导层标示，用于区分不同引导层
                    .setShowCounts(1)//设置引导层显示次数
                    .addGuidePage(GuidePage.newInstance()//添加一页引导页
                            .setEverywhereCancelable(false)
                            .setLayoutRes(R.layout.live_guide, R.id.ll_guide)
                            .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                @Override
                                public void onLayoutInflated(View view, final Controller controller) {
                                    ((LinearLayout) view.findViewById(R.id.ll_guide)).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            controller.remove();
                                        }
                                    });
                                }
                            })
                    )
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                            KLog.i(TAG, "initMaskView  onShowed ");
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            KLog.i(TAG, "initMaskView  onRemoved ");
                        }
                    }).show();
        } catch (Exception e) {
        }
    }

    private List<EmoticonFilter> mFilterList;

    void addEditWatch() {
        edit_send_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no filters registered, typed text is left unchanged.
                if(mFilterList==null){
                    return;
                }
                for(EmoticonFilter filter:mFilterList){
                    filter.filter(edit_send_text,s,start,before,count);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // This only warns with a toast and does not shorten the text. It fires again on
                // every change while the length stays at or above MAX_MESSAGE_LEN.
                if (s.length() >=MAX_MESSAGE_LEN) {
                    ToastUtil.showShortToastCenter("最大消息长度"+MAX_MESSAGE_LEN);
                }
            }
        });
        edit_send_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Send from the keyboard action sends the message. IME_NULL (the Enter key) is
                // consumed without sending, so it neither sends nor inserts a line break.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendClick();
                    return true;
                } else if (actionId == EditorInfo.IME_NULL) {
                    return true;
                }
                return false;
            }
        });
    }

    public void setPkFollowInfoForAnchor(final AnchorLinkMsgEntity anchorLinkMsgEntity) {
        if (anchorLinkMsgEntity == null) {
            return;
        }
        // Everything below assumes the host is a ZegoLiveActivity. A failure is written to the log
        // file and the PK header is left as it was.
        try {
            LiveUtils.showHeadIcon(anchorLinkMsgEntity.getHeadpho(), ((ZegoLiveActivity) getActivity()).img_pk_follow_head);
            ((ZegoLiveActivity) getActivity()).img_pk_follow_nickname.setText(anchorLinkMsgEntity.getNickname());
            // The other PK anchor is whichever side is not the current user. If this user sent the
            // invite it is the invitee, otherwise it is the inviter.
            String whoIsHost = anchorLinkMsgEntity.getInvite().equals(UserSession.getUserid()) ? anchorLinkMsgEntity.getBeInvite() : anchorLinkMsgEntity.getInvite();
            getFollowStatus(whoIsHost);
            ((ZegoLiveActivity) getActivity()).iv_pk_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same choice is made again at click time from the captured entity, so the
                    // follow target matches the one whose status was fetched.
                    if (anchorLinkMsgEntity.getInvite().equals(UserSession.getUserid())) {
                        followPkOtherHost(anchorLinkMsgEntity.getBeInvite());
                    } else {
                        followPkOtherHost(anchorLinkMsgEntity.getInvite());
                    }
                }
            });
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD(TAG, "设置对方主播信息报错setPkFollowInfoForAnchor____" + e.getMessage());
        }

    }

    public void setPkFollowInfoForAudience(LiveMemberJoin liveMemberJoin) {
        if (liveMemberJoin == null) {
            return;
        }

        // getLinkUser() must not be null here. showLinkInfoAfterJoin checks it before calling.
        WriteLogFileUtil.writeFileToSD(TAG, "setPkFollowInfoForAudience nickname = " + liveMemberJoin.getLinkUser().getNickname() + " userId= " + liveMemberJoin.getLinkUser().getUserid());
        final String userId = liveMemberJoin.getLinkUser().getUserid();
        // The other anchor's id is stored globally before the views are filled in, and the
        // captured userId keeps the click bound to this anchor.
        LiveConstants.OTHER_SIDE_ANCHOR_ID = userId;
        ((ZegoLiveActivity) getActivity()).setPkOtherSlideView(true);
        LiveUtils.showHeadIcon(liveMemberJoin.getLinkUser().getHeadpho(), ((ZegoLiveActivity) getActivity()).img_pk_follow_head);
        ((ZegoLiveActivity) getActivity()).img_pk_follow_nickname.setText(liveMemberJoin.getLinkUser().getNickname());
        ((ZegoLiveActivity) getActivity()).iv_pk_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followPkOtherHost(userId);
            }
        });
        getFollowStatus(userId);


    }

    public void setPkFollowInfoForHadJoinRoomAudience(LiveCheckUserInfoEntity.DataBean infoEntity) {
        if (infoEntity == null) {
            return;
        }

        WriteLogFileUtil.writeFileToSD(TAG, "setPkFollowInfoForHadJoinRoomAudience nickname = " + infoEntity.getNickname() + " userId= " + infoEntity.getUserid());
        final String userId = infoEntity.getUserid();
        LiveConstants.OTHER_SIDE_ANCHOR_ID = userId;
        LiveUtils.showHeadIcon(infoEntity.getHeadpho(), ((ZegoLiveActivity) getActivity()).img_pk_follow_head);
        // An empty nickname clears the text so the previous anchor's name does not remain.
        if (!StringUtil.isEmpty(infoEntity.getNickname()))
            ((ZegoLiveActivity) getActivity()).img_pk_follow_nickname.setText(infoEntity.getNickname());
        else
            ((ZegoLiveActivity) getActivity()).img_pk_follow_nickname.setText("");
        // is_follow of 1 hides the follow button. It is never shown again here, so a later room
        // must restore it itself.
        if (1 != infoEntity.getIs_follow()) {
            ((ZegoLiveActivity) getActivity()).iv_pk_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followPkOtherHost(userId);
                }
            });
        } else {
            ((ZegoLiveActivity) getActivity()).iv_pk_follow.setVisibility(View.GONE);
        }


    }


    public void audienceUpdateLinkLayoutInfo(boolean isShow) {
        if (isShow) {
            // Room switching stays disabled while this viewer is linked.
            forbidSwitchRoom(true);
            layout_link_ok.setVisibility(View.VISIBLE);
            // The linked viewer sees txt_link_time and the end button. Onlookers use
            // txt_link_time_other with the end button hidden.
            txt_link_time.setVisibility(View.VISIBLE);
            btn_link_end.setVisibility(View.VISIBLE);

            setLinkBackground(LiveConstants.liveListInfo.header);
            LiveUtils.showHeadIcon(LiveConstants.liveListInfo.header, img_headpho);
            remain_link_time = LiveConstants.liveMemberJoin.getLinkTime();
            // A link time of zero or less falls back to 600 seconds. The value is in seconds and
            // ms2MS takes milliseconds, so 600 becomes 600000.
            if (remain_link_time <= 0) {
                remain_link_time = 600;
            }
            txt_link_time.setText(StringUtil.ms2MS(remain_link_time * 1000));
            if (!StringUtil.isEmpty(LiveConstants.liveListInfo.nick_name)) {
                txt_link_nickname.setText(LiveConstants.liveListInfo.nick_name);
            } else {
                txt_link_nickname.setText(LiveConstants.liveListInfo.usernum);
            }

            startLinkTimer();
            // false hides the link request entry while a link is active. hideLinkInfo sets it back
            // to true.
            isShowLinkReq = false;
            bottom_menu.isShowLinkReq(isShowLinkReq);
        } else {
            layout_link_ok.setVisibility(View.VISIBLE);
        }
    }

    public void showLinkInfoAfterJoin(LiveMemberJoin liveMemberJoin) {
        KLog.i(TAG, "showLinkInfoAfterJoin");
        if (liveMemberJoin == null)
            return;
        // Status "1" sets up the PK layout between anchors and "2" shows a member linked with this
        // anchor. Any other status only resets the PK layout. getStatus() must not be null here.
        if (liveMemberJoin.getStatus().equals("1")) {
            ((ZegoLiveActivity) getActivity()).afterJoinMemberStreamUpdate(liveMemberJoin);
            if(liveMemberJoin.getLinkUser()!=null){
                setPkFollowInfoForAudience(liveMemberJoin);
            }
            autoAdaptationPk(true);
        } else if (liveMemberJoin.getStatus().equals("2")) {
            btn_link_end.setVisibility(View.GONE);
            txt_link_time_other.setVisibility(View.VISIBLE);
            remain_link_time = liveMemberJoin.getLinkTime();
            if (remain_link_time <= 0) {
                remain_link_time = 600;
            }

            txt_link_time_other.setText(StringUtil.ms2MS(remain_link_time * 1000));
            startLinkTimer();
            isShowLinkReq = false;
            bottom_menu.isShowLinkReq(isShowLinkReq);
            layout_link_ok.setVisibility(View.VISIBLE);
            iv_mai_view.setVisibility(View.VISIBLE);
            ((AnimationDrawable) iv_mai_view.getBackground()).start();
            if (liveMemberJoin.getLinkUser() != null) {
                LiveUtils.showHeadIcon(liveMemberJoin.getLinkUser().getHeadpho(), img_headpho);
                setLinkBackground(liveMemberJoin.getLinkUser().getHeadpho());
                if (!StringUtil.isEmpty(liveMemberJoin.getLinkUser().getNickname())) {
                    txt_link_nickname.setText(liveMemberJoin.getLinkUser().getNickname());
                } else {
                    txt_link_nickname.setText(liveMemberJoin.getLinkUser().getUsernum());
                }
            }
            // The banner position depends on whether the link layout is visible, so it is
            // reapplied after every change.
            dealBannerGravity();
            autoAdaptationPk(false);
        }else{
            autoAdaptationPk(false);
        }
    }

    public void hideLinkInfo() {
        layout_link_ok.setVisibility(View.GONE);
        isShowLinkReq = true;
        bottom_menu.isShowLinkReq(isShowLinkReq);
        txt_link_time.setVisibility(View.GONE);
        txt_link_time_other.setVisibility(View.GONE);
        // The type is checked before stopping, because the background may not be an animation once
        // the link has ended.
        if (iv_mai_view.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) iv_mai_view.getBackground()).stop();
        }
        iv_mai_view.setVisibility(View.GONE);

        // The countdown stops together with the layout, so no tick updates hidden views.
        stopLinkTimer();
        dealBannerGravity();
    }

    //根据连麦成员信息更新连麦布局
    public void noticeMemberUpdateLinkInfo(LinkMemberInfo linkMemberInfo) {
        // Without a user id nothing changes, so a partial notice leaves the current layout as it
        // is.
        if (linkMemberInfo != null && !TextUtils.isEmpty(linkMemberInfo.getUserId())) {
            btn_link_end.setVisibility(View.GONE);
            txt_link_time_other.setVisibility(View.VISIBLE);
            remain_link_time = linkMemberInfo.getLinkTime();
            if (remain_link_time <= 0) {
                remain_link_time = 600;
            }
            txt_link_time_other.setText(StringUtil.ms2MS(remain_link_time * 1000));
            startLinkTimer();
            layout_link_ok.setVisibility(View.VISIBLE);
            isShowLinkReq = false;
            bottom_menu.isShowLinkReq(isShowLinkReq);
            iv_mai_view.setVisibility(View.VISIBLE);
            if (iv_mai_view.getBackground() instanceof AnimationDrawable) {
                ((AnimationDrawable) iv_mai_view.getBackground()).start();
            }
            setLinkBackground(linkMemberInfo.getHeadurl());

            LiveUtils.showHeadIcon(linkMemberInfo.getHeadurl(), img_headpho);
            if (!StringUtil.isEmpty(linkMemberInfo.getNickname())) {
                txt_link_nickname.setText(linkMemberInfo.getNickname());
            } else {
                txt_link_nickname.setText(linkMemberInfo.getUserNum());
            }


            dealBannerGravity();
        }
    }


    public void anchorUpdateLinkLayoutInfo(boolean isShow, final String mUserId) {
        if (isShow) {

            layout_link_ok.setVisibility(View.VISIBLE);
            // The anchor takes the link duration from its own room info, with the same 600-second
            // fallback.
            remain_link_time = LiveConstants.anchorCreateRoomInfo.getLinkTime();
            if (remain_link_time <= 0) {
                remain_link_time = 600;
            }
            txt_link_time.setVisibility(View.VISIBLE);
            txt_link_time.setText(StringUtil.ms2MS(remain_link_time * 1000));
            startLinkTimer();
            try {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = mUserId;
                // Only friendliness is requested; photo, trend, honor and gift headers are
                // skipped.
                param.getfriendly = "Y";
                param.getphotoheader = "N";
                param.gettrendheader = "N";
                param.gethonorheader = "N";
                param.getgiftheader = "N";
                UserService userService = new UserService();
                userService.getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
                    @Override
                    public void onSuccess(OtherUserInfoReqParam data) {
                        // The reply can arrive after the activity has closed, so it must be
                        // checked before touching views or casting getActivity().
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (data != null) {
                            LiveUtils.showHeadIcon(data.smallheadpho, img_headpho);
                            if (StringUtil.isEmpty(data.nickname)) {
                                txt_link_nickname.setText(data.usernum);
                            } else {
                                txt_link_nickname.setText(data.nickname);
                            }
                            LinkMemberInfo anchorLinkMemberInfo = new LinkMemberInfo();
                            anchorLinkMemberInfo.setHeadurl(data.smallheadpho);
                            anchorLinkMemberInfo.setNickname(data.nickname);
                            // The stream id comes from the activity, so the receiving side can
                            // match this member to the stream it plays.
                            anchorLinkMemberInfo.setStreamid(((ZegoLiveActivity) getActivity()).anchor_rev_link_stream_id);
                            anchorLinkMemberInfo.setUserId(data.userid);
                            anchorLinkMemberInfo.setUserNum(data.usernum);
                            // The remaining seconds travel with the broadcast, so a receiver in
                            // noticeMemberUpdateLinkInfo starts its countdown from this value. It
                            // falls back to 600 only when the value is not positive. Send results
                            // are ignored.
                            anchorLinkMemberInfo.setLinkTime(remain_link_time);
                            setLinkBackground(data.smallheadpho);
                            ZegoMessage.getInstance().sendLinkMemberInfoGroupMsg(10002,
                                    anchorLinkMemberInfo, new LiveMsgCallback<LinkMemberInfo>() {

                                        @Override
                                        public void onSuccess(LinkMemberInfo attachment) {
                                        }

                                        @Override
                                        public void onError(String tag, int errorCode, String error) {

                                        }
                                    });

                        }
                    }

                    @Override
                    public void onFail(int errorNum, String msgError) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // A failed lookup leaves the default avatar and name, and only a non-empty
                        // message is shown to the user.
                        KLog.d(msgError + " userId = " + mUserId);
                        if (!TextUtils.isEmpty(msgError)) {
                            ToastUtil.showShortToastCenter(msgError);
                        }

                    }
                });
            } catch (Exception e) {
                // An exception while building the request leaves the countdown running with no
                // member info shown.
                e.printStackTrace();
                KLog.i(TAG, "getLiveOnlineUserInfo exception = " + e.toString());
            }
        } else {
            layout_link_ok.setVisibility(View.VISIBLE);

        }
    }

    private AlphaAnimation showEnvelopesAnim;

    private AlphaAnimation goneEnvelopesAnim;

    private void initEnvelopesAnim() {
        // Both fades last 300 ms and keep their end alpha. The show fade does not change
        // visibility, so the caller must make rl_rob_envelopes visible first.
        showEnvelopesAnim = new AlphaAnimation(0, 1);
        showEnvelopesAnim.setDuration(300);
        showEnvelopesAnim.setFillAfter(true);
        showEnvelopesAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        goneEnvelopesAnim = new AlphaAnimation(1, 0);
        goneEnvelopesAnim.setDuration(300);
        goneEnvelopesAnim.setFillAfter(true);
        goneEnvelopesAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Fill-after alone leaves a transparent view that still takes space and touches,
                // so it is set to GONE when the fade ends.
                rl_rob_envelopes.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public static long pkId = 0;            //用于判断是否是pk房间

    String sendContent;

    private List<OnlineBoxContentEntity> online_chest_content; // 在线宝箱内容

    private String total_online_member;                                            //总在线人数

    //点击事件
    @Override
    public void onClick(View view) {
       // Starts at -1 so the catch log shows -1 when getId was never reached.
       int id = -1;
        try {
            KLog.i(TAG, "onClick");
            id = view.getId();
            // Click ids are written to the SD log only on the host side.
            if (LiveConstants.isHost){
                WriteLogFileUtil.writeMessageLogToSD(TAG,"onClick id = " + id);
            }
            if (id == R.id.tv_chat) {
                showSoftEdit();
            } else if (id == R.id.txt_send_msg) {
                sendChatMessage();
            } else if (id == R.id.activity_main) {
                KLog.i(TAG, "id == R.id.activity_main");
                // Tapping the background resets the input layout.
                sendLayout.reset(true);
            } else if (id == R.id.img_live_exit) {
                exitLiveRoom();
            } else if (id == R.id.iv_follow) {
                followFriend(LiveConstants.liveListInfo.anchor, true);
            } else if (id == R.id.rl_online_box) {
                // The online box opens only after join data for this viewer exists.
                if (LiveConstants.liveMemberJoin != null) {
                    onLiveBoxDialog = LiveUtils.onLineBoxDialog(getActivity().getSupportFragmentManager(), online_chest_id + "", online_chest_content, online_count_down);
                }
            } else if (id == R.id.rl_guard) {
                showGuardDialog();
            } else if (id == R.id.rl_anchor_rank) {
                showRankDialog(true);
            } else if (id == R.id.rl_anchor_hour) {
                showHourDialog();
            } else if (id == R.id.layout_wishlist_marquee) {
                LiveUtils.showWishListViewerDialog(activity.getSupportFragmentManager(), anchor_id, anchor_name, room_id);
            }else if (id == R.id.tv_understand_medal) {
                UserIntentManager.navToFansMedal(mContext);
            }else if (id == R.id.ll_anchor_medal) {
                //点击弹起键盘
                if (ll_medal_chat.getVisibility() == View.VISIBLE){
                    ll_medal_chat.setVisibility(View.GONE);
                    iv_medal_arrow.setImageResource(R.drawable.right_arrow);
                    sendLayout.popKeyboard();
                }else{
                    sendLayout.reset(false);
                    adFloatBanner.setVisibility(View.GONE);
                    iv_medal_arrow.setImageResource(R.drawable.bottom_arrow);
                }

            } else if (id == R.id.txt_online_user_num) {
                showRankAndUserDialog();
            }
            else if (id == R.id.img_host_head_icon) {
                viewerWatchHostDialog();
            }
            //点击头像时获取主播信息
            else if (id == R.id.layout_host_info_sub) {
                viewerWatchHostDialog();
            } else if (id == R.id.include) {
                ((ZegoLiveActivity) getActivity()).checkPerssionRequestJoinLive();
            } else if (id == R.id.btn_link_end) {
                activeEndLink();
            } else if (id == R.id.img_punishing_stop) {
                cancelPublishDialog();
            } else if (id == R.id.rl_rob_envelopes) {
                showOpenEnvelopesDialog();
            } else if (id == R.id.ll_dan_normal) {
                toggleDanMu(true);
            } else if (id == R.id.ll_dan_dazzle) {
                // Level is parsed as an int. A non-numeric level throws, and the catch at the end
                // of onClick handles it. Levels below 23 without a guard only get the tip.
                if (Integer.parseInt(UserSession.getLevel()) < 23 && !isGuard()) {
                    showCenterTipsDialog("用户等级达到23级或开通白银/黄金守护即可开启炫彩弹幕功能");
                } else {
                    toggleDanMu(false);
                }
            } else if (id == R.id.ll_choose_dan) {

            }else if (id == R.id.iv_emoticon) {
                //显示表情
                if (rl_emoticon.getVisibility() == View.VISIBLE){
                    rl_emoticon.setVisibility(View.GONE);
                    EmoticonsKeyboardUtils.openSoftKeyboard(edit_send_text);
                    forbidSlide(false);
                    iv_emoticon.setImageResource(R.drawable.inputting_icon_face);

                }else{
                    rl_emoticon.setVisibility(View.VISIBLE);
                    EmoticonsKeyboardUtils.closeSoftKeyboard(edit_send_text);
                    forbidSlide(true);
                    iv_emoticon.setImageResource(R.drawable.inputting_icon_keyboard);
                }

            }else if (id==R.id.ll_new_message){
                // Jumps to the last message at offset 0, then hides the new-message hint.
                if (liveLayoutManager != null && chatMsgListAdapter != null) {
                    liveLayoutManager.scrollToPositionWithOffset(chatMsgListAdapter.getItemCount() - 1, 0);
                }
                ll_new_message.setVisibility(View.GONE);

            }else if (id==R.id.ll_more_hi){
                // A non-zero translation means the quick-hi bar is moved out, so this click
                // expands it. Otherwise it collapses.
                if (ll_more_hi.getTranslationX() != 0) {
                    toggleQuickHi(true);
                } else {
                    toggleQuickHi(false);
                }
            }else if (id==R.id.iv_close_quick_hi){
                toggleQuickHi(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "onClick exception = " + e.toString());
            WriteLogFileUtil.writeMessageLogToSD(TAG,"id = " + id + "|onClick exception = " + e.toString());
        }
    }

    /**
     * 快捷打招呼
     *
     * @param isQuickHi
     */
    private void toggleQuickHi(boolean isQuickHi) {
        // Quick hi is for viewers only, so the host never animates or changes the session flag.
        if (LiveConstants.isHost) return;

        // Animations run only on a real state change, which keeps repeated calls from replaying
        // them. The slide lock below is applied every time.
        if (this.isQuickHi != isQuickHi) {
            AnimUtils.toggleQuickHi(mContext, ll_say_hi, isQuickHi);
            AnimUtils.toggleMoreHi(mContext, ll_more_hi, isQuickHi);
            this.isQuickHi = isQuickHi;
        }
        forbidSlide(isQuickHi);
        // The first collapse marks quick hi closed in the session, and later collapses leave it as
        // is.
        if (!isQuickHi && !UserSession.isCloseQuickHi()) {
            UserSession.closeQuickHi();
        }
    }

    /**
     * 断开连麦提示
     */
    void activeEndLink() {
        // The host sees a notice that link gifts are returned, and viewers see a plain
        // confirmation.
        String content = LiveConstants.isHost ? "主播中途结束连麦，连麦礼物会自动返还给用户" : "是否确认结束连麦";
        //断开连麦
        Dialog dialog = new CustomDialogSytle1(getActivity(), R.style.CustomDialog, content,
                new CustomDialogSytle1.OnCloseListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only confirm ends the link. Both buttons dismiss the dialog.
                        if (confirm) {
                            dialog.dismiss();
                            linkNormalEnd();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21");
        dialog.show();
    }

    //邀请连麦
    void auchorInviteLink() {
        // The invite dialog needs the host's room info. Without it, nothing is shown.
        if (LiveConstants.anchorCreateRoomInfo != null) {
            // Passes true only when start_status is "1".
            Dialog dialog = new AnchorInteractiveSetupDialog(getActivity(), R.style.BottomDialogEx, LiveConstants.anchorCreateRoomInfo.getLinkHelpUrl(), "1".equals(((ZegoLiveActivity) activity).start_status));
            dialog.show();
        }
    }

    // 主播 主动   PK 结束
    void stopAuchorLink() {
        long startMillis = System.currentTimeMillis();
        WriteLogFileUtil.writeMessageLogToSD(TAG,"stopAuchorLink");
        // Only runs while a link is held. It ends the PK in the activity first, then reports type
        // 2 to the server.
        if (anchorLinkMsgEntityAccept != null) {
            ((ZegoLiveActivity) getActivity()).endPkReq(anchorLinkMsgEntityAccept,true);
            pk_end_to_server(2);
        }
        // Logs how long the stop took, in milliseconds.
        KLog.i(TAG, "stopAuchorLink dealwith time = " + (System.currentTimeMillis() - startMillis));
        WriteLogFileUtil.writeMessageLogToSD(TAG,"stopAuchorLink dealwith time = " + (System.currentTimeMillis() - startMillis));
    }

    /**
     * Clears the shared pkId before the null check, so it is reset to 0 even when no link entity
     * is passed and no request is made.
     */
    public void pk_end_to_server(AnchorLinkMsgEntity anchorLinkMsgEntityAccept, int typy){
        pkId = 0l;
        if (anchorLinkMsgEntityAccept == null) return;
        LiveForAllHttpApi.getInstance().auchor_pk_end(anchorLinkMsgEntityAccept.getRoom_id(),anchorLinkMsgEntityAccept.getStream_id(),anchorLinkMsgEntityAccept.getTo_room_id(),anchorLinkMsgEntityAccept.getTo_stream_id(),anchorLinkMsgEntityAccept.getBeInvite() ,UserSession.getUserid(),typy,new ReqCallback<String>() {

            @Override
            public void onSuccess(String data) {
                KLog.i(TAG,"auchor_pk_end onSuccess data = " + data);
            }

            @Override
            public void onFail(int error, String message) {
                KLog.i(TAG,"auchor_pk_end onFail error = " + error + "message = " + message);
            }
        });
    }

    /**
     * Sends the end request for the current anchorLinkMsgEntityAccept. Unlike the overload above,
     * it leaves pkId unchanged and ignores any exception. Nothing is sent when no link is held.
     */
    public void pk_end_to_server(int type){
        try {
            if (anchorLinkMsgEntityAccept == null) return;
            LiveForAllHttpApi.getInstance().auchor_pk_end(anchorLinkMsgEntityAccept.getRoom_id(),anchorLinkMsgEntityAccept.getStream_id(),anchorLinkMsgEntityAccept.getTo_room_id(),anchorLinkMsgEntityAccept.getTo_stream_id(),UserSession.getUserid(),anchorLinkMsgEntityAccept.getBeInvite() ,type,new ReqCallback<String>() {

                @Override
                public void onSuccess(String data) {
                    KLog.i(TAG,"auchor_pk_end onSuccess data = " + data);
                }

                @Override
                public void onFail(int error, String message) {
                    KLog.i(TAG,"auchor_pk_end onFail error = " + error + "message = " + message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @desc:向服务器发送连麦检查请求
     */
    void cancelPublisingReq(){
        try {
            String fromRoom_id, fromStream_id,toId;
            if (anchorLinkMsgEntityAccept != null){ //发送连麦进行中的连麦取消
                fromRoom_id =  ((ZegoLiveActivity) mContext).mRoomID;
                fromStream_id = anchorLinkMsgEntityAccept.getStream_id();
                // When this user sent the invite, the target is the invitee; otherwise the target
                // is this user's own id.
                toId = anchorLinkMsgEntityAccept.getInvite().equals(UserSession.getUserid()) ? anchorLinkMsgEntityAccept.getBeInvite() : UserSession.getUserid();
            }else {//发送pre-pk
                fromRoom_id =  ((ZegoLiveActivity) mContext).mRoomID;
                fromStream_id = LiveConstants.liveListInfo.room_id;
                toId = LiveConstants.liveListInfo.anchor;
            }

            // The room id and the stream id are each passed twice, in both the from and the to
            // positions.
            LiveForAllHttpApi.getInstance().auchor_pk_check(fromRoom_id,fromRoom_id,fromStream_id, fromStream_id,
                    toId,1,new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // The activity may be finishing by the time the reply arrives, so no
                            // toast is shown then.
                            if (getActivity() == null || getActivity().isFinishing()) return;
                            ToastUtil.showShortToastCenter("请求已发送");
                        }

                        @Override
                        public void onFail(int error, String message) {
                            if (getActivity() == null || getActivity().isFinishing()) return;
                            KLog.i(TAG,"cancelPublisingReq onFail error =  " + error + " message = " + message);
                            ToastUtil.showShortToastCenter(message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToastCenter("请求异常");
        }

    }

    //直播id设置
    void set_live_id() {
        // Only hides the id for the host. The viewer's visibility is left as set elsewhere.
        if (LiveConstants.isHost) {
            txt_live_id.setVisibility(View.GONE);
        }
    }

    void sendClick() {
        try {
            // When the login check returns true, the handler gets message 2 and nothing is sent.
            // Otherwise the input layout is reset first.
            if (AppUtil.checkUserLoginStatus(getContext(), "livequickmessage")) {
                mHandler.sendEmptyMessage(2);
                return;
            }else{
                sendLayout.reset(true);
            }
            if (!LiveConstants.isHost) {
                // Only viewers can be muted. is_say "2" blocks sending, and the host is never
                // checked.
                if (LiveConstants.liveMemberJoin != null && LiveConstants.liveMemberJoin.getIs_say() != null && LiveConstants.liveMemberJoin.getIs_say().equals("2")) {
                    ToastUtil.showShortToastCenter("你已被禁言,禁言期间无法发送消息");
                    return;
                }
            }

            sendContent = edit_send_text.getText().toString();
            if (!StringUtil.isEmpty(sendContent)) {
                if (rl_emoticon.getVisibility() == View.VISIBLE){
                    rl_emoticon.setVisibility(View.GONE);
                }

                if (isDan) {
                    String levelName;
                    // The danmaku shows the nickname, or the user name when the nickname is empty.
                    if (!TextUtils.isEmpty(UserSession.getNickname())) {
                        levelName = UserSession.getNickname();
                    } else {
                        levelName = UserSession.getUserName();
                    }

                    // The danmaku is added to the local view before the message goes out, so the
                    // sender sees it at once.
                    addRoomDanmaku(danDazzle, UserSession.getUserid(), levelName, sendContent);
                    ZegoMessage.getInstance().sendDanMuMsg(danDazzle, guard_id, first_pay_medal, sendContent, fans_medal_name, fans_medal_level, 4096);
                } else {
                    sendCommonMsg(sendContent, 4096);
                }

                edit_send_text.setText("");
                // Each sent message raises the exit condition, which makes exitLiveRoom offer the
                // follow prompt.
                LiveConstants.audice_exit_room_condition++;
            } else {
                ToastUtil.showShortToastCenter("发送内容不能为空");
                mHandler.sendEmptyMessage(2);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getLiveOnlineUserInfo(final String userId, boolean isOnlineUser) {
        try {
            // Users who are not online get a dialog built from the id alone, with no request.
            // Online users are queried first.
            if (!isOnlineUser) {
                LiveOnlineMemberEntity liveOnlineMemberEntity = new LiveOnlineMemberEntity();
                liveOnlineMemberEntity.setUserId(userId);
                viewOtherPeopleDialog(liveOnlineMemberEntity);
            } else {
                LiveForAllHttpApi.getInstance().queryLiveUserInfo(room_id, anchor_id, userId, new ReqCallback<LiveCheckUserInfoEntity>() {
                    @Override
                    public void onSuccess(LiveCheckUserInfoEntity liveCheckUserInfoEntity) {
                        // Replies that arrive after the activity is gone, or that are null, are
                        // dropped.
                        if (getActivity() == null || getActivity().isFinishing()) return;

                        if (liveCheckUserInfoEntity != null) {
                            setPkFollowInfoForHadJoinRoomAudience(liveCheckUserInfoEntity.getData());
                        }
                    }


                    @Override
                    public void onFail(int error, String message) {
                        KLog.d(message + " userId = " + userId);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "getLiveOnlineUserInfo exception = " + e.toString());
        }
    }

    // 点击退出直播间
    public void exitLiveRoom() {

        try {
            //主播退出
            if (LiveConstants.isHost) {
                // 如果处于连麦中,提示连麦端
                if (pk_time_countdown > 0 || pk_time_punish_countdown > 0) {
                    Dialog hintDialog = new CustomSingleButtonDialog(getActivity(), R.style.BottomDialogEx,
                            "正在进行直播连屏对战，暂时不能退出直播间", "",
                            new CustomSingleButtonDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (null != dialog) {
                                        dialog.dismiss();
                                    }
                                }
                            }).setSubTitleHide(true).setButtonText("我知道啦").setButtonColor("#ff7a21");
                    hintDialog.show();
                } else {
                    hostExitRoomDialog("是否确认结束直播");
                }

            } else {
                // 连麦中先提示结束连麦
                if (linkMemberType == 1) {
                    activeEndLink();
                } else {
                    // 观看时长判断
                    if (System.currentTimeMillis() - LiveConstants.live_join_time >= exit_follow_show) {
                        LiveConstants.audice_exit_room_condition++;
                    }

                    //是否关注判断
                    if (LiveConstants.audice_exit_room_condition > 0 && !is_attention) {
                        if (LiveConstants.liveListInfo != null) {
                            // Without a nickname, the anchor id is shown in its place.
                            if (StringUtil.isEmpty(LiveConstants.liveListInfo.nick_name)) {
                                exitRoomAndFollowHostDialog("关注主播,精彩直播不再错过", LiveConstants.liveListInfo.anchor, LiveConstants.liveListInfo.header);
                            } else {
                                exitRoomAndFollowHostDialog("关注主播,精彩直播不再错过", LiveConstants.liveListInfo.nick_name, LiveConstants.liveListInfo.header);
                            }
                        } else {
                            // Without room info, no follow prompt can be built, so resources are
                            // released directly.
                            releaseRes( true);
                        }
                    } else {
                        // 请求结束本地资源
                        releaseRes( true);
                    }

                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * @desc:在线人数列表可上麦区成员产看详情
     */
    void onLineMemberDialog() {
        try {
            new OnlineMemberListDialog(getActivity(), R.style.BottomDialogEx, ((ZegoLiveActivity) getActivity()).mRoomID, total_online_member).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the Random lazily on first use. nextInt(255) yields 0 to 254, so each channel stays
     * below 255.
     */
    private int randomColor() {
        if (mRandom == null) {
            mRandom = new Random();
        }
        int red = mRandom.nextInt(255);
        int green = mRandom.nextInt(255);
        int blue = mRandom.nextInt(255);
        return Color.rgb(red, green, blue);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing an unprepared danmaku view is skipped.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    @Override
    public void onResume() {
            super.onResume();
            // Hides any open input layout on return and restores the bottom bar.
            if (sendLayout != null && sendLayout.getVisibility()== View.VISIBLE){
                sendLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            }
        // Resumes only a prepared view that was actually paused.
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    private boolean audience_is_housekeeper;//观众是不是管理员

    private GivingGifDialog givingGifDialog;                                    //礼物对话框

    void autoSetViewSize() {
        // 根据屏幕宽度设置
        int iWidth = (int) (DimenUtil.getScreenWidth(mContext) * 0.7);
        ViewGroup.LayoutParams para = list_message.getLayoutParams();
        para.width = iWidth;
        list_message.setLayoutParams(para);

        ViewGroup.LayoutParams para1 = txt_notice_tips.getLayoutParams();
        para1.width = iWidth;
        txt_notice_tips.setLayoutParams(para1);

        // Only the host sets the split line's position here. The argument false selects the non-PK
        // layout.
        if (LiveConstants.isHost) {
            autoAdaptationPk(false);
        }
    }

    public void autoAdaptationPk(boolean is_pk) {
        try {
            // If the line's parent is not a RelativeLayout, this cast throws. The catch below then
            // skips the whole adjustment, including the scroll.
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) simulite_line.getLayoutParams();

            if (is_pk) {
                // The PK layout uses a fixed 417 dp offset, whatever the screen height.
                para.topMargin = DimenUtil.dp2px(mContext, 417);
            } else {
                int height = DimenUtil.getScreenHeight(mContext);
                // Outside PK, the line sits at 62% of the screen height. For example, 1920 px
                // gives a top margin of 1190 px.
                para.topMargin = (int) (height * 0.62);
            }

            simulite_line.setLayoutParams(para);

            // After moving the line, keep the newest chat message in view. Both references are
            // static and may still be null.
            if (liveLayoutManager != null && chatMsgListAdapter != null) {
                liveLayoutManager.scrollToPositionWithOffset(chatMsgListAdapter.getItemCount() - 1, 0);
            }
        } catch (Exception e) {

        }

    }


    void initGift() {
        if (giftsListInfo == null) {
            giftsListInfo = new GiftsListsInfo();
        }
    }

    /**
     * 获取礼物列表默认赋值
     */
    private void loadGiftData() {
        try {
            // 缓存有效则使用缓存
            if (gift_data_ok && LiveUtils.isUserCache("query_gift_time")) {
                setRoomGiftData(GiftsListsInfo.PaseJsonData(LiveUtils.getRoomData(LiveUtils.LIVE_GIFT_JSON)));
                // isShowGift marks a pending request to open the gift dialog once data is ready.
                // It is cleared after showing, so the dialog opens only once per request.
                if (isShowGift) {
                    showGifDialog();
                    isShowGift = false;
                }
                return;
            }
            String api = "0";
            giftsService.getGiftsListByMode(api, AppConstants.GIFTMODE_TYPE_LIVE, anchor_id, new ReqCallback<GiftsListsInfo>() {
                @Override
                public void onSuccess(GiftsListsInfo result) {
                    setRoomGiftData(result);
                    if (isShowGift) {
                        showGifDialog();
                        isShowGift = false;
                    }
                }

                @Override
                public void onFail(int resultCode, String message) {
                    KLog.i(TAG, "getGiftsListByMode onFail  error = " + resultCode + "  message = " + message);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置礼物数据
    private void setRoomGiftData(GiftsListsInfo result) {
        // Results that arrive after the activity is gone, or that are null, are dropped.
        // gift_data_ok then keeps its previous value.
        if (result == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        this.giftsListInfo = result;
        gift_data_ok = true;
        // The bag refresh only runs when update_bag_data was requested and the dialog exists.
        if (update_bag_data && givingGifDialog != null && this.giftsListInfo.allgifts != null) {
            givingGifDialog.updateBagData(this.giftsListInfo.allgifts.get("背包"));
        }

        // The flag is cleared on every accepted result. A pending bag refresh is used up by the
        // next load, even if no dialog was open.
        update_bag_data = false;
    }

    // 判断是否新加的房间
    boolean isNewOnlineHost(String roomId) {
        // This is a linear scan by room_id. An empty list counts every room as new.
        for (int i = 0; i < LiveConstants.allOnlineHostList.size(); i++) {
            if (LiveConstants.allOnlineHostList.get(i).room_id.equals(roomId)) {
                return false;
            }
        }
        return true;
    }

    // 获取滑动列表使用
    public void getHostListToSlide() {

        // Always request the first page. New rooms are merged in by room id, not by page.
        allListReqParam.pagenum = 0;
        LiveForAllHttpApi.getInstance().getLiveHostList("normal", allListReqParam, 2, new ReqCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam result) {
                KLog.i(TAG, "onRefresh getHostListToSlide onSuccess data = " + result.alldataList.size());
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (result != null && result.alldataList != null) {

                    if (result.alldataList.size() != 0) {
                        boolean is_add_host = false;
                        for (int i = 0; i < result.alldataList.size(); i++) {
                            // 只处理type为0的房间
                            if (!StringUtil.isEmpty(result.alldataList.get(i).type) && result.alldataList.get(i).type.equals("0")) {
                                // 添加新主播
                                if (isNewOnlineHost(result.alldataList.get(i).room_id)) {
                                    // Only rooms of type "0" that are not listed yet are appended
                                    // at the end. Existing entries keep their indices, so the
                                    // pager's current position does not shift. The slide list only
                                    // grows here.
                                    LiveConstants.allOnlineHostList.add(LiveConstants.allOnlineHostList.size(), result.alldataList.get(i));
                                    KLog.i(TAG, "getHostListToSlide size = " + LiveConstants.allOnlineHostList.size());
                                    is_add_host = true;
                                }
                            }
                        }

                        // The drawer list is replaced with every returned room, of any type. The
                        // slide list is not.
                        mDrawerData.clear();
                        mDrawerData.addAll(result.alldataList);
                        if (mDrawerAdapter != null)
                            mDrawerAdapter.notifyDataSetChanged();
                        // The pager is rebuilt only when at least one room was appended.
                        if (is_add_host) {
                            ((ZegoLiveActivity) getActivity()).notifyPagerAdapterDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFail(int resultCode, String message) {
                KLog.i(TAG, "getLiveListData onFail error = " + resultCode + "|mesage|" + message);
            }
        });
    }

    /**
     * 更新PK礼物值
     */
    void updatePkGiftValue(ChatEntity.GiftdataBean bean) {
        if (bean == null) {
            return;
        }
        try {
            // Gift value only counts while the server PK status equals PK_ING.
            if (server_pk_status != ((ZegoLiveActivity) getActivity()).PK_ING) {
                return;
            }

            // Zero-price gifts leave the totals unchanged, so the progress is not redrawn.
            if (bean.getGift_price() == 0) {
                return;
            }

            // 增加自己的pk 值
            mine_anchor_pk_total_value += bean.getGift_price();
            // 重新设置
            ((ZegoLiveActivity) getActivity()).setPKProgress(mine_anchor_pk_total_value, other_anchor_pk_total_value, server_pk_status);

        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * 显示礼物动画
     */
    void showGiftAnimal(ChatEntity.GiftdataBean bean, String userName, String userAvatar, boolean isShowLocalGif) {
        if (null == bean) {
            return;
        }

        try {
            GiftBean giftBean = new GiftBean();
            // The gift count becomes the group value, and every entry uses sort number 1.
            giftBean.setGroup(bean.getCount());
            giftBean.setSortNum(1L);
            giftBean.setGiftImage(bean.getGifturl());
            giftBean.setGiftName("赠送主播  " + bean.getName());
            giftBean.setUserName(userName);
            giftBean.setUserAvatar(userAvatar);
            giftRoot.loadGift(giftBean);
            // The gift layer is made visible the first time a gift arrives.
            if (giftRoot.getVisibility() == View.GONE) {
                giftRoot.setVisibility(View.VISIBLE);
            }
            bean.getDesc();
            String svg_url = bean.getSvg_url();
            String userid = bean.getUserid();
            if (!TextUtils.isEmpty(svg_url)) {
                // 非http地址需先解密
                if (!svg_url.startsWith("http")) {
                    svg_url = AesUtils2.decrypt(svg_url, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                }

                // 本地已有该文件则直接播放
                String id = svg_url.substring(svg_url.lastIndexOf("/") + 1);
                if (FileUtil.isFileExists(FileUtil.LIVE_MOUNTS_PATH + id)) {
                    mSvgUtil.startAnimator(userid, svg_url);
                } else {
                    // If the file is not stored locally, the animation is handed to
                    // toMountsService with the url instead of played here.
                    if (!TextUtils.isEmpty(svg_url))
                        toMountsService(userid, svg_url, "2", null);
                }
            } else if (!TextUtils.isEmpty(bean.getAnimaltype()) && !"0".equals(bean.getAnimaltype())) {
                mSvgUtil.startGiftAnimator(userid, bean.getGifturl());
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    void viewerWatchHostDialog() {
        LiveOnlineMemberEntity liveMemberEntity = new LiveOnlineMemberEntity();
        // Viewers see the anchor's card built from the current room info. A host without room info
        // sees a card that carries only their own user id.
        if (LiveConstants.liveListInfo != null) {

            liveMemberEntity.setNickName(LiveConstants.liveListInfo.nick_name);
            liveMemberEntity.setUserId(LiveConstants.liveListInfo.anchor);
            liveMemberEntity.setSex(LiveConstants.liveListInfo.sex);
            liveMemberEntity.setAge(LiveConstants.liveListInfo.age);
            liveMemberEntity.setHeadUrl(LiveConstants.liveListInfo.header);
            liveMemberEntity.setIs_follow(LiveConstants.liveListInfo.isfollow);
            liveMemberEntity.setUsernum(LiveConstants.liveListInfo.usernum);
        } else if (LiveConstants.isHost) {
            liveMemberEntity.userId = UserSession.getUserid();
        }
        viewOtherPeopleDialog(liveMemberEntity);
    }

    void viewOtherPeopleDialog(final LiveOnlineMemberEntity liveOnlineMemberEntity) {
        try {
            new CustomDialogSytle5(getActivity(), R.style.BottomDialogEx, room_id, anchor_id, audience_is_housekeeper, liveOnlineMemberEntity, new CustomDialogSytle5.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, CustomDialogSytle5.ENUM_CLICK_TYPE enumType) {
                    if (enumType.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.REPORT)) {   //举报
                        HomeIntentManager.navToAccusationUser(getActivity(), liveOnlineMemberEntity.getUserId());
                    } else if (enumType.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.FOLLOW)) {   //关注
                        followOtherFriend(liveOnlineMemberEntity, false);
                    } else if (enumType.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.MAIN_PAGE)) {
                        HomeIntentManager.navToOtherUserInfoActivity(getActivity(), liveOnlineMemberEntity.getUserId());
                    } else if (enumType.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.GUARD)) {
                        showGifDialog();
                    } else if (enumType.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.PRIVATE_MSG)) {
                        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                        otherUserInfoReqParam.userid = liveOnlineMemberEntity.getUserId();
                        ConversionBean chatEntity = new ConversionBean();
                        chatEntity.setUser_nickname(otherUserInfoReqParam.nickname);
                        chatEntity.setUser_id(otherUserInfoReqParam.userid);
                        LiveSendPrivateMsgDialog.getInstance(getActivity(), R.style.BottomDialogEx, chatEntity).show();
                    } else if (enumType.equals(CustomDialogSytle5.ENUM_CLICK_TYPE.AITE)) {
                        String nameStr = liveOnlineMemberEntity.getNickName();
                        if (TextUtils.isEmpty(nameStr)) {
                            // The mention falls back to usernum when the nickname is empty.
                            nameStr = liveOnlineMemberEntity.getUsernum();
                        }
                        // The trailing space keeps the mention apart from the text typed after it.
                        String nameString = "@" + nameStr + " ";
                        ZegoMessage.getInstance().setAiTeContent(nameString);
                        edit_send_text.setText(nameString);
                        // 光标位置
                        edit_send_text.setSelection(nameString.length());
                        // 打开键盘
                        showSoftEdit();

                        // Other open dialogs are told to close through the event bus.
                        EventBus.getDefault().post(new CloseDialogEvent(1));
                    }
                    // The dialog closes after every click type, including unhandled ones.
                    if (dialog != null)
                        dialog.dismiss();

                }

                /**
                 * 管理状态点击事件
                 */
                @Override
                public void onManager(Dialog dialog, String staus) {

                    if (null == activity || activity.isFinishing())
                        return;

                    // A host tapping their own card opens the admin list with "blind" set to
                    // false. Any other user goes to the manager dialog.
                    if (LiveConstants.isHost && UserSession.getUserid().equals(liveOnlineMemberEntity.getUserId())) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("blind", false);
                        Intent intent = new Intent(getContext(), AdminNameListActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else {
                        String nameStr = liveOnlineMemberEntity.getNickName();
                        if (TextUtils.isEmpty(nameStr)) {
                            nameStr = liveOnlineMemberEntity.getUsernum();
                        }
                        hostManagerdialog(liveOnlineMemberEntity.getUserId(), nameStr, staus);
                    }

                    if (dialog != null)
                        dialog.dismiss();
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private int mine_anchor_pk_total_value, other_anchor_pk_total_value;

    private void showSoftEdit() {
        // Focus is requested first, because the input method only opens for a focused view.
        edit_send_text.requestFocus();

        // showSoftInput
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit_send_text, 0);

        sendLayout.setVisibility(View.VISIBLE);
    }


    //
    // 开始发送消息
    //
    private void sendChatMessage() {
        sendClick();
    }

    void sendMsgDialog() {
        try {
            // The send dialog is created once and reused on later calls.
            if (sendMsgDialog == null) {
                sendMsgDialog = new SendMsgDialog(getActivity(), R.style.BeautyDialogStyle);
            }
            sendMsgDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void shareDialog() {
        try {
            // Sharing needs shareInfo. Without it, only a toast is shown.
            if (shareInfo != null) {
                final ShareBottomDialog shareBottomDialog = new ShareBottomDialog(getContext(), shareInfo, new LiveShareCallback() {
                    @Override
                    public void onSuccess() {
                        // 分享完成
                        sendCommonMsg("分享了直播间", 4105);
                    }
                });

                shareBottomDialog.setSharescene(StatisticsUtil.getInstance()
                        .getScene());
                shareBottomDialog.show(getFragmentManager());
            } else {
                ToastUtil.showShortToastCenter("未获取到分享数据");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 主播的行为
    void hostExitRoomDialog(String content) {
        new CustomDialogSytle1(getActivity(), R.style.CustomDialog, content
                , new CustomDialogSytle1.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // 退出处理
                    dialog.dismiss();
                    // isAnchorExit is set before releaseRes runs.
                    isAnchorExit = true;
                    // The label is saved to the list only when its show flag is "1". The last
                    // label is saved every time, even when it is null.
                    if (liveLabelHostBean != null && liveLabelHostBean.getIsShow().equals("1")) {
                        ToolsUtil.getInstance().saveLiveLabel(liveLabelHostBean);
                    }
                    ToolsUtil.getInstance().saveLiveLastLabel(liveLabelHostBean);
                    releaseRes(true);
                } else {
                    dialog.dismiss();
                }
            }
        }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").show();
    }

    void hostRemoveMemberDialog(String content) {
        new CustomDialogSytle2(getActivity(), R.style.CustomDialog, content
                , new CustomDialogSytle2.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // 退出处理
                    dialog.dismiss();
                    releaseRes(true);
                } else {
                    dialog.dismiss();
                }
            }
        }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").show();
    }

    // 观众退出 如果没关注 就弹出关注
    void exitRoomAndFollowHostDialog(String content, final String anchor_id, final String leaveNotice) {
        try {
            // The follow prompt only appears when isfollow is "0". Otherwise resources are
            // released straight away.
            if (LiveConstants.liveListInfo.isfollow.equals("0")) {
                new CustomDialogSytle3(getActivity(), R.style.CustomDialog, content, anchor_id, leaveNotice, LiveConstants.liveListInfo.sex, new CustomDialogSytle3.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        KLog.i(TAG, "exitRoomAndFollowHostDialog confirm = " + confirm);

                        // Both buttons release resources. Confirm first follows the anchor, if an
                        // anchor id is known.
                        if (confirm) {
                            if (LiveConstants.liveListInfo != null && LiveConstants.liveListInfo.anchor != null)
                                followFriend(LiveConstants.liveListInfo.anchor, true);
                            dialog.dismiss();
                            releaseRes(true);
                            KLog.i(TAG, "exitRoomAndFollowHostDialog 1111");
                        } else {
                            dialog.dismiss();
                            KLog.i(TAG, "exitRoomAndFollowHostDialog 2222");
                            releaseRes(true);
                        }
                    }
                }).setLeftText("退出").setRightText("关注并退出").setRightBackgroundColor(true).setLeftTextColor("#999999").setRightTextColor("#ffffff").show();
            } else {
                releaseRes(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private LiveLabelBean.DataBean liveLabelUserBean;


    /**
     * Every button only closes the dialog. The follow state is not changed here.
     */
    void followAndReportDialog(String anchor_id, String nickName, String is_follow) {
        new CustomDialogSytle4(getActivity(), R.style.CustomDialog, anchor_id, nickName, is_follow, new CustomDialogSytle4.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, CustomDialogSytle4.ENUM_CLICK_TYPE enum_click_type) {
                if (enum_click_type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.CLOSE)) {
                    dialog.dismiss();
                } else if (enum_click_type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.REPORT)) {
                    dialog.dismiss();
                } else if (enum_click_type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.MAIN_PAGE)) {
                    dialog.dismiss();
                } else if (enum_click_type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.PRIVATE_MSG)) {
                    dialog.dismiss();
                } else if (enum_click_type.equals(CustomDialogSytle4.ENUM_CLICK_TYPE.FOLLOW)) {
                    dialog.dismiss();
                }
            }
        }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").show();
    }

    void hostManagerdialog(String userId, String nickName, String is_housekeeper) {
        // The menu is built from is_housekeeper and from whether the local user is the host.
        LiveManagerDialog liveManagerDialog = new LiveManagerDialog(getActivity(), R.style.CustomNewDialog, is_housekeeper, LiveConstants.isHost, false);
        liveManagerDialog.setOnClickItemListener(new LiveManagerDialog.OnClickItemListener() {
            @Override
            public void onManagerHistory() {
                LiveIntentManager.navToHostManagerActivity(getActivity(), anchor_id, room_id, false);
            }

            @Override
            public void onForbidden() {
                //禁言1
                removedDialog(1, userId, nickName);
            }

            @Override
            public void onKick() {
                //移除房间2
                removedDialog(2, userId, nickName);
            }

            @Override
            public void onOperateAdmin() {
                //设置管理员/取消管理员
                operationAdmin(userId, nickName, is_housekeeper);
            }

            @Override
            public void onCancel() {

            }
        });
        liveManagerDialog.show();
    }


    void removeTipsDialog(int type, String userId, String nickName, String tips) {
        String tipAppendMsg = "";
        // Type 1 is mute and type 2 is remove from room, matching the callers in
        // hostManagerdialog. Any other type leaves the suffix empty, and confirming then sends
        // nothing.
        if (type == 1) {
            tipAppendMsg = "禁言?";

        } else if (type == 2) {
            tipAppendMsg = "移除房间?";
        }
        String msg = "";

        if (StringUtil.isEmpty(nickName)) {
            msg = "确认因“" + tips + "”将“" + nickName + "”" + tipAppendMsg;
        } else {
            msg = "确认因“" + tips + "”将“" + nickName + "”" + tipAppendMsg;
        }
        new CustomDialogSytle2(getActivity(), R.style.CustomDialog, msg, new CustomDialogSytle2.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    // Type 1 goes out with message code 4101 and type 2 with 4100. Keep this
                    // mapping in step with removedDialog's type values.
                    if (type == 1) {
                        ZegoMessage.getInstance().sendCustomRemoveMsg(4101, anchor_id, room_id, userId, nickName, type, tips);
                    } else if (type == 2) {
                        ZegoMessage.getInstance().sendCustomRemoveMsg(4100, anchor_id, room_id, userId, nickName, type, tips);
                    }
                } else {
                    dialog.dismiss();
                }
            }

        }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").show();
    }


    void removedDialog(int type, String userId, String nickName) {
        // The order here fixes both the on-screen row order and the index lookup in the listener.
        // The chosen text is passed on as the reason shown in the confirmation and sent with the
        // message.
        final String[] stringItems = {"扰乱秩序", "谩骂主播", "发广告", "其它原因"};
        final ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick(int which) {
                // The listener treats which as 1-based: which 1 to 4 picks stringItems[0] to [3],
                // so the reason text matches the tapped row. A which of 0 or above 4 would throw
                // ArrayIndexOutOfBoundsException.
                removeTipsDialog(type, userId, nickName, stringItems[which - 1]);
                KLog.i(TAG, "removedDialog nickName=" + nickName);
            }
        };
        new ActionSheetDialog(getActivity())
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(stringItems[0], ActionSheetDialog.SheetItemColor.Blue,
                        listener)
                .addSheetItem(stringItems[1], ActionSheetDialog.SheetItemColor.Blue,
                        listener)
                .addSheetItem(stringItems[2], ActionSheetDialog.SheetItemColor.Blue,
                        listener)
                .addSheetItem(stringItems[3], ActionSheetDialog.SheetItemColor.Blue,
                        listener
                ).show();
    }

    /**
     * 提示dialog
     */
    void tipsDialog(Context context_, String title_, String subtitle_, final boolean back) {
        try {
            // A null context falls back to the application context so the dialog can still be
            // built.
            if (context_ == null) {
                context_ = MiChatApplication.getContext();
            }
            final Context context = context_;
            String title = title_;
            String subtitle = subtitle_;
            final CustomOnlyButtonDialog dialog = new CustomOnlyButtonDialog(context, R.style.CustomOnlyButtonDialog, subtitle, new CustomOnlyButtonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // With back set, closing the dialog also finishes the host activity.
                    if (back) {
                        getActivity().finish();
                    }
                }
            });
            dialog.setTitle(title);
            dialog.setSubTitle(subtitle);
            dialog.show();
        } catch (Exception e) {
            // Any failure while building or showing is only written to the log file and never
            // reaches the caller.
            WriteLogFileUtil.writeMessageLogToSD(TAG, "tipsDialog error = " + e.toString());
        }
    }

    /**
     * 禁言dialog
     */
    void disableSpeakDialog(Context context_, String title_, String subtitle_) {
        Context context = context_;
        String title = title_;
        String subtitle = subtitle_;
        final CustomOnlyButtonDialog dialog = new CustomOnlyButtonDialog(context, R.style.CustomOnlyButtonDialog, subtitle, new CustomOnlyButtonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
        dialog.setTitle(title);
        dialog.setSubTitle(subtitle);
        dialog.show();
    }




    /**
     * Returns without a request when the entity or its user id is null. On success the entity is
     * marked followed ("1"), so later reads of it agree with the server.
     */
    void followOtherFriend(final LiveOnlineMemberEntity liveOnlineMemberEntity, final boolean isTrue) {
        if (liveOnlineMemberEntity == null) {
            return;
        }
        try {
            if (liveOnlineMemberEntity.getUserId() == null)
                return;
            FriendshipService friendshipService = new FriendshipService();
            friendshipService.followUser(StatisticsUtil.getInstance().getScene(), liveOnlineMemberEntity.getUserId(), new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // The reply can arrive after the activity is gone, so no view is touched then.
                    if (getActivity() == null || getActivity().isFinishing())
                        return;
                    iv_follow.setVisibility(View.GONE);
                    view_occupy.setVisibility(View.VISIBLE);
                    ToastUtil.showShortToastCenter("关注成功");
                    liveOnlineMemberEntity.setIs_follow("1");
                    // isTrue means the followed user is the room's host. Only then is the 4106
                    // notice broadcast and the shared room info updated.
                    if (isTrue) {
                        sendCommonMsg("关注了主播", 4106);
                        LiveConstants.liveListInfo.isfollow = "1";
                        is_attention = true;
                    }

                    String userId = liveOnlineMemberEntity.getUserId();
                    // This also sets is_attention when isTrue is false but the member followed is
                    // this room's anchor.
                    if (!TextUtils.isEmpty(userId) && userId.equals(anchor_id)) {
                        is_attention = true;
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    if (getActivity() == null || getActivity().isFinishing())
                        return;
                    // -1 shows a network failure toast and -9 shows nothing. Any other code shows
                    // the server's message.
                    if (code == -1) {
                        ToastUtil.showShortToastCenter("网络连接失败");
                    } else if (code != -9) {
                        ToastUtil.showShortToastCenter(message);
                    }
                    // Only a host follow brings the follow button back, undoing the success
                    // layout.
                    if (isTrue) {
                        view_occupy.setVisibility(View.GONE);
                        iv_follow.setVisibility(View.VISIBLE);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter hides the anchor_id field, so the status is fetched for the given host, which
     * may be the PK opponent. A missing "isfollow" counts as "N". A value other than "Y" or "N",
     * or a reply without "data", leaves the button as it is.
     */
    void getFollowStatus(String anchor_id) {

        LiveForAllHttpApi.getInstance().liveGetFollowStatus(anchor_id, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String is_follow = "N";
                    if (jsonObject.has("data")) {
                        jsonObject = jsonObject.getJSONObject("data");
                        if (jsonObject.has("isfollow"))
                            is_follow = jsonObject.getString("isfollow");
                        if (is_follow.equals("Y")) {
                            ((ZegoLiveActivity) getActivity()).iv_pk_follow.setVisibility(View.GONE);
                        }
                        if (is_follow.equals("N")) {
                            ((ZegoLiveActivity) getActivity()).iv_pk_follow.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "获取是否关注对方主播etFollowStatus____" + e.getMessage());
                }
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }


    /**
     * The parameter hides the anchor_id field. A null id returns before any request is made.
     */
    void followPkOtherHost(String anchor_id) {
        if (anchor_id == null)
            return;
        try {
            FriendshipService friendshipService = new FriendshipService();
            friendshipService.followUser(StatisticsUtil.getInstance().getScene(), anchor_id, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    try {
                        ((ZegoLiveActivity) getActivity()).iv_pk_follow.setVisibility(View.GONE);
                        ToastUtil.showShortToastCenter("关注成功");
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    if (getActivity() == null || getActivity().isFinishing())
                        return;
                    if (code == -1) {
                        ToastUtil.showShortToastCenter("网络连接失败");
                    } else if (code != -9) {
                        ToastUtil.showShortToastCenter(message);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter hides the anchor_id field. A null id returns at once.
     */
    void followFriend(String anchor_id, final boolean isTrue) {

        if (anchor_id == null)
            return;
        try {
            FriendshipService friendshipService = new FriendshipService();
            friendshipService.followUser(StatisticsUtil.getInstance().getScene(), anchor_id, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (getActivity() == null || getActivity().isFinishing())
                        return;
                    // Null checks keep a reply that arrives after the views are released from
                    // throwing.
                    if (iv_follow != null) {
                        iv_follow.setVisibility(View.GONE);
                        if (view_occupy != null) {

                            view_occupy.setVisibility(View.VISIBLE);
                        }
                    }
                    ToastUtil.showShortToastCenter("关注成功");
                    if (isTrue) {
                        sendCommonMsg("关注了主播", 4106);
                        if (LiveConstants.liveListInfo != null) {
                            LiveConstants.liveListInfo.isfollow = "1";
                        }
                        is_attention = true;
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    if (getActivity() == null || getActivity().isFinishing())
                        return;
                    if (code == -1) {
                        ToastUtil.showShortToastCenter("网络连接失败");
                    } else if (code != -9) {
                        ToastUtil.showShortToastCenter(message);
                    }
                    if (isTrue && iv_follow != null) {
                        if (view_occupy != null) {

                            view_occupy.setVisibility(View.GONE);
                        }
                        iv_follow.setVisibility(View.VISIBLE);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Clears per-room state before showing another room. The PK bar is reset for everyone, but the
     * counters, views, shared lists and LiveConstants timers below are reset only for the
     * audience.
     */
    void resetOldData() {
        try {
            ((ZegoLiveActivity) getActivity()).setPkState(false);
            ((ZegoLiveActivity) getActivity()).setPKProgress(0, 0, ((ZegoLiveActivity) getActivity()).PK_END);

            // The host returns here, so its chat, members and timers survive the PK reset.
            if (LiveConstants.isHost) {
                return;
            }
            // -1 here differs from any real status or count, including 0, so the next server value
            // always replaces it.
            server_pk_status = -1;
            mine_anchor_pk_total_value = 0;
            other_anchor_pk_total_value = 0;
            getOnlineTopMemberCount = -1;
            MsgKeywordIntercept.getInstance().clean();
            heartLayout.removeAllViews();
            txt_online_user_num.setText("0");
            tv_ranking.setText("0");
            tv_hour.setText(hour_str);
            if (txt_live_id != null)
                txt_live_id.setVisibility(View.GONE);

            // This has its own try, so a failure with the wish marquee does not skip the remaining
            // resets below.
            try {
                layout_wishlist_marquee.setVisibility(View.GONE);
                marqueewish.clearData();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // These are static fields and outlive this fragment, so they must be zeroed by hand
            // for each new room.
            LiveConstants.live_join_time = 0;
            LiveConstants.backstage_time = 0;
            LiveConstants.backstage_start_time = 0;
            LiveConstants.audice_exit_room_condition = 0;
            if (chatMsgListAdapter != null) {
                chatMsgListAdapter.getData().clear();
                chatMsgListAdapter.notifyDataSetChanged();
            }

            if (chatMessages != null && chatMessages.size() > 0)
                chatMessages.clear();
            if (liveOnlineMemberTopAdapter != null)
                liveOnlineMemberTopAdapter.clear();
            if (liveOnlineMemberEntities != null)
                liveOnlineMemberEntities.clear();
            if (liveLabelUserBean != null) {
                liveLabelUserBean = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "resetOldData Exception = " + e.toString());
        }
    }

    // 倒计时的内容 *******************************************************************************************
    private Timer timer;

    private Timer onLineTimer;

    //连麦间的内容 *******************************************************************************************
    public static PkParamEntiry pkParamEntiry;


    private int is_luck_local;

    private String luck_turntable_url;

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
            ZegoMessage.getInstance().cleanZegoMsgRecvCallback(null);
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
                    mHandler.sendEmptyMessage(ONLINE_COUNT_DOWN);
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

    private String mBalance;                                                    //金币余额

    private ChatEntity.GiftdataBean currentGiftData;                             //当前操作礼物数据

    private int doubleHitCount;                                                    //连击次数

    private LinkReqDialog linkReqDialog;                                        //PK对话框

    /**
     * The exit event is posted and resources are released before the recommendation query, so the
     * room is left whatever the query returns.
     */
    private void toFinish(String exitRoomReason) {
        EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity) getActivity()).mRoomID));
        releaseRes(false);

        LiveListReqParam liveListReqParam = new LiveListReqParam();

        LiveForAllHttpApi.getInstance().queryRecommendAnchor(liveListReqParam, new ReqCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam liveListReqParam) {
                // The response may arrive after the activity is gone or already finishing; in that
                // case nothing is done.
                if (null == getActivity() || getActivity().isFinishing()) return;
                if (null != liveListReqParam) {
                    List<LiveListInfo> recommendAnchorList = liveListReqParam.alldataList;
                    // Navigation to recommendations only happens for a non-empty list. The
                    // activity is finished for any non-null success result.
                    if (null != recommendAnchorList && (recommendAnchorList.size() != 0)) {
                        LiveUtils.navToRecommendActivity(mContext, total_online_member, anchor_id, anchor_name, anchor_head, is_attention, exitRoomReason);
                        // Sticky, so the recommendation screen started just above receives the
                        // list even though it subscribes after this post.
                        EventBus.getDefault().postSticky(new RecommendAnchorEvent(recommendAnchorList));
                    }
                    getActivity().finish();
                }
            }

            @Override
            public void onFail(int code, String errMsg) {
                if (null == getActivity() || getActivity().isFinishing()) return;
                getActivity().finish();
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveUnSpeak eventBusBean) {
        KLog.i(TAG, "onEventBus LiveNoSpeakAndRemoveInfo");
        if (eventBusBean == null) return;
        try {
            ZegoMessage.getInstance().sendCustomRemoveMsg(4104, anchor_id, room_id, eventBusBean.liveNoSpeakAndRemoveInfo.userid, eventBusBean.liveNoSpeakAndRemoveInfo.nickname, 3, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveSendGiftEvent liveSendGiftEvent) {
        KLog.i(TAG, "onEventBus LiveSendGiftEvent");
        // Incremented before the null check, so every delivery of this event is counted.
        LiveConstants.audice_exit_room_condition++;
        if (liveSendGiftEvent == null) return;
        try {
            //幸运中奖提示
            if (!LiveUtils.isAwait()) {
                LiveUtils.ascAwait();
                boolean isShowLuck = new SPUtil(SPUtil.SPNAME_COMMON).getBoolean("is_show_luck", true);
                // Needs an attached activity, the event's tips flag, this exact mark and the
                // is_show_luck preference, which defaults to true when unset.
                if (null != getActivity() && liveSendGiftEvent.is_show_tips && "100zhongjiang".equals(liveSendGiftEvent.mark) && isShowLuck) {
                    LiveUtils.goLuckDialog(getActivity().getSupportFragmentManager(), "" + liveSendGiftEvent.count, "1", new GoLuckDialog.OnClickListener() {
                        @Override
                        public void onSure() {
                            showLuckTurntable();
                        }
                    });
                }
            }

            ChatEntity.GiftdataBean giftdataBean = new ChatEntity.GiftdataBean();
            giftdataBean.setAnimaltype(liveSendGiftEvent.anim_type);
            giftdataBean.setCount(liveSendGiftEvent.count);
            giftdataBean.setGiftid(liveSendGiftEvent.giftid);
            giftdataBean.setGifturl(liveSendGiftEvent.gifturl);
            giftdataBean.setUserid(liveSendGiftEvent.userId);
            giftdataBean.setName(liveSendGiftEvent.name);
            giftdataBean.setDesc(liveSendGiftEvent.desc);
            giftdataBean.setSvg_url(liveSendGiftEvent.svg_url);
            giftdataBean.setNeedDoubleHintCount(liveSendGiftEvent.needDoubleCount);
            giftdataBean.setCurrentDoubleCount(liveSendGiftEvent.currentDoubleCount);

            // The price is copied only when positive; otherwise the bean keeps its default.
            if (null != liveSendGiftEvent.sendGiftBean && liveSendGiftEvent.sendGiftBean.gift_price > 0) {
                giftdataBean.setGift_price(liveSendGiftEvent.sendGiftBean.gift_price);
            }

            // Luck gifts are sent with double-hint 0 and last argument 0. Regular gifts use -1,
            // become currentGiftData and add their count to doubleHitCount for the combo.
            if (liveSendGiftEvent.is_luck_mode) {
                //幸运礼物 判定
                giftdataBean.setDoubleHintCount(0);                            //标记为幸运礼物
                ZegoMessage.getInstance().sendCustomGiftMsg(anchor_id, anchor_name, giftdataBean, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, 0);
            } else {
                giftdataBean.setDoubleHintCount(-1);
                currentGiftData = giftdataBean;
                doubleHitCount += liveSendGiftEvent.count;
                ZegoMessage.getInstance().sendCustomGiftMsg(anchor_id, anchor_name, giftdataBean, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, -1);
            }

            // The balance returned with the sent gift is written to the gift list, mBalance and
            // the open gift dialog, so all three show the same value.
            String needDoubleGift = liveSendGiftEvent.sendGiftBean.money;
            giftsListInfo.money = needDoubleGift;                                        //更新余额
            mBalance = needDoubleGift;

            if (null != givingGifDialog)
                givingGifDialog.setMoneyData(needDoubleGift);
            //显示本地礼物动画
            String nickName = UserSession.getNickname();
            // Falls back to the user name when the nickname is empty.
            showGiftAnimal(giftdataBean, StringUtil.isEmpty(nickName) ? UserSession.getUserName() : nickName, UserSession.getSelfSmallHeadpho(), true);
            // When a fast close was requested, the combo is sent right after this gift. The flag
            // is cleared first so doubleHitGift fires once.
            if (isFastClose) {
                isFastClose = false;
                doubleHitGift();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveModeSwitchEvent liveModeSwitchEvent) {
        try {
            KLog.i(TAG, "onEventBus LiveModeSwitchEvent");
            if (liveModeSwitchEvent == null) return;
            if (liveModeSwitchEvent.exit) {
                exitLiveRoom();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveForceOfflineEvent liveForceOfflineEvent) {
        try {
            KLog.i(TAG, "onEventBus LiveForceOfflineEvent = " + liveForceOfflineEvent.json);
            String userId = "";
            String roomId = "";
            // Used when the JSON carries no reason.
            String reason = "系统检测到你有违规行为";
            if (null != liveForceOfflineEvent && null != liveForceOfflineEvent.json) {
                JSONObject jsonObject = new JSONObject(liveForceOfflineEvent.json);
                if (jsonObject.has("reason"))
                    reason = jsonObject.getString("reason");
                if (jsonObject.has("userId"))
                    userId = jsonObject.getString("userId");
                if (jsonObject.has("roomId"))
                    roomId = jsonObject.getString("roomId");
                KLog.i(TAG, "LiveForceOfflineEvent userId = " + userId + "|roomId|" + roomId + "mRoomID|" + ((ZegoLiveActivity) getActivity()).mRoomID);
                // Only a notice naming this user and the room currently open closes the live;
                // notices for other users or rooms are ignored.
                if (UserSession.getUserid().equals(userId) && roomId.equals(((ZegoLiveActivity) getActivity()).mRoomID)) {
                    exitRoomReason = reason;
                    ZegoMessage.getInstance().forceCloseLive(4113, "1", reason);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CloseHostEvent closeHostEvent) {
        if (closeHostEvent == null) return;
        try {
            // Only a confirmation of "1" counts, and only the host releases resources here.
            if ("1".equals(closeHostEvent.getIsSure())) {
                if (LiveConstants.isHost)
                    releaseRes(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(WishListEvent wishListEvent) {
        if (wishListEvent == null) return;
        try {
            setWishList(wishListEvent.wishList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveDevoteValueLimitedEvent liveDevoteValueLimitedEvent) {
        if (liveDevoteValueLimitedEvent != null) {
            try {
                showGifDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PkCheckTimerEvent pkCheckTimerEvent) {
        if (pkCheckTimerEvent != null) {
            try {
                startPkTimerForAnchor(false);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveAcceptCallEvent liveAcceptCallEvent) {
        if (liveAcceptCallEvent != null) {
            try {
                releaseRes(true);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(HostExceptionOfflineEvent hostExceptionOfflineEvent) {
        KLog.i(TAG, "onEventBus hostExceptionOfflineEvent");
        WriteLogFileUtil.writeMessageLogToSD(TAG, " hostExceptionOfflineEvent");
        if (hostExceptionOfflineEvent == null) return;
        try {
            String userId = "";
            String roomId = "";
            // roomId is only read from ext_data. Without ext_data neither branch below runs.
            JSONObject jsonObject = new JSONObject(hostExceptionOfflineEvent.json);
            if (jsonObject.has("userid"))
                userId = jsonObject.getString("userid");
            if (jsonObject.has("ext_data")) {
                String ext_data = jsonObject.getString("ext_data");
                JSONObject tempObject = new JSONObject(ext_data);
                if (tempObject.has("room_id"))
                    roomId = tempObject.getString("room_id");

                // The host compares only the room id. The audience side requires both the current
                // anchor and room to match before leaving and loading recommendations.
                if (LiveConstants.isHost) {
                    if (roomId.equals(((ZegoLiveActivity) getActivity()).mRoomID)) {
                        releaseRes(false);
                        tipsDialog(getActivity(), "提示", "你已与直播间失联，请重新开始直播", true);
                    }
                } else {
                    if (LiveConstants.liveListInfo.anchor.equals(userId) && LiveConstants.liveListInfo.room_id.equals(roomId)) {
                        releaseRes(false);
                        // The exit event is posted after resources are released, matching the
                        // order in toFinish.
                        EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity) getActivity()).mRoomID));
                        queryRecommendAnchor();
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PK广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AuchorLinkEvent AuchorLinkEvent) {
        if (AuchorLinkEvent == null) return;
        WriteLogFileUtil.writeMessageLogToSD("PK消息", AuchorLinkEvent.json);
        try {
            // Gson returns null for empty input, which is handled by the return below.
            AnchorLinkMsgEntity anchorLinkMsgEntity = new Gson().fromJson(AuchorLinkEvent.json, AnchorLinkMsgEntity.class);

            if (anchorLinkMsgEntity == null) return;
            // A message is dropped only when both it and this fragment carry a non-zero pkId and
            // the two differ. A pkId of 0 on either side lets the message through, so a first
            // invitation is never filtered.
            if (anchorLinkMsgEntity.getPkId() != 0 && pkId != 0 && pkId != anchorLinkMsgEntity.getPkId()) {
                WriteLogFileUtil.writeMessageLogToSD(TAG, "不是同一场PK不处理___当前pkId____" + pkId +
                        "____接收到的pkId____" + anchorLinkMsgEntity.getPkId() +
                        "____json数据___" + AuchorLinkEvent.json);
                return;
            }

            if (anchorLinkMsgEntity.getType() == 0) {
                //pk对方邀请
                pkId = anchorLinkMsgEntity.getPkId();
                linkReqDialog = new LinkReqDialog(mContext, R.style.BottomDialogEx, 3, anchorLinkMsgEntity);
                linkReqDialog.show();

            } else if (anchorLinkMsgEntity.getType() == 1) {
                /**被邀请pk主播1**/
                EventBus.getDefault().post(new LinkReqDialogEvent());
                BusinessHelp.getInstance().anchor_pk_start(anchorLinkMsgEntity);
            } else if (anchorLinkMsgEntity.getType() == 10) {
                /**被邀请主播2**/
                anchorLinkMsgEntityAccept = anchorLinkMsgEntity;
                //对方接受 连接pk对方主播并拉流
                ((ZegoLiveActivity) getActivity()).acceptPkReq(anchorLinkMsgEntity.getTo_stream_id());
                WriteLogFileUtil.writeMessageLogToSD("PK闪退", "第一步：acceptPkReq");
                //pk计时启动
                startPkTimerForAnchor(true);
                //fragment布局变更
                ((ZegoLiveActivity) getActivity()).setPKRandListHeadLayout(null, null);
                WriteLogFileUtil.writeMessageLogToSD("PK闪退", "第二步：startPkTimerForAnchor");
                ToastUtil.showShortToastCenter("对方接受了你的邀请");
                WriteLogFileUtil.writeMessageLogToSD("PK闪退", "第三步：弹吐司");
                //主播设置连麦其他ui
                setPkFollowInfoForAnchor(anchorLinkMsgEntity);
                WriteLogFileUtil.writeMessageLogToSD("PK闪退", "最后一步：setPkFollowInfoForAnchor");
            } else if (anchorLinkMsgEntity.getType() == 2) {
                //pk拒绝 取消本地计时 && 弹拒绝对战提示框
                stopPkTimer(false);
                EventBus.getDefault().post(new LinkReqDialogEvent());
                rejectDialog("对方拒绝与你连屏对战", null);

            } else if (anchorLinkMsgEntity.getType() == 6) {
                /**对方取消PK**/
                if (null != linkReqDialog) linkReqDialog.banAccept();
                EventBus.getDefault().post(new LinkReqDialogEvent());
                rejectDialog("对方取消了与你连屏对战", anchorLinkMsgEntity);

                // The dialog and event above are shown for every cancel. The teardown below only
                // runs when a PK is tracked and the cancel names that same PK.
                if (pkId == 0 || pkId != anchorLinkMsgEntity.getPkId()) {
                    return;
                }

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        ((ZegoLiveActivity) getActivity()).endPkReq(anchorLinkMsgEntity, true);

                        stopPkTimer(false);
                    }
                };
                // The teardown runs one second later on mHandler, so mHandler has to be assigned
                // before a matching type 6 message arrives.
                mHandler.postDelayed(runnable, 1000);

            } else if (anchorLinkMsgEntity.getType() == 3) {
                /**PK结束信令**/

                long pkEndTimer = System.currentTimeMillis();
                WriteLogFileUtil.writeMessageLogToSD(TAG, "onEventBus AuchorLinkEvent pkEndTimer = " + pkEndTimer);
                // msgTime is in seconds, compared against the current time divided by 1000. End
                // signals older than 12 seconds are ignored. For example, at second 1000 a msgTime
                // of 985 gives 15 and is dropped, while 990 gives 10 and is handled; exactly 12
                // still counts.
                if ((System.currentTimeMillis() / 1000 - anchorLinkMsgEntity.getMsgTime()) > 12) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "无效的pk结束信令 无效时间");
                    return;
                }

                // Only an end signal for the PK accepted under type 10 tears the PK down.
                // autoAdaptationPk(false) below runs for any signal that passed the age check,
                // matching or not.
                if (anchorLinkMsgEntityAccept.getPkId() != anchorLinkMsgEntity.getPkId()) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "无效的pk结束信令 currId = " + anchorLinkMsgEntityAccept.getPkId() + "|lastId=" + anchorLinkMsgEntity.getPkId());
                } else {
                    EventBus.getDefault().post(new LinkReqDialogEvent());
                    stopPkTimer(false);//取消本地计时
                    ((ZegoLiveActivity) getActivity()).endPkReq(anchorLinkMsgEntity, false);//信令方式，非操作本人方式结束pk
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "PK正常结束");
                }
                WriteLogFileUtil.writeMessageLogToSD(TAG, "onEventBus AuchorLinkEvent 耗时 = " + (System.currentTimeMillis() - pkEndTimer));
                KLog.i(TAG, "onEventBus AuchorLinkEvent 耗时 =" + (System.currentTimeMillis() - pkEndTimer));
                autoAdaptationPk(false);
            } else if (anchorLinkMsgEntity.getType() == 7) {
                //申请和你共同PK 取消连屏
                applyCancelPublishDialog(anchorLinkMsgEntity);
            } else if (anchorLinkMsgEntity.getType() == 8) {
                //对方同意取消连屏
                /**结束pk**/
                rejectDialog("对方同意结束连屏对战", null);
                stopPkTimer(false);//取消本地计时
                long time = System.currentTimeMillis();
                WriteLogFileUtil.writeMessageLogToSD(TAG, "REQ_ACCEPT_CANCEL_PUBISH START");
                ((ZegoLiveActivity) getActivity()).endPkReq(anchorLinkMsgEntity, true);
                ((ZegoLiveActivity) getActivity()).hideAllPKView();
                WriteLogFileUtil.writeMessageLogToSD(TAG, "REQ_ACCEPT_CANCEL_PUBISH TIME = " + (System.currentTimeMillis() - time));
                KLog.i(TAG, "对方同意结束连屏对战");

                autoAdaptationPk(false);

            } else if (anchorLinkMsgEntity.getType() == 9) {
                //拒绝和我共同PK 取消连屏
                //弹窗提示
                rejectDialog("对方拒绝结束连屏对战", null);
            }

        } catch (Exception e) {
            KLog.i(TAG, "onEventBus auchorLinkEvent exception = " + e.toString());
        }
    }


    /**
     * Asks whether to agree to the other side's request to end the linked PK. The reply is sent
     * with the same link entity.
     */
    void applyCancelPublishDialog(AnchorLinkMsgEntity anchorLinkMsgEntity) {
        try {
            CustomDialogSytle1 applyupDialog = new CustomDialogSytle1(getActivity(), R.style.CustomDialog, "对方申请结束直播连屏对战,是否同意退出",
                    (dialog, confirm) -> {
                        if (confirm) {
                            dialog.dismiss();
                            // Confirming answers the request with code 8, and declining answers
                            // with 9. Local PK teardown runs only after the confirm reply is sent
                            // successfully. If sending fails, nothing is torn down.
                            ZegoMessage.getInstance().sendAuchorLinkMsg(anchorLinkMsgEntity, 8, new AuchorLinkCallback() {
                                @Override
                                public void onSuccess(ChatMessage chatMessage) {
                                    // The timer is stopped before the PK views are ended and
                                    // hidden and before the end is reported with code 5. The
                                    // logged duration covers endPkReq through pk_end_to_server.
                                    stopPkTimer(false);
                                    long startMillis = System.currentTimeMillis();
                                    WriteLogFileUtil.writeMessageLogToSD(TAG,"applyCancelPublishDialog start ");
                                    ((ZegoLiveActivity) getActivity()).endPkReq(anchorLinkMsgEntity,true);
                                    ((ZegoLiveActivity) getActivity()).hideAllPKView();
                                    pk_end_to_server(anchorLinkMsgEntity, 5);
                                    WriteLogFileUtil.writeMessageLogToSD(TAG, " applyCancelPublishDialog = " + (System.currentTimeMillis() - startMillis));
                                    autoAdaptationPk(false);
                                }
                                @Override
                                public void onFail(int i, String errmsg) {
                                }

                            });
                        } else {
                            dialog.dismiss();
                            ZegoMessage.getInstance().sendAuchorLinkMsg(anchorLinkMsgEntity, 9, new AuchorLinkCallback() {
                                @Override
                                public void onSuccess(ChatMessage chatMessage) {

                                }

                                @Override
                                public void onFail(int i, String errmsg) {

                                }
                            });
                        }
                    }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21");
            applyupDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null entity, an empty payload or a failed decryption ends here without posting any event.
     */
    private void sendMsgToService(LuckWheelLotteryEntity data) {
        if (data == null) {
            return;
        }
        String enstr = data.getData();
        if (TextUtils.isEmpty(enstr)) {
            KLog.e("抽奖接口返回数据为空");
            return;
        }
        // The payload is decrypted with MiChatApplication.TUSER and the app id. An empty result
        // counts as a failure.
        String dstr = AesUtils2.decrypt(enstr, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID); //获取解密的数据
        if (TextUtils.isEmpty(dstr)) {
            KLog.e("抽奖接口返回数据解密失败");
            return;
        }

        // Posted before the payload is parsed, so the UpdateGiftEvent handler below reloads the
        // gift list even when the parsed data holds no rewards.
        EventBus.getDefault().post(new UpdateGiftEvent(1));


        LuckWheelLotteryEntity.DataEntity ent = new Gson().fromJson(dstr, LuckWheelLotteryEntity.DataEntity.class);
        if (ent != null && ent.reword_list != null && ent.reword_list.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            // Builds "name xnum" entries joined by a full-width comma, with none after the last:
            // rewards A with num 2 and B with num 1 give "A x2，B x1". An exception in one entry is
            // printed and the loop goes on with the next.
            for (int i = 0; i < ent.reword_list.size(); i++) {
                try {
                    LuckWheelLotteryEntity.DataRewordListEntity item = ent.reword_list.get(i);
                    stringBuilder.append(item.name);
                    stringBuilder.append(" x");
                    stringBuilder.append(item.num);
                    if (i != ent.reword_list.size() - 1) {
                        stringBuilder.append("，");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String content = "通过幸运转盘获得了" + stringBuilder.toString();
            //自动发布信息
            DoSomethingEven doSomethingEven = new DoSomethingEven("luck_gift");
            doSomethingEven.setLuck_gift_content(content);
            EventBus.getDefault().post(doSomethingEven);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LuckWheelResultEvent event) {
        try {
            // The detached check runs only on API 18 and above. On API 17 the event is handled
            // whether or not the fragment is attached. Every handler below uses the same pattern.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached()) {
                    return;
                }
            }
            if (event != null) {
                sendMsgToService(event.entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UpdateGiftEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached()) {
                    return;
                }
            }
            if (event == null) {
                return;
            }
            // Only index 1 acts. It marks gift data as not ready, reloads it, and blanks the
            // cached gift list stored under both the message-mode and the live-mode key.
            if (event.index == 1) {
                gift_data_ok = false;
                loadGiftData();
                new SPUtil(UserConstants.SP_SETTING).put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_MESSAGE, "");
                new SPUtil(UserConstants.SP_SETTING).put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_LIVE, "");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(WarnMsgEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached()) {
                    return;
                }
            }
            if (event == null) {
                return;
            }
            WarnMsgBean warnMsg = event.getWarnMsg();
            // Warnings are shown only to the host. When show_user is "1", showWarnindDialog is
            // first called with 4112 and the user fields. The notice dialog is shown in either
            // case.
            if (LiveConstants.isHost) {
                if ("1".equals(warnMsg.getText().getShow_user())) {
                    //用户系统信息
                    ChatEntity.WarningMsgBean warningMsgBean = new ChatEntity.WarningMsgBean();
                    warningMsgBean.setUsertitle(warnMsg.getText().getUsertitle());
                    warningMsgBean.setUsertitlecolor(warnMsg.getText().getUsertitlecolor());
                    warningMsgBean.setUserdescribe(warnMsg.getText().getUserdescribe());
                    warningMsgBean.setUserdescribecolor(warnMsg.getText().getUserdescribecolor());
                    warningMsgBean.setUserbutton(warnMsg.getText().getUserbutton());
                    warningMsgBean.setUserbuttoncolor(warnMsg.getText().getUserbuttoncolor());
                    warningMsgBean.setUserbuttonbackgroundcolor(warnMsg.getText().getUserbuttonbackgroundcolor());
                    ZegoMessage.getInstance().showWarnindDialog(4112, warningMsgBean);
                }
                // If getText() returns null, the call throws, the catch below swallows it, and no
                // dialog appears.
                SystemTipDialog noticeDialog = new SystemTipDialog(getActivity(), R.style.CustomDialog,
                        (dialog, confirm) -> {
                            dialog.cancel();
                        }).setTitleText(warnMsg.getText().getTitle()).setTitleTextColor(warnMsg.getText().getTitlecolor())
                        .setDescribeText(warnMsg.getText().getDescribe()).setDescribeTextColor(warnMsg.getText().getDescribecolor())
                        .setCancelText(warnMsg.getText().getButton()).setCancelTitleColor(warnMsg.getText().getButtoncolor())
                        .setCancelBackgroundTitleColor(warnMsg.getText().getButtonbackgroundcolor());

                noticeDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BullectChatEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached()) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelPublishDialog() {
        CustomDialogSytle2 applyupDialog = new CustomDialogSytle2(getActivity(), R.style.CustomDialog, "结束连屏对战，需要对方同意。确定向对方申请",
                (dialog, confirm) -> {
                    if (confirm) {
                        // The request is sent before the dialog is dismissed. Cancelling only
                        // dismisses.
                        cancelPublisingReq();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21");
        applyupDialog.setSubTitleText("注意: 中途结束连麦对战,将会影响您的官方推荐").show();
    }

    void rejectDialog(String msg, AnchorLinkMsgEntity anchorLinkMsgEntity) {
        new CustomSingleButtonDialog(getActivity(), R.style.BottomDialogEx, msg, "", (d, clickPosition) -> {
            // The dialog is dismissed only if the callback receives a non-null d.
            if (d != null) {
                d.dismiss();
            }
        }).setSubTitleHide(true).setButtonText("我知道啦").setButtonColor("#ff7a21").show();
    }


    /**
     * 获取在线榜单及PK状态
     */
    void getOnlineTopMemberList() {
        try {
            final String userid;
            final String room_id;
            // The host queries with its own id and the activity's room, and a viewer with the
            // anchor and room from the live list entry.
            if (LiveConstants.isHost) {
                userid = UserSession.getUserid();
                room_id = ((ZegoLiveActivity) getActivity()).mRoomID;
            } else {
                userid = LiveConstants.liveListInfo.anchor;
                room_id = LiveConstants.liveListInfo.room_id;
            }

            WriteLogFileUtil.writeFileToSD(TAG, "send getOnlineTopMemberList req");

            LiveForAllHttpApi.getInstance().getLiveOnlineMemberList(BusinessHelp.getInstance().allListReqParam, "2", userid, room_id, new ReqCallback<LiveOnlineMemberEntityReqParam>() {
                @Override
                public void onSuccess(LiveOnlineMemberEntityReqParam data) {
                    if (data == null) {

                        return;
                    }
                    // A null member list drops the whole reply before setSwitching(false), so the
                    // switching flag stays set until a later reply or onFail clears it.
                    if (data.alldataList == null) {
                        return;
                    }


                    if (null == RoomFragment.this.getActivity() || RoomFragment.this.getActivity().isFinishing()) {
                        return;
                    }

                    // room_id is the one captured when the request was sent. If the activity has
                    // since moved to another room, this reply is stale, so only the PK views are
                    // hidden and nothing else is applied.
                    if (!((ZegoLiveActivity) RoomFragment.this.getActivity()).mRoomID.equals(room_id)) {
                        ((ZegoLiveActivity) RoomFragment.this.getActivity()).hideAllPKView();
                        return;
                    }

                    ((BaseLiveActivity) RoomFragment.this.getActivity()).setSwitching(false);


                    KLog.i(TAG, "data.pkStatus = " + data.pkStatus + " |pkPrize = " + data.pkPrize + " |data.otherPkPrize = " + data.otherPkPrize + "|pk_time_punish_countdown = " + pk_time_punish_countdown + "|pk_time_countdown = " + pk_time_countdown);

                    if (data.pkStatus == 1) {
                        if (layout_pk_status.getVisibility() == View.GONE) {
                            layout_pk_status.setVisibility(View.VISIBLE);
                        }


                        ((ZegoLiveActivity) getActivity()).setPkState(true);

                        // Status 1 is split using the local countdowns. The main countdown wins,
                        // punish applies only after it reaches zero, and with both at zero the
                        // progress bar is not touched.
                        if (pk_time_countdown > 0) {
                            server_pk_status = ((ZegoLiveActivity) getActivity()).PK_ING;
                            ((ZegoLiveActivity) getActivity()).setPKProgress(data.pkPrize, data.otherPkPrize, ((ZegoLiveActivity) getActivity()).PK_ING);
                        } else if (pk_time_punish_countdown > 0 && pk_time_countdown <= 0) {
                            server_pk_status = ((ZegoLiveActivity) getActivity()).PK_LOCAL_PUNISH_ING;
                            ((ZegoLiveActivity) getActivity()).setPKProgress(data.pkPrize, data.otherPkPrize, ((ZegoLiveActivity) getActivity()).PK_LOCAL_PUNISH_ING);
                        }


                    } else if (data.pkStatus == 3) {
                        if (layout_pk_status.getVisibility() == View.GONE) {
                            layout_pk_status.setVisibility(View.VISIBLE);
                        }


                        ((ZegoLiveActivity) getActivity()).setPkState(true);

                        server_pk_status = ((ZegoLiveActivity) getActivity()).PK_PUNISH_ING;
                        ((ZegoLiveActivity) getActivity()).setPKProgress(data.pkPrize, data.otherPkPrize, ((ZegoLiveActivity) getActivity()).PK_PUNISH_ING);

                    }

                    //pk 中有排行榜数据
                    if (data.pkStatus != 0) {
                        // Rank heads are refreshed only while a PK is not at status 0, and only
                        // when at least one side has rank data.
                        if (data.pk_rank_data != null || data.other_pk_rank_data != null) {

                            ((ZegoLiveActivity) getActivity()).setPKRandListHeadLayout(data.pk_rank_data,data.other_pk_rank_data);
                        }
                    }

                    WriteLogFileUtil.writeMessageLogToSD(TAG, " pkPrize " + data.pkPrize + " otherPkPrize " + data.otherPkPrize);


                    // Status 0 ends the PK locally: both totals are reset and the PK views are
                    // hidden.
                    if (data.pkStatus == 0) {
                        mine_anchor_pk_total_value = 0;
                        other_anchor_pk_total_value = 0;


                        WriteLogFileUtil.writeMessageLogToSD(TAG, "getOnlineTopMemberList PK END ---" + data.pkStatus);

                        ((BaseLiveActivity) getActivity()).hideSwitchPKView();
                        ((ZegoLiveActivity) getActivity()).setPkState(false);

                    }


                    // Status 2 stops the PK timer without the flag set and resets both totals.
                    if (data.pkStatus == 2) {
                        stopPkTimer(false);
                        mHandler.sendEmptyMessage(6);

                        mine_anchor_pk_total_value = 0;
                        other_anchor_pk_total_value = 0;
                    }

                    //更新在线数
                    if (StringUtil.isEmpty(BusinessHelp.getInstance().allListReqParam.total_online_member)) {
                        txt_online_user_num.setText("0");
                        EventBus.getDefault().post(new RefreshOnlineUserEvent("0"));
                    } else if (BusinessHelp.getInstance().allListReqParam.total_online_member.equals("0")) {
                        txt_online_user_num.setText("0");
                        //清空在线数据
                        liveOnlineMemberTopAdapter.clear();
                        EventBus.getDefault().post(new RefreshOnlineUserEvent("0"));
                    } else {

                        total_online_member = BusinessHelp.getInstance().allListReqParam.total_online_member;

                        // Counts above 99 are capped for display, e.g. "150" shows "99+". The
                        // event below still carries the full string.
                        if (!TextUtils.isEmpty(total_online_member) && (Integer.parseInt(total_online_member)) > 99) {
                            txt_online_user_num.setText("99+");

                        } else {
                            txt_online_user_num.setText(total_online_member);
                        }

                        EventBus.getDefault().post(new RefreshOnlineUserEvent(total_online_member));
                    }

                    exit_room_look_num = BusinessHelp.getInstance().allListReqParam.look_num;
                    exit_room_gloden_icon = BusinessHelp.getInstance().allListReqParam.get_prize;
                    self_current_order = BusinessHelp.getInstance().allListReqParam.self_current_order;

                    tv_ranking.setText(LiveUtils.number2Text(BusinessHelp.getInstance().allListReqParam.get_prize));
                    /************************************主播挑战游戏变量信息开始*****************************************/
                    if(data.vitality_end>0){
                        // vitality_end is checked above so the division can't be by zero. It is
                        // integer percent, truncated: 30 of 120 gives 25, and 119 of 120 gives 99.
                        int progress = data.vitality_sum * 100 / data.vitality_end;
                        showAnchorChallengeInfo(data.treasure_chest_level,progress,data.treasure_chest_arr);
                    }


                    initBoxInfo(data);


                    /************************************主播挑战游戏变量信息结束*****************************************/

                    if (data.alldataList.size() == 0) {
                        // An empty member list returns here, so the wish list, hourly reward,
                        // ranking and label below keep their previous values for this round.
                        return;
                    }

                    // The shared list is emptied first, then replaced by the reply's list, which
                    // the adapter is refilled from.
                    BusinessHelp.getInstance().allListInfos.clear();
                    if (data != null && data.alldataList != null && data.alldataList.size() != 0) {
                        BusinessHelp.getInstance().allListInfos = data.alldataList;


                        liveOnlineMemberTopAdapter.clear();

                        liveOnlineMemberTopAdapter.addAll(BusinessHelp.getInstance().allListInfos);

                    }
                    setWishList(data.wish_list);
                    if (null != data.hour_rank_reward && null != data.hour_rank_reward.getMounts() && data.hour_rank_reward.getMounts().size() > 0) {
                        // The hourly reward is shown at most once per fragment instance, and later
                        // replies with rewards are only logged.
                        if (!isShowUserReward) {
                            isShowUserReward = true;
                            showUserReward(data.hour_rank_reward);
                        } else {
                            KLog.i(TAG, " showUserReward 已经展示了");
                        }
                    }
                    if (!StringUtil.isEmpty(data.anchor_ranking)) {
                        // Rankings up to 10 are shown as is, anything above as "10+": "7" becomes
                        // hour_str + "NO.7", "12" becomes hour_str + "NO.10+".
                        tv_hour.setText(hour_str + "NO." + (Integer.valueOf(data.anchor_ranking) <= 10 ? data.anchor_ranking : "10+"));
                    }

                    setLabel(data.live_label);


                }

                @Override
                public void onFail(int error, String msg) {
                    try {
                        if (null == RoomFragment.this.getActivity() || RoomFragment.this.getActivity().isFinishing()) {
                            return;
                        }
                        ((BaseLiveActivity) RoomFragment.this.getActivity()).setSwitching(false);
                        KLog.i(TAG, "getOnlineTopMemberList onFail error = " + error + "|mesage|" + msg);
                        // -9 only stops the timer. Other codes apart from -886 are just logged.
                        if (error == -9) {
                            stopTimer();
                        } else if (error == -886) {//主播跑路 被踢下线
                            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "主播违规通过接口踢下线");
                            // The host gets a tip stored for the list page before resources are
                            // released. A viewer releases, posts the exit for the current room id,
                            // then asks for a recommended anchor.
                            if (LiveConstants.isHost) {
                                LiveVideoListFragment.showDialogTips = "你的直播间涉嫌违规，已被下线";

                                releaseRes(true);
                            } else {

                                releaseRes(false);
                                EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity) RoomFragment.this.getActivity()).mRoomID));
                                queryRecommendAnchor();
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeMessageLogToSD(TAG, "getOnlineTopMemberList exception +" + e.toString());
        }

    }


    private void loadWishListNetData() {
        try {
            // anchor_id is read when the delayed task runs, 1500 ms later, not when it is posted.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtil.isEmpty(anchor_id)) {
                        LiveForAllHttpApi.getInstance().getWishList(anchor_id, 2, new ReqCallback<WishListViewerBean>() {
                            @Override
                            public void onSuccess(final WishListViewerBean data) {
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                if (data != null && data.errno == 0) {
                                    setWishList(data.data.wish_list);
                                }
                            }

                            @Override
                            public void onFail(int error, String msg) {
                                KLog.e("获取心愿单礼物数据出错,e:" + msg);

                            }
                        });
                    }
                }
            }, 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建心愿列表list
     *
     * @param list
     */
    private void setWishList(final List<WishListViewerBean.WishGiftBean> list) {
        try {
            // A null list hides the bar, while an empty list leaves whatever is showing.
            if (list == null) {
                layout_wishlist_marquee.setVisibility(View.GONE);
                return;
            }
            int size = list.size();
            if (size <= 0) {
                return;
            } else if (size == 1) {
                layout_wishlist_marquee.removeAllViews();
                WishListViewerBean.WishGiftBean wishGiftBean = list.get(0);
                ImageAndTextInHorizontal imageAndTextInHorizontal = new ImageAndTextInHorizontal(getContext());
                imageAndTextInHorizontal.initView(wishGiftBean.gift_img, wishGiftBean.gift_name
                        + " " + wishGiftBean.receive_num + "/" + wishGiftBean.need_num);
                layout_wishlist_marquee.addView(imageAndTextInHorizontal);
                layout_wishlist_marquee.setVisibility(View.VISIBLE);
                return;
            }

            // A hidden bar gets a fresh set of marquee views. A visible one only has the texts of
            // its existing views updated by index, so images stay as they were.
            if (layout_wishlist_marquee.getVisibility() != View.VISIBLE) {
                List<View> textList = new ArrayList<>();

                for (int i = 0; i < size; i++) {
                    try {
                        WishListViewerBean.WishGiftBean wishGiftBean = list.get(i);
                        ImageAndTextInHorizontal imageAndTextInHorizontal = new ImageAndTextInHorizontal(getContext());
                        imageAndTextInHorizontal.initView(wishGiftBean.gift_img, wishGiftBean.gift_name
                                + " " + wishGiftBean.receive_num + "/" + wishGiftBean.need_num);
                        textList.add(imageAndTextInHorizontal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                marqueewish.startWithList(textList, true);
            } else {
                for (int i = 0; i < size; i++) {
                    try {
                        // An index past the marquee's current data throws and is caught for that
                        // item alone, so the loop goes on.
                        if (marqueewish.getData() != null) {
                            WishListViewerBean.WishGiftBean wishGiftBean = list.get(i);
                            if (wishGiftBean != null) {
                                ((ImageAndTextInHorizontal) marqueewish.getData().get(i)).setText(wishGiftBean.gift_name
                                        + " " + wishGiftBean.receive_num + "/" + wishGiftBean.need_num);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                marqueewish.invalidate();
            }

            layout_wishlist_marquee.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("setWishList,e:" + e.getMessage());

        }
    }

    private void initBoxInfo(LiveOnlineMemberEntityReqParam data) {
        /*宝箱*/
        try {
            // mounts is the reply's own list. The click listener below captures it, and each
            // refresh replaces the listener with one bound to the newest list.
            final List<String> mounts = data.treasure_chest_arr;
            if (mounts != null && mounts.size() > 0) {
                ll_box.setVisibility(View.VISIBLE);
                tv_box_count.setText("" + mounts.size());
                ll_box.bringToFront();
                // The icon is loaded only while iv_box is GONE, so later refreshes keep the first
                // image.
                if (iv_box.getVisibility() == View.GONE) {
                    LiveUtils.showNormalIcon(data.treasure_chest_image, iv_box);
                    iv_box.setVisibility(View.VISIBLE);
                }
                ll_box.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final FragmentActivity context = ((FragmentActivity) mContext);
                        if (context == null) {
                            return;
                        }
                        LiveUtils.showTipsDialog(context.getSupportFragmentManager(),
                                "打开宝箱?", "确认", "取消",new CenterTipsDialog.OnClickListener() {
                                    @Override
                                    public void onSure() {
                                        // The last entry is the box opened.
                                        LiveForAllHttpApi.getInstance().robLiveBox(mounts.get(mounts.size() - 1), new ReqCallback<OpenLiveBoxEntity>() {
                                            @Override
                                            public void onSuccess(OpenLiveBoxEntity data) {
                                                if (data == null) {
                                                    return;
                                                }
                                                try {
                                                    // 104 and any other non-zero errno both just show
                                                    // the server's message.
                                                    if (data.getErrno() == 0) {
                                                        List<OpenLiveBoxEntity.DataBean> dataList = data.getData();
                                                        if (dataList != null && dataList.size() != 0) {
                                                            LiveUtils.showBoxGiftDialog(getActivity().getSupportFragmentManager(), dataList);
                                                        }
                                                        // The flag is cleared before loadGiftData() runs
                                                        // again after a box opened successfully.
                                                        gift_data_ok = false;
                                                        loadGiftData();
                                                    } else if (data.getErrno() == 104) {
                                                        ToastUtil.showShortToastCenter(data.getContent());
                                                    } else {
                                                        ToastUtil.showShortToastCenter(data.getContent());
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onFail(int error, String msg) {
                                            }
                                        });
                                        //消耗一个，只剩一个时隐藏
                                        try {
                                            // The count is lowered before the server answers. With
                                            // 3 boxes the label shows 2 and the last entry is
                                            // dropped. With 1 the layout is hidden and the entry
                                            // stays in the list.
                                            if(mounts.size() > 1){
                                                tv_box_count.setText(""+(mounts.size()-1));
                                                mounts.remove(mounts.size()-1);
                                            }else {
                                                ll_box.setVisibility(View.GONE);
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });
            } else {
                ll_box.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int online_chest_id;

    public RelativeLayout rl_bulletchat;

    /**
     * Reports a new anchor room to the server. On success it starts the heart service, stores the
     * create info in LiveConstants, and fills share info and guard info.
     */
    public void reportCreateRoom(final String roomId, String porder) {
        KLog.i(TAG, "reportCreateRoom roomId = " + roomId);
        String content = "";
        String gravity = "";
        String background = "";
        // Sticker fields stay empty strings when the host activity is not a BaseLiveActivity.
        if (getActivity() instanceof BaseLiveActivity) {
            content = ((BaseLiveActivity) getActivity()).service_stickers_content;
            gravity = ((BaseLiveActivity) getActivity()).service_stickers_gravity;
            background = ((BaseLiveActivity) getActivity()).service_stickers_bg;
        }
        LiveForAllHttpApi.getInstance().createLiveRoom(roomId, porder, content, gravity, background, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                KLog.i(TAG, "reportCreateRoom onSuccess data = " + result);
                try {
                    // The join time is recorded before parsing, so it is set even when parsing
                    // fails.
                    LiveConstants.live_join_time = System.currentTimeMillis();
                    check_point_view.setSwitchHost(true);
                    LiveUtils.startLiveHeartService(UserSession.getUserid(), roomId);
                    // Ensures a non-null object even when the response has no "data" key. When
                    // "data" is present, the parse result replaces it and may be null.
                    if (LiveConstants.anchorCreateRoomInfo == null) {
                        LiveConstants.anchorCreateRoomInfo = new AnchorCreateRoomInfo();
                    }
                    org.json.JSONObject dataJson = new org.json.JSONObject(result);
                    if (dataJson.has("data")) {
                        LiveConstants.anchorCreateRoomInfo = GsonUtil.parseJsonWithGson(dataJson.getString("data"), AnchorCreateRoomInfo.class);
                        if (LiveConstants.anchorCreateRoomInfo != null) {
                            // Integer.parseInt throws on a null or non-numeric switch value. The
                            // catch below then skips everything after it, including share info,
                            // guard info, bullet chat, the label and narrowCheck.
                            LiveConstants.anchorPkSwitch = Integer.parseInt(LiveConstants.anchorCreateRoomInfo.getAnchorPkSwitch());
                            LiveConstants.anchorLinkSwitch = Integer.parseInt(LiveConstants.anchorCreateRoomInfo.getAnchorLinkSwitch());
                            BusinessHelp.getInstance().addNoticeMsgToListView(LiveConstants.anchorCreateRoomInfo.getOfficial_say());
                            EventBus.getDefault().post(new LiveModeSwitchEvent(LiveConstants.anchorCreateRoomInfo.getIntroduce_id(), false));
                            if (shareInfo == null) {
                                shareInfo = new ShareInfo();
                            }
                            shareInfo.body = LiveConstants.anchorCreateRoomInfo.getShare().getBody();
                            shareInfo.title = LiveConstants.anchorCreateRoomInfo.getShare().getTitle();
                            shareInfo.imgurl = LiveConstants.anchorCreateRoomInfo.getShare().getImgurl();
                            shareInfo.wx_shareappid = LiveConstants.anchorCreateRoomInfo.getShare().getWx_shareappid();
                            shareInfo.wx_shareapp_key = LiveConstants.anchorCreateRoomInfo.getShare().getWx_shareapp_key();
                            shareInfo.qq_shareappid = LiveConstants.anchorCreateRoomInfo.getShare().getQq_shareappid();
                            shareInfo.qq_shareapp_key = LiveConstants.anchorCreateRoomInfo.getShare().getQq_shareapp_key();
                            shareInfo.url = LiveConstants.anchorCreateRoomInfo.getShare().getUrl();
                            if (getActivity() instanceof BaseLiveActivity) {
                                ((BaseLiveActivity) getActivity()).getData(true);
                            }

                            //初始化主播守护信息
                            initAnchorGuardInfo(LiveConstants.anchorCreateRoomInfo.getGuard_info());
                        }
                    }
                    /**** 加载弹幕 ****/
                    BulletChatUtils.getInstance().initBulletChat(rl_bulletchat);
                    /**展示最后一次选中的标签**/
                    LiveLabelBean.DataBean lastLabelinfo = ToolsUtil.getInstance().getLiveLastLabel();
                    if (lastLabelinfo != null) {
                        if (lastLabelinfo.getIsShow().equals("1")) {
                            EventBus.getDefault().post(new DoSomethingEven("show_live_label", lastLabelinfo));
                            EventBus.getDefault().post(new DoSomethingEven("show_notice_live_label"));
                        }
                    }
                    // The activity is cast to ZegoLiveActivity without a check. A host of another
                    // type throws, and the catch below absorbs it.
                    if (!"1".equals(((ZegoLiveActivity) activity).start_status)) {
                        ((ZegoLiveActivity) activity).narrowCheck();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int error, String msg) {
                KLog.i(TAG, "reportCreateRoom onFail error = " + error + "|mesage|" + msg);
                // A failed create releases resources without the exit flag used for removal, then
                // shows the server message.
                releaseRes(false);
                tipsDialog(getActivity(), "温馨提示", msg, true);
            }
        });
        // The anchor menu is requested at once, without waiting for the create response. On the
        // viewer path, the member menu is requested only after a parsed join response.
        getLiveMenu("anchor", "live");
    }

    /**
     * Reports this viewer joining room_id. The response sets balance, the online box, link and
     * mute state, share info and the follow state. Unless the user is a system user, it also sends
     * a join message.
     */
    public void reportJoinRoom(String anchor, String room_id, final String porder, boolean auchorPause) {
        // A null anchor sends no request, so no callback runs.
        if (anchor == null) {
            return;
        }
        // Only covers issuing the request. Exceptions inside the callbacks are caught there.
        try {
            LiveForAllHttpApi.getInstance().joinLiveRoom(anchor, room_id, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    KLog.i(TAG, "reportJoinRoom onSuccess data = " + result);
                    try {
                        // A finish was requested while the join request was in flight. The
                        // response is dropped and pending handler work is cleared. The flag is
                        // reset first, so the next join is processed normally.
                        if (toFinish) {
                            toFinish = false;
                            if (mHandler != null) {
                                mHandler.removeCallbacksAndMessages(null);
                            }
                            if (mMsgHandler != null) {
                                mMsgHandler.removeCallbacksAndMessages(null);
                            }
                            return;
                        }
                        // The response can arrive after the viewer has moved to another room. It
                        // is compared with the activity's current mRoomID, not the field, because
                        // the parameter room_id shadows the field. A stale response must not
                        // overwrite state for the room now shown.
                        if (!((ZegoLiveActivity) getActivity()).mRoomID.equals(room_id)) {
                            ((ZegoLiveActivity) getActivity()).hideAllPKView();
                            //房间号已变,就不实现下面的逻辑
                            return;
                        }
                        startTimer();
                        check_point_view.setSwitchHost(true);
                        org.json.JSONObject dataJson = new org.json.JSONObject(result);
                        if (dataJson.has("data")) {
                            LiveConstants.liveMemberJoin = GsonUtil.parseJsonWithGson(dataJson.getString("data"), LiveMemberJoin.class);
                            if (LiveConstants.liveMemberJoin != null) {
                                // An is_out of "2" means the viewer was removed. The server's
                                // prompt is preferred, with a fixed text as fallback. The message
                                // is stored on LiveVideoListFragment for that list to show.
                                if ("2".equals(LiveConstants.liveMemberJoin.getIs_out())) {
                                    if (!TextUtils.isEmpty(LiveConstants.liveMemberJoin.getOut_prompt())) {
                                        LiveVideoListFragment.showDialogTips = LiveConstants.liveMemberJoin.getOut_prompt();
                                    } else {
                                        LiveVideoListFragment.showDialogTips = "你已被移出直播间";
                                    }
                                    releaseRes(true);
                                }
                                // The coin count is kept as a string.
                                mBalance = "" + LiveConstants.liveMemberJoin.getGoldcoin();
                                BusinessHelp.getInstance().addNoticeMsgToListView(LiveConstants.liveMemberJoin.getOfficial_say());
                                //初始化主播守护信息
                                initAnchorGuardInfo(LiveConstants.liveMemberJoin.getGuard_info());
                                //是否可领取红包
                                if (LiveConstants.liveMemberJoin.getGethongbao() == 1) {
                                    queryEnvelopes("");
                                }

                                online_count_down = LiveConstants.liveMemberJoin.getOnline_count_down();
                                online_chest_id = LiveConstants.liveMemberJoin.getOnline_treasuer_id();
                                online_chest_content = LiveConstants.liveMemberJoin.getOnline_treasure_content();

                                // Countdown rules: a negative value hides the box. Zero means the
                                // box can be opened now, so the countdown is hidden and the box
                                // pulses. A positive value shows the countdown.
                                if (online_count_down >= 0) {
                                    rl_online_box.setVisibility(View.VISIBLE);
                                    if (online_count_down == 0) {
                                        rb_online_box_time.setVisibility(View.GONE);
                                        AnimUtils.onLineBoxAnim(rl_online_box, 0.9f, 1.1f, 10.0F, 1100L);
                                    } else {
                                        rb_online_box_time.setVisibility(View.VISIBLE);
                                        // Clears any earlier pause so the new countdown can run.
                                        isPauseBoxTime = false;
                                        if (!LiveConstants.isHost) {
                                            // The timer runs only for non-hosts, and only when
                                            // none is running, so repeated joins never stack
                                            // timers.
                                            if (onLineTimer == null) {
                                                startOnLineTimer();
                                            }
                                        }
                                    }
                                } else {
                                    rl_online_box.setVisibility(View.GONE);
                                }

                                // Only "1" enables link requests. Any other value, including null,
                                // disables them.
                                if ("1".equals(LiveConstants.liveMemberJoin.getAnchorLinkSwitch())) {
                                    isShowLinkReq = true;
                                    bottom_menu.isShowLinkReq(isShowLinkReq);
                                } else {
                                    isShowLinkReq = false;
                                    bottom_menu.isShowLinkReq(isShowLinkReq);
                                }

                                //被禁言
                                if ("2".equals(LiveConstants.liveMemberJoin.getIs_say())) {
                                    disableSpeakDialog(getActivity(), "提示", LiveConstants.liveMemberJoin.getSaymsg_prompt());
                                }
                                txt_live_id.setVisibility(View.VISIBLE);
                                txt_live_id.setText(LiveConstants.liveMemberJoin.getIntroduce_id());
                                guard_id = LiveConstants.liveMemberJoin.getIs_guard();
                                first_pay_medal = LiveConstants.liveMemberJoin.getFirst_pay_medal();

                                EventBus.getDefault().post(new LiveModeSwitchEvent(LiveConstants.liveMemberJoin.getIntroduce_id(), false));

                                WriteLogFileUtil.writeMessageLogToSD(TAG, "连麦状态:" + LiveConstants.liveMemberJoin.getStatus());
                                showLinkInfoAfterJoin(LiveConstants.liveMemberJoin);

                                // When the anchor is paused on entry, a pause notice is added to
                                // this viewer's own message list.
                                if (auchorPause) {
                                    ZegoMessage.getInstance().addAuchorPauseToMyself("主播暂时离开，稍后回来", LiveConstants.liveListInfo.usernum, LiveConstants.liveListInfo.nick_name,
                                            LiveConstants.liveListInfo.anchor, "", 4096);
                                }
                                if (shareInfo == null) {
                                    shareInfo = new ShareInfo();
                                }
                                shareInfo.body = LiveConstants.liveMemberJoin.getShare().getBody();
                                shareInfo.title = LiveConstants.liveMemberJoin.getShare().getTitle();
                                shareInfo.imgurl = LiveConstants.liveMemberJoin.getShare().getImgurl();
                                shareInfo.wx_shareappid = LiveConstants.liveMemberJoin.getShare().getWx_shareappid();
                                shareInfo.wx_shareapp_key = LiveConstants.liveMemberJoin.getShare().getWx_shareapp_key();
                                shareInfo.qq_shareappid = LiveConstants.liveMemberJoin.getShare().getQq_shareappid();
                                shareInfo.qq_shareapp_key = LiveConstants.liveMemberJoin.getShare().getQq_shareapp_key();
                                shareInfo.url = LiveConstants.liveMemberJoin.getShare().getUrl();
                                if ("1".equals(LiveConstants.liveMemberJoin.getIs_housekeeper())) {
                                    audience_is_housekeeper = true;
                                } else {
                                    audience_is_housekeeper = false;
                                }
                                fans_medal_name = LiveConstants.liveMemberJoin.getFans_medal_name();
                                fans_medal_level = LiveConstants.liveMemberJoin.getFans_medal_level();

                                String svgaUrl = LiveConstants.liveMemberJoin.getSvga_url();
                                String mount_name = LiveConstants.liveMemberJoin.getMount_name();

                                if (!TextUtils.isEmpty(svgaUrl)) {
                                    WriteLogFileUtil.writeMessageLogToSD(TAG, "观众加入房间-我的坐骑: " + LiveConstants.liveMemberJoin.getSvga_url() + "_____主播昵称: " + anchor_name + "______房间id: " + room_id);
                                } else {
                                    // Normalised to an empty string so tempJoin never receives a
                                    // null mount url.
                                    svgaUrl = "";
                                    WriteLogFileUtil.writeMessageLogToSD(TAG, "观众加入房间-我的坐骑: 没有坐骑_____主播昵称: " + anchor_name + "______房间id: " + room_id);
                                }
                                BusinessHelp.getInstance().addHistoryMsgToListView(LiveConstants.liveMemberJoin.getHistory_message());
                                String uid = UserSession.getUserid();

                                String nickName = UserSession.getNickname();
                                String userName = UserSession.getUserName();

                                String headLevel = UserSession.getLevel();

                                initChatFansMedal(LiveConstants.liveMemberJoin.getFans_medal_unparalleled_name(), LiveConstants.liveMemberJoin.getFans_medal_min() + "");

                                // System users join without a join message being sent.
                                if (!UserSession.isSystemUser()) {
                                    tempJoin(uid, headLevel, guard_id, first_pay_medal, nickName, userName, fans_medal_name, fans_medal_level, svgaUrl, mount_name);
                                }
                                BulletChatUtils.getInstance().initBulletChat(rl_bulletchat);

                                // 是否关注
                                if (LiveConstants.liveListInfo != null) {
                                    if ("1".equals(LiveConstants.liveMemberJoin.getIs_follow())) {
                                        iv_follow.setVisibility(View.GONE);
                                        view_occupy.setVisibility(View.VISIBLE);
                                        LiveConstants.liveListInfo.isfollow = "1";
                                        is_attention = true;
                                    } else {
                                        view_occupy.setVisibility(View.GONE);
                                        iv_follow.setVisibility(View.VISIBLE);
                                        LiveConstants.liveListInfo.isfollow = "0";
                                        is_attention = false;
                                    }
                                    String popup = LiveConstants.liveListInfo.popup;
                                    if (!TextUtils.isEmpty(popup)) {
                                        // Only the first matching keyword is acted on, checked in
                                        // this order. The match is by substring, so a popup naming
                                        // several actions triggers only the first.
                                        if (popup.contains("send_envelopes")) {
                                            showSendEnvelopesDialog();
                                        } else if (popup.contains("open_luck")) {
                                            showLuckTurntable();
                                        } else if (popup.contains("send_gift")) {
                                            //当礼物列表不为空直接弹出，否则就等列表返回就弹出
                                            if (giftsListInfo != null && giftsListInfo.GiftsLists != null) {
                                                showGifDialog();
                                            } else {
                                                isShowGift = true;
                                            }
                                        } else if (popup.contains("live_voice_link")) {
                                            if (LiveConstants.liveMemberJoin != null) {
                                                if ("1".equals(LiveConstants.liveMemberJoin.getAnchorLinkSwitch())) {
                                                    ((ZegoLiveActivity) getActivity()).checkPerssionRequestJoinLive();
                                                } else {
                                                    ToastUtil.showShortToastCenter("该主播已关闭连麦功能");
                                                }
                                            }
                                        }
                                    }
                                }
                                getLiveMenu("member", "live");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "观众加入房间 exception = " + e.toString());
                        KLog.i(TAG, "reportJoinRoomOnSuccess exception = " + e.toString());
                    }
                }

                @Override
                public void onFail(int error, String msg) {
                    // The callback can fire after the activity is gone. Without this, the casts
                    // and dialogs below would act on a null or finishing activity.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    KLog.i(TAG, "reportJoinRoom onFail error = " + error + "|mesage|" + msg);
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "reportJoinRoom onFail error = " + error + "|mesage|" + msg);
                    // Set before branching, so every failure path marks the room as exited,
                    // including the -100 retry.
                    isExit = true;
                    // Error -100 means msg carries a room id to use instead. The field, the shared
                    // liveListInfo and the activity's mRoomID are all set before retrying, so the
                    // retried response passes the room check above. Each further -100 starts
                    // another request, with no limit in this code.
                    if (error == -100) {
                        RoomFragment.this.room_id = msg;
                        LiveConstants.liveListInfo.room_id = msg;
                        ((ZegoLiveActivity) getActivity()).mRoomID = msg;
                        reportJoinRoom(LiveConstants.liveListInfo.anchor, msg, msg, false);
                        ((ZegoLiveActivity) activity).setZegoLoginRoom(false);
                    } else {
                        releaseRes(false);
                        // -3 posts an exit for the current room and offers recommended anchors
                        // instead of a dialog. -1 replaces the server text with a fixed network
                        // message.
                        if (error == -3) {
                            EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity) getActivity()).mRoomID));
                            queryRecommendAnchor();
                        } else {
                            String showStr = msg;
                            if (error == -1) {
                                showStr = "网络异常";
                            }
                            tipsDialog(getActivity(), "提示", showStr, true);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "reportJoinRoom exception = " + e.toString());
        }
    }

    private void tempJoin(String userId, String level, String guardId, String firstPayMedal, String nickName,
                          String userName, String fansMedalName, String fansMedalLevel, String svgaUrl,
                          String mountName) {
        long startTime = ((ZegoLiveActivity) getActivity()).systemStartTime;//开始时间
        long lastTime = ((ZegoLiveActivity) getActivity()).systemSwitchRoomLastTime;//上一次换房时间
        long joinTime = ((ZegoLiveActivity) getActivity()).systemSwitchRoomTime;//这一次的换房时间
        Message message = new Message();
        message.what = 12;
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("level", level);
        bundle.putString("guard_id", guardId);
        bundle.putString("first_pay_medal", firstPayMedal);
        bundle.putString("nick_name", nickName);
        bundle.putString("user_name", userName);
        bundle.putString("fans_medal_name", fansMedalName);
        bundle.putString("fans_medal_level", fansMedalLevel);
        bundle.putString("svga_url", svgaUrl);
        bundle.putString("mount_name", mountName);
        message.setData(bundle);
        // Both times zero means no room switch has happened yet, so the join message (what = 12)
        // is posted at once.
        if (lastTime == 0 && joinTime == 0) {
            mHandler.sendMessageDelayed(message, 0);
        } else if (lastTime == 0 && joinTime != 0) {//第一次换房
            // A switch more than 60 seconds after the activity started is posted at once. A
            // quicker first switch holds the join notice until 4 seconds after the switch.
            // Example: switched 2500 ms ago gives a delay of 4000 - 2500 = 1500 ms.
            if (joinTime - startTime > 60 * 1000) {//从开始过了1分钟的换房直接刷换房
                mHandler.sendMessageDelayed(message, 0);
            } else {//没有过1分钟的第一次换房走这里的逻辑
                if (System.currentTimeMillis() - joinTime >= 4 * 1000) {//有4秒时间了就直接刷换房
                    mHandler.sendMessageDelayed(message, 0);
                } else {//没有四秒
                    mHandler.sendMessageDelayed(message, 4 * 1000 - (System.currentTimeMillis() - joinTime));
                }
            }
        } else {
            // Same 4-second hold as the first switch, but measured from the previous switch
            // instead of from start.
            if (joinTime - lastTime > 60 * 1000) {//距离上一次换房超过1分钟
                mHandler.sendMessageDelayed(message, 0);
            } else  {//距离上一次换房小于60秒的情况
                if (System.currentTimeMillis() - joinTime >= 4 * 1000) {//有4秒时间了就直接刷换房
                    mHandler.sendMessageDelayed(message, 0);
                } else {
                    mHandler.sendMessageDelayed(message, 4 * 1000 - (System.currentTimeMillis() - joinTime));
                }
            }
        }
    }

    private void initChatFansMedal(String fans_medal_name, String pay_diamond) {
        String medalName;
        String fansMedalLevel;
        // If either the stored name or the given name is empty, the medal shows "未开通" with no
        // level. The white text colour below is then not applied.
        if (TextUtils.isEmpty(this.fans_medal_name) || TextUtils.isEmpty(fans_medal_name)) {
            medalName = "未开通";
            fansMedalLevel = "";
        } else {
            medalName = fans_medal_name;
            fansMedalLevel = this.fans_medal_level;
        }
        String content = "当天累计赠送" + pay_diamond + "聊币的礼物，可获得主播粉丝勋章";
        SpannableStringBuilder spanStr = new SpannableStringBuilder(content);
        // The span starts at index 6 because the prefix "当天累计赠送" is six characters. With
        // pay_diamond "520" it covers indices 6 to 9. pay_diamond must be non-null or length()
        // throws.
        spanStr.setSpan(
                new ForegroundColorSpan(Color.parseColor("#FF8A00")),
                6,
                6 + pay_diamond.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_medal_desc.setText(spanStr);
        if (!TextUtils.isEmpty(fansMedalLevel)) {
            tv_fans_name.setTextColor(Color.parseColor("#ffffff"));
        }
        LiveUtils.initFansMedalView(mContext, fl_fans_medal, view_medal_bg, iv_fans_medal, ll_fans_level, tv_fans_name, medalName, fansMedalLevel);
        // The chat-input medal always uses the given name with level "1", whatever the stored
        // level is.
        LiveUtils.initFansMedalView(mContext, fl_fans_medal_chat, view_medal_bg_chat, iv_fans_medal_chat, ll_fans_level_chat, tv_fans_name_chat, fans_medal_name, 1 + "");
    }


    public void reportExitRoom() {
        try {
            // Bullet chat is torn down for both roles. Only the exit report is skipped for the
            // host.
            BulletChatUtils.getInstance().destroy(false);
            if (LiveConstants.isHost) {
                return;
            }

            String touid = LiveConstants.liveListInfo.anchor;
            String roomid = ((ZegoLiveActivity) getActivity()).mRoomID;
            KLog.i(TAG, "reportExitRoom room_id = " + roomid + " anchor = " + touid);
            WriteLogFileUtil.writeMessageLogToSD(TAG, "reportExitRoom");
            LiveForAllHttpApi.getInstance().exitLiveRoom(touid, roomid, new ReqCallback<String>() {
                @Override
                public void onSuccess(String dataBean) {
                    KLog.i(TAG, "reportExitRoom onSuccess data = " + dataBean);
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "reportExitRoom onSuccess data = " + dataBean);
                }

                @Override
                public void onFail(int error, String message) {
                    KLog.i(TAG, "reportExitRoom onFail error = " + error + "|mesage|" + message);
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "reportExitRoom onFail error = " + error + "|mesage|" + message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeMessageLogToSD(TAG, "reportExitRoom exception +" + e.toString());
        }
    }


    public void linkNormalEnd() {
        try {
            hideLinkNormalView();
            stopLinkTimer();
            String roomid = "";
            String publish_stream_id = "";
            String from_user_id = "";
            String to_user_id = "";
            if (LiveConstants.isHost) {
                roomid = ((ZegoLiveActivity) getActivity()).mRoomID;
                publish_stream_id = ((ZegoLiveActivity) getActivity()).anchor_rev_link_stream_id;
                from_user_id = ((ZegoLiveActivity) getActivity()).linkFromUserID;
                to_user_id = UserSession.getUserid();
                ((ZegoLiveActivity) getActivity()).anchorEndLink();
            } else {
                roomid = LiveConstants.liveListInfo.room_id;
                publish_stream_id = LiveConstants.mLinkPublishStreamID;
                from_user_id = UserSession.getUserid();
                to_user_id = LiveConstants.liveListInfo.anchor;
                isShowLinkReq = true;
                bottom_menu.isShowLinkReq(isShowLinkReq);
                ((ZegoLiveActivity) getActivity()).audienceEndLink();
                linkMemberType = 0;
                BulletChatUtils.getInstance().setBanJump(false);
                // Room switching stays blocked while the audience member is on the link. It is
                // released here, together with bullet-chat jumping.
                forbidSwitchRoom(false);//解除换房
            }
            // The audience branch has just set linkMemberType to 0, so only the host reaches this
            // end-link request.
            if (linkMemberType == 1 || LiveConstants.isHost) {
                LiveForAllHttpApi.getInstance().live_link_end(roomid, publish_stream_id, from_user_id, to_user_id, 2, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String tdata) {
                        KLog.i(TAG, "cancelLinkReq onSuccess data =  " + tdata);
                    }

                    @Override
                    public void onFail(int error, String message) {
                        // The callback can arrive after the activity is closed. In that case it
                        // skips the toast.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        KLog.i(TAG, "cancelLinkReq onFail error =  " + error + " message = " + message);
                        ToastUtil.showShortToastCenter(message);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLinkNormalView() {
        layout_link_ok.setVisibility(View.GONE);
        txt_link_time.setVisibility(View.GONE);
        txt_link_time_other.setVisibility(View.GONE);
        iv_mai_view.setVisibility(View.GONE);
        // The mic animation is stopped as well as hidden, so it does not keep running while GONE.
        if (iv_mai_view.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_mai_view.getBackground();
            animationDrawable.stop();
        }
    }

    private void watchLiveTime() {
        online_count_down -= 1;
        // online_count_down is in seconds and drops by one per call. At zero the timer stops, the
        // time label hides, the stored box time is cleared and the box starts its animation.
        if (online_count_down <= 0) {
            stopOnLineTimer();
            rb_online_box_time.setVisibility(View.GONE);
            if (onLiveBoxDialog != null) {//每次倒计时结束都清除宝箱时间
                onLiveBoxDialog.clearBoxTime();
            }
            AnimUtils.onLineBoxAnim(rl_online_box, 0.9f, 1.1f, 10f, 1100);
        } else {
            if (rb_online_box_time.getVisibility() == View.GONE) {
                rb_online_box_time.setVisibility(View.VISIBLE);
            }
            // From one hour up it shows hours. Example: 3725 s becomes 3725000 ms for ms2HMS;
            // below 3600 s only minutes and seconds are shown.
            if (online_count_down >= 60 * 60) {
                rb_online_box_time.setText(StringUtil.ms2HMS(online_count_down * 1000));
            } else {
                rb_online_box_time.setText(StringUtil.ms2MS(online_count_down * 1000));
            }
        }
    }

    private void handlerDealPunish() {
        // Countdowns are kept in seconds and converted to milliseconds for formatting.
        String pktime = StringUtil.ms2MS(pk_time_punish_countdown * 1000);
        ((ZegoLiveActivity) getActivity()).setPKTime(pktime, ((ZegoLiveActivity) getActivity()).PK_PUNISH_ING);
        ((ZegoLiveActivity) getActivity()).setPkState(true);
    }

    private void handlerDealPking() {
        String pktime = StringUtil.ms2MS(pk_time_countdown * 1000);
        ((ZegoLiveActivity) getActivity()).setPKTime(pktime, ((ZegoLiveActivity) getActivity()).PK_ING);
        ((ZegoLiveActivity) getActivity()).setPkState(true);
    }

    private void handlerDealPkEnd() {
        WriteLogFileUtil.writeMessageLogToSD(TAG, "mHandler6 START");
        ((ZegoLiveActivity) getActivity()).hideAllPKView();
        stopAuchorLink();
        ((ZegoLiveActivity) getActivity()).setPkState(false);
        WriteLogFileUtil.writeMessageLogToSD(TAG, "mHandler6 end");
    }


    private void handlerDealLink() {
        // Only one of the two link-time labels is visible at a time. The time goes to
        // txt_link_time_other whenever txt_link_time is not visible.
        if (txt_link_time.getVisibility() == View.VISIBLE) {
            txt_link_time.setText(StringUtil.ms2MS(remain_link_time * 1000));
        } else {
            txt_link_time_other.setText(StringUtil.ms2MS(remain_link_time * 1000));
        }
    }

    private void countOnLineTopMemberCount() {
        // Nothing is polled, and no old messages are deleted, until the live stream has started.
        if (((BaseLiveActivity)getActivity()).isStartLive) {
            getOnlineTopMemberList();//调用直播接口
            getOnlineTopMemberCount += 1;
            if (!LiveConstants.isHost) {

                // The counter was already incremented, so the host list is pulled on calls 6, 12,
                // 18 and so on. The first call is covered by isFirstEnter below.
                if (!(getOnlineTopMemberCount == 0) && (getOnlineTopMemberCount % 6 == 0)) {//每6次拉取一次主播列表
                    getHostListToSlide();
                }
                if (isFirstEnter) {//第一次进房要拉列表
                    isFirstEnter = false;
                    getHostListToSlide();
                }
                if (!is_attention) {
                    watchingTime += get_online_top_member_timer_intervel;
                    // Exact equality means the follow dialog shows at most once. It only shows if
                    // showFollowTime is a multiple of the interval, because watchingTime only
                    // grows.
                    if (watchingTime == showFollowTime) {
                        showFollowDialog();
                    }
                }
            }
            BusinessHelp.getInstance().deleteOldMsg();
        }
    }


    /**
     * Closes the keyboard and input panels and restores the bottom bar, banner and, for the
     * audience only, the online box.
     */
    private void clickOutSide() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(edit_send_text);
        sendLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);

        if (rl_emoticon.getVisibility() == View.VISIBLE) {
            rl_emoticon.setVisibility(View.GONE);
        }

        if (iv_emoticon != null) {
            iv_emoticon.setImageResource(R.drawable.inputting_icon_face);
        }
        if (ll_medal_chat != null && ll_medal_chat.getVisibility() == View.VISIBLE) {
            ll_medal_chat.setVisibility(View.GONE);
        }
        if (adFloatBanner != null) {
            adFloatBanner.setVisibility(View.VISIBLE);
        }
        if (rl_online_box != null && !LiveConstants.isHost) {
            rl_online_box.setVisibility(View.VISIBLE);
        }
    }

    private void setLabel(String labelstr) {
        // Labels are only applied for the audience. Empty input leaves the current label
        // untouched.
        if (StringUtil.isEmpty(labelstr) || LiveConstants.isHost) {
            return;
        }

        String tuser = MiChatApplication.TUSER;
        String microacId = TLSConfiguration.MICHAT_APP_ID;
        // The label arrives AES-encrypted and is decrypted with the app-level user and app id
        // before JSON parsing. Its fields (isShow, type, text, color, image) are dereferenced
        // without null checks.
        String labelDe = AesUtils2.decrypt(labelstr, tuser, microacId);
        LiveLabelBean.DataBean liveLabelBean2 = new Gson().fromJson(labelDe, LiveLabelBean.DataBean.class);

        // With a previous label, only the fields that changed are re-applied, so the image is not
        // reloaded on every update. Without one, setLabelDate applies everything.
        if (liveLabelUserBean != null && liveLabelBean2 != null) {
            // While this fragment is a PK room, the label is hidden even when isShow is "1".
            if (liveLabelBean2.getIsShow().equals("1") && !isPkRoomFragment) {
                if (rl_label.getVisibility() != View.VISIBLE) {
                    rl_label.setVisibility(View.VISIBLE);
                }
            } else {
                if (rl_label.getVisibility() != View.GONE) {
                    rl_label.setVisibility(View.GONE);
                }
            }
            if (liveLabelBean2.getHeightRatio() != liveLabelUserBean.getHeightRatio() || liveLabelBean2.getWidthRatio() != liveLabelUserBean.getWidthRatio()) {//位置改变
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Position comes from screen-size ratios. Example: screenW 1080 with widthRatio
                // 0.25 gives a left margin of 270 px.
                int x_labelW = (int) (screenW * liveLabelBean2.getWidthRatio());
                int y_labelY = (int) (screenH * liveLabelBean2.getHeightRatio());
                layoutParams.leftMargin = x_labelW;
                layoutParams.topMargin = y_labelY;
                layoutParams.setMargins(x_labelW, y_labelY, 0, 0);
                rl_label.setLayoutParams(layoutParams);
            }

            if (liveLabelBean2.getType().equals("2")) {
                if (!liveLabelBean2.getText().equals(liveLabelUserBean.getText())) {
                    tv_label.setText("" + liveLabelBean2.getText());
                }
                if (!liveLabelBean2.getColor().equals(liveLabelUserBean.getColor())) {
                    // The colour string must be parseable by Color.parseColor, or it throws.
                    tv_label.setTextColor(Color.parseColor(liveLabelBean2.getColor()));
                }
            } else {
                tv_label.setText("");
            }
            if (!liveLabelBean2.getImage().equals(liveLabelUserBean.getImage())) {
                LiveUtils.saveBitmapToLocal(liveLabelBean2.getImage(), iv_label, 1);
            }
        } else {

            if (liveLabelBean2 != null) {
                if (liveLabelBean2.getIsShow().equals("1") && !isPkRoomFragment) {
                    setLabelDate(liveLabelBean2);
                } else {
                    if (rl_label.getVisibility() != View.GONE) {
                        rl_label.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The bean is stored even when parsing gave null. The next non-null label then takes the
        // full setLabelDate path.
        liveLabelUserBean = liveLabelBean2;
    }

    /**
     * After PK ends, the last label for the current role is re-applied. Nothing happens if none
     * was received.
     */
    public void setPkEndLabel() {
        if (LiveConstants.isHost) {
            if (liveLabelHostBean != null) {
                setLabelDate(liveLabelHostBean);
            }
        } else {
            if (liveLabelUserBean != null) {
                setLabelDate(liveLabelUserBean);
            }
        }

    }

    /**
     * Full apply of a label. Unlike the diff path in setLabel, empty text, colour and image are
     * skipped. The text is also copied into the label keyboard's input.
     */
    private void setLabelDate(LiveLabelBean.DataBean liveLabelBean2) {
        if (liveLabelBean2.getIsShow().equals("1") && !isPkRoomFragment) {
            if (rl_label.getVisibility() != View.VISIBLE) {
                rl_label.setVisibility(View.VISIBLE);
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int x_labelW = (int) (screenW * liveLabelBean2.getWidthRatio());
            int y_labelY = (int) (screenH * liveLabelBean2.getHeightRatio());
            layoutParams.leftMargin = x_labelW;
            layoutParams.topMargin = y_labelY;
            layoutParams.setMargins(x_labelW, y_labelY, 0, 0);
            rl_label.setLayoutParams(layoutParams);

            if (liveLabelBean2.getType().equals("2")) {
                if (!StringUtil.isEmpty(liveLabelBean2.getText())) {
                    tv_label.setText("" + liveLabelBean2.getText());
                    labelkeyboard.et_label.setText(liveLabelBean2.getText());
                }
                if (!StringUtil.isEmpty(liveLabelBean2.getColor())) {
                tv_label.setTextColor(Color.parseColor(liveLabelBean2.getColor()));
                }
            } else {
                tv_label.setText("");
            }
            if (!StringUtil.isEmpty(liveLabelBean2.getImage())) {
            LiveUtils.saveBitmapToLocal(liveLabelBean2.getImage(), iv_label, 1);
            }
        } else {
            if (rl_label.getVisibility() != View.GONE) {
                rl_label.setVisibility(View.GONE);
            }
        }
    }

    private void showHostReward(String tips) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_hour_host, null);
        TextView tv_detail = (TextView) view.findViewById(R.id.tv_detail);
        RoundButton rb_ok = (RoundButton) view.findViewById(R.id.rb_ok);
        // tips is rendered as HTML markup.
        tv_detail.setText(Html.fromHtml(tips));

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is 75% of the screen width, e.g. 1080 px gives 810 px, with the area behind
        // it dimmed to 0.8.
        layoutParams.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.75);
        layoutParams.alpha = 1.0f;      // 设置透明度
        layoutParams.dimAmount = 0.8f;  // 设置窗口之外的透明度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        rb_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    private MyDanMuCacheStuffer myCacheStuffer;

    private DanmakuContext mDanMuContext;

    private BaseDanmakuParser defaultDanmakuParser;

    private String challenge_web_url;

    /**
     * 显示整点榜奖励弹窗
     */
    private void showUserReward(final LiveOnlineMemberEntityReqParam.HourRankReward hourRankReward) {
        // Builds the hourly rank reward dialog. The reward request is sent only from the cancel
        // listener, so it fires once, when the dialog is closed by either button.
        View customView = getActivity().getLayoutInflater().inflate(R.layout.dialog_hour_user, null);
        TextView tv_detail = (TextView) customView.findViewById(R.id.tv_detail);
        EasyRecyclerView easyrectclerview = (EasyRecyclerView) customView.findViewById(R.id.easyrectclerview);
        RoundButton rb_ok = (RoundButton) customView.findViewById(R.id.rb_ok);
        ImageView iv_close = (ImageView) customView.findViewById(R.id.iv_close);
        tv_detail.setText(hourRankReward.getTitle());
        final RecyclerArrayAdapter<LiveOnlineMemberEntityReqParam.HourRankReward.MountsBean> adapter = new RecyclerArrayAdapter<LiveOnlineMemberEntityReqParam.HourRankReward.MountsBean>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new HourUserMountViewHolder(parent);
            }
        };
        easyrectclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        easyrectclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // With a single item, position 0 matches first, so that item gets 10dp on top and
                // 5dp below.
                int lastPosition = parent.getAdapter().getItemCount() - 1;

                if (position == 0) {
                    outRect.set(0, DimenUtil.dp2px(getContext(), 10), 0, DimenUtil.dp2px(getContext(), 5));
                } else if (position == lastPosition) {
                    outRect.set(0, DimenUtil.dp2px(getContext(), 5), 0, DimenUtil.dp2px(getContext(), 10));
                } else {
                    outRect.set(0, DimenUtil.dp2px(getContext(), 5), 0, DimenUtil.dp2px(getContext(), 5));
                }
            }
        });
        easyrectclerview.setAdapter(adapter);

        //如果有选择的座驾，默认选中第一个
        if (hourRankReward.getMounts().size() > 0) {
            hourRankReward.getMounts().get(0).setIs_checked(1);
        }
        // The first mount is marked before addAll, so it is bound already checked. getMounts()
        // must not be null; the size check only covers an empty list.
        adapter.addAll(hourRankReward.getMounts());
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //只可选择一个座驾，先取消其它已选中的座驾
                for (int i = 0; i < adapter.getAllData().size(); i++) {
                    if (adapter.getAllData().get(i).getIs_checked() == 1) {
                        adapter.getAllData().get(i).setIs_checked(0);
                        adapter.notifyItemChanged(i);
                    }
                }
                // After the loop nothing is checked, so the tapped item is always selected.
                // Tapping the selected item keeps it selected rather than clearing it.
                if (adapter.getAllData().get(position).getIs_checked() == 0) {
                    adapter.getAllData().get(position).setIs_checked(1);
                    adapter.notifyItemChanged(position);
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(customView);
        // Back press and outside taps cannot dismiss the dialog, so the reward request cannot be
        // skipped. dialog.cancel() from the two buttons still runs the cancel listener.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        //调整弹窗大小
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Width is 75% of the screen width. For example, 1080px becomes 810px.
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.75);  //定义宽度
        lp.alpha = 1.0f;
        // Dims the room behind the dialog to 80%.
        lp.dimAmount = 0.8f;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // The attributes are applied after show(), on the window that is already displayed.
        dialog.getWindow().setAttributes(lp);
        rb_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog1) {
                // Stays empty when no mount is checked, and the request is still sent with the
                // empty id. At most one item is checked, so the loop finds at most one id.
                String mount_id = "";
                for (int i = 0; i < adapter.getAllData().size(); i++) {
                    if (adapter.getAllData().get(i).getIs_checked() == 1) {
                        mount_id = adapter.getAllData().get(i).getId();
                    }
                }
                // Cleared before the request, so the flag resets whether the request succeeds or
                // fails.
                isShowUserReward = false;
                LiveForAllHttpApi.getInstance().getRanklistReward(mount_id,
                        new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // The callback can arrive after the fragment has lost its context.
                                // In that case the result is dropped.
                                if (mContext == null) {
                                    return;
                                }
                                try {
                                    ToastUtil.showShortToastCenter(result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(int errCode, String errMessage) {
                                if (mContext == null) {
                                    return;
                                }
                                try {
                                    Log.i(TAG, "  onFail error = " + errCode + "|mesage|" + errMessage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
    }

    /**
     * 观众进入直播间-座驾特效
     */
    private void mountsApproach(String mount_url, String mount_name, String user_id, String nick_name, String user_num,
                                String user_level, String guard_id, String first_pay_medal, String fans_medal_name, String fans_medal_level) {
        //座驾
        String svga_url_new = "";
        String bean_svga_path = "";
        // A relative mount name is turned into a full URL. For example, "car1" becomes effectsUrl
        // + "car1.svga". If effectsUrl is empty, the name is used unchanged. sysParamBean must be
        // set whenever a relative name arrives.
        if (!StringUtil.isEmpty(mount_url) && !mount_url.startsWith("http") && !mount_url.startsWith("https")
                && !StringUtil.isEmpty(sysParamBean.config.effectsUrl)) {
            svga_url_new = sysParamBean.config.effectsUrl + mount_url + ".svga";
        } else {
            svga_url_new = mount_url;
        }
        if (svga_url_new.startsWith("http") || svga_url_new.startsWith("https")) {
            // The local cache file is named after the last URL segment. For example,
            // ".../car1.svga" is stored as LIVE_MOUNTS_PATH + "car1.svga".
            String bean_svga_name = svga_url_new.substring(svga_url_new.lastIndexOf("/") + 1);
            bean_svga_path = FileUtil.LIVE_MOUNTS_PATH + bean_svga_name;
        } else {
            // A bare name with no URL base still maps to a ".svga" file in the mounts folder.
            bean_svga_path = FileUtil.LIVE_MOUNTS_PATH + svga_url_new + ".svga";
        }
        boolean isDownloaded;
        isDownloaded = FileUtil.isFileExists(bean_svga_path);
        // The effect plays only when the file is already cached. Otherwise a download starts and
        // this entry gets no animation.
        if (!TextUtils.isEmpty(svga_url_new) && isDownloaded) {
            //播放特效
            mSvgUtil.setOnEnterListener(new SvgUtils.OnEnterListener() {
                @Override
                public void onEnter(SvgBean enterSvgBean) {
                    //精灵、守护进场提示语
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "坐骑加载完成______user_id: " + enterSvgBean.getUser_id() + "______svga_url: " + enterSvgBean.getSvga_url());
                    BusinessHelp.getInstance().addChatMsgToListView(enterSvgBean.getMount_name(), enterSvgBean.getUser_id(), enterSvgBean.getNick_name(), enterSvgBean.getUser_num(),
                            enterSvgBean.getUser_level(), enterSvgBean.getGuard_id(), enterSvgBean.getFirst_pay_medal(), enterSvgBean.getMsgContent(), enterSvgBean.getFans_medal_name(), enterSvgBean.getFans_medal_level(), enterSvgBean.getMark());
                }

                // The entry message is posted on failure too, so the chat line appears even if the
                // effect cannot play.
                @Override
                public void onError(SvgBean enterSvgBean) {
                    //精灵、守护进场提示语
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "坐骑加载失败______user_id: " + enterSvgBean.getUser_id() + "______svga_url: " + enterSvgBean.getSvga_url());
                    BusinessHelp.getInstance().addChatMsgToListView(enterSvgBean.getMount_name(), enterSvgBean.getUser_id(), enterSvgBean.getNick_name(), enterSvgBean.getUser_num(),
                            enterSvgBean.getUser_level(), enterSvgBean.getGuard_id(), enterSvgBean.getFirst_pay_medal(), enterSvgBean.getMsgContent(), enterSvgBean.getFans_medal_name(), enterSvgBean.getFans_medal_level(), enterSvgBean.getMark());
                }
            });
            // The last argument, 100, is the same mark value passed to the plain chat message
            // below.
            mSvgUtil.startAnimator(user_id, bean_svga_path, new SvgBean("1", svga_url_new, mount_name, user_id, nick_name, user_num, user_level, guard_id, first_pay_medal
                    , "进入直播间", fans_medal_name, fans_medal_level, 100));
        } else {
            //下载特效svga文件
            if (!TextUtils.isEmpty(svga_url_new) && !isDownloaded) {
                toMountsService(user_id, svga_url_new, "1", new SvgBean("1", svga_url_new, mount_name, user_id, nick_name, user_num, user_level, guard_id, first_pay_medal
                        , "进入直播间", fans_medal_name, fans_medal_level, 100));
            } else {
                //精灵、守护进场提示语
                BusinessHelp.getInstance().addChatMsgToListView(mount_name, user_id, nick_name, user_num, user_level, guard_id, first_pay_medal, "进入直播间"
                        , fans_medal_name, fans_medal_level, 100);
            }
            // Logs a missing local file for an entry that only triggered a download.
            if (!TextUtils.isEmpty(svga_url_new) && !isDownloaded) {
                WriteLogFileUtil.writeMessageLogToSD(TAG, "坐骑加载失败___本地无特效文件___user_id: " + user_id + "______svga_url: " + svga_url_new);
            }
        }
    }

    /**
     * 处理是否是管理员
     */
    private void dealOperate(ChatEntity chatEntity, boolean isAddOperate, boolean is_new) {
        // The member list refresh is requested before the activity check, so it runs even while
        // the activity is finishing.
        getOnlineTopMemberList();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Every branch where is_new is false shows the appointed or removed user's view of the
        // change. Every branch where is_new is true shows confirmation text for the one who made
        // it.
        if (!is_new) {
            //同步聊天区域文字
            if (chatEntity.getPointid().equals(UserSession.getUserid())) {
                String dealTips = "";
                if (isAddOperate) {
                    dealTips = "恭喜，你已经被主播任命为管理员，可点击观众资料进行秩序管理";
                    audience_is_housekeeper = true;
                } else {
                    dealTips = "你已被主播撤销管理权限";
                    audience_is_housekeeper = false;
                }
                showCenterTipsDialog(dealTips);
            } else {
                String dealTips = "";
                if (isAddOperate) {
                    dealTips = " 被任命为管理员";
                } else {
                    dealTips = " 被撤销管理员";
                }
                // For other users, the change is shown as a chat line built from this entity.
                chatEntity.setMsgContent(dealTips);
                BusinessHelp.getInstance().addChatMsgToListView(chatEntity);
            }
        } else {
            //居中弹窗提示
            String dealTips = "";
            if (isAddOperate) {
                dealTips = "你已成功任命管理员！管理员可以处罚直播间用户禁言、移出直播间";
            } else {
                dealTips = "你已撤销该用户的管理权限";
            }
            showCenterTipsDialog(dealTips);
        }
    }

    /**
     * 弹幕
     */
    private void initDanMu() {
        // Without a danmaku view, no context, parser or click handlers are set up.
        if (mDanmakuView == null) {
            return;
        }
        HashMap<Integer, Integer> maxTypes = new HashMap<Integer, Integer>();  // 设置最多显示行数
        // Scrolling danmaku are limited to 3 lines.
        maxTypes.put(BaseDanmaku.TYPE_SCROLL_RL, 3);
        HashMap<Integer, Boolean> overlappings = new HashMap<Integer, Boolean>(); // 设置防弹幕重叠，null为允许重叠
        overlappings.put(BaseDanmaku.TYPE_SCROLL_RL, false);
        overlappings.put(BaseDanmaku.TYPE_FIX_TOP, false);
        myCacheStuffer = new MyDanMuCacheStuffer(getActivity());
        mDanMuContext = DanmakuContext.create();
        mDanMuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)//设置描边
                .setDuplicateMergingEnabled(false)//不合并重复弹幕
                .setScrollSpeedFactor(1.2f)//设置弹幕滚动速度系数(数字越大实际显示移动速度越慢,反之越快)
                .setScaleTextSize(1.2f)//设置弹幕字体大小缩放倍数
                .setCacheStuffer(myCacheStuffer, null)
                .setMaximumLines(maxTypes)//设置最大显示行数
                .preventOverlapping(overlappings)//设置防止弹幕重叠
                .setDanmakuMargin(40);
        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // Playback starts only once preparation has finished.
                mDanmakuView.start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void drawingFinished() {
            }
        });

        // 设置弹幕点击监听事件
        mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                // When several danmaku overlap the tap, the last one is used. Its tag map supplies
                // the user id for the info lookup.
                BaseDanmaku baseDanmaku = danmakus.last();
                if (baseDanmaku != null) {
                    Map map = (Map) baseDanmaku.tag;
                    if (map != null) {
                        String user_id = (String) map.get("user_id");
                        getLiveOnlineUserInfo(user_id, false);
                    }
                    // The click is consumed even when the tag map is absent.
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                return false;
            }
        });
        // The parser yields an empty set, so every danmaku shown is added at runtime through
        // addRoomDanmaku.
        defaultDanmakuParser = getDefaultDanmakuParser();
        mDanmakuView.prepare(defaultDanmakuParser, mDanMuContext);
        mDanmakuView.enableDanmakuDrawingCache(true);

        //设置其它显示弹幕动画
        final AnimationSet showAnimation = new AnimationSet(true);
        showAnimation.addAnimation(AnimUtils.getAlphaAnimation(700, 0.0f, 1.0f)); // 渐显
        showAnimation.addAnimation(AnimUtils.getYTranslateAnimation(300, 1.0f, 0.0f)); // 从下往上移动
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The panel is made visible as the fade-in starts, so the animation can be seen.
                ll_choose_dan.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        final AnimationSet gonAnimation = new AnimationSet(true);
        gonAnimation.addAnimation(AnimUtils.getAlphaAnimation(700, 1.0f, 0.0f)); // 渐隐
        gonAnimation.addAnimation(AnimUtils.getYTranslateAnimation(300, 0.0f, 1.0f)); // 向下移动
        gonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE keeps the panel's space in the layout after it fades
                // out.
                ll_choose_dan.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Read once when danmaku is set up, so a later level change is not seen by the click
        // handler. A non-numeric level makes parseInt throw a NumberFormatException.
        final int level = Integer.parseInt(UserSession.getLevel());
        iv_dan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDan) {
                    iv_dan.setImageResource(R.drawable.dan_false);
                    ll_choose_dan.startAnimation(gonAnimation);
                    isDan = false;
                } else {
                    // The colorful danmaku panel opens only at level 17 or above, or for a guard.
                    // Otherwise a tip is shown and isDan stays false.
                    if (level < 17 && !isGuard()) {
                        showCenterTipsDialog("用户等级达到17级或开通白银/黄金守护即可开启炫彩弹幕功能");
                        sendLayout.reset(true);
                    } else {
                        iv_dan.setImageResource(R.drawable.dan_true);
                        ll_choose_dan.startAnimation(showAnimation);
                        isDan = true;
                    }
                }
            }
        });
    }

    public BaseDanmakuParser getDefaultDanmakuParser() {
        return new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
    }

    /**
     * 弹幕
     */
    private void addRoomDanmaku(final int member_bullet_screen_switch, final String user_id, String fake_nick_name, String text) {
        final BaseDanmaku danmaku = mDanMuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        // Messages that need interception are dropped entirely instead of being shown filtered.
        if (MsgKeywordIntercept.getInstance().isNeedIntercept(text)) {
            return;
        }
        String text_final = MsgKeywordIntercept.getInstance().getFillterMsg(text, text);
        Drawable bg = null;
        // A value of 1 selects the colorful background. Any other value gets the normal one.
        if (member_bullet_screen_switch == 1) {
            bg = ContextCompat.getDrawable(mContext, R.drawable.corners_danmu_dazzle);
        } else {
            bg = ContextCompat.getDrawable(mContext, R.drawable.corners_danmu_normal);
        }
        Map map = new HashMap(16);
        map.put("user_id", user_id);
        // The visible text and background travel in the tag map under "content" and "danmabg". The
        // danmaku's own text is left empty with size 0.
        map.put("content", fake_nick_name + "：" + text_final);
        map.put("danmabg", bg);
        danmaku.tag = map;
        danmaku.textSize = 0;
        danmaku.padding = 10;  // 在背景绘制模式下的内边距
        danmaku.text = "";
        danmaku.priority = 0; // 0~15，数字越大越靠前显示
        danmaku.isLive = false;

        // Timed at the view's current playback time, so it enters immediately.
        danmaku.setTime(mDanmakuView.getCurrentTime());
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = 0;
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * 快速pk-初始化快速pk信息view
     */
    private void initCheckPoint() {
        // Guards against a null context. Casting null does not throw.
        if ((ZegoLiveActivity) mContext == null) {
            return;
        }
        if (check_point_view == null) {
            return;
        }
        // Keeps the PK panel above its siblings so it is drawn on top and can receive taps.
        check_point_view.bringToFront();
        check_point_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // Opens the challenge dialog with challenge_web_url as it is at tap time.
                    LiveUtils.showAnchorChallengeDialog(getActivity().getSupportFragmentManager(), challenge_web_url);
                }
            }
        });
    }

    private String edition = "0";


    private LiveActivityEntity.EnvelopesInfo envelopesInfo;

    private RankDialog rankDialog;

    private RankAndUserDialog rankAndUserDialog;

    private LuckyCatDialog catDialog;

    private WebDialog webDialog;

    private HourDialog hourDialog;

    private List<String> treasure_chest_mark;

    private List<LiveActivityEntity.FirstPunchListBean> first_punch_list; // 首冲活动列表

    /**
     * The success dialog needs four things: no host switch is pending, a non-empty treasure list,
     * and old and new checkpoints that are both not "0" and differ. For example, going from "2" to
     * "3" shows it, but "0" to "1" does not. On the first update after a host switch, only the
     * flag is cleared, so the new host's checkpoint is never taken for a success.
     */
    private void showAnchorChallengeInfo(String challenge_num, int progress, List<String> treasure) {
        if (check_point_view != null && getActivity() != null) {
            if (!check_point_view.isSwitchHost()) {
                // This must be read before setCheckPointCount below overwrites it, or old and new
                // would always be equal.
                String old_challenge = check_point_view.getCurrentCheckPoint();
                if (null != treasure && 0 != treasure.size()) {
                    if (!TextUtils.isEmpty(challenge_num)) {
                        if (!"0".equals(challenge_num) && !"0".equals(old_challenge) && !challenge_num.equals(old_challenge)) {
                            // 挑战成功啦
                            LiveUtils.showChallengeSuccessDialog(((FragmentActivity) mContext).getSupportFragmentManager(), challenge_num);
                        }
                    }
                }
            } else {
                check_point_view.setSwitchHost(false);
            }
            // "-1" hides the checkpoint view; any other value, including null or "0", shows it.
            // Count and progress are applied either way.
            if ("-1".equals(challenge_num)) {
                check_point_view.dealCheckPointView(false);
            } else {
                check_point_view.dealCheckPointView(true);
            }
            check_point_view.setCheckPointCount(challenge_num);
            check_point_view.setCheckPointProgress(progress);
        }
    }

    /**
     * The content string is also the fragment tag. Any failure, such as getActivity() being null,
     * is silently ignored.
     */
    private void showCenterTipsDialog(String data) {
        try {
            Bundle mBundle = new Bundle();
            mBundle.putString(CenterTipsDialog.TITLE_KEY, "温馨提示");
            mBundle.putString(CenterTipsDialog.CONTENT_KEY, data);

            CenterTipsDialog centerTipsDialog = new CenterTipsDialog();
            centerTipsDialog.setArguments(mBundle);

            centerTipsDialog.show(getActivity().getSupportFragmentManager(), data);
        } catch (Exception e) {
        }
    }

    /**
     * While LiveUtils.isUserCache("query_activity_time") holds, the cached JSON is parsed and no
     * request is sent. A failed request leaves the previous activity fields untouched.
     */
    private void queryLiveActivity() {
        if (LiveUtils.isUserCache("query_activity_time")) {
            Gson gson = new Gson();
            LiveActivityEntity activityEntity = gson.fromJson(LiveUtils.getRoomData(LiveUtils.LIVE_ACTIVITY_JSON), LiveActivityEntity.class);
            setRoomActivityData(activityEntity);
            return;
        }

        LiveForAllHttpApi.getInstance().queryLiveActivity(room_id, anchor_id, edition, new ReqCallback<LiveActivityEntity>() {
            @Override
            public void onSuccess(LiveActivityEntity data) {
                setRoomActivityData(data);
            }

            @Override
            public void onFail(int errno, String msg) {

            }
        });
    }

    private String service_luck_turntable_url;

    private String service_challenge_web_url;

    /**
     * Nothing is applied if data is null, the activity is gone or finishing, or errno is not 0.
     */
    private void setRoomActivityData(LiveActivityEntity data) {
        if (null == data || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (data.getErrno() == 0) {
            LiveActivityEntity.DataBean dataBean = data.getData();

            //表情彩蛋
            int is_emoticon = dataBean.getIs_emoticon();
            if (iv_emoticon != null) {
                if (1 == is_emoticon) {
                    iv_emoticon.setVisibility(View.VISIBLE);
                } else {
                    iv_emoticon.setVisibility(View.GONE);
                }
            }

            //开启弹幕
            int is_dan = dataBean.getIs_dan();
            if (iv_dan != null) {
                if (1 == is_dan) {
                    iv_dan.setVisibility(View.VISIBLE);
                } else {
                    iv_dan.setVisibility(View.GONE);
                }
            }

            //是否开启幸运转盘
            is_luck_local = dataBean.getIs_luck_local();
            //幸运转盘链接
            service_luck_turntable_url = dataBean.getLunck_whell();
            //挑战链接
            service_challenge_web_url = dataBean.getTreasure_chest_url();
            //后台配置关牌槽
            treasure_chest_mark = dataBean.getTreasure_chest_mark();

            // 首充列表
            first_punch_list = data.getFirst_punch_list();

            // The luck, challenge-URL, chest-mark and first-punch fields are assigned above, so
            // anything this call reads from them sees this response's values.
            updateRoomData();

            //悬浮窗口
            initBanner(dataBean.getFloat_window());

            //显示幸运签哦...
            boolean is_show_luck_sign = new SPUtil(SPUtil.SPNAME_COMMON).getBoolean("is_show_luck_sign", true);
            //上次记录的幸运值
            int old_luck_nums = new SPUtil(SPUtil.SPNAME_COMMON).getInt("old_luck_nums", 0);
            //当前获得的幸运值
            int new_luck_nums = dataBean.getLuck_nums();
            // The luck dialog is shown only to viewers, only while "is_show_luck_sign" is true
            // (its default), and only when luck rises strictly above the stored value. For
            // example, stored 3 and new 5 shows it; a repeat of 5 does not.
            if (!LiveConstants.isHost && is_show_luck_sign && new_luck_nums > 0 && new_luck_nums > old_luck_nums) {
                LiveUtils.goLuckDialog(getActivity().getSupportFragmentManager(), "" + new_luck_nums,"2", new GoLuckDialog.OnClickListener() {
                    @Override
                    public void onSure() {
                        showLuckTurntable();
                    }
                });
            }
            // This is stored every time, including for the host and when the value drops. A fall
            // from 5 to 2 followed by a rise to 3 shows the dialog again.
            new SPUtil(SPUtil.SPNAME_COMMON).put("old_luck_nums", new_luck_nums);

            envelopesInfo = data.getEnvelopesInfo();
        }
    }

    /**
     * redEnvelopesEntity doubles as the request object and must be non-null here. A null id keeps
     * whatever envelopes_id the entity already carries.
     */
    private void queryEnvelopes(String read_envelopes_id) {
        redEnvelopesEntity.setUser_id(UserSession.getUserid());
        redEnvelopesEntity.setRoom_id(room_id);

            if (read_envelopes_id != null) {
                redEnvelopesEntity.setEnvelopes_id(read_envelopes_id);
            }

        LiveForAllHttpApi.getInstance().getRedEnvelopes(redEnvelopesEntity, new ReqCallback<RedEnvelopesEntity>() {
            @Override
            public void onSuccess(RedEnvelopesEntity data) {
                if (data == null) {
                    WriteLogFileUtil.writeMessageLogToSD("envelopes", "data == null");
                    return;
                }
                // The entity is replaced only while the activity is alive; a response that arrives
                // late is dropped.
                if (RoomFragment.this.getActivity() == null || RoomFragment.this.getActivity().isFinishing()) {
                    return;
                }
                // The next request is built from this response object.
                redEnvelopesEntity = data;
                if (data.getData() == null || data.getData().getHongbao() == null || data.getData().getHongbao().size() == 0) {
                    rl_rob_envelopes.setVisibility(View.GONE);
                    return;
                }
                List<RedEnvelopesEntity.DataBean.HongbaoBean> hongbao = data.getData().getHongbao();
                // Only the first envelope is checked. If it is already claimed, the entry point is
                // hidden and no countdown starts.
                if (hongbao.get(0).getGethongbao() == 1) {
                    rl_rob_envelopes.setVisibility(View.GONE);
                    return;
                }
                // Server times are in seconds; for example, keep_time 30 gives 30000 ms.
                long delay_time = hongbao.get(0).getKeep_time() * 1000;
                long rob_time = hongbao.get(0).getInherent_time() * 1000;
                //刷新倒计时
                showRoomEnvelopes();
                rb_count_down.setVisibility(View.VISIBLE);
                // The old timer is cleared before the shared static durations are overwritten, so
                // it never runs on the new values.
                if (timeCountUtil != null) {
                    timeCountUtil.clearMyself();
                }
                // These statics must be set before startCountDown, because getInstance reads
                // DELAY_TIME.
                TimeCountUtil.DELAY_TIME = delay_time;
                TimeCountUtil.SURE_ROB_TIME = rob_time;
                startCountDown();
            }

            @Override
            public void onFail(int errno, String msg) {

            }
        });
    }

    /**
     * Expects rl_rob_envelopes and rb_count_down to be bound and TimeCountUtil.DELAY_TIME to be
     * set.
     */
    private void startCountDown() {
        timeCountUtil = TimeCountUtil.getInstance(TimeCountUtil.DELAY_TIME);
        timeCountUtil.setLiveRoomView(rl_rob_envelopes, rb_count_down);
        timeCountUtil.timerStart(true);
    }

    ///送红包
    private void showSendEnvelopesDialog() {
        try {
            if (LiveUtils.isAllowClick()) {
                SendRedEnvelopesDialog dialog = new SendRedEnvelopesDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("envelopes_info", envelopesInfo);
                bundle.putString("room_id", room_id);
                dialog.setArguments(bundle);
                dialog.show(getActivity().getSupportFragmentManager(), "send_red");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects redEnvelopesEntity to hold at least one envelope. Otherwise the exception is caught
     * and no dialog opens.
     */
    private void showOpenEnvelopesDialog() {
        try {
            if (!NoDoubleClickUtils.isDoubleClick(777)) {
                OpenRedEnvelopesDialog dialog = new OpenRedEnvelopesDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("envelopes_info", redEnvelopesEntity.getData().getHongbao().get(0));
                // The host is always passed as following.
                if (LiveConstants.isHost) {
                    bundle.putBoolean("is_attention", true);
                } else {
                    bundle.putBoolean("is_attention", is_attention);
                }
                bundle.putString("room_id", room_id);
                dialog.setArguments(bundle);
                dialog.show(getActivity().getSupportFragmentManager(), "open_red");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a loaded gift list, the dialog is never opened.
     */
    private void showGifDialog() {
        if (giftsListInfo == null) {
            return;
        }
        try {
            if (LiveUtils.isAllowClick()) {
                isFastClose = false;
                Bundle mBundle = new Bundle();
                mBundle.putString("balance", mBalance);
                mBundle.putSerializable("gif_list", giftsListInfo.allgifts);
                mBundle.putString("anchor_id", anchor_id);

                mBundle.putString("git_mode", AppConstants.IMMODE_TYPE_LIVE);
                mBundle.putString("room_id", room_id);

                givingGifDialog = new GivingGifDialog();
                givingGifDialog.setArguments(mBundle);
                givingGifDialog.show(getActivity().getSupportFragmentManager(), "live_gif");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRankDialog(boolean flag) {
        try {
            if (LiveUtils.isAllowClick()) {
                rankDialog = new RankDialog();
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("sysParamBean", sysParamBean);
                mBundle.putBoolean("show_anchor", flag);
                mBundle.putString("anchor_id", anchor_id);
                mBundle.putString("room_id", room_id);
                rankDialog.setArguments(mBundle);
                rankDialog.show(getActivity().getSupportFragmentManager(), "rank");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRankAndUserDialog() {
        try {
            if (LiveUtils.isAllowClick()) {
                rankAndUserDialog = new RankAndUserDialog();
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("sysParamBean", sysParamBean);
                mBundle.putString("anchor_id", anchor_id);
                mBundle.putString("room_id", room_id);
                mBundle.putString("total_online_member", total_online_member);
                rankAndUserDialog.setArguments(mBundle);
                rankAndUserDialog.show(getActivity().getSupportFragmentManager(), "rank");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLuckyCatDialog(String web_url) {
        try {
            if (LiveUtils.isAllowClick() && NetUtils.isNetworkAvailable(getContext())) {
                catDialog = new LuckyCatDialog();
                Bundle mBundle = new Bundle();
                // Room parameters are appended with "&" when a query already exists. For example,
                // "a?x=1" becomes "a?x=1&anchor_id=…&room_id=…" and "a" becomes
                // "a?anchor_id=…&room_id=…".
                if (web_url.contains("?")) {
                    web_url += "&anchor_id=" + anchor_id + "&room_id=" + room_id;
                } else {
                    web_url += "?anchor_id=" + anchor_id + "&room_id=" + room_id;
                }
                mBundle.putString("web_url", web_url);
                catDialog.setArguments(mBundle);
                catDialog.show(getActivity().getSupportFragmentManager(), "cat");
            } else {
                // This toast appears whenever either check fails, not only when the network is
                // down.
                ToastUtil.showShortToastCenter("网络异常啦,请检查你的网络...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showWebDialog(String web_url) {
        try {
            if (LiveUtils.isAllowClick() && NetUtils.isNetworkAvailable(getContext())) {
                webDialog = new WebDialog();
                Bundle mBundle = new Bundle();
                // Same query joining as showLuckyCatDialog.
                if (web_url.contains("?")) {
                    web_url += "&anchor_id=" + anchor_id + "&room_id=" + room_id;
                } else {
                    web_url += "?anchor_id=" + anchor_id + "&room_id=" + room_id;
                }
                mBundle.putString("web_url", web_url);
                webDialog.setArguments(mBundle);
                webDialog.show(getActivity().getSupportFragmentManager(), "cat");
            } else {
                ToastUtil.showShortToastCenter("网络异常啦,请检查你的网络...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showHourDialog() {
        try {
            if (LiveUtils.isAllowClick()) {
                hourDialog = new HourDialog();
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("sysParamBean", sysParamBean);
                mBundle.putString("anchor_id", anchor_id);
                mBundle.putString("room_id", room_id);
                hourDialog.setArguments(mBundle);
                hourDialog.show(getActivity().getSupportFragmentManager(), "hour");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing opens while LiveConstants.liveListInfo is null.
     */
    private void showFollowDialog() {
        try {
            if (LiveConstants.liveListInfo != null) {
                FollowAnchorDialog followAnchorDialog = new FollowAnchorDialog(getActivity(), R.style.BottomDialogEx, LiveConstants.liveListInfo.nick_name, LiveConstants.liveListInfo.header, LiveConstants.liveListInfo.sex);
                followAnchorDialog.show();
                followAnchorDialog.setOnClickItemListener(new FollowAnchorDialog.OnClickItemListener() {
                    @Override
                    public void onFollow() {
                        // liveListInfo is checked again at click time, since it can change or
                        // become null while the dialog is open.
                        if (LiveConstants.liveListInfo != null && !TextUtils.isEmpty(LiveConstants.liveListInfo.anchor))
                            followFriend(LiveConstants.liveListInfo.anchor, true);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * is_admin "1" sends 4108 with flag "0"; any other value, including null, sends 4107 with flag
     * "1".
     */
    private void operationAdmin(String operation_user_id, String operation_user_name, String is_admin) {
        int command_code;
        String flag;
        if ("1".equals(is_admin)) {
            command_code = 4108;
            flag = "0";
        } else {
            command_code = 4107;
            flag = "1";
        }

        ZegoMessage.getInstance().operationAdmin(command_code, operation_user_id, operation_user_name, anchor_id, flag);
    }

    private void showGuardDialog() {
        try {
            if (LiveUtils.isAllowClick()) {
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("is_host", LiveConstants.isHost);
                mBundle.putString("anchor_id", anchor_id);
                mBundle.putString("room_id", room_id);
                mBundle.putString("anchor_head", anchor_head);
                LiveGuardDialog liveGuardDialog = new LiveGuardDialog();
                liveGuardDialog.setArguments(mBundle);
                liveGuardDialog.show(getActivity().getSupportFragmentManager(), "live_guard");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void userApproach(String user_id, String nick_name, String header, String sex, String age, String address) {
        try {
            user_approach_view.userApproach(user_id, nick_name, header, sex, age, address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * showEnvelopesAnim must be created before this runs.
     */
    private void showRoomEnvelopes() {
        rl_rob_envelopes.setVisibility(View.VISIBLE);
        rl_rob_envelopes.startAnimation(showEnvelopesAnim);
    }

    private void showPropBagDialog() {
        try {
            Bundle mBundle = new Bundle();
            mBundle.putString("gif_img", anchor_id);
            mBundle.putString("gif_type", room_id);
            mBundle.putString("gif_describe", anchor_head);
            PropBagDialog dialog = new PropBagDialog();
            dialog.setArguments(mBundle);
            dialog.show(getActivity().getSupportFragmentManager(), "prop_bag");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true selects the normal style and sets danDazzle to 0; false selects the dazzle style and
     * sets it to 1.
     */
    private void toggleDanMu(boolean isDan) {
        if (isDan) {
            ll_dan_normal.setBackgroundResource(R.drawable.bg_dan_true);
            tv_dan_normal.setTextColor(Color.parseColor("#ffffff"));
            ll_dan_dazzle.setBackgroundResource(R.drawable.bg_dan_false);
            tv_dan_dazzle.setTextColor(Color.parseColor("#D9D9D9"));
            danDazzle = 0;
        } else {
            ll_dan_normal.setBackgroundResource(R.drawable.bg_dan_false);
            tv_dan_normal.setTextColor(Color.parseColor("#D9D9D9"));
            ll_dan_dazzle.setBackgroundResource(R.drawable.bg_dan_true);
            tv_dan_dazzle.setTextColor(Color.parseColor("#ffffff"));
            danDazzle = 1;
        }
    }

    /**
     * Failures while showing the detail dialog are silently ignored.
     */
    private void checkEnvelopes(String envelopesId) {
        try {
            ReceiveEnvelopesDetailDialog receiveEnvelopesDetailDialog = new ReceiveEnvelopesDetailDialog();
            Bundle mBundle = new Bundle();
            mBundle.putString("room_id", room_id);
            mBundle.putString("envelopes_id", envelopesId);
            receiveEnvelopesDetailDialog.setArguments(mBundle);
            receiveEnvelopesDetailDialog.show(getActivity().getSupportFragmentManager(), "open_red_detail");
        } catch (Exception e) {

        }
    }

    private FirstPunchDialog firstPunchDialog;

    private WeekStarDialog weekStarDialog;

    /**
     * Runs on the main thread. Unknown action strings fall through to default and do nothing. Any
     * exception from a case is printed and swallowed, so a failing step skips the rest of that
     * case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DoSomethingEven evenbusbean) {
        try {
            // The detached check only runs on API 18 and above. Below that, only the activity
            // check that follows protects the handler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached()) {
                    return;
                }
            }

            if (evenbusbean == null) {
                return;
            }
            FragmentActivity activity = getActivity();
            // Nearly every case shows a dialog or touches views, so it stops while the activity is
            // gone or closing.
            if (activity == null || activity.isFinishing()) return;
            switch (evenbusbean.getWhat()) {
                case "open_share":
                    shareDialog();
                    break;

                // 聊天字体大小
                case "set_text_size":
                    SetTextSizeDialog setTextSizeDialog = new SetTextSizeDialog();
                    setTextSizeDialog.setOnTextSizeChangeListener(new SetTextSizeDialog.OnTextSizeChangeListener() {
                        @Override
                        public void onSizeChange(float currentTextSize) {
                            if (null != chatMsgListAdapter) {
                                chatMsgListAdapter.setCurrentTextSize(currentTextSize);

                            }
                        }
                    });
                    setTextSizeDialog.show(activity.getSupportFragmentManager(), "set_size");
                    break;

                //美颜
                case "set_beauty":
                    if (activity instanceof BaseLiveActivity) {
                        ((BaseLiveActivity) activity).anchorBeauty();
                    }
                    break;

                //摄像机
                case "set_camera":
                    // Flips 0 to 1 and 1 to 0. This only holds while mCameraFacing starts as 0 or
                    // 1.
                    mCameraFacing = 1 - mCameraFacing;
                    ((ZegoLiveActivity) getActivity()).mZegoLiveRoom.setFrontCam(mCameraFacing == 1);

                    // The beauty renderer must learn the new facing so its orientation matches the
                    // camera. In "zego" acquisition mode the renderer comes from ZegoApiManager.
                    // Otherwise it is the activity's own mFURenderer. A null mode throws and ends
                    // in the outer catch.
                    if (ZegoApiManager.getInstance().getAcquisitionMode().equals("zego")) {
                        FURenderer fuRender = ZegoApiManager.getInstance().getFaceunityController();
                        if (null != fuRender) {
                            fuRender.onCameraChanged(mCameraFacing, CameraUtils.getCameraOrientation(mCameraFacing));
                        }
                    } else {
                        FURenderer mFURenderer = ((ZegoLiveActivity) getActivity()).mFURenderer;
                        if (null != mFURenderer) {
                            mFURenderer.onCameraChanged(mCameraFacing, CameraUtils.getCameraOrientation(mCameraFacing));
                        }
                    }
                    break;

                case "open_slide":
                    if (null != drawer_layout && !LiveConstants.isHost) {
                        drawer_layout.openDrawer(Gravity.RIGHT);
                    }
                    break;

                case "gift_message_by_double":
                    // Stored before doubleHitGift runs, so this event's dismiss choice is already
                    // in place.
                    isFastClose = evenbusbean.isDismissGiftDialog();
                    doubleHitGift();
                    break;
                //收到在线宝箱
                case "receive_online_box":
                    OpenOnLineBoxEntity.DataBean online_data = evenbusbean.getOnlineData();
                    // This return ends the whole handler, not just this case, so the gift reload
                    // below is skipped.
                    if (null == online_data) return;
                    int count_down = online_data.getOnline_count_down(); // 倒计时
                    // Any running box animation is cancelled before the new state is applied,
                    // whichever branch follows.
                    AnimUtils.cancelOnLineBoxAnim();
                    // Only a positive countdown starts the timer. For zero or a negative value,
                    // the timer stops, the box is hidden, and -1 marks that there is no box.
                    if (count_down > 0) {
                        isPauseBoxTime = false;
                        online_count_down = count_down;
                        online_chest_id = online_data.getOnline_treasuer_id();
                        online_chest_content = online_data.getOnline_treasure_content();
                        rb_online_box_time.setVisibility(View.VISIBLE);
                        startOnLineTimer();
                    } else {
                        stopOnLineTimer();
                        rl_online_box.setVisibility(View.GONE);
                        online_count_down = -1;
                    }

                    // Clearing gift_data_ok and setting update_bag_data before loadGiftData forces
                    // a fresh load, including the bag. refresh_gift uses the same pattern.
                    gift_data_ok = false;
                    update_bag_data = true;
                    loadGiftData();

                    break;
                // 幸运礼物消息
                case "luck_gift":
                    ZegoMessage.getInstance().sendCommonMsgNoCheck(evenbusbean.getLuck_gift_content(),
                            guard_id,
                            first_pay_medal,
                            fans_medal_name,
                            fans_medal_level,
                            4096);
                    break;

                // 语音连麦
                case "live_voice_link":
                    // With no join info, nothing happens and no toast is shown. Only the switch
                    // value "1" allows a link request.
                    if (null != LiveConstants.liveMemberJoin) {
                        if ("1".equals(LiveConstants.liveMemberJoin.getAnchorLinkSwitch())) {
                            ((ZegoLiveActivity) getActivity()).checkPerssionRequestJoinLive();
                        } else {
                            ToastUtil.showShortToastCenter("\u8be5\u4e3b\u64ad\u5df2\u5173\u95ed\u8fde\u9ea6\u529f\u80fd");
                        }
                    }
                    break;

                case "open_private_msg":// 私信list
                    LivePrivateMsgListDialog.getInstance(activity, R.style.BottomDialogEx, LiveConstants.isHost, LiveConstants.liveListInfo).show();
                    break;

                case "open_luck":// 幸运转盘
                    showLuckTurntable();
                    break;

                case "open_shop":// 座驾商城
                    LiveUtils.navToMountShopActivity(mContext);
                    break;

                case "open_wishlist_liver":// 主播心愿榜弹窗
                    LiveUtils.showWishListLiverDialog(activity.getSupportFragmentManager(), anchor_id, room_id);
                    break;

                case "open_live_label":// 直播标签弹窗
                    getLiveLabelListData();
                    break;

                case "open_challenge_desc":// 主播挑战任务说明
                    LiveUtils.showAnchorChallengeDescDialog(activity.getSupportFragmentManager(), treasure_chest_mark);
                    break;

                case "open_envelopes":// 发红包弹窗
                    showSendEnvelopesDialog();
                    break;

                case "gone_envelopes":// 隐藏红包view
                    if (null != goneEnvelopesAnim) {
                        rl_rob_envelopes.startAnimation(goneEnvelopesAnim);
                    }
                    break;
                case "open_prop_bag":// 道具背包
                    showPropBagDialog();
                    break;

                case "open_fans_prop_bag": // 粉丝道具背包
                    LiveUtils.showFansPropBagDialog(activity.getSupportFragmentManager(), evenbusbean.getFans_gift_url(), evenbusbean.getFans_gift_count() + "", evenbusbean.getFans_gift_name());
                    break;

                case "send_envelopes_success":
                    queryEnvelopes("");
                    ZegoMessage.getInstance().sendEnvelopes(4109,
                            guard_id,
                            fans_medal_name,
                            fans_medal_level);
                    // 扣除红包金额后刷新礼物弹窗余额
                    try {
                        // mBalance is a whole number as text. For example, "500" with a price of
                        // 120 becomes "380". An empty balance is left empty. A non-numeric balance
                        // throws, and the inner catch skips the dialog update silently.
                        int envelopes_price = evenbusbean.getEnvelopes_price();
                        if (!TextUtils.isEmpty(mBalance)) {

                            mBalance = "" + (Integer.parseInt(mBalance) - envelopes_price);

                        }

                        if (null != givingGifDialog) {
                            givingGifDialog.setMoneyData(mBalance);
                        }
                    } catch (Exception e) {

                    }
                    break;

                case "check_envelopes_detail":// 查看某个红包详情
                    String envelopes_id = evenbusbean.getEnvelopes_id();
                    checkEnvelopes(envelopes_id);
                    break;

                case "refresh_gift":
                    gift_data_ok = false;
                    update_bag_data = true;
                    loadGiftData();
                    break;

                case "rush_rank":// 冲榜：关闭榜单弹窗后打开礼物弹窗
                    // All three rank dialogs are closed before the gift dialog opens, so it is not
                    // left under one of them.
                    if (null != rankDialog) {
                        rankDialog.dismiss();
                    }
                    if (null != weekStarDialog) {
                        weekStarDialog.dismiss();
                    }
                    if (null != rankAndUserDialog) {
                        rankAndUserDialog.dismiss();
                    }

                    showGifDialog();
                    break;
                case "refresh_anchor_follow":// 更新 关注、取关 按钮状态
                    // The follow state is written into the shared LiveConstants.liveListInfo, not
                    // just this fragment. Only "1" counts as followed.
                    LiveConstants.liveListInfo.isfollow = evenbusbean.getLive_is_follow();
                    is_attention = "1".equals(LiveConstants.liveListInfo.isfollow);
                    // On follow, a chat notice is sent and the follow button is swapped for the
                    // view_occupy placeholder. Unfollowing swaps them back without a message.
                    if (is_attention) { // 关注
                        sendCommonMsg("\u5173\u6ce8\u4e86\u4e3b\u64ad", 4106);
                        iv_follow.setVisibility(View.GONE);
                        view_occupy.setVisibility(View.VISIBLE);
                    } else {
                        view_occupy.setVisibility(View.GONE);
                        iv_follow.setVisibility(View.VISIBLE);
                    }
                    break;
                case "query_room_envelopes":// 查询房间红包
                    String backstage_json = evenbusbean.getBackstage_json();
                    backstageMsg("query_room_envelopes", backstage_json);
                    break;

                case "js_msg":// js传递回来的消息
                    decodeJsMsg(evenbusbean.getJs_json(), true);
                    break;

                case "pay_first_success":
                    // Later outgoing messages from this fragment, such as luck_gift, pass
                    // first_pay_medal along, so they carry the new value from here on.
                    first_pay_medal = "1"; // 首充成功后标记为已充值
                    if (null != firstPunchDialog) {
                        firstPunchDialog.dismiss();
                    }
                    // 恭喜弹框
                    LiveUtils.showFirstPunchSuccessDialog(activity.getSupportFragmentManager(), first_punch_list);
                    // Activities are queried again after the first-pay success, because the
                    // first-punch state has just changed.
                    queryLiveActivity();
                    break;

                case "check_other_info":// 查看其他用户信息
                    viewOtherPeopleDialog(evenbusbean.getLiveOnlineMemberEntity());
                    break;

                case "attention_anchor":// 关注主播
                    LiveUtils.showTipsDialog(activity.getSupportFragmentManager(), "\u5173\u6ce8\u4e3b\u64ad\u62a2\u7ea2\u5305", "\u5173\u6ce8", "\u53d6\u6d88", new CenterTipsDialog.OnClickListener() {
                        @Override
                        public void onSure() {
                            followFriend(anchor_id, true);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    break;

                case "finish_live":
                    releaseRes(true);
                    break;

                case "finish_host_live":
                    if (LiveConstants.isHost) { // 主播结束直播
                        releaseRes(true);
                    }
                    break;

                case "hour_rank_tip": // 小时榜奖励提示
                    if (LiveConstants.isHost) {
                        // The JSON for this tip comes in the envelopes_id field. Invalid JSON ends
                        // in the outer catch. A missing "msg" key gives an empty string.
                        String msg = new JSONObject(evenbusbean.getEnvelopes_id()).optString("msg");
                        showHostReward(msg);
                    }

                    break;

                case "close_hour_dialog":// 关闭 小时榜弹窗
                    if (hourDialog != null) {
                        hourDialog.dismiss();
                    }
                    break;

                case "send_luckycat_message":
                    List<LuckyCatMoneyBean.LuckyCatBean> luchy_cat_data = evenbusbean.getLuckyCatBeanList();
                    // A non-empty money value replaces both giftsListInfo.money and mBalance. If
                    // giftsListInfo is null, the throw skips the whole gift loop.
                    if (!StringUtil.isEmpty(evenbusbean.getMoney())) {
                        giftsListInfo.money = evenbusbean.getMoney();
                        mBalance = evenbusbean.getMoney();

                    }
                    // Set when any gift has a g_type other than "1". Those gifts are not animated
                    // here. Only one UpdateGiftEvent(1) is posted after the loop, however many
                    // such gifts there were.
                    boolean isdot = false;
                    if (null != luchy_cat_data && luchy_cat_data.size() > 0) {
                        for (int i = 0; i < luchy_cat_data.size(); i++) {
                            LuckyCatMoneyBean.LuckyCatBean luckyCatBean = luchy_cat_data.get(i);
                            ChatEntity.GiftdataBean gifbean = new ChatEntity.GiftdataBean();
                            gifbean.setAnimaltype(luckyCatBean.getAnim_type());
                            gifbean.setCount(luckyCatBean.getCount());
                            gifbean.setGiftid(luckyCatBean.getId());
                            gifbean.setGifturl(luckyCatBean.getImg());
                            gifbean.setUserid(UserSession.getUserid());
                            gifbean.setName(luckyCatBean.getName());
                            gifbean.setSvg_url(luckyCatBean.getSvga_url());
                            // The price is set only when positive. Zero or a negative value leaves
                            // the bean's default.
                            if (luckyCatBean.getPrice() > 0) {
                                gifbean.setGift_price(luckyCatBean.getPrice());
                            }
                            ZegoMessage.getInstance().sendCustomLuckyCatGiftMsg(anchor_id,
                                    anchor_name,
                                    guard_id,
                                    fans_medal_name,
                                    fans_medal_level,
                                    gifbean,
                                    luckyCatBean.getG_type(),
                                    luckyCatBean.getCat_type());

                            // g_type "1" gifts are animated at once as sent by the current user.
                            // Every gift is still sent as a message first, whatever its g_type.
                            if (luckyCatBean.getG_type().equals("1")) {
                                showGiftAnimal(gifbean, UserSession.getUserName(), UserSession.getSelfSmallHeadpho(), true);

                            } else {
                                isdot = true;
                            }

                        }
                        if (isdot) {
                            EventBus.getDefault().post(new UpdateGiftEvent(1));
                        }

                    }

                    break;
                case "close_luckycat_dialog":
                    if (null != catDialog) {
                        catDialog.dismiss();
                    }

                    break;

                case "show_live_label":// 展示主播标签
                    // A label with the same image as the current one ends the handler, so repeats
                    // are ignored. With a label already set, a null incoming label throws and ends
                    // in the outer catch.
                    if (null != liveLabelHostBean && evenbusbean.getLiveLabelBean().getImage().equals(liveLabelHostBean.getImage())) {
                        return;
                    }
                    liveLabelHostBean = evenbusbean.getLiveLabelBean();
                    if (liveLabelHostBean != null) {

                        // Type "2" is a text label. Text and color are only overwritten when
                        // non-empty, so earlier values stay. A malformed color string makes
                        // parseColor throw, which skips the image and visibility steps. Other
                        // types clear the text.
                        if (liveLabelHostBean.getType().equals("2")) {
                            if (!StringUtil.isEmpty(liveLabelHostBean.getText())) {
                                tv_label.setText("" + liveLabelHostBean.getText());
                                labelkeyboard.et_label.setText(liveLabelHostBean.getText());

                            }
                            if (!StringUtil.isEmpty(liveLabelHostBean.getColor())) {
                                tv_label.setTextColor(Color.parseColor(liveLabelHostBean.getColor()));

                            }


                        } else {

                            tv_label.setText("");
                        }

                        if (!StringUtil.isEmpty(liveLabelHostBean.getImage())) {
                            LiveUtils.saveBitmapToLocal(liveLabelHostBean.getImage(), iv_label, 1);
                        }

                        // The label is shown only if it is hidden now, this is not the PK
                        // fragment, and isShow is "1". It is never hidden here.
                        if (null != rl_label && rl_label.getVisibility() != View.VISIBLE && !isPkRoomFragment && !StringUtil.isEmpty(liveLabelHostBean.getIsShow()) && liveLabelHostBean.getIsShow().equals("1")) {
                            rl_label.setVisibility(View.VISIBLE);

                        }
                    }

                    break;


                case "show_notice_live_label":
                    // The label position is stored as a fraction of the screen. For example, a
                    // left of 270 with screenW 1080 gives 0.25. Float division means a zero screen
                    // size gives NaN or Infinity, not an exception.
                    float left = (float) rl_label.getLeft() / screenW;
                    float top = (float) rl_label.getTop() / screenH;
                    // Both values at 0 is taken to mean the view has not been placed yet. In that
                    // case the stored ratios become margins: 0.25 × 1080 gives a leftMargin of
                    // 270. Otherwise the current position is saved back into the bean before it is
                    // sent.
                    if (top == 0 && left == 0) {
                        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        int leftMargin = (int) (screenW * liveLabelHostBean.getWidthRatio());
                        rl.leftMargin = leftMargin;
                        int top_margin = (int) (screenH * liveLabelHostBean.getHeightRatio());
                        rl.topMargin = top_margin;
                        rl.setMargins(rl.leftMargin, rl.topMargin, 0, 0);
                        rl_label.setLayoutParams(rl);

                    } else {
                        liveLabelHostBean.setHeightRatio(top);
                        liveLabelHostBean.setWidthRatio(left);

                    }
                    getLiveLabelListData(liveLabelHostBean);
                    break;


                case "show_change_live_label":
                    // The label is uploaded only when the edited text differs from the bean's
                    // text.
                    if (!liveLabelHostBean.getText().equals(labelkeyboard.et_label.getText().toString())) {
                        liveLabelHostBean.setText(labelkeyboard.et_label.getText().toString());
                        getLiveLabelListData(liveLabelHostBean);

                    }
                    break;
                case "close_web_dialog":
                    if (webDialog != null) webDialog.dismiss();
                    break;
                case "show_web_dialog":
                    showWebDialog(evenbusbean.getWeb_dialog_url());
                    ((BaseLiveActivity) activity).closeNarrowCheck();
                    LiveUtils.showTipsDialog(activity.getSupportFragmentManager(), "\u606d\u559c\u4f60\uff0c\u4f60\u7684\u76f4\u64ad\u5f00\u64ad\u901a\u8fc7\u4e86\u5b98\u65b9\u5ba1\u6838", "\u6211\u77e5\u9053\u4e86", "", null);

                    break;
                case "live_start_status":// 开始直播
                    ((BaseLiveActivity) activity).closeNarrowCheck();
                    LiveUtils.showTipsDialog(activity.getSupportFragmentManager(), "\u606d\u559c\u4f60\uff0c\u4f60\u7684\u76f4\u64ad\u5f00\u64ad\u901a\u8fc7\u4e86\u5b98\u65b9\u5ba1\u6838", "\u6211\u77e5\u9053\u4e86", "", null);

                    break;
                case "down_effects_progress":// 下载好各种座驾动画文件
                    if (evenbusbean.getTempMountsBeanList() != null && evenbusbean.getTempMountsBeanList().size() > 0) {
                        List<TempMountsBean> tempMountsBeanList = evenbusbean.getTempMountsBeanList();
                        for (int i = 0; i < tempMountsBeanList.size(); i++) {

                            TempMountsBean tempMountsBean = tempMountsBeanList.get(i);
                            if (StringUtil.isEmpty(tempMountsBean.getType()) || StringUtil.isEmpty(tempMountsBean.getSvga_url())) {
                                continue;
                            }
                            String svga_url = tempMountsBean.getSvga_url();
                            boolean isFileExists = false;

                            String file_url = "";
                            // A URL maps to its last path segment, so ".../car.svga" becomes
                            // LIVE_MOUNTS_PATH + "car.svga". A bare name gets ".svga" appended, so
                            // "car" becomes "car.svga".
                            if (svga_url.startsWith("http") || svga_url.startsWith("https")) {
                                String local_name = svga_url.substring(svga_url.lastIndexOf("/") + 1);
                                file_url = FileUtil.LIVE_MOUNTS_PATH + local_name;
                            } else {
                                file_url = FileUtil.LIVE_MOUNTS_PATH + svga_url + ".svga";
                            }
                            isFileExists = FileUtil.isFileExists(file_url);
                            // Nothing is downloaded here. A missing local file is only logged, and
                            // that mount is skipped.
                            if (TextUtils.isEmpty(svga_url) || !isFileExists) {// 本地文件不存在时记录日志并跳过
                                WriteLogFileUtil.writeMessageLogToSD(TAG, "\u4e0b\u8f7d\u5750\u9a91\u4e0b\u8f7d\u5931\u8d25______user_id: " + tempMountsBean.getUser_id() + "______svga_url: " + svga_url);
                                continue;
                            }

                            // Type "1" is a mount entering and type "2" a mount leaving. Any other
                            // type is ignored.
                            if (tempMountsBean.getType().equals("1")) { // 上坐驾
                                // The listener is set before startAnimator, so this run reports to
                                // it. Success and error both add the same chat entry, so the entry
                                // message appears even when the animation fails.
                                mSvgUtil.setOnEnterListener(new SvgUtils.OnEnterListener() {
                                    @Override
                                    public void onEnter(SvgBean svgBean) {

                                        WriteLogFileUtil.writeMessageLogToSD(TAG, "\u5750\u9a91\u52a0\u8f7d\u5b8c\u6210______user_id: " + svgBean.getUser_id() + "______svga_url: " + svgBean.getSvga_url());
                                        BusinessHelp.getInstance().addChatMsgToListView(svgBean.getMount_name(), svgBean.getUser_id(), svgBean.getNick_name(), svgBean.getUser_num(),
                                                svgBean.getUser_level(), svgBean.getGuard_id(), svgBean.getFirst_pay_medal(), svgBean.getMsgContent(),
                                                svgBean.getFans_medal_name(), svgBean.getFans_medal_level(), svgBean.getMark());
                                    }

                                    @Override
                                    public void onError(SvgBean svgBean) {

                                        WriteLogFileUtil.writeMessageLogToSD(TAG, "\u5750\u9a91\u52a0\u8f7d\u5931\u8d25______user_id: " + svgBean.getUser_id() + "______svga_url: " + svgBean.getSvga_url());
                                        BusinessHelp.getInstance().addChatMsgToListView(svgBean.getMount_name(), svgBean.getUser_id(), svgBean.getNick_name(), svgBean.getUser_num(),
                                                svgBean.getUser_level(), svgBean.getGuard_id(), svgBean.getFirst_pay_medal(), svgBean.getMsgContent(),
                                                svgBean.getFans_medal_name(), svgBean.getFans_medal_level(), svgBean.getMark());
                                    }
                                });
                                mSvgUtil.startAnimator(tempMountsBean.getUser_id(), svga_url, tempMountsBean.getBean());
                            } else if (tempMountsBean.getType().equals("2")) { // 下坐驾
                                // The leaving animation adds no chat message.
                                mSvgUtil.startAnimator(tempMountsBean.getUser_id(), svga_url);
                            }
                        }
                    }
                    break;
                case "show_download_imageview":
                    // The bitmap is applied only when both the bitmap and its target view are
                    // present.
                    if (evenbusbean.getBitmap() != null && evenbusbean.getImageView() != null) {

                        evenbusbean.getImageView().setImageBitmap(evenbusbean.getBitmap());
                    }

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

	private FeedbackUtil joinZegoRetry;

	private EmoticonsFuncView mEmoticonsFuncView;

	private EmoticonsIndicatorView mEmoticonsIndicatorView;

	private QqEmoticonsToolBarView mEmoticonsToolBarView;

	@Override
	public void slideLastHost() {
		KLog.i(TAG, "slideLastHost ");
	}

	@Override
	public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messages) {
		// A null or empty batch returns before anything is timed or logged.
		if (messages == null) {
			return;
		}
		if (messages.length == 0) {
			return;
		}
		// The first exception from any handler stops the rest of the batch. It is written to the
		// SD log and not passed back to the SDK callback.
		try {
			long startTime = System.currentTimeMillis();
			// Messages are handled in arrival order and routed by messageType. Every handler posts
			// to mMsgHandler, so it should be set before messages arrive.
			for (ZegoRoomMessage msg : messages) {
				KLog.i(TAG, "onRecvRoomMessage type  = " + msg.messageType + " conteng = " + msg.content);
				WriteLogFileUtil.writeMessageLogToSD(TAG,
						"onRecvRoomMessage msg content = " + msg.content + " msg_num = " + messages.length);
				if (msg.messageType == 10000) {//流更新
					ZegoMessage.getInstance().processZegoStreamUpdateHandlerMsg(msg.messageType, msg.content, mMsgHandler);
				} else if (msg.messageType == 10001) {//房间信息更新
				} else if (msg.messageType == 10002) {//成员信息更新
					ZegoMessage.getInstance().processZegoMemberInfoHandlerMsg(msg.messageType, msg.content, mMsgHandler);
				} else if (msg.messageType == 10003) {//直播信息设置
					ZegoMessage.getInstance().processZegoLiveSetUpHandlerMsg(msg.messageType, msg.content, mMsgHandler);
				} else {
					ZegoMessage.getInstance().processZegoHandlerMsg(msg.messageType, msg.content, mMsgHandler);
				}
			}
			long endTime = System.currentTimeMillis();
			KLog.i(TAG, "onRecvRoomMessage time   = " + (endTime - startTime));
		} catch (Exception e) {
			WriteLogFileUtil.writeMessageLogToSD(TAG, "onRecvRoomMessage exception = " + e
					.toString());
		}
	}

	/**
	 * This uses the same type routing as onRecvRoomMessage. Unlike that method, it catches no
	 * exception and logs no timing.
	 */
	@Override
	public void onRecvBigRoomMessage(String s, ZegoBigRoomMessage[] zegoBigRoomMessages) {
		if (zegoBigRoomMessages == null) {
			return;
		}
		if (zegoBigRoomMessages.length == 0) {
			return;
		}
		for (ZegoBigRoomMessage msg : zegoBigRoomMessages) {
			KLog.i(TAG, "onRecvRoomMessage type  = " + msg.messageType + " conteng = " + msg.content);
			WriteLogFileUtil.writeMessageLogToSD(TAG,
					"onRecvRoomMessage msg content = " + msg.content + " msg_num = " + zegoBigRoomMessages.length);
			if (msg.messageType == 10000) {//流更新
				ZegoMessage.getInstance().processZegoStreamUpdateHandlerMsg(msg.messageType, msg.content, mMsgHandler);
			} else if (msg.messageType == 10001) {//房间信息更新
			} else if (msg.messageType == 10002) {//成员信息更新
				ZegoMessage.getInstance().processZegoMemberInfoHandlerMsg(msg.messageType, msg.content, mMsgHandler);
			} else if (msg.messageType == 10003) {//直播信息设置
				ZegoMessage.getInstance().processZegoLiveSetUpHandlerMsg(msg.messageType, msg.content, mMsgHandler);
			} else {
				ZegoMessage.getInstance().processZegoHandlerMsg(msg.messageType, msg.content, mMsgHandler);
			}
		}
	}

	/**
	 * Sends the gift combo once and then resets it. Count and double-hit count both take
	 * doubleHitCount, so three hits give one message with count 3. currentGiftData is cleared, so
	 * the next hit starts a new combo. Nothing is sent while currentGiftData is null.
	 */
	private void doubleHitGift() {
		if (currentGiftData != null) {
			currentGiftData.setCount(doubleHitCount);
			currentGiftData.setDoubleHintCount(doubleHitCount);

			ZegoMessage.getInstance().sendCustomGiftMsg(anchor_id, anchor_name, currentGiftData, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, doubleHitCount);
			currentGiftData = null;
			doubleHitCount = 0;
		}
	}

	@Override
	public void loginRoomOk(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
		// The timer starts on this callback whatever errorCode holds.
		startTimer();
	}

	/**
	 * 创建或登录房间失败
	 */
	@Override
	public void loginRoomFailed(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
		// Resources are released before the dialog is shown. The error code is appended to the
		// dialog text.
		releaseRes(false);
		tipsDialog(getActivity(), "\u63d0\u793a", "\u521b\u5efa\u76f4\u64ad\u95f4\u5931\u8d25 \u9519\u8bef: " + errorCode, true);
	}

	@Override
	public void joinRoomOk(int errorCode, ZegoStreamInfo[] infos) {
		LiveConstants.live_join_time = System.currentTimeMillis();
		initViewGuide();

		// A successful join stops any pending retry.
		if (joinZegoRetry != null) {
			joinZegoRetry.cleanRetry();
		}

		if (infos != null) {
			// Only an empty stream array, not a null one, adds the pause notice. The notice also
			// needs a non-empty usernum.
			if (infos.length == 0) {
				if (!TextUtils.isEmpty(LiveConstants.liveListInfo.usernum)) {
					ZegoMessage.getInstance().addAuchorPauseToMyself("\u4e3b\u64ad\u6682\u65f6\u79bb\u5f00\uff0c\u7a0d\u540e\u56de\u6765", LiveConstants.liveListInfo.usernum, LiveConstants.liveListInfo.nick_name,
							LiveConstants.liveListInfo.anchor, "", 4096);
				}
			}
		}
	}

	//发送普通消息
	private void sendCommonMsg(String msgStr, int msgType) {
		// Type 4096 goes through sendCommonMsg. Every other type goes through
		// sendCommonMsgNoCheck.
		if (msgType == 4096) {
			ZegoMessage.getInstance().sendCommonMsg(msgStr, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, msgType);
		} else {
			ZegoMessage.getInstance().sendCommonMsgNoCheck(msgStr, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, msgType);
		}
	}

	/**
	 * 加入房间失败, 加入房间失败后有一个重连机制
	 */
	@Override
	public void joinRoomFailed(int errorCode, ZegoStreamInfo[] infos) {
		// The failure is reported on every call, before the retry decision.
		LiveForAllHttpApi.getInstance().updateLiveStatus(anchor_id, room_id, errorCode + "", infos);
		KLog.i(TAG, "joinRoomFailed errorCode = " + errorCode);
		if (infos != null) {
			WriteLogFileUtil.writeMessageLogToSD(TAG, "joinRoomFailed errorCode = " + errorCode + "----" + infos.length);
		}

		// The retry helper is created and wired only once, and only while not exiting. cleanRetry
		// does not null it, so later failures reuse the same helper and listener.
		if (joinZegoRetry == null && isExit == false) {
			joinZegoRetry = new FeedbackUtil();
			joinZegoRetry.immediateFeedBack();
			joinZegoRetry.setOnFeedBackListener(new FeedbackUtil.OnFeedBackListener() {
				@Override
				public void onRetry() {
					KLog.e("????", "onRetry");
					// Retries act only while the activity is alive. A retry logs in again unless
					// the fragment is exiting, in which case it stops further retries instead.
					if (getActivity() != null && !getActivity().isFinishing()) {
						//退出房间后,不再进行登录
						if (!isExit) {
							((ZegoLiveActivity) activity).setZegoLoginRoom(false);
						} else {
							if (joinZegoRetry != null) {
								joinZegoRetry.cleanRetry();
							}
						}
					}
				}

				@Override
				public void onFail() {
					KLog.e("????", "onFail");
					// When retries run out, this posts the exit event, asks for recommended hosts
					// and refreshes the live list.
					if (getActivity() != null && !getActivity().isFinishing()) {
						EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity) getActivity()).mRoomID));
						//请求推荐主播
						queryRecommendAnchor();
						EventBus.getDefault().post(new RefreshLiveListEvent());
					}
				}
			});
		}

		// When already exiting, the exit is posted at once, whether or not a retry helper exists.
		if (isExit == true) {
			EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity) getActivity()).mRoomID));
			//请求推荐主播
			queryRecommendAnchor();
		}
	}

	@Override
	public void onPublishStateUpdate(int errorCode, String s, HashMap<String, Object> info) {
		try {
			// hasReportCreateRoom turns true only once: on the first zero errorCode after
			// isStartLive is set. Cast or null-activity exceptions are swallowed.
			if (errorCode == 0 && !((ZegoLiveActivity) getActivity()).hasReportCreateRoom && ((BaseLiveActivity) getActivity()).isStartLive) {
				((ZegoLiveActivity) getActivity()).hasReportCreateRoom = true;
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * 房间用户列表更新
	 */
	@Override
	public void onUserUpdate(ZegoUserState[] zegoUserState, int size) {
		if (zegoUserState != null) {
			try {
				for (ZegoUserState item : zegoUserState) {
					// Only entries with updateFlag 2 and roomRole 1 act. The loop keeps going, so
					// several matching entries repeat the exit, release and query.
					if (item.updateFlag == 2) {
						//当前主播离开房间(主播连接失败);
						if (item.roomRole == 1) {
							EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity) getActivity()).mRoomID));
							releaseRes(false);
							//请求推荐主播
							queryRecommendAnchor();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onKickOut(int errorCode, String roomID) {
		KLog.i(TAG, "onKickOut reason = " + errorCode + " roomID = " + roomID);
		releaseRes(false);
		tipsDialog(getActivity(), "\u63d0\u793a", "\u4f60\u7684\u8d26\u53f7\u5728\u53e6\u5916\u4e00\u53f0\u8bbe\u5907\u4e0a\u767b\u5f55\u5566", true);
		WriteLogFileUtil.writeMessageLogToSD(TAG, " onKickOut reason = " + errorCode + " roomID = " + roomID);
	}

	@Override
	public void onDisconnect(int errorCode, String roomID) {
		KLog.i(TAG, "onDisconnect errorCode = " + errorCode + " roomID = " + roomID);
		// A disconnect releases resources the same way a kick-out does. Reconnect and
		// temporary-break callbacks below only toast and log.
		releaseRes(false);
		tipsDialog(getActivity(), "\u63d0\u793a", "\u4f60\u4e0e\u76f4\u64ad\u95f4\u5931\u8054\u5566~~", true);
		WriteLogFileUtil.writeMessageLogToSD(TAG, " onDisconnect errorCode = " + errorCode + " roomID = " + roomID);
	}

	@Override
	public void onReconnect(int errorCode, String s) {
		KLog.i(TAG, "onReconnect errorCode = " + errorCode + " s = " + s);
		ToastUtil.showShortToastCenter("\u6b63\u5728\u5c1d\u8bd5\u91cd\u65b0\u8fde\u63a5...");
		WriteLogFileUtil.writeMessageLogToSD(TAG, " onReconnect code = " + errorCode + " message = " + s);
	}

	@Override
	public void onTempBroken(int errorCode, String s) {
		KLog.i(TAG, "onTempBroken errorCode = " + errorCode + " s = " + s);
		ToastUtil.showShortToastCenter("\u7f51\u7edc\u5f02\u5e38\u5566,\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc...");
		WriteLogFileUtil.writeMessageLogToSD(TAG, " onTempBroken code = " + errorCode + " message = " + s);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(final PayGuardSuccessEven event) {
		// Events are dropped once the fragment is detached. The check runs only on API 18 and
		// above.
		if (Build.VERSION.SDK_INT >= 18 && isDetached()) {
			return;
		}
		if (event == null) {
			return;
		}
		//发送守护消息

		guard_id = event.getGuard_id();
		String guard_days = event.getGuard_days();
		String user_id = UserSession.getUserid();
		String nick_name = UserSession.getNickname();
		String usernum = UserSession.getUserName();
		String user_level = UserSession.getLevel();

		ChatEntity chatEntity = new ChatEntity();
		chatEntity.setUserid(user_id);
		chatEntity.setNickname(nick_name);
		chatEntity.setUsernum(usernum);
		chatEntity.setUser_level(user_level);
		chatEntity.setGuard_id(guard_id);
		chatEntity.setFans_medal_name(fans_medal_name);
		chatEntity.setFans_medal_level(fans_medal_level);
		chatEntity.setPointid(anchor_id);
		chatEntity.setGuard_days(guard_days);
		// txt_host_nickname must already be bound. This handler has no try block.
		chatEntity.setPointnickname(txt_host_nickname.getText().toString());

		String audit_source = "";
		// Only guard ids "16" and "17" add a label. Any other id leaves it empty.
		if ("16".equals(chatEntity.getGuard_id())) {
			audit_source = "\u767d\u94f6\u5b88\u62a4";
		} else if ("17".equals(chatEntity.getGuard_id())) {
			audit_source = "\u9ec4\u91d1\u5b88\u62a4";
		}
		String content = "\u7ed9 " + chatEntity.getPointnickname() + " \u5f00\u901a\u4e86" + guard_days + "\u5929" + audit_source + "!";
		chatEntity.setMsgContent(content);
		chatEntity.setType(4110);
		// The entry is added to the local list before sending. The send result is only logged, so
		// the local entry stays even if sending fails.
		BusinessHelp.getInstance().addChatMsgToListView(chatEntity);
		ZegoMessage.getInstance().sendGroupCmdCommon(4110, chatEntity, new SendGroupMsgCallback() {
			@Override
			public void onSuccess(final ChatEntity chatEntity) {
				KLog.i(TAG, "sendCustomRemoveMsg onSuccess");
			}

			@Override
			public void onError(String module, int errorCodes, String message) {
				KLog.i(TAG, "module|" + module + "errCode|" + errorCodes + "errMsg|" + message);
			}
		});

		// The marquee is updated only when its view exists.
		if (marquee_guard != null) {
			marquee_guard.addGuard(new GuardMarqueeEntity(UserSession.getSelfHeadpho(), guard_id, UserSession.getUserSex()));
		}
	}

	private void backstageMsg(String hongbaoId, String data) {
		try {
			// These locals shadow the fields. The match below compares them with the current room
			// and with this.anchor_id.
			String room_id = "";
			String anchor_id = "";
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject.has("roomId")) {
				room_id = jsonObject.getString("roomId");
			}
			if (jsonObject.has("userId")) {
				anchor_id = jsonObject.getString("userId");
			}

			//是本人的主播的普通红包消息
			if (((ZegoLiveActivity) getActivity()).mRoomID.equals(room_id) && this.anchor_id.equals(anchor_id)) {
				String hongbao_id = "";
				if (jsonObject.has("hongbaoId")) {
					hongbao_id = jsonObject.getString("hongbaoId");
				}
				queryEnvelopes(hongbao_id);
				ZegoMessage.getInstance().sendQueryEnvelopesMsg(hongbao_id);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(ShowDialogTipsEven even) {
		try {
			if (Build.VERSION.SDK_INT >= 18 && isDetached()) {
				return;
			}
			if (even == null) {
				return;
			}
			dealOperate(even.getChatEntity(), even.isAppoint(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(RecoveryMessageEvent even) {
		try {
			if (Build.VERSION.SDK_INT >= 18 && isDetached()) {
				return;
			}

			if (even == null) {
				return;
			}
			if (edit_send_text != null) {
				// The text is restored only when it is non-empty, and the cursor is put at the
				// end.
				String message = even.getMessage();
				if (!TextUtils.isEmpty(message)) {
					edit_send_text.setText(even.getMessage());
					edit_send_text.setSelection(message.length());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(AudienceJoinEvent even) {
		try {
			if (Build.VERSION.SDK_INT >= 18 && isDetached()) {
				return;
			}
			if (even == null) {
				return;
			}
			ChatEntity message = even.getChatEntity();
			// The event's ChatEntity is assumed non-null. A null one is caught below and also
			// skips the list entry.
			String userid = message.getUserid();
			String nickname = message.getNickname();
			String userLevel = message.getUser_level();
			String usernum = message.getUsernum();
			String user_vip = "0";

			if (!TextUtils.isEmpty(userLevel)) {
				// A non-numeric level throws, which skips both the approach effect and the list
				// entry. Level 5 and above triggers userApproach, using usernum when the nickname
				// is empty. Every other join only adds the list entry.
				int user_level = Integer.parseInt(userLevel);
				if (user_level >= 5) {
					userApproach(userid, !TextUtils.isEmpty(nickname) ? nickname : usernum, userLevel, user_vip, "", "");
				}
			}
			BusinessHelp.getInstance().addChatMsgToListView("", userid, nickname, usernum, userLevel, user_vip, "", "\u6765\u4e86", fans_medal_name, fans_medal_level, 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void emoticonSetChanged(PageSetEntity pageSetEntity) {
		mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
	}

	@Override
	public void playTo(int position, PageSetEntity pageSetEntity) {
		mEmoticonsIndicatorView.playTo(position, pageSetEntity);
	}

	@Override
	public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
		mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
	}

	@Override
	public void onToolBarItemClick(PageSetEntity pageSetEntity) {
		mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
	}

	/**
	 * Needs rootLayout and mContext to be ready. Each call appends another QqFilter to
	 * mFilterList.
	 */
	private void initEmoticons() {
		if (mFilterList == null) {
			mFilterList = new ArrayList<>();
		}
		mFilterList.add(new QqFilter());
		iv_emoticon = (ImageView) rootLayout.findViewById(R.id.iv_emoticon);
		rl_emoticon = (RelativeLayout) rootLayout.findViewById(R.id.rl_emoticon);
		mEmoticonsFuncView = (EmoticonsFuncView) rootLayout.findViewById(R.id.view_epv);
		mEmoticonsIndicatorView = (EmoticonsIndicatorView) rootLayout.findViewById(R.id.view_eiv);
		mEmoticonsToolBarView = (QqEmoticonsToolBarView) rootLayout.findViewById(R.id.view_etv);

		iv_emoticon.setOnClickListener(this);
		mEmoticonsFuncView.setOnIndicatorListener(this);
		mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
		PageSetAdapter pageSetAdapter = QqEmoticonsUtil.getCommonAdapter(mContext, emoticonClickListener);
		if (pageSetAdapter != null) {
			ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter.getPageSetEntityList();
			if (pageSetEntities != null) {
				// One toolbar item is added per page set before the adapter is attached.
				// setAdapter is called even when the adapter is null.
				for (PageSetEntity pageSetEntity : pageSetEntities) {
					mEmoticonsToolBarView.addToolItemView(pageSetEntity);
				}
			}
		}
		mEmoticonsFuncView.setAdapter(pageSetAdapter);
	}

    /**
     * Banner page holder with one ImageView per page. When img_url is empty nothing is loaded, and
     * the view keeps whatever it already shows.
     */
    public class ViewPagerHolder implements MZViewHolder<LiveActivityEntity.DataBean.FloatWindowBean> {
        private ImageView adImageView;

        @Override
        public View createView(Context context) {
            adImageView = new ImageView(context);
            return adImageView;
        }

        @Override
        public void onBind(final Context context, final int position, LiveActivityEntity.DataBean.FloatWindowBean data) {
            // 数据绑定
            if (!StringUtil.isEmpty(data.getImg_url())) {
                LiveUtils.showNormalIcon(data.getImg_url(), adImageView);
            }
        }
    }

    /**
     * Does nothing when the context or the banner is null. Any exception is printed and swallowed,
     * so a failure leaves the banner half set up.
     */
    private void initBanner(final List<LiveActivityEntity.DataBean.FloatWindowBean> float_window) {
        try {
            if (mContext == null || adFloatBanner == null) {
                return;
            }

            // Only the first banner is handed to the root view; later calls keep that one.
            if (rootView != null && rootView.getBannerView() == null) {
                rootView.setBannerView(adFloatBanner);
            }

            mClearScreenHelper.bind(adFloatBanner);
            // Moves the banner above its siblings in drawing order.
            adFloatBanner.bringToFront();

            adFloatBanner.setIndicatorVisible(true);//设置底部指示器是否可见

            dealBannerGravity();
            // The listener is installed before the empty check, so it exists even when the banner
            // is hidden. The position indexes float_window: type 1 opens the week star dialog,
            // type 2 the first punch dialog, and any other type is parsed as a web-view tag.
            adFloatBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    LiveActivityEntity.DataBean.FloatWindowBean bean = float_window.get(position);
                    String url = bean.getUrl();
                    int type = bean.getType();
                    if (type == 1) {
                        showWeekStarDialog(url);
                    } else if (type == 2) {
                        showFirstPunchDialogDialog(url);
                    } else {
                        PaseJsonData.parseWebViewTag(url, getContext());
                    }

                }
            });

            // A null or empty list hides the banner and skips setPages.
            if (float_window == null || float_window.size() == 0) {
                adFloatBanner.setVisibility(View.GONE);
                return;
            }
            // 设置数据
            adFloatBanner.setPages(float_window, new MZHolderCreator<ViewPagerHolder>() {
                @Override
                public ViewPagerHolder createViewHolder() {
                    return new ViewPagerHolder();
                }
            });
            // 开始自动翻页
            if (float_window.size() > 1) {
                if (adFloatBanner != null) {
                    // Only reached with two or more pages, which turn every 5000 ms; a single page
                    // never auto-scrolls.
                    adFloatBanner.setDelayedTime(5000);
                    adFloatBanner.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动态调整一些位置
     */
    private void dealBannerGravity() {
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adFloatBanner.getLayoutParams();
            final int margin;
            // The bottom margin is 50dp when the link layout is GONE and 195dp when it is VISIBLE
            // or INVISIBLE, converted to pixels.
            if (layout_link_ok.getVisibility() == View.GONE) {
                margin = DimenUtil.dp2px(getContext(), 50);
            } else {
                margin = DimenUtil.dp2px(getContext(), 195);
            }

            // Params are reassigned only when the margin changes, so repeated calls cost no extra
            // layout pass.
            if (layoutParams.bottomMargin != margin) {
                layoutParams.bottomMargin = margin;
                resetLayoutParams(adFloatBanner, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the view's queue so the params are applied on the UI thread after the current pass.
     * A null view or null params are ignored.
     */
    private void resetLayoutParams(final View view, final RelativeLayout.LayoutParams layoutParams) {
        if (view == null || layoutParams == null) {
            return;
        }

        try {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setLayoutParams(layoutParams);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null token removes every pending callback and message. Both handlers stay usable
     * afterwards.
     */
    public void clearHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mMsgHandler != null) {
            mMsgHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * 首冲活动弹窗
     *
     * @param web_url
     */
    private void showFirstPunchDialogDialog(String web_url) {
        // The url is passed unchanged under "web_url". If getActivity() is null, the exception is
        // caught and no dialog is shown.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("web_url", web_url);
            firstPunchDialog = new FirstPunchDialog();
            firstPunchDialog.setArguments(bundle);
            firstPunchDialog.show(getActivity().getSupportFragmentManager(), "first_punch");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播间每周主播弹窗
     *
     * @param web_url
     */
    private void showWeekStarDialog(String web_url) {
        try {
            Bundle bundle = new Bundle();
            // For example, "P" with anchor_id 12 becomes "P?anchor_id=12".
            bundle.putString("web_url", web_url + "?anchor_id=" + anchor_id);
            weekStarDialog = new WeekStarDialog();
            weekStarDialog.setArguments(bundle);
            weekStarDialog.show(getActivity().getSupportFragmentManager(), "week_star");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, goes to the recommend screen when the list has entries, otherwise to the no-live
     * screen, then tears down and finishes. A failure only finishes, without toDestroyView.
     */
    private void queryRecommendAnchor() {
        LiveForAllHttpApi.getInstance().queryRecommendAnchor(new LiveListReqParam(), new ReqCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam data) {
                // If the activity is gone or data is null, there is no navigation and no finish.
                if (getActivity() == null || getActivity().isFinishing() || data == null)
                    return;
                List<LiveListInfo> alldataList = data.alldataList;
                if (alldataList != null && alldataList.size() != 0) {
                    LiveUtils.navToRecommendActivity(mContext, total_online_member, anchor_id, anchor_name, anchor_head, is_attention, "");
                    // The event is posted sticky, so a receiver that registers after this post
                    // still gets the list.
                    EventBus.getDefault().postSticky(new RecommendAnchorEvent(alldataList));
                } else {
                    LiveUtils.navToNoLiveActivity(mContext, total_online_member, anchor_id, anchor_name, anchor_head, is_attention);
                }


                // Teardown runs before finish, while the activity reference is still used.
                toDestroyView();
                getActivity().finish();
                return;
            }

            @Override
            public void onFail(int code, String msg) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 观众所进的直播间id
     *
     * @param room_id
     */
    public void setRoomId(String room_id) {
        // Also writes the global LiveConstants.ANCHOR_ROOM_ID, which toDestroyView resets to "".
        // Every call triggers queryLiveActivity.
        this.room_id = room_id;
        LiveConstants.ANCHOR_ROOM_ID = this.room_id;
        queryLiveActivity();
    }

    /**
     * 主播守护信息
     *
     * @param data
     */
    private void initAnchorGuardInfo(AnchorGuardEntity data) {
        try {
            marquee_guard.setData(data);
            marquee_guard.setOnClickGuardListener(new GuardMarqueeView.OnClickGuardListener() {
                @Override
                public void onClickGuard(int position) {
                    showGuardDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each url is rebuilt only when its service url is non-empty; otherwise the previous value
     * stays. For example, "S" with anchor 7 and room 9 gives "S&anchor_id=7&room_id=9", so S must
     * already carry a query. The challenge url uses "?".
     */
    private void updateRoomData() {
        if (!TextUtils.isEmpty(service_luck_turntable_url)) {
            luck_turntable_url = service_luck_turntable_url + "&anchor_id=" + anchor_id + "&room_id=" + room_id;
        }

        if (!TextUtils.isEmpty(service_challenge_web_url)) {
            challenge_web_url = service_challenge_web_url + "?another_id=" + anchor_id;
        }
    }

    private boolean isGuard() {
        // A null or empty id, or "0", means no guard.
        return !TextUtils.isEmpty(guard_id) && !"0".equals(guard_id);
    }

    /**
     * With an empty url, the Glide bitmap in the image is recycled and bg_live_link is set as the
     * background. Exceptions are ignored.
     */
    private void setLinkBackground(String url) {
        try {
            if (img_link_bg != null) {
                if (!TextUtils.isEmpty(url)) {
                    LiveUtils.setLinkBackground(url, img_link_bg);
                } else {
                    //回收bitmap
                    Drawable drawable = img_link_bg.getDrawable();
                    if (drawable instanceof GlideBitmapDrawable) {
                        GlideBitmapDrawable gb = (GlideBitmapDrawable) drawable;
                        Bitmap bitmap = gb.getBitmap();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    img_link_bg.setBackgroundResource(R.drawable.bg_live_link);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 座驾&守护
     *
     * @param user_id
     * @param svg_url
     * @param type
     * @param content
     */
    private void toMountsService(String user_id, String svg_url, String type, SvgBean content) {
        // Rules: if no entry has this svg url, an entry is added and the service starts with that
        // url. If the url is already present, an entry is added only when this user has no entry
        // of any url, and the service is not started. For example, with (u1, a) stored: (u2, a) is
        // added with no start, (u1, a) is dropped, and (u1, b) is added and started. Stored urls
        // and ids, and type, must be non-null, because equals is called on them. Only type "1"
        // keeps content.
        int isSameCount = 0;//表示是否有相同的svg动画
        int isSelfUser = 0; //标志是否已有该用户的车子
        if (LiveUtils.mountsList.size() > 0) {//车子表要有数据

            for (int i = 0; i < LiveUtils.mountsList.size(); i++) {
                if (LiveUtils.mountsList.get(i).getSvga_url().equals(svg_url)) {
                    isSameCount = 1;//代表有相同
                }
                if (LiveUtils.mountsList.get(i).getUser_id().equals(user_id)) {
                    isSelfUser = 1;//代表是同一用户
                }
            }
        }

        if (isSameCount == 0) {//让车子加入表中的 代表没有相同动画
            List<String> strings = new ArrayList<>();
            LiveUtils.mountsList.add(type.equals("1") ? new TempMountsBean(svg_url, System.currentTimeMillis(), user_id, type, content) : new TempMountsBean(svg_url, System.currentTimeMillis(), user_id, type));
            strings.add(svg_url);
            HomeIntentManager.navtoLiveMountsService(getContext(), strings);

        } else {//有相同svg动画
            if (isSelfUser == 0) {
                LiveUtils.mountsList.add(type.equals("1") ? new TempMountsBean(svg_url, System.currentTimeMillis(), user_id, type, content) : new TempMountsBean(svg_url, System.currentTimeMillis(), user_id, type));
            }
        }
    }

    /**
     * 销毁所有view及播放
     */
    private void toDestroyView() {
        // Set first so other code can see the room is closing. The host activity must be a
        // BaseLiveActivity or the cast throws.
        toFinish = true;
        ((BaseLiveActivity) activity).clearAll();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mMsgHandler != null) {
            mMsgHandler.removeCallbacksAndMessages(null);
        }
        if (joinZegoRetry != null) {
            joinZegoRetry.cleanRetry();
        }
        pkId = 0;
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().unregister(this);
        }
        if (timeCountUtil != null) {
            timeCountUtil.clearMyself();
        }
        if (mSvgUtil != null) {
            mSvgUtil.clearSvgUtil();
        }
        if (adFloatBanner != null) {
            adFloatBanner.pause();
        }
        if (marquee_guard != null) {
            marquee_guard.stopTimer();
        }

        if (mDanmakuView != null) {
            mDanmakuView.release();
            // Nulled so a second teardown skips the release.
            mDanmakuView = null;
        }

        LiveConstants.liveMemberJoin = null;
        LiveConstants.liveListInfo = null;
        if (chatMsgListAdapter != null) {
            chatMsgListAdapter.clear();
            chatMsgListAdapter.notifyDataSetChanged();
            // Cleared and notified before being dropped, so a list still bound to it shows empty.
            chatMsgListAdapter = null;
        }
        if (liveOnlineMemberTopAdapter != null) {
            liveOnlineMemberTopAdapter.clear();
            liveOnlineMemberTopAdapter = null;
        }

        if (chatMessages != null) {
            chatMessages.clear();
            chatMessages = null;
        }
        if (liveOnlineMemberEntities != null) {
            liveOnlineMemberEntities.clear();
            liveOnlineMemberEntities = null;
        }
        if (LiveConstants.allOnlineHostList != null) {
            LiveConstants.allOnlineHostList.clear();
        }
        // These globals return to their no-room values: 0, -1 and "".
        LiveConstants.audice_exit_room_condition = 0;
        LiveConstants.LIVE_ROOM_ID = -1;
        LiveConstants.ANCHOR_ROOM_ID = "";

        //礼物停止动画
        if (giftRoot != null) {
            giftRoot.clearAnimation();
            giftRoot.removeAllViews();
        }
        stopOnLineTimer();
        stopPkTimer(false);
        stopBackGroundTimer();
        stopTimer();
        stopLinkTimer();
    }


    /**
     * Handles two msg_type values and ignores all others. If any handled entry has type 1,
     * UpdateGiftEvent(1) is posted once after the loop.
     */
    public void decodeJsMsg(String content, boolean is_send) {
        WebDialogBean webDialogBean = GsonUtil.parseJsonWithGson(content, WebDialogBean.class);
        List<WebDialogBean.DataBean> dataBeans = webDialogBean.getData();
        boolean showGiftRecovery = false;
        if (dataBeans != null && dataBeans.size() != 0) {

            for (WebDialogBean.DataBean dataBean : dataBeans) {
                int msg_type = dataBean.getMsg_type();
                if (msg_type == 4096) {
                    List<WebDialogBean.DataBean.MsgList> msgLists = dataBean.getContent();
                    List<ChatEntity.WebContent> webContents = new ArrayList<>();//对msgList重新封装
                    if (msgLists != null && msgLists.size() != 0) {
                        // Text parts are joined here. A part with text keeps its text and color;
                        // otherwise its url becomes an image, and a part with neither is still
                        // added empty. For example, "Hi " + image + "there" gives "Hi there" and
                        // three contents.
                        StringBuilder changeTo404 = new StringBuilder();
                        for (WebDialogBean.DataBean.MsgList msgList : msgLists) {
                            ChatEntity.WebContent webContent = new ChatEntity.WebContent();
                            String vaule = msgList.getVaule();
                            if (!TextUtils.isEmpty(vaule)) {
                                changeTo404.append(vaule);
                                webContent.setContent(vaule);
                                webContent.setColor(msgList.getColor());
                            } else if (!TextUtils.isEmpty(msgList.getUrl())) {
                                webContent.setImg_url(msgList.getUrl());
                            }
                            webContents.add(webContent);
                        }
                        int dan_dazzle = dataBean.getDan_dazzle();
                        ZegoMessage.getInstance().sendWebMsgNoCheck(is_send, webContents, changeTo404.toString(), dan_dazzle, dataBean.getUser_num(), dataBean.getUser_name(), dataBean.getUser_id(),
                                dataBean.getUser_level(), dataBean.getGuard_id(), dataBean.getFirst_punch(), dataBean.getFans_medal_name(),
                                dataBean.getFans_medal_level(), 4096);

                        // -1 means no danmaku. The danmaku is added under the local user's id, not
                        // the sender's.
                        if (dan_dazzle != -1) {
                            addRoomDanmaku(dan_dazzle, UserSession.getUserid(), dataBean.getUser_name(), changeTo404.toString());
                        }
                    }

                    if (dataBean.getType() == 1) {
                        showGiftRecovery = true;
                    }
                } else if (msg_type == 4103) {//有礼物
                    String money = webDialogBean.getMoney();
                    // The balance is updated only when money is non-empty.
                    if (!StringUtil.isEmpty(money)) {
                        giftsListInfo.money = money;
                        mBalance = money;
                    }

                    ChatEntity.GiftdataBean giftdataBean = new ChatEntity.GiftdataBean();
                    giftdataBean.setAnimaltype(dataBean.getAnim_type());
                    giftdataBean.setCount(dataBean.getCount());
                    giftdataBean.setGiftid(dataBean.getId());
                    giftdataBean.setGifturl(dataBean.getImg());
                    giftdataBean.setUserid(UserSession.getUserid());
                    giftdataBean.setName(dataBean.getName());
                    giftdataBean.setSvg_url(dataBean.getSvga_url());
                    giftdataBean.setDoubleHintCount(0);
                    // A zero or negative price leaves the gift's default.
                    if (dataBean.getPrice() > 0) {
                        giftdataBean.setGift_price(dataBean.getPrice());
                    }
                    List<WebDialogBean.DataBean.MsgList> msgLists = dataBean.getContent();
                    List<ChatEntity.WebContent> webContents = new ArrayList<>();//对msgList重新封装
                    if (msgLists != null && msgLists.size() != 0) {
                        for (WebDialogBean.DataBean.MsgList msgList : msgLists) {
                            ChatEntity.WebContent webContent = new ChatEntity.WebContent();
                            String vaule = msgList.getVaule();
                            if (!TextUtils.isEmpty(vaule)) {
                                webContent.setContent(vaule);
                                webContent.setColor(msgList.getColor());
                            } else if (!TextUtils.isEmpty(msgList.getUrl())) {
                                webContent.setImg_url(msgList.getUrl());
                            }
                            webContents.add(webContent);
                        }

                    }

                    ZegoMessage.getInstance().sendWebGiftMsg(is_send, webContents, anchor_id, anchor_name, giftdataBean, dataBean.getUser_num(), dataBean.getUser_name(), dataBean.getUser_id(),
                            dataBean.getUser_level(), dataBean.getGuard_id(), dataBean.getFirst_punch(), dataBean.getFans_medal_name(),
                            dataBean.getFans_medal_level(), 0);
                    // The animation uses the local user's name and avatar.
                    showGiftAnimal(giftdataBean, UserSession.getUserName(), UserSession.getSelfSmallHeadpho(), true);

                    if (dataBean.getType() == 1) {
                        showGiftRecovery = true;
                    }
                }
            }
        }

        if (showGiftRecovery) {
            EventBus.getDefault().post(new UpdateGiftEvent(1));
        }
    }

    /**
     * 获取pk倒计时
     *
     * @return
     */
    public int getCountDownPkTime() {
        return pk_time_countdown;
    }

    /**
     * 获取惩罚倒计时
     *
     * @return
     */
    public int getPunishPkTime() {
        return pk_time_punish_countdown;
    }

    /**
     * 获取主播直播间标签  并显示
     */
    private void getLiveLabelListData() {
        LiveForAllHttpApi.getInstance().getLiveLabelList(new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Parsing runs before the context check, so it happens even when the fragment is
                // detached.
                LiveLabelBean liveLabelBean = new Gson().fromJson(data, LiveLabelBean.class);
                if (mContext == null) {
                    return;
                }
                try {
                    if (liveLabelBean != null && liveLabelBean.getData() != null) {
                        LiveUtils.showLiveLabelDialog(activity.getSupportFragmentManager(), anchor_id, room_id, liveLabelBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (mContext == null) {
                    return;
                }
            }
        });
    }

    /**
     * 主播选择的labels
     */
    private void getLiveLabelListData(LiveLabelBean.DataBean dataBean_) {
        // The labels are serialized and encrypted once, then sent to the server and as a room
        // message. The message goes out right away, whatever the request result.
        String s = new Gson().toJson(dataBean_);
        String encrypt = AesUtils2.encrypt(s, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        LiveForAllHttpApi.getInstance().getLiveLabelList(encrypt, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (mContext == null) {
                    return;
                }


            }

            @Override
            public void onFail(int code, String msg) {
                if (mContext == null) {
                    return;
                }
            }
        });

        //发送加密后的标签消息
        ZegoMessage.getInstance().sendHostLabelMsg(encrypt);
    }

    private int labelInitLeftMargin;

    private int labelInitTopMargin;

    private boolean isMove;

    private int mStartX;

    private int mStartY;

    private int mStopX;

    private int mStopY;

    private int dX;

    private int mTouchStartX;

    private int mTouchStartY;

    private int mTouchCurrentX;

    private int dY;

    private int mTouchCurrentY;

    private void getLiveMenu(String suid, String liveId) {

        // Timestamp and JSON share the key prefix plus suid and liveId; the timestamp key adds
        // "time". Both are per user and per room.
        long lastTime = new SPUtil(UserConstants.SP_SETTING).getLong(SPUtil.LAST_LIVE_MENU_TIME + suid + liveId + "time", (long) 0);
        String lastJson = new SPUtil(UserConstants.SP_SETTING).getString(SPUtil.LAST_LIVE_MENU_TIME + suid + liveId, "");
        // Use the cached menu only if it is younger than TRTC_GET_GIFT_MIN_TIME and not empty;
        // otherwise fetch from the server.
        if (!(System.currentTimeMillis() - lastTime > Constents.TRTC_GET_GIFT_MIN_TIME) && !StringUtil.isEmpty(lastJson)) {
            LiveMenuBean bean = new Gson().fromJson(lastJson, LiveMenuBean.class);
            if (bean != null) {
                List<BlindBottomMenuBean> data = bean.getData();
                // An empty or missing list leaves the current menu as it is, but setLetterRed
                // still runs.
                if (data != null && data.size() != 0) {
                    bottom_menu.setMenuData(data, activity.getSupportFragmentManager());
                }
                setLetterRed();
            }
        } else {
            SettingService service = new SettingService();
            service.get_live_menu(suid, liveId, new ReqCallback<String>() {
                @Override
                public void onSuccess(final String json) {
                    // Bad JSON is swallowed here, so the menu stays as it was.
                    try {
                        // The reply can arrive after the fragment lost its context; do not touch
                        // views then.
                        if (mContext == null) return;

                        LiveMenuBean bean = new Gson().fromJson(json, LiveMenuBean.class);
                        if (bean != null) {
                            List<BlindBottomMenuBean> data = bean.getData();
                            if (data != null && data.size() != 0) {
                                bottom_menu.setMenuData(data, activity.getSupportFragmentManager());
                            }
                            setLetterRed();
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (mContext == null) return;
                }
            });
        }
    }

    // 拖动主播标签，松手时若在删除区域内则隐藏标签
    private class TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // mTouchStart* holds the last event, for the per-move delta; mStart* holds the
                    // press point, for the total distance checked on release.
                    isMove = false;
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();
                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();
                    // The label's home position is captured only once. A label sitting at exactly
                    // (0,0) would be captured again on each press.
                    if (labelInitLeftMargin == 0 && labelInitTopMargin == 0) {
                        labelInitLeftMargin = rl_label.getLeft();
                        labelInitTopMargin = rl_label.getTop();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    mHandler.sendEmptyMessage(13);
                    if (rl_delete_label != null && rl_delete_label.getVisibility() != View.VISIBLE)
                        rl_delete_label.setVisibility(View.VISIBLE);
                    mTouchCurrentX = (int) event.getRawX();
                    mTouchCurrentY = (int) event.getRawY();
                    // This delta is since the previous move event, not since the press, because
                    // mTouchStart* is moved forward after each layout.
                    dX = mTouchCurrentX - mTouchStartX;
                    dY = mTouchCurrentY - mTouchStartY;
                    int maxLeft = rl_label.getLeft();
                    int maxTop = rl_label.getTop();
                    maxLeft += dX;
                    maxTop += dY;
                    // Keep the label below the top bar and above the bottom edge, less the status
                    // bar height.
                    if (maxTop <= (layout_top1.getBottom())) {
                        maxTop = layout_top1.getBottom();
                    } else if (maxTop >= (screenH - rl_label.getHeight() - statusBar_Height)) {
                        maxTop = screenH - rl_label.getHeight() - statusBar_Height;
                    }
                    if (maxLeft <= 0) {
                        maxLeft = 0;
                    } else if (maxLeft >= (screenW - rl_label.getWidth())) {
                        maxLeft = screenW - rl_label.getWidth();
                    }
                    // The label counts as dropped for deletion once its bottom edge goes past the
                    // top of the delete area.
                    if (rl_label.getHeight() + maxTop > rl_delete_label.getTop()) {
                        rl_delete_label.setBackgroundResource(R.drawable.label_delete_select);
                        tv_label_delete.setText("松手即可删除");
                        isRemoveLabel = true;
                    } else {
                        rl_delete_label.setBackgroundResource(R.drawable.label_delete_normal);
                        tv_label_delete.setText("拖至此区域删除标签");
                        isRemoveLabel = false;
                    }
                    int r = maxLeft + rl_label.getWidth();
                    int b = maxTop + rl_label.getHeight();
                    // layout() moves the view only until the next layout pass. On release the
                    // position is turned into margins so it stays.
                    rl_label.layout(maxLeft, maxTop, r, b);
                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;
                    break;
                case MotionEvent.ACTION_UP:
                    if (rl_delete_label != null && rl_delete_label.getVisibility() != View.GONE)
                        rl_delete_label.setVisibility(View.GONE);
                    mStopX = (int) event.getRawX();
                    mStopY = (int) event.getRawY();
                    // Any move of one pixel or more between press and release counts as a drag.
                    if (Math.abs(mStartX - mStopX) >= 1
                            || Math.abs(mStartY - mStopY) >= 1) {
                        isMove = true;
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = rl_label.getLeft();
                    params.topMargin = rl_label.getTop();
                    // A removed label gets its home margins back, so it shows in its first place
                    // if shown again.
                    if (isRemoveLabel && isMove) {
                        rl_label.setVisibility(View.GONE);
                        params.leftMargin = labelInitLeftMargin;
                        params.topMargin = labelInitTopMargin;
                    }
                    // The position is stored as a fraction of the screen, e.g. leftMargin 270 on a
                    // 1080-wide screen gives 0.25.
                    float widthRatio = params.leftMargin * 1.0f / screenW;
                    params.setMargins(params.leftMargin, params.topMargin, 0, 0);
                    rl_label.setLayoutParams(params);
                    float heightRatio = params.topMargin * 1.0f / screenH;
                    liveLabelHostBean.setHeightRatio(heightRatio);
                    liveLabelHostBean.setWidthRatio(widthRatio);
                    liveLabelHostBean.setIsShow(isRemoveLabel ? "0" : "1");
                    getLiveLabelListData(liveLabelHostBean);
                    break;
                default:
                    break;
            }
            // A tap with no movement returns false, so it is not marked as consumed.
            return isMove;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_live_normal;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTakeTwoBackgroundEvent msg) {

    }

    @Override
    protected void initData() {

    }



}

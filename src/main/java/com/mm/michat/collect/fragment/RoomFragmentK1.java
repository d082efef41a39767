/*
 * Runs the overlay of a blind-date live room. It registers itself as the Zego message callback,
 * hands each room message to a ZegoMessage parser aimed at mMsgHandler, and acts on the result by
 * type code. mHandler carries timed UI work, posted by three Timer fields and by delayed sends.
 * initView wires views borrowed from BaseLiveActivityK1; lazyFetchData loads the anchor and calls
 * reportJoinRoom, whose success starts the polling timer that refreshes seats and members. State
 * is shared through static fields of LiveConstants and BaseLiveActivityK1, and releaseRes, with
 * toDestroyView under it, undoes all of this when the user leaves.
 */
package com.mm.michat.collect.fragment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonClickListener;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonFilter;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.adapter.LiveOnlineMemberTopAdapterK1;
import com.mm.michat.collect.bean.BlindMemberListBean;
import com.mm.michat.collect.dialog.GivingGifDialogK1;
import com.mm.michat.collect.dialog.InviteOnMicDialog;
import com.mm.michat.collect.widget.BlindBottomMenuView;
import com.mm.michat.collect.widget.PileLayout;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.liveroom.adapters.LiveChatMsgAdapter;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.model.LiveMemberJoin;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.powerfulrecyclerview.PowerfulRecyclerView;
import com.mm.michat.liveroom.view.HorizontialListView;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.FeedbackUtil;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.FirstPunchDialog;
import com.mm.michat.zego.dialog.OnLiveBoxDialog;
import com.mm.michat.zego.dialog.WeekStarDialog;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import com.mm.michat.zego.model.RedEnvelopesEntity;
import com.mm.michat.zego.ui.MyDanMuCacheStuffer;
import com.mm.michat.zego.utils.SvgUtils;
import com.mm.michat.zego.utils.TimeCountUtil;
import com.mm.michat.zego.widgets.UserChatKeyBoard;
import com.mm.michat.zego.widgets.cleanscreen.View.ClearScreenHelper;
import com.mm.michat.zego.widgets.cleanscreen.View.RelativeRootView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.CustomOnlyButtonDialog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ILiveSDKManager;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.emoticons.Constants;
import com.mm.michat.chat.ui.emoticons.EmojiBean;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsUtil;
import com.mm.michat.chat.ui.emoticons.filter.QqFilter;
import com.mm.michat.chat.ui.keyboard.adpater.PageSetAdapter;
import com.mm.michat.chat.ui.keyboard.data.EmoticonEntity;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.activity.BaseSubLiveActivityK1;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.collect.bean.BlindBottomMenuBean;
import com.mm.michat.collect.bean.BlindDataBean;
import com.mm.michat.collect.bean.BlindDateListBean;
import com.mm.michat.collect.bean.BlindUserInfoBean;
import com.mm.michat.collect.bean.ReceiveOnMicIMBean;
import com.mm.michat.collect.bean.SingleDogListBean;
import com.mm.michat.collect.dialog.BlindDateTipsDialog;
import com.mm.michat.collect.dialog.CheckOnMicSingleDialog;
import com.mm.michat.collect.dialog.JoinSingleDialog;
import com.mm.michat.collect.dialog.OnMicTimeOutDialog;
import com.mm.michat.collect.dialog.RequestOnMicDialog;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.collect.utils.CGGLog;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryEntity;
import com.mm.michat.common.event.LoginStatusEvent;
import com.mm.michat.common.event.LuckWheelResultEvent;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.event.LiveAcceptCallEvent;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.callback.LiveShareCallback;
import com.mm.michat.liveroom.callback.MsgSubCallback;
import com.mm.michat.liveroom.callback.SendGroupMsgCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.CustomDialogSytle1;
import com.mm.michat.liveroom.dialog.CustomDialogSytle2;
import com.mm.michat.liveroom.event.BullectChatEvent;
import com.mm.michat.liveroom.event.CloseHostEvent;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.HostExceptionOfflineEvent;
import com.mm.michat.liveroom.event.LiveDevoteValueLimitedEvent;
import com.mm.michat.liveroom.event.LiveExitEvent;
import com.mm.michat.liveroom.event.LiveForceOfflineEvent;
import com.mm.michat.liveroom.event.LiveModeSwitchEvent;
import com.mm.michat.liveroom.event.LiveSendGiftEvent;
import com.mm.michat.liveroom.event.LiveTakeTwoBackgroundEvent;
import com.mm.michat.liveroom.event.LiveUnSpeak;
import com.mm.michat.liveroom.event.PayGuardSuccessEven;
import com.mm.michat.liveroom.event.RecoveryMessageEvent;
import com.mm.michat.liveroom.event.RefreshLiveListEvent;
import com.mm.michat.liveroom.event.RefreshUnReadLivePrivateMsgEvent;
import com.mm.michat.liveroom.event.ShowDialogTipsEven;
import com.mm.michat.liveroom.event.UpdateGiftEvent;
import com.mm.michat.liveroom.event.WarnMsgEvent;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.AnchorCreateRoomInfo;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.utils.LiveAuditModeUtils;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.event.UserLoginEvent;
import com.mm.michat.login.service.InitImService;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NetworkUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.bean.GiftBean;
import com.mm.michat.zego.bean.SvgBean;
import com.mm.michat.zego.bean.TempMountsBean;
import com.mm.michat.zego.bean.WarnMsgBean;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.dialog.CustomSingleButtonDialog;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.mm.michat.zego.dialog.LiveManagerDialog;
import com.mm.michat.zego.dialog.LivePrivateMsgListDialog;
import com.mm.michat.zego.dialog.OpenRedEnvelopesDialog;
import com.mm.michat.zego.dialog.PropBagDialog;
import com.mm.michat.zego.dialog.ReceiveEnvelopesDetailDialog;
import com.mm.michat.zego.dialog.SendRedEnvelopesDialog;
import com.mm.michat.zego.dialog.SetTextSizeDialog;
import com.mm.michat.zego.dialog.SystemTipDialog;
import com.mm.michat.zego.keyword.MsgKeywordIntercept;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.LinkMemberInfo;
import com.mm.michat.zego.model.OpenOnLineBoxEntity;
import com.mm.michat.zego.model.StreamUpdateEntity;
import com.mm.michat.zego.sendgift.LiveSendGift;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.utils.AnimUtils;
import com.mm.michat.zego.utils.BulletChatUtils;
import com.mm.michat.zego.utils.SoftKeyBoardListener;
import com.mm.michat.zego.widgets.cleanscreen.View.IClearEvent;
import com.mm.michat.zego.widgets.cleanscreen.View.TouchScreenEvent;
import com.mm.michat.zego.widgets.giftAnimal.GiftRootLayout;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.mm.qcloud.tlslib.service.TlsBusiness;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveSDK;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RoomFragmentK1 extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener {

    /**
     * Level threshold equal to the literal 23 that onClick checks before the dazzle danmaku style
     * can be chosen. Guards pass the check regardless of level, through isGuard.
     */
    private final int danDazzleLevel = 23;

    /**
     * Level threshold equal to the literal 17 that the danmaku toggle in initDanMu checks before
     * it opens the style chooser. Users below it who are not guards only get a tip, and the
     * keyboard layout is reset.
     */
    private final int danLevel = 17;
    /**
     * Entrance threshold for the 4098 message case: a sender whose user_level parses to at least 5
     * also gets the userApproach welcome row. Lower levels only get the mount effect or the plain
     * entry line from mountsApproach.
     */
    private final int approachLevel = 5;//进场特效等级

    /**
     * Set to true as soon as reportJoinRoom fails. joinRoomFailed reads it: while it is true no
     * retry helper is created and the room is left at once, and a retry that is already pending
     * cleans itself up instead of logging in again.
     */
    private boolean isExit = false;

    /**
     * Watching time in ms after which the join-single popup appears. reportJoinRoom replaces it
     * with the server tip time times 1000. The value -1 marks the popup as shown or disabled, so
     * SHOW_JOIN_SINGLE stops rescheduling. It is compared for equality with watchingTime, which
     * moves in 1000 ms steps, so only whole seconds can match.
     */
    private long showJoinSingleTime = 60 * 1000;
    private long showMakeLoveTime = 60 * 1000;
    /**
     * Progress counters for the two popup timers. Each SHOW_JOIN_SINGLE or SHOW_MAKE_LOVE tick
     * adds 1000, and stopJoinSingle or stopMakeLove resets it to 0. Example: with a tip time of 30
     * s and a fresh reset, the thirtieth tick brings watchingTime to 30000 and the popup shows.
     */
    private long watchingTime = 1000;
    private long makeLoveTime = 1000;

    /**
     * Lets the first polling tick on the audience side fetch the slide host list right away. The
     * tick clears it and nothing sets it again, so after switchHost the list is next fetched only
     * when the tick counter reaches 6.
     */
    private boolean isFirstEnter = true;
    /**
     * Set by toDestroyView. A join reply that arrives after teardown sees it, clears it, removes
     * everything pending on both handlers and returns without touching views.
     */
    private boolean toFinish = false;
    /**
     * Set from the gift_message_by_double event when the gift dialog was closed quickly. The next
     * LiveSendGiftEvent sees it, clears it and flushes the pending combo through doubleHitGift.
     * showGifDialog resets it to false each time the dialog opens.
     */
    private boolean isFastClose = false;
    /**
     * Reason from a force-offline event. It is shown as a toast and, two seconds later, sent in
     * the force-close command. It is reset when a started host leaves for the end page.
     */
    private String exitRoomReason = "";
    private GivingGifDialogK1 givingGifDialog;


    /**
     * Medal name and level from the join reply. They travel with every chat, gift, danmaku and
     * envelope message this client sends, and with its own entry broadcast.
     */
    private String fans_medal_name;//粉丝徽章名
    private String fans_medal_level;//粉丝徽章等级
    /**
     * Set when the automatic on-mic step in reportJoinRoom fails the login check. The
     * SetInfoFinishEvent handler resumes the on-mic flow once and clears it.
     */
    private boolean onMicButNoPhone = false;
    //动画显示（消息）
    private final int SHOW_JOIN_SINGLE = 13;// 倒计时显示单身团弹框

    /**
     * Set by the be_agree_mic event when the accepted request belongs to another room. After the
     * switch, the join reply of the new room starts the on-mic flow and clears it.
     */
    private boolean afterSwitchToMic;// 判断是否在其他房间同意了上麦请求
    /**
     * 0 when no mic application is pending, 1 after requestOnMic(1) succeeds. holdOnPermission
     * uses it to choose between applying (type 1) and cancelling (type 2); switchHost, a
     * successful cancel and goneRequestLoveTyp set it back to 0.
     */
    private int request_mic_state = 0;
    //是否被邀请上麦
    private boolean isBeAgreeMic = false;
    /**
     * on_mic_price is the price shown and passed to the on-mic dialog. reportJoinRoom sets it to
     * the alone price for a room of type "2". Otherwise it is a copy of normal_mic_price, and a
     * type 1 room message reporting a non-private room copies it back again.
     */
    private int on_mic_price; //日常上麦价格
    private int normal_mic_price; //正常上麦价格
    private String mic_price_desc; //日常上麦价格描述
    private String normal_price_desc; //正常上麦价格描述
    private LinearLayout request_love_person;
    private TextView tv_request_love_money;
    private TextView tv_on_mic_type;// 上麦类型
    /**
     * Displayed single-group size. refreshSingleDog sets it from the num string or the list size,
     * and dealSingleCount moves it by one, never below 0.
     */
    private int single_count;

    //单身团
    private int is_single_dog;//0:未加入单身团；1:已加入单身团

    ImageView img_live_exit;
    @BindView(R.id.ll_single_list)
    LinearLayout ll_single_list;
    @BindView(R.id.tv_single_num)
    TextView tv_single_num;
    @BindView(R.id.pile_layout)
    PileLayout pile_layout;

    private TimeCountUtil timeCountUtil;


    /**
     * Identity of the room being shown. lazyFetchData takes it from the session for the host and
     * from LiveConstants.liveListInfo for the audience. man_in_back and woman_in_back come from
     * the join reply; the next member-list reply shows the away state once and blanks them.
     */
    private String anchor_id,anchor_name,anchor_head,anchor_sex,anchor_num,room_id,man_in_back,woman_in_back;

    /**
     * onLineTimer posts the online box tick every second; online_count_down holds the remaining
     * seconds that tick lowers.
     */
    private Timer onLineTimer = null;
    private int online_count_down;
    /**
     * Friend fee from the join reply, passed as a string to the gift dialog.
     */
    public static int friend_fee;
    /**
     * Set by the host's exit confirmation right before releaseRes is called with it.
     */
    private boolean isAnchorExit;

    public LinearLayout ll_new_message;

    CircleImageView img_host_head_icon;
    TextView txt_online_user_num;// 当前在线人数

    TextView txt_host_nickname;
    private TextView txt_host_id;
    RelativeLayout rl_single;
    UserChatKeyBoard sendLayout;
    View bottomLayout;
    public BlindBottomMenuView bottom_menu;

    LinearLayout layout_host_info_sub;
    RelativeRootView rootView;
    private EditText edit_send_text;
    private RoundButton rb_single;

    private LinearLayout ll_chat;
    LinearLayout layout_list_message;
    public PowerfulRecyclerView list_message;

    private LiveOnlineMemberTopAdapterK1 liveOnlineMemberTopAdapter;
    private HorizontialListView list_online_user_top;
    private LinearLayoutManager liveLayoutManager;

    /**
     * Backing list of chatMsgListAdapter. initView hands the same list to BusinessHelp, which
     * appends chat lines to it.
     */
    public ArrayList<ChatEntity> chatMessages;
    public LiveChatMsgAdapter chatMsgListAdapter;

    TextView txt_send_msg, tv_chat, tv_anchor;
    /**
     * Static online member list, created in lazyFetchData when null, and cleared and set to null
     * when the room is left.
     */
    public static ArrayList<LiveOnlineMemberEntity> liveOnlineMemberEntities;
    private int total_online_member;

    private List<String> singleList;

    /**
     * Polling timer created by startTimer; it only posts code 1 to mHandler every
     * get_online_top_member_timer_intervel ms.
     */
    private Timer timer = null;
    /**
     * Seconds a host or seated girl may stay in the background, from the activity data. 0 disables
     * the background countdown. stopBackGroundTimer reloads background_remain_time from it.
     */
    private int time_limit;
    /**
     * Values 1 and 2 make showLuckTurntable open the local turntable; any other value opens the
     * web turntable.
     */
    private int is_luck_local;//是否启用开运红包
    String sendContent;
    /**
     * Quick gifts for the matchmaker, male and female seats, from the activity data. A missing
     * image hides the matching quick-gift button on the activity.
     */
    public LiveActivityEntity.DataBean.FavorGift quick_gift, quick_gift_g, quick_gift_b;
    /**
     * Favourite gift from the join reply. SHOW_MAKE_LOVE needs it to build the gift popup, and its
     * time times 1000 becomes showMakeLoveTime.
     */
    private LiveMemberJoin.DataBean.FavorGift favor_gift;

    /**
     * Envelope settings from the activity data, passed as a Parcelable to the send-envelopes
     * dialog.
     */
    private LiveActivityEntity.EnvelopesInfo envelopesInfo;
    /**
     * Serves as the request sent by queryEnvelopes and, after a successful query, as the latest
     * reply, whose first hongbao the open-envelope dialog reads.
     */
    private RedEnvelopesEntity redEnvelopesEntity = new RedEnvelopesEntity();


    /**
     * Gift recipient chosen through the send_gift_to_chat event. showGifDialog passes these for
     * OTHER or add-friend gifts, and toGiftName labels OTHER gifts in outgoing messages.
     */
    private String toGiftUserId, toGiftSex, toGiftHead, toGiftName;


    RoundButton rb_count_down;
    RelativeLayout rl_rob_envelopes;
    /**
     * Fade-in and fade-out for the rob-envelopes button, built in initEnvelopesAnim.
     */
    private AlphaAnimation showEnvelopesAnim;
    private AlphaAnimation goneEnvelopesAnim;


    /**
     * Coin balance shown in the gift dialog, set by the join or create reply, gift sends, envelope
     * sends and robbed money.
     */
    private String mBalance;//用户余额

    /**
     * 1 means the front camera; both camera toggles flip it with 1 minus the value.
     */
    private int mCameraFacing = 1;

    /**
     * Follow state of the anchor, from the join reply, a successful follow, or the
     * refresh_anchor_follow event.
     */
    private boolean is_attention = false;

    /**
     * Marks passed to the challenge description dialog, from the activity data.
     */
    private List<String> treasure_chest_mark;

    /**
     * Main-looper handler for timed work. The three Timer threads and all delayed sends post here,
     * so the UI work runs on the main thread. Codes: 0 background timeout, 1 poll tick, 2 collapse
     * input, 11 online box tick, 12 automatic on-mic, 13 join-single tick, 14 make-love tick, 15
     * hide danmaku, 16 welcome; 3 to 9 only log.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KLog.e("???", "mHandler:" + msg.what);
            // Every exception is caught and logged, so one bad message cannot crash the main
            // thread; the remaining work of that message is skipped.
            try {
                switch (msg.what) {
                    // Background timeout posted by startBackGroundTimer. The host leaves only when
                    // view_user_play has no stream. A seated girl kicks herself out, stops her
                    // view_girl stream and leaves. Anyone else stays.
                    case 0:
                        if (activity instanceof BaseLiveActivityK1) {
                            BaseLiveActivityK1 liveActivity = (BaseLiveActivityK1) activity;
                            if (LiveConstants.isHost) {
                                String user_stream_id = liveActivity.view_user_play.getStreamID();
                                if (TextUtils.isEmpty(user_stream_id)) {
                                    WriteLogFileUtil.writeMessageLogToSD("相亲接口", "红娘暂离后台超过时限");
                                    LiveVideoListFragment.showDialogTips = "离线时间太久，已断开相亲房间";
                                    releaseRes(true);
                                }
                            } else {
                                if (BaseLiveActivityK1.isGirl) {
                                    WriteLogFileUtil.writeMessageLogToSD("相亲接口", "女嘉宾暂离后台超过时限");
                                    LiveVideoListFragment.showDialogTips = "离线时间太久，已断开相亲房间";
                                    liveActivity.activeKickOut();
                                    String stream_id = liveActivity.view_girl.getStreamID();
                                    liveActivity.stopBlindPublish(stream_id);
                                    releaseRes(true);
                                }
                            }
                        }
                        break;
                    // Poll tick. getOnlineTopMemberCount starts at -1, so the first tick makes it
                    // 0 and skips the modulo; isFirstEnter fetches the list on that tick instead.
                    // Later fetches come when the count reaches 6, 12 and so on, which with the 10
                    // s interval is about once a minute.
                    case 1:
                        if (activity instanceof BaseLiveActivityK1) {
                            if (((BaseLiveActivityK1) activity).isStartLive) {
                                getOnlineTopMemberList();
                                //每6次刷新拉取一次主播列表，首次进入时也拉取
                                getOnlineTopMemberCount++;
                                if (!LiveConstants.isHost) {
                                    if (getOnlineTopMemberCount != 0 && getOnlineTopMemberCount % 6 == 0) {
                                        getHostListToSlide();
                                    }
                                    if (isFirstEnter) {
                                        isFirstEnter = false;
                                        getHostListToSlide();
                                    }
                                }
                                // Old chat messages are trimmed on every tick, whatever the role.
                                BusinessHelp.getInstance().deleteOldMsg();
                            }
                        }
                        break;
                    // Collapses the input: resets the keyboard layout, hides the emoji panel and
                    // restores its icon, shows the floating banner again, and brings back the mic
                    // request button only for a user on no seat.
                    case 2:
                        sendLayout.reset(true);
                        if (rl_emoticon.getVisibility() == View.VISIBLE) {
                            rl_emoticon.setVisibility(View.GONE);
                        }
                        if (iv_emoticon != null) {
                            iv_emoticon.setImageResource(R.drawable.inputting_icon_face);
                        }
                        if (adFloatBanner != null) {
                            adFloatBanner.setVisibility(View.VISIBLE);
                        }
                        if (request_love_person != null) {
                            if (BaseLiveActivityK1.isGirl == false && BaseLiveActivityK1.isUser == false) {
                                request_love_person.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 3:
                        KLog.i(TAG, "mHandler 3");
                        break;
                    case 4:
                        KLog.i(TAG, "mHandler 4");
                        break;
                    case 5:
                        KLog.i(TAG, "mHandler 5");
                        break;
                    case 6:
                        KLog.i(TAG, "mHandler 6");
                        break;
                    case 7:
                        KLog.i(TAG, "mHandler 7");
                        break;
                    case 9:
                        KLog.i(TAG, "mHandler 9");
                        break;
                    // Online box tick. The count drops before the activity check, so it keeps
                    // falling even without an activity. Example: 3601 becomes 3600 and shows as
                    // hours, minutes and seconds; 59 becomes 58 and shows as minutes and seconds;
                    // 1 becomes 0, which stops the timer, hides the label, clears the box dialog's
                    // time and pulses the box.
                    case ONLINE_COUNT_DOWN:
                        int timer = online_count_down;
                        timer--;
                        online_count_down = timer;
                        if (getActivity() == null) {
                            break;
                        }
                        if (online_count_down <= 0) {
                            stopOnLineTimer();
                            rb_online_box_time.setVisibility(View.GONE);
                            if (onLiveBoxDialog != null) {
                                onLiveBoxDialog.clearBoxTime();
                            }
                            AnimUtils.onLineBoxAnim(rl_online_box, 0.9f, 1.1f, 10, 1100l);
                        } else {
                            if (rb_online_box_time.getVisibility() == View.GONE) {
                                rb_online_box_time.setVisibility(View.VISIBLE);
                            }
                            if (timer >= 3600) {
                                rb_online_box_time.setText(StringUtil.ms2HMS(online_count_down * 1000));
                            } else {
                                rb_online_box_time.setText(StringUtil.ms2MS(online_count_down * 1000));
                            }
                        }
                        break;
                    // Automatic on-mic: a session of sex "1" publishes only when view_user_play is
                    // free, a session of sex "2" only when view_girl_play is free.
                    case AUTO_ON_MIC:
                        if (activity instanceof BaseLiveActivityK1) {
                            if ("1".equals(UserSession.getUserSex())) {
                                if (((BaseLiveActivityK1) activity).view_user_play.isFree()) {
                                    ((ZegoLiveActivityK1) activity).guestPublishStream();
                                }
                            } else if ("2".equals(UserSession.getUserSex())) {
                                if (((BaseLiveActivityK1) activity).view_girl_play.isFree()) {
                                    ((ZegoLiveActivityK1) activity).guestPublishStream();
                                }
                            }
                        }
                        break;
                    // Self-rescheduling one-second tick. It stops for users already in the group
                    // or once the popup has shown; otherwise it adds 1000 and either shows the
                    // popup or sends itself again after 1000 ms.
                    case SHOW_JOIN_SINGLE:
                        //进房间一段时间后弹出加入单身团
                        if (is_single_dog == 0 && showJoinSingleTime != -1) {
                            watchingTime = watchingTime + 1000;
                            // Exact match with the target. On a match the timer stops and
                            // showJoinSingleTime becomes -1, so the popup cannot show twice in
                            // this room; confirming the popup joins the group.
                            if (watchingTime == showJoinSingleTime) {
                                stopJoinSingle();
                                showJoinSingleTime = -1;
                                BlindUserInfoBean bean = new BlindUserInfoBean();
                                bean.setUser_id(anchor_id);
                                bean.setNick_name(anchor_name);
                                bean.setSex(anchor_sex);
                                bean.setHead(anchor_head);
                                bean.setHeight(LiveConstants.liveListInfo.height);
                                bean.setArea(LiveConstants.liveListInfo.area);
                                bean.setAge(LiveConstants.liveListInfo.age);
                                bean.setSign("加入我的单身团，脱单更简单");
                                LiveUtils.showJoinSingleDialog(activity.getSupportFragmentManager(), bean, 0, new JoinSingleDialog.OnClickListener() {
                                    @Override
                                    public void onSure() {
                                        joinSingleDog();
                                    }

                                    @Override
                                    public void onDismiss() {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else {
                                mHandler.sendEmptyMessageDelayed(SHOW_JOIN_SINGLE, 1000);
                            }
                        } else {
                            stopJoinSingle();
                        }
                        break;
                    // Make-love tick, run only for sessions of sex "1". It stops when
                    // view_girl_play has no stream or the popup has already shown; after
                    // showMakeLoveTime ms of watching with a girl on seat it offers the favourite
                    // gift.
                    case SHOW_MAKE_LOVE:
                        if (activity instanceof BaseLiveActivityK1) {
                            BaseLiveActivityK1 blindActivity = (BaseLiveActivityK1) activity;
                            if ("1".equals(UserSession.getUserSex())) {
                                //当前为男嘉宾
                                String girl_stream = blindActivity.view_girl_play.getStreamID();
                                if (TextUtils.isEmpty(girl_stream)) {
                                    stopMakeLove();
                                } else {
                                    if (showMakeLoveTime != -1) {
                                        makeLoveTime = makeLoveTime + 1000;
                                        if (makeLoveTime == showMakeLoveTime) {
                                            stopMakeLove();
                                            showMakeLoveTime = -1;
                                            // Both the female seat data from the member poll and
                                            // the favourite gift from the join reply must exist;
                                            // without them the popup is skipped and the tick is
                                            // not sent again.
                                            if (girlDateBean != null && favor_gift != null) {
                                                BlindUserInfoBean bean = new BlindUserInfoBean();
                                                bean.setUser_id(girlDateBean.getUserid());
                                                bean.setNick_name(girlDateBean.getNickname());
                                                bean.setSex("2");
                                                bean.setHead(girlDateBean.getHeadpho());
                                                bean.setHeight(girlDateBean.getHeight());
                                                bean.setArea(girlDateBean.getArea());
                                                bean.setAge(girlDateBean.getAge());
                                                bean.setGift_url(favor_gift.getImage());
                                                bean.setSign("喜欢女嘉宾吗?送礼可获得极大好感");
                                                LiveUtils.showJoinSingleDialog(blindActivity.getSupportFragmentManager(), bean, 1, new JoinSingleDialog.OnClickListener() {
                                                    @Override
                                                    public void onSure() {
                                                        UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_AUDIENCE_MAKE_LOVE_GIRL, "");
                                                        GiftsListsInfo.GiftBean gift_favor = new GiftsListsInfo.GiftBean();
                                                        gift_favor.id = favor_gift.getGift_id();
                                                        gift_favor.url = favor_gift.getImage();
                                                        gift_favor.name = favor_gift.getGift_name();
                                                        gift_favor.anim_type = "0";
                                                        gift_favor.desc = "make_love";
                                                        // giftWho is set before sending so the resulting
                                                        // LiveSendGiftEvent labels the female guest as
                                                        // recipient.
                                                        BaseLiveActivityK1.giftWho = BaseLiveActivityK1.JIA_BIN;
                                                        LiveSendGift.getInstance().sendGift("", anchor_id, blindActivity, gift_favor, BaseLiveActivityK1.girlUserId, AppConstants.IMMODE_TYPE_LIVE_BLIND, room_id, 1);
                                                    }

                                                    // Closing the gift popup rearms the join-single
                                                    // timer that startMakeLove paused.
                                                    @Override
                                                    public void onDismiss() {
                                                        startJoinSingle();
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                            }
                                        } else {
                                            mHandler.sendEmptyMessageDelayed(SHOW_MAKE_LOVE, 1000);
                                        }
                                    } else {
                                        stopMakeLove();
                                    }
                                }

                            } else {
                                stopMakeLove();
                            }
                        }
                        break;
                    // Hides the danmaku view; initDanMu sends this after 2000 ms and the prepared
                    // callback sends it again.
                    case HIDE_DANMU:
                        if (mDanmakuView != null) {
                            mDanmakuView.setVisibility(View.GONE);
                        }
                        KLog.e("????", "HIDE_DANMU");
                        break;
                    // Welcome sent by reportJoinRoom 3000 ms after joining. It is dropped if the
                    // user has switched rooms since; otherwise the welcome text, prefixed with the
                    // user's own name, is sent as a room command.
                    case SHOW_WELCOME:
                        if (msg.obj instanceof LiveMemberJoin.DataBean) {
                            LiveMemberJoin.DataBean dataBean = (LiveMemberJoin.DataBean) msg.obj;
                            String room_id = dataBean.getRoom_id();
                            if (!((ZegoLiveActivityK1) getActivity()).mRoomID.equals(room_id)) {
                                return;
                            }
                            ZegoMessage.getInstance().sendWelcomeMessage("@" + UserSession.getRealName() + "   " + dataBean.getWelcome_msg(),
                                    anchor_name, anchor_num,
                                    anchor_id, anchor_head, anchor_sex,
                                    dataBean.getAnchor_level(),
                                    LiveConstants.LIVE_CMD_COMMOND);
                        }
                        break;
                }
            } catch (Exception e) {
                KLog.e("???", "mHandler exception = " + e.toString());
                WriteLogFileUtil.writeMessageLogToSD(TAG, "mHandler exception = " + e.toString());
            }
        }
    };
    /**
     * Main-looper handler fed by the ZegoMessage parsers that onRecvRoomMessage and
     * onRecvBigRoomMessage call. Each Message carries a Parcelable list under "data" whose first
     * element is the payload; msg.what selects the action.
     */
    Handler mMsgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KLog.e("???", "mMsgHandler:" + msg.what);
            Bundle bundle = msg.getData();
            ArrayList arraydata = bundle.getParcelableArrayList("data");
            // Messages without the data list are ignored.
            if (arraydata == null) {
                return;
            }
            ChatEntity message = null;
            // Types 10000, 10002 and 10003 carry stream, member and set-up objects that are only
            // null-checked here; no switch case matches these types, so they end at default.
            if (msg.what == 10000) {
                StreamUpdateEntity streamUpdateEntity = (StreamUpdateEntity) arraydata.get(0);
                if (streamUpdateEntity == null) {
                    return;
                }
            } else if (msg.what == 10002) {
                LinkMemberInfo linkMemberInfo = (LinkMemberInfo) arraydata.get(0);
                if (linkMemberInfo == null) {
                    return;
                }
            } else if (msg.what == 10003) {
                String action = (String) arraydata.get(0);
                if (StringUtil.isEmpty(action)) {
                    return;
                }
            } else {
                // Every other type must carry a ChatEntity, and a null one ends processing, so
                // message is non-null in every switch case below.
                message = (ChatEntity) arraydata.get(0);
                if (message == null) {
                    return;
                }
            }
            String nickName = "";
            if (message != null) {
                // Sender label used for gifts and danmaku: the nickname, or the user number when
                // it is empty.
                nickName = !TextUtils.isEmpty(message.getNickname()) ? message.getNickname() : message.getUsernum();
            }
            // Echoes of this user's own messages are logged and dropped. Their local effects, such
            // as danmaku and gift animations, are shown by sendClick and the LiveSendGiftEvent
            // handler instead.
            if (!(message == null)) {
                String userId = message.getUserid();
                if (!TextUtils.isEmpty(userId) && userId.equals(UserSession.getUserid())) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG + "message", room_id + "-群组消息异常");
                    return;
                }
            }
            // Unchecked cast: this handler relies on the hosting activity being a
            // BaseLiveActivityK1.
            BaseLiveActivityK1 blindActivity = (BaseLiveActivityK1) activity;
            switch (msg.what) {
                // Gift messages. One whose hint count is -1, as the first sends of a non-luck
                // combo carry, only animates; any other count, such as the combined message from
                // doubleHitGift, is also listed in chat. The return skips the switch's end.
                case 200:
                case 4103:
                    if (message != null) {
                        if (message.getGiftdata() != null) {
                            if (message.getGiftdata().getDoubleHintCount() != -1) {
                                BusinessHelp.getInstance().addChatMsgToListView(message);
                            }
                            showGiftAnimal(message.getGiftdata(), nickName, message.getHeadurl(), message.getPointnickname(), false);
                        }
                    }
                    return;
                // Room privacy change: type becomes "2" when private, else "0". In a private room
                // a user on no seat who is not a system user leaves, and seated users get a
                // notice. Otherwise the normal price returns and sex "1" sessions re-render it.
                // Example: price 30 with link time 600 shows 30, the coin unit and /10 minutes;
                // link time 90 gives /1; link time 0 shows the coin unit then x30.
                case 1:
                    try {
                        if (message != null) {
                            if (message.getBlind_date() != null) {
                                if (LiveConstants.liveListInfo != null) {
                                    LiveConstants.liveListInfo.type = (message.getBlind_date().getIsPrivate() == 1) ? "2" : "0";
                                }
                                if (message.getBlind_date().getIsPrivate() == 1) {
                                    if (BaseLiveActivityK1.isUser == false && BaseLiveActivityK1.isGirl == false && !UserSession.isSystemUser()) {
                                        BlindDateListFragment.kickOutRoomId = room_id;
                                        releaseRes(true);
                                    }
                                    if (BaseLiveActivityK1.isUser || BaseLiveActivityK1.isGirl) {
                                        BusinessHelp.getInstance().addBlindNoticeMsgToListView("房间已转为专属房间，系统已不允许其它用户在房间围观！");
                                    }
                                    return;
                                } else {
                                    on_mic_price = normal_mic_price;
                                    mic_price_desc = normal_price_desc;
                                    if ("1".equals(UserSession.getUserSex())) {
                                        String time_text = "";
                                        if (on_mic_link_time > 0) {
                                            time_text = "/" + on_mic_link_time / 60 + "分钟";
                                        }
                                        if (!TextUtils.isEmpty(time_text)) {
                                            tv_request_love_money.setText(on_mic_price + "聊币" + time_text);
                                        } else {
                                            tv_request_love_money.setText("聊币x" + on_mic_price);
                                        }
                                        blindActivity.setManPriceDesc(mic_price_desc);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
                // A guest was taken off a seat. If the notice id is this user and they are seated:
                // pending on-mic handling is dropped, heartbeat and own stream stop, the seat flag
                // and button text reset, seat time is recorded, and a private room is left;
                // otherwise a pending private invite or the video_tips dialog is cleared. Room
                // switching is allowed again either way.
                case 2:
                    if (message != null) {
                        if (message.getBlind_date() != null) {
                            ChatEntity.BlindDate blindDate = message.getBlind_date();
                            String sex = message.getSex();
                            if (UserSession.getUserid().equals(blindDate.getNotice_id())) {
                                if (BaseLiveActivityK1.isUser || BaseLiveActivityK1.isGirl) {
                                    blindActivity.removeOnMicHandler(3);
                                    blindActivity.setInBack(false);
                                    LiveUtils.stopLiveHeartService();
                                    if (BaseLiveActivityK1.isUser) {
                                        blindActivity.stopBlindPublish(blindActivity.view_user.getStreamID());
                                    } else {
                                        blindActivity.stopBlindPublish(blindActivity.view_girl.getStreamID());
                                    }
                                    if ("1".equals(sex)) {
                                        blindActivity.rb_invite_user.setText("上麦相亲");
                                        BaseLiveActivityK1.isUser = false;
                                    } else {
                                        blindActivity.rb_invite_girl.setText("免费相亲");
                                        BaseLiveActivityK1.isGirl = false;
                                    }
                                    blindActivity.iv_offline_user.setVisibility(View.GONE);
                                    blindActivity.iv_offline_girl.setVisibility(View.GONE);
                                    // Seat time in ms: now minus ON_MICE_TIME. reportJoinRoom
                                    // resets both values to 0 on the next join.
                                    LiveConstants.ON_MICE_PROGRESS_TIME = System.currentTimeMillis() - LiveConstants.ON_MICE_TIME;
                                    request_love_person.setVisibility(View.VISIBLE);
                                    if ("2".equals(LiveConstants.liveListInfo.type)) {
                                        ToastUtil.showShortToastCenter("专属房间无法围观");
                                        blindActivity.stopAllStream();
                                        releaseRes(true);
                                    } else {
                                        if (!TextUtils.isEmpty(blindActivity.privateUserId)) {
                                            ZegoMessage.getInstance().cancelReqPrivateChat(blindActivity.privateUserId);
                                            blindActivity.closeInvitePrivate();
                                        } else {
                                            if (blindActivity.getSupportFragmentManager() != null) {
                                                Fragment tipsFragment = blindActivity.getSupportFragmentManager().findFragmentByTag("video_tips");
                                                if (tipsFragment != null) {
                                                    if (tipsFragment instanceof DialogFragment) {
                                                        DialogFragment tipsDialogFragment = (DialogFragment) tipsFragment;
                                                        tipsDialogFragment.dismiss();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    forbidSwitchRoom(false);
                                }
                                WriteLogFileUtil.writeMessageLogToSD("相亲接口", "被红娘踢下线");
                            }
                            // Every receiver clears the removed guest's seat: sex "1" means the
                            // YONG_HU seat, any other sex the JIA_BIN seat; seated receivers also
                            // drop pending private-chat state.
                            int type = "1".equals(sex) ? BaseLiveActivityK1.YONG_HU : BaseLiveActivityK1.JIA_BIN;
                            blindActivity.clearOnMicInfo(type);
                            if (BaseLiveActivityK1.isUser || BaseLiveActivityK1.isGirl) {
                                if (!TextUtils.isEmpty(blindActivity.privateUserId)) {
                                    ZegoMessage.getInstance().cancelReqPrivateChat(blindActivity.privateUserId);
                                    blindActivity.closeInvitePrivate();
                                } else {
                                    if (blindActivity.getSupportFragmentManager() != null) {
                                        Fragment tipsFragment = blindActivity.getSupportFragmentManager().findFragmentByTag("video_tips");
                                        if (tipsFragment != null) {
                                            if (tipsFragment instanceof DialogFragment) {
                                                DialogFragment tipsDialogFragment = (DialogFragment) tipsFragment;
                                                tipsDialogFragment.dismiss();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                // A guest took a seat; the line is listed and the seat filled. A seated user shows
                // the add-friend button for the other guest when guest_friend is 0. The host uses
                // anchor_friend, shows the offline button, stores the male guest's mic time, and
                // notes auto-renew when auto_pay is 1.
                case 3:
                    if (message != null) {
                        if (message.getBlind_date() != null) {
                            BusinessHelp.getInstance().addChatMsgToListView(message);
                            ChatEntity.BlindDate blindDate = message.getBlind_date();
                            String sex = message.getSex();
                            int mic_type = "1".equals(sex) ? BaseLiveActivityK1.YONG_HU : BaseLiveActivityK1.JIA_BIN;
                            blindActivity.initBlindInfo(mic_type, message.getUserid(), message.getHeadurl(), message.getNickname(), blindDate.getInfo(), sex, -1, -1);
                            if (BaseLiveActivityK1.isGirl) {
                                if (blindDate.getGuest_friend() == 0) {
                                    blindActivity.rb_add_user.setVisibility(View.VISIBLE);
                                } else {
                                    blindActivity.rb_add_user.setVisibility(View.GONE);
                                }
                            } else if (BaseLiveActivityK1.isUser) {
                                if (blindDate.getGuest_friend() == 0) {
                                    blindActivity.rb_add_girl.setVisibility(View.VISIBLE);
                                } else {
                                    blindActivity.rb_add_girl.setVisibility(View.GONE);
                                }
                            } else {
                                if (LiveConstants.isHost) {
                                    int anchor_friend = blindDate.getAnchor_friend();
                                    if ("1".equals(sex)) {
                                        blindActivity.iv_offline_user.setVisibility(View.VISIBLE);
                                        if (anchor_friend == 0) {
                                            blindActivity.rb_add_user.setVisibility(View.VISIBLE);
                                        } else {
                                            blindActivity.rb_add_user.setVisibility(View.GONE);
                                        }
                                        blindActivity.onMicTimeUser = blindDate.getMic_time();
                                    } else {
                                        blindActivity.iv_offline_girl.setVisibility(View.VISIBLE);
                                        if (anchor_friend == 0) {
                                            blindActivity.rb_add_girl.setVisibility(View.VISIBLE);
                                        } else {
                                            blindActivity.rb_add_girl.setVisibility(View.GONE);
                                        }
                                    }
                                    if (blindDate.getAuto_pay() == 1) {
                                        BaseLiveActivityK1.auto_renews_mic = true;
                                    }
                                    KLog.e("???", "通知直播间内用户上麦信息:" + blindActivity.onMicTimeUser);
                                }
                            }
                            // These static ids are what the away-state, force-kick and
                            // gift-recipient checks later compare against.
                            if ("1".equals(sex)) {
                                BaseLiveActivityK1.userUserId = message.getUserid();
                            } else {
                                BaseLiveActivityK1.girlUserId = message.getUserid();
                            }
                            if (!LiveConstants.isHost) {
                                // Non-hosts apply the server's playback delay to view_user_play
                                // when it is positive.
                                if (blindDate.getDelay_time() > 0) {
                                    blindActivity.view_user_play.setDelayTime(blindDate.getDelay_time());
                                }
                            }
                        }

                    }
                    break;
                // Mute change; mute 1 means muted. When the notice id is this user, their own
                // audio publish is muted and the icon of their sex's seat changes. An empty notice
                // id concerns the matchmaker's microphone. Otherwise the other guest's icon
                // changes, and the host also stores that guest's state.
                case 4:
                    if (message != null) {
                        if (message.getBlind_date() != null) {
                            ChatEntity.BlindDate blindDate = message.getBlind_date();
                            boolean is_mic_mute_open = blindDate.getMute() == 1;
                            if (UserSession.getUserid().equals(blindDate.getNotice_id())) {
                                blindActivity.mZegoLiveRoom.muteAudioPublish(is_mic_mute_open);
                                blindActivity.saveSelfMute(message.getSex(), is_mic_mute_open);
                                if ("1".equals(message.getSex())) {
                                    if (is_mic_mute_open) {
                                        blindActivity.iv_mic_user.setImageResource(R.drawable.blind_date_mic_false);
                                    } else {
                                        blindActivity.iv_mic_user.setImageResource(R.drawable.blind_date_mic_true);
                                    }
                                } else if ("2".equals(message.getSex())) {
                                    if (is_mic_mute_open) {
                                        blindActivity.iv_mic_girl.setImageResource(R.drawable.blind_date_mic_false);
                                    } else {
                                        blindActivity.iv_mic_girl.setImageResource(R.drawable.blind_date_mic_true);
                                    }
                                }
                            } else if (TextUtils.isEmpty(blindDate.getNotice_id())) {
                                if (is_mic_mute_open) {
                                    blindActivity.iv_mic_matchmaker.setImageResource(R.drawable.blind_date_mic_false);
                                } else {
                                    blindActivity.iv_mic_matchmaker.setImageResource(R.drawable.blind_date_mic_true);
                                }
                                blindActivity.saveSelfMute("0", is_mic_mute_open);
                            } else {
                                if ("1".equals(message.getSex())) {
                                    if (is_mic_mute_open) {
                                        blindActivity.iv_mic_user.setImageResource(R.drawable.blind_date_mic_false);
                                    } else {
                                        blindActivity.iv_mic_user.setImageResource(R.drawable.blind_date_mic_true);
                                    }
                                    if (LiveConstants.isHost) {
                                        blindActivity.saveManMute(is_mic_mute_open);
                                    }
                                } else if ("2".equals(message.getSex())) {
                                    if (is_mic_mute_open) {
                                        blindActivity.iv_mic_girl.setImageResource(R.drawable.blind_date_mic_false);
                                    } else {
                                        blindActivity.iv_mic_girl.setImageResource(R.drawable.blind_date_mic_true);
                                    }
                                    if (LiveConstants.isHost) {
                                        blindActivity.saveGirlMute(is_mic_mute_open);
                                    }
                                }
                            }
                        }
                    }
                    break;
                // Mic invitation declined; only the host sees the toast, naming the sender when a
                // nickname exists.
                case 5:
                    //当前用户红娘显示
                    if (LiveConstants.isHost) {
                        String name = "对方";
                        if (message != null && !TextUtils.isEmpty(message.getNickname())) {
                            name = message.getNickname();
                        }
                        ToastUtil.showShortToastCenter(name + "拒绝了你的上麦邀请");
                    }
                    break;
                // Private video chat request aimed at this user. Accepting sends the acceptance to
                // the other guest and, once that succeeds, kicks this user off their own seat;
                // declining sends a rejection. The dialog names the other seat: a seated male sees
                // the female guest as requester and the other way round.
                case 6://当前用户是当事人显示
                    if (message != null) {
                        if (message.getBlind_date() != null) {
                            ChatEntity.BlindDate blindDate = message.getBlind_date();
                            if (UserSession.getUserid().equals(blindDate.getNotice_id())) {
                                LiveUtils.showVideoTipsDialog(blindActivity.getSupportFragmentManager(), (BaseLiveActivityK1.isUser ? "女嘉宾" : "男嘉宾") + "申请与你进行视频私聊",
                                        "注意：进行视频私聊，你们将退出相亲房间", "同意申请", "暂不考虑", new BlindDateTipsDialog.OnClickListener() {
                                            @Override
                                            public void onSure() {
                                                //当前用户是当事人回调
                                                ZegoMessage.getInstance().acceptReqPrivateChat(BaseLiveActivityK1.isUser ? blindActivity.getGirlUserId() : blindActivity.getManUserId(), new SendGroupMsgCallback() {
                                                    @Override
                                                    public void onSuccess(ChatEntity res) {
                                                        blindActivity.kickOut(BaseLiveActivityK1.isUser ? BaseLiveActivityK1.YONG_HU : BaseLiveActivityK1.JIA_BIN, true);
                                                    }

                                                    @Override
                                                    public void onError(String module, final int errCode, final String errMsg) {
                                                        ToastUtil.showShortToastCenter("接受失败");
                                                        WriteLogFileUtil.writeMessageLogToSD(TAG, "acceptReqPrivateChat---" +
                                                                "module:" + module + "-----" +
                                                                "errCode:" + errCode + "----" +
                                                                "errMsg:" + errMsg);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onCancel() {
                                                // 拒绝
                                                ZegoMessage.getInstance().rejectReqPrivateChat(BaseLiveActivityK1.isUser ? blindActivity.getGirlUserId() : blindActivity.getManUserId());
                                            }
                                        });
                            }
                        }
                    }
                    break;
                // Private chat accepted. The addressed user records the caller, closes the invite
                // and leaves the seat. Any seated user stops here; users on no seat see a fixed
                // line saying the two guests left to chat privately.
                case 7:
                    if (message != null) {
                        if (message.getBlind_date() != null) {
                            if (UserSession.getUserid().equals(message.getBlind_date().getNotice_id())) {
                                LiveUtils.privateCallUserId = message.getUserid();
                                blindActivity.closeInvitePrivate();
                                blindActivity.kickOut(BaseLiveActivityK1.isUser ? BaseLiveActivityK1.YONG_HU : BaseLiveActivityK1.JIA_BIN, true);
                            }
                            //当前用户不是当事人显示
                            if (BaseLiveActivityK1.isUser || BaseLiveActivityK1.isGirl) {
                                return;
                            }
                            message.setMsgContent("男嘉宾与女嘉宾下麦私聊了");
                            BusinessHelp.getInstance().addChatMsgToListView(message);
                        }
                    }
                    break;
                // Private chat refused: the requester sees a notice and the invite closes.
                case 8:
                    if (message != null) {
                        if (message.getBlind_date() != null) {
                            ChatEntity.BlindDate blindDate = message.getBlind_date();
                            if (UserSession.getUserid().equals(blindDate.getNotice_id())) {
                                LiveUtils.showTipsDialog(blindActivity.getSupportFragmentManager(), "对方拒绝与你进行视频私聊", "我知道了", "", null);
                                blindActivity.closeInvitePrivate();
                            }
                        }
                    }
                    break;
                // Someone joined the single group: the line is listed and the shown count rises by
                // one. Type 12 is the leave counterpart, listed only for the host.
                case 9:
                    BusinessHelp.getInstance().addChatMsgToListView(message);
                    dealSingleCount(true);
                    break;
                // Private chat request withdrawn: the addressed user's video_tips dialog closes,
                // and the toast shows only when that dialog is a BaseDialogFragment.
                case 10://取消视频私聊
                    if (message != null) {
                        if (message.getBlind_date() != null) {
                            ChatEntity.BlindDate blindDate = message.getBlind_date();
                            if (UserSession.getUserid().equals(blindDate.getNotice_id())) {
                                Fragment tipsFragment = blindActivity.getSupportFragmentManager().findFragmentByTag("video_tips");
                                if (tipsFragment instanceof BaseDialogFragment) {
                                    BaseDialogFragment tipsDialogFragment = (BaseDialogFragment) tipsFragment;
                                    tipsDialogFragment.dismiss();
                                    ToastUtil.showShortToastCenter("对方取消视频私聊");
                                }
                            }
                        }
                    }
                    break;
                case 12:
                    if (LiveConstants.isHost) {
                        BusinessHelp.getInstance().addChatMsgToListView(message);
                    }
                    dealSingleCount(false);
                    break;
                // Mic renewal confirmed for this user, matched by point id. Mic time comes from
                // the message, or 600 when it is not positive. The timeout dialog tagged
                // mic_time_out plus the stream id closes, and auto-renew is noted when auto_pay is
                // 1.
                case 13://续麦成功
                    {
                        if (UserSession.getUserid().equals(message.getPointid())) {
                            if (message.getBlind_date().getMic_time() > 0) {
                                blindActivity.onMicTimeUser = message.getBlind_date().getMic_time();
                            } else {
                                blindActivity.onMicTimeUser = 600;
                            }
                            blindActivity.goneAnchorDialog("mic_time_out" + blindActivity.view_user_play.getStreamID());
                            if (message.getBlind_date().getAuto_pay() == 1) {
                                BaseLiveActivityK1.auto_renews_mic = true;
                            }
                            BusinessHelp.getInstance().addNoticeMsgToListView("用户" + blindActivity.getManNickName() + "续麦成功!");
                            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "男嘉宾续麦成功");
                        }
                    }
                    break;
                // The host kept this guest on mic. The hold time is added to the mic time, or 600
                // when the message carries -1; example: 120 left plus 300 gives 420. The guest's
                // timeout dialog closes and a type 2 dialog offers a gift to the matchmaker.
                case 14: //继续留麦成功
                    {
                        if (UserSession.getUserid().equals(message.getPointid())) {
                            int holdMicTime = message.getBlind_date().getHold_mic_time();
                            if (holdMicTime != -1) {
                                blindActivity.onMicTimeUser += holdMicTime;
                            } else {
                                blindActivity.onMicTimeUser += 600;
                            }
                            blindActivity.goneGuestDialog("mic_time_out" + blindActivity.view_user.getStreamID());
                            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "红娘留麦通知到嘉宾");
                            LiveUtils.showOnMicTimeOutDialog(blindActivity.getSupportFragmentManager(),
                                    "",
                                    "",
                                    blindActivity.view_user.getStreamID(),
                                    "",
                                    "",
                                    2,
                                    new OnMicTimeOutDialog.OnClickListener() {
                                        @Override
                                        public void onSure() {//打赏
                                            BaseLiveActivityK1.giftWho = BaseLiveActivityK1.HONG_NIANG;
                                            showGifDialog();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });

                        }
                    }
                    break;
                // Gift message for everyone: listed only, without animation.
                case 4115:
                    //发给所有人
                    if (message != null) {
                        if (message.getGiftdata() != null) {
                            BusinessHelp.getInstance().addChatMsgToListView(message);
                        }
                    }
                    break;
                // Away state. The sender is matched against the anchor, then userUserId, then
                // girlUserId; in_back 1 shows that seat's away mark, 0 hides it, and a sender
                // matching none changes nothing.
                case 4114: //后台切入 1在后台  0不在后台
                    if (message != null) {
                        if (message.getBlind_date() != null) {
                            BusinessHelp.getInstance().addChatMsgToListView(message);
                            int isInBack = message.getBlind_date().getIn_back();
                            if (message.getUserid().equals(anchor_id)) {
                                //显示红娘在后台
                                if (isInBack == 1) {
                                    blindActivity.showInBack(BaseLiveActivityK1.HONG_NIANG);
                                } else if (isInBack == 0) {
                                    blindActivity.hideInBack(BaseLiveActivityK1.HONG_NIANG);
                                }
                            } else if (message.getUserid().equals(BaseLiveActivityK1.userUserId)) {
                                //显示男嘉宾在后台
                                if (isInBack == 1) {
                                    blindActivity.showInBack(BaseLiveActivityK1.YONG_HU);
                                } else if (isInBack == 0) {
                                    blindActivity.hideInBack(BaseLiveActivityK1.YONG_HU);
                                }
                            } else if (message.getUserid().equals(BaseLiveActivityK1.girlUserId)) {
                                //显示女嘉宾在后台
                                if (isInBack == 1) {
                                    blindActivity.showInBack(BaseLiveActivityK1.JIA_BIN);
                                } else if (isInBack == 0) {
                                    blindActivity.hideInBack(BaseLiveActivityK1.JIA_BIN);
                                }
                            }
                        }
                    }
                    break;
                // Danmaku. dan_dazzle -1 means no flying text, only a chat line; 0 and 1 select
                // the background in addRoomDanmaku. Lines that carry the pause or resume notice
                // text are not listed.
                case 4096:
                    //弹幕
                    if (message.getDan_dazzle() != -1) {
                        addRoomDanmaku(message.getDan_dazzle(), message.getUserid(), nickName, message.getMsgContent());
                    }
                    if (!message.getMsgContent().contains("暂时离开，稍后回来!") && !message.getMsgContent().contains("回来了，精彩马上继续!")) {
                        BusinessHelp.getInstance().addChatMsgToListView(message);
                    }
                    break;
                case 4097:
                    break;
                // Entrance. At approachLevel or above the welcome row shows. Every entrant then
                // goes through mountsApproach, with a missing mount URL replaced by "" because
                // mountsApproach calls startsWith on it.
                case 4098: //坐骑信息
                    if (message != null) {
                        String userid = message.getUserid();
                        String nickname = message.getNickname();
                        String user_level = message.getUser_level();
                        String guard_id = message.getGuard_id();
                        String usernum = message.getUsernum();
                        String first_punch = message.getFirst_punch();
                        String fans_medal_name = message.getFans_medal_name();
                        String fans_medal_level = message.getFans_medal_level();
                        String mount_url = message.getMount_url();
                        if (!TextUtils.isEmpty(user_level)) {
                            int user_level_int = Integer.parseInt(user_level);
                            if (user_level_int >= approachLevel) {
                                //进场
                                userApproach(userid, TextUtils.isEmpty(nickname) ? usernum : nickname, user_level, guard_id, fans_medal_name, fans_medal_level);
                            }
                        }
                        if (TextUtils.isEmpty(mount_url)) {
                            mount_url = "";
                        }
                        mountsApproach(message.getSex(), message.getAge(),
                                message.getArea(),
                                message.getHeadurl(),
                                mount_url,
                                message.getMounts_name(),
                                userid,
                                nickname,
                                usernum,
                                user_level,
                                guard_id,
                                first_punch,
                                fans_medal_name,
                                fans_medal_level);
                    }
                    break;
                case 4099:
                    break;
                // Kick. When this user is the target, a seated user first reports the link over
                // with their own stream and leaves whether the report succeeds or fails; others
                // leave at once. Everyone else sees the kick in chat. Exceptions are swallowed.
                case 4100://踢人
                    try {
                        if (message.getPointid().equals(UserSession.getUserid())) {
                            if (BaseLiveActivityK1.isUser || BaseLiveActivityK1.isGirl) {
                                String stream_id = BaseLiveActivityK1.isUser ? blindActivity.getUserStreamId() : blindActivity.getGirlStreamId();
                                BlindDateHttpApi.getInstance().linkOver(room_id,
                                        anchor_id,
                                        stream_id,
                                        "1",
                                        new ReqCallback<ResponseResult>() {
                                            @Override
                                            public void onSuccess(ResponseResult result) {
                                                LiveVideoListFragment.showDialogTips = "你已被移出相亲房间";
                                                releaseRes(true);
                                            }

                                            @Override
                                            public void onFail(int errCode, String errMsg) {
                                                LiveVideoListFragment.showDialogTips = "你已被移出相亲房间";
                                                releaseRes(true);
                                            }
                                        });
                            } else {
                                LiveVideoListFragment.showDialogTips = "你已被移出相亲房间";
                                releaseRes(true);
                            }
                        } else {
                            BusinessHelp.getInstance().addChatMsgToListView(message);
                        }
                    } catch (Exception e) {

                    }
                    break;
                // Speaking ban for this user: a dialog, and is_say becomes "2", which sendClick
                // checks before sending. Others see the notice in chat.
                case 4101: //禁言
                    if (message.getPointid().equals(UserSession.getUserid())) {
                        disableSpeakDialog(getActivity(), "提示", "你已被禁言");
                        LiveConstants.liveMemberJoin.setIs_say("2");
                    } else {
                        BusinessHelp.getInstance().addChatMsgToListView(message);
                    }
                    break;
                case 4102:
                    break;
                // Ban lifted for this user: is_say returns to "1" so sendClick lets messages
                // through again.
                case 4104: //解除被禁言
                    if (message.getPointid().equals(UserSession.getUserid())) {
                        disableSpeakDialog(getActivity(), "提示", "你已被解除禁言");
                        if (LiveConstants.liveMemberJoin != null) {
                            LiveConstants.liveMemberJoin.setIs_say("1");
                        }
                        if (LiveConstants.liveMemberJoin != null) {
                            LiveConstants.liveMemberJoin.setIs_say("1");
                        }
                    } else {
                        BusinessHelp.getInstance().addChatMsgToListView(message);
                    }
                    break;
                // Share and follow notices: the host sees rewritten text; both are listed.
                case 4105://直播间分享
                    if (LiveConstants.isHost) {
                        message.setMsgContent("分享了相亲房间");
                    }
                    BusinessHelp.getInstance().addChatMsgToListView(message);
                    break;
                case 4106: //关注，显示加关注内容
                    if (LiveConstants.isHost) {
                        message.setMsgContent("关注了你");
                    }
                    BusinessHelp.getInstance().addChatMsgToListView(message);
                    break;
                // Manager granted (4107) or revoked (4108); dealOperate also refreshes the member
                // list.
                case 4107:
                    dealOperate(message, true, false);
                    break;
                case 4108:
                    dealOperate(message, false, false);
                    break;
                // Envelope notices: 4109 queries envelopes without an id; 4111 queries the given
                // envelope only when an id is present.
                case 4109:
                    queryEnvelopes("");
                    BusinessHelp.getInstance().addChatMsgToListView(message);
                    break;
                case 4111: //有红包发出
                    String redId = message.getEnvelopes_id();
                    if (!TextUtils.isEmpty(redId)) {
                        queryEnvelopes(redId);
                    }
                    break;
                // Warning popup built from the message's own titles, colours and button text.
                case 4112: //警告信息
                    final ChatEntity.WarningMsgBean warnMsgBean = message.getWarningMsg();
                    if (warnMsgBean != null) {
                        new SystemTipDialog(getActivity(), R.style.CustomDialog, new SystemTipDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirmOrCancel) {
                                dialog.cancel();
                            }
                        }).setTitleText(warnMsgBean.getUsertitle())
                                .setTitleTextColor(warnMsgBean.getUsertitlecolor())
                                .setDescribeText(warnMsgBean.getUserdescribe())
                                .setDescribeTextColor(warnMsgBean.getUserdescribecolor())
                                .setCancelText(warnMsgBean.getUserbutton())
                                .setCancelTitleColor(warnMsgBean.getUserbuttoncolor())
                                .setCancelBackgroundTitleColor(warnMsgBean.getUserbuttonbackgroundcolor())
                                .show();
                    }
                    break;
                // Room closed: when is_close is "1" the end page opens and the room is released;
                // any other value changes nothing.
                case 4113:
                    String is_close = message.getIs_close();
                    String zhubo_status = message.getClose_liveroom();
                    if ("1".equals(is_close)) {
                        LiveIntentManager.navToBlindEndActivity(getActivity(), anchor_sex, getAnchorName(), anchor_head, room_id, LiveConstants.isHost);
                        releaseRes(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private BaseDanmakuParser defaultDanmakuParser;
    private MyDanMuCacheStuffer myCacheStuffer;
    private ClearScreenHelper mClearScreenHelper;
    private SvgUtils mSvgUtil;
    /**
     * doubleHitCount sums the counts of non-luck gifts sent since the last flush; currentGiftData
     * is the last such gift, which doubleHitGift re-sends with that total.
     */
    private int doubleHitCount;
    private ChatEntity.GiftdataBean currentGiftData;

    /**
     * Online box data from the receive_online_box event; id, content and remaining seconds are
     * passed to the box dialog.
     */
    private List<OnlineBoxContentEntity> online_chest_content;
    private int online_chest_id;
    private RelativeLayout rl_online_box;
    private RoundButton rb_online_box_time;
    private OnLiveBoxDialog onLiveBoxDialog;
    private DanmakuContext mDanMuContext;
    private IDanmakuView mDanmakuView;
    /**
     * Remaining background seconds, lowered by 5 on each run of backgroundTimer.
     */
    private int background_remain_time;
    private Timer backgroundTimer = null;

    /**
     * Retry helper created on the first joinRoomFailed; it is cleaned on join success, on
     * switchHost and on teardown.
     */
    private FeedbackUtil joinZegoRetry;
    private int on_mic_link_time;
    /**
     * Pending IM message and target kept statically for retrySendIm after an IM login event;
     * teardown clears both.
     */
    public static String retryToUserId;
    public static ChatMessage retryMessage;

    /**
     * Text filters run on every edit of the input; initEmoticons adds the QqFilter.
     */
    private List<EmoticonFilter> mFilterList;

    private QqEmoticonsToolBarView mEmoticonsToolBarView;
    private EmoticonsIndicatorView mEmoticonsIndicatorView;
    private EmoticonsFuncView mEmoticonsFuncView;

    private ImageView iv_emoticon, iv_dan;
    private LinearLayout ll_dan_normal,ll_dan_dazzle,ll_choose_dan;


    private RelativeLayout rl_emoticon;

    private final int AUTO_ON_MIC = 12;//自动上麦
    private final int ONLINE_COUNT_DOWN = 11;//在线宝箱倒计时
    //弹幕消失
    private final int HIDE_DANMU = 15;//隐藏弹幕
    private final int SHOW_WELCOME = 16;//显示欢迎消息

    private final int SHOW_MAKE_LOVE = 14;// 倒计时显示送礼弹框
    /**
     * Online box ticks are skipped while this is true. A receive_online_box event with a positive
     * count clears it; switchHost sets it again.
     */
    private boolean isPauseBoxTime = true;
    /**
     * List passed to the first-pay success dialog, from the activity data.
     */
    private List<LiveActivityEntity.FirstPunchListBean> first_punch_list;
    private FirstPunchDialog firstPunchDialog;
    private WeekStarDialog weekStarDialog;



    private String link_reward_url;
    private String challenge_web_url;
    private String luck_turntable_url;
    private String service_challenge_web_url;
    private String service_luck_turntable_url;

    private MZBannerView adFloatBanner;
    private LayoutInflater inflater;
    private SysParamBean sysParamBean;
    /**
     * Female seat data from the last member poll; SHOW_MAKE_LOVE builds its popup from it.
     */
    private BlindMemberListBean.BlindDateBean girlDateBean;

    private TextView tv_dan_normal, tv_dan_dazzle;


    /**
     * Static manager flag for the current user, set from the join reply and by manager grant or
     * revoke messages, and cleared on release.
     */
    public static boolean audience_is_housekeeper = false;

    /**
     * At most one invite dialog at a time: it is kept here and set to null when dismissed.
     */
    private InviteOnMicDialog inviteOnMicDialog;

    /**
     * 插入表情到输入框
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            // The delete button removes one emoticon from the input. Big-image emoticons are not
            // inserted. Others insert their text at the cursor, and a null object or empty text
            // inserts nothing.
            if (isDelBtn) {
                QqEmoticonsUtil.delClick(edit_send_text);
            } else {
                if (o == null) {
                    return;
                }
                if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                    // 大图表情不插入输入框
                } else {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    int index = edit_send_text.getSelectionStart();
                    Editable editable = edit_send_text.getText();
                    editable.insert(index, content);
                }
            }
        }
    };

    String TAG = getClass().getSimpleName();
    private String edition = "0";
    private GiftsListsInfo giftsListInfo = null;
    private GiftsService giftsService = new GiftsService();
    public ShareInfo shareInfo = null;
    String exit_room_look_num = "0";
    String exit_room_gloden_icon = "0";
    int self_current_order = 0;

    /**
     * Used only for a toast once the text reaches 50 characters; the text itself is not cut.
     */
    int MAX_MESSAGE_LEN = 50;// 最大输出的消息长度
    /**
     * Polling interval in ms used by startTimer.
     */
    private int get_online_top_member_timer_intervel = 10000;
    private long exit_follow_show = 120000L;
    /**
     * gift_data_ok true lets loadGiftData read the cached list; refresh paths set it false to
     * force a network load, and setRoomGiftData sets it back. update_bag_data asks that load to
     * push the bag tab into the open gift dialog.
     */
    private boolean gift_data_ok = true;
    private boolean update_bag_data = false;
    private LiveListReqParam allListReqParam = new LiveListReqParam();
    private int heightDifference = 0;
    int screenHeight = 0;
    /**
     * Poll tick counter; starting at -1 makes the first tick read 0.
     */
    int getOnlineTopMemberCount = -1;
    /**
     * keyBoardHide re-enables room switching only when this is not 1 and the user holds no seat.
     */
    public int linkMemberType = 0;
    /**
     * isDan routes sendClick to danmaku; danDazzle is its style, 0 normal and 1 dazzle.
     */
    private boolean isDan = false;
    private int danDazzle = 0;
    /**
     * Badge ids sent with messages. guard_id "0" or empty means no guard, which isGuard checks.
     */
    private String guard_id = "0";
    private String first_pay_medal = "0";

    /**
     * Creates the fragment with an empty argument bundle; all room data comes from LiveConstants
     * and the hosting activity.
     */
    public static RoomFragmentK1 newInstance() {
        Bundle args = new Bundle();
        RoomFragmentK1 fragment = new RoomFragmentK1();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Records the page scene for statistics, one value for the host and another for the audience;
     * onDestroy clears it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        KLog.e("isHost:"+ LiveConstants.isHost);

        if (LiveConstants.isHost){
            StatisticsUtil.getInstance().addToList(AppConstants.PAGE_ROOM_BLINDER);
        }else{
            StatisticsUtil.getInstance().addToList(AppConstants.PAGE_ROOM_BLIND);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.e("scene直播页面关闭");

        StatisticsUtil.getInstance().clearTopScene();
    }

    /**
     * 手势切换主播，数据更新
     */
    public void switchHost(LiveListInfo model) {
        // Reuses this fragment for the next room when the user slides. Seat flags, retry,
        // envelopes, animations, chat and pending handler messages of the old room are cleared
        // before anything of the new room arrives.
        BaseLiveActivityK1.isUser = false;
        BaseLiveActivityK1.isGirl = false;
        BaseLiveActivityK1.auto_renews_mic = false;
        if (joinZegoRetry != null) {
            joinZegoRetry.cleanRetry();
            joinZegoRetry = null;
        }

        if (ll_single_list != null) ll_single_list.setVisibility(View.GONE);
        request_mic_state = 0;
        if (tv_on_mic_type != null) tv_on_mic_type.setText("上麦相亲");
        isPauseBoxTime = true;
        if (rl_rob_envelopes.getVisibility() == View.VISIBLE) rl_rob_envelopes.setVisibility(View.GONE);
        if (timeCountUtil != null) timeCountUtil.clearMyself();

        if (mSvgUtil != null) {
            mSvgUtil.clearSvgList();
        }

        if (chatMsgListAdapter != null) {
            chatMsgListAdapter.clear();
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mMsgHandler != null) {
            mMsgHandler.removeCallbacksAndMessages(null);
        }
        // reportExitRoom reads liveListInfo and mRoomID, so it must run before they are replaced
        // below. The callback is detached so stray messages of the old room are not handled here.
        reportExitRoom();
        ZegoMessage.getInstance().setZegoMsgRecvCallback(null);
        resetOldData();
        LiveConstants.liveListInfo = model;
        ((ZegoLiveActivityK1) getActivity()).mRoomID = model.room_id;
        // lazyFetchData rejoins and its asynchronous join reply restarts polling; stopTimer runs
        // right after it to end the old room's timer before that reply can start a new one.
        lazyFetchData();
        stopTimer();
        if (edit_send_text != null)  edit_send_text.setText("");
    }

    @Override
    protected void initView() {
        // Registers for EventBus first; toDestroyView unregisters. Views come from two places: the
        // fragment layout, and fields of the hosting BaseLiveActivityK1, which owns the input,
        // emoji, danmaku and envelope views.
        EventBus.getDefault().register(this);

        BaseLiveActivityK1 liveActivity = (BaseLiveActivityK1) activity;
        if (liveActivity == null || liveActivity.isFinishing()) return;
        inflater = LayoutInflater.from(mContext);
        RelativeLayout rl_guard = (RelativeLayout) rootLayout.findViewById(R.id.rl_guard);
        RelativeLayout rl_anchor_rank = (RelativeLayout) rootLayout.findViewById(R.id.rl_anchor_rank);
        adFloatBanner = liveActivity.adFloatBanner;
        iv_dan = liveActivity.iv_dan;
        ll_chat = liveActivity.ll_chat;
        ll_choose_dan = liveActivity.ll_choose_dan;
        ll_dan_normal = liveActivity.ll_dan_normal;
        ll_dan_dazzle = liveActivity.ll_dan_dazzle;
        tv_dan_normal = liveActivity.tv_dan_normal;
        tv_dan_dazzle = liveActivity.tv_dan_dazzle;
        img_live_exit = (ImageView) rootLayout.findViewById(R.id.img_live_exit);
        rb_count_down = liveActivity.rb_count_down;
        rl_rob_envelopes = liveActivity.rl_rob_envelopes;
        tv_chat = (TextView) rootLayout.findViewById(R.id.tv_chat);
        txt_send_msg = liveActivity.txt_send_msg;
        list_message = (PowerfulRecyclerView) rootLayout.findViewById(R.id.list_message);
        ll_new_message = (LinearLayout) rootLayout.findViewById(R.id.ll_new_message);
        rl_single = (RelativeLayout) rootLayout.findViewById(R.id.rl_single);
        layout_list_message = (LinearLayout) rootLayout.findViewById(R.id.layout_list_message);
        list_online_user_top = (HorizontialListView) rootLayout.findViewById(R.id.list_online_user_top);
        txt_online_user_num = (TextView) rootLayout.findViewById(R.id.txt_online_user_num);
        txt_online_user_num.setOnClickListener(this);
        rl_online_box = (RelativeLayout) rootLayout.findViewById(R.id.rl_online_box);
        rb_online_box_time = (RoundButton) rootLayout.findViewById(R.id.rb_online_box_time);
        rl_online_box.setOnClickListener(this);
        rl_single.setOnClickListener(this);
        ll_new_message.setOnClickListener(this);
        ll_choose_dan.setOnClickListener(this);
        ll_dan_normal.setOnClickListener(this);
        ll_dan_dazzle.setOnClickListener(this);
        rl_rob_envelopes.setOnClickListener(this);

        rb_single = (RoundButton) rootLayout.findViewById(R.id.rb_single);
        txt_host_id = (TextView) rootLayout.findViewById(R.id.txt_host_id);
        bottom_menu = (BlindBottomMenuView) rootLayout.findViewById(R.id.bottom_menu);
        request_love_person = liveActivity.request_love_person;
        tv_request_love_money = liveActivity.tv_request_love_money;
        tv_on_mic_type = liveActivity.tv_on_mic_type;
        request_love_person.setOnClickListener(this);

        edit_send_text = liveActivity.send_edit;
        // Multi-line input; messages go out through the IME send action or the send button.
        edit_send_text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        edit_send_text.setSingleLine(false);
        initEmoticons();

        img_host_head_icon = (CircleImageView) rootLayout.findViewById(R.id.img_host_head_icon);
        layout_host_info_sub = (LinearLayout) rootLayout.findViewById(R.id.layout_host_info_sub);
        layout_host_info_sub.setOnClickListener(this);
        txt_host_nickname = (TextView) rootLayout.findViewById(R.id.txt_host_nickname);
        autoSetViewSize();
        chatMessages = new ArrayList<>();
        // The adapter and chatMessages share one list, which BusinessHelp later receives and
        // appends chat lines to.
        chatMsgListAdapter = new LiveChatMsgAdapter(getActivity(), chatMessages, true);
        list_message.setAdapter(chatMsgListAdapter);
        chatMsgListAdapter.setMsgListener(new MsgSubCallback<ChatEntity>() {
            @Override
            public void onClick(ChatEntity chatEntity) {
                // Item clicks do nothing while the more-menu is open. Type 7 rows send a mic
                // application; other rows open the sender's info dialog. Exceptions are printed
                // and ignored.
                if (bottom_menu.isShowMoreMenu()) return;
                if (chatEntity == null) return;
                try {
                    if (chatEntity.getType() == 7) { //上麦
                        requestOnMic(1);
                    } else {
                        LiveUtils.showUserInfoDialog(mContext, chatEntity.getUserid(), anchor_id, room_id);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        chatMsgListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
                // Long press pre-fills "@name " with the nickname, or the user number when empty,
                // stores it as the mention content, puts the cursor at its end and opens the
                // keyboard.
                if (chatMessages == null || chatMessages.size() == 0) return false;
                ChatEntity chatEntity = chatMessages.get(i);
                String nickname = chatEntity.getNickname();
                String aiContent = "@" + (!TextUtils.isEmpty(nickname) ? nickname : chatEntity.getUsernum()) + " ";
                ZegoMessage.getInstance().setAiTeContent(aiContent);
                edit_send_text.setText(aiContent);
                edit_send_text.setSelection(aiContent.length());
                showSoftEdit();
                return false;
            }
        });
        liveLayoutManager = (LinearLayoutManager) list_message.getLayoutManager();
        list_message.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //方法描述：当RecyclerView的状态改变时候
                if (newState == 0) {
                    // State 0 is idle; when the list cannot scroll further down it is at the
                    // bottom, so the new-message bar is hidden.
                    if (!list_message.canScrollVertically(1) && ll_new_message.getVisibility() == View.VISIBLE) {
                        ll_new_message.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);//方法描述：当RecyclerView的滚动状态的时候
            }

        });
        liveOnlineMemberTopAdapter = new LiveOnlineMemberTopAdapterK1(getActivity());
        list_online_user_top.setAdapter(liveOnlineMemberTopAdapter);
        sendLayout = liveActivity.user_chat_keyboard;
        bottomLayout = (RelativeLayout) rootLayout.findViewById(R.id.layout_bottom_menu);
        bottomLayout.bringToFront();
        rootView = (RelativeRootView) rootLayout.findViewById(R.id.activity_main);
        rootView.setOnClickListener(this);
        img_live_exit.setOnClickListener(this);
        txt_send_msg.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        // The keyboard layout starts hidden and above other views; showSoftEdit makes it visible.
        sendLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        sendLayout.bringToFront();
        list_online_user_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    LiveUtils.showUserInfoDialog(mContext, liveOnlineMemberTopAdapter.getDatas().get(position).getUserid(), anchor_id, room_id);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        addEditWatch();
        initDanMu();
        setCleanScreen();
        getSoftKeyboardHeight();
        if (!LiveConstants.isHost) {
            tv_chat.setVisibility(View.VISIBLE);
        } else {
            // Host: the mic button invites, and a stored chat text size other than 14 is applied
            // to the adapter.
            tv_on_mic_type.setText("邀请相亲");
            float anchorTextSize = UserSession.getAnchorTextSize();
            if (chatMsgListAdapter != null && anchorTextSize != 14) {
                chatMsgListAdapter.setCurrentTextSize(anchorTextSize);
            }
        }

        mSvgUtil = new SvgUtils(mContext, liveActivity.iv_svg, liveActivity.chat_gift_anim);
        mSvgUtil.initAnimator();
        // System parameters parsed from the saved settings; mountsApproach reads effectsUrl from
        // them.
        sysParamBean = SysParamBean.paseSysPamData(new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Setting.GET_SYS_PARAM, ""));
        BusinessHelp.getInstance().setBusinessData(list_message, chatMsgListAdapter, chatMessages, ll_new_message);
        // Audience: anchor and room ids are set before queryLiveActivity, which sends them. The
        // host receives its room later through setRoomId.
        if (!LiveConstants.isHost && LiveConstants.liveListInfo != null) {
            anchor_id = LiveConstants.liveListInfo.anchor;
            room_id = LiveConstants.liveListInfo.room_id;
            queryLiveActivity();
        }

        bottom_menu.setOnClickMenuListener(new BlindBottomMenuView.OnClickMenuListener() {
            @Override
            public void onClick(String type) {
                // Menu actions by type string. "menu" hides the mic request button while the menu
                // is open, and onHideMoreMenu brings it back; "switch" does nothing.
                switch (type) {
                    case "menu" :
                        if (request_love_person.getVisibility() == View.VISIBLE) {
                            request_love_person.setVisibility(View.GONE);
                        }
                        break;
                    case "camera" :
                        // 1 minus the value toggles between 1 and 0; the front camera (1) uses
                        // mirror mode 1, the back camera mode 2.
                        mCameraFacing = 1 - mCameraFacing;//切换摄像头
                        int mirrorMode = mCameraFacing == 1 ? 1 : 2;
                        ((ZegoLiveActivityK1) getActivity()).mZegoLiveRoom.setVideoMirrorMode(mirrorMode, 0);
                        ((ZegoLiveActivityK1) getActivity()).mZegoLiveRoom.setFrontCam(mCameraFacing == 1);
                        break;
                    case "fount" :
                        SetTextSizeDialog setTextSizeDialog = new SetTextSizeDialog();
                        setTextSizeDialog.setOnTextSizeChangeListener(new SetTextSizeDialog.OnTextSizeChangeListener() {
                            @Override
                            public void onSizeChange(float textSize) {
                                if (chatMsgListAdapter != null) chatMsgListAdapter.setCurrentTextSize(textSize);
                            }
                        });
                        setTextSizeDialog.show(activity.getSupportFragmentManager(), "set_size");
                        break;
                    case "letter" :
                        LivePrivateMsgListDialog.getInstance(getActivity(), R.style.BottomDialogEx, LiveConstants.isHost, LiveConstants.liveListInfo).show();
                        break;
                    case "mounts" :
                        LiveUtils.navToMountShopActivity(mContext);
                        break;
                    case "beauty" :
                        bottom_menu.dealMoreMenuContent(false);
                        ((BaseLiveActivityK1) activity).anchorBeauty();
                        break;
                    case "luck" :
                        showLuckTurntable();
                        break;
                    case "switch" :
                        break;
                    case "red" :
                        showSendEnvelopesDialog();
                        break;
                    case "gift" :
                        BaseLiveActivityK1.giftWho = BaseLiveActivityK1.HONG_NIANG;
                        showGifDialog();
                        break;
                    case "share" :
                        shareDialog();
                        break;
                }
            }

            @Override
            public void onHideMoreMenu() {
                if (request_love_person.getVisibility() == View.GONE) {
                    request_love_person.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void lazyFetchData() {
        try {
            // From here room messages and callbacks reach this fragment. liveMemberJoin starts as
            // an empty object so reads before the join reply do not meet null; the reply replaces
            // it.
            ZegoMessage.getInstance().setZegoMsgRecvCallback(this);
            LiveConstants.liveMemberJoin = new LiveMemberJoin();
            // Host identity comes from the session; audience identity from liveListInfo, and the
            // audience also listens for slide callbacks and gets a fresh single list.
            if (LiveConstants.isHost) {
                anchor_id = UserSession.getUserid();
                anchor_sex = UserSession.getUserSex();
                anchor_head = UserSession.getSelfHeadpho();
                anchor_name = UserSession.getNickname();
                anchor_num = UserSession.getUserName();
            } else {
                anchor_id = LiveConstants.liveListInfo.anchor;
                anchor_sex = LiveConstants.liveListInfo.sex;
                anchor_name = LiveConstants.liveListInfo.nick_name;
                room_id = LiveConstants.liveListInfo.room_id;
                anchor_head = LiveConstants.liveListInfo.header;
                anchor_num = LiveConstants.liveListInfo.usernum;
                ((ZegoLiveActivityK1)getActivity()).setSwitchHostSlideCallback(this);
                singleList = new ArrayList<>();

            }
            ((BaseLiveActivityK1) activity).tv_leave_matchmaker.setText(LiveUtils.getIdentity(anchor_sex)+"暂时离开，马上回来");
            // The gift holder is created empty, then filled from cache or the network.
            initGift();
            loadGiftData();
            if (chatMessages == null)
                chatMessages = new ArrayList<>();
            if (liveOnlineMemberEntities == null)
                liveOnlineMemberEntities = new ArrayList<>();
            KLog.i(TAG, "lazyFetchData liveOnlineMemberEntities = " + liveOnlineMemberEntities);
            LiveUtils.showHeadIcon(anchor_head, img_host_head_icon, anchor_sex);

            if (!StringUtil.isEmpty(anchor_name)) {
                txt_host_nickname.setText(anchor_name);
            } else {
                txt_host_nickname.setText(anchor_num);
            }

            txt_host_id.setText(anchor_num);

            // Envelope animations are built before the join reply can show an envelope. The join
            // is then reported with the anchor from liveListInfo, so that must be set; any
            // exception is logged and the rest of setup is skipped.
            initEnvelopesAnim();
            updateRoomData();
            reportJoinRoom(LiveConstants.liveListInfo.anchor, ((ZegoLiveActivityK1)getActivity()).mRoomID,
                    ((ZegoLiveActivityK1)getActivity()).mPublishStreamID, false);

        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "lazyFetchData Exception  = " + e.toString());
        }



    }

    private void setLetterRed() {
        // Example: 150 unread shows 99+, 7 shows 7, and 0 or less shows 0.
        if (LiveConstants.live_msg_unread_num > 0) {
            if(LiveConstants.live_msg_unread_num>99){
                bottom_menu.setRedCount("99+");
            }else{
                bottom_menu.setRedCount("" + LiveConstants.live_msg_unread_num);
            }
        } else {
            bottom_menu.setRedCount("0");
        }
    }

    void setCleanScreen() {
        // Views bound here fade together under the clear-screen gesture. A tap on the root
        // collapses the input when the keyboard or emoji panel is open, closes the more-menu, and
        // for the host or a seated girl while live closes the beauty panel.
        if (rootView == null) return;
        mClearScreenHelper = new ClearScreenHelper(getActivity(), rootView);
        mClearScreenHelper.bind(tv_chat,list_message, request_love_person, ll_new_message, layout_host_info_sub, list_online_user_top, txt_online_user_num, rl_online_box,rl_single);
        mClearScreenHelper.setIClearEvent(new IClearEvent() {
            @Override
            public void onClearEnd() {
            }

            @Override
            public void onRecovery() {
            }
        });

        rootView.setTouchScreenEvent(new TouchScreenEvent() {
            @Override
            public void onClick(MotionEvent ev) {
                if(EmoticonsKeyboardUtils.softKeyboardIsShow(edit_send_text)||(rl_emoticon.getVisibility()==View.VISIBLE&&heightDifference>0)){
                    mHandler.sendEmptyMessage(2);
                }
                bottom_menu.dealMoreMenuContent(false);
                //美颜动画显示隐藏
                if ((LiveConstants.isHost||BaseLiveActivityK1.isGirl)&& ((ZegoLiveActivityK1) getActivity()).isStartLive&&getActivity() instanceof BaseLiveActivityK1) {
                    ((BaseLiveActivityK1) getActivity()).closeBeauty();
                }
            }
        }, ll_chat, ll_choose_dan, edit_send_text, txt_send_msg, iv_emoticon, rl_emoticon,bottom_menu.getMoreMenuView());
    }

    void getSoftKeyboardHeight() {
        try {
            // Keyboard shown: clear-screen bindings are removed so the views stay put while
            // typing, the banner and mic request button hide, and sliding to another room is
            // blocked. Keyboard hidden: bindings and banner return, the mic button returns once
            // live, and sliding is allowed only for users on no seat with linkMemberType not 1.
            SoftKeyBoardListener.setListener(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    if(iv_emoticon!=null){
                        iv_emoticon.setImageResource(R.drawable.inputting_icon_face);
                    }
                    if (mClearScreenHelper.isBind()) {
                        mClearScreenHelper.unbindAllCell();
                    }
                    if(adFloatBanner!=null){
                        adFloatBanner.setVisibility(View.GONE);
                    }

                    if(request_love_person!=null) {
                        request_love_person.setVisibility(View.GONE);
                    }
                    forbidSwitchRoom(true);
                }
                @Override
                public void keyBoardHide(int height) {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    if (!mClearScreenHelper.isBind()) {
                        mClearScreenHelper.bind(tv_chat, list_message, request_love_person, ll_new_message, layout_host_info_sub, list_online_user_top, txt_online_user_num, rl_online_box,rl_single);
                        if(adFloatBanner!=null) {
                            mClearScreenHelper.bind(adFloatBanner);
                            if(sendLayout.getVisibility()!=View.VISIBLE) {
                                adFloatBanner.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if(((ZegoLiveActivityK1) getActivity()).isStartLive) {
                        if (request_love_person != null &&request_love_person.getVisibility() == View.GONE) {
                            request_love_person.setVisibility(View.VISIBLE);
                        }
                    }
                    if (linkMemberType != 1 && !BaseLiveActivityK1.isGirl&&!BaseLiveActivityK1.isUser) {
                        forbidSwitchRoom(false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Locks the root view's own gestures; used while the emoji panel is open.
     */
    private void forbidSlide(boolean isForbid){
        if(rootView!=null) {
            rootView.forbidSlide(isForbid);
        }
    }

    /**
     * Locks sliding between rooms in the hosting pager activity.
     */
    private void forbidSwitchRoom(boolean isForbid) {
        BaseSubLiveActivityK1 baseSubLiveActivity = (BaseSubLiveActivityK1) getActivity();
        if(baseSubLiveActivity!=null){
            baseSubLiveActivity.forbidSlide(isForbid);
        }
    }

    void addEditWatch() {
        // Each change runs the emoticon filters so typed emoticon codes render; at 50 or more
        // characters a toast appears but the text is kept.
        edit_send_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (mFilterList == null)
                    return;
                for (EmoticonFilter mFilter : mFilterList) {
                    mFilter.filter(edit_send_text, s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= MAX_MESSAGE_LEN) {
                    ToastUtil.showShortToastCenter("最大消息长度" + MAX_MESSAGE_LEN);
                }

            }
        });
        edit_send_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // send action sends the message; IME_NULL is consumed without sending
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

    private void toDestroyView() {
        // toFinish is set first so a join reply still in flight bails out. Then the callback,
        // statics, pending messages, retry, EventBus, countdowns and animations are released,
        // LiveConstants room data is reset, adapters and lists are set to null, and the three
        // timers stop.
        toFinish = true;
        ZegoMessage.getInstance().setZegoMsgRecvCallback(null);
        retryMessage = null;
        retryToUserId = "";
        BaseLiveActivityK1.auto_renews_mic = false;
        ((BaseLiveActivityK1) activity).clearAll();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mMsgHandler != null) {
            mMsgHandler.removeCallbacksAndMessages(null);
        }
        if (joinZegoRetry != null) {
            joinZegoRetry.cleanRetry();
        }
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().unregister(this);
        }
        if (timeCountUtil!=null){
            timeCountUtil.clearMyself();
        }
        if (mSvgUtil!=null){
            mSvgUtil.clearSvgUtil();
        }
        if (adFloatBanner != null) {
            adFloatBanner.pause();
        }
        LiveConstants.liveMemberJoin = null;
        LiveConstants.LIVE_ROOM_ID = -1;
        LiveConstants.ANCHOR_ROOM_ID = "";
        LiveConstants.liveListInfo = null;
        if (chatMsgListAdapter!=null){
            chatMsgListAdapter.clear();
            chatMsgListAdapter.notifyDataSetChanged();
            chatMsgListAdapter = null;
        }
        if(liveOnlineMemberTopAdapter!=null){
            liveOnlineMemberTopAdapter.clear();
            liveOnlineMemberTopAdapter = null;
        }
        if (chatMessages != null) {
            chatMessages.clear();
            chatMessages = null;
        }

        if (liveOnlineMemberEntities!=null){
            liveOnlineMemberEntities.clear();
            liveOnlineMemberEntities = null;
        }

        LiveConstants.audice_exit_room_condition=0;
        stopOnLineTimer();
        stopBackGroundTimer();
        stopTimer();
    }

    private void initEnvelopesAnim(){
        // 300 ms fades that keep their end state. The fade-out sets the button GONE when done,
        // because alpha 0 alone would leave a clickable view in place.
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
                rl_rob_envelopes.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Click dispatch by view id; host clicks are also logged to file. Exceptions, for example
        // from parsing a non-numeric level, are caught and logged with the id.
        int id = -1;
        try {
            KLog.i(TAG, "onClick");
            id = v.getId();
            if (LiveConstants.isHost)
                WriteLogFileUtil.writeMessageLogToSD(TAG, "onClick id = " + id);

            if (id == R.id.tv_chat) {//聊天
                showSoftEdit();
            } else if (id == R.id.txt_send_msg) {//发送消息
                sendChatMessage();
            } else if (id == R.id.activity_main) {
                KLog.i(TAG, "id == R.id.activity_main");
                sendLayout.reset(true);
            } else if (id == R.id.img_live_exit) {//退出直播间
                exitLiveRoom();
            } else if (id == R.id.rl_online_box) {//在线宝箱
                if (LiveConstants.liveMemberJoin != null) {
                    onLiveBoxDialog = LiveUtils.onLineBoxDialog(getActivity().getSupportFragmentManager(), online_chest_id + "", online_chest_content, online_count_down);
                }
            } else if (id == R.id.txt_online_user_num) {//在线
                LiveUtils.showOnLineCountDialog(activity.getSupportFragmentManager(), anchor_id, room_id, total_online_member, 0);
            }

            else if (id == R.id.ll_single_list) {//单身团排行
                LiveUtils.showSingleDogDialog(activity.getSupportFragmentManager(), anchor_id, room_id, false);
            } else if (id == R.id.layout_host_info_sub) {//点击头像，查看用户资料
                LiveUtils.showUserInfoDialog(mContext, anchor_id, anchor_id, room_id);
            } else if (id == R.id.rl_rob_envelopes) {//抢红包
                showOpenEnvelopesDialog();
            } else if (id == R.id.ll_dan_normal) {//普通弹幕
                toggleDanMu(true);
            } else if (id == R.id.ll_dan_dazzle) {//绚彩弹幕
                // Dazzle style needs level 23 or a guard; otherwise a tip shows.
                if (Integer.parseInt(UserSession.getLevel()) >= 23 || isGuard()) {
                    toggleDanMu(false);
                } else {
                    showCenterTipsDialog("用户等级达到23级即可开启炫彩弹幕功能");
                }
            } else if (id == R.id.ll_choose_dan) {//弹幕列表，不做处理
            } else if (id == R.id.iv_emoticon) {//表情
                // Swaps between the emoji panel and the keyboard; room sliding is locked while the
                // panel is open, and the icon shows which one the next tap brings.
                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                    EmoticonsKeyboardUtils.openSoftKeyboard(edit_send_text);
                    forbidSlide(false);
                    iv_emoticon.setImageResource(R.drawable.inputting_icon_face);
                } else {
                    rl_emoticon.setVisibility(View.VISIBLE);
                    EmoticonsKeyboardUtils.closeSoftKeyboard(edit_send_text);
                    forbidSlide(true);
                    iv_emoticon.setImageResource(R.drawable.inputting_icon_keyboard);
                }
            } else if (id == R.id.ll_new_message) {//新消息
                // Jumps to the last chat item, then hides the new-message bar in all cases.
                if (liveLayoutManager != null && null != chatMsgListAdapter) {
                    liveLayoutManager.scrollToPositionWithOffset(chatMsgListAdapter.getItemCount() - 1, 0);
                }
                ll_new_message.setVisibility(View.GONE);
            } else if (id == R.id.request_love_person) {//请求连麦
                requestLove(false, 0);
            } else if (id == R.id.rl_single) {//加入or单身团
                // Host or members open the single-group list; others join the group.
                if (LiveConstants.isHost || is_single_dog == 1) {
                    LiveUtils.showSingleDogDialog(activity.getSupportFragmentManager(), anchor_id, room_id, false);
                } else {
                    joinSingleDog();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            KLog.i(TAG, "onClick exception = " + e.toString());
            WriteLogFileUtil.writeMessageLogToSD(TAG, "id = " + id + "|onClick exception = " + e.toString());
        }
    }

    private void joinSingleDog() {
        // Joins with flag "1". On errno 0 the state flips, the label changes, the join is
        // broadcast and the count rises; other errnos toast the server content. Replies after the
        // activity is gone are ignored, failures toast the message.
        BlindDateHttpApi.getInstance().joinSingleDog(anchor_id, "1", new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult result) {
                if (activity != null && !activity.isFinishing() && result != null) {
                    if (result.getErrno() == 0) {
                        is_single_dog = 1;
                        ToastUtil.showShortToastCenter("加入成功");
                        if (rb_single != null) {
                            rb_single.setText("单身团");
                        }
                        //发送加入单身团广播
                        ZegoMessage.getInstance().noticeJoinSingle();
                        dealSingleCount(true);
                    } else {
                        ToastUtil.showShortToastCenter(result.getContent());
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    /**
     * 请求连麦
     * @param isBe 主持人发起时：true为打开在线用户列表，false为打开请求连麦弹窗
     * @param type 传给在线用户列表弹窗的类型
     */
    public void requestLove(boolean isBe,int type){
        // Stops here when the login check returns true. The host, debounced to 555 ms, opens the
        // online list when isBe and the request list otherwise. Audience: a seated man gets the
        // renew dialog, a seated girl a toast, and anyone else opens the mic flow only when
        // call_status is 0.
        if(AppUtil.checkUserLoginStatus(mContext, "blind_request_mic")) {
            return;
        }
        if (LiveConstants.isHost){//主持人发起的
            if(NoDoubleClickUtils.isDoubleClick(555))
                return;
            if(isBe) {
                LiveUtils.showOnLineCountDialog(activity.getSupportFragmentManager(), anchor_id, room_id, total_online_member, type);
            } else {
                LiveUtils.showRequestLoveDialog(activity.getSupportFragmentManager(),room_id,anchor_id);
            }
        } else {//用户发起的
            if (BaseLiveActivityK1.isUser){
                ((BaseLiveActivityK1)activity).showRenewsDialog();
                return;
            }
            if (BaseLiveActivityK1.isGirl) {
                ToastUtil.showShortToastCenter("相亲中");
                return;
            }
            if (MiChatApplication.call_status == 0) {
                ((BaseLiveActivityK1) activity).openLiveRoom(1);
            } else {
                ToastUtil.showShortToastCenter("通话中无法上麦");
            }
        }
    }

    //点击同意连麦
    public void holdOnPermission(){
        // An invited user publishes at once and the flag clears; otherwise request_mic_state 1
        // cancels the pending application and 0 applies.
        if (isBeAgreeMic){
            isBeAgreeMic = false;
            ((ZegoLiveActivityK1)activity).guestPublishStream();
        } else {
            if (request_mic_state == 1) {
                requestOnMic(2);
            } else {
                requestOnMic(1);
            }
        }
    }


    void sendClick() {
        // Stops when the login check returns true. Audience with is_say "2" cannot send. Non-empty
        // text goes out as danmaku, shown locally first, or as plain chat; the input clears and
        // the exit-condition counter grows by one. Empty text only toasts.
        try {
            if (AppUtil.checkUserLoginStatus(getContext(), "livequickmessage"))
                return;
            sendLayout.reset(true);
            if (!LiveConstants.isHost && LiveConstants.liveMemberJoin != null
                    && LiveConstants.liveMemberJoin.getIs_say() != null) {
                if (LiveConstants.liveMemberJoin.getIs_say().equals("2")) {
                    ToastUtil.showShortToastCenter("你已被禁言,禁言期间无法发送消息");
                    return;
                }
            }
            sendContent = edit_send_text.getText().toString();
            if (!StringUtil.isEmpty(sendContent)) {
                if (rl_emoticon.getVisibility() == View.VISIBLE) {
                    rl_emoticon.setVisibility(View.GONE);
                }
                if (isDan) {
                    String send_nick;
                    if (!TextUtils.isEmpty(UserSession.getNickname())) {
                        send_nick = UserSession.getNickname();
                    } else {
                        send_nick = UserSession.getUserName();
                    }
                    addRoomDanmaku(danDazzle, UserSession.getUserid(), send_nick, sendContent);
                    ZegoMessage.getInstance().sendDanMuMsg(danDazzle,guard_id,first_pay_medal, sendContent,fans_medal_name  , fans_medal_level, LiveConstants.LIVE_CMD_COMMOND);
                } else {
                    sendCommonMsg(sendContent, LiveConstants.LIVE_CMD_COMMOND);
                }
                edit_send_text.setText("");
                LiveConstants.audice_exit_room_condition = LiveConstants.audice_exit_room_condition + 1;
            } else {
                ToastUtil.showShortToastCenter("发送内容不能为空");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 退出房间
     */
    public void exitLiveRoom() {
        // Host: leaving asks for confirmation only while rl_user_bg and rl_girl_bg are both not
        // GONE; otherwise a blocking notice. Audience: blocked while a link is being prepared, or
        // while seated with the own seat's background GONE; otherwise the room is released at
        // once.
        try {
            ZegoLiveActivityK1 baseLiveActivity = (ZegoLiveActivityK1) activity;
            if (LiveConstants.isHost) {
                if (baseLiveActivity.rl_user_bg.getVisibility() != View.GONE && baseLiveActivity.rl_girl_bg.getVisibility() != View.GONE) {
                    String hit = "是否确认结束相亲";
                    hostExitRoomDialog(hit);
                } else {
                    String message = "正在进行相亲，暂时不能退出相亲房间";
                    exitTips(message);
                }
            } else {
                if (baseLiveActivity.isPrepareLink()
                        || ("1".equals(UserSession.getUserSex()) && BaseLiveActivityK1.isUser
                        && baseLiveActivity.rl_user_bg.getVisibility() == View.GONE)
                        || ("2".equals(UserSession.getUserSex()) && BaseLiveActivityK1.isGirl
                        && baseLiveActivity.rl_girl_bg.getVisibility() == View.GONE)) {
                    String message = "正在进行相亲，暂时不能退出相亲房间";
                    exitTips(message);
                } else {
                    releaseRes(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exitTips(String message) {
        // Single-button notice that only closes itself.
        new CustomSingleButtonDialog(getActivity(), R.style.BottomDialogEx
                , message, "", new CustomSingleButtonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).setSubTitleHide(true).setButtonText("我知道啦").setButtonColor("#ff7a21").show();
    }


    @Override
    public void onResume() {
        // Returning to the page collapses a visible keyboard layout.
        super.onResume();
        if (sendLayout != null && sendLayout.getVisibility() == View.VISIBLE) {
            sendLayout.reset(true);
        }
    }

    void autoSetViewSize() {
        // Chat list width is 70% of the screen; example: a 1080 px screen gives 756 px.
        int screenWidth = (int) (DimenUtil.getScreenWidth(mContext) * 0.7);
        ViewGroup.LayoutParams layoutParams = list_message.getLayoutParams();
        layoutParams.width = screenWidth;
        list_message.setLayoutParams(layoutParams);
    }

    //初始化礼物数据
    void initGift() {
        // Creates the holder once; loading a list later replaces it.
        if (giftsListInfo == null)
            giftsListInfo = new GiftsListsInfo();
    }

    private void loadGiftData() {
        // Uses the cached list when gift_data_ok is true and the cache is fresh; otherwise
        // requests the blind-mode list for this anchor. Failures only log and keep the old list.
        try {
            if (gift_data_ok && LiveUtils.isUserCache("query_blind_gift_time")) {
                String gift = LiveUtils.getRoomData(LiveUtils.LIVE_BLIND_GIFT_JSON);
                GiftsListsInfo tmpGiftsListInfo = GiftsListsInfo.PaseJsonData(gift);
                setRoomGiftData(tmpGiftsListInfo);
            } else {
                giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_LIVE_BLIND, anchor_id, new ReqCallback<GiftsListsInfo>() {
                    @Override
                    public void onSuccess(GiftsListsInfo result) {
                        setRoomGiftData(result);
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        KLog.i(TAG, "getGiftsListByMode onFail  error = " + errorCode + "  message = " + message);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRoomGiftData(GiftsListsInfo giftsListsInfo) {
        // Ignored for null or once the activity is gone. gift_data_ok returns to true; if a bag
        // refresh was asked for and the dialog exists, its bag tab updates. The request flag
        // clears either way.
        if (giftsListsInfo != null) {
            if (getActivity() == null || getActivity().isFinishing())
                return;
            giftsListInfo = giftsListsInfo;
            gift_data_ok = true;
            //更新背包礼物数据
            if (update_bag_data && givingGifDialog != null && giftsListInfo.allgifts != null) {
                givingGifDialog.updateBagData(giftsListInfo.allgifts.get("背包"));
            }
            update_bag_data = false;
        }
    }

    boolean isNewOnlineHost(String room_id){
        // True when no known host entry has this room id; an empty list gives true.
        boolean isNew = true;
        for (int i = 0; i < LiveConstants.allOnlineHostList.size(); i++) {
            if (LiveConstants.allOnlineHostList.get(i).room_id.equals(room_id)){
                isNew = false;
                break;
            }
        }
        return isNew;
    }


    /**
     * 获取主持人滑动接口
     */
    public void getHostListToSlide() {
        // Fetches the slideable room list. Entries without a room id or already known are skipped,
        // new ones are appended to allOnlineHostList, and the pager is notified only when
        // something was added.
        BlindDateHttpApi.getInstance().liveList("room", "room", 0, new ReqCallback<BlindDateListBean>() {
            @Override
            public void onSuccess(BlindDateListBean result) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                boolean isShow = false;
                if (result.getData() != null && result.getData().size() != 0) {
                    BlindDataBean blindDataBean;
                    for (int i = 0; i < result.getData().size(); i++) {
                        if (StringUtil.isEmpty(result.getData().get(i).getRoom_id()))
                            continue;
                        if (isNewOnlineHost(result.getData().get(i).getRoom_id())){
                            blindDataBean = result.getData().get(i);
                            LiveListInfo liveListInfo = new LiveListInfo();
                            String nick_name = blindDataBean.getNickname();
                            String room_id = blindDataBean.getRoom_id();
                            String anchor = blindDataBean.getUserid();
                            liveListInfo.nick_name = nick_name;
                            liveListInfo.room_id = room_id;
                            liveListInfo.header = blindDataBean.getHeadpho();
                            liveListInfo.anchor = anchor;
                            liveListInfo.usernum = blindDataBean.getUsernum();
                            liveListInfo.sex = blindDataBean.getSex();
                            liveListInfo.type = blindDataBean.getType();
                            LiveConstants.allOnlineHostList.add(LiveConstants.allOnlineHostList.size(),liveListInfo);
                            isShow = true;
                        }
                    }
                    if (isShow){
                        ((ZegoLiveActivityK1) getActivity()).notifyPagerAdapterDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                KLog.i(TAG, "getLiveListData onFail error = " + errorCode + "|mesage|" + message);
            }
        });
    }


    //礼物装饰
    void showGiftAnimal(ChatEntity.GiftdataBean giftdata, String user_nick, String user_header, String send_name, boolean isHost) {
        // A null gift shows nothing.
        if (giftdata == null)
            return;

        try {
            // First the banner row, then any full-screen effect; the banner names the recipient
            // before the gift name.
            GiftRootLayout giftRootLayout = ((BaseLiveActivityK1) activity).giftRoot;
            GiftBean giftBean = new GiftBean();
            giftBean.setGroup(giftdata.getCount());
            giftBean.setSortNum(1L);
            giftBean.setGiftImage(giftdata.getGifturl());
            giftBean.setGiftName("赠送" + send_name + "  " + giftdata.getName());
            giftBean.setUserName(user_nick);
            giftBean.setUserAvatar(user_header);
            giftRootLayout.loadGift(giftBean);
            if (giftRootLayout.getVisibility() == View.GONE)
                giftRootLayout.setVisibility(View.VISIBLE);

            giftdata.getDesc();
            String svg_url = giftdata.getSvg_url();
            String senderId = giftdata.getUserid();
            // An svga URL not starting with http is stored encrypted and decrypted first. The file
            // name after the last slash (a URL ending in /rose.svga gives rose.svga) is looked up
            // in the mounts folder: present plays at once, absent is queued as type "2". Without
            // svga, an anim type other than "0" plays the gift image.
            if (!TextUtils.isEmpty(svg_url)) {
                if (!svg_url.startsWith("http")) {
                    svg_url = AesUtils2.decrypt(svg_url, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
                }
                String svga_name = svg_url.substring(svg_url.lastIndexOf("/") + 1);
                String path = FileUtil.LIVE_MOUNTS_PATH + svga_name;
                if (FileUtil.isFileExists(path)) {
                    mSvgUtil.startAnimator(senderId, svg_url);
                } else {
                    if (!TextUtils.isEmpty(svg_url)) {
                        toMountsService(senderId, svg_url, "2", null);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(giftdata.getAnimaltype()) && !"0".equals(giftdata.getAnimaltype())) {
                    mSvgUtil.startGiftAnimator(senderId, giftdata.getGifturl());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showSoftEdit() {
        // Focuses the input, asks the input method to show, and makes the keyboard layout visible.
        edit_send_text.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit_send_text, 0);
        sendLayout.setVisibility(View.VISIBLE);
    }


	private void sendChatMessage() {
			// Send button path, identical to the IME send action.
			sendClick();
	}



	/** 分享 */
	void shareDialog() {
		try {
			// shareInfo is filled from the join or create reply; a successful share is broadcast
			// as a share command, otherwise a toast says no share data exists.
			if (shareInfo != null) {
				ShareBottomDialog dialog = new ShareBottomDialog(getContext(),
						shareInfo, new LiveShareCallback() {

							@Override
							public void onSuccess() {
								RoomFragmentK1.this.sendCommonMsg("分享了相亲房间",
										LiveConstants.LIVE_CMD_SHARE);
							}

						});
				dialog.setSharescene(StatisticsUtil.getInstance().getScene());
				dialog.show(getFragmentManager());
			} else {
				ToastUtil.showShortToastCenter("未获取到分享数据");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 主播离开房间提示框 */
	void hostExitRoomDialog(String message) {
		// Confirming sets isAnchorExit and releases with leave true, which for a started host
		// opens the end page.
		new CustomDialogSytle1(getActivity(), R.style.CustomDialog, message, new CustomDialogSytle1.OnCloseListener() {

			@Override
			public void onClick(Dialog dialog, boolean confirm) {

				if (confirm) {
					dialog.dismiss();
					isAnchorExit = true;
					releaseRes(isAnchorExit);
				} else {
					dialog.dismiss();
				}
			}
		}).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ff2c55").show();
	}

	/** 管理列表对话框 */
	private void hostManagerDialog(final String userId, final String nickName, final String is_housekeeper) {
		// Management menu for one user: history opens the manager page, mute and kick go through
		// reason selection, admin toggles through operationAdmin using the user's current state.
		LiveManagerDialog dialog = new LiveManagerDialog(getActivity(), R.style.CustomNewDialog,is_housekeeper,LiveConstants.isHost,true);
		dialog.setOnClickItemListener(new LiveManagerDialog.OnClickItemListener() {
			@Override
			public void onManagerHistory() {
				LiveIntentManager.navToHostManagerActivity(getActivity(),anchor_id,room_id,true);
			}

			@Override
			public void onForbidden() {
				removedDialog(1, userId, nickName);
			}

			@Override
			public void onKick() {
				removedDialog(2, userId, nickName);
			}

			@Override
			public void onOperateAdmin() {
				operationAdmin(userId, nickName, is_housekeeper);

			}

			@Override
			public void onCancel() {

			}
		});
		dialog.show();
	}

	/** 移除房间提示框 */
	void removeTipsDialog(int type, String userId, String nickName, String reason) {

		// type 1 mutes and 2 kicks; the confirm button sends the matching remove command carrying
		// the reason.
		String tip = "";
		if (type == 1)// 禁言
		{
			tip = "禁言?";
		} else if (type == 2)// 踢出
		{
			tip = "移除房间?";
		}
		;

		String message;
		if (!StringUtil.isEmpty(nickName))
			message = "确认因“" + reason + "”将“" + nickName + "”" + tip;
		else
			message = "确认因“" + reason + "”将“" + nickName + "”" + tip;

		final int type_temp = type;
		final String userId_temp = userId;
		final String sender_name_temp = nickName;
		final String reason_temp = reason;

		new CustomDialogSytle2(getActivity(), R.style.CustomDialog, message, new CustomDialogSytle2.OnCloseListener() {

			@Override
			public void onClick(Dialog dialog, boolean confirm) {

				if (confirm) {
					dialog.dismiss();
					if (type_temp == 1)// 禁言
					{
						ZegoMessage.getInstance().sendCustomRemoveMsg(LiveConstants.LIVE_CMD_FORCE_OTHER_NO_SEEAKING, anchor_id, room_id, userId_temp, sender_name_temp, type_temp, reason_temp);
					} else if (type_temp == 2)// 踢出
					{
						ZegoMessage.getInstance().sendCustomRemoveMsg(LiveConstants.LIVE_CMD_FORCE_OTHER_OFFLINE, anchor_id, room_id, userId_temp, sender_name_temp, type_temp, reason_temp);
					}
				} else {
					dialog.dismiss();
				}

			}
		}).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").show();
	}

	/** 移除对话框 */
	void removedDialog(int type, String userId, String nickName) {
		// The sheet reports 1-based positions, hence which - 1; example: tapping the first entry
		// gives which 1 and items[0].
		String[] items = { "扰乱秩序", "谩骂主播", "发广告", "其它原因"};
		ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {

			@Override
			public void onClick(int which) {
				removeTipsDialog(type, userId, nickName, items[which - 1]);
				KLog.i(TAG, "removedDialog nickName=" + nickName);
			}
		};

		new ActionSheetDialog(getActivity()).builder().setCancelable(false).setCanceledOnTouchOutside(true)
				.addSheetItem(items[0], ActionSheetDialog.SheetItemColor.Blue, listener)
				.addSheetItem(items[1], ActionSheetDialog.SheetItemColor.Blue, listener)
				.addSheetItem(items[2], ActionSheetDialog.SheetItemColor.Blue, listener)
				.addSheetItem(items[3], ActionSheetDialog.SheetItemColor.Blue, listener).show();
	}

	void tipsDialog(Context con, String title, String message, final boolean pause_box_time) {
		try {

			// A null context falls back to the application context. Closing the dialog always
			// releases the room with the given flag.
			if (con == null)
				con = MiChatApplication.getContext();

			new CustomOnlyButtonDialog(con, R.style.CustomOnlyButtonDialog, message, new CustomOnlyButtonDialog.OnCloseListener() {
				@Override
				public void onClick(Dialog dialog) {
					if (dialog != null) {
						dialog.dismiss();
					}
					releaseRes(pause_box_time);

				}
			}).setTitle(title).seIsLive(true).setSubTitle(message).show();
		} catch (Exception e) {
			WriteLogFileUtil.writeMessageLogToSD(TAG,
					"tipsDialog error = " + e.toString());
		}

	}

	void disableSpeakDialog(Context con, String title, String message) {

		// Notice for speaking bans; closing only dismisses it.
		new CustomOnlyButtonDialog(con, R.style.CustomOnlyButtonDialog, message, new CustomOnlyButtonDialog.OnCloseListener() {
			@Override
			public void onClick(Dialog dialog) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}

		}).setTitle(title).setSubTitle(message).show();

	}

	void followFriend(final String userid, final boolean isHost) {
		// Null ids are ignored. On success with the host flag, a follow notice is broadcast and
		// the anchor marked as followed. Failures: -1 toasts a network text, -9 stays silent,
		// others toast the message.
		if (userid == null) {
			return;
		}
		try {
			FriendshipService friendShipService = new FriendshipService();
			friendShipService.followUser(StatisticsUtil.getInstance().getScene(), userid, new ReqCallback<String>() {

				@Override
				public void onSuccess(String message) {
					ToastUtil.showShortToastCenter("关注成功");
					if (isHost) {
						RoomFragmentK1.this.sendCommonMsg("关注了主播", LiveConstants.LIVE_CMD_FOLLOW);
						if (LiveConstants.liveListInfo != null) {
							LiveConstants.liveListInfo.isfollow = "1";
						}
						is_attention = true;
					}

				}

				@Override
				public void onFail(int errCode, String message) {
					if (errCode == -1) {
						ToastUtil.showShortToastCenter("网络连接失败");
					} else if (errCode != -9) {
						ToastUtil.showShortToastCenter(message);
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	void resetOldData() {

		try {

			// The host keeps its state. The audience clears the keyword filter, counters, chat,
			// online lists and shown count before the next room loads.
			if (LiveConstants.isHost) {
				return;
			}

			getOnlineTopMemberCount = -1;

			// 初始化敏感词
			MsgKeywordIntercept.getInstance().clean();

			LiveConstants.audice_exit_room_condition = 0;
			if (chatMsgListAdapter != null) {
				chatMsgListAdapter.clear();
				chatMsgListAdapter.notifyDataSetChanged();
			}

			if (chatMessages != null && chatMessages.size() > 0)
				chatMessages.clear();

			if (liveOnlineMemberTopAdapter != null) {
				liveOnlineMemberTopAdapter.clear();
			}

			if (liveOnlineMemberEntities != null) {
				liveOnlineMemberEntities.clear();
			}
			txt_online_user_num.setText("");
		} catch (Exception e) {
			e.printStackTrace();
			KLog.i(TAG, "resetOldData Exception = " + e.toString());
		}

	}

	/** 释放资源 */
	public void releaseRes(boolean isLeave) {

		// Leaves the room. The try part runs for both flags; toDestroyView, the end page and
		// finish only run when isLeave. The finally block always runs: it clears isHost, stops the
		// box timer, sets adapters and lists to null and refreshes the pager, so later list
		// updates must check for null.
		KLog.i(TAG, "releaseRes");
		try {
			if (LiveConstants.allOnlineHostList != null) {
				LiveConstants.allOnlineHostList.clear();
			}

			BaseLiveActivityK1.isUser = false;
			BaseLiveActivityK1.isGirl = false;
			audience_is_housekeeper=false;
			LiveConstants.LIVE_ROOM_ID = -1;
			LiveConstants.ANCHOR_ROOM_ID = "";
			// reportExitRoom reads liveListInfo, which toDestroyView later sets to null, so it
			// must run first.
			reportExitRoom();
			stopBackGroundTimer();
			stopTimer();

			LiveUtils.stopLiveHeartService();

			MsgKeywordIntercept.getInstance().clean();
			LiveAuditModeUtils.getInstance().releaseAudit();

			((ZegoLiveActivityK1) getActivity()).exitZegoExit();

			if (isLeave) {
				toDestroyView();
				// Only a host that actually started goes to the end page; exitRoomReason is reset
				// there.
				if (LiveConstants.isHost && ((ZegoLiveActivityK1) getActivity()).isStartLive) {
					LiveIntentManager.navToBlindEndActivity(getActivity(),anchor_sex,getAnchorName(),anchor_head, room_id,LiveConstants.isHost);
					exitRoomReason="";
				}

				getActivity().finish();
			}

		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			WriteLogFileUtil.writeFileToSD(TAG, "releaseRes exception = " + e.toString());
		} finally {
			// Runs after either catch too, so isHost is false even when leaving failed.
			LiveConstants.isHost = false;
			stopOnLineTimer();
			if (chatMsgListAdapter != null) {
				chatMsgListAdapter.clear();
				chatMsgListAdapter.notifyDataSetChanged();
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

			LiveConstants.audice_exit_room_condition = 0;

			if (((BaseSubLiveActivityK1) activity) != null) {
				if (((BaseSubLiveActivityK1) activity).mPagerAdapter != null)
					((BaseSubLiveActivityK1) activity).mPagerAdapter.notifyDataSetChanged();
			}
		}

	}

	public void startTimer() {
		// Restarts polling; the old timer is stopped first so only one runs. The first tick comes
		// after 5000 ms for the host and 1000 ms for the audience, then every 10000 ms. The Timer
		// thread only posts code 1; the work runs on the main thread.
		stopTimer();

		int delay = 5000;

		if (!LiveConstants.isHost) {
			delay = 1 * 1000;
		}

		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				mHandler.sendEmptyMessage(1);
			}
		}, delay, get_online_top_member_timer_intervel);
	}

	public void startOnLineTimer() {
		// One-second ticks starting now, skipped while isPauseBoxTime is true.
		stopOnLineTimer();
		onLineTimer = new Timer();
		onLineTimer.schedule(new TimerTask() {
			public void run() {
				if (isPauseBoxTime) {
					return;
				}
				mHandler.sendEmptyMessage(ONLINE_COUNT_DOWN);
			}
		}, 0, 1 * 1000);
	}

	public void stopOnLineTimer() {
		// cancel and purge drop queued runs; setting null lets startOnLineTimer build a new one.
		// With no timer nothing happens.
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
		// Same stop pattern for the polling timer.
		try {
			if (timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startBackGroundTimer() {
		// First run after 100 ms, then every 5 s, each taking 5 from the remaining seconds.
		// Example: time_limit 12 gives 7, then 2, then -3 at about 10.1 s, which posts code 0;
		// later runs keep posting it until the timer stops.
		stopBackGroundTimer();
		backgroundTimer = new Timer();
		backgroundTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				background_remain_time -= 5;
				if (background_remain_time <= 0) {
					mHandler.sendEmptyMessage(0);
				}
			}
		}, 100, 5 * 1000);
	}

	public void stopBackGroundTimer() {
		// The remaining seconds reload from time_limit only when a timer existed.
		try {
			if (backgroundTimer != null) {
				backgroundTimer.cancel();
				backgroundTimer = null;
				background_remain_time = time_limit;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(RefreshUnReadLivePrivateMsgEvent refreshUnReadLivePrivateMsgEvent) {
		// On API 18 and up a detached or hidden fragment ignores it. Only chat-message counts
		// update the badge, shown as is without the 99+ cap of setLetterRed.
		if (Build.VERSION.SDK_INT >= 18) {
			if (isDetached() || isHidden())
				return;
		}
		if (refreshUnReadLivePrivateMsgEvent != null && refreshUnReadLivePrivateMsgEvent.getUnReadType() == RefreshUnReadLivePrivateMsgEvent.UnReadType.CHAT_MSG) {
			if (refreshUnReadLivePrivateMsgEvent.getUnReadCount() == 0) {
				bottom_menu.setRedCount("" + 0);
			} else {
				bottom_menu.setRedCount("" + refreshUnReadLivePrivateMsgEvent.getUnReadCount());
			}
		}
	}

    //资料设置完成后：审核模式下退出房间，否则处理待上麦
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UserLoginEvent.SetInfoFinishEvent setInfoFinishEvent){
        // In audit mode the room is left for the recommend page. Otherwise a pending on-mic step
        // resumes once: users of sex "1" without auto-renew confirm the price first, and
        // cancelling in a private room leaves; others go straight to beAgreeMic.
        try {
            if (LiveAuditModeUtils.getInstance().isAuditMode(true)) {
                EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivityK1) getActivity()).mRoomID));
                queryRecommendAnchor();
            } else if (onMicButNoPhone) {
                onMicButNoPhone = false;
                //不是自动续费状态 && 女性用户
                if (!UserSession.isAutoRenewMic() && "1".equals(UserSession.getUserSex())) {
                    LiveUtils.showRequestOnMicDialog(true, on_mic_price, on_mic_link_time, activity.getSupportFragmentManager(), new RequestOnMicDialog.OnClickListener() {
                        @Override
                        public void onSure() {
                            beAgreeMic();
                        }

                        @Override
                        public void onCancel() {
                            if (LiveConstants.liveListInfo != null && !TextUtils.isEmpty(LiveConstants.liveListInfo.type) && "2".equals(LiveConstants.liveListInfo.type)) {
                                ToastUtil.showShortToastCenter("专属房间无法围观");
                                releaseRes(true);
                            }
                        }
                    });
                } else {
                    beAgreeMic();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //贡献值达到上限时弹出送礼对话框
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveDevoteValueLimitedEvent liveDevoteValueLimitedEvent) {
        // Reaching the contribution limit opens the gift dialog with the current giftWho.
        if (liveDevoteValueLimitedEvent != null){
            try {
                showGifDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveAcceptCallEvent liveAcceptCallEvent){
        // Accepting a call leaves the room.
        if (liveAcceptCallEvent != null) {
            try {
                releaseRes(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 退到后台且是主播或女嘉宾，开启倒计时，返回前台倒计时结束
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTakeTwoBackgroundEvent liveTakeTwoBackgroundEvent) {
        if (liveTakeTwoBackgroundEvent != null) {
            // background true stops the countdown; false starts it from the full time_limit for
            // the host or a seated girl, when time_limit is not 0.
            try {
                if (liveTakeTwoBackgroundEvent.background) {
                    KLog.e("????","返回前台");
                    stopBackGroundTimer();
                } else {
                    KLog.e("????","退到后台");
                    if (time_limit != 0 && (LiveConstants.isHost || BaseLiveActivityK1.isGirl)) {//time_limit不为0，主播或女嘉宾
                        background_remain_time = time_limit;
                        startBackGroundTimer();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 切换模式需要退出时，退出直播间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveModeSwitchEvent event) {
        // Only events with exit set leave, through the same checks as the exit button.
        try {
            KLog.i(TAG, "onEventBus LiveModeSwitchEvent");
            if (event == null)
                return;

            if (event.exit) {//退出
                exitLiveRoom();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //被强制下线
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveForceOfflineEvent event) {
        try {
            // Parses reason, userId and roomId from the JSON; events for another user or room are
            // ignored, and a non-empty reason replaces the default. Two seconds after the toast
            // the force-close command is sent with the reason.
            KLog.i(TAG, "onEventBus LiveForceOfflineEvent = " + event.json);
            String reason = "系统检测到你有违规行为";
            String userId = "";
            String roomId = "";

            if (event == null || event.json == null) {
                return;
            } else {
                JSONObject js = new JSONObject(event.json);
                if (js.has("reason") && !TextUtils.isEmpty(js.getString("reason"))) {
                    reason = js.getString("reason");
                }
                if (js.has("userId")) {
                    userId = js.getString("userId");
                }
                if (js.has("roomId")) {
                    roomId = js.getString("roomId");
                }
                KLog.i(TAG, "LiveForceOfflineEvent userId = " + userId + "|roomId|" + roomId + "mRoomID|" + ((ZegoLiveActivityK1) getActivity()).mRoomID);
                if (!UserSession.getUserid().equals(userId) || !roomId.equals(((ZegoLiveActivityK1) getActivity()).mRoomID)) {
                    return;
                }
            }

            exitRoomReason = reason;
            if (!TextUtils.isEmpty(exitRoomReason)) {
                ToastUtil.showShortToastCenter(exitRoomReason);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ZegoMessage.getInstance().forceCloseLive(LiveConstants.LIVE_CMD_FORCE_CLOSE_MSG, "1", exitRoomReason);
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //主播确认关闭时释放资源
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CloseHostEvent closeHostEvent) {
        // Only "1" together with the host role releases the room.
        if (closeHostEvent == null)
            return;
        try {
            if ("1".equals(closeHostEvent.getIsSure())) {
                if(LiveConstants.isHost){
                    releaseRes(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toFinish(String status) {
        // Recommend query: a successful reply releases and leaves; a failure only finishes the
        // activity. Replies after the activity is gone are ignored.
        LiveForAllHttpApi.getInstance().queryRecommendAnchor(new LiveListReqParam(), new ReqCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam entity) {
                if (getActivity() == null || getActivity().isFinishing()
                        || entity == null) {
                    return;
                }
                List<LiveListInfo> dataList = entity.alldataList;
                if (dataList != null) {
                    dataList.size();
                }
                releaseRes(true);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing()
                ) {
                    return;
                }
                getActivity().finish();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveUnSpeak liveNoSpeakAndRemoveInfo) {
        // Sends the lift-ban command, type 3 with no reason, for the user in the event.
        KLog.i(TAG, "onEventBus LiveNoSpeakAndRemoveInfo");
        if (liveNoSpeakAndRemoveInfo == null) {
            return;
        }
        try {
            ZegoMessage.getInstance().sendCustomRemoveMsg(LiveConstants.LIVE_CMD_NO_FORCE_OTHER_NO_SEEAKING, anchor_id, room_id, liveNoSpeakAndRemoveInfo.liveNoSpeakAndRemoveInfo.userid, liveNoSpeakAndRemoveInfo.liveNoSpeakAndRemoveInfo.nickname, 3, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //发送礼物消息，更新余额并播放礼物动画
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveSendGiftEvent liveSendGiftEvent) {
        // Counts toward the exit condition even for a null event. The luck prompt shows at most
        // once per await window, only for the 100zhongjiang mark with tips on and the stored
        // preference enabled.
        KLog.i(TAG, "onEventBus LiveSendGiftEvent");
        LiveConstants.audice_exit_room_condition++;
        if (liveSendGiftEvent == null) {
            return;
        }
        try {
            if(!LiveUtils.isAwait()) {
                LiveUtils.ascAwait();
                boolean is_show_luck = new SPUtil(SPUtil.SPNAME_COMMON).getBoolean("is_show_luck", true);
                if(getActivity()!=null&&liveSendGiftEvent.is_show_tips&&"100zhongjiang".equals(liveSendGiftEvent.mark)&&is_show_luck){
                    LiveUtils.goLuckDialog(getActivity().getSupportFragmentManager(), liveSendGiftEvent.count + "", "1", new GoLuckDialog.OnClickListener() {
                        @Override
                        public void onSure() {
                            showLuckTurntable();
                        }
                    });
                }
            }

            // Builds the outgoing gift payload from the event; the price is set only when
            // positive.
            ChatEntity.GiftdataBean liveGiftBean = new ChatEntity.GiftdataBean();

            liveGiftBean.setAnimaltype(liveSendGiftEvent.anim_type);
            liveGiftBean.setCount(liveSendGiftEvent.count);
            liveGiftBean.setGiftid(liveSendGiftEvent.giftid);
            liveGiftBean.setGifturl(liveSendGiftEvent.gifturl);
            liveGiftBean.setUserid(liveSendGiftEvent.userId);
            liveGiftBean.setName(liveSendGiftEvent.name);
            liveGiftBean.setDesc(liveSendGiftEvent.desc);
            liveGiftBean.setSvg_url(liveSendGiftEvent.svg_url);
            liveGiftBean.setNeedDoubleHintCount(liveSendGiftEvent.needDoubleCount);
            liveGiftBean.setCurrentDoubleCount(liveSendGiftEvent.currentDoubleCount);
            if (liveSendGiftEvent.sendGiftBean != null && liveSendGiftEvent.sendGiftBean.gift_price > 0) {
                liveGiftBean.setGift_price(liveSendGiftEvent.sendGiftBean.gift_price);
            }
            // Recipient label by giftWho: the identity word for the matchmaker, fixed words for
            // the two guests, or the chosen name for OTHER.
            String toGiftName = "";
            if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.HONG_NIANG) {
                //红娘送给单个人的
                toGiftName = LiveUtils.getIdentity(anchor_sex);
            } else if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.YONG_HU) {
                toGiftName = "男嘉宾";
            } else if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.JIA_BIN) {
                toGiftName = "女嘉宾";
            } else if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.OTHER) {
                toGiftName = this.toGiftName;
            }
            CGGLog.cggLog(" liveGiftBean " + liveGiftBean.getName());

            // Non-luck gifts: hint -1 so receivers only animate, and the count joins the pending
            // combo; example: sends of 1, 1 and 5 leave doubleHitCount at 7 for doubleHitGift.
            // Luck gifts use real nicknames with hint 0 and are not combined.
            if (!liveSendGiftEvent.is_luck_mode) {
                liveGiftBean.setDoubleHintCount(-1);
                currentGiftData = liveGiftBean;
                doubleHitCount = doubleHitCount + liveSendGiftEvent.count;
                ZegoMessage.getInstance().sendCustomGiftMsg(anchor_id, toGiftName, liveGiftBean, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, -1);

            } else {
                if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.HONG_NIANG) {
                    //红娘送给单个人的
                    if (!TextUtils.isEmpty(anchor_name)) {
                        toGiftName = anchor_name;
                    } else {
                        toGiftName = LiveUtils.getIdentity(anchor_sex);
                    }
                } else if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.YONG_HU) {
                    if (!TextUtils.isEmpty(((BaseLiveActivityK1) activity).getManNickName())) {
                        toGiftName = ((BaseLiveActivityK1) activity).getManNickName();
                    } else {
                        toGiftName = "男嘉宾";
                    }
                } else if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.JIA_BIN) {
                    if (!TextUtils.isEmpty((((BaseLiveActivityK1) activity).getGirlNickName()))) {
                        toGiftName = ((BaseLiveActivityK1) activity).getGirlNickName();
                    } else {
                        toGiftName = "女嘉宾";
                    }
                } else if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.OTHER) {
                    toGiftName = this.toGiftName;
                }
                liveGiftBean.setDoubleHintCount(0);
                ZegoMessage.getInstance().sendCustomGiftMsg(anchor_id, toGiftName, liveGiftBean, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, 0);
            }
            //更新余额显示
            String money = liveSendGiftEvent.sendGiftBean.money;
            // The reply balance updates the gift list, the stored balance and the open dialog. The
            // animation plays locally because receivers drop their own echoes.
            giftsListInfo.money = money;
            mBalance = money;
            if (givingGifDialog != null) {
                givingGifDialog.setMoneyData(money);
            }
            String nickname = UserSession.getNickname();
            String realName = StringUtil.isEmpty(nickname) ? UserSession.getUserName() : nickname;
            showGiftAnimal(liveGiftBean, realName, UserSession.getSelfHeadpho(), toGiftName, true);


            // When the dialog was closed quickly, the combo is flushed now.
            if (isFastClose) {
                isFastClose = false;
                doubleHitGift();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * host_exception_offline 主播断网处理，
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(HostExceptionOfflineEvent hostExceptionOfflineEvent) {
        KLog.i(TAG, "onEventBus hostExceptionOfflineEvent");
        WriteLogFileUtil.writeMessageLogToSD("相亲接口", "hostExceptionOfflineEvent");
        if (hostExceptionOfflineEvent == null) {
            return;
        }
        try {
            // The room id comes from the nested ext_data JSON; without it the event is ignored. A
            // host in that room gets a dialog that releases on close. Audience leave only when the
            // sender is their anchor and the room matches.
            JSONObject receiveJson = new JSONObject(hostExceptionOfflineEvent.json);

            String sendUserId = "";
            if (receiveJson.has("userid")) {
                sendUserId = receiveJson.getString("userid");
            }
            if (!receiveJson.has("ext_data")) {
                return;
            }
            String extData = receiveJson.getString("ext_data");
            JSONObject json = new JSONObject(extData);
            String room_id = "";
            if (json.has("room_id")) {
                room_id = json.getString("room_id");
            }
            //如果是主播，提示点击确认之后，直接销毁
            if (LiveConstants.isHost) {
                if (room_id.equals(((ZegoLiveActivityK1) getActivity()).mRoomID)) {
                    //与相亲房间失联，请重新开始相亲
                    tipsDialog(getActivity(), "提示", "你已与相亲房间失联，请重新开始相亲", true);
                }
            } else {
                if (!LiveConstants.liveListInfo.anchor.equals(sendUserId) || !LiveConstants.liveListInfo.room_id.equals(room_id)) {
                    //不是该房间
                } else {
                    EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivityK1) getActivity()).mRoomID));
                    queryRecommendAnchor();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeMessageLogToSD("相亲接口", "hostExceptionOfflineEvent报错：" + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LuckWheelResultEvent luckWheelResultEvent) {
        try {
            // Handled below API 18, or when the fragment is attached.
            if(Build.VERSION.SDK_INT < 18 ||!isDetached()) {
                if (luckWheelResultEvent == null){
                    return;
                }
                sendMsgToService(luckWheelResultEvent.entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //抽奖回调解析
    private void sendMsgToService(LuckWheelLotteryEntity entity) {
        // Empty or undecryptable data stops here. Otherwise gifts refresh, and rewards are joined
        // as name x count with a comma between entries and none after the last; example: A x2 and
        // B x1 give A x2，B x1. The text is posted as a luck_gift event, which sends it to the
        // room.
        if (entity == null)
            return;
        String original = entity.getData();
        if (TextUtils.isEmpty(original)) {
            KLog.e("抽奖接口返回数据为空");
            return;
        }
        //解密
        String data = AesUtils2.decrypt(original, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        if (TextUtils.isEmpty(data)) {
            KLog.e("抽奖接口返回数据解密失败");
            return;
        }
        EventBus.getDefault().post(new UpdateGiftEvent(1));
        LuckWheelLotteryEntity.DataEntity luckResult = new Gson().fromJson(data, LuckWheelLotteryEntity.DataEntity.class);
        if (luckResult != null && luckResult.reword_list != null && luckResult.reword_list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < luckResult.reword_list.size(); i++) {
                try {
                    LuckWheelLotteryEntity.DataRewordListEntity dataRewordListEntity = luckResult.reword_list.get(i);
                    sb.append(dataRewordListEntity.name).append(" x").append(dataRewordListEntity.num);
                    if (i != luckResult.reword_list.size() - 1) {//最后一个不增加
                        sb.append("，");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String content = "通过幸运转盘获得了" + sb.toString();
            DoSomethingEven doSomethingEven = new DoSomethingEven("luck_gift");
            doSomethingEven.setLuck_gift_content(content);
            EventBus.getDefault().post(doSomethingEven);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UpdateGiftEvent event) {

        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }
            if (event == null) {
                return;
            }
            // Index 1 forces a gift reload and clears the saved message-mode gift list.
            if (event.index == 1) {
                gift_data_ok = false;
                loadGiftData();

                new SPUtil(UserConstants.SP_SETTING).put(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_MESSAGE,"");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(WarnMsgEvent event) {

        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }
            if (event == null) {
                return;
            }
            WarnMsgBean warnMsg = event.getWarnMsg();
            // Host only. When show_user is "1" the user texts are relayed to the room as a warning
            // command; the host always sees the host texts.
            if (LiveConstants.isHost) {

                if ("1".equals(warnMsg.getText().getShow_user())) {
                    ChatEntity.WarningMsgBean warningMsgBean = new ChatEntity.WarningMsgBean();
                    warningMsgBean.setUsertitle(warnMsg.getText().getUsertitle());
                    warningMsgBean.setUsertitlecolor(warnMsg.getText().getUsertitlecolor());
                    warningMsgBean.setUserdescribe(warnMsg.getText().getUserdescribe());
                    warningMsgBean.setUserdescribecolor(warnMsg.getText().getUserdescribecolor());
                    warningMsgBean.setUserbutton(warnMsg.getText().getUserbutton());
                    warningMsgBean.setUserbuttoncolor(warnMsg.getText().getUserbuttoncolor());
                    warningMsgBean.setUserbuttonbackgroundcolor(warnMsg.getText().getUserbuttonbackgroundcolor());
                    ZegoMessage.getInstance().showWarnindDialog(LiveConstants.LIVE_CMD_WARNING_DIALOG_MSG, warningMsgBean);
                }

                new SystemTipDialog(getActivity(), R.style.CustomDialog, new SystemTipDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.cancel();
                    }
                }).setTitleText(warnMsg.getText().getTitle()).setTitleTextColor(warnMsg.getText().getTitlecolor())
                        .setDescribeText(warnMsg.getText().getDescribe()).setDescribeTextColor(warnMsg.getText().getDescribecolor())
                        .setCancelText(warnMsg.getText().getButton()).setCancelTitleColor(warnMsg.getText().getButtoncolor())
                        .setCancelBackgroundTitleColor(warnMsg.getText().getButtonbackgroundcolor()).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BullectChatEvent ChatEvent) {

        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
                return;
            }
            // After the guards nothing further is done with the event.
            if (ChatEvent == null)
                return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void getOnlineTopMemberList() {

        try {
            String anchorid;
            String room_id;
            // The host reads its own id and current room id; the audience reads liveListInfo,
            // which must be set.
            if (LiveConstants.isHost) {
                anchorid = UserSession.getUserid();
                room_id = ((ZegoLiveActivityK1) getActivity()).mRoomID;
            } else {
                anchorid = LiveConstants.liveListInfo.anchor;
                room_id = LiveConstants.liveListInfo.room_id;
            }


            WriteLogFileUtil.writeFileToSD(TAG, "send getOnlineTopMemberList req");
            BlindDateHttpApi.getInstance().newMemberList(0, room_id, "2", anchorid, new ReqCallback<BlindMemberListBean>() {
                @Override
                public void onSuccess(BlindMemberListBean data) {
                    if (data == null)
                        return;
                    if (getActivity() == null || getActivity().isFinishing())
                        return;

                    ZegoLiveActivityK1 zegoLiveActivity = (ZegoLiveActivityK1) getActivity();
                    // Replies for a room the user has since left are dropped.
                    if (!zegoLiveActivity.mRoomID.equals(room_id))
                        return;
                    BaseLiveActivityK1 baseLiveAcitvity = (BaseLiveActivityK1) activity;
                    // Seat, rank and friend data always update; the female seat data is also kept
                    // for the make-love popup.
                    int anchor_watch_friend_and_apply = data.getAnchor_friend();
                    int male_guests_watch_friend_and_apply = data.getMale_guests_friend();
                    int female_guests_watch_friend_and_apply = data.getFemale_guests_friend();
                    BlindMemberListBean.BlindDateBean manDateBean = data.getMan();
                    girlDateBean = data.getWoman();
                    baseLiveAcitvity.initMicInfo(manDateBean, girlDateBean, anchor_watch_friend_and_apply, male_guests_watch_friend_and_apply, female_guests_watch_friend_and_apply);
                    baseLiveAcitvity.initLoveRank(data.getAnchor_ranklist(), data.getMan_ranklist(), data.getWoman_ranklist());

                    // Away flags from the join reply are shown once, then blanked.
                    if ("1".equals(woman_in_back)) {
                        woman_in_back = "";
                        ZegoMessage.getInstance().addAuchorPauseToMyself("嘉宾暂时离开，马上回来", girlDateBean.getNickname(), girlDateBean.getNickname(), girlDateBean.getUserid(), "", LiveConstants.LIVE_CMD_COMMOND);
                        baseLiveAcitvity.showInBack(BaseLiveActivityK1.JIA_BIN);
                    }
                    if ("1".equals(man_in_back)) {
                        man_in_back = "";
                        ZegoMessage.getInstance().addAuchorPauseToMyself("嘉宾暂时离开，马上回来", manDateBean.getNickname(), manDateBean.getNickname(), manDateBean.getUserid(), "", LiveConstants.LIVE_CMD_COMMOND);
                        baseLiveAcitvity.showInBack(BaseLiveActivityK1.YONG_HU);
                    }
                    // The online count shows only for the host and system users: 0 shows 0;
                    // example: 150 shows 99+, 42 shows 42.
                    if (LiveConstants.isHost || UserSession.isSystemUser()) {
                        total_online_member = data.getTotal_online_member();
                        liveOnlineMemberTopAdapter.clear();
                        if (data.getTotal_online_member() == 0) {
                            txt_online_user_num.setText("0");
                        } else {
                            liveOnlineMemberTopAdapter.addAll(data.getData());
                            txt_online_user_num.setVisibility(View.VISIBLE);
                            if (total_online_member > 99) {
                                txt_online_user_num.setText("99+");
                            } else {
                                txt_online_user_num.setText(total_online_member + "");
                            }
                        }

                    }
                    // The host's button shows a waiting text when there are no applications,
                    // otherwise their count.
                    if (LiveConstants.isHost) {
                        int apply_num = data.getApply_num();
                        if (apply_num <= 0) {
                            tv_on_mic_type.setText("等待申请");
                        } else {
                            tv_on_mic_type.setText(apply_num + "人申请");
                        }
                    }
                }

                @Override
                public void onFail(int error, String message) {

                    KLog.i(TAG, "getOnlineTopMemberList onFail error = " + error + "|mesage|" + message);
                    // -9 goes to the recommend page. -886 ends the room by role: the host leaves;
                    // a seated guest with a stream stops it through the service and leaves; users
                    // on no seat release, post an exit event and go to the recommend page.
                    if (error == -9) {
                        queryRecommendAnchor();
                    } else if (error == -886) {
                        if (LiveConstants.isHost) {
                            LiveVideoListFragment.showDialogTips = "你的相亲房间涉嫌违规，已被下线";
                            releaseRes(true);
                        } else if (BaseLiveActivityK1.isUser) {//用户下线
                            BaseLiveActivityK1 baseLiveActivity = (BaseLiveActivityK1) activity;
                            if (baseLiveActivity.view_user != null && !TextUtils.isEmpty(baseLiveActivity.view_user.getStreamID())) {

                                KLog.e("???", "红娘违规，上麦男嘉宾通过接口停止推流：" + baseLiveActivity.view_user.getStreamID());
                                WriteLogFileUtil.writeMessageLogToSD("相亲接口", "红娘违规，上麦男嘉宾通过接口停止推流：" + baseLiveActivity.view_user.getStreamID());
                                baseLiveActivity.stopBlindPublishByService(baseLiveActivity.view_user.getStreamID(), BaseLiveActivityK1.YONG_HU);
                                BaseLiveActivityK1.isUser = false;
                                releaseRes(true);
                            }
                        } else if (BaseLiveActivityK1.isGirl) {//女嘉宾下线
                            BaseLiveActivityK1 baseLiveActivity = (BaseLiveActivityK1) activity;
                            if (baseLiveActivity.view_girl != null && !TextUtils.isEmpty(baseLiveActivity.view_girl.getStreamID())) {
                                KLog.e("???", "红娘违规，上麦女嘉宾通过接口停止推流：" + baseLiveActivity.view_girl.getStreamID());
                                WriteLogFileUtil.writeMessageLogToSD("相亲接口", "红娘违规，上麦女嘉宾通过接口停止推流：" + baseLiveActivity.view_girl.getStreamID());

                                baseLiveActivity.stopBlindPublishByService(baseLiveActivity.view_girl.getStreamID(), BaseLiveActivityK1.JIA_BIN);
                                BaseLiveActivityK1.isGirl = false;
                                releaseRes(true);
                            }
                        } else {
                            releaseRes(false);
                            EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivity) getActivity()).mRoomID));
                            queryRecommendAnchor();
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeMessageLogToSD(TAG, "getOnlineTopMemberList exception +" + e.toString());
        }
    }

    private String dealSex(String anchor_sex) {
        // Maps the single-group placeholder "girl" to "2"; every other value, real URLs included,
        // gives "1".
        String sex = "1"; // 男

        if ("girl".equals(anchor_sex)) {
            sex = "2";
        }
        return sex;
    }

    /**
     * 上报服务器新开直播
     */
    public void reportCreateRoom(final String streamID, final String anchor_sex, final int anchor_watch_friend_and_apply) {
        // Host start report. Success sets hold time and mic-envelope countdown when positive, join
        // time, heartbeat, stored room info, official notice, share data, menu, badge, bullet chat
        // and private flag (value 2), and shrinks the private chat unless start_status is "1".
        // Failure clears the starting flag and shows a dialog that releases on close.
        KLog.i(TAG, "reportCreateRoom roomId = " + streamID);

        BlindDateHttpApi.getInstance().startLive(streamID, anchor_sex, anchor_watch_friend_and_apply + "", new ReqCallback<AnchorCreateRoomInfo>() {
            @Override
            public void onSuccess(AnchorCreateRoomInfo createRoomInfo) {

                KLog.i(TAG, "reportCreateRoom onSuccess data = " + createRoomInfo);
                try {
                    if (getActivity() instanceof BaseLiveActivityK1) {
                        if (null != createRoomInfo.getData()) {
                            BaseLiveActivityK1 baseLiveActivity = (BaseLiveActivityK1) getActivity();
                            baseLiveActivity.isStartIng = false;
                            KLog.e("???", "stream_level:" + createRoomInfo.getData().getStream_level());

                            if (createRoomInfo.getData().getHold_mic_time() > 0) {//规定时间内不能下麦
                                baseLiveActivity.hold_mic_time = createRoomInfo.getData().getHold_mic_time();
                            }
                            if (createRoomInfo.getData().getReward_hold_time() > 0) {//红包倒计时
                                baseLiveActivity.mic_red_count_down = createRoomInfo.getData().getReward_hold_time();
                                baseLiveActivity.showMicEnvelopes(BaseLiveActivityK1.HONG_NIANG);
                            }
                        }
                    }

                    LiveConstants.live_join_time = System.currentTimeMillis();

                    LiveUtils.startLiveHeartBlindService(UserSession.getUserid(), streamID);

                    LiveConstants.anchorCreateRoomInfo = createRoomInfo;

                    if (LiveConstants.anchorCreateRoomInfo != null) {

                        BusinessHelp.getInstance().addNoticeMsgToListView(LiveConstants.anchorCreateRoomInfo.getData().getOfficial_say());
                        EventBus.getDefault().post(new LiveModeSwitchEvent(LiveConstants.anchorCreateRoomInfo.getIntroduce_id(), false));
                        if (shareInfo == null)
                            shareInfo = new ShareInfo();
                        shareInfo.body = LiveConstants.anchorCreateRoomInfo.getShare().getBody();
                        shareInfo.title = LiveConstants.anchorCreateRoomInfo.getShare().getTitle();
                        shareInfo.imgurl = LiveConstants.anchorCreateRoomInfo.getShare().getImgurl();
                        shareInfo.wx_shareappid = LiveConstants.anchorCreateRoomInfo.getShare().getWx_shareappid();
                        shareInfo.wx_shareapp_key = LiveConstants.anchorCreateRoomInfo.getShare().getWx_shareapp_key();
                        shareInfo.qq_shareappid = LiveConstants.anchorCreateRoomInfo.getShare().getQq_shareappid();
                        shareInfo.qq_shareapp_key = LiveConstants.anchorCreateRoomInfo.getShare().getQq_shareapp_key();
                        shareInfo.url = LiveConstants.anchorCreateRoomInfo.getShare().getUrl();
                        mBalance = createRoomInfo.getBalance();
                        List<BlindBottomMenuBean> menuList = LiveConstants.anchorCreateRoomInfo.getDating_menu();
                        if (menuList != null && menuList.size() != 0) {
                            bottom_menu.setMenuData(menuList);
                        }
                        setLetterRed();
                        if (getActivity() instanceof BaseLiveActivityK1) {
                            ((BaseLiveActivityK1) getActivity()).getData(true);
                        }
                    }
                    // 开启弹幕通道
                    BulletChatUtils.getInstance().initBulletChat(((BaseLiveActivityK1) activity).rl_bulletchat);
                    if (bottom_menu != null) {
                        bottom_menu.setPrivate(anchor_watch_friend_and_apply == 2);
                    }
                    if (!"1".equals((((ZegoLiveActivityK1) activity).start_status))) {
                        ((ZegoLiveActivityK1) activity).narrowPrivateChat();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int error, final String message) {
                if (getActivity() instanceof BaseLiveActivityK1) {
                    ((BaseLiveActivityK1) getActivity()).isStartIng = false;
                }
                KLog.i(TAG, "reportCreateRoom onFail error = " + error + "|mesage|" + message);
                tipsDialog(getActivity(), "温馨提示", message, true);

            }
        });
    }

    /**
     * 观众进入房间
     */
    public void reportJoinRoom(final String anchor, final String mRoomID, String WSAddress, boolean isOpen){
        // Null anchors are ignored; exceptions inside the reply are logged.
        if (anchor==null)
            return;
        try {
            BlindDateHttpApi.getInstance().joinLiveRoom(mRoomID, anchor, new ReqCallback<LiveMemberJoin>() {
                @Override
                public void onSuccess(final LiveMemberJoin data) {
                    KLog.i(TAG, "reportJoinRoom onSuccess data = " + data);
                    try{
                        // A reply after teardown only clears pending handler messages.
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
                        // Replies for an older room are dropped.
                        if (!((ZegoLiveActivityK1) getActivity()).mRoomID.equals(mRoomID))
                            return;
                        // Seat timing resets for the new room.
                        if(LiveConstants.ON_MICE_TIME != 0){
                            LiveConstants.ON_MICE_TIME = 0;
                        }

                        if(LiveConstants.ON_MICE_PROGRESS_TIME != 0){
                            LiveConstants.ON_MICE_PROGRESS_TIME = 0;
                        }
                        // Polling starts only after a successful join.
                        startTimer();
                        LiveConstants.liveMemberJoin = data;
                        if (LiveConstants.liveMemberJoin != null) {
                            LiveMemberJoin.DataBean memberJoinData = LiveConstants.liveMemberJoin.getData();
                            LiveConstants.liveMemberJoin.setIs_say(memberJoinData.getIs_say());
                            LiveConstants.liveMemberJoin.setIs_housekeeper(memberJoinData.getIs_housekeeper());
                            LiveConstants.liveMemberJoin.setIs_out(memberJoinData.getIs_out());
                            // is_out "2" means removed: the server prompt, or a default text, is
                            // kept for the list page and the room released.
                            if ("2".equals(LiveConstants.liveMemberJoin.getIs_out())) {
                                if (!TextUtils.isEmpty(memberJoinData.getOut_prompt())) {
                                    LiveVideoListFragment.showDialogTips = memberJoinData.getOut_prompt();
                                } else {
                                    LiveVideoListFragment.showDialogTips = "你已被移出相亲房间";
                                }
                                releaseRes(true);
                                return;
                            }else {
                                if ("2".equals(LiveConstants.liveMemberJoin.getIs_say())) {
                                    disableSpeakDialog(getActivity(), "提示", memberJoinData.getSaymsg_prompt());
                                }
                            }

                            /**
                             * 获取单身团
                             */
                            if (!UserSession.isSystemUser()) {
                                // System users skip the single group.
                                refreshSingleDog();
                            }

                            /**
                             * 添加官方消息到房间
                             */
                            BusinessHelp.getInstance().addNoticeMsgToListView(memberJoinData.getOfficial_say());

                            // When the anchor is away, a pause line is added locally and the away
                            // mark shown.
                            if ("1".equals(memberJoinData.getIn_back())) {
                                ZegoMessage.getInstance().addAuchorPauseToMyself(LiveUtils.getIdentity(anchor_sex) + "暂时离开，马上回来", LiveConstants.liveListInfo.usernum, LiveConstants.liveListInfo.nick_name, LiveConstants.liveListInfo.anchor, "", LiveConstants.LIVE_CMD_COMMOND);
                                ((BaseLiveActivityK1)activity).showInBack(BaseLiveActivityK1.HONG_NIANG);
                            }

                            // Guest away flags wait for the member poll; dealStreamMic then starts
                            // streams from the seat and mic states of the reply.
                            LiveConstants.blind_hide_area = memberJoinData.getHidden_pos();
                            man_in_back = memberJoinData.getMan_in_back();
                            woman_in_back = memberJoinData.getWoman_in_back();

                            ((ZegoLiveActivityK1) activity).dealStreamMic(memberJoinData.getMic_status(),
                                    memberJoinData.getMan_mic_status(),
                                    memberJoinData.getWoman_mic_status());

                            //设置音频延时
                            if (memberJoinData.getMan_delay_time() > 0) {
                                ((BaseLiveActivityK1) activity).view_user_play.setDelayTime(memberJoinData.getMan_delay_time());

                            }
                            KLog.e("???", "getMan_delay_time:" + memberJoinData.getMan_delay_time());

                            /**
                             * 底部菜单
                             */
                            List<BlindBottomMenuBean> dating_menu = LiveConstants.liveMemberJoin.getDating_menu();

                            if(dating_menu != null && dating_menu.size() != 0){
                                bottom_menu.setMenuData(dating_menu);
                                bottom_menu.firstFlush(memberJoinData.getIs_first_recharge() == 1);
                                setLetterRed();
                            }

                            // Reply values kept for later: fee, single-group state and label,
                            // balance, favourite gift, and the two popup delays in ms; example: a
                            // tip time of 45 gives 45000.
                            friend_fee = memberJoinData.getFriend_fee();

                            is_single_dog = memberJoinData.getIs_single_dog(); //单身团操作按钮显示

                            if(is_single_dog == 1){
                                rb_single.setText("单身团");
                            }else {
                                rb_single.setText("单身团 + ");
                            }

                            mBalance = memberJoinData.getGoldcoin();

                            favor_gift = memberJoinData.getFavor_gift();

                            showJoinSingleTime = memberJoinData.getBachelor_tip_time() * 1000;

                            if(favor_gift != null) {
                                showMakeLoveTime = favor_gift.getTime() * 1000;
                            }

                            final BaseLiveActivityK1 activity = ((BaseLiveActivityK1)RoomFragmentK1.this.activity);
                            activity.rl_blind.setVisibility(View.VISIBLE);

                            //上麦时间价格及描述
                            normal_mic_price = memberJoinData.getPrice();
                            normal_price_desc = memberJoinData.getPrice_desc();

                            //如果是专属房，获取专属房价格
                            if("2".equals(LiveConstants.liveListInfo.type)){
                                // Private rooms (type "2") use the alone price and description.
                                on_mic_price = memberJoinData.getAlone_price();
                                mic_price_desc = memberJoinData.getAlone_price_desc();
                            }else {
                                on_mic_price = normal_mic_price;
                                mic_price_desc = normal_price_desc;
                            }

                            activity.setManPriceDesc(mic_price_desc);
                            activity.setGirlPriceDesc(memberJoinData.getPrice_desc_girl());
                            // Sessions of sex "2" see the free button without a price; others see
                            // the paid button and price. Example: price 20 and link_time 300 show
                            // 20, the coin unit and /5 minutes; link_time 0 shows the coin unit
                            // and x20.
                            if (UserSession.getUserSex().equals("2")) {
                                //女用户展示女嘉宾上麦按钮
                                activity.rb_invite_user.setVisibility(View.GONE);
                                activity.rb_invite_girl.setVisibility(View.VISIBLE);
                                activity.rb_invite_girl.setText("免费相亲");
                                tv_request_love_money.setVisibility(View.INVISIBLE);
                            } else {
                                activity.rb_invite_user.setVisibility(View.VISIBLE);
                                activity.rb_invite_girl.setVisibility(View.GONE);
                                activity.rb_invite_user.setText("上麦相亲");


                                tv_request_love_money.setVisibility(View.VISIBLE);
                                //上麦时间价格及描述
                                //最终显示数值
                                on_mic_link_time = memberJoinData.getLink_time();


                                String timeString = "";

                                if (on_mic_link_time > 0) {
                                    timeString = "/" + on_mic_link_time / 60 + "分钟";
                                }

                                if (!TextUtils.isEmpty(timeString)) {
                                    tv_request_love_money.setText(on_mic_price + "聊币" + timeString);
                                } else {
                                    tv_request_love_money.setText("聊币x" + on_mic_price);
                                }
                            }

                            // A friend flag of 0 shows the add-friend button for that person.
                            int anchor_friend = memberJoinData.getAnchor_friend();
                            int male_guests_friend = memberJoinData.getMale_guests_friend();
                            int female_guests_friend = memberJoinData.getFemale_guests_friend();

                            if (anchor_friend == 0) {
                                activity.rb_add_matchmaker.setVisibility(View.VISIBLE);
                            } else {
                                activity.rb_add_matchmaker.setVisibility(View.GONE);
                            }

                            if (male_guests_friend == 0) {
                                activity.rb_add_user.setVisibility(View.VISIBLE);
                            } else {
                                activity.rb_add_user.setVisibility(View.GONE);
                            }

                            if (female_guests_friend == 0) {
                                activity.rb_add_girl.setVisibility(View.VISIBLE);
                            } else {
                                activity.rb_add_girl.setVisibility(View.GONE);
                            }

                            // gethongbao 1 triggers an envelope query.
                            if(LiveConstants.liveMemberJoin.getData().getGethongbao() == 1){
                                queryEnvelopes("");
                            }

                            //设置等级徽章
                            guard_id = LiveConstants.liveMemberJoin.getIs_guard();
                            // Badge data used by every outgoing message.
                            first_pay_medal = LiveConstants.liveMemberJoin.getFirst_pay_medal();


                            //设置当前模式
                            EventBus.getDefault().post(new LiveModeSwitchEvent(LiveConstants.liveMemberJoin.getIntroduce_id(), false));

                            // Mode event posted and share data built for this room.
                            shareInfo = new ShareInfo();
                            shareInfo.body = LiveConstants.liveMemberJoin.getShare().getBody();
                            shareInfo.title = LiveConstants.liveMemberJoin.getShare().getTitle();
                            shareInfo.imgurl = LiveConstants.liveMemberJoin.getShare().getImgurl();
                            shareInfo.wx_shareappid = LiveConstants.liveMemberJoin.getShare().getWx_shareappid();
                            shareInfo.wx_shareapp_key = LiveConstants.liveMemberJoin.getShare().getWx_shareapp_key();
                            shareInfo.qq_shareappid = LiveConstants.liveMemberJoin.getShare().getQq_shareappid();
                            shareInfo.qq_shareapp_key = LiveConstants.liveMemberJoin.getShare().getQq_shareapp_key();
                            shareInfo.url = LiveConstants.liveMemberJoin.getShare().getUrl();


                            // Static manager flag for this user.
                            if ("1".equals(LiveConstants.liveMemberJoin.getIs_housekeeper())) {
                                audience_is_housekeeper = true;
                            } else {
                                audience_is_housekeeper = false;
                            }

                            fans_medal_name = LiveConstants.liveMemberJoin.getFans_medal_name();
                            fans_medal_level = LiveConstants.liveMemberJoin.getFans_medal_level();

                            String mountSvgaUrl = LiveConstants.liveMemberJoin.getSvga_url();
                            String mountTag = LiveConstants.liveMemberJoin.getMount_name();
                            // A missing mount becomes "" so mountsApproach can call startsWith on
                            // it.
                            if (!TextUtils.isEmpty(mountSvgaUrl)) {
                                WriteLogFileUtil.writeMessageLogToSD(TAG, "观众加入房间-我的坐骑: " + LiveConstants.liveMemberJoin.getSvga_url() + "_____主播昵称: " + anchor_name + "______房间id: " + mRoomID);

                            } else {
                                mountSvgaUrl = "";
                                WriteLogFileUtil.writeMessageLogToSD(TAG, "观众加入房间-我的坐骑: 没有坐骑_____主播昵称: " + anchor_name + "______房间id: " + mRoomID);
                            }

                            // History messages are listed.
                            BusinessHelp.getInstance().addHistoryMsgToListView(LiveConstants.liveMemberJoin.getHistory_message()); //历史消息

                            // Non-system users broadcast their own entry and play it locally,
                            // since their own entry echo is dropped.
                            if (!UserSession.isSystemUser()) {

                                String province = UserSession.getProvince();
                                String city = UserSession.getCity();
                                String district = UserSession.getDistrict();

                                String area_self = "";
                                // Area text: when all three parts are empty the session area is
                                // used; otherwise each missing part gets a fixed placeholder word.
                                // Example: only a province set gives the province followed by the
                                // city and district placeholders.
                                if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(district)) {
                                    area_self = UserSession.getArea();
                                }else {
                                    area_self = (TextUtils.isEmpty(province) ? "省" : province)+" " + (TextUtils.isEmpty(city) ? "市" : city)+" " + (TextUtils.isEmpty(district) ? "区" : district);
                                }
                                KLog.e("???","观众加入房间自己的位置:"+ area_self);
                                WriteLogFileUtil.writeMessageLogToSD("相亲接口","观众加入房间自己的位置:"+ area_self);


                                String headpho_self = "";
                                // An old head picture from the reply wins over the session one.
                                if (!TextUtils.isEmpty(memberJoinData.getOld_head())) {
                                    headpho_self = memberJoinData.getOld_head();  //老的头像
                                } else {
                                    headpho_self = UserSession.getSelfHeadpho();
                                }

                                ZegoMessage.getInstance().userApproach(LiveConstants.LIVE_CMD_AUDIENCE_JOIN_ROOM, headpho_self, UserSession.getUserid(), UserSession.getLevel(), guard_id,first_pay_medal, UserSession.getNickname(), UserSession.getUserName(), fans_medal_name, fans_medal_level, mountSvgaUrl, mountTag,UserSession.getAge(),area_self);


                                String mUserSex = UserSession.getUserSex(); //性别
                                String mUserAge  = UserSession.getAge(); //年龄
                                String mUserArea =  area_self; //地方
                                String mUserHeadPho = headpho_self;  // 头像
                                String mUserSvga = mountSvgaUrl;  //坐骑
                                String mUserMountTag =  mountTag; //坐骑
                                String mUserId = UserSession.getUserid(); //ID
                                String mUserNickName = UserSession.getNickname();
                                String mUserName = UserSession.getUserName();
                                String level = UserSession.getLevel();
                                String is_guard = guard_id;
                                String first_pay_medal_icon = first_pay_medal;
                                String fans_medal_name = RoomFragmentK1.this.fans_medal_name;
                                String fans_medal_level = RoomFragmentK1.this.fans_medal_level;

                                mountsApproach(mUserSex,mUserAge,mUserArea,mUserHeadPho,mUserSvga,mUserMountTag,mUserId,mUserNickName,mUserName,level,is_guard,first_pay_medal_icon,fans_medal_name,fans_medal_level);

                            }

                            // 如果有欢迎消息
                            if(!TextUtils.isEmpty(memberJoinData.getWelcome_msg())){
                                // The welcome message is sent to mHandler as SHOW_WELCOME after 3000
                                // ms, carrying the whole data block. The toFinish path above
                                // clears it if it is still pending.
                                Message welcomeMsg = mHandler.obtainMessage();
                                welcomeMsg.what = SHOW_WELCOME;
                                welcomeMsg.obj = memberJoinData;
                                mHandler.sendMessageDelayed(welcomeMsg,3000);
                            }

                            // Opens the bullet chat channel for this room.
                            BulletChatUtils.getInstance().initBulletChat(activity.rl_bulletchat);

                            if (LiveConstants.liveListInfo != null) {
                                // Follow state comes from the reply.
                                if ("1".equals(LiveConstants.liveMemberJoin.getIs_follow())) {
                                    LiveConstants.liveListInfo.isfollow = "1";
                                    is_attention = true;
                                } else {
                                    LiveConstants.liveListInfo.isfollow = "0";
                                    is_attention = false;
                                }


                                if (!"2".equals(LiveConstants.liveMemberJoin.getIs_out())) {

                                    // Automatic on-mic after joining, when the list item asked for
                                    // it or a request was accepted in another room. A failed login
                                    // check defers it to SetInfoFinishEvent. Auto-renew goes
                                    // straight to beAgreeMic; otherwise sex "1" confirms the
                                    // price, and cancelling in a private room leaves.
                                    if (LiveConstants.liveListInfo.is_on_mic || RoomFragmentK1.this.afterSwitchToMic) {
                                        RoomFragmentK1.this.afterSwitchToMic = false;
                                        if (AppUtil.checkUserLoginStatus(activity, "blind_request_mic")) {
                                            onMicButNoPhone = true;
                                            LiveConstants.liveListInfo.is_on_mic = false;
                                            return;
                                        }

                                        if (UserSession.isAutoRenewMic()) {
                                            beAgreeMic();
                                        } else {
                                            //男用户上麦，弹出提示
                                            if ("1".equals(UserSession.getUserSex())) {
                                                LiveUtils.showRequestOnMicDialog(true, on_mic_price, on_mic_link_time, activity.getSupportFragmentManager(), new RequestOnMicDialog.OnClickListener() {
                                                    @Override
                                                    public void onSure() {
                                                        beAgreeMic();
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                        if (LiveConstants.liveListInfo != null && !TextUtils.isEmpty(LiveConstants.liveListInfo.type)) {
                                                            if ("2".equals(LiveConstants.liveListInfo.type)) {
                                                                ToastUtil.showShortToastCenter("专属房间无法围观");
                                                                releaseRes(true);
                                                            }
                                                        }
                                                    }
                                                });
                                            } else {
                                                beAgreeMic();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "reportJoinRoomOnSuccess exception = " + e.toString());
                        KLog.i(TAG, "reportJoinRoomOnSuccess exception = " + e.toString());
                    }
                }


                @Override
                public void onFail(int error, String message) {
                    try {
                        KLog.i(TAG, "reportJoinRoom onFail error = " + error + "|mesage|" + message);
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "reportJoinRoom onFail error = " + error + "|mesage|" + message);
                        // isExit blocks join retries from here on. -3 toasts and leaves. -100
                        // carries a new room id, which replaces the old one before rejoining and
                        // calling setZegoLoginRoom(false). -101 leaves for the recommend page and
                        // refreshes the list. Others, with -1 turned into a network text, show a
                        // dialog that releases on close.
                        isExit = true;
                        if (error == -3) {
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showShortToastCenter(message);
                            }
                            releaseRes(true);
                        } else if (error == -100) {
                            room_id = message;
                            LiveConstants.liveListInfo.room_id = message;
                            ((ZegoLiveActivityK1) getActivity()).mRoomID = message;
                            reportJoinRoom(LiveConstants.liveListInfo.anchor, message, message, false);
                            ((ZegoLiveActivityK1) activity).setZegoLoginRoom(false);
                        } else if (error == -101) {
                            EventBus.getDefault().post(new LiveExitEvent(mRoomID));
                            queryRecommendAnchor();
                            EventBus.getDefault().post(new RefreshLiveListEvent("1"));
                        } else {
                            if (error == -1) {
                                message = "网络异常";
                            }
                            tipsDialog(getActivity(), "温馨提示", message, true);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "reportJoinRoom exception = " + e.toString());
        }

    }



    //获取并刷新单身狗
    private void refreshSingleDog(){
        // Loads the single-group list; replies after the activity ends are ignored, failures do
        // nothing.
        BlindDateHttpApi.getInstance().singleDogOutList(anchor_id, room_id, 0, "", "", new ReqCallback<SingleDogListBean>() {
            @Override
            public void onSuccess(SingleDogListBean singleDogListBean) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (singleDogListBean == null) return;
                try {
                    // No members hides the group row and the online row.
                    if (singleDogListBean.getData() == null || singleDogListBean.getData().size() == 0) {
                        ll_single_list.setVisibility(View.GONE);
                        list_online_user_top.setVisibility(View.GONE);
                        txt_online_user_num.setVisibility(View.GONE);
                        return;
                    }

                    // Up to three avatars; a member without a head picture gets a man, girl or
                    // empty placeholder by sex. Example: five members with num "12" show three
                    // avatars and 12 people.
                    singleList.clear();
                    pile_layout.removeAllViews();
                    ll_single_list.setVisibility(View.VISIBLE);
                    list_online_user_top.setVisibility(View.GONE);
                    txt_online_user_num.setVisibility(View.GONE);

                    List<SingleDogListBean.DataBean> data = singleDogListBean.getData();
                    int size = data.size();
                    int min = Math.min(size, 3);
                    for (int i = 0; i < min; i++) {
                        SingleDogListBean.DataBean bean = data.get(i);
                        String url = bean.getHeadpho();
                        if (!TextUtils.isEmpty(url)) {
                            singleList.add(url);
                        } else if ("1".equals(bean.getSex())) {
                            singleList.add("man");
                        } else if ("2".equals(bean.getSex())) {
                            singleList.add("girl");
                        }else {
                            singleList.add("");
                        }
                    }

                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    for (int i = 0; i < singleList.size(); i++) {
                        CircleImageView pileView = (CircleImageView) inflater.inflate(R.layout.item_circle_image,
                                pile_layout, false);
                        // Non-empty entries go through dealSex, which returns "2" only for "girl";
                        // empty ones use the default image.
                        if (!TextUtils.isEmpty(singleList.get(i))) {
                            String sex = dealSex(singleList.get(i));
                            LiveUtils.showHeadIcon(singleList.get(i), pileView, sex);
                        } else {
                            pileView.setImageResource(R.drawable.shanlian_default);
                        }
                        pile_layout.addView(pileView);
                    }

                    tv_single_num.setVisibility(View.VISIBLE);
                    // The count uses num when present, else the list size; a non-numeric num
                    // throws, and the catch hides the rows.
                    if (!TextUtils.isEmpty(singleDogListBean.getNum())) {
                        single_count = Integer.parseInt(singleDogListBean.getNum());
                    } else {
                        single_count = singleDogListBean.getData().size();
                    }
                    tv_single_num.setText("单身团 " + single_count + "人");

                    ll_single_list.setOnClickListener(RoomFragmentK1.this);


                } catch (Exception e) {
                    ll_single_list.setVisibility(View.GONE);
                    list_online_user_top.setVisibility(View.GONE);
                    txt_online_user_num.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int error, String errorMsg) {
            }
        });
    }



    private void dealSingleCount(boolean isAdd) {
        try {
            // Only the audience, with the group row visible, changes the count; decrements stop at
            // 0.
            if (!LiveConstants.isHost) {
                if (ll_single_list != null && tv_single_num != null) {
                    if (ll_single_list != null && ll_single_list.getVisibility() == View.VISIBLE) {
                        if (isAdd) {
                            single_count++;
                        } else {
                            if (single_count > 0) {
                                single_count--;
                            }
                        }
                        tv_single_num.setText("单身团 " + single_count + "人");
                    }
                }
            }
        } catch (Exception e) {
        }

    }


    public void reportExitRoom() {
        try {
            // Bullet chat ends for both roles; only the audience reports the exit, using the
            // current anchor and room, so liveListInfo must still be set.
            BulletChatUtils.getInstance().destroy(false);
            if (LiveConstants.isHost) return;
            final String anchor = LiveConstants.liveListInfo.anchor;
            String mRoomID = ((ZegoLiveActivityK1) getActivity()).mRoomID;
            KLog.i(TAG, "reportExitRoom" + " room_id = "+mRoomID+" anchor = "+anchor);
            WriteLogFileUtil.writeMessageLogToSD(TAG,"reportExitRoom");
            BlindDateHttpApi.getInstance().exitLiveRoom(anchor, mRoomID, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    KLog.i(TAG, "reportExitRoom onSuccess" + " data = "+data);
                    WriteLogFileUtil.writeMessageLogToSD(TAG,"reportExitRoom onSuccess" + " data = "+data);
                }

                @Override
                public void onFail(final int error, final String errMsg) {
                    KLog.i(TAG, "reportExitRoom onFail"+" error = " + error + "|mesage|" + errMsg);
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "reportExitRoom dating onFail"+" error = " + error + "|mesage|" + errMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeMessageLogToSD(TAG, "reportExitRoom exception +"+e.toString());
        }
    }


    /**
     * 分发坐骑动画
     */
    private void mountsApproach(final String user_sex, final String user_age, final String user_area,
                                final String user_head, String svga_name, final String mount_name,
                                final String user_id, final String nick_name, String user_num,
                                final String user_level, final String guard_id, final String string_level,
                                String fans_medal_name, String fans_medal_level) {
        // A bare mount name becomes effectsUrl plus the name plus .svga when effectsUrl is set;
        // full URLs stay as they are.
        String effects_name = svga_name;
        if (!StringUtil.isEmpty(effects_name) && !effects_name.startsWith("http") && !effects_name.startsWith("https")
                && !StringUtil.isEmpty(sysParamBean.config.effectsUrl)) {
            effects_name = sysParamBean.config.effectsUrl + effects_name + ".svga";
        }


        // Local path: a URL uses its last segment, a bare name gets .svga. Example: the bare name
        // horse with empty effectsUrl gives the mounts path plus horse.svga.
        String svgFileName;
        if (!effects_name.startsWith("http") && !effects_name.startsWith("https")) {
            svgFileName = FileUtil.LIVE_MOUNTS_PATH + effects_name + ".svga";
        } else {
            String fileName = effects_name.substring(effects_name.lastIndexOf("/") + 1);
            svgFileName = FileUtil.LIVE_MOUNTS_PATH + fileName;
        }
        boolean fileExists = FileUtil.isFileExists(svgFileName);

        // Cached effect: the listener lists the entry line when mSvgUtil reports onEnter or
        // onError, so the line follows the effect. The listener lives on the shared mSvgUtil and
        // each call replaces it.
        if (!TextUtils.isEmpty(effects_name) && fileExists) {
            mSvgUtil.setOnEnterListener(new SvgUtils.OnEnterListener() {
                @Override
                public void onEnter(SvgBean svgBean) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG,"坐骑加载完成______user_id: "+svgBean.getUser_id()+"______svga_url: "+svgBean.getSvga_url());
                    BusinessHelp.getInstance().addChatMsgToListView(svgBean.getSex(), svgBean.getAge(), svgBean.getArea(),
                            svgBean.getUser_head(), svgBean.getMount_name(), svgBean.getUser_id(),
                            svgBean.getNick_name(), svgBean.getUser_num(), svgBean.getUser_level(),
                            svgBean.getGuard_id(), svgBean.getFirst_pay_medal(),
                            svgBean.getMsgContent(), svgBean.getFans_medal_name(), svgBean.getFans_medal_level(), svgBean.getMark());
                }

                @Override
                public void onError(SvgBean svgBean) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG,"坐骑加载失败______user_id: "+svgBean.getUser_id()+"______svga_url: "+svgBean.getSvga_url());
                    BusinessHelp.getInstance().addChatMsgToListView(svgBean.getSex(), svgBean.getAge(), svgBean.getArea(),
                            svgBean.getUser_head(), svgBean.getMount_name(), svgBean.getUser_id(),
                            svgBean.getNick_name(), svgBean.getUser_num(), svgBean.getUser_level(),
                            svgBean.getGuard_id(), svgBean.getFirst_pay_medal(),
                            svgBean.getMsgContent(), svgBean.getFans_medal_name(), svgBean.getFans_medal_level(), svgBean.getMark());
                }
            });

            mSvgUtil.startAnimator(user_id, svgFileName, new SvgBean("1", user_sex, user_age,
                    user_area, user_head, effects_name, mount_name, user_id, nick_name, user_num,
                    user_level, guard_id, string_level, "进入相亲房间", fans_medal_name, fans_medal_level,100));

        } else {
            // Uncached effect: queued for download as type "1" with the data needed to play it
            // later. No effect at all: the entry line is listed at once.
            if (!TextUtils.isEmpty(effects_name) && !fileExists) {
                toMountsService(user_id, effects_name, "1", new SvgBean("1", user_sex, user_age,
                        user_area, user_head, effects_name, mount_name, user_id, nick_name,
                        user_num, user_level, guard_id, string_level, "进入相亲房间", fans_medal_name, fans_medal_level,100));
            } else {
                BusinessHelp.getInstance().addChatMsgToListView(user_sex, user_age, user_area, user_head,
                        "", user_id, nick_name, user_num, user_level,
                        guard_id, string_level, "进入相亲房间", fans_medal_name, fans_medal_level,100);
            }
            if (!TextUtils.isEmpty(effects_name) && !fileExists) {
                WriteLogFileUtil.writeMessageLogToSD(TAG,"坐骑加载失败___本地无特效文件___user_id: "+user_id+"______svga_url: "+effects_name);
            }
        }
    }

    /**
     * 直播分发用户进房欢迎列表
     */
    public void userApproach(String user_id, String niceName, String user_pic, String user_level, String is_manager, String guard_id) {
        // Shows the welcome row through the activity; errors are printed and ignored.
        try {
            ((BaseLiveActivityK1) activity).user_approach_view.userApproach(user_id, niceName, user_pic, user_level, is_manager, guard_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 管理员设置动画及消息
     *
     * @param isManager true设置管理员，false撤销管理员
     * @param isCenterTip true时提示操作者本人，false时提示被操作用户或加入聊天消息
     */
    private void dealOperate(ChatEntity entity, boolean isManager, boolean isCenterTip) {
        // The member list refreshes first. Not a center tip: the target user gets a dialog and the
        // manager flag, others a chat line. A center tip is the operator's own confirmation.
        getOnlineTopMemberList();
        if (getActivity() == null) {
            return;
        }
        if (!isCenterTip) {
            if (entity.getPointid().equals(UserSession.getUserid())) {
                String tipStr;
                if (isManager) {
                    tipStr = "恭喜，你已经被主播任命为管理员，可点击观众资料进行秩序管理";
                    audience_is_housekeeper = true;
                } else {
                    tipStr = "你已被主播撤销管理权限";
                    audience_is_housekeeper = false;
                }
                showCenterTipsDialog(tipStr);
            } else {
                entity.setMsgContent(isManager ? " 被任命为管理员" : " 被撤销管理员");
                BusinessHelp.getInstance().addChatMsgToListView(entity);
            }
        } else {
            showCenterTipsDialog(isManager ? "你已成功任命管理员！管理员可以处罚相亲房间用户禁言、移出相亲房间" : "你已撤销该用户的管理权限");
        }

    }

    /**
     * 初始化弹幕布局
     */
    private void initDanMu() {
        // HIDE_DANMU is posted here with a 2000 ms delay and again from prepared().
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(HIDE_DANMU, 2000);
        }
        // The view belongs to the activity. Scrolling danmaku is limited to 3 lines, scrolling and
        // top danmaku may not overlap, and items are drawn by MyDanMuCacheStuffer from the tag
        // map.
        mDanmakuView = ((BaseLiveActivityK1) activity).mDanmakuView;
        //设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 3); // 滚动弹幕最大显示3行
        //设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, false);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, false);

        myCacheStuffer = new MyDanMuCacheStuffer(getActivity());
        mDanMuContext = DanmakuContext.create();
        mDanMuContext.setDanmakuStyle(2, 3)//设置样式
                .setDuplicateMergingEnabled(false)//设置是否启用合并重复弹幕
                .setScrollSpeedFactor(1.2f)//设置弹幕滚动速度，数字越大速度越慢
                .setScaleTextSize(1.2f)//设置弹幕缩放大小
                .setCacheStuffer(myCacheStuffer, null)//设置弹幕样式
                .setMaximumLines(maxLinesPair)//设置最大显示行数
                .preventOverlapping(overlappingEnablePair)//防止重叠
                .setDanmakuMargin(40);//间距

        // Once prepared the view starts and is hidden; addRoomDanmaku shows it again, and it hides
        // when drawing finishes.
        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer danmakuTimer) {

            }

            @Override
            public void drawingFinished() {
                mDanmakuView.setVisibility(View.GONE);
            }

            @Override
            public void danmakuShown(BaseDanmaku baseDanmaku) {

            }

            @Override
            public void prepared() {
                mDanmakuView.start();
                mHandler.sendEmptyMessage(HIDE_DANMU);
                KLog.e("????","prepared");
            }
        });
        // A tap opens the info dialog for the user id stored in the last tapped item's tag,
        // provided anchor and room are known.
        mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                BaseDanmaku latest = danmakus.last();
                if (latest != null) {
                    Map<String, String> map = (Map<String, String>) latest.tag;
                    if (map != null) {
                        String tapUserId = map.get("user_id");
                        if (mContext != null && !TextUtils.isEmpty(tapUserId) && !TextUtils.isEmpty(anchor_id) && !TextUtils.isEmpty(room_id)) {
                            LiveUtils.showUserInfoDialog(mContext, tapUserId, anchor_id, room_id);
                        }
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView iDanmakuView) {
                return false;
            }
        });
        // Empty parser: every item is added live.
        defaultDanmakuParser = getDefaultDanmakuParser();
        mDanmakuView.prepare(defaultDanmakuParser, mDanMuContext);
        mDanmakuView.enableDanmakuDrawingCache(true);

        // The style chooser fades in over 700 ms and slides in over 300 ms, and becomes INVISIBLE
        // after fading out.
        final AnimationSet showAnimationSet;
        final AnimationSet goneAnimationSet;

        showAnimationSet = new AnimationSet(true);
        showAnimationSet.addAnimation(AnimUtils.getAlphaAnimation(700, 0f, 1f));
        showAnimationSet.addAnimation(AnimUtils.getYTranslateAnimation(300, 1f, 0f));
        showAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ll_choose_dan.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        goneAnimationSet = new AnimationSet(true);
        goneAnimationSet.addAnimation(AnimUtils.getAlphaAnimation(700, 1f, 0f));
        goneAnimationSet.addAnimation(AnimUtils.getYTranslateAnimation(300, 0f, 1f));
        goneAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_choose_dan.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Level is read once here; below 17 without a guard the chooser stays closed with a tip.
        final int levelInt = Integer.parseInt(UserSession.getLevel()) ;
        iv_dan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDan) {
                    iv_dan.setImageResource(R.drawable.dan_false);
                    ll_choose_dan.startAnimation(goneAnimationSet);
                    isDan = false;
                } else {
                    if(levelInt < 17 && !isGuard()){
                        showCenterTipsDialog("用户等级达到17级即可开启炫彩弹幕功能");
                        sendLayout.reset(true);
                    }else {
                        iv_dan.setImageResource(R.drawable.dan_true);
                        ll_choose_dan.startAnimation(showAnimationSet);
                        isDan = true;
                    }
                }
            }
        });
    }

    public BaseDanmakuParser getDefaultDanmakuParser() {
        // Parser with no preloaded items.
        return new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
    }

    private void addRoomDanmaku(int userLevel, String user_id, String nick_name, String content) {
        // userLevel carries the style flag from callers: 1 gives the dazzle background, others the
        // normal one. Intercepted text shows nothing; other text is filtered and put in the tag
        // map, which the stuffer draws from, so text stays empty. Time is now, so it appears at
        // once.
        if (mDanmakuView == null) {
            return;
        }
        mDanmakuView.setVisibility(View.VISIBLE);
        BaseDanmaku danmaku = mDanMuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            mDanmakuView.setVisibility(View.GONE);
            return;
        }
        String filterContent = content;
        if (MsgKeywordIntercept.getInstance().isNeedIntercept(filterContent)) {
            mDanmakuView.setVisibility(View.GONE);
            return;
        }

        filterContent = MsgKeywordIntercept.getInstance().getFillterMsg(filterContent, filterContent);
        Drawable bg = null;
        if (userLevel == 1) {
            bg = ContextCompat.getDrawable(mContext, R.drawable.corners_danmu_dazzle);
        } else {
            bg = ContextCompat.getDrawable(mContext, R.drawable.corners_danmu_normal);
        }
        Map map = new HashMap(16);
        map.put("user_id", user_id);
        map.put("content", nick_name + "：" + filterContent);
        map.put("danmabg", bg);
        danmaku.tag = map;

        danmaku.textSize = 0;//sp
        danmaku.padding = 10;
        danmaku.text = "";
        danmaku.priority = 0;
        danmaku.isLive = false;
        danmaku.setTime(mDanmakuView.getCurrentTime());
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = 0; // 重要：如果有图文混排，最好不要设置描边(设textShadowColor=0)，否则会进行两次复杂的绘制导致运行效率降低

        mDanmakuView.addDanmaku(danmaku);
    }

    private void showCenterTipsDialog(String content) {
        // The content also serves as the fragment tag; errors are ignored.
        try {
            Bundle args = new Bundle();
            args.putString(CenterTipsDialog.TITLE_KEY, "温馨提示");
            args.putString(CenterTipsDialog.CONTENT_KEY, content);
            CenterTipsDialog dialog = new CenterTipsDialog();
            dialog.setArguments(args);
            dialog.show(getActivity().getSupportFragmentManager(), content);
        } catch (Exception e) {
        }
    }

    /**
     * 查询盲聊活动
     */
    private void queryLiveActivity() {
        // Host and audience use separate cache keys and stored JSON; a fresh cache skips the
        // request, and failures do nothing.
        String request = "query_blind_activity_time";
        String name = LiveUtils.LIVE_BLIND_ACTIVITY_JSON;
        if (LiveConstants.isHost) {
            request = "query_blind_activity_time_anchor";
            name = LiveUtils.LIVE_BLIND_ACTIVITY_JSON_ANCHOR;
        }

        if (LiveUtils.isUserCache(request)) {
            Gson gson = new Gson();
            LiveActivityEntity entity = gson.fromJson(LiveUtils.getRoomData(name), LiveActivityEntity.class);
            setRoomActivityData(entity);
        } else {
            LiveForAllHttpApi.getInstance().queryBlindActivity(room_id, anchor_id, edition, new ReqCallback<LiveActivityEntity>() {
                @Override
                public void onSuccess(LiveActivityEntity data) {
                    setRoomActivityData(data);
                }

                @Override
                public void onFail(int errno, String errorMsg) {
                }
            });
        }
    }

    /**
     * 房间活动数据
     *
     * @param entity
     */
    private void setRoomActivityData(LiveActivityEntity entity) {
        // Only errno 0 applies. Buttons follow the flags, URLs and banner are set, and the luck
        // prompt shows only when luck_nums rises above the stored value. Example: stored 3 and new
        // 5 prompt and store 5; 5 again stores 5 silently. Quick gifts without images hide, and
        // time_limit sets the background allowance.
        if (entity == null || getActivity() == null) {
            return;
        }
        if (entity != null && entity.getErrno() == 0) {
            LiveActivityEntity.DataBean data = entity.getData();
            int is_emoticon = data.getIs_emoticon();
            if (iv_emoticon != null) {
                if (1 == is_emoticon)
                    iv_emoticon.setVisibility(View.VISIBLE);
                else
                    iv_emoticon.setVisibility(View.GONE);
            }

            if (iv_dan != null) {
                if (1 == data.getIs_dan())
                    iv_dan.setVisibility(View.VISIBLE);
                else
                    iv_dan.setVisibility(View.GONE);
            }

            is_luck_local = data.getIs_luck_local();
            service_luck_turntable_url = data.getLunck_whell();

            service_challenge_web_url = data.getTreasure_chest_url();
            treasure_chest_mark = data.getTreasure_chest_mark();

            first_punch_list = entity.getFirst_punch_list();
            updateRoomData();

            initBanner(data.getFloat_window());
            //新幸运转盘标识
            boolean is_show_luck_sign = new SPUtil(SPUtil.SPNAME_COMMON).getBoolean("is_show_luck_sign", true);
            int old_luck_nums = new SPUtil(SPUtil.SPNAME_COMMON).getInt("old_luck_nums", 0);
            int luck_nums = data.getLuck_nums();
            if (!LiveConstants.isHost && is_show_luck_sign && luck_nums > 0 && luck_nums > old_luck_nums) {//每次比以前大的数，提示一次
                LiveUtils.goLuckDialog(getActivity().getSupportFragmentManager(), "" + luck_nums, "2", new GoLuckDialog.OnClickListener() {
                    @Override
                    public void onSure() {
                        showLuckTurntable();
                    }
                });
            }
            new SPUtil(SPUtil.SPNAME_COMMON).put("old_luck_nums", luck_nums);

            envelopesInfo = entity.getEnvelopesInfo();

            quick_gift = data.getQuick_gift();
            quick_gift_b = data.getQuick_gift_b();
            quick_gift_g = data.getQuick_gift_g();

            if (quick_gift != null && !TextUtils.isEmpty(quick_gift.getImage())) {
                LiveUtils.showNormalIcon(quick_gift.getImage(), ((BaseLiveActivityK1) activity).iv_quick_gift_matchmaker);
            } else {
                ((BaseLiveActivityK1) activity).iv_quick_gift_matchmaker.setVisibility(View.GONE);
            }

            if (quick_gift_b != null && !TextUtils.isEmpty(quick_gift_b.getImage())) {
                LiveUtils.showNormalIcon(quick_gift_b.getImage(), ((BaseLiveActivityK1) activity).iv_quick_gift_user);
            } else {
                ((BaseLiveActivityK1) activity).iv_quick_gift_user.setVisibility(View.GONE);
            }

            if (quick_gift_g != null && !TextUtils.isEmpty(quick_gift_g.getImage())) {
                LiveUtils.showNormalIcon(quick_gift_g.getImage(), ((BaseLiveActivityK1) activity).iv_quick_gift_girl);
            } else {
                ((BaseLiveActivityK1) activity).iv_quick_gift_girl.setVisibility(View.GONE);
            }

            time_limit = data.getTime_limit();

        }
    }

    /**
     * 查询红包
     *
     * @param envelopes_id
     */
    private void queryEnvelopes(String envelopes_id) {
        // The shared entity is the request: a null id keeps the previous one, "" asks for any.
        redEnvelopesEntity.setUser_id(UserSession.getUserid());
        redEnvelopesEntity.setRoom_id(room_id);
        if (envelopes_id != null) {
            redEnvelopesEntity.setEnvelopes_id(envelopes_id);
        }
        LiveForAllHttpApi.getInstance().getRedEnvelopes(redEnvelopesEntity, new ReqCallback<RedEnvelopesEntity>() {
            @Override
            public void onSuccess(RedEnvelopesEntity data) {
                if (data == null) {
                    WriteLogFileUtil.writeMessageLogToSD("envelopes", "data == null");
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                // The reply replaces the entity. No envelope, or one already grabbed (gethongbao
                // 1), hides the button. Otherwise keep_time and inherent_time in seconds become ms
                // on TimeCountUtil's static fields, which startCountDown reads; example: keep_time
                // 60 gives 60000.
                redEnvelopesEntity = data;
                if (data.getData() == null || data.getData().getHongbao() == null || data.getData().getHongbao().size() == 0) {
                    rl_rob_envelopes.setVisibility(View.GONE);
                } else {
                    List<RedEnvelopesEntity.DataBean.HongbaoBean> redList = data.getData().getHongbao();
                    if (redList.get(0).getGethongbao() == 1) {
                        rl_rob_envelopes.setVisibility(View.GONE);
                    } else {
                        long delay_time = redList.get(0).getKeep_time() * 1000;
                        long SURE_ROB_TIME = redList.get(0).getInherent_time() * 1000;
                        showRoomEnvelopes();
                        rb_count_down.setVisibility(View.VISIBLE);
                        if (timeCountUtil != null) {
                            timeCountUtil.clearMyself();
                        }
                        TimeCountUtil.DELAY_TIME = delay_time;
                        TimeCountUtil.SURE_ROB_TIME = SURE_ROB_TIME;
                        startCountDown();
                    }
                }
            }

            @Override
            public void onFail(int errno, String errorMsg) {

            }
        });
    }

    private void startCountDown() {
        // Countdown from the DELAY_TIME set by queryEnvelopes, driving the button and its label.
        timeCountUtil = TimeCountUtil.getInstance(TimeCountUtil.DELAY_TIME);
        timeCountUtil.setLiveRoomView(rl_rob_envelopes, rb_count_down);
        timeCountUtil.timerStart(true);
    }

    private void showSendEnvelopesDialog() {
        try {
            // Send dialog behind isAllowClick, carrying envelope settings and room id.
            if (LiveUtils.isAllowClick()) {
                SendRedEnvelopesDialog dialog = new SendRedEnvelopesDialog();
                Bundle args = new Bundle();
                args.putParcelable("envelopes_info", envelopesInfo);
                args.putString("room_id", room_id);
                dialog.setArguments(args);
                dialog.show(getActivity().getSupportFragmentManager(), "send_red");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showOpenEnvelopesDialog() {
        try {
            // 777 ms debounce; opens the first envelope of the last reply, with is_attention
            // always true.
            if (!NoDoubleClickUtils.isDoubleClick(777)) {
                OpenRedEnvelopesDialog dialog = new OpenRedEnvelopesDialog();
                Bundle args = new Bundle();
                args.putParcelable("envelopes_info", (Parcelable) redEnvelopesEntity.getData().getHongbao().get(0));
                args.putBoolean("is_attention", true);
                args.putString("room_id", room_id);
                dialog.setArguments(args);
                dialog.show(getActivity().getSupportFragmentManager(), "open_red");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showGifDialog() {
        // No gift list, no dialog. Arguments carry balance, fee, gifts, anchor, giftWho, mode and
        // room; a recipient goes along for OTHER or add-friend gifts, and the add-friend flag is
        // consumed. If showing throws, the dialog is added with commitAllowingStateLoss.
        if (giftsListInfo == null) {
            return;
        }
        try {
            if (LiveUtils.isAllowClick()) {
                isFastClose = false;
                BaseLiveActivityK1 activity = ((BaseLiveActivityK1) this.activity);
                Bundle args = new Bundle();
                args.putString("balance", mBalance);
                args.putString("friend_fee", "" + friend_fee);
                args.putSerializable("gif_list", giftsListInfo.allgifts);
                args.putString("anchor_id", anchor_id);
                args.putInt("giftWho", BaseLiveActivityK1.giftWho);
                args.putString("git_mode", AppConstants.IMMODE_TYPE_LIVE_BLIND);

                args.putString("room_id", room_id);
                if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.OTHER || activity.is_add_friend) {
                    args.putString("toGiftUserId", toGiftUserId);
                    args.putString("toGiftName", toGiftName);
                    args.putString("toGiftHead", toGiftHead);
                    args.putString("toGiftSex", toGiftSex);
                }
                if (activity.is_add_friend) {
                    args.putBoolean("is_add_friend", true);
                    activity.is_add_friend = false;
                }
                givingGifDialog = new GivingGifDialogK1();
                givingGifDialog.setArguments(args);
                givingGifDialog.show(activity.getSupportFragmentManager(), "live_gif");
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                this.activity.getSupportFragmentManager().beginTransaction().add(givingGifDialog, "live_gif").commitAllowingStateLoss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * 设置/取消管理员
     *
     * @param operationUserId
     * @param operationUserName
     * @param stateUser
     */
    private void operationAdmin(String operationUserId, String operationUserName, String stateUser) {
        int OperationType;
        String status;
        // A current manager ("1") is revoked with status "0"; anyone else is appointed with "1".
        if ("1".equals(stateUser)) {
            OperationType = LiveConstants.LIVE_CMD_UNSET_MANAGER;
            status = "0";
        } else {
            OperationType = LiveConstants.LIVE_CMD_SET_MANAGER;
            status = "1";
        }
        ZegoMessage.getInstance().operationAdmin(OperationType, operationUserId, operationUserName, anchor_id, status);
    }

    private void showRoomEnvelopes() {
        // Makes the button visible, then fades it in.
        rl_rob_envelopes.setVisibility(View.VISIBLE);
        rl_rob_envelopes.startAnimation(showEnvelopesAnim);
    }

    private void showPropBagDialog() {
        // The bag dialog gets anchor id, room id and anchor head under its own argument keys.
        try {
            Bundle args = new Bundle();
            args.putString("gif_img", anchor_id);
            args.putString("gif_type", room_id);
            args.putString("gif_describe", anchor_head);//目前主播head
            PropBagDialog dialog = new PropBagDialog();
            dialog.setArguments(args);
            dialog.show(getActivity().getSupportFragmentManager(), "prop_bag");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toggleDanMu(boolean isNormal) {
        // Sets danDazzle (0 normal, 1 dazzle) for sendClick and highlights the chosen option.
        if (isNormal) {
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

    private void checkEnvelopes(String envelopesId) {
        // Envelope detail dialog; errors are ignored.
        try {
            ReceiveEnvelopesDetailDialog dialog = new ReceiveEnvelopesDetailDialog();
            Bundle args = new Bundle();
            args.putString("room_id", room_id);
            args.putString("envelopes_id", envelopesId);
            dialog.setArguments(args);
            dialog.show(getActivity().getSupportFragmentManager(), "open_red_detail");
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DoSomethingEven event) {
        try {
            // Ignored when detached on API 18 and up, null, or without a live activity; exceptions
            // are swallowed.
            if (Build.VERSION.SDK_INT >= 18 && RoomFragmentK1.this.isDetached()) {
                return;
            }
            if (event == null)
                return;

            FragmentActivity activity = RoomFragmentK1.this.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (event.getWhat()) {
                // Quick close of the gift dialog: remember it, then flush the combo now.
                case "gift_message_by_double":
                    isFastClose = event.isDismissGiftDialog();
                    doubleHitGift();
                    break;
                // Forces a network reload that also refreshes the bag tab.
                case "refresh_gift"://刷新礼物栏
                    gift_data_ok = false;
                    update_bag_data = true;
                    loadGiftData();
                    break;
                case "rush_rank":
                    if (weekStarDialog != null) {
                        weekStarDialog.dismiss();
                    }
                    BaseLiveActivityK1.giftWho = BaseLiveActivityK1.HONG_NIANG;
                    showGifDialog();
                    break;
                case "check_other_info":
                    LiveUtils.showUserInfoDialog(mContext, event.getLiveOnlineMemberEntity().getUserId(), anchor_id, room_id);
                    break;
                case "check_envelopes_detail":
                    checkEnvelopes(event.getEnvelopes_id());
                    break;
                // Follow refresh: a follow broadcasts a notice and re-queries envelopes for the
                // payload's room and anchor.
                case "refresh_anchor_follow":
                    LiveConstants.liveListInfo.isfollow = event.getLive_is_follow();
                    is_attention = "1".equals(LiveConstants.liveListInfo.isfollow);
                    if (is_attention) {
                        sendCommonMsg("关注了主播", LiveConstants.LIVE_CMD_FOLLOW);
                        //增加查询红包
                        backstageMsg("query_room_envelopes", event.getBackstage_json());
                    }
                    break;
                case "query_room_envelopes":
                    backstageMsg("query_room_envelopes", event.getBackstage_json());
                    break;
                // First pay: badge on, the pay dialog closes, the success dialog shows and
                // activity data reloads.
                case "pay_first_success":
                    first_pay_medal = "1";
                    if (firstPunchDialog != null) {
                        firstPunchDialog.dismiss();
                    }

                    LiveUtils.showFirstPunchSuccessDialog(activity.getSupportFragmentManager(), first_punch_list);
                    queryLiveActivity();
                    break;
                case "open_fans_prop_bag":
                    LiveUtils.showFansPropBagDialog(activity.getSupportFragmentManager(), event.getFans_gift_url(), event.getFans_gift_count() + "", event.getFans_gift_name());
                    break;
                case "attention_anchor":
                    LiveUtils.showTipsDialog(activity.getSupportFragmentManager(), "关注主播抢红包", "关注", "取消", new CenterTipsDialog.OnClickListener() {
                        @Override
                        public void onSure() {
                            followFriend(anchor_id, true);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    break;
                // Download results: each entry's local path is built as in mountsApproach; missing
                // files are logged and skipped. Type "1" plays an entry effect and lists its line,
                // type "2" a gift effect.
                case "down_effects_progress":
                    if (event.getTempMountsBeanList() != null && event.getTempMountsBeanList().size() > 0) {
                        List<TempMountsBean> beanList = event.getTempMountsBeanList();
                        for (int x = 0; x < beanList.size(); x++) {
                            TempMountsBean tempBean = beanList.get(x);
                            if (StringUtil.isEmpty(tempBean.getType()) || StringUtil.isEmpty(tempBean.getSvga_url())) {
                                continue;
                            }
                            String serverUrl = tempBean.getSvga_url();
                            String localSvgaPath;
                            if (serverUrl.startsWith("http") || serverUrl.startsWith("https")) {//网络坐骑svga
                                int lastSprit = serverUrl.lastIndexOf("/");//获取url中最后一个"/"的位置
                                String fileName = serverUrl.substring(lastSprit + 1);//截取url字符串中"/"之后的字符串，用来做文件名
                                localSvgaPath = FileUtil.LIVE_MOUNTS_PATH + fileName;
                            } else {
                                localSvgaPath = FileUtil.LIVE_MOUNTS_PATH + serverUrl + ".svga";
                            }
                            boolean isTar = FileUtil.isFileExists(localSvgaPath);
                            if (TextUtils.isEmpty(serverUrl) || !isTar) {
                                WriteLogFileUtil.writeMessageLogToSD(TAG, "下载坐骑下载失败______user_id: " + tempBean.getUser_id() + "______svga_url: " + serverUrl);
                                continue;
                            }
                            if (tempBean.getType().equals("1")) {
                                mSvgUtil.setOnEnterListener(new SvgUtils.OnEnterListener() {
                                    @Override
                                    public void onEnter(SvgBean bean) {
                                        WriteLogFileUtil.writeMessageLogToSD(TAG, "坐骑加载完成______user_id: " + bean.getUser_id() + "______svga_url: " + bean.getSvga_url());
                                        BusinessHelp.getInstance().addChatMsgToListView(bean.getSex(), bean.getAge(), bean.getArea(), bean.getUser_head(), bean.getMount_name(),
                                                bean.getUser_id(), bean.getNick_name(), bean.getUser_num(), bean.getUser_level(), bean.getGuard_id(), bean.getFirst_pay_medal(),
                                                bean.getMsgContent(), bean.getFans_medal_name(), bean.getFans_medal_level(), bean.getMark());
                                    }

                                    @Override
                                    public void onError(SvgBean bean) {
                                        WriteLogFileUtil.writeMessageLogToSD(TAG, "坐骑加载失败______user_id: " + bean.getUser_id() + "______svga_url: " + bean.getSvga_url());
                                        BusinessHelp.getInstance().addChatMsgToListView(bean.getSex(), bean.getAge(), bean.getArea(), bean.getUser_head(), bean.getMount_name(),
                                                bean.getUser_id(), bean.getNick_name(), bean.getUser_num(), bean.getUser_level(), bean.getGuard_id(), bean.getFirst_pay_medal(),
                                                bean.getMsgContent(), bean.getFans_medal_name(), bean.getFans_medal_level(), bean.getMark());
                                    }
                                });
                                mSvgUtil.startAnimator(tempBean.getUser_id(), serverUrl, tempBean.getBean());
                            } else if (tempBean.getType().equals("2")) {
                                mSvgUtil.startAnimator(tempBean.getUser_id(), serverUrl);
                            }
                        }
                    }
                    break;
                // A positive count unpauses and restarts the box timer with the new box; zero or
                // less stops it and hides the box. Gifts reload with the bag tab.
                case "receive_online_box":
                    OpenOnLineBoxEntity.DataBean big_gift_box = event.getOnlineData();
                    if (big_gift_box == null)
                        return;
                    int count_down = big_gift_box.getOnline_count_down();
                    AnimUtils.cancelOnLineBoxAnim();
                    if (count_down > 0) {
                        isPauseBoxTime = false;
                        this.online_count_down = count_down;
                        this.online_chest_id = big_gift_box.getOnline_treasuer_id();
                        this.online_chest_content = big_gift_box.getOnline_treasure_content();
                        rb_online_box_time.setVisibility(View.VISIBLE);
                        startOnLineTimer();
                    } else {
                        stopOnLineTimer();
                        rl_online_box.setVisibility(View.GONE);
                    }
                    gift_data_ok = false;
                    update_bag_data = true;
                    loadGiftData();
                    break;
                case "open_envelopes":
                    showSendEnvelopesDialog();
                    break;
                // Sent envelope: re-query, broadcast, and subtract the price; example: balance 100
                // and price 30 give 70. Parse errors are ignored.
                case "send_envelopes_success":
                    queryEnvelopes("");
                    ZegoMessage.getInstance().sendBlindEnvelopes(LiveConstants.LIVE_CMD_SEND_ENVELOPES, guard_id, fans_medal_name, fans_medal_level);
                    // 扣除红包金额后刷新余额
                    try {
                        int envelopes_price = event.getEnvelopes_price();
                        if (!TextUtils.isEmpty(mBalance)) {
                            mBalance = "" + (Integer.parseInt(mBalance) - envelopes_price);
                        }
                        if (givingGifDialog != null) {
                            givingGifDialog.setMoneyData(mBalance);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case "open_prop_bag":
                    showPropBagDialog();
                    break;
                // Fades the button out and stores the robbed amount as balance when non-empty.
                case "gone_envelopes":
                    if (goneEnvelopesAnim != null) {
                        rl_rob_envelopes.startAnimation(goneEnvelopesAnim);//退场
                    }

                    if (!TextUtils.isEmpty(event.getRobMoney())) {
                        updateBalance(event.getRobMoney());
                    }
                    break;
                case "open_luck":
                    showLuckTurntable();
                    break;
                case "open_shop":
                    LiveUtils.navToMountShopActivity(mContext);
                    break;
                case "open_challenge_desc":
                    LiveUtils.showAnchorChallengeDescDialog(activity.getSupportFragmentManager(), treasure_chest_mark);
                    break;
                case "set_text_size":
                    SetTextSizeDialog setTextSizeDialog = new SetTextSizeDialog();
                    setTextSizeDialog.setOnTextSizeChangeListener(new SetTextSizeDialog.OnTextSizeChangeListener() {
                        @Override
                        public void onSizeChange(float size) {
                            if (chatMsgListAdapter != null)
                                chatMsgListAdapter.setCurrentTextSize(size);
                        }
                    });

                    setTextSizeDialog.show(activity.getSupportFragmentManager(), "set_size");
                    break;
                case "set_beauty":
                    if (activity instanceof BaseLiveActivityK1) {
                        ((BaseLiveActivityK1) activity).anchorBeauty();
                    }
                    break;
                // Same flip as the menu's camera action.
                case "set_camera":
                    mCameraFacing = 1 - mCameraFacing;
                    ((ZegoLiveActivityK1) getActivity()).mZegoLiveRoom.setVideoMirrorMode(mCameraFacing ==
                            1 ? 1 : 2, 0);
                    ((ZegoLiveActivityK1) getActivity()).mZegoLiveRoom.setFrontCam(mCameraFacing == 1);
                    break;
                // Luck result text sent to the room through the no-check path.
                case "luck_gift":
                    ZegoMessage.getInstance().sendCommonMsgNoCheck(event.getLuck_gift_content(), guard_id, first_pay_medal,
                            fans_medal_name, fans_medal_level, 0x1000);
                    break;
                case "open_private_msg":
                    LivePrivateMsgListDialog.getInstance(activity,
                            R.style.BottomDialogEx,
                            LiveConstants.isHost,
                            LiveConstants.liveListInfo).show();
                    break;
                // Mention pre-fill, as in the chat long press.
                case "show_ai_te":
                    if (!TextUtils.isEmpty(event.getNick_name())) {
                        String content = "@" + event.getNick_name() + " ";
                        ZegoMessage.getInstance().setAiTeContent(content);
                        edit_send_text.setText(content);
                        edit_send_text.setSelection(content.length());
                        showSoftEdit();
                    }
                    break;
                // Voice link opens only when the anchor's switch is "1".
                case "live_voice_link":
                    //语音直播
                    if (LiveConstants.liveMemberJoin != null) {
                        if ("1".equals(LiveConstants.liveMemberJoin.getAnchorLinkSwitch())) {
                            ((ZegoLiveActivityK1) getActivity()).checkPerssionRequestJoinLive();
                        } else {
                            ToastUtil.showShortToastCenter("该主播已关闭连麦功能");
                        }
                    }
                    break;
                // Start approved: private chat closes and a notice shows.
                case "live_start_status":
                    ((BaseLiveActivityK1) activity).cancelPrivateChat();
                    LiveUtils.showTipsDialog(activity.getSupportFragmentManager(), "恭喜你，你的相亲房间通过了官方审核", "我知道了", "", null);
                    break;
            }
        } catch (Exception e) {
            if (e != null){
                e.printStackTrace();
            }

        }
    }

    public void setAfterSwitchToMic(boolean flag){
        afterSwitchToMic = flag;
    }

    public void beAgreeMic(){
        // Marks the user as invited so holdOnPermission publishes without applying, then opens the
        // mic flow.
        isBeAgreeMic = true;
        ((BaseLiveActivityK1) activity).openLiveRoom(1);
    }

    public void goneRequestLoveTyp(int request_mic_state) {
        // Request state resets and the button shows the in-progress text.
        this.request_mic_state = 0;
        tv_on_mic_type.setText("正在相亲");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BlindDateSomeEven event) {
        try {
            // Ignored when detached on API 18 and up, null, or without a live activity; exceptions
            // are swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached() || event == null) {
                return;
            }
            BaseLiveActivityK1 activity = (BaseLiveActivityK1) this.activity;
            if ( activity == null || activity.isFinishing()) {
                return;
            }
            String getWhat = event.getWhat();
            switch (getWhat) {
                case "narrow_private_chat":
                    // 最小化私信聊天
                    activity.narrowPrivateChat();
                    break;
                case "cancel_private_chat":
                    // 关闭私信聊天
                    activity.cancelPrivateChat();
                    break;
                case "what_are_you_thinking"://专属房间不允许围观
                    if (LiveConstants.liveListInfo != null && !TextUtils.isEmpty(LiveConstants.liveListInfo.type) && "2".equals(LiveConstants.liveListInfo.type)) {
                        ToastUtil.showShortToastCenter("专属房间无法围观");
                        releaseRes(true);
                    }
                    break;
                case "received_mic_envelopes":
                    activity.linkReward(true);
                    break;
                case "hide_add_friend":
                    activity.hideAddFriend();
                    break;
                case "show_manager"://点击头像弹出用户信息框
                    hostManagerDialog(event.getUser_id(),event.getNick_name(),event.getIs_housekeeper());
                    break;
                // Membership change: label, state and shown count follow it.
                case "in_out_single_dog"://0下线/１上线
                    if (event.isInSingle()) {
                        rb_single.setText("单身团");
                    }else{
                        rb_single.setText("单身团" + " + ");
                    }
                    is_single_dog = event.isInSingle() ? 1:0;
                    dealSingleCount(is_single_dog == 1);
                    break;
                // Host in the same room only. The text field holds nested JSON; role 1 must match
                // userUserId and role 2 girlUserId before the kick is sent, otherwise it is only
                // logged.
                case "force_kick_guest"://需要嘉宾要下线,同时根据人ID和角色判断是否是需要下线的对象
                    WriteLogFileUtil.writeMessageLogToSD("相亲接口", "后台下线嘉宾:" + event.getJson());
                    JSONObject jsonObject = new JSONObject(event.getJson());
                    if (!jsonObject.has("text")) {
                        return;
                    }
                    String text = jsonObject.getString("text");
                    jsonObject = new JSONObject(text);
                    String roomId = jsonObject.getString("room_id");
                    if (!LiveConstants.isHost || TextUtils.isEmpty(roomId) || !roomId.equals(((ZegoLiveActivityK1) getActivity()).mRoomID)) {
                        return;
                    }
                    String userId = jsonObject.getString("user_id");
                    String role_type = jsonObject.getString("role_type"); // 角色类型:1猎艳用户，2贾宾

                    if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(role_type)) {
                        return;
                    }
                    boolean needKText = false;
                    if ("1".equals(role_type) && userId.equals(BaseLiveActivityK1.userUserId)) {
                        needKText = true;
                    }
                    if ("2".equals(role_type) && userId.equals(BaseLiveActivityK1.girlUserId)) {
                        needKText = true;
                    }
                    if (needKText) {
                        ZegoMessage.getInstance().kickOutUser(userId, role_type);
                    } else {
                        WriteLogFileUtil.writeMessageLogToSD("相亲接口", "后台通过红娘下线嘉宾----" + "此时已不是需要下线的嘉宾" + "user:" + BaseLiveActivityK1.userUserId + "------girl:" + BaseLiveActivityK1.girlUserId);
                    }
                    break;
                // Guest application. isDialog asks first, unless a dialog tagged check_mic plus
                // the user id is already open; on confirm banOnMic may stop it, else the bean is
                // rewritten with this room and the anchor's identity before agreeing. Without the
                // dialog it is agreed as received.
                case "receive_mic_request"://嘉宾向主播提起上麦请求
                    String content = event.getJson();
                    Gson gson = new Gson();
                    ReceiveOnMicIMBean imBean = gson.fromJson(content, ReceiveOnMicIMBean.class);
                    if (imBean.isDialog()) {
                        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("check_mic" + imBean.getUserId());
                        if (fragment instanceof DialogFragment) return;
                        LiveUtils.checkOnMicSingleDialog(activity.getSupportFragmentManager(), imBean.getUserId(), imBean.getHeadpho(), imBean.getNickName(), imBean.getSex(), new CheckOnMicSingleDialog.OnClickListener() {
                            @Override
                            public void onSure() {
                                if(activity.banOnMic(imBean.getSex())){
                                    return;
                                }
                                imBean.setRoom_id(room_id);
                                imBean.setSex(anchor_sex);
                                imBean.setNickName(anchor_name);
                                imBean.setUsernum(anchor_num);
                                imBean.setHeadpho(anchor_head);
                                agreeOnMicRequest(imBean);
                            }
                        });
                    } else {
                        agreeOnMicRequest(imBean);
                    }
                    break;
                // Accepted application: in the requested room, go on mic at once; elsewhere switch
                // rooms and let that room's join reply do it.
                case "be_agree_mic"://嘉宾上麦请求,主播同意
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "上麦请求被同意");
                    ReceiveOnMicIMBean messageBean = event.getImBean();
                    if (messageBean != null) {
                        if (messageBean.isInRequestRoom()) {
                            beAgreeMic();
                        } else {
                            WriteLogFileUtil.writeMessageLogToSD(TAG, "上麦请求被同意(在其他房间，先切换再上麦)");
                            afterSwitchToMic = true;
                            activity.toOtherSideAnchor(messageBean.getUserId());
                        }
                    }
                    break;
                case "receive_invite_on_mic"://主播向嘉宾发送邀请上麦请求
                    // Only one invite dialog at a time.
                    if (inviteOnMicDialog == null) {
                        inviteOnMicDialog = LiveUtils.showInviteOnMicDialog(activity, room_id, anchor_id, anchor_sex, anchor_head, getAnchorName(), event.getFastPayUrl(), event.getStay_time());
                        if (inviteOnMicDialog != null)
                            inviteOnMicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    inviteOnMicDialog = null;
                                }
                            });
                    }
                    break;
                case "rec_private_chat":
                    break;
                case "send_gift_to_chat"://选择送礼对象并打开礼物弹窗
                    // Recipient chosen in chat: giftWho by id (anchor, male guest, female guest,
                    // else OTHER), the add-friend flag set, and the gift dialog opened.
                    toGiftUserId = event.getToGiftUserId();
                    toGiftName = event.getToGiftName();
                    toGiftHead = event.getToGiftHead();
                    toGiftSex = event.getToGiftSex();
                    if (anchor_id.equals(toGiftUserId)) {
                        BaseLiveActivityK1.giftWho = BaseLiveActivityK1.HONG_NIANG;
                    } else if (toGiftUserId.equals(BaseLiveActivityK1.userUserId)) {
                        BaseLiveActivityK1.giftWho = BaseLiveActivityK1.YONG_HU;
                    } else if (toGiftUserId.equals(BaseLiveActivityK1.girlUserId)) {
                        BaseLiveActivityK1.giftWho = BaseLiveActivityK1.JIA_BIN;
                    } else {
                        BaseLiveActivityK1.giftWho = BaseLiveActivityK1.OTHER;
                    }
                    activity.is_add_friend = true;
                    showGifDialog();
                    break;
                // Applies unless an application is already pending.
                case "request_on_mic":
                    if(request_mic_state == 1){
                        ToastUtil.showShortToastCenter("你已申请上麦，请耐心等待同意");
                    }else {
                        requestOnMic(1);
                    }
                    break;
                case "feed_back_message":
                    // Feedback type 20002 with where 1 re-sends the invite to that user, at most
                    // once per 6666 ms.
                    JSONObject json = new JSONObject(event.getJson());
                    if (json.has("feedMsgType")) {
                        WriteLogFileUtil.writeMessageLogToSD("相亲接口", "收到IM消息反馈：" + event.getJson());
                        int type = json.getInt("feedMsgType");
                        KLog.e("????", "feedMsgType:" + type);
                        String user_id = json.getString("user_id");
                        if (type == 20002) {
                            if (!json.has("where"))
                                return;
                            int where = json.getInt("where");
                            KLog.e("????", "where:" + where);
                            if (where == 1) {
                                if (NoDoubleClickUtils.isDoubleClick(6666)) {
                                    return; // 短时间内重复反馈，不再处理
                                }
                                WriteLogFileUtil.writeMessageLogToSD("相亲接口", "收到同意上麦IM消息反馈：该用户已退出房间，发送邀请上麦消息");
                                linkInvite(user_id, json.getString("user_sex"));
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }

    private void linkInvite(String user_id, String sex) {
        // Invite request; its replies are ignored.
        BlindDateHttpApi.getInstance().linkInvite(anchor_id, room_id, user_id, sex, new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult result) {

            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    private void agreeOnMicRequest(ReceiveOnMicIMBean messageBean) {
        // Agrees to the application for the bean's user.
        LiveUtils.agreeOnMicRequest(messageBean, messageBean.getUserId());
    }

    private void doubleHitGift() {
        // Nothing pending, nothing sent. The last non-luck gift is re-sent with the summed count
        // as count and hint, labelled by giftWho, then the combo resets; receivers list it because
        // the hint is not -1.
        if (currentGiftData != null){
            currentGiftData.setCount(doubleHitCount);
            currentGiftData.setDoubleHintCount(doubleHitCount);
            String toGiftName = "";
            if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.HONG_NIANG){ //送给红娘
                toGiftName = !TextUtils.isEmpty(anchor_name) ? anchor_name : LiveUtils.getIdentity(anchor_sex);
            } else if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.YONG_HU){ //送给用户
                toGiftName = !TextUtils.isEmpty(((BaseLiveActivityK1) activity).getManNickName()) ? ((BaseLiveActivityK1) activity).getManNickName() : "男嘉宾";
            } else if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.JIA_BIN){ //送给贾宾
                toGiftName = !TextUtils.isEmpty(((BaseLiveActivityK1) activity).getGirlNickName()) ? ((BaseLiveActivityK1) activity).getGirlNickName(): "女嘉宾";
            } else if (BaseLiveActivityK1.giftWho == BaseLiveActivityK1.OTHER){ //送给其他用户
                toGiftName = this.toGiftName;
            }
            ZegoMessage.getInstance().sendCustomGiftMsg(anchor_id, toGiftName, currentGiftData, guard_id, first_pay_medal, fans_medal_name, fans_medal_level, doubleHitCount);
            currentGiftData = null;
            doubleHitCount = 0;
        }
    }

    private void sendCommonMsg(String messageSend,int type) {
        // The plain chat type goes through sendCommonMsg; other command types through
        // sendCommonMsgNoCheck.
        if (type == LiveConstants.LIVE_CMD_COMMOND) {
            ZegoMessage.getInstance().sendCommonMsg(messageSend, guard_id, first_pay_medal, fans_medal_name, fans_medal_level,type);
        } else {
            ZegoMessage.getInstance().sendCommonMsgNoCheck(messageSend,guard_id, first_pay_medal, fans_medal_name, fans_medal_level,type);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PayGuardSuccessEven event) {
        // The guard id updates, which unlocks dazzle danmaku through isGuard. Ids "16" and "17"
        // get level names, others none. The line is listed locally and broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached() || event == null) {
            return;
        }
        guard_id = event.getGuard_id();
        String guard_days = event.getGuard_days();
        String userid = UserSession.getUserid();
        String nickname = UserSession.getNickname();
        String usernum = UserSession.getUserName();
        String user_level = UserSession.getLevel();
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setUserid(userid);
        chatEntity.setNickname(nickname);
        chatEntity.setUsernum(usernum);
        chatEntity.setUser_level(user_level);
        chatEntity.setGuard_id(guard_id);
        chatEntity.setFans_medal_name(fans_medal_name);
        chatEntity.setFans_medal_level(fans_medal_level);
        chatEntity.setPointid(anchor_id);
        chatEntity.setGuard_days(guard_days);
        chatEntity.setPointnickname(txt_host_nickname.getText().toString());
        String gard = "";
        if ("16".equals(chatEntity.getGuard_id())) {
            gard = "白银守护";
        } else if ("17".equals(chatEntity.getGuard_id())) {
            gard = "黄金守护";
        }
        chatEntity.setMsgContent("给 " + chatEntity.getPointnickname() + " 开通了" + guard_days + "天" + gard + "!");
        chatEntity.setType(LiveConstants.LIVE_CMD_OPEN_GUARD);//播报守护消息类型
        BusinessHelp.getInstance().addChatMsgToListView(chatEntity);
        ZegoMessage.getInstance().sendGroupCmdCommon(LiveConstants.LIVE_CMD_OPEN_GUARD, chatEntity, new SendGroupMsgCallback() {
            @Override
            public void onSuccess(ChatEntity message) {
                KLog.i(TAG,"sendCustomRemoveMsg onSuccess");
            }

            @Override
            public void onError(String module, int errorCode, String desc) {
                KLog.i(TAG,"module|" + module + "errCode|" + errorCode + "errMsg|" + desc);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ShowDialogTipsEven event) {
        try {
            // Operator-side confirmation of a manager change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached() || event == null) {
                return;
            }
            dealOperate(event.getChatEntity(), event.isAppoint(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RecoveryMessageEvent event) {
        try {
            // Restores a message into the input with the cursor at its end.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached() || event == null || edit_send_text == null) {
                return;
            }
            String message = event.getMessage();
            if (!TextUtils.isEmpty(message)) {
                edit_send_text.setText(event.getMessage());
                edit_send_text.setSelection(message.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Banner page holding one image view; an empty URL leaves it blank.
     */
    public class ViewPagerHolder implements MZViewHolder<LiveActivityEntity.DataBean.FloatWindowBean> {
        private ImageView adImageView;

        @Override
        public View createView(Context context) {
            adImageView = new ImageView(context);
            return adImageView;
        }

        @Override
        public void onBind(Context context, int position, LiveActivityEntity.DataBean.FloatWindowBean data) {
            if (!StringUtil.isEmpty(data.getImg_url())) {
                LiveUtils.showNormalIcon(data.getImg_url(), adImageView);
            }
        }
    }

    private void backstageMsg(String key, String value) {
        // The payload must name the current room and its anchor; then the envelope, or any
        // envelope without an id, is queried and the query broadcast.
        try {
            String hongbaoId = "";
            JSONObject object = new JSONObject(value);
            String roomId = object.has("roomId") ? object.getString("roomId") : "";
            String userId = object.has("userId") ? object.getString("userId") : "";
            if (((ZegoLiveActivityK1) getActivity()).mRoomID.equals(roomId) && anchor_id.equals(userId)) {
                if (object.has("hongbaoId")) {
                    hongbaoId = object.getString("hongbaoId");
                }
                queryEnvelopes(hongbaoId);
                ZegoMessage.getInstance().sendQueryEnvelopesMsg(hongbaoId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void slideLastHost() {
        KLog.i(TAG, "slideLastHost ");
    }

    @Override
    public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] msgs) {
        // Null or empty batches are ignored. Each message goes to a ZegoMessage parser by type
        // with mMsgHandler as target: 10000 stream, 10002 member, 10003 set-up, 10001 skipped,
        // everything else the general parser. An error ends the batch and is logged.
        if (msgs == null) return;
        if (msgs.length == 0) return;

        try {
            long t1 = System.currentTimeMillis();
            for (ZegoRoomMessage iMsg : msgs) {
                KLog.i(TAG, "onRecvRoomMessage type  = " + iMsg.messageType + " conteng = " + iMsg.content);
                WriteLogFileUtil.writeMessageLogToSD(TAG, "onRecvRoomMessage msg content = " + iMsg.content + " msg_num = " + msgs.length);
                if (iMsg.messageType == 10000) {
                    ZegoMessage.getInstance().processZegoStreamUpdateHandlerMsg(iMsg.messageType, iMsg.content, mMsgHandler);
                } else if (iMsg.messageType == 10001) {
                    // type 10001 is ignored
                } else if (iMsg.messageType == 10002) {
                    ZegoMessage.getInstance().processZegoMemberInfoHandlerMsg(iMsg.messageType, iMsg.content, mMsgHandler);
                } else if (iMsg.messageType == 10003) {
                    ZegoMessage.getInstance().processZegoLiveSetUpHandlerMsg(iMsg.messageType, iMsg.content, mMsgHandler);
                } else {
                    ZegoMessage.getInstance().processZegoHandlerMsg(iMsg.messageType, iMsg.content, mMsgHandler);
                }
            }
            long t2 = System.currentTimeMillis();
            KLog.i(TAG, "onRecvRoomMessage time   = " + (t2 - t1));
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD(TAG, "onRecvRoomMessage exception = " + e.toString());
        }
    }

    @Override
    public void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] msgs) {
        // Same routing for big-room messages, without the catch.
        if (msgs == null) return;
        if (msgs.length == 0) return;

        for (ZegoBigRoomMessage iMsg : msgs) {
            KLog.i(TAG, "onRecvRoomMessage type  = " + iMsg.messageType + " conteng = " + iMsg.content);
            WriteLogFileUtil.writeMessageLogToSD(TAG, "onRecvRoomMessage msg content = " + iMsg.content + " msg_num = " + msgs.length);
            if (iMsg.messageType == 10000) {
                ZegoMessage.getInstance().processZegoStreamUpdateHandlerMsg(iMsg.messageType, iMsg.content, mMsgHandler);
            } else if (iMsg.messageType == 10001) {
                // type 10001 is ignored
            } else if (iMsg.messageType == 10002) {
                ZegoMessage.getInstance().processZegoMemberInfoHandlerMsg(iMsg.messageType, iMsg.content, mMsgHandler);
            } else if (iMsg.messageType == 10003) {
                ZegoMessage.getInstance().processZegoLiveSetUpHandlerMsg(iMsg.messageType, iMsg.content, mMsgHandler);
            } else {
                ZegoMessage.getInstance().processZegoHandlerMsg(iMsg.messageType, iMsg.content, mMsgHandler);
            }
        }
    }

    @Override
    public void loginRoomOk(int i, ZegoStreamInfo[] a) {
        // Host login: polling starts and the live room opens with 0.
        startTimer();
        ((BaseLiveActivityK1) activity).openLiveRoom(0);
    }

    @Override
    public void loginRoomFailed(int i, ZegoStreamInfo[] a) {
        // Failed login: a dialog with the error code that releases on close.
        tipsDialog(getActivity(), "提示", "创建相亲房间失败，请重新开播，错误: " + i, true);
    }

    @Override
    public void joinRoomOk(int i, ZegoStreamInfo[] a) {
        // Join time recorded and any pending retry cleaned.
        LiveConstants.live_join_time = System.currentTimeMillis();
        if (joinZegoRetry != null) {
            joinZegoRetry.cleanRetry();
        }
    }

    @Override
    public void joinRoomFailed(int i, ZegoStreamInfo[] a) {
        // Status is reported first. The first failure while not exiting creates a retry helper
        // that logs in again, or on final failure leaves; when isExit is set the room is left now.
        LiveForAllHttpApi.getInstance().updateLiveStatus(anchor_id, room_id, "" + i, a);
        KLog.i(TAG, "joinRoomFailed errorCode = " + i);
        if (a != null) {
            WriteLogFileUtil.writeMessageLogToSD(TAG, "joinRoomFailed errorCode = " + i + "----" + a.length);
        }
        if (joinZegoRetry == null && !isExit) {
            joinZegoRetry = new FeedbackUtil();
            joinZegoRetry.immediateFeedBack();
            joinZegoRetry.setOnFeedBackListener(new FeedbackUtil.OnFeedBackListener() {

                @Override
                public void onRetry() {
                    KLog.e("????", "onRetry");
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    if (!isExit)
                        ((ZegoLiveActivityK1) activity).setZegoLoginRoom(false);
                    else if (joinZegoRetry != null) joinZegoRetry.cleanRetry();
                }

                @Override
                public void onFail() {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    EventBus.getDefault().post(new LiveExitEvent(room_id));
                    queryRecommendAnchor();
                    EventBus.getDefault().post(new RefreshLiveListEvent("1"));
                }
            });
        }
        if (isExit) {
            EventBus.getDefault().post(new LiveExitEvent(room_id));
            queryRecommendAnchor();
        }
    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
        // State 0 on a started host marks the start as reported once.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (stateCode == 0 && !((ZegoLiveActivityK1) getActivity()).hasReportCreateRoom) {
            if (((BaseLiveActivityK1) getActivity()).isStartLive)
                ((ZegoLiveActivityK1) getActivity()).hasReportCreateRoom = true;
        }
    }

    @Override
    public void onUserUpdate(ZegoUserState[] userList, int updateType) {
        // An entry with updateFlag 2 and roomRole 1 stops seated streams and leaves for the
        // recommend page.
        if (userList == null) return;
        try {
            KLog.e("???", "ZegoUserState:" + userList.length);
            for (ZegoUserState userState : userList) {
                if (userState.updateFlag == 2) {
                    if (userState.roomRole == 1) {
                        BaseLiveActivityK1 baseLiveActivity = (BaseLiveActivityK1) activity;
                        if (BaseLiveActivityK1.isGirl) {
                            baseLiveActivity.stopBlindPublish(baseLiveActivity.view_girl.getStreamID());
                        }
                        if (BaseLiveActivityK1.isUser) {
                            baseLiveActivity.stopBlindPublish(baseLiveActivity.view_user.getStreamID());
                        }
                        EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivityK1) getActivity()).mRoomID));
                        queryRecommendAnchor();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onKickOut(int reason, String roomID) {
        // Login elsewhere: a dialog that releases on close.
        KLog.i(TAG, "onKickOut reason = " + reason + " roomID = " + roomID);
        tipsDialog(getActivity(), "提示", "你的账号在另外一台设备上登录啦", true);
        WriteLogFileUtil.writeMessageLogToSD(TAG, " onKickOut reason = " + reason + " roomID = " + roomID);
    }

    @Override
    public void onDisconnect(int i, String s) {
        // Lost connection: a dialog that releases on close.
        KLog.i(TAG, "onDisconnect errorCode = " + i + " roomID = " + s);
        tipsDialog(getActivity(), "提示", "你与相亲房间失联啦~~", true);
        WriteLogFileUtil.writeMessageLogToSD(TAG, " onDisconnect errorCode = " + i + " roomID = " + s);
    }

    @Override
    public void onReconnect(int i, String s) {
        // Reconnect attempts only toast and log.
        KLog.i(TAG, "onReconnect errorCode = " + i + " s = " + s);
        ToastUtil.showShortToastCenter("正在尝试重新连接...");
        WriteLogFileUtil.writeMessageLogToSD(TAG, " onReconnect code = " + i + " message = " + s);
    }

    @Override
    public void onTempBroken(int i, String s) {
        // Temporary breaks only toast and log.
        KLog.i(TAG, "onTempBroken errorCode = " + i + " s = " + s);
        ToastUtil.showShortToastCenter("网络异常啦,请检查你的网络...");
        WriteLogFileUtil.writeMessageLogToSD(TAG, " onTempBroken code = " + i + " message = " + s);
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

    private void initEmoticons() {
        // Called once from initView; each call would add another QqFilter. One toolbar item is
        // added per page set.
        BaseLiveActivityK1 baseLiveActivity = ((BaseLiveActivityK1) activity);
        if (mFilterList == null) {
            mFilterList = new ArrayList<>();
        }
        mFilterList.add(new QqFilter());
        iv_emoticon = baseLiveActivity.iv_emoticon;
        rl_emoticon = baseLiveActivity.rl_emoticon;
        mEmoticonsFuncView = baseLiveActivity.mEmoticonsFuncView;
        mEmoticonsIndicatorView = baseLiveActivity.mEmoticonsIndicatorView;
        mEmoticonsToolBarView = baseLiveActivity.mEmoticonsToolBarView;
        iv_emoticon.setOnClickListener(this);
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        PageSetAdapter pageSetAdapter = QqEmoticonsUtil.getCommonAdapter(mContext, emoticonClickListener);
        if (pageSetAdapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    mEmoticonsToolBarView.addToolItemView(pageSetEntity);
                }
            }
        }
        mEmoticonsFuncView.setAdapter(pageSetAdapter);
    }

    private void initBanner(final List<LiveActivityEntity.DataBean.FloatWindowBean> float_window) {
        // Needs context and banner. The banner joins the clear-screen set, and the first URL
        // containing link_reward is kept for the week-star dialog. Taps: type 1 week star, 2 first
        // punch, others a web tag. Null or empty lists hide it; more than one page auto-plays
        // every 5000 ms.
        try {
            if (mContext == null || adFloatBanner == null) return;
            if (rootView != null && rootView.getBannerView() == null) {
                rootView.setBannerView(adFloatBanner);
            }
            mClearScreenHelper.bind(adFloatBanner);
            adFloatBanner.bringToFront();
            adFloatBanner.setIndicatorVisible(true);
            dealBannerGravity();
            for (int i = 0; float_window != null && i < float_window.size(); i++) {
                LiveActivityEntity.DataBean.FloatWindowBean floatWindowBean = float_window.get(i);
                if (floatWindowBean.getUrl() != null && floatWindowBean.getUrl().contains("link_reward")) {
                    link_reward_url = floatWindowBean.getUrl();
                    break;
                }
            }
            adFloatBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    LiveActivityEntity.DataBean.FloatWindowBean floatWindowBean = float_window.get(position);
                    String target = floatWindowBean.getUrl();
                    if (floatWindowBean.getType() == 1) {
                        showWeekStarDialog(target);
                    } else if (floatWindowBean.getType() == 2) {
                        showFirstPunchDialogDialog(target);
                    } else {
                        PaseJsonData.parseWebViewTag(target, getContext());
                    }
                }
            });
            if (float_window == null) {
                adFloatBanner.setVisibility(View.GONE);
                return;
            }
            if (float_window.size() == 0) {
                adFloatBanner.setVisibility(View.GONE);
                return;
            }
            //设置数据
            adFloatBanner.setPages(float_window, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new ViewPagerHolder();
                }
            });

            if (float_window != null && float_window.size() > 1 && adFloatBanner != null) {
                adFloatBanner.setDelayedTime(5000);
                adFloatBanner.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFirstPunchDialogDialog(String target) {
        // First-pay page shown in a dialog.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("web_url", target);
            firstPunchDialog = new FirstPunchDialog();
            firstPunchDialog.setArguments(bundle);
            firstPunchDialog.show(getActivity().getSupportFragmentManager(), "first_punch");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showWeekStarDialog(String target) {
        // Identity is 0 for the host and 1 for everyone else. Without a target link_reward_url is
        // used; either way anchor id, user id and identity are appended as a query.
        try {
            String identity = "1";
            if (LiveConstants.isHost) {
                identity = "0";
            } else {
                if (BaseLiveActivityK1.isGirl) {
                    identity = "1";
                } else {
                    identity = "1";
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("web_url", TextUtils.isEmpty(target) ? link_reward_url + "?anchor_id=" + anchor_id + "&userid=" + UserSession.getUserid() + "&identity=" + identity : target + "?anchor_id=" + anchor_id + "&userid=" + UserSession.getUserid() + "&identity=" + identity);
            weekStarDialog = new WeekStarDialog();
            weekStarDialog.setArguments(bundle);
            weekStarDialog.show(getActivity().getSupportFragmentManager(), "week_star");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_live_normal_k1;
    }

    @Override
    protected void initData() {

    }

    /**
     * 请求上麦或取消
     */
    private void requestOnMic(final int type) {
        // type 1 applies, 2 cancels. Missing room or anchor, or taps within 996 ms, stop here.
        // Applying with no IM login while auto login is on first restarts the IM service when
        // needed and reinitialises the SDK. errno 0 updates request_mic_state and labels, and
        // cancelling also notifies the anchor; other errnos and failures toast.
        if (TextUtils.isEmpty(room_id) || TextUtils.isEmpty(anchor_id)) {
            return;
        }
        if (NoDoubleClickUtils.isDoubleClick(996)) {//防止快速点击
            return;
        }

        if (type == 1 && StringUtil.isEmpty(TIMManager.getInstance().getLoginUser()) && MiChatApplication.needAutoLoginToIm) {
            //自动重新登陆IM
            if (!AppUtil.isServiceRunning(MiChatApplication.getContext(), IMEventService.class.getName())) {
                MiChatApplication.getContext().initLockService();//初始化长连接
            }
            reInitSdk(0);
            WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3", "\u7533\u8bf7\u4e0a\u9ea6\uff0cIM\u767b\u5f55\u8d26\u6237\u4e3a\u7a7a\u7684\u60c5\u51b5\u4e0b\u83b7\u53d6\u7528\u6237\u4f1a\u8bdd\uff0c\u91cd\u65b0\u767b\u9646");
        }

        BlindDateHttpApi.getInstance().linkApply(room_id, anchor_id, type, new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult result) {
                if (result.getErrno() == 0) {
                    BaseLiveActivityK1 liveActivity = (BaseLiveActivityK1) activity;
                    String tempText;
                    if (type == 1) {
                        tempText = "\u53d6\u6d88\u7533\u8bf7";
                        request_mic_state = 1;
                        tv_on_mic_type.setText("\u53d6\u6d88\u7533\u8bf7");
                        ToastUtil.showShortToastCenter("\u7533\u8bf7\u6210\u529f");
                        UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_AUDIENCE_REQUEST_BLIND, "");
                    } else {
                        request_mic_state = 0;
                        tv_on_mic_type.setText("\u4e0a\u9ea6\u76f8\u4eb2");
                        tempText = "2".equals(UserSession.getUserSex()) ? "\u514d\u8d39\u76f8\u4eb2" : "\u4e0a\u9ea6\u76f8\u4eb2";
                        ToastUtil.showShortToastCenter("\u53d6\u6d88\u6210\u529f");
                        //需要通知callshell
                        LiveUtils.noticeCancelMic(anchor_id);
                        UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_AUDIENCE_CANCEL_BLIND, "");
                    }

                    if (UserSession.getUserSex().equals("1")) {
                        liveActivity.rb_invite_user.setText(tempText);
                    } else {
                        liveActivity.rb_invite_girl.setText(tempText);
                    }
                } else {
                    ToastUtil.showShortToastCenter(result.getContent());
                    UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_AUDIENCE_REQUEST_BLIND_FAILED, "error:" + result.getErrno() + "---message:" + result.getContent());
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showShortToastCenter(message);
                }
                UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_AUDIENCE_REQUEST_BLIND_FAILED, "error:" + errorCode + "---message:" + message);
            }
        });
    }

    private void queryRecommendAnchor() {
        // Opens the end page, then releases and finishes.
        LiveIntentManager.navToBlindEndActivity(getActivity(), anchor_sex, getAnchorName(), anchor_head, room_id, LiveConstants.isHost);
        releaseRes(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LoginStatusEvent event) {
        // IM login status: 0 and 1 resend the pending message; -1 and 2 only log.
        if (event != null) {
            int status = event.getStatus();
            if (status == -1) {
                if (!NetworkUtil.isAvailableByPing()) {
                    WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3-IM\u91cd\u53d1", "\u7f51\u7edc\u5f02\u5e38\uff0cIM\u767b\u9646\u5931\u8d25");
                } else {
                    WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3-IM\u91cd\u53d1", "\u7f51\u7edc\u6b63\u5e38\uff0c\u4f46\u662fIM\u767b\u9646\u5931\u8d25");
                }
            } else if (status == 0) {
                WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3-IM\u91cd\u53d1", "IM\u91cd\u767b\u6210\u529f\uff0c\u91cd\u53d1\u4e00\u6ce2");
                retrySendIm();
            } else if (status == 1) {
                WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3-IM\u91cd\u53d1", "IM\u91cd\u767b\u6210\u529f\uff0c\u91cd\u53d1\u4e00\u6ce2--imstatus=1");
                retrySendIm();
            } else if (status == 2) {
                if (!NetworkUtil.isAvailableByPing()) {
                    WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3-IM\u91cd\u53d1", "\u5f53\u524d\u6ca1\u6709\u7f51\u7edc\uff0c\u901a\u8baf\u5df2\u65ad\u5f00");
                }
            }
        }
    }

    private void retrySendIm() {
        // Needs both message and target; success clears them, failure keeps them for the next
        // login.
        if (retryMessage != null && !TextUtils.isEmpty(retryToUserId)) {
            WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3", "IM\u91cd\u767b\u6210\u529f\u540e\u91cd\u65b0\u53d1\u9001\u6d88\u606f");
            ChatService service = new ChatService(retryToUserId, TIMConversationType.C2C);
            service.sendMessage(retryMessage, new ReqCallback<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage data) {
                    retryMessage = null;
                    retryToUserId = "";
                    KLog.e("???", "retrySendIm\u6210\u529f");
                }

                @Override
                public void onFail(int errorCode, String message) {
                    WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3", "\u540c\u610f\u5bf9\u65b9\u7684\u4e0a\u9ea6\u8bf7\u6c42error:" + errorCode + "----message:" + message);
                    ToastUtil.showShortToastCenter("\u7f51\u7edc\u5f02\u5e38\uff0c\u540c\u610f\u8bf7\u6c42\u53d1\u9001\u5931\u8d25");
                }
            });
        }
    }

    private void reInitSdk(int code) {
        // An existing dispatch is released and processed; otherwise TLS and the SDK initialise.
        // After IM init, a missing login with auto login on logs in again.
        if (ILiveSDK.getInstance().getDispatch() != null) {
            ILiveSDK.getInstance().getDispatch().releaseResource("surfaceview", null);//释放资源
            ILiveSDK.getInstance().getDispatch().debug();
            ILiveSDK.getInstance().getDispatch().processTask();
        } else {
            TlsBusiness.init(MiChatApplication.getContext());
            ILiveSDKManager.getInstance().initSdk(MiChatApplication.getContext());
        }
        if (InitImService.initImsdk(MiChatApplication.getContext())) {
            WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3", "\u53d1\u9001\u6d88\u606f\u5931\u8d25--\u9519\u8bef\u7801 = " + code + "\u521d\u59cb\u5316IM= ok");
            if (StringUtil.isEmpty(TIMManager.getInstance().getLoginUser()) && MiChatApplication.needAutoLoginToIm) {
                ILIVELoginService.getInstance().LogToILVE();
                ILIVELoginService.getInstance().LogToIM();
                WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3", "\u53d1\u9001\u6d88\u606f\u5931\u8d25--\u9519\u8bef\u7801 = " + code + "\u91cd\u65b0\u767b\u5f55");
            } else {
                WriteLogFileUtil.writeMessageLogToSD("\u76f8\u4eb2\u63a5\u53e3", "\u53d1\u9001\u6d88\u606f\u5931\u8d25--\u9519\u8bef\u7801 = " + code + "\u4e0d\u9700\u8981\u91cd\u65b0\u767b\u5f55");
            }
        }

    }

    public boolean isShowMenu() {
        return bottom_menu.isShowMoreMenu();
    }

    public void setRoomId(String roomId) {
        // Host path: stores the room, also in LiveConstants, and loads activity data with the host
        // cache key.
        room_id = roomId;
        LiveConstants.ANCHOR_ROOM_ID = roomId;

        queryLiveActivity();
    }

    private void updateRoomData() {
        // The luck URL is extended with &, so the server base already holds a query; the challenge
        // URL starts its query with ?.
        if (!TextUtils.isEmpty(service_luck_turntable_url)) {
            luck_turntable_url = service_luck_turntable_url + "&anchor_id=" + anchor_id + "&room_id=" + room_id;
        }
        if (!TextUtils.isEmpty(service_challenge_web_url)) {
            challenge_web_url = service_challenge_web_url + "?another_id=" + anchor_id;
        }
    }

    /**
     * 跳转幸运大转盘
     */
    private void showLuckTurntable() {
        // Behind isAllowClick: the local turntable for is_luck_local 1 or 2, else the web one.
        if (LiveUtils.isAllowClick()) {
            if (is_luck_local == 1 || is_luck_local == 2) {
                LiveUtils.showLuckTurntableLocal(getActivity().getSupportFragmentManager(), anchor_id, room_id);
            } else {
                LiveUtils.showLuckTurntableDialog(getActivity().getSupportFragmentManager(), luck_turntable_url, anchor_id, room_id);
            }
        }
    }

    private void dealBannerGravity() {
        //banner样式
    }

    public void hideSendLayout() {
        sendLayout.reset(true);
    }

    //打开座驾接口
    private void toMountsService(String user_id, String svga_url, String svga_type, SvgBean shows_url) {
        // Shared download queue in LiveUtils.mountsList. A URL not yet queued is added and sent to
        // the download service. A queued URL is added again only when no queued entry has this
        // user id, so it plays when the download completes; otherwise the request is dropped.
        boolean isExit = false;
        boolean isSameUser = false;

        if (LiveUtils.mountsList.size() > 0) {
            for (int k = 0; k < LiveUtils.mountsList.size(); k++) {
                if (LiveUtils.mountsList.get(k).getSvga_url().equals(svga_url)) {
                    isExit = true;
                }
                if (LiveUtils.mountsList.get(k).getUser_id().equals(user_id)) {
                    isSameUser = true;
                }
            }
        }

        if (!isExit) {//避免同一用户 同一座驾 加入两次 派发两次事件；同一用户不同座驾的话需要加入队列，按序播放
            List<String> mountsList = new ArrayList<>();
            TempMountsBean tempMountsBean = svga_type.equals("1") ? new TempMountsBean(svga_url, System.currentTimeMillis(), user_id, svga_type, shows_url) : new TempMountsBean(svga_url, System.currentTimeMillis(), user_id, svga_type);
            LiveUtils.mountsList.add(tempMountsBean);
            mountsList.add(svga_url);
            //初始化队列

            HomeIntentManager.navtoLiveMountsService(getContext(), mountsList);

        } else if (!isSameUser) {//找到加入的座驾播放列表
            TempMountsBean tempMountsBean = svga_type.equals("1") ? new TempMountsBean(svga_url, System.currentTimeMillis(), user_id, svga_type, shows_url) : new TempMountsBean(svga_url, System.currentTimeMillis(), user_id, svga_type);
            LiveUtils.mountsList.add(tempMountsBean);
        }
    }

    private boolean isGuard() {
        // A guard means a non-empty guard_id other than "0".
        return !TextUtils.isEmpty(guard_id) && !"0".equals(guard_id);
    }

    public String getRoomId() {
        return room_id;
    }

    public String getAnchorId() {
        return anchor_id;
    }

    public String getAnchorName() {
        // Nickname, or the user number when empty.
        return !TextUtils.isEmpty(anchor_name)?anchor_name:anchor_num;
    }

    public String getAnchorHead() {
        return anchor_head;
    }

    public String getAnchorSex() {
        return anchor_sex;
    }

    public boolean isShowSendLayout() {
        return sendLayout.getVisibility() == View.VISIBLE;
    }

    public void closeSendLayout() {
        // Collapses the input through mHandler code 2.
        mHandler.sendEmptyMessage(2);
    }

    public void updateBalance(String balance) {
        // Empty balances are ignored.
        if (!TextUtils.isEmpty(balance)) this.mBalance = balance;
    }

    /***
     * 获取连麦价格
     */
    public int getOnMicPrice() {
        return on_mic_price;
    }

    public void startJoinSingle() {
        KLog.e("???", "startJoinSingle");
        // The timer is armed only when showJoinSingleTime is not -1 and is_single_dog is 0. Any
        // pending SHOW_JOIN_SINGLE is removed first, so only one stays queued.
        if (showJoinSingleTime != -1 && is_single_dog == 0) {
            if (mHandler != null) {
                if (mHandler.hasMessages(SHOW_JOIN_SINGLE)) mHandler.removeMessages(SHOW_JOIN_SINGLE);
                // watchingTime is not reset here; stopJoinSingle does that.
                mHandler.sendEmptyMessageDelayed(SHOW_JOIN_SINGLE, 1000);
            }
        }
    }

    public void stopJoinSingle() {
        KLog.e("???", "stopJoinSingle");
        if (mHandler != null) {
            if (mHandler.hasMessages(SHOW_JOIN_SINGLE)) mHandler.removeMessages(SHOW_JOIN_SINGLE);
        }
        // Resets progress so the next start counts from zero.
        watchingTime = 0;
    }

    public void startMakeLove() {
        KLog.e("???", "startMakeLove");
        // Arms the make-love tick and pauses join-single; dismissing the make-love popup rearms
        // it.
        if (mHandler != null) {
            if (mHandler.hasMessages(SHOW_MAKE_LOVE)) mHandler.removeMessages(SHOW_MAKE_LOVE);
            mHandler.sendEmptyMessageDelayed(SHOW_MAKE_LOVE, 1000);
        }
        stopJoinSingle();
    }

    public void stopMakeLove() {
        KLog.e("???", "stopMakeLove");
        if (mHandler != null) {
            if (mHandler.hasMessages(SHOW_MAKE_LOVE)) {
                mHandler.removeMessages(SHOW_MAKE_LOVE);
            }
        }
        // Resets progress so the next start counts from zero.
        makeLoveTime = 0;
    }
}

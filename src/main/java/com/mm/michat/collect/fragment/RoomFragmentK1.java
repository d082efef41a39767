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

/**
 * This one object is the click listener, Zego message callback, host-slide callback and emoticon
 * page and toolbar listener, so all of those events arrive on the same instance.
 */
public class RoomFragmentK1 extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener {

    /**
     * Blank final, so it must be assigned exactly once in every constructor; it cannot change
     * after construction.
     */
    private final int danDazzleLevel;

    /**
     * Blank final, like danDazzleLevel, and fixed per instance once constructed.
     */
    private final int danLevel;
    private final int approachLevel;

    private boolean isExit;

    private long showJoinSingleTime;
    private long showMakeLoveTime;
    private long watchingTime;
    private long makeLoveTime;

    private boolean isFirstEnter;
    private boolean toFinish;
    private boolean isFastClose;
    private String exitRoomReason;
    private GivingGifDialogK1 givingGifDialog;


    private String fans_medal_name;//粉丝徽章名
    private String fans_medal_level;//粉丝徽章等级
    private boolean onMicButNoPhone;
    //动画显示（消息）
    private final int SHOW_JOIN_SINGLE;

    private boolean afterSwitchToMic;
    private int request_mic_state = 0;
    //是否被邀请上麦
    private boolean isBeAgreeMic = false;
    private int on_mic_price;
    private int normal_mic_price;
    private String mic_price_desc;
    private String normal_price_desc;
    private LinearLayout request_love_person;
    private TextView tv_request_love_money;
    private TextView tv_on_mic_type;
    private int single_count;
    private int is_single_dog;

    ImageView img_live_exit;
    /**
     * ButterKnife cannot bind private or static fields, so these stay package-private. They are
     * null until binding has run against the inflated view.
     */
    @BindView(R.id.ll_single_list)
    LinearLayout ll_single_list;
    @BindView(R.id.tv_single_num)
    TextView tv_single_num;
    @BindView(R.id.pile_layout)
    PileLayout pile_layout;

    private TimeCountUtil timeCountUtil;


    private String anchor_id,anchor_name,anchor_head,anchor_sex,anchor_num,room_id,man_in_back,woman_in_back;

    /**
     * java.util.Timer runs its tasks on its own background thread, so any view update from them
     * has to go through a main-thread Handler. A Timer that is not cancelled keeps that thread
     * alive.
     */
    private Timer onLineTimer;
    private int online_count_down;
    /**
     * Static, so one value is shared by every instance of this fragment and outlives any single
     * instance.
     */
    public static int friend_fee;
    private boolean isAnchorExit;

    public LinearLayout ll_new_message;

    CircleImageView img_host_head_icon;
    TextView txt_online_user_num;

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

    public ArrayList<ChatEntity> chatMessages;
    public LiveChatMsgAdapter chatMsgListAdapter;

    TextView txt_send_msg, tv_chat, tv_anchor;
    /**
     * Static list shared across instances, so entries written by one fragment are visible to the
     * next one created.
     */
    public static ArrayList<LiveOnlineMemberEntity> liveOnlineMemberEntities;
    private int total_online_member;

    private List<String> singleList;

    private Timer timer;
    private int time_limit;
    private int is_luck_local;//是否启用开运红包
    String sendContent;
    public LiveActivityEntity.DataBean.FavorGift quick_gift, quick_gift_g, quick_gift_b;
    private LiveMemberJoin.DataBean.FavorGift favor_gift;

    private LiveActivityEntity.EnvelopesInfo envelopesInfo;
    private RedEnvelopesEntity redEnvelopesEntity;


    private String toGiftUserId, toGiftSex, toGiftHead, toGiftName;


    RoundButton rb_count_down;
    RelativeLayout rl_rob_envelopes;
    private AlphaAnimation showEnvelopesAnim;
    private AlphaAnimation goneEnvelopesAnim;


    private String mBalance;

    private int mCameraFacing = 1;

    private boolean is_attention = false;

    private List<String> treasure_chest_mark;

    /**
     * These are the route back to the main thread for work started on Timer threads.
     */
    Handler mHandler;
    Handler mMsgHandler;

    private BaseDanmakuParser defaultDanmakuParser;
    private MyDanMuCacheStuffer myCacheStuffer;
    private ClearScreenHelper mClearScreenHelper;
    private SvgUtils mSvgUtil;
    private int doubleHitCount;
    private ChatEntity.GiftdataBean currentGiftData;

    private List<OnlineBoxContentEntity> online_chest_content;
    private int online_chest_id;
    private RelativeLayout rl_online_box;
    private RoundButton rb_online_box_time;
    private OnLiveBoxDialog onLiveBoxDialog;
    private DanmakuContext mDanMuContext;
    private IDanmakuView mDanmakuView;
    private int background_remain_time;
    private Timer backgroundTimer = null;

    private FeedbackUtil joinZegoRetry;
    private int on_mic_link_time;
    /**
     * Static retry target and message. They persist across fragment instances until overwritten.
     */
    public static String retryToUserId;
    public static ChatMessage retryMessage;

    private List<EmoticonFilter> mFilterList;

    private QqEmoticonsToolBarView mEmoticonsToolBarView;
    private EmoticonsIndicatorView mEmoticonsIndicatorView;
    private EmoticonsFuncView mEmoticonsFuncView;

    private ImageView iv_emoticon, iv_dan;
    private LinearLayout ll_dan_normal,ll_dan_dazzle,ll_choose_dan;


    private RelativeLayout rl_emoticon;

    /**
     * Blank final constant, assigned once per instance during construction.
     */
    private final int AUTO_ON_MIC;
    private final int ONLINE_COUNT_DOWN;
    //弹幕消失
    private final int HIDE_DANMU;
    private final int SHOW_WELCOME;

    /**
     * Blank final constant, assigned once per instance during construction, like the other event
     * ids above.
     */
    private final int SHOW_MAKE_LOVE;
    private boolean isPauseBoxTime = true;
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
    private BlindMemberListBean.BlindDateBean girlDateBean;

    private TextView tv_dan_normal, tv_dan_dazzle;


    /**
     * Static flag shared by all instances. It starts false and keeps whatever value was last
     * written by any instance.
     */
    public static boolean audience_is_housekeeper = false;

    private InviteOnMicDialog inviteOnMicDialog;

    EmoticonClickListener emoticonClickListener;

    /**
     * getClass() is resolved at runtime, so a subclass instance logs under the subclass name, not
     * RoomFragmentK1.
     */
    String TAG = getClass().getSimpleName();
    /**
     * Starts as the string "0" rather than null, so string calls on it do not throw before it is
     * set.
     */
    private String edition = "0";
    private GiftsListsInfo giftsListInfo = null;
    /**
     * Each fragment instance creates its own GiftsService when the field initializers run, before
     * the constructor body.
     */
    private GiftsService giftsService = new GiftsService();
    public ShareInfo shareInfo = null;
    /**
     * Both exit-room values default to the text "0", not null.
     */
    String exit_room_look_num = "0";
    String exit_room_gloden_icon = "0";
    int self_current_order = 0;
    int MAX_MESSAGE_LEN = 50;
    private int get_online_top_member_timer_intervel = 10000;
    private long exit_follow_show = 120000L;
    private boolean gift_data_ok = true;
    private boolean update_bag_data = false;
    private LiveListReqParam allListReqParam = new LiveListReqParam();
    private int heightDifference = 0;
    int screenHeight = 0;
    /**
     * Starts at -1 rather than 0.
     */
    int getOnlineTopMemberCount = -1;
    public int linkMemberType = 0;
    private boolean isDan = false;
    private int danDazzle = 0;
    private String guard_id = "0";
    private String first_pay_medal = "0";
}

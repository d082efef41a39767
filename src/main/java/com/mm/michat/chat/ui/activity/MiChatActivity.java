/*
 * Drives a one-to-one chat screen for the peer passed in the launching intent. Stored messages are
 * paged from the local message database into a MsgListAdapter, outgoing text, voice, video, image,
 * location and custom messages go through the SendMessage singleton, and voice items play one
 * after another. Main-thread EventBus subscribers feed send results, incoming messages, read
 * receipts, revokes and gift updates into the adapter, mostly filtered by the peer's userid. Peer
 * profile data in otherUserInfoReqParam, cached for 30 minutes, drives the title, banners, call
 * locks and header items. Static and application-wide fields set here are reset by tearDown, which
 * runs once from onPause or onDestroy.
 */
package com.mm.michat.chat.ui.activity;
import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.adapter.MsgListAdapter;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.bean.TruthMessageBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.event.HeadsetCallback;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.chat.service.ChatService;
import com.mm.michat.chat.ui.emoticons.Constants;
import com.mm.michat.chat.ui.emoticons.EmojiBean;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsUtil;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.ui.emoticons.emoticonadapter.FunctionAdapter;
import com.mm.michat.chat.ui.keyboard.data.EmoticonEntity;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonClickListener;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.chat.ui.widget.VoiceSendingView;
import com.mm.michat.collect.widget.QqEmoticonsKeyBoardShanlian;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.marqueen.SimpleMarqueeView;
import com.mm.michat.defense.EditTextListening;
import com.mm.michat.defense.SensorManagerHelper;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.home.ui.fragment.SessionListFragment;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.message.SendMessage;
import com.mm.michat.new_message_db.ChatMessageDB;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.new_message_db.MessageBean;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.RecorderUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.SendMessageVoiceUtils;
import com.mm.michat.utils.TimeUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.utils.rom.SetChatUnreadDistanceUtils;
import com.tencent.TIMConversationType;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import bolts.Continuation;
import bolts.Task;
import butterknife.OnClick;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.michat.app.Foreground;
import com.mm.michat.call.CallIntentManager;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.TruthMessageSendBean;
import com.mm.michat.chat.bean.XiaoMishuMsgBean;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.entity.CallCheck;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.TextMessage;
import com.mm.michat.chat.event.AutoSendMsgEvent;
import com.mm.michat.chat.event.CancelMessageEvent;
import com.mm.michat.chat.event.ChargeResultEvent;
import com.mm.michat.chat.event.ChatMessageEvent;
import com.mm.michat.chat.event.ChatToChat;
import com.mm.michat.chat.event.CloseMichatActivity;
import com.mm.michat.chat.event.ConversionUnReadTop;
import com.mm.michat.chat.event.CustomCallRecordEvent;
import com.mm.michat.chat.event.DemandPhoEvent;
import com.mm.michat.chat.event.GiftLongClickEvent;
import com.mm.michat.chat.event.LiveChatShowGiftEvent;
import com.mm.michat.chat.event.ReadReceiptEvent;
import com.mm.michat.chat.event.SendGiftBeanEvent;
import com.mm.michat.chat.event.SendGiftMessageEvent;
import com.mm.michat.chat.event.SendGiftsEvent;
import com.mm.michat.chat.event.SendOrReceiveGiftMessageEvent;
import com.mm.michat.chat.event.SessionListUpdateEvent;
import com.mm.michat.chat.event.UpdateCallTimeEvent;
import com.mm.michat.chat.event.UpdateVoiceDownloadPath;
import com.mm.michat.chat.model.CustomGiftInfo;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.dialog.ChatManagerDialog;
import com.mm.michat.chat.ui.emoticons.MichatMoreGridView;
import com.mm.michat.chat.ui.emoticons.SendPicGridView;
import com.mm.michat.chat.ui.emoticons.SimpleQqGridView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.collect.bean.BlindSquareMsgBean;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.collect.utils.ViewLayoutLayoutParamsUtils;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.CustomVoiceCallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.callback.TrackAudioCallback;
import com.mm.michat.common.dialog.CustomDialog;
import com.mm.michat.common.event.LoginStatusEvent;
import com.mm.michat.common.event.LuckWheelResultEvent;
import com.mm.michat.common.imageloader.ImageLoader;
import com.mm.michat.common.share.ThreadManager;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.common.widget.marqueen.SimpleMF;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.defense.ReportBlackAppUtils;
import com.mm.michat.defense.UserActionUtils;
import com.mm.michat.event.DraftTextMessageEvent;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.CustomDialogSytle1;
import com.mm.michat.liveroom.event.BullectChatEvent;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.message.AdapterEvent;
import com.mm.michat.message.ResendMessage;
import com.mm.michat.message.RevokeMessage;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.new_message_db.MessageStatus;
import com.mm.michat.new_message_db.NewChatMessage;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.entity.DemandPhoBean;
import com.mm.michat.personal.event.DenialEvent;
import com.mm.michat.personal.event.NewLuckWheelEvent;
import com.mm.michat.personal.event.TruthMessageEvent;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.trtc.utils.CallSignal;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.AudioFocusHelper;
import com.mm.michat.utils.CallVideoUtils;
import com.mm.michat.utils.ClipboardManagerUtils;
import com.mm.michat.utils.CustomVoiceFileDownloadUtils;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.ImageCompressedUtils;
import com.mm.michat.utils.JsonParse;
import com.mm.michat.utils.MediaUtil;
import com.mm.michat.utils.Mp3TrackAudioUtils;
import com.mm.michat.utils.NetworkUtil;
import com.mm.michat.utils.PlayMedia;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.RecordPcmUtils;
import com.mm.michat.utils.SendMessageVideoUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.sendCustomCallRecordUtils;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.mm.michat.zego.utils.BulletChatUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.umeng.analytics.MobclickAgent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Random;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Beyond the base gift screen, it also acts as three listeners. FuncLayout.OnFuncKeyBoardListener
 * reports the keyboard function panel opening and closing. SensorEventListener takes proximity
 * readings that move voice playback between speaker and earpiece. HeadsetCallback lets the
 * HeadsetReceiver registered in RegisterHeadset report plug changes through setMode.
 */
public class MiChatActivity extends GiftBaseActivity implements FuncLayout.OnFuncKeyBoardListener, SensorEventListener, HeadsetCallback {

    /**
     * Also serves as the proximity wake lock's tag; play compares the top activity against the
     * full class name instead of this value.
     */
    private static final String TAG = "MiChatActivity";

    /**
     * Key of the Parcelable OtherUserInfoReqParam for the peer; without it friendPersonalInfo
     * stays null and initView finishes the screen.
     */
    public static final String EXTRA_PERSONAL_INFO = "personal_info";
    /**
     * Read into defaultMsg by getIntentData.
     */
    public static final String EXTRA_DEFAULT_MSG = "default_msg";//聊天界面自定义消息

    /**
     * Read into conversation_index with -1 as default; destoryRes posts that index on EventBus as
     * a String when the screen closes.
     */
    public static final String CONVERSATION_INDEX = "Conversation_index";  //其拥有者conversationList中是第几个会话

    /**
     * Limit used by isCanSendTruthMessageMore. Once this many of the user's own truth questions
     * are met in the adapter list before a peer reply, another question is refused; with 3, three
     * unanswered questions block a fourth.
     */
    private static int MAX_TRUTH_SEND_TIME = 3;  //真心话发送的最大次数

    /**
     * Static, so it is shared with other screens. callAudioOrVideo sets it to 0 after placing a
     * call from the "message" scene, and the CustomCallRecordEvent handler and destoryRes put it
     * back to -1.
     */
    public static int jumpFlag = -1;  //跳转聊天页面的标志位
    /**
     * The demand-photo item whose commit button was tapped. It survives the picker round trip
     * (request 912) so onActivityResult can copy its timestamp into the upload and then delete it.
     * It is cleared on success, upload failure or cancel.
     */
    MessageBean remandPhoMessageBean;

    /**
     * Static holder filled only by the SendGiftMessageEvent handler with a gift CustomMessage
     * whose sender is the current user.
     */
    private static ChatMessage message;

    /**
     * Filled by setImmerseLayout, in pixels; it falls back to 20 dp when the system dimension
     * reads 0.
     */
    public int statusBar_Height;
    /**
     * 44 dp converted to pixels by setImmerseLayout; the title bar's height becomes this plus
     * statusBar_Height.
     */
    public int title_height;

    /**
     * Pending truth questions from the server. addTruthListToAdapter sends and removes entry 0
     * each time, and fetches a new batch through loadNetTruthMessage when the list is empty.
     */
    private List<TruthMessageBean.TruthMessageContent> truthMessageList;

    /**
     * Also handed to SendMessage.bindData, so sends started from panels and events land in the
     * same list; most subscribers below check it or the peer id before touching items.
     */
    private MsgListAdapter<MessageBean> mAdapter;
    private MsgListAdapter.HoldersConfig holdersConfig;
    /**
     * The voice item last marked playing. updateItemPlaying clears its flag on stop or when the
     * next item starts, and startPlayNextVoice resets it to null when nothing follows.
     */
    private MessageBean mLastMessageBean;//最后一次播放的语音信息
    /**
     * Set once from the intent. Its userid names the per-peer message table
     * (ChatMessageDB.tableNamePrefix + userid), the ChatService target and the filter most event
     * handlers apply.
     */
    private OtherUserInfoReqParam friendPersonalInfo; //对方(朋友)的信息
    private ChatService chatService;
    private String defaultMsg;
    /**
     * startPlayVoice compares a tapped item's id with this to turn a second tap on the playing
     * item into a stop; startPlayNextVoice clears it to an empty string when playback runs out.
     */
    private String mPlayingMsgId; //正在播放的语音消息ID
    private Runnable truthRunnable;
    private GiftsListsInfo giftsListInfo;
    private LiveListInfo liveListInfo;
    private String lastGiftID;
    private Runnable delay_runnable;
    /**
     * setMode stores the HeadsetReceiver value here; only 1 switches a playing MediaUtil clip with
     * changeToHeadset, and every other value uses changeToSpeaker.
     */
    private int isHeadset = 0;// 0 代表扬声器模式， 1 代表听筒模式
    private int doubleHitCount;//礼物的连击
    /**
     * Seeded in initData from the truth-message count stored for this peer. It is incremented per
     * question sent and written into each bean's st field; clearing the history sets it back to 0.
     */
    private int truthSendTimeDb = 0;//从数据库中获取真心话发送次数
    /**
     * Counts questions sent in this session and is reported to analytics as a string after each
     * one; tearDown resets it.
     */
    private int truthSendTime = 0;//用户发送真心话的次数
    /**
     * Counts truth replies sent in this session, reported the same way after each
     * TruthMessageEvent that carries a bean.
     */
    private int truthReplyTime = 0;//用户回复真心话的次数
    /**
     * True between onFuncPop and onFuncClose. The gift button uses it to collapse the function
     * panel with ekBar.reset before sliding the gift panel up.
     */
    private boolean isShowFunction;
    /**
     * Server time in seconds of the last VIP parameter check, taken from preferences or the latest
     * response. The send button subtracts it from the current time to decide whether the check
     * must be redone.
     */
    private long lastCheckTime;

    @BindView(R.id.ek_bar)
    QqEmoticonsKeyBoardShanlian ekBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_ritht)
    ImageView ivRitht;
    @BindView(R.id.ll_hintcontent)
    RelativeLayout llHintcontent;
    @BindView(R.id.ll_warncontent)
    RelativeLayout llWarncontent;
    @BindView(R.id.ll_feel)
    LinearLayout ll_feel;
    @BindView(R.id.ll_forcecontent)
    RelativeLayout ll_forcecontent;
    @BindView(R.id.ll_loading_more)
    LinearLayout ll_loading_more;//加载更多
    @BindView(R.id.msg_listview)
    MessageListView msg_listview;
    @BindView(R.id.rl_loginfail)
    RelativeLayout rlLoginfail;
    @BindView(R.id.rl_bulletchat)
    RelativeLayout rl_bulletchat;
    @BindView(R.id.titlebar)
    RelativeLayout rltitlebar;
    @BindView(R.id.tv_loginfail)
    TextView tvLoginfail;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.mqv_warntext)
    SimpleMarqueeView tvWarntext;
    @BindView(R.id.tv_feel)
    TextView tv_feel;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.txt_follow_tips)
    TextView txt_follow_tips;
    @BindView(R.id.voiceSendingView)
    VoiceSendingView voiceSendingView;//记录长按录音时间动画组件

    /**
     * Makes loadData scroll with animation only on its first successful pass; later passes skip
     * that step.
     */
    boolean scrollToBottom = false;

    /**
     * Counts recording seconds; startRecordTimer replaces it and stopRecordTimer cancels it on
     * release.
     */
    Timer recordTimer = null;
    /**
     * Periodic timer from startUpdateMsgStatus that triggers the send-timeout sweep;
     * stopUpdateMsgStatus cancels it.
     */
    Timer updateMsgStatusTimer = null;
    /**
     * Grows by 30 on each 30-second tick; only multiples of 60 post the sweep, so the sweep runs
     * about once a minute.
     */
    int updateTimePeriod = 0;
    /**
     * Written on the Timer thread and read on the main thread by mHandler's code 0 and by
     * endSystemSendVoice, which drops recordings under 1.
     */
    int recordDuration = 0;// 录音的时长
    /**
     * validity minus lastCheckTime, and both are compared against System.currentTimeMillis()/1000,
     * so the value is in seconds. It is -1 until loaded, and the send button treats any value <= 0
     * as having no time limit.
     */
    private long mValidity = -1;// 表示头像的有效期  .ms
    /**
     * Position of this chat in the caller's conversation list, -1 when the intent omits it; only
     * used for the EventBus post in destoryRes.
     */
    private int conversation_index = -1; // 会话列表index
    private GiftsService giftsService = new GiftsService();
    /**
     * Set to the adapter's item count before each query and passed to ChatMessageDB.queryRecord as
     * the starting position, so each page continues after the items already shown.
     */
    int message_db_positon = 0;// 表示本次语音播放标记在数据库中所在的位置
    /**
     * Row from OtherUserInfoDB for the peer; its json is reused while its timestamp, in seconds,
     * is under 1800 seconds old.
     */
    OtherUserModel m_OtherUserMode = null;
    /**
     * Starts as an empty instance and is replaced by cached, fetched or gift-event data. Its
     * string flags (isblack, isfollow, is_locks, is_greet, verify and others) drive the banners,
     * menus and locks, and it is serialised into the header item.
     */
    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();

    /**
     * Only stopped in destoryRes; voice recording itself goes through RecordPcmUtils.
     */
    private RecorderUtil recorder = new RecorderUtil();
    /**
     * True from startPlayVoice until stopPlayStatus, a MediaUtil stop, or startPlayNextVoice
     * finding no further item. Pressing the talk button stops playback first when it is set.
     */
    private boolean isPlaying = false; // 是否正在播放
    /**
     * Set false when a playback starts and true in stopPlayStatus, marking the stop as
     * user-caused.
     */
    public boolean isStopByHand = false; // 是否是手动操作导致音乐停止
    private SensorManager mSenserManager;  //传感器管理器
    /**
     * Static audio manager fetched in getIntentData. onResume and the volume keys reset it to
     * MODE_NORMAL, and PlayMedia reads the volume from it.
     */
    public static AudioManager m_am;  //聊天页面 音频管理器

    /**
     * The HeadsetReceiver registered in initData; it is set to null after unregistering so a
     * second unregister is skipped.
     */
    private BroadcastReceiver receiver;

    // 顶部未读用户
    int unReadUserMaxNum = 3;
    /**
     * These three arrays share unReadUserMaxNum as their length; setTopUnreadUser indexes them by
     * position in MiChatApplication.unReadUserTopListBeanList.
     */
    RoundImageView[] roundImageView = new RoundImageView[unReadUserMaxNum];
    RelativeLayout[] unread_top_layout = new RelativeLayout[unReadUserMaxNum];
    TextView[] unReadNum = new TextView[unReadUserMaxNum];
    /**
     * Time in ms of the last accepted press of the talk button; a new press within 500 ms of it is
     * rejected with a toast.
     */
    long lastEncRecordTime = 0;

    /**
     * Index into the unread-user list, set when one of the top avatars is tapped. onDestroy posts
     * ChatToChat with that user's id when the index is still inside the list.
     */
    private int chatToChatIndex = -1;
    boolean txt_follow_tips_flag = false;

    /**
     * Static, set in initSensorManage and nulled by releaseDeviceManager; setScreenOff uses it to
     * recreate the proximity wake lock.
     */
    public static PowerManager powerManager; //电源管理器
    /**
     * Static proximity wake lock. setScreenOff acquires it while something is near the sensor, and
     * setScreenOn or releaseDeviceManager release it and set it to null.
     */
    public static PowerManager.WakeLock wakeLock; // 唤醒锁
    public static MiChatActivity m_MiChatActivity; //定义 MiChatActivity 单一实例

    /**
     * Main-thread handler for delayed work such as the gift reload after a luck-wheel result.
     */
    private Handler delay_handler = new Handler();

    /**
     * 30 * 60 = 1800 seconds, the same freshness window initTitleBar applies to the cached
     * profile.
     */
    final int MAX_USER_INFO_TIMESTAMP = 30 * 60;
    /**
     * Fallback maximum call time passed to the call screens when the pre-call check response
     * cannot be parsed.
     */
    public static int MAX_CALL_TIME = 60;
    //客服体系字段定义
    public boolean issystemuser = false;//是否是系统客服 false是否 true是

    /**
     * Replaced wholesale by the peer's warning_notice_new; setWarnStatus shows the marquee only
     * when it holds at least one entry.
     */
    List<String> warnList = new ArrayList<>();//滚动条
    /**
     * Read from the common preferences key "systemuser" in initView. Chats with this id skip the
     * login check on send and never get the greeting hint item.
     */
    String systemUser = "";//客服userid
    /**
     * Static call description text; destoryRes clears it.
     */
    public static String call_desc = "";// 视频/语音--文字描述
    // 表示跳入一对一页面的类型
    public static int customSendType = 0;
    /**
     * Camera output Uri; a RESULT_OK for request code 200 hands it to ImageCompressedUtils.
     */
    public static Uri cameraUri;

    /**
     * Draft loaded by setDraft; while it is non-empty, onSendBtnClick sends a plain TextMessage
     * even when UserActionUtils flags the text.
     */
    String draftStr = "";

    private AnimatorSet showGiftAnimationSet;//显示面板动画
    private AnimatorSet goneGiftAnimationSet;//隐藏面板动画
    private boolean isShowGiftView = false;//是否显示礼物面板
    /**
     * showSendGiftView and hideSendGiftView return early while it is true, so a tap during either
     * animation is dropped, not queued.
     */
    private boolean isGiftAnimating = false;//是否正在播放动画

    /**
     * Handles taps in the emoticon grid. The delete key removes text through
     * QqEmoticonsUtil.delClick, big-image emoticons insert nothing, and other items insert their
     * emoji or content string at the cursor.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                QqEmoticonsUtil.delClick(ekBar.getEtChat());
            } else {
                // A null item with a non-delete action is ignored.
                if (o == null) {
                    return;
                }
                // For big-image emoticons nothing is inserted; only the branch below puts
                // EmojiBean and EmoticonEntity text into the field.
                if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                    // 大图表情不插入输入框
                    if (o instanceof EmoticonEntity) {
                    }
                } else {
                    String content = null;
                    // EmojiBean supplies its emoji field and EmoticonEntity its content; any other
                    // type leaves content null and returns below.
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Inserting at getSelectionStart places the text at the cursor, or before a
                    // selection rather than replacing it.
                    int index = ekBar.getEtChat().getSelectionStart();/*光标位置*/
                    Editable editable = ekBar.getEtChat().getText();
                    editable.insert(index, content);
                }
            }
        }
    };

    // 0 刷新录音时长, 2 发送超时, 3 语音消息入队, 4 播放语音
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is a field, so it is built when the activity object is constructed on
            // the main thread and its messages run there. The Timer threads post codes 0 and 2
            // here so they never touch views directly.
            int what = msg.what;
            if (what != 0) {
                switch (what) {
                    case 2:
                        updateMsgStatusSendTimeout();
                        break;
                    case 3: {
                        MessageVoiceBean voiceBean = (MessageVoiceBean) msg.obj;
                        // Code 3 expects a MessageVoiceBean in msg.obj and queues it for upload
                        // and sending, the same call addVoiceMsgToQueue makes after its file
                        // check.
                        SendMessageVoiceUtils.getInstance().addListAndDispose(voiceBean);
                        break;
                    }
                    case 4: {
                        // Code 4 first marks the voice item listened, in memory and in the
                        // database, then starts it; messageClick and startPlayNextVoice both route
                        // playback through here.
                        MessageBean messageBean = (MessageBean) msg.obj;
                        updateVoiceMessageReaded(messageBean);
                        startPlayVoice(messageBean);
                        break;
                    }
                    default:
                        break;
                }
            } else {
                // Code 0 comes from the record timer once a second and redraws the chronometer
                // from recordDuration as minutes and seconds.
                voiceSendingView.chronometer_timer.setText(TimeUtil.get_minute_second_foramt(recordDuration));
            }
        }
    };

    /**
     * Mirrors whether cancel_report is "1". hostManagerdialog recomputes it, revocationReprotUser
     * updates it, and it picks between the report and revoke-report actions.
     */
    private boolean hasReport = false;

    /**
     * Set by tearDown. The bare name reads this field, while isDestroyed() calls the platform
     * method. The network callbacks check the field so they skip work that arrives after teardown.
     */
    private boolean isDestroyed = false;// 判断当前activity是否被销毁

    /**
     * Returns the peer data read from the intent; null if the extra was missing.
     */
    public OtherUserInfoReqParam getFriendPersonalInfo() {
        return friendPersonalInfo;
    }

    /**
     * Public accessor to the support FragmentManager for code that holds this activity.
     */
    public FragmentManager getThisFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * The gift panel, slid in and out by the animator sets from initSendGiftViewAnim. loadGiftData
     * and several event handlers push gift lists, balance and knapsack counts into it.
     */
    @BindView(R.id.sendGiftView)
    SendGiftsViewPager2 sendGiftView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration follows ButterKnife.bind so delivered events find the bound views;
        // destoryRes is the only place that unregisters.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }

    /**
     * Returns the static m_MiChatActivity. The first call, while it is null, creates an instance
     * with the no-arg constructor, and later calls return that same object.
     */
    public static MiChatActivity getMiChatActivityInstance() {
        if (m_MiChatActivity == null) {
            m_MiChatActivity = new MiChatActivity();
        }
        return m_MiChatActivity;
    }

    @Override
    protected int getLayoutResId() {
        // Each call writes a line to the file log before returning the layout id.
        WriteLogFileUtil.writeFileToSD(TAG, "getLayoutResId = activity_michat");
        return R.layout.activity_michat;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // Runs before the layout exists and makes the status bar translucent so the title bar can
        // extend beneath it; setImmerseLayout then pads the title by the status bar height.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Only on API 19 and above. It makes the given view title_height + statusBar_Height tall and
     * pads its top by the status bar height. On a 3x screen with a 24 dp bar that is 132 + 72 =
     * 204 px with 72 px padding. When the system height reads 0, 20 dp is used instead.
     */
    protected void setImmerseLayout(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBar_Height = getStatusBarHeight(getBaseContext());
            title_height = DimenUtil.dp2px(this, 44);
            if (statusBar_Height > 0) {
                view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, title_height + statusBar_Height));
                view.setPadding(0, statusBar_Height, 0, 0);
            } else {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
                view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, title_height + statusBar_Height));
                view.setPadding(0, statusBar_Height, 0, 0);
            }
        }
    }

    /**
     * Reads the platform's status_bar_height dimension by name. It returns 0 when the resource is
     * absent or the lookup throws, and setImmerseLayout then uses 20 dp.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
            result = 0;
        }
        return result;
    }

    @Override
    protected void getIntentData() {
        try {
            // With the extra missing this is null, the userid read below throws into the catch,
            // and initView then finishes the screen.
            friendPersonalInfo = getIntent().getParcelableExtra(EXTRA_PERSONAL_INFO);
            defaultMsg = getIntent().getStringExtra(EXTRA_DEFAULT_MSG);//聊天界面自定义消息
            conversation_index = getIntent().getIntExtra(CONVERSATION_INDEX, -1);
            Log.i(TAG, "getIntentData friendPersonalInfo = " + friendPersonalInfo.userid);
            WriteLogFileUtil.writeFileToSD(TAG, "getIntentData friendPersonalInfo = " + friendPersonalInfo.userid);
            m_am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Ties the hardware volume keys to the music stream while this screen is in front;
            // onResume repeats it.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters. initListView creates mAdapter before initTitleBar, whose cached path updates
     * the header item in it, and initEmoticonsKeyBoardBar(false) installs the panels once. Without
     * a peer the screen finishes right away, skipping the session, sensor and gift setup.
     */
    @Override
    protected void initView() {
        StatisticsUtil.getInstance().addToList(AppConstants.PAGE_CHAT);
        WriteLogFileUtil.writeFileToSD(TAG, "initView");
        // Reads the common preferences file. The system user id read here is compared with the
        // peer on send and when deciding on the greeting hint.
        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_COMMON);
        systemUser = spUtil.getString("systemuser", "");

        giftsListInfo = new GiftsListsInfo();
        initListView();
        // Type 0 only contacts the server when the cached VIP window is stale; see loadMyParam.
        loadMyParam(0, "");
        initTitleBar();
        initEmoticonsKeyBoardBar(false);
        setImmerseLayout(rltitlebar);
        if (friendPersonalInfo != null) {
            // Static field read elsewhere to know which chat is open; destoryRes clears it.
            SessionListFragment.current_chat_userId = friendPersonalInfo.userid;
            ConversionDB.updataConversonChecktime(friendPersonalInfo.userid);
            // Drops any unread-distance marker left from a previous chat before this one loads.
            SetChatUnreadDistanceUtils.messageBean_s = null;
            UmengUtils.getInstance().umeng_send_event(UmengUtils.UMENG_ENTRY_CHAT_PAGE_COUNT);// 进入聊天的次数
            ekBar.initInputState(friendPersonalInfo.userid);
            // resetAll followed by addEditTextChange starts fresh input tracking for this chat's
            // text field. onSendBtnClick resets it after each send, and onDestroy removes the
            // listener.
            EditTextListening.getInstance().resetAll();
            EditTextListening.getInstance().addEditTextChange(ekBar.getEtChat());
            // Started here and stopped after each send and in onDestroy.
            SensorManagerHelper.getInstance().start(this);

            initSendGiftViewAnim();
            // The gift button slides the panel up and closes the soft keyboard. When a function
            // panel is open it also collapses that panel, so the two do not overlap.
            ekBar.getSendGiftBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSendGiftView();
                    UmengUtils.getInstance().umeng_gift_menu("show_gift_menu");
                    EmoticonsKeyboardUtils.closeSoftKeyboard(ekBar.getEtChat());
                    if (isShowFunction) {
                        ekBar.reset();
                    }
                }
            });

            // Binds the special-effect gift views, then loads gift data from cache or network
            // without forcing a refresh.
            initPlaySpecialGift();
            loadGiftData(false);

        } else {
            finish();
        }
    }

    /**
     * Keeps the list passed in as warnList itself, without copying; setWarnStatus reads it later.
     */
    private void initWarnStringList(List<String> stringList) {
        warnList = stringList;
    }

    /**
     * Everything runs in one try, so a failure early on, such as a null peer, skips the later
     * steps. Those are the read marking, draft, SendMessage binding, headset receiver and sensor
     * setup.
     */
    @Override
    protected void initData() {
        try {
            // The stored number of truth questions for this peer seeds truthSendTimeDb, and later
            // questions continue counting from it.
            truthSendTimeDb = ChatMessageDB.getTruthMessageSendTimes(ChatMessageDB.tableNamePrefix + friendPersonalInfo.userid);// 从db中获取发送次数
            chatService = new ChatService(friendPersonalInfo.userid, TIMConversationType.C2C);
            // Application-wide marker of the open chat; destoryRes resets it to an empty string.
            MiChatApplication.current_chat_userid = friendPersonalInfo.userid;
            special_gift_userid = friendPersonalInfo.userid;
            loadData(false);
            // When the signed-in user is the system user, incoming messages are never marked read
            // from this screen.
            if (!UserSession.getUserid().equals(new SPUtil(SPUtil.SPNAME_COMMON).getString("systemuser", ""))) {
                //有未读消息时，仅在最后一条消息序号与数据库一致时标记已读
                if (chatService.getUnreadMessageNum() > 0) {
                    // Marks read only when the service's last sequence is non-zero and equals the
                    // last one stored locally. With unread messages and both at 57 the call runs;
                    // with the database at 55 it is skipped.
                    long lastMsgIndex = chatService.getLastMsgSEQ();
                    long lastMsgDBIndex = ChatMessageDB.queryLastMessage(ChatMessageDB.tableNamePrefix + friendPersonalInfo.userid);
                    if (lastMsgIndex != 0 && lastMsgIndex == lastMsgDBIndex) {
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "initData22222----readMessages");
                        chatService.readMessages();
                    }

                } else {
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "initData----readMessages");
                    // With no unread messages, marking read needs no sequence check.
                    chatService.readMessages();
                }
            }
            //设置草稿回复
            setDraft();
            // Binds this chat's peer, a weak reference to the activity, the adapter and the list
            // view to the SendMessage singleton, so sends started from panels and events add their
            // items here. The AdapterEvent "add" case rebinds before inserting.
            SendMessage.getInstance().bindData(friendPersonalInfo.userid, new WeakReference<>(this), mAdapter, msg_listview);
            // Registered here and removed in destoryRes; setMode receives the plug changes.
            RegisterHeadset();
            initSensorManage();
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---initData", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * For a system peer the title bar, status bar and top view use the primary color, with the
     * title text in TitleBarTextColorPrimary1 at 18 sp. Otherwise the status bar always ends
     * transparent, because the last setImmersive call overrides the primary color set when the
     * signed-in user is the system user.
     */
    public void setTitleBarStyle() {
        if (issystemuser) {
            titleBar.setTitleBarBackColor(R.color.colorPrimary);
            // 状态栏颜色
            setImmersive(getResources().getColor(R.color.colorPrimary), false);
            rltitlebar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));//topview的背景色
            tvNickname.setTextColor(getResources().getColor(R.color.TitleBarTextColorPrimary1));
            tvNickname.setTextSize(18.0f);
            ivBack.setImageResource(R.drawable.ic_top_back);
        } else {
            if (UserSession.isSystemUser()) {
                titleBar.setTitleBarBackColor(R.color.colorPrimary);
                // 状态栏颜色
                setImmersive(getResources().getColor(R.color.colorPrimary), false);
                rltitlebar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));//topview的背景色
            }
            setImmersive(getResources().getColor(R.color.transparent0), false);
        }
    }

    /**
     * Draws the unread-user avatars with counts shown as "99+" above 99. Tapping one stores its
     * index, taken from the view id, in chatToChatIndex and finishes, so onDestroy can open that
     * chat. An empty or null list returns at once, and exceptions are caught and ignored.
     */
    public void setTopUnreadUser(boolean isVisable) {
        try {
            if (MiChatApplication.unReadUserTopListBeanList == null || MiChatApplication.unReadUserTopListBeanList.size() == 0) {
                return;
            }
            for (int k = 0; k < MiChatApplication.unReadUserTopListBeanList.size(); k++) {
                // The view id carries the list index, so the click listener can read it back
                // through v.getId().
                roundImageView[k].setId(k);
                //设置点击未读聊天，聊天页面跳转到聊天页面
                roundImageView[k].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            finish();
                            WriteLogFileUtil.writeFileToSD(TAG, "roundImageView is click");
                            chatToChatIndex = v.getId();
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                Glide.with(this).load(MiChatApplication.unReadUserTopListBeanList.get(k).getUserHead())
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.drawable.shanlian_default)
                        .into(roundImageView[k]);
                if (MiChatApplication.unReadUserTopListBeanList.get(k).getUnReadNum() <= 99) {
                    unReadNum[k].setText(MiChatApplication.unReadUserTopListBeanList.get(k).getUnReadNum() + "");
                } else {
                    unReadNum[k].setText("99+");
                }
            }

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        GlideUtils.GuideClearMemory(this);//移除内存缓存
        // The marquee only runs while the follow bar is hidden, so it is stopped only in that
        // state.
        if (ll_forcecontent.getVisibility() == View.GONE) {
            tvWarntext.stopFlipping();
        }
    }


    /**
     * 初始化标题
     */
    void initTitleBar() {
        // Loads the peer's profile. A cached row younger than 1800 seconds is parsed and applied
        // synchronously; otherwise a friendliness-only request goes to the server. Both paths
        // refresh the header item and re-run initEmoticonsKeyBoardBar(true) for listeners and
        // locks. Both also set the title, system-user flag, warnings, blacklist banners and
        // friendliness badge.
        try {
            if(friendPersonalInfo !=null){
                //从数据库中查询
                m_OtherUserMode = OtherUserInfoDB.queryOtherUserInfo(friendPersonalInfo.userid);
            }
            //如果数据库里有，并且未过期
            if (m_OtherUserMode != null && (System.currentTimeMillis() / 1000 - m_OtherUserMode.timestamp) < 1800) {
                // Gson parse of the cached profile; a null result is stored as is and the block
                // below is skipped.
                otherUserInfoReqParam = new Gson().fromJson(m_OtherUserMode.json, OtherUserInfoReqParam.class);
                if (otherUserInfoReqParam != null) {
                    if (mAdapter != null) {
                        mAdapter.updateMessage(initHander());
                    }
                    initEmoticonsKeyBoardBar(true);
                    // Only index 0 is filled and setTopTitleBar reads only that; an empty nickname
                    // falls back to usernum.
                    String[] listStrings = new String[2];

                    if(!StringUtil.isEmpty(otherUserInfoReqParam.nickname)){
                        listStrings[0] = otherUserInfoReqParam.nickname;
                    }else{
                        listStrings[0] = otherUserInfoReqParam.usernum;
                    }
                    // verify "4" sets issystemuser, which switches the title styling and makes
                    // setWarnStatus and updataTop hide their banners.
                    if (otherUserInfoReqParam != null && otherUserInfoReqParam.verify.equals("4")) {
                        issystemuser = true;
                    }
                    if (otherUserInfoReqParam != null && otherUserInfoReqParam.warning_notice_new != null) {
                        initWarnStringList(otherUserInfoReqParam.warning_notice_new);
                    }
                    setTopTitleBar(listStrings);
                    // setBlackStatus redraws the blacklist, follow and warning bars from the
                    // isblack flag.
                    setBlackStatus(otherUserInfoReqParam.isblack.equals("Y"));
                    // friendly is shown with a degree sign; tapping the badge opens getRelationMe
                    // through PaseJsonData when it is set.
                    tv_feel.setText(otherUserInfoReqParam.friendly + "℃");
                    ll_feel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!StringUtil.isEmpty(otherUserInfoReqParam.getRelationMe)) {
                                PaseJsonData.parseWebViewTag(otherUserInfoReqParam.getRelationMe, MiChatActivity.this);
                            }
                        }
                    });
                }
            } else {
                // Requests only the friendliness extra; the photo, trend, honor and gift headers
                // are switched off with "N".
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = friendPersonalInfo.userid;
                param.getphotoheader = "N";
                param.gettrendheader = "N";
                param.gethonorheader = "N";
                param.getgiftheader = "N";
                param.getfriendly = "Y";
                new UserService().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
                    @Override
                    public void onSuccess(OtherUserInfoReqParam otherUserInfoReqParam) {
                        // Skips all UI work when the reply arrives after tearDown.
                        if (isDestroyed || MiChatActivity.this.isDestroyed) {
                            return;
                        }
                        MiChatActivity.this.otherUserInfoReqParam = otherUserInfoReqParam;

                        if (mAdapter != null) {
                            // Adds or refreshes the greeting hint (id "001") only when every
                            // condition holds. The peer has not been greeted and is not the system
                            // user. The signed-in user's anchor type is neither 1 nor 3, and the
                            // peer is not one with sex "2" and verify "4". The chat was not opened
                            // with where "1", and the list holds at most one item.
                            if (otherUserInfoReqParam != null
                                    && otherUserInfoReqParam.is_greet.equals("0")
                                    && (friendPersonalInfo == null || StringUtil.isEmpty(friendPersonalInfo.userid) || !friendPersonalInfo.userid.equals(systemUser))
                                    && !UserSession.getAnchorType().equals("1")
                                    && !UserSession.getAnchorType().equals("3")
                                    && !(otherUserInfoReqParam.sex != null && otherUserInfoReqParam.sex.equals("2") && !StringUtil.isEmpty(otherUserInfoReqParam.verify) && otherUserInfoReqParam.verify.equals("4"))
                                    && friendPersonalInfo != null && !"1".equals(friendPersonalInfo.where)
                                    && mAdapter != null && mAdapter.getMessageList() != null && mAdapter.getMessageList().size() <= 1) {
                                // getMessagePositionById returns -1 when no item has that id, so
                                // the hint is inserted once and updated afterwards.
                                if (mAdapter.getMessagePositionById("001") == -1) {
                                    mAdapter.addToStart(initHint(), false);
                                } else {
                                    mAdapter.updateMessage(initHint());
                                }
                            }

                            // Refreshes the header item (id "000") with the freshly fetched
                            // profile.
                            mAdapter.updateMessage(initHander());
                        }
                        initEmoticonsKeyBoardBar(true);
                        String[] listStrings = new String[2];
                        if(!StringUtil.isEmpty(otherUserInfoReqParam.nickname)){
                            listStrings[0] = otherUserInfoReqParam.nickname;
                        }else{
                            listStrings[0] = otherUserInfoReqParam.usernum;
                        }
                        if (otherUserInfoReqParam != null && otherUserInfoReqParam.verify.equals("4")) {
                            issystemuser = true;
                        }
                        if (otherUserInfoReqParam != null && otherUserInfoReqParam.warning_notice_new != null) {
                            initWarnStringList(otherUserInfoReqParam.warning_notice_new);
                        }
                        setTopTitleBar(listStrings);
                        // Reads through MiChatActivity.this because the callback parameter shadows
                        // the field; both refer to the same object after the assignment above.
                        setBlackStatus(MiChatActivity.this.otherUserInfoReqParam.isblack.equals("Y"));
                        tv_feel.setText(otherUserInfoReqParam.friendly + "℃");
                        ll_feel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!StringUtil.isEmpty(MiChatActivity.this.otherUserInfoReqParam.getRelationMe)) {
                                    PaseJsonData.parseWebViewTag(MiChatActivity.this.otherUserInfoReqParam.getRelationMe, MiChatActivity.this);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On failure only the title is filled, from the intent's nickname; without
                        // one the bar is left untouched.
                        if (friendPersonalInfo == null || StringUtil.isEmpty(friendPersonalInfo.nickname)) {
                            return;
                        }
                        String[] listStrings = new String[]{friendPersonalInfo.nickname};
                        setTopTitleBar(listStrings);
                    }
                });
            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---initTitleBar", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The dialog appears only for a gift whose mark is exactly "100zhongjiang" with non-empty
     * content. The common preference is_show_luck must also be true, which is its default.
     * Confirming opens the luck wheel.
     */
    private void showDialogForLuckWheel(String type, String content) {
        //展示去转盘 dialog
        try {
            if (TextUtils.isEmpty(type) || !TextUtils.equals("100zhongjiang", type)) {
                return;
            }
            boolean showLuck = new SPUtil(SPUtil.SPNAME_COMMON).getBoolean("is_show_luck", true);
            if (!showLuck || TextUtils.isEmpty(content)) {
                return;
            }
            LiveUtils.goLuckDialog(getSupportFragmentManager(), content, "1", new GoLuckDialog.OnClickListener() {
                @Override
                public void onSure() {
                    showLuckWheelView();
                }
            });
        } catch (Exception e) {
            KLog.e("showDialogForLuckWheel ,e:" + e.getMessage());
        }
    }

    /**
     * Only knapsack gift messages change the panel: num is parsed to an int, with 0 for bad input,
     * and pushed as the new prop count.
     */
    public void updateFreeGiftNum(String num, String gift_msg_Type, int position){
        try {
            if (!TextUtils.equals(AppConstants.IMMODE_TYPE_MESSAGE_KNAPSACK, gift_msg_Type)) {
                return;
            }
            if (sendGiftView != null) {
                int propGiftNum = StringUtil.cInt(num, 0);
                sendGiftView.refreshKnapsack("update_prop_gift", propGiftNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the luck turntable for this peer; nothing happens without peer data.
     */
    private void showLuckWheelView() {
        if (friendPersonalInfo != null) {
            LiveUtils.showLuckTurntableLocal(getSupportFragmentManager(), friendPersonalInfo.userid, "");
        }
    }

    /**
     * 请求真心话数据
     */
    private void loadNetTruthMessage() {
        // Shows a blocking progress dialog that both callbacks close.
        ProgressDialogUtils.showProgressDialog(this, "加载中...");
        // The id of the last question sent is kept in preferences and passed with the request; an
        // empty or missing id becomes "0".
        String truthId = new SPUtil(SPUtil.SPNAME_COMMON).getString("truthId", "0");
        truthId = TextUtils.isEmpty(truthId) ? "0" : truthId;
        new FriendshipService().getTruthMessageList(truthId, new ReqCallback<TruthMessageBean>() {
            @Override
            public void onSuccess(TruthMessageBean truthMessageBean) {
                ProgressDialogUtils.closeProgressDialog();
                // The dialog is closed before the lifecycle check, so it never outlives the
                // screen; the list is only used while the screen is alive.
                if (isDestroyed) {
                    return;
                }
                // A non-empty batch immediately sends its first question.
                truthMessageList = truthMessageBean.messageList;
                if (truthMessageList != null && truthMessageList.size() > 0) {
                    addTruthListToAdapter();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ProgressDialogUtils.closeProgressDialog();
                ToastUtil.showLongToastCenter("" + errMsg);
            }
        });
    }

    /**
     * @param type 0 新进页面,1 点击发送
     */
    private void loadMyParam(final int type, final String msg) {
        // Refreshes the VIP validity window from the server. Type 0 (screen open) skips the
        // request unless a recharge flag is set or the cached check is stale. Type 1 (send) shows
        // a dialog and sends msg after the reply. Any other type, such as 2 from
        // ChargeResultEvent, always requests, with no dialog and no resend.
        boolean isCheck = false;
        if (type == 0) {
            lastCheckTime = new SPUtil(SPUtil.SPNAME_COMMON).getLong("lastuservipchecktime", 0);
            long validity = new SPUtil(SPUtil.SPNAME_COMMON).getLong("lastuservipvalidity", 0);
            // Window length in seconds: a validity of 4000 after a check at 1000 gives 3000.
            mValidity = validity - lastCheckTime;
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            long diff = currentTimeMillis - lastCheckTime;
            boolean isReCharge = new SPUtil(SPUtil.SPNAME_COMMON).getBoolean("ChargeResultCheck", false);
            // Refetches when a recharge happened, the clock is behind the last check, more than 30
            // minutes passed, or the window elapsed. Example: check at 1000 with window 3000; at
            // 2000 the diff is 1000 and no request is made; at 3000 the diff is 2000 > 1800 and a
            // request goes out.
            if (isReCharge || diff < 0 || diff > 30 * 60 || (mValidity > 0 && diff > mValidity)) {
                isCheck = true;
            }
            if (!isCheck) {
                KLog.e("chat load Param return");
                return;
            }
            // The recharge flag is consumed before the request, so one recharge causes one
            // refresh.
            new SPUtil(SPUtil.SPNAME_COMMON).put("ChargeResultCheck", false);
        } else if (type == 1) {
            ProgressDialogUtils.showProgressDialog(this, "请稍候...", false, true);
        }

        new SettingService().getMyPam("purpleVip", new ReqCallback<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean bean) {
                if (type == 1) {
                    ProgressDialogUtils.closeProgressDialog();
                }
                if (bean != null) {
                    KLog.e("loadMyParam serverTime: " + bean.purpleVip.serverTime + " validity: " + bean.purpleVip.validity);
                    // serverTime becomes the new check time and validity is stored raw; the next
                    // screen open recomputes the window from both stored values.
                    lastCheckTime = bean.purpleVip.serverTime;
                    mValidity = bean.purpleVip.validity - lastCheckTime;
                    new SPUtil(SPUtil.SPNAME_COMMON).put("lastuservipchecktime", lastCheckTime);
                    new SPUtil(SPUtil.SPNAME_COMMON).put("lastuservipvalidity", bean.purpleVip.validity);
                    if (type == 1) {
                        // The pending text is sent after the refresh without re-checking the
                        // window. On failure nothing is sent and the text stays in the field.
                        onSendBtnClick(msg);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (type == 1) {
                    ProgressDialogUtils.closeProgressDialog();
                }
            }
        });
    }

    /**
     * 将请求的真心话添加到页面
     */
    private void addTruthListToAdapter() {
        // Sends the next cached question, or fetches a batch when none is cached. After sending,
        // the head is removed and the persistent and session counts rise. Its truthId is stored
        // for the next fetch.
        if (truthMessageList != null && truthMessageList.size() > 0) {//数据不为空处理添加到页面,移除真心话item
            TruthMessageBean.TruthMessageContent truthMessageContent = truthMessageList.get(0);
            if (truthMessageContent != null) {
                // The overload reads truthSendTimeDb before the increment below, so after a stored
                // count of 2 the next question goes out with st 2.
                addTruthListToAdapter(truthMessageContent);
                truthMessageList.remove(0);
                truthSendTimeDb++;
                new SPUtil(SPUtil.SPNAME_COMMON).put("truthId", truthMessageContent.truthId);
                truthSendTime++;
                UmengUtils.getInstance().umeng_truthMessage_Send("" + truthSendTime);
            }
        } else {//数据为空，请求数据
            KLog.e("真心话数据列表为空");
            loadNetTruthMessage();
        }
    }

    /**
     * 将请求的真心话添加到页面
     */
    private void addTruthListToAdapter(TruthMessageBean.TruthMessageContent truthMessageContent) {
        // Builds a TruthMessageSendBean and sends it with SendMessage.sendCustomTruthMsg(...,
        // false). ct is the content's string form, tt the title and st the current count. Send
        // errors only show a toast, and a null item triggers a fetch instead.
        if (truthMessageContent != null) {//数据不为空处理添加到页面
            try {
                TruthMessageSendBean truthMessageSendBean = new TruthMessageSendBean();
                if (truthMessageContent.content != null) {
                    truthMessageSendBean.ct = truthMessageContent.content.toString();
                }
                truthMessageSendBean.tt = truthMessageContent.title;
                truthMessageSendBean.st = truthSendTimeDb;
                SendMessage.getInstance().sendCustomTruthMsg(truthMessageSendBean, false);
            } catch (Exception e) {
                ToastUtil.showLongToastCenter("真心话发送失败(1)");
                KLog.e("真心话消息发送失败,e:" + e.getMessage());
            }
        } else {//数据为空，请求数据
            KLog.e("真心话数据列表为空");
            loadNetTruthMessage();
        }
    }

    /**
     * @param content 消息内容
     */
    private void sendTruthMessage(String content) {
        // Sends a truth reply. ct and cr both carry the text and st the current question count,
        // and the CustomMessage built with true goes through SendMessage.sendMsgCheck. Empty text
        // only shows a toast.
        if (!StringUtil.isEmpty(content)) {
            TruthMessageSendBean truthMessageSendBean = new TruthMessageSendBean();
            truthMessageSendBean.ct = content;
            truthMessageSendBean.cr = content;
            truthMessageSendBean.st = truthSendTimeDb;
            CustomMessage message = new CustomMessage(truthMessageSendBean, true);
            if (message != null) {
                SendMessage.getInstance().sendMsgCheck(message);
            } else {
                KLog.e("真心话消息发送失败");
            }
        } else {
            ToastUtil.showLongToastCenter("消息内容为空");
        }
    }

    /**
     * Shows listStrings[0] in bold through the paint's fake-bold flag, so the typeface itself is
     * unchanged; callers may pass arrays holding only that entry.
     */
    void setTopTitleBar(String[] listStrings) {
        tvNickname.setText(listStrings[0]);
        //设置粗体
        TextPaint tp = tvNickname.getPaint();
        tp.setFakeBoldText(true);
    }


    /**
     * 读取全部消息
     */
    void readAllMessage() {
        // Marks the whole conversation read in the local conversation table. It is called on
        // resume, on teardown and when a peer message arrives in the foreground.
        if (friendPersonalInfo != null && !TextUtils.isEmpty(friendPersonalInfo.userid)) {
            ConversionDB.updataConversonHasRead(friendPersonalInfo.userid);
        }
    }

    /**
     * 设置黑名单状态
     *
     * @param blackStatus 黑名单状态
     */
    public void setBlackStatus(boolean blackStatus) {
        // Updates both the isblack flag and the banners. When blacklisted, the hint bar appears
        // and opens the denial list, and the warnings and follow bar hide. Otherwise the hint bar
        // goes, updataTop decides the follow bar, and setWarnStatus runs last because it needs the
        // follow bar's final visibility.
        if (blackStatus) {
            otherUserInfoReqParam.isblack = "Y";
            llHintcontent.setVisibility(View.VISIBLE);
            llHintcontent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserIntentManager.navToDenialList(MiChatActivity.this);
                }
            });
            setWarnStatus(blackStatus);
            if (ll_forcecontent.getVisibility() == View.VISIBLE) {
                ll_forcecontent.setVisibility(View.GONE);
            }
        } else {
            otherUserInfoReqParam.isblack = "N";
            llHintcontent.setVisibility(View.GONE);
            llHintcontent.setOnClickListener(null);
            updataTop();
            setWarnStatus(blackStatus);
        }
    }

    /**
     * 刷新警告
     *
     * @param blackStatus 黑名单人
     */
    public void setWarnStatus(boolean blackStatus) {
        // Shows the warning marquee only for a non-system, non-blacklisted peer while the follow
        // bar is hidden and warnList has entries. A blacklisted peer always hides it. In the
        // remaining non-blacklisted case, with the follow bar showing, the marquee keeps its
        // current visibility.
        if (issystemuser) {
            return;
        }
        if (blackStatus) {
            llWarncontent.setVisibility(View.GONE);
            llWarncontent.setOnClickListener(null);
        } else {
            if (ll_forcecontent.getVisibility() == View.GONE) {
                if (warnList.size() < 1) {
                    llWarncontent.setVisibility(View.GONE);
                    llWarncontent.setOnClickListener(null);
                } else {
                    llWarncontent.setVisibility(View.VISIBLE);
                    // A new SimpleMF factory is built from the current list each time, so a later
                    // warning list replaces the old one.
                    SimpleMF simpleMF = new SimpleMF(this);
                    simpleMF.setData(warnList);
                    tvWarntext.setMarqueeFactory(simpleMF);
                    tvWarntext.setTextSize(12);
                    tvWarntext.startFlipping();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With the gift panel open, back only slides it down; the next back leaves the screen.
        if (isShowGiftView) {
            hideSendGiftView();
            return;
        }
        finish();
        // Tells listeners to refresh the chat unread count after finishing.
        EventBus.getDefault().post(new RefreshUnReadEvent(0, RefreshUnReadEvent.UnReadType.CHAT_MSG));
    }

    /**
     * With false (first setup) it installs the emoticon adapter, the function listener and the
     * function panels under keys 1, 3 and 7. With true, after profile data arrives, only
     * listeners, visibility and locks are applied again.
     */
    private void initEmoticonsKeyBoardBar(boolean hasPermission) {
        if (!hasPermission) {
            QqEmoticonsUtil.initEmoticonsEditText(ekBar.getEtChat());
            ekBar.setAdapter(QqEmoticonsUtil.getCommonAdapter(this, emoticonClickListener));
            ekBar.addOnFuncKeyBoardListener(this);
            // 表情、图片、更多 面板
            ekBar.addFuncView(1, new SimpleQqGridView(this));
            ekBar.addFuncView(3, new SendPicGridView(this));
            ekBar.addFuncView(7, new MichatMoreGridView(this));
        }

        ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                // When the input grows or shrinks, the list scrolls to the bottom so the newest
                // message stays visible.
                mAdapter.scrollToBottom(true);
            }
        });
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text after StringUtil.deleteStart must be non-empty, or the field is cleared
                // with a toast. Chats with the system user then skip the login check. For others,
                // a true result from checkUserLoginStatus stops the send, the same way the other
                // callers here treat it.
                if (!StringUtil.isEmpty(StringUtil.deleteStart(ekBar.getEtChat().getText().toString()))) {
                    // 与系统用户聊天时不检查登录状态
                    if ((friendPersonalInfo != null && !StringUtil.isEmpty(friendPersonalInfo.userid)
                            && friendPersonalInfo.userid.equals(systemUser))
                            || !AppUtil.checkUserLoginStatus(MiChatActivity.this, "sayhellow")) {
                        String content = ekBar.getEtChat().getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtil.showLongToastCenter("请输入消息内容");
                            return;
                        }
                        long current_time = System.currentTimeMillis() / 1000;
                        long delta_time = current_time - lastCheckTime;
                        // Sends directly while the VIP window is open. With the last check at 1000
                        // and a window of 600, at 1500 the delta is 500 and the text goes out. At
                        // 1700 the delta is 700, so loadMyParam(1) refreshes first and then sends.
                        // A negative delta, with the clock behind the check, also refreshes.
                        if (delta_time >= 0 && (mValidity <= 0 || delta_time <= mValidity)) {
                            onSendBtnClick(content);
                        } else {
                            loadMyParam(1, content);
                        }
                    }
                } else {
                    ToastUtil.showShortToastCenter("消息不能为空哦~");
                    ekBar.getEtChat().setText("");
                }
            }
        });
        //系统用户显示快捷回复按钮 否则隐藏
        if (UserSession.isSystemUser()) {
            // Quick replies are shown only when the signed-in user is the system user.
            ekBar.btnQuickreply.setVisibility(View.VISIBLE);
        } else {
            ekBar.btnQuickreply.setVisibility(View.GONE);
        }
        // The load-more bar starts hidden; loadNextPage shows it and loadData hides it again.
        ll_loading_more.setVisibility(View.GONE);


        // Handles the press-to-talk gesture and always returns true, so the button keeps receiving
        // MOVE and UP events for the whole press.
        ekBar.setBtnTalkOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Recording is refused while a call is active (any non-zero call_status); the
                    // MOVE and UP events of such a press are consumed with no action.
                    if (MiChatApplication.call_status != 0) {
                        ToastUtil.showShortToastCenter("正在通话中，无法使用录音功能");
                        return true;
                    }
                    // A press less than 500 ms after the previous accepted press is refused: 300
                    // ms later gets a toast, 600 ms later starts recording.
                    if (System.currentTimeMillis() - lastEncRecordTime < 500) {
                        ToastUtil.showShortToastCenter("按键频繁，请稍后点击");
                        return true;
                    }
                    // Any voice playback is stopped before recording starts.
                    if (isPlaying) {
                        stopPlayStatus();
                    }
                    // The timestamp is taken only for accepted presses, so rejected taps do not
                    // extend the 500 ms window.
                    lastEncRecordTime = System.currentTimeMillis();
                    startSystemSendVoice();
                    // The timer resets recordDuration to 0, so each press counts from zero.
                    startRecordTimer();
                    voiceSendingView.chronometer_timer.setText("00:00");
                    ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                    ekBar.getBtnTalk().setBackgroundResource(R.drawable.blinddate_btn_voice_pressed);

                    // The focus listener only logs changes; recording continues through a focus
                    // loss.
                    AudioFocusHelper.getInstance().setAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            switch (focusChange) {
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                    KLog.d("聊天页面说话","AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                    KLog.d("聊天页面说话","AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                                    break;
                                case AudioManager.AUDIOFOCUS_GAIN:
                                    KLog.d("聊天页面说话","AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                                    break;
                                case AudioManager.AUDIOFOCUS_LOSS:
                                    KLog.d("聊天页面说话","focusChange 失去焦点== " + focusChange);
                                    break;
                            }
                        }
                    });

                    voiceSendingView.showCancel(false);
                    // Audio focus is requested after the listener is set and abandoned on release.
                    AudioFocusHelper.getInstance().startFocus();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    if (MiChatApplication.call_status != 0) {
                        return true;
                    }
                    // Releasing outside the button area stops and discards the recording;
                    // otherwise endSystemSendVoice checks its length and queues it.
                    if (isCancelled(v, event)) {
                        RecordPcmUtils.getInstance().stopRecord();
                        voiceSendingView.setVisibility(View.GONE);
                    } else {
                        endSystemSendVoice();
                    }
                    // The timer stops after endSystemSendVoice has read recordDuration, so the
                    // last counted second is included.
                    stopRecordTimer();
                    ekBar.getBtnTalk().setText(R.string.chat_press_talk);
                    ekBar.getBtnTalk().setBackgroundResource(R.drawable.blinddate_btn_voice_normal);
                    AudioFocusHelper.getInstance().stopFocus();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (MiChatApplication.call_status != 0) {
                        return true;
                    }
                    // While the finger is outside the area the cancel state shows; moving back
                    // restores the recording state.
                    if (isCancelled(v, event)) {
                        voiceSendingView.showCancel(true);
                        ekBar.getBtnTalk().setText(R.string.chat_release_send);
                    } else {
                        voiceSendingView.showCancel(false);
                        ekBar.getBtnTalk().setText(R.string.chat_press_talk);

                    }
                }
                return true;
            }
        });
        updataLock();
        // isappcheck "1" hides both the video button and the whole bottom bar, "2" hides only the
        // bottom bar, and any other value shows both.
        if (MiChatApplication.isappcheck.equals("1")) {
            ekBar.btnCallVideo.setVisibility(View.GONE);
            ekBar.llAllbottom.setVisibility(View.GONE);
        } else if (MiChatApplication.isappcheck.equals("2")) {
            ekBar.llAllbottom.setVisibility(View.GONE);
        } else {
            ekBar.btnCallVideo.setVisibility(View.VISIBLE);
            ekBar.llAllbottom.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Starts PCM recording for this peer on a new thread so the touch handler returns at once.
     * Without the RECORD_AUDIO permission it asks for it with request code 1000 and records
     * nothing on this press.
     */
    public void startSystemSendVoice() {
        if (EasyPermissions.hasPermissions(MiChatActivity.this, android.Manifest.permission.RECORD_AUDIO)) {
            voiceSendingView.setVisibility(View.VISIBLE);
            voiceSendingView.showRecording();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    RecordPcmUtils.getInstance().startRecord(friendPersonalInfo.userid);
                    Log.e(TAG, "start");
                }
            }).start();
        } else {
            EasyPermissions.requestPermissions(MiChatActivity.this, "此应用需要访问您的录音设备", 1000, android.Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * Uniform value in 0..n-1 from a fresh Random, used for the random message ids below.
     */
    private int getRand(int n) {
        Random rand = new Random();
        return rand.nextInt(n);
    }

    /**
     * Stops the recording and sends it if at least one timer tick happened. Ticks come at 240 ms
     * and then every second, so a 1.1 s press counts 1 and is sent, while a 0.2 s press counts 0
     * and is rejected.
     */
    public void endSystemSendVoice() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);

        RecordPcmUtils.getInstance().stopRecord();
        if (recordDuration < 1) {
            ToastUtil.showShortToastCenterWithBigImg("录音时间太短！", R.drawable.toast_warning);
        } else {
            addVoiceMsgToQueue(recordDuration, friendPersonalInfo.userid);
        }
    }

    /**
     * Builds a MessageVoiceBean with a random msg_id below 100,000,000, a random msg_sel below
     * 99,999 and a timestamp in seconds. The mp3 is then checked off the main thread before being
     * queued with SendMessageVoiceUtils. A missing path shows a toast and sends nothing.
     */
    void addVoiceMsgToQueue(final long duration, String target_id) {
        try {
            // The path of the mp3 produced by the recording that endSystemSendVoice just stopped.
            String mp3FilePath = RecordPcmUtils.getInstance().getMp3FilePath();
            if (mp3FilePath == null) {
                ToastUtil.showShortToastCenter("录音文件异常");
                return;
            }
            final MessageVoiceBean messageVoiceBean = new MessageVoiceBean();
            messageVoiceBean.setDuration(duration);
            messageVoiceBean.setFilePath(mp3FilePath);
            messageVoiceBean.setTarget_id(target_id);
            long rand = getRand(100000000);
            String msg_id = "" + rand;
            long msg_sel = getRand(99999);
            long timestamp = System.currentTimeMillis() / 1000;
            messageVoiceBean.setMsg_id(msg_id);
            messageVoiceBean.setMsg_rand(rand);
            messageVoiceBean.setMsg_sel(msg_sel);
            messageVoiceBean.setTimestamp(timestamp);
            // The background task runs SendMessageVoiceUtils.checkFileWritingOn on the file, and
            // the continuation then acts on its result.
            Task.callInBackground(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    KLog.d("SendMessageVoiceUtils", "Task--callInBackground");
                    return SendMessageVoiceUtils.checkFileWritingOn(FileUtil.getFileByPath(mp3FilePath));
                }
            }).continueWith(new Continuation<Boolean, Object>() {
                @Override
                public Object then(Task<Boolean> task) throws Exception {
                    KLog.d("SendMessageVoiceUtils", "Task--then" + String.valueOf(task.getResult()));
                    // A file length of 0 or less is reported like a too-short recording and
                    // nothing is queued; otherwise the message is queued only when the check
                    // returned true.
                    if (FileUtil.getFileLen(new File(mp3FilePath)) <= 0) {
                        ToastUtil.showShortToastCenterWithBigImg("录音时间太短！", R.drawable.toast_warning);
                        KLog.d("录音时间太短！");
                        return null;
                    }
                    if (task.getResult()) {
                        SendMessageVoiceUtils.getInstance().addListAndDispose(messageVoiceBean);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---addVoiceMsgToQueue", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Uses the same id scheme as addVoiceMsgToQueue for a picked or recorded video with its cover
     * image. It is queued through SendMessageVideoUtils once that class's write check returns
     * true.
     */
    void addVideoMsgToQueue(final long duration, final String filePath, String converfilePath, String target_id) {
        final MessageVideoBean messageVideoBean = new MessageVideoBean();
        messageVideoBean.setDuration(duration);
        messageVideoBean.setVideofilePath(filePath);
        messageVideoBean.setConverfilePath(converfilePath);
        messageVideoBean.setTarget_id(target_id);
        long rand = getRand(100000000);
        String msg_id = "" + rand;
        long msg_sel = getRand(99999);
        long timestamp = System.currentTimeMillis() / 1000;
        messageVideoBean.setMsg_id(msg_id);
        messageVideoBean.setMsg_rand(rand);
        messageVideoBean.setMsg_sel(msg_sel);
        messageVideoBean.setTimestamp(timestamp);
        Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                KLog.d("SendMessageVoiceUtils", "Task--callInBackground");
                return SendMessageVideoUtils.checkFileWritingOn(FileUtil.getFileByPath(filePath));
            }
        }).continueWith(new Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> task) throws Exception {
                KLog.d("SendMessageVoiceUtils", "Task--then" + String.valueOf(task.getResult()));

                if (task.getResult()) {
                    SendMessageVideoUtils.getInstance().addListAndDispose(messageVideoBean);
                }
                return null;
            }
        });
    }

    /**
     * Creates mAdapter with Glide-based image loading and wires message taps, long presses,
     * resends, demand-photo buttons, avatars, paging and system notices to methods of this class.
     * It then binds the follow bar button.
     */
    private void initListView() {

        msg_listview.setHasFixedSize(false);
        msg_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Any touch on the list collapses the input panels; returning false lets the list still
        // scroll and deliver clicks.
        msg_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float eventX = event.getX();
                float eventY = event.getY();
                Rect viewRect = new Rect();
                msg_listview.getGlobalVisibleRect(viewRect);

                ekBar.reset();
                return false;
            }
        });

        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void loadAvatarImage(final ImageView avatarImageView, String string) {
                // You can use other image load libraries.
                if (string.contains("R.drawable")){
                    // Strings containing "R.drawable" name a bundled drawable: "R.drawable.foo" is
                    // looked up as drawable "foo", and getIdentifier returns 0 for unknown names.
                    // Anything else is loaded by Glide.
                    int resId = 0;
                    resId = getResources().getIdentifier(string.replace("R.drawable.", ""),
                            "drawable", getPackageName());
                    avatarImageView.setImageResource(resId);
                }else {
                    Glide.with(getApplicationContext())
                            .load(string)
                            .placeholder(R.drawable.shanlian_default).dontAnimate()
                            .into(avatarImageView);
                }
            }

            // Caps the width at 400 px. Integer.MIN_VALUE is the value of Glide's
            // Target.SIZE_ORIGINAL, so the height is left unconstrained.
            @Override
            public void loadImage(final ImageView imageView, String string) {
                // You can use other image load libraries.
                Glide.with(getApplicationContext())
                        .load(string)
                        .fitCenter()
                        .placeholder(R.drawable.shanlian_default)
                        .override(400, Integer.MIN_VALUE)
                        .dontAnimate()
                        .into(imageView);
            }
        };

        holdersConfig = new MsgListAdapter.HoldersConfig();
        mAdapter = new MsgListAdapter<MessageBean>("0", holdersConfig, imageLoader);

        // Taps go to messageClick and long presses to messageItemOnLongClickMenu.
        mAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<MessageBean>() {
            @Override
            public void onMessageClick(MessageBean message) {
                messageClick(message);

            }
        });

        mAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<MessageBean>() {
            @Override
            public void onMessageLongClick(MessageBean message) {
                messageItemOnLongClickMenu(message);
            }
        });

        mAdapter.setMsgResendListener(new MsgListAdapter.OnMsgResendListener<MessageBean>() {
            @Override
            public void onMessageResend(MessageBean message) {
                // 重发逻辑
                Log.d(TAG, "onMessageResend code = " + message.getCustom_int());
                // Only the user's own messages can be resent. Failure codes up to 120000 or above
                // 120100 go to ResendMessage. Codes from 120001 to 120100 are left to the branches
                // below, which re-upload voice or video when the code equals their upload-failure
                // code.
                if (message.getIsSelf() == 1) {
                    if (message.getCustom_int() <= 120000
                            || message.getCustom_int() > 120100) {
                        ResendMessage.getInstance().resendMsg(message, mAdapter);
                    }

                    if (message.getMsg_type().equals(MessageBigType.messageCustomVoice)
                            && message.getCustom_int() == SendMessageVoiceUtils.uploadVoiceFailedErrorCode) {
                        // 上传失败,重新上传并发送
                        SendMessageVoiceUtils.getInstance().reUploadAndSend(message, MiChatActivity.this, mAdapter);
                    }
                    if (message.getMsg_type().equals(MessageBigType.messageCustomVideo)
                            && message.getCustom_int() == SendMessageVideoUtils.uploadVideoFailedErrorCode) {
                        // 上传失败,重新上传并发送
                        SendMessageVideoUtils.getInstance().reUploadAndSend(message, MiChatActivity.this, mAdapter);
                    }
                }
            }
        });

        mAdapter.OnRemandPhoCommitClickListener(new MsgListAdapter.OnRemandPhoCommitClickListener<MessageBean>() {
            @Override
            public void onRemandPhoCommitClick(MessageBean message) {
                if (message != null) {
                    remandPhoMessageBean = message;
                    // 912 is the request code onActivityResult checks for demand-photo uploads.
                    PictureSelectorUtil.selectPictureForDemandPho(MiChatActivity.this, 912);
                }
            }
        });

        mAdapter.OnRemandPhoResultClickListener(new MsgListAdapter.OnRemandPhoResultClickListener<MessageBean>() {
            @Override
            public void onRemandPhoResultClick(MessageBean message) {
                // 点击打开大图
                if (message == null || StringUtil.isEmpty(message.getDesrc())) {
                    return;
                }
                // desrc holds JSON whose url is the photo to preview; a null item or empty desrc
                // returns above.
                DemandPhoBean demandPhoBean = GsonUtil.parseJsonWithGson(message.getDesrc(), DemandPhoBean.class);
                UserIntentManager.navToSingleHeadphoPreviewActivity(MiChatActivity.this,demandPhoBean.url);
            }
        });

        mAdapter.setOnAvatarClickListener(new MsgListAdapter.OnAvatarClickListener<MessageBean>() {
            @Override
            public void onAvatarClick(MessageBean message) {
                if (message.getIsSelf() == 1) {
                    HomeIntentManager.navToOtherUserInfoActivity(MiChatActivity.this, UserSession.getUserid());
                } else {
                    HomeIntentManager.navToOtherUserInfoActivity(MiChatActivity.this, message.getUser_id());
                }
            }
        });

        mAdapter.setOnLoadMoreListener(new MsgListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page, int totalCount) {
                // Paging only starts once the adapter reports more than 10 items in total.
                if (totalCount > 10) {
                    loadNextPage();
                }

                Log.i(TAG, "page = " + page + " totalCount =" + totalCount);

            }
        });

        mAdapter.setSystemNoticeClickListener(new MsgListAdapter.OnSystemNoticeClickListener<MessageBean>() {
            @Override
            public void onClickSystemNotice(MessageBean message) {
                Log.i(TAG, "setSystemNoticeClickListener");

                // System notices carry JSON with an href that PaseJsonData opens; JSON that does
                // not parse does nothing.
                XiaoMishuMsgBean mishuMsgBean = GsonUtil.parseJsonWithGson(message.getDesrc(), XiaoMishuMsgBean.class);
                if (mishuMsgBean != null) {
                    PaseJsonData.parseWebViewTag(mishuMsgBean.getHref(), MiChatActivity.this);
                }
            }
        });

        msg_listview.setAdapter(mAdapter);

        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button follows the peer when labelled "关注" and opens the gift panel for
                // any other label, such as the "加好友" text set by updataTop.
                if(tv_follow.getText().toString().equals("关注")){
                    if (otherUserInfoReqParam != null) {
                        if (!StringUtil.isEmpty(otherUserInfoReqParam.userid)) {
                            followFriend(otherUserInfoReqParam.userid);
                        }
                    }
                }else {
                    showSendGiftView();
                }

            }
        });

    }


    //在主线程中更新adapter的语音播放状态
    private void updateItemPlaying(final MessageBean message, boolean isPlaying) {
        // Sets the flag on the calling thread, which may be a player callback, and refreshes the
        // row on the UI thread; a null item is ignored.
        if (message != null) {
            message.isPlaying = isPlaying;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.updateMessage(message);
                }
            });

        }
    }


    /**
     * Starts a voice item. If something is playing it is stopped first, and a tap on the item
     * already playing ends there, toggling it off. Otherwise the id, flags and mLastMessageBean
     * are set before playAudio, so the row shows playing even while a download runs.
     */
    private void startPlayVoice(MessageBean message) {
        try {
            KLog.d( "点击语音   message id=" + message.getMsg_id());
            if (message != null) {
                try {
                    isStopByHand = false;
                    if (!isPlaying) {
                    } else {
                        stopPlayStatus();
                        if (TextUtils.equals(mPlayingMsgId, message.getMsg_id())) {
                            KLog.d( "语音startPlayVoice： 手动停止播放");
                            return;
                        }
                    }
                    mPlayingMsgId = message.getMsg_id();
                    isPlaying = true;
                    message.isPlaying = true;
                    mLastMessageBean = message;
                    updateItemPlaying(mLastMessageBean, true);
                    playAudio(message, null, null);

                } catch (Exception e) {
                    KLog.e( "startPlayVoice： isPlaying:" + isPlaying + " message id=" + message.getMsg_id());
                }
            }
        } catch (Exception e) {
            KLog.e( "点击语音 播放失败：" + " isPlaying:" + isPlaying + " message id=" + message.getMsg_id() + " e:" + e.getMessage());
            stopPlayStatus();
        }

    }

    /**
     * Marks playback as stopped by the user, clears the row's playing state and stops the mp3
     * player through Mp3TrackAudioUtils.stop(false).
     */
    private void stopPlayStatus() {
        try {
            isPlaying = false;
            isStopByHand = true;
            updateItemPlaying(mLastMessageBean, false);
            Mp3TrackAudioUtils.getInstance().stop(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches a tap. Call-record items (user action 1000 or 1001) redial through CallSignal
     * when is_locks is "1"; otherwise they toast locks_msg and fall through. Custom items branch
     * on summary and marriage cards open the card's profile. The msg_type chain further down
     * handles images, voice and header hints. Errors are logged and swallowed.
     */
    public void messageClick(MessageBean obj) {
        // 处理消息点击事件
        try {
            //点击通话消息发起音视频通话
            int callType =  JsonParse.getUserAction(obj.getDesrc());
            if(callType == 1000 || callType == 1001) {
                if(!StringUtil.isEmpty(otherUserInfoReqParam.is_locks) && otherUserInfoReqParam.is_locks.equals("1")){
                    CallSignal.callAudioOrVideo(this,callType, friendPersonalInfo.userid
                            ,"message", "", "", "");
                    return;
                }else {
                    ToastUtil.showShortToastCenter(otherUserInfoReqParam.locks_msg);
                }
            }
            if (obj == null) {
                return;
            }
            if (obj.getMsg_type().equals(MessageBigType.messageCustom)) {
                // Custom items: location opens the location viewer, a card sent by the peer opens
                // their profile, and system messages do nothing. A gift request from the peer
                // opens the gift-count dialog. Any other summary follows the first link in the
                // action text.
                if (obj.getSummary().equals(CustomMessage.SUMMARY_LOCATION)) {
                    HomeIntentManager.navToSeeLocationActivity(this, obj.getDesrc(), obj.isSelf);
                } else if (obj.getSummary().equals(CustomMessage.SUMMARY_CARD)) {
                    if (obj.isSelf == 0) {
                        HomeIntentManager.navToOtherUserInfoActivity(this, friendPersonalInfo.userid);
                    }
                } else if (obj.getSummary().equals(CustomMessage.SUMMARY_SYSTEM_MSG)) {
                } else if (obj.getSummary().equals(CustomMessage.SUMMARY_ASK_GIFT)) {

                    if (obj.getIsSelf() != 1) {
                        String stringMsg = obj.getDesrc();
                        JSONObject jsonObject = new JSONObject(stringMsg);
                        // The request's desrc holds a gift_json field with the gift to offer; the
                        // dialog opens for this peer in message mode.
                        String str_gift = jsonObject.getString("gift_json");

                        GiftsListsInfo.GiftBean giftBean = GsonUtil.parseJsonWithGson(str_gift, GiftsListsInfo.GiftBean.class);

                        new ChooseGiftCountDialog(this, giftBean, friendPersonalInfo.userid, AppConstants.IMMODE_TYPE_MESSAGE, getSupportFragmentManager()).show(getSupportFragmentManager());
                    }
                } else {
                    msgHtmlClickTo(obj);
                }
            } else if (CustomMessage.SUMMARY_MARRIAGE.equals(obj.getSummary())) {
                String stringMsg = obj.getDesrc();
                JSONObject jsonObject = new JSONObject(stringMsg);
                if(jsonObject.has("json")){
                    // A card in a peer message (isSelf 0) is opened with the signed-in user's id,
                    // and the user's own card with the message's user_id.
                    String userid = obj.isSelf == 0 ? UserSession.getUserid() : obj.getUser_id();
                    stringMsg = jsonObject.getString("json");
                    BlindSquareMsgBean bean = GsonUtil.parseJsonWithGson(stringMsg, BlindSquareMsgBean.class);
                    HomeIntentManager.navToMarriageInfoActivity(this, userid, bean.getHead(), bean.getNick_name(), bean.getSex(), bean.getAge(), bean.getBlind_id());
                }
            }

            // This chain is independent of the one above, so a custom item also passes through
            // here; plain text taps do nothing.
            if (obj.getMsg_type().equals(MessageBigType.messageText)) {
            } else if (obj.getMsg_type().equals(MessageBigType.messageImage)) {
                if (obj.getIsSelf() == 1) {
                    // Own images show the local file; received ones show the large remote version.
                    UserIntentManager.navToSingleHeadphoPreviewActivity(this, obj.getImagelocal_path());
                } else {
                    UserIntentManager.navToSingleHeadphoPreviewActivity(this, obj.getImage_large_path());
                }
            } else if (obj.getMsg_type().equals(MessageBigType.messageSound) || obj.getMsg_type().equals(MessageBigType.messageCustomVoice)) {
                // Playback still proceeds at zero volume; the toast only warns.
                int currentVolume = PlayMedia.getCurrentVolume(m_am);
                if (currentVolume <= 0) {
                    //音量太小的提示
                    ToastUtil.showShortToastCenterWithBigImg("请调大音量后播放", R.drawable.toast_volume_icon);
                }
                // Playback goes through mHandler code 4, which marks the item listened before
                // playing.
                Message msg = new Message();
                msg.what = 4;
                msg.obj = obj;
                mHandler.sendMessage(msg);
            } else if (obj.getMsg_type().equals(MessageBigType.messageCustomHeaderHint)) {
                // Own header hints with a non-empty desrc send it as a text message and remove the
                // hint. Peer header hints parse desrc as the profile and branch on summary, the
                // live_status set by initHander.
                if (obj.getIsSelf() == 1) {
                    if (!StringUtil.isEmpty(obj.desrc)) { //文字消息
                        onSendBtnClick(obj.desrc);
                        mAdapter.delete(obj);
                    }
                } else {
                    OtherUserInfoReqParam otherUserInfoReqParam;
                    otherUserInfoReqParam = GsonUtil.parseJsonWithGson(obj.getDesrc(), OtherUserInfoReqParam.class);
                    // summary "0" opens the profile. "1" opens go_to_live when desrc_ext is "0",
                    // otherwise the profile. "2" or "3" joins the dating room described by
                    // go_to_dating when desrc_ext is "0", otherwise the profile.
                    if (obj.getSummary().equals("0")) {
                        HomeIntentManager.navToOtherUserInfoActivity(this, friendPersonalInfo.userid);
                    } else if (obj.getSummary().equals("1")) {
                        if (obj.desrc_ext.equals("0")) {
                            if (!TextUtils.isEmpty(otherUserInfoReqParam.go_to_live)) {
                                PaseJsonData.parseWebViewTag(otherUserInfoReqParam.go_to_live, MiChatActivity.this);
                            }
                        } else {
                            HomeIntentManager.navToOtherUserInfoActivity(this, friendPersonalInfo.userid);
                        }
                    } else if (obj.getSummary().equals("2") || obj.getSummary().equals("3")) {
                        if (obj.desrc_ext.equals("0")) {
                            if (!StringUtil.isEmpty(otherUserInfoReqParam.go_to_dating)) {
                                // Removing the scheme prefix leaves the LiveListInfo JSON that
                                // followed data=.
                                String liveInfo = otherUserInfoReqParam.go_to_dating.replace("in://go_to_dating?data=", "");
                                liveListInfo = GsonUtil.parseJsonWithGson(liveInfo, LiveListInfo.class);


                                //重置一下直播房间的信息
                                LiveConstants.live_join_time = 0;
                                LiveConstants.backstage_time = 0;
                                LiveConstants.backstage_start_time = 0;

                                // Room type "1" opens the room directly. Type "2" is an exclusive
                                // room: a user with sex "1" first confirms a price dialog, while
                                // others go straight to the mic-permission check. Type "3" opens
                                // playback.
                                if ("1".equals(liveListInfo.type)) {

                                    LiveIntentManager.navToStartXiangqinPlayActivity(this, liveListInfo, false);
                                    UmengUtils.getInstance().umeng_audience_entry_live_room();//进入直播间埋点
                                } else if ("2".equals(liveListInfo.type)) {
                                    if ("1".equals(UserSession.getUserSex())) {
                                        LiveUtils.showTipsDialog(getSupportFragmentManager(), "申请进入专属房间需要" + liveListInfo.price + "聊币", "申请进入", "我再想想", new CenterTipsDialog.OnClickListener() {
                                            @Override
                                            public void onSure() {
                                                // A true login check means the user was redirected,
                                                // so no mic request is made.
                                                if (AppUtil.checkUserLoginStatus(MiChatActivity.this, "blind_request_mic")) {
                                                    return;
                                                }
                                                onMicPermission();
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                    } else {
                                        if (AppUtil.checkUserLoginStatus(this, "blind_request_mic")) {
                                            return;
                                        }
                                        onMicPermission();
                                    }
                                } else if ("3".equals(liveListInfo.type)) {
                                    LiveIntentManager.navToLivePlaybackActivity(this, null, false);
                                }
                            }
                        } else {
                            HomeIntentManager.navToOtherUserInfoActivity(this, friendPersonalInfo.userid);
                        }
                    }
                }
            } else if (obj.getMsg_type().equals(MessageBigType.messageCustomUnknown)) {
            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---messageClick", "error" + e.getMessage());
            KLog.d( "error=" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 更新未读语音消息已读监听
     *
     * @param message
     */
    private void updateVoiceMessageReaded(final MessageBean message) {
        // Runs only for unlistened items. It sets the flag and updates the row with a zero change
        // animation so it does not flash. It then writes the conversation and message tables and
        // posts SessionListUpdateEvent on a short-task pool.
        try {
            if (message.getVoiceListened() != 1) {
                message.setVoiceListened(1);
                msg_listview.getItemAnimator().setChangeDuration(0);
                mAdapter.updateVoiceMessageListened(message);
                ThreadManager.getShortPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        ConversionDB.updateConversionItem(message.msg_id, ConversionDB.KEY_VOICE_READED, 1);
                        MessageDBUtils.updateVoiceMessageReaded(message.user_id, message.msg_id, message.msg_seq);
                        // 更新消息的已读状态之后，需要改变会话列表页面中的消息状态
                        EventBus.getDefault().post(new SessionListUpdateEvent(message.msg_id));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the long-press menu. Plain items (user action -1) and actions 814, 815, 8907 and 8908
     * get a menu chosen by sender, type and send state. Copy appears only for text and truth
     * replies, and revoke only for the user's own successfully sent items. Action 809 always gets
     * delete and revoke; other actions get no menu.
     */
    void messageItemOnLongClickMenu(final MessageBean message) {
        if (null == message)
            return;
        int user_action = JsonParse.getUserAction(message.getDesrc());
        if (user_action == -1 ||
                user_action == 815 ||
                user_action == 814 ||
                user_action == 8907 ||
                user_action == 8908) {
            if (message.getIsSelf() == 1) {
                if ((message.getMsg_type().equals(MessageBigType.messageText)) ||
                        (message.getMsg_type().equals(MessageBigType.messageCustomTruthReply))) {
                    // Revoke is offered only after a successful send; failed or pending items can
                    // only be copied or deleted.
                    if (message.getStatus() == MessageStatus.msg_send_succ) {
                        List<String> actionMenuItemTitles = new ArrayList<>();
                        actionMenuItemTitles.add("复制");
                        actionMenuItemTitles.add("删除");
                        actionMenuItemTitles.add("撤回");
                        ChatManagerDialog mManagerDialog = new ChatManagerDialog(MiChatActivity.this, R.style.CustomNewDialog, actionMenuItemTitles);
                        mManagerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
                            @Override
                            public void onItem(int id) {
                                switch (id) {
                                    // ll_manager_1 to ll_manager_3 are the rows in the order the
                                    // titles were added: here copy, delete, revoke.
                                    case R.id.ll_manager_1:
                                        if (message.getMsg_type().equals(MessageBigType.messageCustomTruthReply)) {
                                            // Truth replies copy custom_ext6, not the summary;
                                            // without it the copy fails with a toast.
                                            if (TextUtils.isEmpty(message.getCustom_ext6())) {
                                                ToastUtil.showLongToastCenter("复制失败");
                                            } else {
                                                ToastUtil.showLongToastCenter("复制成功");
                                                ClipboardManagerUtils.copy(MiChatActivity.this, message.getCustom_ext6());
                                            }
                                        } else {
                                            ToastUtil.showLongToastCenter("复制成功");
                                            ClipboardManagerUtils.copy(MiChatActivity.this, message.getSummary());
                                        }
                                        break;
                                    case R.id.ll_manager_2:
                                        deleteOneMsg(message);
                                        break;
                                    case R.id.ll_manager_3:
                                        revokeMsg(message);
                                        break;
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        mManagerDialog.show();
                    } else {
                        List<String> actionMenuItemTitles = new ArrayList<>();
                        actionMenuItemTitles.add("复制");
                        actionMenuItemTitles.add("删除");
                        ChatManagerDialog mManagerDialog = new ChatManagerDialog(MiChatActivity.this, R.style.CustomNewDialog, actionMenuItemTitles);
                        mManagerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
                            @Override
                            public void onItem(int id) {
                                switch (id) {
                                    case R.id.ll_manager_1:
                                        ClipboardManagerUtils.copy(MiChatActivity.this, message.getSummary());
                                        break;
                                    case R.id.ll_manager_2:
                                        deleteOneMsg(message);
                                        break;
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        mManagerDialog.show();
                    }
                } else if (message.getMsg_type().equals(MessageBigType.messageCustomTruth)) {
                    if (message.getStatus() == MessageStatus.msg_send_succ) {

                        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // ActionSheetDialog numbers sheet items from 1 in the order added:
                                // 1 deletes, 2 revokes.
                                switch (which) {
                                    case 1:
                                        deleteOneMsg(message);
                                        break;
                                    case 2:
                                        revokeMsg(message);
                                        break;
                                }
                            }
                        };
                        new ActionSheetDialog(MiChatActivity.this)
                                .builder()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, listener)
                                .addSheetItem("撤回", ActionSheetDialog.SheetItemColor.Blue, listener)
                                .show();
                    } else {

                        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                switch (which) {
                                    case 1:
                                        deleteOneMsg(message);
                                        break;
                                }
                            }
                        };
                        new ActionSheetDialog(MiChatActivity.this)
                                .builder()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, listener)
                                .show();
                    }
                } else {
                    if (message.getStatus() == MessageStatus.msg_send_succ) {
                        List<String> actionMenuItemTitles = new ArrayList<>();
                        actionMenuItemTitles.add("删除");
                        actionMenuItemTitles.add("撤回");
                        ChatManagerDialog mManagerDialog = new ChatManagerDialog(MiChatActivity.this, R.style.CustomNewDialog, actionMenuItemTitles);
                        mManagerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
                            @Override
                            public void onItem(int id) {
                                switch (id) {
                                    // Here the first row is delete and the second revoke, because
                                    // no copy row was added.
                                    case R.id.ll_manager_1:
                                        deleteOneMsg(message);
                                        break;
                                    case R.id.ll_manager_2:
                                        revokeMsg(message);
                                        break;
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        mManagerDialog.show();
                    } else {
                        List<String> actionMenuItemTitles = new ArrayList<>();
                        actionMenuItemTitles.add("删除");
                        ChatManagerDialog mManagerDialog = new ChatManagerDialog(MiChatActivity.this, R.style.CustomNewDialog, actionMenuItemTitles);
                        mManagerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
                            @Override
                            public void onItem(int id) {
                                switch (id) {
                                    case R.id.ll_manager_1:
                                        deleteOneMsg(message);
                                        break;
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        mManagerDialog.show();
                    }
                }
            } else {
                // Peer messages are never offered revoke; only text adds a copy row.
                if (message.getMsg_type().equals(MessageBigType.messageText)) {
                    List<String> actionMenuItemTitles = new ArrayList<>();
                    actionMenuItemTitles.add("复制");
                    actionMenuItemTitles.add("删除");
                    ChatManagerDialog mManagerDialog = new ChatManagerDialog(MiChatActivity.this, R.style.CustomNewDialog, actionMenuItemTitles);
                    mManagerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
                        @Override
                        public void onItem(int id) {
                            switch (id) {
                                case R.id.ll_manager_1:
                                    ClipboardManagerUtils.copy(MiChatActivity.this, message.getSummary());
                                    break;
                                case R.id.ll_manager_2:
                                    deleteOneMsg(message);
                                    break;
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    mManagerDialog.show();
                } else {
                    List<String> actionMenuItemTitles = new ArrayList<>();
                    actionMenuItemTitles.add("删除");
                    ChatManagerDialog mManagerDialog = new ChatManagerDialog(MiChatActivity.this, R.style.CustomNewDialog, actionMenuItemTitles);
                    mManagerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
                        @Override
                        public void onItem(int id) {
                            switch (id) {
                                case R.id.ll_manager_1:
                                    deleteOneMsg(message);
                                    break;
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    mManagerDialog.show();
                }
            }
        }
        // Action 809 items get delete and revoke whoever sent them.
        if (user_action == 809) {
            List<String> actionMenuItemTitles = new ArrayList<>();
            actionMenuItemTitles.add("删除");
            actionMenuItemTitles.add("撤回");
            ChatManagerDialog mManagerDialog = new ChatManagerDialog(MiChatActivity.this, R.style.CustomNewDialog, actionMenuItemTitles);
            mManagerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
                @Override
                public void onItem(int id) {
                    switch (id) {
                        case R.id.ll_manager_1:
                            deleteOneMsg(message);
                            break;
                        case R.id.ll_manager_2:
                            revokeMsg(message);
                            break;
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            mManagerDialog.show();
        }
    }

    /**
     * Sends a revoke through RevokeMessage; errors are logged and swallowed.
     */
    void revokeMsg(MessageBean messageBean) {
        if (null == messageBean)
            return;
        try {
            RevokeMessage.getInstance().sendRevokeMsg(messageBean);
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---revokeMsg", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Marks the message deleted in the database first. Only when that updates at least one row is
     * it removed from the list and the conversation summary recomputed; otherwise a toast reports
     * failure.
     */
    void deleteOneMsg(MessageBean messageBean) {
        if (null == messageBean)
            return;
        try {
            if (null != mAdapter) {
                int resule = MessageDBUtils.updateMsgHasDelete(messageBean);
                if (resule > 0) {

                    mAdapter.deleteById(messageBean.getMsg_id());
                    mAdapter.notifyDataSetChanged();

                    MessageDBUtils.updateConversionSummary(messageBean.getUser_id());
                }else {
                    ToastUtil.showShortToastCenter("删除失败");
                }
            }

        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---deleteOneMsg", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Opens the first <a href="..."> link in the summary. For the text <a href="abc">x</a> the
     * match is <a href="abc", and stripping the prefix and quotes leaves abc. The loop breaks
     * after the first match, so later links are ignored.
     */
    void texmsgHtmlClickTo(MessageBean message) {
        Log.i(TAG, "message = " + message.getSummary());
        try {
            Matcher matcher = Pattern.compile("<a href=\"(.+?)\"", Pattern.CASE_INSENSITIVE).matcher(message.getSummary());
            while (matcher.find()) {
                String hrefMatch = matcher.group();
                String url = hrefMatch.replace("<a href=", "").replaceAll("\"", "");
                Log.i(TAG, "link = " + url);
                PaseJsonData.parseWebViewTag(url, MiChatActivity.this);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same first-link extraction, applied to the action text JsonParse pulls from desrc
     * instead of to the summary.
     */
    void msgHtmlClickTo(MessageBean message) {
        Log.i(TAG, "message = " + message.getSummary());
        try {
            String text = JsonParse.jsonParseActionText(message.getDesrc());
            Matcher matcher = Pattern.compile("<a href=\"(.+?)\"", Pattern.CASE_INSENSITIVE).matcher(text);
            while (matcher.find()) {
                String hrefMatch = matcher.group();
                String url = hrefMatch.replace("<a href=", "").replaceAll("\"", "");
                Log.i(TAG, "link = " + url);
                PaseJsonData.parseWebViewTag(url, MiChatActivity.this);
                break;
            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---msgHtmlClickTo", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Unfollows on the server, then stores "N" in the cached profile row and in memory. Banners
     * are redrawn through setBlackStatus so updataTop can show the follow bar again.
     */
    void unFollowFriend(final String userid) {
        if (null == userid)
            return;

        FriendshipService mFriendshipService = new FriendshipService();
        mFriendshipService.cancelFollowUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {

                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "N");
                otherUserInfoReqParam.isfollow = "N";
                ToastUtil.showShortToastCenter(MiChatActivity.this, "取消关注成功");
                setBlackStatus(otherUserInfoReqParam.isblack.equals("Y"));

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(MiChatActivity.this, "取消关注失败");
            }
        });
    }

    /**
     * Follows on the server and stores "Y" in the cached row and in memory; banners are redrawn
     * only when the follow bar was showing. errCode -1 is reported as a network failure, and other
     * errors show the server text.
     */
    void followFriend(final String userid) {
        if (null == userid)
            return;
        FriendshipService mFriendshipService = new FriendshipService();
        mFriendshipService.followUser("michat", userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "Y");
                otherUserInfoReqParam.isfollow = "Y";
                ToastUtil.showShortToastCenter(MiChatActivity.this, "关注成功");
                if (ll_forcecontent.getVisibility() == View.VISIBLE) {
                    ll_forcecontent.setVisibility(View.GONE);
                    setBlackStatus(otherUserInfoReqParam.isblack.equals("Y"));
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter(MiChatActivity.this, "网络连接失败");
                } else {
                    ToastUtil.showShortToastCenter(MiChatActivity.this, errMsg);
                }
            }
        });
    }


    /**
     * Blacklists the peer on the server; on success the banners switch to the blacklist state and
     * the cached profile row gets "Y".
     */
    void deFriend(final String userid) {
        if (null == userid)
            return;
        FriendshipService mFriendshipService = new FriendshipService();
        mFriendshipService.denialUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {

                setBlackStatus(true);
                OtherUserInfoDB.updateOtherUserInfoReqParamIsBlack(userid, "Y");
                ToastUtil.showShortToastCenter(MiChatActivity.this, "拉黑成功");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter(MiChatActivity.this, "网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(MiChatActivity.this, errMsg);
                }
            }
        });
    }


    /**
     * Removes the peer from the blacklist; success clears the banner and stores "N" in the cached
     * row.
     */
    void unDeFriend(final String userid) {
        if (null == userid)
            return;
        FriendshipService mFriendshipService = new FriendshipService();
        mFriendshipService.cancelDenialUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {

                setBlackStatus(false);
                OtherUserInfoDB.updateOtherUserInfoReqParamIsBlack(userid, "N");
                ToastUtil.showShortToastCenter(MiChatActivity.this, "成功");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter(MiChatActivity.this, "失败");
            }
        });
    }

    /**
     * Decides whether a talk-button touch counts as cancel, in screen coordinates: the finger is
     * left or right of the button, or more than 40 px above its top. With the top at y 1800, a
     * finger at 1750 cancels and one at 1770 does not; sliding below the button never cancels.
     */
    private static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (event.getRawX() < location[0] ||
                event.getRawX() > location[0] + view.getWidth() ||
                event.getRawY() < location[1] - 40) {
            return true;
        }
        return false;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(TAG, "accuracy = " + accuracy);
    }

    /**
     * Switches a MediaUtil voice clip between speaker and earpiece from the proximity reading,
     * which is in cm for this sensor type. Distance >= 1 means away, giving speaker and screen on.
     * Below 1 means near, giving earpiece and the proximity wake lock. A wired headset, or no
     * MediaUtil playback, leaves everything alone.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");
        try {
            float distance = event.values[0];
            if (MediaUtil.getInstance().isWiredHeadsetOn()) {
                return;
            }
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {//判断是否为距离传感器
                if (MediaUtil.getInstance().isPlaying()) {
                    if (distance >= 1) {
                        MediaUtil.getInstance().changeToSpeaker();
                        setScreenOn();
                        Log.i(TAG, "onSensorChanged  leave");
                    } else {
                        Log.i(TAG, "onSensorChanged  into");
                        MediaUtil.getInstance().changeToReceiver();
                        setScreenOff();
                    }
                }
            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---onSensorChanged", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Recreates the lock when setScreenOn has set it to null, then acquires it; this wake-lock
     * level blanks the screen while the sensor reports something near.
     */
    private void setScreenOff() {
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);// 保持锁开启
        }
        wakeLock.acquire();
    }

    private void setScreenOn() {
        if (wakeLock != null) {
            // Turning reference counting off makes a single release drop the lock however many
            // times setScreenOff acquired it.
            wakeLock.setReferenceCounted(false);// 不保持锁
            wakeLock.release(); // 释放锁
            wakeLock = null;
        }

    }

    /**
     * 初始化SensorManager
     */
    public void initSensorManage() {
        // Registers this activity for the default proximity sensor at normal rate and creates the
        // proximity wake lock up front. destoryRes unregisters and releaseDeviceManager frees the
        // lock. Errors are logged and swallowed.
        try {
            mSenserManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            Sensor mProximiny = mSenserManager
                    .getDefaultSensor(Sensor.TYPE_PROXIMITY);
            mSenserManager.registerListener(this, mProximiny,
                    SensorManager.SENSOR_DELAY_NORMAL);
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---initSensorManage", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Releases the lock whatever its acquire count, as setScreenOn does, and drops the static
     * PowerManager reference.
     */
    private void releaseDeviceManager() {
        if (wakeLock != null) {
            wakeLock.setReferenceCounted(false);// 不保持锁
            wakeLock.release(); // 释放锁
            wakeLock = null;
        }
        if (powerManager != null){
            powerManager = null;
        }

    }

    /**
     * Listens for headset plug broadcasts; because that broadcast is sticky, the receiver is also
     * handed the last plug state right after registration.
     */
    void RegisterHeadset(){
        receiver = new HeadsetReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(receiver, filter);
    }

    /**
     * Unregisters once; the null check makes later calls do nothing.
     */
    void unRegisterHeadset(){
        if(receiver!=null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Each volume key resets the audio mode to MODE_NORMAL and adjusts volume through PlayMedia;
     * the key then still goes to super for the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG,"onKeyDown max:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            KLog.d("AudioManagerOndestoryMode","AudioManagerOndestoryMode"+m_am.getMode());
            m_am.setMode(AudioManager.MODE_NORMAL);

            PlayMedia.setCallUpVolume(m_am);
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            KLog.d("AudioManagerOndestoryMode","AudioManagerOndestoryMode"+m_am.getMode());
            m_am.setMode(AudioManager.MODE_NORMAL);
            PlayMedia.setCallDownVolume(m_am);
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Sends text and does the bookkeeping after it. Text that UserActionUtils flags carries its
     * action bean only while no draft was loaded. The message gets the VIP window and the greeting
     * flag is saved. Afterwards the text is recorded, input tracking resets and the field clears.
     */
    private void onSendBtnClick(String text) {

        if (!StringUtil.isEmpty(text)) {

            EditTextListening.getInstance().setSendMsgClickTime();

            ChatMessage message;
            if (UserActionUtils.isAttackAction(text) && StringUtil.isEmpty(MiChatActivity.this.draftStr)) {
                Log.i(TAG, "attack act");
                message = new TextMessage(text, UserActionUtils.getUserActionBean());
            } else {
                Log.i(TAG, "normal act");
                message = new TextMessage(text);
            }

            message.setValidity(mValidity);

            SendMessage.getInstance().sendTextMsg(message);

            saveHello();

            UserActionUtils.save(message, friendPersonalInfo.userid);

            SensorManagerHelper.getInstance().stop();
            EditTextListening.getInstance().reset();
            ekBar.getEtChat().setText("");
            // Both sides are in seconds: a blacklist report is made when more than
            // CHAT_REPORT_INTERVAL seconds have passed since ReportBlackAppUtils.starttime.
            if (System.currentTimeMillis() / 1000L - ReportBlackAppUtils.starttime > ReportBlackAppUtils.CHAT_REPORT_INTERVAL) {
                ReportBlackAppUtils.reqBlackListAndReport();
            }

        } else {
            ToastUtil.showLongToastCenter("请输入消息内容");
        }
    }


    @Override
    public void onFuncPop(int height) {
        // Keeps the newest message visible when a panel opens under the input.
        isShowFunction = true;
        mAdapter.scrollToBottom(true);
    }

    @Override
    public void onFuncClose() {
        // When the function panel closes, the gift and image buttons return to their normal icons.
        isShowFunction = false;

        if (ekBar != null) {
            if (ekBar.btn_sendgifts != null)
                ekBar.btn_sendgifts.setImageResource(R.drawable.shanlian_messgae_gift);
            if (ekBar.btnImage != null)
                ekBar.btnImage.setImageResource(R.drawable.chat_photo_icon);
        }
    }


    /**
     * 加载礼物列表数据
     */
    private void loadGiftData(final boolean isForceRefresh) {
        // Fills the gift panel from cache or network. A request is made when forced, when the last
        // gift fetch was more than 30 minutes ago, or when nothing is cached. Otherwise the cached
        // JSON under GET_GIFTS_LIST_BYMODE plus the message gift mode is parsed. Replies arriving
        // after finish or teardown are dropped.
        try {
            // The stored time is in milliseconds and compared with System.currentTimeMillis()
            // directly: 30 * 60 * 1000 = 1,800,000 ms.
            boolean isTime = (System.currentTimeMillis() - new SPUtil(UserConstants.SP_SETTING).getLong(SPUtil.LAST_GIFT_TIME + AppConstants.GIFTMODE_TYPE_MESSAGE, 0L)) > 30 * 60 * 1000;
            String data = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_MESSAGE, "");

            if (isForceRefresh || isTime || StringUtil.isEmpty(data)) {
                giftsService.getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_MESSAGE, friendPersonalInfo.userid, new ReqCallback<GiftsListsInfo>() {
                    @Override
                    public void onSuccess(final GiftsListsInfo bean) {
                        if (isFinishing() || isDestroyed) {
                            return;
                        }

                        giftsListInfo = bean;
                        if (giftsListInfo != null) {
                            // The network path uses the four-argument addData with false; the
                            // cached path below uses the three-argument form.
                            sendGiftView.addData(giftsListInfo, friendPersonalInfo.userid, AppConstants.IMMODE_TYPE_MESSAGE, false);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String error) {

                    }
                });
            } else {

                if (!StringUtil.isEmpty(data)) {
                    giftsListInfo = GiftsListsInfo.PaseJsonData(data);
                    if (giftsListInfo != null) {
                        sendGiftView.addData(giftsListInfo, friendPersonalInfo.userid, AppConstants.IMMODE_TYPE_MESSAGE);
                    }
                }
            }

        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---loadGiftData", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    //将发送中时间超过300秒的消息转为失败状态并刷新UI
    void updateMsgStatusSendTimeout() {
        // Sweeps the list for items with status 1 whose timestamp is over 300 seconds old and sets
        // them to status 3 in place. A message stamped 1000 changes at 1301 but not at 1300. Only
        // the adapter rows change, not the database.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            for (MessageBean bean : mAdapter.getMessageList()) {
                if ((System.currentTimeMillis() / 1000L - bean.getMsg_timestamp()) > 300 && bean.getStatus() == 1) {
                    bean.setStatus(3);
                    mAdapter.updateMessage(bean);
                }
            }
        }

    }


    /**
     * Gives each item its own timestamp and the next item's through setHasTime; the last item gets
     * (0, -400). For timestamps [t0, t1, t2] the calls are (t0, t1), (t1, t2) and (0, -400). The
     * same list is returned, changed in place.
     */
    List<MessageBean> hasTime(List<MessageBean> rows) {
        try {
            int i = -1;
            for (MessageBean bean : rows) {
                i++;
                if (i != rows.size() - 1) {
                    bean.setHasTime(bean.getMsg_timestamp(), rows.get(i + 1).getMsg_timestamp());
                } else if (i == rows.size() - 1) {
                    bean.setHasTime(0L, -400L);
                } else {
                    bean.setHasTime(0L, 0L);
                }
            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---hasTime", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }

        return rows;
    }


    /**
     * Counts turns in the list. Each peer item followed directly by a successfully sent own item
     * adds to recvNumber, while own-then-peer pairs only reach the log. Returns true when
     * recvNumber is a positive multiple of loopnum and the first item is from the peer, e.g.
     * loopnum 3 with 3 or 6 such pairs. Empty lists and errors give false.
     */
    private boolean sendMsgIsShowTips(int loopnum) {
        try {
            List<MessageBean> m_rows = mAdapter.getMessageList();

            int count = m_rows.size();
            if (count == 0)
                return false;

            int recvNumber = 0;   //对方发送的消息数量
            int sendNumber = 0;     //自己发送的消息数量

            for (int k = 0; k < count; k++) {

                if (k == (count - 1)) {
                    break;
                }

                if (m_rows.get(k).getIsSelf() == 0 &&
                        m_rows.get(k + 1).getIsSelf() == 1
                        && m_rows.get(k + 1).getStatus() == MessageStatus.msg_send_succ) {
                    recvNumber++;
                }

                if (m_rows.get(k).getIsSelf() == 1 &&
                        m_rows.get(k + 1).getIsSelf() == 0) {
                    sendNumber++;
                }
            }

            Log.i(TAG, "recvCount = " + recvNumber);
            Log.i(TAG, "sendCount = " + sendNumber);

            if (recvNumber > 0 && recvNumber % loopnum == 0) {
                if (m_rows.get(0).getIsSelf() == 1)
                    return false;
                else
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Builds the fixed header item (id "000", peer side), with the profile as JSON in desrc and
     * live_status as summary. A missing nickname or photo is first copied from the intent into
     * otherUserInfoReqParam itself, so the field keeps them afterwards.
     */
    private MessageBean initHander() {
        MessageBean bean = new MessageBean();
        bean.msg_type = MessageBigType.messageCustomHeaderHint;
        bean.isSelf = 0;
        bean.summary = otherUserInfoReqParam.live_status;

        if (StringUtil.isEmpty(otherUserInfoReqParam.nickname) && friendPersonalInfo != null && !StringUtil.isEmpty(friendPersonalInfo.nickname)) {
            otherUserInfoReqParam.nickname = friendPersonalInfo.nickname;
        }
        if (StringUtil.isEmpty(otherUserInfoReqParam.headpho) && friendPersonalInfo != null && !StringUtil.isEmpty(friendPersonalInfo.headpho)) {
            otherUserInfoReqParam.headpho = friendPersonalInfo.headpho;
        }
        bean.desrc = new Gson().toJson(otherUserInfoReqParam);
        bean.msg_id = "000";
        // A fixed timestamp, so the header has the same time on every build.
        bean.msg_timestamp = 1430502118L;

        return bean;
    }

    /**
     * Builds the greeting hint (id "001", own side). desrc holds the profile JSON only when
     * qrm_content has entries and qrm_img and qrm_top are set; otherwise it is an empty string.
     */
    private MessageBean initHint() {

        MessageBean bean = new MessageBean();
        bean.msg_type = MessageBigType.messageCustomHeaderHint;
        bean.isSelf = 1;
        // qrm_content must be non-null here, since size() is called on it before the other checks;
        // an exception goes to the caller's try.
        if (otherUserInfoReqParam.qrm_content.size() > 0 && !TextUtils.isEmpty(otherUserInfoReqParam.qrm_img) && !TextUtils.isEmpty(otherUserInfoReqParam.qrm_top)) {
            bean.desrc = new Gson().toJson(otherUserInfoReqParam);
        } else {
            bean.desrc = "";
        }
        bean.msg_id = "001";
        bean.msg_timestamp = 1436502218L;

        return bean;

    }


    /**
     * Loads the next page from this peer's table and appends it. On the first load (isRefresh
     * false) it also adds the greeting hint when no rows were found, then adds the header item
     * last. A null or empty peer id, or a null page, ends the load; exceptions are logged and
     * swallowed.
     */
    private void loadData(boolean isRefresh) {
        try {
            if (friendPersonalInfo.userid == null)
                return;
            if (friendPersonalInfo.userid.equals(""))
                return;

            // The offset for the query is the number of items already in the adapter.
            message_db_positon = mAdapter.getItemCount();
            List<MessageBean> rows = ChatMessageDB.queryRecord(ChatMessageDB.tableNamePrefix + friendPersonalInfo.userid, message_db_positon);
            SetChatUnreadDistanceUtils.init(mAdapter.getItemCount(), friendPersonalInfo.userid);
            if (rows == null) {
                ll_loading_more.setVisibility(View.GONE);
                return;
            }

            boolean is_show_hint = false;
            // The same greeting conditions as initTitleBar's check, written in negated form. Here
            // the hint goes in only on the first load and only when the list is still empty after
            // the rows below are added.
            if (otherUserInfoReqParam != null && "0".equals(otherUserInfoReqParam.is_greet) && (friendPersonalInfo == null || StringUtil.isEmpty(friendPersonalInfo.userid) || !friendPersonalInfo.userid.equals(systemUser)) &&
                    !UserSession.getAnchorType().equals("1") && !UserSession.getAnchorType().equals("3") && (otherUserInfoReqParam.sex == null || !otherUserInfoReqParam.sex.equals("2") || StringUtil.isEmpty(otherUserInfoReqParam.verify) || !otherUserInfoReqParam.verify.equals("4")) &&
                    friendPersonalInfo != null && !"1".equals(friendPersonalInfo.where) && !isRefresh) {
                is_show_hint = true;
            }
            mAdapter.addToEnd(hasTime(rows));
            if (!isRefresh) {
                if (is_show_hint && mAdapter != null && mAdapter.getMessageList() != null && mAdapter.getMessageList().size() == 0) {
                    List<MessageBean> message_hint = new ArrayList<>();
                    message_hint.add(initHint());
                    mAdapter.addToEnd(hasTime(message_hint));
                }

                List<MessageBean> header_hint = new ArrayList<>();
                header_hint.add(initHander());
                mAdapter.addToEnd(hasTime(header_hint));

            }


            // The animated scroll happens once per screen. First loads also jump to the bottom
            // without animation, while pages loaded by scrolling keep their position.
            if (!scrollToBottom) {
                mAdapter.scrollToBottom(true);
                scrollToBottom = true;
            }
            ll_loading_more.setVisibility(View.GONE);
            if (!isRefresh) {
                mAdapter.scrollToBottom(false);
            }

        } catch (IndexOutOfBoundsException e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---IndexOutOfBoundsException", "IndexOutOfBoundsException" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---IndexOutOfBoundsException", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            Log.i(TAG, "loadData error");
        }
    }


    /**
     * 对方已认证时发送系统提示消息
     */
    private void sendSystemAuthedMessage() {
        // Inserts a system notice only into an empty list, when the peer's verify is "1" or
        // anchor_type is 1, 2 or 3. The text comes from the common preference first_chat_notice or
        // a built-in default.
        if (mAdapter != null && mAdapter.getMessageList() != null && mAdapter.getMessageList().size() > 0) {
            return;
        }

        if (friendPersonalInfo != null && TextUtils.equals("1", friendPersonalInfo.verify) || TextUtils.equals("1", friendPersonalInfo.anchor_type) || TextUtils.equals("2", friendPersonalInfo.anchor_type) || TextUtils.equals("3", friendPersonalInfo.anchor_type)) {
            //发送系统首次聊天通知
            String text = new SPUtil(SPUtil.SPNAME_COMMON).getString("first_chat_notice");

            if (TextUtils.isEmpty(text)) {
                text = "对方已通过认证，请文明交友，祝福有缘人";
            }

            MessageBean msgBean = NewChatMessage.insertSystemNoticeMessage(friendPersonalInfo.userid, text);
            if (msgBean != null) {
                addMessageToAdapter(msgBean);
            }

        }
    }


    /**
     * Shows the loading bar and loads the next page 500 ms later on the main thread; loadData
     * hides the bar again.
     */
    private void loadNextPage() {
        try {
            ll_loading_more.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData(true);
                }
            }, 500);

        } catch (IndexOutOfBoundsException e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---loadNextPage", "IndexOutOfBoundsException" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---loadNextPage", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Copies only userid and headpho; the result's other fields keep their defaults.
     */
    public static OtherUserInfoReqParam ConversitonPersonToOtherUserInfoReqParam(PersonalInfo listsInfo) {
        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
        otherUserInfoReqParam.userid = listsInfo.userid;
        otherUserInfoReqParam.headpho = listsInfo.headpho;

        return otherUserInfoReqParam;

    }

    /**
     * Prepares the time label against the current last item, or 0 when the list is empty, and
     * inserts at the start without scrolling; a null adapter does nothing.
     */
    void addMessageToAdapter(MessageBean bean) {
        if (mAdapter != null) {
            if (bean != null) {
                if (mAdapter.getLastMessage() != null) {
                    bean.setHasTime(bean.getMsg_timestamp(), mAdapter.getLastMessage().getMsg_timestamp());
                } else {
                    bean.setHasTime(bean.getMsg_timestamp(), 0L);
                }
            }

            mAdapter.addToStart(bean, false);
        }
    }


    /**
     * Auto-sent messages for this peer replace their matching row; events for other peers, null
     * events and a missing adapter are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AutoSendMsgEvent autoSendMsgEvent) {
        Log.i(TAG, "onEventBus1 autoSendMsgEvent");

        if (!(isFinishing() || isDestroyed())) {

            if (autoSendMsgEvent == null) {
                return;
            } else if (autoSendMsgEvent.messageBean == null) {
                return;
            } else if (mAdapter == null) {
                return;
            }

            if (friendPersonalInfo != null && friendPersonalInfo.userid.equals(autoSendMsgEvent.messageBean.getUser_id())) {
                mAdapter.updateMessage(autoSendMsgEvent.messageBean);
            }

        }

    }


    /**
     * Counts gift long-presses across launches in the system-setting preferences. From the third
     * one (the counter going from 2 to 3) the panel's long-click tip is hidden while the panel is
     * visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftLongClickEvent event) {
        try {
            if (event != null && event.getGiftBean() != null) {
                SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
                int value = spUtil.getInt("gift_longclick_tips", 0);
                value = value + 1;
                spUtil.put("gift_longclick_tips", value);//自己点的次数选项

                if (value >= 3) {
                    if (sendGiftView != null && sendGiftView.getVisibility() == View.VISIBLE) {
                        sendGiftView.setLongClickTips(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the gift panel unless the screen is finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveChatShowGiftEvent liveChatShowGiftEvent) {
        Log.i(TAG, "onEventBus1 LiveChatShowGiftEvent");

        if (!(isFinishing() || isDestroyed())) {
            showSendGiftView();
        }

    }


    /**
     * After a luck-wheel result, waits 1200 ms, then force-reloads the gift list and updates the
     * gift refresh time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LuckWheelResultEvent event) {
        try {
            if (isFinishing() || isDestroyed()) {
                return;
            } else {
                if (event == null) {
                    return;
                }
                delay_handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadGiftData(true);
                        LiveUtils.updateRefreshTime("query_gift_time", "");
                    }
                }, 1200);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connection banner: statuses -1 and 2 show it only when a ping finds no network, 0 and 1 hide
     * it, and other values change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LoginStatusEvent loginStatusEvent) {
        if (!(isFinishing() || isDestroyed())) {
            if (loginStatusEvent != null) {
                int status = loginStatusEvent.getStatus();

                if (status == -1) {
                    if (!NetworkUtil.isAvailableByPing()) {
                        rlLoginfail.setVisibility(View.VISIBLE);
                        tvLoginfail.setText("当前没有网络，通讯已断开");
                    }

                } else if (status == 0) {
                    rlLoginfail.setVisibility(View.GONE);
                } else if (status == 1) {
                    rlLoginfail.setVisibility(View.GONE);
                } else if (status == 2) {

                    if (!NetworkUtil.isAvailableByPing()) {
                        rlLoginfail.setVisibility(View.VISIBLE);
                        tvLoginfail.setText("当前没有网络，通讯已断开");
                    }
                }
            }

        }

    }

    /**
     * Closes this chat on request unless it is already finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CloseMichatActivity event) {
        Log.i(TAG, "onEventBus1");

        if (!(isFinishing() || isDestroyed())) {
            finish();
        }

    }

    /**
     * Continues with the next voice item after one ends or fails. The search starts one position
     * before the finished item and tries getPlayVoiceMessage's mode 2 first, then mode 1 when that
     * returns a negative index. A found item goes through mHandler code 4; otherwise playback
     * state is cleared. An empty id only clears the last item's flag.
     */
    private void startPlayNextVoice(String str) {
        updateItemPlaying(mLastMessageBean, false);
        if (TextUtils.isEmpty(str)) {
            KLog.e("语音,当前播放msgId：" + str);
            return;
        }
        int currentPlayVoicePosition = mAdapter.getMessagePositionById(str);
        int playVoiceMessage = mAdapter.getPlayVoiceMessage(currentPlayVoicePosition - 1, 2);
        if (playVoiceMessage < 0) {
            playVoiceMessage = mAdapter.getPlayVoiceMessage(currentPlayVoicePosition - 1, 1);
        }
        MessageBean messageBean = null;
        if (playVoiceMessage > -1) {
            messageBean = mAdapter.getMessageByPosition(playVoiceMessage);
        }
        if (messageBean != null) {
            Message message = new Message();
            message.what = 4;
            message.obj = messageBean;
            mHandler.sendMessage(message);
        } else {
            isPlaying = false;
            mPlayingMsgId = "";
            mLastMessageBean = null;
            KLog.e("语音,播放没有下一条");
        }
    }

    /**
     * Fills a draft for this peer only when the input is empty, so typed text is never
     * overwritten.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final DraftTextMessageEvent event) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            if (null != event && event.getUserid().equals(friendPersonalInfo.userid)) {
                if (StringUtil.isEmpty(ekBar.getEtChat().getText())) {
                    ekBar.getEtChat().setText(event.getTextMessageContent());
                }
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final AdapterEvent event) {
        Log.i(TAG, "onEventBus1");
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            // Only events for the peer in friendPersonalInfo are applied; other chats' updates
            // are ignored. The isModification strings not listed below are ignored as well.
            if (null != event && null != event.getMessageBean() && event.getMessageBean().getUser_id().equals(friendPersonalInfo.userid)) {
                // Send results are written into the event's bean and pushed to the row; a MsgPay
                // also attaches the charged amount.
                if (event.getIsModification().equals("success")) {
                    if (null != event.getMsgPay()) {
                        event.getMessageBean().setStatus(MessageStatus.msg_send_succ);
                        event.getMessageBean().setCharge(event.getMsgPay().Num);
                    } else {
                        event.getMessageBean().setStatus(MessageStatus.msg_send_succ);
                    }
                    mAdapter.updateMessage(event.getMessageBean());
                } else if (event.getIsModification().equals("failed")) {
                    event.getMessageBean().setStatus(MessageStatus.msg_send_fail);
                    event.getMessageBean().setCustom_int(event.getFailCode());
                    event.getMessageBean().setCustom_ext4(event.getErrormessage());
                    mAdapter.updateMessage(event.getMessageBean());
                } else if (event.getIsModification().equals("add")) {
                    // Rebinds this screen to SendMessage before inserting, then inserts at the
                    // start with scrolling.
                    SendMessage.getInstance().bindData(friendPersonalInfo.userid, new WeakReference<>(this), mAdapter, msg_listview);
                    mAdapter.addToStart(event.getMessageBean(), true);
                } else if (event.getIsModification().equals("voicesuccess")) {
                    if (null != event.getMsgPay()) {
                        event.getMessageBean().setStatus(MessageStatus.msg_send_succ);
                        event.getMessageBean().setCharge(event.getMsgPay().Num);
                    } else {
                        event.getMessageBean().setStatus(MessageStatus.msg_send_succ);
                    }
                    MessageVoiceBean voiceBean = event.getMessageVoiceBean();
                    // A successful voice send rewrites the bean as the user's own custom voice
                    // item with the local file path and duration, not yet read by the peer;
                    // video_path gets the literal string "failed".
                    event.getMessageBean().setMsg_type(MessageBigType.messageCustomVoice);
                    event.getMessageBean().setUser_id(voiceBean.getTarget_id());
                    event.getMessageBean().setIsSelf(1);
                    event.getMessageBean().setRead(0L);
                    event.getMessageBean().setPeer_read(0);
                    event.getMessageBean().setVoice_path(voiceBean.getFilePath());
                    event.getMessageBean().setVoice_duration(voiceBean.getDuration());
                    event.getMessageBean().setVideo_path("failed");
                    mAdapter.updateCustomVoiceMessage(event.getMessageBean(), event.getMessageVoiceBean());
                } else if (event.getIsModification().equals("voicefailed")) {
                    MessageVoiceBean voiceBean = event.getMessageVoiceBean();
                    event.getMessageBean().setStatus(MessageStatus.msg_send_fail);
                    event.getMessageBean().setCustom_int(event.getFailCode());
                    event.getMessageBean().setCustom_ext4(event.getErrormessage());
                    // A failed voice send takes its msg_id from the queued voice bean before
                    // updating the row.
                    event.getMessageBean().setMsg_id(voiceBean.getMsg_id());
                    mAdapter.updateCustomVoiceMessage(event.getMessageBean(), event.getMessageVoiceBean());
                } else if (event.getIsModification().equals("videosuccess")) {
                    if (null != event.getMsgPay()) {
                        event.getMessageBean().setStatus(MessageStatus.msg_send_succ);
                        event.getMessageBean().setCharge(event.getMsgPay().Num);
                    } else {
                        event.getMessageBean().setStatus(MessageStatus.msg_send_succ);
                    }
                    MessageVideoBean videoBean = event.getMessageVideoBean();
                    event.getMessageBean().setMsg_type(MessageBigType.messageCustomVideo);
                    event.getMessageBean().setUser_id(videoBean.getTarget_id());
                    event.getMessageBean().setIsSelf(1);
                    event.getMessageBean().setRead(0L);
                    event.getMessageBean().setPeer_read(0);
                    event.getMessageBean().setVideo_path(videoBean.getVideofilePath());
                    event.getMessageBean().setVideo_preview(videoBean.getConverfilePath());
                    event.getMessageBean().setVideo_duration(videoBean.getDuration());
                    mAdapter.updateCustomVideoMessage(event.getMessageBean(), event.getMessageVideoBean());
                } else if (event.getIsModification().equals("videofailed")) {
                    MessageVideoBean videoBean = event.getMessageVideoBean();
                    event.getMessageBean().setStatus(MessageStatus.msg_send_fail);
                    event.getMessageBean().setCustom_int(event.getFailCode());
                    event.getMessageBean().setCustom_ext4(event.getErrormessage());
                    event.getMessageBean().setMsg_id(videoBean.getMsg_id());
                    mAdapter.updateCustomVideoMessage(event.getMessageBean(), event.getMessageVideoBean());
                }
            }
        } catch (Exception e) {
            UmengUtils.getInstance().umeng_michat_adapter_isnull(e.getMessage());
        }
    }

    /**
     * Nothing is done with this event beyond the lifecycle check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final ConversionUnReadTop event) {
        Log.i(TAG, "onEventBus1");
        if (isFinishing() || isDestroyed()) {
            return;
        }
    }

    /**
     * Blacklist changes for this peer: while the follow bar shows, only the flag is updated, so
     * the bar stays; otherwise the banners are redrawn with setBlackStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final DenialEvent event) {//拉黑状态变化
        Log.i(TAG, "onEventBus1");
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (event != null) {
            if (event.getUserid().equals(otherUserInfoReqParam.userid)) {
                if (ll_forcecontent.getVisibility() == View.VISIBLE) {
                    otherUserInfoReqParam.isblack = event.isBlack() == true ? "Y" : "N";
                } else {
                    setBlackStatus(event.isBlack());
                }
            }
        }
    }

    /**
     * Opens the luck turntable for this peer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final NewLuckWheelEvent event) {//幸运轮盘
        if (isFinishing() || isDestroyed()) {
            return;
        }
        showLuckWheelView();
    }

    /**
     * An event with a bean sends its cr text as a reply and counts it. An event without one asks
     * for the next question when isCanSendTruthMessageMore allows it; otherwise a toast says the
     * peer has not answered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final TruthMessageEvent event) {//真心话
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (event != null && event.bean != null) {
            sendTruthMessage(event.bean.cr);
            truthReplyTime++;
            //友盟
            UmengUtils.getInstance().umeng_truthMessage_Send("" + truthReplyTime);
        } else if (isCanSendTruthMessageMore()) {
            addTruthListToAdapter();
        } else {
            ToastUtil.showLongToastCenter("对方尚未回答，请稍后再试");
        }
    }

    /**
     * Walks the adapter list from index 0. Meeting a peer truth reply before the user's own
     * questions reach MAX_TRUTH_SEND_TIME allows sending; reaching the limit first forbids it.
     * With 3, [Q, Q, reply, ...] gives true and [Q, Q, Q, ...] gives false. Short lists, lists
     * with neither outcome and errors all allow.
     */
    private boolean isCanSendTruthMessageMore() {
        try {
            //检测所有消息，对方作答之前自己发的真心话不能达到MAX_TRUTH_SEND_TIME次
            if (mAdapter != null) {
                List<MessageBean> messageBeanList = mAdapter.getMessageList();
                if (messageBeanList != null) {
                    int totalSize = messageBeanList.size();
                    if (totalSize >= MAX_TRUTH_SEND_TIME) {
                        //遍历消息
                        int selfSentNum = 0;
                        for (int i = 0; i < totalSize; i++) {
                            MessageBean messageBean = messageBeanList.get(i);
                            if (messageBean != null) {
                                if (messageBean.getIsSelf() == 0 && TextUtils.equals(MessageBigType.messageCustomTruthReply, messageBean.getMsg_type())) {
                                    //对方答案
                                    if (selfSentNum < MAX_TRUTH_SEND_TIME) {//自己发满之前找到对方作答，则可以发送
                                        return true;
                                    }
                                } else if (messageBean.getIsSelf() == 1 && TextUtils.equals(MessageBigType.messageCustomTruth, messageBean.getMsg_type())) {
                                    //所有问题
                                    selfSentNum++;
                                    if (selfSentNum >= MAX_TRUTH_SEND_TIME) {
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Updates the balance shown in the gift panel; here the lifecycle check applies from API 18.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshOtherUserInfoEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            SendGiftBean giftBean = event.getSendGiftBean();
            if (sendGiftView != null && giftBean != null) {
                sendGiftView.setMoneyData(giftBean.money);
            }
        }
    }

    /**
     * After a gift send, this may offer the luck wheel and updates the knapsack count. For
     * knapsack gifts it also refreshes the stored gift query time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftBeanEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            final GiftsListsInfo.GiftBean giftBean = event.getGiftBean();
            if (giftBean != null) {
                showDialogForLuckWheel(giftBean.mark, giftBean.choosenum);
                updateFreeGiftNum(giftBean.choosenum, giftBean.giftModel, giftBean.chooseIndex);

                //背包里的礼物
                if (TextUtils.equals(AppConstants.IMMODE_TYPE_MESSAGE_KNAPSACK, giftBean.giftModel)) {
                    //更新送礼物缓存时间
                    LiveUtils.updateRefreshTime("query_gift_time", "");
                }
            }
        }
    }

    /**
     * A recharge result refreshes the VIP window through loadMyParam(2), which skips the staleness
     * check and sends nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChargeResultEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        loadMyParam(2, "");

    }

    /**
     * Applies a gift exchanged between the signed-in user and this peer. The event's profile
     * replaces otherUserInfoReqParam, then the blacklist banners, friendliness badge and call
     * locks are redrawn. Gifts between other users are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final SendOrReceiveGiftMessageEvent event) {
        try {
            Log.i(TAG, "onEventBus4 url=" + event.info.gifturl + " count" + event.info.count + " name=" + event.info.name + " id=" + event.info.giftid);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }
            if (event == null) {
                return;
            }
            if (friendPersonalInfo.userid == null) {
                return;
            }
            // Both directions count: sent by the user to the peer, or by the peer to the user,
            // with ActionParam holding the receiving id.
            if ((event.info.ActionParam.equals(friendPersonalInfo.userid) && event.info.userid.equals(UserSession.getUserid()))
                    || (event.info.ActionParam.equals(UserSession.getUserid()) && event.info.userid.equals(friendPersonalInfo.userid))) {

                if (event.data != null) {
                    otherUserInfoReqParam = event.data;
                    setBlackStatus(otherUserInfoReqParam.isblack.equals("Y"));
                    tv_feel.setText(otherUserInfoReqParam.friendly + "℃");
                    ll_feel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!StringUtil.isEmpty(otherUserInfoReqParam.getRelationMe)) {
                                //跳网页
                                PaseJsonData.parseWebViewTag(otherUserInfoReqParam.getRelationMe, MiChatActivity.this);
                            }
                        }
                    });
                    updataLock();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a downloaded voice path on the first row matching user_id, msg_id and msg_seq;
     * playAudio posts this event after a download.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final UpdateVoiceDownloadPath event) {
        try {
            Log.i(TAG, "updateVoiceDownloadPath=");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }
            if (event == null) {
                return;
            }
            if (!TextUtils.isEmpty(event.voicePath)) {
                List<MessageBean> messageBeanList = mAdapter.getMessageList();
                for (MessageBean item : messageBeanList) {
                    // All three keys must match, so a row with the same id but a different seq is
                    // left alone.
                    if (item.user_id.equals(event.user_id) && item.getMsg_id().equals(event.msg_id) && item.getMsg_seq() == event.msg_seq) {
                        if (event.voicePath != null && event.voicePath.length() > 0) {
                            item.setVoice_path(event.voicePath);
                            mAdapter.updateMessage(item);
                            break;
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a paid photo. Until the system-setting preference demandphoswitch is true, a dialog
     * showing the text under demandpho comes first, and confirming sends the request; after that
     * it is sent directly. The dialog receives the same key through setKEY_SWITCH.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final DemandPhoEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        //首先判断是否选中了不在提示
        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
        boolean isCheck = spUtil.getBoolean("demandphoswitch", false);
        if (!isCheck) {
            CustomDialog customDialog = new CustomDialog(MiChatActivity.this);
            customDialog.setCommitOnclickListener("我知道了", new CustomDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {
                    //已经获知悉就直接发送照片请求
                    SendMessage.getInstance().sendCustomMsg("askPhotoPay");
                }
            });
            customDialog.setCancleListener("取消", new CustomDialog.onCancleOnclickListener() {
                @Override
                public void onCancleClick() {
                }
            });
            customDialog.setHintOnclickListener("下次不在提醒!", new CustomDialog.onHintOnChangeListener() {
                @Override
                public void onHintChange(boolean isEnabled) {
                }
            });
            customDialog.setKEY_SWITCH("demandphoswitch");
            SPUtil spUtil1 = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
            String message = spUtil1.getString("demandpho");
            customDialog.setMessage(message);
            customDialog.setCancelable(false);
            customDialog.show();
        } else {
            //直接发送照片请求
            SendMessage.getInstance().sendCustomMsg("askPhotoPay");
        }
    }

    /**
     * Panel actions: "to_send_gift" sends the selected gift, and "to_ask_gift" sends a gift
     * request for the event's gift or, when absent, the panel's selection. The panel hides
     * afterwards for any action, and errors are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus (DoSomethingEven event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null && null != sendGiftView) {

            try {
                String what = event.getWhat();
                if (("to_send_gift").equals(what)) {
                    sendGiftView.toSendGift();
                } else if ("to_ask_gift".equals(what)) {
                    GiftsListsInfo.GiftBean askGiftBean = event.getAsk_gift_bean();
                    if (askGiftBean == null) {
                        GiftsListsInfo.GiftBean bean = sendGiftView.getCurrentSelectGift();
                        askGiftBean = bean;
                    }
                    //发送索要礼物消息
                    SendMessage.getInstance().sendAskGiftMsg(new Gson().toJson(askGiftBean));
                }
                hideSendGiftView();
            } catch (Exception e) {
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(SendGiftMessageEvent event) {
        try {
            Log.i(TAG, "onEventBus4 url=" + event.gifturl + " count" + event.count + " name=" +event.name+" id="+event.giftid);
            // Returns once the activity is finishing or destroyed. The parenthesized isDestroyed()
            // is the platform method, which only exists from API 17, so older devices skip the
            // guard; it is separate from the isDestroyed field that tearDown sets.
            if (Build.VERSION.SDK_INT >= 17 && !(!isFinishing() && !isDestroyed())) {
                return;
            }
            if (event == null)
                return;
            if (friendPersonalInfo.userid == null)
                return;
            // Only gifts to this peer build the gift message; its sender is set from the signed-in
            // user's session.
            if (event.userId.equals(friendPersonalInfo.userid)) {
                CustomGiftInfo chatGiftInfo = new CustomGiftInfo(event.gifturl,
                        event.userId, event.count, event.giftid,
                        event.name, event.animal_type, event.jifens);
                message = new CustomMessage(chatGiftInfo);
                message.setFromUser(ConversitonPersonToOtherUserInfoReqParam(UserSession.getPersonalInfo()));
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }



        /**
         * Updates the call duration text of this peer's call record identified by AVRoomID; events
         * for other users or without a userid are only logged.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(UpdateCallTimeEvent event) {
        if (Build.VERSION.SDK_INT >= 17 && !(!isFinishing() && !isDestroyed())) {
            return;
        }

        KLog.e("call log 更新通话时长后需要刷新列表");

        if(event != null && !TextUtils.isEmpty(event.userid)){
            KLog.e("call log 更新通话时长后需要刷新列表： " + event.userid);
            if(mAdapter != null && friendPersonalInfo != null && TextUtils.equals(event.userid, friendPersonalInfo.userid)){
                KLog.e("call log 更新通话时长后需要刷新列表,event.userid："+event.userid+"  Info.userid:"+friendPersonalInfo.userid);
                mAdapter.updateMessageCallTime( event.AVRoomID,event.newDesc);
            }
        }else{
            KLog.e("call log 更新通话时长后需要刷新列表,userid 为空");
        }
    }

    /**
     * A read receipt list naming this peer marks every row with peer_read 0 as read and refreshes
     * it; the loop stops at the first match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ReadReceiptEvent event) {
        Log.i(TAG, "onEventBus");
        try {
            if (Build.VERSION.SDK_INT >= 17 && !(!isFinishing() && !isDestroyed())) {
                return;
            }
            for (String str : event.list) {
                if (str.equals(friendPersonalInfo.userid)) {
                    // 更新消息是已读状态
                    if (mAdapter != null) {
                        List<MessageBean> list = mAdapter.getMessageList();
                        for (MessageBean messageBean : list) {
                            if (messageBean.getPeer_read() == 0) {
                                messageBean.setPeer_read(1);
                                mAdapter.updateMessage(messageBean);
                            }
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when a row with the same msg_id and msg_seq is already listed, used to skip duplicate
     * inserts. It is a linear scan and returns false for an empty adapter or on error.
     */
    boolean compareGiftMessageId(MessageBean o) {
        try {
            if (mAdapter ==null){
                return false;
            }
            if (mAdapter.getItemCount() == 0) {
                return false;
            }

            for (MessageBean oldMessage : mAdapter.getMessageList()) {
                if (oldMessage.getMsg_id().equals(o.getMsg_id()) && oldMessage.getMsg_seq() == o.getMsg_seq()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Routes new messages into the list. Own messages with user action 800 or 817 are inserted,
     * and peer messages with an accepted action are inserted and, in the foreground, marked read.
     * When the sender is not the peer, own call records (1000, 1001) are inserted. Every insert
     * skips duplicates found by compareGiftMessageId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ChatMessageEvent event) {
        Log.i(TAG, "onEventBus");
        if (Build.VERSION.SDK_INT >= 17 && !(!isFinishing() && !isDestroyed())) {
            return;
        }
        ChatMessage chatMessage = event.getChatMessage();
        if (event == null)
            return;
        if (chatMessage == null)
            return;

        int type = JsonParse.getUserAction(chatMessage.getDesc());
        String sender = event.getChatMessage().getSender();

        if ((type == 800 || type == 817) && TextUtils.equals(sender, UserSession.getUserid())) {

            final MessageBean messageBean = MessageDBUtils.constructionSendMessage(chatMessage, UserSession.getUserid(), type);
            if (messageBean != null) {
                if (mAdapter.getLastMessage() != null)
                    messageBean.setHasTime(messageBean.getMsg_timestamp(), mAdapter.getLastMessage().getMsg_timestamp());
                else messageBean.setHasTime(messageBean.getMsg_timestamp(), 0);
                if (!compareGiftMessageId(messageBean)) {
                    mAdapter.addToStart(messageBean, true);
                }
            }
        }
        // 当前聊天对象发来的消息，推入聊天界面
        if (TextUtils.equals(friendPersonalInfo.userid, sender)) {
            event.getChatMessage().setFromUser(friendPersonalInfo);
            // Other action values are not inserted here; own copies of these messages are skipped
            // by the isSelf check below.
            if(type == 1000 || type == 1001 || type == -1 || type == 8888 || type == 800 || type == 817
                    || type == 801 || type == 813 || type == 814 || type == 815 || type == 809
                    || type == 20018 || type == 8907 || type == 8908 || type == 8909)
            {
                final MessageBean messageBean = MessageDBUtils.constructionSendMessage(chatMessage, friendPersonalInfo.userid, type);
                if (messageBean != null && !chatMessage.isSelf()) {
                    if (mAdapter.getLastMessage() != null)
                        messageBean.setHasTime(messageBean.getMsg_timestamp(), mAdapter.getLastMessage().getMsg_timestamp());
                    else messageBean.setHasTime(messageBean.getMsg_timestamp(), 0);
                    if (!compareGiftMessageId(messageBean)) {
                        mAdapter.addToStart(messageBean, true);
                    }
                }

                Log.d(TAG, "onEventBus 接收并刷新消息");
                // Marks read only while the app is in the foreground, and never when the signed-in
                // user is the system user.
                if (Foreground.get().isForeground()) {
                    readAllMessage();
                    // 立即读取消息
                    if (chatService != null && !UserSession.getUserid().equals(new SPUtil(SPUtil.SPNAME_COMMON).getString("systemuser", "")))
                    {
                        WriteLogFileUtil.writeMessageLogToSD(TAG,"ChatMessageEvent----readMessages");
                        chatService.readMessages();
                    }

                }
            }
        } else {
            // Own call records reach this branch because their sender is the user rather than the
            // peer; they are inserted unless already listed.
            if (TextUtils.equals(sender, UserSession.getUserid()) && (type == 1000 || type == 1001)) {

                final MessageBean messageBean = MessageDBUtils.constructionSendMessage(chatMessage, sender, type);
                if (messageBean != null) {
                    KLog.d("自己发送的消息，userAction："+type+" messageBean:"+messageBean.getUser_id()+"  msgid:"+messageBean.getMsg_id());
                    if (!compareGiftMessageId(messageBean)) {
                        if (mAdapter.getLastMessage() != null)
                            messageBean.setHasTime(messageBean.getMsg_timestamp(), mAdapter.getLastMessage().getMsg_timestamp());
                        else messageBean.setHasTime(messageBean.getMsg_timestamp(), 0);
                        mAdapter.addToStart(messageBean, true);
                    }
                }
            }
            KLog.e( TAG, "onEventBus CallTime 新消息sender不一致， sender: " + sender);
        }
    }

    /**
     * Pushes gift data into the panel again, from memory or, when none is loaded, from the cached
     * JSON.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SendGiftsEvent event) {
        if (Build.VERSION.SDK_INT >= 17 && !(!isFinishing() && !isDestroyed())) {
            return;
        }
        try {
            if (giftsListInfo != null) {
                sendGiftView.addData(giftsListInfo, friendPersonalInfo.userid, AppConstants.IMMODE_TYPE_MESSAGE);
            } else {
                String gifsts = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_MESSAGE);
                if (gifsts != null)
                    giftsListInfo = GiftsListsInfo.PaseJsonData(gifsts);
                sendGiftView.addData(giftsListInfo, friendPersonalInfo.userid, AppConstants.IMMODE_TYPE_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * For this peer the call record is sent through SendMessage and the shared timeStr reset to
     * "0"; other records go through sendCustomCallRecordUtils. The finally block resets jumpFlag
     * whatever happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CustomCallRecordEvent event) {
        if (Build.VERSION.SDK_INT >= 17 && !(!isFinishing() && !isDestroyed())) {
            return;
        }

        try {
            if(event!=null){
                if(friendPersonalInfo!=null){
                    if(!StringUtil.isEmpty(event.userId) && event.userId.equals(friendPersonalInfo.userid)){
                        SendMessage.getInstance().sendCustomMsg( event.UserAction,event.desc,event.AVRoomID,event.CallType,event.CallTime);

                        sendCustomCallRecordUtils.timeStr = "0";

                    }else{
                        sendCustomCallRecordUtils.sendCallCustomVideoMsg(event);
                    }
                }else {
                    sendCustomCallRecordUtils.sendCallCustomVideoMsg(event);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            jumpFlag = -1;
        }
    }


    /**
     * A revoked message for this peer becomes a text row with revoked status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CancelMessageEvent event) {
        Log.i(TAG, "onEventBus oldMessage");
        try {
            if (Build.VERSION.SDK_INT >= 17 && !(!isFinishing() && !isDestroyed())) {
                return;
            }
            if (event == null) return;
            if (TextUtils.equals(event.messageBean.user_id, friendPersonalInfo.userid) ) {
                if (mAdapter != null) {
                    event.messageBean.setMsg_type(MessageBigType.messageText);
                    event.messageBean.setStatus(MessageStatus.msg_has_revoke);
                    mAdapter.updateMessage(event.messageBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is done with bullet-chat events beyond the lifecycle check, here applied from API
     * 18.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BullectChatEvent event) {
        if (Build.VERSION.SDK_INT >= 18 && !(!isFinishing() && !isDestroyed())) {
            return;
        }
        if (event == null)
            return;
    }

    /**
     * Handles picker, camera and location results. 188 sends each picked image by its compressed
     * path. REQUEST_VIDEO and 911 queue a video with its cover and the duration divided by 1000
     * (15300 gives 15). 912 uploads a demand photo, 200 compresses the camera image, and the
     * location code sends a location message. A cancelled 912 drops the pending item.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        if (selectList.size() > 0) {
                            for (LocalMedia imageItem : selectList) {
                                SendMessage.getInstance().sendImageMsg(imageItem.getCompressPath(),true);

                            }
                        }
                    }
                    KLog.e(TAG,"onActivityResult:"+selectList.size());
                    break;
                case FunctionAdapter.REQUEST_VIDEO:{
                    List<LocalMedia> pickedVideos = PictureSelector.obtainMultipleResult(data);
                    if(pickedVideos!= null && pickedVideos.size()!= 0){
                        String path =pickedVideos.get(0).getPath();
                        String coverPath = pickedVideos.get(0).getCoverPath();
                        long duration = pickedVideos.get(0).getDuration();

                        addVideoMsgToQueue(duration/1000,path,coverPath,friendPersonalInfo.userid);
                    }
                }break;
                case 911:{
                    final String videoPath = data.getStringExtra("videoPath");
                    final String coverPath = data.getStringExtra("coverPath");
                    long duration = data.getLongExtra("duration",0);
                    KLog.e(TAG, "onActivityResult coverPath :" + videoPath);
                    KLog.e(TAG, "onActivityResult videoPath :" + coverPath);
                    addVideoMsgToQueue(duration/1000,videoPath,coverPath,friendPersonalInfo.userid);
                }break;
                case 912:{  //照片
                    List<LocalMedia> pickedPhotos = PictureSelector.obtainMultipleResult(data);
                    File file = null;
                    if(pickedPhotos != null && pickedPhotos.size() >0){
                        // Prefers the compressed file, then the cropped one, then the original.
                        if (pickedPhotos.get(0).isCompressed())
                        file=FileUtil.getFileByPath(pickedPhotos.get(0).getCompressPath());
                        else if(pickedPhotos.get(0).isCut())
                        file=FileUtil.getFileByPath(pickedPhotos.get(0).getCutPath());
                        else file=FileUtil.getFileByPath(pickedPhotos.get(0).getPath());
                    }

                    if(file != null){
                        UploadFileService uploadFileService = new UploadFileService();
                        uploadFileService.askPhotoFile(file, new ReqCallback<DemandPhoBean>() {
                            @Override
                            public void onSuccess(DemandPhoBean message) {
                                if(!StringUtil.isEmpty(message.url)){
                                    if (remandPhoMessageBean != null) {
                                        message.msgTimestamp = remandPhoMessageBean.getMsg_timestamp();
                                    }
                                    // The uploaded photo is sent with the request item's
                                    // timestamp, and the request item is then removed from the
                                    // database and the list.
                                    SendMessage.getInstance().sendCustomMsg(message);
                                    if(remandPhoMessageBean!=null){
                                        MessageDBUtils.deleteOneMsg(remandPhoMessageBean);
                                        mAdapter.deleteById(remandPhoMessageBean.getMsg_id());
                                        mAdapter.notifyDataSetChanged();
                                        remandPhoMessageBean =null;
                                    }
                                }
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                remandPhoMessageBean =null;
                                ToastUtil.showShortToastCenter(errMsg);
                            }
                        });
                    }else {
                        ToastUtil.showShortToastCenter("图片文件损坏，请重新发送");
                    }

                    KLog.e(TAG,"onActivityResult:"+pickedPhotos.size());
                }break;
                case 200:
                    ImageCompressedUtils.getInstance().startCompressImage(this,cameraUri);
                    break;
                case MyLocationActivity.REQUEST_CODE:
                  final  LocationInfoBean  locationInfoBean = (LocationInfoBean)data.getParcelableExtra("location");
                  SendMessage.getInstance().sendCustomMsg(locationInfoBean);
                    break;
            }
        }else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case 912: {
                    remandPhoMessageBean =null;
                }
            }
        }
    }

    /**
     * Restores the saved draft into the input with the cursor at the end; draftStr also steers
     * onSendBtnClick.
     */
    void setDraft() {
        try {
            if (friendPersonalInfo != null) {
                draftStr = MessageDBUtils.getCoversionDraft(friendPersonalInfo.userid);
                if (draftStr != null && draftStr.length() > 0) {
                    ekBar.getEtChat().setText(draftStr);
                    ekBar.getEtChat().setSelection(ekBar.getEtChat().getText().length());
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Saves the input as the conversation draft even when empty, so clearing the field also clears
     * the saved draft.
     */
    void saveDraft() {
        try {
            if (friendPersonalInfo != null && ekBar != null) {
                String str = ekBar.getEtChat().getText().toString();
                if (str != null) {
                    MessageDBUtils.updateCoversionDraft(friendPersonalInfo.userid, str);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Records in the "MiChat" preferences that this peer has been messaged, writing "1" only the
     * first time.
     */
    private void saveHello() {
        if(!StringUtil.isEmpty(friendPersonalInfo.userid)){
            SPUtil spUtil = new SPUtil("MiChat");
            if(!spUtil.contains(friendPersonalInfo.userid)){
                spUtil.put(friendPersonalInfo.userid,"1");
            }
        }
    }

    /**
     * Runs the teardown once. onPause calls it when finishing and onDestroy calls it again, and
     * the isDestroyed field ends the second call. The truth runnable and counters are cleared
     * after the resources.
     */
    private void tearDown() {
        try {
            if(isDestroyed) return;
            destoryRes();
            isDestroyed = true;

            if (delay_handler != null) {
                delay_handler.removeCallbacks(truthRunnable);
                truthRunnable = null;
            }
            truthSendTimeDb = 0;
            truthSendTime = 0;
            truthReplyTime = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases what this chat holds. It clears the open-chat markers, saves the draft, posts the
     * conversation index, and drops the sensor, wake lock and headset receiver. It then resets the
     * static call fields, marks the conversation read, stops playback, unregisters from EventBus
     * and stops the player and recorder. An error skips the remaining steps and is logged.
     */
    private void destoryRes() {
        try {
            MiChatApplication.current_chat_userid = "";
            special_gift_userid = null;
            SessionListFragment.current_chat_userId = "";
            // The handler is dropped only when a delayed runnable was set.
            if (delay_handler != null && delay_runnable != null) {
                delay_handler.removeCallbacks(delay_runnable);
                delay_handler = null;
                delay_runnable = null;
            }
            saveDraft();
            Log.i(TAG, "releaseRes");
            WriteLogFileUtil.writeFileToSD(TAG, "releaseRes");
            EventBus.getDefault().post("" + conversation_index);

            if (mSenserManager != null) {
                mSenserManager.unregisterListener(this);
            }
            releaseDeviceManager();
            unRegisterHeadset();
            chatService = null;
            jumpFlag = -1;
            customSendType = 0;
            call_desc = "";
            readAllMessage();
            if (MediaUtil.getInstance().isPlaying()) {
                MediaUtil.getInstance().stop();
            }
            // After this no events reach the subscribers above.
            EventBus.getDefault().unregister(this);
            Mp3TrackAudioUtils.getInstance().onDestory(false);
            if (null != recorder) {
                recorder.stopRecording();
            }
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---destoryRes", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Messages shown on return are marked read only when the app is in the foreground.
        if (Foreground.get().isForeground()) {
            readAllMessage();
        }
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);// 注意该语句是控制voice的音量
        // Resets the audio mode to normal each time the screen returns, as the volume keys do.
        m_am.setMode(AudioManager.MODE_NORMAL);
        // The bullet-chat overlay is set up on resume and destroyed in onPause.
        BulletChatUtils.getInstance().initBulletChat(rl_bulletchat);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Closing the panels and the overlay on every pause leaves none open when the user
            // comes back.
            BulletChatUtils.getInstance().destroy(false);
            ekBar.reset();
            KLog.i(TAG, "onPause");
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
            MobclickAgent.onPause(this);
            // When finishing, teardown starts here instead of waiting for onDestroy. onDestroy
            // calls tearDown as well, so it can run twice.
            if (isFinishing()) {
                tearDown();
            }
        } catch (Exception e) {
            KLog.d("michat onPause, e:" + e.getMessage());
        }
    }


    @Override
    protected void onDestroy() {
        // Runs the remaining cleanup: input and sensor helpers, then tearDown (ending at once if
        // onPause already ran it), audio focus, the chat switch and SendMessage's resources.
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        StatisticsUtil.getInstance().clearTopScene();
        EditTextListening.getInstance().removeListener();
        SensorManagerHelper.getInstance().stop();
        tearDown();
        AudioFocusHelper.getInstance().destoryFocus();

        // The stored index is checked against the list as it is at destroy time.
        if (chatToChatIndex >= 0 && chatToChatIndex < MiChatApplication.unReadUserTopListBeanList.size()) {
             EventBus.getDefault().post(new ChatToChat(MiChatApplication.unReadUserTopListBeanList.get(chatToChatIndex).getUserId()));
        }

        WriteLogFileUtil.writeFileToSD(TAG, "onDestroy");
        SendMessage.getInstance().releaseResource();
    }

    /**
     * Places a voice (1001) or video (1000) call. It refuses during a call, posts
     * LiveTakeTwoCloseEvent with MAKECALL, runs the server pre-call check and opens the matching
     * call screen with its limits and prompt. Failures route by code: -8 to a live room, -9 to
     * mobile binding, others to the server's message or link.
     */
    public void callAudioOrVideo(final Context context, final int msgVType, final String friendUserId, final String callScene, String subcallScene) {

        if (StringUtil.isEmpty(friendUserId)) {
            return;
        }

        if (MiChatApplication.call_status != 0) {
            ToastUtil.showShortToastCenter("正在通话中,须结束当前通话!");
            return;
        }

        EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.MAKECALL));

        ProgressDialogUtils.showProgressDialog(this, "卖力加载中...");
        if (friendUserId == null) {
            return;
        }

        // 1000 = video call, 1001 = audio call
        String callType = msgVType == 1000 ? "Y" : "N";
        new UserService().getBeforCallCheck(UserSession.getUserid(), friendUserId, callScene, callType, subcallScene, 0, new ReqCallback<String>() {
            @Override
            public void onSuccess(String jsonString) {
                ProgressDialogUtils.closeProgressDialog();
                // The cached profile JSON goes to the call screen, or an empty string when none is
                // stored.
                final String otherInfo = OtherUserInfoDB.queryOtherUserInfo(friendUserId) != null
                        ? OtherUserInfoDB.queryOtherUserInfo(friendUserId).json : "";

                // A null parse falls back to MAX_CALL_TIME with empty prompt, price and source.
                CallCheck callCheck = JsonParse.jsonParseCallCheck(jsonString);
                CallVideoUtils.friendUserId = friendUserId;
                CallVideoUtils.isCall = 1;

                if (msgVType == 1001) {
                    /* 语音聊天弹这个 */
                    CallVideoUtils.callType = 1001;
                    if (callCheck != null) {
                        CallIntentManager.makeCallAudio(context, friendUserId, otherInfo, callCheck.getMaxCallTime(), callScene, callCheck.getTo_prompt_content(), -1, callCheck.getCallPrice(), callCheck.getCallFrom());
                    } else {
                        WriteLogFileUtil.writeMessageLogToSD("通话CUSTOM_AUDIOgetBeforCallCheck", "callCheck == null+ " + jsonString);

                        CallIntentManager.makeCallAudio(context, friendUserId, otherInfo, MAX_CALL_TIME, callScene, "", -1, "", "");
                    }
                } else if (msgVType == 1000) {
                    /* 视频聊天弹这个 */
                    CallVideoUtils.callType = 1000;

                    if (callCheck != null) {
                        CallIntentManager.makeCallVideo(context, friendUserId, otherInfo, callCheck.getMaxCallTime(), callScene, callCheck.getTo_prompt_content(), -1, callCheck.getCallPrice(), callCheck.getCallFrom());
                    } else {
                        WriteLogFileUtil.writeMessageLogToSD("通话CUSTOM_VIDEOgetBeforCallCheck", "callCheck == null+ " + jsonString);

                        CallIntentManager.makeCallVideo(context, friendUserId, otherInfo, MAX_CALL_TIME, callScene, "", -1, "", "");
                    }
                }
                // Only calls from the message scene set jumpFlag to 0.
                if (callScene.equals("message")) {
                    jumpFlag = 0;
                }
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                KLog.d(errInfo);
                Log.i(TAG, " remote getBeforCallCheck error = ");
                ProgressDialogUtils.closeProgressDialog();
                if (errCode == -8) {
                    LiveUtils.gotoLiveRoom(context, errInfo);
                } else if (errCode == -9) {
                    try {
                        /* 绑定手机弹这个 */
                        if (AppUtil.checkUserLoginStatus(context, "makevideo")) {
                            // A true login check means the user was already redirected, so no bind
                            // page opens.
                            return;
                        }
                        if (msgVType == 1000) {
                            PaseJsonData.parseWebViewTag(
                                    "in://bindmobile?type=makevideo", ActivityTaskManager.getInstance().getTopContext()
                            );

                        } else {
                            PaseJsonData.parseWebViewTag(
                                    "in://bindmobile?type=makeaudio", ActivityTaskManager.getInstance().getTopContext()
                            );
                        }
                    } catch (Exception e) {
                        ToastUtil.showShortToastCenter("请先绑定手机");
                    }
                } else {
                    // Other failures may carry a CallCheck: without a button name its content
                    // shows as a toast, otherwise its link is opened.
                    CallCheck callCheck = JsonParse.jsonParseCallCheck(errInfo);
                    if (callCheck != null) {
                        if (callCheck.getbuttonname() == null) {
                            ToastUtil.showLongToastCenter(MiChatActivity.this, callCheck.getContent());
                        } else {
                            PaseJsonData.parseWebViewTag(callCheck.getGotourle(), context);
                        }
                    }
                }
            }
        });
    }

    /**
     * Plays a voice item from its local file, or downloads it first. After a good download the
     * path is broadcast and persisted, then playback starts; an empty file or a failure moves on
     * to the next voice. A 404 for a message older than 180 days (15,552,000 seconds) reports
     * expiry.
     */
    private void playAudio(final MessageBean message, final View view, final AnimationDrawable frameAnimatio) {
        try {
            if (!StringUtil.isEmpty(message.getVoice_path()) && FileUtil.isFileExists(message.getVoice_path())) {
                play(message, view, frameAnimatio, new File(message.getVoice_path()), message.isSelf);
            } else {
                ToastUtil.showShortToastCenter("语音文件下载中");
                CustomVoiceFileDownloadUtils.getInstance().downloadFileAndPlay(message, new CustomVoiceCallback() {
                    @Override
                    public void success(final MessageBean messageBean, String filePath) {
                        // A download counts only when a path came back and the file is non-empty.
                        if (!TextUtils.isEmpty(filePath) && FileUtil.getFileLen(new File(filePath)) > 0) {
                            EventBus.getDefault().post(new UpdateVoiceDownloadPath(messageBean.getUser_id(), messageBean.getMsg_id(), messageBean.getMsg_seq(), filePath));
                            MessageDBUtils.updateCustomVoicePath(messageBean, filePath);
                            message.setVoice_path(filePath);
                            play(message, view, frameAnimatio, new File(filePath), message.isSelf);
                        } else {
                            ToastUtil.showShortToastCenter("文件下载失败");
                            WriteLogFileUtil.writeFileToSD("CustomVoiceFileDownloadUtils_1", "downloadFile size is 0");
                            startPlayNextVoice(message.msg_id);
                        }
                    }

                    @Override
                    public void onFaile(int errCode, MessageBean messageBean) {
                        long now = System.currentTimeMillis() / 1000;
                        if (errCode == 404) {
                            if (now - messageBean.msg_timestamp > 86400 * 180) {
                                ToastUtil.showShortToastCenter("语音已过有效期");
                            } else {
                                ToastUtil.showShortToastCenter("文件下载失败" + errCode);
                            }
                        }
                        startPlayNextVoice(message.msg_id);

                    }
                });

            }
        } catch (Exception e) {
            KLog.e("语音文件下载中,message.msg_id：" + message.msg_id + ",,,getDesrc:" + message.getDesrc());
            KLog.e("语音文件下载中,e：" + e.getMessage());
        }

    }

    /**
     * Plays only while this chat is the top activity, compared by full class name. mp3 files use
     * Mp3TrackAudioUtils, whose completion moves on to the next item. Other formats stream through
     * MediaUtil, and its onStop clears isPlaying and resets the frame animation to drawable index
     * 2.
     */
    private void play(final MessageBean message, final View view, final AnimationDrawable frameAnimatio, File file, int isSelf) {

        try {
            if (!AppUtil.getTopActivity(MiChatApplication.getContext()).equals("com.mm.michat.chat.ui.activity.MiChatActivity")) {
                return;
            }
            if (!file.exists()) {
                ToastUtil.showShortToastCenter("语音文件不存在");
            } else {
                if (FileUtil.getExtensionName(file.getPath()).equals("mp3")) {
                    Mp3TrackAudioUtils.getInstance().play(file.getPath(), new TrackAudioCallback() {
                        @Override
                        public void start() {

                        }

                        @Override
                        public void complete() {
                            startPlayNextVoice(message.msg_id);
                        }
                    });
                } else {
                    // Non-mp3 files are opened as a stream for MediaUtil; startPlayVoice passes
                    // null for the view and animation, so the animation steps do nothing on that
                    // path.
                    FileInputStream fileInputStream = new FileInputStream(file);
                    MediaUtil.getInstance().play(fileInputStream);
                    if (view != null) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                if (frameAnimatio != null) {
                                    frameAnimatio.start();
                                }
                            }
                        });
                    }

                    MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                        @Override
                        public void onStop() {
                            isPlaying = false;
                            if (frameAnimatio != null) {
                                frameAnimatio.stop();
                                frameAnimatio.selectDrawable(2);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            MobclickAgent.reportError(MiChatApplication.getContext(), "play语音播放失败:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Starts a timer that first runs after 100 ms and then every 30 seconds; every second run
     * posts code 2. The runs count 30, 60 (posts), 90, 120 (posts).
     */
    public void startUpdateMsgStatus() {
        updateMsgStatusTimer = new Timer();
        updateMsgStatusTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                updateTimePeriod += 30;
                if (updateTimePeriod % 60 == 0) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        }, 100, 30 * 1000);
    }

    public void stopUpdateMsgStatus() {
        if (updateMsgStatusTimer != null) {
            updateMsgStatusTimer.cancel();
            updateMsgStatusTimer = null;
        }
    }

    /**
     * Cancels any earlier timer and restarts at 0. The first tick comes after 240 ms, then one
     * every second, each incrementing recordDuration and posting code 0.
     */
    public void startRecordTimer() {
        stopRecordTimer();
        recordDuration = 0;
        recordTimer = new Timer();
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                recordDuration++;
                mHandler.sendEmptyMessage(0);
            }
        }, 240, 1000);
    }

    public void stopRecordTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    /**
     * Called through HeadsetCallback; it switches output only while MediaUtil is playing.
     */
    @Override
    public void setMode(int mode) {
        isHeadset = mode;
        if (isHeadset == 1) {
            if (MediaUtil.getInstance().isPlaying()) {
                MediaUtil.getInstance().changeToHeadset();
            }
        } else {
            if (MediaUtil.getInstance().isPlaying()) {
                MediaUtil.getInstance().changeToSpeaker();
            }
        }
    }

    @OnClick({2131297097, 2131297374, 2131299524})
    public void onViewClicked(View view) {
        // The back icon goes through onBackPressed, so an open gift panel closes first; the
        // nickname opens the peer's profile and the right icon opens the manage menu.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_follow:
                followFriend(friendPersonalInfo.userid);

                break;
            case R.id.tv_nickname:
                HomeIntentManager.navToOtherUserInfoActivity(this, friendPersonalInfo.userid);
                break;

            case R.id.iv_right:
                hostManagerdialog();
                break;
        }
    }


    /**
     * Builds the four-row manage menu: clear history, follow or unfollow, blacklist or
     * unblacklist, and report or revoke report. Labels come from isfollow, isblack and
     * cancel_report.
     */
    private void hostManagerdialog() {
        List<String> list = new ArrayList<>();
        list.add("清除聊天记录");
        list.add(otherUserInfoReqParam.isfollow.equals("Y") ? "取消关注" : "关注");
        list.add(otherUserInfoReqParam.isblack.equals("N") ? "拉入黑名单" : "解除黑名单");
        if (!StringUtil.isEmpty(otherUserInfoReqParam.cancel_report) && otherUserInfoReqParam.cancel_report.equals("1")) {
            hasReport = true;
        } else {
            hasReport = false;
        }
        list.add(hasReport ? "撤销举报" : "举报");
        ChatManagerDialog chatManagerDialog = new ChatManagerDialog(this, R.style.CustomNewDialog, list);
        chatManagerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
            @Override
            public void onItem(int viewId) {

                switch (viewId) {
                    case R.id.ll_manager_1:
                        // Clearing wipes this peer's table, recomputes the conversation summary,
                        // forgets the unread marker, empties the list and restarts the truth count
                        // at 0.
                        MessageDBUtils.clearOneUserChatDB(friendPersonalInfo.userid);
                        MessageDBUtils.updateConversionSummary(friendPersonalInfo.userid);

                        SetChatUnreadDistanceUtils.messageBean_s = null;
                        if (null != mAdapter) {
                            mAdapter.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        truthSendTimeDb = 0;

                        break;
                    case R.id.ll_manager_2:
                        if (otherUserInfoReqParam.isfollow.equals("Y")){
                            unFollowFriend(friendPersonalInfo.userid);
                        }else {
                            followFriend(friendPersonalInfo.userid);
                        }
                        break;
                    case R.id.ll_manager_3:
                        if (otherUserInfoReqParam.isblack.equals("N")) {
                            // Blacklisting asks for confirmation first; unblacklisting runs at
                            // once.
                            setUserBlacklistDialog("是否拉黑?", friendPersonalInfo.userid);
                        } else {
                            unDeFriend(friendPersonalInfo.userid);
                        }
                        break;
                    case R.id.ll_manager_4:
                        if (hasReport) {
                            revocationReprotUser(otherUserInfoReqParam.userid);
                        } else {
                            HomeIntentManager.navToAccusationUser(MiChatActivity.this, otherUserInfoReqParam.userid);
                        }

                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        chatManagerDialog.show();
    }

    /**
     * The string argument is the dialog's text; confirming dismisses it and blacklists the user.
     */
    private void setUserBlacklistDialog(String kfuser, final String userid) {
        new CustomDialogSytle1(this, R.style.CustomDialog, kfuser, new CustomDialogSytle1.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    deFriend(userid);
                } else {
                    dialog.dismiss();
                }
            }
        }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").show();
    }

    /**
     * Revokes a report. Success sets cancel_report to "0" so the next menu offers reporting again,
     * and failure keeps hasReport true.
     */
    void revocationReprotUser(String user) {
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.revocationReprotUser(user, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showShortToastCenter("已撤销");
                otherUserInfoReqParam.cancel_report = "0";
                hasReport = false;

            }

            @Override
            public void onFail(int errno, String content) {
                hasReport = true;
                if (errno == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(content);
                }
            }
        });
    }

    /**
     * Chooses the top bar. System peers hide it. Otherwise the warning and follow bars hide first.
     * For a viewer with anchor_type "0", an anchor peer (type 1, 2 or 3) or a friend gets the
     * follow bar unless already followed, in which case warnings show; a non-friend non-anchor
     * gets the add-friend bar. Other viewers see warnings only.
     */
    private void updataTop() {
        if(issystemuser){
            /**
             * 系统消息
             */
            ll_forcecontent.setVisibility(View.GONE);
        }else {
            if (llWarncontent.getVisibility() == View.VISIBLE) {
                llWarncontent.setVisibility(View.GONE);
            }
            if (ll_forcecontent.getVisibility() == View.VISIBLE) {
                ll_forcecontent.setVisibility(View.GONE);
            }
            if (UserSession.getAnchorType().equals("0")) {//看的用户------client
                if (!StringUtil.isEmpty(otherUserInfoReqParam.anchor_type) && (otherUserInfoReqParam.anchor_type.equals("1") || otherUserInfoReqParam.anchor_type.equals("2") || otherUserInfoReqParam.anchor_type.equals("3"))) {//主播-------------关注
                    if (!otherUserInfoReqParam.isfollow.equals("Y")) {//topcontent
                        ll_forcecontent.setVisibility(View.VISIBLE);
                        // sex "2" picks 她; anything else, or null, picks 他.
                        String guanzhutext = "关注实时订阅" + ((otherUserInfoReqParam.sex != null) && ("2").equals(otherUserInfoReqParam.sex) ? "她" : "他") + "的动态资料哦~";
                        tv_hint.setText(guanzhutext);
                        tv_follow.setText("关注");
                        ViewLayoutLayoutParamsUtils.setRelativeParam(tv_follow, MiChatActivity.this, 40, 24, 0, 0, 12, 0, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
                    } else {
                        ll_forcecontent.setVisibility(View.GONE);
                        setWarnStatus(false);
                    }
                } else {//不是主播
                    if (!StringUtil.isEmpty(otherUserInfoReqParam.is_friend) && otherUserInfoReqParam.is_friend.equals("1")) {//是否是好友
                        if (!otherUserInfoReqParam.isfollow.equals("Y")) {//topcontent
                            ll_forcecontent.setVisibility(View.VISIBLE);
                            String guanzhutext = "关注实时订阅" + ((otherUserInfoReqParam.sex != null) && ("2").equals(otherUserInfoReqParam.sex) ? "她" : "他") + "的动态资料哦~";
                            tv_hint.setText(guanzhutext);
                            tv_follow.setText("关注");
                            ViewLayoutLayoutParamsUtils.setRelativeParam(tv_follow, MiChatActivity.this, 40, 24, 0, 0, 12, 0, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
                        } else {
                            ll_forcecontent.setVisibility(View.GONE);
                            setWarnStatus(false);
                        }
                    } else {//topcontent
                        /**
                         * 不是好友
                         * 送个礼物成为好友，回复几率会更高哦~
                         * 加好友
                         */
                        ll_forcecontent.setVisibility(View.VISIBLE);
                        tv_hint.setText("送个礼物成为好友，回复几率会更高哦~");
                        tv_follow.setText("加好友");
                        ViewLayoutLayoutParamsUtils.setRelativeParam(tv_follow, MiChatActivity.this, 60, 24, 0, 0, 12, 0, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
                    }
                }
            } else {
                ll_forcecontent.setVisibility(View.GONE);
                setWarnStatus(false);
            }
        }

    }

    /**
     * Applies the voice and call locks from is_locks. "1" hides the lock icons and wires the
     * voice, audio-call and video buttons to their actions. Any other non-empty value shows the
     * icons and makes the buttons toast locks_msg. An empty value changes nothing.
     */
    private void updataLock() {
        if (!StringUtil.isEmpty(otherUserInfoReqParam.is_locks)) {
             ekBar.iv_voice_lock.setVisibility(View.GONE);
             ekBar.iv_call_lock.setVisibility(View.GONE);
             ekBar.iv_video_lock.setVisibility(View.GONE);
            if (otherUserInfoReqParam.is_locks.equals("1")) {//解锁
                 ekBar.getBtnVoice().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ekBar.btn_voice();
                    }
                });
                ekBar.getBtn_call_audio().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ekBar.btn_call_audio();
                    }
                });
                ekBar.getBtnCallVideo().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ekBar.btn_camera();
                    }
                });
            } else {
                ekBar.iv_voice_lock.setVisibility(View.VISIBLE);
                 ekBar.iv_call_lock.setVisibility(View.VISIBLE);
                 ekBar.iv_video_lock.setVisibility(View.VISIBLE);
                 ekBar.getBtnVoice().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(otherUserInfoReqParam.locks_msg)) {
                            ToastUtil.showShortToastCenter(otherUserInfoReqParam.locks_msg);
                        }
                    }
                });
                 ekBar.getBtn_call_audio().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(otherUserInfoReqParam.locks_msg)) {
                            ToastUtil.showShortToastCenter(otherUserInfoReqParam.locks_msg);
                        }
                    }
                });
                 ekBar.getBtnCallVideo().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(otherUserInfoReqParam.locks_msg)) {
                            ToastUtil.showShortToastCenter(otherUserInfoReqParam.locks_msg);
                        }
                    }
                });
            }
        }
    }


    /**
     * On API 23 and above it requests the mic seat only with camera and mic granted, otherwise it
     * asks for both with code 888; older versions go straight to the request.
     */
    public void onMicPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MiChatActivity.this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(MiChatActivity.this, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                requestOnMic();
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO}, 888);
            }
        } else {
            requestOnMic();

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 888 is handled; other codes reach default and do nothing here.
        switch (requestCode) {
            case 888:
                try {
                    if (ContextCompat.checkSelfPermission(MiChatActivity.this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(MiChatActivity.this, Manifest.permission.RECORD_AUDIO)
                            == PackageManager.PERMISSION_GRANTED) {
                        requestOnMic();
                    } else {
                        // After a denial, the settings dialog appears only when no rationale is
                        // due for the permissions checked here. Otherwise nothing is shown.
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                                && !shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                            try {
                                final AlertDialog alertDialog = new AlertDialog(MiChatActivity.this).builder();
                                alertDialog.setTitle("获取权限失败");
                                alertDialog.setMsg("请检查手机设置中" + getResources().getString(R.string.app_name) + "的摄像头、麦克风权限");
                                alertDialog.setPositiveButton("去设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.parse("package:" + getPackageName()));
                                        startActivity(intent);
                                    }
                                });
                                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            } catch (Exception e) {
                                KLog.e(e.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortToastCenter("请检查录音和摄像头权限是否开启");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Applies for the mic seat in the room from the last dating-room tap (liveListInfo). errno -3
     * means the guest seat is taken and shows an explanatory dialog; other errors show the server
     * text. Replies after finishing are dropped.
     */
    private void requestOnMic() {
        try {

            BlindDateHttpApi.getInstance().linkApply(liveListInfo.room_id, liveListInfo.anchor, 1, new ReqCallback<ResponseResult>() {
                @Override
                public void onSuccess(ResponseResult responseResult) {
                    if (isFinishing()) return;
                    if (responseResult.getErrno() == 0) {
                        ToastUtil.showShortToastCenter("申请成功");
                    } else {
                        ToastUtil.showShortToastCenter(responseResult.getContent());
                    }
                }

                @Override
                public void onFail(int errno, String content) {
                    if (isFinishing()) return;
                    if (errno == -3) {
                        LiveUtils.showTipsDialog(getSupportFragmentManager(), "嘉宾席位已有人，嘉宾下麦后，月老/红娘将会联系您上麦相亲", "我知道了", "", null);
                    } else {
                        ToastUtil.showShortToastCenter(content);
                    }
                }
            });
        } catch (Exception e) {
            WriteLogFileUtil.writeFileToSD(TAG, "requestOnMic" + e.getMessage());
        }
    }

    /**
     * Builds both panel animations around a 311 dp offset, 933 px at 3x. Showing slides up and
     * fades in over 400 ms. Hiding slides down in 200 ms and fades out over 300 ms. The flags set
     * in the listeners gate the show and hide calls.
     */
    private void initSendGiftViewAnim() {
        int h = 0;

        h = DimenUtil.dp2px(MiChatActivity.this, 311);

        // 显示礼物合集动画
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(sendGiftView, "translationY", h, 0);
        animator1.setDuration(400);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(sendGiftView, "alpha", 0, 1);
        animator2.setDuration(400);
        showGiftAnimationSet = new AnimatorSet();
        showGiftAnimationSet.playTogether(animator1, animator2);
        showGiftAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                isGiftAnimating = true;
                isShowGiftView = true;
                if (sendGiftView != null) {
                    // The panel becomes visible at the start of the show animation and gone at the
                    // end of the hide one.
                    sendGiftView.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onAnimationEnd(Animator animation) {
                isGiftAnimating = false;
            }

            @Override public void onAnimationCancel(Animator animation) {
            }

            @Override public void onAnimationRepeat(Animator animation) {
            }
        });

        // 隐藏礼物合集动画
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(sendGiftView, "translationY", 0, h);
        animator3.setDuration(200);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(sendGiftView, "alpha", 1, 0);
        animator4.setDuration(300);
        goneGiftAnimationSet = new AnimatorSet();
        goneGiftAnimationSet.playTogether(animator3, animator4);
        goneGiftAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                isGiftAnimating = true;
                isShowGiftView = false;
            }

            @Override public void onAnimationEnd(Animator animation) {
                if (sendGiftView != null) {
                    sendGiftView.setVisibility(View.GONE);
                }
                isGiftAnimating = false;
            }

            @Override public void onAnimationCancel(Animator animation) {
            }

            @Override public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * While the gift panel is shown, a touch-down outside it hides the panel and is consumed, so
     * the tap does not also reach the view beneath. Errors return false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // 点击界面上其他区域，让礼物面板滑下
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                if (isShowGiftView && !isTouchPointInView(sendGiftView, x, y)) {
                    hideSendGiftView();
                    return true;
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tests a screen-coordinate point against the view's on-screen rectangle from its measured
     * size, edges included. A 1080 x 933 view at (0, 1200) contains (500, 1300) but not (500,
     * 1100). A null view never contains the point.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] l = new int[2];
        view.getLocationOnScreen(l);
        int left = l[0];
        int top = l[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }

    // 显示礼物面板View
    private void showSendGiftView() {
        // Ignored while any panel animation runs or before the animations exist.
        if (isGiftAnimating || sendGiftView == null || showGiftAnimationSet == null) {
            return;
        }
        showGiftAnimationSet.start();
    }

    // 隐藏礼物面板View
    private void hideSendGiftView() {
        // Same guard as showing, so a hide requested mid-animation is dropped.
        if (isGiftAnimating || sendGiftView == null || goneGiftAnimationSet == null) {
            return;
        }
        goneGiftAnimationSet.start();
    }

    // 绑定特效礼物播放视图
    private void initPlaySpecialGift() {
        // Assigns the views to iv_svg and chat_gift_anim, which are not declared in this class.
        iv_svg = (SVGAImageView) findViewById(R.id.iv_svg);
        chat_gift_anim = (ChatGiftAnimation) findViewById(R.id.chat_gift_anim);
    }


    @Override
    protected boolean hasTitleBar() {
        // No base-class title bar; the layout's own rltitlebar serves as the title.
        return false;
    }

}

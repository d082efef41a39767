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

public class MiChatActivity extends GiftBaseActivity implements FuncLayout.OnFuncKeyBoardListener, SensorEventListener, HeadsetCallback {

    private static final String TAG = "MiChatActivity";

    public static final String EXTRA_PERSONAL_INFO = "personal_info";
    public static final String EXTRA_DEFAULT_MSG = "default_msg";//聊天界面自定义消息

    public static final String CONVERSATION_INDEX = "Conversation_index";  //其拥有者conversationList中是第几个会话

    private static int MAX_TRUTH_SEND_TIME = 3;

    public static int jumpFlag = -1;  //跳转聊天页面的标志位
    MessageBean remandPhoMessageBean;

    private static ChatMessage message;

    public int statusBar_Height;
    public int title_height;

    private List<TruthMessageBean.TruthMessageContent> truthMessageList;

    private MsgListAdapter<MessageBean> mAdapter;
    private MsgListAdapter.HoldersConfig holdersConfig;
    private MessageBean mLastMessageBean;
    private OtherUserInfoReqParam friendPersonalInfo;
    private ChatService chatService;
    private String defaultMsg;
    private String mPlayingMsgId; //正在播放的语音消息ID
    private Runnable truthRunnable;
    private GiftsListsInfo giftsListInfo;
    private LiveListInfo liveListInfo;
    private String lastGiftID;
    private Runnable delay_runnable;
    private int isHeadset = 0;// 0 代表扬声器模式， 1 代表听筒模式
    private int doubleHitCount;//礼物的连击
    private int truthSendTimeDb = 0;//从数据库中获取真心话发送次数
    private int truthSendTime = 0;//用户发送真心话的次数
    private int truthReplyTime = 0;//用户回复真心话的次数
    private boolean isShowFunction;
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
    LinearLayout ll_loading_more;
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
    VoiceSendingView voiceSendingView;

    boolean scrollToBottom = false;

    Timer recordTimer = null;
    Timer updateMsgStatusTimer = null;
    int updateTimePeriod = 0;
    int recordDuration = 0;// 录音的时长
    private long mValidity = -1;// 表示头像的有效期  .ms
    private int conversation_index = -1; // 会话列表index
    private GiftsService giftsService = new GiftsService();
    int message_db_positon = 0;// 表示本次语音播放标记在数据库中所在的位置
    OtherUserModel m_OtherUserMode = null;
    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();

    private RecorderUtil recorder = new RecorderUtil();
    private boolean isPlaying = false; // 是否正在播放
    public boolean isStopByHand = false; // 是否是手动操作导致音乐停止
    private SensorManager mSenserManager;  //传感器管理器
    public static AudioManager m_am;  //聊天页面 音频管理器

    private BroadcastReceiver receiver;

    // 顶部未读用户
    int unReadUserMaxNum = 3;
    RoundImageView[] roundImageView = new RoundImageView[unReadUserMaxNum];
    RelativeLayout[] unread_top_layout = new RelativeLayout[unReadUserMaxNum];
    TextView[] unReadNum = new TextView[unReadUserMaxNum];
    long lastEncRecordTime = 0;

    private int chatToChatIndex = -1;
    boolean txt_follow_tips_flag = false;

    public static PowerManager powerManager; //电源管理器
    public static PowerManager.WakeLock wakeLock; // 唤醒锁
    public static MiChatActivity m_MiChatActivity; //定义 MiChatActivity 单一实例

    private Handler delay_handler = new Handler();

    final int MAX_USER_INFO_TIMESTAMP = 30 * 60;
    public static int MAX_CALL_TIME = 60;
    //客服体系字段定义
    public boolean issystemuser = false;//是否是系统客服 false是否 true是

    List<String> warnList = new ArrayList<>();//滚动条
    String systemUser = "";//客服userid
    public static String call_desc = "";// 视频/语音--文字描述
    // 表示跳入一对一页面的类型
    public static int customSendType = 0;
    public static Uri cameraUri;

    String draftStr = "";

    private AnimatorSet showGiftAnimationSet;//显示面板动画
    private AnimatorSet goneGiftAnimationSet;//隐藏面板动画
    private boolean isShowGiftView = false;//是否显示礼物面板
    private boolean isGiftAnimating = false;//是否正在播放动画

    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                QqEmoticonsUtil.delClick(ekBar.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                    // 大图表情不插入输入框
                    if (o instanceof EmoticonEntity) {
                    }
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
            int what = msg.what;
            if (what != 0) {
                switch (what) {
                    case 2:
                        updateMsgStatusSendTimeout();
                        break;
                    case 3: {
                        MessageVoiceBean voiceBean = (MessageVoiceBean) msg.obj;
                        SendMessageVoiceUtils.getInstance().addListAndDispose(voiceBean);
                        break;
                    }
                    case 4: {
                        MessageBean messageBean = (MessageBean) msg.obj;
                        updateVoiceMessageReaded(messageBean);
                        startPlayVoice(messageBean);
                        break;
                    }
                    default:
                        break;
                }
            } else {
                voiceSendingView.chronometer_timer.setText(TimeUtil.get_minute_second_foramt(recordDuration));
            }
        }
    };

    private boolean hasReport = false;

    private boolean isDestroyed = false;// 判断当前activity是否被销毁

    public OtherUserInfoReqParam getFriendPersonalInfo() {
        return friendPersonalInfo;
    }

    public FragmentManager getThisFragmentManager() {
        return getSupportFragmentManager();
    }

    @BindView(R.id.sendGiftView)
    SendGiftsViewPager2 sendGiftView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }

    public static MiChatActivity getMiChatActivityInstance() {
        if (m_MiChatActivity == null) {
            m_MiChatActivity = new MiChatActivity();
        }
        return m_MiChatActivity;
    }

    @Override
    protected int getLayoutResId() {
        WriteLogFileUtil.writeFileToSD(TAG, "getLayoutResId = activity_michat");
        return R.layout.activity_michat;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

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
            friendPersonalInfo = getIntent().getParcelableExtra(EXTRA_PERSONAL_INFO);
            defaultMsg = getIntent().getStringExtra(EXTRA_DEFAULT_MSG);//聊天界面自定义消息
            conversation_index = getIntent().getIntExtra(CONVERSATION_INDEX, -1);
            Log.i(TAG, "getIntentData friendPersonalInfo = " + friendPersonalInfo.userid);
            WriteLogFileUtil.writeFileToSD(TAG, "getIntentData friendPersonalInfo = " + friendPersonalInfo.userid);
            m_am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        StatisticsUtil.getInstance().addToList(AppConstants.PAGE_CHAT);
        WriteLogFileUtil.writeFileToSD(TAG, "initView");
        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_COMMON);
        systemUser = spUtil.getString("systemuser", "");

        giftsListInfo = new GiftsListsInfo();
        initListView();
        loadMyParam(0, "");
        initTitleBar();
        initEmoticonsKeyBoardBar(false);
        setImmerseLayout(rltitlebar);
        if (friendPersonalInfo != null) {
            SessionListFragment.current_chat_userId = friendPersonalInfo.userid;
            ConversionDB.updataConversonChecktime(friendPersonalInfo.userid);
            SetChatUnreadDistanceUtils.messageBean_s = null;
            UmengUtils.getInstance().umeng_send_event(UmengUtils.UMENG_ENTRY_CHAT_PAGE_COUNT);// 进入聊天的次数
            ekBar.initInputState(friendPersonalInfo.userid);
            EditTextListening.getInstance().resetAll();
            EditTextListening.getInstance().addEditTextChange(ekBar.getEtChat());
            SensorManagerHelper.getInstance().start(this);

            initSendGiftViewAnim();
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

            initPlaySpecialGift();
            loadGiftData(false);

        } else {
            finish();
        }
    }

    private void initWarnStringList(List<String> stringList) {
        warnList = stringList;
    }

    @Override
    protected void initData() {
        try {
            truthSendTimeDb = ChatMessageDB.getTruthMessageSendTimes(ChatMessageDB.tableNamePrefix + friendPersonalInfo.userid);// 从db中获取发送次数
            chatService = new ChatService(friendPersonalInfo.userid, TIMConversationType.C2C);
            MiChatApplication.current_chat_userid = friendPersonalInfo.userid;
            special_gift_userid = friendPersonalInfo.userid;
            loadData(false);
            if (!UserSession.getUserid().equals(new SPUtil(SPUtil.SPNAME_COMMON).getString("systemuser", ""))) {
                //有未读消息时，仅在最后一条消息序号与数据库一致时标记已读
                if (chatService.getUnreadMessageNum() > 0) {
                    long lastMsgIndex = chatService.getLastMsgSEQ();
                    long lastMsgDBIndex = ChatMessageDB.queryLastMessage(ChatMessageDB.tableNamePrefix + friendPersonalInfo.userid);
                    if (lastMsgIndex != 0 && lastMsgIndex == lastMsgDBIndex) {
                        WriteLogFileUtil.writeMessageLogToSD(TAG, "initData22222----readMessages");
                        chatService.readMessages();
                    }

                } else {
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "initData----readMessages");
                    chatService.readMessages();
                }
            }
            //设置草稿回复
            setDraft();
            SendMessage.getInstance().bindData(friendPersonalInfo.userid, new WeakReference<>(this), mAdapter, msg_listview);
            RegisterHeadset();
            initSensorManage();
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD("MiChatActivity---initData", "error" + e.getMessage());
            KLog.d("error=" + e.getMessage());
            e.printStackTrace();
        }

    }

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

    public void setTopUnreadUser(boolean isVisable) {
        try {
            if (MiChatApplication.unReadUserTopListBeanList == null || MiChatApplication.unReadUserTopListBeanList.size() == 0) {
                return;
            }
            for (int k = 0; k < MiChatApplication.unReadUserTopListBeanList.size(); k++) {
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
        if (ll_forcecontent.getVisibility() == View.GONE) {
            tvWarntext.stopFlipping();
        }
    }

}

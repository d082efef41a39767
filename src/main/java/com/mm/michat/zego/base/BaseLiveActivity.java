/*
 * Runs a live-streaming room screen on top of AbsBaseLiveActivity: it wires a shared room layout,
 * drives the streaming SDK to publish, preview and play streams, and runs the pre-live cover
 * screen (cover photo, title, protocol check, stickers, beauty panel, share target). initVariables
 * gets the SDK instance, inflates mRoomContainer and registers EventBus and the phone listener.
 * initViews then fills mListViewLive, the pool of ViewLive slots that every publish, play and
 * release method searches by stream ID. Subclasses supply the abstract hooks and feed SDK events
 * into the handle* methods. Going live runs onClick → checkLive → optional cover upload →
 * openLiveRoom → startPublish, then getData(true) and the share callbacks → startLive, and
 * clearAll undoes the listener and callback registrations.
 */
package com.mm.michat.zego.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.faceunity.nama.FURenderer;
import com.faceunity.ui.MyBeautyControlView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.ugc.ScreenUtils;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.MatchCallVideoUtils;
import com.mm.michat.call.event.MatchingCallBackgroundMode;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.collect.widget.NarrowPrivateView;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.CommonClickCallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.event.ShareEvent;
import com.mm.michat.common.share.ShareContent;
import com.mm.michat.common.share.impl.QZoneShare;
import com.mm.michat.common.share.impl.QqShare;
import com.mm.michat.common.share.impl.WechatShare;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.IShareCallBack;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.common.utils.ToolsUtil;
import com.mm.michat.common.widget.CustomPopWindow;
import com.mm.michat.common.widget.LivePKRandListHeadView;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.ZegoApiManager;
import com.mm.michat.zego.dialog.LiveStickersDialog;
import com.mm.michat.zego.dialog.StickersGravityDialog;
import com.mm.michat.zego.fragment.RoomFragment;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.UploadLiveResultEntity;
import com.mm.michat.zego.utils.AnimUtils;
import com.mm.michat.zego.utils.SoftKeyBoardListener;
import com.mm.michat.zego.widgets.VerticalViewPager;
import com.mm.michat.zego.widgets.ViewLive;
import com.mm.michat.zego.widgets.cleanscreen.View.RelativeRootView;
import com.mm.michat.zego.widgets.usertags.GifView;
import com.mob.tools.gui.RoundRectLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoavkit2.camera.ZegoCamera;
import com.zego.zegoavkit2.camera.ZegoCameraFocusMode;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.constants.ZegoVideoViewMode;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 直播间基类
 */

public abstract class BaseLiveActivity extends AbsBaseLiveActivity implements View.OnClickListener{

    /**
     * The channel count goes to setAudioChannelCount in both publishStream overloads and is
     * stamped on every AuxData buffer; the sample rate is only stamped on AuxData, so the asset
     * PCM bytes are labelled with these two values without any conversion.
     */
    static final int AUX_DATA_CHANNEL_COUNT = 2;
    static final int AUX_DATA_SAMPLE_RATE = 44100;

    /**
     * Built from the runtime class, so log lines carry the concrete subclass name rather than this
     * base class.
     */
    String TAG = getClass().getSimpleName();
    /**
     * Static handle set in initVariables to the most recently created instance; clearAll does not
     * reset it.
     */
    public static BaseLiveActivity activity;
    protected FragmentManager mFragmentManager;
    protected VerticalViewPager mViewPager;
    /** 背景音乐输入流 */
    protected InputStream mIsBackgroundMusic = null;
    /** 直播视图列表 */
    protected LinkedList<ViewLive> mListViewLive = new LinkedList<>();
    /** 推流标题 */
    protected String mPublishTitle = null;
    /** 推流ID */
    public String mPublishStreamID = null;

    /** 是否正在推流 */
    protected boolean mIsPublishing = false;
    /** 启用摄像机采集 */
    protected boolean mEnableCamera = true;
    /** Enable麦克风采集 */
    protected boolean mEnableMic = true;
    /** 启用背景音乐伴奏  */
    protected boolean mEnableBackgroundMusic = false;
    /** 启用摄像机预览手动对焦 */
    protected boolean mEnableCustomFocus = false;
    /** 正在播放的流数量 */
    protected int mLiveCount = 0;
    /** 是否有来电 */
    protected boolean mHostHasBeenCalled = false;
    /**
     * Shared SDK object fetched once from ZegoApiManager in initVariables and handed to every
     * ViewLive; every preview, publish, play, view-mode and rotation call in this class goes
     * through it.
     */
    public ZegoLiveRoom mZegoLiveRoom = null;
    /**
     * Returned lazily by the big view's QQ share callback, passed to setRoomId and
     * reportCreateRoom in openLiveRoom, and used as a stream ID by test().
     */
    public String mRoomID = null;
    /** 来电监听 */
    protected PhoneStateListener mPhoneStateListener = null;
    /** 房间内的流列表 */
    protected List<ZegoStreamInfo> mListStreamOfRoom = new ArrayList<>();
    /** 混流ID */
    public String mMixStreamID = null;
    /** 推流标志  */
    protected int mPublishFlag = 0;
    /** 应用当前方向 */
    protected int mAppOrientation = 0;
    /** 房间内用户列表 */
    protected List<ZegoUserState> mListRoomUser = new ArrayList<>();
    /** 摄像头曝光补偿值  */
    protected float mListExposureCompensation[] = {-1.0f, -0.9f, -0.8f, -0.7f, -0.6f, -0.5f, -0.4f,
            -0.3f, -0.2f, -0.1f, 0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f};
    /** 房间编号 */
    protected int mRoomId = -1;
    /** 房间fragment */
    public RoomFragment mRoomFragment = RoomFragment.newInstance();
    /** 是否已初始化 */
    protected boolean mInit = false;

    protected final int REQUEST_AUDIO_PERMISSIONS = 0x03;
    protected final int REQUEST_VIDEO_PERMISSIONS = 0x04;
    protected final int REQUEST_VIDEOANDAUDIO_PERMISSIONS = 0x05;

    /**
     * Inflated with no parent in initVariables; nearly every view in initViews, initPKView and
     * initBeauty is found through it instead of through the activity layout, so those lookups work
     * whether or not the container is in the window yet.
     */
    protected RelativeLayout mRoomContainer;
    protected FrameLayout mFragmentContainer;
    protected int mCurrentItem;

//    音频连麦流标识
    public String audicence_link_flag = "audio_link";
    
    public TextureView video_view;
    public TXCloudVideoView txCloundViewView;
    /**
     * Read by setPKRandListHeadLayout, which hides the rank heads and stops when it is false, and
     * by handleVideoSizeChanged, which picks view mode 1 instead of 0 for landscape streams in a
     * portrait slot while it is true.
     */
    public boolean isPk = false;
    private RelativeLayout rl_mybeautyview;
    /**
     * Set through setSwitching; while true, setPKRandListHeadLayout returns early and leaves the
     * rank heads exactly as they were.
     */
    private boolean switching = false;

    private ImageView iv_beauty;
    private RelativeLayout rl_beauty;
    private RoundButton btn_start;

    TextView txt_live_protocol;
    ImageView img_add_cover;
    CheckBox cb_live_protocol;

    EditText edit_cover_title;
    ImageView img_cover, iv_back;
    RoundRectLayout layout_modify_cover;
    RelativeLayout layout_add_cover, root_layout;

/*
* PK 状态：1 正在PK，2 正在惩罚，3 本地惩罚中，-1 结束
* */
    public int PK_ING = 1;
    /**
     * These are mutable instance fields, not constants; setPKProgress and setPKTime compare the
     * status argument against them. Status 1 shows the in-PK icon, 2 shows win, lose or draw
     * marks, 3 leaves the marks untouched, and -1 hides every PK view.
     */
    public int PK_PUNISH_ING = 2;
    public int PK_LOCAL_PUNISH_ING = 3;
    public int PK_END = -1;

    public RelativeLayout layout_pk_follow_main ,
            layout_pk_progress;
    LinearLayout ll_viewlist_pk_view;
    private LinearLayout ll_other_anchor;
    /**
     * The two PK slots; initViews registers them into mListViewLive right after vlBigView, so they
     * are the second and third candidates for getFreeViewLive.
     */
    public ViewLive viewlist_publishing, viewlist_play;
    //    自由切换显示
    public ViewLive vlBigView;
    public View view_pc_bg;

    public RelativeLayout layout_live_display_view;
    public TextView txt_mine_auchor, txt_other_auchor;

    ImageView img_myhost_pk_result, img_other_pk_result;
    public CircleImageView img_pk_follow_head;
    public GifView gif_view;
    public TextView img_pk_follow_nickname;
    ImageView img_pk_peace;

    public ImageView iv_pk_follow;
    public ProgressBar pk_progressBar;
    /**
     * Pixels per one unit of pk_progressBar progress, computed once after the bar's first layout
     * in initPKView; until then it is 0, so setPKProgress cannot move gif_view sideways.
     */
    private float scrollDistance;

//主播端收到的连麦流id
    public String anchor_rev_link_stream_id = "";
//    是否开播
    public boolean isStartLive = false;
    private ImageView iv_share_wechat, iv_share_friends, iv_share_qq, iv_share_qize;
    private LinearLayout ll_stickers, ll_stickers_content;
    private RelativeLayout rl_stickers_bg, rl_live_stickers;
    private ImageView iv_close_stickers;
    private TextView tv_stickers;
    private EditText et_stickers;

    boolean isWechat = false;
    boolean isQQ = false;
    /**
     * Selected share target used by getData: 0 none, 1 and 2 the two WeChat targets, 3 QQ, 4
     * QZone. Tapping the selected icon again sets it back to 0, and initBeauty preselects 2 when
     * WeChat is installed.
     */
    private int share_mark = 0;
    private CustomPopWindow popShareWindow;
    private LinearLayout ll_pop_wechat, ll_pk_ranklist_left, ll_pk_ranklist_right;
    private TextView tv_title_wechat;

    TextView tv_bottom_text;

    private NarrowPrivateView narrow_private;

    /**
     * Last scores drawn by setPKProgress; they act as floors for later updates and are reset only
     * by clearPkPrize.
     */
    public int currentPkPrize;
    public int currentOtherPkPrize;
    boolean isFirst = false;
//    确认贴纸
    private boolean isSureStickers = false;
//    当前贴纸位置
    private int currentGravity = 0;

    /**
     * Filled from the upload response in uploadLiveCoverPhoto only when the returned sticker
     * content is non-empty; otherwise earlier values, initially empty, are kept.
     */
    public String service_stickers_content = "";
    public String service_stickers_gravity = "";
    public String service_stickers_bg = "";

    private RelativeLayout rl_pk_ranklist_head;

    /**
     * Shared by every rank head view built in setPKRandListHeadLayout; pos is forwarded as the
     * index argument of the rank list dialog together with the fragment's anchor and room IDs, and
     * any exception from the dialog call is printed and dropped.
     */
    private CommonClickCallback pkHeadClick = new CommonClickCallback() {
        @Override
        public void onclick(int pos, Object obj) {
            try {
                LiveUtils.showLivePkRankListDialog(mFragmentManager, mRoomFragment.anchor_id, mRoomFragment.room_id , pos);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_room;
    }

    @Override
    protected void initExtraData(Bundle savedInstanceState) {

    }

    /**
     * Prefix for recordLog messages about this client's own publishing and call state, as opposed
     * to messages naming another user's stream.
     */
    public static final String MY_SELF = "MySelf";

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // The static field is assigned before anything else, so other code that reads
        // BaseLiveActivity.activity sees this instance from here on.
        activity = this;

        mZegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
        // The front camera is chosen before any preview or publish is started from this screen.
        mZegoLiveRoom.setFrontCam(true);
        // 初始化成员变量
        mViewPager = (VerticalViewPager) findViewById(R.id.view_pager);
        // These fragment fields are set directly from the activity layout rather than by the
        // fragment itself, so they hold views as soon as this method runs, independent of the
        // fragment's own lifecycle.
        mRoomFragment.drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mRoomFragment.recycle_view_drawer = (RecyclerView)findViewById(R.id.recycle_view);
        mRoomFragment.rootView = (RelativeRootView)findViewById(R.id.activity_main);
        // The room container is inflated here but not attached; initViews and initBeauty rely on
        // it existing, so they must run after this method.
        mRoomContainer = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_room_container, null);
        mFragmentContainer = (FrameLayout) mRoomContainer.findViewById(R.id.fragment_container);
        mRoomFragment.iv_svg = (SVGAImageView)mRoomContainer.findViewById(R.id.iv_svg);
        mRoomFragment.rl_bulletchat = (RelativeLayout)mRoomContainer.findViewById(R.id.rl_bulletchat);

        // 由子类初始化上下滑动的 ViewPager
        initVerticalViewPage();

        // 初始化来电监听
        initPhoneCallingListener();
        // Sizes the texture view to the display in pixels; the params object is changed in place
        // without setLayoutParams, which the first measure of the freshly inflated container picks
        // up.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mRoomContainer.findViewById(R.id.textureView).getLayoutParams();
        params.height = getWindowManager().getDefaultDisplay().getHeight();
        params.width = getWindowManager().getDefaultDisplay().getWidth();

        // Registers both onEventBus handlers; clearAll unregisters, and EventBus rejects
        // registering the same subscriber twice, so this method must run once per instance.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews(Bundle savedInstanceState) {
        ll_other_anchor = (LinearLayout)mRoomContainer.findViewById(R.id.ll_other_anchor);
        // Tapping the opponent entry pages the viewer to the PK opponent, using the ID held in
        // LiveConstants.OTHER_SIDE_ANCHOR_ID at tap time.
        ll_other_anchor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toOtherSideAnchor(LiveConstants.OTHER_SIDE_ANCHOR_ID);
            }
        });
        et_stickers = (EditText)mRoomContainer.findViewById(R.id.et_stickers);
        ll_stickers = (LinearLayout)mRoomContainer.findViewById(R.id.ll_stickers);
        ll_stickers_content  = (LinearLayout)mRoomContainer.findViewById(R.id.ll_stickers_content);
        rl_live_stickers = (RelativeLayout)mRoomContainer.findViewById(R.id.rl_live_stickers);
        rl_stickers_bg = (RelativeLayout)mRoomContainer.findViewById(R.id.rl_stickers_bg);
        tv_stickers = (TextView)mRoomContainer.findViewById(R.id.tv_stickers);
        iv_close_stickers = (ImageView)mRoomContainer.findViewById(R.id.iv_close_stickers);

        view_pc_bg = mRoomContainer.findViewById(R.id.view_pc_bg);

        vlBigView = (ViewLive) mRoomContainer.findViewById(R.id.vl_big_view);
        viewlist_publishing = (ViewLive) mRoomContainer.findViewById(R.id.viewlist_pk_auchor1);
        viewlist_play = (ViewLive) mRoomContainer.findViewById(R.id.viewlist_pk_auchor2);

        layout_live_display_view = (RelativeLayout)mRoomContainer.findViewById(R.id.layout_live_display_view);
        video_view = mRoomContainer.findViewById(R.id.video_view);
        txCloundViewView =  mRoomContainer.findViewById(R.id.txCloundViewView);
        //主页pk布局
        ll_viewlist_pk_view = (LinearLayout) mRoomContainer.findViewById(R.id.ll_viewlist_pk);
        iv_share_wechat = (ImageView)mRoomContainer.findViewById(R.id.iv_share_wechat);
        iv_share_friends = (ImageView)mRoomContainer.findViewById(R.id.iv_share_friends);
        iv_share_qq = (ImageView)mRoomContainer.findViewById(R.id.iv_share_qq);
        iv_share_qize = (ImageView)mRoomContainer.findViewById(R.id.iv_share_qize);

        // Pool order is big view, PK publishing slot, PK play slot, then whatever initViewList
        // finds; getFreeViewLive takes the first free entry, so a first publish or play normally
        // lands in vlBigView.
        if (vlBigView != null) {
            vlBigView.setActivityHost(this);
            vlBigView.setZegoLiveRoom(mZegoLiveRoom);
            // The callback reads mRoomID when the share runs, so it reflects the room ID at share
            // time rather than the value now.
            vlBigView.setShareToQQCallback(new ViewLive.IShareToQQCallback() {
                @Override
                public String getRoomID() {
                    return mRoomID;
                }
            });
            mListViewLive.add(vlBigView);
        }

        if (viewlist_publishing != null) {
            viewlist_publishing.setActivityHost(this);
            viewlist_publishing.setZegoLiveRoom(mZegoLiveRoom);
            mListViewLive.add(viewlist_publishing);
        }

        if (viewlist_play != null) {
            viewlist_play.setActivityHost(this);
            viewlist_play.setZegoLiveRoom(mZegoLiveRoom);
            mListViewLive.add(viewlist_play);
        }

        // vlBigView is passed in so that each small view found there can swap its content with the
        // big view when tapped.
        initViewList(vlBigView);

        // 初始化 OnTouchListener 以支持手动点击对焦
        vlBigView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mEnableCustomFocus) {
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The list has two entries here because vlBigView, which owns this listener,
                    // was added to mListViewLive above; an empty pool would return an empty list.
                    List<Float> list = focusPointNormalize(event.getX(), event.getY());
                    ZegoCamera.setCamFocusPoint(list.get(0), list.get(1), 0);
                    ZegoCamera.setCamFocusMode(ZegoCameraFocusMode.AUTO, 0);
                }

                return true;
            }
        });
        initPKView();
        initPkFollow();
        rl_beauty = (RelativeLayout)mRoomContainer.findViewById(R.id.rl_beauty);
        rl_mybeautyview = (RelativeLayout)mRoomContainer.findViewById(R.id.rl_mybeautyview);
        // Tapping the panel backdrop runs the hide animation; goneAnimationSet is only built by
        // initAnim, which runs through initBeauty.
        rl_mybeautyview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_mybeautyview.startAnimation(goneAnimationSet);
            }
        });
        myBeautyControlView = (MyBeautyControlView)mRoomContainer.findViewById(R.id.mybeautyview);
        // Before going live the cover, beauty and share controls are set up; when isStartLive is
        // already true they are hidden and the room fragment container is shown at once.
        if (!isStartLive){
            initBeauty();
        }else {
            rl_beauty.setVisibility(View.GONE);
            rl_mybeautyview.setVisibility(View.GONE);
            mFragmentContainer.setVisibility(View.VISIBLE);
        }
        narrow_private = (NarrowPrivateView)mRoomContainer.findViewById(R.id.narrow_private);
        // The review notice text is set once; narrowCheck and closeNarrowCheck only toggle its
        // visibility.
        narrow_private.setValue("直播间正在等待官方审核", false);

       initStickers();
    }

    private void initStickers() {
        // Empty text shows a toast and returns false, so the keyboard stays open. Only a real
        // ENTER key event confirms; IME actions arrive with a null event and also return false.
        et_stickers.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                String stickersContent = et_stickers.getText().toString();
                if (TextUtils.isEmpty(stickersContent)){
                    ToastUtil.showShortToastCenter("请输入贴纸内容");
                    return false;
                }
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    tv_stickers.setText(stickersContent);
                    rl_beauty.setVisibility(View.VISIBLE);
                    ll_stickers_content.setVisibility(View.GONE);
                    // The flag must be set before the keyboard is closed, because keyBoardHide
                    // reads it to place the sticker and open the position dialog.
                    isSureStickers = true;
                    EmoticonsKeyboardUtils.closeSoftKeyboard(et_stickers);
                    return true;
                }else {
                    return false;
                }
            }
        });

        // A hidden keyboard always folds the input panel back into the cover screen, so dismissing
        // the keyboard without confirming just cancels editing.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }
            @Override
            public void keyBoardHide(int height) {
                if (ll_stickers_content!= null && rl_beauty != null){
                    if (ll_stickers_content.getVisibility() == View.VISIBLE){
                        rl_beauty.setVisibility(View.VISIBLE);
                        ll_stickers_content.setVisibility(View.GONE);
                    }
//                    隐藏键盘有可能是因为编辑了贴纸内容
                    if (isSureStickers){
                        isSureStickers = false;
                        rl_live_stickers.setVisibility(View.VISIBLE);
//                        弹出位置选择框
                        LiveUtils.chooseStickersGravityDialog(getSupportFragmentManager(), currentGravity, new StickersGravityDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                changeStickersGravity(position);
                            }
                        });
                    }
                }
            }
        });

//        点击贴纸
        ll_stickers.setOnClickListener(this);
//        关闭贴纸
        iv_close_stickers.setOnClickListener(this);
//        点击放置贴纸
        rl_live_stickers.setOnClickListener(this);
    }

//    显示贴纸内容输入框
    private void showStickersContent(){
        // Swaps the cover panel for the sticker input; focus and the keyboard are requested 100 ms
        // later through mHandler, so removeHandler in clearAll also drops this pending step.
        rl_beauty.setVisibility(View.GONE);
        ll_stickers_content.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                et_stickers.setFocusable(true);
                et_stickers.setFocusableInTouchMode(true);
                et_stickers.requestFocus();
                 //自动弹出键盘
                EmoticonsKeyboardUtils.openSoftKeyboard(et_stickers);
            }
        },100);
    }

//    设置贴纸位置
    public void changeStickersGravity(int index){
        // currentGravity is later sent with the cover upload. A new params object is built each
        // call, so rules from an earlier position never carry over. Index 0 centres 60 dp from the
        // top, 1 is 15 dp from the left and 2 is 15 dp from the right, both 200 dp down, and any
        // other index leaves it top-left with no margins; at density 3, index 2 gives a 45 px
        // right margin and a 600 px top margin.
        this.currentGravity = index;
        RelativeLayout.LayoutParams stickersParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (index){
            case 1:
//                靠左
                stickersParams.topMargin = DimenUtil.dp2px(this, 200);
                stickersParams.leftMargin = DimenUtil.dp2px(this, 15);
                break;
            case 2:
//                靠右
                stickersParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                stickersParams.topMargin = DimenUtil.dp2px(this, 200);
                stickersParams.rightMargin = DimenUtil.dp2px(this, 15);
                break;
            case 0:
                stickersParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
//                靠近房间标题
                stickersParams.topMargin = DimenUtil.dp2px(this, 60);
                break;
            default:
                 break;
        }
        rl_live_stickers.setLayoutParams(stickersParams);
    }

//    处理贴纸
    public void dealStickers(boolean show){
        // Null-safe so callers can use it before or after initViews has found the sticker view.
        if (rl_live_stickers != null){
            rl_live_stickers.setVisibility(show ? View.VISIBLE :View.GONE);
        }
    }

    /**
     * Looks up the PK score bar, its moving marker, score texts, result icons and the rank head
     * rows, then measures the bar once.
     */
    void initPKView() {
        layout_pk_progress = (RelativeLayout) mRoomContainer.findViewById(R.id.layout_pk_progress);
        pk_progressBar = (ProgressBar) mRoomContainer.findViewById(R.id.pk_progressBar);
        gif_view = (GifView) mRoomContainer.findViewById(R.id.gif_view);
        txt_mine_auchor = (TextView) mRoomContainer.findViewById(R.id.txt_mine_auchor);
        txt_other_auchor = (TextView) mRoomContainer.findViewById(R.id.txt_other_auchor);
        img_myhost_pk_result = (ImageView) mRoomContainer.findViewById(R.id.img_myhost_pk_result);
        img_other_pk_result = (ImageView) mRoomContainer.findViewById(R.id.img_other_pk_result);
        img_pk_peace = (ImageView) mRoomContainer.findViewById(R.id.img_pk_peace);
        rl_pk_ranklist_head = (RelativeLayout)mRoomContainer.findViewById(R.id.rl_pk_ranklist_head);
        ll_pk_ranklist_left = (LinearLayout)mRoomContainer.findViewById(R.id.ll_pk_ranklist_left);
        ll_pk_ranklist_right = (LinearLayout)mRoomContainer.findViewById(R.id.ll_pk_ranklist_right);
        // Both score labels get the same digit typeface so the two sides line up.
        ToolsUtil.getInstance().setTypeface_DINPro_Regular(this ,txt_mine_auchor ,txt_other_auchor);
        // The listener removes itself on its first call, so scrollDistance is computed exactly
        // once; for a 900 px wide bar with max 100 it becomes 9 px per unit.
        pk_progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pk_progressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = pk_progressBar.getWidth();
                // 进度每变化 1 对应的像素距离
                scrollDistance = (float) (1.0 / pk_progressBar.getMax() * width);

            }
        });
    }

    void initPkFollow() {
        img_pk_follow_head = (CircleImageView) mRoomContainer.findViewById(R.id.img_pk_follow_head);
        img_pk_follow_nickname = (TextView) mRoomContainer.findViewById(R.id.img_pk_follow_nickname);
        iv_pk_follow = (ImageView) mRoomContainer.findViewById(R.id.iv_pk_follow);
        layout_pk_follow_main = (RelativeLayout)mRoomContainer.findViewById(R.id.layout_pk_follow_main);
    }


    /**
     * 显示PK进度条
     * currentPKprize 左边进度条
     * currentOtherPrize 右边进度条
     * status
     * -1 结束PK，1 正在PK，2 正在惩罚，3 本地惩罚中
     **/

    public void setPKProgress(int currentPKPrize, int currentOtherPrize, int status) {
        // A lower incoming score is replaced by the last shown one, so late or out-of-order
        // updates never move a score backwards until clearPkPrize resets the floors.
        if(currentPKPrize < this.currentPkPrize){
            currentPKPrize = this.currentPkPrize;
        }
        if(currentOtherPrize < this.currentOtherPkPrize){
            currentOtherPrize = this.currentOtherPkPrize;
        }
        txt_mine_auchor.setText("" + currentPKPrize);
        txt_other_auchor.setText("" + currentOtherPrize);

        // Any progress update brings the follow card back if it was hidden.
        if (layout_pk_follow_main.getVisibility() == View.GONE) {
            layout_pk_follow_main.setVisibility(View.VISIBLE);
        }

        // Both scores zero put the bar at the middle, 50. Otherwise the left share from
        // LiveUtils.deciMal, scaled by 100, is capped at 87 and only replaces the default 13 when
        // above 13, so the bar stays within 13..87: an i of 5 gives 13, 95 gives 87, and 40 stays
        // 40.
        double current = 13;
        if(currentPKPrize == 0 && currentOtherPrize == 0){
            current = 50;
        }else {
            double i = LiveUtils.deciMal(currentPKPrize, currentPKPrize + currentOtherPrize) * 100;
            if (i >= 87) {
                i = 87;
            }
            if(i > 13) {
                current = i;
            }
        }

        if (layout_pk_progress.getVisibility() != View.VISIBLE) {
            layout_pk_progress.setVisibility(View.VISIBLE);
        }

        if (gif_view.getVisibility() != View.VISIBLE) {
            gif_view.setVisibility(View.VISIBLE);
        }

        // The marker is shifted from the bar's centre by the progress difference; with current 70
        // and scrollDistance 9 it moves (70 − 50) × 9 = 180 px right.
        pk_progressBar.setProgress((int) current);

        gif_view.setTranslationX(((int) current - 50) * scrollDistance);

        // During punishment a draw shows only the peace icon and a lead shows win and lose marks
        // on the matching sides. A mark's image is set only when it goes from GONE to VISIBLE, so
        // an already visible mark keeps its earlier drawable until it is hidden again.
        if (status == PK_PUNISH_ING) {
            if (currentPKPrize == currentOtherPrize) {
                if (img_pk_peace.getVisibility() == View.GONE) {
                    img_pk_peace.setVisibility(View.VISIBLE);
                }
                if (img_myhost_pk_result.getVisibility() == View.VISIBLE) {
                    img_myhost_pk_result.setVisibility(View.GONE);
                }
                if (img_other_pk_result.getVisibility() == View.VISIBLE) {
                    img_other_pk_result.setVisibility(View.GONE);
                }
            } else if (currentPKPrize > currentOtherPrize) {
                if (img_pk_peace.getVisibility() == View.VISIBLE) {
                    img_pk_peace.setVisibility(View.GONE);
                }
                if (img_myhost_pk_result.getVisibility() == View.GONE) {
                    img_myhost_pk_result.setVisibility(View.VISIBLE);
                    img_myhost_pk_result.setImageResource(R.drawable.live_win_pic);
                }
                if (img_other_pk_result.getVisibility() == View.GONE) {
                    img_other_pk_result.setVisibility(View.VISIBLE);
                    img_other_pk_result.setImageResource(R.drawable.live_lose_pic);
                }
            } else {
                if (img_pk_peace.getVisibility() == View.VISIBLE) {
                    img_pk_peace.setVisibility(View.GONE);
                }
                if (img_myhost_pk_result.getVisibility() == View.GONE) {
                    img_myhost_pk_result.setVisibility(View.VISIBLE);
                    img_myhost_pk_result.setImageResource(R.drawable.live_lose_pic);
                }
                if (img_other_pk_result.getVisibility() == View.GONE) {
                    img_other_pk_result.setVisibility(View.VISIBLE);
                    img_other_pk_result.setImageResource(R.drawable.live_win_pic);
                }
            }
        } else if (status == PK_LOCAL_PUNISH_ING) {
            // 本地惩罚中不改变结果图标
        } else if (status == PK_ING) {
            // A running PK clears every result mark left over from a previous punishment phase.
            if (img_pk_peace.getVisibility() == View.VISIBLE) {
                img_pk_peace.setVisibility(View.GONE);
            }
            if (img_myhost_pk_result.getVisibility() == View.VISIBLE) {
                img_myhost_pk_result.setVisibility(View.GONE);
            }
            if (img_other_pk_result.getVisibility() == View.VISIBLE) {
                img_other_pk_result.setVisibility(View.GONE);
            }
        }else if(status == PK_END){
            // Ending the PK hides all PK views; the scores below are still stored as the new
            // floors.
            hideAllPKView();
        }

        // Stored after drawing, so the next call compares against what is on screen now.
        this.currentPkPrize = currentPKPrize;
        this.currentOtherPkPrize = currentOtherPrize;
    }


    /**
     * Each row is changed only when its visibility differs, and missing rows are skipped; any
     * exception is logged instead of thrown.
     */
    public void setPkRankListHeadVisible(int visibility){
        try {
            if (rl_pk_ranklist_head!= null && rl_pk_ranklist_head.getVisibility() != visibility){
                rl_pk_ranklist_head.setVisibility(visibility);
            }
            if (ll_pk_ranklist_left!= null && ll_pk_ranklist_left.getVisibility() != visibility){
                ll_pk_ranklist_left.setVisibility(visibility);
            }
            if (ll_pk_ranklist_right!= null && ll_pk_ranklist_right.getVisibility() != visibility){
                ll_pk_ranklist_right.setVisibility(visibility);
            }
        }catch (Exception e){
            e.printStackTrace();
            KLog.e("setPkRankListHeadVisible:"+e.getMessage());
        }

    }

    /**
     * Rebuilds three heads per side on every call. Left ranks read 1, 2, 3 from left to right and
     * right ranks read 3, 2, 1, so the two rows mirror each other with rank 1 at both outer edges.
     */
    public void setPKRandListHeadLayout(List<LiveOnlineMemberEntityReqParam.RankGuardBean> LeftHostRankLists, List<LiveOnlineMemberEntityReqParam.RankGuardBean> RightHostRankGuardBeanLists) {
       try {
           // Outside a PK the heads are hidden and nothing is built.
           if (!isPk) {
               KLog.e("????","setPKRandListHeadLayout !ps打回");
               setPkRankListHeadVisible(View.GONE);
               return;
           }
           // During a stream switch the call returns without touching visibility or contents,
           // leaving whatever hideSwitchPKView set.
           if (switching) {
               KLog.e("????","setPKRandListHeadLayout !切换中打回");
//           正在切换pk流
               return;
           }
           setPkRankListHeadVisible(View.VISIBLE);
           if (ll_pk_ranklist_left!= null){
               // Old heads are removed first, so repeated updates never stack more than three
               // views per side.
               if (ll_pk_ranklist_left.getChildCount() > 0) {
                   ll_pk_ranklist_left.removeAllViews();
               }
//        从左到右，数字从小到大
               for (int i = 0; i < 3; i++) {
//           左侧主播贡献榜
                   LivePKRandListHeadView rankUserHeadViewView = new LivePKRandListHeadView(this);
                   LiveOnlineMemberEntityReqParam.RankGuardBean bean = null;
                   try {
                       // A short list or a null list both throw here and are caught, so that slot
                       // becomes an empty placeholder that still shows its rank number.
                       bean = LeftHostRankLists.get(i);
                   }catch (Exception e){
                       bean = null;
                   }
                   if (bean != null) {
                       rankUserHeadViewView.initView(true,bean.headpho,""+(i+1),false);
                   }else {
                       rankUserHeadViewView.initView(false,"",""+(i+1),false);
                   }
                   rankUserHeadViewView.setCallBack(pkHeadClick);
                   ll_pk_ranklist_left.addView(rankUserHeadViewView);
                   ll_pk_ranklist_left.setVisibility(View.VISIBLE);
               }
           }
//        从左到右，数字从大到小
            if (ll_pk_ranklist_right!= null){
                if (ll_pk_ranklist_right.getChildCount() > 0) {
                    ll_pk_ranklist_right.removeAllViews();
                }
                for (int i = 2; i >= 0; i--) {
//            右侧主播贡献榜
                    LivePKRandListHeadView rankUserHeadViewView = new LivePKRandListHeadView(this);
                    LiveOnlineMemberEntityReqParam.RankGuardBean bean = null;
                    try {
                        // Same placeholder rule as the left side; index 2 is read first because
                        // the right row is built outermost-last.
                        bean = RightHostRankGuardBeanLists.get(i);
                    }catch (Exception e){
                        bean = null;
                    }
                    if (bean != null) {
                        rankUserHeadViewView.initView(true,bean.headpho,""+(i+1),true);
                    }else {
                        rankUserHeadViewView.initView(false,"",""+(i+1),true);
                    }
                    rankUserHeadViewView.setCallBack(pkHeadClick);
                    ll_pk_ranklist_right.addView(rankUserHeadViewView);
                    ll_pk_ranklist_right.setVisibility(View.VISIBLE);
                }
            }
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * The work is handed to runOnUiThread, which runs it at once on the main thread or posts it
     * from another thread. The outer catch only covers posting, and the "end" log entry can be
     * written before the views are actually hidden.
     */
    public void hideAllPKView() {
        try {
            WriteLogFileUtil.writeMessageLogToSD("BaseLiveActivity","hideAllPKView start");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KLog.e("????","hideAllPKView");
                    layout_pk_progress.setVisibility(View.GONE);
                    gif_view.setVisibility(View.GONE);
                    mRoomFragment.layout_pk_status.setVisibility(View.GONE);
                    img_myhost_pk_result.setVisibility(View.GONE);
                    img_other_pk_result.setVisibility(View.GONE);
                    img_pk_peace.setVisibility(View.GONE);
                    layout_pk_follow_main.setVisibility(View.GONE);
                    // Also hides the opponent jump entry, so a viewer cannot page to the opponent
                    // after the PK.
                    setPkOtherSlideView(false);
                    rl_pk_ranklist_head.setVisibility(View.GONE);
                    ll_pk_ranklist_left.setVisibility(View.GONE);
                    ll_pk_ranklist_right.setVisibility(View.GONE);
                    // The PK timer text is cleared along with the views, so a later setPKTime
                    // starts from an empty label.
                    mRoomFragment.txt_pk_time.setText("");
                    if (mRoomFragment.layout_pk_status.getVisibility() == View.VISIBLE){
                        mRoomFragment.layout_pk_status.setVisibility(View.GONE);
                        KLog.e("????","hideAllPKView-img_layout_pk_status");
                    }
                    KLog.e("????","hideAllPKView-end");
                }
            });
            WriteLogFileUtil.writeMessageLogToSD("BaseLiveActivity","hideAllPKView end");
        }catch (Exception e){
            KLog.e("????","hideAllPKView error = "+e.toString());
            WriteLogFileUtil.writeMessageLogToSD("BaseLiveActivity","hideAllPKView error = "+e.toString());
        }
    }

    /**
     * 切换流的时候隐藏PK相关视图
     */
    public void hideSwitchPKView(){
        // Hides the score bar, marker, rank heads and status panel during a stream switch but
        // leaves result marks, the follow card and the stored scores alone; exceptions are
        // ignored.
        try {
            if (layout_pk_progress.getVisibility() == View.VISIBLE){
                layout_pk_progress.setVisibility(View.GONE);
            }
            if (gif_view.getVisibility() == View.VISIBLE){
                gif_view.setVisibility(View.GONE);
            }
            //隐藏两边贡献榜
            setPkRankListHeadVisible(View.GONE);
            if (mRoomFragment.layout_pk_status.getVisibility() == View.VISIBLE){
                mRoomFragment.layout_pk_status.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }
    }


    //1：正在PK 2：正在惩罚
    public void setPKTime(String time, int status) {
        // The score bar and marker are always shown. Status 1 shows the in-PK icon, status 2 shows
        // the punishing text and, for the host only, the stop button; any other status hides those
        // three icons but leaves the status panel's own visibility unchanged. The time text is set
        // in every case.
        KLog.e("????","setPKTime");
        layout_pk_progress.setVisibility(View.VISIBLE);
        gif_view.setVisibility(View.VISIBLE);
        if (status == PK_ING){
            if (mRoomFragment.layout_pk_status.getVisibility() == View.GONE){
                mRoomFragment.layout_pk_status.setVisibility(View.VISIBLE);
            }
            if (mRoomFragment.img_pking.getVisibility() == View.GONE){
                mRoomFragment.img_pking.setVisibility(View.VISIBLE);
            }
            if (mRoomFragment.tv_punishing.getVisibility() == View.VISIBLE){
                mRoomFragment.tv_punishing.setVisibility(View.GONE);
            }
            if (mRoomFragment.img_punishing_stop.getVisibility() == View.VISIBLE){
                mRoomFragment.img_punishing_stop.setVisibility(View.GONE);
            }
        }else if (status == PK_PUNISH_ING){
            if (mRoomFragment.layout_pk_status.getVisibility() == View.GONE){
                mRoomFragment.layout_pk_status.setVisibility(View.VISIBLE);
            }
            if (mRoomFragment.img_pking.getVisibility() == View.VISIBLE){
                mRoomFragment.img_pking.setVisibility(View.GONE);
            }
            if (mRoomFragment.tv_punishing.getVisibility() == View.GONE){
                mRoomFragment.tv_punishing.setVisibility(View.VISIBLE);
            }
            if (mRoomFragment.img_punishing_stop.getVisibility() == View.GONE){
                if (LiveConstants.isHost){//只有主播才有权利申请结束惩罚
                    mRoomFragment.img_punishing_stop.setVisibility(View.VISIBLE);
                }
            }
        }else {
            mRoomFragment.img_pking.setVisibility(View.GONE);
            mRoomFragment.tv_punishing.setVisibility(View.GONE);
            mRoomFragment.img_punishing_stop.setVisibility(View.GONE);
        }
        mRoomFragment.txt_pk_time.setText(time);
    }


    /** 
     * 切换直播房间
     */
    protected abstract void switchRoom(int roomIndex);

    /**
     * In PK the display area gets the PK background drawable; otherwise its background is removed
     * entirely.
     */
    public void streamUpdataBackground(boolean isPK) {
        try{
            // 调整黑色背景，方便显示直播view
            if (isPK) {
                layout_live_display_view.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.bg_room_change_pk));
            } else {
                layout_live_display_view.setBackgroundDrawable(null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the PK row's space in the layout when it is hidden.
     */
    public void setPkViewVisiable(boolean isVisiable) {
        if (isVisiable) {
            ll_viewlist_pk_view.setVisibility(View.VISIBLE);
        } else {
            ll_viewlist_pk_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scans ll_viewlist_pk two levels deep: its LinearLayout children and the ViewLive children
     * inside them. Each found view gets the host, the SDK object and a tap listener that swaps it
     * with vlBigView.
     */
    private void initViewList(final ViewLive vlBigView) {
        List<ViewLive> viewLiveList = new ArrayList<>();
        LinearLayout linearLayout = (LinearLayout) mRoomContainer.findViewById(R.id.ll_viewlist_pk);
        int childCount = linearLayout.getChildCount();
        for (int k = 0; k < childCount; k++) {
            if (linearLayout.getChildAt(k) instanceof LinearLayout) {
                LinearLayout LlIncludeViewList = (LinearLayout) linearLayout.getChildAt(k);
                int MirrorChildCount = LlIncludeViewList.getChildCount();
                for (int i = 0; i < MirrorChildCount; i++) {
                    if (LlIncludeViewList.getChildAt(i) instanceof ViewLive) {
                        final ViewLive viewLive;
                        viewLive = (ViewLive) LlIncludeViewList.getChildAt(i);
                        viewLive.setActivityHost(this);
                        viewLive.setZegoLiveRoom(mZegoLiveRoom);
                        viewLive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewLive.toExchangeView(vlBigView);
                            }
                        });
                        viewLiveList.add((ViewLive) LlIncludeViewList.getChildAt(i));
                    }
                }
            }
        }
        // Appended in reverse layout order, so the last ViewLive in the layout becomes the
        // earliest of these in the pool and is picked first by getFreeViewLive.
        for (int k = viewLiveList.size() - 1; k >= 0; k--) {
            mListViewLive.add(viewLiveList.get(k));
        }
    }

    // 监听来电，来电时暂停音视频模块，挂断后恢复
    protected void initPhoneCallingListener() {
        // Ringing sets mHostHasBeenCalled and pauses the SDK module; the idle state resumes it
        // only if a ring was seen, so an answered call stays paused until it ends.
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);

                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        recordLog(MY_SELF + ": " + "call state ringing");

                        mHostHasBeenCalled = true;
                        mZegoLiveRoom.pauseModule(12);

                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (mHostHasBeenCalled) {
                            mHostHasBeenCalled = false;

                            recordLog(MY_SELF + ": " + "call state idle");
                            // The resume waits 2000 ms and is posted on the decor view, so
                            // removeHandler does not cancel it.
                            getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mZegoLiveRoom.resumeModule(12);
                                }
                            }, 2000);
                        }
                    default:
                        break;
                }
            }
        };

        // Registration is undone in clearAll with LISTEN_NONE; a missing telephony service just
        // skips listening.
        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    protected abstract void doPublish();
    protected abstract void initPublishControlText();
    protected void handleDisconnect(int errorCode, String roomId) {

    }

    /**
     * 获取一个空闲的视图并显示，没有时返回 null
     */
    protected ViewLive getFreeViewLive() {
        // Returns the first free slot in pool order and makes it visible; returns null when every
        // slot is bound to a stream.
        int cnt = mListViewLive.size();
        ViewLive viewLive = null;
        for (int i = 0; i < cnt; i++) {
            viewLive = mListViewLive.get(i);
            if (!viewLive.isFree()) {
                continue;
            }

            viewLive.setVisibility(View.VISIBLE);
            return viewLive;
        }
        return null;
    }

    /** 释放指定流的视图  */
    protected void releaseLiveView(String streamId) {
        // Empty IDs are ignored and only the first view holding the stream is released.
        if (TextUtils.isEmpty(streamId)) {
            return;
        }

        int cnt = mListViewLive.size();
        for (int i = 0; i < cnt; i++) {
            ViewLive fromView = mListViewLive.get(i);
            if (!streamId.equals(fromView.getStreamID())) {
                continue;
            }

            // 将后面的视图依次前移，直到遇到空闲视图
            int in = i;
            // Shifts the later bound views up one slot until a free one is met, so bound views
            // stay packed at the front. Example: slots [A:s1, B:s2, C:s3, D:free] releasing s1
            // makes A show s2 and B show s3, then frees C.
            while (in < cnt - 1) {
                ViewLive toView = mListViewLive.get(in + 1);
                if (toView.isFree()) {
                    break;
                }

                // The SDK is pointed at the new texture before the swap, so each stream renders
                // into the slot it ends up in.
                if (toView.isPublishView()) {
                    mZegoLiveRoom.setPreviewView(fromView.getTextureView());
                } else {
                    mZegoLiveRoom.updatePlayView(toView.getStreamID(), fromView.getTextureView());
                }

                fromView.toExchangeView(toView);
                fromView = toView;
                in++;
            }

            // After the loop, in is the last occupied slot that was shifted from, which is the one
            // freed.
            mListViewLive.get(in).setFree();
            return;
        }

    }

    /**
     * Frees the matching view in place, without shifting the others and without changing any SDK
     * render target.
     */
    protected void releaseLiveViewEx(String streamId) {
        if (TextUtils.isEmpty(streamId)) {
            return;
        }

        int cnt = mListViewLive.size();
        for (int i = 0; i < cnt; i++) {
            ViewLive viewLive = mListViewLive.get(i);
            if (!streamId.equals(viewLive.getStreamID())) {
                continue;
            }

            viewLive.setFree();
            return;
        }
    }

    /**
     * 根据流ID返回对应的视图
     */
    protected ViewLive getViewLiveByStreamID(String streamId) {
        // An empty ID returns null; otherwise the first view bound to the ID is returned.
        if (TextUtils.isEmpty(streamId)) {
            return null;
        }

        for (ViewLive viewLive : mListViewLive) {
            if (streamId.equals(viewLive.getStreamID())) {
                return viewLive;
            }
        }

        return null;
    }

    /**
     * 推流，mirror 为 true 时同时开启预览
     */
    protected void publishStream(boolean mirror) {
        // Does nothing for an empty ID, an ID already bound to any pool view, or when no slot is
        // free, so calling it twice publishes once. mIsPublishing is only set later by
        // handlePublishSucc.
        if (TextUtils.isEmpty(mPublishStreamID)) {
            return;
        }

        if (isStreamExisted(mPublishStreamID)) {
            return;
        }

        ViewLive viewLive = getFreeViewLive();
        if (null == viewLive) {
            return;
        }

        viewLive.setStreamID(mPublishStreamID);
        viewLive.setPublishView(true);

        initPublishConfigs();

        recordLog(MY_SELF + ": " + "start publishing(" + mPublishStreamID + ")");
        mZegoLiveRoom.enableTrafficControl(1, true);
        // 设置音频声道数
        mZegoLiveRoom.setAudioChannelCount(AUX_DATA_CHANNEL_COUNT);
        // With mirror true the preview is attached to the slot; openLiveRoom passes false, so it
        // publishes without attaching a preview view here.
        if(mirror) {
            mZegoLiveRoom.setPreviewView(viewLive.getTextureView());
            mZegoLiveRoom.startPreview();
        }

        // Mic and camera are forced on and both tracks unmuted, ignoring mEnableMic and
        // mEnableCamera, unlike the ViewLive overload.
        mZegoLiveRoom.enableMic(true);
        mZegoLiveRoom.enableCamera(true);
        mZegoLiveRoom.muteVideoPublish(false);
        mZegoLiveRoom.muteAudioPublish(false);
        mZegoLiveRoom.setCaptureVolume(100);
        mZegoLiveRoom.startPublishing(mPublishStreamID, mPublishTitle, mPublishFlag);
    }

//    仅预览
    public void previewBeauty(){
        // Points the SDK preview at the first free slot without binding a stream ID or marking it
        // as a publish view.
        ViewLive viewLive = getFreeViewLive();
        if (null == viewLive) {
            return;
        }
        mZegoLiveRoom.setPreviewView(viewLive.getTextureView());
        mZegoLiveRoom.setVideoMirrorMode(1,0);
        mZegoLiveRoom.startPreview();
        mZegoLiveRoom.setPreviewViewMode(1);
    }

    /**
     * The caller supplies the view, so there is no free-slot check; a stream ID already in use
     * shows a toast and stops.
     */
    protected void publishStream(ViewLive viewLive) {
        if (TextUtils.isEmpty(mPublishStreamID)) {
            return;
        }

        if (isStreamExisted(mPublishStreamID)) {
            Toast.makeText(this, "流已存在", Toast.LENGTH_LONG).show();
            return;
        }

        viewLive.setStreamID(mPublishStreamID);
        viewLive.setPublishView(true);
        viewLive.setVisibility(View.VISIBLE);

        // 发布配置
        initPublishConfigs();

        recordLog(MY_SELF + ": " + "start publishing(" + mPublishStreamID + ")");
//添加水印
        ZegoLiveRoom.setWaterMarkImagePath("asset:watermark.png");
        Rect rect = new Rect();
        rect.left = 50;
        rect.top = 20;
        rect.right = 200;
        rect.bottom = 170;
        ZegoLiveRoom.setPreviewWaterMarkRect(rect);
        ZegoLiveRoom.setPublishWaterMarkRect(rect);


        mZegoLiveRoom.enableTrafficControl(3, true);
        // 设置音频声道数
        mZegoLiveRoom.setAudioChannelCount(AUX_DATA_CHANNEL_COUNT);

        mZegoLiveRoom.setPreviewView(viewLive.getTextureView());
        mZegoLiveRoom.startPreview();

        // Unlike the boolean overload, this one honours mEnableMic and mEnableCamera.
        mZegoLiveRoom.enableMic(mEnableMic);
        mZegoLiveRoom.enableCamera(mEnableCamera);

        mZegoLiveRoom.startPublishing(mPublishStreamID, mPublishTitle, mPublishFlag);
//        预览模式
        mZegoLiveRoom.setPreviewViewMode(ZegoVideoViewMode.ScaleAspectFill);
    }

    protected void startPublish(boolean mirrorMode) {
        // openLiveRoom calls this with false, so going live does not attach a preview through this
        // path.
        publishStream(mirrorMode);
    }

    /**
     * 停止推流
     */
    protected void stopPublish() {

        // Only acts while mIsPublishing is true; handlePublishStop clears the flag and frees the
        // view first, so a second call does nothing.
        if (mIsPublishing) {
            handlePublishStop(1, mPublishStreamID);

            initPublishControlText();

            recordLog(MY_SELF + ": " + "stop publishing(" + mPublishStreamID + ")");

            mZegoLiveRoom.stopPublishing();
            mZegoLiveRoom.stopPreview();
            mZegoLiveRoom.setPreviewView(null);
        }
    }
//    停止拉流并释放对应视图
    protected void stopPlay(String streamId) {
        // handlePlayStop compacts the pool and lowers mLiveCount before the SDK stops the stream.
        if (!TextUtils.isEmpty(streamId)) {
            handlePlayStop(1, streamId);

            mZegoLiveRoom.stopPlayingStream(streamId);
        }
    }

    /**
     * Lowers mLiveCount only and leaves the view bound; stopAllStream and stopAllStreamByExit free
     * the views themselves.
     */
    protected void stopPlayEx(String streamId) {
        if (!TextUtils.isEmpty(streamId)) {
            handlePlayStopEx(1, streamId);

            mZegoLiveRoom.stopPlayingStream(streamId);
        }
    }

    /** 判断流是否已存在，流ID为空时视为已存在 */
    public boolean isStreamExisted(String streamId) {
        // Treating an empty ID as existing makes every start method refuse it through the same
        // check.
        if (TextUtils.isEmpty(streamId)) {
            return true;
        }

        for (ViewLive viewLive : mListViewLive) {
            if (streamId.equals(viewLive.getStreamID())) {
                return true;
            }
        }

        return false;
    }

    /** 初始化拉流配置 */
    protected abstract void initPlayConfigs(final ViewLive viewLive, String streamId);
    /** 初始化推流配置 */
    protected abstract void initPublishConfigs();
    /** 显示拉流背景 */
    protected abstract void showPlayBackground();
    /** 隐藏拉流背景 */
    protected abstract void hidePlayBackground();
    /** 初始化上下滑动的 ViewPager */
    protected abstract void initVerticalViewPage();
    /** 播放音频连麦流 */
    protected void playAudioStream(String streamID) {
        // Audio-only play with no view; the stream is not bound into the pool, so isStreamExisted
        // and mLiveCount never see it.
        if (StringUtil.isEmpty(streamID)) {
            return;
        }
        if (mZegoLiveRoom == null) {
            return;
        }
        mZegoLiveRoom.startPlayingStream(streamID, null);
    }

    protected void stopAudioStream(String streamID) {
        if (StringUtil.isEmpty(streamID)) {
            return;
        }
        if (mZegoLiveRoom == null) {
            return;
        }
        mZegoLiveRoom.stopPlayingStream(streamID);
    }

    /** 播放直播数据流  */
    protected void startPlay(String streamId) {
        // Refuses empty or already bound IDs and returns quietly when no slot is free. The play
        // background is shown before binding and is hidden later by handleVideoSizeChanged.
        if (TextUtils.isEmpty(streamId)) {
            WriteLogFileUtil.writeMessageLogToSD("BaseLiveActivity","startPlay streamID is null");
            return;
        }

        if (isStreamExisted(streamId)) {
            WriteLogFileUtil.writeMessageLogToSD("BaseLiveActivity","startPlay streamID exists");
            KLog.e("???", "startPlay(String streamID) 流已存在:" + streamId);
            return;
        }


        ViewLive viewLive = getFreeViewLive();
        if (null == viewLive) {
            return;
        }

        showPlayBackground();

        viewLive.setStreamID(streamId);
        viewLive.setPlayView(true);

        mZegoLiveRoom.startPlayingStream(streamId, viewLive.getTextureView());
        KLog.i("ZegoViewMode", "startPlay001");

        mZegoLiveRoom.setViewMode(ZegoVideoViewMode.ScaleAspectFill,streamId);
    }

    /**
     * The caller's view is bound and made visible without a free-slot check; empty or already
     * bound IDs are refused.
     */
    protected void startPlay(String streamId, ViewLive viewLive) {
        if (TextUtils.isEmpty(streamId)) {
            KLog.i("ZegoViewMode", "startPlay00000");
            return;
        }

        if (isStreamExisted(streamId)) {
            KLog.i("ZegoViewMode", "startPlay1111111");
            return;
        }
        showPlayBackground();
        viewLive.setStreamID(streamId);
        viewLive.setPlayView(true);
        viewLive.setVisibility(View.VISIBLE);

        mZegoLiveRoom.startPlayingStream(streamId, viewLive.getTextureView());
        KLog.i("ZegoViewMode", "startPlay002");
        mZegoLiveRoom.setViewMode(ZegoVideoViewMode.ScaleAspectFill,streamId);
    }

    /** 停止所有流并释放视图 */
    protected void stopAllStream() {


        // Publish slots go through stopPublish and play slots through stopPlayEx, then every slot
        // is freed, whatever its state was.
        for (ViewLive viewLive : mListViewLive) {
            if (viewLive.isPublishView()) {
                // 停止推流
                KLog.i("ZegoViewMode", "stopAllStream isPublishView = " + viewLive.getStreamID());
                stopPublish();
            }
            else if (viewLive.isPlayView()) {
                KLog.i("ZegoViewMode", "stopAllStream isPlayView = " + viewLive.getStreamID());
                // 停止拉流
                stopPlayEx(viewLive.getStreamID());
            }

            viewLive.setFree();
            KLog.i("ZegoViewMode", "mListViewLive.size()=" + mListViewLive.size());
        }
    }

    /**
     * Same as stopAllStream, but each slot also gets setGoneView(false) before it is freed.
     */
    protected void stopAllStreamByExit() {
        KLog.e("???", "stopAllStreamByExit");
        for (ViewLive viewLive : mListViewLive) {
            if (viewLive.isPublishView()) {
                // 停止推流
                KLog.i("ZegoViewMode", "stopAllStream isPublishView = " + viewLive.getStreamID());
                stopPublish();
            }
            else if (viewLive.isPlayView()) {
                KLog.i("ZegoViewMode", "stopAllStream isPlayView = " + viewLive.getStreamID());
                // 停止拉流
                stopPlayEx(viewLive.getStreamID());
            }
            viewLive.setGoneView(false);

            viewLive.setFree();
            KLog.i("ZegoViewMode", "mListViewLive.size()=" + mListViewLive.size());
        }
    }

    /**
     * 推流成功
     */
    protected void handlePublishSucc(String streamId) {

        // stopPublish depends on this flag being true to do anything.
        mIsPublishing = true;
        initPublishControlText();
    }

    /**
     * 推流停止
     */
    protected void handlePublishStop(int stateCode, String streamId) {

        // Frees the publish slot in place with releaseLiveViewEx, so other slots keep their
        // positions.
        mIsPublishing = false;
        releaseLiveViewEx(streamId);
        initPublishControlText();
    }

    /**
     * 拉流成功
     */
    protected void handlePlaySucc(String streamId) {

        // Only this method raises the count; both stop paths lower it with no floor at zero.
        mLiveCount++;
    }

    /**
     * 拉流停止
     */
    protected void handlePlayStop(int stateCode, String streamId) {

        // Compacts the pool around the stopped stream before lowering the count.
        releaseLiveView(streamId);
        mLiveCount--;
    }

    protected void handlePlayStopEx(int stateCode, String streamId) {


        mLiveCount--;
    }

    /**
     * 推流质量更新
     */
    protected void handlePublishQualityUpdate(String streamId, int quality, double fps, double kbs) {
        // Quality for an ID not bound in the pool is dropped.
        final ViewLive viewLive = getViewLiveByStreamID(streamId);
        if (viewLive != null) {
            viewLive.setLiveQuality(quality, fps, kbs);
        }
    }

    /** 背景音乐混音数据回调 */
    protected AuxData handleAuxCallback(int dataLen) {

        // Returns null while background music is off, otherwise a new dataLen-byte buffer per
        // call.
        if (!mEnableBackgroundMusic) {
            return null;
        }

        AuxData auxData = new AuxData();
        auxData.dataBuf = new byte[dataLen];

        try {
            AssetManager assetManager = getAssets();
            // The asset is opened lazily and kept open across calls, so each call continues where
            // the last one stopped.
            if (mIsBackgroundMusic == null) {
                mIsBackgroundMusic = assetManager.open("a.pcm");
            }

            int ret = mIsBackgroundMusic.read(auxData.dataBuf);
            // At end of file the stream is closed and nulled, so the next call reopens it and the
            // music loops. On that call the buffer stays zero, i.e. silent; with dataLen 4096 and
            // 1000 bytes left, the first 1000 bytes are music and the rest zero.
            if (ret <= 0) {
                mIsBackgroundMusic.close();
                mIsBackgroundMusic = null;
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        auxData.channelCount = AUX_DATA_CHANNEL_COUNT;
        auxData.sampleRate = AUX_DATA_SAMPLE_RATE;
        return auxData;
    }

    /**
     * 拉流质量更新
     */
    protected void handlePlayQualityUpdate(String streamId, int quality, double fps, double kbs) {
        final ViewLive viewLive = getViewLiveByStreamID(streamId);
        if (viewLive != null) {
            viewLive.setLiveQuality(quality, fps, kbs);
        }
    }

    /**
     * 视频尺寸变化，横屏流时调整显示模式
     */
    protected void handleVideoSizeChanged(String streamId, int width, int height) {

        // Every size change hides the play background. Only landscape frames (width > height)
        // change the mode: a taller-than-wide slot gets mode 1 during PK and 0 otherwise, and a
        // wider slot always gets 1. Example: a 1280 × 720 stream in a 540 × 960 slot outside PK
        // gets mode 0.
        hidePlayBackground();
        if(width > height)
        {
            ViewLive viewLive = getViewLiveByStreamID(streamId);
            if (viewLive != null) {
                if(viewLive.getWidth() < viewLive.getHeight()) {
                    int viewmode = isPk ? 1 : 0;
                    viewLive.setZegoVideoViewMode(true,viewmode);
                    mZegoLiveRoom.setViewMode(viewmode, streamId);
                    KLog.i("ZegoViewMode", "ScaleAspectFit");

                }else {
                    viewLive.setZegoVideoViewMode(true, 1);
                    KLog.i("ZegoViewMode", "ScaleAspectFill");
                    mZegoLiveRoom.setViewMode(1, streamId);
                }
            }
        }
    }

    /**
     * 新增流：音频连麦流只播放声音，其它流拉流显示
     */
    protected void handleStreamAdded(ZegoStreamInfo[] streamInfos, String room) {

        // IDs containing audicence_link_flag are played audio-only and remembered in
        // anchor_rev_link_stream_id, a later one overwriting an earlier one. Other streams go to
        // startPlay, which skips duplicates and streams with no free slot.
        if (null == streamInfos || streamInfos.length <= 0) {
            return;
        }

        for (int i = 0; i < streamInfos.length; i++) {
            recordLog(streamInfos[i].userName + ": added stream(" + streamInfos[i].streamID + ")");
            if (streamInfos[i].streamID.contains(audicence_link_flag)) {
                playAudioStream(streamInfos[i].streamID);
                anchor_rev_link_stream_id = streamInfos[i].streamID;
                hidePlayBackground();
            }else {
                startPlay(streamInfos[i].streamID);
            }
        }
    }

    /**
     * 删除流：音频连麦流结束连麦，其它流停止拉流
     */
    protected void handleStreamDeleted(ZegoStreamInfo[] streamInfos, String room) {

        // Audio link streams stop, hide the background and call audicenEndLink, without clearing
        // anchor_rev_link_stream_id; other streams stop through stopPlay, which compacts the pool.
        if (null == streamInfos || streamInfos.length <= 0) {
            return;
        }
        for (int i = 0; i < streamInfos.length; i++) {
            recordLog(streamInfos[i].userName + ": deleted stream(" + streamInfos[i].streamID + ")");
            if (streamInfos[i].streamID.contains(audicence_link_flag)) {
                stopAudioStream(streamInfos[i].streamID);
                hidePlayBackground();
                audicenEndLink();
            }else {
                stopPlay(streamInfos[i].streamID);
            }
        }
    }

    protected abstract void audicenEndLink();

    /**
     * 房间用户更新，主播离开时提示
     */
    protected void handleUserUpdate(ZegoUserState[] listUser, int fromUpdateType) {

        // Update type 1 clears the list first. Flag 1 adds a user and flag 2 removes one; each
        // leaving user with role 1 opens its own dialog.
        if (null == listUser) {
            return;
        }

        // 全量更新时先清空
        if (fromUpdateType == 1) {
            mListRoomUser.clear();
        }

        for (ZegoUserState userState : listUser) {
            if (userState.updateFlag == 1) {
                // 用户加入
                mListRoomUser.add(userState);
            } else if (userState.updateFlag == 2) {
                // 用户离开
                mListRoomUser.remove(userState);
                if (userState.roomRole == 1) {
                    anchorExitDialog("提示", "当前主播停止直播");
                }
            }
        }
    }

    /**
     * Only the positive button finishes the activity; closing the dialog another way leaves the
     * activity open.
     */
    protected void anchorExitDialog(String title, String msg) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * Tells the SDK the display rotation, then swaps the encode and capture sizes when they
     * disagree with it. Example: a 640 × 360 config at ROTATION_0 becomes 360 × 640.
     */
    protected void setAppOrientation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        mZegoLiveRoom.setAppOrientation(rotation);

        ZegoAvConfig avConfig = ZegoApiManager.getInstance().getZegoAvConfig();

        // copyAvConfig is the same object as avConfig, so the swap changes the object
        // getZegoAvConfig returned before setZegoConfig stores it.
        ZegoAvConfig copyAvConfig = avConfig;

        int width = copyAvConfig.getVideoEncodeResolutionWidth();
        int height = copyAvConfig.getVideoEncodeResolutionHeight();

        if (((Surface.ROTATION_0 == rotation || Surface.ROTATION_180 == rotation)
                && width > height) || ((Surface.ROTATION_90 == rotation
                    || Surface.ROTATION_270 == rotation) && height > width)) {
            copyAvConfig.setVideoEncodeResolution(height, width);
            copyAvConfig.setVideoCaptureResolution(height, width);
        }

        ZegoApiManager.getInstance().setZegoConfig(copyAvConfig);
    }

    protected void handleConfigurationChanged(Configuration newConfig) {
        // Calls super itself, so an onConfigurationChanged override can delegate here instead of
        // calling super.
        super.onConfigurationChanged(newConfig);

        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        for (ViewLive viewLive : mListViewLive) {
            // Only play slots are rotated. Slots that do not switch to full screen, or are not in
            // fill mode, follow the display rotation; full-screen fill slots are set to ROTATION_0
            // whichever way the display turns.
            if (viewLive.isPlayView()) {
                if (!viewLive.isNeedToSwitchFullScreen() || viewLive.getZegoVideoViewMode() != ZegoVideoViewMode.ScaleAspectFill) {
                    mZegoLiveRoom.setViewRotation(rotation, viewLive.getStreamID());
                }
                else {
                    if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
                        mZegoLiveRoom.setViewRotation(Surface.ROTATION_0, viewLive.getStreamID());
                    } else {
                        mZegoLiveRoom.setViewRotation(Surface.ROTATION_0, viewLive.getStreamID());
                    }
                }
            }
        }
    }

    /**
     * 获取分享地址列表（hls 与 rtmp 各取第一个）
     */
    protected List<String> getShareUrlList(HashMap<String, Object> config) {
        // Returns at most two URLs, the first HLS then the first RTMP, and an empty list for a
        // null config; a value that is not a String[] throws ClassCastException.
        List<String> listShareUrl = new ArrayList<>();

        if (config != null) {
            String[] hlsUrls = (String[]) config.get("hlsList");
            if (hlsUrls != null && hlsUrls.length > 0) {
                listShareUrl.add(hlsUrls[0]);
            }

            String[] rtmpUrls = (String[]) config.get("rtmpList");
            if (rtmpUrls != null && rtmpUrls.length > 0) {
                listShareUrl.add(rtmpUrls[0]);
            }
        }

        return listShareUrl;
    }


    // 将触摸点归一化为对焦坐标
    protected List<Float> focusPointNormalize(float x, float y) {
        // Divides by the size of the pool's first slot, not of the touched view; an empty pool
        // returns an empty list. Example: x 270 on a 1080 px wide slot gives 0.25.
        List<Float> focusXY = new ArrayList<>();

        if (mListViewLive.size() > 0) {
            ViewLive viewLive = mListViewLive.get(0);

            int width = viewLive.getWidth();
            int height = viewLive.getHeight();

            focusXY.add(x / width);
            focusXY.add(y / height);
        }

        return focusXY;
    }

    /**
     * Null-safe forward to the pager, which exists only after initVariables.
     */
    public void forbidSlide(boolean forbid){
        if (mViewPager != null){
            mViewPager.forbidSlide(forbid);
        }
    }
//跳转到其他主播：pk主播、观众连麦
    public void toOtherSideAnchor(String anchorId){
        // Only a viewer, who is not host and whose linkMemberType is not 1, can jump. The pager
        // index is the position of the matching anchor in allOnlineHostList, so pager pages follow
        // that list's order; no match does nothing, and exceptions are logged to the SD log.
        try {
            if (mViewPager != null  && !LiveConstants.isHost  && mRoomFragment.linkMemberType != 1 ) {
                ArrayList<LiveListInfo> allLists = LiveConstants.allOnlineHostList;
                if (allLists == null || allLists.size() == 0){
                    return;
                }
                for (int i = 0; i < allLists.size(); i++) {
                    if (allLists.get(i).anchor.equals(anchorId)){
                        mViewPager.setCurrentItem(i);
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            WriteLogFileUtil.writeMessageLogToSD("BaseListActivity", "toOtherSideAnchor exception = " + e.toString());

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DoSomethingEven event) {
        // Runs on the main thread; only "jump_other_anchor" is handled, with the anchor ID carried
        // by the event.
        try {
            if (null == event) {
                return;
            }
            String doSomething = event.getWhat();
            if (event != null && !TextUtils.isEmpty(event.getWhat())){
                if ("jump_other_anchor".equals(doSomething)) {
                    toOtherSideAnchor(event.getJump_anchor_id());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Main-looper handler shared by the sticker focus delay and the share tooltip; message 1 hides
     * the tooltip, which is only found in initBeauty, so message 1 needs initBeauty to have run.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int id = msg.what;
            KLog.e("???","base_activit_mHandler:"+id);
            // 1：隐藏分享提示气泡
            if (id == 1) {
                if (ll_pop_wechat.getVisibility() == View.VISIBLE) {
                    ll_pop_wechat.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * True while either beauty panel animation runs; anchorBeauty and beautyIsShow ignore requests
     * meanwhile, so a second tap cannot start a clashing animation.
     */
    private boolean isAnimating = false;
    private void initBeauty(){
        KLog.e("???","initBeauty");

        initAnim();

        tv_bottom_text = (TextView)mRoomContainer.findViewById(R.id.tv_bottom_text);
        txt_live_protocol = (TextView)mRoomContainer.findViewById(R.id.txt_live_protocol);
        iv_back = (ImageView) mRoomContainer.findViewById(R.id.iv_back);

        // The protocol link text is fixed here; the URL it opens comes from LiveUtils below.
        txt_live_protocol.setText("<<用户平台协议>>");

        btn_start = (RoundButton)mRoomContainer.findViewById(R.id.btn_start);

        ll_pop_wechat = (LinearLayout)mRoomContainer.findViewById(R.id.ll_pop_wechat);
        tv_title_wechat = (TextView)mRoomContainer.findViewById(R.id.tv_title_wechat);

        iv_back.setOnClickListener(this);

        txt_live_protocol.setOnClickListener(this);
        btn_start.setOnClickListener(this);

        iv_share_wechat.setOnClickListener(this);
        iv_share_friends.setOnClickListener(this);
        iv_share_qq.setOnClickListener(this);
        iv_share_qize.setOnClickListener(this);

        img_add_cover = (ImageView)mRoomContainer.findViewById(R.id.img_add_cover);
        img_add_cover.setOnClickListener(this);

        cb_live_protocol = (CheckBox)mRoomContainer.findViewById(R.id.cb_live_protocol);
        // Checked by default, matching isSelectProtocol's default true; the listener mirrors the
        // box into the flag that checkLive enforces.
        cb_live_protocol.setChecked(true);
        cb_live_protocol.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cb_live_protocol.isChecked()){
                            isSelectProtocol = true;
                        } else {
                            isSelectProtocol = false;
                        }
                    }});

        // A certified user can pass startLive without a local cover file.
        if(UserSession.getIsCertified().equals("1")){
            isCertified = true;
        }

        edit_cover_title = (EditText)mRoomContainer.findViewById(R.id.edit_cover_title);
        img_cover = (ImageView)mRoomContainer.findViewById(R.id.img_cover);
        img_cover.setOnClickListener(this);

        layout_modify_cover = (RoundRectLayout)mRoomContainer.findViewById(R.id.layout_modify_cover);
        layout_modify_cover.setOnClickListener(this);

        int mRedius = DimenUtil.dp2px(this, 6);
        layout_modify_cover.setRound(0f, 0f, (float)mRedius, (float)mRedius);

        layout_add_cover = (RelativeLayout)mRoomContainer.findViewById(R.id.layout_add_cover);

        // The cached local cover and title are shown first; the server request may replace them
        // when parseLiveCoverPhotoData calls showRemoteCoverPhotoAndTitle.
        showLocalCoverPhotoAndTitle();
        getLiveCoverPhoto();
        protocolUrl = LiveUtils.geLiveProtocolUrl();
        UmengUtils.getInstance().umeng_entry_live_cover_userid();
        // In "zego" mode the existing beauty renderer is reused or a new one created; otherwise
        // the panel is wired when ZegoApiManager reports the renderer, a listener that clearAll
        // removes.
        if(ZegoApiManager.getInstance().getAcquisitionMode().equals("zego")){
            mFURenderer = ZegoApiManager.getInstance().getFaceunityController();
            if(mFURenderer != null){
                myBeautyControlView.setFaceBeautyManager(mFURenderer);
            }else{
                mFURenderer = FURenderer.getInstance(this);
                mFURenderer.setUserScene("BaseLiveActivity");
                if(mFURenderer != null) {
                    myBeautyControlView.setFaceBeautyManager(mFURenderer);
                }
            }
        }else{
            ZegoApiManager.getInstance().setOnFURendererCreatedListener(new ZegoApiManager.OnFURendererCreatedListener() {
                @Override
                public void onCreated(FURenderer faceunityController) {
                    if(faceunityController != null){
                        try {
                            mFURenderer = faceunityController;
                            if (myBeautyControlView != null) {
                                myBeautyControlView.setFaceBeautyManager(mFURenderer);
                            }

                        }catch (Exception e){
                            KLog.e("FUVideoCaptureFromCam2","error= "+e.getMessage());
                        }
                    }
                }
            });
        }
        iv_beauty = mRoomContainer.findViewById(R.id.iv_beauty);
        // btn_start is found again by the same ID, so it is the same view and keeps the click
        // listener set above.
        btn_start = mRoomContainer.findViewById(R.id.btn_start);
        iv_beauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anchorBeauty();
            }
        });

        mRoomContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(rl_mybeautyview.getVisibility()==View.VISIBLE){
                    rl_mybeautyview.startAnimation(goneAnimationSet);
                }
            }
        });

        // Installed-app checks decide which share icons can be selected. With WeChat present, the
        // second WeChat target is preselected, brightened and its tooltip shown at offset 93.
        isWechat = AppUtil.isInstallApp(MiChatApplication.getContext(), "com.tencent.mm");
        isQQ = AppUtil.isInstallApp(MiChatApplication.getContext(), "com.tencent.mobileqq");
        if (isWechat) {
            iv_share_friends.setAlpha(1.0f);
            share_mark = 2;
            tv_title_wechat.setText("开启分享微信朋友圈");
            showPop(93);
        }
    }

    private MyBeautyControlView myBeautyControlView;
    private AnimationSet showAnimationSet;
    private AnimationSet goneAnimationSet;
    /**
     * The show set makes the panel VISIBLE when it starts; the hide set makes it GONE only when it
     * ends. AnimationSet(true) gives both parts of each set one shared interpolator.
     */
    private void initAnim() {
        //显示动画
        showAnimationSet = new AnimationSet(true);
        showAnimationSet.addAnimation(AnimUtils.getAlphaAnimation(700, 0, 1));
        showAnimationSet.addAnimation(AnimUtils.getYTranslateAnimation(400, 1, 0));
        showAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
               isAnimating = true;
                if (rl_mybeautyview != null) {
                    rl_mybeautyview.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        //隐藏动画
        goneAnimationSet = new AnimationSet(true);
        goneAnimationSet.addAnimation(AnimUtils.getAlphaAnimation(300, 1, 0));
        goneAnimationSet.addAnimation(AnimUtils.getYTranslateAnimation(200, 0, 1));
        goneAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if (rl_mybeautyview != null) {
                    rl_mybeautyview.setVisibility(View.GONE);
                }
                isAnimating = false;
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Toggles the beauty panel between its show and hide animations, but never while one is
     * running.
     */
    public void anchorBeauty(){
        if(!isAnimating){
            if(rl_mybeautyview.getVisibility()==View.VISIBLE){
                rl_mybeautyview.startAnimation(goneAnimationSet);
            }else{
                rl_mybeautyview.startAnimation(showAnimationSet);
            }
        }
    }
    /**
     * Hides the panel only when it is visible and no animation is running.
     */
    public void beautyIsShow(){
        if(rl_mybeautyview.getVisibility()==View.VISIBLE&& !isAnimating){
            rl_mybeautyview.startAnimation(goneAnimationSet);
        }
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            // isHost is set before the double-click check, so even a tap that is ignored as a
            // double click marks this user as host.
            case R.id.btn_start:
                if (!LiveConstants.isHost){
                    LiveConstants.isHost = true;
                }
                if (!NoDoubleClickUtils.isDoubleClick(id)){
                    checkLive();
                }
                break;
            case R.id.iv_back:
                // Back on the cover screen hands cleanup to the fragment's releaseRes(true).
                mRoomFragment.releaseRes(true);
                break;
            case R.id.txt_live_protocol:
                if (!StringUtil.isEmpty(protocolUrl)) {
                    PaseJsonData.parseWebViewTag(protocolUrl, this);
                }
                break;
            case R.id.img_add_cover:
            case R.id.img_cover:
            case R.id.layout_modify_cover:
                // All three cover views open the same picker with request code 103, handled in
                // onActivityResult.
                PictureSelectorUtil.selectHeadPho(this, 103);
                break;
            case R.id.iv_share_wechat:
                // All four icons are dimmed first. Tapping the already selected target clears
                // share_mark, hides the tooltip and returns with every icon dimmed; otherwise the
                // target is selected and brightened, or reset to 0 with a not-installed message.
                // The tooltip offsets 25, 93, 161 and 229 dp step by 68 dp, one per icon.
                initAlpha();
                if (isWechat) {
                    if (share_mark == 1) {
                        share_mark = 0;
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                    share_mark = 1;
                    iv_share_wechat.setAlpha(1.0f);
                    tv_title_wechat.setText("开启分享微信好友");
                } else {
                    share_mark = 0;
                    tv_title_wechat.setText("未检测安装微信，暂时无法分享");
                }
                showPop(25);
                break;
            case R.id.iv_share_friends:
                initAlpha();
                if (isWechat) {
                    if (share_mark == 2) {
                        share_mark = 0;
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                    share_mark = 2;
                    iv_share_friends.setAlpha(1.0f);
                    tv_title_wechat.setText("开启分享微信朋友圈");
                } else {
                    share_mark = 0;
                    tv_title_wechat.setText("未检测安装微信，暂时无法分享");
                }
                showPop(93);
                break;
            case R.id.iv_share_qq:
                initAlpha();
                if (isQQ) {
                    if (share_mark == 3) {
                        share_mark = 0;
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                    share_mark = 3;
                    iv_share_qq.setAlpha(1.0f);
                    tv_title_wechat.setText("开启分享QQ好友");
                } else {
                    share_mark = 0;
                    tv_title_wechat.setText("未检测安装QQ，暂时无法分享");
                }
                showPop(161);
                break;
            case R.id.iv_share_qize:
               initAlpha();
                if (isQQ){
                    if (share_mark == 4) {
                        share_mark = 0;
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                    share_mark = 4;
                    iv_share_qize.setAlpha(1.0f);
                    tv_title_wechat.setText("开启分享QQ空间");
                } else {
                    share_mark = 0;
                    tv_title_wechat.setText("未检测安装QQ，暂时无法分享");
                }
                showPop(229);
                break;
//            弹出贴纸选择
            case R.id.ll_stickers:
                // Choosing a style opens the text input and loads the style image as the sticker
                // background.
                LiveUtils.chooseStickersDialog(getSupportFragmentManager(), new LiveStickersDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(String imgUrl, int whichStyle) {
                        showStickersContent();
                        loadStickersStyle(imgUrl);
                    }
                });
                break;
//                重新编辑贴纸内容
            case R.id.rl_live_stickers:
                // Tapping the placed sticker hides it and reopens the input; keyBoardHide shows it
                // again after a confirmed edit.
                rl_live_stickers.setVisibility(View.GONE);
                showStickersContent();
                break;
//            关闭贴纸
            case R.id.iv_close_stickers:
                // Closing hides the sticker, which also decides whether checkLive uploads when no
                // new cover image was chosen.
                rl_live_stickers.setVisibility(View.GONE);
                break;
            case R.id.root_layout:
                EmoticonsKeyboardUtils.closeSoftKeyboard(edit_cover_title);
                break;

            default:
                break;
        }
    }

    private void loadStickersStyle(String imgUrl){
        // Glide with this activity loads the style image off the main thread and sets it as the
        // sticker background when ready.
        Glide.with(this).load(imgUrl).into( new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (rl_stickers_bg!=null){
                    rl_stickers_bg.setBackground(resource);
                }
            }
        });
    }

    public void setMargins(View v, int l, int t, int r, int b) {
        // Only views with margin layout params are changed; others are left alone.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
            v.requestLayout();
        }
    }


    void initAlpha() {
        ImageView[] list = new ImageView[]{
                iv_share_wechat, iv_share_friends, iv_share_qq, iv_share_qize
        };
        for (int i = 0; i < list.length; i++) {
            // Half alpha marks an icon as not selected; the tapped one is set back to full alpha
            // by onClick.
            list[i].setAlpha(0.5f);
        }
    }

    void showPop(int x) {
        // The x offset is given for a 360 dp wide screen and shifted by half the difference in
        // width; with integer division a 411 dp screen turns 93 into 118 and a 320 dp screen turns
        // 93 into 73.
        ll_pop_wechat.setVisibility(View.VISIBLE);
        int width, screenWidth;
        screenWidth = ScreenUtils.getScreenWidth(this);
        width = DimenUtil.px2dp(this, screenWidth);
        // 以 360dp 屏宽为基准调整偏移
        if (width > 360) {
            x += (width - 360) / 2;
        } else if (width < 360) {
            x -= (360 - width) / 2;
        }
        setMargins(ll_pop_wechat, DimenUtil.dp2px(this, x), 0, 0, -DimenUtil.dp2px(this, 20));

        // Any pending hide is cancelled first, so each tap shows the tooltip for a full 2000 ms.
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 2000);

    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }
    };

    void checkLive(){

        // Checks run in order: ban, protocol, then a cover from either a local file or the server.
        // Each failure closes the progress dialog and re-enables btn_start.
        if(ban_live || ban_cover){
            ToastUtil.showLongToastCenter(ban_live_reason);
            ProgressDialogUtils.closeProgressDialog();
            btn_start.setEnabled(true);
            return;
        }

        if(!isSelectProtocol) {
            ToastUtil.showShortToastCenter("您未同意《用户平台协议》，无法开始直播");
            ProgressDialogUtils.closeProgressDialog();
            btn_start.setEnabled(true);
            return;
        }

        if (file == null && TextUtils.isEmpty(LiveConstants.liveCoverData.cover_img)) {
            ToastUtil.showShortToastCenter("请上传你的封面照片");
            ProgressDialogUtils.closeProgressDialog();
            btn_start.setEnabled(true);
            return;
        }
        // Starting a live leaves video match mode first: the timer stops, the queue is left and a
        // background-mode event is posted.
        if (MatchCallVideoUtils.getInstance().isInMatchCallMode()) {
            MatchCallVideoUtils.getInstance().setInMatchCallMode(false);
            MatchCallVideoUtils.getInstance().stopHeartTimer();
            MatchCallVideoUtils.getInstance().QuitMatchQueue();
            EventBus.getDefault().post(new MatchingCallBackgroundMode(false));
            ToastUtil.showLongToastCenter("退出视频速配");
        }

        // A new cover image or a visible sticker requires an upload, which opens the room on
        // success; otherwise the room opens at once.
        if(modifyCoverImageFlag||rl_live_stickers.getVisibility()==View.VISIBLE){
            uploadLiveCoverPhoto();
        }else{
            openLiveRoom();
        }
    }

    private void openLiveRoom(){
        // Resolution defaults to 3 unless the session holds a value; a non-numeric value makes
        // parseInt throw here.
        int resolution = 3;
        if(!TextUtils.isEmpty(UserSession.getLive_resolution()))
            resolution = Integer.parseInt(UserSession.getLive_resolution());
        mZegoLiveRoom.setAVConfig(new ZegoAvConfig(resolution));
        // Once the room opens, the sticker's close button is hidden and taps on it are disabled.
        iv_close_stickers.setVisibility(View.GONE);
        rl_live_stickers.setEnabled(false);
        setRoomId(mRoomID);
        startPublish(false);
        mRoomFragment.reportCreateRoom(mRoomID, mPublishStreamID);
    }

    public void setZegoLoginRoom(boolean isLogin) {

    }

    public void setRoomId(String roomId) {

    }

//    微信分享后回到页面时开播
    private boolean isShare = false;
    @Override
    protected void onResume() {
        // Returning to the activity after a WeChat share starts the live and releases the share
        // object; startLive ignores repeat calls, so the ShareEvent path can run too.
        super.onResume();

        KLog.e(TAG," onResume ");
        if (isShare){
            startLive();
            isShare = false;
            if (wechatShare!= null){
                wechatShare.releaseResource();
                wechatShare = null;
            }
        }

    }

    public void getData(boolean isStartLive) {
        // Target 0 starts at once. The WeChat targets rely on onResume or a ShareEvent to start,
        // and the QQ targets start from their share callbacks.
        if (isStartLive) {
            switch (share_mark) {
                case 0:
                    startLive();
                    break;
                case 1:
                    isShare = true;
                    shareWechat();
                    break;
                case 2:
                    isShare = true;
                    shareFriends();
                    break;
                case 3:
                    shareQQ();
                    break;
                case 4:
                    shareQize();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ShareEvent content) {
            // A success or fail share event starts the live and releases the WeChat share.
            if (content != null && (content.getType().equals("success") || content.getType().equals("fail"))) {
                KLog.e(TAG,  " shareFriends "+content.getType() );
                startLive();
                if (wechatShare!= null){
                    wechatShare.releaseResource();
                    wechatShare = null;
                }
            }
    }

    private WechatShare wechatShare;
    private QqShare qqShare;
    private QZoneShare qZoneShare;
    /**
     * Builds a web page share from the fragment's shareInfo; the result is reported only in
     * onComplete, as host or viewer depending on LiveConstants.isHost.
     */
    void shareWechat() {
        wechatShare = new WechatShare(this, mRoomFragment.shareInfo.wx_shareappid);
        ShareContent shareContent = new ShareContent();
        shareContent.content = mRoomFragment.shareInfo.body;
        shareContent.title = mRoomFragment.shareInfo.title;
        shareContent.url = mRoomFragment.shareInfo.url;
        shareContent.imageUrl = mRoomFragment.shareInfo.imgurl;
        shareContent.contentType = ContentType.WEBPAG;
        shareContent.shareType = ShareType.WECHAT;
        wechatShare.share(shareContent, new IShareCallBack() {
            @Override
            public void onComplete(Object o) {
//                上报分享结果
                new UserService().reportShareReslut(LiveConstants.isHost? AppConstants.SHARE_LIVER : AppConstants.SHARE_LIVE, "wxfriend");
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Same as shareWechat, but the share targets WECHAT_FRIENDS and reports a different channel.
     */
    void shareFriends() {
        wechatShare = new WechatShare(this, mRoomFragment.shareInfo.wx_shareappid);
        ShareContent shareContent = new ShareContent();
        shareContent.content = mRoomFragment.shareInfo.body;
        shareContent.title = mRoomFragment.shareInfo.title;
        shareContent.url = mRoomFragment.shareInfo.url;
        shareContent.imageUrl = mRoomFragment.shareInfo.imgurl;
        shareContent.contentType = ContentType.WEBPAG;
        shareContent.shareType = ShareType.WECHAT_FRIENDS;
        wechatShare.share(shareContent, new IShareCallBack() {
            @Override
            public void onComplete(Object o) {
//                上报分享结果
                new UserService().reportShareReslut(LiveConstants.isHost? AppConstants.SHARE_LIVER : AppConstants.SHARE_LIVE, "wxcircle");
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    void shareQQ() {
        // Completion or cancel starts the live and releases the share; an error only logs, so the
        // live does not start from this path. The report below is sent right after the share call,
        // whatever the outcome.
        qqShare = new QqShare(new WeakReference<>(this), mRoomFragment.shareInfo.qq_shareappid);
        ShareContent shareContent = new ShareContent();
        shareContent.content = mRoomFragment.shareInfo.body;
        shareContent.title = mRoomFragment.shareInfo.title;
        shareContent.url = mRoomFragment.shareInfo.url;
        shareContent.imageUrl = mRoomFragment.shareInfo.imgurl;
        qqShare.share(shareContent, new IShareCallBack() {
            @Override
            public void onComplete(Object o) {
                KLog.e(TAG, " shareQQ onComplete");
//                分享返回后开播
                startLive();
                if (qqShare != null) {
                    qqShare.releaseResource();
                    qqShare = null;
                }
            }

            @Override
            public void onError(Exception e) {
                KLog.e(TAG, " shareQQ onError");
            }

            @Override
            public void onCancel() {
                KLog.e(TAG, " shareQQ onCancel");
                startLive();
                if (qqShare != null) {
                    qqShare.releaseResource();
                    qqShare = null;
                }
            }
        });
        new UserService().reportShareReslut(LiveConstants.isHost? AppConstants.SHARE_LIVER : AppConstants.SHARE_LIVE, "qqfriend");
    }

    void shareQize() {
        qZoneShare = new QZoneShare(new WeakReference<>(this), mRoomFragment.shareInfo.qq_shareappid);
        // The counter is raised before the share starts, whether or not it completes.
        LiveConstants.audice_exit_room_condition++;
        ShareContent shareContent = new ShareContent();
        shareContent.content = mRoomFragment.shareInfo.body;
        shareContent.title = mRoomFragment.shareInfo.title;
        shareContent.url = mRoomFragment.shareInfo.url;
        shareContent.imageUrl = mRoomFragment.shareInfo.imgurl;
        qZoneShare.share(shareContent, new IShareCallBack() {
            @Override
            public void onComplete(Object o) {
                KLog.e(TAG, " shareQize onComplete");
                startLive();
                if (qZoneShare != null) {
                    qZoneShare.releaseResource();
                    qZoneShare = null;
                }
            }

            @Override
            public void onError(Exception e) {
                KLog.e(TAG, " shareQize onError");
            }

            @Override
            public void onCancel() {
                KLog.e(TAG, " shareQize onCancel");

                startLive();
                if (qZoneShare != null) {
                    qZoneShare.releaseResource();
                    qZoneShare = null;
                }
            }
        });
        new UserService().reportShareReslut(LiveConstants.isHost? AppConstants.SHARE_LIVER : AppConstants.SHARE_LIVE, "qqzone");
    }

    void startLive(){
        // Does nothing if the live has started or if the user is neither certified nor holding a
        // local cover file; otherwise it swaps the cover screen for the room fragment container.
        if (isStartLive) {
            return;
        }
        if (isCertified || file != null) {
            UmengUtils.getInstance().umeng_anchor_entry_live_room();
            isStartLive = true;
            rl_beauty.setVisibility(View.GONE);
            mFragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    void uploadLiveCoverPhoto(){
        try {
            String contentDecs ="";
            // Without a new image or certification the cached file is dropped, so it is not
            // uploaded, and startLive's file check fails afterwards unless the user is certified.
            if (!modifyCoverImageFlag && !isCertified) {
                file = null;
            }
            String stickersContent =  et_stickers.getText().toString();

            // Uploads the file, an empty description, the sticker text and currentGravity. On
            // success the sticker fields are stored and the room opens; on failure only a toast is
            // shown and btn_start is re-enabled.
            LiveForAllHttpApi.getInstance().upLoadLiveCoverPhoto(file, contentDecs, stickersContent, currentGravity, new ReqCallback<UploadLiveResultEntity>() {
                @Override
                public void onSuccess(UploadLiveResultEntity uploadLiveResultEntity) {
                    UploadLiveResultEntity.DataBean data = uploadLiveResultEntity.getData();
                    if (data!= null){
                        String content = data.getStickers_content();
                        if (!TextUtils.isEmpty(content)){
                            String gravity = data.getStickers_gravity();
                            String bgUrl = data.getStickers_bg();

                            service_stickers_content = content;
                            service_stickers_gravity = gravity;
                            service_stickers_bg = bgUrl;
                        }
                    }
                    ToastUtil.showShortToastCenter(uploadLiveResultEntity.getContent());
                    openLiveRoom();
                    KLog.i(TAG, " uploadLiveCoverPhoto onSuccess" + uploadLiveResultEntity);
                }

                @Override
                public void onFail(int error, String msg) {
                    KLog.i(TAG, "uploadLiveCoverPhoto onFail error = " + error + " message = " + msg);
                    ToastUtil.showShortToastCenter(msg);
                    btn_start.setEnabled(true);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void showLocalCoverPhotoAndTitle(){
        // A cached local cover switches the screen to the modify state and sets file, which counts
        // as a cover for checkLive and startLive.
        if(FileUtil.isFileExists(FileUtil.LIVE_COVER_PATH)) {
            file = new File(FileUtil.LIVE_COVER_PATH);
            KLog.i(TAG , "showLocalCoverPhotoAndTitle file " + file);
            LiveUtils.showRoundHeadIcon(file,img_cover);
            layout_modify_cover.setVisibility(View.VISIBLE);
            layout_add_cover.setBackgroundResource(0);
            img_add_cover.setVisibility(View.GONE);
        }

        String title = LiveUtils.getLiveCover(this,LiveUtils.SP_LIVE_COVER_TITLE);
        if(!StringUtil.isEmpty(title)){
            edit_cover_title.setText(title);
        }
    }

    void getLiveCoverPhoto(){

        // Codes -2 and -10 both set ban_live with the server message, which checkLive then shows.
        LiveForAllHttpApi.getInstance().getLiveCoverPhoto("1", new ReqCallback<String>() {
            @Override
            public void onSuccess(String data_string) {
                KLog.i(TAG, "getLiveCoverPhoto onSuccess" + data_string);
                parseLiveCoverPhotoData(data_string);
            }

            @Override
            public void onFail(int error, String msg) {
                KLog.i(TAG, "getLiveCoverPhoto onFail error = " + error + " message = " + msg);
                ToastUtil.showShortToastCenter(msg);
                if(error == -2){
                    ban_live = true;
                    ban_live_reason = msg;

                }else if(error == -10){
                    ban_live = true;
                    ban_live_reason = msg;
                }
            }
        });
    }

    /**
     * Needs a download when there is no cached version, the cached value fails to parse, or it is
     * lower than the server's; cached "3" against server 4 returns true.
     */
    boolean isNeed(int versin){
        try {
            String version = LiveUtils.getLiveCover(this, LiveUtils.SP_LIVE_COVER_VERSION);
            if (StringUtil.isEmpty(version)) {
                return true;
            }
            int cacheVerstion = Integer.parseInt(version);
            if (cacheVerstion < versin) {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
            return true;
        }
        return false;
    }

    private void parseLiveCoverPhotoData(String data){
        try {
            // The "data" member is read as a string and parsed again as its own JSON object.
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("data")) {
                String dataString = jsonObject.getString("data");
                if (dataString != null) {
                    JSONObject json = new JSONObject(dataString);
                    // Missing cover_ver or update_img leaves the previous static values in
                    // liveCoverData.
                    if (json.has("cover_ver") && !StringUtil.isEmpty(json.getString("cover_ver"))) {
                        LiveConstants.liveCoverData.version = json.getInt("cover_ver");
                    }

                    if (json.has("update_img") && !StringUtil.isEmpty(json.getString("update_img"))) {
                        LiveConstants.liveCoverData.update_img = json.getInt("update_img");
                    }
                    if (json.has("cover_img") && !StringUtil.isEmpty(json.getString("cover_img"))) {
                        LiveConstants.liveCoverData.cover_img = json.getString("cover_img");
                        LiveConstants.liveCoverData.timestamp = System.currentTimeMillis();

                        // cover_img records the server cover and downloads it only when the cached
                        // version is older.
                        if (isNeed(LiveConstants.liveCoverData.version)) {
                            LiveUtils.downloadCover(this, LiveConstants.liveCoverData.cover_img, "" + LiveConstants.liveCoverData.version);
                        }
                    }

                    //cover_img 默认封面，check_cover_img 审核封面
                    if (json.has("check_cover_img") && !StringUtil.isEmpty(json.getString("check_cover_img"))) {
                        // A review copy replaces cover_img. update_img 0 shows review pending and
                        // clears ban_cover; 1 shows rejected and bans, with the server reason or a
                        // default one.
                        LiveConstants.liveCoverData.cover_img = json.getString("check_cover_img");
                        LiveConstants.liveCoverData.timestamp = System.currentTimeMillis();
                        if (LiveConstants.liveCoverData.update_img == 0) {
                            //显示审核中
                            tv_bottom_text.setText("审核中");
                            ban_cover = false;
                        } else if (LiveConstants.liveCoverData.update_img == 1) {
                            tv_bottom_text.setText("未通过");
                            ban_cover = true;
                            if (json.has("ban_reason") && !StringUtil.isEmpty(json.getString("ban_reason"))) {
                                ban_live_reason = json.getString("ban_reason");
                            } else {
                                ban_live_reason = "封面照未审核通过，请重新上传!";
                            }
                        }
                    } else {
                        // Without a review copy, update_img 1 still bans the cover.
                        if (LiveConstants.liveCoverData.update_img == 1) {
                            tv_bottom_text.setText("未通过");
                            ban_cover = true;
                            if (json.has("ban_reason") && !StringUtil.isEmpty(json.getString("ban_reason"))) {
                                ban_live_reason = json.getString("ban_reason");
                            } else {
                                ban_live_reason = "封面照未审核通过，请重新上传!";
                            }
                        }
                    }
                    // title wins over check_title; either one is saved to preferences, and with
                    // neither the title becomes empty.
                    if (json.has("title") && !StringUtil.isEmpty(json.getString("title"))) {
                        LiveConstants.liveCoverData.title = json.getString("title");
                        LiveUtils.saveLiveCover(this, LiveConstants.liveCoverData.title, LiveUtils.SP_LIVE_COVER_TITLE);
                    } else if(json.has("check_title") && !StringUtil.isEmpty(json.getString("check_title"))){
                        LiveConstants.liveCoverData.title = json.getString("check_title");
                        LiveUtils.saveLiveCover(this, LiveConstants.liveCoverData.title, LiveUtils.SP_LIVE_COVER_TITLE);
                    } else {
                        LiveConstants.liveCoverData.title = "";
                    }
                }
                showRemoteCoverPhotoAndTitle();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    void showRemoteCoverPhotoAndTitle()
    {
        // No server cover puts the screen back into add-cover state, even if a local cover was
        // shown earlier.
        if(!StringUtil.isEmpty(LiveConstants.liveCoverData.title))
            edit_cover_title.setText(LiveConstants.liveCoverData.title);
        if(!StringUtil.isEmpty(LiveConstants.liveCoverData.cover_img)) {
         LiveUtils.showRoundHeadIcon(LiveConstants.liveCoverData.cover_img,img_cover);
            layout_modify_cover.setVisibility(View.VISIBLE);
            img_add_cover.setVisibility(View.GONE);
            layout_add_cover.setBackgroundResource(0);

        } else {
            layout_modify_cover.setVisibility(View.GONE);
            img_add_cover.setVisibility(View.VISIBLE);
            layout_add_cover.setBackgroundResource(R.drawable.live_add_cover_circle_bg);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result goes to the Tencent SDK first, with a listener that does nothing.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 103:
                        // 封面图片选择结果
                        List<LocalMedia> select = PictureSelector.obtainMultipleResult(data);
                        if (select.size() == 0) {
                            return;
                        }

                        if(select.get(0).isCompressed()) {
                            // The compressed path is used when compression ran, otherwise the crop
                            // path.
                            file = FileUtil.getFileByPath(select.get(0).getCompressPath());//如果开启了压缩，则获取压缩后的路径
                        } else {
                            file = FileUtil.getFileByPath(select.get(0).getCutPath());
                        }

                        if(file!=null){
                            // A new image clears the cover ban and sets modifyCoverImageFlag,
                            // which makes checkLive upload before opening the room.
                            ban_cover = false;

                            layout_modify_cover.setVisibility(View.VISIBLE);
                            img_add_cover.setVisibility(View.GONE);
                            LiveUtils.showRoundHeadIcon(file,img_cover);

                            modifyCoverImageFlag = true;

                            tv_bottom_text.setText("修改封面");
                        }
                        break;
                }
                break;
        }
    }

    String coverTitle = "";
    /**
     * Chosen or cached local cover; checkLive, startLive and uploadLiveCoverPhoto all read it.
     */
    File file = null;
    boolean modifyCoverImageFlag = false;
    boolean modifyCoverTitleFlag = false;
    String protocolUrl ="";
    boolean isCertified = false;
    /**
     * Starts true to match the checkbox, which initBeauty sets as checked.
     */
    boolean isSelectProtocol = true;

    boolean isFinish = false;

    private boolean ban_live = false;
    /**
     * Default message for ban_live; getLiveCoverPhoto and parseLiveCoverPhotoData overwrite it
     * with the server's reason.
     */
    private String ban_live_reason = "禁止开播，请联系小秘书";
    private boolean ban_cover = false;

    public void narrowCheck(){
        if (narrow_private!= null){
            narrow_private.setVisibility(View.VISIBLE);
        }
    }

    public void closeNarrowCheck(){
        if (narrow_private!= null){
            narrow_private.setVisibility(View.GONE);
        }
    }

    public void setPkOtherSlideView(boolean isVisiable) {
        // Null-safe so hideAllPKView can call it even when the entry was never found.
        if (ll_other_anchor!= null){
            ll_other_anchor.setVisibility(isVisiable ? View.VISIBLE: View.GONE);
        }
    }
    public void clearAll(){
        // Pending handler work is dropped first, then phone listening stops. The four SDK
        // callbacks are cleared before logoutRoom, every pool view is destroyed, and the message
        // and beauty listeners and EventBus registration are removed.
        removeHandler();
        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        mPhoneStateListener = null;
        mZegoLiveRoom.setZegoLivePublisherCallback(null);
        mZegoLiveRoom.setZegoLivePlayerCallback(null);
        mZegoLiveRoom.setZegoRoomCallback(null);
        mZegoLiveRoom.setZegoIMCallback(null);
        mZegoLiveRoom.logoutRoom();//退出登录房间
        for (ViewLive viewLive : mListViewLive) {
            viewLive.destroy();
        }
        ZegoMessage.getInstance().cleanZegoMsgRecvCallback(null);
        ZegoApiManager.getInstance().setOnFURendererCreatedListener(null);
        if(EventBus.getDefault() != null){
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * 清除所有的消息
     */
    public void removeHandler(){
        if (mHandler!=null){
            // Removes every message and runnable on mHandler, including the tooltip hide and
            // sticker focus; the delayed resume posted on the decor view is not affected.
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    /***
     * 控制流切换
     * @param switching true：正在切换流
     */
    public void setSwitching(boolean switching) {
        // Read by setPKRandListHeadLayout, which leaves the rank heads alone while this is true.
        this.switching = switching;
    }

//    切流时，true
    public boolean isSwitching() {
        return switching;
    }

    //清空PK分数
    public void clearPkPrize(){
        // Clears the score floors so a new PK can start below the last shown scores.
        currentPkPrize = 0;
        currentOtherPkPrize = 0;
    }

    public boolean switchStream = false;

    public void test(){
        // Alternates on each call: it stops mRoomID and plays a fixed stream ID with extra RTMP
        // play info in vlBigView, then on the next call stops it and plays mRoomID in vlBigView
        // again.
        if(!switchStream){
            stopPlay(mRoomID);
            vlBigView.setStreamID("streamID");
            vlBigView.setPlayView(true);
            vlBigView.setVisibility(View.VISIBLE);
            ZegoStreamExtraPlayInfo ePlayInfo = new ZegoStreamExtraPlayInfo();
            ePlayInfo.params = "";
            ePlayInfo.rtmpUrls = new String[]{"rtmp://rtmp.stream.example/live/1593511466"};
            mZegoLiveRoom.startPlayingStream("streamID", vlBigView.getTextureView(), ePlayInfo);

            KLog.i("ZegoViewMode", "startPlay001");
            mZegoLiveRoom.setViewMode(ZegoVideoViewMode.ScaleAspectFill,"streamID");
        }else{
            stopPlay("streamID");
            startPlay(mRoomID , vlBigView);
        }

        switchStream = !switchStream;
    }
}

/*
 * Shows a user's profile page, either the viewer's own or someone else's, and runs the actions
 * offered from it. Profile data comes from OtherUserInfoDB and then from UserService when a userid
 * is known, and each answer goes through setData. setData fills the banner, badges, tab titles and
 * bottom buttons, and passes the data to the info page by EventBus and by fragment arguments.
 * setData relies on initMagicIndicator having created the four pager pages and titleList, whose
 * slots 0 to 3 (info, trends, photos, videos) upload callbacks and EventBus count events rewrite
 * by index. Scrolling fades the title bar in and moves the tab strip between a fixed and a
 * floating container. Shared fields such as infoReqparam, isFollower, isBlack and live_status
 * carry state from setData to the click, dialog and event handlers.
 */
package com.mm.michat.collect.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.idcardcamera.utils.CommonUtils;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ChatIntentManager;
import com.mm.michat.chat.event.RefresDatahEvent;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.dialog.ChatManagerDialog;
import com.mm.michat.collect.bean.BlindChatCheckBean;
import com.mm.michat.collect.dialog.OnMicTimeOutDialog;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.collect.fragment.BlinddatePersonalInfoFragment;
import com.mm.michat.collect.fragment.BlinddatePersonalPhotoFragment;
import com.mm.michat.collect.fragment.BlinddatePersonalTrendsFragment;
import com.mm.michat.collect.fragment.BlinddatePersonalVideoFragment;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.collect.utils.MagicIndicatorUtils2;
import com.mm.michat.collect.utils.RoundButtonLadyMan;
import com.mm.michat.collect.utils.ScaleTransitionPagerTitleView2;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.collect.widget.musicmove.SLoadingIndicatorView;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.callback.ReqProgressCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.dialog.CommonTwoButtonWithImgDiaolog;
import com.mm.michat.common.dialog.CustomDialog;
import com.mm.michat.common.entity.BeanTwoButtonWithImgDialog;
import com.mm.michat.common.event.AuthResultEvent;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.utils.MediaPlayerUtile;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.home.entity.UserHeadphoBean;
import com.mm.michat.home.event.RefreshMySelfInfoEvent;
import com.mm.michat.home.event.RefreshNicknameEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.SetMemoNameDialog;
import com.mm.michat.home.ui.widget.CustomViewPager;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.dialog.CustomDialogSytle1;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.AddPhotoCallbackBean;
import com.mm.michat.personal.entity.UpCoverBean;
import com.mm.michat.personal.event.DenialEvent;
import com.mm.michat.personal.event.InfoNumberEvent;
import com.mm.michat.personal.event.MemosoundEvent;
import com.mm.michat.personal.event.PhotoEvent;
import com.mm.michat.personal.event.RefreshHeadphotoEvent;
import com.mm.michat.personal.event.RefreshPersonalInfoEvent;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.trtc.utils.CallSignal;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileDownloader;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.GetUnReadListTopUtils;
import com.mm.michat.utils.GsonUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.PlayMedia;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.utils.glide.GlideCacheUtils;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds every view bound by ButterKnife plus the state that setData leaves for the click, dialog
 * and EventBus handlers; the pager pages, titleList and the navigator adapter are declared further
 * down.
 */
public class MyselfUserInfoforXianqinActivity extends BlinddateBaseActivity {
    String TAG = MyselfUserInfoforXianqinActivity.class.getSimpleName();
    /**
     * Request code for the short-video picker; onActivityResult matches it to start the upload.
     */
    public static final int REQUEST_SHORTVIDEO = 993;
    /**
     * Static, so every instance of this page shares it; it is set from the hide_attention intent
     * extra in getIntentData and set back to false in onDestroy.
     */
    public static boolean hide_attention;
    @BindView(R.id.myScrollview)
    public ObservableScrollView myScrollview;

    @BindView(R.id.iv_status)
    ImageView iv_status;

    @BindView(R.id.ll_call)
    LinearLayout llCall;//视频音频语音

    @BindView(R.id.ll_call_vog)
    LinearLayout llCallVog;
    @BindView(R.id.ll_live)
    LinearLayout llLive;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;

    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    ImageView ivRedcarmen;

    @BindView(R.id.ll_mark)
    LinearLayout llMark;

    @BindView(R.id.ll_level_bg)
    LinearLayout llLevelBg;

    @BindView(R.id.tv_level)
    TextView tv_level;

    @BindView(R.id.line_add_navigation_fixation)
    LinearLayout lineAddNavigationFixation;//导航条固定

    @BindView(R.id.line_add_navigation_suspension)
    LinearLayout lineAddNavigationSuspension;//导航条浮动

    @BindView(R.id.ll_msg)
    LinearLayout llMsg;//发消息
    @BindView(R.id.ll_match)
    LinearLayout llMatchmaker;
    @BindView(R.id.tv_match)
    TextView tv_matchmaker;


    @BindView(R.id.ll_header)
    LinearLayout ll_header;

    @BindView(R.id.rb_attention)
    RoundButton rb_attention;//关注

    @BindView(R.id.rb_examine)
    RoundButton rb_examine;

    @BindView(R.id.rb_lady)
    RoundButton rbLady;//lady

    @BindView(R.id.rb_man)
    RoundButton rbMan;//man

    @BindView(R.id.ll_lady_params)
    LinearLayout llLadyParams;//lady信息

    @BindView(R.id.ll_man_params)
    LinearLayout llManParams;//man信息

    @BindView(R.id.iv_anchor)
    ImageView ivAnchor;//主播

    @BindView(R.id.ll_anchor)
    LinearLayout llAnchor;//主播

    @BindView(R.id.ll_anchor_type)
    LinearLayout ll_anchor_type;

    @BindView(R.id.tv_anchor)
    TextView tvAnchor;//主播


    @BindView(R.id.rl_ladyassess)
    RelativeLayout rlLadyassess;//女神评价信息

    @BindView(R.id.tv_ladyassess)
    TextView tvLadyassess;

    @BindView(R.id.rl_ladycharm)
    RelativeLayout rlLadycharm;//女神魅力信息

    @BindView(R.id.tv_ladycharm)
    TextView tvLadycharm;

    @BindView(R.id.rl_ladyresponseRate)
    RelativeLayout rlLadyresponseRate;//女神响应率信息

    @BindView(R.id.tv_ladyresponseRate)
    TextView tvLadyresponseRate;//女神响应率信息

    @BindView(R.id.rl_mancharm)
    RelativeLayout rlMancharm;//男神魅力信息

    @BindView(R.id.tv_mancharm)
    TextView tvMancharm;//男神魅力信息

    @BindView(R.id.rl_manplute)
    RelativeLayout rlManplute;//男神财富等级信息

    @BindView(R.id.tv_manplute)
    TextView tvManplute;//男神财富等级信息

    @BindView(R.id.tv_feel)
    TextView tv_feel;

    @BindView(R.id.rl_head)
    RelativeLayout rlHead;

    @BindView(R.id.headbanner)
    MZBannerView headbanner;

    @BindView(R.id.viewPager)
    CustomViewPager viewPager;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.ll_userparams)
    LinearLayout llUserparams;

    @BindView(R.id.ll_ladyverify)
    LinearLayout ll_ladyverify;
    @BindView(R.id.tvnickname)
    TextView tvNickname;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_hello)
    LinearLayout ll_hello;
    @BindView(R.id.tv_hello)
    TextView tv_hello;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;//空的背景图
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @BindView(R.id.ll_voice_sign)
    LinearLayout llVoiceSign;
    @BindView(R.id.tv_live_name)
    TextView tvLiveName;

    @BindView(R.id.music_move_bottom)
    SLoadingIndicatorView music_move_bottom;

    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tv_call_right)
    TextView tv_call_right;

    @BindView(R.id.ll_feel)
    LinearLayout ll_feel;
    @BindView(R.id.tv_voice_distance)
    public TextView tv_voice_distance;


    @BindView(R.id.ll_to_perfect_data)
    LinearLayout ll_to_perfect_data;//去完获取资料

    @BindView(R.id.ll_to_record)
    LinearLayout ll_to_record;// 立即录制签名

    @BindView(R.id.iv_verifyhead_img)
    ImageView iv_verifyhead_img; //认证头像
    @BindView(R.id.rl_verifyhead_img)
    RelativeLayout rl_verifyhead_img; //认证头像

    @BindView(R.id.ll_real_name)
    LinearLayout ll_real_name;  //已实名认证

    @BindView(R.id.ll_single)
    LinearLayout ll_single;
    @BindView(R.id.tv_single)
    TextView tv_single;

    /**
     * Room data parsed from go_to_dating in gotoLive and kept in a field so that requestOnMic can
     * send its room_id and anchor after the permission answer arrives.
     */
    private LiveListInfo liveListInfo;

    /**
     * Copy of infoReqparam.live_status made by setData; the ll_call handler sends the viewer to
     * gotoLive whenever it is non-empty and not "0".
     */
    private String live_status;

    /**
     * True when the logged-in user id equals the userid extra; it picks the edit or more icon, the
     * role of the bottom button and several branches in setData.
     */
    private boolean isSelf = false;

    /**
     * True when the shown user's sex is "2"; the ll_call handler compares it with the viewer's own
     * sex.
     */
    private boolean isLady = false;
    /**
     * hasReport, isFollower and isBlack mirror cancel_report, isfollow and isblack after setData,
     * and the follow, blacklist and report callbacks flip them, so the more-menu labels match the
     * latest action.
     */
    private boolean hasReport = false;
    private boolean isFollower = false;
    private boolean isBlack = false;

    private int needAlphaHeight;//距离非浮动ll_header的高度，与此高度做比对
    /**
     * Header banner height, 360dp; bannerHeight minus title_height is the scroll distance over
     * which the title bar fades in.
     */
    private int bannerHeight;
    private int indicatorTransparent;//MagicIndicator的透明背景色
    private int indicatorWhite;//MagicIndicator的白色背景色

    /**
     * Status bar height in pixels, 0 until beforeCreate reads the system dimen; initView falls
     * back to 20dp for the title padding when it is still 0.
     */
    int statusBar_Height = 0;

    private int tabHeight; // tab高度
    float title_height;
    int screenWidth; // 屏幕的宽度
    /**
     * Index of the selected pager page, 0 to 3, updated in onPageSelected; the ll_msg handler and
     * the scroll load-more check branch on it.
     */
    private int mCurrentSelect = 0;
    /**
     * mllHeaderHeight is the measured header height plus 0.5dp, recomputed on every global layout
     * pass.
     */
    private int mHeight, mllHeaderHeight;//mViewPager的高度
    /**
     * Pages of the header banner. initDefaultHeadBanner, setData and the RefreshHeadphotoEvent
     * handler fill it, initAdapter hands it to headbanner, and a photo tap builds the preview list
     * from it.
     */
    private List<UserHeadphoBean> bannerlist = new ArrayList<>();

    /**
     * Drawable for banner page 0, taken from Glide's disk cache when there is a cached file, else
     * the sex-based default head; loadHeadImage reuses it as placeholder or error image for that
     * page.
     */
    Drawable mDraw;

    /**
     * Set by the player listener on start and stop; playMemosound pauses when it is true and
     * starts playback otherwise.
     */
    boolean isPlaying = false;

    MediaPlayerUtile mediaPlayerUtile = new MediaPlayerUtile();
    /**
     * Local copy of the voice signature under FileUtil.VOICE_PATH, named after the last path
     * segment of memoSound; null until initMemosound sees a non-empty memoSound.
     */
    private File VoiceLocalFile;
    /**
     * tryDownloadedVoiceFail turns true after a failed download and makes initMemosound skip
     * further downloads; downloadedVoiceResult must be true for playMemosound to play, otherwise
     * it toasts a load failure.
     */
    private boolean tryDownloadedVoiceFail = false;// 尝试下载
    private boolean downloadedVoiceResult = false;// 判断下载结果

    private String voiceLocalUrl;
    /**
     * Length of the voice signature in whole seconds, the larger of memomemotime and the player's
     * duration; it is shown in tv_voice_distance and handed to startPlayer.
     */
    private int voiceDistance = 0;
    private boolean issystemuser = false;
    /**
     * True from the moment a video is picked until its upload answers; while it is true the
     * own-page video button toasts instead of opening the picker.
     */
    private boolean isUpLoad = false;
    /**
     * Size, length and compression values handed unchanged to
     * PictureSelectorUtil.selectCovervideo.
     */
    public int maxSize = 20;
    public int maxTime = 180;
    public int compressLevel = 2;
    private UploadFileService uploadFile = new UploadFileService();
    /**
     * Id of the profile shown: the userid extra, replaced in initView by infoReqparam.userid when
     * an OtherUserInfoReqParam extra was passed. blindChat sends nothing while it is empty.
     */
    private String userid = "";
    private int initNumber = 0;

    UserService userService = new UserService();
    FriendshipService friendshipService = new FriendshipService();
    /**
     * Current profile data. It starts as the intent extra or a new empty object, is replaced by
     * the cached copy in initData and by each network answer in getNetInfo, and every click
     * handler and dialog reads it.
     */
    OtherUserInfoReqParam infoReqparam;

    /**
     * Set after the first bind of banner page 0, so the disk-cache lookup and the cover_url branch
     * in loadHeadImage run only on that first bind.
     */
    private boolean hadLoadCacheHead = false;

    /**
     * Cover image from the intent's OtherUserInfoReqParam, stored by initDefaultHeadBanner. When
     * it is non-empty, setData skips covers equal to it, and page 0 in loadHeadImage loads it when
     * a cached head file exists.
     */
    private String cover_url = "";

    /**
     * Page to open first on another user's profile, taken from the intent param;
     * initMagicIndicator falls back to page 0 when it does not parse as an int.
     */
    private String jump_index="0";

    /**
     * Head photo from the old_headpho extra or the last RefreshHeadphotoEvent. When it is
     * non-empty, setData makes it the single banner page and shows rb_examine; it is also passed
     * to the edit-info page.
     */
    private String old_headpho="";

    /**
     * From the isBlind extra; when true, the message button offers a gift to non-friends and the
     * call button is hidden.
     */
    private boolean isBlind ;

    /**
     * Kept as a field so that the dialog's commit callback can read gotourl from the bean filled
     * in the badge click handler.
     */
    private BeanTwoButtonWithImgDialog beandialog ;
    @Override
    protected int getLayoutResId() {
        return R.layout.blinddate_activity_myselfuserinfo;
    }

    /**
     * Returns false; the page draws its own title bar in ll_title, which initView sizes.
     */
    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    /**
     * Reads the launch extras. A passed OtherUserInfoReqParam also supplies jump_index; initView
     * later copies its userid over the userid extra.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra("userid");
        old_headpho = getIntent().getStringExtra("old_headpho");
        infoReqparam=(OtherUserInfoReqParam) getIntent().getParcelableExtra("otheruserinfo");
        isBlind=getIntent().getBooleanExtra("isBlind",false);
        hide_attention=getIntent().getBooleanExtra("hide_attention",false);
        if (infoReqparam!=null) {
            jump_index=infoReqparam.jump_index;
        }
    }

    /**
     * Makes the status bar translucent so content draws under it, then reads the system
     * status_bar_height dimen. getIdentifier returns 0 when the resource is missing, which leaves
     * statusBar_Height at 0.
     */
    @Override
    protected void beforeCreate(Bundle bundle){
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }
    /**
     * Computes sizes and wires layout-dependent views. isSelf must be known before
     * initMagicIndicator, which creates the pages with it and picks the first page, and mHeight
     * must be computed before initMagicIndicator hands it to viewPager.setInfoHeight.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void initView() {
        super.initView();
        setImmersive(getResources().getColor(R.color.transparent0),false);
        // isSelf drives both the statistics page name recorded below and most of the later layout
        // choices.
        isSelf = UserSession.getUserid().equals(userid);
        if (isSelf) {
            StatisticsUtil.getInstance().addToList(AppConstants.PAGE_MYUSERINFO);
        } else {
            StatisticsUtil.getInstance().addToList(AppConstants.PAGE_USERINFO);
        }


        // Without an intent param an empty one is created so later field writes have a target;
        // with one, its userid is used and its middle head photo shows at once as the first banner
        // page, before any network answer.
        if(infoReqparam==null) {
            infoReqparam=new OtherUserInfoReqParam();
        }else
        {
            userid=infoReqparam.userid;
            initDefaultHeadBanner();
        }



        title_height = DimenUtil.dp2px(this, 44f);
        screenWidth = DimenUtil.getScreenWidth(this);
        tabHeight = DimenUtil.dp2px(this, 40f);
        // Bottom edge of the title bar on screen: status bar plus 44dp. Once the fixed tab strip
        // scrolls up to this y, it moves into the floating container.
        needAlphaHeight = statusBar_Height + DimenUtil.dp2px(this, 44f);
        bannerHeight = DimenUtil.dp2px(this, 360f);
        indicatorTransparent = Color.parseColor("#00000000");
        indicatorWhite = Color.parseColor("#ffffff");
        // Pager height is the screen minus title bar, tab strip and status bar, so one page fills
        // the space under the pinned tab strip. Example at density 3 on a 2340px screen with a
        // 72px status bar: 2340 - 132 - 120 - 72 = 2016px.
        mHeight = (int) (DimenUtil.getScreenHeight(this) - title_height - tabHeight - statusBar_Height);

        // The header's height is only known after layout, so the scroll view's mark height (header
        // plus 0.5dp, pager and tab strip) is set here and recomputed on every global layout as
        // setData shows or hides header rows.
        ll_header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mllHeaderHeight = ll_header.getMeasuredHeight() + DimenUtil.dp2px(MyselfUserInfoforXianqinActivity.this, 0.5f);
                myScrollview.setMarkHeight(mllHeaderHeight + mHeight + tabHeight);

            }
        });


        initMagicIndicator();
        // The title bar is made tall enough to include the status bar and padded down by it, so
        // its icons sit below the status bar that is drawn over it; with no system value, 20dp is
        // used.
        if (statusBar_Height>0) {
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) title_height+statusBar_Height);
            ll_title.setLayoutParams(rl);
            ll_title.setPadding(0, statusBar_Height, 0, 0);
        }
        else {
            statusBar_Height=DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) title_height+statusBar_Height);
            ll_title.setLayoutParams(rl);
            ll_title.setPadding(0, statusBar_Height, 0, 0);
        }

        // Banner dots are hidden, and the right icon is edit on one's own page and more otherwise.
        headbanner.setIndicatorVisible(false);
        if (isSelf) {
            ivMore.setImageResource(R.drawable.shanlian_info_edit_w);
        } else {
            ivMore.setImageResource(R.drawable.shanlian_info_more_w);
        }
        rbLady.setTextSize(9);
        rbMan.setTextSize(9);
    }


    /**
     * Shows the cached profile at once when there is one, then asks the server; with no userid,
     * the intent param is shown without a request. It also installs the scroll listener, so
     * RefreshMySelfInfoEvent calling initData again repeats all of this.
     */
    @Override
    protected void initData() {
        //首先从缓存中获取，再去后台获取
        if (!StringUtil.isEmpty(userid)) {
            infoReqparam = OtherUserInfoDB.getOtherUserInfo(userid);
            if (infoReqparam != null) {
                setData(infoReqparam, false);
            } else {
                infoReqparam=new OtherUserInfoReqParam();
            }
            // getNetInfo runs whether or not the cache had data, and its answer goes through
            // setData again.
            getNetInfo();
        } else if (infoReqparam != null) {
            setData(infoReqparam, false);
        }

        myScrollview.setOnScrollListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScroll(int x, int y, boolean isTouch) {
                // Fade distance: banner height minus title height. At density 3 this is 1080 - 132
                // = 948px; inside it the title fades in step with y, past it the title is opaque
                // and the icons turn dark.
                float bili = (float) bannerHeight  - title_height;
                // With the finger up and inside the banner, the title background is set to white
                // and then faded by TitleAlphaChange; white icons and light status bar icons stay
                // over the image.
                if (!isTouch && y <= bili) {
                    ll_title.setBackgroundColor(ContextCompat.getColor(MyselfUserInfoforXianqinActivity.this, R.color.white));
                    TitleAlphaChange(y, bili);
                    HeaderTranslate(y);
                    ivBack.setImageResource(R.drawable.shanlian_info_back_w);
                    if (isSelf) {
                        ivMore.setImageResource(R.drawable.shanlian_info_edit_w);
                    } else {
                        ivMore.setImageResource(R.drawable.shanlian_info_more_w);
                    }
                    OSStatusBarFontUtils.setStatusBarDarkIcon(MyselfUserInfoforXianqinActivity.this, false);
                } else if (!isTouch && y > bili) {
                    TitleAlphaChange(1, 1.0f);
                    HeaderTranslate(bannerHeight);
                    ivBack.setImageResource(R.drawable.shanlian_info_back_b);
                    if (isSelf) {
                        ivMore.setImageResource(R.drawable.shanlian_info_edit_b);
                    } else {
                        ivMore.setImageResource(R.drawable.shanlian_info_more_b);
                    }
                    OSStatusBarFontUtils.setStatusBarDarkIcon(MyselfUserInfoforXianqinActivity.this, true);
                }else if (isTouch && y > bili){

                }else if (isTouch && y <= bili){
                    TitleAlphaChange(y, bili);
                    HeaderTranslate(y);
                    ivBack.setImageResource(R.drawable.shanlian_info_back_w);
                    if (isSelf) {
                        ivMore.setImageResource(R.drawable.shanlian_info_edit_w);
                    } else {
                        ivMore.setImageResource(R.drawable.shanlian_info_more_w);
                    }
                    OSStatusBarFontUtils.setStatusBarDarkIcon(MyselfUserInfoforXianqinActivity.this, false);
                }

                // The fixed strip's screen position, not y, decides where the tab strip lives:
                // once its top reaches the title bar bottom the strip floats, otherwise it goes
                // back to the fixed container.
                int[] loc = new int[2];
                lineAddNavigationFixation.getLocationOnScreen(loc);
                if (loc[1] <= needAlphaHeight) {
                    addNavigationSuspension();
                } else {
                    addNavigationFixation();
                }

                // Detects the end of the scroll content: offset plus visible height inside the
                // padding equals the child's height. y != 0 stops a page that does not scroll from
                // triggering it. Tabs 1 and 3 load more, tab 2 refreshes, tab 0 does nothing.
                if (y != 0 && (y + myScrollview.getHeight() - myScrollview.getPaddingTop() - myScrollview.getPaddingBottom() == myScrollview.getChildAt(0).getHeight())) {
                    if (mCurrentSelect == 1) {
                        trendsListFragment.toLoadMore();
                    } else if (mCurrentSelect == 2) {
                        personalPhotoFragment.notifyDataChanged();
                    } else if (mCurrentSelect == 3) {
                        personalVideoFragment.toLoadMore();
                    }
                }
            }
        });
    }


    /**
     * Reloads the profile after 2000 ms on the looper of the calling thread; the AuthResultEvent
     * handler calls it on the main thread.
     */
    private void onRefreshDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getNetInfo();
            }
        }, 2000);
    }


    /**
     * Requests the profile for userid with the photo, trend, honor and gift header flags set to
     * "Y". The answer replaces infoReqparam and goes through setData; on one's own page the
     * anchor_type is saved to the session. errno -1 is shown as a network failure, other errors as
     * the server message.
     */
    private void getNetInfo() {
        if (infoReqparam == null) {
            infoReqparam = new OtherUserInfoReqParam();
        }

        infoReqparam.userid = userid;
        infoReqparam.getphotoheader = "Y";
        infoReqparam.getphotoheader = "Y";
        infoReqparam.gettrendheader = "Y";
        infoReqparam.gethonorheader = "Y";
        infoReqparam.getgiftheader = "Y";

        userService.getUserinfo(infoReqparam, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam info) {
                infoReqparam = info;
                setData(infoReqparam, true);
                if (isSelf) {
                    UserSession.saveAnchorType(info.anchor_type);
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                if (errno == -1) {
                    ToastUtil.showShortToastCenter(MyselfUserInfoforXianqinActivity.this, "网络连接失败，请检查你的网络");
                } else {
                    ToastUtil.showShortToastCenter(MyselfUserInfoforXianqinActivity.this, errmsg);
                }
                KLog.d(errmsg);
            }
        });
    }

    /**
     * alpha = |y| / |bili| * 255, applied to the title background and nickname and inverted on the
     * back and more icon backgrounds. Example: y 474 with bili 948 gives 127, so both are about
     * half visible. Those icon backgrounds must be non-null drawables.
     */
    private void TitleAlphaChange(int y, float bili) {
        int alpha = (int) (Math.abs(y) / Math.abs(bili) * 255);
        ll_title.getBackground().setAlpha(alpha);
        tvNickname.setTextColor(Color.argb(alpha, 0x33, 0x33, 0x33));
        ivBack.getBackground().setAlpha(255 - alpha);
        ivMore.getBackground().setAlpha(255 - alpha);
    }

    /**
     * Applies one profile answer to the page, for cached and network data alike. It writes shared
     * state (bannerlist, titleList, isLady, hasReport, isBlack, isFollower, live_status) and needs
     * personalInfoFragment from initMagicIndicator. Later blocks override earlier ones, so their
     * order sets the final state of the buttons: the system-user block, the stored-key check,
     * isBlind, isSelf, then live status.
     */
    public void setData(OtherUserInfoReqParam infoReqparam, boolean fresh) {

        if (!isSelf&&!UserSession.isSystemUser() &&"1".equals(infoReqparam.show_detail)) {//如果不是自己则去判断是否去完善资料
            ll_to_perfect_data.setVisibility(View.VISIBLE);
        }else {
            ll_to_perfect_data.setVisibility(View.GONE);
        }

        if("已实名".equals(infoReqparam.verify_name)){
            ll_real_name.setVisibility(View.VISIBLE);
        }else {
            ll_real_name.setVisibility(View.GONE);
        }

        RefreshPersonalInfoEvent personalInfoEvent = new RefreshPersonalInfoEvent(infoReqparam);
        EventBus.getDefault().post(personalInfoEvent);
        // An answer that comes before the pager's first layout finds no info page to take the event; the page, made
        // then, draws its arguments.
        personalInfoFragment.getArguments().putParcelable("data", infoReqparam);

        // Titles are rebuilt in fixed order (0 info, 1 trends, 2 photos, 3 videos), and count
        // handlers elsewhere rewrite them by these indexes. Each count must be empty or a decimal
        // integer: trendscount "3" gives the trends title with 3 appended, while "0" or empty
        // gives the bare title.
        titleList.clear();
        int i = StringUtil.isEmpty(infoReqparam.trendscount) ? 0 : Integer.valueOf(infoReqparam.trendscount);
        int j = StringUtil.isEmpty(infoReqparam.photoscount) ? 0 : Integer.valueOf(infoReqparam.photoscount);
        int k = StringUtil.isEmpty(infoReqparam.shortvideocount) ? 0 : Integer.valueOf(infoReqparam.shortvideocount);
        titleList.add("资料");
        if (i != 0) {
            titleList.add("动态" + i);
        } else {
            titleList.add("动态");
        }
        if (j != 0) {
            titleList.add("相册" + j);
        } else {
            titleList.add("相册");
        }

        if (k != 0) {
            titleList.add("视频" + k);
        } else {
            titleList.add("视频");
        }


        if (mCommonAdapter != null) {
            mCommonAdapter.notifyDataSetChanged();
        }

        tv_feel.setText(infoReqparam.friendly+"℃");
        // Opens the relation link only when getRelationMe is non-empty.
        ll_feel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtil.isEmpty(infoReqparam.getRelationMe)){
                    PaseJsonData.parseWebViewTag(MyselfUserInfoforXianqinActivity.this.infoReqparam.getRelationMe,MyselfUserInfoforXianqinActivity.this);
                }
            }
        });

        // nocover turns false once any cover has a non-empty URL; while it stays true, the banner
        // is hidden and the sex-based default image is shown.
        boolean nocover = true;

        if (infoReqparam.coverList != null && infoReqparam.coverList.size() != 0) {
            for (SelfCoverlInfo.CoverPho coverPho : infoReqparam.coverList) {
                if (!StringUtil.isEmpty(coverPho.coverpho)) {

                    // With a cover_url, covers are appended after the pages already there,
                    // skipping one equal to cover_url or already listed, so a second setData call
                    // adds no duplicates. Without it, the list is cleared before each add, so only
                    // the last non-empty cover remains: covers a, b, c leave [c].
                    if (!StringUtil.isEmpty(cover_url)) {//有默认值的话添加的时候过滤相同的
                        if (!coverPho.coverpho.equals(cover_url) && !containsHeadpho(coverPho.coverpho)) {
                            bannerlist.add(new UserHeadphoBean(false, coverPho.coverpho, infoReqparam.sex));
                        }
                    } else {
                        bannerlist.clear();
                        bannerlist.add(new UserHeadphoBean(false, coverPho.coverpho, infoReqparam.sex));
                    }
                    nocover = false;
                }
            }
        }

        // A non-empty old_headpho replaces all banner pages with that one photo and shows
        // rb_examine; otherwise a null from the intent becomes an empty string.
        if (!TextUtils.isEmpty(old_headpho)) {
            bannerlist.clear();
            bannerlist.add(new UserHeadphoBean(false, old_headpho, infoReqparam.sex));
            rb_examine.setVisibility(View.VISIBLE);
        }else{
            old_headpho="";
            rb_examine.setVisibility(View.GONE);
        }

        // With cover_url set, page 0 already holds the middle head photo from
        // initDefaultHeadBanner, so initAdapter(1) needs at least one more page before it shows
        // the banner; otherwise one page is enough.
        if (nocover){
            iv_empty.setBackgroundResource(ToolsUtils.defaultHead(infoReqparam.sex));
            headbanner.setVisibility(View.GONE);
            iv_empty.setVisibility(View.VISIBLE);
        }
        else {
            if (!StringUtil.isEmpty(cover_url)) {
                initAdapter(1);
            }else {
                initAdapter(0);
            }
        }


        // Falls back to usernum when there is no nickname. The title nickname starts fully
        // transparent, and TitleAlphaChange fades it in as the page scrolls.
        if (!StringUtil.isEmpty(infoReqparam.nickname)) {
            tvName.setText(infoReqparam.nickname);
            tvNickname.setText(infoReqparam.nickname);
            tvNickname.setTextColor(Color.argb(0x00, 0x33, 0x33, 0x33));
        } else {
            tvName.setText(infoReqparam.usernum);
            tvNickname.setText(infoReqparam.usernum);
            tvNickname.setTextColor(Color.argb(0x00, 0x33, 0x33, 0x33));
        }

        ToolsUtils.setFakeBoldText(tvName);
        ToolsUtils.setFakeBoldText(tvNickname);

        // A voice signature shows its player and makes initMemosound look up or download the file;
        // without one, one's own page offers recording instead.
        if (!StringUtil.isEmpty(infoReqparam.memoSound)) {
            llVoiceSign.setVisibility(View.VISIBLE);
            initMemosound();
            ll_to_record.setVisibility(View.GONE);

            try {
                // Keeps the voice button 60dp from the bottom while the perfect-data bar is
                // visible and 10dp otherwise; a failed cast of the layout params is ignored.
                RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) llVoiceSign.getLayoutParams();
                if (ll_to_perfect_data.getVisibility()  == View.VISIBLE){
                    rllp.bottomMargin = DimenUtil.dp2px(this,60f);
                }else {
                    rllp.bottomMargin = DimenUtil.dp2px(this,10f);
                }

                llVoiceSign.setLayoutParams(rllp);
            }catch (Exception e){

            }
        } else {
            llVoiceSign.setVisibility(View.GONE);
            if (isSelf){
                ll_to_record.setVisibility(View.VISIBLE);
            }
        }

        // Sex-dependent badges are only updated when sex is known; anchor_type "0" hides the
        // anchor row.
        if (!StringUtil.isEmpty(infoReqparam.sex)) {
            tvAnchor.setTextSize(9);
            tv_matchmaker.setTextSize(9);
            if ("0".equals(infoReqparam.anchor_type)) {
                ll_anchor_type.setVisibility(View.GONE);
            } else {
                ll_anchor_type.setVisibility(View.VISIBLE);
            }
            ToolsUtils.initAnchorType(infoReqparam.anchor_type, infoReqparam.sex.equals("2"), llAnchor, tvAnchor, llMatchmaker, tv_matchmaker);
            // For sex "2", verify "4" replaces the age badge with ll_ladyverify, moved 4dp right
            // when an anchor or matchmaker badge sits before it.
            if (infoReqparam.sex.equals("2")) {// 女生
                isLady = true;
                if (!StringUtil.isEmpty(infoReqparam.verify) && infoReqparam.verify.equals("4")) {//系统用户
                    ll_ladyverify.setVisibility(View.VISIBLE);
                    if (llAnchor.getVisibility() == View.VISIBLE || llMatchmaker.getVisibility() == View.VISIBLE) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_ladyverify.getLayoutParams();
                        params.setMargins(DimenUtil.dp2px(this, 4), 0, 0, 0);
                        ll_ladyverify.setLayoutParams(params);
                    }
                    rbLady.setVisibility(View.GONE);
                } else {
                    ll_ladyverify.setVisibility(View.GONE);
                    rbLady.setVisibility(View.VISIBLE);
                }
                rbMan.setVisibility(View.GONE);

                RoundButtonLadyMan.setSexAndAgeLittle(this, rbLady, infoReqparam.age, 0, 0, 0, 0);

                llLadyParams.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.GONE);
            } else {
                isLady = false;
                rbLady.setVisibility(View.GONE);
                rbMan.setVisibility(View.VISIBLE);

                RoundButtonLadyMan.setSexAndAgeLittle(this, rbMan, infoReqparam.age, 0, 0, 0, 0);

                llLadyParams.setVisibility(View.GONE);
                llManParams.setVisibility(View.VISIBLE);
            }
        }

        // One's own page hides the friendliness row and the live entry; for others the live label
        // depends on live_status, and "2" and "3" share one text.
        if (isSelf) {
            ll_feel.setVisibility(View.GONE);
            llLive.setVisibility(View.GONE);
        } else {
            if ("3".equals(infoReqparam.live_status)) {
                tvLiveName.setText("去围观相亲");
            }else if("2".equals(infoReqparam.live_status)) {
                tvLiveName.setText("去围观相亲");
            }else if("1".equals(infoReqparam.live_status)) {
                tvLiveName.setText("去围观直播");
            }
        }
        if (!StringUtil.isEmpty(infoReqparam.level)) {
            LiveUtils.initUserLevelView(infoReqparam.level, llLevelBg, tv_level);
            llLevelBg.setVisibility(View.VISIBLE);
        } else {
            llLevelBg.setVisibility(View.GONE);
        }

        // VIP marks are only turned on here; a later answer without a flag leaves a mark shown by
        // an earlier answer.
        if (infoReqparam.vipInfo != null) {
            if (!StringUtil.isEmpty(infoReqparam.vipInfo.yellow) && infoReqparam.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtil.isEmpty(infoReqparam.vipInfo.purple) && infoReqparam.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);

            }
            if (!StringUtil.isEmpty(infoReqparam.vipInfo.red) && infoReqparam.vipInfo.red.equals("Y")) {
                ivRedcarmen.setVisibility(View.VISIBLE);
            }
        }

        // These two flags only set the labels and actions of the more menu in hostManagerdialog.
        if (!StringUtil.isEmpty(infoReqparam.cancel_report) && infoReqparam.cancel_report.equals("1")) {
            hasReport = true;//1. 已举报 0. 未举报
        } else {
            hasReport = false;
        }

        if (!StringUtil.isEmpty(infoReqparam.isblack) && infoReqparam.isblack.equals("Y")) {
            isBlack = true;
        } else {
            isBlack = false;
        }

        // An empty count or "-1" hides the singles group row; otherwise the count is shown, and
        // the join and leave handler later updates it from infoReqparam.
        if (!StringUtil.isEmpty(infoReqparam.bachelor_group_counts)&&!infoReqparam.bachelor_group_counts.equals("-1")){
            ll_single.setVisibility(View.VISIBLE);
            tv_single.setText("单身团"+infoReqparam.bachelor_group_counts+"人");
        }else {
            ll_single.setVisibility(View.GONE);
        }

        // The follow button is hidden for users already followed and on one's own page; message
        // and call buttons appear once isfollow is present in the answer.
        if (!StringUtil.isEmpty(infoReqparam.isfollow)) {
            if (infoReqparam.isfollow.equals("Y") || isSelf) {
                isFollower = true;
                rb_attention.setVisibility(View.GONE);
            } else {
                isFollower = false;
                rb_attention.setVisibility(View.VISIBLE);
            }
            llMsg.setVisibility(View.VISIBLE);
            llCallVog.setVisibility(View.VISIBLE);
        }

        // verify "4" marks a system account: profile details, VIP marks, live entry, more button,
        // friendliness and the call button are hidden, and for other users the left button becomes
        // send message.
        if (!StringUtil.isEmpty(this.infoReqparam.verify) && this.infoReqparam.verify.equals("4")) {
            issystemuser = true;
            if (llUserparams.getVisibility() == View.VISIBLE) {//资料
                llUserparams.setVisibility(View.GONE);
            }

            if (ivGoldcarmen.getVisibility() == View.VISIBLE) {
                ivGoldcarmen.setVisibility(View.GONE);
            }

            if (ivPurplecarmen.getVisibility() == View.VISIBLE) {
                ivPurplecarmen.setVisibility(View.GONE);
            }


            if (ivRedcarmen.getVisibility() == View.VISIBLE) {
                ivRedcarmen.setVisibility(View.GONE);
            }

            if (llLive.getVisibility() == View.VISIBLE) {
                llLive.setVisibility(View.GONE);
            }

            if (ivMore.getVisibility() == View.VISIBLE) {
                ivMore.setVisibility(View.GONE);
            }

            if (ll_feel.getVisibility() == View.VISIBLE) {
                ll_feel.setVisibility(View.GONE);
            }

            if (llCallVog.getVisibility() == View.VISIBLE) {
                llCallVog.setVisibility(View.GONE);
            }

            if (!isSelf) {
                tv_hello.setText("发消息");
                iv_left.setImageResource(R.drawable.shanlian_info_msg);

            }
            llMsg.setVisibility(View.VISIBLE);
            llLevelBg.setVisibility(View.GONE);
        }

        lineAddNavigationSuspension.bringToFront();
        ll_title.bringToFront();

        // If the preferences opened by SPUtil under that name hold a key equal to this user id,
        // the left button reads send message.
        if (!StringUtil.isEmpty(infoReqparam.userid) && new SPUtil("MiChat").contains(infoReqparam.userid)) {
            tv_hello.setText("发消息");
            iv_left.setImageResource(R.drawable.shanlian_info_msg);
        }
        // In the isBlind flow the call button is hidden; for other users the left button sends a
        // message to friends (is_friend "1") and otherwise offers a gift to become friends.
        if (isBlind){
            llMsg.setVisibility(View.VISIBLE);
            if (!isSelf) {
                if ("1".equals(infoReqparam.is_friend)) {
                    tv_hello.setText("发消息");
                    iv_left.setImageResource(R.drawable.shanlian_info_msg);
                }else {
                    iv_left.setVisibility(View.GONE);
                    tv_hello.setText("送礼物加好友");
                }
            }
            llCallVog.setVisibility(View.GONE);
        }

        if (isSelf){
            llCallVog.setVisibility(View.GONE);
        }

        ll_bottom.setVisibility(View.VISIBLE);

        live_status=infoReqparam.live_status;//直播状态，0为未直播

        // A non-empty live_status other than "0" turns the call button into a watch entry for
        // other users, unless LiveConstants.isHost is set. This runs after the isBlind and isSelf
        // blocks, so it can show a call button they hid.
        if (!TextUtils.isEmpty(infoReqparam.live_status)&& !"0".equals(infoReqparam.live_status)) {
            if (!isSelf && !LiveConstants.isHost) {
                llLive.setVisibility(View.VISIBLE);
                llCallVog.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.GONE);
                music_move_bottom.setVisibility(View.VISIBLE);
                if (infoReqparam.live_status.equals("3")) {
                    tv_call_right.setText( "去围观相亲");
                } else if (infoReqparam.live_status.equals("2")) {
                    tv_call_right.setText( "去围观相亲");
                } else if (infoReqparam.live_status.equals("1")) {
                    tv_call_right.setText( "去围观直播");
                }
            }
        }else{
            llLive.setVisibility(View.GONE);
        }

        // The verification badge appears when is_show_verify is "1": verify "1" shows the verified
        // icon; otherwise one's own page shows the unverified icon and other users' pages hide it.
        if (TextUtils.equals("1",infoReqparam.is_show_verify)){
            rl_verifyhead_img.setVisibility(View.VISIBLE);

            if (TextUtils.equals("1", infoReqparam.verify)) {
                iv_verifyhead_img.setImageResource(R.drawable.ic_userinfo_head_yes);

            }  else {
                if (isSelf){
                    iv_verifyhead_img.setImageResource(R.drawable.ic_userinfo_head_no);
                }else {
                    iv_verifyhead_img.setVisibility(View.GONE);
                }
            }

            iv_verifyhead_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads this.infoReqparam at click time rather than the setData argument, so
                    // the dialog uses the latest answer. The bean is authen_metadata itself with
                    // the head photo and verify state written in, and the left button shows only
                    // when rightTag is set.
                    OtherUserInfoReqParam current = MyselfUserInfoforXianqinActivity.this.infoReqparam;
                    if (current == null || current.authen_metadata == null)
                        return;
                    try {
                        beandialog = current.authen_metadata;
                        beandialog.imgurl = current.headpho;
                        beandialog.state = StringUtil.cInt(current.verify, 0);
                        beandialog.showLeftBtn = !TextUtils.isEmpty(beandialog.rightTag);
                        beandialog.showRightBtn = true;
                        beandialog.isCancel = false;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    UserIntentManager.nabToTwoButtonWithImgDialog(MyselfUserInfoforXianqinActivity.this,beandialog, new CommonTwoButtonWithImgDiaolog.onCommitOnclickListener() {
                        @Override
                        public void onCommitClick() {
                            if (beandialog != null && !TextUtils.isEmpty(beandialog.gotourl)) {
                                PaseJsonData.parseWebViewTag(beandialog.gotourl, MyselfUserInfoforXianqinActivity.this);
                            }
                        }
                    });
                }
            });
        }
        else {
            rl_verifyhead_img.setVisibility(View.GONE);
        }
    }

    /**
     * index -1 closes the page and index 2 reloads the profile after 2 seconds. The version check
     * guards isDestroyed, which needs API 17; most handlers below start with the same guard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AuthResultEvent action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (action != null) {
            if (action.index == -1) {
                finish();
                return;
            } else if (action.index == 2) {
                onRefreshDelay();
            }
        }
    }

    /**
     * Moves the tab strip into the floating container just under the title bar and pushes the
     * pager down by tabHeight, so the content does not jump up when the strip leaves the layout
     * flow. The child count check makes the move happen once per crossing, although the scroll
     * listener calls this on every scroll.
     */
    private void addNavigationSuspension() {
        // 将MagicIndicator放到浮动的ll_navigation
        if (lineAddNavigationSuspension.getChildCount() == 0) {
            if (magicIndicator.getParent() != null) {
                ViewGroup parent = (ViewGroup) magicIndicator.getParent();
                parent.removeView(magicIndicator);
            }
            FrameLayout.LayoutParams paramsSuspension= (FrameLayout.LayoutParams) lineAddNavigationSuspension.getLayoutParams();
            paramsSuspension.topMargin=needAlphaHeight;
            lineAddNavigationSuspension.addView(magicIndicator);
            lineAddNavigationSuspension.setBackgroundColor(indicatorWhite);
            lineAddNavigationSuspension.setLayoutParams(paramsSuspension);

            LinearLayout.LayoutParams paramsViewPager = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            paramsViewPager.topMargin = tabHeight;
            viewPager.setLayoutParams(paramsViewPager);
        }
    }

    /**
     * Reverse move: the floating container's white background is cleared to transparent before the
     * strip leaves it, and the pager's top margin goes back to 0.
     */
    private void addNavigationFixation() {
        // 将MagicIndicator放到非浮动的ll_navigation
        if (lineAddNavigationFixation.getChildCount() == 0) {
            // 如果MagicIndicator已经有了parent，需要先remove出来
            if (magicIndicator.getParent() != null) {
                ViewGroup parent = (ViewGroup) magicIndicator.getParent();
                parent.setBackgroundColor(indicatorTransparent);
                parent.removeView(magicIndicator);
            }
            lineAddNavigationFixation.addView(magicIndicator);
            LinearLayout.LayoutParams paramsViewPager = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            paramsViewPager.topMargin = 0;
            viewPager.setLayoutParams(paramsViewPager);
        }
    }
    /**
     * Registers for EventBus; onDestroy unregisters. m_am is static, so every instance uses the
     * AudioManager stored by the last created one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        //初始化音频管理
        m_am = (AudioManager) getSystemService(AUDIO_SERVICE);
    }


    /**
     * Stops every MediaPlayerUtile player, unregisters from EventBus, clears the statistics scene
     * and resets the shared hide_attention flag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

       MediaPlayerUtile.stopAllPlayer();
        EventBus.getDefault().unregister(this);

        StatisticsUtil.getInstance().clearTopScene();
        hide_attention = false;
    }

    /**
     * Clears Glide's memory whenever the page stops being visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        GlideUtils.GuideClearMemory(this);
    }


    /**
     * Returns audio to normal mode on each resume; any failure here is ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            m_am.setMode(AudioManager.MODE_NORMAL);
        } catch (Exception ex) {

        }

    }

    public static AudioManager m_am;

    /**
     * Volume keys set normal audio mode and change the volume through PlayMedia's call volume
     * helpers, then still pass the key on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown max:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            KLog.d("AudioManagerOndestoryMode", "AudioManagerOndestoryMode" + m_am.getMode());
            m_am.setMode(AudioManager.MODE_NORMAL);
          PlayMedia.setCallUpVolume(m_am);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            KLog.d("AudioManagerOndestoryMode", "AudioManagerOndestoryMode" + m_am.getMode());
            m_am.setMode(AudioManager.MODE_NORMAL);
            PlayMedia.setCallDownVolume(m_am);

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * One handler for all bound buttons; ids without a case fall to default and do nothing.
     */
    @OnClick({R.id.iv_back, R.id.ll_msg, R.id.rb_attention, R.id.rl_move, R.id.iv_close, R.id.ll_to_record, R.id.ll_call, R.id.ll_to_perfect_data, R.id.ll_single, R.id.ll_voice_sign, R.id.ll_live})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Closing only hides the prompt for now; the next setData shows it again while
                // show_detail is "1".
                ll_to_perfect_data.setVisibility(View.GONE);
                break;
            case R.id.ll_to_perfect_data:
                UserIntentManager.navToSetUserInfo(this,true);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_live:
                gotoLive();
                break;
            case R.id.ll_single:
                LiveUtils.showSingleDogDialog(getSupportFragmentManager(), infoReqparam.userid, "", true);
                break;

            case R.id.ll_to_record:
                UserIntentManager.navToSelfMemosound(MyselfUserInfoforXianqinActivity.this);
                break;
            case R.id.ll_voice_sign:
                // A zero volume only warns, and the sound still plays; taps within 500 ms of the
                // previous one are dropped.
                int currentVolume = PlayMedia.getCurrentVolume(m_am);
                if (currentVolume <= 0) {
                    ToastUtil.showShortToastCenter("声音过小，请调大声音试听");
                }
                if (!CommonUtils.isFastClick(500)) {
                    playMemosound();
                }
                break;
            case R.id.ll_call:  //去围观或通话
                if (!NoDoubleClickUtils.isDoubleClick(view.getId())) {
                    // While the user is live the button acts as a watch entry, so gotoLive runs
                    // instead of the call menu.
                    if (!TextUtils.isEmpty(live_status)&&!"0".equals(live_status)){
                        gotoLive();
                        return;
                    }
                    //声音视频 登录用户和对方是同性就无法发起
                    boolean loginSex = UserSession.getUserSex().equals("2");//登录用户
                    // Calls need opposite sexes, and the viewer counts as female when the session
                    // sex is "2". A viewer with "2" looking at isLady true, or any other viewer
                    // looking at isLady false, gets the toast.
                    if (loginSex && isLady || !loginSex && !isLady) {
                        ToastUtil.showShortToastCenter("抱歉，同性别用户之间不允许聊天");
                    } else {
                        call();
                    }
                }
                break;
            case R.id.rl_move:
                if (isSelf) {
                    UserIntentManager.navToSetUserInfo(MyselfUserInfoforXianqinActivity.this, true,old_headpho);
                } else {
                    hostManagerdialog();//    举报
                }
                break;
            case R.id.rb_attention:
                if (LiveUtils.banMessage())
                    return;
                // With copyBean present, a follow goes through the quota check in
                // btnClickCheck(3); when that returns false, any follow is made from blindChat's
                // callback instead.
                if (!StringUtil.isEmpty(infoReqparam.userid)) {
                    //冒用聊天接口
                    if (MarriageSquareActivity.copyBean != null && !btnClickCheck(3)) {

                    } else {
                        toFollowUser();
                    }
                }
                break;
            case R.id.ll_msg:

                // A repeated tap on the same id is dropped before any navigation.
                if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
                    return;
                }

                // On one's own page the button acts on the selected tab: edit info, add a trend,
                // pick photos with request code 108, or pick a video with REQUEST_SHORTVIDEO
                // unless one is still uploading.
                if (isSelf) {
                    if (mCurrentSelect == 0) {
                        UserIntentManager.navToSetUserInfo(MyselfUserInfoforXianqinActivity.this, true,old_headpho);
                        //调到资料编辑页面
                    } else if (mCurrentSelect == 1) {
                        //调到动态编辑页面
                        UserIntentManager.navToAddTrendsActivity(MyselfUserInfoforXianqinActivity.this, 1);
                    } else if (mCurrentSelect == 2) {
                        //跳转相册页面
                        PictureSelectorUtil.selectPictureForPhoalbum(this, 108, true);
                    } else if (mCurrentSelect==3){
                        //跳转视频编辑页面
                        if (isUpLoad) {
                            ToastUtil.showShortToastCenter("视频上传中");
                        } else {
                            PictureSelectorUtil.selectCovervideo(this, REQUEST_SHORTVIDEO, maxSize, maxTime, compressLevel);
                        }
                    }
                } else {
                        // In the isBlind flow, a tap on a non-friend hands the gift request to
                        // another screen through BlindDateSomeEven and closes this page instead of
                        // opening chat.
                        if (isBlind) {
                            if (infoReqparam!=null&&!"1".equals(infoReqparam.is_friend)) {
                                BlindDateSomeEven someEven=new BlindDateSomeEven("send_gift_to_chat");
                                someEven.setToGiftUserId(userid);
                                someEven.setToGiftHead(infoReqparam.headpho);
                                someEven.setToGiftName(infoReqparam.nickname);
                                someEven.setToGiftSex(infoReqparam.sex);
                               EventBus.getDefault().post(someEven);
                                finish();
                                return;
                            }
                        }

                        // Otherwise chat opens directly, or through btnClickCheck(0) when copyBean
                        // is present, and blindSquare reports it.
                        if (MarriageSquareActivity.copyBean != null && !btnClickCheck(0)) {

                        } else {
                            GetUnReadListTopUtils.getInstance().getUnReadTop(infoReqparam.userid, null);
                            ChatIntentManager.navToMiChatActivity(MyselfUserInfoforXianqinActivity.this, infoReqparam, AppConstants.CHAT_USERINFO);
                            UmengUtils.getInstance().umeng_other_person_info("chat");
                            blindSquare();
                        }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Expects a non-null live_status; callers reach it only after setData saw a live status other
     * than "0". Status "1" follows the go_to_live link, and any other status parses go_to_dating,
     * with its scheme prefix stripped, as JSON room data.
     */
    private void gotoLive() {
        if (infoReqparam.live_status.equals("1")) {
            if (!TextUtils.isEmpty(infoReqparam.go_to_live)) {
                PaseJsonData.parseWebViewTag(infoReqparam.go_to_live, MyselfUserInfoforXianqinActivity.this);
            }
        } else {

            UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_AUDIENCE_ENTRY_BLIND_ROOM, "");
            if (!StringUtil.isEmpty(infoReqparam.go_to_dating)) {
                liveListInfo = GsonUtil.parseJsonWithGson(infoReqparam.go_to_dating.replace("in://go_to_dating?data=", ""), LiveListInfo.class);
                // The join and background timers in LiveConstants are reset before entering a
                // room.
                LiveConstants.live_join_time = 0;
                LiveConstants.backstage_time = 0;
                LiveConstants.backstage_start_time = 0;
                // Room type 1 opens the viewer; type 2 asks to go on mic, after a price
                // confirmation for viewers whose sex is "1" and a login check; type 3 opens
                // playback.
                if ("1".equals(liveListInfo.type)) {
                    LiveIntentManager.navToStartXiangqinPlayActivity(MyselfUserInfoforXianqinActivity.this, liveListInfo, false);
                } else if ("2".equals(liveListInfo.type)) {
                    if ("1".equals(UserSession.getUserSex())) {
                        LiveUtils.showTipsDialog(getSupportFragmentManager(), "申请进入专属房间需要" + liveListInfo.price + "聊币", "申请进入", "我再想想", new CenterTipsDialog.OnClickListener() {
                            @Override
                            public void onSure() {
                                if (AppUtil.checkUserLoginStatus(MyselfUserInfoforXianqinActivity.this, "blind_request_mic"))
                                    return;
                                onMicPermission();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    } else {
                        if (AppUtil.checkUserLoginStatus(this, "blind_request_mic"))
                            return;
                        onMicPermission();//直接申请上麦
                    }
                } else if ("3".equals(liveListInfo.type)) {//回放
                    LiveIntentManager.navToLivePlaybackActivity(MyselfUserInfoforXianqinActivity.this, null, false);
                }
            }
        }
    }

    /**
     * Builds the more menu from the current flags. Item order maps to ll_manager_1 to
     * ll_manager_5, so the labels and the switch below must keep the same order.
     */
    private void hostManagerdialog() {
        List<String> items = new ArrayList<>();
        items.add(isFollower ? "取消关注" : "关注");
        items.add("修改备注");
        items.add(isBlack ? "解除黑名单" : "拉入黑名单");
        items.add(hasReport ? "撤销举报" : "举报");
        items.add("分享");
        ChatManagerDialog customDialog = new ChatManagerDialog(this, R.style.CustomNewDialog, items);
        customDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
            @Override
            public void onItem(int id) {
                switch (id) {
                    case R.id.ll_manager_1:
                        //关注
                        if (isFollower) {
                            if (!StringUtil.isEmpty(infoReqparam.userid)) {
                                // A successful unfollow updates the button and posts a follow
                                // event through onFollow(false, true).
                                friendshipService.cancelFollowUser(infoReqparam.userid, new ReqCallback<String>() {
                                    @Override
                                    public void onSuccess(String str) {
                                        onFollow(false, true);
                                    }

                                    @Override
                                    public void onFail(int errno, String errmsg) {
                                        ToastUtil.showShortToastCenter("取消关注失败，稍后再试下吧");
                                    }
                                });
                            }
                        } else {
                            //关注人
                            if (LiveUtils.banMessage())
                                return;
                            if (!StringUtil.isEmpty(infoReqparam.userid)) {
                                if (MarriageSquareActivity.copyBean != null && !btnClickCheck(3)) {

                                } else {
                                    toFollowUser();
                                }
                            }
                        }
                        break;
                    case R.id.ll_manager_2:
                        //添加备注
                        UmengUtils.getInstance().umeng_other_person_info("more_top_sub_menu_remark");
                        new SetMemoNameDialog(userid, infoReqparam.headpho, infoReqparam.nickname, MyselfUserInfoforXianqinActivity.this)
                                .show(getSupportFragmentManager());
                        break;
                    case R.id.ll_manager_3:
                        //拉黑
                        UmengUtils.getInstance().umeng_other_person_info("more_top_sub_menu_defriend");
                        // Removing from the blacklist runs at once and posts DenialEvent(userid,
                        // false); adding asks for confirmation first in setUserBlacklistDialog.
                        if (isBlack) {
                            friendshipService.revertDenial(userid, new ReqCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    EventBus.getDefault().post(new DenialEvent(userid, false));
                                    isBlack = false;
                                    ToastUtil.showShortToastCenter(MyselfUserInfoforXianqinActivity.this, "已取消");
                                }

                                @Override
                                public void onFail(int errno, String errmsg) {
                                    if (errno == -1) {
                                        ToastUtil.showShortToastCenter(MyselfUserInfoforXianqinActivity.this, "网络连接失败，请检查网络重试");
                                    } else {
                                        ToastUtil.showShortToastCenter(MyselfUserInfoforXianqinActivity.this, errmsg);
                                    }
                                }
                            });
                        } else {
                            setUserBlacklistDialog("是否拉黑 ");
                        }
                        break;
                    case R.id.ll_manager_4:
                        // An existing report is revoked; otherwise the report page opens for this
                        // user.
                        if (hasReport) {
                            revocationReprotUser();
                        } else {
                            //举报
                            UmengUtils.getInstance().umeng_other_person_info("more_top_sub_menu_report");
                            HomeIntentManager.navToAccusationUser(MyselfUserInfoforXianqinActivity.this, userid);
                        }
                        break;
                    case R.id.ll_manager_5:
                        //分享
                        UmengUtils.getInstance().umeng_other_person_info("more_top_sub_menu_share");
                        // Without share data no dialog is shown.
                        if (infoReqparam == null || infoReqparam.share == null)
                            return;
                        ShareBottomDialog dialog = new ShareBottomDialog(MyselfUserInfoforXianqinActivity.this, infoReqparam.share);
                        dialog.setSharescene(StatisticsUtil.getInstance().getScene());
                        dialog.show(getSupportFragmentManager());
                        break;
                }
            }

            @Override
            public void onCancel() {
            }
        });

        customDialog.show();
    }



    /**
     * Follows with the current statistics scene; success updates the button, posts the follow
     * event and reports to the blind square.
     */
    private void toFollowUser() {
        friendshipService.followUser(StatisticsUtil.getInstance().getScene(),infoReqparam.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                onFollow(true, true);
                blindSquare();
            }

            @Override
            public void onFail(int errno, String errmsg) {
                ToastUtil.showShortToastCenter("关注失败，稍后再试下吧");
            }
        });
    }

    /**
     * send is true only when this page made the change; the followEvent handler passes false, so
     * the event it reacts to is not posted again. That handler also ignores events whose state
     * already matches isFollower.
     */
    public void onFollow(boolean follow, boolean send) {
        if (follow) {
            ToastUtil.showShortToastCenter("关注成功");
            isFollower = true;
            rb_attention.setVisibility(View.GONE);
        } else {
            ToastUtil.showShortToastCenter("取消关注");
            isFollower = false;
            rb_attention.setVisibility(View.VISIBLE);
        }
        if (send)
            EventBus.getDefault().post(new TrendEvent.followEvent(infoReqparam.userid, follow));
    }

    //获取图片
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK answers are handled: request 108 uploads picked photos to the album, and
        // REQUEST_SHORTVIDEO starts a video upload.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 108:
                        // The uploads are asynchronous. The loading view is dismissed once every
                        // upload has answered.
                        showLoading("上传照片中");
                        // With nothing picked, the loading view is dismissed at once.
                        List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                        if (localMedia.size() == 0) {
                            dismissLoading();
                            return;
                        }
                        // The counter starts at 1 for the loop itself and gains one per started
                        // upload; the loop's decrement after it ends and each callback's decrement
                        // count it down. Example: 3 files raise it to 4, the loop end brings it to
                        // 3, and the third answer brings it to 0. The extra 1 keeps an early
                        // answer from dismissing while uploads are still starting.
                        final int[] pendingUploads = {1};
                        for (LocalMedia media : localMedia) {
                            File file = null;
                            // Each picked item uploads its compressed file when there is one,
                            // otherwise the original.
                            if (media.isCompressed()) {
                                file = FileUtil.getFileByPath(media.getCompressPath());
                            } else {
                                file = FileUtil.getFileByPath(media.getPath());
                            }
                            if (file != null) {
                                pendingUploads[0]++;
                                userService.addMyPhoto("N", file, new ReqCallback<AddPhotoCallbackBean>() {
                                    @Override
                                    public void onSuccess(AddPhotoCallbackBean addPhotoInfo) {
                                        // Each success raises the photo count in title 2: a title
                                        // ending in 5 becomes 6, and a bare title becomes 1.
                                        String photoCountText = titleList.get(2).replace("相册", "");
                                        if (!"".equals(photoCountText) && !StringUtil.isEmpty(photoCountText)) {
                                            int photoscount = Integer.valueOf(photoCountText);
                                            photoscount += 1;
                                            titleList.set(2, "相册" + photoscount);
                                        } else {
                                            titleList.set(2, "相册" + 1);
                                        }
                                        if (mCommonAdapter != null) {
                                            mCommonAdapter.notifyDataSetChanged();
                                        }
                                        EventBus.getDefault().post(new PhotoEvent.addPhotoEvent());
                                        if (--pendingUploads[0] == 0) {
                                            dismissLoading();
                                        }
                                    }

                                    @Override
                                    public void onFail(int errno, String errmsg) {
                                        KLog.d(errmsg);
                                        ToastUtil.showShortToastCenter(errmsg);
                                        if (--pendingUploads[0] == 0) {
                                            dismissLoading();
                                        }
                                    }
                                });
                            }
                        }
                        if (--pendingUploads[0] == 0) {
                            dismissLoading();
                        }
                        break;
                    case REQUEST_SHORTVIDEO:
                        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                        // 例如 LocalMedia 里面返回三种path
                        // 1.media.getPath(); 为原图path
                        // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                        // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                        // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩
                        if (result == null || result.size() == 0)
                            return;
                        // Only the first picked video is used, and both its path and cover path
                        // are required.
                        String path = result.get(0).getPath();
                        String videoimg = result.get(0).getCoverPath();
                        long times = result.get(0).getDuration();
                        if (!StringUtil.isEmpty(path) && !StringUtil.isEmpty(videoimg)) {
                            isUpLoad = true;
                            ShortVideoModel shortVideoModel = new ShortVideoModel();
                            shortVideoModel.videourl = path;
                            shortVideoModel.videoimgurl = videoimg;
                            shortVideoModel.setUpload(true);
                            upLoadShortVideo(shortVideoModel.videourl, shortVideoModel.videoimgurl);
                        } else {
                            ToastUtil.showShortToastCenter("文件异常,请重新选择上传");
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Resolves the voice signature to a local file. It uses the file when present, or downloads it
     * unless a download already failed, and once the file exists it prepares the player and the
     * length label. An exception deletes the local file and marks the result as failed.
     */
    private void initMemosound() {
        if (!StringUtil.isEmpty(infoReqparam.memoSound)) {
            // The local name is the URL after its last slash, so a URL ending in /x.amr is stored
            // as VOICE_PATH + x.amr.
            String name = infoReqparam.memoSound.substring(infoReqparam.memoSound.lastIndexOf("/") + 1, infoReqparam.memoSound.length());//.AMR
            voiceLocalUrl = FileUtil.VOICE_PATH + name;
            VoiceLocalFile = new File(voiceLocalUrl);
        }
        if (VoiceLocalFile != null){
            try{
                if (!VoiceLocalFile.exists()){
                    if (!tryDownloadedVoiceFail) {
                        FileDownloader downloader = new FileDownloader(infoReqparam.memoSound, new FileDownloader.DownloaderCallback() {

                            @Override
                            public void downloadComplete(String url) {
                                KLog.d("downloadComplete");
                                downloadedVoiceResult = true;
                                try {
                                    if (VoiceLocalFile.exists()) {
                                        if (mediaPlayerUtile.initPlayer(voiceLocalUrl, OnUserinfoCompletion, onErrorListener)) {
                                            int duration = MediaPlayerUtile.getDuration() / 1000;
                                            if (!StringUtil.isEmpty(infoReqparam.memomemotime)) {
                                                // The shown length is the larger of memomemotime and
                                                // the player's whole seconds: "8" against 7400 ms (7
                                                // s) gives 8s.
                                                voiceDistance = Integer.valueOf(infoReqparam.memomemotime) > duration ? Integer.valueOf(infoReqparam.memomemotime) : duration;
                                                tv_voice_distance.setText(voiceDistance + "s");
                                            } else {
                                                voiceDistance = MediaPlayerUtile.getDuration() / 1000;
                                                tv_voice_distance.setText(voiceDistance + "s");
                                            }

                                        }
                                    }
                                } catch (Exception e) {
                                    KLog.d("downloadFailed");
                                }
                            }

                            @Override
                            public void downloadFailed(int errNo) {
                                KLog.d("downloadFailed");
                                if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                                    VoiceLocalFile.delete();
                                }
                                // A failed download removes any partial file, so a later existence
                                // check does not treat it as complete.
                                tryDownloadedVoiceFail = true;
                                downloadedVoiceResult = false;
                            }

                            @Override
                            public void downloading(int progress) {

                            }
                        }, true);
                        downloader.setSavePath(voiceLocalUrl);// 设置路径
                        downloader.downFile();
                    } else {
                        // After an earlier failure this call does not download again and marks the
                        // result as failed.
                        downloadedVoiceResult = false;
                    }
                } else {//已经存在
                    downloadedVoiceResult = true;
                    try {
                        if (VoiceLocalFile.exists()) {
                            if (mediaPlayerUtile.initPlayer(voiceLocalUrl, OnUserinfoCompletion, onErrorListener)) {
                                int duration = MediaPlayerUtile.getDuration() / 1000;
                                if (!StringUtil.isEmpty(infoReqparam.memomemotime)) {
                                    voiceDistance = Integer.valueOf(infoReqparam.memomemotime) > duration ? Integer.valueOf(infoReqparam.memomemotime) : duration;
                                    tv_voice_distance.setText(voiceDistance + "s");
                                } else {
                                    voiceDistance = MediaPlayerUtile.getDuration() / 1000;
                                    tv_voice_distance.setText(voiceDistance + "s");
                                }
                            }
                        }
                    } catch (Exception e) {
                        KLog.d("downloadFailed");
                    }
                }

            }catch (Exception e){
                if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                    VoiceLocalFile.delete();
                }
                downloadedVoiceResult = false;
            }

        }
    }

    /**
     * Toggles playback. isPlaying comes from the player listener, so pausing depends on
     * startPlayer having reported a start; a missing or failed file shows a load failure toast.
     */
    private void playMemosound() {
        if (mediaPlayerUtile != null) {
            if (downloadedVoiceResult && VoiceLocalFile != null) {
                mediaPlayerUtile.setPlayerListener(onUserinfoPlayerListener);
                if (isPlaying) {
                    mediaPlayerUtile.pausePlayer();
                    iv_status.setImageResource(R.drawable.anuser_chor_sig_icon_play);
                } else {
                    try {
                        if (VoiceLocalFile.exists()) {
                            iv_status.setImageResource(R.drawable.user_anchor_sig_icon_stop);
                            mediaPlayerUtile.startPlayer(tv_voice_distance, 1, voiceDistance);
                        }
                    } catch (Exception e) {
                        ToastUtil.showShortToastCenter(this, "语音加载失败");
                    }
                }
            } else {
                ToastUtil.showShortToastCenter(this, "语音加载失败");
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(MemosoundEvent event) {
       try {
           // A new URL stops current playback and resolves the file again; an empty one hides the
           // player and offers recording again.
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
               return;
           }
           if (!StringUtil.isEmpty(event.getUrl())) {
               //停止掉播放的声音
               PlayMedia.stop();

               llVoiceSign.setVisibility(View.VISIBLE);
               ll_to_record.setVisibility(View.GONE);

               infoReqparam.memoSound = event.getUrl();
               initMemosound();
           } else {
               llVoiceSign.setVisibility(View.GONE);
               ll_to_record.setVisibility(View.VISIBLE);

               infoReqparam.memoSound = "";
           }
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Keeps the play icon and isPlaying in step with the player's start and stop.
     */
    MediaPlayerUtile.OnPlayerListener onUserinfoPlayerListener = new MediaPlayerUtile.OnPlayerListener() {

        @Override
        public void onException() {

        }


        @Override
        public void startPlayer() {
            iv_status.setImageResource(R.drawable.user_anchor_sig_icon_stop);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mHandler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
            isPlaying = true;
        }

        @Override
        public void stopPlayer() {
            iv_status.setImageResource(R.drawable.anuser_chor_sig_icon_play);
            isPlaying = false;
        }
    };

    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * At the end of playback the player is released and prepared again on the same file, so the
     * next tap starts from the beginning; the length label and play icon are reset.
     */
    MediaPlayer.OnCompletionListener OnUserinfoCompletion = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer arg0) {
            if (mediaPlayerUtile != null) {
                mediaPlayerUtile.finishPlayer();
                mediaPlayerUtile.initPlayer(voiceLocalUrl, OnUserinfoCompletion, onErrorListener);
                tv_voice_distance.setText(voiceDistance + "s");
                iv_status.setImageResource(R.drawable.anuser_chor_sig_icon_play);
            }
        }
    };

    /**
     * On a playback error the voice button is hidden. Returning false makes MediaPlayer call the
     * completion listener as well, which prepares the player again.
     */
    final MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            if (llVoiceSign != null) {
                llVoiceSign.setVisibility(View.GONE);
            }
            return false;
        }
    };


    /**
     * Keeps the nickname in infoReqparam, both name views and the live label in step after the
     * nickname is changed elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshNicknameEvent event) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event != null) {
            if (!StringUtil.isEmpty(event.getNickname())) {
                infoReqparam.nickname = event.getNickname();
                tvNickname.setText(infoReqparam.nickname);
                tvName.setText(infoReqparam.nickname);
                tvLiveName.setText(infoReqparam.nickname + " 正在直播");
                tvName.getPaint().setFakeBoldText(true);
            }
        }
    }


    /**
     * Runs initData again, so the cache and the network are read again and the scroll listener is
     * set once more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent event) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }

        if (event != null) {
            initData();
        }
    }

    /**
     * The banner switches to the new head photo only when the event carries an old head, and the
     * new URL is stored in old_headpho for the edit page. rb_examine is shown for any non-empty
     * head URL, and errors, such as a banner with no adapter yet, are swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshHeadphotoEvent event) {
        try {
            if (event!=null&&!StringUtil.isEmpty(event.getHeadphourl())){
                if (!TextUtils.isEmpty(event.getOldHead())) {

                    old_headpho = event.getHeadphourl();

                    bannerlist.clear();
                    bannerlist.add(new UserHeadphoBean(false, old_headpho, UserSession.getUserSex()));
                    headbanner.getViewPager().getAdapter().notifyDataSetChanged();
                }

                if (rb_examine!=null) {
                    rb_examine.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){

        }

    }

    /**
     * Mirrors follow changes made elsewhere for this user; events that already match isFollower
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TrendEvent.followEvent event) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event != null && TextUtils.equals(userid, event.getUserId()) && event.isFollow() != isFollower) {
            onFollow(event.isFollow(), false);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BlindDateSomeEven event) {
        try {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
                return;
            }

            if (event == null)return;
            // 进出单身团时更新人数
            if (event.getWhat().equals("in_out_single_dog")) {
                if (ll_single.getVisibility() == View.VISIBLE) {
                    int count;
                    if (event.isInSingle()) {
                        count = Integer.valueOf(infoReqparam.bachelor_group_counts) + 1;
                        infoReqparam.bachelor_group_counts = String.valueOf(count);
                    } else {
                        count = Integer.valueOf(infoReqparam.bachelor_group_counts) - 1;
                        infoReqparam.bachelor_group_counts = String.valueOf(count);
                    }
                    tv_single.setText("单身团" + count + "人");
                }
            }
        }catch (Exception e){

        }

    }

    /**
     * Sets the photo count in title 2 from the event; "0" gives the bare label, and an empty
     * number changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(InfoNumberEvent.PhotoNumberEvent event) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        try {
            if (event != null) {
                if (!StringUtil.isEmpty(event.getNumber())){
                    if (!"0".equals(event.getNumber())){
                        titleList.set(2,"相册"+event.getNumber());
                    }else {
                        titleList.set(2,"相册");
                    }
                    if (mCommonAdapter != null) {
                        mCommonAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A refreshing add-trend event raises the trends count in title 1 by one: 3 becomes 4, and a
     * bare title becomes 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TrendEvent.addTrendEvent event) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event.getIsRefresh()){
            String trendCountText = titleList.get(1).replace("动态", "");
            if (!"".equals(trendCountText)&&!StringUtil.isEmpty(trendCountText)){
                int trendcount = Integer.valueOf(trendCountText);
                trendcount += 1;
                titleList.set(1, "动态" + trendcount);
            }
            else {
                titleList.set(1, "动态"+1);
            }
            if (mCommonAdapter != null) {
                mCommonAdapter.notifyDataSetChanged();
            }
        }

    }
    /**
     * Sets the trends count in title 1 from the event; "0" gives the bare label, and an empty
     * number changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(InfoNumberEvent.TrendNumberEvent event) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        try {
            if (event != null ) {
                if (!StringUtil.isEmpty(event.getNumber())){
                    if (!"0".equals(event.getNumber())){
                        titleList.set(1,"动态"+event.getNumber());
                    }else {
                        titleList.set(1,"动态");
                    }
                    if (mCommonAdapter != null) {
                        mCommonAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the video count in title 3 from the event; "0" gives the bare label, and an empty
     * number changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(InfoNumberEvent.VideoNumberEvent event) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        try {
            if (event != null ) {
                if (!StringUtil.isEmpty(event.getNumber())){
                    if (!"0".equals(event.getNumber())){
                        titleList.set(3,"视频"+event.getNumber());
                    }else {
                        titleList.set(3,"视频");
                    }
                    if (mCommonAdapter != null) {
                        mCommonAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * hasReport is set only from the server's answer: false on success, true on failure.
     */
    void revocationReprotUser() {
        new FriendshipService().revocationReprotUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtil.showShortToastCenter("已撤销");
                hasReport = false;
            }

            @Override
            public void onFail(int errno, String errmsg) {
                hasReport = true;
                if (errno == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(errmsg);
                }
            }
        });
    }

    /**
     * On success, DenialEvent(userid, true) tells other screens, and isBlack flips so the menu
     * offers to undo.
     */
    void setBlacklistRequest() {
        friendshipService.denialUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                EventBus.getDefault().post(new DenialEvent(userid, true));
                isBlack = true;
                ToastUtil.showShortToastCenter(MyselfUserInfoforXianqinActivity.this, "拉黑成功");
            }

            @Override
            public void onFail(int errno, String errmsg) {
                if (errno == -1) {
                    ToastUtil.showShortToastCenter(MyselfUserInfoforXianqinActivity.this, "网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(MyselfUserInfoforXianqinActivity.this, errmsg);
                }
            }
        });
    }

    /**
     * Confirming dismisses the dialog before sending the blacklist request; cancelling only
     * dismisses it.
     */
    void setUserBlacklistDialog(String tips) {
        new CustomDialogSytle1(this, R.style.CustomDialog, tips, new CustomDialogSytle1.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    setBlacklistRequest();
                } else {
                    dialog.dismiss();
                }
            }
        }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ff2c55").show();
    }


    /**
     * Pager pages in fixed order 0 to 3, created in initMagicIndicator; the scroll listener,
     * onPageSelected and setData call them directly, so they must exist before any data arrives.
     */
    private BlinddatePersonalTrendsFragment trendsListFragment;
    private BlinddatePersonalPhotoFragment personalPhotoFragment;
    private BlinddatePersonalVideoFragment personalVideoFragment;
    private BlinddatePersonalInfoFragment personalInfoFragment;
    private FragmentPagerAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles at the same indexes as the pages; the navigator adapter reads them, and count
     * events and upload callbacks rewrite them by index.
     */
    private List<String> titleList = new ArrayList<>();
    private List<PhotoModel> photoInfos;


    /**
     * Loads one banner image. On its first bind, page 0 looks up Glide's disk cache for the head
     * URL. With a cached file it shows that file when cover_url is empty, or loads cover_url with
     * the cached drawable as error image; without a file it loads the head URL with mDraw as
     * placeholder. Later binds of page 0 load the head URL with mDraw, and other pages use the
     * sex-based default head.
     */
    void loadHeadImage(Context context, ImageView imageView, int position, UserHeadphoBean headphoBean) {
        if (headphoBean == null)
            return;
        if (StringUtil.isEmpty(headphoBean.getHeadpho()))
            return;
        try {
            if (position == 0) {
                if(!hadLoadCacheHead) {
                    File file = GlideCacheUtils.getInstance().getCacheByUrl(headphoBean.getHeadpho());
                    if (file != null) {
                        mDraw = GlideCacheUtils.getInstance().iconDrawable(file.getPath());
                    }

                    if (mDraw == null) {
                        mDraw = context.getResources().getDrawable(ToolsUtils.defaultHead(headphoBean.getSex()));
                    }

                    if (file != null) {
                        if (StringUtil.isEmpty(cover_url)){//默认头像
                            Glide.with(context).load(file).centerCrop().into(imageView);
                            Log.i(TAG, "000 = " + cover_url);
                        }else{//非默认封面
                            Glide.with(context).load(cover_url).asBitmap().dontAnimate().skipMemoryCache(false).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).error(mDraw).into(imageView);
                            Log.i(TAG, "111 = " + cover_url);
                        }

                    } else {
                        Glide.with(context).load(headphoBean.getHeadpho()).asBitmap().dontAnimate().skipMemoryCache(false).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).placeholder(mDraw).into(imageView);
                        Log.i(TAG, "112 = " + cover_url);
                    }
                }else{
                    Glide.with(context).load(headphoBean.getHeadpho()).asBitmap().dontAnimate().centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).placeholder(mDraw).into(imageView);
                    Log.i(TAG, "222 = " + cover_url);
                }

                hadLoadCacheHead = true;

            } else {
                Glide.with(context).load(headphoBean.getHeadpho()).asBitmap().dontAnimate().centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).placeholder(ToolsUtils.defaultHead(headphoBean.getSex())).into(imageView);
                Log.i(TAG, "333 = " + headphoBean.getHeadpho());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public CustomViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Creates the four pages and their titles, binds the tab strip to the pager and picks the
     * first page. The initial titles stay until setData rewrites them with counts, and this must
     * run after isSelf, userid and mHeight are set.
     */
    private void initMagicIndicator() {
        // 初始化MagicIndicator
        fragments.clear();
        titleList.clear();
        titleList.add("资料");
        titleList.add("动态  ");
        titleList.add("相册  ");
        titleList.add("视频  ");

        //相亲四个页面
        fragments.add(personalInfoFragment = BlinddatePersonalInfoFragment.newInstance(userid, infoReqparam, isSelf));
        fragments.add(trendsListFragment = BlinddatePersonalTrendsFragment.newInstance(userid));
        fragments.add(personalPhotoFragment = BlinddatePersonalPhotoFragment.newInstance(userid,isSelf));
        fragments.add(personalVideoFragment = BlinddatePersonalVideoFragment.newInstance(userid));


        adapter = new FragmentPagerAdapter<>(getSupportFragmentManager(), fragments);
        viewPager.setInfoHeight(mHeight);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each page has its own height, so the pager is resized before the page refreshes;
                // mCurrentSelect then points the bottom button and the load-more check at the new
                // tab.
                viewPager.resetHeight(position);
                if (position == 0) {
                    personalInfoFragment.notifyDataChanged(infoReqparam);
                }else {
                    if (position == 1) {
                        trendsListFragment.notifyDataChanged();
                    } else if (position == 2) {

                        personalPhotoFragment.notifyDataChanged();

                    } else {
                        personalVideoFragment.notifyDataChanged();
                    }
                }
                mCurrentSelect = position;
                if (isSelf){
                    initButtom(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(false);
        // Titles come from titleList at bind time, so notifyDataSetChanged after editing the list
        // redraws the tabs. Tapping a tab selects its page, and no indicator is drawn because
        // getIndicator returns null.
        mCommonAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView2 simplePagerTitleView = new ScaleTransitionPagerTitleView2(context);
                simplePagerTitleView.setMinScale(0.75f);
                MagicIndicatorUtils2.setHorizontalSpace(simplePagerTitleView, titleList, DimenUtil.dp2px(MyselfUserInfoforXianqinActivity.this, 8), 0, DimenUtil.dp2px(MyselfUserInfoforXianqinActivity.this, 8), 0);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        };
        navigator.setAdapter(mCommonAdapter);
        magicIndicator.setNavigator(navigator);

        ViewPagerHelper.bind(magicIndicator, viewPager);

        // Another user's page opens on jump_index, or on page 0 when that does not parse as an
        // int; one's own page starts on page 0 with the edit button.
        if (!isSelf) {
            try{
                viewPager.resetHeight(Integer.parseInt(jump_index));
                viewPager.setCurrentItem(Integer.parseInt(jump_index));
            }catch (Exception e){
                viewPager.resetHeight(0);
                viewPager.setCurrentItem(0);
            }

        }else {

            viewPager.resetHeight(0);
            initButtom(0);
        }
    }
    /**
     * Sets the bottom button on one's own page by tab: 0 edit info, 1 post a trend, 2 upload
     * photos, 3 post a video; the ll_msg handler performs the matching action.
     */
    private void initButtom(int position){
        llMsg.setVisibility(View.VISIBLE);
        iv_left.setImageResource(R.drawable.shanlian_info_left);
        switch (position){
            case 0:
                iv_left.setImageResource(R.drawable.shanlian_info_edit_w);
                llMsg.setVisibility(View.VISIBLE);
                tv_hello.setText("编辑资料");
                break;
            case 1:
                llMsg.setVisibility(View.VISIBLE);
                tv_hello.setText("发布动态");
                break;
            case 2:
                llMsg.setVisibility(View.VISIBLE);
                tv_hello.setText("上传照片");
                break;
            case 3:
                llMsg.setVisibility(View.VISIBLE);
                tv_hello.setText("发布视频");
                break;
        }
    }
    private CommonNavigatorAdapter mCommonAdapter;


    /**
     * Uploads the video and its cover together; both paths must resolve to files, or it toasts and
     * clears isUpLoad. Success posts RefresDatahEvent("shortvideo") and raises the video count in
     * title 3; failure clears isUpLoad and shows a network or server message.
     */
    protected void upLoadShortVideo(final String videoUrl, final String videoimgurl) {
        try {
            File file = null;
            File videoimgfile = null;
            file = FileUtil.getFileByPath(videoUrl);
            videoimgfile = FileUtil.getFileByPath(videoimgurl);
            if (file != null && videoimgfile != null) {
                uploadFile.upload_shortvideo("mine_info", "video", file, videoimgfile, new ReqProgressCallback<UpCoverBean>() {
                    @Override
                    public void onSuccess(UpCoverBean model) {
                        KLog.d(model.toString());
                        isUpLoad = false;
                        ToastUtil.showShortToastCenter("视频上传成功");
                        EventBus.getDefault().post(new RefresDatahEvent("shortvideo"));
                        String videoCountText = titleList.get(3).replace("视频", "");
                        if (!"".equals(videoCountText)&&!StringUtil.isEmpty(videoCountText)){
                            int shortvideocount = Integer.valueOf(videoCountText);
                            shortvideocount += 1;
                            titleList.set(3, "视频" + shortvideocount);
                        }
                        else {
                            titleList.set(3, "视频"+"1");
                        }
                        if (mCommonAdapter != null) {
                            mCommonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(int errno, String errmsg) {
                        KLog.d(errno + errmsg);
                        isUpLoad = false;
                        if (errno == -1) {
                            ToastUtil.showShortToastCenter("视频上传失败，请检查网络后重试");
                        } else {
                            ToastUtil.showShortToastCenter(errmsg);
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, long curr) {
                        isUpLoad = true;
                        KLog.d(progress + total + curr);
                        if (this != null) {
                            try {
                                if (isFinishing()) {
                                    return;
                                }
                                if (isDestroyed()) {
                                    return;
                                }
                            } catch (Exception e) {
                                KLog.e(e.getMessage());
                                return;
                            }
                        }


                    }

                });
            } else {
                isUpLoad = false;
                ToastUtil.showShortToastCenter("视频文件异常");
            }

        } catch (Exception e) {
            isUpLoad = false;
            KLog.d(e.getMessage());
        }
    }


    /*
    摄像头、麦克风权限
     */
    public void onMicPermission() {
        // On API 23 and up, camera and microphone are requested together with code 888 when either
        // is missing; otherwise, and on older systems, the mic request is sent at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 888);
            } else {
                requestOnMic();
            }
        } else {
            requestOnMic();
        }
    }

    /**
     * Checks the real grants again instead of reading grantResults. If a permission is still
     * missing and neither warrants a rationale, which after a denial usually means the system will
     * not ask again, a dialog links to this app's settings page; with a rationale nothing more
     * happens.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 888:
                try {
                    if (ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) && !shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                            //提示去设置中开启麦克、摄像头权限
                            try {
                                final AlertDialog alertDialog = new AlertDialog(this).builder();
                                alertDialog.setTitle("获取权限失败");
                                alertDialog.setMsg("请检查手机设置-应用管理中" + this.getResources().getString(R.string.app_name) + "的摄像头、麦克风权限");

                                alertDialog.setPositiveButton("去设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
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
                    } else {
                        requestOnMic();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortToastCenter("请检查录音和摄像头权限是否开启");
                }
                break;
        }
    }

    /**
     * Sends the mic request for the room chosen in gotoLive, so liveListInfo must be set. errno -3
     * means the guest seat is taken and shows a tips dialog, and answers that arrive while the
     * page is finishing are dropped.
     */
    private void requestOnMic() {
        try {
            BlindDateHttpApi.getInstance().linkApply(liveListInfo.room_id, liveListInfo.anchor, 1, new ReqCallback<ResponseResult>() {
                @Override
                public void onSuccess(ResponseResult result) {
                    if (isFinishing())
                        return;
                    if (result.getErrno() == 0) {
                        ToastUtil.showShortToastCenter("申请成功");
                    } else {
                        ToastUtil.showShortToastCenter(result.getContent());
                    }
                }

                @Override
                public void onFail(int errno, String errmsg) {
                    if (isFinishing())
                        return;
                    if (errno == -3) {
                        LiveUtils.showTipsDialog(getSupportFragmentManager(), "嘉宾席位已有人，嘉宾下麦后，月老/红娘将会联系您上麦相亲", "我知道了", "", null);
                    } else {
                        ToastUtil.showShortToastCenter(errmsg);
                    }
                }
            });
        }catch (Exception e){
            WriteLogFileUtil.writeFileToSD(TAG,"requestOnMic"+e.getMessage());
        }
    }

    /**
     * Offers voice and video calls with their prices. A call goes ahead only when is_locks is "1"
     * and the viewer is logged in; otherwise locks_msg is shown when there is one. With copyBean
     * present, the call first passes btnClickCheck (2 for voice, 1 for video).
     */
    private void call() {

        List<String> items = new ArrayList<>();
        items.add("语音通话(" + infoReqparam.soundprice + infoReqparam.pricedesc + ")");
        items.add("视频通话(" + infoReqparam.videoprice + infoReqparam.pricedesc + ")");
        List<Integer> drawables = new ArrayList<>();
        drawables.add(R.drawable.shanlian_call2);
        drawables.add(R.drawable.shanlian_video);
        ChatManagerDialog customDialog = new ChatManagerDialog(MyselfUserInfoforXianqinActivity.this,
                R.style.CustomNewDialog, items, true, drawables);

        customDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
            @Override
            public void onItem(int id) {
                switch (id) {
                    case R.id.ll_manager_1:
                        //是否开启音视频
                        if (!StringUtil.isEmpty(infoReqparam.is_locks) && infoReqparam.is_locks.equals("1")) {
                            if (AppUtil.checkUserLoginStatus(MyselfUserInfoforXianqinActivity.this, "makeaudio"))
                                return;
                            //冒用聊天接口
                            if (MarriageSquareActivity.copyBean != null && !btnClickCheck(2)) {

                            } else {
                                toCallAudio();
                            }

                        } else if (!TextUtils.isEmpty(infoReqparam.locks_msg)) {
                            ToastUtil.showShortToastCenter(infoReqparam.locks_msg);
                        }
                        break;
                    case R.id.ll_manager_2:
                        if (!StringUtil.isEmpty(infoReqparam.is_locks) && infoReqparam.is_locks.equals("1")) {
                            if (AppUtil.checkUserLoginStatus(MyselfUserInfoforXianqinActivity.this, "makevideo"))
                                return;
                            //冒用聊天接口
                           if (MarriageSquareActivity.copyBean != null && !btnClickCheck(1)) {

                            } else {
                                toCallVideo();
                            }

                        } else if (!TextUtils.isEmpty(infoReqparam.locks_msg)) {
                            ToastUtil.showShortToastCenter(infoReqparam.locks_msg);
                        }
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });

        customDialog.show();
    }

    /**
     * Viewers whose sex is "2" see a notice before a video call unless ladycallhintswitch is
     * already true in the settings preferences, and the dialog is given the same key. Confirming
     * places a 1000 call; cancelling places none.
     */
    private void toCallVideo() {
        if (UserSession.getUserSex().equals("2")) {
            boolean isCheck = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean("ladycallhintswitch", false);
            if (!isCheck) {//没有选择不在询问视频拨打界面
                //该处显示提示文字
                CustomDialog dialog = new CustomDialog(MyselfUserInfoforXianqinActivity.this);
                dialog.setCommitOnclickListener("我知道了", new CustomDialog.onCommitOnclickListener() {
                    @Override
                    public void onCommitClick() {
                        makeCallAudioOrVideo(1000);
                    }
                });
                dialog.setCancleListener("取消", new CustomDialog.onCancleOnclickListener() {
                    @Override
                    public void onCancleClick() {
                    }
                });
                dialog.setHintOnclickListener("下次不在提醒!", new CustomDialog.onHintOnChangeListener() {
                    @Override
                    public void onHintChange(boolean isHint) {
                    }
                });
                dialog.setKEY_SWITCH("ladycallhintswitch");
                dialog.setMessage("主动向男神拨打通话,不会获得元宝收益!");
                dialog.setCancelable(false);
                dialog.show();
            } else {
                makeCallAudioOrVideo(1000);//视频
            }
        } else {
            makeCallAudioOrVideo(1000);//视频
        }
    }

    /**
     * Same flow as toCallVideo, but confirming places a 1001 call.
     */
    private void toCallAudio() {
        if (UserSession.getUserSex().equals("2")) {
            boolean isCheck = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean("ladycallhintswitch", false);
            if (!isCheck) {//没有选择不在询问视频拨打界面
                //该处显示提示文字
                CustomDialog dialog = new CustomDialog(MyselfUserInfoforXianqinActivity.this);
                dialog.setCommitOnclickListener("我知道了", new CustomDialog.onCommitOnclickListener() {
                    @Override
                    public void onCommitClick() {
                        makeCallAudioOrVideo(1001);
                    }
                });
                dialog.setCancleListener("取消", new CustomDialog.onCancleOnclickListener() {
                    @Override
                    public void onCancleClick() {
                    }
                });
                dialog.setHintOnclickListener("下次不在提醒!", new CustomDialog.onHintOnChangeListener() {
                    @Override
                    public void onHintChange(boolean isHint) {
                    }
                });
                dialog.setKEY_SWITCH("ladycallhintswitch");
                dialog.setMessage("主动向男神拨打通话,不会获得元宝收益!");
                dialog.setCancelable(false);
                dialog.show();
            } else {
                makeCallAudioOrVideo(1001);//音频
            }
        } else {
            makeCallAudioOrVideo(1001);//音频
        }
    }

    /**
     * 1001 starts a voice call and 1000 a video call through CallSignal with the source
     * "userinfo"; blindSquare is posted whatever chatType is.
     */
    private void makeCallAudioOrVideo(int chatType) {
        if (chatType == 1001) {
            CallSignal.callAudioOrVideo(MyselfUserInfoforXianqinActivity.this, 1001,
                    infoReqparam.userid, "userinfo", "", infoReqparam.nickname, infoReqparam.headpho);
        } else if (chatType == 1000) {
            CallSignal.callAudioOrVideo(MyselfUserInfoforXianqinActivity.this, 1000,
                    infoReqparam.userid, "userinfo", "", infoReqparam.nickname, infoReqparam.headpho);
        }
        blindSquare();
    }

    /**
     * Seeds the banner with the middle head photo from the intent param so an image shows before
     * data arrives, and keeps its cover_url for setData and loadHeadImage.
     */
    private void initDefaultHeadBanner(){
        if (infoReqparam!=null&&!StringUtil.isEmpty(infoReqparam.midleheadpho)) {
            bannerlist.add(new UserHeadphoBean(false, infoReqparam.midleheadpho, infoReqparam.sex));
            initAdapter(0);//目前默认的只是中等图片未获取到封面
            headbanner.getViewPager().getAdapter().notifyDataSetChanged();
        }
        if (infoReqparam!=null&&!StringUtil.isEmpty(infoReqparam.cover_url)){
            cover_url=infoReqparam.cover_url;
        }

    }

    /**
     * Linear scan of bannerlist by head URL; url must be non-null.
     */
    private boolean containsHeadpho(String url) {
        for (UserHeadphoBean bean : bannerlist) {
            if (url.equals(bean.getHeadpho())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hands bannerlist to the banner only when it has more than item pages: initAdapter(1) with
     * one page does nothing, with two it shows both pages.
     */
    private void initAdapter(int item){
        if (bannerlist.size() > item) {//大于对应的
            headbanner.setPages(bannerlist, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new ViewPagerHolder();
                }
            });
            headbanner.setVisibility(View.VISIBLE);
            iv_empty.setVisibility(View.GONE);
        }
    }

    private void HeaderTranslate(float y) {
    }

    /**
     * 自定义ViewHolder,实现MZViewHolder接口
     */
    public final class ViewPagerHolder implements MZViewHolder<UserHeadphoBean> {
        /**
         * Views of one banner page, looked up once in createView and reused by onBind.
         */
        private ImageView mImageView;
        private ImageView startpreview;
        private ImageView headcover;


        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            mImageView = (ImageView) view.findViewById(R.id.normal_banner_image);
            startpreview = (ImageView) view.findViewById(R.id.record_preview);
            headcover = (ImageView) view.findViewById(R.id.cover);
            return view;
        }

        /**
         * Each bind shows the cover through loadHeadImage. Video pages show the play button, which
         * opens the player; photo pages hide it and open a preview of all banner URLs at this
         * position.
         */
        @Override
        public void onBind(Context context, final int position, final UserHeadphoBean headphoBean) {
            mImageView.setVisibility(View.GONE);
            startpreview.setVisibility(View.VISIBLE);
            headcover.setVisibility(View.VISIBLE);
            loadHeadImage(context, headcover, position, headphoBean);
            if (headphoBean.isIsvideo()) {//视频
                startpreview.setVisibility(View.VISIBLE);
                startpreview.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View view) {
                               UserIntentManager.navToVideoPlayerActivity(MyselfUserInfoforXianqinActivity.this, headphoBean.getVideourl(), headphoBean.getHeadpho());
                           }
                       }
                );

            } else {
                startpreview.setVisibility(View.GONE);
                headcover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<String> imgs = new ArrayList<>();
                            for (UserHeadphoBean bean : bannerlist) {
                                imgs.add(bean.getHeadpho());
                            }
                            UserIntentManager.navToHeadphoPreviewActivity(MyselfUserInfoforXianqinActivity.this, imgs, position);
                        }
                });
            }
        }
    }

    //是否可发起聊天 where 0 发信息 1 视频 2 语音 3关注
    private boolean btnClickCheck( int where) {
        // Returns true when the caller may act now and false when it must not. A viewer who is not
        // logged in gets false. With no messages left it shows a VIP dialog, or starts a paid
        // blindChat(1, where) that performs the action itself on success, and returns false.
        // Otherwise it spends one message with blindChat(0, where) and returns true; an exception
        // also ends in true.
        try {
            //未登录时不继续
            if (AppUtil.checkUserLoginStatus(MyselfUserInfoforXianqinActivity.this, "private_marriage")){
                return false;
            }
            if (MarriageSquareActivity.copyBean.getMsg_num() <= 0) {
                if(MarriageSquareActivity.copyBean.getVip_info()!=null){
                    LiveUtils.showVioletDialog(MarriageSquareActivity.copyBean.getVip_info());
                }else {
                    //是否开通快速发信息
                    if (UserSession.isQuickPrivateMsg()) {
                       blindChat( 1,where);
                    } else {
                        LiveUtils.showNoMsgPrivateDialog(getSupportFragmentManager(), MarriageSquareActivity.copyBean.getMsg_desc(), new OnMicTimeOutDialog.OnClickListener() {
                            @Override
                            public void onSure() {
                                //开通快速发信息
                                blindChat(1,where);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                }
                return false;
            }else {
                blindChat( 0,where);
            }

        } catch (Exception e) {

        }
        return true;
    }

    //相亲广场接口调用
    private void blindChat(final int type, final int where) {
        // type 0 only lowers the local msg_num by one after the server accepts; any other type
        // performs the action for where once the server answers. Failures are ignored, and no
        // request is sent while userid is empty.
        if (TextUtils.isEmpty(userid)) return;

        BlindDateHttpApi.getInstance().blindChat(userid,type,new ReqCallback<BlindChatCheckBean>() {
            @Override
            public void onSuccess(BlindChatCheckBean blindChatBean) {
                try {
                    if (type != 0) {
                        if (where == 0) {
                            GetUnReadListTopUtils.getInstance().getUnReadTop(infoReqparam.userid, null);
                            ChatIntentManager.navToMiChatActivity(MyselfUserInfoforXianqinActivity.this, infoReqparam, AppConstants.CHAT_USERINFO);
                            UmengUtils.getInstance().umeng_other_person_info("chat");
                            blindSquare();
                        } else if (where == 1) {
                            toCallVideo();
                        } else if (where == 2) {
                            toCallAudio();
                        }else if (where == 3) {
                            toFollowUser();
                        }

                    } else {
                        if (MarriageSquareActivity.copyBean != null) {
                            int num=MarriageSquareActivity.copyBean.getMsg_num();
                            MarriageSquareActivity.copyBean.setMsg_num(num-1);
                        }
                    }
                }catch (Exception e){

                }

            }

            @Override
            public void onFail(int errno, String errmsg) {

            }
        });

    }

    /**
     * Posts the blind_square_to_like event after a chat, follow or call has started from this
     * page.
     */
    private void blindSquare(){
        BlindDateSomeEven someEven=new BlindDateSomeEven("blind_square_to_like");
        EventBus.getDefault().post(someEven);
    }
}

/*
 * Shows another user's profile page and lets the viewer act on it. The user id, scene and an
 * optional profile parcel come from the intent. initData shows a cached copy from OtherUserInfoDB
 * first, then, unless the scene is "search", fetches a fresh profile through UserService. Both
 * results go through setData, which fills the head banner, the horizontal photo, trends,
 * short-video, gift and honour lists, the labels, the friendship panels and the sex-specific
 * fields, and sets the isLady, isFollower, isBlack, hasReport and isFriendHide flags that
 * onViewClicked and the service callbacks read and update. Scrolling moves the header with the
 * content, a voice memo can be played, and EventBus events update the nickname and relation texts
 * while the activity is registered, from onCreate to onDestroy.
 */
package com.mm.michat.home.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.util.Util;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.ChatIntentManager;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ClickCallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.dialog.CustomDialog;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.utils.MediaPlayerUtile;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.entity.OtherUserEvalInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoShortVideo;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.entity.UserHeadphoBean;
import com.mm.michat.home.event.RefreshNicknameEvent;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.GuardDialog2;
import com.mm.michat.home.ui.fragment.SetMemoNameDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.liveroom.dialog.CustomDialogSytle1;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.AddPhotoCallbackBean;
import com.mm.michat.personal.event.DenialEvent;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.trtc.utils.CallSignal;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileDownloader;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.GetUnReadListTopUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.glide.GlideCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherUserInfoActivity extends MichatBaseActivity implements ObservableScrollView.ScrollViewListener {
    /**
     * Taken from the runtime class, so a subclass would log under its own simple name.
     */
    String TAG = getClass().getSimpleName();
    /**
     * Both are pixel values set in initView: title_height is 49dp and head_height is the screen
     * width. onScroll uses their difference as the distance over which the header follows the
     * content.
     */
    float title_height, head_height;
    /**
     * Pixel width of the screen; it sizes the square header area, the banner and the half-width
     * detail cells in both initView and setData.
     */
    int screenWidth;
    /**
     * Stays 0 until beforeCreate reads the platform dimension; initView then replaces 0 with a
     * 20dp fallback, so it is positive by the time the toolbar is sized.
     */
    int statusBar_Height = 0;
    @BindView(R.id.lv_bottom)
    LinearLayout lvBottom;
    @BindView(R.id.dcb_kicking)
    DrawableCenterButton dcbKicking;
    @BindView(R.id.dcb_relieveRelation)
    DrawableCenterButton dcbRelieveRelation;
    @BindView(R.id.osv_content)
    ObservableScrollView osvContent;
    @BindView(R.id.rl_memosound)
    RelativeLayout rlMemosound;
    @BindView(R.id.btv_phone)
    BottomTabView btvPhone;
    @BindView(R.id.btv_video)
    BottomTabView btvVideo;
    @BindView(R.id.btv_chat)
    BottomTabView btvChat;
    @BindView(R.id.btv_sayhellow)
    BottomTabView btvSayhellow;
    @BindView(R.id.ll_header)
    RelativeLayout llHeader;
    @BindView(R.id.headbanner)
    MZBannerView headbanner;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.tv_ladyresponseRate)
    TextView tvLadyresponseRate;
    @BindView(R.id.tv_ladyassess)
    TextView tvLadyassess;
    @BindView(R.id.rl_ladyresponseRate)
    RelativeLayout rlLadyresponseRate;
    @BindView(R.id.rl_ladyassess)
    RelativeLayout rlLadyassess;
    @BindView(R.id.tv_ladycharm)
    TextView tvLadycharm;
    @BindView(R.id.rl_ladycharm)
    RelativeLayout rlLadycharm;
    @BindView(R.id.ll_lady_params)
    LinearLayout llLadyParams;
    @BindView(R.id.layout_photo)
    LinearLayout layoutPhoto;
    @BindView(R.id.layout_labelinfo)
    LinearLayout layoutLabelinfo;
    @BindView(R.id.layout_evaluateinfo)
    LinearLayout layoutEvaluateinfo;
    @BindView(R.id.easyrectclerview_photo)
    EasyRecyclerView easyrectclerviewPhoto;
    @BindView(R.id.stv_morepho)
    SuperTextView stvMorepho;
    @BindView(R.id.layout_trends)
    LinearLayout layoutTrends;
    @BindView(R.id.easyrectclerview_trends)
    EasyRecyclerView easyrectclerviewTrends;
    @BindView(R.id.stv_morethends)
    SuperTextView stvMorethends;
    @BindView(R.id.layout_shortvideo)
    LinearLayout layout_shortvideo;
    @BindView(R.id.easyrectclerview_shortvideo)
    EasyRecyclerView easyrectclerview_shortvideo;
    @BindView(R.id.stv_shortvideo)
    SuperTextView stv_shortvideo;
    @BindView(R.id.layout_gifts)
    LinearLayout layoutGifts;
    @BindView(R.id.stv_moregifts)
    SuperTextView stvMoregifts;
    @BindView(R.id.layout_honors)
    LinearLayout layoutHonors;
    @BindView(R.id.stv_morehonors)
    SuperTextView stvMorehonors;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.easyrectclerview_gift)
    EasyRecyclerView easyrectclerviewGift;
    @BindView(R.id.easyrectclerview_honors)
    EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.iv_bluecarmen)
    ImageView ivBluecarmen;
    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;
    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;
    @BindView(R.id.otherlabelinfo)
    FlowLayout otherLabelinfo;
    @BindView(R.id.otherevaluateinfo)
    FlowLayout otherEvaluateinfo;
    @BindView(R.id.dcb_lady_followuser)
    DrawableCenterButton dcbLadyFollowuser;
    @BindView(R.id.riv_myselfheadpho)
    CircleImageView rivMyselfheadpho;
    @BindView(R.id.riv_friendhead)
    CircleImageView rivFriendhead;
    @BindView(R.id.rl_myself)
    RelativeLayout rlMyself;
    @BindView(R.id.rl_myselftitle)
    RelativeLayout rlMyselftitle;
    /**
     * Set only by onUserinfoPlayerListener when playback starts or stops; playMemosound, the back
     * button and onStop read it to decide whether to stop the player.
     */
    boolean isPlaying = false;

    /**
     * Becomes true after one failed memo download. From then on playMemosound only shows a failure
     * toast instead of downloading again, for as long as this activity lives.
     */
    private boolean tryDownloadedVoiceFail = false;
    @BindView(R.id.tvnickname)
    TextView tvNickname;
    @BindView(R.id.tvfriend)
    TextView tvFriend;
    @BindView(R.id.rb_ladyage)
    RoundButton rbLadyAge;
    @BindView(R.id.rb_manage)
    RoundButton rbManAge;
    @BindView(R.id.rb_ladyverify)
    TextView rbLadyverify;
    @BindView(R.id.dcb_myselfstate)
    DrawableCenterButton dcbMyselfstate;
    @BindView(R.id.rb_Wc)
    RoundButton rbWc;
    @BindView(R.id.rb_heigh)
    RoundButton rbHeigh;
    @BindView(R.id.rb_ID)
    RoundButton rbID;
    @BindView(R.id.rl_otherfriend)
    RelativeLayout rlOtherfriend;
    @BindView(R.id.rl_otherfriendtitle)
    RelativeLayout rlOtherfriendtitle;
    @BindView(R.id.riv_otherfriendhead)
    CircleImageView rivOtherfriendhead;
    @BindView(R.id.tv_otherfriendtitle)
    TextView tvOtherfriendtitle;
    @BindView(R.id.tv_otherfriendtitlenext)
    TextView tvOtherfriendtitlenext;
    @BindView(R.id.tvfriendtitle)
    TextView tvFriendtitle;
    @BindView(R.id.tv_selftitle)
    TextView tvSelftitle;
    @BindView(R.id.tv_friendtitlenext)
    TextView tvFriendtitlenext;

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_friend)
    RelativeLayout rlFriend;
    @BindView(R.id.ll_married)
    LinearLayout llMarried;
    @BindView(R.id.ll_interest)
    LinearLayout llInterest;
    @BindView(R.id.ll_canxxoo)
    LinearLayout llCanxxoo;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;

    @BindView(R.id.tv_married)
    TextView tvMarried;
    @BindView(R.id.tv_interest)
    TextView tvInterest;
    @BindView(R.id.tv_canxxoo)
    TextView tvCanxxoo;

    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_man_params)
    LinearLayout llManParams;
    @BindView(R.id.ll_userparams)
    LinearLayout llUserparams;

    @BindView(R.id.rl_checkbottom)
    RelativeLayout rlCheckbottom;
    @BindView(R.id.ll_work)
    LinearLayout llWork;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.rl_allbottom)
    RelativeLayout rlAllbottom;

    @BindView(R.id.tv_mancharm)
    TextView tvMancharm;
    @BindView(R.id.rl_mancharm)
    RelativeLayout rlMancharm;
    @BindView(R.id.tv_manplute)
    TextView tvManplute;
    @BindView(R.id.rl_manplute)
    RelativeLayout rlManplute;

    @BindView(R.id.tv_videoprice)
    TextView tvVideoprice;
    @BindView(R.id.tv_soundprice)
    TextView tvSoundprice;
    @BindView(R.id.ll_lady_price)
    LinearLayout llLadyPrice;
    @BindView(R.id.tv_memotext)
    TextView tvMemotext;

    @BindView(R.id.rl_lady_friendly)
    RelativeLayout rlLadyFriendly;
    @BindView(R.id.spite_line)
    View spiteLine;

    /**
     * Local cache file for the memo sound, derived in playMemosound from the last path segment of
     * the memo URL. It stays null if no memo URL was ever present, and playMemosound then does
     * nothing.
     */
    private File VoiceLocalFile;
    MediaPlayerUtile mediaPlayerUtile = new MediaPlayerUtile();
    @BindView(R.id.iv_redcarmen)
    ImageView ivRedCarmen;
    @BindView(R.id.iv_memosound)
    ImageView ivMemosound;


    /**
     * The path string of VoiceLocalFile; it is handed both to the player and to the downloader as
     * the save path, so a finished download is found on the next tap.
     */
    private String voiceLocalUrl;
    /**
     * Starts empty, is overwritten by the intent extra (which may be absent and so null) and, when
     * a profile parcel was passed, by that parcel's userid in initView.
     */
    private String userid = "";
    private String useScene = "";
    UserService userService = new UserService();
    /**
     * Prefix for gift badge images, re-read from the system settings on every setData.
     * GiftsViewHolder builds badge URLs as baseurl + mark + ".png", so mark "3" gives baseurl
     * followed by "3.png".
     */
    String baseurl = "";
    RecyclerArrayAdapter<OtherUserInfoTrends> thendsArrayAdapter;
    RecyclerArrayAdapter<PhotoModel> photoArrayAdapter;
    RecyclerArrayAdapter<OtherUserInfoGifts> giftsArrayAdapter;
    RecyclerArrayAdapter<OtherUserInfoHonors> honorsArrayAdapter;
    FriendshipService friendshipService = new FriendshipService();

    /**
     * These flags mirror the last rendered profile and are changed again by successful service
     * callbacks, so the menu labels and the follow, blacklist, report and hide toggles read them
     * instead of asking the server.
     */
    private boolean isLady = false;
    private boolean isFollower = false;
    private boolean isBlack = false;
    private boolean hasReport = false;
    private boolean isSelf = false;
    private boolean isFriendHide = false;
    /**
     * The profile currently shown. Cache and network results replace the whole object, and click
     * handlers, dialogs, calls and the photo holders all read whatever object it holds at that
     * moment.
     */
    OtherUserInfoReqParam infoReqparam;
    /**
     * The photo list last passed to setData; isNeedUpdatePhoto compares it with the adapter
     * contents, and clickCallback searches it to find the tapped photo's index.
     */
    private List<PhotoModel> photoInfos;
    /**
     * The trends list last passed to setData; isNeedUpdateTrends compares it with the adapter,
     * item by item on url.
     */
    private List<OtherUserInfoTrends> trendsList;
    RecyclerArrayAdapter<OtherUserInfoShortVideo> shortVideoArrayAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserinfo4;
    }

    /**
     * Returns false; the page draws its own toolbar, bound from the layout, over the header.
     */
    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra("userid");
        useScene = getIntent().getStringExtra("useScene");
        infoReqparam = getIntent().getParcelableExtra("otheruserinfo");
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // The translucent status bar lets the layout draw under it, which is why initView gives
        // the toolbar an extra top padding equal to the status bar height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Looks the platform dimension up by name; a result of 0 means it was not found, and
            // statusBar_Height then keeps 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            // The failure is only logged; the height stays 0 and the 20dp fallback in initView
            // applies.
            KLog.e(e.getMessage());
        }
    }

    @SuppressLint("ResourceType")
    @Override
    protected void initView() {
        super.initView();

        // With no parcel an empty param is created, so later reads of its fields do not hit null.
        // With a parcel, its userid overrides the intent extra and its middle head photo seeds the
        // banner before any data loads.
        if (infoReqparam == null) {
            infoReqparam = new OtherUserInfoReqParam();
        } else {
            userid = infoReqparam.userid;
            initDefaultHeadBanner();
        }
        setImmersive(getResources().getColor(R.color.transparent30), false);
        // The toolbar is 49dp plus the status bar, with the status bar height as top padding so
        // its icons sit below it. For example, at density 3 with a 72px status bar: 147 + 72 =
        // 219px tall.
        title_height = DimenUtil.dp2px(this, 49);
        head_height = DimenUtil.getScreenWidth(this);

        screenWidth = DimenUtil.getScreenWidth(this);
        if (statusBar_Height > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) title_height + statusBar_Height);
            toolbar.setLayoutParams(layoutParams);
            toolbar.setPadding(0, statusBar_Height, 0, 0);

        } else {
            // Fallback when no status bar height was found; the toolbar sizing that follows is the
            // same as in the branch above.
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) title_height + statusBar_Height);
            toolbar.setLayoutParams(layoutParams);
            toolbar.setPadding(0, statusBar_Height, 0, 0);
        }



        // The content begins below the header. Top padding and header height are both screenWidth
        // minus 16dp, for example 1080 - 48 = 1032px at density 3. The banner and the single
        // header image are 3/4 of the width: 1080 / 4 * 3 = 810px, with the integer division done
        // first.
        llContent.setPadding(0, screenWidth - DimenUtil.dp2px(this, 16), 0, DimenUtil.dp2px(this, 20));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth - DimenUtil.dp2px(this, 16));
        llHeader.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams headbannerParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 4 * 3);
        headbanner.setLayoutParams(headbannerParams);
        RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 4 * 3);
        ivHeader.setLayoutParams(headParams);

        RelativeLayout.LayoutParams lady_friendlyParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth - DimenUtil.dp2px(this, 16));
        rlLadyFriendly.setLayoutParams(lady_friendlyParams);

        // Two-column grid for the detail cells: each is half of the width minus 24dp. For 1080px
        // at density 3 that is (1080 - 72) / 2 = 504px.
        int mhas_margin = screenWidth - DimenUtil.dp2px(MiChatApplication.getContext(), 24);
        int mhas_width = mhas_margin / 2;
        ViewGroup.LayoutParams has_layoutParams = new ViewGroup.LayoutParams(mhas_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        llBirthday.setLayoutParams(has_layoutParams);
        ViewGroup.LayoutParams interest_layoutParams = new ViewGroup.LayoutParams(mhas_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        llInterest.setLayoutParams(interest_layoutParams);
        ViewGroup.LayoutParams city_layoutParams = new ViewGroup.LayoutParams(mhas_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        llCity.setLayoutParams(city_layoutParams);
        ViewGroup.LayoutParams work_layoutParams = new ViewGroup.LayoutParams(mhas_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        llWork.setLayoutParams(work_layoutParams);
        ViewGroup.LayoutParams married_layoutParams = new ViewGroup.LayoutParams(mhas_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        llMarried.setLayoutParams(married_layoutParams);
        ViewGroup.LayoutParams canxxoo_layoutParams = new ViewGroup.LayoutParams(mhas_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        llCanxxoo.setLayoutParams(canxxoo_layoutParams);

        // This activity receives scroll callbacks from osvContent through onScroll.
        osvContent.setOnScrollListener(this);
        // Each list below uses a horizontal layout manager with 8dp spacing between items; only
        // the holder type and the click action differ.
        easyrectclerviewPhoto.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewPhoto.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(this, 8)));
        // Every photo holder gets the shared clickCallback, which opens the photo preview at the
        // tapped photo's index.
        photoArrayAdapter = new RecyclerArrayAdapter<PhotoModel>(this) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                PhotoViewHolder photoViewHolder = new PhotoViewHolder(parent);
                photoViewHolder.setClickCallback(clickCallback);
                return photoViewHolder;
            }

        };
        easyrectclerviewPhoto.setAdapter(photoArrayAdapter);

        easyrectclerviewTrends.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewTrends.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(this, 8)));
        thendsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoTrends>(this) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new TrendsViewHolder(parent);
            }
        };
        // A tap on any trend opens the user's full trends screen; the position is not used.
        thendsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UserIntentManager.navToTrendsActivity(userid, OtherUserInfoActivity.this);
            }
        });
        easyrectclerviewTrends.setAdapter(thendsArrayAdapter);

        easyrectclerview_shortvideo.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerview_shortvideo.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(this, 8)));
        shortVideoArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoShortVideo>(this) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ShortVideoViewHolder(parent);
            }
        };
        shortVideoArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        easyrectclerview_shortvideo.setAdapter(shortVideoArrayAdapter);

        easyrectclerviewGift.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewGift.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(this, 8)));
        giftsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoGifts>(this) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GiftsViewHolder(parent);
            }
        };
        // Passes isexclusivegift as it stands at tap time: "0" until a network result has set it.
        giftsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeIntentManager.navToOtherUserInfoGifts(OtherUserInfoActivity.this, userid, infoReqparam.nickname, isexclusivegift);
            }
        });
        easyrectclerviewGift.setAdapter(giftsArrayAdapter);

        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewHonors.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(this, 8)));
        honorsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoHonors>(this) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new HonorsViewHolder(parent);
            }
        };
        // Passes medalsList from whichever profile object infoReqparam holds when the tap happens.
        honorsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeIntentManager.navToOtherUserInfoHonors(OtherUserInfoActivity.this, userid, infoReqparam.medalsList);
            }
        });
        easyrectclerviewHonors.setAdapter(honorsArrayAdapter);

    }

    /**
     * isSelf compares against the session user. The cached DB copy is shown first and replaces
     * whatever came with the intent; on a cache miss the intent's copy, or else an empty param, is
     * used. With useScene
     * "search" no network request is made, so only the cached copy is shown.
     */
    @Override
    protected void initData() {
        // An empty or null userid skips both the cache and the network and falls through to
        // rendering the intent copy.
        if (!StringUtil.isEmpty(userid)) {

            isSelf = UserSession.getUserid().equals(userid);
            OtherUserInfoReqParam cachedInfo = OtherUserInfoDB.getOtherUserInfo(userid);      //缓存菜单第一数据
            if (cachedInfo != null) {
                infoReqparam = cachedInfo;
                setData(infoReqparam);
            } else if (infoReqparam == null) {
                infoReqparam = new OtherUserInfoReqParam();
            }
            // The request is sent unless useScene is exactly "search". Before it is sent, the
            // userid and each header flag are written into the same object that was just rendered.
            if (StringUtil.isEmpty(useScene) || !useScene.equals("search")) {
                infoReqparam.userid = userid;
                infoReqparam.getphotoheader = "Y";
                infoReqparam.getphotoheader = "Y";
                infoReqparam.gettrendheader = "Y";
                infoReqparam.gethonorheader = "Y";
                infoReqparam.getgiftheader = "Y";
                infoReqparam.getevalheader = "Y";

                userService.getUserinfo(infoReqparam, new ReqCallback<OtherUserInfoReqParam>() {
                    @Override
                    public void onSuccess(OtherUserInfoReqParam userinfoReqparam) {
                        // The server object replaces the current one. It is rendered with
                        // needUpdate true, so the photo list is always rebuilt from it.
                        infoReqparam = userinfoReqparam;
                        setData(infoReqparam, true);
                        // Only a non-null value replaces isexclusivegift; otherwise the earlier
                        // value, "0" at first, is kept.
                        if (userinfoReqparam.isexclusivegift != null) {
                            isexclusivegift = userinfoReqparam.isexclusivegift;
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errInfo) {

                        // errCode -1 is treated as a connection failure and gets a fixed toast;
                        // any other code shows the server's message.
                        if (errCode == -1) {
                            ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, "网络连接失败，请检查你的网络~");
                        } else {
                            ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, errInfo);
                        }
                        KLog.d(errInfo);
                    }
                });
            }

        } else {
            // Without a userid only the parcel copy, if there is one, is shown, and no request is
            // made.
            if (infoReqparam != null) {
                setData(infoReqparam);
            }
        }
    }

    /**
     * Collects, in list order, the url of each photo whose iscover is "1". For photos marked [1,
     * 0, 1] it returns the first and third url; null or empty input gives an empty list.
     */
    private List<String> mockData2(List<PhotoModel> photoInfos) {
        List<String> data = new ArrayList<>();
        if (photoInfos == null || photoInfos.size() == 0) {
            return data;
        }
        for (PhotoModel photoModel : photoInfos) {
            if ("1".equals(photoModel.iscover)) {
                data.add(photoModel.url);
            }
        }
        return data;
    }


    /**
     * Playback end stops the player, which in turn calls onUserinfoPlayerListener.stopPlayer and
     * resets the animation and isPlaying.
     */
    MediaPlayer.OnCompletionListener OnUserinfoCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mediaPlayerUtile.stopPlayer();
        }
    };
    /**
     * Drives the speaker animation on ivMemosound. Its background must be an AnimationDrawable, or
     * the casts in both callbacks throw.
     */
    MediaPlayerUtile.OnPlayerListener onUserinfoPlayerListener = new MediaPlayerUtile.OnPlayerListener() {
        @Override
        public void startPlayer() {
            AnimationDrawable animationDrawable = (AnimationDrawable) ivMemosound.getBackground();
            animationDrawable.start();
            isPlaying = true;
        }

        @Override
        public void stopPlayer() {
            AnimationDrawable animationDrawable = (AnimationDrawable) ivMemosound.getBackground();
            animationDrawable.stop();
            isPlaying = false;
        }

        @Override
        public void onException() {
        }
    };

    /**
     * Returning false tells MediaPlayer the error was not handled, so it goes on to call the
     * completion listener, which stops the player.
     */
    final MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };

    /**
     * Returns true before the first setData, when either list is missing, when the sizes differ,
     * or when any position holds a different url; otherwise false. photoInfos is assigned before
     * this is called, so it compares the new list with what the adapter shows. Example: adapter
     * [a, b] and new [a, c] differ at index 1, so it returns true. Any exception, such as a null
     * url, is caught and the result is false.
     */
    boolean isNeedUpdatePhoto() {
        try {
            if (hadSetData == false) {
                return true;
            }
            if (photoInfos == null || photoArrayAdapter == null) {
                return true;
            }
            int size = photoInfos.size();
            if (size != photoArrayAdapter.getAllData().size()) {
                return true;
            }

            for (int i = 0; i < size; ++i) {
                if (!photoInfos.get(i).url.equals(photoArrayAdapter.getItem(i).url)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same comparison as isNeedUpdatePhoto, but for trends. setData has no needUpdate override for
     * trends, so this alone decides whether the trend list is rebuilt.
     */
    boolean isNeedUpdateTrends() {
        try {
            if (hadSetData == false) {
                return true;
            }
            if (trendsList == null || thendsArrayAdapter == null) {
                return true;
            }
            int size = trendsList.size();
            if (size != thendsArrayAdapter.getAllData().size()) {
                return true;
            }

            for (int i = 0; i < size; ++i) {
                if (!trendsList.get(i).url.equals(thendsArrayAdapter.getItem(i).url)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Pages shown in the head banner. defaultBannerCount is how many entries initDefaultHeadBanner
     * seeded from the intent, 0 or 1; setData keeps those entries when it trims old covers.
     */
    private List<UserHeadphoBean> bannerlist = new ArrayList<>();
    private int defaultBannerCount = 0;

    /**
     * Linear scan comparing each entry's head photo URL; url must be non-null, since equals is
     * called on it.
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
     * Runs only when a parcel came with the intent. Its middle head photo becomes banner page 0
     * straight away. cover_url is set only here, so the cover handling in setData and
     * loadHeadImage depends on the parcel having had a cover_url.
     */
    private void initDefaultHeadBanner() {
        if (infoReqparam != null && !StringUtil.isEmpty(infoReqparam.midleheadpho)) {
            bannerlist.add(new UserHeadphoBean(false, infoReqparam.midleheadpho));
            defaultBannerCount = bannerlist.size();
            initAdapter(0);
            // Refreshes the pager adapter that setPages has just installed, so the seeded page is
            // drawn.
            headbanner.getViewPager().getAdapter().notifyDataSetChanged();
        }
        if (infoReqparam != null && !StringUtil.isEmpty(infoReqparam.cover_url)) {
            cover_url=infoReqparam.cover_url;
        }
    }


    /**
     * type is a minimum count: the banner is reset and shown only if bannerlist holds more than
     * type entries. setData passes 1 when cover_url is set, so a list holding only the seeded head
     * photo (size 1) leaves the banner unchanged, while [head, cover] (size 2) resets it.
     */
    private void initAdapter(int type) {
        if (bannerlist.size()>type) {
            headbanner.setPages(bannerlist, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new ViewPagerHolder();
                }
            });
            // When the banner has pages it replaces the single header image.
            headbanner.setVisibility(View.VISIBLE);
            ivHeader.setVisibility(View.GONE);
        }
    }



   /**
    * Flag forwarded to the gift screen; it starts at "0" and only a non-null network value
    * replaces it.
    */
   String isexclusivegift="0";
    /**
     * Used for the cache and parcel copies: needUpdate is false, so the photo list is rebuilt only
     * when isNeedUpdatePhoto reports a change.
     */
    public void setData(OtherUserInfoReqParam userinfoReqparam) {
        setData(userinfoReqparam, false);
    }

    /**
     * False until the first setData has filled the list sections, which makes the isNeedUpdate
     * checks return true for the first render.
     */
    private boolean hadSetData = false;
    /**
     * The first bind of banner page 0 uses the disk-cache lookup in loadHeadImage; later binds of
     * page 0 (for example after returning to the page) load the URL directly.
     */
    private boolean hadLoadCacheHead = false;
    /**
     * Cover image URL taken from the intent parcel; when non-empty it changes both how setData
     * builds bannerlist and what loadHeadImage draws on page 0.
     */
    private String cover_url="";
    public void setData(OtherUserInfoReqParam userinfoReqparam, boolean needUpdate) {
        // Re-read on each render, so a changed setting reaches gift badges bound after this call.
        baseurl = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("gifttag_url");

        // Sex "2" renders the lady layout; any other value, including null, clears isLady,
        // although a null sex skips the whole sex-specific block further down.
        if ("2".equals(userinfoReqparam.sex)) {
            isLady = true;
        } else {
            isLady = false;
        }

        // Banner rule: if cover_url is set, bannerlist already starts with the middle head photo
        // from the intent, and only covers that differ from cover_url and are not in the banner
        // yet are appended after it. If
        // cover_url is empty, each non-empty cover clears the list before it is added, so only the
        // last one stays. For example, covers [a, b, c] with an empty cover_url leave bannerlist
        // as [c].
        if (userinfoReqparam.coverList != null && userinfoReqparam.coverList.size() != 0) {
            // With a cover_url, covers appended by an earlier setData are removed first, so the
            // cache render followed by the network render does not pile up duplicate pages; the
            // seeded entries before defaultBannerCount stay.
            if (!StringUtil.isEmpty(cover_url) && bannerlist.size() > defaultBannerCount) {
                bannerlist.subList(defaultBannerCount, bannerlist.size()).clear();
            }
            for (SelfCoverlInfo.CoverPho coverPho : userinfoReqparam.coverList) {
                if (!StringUtil.isEmpty(coverPho.coverpho)) {
                    if(!StringUtil.isEmpty(cover_url)){
                        if(!coverPho.coverpho.equals(cover_url) && !containsHeadpho(coverPho.coverpho)){
                            bannerlist.add(new UserHeadphoBean(false,coverPho.coverpho));
                        }
                    }else {
                        bannerlist.clear();
                        bannerlist.add(new UserHeadphoBean(false,coverPho.coverpho));
                    }
                }
            }
        }
        // The threshold follows the banner rule above: with a cover_url the seeded head photo
        // alone does not count as content.
        if(!StringUtil.isEmpty(cover_url)){
            initAdapter(1);
        }else {
            initAdapter(0);
        }



        // The section heading shows the server's photoscount, not the list length, so 12 photos
        // with 6 in the list read "(12)". A null list or a count of "0" hides the whole section.
        photoInfos = userinfoReqparam.photosList;
        if (photoInfos == null || userinfoReqparam.photoscount.equals("0")) {
            layoutPhoto.setVisibility(View.GONE);
        } else {
            layoutPhoto.setVisibility(View.VISIBLE);
            stvMorepho.setLeftString("相册 (" + userinfoReqparam.photoscount + ")");
            // Rebuilt when the caller forces it (network result) or the list differs from what the
            // adapter shows; an unchanged cached list leaves the adapter alone.
            if (photoArrayAdapter != null && (needUpdate || isNeedUpdatePhoto())) {
                Log.i(TAG, "isNeedUpdatePhoto");
                photoArrayAdapter.clear();
                photoArrayAdapter.addAll(photoInfos);
                photoArrayAdapter.notifyDataSetChanged();
            }
        }
        // Stored before the check below so isNeedUpdateTrends compares the new list with the
        // adapter contents.
        trendsList = userinfoReqparam.trendsList;
        if (userinfoReqparam.trendsList == null || userinfoReqparam.trendscount.equals("0")) {
            layoutTrends.setVisibility(View.GONE);
        } else {
            layoutTrends.setVisibility(View.VISIBLE);
            stvMorethends.setLeftString("动态 (" + userinfoReqparam.trendscount + ")");
            if (thendsArrayAdapter != null && isNeedUpdateTrends()) {
                Log.i(TAG, "isNeedUpdateTrends");
                thendsArrayAdapter.clear();
                if (userinfoReqparam.trendsList != null) {
                    thendsArrayAdapter.addAll(userinfoReqparam.trendsList);
                }
            }
        }

        // Short videos are shown whenever the list is non-empty and are rebuilt on every call; the
        // heading uses shortvideocount from the server.
        if (userinfoReqparam.shortVideoList == null || userinfoReqparam.shortVideoList.size() <= 0) {
            layout_shortvideo.setVisibility(View.GONE);
        } else {
            layout_shortvideo.setVisibility(View.VISIBLE);
            stv_shortvideo.setLeftString("短视频 (" + userinfoReqparam.shortvideocount + ")");
            if (shortVideoArrayAdapter != null) {
                shortVideoArrayAdapter.clear();
                shortVideoArrayAdapter.addAll(userinfoReqparam.shortVideoList);
            }
        }

        // gifthide "1" hides the whole gift section. Otherwise the section stays visible and only
        // the list itself is hidden when there are no gifts. The heading prefers the server's
        // gift_title, so gift_title "X" with giftscount 5 reads "X (5)".
        if (TextUtils.equals("1",userinfoReqparam.gifthide)) {
            layoutGifts.setVisibility(View.GONE);
        } else {
            layoutGifts.setVisibility(View.VISIBLE);
            if (userinfoReqparam.giftsList == null || userinfoReqparam.giftscount.equals("0")) {
                if (easyrectclerviewGift != null) {
                    easyrectclerviewGift.setVisibility(View.GONE);
                }
            } else {
                if (giftsArrayAdapter != null) {
                    giftsArrayAdapter.clear();
                    if (userinfoReqparam.giftsList != null) {
                        giftsArrayAdapter.addAll(userinfoReqparam.giftsList);
                    }
                }
                if (!TextUtils.isEmpty(userinfoReqparam.gift_title)) {
                    if (stvMoregifts != null) {
                        stvMoregifts.setLeftString(userinfoReqparam.gift_title + " (" + userinfoReqparam.giftscount + ")");
                    }
                } else {
                    if (stvMoregifts != null) {
                        stvMoregifts.setLeftString("礼物 (" + userinfoReqparam.giftscount + ")");
                    }
                }
            }
        }

        // The heading shows medalsusercount, while visibility is decided by medalscount and the
        // list.
        if (userinfoReqparam.medalsList == null || userinfoReqparam.medalscount.equals("0")) {
            layoutHonors.setVisibility(View.GONE);
        } else {
            layoutHonors.setVisibility(View.VISIBLE);
            stvMorehonors.setLeftString("成就 (" + userinfoReqparam.medalsusercount + ")");
            if (honorsArrayAdapter != null) {
                honorsArrayAdapter.clear();
                if (userinfoReqparam.medalsList != null) {
                    honorsArrayAdapter.addAll(userinfoReqparam.medalsList);
                }
            }
        }
        // Set after the list sections, so during this call the update checks above still saw the
        // state left by the previous render.
        hadSetData = true;

        // Each badge is turned visible when its flag is exactly "Y"; this block never hides one.
        if (userinfoReqparam.vipInfo != null) {
            if (!StringUtil.isEmpty(userinfoReqparam.vipInfo.yellow) && userinfoReqparam.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(userinfoReqparam.vipInfo.blue) && userinfoReqparam.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtil.isEmpty(userinfoReqparam.vipInfo.purple) && userinfoReqparam.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(userinfoReqparam.vipInfo.red) && userinfoReqparam.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
            }

        }
        // Labels are split on a literal '|' (the character class escapes it in the regex), so
        // "a|b|c" gives three chips. Old chips are removed first, so a second render does not
        // duplicate them.
        if (!StringUtil.isEmpty(userinfoReqparam.label)) {
            if (otherLabelinfo.getChildCount() > 0) {
                otherLabelinfo.removeAllViews();
            }
            layoutLabelinfo.setVisibility(View.VISIBLE);
            String labelinfos = userinfoReqparam.label;
            String[] split = labelinfos.split("[|]");
            if (split.length > 0) {
                List<String> allData = Arrays.asList(split);
                List<String> otherLabeldata = new ArrayList<>(allData);
                for (String label : otherLabeldata) {
                    LabelTextviewForUserinfo labelTextviewForUserinfo = new LabelTextviewForUserinfo(this);
                    labelTextviewForUserinfo.setText(label);
                    otherLabelinfo.addView(labelTextviewForUserinfo);
                }
            }
        } else {
            layoutLabelinfo.setVisibility(View.GONE);
        }


        // Evaluations are rebuilt from scratch on every render, each chip reading name(num), for
        // example "kind(3)".
        if (userinfoReqparam.evalList != null && userinfoReqparam.evalList.size() > 0) {
            otherEvaluateinfo.removeAllViews();
            layoutEvaluateinfo.setVisibility(View.VISIBLE);
            for (OtherUserEvalInfo userEvalinfo : userinfoReqparam.evalList) {
                LabelTextviewForUserinfo labelTextviewForUserinfo = new LabelTextviewForUserinfo(this);
                labelTextviewForUserinfo.setText(userEvalinfo.name + "(" + userEvalinfo.num + ")");
                otherEvaluateinfo.addView(labelTextviewForUserinfo);
            }
        } else {
            layoutEvaluateinfo.setVisibility(View.GONE);
        }
        // A friend title or intimacy value is written only when present; an empty one leaves the
        // text from an earlier render.
        if (!StringUtil.isEmpty(userinfoReqparam.friendtitle)) {
            tvFriendtitle.setText("（" + userinfoReqparam.friendtitle + "关系）");
        }
        if (!StringUtil.isEmpty(userinfoReqparam.friendly)) {
            tvFriend.setText("亲密度:“" + userinfoReqparam.friendly + "”");
        }

        if (!StringUtil.isEmpty(userinfoReqparam.nickname)) {
            tvNickname.setText(userinfoReqparam.nickname);
        }
        // Height and user number rows are shown only when present and are hidden otherwise, so a
        // later render can hide a row an earlier one showed.
        if (userinfoReqparam.height != null && !StringUtil.isEmpty(userinfoReqparam.height)) {
            rbHeigh.setText("身高:" + userinfoReqparam.height + "CM");
            rbHeigh.setVisibility(View.VISIBLE);
        } else {
            rbHeigh.setVisibility(View.GONE);
        }
        if (userinfoReqparam.usernum != null && !StringUtil.isEmpty(userinfoReqparam.usernum)) {
            rbID.setText("ID:" + userinfoReqparam.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }

        // An empty memo text is replaced by a fixed default sentence rather than hiding the row.
        if (!StringUtil.isEmpty(userinfoReqparam.memotext)) {
            tvMemotext.setText(userinfoReqparam.memotext);
        } else {
            tvMemotext.setText("这个人很懒，什么都没有留下~");
        }



        if (userinfoReqparam.birthday != null && !StringUtil.isEmpty(userinfoReqparam.birthday)) {
            tvBirthday.setText(userinfoReqparam.birthday);
            llBirthday.setVisibility(View.VISIBLE);
        } else {
            llBirthday.setVisibility(View.GONE);
        }

        // The interest cell is hidden on every render, whatever the data says.
        llInterest.setVisibility(View.GONE);
        // The area is cut after its first "市", so an area "AB市CD" shows "AB市". Without that
        // character the full area is shown; an empty area hides the cell.
        if (!StringUtil.isEmpty(userinfoReqparam.area)) {
            String shortcity = null;
            if (userinfoReqparam.area.contains("市")) {
                shortcity = userinfoReqparam.area.substring(0, userinfoReqparam.area.indexOf("市") + 1);
            }
            if (!StringUtil.isEmpty(shortcity)) {
                tvCity.setText(shortcity);
            } else {
                tvCity.setText(userinfoReqparam.area);
            }

            llCity.setVisibility(View.VISIBLE);
        } else {
            llCity.setVisibility(View.GONE);
        }

        if (userinfoReqparam.work != null && !StringUtil.isEmpty(userinfoReqparam.work)) {
            tvWork.setText(userinfoReqparam.work);
            llWork.setVisibility(View.VISIBLE);
        } else {
            llWork.setVisibility(View.GONE);
        }



        // Only "1" picks the first text; empty or any other value picks the second.
        if (!StringUtil.isEmpty(userinfoReqparam.canxxoo) && "1".equals(userinfoReqparam.canxxoo)) {
            tvCanxxoo.setText("约会");
        } else {
            tvCanxxoo.setText("不约");
        }
        // Codes 1 and 3 map to the same text, 2 and 4 to their own. Any other non-empty code
        // leaves the text from the previous render, while an empty value shows the undisclosed
        // text.
        if (!StringUtil.isEmpty(userinfoReqparam.married)) {
            if ("1".equals(userinfoReqparam.married)) {
                tvMarried.setText("单身");
            } else if ("2".equals(userinfoReqparam.married)) {
                tvMarried.setText("已婚");
            } else if ("3".equals(userinfoReqparam.married)) {
                tvMarried.setText("单身");
            } else if ("4".equals(userinfoReqparam.married)) {
                tvMarried.setText("恋爱中");
            }

        } else {
            tvMarried.setText("保密");
        }


        // System users get a ban or unban label decided by status "2", regular users a follow or
        // followed label. The icon follows isfollow in both cases. infoReqparam is read here, and
        // every caller in this class passes infoReqparam itself as userinfoReqparam.
        if (!StringUtil.isEmpty(userinfoReqparam.isfollow) && userinfoReqparam.isfollow.equals("Y")) {
            isFollower = true;
            if (UserSession.isSystemUser()) {
                if (infoReqparam.status.equals("2")) {
                    dcbLadyFollowuser.setText("解禁该用户");
                } else {
                    dcbLadyFollowuser.setText("禁用该用户");
                }
            } else {
                dcbLadyFollowuser.setText("已关注");
            }

            // setCompoundDrawables uses the drawable's current bounds, so they are set to its
            // intrinsic minimum size first; without this the icon would be drawn at zero size.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_follow_p);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);

        } else {
            isFollower = false;
            if (UserSession.isSystemUser()) {
                if (infoReqparam.status.equals("2")) {
                    dcbLadyFollowuser.setText("解禁该用户");
                } else {
                    dcbLadyFollowuser.setText("禁用该用户");
                }
            } else {
                dcbLadyFollowuser.setText("关注");
            }

            Drawable drawable = getResources().getDrawable(R.drawable.ic_follow_n);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);

        }
        // cancel_report "1" makes the menu offer report withdrawal instead of a new report.
        if (!StringUtil.isEmpty(userinfoReqparam.cancel_report) && userinfoReqparam.cancel_report.equals("1")) {
            hasReport = true;
        } else {
            hasReport = false;
        }

        if (!StringUtil.isEmpty(userinfoReqparam.isblack) && userinfoReqparam.isblack.equals("Y")) {
            isBlack = true;
        } else {
            isBlack = false;
        }


        // The play row appears only when there is a memo URL; playMemosound works out the file
        // name from that URL.
        if (!StringUtil.isEmpty(userinfoReqparam.memoSound)) {                                            //是否有Memosound
            rlMemosound.setVisibility(View.VISIBLE);
        } else {
            rlMemosound.setVisibility(View.GONE);
        }

        // With friendship data, both relation panels are filled and the header shrinks to
        // screenWidth minus 16dp with the banner at 3/4 width, as in initView. Without it, the
        // header, banner and image all become a full screenWidth square and the friendly panel is
        // hidden.
        if (userinfoReqparam.friendInfo != null) {
            // Without the other party's small head photo, only their panel and title are hidden;
            // the viewer's own panel is still filled.
            if (userinfoReqparam.friendInfo.othersmallheadpho == null) {
                rlOtherfriend.setVisibility(View.GONE);
                rlOtherfriendtitle.setVisibility(View.GONE);
            } else {
                setOtherFriendInfo(userinfoReqparam);
            }
            setMyselfFriendInfo(userinfoReqparam);

            // "0" clears isFriendHide and "1" sets it; any other value, or an empty one, leaves
            // both the flag and the label as they were.
            if (!StringUtil.isEmpty(userinfoReqparam.friendInfo.friendhide) && userinfoReqparam.friendInfo.friendhide.equals("0")) {
                isFriendHide = false;
                dcbMyselfstate.setText("已隐身");
            } else if (!StringUtil.isEmpty(userinfoReqparam.friendInfo.friendhide) && userinfoReqparam.friendInfo.friendhide.equals("1")) {
                isFriendHide = true;
                dcbMyselfstate.setText("已现身");
            }


            llContent.setPadding(0, screenWidth - DimenUtil.dp2px(this, 16), 0, DimenUtil.dp2px(this, 20));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth - DimenUtil.dp2px(this, 16));
            llHeader.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams headbannerParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 4 * 3);
            headbanner.setLayoutParams(headbannerParams);
            RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 4 * 3);
            ivHeader.setLayoutParams(headParams);
            RelativeLayout.LayoutParams lady_friendlyParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth - DimenUtil.dp2px(this, 16));
            rlLadyFriendly.setLayoutParams(lady_friendlyParams);
            rlLadyFriendly.setVisibility(View.VISIBLE);


        } else {

            llContent.setPadding(0, screenWidth, 0, DimenUtil.dp2px(this, 20));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            llHeader.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams headbannerParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            headbanner.setLayoutParams(headbannerParams);
            RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            ivHeader.setLayoutParams(headParams);
            rlLadyFriendly.setVisibility(View.GONE);

        }

        // A null sex skips this whole block, so the age, price and charm rows keep whatever the
        // previous render or the layout set.
        if (userinfoReqparam.sex != null) {
            if (!isLady) {
                rbWc.setVisibility(View.GONE);
                llLadyParams.setVisibility(View.GONE);
                llLadyPrice.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.GONE);
                rbManAge.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.VISIBLE);

                dcbMyselfstate.setVisibility(View.VISIBLE);
                rbLadyverify.setVisibility(View.GONE);

                // An age of "0" or null leaves the previous age text in place.
                if (userinfoReqparam.age != null && !userinfoReqparam.age.equals("0")) {
                    rbManAge.setText(userinfoReqparam.age);
                }

                // Missing charm shows "0.0"; missing wealth shows a masked value.
                if (!StringUtil.isEmpty(userinfoReqparam.charmvalue)) {
                    tvMancharm.setText(userinfoReqparam.charmvalue);
                } else {
                    tvMancharm.setText("0.0");
                }

                if (!StringUtil.isEmpty(userinfoReqparam.plutevalue)) {
                    tvManplute.setText(userinfoReqparam.plutevalue);
                } else {
                    tvManplute.setText("***");
                }


            } else {

                rbWc.setVisibility(View.GONE);
                llLadyParams.setVisibility(View.VISIBLE);
                llLadyPrice.setVisibility(View.VISIBLE);
                rbManAge.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.GONE);
                dcbMyselfstate.setVisibility(View.VISIBLE);

                // The verification badge is drawn by StringUtil.replaceVerify from the verify name
                // and color on infoReqparam.
                StringUtil.replaceVerify(this, infoReqparam.verify_name, infoReqparam.verify_color, rbLadyverify);


                if (userinfoReqparam.age != null && !userinfoReqparam.age.equals("0")) {
                    rbLadyAge.setText(userinfoReqparam.age);
                }
                if (userinfoReqparam.wc != null && !StringUtil.isEmpty(userinfoReqparam.wc)) {
                    rbWc.setText("胸围：" + userinfoReqparam.wc);
                    rbWc.setVisibility(View.GONE);
                } else {
                    rbWc.setVisibility(View.GONE);
                }

                // Each price shows as value plus pricedesc, for example "50 " followed by the unit
                // text. An empty or "0" price becomes INVISIBLE, which keeps its space in the row.
                if (!StringUtil.isEmpty(userinfoReqparam.videoprice) && !userinfoReqparam.videoprice.equals("0")) {
                    tvVideoprice.setText(userinfoReqparam.videoprice + " " + userinfoReqparam.pricedesc);
                    tvVideoprice.setVisibility(View.VISIBLE);
                } else {
                    tvVideoprice.setVisibility(View.INVISIBLE);
                }
                if (!StringUtil.isEmpty(userinfoReqparam.soundprice) && !userinfoReqparam.soundprice.equals("0")) {
                    tvSoundprice.setText(userinfoReqparam.soundprice + " " + userinfoReqparam.pricedesc);
                    tvSoundprice.setVisibility(View.VISIBLE);
                } else {
                    tvSoundprice.setVisibility(View.INVISIBLE);
                }


                if (!StringUtil.isEmpty(userinfoReqparam.charmvalue)) {
                    tvLadycharm.setText(userinfoReqparam.charmvalue);
                } else {
                    tvLadycharm.setText("0.0");
                }


                // responseRate is a fraction turned into a whole percentage: "0.856" gives 85.6,
                // rounded to 86, shown as "86%". Float.valueOf throws on a non-numeric string.
                if (!StringUtil.isEmpty(userinfoReqparam.responseRate)) {
                    tvLadyresponseRate.setText(Math.round(Float.valueOf(userinfoReqparam.responseRate) * 100) + "%");
                } else {
                    tvLadyresponseRate.setText("0%");
                }

                // An empty or "0" assessment shows "0.0" and makes the row INVISIBLE; nothing here
                // turns it visible again on a later render.
                if (!StringUtil.isEmpty(userinfoReqparam.assess) && !userinfoReqparam.assess.equals("0")) {
                    tvLadyassess.setText(userinfoReqparam.assess);
                } else {
                    tvLadyassess.setText("0.0");
                    rlLadyassess.setVisibility(View.INVISIBLE);
                }


            }
        }
        // These checks run last, so they override visibilities set earlier. Mode "1" hides only
        // the video button. Mode "2" hides the bottom bar, gifts, honours, prices and response
        // rate and shows a single check bar that onViewClicked routes to chat.
        if (MiChatApplication.isappcheck.equals("1")) {
            btvVideo.setVisibility(View.GONE);
            lvBottom.setVisibility(View.VISIBLE);
        } else if (MiChatApplication.isappcheck.equals("2")) {
            lvBottom.setVisibility(View.GONE);
            layoutGifts.setVisibility(View.GONE);
            layoutHonors.setVisibility(View.GONE);
            llLadyPrice.setVisibility(View.GONE);
            rlLadyresponseRate.setVisibility(View.GONE);
            rlCheckbottom.setVisibility(View.VISIBLE);

        } else {
            btvVideo.setVisibility(View.VISIBLE);
            lvBottom.setVisibility(View.VISIBLE);
        }


        // Mode "1" hides the entire bottom area; "2" and any other value show it.
        if (MiChatApplication.isYoungMode.equals("1")) {
            rlAllbottom.setVisibility(View.GONE);
        } else if (MiChatApplication.isYoungMode.equals("2")) {
            rlAllbottom.setVisibility(View.VISIBLE);
        } else {
            rlAllbottom.setVisibility(View.VISIBLE);
        }


    }

    /**
     * The image view's tag holds the URL last loaded, so repeated renders with the same URL do not
     * reload it. A new URL clears the tag without storing the new one, so the next render takes
     * the first-load branch and records it. Loading happens only on the main thread while the
     * activity is not finishing.
     */
    public void setOtherFriendInfo(OtherUserInfoReqParam userinfoReqparam) {
        rlOtherfriend.setVisibility(View.VISIBLE);
        rlOtherfriendtitle.setVisibility(View.VISIBLE);
        FriendInfo friendInfo = userinfoReqparam.friendInfo;
        if (!StringUtil.isEmpty(friendInfo.othersmallheadpho) && Util.isOnMainThread()&&!isFinishing()) {
            Log.i(TAG,"setOtherFriendInfo hadSetData = " + hadSetData);
            if (rivOtherfriendhead.getTag() == null) {
                Log.i(TAG,"rivOtherfriendhead.getTag() first = ");
                Glide.with(rivOtherfriendhead.getContext()).load(friendInfo.othersmallheadpho).asBitmap().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().priority(Priority.HIGH).into(rivOtherfriendhead);
                rivOtherfriendhead.setTag(friendInfo.othersmallheadpho);
            } else {
                Log.i(TAG,"rivOtherfriendhead.getTag() = " + rivOtherfriendhead.getTag());
                if (!friendInfo.othersmallheadpho.equals(rivOtherfriendhead.getTag())) {
                    rivOtherfriendhead.setTag(null);
                    Glide.with(rivOtherfriendhead.getContext()).load(friendInfo.othersmallheadpho).asBitmap().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().priority(Priority.HIGH).into(rivOtherfriendhead);
                }
            }
        }
        // Titles are written only when present, so an empty value keeps the earlier text.
        if (!StringUtil.isEmpty(friendInfo.otherfriendtitle)) {
            tvOtherfriendtitle.setText(friendInfo.otherfriendtitle);
        }
        if (!StringUtil.isEmpty(friendInfo.othernexttitle)) {
            tvOtherfriendtitlenext.setText(friendInfo.othernexttitle);
        }

    }


    /**
     * The viewer's own head photo comes from UserSession and the other user's from
     * infoReqparam.smallheadpho, with the same tag check as setOtherFriendInfo. A finishing or
     * destroyed activity returns before any title is set.
     */
    public void setMyselfFriendInfo(OtherUserInfoReqParam userinfoReqparam) {
        FriendInfo friendInfo = userinfoReqparam.friendInfo;

        String selfHeadpho = UserSession.getSelfHeadpho();
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!StringUtil.isEmpty(selfHeadpho)) {
            Glide.with(rivMyselfheadpho.getContext()).load(selfHeadpho).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.head_default).priority(Priority.HIGH).into(rivMyselfheadpho);
        }

        if (!StringUtil.isEmpty(friendInfo.friendtitle)) {
            tvSelftitle.setText(friendInfo.friendtitle);
        }
        if (!StringUtil.isEmpty(friendInfo.nexttitle)) {
            tvFriendtitlenext.setText(friendInfo.nexttitle);
        }



        if (Util.isOnMainThread()&&!isFinishing()) {

            if (rivFriendhead.getTag() == null) {
                Glide.with(rivFriendhead.getContext()).load(infoReqparam.smallheadpho).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().error(R.drawable.head_default).priority(Priority.HIGH).into(rivFriendhead);
                rivFriendhead.setTag(infoReqparam.smallheadpho);
            } else {
                if (!infoReqparam.smallheadpho.equals(rivFriendhead.getTag())) {
                    rivFriendhead.setTag(null);
                    Glide.with(rivFriendhead.getContext()).load(infoReqparam.smallheadpho).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().error(R.drawable.head_default).priority(Priority.HIGH).into(rivFriendhead);
                }
            }
        }


    }


    /**
     * Maps scroll offset to an alpha of 0 to 255: offset 300 over a height of 900 gives 85. The
     * color packs that alpha above full white channels.
     */
    private void TitleAlphaChange(int currentTop, float mHasHeight) {
        int alpha = (int) ((Math.abs(currentTop) / mHasHeight) * 255);
        int color = (alpha << 24) | (255 << 16) | (255 << 8) | 255;
    }

    /**
     * Moves the header up by exactly the scrolled distance, so it stays aligned with the content.
     */
    private void HeaderTranslate(float y) {
        llHeader.setTranslationY(-y);
    }


    /**
     * The tracked range is head_height minus title_height, for example 1080 - 147 = 933px. Within
     * it the header follows the scroll; past it during a drag the header is pushed up by its full
     * height. Taps inside the range also restore the back and more icons.
     */
    @Override
    public void onScroll(int scrollX, int scrollY, boolean isClick) {
        float mHasHeight = head_height - title_height;
        if (!isClick && (scrollY <= mHasHeight)) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent15));
            TitleAlphaChange(scrollY, mHasHeight);
            HeaderTranslate(scrollY);
        } else if (!isClick && scrollY > mHasHeight) {//滑动到下面判断
            TitleAlphaChange(1, 1.0f);
            HeaderTranslate(head_height);
        } else if (isClick && scrollY > mHasHeight) {
        } else if (isClick && scrollY <= mHasHeight) {
            TitleAlphaChange(scrollY, mHasHeight);
            HeaderTranslate(scrollY);
            ivBack.setImageResource(R.drawable.ic_userinfo_return);
            ivMore.setImageResource(R.drawable.ic_userinfo_more);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration pairs with the unregister in onDestroy; both subscribers use the MAIN
        // thread mode, so they may touch views directly.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops a playing memo, and the Glide memory cache is cleared both here
        // and in onDestroy.
        if (isPlaying) {
            mediaPlayerUtile.stopPlayer();
        }
        GlideUtils.GuideClearMemory(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GlideUtils.GuideClearMemory(this);
    }

    @OnClick({R.id.dcb_kicking, R.id.btv_chat, R.id.btv_video,
            R.id.btv_phone, R.id.btv_sayhellow, R.id.rl_memosound, R.id.iv_back, R.id.iv_more,
            R.id.otherevaluateinfo, R.id.stv_morepho, R.id.stv_morethends,R.id.stv_shortvideo,R.id.stv_moregifts,
            R.id.stv_morehonors, R.id.dcb_lady_followuser, R.id.dcb_myselfstate, R.id.tv_selftitle, R.id.tv_friendtitlenext,
            R.id.riv_otherfriendhead, R.id.tv_otherfriendtitle, R.id.tv_otherfriendtitlenext,R.id.rl_checkbottom,
            R.id.dcb_relieveRelation})
    public void onViewClicked(View view) {
        // Kicking and tapping the other friend's head open the same GuardDialog2, and only when
        // friendship data exists.
        switch (view.getId()) {
            case R.id.dcb_kicking:                               //踢TA
                UmengUtils.getInstance().umeng_other_person_info("kick");
                if (infoReqparam.friendInfo != null) {
                    new GuardDialog2(infoReqparam.friendInfo, infoReqparam.smallheadpho, infoReqparam.userid, infoReqparam.nickname).show(getSupportFragmentManager());
                }
                break;
            case R.id.riv_otherfriendhead:
                UmengUtils.getInstance().umeng_other_person_info("kick");
                if (infoReqparam.friendInfo != null) {
                    new GuardDialog2(infoReqparam.friendInfo, infoReqparam.smallheadpho, infoReqparam.userid, infoReqparam.nickname).show(getSupportFragmentManager());
                }
                break;
            // Both relation texts open the link held in getRelationMe through
            // PaseJsonData.parseWebViewTag; an empty value makes the tap do nothing.
            case R.id.tv_friendtitlenext:
            case R.id.tv_selftitle:
                if (!StringUtil.isEmpty(infoReqparam.getRelationMe)) {
                    PaseJsonData.parseWebViewTag(infoReqparam.getRelationMe, this);
                }
                break;

            case R.id.otherevaluateinfo:
                HomeIntentManager.navToOtherUserEvaluate(this, userid);
                UmengUtils.getInstance().umeng_other_person_info("assess");
                break;
            case R.id.stv_morepho:                      //更多相册
                UmengUtils.getInstance().umeng_other_person_info("more_phpto");
                HomeIntentManager.navToOtherUserInfoPhoto(this, userid);
                break;
            case R.id.stv_morethends:                       //更多动态
                UmengUtils.getInstance().umeng_other_person_info("more_trends");
                UserIntentManager.navToTrendsActivity(userid, this);
                break;

            case R.id.stv_shortvideo:                       //更多短视频
                UmengUtils.getInstance().umeng_other_person_info("more_shortvideo");
                HomeIntentManager.navtoShortVideoListActivity(this, userid);
                break;

            case R.id.stv_moregifts:                       //更多礼物
                HomeIntentManager.navToOtherUserInfoGifts(this, userid, infoReqparam.nickname, isexclusivegift);
                break;

            case R.id.stv_morehonors:                       //更多成就
                UmengUtils.getInstance().umeng_other_person_info("more_achievement");
                HomeIntentManager.navToOtherUserInfoHonors(this, userid, infoReqparam.medalsList);
                break;

            // The same follow and unfollow calls serve system users as ban and unban. Their
            // callbacks write status "2" or "0" into infoReqparam, so the next setData shows the
            // matching label, while regular users post the new follow state through
            // updateLiveRoom.
            case R.id.dcb_lady_followuser:                        //关注TA
                UmengUtils.getInstance().umeng_other_person_info("follow");
                // isFollower picks the request; it changes only in the success callbacks, so a
                // failed request leaves the button as it was.
                if (isFollower) {
                    if (!StringUtil.isEmpty(userid)) {
                        friendshipService.cancelFollowUser(userid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                isFollower = false;

                                if (UserSession.isSystemUser()) {
                                    dcbLadyFollowuser.setText("封禁该用户");
                                    infoReqparam.status = "0";
                                    ToastUtil.showShortToastCenter("已解禁该用户");
                                } else {
                                    ToastUtil.showShortToastCenter("取消关注~");
                                    dcbLadyFollowuser.setText("关注");
                                    //刷新关注
                                    updateLiveRoom("0");
                                }

                                Drawable drawable = getResources().getDrawable(R.drawable.ic_follow_n);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);


                            }

                            @Override
                            public void onFail(int errCode, String errInfo) {
                                if (errCode == -1) {
                                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                                } else {
                                    ToastUtil.showShortToastCenter(errInfo);
                                }
                            }
                        });
                    }

                } else {
                    if (!StringUtil.isEmpty(userid)) {
                        friendshipService.followUser("userinfo", userid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                isFollower = true;
                                if (UserSession.isSystemUser()) {
                                    dcbLadyFollowuser.setText("解禁该用户");
                                    infoReqparam.status = "2";
                                    ToastUtil.showShortToastCenter("已禁用该用户");
                                } else {
                                    dcbLadyFollowuser.setText("已关注");
                                    ToastUtil.showShortToastCenter("关注成功");
                                    updateLiveRoom("1");
                                }

                                Drawable drawable = getResources().getDrawable(R.drawable.ic_follow_p);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);
                            }

                            @Override
                            public void onFail(int errCode, String errInfo) {
                                ToastUtil.showShortToastCenter(errInfo);
                            }
                        });
                    }
                }
                break;
            case R.id.dcb_myselfstate:                           //隐身
                // A currently set isFriendHide sends "0", otherwise "1"; setFriendHide sets the
                // flag from the response.
                if (isFriendHide) {
                    setFriendHide("0");
                } else {
                    setFriendHide("1");
                }

                break;

            // Stops a playing memo before finishing, so sound does not outlive the page.
            case R.id.iv_back:                               //返回
                if (isPlaying) {
                    mediaPlayerUtile.stopPlayer();
                }
                finish();
                break;
            // The check-mode bottom bar shares the chat action. The unread list entry for this
            // user is moved to the top before the chat screen opens.
            case R.id.rl_checkbottom:
            case R.id.btv_chat:                                //聊天
                //移至消息Top
                GetUnReadListTopUtils.getInstance().getUnReadTop(infoReqparam.userid,null);
                ChatIntentManager.navToMiChatActivity(this, infoReqparam, AppConstants.CHAT_USERINFO);
                UmengUtils.getInstance().umeng_other_person_info("chat");
                break;
            case R.id.btv_video:

                // A true result from AppUtil.checkUserLoginStatus ends the click without a call.
                // Women (session sex "2") see a notice first unless the "ladycallhintswitch"
                // setting is true; the dialog gets that key through setKEY_SWITCH, and confirming
                // starts the call. The video button uses type 1000.
                if (AppUtil.checkUserLoginStatus(this, "makevideo")) {
                    return;
                }
                UmengUtils.getInstance().umeng_other_person_info("call_video");
                if (UserSession.getUserSex().equals("2")) {
                    if (!new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean("ladycallhintswitch", false)) {
                        CustomDialog customDialog = new CustomDialog(this);
                        customDialog.setCommitOnclickListener("我知道了", new CustomDialog.onCommitOnclickListener() {
                            @Override
                            public void onCommitClick() {
                                makeCallAudioOrVideo(1000);
                            }
                        });
                        customDialog.setCancleListener("取消", new CustomDialog.onCancleOnclickListener() {
                            @Override
                            public void onCancleClick() {
                            }
                        });
                        customDialog.setHintOnclickListener("下次不在提醒!", new CustomDialog.onHintOnChangeListener() {
                            @Override
                            public void onHintChange(boolean isCheck) {
                            }
                        });
                        customDialog.setKEY_SWITCH("ladycallhintswitch");
                        customDialog.setMessage("主动向男神拨打通话,不会获得元宝收益!");
                        customDialog.setCancelable(false);
                        customDialog.show();
                    } else {
                        makeCallAudioOrVideo(1000);

                    }

                } else {
                    makeCallAudioOrVideo(1000);
                }
                break;
            case R.id.btv_phone:

                // Same flow as the video button, with type 1001 for the phone button.
                if (AppUtil.checkUserLoginStatus(this, "makeaudio")) {
                    return;
                }
                UmengUtils.getInstance().umeng_other_person_info("call_audio");
                if (UserSession.getUserSex().equals("2")) {
                    if (!new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean("ladycallhintswitch", false)) {
                        CustomDialog customDialog = new CustomDialog(this);
                        customDialog.setCommitOnclickListener("我知道了", new CustomDialog.onCommitOnclickListener() {
                            @Override
                            public void onCommitClick() {
                                makeCallAudioOrVideo(1001);
                            }
                        });
                        customDialog.setCancleListener("取消", new CustomDialog.onCancleOnclickListener() {
                            @Override
                            public void onCancleClick() {
                            }
                        });
                        customDialog.setHintOnclickListener("下次不在提醒!", new CustomDialog.onHintOnChangeListener() {
                            @Override
                            public void onHintChange(boolean isCheck) {
                            }
                        });
                        customDialog.setKEY_SWITCH("ladycallhintswitch");
                        customDialog.setMessage("主动向男神拨打通话,不会获得元宝收益!");
                        customDialog.setCancelable(false);
                        customDialog.show();
                    } else {
                        makeCallAudioOrVideo(1001);
                    }
                } else {
                    makeCallAudioOrVideo(1001);
                }

                break;
            case R.id.btv_sayhellow:            //打招呼
                UmengUtils.getInstance().umeng_other_person_info("hello");
                // The "4" is passed unchanged to SayHellowDialog along with the user's id,
                // nickname and head photo.
                SayHellowDialog hellowDialog = new SayHellowDialog(userid, infoReqparam.nickname, infoReqparam.headpho, "4");
                hellowDialog.show(getSupportFragmentManager());
                break;
            case R.id.rl_memosound:                            //播放noemsound
                // Toggles playback; playMemosound both starts and stops.
                playMemosound();
                break;
            case R.id.iv_more:                                 //右上角更多
                UmengUtils.getInstance().umeng_other_person_info("more_top_sub_menu");
                // which counts from 1 in the order the items are added below: 1 memo name, 2
                // blacklist toggle, 3 report or withdraw, 4 share.
                ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 1:
                                UmengUtils.getInstance().umeng_other_person_info("more_top_sub_menu_remark");
                                SetMemoNameDialog memoNameDialog = new SetMemoNameDialog(userid, infoReqparam.headpho, infoReqparam.nickname, OtherUserInfoActivity.this);
                                memoNameDialog.show(getSupportFragmentManager());
                                break;
                            case 2:
                                UmengUtils.getInstance().umeng_other_person_info("more_top_sub_menu_defriend");
                                // isBlack picks between lifting the block directly and asking for
                                // confirmation before blocking; a successful lift also posts a
                                // DenialEvent with false.
                                if (isBlack) {
                                    friendshipService.revertDenial(userid, new ReqCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            EventBus.getDefault().post(new DenialEvent(userid, false));
                                            isBlack = false;
                                            ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, "已取消~");
                                        }

                                        @Override
                                        public void onFail(int errCode, String errInfo) {
                                            if (errCode == -1) {
                                                ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, "网络连接失败，请检查网络重试");
                                            } else {
                                                ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, errInfo);
                                            }
                                        }
                                    });
                                } else {
                                    setUserBlacklistDialog("是否拉黑 ");
                                }
                                break;
                            case 3:
                                if (hasReport) {
                                    revocationReprotUser();
                                } else {
                                    UmengUtils.getInstance().umeng_other_person_info("more_top_sub_menu_report");
                                    HomeIntentManager.navToAccusationUser(OtherUserInfoActivity.this, userid);
                                }
                                break;
                            case 4:
                                UmengUtils.getInstance().umeng_other_person_info("more_top_sub_menu_share");
                                ShareBottomDialog shareBottomDialog = new ShareBottomDialog(OtherUserInfoActivity.this, infoReqparam.share);
                                shareBottomDialog.show(getSupportFragmentManager());
                                break;
                        }
                    }
                };
                String mse = "";
                // System users see a verification label for item 2, decided by verify "1" or "0";
                // for any other value the label stays empty. Other users see the blacklist label
                // matching isBlack.
                if (UserSession.isSystemUser()) {
                    if ("1".equals(infoReqparam.verify)) {
                        mse = "认证打回";
                    } else if ("0".equals(infoReqparam.verify)) {
                        mse = "认证成功";
                    }
                } else {
                    mse = isBlack ? "取消黑名单" : "拉入黑名单";
                }

                new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .addSheetItem("设置备注及标签", ActionSheetDialog.SheetItemColor.Blue, listener)
                        .addSheetItem(mse, ActionSheetDialog.SheetItemColor.Blue, listener)
                        .addSheetItem(hasReport ? "撤销举报" : "举报", ActionSheetDialog.SheetItemColor.Blue, listener)
                        .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, listener)
                        .show();
                break;
            case R.id.tv_otherfriendtitle:
            case R.id.tv_otherfriendtitlenext:
                // The other friend's title texts open getRelationMax the same way the viewer's own
                // titles open getRelationMe.
                if (!StringUtil.isEmpty(infoReqparam.getRelationMax)) {
                    PaseJsonData.parseWebViewTag(infoReqparam.getRelationMax, this);
                }
                break;

        }
    }

    /**
     * Tells listeners elsewhere, such as a live room, that the follow state changed: "1" after
     * follow, "0" after unfollow.
     */
    private void updateLiveRoom(String status){
        DoSomethingEven doSomethingEven = new DoSomethingEven();
        doSomethingEven.setWhat("refresh_anchor_follow");
        doSomethingEven.setLive_is_follow(status);
        EventBus.getDefault().post(doSomethingEven);
    }
    /**
     * Uses its own FriendshipService instance. Failure keeps hasReport true, so the menu still
     * offers withdrawal.
     */
    void revocationReprotUser() {
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.revocationReprotUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showShortToastCenter("已撤销");
                hasReport = false;
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                hasReport = true;
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(errInfo);
                }

            }
        });
    }

    /**
     * Both supported types copy the same profile fields into a SendCallCustomParam, but only
     * userid, nickname and head photo reach CallSignal. A type other than 1000 or 1001 does
     * nothing.
     */
    private void makeCallAudioOrVideo(int type) {

        if (type == 1001) {
            SendCallCustomParam sendCallCustomParam = new SendCallCustomParam();
            sendCallCustomParam.userid = infoReqparam.userid;
            sendCallCustomParam.sex = infoReqparam.sex;
            sendCallCustomParam.headpho = infoReqparam.headpho;
            sendCallCustomParam.plutevalue = infoReqparam.plutevalue;
            sendCallCustomParam.charmvalue = infoReqparam.charmvalue;
            sendCallCustomParam.nickname = infoReqparam.nickname;
            CallSignal.callAudioOrVideo(OtherUserInfoActivity.this, 1001, sendCallCustomParam.userid, "userinfo", "",sendCallCustomParam.nickname,sendCallCustomParam.headpho);
        } else if (type == 1000) {
            SendCallCustomParam sendCallCustomParam = new SendCallCustomParam();
            sendCallCustomParam.userid = infoReqparam.userid;
            sendCallCustomParam.sex = infoReqparam.sex;
            sendCallCustomParam.headpho = infoReqparam.headpho;
            sendCallCustomParam.plutevalue = infoReqparam.plutevalue;
            sendCallCustomParam.charmvalue = infoReqparam.charmvalue;
            sendCallCustomParam.nickname = infoReqparam.nickname;
            CallSignal.callAudioOrVideo(OtherUserInfoActivity.this, 1000, sendCallCustomParam.userid, "userinfo", "",sendCallCustomParam.nickname,sendCallCustomParam.headpho);
        }

    }

    /**
     * On success a DenialEvent with true is posted and isBlack set, so the menu then offers
     * removal.
     */
    void setBlacklistRequest() {
        friendshipService.denialUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                EventBus.getDefault().post(new DenialEvent(userid, true));
                isBlack = true;
                ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, "拉黑成功~");
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, "网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, errInfo);
                }
            }
        });
    }

    /**
     * type is the dialog text. The dialog is dismissed either way, and the block request is sent
     * only on confirm.
     */
    void setUserBlacklistDialog(String type) {
        new CustomDialogSytle1(this, R.style.CustomDialog, type
                , new CustomDialogSytle1.OnCloseListener() {

            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    setBlacklistRequest();
                } else {
                    dialog.dismiss();
                }
            }
        }).setLeftText("取消").setRightText("确认")
                .setLeftTextColor("#9a9a9a")
                .setRightTextColor("#ffce21").show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 108 with RESULT_OK starts uploads. pendingUploads begins at 1 as a
        // guard so loading cannot be dismissed while the loop is still sending. Each valid file
        // adds 1 and each callback takes 1 away, and the final decrement removes the guard.
        // Example: three images with one null file go 1 to 3, then two callbacks and the guard
        // bring it to 0 in any order. No images means 1 to 0 and an immediate dismiss. An array is
        // used so the anonymous callbacks can change the count.
        if (resultCode == RESULT_OK && requestCode == 108) {
            showLoading("上传照片中");
            File file = null;
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            final int[] pendingUploads = {1};
            if (images.size() != 0) {
                for (LocalMedia media : images) {
                    // A compressed copy is uploaded when present, otherwise the original path; a
                    // path that yields no file is skipped without counting.
                    if (media.isCompressed()) {
                        file = FileUtil.getFileByPath(media.getCompressPath());
                    } else {
                        file = FileUtil.getFileByPath(media.getPath());
                    }
                    if (file == null) {
                        continue;
                    }
                    pendingUploads[0]++;
                    userService.addMyPhoto("N", file, new ReqCallback<AddPhotoCallbackBean>() {
                        @Override
                        public void onSuccess(AddPhotoCallbackBean userinfo) {
                            if (--pendingUploads[0] == 0) {
                                dismissLoading();
                            }
                        }

                        @Override
                        public void onFail(int errCode, String errInfo) {
                            KLog.d(errInfo);
                            ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, errInfo);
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

        }
    }

    /**
     * "0" sets the hidden state and clears isFriendHide; "1" sets the visible state and sets
     * isFriendHide. A non-empty istop in the reply hides the other friend's panels. A null reply
     * gets a failure toast and no state change.
     */
    private void setFriendHide(final String friendHide) {

        if ("0".equals(friendHide)) {
            userService.setUserFriendly(userid, friendHide, new ReqCallback<FriendInfo>() {
                @Override
                public void onSuccess(FriendInfo friendInfo) {
                    if (friendInfo != null) {

                        if (!StringUtil.isEmpty(friendInfo.istop)) {
                            rlOtherfriend.setVisibility(View.GONE);
                            rlOtherfriendtitle.setVisibility(View.GONE);
                        } else {
                            if (!StringUtil.isEmpty(friendInfo.otherfriendly)) {
                            }
                        }
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_hide_p);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        dcbMyselfstate.setCompoundDrawables(drawable, null, null, null);
                        dcbMyselfstate.setText("已隐身");
                        isFriendHide = false;
                        ToastUtil.showShortToastCenter("隐身成功,你已在她的资料中隐藏~");
                    } else {
                        ToastUtil.showShortToastCenter("隐身失败，稍后再试下吧");
                    }
                }

                @Override
                public void onFail(int errCode, String errInfo) {

                    if (errCode == -1) {
                        ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, "网络连接失败，请检查网络重试");
                    } else {
                        ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, errInfo);
                    }
                }
            });


        } else {
            userService.setUserFriendly(userid, friendHide, new ReqCallback<FriendInfo>() {
                @Override
                public void onSuccess(FriendInfo friendInfo) {
                    if (friendInfo != null) {

                        if (!StringUtil.isEmpty(friendInfo.istop)) {
                            rlOtherfriend.setVisibility(View.GONE);
                            rlOtherfriendtitle.setVisibility(View.GONE);
                        } else {
                            if (!StringUtil.isEmpty(friendInfo.otherfriendly)) {

                            }
                        }
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_hide_n);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        dcbMyselfstate.setCompoundDrawables(drawable, null, null, null);
                        dcbMyselfstate.setText("已隐身");

                        dcbMyselfstate.setText("已现身");
                        isFriendHide = true;
                        ToastUtil.showShortToastCenter("现身成功,你已在她的资料中显示");
                    } else {
                        ToastUtil.showShortToastCenter("现身失败，稍后再试下吧");
                    }
                }

                @Override
                public void onFail(int errCode, String errInfo) {

                    if (errCode == -1) {
                        ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, "网络连接失败，请检查网络重试");
                    } else {
                        ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, errInfo);
                    }
                }
            });
        }

    }


    /**
     * The local file name is the last path segment of the memo URL under FileUtil.VOICE_PATH, so
     * ".../v/abc.mp3" becomes VOICE_PATH + "abc.mp3". A tap while playing stops it. Otherwise the
     * local file plays if it exists, or it is downloaded once to that path and played when done. A
     * failed download deletes the partial file and blocks further downloads.
     */
    private void playMemosound() {

        if (!StringUtil.isEmpty(infoReqparam.memoSound)) {
            String fileName = infoReqparam.memoSound.substring(infoReqparam.memoSound.lastIndexOf("/") + 1, infoReqparam.memoSound.length());
            voiceLocalUrl = FileUtil.VOICE_PATH + fileName;
            VoiceLocalFile = new File(voiceLocalUrl);
        }

        if (VoiceLocalFile != null) {

            // The listener is set before playing so the start and stop callbacks drive the speaker
            // animation and isPlaying.
            mediaPlayerUtile.setPlayerListener(onUserinfoPlayerListener);
            if (isPlaying) {
                mediaPlayerUtile.stopPlayer();
                AnimationDrawable soundanimDrawable = (AnimationDrawable) ivMemosound.getBackground();
                soundanimDrawable.stop();

            } else {
                try {
                    if (VoiceLocalFile.exists()) {
                        mediaPlayerUtile.openPlayer(voiceLocalUrl, OnUserinfoCompletion, onErrorListener);
                    } else {
                        if (tryDownloadedVoiceFail == false) {
                            //本地不存在远程下载
                            FileDownloader fileDownloader = new FileDownloader(infoReqparam.memoSound, new FileDownloader.DownloaderCallback() {

                                @Override
                                public void downloading(int process) {
                                }

                                @Override
                                public void downloadComplete(String fileUrl) {
                                    mediaPlayerUtile.openPlayer(fileUrl, OnUserinfoCompletion, onErrorListener);
                                }

                                @Override
                                public void downloadFailed(int code) {
                                    // A partial file would pass the exists check on the next tap,
                                    // so it is deleted before blocking retries.
                                    if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                                        VoiceLocalFile.delete();
                                    }
                                    tryDownloadedVoiceFail = true;
                                    ToastUtil.showShortToastCenter(OtherUserInfoActivity.this, "语音加载失败~");

                                }
                            }, true);
                            fileDownloader.setSavePath(voiceLocalUrl);
                            fileDownloader.downFile();
                        } else {
                            ToastUtil.showShortToastCenter(this, "语音加载失败~");
                        }

                    }

                } catch (Exception e) {

                    // Any exception while opening or downloading also deletes the local file, so a
                    // bad file is not played again.
                    if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                        VoiceLocalFile.delete();
                    }
                    ToastUtil.showShortToastCenter(this, "语音加载失败~");

                }
            }

        }

    }

    /**
     * The view is looked up with $(R.id.videoimage) when the holder is built; the constructor sets
     * a play icon size of 80 and a corner size of 4 and turns on rounded content.
     */
    protected class ShortVideoViewHolder extends BaseViewHolder<OtherUserInfoShortVideo> {

        @BindView(R.id.roundimageview)
        VideoImage videoImage = (VideoImage) $(R.id.videoimage);


        public ShortVideoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfo_shortvideo);
            videoImage.setPlayImageSize(80);
            videoImage.setContentRoundSize(4);
            videoImage.showContentRoundVisible();
        }

        @Override
        public void setData(OtherUserInfoShortVideo data) {

            if (data != null) {
                // Only the cover image converurl is shown; a null item leaves the previous image
                // in a recycled row.
                videoImage.setContentRoundImage(data.converurl);
            }
        }
    }

    /**
     * These are activity fields, not per-holder fields: once set, a drawable stays and serves as
     * the placeholder for later rows until a cache hit replaces it.
     */
    Drawable trendsDraw;
    Drawable photoDraw;
    Drawable mDraw;

    protected class TrendsViewHolder extends BaseViewHolder<OtherUserInfoTrends> {
        @BindView(R.id.roundimageview)
        ImageView roundimageview = (ImageView) $(R.id.roundimageview);

        public TrendsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
        }

        /**
         * The placeholder comes first from the Glide disk cache file for converurl, else from the
         * image already in the view. With none, the image loads straight into the view, skipping
         * the memory cache. With one, it loads into a SimpleTarget that sets the bitmap when
         * ready. Without converurl the trend's url is loaded instead.
         */
        @Override
        public void setData(OtherUserInfoTrends trends) {

            if (!StringUtil.isEmpty(trends.converurl)) {
                File cacheByUrl = GlideCacheUtils.getInstance().getCacheByUrl(trends.converurl);
                if (cacheByUrl != null) {
                    trendsDraw = GlideCacheUtils.getInstance().iconDrawable(cacheByUrl.getPath());
                }

                if (trendsDraw == null) {
                    trendsDraw = roundimageview.getDrawable();
                }

                if (trendsDraw == null) {
                    Glide.with(getContext()).load(trends.converurl).asBitmap().skipMemoryCache(true).dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).into(roundimageview);
                } else {
                    Glide.with(getContext()).load(trends.converurl).asBitmap().dontAnimate().skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).placeholder(trendsDraw).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            roundimageview.setImageBitmap(resource);
                        }
                    });
                }
            } else {
                Glide.with(getContext()).load(trends.url).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).into(roundimageview);
            }

        }

    }

    /**
     * Shows one album thumbnail the same way as TrendsViewHolder; in addition, a tap sends the
     * screen position and the model to clickCallback, and initAnimationSize records the
     * thumbnail's geometry for the preview animation.
     */
    protected class PhotoViewHolder extends BaseViewHolder<PhotoModel> {
        @BindView(R.id.roundimageview)
        RoundImageView roundimageview = (RoundImageView) $(R.id.roundimageview);
        ClickCallback clickCallback;

        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
        }

        public void setClickCallback(ClickCallback clickCallback) {
            this.clickCallback = clickCallback;
        }

        @Override
        public void setData(final PhotoModel photoModel) {

            Log.i(TAG,"PhotoViewHolder  url = " + photoModel.converurl + "drawable = " + photoDraw);
            if (!StringUtil.isEmpty(photoModel.converurl)) {
                File cacheByUrl = GlideCacheUtils.getInstance().getCacheByUrl(photoModel.converurl);
                if (cacheByUrl != null) {
                    photoDraw = GlideCacheUtils.getInstance().iconDrawable(cacheByUrl.getPath());
                }
                if (photoDraw == null) {
                    photoDraw = roundimageview.getDrawable();
                }

                if (photoDraw == null) {
                    Glide.with(getContext()).load(photoModel.converurl).asBitmap().skipMemoryCache(true).dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).into(roundimageview);
                } else {
                    Glide.with(getContext()).load(photoModel.converurl).asBitmap().dontAnimate().skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).placeholder(photoDraw).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            roundimageview.setImageBitmap(resource);
                        }
                    });
                }
            } else {
                Glide.with(getContext()).load(photoModel.url).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).into(roundimageview);
            }

            roundimageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at tap time, so it reflects the current scroll of the
                    // horizontal list.
                    int[] locationArr = new int[2];
                    v.getLocationOnScreen(locationArr);
                    if (clickCallback != null) {
                        clickCallback.onclick(0, locationArr, photoModel);
                    }
                }
            });
            initAnimationSize(roundimageview, photoModel);
        }


        /**
         * The pre-draw listener removes itself on its first call, so it runs once per bind. It
         * stores the view's screen position and measured width in the bound model and in the entry
         * of infoReqparam.photosList with the same id, which is the list passed to the preview.
         * Returning true lets the frame draw.
         */
        private void initAnimationSize(final View view, final PhotoModel model) {

            try {

                view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        int[] locationArr = new int[2];
                        view.getLocationOnScreen(locationArr);
                        model.picPosition = locationArr;

                        int width = view.getMeasuredWidth();
                        model.picWidth = width;
                        if (infoReqparam == null || infoReqparam.photosList == null) {
                            return true;
                        }
                        for (int i = 0; i < infoReqparam.photosList.size(); i++) {
                            PhotoModel photoModel = infoReqparam.photosList.get(i);
                            if (photoModel != null && TextUtils.equals(photoModel.id, model.id)) {
                                photoModel.picPosition = locationArr;
                                photoModel.picWidth = width;
                                return true;
                            }
                        }

                        return true;
                    }
                });
            } catch (Exception e) {

                e.printStackTrace();
                KLog.e("缩小动画初始化报错，e:" + e.getMessage());
            }

        }
    }

    private ClickCallback clickCallback = new ClickCallback() {
        @Override
        public void onclick(int type, Object obj1, Object obj2) {
            // Starts from the type passed (0 from the holder) and replaces it with the index of
            // the photo in photoInfos whose id matches. With no match, index 0 is used.
            PhotoModel photoModelClick = (PhotoModel) obj2;
            int photoIndex = type;
            //根据对象定位点击哪个
            if (photoModelClick != null) {
                for (int i = 0; i < photoInfos.size(); i++) {
                    PhotoModel photoModel = photoInfos.get(i);
                    if (photoModel != null && TextUtils.equals(photoModelClick.id, photoModel.id)) {
                        photoIndex = i;
                        break;
                    }
                }
            }


            int[] locationArr = (int[]) obj1;
            int startX = locationArr[0];
            int startY = locationArr[1];
            // The start size is a fixed 80dp square, 240px at density 3, whatever the thumbnail's
            // real size.
            int startWidth = DimenUtil.dp2px(OtherUserInfoActivity.this, 80);
            int startHeight = DimenUtil.dp2px(OtherUserInfoActivity.this, 80);
            UserIntentManager.navToPhotoPreviewActivity3(OtherUserInfoActivity.this, userid, infoReqparam.photosList, photoIndex, false, startX, startY, startWidth, startHeight, 0);
        }
    };


    /**
     * One banner page. onBind always hides the plain image and shows the cover view, loaded
     * through loadHeadImage. Video pages open the video player from the play button; photo pages
     * open the head-photo preview with every banner URL and this page's position.
     */
    public final class ViewPagerHolder implements MZViewHolder<UserHeadphoBean> {
        private ImageView mImageView;
        private ImageView startpreview;
        private ImageView headcover;


        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            mImageView = (ImageView) view.findViewById(R.id.normal_banner_image);
            startpreview = (ImageView) view.findViewById(R.id.record_preview);
            headcover = (ImageView) view.findViewById(R.id.cover);
            return view;
        }

        @Override
        public void onBind(final Context context, final int position, final UserHeadphoBean userHeadphoBean) {


            mImageView.setVisibility(View.GONE);
            startpreview.setVisibility(View.VISIBLE);
            headcover.setVisibility(View.VISIBLE);
            loadHeadImage(context,headcover, position,userHeadphoBean);


                if (userHeadphoBean.isIsvideo()) {
                    startpreview.setVisibility(View.VISIBLE);
                    startpreview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserIntentManager.navToVideoPlayerActivity(OtherUserInfoActivity.this, userHeadphoBean.getVideourl(),userHeadphoBean.getHeadpho());
                        }
                    });

                } else {
                    startpreview.setVisibility(View.GONE);
                    headcover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The URLs are collected at tap time, so the preview gets the banner
                            // list as it stands then.
                            List<String> strings = new ArrayList<>();
                            for (UserHeadphoBean headphoBean : bannerlist) {
                                strings.add(headphoBean.getHeadpho());
                            }
                            UserIntentManager.navToHeadphoPreviewActivity(OtherUserInfoActivity.this, strings, position);

                        }
                    });

                }


        }


    }

    /**
     * A null bean or an empty URL returns at once. Page 0 on its first bind uses a placeholder
     * from the disk cache or the default head. A cached file is loaded directly when there is no
     * cover_url; with a cover_url the cover URL is loaded instead, and with no cached file the
     * head URL is. Later binds of page 0 load the head URL with mDraw as placeholder, and other
     * pages use the default placeholder. Exceptions are caught and printed.
     */
    void  loadHeadImage(Context context,final ImageView imageview,final int position,final UserHeadphoBean photoModel){
        if(photoModel==null){
            return;
        }

        if(StringUtil.isEmpty(photoModel.getHeadpho())){
            return;
        }

        try {
            if(position==0){

                if(!hadLoadCacheHead){
                    File cacheByUrl = GlideCacheUtils.getInstance().getCacheByUrl(photoModel.getHeadpho());
                    if (cacheByUrl != null) {
                        mDraw = GlideCacheUtils.getInstance().iconDrawable(cacheByUrl.getPath());
                    }
                    if (mDraw == null) {
                        mDraw = context.getResources().getDrawable(R.drawable.head_default);
                    }
                    if (cacheByUrl != null) {
                        if(StringUtil.isEmpty(cover_url)){
                            Glide.with(context).load(cacheByUrl).centerCrop().into(imageview);
                            Log.i(TAG,"000 = " + cover_url);
                        }else {
                            Glide.with(context).load(cover_url)
                                    .asBitmap()
                                    .dontAnimate()
                                    .skipMemoryCache(false)
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).placeholder(mDraw).into(imageview);
                            Log.i(TAG,"111 = " + cover_url);
                        }

                    } else {
                        Glide.with(context).load(photoModel.getHeadpho())
                                .asBitmap()
                                .dontAnimate().skipMemoryCache(false).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).placeholder(mDraw).into(imageview);
                    }
                    // Set after the first page-0 load, so scrolling back to page 0 skips the cache
                    // lookup.
                    hadLoadCacheHead=true;
                }else {
                    //当页面返回时
                    Glide.with(context).load(photoModel.getHeadpho())
                            .asBitmap()
                            .dontAnimate().centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).placeholder(mDraw).into(imageview);

                    Log.i(TAG,"222 = " + cover_url);
                }




            }else {
                Glide.with(context).load(photoModel.getHeadpho())
                        .asBitmap()
                        .dontAnimate().centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.HIGH).placeholder(R.drawable.head_default).into(imageview);
                Log.i(TAG,"333 = " + photoModel.getHeadpho());
            }



        }catch (Exception e){
            e.printStackTrace();
        }



    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshOtherUserInfoEvent event) {
        // isDestroyed is only called on API 18 and above; below that, only the null checks guard
        // the update.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            SendGiftBean gift = event.getSendGiftBean();
            if (gift == null) {
                return;
            }

            // A gift event updates the relation and intimacy texts with the values carried in its
            // SendGiftBean; empty values leave the current text.
            if (!StringUtil.isEmpty(gift.friendlytitle)) {
                tvFriendtitle.setText("关系：“" + gift.friendlytitle + "”");
            }
            if (!StringUtil.isEmpty(gift.friendly)) {
                tvFriend.setText(",亲密度：“" + gift.friendly + "”");
            }


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshNicknameEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            if (!StringUtil.isEmpty(event.getNickname())) {
                // Stored in infoReqparam as well as the view, so later dialogs, gift links and
                // calls use the new nickname.
                infoReqparam.nickname = event.getNickname();
                tvNickname.setText(event.getNickname());
            }
        }


    }

    /**
     * One gift item: its image, a badge, its name and a count shown as "x" + num.
     */
    protected class GiftsViewHolder extends BaseViewHolder<OtherUserInfoGifts> {
        @BindView(R.id.roundimageview)
        ImageView roundimageview = (ImageView) $(R.id.roundimageview);
        @BindView(R.id.iv_newgift)
        ImageView ivNewgift = (ImageView) $(R.id.iv_newgift);
        @BindView(R.id.tv_giftname)
        TextView tvGiftname = (TextView) $(R.id.tv_giftname);
        @BindView(R.id.rb_giftnum)
        RoundButton rbGiftnum = (RoundButton) $(R.id.rb_giftnum);

        public GiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfogifts);
        }

        @Override
        public void setData(OtherUserInfoGifts gifts) {
            if (!StringUtil.isEmpty(gifts.url)) {
                Glide.with(getContext()).load(gifts.url).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).placeholder(R.drawable.head_default).into(roundimageview);
            }

            // The badge is shown only for a non-empty mark other than "0" and a non-empty baseurl;
            // in every other case it is hidden, which resets recycled rows.
            if (!StringUtil.isEmpty(gifts.mark)) {
                if (!gifts.mark.equals("0")) {
                    String markpho = "";
                    if (!StringUtil.isEmpty(baseurl)) {
                        markpho = baseurl + gifts.mark + ".png";
                    }
                    if (!StringUtil.isEmpty(markpho)) {
                        Glide.with(ivNewgift.getContext()).load(markpho).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(ivNewgift);
                        ivNewgift.setVisibility(View.VISIBLE);
                    } else {
                        ivNewgift.setVisibility(View.GONE);
                    }

                } else {
                    ivNewgift.setVisibility(View.GONE);
                }

            }else {
                ivNewgift.setVisibility(View.GONE);
            }

            // Name and count are written only when present, so an empty value keeps the text left
            // in a recycled row.
            if (!StringUtil.isEmpty(gifts.name)) {
                tvGiftname.setText(gifts.name);
            }
            if (!StringUtil.isEmpty(gifts.num)) {
                rbGiftnum.setText("x" + gifts.num);
            }
        }

    }

    protected class HonorsViewHolder extends BaseViewHolder<OtherUserInfoHonors> {
        @BindView(R.id.roundimageview)
        ImageView roundimageview = (ImageView) $(R.id.roundimageview);
        @BindView(R.id.tv_honorsname)
        TextView tvHonorsname = (TextView) $(R.id.tv_honorsname);

        public HonorsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfohonors);
        }

        @Override
        public void setData(OtherUserInfoHonors honors) {
            super.setData(honors);


            // An is_own ending in "1" selects the owner image, otherwise the plain image is
            // loaded.
            if (!StringUtil.isEmpty(honors.is_own) && honors.is_own.endsWith("1")) {
                Glide.with(getContext()).load(honors.image_owner).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(roundimageview);
            } else {
                Glide.with(getContext()).load(honors.image).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(roundimageview);
            }
            // An empty name clears the text, so a recycled row does not keep another honour's
            // name.
            if (!StringUtil.isEmpty(honors.name)) {
                tvHonorsname.setText(honors.name);
            } else {
                tvHonorsname.setText("");
            }
        }
    }


}

/*
 * Renders a user profile screen with editing controls for the signed-in user. Profile data comes
 * from the launching intent or the local OtherUserInfoDB cache and is drawn at once by setData. It
 * is then replaced by a fresh UserService.getUserinfo result, which setData draws again. setData
 * fills a square header banner, two label flows, sex-specific stat rows and four horizontal lists,
 * each list bound by an inner view holder. Scrolling fades the toolbar in and moves the header for
 * a parallax effect. Edits go to UserService or FriendshipService, and EventBus events received
 * between onCreate and onDestroy trigger initData again.
 */
package com.mm.michat.home.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.bumptech.glide.util.Util;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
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
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.utils.MediaPlayerUtile;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.home.entity.UserHeadphoBean;
import com.mm.michat.home.event.RefreshMySelfInfoEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.AddPhotoCallbackBean;
import com.mm.michat.personal.event.PhotoEvent;
import com.mm.michat.personal.event.RefreshHeadphotoEvent;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.activity.SetUserLabelActivity;
import com.mm.michat.personal.ui.activity.SetUserLikeLabelActivity2;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileDownloader;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ObservableScrollView.ScrollViewListener so that onScroll receives the content scroll
 * offsets once initView registers this activity on osvContent.
 */
public class MyselfUserInfoActivityformiliao extends MichatBaseActivity implements ObservableScrollView.ScrollViewListener {

    @BindView(R.id.tvnickname)
    TextView tvNickname;
    @BindView(R.id.tv_selftitle)
    TextView tvSelftitle;
    @BindView(R.id.tv_friendtitlenext)
    TextView tvFriendtitlenext;
    @BindView(R.id.rl_myselftitle)
    RelativeLayout rlMyselftitle;
    @BindView(R.id.riv_myselfheadpho)   //个人头像
            CircleImageView rivMyselfheadpho;
    @BindView(R.id.riv_friendhead)  //友情头像
            CircleImageView rivFriendhead;
    @BindView(R.id.tvfriendtitle)
    TextView tvFriendtitle;
    @BindView(R.id.tvfriend)
    TextView tvFriend;
    @BindView(R.id.layout_label)       //选择标签
            RelativeLayout layoutLabel;
    @BindView(R.id.labelhint)
    TextView labelHint;
    @BindView(R.id.selectlabel)
    FlowLayout selectLabel;
    @BindView(R.id.layout_likelabel)
    RelativeLayout layoutLikelabel;
    @BindView(R.id.tv_likelabelhint)
    TextView tvLikelabelhint;
    @BindView(R.id.selectlikelabel)
    FlowLayout selectLikelabel;
    @BindView(R.id.rl_friend)
    RelativeLayout rlFriend;
    @BindView(R.id.lv_bottom)
    LinearLayout lvBottom;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rb_editUserinfo)
    RoundButton rbEditUserinfo;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.rb_ID)
    RoundButton rbID;
    @BindView(R.id.rb_heigh)
    RoundButton rbHeigh;
    @BindView(R.id.rb_Wc)
    RoundButton rbWc;
    @BindView(R.id.rb_ladyage)
    RoundButton rbLadyAge;
    @BindView(R.id.rb_manage)
    RoundButton rbManAge;

    @BindView(R.id.ll_work)
    LinearLayout llWork;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_interest)
    LinearLayout llInterest;
    @BindView(R.id.tv_interest)
    TextView tvInterest;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_married)
    LinearLayout llMarried;
    @BindView(R.id.tv_married)
    TextView tvMarried;
    @BindView(R.id.ll_canxxoo)
    LinearLayout llCanxxoo;
    @BindView(R.id.tv_canxxoo)
    TextView tvCanxxoo;
    @BindView(R.id.content)
    LinearLayout content;

    @BindView(R.id.tv_soundprice)
    TextView tvSoundprice;
    @BindView(R.id.tv_videoprice)
    TextView tvVideoprice;
    @BindView(R.id.tv_mancharm)
    TextView tvMancharm;
    @BindView(R.id.tv_manplute)
    TextView tvManplute;
    @BindView(R.id.tv_ladycharm)
    TextView tvLadycharm;
    @BindView(R.id.iv_redcarmen)
    ImageView ivRedCarmen;
    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;
    @BindView(R.id.iv_bluecarmen)
    ImageView ivBluecarmen;
    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;
    @BindView(R.id.tv_photohint)
    TextView tvPhotohint;
    @BindView(R.id.easyrectclerview_photo)
    EasyRecyclerView easyrectclerviewPhoto;
    @BindView(R.id.layout_photo)
    LinearLayout layoutPhoto;
    @BindView(R.id.tv_trendhint)
    TextView tvTrendhint;
    @BindView(R.id.easyrectclerview_trends)
    EasyRecyclerView easyrectclerviewTrends;
    @BindView(R.id.layout_trends)
    LinearLayout layoutTrends;
    @BindView(R.id.stv_morepho)
    SuperTextView stvMorepho;
    @BindView(R.id.ll_userparams)
    LinearLayout llUserparams;
    @BindView(R.id.stv_morethends)
    SuperTextView stvMorethends;
    @BindView(R.id.easyrectclerview_gift)
    EasyRecyclerView easyrectclerviewGift;
    @BindView(R.id.stv_moregifts)
    SuperTextView stvMoregifts;
    @BindView(R.id.layout_gifts)
    LinearLayout layoutGifts;
    @BindView(R.id.easyrectclerview_honors)
    EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.stv_morehonors)
    SuperTextView stvMorehonors;
    @BindView(R.id.layout_honors)
    LinearLayout layoutHonors;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.spite_line)
    View spiteLine;
    @BindView(R.id.ll_header)
    RelativeLayout llHeader;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.dcb_lady_followuser)
    DrawableCenterButton dcbLadyFollowuser;
    @BindView(R.id.btv_chat)
    BottomTabView btvChat;
    @BindView(R.id.dcb_relieveRelation)
    DrawableCenterButton dcbRelieveRelation;
    @BindView(R.id.ll_lady_price)
    LinearLayout llLadyPrice;
    @BindView(R.id.tv_ladyresponseRate)
    TextView tvLadyresponseRate;
    @BindView(R.id.tv_ladyassess)
    TextView tvLadyassess;
    @BindView(R.id.headbanner)
    MZBannerView headbanner;
    @BindView(R.id.btv_video)
    BottomTabView btvVideo;
    @BindView(R.id.btv_phone)
    BottomTabView btvPhone;
    @BindView(R.id.btv_sayhellow)
    BottomTabView btvSayhellow;
    @BindView(R.id.osv_content)
    ObservableScrollView osvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.dcb_myselfstate)
    DrawableCenterButton dcbMyselfstate;
    @BindView(R.id.ll_man_params)
    LinearLayout llManParams;
    @BindView(R.id.ll_lady_params)
    LinearLayout llLadyParams;
    @BindView(R.id.rl_ladyassess)
    RelativeLayout rlLadyassess;
    @BindView(R.id.rl_ladyresponseRate)
    RelativeLayout rlLadyresponseRate;
    @BindView(R.id.rl_manplute)
    RelativeLayout rlManplute;
    @BindView(R.id.rl_ladycharm)
    RelativeLayout rlLadycharm;
    @BindView(R.id.rl_mancharm)
    RelativeLayout rlMancharm;
    @BindView(R.id.rl_myself)
    RelativeLayout rlMyself;
    @BindView(R.id.layout_selflikeable)
    LinearLayout layoutSelflikeable;
    @BindView(R.id.layout_selflabel)
    LinearLayout layoutSelflabel;
    @BindView(R.id.tv_memotext)
    TextView tvMemotext;
    @BindView(R.id.iv_memosound)
    ImageView ivMemosound;
    @BindView(R.id.rl_memosound)
    RelativeLayout rlMemosound;
    @BindView(R.id.iv_addphoto)
    ImageView ivAddphoto;
    @BindView(R.id.iv_addtrends)
    ImageView ivAddtrends;
    @BindView(R.id.rl_lady_friendly)
    RelativeLayout rlLadyFriendly;
    /**
     * Prefix for gift badge images, read again from system settings on every setData call. It is
     * static, so the inner GiftsViewHolder always reads the latest value, and every instance of
     * this activity shares it.
     */
    static String baseurl = "";

    int screenWidth;
    /**
     * Status bar height in pixels, read from the platform dimension in beforeCreate. It stays 0
     * when that lookup fails, and initView then substitutes 20dp.
     */
    int statusBar_Height = 0;
    /**
     * Toolbar content height in pixels (49dp). Together with head_height it sets how far the page
     * scrolls before the toolbar becomes fully opaque.
     */
    float title_height;
    /**
     * Header height in pixels. It equals the screen width because the header area is laid out as a
     * square.
     */
    float head_height;
    private List<PhotoModel> photoInfos;
    /**
     * Chips currently drawn for the personal labels. The list is replaced as a whole on each
     * setLabelInfo call with a non-empty string.
     */
    private List<String> selectLabelList = new ArrayList<>();
    private List<String> selectlikeLabelList = new ArrayList<>();

    private String userid = "";
    /**
     * The current profile. It serves both as the request object and as the display source, is
     * replaced by each network response, and is changed in place by label edits.
     */
    OtherUserInfoReqParam infoReqparam;
    UserService userService = new UserService();
    private boolean isLady = false;
    /**
     * Follow state is changed only by the follow button's success callbacks; setData never reads
     * it from the profile.
     */
    private boolean isFollower = false;
    private boolean isBlack = false;
    private boolean isSelf = false;
    /**
     * Chooses what the hide button sends next: true sends '0' and false sends '1'. It changes only
     * on a successful setFriendHide response that carries a non-null FriendInfo.
     */
    private boolean isFriendHide = false;

    RecyclerArrayAdapter<PhotoModel> photoArrayAdapter;
    RecyclerArrayAdapter<OtherUserInfoTrends> thendsArrayAdapter;
    RecyclerArrayAdapter<OtherUserInfoGifts> giftsArrayAdapter;
    RecyclerArrayAdapter<OtherUserInfoHonors> honorsArrayAdapter;

    /**
     * Local cache file for the voice memo, derived from the memo URL in playMemosound. It stays
     * null until the first tap on a profile with a non-empty memo.
     */
    private File VoiceLocalFile;
    private String voiceLocalUrl;
    /**
     * Set and cleared by onUserinfoPlayerListener. It decides whether a tap on the memo stops or
     * starts playback, and whether onStop has to stop the player.
     */
    boolean isPlaying = false;
    MediaPlayerUtile mediaPlayerUtile = new MediaPlayerUtile();
    /**
     * Once a download attempt fails, this stays true for the life of the activity. Later taps then
     * only show the failure toast and never download again.
     */
    private boolean tryDownloadedVoiceFail = false;

    /**
     * Banner entries built by mockData in setData. The cover click handler in ViewPagerHolder
     * reads this list when tapped to build its preview URLs.
     */
    private List<UserHeadphoBean> bannerlist = new ArrayList<>();
    FriendshipService friendshipService = new FriendshipService();
    /**
     * Passed to the gifts screen. It stays '0' unless a network response carries a non-null value.
     */
    String isexclusivegift = "0";

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myselfuserinfo;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Either extra may be absent. initView falls back to a new, empty parameter object when
        // the parcelable is missing.
        userid = getIntent().getStringExtra("userid");
        infoReqparam = getIntent().getParcelableExtra("otheruserinfo");
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets the header image draw behind it. initView then pads the
        // toolbar by the status bar height so its icons sit below the bar.
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Looks up the platform's own status bar dimension by name. A non-positive id means it
            // is not available, and statusBar_Height stays 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }

    }

    @SuppressLint("ResourceType")
    @Override
    protected void initView() {
        super.initView();
        // A parcelable from the intent wins over the userid extra: its userid is adopted and its
        // data is drawn at once, before any fetch. At that point the list adapters do not exist
        // yet, so only text and header views fill.
        if (infoReqparam == null) {
            infoReqparam = new OtherUserInfoReqParam();
        } else {
            userid = infoReqparam.userid;
            setData(infoReqparam);
        }
        // The nickname starts fully transparent. TitleAlphaChange raises its alpha as the page
        // scrolls, so the name shows up inside the toolbar.
        tvNickname.setTextColor(Color.argb(0, 0x33, 0x33,
                0x33));
        tvFriend.setVisibility(View.GONE);
        tvFriendtitle.setVisibility(View.GONE);


        setImmersive(getResources().getColor(R.color.transparent30), false);

        ivMore.setVisibility(View.GONE);
        // For example, at density 3 the toolbar content is 147px tall, and on a 1080px-wide screen
        // the header is 1080px.
        title_height = DimenUtil.dp2px(this, 49);
        head_height = DimenUtil.getScreenWidth(this);

        screenWidth = DimenUtil.getScreenWidth(this);
        //标题栏高度加上状态栏高度，顶部留出状态栏
        if (0 < statusBar_Height) {
            // Toolbar height is the content height plus the status bar, with the status bar height
            // as top padding so the toolbar views stay below the bar. For example, 147 + 72 gives
            // a 219px toolbar with 72px of padding.
            LinearLayout.LayoutParams toolbar_layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (title_height + statusBar_Height));
            toolbar.setLayoutParams(toolbar_layoutParams);
            toolbar.setPadding(0, statusBar_Height, 0, 0);
        } else {
            // Fallback when the platform dimension was not found: assume 20dp so the toolbar still
            // clears the translucent status bar.
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            LinearLayout.LayoutParams toolbar_layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (title_height + statusBar_Height));
            toolbar.setLayoutParams(toolbar_layoutParams);
            toolbar.setPadding(0, statusBar_Height, 0, 0);
        }
        ToolsUtils.setFakeBoldText(tvNickname);

        // Top padding equal to the screen width leaves room for the square header that sits behind
        // the scroll content. The 20dp bottom padding spaces out the last section.
        llContent.setPadding(0, screenWidth, 0, DimenUtil.dp2px(this, 20));

        // The header container, the banner and the single fallback image are each forced to
        // screenWidth by screenWidth.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        llHeader.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams viewpage_params = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        headbanner.setLayoutParams(viewpage_params);

        RelativeLayout.LayoutParams imgparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        ivHeader.setLayoutParams(imgparams);

        // Two detail items per row: subtract 24dp of side margins and halve. For example, (1080 -
        // 72) / 2 = 504px per item at density 3.
        int totalwidth = screenWidth - DimenUtil.dp2px(MiChatApplication.getContext(), 24);
        int item_width = totalwidth / 2;

        llBirthday.setLayoutParams(new ViewGroup.LayoutParams(item_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        llInterest.setLayoutParams(new ViewGroup.LayoutParams(item_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        llCity.setLayoutParams(new ViewGroup.LayoutParams(item_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        llWork.setLayoutParams(new ViewGroup.LayoutParams(item_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        llMarried.setLayoutParams(new ViewGroup.LayoutParams(item_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        llCanxxoo.setLayoutParams(new ViewGroup.LayoutParams(item_width, ViewGroup.LayoutParams.WRAP_CONTENT));

        // From here on, onScroll drives the toolbar fade and the header translation for every
        // scroll of the content.
        osvContent.setOnScrollListener(this);

        // The four lists share one setup: horizontal layout, 8dp spacing, a RecyclerArrayAdapter
        // whose only override creates the matching inner view holder, and a click listener that
        // opens the full screen for that section.
        easyrectclerviewPhoto.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewPhoto.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(this, 8)));
        photoArrayAdapter = new RecyclerArrayAdapter<PhotoModel>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PhotoViewHolder(parent);
            }
        };

        photoArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // infoReqparam.photosList is read at click time, so the preview gets the list from
                // the latest setData together with the tapped position.
                UserIntentManager.navToPhotoPreviewActivity2(MyselfUserInfoActivityformiliao.this, userid, infoReqparam.photosList, position, false);
            }
        });
        easyrectclerviewPhoto.setAdapter(photoArrayAdapter);

        easyrectclerviewTrends.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewTrends.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(this, 8)));
        thendsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoTrends>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new TrendsViewHolder(parent);
            }
        };

        thendsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap on any trend opens the full trends list for userid; the tapped position is
                // not used.
                UserIntentManager.navToTrendsActivity(userid, MyselfUserInfoActivityformiliao.this);
            }
        });
        easyrectclerviewTrends.setAdapter(thendsArrayAdapter);

        easyrectclerviewGift.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewGift.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(this, 8)));
        giftsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoGifts>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GiftsViewHolder(parent);
            }
        };

        giftsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap on any gift opens the gift list, passing the exclusive-gift flag last
                // received from the server.
                HomeIntentManager.navToOtherUserInfoGifts(MyselfUserInfoActivityformiliao.this, userid, infoReqparam.nickname, isexclusivegift);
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

        honorsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeIntentManager.navToOtherUserInfoHonors(MyselfUserInfoActivityformiliao.this, userid, infoReqparam.medalsList);
            }
        });
        easyrectclerviewHonors.setAdapter(honorsArrayAdapter);
    }

    /**
     * Renders the like-label chips the same way as setLabelInfo. An empty string does nothing
     * here, so the hint and any earlier chips stay as they were.
     */
    void setLikeLabelInfo(String likelabel) {
        if (!StringUtil.isEmpty(likelabel)) {
            if (0 < selectLikelabel.getChildCount()) {
                selectLikelabel.removeAllViews();
            }
            tvLikelabelhint.setVisibility(View.GONE);
            selectLikelabel.setVisibility(View.VISIBLE);
            // split takes a regex, and the character class [|] matches a literal pipe. For
            // example, 'a|b|c' gives three chips: 'a', 'b' and 'c'.
            String mobanrr[] = likelabel.split("[|]");
            if (mobanrr.length > 0) {
                List<String> templist = Arrays.asList(mobanrr);
                // Arrays.asList returns a fixed-size list; copying it into an ArrayList gives a
                // list whose size can change.
                selectlikeLabelList = new ArrayList<>(templist);
                for (String Recordstring : selectlikeLabelList) {
                    LabelTextviewForUserinfo mLabelTextView = new LabelTextviewForUserinfo(MyselfUserInfoActivityformiliao.this);
                    mLabelTextView.setText(Recordstring);
                    selectLikelabel.addView(mLabelTextView);
                }
            }
        }
    }

    /**
     * Replaces the personal-label chips with one LabelTextviewForUserinfo per pipe-separated entry
     * and hides the hint. An empty string shows the hint and hides the flow instead.
     */
    void setLabelInfo(String label) {
        if (!StringUtil.isEmpty(label)) {
            // Old chips are removed first, so repeated calls (cached data, then network data, then
            // edits) do not stack duplicate chips.
            if (0 < selectLabel.getChildCount()) {
                selectLabel.removeAllViews();
            }
            labelHint.setVisibility(View.GONE);
            selectLabel.setVisibility(View.VISIBLE);
            String mobanrr[] = label.split("[|]");
            if (mobanrr.length > 0) {
                List<String> templist = Arrays.asList(mobanrr);
                selectLabelList = new ArrayList<>(templist);
                for (String Recordstring : selectLabelList) {
                    LabelTextviewForUserinfo mLabelTextView = new LabelTextviewForUserinfo(MyselfUserInfoActivityformiliao.this);
                    mLabelTextView.setText(Recordstring);
                    selectLabel.addView(mLabelTextView);
                }
            }
        } else {
            labelHint.setVisibility(View.VISIBLE);
            selectLabel.setVisibility(View.GONE);
        }
    }


    /**
     * Runs on first load, from every EventBus handler and after each successful photo upload. Each
     * run redraws from the cache and then fetches again.
     */
    @Override
    protected void initData() {
        if (!StringUtil.isEmpty(userid)) {
            // isSelf compares the session user with the viewed id. It is assigned only on this
            // path, so an empty userid leaves its earlier value.
            isSelf = UserSession.getUserid().equals(userid);

            // The cached record is drawn at once so the screen fills before the network answers. A
            // cache miss starts from an empty parameter object.
            infoReqparam = OtherUserInfoDB.getOtherUserInfo(userid);
            if (null != infoReqparam) {
                setData(infoReqparam);
            } else {
                infoReqparam = new OtherUserInfoReqParam();
            }

            // The request reuses this object. The header flags are set to 'Y' before each send,
            // overwriting whatever the cached record held.
            infoReqparam.userid = userid;
            infoReqparam.getphotoheader = "Y";
            infoReqparam.getphotoheader = "Y";
            infoReqparam.gettrendheader = "Y";
            infoReqparam.gethonorheader = "Y";
            infoReqparam.getgiftheader = "Y";
            userService.getUserinfo(infoReqparam, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam otheruserinfoReqParam) {
                    // The response replaces the field, so later clicks and edits work on the
                    // server copy. isexclusivegift keeps its earlier value when the response
                    // leaves it null.
                    infoReqparam = otheruserinfoReqParam;
                    setData(otheruserinfoReqParam);
                    if (null != otheruserinfoReqParam.isexclusivegift) {
                        isexclusivegift = otheruserinfoReqParam.isexclusivegift;
                    }
                }

                @Override
                public void onFail(int errCode, String msg) {
                    // On failure the cached data stays on screen; the only effects are a toast and
                    // a log entry.
                    ToastUtil.showShortToastCenter(MyselfUserInfoActivityformiliao.this, msg);
                    KLog.d(msg);
                }
            });
        } else {
            // With no userid, the screen shows only what came in the intent and makes no fetch.
            if (null != infoReqparam) {
                setData(infoReqparam);
            }
        }
    }


    /**
     * Builds the header banner entries from coverList, skipping covers with an empty URL. Each
     * entry gets false as its first argument and the profile's sex. A null or empty coverList
     * gives an empty list, which makes setData show the plain header image.
     */
    private List<UserHeadphoBean> mockData(OtherUserInfoReqParam infoReqParam) {
        List<UserHeadphoBean> tempList = new ArrayList<>();
        if (infoReqParam.coverList != null && infoReqParam.coverList.size() != 0) {
            for (SelfCoverlInfo.CoverPho coverPho : infoReqParam.coverList) {
                if (!StringUtil.isEmpty(coverPho.coverpho)) {
                    tempList.add(new UserHeadphoBean(false, coverPho.coverpho, infoReqParam.sex));
                }
            }
        }

        return tempList;
    }

    /**
     * Collects the URLs of photos whose iscover is exactly '1'. A null or empty list gives an
     * empty result.
     */
    private List<String> mockData2(List<PhotoModel> imagelist) {
        List<String> tempList = new ArrayList<>();
        if (imagelist != null && imagelist.size() != 0) {
            for (PhotoModel photoModel : imagelist) {
                if ("1".equals(photoModel.iscover)) {
                    tempList.add(photoModel.url);
                }
            }
        }
        return tempList;
    }

    /**
     * Pushes every profile field into the views. It is called with intent, cached and network
     * data, so most branches set visibility both ways. Sections run in order, and later ones
     * override earlier visibility choices, most notably the sex block and the isappcheck block at
     * the end.
     */
    public void setData(OtherUserInfoReqParam infoReqparam) {
        // Refreshed on each call, before the gift adapter rebinds, so gift badges use the current
        // settings value.
        baseurl = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("gifttag_url");
        // Only sex '2' selects the lady layout. Any other non-null value takes the male layout in
        // the sex block below.
        if ("2".equals(infoReqparam.sex)) {
            isLady = true;
        } else {
            isLady = false;
        }

        // These GONE choices last only when sex is null, because the sex block further down sets
        // both label sections' visibility again.
        if (!StringUtil.isEmpty(infoReqparam.label)) {
            setLabelInfo(infoReqparam.label);
        } else {
            layoutSelflabel.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(infoReqparam.likelabel)) {
            setLikeLabelInfo(infoReqparam.likelabel);
        } else {
            layoutSelflikeable.setVisibility(View.GONE);
        }


        // A non-empty banner replaces the static header image; otherwise the banner is hidden and
        // ivHeader is shown.
        bannerlist = mockData(infoReqparam);
        if (bannerlist.size() > 0) {
            //设置数据
            headbanner.setPages(bannerlist, new MZHolderCreator<ViewPagerHolder>() {
                @Override
                public ViewPagerHolder createViewHolder() {
                    return new ViewPagerHolder();
                }
            });
            headbanner.setVisibility(View.VISIBLE);
            ivHeader.setVisibility(View.GONE);
        } else {
            headbanner.setVisibility(View.GONE);
            ivHeader.setVisibility(View.VISIBLE);
        }
        photoInfos = infoReqparam.photosList;

        // photoscount is compared only when photosList is non-null, so a count must come with any
        // list. A count of '0' hides the list even if photos came back. For example, count '5'
        // gives the title '相册 (5)'.
        if (null != photoInfos && !infoReqparam.photoscount.equals("0")) {
            tvPhotohint.setVisibility(View.GONE);
            easyrectclerviewPhoto.setVisibility(View.VISIBLE);
            stvMorepho.setLeftString("相册 (" + infoReqparam.photoscount + ")");
            // The adapters are null when initView calls this before creating them. The lists then
            // stay empty until the next call from initData.
            if (null != photoArrayAdapter) {
                photoArrayAdapter.removeAll();
                //设置可预览相册
                if ( photoInfos != null) {
                    photoArrayAdapter.addAll(photoInfos);
                }
            }
        } else {
            easyrectclerviewPhoto.setVisibility(View.GONE);
            tvPhotohint.setVisibility(View.VISIBLE);
        }

        // Trends follow the same rule as photos: both a non-null list and a count other than '0'
        // are needed to show them.
        if (null != infoReqparam.trendsList && !infoReqparam.trendscount.equals("0")) {
            easyrectclerviewTrends.setVisibility(View.VISIBLE);
            tvTrendhint.setVisibility(View.GONE);
            stvMorethends.setLeftString("动态 (" + infoReqparam.trendscount + ")");
            if (null != thendsArrayAdapter) {
                thendsArrayAdapter.removeAll();
                if (null != infoReqparam.trendsList) {
                    thendsArrayAdapter.addAll(infoReqparam.trendsList);
                }
            }
        } else {
            easyrectclerviewTrends.setVisibility(View.GONE);
            tvTrendhint.setVisibility(View.VISIBLE);
        }

        if (null != infoReqparam.giftsList && !infoReqparam.giftscount.equals("0")) {
            layoutGifts.setVisibility(View.VISIBLE);
            stvMoregifts.setLeftString("礼物 (" + infoReqparam.giftscount + ")");
            if (null != giftsArrayAdapter) {
                giftsArrayAdapter.removeAll();
                if (null != infoReqparam.giftsList) {
                    giftsArrayAdapter.addAll(infoReqparam.giftsList);
                }
            }
        } else {
            layoutGifts.setVisibility(View.GONE);
        }

        if (null != infoReqparam.medalsList&& !infoReqparam.medalscount.equals("0")) {
            layoutHonors.setVisibility(View.VISIBLE);
            // The honors title shows medalsusercount, while the visibility test uses medalscount.
            stvMorehonors.setLeftString("成就 (" + infoReqparam.medalsusercount + ")");
            if (null != honorsArrayAdapter) {
                honorsArrayAdapter.removeAll();
                if (null != infoReqparam.medalsList) {
                    honorsArrayAdapter.addAll(infoReqparam.medalsList);
                }
            }
        } else {
            layoutHonors.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(infoReqparam.nickname)) {
            tvNickname.setText(infoReqparam.nickname);
        }

        // Each VIP icon is shown only when its flag is exactly 'Y'; nothing in this method hides
        // an icon again.
        if (null != infoReqparam.vipInfo) {

            if (!StringUtil.isEmpty(infoReqparam.vipInfo.yellow) && infoReqparam.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(infoReqparam.vipInfo.blue) && infoReqparam.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(infoReqparam.vipInfo.purple) && infoReqparam.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(infoReqparam.vipInfo.red) && infoReqparam.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
            }

        }

        // For example, height '170' shows as '身高：170CM'; an empty height hides the badge.
        if (null != infoReqparam.height && !StringUtil.isEmpty(infoReqparam.height)) {
            rbHeigh.setText("身高：" + infoReqparam.height + "CM");
            rbHeigh.setVisibility(View.VISIBLE);
        } else {
            rbHeigh.setVisibility(View.GONE);
        }

        if (null != infoReqparam.usernum && !StringUtil.isEmpty(infoReqparam.usernum)) {
            rbID.setText("ID：" + infoReqparam.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }

        // An empty memo text shows a fixed placeholder sentence instead.
        if (!StringUtil.isEmpty(infoReqparam.memotext)) {

            tvMemotext.setText(infoReqparam.memotext);
        } else {
            tvMemotext.setText("这个人很懒，什么都没有留下~");
        }

        if (null != infoReqparam.birthday && !StringUtil.isEmpty(infoReqparam.birthday)) {
            tvBirthday.setText(infoReqparam.birthday);
            llBirthday.setVisibility(View.VISIBLE);
        } else {
            llBirthday.setVisibility(View.GONE);
        }

        // The interest item is hidden on every setData call, whatever the data holds.
        llInterest.setVisibility(View.GONE);

        // When the area contains 市, only the part up to and including the first 市 is shown. For
        // example, 'A省B市C区' becomes 'A省B市'; without 市 the full area is shown.
        if (!StringUtil.isEmpty(infoReqparam.area)) {
            String desc = null;
            if (infoReqparam.area.contains("市")) {
                desc = infoReqparam.area.substring(0, infoReqparam.area.indexOf("市") + 1);
            }
            if (!StringUtil.isEmpty(desc)) {
                tvCity.setText(desc);
            } else {
                tvCity.setText(infoReqparam.area);
            }
            llCity.setVisibility(View.VISIBLE);
        } else {
            llCity.setVisibility(View.GONE);
        }

        if (null != infoReqparam.work && !StringUtil.isEmpty(infoReqparam.work)) {
            tvWork.setText(infoReqparam.work);
            llWork.setVisibility(View.VISIBLE);
        } else {
            llWork.setVisibility(View.GONE);
        }

        // Only '1' maps to 约会; an empty value or any other value shows 不约.
        if (!StringUtil.isEmpty(infoReqparam.canxxoo) && "1".equals(infoReqparam.canxxoo)) {
            tvCanxxoo.setText("约会");
        } else {
            tvCanxxoo.setText("不约");
        }

        // '1' and '3' both show 单身, '2' shows 已婚 and '4' shows 恋爱中. Any other non-empty code
        // leaves the earlier text, and an empty value shows 保密.
        if (!StringUtil.isEmpty(infoReqparam.married)) {
            if ("1".equals(infoReqparam.married)) {
                tvMarried.setText("单身");
            } else if ("2".equals(infoReqparam.married)) {
                tvMarried.setText("已婚");
            } else if ("3".equals(infoReqparam.married)) {
                tvMarried.setText("单身");
            } else if ("4".equals(infoReqparam.married)) {
                tvMarried.setText("恋爱中");
            }
        } else {
            tvMarried.setText("保密");
        }

        if (!StringUtil.isEmpty(infoReqparam.isblack) && infoReqparam.isblack.equals("Y")) {
            isBlack = true;
        } else {
            isBlack = false;
        }

        // The voice memo row appears only when a memo URL exists; playMemosound reads the same
        // field.
        if (!StringUtil.isEmpty(infoReqparam.memoSound)) {
            rlMemosound.setVisibility(View.VISIBLE);
        } else {
            rlMemosound.setVisibility(View.GONE);
        }

        // The sex-specific layout runs only when sex is non-null. With a null sex, the earlier
        // label and banner choices stand.
        if (null != infoReqparam.sex) {
            if (!isLady) {
                //男用户
                rbWc.setVisibility(View.GONE);
                llLadyParams.setVisibility(View.GONE);
                llLadyPrice.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.GONE);
                dcbRelieveRelation.setVisibility(View.GONE);
                dcbMyselfstate.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.VISIBLE);
                layoutSelflikeable.setVisibility(View.VISIBLE);
                layoutSelflabel.setVisibility(View.GONE);

                // An age of '0' counts as unknown, and the age badge keeps whatever visibility it
                // already had.
                if (null != infoReqparam.age && !infoReqparam.age.equals("0")) {
                    rbManAge.setText(infoReqparam.age);
                    rbManAge.setVisibility(View.VISIBLE);
                }

                // Charm and plute values fall back to the text '0.0' when empty.
                if (!StringUtil.isEmpty(infoReqparam.charmvalue)) {
                    tvMancharm.setText(infoReqparam.charmvalue);
                } else {
                    tvMancharm.setText("0.0");
                }

                if (!StringUtil.isEmpty(infoReqparam.plutevalue)) {
                    tvManplute.setText(infoReqparam.plutevalue);
                } else {
                    tvManplute.setText("0.0");
                }

            } else {
                //女用户
                rbWc.setVisibility(View.GONE);
                llLadyParams.setVisibility(View.VISIBLE);
                llLadyPrice.setVisibility(View.VISIBLE);
                rbManAge.setVisibility(View.GONE);

                dcbMyselfstate.setVisibility(View.VISIBLE);
                llManParams.setVisibility(View.GONE);
                layoutSelflikeable.setVisibility(View.GONE);
                layoutSelflabel.setVisibility(View.VISIBLE);
                if (null != infoReqparam.age && !infoReqparam.age.equals("0")) {
                    rbLadyAge.setText(infoReqparam.age);
                    rbLadyAge.setVisibility(View.VISIBLE);
                }
                if (null != infoReqparam.wc && !StringUtil.isEmpty(infoReqparam.wc)) {
                    rbWc.setText("胸围：" + infoReqparam.wc);
                    rbWc.setVisibility(View.GONE);
                } else {
                    rbWc.setVisibility(View.GONE);
                }

                // A price of '0' or an empty price turns the view INVISIBLE, which unlike GONE
                // keeps its space in the row. Otherwise the price and pricedesc are joined with a
                // space.
                if (!StringUtil.isEmpty(infoReqparam.videoprice) && !infoReqparam.videoprice.equals("0")) {
                    tvVideoprice.setText(infoReqparam.videoprice + " " + infoReqparam.pricedesc);
                    tvVideoprice.setVisibility(View.VISIBLE);
                } else {
                    tvVideoprice.setVisibility(View.INVISIBLE);
                }

                if (!StringUtil.isEmpty(infoReqparam.soundprice) && !infoReqparam.soundprice.equals("0")) {
                    tvSoundprice.setText(infoReqparam.soundprice + " " + infoReqparam.pricedesc);
                    tvSoundprice.setVisibility(View.VISIBLE);
                } else {
                    tvSoundprice.setVisibility(View.INVISIBLE);
                }

                if (!StringUtil.isEmpty(infoReqparam.charmvalue)) {
                    tvLadycharm.setText(infoReqparam.charmvalue);
                } else {
                    tvLadycharm.setText("0.0");
                }

                // responseRate is parsed as a fraction and shown as a rounded percent, e.g.
                // '0.856' → 85.6 → 86 → '86%'. A non-numeric string makes Float.valueOf throw
                // NumberFormatException.
                if (!StringUtil.isEmpty(infoReqparam.responseRate)) {
                    tvLadyresponseRate.setText(Math.round(Float.valueOf(infoReqparam.responseRate) * 100) + "%");
                } else {
                    tvLadyresponseRate.setText("0%");
                }

                // An empty or '0' assessment shows '0.0' and makes its row INVISIBLE. This method
                // never makes the row visible again.
                if (!StringUtil.isEmpty(infoReqparam.assess) && !infoReqparam.assess.equals("0")) {
                    tvLadyassess.setText(infoReqparam.assess);
                } else {
                    tvLadyassess.setText("0.0");
                    rlLadyassess.setVisibility(View.INVISIBLE);
                }


            }
        }

        // Runs last, so it overrides the earlier choices. '1' hides price and response rate but
        // shows gifts and honors, '2' hides all four, and any other value shows all four, even
        // when their counts were '0'.
        if (MiChatApplication.isappcheck.equals("1")) {
            llLadyPrice.setVisibility(View.GONE);
            rlLadyresponseRate.setVisibility(View.GONE);
            layoutGifts.setVisibility(View.VISIBLE);
            layoutHonors.setVisibility(View.VISIBLE);
        } else if (MiChatApplication.isappcheck.equals("2")) {
            llLadyPrice.setVisibility(View.GONE);
            rlLadyresponseRate.setVisibility(View.GONE);
            layoutGifts.setVisibility(View.GONE);
            layoutHonors.setVisibility(View.GONE);
        } else {
            llLadyPrice.setVisibility(View.VISIBLE);
            rlLadyresponseRate.setVisibility(View.VISIBLE);
            layoutGifts.setVisibility(View.VISIBLE);
            layoutHonors.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Fills the friendship header with the session user's photo, the other user's photo and two
     * titles; friendInfo must be non-null. Glide loads happen only on the main thread and while
     * the activity is not finishing, and empty titles leave the old text.
     */
    public void setMyselfFriendInfo(FriendInfo friendInfo) {
        String selfHeadpho = UserSession.getSelfHeadpho();
        if (!StringUtil.isEmpty(selfHeadpho) && Util.isOnMainThread() && !isFinishing()) {
            Glide.with(rivMyselfheadpho.getContext())
                    .load(selfHeadpho)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.shanlian_default)
                    .priority(Priority.HIGH)
                    .into(rivMyselfheadpho);
        }
        if (!StringUtil.isEmpty(friendInfo.otherheadpho) && Util.isOnMainThread() && !isFinishing()) {
            Glide.with(rivFriendhead.getContext())
                    .load(friendInfo.otherheadpho)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.shanlian_default)
                    .priority(Priority.HIGH)
                    .into(rivFriendhead);
        }
        if (!StringUtil.isEmpty(friendInfo.otherfriendtitle)) {
            tvSelftitle.setText(friendInfo.otherfriendtitle);
        }
        if (!StringUtil.isEmpty(friendInfo.othernexttitle)) {
            tvFriendtitlenext.setText(friendInfo.othernexttitle);
        }
    }

    /**
     * scrollmax is how far the page scrolls before the header sits fully under the toolbar, e.g.
     * 1080 - 147 = 933px. Up to it, alpha and header offset follow t. Past it (not at the top),
     * everything is pinned at its final state with dark icons. At the top the light icons return.
     * isTop with t above scrollmax changes nothing.
     */
    @Override
    public void onScroll(int l, int t, boolean isTop) {
        float scrollmax = head_height - title_height;
        if (!isTop && t <= scrollmax) {
            // The white background is set on every scroll step so that TitleAlphaChange always
            // fades the same colour.
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            TitleAlphaChange(t, scrollmax);
            HeaderTranslate(t);
        } else if (!isTop && t > scrollmax) {
            // Arguments (1, 1) give alpha 255: the toolbar is fully opaque, the nickname fully
            // shown, and the back and more backgrounds fully transparent.
            TitleAlphaChange(1, 1);
            HeaderTranslate(head_height);
            ivBack.setImageResource(R.drawable.ic_userinfo_return2);
            ivMore.setImageResource(R.drawable.ic_userinfo_more2);
            spiteLine.setVisibility(View.VISIBLE);
            OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
        } else if (isTop && t <= scrollmax) {
            TitleAlphaChange(t, scrollmax);
            HeaderTranslate(t);
            ivBack.setImageResource(R.drawable.ic_userinfo_return);
            ivMore.setImageResource(R.drawable.ic_userinfo_more);
            spiteLine.setVisibility(View.GONE);
            OSStatusBarFontUtils.setStatusBarDarkIcon(this, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and removal in onDestroy bound the window in which the @Subscribe
        // handlers below can trigger initData.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
        // Stops the voice memo when the screen leaves the foreground, then clears Glide's memory
        // cache for this context.
        if (isPlaying) mediaPlayerUtile.stopPlayer();
        GlideUtils.GuideClearMemory(this);
    }

    /**
     * Maps a scroll offset to an alpha from 0 to 255. The int numerator divided by a float gives
     * float division, e.g. 466 / 933 * 255 ≈ 127.4 → 127. The back and more backgrounds take 255 -
     * alpha, so they fade out as the title fades in. Callers keep top at or below headheigth,
     * which keeps alpha within 255.
     */
    private void TitleAlphaChange(int top, float headheigth) {
        //top是变化的布局高度,headheight是布局不变的高度一般是Banner高度
        //top/headheight就是变化的比例
        int alpha = (int) (Math.abs(top) / Math.abs(headheigth) * 255);
        toolbar.getBackground().setAlpha(alpha);
        tvNickname.setTextColor(Color.argb(alpha, 0x33, 0x33,
                0x33));
        ivBack.getBackground().setAlpha(255 - alpha);
        ivMore.getBackground().setAlpha(255 - alpha);
    }

    //底部Banner不变，往上滑的过程中需要把向上移除屏幕的移动距离还原，方法：Banner向上移动y，y的坐标也向上移动y
    private void HeaderTranslate(float y) {
        // The container moves up by y while the image inside it moves down by y/2, so the image
        // travels at half the scroll speed. For example, y = 400 lifts the container 400px but the
        // image only 200px on screen.
        llHeader.setTranslationY(-y);
        ivHeader.setTranslationY(y / 2);
    }


    /**
     * One handler serves all bound clicks, switched on view id. Each case either starts another
     * screen or calls a service whose callback updates the button.
     */
    @OnClick({R.id.layout_label, R.id.rb_editUserinfo, R.id.dcb_lady_followuser, R.id.iv_back, R.id.dcb_myselfstate, R.id.iv_addtrends, R.id.iv_addphoto, R.id.layout_likelabel, R.id.rl_memosound, R.id.stv_morepho, R.id.stv_morethends, R.id.stv_moregifts, R.id.stv_morehonors})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_label: // 设置标签
                // The current label string and needReturn=true go to the editor. onActivityResult
                // reads the edited string back under result code 110.
                MiChatApplication.setLabelContent("0");
                //标签内容
                Intent intent = new Intent();
                intent.setClass(this, SetUserLabelActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("labeltext", infoReqparam.label);
                bundle.putBoolean("needReturn", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, 110);
                break;
            case R.id.layout_likelabel:

                // Same flow for liked labels; the edited string returns under result code 111.
                MiChatApplication.setLabelContent("0");
                Intent like_intent = new Intent(MyselfUserInfoActivityformiliao.this, SetUserLikeLabelActivity2.class);
                Bundle like_bundle = new Bundle();
                like_bundle.putString("likelabeltext", infoReqparam.likelabel);
                like_bundle.putBoolean("needReturn", true);
                like_intent.putExtras(like_bundle);
                startActivityForResult(like_intent, 111);

                break;
            case R.id.rb_editUserinfo:
                UserIntentManager.navToSetUserInfo(this,true);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.dcb_myselfstate:
                //隐身或现身
                if (isFriendHide) {
                    setFriendHide("0");
                } else {
                    setFriendHide("1");
                }
                break;
            case R.id.dcb_lady_followuser:
                // Follow and unfollow both need infoReqparam.friendInfo to be non-null and do
                // nothing when otheruserid is empty. The button text, icon and isFollower change
                // only in the success callbacks.
                if (isFollower) {
                    if (!StringUtil.isEmpty(infoReqparam.friendInfo.otheruserid)) {
                        friendshipService.cancelFollowUser(infoReqparam.friendInfo.otheruserid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                ToastUtil.showShortToastCenter("取消关注~");
                                isFollower = false;
                                dcbLadyFollowuser.setText("关注");
                                Drawable drawableFunc = getResources()
                                        .getDrawable(R.drawable.ic_follow_n);
                                // setCompoundDrawables uses the drawable's own bounds, so they are
                                // set to its minimum size first, or it would draw with no size.
                                drawableFunc.setBounds(0, 0, drawableFunc.getMinimumWidth(),
                                        drawableFunc.getMinimumHeight());
                                dcbLadyFollowuser.setCompoundDrawables(drawableFunc, null, null, null);
                            }

                            @Override
                            public void onFail(int errCode, String msg) {
                                ToastUtil.showShortToastCenter("取消关注失败，稍后再试下吧~");
                            }
                        });
                    }
                } else {
                    if (!StringUtil.isEmpty(infoReqparam.friendInfo.otheruserid)) {
                        friendshipService.followUser("", infoReqparam.friendInfo.otheruserid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                ToastUtil.showShortToastCenter("关注成功");
                                isFollower = true;
                                dcbLadyFollowuser.setText("已关注");
                                Drawable drawableFunc = getResources()
                                        .getDrawable(R.drawable.ic_follow_p);
                                drawableFunc.setBounds(0, 0, drawableFunc.getMinimumWidth(),
                                        drawableFunc.getMinimumHeight());
                                dcbLadyFollowuser.setCompoundDrawables(drawableFunc, null, null, null);
                            }

                            @Override
                            public void onFail(int errCode, String msg) {
                                ToastUtil.showShortToastCenter("关注失败，稍后再试下吧~");
                            }
                        });
                    }
                }
                break;
            case R.id.iv_addphoto:
                // A call_status of 0 passes true to the picker helper and any other value passes
                // false. The results return under request code 108.
                if (MiChatApplication.call_status == 0) {
                    PictureSelectorUtil.selectPictureForPhoalbum(this, 108, true);
                } else {
                    PictureSelectorUtil.selectPictureForPhoalbum(this, 108, false);
                }
                break;
            case R.id.iv_addtrends:
                UserIntentManager.navToAddTrendsActivity(MyselfUserInfoActivityformiliao.this, 1); //发布状态
                break;
            case R.id.rl_memosound:
                playMemosound();
                break;
            case R.id.stv_morepho:
                UserIntentManager.navToMyPhotoActivity(MyselfUserInfoActivityformiliao.this);
                break;
            case R.id.stv_morethends:
                // This button uses the session user id, while the trend item click above uses
                // userid.
                UserIntentManager.navToTrendsActivity(UserSession.getUserid(), this);
                break;
            case R.id.stv_moregifts:
                // The same gift screen as a tap on a gift item, with the same exclusive-gift flag.
                HomeIntentManager.navToOtherUserInfoGifts(MyselfUserInfoActivityformiliao.this, userid, infoReqparam.nickname, isexclusivegift);
                break;
            case R.id.stv_morehonors:
                HomeIntentManager.navToOtherUserInfoHonors(MyselfUserInfoActivityformiliao.this, userid, infoReqparam.medalsList);
                break;
        }

    }
    /**
     * Saves the edited label string to the server. Status -1 gets a network toast, other failures
     * show the server text, and success changes nothing because the chips were already redrawn.
     */
    void setUserLabel(String userlabel){
        UserService userService=new UserService();
        userService.setUserLabel(userlabel, new ReqCallback<String>() {
            @Override
            public void onFail(int status, String desc) {
                if(status==-1){
                    ToastUtil.showShortToastCenter("选择标签失败，请检查网络重试");
                }else{
                    ToastUtil.showShortToastCenter(desc);
                }
            }

            @Override
            public void onSuccess(String s) {

            }
        });
    }
    /**
     * Saves liked labels with the same failure handling as setUserLabel.
     */
    void setUserLikeLabel(String userlike){
        UserService userService=new UserService();
        userService.setUserLikeLabel(userlike, new ReqCallback<String>() {
            @Override
            public void onFail(int status, String desc) {
                if(status==-1){
                    ToastUtil.showShortToastCenter("选择标签失败，请检查网络重试");
                }else{
                    ToastUtil.showShortToastCenter(desc);
                }
            }

            @Override
            public void onSuccess(String s) {

            }
        });
    }

    /**
     * The label branches match on resultCode alone (110 and 111), and data must be non-null for
     * them. An empty returned string is ignored; otherwise it is stored, redrawn and saved. The
     * photo branch needs RESULT_OK and request code 108.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 110) {
            String label = data.getStringExtra("labeltext");
            if (!StringUtil.isEmpty(label)) {
                infoReqparam.label = label;
                setLabelInfo(infoReqparam.label);
                setUserLabel(infoReqparam.label);
            }
        }
        if (resultCode == 111) {
            String like = data.getStringExtra("likelabeltext");
            if (!StringUtil.isEmpty(like)) {
                infoReqparam.likelabel = like;
                setLikeLabelInfo(infoReqparam.likelabel);
                setUserLikeLabel(infoReqparam.likelabel);
            }
        }

        if (resultCode == RESULT_OK && requestCode == 108) {
            showLoading("上传照片中");
            List<LocalMedia> selectImageList = PictureSelector.obtainMultipleResult(data);
            File tempfile;
            // An empty selection dismisses the loading dialog that was just shown and stops there.
            if (selectImageList.size() == 0) {
                dismissLoading();
                return;
            }
            // The counter starts at 1 as a guard, so no callback can reach 0 while the loop is
            // still starting uploads. Each valid file adds one, and each callback removes one.
            // Example with 3 files: the counter reaches 4, the guard release below brings it to 3,
            // and the third callback to finish brings it to 0 and closes the dialog. The array
            // lets the anonymous callbacks change a captured local.
            final int[] pendingUploads = {1};
            for (LocalMedia media : selectImageList) {
                if (media.isCompressed()) {
                    // The compressed copy is used when the picker made one. A path that yields no
                    // file is skipped and not counted.
                    tempfile = FileUtil.getFileByPath(media.getCompressPath());
                } else {
                    tempfile = FileUtil.getFileByPath(media.getPath());
                }
                if (tempfile != null) {
                    pendingUploads[0]++;
                    userService.addMyPhoto("N", tempfile, new ReqCallback<AddPhotoCallbackBean>() {
                        @Override
                        public void onSuccess(AddPhotoCallbackBean addPhotoCallbackBean) {
                            // Each successful upload fetches the profile again, so N uploads
                            // trigger N refreshes.
                            initData();
                            if (--pendingUploads[0] == 0) {
                                dismissLoading();
                            }
                        }

                        @Override
                        public void onFail(int errCode, String msg) {
                            KLog.d(msg);
                            ToastUtil.showShortToastCenter(msg);
                            if (--pendingUploads[0] == 0) {
                                dismissLoading();
                            }
                        }
                    });
                }
            }
            // Releases the starting guard. If every file was skipped, the counter goes from 1 to 0
            // here and the dialog closes at once.
            if (--pendingUploads[0] == 0) {
                dismissLoading();
            }
        }


    }

    /**
     * Sends the hide state for friendInfo.otheruserid. State '0' shows 已隐身 with ic_hide_p and sets
     * isFriendHide to false; state '1' shows 已现身 with ic_hide_n and sets it to true. A null
     * FriendInfo in a success response counts as failure. errCode -1 gets a network toast, and
     * other failures show the server message.
     */
    private void setFriendHide(String state) {
        if ("0".equals(state)) {//隐身
            userService.setUserFriendly(infoReqparam.friendInfo.otheruserid, state, new ReqCallback<FriendInfo>() {
                @Override
                public void onSuccess(FriendInfo friendInfo) {
                    if (friendInfo != null) {
                        Drawable drawableFunc = getResources()
                                .getDrawable(R.drawable.ic_hide_p);
                        drawableFunc.setBounds(0, 0, drawableFunc.getMinimumWidth(),
                                drawableFunc.getMinimumHeight());
                        dcbMyselfstate.setCompoundDrawables(drawableFunc, null, null, null);
                        dcbMyselfstate.setText("已隐身");
                        isFriendHide = false;
                        ToastUtil.showShortToastCenter("隐身成功,你已在她的资料中隐藏~");
                    } else {
                        ToastUtil.showShortToastCenter("隐身失败，稍后再试下吧");
                    }
                }

                @Override
                public void onFail(int errCode, String msg) {
                    if (errCode == -1) {
                        ToastUtil.showShortToastCenter("网络请求失败，请检查下您的网络哦~");
                    } else {
                        ToastUtil.showShortToastCenter(msg);
                    }
                }
            });

        } else {
            // The '1' path is skipped entirely when the profile or its friendInfo is null.
            if (infoReqparam != null && infoReqparam.friendInfo != null) {
                userService.setUserFriendly(infoReqparam.friendInfo.otheruserid, state, new ReqCallback<FriendInfo>() {
                    @Override
                    public void onSuccess(FriendInfo friendInfo) {
                        if (friendInfo != null) {
                            Drawable drawableFunc = getResources()
                                    .getDrawable(R.drawable.ic_hide_n);
                            drawableFunc.setBounds(0, 0, drawableFunc.getMinimumWidth(),
                                    drawableFunc.getMinimumHeight());
                            dcbMyselfstate.setCompoundDrawables(drawableFunc, null, null, null);
                            dcbMyselfstate.setText("已现身");
                            isFriendHide = true;
                            ToastUtil.showShortToastCenter("现身成功,你已在她的资料中显示");
                        } else {
                            ToastUtil.showShortToastCenter("现身失败，稍后再试下吧");
                        }
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        if (errCode == -1) {
                            ToastUtil.showShortToastCenter("网络请求失败，请检查下您的网络哦~");
                        } else {
                            ToastUtil.showShortToastCenter(msg);
                        }
                    }
                });
            }

        }
    }


    /**
     * Taps alternate between stop and start through isPlaying. A start plays the cached file if it
     * exists; otherwise it downloads the file once to the same path and plays it when the download
     * completes.
     */
    private void playMemosound() {
        if (!StringUtil.isEmpty(infoReqparam.memoSound)) {
            // The file name is everything after the last '/'. For example, a URL ending in
            // /voice/abc.amr is cached as VOICE_PATH + 'abc.amr'; with no '/', lastIndexOf gives
            // -1 and the whole string is used.
            String voiceName = infoReqparam.memoSound.substring(infoReqparam.memoSound.lastIndexOf("/") + 1, infoReqparam.memoSound.length());
            voiceLocalUrl = FileUtil.VOICE_PATH + voiceName;
            VoiceLocalFile = new File(voiceLocalUrl);
        }
        // With an empty memo, VoiceLocalFile keeps any earlier value, or stays null so that the
        // tap does nothing.
        if (VoiceLocalFile != null) {
            mediaPlayerUtile.setPlayerListener(onUserinfoPlayerListener);
            // 当前按钮点击时正在播放
            if (isPlaying) {
                mediaPlayerUtile.stopPlayer();
                ((AnimationDrawable) ivMemosound.getBackground()).stop();
            } else {
                try {
                    if (VoiceLocalFile.exists()) {
                        mediaPlayerUtile.openPlayer(voiceLocalUrl, OnUserinfoCompletion, onErrorListener);
                    } else {
                        if (!tryDownloadedVoiceFail) {
                            FileDownloader mFileDownloader = new FileDownloader(infoReqparam.memoSound, new FileDownloader.DownloaderCallback() {
                                @Override
                                public void downloadComplete(String path) {
                                    mediaPlayerUtile.openPlayer(path, OnUserinfoCompletion, onErrorListener);
                                }

                                @Override
                                public void downloading(int size) {

                                }

                                @Override
                                public void downloadFailed(int errorCode) {
                                    // A failed download deletes any partial file, so a later
                                    // exists() check cannot find and play it.
                                    if (null != VoiceLocalFile && VoiceLocalFile.exists()) {
                                        VoiceLocalFile.delete();
                                    }
                                    tryDownloadedVoiceFail = true;
                                    ToastUtil.showShortToastCenter(MyselfUserInfoActivityformiliao.this, "语音加载失败~");
                                }
                            }, true);
                            // Saving to voiceLocalUrl means the next tap finds the file and plays
                            // it without downloading again.
                            mFileDownloader.setSavePath(voiceLocalUrl);
                            mFileDownloader.downFile();
                        } else {
                            ToastUtil.showShortToastCenter(this, "语音加载失败~");
                        }
                    }
                } catch (Exception e) {
                    // Any exception while opening or starting the download also removes the cached
                    // file and shows the same failure toast.
                    if (null != VoiceLocalFile && VoiceLocalFile.exists()) {
                        VoiceLocalFile.delete();
                    }
                    ToastUtil.showShortToastCenter(this, "语音加载失败~");
                }
            }
        }
    }

    /**
     * Keeps the memo animation and isPlaying in step with the player: start runs the background
     * AnimationDrawable, and stop halts it. ivMemosound's background must be an AnimationDrawable,
     * or the casts throw ClassCastException.
     */
    MediaPlayerUtile.OnPlayerListener onUserinfoPlayerListener = new MediaPlayerUtile.OnPlayerListener() {

        @Override
        public void onException() {

        }

        @Override
        public void startPlayer() {
            ((AnimationDrawable) ivMemosound.getBackground()).start();
            isPlaying = true;

        }

        @Override
        public void stopPlayer() {
            ((AnimationDrawable) ivMemosound.getBackground()).stop();
            isPlaying = false;
        }
    };

    /**
     * When a clip ends, the player is stopped, so playback state resets before the next tap.
     */
    MediaPlayer.OnCompletionListener OnUserinfoCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mediaPlayerUtile.stopPlayer();
        }
    };

    /**
     * Returning false tells MediaPlayer the error was not handled, so it then calls the completion
     * listener, which stops the player.
     */
    final MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };


    /**
     * Each subscriber below runs on the main thread and returns early once the activity is
     * finishing or destroyed. isDestroyed is reached only on API 18 and up, because the version
     * test comes first. Otherwise the handler triggers initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event != null) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshHeadphotoEvent event) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        // Only an event carrying a non-empty head photo URL triggers a reload.
        if (event != null && !StringUtil.isEmpty(event.getHeadphourl()))
            initData();
    }

    /**
     * 添加动态事件
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(TrendEvent.addTrendEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event != null) {
            // Reloads so the new trend appears in the horizontal trends list and its count
            // updates.
            initData();
        }
    }

    /**
     * 增加相册事件
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PhotoEvent.addPhotoEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event != null) {
            // Reloads so the photo list, its count and the cover banner reflect the upload.
            initData();
        }
    }

    /**
     * 删除相册事件
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PhotoEvent.deletePhotoEvent event) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event != null) {
            // Reloads so a deleted photo leaves the list and the count drops.
            initData();
        }
    }

    /**
     * Binds one medal. When is_own ends with '1', the owner image loads, otherwise the plain
     * image. An empty name clears the text, so a recycled row shows no stale name.
     */
    protected class HonorsViewHolder extends BaseViewHolder<OtherUserInfoHonors> {
        @BindView(R.id.roundimageview)
        ImageView roundimageview;
        @BindView(R.id.tv_honorsname)
        TextView tvHonorsname;

        public HonorsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfohonors);
            roundimageview = $(R.id.roundimageview);
            tvHonorsname = $(R.id.tv_honorsname);
        }


        @Override
        public void setData(OtherUserInfoHonors data) {
            super.setData(data);
            if (!StringUtil.isEmpty(data.is_own) && data.is_own.endsWith("1")) {
                Glide.with(getContext()).load(data.image_owner).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(roundimageview);
            } else {
                Glide.with(getContext()).load(data.image).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(roundimageview);
            }
            if (!StringUtil.isEmpty(data.name)) {
                tvHonorsname.setText(data.name);
            } else {
                tvHonorsname.setText("");
            }

        }
    }

    /**
     * Binds one gift: icon, optional badge, name and count. The icon, name and count are set only
     * when present, so a recycled row keeps its previous values for missing fields.
     */
    protected class GiftsViewHolder extends BaseViewHolder<OtherUserInfoGifts> {
        @BindView(R.id.roundimageview)
        ImageView roundimageview;
        @BindView(R.id.iv_newgift)
        ImageView ivNewgift;
        @BindView(R.id.tv_giftname)
        TextView tvGiftname;
        @BindView(R.id.rb_giftnum)
        RoundButton rbGiftnum;

        public GiftsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfogifts);
            roundimageview = $(R.id.roundimageview);
            ivNewgift = $(R.id.iv_newgift);
            tvGiftname = $(R.id.tv_giftname);
            rbGiftnum = $(R.id.rb_giftnum);
        }


        @Override
        public void setData(OtherUserInfoGifts data) {
            if (!StringUtil.isEmpty(data.url)) {
                Glide.with(getContext()).load(data.url).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).placeholder(R.drawable.shanlian_default).into(roundimageview);
            }
            // A mark other than empty or '0' selects a badge image named after it under baseurl.
            // For example, mark '2' loads baseurl + '2.png'; with no baseurl the badge is hidden.
            if (!StringUtil.isEmpty(data.mark) && !data.mark.equals("0")) {
                String url = "";
                if (!StringUtil.isEmpty(baseurl)) {
                    url = baseurl + data.mark + ".png";
                }
                if (!StringUtil.isEmpty(url)) {
                    Glide.with(ivNewgift.getContext())
                            .load(url)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            } else {
                ivNewgift.setVisibility(View.GONE);

            }

            if (!StringUtil.isEmpty(data.name)) {
                tvGiftname.setText(data.name);
            }
            if (!StringUtil.isEmpty(data.num)) {
                // The count shows as 'x' plus the number, e.g. '3' → 'x3'.
                rbGiftnum.setText("x" + data.num);
            }
        }
    }


    /**
     * Locked items (islock 'Y') load blurred with BlurTransformation at radius 4 and sampling 3;
     * the others load sharp. Both prefer converurl and fall back to url only when converurl is
     * null, not when it is empty. islock must be non-null, or equals throws.
     */
    protected class TrendsViewHolder extends BaseViewHolder<OtherUserInfoTrends> {
        @BindView(R.id.roundimageview)
        ImageView roundimageview;

        public TrendsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
            roundimageview = $(R.id.roundimageview);
        }


        @Override
        public void setData(OtherUserInfoTrends data) {
            if (data.islock.equals("Y")) {
                if (null != data.converurl) {
                    Glide.with(getContext()).load(data.converurl)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.shanlian_default)
                            .bitmapTransform(new BlurTransformation(getContext(), 4, 3))
                            .into(roundimageview);
                } else {
                    Glide.with(getContext()).load(data.url)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.shanlian_default)
                            .bitmapTransform(new BlurTransformation(getContext(), 4, 3))
                            .into(roundimageview);
                }
            } else {
                if (null != data.converurl) {
                    Glide.with(getContext()).load(data.converurl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.shanlian_default)
                            .into(roundimageview);
                } else {
                    Glide.with(getContext()).load(data.url)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.shanlian_default)
                            .into(roundimageview);
                }
            }

        }
    }


    /**
     * Uses the same locked, blurred and converurl-first loading rules as TrendsViewHolder, applied
     * to a PhotoModel and drawn into a RoundImageView.
     */
    protected class PhotoViewHolder extends BaseViewHolder<PhotoModel> {
        @BindView(R.id.roundimageview)
        RoundImageView roundimageview;

        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
            roundimageview = $(R.id.roundimageview);
        }


        @Override
        public void setData(PhotoModel data) {
            if (data.islock.equals("Y")) {
                if (null != data.converurl) {
                    Glide.with(getContext()).load(data.converurl)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.shanlian_default)
                            .bitmapTransform(new BlurTransformation(getContext(), 4, 3))
                            .into(roundimageview);
                } else {
                    Glide.with(getContext()).load(data.url)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.shanlian_default)
                            .bitmapTransform(new BlurTransformation(getContext(), 4, 3))
                            .into(roundimageview);
                }
            } else {
                if (null != data.converurl) {
                    Glide.with(getContext()).load(data.converurl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.shanlian_default)
                            .into(roundimageview);
                } else {
                    Glide.with(getContext()).load(data.url)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.shanlian_default)
                            .into(roundimageview);
                }
            }

        }
    }

    /**
     * Binds banner pages for MZBannerView. createView inflates one page and keeps its three image
     * views, and onBind fills those same views for a given position and entry.
     */
    public final class ViewPagerHolder implements MZViewHolder<UserHeadphoBean> {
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

        @Override
        public void onBind(Context context, int position, UserHeadphoBean data) {
            // Every page hides the plain image and shows the cover; the play button is then set
            // for each entry.
            mImageView.setVisibility(View.GONE);
            startpreview.setVisibility(View.VISIBLE);
            headcover.setVisibility(View.VISIBLE);
            // 数据绑定 显示图片
            if (!StringUtil.isEmpty(data.getHeadpho())) {
                Glide.with(context)
                        .load(data.getHeadpho())
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.shanlian_default)
                        .into(headcover);
            } else {
                Glide.with(context)
                        .load(R.drawable.shanlian_default)
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .priority(Priority.HIGH)
                        .into(headcover);
            }

            // Video entries get a play button that opens the video player with the video URL and
            // cover. Photo entries hide the button and make the cover open a preview of all banner
            // photos, starting at this position.
            if (data.isIsvideo()) {
                startpreview.setVisibility(View.VISIBLE);
                startpreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserIntentManager.navToVideoPlayerActivity(MyselfUserInfoActivityformiliao.this, data.getVideourl(), data.getHeadpho());
                    }
                });
            } else {
                startpreview.setVisibility(View.GONE);
                headcover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<String> urlList = new ArrayList<>();
                        // The URL list is built at tap time, so it reflects the bannerlist from
                        // the latest setData.
                        for (UserHeadphoBean corver : bannerlist) {
                            urlList.add(corver.getHeadpho());
                        }
                        UserIntentManager.navToHeadphoPreviewActivity(MyselfUserInfoActivityformiliao.this, urlList, position);
                    }
                });

            }

        }
    }

}

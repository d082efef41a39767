/*
 * Shows another user's profile page. The page has a cover banner, name, ID, age, verification and
 * VIP badges, follow and contact buttons, and three paged tabs (info, photos, trends) under a tab
 * strip that pins below the top bar as the page scrolls. Profile data comes from the intent parcel
 * or a local cache and is drawn at once by setData; a server request can then replace it and call
 * setData again. Each setData run redraws the header and posts the profile on EventBus. Click
 * handlers read the flags isFollower, isBlack, hasReport and isPlaying, and network and player
 * callbacks flip them.
 */
package com.mm.michat.home.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.ChatIntentManager;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.dialog.CustomDialog;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.utils.MediaPlayerUtile;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.entity.UserHeadphoBean;
import com.mm.michat.home.event.RefreshNicknameEvent;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.PersonalInfoFragment;
import com.mm.michat.home.ui.fragment.PersonalPhotoFragment;
import com.mm.michat.home.ui.fragment.PersonalTrendsFragment;
import com.mm.michat.home.ui.fragment.SetMemoNameDialog;
import com.mm.michat.home.ui.widget.CustomViewPager;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.liveroom.dialog.CustomDialogSytle1;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.AddPhotoCallbackBean;
import com.mm.michat.personal.event.DenialEvent;
import com.mm.michat.personal.event.RefreshPersonalInfoEvent;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.trtc.utils.CallSignal;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileDownloader;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.GetUnReadListTopUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherUserInfoActivityK1 extends MichatBaseActivity {

    String TAG = getClass().getSimpleName();

    float head_height;
    float title_height;
    /**
     * Raw status bar height read from the system dimension in beforeCreate; stays 0 when the
     * resource is missing. Layout math below uses statusBarHeight instead.
     */
    int statusBar_Height = 0;


    /**
     * Hosts the three tab fragments; its height is reset to the selected page through resetHeight
     * whenever the page changes.
     */
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.main_magic_indicator)
    MagicIndicator mainMagicIndicator;
    @BindView(R.id.myScrollview)
    ObservableScrollView myScrollview;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_back_has_bg)
    ImageView iv_back_has_bg;
    @BindView(R.id.rl_base_top)
    RelativeLayout rl_base_top;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.headbanner)
    MZBannerView headbanner;
    @BindView(R.id.tvfriend)
    TextView tvFriend;
    @BindView(R.id.tvfriendtitle)
    TextView tvFriendtitle;

    /**
     * Overlay container that holds the tab strip while it is pinned under the top bar;
     * addNavigationSuspension moves the strip in here.
     */
    @BindView(R.id.line_add_navigation_suspension)
    LinearLayout lineAddNavigationSuspension;

    /**
     * In-flow container that holds the tab strip while it scrolls with the content;
     * addNavigationFixation moves it back here. Each move only happens when the target container
     * has no child.
     */
    @BindView(R.id.line_add_navigation_fixation)
    LinearLayout lineAddNavigationFixation;
    @BindView(R.id.iv_memosound)
    ImageView ivMemosound;

    /**
     * Kept so setData can refresh the tab titles once photo and trend counts arrive; it is null
     * until initMagicIndicator has run.
     */
    private CommonNavigatorAdapter mCommonAdapter;

    private FragmentPagerAdapter adapter;
    /**
     * Fragments and titleList are parallel: index 0 is info, 1 photos, 2 trends. setData rewrites
     * titleList but always with three entries, so the indexes stay aligned.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private PersonalInfoFragment personalInfoFragment;
    private PersonalPhotoFragment personalPhotoFragment;
    private PersonalTrendsFragment trendsListFragment;
    @BindView(R.id.btv_video)
    RoundButton btvVideo;
    @BindView(R.id.btv_phone)
    RoundButton btvPhone;
    @BindView(R.id.btv_chat)
    RoundButton btvChat;

    /**
     * Strip height in pixels (40dp), used as the pager's top margin while the strip is pinned.
     * Like the three fields below, it is 0 until initStatusBar runs.
     */
    private int tabHeight;
    /**
     * Screen y where the strip pins: status bar height plus 45dp. It is also subtracted from
     * bannerHeight to get the fade distance.
     */
    private int needAlphaHeight;
    private int indicatorTransparent;
    private int indicatorWhite;

    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.iv_more_has_bg)
    ImageView iv_more_has_bg;
    @BindView(R.id.top_view)
    View top_view;
    @BindView(R.id.temp_top_view)
    View temp_top_view;

    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.iv_icon_follow)
    ImageView ivIconFollow;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.btv_sayhellow)
    RoundButton btvSayhellow;
    private int statusBarHeight;
    /**
     * Status bar height plus 360dp; the title bar reaches full opacity after scrolling
     * bannerHeight minus needAlphaHeight pixels.
     */
    private int bannerHeight;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rb_ID)
    RoundButton rbID;
    @BindView(R.id.rb_manage)
    RoundButton rbManAge;
    @BindView(R.id.rb_ladyage)
    RoundButton rbLadyAge;
    @BindView(R.id.rb_ladyverify)
    RoundButton rbLadyverify;
    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;
    @BindView(R.id.iv_bluecarmen)
    ImageView ivBluecarmen;
    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;
    @BindView(R.id.iv_redcarmen)
    ImageView ivRedCarmen;

    private boolean isItemSelected;

    /**
     * Target user; may be overwritten from the parcel in initView, and an empty value disables the
     * server fetch in initData.
     */
    private String userid = "";
    /**
     * Only the exact value "search" suppresses the server fetch in initData; null or any other
     * value fetches.
     */
    private String useScene = "";
    OtherUserInfoReqParam infoReqparam;
    UserService userService = new UserService();
    FriendshipService friendshipService = new FriendshipService();
    private boolean isLady = false;
    private boolean isFollower = false;
    /**
     * Starts false each time the page opens and is changed only by the blacklist and revert
     * callbacks below; it picks the label and action of the second menu item.
     */
    private boolean isBlack = false;
    /**
     * Set from cancel_report in setData; when true the report menu item revokes the earlier report
     * instead of opening a new one.
     */
    private boolean hasReport = false;
    private boolean isSelf = false;
    private boolean isFriendHide = false;
    /**
     * Mirrors playback state; set only by onUserinfoPlayerListener, and read by back, onStop and
     * playMemosound to decide whether to stop.
     */
    boolean isPlaying = false;
    MediaPlayerUtile mediaPlayerUtile = new MediaPlayerUtile();
    /**
     * Local file path for the voice memo, built from the last URL segment in playMemosound and
     * reused as the download target.
     */
    private String voiceLocalUrl;
    private File VoiceLocalFile;
    /**
     * Once a download has failed, later taps show the failure toast without trying the network
     * again for this page instance.
     */
    private boolean tryDownloadedVoiceFail = false;
    /**
     * Cover items shown in the banner; rebuilt on every setData, and read at click time to build
     * the full-screen preview list.
     */
    private List<UserHeadphoBean> bannerlist = new ArrayList<>();
    /**
     * Kept at "0" unless a server response carries a non-null value.
     */
    String isexclusivegift = "0";
    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Any extra may be absent; initView falls back to the parcel's userid when this one is
        // empty.
        userid = getIntent().getStringExtra("userid");
        useScene = getIntent().getStringExtra("useScene");
        infoReqparam = getIntent().getParcelableExtra("otheruserinfo");
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Translucent status bar lets the banner draw behind it; top_view and temp_top_view are
        // later sized to the status bar height to make room for it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // getIdentifier returns 0 when the dimension is unknown, which leaves statusBar_Height
            // at 0; any exception is only logged.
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
        // Transparent immersive color so the cover banner shows through the status bar area at the
        // top of the page.
        setImmersive(getResources().getColor(R.color.transparent0), false);
        // An empty intent userid is taken from the parcel before the tabs are built, because
        // initMagicIndicator passes userid to each fragment.
        if (TextUtils.isEmpty(userid)) {
            if (infoReqparam != null) {
                userid = infoReqparam.userid;
            }
        }
        // Runs before setData so mCommonAdapter exists when setData refreshes the titles. The info
        // fragment receives infoReqparam as it stands here, possibly null; later data reaches it
        // through RefreshPersonalInfoEvent.
        initMagicIndicator();
        if (infoReqparam == null) {
            infoReqparam = new OtherUserInfoReqParam();
        } else {
            // When a parcel was passed, its userid replaces the intent's even if the intent value
            // was non-empty.
            userid = infoReqparam.userid;
            setData(infoReqparam);
        }
        // Only the value "1" hides the video call button; every other value, including unknown
        // ones, shows it.
        if (MiChatApplication.isappcheck.equals("1")) {
            btvVideo.setVisibility(View.GONE);
        } else if (MiChatApplication.isappcheck.equals("2")) {
            btvVideo.setVisibility(View.VISIBLE);
        } else {
            btvVideo.setVisibility(View.VISIBLE);
        }
        // Only "1" hides the whole bottom action bar (hello, chat, call buttons); any other value
        // shows it.
        if (MiChatApplication.isYoungMode.equals("1")) {
            llBottom.setVisibility(View.GONE);
        } else if (MiChatApplication.isYoungMode.equals("2")) {
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }
        headbanner.setIndicatorVisible(false);
    }


    @Override
    protected void initData() {
        if (!StringUtil.isEmpty(userid)) {
            // Compares against the logged-in user's id; the cached and server paths below run the
            // same way for self and others.
            if (UserSession.getUserid().equals(userid)) {
                isSelf = true;
            } else {
                isSelf = false;
            }
            // Cached profile data is shown immediately when present. If userid is non-empty, the
            // parcel passed in the intent is replaced by the cached copy when one exists.
            OtherUserInfoReqParam cachedInfo = OtherUserInfoDB.getOtherUserInfo(userid);
            if (cachedInfo != null) {
                infoReqparam = cachedInfo;
                setData(infoReqparam);
            } else if (infoReqparam == null) {
                infoReqparam = new OtherUserInfoReqParam();
            }
            // StringUtil.isEmpty is checked first, so a null useScene never reaches equals.
            if (StringUtil.isEmpty(useScene) || !useScene.equals("search")) {
                // The "Y" flags ask the server to include the header sections (photos, trends,
                // honors, gifts, evaluations) in the response.
                infoReqparam.userid = userid;
                infoReqparam.getphotoheader = "Y";
                infoReqparam.getphotoheader = "Y";
                infoReqparam.gettrendheader = "Y";
                infoReqparam.gethonorheader = "Y";
                infoReqparam.getgiftheader = "Y";
                infoReqparam.getevalheader = "Y";
                // The callback replaces the whole infoReqparam object, so fields cached earlier
                // but missing in the response are not kept.
                userService.getUserinfo(infoReqparam, new ReqCallback<OtherUserInfoReqParam>() {
                    @Override
                    public void onSuccess(OtherUserInfoReqParam param) {
                        infoReqparam = param;//把获取到的最新个人信息对象 赋值给 infoReqparam
                        setData(param);
                        if (param.isexclusivegift != null) {
                            isexclusivegift = param.isexclusivegift;
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errInfo) {
                        // errCode -1 gets a fixed network-failure message, any other code shows
                        // the server's text; the cached or parcel data already drawn stays on
                        // screen.
                        if (errCode == -1) {
                            ToastUtil.showShortToastCenter(OtherUserInfoActivityK1.this, "网络连接失败，请检查你的网络~");
                        } else {
                            ToastUtil.showShortToastCenter(OtherUserInfoActivityK1.this, errInfo);
                        }
                        KLog.d(errInfo);
                    }
                });
            }
        } else {
            // With no userid there is no cache lookup, no fetch and no isSelf update; only the
            // parcel, when present, is drawn.
            if (infoReqparam != null) {
                setData(infoReqparam);
            }
        }
        // Must run before the scroll listener is installed, because the listener divides by
        // bannerHeight minus needAlphaHeight and compares against needAlphaHeight, both zero
        // before this call.
        initStatusBar();
        myScrollview.setOnScrollListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScroll(int l, int t, boolean isFirstCallOnCreate) {
                // The fixed container's top is measured on screen. Once it reaches the bottom of
                // the top bar (needAlphaHeight), the strip moves to the overlay; otherwise it goes
                // back.
                int[] targetLoc = new int[2];
                lineAddNavigationFixation.getLocationOnScreen(targetLoc);
                //判断如果内容该位置的y小于屏幕上该控件的y位置,说明已经到达指定位置
                if (targetLoc[1] <= needAlphaHeight) {
                    addNavigationSuspension();
                } else {
                    addNavigationFixation();
                }
                //透明度百分比
                float alpha = Math.min(1f, (float) t / ((bannerHeight - needAlphaHeight * 1f)));
                ll_title.setAlpha(alpha);
                rl_base_top.setAlpha(alpha);
                top_view.setAlpha(alpha);
                // The round-background back and more icons fade out as the solid title bar fades
                // in, so one set of icons is visible at a time.
                iv_back_has_bg.setAlpha(1 - alpha);
                iv_more_has_bg.setAlpha(1 - alpha);
                // At half opacity or more the status bar switches to dark icons over the
                // now-opaque title bar; below half, light icons over the banner.
                if (alpha >= 0.5f) {
                    LightStatusBarUtils.setLightStatusBar(OtherUserInfoActivityK1.this, true);
                } else if (alpha < 0.5f) {
                    LightStatusBarUtils.setLightStatusBar(OtherUserInfoActivityK1.this, false);
                }
            }
        });
    }

    /**
     * 悬浮导航
     */
    private void addNavigationSuspension() {
        // Repeated scroll events are no-ops once the strip is already in the overlay, because the
        // overlay then has a child.
        if (lineAddNavigationSuspension.getChildCount() == 0) {
            // A View can have only one parent; addView would throw if the strip were not first
            // removed from the fixed container.
            if (mainMagicIndicator.getParent() != null) {
                ViewGroup parent = (ViewGroup) mainMagicIndicator.getParent();
                parent.removeView(mainMagicIndicator);
            }
            FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) lineAddNavigationSuspension.getLayoutParams();
            //此处获取到的距顶部的距离为活动标题加状态栏的高度
            lineParams.topMargin = needAlphaHeight;
            lineAddNavigationSuspension.addView(mainMagicIndicator);
            // White background so content scrolling under the pinned strip is hidden;
            // addNavigationFixation clears it again.
            lineAddNavigationSuspension.setBackgroundColor(indicatorWhite);
            lineAddNavigationSuspension.setLayoutParams(lineParams);
            // While the strip is out of the scrolling content, the pager gets the 40dp strip
            // height as top margin; addNavigationFixation sets it back to 0.
            LinearLayout.LayoutParams vpParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            vpParams.topMargin = tabHeight;
            viewPager.setLayoutParams(vpParams);
        }
    }

    /**
     * 固定位置导航
     */
    private void addNavigationFixation() {
        // Runs on every scroll event above the pin point but only acts when the fixed container is
        // empty, i.e. right after unpinning.
        if (lineAddNavigationFixation.getChildCount() == 0) {
            if (mainMagicIndicator.getParent() != null) {
                ViewGroup parent = (ViewGroup) mainMagicIndicator.getParent();
                // The old parent, normally the overlay, is made transparent before the strip
                // leaves, so an empty white band does not stay above the content.
                parent.setBackgroundColor(indicatorTransparent);
                parent.removeView(mainMagicIndicator);
            }
            lineAddNavigationFixation.addView(mainMagicIndicator);
            LinearLayout.LayoutParams vpParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            vpParams.topMargin = 0;
            viewPager.setLayoutParams(vpParams);
        }
    }

    public void setData(OtherUserInfoReqParam otheruserinfo) {
        // Posted first so listeners of RefreshPersonalInfoEvent receive the same object this
        // method draws.
        EventBus.getDefault().post(new RefreshPersonalInfoEvent(otheruserinfo));

        // Titles are rebuilt every call with three entries; a count is appended only when
        // non-empty, e.g. photoscount "12" gives the photo title plus "(12)", while null or ""
        // gives the bare title.
        titleList.clear();
        String photonum = otheruserinfo.photoscount;
        String trendsnum = otheruserinfo.trendscount;
        titleList.add("资料");
        if (!TextUtils.isEmpty(photonum)) {
            titleList.add("相册(" + photonum + ")");
        } else {
            titleList.add("相册");
        }
        if (!TextUtils.isEmpty(trendsnum)) {
            titleList.add("动态(" + trendsnum + ")");
        } else {
            titleList.add("动态");
        }
        // Null only if setData ran before initMagicIndicator; getCount and getTitleView read
        // titleList live, so notifying is enough to redraw.
        if (mCommonAdapter != null) {
            mCommonAdapter.notifyDataSetChanged();
        }

        // Only the exact value "Y" counts as following; null, empty or any other value means not
        // following.
        if (!StringUtil.isEmpty(otheruserinfo.isfollow) && otheruserinfo.isfollow.equals("Y")) {
            isFollower = true;
        } else {
            isFollower = false;
        }
        // false suppresses the toast, since this reflects loaded data rather than a user action.
        dealAttention(isFollower, false);

        // The banner is rebuilt from coverList on each call; with no usable cover URLs it is
        // hidden.
        bannerlist = mockData(otheruserinfo);
        if (bannerlist.size()>0){
            headbanner.setPages(bannerlist, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new ViewPagerHolder();
                }
            });
            headbanner.setVisibility(View.VISIBLE);
        }else {
            headbanner.setVisibility(View.GONE);
        }


        if (!StringUtil.isEmpty(otheruserinfo.memoSound)) {
            ivMemosound.setVisibility(View.VISIBLE);
        } else {
            ivMemosound.setVisibility(View.GONE);
        }

        // The top name line shows the nickname only when a friend title exists; otherwise it shows
        // the user number.
        if (!StringUtil.isEmpty(otheruserinfo.friendtitle)) {
            tvFriend.setText(otheruserinfo.nickname);
        } else {
            tvFriend.setText(otheruserinfo.usernum);
        }

        // Updated only when friendly is non-empty, so an earlier text stays in place otherwise.
        if (!StringUtil.isEmpty(otheruserinfo.friendly)) {
            tvFriendtitle.setText("亲密度:“" + otheruserinfo.friendly + "”," + "（" + otheruserinfo.friendtitle + "关系）");
        }

        if (!StringUtil.isEmpty(otheruserinfo.nickname)) {
            tv_name.setText(otheruserinfo.nickname);
        } else {
            tv_name.setText(otheruserinfo.usernum);
        }

        if (otheruserinfo.usernum != null && !StringUtil.isEmpty(otheruserinfo.usernum)) {
            rbID.setText("ID:" + otheruserinfo.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }


        // Only sex "2" selects the lady layout; any other value, including null, uses the male age
        // badge and hides verification.
        if ("2".equals(otheruserinfo.sex)) {
            isLady = true;
        } else {
            isLady = false;
        }

        if (!isLady) {
            rbLadyAge.setVisibility(View.GONE);
            rbManAge.setVisibility(View.VISIBLE);
            rbLadyverify.setVisibility(View.GONE);
            // A null or "0" age leaves the badge text unchanged from earlier data or the layout
            // default.
            if (otheruserinfo.age != null && !otheruserinfo.age.equals("0")) {
                rbManAge.setText(otheruserinfo.age);
            }
        } else {
            rbManAge.setVisibility(View.GONE);
            rbLadyAge.setVisibility(View.VISIBLE);
            rbLadyverify.setVisibility(View.VISIBLE);
            // verify is read from the infoReqparam field, not the parameter; every call shown here
            // passes that same object. The cast needs the badge background to be a
            // GradientDrawable.
            if (!StringUtil.isEmpty(infoReqparam.verify)) {
                rbLadyverify.setVisibility(View.VISIBLE);
                GradientDrawable background1 = (GradientDrawable) rbLadyverify.getBackground();
                int bgcolor = getResources().getColor(R.color.TextColorbf);
                // "0" hides the badge, "1" and "4" show it with their own text and color, and any
                // other non-empty value hides it. For example "1" sets the verified text and the
                // bgverify5 color.
                if (infoReqparam.verify != null && infoReqparam.verify.equals("0")) {
                    rbLadyverify.setText("未认证");
                    bgcolor = getResources().getColor(R.color.TextColorbf);
                    background1.setColor(bgcolor);
                    rbLadyverify.setVisibility(View.GONE);
                } else if (infoReqparam.verify != null && infoReqparam.verify.equals("1")) {
                    rbLadyverify.setText("已认证");
                    bgcolor = getResources().getColor(R.color.bgverify5);
                } else if (infoReqparam.verify != null && infoReqparam.verify.equals("4")) {
                    rbLadyverify.setText("官方");
                    bgcolor = getResources().getColor(R.color.bgverify4);
                } else {
                    rbLadyverify.setVisibility(View.GONE);
                }
                background1.setColor(bgcolor);
            } else {
                rbLadyverify.setVisibility(View.GONE);
            }
            if (otheruserinfo.age != null && !otheruserinfo.age.equals("0")) {
                rbLadyAge.setText(otheruserinfo.age);
            }
        }

        // Badges are only made visible here, never hidden, so a flag shown by earlier data stays
        // visible after a later call without it.
        if (otheruserinfo.vipInfo != null) {
            if (!StringUtil.isEmpty(otheruserinfo.vipInfo.yellow) && otheruserinfo.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(otheruserinfo.vipInfo.blue) && otheruserinfo.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(otheruserinfo.vipInfo.purple) && otheruserinfo.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(otheruserinfo.vipInfo.red) && otheruserinfo.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
            }
        }

        // Only "1" marks an existing report, which makes the menu offer revocation.
        if (!StringUtil.isEmpty(otheruserinfo.cancel_report) && otheruserinfo.cancel_report.equals("1")) {
            hasReport = true;
        } else {
            hasReport = false;
        }
        // bringToFront puts each view last among its siblings, so the overlay controls are drawn
        // above the banner; the order sets which ends on top.
        iv_back_has_bg.bringToFront();
        iv_more_has_bg.bringToFront();
        rl_base_top.bringToFront();
        top_view.bringToFront();
        lineAddNavigationSuspension.bringToFront();
        ivMemosound.bringToFront();
    }


    /**
     * Builds banner items from non-empty coverList URLs in list order, passing the profile's sex
     * along; returns an empty list when coverList is null or empty.
     */
    private List<UserHeadphoBean> mockData(OtherUserInfoReqParam otherUserInfoReqParam) {
        List<UserHeadphoBean> orangeModelList = new ArrayList<UserHeadphoBean>();
        if (otherUserInfoReqParam.coverList!=null&&otherUserInfoReqParam.coverList.size()!=0){
            for (SelfCoverlInfo.CoverPho cover:otherUserInfoReqParam.coverList) {
                if (!StringUtil.isEmpty(cover.coverpho)){
                    orangeModelList.add(new UserHeadphoBean(false, cover.coverpho, otherUserInfoReqParam.sex));
                }
            }
        }

        return orangeModelList;
    }

    /**
     * Collects URLs of photos whose iscover is exactly "1", keeping list order; returns an empty
     * list for null or empty input.
     */
    private List<String> mockData2(List<PhotoModel> photoModelList) {
        List<String> orangeModelList = new ArrayList<String>();
        if (photoModelList!=null&&photoModelList.size()!=0){
            for (PhotoModel model:photoModelList) {
                if ("1".equals(model.iscover)){
                    orangeModelList.add(model.url);
                }
            }
        }
        return orangeModelList;
    }
    /**
     * Banner page holder; the inner views are created once in createView and reused on each
     * onBind.
     */
    public final class ViewPagerHolder implements MZViewHolder<UserHeadphoBean> {
        private ImageView mImageView;
        private ImageView startpreview;
        private ImageView headcover;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);

            mImageView = (ImageView) view.findViewById(R.id.normal_banner_image);
            startpreview = (ImageView) view.findViewById(R.id.record_preview);
            headcover = (ImageView) view.findViewById(R.id.cover);
            return view;
        }

        @Override
        public void onBind(Context context, final int position, final UserHeadphoBean item) {
            // The plain image view is always hidden; the cover view shows the picture and the
            // preview icon is decided below.
            mImageView.setVisibility(View.GONE);
            startpreview.setVisibility(View.VISIBLE);
            headcover.setVisibility(View.VISIBLE);

            if (!StringUtil.isEmpty(item.getHeadpho())) {
                // The tag holds the last URL loaded into this view, so rebinding the same URL
                // skips a new Glide request.
                if (!item.getHeadpho().equals(headcover.getTag())) {
                    // The tag is cleared for the load (Glide 3 owns it during into()) and then set to the URL.
                    headcover.setTag(null);
                    Glide.with(context)
                            .load(item.getHeadpho())
                            .asBitmap()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(headcover.getDrawable())
                            .into(headcover);
                    headcover.setTag(item.getHeadpho());
                }
            } else {
                // Clearing the tag makes the next real URL load even if it matches an earlier one.
                headcover.setTag(null);
                Glide.with(context).load(R.drawable.shanlian_default).asBitmap()
                        .dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).priority(Priority.HIGH)
                        .into(headcover);
            }
            if (item.isIsvideo()) {
                startpreview.setVisibility(View.VISIBLE);
                startpreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Video items show the play icon, and tapping it opens the player with the
                        // video URL and the cover as its poster.
                        UserIntentManager.navToVideoPlayerActivity(OtherUserInfoActivityK1.this, item.getVideourl(), item.getHeadpho());
                    }
                });
            } else {
                startpreview.setVisibility(View.GONE);
                headcover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // bannerlist is read when tapped, so the preview shows the covers from the
                        // latest setData, opened at the tapped position.
                        List<String> bannerurls = new ArrayList<>();
                        for (UserHeadphoBean bean:bannerlist){
                            bannerurls.add(bean.getHeadpho());
                        }
                        UserIntentManager.navToHeadphoPreviewActivity(OtherUserInfoActivityK1.this, bannerurls, position);
                    }
                });
            }

        }
    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserinfo_k1;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so both subscriber methods below receive
        // events for the whole life of the page.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Voice playback stops whenever the page is no longer visible, not only on exit.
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


    @OnClick({R.id.btv_sayhellow, R.id.ll_title, R.id.ll_follow, R.id.iv_memosound, R.id.iv_back, R.id.iv_back_has_bg, R.id.iv_more, R.id.iv_more_has_bg, R.id.btv_video, R.id.btv_phone, R.id.btv_chat})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // Title row tap calls showLevelDialog.
            case R.id.ll_title:
                showLevelDialog();
                break;
            case R.id.btv_sayhellow://打招呼
                UmengUtils.getInstance().umeng_other_person_info("hello");
                // The greeting dialog gets the current nickname and avatar from infoReqparam,
                // which may still be the cached or parcel copy.
                SayHellowDialog sayHellowDialog = new SayHellowDialog(userid, infoReqparam.nickname, infoReqparam.headpho, "4");
                sayHellowDialog.show(getSupportFragmentManager());
                break;
            case R.id.ll_follow://关注/取消关注
                UmengUtils.getInstance().umeng_other_person_info("follow");
                // isFollower picks unfollow or follow; the server result then updates the button
                // through dealAttention with a toast. An empty userid sends nothing.
                if (isFollower) {
                    if (!StringUtil.isEmpty(userid)) {
                        friendshipService.cancelFollowUser(userid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                dealAttention(false, true);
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
                                dealAttention(true, true);
                            }

                            @Override
                            public void onFail(int errCode, String errInfo) {
                                ToastUtil.showShortToastCenter(errInfo);
                            }
                        });
                    }
                }
                break;
            case R.id.iv_back:
                // Playback is stopped before finish so the voice memo does not keep playing after
                // the page closes.
                if (isPlaying) {
                    mediaPlayerUtile.stopPlayer();
                }
                finish();
                break;
            case R.id.iv_back_has_bg:
                if (isPlaying) {
                    mediaPlayerUtile.stopPlayer();
                }
                finish();
                break;
            case R.id.iv_more:
                showMoreDialog();
                break;
            case R.id.iv_more_has_bg:
                showMoreDialog();
                break;
            case R.id.btv_chat://聊天
                // Runs before opening the chat screen, with the target's id and a null second
                // argument.
                GetUnReadListTopUtils.getInstance().getUnReadTop(infoReqparam.userid, null);
                ChatIntentManager.navToMiChatActivity(OtherUserInfoActivityK1.this, infoReqparam, AppConstants.MARRIAGE_L);
                UmengUtils.getInstance().umeng_other_person_info("chat");
                break;
            case R.id.btv_phone://语音
                UmengUtils.getInstance().umeng_other_person_info("call_audio");
                // Only when the logged-in user's sex is "2" and the saved switch is not set does a
                // confirm dialog come before the call; otherwise the audio call starts at once.
                if (UserSession.getUserSex().equals("2")) {
                    boolean ladycallhintswitch = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean("ladycallhintswitch", false);
                    if (!ladycallhintswitch) {
                        CustomDialog customDialog = new CustomDialog(OtherUserInfoActivityK1.this);
                        // Only the commit button starts the call; cancel does nothing.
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
                            public void onHintChange(boolean isChecked) {

                            }
                        });
                        // The dialog gets the same preference key that is read above, and cannot
                        // be dismissed without a button.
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
            case R.id.btv_video://视频
                UmengUtils.getInstance().umeng_other_person_info("call_video");
                // Same flow as the audio case above, but every path starts a video call with type
                // 1000.
                if (UserSession.getUserSex().equals("2")) {
                    boolean ladycallhintswitch = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean("ladycallhintswitch", false);
                    if (!ladycallhintswitch) {
                        CustomDialog customDialog = new CustomDialog(OtherUserInfoActivityK1.this);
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
                            public void onHintChange(boolean isChecked) {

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
            // Toggles the voice memo; see playMemosound.
            case R.id.iv_memosound:
                playMemosound();
                break;
        }
    }

    private void showMoreDialog() {
        UmengUtils.getInstance().umeng_other_person_info("more_top_sub_menu");
        // ActionSheetDialog reports items starting at 1, in the order they are added below:
        // remark, blacklist, report, share.
        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 1:// 备注及标签
                        UmengUtils.getInstance().umeng_other_person_info("more_top_sub_menu_remark");
                        SetMemoNameDialog setMemoNameDialog = new SetMemoNameDialog(userid, infoReqparam.headpho, infoReqparam.nickname, OtherUserInfoActivityK1.this);
                        setMemoNameDialog.show(getSupportFragmentManager());
                        break;
                    case 2://取消拉黑/拉黑
                        UmengUtils.getInstance().umeng_other_person_info("more_top_sub_menu_defriend");
                        // Un-blacklisting is sent directly; blacklisting first asks for
                        // confirmation through setUserBlacklistDialog.
                        if (isBlack) {
                            friendshipService.revertDenial(userid, new ReqCallback<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    EventBus.getDefault().post(new DenialEvent(userid, false));
                                    isBlack = false;
                                    ToastUtil.showShortToastCenter(OtherUserInfoActivityK1.this, "已取消~");
                                }

                                @Override
                                public void onFail(int errCode, String errInfo) {
                                    if (errCode == -1) {
                                        ToastUtil.showShortToastCenter(OtherUserInfoActivityK1.this, "网络连接失败，请检查网络重试");
                                    } else {
                                        ToastUtil.showShortToastCenter(OtherUserInfoActivityK1.this, errInfo);
                                    }
                                }
                            });
                        } else {
                            setUserBlacklistDialog("是否拉黑 ");
                        }
                        break;
                    case 3:// 举报
                        if (hasReport) {
                            revocationReprotUser();
                        } else {
                            UmengUtils.getInstance().umeng_other_person_info("more_top_sub_menu_report");
                            HomeIntentManager.navToAccusationUser(OtherUserInfoActivityK1.this, userid);
                        }
                        break;
                    case 4://分享
                        UmengUtils.getInstance().umeng_other_person_info("more_top_sub_menu_share");
                        // The share dialog gets the share data from the latest infoReqparam; it is
                        // opened as is, even if null.
                        ShareBottomDialog shareBottomDialog = new ShareBottomDialog(OtherUserInfoActivityK1.this,infoReqparam.share);
                        shareBottomDialog.show(getSupportFragmentManager());
                        break;
                }
            }
        };
        // For system users the second label follows verify ("1" or "0"; otherwise it stays empty);
        // for everyone else it follows isBlack. The tap still goes to case 2 above.
        String blacktext = "";
        if (UserSession.isSystemUser()) {
            if ("1".equals(infoReqparam.verify)) {
                blacktext = "认证打回";
            } else if ("0".equals(infoReqparam.verify)) {
                blacktext = "认证成功";
            }
        } else {
            if (isBlack) {
                blacktext = "取消黑名单";
            } else {
                blacktext = "拉入黑名单";
            }
        }
        new ActionSheetDialog(OtherUserInfoActivityK1.this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("设置备注及标签", ActionSheetDialog.SheetItemColor.Blue, listener)
                .addSheetItem(blacktext, ActionSheetDialog.SheetItemColor.Blue, listener)
                .addSheetItem(hasReport ? "撤销举报" : "举报", ActionSheetDialog.SheetItemColor.Blue, listener)
                .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, listener)
                .show();
    }

    void revocationReprotUser() {
        // A failure sets hasReport back to true, so the menu keeps offering revocation.
        new FriendshipService().revocationReprotUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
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

    // 1001: audio call, 1000: video call
    private void makeCallAudioOrVideo(int callType) {
        // Only userid, nickname and headpho reach CallSignal; "userinfo" is passed as the call
        // source. Any other callType does nothing.
        if (callType == 1001) {
            SendCallCustomParam callCustomParam = new SendCallCustomParam();
            callCustomParam.userid = infoReqparam.userid;
            callCustomParam.sex = infoReqparam.sex;
            callCustomParam.headpho = infoReqparam.headpho;
            callCustomParam.plutevalue = infoReqparam.plutevalue;
            callCustomParam.charmvalue = infoReqparam.charmvalue;
            callCustomParam.nickname = infoReqparam.nickname;
            CallSignal.callAudioOrVideo(OtherUserInfoActivityK1.this, 1001, callCustomParam.userid, "userinfo", "", callCustomParam.nickname, callCustomParam.headpho);
        } else if (callType == 1000) {
            SendCallCustomParam callCustomParam = new SendCallCustomParam();
            callCustomParam.userid = infoReqparam.userid;
            callCustomParam.sex = infoReqparam.sex;
            callCustomParam.headpho = infoReqparam.headpho;
            callCustomParam.plutevalue = infoReqparam.plutevalue;
            callCustomParam.charmvalue = infoReqparam.charmvalue;
            callCustomParam.nickname = infoReqparam.nickname;
            CallSignal.callAudioOrVideo(OtherUserInfoActivityK1.this, 1000, callCustomParam.userid, "userinfo", "", callCustomParam.nickname, callCustomParam.headpho);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 108 is handled; anything else is ignored.
        if (resultCode == RESULT_OK && requestCode == 108) {
            showLoading("上传照片中");
            List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);// 图片选择结果回调
            File addFile;
            // Counter held in an array so the callbacks can change it. It starts at 1 as a guard
            // that this method holds until the loop ends, so dismissLoading cannot fire while
            // uploads are still being queued.
            final int[] pendingUploads = {1};
            if (mSelectList.size() != 0) {
                for (LocalMedia localMedia : mSelectList) {
                    // Prefers the compressed file when the picker produced one; otherwise the
                    // original path.
                    if (localMedia.isCompressed()) {
                        addFile = FileUtil.getFileByPath(localMedia.getCompressPath());
                    } else {
                        addFile = FileUtil.getFileByPath(localMedia.getPath());
                    }
                    if (addFile != null) {
                        // Counted before the upload starts. Example with two files: the counter
                        // goes 1→2→3, the final decrement makes it 2, and the second upload
                        // callback brings it to 0 and dismisses.
                        pendingUploads[0]++;
                        userService.addMyPhoto("N", addFile, new ReqCallback<AddPhotoCallbackBean>() {
                            @Override
                            public void onFail(int errCode, String errInfo) {
                                KLog.d(errInfo);
                                ToastUtil.showShortToastCenter(OtherUserInfoActivityK1.this, errInfo);
                                if (--pendingUploads[0] == 0) {
                                    dismissLoading();
                                }
                            }

                            @Override
                            public void onSuccess(AddPhotoCallbackBean addPhotoCallbackBean) {
                                if (--pendingUploads[0] == 0) {
                                    dismissLoading();
                                }
                            }
                        });
                    }
                }
            }
            // Releases the guard; with no files, or only null files, the counter goes 1→0 here and
            // the loading dialog is dismissed at once.
            if (--pendingUploads[0] == 0) {
                dismissLoading();
            }
        }
    }



    private void playMemosound() {

        // The local name is the text after the last "/", e.g. ".../voice/abc.amr" gives "abc.amr"
        // under VOICE_PATH. With an empty memoSound the file from an earlier tap, or null, is
        // used.
        if (!StringUtil.isEmpty(infoReqparam.memoSound)) {
            String voiceName = infoReqparam.memoSound.substring(infoReqparam.memoSound.lastIndexOf("/") + 1, infoReqparam.memoSound.length());
            voiceLocalUrl = FileUtil.VOICE_PATH + voiceName;
            VoiceLocalFile = new File(voiceLocalUrl);
        }
        if (VoiceLocalFile != null) {
            // The listener is set on each tap before play or stop, so the animation and isPlaying
            // always follow the player.
            mediaPlayerUtile.setPlayerListener(onUserinfoPlayerListener);
            if (isPlaying) {
                mediaPlayerUtile.stopPlayer();
                // The cast needs ivMemosound's background to be an AnimationDrawable; the same
                // holds in the player listener.
                AnimationDrawable animationDrawable = (AnimationDrawable) ivMemosound.getBackground();
                animationDrawable.stop();
            } else {
                try {
                    // A file already on disk plays directly; otherwise it is downloaded once to
                    // voiceLocalUrl, so a later tap finds it locally.
                    if (VoiceLocalFile.exists()) {
                        mediaPlayerUtile.openPlayer(voiceLocalUrl, OnUserinfoCompletion, onErrorListener);
                    } else {
                        if (!tryDownloadedVoiceFail) {
                            FileDownloader fileDownloader = new FileDownloader(infoReqparam.memoSound, new FileDownloader.DownloaderCallback() {
                                @Override
                                public void downloading(int progress) {
                                }

                                @Override
                                public void downloadComplete(String fileLocalPath) {
                                    mediaPlayerUtile.openPlayer(fileLocalPath, OnUserinfoCompletion, onErrorListener);
                                }

                                @Override
                                public void downloadFailed(int fileIndex) {
                                    // A possibly partial file is deleted so the next tap does not
                                    // try to play it.
                                    if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                                        VoiceLocalFile.delete();
                                    }
                                    tryDownloadedVoiceFail = true;
                                    ToastUtil.showShortToastCenter(OtherUserInfoActivityK1.this, "语音加载失败~");
                                }
                            }, true);
                            fileDownloader.setSavePath(voiceLocalUrl);
                            fileDownloader.downFile();
                        } else {
                            ToastUtil.showShortToastCenter(OtherUserInfoActivityK1.this, "语音加载失败~");
                        }
                    }
                } catch (Exception e) {
                    // Any exception while opening or downloading also deletes the local file and
                    // shows the failure toast.
                    if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                        VoiceLocalFile.delete();
                    }
                    ToastUtil.showShortToastCenter(OtherUserInfoActivityK1.this, "语音加载失败~");
                }
            }
        }

    }

    /**
     * Starts or stops the memo icon animation and keeps isPlaying in step with the player.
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
     * Playback ending normally goes through the same stop path as a manual stop.
     */
    MediaPlayer.OnCompletionListener OnUserinfoCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mediaPlayerUtile.stopPlayer();
        }
    };
    /**
     * Returning false tells MediaPlayer the error was not handled, so Android then calls the
     * completion listener, if one is attached, and stops the player.
     */
    final MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshOtherUserInfoEvent event) {
        // isDestroyed is not available on older API levels, so the finished or destroyed check
        // only runs from API 18 up.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            SendGiftBean sendGiftBean = event.getSendGiftBean();
            if (sendGiftBean != null) {
                // Gift results overwrite the two friend lines; either is skipped when its value is
                // empty.
                if (!StringUtil.isEmpty(sendGiftBean.friendlytitle)) {
                    tvFriendtitle.setText("关系：“" + sendGiftBean.friendlytitle + "”");
                }
                if (!StringUtil.isEmpty(sendGiftBean.friendly)) {
                    tvFriend.setText(",亲密度：“" + sendGiftBean.friendly + "”");
                }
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
        if (event != null && !StringUtil.isEmpty(event.getNickname())) {
            // The field is updated too, so later dialogs and calls use the new nickname.
            infoReqparam.nickname = event.getNickname();
            tv_name.setText(event.getNickname());
        }
    }

    void setUserBlacklistDialog(String content) {
        new CustomDialogSytle1(OtherUserInfoActivityK1.this, R.style.CustomDialog, content, new CustomDialogSytle1.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // The dialog is dismissed either way; only confirm sends the blacklist request.
                if (confirm) {
                    dialog.dismiss();
                    setBlacklistRequest();
                } else {
                    dialog.dismiss();
                }
            }
        }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").show();
    }

    void setBlacklistRequest() {
        friendshipService.denialUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Other screens are told of the change through DenialEvent; isBlack flips the next
                // menu label to un-blacklist.
                EventBus.getDefault().post(new DenialEvent(userid, true));
                isBlack = true;
                ToastUtil.showShortToastCenter(OtherUserInfoActivityK1.this, "拉黑成功~");
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter(OtherUserInfoActivityK1.this, "网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(OtherUserInfoActivityK1.this,  errInfo);
                }
            }
        });
    }

    private void initMagicIndicator() {
        //magicindicator
        fragments.clear();
        titleList.clear();
        titleList.add("资料");
        titleList.add("相册");
        titleList.add("动态");
        // Each fragment gets userid as it stands now, so initView must settle userid before
        // calling here.
        fragments.add(personalInfoFragment = PersonalInfoFragment.newInstance(userid, infoReqparam));
        fragments.add(personalPhotoFragment = PersonalPhotoFragment.newInstance(userid));
        fragments.add(trendsListFragment = PersonalTrendsFragment.newInstance(userid));

        adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager is resized to the selected page and that page's fragment is told to
                // refresh; any position other than 0 and 1 is the trends tab.
                viewPager.resetHeight(position);
                if (position == 0) {
                    personalInfoFragment.notifyDataChanged();
                } else if (position == 1) {
                    personalPhotoFragment.notifyDataChanged();
                } else {
                    trendsListFragment.notifyDataChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Sizes the pager to the info tab before any page selection event arrives.
        viewPager.resetHeight(0);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        mCommonAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Reads titleList live, so notifyDataSetChanged in setData shows the new titles
                // with counts.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#BD10E0"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title switches page; ViewPagerHelper.bind below keeps the
                        // indicator in step with swipes as well.
                        viewPager.setCurrentItem(index);

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#BD10E0"));
                indicator.setLineHeight(DimenUtil.dp2px(OtherUserInfoActivityK1.this, 1));
                return indicator;
            }
        };
        commonNavigator.setAdapter(mCommonAdapter);
        mainMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mainMagicIndicator, viewPager);
    }


    public CustomViewPager getViewPager() {
        return viewPager;
    }

    private void dealAttention(boolean follow, boolean isFromServer) {
        if (follow) {
            isFollower = true;
            // For system users the button acts as a ban toggle: follow=true marks the user as
            // banned with status "2", and false sets status "0".
            if (UserSession.isSystemUser()==true){
                tvFollow.setText("解禁该用户");
                infoReqparam.status="2";
                // isFromServer only decides whether a toast is shown; the button state is updated
                // either way.
                if(isFromServer){
                    ToastUtil.showShortToastCenter("已禁用该用户");
                }
            }else {
                tvFollow.setText("已关注");
                if (isFromServer) {
                    ToastUtil.showShortToastCenter("关注成功");
                }
            }
            ivIconFollow.setImageResource(R.drawable.icon_right);
            llFollow.setBackgroundResource(R.drawable.bg_square_follow_true);
            tvFollow.setTextColor(getResources().getColor(R.color.square_text_true));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivIconFollow.getLayoutParams();
            // The icon's right margin is 2dp in the followed state and 5dp in the unfollowed
            // state.
            layoutParams.rightMargin = DimenUtil.dp2px(this, 2);
            ivIconFollow.setLayoutParams(layoutParams);
        } else {
            isFollower = false;
            if (UserSession.isSystemUser()==true){
                tvFollow.setText("封禁该用户");
                infoReqparam.status="0";
                if(isFromServer){
                    ToastUtil.showShortToastCenter("已解禁该用户");
                }
            }else {
                if (isFromServer) {
                    ToastUtil.showShortToastCenter("取消关注~");
                }
                tvFollow.setText("关注");
            }
            ivIconFollow.setImageResource(R.drawable.icon_plus);
            llFollow.setBackgroundResource(R.drawable.bg_square_follow_false);
            tvFollow.setTextColor(getResources().getColor(R.color.white));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivIconFollow.getLayoutParams();
            layoutParams.rightMargin = DimenUtil.dp2px(this, 5);
            ivIconFollow.setLayoutParams(layoutParams);
        }
        // The button starts hidden until the first call here, so it appears once follow state is
        // known.
        llFollow.setVisibility(View.VISIBLE);
    }

    private void initStatusBar() {
        // Both status bar spacers are set to this height so the top bar and content start below
        // the translucent status bar.
        statusBarHeight = DimenUtil.getStatusHeight();
        RelativeLayout.LayoutParams topView_layoutParams = (RelativeLayout.LayoutParams) top_view.getLayoutParams();
        topView_layoutParams.height = statusBarHeight;
        top_view.setLayoutParams(topView_layoutParams);

        RelativeLayout.LayoutParams temp_topView_layoutParams = (RelativeLayout.LayoutParams) temp_top_view.getLayoutParams();
        temp_topView_layoutParams.height = statusBarHeight;
        temp_top_view.setLayoutParams(temp_topView_layoutParams);

        tabHeight = DimenUtil.dp2px(this, 40);
        // Example at density 3 with a 72px status bar: tabHeight 120, needAlphaHeight 72+135=207,
        // bannerHeight 72+1080=1152, so the title bar fades over 945px of scrolling.
        needAlphaHeight = statusBarHeight + DimenUtil.dp2px(this, 45);
        bannerHeight = statusBarHeight + DimenUtil.dp2px(this, 360);
        indicatorTransparent = Color.parseColor("#00000000");
        indicatorWhite = Color.parseColor("#ffffff");
    }


    /**
     * Called from the title row tap; the method body is empty, so that tap has no visible effect.
     */
    private void showLevelDialog() {
    }
}

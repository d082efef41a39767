/*
 * Shows another user's profile page with a square photo header, a verification badge, relationship
 * panels, a tabbed pager and action buttons for chat, greeting, audio and video calls, following,
 * blacklisting, reporting and sharing. Profile data is an OtherUserInfoReqParam that can come from
 * the intent, the local OtherUserInfoDB cache or a UserService request, and each source is
 * rendered in turn through setData. setData rebuilds the header banner, the three tab fragments
 * and the pager listener every time it runs, so it can be called again when fresher data arrives.
 * Clicks go through onViewClicked to FriendshipService, UserService and CallSignal, and the
 * callbacks update shared flags such as isFollower, isBlack, hasReport and isFriendHide. A
 * recorded voice memo is cached under FileUtil.VOICE_PATH and played through MediaPlayerUtile.
 * EventBus events refresh the relationship text and the nickname while the activity is alive.
 */
package com.mm.michat.home.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import com.mm.framework.widget.BottomTabView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.chat.ChatIntentManager;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.dialog.CustomDialog;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.utils.MediaPlayerUtile;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.entity.UserHeadphoBean;
import com.mm.michat.home.event.RefreshNicknameEvent;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.event.UserinfoPosition;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.GuardDialog2;
import com.mm.michat.home.ui.fragment.OtherUserInfoFormiliao;
import com.mm.michat.home.ui.fragment.OtherUserInfoPhofoFormiliao;
import com.mm.michat.home.ui.fragment.OtherUserInfoTrendFormiliao;
import com.mm.michat.home.ui.fragment.SetMemoNameDialog;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.AddPhotoCallbackBean;
import com.mm.michat.personal.event.DenialEvent;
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
import com.mm.michat.widget.MyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherUserInfoActivityformiliao extends MichatBaseActivity implements ObservableScrollView.ScrollViewListener {
    /**
     * Pixel height of the system status bar, read in beforeCreate; initView sets a 20dp fallback
     * if it is still 0 and then uses it to size and pad the toolbar.
     */
    int statusBar_Height = 0;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.osv_content)
    ObservableScrollView osvContent;
    @BindView(R.id.ll_header)
    RelativeLayout llHeader;
    @BindView(R.id.headbanner)
    MZBannerView headbanner;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.ll_content)
    LinearLayout llContent;


    @BindView(R.id.tvnickname)
    TextView tvNickname;
    @BindView(R.id.riv_friendhead)
    CircleImageView rivFriendhead;
    @BindView(R.id.tvfriendtitle)
    TextView tvFriendtitle;
    @BindView(R.id.tv_friendtitlenext)
    TextView tvFriendtitlenext;
    @BindView(R.id.tvfriend)
    TextView tvFriend;
    @BindView(R.id.rl_friend)
    RelativeLayout rlFriend;
    @BindView(R.id.spite_line)
    View spiteLine;
    @BindView(R.id.riv_otherfriendhead)
    CircleImageView rivOtherfriendhead;
    @BindView(R.id.tv_otherfriendtitle)
    TextView tvOtherfriendtitle;
    @BindView(R.id.tv_otherfriendtitlenext)
    TextView tvOtherfriendtitlenext;
    @BindView(R.id.rl_otherfriend)
    RelativeLayout rlOtherfriend;
    @BindView(R.id.riv_myselfheadpho)
    CircleImageView rivMyselfheadpho;
    @BindView(R.id.tv_selftitle)
    TextView tvSelftitle;
    @BindView(R.id.rl_myself)
    RelativeLayout rlMyself;
    @BindView(R.id.rb_ladyverify)
    TextView rbLadyverify;
    @BindView(R.id.dcb_lady_followuser)
    DrawableCenterButton dcbLadyFollowuser;
    @BindView(R.id.rl_lady_friendly)
    RelativeLayout rlLadyFriendly;
    @BindView(R.id.btv_chat)
    BottomTabView btvChat;
    @BindView(R.id.btv_sayhellow)
    BottomTabView btvSayhellow;
    @BindView(R.id.btv_phone)
    BottomTabView btvPhone;
    @BindView(R.id.btv_video)
    BottomTabView btvVideo;
    @BindView(R.id.rl_otherfriendtitle)
    RelativeLayout rlOtherfriendtitle;
    @BindView(R.id.dcb_kicking)
    DrawableCenterButton dcbKicking;
    @BindView(R.id.rl_myselftitle)
    RelativeLayout rlMyselftitle;
    @BindView(R.id.dcb_relieveRelation)
    DrawableCenterButton dcbRelieveRelation;
    @BindView(R.id.iv_memosound)
    ImageView ivMemosound;
    @BindView(R.id.rl_memosound)
    RelativeLayout rlMemosound;

    @BindView(R.id.dcb_myselfstate)
    DrawableCenterButton dcbMyselfstate;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    MyViewPager viewPager;


    /**
     * Toolbar height without the status bar, 49dp converted to pixels in initView.
     */
    float title_height;
    /**
     * Header height in pixels, equal to the screen width because the header is drawn as a square;
     * onScroll uses it to find where the header ends.
     */
    float head_height;


    private FragmentPagerAdapter fragmentPagerAdapter;
    int screenWidth;

    /**
     * Id of the profile owner; it starts from the "userid" extra and is replaced by the userid of
     * a passed OtherUserInfoReqParam if there is one.
     */
    private String userid = "";
    /**
     * When this is "search", initData shows only cached or passed data and sends no profile
     * request.
     */
    private String useScene = "";
    UserService userService = new UserService();
    /**
     * Current profile data shared by every handler; the intent parcel, the DB cache and the server
     * response each replace it in that order.
     */
    OtherUserInfoReqParam infoReqparam;
    String baseurl = "";
    FriendshipService friendshipService = new FriendshipService();
    private boolean isLady = false;
    private boolean isFollower = false;
    private boolean isBlack = false;
    private boolean hasReport = false;
    private boolean isSelf = false;
    private boolean isFriendHide = false;

    boolean isPlaying = false;//记录当前是否正在播放录音
    MediaPlayerUtile mediaPlayerUtile = new MediaPlayerUtile();

    /**
     * Local cache file for the voice memo, built from the last path segment of memoSound; it stays
     * null until a non-empty memoSound has been seen.
     */
    private File VoiceLocalFile;
    private String voiceLocalUrl;
    /**
     * Set after one failed download so that later taps only show a toast and do not download
     * again.
     */
    private boolean tryDownloadedVoiceFail = false;

    /**
     * Cover photos shown in the header banner; the image-preview click handler reads it to collect
     * every URL at once.
     */
    private List<UserHeadphoBean> bannerlist = new ArrayList<>();

    /**
     * Copied from the server response when the field is non-null, otherwise kept at "0".
     */
    String isexclusivegift = "0";

    /**
     * Tab titles and their fragments are kept in matching order (index 0, 1, 2), and setData
     * clears and refills both before building a new adapter.
     */
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The listener setData last added to the pager, kept so the next setData can remove it before
     * adding a new one and listeners never pile up.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;


    /**
     * Reads the target user id, the use scene and an optional prefilled profile parcel from the
     * launching intent.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra("userid");
        useScene = getIntent().getStringExtra("useScene");
        infoReqparam = getIntent().getParcelableExtra("otheruserinfo");
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Makes the status bar translucent so the header can draw behind it, then looks up the
     * platform "status_bar_height" dimension to learn how far the toolbar must be pushed down.
     */
    @Override
    protected void beforeCreate(Bundle paramBundle) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // getIdentifier returns 0 when the resource is not found, so statusBar_Height keeps 0
            // and initView switches to its 20dp default.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }

    /**
     * Sizes the toolbar and the square header from the screen size and the status bar height,
     * attaches the scroll listener and renders any prefilled profile at once.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void initView() {
        super.initView();
        setImmersive(getResources().getColor(R.color.transparent30), false);
        // Example: at density 3, 49dp is 147px, and with a 63px status bar the toolbar becomes
        // 210px tall with 63px of top padding, so its icons sit just below the status bar.
        title_height = DimenUtil.dp2px(this, 49);
        head_height = DimenUtil.getScreenWidth(this);

        screenWidth = DimenUtil.getScreenWidth(this);
        LinearLayout.LayoutParams layoutParams;
        // Both branches give the toolbar the same size and padding; they differ only in where
        // statusBar_Height comes from.
        if (statusBar_Height > 0) {
            //得到了statusbar的高度,进行地赋值
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) title_height + statusBar_Height);
            toolbar.setLayoutParams(layoutParams);
            toolbar.setPadding(0, statusBar_Height, 0, 0);
        } else {
            //读取statusbar的高度出现异常，采用设置一个默认高度20
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) title_height + statusBar_Height);
            toolbar.setLayoutParams(layoutParams);
            toolbar.setPadding(0, statusBar_Height, 0, 0);
        }

        // The scroll view reports every scroll to onScroll on this activity.
        osvContent.setOnScrollListener(this);
        llContent.setPadding(0, 0, 0, DimenUtil.dp2px(this, 20));
        // Header container, banner and fallback image are all screenWidth by screenWidth, which
        // matches head_height.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        llHeader.setLayoutParams(headerParams);
        RelativeLayout.LayoutParams headbannerParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        headbanner.setLayoutParams(headbannerParams);
        RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        ivHeader.setLayoutParams(headParams);
        // The relationship panel is 16dp shorter than the square header.
        RelativeLayout.LayoutParams lady_friendlyParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth - DimenUtil.dp2px(this, 16));
        rlLadyFriendly.setLayoutParams(lady_friendlyParams);
        // With no parcel an empty parameter object is made so later field reads do not meet null;
        // with a parcel, its userid wins over the intent extra and the page is drawn before any
        // network call.
        if (infoReqparam == null) {
            infoReqparam = new OtherUserInfoReqParam();
        } else {
            userid = infoReqparam.userid;
            setData(infoReqparam);
        }
        // The video button is hidden only while MiChatApplication.isappcheck equals "1".
        if (!MiChatApplication.isappcheck.equals("1")) {
            btvVideo.setVisibility(View.VISIBLE);
        } else {
            btvVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the profile in up to three steps: the cached record from OtherUserInfoDB, then a fresh
     * server request unless the scene is "search", each followed by setData; with no user id it
     * only renders what it already has.
     */
    @Override
    protected void initData() {
        if (!StringUtil.isEmpty(userid)) {
            // isSelf is true when the profile being viewed is the logged-in user's own.
            isSelf = UserSession.getUserid().equals(userid);
            //from local db cache,and setData;
            OtherUserInfoReqParam cachedInfo = OtherUserInfoDB.getOtherUserInfo(userid);

            // A cached record replaces any parcel data; if there is neither, an empty parameter
            // object is made so the request fields below can be set.
            if (cachedInfo != null) {
                infoReqparam = cachedInfo;
                setData(infoReqparam);
            } else if (infoReqparam == null) {
                infoReqparam = new OtherUserInfoReqParam();
            }
            // The "search" scene leaves the page with cached or passed data and sends no request.
            if (!StringUtil.isEmpty(useScene) && useScene.equals("search")) {
            } else {
                infoReqparam.userid = userid;
                infoReqparam.getphotoheader = "Y";
                infoReqparam.getphotoheader = "Y";
                infoReqparam.gettrendheader = "Y";
                infoReqparam.gethonorheader = "Y";
                infoReqparam.getgiftheader = "Y";
                // The request asks for the photo, trend, honor and gift header sections; the
                // response object replaces infoReqparam in full before it is rendered.
                userService.getUserinfo(infoReqparam, new ReqCallback<OtherUserInfoReqParam>() {
                    @Override
                    public void onSuccess(final OtherUserInfoReqParam param) {
                        infoReqparam = param;
                        setData(infoReqparam);

                        // Only a non-null value replaces the default "0", so a response without
                        // the field keeps the earlier value.
                        if (param.isexclusivegift != null) {
                            isexclusivegift = param.isexclusivegift;
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        // Error code -1 gets a fixed network-failure toast; any other code shows
                        // the server's message.
                        if (errorCode == -1) {
                            ToastUtil.showShortToastCenter(OtherUserInfoActivityformiliao.this, "网络连接失败，请检查你的网络~");
                        } else {
                            ToastUtil.showShortToastCenter(OtherUserInfoActivityformiliao.this, msg);
                        }
                        KLog.d(msg);
                    }
                });
            }
        } else {
            // Reached when neither the intent nor the parcel gave a user id; the page is drawn
            // from whatever infoReqparam holds, with no cache or network step.
            if (infoReqparam != null) {
                setData(infoReqparam);
            }
        }


    }

    /**
     * Builds the header banner entries from the photos flagged iscover "1", in list order, each
     * with headpho and videourl both set to the photo URL and isvideo false; a null or empty list
     * gives an empty result. Example: three photos with iscover "1", "0", "1" give two entries,
     * the first and the third.
     */
    private List<UserHeadphoBean> mockData(List<PhotoModel> photosList) {
        List<UserHeadphoBean> headphoBeanList = new ArrayList<>();
        UserHeadphoBean headphoBean = new UserHeadphoBean();
        headphoBean.setIsvideo(false);
        if (photosList != null && photosList.size() != 0) {
            UserHeadphoBean headphoBean1;
            for (PhotoModel item : photosList) {
                if ("1".equals(item.iscover)) {
                    headphoBean1 = new UserHeadphoBean();
                    headphoBean1.setHeadpho(item.url);
                    headphoBean1.setIsvideo(false);
                    headphoBean1.setVideourl(item.url);
                    headphoBeanList.add(headphoBean1);
                }
            }
        }
        return headphoBeanList;
    }

    /**
     * Returns the URLs of the photos whose iscover is "1", in list order, or an empty list for
     * null or empty input.
     */
    private List<String> mockData2(List<PhotoModel> photosList) {
        List<String> headphoBeanList = new ArrayList<>();
        if (photosList != null && photosList.size() != 0) {
            for (PhotoModel item : photosList) {
                if ("1".equals(item.iscover)) {
                    headphoBeanList.add(item.url);
                }
            }
        }
        return headphoBeanList;
    }

    /**
     * Renders a profile: verification badge, nickname, header banner or fallback image, report
     * state and a freshly built three-tab pager with its listeners.
     */
    public void setData(OtherUserInfoReqParam otherUserInfo) {
        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
        baseurl = spUtil.getString("gifttag_url");
        // Only sex "2" sets isLady; any other value, null included, clears it.
        if ("2".equals(otherUserInfo.sex)) {
            isLady = true;
        } else {
            isLady = false;
        }
        rbLadyverify.setVisibility(View.VISIBLE);
        // The badge reads verify from the infoReqparam field, not from the argument; every caller
        // in this class assigns the field before calling, so both are the same object.
        if (!StringUtil.isEmpty(infoReqparam.verify)) {
            rbLadyverify.setVisibility(View.VISIBLE);
            GradientDrawable myGrad = (GradientDrawable) rbLadyverify.getBackground();
            int fillcolor = getResources().getColor(R.color.TextColorbf);
            // "0" hides the badge, "1" shows 已认证 with bgverify1, "4" shows 官方 with bgverify4, and
            // any other value hides it.
            if (infoReqparam.verify != null && infoReqparam.verify.equals("0")) {
                rbLadyverify.setText("未认证");
                fillcolor = getResources().getColor(R.color.TextColorbf);
                myGrad.setColor(fillcolor);
                rbLadyverify.setVisibility(View.GONE);
            } else if (infoReqparam.verify != null && infoReqparam.verify.equals("1")) {
                rbLadyverify.setText("已认证");
                fillcolor = getResources().getColor(R.color.bgverify1);
            } else if (infoReqparam.verify != null && infoReqparam.verify.equals("4")) {
                rbLadyverify.setText("官方");
                fillcolor = getResources().getColor(R.color.bgverify4);
            } else {
                rbLadyverify.setVisibility(View.GONE);
            }
            myGrad.setColor(fillcolor);
            rbLadyverify.setBackgroundResource(R.drawable.bg_verify);
        } else {
            rbLadyverify.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(otherUserInfo.nickname)) {
            tvNickname.setText(otherUserInfo.nickname);
        }
        // The banner is shown only when at least one cover photo exists; otherwise the single
        // fallback header image is shown instead.
        bannerlist = mockData(otherUserInfo.photosList);
        if (bannerlist.size() > 0) {
            headbanner.setPages(bannerlist, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new ViewPagerHolder();
                }
            });
            headbanner.setVisibility(View.VISIBLE);
            ivHeader.setVisibility(View.GONE);
        } else {
            headbanner.setVisibility(View.GONE);
            ivHeader.setVisibility(View.VISIBLE);
        }
        // hasReport decides whether the more menu offers 撤销举报 or 举报 and whether item 3 revokes a
        // report or opens the report page.
        if (!StringUtil.isEmpty(otherUserInfo.cancel_report) && otherUserInfo.cancel_report.equals("1")) {
            hasReport = true;
        } else {
            hasReport = false;
        }

        if (otherUserInfo != null) {
            // Position state in the custom pager is cleared and the tab lists are emptied first,
            // so a second setData call builds three tabs and not six.
            viewPager.cleanPosition();
            tabEntitys.clear();
            fragments.clear();
            tabEntitys.add(new TabEntity("资料", 0, 0));
            tabEntitys.add(new TabEntity("相册", 0, 0));
            tabEntitys.add(new TabEntity("动态", 0, 0));
            fragments.add(new OtherUserInfoFormiliao(otherUserInfo, viewPager, 0));
            fragments.add(new OtherUserInfoPhofoFormiliao(otherUserInfo, viewPager, 1));
            fragments.add(new OtherUserInfoTrendFormiliao(otherUserInfo, viewPager, 2));
        }

        // Tab taps move the pager with a smooth scroll; the pager's own listener below then moves
        // the tab indicator back in step.
        commonTabLayout.setTabData(tabEntitys);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                System.out.println("---onTabSelect---position=" + position);
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
                System.out.println("---onTabReselect---position=" + position);
            }
        });
        // A new adapter is built on every call so the pager shows fragments made from the latest
        // profile data.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        // The earlier listener is removed before a new one is added; without this each setData
        // call would add one more listener and onPageSelected would run once per call.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Keeps the tab indicator in step with swipes, resizes the pager to the selected page
            // and posts UserinfoPosition so other listeners learn the current tab.
            @Override
            public void onPageSelected(int pos) {
                KLog.d("viewPager setpos = " + pos);
                commonTabLayout.setCurrentTab(pos);
                viewPager.resetHeight(pos);
                EventBus.getDefault().post(new UserinfoPosition(pos));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Sizes the pager for the first tab, because onPageSelected does not fire for the starting
        // page.
        viewPager.resetHeight(0);

    }

    /**
     * Picks a toolbar treatment from the scroll offset and whether a finger is down. The threshold
     * is the square header minus the toolbar: with a 1080px screen and a 147px toolbar it is
     * 933px, so scrollY 500 without touch takes the first branch and scrollY 1000 takes the
     * second, touching or not.
     */
    @Override
    public void onScroll(int scrollX, int scrollY, boolean isTouch) {
        // Beyond this offset the header has scrolled fully under the toolbar.
        float headHeight = head_height - title_height;
        // While the header is still partly visible after a fling, the toolbar gets the
        // transparent15 background and both helpers receive the raw offset.
        if ((!isTouch && scrollY <= headHeight)) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent15));
            TitleAlphaChange(scrollY, headHeight);
            HeaderTranslate(scrollY);
        } else if ((!isTouch && scrollY > headHeight) || (isTouch && scrollY > headHeight)) {
            TitleAlphaChange(1, 1);
            HeaderTranslate(head_height);
        } else if (isTouch) {
            if (scrollY <= headHeight) {
                TitleAlphaChange(scrollY, headHeight);
                HeaderTranslate(scrollY);

                ivBack.setImageResource(R.drawable.ic_userinfo_return);
                ivMore.setImageResource(R.drawable.ic_userinfo_more);
            }
        }
    }


    /**
     * Registers for EventBus so RefreshOtherUserInfo and onEventBus can receive events; onDestroy
     * unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otheruserinfoformiliao;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stops any memo playback when the page leaves the screen, and asks GlideUtils to clear
     * Glide's memory.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isPlaying) {
            mediaPlayerUtile.stopPlayer();
        }
        GlideUtils.GuideClearMemory(this);
    }

    /**
     * Unregisters from EventBus to match the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GlideUtils.GuideClearMemory(this);
    }

    private void HeaderTranslate(float scrollY) {

    }

    private void TitleAlphaChange(int currY, float headHeight) {
        float currYAbs = Math.abs(currY);
        float headHeightAbs = Math.abs(headHeight);

    }


    /**
     * Handles every clickable control on the page by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_more, R.id.btv_chat, R.id.btv_phone, R.id.dcb_kicking, R.id.rl_memosound, R.id.riv_otherfriendhead, R.id.btv_sayhellow, R.id.btv_video, R.id.dcb_lady_followuser, R.id.dcb_myselfstate, R.id.dcb_relieveRelation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The friend avatar and the guard button open the same dialog, and only when the
            // profile has friendInfo; otherwise the click does nothing.
            case R.id.riv_otherfriendhead:
            case R.id.dcb_kicking: {
                if (infoReqparam.friendInfo != null) {
                    GuardDialog2 guardDialog = new GuardDialog2(infoReqparam.friendInfo, infoReqparam.smallheadpho, infoReqparam.userid, infoReqparam.nickname);
                    guardDialog.show(getSupportFragmentManager());
                }
                break;
            }
            case R.id.iv_back: {

                // Playback is stopped before finishing so the memo does not keep playing after the
                // page closes.
                if (isPlaying) {
                    mediaPlayerUtile.stopPlayer();
                }
                finish();
                break;
            }
            case R.id.iv_more: {
                // The which values 1 to 4 match the order in which the four sheet items are added
                // below: memo name, blacklist, report, share.
                ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 1:
                                new SetMemoNameDialog(userid, infoReqparam.headpho, infoReqparam.nickname, OtherUserInfoActivityformiliao.this).show(getSupportFragmentManager());
                                break;
                            case 2:
                                // isBlack picks between undoing and applying the blacklist; on
                                // success a DenialEvent is posted with the new state and the flag
                                // is flipped, on failure the flag stays as it was.
                                if (isBlack) {
                                    //取消拉黑
                                    friendshipService.revertDenial(userid, new ReqCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            EventBus.getDefault().post(new DenialEvent(userid, false));
                                            isBlack = false;
                                            ToastUtil.showShortToastCenter(OtherUserInfoActivityformiliao.this, "已取消~");
                                        }

                                        @Override
                                        public void onFail(int errorCode, String msg) {
                                            if (errorCode == -1) {
                                                ToastUtil.showShortToastCenter(OtherUserInfoActivityformiliao.this, "网络连接失败，请检查网络重试");
                                            } else {
                                                ToastUtil.showShortToastCenter(OtherUserInfoActivityformiliao.this, msg);
                                            }
                                        }
                                    });
                                } else {
                                    friendshipService.denialUser(userid, new ReqCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            EventBus.getDefault().post(new DenialEvent(userid, true));
                                            isBlack = true;
                                            ToastUtil.showShortToastCenter(OtherUserInfoActivityformiliao.this, "拉黑成功~");
                                        }

                                        @Override
                                        public void onFail(int errorCode, String msg) {
                                            if (errorCode == -1) {
                                                ToastUtil.showShortToastCenter(OtherUserInfoActivityformiliao.this, "网络连接失败，请检查网络重试");
                                            } else {
                                                ToastUtil.showShortToastCenter(OtherUserInfoActivityformiliao.this, msg);
                                            }
                                        }
                                    });
                                }
                                break;
                            case 3:
                                if (hasReport) {
                                    revocationReprotUser();

                                } else {
                                    HomeIntentManager.navToAccusationUser(OtherUserInfoActivityformiliao.this, userid);
                                }
                                break;
                            case 4:
                                new ShareBottomDialog(OtherUserInfoActivityformiliao.this, infoReqparam.share).show(getSupportFragmentManager());
                                break;
                        }
                    }
                };
                String denialStr = "";
                // For system users the second item's label follows the verify status ("1" or "0";
                // other values leave it empty); for everyone else it follows isBlack.
                if (UserSession.isSystemUser()){
                    if ("1".equals(infoReqparam.verify)){
                        denialStr = "认证打回";
                    }else if("0".equals(infoReqparam.verify)){
                        denialStr = "认证成功";
                    }

                }else{
                    denialStr = isBlack ? "取消黑名单" : "拉入黑名单";
                }

                // The sheet can only be closed by a tap outside or by choosing an item, because
                // setCancelable is false.
                ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("设置备注及标签", ActionSheetDialog.SheetItemColor.Blue, listener)
                        .addSheetItem(denialStr, ActionSheetDialog.SheetItemColor.Blue, listener)
                        .addSheetItem(hasReport ? "撤销举报" : "举报", ActionSheetDialog.SheetItemColor.Blue, listener)
                        .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, listener);

                dialog.show();
                break;
            }
            // When the logged-in user has sex "2" and the "ladycallhintswitch" preference is still
            // false, a notice must be confirmed before the audio call is placed; every other case
            // calls at once.
            case R.id.btv_phone: {
                if (UserSession.getUserSex().equals("2")) {
                    SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
                    // The preference is read with a default of false, so the notice shows until
                    // something stores true under this key.
                    boolean hinted = spUtil.getBoolean("ladycallhintswitch", false);
                    if (!hinted) {
                        CustomDialog dialog = new CustomDialog(this);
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
                            public void onHintChange(boolean isChecked) {
                            }
                        });
                        // The dialog is given the same preference key that is read above.
                        dialog.setKEY_SWITCH("ladycallhintswitch");
                        dialog.setMessage("主动向男神拨打通话,不会获得元宝收益!");
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        makeCallAudioOrVideo(1001);
                    }
                } else {
                    makeCallAudioOrVideo(1001);
                }

                break;
            }
            // Same flow as the audio button, but it places a video call.
            case R.id.btv_video: {
                if (UserSession.getUserSex().equals("2")) {
                    SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
                    boolean hinted = spUtil.getBoolean("ladycallhintswitch", false);
                    if (!hinted) {
                        CustomDialog dialog = new CustomDialog(this);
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
                            public void onHintChange(boolean isChecked) {
                            }
                        });
                        dialog.setKEY_SWITCH("ladycallhintswitch");
                        dialog.setMessage("主动向男神拨打通话,不会获得元宝收益!");
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        makeCallAudioOrVideo(1000);
                    }
                } else {
                    makeCallAudioOrVideo(1000);
                }

                break;
            }
            case R.id.btv_sayhellow: {
                // Opens the greeting dialog for this user, with scene "4".
                SayHellowDialog hellowDialog = new SayHellowDialog(userid, infoReqparam.nickname, infoReqparam.headpho, "4");
                hellowDialog.show(getSupportFragmentManager());
                break;
            }
            case R.id.btv_chat: {
                // Runs GetUnReadListTopUtils for this user id and then opens the chat screen with
                // the full profile and AppConstants.MARRIAGE_L.
                GetUnReadListTopUtils.getInstance().getUnReadTop(infoReqparam.userid, null);
                ChatIntentManager.navToMiChatActivity(OtherUserInfoActivityformiliao.this, infoReqparam, AppConstants.MARRIAGE_L);
                break;
            }
            case R.id.rl_memosound:
                playMemosound();
                break;
            case R.id.dcb_myselfstate:
                // Sends the opposite of the current isFriendHide state; setFriendHide sets the
                // flag only after the server replies.
                if (isFriendHide) {
                    setFriendHide("0");
                } else {
                    setFriendHide("1");
                }
                break;
            case R.id.dcb_lady_followuser:
                // isFollower picks between unfollowing and following; nothing is sent when userid
                // is empty, and the label, icon and flag change only in the success callbacks.
                if (isFollower) {
                    if (!StringUtil.isEmpty(userid)) {
                        friendshipService.cancelFollowUser(userid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                isFollower = false;
                                // For system users the same button acts as a ban switch: unfollow
                                // success shows 封禁该用户 and sets status "0", follow success shows
                                // 解禁该用户 and sets status "2".
                                if (UserSession.isSystemUser()){
                                    dcbLadyFollowuser.setText("封禁该用户");
                                    infoReqparam.status = "0";
                                    ToastUtil.showShortToastCenter("已解禁该用户");
                                }else{
                                    ToastUtil.showShortToastCenter("取消关注~");
                                    dcbLadyFollowuser.setText("关注");
                                }
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_follow_n);
                                // setCompoundDrawables draws a drawable at its own bounds, so
                                // bounds are set to its intrinsic size first or the icon would not
                                // appear.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                                dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);
                            }

                            @Override
                            public void onFail(int errorCode, String msg) {
                                if (errorCode == -1) {
                                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                                } else {
                                    ToastUtil.showShortToastCenter(msg);
                                }
                            }
                        });
                    }
                } else {
                    if (!StringUtil.isEmpty(userid)) {
                        // Follows with source "userinfo"; on success the button shows the followed
                        // icon and text.
                        friendshipService.followUser("userinfo", userid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                isFollower = true;
                                if (UserSession.isSystemUser()){
                                    dcbLadyFollowuser.setText("解禁该用户");
                                    infoReqparam.status = "2";
                                    ToastUtil.showShortToastCenter("已禁用该用户");
                                }else{
                                    dcbLadyFollowuser.setText("已关注");
                                    ToastUtil.showShortToastCenter("关注成功");
                                }
                                Drawable drawable = getResources().getDrawable(R.drawable.ic_follow_p);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                                dcbLadyFollowuser.setCompoundDrawables(drawable, null, null, null);
                            }

                            @Override
                            public void onFail(int errorCode, String msg) {
                                // Follow failures show the server message for every error code,
                                // with no separate network toast.
                                ToastUtil.showShortToastCenter(msg);
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to withdraw this user's report; success clears hasReport so the menu offers
     * 举报 again, and failure leaves it true so revoking can be retried.
     */
    void revocationReprotUser() {
        FriendshipService service = new FriendshipService();
        service.revocationReprotUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showShortToastCenter("已撤销");
                hasReport = false;
            }

            @Override
            public void onFail(int errorCode, String msg) {
                hasReport = true;
                if (errorCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });

    }

    // 1001 = audio call, 1000 = video call
    private void makeCallAudioOrVideo(int callType) {
        // Fills a SendCallCustomParam from the profile, but only its userid, nickname and headpho
        // reach CallSignal, with source "userinfo"; call types other than 1001 and 1000 do
        // nothing.
        if (callType == 1001) {
            SendCallCustomParam sendcallparam = new SendCallCustomParam();
            sendcallparam.userid = infoReqparam.userid;
            sendcallparam.sex = infoReqparam.sex;
            sendcallparam.headpho = infoReqparam.headpho;
            sendcallparam.plutevalue = infoReqparam.plutevalue;
            sendcallparam.charmvalue = infoReqparam.charmvalue;
            sendcallparam.nickname = infoReqparam.nickname;
            CallSignal.callAudioOrVideo(OtherUserInfoActivityformiliao.this, 1001, sendcallparam.userid, "userinfo", "", sendcallparam.nickname, sendcallparam.headpho);
        } else if (callType == 1000) {
            SendCallCustomParam sendcallparam = new SendCallCustomParam();
            sendcallparam.userid = infoReqparam.userid;
            sendcallparam.sex = infoReqparam.sex;
            sendcallparam.headpho = infoReqparam.headpho;
            sendcallparam.plutevalue = infoReqparam.plutevalue;
            sendcallparam.charmvalue = infoReqparam.charmvalue;
            sendcallparam.nickname = infoReqparam.nickname;
            CallSignal.callAudioOrVideo(OtherUserInfoActivityformiliao.this, 1000, sendcallparam.userid, "userinfo", "", sendcallparam.nickname, sendcallparam.headpho);
        }
    }

    /**
     * Handles request 108 by uploading every picked photo and hiding the loading view once all
     * uploads and the loop itself have finished.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 108) {
            //照片、视频
            showLoading("上传照片中");
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            File imgFile = null;
            // The counter starts at 1 for the loop, gains 1 per upload started and loses 1 per
            // finished callback or at loop end; the view is dismissed when it reaches 0. Example:
            // two files make it 3, the end of the loop makes it 2, and the two callbacks bring it
            // to 0.
            final int[] pendingUploads = {1};
            // A compressed pick uploads its compressed file, otherwise the original path is used;
            // a path that gives no File is skipped without changing the counter.
            if (selectList.size() != 0) {
                for (LocalMedia localMedia : selectList) {
                    if (localMedia.isCompressed()) {
                        String path = localMedia.getCompressPath();
                        imgFile = FileUtil.getFileByPath(path);
                    } else {
                        String path = localMedia.getPath();
                        imgFile = FileUtil.getFileByPath(path);
                    }
                    if (imgFile != null) {
                        pendingUploads[0]++;
                        userService.addMyPhoto("N", imgFile, new ReqCallback<AddPhotoCallbackBean>() {
                            @Override
                            public void onFail(int errorCode, String msg) {
                                KLog.d(msg);
                                ToastUtil.showShortToastCenter(OtherUserInfoActivityformiliao.this, msg);
                                if (--pendingUploads[0] == 0) {
                                    dismissLoading();
                                }
                            }

                            @Override
                            public void onSuccess(AddPhotoCallbackBean callbackBeans) {
                                if (--pendingUploads[0] == 0) {
                                    dismissLoading();
                                }
                            }
                        });
                    }
                }
            }
            // Drops the counter's starting 1; with nothing uploaded it reaches 0 here and the
            // loading view is hidden at once.
            if (--pendingUploads[0] == 0) {
                dismissLoading();
            }
        }
    }


    /**
     * Sends "0" or "1" as the friendly visibility setting for this user and updates the visibility
     * button when the server replies with a non-null FriendInfo.
     */
    private void setFriendHide(String friendhide) {
        if ("0".equals(friendhide)) {
            userService.setUserFriendly(userid, friendhide, new ReqCallback<FriendInfo>() {
                @Override
                public void onSuccess(FriendInfo friendInfo) {
                    // A null result counts as failure and only shows a toast, so the button and
                    // the flag keep their old state.
                    if (friendInfo != null) {
                        // A non-empty istop hides the other-friend panel and its title row.
                        if (!StringUtil.isEmpty(friendInfo.istop)) {
                            rlOtherfriend.setVisibility(View.GONE);
                            rlOtherfriendtitle.setVisibility(View.GONE);
                        } else {
                            if (!StringUtil.isEmpty(friendInfo.otherfriendly)) {
                            }
                        }

                        // "0" shows the ic_hide_p icon with 已隐身 and clears isFriendHide, so the
                        // next tap sends "1".
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_hide_p);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                        dcbMyselfstate.setCompoundDrawables(drawable, null, null, null);
                        dcbMyselfstate.setText("已隐身");
                        isFriendHide = false;
                        ToastUtil.showShortToastCenter("隐身成功,你已在她的资料中隐藏~");
                    } else {
                        ToastUtil.showShortToastCenter("隐身失败，稍后再试下吧");
                    }
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    ToastUtil.showShortToastCenter("网络请求失败，请检查下您的网络哦~");
                }
            });
        } else {
            // "1" shows the ic_hide_n icon with 已现身 and sets isFriendHide, so the next tap sends
            // "0".
            userService.setUserFriendly(userid, friendhide, new ReqCallback<FriendInfo>() {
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
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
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
                public void onFail(int errorCode, String msg) {
                    ToastUtil.showShortToastCenter("网络请求失败，请检查下您的网络哦~");
                }
            });
        }
    }


    /**
     * Toggles the voice memo: a tap while playing stops it, otherwise it plays the cached file or
     * downloads it first.
     */
    private void playMemosound() {
        if (!StringUtil.isEmpty(infoReqparam.memoSound)) {

            // The cache file name is the URL's last path segment; for example "a/b/voice.amr"
            // becomes FileUtil.VOICE_PATH + "voice.amr". An empty memoSound leaves VoiceLocalFile
            // at its earlier value, null on the first tap.
            String url = infoReqparam.memoSound.substring(infoReqparam.memoSound.lastIndexOf("/") + 1, infoReqparam.memoSound.length());
            voiceLocalUrl = FileUtil.VOICE_PATH + url;
            VoiceLocalFile = new File(voiceLocalUrl);
        }


        // With no cache file known the tap does nothing.
        if (VoiceLocalFile != null) {
            mediaPlayerUtile.setPlayerListener(onUserinfoPlayerListener);
            // The player listener is set before each play or stop so startPlayer and stopPlayer
            // drive the animation and isPlaying.
            if (isPlaying) {
                mediaPlayerUtile.stopPlayer();
                ((AnimationDrawable) ivMemosound.getBackground()).stop();
            } else {
                try {
                    // A cached file plays at once; otherwise the download saves to the same path,
                    // so later taps find it on disk.
                    if (VoiceLocalFile.exists()) {
                        mediaPlayerUtile.openPlayer(voiceLocalUrl, OnUserinfoCompletion, onErrorListener);
                    } else {
                        // After one failed download only a toast is shown, until the activity is
                        // recreated.
                        if (!tryDownloadedVoiceFail) {
                            FileDownloader downloader = new FileDownloader(infoReqparam.memoSound, new FileDownloader.DownloaderCallback() {
                                @Override
                                public void downloadComplete(final String filepath) {
                                    mediaPlayerUtile.openPlayer(filepath, OnUserinfoCompletion, onErrorListener);
                                }

                                @Override
                                public void downloading(int progress) {
                                }

                                @Override
                                public void downloadFailed(int errorcode) {
                                    // A partly written file is deleted so that exists() does not
                                    // later treat it as a good cached copy.
                                    if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                                        VoiceLocalFile.delete();
                                    }
                                    tryDownloadedVoiceFail = true;
                                    ToastUtil.showShortToastCenter(OtherUserInfoActivityformiliao.this, "语音加载失败~");
                                }
                            }, true);
                            // The save path must be set before downFile so the file lands where
                            // the exists() check above looks for it.
                            downloader.setSavePath(voiceLocalUrl);
                            downloader.downFile();
                        } else {
                            ToastUtil.showShortToastCenter(OtherUserInfoActivityformiliao.this, "语音加载失败~");
                        }
                    }
                } catch (Exception e) {
                    // Any exception while opening or downloading also deletes the local file and
                    // shows the failure toast.
                    if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                        VoiceLocalFile.delete();
                    }
                    ToastUtil.showShortToastCenter(OtherUserInfoActivityformiliao.this, "语音加载失败~");
                }


            }
        }
    }


    /**
     * Keeps the memo icon's animation and isPlaying in step with the player; the icon's background
     * must be an AnimationDrawable or both casts fail.
     */
    MediaPlayerUtile.OnPlayerListener onUserinfoPlayerListener = new MediaPlayerUtile.OnPlayerListener() {
        @Override
        public void startPlayer() {
            //开启音频播放动画效果
            AnimationDrawable animationDrawable = (AnimationDrawable) ivMemosound.getBackground();
            animationDrawable.start();
            isPlaying = true;
        }

        @Override
        public void stopPlayer() {
            //关闭音频播放动画效果
            AnimationDrawable animationDrawable = (AnimationDrawable) ivMemosound.getBackground();
            animationDrawable.stop();
            isPlaying = false;
        }

        @Override
        public void onException() {

        }
    };

    /**
     * Stops the player when the memo finishes playing.
     */
    MediaPlayer.OnCompletionListener OnUserinfoCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mediaPlayerUtile.stopPlayer();
        }
    };
    /**
     * Returning false from onError makes MediaPlayer call the completion listener, so a playback
     * error also leads to stopPlayer.
     */
    final MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };


    /**
     * Updates the relationship title and intimacy text from a gift event; each text changes only
     * when its value is non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(RefreshOtherUserInfoEvent message) {
        //更新资料页关系
        if (Build.VERSION.SDK_INT > 17 && (isFinishing() || isDestroyed())) {
            // isDestroyed exists only from API 17, and the SDK check comes first, so on older
            // devices a finishing activity still gets its views updated.
            return;
        } else {
            if (message != null) {
                SendGiftBean friendInfo = message.getSendGiftBean();
                if (friendInfo != null) {
                    if (!StringUtil.isEmpty(friendInfo.friendlytitle)) {
                        tvFriendtitle.setText("关系：“" + friendInfo.friendlytitle + "”");
                    }
                    if (!StringUtil.isEmpty(friendInfo.friendly)) {
                        tvFriend.setText(",亲密度：“" + friendInfo.friendly + "”");
                    }
                }
            }
        }
    }

    /**
     * Applies a changed memo name to both the shown nickname and infoReqparam, so dialogs opened
     * later use the new name; an empty nickname is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshNicknameEvent eventBean) {
        if (Build.VERSION.SDK_INT > 17 && (isFinishing() || isDestroyed())) {
            return;
        } else {
            if (eventBean != null) {
                if (!StringUtil.isEmpty(eventBean.getNickname())) {
                    infoReqparam.nickname = eventBean.getNickname();
                    tvNickname.setText(eventBean.getNickname());
                }

            }
        }
    }

    /**
     * Viewpager Holder
     */
    public final class ViewPagerHolder implements MZViewHolder<UserHeadphoBean> {
        /**
         * View references from createView that onBind then fills for the same page.
         */
        private ImageView mImageView, startpreview, headcover;

        /**
         * Inflates one banner page and keeps its image, play-button and cover views for onBind.
         */
        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            mImageView = view.findViewById(R.id.normal_banner_image);
            startpreview = view.findViewById(R.id.record_preview);
            headcover = view.findViewById(R.id.cover);
            return view;
        }

        /**
         * Shows the cover image for one banner entry and wires its click: video entries open the
         * video player, image entries open a preview of all banner photos.
         */
        @Override
        public void onBind(Context context, int position, final UserHeadphoBean data) {
            // 数据绑定
            mImageView.setVisibility(View.GONE);
            startpreview.setVisibility(View.VISIBLE);
            headcover.setVisibility(View.VISIBLE);
            // The photo loads as a bitmap into a SimpleTarget that sets it on the cover, with the
            // cover's current drawable as the placeholder so the old image stays until the new one
            // arrives.
            if (!StringUtil.isEmpty(data.getHeadpho())) {
                Glide.with(context).load(data.getHeadpho())
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(headcover.getDrawable())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                headcover.setImageBitmap(resource);
                            }
                        });
            } else {
                // Entries without a photo show ToolsUtils.defaultHead for the entry's sex.
                Glide.with(context).load(ToolsUtils.defaultHead(data.getSex())).
                        asBitmap().
                        skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).priority(Priority.HIGH).into(headcover);
            }
            // mockData sets isvideo false on every entry, so entries built by setData always take
            // the image path and hide the play button.
            if (data.isIsvideo()) {
                startpreview.setVisibility(View.VISIBLE);
                startpreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserIntentManager.navToVideoPlayerActivity(OtherUserInfoActivityformiliao.this, data.getVideourl(), data.getHeadpho());
                    }
                });
            } else {
                startpreview.setVisibility(View.GONE);
                // The preview gets every banner URL in banner order, and position marks the tapped
                // one as the start.
                headcover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<String> urls = new ArrayList<>();
                        for (UserHeadphoBean bean : bannerlist) {
                            urls.add(bean.getHeadpho());
                        }

                        UserIntentManager.navToHeadphoPreviewActivity(OtherUserInfoActivityformiliao.this, urls, position);
                    }
                });
            }
        }


    }


}

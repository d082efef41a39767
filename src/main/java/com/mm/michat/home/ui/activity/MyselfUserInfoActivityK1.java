/*
 * Renders a user profile page: data from the intent or a local cache is drawn first, then a
 * network request refreshes it. setData redraws each section from one OtherUserInfoReqParam: the
 * cover banner, the info and label tag flows, gender-specific stats, the gift and honor strips,
 * VIP badges, the ID and the voice memo button. Nested view holders bind each strip or banner
 * item. Scrolling fades a title bar in over the banner. The voice memo plays from a local file and
 * is downloaded on first use. EventBus events and photo upload results all reload the page through
 * initData.
 */
package com.mm.michat.home.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.utils.MediaPlayerUtile;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.home.entity.UserHeadphoBean;
import com.mm.michat.home.event.RefreshMySelfInfoEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.AddPhotoCallbackBean;
import com.mm.michat.personal.event.PhotoEvent;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileDownloader;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the profile screen and listens to its own scroll view so that onScroll can drive the title
 * bar fade. The infoReqparam field is the single source the click handlers read for the nickname,
 * medals and voice memo, so it is replaced whenever newer data arrives.
 */
public class MyselfUserInfoActivityK1 extends MichatBaseActivity implements ObservableScrollView.ScrollViewListener {
    @BindView(R.id.iv_memosound)
    ImageView iv_memosound;
    @BindView(R.id.headbanner)
    MZBannerView headbanner;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tvnickname)
    TextView tvNickname;
    @BindView(R.id.rb_editUserinfo)
    RoundButton rbEditUserinfo;
    @BindView(R.id.rb_manage)
    RoundButton rbManAge;
    @BindView(R.id.rb_ladyage)
    RoundButton rbLadyAge;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;
    @BindView(R.id.tv_label_text)
    TextView tv_label_text;

    @BindView(R.id.tv_connect_rate)
    TextView tv_connect_rate;
    @BindView(R.id.tv_connect_text)
    TextView tv_connect_text;
    @BindView(R.id.tv_audio_price)
    TextView tv_audio_price;
    @BindView(R.id.tv_video_price)
    TextView tv_video_price;
    @BindView(R.id.ll_video)
    LinearLayout ll_video;
    @BindView(R.id.ll_audio)
    LinearLayout ll_audio;

    @BindView(R.id.easyrectclerview_gift)
    EasyRecyclerView easyrectclerviewGift;
    @BindView(R.id.easyrectclerview_honors)
    EasyRecyclerView easyrectclerviewHonors;

    @BindView(R.id.iv_bluecarmen)
    ImageView ivBluecarmen;
    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    ImageView ivRedCarmen;
    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;
    @BindView(R.id.rb_ID)
    RoundButton rbID;
    @BindView(R.id.tv_charm)
    TextView tv_charm;
    @BindView(R.id.tv_charm_text)
    TextView tv_charm_text;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.rl_base_top)
    RelativeLayout rl_base_top;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_more_has_bg)
    ImageView iv_more_has_bg;
    @BindView(R.id.iv_back_has_bg)
    ImageView iv_back_has_bg;

    @BindView(R.id.info_flow_layout)
    TagFlowLayout info_flow_layout;
    @BindView(R.id.label_flow_layout)
    TagFlowLayout label_flow_layout;

    @BindView(R.id.osv_content)
    ObservableScrollView osvContent;

    @BindView(R.id.layout_gifts)
    LinearLayout layoutGifts;
    @BindView(R.id.layout_honors)
    LinearLayout layoutHonors;

    @BindView(R.id.temp_top_view)
    View temp_top_view;
    @BindView(R.id.top_view)
    View top_view;
    @BindView(R.id.stv_moregifts)
    SuperTextView stvMoregifts;
    @BindView(R.id.stv_morehonors)
    SuperTextView stvMorehonors;

    /**
     * Status bar height in pixels. It is copied into both spacer views and is the base of the two
     * fade offsets.
     */
    private int statusBarHeight;
    int screenWidth;
    RecyclerArrayAdapter<OtherUserInfoGifts> giftsArrayAdapter;
    RecyclerArrayAdapter<OtherUserInfoHonors> honorsArrayAdapter;
    private List<String> infoList;
    private List<String> labelList;
    OtherUserInfoReqParam infoReqparam;
    /**
     * Local path for the voice memo, built in playMemosound from the last path segment of
     * memoSound. It stays null until the memo button is tapped while a memo URL is present.
     */
    private File VoiceLocalFile;
    private String voiceLocalUrl;

    /**
     * Static prefix for gift badge images. It is reread from settings on each setData call and
     * read by every GiftsViewHolder, which appends the gift mark and .png. An empty value
     * suppresses the badge.
     */
    static String baseurl = "";
    private String userid = "";
    /**
     * Shared service used for the profile request and the photo uploads; the label methods create
     * their own instance.
     */
    UserService userService = new UserService();
    private boolean isLady = false;
    private boolean isFollower = false;
    private boolean isBlack = false;
    private boolean isSelf = false;
    private boolean isFriendHide = false;
    /**
     * Set and cleared only by the player listener callbacks, so it mirrors whether the memo
     * animation is running. playMemosound uses it to choose between stop and play, and onStop uses
     * it to stop playback.
     */
    boolean isPlaying = false;
    MediaPlayerUtile mediaPlayerUtile = new MediaPlayerUtile();
    /**
     * Once a memo download fails, this stays true for the life of the activity, so later taps show
     * the failure toast instead of downloading again.
     */
    private boolean tryDownloadedVoiceFail = false;


    /**
     * Pixel offsets set by initStatusBar; onScroll divides by their difference to scale the fade.
     */
    private int needAlphaHeight;
    private int bannerHeight;

    /**
     * Current banner items. The ViewPagerHolder click handler reads this field at click time, so
     * the preview gets the latest list rather than the one present at bind time.
     */
    private List<UserHeadphoBean> bannerlist = new ArrayList<>();
    FriendshipService friendshipService = new FriendshipService();
    /**
     * Flag passed to the gifts screen. It starts at 0 and is replaced only when a response carries
     * a non-null value.
     */
    String isexclusivegift = "0";

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {

    }

    /**
     * Reads the user id and an optional prepared parameter object from the launching intent.
     * Either may be absent, and initView and initData handle both cases.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        userid = getIntent().getStringExtra("userid");
        infoReqparam = getIntent().getParcelableExtra("otheruserinfo");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_info;

    }

    /**
     * Sets a transparent immersive status bar, sizes the spacers, draws any intent-supplied
     * profile at once and configures both horizontal strips with 8dp spacing. When the intent
     * carried a parameter object, its userid replaces the extra, so initData then loads that user.
     * Otherwise an empty object is created so that the click handlers have an object to read.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void initView() {
        super.initView();

        //修改沉浸模式下状态栏的颜色
        setImmersive(getResources().getColor(R.color.transparent0), false);
        //初始化状态栏高度
        initStatusBar();

        if (infoReqparam == null) {
            infoReqparam = new OtherUserInfoReqParam();
        } else {
            userid = infoReqparam.userid;
            // This runs before the adapters below are built, which is why setData checks both
            // adapters for null.
            setData(infoReqparam);
        }
        screenWidth = DimenUtil.getScreenWidth(MyselfUserInfoActivityK1.this);
        osvContent.setOnScrollListener(this);
        //礼物信息
        easyrectclerviewGift.setLayoutManager(new LinearLayoutManagerWrapper(MyselfUserInfoActivityK1.this, LinearLayoutManagerWrapper.HORIZONTAL, false));

        easyrectclerviewGift.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(MyselfUserInfoActivityK1.this, 8)));

        giftsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoGifts>(MyselfUserInfoActivityK1.this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GiftsViewHolder(parent);
            }
        };
        // Any gift tap opens the full gift list for this user; the tapped position is ignored.
        giftsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeIntentManager.navToOtherUserInfoGifts(MyselfUserInfoActivityK1.this, userid, infoReqparam.nickname, isexclusivegift);

            }
        });
        easyrectclerviewGift.setAdapter(giftsArrayAdapter);

        //成就信息
        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(MyselfUserInfoActivityK1.this, LinearLayoutManagerWrapper.HORIZONTAL, false));

        easyrectclerviewHonors.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(MyselfUserInfoActivityK1.this, 8)));

        honorsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoHonors>(MyselfUserInfoActivityK1.this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new HonorsViewHolder(parent);
            }
        };
        // Any honor tap opens the honor list with the medals from the latest data; the tapped
        // position is ignored.
        honorsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeIntentManager.navToOtherUserInfoHonors(MyselfUserInfoActivityK1.this, userid, infoReqparam.medalsList);

            }
        });
        easyrectclerviewHonors.setAdapter(honorsArrayAdapter);
    }

    /**
     * Three-stage load when a user id is known. The cached record from OtherUserInfoDB is drawn
     * immediately. The request is then flagged to ask for the photo, trend, honor and gift
     * headers. Finally the network result replaces infoReqparam and redraws the page. Without an
     * id, whatever infoReqparam already holds is drawn. Refresh events and successful photo
     * uploads rerun this method, so it must stay callable many times.
     */
    @Override
    protected void initData() {
        if (!StringUtil.isEmpty(userid)) {
            // True only when the page shows the account held in UserSession.
            isSelf = UserSession.getUserid().equals(userid) ? true : false;

            infoReqparam = OtherUserInfoDB.getOtherUserInfo(userid);
            if (infoReqparam != null) {
                setData(infoReqparam);
            } else {
                infoReqparam = new OtherUserInfoReqParam();
            }
            // The id is written back because a fresh object from the else branch starts without
            // one.
            infoReqparam.userid = userid;
            infoReqparam.getphotoheader = "Y";
            infoReqparam.getphotoheader = "Y";
            infoReqparam.gettrendheader = "Y";
            infoReqparam.gethonorheader = "Y";
            infoReqparam.getgiftheader = "Y";

            // On failure, the cached or intent data stays on screen and the server message is
            // shown as a toast.
            userService.getUserinfo(infoReqparam, new ReqCallback<OtherUserInfoReqParam>() {
                @Override
                public void onSuccess(OtherUserInfoReqParam result) {
                    infoReqparam = result;
                    setData(result);
                    // A null isexclusivegift keeps the previous value, which starts as 0.
                    if (result.isexclusivegift != null) {
                        isexclusivegift = result.isexclusivegift;
                    }
                }

                @Override
                public void onFail(int error, String msg) {
                    ToastUtil.showShortToastCenter(MyselfUserInfoActivityK1.this, msg);
                    KLog.d(msg);
                }
            });

        } else {
            if (infoReqparam != null) {
                setData(infoReqparam);
            }
        }
    }


    /**
     * Converts cover photos into banner items. Entries with an empty URL are skipped, and an empty
     * list is returned when there are no covers. Each item gets false as its first argument and
     * the profile sex.
     */
    private List<UserHeadphoBean> mockData(OtherUserInfoReqParam data) {
        List<UserHeadphoBean> bannerlist = new ArrayList<>();
        if ((data.coverList == null || data.coverList.size() == 0)) {
            return bannerlist;
        }
        for (SelfCoverlInfo.CoverPho coverPho : data.coverList) {
            if (StringUtil.isEmpty(coverPho.coverpho)) {
                continue;
            }
            UserHeadphoBean bean = new UserHeadphoBean(false, coverPho.coverpho, data.sex);
            bannerlist.add(bean);
        }
        return bannerlist;
    }


    /**
     * Redraws the page from one response. It can run several times, first with cached data and
     * then with network data. Most sections are shown or hidden from their own fields, and the tag
     * flows and strip adapters are rebuilt or cleared before refilling, so a later call replaces
     * the earlier rendering.
     */
    public void setData(OtherUserInfoReqParam data) {
        //礼物角标地址
        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
        baseurl = spUtil.getString("gifttag_url");
        // A sex value of 2 selects the female layout; any other value selects the male layout.
        if (data.sex.equals("2")) {
            isLady = true;
        } else {
            isLady = false;
        }

        // The banner is shown only when at least one cover has a URL; otherwise the single header
        // image takes its place.
        bannerlist = mockData(data);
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
        initInfoFlow(data);
        // An empty memotext shows a fixed placeholder sentence, and an empty charmvalue shows 0.
        if (!StringUtil.isEmpty(data.memotext)) {
            tv_introduce.setText(data.memotext);
        } else {
            tv_introduce.setText("这个人很懒，什么都没有留下~");
        }
        if (!StringUtil.isEmpty(data.charmvalue)) {
            tv_charm.setText(data.charmvalue);
        } else {
            tv_charm.setText("0");
        }

        if (isLady) {
            rbLadyAge.setVisibility(View.VISIBLE);
            rbManAge.setVisibility(View.GONE);
            // An age that is null or 0 leaves the age button with whatever text it already had.
            if (data.age != null && !data.age.equals("0")) {
                rbLadyAge.setText(data.age);
                rbLadyAge.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(data.responseRate)) {
                // responseRate is a fraction: 0.856 becomes 85.6, rounds to 86 and is shown as
                // 86%.
                float responseRate = Float.valueOf(data.responseRate);
                int ratePercent = Math.round(responseRate * 100.0f);
                tv_connect_rate.setText(ratePercent + "%");
            } else {
                tv_connect_rate.setText("0%");
            }
            // Each price is shown with the pricedesc text only when it is present and not 0;
            // otherwise its row is hidden.
            if (!StringUtil.isEmpty(data.videoprice) && !data.videoprice.equals("0")) {
                tv_video_price.setText(data.videoprice + " " + data.pricedesc);
                ll_video.setVisibility(View.VISIBLE);
            } else {
                ll_video.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(data.soundprice) && !data.soundprice.equals("0")) {
                tv_audio_price.setText(data.soundprice + " " + data.pricedesc);
                ll_audio.setVisibility(View.VISIBLE);
            } else {
                ll_audio.setVisibility(View.GONE);
            }
        } else {
            // The male layout swaps the icons and captions of the charm and rate rows and puts
            // plutevalue in the rate slot, with *** as the fallback. Both price rows are hidden.
            rbLadyAge.setVisibility(View.GONE);
            rbManAge.setVisibility(View.VISIBLE);
            if (data.age != null && !data.age.equals("0")) {
                rbManAge.setText(data.age);
                rbManAge.setVisibility(View.VISIBLE);
            }
            // A compound drawable needs bounds before setCompoundDrawables will draw it; here each
            // drawable uses its own minimum size.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_charm_man);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_charm_text.setCompoundDrawables(drawable, null, null, null);
            tv_charm_text.setText("男神值:");
            Drawable drawable1 = getResources().getDrawable(R.drawable.per_icon_local);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            tv_connect_text.setCompoundDrawables(drawable1, null, null, null);
            tv_connect_text.setText("土豪值:");
            if (!StringUtil.isEmpty(data.plutevalue)) {
                tv_connect_rate.setText(data.plutevalue);
            } else {
                tv_connect_rate.setText("***");
            }
            ll_video.setVisibility(View.GONE);
            ll_audio.setVisibility(View.GONE);
        }

        // The gift strip shows only when a list exists and giftscount is not 0. The header carries
        // the count, so a giftscount of 12 gives a title ending in (12).
        if (data.giftsList == null || data.giftscount.equals("0")) {
            layoutGifts.setVisibility(View.GONE);
        } else {
            layoutGifts.setVisibility(View.VISIBLE);
            stvMoregifts.setLeftString("礼物 (" + data.giftscount + ")");
            // The adapter is cleared before refilling because setData runs again with fresh data.
            // The null check covers the first call from initView, which happens before the
            // adapters exist.
            if (giftsArrayAdapter != null) {
                giftsArrayAdapter.removeAll();
                if (data.giftsList != null) {
                    giftsArrayAdapter.addAll(data.giftsList);
                }
            }
        }
        // Same rule for honors, gated on medalscount; the title shows medalsusercount.
        if (data.medalsList == null || data.medalscount.equals("0")) {
            layoutHonors.setVisibility(View.GONE);
        } else {
            layoutHonors.setVisibility(View.VISIBLE);
            stvMorehonors.setLeftString("成就 (" + data.medalsusercount + ")");
            if (honorsArrayAdapter != null) {
                honorsArrayAdapter.removeAll();
                if (data.medalsList != null) {
                    honorsArrayAdapter.addAll(data.medalsList);
                }
            }
        }
        // The nickname goes both to the main name view and to the fading title bar. An empty
        // nickname leaves any earlier text in place.
        if (!StringUtil.isEmpty(data.nickname)) {
            tvNickname.setText(data.nickname);
            tv_name.setText(data.nickname);
        }

        // Each VIP badge is made visible when its flag equals Y.
        if (data.vipInfo != null) {
            if (!StringUtil.isEmpty(data.vipInfo.yellow) && data.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(data.vipInfo.blue) && data.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(data.vipInfo.purple) && data.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(data.vipInfo.red) && data.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
            }
        }

        // Shows the ID prefix followed by usernum; the button is hidden when usernum is empty.
        if (data.usernum != null && !StringUtil.isEmpty(data.usernum)) {
            rbID.setText("ID：" + data.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }
        // isblack counts as true only when it is exactly Y; an empty or any other value gives
        // false.
        if (!StringUtil.isEmpty(data.isblack)) {
            if (data.isblack.equals("Y")) {
                isBlack = true;
            } else {
                isBlack = false;
            }
        } else {
            isBlack = false;
        }

        // The memo button appears only when a memo URL exists; playMemosound reads the same field.
        if (!StringUtil.isEmpty(data.memoSound)) {
            iv_memosound.setVisibility(View.VISIBLE);
        } else {
            iv_memosound.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds both tag lists from scratch on each call, so repeated setData calls never duplicate
     * tags. The info flow always gets a marital tag and an availability tag (defaults are used
     * when the fields are empty), plus the birthday, area and work when present.
     */
    private void initInfoFlow(OtherUserInfoReqParam data) {
        infoList = new ArrayList<>();
        labelList = new ArrayList<>();
        //这里判断有无数据
        if ((data.birthday != null && !StringUtil.isEmpty(data.birthday))) {
            infoList.add(data.birthday);
        }
        if (!StringUtil.isEmpty(data.area)) {
            //地区
            String areaStr = null;
            // Keeps the area up to and including the first city character, so an area made of a
            // city name followed by a district shows only the city part. Without that character,
            // the full area is used.
            if (data.area.contains("市")) {
                areaStr = data.area.substring(0, data.area.indexOf("市") + 1);
            }
            if (!StringUtil.isEmpty(areaStr)) {
                infoList.add(areaStr);
            } else {
                infoList.add(data.area);
            }
        }

        // Codes 1, 2 and 3 map to fixed labels. An empty value gets the same label as 1, and any
        // other code adds no tag.
        if (!StringUtil.isEmpty(data.married)) {
            if ("1".equals(data.married)) {
                infoList.add("未婚");
            } else if ("2".equals(data.married)) {
                infoList.add("结婚");
            } else if ("3".equals(data.married)) {
                infoList.add("离异");
            }
        } else {
            infoList.add("未婚");
        }
        if ((data.work != null && !StringUtil.isEmpty(data.work))) {
            infoList.add(data.work);
        }
        // A canxxoo value of 1 adds one label; any other value, or none, adds the other label.
        if (!StringUtil.isEmpty(data.canxxoo)) {
            if ("1".equals(data.canxxoo)) {
                infoList.add("可约");
            } else {
                infoList.add("不约");
            }
        } else {
            infoList.add("不约");
        }
        info_flow_layout.setAdapter(new TagAdapter<String>(infoList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                //在这里设置进行数据填充展示
                TextView tv = (TextView) LayoutInflater.from(MyselfUserInfoActivityK1.this).inflate(R.layout.item_video_lady_label,
                        info_flow_layout, false);
                tv.setText(s);
                return tv;
            }

            // Caps the displayed tags at 15 even when the list is longer.
            @Override
            public int getCount() {
                if (infoList.size() < 15) {
                    return super.getCount();
                } else {
                    return 15;
                }
            }
        });

        if (!StringUtil.isEmpty(data.label)) {
            tv_label_text.setVisibility(View.VISIBLE);
            label_flow_layout.setVisibility(View.VISIBLE);
            // The regex [|] matches a literal pipe, so a label string a|b|c yields three tags.
            // Java's split drops trailing empty strings, so a string made only of pipes yields no
            // tags at all.
            String[] strings = data.label.split("[|]");
            if (strings.length > 0) {
                List<String> list = Arrays.asList(strings);
                if (list.size() != 0) {
                    labelList.addAll(list);
                }
            }
        } else {
            tv_label_text.setVisibility(View.GONE);
            label_flow_layout.setVisibility(View.GONE);
        }
        // The label adapter is set even when the flow is hidden, so an empty labelList replaces
        // any tags left from an earlier call.
        label_flow_layout.setAdapter(new TagAdapter<String>(labelList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                //在这里设置进行数据填充展示
                TextView tv = (TextView) LayoutInflater.from(MyselfUserInfoActivityK1.this).inflate(R.layout.item_detail_info_label,
                        label_flow_layout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public int getCount() {
                if (labelList.size() < 15) {
                    return super.getCount();
                } else {
                    return 15;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Stops the memo when the page leaves the screen, and clears Glide's memory cache through
        // GlideUtils.
        super.onStop();
        if (isPlaying) {
            mediaPlayerUtile.stopPlayer();
        }
        GlideUtils.GuideClearMemory(this);
    }

    /**
     * Registered after super.onCreate and unregistered in onDestroy, so the handlers below receive
     * events for the whole lifetime of the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The annotation binds clicks for the back, edit, stv_morethends, stv_moregifts,
     * stv_morehonors and memo views. The gift and honor headers open the same screens as tapping
     * an item in their strip.
     */
    @OnClick({R.id.iv_back, R.id.rb_editUserinfo, R.id.stv_morethends, R.id.stv_moregifts, R.id.stv_morehonors,
            R.id.iv_memosound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_addtrends:
                UserIntentManager.navToAddTrendsActivity(this, 1);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_memosound:
                playMemosound();
                break;
            case R.id.rb_editUserinfo:
                UserIntentManager.navToSetUserInfo(this, true);
                break;
            case R.id.stv_moregifts:
                HomeIntentManager.navToOtherUserInfoGifts(MyselfUserInfoActivityK1.this, userid, infoReqparam.nickname, isexclusivegift);
                break;
            case R.id.stv_morehonors:
                HomeIntentManager.navToOtherUserInfoHonors(MyselfUserInfoActivityK1.this, userid, infoReqparam.medalsList);
                break;
            // Trends open for the signed-in user from UserSession, not for userid.
            case R.id.stv_morethends:
                UserIntentManager.navToTrendsActivity(UserSession.getUserid(), this);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the chosen label id. Success does nothing; error -1 shows a network retry message, and
     * any other error shows the server text.
     */
    void setUserLabel(String labelid) {
        UserService userService = new UserService();
        userService.setUserLabel(labelid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(int error, String msg) {
                if (error == -1) {
                    ToastUtil.showShortToastCenter("选择标签失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

    /**
     * Same error handling as setUserLabel, applied to the liked-label id.
     */
    void setUserLikeLabel(String likelabelid) {
        UserService userService = new UserService();
        userService.setUserLikeLabel(likelabelid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(int error, String msg) {
                if (error == -1) {
                    ToastUtil.showShortToastCenter("选择标签失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

    /**
     * Handles the image picker result for request code 108 by uploading each picked file as a
     * photo. The compressed path is used when the picker compressed the image. A loading dialog
     * stays up until every upload has answered, and each successful upload reloads the profile
     * through initData.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 108) {
            showLoading("上传照片中");
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // 例如 LocalMedia 里面返回三种path
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
            // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
            if (selectList.size() == 0) {
                // An empty selection closes the dialog at once, since no upload will answer.
                dismissLoading();
                return;
            }

            // The counter starts at 1 so the dialog stays open while the loop is still starting
            // uploads. Each real upload adds one, and the decrement after the loop removes the
            // starting 1. With two files it goes 1, 2, 3, then 2 after the loop, and the second
            // callback brings it to 0. With no usable files it goes from 1 to 0 at once. A
            // one-element array lets the callbacks change it.
            final int[] pendingUploads = {1};
            for (LocalMedia media : selectList) {
                File imageFile;
                if (media.isCompressed()) {
                    imageFile = FileUtil.getFileByPath(media.getCompressPath());
                } else {
                    imageFile = FileUtil.getFileByPath(media.getPath());
                }
                // Files that FileUtil cannot resolve are skipped and never counted.
                if (imageFile != null) {
                    pendingUploads[0]++;
                    userService.addMyPhoto("N", imageFile, new ReqCallback<AddPhotoCallbackBean>() {
                        @Override
                        public void onSuccess(AddPhotoCallbackBean result) {
                            initData();
                            if (--pendingUploads[0] == 0) {
                                dismissLoading();
                            }
                        }

                        @Override
                        public void onFail(int error, String msg) {
                            KLog.d(msg);
                            ToastUtil.showShortToastCenter(msg);
                            if (--pendingUploads[0] == 0) {
                                dismissLoading();
                            }
                        }
                    });
                }
            }
            // Uploads are asynchronous, so the loading dialog closes once every upload has answered.
            if (--pendingUploads[0] == 0) {
                dismissLoading();
            }

        }
    }

    /**
     * Toggles memo playback. The local file name is the last path segment of memoSound, so a URL
     * ending in a/b/c.amr maps to VOICE_PATH plus c.amr. If a memo is playing, it is stopped.
     * Otherwise an existing local file is played, or the memo is downloaded to that path and
     * played when the download completes.
     */
    private void playMemosound() {
        if (!StringUtil.isEmpty(infoReqparam.memoSound)) {
            String voiceName = infoReqparam.memoSound.substring(infoReqparam.memoSound.lastIndexOf("/") + 1, infoReqparam.memoSound
                    .length());
            voiceLocalUrl = FileUtil.VOICE_PATH + voiceName;
            VoiceLocalFile = new File(voiceLocalUrl);
        }
        if (VoiceLocalFile != null) {
            // The listener is attached before each play or stop so that its callbacks drive the
            // button animation and isPlaying.
            mediaPlayerUtile.setPlayerListener(onUserinfoPlayerListener);
            if (isPlaying) {
                mediaPlayerUtile.stopPlayer();
                ((AnimationDrawable) iv_memosound.getBackground()).stop();
            } else {
                try {
                    if (VoiceLocalFile.exists()) {
                        mediaPlayerUtile.openPlayer(voiceLocalUrl, OnUserinfoCompletion, onErrorListener);
                    } else {
                        if (!tryDownloadedVoiceFail) {
                            FileDownloader fileDownloader = new FileDownloader(infoReqparam.memoSound, new FileDownloader
                                    .DownloaderCallback() {

                                @Override
                                public void downloadComplete(String fileLocpath) {
                                    mediaPlayerUtile.openPlayer(fileLocpath, OnUserinfoCompletion, onErrorListener);
                                }

                                @Override
                                public void downloadFailed(int status) {
                                    // The partial file is deleted so a later check does not treat
                                    // it as a complete memo, and the flag blocks further download
                                    // attempts.
                                    if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                                        VoiceLocalFile.delete();
                                    }
                                    tryDownloadedVoiceFail = true;
                                    ToastUtil.showShortToastCenter(MyselfUserInfoActivityK1.this, "语音加载失败~");
                                }

                                @Override
                                public void downloading(int percent) {
                                }
                            }, true);
                            // The download saves to the path checked above, so the next tap plays
                            // the local copy.
                            fileDownloader.setSavePath(voiceLocalUrl);
                            fileDownloader.downFile();
                        } else {
                            ToastUtil.showShortToastCenter(MyselfUserInfoActivityK1.this, "语音加载失败~");
                        }
                    }
                } catch (Exception e) {
                    // Any exception while starting playback removes the local file, so a later tap
                    // downloads it again unless a download has already failed.
                    if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                        VoiceLocalFile.delete();
                    }
                    ToastUtil.showShortToastCenter(MyselfUserInfoActivityK1.this, "语音加载失败~");
                }
            }
        }
    }


    /**
     * 收到刷新事件后重新加载个人资料
     *
     * @param refreshMySelfInfoEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent refreshMySelfInfoEvent) {
        // The refresh is skipped once the activity is finishing or destroyed, because initData
        // would redraw views that are being torn down. isDestroyed is checked only on
        // JELLY_BEAN_MR2 and later; older devices always reload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }

        if (refreshMySelfInfoEvent != null) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(TrendEvent.addTrendEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }

        // Adding a trend reloads the profile through initData, after the same finishing check.
        if (event != null) {
            initData();
        }
    }

    /**
     * Adding a photo elsewhere reloads the profile, so the banner picks up the new cover.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PhotoEvent.addPhotoEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }

        if (event != null) {
            initData();
        }
    }

    /**
     * Deleting a photo reloads the profile, so the banner drops the removed cover.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PhotoEvent.deletePhotoEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }

        if (event != null) {
            initData();
        }
    }

    /**
     * Binds one gift: the icon with a placeholder, an optional badge built from baseurl and mark,
     * the name, and the count shown as x followed by num. The badge is hidden when mark is empty
     * or 0, or when baseurl is empty. For example, mark 5 loads baseurl followed by 5.png.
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
                // Gift images skip the memory cache but keep both the source and decoded copies on
                // disk.
                Glide.with(getContext())
                        .load(data.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.shanlian_default)
                        .into(roundimageview);
            }
            if (!StringUtil.isEmpty(data.mark) && !data.mark.equals("0")) {
                String iconurl = "";
                if (!StringUtil.isEmpty(baseurl)) {
                    iconurl = baseurl + data.mark + ".png";
                }

                if (!StringUtil.isEmpty(iconurl)) {
                    Glide.with(ivNewgift.getContext())
                            .load(iconurl)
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
                rbGiftnum.setText("x" + data.num);
            }
        }
    }

    /**
     * Binds one honor. image_owner is shown when is_own ends with 1, and image is shown otherwise,
     * including when is_own is empty. An empty name clears the text so a recycled row does not
     * keep an old name.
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
            if (!StringUtil.isEmpty(data.is_own)) {
                if (data.is_own.endsWith("1")) {
                    Glide.with(getContext())
                            .load(data.image_owner)
                            .dontAnimate()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(roundimageview);
                } else {
                    Glide.with(getContext())
                            .load(data.image)
                            .dontAnimate()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(roundimageview);
                }
            } else {
                Glide.with(getContext())
                        .load(data.image)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            }
            if (!StringUtil.isEmpty(data.name)) {
                tvHonorsname.setText(data.name);
            } else {
                tvHonorsname.setText("");
            }
        }
    }

    /**
     * Binds a photo thumbnail, preferring converurl over url when converurl is non-null. Items
     * with islock equal to Y are blurred with BlurTransformation at radius 4 and sampling 3.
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
                if (data.converurl != null) {
                    Glide.with(getContext())
                            .load(data.converurl)
                            .priority(Priority.HIGH)
                            //跳过内存缓存此处跳过
                            .skipMemoryCache(true)
                            //在资源解码前就缓存原始数据
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.shanlian_default)
                            .bitmapTransform(new BlurTransformation(getContext(), 4, 3))
                            .into(roundimageview);
                } else {
                    Glide.with(getContext())
                            .load(data.url)
                            .priority(Priority.HIGH)
                            //跳过内存缓存此处跳过
                            .skipMemoryCache(true)
                            //在资源解码前就缓存原始数据
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.shanlian_default)
                            .bitmapTransform(new BlurTransformation(getContext(), 4, 3))
                            .into(roundimageview);
                }
            } else {
                if (data.converurl != null) {
                    Glide.with(getContext())
                            .load(data.converurl)
                            //跳过内存缓存此处跳过
                            .skipMemoryCache(true)
                            //在资源解码前就缓存原始数据
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.shanlian_default)
                            .into(roundimageview);
                } else {
                    Glide.with(getContext())
                            .load(data.url)
                            //跳过内存缓存此处跳过
                            .skipMemoryCache(true)
                            //在资源解码前就缓存原始数据
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.shanlian_default)
                            .into(roundimageview);
                }
            }
        }
    }

    /**
     * Uses the same rules as PhotoViewHolder for trend thumbnails: converurl first, and a blur
     * when islock is Y.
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
                if (data.converurl != null) {
                    Glide.with(getContext())
                            .load(data.converurl)
                            .priority(Priority.HIGH)
                            //跳过内存缓存此处跳过
                            .skipMemoryCache(true)
                            //在资源解码前就缓存原始数据
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.shanlian_default)
                            .bitmapTransform(new BlurTransformation(getContext(), 4, 3))
                            .into(roundimageview);
                } else {
                    Glide.with(getContext())
                            .load(data.url)
                            .priority(Priority.HIGH)
                            //跳过内存缓存此处跳过
                            .skipMemoryCache(true)
                            //在资源解码前就缓存原始数据
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.shanlian_default)
                            .bitmapTransform(new BlurTransformation(getContext(), 4, 3))
                            .into(roundimageview);
                }
            } else {
                if (data.converurl != null) {
                    Glide.with(getContext())
                            .load(data.converurl)
                            //跳过内存缓存此处跳过
                            .skipMemoryCache(true)
                            //在资源解码前就缓存原始数据
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.shanlian_default)
                            .into(roundimageview);
                } else {
                    Glide.with(getContext())
                            .load(data.url)
                            //跳过内存缓存此处跳过
                            .skipMemoryCache(true)
                            //在资源解码前就缓存原始数据
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.shanlian_default)
                            .into(roundimageview);
                }
            }
        }
    }

    /**
     * Banner page for one cover item. createView inflates the page and keeps its three image
     * views, and onBind fills them for the given position.
     */
    public final class ViewPagerHolder implements MZViewHolder<UserHeadphoBean> {
        private ImageView headcover;
        private ImageView startpreview;
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            mImageView = (ImageView) view.findViewById(R.id.normal_banner_image);
            startpreview = (ImageView) view.findViewById(R.id.record_preview);
            headcover = (ImageView) view.findViewById(R.id.cover);
            return view;
        }

        /**
         * The cover image always shows, using the default drawable when the URL is empty. Video
         * items get a play button that opens the video player with the video URL and cover URL.
         * Other items hide the button and open the photo preview with every banner URL and this
         * position, so the preview starts at the tapped photo.
         */
        @Override
        public void onBind(Context context, final int position, final UserHeadphoBean data) {
            // 数据绑定
            mImageView.setVisibility(View.GONE);
            startpreview.setVisibility(View.VISIBLE);
            headcover.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(data.getHeadpho())) {
                Glide.with(context)
                        .load(data.getHeadpho()).asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.shanlian_default)
                        .into(headcover);
            } else {
                Glide.with(context)
                        .load(R.drawable.shanlian_default).asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .priority(Priority.HIGH)
                        .into(headcover);
            }
            if (data.isIsvideo()) {
                startpreview.setVisibility(View.VISIBLE);
                startpreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserIntentManager.navToVideoPlayerActivity(MyselfUserInfoActivityK1.this, data.getVideourl(), data.getHeadpho());
                    }
                });
            } else {
                startpreview.setVisibility(View.GONE);
                headcover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> list = new ArrayList<>();
                        for (UserHeadphoBean userHeadphoBean : bannerlist) {
                            list.add(userHeadphoBean.getHeadpho());
                        }
                        UserIntentManager.navToHeadphoPreviewActivity(MyselfUserInfoActivityK1.this, list, position);
                    }
                });
            }
        }
    }

    /**
     * The animation is the memo button's background cast to AnimationDrawable, so that background
     * must remain an animation drawable or these casts fail.
     */
    MediaPlayerUtile.OnPlayerListener onUserinfoPlayerListener = new MediaPlayerUtile.OnPlayerListener() {
        @Override
        public void startPlayer() {
            ((AnimationDrawable) iv_memosound.getBackground()).start();
            isPlaying = true;
        }

        @Override
        public void stopPlayer() {
            ((AnimationDrawable) iv_memosound.getBackground()).stop();
            isPlaying = false;
        }

        @Override
        public void onException() {
        }
    };

    /**
     * When playback reaches its end, the player is stopped through MediaPlayerUtile.
     */
    MediaPlayer.OnCompletionListener OnUserinfoCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mediaPlayerUtile.stopPlayer();
        }
    };


    /**
     * Returning false tells MediaPlayer the error was not handled, so MediaPlayer goes on to call
     * the completion listener, which stops the player.
     */
    final MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };

    /**
     * Sizes both spacer views to the status bar and sets the fade range. needAlphaHeight adds 45dp
     * and bannerHeight adds 360dp, so the fade always spans 315dp whatever the status bar height.
     */
    private void initStatusBar() {
        statusBarHeight = DimenUtil.getStatusHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_view.getLayoutParams();
        params.height = statusBarHeight;
        top_view.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) temp_top_view.getLayoutParams();
        params2.height = statusBarHeight;
        temp_top_view.setLayoutParams(params2);

        needAlphaHeight = statusBarHeight + DimenUtil.dp2px(MyselfUserInfoActivityK1.this, 45);
        bannerHeight = statusBarHeight + DimenUtil.dp2px(MyselfUserInfoActivityK1.this, 360);
    }

    /**
     * Fades the title bar in and the floating back and more buttons out over that span. At density
     * 2 the span is 630px, so a scrollY of 315 gives alpha 0.5, which switches on the light status
     * bar. From 630px onward, Math.min keeps alpha at 1.
     */
    @Override
    public void onScroll(int scrollX, int scrollY, boolean isRefresh) {
        // The 1.0f makes the division floating point; integer division would jump straight from 0
        // to 1.
        float alpha = Math.min(1, scrollY / (bannerHeight - needAlphaHeight * 1.0f));

        ll_title.setAlpha(alpha);
        rl_base_top.setAlpha(alpha);
        top_view.setAlpha(alpha);
        iv_back_has_bg.setAlpha(1 - alpha);
        iv_more_has_bg.setAlpha(1 - alpha);
        if (alpha >= 0.5f) {
            LightStatusBarUtils.setLightStatusBar(this, true);
        } else if (alpha < 0.5f) {
            LightStatusBarUtils.setLightStatusBar(this, false);
        }


    }

}

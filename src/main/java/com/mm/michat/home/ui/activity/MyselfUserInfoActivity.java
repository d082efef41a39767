/*
 * Shows a profile screen for the user id passed in the intent, with editing entry points that act
 * on the signed-in account: profile edit, labels, photos and trends. Data flows from the intent
 * parcel or the OtherUserInfoDB cache into infoReqparam, is drawn at once by setData, and is then
 * replaced by the userService.getUserinfo response, which setData draws again. initView sizes the
 * header from the screen width and builds the four horizontal list adapters that setData later
 * refills. Scrolling fades the toolbar and moves the header for a parallax effect. Clicks start
 * follow, hide, label and upload requests, and EventBus events rerun initData to refetch
 * everything.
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
 * 描述：自己的详情页面
 */
public class MyselfUserInfoActivity extends MichatBaseActivity implements ObservableScrollView.ScrollViewListener {

    /**********************************满级bar*****************************************/

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tvnickname)
    TextView tvNickname;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    /**********************************满级bar*****************************************/

    /***********************************满级个人信息头部***********************************/

    @BindView(R.id.ll_header)
    RelativeLayout llHeader;
    @BindView(R.id.rl_myself)
    RelativeLayout rlMyself;
    @BindView(R.id.riv_myselfheadpho)
    CircleImageView rivMyselfheadpho;
    @BindView(R.id.rl_friend)
    RelativeLayout rlFriend;
    @BindView(R.id.tvfriend)
    TextView tvFriend;
    @BindView(R.id.riv_friendhead)
    CircleImageView rivFriendhead;
    @BindView(R.id.tvfriendtitle)
    TextView tvFriendtitle;
    @BindView(R.id.rl_myselftitle)
    RelativeLayout rlMyselftitle;
    @BindView(R.id.tv_selftitle)
    TextView tvSelftitle;
    @BindView(R.id.tv_friendtitlenext)
    TextView tvFriendtitlenext;

    @BindView(R.id.dcb_relieveRelation)
    DrawableCenterButton dcbRelieveRelation;
    @BindView(R.id.osv_content)
    ObservableScrollView osvContent;
    @BindView(R.id.lv_bottom)
    LinearLayout lvBottom;
    @BindView(R.id.btv_chat)
    BottomTabView btvChat;
    @BindView(R.id.btv_phone)
    BottomTabView btvPhone;
    @BindView(R.id.btv_sayhellow)
    BottomTabView btvSayhellow;
    @BindView(R.id.btv_video)
    BottomTabView btvVideo;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.headbanner)
    MZBannerView headbanner;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.rl_lady_friendly)
    RelativeLayout rlLadyFriendly;
    @BindView(R.id.dcb_myselfstate)
    DrawableCenterButton dcbMyselfstate;
    @BindView(R.id.dcb_lady_followuser)
    DrawableCenterButton dcbLadyFollowuser;
    @BindView(R.id.tv_ladycharm)
    TextView tvLadycharm;
    @BindView(R.id.rl_ladycharm)
    RelativeLayout rlLadycharm;
    @BindView(R.id.tv_ladyresponseRate)
    TextView tvLadyresponseRate;
    @BindView(R.id.rl_ladyresponseRate)
    RelativeLayout rlLadyresponseRate;
    @BindView(R.id.tv_ladyassess)
    TextView tvLadyassess;
    @BindView(R.id.rl_ladyassess)
    RelativeLayout rlLadyassess;
    @BindView(R.id.ll_userparams)
    LinearLayout llUserparams;
    @BindView(R.id.rb_heigh)
    RoundButton rbHeigh;
    @BindView(R.id.rb_ID)
    RoundButton rbID;
    @BindView(R.id.rl_manplute)
    RelativeLayout rlManplute;
    @BindView(R.id.tv_manplute)
    TextView tvManplute;

    @BindView(R.id.rb_ladyage)
    RoundButton rbLadyAge;
    @BindView(R.id.rb_Wc)
    RoundButton rbWc;
    @BindView(R.id.ll_lady_params)
    LinearLayout llLadyParams;
    @BindView(R.id.tv_videoprice)
    TextView tvVideoprice;
    @BindView(R.id.tv_soundprice)
    TextView tvSoundprice;
    @BindView(R.id.ll_lady_price)
    LinearLayout llLadyPrice;

    @BindView(R.id.rb_manage)
    RoundButton rbManAge;
    @BindView(R.id.rl_mancharm)
    RelativeLayout rlMancharm;
    @BindView(R.id.tv_mancharm)
    TextView tvMancharm;
    @BindView(R.id.ll_man_params)
    LinearLayout llManParams;
    /**********************************满级个人信息头部*****************************************/

    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Toolbar height in pixels, from 49dp in initView; onScroll subtracts it from head_height to
     * get the scroll range over which the title fades in.
     */
    float title_height;
    /**
     * Set to the screen width in initView, so the header scroll range is screenWidth minus the
     * toolbar height, e.g. 1080 - 147 = 933 px on a 1080 px wide screen at density 3.
     */
    float head_height;
    /**
     * Screen width in pixels; every header, banner and content-padding size below is derived from
     * it, so the header is laid out as a square or near-square block.
     */
    int screenWidth;
    @BindView(R.id.spite_line)
    View spiteLine;

    @BindView(R.id.layout_photo)
    LinearLayout layoutPhoto;
    @BindView(R.id.layout_trends)
    LinearLayout layoutTrends;
    @BindView(R.id.layout_gifts)
    LinearLayout layoutGifts;
    @BindView(R.id.layout_honors)
    LinearLayout layoutHonors;
    @BindView(R.id.layout_label)
    RelativeLayout layoutLabel;
    @BindView(R.id.layout_selflabel)
    LinearLayout layoutSelflabel;
    @BindView(R.id.selectlabel)
    FlowLayout selectLabel;
    @BindView(R.id.labelhint)
    TextView labelHint;
    @BindView(R.id.layout_likelabel)
    RelativeLayout layoutLikelabel;
    @BindView(R.id.layout_selflikeable)
    LinearLayout layoutSelflikeable;
    @BindView(R.id.selectlikelabel)
    FlowLayout selectLikelabel;
    @BindView(R.id.tv_likelabelhint)
    TextView tvLikelabelhint;


    @BindView(R.id.iv_addphoto)
    ImageView ivAddphoto;
    @BindView(R.id.stv_morepho)
    SuperTextView stvMorepho;
    @BindView(R.id.easyrectclerview_photo)
    EasyRecyclerView easyrectclerviewPhoto;
    @BindView(R.id.tv_photohint)
    TextView tvPhotohint;

    @BindView(R.id.iv_addtrends)
    ImageView ivAddtrends;
    @BindView(R.id.stv_morethends)
    SuperTextView stvMorethends;
    @BindView(R.id.easyrectclerview_trends)
    EasyRecyclerView easyrectclerviewTrends;
    @BindView(R.id.tv_trendhint)
    TextView tvTrendhint;

    @BindView(R.id.stv_moregifts)
    SuperTextView stvMoregifts;
    @BindView(R.id.easyrectclerview_gift)
    EasyRecyclerView easyrectclerviewGift;

    @BindView(R.id.stv_morehonors)
    SuperTextView stvMorehonors;
    @BindView(R.id.easyrectclerview_honors)
    EasyRecyclerView easyrectclerviewHonors;

    @BindView(R.id.rb_editUserinfo)
    RoundButton rbEditUserinfo;

    @BindView(R.id.iv_redcarmen)
    ImageView ivRedCarmen;
    @BindView(R.id.iv_bluecarmen)
    ImageView ivBluecarmen;
    @BindView(R.id.iv_purplecarmen)
    ImageView ivPurplecarmen;
    @BindView(R.id.iv_goldcarmen)
    ImageView ivGoldcarmen;

    @BindView(R.id.tv_memotext)
    TextView tvMemotext;

    @BindView(R.id.rl_memosound)
    RelativeLayout rlMemosound;
    @BindView(R.id.iv_memosound)
    ImageView ivMemosound;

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
    @BindView(R.id.ll_work)
    LinearLayout llWork;
    @BindView(R.id.tv_work)
    TextView tvWork;

    @BindView(R.id.ll_married)
    LinearLayout llMarried;
    @BindView(R.id.tv_married)
    TextView tvMarried;

    @BindView(R.id.ll_canxxoo)
    LinearLayout llCanxxoo;
    @BindView(R.id.tv_canxxoo)
    TextView tvCanxxoo;

    /**********************************满级个人信息内容*****************************************/

    private List<String> selectLabelList = new ArrayList<>();
    /**
     * Holds the last split of likelabel; it is replaced, not appended to, on each call of
     * setLikeLabelInfo.
     */
    private List<String> selectlikeLabelList = new ArrayList<>();
    /**
     * Points at the same list as param.photosList from the latest setData call; the photo adapter
     * is filled from it.
     */
    private List<PhotoModel> photoInfos;

    /**
     * Status bar height in pixels, looked up in beforeCreate; it stays 0 when the platform dimen
     * is missing, and initView then falls back to 20dp.
     */
    int statusBar_Height = 0;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_myselfuserinfo;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Read first; initView overwrites it with the parcel's userid when an "otheruserinfo"
        // parcel is also present.
        userid = getIntent().getStringExtra("userid");
        // A full profile object may come with the intent so the screen can be drawn before any
        // cache or network lookup.
        infoReqparam = getIntent().getParcelableExtra("otheruserinfo");
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // The translucent status flag lets the layout draw under the status bar, which is why
        // initView adds the status bar height to the toolbar as top padding.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // getIdentifier returns 0 when no such platform dimen exists, so the size is only read
            // for a positive id; any exception is logged and the height stays 0.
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

        // Without a parcel an empty request object is created so later field writes have a target;
        // with one, the parcel's userid wins over the "userid" extra and its data is drawn at
        // once.
        if (infoReqparam == null) {
            infoReqparam = new OtherUserInfoReqParam();
        } else {
            userid = infoReqparam.userid;
            setData(infoReqparam);
        }

        // The nickname starts at alpha 0 (invisible); TitleAlphaChange raises it toward 255 as the
        // user scrolls past the header.
        tvNickname.setTextColor(Color.argb(0, 51, 51, 51));
        tvFriend.setVisibility(View.GONE);
        tvFriendtitle.setVisibility(View.GONE);
        setImmersive(getResources().getColor(R.color.transparent30), false);
        ivMore.setVisibility(View.GONE);
        title_height = DimenUtil.dp2px(MyselfUserInfoActivity.this, 49);

        // The header is treated as exactly one screen width tall when computing the scroll range
        // in onScroll.
        head_height = DimenUtil.getScreenWidth(MyselfUserInfoActivity.this);

        screenWidth = DimenUtil.getScreenWidth(MyselfUserInfoActivity.this);

        // The toolbar gets title height plus status bar height, and the top padding pushes its
        // icons below the status bar. For example, 147 px + 72 px gives a 219 px toolbar with 72
        // px top padding.
        if (statusBar_Height > 0) {
            LinearLayout.LayoutParams toolbarparams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) title_height + statusBar_Height);
            toolbar.setLayoutParams(toolbarparams);
            toolbar.setPadding(0, statusBar_Height, 0, 0);
        } else {

            // Fallback when the platform height was not found: 20dp is assumed, and the field is
            // updated so the toolbar sizing below uses it.
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);

            LinearLayout.LayoutParams toolbarparams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) title_height + statusBar_Height);
            toolbar.setLayoutParams(toolbarparams);
            toolbar.setPadding(0, statusBar_Height, 0, 0);
        }

        // Content starts just below the header, which is screenWidth minus 16dp tall, e.g. 1080 -
        // 48 = 1032 px of top padding. setData may later reset both to the full screen width.
        llContent.setPadding(0, screenWidth - DimenUtil.dp2px(this, 16), 0, DimenUtil.dp2px(this, 20));

        RelativeLayout.LayoutParams llHeaderparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth - DimenUtil.dp2px(this, 16));
        llHeader.setLayoutParams(llHeaderparams);

        // Integer division happens before the multiply, so the height is a whole multiple of 3:
        // 1080 / 4 * 3 = 810, and 1081 also gives 810.
        RelativeLayout.LayoutParams headbannerparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 4 * 3);
        headbanner.setLayoutParams(headbannerparams);

        RelativeLayout.LayoutParams ivHeaderparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 4 * 3);
        ivHeader.setLayoutParams(ivHeaderparams);

        RelativeLayout.LayoutParams rlLadyFriendlyparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth - DimenUtil.dp2px(this, 16));
        rlLadyFriendly.setLayoutParams(rlLadyFriendlyparams);

        // Six profile cells are laid out two per row, with 24dp of total margin taken off first:
        // (1080 - 72) / 2 = 504 px per cell at density 3.
        int cellWidth = (screenWidth - DimenUtil.dp2px(MiChatApplication.getContext(), 24)) / 2;

        llBirthday.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llInterest.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llCity.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llWork.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llMarried.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        llCanxxoo.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The scroll view reports offsets to onScroll, which drives the toolbar fade and the
        // header parallax.
        osvContent.setOnScrollListener(this);

        // All four lists (photos, trends, gifts, honors) scroll horizontally with 8dp spacing.
        // Their adapters are kept in fields so setData can replace their contents.
        easyrectclerviewPhoto.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewPhoto.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(MyselfUserInfoActivity.this, 8)));
        photoArrayAdapter = new RecyclerArrayAdapter<PhotoModel>(MyselfUserInfoActivity.this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PhotoViewHolder(parent);
            }
        };
        photoArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // infoReqparam is read at click time, so the preview opens the photosList from the
                // most recent setData call at the tapped position.
                UserIntentManager.navToPhotoPreviewActivity2(MyselfUserInfoActivity.this, userid, infoReqparam.photosList, position, false);
            }
        });
        easyrectclerviewPhoto.setAdapter(photoArrayAdapter);

        easyrectclerviewTrends.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewTrends.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(MyselfUserInfoActivity.this, 8)));
        thendsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoTrends>(MyselfUserInfoActivity.this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new TrendsViewHolder(parent);
            }
        };
        thendsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any trend item opens the trends list for userid; the tapped position is not
                // passed on.
                UserIntentManager.navToTrendsActivity(userid, MyselfUserInfoActivity.this);
            }
        });
        easyrectclerviewTrends.setAdapter(thendsArrayAdapter);

        easyrectclerviewGift.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewGift.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(MyselfUserInfoActivity.this, 8)));
        giftsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoGifts>(MyselfUserInfoActivity.this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GiftsViewHolder(parent);
            }
        };
        giftsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // isexclusivegift is read at click time; it is "0" until a getUserinfo response
                // supplies a non-null value.
                HomeIntentManager.navToOtherUserInfoGifts(MyselfUserInfoActivity.this, userid, infoReqparam.nickname, isexclusivegift);
            }
        });
        easyrectclerviewGift.setAdapter(giftsArrayAdapter);

        easyrectclerviewHonors.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false));
        easyrectclerviewHonors.addItemDecoration(new SpaceDecoration(DimenUtil.dp2px(MyselfUserInfoActivity.this, 8)));
        honorsArrayAdapter = new RecyclerArrayAdapter<OtherUserInfoHonors>(MyselfUserInfoActivity.this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new HonorsViewHolder(parent);
            }
        };
        honorsArrayAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any honor item opens the full honors page with the current medalsList; the
                // position is not used.
                HomeIntentManager.navToOtherUserInfoHonors(MyselfUserInfoActivity.this, userid, infoReqparam.medalsList);
            }
        });
        easyrectclerviewHonors.setAdapter(honorsArrayAdapter);
    }

    /**
     * Splits the "|"-separated like-label string into one chip per entry, e.g. "a|b|c" gives three
     * chips. For empty input nothing changes, so earlier chips and the hint keep their state.
     */
    void setLikeLabelInfo(String likelabel) {
        if (!StringUtil.isEmpty(likelabel)) {
            // Old chips are cleared first, so redrawing after a refresh or an edit does not
            // duplicate them.
            if (selectLikelabel.getChildCount() > 0) {
                selectLikelabel.removeAllViews();
            }
            tvLikelabelhint.setVisibility(View.GONE);
            selectLikelabel.setVisibility(View.VISIBLE);
            // The character class is needed because a bare "|" is regex alternation and would
            // split between every character. Trailing empty pieces are dropped by split, so "a|b|"
            // gives two chips, while "a||b" gives an empty middle chip.
            final String[] likelabelArray = likelabel.split("[|]");
            if (likelabelArray.length > 0) {
                List<String> likeLabels = Arrays.asList(likelabelArray);
                // Arrays.asList is fixed-size, so the entries are copied into a mutable ArrayList
                // before being stored in the field.
                selectlikeLabelList = new ArrayList<String>(likeLabels);
                for (String string : selectlikeLabelList) {
                    LabelTextviewForUserinfo likelabelText = new LabelTextviewForUserinfo(this);
                    likelabelText.setText(string);
                    selectLikelabel.addView(likelabelText);
                }
            }
        }
    }

    /**
     * Same splitting and chip building as setLikeLabelInfo, for the profile's own labels. The
     * difference is that empty input shows the hint text and hides the chip area.
     */
    void setLabelInfo(String label) {
        if (!StringUtil.isEmpty(label)) {
            if (selectLabel.getChildCount() > 0) {
                selectLabel.removeAllViews();
            }
            labelHint.setVisibility(View.GONE);
            selectLabel.setVisibility(View.VISIBLE);
            final String[] labelArray = label.split("[|]");
            if (labelArray.length > 0) {
                List<String> labels = Arrays.asList(labelArray);
                selectLabelList = new ArrayList<String>(labels);
                for (String string : selectLabelList) {
                    LabelTextviewForUserinfo labelText = new LabelTextviewForUserinfo(this);
                    labelText.setText(string);
                    selectLabel.addView(labelText);
                }
            }
        } else {
            // Empty label: the hint replaces the chip area. The chips themselves are left in
            // place, only hidden.
            labelHint.setVisibility(View.VISIBLE);
            selectLabel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Only a known user id triggers a fetch. Otherwise the screen draws whatever infoReqparam
        // already holds.
        if (!StringUtil.isEmpty(userid)) {
            isSelf = UserSession.getUserid().equals(userid);
            // The cached record is drawn first so the screen is not blank while the request runs.
            // Without a cache entry a fresh request object is used.
            infoReqparam = OtherUserInfoDB.getOtherUserInfo(userid);
            if (infoReqparam != null) {
                setData(infoReqparam);
            } else {
                infoReqparam = new OtherUserInfoReqParam();
            }

            // The request fields are set after the cache load because the cached object itself
            // becomes the request. The four "Y" flags ask the server to include photo, trend,
            // honor and gift lists.
            infoReqparam.userid = userid;
            infoReqparam.getphotoheader = "Y";
            infoReqparam.gettrendheader = "Y";
            infoReqparam.gethonorheader = "Y";
            infoReqparam.getgiftheader = "Y";

            /** 获取自身的详情 */
            userService.getUserinfo(infoReqparam, new ReqCallback<OtherUserInfoReqParam>() {

                @Override
                public void onSuccess(OtherUserInfoReqParam response) {
                    // The response replaces infoReqparam entirely, so later clicks and label edits
                    // read server data rather than the cached copy.
                    infoReqparam = response;
                    setData(infoReqparam);
                    // isexclusivegift is kept at its previous value, "0" by default, when the
                    // response leaves it null.
                    if (response.isexclusivegift != null) {
                        isexclusivegift = response.isexclusivegift;
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    // On failure the cached or intent data that was already drawn stays on screen;
                    // only a toast and a log line are added.
                    ToastUtil.showShortToastCenter(MyselfUserInfoActivity.this, msg);
                    KLog.d(msg);
                }
            });
        } else {
            // No user id: the object from initView, built from the intent or empty, is drawn
            // again.
            if (infoReqparam != null) {
                setData(infoReqparam);
            }
        }
    }

    /**
     * Kept as a field because ViewPagerHolder's click handler reads it to build the full preview
     * list at click time.
     */
    private List<UserHeadphoBean> bannerlist = new ArrayList<>();

    /**
     * Builds banner entries from coverList, skipping covers with an empty coverpho. sex defaults
     * to "1" when null. A null or empty coverList gives an empty list, and setData then shows
     * ivHeader instead of the banner.
     */
    private List<UserHeadphoBean> mockData(OtherUserInfoReqParam param) {
        List<UserHeadphoBean> images = new ArrayList<>();
        if (param.coverList != null && param.coverList.size() != 0) {
            for (SelfCoverlInfo.CoverPho pho : param.coverList) {
                if (!StringUtil.isEmpty(pho.coverpho)) {
                    UserHeadphoBean userHeadphoBean = new UserHeadphoBean(false, pho.coverpho, param.sex != null ? param.sex : "1");
                    images.add(userHeadphoBean);
                }
            }
        }
        return images;
    }

    /**
     * Collects the url of every PhotoModel whose iscover equals "1", in list order. Null or empty
     * input gives an empty list.
     */
    private List<String> mockData2(List<PhotoModel> photoModels) {
        List<String> images = new ArrayList<>();
        if (photoModels != null && photoModels.size() != 0) {
            for (PhotoModel pic : photoModels) {
                if("1".equals(pic.iscover))
                images.add(pic.url);
            }
        }

        return images;
    }


    public void setData(OtherUserInfoReqParam param) {

        // baseurl is static and refreshed from the system settings on every render, before the
        // null check, so gift holders always build mark urls from the latest stored value.
        baseurl = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("gifttag_url");

        if (param == null)
            return;

        // Only sex "2" sets isLady. Null or any other value clears it, and the branch further down
        // uses this flag to pick which block of fields to show.
        if (param.sex != null && param.sex.equals("2")) {
            isLady = true;
        } else {
            isLady = false;
        }

        // Label visibility set here is later overridden by the sex branch whenever sex is
        // non-null.
        if (!StringUtil.isEmpty(param.label)) {
            setLabelInfo(param.label);
        } else {
            layoutSelflabel.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(param.likelabel)) {
            setLikeLabelInfo(param.likelabel);
        } else {
            layoutSelflikeable.setVisibility(View.GONE);
        }

        // With at least one usable cover the banner is shown. Otherwise the static ivHeader image
        // takes its place.
        bannerlist = mockData(param);
        if (bannerlist.size() > 0) {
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


        photoInfos = param.photosList;
        // The counts are server strings. The header shows photoscount, not the list size, so it
        // can exceed the number of thumbnails loaded.
        if (photoInfos == null || param.photoscount.equals("0")) {
            easyrectclerviewPhoto.setVisibility(View.GONE);
            tvPhotohint.setVisibility(View.VISIBLE);
        } else {
            tvPhotohint.setVisibility(View.GONE);
            easyrectclerviewPhoto.setVisibility(View.VISIBLE);

            stvMorepho.setLeftString("相册 (" + param.photoscount + ")");
            if (photoArrayAdapter != null) {
                // removeAll before addAll replaces the contents, so repeated setData calls (cache,
                // then network, then event refreshes) do not stack items.
                photoArrayAdapter.removeAll();
                if (photoInfos != null) {
                    photoArrayAdapter.addAll(photoInfos);
                }
            }
        }

        // Same rule as photos: a null list or a count of "0" shows the hint text instead of the
        // list.
        if (param.trendsList == null || param.trendscount.equals("0")) {
            easyrectclerviewTrends.setVisibility(View.GONE);
            tvTrendhint.setVisibility(View.VISIBLE);
        } else {
            easyrectclerviewTrends.setVisibility(View.VISIBLE);
            tvTrendhint.setVisibility(View.GONE);

            stvMorethends.setLeftString("动态 (" + param.trendscount + ")");

            if (thendsArrayAdapter != null) {
                thendsArrayAdapter.removeAll();
                if (param.trendsList != null) {
                    thendsArrayAdapter.addAll(param.trendsList);
                }
            }
        }

        // Unlike photos and trends, an empty gift list hides the whole section rather than showing
        // a hint. The isappcheck block at the end may change this again.
        if (param.giftsList == null || param.giftscount.equals("0")) {
            layoutGifts.setVisibility(View.GONE);
        } else {
            layoutGifts.setVisibility(View.VISIBLE);

            stvMoregifts.setLeftString("礼物 (" + param.giftscount + ")");

            if (giftsArrayAdapter != null) {
                giftsArrayAdapter.removeAll();
                if (param.giftsList != null) {
                    giftsArrayAdapter.addAll(param.giftsList);
                }
            }
        }

        if (param.medalsList == null || param.medalscount.equals("0")) {
            layoutHonors.setVisibility(View.GONE);
        } else {
            layoutHonors.setVisibility(View.VISIBLE);

            // The visibility test uses medalscount, while the header text shows medalsusercount.
            stvMorehonors.setLeftString("成就 (" + param.medalsusercount + ")");

            if (honorsArrayAdapter != null) {
                honorsArrayAdapter.removeAll();
                if (param.medalsList != null) {
                    honorsArrayAdapter.addAll(param.medalsList);
                }
            }
        }

        if (!StringUtil.isEmpty(param.nickname)) {
            tvNickname.setText(param.nickname);
        }

        // Badges are only ever switched to visible here, so a badge shown by an earlier render
        // stays shown even if a later response clears it.
        if (param.vipInfo != null) {

            if (!StringUtil.isEmpty(param.vipInfo.yellow) && param.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtil.isEmpty(param.vipInfo.blue) && param.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtil.isEmpty(param.vipInfo.purple) && param.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
            }

            if (!StringUtil.isEmpty(param.vipInfo.red) && param.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
            }
        }

        // Height is shown as a chip, e.g. "170" becomes the label text followed by "170CM". The
        // chip is hidden when height is null or empty.
        if (param.height != null && !StringUtil.isEmpty(param.height)) {
            rbHeigh.setText("身高：" + param.height + "CM");
            rbHeigh.setVisibility(View.VISIBLE);
        } else {
            rbHeigh.setVisibility(View.GONE);
        }

        if (param.usernum != null && !StringUtil.isEmpty(param.usernum)) {
            rbID.setText("ID：" + param.usernum);
            rbID.setVisibility(View.VISIBLE);
        } else {
            rbID.setVisibility(View.GONE);
        }

        // An empty memotext falls back to a fixed placeholder sentence.
        if (!StringUtil.isEmpty(param.memotext)) {
            tvMemotext.setText(param.memotext);
        } else {
            tvMemotext.setText("这个人很懒，什么都没有留下~");
        }

        if (param.birthday != null && !StringUtil.isEmpty(param.birthday)) {
            tvBirthday.setText(param.birthday);
            llBirthday.setVisibility(View.VISIBLE);
        } else {
            llBirthday.setVisibility(View.GONE);
        }

        // The interest cell is hidden on every render, whatever the data holds.
        llInterest.setVisibility(View.GONE);

        if (!StringUtil.isEmpty(param.area)) {
            String area = null;
            // The area is cut just after the first "市", so "广东省深圳市南山区" becomes "广东省深圳市". Text
            // without that character is shown whole.
            if (param.area.contains("市")) {
                area = param.area.substring(0, param.area.indexOf("市") + 1);
            }
            if (!StringUtil.isEmpty(area)) {
                tvCity.setText(area);
            } else {
                tvCity.setText(param.area);
            }
            llCity.setVisibility(View.VISIBLE);
        } else {
            llCity.setVisibility(View.GONE);
        }

        if (param.work != null && !StringUtil.isEmpty(param.work)) {
            tvWork.setText(param.work);
            llWork.setVisibility(View.VISIBLE);
        } else {
            llWork.setVisibility(View.GONE);
        }

        // Only "1" gives the first text. Null, empty or any other value gives the second.
        if (!StringUtil.isEmpty(param.canxxoo) && "1".equals(param.canxxoo)) {
            tvCanxxoo.setText("可约");
        } else {
            tvCanxxoo.setText("不约");
        }

        // "1", "2" and "3" each map to a fixed text and an empty value falls back to the "1" text.
        // Any other non-empty value leaves whatever text the view already had.
        if (!StringUtil.isEmpty(param.married)) {
            if ("1".equals(param.married)) {
                tvMarried.setText("未婚");
            } else if ("2".equals(param.married)) {
                tvMarried.setText("结婚");
            } else if ("3".equals(param.married)) {
                tvMarried.setText("离异");
            }
        } else {
            tvMarried.setText("未婚");
        }

        if (!StringUtil.isEmpty(param.isblack) && param.isblack.equals("Y")) {
            isBlack = true;
        } else {
            isBlack = false;
        }

        // The header has two layouts. Without a friend title, the header, banner and image are
        // full squares and the friend strip is hidden. With one, the header is 16dp shorter, the
        // images are 3/4 height and the strip is shown.
        if (param.friendInfo != null) {
            if (StringUtil.isEmpty(param.friendInfo.otherfriendtitle)) {
                // With a full-square header the content starts one full screen width down, e.g.
                // 1080 px.
                llContent.setPadding(0, screenWidth, 0, DimenUtil.dp2px(this, 20));

                RelativeLayout.LayoutParams llHeaderparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
                llHeader.setLayoutParams(llHeaderparams);

                RelativeLayout.LayoutParams headbannerparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
                headbanner.setLayoutParams(headbannerparams);

                RelativeLayout.LayoutParams ivHeaderparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
                ivHeader.setLayoutParams(ivHeaderparams);

                rlLadyFriendly.setVisibility(View.GONE);
            } else {
                setMyselfFriendInfo(param.friendInfo);
                // "0" sets isFriendHide false and "1" sets it true, each with its own button text.
                // Any other value keeps the previous flag and text, and onViewClicked reads this
                // flag to choose which value to send next.
                if (!StringUtil.isEmpty(param.friendInfo.otherfriendhide) && param.friendInfo.otherfriendhide.equals("0")) {
                    isFriendHide = false;
                    dcbMyselfstate.setText("已隐身");
                } else if (!StringUtil.isEmpty(param.friendInfo.otherfriendhide) && param.friendInfo.otherfriendhide.equals("1")) {
                    isFriendHide = true;
                    dcbMyselfstate.setText("已现身");
                }

                // "Y" and "N" set isFollower and the matching icon. Other values keep the earlier
                // state, which the follow button click uses to choose follow or cancel.
                if (!StringUtil.isEmpty(param.friendInfo.otherfollow) && param.friendInfo.otherfollow.equals("Y")) {
                    /** 已关注 */
                    isFollower = true;
                    dcbLadyFollowuser.setText("已关注");
                    Drawable drawablevideo = getResources().getDrawable(R.drawable.ic_follow_p);
                    drawablevideo.setBounds(0, 0, drawablevideo.getMinimumWidth(), drawablevideo.getMinimumHeight());
                    dcbLadyFollowuser.setCompoundDrawables(drawablevideo, null, null, null);
                } else if (!StringUtil.isEmpty(param.friendInfo.otherfollow) && param.friendInfo.otherfollow.equals("N")) {
                    /** 未关注 */
                    isFollower = false;
                    dcbLadyFollowuser.setText("关注");
                    Drawable drawablevideo = getResources().getDrawable(R.drawable.ic_follow_n);
                    drawablevideo.setBounds(0, 0, drawablevideo.getMinimumWidth(), drawablevideo.getMinimumHeight());
                    dcbLadyFollowuser.setCompoundDrawables(drawablevideo, null, null, null);
                }

                // These sizes repeat the ones applied in initView, so they are restored after a
                // render that used the full-square layout.
                llContent.setPadding(0, screenWidth - DimenUtil.dp2px(this, 16), 0, DimenUtil.dp2px(this, 20));

                RelativeLayout.LayoutParams llHeaderparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth - DimenUtil.dp2px(this, 16));
                llHeader.setLayoutParams(llHeaderparams);

                RelativeLayout.LayoutParams headbannerparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 4 * 3);
                headbanner.setLayoutParams(headbannerparams);

                RelativeLayout.LayoutParams ivHeaderparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 4 * 3);
                ivHeader.setLayoutParams(ivHeaderparams);

                rlLadyFriendly.setVisibility(View.VISIBLE);
            }
        } else {
            // A missing friendInfo gives the same full-square layout as an empty friend title.
            llContent.setPadding(0, screenWidth, 0, DimenUtil.dp2px(this, 20));

            RelativeLayout.LayoutParams llHeaderparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            llHeader.setLayoutParams(llHeaderparams);

            RelativeLayout.LayoutParams headbannerparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            headbanner.setLayoutParams(headbannerparams);

            RelativeLayout.LayoutParams ivHeaderparams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            ivHeader.setLayoutParams(ivHeaderparams);

            rlLadyFriendly.setVisibility(View.GONE);
        }

        // The memo-sound row only appears when a sound url is present; playMemosound reads the
        // same field.
        if (!StringUtil.isEmpty(param.memoSound)) {
            rlMemosound.setVisibility(View.VISIBLE);
        } else {
            rlMemosound.setVisibility(View.GONE);
        }

        if (param.sex != null) {
            // Any sex other than "2" takes this branch: lady-only chips, prices and the relieve
            // button are hidden, man params and the like-label section are shown, and the label
            // section is hidden again regardless of what the label step set.
            if (isLady == false) {

                rbWc.setVisibility(View.GONE);
                llLadyParams.setVisibility(View.GONE);
                llLadyPrice.setVisibility(View.GONE);
                rbLadyAge.setVisibility(View.GONE);
                dcbRelieveRelation.setVisibility(View.GONE);
                dcbMyselfstate.setVisibility(View.VISIBLE);

                llManParams.setVisibility(View.VISIBLE);
                layoutSelflikeable.setVisibility(View.VISIBLE);
                layoutSelflabel.setVisibility(View.GONE);
                //设置年龄
                if (param.age != null && !param.age.equals("0")) {
                    // An age of null or "0" leaves the chip's earlier text and visibility
                    // untouched.
                    rbManAge.setText(param.age);
                    rbManAge.setVisibility(View.VISIBLE);
                }

                // Charm and the second score default to the text "0.0" when the server leaves them
                // empty.
                if (!StringUtil.isEmpty(param.charmvalue)) {
                    tvMancharm.setText(param.charmvalue);
                } else {
                    tvMancharm.setText("0.0");
                }

                if (!StringUtil.isEmpty(param.plutevalue)) {
                    tvManplute.setText(param.plutevalue);
                } else {
                    tvManplute.setText("0.0");
                }
            } else {

                // The lady branch shows params, prices and the own-label section and hides the
                // like-label section. This is the mirror of the branch above.
                rbWc.setVisibility(View.GONE);
                llLadyParams.setVisibility(View.VISIBLE);
                llLadyPrice.setVisibility(View.VISIBLE);
                rbManAge.setVisibility(View.GONE);
                dcbMyselfstate.setVisibility(View.VISIBLE);

                llManParams.setVisibility(View.GONE);
                layoutSelflikeable.setVisibility(View.GONE);
                layoutSelflabel.setVisibility(View.VISIBLE);
                //设置年龄
                if (param.age != null && !param.age.equals("0")) {
                    rbLadyAge.setText(param.age);
                    rbLadyAge.setVisibility(View.VISIBLE);
                }

                //设置胸围
                if (param.wc != null && !StringUtil.isEmpty(param.wc)) {
                    rbWc.setText("胸围：" + param.wc);
                    rbWc.setVisibility(View.GONE);
                } else {
                    rbWc.setVisibility(View.GONE);
                }

                // INVISIBLE rather than GONE keeps the price slot's space so the row layout does
                // not shift. The price text is the value followed by pricedesc.
                if (!StringUtil.isEmpty(param.videoprice) && !param.videoprice.equals("0")) {
                    tvVideoprice.setText(param.videoprice + " " + param.pricedesc);
                    tvVideoprice.setVisibility(View.VISIBLE);
                } else {
                    tvVideoprice.setVisibility(View.INVISIBLE);
                }

                if (!StringUtil.isEmpty(param.soundprice) && !param.soundprice.equals("0")) {
                    tvSoundprice.setText(param.soundprice + " " + param.pricedesc);
                    tvSoundprice.setVisibility(View.VISIBLE);
                } else {
                    tvSoundprice.setVisibility(View.INVISIBLE);
                }

                if (!StringUtil.isEmpty(param.charmvalue)) {
                    tvLadycharm.setText(param.charmvalue);
                } else {
                    tvLadycharm.setText("0.0");
                }

                if (!StringUtil.isEmpty(param.responseRate)) {
                    // responseRate is read as a fraction and shown as a rounded percentage, e.g.
                    // "0.856" gives 86%. It must parse as a float.
                    tvLadyresponseRate.setText(Math.round(Float.valueOf(param.responseRate) * 100) + "%");
                } else {
                    tvLadyresponseRate.setText("0%");
                }

                // A missing or "0" assess shows "0.0", and its whole block is made invisible while
                // keeping its space.
                if (!StringUtil.isEmpty(param.assess) && !param.assess.equals("0")) {
                    tvLadyassess.setText(param.assess);
                } else {
                    tvLadyassess.setText("0.0");
                    rlLadyassess.setVisibility(View.INVISIBLE);
                }
            }
        }

        /** 根据 isappcheck 控制价格、回复率、礼物、成就的显示 */
        if (MiChatApplication.isappcheck.equals("1")) {
            // isappcheck "1" hides prices and the response rate but forces the gift and honor
            // sections visible even when their counts hid them; "2" hides all four. These writes
            // run last, so they override everything set above.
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
            // Price, gifts and honors keep the visibility set above from sex and the counts.
            rlLadyresponseRate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the friend strip: the signed-in user's head photo from the session, the other user's
     * head photo, and two title texts. Each text is only written when non-empty, so an empty value
     * keeps the previous text.
     */
    public void setMyselfFriendInfo(FriendInfo friendInfo) {

        String headpho = UserSession.getSelfHeadpho();
        // The load only starts on the main thread while the activity is not finishing, since
        // Glide.with on a view's activity context is tied to that activity's lifecycle.
        if (!StringUtil.isEmpty(headpho) && Util.isOnMainThread() && !isFinishing()) {
            Glide.with(rivMyselfheadpho.getContext())
                    .load(headpho)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.shanlian_default)
                    .priority(Priority.HIGH)
                    .into(rivMyselfheadpho);
        }

        // Same guards and loading options as the own head photo. A failed load shows the default
        // drawable.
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


    @Override
    public void onScroll(int scrollX, int scrollY, boolean isDragUp) {
        // The header can scroll by its height minus the toolbar height before the toolbar fully
        // covers it, e.g. 1080 - 147 = 933 px.
        float distance = head_height - title_height;
        // The four cases split on scroll direction and on whether the offset is inside the header
        // range. Inside it the fade and parallax follow scrollY. Past it in one direction the
        // toolbar is pinned fully opaque with dark icons, and in the other direction nothing
        // changes.
        if (!isDragUp && scrollY <= distance) {
            // A white background is set before fading so TitleAlphaChange always has a drawable to
            // change the alpha of.
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            TitleAlphaChange(scrollY, distance);
            HeaderTranslate(scrollY);
        } else if (!isDragUp && scrollY > distance) {
            // Calling with (1, 1) gives a ratio of 1, i.e. alpha 255: fully opaque toolbar and
            // nickname, fully transparent icon backgrounds.
            TitleAlphaChange(1, 1);
            HeaderTranslate(head_height);
            ivBack.setImageResource(R.drawable.ic_userinfo_return2);
            ivMore.setImageResource(R.drawable.ic_userinfo_more2);
            spiteLine.setVisibility(View.VISIBLE);
        } else if (isDragUp && scrollY > distance) {
        } else if (isDragUp && scrollY <= distance) {
            // Back inside the header range the fade tracks scrollY again, and the light icons
            // replace the dark ones.
            TitleAlphaChange(scrollY, distance);
            HeaderTranslate(scrollY);
            ivBack.setImageResource(R.drawable.ic_userinfo_return);
            ivMore.setImageResource(R.drawable.ic_userinfo_more);
            spiteLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from creation to destruction, so events that arrive while the screen
        // is stopped still trigger initData.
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
        // Leaving the screen stops any memo sound still playing; isPlaying is kept up to date by
        // the player listener.
        if (isPlaying)
            mediaPlayerUtile.stopPlayer();

        GlideUtils.GuideClearMemory(this);
    }

    private void TitleAlphaChange(int scrollY, float distance) {
        // An int is divided by a float, so this is float division before scaling. For example 466
        // / 933 * 255 = 127 after truncation. Callers keep scrollY within distance, so alpha stays
        // within 0..255.
        int alpha = (int) (Math.abs(scrollY) / Math.abs(distance) * 255);
        toolbar.getBackground().setAlpha(alpha);
        tvNickname.setTextColor(Color.argb(alpha, 51, 51, 51));
        // The icon backgrounds fade in the opposite direction: at alpha 127 they sit at 128, and
        // at full scroll they vanish.
        ivBack.getBackground().setAlpha(255 - alpha);
        ivMore.getBackground().setAlpha(255 - alpha);
    }

    /**
     * The header moves up one pixel per scrolled pixel while the image inside moves down half as
     * much. On screen the image rises at half speed: at scrollY 400 the header is at -400 and the
     * image net at -200.
     */
    private void HeaderTranslate(float scrollY) {
        llHeader.setTranslationY(-scrollY);
        ivHeader.setTranslationY(scrollY / 2);
    }

    /**
     * Set by setData from the latest param; only the sex branch reads it.
     */
    private boolean isLady = false;

    /**
     * Set from friendInfo.otherfollow in setData and flipped only in the follow or cancel success
     * callbacks, so a failed request leaves it unchanged.
     */
    private boolean isFollower = false;
    private boolean isBlack = false;
    private boolean isSelf = false;
    /**
     * Chooses which value the hide button sends: true sends "0", false sends "1". Each success
     * callback stores the opposite flag so the next tap sends the other value.
     */
    private boolean isFriendHide = false;


    @OnClick({R.id.layout_likelabel, R.id.layout_label, R.id.dcb_myselfstate, R.id.dcb_relieveRelation, R.id.dcb_lady_followuser,
            R.id.rb_editUserinfo, R.id.rl_memosound, R.id.stv_morepho, R.id.iv_addphoto, R.id.stv_morethends,
            R.id.iv_addtrends, R.id.stv_moregifts, R.id.stv_morehonors, R.id.iv_back, R.id.iv_more})
    public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.rb_editUserinfo:
                    UserIntentManager.navToSetUserInfo(this, true);
                    break;
                case R.id.iv_addphoto:
                    // The album picker gets false as its last argument while
                    // MiChatApplication.call_status is non-zero and true when it is 0. Request
                    // code 108 is matched in onActivityResult to upload the picks.
                    if (MiChatApplication.call_status != 0) {
                        PictureSelectorUtil.selectPictureForPhoalbum(this, 108, false);
                    } else {
                        PictureSelectorUtil.selectPictureForPhoalbum(this, 108, true);
                    }
                    break;
                case R.id.iv_addtrends:
                    // Opens the add-trend screen. Any new trend comes back through the
                    // addTrendEvent subscriber, which refetches the profile.
                    UserIntentManager.navToAddTrendsActivity(this, 1);
                    break;
                case R.id.dcb_myselfstate:
                    // The current flag picks the opposite request, so the same button toggles
                    // between the two states.
                    if (isFriendHide) {
                        setFriendHide("0");
                    } else {
                        setFriendHide("1");
                    }
                    break;
                case R.id.dcb_lady_followuser:
                    if (isFollower) {
                        // Both follow actions target friendInfo.otheruserid and do nothing when it
                        // is empty. The button text and icon change only after the server
                        // confirms.
                        if (!StringUtil.isEmpty(infoReqparam.friendInfo.otheruserid)) {
                            friendshipService.cancelFollowUser(infoReqparam.friendInfo.otheruserid, new ReqCallback<String>() {
                                @Override
                                public void onSuccess(String response) {
                                    ToastUtil.showShortToastCenter("取消关注~");
                                    isFollower = false;
                                    dcbLadyFollowuser.setText("关注");
                                    Drawable drawablevideo = getResources().getDrawable(R.drawable.ic_follow_n);
                                    drawablevideo.setBounds(0, 0, drawablevideo.getMinimumWidth(), drawablevideo.getMinimumHeight());
                                    dcbLadyFollowuser.setCompoundDrawables(drawablevideo, null, null, null);
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    ToastUtil.showShortToastCenter("取消关注失败，稍后再试下吧~");
                                }
                            });
                        }
                    } else {
                        if (!StringUtil.isEmpty(infoReqparam.friendInfo.otheruserid)) {
                            // An empty string is passed as the first argument of followUser; the
                            // callback mirrors the cancel case with the opposite state.
                            friendshipService.followUser("", infoReqparam.friendInfo.otheruserid, new ReqCallback<String>() {
                                @Override
                                public void onSuccess(String response) {
                                    ToastUtil.showShortToastCenter("关注成功");
                                    isFollower = true;
                                    dcbLadyFollowuser.setText("已关注");
                                    Drawable drawablevideo = getResources().getDrawable(R.drawable.ic_follow_p);
                                    drawablevideo.setBounds(0, 0, drawablevideo.getMinimumWidth(), drawablevideo.getMinimumHeight());
                                    dcbLadyFollowuser.setCompoundDrawables(drawablevideo, null, null, null);
                                }

                                @Override
                                public void onFail(int retcode, String msg) {
                                    ToastUtil.showShortToastCenter("关注失败，稍后再试下吧~");
                                }
                            });
                        }
                    }
                    break;
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.rl_memosound:
                    playMemosound();
                    break;
                case R.id.stv_moregifts:
                    HomeIntentManager.navToOtherUserInfoGifts(this, userid, infoReqparam.nickname, isexclusivegift);
                    break;
                case R.id.stv_morehonors:
                    HomeIntentManager.navToOtherUserInfoHonors(this, userid, infoReqparam.medalsList);
                    break;
                case R.id.stv_morepho:
                    // More-photos opens the signed-in user's own album, and more-trends uses
                    // UserSession's id rather than userid.
                    UserIntentManager.navToMyPhotoActivity(this);
                    break;
                case R.id.stv_morethends:
                    UserIntentManager.navToTrendsActivity(UserSession.getUserid(), this);
                    break;
                case R.id.layout_label:
                    // The label content is reset to "0" before opening either label editor. The
                    // current labels and needReturn are passed, and request codes 110 and 111 are
                    // used.
                    MiChatApplication.setLabelContent("0");
                    Intent labelintent = new Intent();
                    labelintent.setClass(MyselfUserInfoActivity.this, SetUserLabelActivity.class);
                    Bundle labelbundle = new Bundle();
                    labelbundle.putString("labeltext", infoReqparam.label);
                    labelbundle.putBoolean("needReturn", true);
                    labelintent.putExtras(labelbundle);
                    startActivityForResult(labelintent, 110);
                    break;
                case R.id.layout_likelabel:
                    MiChatApplication.setLabelContent("0");
                    Intent likelabelintent = new Intent(MyselfUserInfoActivity.this, SetUserLikeLabelActivity2.class);
                    Bundle likelabelbundle = new Bundle();
                    likelabelbundle.putString("likelabeltext", infoReqparam.likelabel);
                    likelabelbundle.putBoolean("needReturn", true);
                    likelabelintent.putExtras(likelabelbundle);
                    startActivityForResult(likelabelintent, 111);
                    break;
            }

    }

    /**
     * Saves the label string to the server after the UI has already been updated locally. Success
     * needs no further work; failure only shows a toast and does not roll back the chips.
     */
    void setUserLabel(String label) {
        new UserService().setUserLabel(label, new ReqCallback<String>() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFail(int code, String msg) {
                // Code -1 gets a fixed network message; other codes show the server's own message.
                if (code == -1) {
                    ToastUtil.showShortToastCenter("选择标签失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

    /**
     * Same request-and-toast handling as setUserLabel, for like labels.
     */
    void setUserLikeLabel(String label) {
        new UserService().setUserLikeLabel(label, new ReqCallback<String>() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFail(int code, String msg) {
                if (code == -1) {
                    ToastUtil.showShortToastCenter("选择标签失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Label results are matched on resultCode 110 and 111, not on the request code. An empty
        // returned string leaves the current labels unchanged.
        if (resultCode == 110) {
            String labelstr = data.getStringExtra("labeltext");
            if (!StringUtil.isEmpty(labelstr)) {
                infoReqparam.label = labelstr;
                // The chips are redrawn from the new string before it is sent, so the screen shows
                // the edit at once.
                setLabelInfo(infoReqparam.label);
                setUserLabel(infoReqparam.label);
            }
        }

        if (resultCode == 111) {
            String likelabelstr = data.getStringExtra("likelabeltext");
            if (!StringUtil.isEmpty(likelabelstr)) {
                infoReqparam.likelabel = likelabelstr;
                setLikeLabelInfo(infoReqparam.likelabel);
                setUserLikeLabel(infoReqparam.likelabel);
            }
        }

        // Only a successful return from the album picker started with code 108 uploads photos,
        // with a loading dialog shown during the upload.
        if (resultCode == RESULT_OK && requestCode == 108) {
            showLoading("上传照片中");
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The counter starts at 1 as a guard so that callbacks arriving during the loop cannot
            // close the dialog early. Each valid file adds 1 and each callback removes 1. With
            // three valid files it reaches 4, and the guard release after the loop leaves 3 for
            // the callbacks.
            final int[] pendingUploads = {1};
            if (selectList.size() != 0) {
                for (LocalMedia media : selectList) {
                    // The compressed copy is uploaded when the picker produced one; files that
                    // cannot be resolved are skipped and not counted.
                    File photo = FileUtil.getFileByPath(media.isCompressed() ? media.getCompressPath() : media.getPath());
                    if (photo != null) {
                        pendingUploads[0]++;
                        userService.addMyPhoto("N", photo, new ReqCallback<AddPhotoCallbackBean>() {
                            @Override
                            public void onSuccess(AddPhotoCallbackBean response) {
                                // Each successful upload triggers a full refetch, so three photos
                                // cause three profile requests.
                                initData();
                                if (--pendingUploads[0] == 0) {
                                    dismissLoading();
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                KLog.d(msg);
                                ToastUtil.showShortToastCenter(msg);
                                if (--pendingUploads[0] == 0) {
                                    dismissLoading();
                                }
                            }
                        });
                    }
                }
            }
            // The loading dialog closes once every started upload has answered.
            if (--pendingUploads[0] == 0) {
                dismissLoading();
            }
        }
    }

    /**
     * 设置在对方资料中隐身或现身
     */
    private void setFriendHide(String hide) {
        if ("0".equals(hide)) {
            // Both branches call setUserFriendly with the other user's id and the hide value. A
            // null response counts as failure even when the request itself succeeded.
            userService.setUserFriendly(infoReqparam.friendInfo.otheruserid, hide, new ReqCallback<FriendInfo>() {
                @Override
                public void onSuccess(FriendInfo response) {
                    // On success the icon, text and isFriendHide are switched together, keeping
                    // the flag consistent with what the next tap will send.
                    if (response != null) {
                        Drawable drawablevideo = getResources().getDrawable(R.drawable.ic_hide_p);
                        drawablevideo.setBounds(0, 0, drawablevideo.getMinimumWidth(), drawablevideo.getMinimumHeight());
                        dcbMyselfstate.setCompoundDrawables(drawablevideo, null, null, null);
                        dcbMyselfstate.setText("已隐身");
                        isFriendHide = false;
                        ToastUtil.showShortToastCenter("隐身成功,你已在她的资料中隐藏~");
                    } else {
                        ToastUtil.showShortToastCenter("隐身失败，稍后再试下吧");
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (code == -1) {
                        ToastUtil.showShortToastCenter("网络请求失败，请检查下您的网络哦~");
                    } else {
                        ToastUtil.showShortToastCenter(msg);
                    }
                }
            });
        } else {
            if (infoReqparam == null || infoReqparam.friendInfo == null) {
                return;
            }

            userService.setUserFriendly(infoReqparam.friendInfo.otheruserid, hide, new ReqCallback<FriendInfo>() {
                @Override
                public void onSuccess(FriendInfo response) {
                    if (response != null) {
                        Drawable drawablevideo = getResources().getDrawable(R.drawable.ic_hide_n);
                        drawablevideo.setBounds(0, 0, drawablevideo.getMinimumWidth(), drawablevideo.getMinimumHeight());
                        dcbMyselfstate.setCompoundDrawables(drawablevideo, null, null, null);
                        dcbMyselfstate.setText("已现身");
                        isFriendHide = true;
                        ToastUtil.showShortToastCenter("现身成功,你已在她的资料中显示");
                    } else {
                        ToastUtil.showShortToastCenter("现身失败，稍后再试下吧");
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (code == -1) {
                        ToastUtil.showShortToastCenter("网络请求失败，请检查下您的网络哦~");
                    } else {
                        ToastUtil.showShortToastCenter(msg);
                    }
                }
            });
        }
    }

    /**
     * Changed only by onUserinfoPlayerListener, so it follows the player's real start and stop,
     * not the tap.
     */
    boolean isPlaying = false;

    MediaPlayerUtile mediaPlayerUtile = new MediaPlayerUtile();
    private File VoiceLocalFile;

    /**
     * Once a download fails, later taps show the failure toast without retrying, for as long as
     * this activity lives.
     */
    private boolean tryDownloadedVoiceFail = false;

    private String voiceLocalUrl;// 本地音频文件

    /**
     * Taps toggle playback: when playing, it stops; otherwise it plays the cached local file, or
     * downloads it first and plays it when the download completes.
     */
    private void playMemosound() {
        if (!StringUtil.isEmpty(infoReqparam.memoSound)) {
            String url = infoReqparam.memoSound;
            // The local name is the last path segment of the url, e.g. a url ending in
            // "/v/abc.amr" caches to VOICE_PATH + "abc.amr". When memoSound is empty the file from
            // an earlier tap, or null, is used.
            String VoiceName = url.substring(url.lastIndexOf("/") + 1, url.length());
            voiceLocalUrl = FileUtil.VOICE_PATH + VoiceName;
            VoiceLocalFile = new File(voiceLocalUrl);
        }

        if (VoiceLocalFile != null) {
            mediaPlayerUtile.setPlayerListener(onUserinfoPlayerListener);
            // While playing, the tap stops the player and the icon animation; the listener then
            // clears isPlaying.
            if (isPlaying) {
                mediaPlayerUtile.stopPlayer();
                ((AnimationDrawable) ivMemosound.getBackground()).stop();
            } else {
                try {
                    // A file already on disk is played directly with no network request.
                    if (VoiceLocalFile.exists()) {
                        mediaPlayerUtile.openPlayer(voiceLocalUrl, OnUserinfoCompletion, onErrorListener);
                    } else {
                        if (!tryDownloadedVoiceFail) {
                            // 下载文件
                            FileDownloader fd = new FileDownloader(infoReqparam.memoSound, new FileDownloader.DownloaderCallback() {
                                @Override
                                public void downloadComplete(String url) {
                                    // Playback starts from the path the downloader reports, which
                                    // setSavePath set to voiceLocalUrl.
                                    mediaPlayerUtile.openPlayer(url, OnUserinfoCompletion, onErrorListener);
                                }

                                @Override
                                public void downloading(int progress) {

                                }

                                @Override
                                public void downloadFailed(int retcode) {
                                    // A partial file is deleted so the next tap does not mistake
                                    // it for a finished download and try to play it.
                                    if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                                        VoiceLocalFile.delete();
                                    }
                                    tryDownloadedVoiceFail = true;
                                    ToastUtil.showShortToastCenter(MyselfUserInfoActivity.this, "语音加载失败~");
                                }
                            }, true);
                            fd.setSavePath(voiceLocalUrl);
                            fd.downFile();
                        } else {
                            ToastUtil.showShortToastCenter(MyselfUserInfoActivity.this, "语音加载失败~");
                        }
                    }
                } catch (Exception e) {
                    // Any exception while opening the player or starting the download also deletes
                    // the local file, so the next tap starts over.
                    if (VoiceLocalFile != null && VoiceLocalFile.exists()) {
                        VoiceLocalFile.delete();
                    }
                    ToastUtil.showShortToastCenter(MyselfUserInfoActivity.this, "语音加载失败~");
                }
            }
        }
    }

    /**
     * Ties the icon animation to the player state. The memo-sound icon's background must be an
     * AnimationDrawable for the casts to succeed.
     */
    MediaPlayerUtile.OnPlayerListener onUserinfoPlayerListener = new MediaPlayerUtile.OnPlayerListener() {

        @Override
        public void startPlayer() {
            ((AnimationDrawable) ivMemosound.getBackground()).start();
            // isPlaying is set here, when the player reports that it started, so playMemosound's
            // toggle follows the real player state.
            isPlaying = true;
        }

        @Override
        public void stopPlayer() {
            ((AnimationDrawable) ivMemosound.getBackground()).stop();
            isPlaying = false;
        }

        @Override
        public void onException() {
        }
    };
    /**
     * 语音播放完成监听器
     */
    MediaPlayer.OnCompletionListener OnUserinfoCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Reaching the end of the clip calls stopPlayer on the utility, which resets the
            // player for the next tap.
            mediaPlayerUtile.stopPlayer();
        }
    };

    /**
     * 语音播放出错监听器
     */
    final MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false tells MediaPlayer the error was not handled, which makes it call the
            // OnCompletionListener, so an error ends playback the same way a finished clip does.
            return false;
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent event) {
        // isDestroyed is only called on releases at or above this level; on older ones the guard
        // is skipped. Refreshing a finishing screen would start a request whose callback touches
        // dead views.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }

        // Any profile-refresh event reruns initData, refetching from the cache and the server.
        if (event != null) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshHeadphotoEvent event) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }

        // Only events carrying a non-empty head photo url cause a refetch.
        if (event != null && !StringUtil.isEmpty(event.getHeadphourl())) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(TrendEvent.addTrendEvent addTrendEvent) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }

        // A newly added trend refetches the whole profile so the trend count and list update
        // together.
        if (addTrendEvent != null) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PhotoEvent.addPhotoEvent addPhotoEvent) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }

        // Photo additions and deletions both refetch, which refreshes the album count, the list
        // and the covers.
        if (addPhotoEvent != null) {
            initData();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PhotoEvent.deletePhotoEvent deletePhotoInfo) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }

        if (deletePhotoInfo != null) {
            initData();
        }
    }

    /**
     * Created in initView. setData checks them for null before refilling, so a render that runs
     * before initView skips the lists.
     */
    RecyclerArrayAdapter<PhotoModel> photoArrayAdapter;
    RecyclerArrayAdapter<OtherUserInfoTrends> thendsArrayAdapter;
    RecyclerArrayAdapter<OtherUserInfoGifts> giftsArrayAdapter;
    RecyclerArrayAdapter<OtherUserInfoHonors> honorsArrayAdapter;

    protected class PhotoViewHolder extends BaseViewHolder<PhotoModel> {
        /**
         * Field initializers run after the superclass constructor has inflated the item layout, so
         * $ can already find the view; the lookup is done here, not through the annotation.
         */
        @BindView(R.id.roundimageview)
        RoundImageView roundimageview = (RoundImageView) $(R.id.roundimageview);

        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
        }

        @Override
        public void setData(PhotoModel bean) {
            // Items with islock "Y" are blurred with BlurTransformation(context, 4, 3), i.e.
            // radius 4 and sampling 3. converurl is preferred over url whenever it is non-null.
            // The memory cache is skipped, while the disk cache keeps all versions.
            if (bean.islock.equals("Y")) {
                if (bean.converurl != null) {
                    Glide.with(getContext()).load(bean.converurl)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.shanlian_default)
                            .bitmapTransform(new BlurTransformation(getContext(), 4, 3))
                            .into(roundimageview);
                } else {
                    Glide.with(getContext()).load(bean.url)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.shanlian_default)
                            .bitmapTransform(new BlurTransformation(getContext(), 4, 3))
                            .into(roundimageview);
                }
            } else {
                if (bean.converurl != null) {
                    Glide.with(getContext()).load(bean.converurl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.shanlian_default)
                            .into(roundimageview);
                } else {
                    Glide.with(getContext()).load(bean.url)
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
     * Same loading rules as PhotoViewHolder, applied to trend items and reusing the photo item
     * layout.
     */
    protected class TrendsViewHolder extends BaseViewHolder<OtherUserInfoTrends> {
        @BindView(R.id.roundimageview)
        ImageView roundimageview = (ImageView) $(R.id.roundimageview);

        public TrendsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfopho);
        }

        @Override
        public void setData(OtherUserInfoTrends data) {
            // Locked trends are blurred with radius 4 and sampling 3, and converurl is used before
            // url when present.
            if (data.islock.equals("Y")) {
                if (data.converurl != null) {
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
                if (data.converurl != null) {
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
     * Static, so every GiftsViewHolder reads the value setData stored most recently. An empty
     * value turns off the gift mark images.
     */
    static String baseurl = "";

    /**
     * Draws one gift: its image, an optional mark overlay, its name and an "x"-prefixed count.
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
        public void setData(OtherUserInfoGifts bean) {
            if (!StringUtil.isEmpty(bean.url)) {
                Glide.with(getContext()).load(bean.url)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.shanlian_default)
                        .into(roundimageview);
            }

            // The mark url is baseurl + mark + ".png", e.g. mark "3" gives baseurl + "3.png". An
            // empty or "0" mark, or an empty baseurl, hides the overlay, which also resets
            // recycled holders.
            if (!StringUtil.isEmpty(bean.mark) && !bean.mark.equals("0")) {
                String markurl = "";
                if (!StringUtil.isEmpty(baseurl)) {
                    markurl = baseurl + bean.mark + ".png";
                }
                if(!StringUtil.isEmpty(markurl)){
                    Glide.with(ivNewgift.getContext())
                            .load(markurl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(ivNewgift);
                    ivNewgift.setVisibility(View.VISIBLE);
                }else{
                    ivNewgift.setVisibility(View.GONE);
                }
            } else {
                ivNewgift.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(bean.name)) {
                tvGiftname.setText(bean.name);
            }

            if (!StringUtil.isEmpty(bean.num)) {
                rbGiftnum.setText("x" + bean.num);
            }

        }
    }

    /**
     * Draws one honor with either its owned or its plain image and its name.
     */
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

            // An is_own value ending in "1" selects image_owner; otherwise the plain image is
            // loaded.
            if (!StringUtil.isEmpty(honors.is_own) && honors.is_own.endsWith("1")) {
                Glide.with(getContext()).load(honors.image_owner)
                        .dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);
            } else {
                Glide.with(getContext()).load(honors.image)
                        .dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(roundimageview);

            }

            if (!StringUtil.isEmpty(honors.name)) {
                tvHonorsname.setText(honors.name);
            } else {
                // An empty name is written as "" so a recycled holder does not keep the previous
                // honor's name.
                tvHonorsname.setText("");
            }
        }
    }

    /**
     * Central profile state shared by rendering, clicks, label edits and playback. It is replaced
     * wholesale by each getUserinfo response, and nested fields such as friendInfo are read at
     * click time.
     */
    OtherUserInfoReqParam infoReqparam;
    private String userid = "";
    /**
     * A single service instance shared by the profile fetch, uploads and hide requests; the label
     * saves create their own.
     */
    UserService userService = new UserService();
    FriendshipService friendshipService = new FriendshipService();
    /**
     * Passed to the gifts page. It stays "0" until a getUserinfo response supplies a non-null
     * value.
     */
    String isexclusivegift = "0";

    /**
     * Banner page for one cover entry. createView inflates the item and keeps three image views,
     * and onBind loads the cover and sets up either a video-play or a preview click.
     */
    public final class ViewPagerHolder implements MZViewHolder<UserHeadphoBean> {

        private ImageView mImageView;
        private ImageView startpreview;
        private ImageView headcover;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.item_otheruserheadbanner, null);
            // The views are looked up once per created page and reused by onBind for each item
            // shown on that page.
            mImageView = (ImageView) view.findViewById(R.id.normal_banner_image);
            startpreview = (ImageView) view.findViewById(R.id.record_preview);
            headcover = (ImageView) view.findViewById(R.id.cover);

            return view;
        }

        @Override
        public void onBind(final Context context, final int position, final UserHeadphoBean data) {
            // 数据绑定
                mImageView.setVisibility(View.GONE);
                // The plain image is always hidden and the cover shown. The play button starts
                // visible and is hidden again below for non-video items.
                startpreview.setVisibility(View.VISIBLE);
                headcover.setVisibility(View.VISIBLE);
                // An empty head photo loads the default drawable instead, so a recycled page never
                // keeps an old cover.
                if (!StringUtil.isEmpty(data.getHeadpho())) {
                    // Loaded as a bitmap, with the source data cached on disk and the memory cache
                    // kept.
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

                // Video entries get a play button that opens the player with the video url and the
                // cover as its preview image.
                if (data.isIsvideo()) {
                    startpreview.setVisibility(View.VISIBLE);
                    startpreview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserIntentManager.navToVideoPlayerActivity(MyselfUserInfoActivity.this, data.getVideourl(), data.getHeadpho());
                        }
                    });
                } else {
                    startpreview.setVisibility(View.GONE);
                    // Non-video entries open the head photo preview when the cover is tapped,
                    // starting at this page's position.
                    headcover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<String> allheadlist = new ArrayList<>();
                            // bannerlist is read at click time, so the preview gets every cover
                            // from the latest render, in banner order, including empty ones.
                            for (UserHeadphoBean headpho : bannerlist) {
                                allheadlist.add(headpho.getHeadpho());
                            }

                            UserIntentManager.navToHeadphoPreviewActivity(MyselfUserInfoActivity.this, allheadlist, position);
                        }
                    });
                }
        }
    }
}

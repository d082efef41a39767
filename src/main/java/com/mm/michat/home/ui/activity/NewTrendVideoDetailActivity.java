/*
 * Shows one trend post with its video: the author header, a looping player, like, follow, greet
 * and share actions, and a paged comment list with an emoticon keyboard for posting. The trend
 * comes either as a TrendsModel in the intent or is fetched by trend_id. Once it is present,
 * setTrendData fills the views and picks the title bar style from the video's aspect ratio,
 * initRecycle and initDiscussEmoticonKeyBoard prepare the list and the input, and queryDiscuss
 * loads the first page. Like and comment counts travel as EventBus DealTrendListEvent posts that
 * this activity also receives. Player pause, resume and release go through the "trenddetail" key.
 */
package com.mm.michat.home.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.klog.KLog;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ChatIntentManager;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.emoticons.Constants;
import com.mm.michat.chat.ui.emoticons.EmojiBean;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsUtil;
import com.mm.michat.chat.ui.keyboard.data.EmoticonEntity;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonClickListener;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.TrendShareNewBottomDialog;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.collapsibletextview.CollapsibleTextView;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.TrendDetailAdapter;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.home.ui.widget.DiscussEmoticonsKeyBoard;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.videoplayer.ShortVideoPlayerManager;
import com.mm.michat.videoplayer.view.TrendVideoView;
import com.mm.michat.zego.model.TrendDetailEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewTrendVideoDetailActivity extends MichatBaseActivity implements FuncLayout.OnFuncKeyBoardListener {
    /**
     * The trend being shown. It is null until the intent or getTrendData supplies it, which is why
     * most click handlers return early when it is null.
     */
    TrendsModel mTrendsModel;

    /**
     * Footer holding the rbMore load-more button. Comment loading adds it to the adapter only once
     * the list reaches 5 items, and only if no footer is attached yet.
     */
    View footerView;
    RoundButton rbMore;
    private TrendDetailAdapter mAdapter;
    /**
     * Loaded comments, passed to the adapter at construction. Item child clicks index into this
     * list by adapter position, and its last entry's id becomes the paging cursor.
     */
    private List<TrendDetailEntity.DataBean> mData = new ArrayList<>();
    /**
     * queryDiscuss clears mData before adding a fresh page only while this is 0.
     */
    private int mPage = 0;

    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.layout_trendinfo)
    RelativeLayout layoutTrendinfo;
    @BindView(R.id.rl_headpho)
    RelativeLayout rlHeadpho;
    @BindView(R.id.layout_info)
    RelativeLayout layoutInfo;
    /**
     * Obtained in setTrendData and null before that, so the pause, resume and release helpers
     * check for null first.
     */
    ShortVideoPlayerManager shortVideoPlayerManager;
    @BindView(R.id.trendvideo_view)
    TrendVideoView trendVideoView;
    @BindView(R.id.layout_trendvideo)
    RelativeLayout layoutTrendvideo;
    @BindView(R.id.cirheadpho)
    CircleImageView cirheadpho;
    @BindView(R.id.iv_usergader)
    ImageView ivUsergader;
    @BindView(R.id.tv_nickname)
    AppCompatTextView tvNickname;
    @BindView(R.id.arb_follow)
    TextView arbFollow;
    @BindView(R.id.tv_title)
    CollapsibleTextView tvTitle;
    @BindView(R.id.tv_useronliontimeinfo)
    AppCompatTextView tvUseronliontimeinfo;
    @BindView(R.id.tv_trendpublishdistrict)
    AppCompatTextView tvTrendpublishdistrict;
    @BindView(R.id.tv_trendpublishtime)
    AppCompatTextView tvTrendpublishtime;
    @BindView(R.id.tv_trendpublishadress)
    AppCompatTextView tvTrendpublishadress;
    @BindView(R.id.tv_evaluationok)
    AppCompatTextView tvEvaluationok;
    @BindView(R.id.tv_discuss_count)
    AppCompatTextView tvDiscussCount;
    @BindView(R.id.tv_discusstitle)
    AppCompatTextView tvDiscusstitle;
    @BindView(R.id.diskeyboard)
    DiscussEmoticonsKeyBoard diskeyboard;
    @BindView(R.id.layout_scroll)
    NestedScrollView layoutScroll;
    @BindView(R.id.ll_useroperation)
    LinearLayout llUseroperation;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.tv_sayhellow)
    AppCompatTextView tvSayhellow;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.rl_moreactiion)
    RelativeLayout rlMoreactiion;
    @BindView(R.id.sb_evaluationok)
    ShineButton sbEvaluationok;
    @BindView(R.id.layout_evaluationok)
    RelativeLayout layoutEvaluationok;
    @BindView(R.id.layout_discuss)
    RelativeLayout layoutDiscuss;
    @BindView(R.id.layout_sayhellow)
    RelativeLayout layoutSayhellow;

    /**
     * Key shared by the player manager, the TrendVideoView's setKey and releaseAllVideos, so that
     * all three act on the same player instance.
     */
    private String videoplayertype = "trenddetail";
    /**
     * Paging cursor: the id of the last loaded comment, or "" to request the first page.
     * queryDiscuss resets it and both loaders advance it through getDiscussId.
     */
    private String discussId = "";
    /**
     * The text watcher only shows a toast once the text reaches this length; nothing here cuts the
     * text.
     */
    private int MAX_MESSAGE_LEN = 100;//限制最多可输入100字
    private int position;
    /**
     * Filled in beforeCreate and used as the height of ivStatusbg and as part of the video
     * container's top margin.
     */
    private int statusBar_Height = 0;
    /**
     * 50dp in pixels, set in initView. It is the scroll distance over which the title bar fades
     * in, and part of the video container's top margin.
     */
    private int titleBar_Height = 0;
    /**
     * Written by drawVideoContainerSize and then read in setTrendData. It keeps its default of
     * true when the trend has no pictures, so such a trend gets the transparent title style.
     */
    private boolean istitletransparency = true;
    private String trend_id= "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_newtrendvideodetail;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        try {
            // getIdentifier returns 0 when the platform dimen is missing, so a 20dp fallback
            // covers both a missing resource and a zero size. The catch falls back to the same
            // value if the lookup throws.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
            statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets TrendsDealEvent receive the count updates this activity and other
        // screens post; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlayVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayVideo();
        // Closing the emoticon keyboard panel here means the keyboard is not left open when the
        // page returns.
        diskeyboard.reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the top statistics scene; initView adds PAGE_TRENDSVIDEODETAIL to the same
        // StatisticsUtil instance.
        StatisticsUtil.getInstance().clearTopScene();
        EventBus.getDefault().unregister(this);
        releasePlayVideo();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // There are two entry modes: a full TrendsModel parcel, or just trend_id, which initView
        // then uses to fetch the model.
        mTrendsModel = getIntent().getParcelableExtra("TrendsModel");
        trend_id = getIntent().getStringExtra("trend_id");
        position = getIntent().getIntExtra("position", 0);

    }

    @Override
    public void finish() {
        super.finish();
        // Slides the page out downward, the reverse of the bottom-in transition started in
        // initView.
        overridePendingTransition(R.anim.bottom_silent, R.anim.anim_bottom_out_activity);
    }

    @Override
    public void initView() {
        StatisticsUtil.getInstance().addToList(AppConstants.PAGE_TRENDSVIDEODETAIL);
        // The bottom-in enter animation pairs with the bottom_silent exit set again in finish.
        overridePendingTransition(R.anim.anim_bottom_in_activity, R.anim.bottom_silent);

        setImmersive(getResources().getColor(R.color.f9), false);
        LightStatusBarUtils.setLightStatusBar(this, true);
        // Sizing ivStatusbg to the status bar height makes it a background strip behind the status
        // bar, faded together with rlTitlebar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBar_Height);
        ivStatusbg.setLayoutParams(params);

        titleBar_Height = DimenUtil.dp2px(this, 50);

        // The footer is inflated once and reused. loadMoreDiscuss sends the current discussId
        // cursor each time the button is tapped.
        footerView = View.inflate(this, R.layout.footer_trend_detail, null);
        rbMore = (RoundButton) footerView.findViewById(R.id.rb_more);
        rbMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreDiscuss();
            }
        });


        // With a model, setup runs at once and initData loads the comments. With only trend_id,
        // getTrendData does the same setup after the fetch. With neither, the page shows a toast
        // and closes.
        if (null != mTrendsModel) {
            setTrendData();
            initRecycle();
            initDiscussEmoticonKeyBoard();
        } else {
            if (!StringUtil.isEmpty(trend_id)) {
                getTrendData();
            } else {
                ToastUtil.showLongToastCenter("动态异常");
                finish();
            }
        }

    }

    private void getTrendData() {
        // On success this runs the same setup as initView and also calls queryDiscuss itself,
        // because initData skipped the comment query while mTrendsModel was null. A null result
        // leaves the page unfilled, and a failure only shows a toast.
        LiveForAllHttpApi.getInstance().queryTrendDetail(trend_id, new ReqCallback<TrendsModel>() {
            @Override
            public void onSuccess(TrendsModel trendsModel) {
                if (null != trendsModel) {
                    mTrendsModel = trendsModel;

                    setTrendData();

                    initRecycle();

                    initDiscussEmoticonKeyBoard();

                    queryDiscuss();

                }
            }

            @Override
            public void onFail(int error_code, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    private void setTrendData() {
        // The avatar skips the memory cache on every load but uses the disk cache for the
        // transformed result.
        Glide.with(cirheadpho.getContext()).load(mTrendsModel.smallheadpho).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().error(R.drawable.head_default).into(cirheadpho);
        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeIntentManager.navToOtherUserInfoActivity(NewTrendVideoDetailActivity.this, mTrendsModel.userid);

            }
        });

        if (!StringUtil.isEmpty(mTrendsModel.gender)) {
            ivUsergader.setVisibility(View.VISIBLE);
            // Gender "2" selects the woman icon; any other non-empty value selects the man icon.
            if (mTrendsModel.gender.equals("2")) {
                ivUsergader.setImageResource(R.drawable.ic_userinfo_woman);
            } else {
                ivUsergader.setImageResource(R.drawable.ic_userinfo_man);
            }
        } else {
            ivUsergader.setVisibility(View.GONE);


        }

        if (!StringUtil.isEmpty(mTrendsModel.nickname)) {
            tvNickname.setText(mTrendsModel.nickname);
        }

        // Hides the follow button when isfollow is "Y"; dealFollow keeps this flag and the button
        // in step later.
        if (mTrendsModel.isfollow.equals("Y")) {
            arbFollow.setVisibility(View.GONE);
        } else {
            arbFollow.setVisibility(View.VISIBLE);
        }

        if (!StringUtil.isEmpty(mTrendsModel.title)) {
            // setDesc is called in both branches so the collapsible title is always initialised,
            // with an empty string when there is no title.
            tvTitle.setDesc(mTrendsModel.title, tvTitle, mTrendsModel, TextView.BufferType.NORMAL);
        } else {
            tvTitle.setDesc("", tvTitle, mTrendsModel, TextView.BufferType.NORMAL);
        }

        if (!StringUtil.isEmpty(mTrendsModel.evaluationok)) {
            tvEvaluationok.setText(mTrendsModel.evaluationok);

            // A liked trend (is_up "1") shows a checked, disabled button, so the button cannot
            // send a second like. These states are set only when evaluationok is non-empty.
            if (!StringUtil.isEmpty(mTrendsModel.is_up) && mTrendsModel.is_up.equals("1")) {
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            } else {
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }
        }

        if (!StringUtil.isEmpty(mTrendsModel.comments)) {
            tvDiscussCount.setText(mTrendsModel.comments);
        }

        // Fetches the manager registered under videoplayertype with sound on. The later pause and
        // resume calls also unmute before acting.
        shortVideoPlayerManager = ShortVideoPlayerManager.getCustomManager(videoplayertype);
        shortVideoPlayerManager.setNeedMute(false);

        // Only the first picture entry is used as the video source.
        TrendsModel.PicturesBean mPictures = null;
        if (null == mTrendsModel.pictures) {
            mPictures = null;
        } else {
            mPictures = mTrendsModel.pictures.get(0);
        }

        if (null != mPictures) {
            layoutTrendvideo.setVisibility(View.VISIBLE);
            trendVideoView.setVisibility(View.VISIBLE);

            // drawVideoContainerSize also sets istitletransparency, so it must run before the
            // title style branch further down.
            LinearLayout.LayoutParams lp = drawVideoContainerSize(mPictures.width, mPictures.height);
            layoutTrendvideo.setLayoutParams(lp);

            ImageView thumbiv = new ImageView(this);
            thumbiv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(thumbiv.getContext()).load(mPictures.converurl).priority(Priority.HIGH).skipMemoryCache(false).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(thumbiv);
            trendVideoView.setThumbImageView(thumbiv);

            trendVideoView.setLooping(true);
            trendVideoView.setKey(videoplayertype);
            trendVideoView.setPlayTag(mTrendsModel.trendid);
            // Sets the video URL, with the VIDEO_PATH directory passed as the cache location, and
            // starts playback at once. Looping is set first so the clip repeats.
            trendVideoView.setUp(mPictures.url, true, FileUtil.getFileByPath(FileUtil.VIDEO_PATH), "");


            trendVideoView.startPlayLogic();
            trendVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the player are handed to its clickStart.
                    trendVideoView.clickStart();
                }
            });
        } else {
            layoutTrendvideo.setVisibility(View.GONE);
        }

        //设置透明
        if (istitletransparency) {
            // In transparent mode both backgrounds start at alpha 0 with white icons and text over
            // the video. Only this mode attaches the scroll listener that fades them in, so the
            // opaque style never changes on scroll.
            rlTitlebar.getBackground().setAlpha(0);
            ivStatusbg.getBackground().setAlpha(0);

            layoutScroll.setOnScrollChangeListener(onScrollChangeListener);
            ivTopback.setImageResource(R.drawable.icon_back_white);
            ivMore.setImageResource(R.drawable.nav_icon_more_white);

            tvNickname.setTextColor(Color.WHITE);
            tvUseronliontimeinfo.setTextColor(Color.WHITE);
            tvTrendpublishdistrict.setTextColor(Color.WHITE);
        } else {
            rlTitlebar.getBackground().setAlpha(255);
            ivStatusbg.getBackground().setAlpha(255);

            ivTopback.setImageResource(R.drawable.icon_back_black);
            ivMore.setImageResource(R.drawable.dyn_icon_more);


            tvNickname.setTextColor(getResources().getColor(R.color.TextColorSeconeary));
            tvUseronliontimeinfo.setTextColor(getResources().getColor(R.color.TextColorSeconeary));
            tvTrendpublishdistrict.setTextColor(getResources().getColor(R.color.TextColorSeconeary));
        }

        if (!StringUtil.isEmpty(mTrendsModel.onlineDes)) {
            tvUseronliontimeinfo.setText(mTrendsModel.onlineDes);
            // Right padding separates the online text from the district text that follows it.
            tvUseronliontimeinfo.setPadding(0, 0, DimenUtil.dp2px(this, 4), 0);
        } else {
            tvUseronliontimeinfo.setText("");
        }

        if (!StringUtil.isEmpty(mTrendsModel.dist)) {
            tvTrendpublishdistrict.setText(mTrendsModel.dist);
        } else {
            tvTrendpublishdistrict.setText("");
        }

        if (!StringUtil.isEmpty(mTrendsModel.timedes)) {
            tvTrendpublishtime.setText(mTrendsModel.timedes);
        } else {
            tvTrendpublishtime.setText("");
        }

        if (!StringUtil.isEmpty(mTrendsModel.address)) {
            // The address gets a "·" separator prefix so it reads as a continuation of the publish
            // time.
            tvTrendpublishadress.setText("·" + mTrendsModel.address);
        } else {
            tvTrendpublishadress.setText("");
        }
    }

    private void TitleAlphaChange(int scrollY, float titleBar_Height) {
        // scrollY is divided by a float, so this is fractional. For example, scrollY 75 with a
        // 150px title gives 0.5 * 255 = 127. Values past the title height exceed 255 and are
        // clamped. The call (0, 0) computes 0/0 = NaN, which casts to alpha 0, and (1, 1) gives
        // 255.
        int alpha = (int) ((Math.abs(scrollY) / Math.abs(titleBar_Height)) * 255);
        KLog.d("alpha= " + alpha);
        if (alpha > 255) {
            alpha = 255;
        }
        rlTitlebar.getBackground().setAlpha(alpha);
        ivStatusbg.getBackground().setAlpha(alpha);
    }

    @Override
    protected void initData() {
        // Runs the first comment query only when the intent supplied the model; the fetch path
        // queries in getTrendData instead.
        if (null != mTrendsModel) {
            queryDiscuss();
        }
    }

    @OnClick({R.id.iv_topback, R.id.rl_moreactiion, R.id.layout_info, R.id.layout_discuss,
            R.id.main_content, R.id.tv_discuss_count, R.id.arb_follow, R.id.tv_sayhellow, R.id.layout_sayhellow, R.id.layout_evaluationok, R.id.sb_evaluationok,
            R.id.tv_evaluationok, R.id.iv_discussic, R.id.cirheadpho, R.id.iv_sayhellow})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_discussic:
            case R.id.tv_discuss_count:
            case R.id.layout_discuss:
                // The comment icon, the count and the row all open the comment keyboard.
                diskeyboard.popKeyboard(this);
                break;
            case R.id.arb_follow:
                if (null == mTrendsModel) {
                    return;
                }
                followUser(mTrendsModel.userid);
                break;
            case R.id.layout_info:
                if (null == mTrendsModel) {
                    return;
                }

                HomeIntentManager.navToOtherUserInfoActivity(this, mTrendsModel.userid);

                break;
            case R.id.iv_sayhellow:
            case R.id.layout_sayhellow:
            case R.id.tv_sayhellow:
                if (null == mTrendsModel) {
                    return;
                }
                // The greeting dialog gets the author's id, nickname and avatar, plus the fixed
                // "5" argument.
                SayHellowDialog mSayHellowDialog = new SayHellowDialog(mTrendsModel.userid, mTrendsModel.nickname, mTrendsModel.smallheadpho, "5");
                mSayHellowDialog.show(getSupportFragmentManager());
                break;
            case R.id.iv_topback:
                finish();
                break;
            case R.id.rl_moreactiion:
                if (null == mTrendsModel) {
                    return;
                }
                TrendShareNewBottomDialog mDialog = new TrendShareNewBottomDialog(this, mTrendsModel);
                // Tags the share dialog with this page's scene constant.
                mDialog.setSharescene(AppConstants.PAGE_TRENDSVIDEODETAIL);
                mDialog.show(getSupportFragmentManager());
                break;
            case R.id.sb_evaluationok:
            case R.id.tv_evaluationok:
            case R.id.layout_evaluationok:
                if (null == mTrendsModel) {
                    return;
                }
                // An empty evaluationok counts as zero; otherwise it must hold a decimal integer,
                // because Integer.valueOf throws otherwise.
                evaluateTrends(mTrendsModel.trendid, "Y", StringUtil.isEmpty(mTrendsModel.evaluationok) ? 0 : Integer.valueOf(mTrendsModel.evaluationok));
                break;
            case R.id.main_content:
                // Tapping the page background closes the keyboard panel.
                diskeyboard.reset();
                break;
            case R.id.cirheadpho:
                if (null == mTrendsModel) {
                    return;
                }
                // A non-empty go_to_live value is handed to PaseJsonData.parseWebViewTag;
                // otherwise the avatar opens the author's profile.
                if (!StringUtil.isEmpty(mTrendsModel.go_to_live)) {
                    PaseJsonData.parseWebViewTag(mTrendsModel.go_to_live,this);
                } else {
                    HomeIntentManager.navToOtherUserInfoActivity(this, mTrendsModel.userid);

                }
                break;
        }
    }

    /*** 视频播放相关方法 **/
    private void pausePlayVideo() {
        if (shortVideoPlayerManager != null) {
            shortVideoPlayerManager.setNeedMute(false);
            // Sound is turned back on before pausing, so the manager is unmuted whenever playback
            // resumes.
            shortVideoPlayerManager.onPause(videoplayertype);
        }
    }

    private void resumePlayVideo() {
        if (shortVideoPlayerManager != null) {
            shortVideoPlayerManager.setNeedMute(false);
            shortVideoPlayerManager.onResume(videoplayertype);
        }
    }

    private void releasePlayVideo() {
        if (shortVideoPlayerManager != null) {
            // Uses the static release by key rather than the instance; the null check only skips
            // it when no video was ever set up.
            ShortVideoPlayerManager.releaseAllVideos(videoplayertype);
        }
    }

    /**
     * 计算视频容器尺寸
     *
     * @param width  传递过来的单个视频的宽高
     * @param height
     * @return 返回 计算后 适合展示的视频容器尺寸 标准尺寸
     */
    public LinearLayout.LayoutParams drawVideoContainerSize(int width, int height) {
        // Returns full-screen-width params and marks the title bar style. For example, on a
        // 1080x1920 screen (scale 0.5625): a 1920x1080 video (scale 1.78 > 1.3) gives 1080x607
        // with an opaque title; a 1000x1000 video gives 1080x1080, opaque; a 720x1280 video
        // (0.5625, not below screen scale) gives 1080x1920, transparent; a 540x1080 video (0.5)
        // gives the screen height 1920. A zero width or height also falls back to a 1080x1080
        // square.
        LinearLayout.LayoutParams lp;

        int containerWidth;
        int containerHeight;
        int defaultWidth = DimenUtil.getScreenWidth(this);
        int defaultHeight = DimenUtil.getScreenHeight(this);
        float defaultScale = (float) defaultWidth / defaultHeight;
        if (width == 0 || height == 0) {
            //默认
            istitletransparency = false;
            containerWidth = defaultWidth;
            containerHeight = containerWidth;
            lp = new LinearLayout.LayoutParams(containerWidth, containerHeight);
            // Opaque layouts push the video below the status bar and title bar. Tall videos get no
            // top margin, so they sit under the transparent bar.
            lp.topMargin = statusBar_Height + titleBar_Height;
            return lp;
        }


        float sacle = (float) width / height;
        if (sacle > 1.3) {//横向视频，等比缩放 ， 标题栏 不透明
            istitletransparency = false;
            containerWidth = defaultWidth;
            containerHeight = (int) (containerWidth / sacle);
            lp = new LinearLayout.LayoutParams(containerWidth, containerHeight);
            lp.topMargin = statusBar_Height + titleBar_Height;
        } else if (sacle < 0.8) {//纵向视频 ， 标题栏透明
            istitletransparency = true;
            containerWidth = defaultWidth;
            if (sacle < defaultScale) {
                containerHeight = defaultHeight;
            } else {
                containerHeight = (int) (containerWidth / sacle);
            }
            lp = new LinearLayout.LayoutParams(containerWidth, containerHeight);
        } else {//强制约为 方形 ，填充适配 。 标题栏不透明
            istitletransparency = false;
            containerWidth = defaultWidth;
            containerHeight = containerWidth;
            lp = new LinearLayout.LayoutParams(containerWidth, containerHeight);
            lp.topMargin = statusBar_Height + titleBar_Height;
        }
        return lp;
    }

    private void initRecycle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recycler_view.setLayoutManager(linearLayoutManager);
        // Turning off the list's own nested scrolling lets the enclosing NestedScrollView scroll
        // the whole page, including the video and the header.
        recycler_view.getRecyclerView().setHasFixedSize(true);
        recycler_view.getRecyclerView().setNestedScrollingEnabled(false);

        mAdapter = new TrendDetailAdapter(R.layout.item_trend_detail_discuss, mData);
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position is used directly as an index into mData.
                TrendDetailEntity.DataBean mDataBean = mData.get(position);

                switch (view.getId()) {
                    case R.id.iv_head:
                        // Both the head tap and the reply button act on the comment's
                        // replyto_userid: the head opens that user's profile, and reply opens a
                        // chat with them under the CHAT_TRENDLIST_VIDEO source.
                        HomeIntentManager.navToOtherUserInfoActivity(NewTrendVideoDetailActivity.this, mDataBean.getReplyto_userid());
                        break;
                    case R.id.rb_reply:
                        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                        otherUserInfoReqParam.userid = mDataBean.getReplyto_userid();
                        ChatIntentManager.navToMiChatActivity(NewTrendVideoDetailActivity.this, otherUserInfoReqParam, AppConstants.CHAT_TRENDLIST_VIDEO);
                        break;
                }

            }
        });

    }

    /*** 评论相关 **/
    public void queryDiscuss() {
        recycler_view.showProgress();
        // Resetting the cursor to "" requests the first page. Together with mPage 0, this makes a
        // successful reload replace mData instead of appending.
        discussId = "";
        LiveForAllHttpApi.getInstance().queryTrendDiscuss(mTrendsModel.trendid, discussId, new ReqCallback<TrendDetailEntity>() {
            @Override
            public void onSuccess(TrendDetailEntity entity) {
                // Callbacks can arrive after the activity closes; returning early avoids touching
                // views that are going away.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // A null entity or a non-zero errno is treated as no comments.
                if (entity == null || entity.getErrno() != 0) {
                    recycler_view.showEmpty();
                    return;
                }
                recycler_view.showRecycler();
                try {
                    List<TrendDetailEntity.DataBean> listForm = entity.getData();
                    if (null != listForm && listForm.size() != 0) {
                        if (0 == mPage) {
                            mData.clear();
                        }
                        mData.addAll(listForm);
                        mAdapter.notifyDataSetChanged();

                        // Advances the cursor to the last loaded comment so the next
                        // loadMoreDiscuss continues after it.
                        discussId = getDiscussId();

                        if (mAdapter.getFooterLayout() == null && mData.size() >= 5) {
                            mAdapter.addFooterView(footerView);
                        }
                    } else {
                        recycler_view.showEmpty();
                    }

                    // Updates the header count even when the page came back empty;
                    // dealDiscussTitle hides the header if mData is empty.
                    dealDiscussTitle(entity.getDiscussCount());

                    // The server's comment count is broadcast for list screens. TrendsDealEvent
                    // here receives the same event and writes it into mTrendsModel.comments and
                    // tvDiscussCount.
                    EventBus.getDefault().post(new TrendEvent.DealTrendListEvent(mTrendsModel.trendid, "update_discuss", entity.getDiscussCount()));

                } catch (Exception e) {
                    // Any exception while applying the page is only printed, so the list may stay
                    // in its recycler state with partial data.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(int errno, String message) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                recycler_view.showEmpty();

            }
        });
    }

    public String getDiscussId() {
        if (mData == null || mData.size() == 0) {
            return "";
        } else {
            // The last item's id is the cursor sent to queryTrendDiscuss; an empty list yields ""
            // (first page).
            return mData.get(mData.size() - 1).getId();
        }

    }

    public void loadMoreDiscuss() {
        // Appends the page after the current cursor without clearing mData. An errno, a failure,
        // an empty page, or a list still under 5 items switches the footer to its no-more state.
        LiveForAllHttpApi.getInstance().queryTrendDiscuss(mTrendsModel.trendid, discussId, new ReqCallback<TrendDetailEntity>() {
            @Override
            public void onSuccess(TrendDetailEntity entity) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (entity == null || entity.getErrno() != 0) {
                    setNoMoreFooterView();
                    return;
                }
                List<TrendDetailEntity.DataBean> listForm = entity.getData();
                if (null != listForm && listForm.size() != 0) {
                    mData.addAll(listForm);
                    mAdapter.notifyDataSetChanged();

                    discussId = getDiscussId();
                    if (mData.size() >= 5) {
                        if (mAdapter.getFooterLayout() == null) {
                            mAdapter.addFooterView(footerView);
                        }
                    } else {
                        setNoMoreFooterView();
                    }
                } else {
                    setNoMoreFooterView();
                }
                // Broadcasts the server's count even for an empty page, so the displayed total
                // still refreshes.
                EventBus.getDefault().post(new TrendEvent.DealTrendListEvent(mTrendsModel.trendid, "update_discuss", entity.getDiscussCount()));
            }

            @Override
            public void onFail(int errno, String message) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                setNoMoreFooterView();
            }
        });
    }

    private void setNoMoreFooterView() {
        // Removes the button's listener along with changing its text; nothing in this activity
        // reattaches it, so further load-more taps do nothing.
        rbMore.setText("没有更多评论了");
        rbMore.setOnClickListener(null);
    }

    private void dealDiscussTitle(int discussCount) {
        if (tvDiscusstitle != null) {
            // With no loaded comments the header is hidden; otherwise it shows the server total,
            // for example "(12)" when discussCount is 12.
            if (mData.size() == 0) {
                tvDiscusstitle.setVisibility(View.GONE);
            } else {
                tvDiscusstitle.setText("全部评论" + "(" + discussCount + ")");
                tvDiscusstitle.setVisibility(View.VISIBLE);
            }
        }
    }

    private void discussTrend() {
        // A true result from the login check stops the post.
        if (AppUtil.checkUserLoginStatus(this, "livequickmessage")) {
            return;
        }

        String content = diskeyboard.getEtChat().getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToastCenter("说点什么吧...");
            return;
        }

        // The content is read before the send button's handler clears the input, so the request
        // carries the typed text.
        LiveForAllHttpApi.getInstance().addDiscussToTrend(mTrendsModel.trendid, content, new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult result) {
                ToastUtil.showShortToastCenter("评论成功");
                // An existing list appends whatever follows the cursor; an empty list reloads from
                // the first page.
                if (mAdapter != null && mAdapter.getData().size() > 0) {
                    loadMoreDiscuss();
                } else {
                    queryDiscuss();
                }
            }

            @Override
            public void onFail(int errno, String message) {
                // Error code -8888 is routed to AppUtil.bindPhoneByService; every other failure
                // shows the server message.
                if (errno == -8888) {
                    AppUtil.bindPhoneByService(NewTrendVideoDetailActivity.this);
                } else {
                    ToastUtil.showShortToastCenter(message);
                }
            }
        });
    }

    /**
     * 弹出键盘输入
     */
    private void initDiscussEmoticonKeyBoard() {
        // Sets up the emoticon-aware input and the shared emoticon grid. This activity is
        // registered as the FuncLayout listener required by its interface.
        QqEmoticonsUtil.initEmoticonsEditText(diskeyboard.getEtChat());
        diskeyboard.setAdapter(QqEmoticonsUtil.getCommonAdapter(this, emoticonClickListener));
        diskeyboard.addOnFuncKeyBoardListener(this);
        diskeyboard.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTrendsModel == null) {
                    return;
                }
                discussTrend();
                // After the send, the input is cleared and the panel closed whether or not the
                // post was sent.
                diskeyboard.getEtChat().setText("");
                diskeyboard.reset();

            }
        });

        //限制最多可输入100字
        diskeyboard.getEtChat().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit at or above the limit, so each further keystroke repeats the
                // toast.
                if (s.length() >= MAX_MESSAGE_LEN) {
                    ToastUtil.showShortToastCenter("最大消息长度" + MAX_MESSAGE_LEN);
                }
            }
        });

        diskeyboard.getEtChat().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send action posts the comment and is reported as handled. IME_NULL (a
                // plain enter key) is also reported as handled, and other actions fall through to
                // the default.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (mTrendsModel == null) {
                        return true;
                    }
                    discussTrend();
                    return true;
                }
                return actionId == EditorInfo.IME_NULL;
            }
        });
    }


    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            // The delete key removes text through QqEmoticonsUtil. Small emoji and emoticon
            // entities are inserted as text at the cursor.
            if (isDelBtn) {
                QqEmoticonsUtil.delClick(diskeyboard.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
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
                    // Inserts at the selection start, so an emoji goes where the cursor is rather
                    // than at the end.
                    int index = diskeyboard.getEtChat().getSelectionStart();
                    Editable editable = diskeyboard.getEtChat().getText();
                    editable.insert(index, content);
                }
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checks only ACTION_DOWN: a press outside the input closes the keyboard. The event is
        // still dispatched, so the tapped view reacts as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(diskeyboard.getEtChat(), event)) {
                diskeyboard.reset();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isInView(View v, int x, int y) {
        if (v == null) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + v.getMeasuredWidth();
        int bottom = top + v.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left
                && x <= right) {
            return true;
        }
        return false;
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFuncPop(int height) {

    }

    @Override
    public void onFuncClose() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsDealEvent(TrendEvent.DealTrendListEvent event) {
        try {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            String trendid = event.getTrendid();
            if (mTrendsModel.trendid.equals(trendid)) {
                String what = event.getWhat();
                if ("update_like".equals(what)) {
                    // For example, with evaluationok "5", a like makes it "6" and locks the
                    // button, and an unlike makes it "4" and re-enables it. This lines up with
                    // evaluateTrends, which already shows "6" before its own event arrives here.
                    int count = Integer.parseInt(mTrendsModel.evaluationok);
                    if (event.isLike()) {
                        mTrendsModel.is_up = "1";
                        mTrendsModel.evaluationok = (count + 1) + "";
                        tvEvaluationok.setText(mTrendsModel.evaluationok);
                        sbEvaluationok.setChecked(true);
                        sbEvaluationok.setEnabled(false);
                    } else {
                        mTrendsModel.is_up = "0";
                        mTrendsModel.evaluationok = (count - 1) + "";
                        tvEvaluationok.setText(mTrendsModel.evaluationok);
                        sbEvaluationok.setChecked(false);

                        sbEvaluationok.setEnabled(true);
                    }
                } else if ("update_discuss".equals(what)) {
                    int discussCount = event.getDiscussCount();
                    // Stores the broadcast total in the model so the count stays right if the
                    // model is later shared.
                    mTrendsModel.comments = String.valueOf(discussCount);
                    tvDiscussCount.setText(mTrendsModel.comments);
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * 点赞动态
     *
     * @param trendId
     * @param evaluation
     */
    private void evaluateTrends(final String trendId, final String evaluation, final int evaluteCount) {
        // evaluteCount is the count shown when the user tapped. Success shows count + 1 and
        // animates the button, then posts update_like so TrendsDealEvent updates the model, is_up
        // and the enabled state.
        UserService userService = new UserService();
        userService.evaluationTrend(trendId, evaluation, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                final int evaluteCountResult = evaluteCount + 1;
                if (evaluation.equals("Y")) {
                    tvEvaluationok.setText(String.valueOf(evaluteCountResult));
                    sbEvaluationok.setChecked(true, true);
                    ToastUtil.showShortToastCenter("点赞成功");
                    EventBus.getDefault().post(new TrendEvent.DealTrendListEvent(trendId, "update_like", true));
                }
            }

            @Override
            public void onFail(int error_code, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    /**
     * 关注用户
     *
     * @param format_id
     */
    public void followUser(final String format_id) {
        // A true result from the login check stops the follow request.
        if (AppUtil.checkUserLoginStatus(MiChatApplication.getContext(), "follow")) {
            return;
        }
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.followUser(StatisticsUtil.getInstance().getScene(), format_id, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showShortToastCenter("关注对方成功");
                // On success, hides the button, sets isfollow to "Y", and posts a followEvent
                // carrying the user id for other screens.
                dealFollow(true);
                EventBus.getDefault().post(new TrendEvent.followEvent(format_id, true));
            }

            @Override
            public void onFail(int error_code, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    /**
     * Keeps mTrendsModel.isfollow in step with the button, so a later setTrendData shows the same
     * state.
     */
    private void dealFollow(boolean isfollow) {
        if (isfollow) {
            arbFollow.setVisibility(View.GONE);
            mTrendsModel.isfollow = "Y";
        } else {
            arbFollow.setVisibility(View.VISIBLE);
            mTrendsModel.isfollow = "N";
        }
    }

    public void accusationTrends(String toUserId, String chattype) {
        AccusationDialog mDialog = new AccusationDialog(toUserId, "2", chattype);
        mDialog.show(getSupportFragmentManager());

    }

    NestedScrollView.OnScrollChangeListener onScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Shadows the field as a float so that TitleAlphaChange divides in floating point.
            float titleBar_Height = (float) NewTrendVideoDetailActivity.this.titleBar_Height;
            KLog.d("oldScrollY= " + oldScrollY);
            KLog.d("scrollY= " + scrollY);
            KLog.d("titleBar_Height= " + NewTrendVideoDetailActivity.this.titleBar_Height);

            // Scrolling further into the content: past the title height the alpha computes above
            // 255 and is clamped to fully opaque with dark icons. Within the title height,
            // TitleAlphaChange(0, 0) keeps it at 0, so the bar appears only after passing the
            // threshold.
            if (oldScrollY < scrollY) {
                if (scrollY > titleBar_Height) {
                    TitleAlphaChange(scrollY, titleBar_Height);

                    ivTopback.setImageResource(R.drawable.icon_back_black);
                    ivMore.setImageResource(R.drawable.dyn_icon_more);
                    tvNickname.setTextColor(getResources().getColor(R.color.TextColorSeconeary));
                    tvUseronliontimeinfo.setTextColor(getResources().getColor(R.color.TextColorSeconeary));
                    tvTrendpublishdistrict.setTextColor(getResources().getColor(R.color.TextColorSeconeary));
                } else {
                    TitleAlphaChange(0, 0);

                }
            } else if (oldScrollY > scrollY) {

                // Scrolling back toward the top: within the title height the bar fades in
                // proportion, for example 90px of a 150px title gives 90/150*255 = 153, with white
                // icons. Beyond that height it stays fully opaque with dark icons through
                // TitleAlphaChange(1, 1).
                if (scrollY <= titleBar_Height) {
                    TitleAlphaChange(scrollY, titleBar_Height);

                    ivTopback.setImageResource(R.drawable.icon_back_white);
                    ivMore.setImageResource(R.drawable.nav_icon_more_white);

                    tvNickname.setTextColor(Color.WHITE);
                    tvUseronliontimeinfo.setTextColor(Color.WHITE);
                    tvTrendpublishdistrict.setTextColor(Color.WHITE);
                } else if (scrollY > titleBar_Height) {
                    TitleAlphaChange(1, 1);

                    ivTopback.setImageResource(R.drawable.icon_back_black);
                    ivMore.setImageResource(R.drawable.dyn_icon_more);
                    tvNickname.setTextColor(getResources().getColor(R.color.TextColorSeconeary));
                    tvUseronliontimeinfo.setTextColor(getResources().getColor(R.color.TextColorSeconeary));
                    tvTrendpublishdistrict.setTextColor(getResources().getColor(R.color.TextColorSeconeary));

                }
            }
        }

    };
}

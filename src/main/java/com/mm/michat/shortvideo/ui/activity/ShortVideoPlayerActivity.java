/*
 * Shows a vertically paged list of short videos handed over in the launching Intent and plays the
 * one that snaps into view. initView builds the adapter and a PagerSnapHelper; each idle scroll,
 * plus one delayed call at start, runs startPlay2, which finds the snapped row's holder, resets
 * the previous row and starts looping playback in that row's video view through a player manager
 * keyed by videoType. Lifecycle callbacks pause, resume and release that manager under the same
 * key. Each row's holder binds one model, choosing which controls appear for the signed-in user's
 * own videos versus other users' videos, and sends like and follow requests that change the UI
 * first and undo it on failure. EventBus events mark or remove videos in the list, and a follow
 * change is written to every model from the same user.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ChatIntentManager;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MarqueTextView;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.widget.LoveView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.event.AddShortVideoEvent;
import com.mm.michat.shortvideo.event.OnShortVideoStatusUpdateEvent;
import com.mm.michat.shortvideo.event.OnUserDelOrSetInviteVideoEvent;
import com.mm.michat.shortvideo.ui.widget.ShortVideoBottomDialog;
import com.mm.michat.trtc.utils.CallSignal;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.videoplayer.ShortVideoPlayerManager;
import com.mm.michat.videoplayer.listener.GSYMediaPlayerListener;
import com.mm.michat.videoplayer.listener.GSYVideoProgressListener;
import com.mm.michat.videoplayer.utils.GSYVideoType;
import com.mm.michat.videoplayer.view.ShanaiShortVideoView;
import com.opensource.svgaplayer.SVGAImageView;
import com.wang.avi.AVLoadingIndicatorView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends GiftBaseActivity and, at the end of initView, copies its own bound gift animation views
 * into the base class fields of the same names.
 */
public class ShortVideoPlayerActivity extends GiftBaseActivity {

    @BindView(R.id.rltitlebar)
    RelativeLayout rltitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;
    @BindView(R.id.shortvideolist)
    EasyRecyclerView videolist;
    /**
     * The same instance is handed to snapHelper.findSnapView in both play paths and is attached
     * again to the list after a delete.
     */
    LinearLayoutManagerWrapper layoutManager;
    ShortVideoPlayerManager shortVideoPlayerManager;
    RecyclerArrayAdapter<ShortVideoModel> adapter;
    /**
     * Replaced in initView by the Intent's list, which also backs the adapter; refreshVideoData
     * writes and removes through both the adapter data and this list by the same index, so their
     * order has to agree.
     */
    ArrayList<ShortVideoModel> shortVideoModels = new ArrayList<ShortVideoModel>();
    /**
     * Model of the row now playing; replaced each time startPlay2 or startPlayDelete switches to a
     * different row.
     */
    ShortVideoModel shortVideoModel = new ShortVideoModel();
    PagerSnapHelper snapHelper;
    /**
     * Video view of the row now playing; set together with loveView when a row starts, and read by
     * resetLastView on the next switch to clear that row.
     */
    private ShanaiShortVideoView videoView;
    private LoveView loveView;

    /**
     * Stays -1 until initView reads the "position" extra, which defaults to 0 when absent.
     */
    int currentPosition = -1;
    /**
     * Key for ShortVideoPlayerManager; the same value goes to getCustomManager, to each video
     * view's setKey, and to onPause, onResume and releaseAllVideos so every call addresses one
     * player instance.
     */
    String videoType = "";
    String curVideoid = "";
    /**
     * URL of the video now playing. startPlay2 compares the snapped row's URL with it and returns
     * early on a match, so repeated idle scroll events on the same row do not restart playback.
     */
    String currentUrl = "";
    /**
     * Set to true on every switch and overwritten by the tap-to-pause handler with the result of
     * clickStart; resumePlayVideo resumes only while it is true, so a video the user paused stays
     * paused after the activity comes back.
     */
    private boolean lastVideoStatusisPlay = true;
    /**
     * Status bar height in pixels, filled in beforeCreate and used by setStatusView as the title
     * bar's top margin and as the status background height.
     */
    int statusBar_Height = 0;


    @BindView(R.id.iv_svg)
    SVGAImageView iv_svg;
    @BindView(R.id.chat_gift_anim)
    ChatGiftAnimation chat_gift_anim;

    @BindView(R.id.fl_shortvideocontent)
    FrameLayout flShortvideocontent;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // The status bar is made translucent before the layout is set; the content then draws
        // under it, which is why setStatusView offsets the title bar by the measured height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // getIdentifier returns 0 when the system dimension name is not found, so the value is
            // read only for a positive id.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBar_Height = getResources().getDimensionPixelSize(resourceId);
            }
            // Covers both a missing resource and a zero size: dp2px converts 20 dp to pixels for
            // the current density. If an exception is thrown, it is logged and the height keeps
            // whatever value was set before it.
            if (statusBar_Height <= 0) {
                statusBar_Height = DimenUtil.dp2px(MiChatApplication.getContext(), 20);
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shortvideoplayer;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    protected void setStatusView() {
        // Screens are split into three bands by the aspect ratio from DimenUtil: up to 1.78, above
        // 1.78 and below 1.96, and 1.96 or more. A ratio of exactly 1.96 falls into the last
        // branch.
        setImmersive(getResources().getColor(R.color.transparent0), false);

        double screenAspectRatio = DimenUtil.getScreenAspectRatio(this);
        if (screenAspectRatio <= 1.78) {//普通屏幕
            ivStatusbg.setPadding(0, 0, 0, 0);
            flShortvideocontent.setPadding(0, 0, 0, 0);

            // The title bar is fixed at 44 dp tall and pushed down by statusBar_Height. These are
            // FrameLayout params while ivStatusbg gets RelativeLayout params, so each params class
            // must match that view's parent layout.
            FrameLayout.LayoutParams m_rldialogclLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(this, 44));
            m_rldialogclLayoutParams.setMargins(0, statusBar_Height, 0, 0);
            rltitleBar.setLayoutParams(m_rldialogclLayoutParams);
        } else if (screenAspectRatio > 1.78 && screenAspectRatio < 1.96) {
            // Sizes the status background to exactly the status bar height, with an equal top
            // padding.
            RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBar_Height);
            ivStatusbg.setLayoutParams(ll);
            ivStatusbg.setPadding(0, statusBar_Height, 0, 0);

            FrameLayout.LayoutParams m_rldialogclLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(this, 44));
            m_rldialogclLayoutParams.setMargins(0, statusBar_Height, 0, 0);
            rltitleBar.setLayoutParams(m_rldialogclLayoutParams);

            flShortvideocontent.setPadding(0, 0, 0, 0);
        } else {//刘海屏
            // In this band only the status background is resized; rltitleBar keeps the layout
            // params it was given in XML.
            RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBar_Height);
            ivStatusbg.setLayoutParams(ll);
            ivStatusbg.setPadding(0, statusBar_Height, 0, 0);

            flShortvideocontent.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    protected void initView() {
        // Adds the short video page to StatisticsUtil's list; onDestroy calls clearTopScene on the
        // same singleton.
        StatisticsUtil.getInstance().addToList(AppConstants.PAGE_SHORTVIDEO);
        setStatusView();
        Intent intent = getIntent();
        // Starting row; defaults to 0 when the caller did not set it.
        currentPosition = intent.getIntExtra("position", 0);
        // The caller must supply this list: size() is called on it below with no null check.
        shortVideoModels = intent.getParcelableArrayListExtra("ShortVideoModelList");
        videoType = intent.getStringExtra("videoType");
        // The manager is fetched by videoType, so the pause, resume and release calls later must
        // use the same key.
        shortVideoPlayerManager = ShortVideoPlayerManager.getCustomManager(videoType);

        adapter = new RecyclerArrayAdapter<ShortVideoModel>(this, shortVideoModels) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Every row is a shortVideoModelViewHolder; it receives the activity's
                // FragmentManager so its buttons can show ShortVideoBottomDialog.
                return new shortVideoModelViewHolder(parent, getSupportFragmentManager());
            }
        };

        layoutManager = new LinearLayoutManagerWrapper(this);
        videolist.setVerticalScrollBarEnabled(false);
        videolist.setLayoutManager(layoutManager);
        videolist.setAdapter(adapter);
        // With no item animator, the notifyItemChanged calls in refreshVideoData rebind rows
        // without a change animation.
        videolist.setItemAnimator(null);
        snapHelper = new PagerSnapHelper();
        // The snap helper makes a fling settle on a single row; startPlay2 later asks it which row
        // is snapped to decide what to play.
        snapHelper.attachToRecyclerView(videolist.getRecyclerView());
        videolist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Only the idle state triggers playback, so nothing starts while the user
                    // drags or while the list is still settling.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //滚动惯性结束
                        startPlay2();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        // Out-of-range positions are ignored, leaving the list at its first row.
        if (currentPosition >= 0 && currentPosition < shortVideoModels.size())
            videolist.scrollToPosition(currentPosition);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The first playback is delayed: if startPlay2 ran before the rows were laid out,
        // findSnapView would return null and it would just return.
        videolist.postDelayed(new Runnable() {
            @Override
            public void run() {
                startPlay2();
            }
        }, 500);

        // ButterKnife bound these to this class's fields; assigning them to the superclass fields
        // makes the same views reachable from GiftBaseActivity.
        super.iv_svg = iv_svg;
        super.chat_gift_anim = chat_gift_anim;
    }

    /**
     * 滚动惯性结束的时候添加播放视频
     */
    private void startPlay2() {
        // Flow: snapped view, then adapter position and holder, then early returns for an
        // unchanged or empty URL and for a position outside the list, then reset of the previous
        // row, then new state, then start. Example: swiping from row 2 to row 3 gives position 3
        // with a URL different from currentUrl, so row 2 is reset, currentPosition becomes 3 and
        // row 3's video view is set up and started.
        KLog.d("startPlay2");
        View view = snapHelper.findSnapView(layoutManager);
        if (videolist == null || view == null) {
            KLog.d("startPlay2 return");
            return;
        }
        // getChildAdapterPosition can give -1 (RecyclerView.NO_POSITION) for a view that is being
        // removed; the range check below rejects it.
        int position = videolist.getRecyclerView().getChildAdapterPosition(view);
        RecyclerView.ViewHolder holder = videolist.getRecyclerView().getChildViewHolder(view);
        if (holder != null && holder instanceof shortVideoModelViewHolder) {
            shortVideoModelViewHolder shortVideoModelViewHolder = (shortVideoModelViewHolder) holder;
            if (shortVideoModelViewHolder != null) {
                String url = ((shortVideoModelViewHolder) holder).getVideoUrl();    //获取当前视频地址
                KLog.d("AdapterDataObserver", "url= " + url + " ---position = " + position + "---currentPosition=" + currentPosition);
                if (currentUrl.equals(url) || StringUtil.isEmpty(url)) { //判断是否是同一视频地址
                    KLog.d("url return");
                    return;
                }
                if (position < 0 || position >= shortVideoModels.size()) {
                    return;
                }
                try {
                    /*Remove last Video*/
                    resetLastView();

                    currentPosition = position;
                    currentUrl = url;
                    lastVideoStatusisPlay = true;
                    shortVideoModel = shortVideoModels.get(currentPosition);
                    curVideoid = shortVideoModel.videoid;
                } catch (Exception e) {
                    KLog.d("error" + e.getMessage());
                }

                if (holder != null && holder instanceof shortVideoModelViewHolder) {
                    videoView = ((shortVideoModelViewHolder) holder).videoView;
                    loveView = ((shortVideoModelViewHolder) holder).contentView;

                    // The full-screen show type is set globally before each start.
                    GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);

                    // The listener is set again on each switch; stopPlay clears it.
                    shortVideoPlayerManager.setListener(gsyMediaPlayerListener);

                    //判断是否处于播放状态
                    if (videoView.getCurrentState() == ShanaiShortVideoView.CURRENT_STATE_NORMAL || videoView.getCurrentState() == -1 ||
                            videoView.getCurrentState() == ShanaiShortVideoView.CURRENT_STATE_ERROR) {
                        KLog.d("开始播放");
                        videoView.setGSYVideoProgressListener(gsyVideoProgressListener);
                        videoView.setKey(videoType);
                        videoView.setLooping(true);

                        //设置播放tag
                        videoView.setPlayTag(shortVideoModel.videoid);
                        videoView.setPlayPosition(position);

                        // Plays the model's videourl from shortVideoModels at this position; the
                        // URL compared above came from the holder, and both were taken from the
                        // same model when it was bound.
                        videoView.setUp(shortVideoModel.videourl, true, FileUtil.getFileByPath(FileUtil.VIDEO_PATH), "");
                        videoView.startPlayLogic();
                    } else {
                        KLog.d("没有播放");
                    }
                }
            }
        }
    }

    private void startPlayDelete(int position) {
        // Same steps as startPlay2, except that the position comes from the caller
        // (refreshVideoData after a delete) and there is no range check before
        // shortVideoModels.get. currentUrl still holds the deleted video's URL at that point, so a
        // snapped row with any other URL passes the same-URL check.
        View view = snapHelper.findSnapView(layoutManager);
        if (videolist == null || view == null) {
            KLog.d("startPlay2 return");
            return;
        }
        RecyclerView.ViewHolder holder = videolist.getRecyclerView().getChildViewHolder(view);
        if (holder != null && holder instanceof shortVideoModelViewHolder) {
            shortVideoModelViewHolder shortVideoModelViewHolder = (shortVideoModelViewHolder) holder;
            if (shortVideoModelViewHolder != null) {
                String url = ((shortVideoModelViewHolder) holder).getVideoUrl();    //获取当前视频地址
                KLog.d("AdapterDataObserver", "url= " + url + " ---position = " + position + "---currentPosition=" + currentPosition);
                if (currentUrl.equals(url) || StringUtil.isEmpty(url)) { //判断是否是同一视频地址
                    KLog.d("url return");
                    return;
                }
                try {
                    /*Remove last Video*/
                    resetLastView();

                    currentPosition = position;
                    currentUrl = url;
                    lastVideoStatusisPlay = true;
                    shortVideoModel = shortVideoModels.get(currentPosition);
                    curVideoid = shortVideoModel.videoid;
                } catch (Exception e) {
                    KLog.d("error" + e.getMessage());
                }

                if (holder != null && holder instanceof shortVideoModelViewHolder) {
                    videoView = ((shortVideoModelViewHolder) holder).videoView;
                    loveView = ((shortVideoModelViewHolder) holder).contentView;

                    GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);

                    shortVideoPlayerManager.setListener(gsyMediaPlayerListener);

                    //判断是否处于播放状态
                    if (videoView.getCurrentState() == ShanaiShortVideoView.CURRENT_STATE_NORMAL || videoView.getCurrentState() == -1 ||
                            videoView.getCurrentState() == ShanaiShortVideoView.CURRENT_STATE_ERROR) {
                        KLog.d("开始播放");
                        videoView.setGSYVideoProgressListener(gsyVideoProgressListener);
                        videoView.setKey(videoType);
                        videoView.setLooping(true);

                        //设置播放tag
                        videoView.setPlayTag(shortVideoModel.videoid);
                        videoView.setPlayPosition(position);

                        videoView.setUp(shortVideoModel.videourl, true, FileUtil.getFileByPath(FileUtil.VIDEO_PATH), "");
                        videoView.startPlayLogic();
                    } else {
                        KLog.d("没有播放");
                    }
                }
            }
        }
    }

    private void resetLastView() {
        // loveView and videoView are always assigned together in the play paths, so a non-null
        // loveView means videoView is set. Before the first switch both are null and nothing is
        // reset.
        if (loveView != null) {
            loveView.cleanClickCount();
            videoView.setGSYVideoProgressListener(null);
            videoView.initUIState();
        }
    }

    /**
     * Attached to each video view as it starts and removed in resetLastView; onProgress ignores
     * the values it receives.
     */
    GSYVideoProgressListener gsyVideoProgressListener = new GSYVideoProgressListener() {
        @Override
        public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
        }
    };

    /**
     * Set on the manager at every switch; each callback only writes a log line.
     */
    GSYMediaPlayerListener gsyMediaPlayerListener = new GSYMediaPlayerListener() {
        @Override
        public void onPrepared() {
            KLog.d("onPrepared");
        }

        @Override
        public void onAutoCompletion() {
            KLog.d("onAutoCompletion");
        }

        @Override
        public void onCompletion() {
            KLog.d("onCompletion");
        }

        @Override
        public void onBufferingUpdate(int percent) {
            KLog.d("onBufferingUpdate---percent= " + percent);
        }

        @Override
        public void onSeekComplete() {
            KLog.d("onSeekComplete");
        }

        @Override
        public void onError(int what, int extra) {
            KLog.d("onBufferingUpdate---what= " + what + "---extra= " + extra);
        }

        @Override
        public void onInfo(int what, int extra) {
            KLog.d("onInfo---what= " + what + "---extra= " + extra);
        }

        @Override
        public void onVideoSizeChanged() {
            KLog.d("onVideoSizeChanged");
        }

        @Override
        public void onBackFullscreen() {
            KLog.d("onBackFullscreen");
        }

        @Override
        public void onVideoPause() {
            KLog.d("onVideoPause");
        }

        @Override
        public void onVideoResume() {
            KLog.d("onVideoResume");
        }

        @Override
        public void onVideoResume(boolean seek) {
            KLog.d("onVideoResume---seek= " + seek);
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // resumePlayVideo checks lastVideoStatusisPlay, so only a video that was playing when the
        // activity left the screen is resumed.
        resumePlayVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses on every onPause, whatever the current play state.
        pausePlayVideo();
    }

    private void pausePlayVideo() {
        if (shortVideoPlayerManager != null) {
            shortVideoPlayerManager.onPause(videoType);
        }
    }

    private void resumePlayVideo() {
        if (lastVideoStatusisPlay && shortVideoPlayerManager != null) {
            shortVideoPlayerManager.onResume(videoType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. releaseAllVideos runs with the same videoType
        // key used by every other call on the manager.
        EventBus.getDefault().unregister(this);
        if (shortVideoPlayerManager != null)
            shortVideoPlayerManager.releaseAllVideos(videoType);
        StatisticsUtil.getInstance().clearTopScene();
    }

    /**
     * Binds one ShortVideoModel per page. isFollower and isUp mirror the bound model, are flipped
     * optimistically by clicks, and are restored by the failure callbacks. RecyclerView reuses
     * holders, so setData sets these flags, visibilities and listeners again on every bind.
     */
    public class shortVideoModelViewHolder extends BaseViewHolder<ShortVideoModel> {
        public ShanaiShortVideoView videoView;
        public LoveView contentView;

        RoundButton datingvideomark;
        CircleImageView selfcirheadpho;
        LinearLayout llVideomore;
        ImageView ivHintimg;

        public LinearLayout llUserfunction;
        LinearLayout llIssuevideo;
        ImageView ivAddshortvideo;
        TextView tvAddshortvideo;
        LinearLayout ll_gift;
        TextView tv_gift;
        LinearLayout llEvaluation;
        ShineButton sbEvaluationok; //点赞
        TextView tvEvaluationcount;
        LinearLayout llSharevideo;
        ImageView ivShare;          //分享
        TextView tvSharecount;

        public LinearLayout llUserinfo;
        CircleImageView otherCirheadpho;
        AppCompatTextView tvNickname;
        RoundButton rbFollow;
        LinearLayout llUseraction;
        LinearLayout llWatchlive;
        AVLoadingIndicatorView avLoading;
        LinearLayout llCallbutton;
        MarqueTextView tvPrompt;
        LinearLayout llSayhellow;

        ImageView iv_online;

        TextView tv_videotitle;

        private RelativeLayout rlSpace;
        private ImageView ivSpace1;
        private ImageView ivSpace2;

        public shortVideoModelViewHolder(ViewGroup parent, FragmentManager fragmentManager) {
            // Inflates item_selfshortvideo; each field below is looked up by id with $ from that
            // layout.
            super(parent, R.layout.item_selfshortvideo);
            this.fragmentManager = fragmentManager;
            contentView = $(R.id.contentview);
            videoView = $(R.id.shanaishortvideo_view);
            datingvideomark = $(R.id.datingvideomark);
            selfcirheadpho = $(R.id.selfcirheadpho);
            llVideomore = $(R.id.ll_videomore);

            ivHintimg = $(R.id.iv_hintimg);

            llUserfunction = $(R.id.ll_userfunction);
            llIssuevideo = $(R.id.ll_issuevideo);
            ivAddshortvideo = $(R.id.iv_addshortvideo);
            tvAddshortvideo = $(R.id.tv_addshortvideo);

            ll_gift = $(R.id.ll_gift);
            tv_gift = $(R.id.tv_gift);

            llEvaluation = $(R.id.ll_evaluation);
            sbEvaluationok = $(R.id.sb_evaluationok);
            tvEvaluationcount = $(R.id.tv_evaluationcount);

            llSharevideo = $(R.id.ll_sharevideo);
            ivShare = $(R.id.iv_share);
            tvSharecount = $(R.id.tv_sharecount);

            llUserinfo = $(R.id.ll_userinfo);
            otherCirheadpho = $(R.id.othercirheadpho);
            tvNickname = $(R.id.tv_nickname);
            rbFollow = $(R.id.rb_follow);
            llUseraction = $(R.id.ll_useraction);
            llWatchlive = $(R.id.ll_watchlive);
            avLoading = $(R.id.av_loading);
            llCallbutton = $(R.id.ll_callbutton);
            tvPrompt = $(R.id.tv_prompt);
            llSayhellow = $(R.id.ll_sayhellow);

            iv_online = $(R.id.iv_online);

            tv_videotitle = $(R.id.tv_videotitle);

            rlSpace = $(R.id.rl_space);
            ivSpace1 = $(R.id.iv_space1);
            ivSpace2 = $(R.id.iv_space2);
        }

        protected String getVideoUrl() {
            // Returns the URL stored by the most recent setData; startPlay2 and startPlayDelete
            // compare it with currentUrl.
            return videoUrl;
        }

        /**
         * Per-holder flags for follow state and like state; they are set from the model in setData
         * and changed by the click handlers and request callbacks.
         */
        boolean isFollower = false;
        boolean isUp = false;
        /**
         * Each holder creates its own UserService and FriendshipService for its like and follow
         * requests.
         */
        private UserService userService = new UserService();
        private FriendshipService friendshipService = new FriendshipService();

        String videoUrl = "";
        public FragmentManager fragmentManager;

        @Override
        protected int getDataPosition() {
            // Only delegates; setData uses it to tell whether this holder shows the first row.
            return super.getDataPosition();
        }

        @Override
        public void setData(ShortVideoModel data) {
            super.setData(data);

            // Uses the same aspect ratio bands as setStatusView: the first two show ivSpace2 at 16
            // dp and hide ivSpace1, and the band of 1.96 or more shows ivSpace1 and hides
            // ivSpace2.
            double screenAspectRatio = DimenUtil.getScreenAspectRatio(getContext());
            if (screenAspectRatio <= 1.78) {//普通屏幕
                ivSpace1.setVisibility(View.GONE);
                RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) ivSpace2.getLayoutParams();
                ll.height = DimenUtil.dp2px(getContext(), 16);
                ivSpace2.setLayoutParams(ll);
                ivSpace2.setVisibility(View.VISIBLE);
            } else if (screenAspectRatio > 1.78 && screenAspectRatio < 1.96) {
                ivSpace1.setVisibility(View.GONE);
                RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) ivSpace2.getLayoutParams();
                ll.height = DimenUtil.dp2px(getContext(), 16);
                ivSpace2.setLayoutParams(ll);
                ivSpace2.setVisibility(View.VISIBLE);
            } else {//刘海屏
                ivSpace1.setVisibility(View.VISIBLE);
                ivSpace2.setVisibility(View.GONE);
            }

            // The branch is chosen by comparing the signed-in user id with the video owner's id;
            // getUserid() must not return null here.
            boolean isMe = UserSession.getUserid().equals(data.userid);
            if (isMe) {
                llUseraction.setVisibility(View.GONE);
                llUserinfo.setVisibility(View.GONE);
                llIssuevideo.setVisibility(View.GONE);
                selfcirheadpho.setVisibility(View.VISIBLE);
                llCallbutton.setVisibility(View.GONE);
                ll_gift.setVisibility(View.VISIBLE);

                // An empty or null gift_num is shown as "0".
                if (TextUtils.isEmpty(data.gift_num))
                    tv_gift.setText("0");
                else
                    tv_gift.setText(data.gift_num);

                llSharevideo.setVisibility(View.GONE);

                KLog.d("getDataPosition()= " + getDataPosition());
                // The hint appears only on the first row and only while the "setmatchvideohint"
                // preference is true, which is the default. Opening the more menu stores false, so
                // the hint is not shown again.
                if (getDataPosition() == 0) {
                    SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
                    boolean match_video_hint = spUtil.getBoolean("setmatchvideohint", true);
                    if (match_video_hint) {
                        ivHintimg.setVisibility(View.VISIBLE);
                    } else {
                        ivHintimg.setVisibility(View.GONE);
                    }
                }

                // Requires isSimulationVideo to be non-null; refreshVideoData sets it to "1" for
                // the video named in a dating event and to "0" for all others.
                if (data.isSimulationVideo.equals("1")) {
                    datingvideomark.setVisibility(View.VISIBLE);
                } else {
                    datingvideomark.setVisibility(View.GONE);
                }

                if (!StringUtil.isEmpty(data.smallheadpho)) {
                    Glide.with(selfcirheadpho.getContext()).load(data.smallheadpho).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().error(ToolsUtils.defaultHead(data.sex)).into(selfcirheadpho);
                } else {
                    Glide.with(selfcirheadpho.getContext()).load(ToolsUtils.defaultHead(data.sex)).into(selfcirheadpho);
                }
                llVideomore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
                        spUtil.put("setmatchvideohint", false);
                        ivHintimg.setVisibility(View.GONE);

                        // The own-video menu is created with the isMe flag as true and its delete
                        // entry turned on.
                        ShortVideoBottomDialog afficheBottomDialog = new ShortVideoBottomDialog(getContext(), data, true);
                        afficheBottomDialog.setVisibleDel(true);
                        afficheBottomDialog.show(fragmentManager);
                    }
                });
            } else {
                selfcirheadpho.setVisibility(View.GONE);
                llVideomore.setVisibility(View.GONE);
                ivHintimg.setVisibility(View.GONE);
                datingvideomark.setVisibility(View.GONE);

                llUseraction.setVisibility(View.VISIBLE);
                llUserinfo.setVisibility(View.VISIBLE);
                llIssuevideo.setVisibility(View.VISIBLE);

                // If either app flag equals "1", say hello is the only entry shown out of gift,
                // watch live, call and say hello.
                if (MiChatApplication.isappcheck.equals("1")||MiChatApplication.isYoungMode.equals("1")) {
                    ll_gift.setVisibility(View.GONE);
                    llWatchlive.setVisibility(View.GONE);
                    llCallbutton.setVisibility(View.GONE);
                    llSayhellow.setVisibility(View.VISIBLE);
                }else{
                    // If the owner has the same sex as the signed-in user, all four entries are
                    // hidden. An empty sex falls through to the branch below.
                    if (!StringUtil.isEmpty(data.sex) && data.sex.equals(UserSession.getUserSex())) {
                        ll_gift.setVisibility(View.GONE);
                        llWatchlive.setVisibility(View.GONE);
                        llCallbutton.setVisibility(View.GONE);
                        llSayhellow.setVisibility(View.GONE);
                    } else {
                        // A non-empty LiveInfo shows only watch live. Otherwise say hello is
                        // shown, plus either call (when show is "1") or gift. Example: owner of
                        // the other sex, empty LiveInfo and show equal to "1" gives say hello and
                        // call visible, and gift and watch live hidden.
                        if (!StringUtil.isEmpty(data.LiveInfo)) {
                            ll_gift.setVisibility(View.GONE);
                            llWatchlive.setVisibility(View.VISIBLE);
                            llCallbutton.setVisibility(View.GONE);
                            llSayhellow.setVisibility(View.GONE);
                        } else {
                            llWatchlive.setVisibility(View.GONE);
                            llSayhellow.setVisibility(View.VISIBLE);
                            if (TextUtils.equals("1", data.show)) {
                                llCallbutton.setVisibility(View.VISIBLE);
                                ll_gift.setVisibility(View.GONE);
                            } else {
                                ll_gift.setVisibility(View.VISIBLE);
                                llCallbutton.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                if (!StringUtil.isEmpty(data.smallheadpho)) {
                    Glide.with(otherCirheadpho.getContext()).load(data.smallheadpho).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().error(ToolsUtils.defaultHead(data.sex)).into(otherCirheadpho);
                } else {
                    Glide.with(otherCirheadpho.getContext()).load(ToolsUtils.defaultHead(data.sex)).into(otherCirheadpho);
                }

                // The nickname is used first, then usernum; if both are empty, the text is left
                // unchanged.
                if (!StringUtil.isEmpty(data.nickname)) {
                    tvNickname.setText(data.nickname);
                } else if (!StringUtil.isEmpty(data.usernum)) {
                    tvNickname.setText(data.usernum);
                }

                // The follow button shows only when isfollow is exactly "N" and the owner's sex
                // differs from the signed-in user's; isMe is always false in this branch. Any
                // other isfollow value, including empty, counts as followed and hides the button.
                if (!StringUtil.isEmpty(data.isfollow) && data.isfollow.equals("N")) {
                    if (isMe || data.sex.equals(UserSession.getUserSex())) {
                        rbFollow.setVisibility(View.GONE);
                    } else {
                        isFollower = false;
                        rbFollow.setVisibility(View.VISIBLE);
                    }
                } else {
                    isFollower = true;
                    rbFollow.setVisibility(View.GONE);
                }

                // Optimistic toggle: the flag and the button change before the request is sent,
                // and the onFail handlers of followUser and cancleFollowUser put them back.
                rbFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFollower) {
                            isFollower = false;
                            rbFollow.setVisibility(View.VISIBLE);
                            cancleFollowUser(data);
                        } else {
                            isFollower = true;
                            rbFollow.setVisibility(View.GONE);
                            followUser(data);
                        }
                    }
                });
                llCallbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Places a call to the video owner, passing this video's id, nickname and
                        // avatar along with the fixed values given here.
                        CallSignal.callAudioOrVideo(getContext(), 1000, data.userid, "shorvideo", data.videoid, data.nickname, data.smallheadpho);
                    }
                });
                llSayhellow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens chat with the video owner, using the short video page as control
                        // type, and logs a "chat" event through UmengUtils.
                        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                        otherUserInfoReqParam.userid = data.userid;

                        String controlType = AppConstants.PAGE_SHORTVIDEO;
                        ChatIntentManager.navToMiChatActivity(ShortVideoPlayerActivity.this, otherUserInfoReqParam, controlType);

                        UmengUtils.getInstance().umeng_other_person_info("chat");
                    }
                });
                llWatchlive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // LiveInfo is checked again when clicked and then handed to PaseJsonData
                        // as a tag, with the activity as context.
                        if (!StringUtil.isEmpty(data.LiveInfo)) {
                            PaseJsonData.parseWebViewTag(data.LiveInfo, ShortVideoPlayerActivity.this);
                        }
                    }
                });

                ll_gift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the bottom gift dialog aimed at the owner and this video, with the
                        // short video IM mode.
                        UserIntentManager.nabToBottomGiftDialog(ShortVideoPlayerActivity.this, data.userid, data.videoid, AppConstants.IMMODE_TYPE_SHOREVIDEO, 1);
                    }
                });

                if (!StringUtil.isEmpty(data.prompt)) {
                    tvPrompt.setText(data.prompt);
                }

                // The online marker follows isOnline.
                if (isOnline(data)) {
                    iv_online.setVisibility(View.VISIBLE);
                } else {
                    iv_online.setVisibility(View.GONE);
                }
            }

            // videoUrl is read by startPlay2 through getVideoUrl. A new ImageView is made on each
            // bind for the thumbnail.
            videoUrl = data.videourl;
            // A new ImageView is used as the cover only when videoimgurl is non-empty. Unlike the
            // avatars, it may be loaded from the memory cache and is cropped to fill.
            if (!StringUtil.isEmpty(data.videoimgurl)) {
                //使用自定义封面
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(imageView.getContext()).load(data.videoimgurl).priority(Priority.HIGH).skipMemoryCache(false).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(imageView);
                videoView.setThumbImageView(imageView);
            }

            llIssuevideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a bound phone number, the user is sent to the bind-mobile route
                    // tagged for upload; otherwise straight to the add-short-video route.
                    if (StringUtil.isEmpty(UserSession.getBindPhonenumber())) {
                        PaseJsonData.parseWebViewTag("in://bindmobile?type=uploadshortvideo", getContext());
                    } else {
                        PaseJsonData.parseWebViewTag("in://addshortvideo", getContext());
                    }
                }
            });

            // A single listener opens the owner's profile by userid; it is set on the own-video
            // avatar, on the other-user avatar and on the user info block.
            View.OnClickListener viewlistener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeIntentManager.navToOtherUserInfoActivity(getContext(), data.userid);
                }
            };
            selfcirheadpho.setOnClickListener(viewlistener);
            otherCirheadpho.setOnClickListener(viewlistener);
            llUserinfo.setOnClickListener(viewlistener);

            // An empty title still gets placeholder text, but the view is hidden.
            if (TextUtils.isEmpty(data.title)) {
                tv_videotitle.setText("该条视频暂无标题内容~");
                tv_videotitle.setVisibility(View.GONE);
            } else {
                tv_videotitle.setText(data.title);
                tv_videotitle.setVisibility(View.VISIBLE);
            }

            tvEvaluationcount.setText(transitionCount("praise", data.praise));
            // Only an explicit "N" means not liked; any other value, including empty, shows the
            // like as checked.
            if (!StringUtil.isEmpty(data.isUp) && data.isUp.equals("N")) {
                isUp = false;
                sbEvaluationok.setChecked(false, false);
            } else {
                isUp = true;
                sbEvaluationok.setChecked(true, false);
            }

            // Optimistic like toggle: the button, isUp and praise change first, then the request
            // is sent. On failure the callbacks restore the button, isUp and praise.
            sbEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isUp) {
                        sbEvaluationok.setChecked(false);
                        isUp = false;
                        data.praise--;
                        tvEvaluationcount.setText(transitionCount("praise", data.praise));
                        cancleUpShortVideo(data);
                    } else {
                        sbEvaluationok.setChecked(true, true);
                        isUp = true;
                        data.praise++;
                        tvEvaluationcount.setText(transitionCount("praise", data.praise));
                        upShortVideo(data);
                    }
                }
            });

            // A like gesture on the content view can only like, never unlike, and does nothing
            // when the button is already checked. It reads the button's checked state rather than
            // isUp.
            contentView.setOnLikeListener(new LoveView.onLikeListener() {
                @Override
                public void onLikeClick() {
                    if (!sbEvaluationok.isChecked()) {
                        sbEvaluationok.setChecked(true, true);
                        isUp = true;
                        data.praise++;
                        tvEvaluationcount.setText(transitionCount("praise", data.praise));
                        upShortVideo(data);
                    }
                }
            });

            contentView.setOnPauseListener(new LoveView.onPauseListener() {
                @Override
                public void onPauseClick() {
                    // Uses this holder's own videoView and stores clickStart's result in the
                    // activity-level flag that resumePlayVideo reads.
                    if (videoView != null)
                        lastVideoStatusisPlay = videoView.clickStart();
                }
            });

            contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns false, so the long click is not consumed.
                    KLog.d("LoveView", "onLongClick=" + v);
                    return false;
                }
            });

            // Same formatting as the like count; with zero or fewer shares, the "shares" type
            // shows a label instead of a number.
            tvSharecount.setText(transitionCount("shares", data.shares));
            llSharevideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception while building or showing the dialog is caught and dropped
                    // without a log.
                    try {
                        ShortVideoBottomDialog afficheBottomDialog = new ShortVideoBottomDialog(
                                getContext(), data, isMe);
                        afficheBottomDialog.show(fragmentManager);
                    } catch (Exception e) {
                    }
                }
            });
        }

        /**
         * 判断用户是否在线
         */
        private boolean isOnline(ShortVideoModel model) {
            return null != model && (TextUtils.equals("1", model.user_status) ||
                    TextUtils.equals("3", model.user_status) ||
                    TextUtils.equals("4", model.user_status));
        }

        public void upShortVideo(final ShortVideoModel data) {
            // Sends the "praise" action with "1". On success the model is marked "Y" and a
            // LikeVideoEvent carrying the holder's current isUp is posted. On failure the server
            // message is toasted and the button, isUp and praise count are reverted.
            userService.updata_short_video_list(data.videoid, "praise", "1", new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    data.isUp = "Y";
                    EventBus.getDefault().post(new AddShortVideoEvent.LikeVideoEvent(data, isUp));
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    ToastUtil.showShortToastCenter(errMsg);
                    sbEvaluationok.setChecked(false, true);
                    isUp = false;
                    data.praise--;
                    tvEvaluationcount.setText(transitionCount("praise", data.praise));
                }
            });
        }

        public void cancleUpShortVideo(final ShortVideoModel data) {
            // Same request with "2" to remove the like; on failure the button, isUp and the count
            // go back to liked.
            userService.updata_short_video_list(data.videoid, "praise", "2", new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    data.isUp = "N";
                    EventBus.getDefault().post(new AddShortVideoEvent.LikeVideoEvent(data, isUp));
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    ToastUtil.showShortToastCenter(errMsg);
                    sbEvaluationok.setChecked(true, false);
                    isUp = true;
                    data.praise++;
                    tvEvaluationcount.setText(transitionCount("praise", data.praise));
                }
            });
        }

        public void followUser(final ShortVideoModel data) {
            // Sends the scene from StatisticsUtil with the follow request. On success every model
            // from this user is updated through updateListFollowStatus, a TrendEvent.followEvent
            // is posted and the server's result text is toasted.
            friendshipService.followUser(StatisticsUtil.getInstance().getScene(), data.userid, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // updateListFollowStatus writes the new status into the models in the list
                    // by this user.
                    data.isfollow = "Y";
                    updateListFollowStatus(data.userid, "Y");
                    EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, true));
                    if (ShortVideoPlayerActivity.this != null) {
                        ToastUtil.showShortToastCenter("" + result);
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // Reverts the optimistic change from the follow click so that the button shows
                    // again.
                    ToastUtil.showShortToastCenter(errMsg);
                    isFollower = false;
                    rbFollow.setVisibility(View.VISIBLE);
                }
            });
        }

        public void cancleFollowUser(final ShortVideoModel data) {
            // On success, writes "N" to the model and to every row by this user and posts the
            // unfollow event; unlike followUser, it shows no success toast.
            friendshipService.cancelFollowUser(data.userid, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    data.isfollow = "N";
                    updateListFollowStatus(data.userid, "N");
                    EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, false));
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    ToastUtil.showShortToastCenter(errMsg);
                    isFollower = true;
                    rbFollow.setVisibility(View.GONE);
                }
            });
        }

        /**
         * 转化数量的显示文字
         *
         * @param type   计数类型
         * @param praise 数量
         * @return 显示文字
         */
        public String transitionCount(String type, int praise) {
            // Zero or negative values give a fixed label for "shares" and "0" for any other type;
            // values below 10000 are shown as plain digits. Larger values are divided by 10000,
            // rounded half up to one decimal and given a "W" suffix. Examples: 12500 gives 1.25,
            // then "1.3W"; 99999 gives 9.9999, then "10.0W", because doubleValue keeps the ".0".
            if (praise <= 0) {
                if (type.equals("shares")) {
                    return "分享";
                }
                return "0";
            }
            if (praise < 10000) {
                return praise + "";
            }
            double num = praise / 10000.0;
            BigDecimal b = new BigDecimal(num);
            double f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            return f1 + "W";
        }
    }

    /**
     * 刷新视频事件
     *
     * @param event
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OnUserDelOrSetInviteVideoEvent event) {
        // Events that arrive while the activity is finishing or destroyed are dropped. The SDK
        // check keeps isDestroyed, an API 17 call, from running on older versions; below API 18
        // the event is still handled while finishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && (ShortVideoPlayerActivity.this.isFinishing()
                || ShortVideoPlayerActivity.this.isDestroyed())) {
            return;
        }
        try {
            String videoid = event.getVideoid();
            String type = event.getType();
            // Any exception from reading the event or refreshing the list is printed and does not
            // reach EventBus.
            refreshVideoData(type, videoid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshVideoData(String type, String videoid) {
        // Only two types act. "dating" marks exactly the matching video "1" and every other video
        // "0", refreshing each row. "delete" removes the first matching video, closes the activity
        // if none remain, and otherwise sets up the list again and schedules playback. Any other
        // type changes nothing.
        KLog.d("refreshVideoData--type= " + type + "--videoid= " + videoid);

        ShortVideoModel shortVideoModel = null;
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            shortVideoModel = adapter.getAllData().get(i);
            if (type.equals("dating")) {
                if (videoid.equals(shortVideoModel.videoid)) {
                    adapter.getAllData().get(i).isSimulationVideo = "1";
                    // The flag is written through both the adapter data and shortVideoModels at
                    // index i, so both lists read the new value.
                    shortVideoModels.get(i).isSimulationVideo = "1";
                } else {
                    adapter.getAllData().get(i).isSimulationVideo = "0";
                    shortVideoModels.get(i).isSimulationVideo = "0";
                }
                adapter.notifyItemChanged(i);
                KLog.d("refreshVideoData--dating type= " + type + "--videoid= " + videoid);
            } else if (type.equals("delete")) {
                if (videoid.equals(shortVideoModel.videoid)) {
                    // Removal is by object, from the adapter and then from shortVideoModels.
                    adapter.remove(shortVideoModel);
                    shortVideoModels.remove(shortVideoModel);
                    if (shortVideoModels.size() <= 0) {
                        finish();
                    } else {
                        {
                            // Repeats the list setup from initView with the same adapter and
                            // layout manager after the removal.
                            videolist.setVerticalScrollBarEnabled(false);
                            videolist.setLayoutManager(layoutManager);
                            videolist.setAdapter(adapter);
                            videolist.setItemAnimator(null);
                            snapHelper = new PagerSnapHelper();

                            // Keeps the same index when a later video has moved into it, and
                            // otherwise steps back to the new last row. Example: removing index 1
                            // of 5 leaves 4 rows and index 1; removing index 4 of 5 leaves 4 rows,
                            // so i is not below 4 and becomes 3.
                            if (i < shortVideoModels.size()) {
                                currentPosition = i;
                            } else {
                                currentPosition = --i;
                            }
                            if (currentPosition >= 0 && currentPosition < shortVideoModels.size())
                                videolist.scrollToPosition(currentPosition);

                            // Same 500 ms delay as the first playback in initView, so the rows are
                            // laid out before the snapped view is looked up.
                            videolist.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startPlayDelete(currentPosition);
                                }
                            }, 500);
                        }
                    }
                    KLog.d("refreshVideoData--inform type= " + type + "--videoid= " + videoid);
                    // Stops after the first match, since the loop index no longer lines up with
                    // the list after a removal.
                    break;
                }
            }
        }
    }

    /***
     * 修改本地关注状态
     */
    public void updateListFollowStatus(String userid, String isfollow) {
        // Writes the new follow value into every model whose userid matches, refreshes all rows
        // and posts an OnShortVideoStatusUpdateEvent. A null or empty list does nothing, and
        // exceptions are swallowed.
        try {
            if (shortVideoModels != null && shortVideoModels.size() > 0) {
                for (ShortVideoModel info : shortVideoModels) {
                    if (TextUtils.equals(userid, info.userid))
                        info.isfollow = isfollow;
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new OnShortVideoStatusUpdateEvent(isfollow));
            }
        } catch (Exception e) {
        }
    }

    protected void stopPlay(boolean seek) {
        // Clears the manager's listener, then stops the manager; startPlay2 sets the listener
        // again on the next switch.
        if (shortVideoPlayerManager != null) {
            shortVideoPlayerManager.setListener(null);
            shortVideoPlayerManager.stop();
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Views are bound after super.onCreate, and the EventBus registration here is matched by
        // the unregister call in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }
}

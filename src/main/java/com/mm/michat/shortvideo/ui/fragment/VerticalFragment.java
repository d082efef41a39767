/*
 * Plays a vertically paging feed of short videos for one category, with each row filling the
 * screen and looping once scrolling settles on it. The category key comes from the fragment
 * arguments. It picks both the list requested from UserService and the ShortVideoPlayerManager
 * instance this fragment drives. Start, pause and resume follow scroll-idle callbacks, lifecycle
 * calls and EventBus events that report the selected home tab and video category, so playback runs
 * only while this fragment's category is the selected one. Watch progress and loop counts are
 * posted as a VideoPlayInfoEvent when the user moves to another video, and a timer can offer a
 * call prompt about five seconds into a video. The inner view holder binds each ShortVideoModel
 * and sends like and follow changes optimistically, rolling them back when the request fails.
 */
package com.mm.michat.shortvideo.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.Foreground;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ChatIntentManager;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.event.RefresDatahEvent;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.VolumeChangeObserver;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.CommonDialogCallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.dialog.ShoreVideoFeeNoticeDialog;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MarqueTextView;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.widget.LoveView;
import com.mm.michat.liveroom.event.LiveToMainTabEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.AllListInfo;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.entity.VideoPlayInfo;
import com.mm.michat.shortvideo.event.AddShortVideoEvent;
import com.mm.michat.shortvideo.event.VideoPlayInfoEvent;
import com.mm.michat.shortvideo.ui.widget.SelfShortVideoBottomDialog;
import com.mm.michat.shortvideo.ui.widget.ShortVideoBottomDialog;
import com.mm.michat.trtc.utils.CallSignal;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.DisplayUtil;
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
import com.wang.avi.AVLoadingIndicatorView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both as the pull-to-refresh listener of videolist and as a volume change listener; the
 * volume callback only logs.
 */
public class VerticalFragment extends MichatBaseFragment implements VolumeChangeObserver.VolumeChangeListener, SwipeRefreshLayout.OnRefreshListener {

    public final static String TAG = "VerticalFragment";
    Unbinder unbinder;
    @BindView(R.id.videolist)
    EasyRecyclerView videolist;
    /**
     * Rows mirror shortVideoModels one to one. startPlay2 uses an adapter position as an index
     * into shortVideoModels, so the two must be cleared and appended together.
     */
    RecyclerArrayAdapter<ShortVideoModel> adapter;
    /**
     * Obtained per category key in initView. Pause, resume and release calls all pass
     * selfVideoType, so they act only on this category's player.
     */
    ShortVideoPlayerManager shortVideoPlayerManager;

    ArrayList<ShortVideoModel> shortVideoModels = new ArrayList<>();
    PagerSnapHelper snapHelper;
    LinearLayoutManagerWrapper layoutManager;
    View emptyView;
    TextView tvEmpty, tvReloading;
    ImageView ivEmpty;
    /**
     * Model of the video most recently started by startPlay2. Until the first start it is a blank
     * instance, not null.
     */
    ShortVideoModel currShortVideoModel = new ShortVideoModel();
    /**
     * Adapter position of the playing row; stays -1 until a video has been started.
     */
    int currentPosition = -1;
    /**
     * startPlay2 returns early when the snapped row's URL equals this value. onRefresh resets it
     * to "" so the first row of a new list starts even if its URL matches the old one.
     */
    String currentUrl = ""; //当前播放的视频地址
    /**
     * recordVideoInfo reports nothing while this is empty, so no event is posted before the first
     * start.
     */
    String curVideoid = ""; //当前播放的视频id
    /**
     * Per-video counters: loop completions, plus progress and duration in the units stored by
     * gsyVideoProgressListener. resetLastView reports all three and then zeroes them.
     */
    int currentVideoCycleCount = 0;
    int currentVideoProgress = 0;
    int currentVideoDuration = 0;
    /**
     * Written on every scroll from the layout manager; lastVisibleItem drives the load-more check.
     */
    int firstVisibleItem;
    int lastVisibleItem;
    /**
     * Page index sent to get_short_video_list. It is 0 on refresh, goes up by one for each
     * load-more, and comes back down when that load fails.
     */
    int pagenum = 0;
    boolean islady = true;
    /**
     * Blocks overlapping load-more requests. It is cleared when a refresh succeeds with data and
     * when a current load-more reply is handled.
     */
    private boolean isLoadingMore = false;
    /**
     * Holds the result of the last tap on the video (clickStart) and is set to true whenever a new
     * video starts. resumePlayVideo does nothing while it is false, so a video the user paused
     * stays paused across tab switches and lifecycle resumes.
     */
    private boolean lastVideoStatusisPlay = true;
    /**
     * True until the first start after this category is selected. Until then the event handlers
     * post startPlay2 to start the snapped row instead of calling resumePlayVideo.
     */
    private boolean fristPlay = true;
    private boolean onpause = false;
    /**
     * Category descriptor read from the arguments; its key becomes selfVideoType.
     */
    SysParamBean.NearlistBean nearlistBean = new SysParamBean.NearlistBean();
    /**
     * Compared with currentVideoType throughout to decide whether this fragment may play, refresh
     * or must pause.
     */
    private String selfVideoType = "recomm"; //记录当前的类型
    //避免每次自动和手动刷新都去加载 Video，用visiable 和 currentVideoType 来做全局唯一限制
    public String currentTab = ""; //当前选择的tab，如果不是短视频，就需要暂停短视频的播放
    /**
     * Written only by the AddShortVideoEvent.CurrVideoType handler.
     */
    public String currentVideoType = ""; //当前选择的类型

    @BindView(R.id.ll_recommendfollow)
    LinearLayout llRecommendfollow;

    @BindView(R.id.recommendvideofollowlist)
    EasyRecyclerView recommendvideofollowlist;
    @BindView(R.id.tv_onrefre)
    TextView tvOnrefre;

    private List<AllListInfo> allListInfos = new ArrayList<>();
    private RecyclerArrayAdapter<AllListInfo> friendlistAdapter;
    /**
     * Video URLs for which the call prompt has already been shown, so each URL prompts at most
     * once for this fragment instance.
     */
    private List<String> allModels = new ArrayList<>();
    private ShanaiShortVideoView videoView;
    private LoveView loveView;
    /**
     * showDialTipsDialog dismisses the previous instance before building a new one.
     */
    private ShoreVideoFeeNoticeDialog mDialog;//进视频聊天弹框

    /**
     * Dialog callback whose two buttons only log.
     */
    private CommonDialogCallback callback = new CommonDialogCallback() {
        @Override
        public void positive(Object o) {
            KLog.d("positive message");
        }

        @Override
        public void negative(Object o) {
            KLog.d("negative message");
        }
    };

    /**
     * Stores the category bean under "shortvidebean". initView reads it back with the same key, so
     * fragments created without that argument cannot set up their category.
     */
    public static VerticalFragment newInstance(SysParamBean.NearlistBean shortVideoListBena) {
        Bundle args = new Bundle();

        args.putParcelable("shortvidebean", shortVideoListBena);
        VerticalFragment fragment = new VerticalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_vertical;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        nearlistBean = getArguments().getParcelable("shortvidebean");
        selfVideoType = nearlistBean.key;
        // Each category key gets its own manager, so several instances of this fragment can exist
        // side by side without sharing one player.
        shortVideoPlayerManager = ShortVideoPlayerManager.getCustomManager(selfVideoType);
        adapter = new RecyclerArrayAdapter<ShortVideoModel>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new shortVideoModelViewHolder(parent, getChildFragmentManager());
            }
        };
        islady = UserSession.getUserSex().equals("2");
        // The empty view's reload button goes through the same path as pull-to-refresh, reloading
        // page 0.
        emptyView = videolist.getEmptyView();
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        tvReloading = emptyView.findViewById(R.id.tv_reloading);
        tvReloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerticalFragment.this.onRefresh();
            }
        });

        layoutManager = new LinearLayoutManagerWrapper(getActivity());
        videolist.setVerticalScrollBarEnabled(false);
        videolist.setLayoutManager(layoutManager);
        videolist.setAdapter(adapter);
        // No item animator, so adding or clearing rows applies without item animations.
        videolist.setItemAnimator(null);
        videolist.setRefreshingColorResources(R.color.colorPrimary);
        videolist.setRefreshListener(this);
        snapHelper = new PagerSnapHelper();
        // Attached to the inner RecyclerView so a fling ends with one row snapped. startPlay2
        // later asks this helper which view that is.
        snapHelper.attachToRecyclerView(videolist.getRecyclerView());
        videolist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Playback changes only once the list is at rest, so dragging past several
                    // rows does not start each one along the way.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        startPlay2();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearManager.findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // Loads more only on a downward scroll that reaches the last row or the bottom
                // edge. For example, with 10 rows, lastVisibleItem 9 and dy 12 trigger onLoadMore,
                // while a layout pass with dy 0 does not.
                if ((lastVisibleItem == totalItemCount - 1 || !recyclerView.canScrollVertically(1)) && dy > 0) {
                    if (!isLoadingMore) {
                        //加载更多功能的代码
                        onLoadMore();
                    }
                }
            }
        });
    }


    //计时器相关-----------------------------------------------------------------------------
    private Handler mHandler = new Handler();

    /**
     * Restarts the count from zero and posts the tick immediately. It removes any pending tick
     * first, so only one tick chain runs at a time.
     */
    private void startViewTimer() {
        viewSecends = 0;
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 0);
    }

    /**
     * Resets the count and drops the pending tick. It is called on pause and by the tick itself
     * once the prompt threshold is reached.
     */
    private void stopViewTimer() {
        viewSecends = 0;
        mHandler.removeCallbacks(runnable);
    }

    private int viewSecends = 0; //计时器用的时间

    /**
     * Ticks once per second. The first run is immediate and sets the count to 1, the runs at 1 s
     * through 4 s raise it to 5, and the run at 5 s sees 6 > 5. That run stops the timer and shows
     * the prompt only if HomeActivity reports the short-video location.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            viewSecends++;
            if (viewSecends > 5) {
                stopViewTimer();
                if (TextUtils.equals("shortvideo", HomeActivity.currentlLocation)) {
                    showDialTipsDialog();
                }
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Builds a hint with call and cancel labels and opens the common hint dialog through the
     * application context.
     */
    private void showTipsToCall() {
        CommonHintBean commonHintBean = new CommonHintBean();
        commonHintBean.hintContent = "主播正好在线,快来和TA视频聊天吧!";
        commonHintBean.positiveName = "拨打视频";
        commonHintBean.negativeName = "取消";
        commonHintBean.needClose = 1;
        HomeIntentManager.navtoCommonHintDialog(MiChatApplication.getContext(), commonHintBean);
    }

    //进视频聊天弹框是否需要进行展示
    void showDialTipsDialog() {
        // The prompt appears only for a session sex of "1", only when isOnline accepts the current
        // model, and only once per video URL. Exceptions are printed and not rethrown, so the
        // timer tick cannot propagate them.
        try {
            // Dismisses the earlier dialog first, so a prompt for a previous video does not stay
            // open under a new one.
            if (mDialog != null) {
                mDialog.dismiss();
            }
            if (UserSession.getUserSex().equals("1")) {//男用户
                if (getCurrData() != null && isOnline(getCurrData())) { //主播在线
                    if (!TextUtils.isEmpty(getCurrData().videourl) && !allModels.contains(getCurrData().videourl)) {
                        // The URL is recorded before the dialog shows, so the same video is
                        // skipped later even if the user cancels.
                        allModels.add(getCurrData().videourl);
                        mDialog = new ShoreVideoFeeNoticeDialog(getActivity(), R.style.ShoreVideoFeeNoticeDialog, getCurrData(), new ShoreVideoFeeNoticeDialog.OnDialogClickListener() {
                            @Override
                            public void onSubmitClick(Dialog dialog) {  //拨打视频
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // Places the call with the same arguments the row's call button
                                // uses, taking the owner and video from getCurrData at tap time.
                                CallSignal.callAudioOrVideo(getContext(), 1000, getCurrData().userid, "shorvideo", getCurrData().videoid, getCurrData().nickname, getCurrData().smallheadpho);
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        mDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Online means user_status is "1", "3" or "4". A null model or any other status, including a
     * null one, counts as offline.
     */
    private boolean isOnline(ShortVideoModel bean) {
        return bean != null && (TextUtils.equals("1", bean.user_status) || TextUtils.equals("3", bean.user_status) || TextUtils.equals("4", bean.user_status));
    }

    protected void initRecommendInfo() {
        friendlistAdapter = new RecyclerArrayAdapter<AllListInfo>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }
        };

        LinearLayoutManagerWrapper layoutManagers = new LinearLayoutManagerWrapper(getActivity());
        recommendvideofollowlist.setLayoutManager(layoutManagers);
        recommendvideofollowlist.setAdapterWithProgress(friendlistAdapter);
        DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(getActivity(), 0.3f), DisplayUtil.dip2px(getActivity(), 20), 10);
        dividerDecoration.setDrawLastItem(true);
        dividerDecoration.setDrawHeaderFooter(false);
        recommendvideofollowlist.addItemDecoration(dividerDecoration);
    }




    /**
     * Starts whatever row the snap helper shows. It returns early when nothing is snapped, when
     * the row's URL equals currentUrl or is empty, or when the view has no adapter position, so
     * repeated idle callbacks on one page do nothing. Otherwise it reports and resets the previous
     * video, makes this row current, starts its player when the state allows, and restarts the
     * prompt timer.
     */
    private void startPlay2() {
        View view = snapHelper.findSnapView(layoutManager);
        if (videolist == null || view == null) {
            return;
        }
        int position = videolist.getRecyclerView().getChildAdapterPosition(view);
        RecyclerView.ViewHolder holder = videolist.getRecyclerView().getChildViewHolder(view);
        if (holder != null && holder instanceof shortVideoModelViewHolder) {
            shortVideoModelViewHolder shortVideoModelViewHolder = (shortVideoModelViewHolder) holder;
            String tempUrl = shortVideoModelViewHolder.getVideoUrl();
            KLog.d("AdapterDataObserver", "url= " + tempUrl + " ---position = " + position + "---currentPosition=" + currentPosition);
            if (currentUrl.equals(tempUrl) || StringUtil.isEmpty(tempUrl) || position == -1) {
                KLog.d("重复返回");
                return;
            }
            KLog.d("继续");
            try {
                // resetLastView must run before the fields below change, because the
                // recordVideoInfo call inside it reports curVideoid and the counters of the
                // previous video.
                resetLastView();
                currentPosition = position;
                currentUrl = tempUrl;
                lastVideoStatusisPlay = true;
                // The adapter position is used as the list index. An out-of-range index throws
                // here and is only logged; currentPosition and currentUrl are already updated, but
                // the previous model stays current.
                currShortVideoModel = shortVideoModels.get(currentPosition);
                curVideoid = currShortVideoModel.videoid;
            } catch (Exception e) {
                KLog.d("error" + e.getMessage());
            }
            KLog.d("currShortVideoModel" + currShortVideoModel);
            if (holder != null && holder instanceof shortVideoModelViewHolder) {
                KLog.d("开始播放");
                videoView = shortVideoModelViewHolder.videoView;
                loveView = shortVideoModelViewHolder.contentView;
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
                // The manager's listener is set on every start, so this video's auto-completions
                // increase currentVideoCycleCount.
                shortVideoPlayerManager.setListener(gsyMediaPlayerListener);
                KLog.d("播放器当前状态" + videoView.getCurrentState());
                // Starts only from the normal, -1 or error state; in any other state the row's
                // player is left as it is.
                if (videoView.getCurrentState() == ShanaiShortVideoView.CURRENT_STATE_NORMAL || videoView.getCurrentState() == -1 || videoView.getCurrentState() == ShanaiShortVideoView.CURRENT_STATE_ERROR) {
                    KLog.d("开始播放");
                    videoView.setGSYVideoProgressListener(gsyVideoProgressListener);
                    videoView.setKey(selfVideoType);
                    videoView.setLooping(true);//设置循环
                    // Tag and position tie this row to the player. setUp passes the cache
                    // directory obtained from FileUtil for VIDEO_PATH, and looping keeps the video
                    // replaying until the user moves on.
                    videoView.setPlayTag(currShortVideoModel.videoid);
                    videoView.setPlayPosition(position);
                    videoView.setUp(currShortVideoModel.videourl, true, FileUtil.getFileByPath(FileUtil.VIDEO_PATH), "");
                    videoView.startPlayLogic();
                } else {
                    KLog.d("没有播放");
                }
            } else {
                KLog.d("无法播放");
            }

            // Runs even when the branch above did not start the player, so the prompt can still
            // appear for a row already in another state.
            startViewTimer();
        }
    }


    /**
     * Does nothing until a video has been started, because loveView is set only in startPlay2.
     * After that it clears the tap count, reports the old video, detaches the progress listener so
     * the old view stops writing into the counters, resets that view's UI, and zeroes the
     * counters.
     */
    private void resetLastView() {
        if (loveView != null) {
            loveView.cleanClickCount();
            recordVideoInfo();
            videoView.setGSYVideoProgressListener(null);
            videoView.initUIState();
            currentVideoCycleCount = 0;
            currentVideoProgress = 0;
            currentVideoDuration = 0;
            KLog.d("resetLastView");
        }
    }


    private void recordVideoInfo() {
        // Reports nothing when no video id is known or when no progress or duration has arrived
        // yet. This happens, for example, when a video is left before its first progress callback,
        // since both counters are still 0.
        if (StringUtil.isEmpty(curVideoid) || currentVideoProgress == 0 || currentVideoDuration == 0) {
            return;
        }
        KLog.d("recordVideoInfo", "记录 curVideoid=" + curVideoid);
        VideoPlayInfo info = new VideoPlayInfo();
        info.setVideoDuration(currentVideoDuration);
        info.setVideoProgress(currentVideoProgress);
        info.setVideoId(curVideoid);
        info.setVideoCycleCount(currentVideoCycleCount);
        VideoPlayInfoEvent event = new VideoPlayInfoEvent(info);
        // Posted on the default bus; receivers of VideoPlayInfoEvent get progress, duration, id
        // and loop count together.
        EventBus.getDefault().post(event);
        KLog.d("结束recordVideoInfo" + curVideoid);
    }

    GSYVideoProgressListener gsyVideoProgressListener = new GSYVideoProgressListener() {
        @Override
        public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
            // Both values are integer-divided by 100, so a position of 12345 and a duration of
            // 30000 are stored as 123 and 300.
            currentVideoProgress = currentPosition / 100;
            currentVideoDuration = duration / 100;
        }
    };

    GSYMediaPlayerListener gsyMediaPlayerListener = new GSYMediaPlayerListener() {

        @Override
        public void onPrepared() {
            KLog.d("onPrepared");
        }

        @Override
        public void onAutoCompletion() {
            // Counts every auto-completion reported for the current video. resetLastView reports
            // this count and then zeroes it.
            currentVideoCycleCount++;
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

    /**
     * Detaches the manager's listener, then stops the manager's player.
     */
    protected void stopPlay() {
        if (shortVideoPlayerManager != null) {
            shortVideoPlayerManager.setListener(null);
            shortVideoPlayerManager.stop();
        }
    }


    /**
     * Returns the model last started by startPlay2, or the blank initial model before any start.
     */
    public ShortVideoModel getCurrData() {
        return currShortVideoModel;
    }

    @Override
    public void onRefresh() {
        pagenum = 0;
        videolist.showProgress();
        new UserService().get_short_video_list(selfVideoType, pagenum, new ReqCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> list) {
                // A reply can arrive after the activity is finishing or the views are unbound; it
                // is ignored in that case.
                if (getActivity() == null || getActivity().isFinishing() || videolist == null) {
                    return;
                }
                if (list != null && list.size() > 0) {
                    // Clearing currentUrl lets startPlay2 start the first row of the new list even
                    // when its URL equals the one that was playing.
                    currentUrl = "";
                    isLoadingMore = false;
                    shortVideoModels.clear();
                    adapter.clear();
                    // Replacing the reference, not only the contents, makes any load-more reply
                    // still in flight see a different list object and drop itself.
                    shortVideoModels = list;
                    adapter.addAll(shortVideoModels);
                    adapter.notifyDataSetChanged();
                    videolist.scrollToPosition(0);

                    // Only the fragment of the selected category starts playback. The 16 ms delay
                    // lets the RecyclerView lay out the new rows so the snap helper can find a
                    // view.
                    if (videolist != null && !StringUtil.isEmpty(currentVideoType) && currentVideoType.equals(selfVideoType)) {
                        videolist.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startPlay2();
                            }
                        }, 16L);
                    }
                } else {
                    // The "follow" category gets its own empty text; every other category gets the
                    // generic one.
                    if (selfVideoType.equals("follow")) {
                        tvEmpty.setText("暂无关注人视频");
                    } else {
                        tvEmpty.setText("暂无视频，请稍后重试");
                    }
                    videolist.showEmpty();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getActivity() == null || getActivity().isFinishing() || videolist == null) {
                    return;
                }
                // Existing rows stay visible when a refresh fails; the failure text replaces them
                // only when nothing was loaded.
                if (shortVideoModels != null && shortVideoModels.size() > 0) {
                    videolist.showRecycler();
                } else {
                    videolist.showEmpty();
                    tvEmpty.setText("当前网络连接失败，请稍后后重试");
                }

                // Code -1 gets a fixed network-failure toast; any other code shows the message
                // from the server.
                if (code == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });

    }


    /**
     * isLoadingMore blocks overlapping requests. pagenum is incremented before the request and is
     * decremented again on failure, so a retry asks for the same page. A reply that arrives after
     * a refresh replaced the list is dropped. The early returns on a finished activity or a null
     * videolist clear isLoadingMore.
     */
    public void onLoadMore() {
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        pagenum++;
        // Captures the list object this request belongs to. onRefresh installs a new list object,
        // and comparing references is how stale replies are detected.
        final ArrayList<ShortVideoModel> requestList = shortVideoModels;
        new UserService().get_short_video_list(selfVideoType, pagenum, new ReqCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> list) {
                if (getActivity() == null || getActivity().isFinishing() || videolist == null) {
                    isLoadingMore = false;
                    return;
                }
                if (requestList != shortVideoModels) {
                    return;
                }
                videolist.showRecycler();
                if (list != null && list.size() > 0) {
                    // Appending to both keeps adapter positions equal to list indices, which
                    // startPlay2 relies on. An empty page ends the load without changing pagenum.
                    shortVideoModels.addAll(list);
                    adapter.addAll(list);
                }
                isLoadingMore = false;
            }

            @Override
            public void onFail(int code, String msg) {
                if (getActivity() == null || getActivity().isFinishing() || videolist == null) {
                    isLoadingMore = false;
                    return;
                }
                if (requestList != shortVideoModels) {
                    return;
                }
                pagenum--;
                if (adapter != null) {
                    // Shows the adapter's error footer layout for the failed page.
                    adapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                }

                if (code == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }


    @Override
    protected void lazyFetchData() {
        KLog.d("lazyFetchData");
        onRefresh();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        KLog.e("setUserVisibleHint: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean getUserVisibleHint() {

        return super.getUserVisibleHint();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        KLog.e("onViewCreated: " + getUserVisibleHint());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the ButterKnife fields to the view built by the base class. onDestroyView unbinds
        // them, so the @BindView fields are usable only between these two calls.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        KLog.d("onDestroyView--selfVideoType=" + selfVideoType);
    }

    @Override
    public void onDestroy() {
        // Releases every player under this category key, unregisters from EventBus, and removes
        // the pending timer tick before dropping the runnable reference.
        super.onDestroy();

        if (shortVideoPlayerManager != null) {
            ShortVideoPlayerManager.releaseAllVideos(selfVideoType);
        }
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        KLog.e("onVolumeChanged: " + volume);
    }


    @Override
    public void onPause() {
        KLog.e("onPause---selfVideoType=" + selfVideoType + "          currentVideoType=" + currentVideoType);
        super.onPause();
        onpause = true;
        pausePlayVideo();
    }

    @Override
    public void onResume() {
        KLog.e("onResume---selfVideoType=" + selfVideoType + "          currentVideoType=" + currentVideoType);
        super.onResume();
        onpause = false;
        // Resuming needs the short-video tab, this fragment's category and a visible page.
        // resumePlayVideo also refuses when the user had paused the video by tapping.
        if (!StringUtil.isEmpty(currentTab) && currentTab.equals("shortvideo") && currentVideoType.equals(selfVideoType)
                && getUserVisibleHint()) {
            resumePlayVideo();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefresDatahEvent event) {
        Log.i(TAG, "RefreshRecommendEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {
            if (event.getRefreshdata().equals("shortvideo")) {
                if (getUserVisibleHint() && Foreground.get().isForeground() && currentVideoType.equals(selfVideoType)) {
                    onRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        KLog.i("onEventBus liveToMainTabEvent " + " positon " + " = " + liveToMainTabEvent.getCurrTab());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // On API 18 and above, the event is ignored while the activity is finishing or
            // destroyed.
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }
        final LiveToMainTabEvent event = liveToMainTabEvent;
        if (event == null) {
            return;
        }
        currentTab = event.getCurrTab();
        KLog.d("VIDEOTEST", "LiveToMainTabEvent--shortVideoPlayerManager=" + shortVideoPlayerManager.getPlayTag());
        if (videoView != null) {
            KLog.d("VIDEOTEST", "LiveToMainTabEvent--videoView=" + videoView.getPlayTag());
        }
        if (!currentTab.equals("shortvideo")) {
            pausePlayVideo();
            KLog.d("VIDEOTEST", "pausePlayVideo");
        } else {
            KLog.d("VIDEOTEST", "onEventBus " + getUserVisibleHint());
            if (!currentVideoType.equals(selfVideoType)) {
                pausePlayVideo();
                KLog.d("VIDEOTEST", "pausePlayVideo");

            } else {
                if (getUserVisibleHint()) {
                    if (fristPlay) {
                        KLog.d("VIDEOTEST", "fristPlay");
                        if (videolist != null) {
                            videolist.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startPlay2();
                                    // fristPlay is cleared only after the delayed start runs. A
                                    // second event before then posts another start, which
                                    // startPlay2 turns into a no-op once currentUrl matches.
                                    fristPlay = false;
                                }
                            }, 16);
                        }
                    } else {
                        KLog.d("VIDEOTEST", "resumePlayVideo");
                        resumePlayVideo();
                    }
                } else {
                    KLog.d("VIDEOTEST", "getUserVisibleHint=false");
                    pausePlayVideo();
                }

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AddShortVideoEvent.CurrVideoType addShortVideoEvent) {
        KLog.d(TAG, "AddShortVideoEvent.CurrVideoType");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {
            KLog.d("VIDEOTEST", "CurrVideoType--shortVideoPlayerManager=" + shortVideoPlayerManager.getPlayTag());
            if (videoView != null) {
                KLog.d("VIDEOTEST", "LiveToMainTabEvent--videoView=" + videoView.getPlayTag());
            }
            currentVideoType = addShortVideoEvent.getVideotype();
            KLog.d(TAG, "AddShortVideoEvent.CurrVideoType =" + currentVideoType);
            KLog.d("VIDEOTEST", "AddShortVideoEvent.CurrVideoType =" + currentVideoType);
            KLog.d("VIDEOTEST", "AddShortVideoEvent.selfVideoType =" + selfVideoType);
            if (!StringUtil.isEmpty(currentVideoType) && !currentVideoType.equals(selfVideoType)) {
                KLog.d("VIDEOTEST", "pausePlayVideo");
                pausePlayVideo();
                //当前选择的视频类别不显示

            } else {
                if (fristPlay) {
                    KLog.d("VIDEOTEST", "fristPlay");
                    if (videolist != null) {
                        videolist.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startPlay2();
                                fristPlay = false;
                            }
                        }, 16L);
                    }
                } else {
                    KLog.d("VIDEOTEST", "resumePlayVideo");
                    resumePlayVideo();
                }
            }
            if (loveView != null) {
                loveView.cleanClickCount();
            }
        } catch (Exception e) {
            KLog.d("VIDEOTEST", "error" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Stops the prompt timer together with the player, so a paused video never reaches the call
     * prompt.
     */
    private void pausePlayVideo() {
        stopViewTimer();
        if (shortVideoPlayerManager != null) {
            shortVideoPlayerManager.onPause(selfVideoType);
        }
    }

    /**
     * Resumes only if the last tap did not pause the video. The prompt timer restarts from zero
     * along with playback.
     */
    private void resumePlayVideo() {
        if (lastVideoStatusisPlay && shortVideoPlayerManager != null) {
            shortVideoPlayerManager.onResume(selfVideoType);
            startViewTimer();
        }
    }


    /**
     * Inner, not static, so bindings read and write fragment state such as lastVideoStatusisPlay
     * and call the fragment's isOnline.
     */
    public class shortVideoModelViewHolder extends BaseViewHolder<ShortVideoModel> {
        public static final String TAG = "shortVideoModelViewHolder";
        public LinearLayout llUserfunction, llUserinfo, llUseraction;

        public ShanaiShortVideoView videoView;

        CircleImageView otherCirheadpho;

        ImageView iv_online;
        AppCompatTextView tvNickname;
        RoundButton rbFollow;
        MarqueTextView tvPrompt;
        LinearLayout llWatchlive;
        LinearLayout llCallbutton;
        AVLoadingIndicatorView avLoading;
        LinearLayout llSayhellow;

        CircleImageView selfcirheadpho;
        LinearLayout llVideomore;
        RoundButton datingvideomark;
        ImageView ivHintimg;
        ImageView ivAddshortvideo;
        TextView tvAddshortvideo;
        LinearLayout llIssuevideo;
        ShineButton sbEvaluationok;
        TextView tvEvaluationcount;
        LinearLayout llEvaluation;
        ImageView ivShare;
        TextView tvSharecount;
        LinearLayout llSharevideo;
        RelativeLayout rlSpace;
        ImageView ivSpace1;
        ImageView ivSpace2;
        public LoveView contentView;


        /**
         * Per-row follow and like state. setData sets both on every bind because holders are
         * reused for other rows.
         */
        boolean isFollower = false;
        boolean isUp = false;
        private UserService userService = new UserService();
        private FriendshipService friendshipService = new FriendshipService();
        /**
         * URL of the bound video; startPlay2 reads it to compare with currentUrl.
         */
        String videoUrl = "";

        public FragmentManager fragmentManager;

        /**
         * Looks up each child view of item_shortvideo once by id. The fragment manager is kept for
         * showing the bottom dialogs.
         */
        public shortVideoModelViewHolder(ViewGroup parent, FragmentManager fragmentManager) {
            super(parent, R.layout.item_shortvideo);
            this.fragmentManager = fragmentManager;
            contentView = (LoveView) $(R.id.contentview);
            videoView = (ShanaiShortVideoView) $(R.id.shanaishortvideo_view);
            datingvideomark = (RoundButton) $(R.id.datingvideomark);
            selfcirheadpho = (CircleImageView) $(R.id.selfcirheadpho);
            llVideomore = (LinearLayout) $(R.id.ll_videomore);
            ivHintimg = (ImageView) $(R.id.iv_hintimg);
            llUserfunction = (LinearLayout) $(R.id.ll_userfunction);
            llIssuevideo = (LinearLayout) $(R.id.ll_issuevideo);
            ivAddshortvideo = (ImageView) $(R.id.iv_addshortvideo);
            tvAddshortvideo = (TextView) $(R.id.tv_addshortvideo);
            llEvaluation = (LinearLayout) $(R.id.ll_evaluation);
            sbEvaluationok = (ShineButton) $(R.id.sb_evaluationok);
            tvEvaluationcount = (TextView) $(R.id.tv_evaluationcount);
            llSharevideo = (LinearLayout) $(R.id.ll_sharevideo);
            ivShare = (ImageView) $(R.id.iv_share);
            tvSharecount = (TextView) $(R.id.tv_sharecount);
            llUserinfo = (LinearLayout) $(R.id.ll_userinfo);
            otherCirheadpho = (CircleImageView) $(R.id.othercirheadpho);
            iv_online = (ImageView) $(R.id.iv_online);
            tvNickname = (AppCompatTextView) $(R.id.tv_nickname);
            rbFollow = (RoundButton) $(R.id.rb_follow);
            llUseraction = (LinearLayout) $(R.id.ll_useraction);
            llWatchlive = (LinearLayout) $(R.id.ll_watchlive);
            avLoading = (AVLoadingIndicatorView) $(R.id.av_loading);
            llCallbutton = (LinearLayout) $(R.id.ll_callbutton);
            tvPrompt = (MarqueTextView) $(R.id.tv_prompt);
            llSayhellow = (LinearLayout) $(R.id.ll_sayhellow);
            rlSpace = (RelativeLayout) $(R.id.rl_space);
            ivSpace1 = (ImageView) $(R.id.iv_space1);
            ivSpace2 = (ImageView) $(R.id.iv_space2);
        }

        @Override
        protected int getDataPosition() {
            return super.getDataPosition();
        }

        protected String getVideoUrl() {
            return videoUrl;
        }

        @Override
        public void setData(final ShortVideoModel data) {
            super.setData(data);
            boolean ismyself;
            ismyself = UserSession.getUserid().equals(data.userid);

            // The aspect ratio picks the spacer: below 1.96 (a 16:9 screen gives about 1.78)
            // ivSpace2 shows, while at 1.96 or above (for example 2.0) ivSpace1 shows.
            double radio = DimenUtil.getScreenAspectRatio(getContext());
            if (radio <= 1.78) {
                ivSpace1.setVisibility(View.GONE);
                ivSpace2.setVisibility(View.VISIBLE);
            } else if (radio > 1.78 && radio < 1.96) {
                ivSpace1.setVisibility(View.GONE);
                ivSpace2.setVisibility(View.VISIBLE);
            } else {
                ivSpace1.setVisibility(View.VISIBLE);
                ivSpace2.setVisibility(View.GONE);
            }
            // Own videos hide the owner info, action buttons and publish button and show the own
            // avatar and the more button instead.
            if (ismyself) { //自己
                llUseraction.setVisibility(View.GONE);
                llUserinfo.setVisibility(View.GONE);
                llIssuevideo.setVisibility(View.GONE);
                selfcirheadpho.setVisibility(View.VISIBLE);
                llVideomore.setVisibility(View.VISIBLE);

                KLog.d("getDataPosition()= " + getDataPosition());
                // The hint image is hidden when this is the first row.
                if (getDataPosition() == 0) {
                    ivHintimg.setVisibility(View.GONE);
                }
                //模拟图片是否显示
                if (data.isSimulationVideo.equals("1")) {
                    // The mark shows only when isSimulationVideo is "1".
                    datingvideomark.setVisibility(View.VISIBLE);
                } else {
                    datingvideomark.setVisibility(View.GONE);
                }

                if (!StringUtil.isEmpty(data.smallheadpho)) {
                    // Falls back to the default head for the owner's sex when the URL is empty or
                    // the load fails.
                    Glide.with(selfcirheadpho.getContext()).load(data.smallheadpho).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().error(ToolsUtils.defaultHead(data.sex)).into(selfcirheadpho);
                } else {
                    Glide.with(selfcirheadpho.getContext()).load(ToolsUtils.defaultHead(data.sex)).into(selfcirheadpho);
                }

                llVideomore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //点击自己的视频，隐藏提示框，并添加缓存，让其不对自己的视频不在进行展示
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("setmatchvideohint", false);
                        ivHintimg.setVisibility(View.GONE);
                        new SelfShortVideoBottomDialog(getContext(), data).show(fragmentManager);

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
                // While isappcheck or isYoungMode is "1", live and call are hidden and only
                // say-hello shows, whatever the owner's sex.
                if (MiChatApplication.isappcheck.equals("1") || MiChatApplication.isYoungMode.equals("1")) { //提审时用户状态不展示直播
                    llWatchlive.setVisibility(View.GONE);
                    llCallbutton.setVisibility(View.GONE);
                    llSayhellow.setVisibility(View.VISIBLE);
                } else {
                    // Otherwise, a same-sex owner gets none of the three actions, an owner with
                    // LiveInfo gets only watch-live, and every other owner gets call and
                    // say-hello.
                    if (data.sex.equals(UserSession.getUserSex())) { //同性
                        llWatchlive.setVisibility(View.GONE);
                        llCallbutton.setVisibility(View.GONE);
                        llSayhellow.setVisibility(View.GONE);
                    } else {
                        if (!StringUtil.isEmpty(data.LiveInfo)) {
                            llWatchlive.setVisibility(View.VISIBLE);
                            llCallbutton.setVisibility(View.GONE);
                            llSayhellow.setVisibility(View.GONE);
                        } else {
                            llWatchlive.setVisibility(View.GONE);
                            llCallbutton.setVisibility(View.VISIBLE);
                            llSayhellow.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (!StringUtil.isEmpty(data.smallheadpho)) {
                    Glide.with(otherCirheadpho.getContext()).load(data.smallheadpho).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().error(ToolsUtils.defaultHead(data.sex)).into(otherCirheadpho);
                } else {
                    Glide.with(otherCirheadpho.getContext()).load(ToolsUtils.defaultHead(data.sex)).into(otherCirheadpho);
                }

                // Uses the nickname when present, otherwise usernum.
                if (!StringUtil.isEmpty(data.nickname)) {
                    tvNickname.setText(data.nickname);
                } else {
                    if (!StringUtil.isEmpty(data.usernum)) {
                        tvNickname.setText(data.usernum);
                    }
                }
                if (!StringUtil.isEmpty(data.isfollow)) {
                    if (data.isfollow.equals("N")) {
                        if (ismyself) {
                            rbFollow.setVisibility(View.GONE);
                        } else {
                            if (data.sex.equals(UserSession.getUserSex())) {
                                rbFollow.setVisibility(View.GONE);
                            } else {
                                isFollower = false;
                                rbFollow.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        isFollower = true;
                        rbFollow.setVisibility(View.GONE);
                    }

                } else {
                    isFollower = true;
                    rbFollow.setVisibility(View.GONE);
                }

                // The online badge follows isOnline for this model.
                if (isOnline(data)) {
                    iv_online.setVisibility(View.VISIBLE);
                } else {
                    iv_online.setVisibility(View.GONE);
                }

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

                // This block sets the follow state that takes effect. "N" shows the follow button,
                // unless the owner has the user's sex, and marks the owner as not followed. Any
                // other value, or an empty one, hides the button and counts as followed.
                // isFollower is reset on every bind because holders are recycled.
                if (!StringUtil.isEmpty(data.isfollow)) {
                    if (data.isfollow.equals("N")) {
                        isFollower = false;
                        rbFollow.setVisibility(data.sex.equals(UserSession.getUserSex()) ? View.GONE : View.VISIBLE);
                    } else {
                        isFollower = true;
                        rbFollow.setVisibility(View.GONE);
                    }

                } else {
                    isFollower = true;
                    rbFollow.setVisibility(View.GONE);
                }

                // Tapping toggles optimistically: isFollower and the button change first, and
                // followUser or cancleFollowUser restores them if the request fails.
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
                        // Calls the owner with the short-video source tag and this video's id.
                        CallSignal.callAudioOrVideo(getContext(), 1000, data.userid, "shorvideo", data.videoid, data.nickname, data.smallheadpho);

                    }
                });

                llSayhellow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a chat with the owner, tagged with the short-video page constant,
                        // and logs a "chat" analytics event.
                        OtherUserInfoReqParam userInfoReqParam = new OtherUserInfoReqParam();
                        userInfoReqParam.userid = data.userid;
                        ChatIntentManager.navToMiChatActivity(getActivity(), userInfoReqParam, AppConstants.PAGE_SHORTVIDEO);
                        UmengUtils.getInstance().umeng_other_person_info("chat");
                    }
                });

                llWatchlive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // LiveInfo is passed to parseWebViewTag to open the live content; nothing
                        // happens when it is empty.
                        if (!StringUtil.isEmpty(data.LiveInfo)) {
                            PaseJsonData.parseWebViewTag(data.LiveInfo, VerticalFragment.this.getContext());
                        }
                    }
                });

                // Empty prompts clear the text, so a reused row does not keep the previous owner's
                // prompt.
                if (!StringUtil.isEmpty(data.prompt)) {
                    tvPrompt.setText(data.prompt);
                } else {
                    tvPrompt.setText("");
                }


            }

            // Set for every row, own or not, so startPlay2 can compare it with currentUrl.
            videoUrl = data.videourl;
            // A new thumbnail view is created on each bind and handed to the player as its cover
            // image.
            if (!StringUtil.isEmpty(data.videoimgurl)) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                Glide.with(imageView.getContext()).load(data.videoimgurl).priority(Priority.HIGH).skipMemoryCache(false).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(imageView);
                videoView.setThumbImageView(imageView);
            }


            llIssuevideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When checkUserLoginStatus returns true, the publish page is not opened.
                    if (AppUtil.checkUserLoginStatus(VerticalFragment.this.getContext(), "upshortvideo")) {
                        return;
                    }
                    PaseJsonData.parseWebViewTag("in://addshortvideo", getContext());

                }
            });

            // Both avatars, own and other, open the owner's profile.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeIntentManager.navToOtherUserInfoActivity(getContext(), data.userid);
                }
            };
            selfcirheadpho.setOnClickListener(onClickListener);
            otherCirheadpho.setOnClickListener(onClickListener);

            tvEvaluationcount.setText(transitionCount("praise", data.praise));
            // An empty isUp counts as liked; only "N" shows the button unchecked.
            if (!StringUtil.isEmpty(data.isUp)) {
                if (data.isUp.equals("N")) {
                    isUp = false;
                    sbEvaluationok.setChecked(false, false);
                } else {
                    isUp = true;
                    sbEvaluationok.setChecked(true, false);
                }
            } else {
                isUp = true;
                sbEvaluationok.setChecked(true, false);
            }

            sbEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The like is applied locally before the request. On failure, upShortVideo and
                    // cancleUpShortVideo restore the checked state, isUp, data.praise and the
                    // count text.
                    if (isUp) {
                        sbEvaluationok.setChecked(false);//因为已经赞过，点击后取消赞  赞的数量-1
                        isUp = false;
                        data.praise--;
                        tvEvaluationcount.setText(transitionCount("praise", data.praise));
                        cancleUpShortVideo(data);
                    } else {
                        sbEvaluationok.setChecked(true, true);//没有赞过，点击后添加赞
                        isUp = true;
                        data.praise++;
                        tvEvaluationcount.setText(transitionCount("praise", data.praise));
                        upShortVideo(data);
                    }
                }
            });

            /**
             * 双击点赞
             */
            contentView.setOnLikeListener(new LoveView.onLikeListener() {
                @Override
                public void onLikeClick() {
                    // Double tap only ever adds a like. An already liked video is left as it is,
                    // unlike a tap on the like button, which toggles.
                    if (!sbEvaluationok.isChecked()) {
                        sbEvaluationok.setChecked(true, true);
                        isUp = true;
                        data.praise++;
                        tvEvaluationcount.setText(transitionCount("praise", data.praise));
                        upShortVideo(data);
                    }

                }
            });

            // A single tap toggles playback. The returned flag goes into lastVideoStatusisPlay,
            // which resumePlayVideo checks later.
            contentView.setOnPauseListener(new LoveView.onPauseListener() {
                @Override
                public void onPauseClick() {
                    if (videoView != null) {
                        //视频已经暂停就开始播放
                        //视频正在播放就提示暂停

                        lastVideoStatusisPlay = videoView.clickStart();
                    }
                }
            });

            contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    KLog.d("LoveView", "onLongClick=" + view);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

            // A share count of zero shows the share label instead of a number (see
            // transitionCount).
            tvSharecount.setText(transitionCount("shares", data.shares));
            llSharevideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The share dialog receives the model and whether it is the user's own video.
                    ShortVideoBottomDialog shortVideoBottomDialog = new ShortVideoBottomDialog(getContext(), data, ismyself);
                    shortVideoBottomDialog.show(fragmentManager);
                }
            });

        }

        /**
         * Sends the like with value "1". Success stores "Y" in isUp so a later bind shows it
         * liked. Failure undoes the click's local change by unchecking the button, setting isUp to
         * false, subtracting one from praise and redrawing the count.
         */
        public void upShortVideo(ShortVideoModel data) {
            userService.updata_short_video_list(data.videoid, "praise", "1", new ReqCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    data.isUp = "Y";
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtil.showShortToastCenter(msg);
                    sbEvaluationok.setChecked(false, true);
                    isUp = false;
                    data.praise--;
                    tvEvaluationcount.setText(transitionCount("praise", data.praise));
                }
            });
        }

        /**
         * Mirrors upShortVideo with value "2". Success stores "N", and failure re-checks the
         * button, sets isUp to true and adds the count back.
         */
        public void cancleUpShortVideo(ShortVideoModel data) {
            userService.updata_short_video_list(data.videoid, "praise", "2", new ReqCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    data.isUp = "N";
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtil.showShortToastCenter(msg);
                    sbEvaluationok.setChecked(true, false);
                    isUp = true;
                    data.praise++;
                    tvEvaluationcount.setText(transitionCount("praise", data.praise));
                }
            });
        }

        /**
         * Follows with source "short_video". Success marks the model "Y" and posts a followEvent
         * for other listeners, and shows the server text only while the fragment still has a
         * context. Failure shows the follow button again and resets isFollower.
         */
        public void followUser(ShortVideoModel data) {
            friendshipService.followUser("short_video", data.userid, new ReqCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    data.isfollow = "Y";
                    EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, true));
                    if (VerticalFragment.this.getContext() != null) {
                        ToastUtil.showShortToastCenter(s);
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtil.showShortToastCenter(msg);
                    isFollower = false;
                    rbFollow.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * Success marks the model "N" and posts followEvent with false. Failure hides the button
         * again and restores isFollower to true.
         */
        public void cancleFollowUser(ShortVideoModel data) {
            friendshipService.cancelFollowUser(data.userid, new ReqCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    data.isfollow = "N";
                    EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, false));
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtil.showShortToastCenter(msg);
                    isFollower = true;
                    rbFollow.setVisibility(View.GONE);
                }
            });
        }


        /**
         * Formats a count for display. Zero or below gives "0", or the share label when typestr is
         * "shares". Values below 10000 print as they are. From 10000 up, the count is divided by
         * 10000, rounded half up to one decimal and suffixed with "W": for example, 12345 becomes
         * 1.2345, which gives "1.2W", and 10000 gives "1.0W".
         */
        public String transitionCount(String typestr, int visitorsCtn) {
            String transitionResult = "";
            if (visitorsCtn <= 0) {
                if (typestr.equals("shares")) {
                    return "分享";
                }
                return "0";
            } else {
                if (visitorsCtn < 10000) {
                    transitionResult = visitorsCtn + "";
                } else {
                    transitionResult = new BigDecimal((double) visitorsCtn / 10000).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "W";
                }
            }
            return transitionResult;
        }
    }

}

/*
 * Shows one type of short video as a vertical pager: each page is a full-screen item, and the item
 * the PagerSnapHelper settles on is played through a ShortVideoPlayerManager obtained for that
 * type. onRefresh loads page 0 and replaces the list, scrolling down at the end calls onLoadMore
 * for the next page, and after each settle or refresh startPlay2 moves playback to the snapped
 * holder. Before switching, resetLastView posts a VideoPlayInfoEvent with the progress, duration
 * and loop count that the player listeners gathered for the outgoing video. EventBus events naming
 * the current video type, the visibility hint and onPause/onResume decide whether this fragment
 * starts, resumes or pauses its player. The inner view holder binds each ShortVideoModel, picks
 * which buttons to show, and changes likes and follows on screen before the server answers.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import com.mm.michat.chat.event.RefresDatahEvent;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.VolumeChangeObserver;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.widget.LoveView;
import com.mm.michat.liveroom.event.LiveToMainTabEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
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
 * The playback fields declared further down are shared by startPlay2, resetLastView, the two
 * player listeners, the lifecycle methods and the EventBus handlers. A change to any one of them
 * affects every one of these paths, so they need to be read together.
 */
public class BlinddateVerticalFragment extends MichatBaseFragment implements VolumeChangeObserver.VolumeChangeListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Main list, holding one full-screen item per video. The PagerSnapHelper attached in initView
     * pages through it one item at a time.
     */
    @BindView(R.id.videolist)
    EasyRecyclerView videolist;
    @BindView(R.id.tv_onrefre)
    TextView tvOnrefre;
    @BindView(R.id.ll_recommendfollow)
    LinearLayout llRecommendfollow;
    @BindView(R.id.recommendvideofollowlist)
    EasyRecyclerView recommendvideofollowlist;
    /**
     * adapter and shortVideoModels must hold the same items in the same order. startPlay2 reads
     * shortVideoModels at the adapter position of the snapped view, so onRefresh and onLoadMore
     * each add the same results to both.
     */
    RecyclerArrayAdapter<ShortVideoModel> adapter;
    /**
     * Each successful refresh replaces this reference rather than only clearing the list.
     * onLoadMore compares its saved reference against the current one by identity, and drops a
     * reply that belongs to an older list.
     */
    ArrayList<ShortVideoModel> shortVideoModels = new ArrayList<>();

    private RecyclerArrayAdapter<AllListInfo> friendlistAdapter;

    private List<AllListInfo> allListInfos = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_vertical;
    }

    /**
     * Stores the bean in the arguments under "shortvidebean". initView reads it back and takes its
     * key as selfVideoType, so a fragment built any other way has no arguments and fails in
     * initView.
     */
    public static BlinddateVerticalFragment newInstance(SysParamBean.NearlistBean bean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("shortvidebean", bean);
        BlinddateVerticalFragment view = new BlinddateVerticalFragment();
        view.setArguments(bundle);
        return view;
    }

    /**
     * Taken from the list's own empty view in initView. onRefresh sets the tvEmpty text before it
     * shows the empty state.
     */
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty, tvReloading;
    Unbinder unbinder;
    LinearLayoutManagerWrapper layoutManager;
    PagerSnapHelper snapHelper;

    /**
     * Both are refreshed from the layout manager on every onScrolled callback. Only
     * lastVisibleItem takes part in the load-more check.
     */
    int firstVisibleItem, lastVisibleItem;

    /**
     * Must run before any loading or playback. It registers this fragment on EventBus, which
     * onDestroy undoes. It also reads the tab bean and gets the player manager for selfVideoType,
     * and later methods use both.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        nearlistBean = getArguments().getParcelable("shortvidebean");
        selfVideoType = nearlistBean.key;
        shortVideoPlayerManager = ShortVideoPlayerManager.getCustomManager(selfVideoType);

        adapter = new RecyclerArrayAdapter<ShortVideoModel>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new shortVideoModelViewHolder(parent, getChildFragmentManager());
            }
        };
        // islady becomes true only when the session sex equals "2".
        islady = UserSession.getUserSex().equals("2");
        emptyView = videolist.getEmptyView();
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        tvReloading = emptyView.findViewById(R.id.tv_reloading);
        // The reload button on the empty view runs the same onRefresh as a pull to refresh.
        tvReloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Kept in a field because startPlay2 passes this same manager to snapHelper.findSnapView.
        layoutManager = new LinearLayoutManagerWrapper(getActivity());
        videolist.setVerticalScrollBarEnabled(false);
        videolist.setLayoutManager(layoutManager);
        videolist.setAdapter(adapter);
        // With no item animator, the inserts and the notifyDataSetChanged from refresh and
        // load-more appear without animation.
        videolist.setItemAnimator(null);
        videolist.setRefreshingColorResources(R.color.colorPrimary);
        videolist.setRefreshListener(this);
        // With PagerSnapHelper, a drag or fling settles on exactly one item. findSnapView later
        // returns that item's view for startPlay2.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(videolist.getRecyclerView());
        videolist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // RecyclerView scroll states are 0 idle, 1 dragging and 2 settling. Only idle
                // triggers startPlay2, so a video starts only after the page has come to rest.
                switch (newState) {
                    case 0:
                        startPlay2();
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: with 10 items loaded, lastVisibleItem 9 equals totalItemCount - 1, so a
                // scroll with dy > 0 asks for the next page. The canScrollVertically(1) test also
                // catches the end of the list when the last item is not the one reported as
                // visible. isLoadingMore stops repeated scroll callbacks from sending a second
                // request while the first is pending.
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                /*滚动到了最后一个条目了*/
                if ((lastVisibleItem == (totalItemCount - 1)) || !recyclerView.canScrollVertically(1)) {
                    //可用来执行加载更多
                    if (dy > 0) {
                        if (!isLoadingMore) {
                            onLoadMore();
                        }
                    }
                }
            }
        });

    }

    /**
     * Gives recommendvideofollowlist its own adapter and layout manager, wraps the adapter with
     * setAdapterWithProgress, and adds a divider decoration built from a colour and dp sizes.
     */
    protected void initRecommendInfo() {
        friendlistAdapter = new RecyclerArrayAdapter<AllListInfo>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }
        };
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recommendvideofollowlist.setLayoutManager(layoutManager);
        recommendvideofollowlist.setAdapterWithProgress(friendlistAdapter);
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(getActivity(), 0.3f), DisplayUtil.dip2px(getActivity(), 20), 10);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recommendvideofollowlist.addItemDecoration(itemDecoration);
    }

    /**
     * Left empty; the first load is started from lazyFetchData through onRefresh.
     */
    @Override
    protected void initData() {
    }

    /**
     * Finds the view the snap helper considers centred and maps it to an adapter position and
     * holder. If it is a video holder with a new url, the previous video is recorded and reset,
     * the shared current-item fields are switched to this item, and its player is set up and
     * started. Calling it again while the same item stays snapped changes nothing.
     */
    private void startPlay2() {
        final View itemView = snapHelper.findSnapView(layoutManager);
        //屏幕中央的view
        if (videolist == null || itemView == null) {
            return;
        }
        // getChildAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the view has no
        // adapter position. The check below returns in that case.
        final int position = videolist.getRecyclerView().getChildAdapterPosition(itemView);
        RecyclerView.ViewHolder currentHolder = videolist.getRecyclerView().getChildViewHolder(itemView);
        if (currentHolder == null) {
            return;
        }
        if (currentHolder instanceof shortVideoModelViewHolder) {
            shortVideoModelViewHolder viewHolder = (shortVideoModelViewHolder) currentHolder;
            String currentUrl = viewHolder.getVideoUrl();
            // Three cases end the method here with nothing changed: the snapped holder's url
            // equals the one already playing, the holder has no url, or the position is -1.
            KLog.d("AdapterDataObserver", "url= " + currentUrl + " ---position = " + position + "---currentPosition=" + currentPosition);
            // 如果页面没有切换,不重置列表
            if (this.currentUrl.equals(currentUrl) || StringUtil.isEmpty(currentUrl) || position == -1) {
                KLog.d("重复返回");
                return;
            } else {
                KLog.d("继续");
                //需要重置上一个
                try {
                    // The order matters. resetLastView records and clears the counters of the
                    // previous video while curVideoid still names it. Only after that are the
                    // position, url, model and id moved to the new item.
                    resetLastView();
                    this.currentPosition = position;
                    this.currentUrl = currentUrl;
                    // A new video counts as playing, so a pause the user made on the previous
                    // video does not stop resumePlayVideo from resuming this one.
                    lastVideoStatusisPlay = true;
                    currShortVideoModel = shortVideoModels.get(this.currentPosition);
                    curVideoid = currShortVideoModel.videoid;
                } catch (Exception e) {
                    KLog.d("error" + e.getMessage());
                }

                KLog.d("currShortVideoModel" + currShortVideoModel);
                if (currentHolder != null && currentHolder instanceof shortVideoModelViewHolder) {
                    KLog.d("开始播放");
                    // videoView and loveView now point at this holder's views. resetLastView acts
                    // on them at the next switch, and the CurrVideoType handler clears loveView's
                    // tap count.
                    videoView = viewHolder.videoView;
                    loveView = viewHolder.contentView;
                    GSYVideoType.setShowType(4);
                    // The listener is set on the shared manager, so onAutoCompletion counts loops
                    // of the video started here.
                    shortVideoPlayerManager.setListener(gsyMediaPlayerListener);
                    KLog.d("播放器当前状态" + videoView.getCurrentState());
                    // The url is set up and started only when the player state is 0, -1 or 7. In
                    // any other state the player is left untouched. Setup turns on looping, tags
                    // the play with the video id and the list position, and passes the
                    // FileUtil.VIDEO_PATH directory to setUp.
                    if (videoView.getCurrentState() == 0 || videoView.getCurrentState() == -1 || videoView.getCurrentState() == 7) {
                        KLog.d("开始播放");
                        videoView.setGSYVideoProgressListener(gsyVideoProgressListener);
                        videoView.setKey(selfVideoType);
                        videoView.setLooping(true);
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
            }
        }
    }

    /**
     * Does nothing until startPlay2 has set loveView at least once. After that it clears the like
     * tap count and posts play info for the outgoing video. It then detaches the progress listener
     * so that video no longer writes the counters, resets its player UI, and zeroes the three
     * counters for the next video.
     */
    private void resetLastView() {
        if (null != loveView) {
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

    /**
     * Posts nothing unless there is a video id and both progress and duration are non-zero.
     * Example: a video left after a reported position of 50 stores 50 / 100 = 0 as progress, so no
     * event is sent for it.
     */
    private void recordVideoInfo() {
        if (StringUtil.isEmpty(curVideoid) || currentVideoProgress == 0 || currentVideoDuration == 0) {
            return;
        }
        KLog.d("recordVideoInfo", "记录 curVideoid=" + curVideoid);
        VideoPlayInfo videoPlayInfo = new VideoPlayInfo();
        videoPlayInfo.setVideoDuration(currentVideoDuration);
        videoPlayInfo.setVideoProgress(currentVideoProgress);
        videoPlayInfo.setVideoId(curVideoid);
        videoPlayInfo.setVideoCycleCount(currentVideoCycleCount);
        EventBus.getDefault().post(new VideoPlayInfoEvent(videoPlayInfo));
        KLog.d("结束recordVideoInfo" + curVideoid);
    }

    /**
     * Clears the manager's listener before stopping playback. startPlay2 sets the listener again
     * the next time it plays.
     */
    protected void stopPlay() {
        if (null != shortVideoPlayerManager) {
            shortVideoPlayerManager.setListener(null);
            shortVideoPlayerManager.stop();
        }
    }


    /**
     * Returns the model chosen by the last switch in startPlay2. Before anything has played, it is
     * the empty ShortVideoModel created with the field.
     */
    public ShortVideoModel getCurrData() {
        return currShortVideoModel;
    }

    /**
     * Requests page 0 for selfVideoType and shows the progress state while waiting. Callbacks that
     * arrive after the activity has finished, or after the list view is gone, are ignored.
     */
    @Override
    public void onRefresh() {
        pagenum = 0;
        videolist.showProgress();
        UserService userService = new UserService();
        userService.get_short_video_list(selfVideoType, pagenum, new ReqCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> result) {
                if (getActivity() == null || getActivity().isFinishing() || videolist == null) {
                    return;
                }
                if (result != null && result.size() > 0) {
                    // currentUrl is cleared so startPlay2 treats the first item as new, even when
                    // its url matches the video that was playing before.
                    currentUrl = "";
                    isLoadingMore = false;
                    // The old list is emptied and then replaced by the result object itself. Any
                    // onLoadMore still pending holds the old object as requestList and drops its
                    // reply.
                    shortVideoModels.clear();
                    adapter.clear();
                    shortVideoModels = result;
                    adapter.addAll(shortVideoModels);
                    adapter.notifyDataSetChanged();
                    // After jumping to the top, startPlay2 is posted 16 ms later rather than
                    // called at once. This gives the list a chance to lay out the new items first,
                    // so findSnapView has a view to return.
                    videolist.scrollToPosition(0);
                    if (videolist != null) {
                        videolist.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startPlay2();
                            }
                        }, 16);
                    }
                } else {
                    // An empty or null result shows the empty view, with text that depends on
                    // whether this tab's type is "follow".
                    if (selfVideoType.equals("follow")) {
                        tvEmpty.setText("暂无关注人视频");
                    } else {
                        tvEmpty.setText("暂无视频，请稍后重试");
                    }
                    videolist.showEmpty();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing() || videolist == null) {
                    return;
                }
                // On failure, items already loaded stay on screen, and only an empty list shows
                // the network-error text. Error code -1 gets a fixed network message, and any
                // other code shows the server's message.
                if (shortVideoModels != null && shortVideoModels.size() > 0) {
                    videolist.showRecycler();
                } else {
                    videolist.showEmpty();
                    tvEmpty.setText("当前网络连接失败，请稍后后重试");
                }
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }

    /**
     * Page index sent with each request: 0 on refresh, then raised by one for each load-more.
     * Example: after a refresh and two good loads it is 2; a failed third load raises it to 3 and
     * lowers it back to 2.
     */
    int pagenum = 0;
    boolean islady = true;
    /**
     * True from the start of a load-more request until its reply is handled. A successful refresh
     * also sets it back to false.
     */
    private boolean isLoadingMore = false;

    /**
     * Requests the page after the current one and appends the result to both shortVideoModels and
     * the adapter. If the list object changed while the request was pending, the reply is dropped.
     */
    public void onLoadMore() {
        if (isLoadingMore)
            return;
        isLoadingMore = true;
        // The page number is increased before the request is sent, and decreased again when it
        // fails. onRefresh sets it back to 0, and a reply to a list it replaced is dropped.
        pagenum++;
        // The list object at request time is kept here. The callbacks compare it by identity with
        // the current field to spot a refresh that happened in between.
        final ArrayList<ShortVideoModel> requestList = shortVideoModels;
        UserService userService = new UserService();
        userService.get_short_video_list(selfVideoType, pagenum, new ReqCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> result) {
                // When the fragment's activity is finishing or the view is gone, the flag is
                // cleared and the reply is dropped.
                if (getActivity() == null || getActivity().isFinishing() || videolist == null) {
                    isLoadingMore = false;
                    return;
                }
                if (requestList != shortVideoModels) {
                    return;
                }
                videolist.showRecycler();
                // An empty page adds nothing, but pagenum keeps its raised value. Example: if page
                // 3 comes back empty, the next load at the end asks for page 4.
                if (result != null && result.size() > 0) {
                    shortVideoModels.addAll(result);
                    adapter.addAll(result);
                }
                isLoadingMore = false;
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing() || videolist == null) {
                    isLoadingMore = false;
                    return;
                }
                if (requestList != shortVideoModels) {
                    return;
                }
                // Lowering pagenum means the next attempt asks for the same page again. stopMore
                // and the error layout then show the failed state at the list end.
                pagenum--;
                try {
                    if (adapter != null) {
                        adapter.stopMore();
                        adapter.setError(R.layout.view_adaptererror);
                        isLoadingMore = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isLoadingMore = false;
                }

                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }

    public static final String TAG = "BlinddateVerticalFragment";
    /**
     * Set from the return value of clickStart when the user taps the video, and set back to true
     * whenever startPlay2 switches videos. resumePlayVideo does nothing while it is false, so a
     * video the user paused stays paused when the tab comes back.
     */
    private boolean lastVideoStatusisPlay = true;//播放器上一个播放状态是否为播放

    /**
     * The first data load for this fragment goes through onRefresh.
     */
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
        View viewRoot = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, viewRoot);
        return viewRoot;
    }

    /**
     * True until the first delayed startPlay2 posted by a video-type event has run. While it is
     * true, those events start playback instead of resuming it. onpause is set in onPause and
     * cleared in onResume.
     */
    private boolean fristPlay = true;//是否第一次播放
    private boolean onpause = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        KLog.d("onDestroyView--selfVideoType=" + selfVideoType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shortVideoPlayerManager != null) {
            ShortVideoPlayerManager.releaseAllVideos(selfVideoType);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onVolumeChanged(int volume) {
        KLog.e("onVolumeChanged: " + volume);
    }

    @Override
    public void onPause() {
        KLog.e("onPause---selfVideoType=" + selfVideoType + "          currentVideoType=" + currentVideoType);
        super.onPause();
        this.onpause = true;
        pausePlayVideo();
    }

    @Override
    public void onResume() {
        KLog.e("onResume---selfVideoType=" + selfVideoType + "          currentVideoType=" + currentVideoType);
        super.onResume();
        onpause = false;
        if (currentVideoType.equals(selfVideoType) && getUserVisibleHint()) {
            resumePlayVideo();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefresDatahEvent message) {
        Log.i(TAG, "RefreshRecommendEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {
            if (message.getRefreshdata().equals("shortvideo")) {
                if (getUserVisibleHint() && Foreground.get().isForeground()) {
                    if (currentVideoType.equals(selfVideoType)) {
                        onRefresh();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        KLog.i("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getCurrTab());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }

        if (liveToMainTabEvent == null) {
            return;
        }
        KLog.d("VIDEOTEST", "LiveToMainTabEvent--shortVideoPlayerManager=" + shortVideoPlayerManager.getPlayTag());
        if (videoView != null) {
            KLog.d("VIDEOTEST", "LiveToMainTabEvent--videoView=" + videoView.getPlayTag());
        }
        KLog.d("VIDEOTEST", "onEventBus " + getUserVisibleHint());
        // Not this fragment's type: pause. This fragment's type and visible: the first time, a
        // delayed startPlay2 is posted, and later it resumes. This fragment's type but not
        // visible: pause.
        if (!currentVideoType.equals(selfVideoType)) {
            pausePlayVideo();
            KLog.d("VIDEOTEST", "pausePlayVideo");
        } else {
            if (getUserVisibleHint()) {
                if (fristPlay) {
                    KLog.d("VIDEOTEST", "fristPlay");
                    //开启自动播放
                    if (videolist != null) {
                        // fristPlay is cleared inside the posted runnable, so it stays true if
                        // videolist is null and no runnable is posted.
                        videolist.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startPlay2();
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


    /**
     * State of the item now playing, as set by startPlay2. currentUrl is the key that stops a
     * second start of the same item, and currentPosition indexes shortVideoModels.
     */
    String currentUrl = "";
    String curVideoid = "";
    int currentPosition = -1;
    /**
     * Loop count of the current video. It is raised in onAutoCompletion and zeroed by
     * resetLastView.
     */
    int currentVideoCycleCount = 0;
    /**
     * Written by gsyVideoProgressListener after integer division by 100, then read and zeroed by
     * resetLastView through recordVideoInfo.
     */
    int currentVideoProgress = 0, currentVideoDuration = 0;
    ShortVideoModel currShortVideoModel = new ShortVideoModel();
    private ShanaiShortVideoView videoView;
    private LoveView loveView;
    ShortVideoPlayerManager shortVideoPlayerManager;

    /**
     * Placeholder until initView replaces it with the bean from the arguments.
     */
    SysParamBean.NearlistBean nearlistBean = new SysParamBean.NearlistBean();
    /**
     * Overwritten in initView with the bean's key. It is the type this fragment plays and passes
     * to the player manager.
     */
    private String selfVideoType = "recomm";
    /**
     * Type of video the app currently shows, as announced by CurrVideoType events. It starts as
     * "", which onResume and the refresh handler never treat as a match.
     */
    public String currentVideoType = "";

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AddShortVideoEvent.CurrVideoType currVideoType) {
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

            // The type is stored before branching, so onResume and the other handlers see the new
            // value afterwards.
            currentVideoType = currVideoType.getVideotype();
            KLog.d(TAG, "AddShortVideoEvent.CurrVideoType =" + currentVideoType);
            KLog.d("VIDEOTEST", "AddShortVideoEvent.CurrVideoType =" + currentVideoType);
            KLog.d("VIDEOTEST", "AddShortVideoEvent.selfVideoType =" + selfVideoType);
            if (!StringUtil.isEmpty(currentVideoType)) {
                if (!currentVideoType.equals(selfVideoType)) {
                    KLog.d("VIDEOTEST", "pausePlayVideo");
                    pausePlayVideo();
                } else {
                    if (fristPlay) {
                        KLog.d("VIDEOTEST", "fristPlay");
                        //开启自动播放
                        if (videolist != null) {
                            videolist.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startPlay2();
                                    fristPlay = false;
                                }
                            }, 16);
                        }
                    } else {
                        KLog.d("VIDEOTEST", "resumePlayVideo");
                        resumePlayVideo();
                    }
                }
            } else {
                if (fristPlay) {
                    KLog.d("VIDEOTEST", "fristPlay");
                    //开启自动播放
                    if (videolist != null) {
                        videolist.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startPlay2();
                                fristPlay = false;
                            }
                        }, 16);
                    }
                } else {
                    KLog.d("VIDEOTEST", "resumePlayVideo");
                    resumePlayVideo();
                }
            }

            // The tap count is cleared on every type event, whether this fragment played, resumed
            // or paused.
            if (loveView != null) {
                loveView.cleanClickCount();
            }
        } catch (Exception e) {
            KLog.d("VIDEOTEST", "error" + e.getMessage());
            e.printStackTrace();
        }

    }


    /**
     * Keeps only the latest values and truncates them. Example: a position of 12345 and a duration
     * of 59999 are stored as 123 and 599.
     */
    GSYVideoProgressListener gsyVideoProgressListener = new GSYVideoProgressListener() {
        @Override
        public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
            currentVideoProgress = currentPosition / 100;
            currentVideoDuration = duration / 100;
        }
    };
    /**
     * Only onAutoCompletion changes state; the other callbacks only log.
     */
    GSYMediaPlayerListener gsyMediaPlayerListener = new GSYMediaPlayerListener() {
        @Override
        public void onPrepared() {
            KLog.d("onPrepared");

        }

        @Override
        public void onAutoCompletion() {
            // Each auto-completion callback adds one, and recordVideoInfo reports the total when
            // the user leaves the video.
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
     * Pauses through the shared manager, naming this fragment's type.
     */
    private void pausePlayVideo() {
        if (null != shortVideoPlayerManager) {
            shortVideoPlayerManager.onPause(selfVideoType);
        }
    }

    /**
     * Resumes only while lastVideoStatusisPlay is true, so a video the user paused by tapping is
     * not restarted.
     */
    private void resumePlayVideo() {
        if (lastVideoStatusisPlay) {
            if (null != shortVideoPlayerManager) {
                shortVideoPlayerManager.onResume(selfVideoType);
            }
        }
    }


    /**
     * Inner class, so it reads and writes the fragment's lastVideoStatusisPlay and uses its
     * context and activity. Each holder owns its own service instances and its own isFollower and
     * isUp flags.
     */
    public class shortVideoModelViewHolder extends BaseViewHolder<ShortVideoModel> {

        public final static String TAG = "shortVideoModelViewHolder";
        RoundButton datingvideomark;
        CircleImageView selfcirheadpho;
        LinearLayout llVideomore;
        ImageView ivHintimg;
        public LinearLayout llUserfunction;
        ImageView ivAddshortvideo;
        TextView tvAddshortvideo;
        LinearLayout llIssuevideo;
        public LoveView contentView;
        LinearLayout ll_gift;
        TextView tv_gift;
        ShineButton sbEvaluationok;
        TextView tvEvaluationcount;
        ImageView ivShare;
        TextView tvSharecount;
        LinearLayout llSharevideo;
        public LinearLayout llUserinfo;
        RoundButton rbFollow;
        CircleImageView otherCirheadpho;
        AppCompatTextView tvNickname;
        LinearLayout llSayhellow;
        LinearLayout llWatchlive;
        LinearLayout llEvaluation;
        public ShanaiShortVideoView videoView;
        LinearLayout llUseraction;
        AVLoadingIndicatorView avLoading;
        LinearLayout llCallbutton;
        AppCompatTextView tvPrompt;
        private UserService userService = new UserService();
        private FriendshipService friendshipService = new FriendshipService();
        public FragmentManager fragmentManager;
        boolean isFollower = false;
        boolean isUp = false;
        RelativeLayout rlSpace;
        ImageView ivSpace1;
        ImageView ivSpace2;


        /**
         * Inflates item_shortvideo into the parent and looks up every child view once. The child
         * fragment manager passed in is used to show the bottom dialogs.
         */
        public shortVideoModelViewHolder(ViewGroup parent, FragmentManager fragmentManager) {
            super(parent, R.layout.item_shortvideo);
            this.fragmentManager = fragmentManager;
            contentView = $(R.id.contentview);
            videoView = $(R.id.shanaishortvideo_view);
            datingvideomark = $(R.id.datingvideomark);
            selfcirheadpho = $(R.id.selfcirheadpho);
            llVideomore = $(R.id.ll_videomore);
            ivHintimg = $(R.id.iv_hintimg);
            llUserfunction = $(R.id.ll_userfunction);
            ivAddshortvideo = $(R.id.iv_addshortvideo);
            tvAddshortvideo = $(R.id.tv_addshortvideo);
            ll_gift = $(R.id.ll_gift);
            tv_gift = $(R.id.tv_gift);
            tvEvaluationcount = $(R.id.tv_evaluationcount);
            sbEvaluationok = $(R.id.sb_evaluationok);
            tvSharecount = $(R.id.tv_sharecount);
            llSharevideo = $(R.id.ll_sharevideo);
            llUserinfo = $(R.id.ll_userinfo);
            rbFollow = $(R.id.rb_follow);
            otherCirheadpho = $(R.id.othercirheadpho);
            tvNickname = $(R.id.tv_nickname);
            llSayhellow = $(R.id.ll_sayhellow);
            llWatchlive = $(R.id.ll_watchlive);
            llEvaluation = $(R.id.ll_evaluation);
            ivShare = $(R.id.iv_share);
            llUseraction = $(R.id.ll_useraction);
            avLoading = $(R.id.av_loading);
            llCallbutton = $(R.id.ll_callbutton);
            tvPrompt = $(R.id.tv_prompt);
            llIssuevideo = $(R.id.ll_issuevideo);
            rlSpace = $(R.id.rl_space);
            ivSpace1 = $(R.id.iv_space1);
            ivSpace2 = $(R.id.iv_space2);
        }


        @Override
        protected int getDataPosition() {
            return super.getDataPosition();
        }

        /**
         * Url of the item last bound to this holder. startPlay2 compares it with the playing url.
         */
        String videoUrl = "";

        protected String getVideoUrl() {
            return videoUrl;
        }


        @Override
        public void setData(final ShortVideoModel data) {
            super.setData(data);
            // The item belongs to the logged-in user when its userid equals the session user id.
            final boolean isSelf = UserSession.getUserid().equals(data.userid);

            double currentScreenRatio = DimenUtil.getScreenAspectRatio(getContext());
            // Example: a ratio of 1.7 or 1.9 hides ivSpace1 and shows ivSpace2 at 16 dp. A ratio
            // of 2.0 shows ivSpace1 and hides ivSpace2. The first two branches set the same
            // values.
            if (currentScreenRatio <= 1.78) {
                ivSpace1.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivSpace2.getLayoutParams();
                params.height = DimenUtil.dp2px(getContext(), 16);
                ivSpace2.setLayoutParams(params);
                ivSpace2.setVisibility(View.VISIBLE);
            } else if (currentScreenRatio > 1.78 && currentScreenRatio < 1.96) {
                ivSpace1.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivSpace2.getLayoutParams();
                params.height = DimenUtil.dp2px(getContext(), 16);
                ivSpace2.setLayoutParams(params);
                ivSpace2.setVisibility(View.VISIBLE);
            } else {
                ivSpace1.setVisibility(View.VISIBLE);
                ivSpace2.setVisibility(View.GONE);
            }
            // Owner's view: the viewer actions, user info and publish entry are hidden, and the
            // gift count, own avatar and more button are shown.
            if (isSelf) {
                llUseraction.setVisibility(View.GONE);
                llUserinfo.setVisibility(View.GONE);
                llIssuevideo.setVisibility(View.GONE);
                ll_gift.setVisibility(View.VISIBLE);
                selfcirheadpho.setVisibility(View.VISIBLE);
                llVideomore.setVisibility(View.VISIBLE);
                // An empty gift_num is shown as "0".
                if (TextUtils.isEmpty(data.gift_num)) {
                    tv_gift.setText("0");
                } else {
                    tv_gift.setText(data.gift_num);
                }
                KLog.d("getDataPosition()= " + getDataPosition());
                // The hint image is hidden for the item at data position 0. This branch never
                // makes it visible again.
                if (getDataPosition() == 0) {
                    ivHintimg.setVisibility(View.GONE);
                }

                // The mark is shown only when isSimulationVideo is "1".
                if (data.isSimulationVideo.equals("1")) {
                    datingvideomark.setVisibility(View.VISIBLE);
                } else {
                    datingvideomark.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(data.smallheadpho)) {
                    // The avatar bypasses the memory cache and falls back to head_default when
                    // loading fails. An empty url uses head_default directly.
                    Glide.with(selfcirheadpho.getContext())
                            .load(data.smallheadpho)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .dontAnimate()
                            .error(R.drawable.head_default)
                            .into(selfcirheadpho);
                } else {
                    selfcirheadpho.setImageResource(R.drawable.head_default);
                }

                // Tapping more stores false under "setmatchvideohint" in the system settings
                // preferences, hides the hint, and opens the owner's bottom dialog for this item.
                llVideomore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("setmatchvideohint", false);
                        ivHintimg.setVisibility(View.GONE);
                        new SelfShortVideoBottomDialog(getContext(), data).show(fragmentManager);
                    }
                });
            } else {
                // Another user's video: owner-only views are hidden and the viewer actions and
                // info are shown.
                selfcirheadpho.setVisibility(View.GONE);
                llVideomore.setVisibility(View.GONE);
                ivHintimg.setVisibility(View.GONE);
                datingvideomark.setVisibility(View.GONE);
                llUseraction.setVisibility(View.VISIBLE);
                llUserinfo.setVisibility(View.VISIBLE);
                llIssuevideo.setVisibility(View.VISIBLE);
                // In check mode or young mode, only say-hello remains among the four action
                // buttons.
                if (MiChatApplication.isappcheck.equals("1") || MiChatApplication.isYoungMode.equals("1")) {
                    ll_gift.setVisibility(View.GONE);
                    llWatchlive.setVisibility(View.GONE);
                    llCallbutton.setVisibility(View.GONE);
                    llSayhellow.setVisibility(View.VISIBLE);

                } else {
                    // For the same sex as the session user, all four action buttons are hidden.
                    if (data.sex.equals(UserSession.getUserSex())) {
                        ll_gift.setVisibility(View.GONE);
                        llWatchlive.setVisibility(View.GONE);
                        llCallbutton.setVisibility(View.GONE);
                        llSayhellow.setVisibility(View.GONE);
                    } else {
                        // For the other sex: a non-empty LiveInfo shows only watch-live. Otherwise
                        // say-hello is shown together with either the call button or gift.
                        // Example: no LiveInfo and show "0" gives say-hello plus gift.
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
                    Glide.with(otherCirheadpho.getContext())
                            .load(data.smallheadpho)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .dontAnimate()
                            .error(R.drawable.head_default)
                            .into(otherCirheadpho);
                } else {
                    otherCirheadpho.setImageResource(R.drawable.head_default);
                }

                // Falls back to usernum when the nickname is empty. When both are empty, the text
                // is not set here.
                if (!StringUtil.isEmpty(data.nickname)) {
                    tvNickname.setText(data.nickname);
                } else {
                    if (!StringUtil.isEmpty(data.usernum))
                        tvNickname.setText(data.usernum);
                }

                // "N" is the only value read as not followed. An empty value takes the followed
                // branch and hides the button.
                if (!StringUtil.isEmpty(data.isfollow) && data.isfollow.equals("N")) {
                    //没有关注
                    if (!isSelf && !data.sex.equals(UserSession.getUserSex()))//判断是否是性别相同，不相同则显示关注按钮，相同则不显示关注按钮
                    {
                        isFollower = false;
                        rbFollow.setVisibility(View.VISIBLE);
                    } else {
                        rbFollow.setVisibility(View.GONE);
                    }
                } else {
                    //关注了
                    isFollower = true;
                    rbFollow.setVisibility(View.GONE);
                }
                // The click changes isFollower and the button first, then calls the server. The
                // failure callbacks in followUser and cancleFollowUser put both back.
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

                // Runs after the block above on the same input and sets isFollower and the button
                // again, so its outcome is what the holder keeps. The listener set just below
                // replaces the one set above.
                if (!StringUtil.isEmpty(data.isfollow) && data.isfollow.equals("N")) {
                    isFollower = false;
                    rbFollow.setVisibility(data.sex.equals(UserSession.getUserSex()) ? View.GONE : View.VISIBLE);
                } else {
                    isFollower = true;
                    rbFollow.setVisibility(View.GONE);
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

                llCallbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts a call to the video's owner, passing 1000, the "shorvideo" source
                        // string, the video id, and the owner's nickname and avatar.
                        CallSignal.callAudioOrVideo(getContext(),
                                1000,
                                data.userid,
                                "shorvideo",
                                data.videoid,
                                data.nickname,
                                data.smallheadpho
                        );
                    }
                });

                llSayhellow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens chat with the owner in CHAT_BLIND mode and reports a "chat" event
                        // to UmengUtils.
                        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                        otherUserInfoReqParam.userid = data.userid;
                        ChatIntentManager.navToMiChatActivity(getActivity(), otherUserInfoReqParam, AppConstants.CHAT_BLIND);
                        UmengUtils.getInstance().umeng_other_person_info("chat");
                    }
                });

                llWatchlive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the item's LiveInfo to parseWebViewTag, but only when LiveInfo is
                        // non-empty.
                        if (!StringUtil.isEmpty(data.LiveInfo))
                            PaseJsonData.parseWebViewTag(data.LiveInfo, BlinddateVerticalFragment.this.getContext());
                    }
                });
                ll_gift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the gift dialog for the owner of this video, with the short-video
                        // type and 1 as the last argument.
                        UserIntentManager.nabToBottomGiftDialog(getActivity(), data.userid, data.videoid, AppConstants.IMMODE_TYPE_SHOREVIDEO, 1);
                    }
                });
                // An empty prompt clears the text, so a reused holder does not keep the prompt of
                // its previous item.
                if (!StringUtil.isEmpty(data.prompt)) {
                    tvPrompt.setText(data.prompt);
                } else {
                    tvPrompt.setText("");
                }
            }
            // startPlay2 skips any holder whose url is empty.
            videoUrl = data.videourl;
            // A new ImageView is made on every bind and set as the player's cover. An empty cover
            // url sets a blank ImageView, so a reused holder does not show the cover of its
            // previous video.
            if (!StringUtil.isEmpty(data.videoimgurl)) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(imageView.getContext())
                        .load(data.videoimgurl)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .into(imageView);
                videoView.setThumbImageView(imageView);
            } else {
                videoView.setThumbImageView(new ImageView(getContext()));
            }
            llIssuevideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When checkUserLoginStatus returns true, the click ends there; otherwise the
                    // add-video page is opened through parseWebViewTag.
                    if (AppUtil.checkUserLoginStatus(BlinddateVerticalFragment.this.getContext(), "upshortvideo")) {
                        return;
                    }
                    PaseJsonData.parseWebViewTag("in://addshortvideo", getContext());

                }
            });


            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both avatars share this listener, which opens the profile of the video's
                    // owner.
                    HomeIntentManager.navToOtherUserInfoActivity(getContext(), data.userid);
                }
            };

            selfcirheadpho.setOnClickListener(onClickListener);
            otherCirheadpho.setOnClickListener(onClickListener);


            tvEvaluationcount.setText(transitionCount("praise", data.praise));
            // As with follow, only "N" means not liked. An empty isUp shows the button as liked.
            if (!StringUtil.isEmpty(data.isUp) && data.isUp.equals("N")) {
                isUp = false;
                sbEvaluationok.setChecked(false, false);
            } else {
                isUp = true;
                sbEvaluationok.setChecked(true, false);
            }

            sbEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Liking is done on screen first: the checkbox, isUp and the local praise
                    // count change before the request. A failure callback puts them back.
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
                    if (videoView != null) {
                        lastVideoStatusisPlay = videoView.clickStart();
                    }
                }
            });

            contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    KLog.d("LoveView", "onLongClick=" + v);
                    return false;
                }
            });

            // A share count of 0 or less shows the "分享" label instead of a number.
            tvSharecount.setText(transitionCount("shares", data.shares));
            llSharevideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ShortVideoBottomDialog(getContext(), data, isSelf).show(fragmentManager);
                }
            });
        }

        public void upShortVideo(final ShortVideoModel model) {
            // Sends "praise" with "1". On success the model's isUp becomes "Y", so a later bind of
            // the same model shows it as liked.
            userService.updata_short_video_list(model.videoid, "praise", "1", new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    model.isUp = "Y";
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    ToastUtil.showShortToastCenter(errMsg);
                    // On failure, the like checkbox, isUp and the count are returned to not liked.
                    sbEvaluationok.setChecked(false, true);
                    isUp = false;
                    model.praise--;
                    tvEvaluationcount.setText(transitionCount("praise", model.praise));
                }
            });
        }


        public void cancleUpShortVideo(final ShortVideoModel model) {
            // Sends "praise" with "2". On success the model's isUp becomes "N".
            userService.updata_short_video_list(model.videoid, "praise", "2", new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    model.isUp = "N";
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    ToastUtil.showShortToastCenter(errMsg);
                    // On failure, the checkbox, isUp and the count are returned to liked.
                    sbEvaluationok.setChecked(true, false);
                    isUp = true;
                    model.praise++;
                    tvEvaluationcount.setText(transitionCount("praise", model.praise));
                }
            });
        }

        public void followUser(final ShortVideoModel model) {
            // Follows the owner, using the scene taken from StatisticsUtil. On success the model
            // is marked "Y", a follow event is posted for other screens, and the server message is
            // shown.
            friendshipService.followUser(StatisticsUtil.getInstance().getScene(), model.userid, new ReqCallback<String>() {
                @Override
                public void onSuccess(String msg) {
                    model.isfollow = "Y";
                    EventBus.getDefault().post(new TrendEvent.followEvent(model.userid, true));
                    ToastUtil.showShortToastCenter("" + msg);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    ToastUtil.showShortToastCenter(errMsg);
                    isFollower = false;
                    rbFollow.setVisibility(View.VISIBLE);
                }
            });
        }

        public void cancleFollowUser(final ShortVideoModel model) {
            // On success the model is marked "N" and an unfollow event is posted. On failure the
            // button stays hidden and isFollower goes back to true.
            friendshipService.cancelFollowUser(model.userid, new ReqCallback<String>() {
                @Override
                public void onSuccess(String msg) {
                    model.isfollow = "N";
                    EventBus.getDefault().post(new TrendEvent.followEvent(model.userid, false));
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
         * Counts from 1 to 9999 are shown as they are. Larger counts are divided by 10000 and
         * rounded half-up to one decimal place, with "W" added. Examples: 12345 gives 1.2345,
         * shown as "1.2W"; 12500 gives 1.25, shown as "1.3W". Zero or less gives the share label
         * for "shares" and "0" for any other kind.
         */
        public String transitionCount(String string, int count) {
            if (count <= 0) {
                if (string.equals("shares")) {
                    return "分享";
                }
                return "0";
            } else if (count < 10000) {
                return count + "";
            } else {
                double coin = count / 10000.0;
                BigDecimal bigDecimal = new BigDecimal(coin);
                BigDecimal setScale = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                return setScale.doubleValue() + "W";
            }
        }

    }
}

/*
 * Shows a full-screen, one-item-per-page vertical feed of short videos for one list type, taken
 * from the bean passed to newInstance, and plays the item that snaps into view. Pages come from
 * UserService.get_short_video_list: onRefresh loads page 0 and replaces the list, and scrolling to
 * the end calls onLoadMore for the next page. When scrolling stops, startPlay2 picks the snapped
 * item, reports play statistics for the previous one through resetLastView, and starts the new one
 * on the player manager kept for this type's key. EventBus events for the active video type, tab
 * switches and refresh requests, plus onPause and onResume, decide whether this fragment's player
 * is paused, resumed or started for the first time. The inner view holder binds each item and its
 * like, follow, call, gift, chat, live and share actions, applying like and follow changes before
 * the request and reverting them on failure.
 */
package com.mm.michat.collect.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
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
import android.widget.Toast;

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
import com.mm.michat.collect.utils.ToolsUtils;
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
 * Acts as the pull-to-refresh listener of the video list, so a swipe down runs onRefresh; the
 * volume callback only logs the new value.
 */
public class BlinddateVerticalFragment extends MichatBaseFragment implements VolumeChangeObserver.VolumeChangeListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.videolist)
    EasyRecyclerView videolist;
    /**
     * Holds the same items, in the same order, as shortVideoModels, because startPlay2 turns an
     * adapter position into an index of shortVideoModels.
     */
    RecyclerArrayAdapter<ShortVideoModel> adapter;
    Unbinder unbinder;
    @BindView(R.id.recommendvideofollowlist)
    EasyRecyclerView recommendvideofollowlist;
    @BindView(R.id.ll_recommendfollow)
    LinearLayout llRecommendfollow;
    @BindView(R.id.tv_onrefre)
    TextView tvOnrefre;

    /**
     * Shared by the list and the snap helper; startPlay2 asks the snap helper for the snapped view
     * through this manager.
     */
    LinearLayoutManagerWrapper layoutManager;

    View emptyView;
    TextView tvEmpty,tvReloading;
    ImageView ivEmpty;

    /**
     * onRefresh replaces this reference with the fetched list instead of filling it, and
     * onLoadMore compares the reference it started with against this field to drop replies that
     * arrive after a refresh.
     */
    ArrayList<ShortVideoModel> shortVideoModels = new ArrayList<>();
    private List<AllListInfo> allListInfos = new ArrayList<>();
    /**
     * The model of the item now playing; set in startPlay2 and returned by getCurrData.
     */
    ShortVideoModel currShortVideoModel  = new ShortVideoModel();

    /**
     * Adapter position of the playing item; -1 until the first video starts.
     */
    int currentPosition = -1;
    /**
     * Url of the playing video. startPlay2 skips any item whose url equals this, and onRefresh
     * clears it so the first item of a fresh list can start even if its url is unchanged.
     */
    String currentUrl = "";

    /**
     * Player manager fetched by selfVideoType, so pause, resume and release act only on this list
     * type's player.
     */
    ShortVideoPlayerManager shortVideoPlayerManager;

    /**
     * Makes a fling stop on exactly one item; its snapped view is the item startPlay2 plays.
     */
    PagerSnapHelper snapHelper;

    /**
     * Updated on each scroll in onScrolled from the layout manager.
     */
    int firstVisibleItem;
    int lastVisibleItem;

    /**
     * Id of the playing video; with the three counters below it forms the report sent by
     * recordVideoInfo.
     */
    String  curVideoid= "";
    /**
     * Counts completed loops of the playing video; incremented in onAutoCompletion and zeroed in
     * resetLastView.
     */
    int currentVideoCycleCount = 0;
    /**
     * Last position and duration seen by gsyVideoProgressListener, each divided by 100; both are
     * zeroed when the playing item changes.
     */
    int currentVideoProgress = 0;
    int currentVideoDuration = 0;


    /**
     * Page index sent to the server: 0 on refresh, raised by one per load-more and lowered again
     * when that request fails.
     */
    int pagenum = 0;

    boolean islady = true;

    /**
     * Keeps a single load-more request in flight; set in onLoadMore and cleared when it finishes
     * or when a refresh succeeds.
     */
    private boolean isLoadingMore = false;

    public static final String TAG = "BlinddateVerticalFragment";
    /**
     * False after the user pauses the video by tapping it, which keeps resumePlayVideo from
     * restarting it; startPlay2 sets it back to true for each new item.
     */
    private boolean lastVideoStatusisPlay = true;
    /**
     * True until the fragment first becomes the active list; that first activation starts playback
     * with startPlay2 and later ones only resume.
     */
    private boolean fristPlay = true;

    private boolean onpause = false;
    SysParamBean.NearlistBean nearlistBean  = new SysParamBean.NearlistBean();
    /**
     * Key of this list type. It is replaced in initView by the bean's key and used for the server
     * request, the player manager, and comparison with currentVideoType.
     */
    private String selfVideoType = "recomm";
    /**
     * Type of the list currently shown, as sent by the CurrVideoType event; empty until that event
     * arrives.
     */
    public String currentVideoType ="";

    /**
     * Views of the item now playing, kept so resetLastView can clear them when another item takes
     * over.
     */
    private LoveView loveView;
    private ShanaiShortVideoView videoView;

    /**
     * The fragment must be built here, because initView reads the bean back from the arguments
     * under the same key and takes selfVideoType from it.
     */
    public static BlinddateVerticalFragment newInstance(SysParamBean.NearlistBean nearlistBean) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("shortvidebean",nearlistBean);
        BlinddateVerticalFragment recommendVertical = new BlinddateVerticalFragment();
        recommendVertical.setArguments(arguments);
        return recommendVertical;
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
        // Registered here and unregistered in onDestroy, so the three onEventBus handlers run for
        // the whole life of the fragment, even while its view is gone.
        EventBus.getDefault().register(this);
        nearlistBean  = getArguments().getParcelable("shortvidebean");
        selfVideoType= nearlistBean.key;
        // Must follow the line above, since the manager is looked up by the key just read from the
        // bean.
        shortVideoPlayerManager = ShortVideoPlayerManager.getCustomManager(selfVideoType);
        // Each holder gets the child fragment manager so its bottom dialogs are shown as children
        // of this fragment.
        adapter = new RecyclerArrayAdapter<ShortVideoModel>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new shortVideoModelViewHolder(parent,getChildFragmentManager());
            }
        };
        islady = UserSession.getUserSex().equals("2");
        // The empty view's text, image and reload button are looked up once here; onRefresh later
        // changes the text to match the reason the list is empty.
        emptyView = videolist.getEmptyView();

        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        tvReloading = emptyView.findViewById(R.id.tv_reloading);
        // Tapping reload on the empty view runs the same reload as a swipe down.
        tvReloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        layoutManager = new LinearLayoutManagerWrapper(getActivity());
        videolist.setVerticalScrollBarEnabled(false);
        videolist.setLayoutManager(layoutManager);
        videolist.setAdapter(adapter);
        videolist.setItemAnimator(null);
        videolist.setRefreshingColorResources(R.color.colorPrimary);
        videolist.setRefreshListener(this);
        // Attached to the inner RecyclerView of the EasyRecyclerView, where scrolling actually
        // happens.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(videolist.getRecyclerView());
        videolist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    // Playback changes only when scrolling comes to rest, not while the user is
                    // dragging or the list is settling.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        startPlay2();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                    default:
                        break;
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                LinearLayoutManager manager  = (LinearLayoutManager) recyclerView.getLayoutManager();
                 // Stored in fields so the visible range is known outside this callback.
                 firstVisibleItem =manager.findFirstVisibleItemPosition();
                 lastVisibleItem =manager.findLastVisibleItemPosition();
                int totalItemCount=recyclerView.getLayoutManager().getItemCount();
                // Loads more only when scrolling downward (dy > 0) and either the last item is
                // visible or the list cannot scroll further down; for example, with 10 items,
                // seeing position 9 while scrolling down triggers it.
                if ((lastVisibleItem == (totalItemCount -1)|| !recyclerView.canScrollVertically(1))&& dy > 0) {
                    // A request is already running, so this scroll event is ignored.
                    if(isLoadingMore){
                    }else {
                        onLoadMore();
                    }
                }

            }
        });

    }

    /**
     * Sets up the second list with its own adapter and a grey divider, including after the last
     * item but not around header or footer.
     */
    protected void initRecommendInfo() {
        //好友推荐

        friendlistAdapter = new RecyclerArrayAdapter<AllListInfo>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }
        };
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recommendvideofollowlist.setLayoutManager(layoutManager);
        recommendvideofollowlist.setAdapterWithProgress(friendlistAdapter);
        // The divider uses a light grey colour, a line height of 0.3dp and two spacing values of
        // 20dp and 10, converted through DisplayUtil where given in dp.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(getActivity(), .3f), DisplayUtil.dip2px(getActivity(), 20), 10);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recommendvideofollowlist.addItemDecoration(itemDecoration);
    }

    /**
     * Plays the item the snap helper reports as centred. It returns early when there is no snapped
     * view, no holder, the holder is of another type, the url is empty, the position is -1, or the
     * url equals currentUrl, so repeated idle events on the same item do nothing.
     */
    private void startPlay2() {
        View snapView = snapHelper.findSnapView(layoutManager);
        if(videolist == null || snapView == null){
            return;
        }
        // Adapter position of the snapped view; used both as the index into shortVideoModels and
        // as the play position given to the video view.
        final int position = videolist.getRecyclerView().getChildAdapterPosition(snapView);
        RecyclerView.ViewHolder viewHolder = videolist.getRecyclerView().getChildViewHolder(snapView);
        if (viewHolder == null) {
            return;
        }
        if (viewHolder instanceof BlinddateVerticalFragment.shortVideoModelViewHolder) {
            String videoUrl = ((shortVideoModelViewHolder) viewHolder).getVideoUrl();

            KLog.d("AdapterDataObserver", "url= " + videoUrl + " ---position = " + position + "---currentPosition=" + currentPosition);

            // Comparing urls rather than positions means an item at the same position with new
            // content after a refresh is still played.
            if (currentUrl.equals(videoUrl) || StringUtil.isEmpty(videoUrl) || position ==-1) {
                KLog.d("重复返回");
                return;
            }
            KLog.d("继续");
            // Any exception here is logged and not rethrown, so playback below still runs with
            // whatever model the fields then hold.
            try {
                // Runs before the fields change, so the previous item's statistics are reported
                // with its own id and counters.
                resetLastView();
                currentPosition = position;
                currentUrl = videoUrl;
                lastVideoStatusisPlay = true;
                // Relies on shortVideoModels and the adapter having the same order; an index
                // outside the list throws and is caught below.
                currShortVideoModel= shortVideoModels.get(currentPosition);
                curVideoid = currShortVideoModel.videoid;
            } catch (Exception e) {
                KLog.d("error"+e.getMessage());
            }
            KLog.d("currShortVideoModel"+currShortVideoModel);
            if (viewHolder != null && viewHolder instanceof BlinddateVerticalFragment.shortVideoModelViewHolder) {
                KLog.d("开始播放");
                // The playing item's views are kept in fields so resetLastView and the event
                // handlers can reach them later.
                videoView = ((shortVideoModelViewHolder) viewHolder).videoView;
                loveView =  ((shortVideoModelViewHolder) viewHolder).contentView;
                GSYVideoType.setShowType(4);
                // The listener counts loops into currentVideoCycleCount for whichever item is
                // playing.
                shortVideoPlayerManager.setListener(gsyMediaPlayerListener);
                KLog.d("播放器当前状态"+videoView.getCurrentState());
                // only start playback from the idle, unset or error states
                if (videoView.getCurrentState() == 0 || videoView.getCurrentState() == -1  || videoView.getCurrentState() == 7) {
                    KLog.d("开始播放");
                    // Attached only for the item being started; resetLastView removes it, so
                    // progress counters track a single video.
                    videoView.setGSYVideoProgressListener(gsyVideoProgressListener);
                    videoView.setKey(selfVideoType);
                    // Looping keeps the item playing until the user moves on.
                    videoView.setLooping(true);
                    // The play tag and position are the video id and adapter position, which
                    // identify this item to the player manager.
                    videoView.setPlayTag(currShortVideoModel.videoid);
                    videoView.setPlayPosition(position);
                    // The url comes from the model rather than the holder's copy; both are the
                    // same videourl field once setData has run.
                    videoView.setUp(currShortVideoModel.videourl, true, FileUtil.getFileByPath(FileUtil.VIDEO_PATH),"");
                    videoView.startPlayLogic();
                } else {
                    KLog.d("没有播放");
                }
            } else {
                KLog.d("无法播放");
            }

        }
    }


    /**
     * Does nothing before the first video plays, because loveView is only set in startPlay2.
     */
    private void resetLastView(){
        if(loveView != null){
            loveView.cleanClickCount();
            // Must run before the counters are zeroed below, otherwise the report would carry zero
            // values and be skipped.
            recordVideoInfo();
            // Removing the listener stops late progress callbacks of the old view from writing
            // into counters that now belong to the next video.
            videoView.setGSYVideoProgressListener(null);
            videoView.initUIState();
            currentVideoCycleCount = 0;
            currentVideoProgress = 0;
            currentVideoDuration = 0;
            KLog.d("resetLastView");

        }
    }

    /**
     * Posts a VideoPlayInfoEvent with the id, progress, duration and loop count of the video being
     * left. Nothing is posted when the id is empty or either progress or duration is 0, as when a
     * video is left before any progress callback.
     */
    private void recordVideoInfo(){
        if(StringUtil.isEmpty(curVideoid) || currentVideoProgress ==0 || currentVideoDuration == 0){
            return;
        }
        KLog.d("recordVideoInfo", "记录 curVideoid=" + curVideoid);
        VideoPlayInfo videoPlayInfo = new VideoPlayInfo();
        videoPlayInfo.setVideoDuration(currentVideoDuration);
        videoPlayInfo.setVideoProgress(currentVideoProgress);
        videoPlayInfo.setVideoId(curVideoid);
        videoPlayInfo.setVideoCycleCount(currentVideoCycleCount);
        EventBus.getDefault().post(new VideoPlayInfoEvent(videoPlayInfo));
        KLog.d("结束recordVideoInfo"+ curVideoid);
    }

    /**
     * Detaches the media listener before stopping, so stop-related callbacks no longer change this
     * fragment's counters.
     */
    protected void stopPlay() {
        if (shortVideoPlayerManager != null) {
            shortVideoPlayerManager.setListener(null);
            shortVideoPlayerManager.stop();
        }
    }

    /**
     * Stores the position and duration divided by 100 with integer division; for example, 15250
     * and 30000 become 152 and 300. These are the values recordVideoInfo reports.
     */
    GSYVideoProgressListener gsyVideoProgressListener = new GSYVideoProgressListener() {
        @Override
        public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
            currentVideoProgress = currentPosition / 100;
            currentVideoDuration = duration / 100;
        }
    };


    /**
     * Returns the model of the playing item; before any playback it is an empty model, never null.
     */
    public ShortVideoModel getCurrData() {
        return currShortVideoModel;
    }


    /**
     * Reloads page 0. On a non-empty reply it replaces both lists, scrolls to the top and starts
     * the first item; on an empty reply or failure it shows the empty view unless older items are
     * still present after a failure.
     */
    @Override
    public void onRefresh() {
        pagenum = 0;
        videolist.showProgress();
        UserService userService = new UserService();
        userService.get_short_video_list(selfVideoType,pagenum, new ReqCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> result) {
                // The reply can arrive after the activity finished or the view was unbound, so
                // nothing is touched in that case.
                if (getActivity() == null || getActivity().isFinishing() || videolist == null) {
                    return;
                }
                if (null != result && result.size() > 0) {
                    // Also ends any load-more in flight; its reply will see a different list
                    // reference and be dropped.
                    currentUrl = "";
                    isLoadingMore = false;
                    shortVideoModels.clear();
                    adapter.clear();
                    // The list field now points at the server's reply; from here any load-more
                    // that started earlier sees a changed reference.
                    shortVideoModels = result;
                    adapter.addAll(shortVideoModels);
                    adapter.notifyDataSetChanged();
                    videolist.scrollToPosition(0);
                    if (videolist!= null){
                        // Waits 16ms so the list lays out after the scroll to position 0 and the
                        // snap helper can find the first item.
                        videolist.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startPlay2();
                            }
                        },16);
                    }

                } else {
                    // The follow list gets its own empty message; every other type shares a
                    // general one.
                    if (selfVideoType.equals("follow")){
                        tvEmpty.setText("暂无关注人视频");
                    }else {
                        tvEmpty.setText("暂无视频，请稍后重试");
                    }
                    videolist.showEmpty();
                }
            }
            @Override
            public void onFail(int errCode, String message) {
                if (getActivity() == null || getActivity().isFinishing() || videolist == null) {
                    return;
                }
                // After a failed refresh, items already shown stay visible instead of being hidden
                // behind the empty view.
                if (shortVideoModels != null && shortVideoModels.size() > 0) {
                    videolist.showRecycler();
                } else {
                    videolist.showEmpty();
                    tvEmpty.setText("当前网络连接失败，请稍后后重试");
                }
                // Error code -1 gets a fixed network message; any other code shows the message
                // sent with the failure.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(message);
                }
            }
        });
    }




    /**
     * Requests the next page and appends it to both lists. The flag makes a second call return at
     * once while a request is running, so scroll events cannot send several requests for the same
     * page.
     */
    public void onLoadMore() {
        if(isLoadingMore){
            return;
        }else{
            isLoadingMore = true;

        }
        pagenum++;
        // Captures the list reference this request belongs to; a refresh that succeeds meanwhile
        // replaces the field, and both callbacks then return without touching the new list.
        final ArrayList<ShortVideoModel> requestList = shortVideoModels;
        UserService userService = new UserService();
        userService.get_short_video_list(selfVideoType,pagenum, new ReqCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> result) {
                // The flag is cleared even when the view is gone, so a later scroll can still load
                // more.
                if (getActivity() == null || getActivity().isFinishing() || videolist == null) {
                    isLoadingMore = false;
                    return;
                }
                // A stale reply leaves isLoadingMore as is; the successful refresh that replaced
                // the list has already cleared it.
                if (requestList != shortVideoModels) {
                    return;
                }
                videolist.showRecycler();
                // An empty page adds nothing but still clears the flag, so reaching the end again
                // asks the server once more.
                if (null != result && result.size() > 0) {
                    shortVideoModels.addAll(result);
                    adapter.addAll(result);
                }
                isLoadingMore = false;
            }

            @Override
            public void onFail(int errCode, String message) {
                if (getActivity() == null || getActivity().isFinishing() || videolist == null) {
                    isLoadingMore = false;
                    return;
                }
                if (requestList != shortVideoModels) {
                    return;
                }
                // Undoes the page step so the next attempt asks for the same page; for example, a
                // failed request for page 3 leaves pagenum at 2, and the next call requests 3
                // again.
                pagenum--;
                try {
                    if (adapter != null){
                        // Stops the adapter's more-indicator and shows the error layout in its
                        // place; the flag is cleared whether or not this throws.
                        adapter.stopMore();
                        adapter.setError(R.layout.view_adaptererror);
                        isLoadingMore=false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isLoadingMore=false;
                }
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(message);
                }
            }
        });


    }


    /**
     * The first data load is the same request as a manual refresh.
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
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated views once the base class has produced the root view; they are
        // unbound in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are cleared, so callbacks that arrive later check
        // videolist for null before use.
        unbinder.unbind();
        KLog.d("onDestroyView--selfVideoType=" + selfVideoType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Players are released only when the fragment itself is destroyed, not when its view is,
        // and only those under this fragment's key.
        if (shortVideoPlayerManager!= null){
            shortVideoPlayerManager.releaseAllVideos(selfVideoType);
        }
        EventBus.getDefault().unregister(this);
    }

    private RecyclerArrayAdapter<AllListInfo> friendlistAdapter;

    @Override
    public void onVolumeChanged(int volume) {
        KLog.e("onVolumeChanged: " + volume);
    }

    /**
     * Binds one full-screen video item. Inner class, so its listeners read and write the
     * fragment's fields and call its methods directly.
     */
    public class shortVideoModelViewHolder extends BaseViewHolder<ShortVideoModel> {
        public static final String TAG = "shortVideoModelViewHolder";
        /**
         * Follow and like state of the bound item; each is set in setData from the model and
         * flipped by taps and failed requests.
         */
        boolean isFollower = false;
        boolean isUp = false;
        public FragmentManager fragmentManager;
        private UserService userService = new UserService();
        private FriendshipService friendshipService = new FriendshipService();
        public LoveView contentView ;
        public ShanaiShortVideoView videoView;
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


        ShineButton sbEvaluationok;
        TextView tvEvaluationcount;
        LinearLayout llSharevideo;
        ImageView ivShare;
        TextView tvSharecount;
        public LinearLayout llUserinfo;
        CircleImageView otherCirheadpho;
        AppCompatTextView tvNickname;
        RoundButton rbFollow;
        LinearLayout llUseraction;
        LinearLayout llWatchlive;
        AVLoadingIndicatorView avLoading;
        LinearLayout llCallbutton;
        AppCompatTextView tvPrompt;
        LinearLayout llSayhellow;
        RelativeLayout rlSpace;
        ImageView ivSpace1;
        ImageView ivSpace2;
        /**
         * Copy of the bound item's url, read by startPlay2 to decide whether the snapped item is
         * new.
         */
        String videoUrl = "";
        ImageView iv_online;

        @Override
        protected int getDataPosition() {
            return super.getDataPosition();
        }

        protected String getVideoUrl() {
            return videoUrl;
        }

        /**
         * Shows one of two layouts: for the user's own video, the avatar, more button, gift count
         * and simulated-video mark; for someone else's, their info, follow button and a set of
         * action buttons that depends on app mode, sex and live status. The video thumbnail, like,
         * share and tap handling are set up for both.
         */
        @Override
        public void setData(ShortVideoModel data) {
            super.setData(data);
            // Compares the session's user id with the video owner's; this decides which of the two
            // layouts is shown.
            boolean isself = UserSession.getUserid().equals(data.userid);
            ivSpace1.setVisibility(View.VISIBLE);
            ivSpace2.setVisibility(View.GONE);
            DimenUtil.getScreenAspectRatio(getContext());
            if (isself) {//是自己视频
                llUseraction.setVisibility(View.GONE);
                llUserinfo.setVisibility(View.GONE);
                llIssuevideo.setVisibility(View.GONE);
                selfcirheadpho.setVisibility(View.VISIBLE);
                llVideomore.setVisibility(View.VISIBLE);
                ll_gift.setVisibility(View.VISIBLE);

                // A missing gift count is shown as 0.
                if(TextUtils.isEmpty(data.gift_num)) tv_gift.setText("0");
                else tv_gift.setText(data.gift_num);
                llSharevideo.setVisibility(View.GONE);
                KLog.d("getDataPosition()= " + getDataPosition());
                // The hint image is hidden on the first item only; on other items it keeps
                // whatever visibility it had.
                if (getDataPosition() == 0) {
                    ivHintimg.setVisibility(View.GONE);
                }
                if (data.isSimulationVideo.equals("1"))//是后台模拟视频
                    datingvideomark.setVisibility(View.VISIBLE);
                else
                    datingvideomark.setVisibility(View.GONE);

                // Missing or failing avatars fall back to a default picture chosen from the
                // owner's sex.
                if (!StringUtil.isEmpty(data.smallheadpho)) {
                    Glide.with(selfcirheadpho.getContext()).load(data.smallheadpho)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .dontAnimate()
                            .error(ToolsUtils.defaultHead(data.sex))
                            .into(selfcirheadpho);
                } else {
                    Glide.with(selfcirheadpho.getContext())
                            .load(ToolsUtils.defaultHead(data.sex))
                            .into(selfcirheadpho);
                }

                llVideomore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storing false under setmatchvideohint records that the more button has
                        // been used, and the hint is hidden right away.
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("setmatchvideohint", false);
                        ivHintimg.setVisibility(View.GONE);
                        new SelfShortVideoBottomDialog(getContext(), data).show(fragmentManager);
                    }
                });
            } else {//不是自己
                selfcirheadpho.setVisibility(View.GONE);
                llVideomore.setVisibility(View.GONE);
                ivHintimg.setVisibility(View.GONE);
                datingvideomark.setVisibility(View.GONE);
                llUseraction.setVisibility(View.VISIBLE);
                llUserinfo.setVisibility(View.VISIBLE);
                llIssuevideo.setVisibility(View.VISIBLE);

                // When either of these application flags is "1", only the chat button is offered,
                // whatever the sex or live status.
                if (MiChatApplication.isappcheck.equals("1") || MiChatApplication.isYoungMode.equals("1")) {
                    ll_gift.setVisibility(View.GONE);
                    llWatchlive.setVisibility(View.GONE);
                    llCallbutton.setVisibility(View.GONE);
                    llSayhellow.setVisibility(View.VISIBLE);
                } else if (data.sex.equals(UserSession.getUserSex())) {//是同性
                    ll_gift.setVisibility(View.GONE);
                    llWatchlive.setVisibility(View.GONE);
                    llCallbutton.setVisibility(View.GONE);
                    llSayhellow.setVisibility(View.GONE);
                } else {//异性
                    // A non-empty LiveInfo means the owner is live, so only the watch-live button
                    // is shown; it opens that value through parseWebViewTag.
                    if (!StringUtil.isEmpty(data.LiveInfo)) {//正在直播
                        ll_gift.setVisibility(View.GONE);
                        llWatchlive.setVisibility(View.VISIBLE);
                        llCallbutton.setVisibility(View.GONE);
                        llSayhellow.setVisibility(View.GONE);

                    } else {
                        llWatchlive.setVisibility(View.GONE);
                        llSayhellow.setVisibility(View.VISIBLE);
                        if (TextUtils.equals("1", data.show)) {//显示电话语音按钮
                            llCallbutton.setVisibility(View.VISIBLE);
                            ll_gift.setVisibility(View.GONE);
                        } else {
                            ll_gift.setVisibility(View.VISIBLE);
                            llCallbutton.setVisibility(View.GONE);
                        }

                    }
                }
                if (!StringUtil.isEmpty(data.smallheadpho)) {
                    Glide.with(otherCirheadpho.getContext()).load(data.smallheadpho)
                            .priority(Priority.HIGH)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .dontAnimate()
                            .error(ToolsUtils.defaultHead(data.sex))
                            .into(otherCirheadpho);
                } else {
                    Glide.with(otherCirheadpho.getContext())
                            .load(ToolsUtils.defaultHead(data.sex))
                            .into(otherCirheadpho);
                }
                // Falls back to the user number when there is no nickname; with neither, the text
                // from the previous bind of this recycled holder remains.
                if (!StringUtil.isEmpty(data.nickname)) {
                    tvNickname.setText(data.nickname);
                } else if (!StringUtil.isEmpty(data.usernum)) {
                    tvNickname.setText(data.usernum);
                }


                // An empty isfollow, or any value other than "N", counts as already followed and
                // hides the follow button; only "N" from a user of the other sex shows it.
                if (StringUtil.isEmpty(data.isfollow) || !data.isfollow.equals("N")) {
                    isFollower = true;
                    rbFollow.setVisibility(View.GONE);
                } else if (!isself && !data.sex.equals(UserSession.getUserSex())) {
                    isFollower = false;
                    rbFollow.setVisibility(View.VISIBLE);
                } else {
                    rbFollow.setVisibility(View.GONE);
                }
                // The tap changes the follow state and the button at once and then sends the
                // request; the failure callbacks in followUser and cancleFollowUser put both back.
                rbFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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

                if (StringUtil.isEmpty(data.isfollow) || !data.isfollow.equals("N")) {
                    isFollower = true;
                    rbFollow.setVisibility(View.GONE);
                } else if (!data.sex.equals(UserSession.getUserSex())) {
                    isFollower = false;
                    rbFollow.setVisibility(View.VISIBLE);
                } else {
                    rbFollow.setVisibility(View.GONE);
                }
                rbFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
                    public void onClick(View view) {
                        CallSignal.callAudioOrVideo(getContext(),1000,data.userid,"shorvideo",data.videoid,data.nickname,data.smallheadpho);
                    }
                });

                llSayhellow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                        param.userid = data.userid;
                        // Opens a chat with the owner through the request parameter holding only
                        // the user id, and records a chat statistic.
                        ChatIntentManager.navToMiChatActivity(getActivity(), param,  AppConstants.MARRIAGE_L);
                        UmengUtils.getInstance().umeng_other_person_info("chat");
                    }
                });

                llWatchlive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checked again at tap time, because the button is shown only when
                        // LiveInfo is non-empty.
                        if (!StringUtil.isEmpty(data.LiveInfo)) {
                            PaseJsonData.parseWebViewTag(data.LiveInfo, BlinddateVerticalFragment.this.getContext());
                        }
                    }
                });


                ll_gift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the gift dialog for this owner and video; the host context is cast
                        // to FragmentActivity to show it.
                        UserIntentManager.nabToBottomGiftDialog((FragmentActivity) BlinddateVerticalFragment.this.getContext(),   data.userid,
                                                                data.videoid, AppConstants.IMMODE_TYPE_SHOREVIDEO,1);

                    }
                });

                // An empty prompt clears the text, so a recycled holder does not keep the previous
                // item's prompt.
                if (!StringUtil.isEmpty(data.prompt)) {
                    tvPrompt.setText(data.prompt);
                } else {
                    tvPrompt.setText("");
                }

                // The online mark follows isOnline, which accepts status values 1, 3 and 4.
                if (isOnline(data)) {
                    iv_online.setVisibility(View.VISIBLE);
                } else {
                    iv_online.setVisibility(View.GONE);
                }

            }
            // Set for both own and others' videos, since startPlay2 reads it from any snapped
            // holder.
            videoUrl = data.videourl;
            // A new ImageView is built on each bind and handed to the video view as its thumbnail,
            // cropped to fill; with no thumbnail url the previous thumbnail stays.
            if (!StringUtil.isEmpty(data.videoimgurl)) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(imageView.getContext()).load(data.videoimgurl)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .into(imageView);
                videoView.setThumbImageView(imageView);
            }
            llIssuevideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the login check returns true, the tap ends here and the add-video page
                    // is not opened.
                    if (AppUtil.checkUserLoginStatus(BlinddateVerticalFragment.this.getContext(), "upshortvideo"))
                        return;
                    PaseJsonData.parseWebViewTag("in://addshortvideo", getContext());
                }
            });

            // One listener opens the owner's profile; it is shared by both avatars and the
            // user-info row.
            View.OnClickListener topersion = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeIntentManager.navToOtherUserInfoActivity(getContext(), data.userid);
                }
            };
            selfcirheadpho.setOnClickListener(topersion);
            otherCirheadpho.setOnClickListener(topersion);
            llUserinfo.setOnClickListener(topersion);


            // Counts go through transitionCount, so large values are shortened, for example 12345
            // to "1.2W".
            tvEvaluationcount.setText(transitionCount("praise", data.praise));
            // As with follow, an empty isUp or anything other than "N" counts as liked, and the
            // button is set without animation.
            if (StringUtil.isEmpty(data.isUp) || !data.isUp.equals("N")) {
                isUp = true;
                sbEvaluationok.setChecked(true,false);
            } else {
                isUp = false;
                sbEvaluationok.setChecked(false,false);
            }
            // Like and unlike are applied to the button, count and isUp before the request. The
            // failure callbacks in upShortVideo and cancleUpShortVideo put the checked state,
            // count and isUp back.
            sbEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
//双击点赞
            contentView.setOnLikeListener(new LoveView.onLikeListener() {
                @Override
                public void onLikeClick() {
                    // Double tap only adds a like; when already liked it does nothing, so it can
                    // never unlike.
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
                        // clickStart toggles playback and returns whether the video now plays;
                        // resumePlayVideo reads the stored result, so a video paused by tap stays
                        // paused on return.
                        lastVideoStatusisPlay = videoView.clickStart();
                    }
                }
            });
            contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    KLog.d("LoveView", "onLongClick=" + view);

                    // Returns false so the long press is not consumed and still reaches other
                    // handlers.
                    return false;
                }
            });


            // With zero or fewer shares, the share label text is shown in place of a number.
            tvSharecount.setText(transitionCount("shares", data.shares));
            llSharevideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is told whether the video is the user's own, but the share row is
                    // hidden for own videos, so this runs for others' videos.
                    new ShortVideoBottomDialog(getContext(), data, isself).show(fragmentManager);
                }
            });
        }

        /**
         * Returns true for status values 1, 3 and 4 and false for a null model, any other value,
         * or an exception.
         */
        private boolean isOnline(ShortVideoModel model){
            try {
                if (model == null ){
                    return false;
                }
                if (TextUtils.equals("1", model.user_status) ||
                        TextUtils.equals("3", model.user_status) ||
                        TextUtils.equals("4", model.user_status) ){
                    return true;
                }
            }catch (Exception e){

            }
            return false;
        }

        /**
         * Sends the like; on success it marks the model liked and posts a LikeVideoEvent carrying
         * the holder's isUp flag; on failure it shows the message and undoes the like made by the
         * caller.
         */
        public void upShortVideo(ShortVideoModel data) {
            userService.updata_short_video_list( data.videoid, "praise", "1", new ReqCallback<String>() {
                @Override
                public void onSuccess(String message) {
                    data.isUp = "Y";
                    EventBus.getDefault().post(new AddShortVideoEvent.LikeVideoEvent(data,isUp));
                }

                @Override
                public void onFail(int errCode, String message) {
                    ToastUtil.showShortToastCenter(message);
                    // Undoes the earlier like: unchecks the button with animation, clears the flag
                    // and takes back the added count.
                    sbEvaluationok.setChecked(false,true);
                    isUp = false;
                    data.praise--;
                    tvEvaluationcount.setText(transitionCount("praise", data.praise));
                }
            });
        }

        /**
         * Sends the unlike; success marks the model with "N" and posts the event, failure rechecks
         * the button without animation and restores the removed count.
         */
        public void cancleUpShortVideo(ShortVideoModel data) {
            userService.updata_short_video_list( data.videoid, "praise", "2", new ReqCallback<String>() {
                @Override
                public void onSuccess(String message) {
                    data.isUp = "N";
                    EventBus.getDefault().post(new AddShortVideoEvent.LikeVideoEvent(data,isUp));
                }

                @Override
                public void onFail(int errCode, String message) {
                    ToastUtil.showShortToastCenter(message);
                    sbEvaluationok.setChecked(true,false);
                    isUp = true;
                    data.praise++;
                    tvEvaluationcount.setText(transitionCount("praise", data.praise));
                }
            });
        }

        /**
         * Sends the follow for the owner with the current statistics scene. Success stores "Y",
         * posts a follow event and shows the server's message if the fragment still has a context;
         * failure shows the follow button again.
         */
        public void followUser(ShortVideoModel data) {
            friendshipService.followUser(StatisticsUtil.getInstance().getScene(), data.userid, new ReqCallback<String>() {
                @Override
                public void onSuccess(String message) {
                    data.isfollow = "Y";
                    EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, true));
                    if (BlinddateVerticalFragment.this.getContext() != null) {
                        Toast.makeText(BlinddateVerticalFragment.this.getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFail(int errCode, String message) {
                    ToastUtil.showShortToastCenter(message);
                    isFollower = false;
                    rbFollow.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * Cancels the follow; success stores "N" and posts the event, failure marks the owner as
         * followed again and hides the button.
         */
        public void cancleFollowUser(ShortVideoModel data) {
            friendshipService.cancelFollowUser(data.userid, new ReqCallback<String>() {
                @Override
                public void onSuccess(String message) {
                    data.isfollow = "N";
                    EventBus.getDefault().post(new TrendEvent.followEvent(data.userid, false));
                }

                @Override
                public void onFail(int errCode, String message) {
                    ToastUtil.showShortToastCenter(message);
                    isFollower = true;
                    rbFollow.setVisibility(View.GONE);
                }
            });
        }

        /**
         * Formats a count for display: 0 or less gives "0", or the share label when type is
         * "shares"; 1 to 9999 are printed as is; larger counts become tens of thousands with one
         * decimal and a "W" suffix.
         */
        public String transitionCount(String type, int count) {
            String text = "";
            if (count <= 0) {
                text = "0";
                if (type.equals("shares")) {
                    text = "分享";
                }
            } else if (count < 10000) {
                text = count + "";
            } else {
                // Divides by 10000 and rounds half up to one decimal: 15000 gives "1.5W", 12345
                // gives "1.2W", and 19999 rounds to "2.0W".
                BigDecimal b = new BigDecimal(count / 10000.0000);
                double dv = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                text = dv + "W";
            }
            return text;
        }

        /**
         * Inflates the item layout and looks up every child view once, so setData only fills in
         * values.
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
            llIssuevideo = $(R.id.ll_issuevideo);
            ivAddshortvideo = $(R.id.iv_addshortvideo);
            tvAddshortvideo = $(R.id.tv_addshortvideo);
            ll_gift = $(R.id.ll_gift);
            tv_gift = $(R.id.tv_gift);
            llEvaluation  = $(R.id.ll_evaluation);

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
            rlSpace = $(R.id.rl_space);
            ivSpace1 = $(R.id.iv_space1);
            ivSpace2 = $(R.id.iv_space2);
            iv_online = $(R.id.iv_online);
        }
    }

    /**
     * Handles a refresh request. It returns when the fragment is detached or hidden on API 18 and
     * above, and reloads only when the event names short videos, the fragment is visible to the
     * user, the app is in the foreground and this list is the active type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefresDatahEvent event) {
        Log.i(TAG, "RefreshRecommendEvent");
        if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden())) {
            return;
        }
        try {
            // All conditions must hold together; an exception, for example from a null refresh
            // value, is printed and ignored.
            if (event.getRefreshdata().equals("shortvideo") && getUserVisibleHint()&&Foreground.get().isForeground()) {
                if (currentVideoType.equals(selfVideoType)) onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        KLog.i("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getCurrTab());
        // On API 18 and above, nothing happens once the host activity is finishing or destroyed.
        if (Build.VERSION.SDK_INT >= 18 && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }
        if (liveToMainTabEvent == null){
            return;
        }
        KLog.d("VIDEOTEST","LiveToMainTabEvent--shortVideoPlayerManager="+shortVideoPlayerManager.getPlayTag());
        if (videoView !=null){
            KLog.d("VIDEOTEST","LiveToMainTabEvent--videoView="+videoView.getPlayTag());
        }
        KLog.d("VIDEOTEST", "onEventBus " + getUserVisibleHint());
        if (!currentVideoType.equals(selfVideoType)) {
            pausePlayVideo();
            KLog.d("VIDEOTEST","pausePlayVideo");
        }else if (getUserVisibleHint()){
            // On first activation startPlay2 runs after 16ms so the list has been laid out; the
            // flag is cleared only when that runs, so a missing list leaves it set for the next
            // event.
            if (fristPlay){
                KLog.d("VIDEOTEST","fristPlay");
                if (videolist != null) {
                    videolist.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startPlay2();
                            fristPlay = false;
                        }
                    },16);
                }
            }else {
                KLog.d("VIDEOTEST","resumePlayVideo");
                resumePlayVideo();
            }
        }else {
            KLog.d("VIDEOTEST","getUserVisibleHint=false");
            pausePlayVideo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AddShortVideoEvent.CurrVideoType videotype) {
        KLog.d(TAG,"AddShortVideoEvent.CurrVideoType");
        if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden())) {
            return;
        }
        try {
            KLog.d("VIDEOTEST","CurrVideoType--shortVideoPlayerManager="+shortVideoPlayerManager.getPlayTag());
            if (videoView !=null){
                KLog.d("VIDEOTEST","LiveToMainTabEvent--videoView="+videoView.getPlayTag());
            }
            currentVideoType = videotype.getVideotype();
            KLog.d(TAG,"AddShortVideoEvent.CurrVideoType ="+currentVideoType);
            KLog.d("VIDEOTEST","AddShortVideoEvent.CurrVideoType ="+currentVideoType);
            KLog.d("VIDEOTEST","AddShortVideoEvent.selfVideoType ="+selfVideoType);
            // An empty type is treated the same as this fragment's own type, so playback goes on.
            if (!StringUtil.isEmpty(currentVideoType) && !currentVideoType.equals(selfVideoType)) {
                KLog.d("VIDEOTEST","pausePlayVideo");
                pausePlayVideo();
            }else {
                if (fristPlay){
                    KLog.d("VIDEOTEST","fristPlay");
                    if (videolist != null) {
                        videolist.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startPlay2();
                                fristPlay = false;
                            }
                        },16);
                    }
                }else {
                    KLog.d("VIDEOTEST","resumePlayVideo");
                    resumePlayVideo();
                }
            }
            // Clears the click count on the playing item's love view, if any item has played,
            // whichever way the type changed.
            if(loveView != null){
                loveView.cleanClickCount();
            }
        } catch (Exception e) {
            KLog.d("VIDEOTEST","error"+e.getMessage());
            e.printStackTrace();
        }

    }



    @Override
    public void onPause() {
        KLog.e("onPause---selfVideoType=" + selfVideoType+"          currentVideoType="+currentVideoType);
        super.onPause();
        onpause = true;
        pausePlayVideo();
    }

    @Override
    public void onResume() {
        KLog.e("onResume---selfVideoType=" + selfVideoType+"          currentVideoType="+currentVideoType);
        super.onResume();
        onpause = false;

        // Resumes only when this list is the active type and the fragment is visible to the user,
        // so background lists stay paused.
        if (currentVideoType.equals(selfVideoType) && getUserVisibleHint()){
            resumePlayVideo();
        }
    }



    /**
     * Pauses the players of this list's key on the manager; nothing happens before the manager is
     * set up in initView.
     */
    private void pausePlayVideo() {
        if (shortVideoPlayerManager != null){
            shortVideoPlayerManager.onPause(selfVideoType);
        }
    }

    private void resumePlayVideo() {
        // Skips resuming when the user paused the video by tapping it.
        if (lastVideoStatusisPlay && shortVideoPlayerManager != null) {
            shortVideoPlayerManager.onResume(selfVideoType);
        }
    }

    /**
     * Set on the manager in startPlay2 and removed in stopPlay. Apart from onAutoCompletion, which
     * counts a finished loop, each callback only writes a log line.
     */
    GSYMediaPlayerListener gsyMediaPlayerListener = new GSYMediaPlayerListener() {
        @Override
        public void onPrepared() {
            KLog.d("onPrepared");
        }

        @Override
        public void onAutoCompletion() {
            // Each finished loop of the playing video adds one to the count reported by
            // recordVideoInfo when another item takes over.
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


}

/*
 * Shows one feed of trend posts, chosen by the "type" argument, in a pull-to-refresh list with a
 * horizontal topic header and, for the follow feed, a recommendation header. Every refresh path
 * (first lazy fetch, swipe, events, reconnect, 15-minute staleness) goes through onRefresh, which
 * checks location permission for the location-based types and then calls getData for page 0.
 * Scrolling near the end calls onLoadMore for the next page. dataList, userTrendsReqParam.pagenum
 * and refreshSeq are shared between the two loaders so that a page answered after a newer refresh
 * is dropped. Video playback and live ad banners are paused, resumed or toggled by lifecycle
 * callbacks, visibility hints, tab events and scrolling.
 */
package com.mm.michat.home.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.app.Foreground;
import com.mm.michat.chat.event.RefresDatahEvent;
import com.mm.michat.collect.adapter.DynamicPhotoViewHolder;
import com.mm.michat.collect.adapter.DynamicVideoViewHolder;
import com.mm.michat.collect.adapter.LiveAdInfoViewHolder;
import com.mm.michat.collect.adapter.LiveAdListInfoViewHolder;
import com.mm.michat.collect.bean.TopicListBean;
import com.mm.michat.collect.dialog.NearListTipDialog;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.NetworkStateEvent;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.ninegrid.preview.UnlockEvent;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.TrendListTopicAdapter;
import com.mm.michat.home.event.OnPermissionGrantedEvent;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.params.UserTrendsReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.liveroom.event.LiveToMainTabEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.event.DealTrendListEvent;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.videoplayer.ShortVideoPlayerManager;
import com.mm.michat.videoplayer.utils.CommonUtil;
import com.mm.michat.videoplayer.utils.ScrollCalculatorHelper;
import com.mm.michat.zego.utils.AnimUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its adapter's load-more and no-more listener, the swipe refresh listener and the
 * callback target of each live ad holder. initView runs from onCreateView, so view fields are
 * rebuilt whenever the view is recreated, while data fields such as dataList, pagenum and the
 * headers' state outlive the view.
 */
public class TrendsListFragment extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener, LiveAdInfoViewHolder.onCallChangedListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Set to null in onDestroyView, so event handlers that run while the view is destroyed see
     * null here.
     */
    private RecyclerArrayAdapter<TrendsModel> trendsAdapter;
    /**
     * Read from the arguments in initView. It selects the permission check, the empty-view text,
     * the follow-only header and the key under which video playback is managed.
     */
    private String type;
    /**
     * Holds the same items, in the same order, as were added to the adapter after its headers. An
     * index into it plus getHeaderCount() is therefore the adapter position used by the event
     * handlers.
     */
    private List<TrendsModel> dataList = new ArrayList<TrendsModel>();
    /**
     * One request object is reused by both loaders. getData resets pagenum to 0, and onLoadMore
     * increments it before each request and decrements it after a failed request.
     */
    private UserTrendsReqParam userTrendsReqParam = new UserTrendsReqParam();
    private HomeService homeService = new HomeService();
    /**
     * upSlide and downSlide sum the scroll distance in each direction until it passes a threshold
     * derived from the item height, then restart from 0.
     */
    private int upSlide = 0;
    private int downSlide = 0;
    /**
     * Set by the scroll listener after it starts a page, and cleared by the load-more callbacks
     * and by getData, so the list asks for only one page at a time.
     */
    private boolean isLoadingMore;
    /**
     * Incremented by each getData. onLoadMore captures it so that its callbacks can tell whether a
     * refresh happened while their request was pending.
     */
    private int refreshSeq = 0;
    /**
     * Start time of the last request or permission check. The visibility event refreshes only when
     * it is more than 15 minutes old.
     */
    long refreshtime = System.currentTimeMillis();
    /**
     * Stays true until lazyFetchData, so that the first initView does not show the empty view
     * before any data has been requested.
     */
    private boolean isFirst = true;
    View rootView;

    View emptyView;
    TextView tvEmpty;
    ImageView ivEmpty;

    View errorView;//错误视图
    RoundButton rbReLoad;//重新加载
    RoundButton rbempty;
    @BindView(R.id.rl_recordtime)
    RelativeLayout rl_recordtime;//刷新时间栏
    @BindView(R.id.iv_exit_new_man)
    ImageView iv_exit_new_man;
    @BindView(R.id.iv_report)
    ImageView iv_report;
    @BindView(R.id.ll_to_report)
    LinearLayout ll_to_report;
    @BindView(R.id.tv_report_title)
    TextView tv_report_title;
    @BindView(R.id.tv_report_desc)
    TextView tv_report_desc;
    @BindView(R.id.iv_go_top)
    ImageView iv_go_top;

    private TranslateAnimation newManEnter;
    private TranslateAnimation newManExit;
    private String report_theme_id, report_theme_name;
    /**
     * Gets every live ad holder the adapter creates, so that setAdShow can start or stop all of
     * them at once. It is emptied in onDestroyView.
     */
    private final ArrayList<LiveAdInfoViewHolder> mLiveAdList = new ArrayList<>();
    ScrollCalculatorHelper scrollCalculatorHelper;
    ShortVideoPlayerManager shortVideoPlayerManager;
    private boolean isVisibleToUser = false;
    /**
     * Counts the calls to setUserVisibleHint. bannerVisibleHin applies the ad state only from the
     * third call onward.
     */
    private long userVisibleHint = 0;
    Unbinder unbinder;
    /**
     * Last visibility passed to setUserVisibleHint. It is one of the conditions for starting the
     * ads.
     */
    private boolean itemIsShow = false;
    /**
     * Updated by LiveToMainTabEvent. It is true until the first such event arrives.
     */
    private boolean isCurrentMainTabSelect = true;
    /**
     * Empty until the first LiveToMainTabEvent arrives, so setUserVisibleHint and onResume leave
     * video playback alone until then.
     */
    public String currentTab = "";
    /**
     * Stores the feed type in the arguments, where initView reads it with getArguments(). The
     * fragment therefore fails in initView if it is created without this factory.
     */
    public static TrendsListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        TrendsListFragment fragment = new TrendsListFragment();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passed by reference to each TrendListTopicAdapter. getData refills it in place so that the
     * current topic adapter sees the new topics.
     */
    private List<TopicListBean.DataDTO> topicList = new ArrayList<>();
    private TrendListTopicAdapter topicAdapter;
    private RecyclerView recycle_view;
    private RecyclerArrayAdapter.ItemView topicHeaderView;
    private RecyclerArrayAdapter.ItemView recHeaderView;
    private int is_rec = 0;
    /**
     * Set by the refresh event, so the next getData shows the progress view once and then clears
     * the flag.
     */
    private boolean isShowProgress = false;
    /**
     * Records that getData removed the recommendation header, so that a later is_rec of 1 adds it
     * back exactly once.
     */
    private boolean isRemoveRec = false;

    @Override
    protected void initView() {
        type = getArguments().getString("type");
        // The autoplay area is 150dp tall, and the list height is the screen height minus 180dp.
        // On a 1920px screen at density 3 that is 450px and 1920 - 540 = 1380px.
        int localVideoHeight = CommonUtil.dip2px(getContext(), 150);
        int localListHeight = CommonUtil.getScreenHeight(getContext()) - CommonUtil.dip2px(getContext(), 180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.trendvideo_view, localVideoHeight, localListHeight);
        // The manager is looked up by feed type, so each feed's pause, resume and release calls
        // affect only its own players.
        shortVideoPlayerManager = ShortVideoPlayerManager.getCustomManager(type);
        shortVideoPlayerManager.setNeedMute(true);

        trendsAdapter = new RecyclerArrayAdapter<TrendsModel>(getContext()) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder;
                // The view type decides the holder: 1 is a live ad, 2 is a live ad list, 3 is a
                // photo post and 4 is a video post. Any other value also gets a photo holder.
                if (viewType == 1) {
                    holder = new LiveAdInfoViewHolder(parent, TrendsListFragment.this);
                    // Holders are recorded only when they are created. Recycled holders are not
                    // added again.
                    mLiveAdList.add((LiveAdInfoViewHolder) holder);
                } else if (viewType == 2) {
                    holder = new LiveAdListInfoViewHolder(parent);
                } else if (viewType == 3) {
                    holder = new DynamicPhotoViewHolder(parent, getChildFragmentManager(), type, getActivity());
                } else if (viewType == 4) {
                    holder = new DynamicVideoViewHolder(parent, getChildFragmentManager(), type, getActivity());
                } else {
                    holder = new DynamicPhotoViewHolder(parent, getChildFragmentManager(), type, getActivity());
                }
                return holder;

            }

            @Override
            public int getViewType(int position) {
                TrendsModel model = getItem(position);
                return model.itemtype.equals("1") ? 1 : model.itemtype.equals("2") ? 2 : model.isvideo.equals(DynamicPhotoViewHolder.PHOTO) ? 3
                        : model.isvideo.equals(DynamicVideoViewHolder.VIDEO) ? 4 : 0;

            }

            @Override
            public void OnBindViewHolder(BaseViewHolder holder, int position) {
                holder.setData(getItem(position));
                // When an ad row is bound, the ordinary post ("0") just above it loses its divider
                // line. Because showLine is set to false before update, the previous row is
                // refreshed only once.
                if (holder.getItemViewType() == 1 || holder.getItemViewType() == 2) {
                    if (position != 0) {
                        int oldposition = position - 1;
                        TrendsModel model = getItem(oldposition);
                        if (model.itemtype.equals("0") && model.showLine) {
                            model.showLine = false;
                            update(model, oldposition);
                        }
                    }
                }

            }

        };

        trendsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The double-click check is keyed on position, which also indexes dataList.
                if (!NoDoubleClickUtils.isDoubleClick(position)) {
                    HomeIntentManager.navtoTrendDetailActivity(getContext(), dataList.get(position).trendid, position, dataList.get(position).go_to_live,
                            dataList.get(position).theme_id, dataList.get(position).theme_name);
                }
            }
        });
        // Installs the load-more footer with this fragment as its listener. The scroll listener
        // below also calls onLoadMore directly.
        trendsAdapter.setMore(R.layout.view_more, this);
        // Only clicking the error footer resumes loading more; showing it does not.
        trendsAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                trendsAdapter.resumeMore();
            }
        });
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // A linear layout manager is required, because the scroll listener casts the manager to
        // LinearLayoutManager to find the visible positions.
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets a 4dp inset on its left and right and none above or below.
                outRect.set(DimenUtil.dp2px(getContext(), 4f), 0, DimenUtil.dp2px(getContext(), 4f), 0);
            }
        });
        recyclerView.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Forwards the scroll state change to the helper that picks which video in the
                // visible area plays.
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                // Positions here are adapter positions, which include header rows.
                scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);


                if (shortVideoPlayerManager != null) {
                    int currPlayPos=shortVideoPlayerManager.getPlayPosition();
                    if(currPlayPos>=0) {
                        // Pauses playback once the playing row is more than one row outside the
                        // visible range. With rows 5 to 8 visible, positions 4 to 9 keep playing,
                        // and position 3 or 10 pauses.
                        if (currPlayPos < firstVisibleItem - 1 || currPlayPos > lastVisibleItem + 1) {
                            pausePlayVideo();//超出范围暂停视频
                        }
                    }
                }

                // Starts the next page when the last visible row is within the last three rows and
                // the user scrolls down. With 20 rows, that means any last visible position of 17
                // or more.
                if (lastVisibleItem >= totalItemCount - 3 && dy > 0) {//滑到底部开始加载
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        // The flag is set after onLoadMore returns. onLoadMore may have stopped
                        // paging without sending a request, in which case the flag stays set until
                        // getData clears it.
                        isLoadingMore = true;
                    }
                }
                // With no rows, the cache counters and the go-top button alpha are not updated.
                if (recyclerView.getAdapter().getItemCount() == 0) return;
                int itemOffet = 0;
                if (recyclerView != null) {
                    if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().getChildAt(0) != null) {
                        // The threshold is eight times the height of the first attached child. It
                        // stays 0 when no child is attached, and then any scroll clears the cache.
                        itemOffet = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;
                    }
                }
                if (dy > 0) {
                    downSlide += Math.abs(dy);
                } else {
                    upSlide += Math.abs(dy);
                }
                // Glide's memory cache is cleared each time the accumulated distance in one
                // direction passes the threshold, and then that counter starts again from 0.
                if (downSlide > itemOffet) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
                if (upSlide > itemOffet) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
                float distance = 200;
                // The offset is divided by 20 with integer division and then by 200 as a float. An
                // offset of 2000px gives 100 / 200 = 0.5 alpha, and 4000px or more gives full
                // opacity.
                int scrollOffset = recyclerView.computeVerticalScrollOffset() / 20;//滑动的距离
                float alpha = Math.min(1, scrollOffset / distance);
                iv_go_top.setAlpha(alpha);

            }
        });

        topicHeaderView=new RecyclerArrayAdapter.ItemView() {
            // Inflates the topic header without a parent. If inflation throws, the list's own
            // parent view is returned instead.
            @Override
            public View onCreateView(ViewGroup parent) {
                try {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.header_trend_topic_list,null);
                    return view;
                }catch (Exception e){
                    return parent;
                }
            }

            @Override
            public void onBindView(View headerView) {
                // Each bind builds a new horizontal layout manager and a new topic adapter over
                // the shared topicList, and replaces the field topicAdapter that getData notifies.
                recycle_view = headerView.findViewById(R.id.recycle_view);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycle_view.setLayoutManager(linearLayoutManager);
                topicAdapter = new TrendListTopicAdapter(R.layout.item_trend_topic_list, topicList);
                recycle_view.setAdapter(topicAdapter);
                topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A click opens the topic's own feed with its id, image, name and
                        // description. An out-of-range position is swallowed by the catch.
                        try {
                            TopicListBean.DataDTO dataDTO = topicList.get(position);
                            UserIntentManager.navToTrendByTopicActivity(mContext, dataDTO.getTheme_id(), dataDTO.getImage(),dataDTO.getName(), dataDTO.getDescribe());
                        }catch (Exception e){
                        }
                    }
                });
            }
        };
        // Added before any data. getData removes it when a response has no themes and does not add
        // it back later.
        trendsAdapter.addHeader(topicHeaderView);

        // Empty on the first creation of the view. When the view is recreated, dataList still
        // holds the earlier posts, so they are shown again at once.
        trendsAdapter.addAll(dataList);
        trendsAdapter.notifyDataSetChanged();
        // Shows the progress view until the first showRecycler, showEmpty or showError call.
        recyclerView.setAdapterWithProgress(trendsAdapter);
        recyclerView.setRefreshListener(this);
        // The follow and nearlist feeds show the list at once. The other feeds show the empty view
        // only when the view is recreated after the first fetch with no posts left in dataList.
        if (type.equals("follow") || type.equals("nearlist")) {
            recyclerView.showRecycler();
        }else{
            if (dataList != null && dataList.size() <= 0 && !isFirst) {//第一次不展示，避免刷新之前，闪一下
                initEmpty();
                recyclerView.showEmpty();
            }
        }
    }

    private void initNewManAnim(){
       // The report bar slides in over 500ms and out over 300ms. It becomes visible when the enter
       // animation starts and is hidden when the exit animation ends.
       newManEnter = AnimUtils.getXTranslateAnimation(500, -1, 0);
       newManEnter.setAnimationListener(new Animation.AnimationListener() {
           @Override
           public void onAnimationStart(Animation animation) {
               ll_to_report.setVisibility(View.VISIBLE);
           }

           @Override
           public void onAnimationEnd(Animation animation) {

           }

           @Override
           public void onAnimationRepeat(Animation animation) {

           }
       });
       newManExit = AnimUtils.getXTranslateAnimation(300, 0, -1);
       newManExit.setAnimationListener(new Animation.AnimationListener() {
           @Override
           public void onAnimationStart(Animation animation) {

           }

           @Override
           public void onAnimationEnd(Animation animation) {
               ll_to_report.setVisibility(View.GONE);
           }

           @Override
           public void onAnimationRepeat(Animation animation) {

           }
       });
    }


    private void initError() {
        // Runs before each showError call. It looks up the reload button again and points it at
        // onRefresh.
        errorView = recyclerView.getErrorView();
        rbReLoad = errorView.findViewById(R.id.rb_reloading);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    private void initEmpty() {
        // Any lookup or text failure is swallowed, so the empty view can show without its text.
        // The near and city feeds keep the layout's default text.
        try {
            emptyView = recyclerView.getEmptyView();
            ivEmpty = emptyView.findViewById(R.id.iv_empty);
            TextView tips = (TextView)emptyView.findViewById(R.id.tv_empty_desc);
            rbempty = emptyView.findViewById(R.id.rbempty);
            ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
            tvEmpty = emptyView.findViewById(R.id.tv_empty);
            if (type.equals("follow")) {
                // Each of the follow, recomm and new feeds sets its own text and hides the
                // refresh-time bar.
                tvEmpty.setText("你还没有关注的人或关注的人还没发布动态~");
                rl_recordtime.setVisibility(View.GONE);
            }
            if (type.equals("recomm")) {
                tvEmpty.setText("还没有动态哦，分享一下你的动态吧~");
                rl_recordtime.setVisibility(View.GONE);
            }
            if (type.equals("new")) {
                tvEmpty.setText("还没有动态哦，分享一下你的动态吧~");
                rl_recordtime.setVisibility(View.GONE);
            }
            if(type.equals("nearlist")){
                // The nearlist feed also shows a settings-path hint and relabels the button. The
                // button's click handler is attached in onRefresh and onResume.
                tvEmpty.setText("开启定位后才能看到附近人的动态");
                tips.setVisibility(View.VISIBLE);
                tips.setText("设置-应用管理-"+getResources().getString(R.string.app_name)+"-定位权限");
                rbempty.setText("去开启");
            }

        } catch (Exception e) {

        }
    }



    @Override
    protected void lazyFetchData() {
        // Cleared before the refresh, so that later empty results in initView can show the empty
        // view.
        isFirst = false;
        onRefresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh() {
        // The near, nearlist and city feeds load only with location permission. Without it, they
        // show the empty view with a button that asks for the permission.
        if ((type.equals("near")) || (type.equals("nearlist")) || (type.equals("city"))) {
            if (EasyPermissions.hasPermissions(mContext, MichatBaseActivity.LocationPerms)) {
                getData();
            } else {
                refreshtime = System.currentTimeMillis();
                if (recyclerView != null) {
                    initEmpty();
                    // The listener is attached only while the button is still hidden, so repeated
                    // refreshes do not set it again after the button has been shown.
                    if (tvEmpty != null && rbempty != null && rbempty.getVisibility() == View.GONE) {
                        rbempty.setVisibility(View.VISIBLE);
                        rbempty.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EasyPermissions.requestPermissions(TrendsListFragment.this, "需要开启位置权限，才可以查看附近" + ("2".equals(UserSession.getUserSex()) ? "男神" : "女神") +"的动态", MichatBaseActivity.RC_RECORD_LOCATION, MichatBaseActivity.LocationPerms);
                            }
                        });
                    }

                    recyclerView.showEmpty();
                }

            }

        } else {
            getData();
        }

    }

    private void getData() {
        // Starts a new generation. Page 0 is requested, any pending scroll guard is cleared, and
        // older load-more replies now fail their sequence check.
        refreshtime = System.currentTimeMillis();
        refreshSeq++;
        isLoadingMore = false;
        userTrendsReqParam.pagenum = 0;
        userTrendsReqParam.type = type;
        // Shows the progress view once per refresh event, and only when that event set the flag.
        if (isShowProgress) {
            isShowProgress = false;
            recyclerView.showProgress();
        }
        homeService.getTrendsList(userTrendsReqParam, new ReqCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam result) {
                // Responses that arrive after the activity has gone are ignored.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Any exception while applying the response shows the error view, but only if the
                // adapter holds no posts.
                try {
                    //返回结果处理
                    recyclerView.showRecycler();
                    // Both the adapter and dataList are emptied before refilling, so a refresh
                    // replaces the posts and never appends to them.
                    trendsAdapter.clear();
                    dataList.clear();
                    // The topics are replaced only when the response has some. Otherwise the topic
                    // header is removed from the list.
                    if (result.theme_list != null && result.theme_list.size()>0){
                        topicList.clear();
                        topicList.addAll(result.theme_list);
                        if (topicAdapter != null) {
                            topicAdapter.notifyDataSetChanged();
                        }
                    }else{
                        if (topicHeaderView != null) {
                            trendsAdapter.removeHeader(topicHeaderView);
                        }
                    }
                    // For the follow feed, is_rec 1 creates and adds the recommendation header on
                    // first use, or re-adds it if it was removed earlier. Any other value removes
                    // it and sets isRemoveRec.
                    if ("follow".equals(type)){
                        is_rec = result.is_rec;
                        if (is_rec == 1) {
                            if (recHeaderView == null) {
                                recHeaderView = new RecyclerArrayAdapter.ItemView() {
                                    @Override
                                    public View onCreateView(ViewGroup parent) {
                                        try {
                                            View view = LayoutInflater.from(mContext).inflate(R.layout.header_trend_follow_list,null);
                                            return view;
                                        }catch (Exception e){
                                            return parent;
                                        }
                                    }

                                    @Override
                                    public void onBindView(View headerView) {
                                        headerView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Tapping the header posts an event that asks
                                                // another screen to open its menu.
                                                EventBus.getDefault().post(new BlindDateSomeEven("jump_menu"));
                                            }
                                        });
                                    }
                                };
                                trendsAdapter.addHeader(recHeaderView);
                            } else {
                                if (isRemoveRec) {
                                    trendsAdapter.addHeader(recHeaderView);
                                    isRemoveRec = false;
                                }
                            }
                        } else {
                            if (recHeaderView != null) {
                                trendsAdapter.removeHeader(recHeaderView);
                                isRemoveRec = true;
                            }
                        }
                    }
                    // With no posts, feeds other than follow show the empty view. The follow feed
                    // keeps the list, so its headers stay visible.
                    if (result == null || result.dataList == null || result.dataList.size() == 0) {
                        if(!type.equals("follow")) {
                            initEmpty();
                            recyclerView.showEmpty();
                        }else{
                            recyclerView.showRecycler();
                        }
                    } else {
                        // dataList now refers to the response's own list, and load-more pages are
                        // appended to that list.
                        dataList = result.dataList;
                        trendsAdapter.addAll(dataList);
                    }
                    trendsAdapter.notifyDataSetChanged();
                    // After 500ms the list is shown, autoplay picks a visible video and the ad
                    // state is checked. The null checks cover a view destroyed during the delay.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (recyclerView == null || recyclerView.getRecyclerView() == null)
                                return;
                            recyclerView.showRecycler();
                            scrollCalculatorHelper.playVideo(recyclerView.getRecyclerView());
                            judgeAdShow();
                        }
                    }, 500);
                    KLog.d("TRENDSVIDEOTEST", "onRefresh");

                    // A successful follow refresh clears the follow badge on the parent hall and
                    // on the home activity.
                    if (type.equals("follow")) {
                        if (getParentFragment() instanceof HallFragment) {
                            if(((HallFragment) getParentFragment()).isFollowIndex()) {
                                ((HallFragment) getParentFragment()).showFollowRedCount(0);
                            }
                            if(getActivity() instanceof HomeActivity){
                                ((HomeActivity) getActivity()).clearFollowTrendRed();
                            }
                        }
                    }
                } catch (Exception e) {
                    if (recyclerView != null && trendsAdapter != null && trendsAdapter.getAllData().size() <= 0) {
                        initError();
                        recyclerView.showError();
                    }
                }
            }

            @Override
            public void onFail(int code, String smg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (trendsAdapter == null) {
                    return;
                }
                // A failed refresh keeps any posts already shown, and shows the error view only
                // when the adapter is empty. Code -1 gets a fixed network message, and other codes
                // show the server's message.
                if (trendsAdapter.getAllData().size() > 0) {
                    if (recyclerView != null) {
                        recyclerView.showRecycler();
                    }
                } else {
                    if (recyclerView != null) {
                        initEmpty();
                        initError();
                        recyclerView.showError();
                    }
                }
                if (code == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(smg);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // A list with no vertical scroll offset, for example one that does not scroll or sits at
        // its top, ends paging with the no-more footer and sends no request.
        if ((recyclerView != null) && (recyclerView.getRecyclerView() != null) && (recyclerView != null) && (recyclerView.getRecyclerView().computeVerticalScrollOffset() <= 0)) {
            trendsAdapter.stopMore();
            trendsAdapter.setNoMore(R.layout.view_nomore);
            return;
        }
        refreshtime = System.currentTimeMillis();
        // The page number is raised before the request, so a second call before the reply would
        // ask for the page after it.
        userTrendsReqParam.pagenum += 1;
        final int seq = refreshSeq;
        homeService.getTrendsList(userTrendsReqParam, new ReqCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam result) {
                // A reply whose sequence number no longer matches refreshSeq belongs to a page of
                // an older refresh and is dropped.
                if (getActivity() == null || getActivity().isFinishing() || trendsAdapter == null || seq != refreshSeq) {
                    return;
                }
                // An empty page ends paging. Otherwise the page is appended both to dataList and
                // to the adapter so that their indexes stay aligned.
                if (result == null || result.dataList == null || result.dataList.size() == 0) {
                    trendsAdapter.stopMore();
                    trendsAdapter.setNoMore(R.layout.view_nomore);
                    isLoadingMore = false;
                } else {
                    dataList.addAll(result.dataList);
                    trendsAdapter.addAll(result.dataList);
                    isLoadingMore = false;
                }
                trendsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String smg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The page number is rolled back only if no refresh happened in the meantime,
                // because getData has already reset it to 0.
                if (seq == refreshSeq) {
                    userTrendsReqParam.pagenum -= 1;
                }
                if (trendsAdapter != null) {
                    trendsAdapter.stopMore();
                    // A failed page ends paging with the no-more footer; the error footer's layout is
                    // set again, without its listener. A later scroll to the end asks for the same
                    // page again.
                    trendsAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                }
                if (code == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(smg);
                }

            }
        });

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_trends_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not just its view's, so the subscribers below
        // can run while the view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before initView, which uses the bound list and bar views.
        unbinder = ButterKnife.bind(this, rootView);
        KLog.d("onCreateView"+this.getClass().getName() + "====" + this.toString());//this.toString() 根据这个来判断是第几个实例
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached and the view references are dropped. The video players stay
        // alive until onDestroy releases them.
        this.recyclerView.getRecyclerView().setAdapter(null);
        this.recyclerView = null;
        this.trendsAdapter = null;
        mLiveAdList.clear();
        this.rootLayout = null;
        unbinder.unbind();
        KLog.d("onDestroyView"+this.getClass().getName() + "====" + this.toString() + "====" + userTrendsReqParam.type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.d("TRENDSVIDEOTEST", "onDestroytype=="+type);
        releasePlayVideo();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == MichatBaseActivity.RC_RECORD_LOCATION) {
            onRefresh();
            EventBus.getDefault().post(new OnPermissionGrantedEvent(Manifest.permission.ACCESS_COARSE_LOCATION));
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial keeps the empty view and offers a dialog that leads to the permission settings.
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == MichatBaseActivity.RC_RECORD_LOCATION) {
            if (recyclerView != null) {
                recyclerView.showEmpty();
            }
            showLocationPermission();
        }
    }


    public void showLocationPermission() {
        try {
            LiveUtils.showNearTipsDialog(new NearListTipDialog.OnClickListener() {
                @Override
                public void onSure() {
                    // Confirming the dialog hands an in-app link to the web-view tag parser, which
                    // handles the navigation.
                    PaseJsonData.parseWebViewTag("in://power?type=location",getContext());
                }

                @Override
                public void onCancel() {

                }
            });
        } catch (Exception ex) {
            KLog.e(ex.getMessage());
        }
    }

    @Override
    public void onNoMoreShow() {
    }

    @Override
    public void onNoMoreClick() {
    }

    private void pausePlayVideo() {
        // Pause and resume both turn muting on first. Feed videos therefore always play muted.
        if (shortVideoPlayerManager != null) {
            shortVideoPlayerManager.setNeedMute(true);
            shortVideoPlayerManager.onPause(type);
        }
    }

    private void resumePlayVideo() {
        if (shortVideoPlayerManager != null) {
            shortVideoPlayerManager.setNeedMute(true);
            shortVideoPlayerManager.onResume(type);
        }
    }

    private void releasePlayVideo() {
        if (shortVideoPlayerManager != null) {
            shortVideoPlayerManager.releaseAllVideos(type);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefresDatahEvent event) {
        // From API 18 on, a detached or hidden fragment ignores the event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isDetached() || this.isHidden()) {
                return;
            }
        }
        try {
            // Only a "trends" refresh request acts, and only while this page is the visible one
            // and the app is in the foreground. The nearlist feed refreshes only when it already
            // has location permission.
            if (event.getRefreshdata().equals("trends") && getUserVisibleHint() && Foreground.get().isForeground()) {
                isShowProgress = true;
                if ("nearlist".equals(type)){
                    if (EasyPermissions.hasPermissions(mContext, MichatBaseActivity.LocationPerms)) {
                        onRefresh();
                    }
                }else{
                    onRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsFollowEvent(TrendEvent.followEvent event) {
        // Every post by that user is updated, because one user can appear in several rows.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).userid.equals(event.getUserId())) {
                dataList.get(i).isfollow = event.isFollow() ? "Y" : "N";
                trendsAdapter.notifyItemChanged(i + trendsAdapter.getHeaderCount());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DealTrendListEvent(DealTrendListEvent dealTrendListEvent) {
        try {
            String what = dealTrendListEvent.getWhat();
            int position = dealTrendListEvent.getPosition();
            if (position == -1)
                return;
            String userId = dealTrendListEvent.getUser_id();
            // The event's position indexes dataList. The user id check drops the event if the list
            // changed since that position was taken.
            TrendsModel trendsModel = dataList.get(position);
            if (!trendsModel.userid.equals(userId))
                return;
            if ("update_like".equals(what)) {
                // The like count is stored as a string, parsed, and moved by one in the direction
                // given by the event. A value that fails to parse drops the whole update through
                // the catch.
                int peevaluationok = Integer.parseInt(trendsModel.evaluationok);
                if (dealTrendListEvent.isLike()) {
                    trendsModel.is_up = "1";
                    peevaluationok += 1;
                    trendsModel.evaluationok = peevaluationok + "";
                } else {
                    trendsModel.is_up = "0";
                    peevaluationok -= 1;
                    trendsModel.evaluationok = peevaluationok + "";
                }
            } else if ("update_discuss".equals(what)) {
                String s = trendsModel.comments;
                // A missing comment count counts as 0, so the first comment makes it "1".
                if (TextUtils.isEmpty(s)) {
                    s = "0";
                }
                int comments = Integer.parseInt(s);
                comments += 1;
                trendsModel.comments = comments + "";
            } else if ("update_follow".equals(what)) {
                trendsModel.isfollow = dealTrendListEvent.getFollow();
            }

            // Adapter positions are offset by the header rows.
            trendsAdapter.notifyItemChanged(position + trendsAdapter.getHeaderCount());

        } catch (Exception e) {
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(UnlockEvent event) {
        if (event.isTrends()) {
            // Every post whose trend id matches is marked unlocked, and its row is redrawn.
            List<TrendsModel> models = trendsAdapter.getAllData();
            for (int i = 0; i < models.size(); i++) {
                TrendsModel model = models.get(i);
                if (model.trendid.equals(event.getId())) {
                    model.islock = "N";
                    trendsAdapter.notifyItemChanged(i + trendsAdapter.getHeaderCount());
                }
            }
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(isVisibleToUserEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isDetached() || this.isHidden()) {
                return;
            }
        }

        if ((event != null) && (event.getPosition().equals("trends"))) {
            long endTime = System.currentTimeMillis();
            // Refreshes when the last request started more than 15 * 60 * 1000 = 900000 ms ago.
            if (endTime - refreshtime > 15 * 60 * 1000) {
                KLog.d("isVisibleToUserEvent", "isVisibleToUserEvent----refresh");
                onRefresh();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(NetworkStateEvent event) {
        // A reconnection reloads the feed only if the adapter holds no posts.
        if (event != null && event.isConnected() && trendsAdapter.getAllData().size() <= 0){
            onRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    @OnClick({R.id.iv_go_top, R.id.ll_to_report, R.id.iv_exit_new_man})
    public void onViewClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.iv_exit_new_man:
                    // Closing the report bar hides it without the exit animation.
                    ll_to_report.setVisibility(View.GONE);
                    break;
                case R.id.ll_to_report:
                    // Opens the composer for the stored report topic. mContext must be an
                    // Activity.
                    UserIntentManager.navToAddTrendsActivityByTopic((Activity) mContext,
                            report_theme_id, report_theme_name);
                    break;
                case R.id.iv_go_top:
                    if (recyclerView != null) {
                        RecyclerView rv = recyclerView.getRecyclerView();
                        if (rv != null) {
                            // Jumps to the top without animation. The scroll listener then fades
                            // the go-top button.
                            rv.scrollToPosition(0);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveToMainTabEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (this.isDetached()) {
                    return;
                }
            }

            if (event == null) return;
            // Leaving the trends tab hides the report bar, and the ads run only when the tab is
            // selected and this page is shown.
            if (event.getCurrTab().equals("trends")) {
                isCurrentMainTabSelect = true;
            }else{
                isCurrentMainTabSelect = false;
                if(ll_to_report!=null &&ll_to_report.getVisibility()==View.VISIBLE){
                    ll_to_report.setVisibility(View.GONE);
                }
            }
            setAdShow((isCurrentMainTabSelect&&itemIsShow)?true:false);
            currentTab = event.getCurrTab();
            // Video plays only on the trends tab while this page has the visible hint. Every other
            // case pauses it.
            if (!currentTab.equals("trends")) {
                KLog.d("TRENDSVIDEOTEST", "pausePlayVideo type= "+type);
                pausePlayVideo();
            } else {
                if(!getUserVisibleHint()){
                    KLog.d("TRENDSVIDEOTEST", "pausePlayVideo type= "+type);
                    pausePlayVideo();
                }else{
                    KLog.d("TRENDSVIDEOTEST", "resumePlayVideo type= "+type);
                    resumePlayVideo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //==========================首页悬浮广告START===========================

    @Override
    public void onVisibilityChanged(NewAdLayout adlayout, boolean isShow) {
        try {
        // A banner is started only when the home location is "trends" and this page and the trends
        // tab are both showing. Hiding a banner always stops it.
        if(isShow){
            if(!StringUtil.isEmpty(HomeActivity.currentlLocation) && "trends".equals(HomeActivity.currentlLocation)
                    && itemIsShow && isCurrentMainTabSelect){//Fragment显示
                adlayout.controlBanner(true);
            }
        }else{
            adlayout.controlBanner(false);
        }
        } catch (Exception e) {

        }
    }

   void bannerVisibleHin(boolean itemIsShow){
       try {
           // The first two calls only record the visibility. From the third call on, the ads are
           // started or stopped to match the home location, this page and the tab.
           userVisibleHint++;
           this.itemIsShow = itemIsShow;
           if(userVisibleHint>2){
               if(!StringUtil.isEmpty(HomeActivity.currentlLocation) && "trends".equals(HomeActivity.currentlLocation)
                       && this.itemIsShow && isCurrentMainTabSelect) {
                   setAdShow(true);
               }else{
                   setAdShow(false);
               }
          }
       } catch (Exception e) {

       }
   }
    //==========================首页悬浮广告END==========================================

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs before the superclass records the hint. Video is paused or resumed only after a tab
        // event has set currentTab to "trends".
        bannerVisibleHin(isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        KLog.d("TRENDSVIDEOTEST", "setUserVisibleHint  isVisibleToUser="+isVisibleToUser + " type= " + type);

        if(currentTab.equals("trends")){
            if (isVisibleToUser) {
                resumePlayVideo();
            } else {
                pausePlayVideo();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            //首页广告
            if(getActivity() instanceof HomeActivity){
                if(!StringUtil.isEmpty(HomeActivity.currentlLocation) && "trends".equals(HomeActivity.currentlLocation)
                        && itemIsShow && isCurrentMainTabSelect){//Fragment显示
                    setAdShow(true);
                }
            }

            if (!StringUtil.isEmpty(currentTab) && currentTab.equals("trends")&& getUserVisibleHint()  ) {
                KLog.d("TRENDSVIDEOTEST", "onResume  resumePlayVideo type= "+type);
                resumePlayVideo();
            }

            // The nearlist feed shows the permission empty view again on every resume while
            // location permission is missing.
            if ("nearlist".equals(type)){
                if (!EasyPermissions.hasPermissions(mContext, MichatBaseActivity.LocationPerms)) {
                    initEmpty();
                    if (recyclerView != null) {
                        if (tvEmpty != null && rbempty != null && rbempty.getVisibility() == View.GONE) {
                            rbempty.setVisibility(View.VISIBLE);
                            rbempty.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EasyPermissions.requestPermissions(TrendsListFragment.this, "需要开启位置权限，才可以查看附近" + ("2".equals(UserSession.getUserSex()) ? "男神" : "女神") +"的动态", MichatBaseActivity.RC_RECORD_LOCATION, MichatBaseActivity.LocationPerms);
                                }
                            });
                        }
                        recyclerView.showEmpty();
                    }
                }
            }

            if ("follow".equals(type)){
                if (is_rec == 1) {
                    if (recHeaderView != null && trendsAdapter != null) {
                        // Removing and re-adding the recommendation header re-attaches it after
                        // the fragment resumes.
                        trendsAdapter.removeHeader(recHeaderView);
                        trendsAdapter.addHeader(recHeaderView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ads and video are both stopped whenever the fragment pauses.
        setAdShow(false);
        KLog.d("TRENDSVIDEOTEST", "onPause  pausePlayVideo type= "+type);
        pausePlayVideo();
    }

    private void setAdShow(boolean show) {
        // Starts or stops every live ad holder collected by the adapter.
        ToolsUtils.startOrStop(mLiveAdList, show);
    }

    private void  judgeAdShow(){
        // Called after each refresh. It applies the ad state only while hosted by the home
        // activity and leaves the ads as they are otherwise.
        try {
            //首页广告
            if(getActivity() instanceof HomeActivity){
                if(!StringUtil.isEmpty(HomeActivity.currentlLocation) && "trends".equals(HomeActivity.currentlLocation)
                        && itemIsShow && isCurrentMainTabSelect){//Fragment显示
                    setAdShow(true);
                }else{
                    setAdShow(false);
                }
            }
        }catch (Exception e){

        }
    }
}

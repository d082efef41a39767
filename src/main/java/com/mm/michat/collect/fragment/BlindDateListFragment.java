/*
 * Shows a paged two-column grid of blind-date rooms mixed with ad cells, loaded page by page
 * through BlindDateHttpApi using the key argument. A pull-to-refresh or the first lazy fetch
 * reloads page 0: it replaces mData and the adapter contents with the list from
 * ToolsUtils.reSetBlind, then starts a one-shot timer. When that timer fires, it posts another
 * refresh, so while the screen stays active and unpaused, successful refreshes repeat on a cycle.
 * Scrolling near the end fetches the next page, drops entries already shown, and re-runs
 * reSetBlind over the combined list. EventBus events update the shared flags isPause, isUpdate,
 * isVisible and isCurrentLive, remove rooms that were exited, or force refreshes. Tapping a room
 * card opens it according to its type, or checks permissions and applies to go on mic.
 */
package com.mm.michat.collect.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.app.Foreground;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.event.RefresDatahEvent;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.collect.adapter.LiveAdInfoViewHolder;
import com.mm.michat.collect.adapter.LiveAdListInfoViewHolder;
import com.mm.michat.collect.bean.BlindDataBean;
import com.mm.michat.collect.bean.BlindDateListBean;
import com.mm.michat.collect.bean.CarouselInfo;
import com.mm.michat.collect.bean.ReceiveOnMicIMBean;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.collect.widget.LiveGridSpanSizeLookup;
import com.mm.michat.collect.widget.musicmove.VoisePlayingIcon;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LiveExitEvent;
import com.mm.michat.liveroom.event.LiveToMainTabEvent;
import com.mm.michat.liveroom.event.RefreshLiveListEvent;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveOldListBean;
import com.mm.michat.liveroom.model.LiveRefreshListBean;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.event.bindPhoneEvent;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.RefreshMainTabListUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.utils.AnimUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own refresh, load-more and no-more listener for the adapter, and the
 * callback target of every LiveAdInfoViewHolder it creates.
 */
public class BlindDateListFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnNoMoreListener,
        RecyclerArrayAdapter.OnLoadMoreListener , LiveAdInfoViewHolder.onCallChangedListener {
    /**
     * Tag used for Log output and for the file log written when a mic application throws.
     */
    String TAG = BlindDateListFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.rl_empty) RelativeLayout rl_empty;
    @BindView(R.id.rb_empty) RoundButton rb_empty;
    /**
     * Assigned only when the type argument is "box"; the rest of initView uses it unconditionally,
     * so the fragment must be created with that type.
     */
    private RecyclerArrayAdapter<BlindDataBean> liveListAdapter;
    /**
     * key is sent with every liveList request; alone_price comes from each successful refresh and
     * is shown in the exclusive-room fee dialog and passed on when a mic application is approved.
     */
    private String key, type, alone_price;
    /**
     * Pixels scrolled down and up since the last Glide memory clear; each counter resets to 0 once
     * it passes ten first-child heights.
     */
    private int upSlide = 0, downSlide = 0;
    /**
     * Mirrors the adapter's item order, so an index into mData is also an adapter position; a
     * successful refresh replaces it with the list returned by ToolsUtils.reSetBlind.
     */
    private List<BlindDataBean> mData = new ArrayList<>();
    View emptyView;
    long lastVisiableTime = System.currentTimeMillis();
    RoundButton rbReLoad, rbempty;
    ImageView ivEmpty;
    int screenWidth;
    View errorView;
    TextView tvEmpty;
    long getDataTime = 0;
    /**
     * Room price from the latest successful refresh, copied into the LiveListInfo built when a
     * card is tapped.
     */
    private String price;
    private final int GET_HOST_TIME_INTERVAL = 1 * 60 * 1000;
    private boolean isVisibleToUser = false;
    private Timer myTimer = null;
    int remain_time = 60 * 1000;
    Unbinder unbinder;

    /**
     * Guards against overlapping requests: onRefresh and the scroll listener set it, and each
     * callback branch that finishes with a live activity clears it; while it is set, the scroll
     * listener does not load more and the handler skips timed refreshes.
     */
    private boolean isLoadingMore;

    /**
     * The visible-range fields from here down are written by getItemParam as the list scrolls.
     */
    public int firstVisible = 0;
    public int visibleCount = 0;
    public int totalCount = 0;
    public int curPlayingItem = 0;
    public int lastPlayItem = 0;
    /**
     * Every LiveAdInfoViewHolder the adapter creates is collected here so setAdShow can start or
     * stop all ad banners together.
     */
    private ArrayList<LiveAdInfoViewHolder> mLiveAdList = new ArrayList<>();
    private List<CarouselInfo.CarouselContent> bannerList = new ArrayList<>();
    /**
     * Adapter position of the last tapped room card; requestOnMic and onResume read mData at this
     * index.
     */
    private int mCurrentClickLive;
    /**
     * Counts setUserVisibleHint calls that reach bannerVisibleHin while the activity is alive; ad
     * visibility is judged only from the third such call on.
     */
    private long userVisibleHint = 0;
    /**
     * Last visibility hint passed to bannerVisibleHin; one of the conditions for starting ad
     * banners.
     */
    private boolean itemIsShow = false;
    /**
     * Starts true and nothing in this class changes it, so ad decisions depend on the other
     * conditions.
     */
    private boolean isCurrentMainTabSelect = true;
    /**
     * Zero-based page index: onRefresh sets it to 0, onLoadMore increments it, and a failed load
     * may roll it back.
     */
    private int page = 0;
    boolean isHeader = true;
    /**
     * Set when the refresh timer fires while paused; the next visibility change or live-tab event
     * that finds the fragment visible on the live tab clears it and refreshes.
     */
    private boolean isUpdate = false;
    /**
     * True between onPause and onResume; the refresh timer reads it to choose between refreshing
     * now and deferring.
     */
    private boolean isPause = false;
    /**
     * True while the list is being dragged or is settling; timed refreshes wait while it is set.
     */
    private boolean isScroll =false;
    /**
     * Runs on the main looper. Message 0 is a timed refresh: it is skipped if a load is in
     * progress, and it is re-sent every 5 s for as long as the list is scrolling. Message 1
     * refreshes the single adapter item whose position is carried in obj.
     */
    Handler myHandler = new Handler(MiChatApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (!isScroll) {
                        if (!isLoadingMore) {
                        onRefresh();
                        }
                    }else {
                        myHandler.sendEmptyMessageDelayed(0, 5000);
                    }
                    break;
                case 1:
                    int position = (int) msg.obj;
                    liveListAdapter.notifyItemChanged(position);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private Timer refreshTimer = null;
    /**
     * Latest value received by setUserVisibleHint; refreshes and music are triggered only while it
     * and isCurrentLive are both true.
     */
    private boolean isVisible;
    /**
     * One-shot request, set by RefresDatahEvent, to show the progress view on the next refresh;
     * onRefresh clears it as it uses it.
     */
    private boolean isShowProgress = false;

    /**
     * @param key
     * @param type new_ad 添加新的广告
     * @return
     */
    public static BlindDateListFragment newInstance(String key, String type,int new_ad) {
        Bundle args = new Bundle();
        BlindDateListFragment fragment = new BlindDateListFragment();
        args.putString("key", key);
        args.putString("type", type);
        args.putInt("new_ad",new_ad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.live_list_fragment;
    }

    public BlindDateListFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the @Subscribe handlers below receive events for
        // the whole fragment lifetime.
        EventBus.getDefault().register(this);//订阅者注册自己
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onDestroyView() {
        // Cancels the pending status timer first, so it cannot post a refresh after the views are
        // released.
        stopRefreshTimer();
        super.onDestroyView();
        unbinder.unbind();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//注销订阅
    }

    @Override
    protected  void initData() {

    }

    @Override
    protected void initView() {
        screenWidth = DimenUtil.getScreenWidth(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            key = bundle.getString("key");
            type = bundle.getString("type");
            // Only this branch builds the adapter, the grid layout and the spacing decoration.
            if ("box".equals(type)) {
                liveListAdapter = new RecyclerArrayAdapter<BlindDataBean>(getActivity()) {
                    @Override
                    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                        BaseViewHolder holder = null;
                        // View type 1 is an ad holder and is also recorded in mLiveAdList; type 2
                        // is an ad-list holder; everything else is a room card.
                        if (viewType == 1) {
                            holder = new LiveAdInfoViewHolder(parent, BlindDateListFragment.this);
                            mLiveAdList.add((LiveAdInfoViewHolder) holder);
                        }
                        else  if (viewType ==2){
                            holder = new LiveAdListInfoViewHolder(parent);
                        }
                        else {
                            holder = new LiveBlindDateViewHolder(parent);
                        }
                        return holder;
                    }

                    @Override
                    public int getViewType(int position) {
                        // Maps itemtype "1" to 1, "2" to 2 and any other value to 0; itemtype must
                        // be non-null, because equals is called on it.
                        BlindDataBean bean = getItem(position);
                        if (bean.itemtype.equals("1")) {
                            return 1;
                        } else  if (bean.itemtype.equals("2")) {
                            return 2;
                        }else {
                            return 0;
                        }
                    }
                };

                // Two columns; LiveGridSpanSizeLookup gets the adapter and the list so it can
                // choose each position's span.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
//将自定义的GridLayoutManager.SpanSizeLookup实例设置给GridLayoutManager
                gridLayoutManager.setSpanSizeLookup(new LiveGridSpanSizeLookup(2, liveListAdapter, recyclerView));
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                        super.onDraw(c, parent, state);
                    }

                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Adds 4 dp on every side of each cell, so two neighbouring cells end up 8
                        // dp apart.
                        outRect.set(DimenUtil.dp2px(getContext(), 4), DimenUtil.dp2px(getContext(), 4),
                                DimenUtil.dp2px(getContext(), 4), DimenUtil.dp2px(getContext(), 4));//设置item间距
                    }
                });
            }
        }

        // Clicking the load-more error footer resumes paging.
        liveListAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                liveListAdapter.resumeMore();
            }
        });
        // Registers the load-more footer with this fragment as its listener; the scroll listener
        // below also calls onLoadMore directly.
        liveListAdapter.setMore(R.layout.view_more, this);

        //错误布局
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        //空数据布局
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        //设置marginTop
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivEmpty.getLayoutParams();
        layoutParams.topMargin = DimenUtil.dp2px(getActivity(), 80);
        ivEmpty.setLayoutParams(layoutParams);
        ivEmpty.setImageResource(R.drawable.shanlian_null_live_icon);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无相亲房间，去认识一下那个TA~");
        rbempty = (RoundButton) emptyView.findViewById(R.id.rbempty);
        rbempty.setText("去寻找TA");
        rbempty.setVisibility(View.VISIBLE);

        // Both empty-state buttons switch the host to its friend page, and only when the host is a
        // HomeActivity; in any other host, a tap does nothing.
        rbempty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).jumpFriend();
                }
            }
        });


        rb_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).jumpFriend();
                }
            }
        });
        //列表下拉刷新动画颜色
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Shows the progress view until a refresh callback switches to the list, empty or error
        // view.
        recyclerView.setAdapterWithProgress(liveListAdapter);
        recyclerView.setRefreshListener(this);
        //设置滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isScroll = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isScroll = true;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScroll = true;
                        break;
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int firstVisibleItem = 0, lastVisibleItem = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
                int totalItemCount = layoutManager.getItemCount();
                // One less than the number of visible rows, e.g. with positions 4 through 9
                // visible, this gives 9 - 4 = 5.
                int visibleItemCount = lastVisibleItem - firstVisibleItem;
                getItemParam(firstVisibleItem, visibleItemCount, totalItemCount);
                //判断是否滚动到底部，并且Y轴在移动，并且没有在加载
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0 && !isLoadingMore) {
                    onLoadMore();
                    isLoadingMore = true;
                }
                View firstChild = layoutManager.getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                // Uses ten heights of the first attached child as the threshold, e.g. a 300 px
                // card makes 3000 px of travel in one direction clear Glide's memory cache.
                int totalHeight = firstChild.getHeight() * 10;
                if (dy > 0) {
                    downSlide += Math.abs(dy);
                } else {
                    upSlide += Math.abs(dy);
                }
                if (downSlide > totalHeight) {
                    downSlide = 0;
                    GlideUtils.GuideClearMemory(getContext());
                }
                if (upSlide > totalHeight) {
                    upSlide = 0;
                    GlideUtils.GuideClearMemory(getContext());
                }
            }
        });

        /**登录模式为2时在列表底部添加占位*/
        try {
            // For login mode "2", a blank 50 dp footer is added at the bottom of the list; any
            // exception while adding it is ignored.
            if ("2".equals(UserSession.getUserLoginMode())) {
                liveListAdapter.addFooter(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        View view = new View(mContext);
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(mContext, 50)));
                        return view;
                    }

                    @Override
                    public void onBindView(View headerView) {

                    }
                });
            }
        } catch (Exception e) {

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final LiveToMainTabEvent event) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                //isDetached =  Activity 和 Fragment 的依附和分离。  isDetached  是fragment未依附Activity时的状态。
                //所以isDetached =true  的时候fragment未依附于activity，所以getActivity()为null
                if (isDetached()) {
                    return;
                }
            }
            if (event == null) return;
            // A null tab name throws here and is caught below, leaving the flags unchanged.
            if (event.getCurrTab().equals("live")) {
                isCurrentLive = true;
            } else {
                isCurrentLive = false;
            }
            if (isCurrentLive && isVisible) {
                if (isUpdate) {
                    isUpdate = false;
                    onRefresh();
                }
                musicMove(true);
            } else {
                musicMove(false);
            }
            setAdShow(isCurrentMainTabSelect && itemIsShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVisibilityChanged(NewAdLayout newAdLayout, boolean itemIsShow) {
        if (getActivity() == null || getActivity().isFinishing()) { return; }
        if (itemIsShow) {
            if (StringUtil.isEmpty(((HomeActivity) getActivity()).currentlLocation)) {
            }else{
                if ("live".equals(((HomeActivity) getActivity()).currentlLocation)) {
                    if (this.itemIsShow && isCurrentMainTabSelect) {
                        newAdLayout.controlBanner(true);
                    }
                }
            }
        }
        else {
            newAdLayout.controlBanner(false);
        }

    }
    /**
     * 调用超过两次后才判断广告是否显示
     */

    void bannerVisibleHin(boolean itemIsShow) {
        if (getActivity() == null || getActivity().isFinishing()) { return; }
        userVisibleHint+=1;
        this.itemIsShow = itemIsShow;
        if (userVisibleHint > 2) {
            judgeAdShow();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        bannerVisibleHin(isVisibleToUser);
        isVisible = isVisibleToUser;
        try {
            if (isUpdate && isVisible && isCurrentLive) {
                isUpdate = false;
                onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getActivity() instanceof HomeActivity && !getActivity().isFinishing()) {
                if (StringUtil.isEmpty(((HomeActivity) getActivity()).currentlLocation)) {
                } else {
                    if ("live".equals(((HomeActivity) getActivity()).currentlLocation)) {
                        if (itemIsShow && isCurrentMainTabSelect) {
                            setAdShow(true);
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(kickOutRoomId)) {
                BlindDataBean blindDataBean = mData.get(mCurrentClickLive);
                if (blindDataBean.getRoom_id().equals(kickOutRoomId)) {
                    blindDataBean.setType("2");
                    liveListAdapter.notifyItemChanged(mCurrentClickLive);
                }
                kickOutRoomId = "";
            }
            isPause = false;
            if (isCurrentLive && isVisible) {
                musicMove(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Stops the ad banners and marks the fragment paused, so a timer firing now only sets
        // isUpdate.
        super.onPause();
        try {
            setAdShow(false);
            isPause  = true;
            musicMove(false);
        } catch (Exception e) {
        }
    }

    /**
     * Static, so it is shared by all instances; it is written outside this class and consumed once
     * in onResume.
     */
    public static String kickOutRoomId;
    //刷新列表用户
    private void noticeService() {
        try {
            if (mData.size() == 0) return;
            List<LiveOldListBean> oldListBeas = new ArrayList<>();
            for (BlindDataBean dataBean : mData) {
                if (TextUtils.isEmpty(dataBean.getUserid()) || TextUtils.isEmpty(dataBean.getRoom_id())) {
                    continue;
                }
                LiveOldListBean oldListBean = new LiveOldListBean();
                oldListBean.setAnchor_id(dataBean.getUserid());
                oldListBean.setRoom_id(dataBean.getRoom_id());
                oldListBeas.add(oldListBean);
            }
            if (oldListBeas.size() == 0) return;
            LiveForAllHttpApi.getInstance().noticeServiceList("1", oldListBeas, new ReqCallback<LiveRefreshListBean>() {
                @Override
                public void onSuccess(LiveRefreshListBean liveListBean) {
                    if (liveListBean != null && liveListBean.getErrno() == 0) {
                        if (liveListBean.getData() != null) {
                            getNewLiveList(liveListBean.getData());
                        }
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {

                }
            });
        } catch (Exception e) {

        }
    }

    //刷新列表用户
    private void getNewLiveList(List<LiveRefreshListBean.DataBean> mDatas) {
        try {
            if (mDatas.size() == 0) {
                mData.clear();
                liveListAdapter.clear();
                liveListAdapter.notifyDataSetChanged();
                return;
            }
            Map<String, String> randomMaps = new HashMap<>();
            for (LiveRefreshListBean.DataBean dataBean : mDatas) {
                if (TextUtils.isEmpty(dataBean.getAnchor_id()) || TextUtils.isEmpty(dataBean.getRoom_id())) {
                    continue;
                }
                randomMaps.put(dataBean.getAnchor_id(), dataBean.getRoom_id());
            }
            List<String> removes = new ArrayList<>();
            int index = 0;
            for (BlindDataBean dataBean : mData) {
                if (randomMaps.containsKey(dataBean.getUserid())) {
                    String roomid = randomMaps.get(dataBean.getUserid());
                    if (!roomid.equals(dataBean.getRoom_id())) {
                        dataBean.setRoom_id(roomid);
                        liveListAdapter.notifyItemChanged(index);
                    }
                } else {
                    if (!TextUtils.isEmpty(dataBean.getUserid()))
                        removes.add(dataBean.getUserid());
                }
                index ++;
            }
            for (String remove : removes) {
                for (BlindDataBean dataBean : mData) {
                    if (remove.equals(dataBean.getUserid())) {
                        mData.remove(dataBean);
                        liveListAdapter.remove(dataBean);
                        liveListAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    //退出直播间事件处理
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveExitEvent event) {
        Log.i(TAG, "LiveExitEvent ");
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                //isDetached =  Activity 和 Fragment 的依附和分离。  isDetached  是fragment未依附Activity时的状态。
                //所以isDetached =true  的时候fragment未依附于activity，所以getActivity()为null
                if (isDetached()) {
                    return;
                }
            }
            if (event == null) return;
            // getPositionByUserId compares against room ids; -1 means the room is not listed, and
            // nothing changes.
            int index = getPositionByUserId(event.groupId);
            if (index >= 0) {

                List<BlindDataBean> tempList =  new ArrayList<>();
                mData.remove(index);
                liveListAdapter.remove(index);
                liveListAdapter.notifyDataSetChanged();
                // Removal happens before the copy, so tempList and mData hold the same remaining
                // entries for reSetBlind.
                tempList.addAll(mData);

                List<BlindDataBean> tempLists = ToolsUtils.reSetBlind(tempList);
                List<BlindDataBean> tempListBefore = new ArrayList<>();
                List<BlindDataBean> tempListLater = new ArrayList<>();
                // Splits the recomputed list at the removed index, e.g. removing index 3 of 10
                // leaves 9: before holds recomputed 0–2, later holds recomputed 3–8.
                for (int i = 0 ; i < index ; i++){
                    tempListBefore.add(tempLists.get(i));
                }
                for (int i = index  ; i < mData.size() ; i++){
                    tempListLater.add(tempLists.get(i));
                }
                // Each slot i is checked against recomputed slot i; for i at or past the index,
                // later[i - index] is that same entry. Only slots whose itemtype compares unequal
                // with != are replaced in mData and updated in the adapter.
                for (int i = 0; i < mData.size(); i++) {
                    if (i < index) {
                        if (mData.get(i).itemtype != tempListBefore.get(i).itemtype) {
                            mData.set(i,tempListBefore.get(i));
                            liveListAdapter.update(mData.get(i),i);
                        }
                    }
                    else {
                        if (mData.get(i).itemtype != (tempListLater.get(i-index)).itemtype) {
                            mData.set(i,tempListLater.get(i-index));
                            liveListAdapter.update(mData.get(i),i);
                        }
                    }
                }
                // The overlay is shown when only ad items ("1" or "2") remain and no room ("0")
                // does, e.g. ["1","2"] shows it, ["1","0"] hides it, and an empty list hides it.
                boolean isAds =false;
                boolean isType = false;
                for (BlindDataBean blindDataBean : mData) {
                    if (blindDataBean.itemtype.equals("0")) {
                        isType = true;
                    }
                    if (blindDataBean.itemtype.equals("1")||blindDataBean.itemtype.equals("2")) {
                        isAds = true;
                    }
                }
                if (isAds && !isType) {
                    rl_empty.setVisibility(View.VISIBLE);
                    // Raising the overlay places it above the grid, which still holds the ad
                    // cells.
                    rl_empty.bringToFront();
                }else {
                    rl_empty.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshLiveListEvent event) {
        Log.i(TAG, "RefreshLiveListEvent ");
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                //isDetached =  Activity 和 Fragment 的依附和分离。  isDetached  是fragment未依附Activity时的状态。
                //所以isDetached =true  的时候fragment未依附于activity，所以getActivity()为null
                if (isDetached()) {
                    return;
                }
            }
            if (event == null) return;
            if ("1".equals(event.getWhere())){
                onRefresh();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first adapter position whose room id equals the argument, or -1; the argument
     * must be non-null.
     */
    int getPositionByUserId(String userId) {
        for (int i = 0; i < liveListAdapter.getAllData().size(); i++) {
            if (userId.equals(liveListAdapter.getAllData().get(i).getRoom_id())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The counts are stored only when the first visible position changes, so a scroll within the
     * same first row keeps the previous values.
     */
    void getItemParam(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.i(TAG, "firstVisibleItem = " + firstVisibleItem + "  visibleItemCount = " + visibleItemCount);
        if (this.firstVisible == firstVisibleItem) {
            Log.i(TAG, "getItemParam return = ");
            return;
        }
        this.firstVisible = firstVisibleItem;
        this.visibleCount = visibleItemCount;
        this.totalCount = totalItemCount;
    }

    @Override
    protected void lazyFetchData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        isLoadingMore = true;
        page = 0;
        // The progress view is shown once per request flag and only while the view exists.
        if (recyclerView != null && isShowProgress) {
            isShowProgress = false;
            recyclerView.showProgress();
        }
        BlindDateHttpApi.getInstance().liveList("list", key, page, new ReqCallback<BlindDateListBean>() {
            @Override
            public void onSuccess(BlindDateListBean resultSupport) {
                // If the view has been released by the time the response arrives, the result is
                // discarded and the loading flag is released.
                if (recyclerView == null) {
                    isLoadingMore = false;
                    return;
                }
                if (getActivity() != null && !getActivity().isFinishing()) {

                // The old items are cleared before the new page is added. startRefreshTimer
                // schedules the next status refresh, which posts another onRefresh, so successful
                // refreshes repeat while the fragment is active.
                recyclerView.showRecycler();
                liveListAdapter.clear();
                mData.clear();
                /*获取直播状态*/
                startRefreshTimer();

                if (resultSupport != null && resultSupport.getData() != null && resultSupport.getData().size() != 0) {
                    price = resultSupport.getPrice();
                    alone_price = resultSupport.getAlone_price();
                    // mData becomes the list returned by reSetBlind, and the adapter is filled
                    // from it in the same order, keeping indexes aligned.
                    mData = ToolsUtils.reSetBlind(resultSupport.getData());
                    liveListAdapter.addAll(mData);

                    boolean isAds =false;
                    boolean isType = false;
                    for (BlindDataBean blindDataBean : mData) {
                        if (blindDataBean.itemtype.equals("0")) {
                            isType = true;
                        }
                        if (blindDataBean.itemtype.equals("1")||blindDataBean.itemtype.equals("2")) {
                            isAds = true;
                        }
                    }
                    if (isAds && !isType) {
                        rl_empty.setVisibility(View.VISIBLE);
                        rl_empty.bringToFront();
                    }else {
                        rl_empty.setVisibility(View.GONE);
                    }
                } else if (recyclerView != null) {
                    rl_empty.setVisibility(View.GONE);
                    recyclerView.showEmpty();
                }
                isLoadingMore = false;
                // Ad visibility is re-evaluated 500 ms later, after the adapter already holds the
                // new items.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        judgeAdShow();
                    }
                }, 500L);
                }
            }

            @Override
            public void onFail(final int errorCode, final String errorMsg) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                if(liveListAdapter == null) {
                    return;
                }
                liveListAdapter.stopMore();
                if (liveListAdapter.getAllData().size() > 0 && recyclerView != null) {
                    recyclerView.showRecycler();
                } else {
                    if (recyclerView != null)
                        recyclerView.showError();
                }
                if (errorCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(errorMsg);
                }
                isLoadingMore = false;
                }
            }
        });

    }


    @Override
    public void onLoadMore() {
        if (recyclerView != null
                && recyclerView.getRecyclerView() != null
                && liveListAdapter != null
                && recyclerView.getRecyclerView().computeVerticalScrollOffset() <= 0) {
            liveListAdapter.stopMore();

            liveListAdapter.setNoMore(R.layout.view_nomore, BlindDateListFragment.this);
            return;
        }
        page++;
        // The requested page is captured so a failure rolls back only if nothing changed page
        // meanwhile, e.g. page 3 fails after a refresh reset page to 0, and page stays 0.
        final int requestPage = page;
        BlindDateHttpApi.getInstance().liveList("list", key, page, new ReqCallback<BlindDateListBean>() {
            @Override
            public void onSuccess(BlindDateListBean resultSupport) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                /*获取直播状态*/
                startRefreshTimer();

                if (resultSupport == null || resultSupport.getData() == null) {
                    isLoadingMore = false;
                    return;
                }
                // An empty page ends paging; the no-more footer is added only while the ads-only
                // overlay is hidden, so it does not appear behind the overlay.
                if (resultSupport.getData().size() == 0) {
                    liveListAdapter.stopMore();
                    isLoadingMore = false;
                    if (null != rl_empty && rl_empty.getVisibility()==View.GONE){
                        liveListAdapter.setNoMore(R.layout.view_nomore, BlindDateListFragment.this);
                    }
                    return;
                }
                // Entries already present in mData are filtered out; if nothing new remains,
                // paging stops the same way as for an empty page.
                List<BlindDataBean> newData = duplicateRemoval(resultSupport.getData());
                if (newData.size() != 0) {
                    List<BlindDataBean> tempList =  new ArrayList<>();
                    tempList.addAll(mData);
                    tempList.addAll(newData);

                    // The whole list is recomputed, e.g. with 10 existing entries and 6 new ones,
                    // slots 0–9 of the result are compared with the current ones and the rest are
                    // appended.
                    List<BlindDataBean> tempLists = ToolsUtils.reSetBlind(tempList);
                    List<BlindDataBean> tempListBefore = new ArrayList<>();
                    List<BlindDataBean> tempListLater = new ArrayList<>();
                    for (int i = 0 ; i < mData.size() ; i++){
                        tempListBefore.add(tempLists.get(i));
                    }
                    for (int i = mData.size(); i < tempLists.size(); i++) {
                        tempListLater.add(tempLists.get(i));
                    }
                    for (int i = 0; i < mData.size(); i++) {
                        // Existing slots are replaced only where itemtype compares unequal with
                        // !=, updating those adapter rows in place instead of reloading the list.
                        if (mData.get(i).itemtype != tempListBefore.get(i).itemtype) {
                            mData.set(i,tempListBefore.get(i));
                            liveListAdapter.update(mData.get(i),i);
                        }
                    }
                    // mData and the adapter get the same tail, which keeps their indexes aligned.
                    mData.addAll(tempListLater);
                    liveListAdapter.addAll(tempListLater);
                } else {
                    liveListAdapter.stopMore();
                    if (null != rl_empty && rl_empty.getVisibility()==View.GONE){
                        liveListAdapter.setNoMore(R.layout.view_nomore, BlindDateListFragment.this);
                    }
                }
                isLoadingMore = false;
                }
            }

            @Override
            public void onFail(final int errorCode, final String errorMsg) {
                // A failed page swaps the footer for the error layout; tapping it calls
                // resumeMore, as registered in initView.
                liveListAdapter.stopMore();
                // A failed next page shows the error footer and rolls the page counter back so a
                // retry asks for the same page.
                if (page == requestPage) {
                    page--;
                }
                liveListAdapter.setError(R.layout.view_adaptererror);
                isLoadingMore = false;
            }
        });
    }

    /**
     * Reusable buffer returned by duplicateRemoval; its contents are cleared on the next call, so
     * the caller must copy it before that (onLoadMore copies it with addAll).
     */
    private List<BlindDataBean> mTempList = new ArrayList<>();

    /**
     * A bean is dropped when some existing entry has the same non-empty userid and the same
     * non-empty type, e.g. with (u1,"1") listed, an incoming (u1,"1") is dropped but (u1,"2") is
     * kept. Incoming beans are not checked against each other.
     */
    private List<BlindDataBean> duplicateRemoval(List<BlindDataBean> liveListBeanList) {
        mTempList.clear();
        for (BlindDataBean bean : liveListBeanList) {
            boolean canAdd = true;
            for (BlindDataBean data : mData) {
                String userId = data.getUserid(), mUserId = bean.getUserid();
                String type = data.getType(), mType = bean.getType();
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(type) && userId.equals(mUserId) && type.equals(mType)) {
                    canAdd = false;
                    break;
                }
            }
            if (canAdd) {
                mTempList.add(bean);
            }
        }
        return mTempList;
    }

    @Override
    public void onNoMoreClick() {
        onRefresh();
    }

    /**
     * Set from LiveToMainTabEvent; refreshes and music depend on it being true.
     */
    private boolean isCurrentLive = false;

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(isVisibleToUserEvent event) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //isDetached =  Activity 和 Fragment 的依附和分离。  isDetached  是fragment未依附Activity时的状态。
            //所以isDetached =true  的时候fragment未依附于activity，所以getActivity()为null
            //isHidden()==true 隐藏  ---replace的时候用
            if (isDetached() || isHidden()) {
                return;
            }
        }
    }


    @RequiresApi(api = android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(bindPhoneEvent event) {
        try {
            if (!StringUtil.isEmpty(event.getPhoneStr())) {
                onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefresDatahEvent event) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //isDetached =  Activity 和 Fragment 的依附和分离。  isDetached  是fragment未依附Activity时的状态。
            //所以isDetached =true  的时候fragment未依附于activity，所以getActivity()为null
            //isHidden()==true 隐藏  ---replace的时候用
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {
            if (event.getRefreshdata().equals("live")) {
                if (getUserVisibleHint()) {
                    if (Foreground.get().isForeground()){
                        isShowProgress =true;
                        onRefresh();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any pending timer with a new one-shot timer that fires once after
     * RefreshMainTabListUtils.LIVE_TIME_OUT; it does not repeat on its own.
     */
    public void startRefreshTimer() {
        stopRefreshTimer();
        final Timer timer = new Timer();
        refreshTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // run() executes on the Timer thread and hands over to the main thread, where the
                // flags are read. When paused, it only sets isUpdate so the refresh happens on the
                // next visible or live-tab switch; otherwise it asks the main handler to refresh,
                // which retries while the list is scrolling.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isPause) {
                            isUpdate = true;
                        }else {
                            if (null != myHandler) {myHandler.sendEmptyMessage(0);
                            }
                        }
                        // Only this timer is cleared, so a newer one started meanwhile stays
                        // scheduled.
                        if (refreshTimer == timer) {
                            stopRefreshTimer();
                        }
                    }
                });
            }
        }, RefreshMainTabListUtils.LIVE_TIME_OUT);
    }

    /**
     * Can be called any number of times; after cancel and purge, the field is nulled so the next
     * start creates a fresh timer.
     */
    public void stopRefreshTimer() {
        try {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer.purge();
                refreshTimer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /*
    * 判断是否有录音和摄像头权限
    * */
    public  void onMicPermission() {
        if (!LiveUtils.isAllowClick())return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager
                    .PERMISSION_GRANTED)
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 888);
            } else {
                requestOnMic();
            }
        }else {
            requestOnMic();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission state is re-checked directly rather than from grantResults; both
        // permissions must be granted to continue.
        if (requestCode == 888) {
            try {
                if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) && !(ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
                    requestOnMic();
                } else {
                    // When neither permission may show a rationale any more, a dialog offers to
                    // open this app's settings page, since the system will not prompt again.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                            && !shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                        try {
                            final AlertDialog alertDialog = new AlertDialog(getActivity()).builder();
                            alertDialog.setTitle("获取权限失败");
                            alertDialog.setMsg("请检查手机设置-应用管理中" + getResources().getString(R
                                    .string.app_name) + "的摄像头、麦克风权限");
                            alertDialog.setPositiveButton("去设置", new View
                                    .OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent localIntent = new Intent(Settings
                                            .ACTION_APPLICATION_DETAILS_SETTINGS);
                                    localIntent.setData(Uri.parse("package:" +
                                            activity.getPackageName()));
                                    startActivity(localIntent);
                                }
                            });
                            alertDialog.setNegativeButton("取消", new View
                                    .OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } catch (Exception e) {
                            KLog.e(e.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortToastCenter("请检查录音和摄像头权限是否开启");
            }
        }
    }

    /**
     * 申请上麦
     */
    private void requestOnMic() {
        try {
            UmengUtils.getInstance().umeng_blind_point(UmengUtils.UMENG_AUDIENCE_REQUEST_BLIND, "");
            final BlindDataBean liveListBean = mData.get(mCurrentClickLive);
            final String anchor = liveListBean.getUserid();
            BlindDateHttpApi.getInstance().linkApply(liveListBean.getRoom_id(), anchor, 1, new ReqCallback<ResponseResult>() {
                @Override
                public void onSuccess(ResponseResult responseResult) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                    if (responseResult.getErrno() == 0) {
                        LiveUtils.isJoinExclusive = true;
                        ToastUtil.showShortToastCenter(LiveUtils.getIdentity(liveListBean.getSex())+ "已收到你的上麦申请，请等待TA同意");
                    } else {
                        ToastUtil.showShortToastCenter(responseResult.getContent());
                    }
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                    if(errorCode==-3){
                        LiveUtils.showTipsDialog(activity.getSupportFragmentManager(),"嘉宾席位已有人，嘉宾下麦后，月老/红娘将会联系您上麦相亲", "我知道了","",null);
                    }else {
                        ToastUtil.showShortToastCenter(errorMsg);
                    }
                    }
                }
            });

        } catch (Exception e) {
            WriteLogFileUtil.writeFileToSD(TAG, "requestOnMic" + e.getMessage());
        }
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BlindDateSomeEven even) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached()) {
                    return;
                }
            }
            if (even == null) return;
            if (even.getWhat().equals("be_agree_mic")) {
                /*上麦申请被同意，进入专属房*/
                if (LiveUtils.isJoinExclusive) {
                    LiveUtils.isJoinExclusive = false;
                    LiveUtils.enterType = "1";
                    ReceiveOnMicIMBean imBean = even.getImBean();
                    LiveListInfo info = new LiveListInfo();
                    String nick_name = imBean.getNickName();
                    String room_id = imBean.getRoom_id();
                    String anchor = imBean.getUserId();
                    info.nick_name = nick_name;
                    info.room_id = room_id;
                    info.header = imBean.getHeadpho();
                    info.anchor = anchor;
                    info.usernum = imBean.getUsernum();
                    info.sex = imBean.getSex();
                    info.price = alone_price;
                    info.is_on_mic = true;
                    info.type = "2";
                    LiveIntentManager.navToStartXiangqinPlayActivity(getActivity(), info, false);
                }
            } else if (even.getWhat().equals("deal_blind_music")) {
                KLog.e("????", even.isStartMusic() + "-----");
                musicMove(even.isStartMusic());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts or stops every ad holder created so far.
     */
    private void setAdShow(boolean show) {
        ToolsUtils.startOrStop(mLiveAdList, show);
    }

    /**
     * Ads run only when the host is a HomeActivity showing the "live" location, the last
     * visibility hint was true and the main tab is selected; in every other case they are stopped.
     */
    private void judgeAdShow() {
        if (!(getActivity() instanceof HomeActivity) || getActivity().isFinishing()) { return; }
        if (StringUtil.isEmpty(((HomeActivity) getActivity()).currentlLocation)) {
            setAdShow(false);
        }else{
            if("live".equals(((HomeActivity) getActivity()).currentlLocation) &&
                    itemIsShow && isCurrentMainTabSelect){
                setAdShow(true);
            }else {
                setAdShow(false);
            }

        }
    }

    /**
     * Room card: binds cover, avatar, status badge, corner mark and age/area text, and routes taps
     * by room type.
     */
    class LiveBlindDateViewHolder extends BaseViewHolder<BlindDataBean> {
        /**
         * Avatar path kept on the holder, reset on each bind to the bean's headpho or "".
         */
        String finalHandpho = "";
        VoisePlayingIcon music_move = (VoisePlayingIcon) $(R.id.music_move);
        RelativeLayout root = (RelativeLayout) $(R.id.root);
        LinearLayout ll_base = (LinearLayout)$(R.id.ll_base);
        ImageView person_face = (ImageView) $(R.id.person_face);
        CircleImageView person_header = (CircleImageView) $(R.id.person_header);
        TextView tv_mark = (TextView)$(R.id.tv_mark);
        TextView tv_nichen = (TextView) $(R.id.tv_nichen);
        LinearLayout ll_state = (LinearLayout) $(R.id.ll_state);
        TextView tv_state = (TextView)$(R.id.tv_state);
        TextView tv_age_area = (TextView) $(R.id.tv_age_area);
        TextView tv_memotext = (TextView) $(R.id.tv_memotext);
        ImageView iv_rob_envelopes = (ImageView) $(R.id.iv_rob_envelopes);
        private LinearLayout.LayoutParams lineParams;
        public LiveBlindDateViewHolder(ViewGroup parent) {
            super(parent,R.layout.blinddate_item_live_info);
            // Square cells sized to half the screen less 22 dp, e.g. a 1080 px screen at density 3
            // gives (1080 - 66) / 2 = 507 px.
            int width = (DimenUtil.getScreenWidth(getContext()) - DimenUtil.dp2px(getContext(), 22))/2;
            lineParams = new LinearLayout.LayoutParams(width, width);
        }

        @Override
        public void setData(final BlindDataBean liveListBean) {
            if (root != null) {
                root.setLayoutParams(lineParams);
            }
            if (music_move != null) {
                if (liveListBean.isMusic_start()) {
                    music_move.start();
                }
                else {
                    music_move.stop();
                }
            }

            // Status 1 and 2 each show a badge with its own background and label; any other status
            // clears the background and hides the label.
            int status = liveListBean.getStatus();
            if (status == 1) {
                ll_state.setBackgroundResource(R.drawable.blinddate_live_state2);
                tv_state.setVisibility(View.VISIBLE);
                tv_state.setText("相亲中");
            } else if (status == 2) {
                ll_state.setBackgroundResource(R.drawable.blinddate_live_state1);
                tv_state.setVisibility(View.VISIBLE);
                tv_state.setText("虚位以待");
            }  else {
                ll_state.setBackground(null);
                tv_state.setVisibility(View.GONE);
            }

            // A gethongbao of 1 shows the animated red-envelope icon; otherwise its animation is
            // cleared and cancelled before hiding it, so a recycled card does not keep animating.
            if (liveListBean.getGethongbao() == 1) {
                iv_rob_envelopes.setVisibility(View.VISIBLE);
                AnimUtils.onRedEnvelopesAnim(iv_rob_envelopes, 20, 2100);
            } else {
                iv_rob_envelopes.clearAnimation();
                AnimUtils.cancelRedEnvelopesAnim(iv_rob_envelopes);
                iv_rob_envelopes.setVisibility(View.GONE);
            }

            final String type = liveListBean.getType();
            final String finalCoverPath = liveListBean.getCover();
            String corner_mark_key = liveListBean.corner_mark_key;
            if (!StringUtil.isEmpty(liveListBean.corner_mark_key)){
                tv_mark.setVisibility(View.VISIBLE);
                tv_mark.setText(liveListBean.corner_mark);

                // mutate gives this card its own copy of the background, so recolouring does not
                // affect other views that share the drawable. Keys "1" to "4" pick gradient pairs,
                // and any other key uses the pair for "1".
                GradientDrawable myGrad = (GradientDrawable)tv_mark.getBackground().mutate();
                myGrad.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                if ("1".equals(corner_mark_key)) {
                    myGrad.setColors(new int[]{ Color.parseColor("#33FBCF"),Color.parseColor("#3388FF")});
                }else if ("2".equals(corner_mark_key)) {
                    myGrad.setColors(new int[]{ Color.parseColor("#EB706B"),Color.parseColor("#EB5B90")});
                }else if ("3".equals(corner_mark_key)) {
                    myGrad.setColors(new int[]{ Color.parseColor("#52BFF8"),Color.parseColor("#323FFF")});
                }else if ("4".equals(corner_mark_key)) {
                    myGrad.setColors(new int[]{ Color.parseColor("#FB8AFC"),Color.parseColor("#FF4586")});
                }else {
                    myGrad.setColors(new int[]{ Color.parseColor("#33FBCF"),Color.parseColor("#3388FF")});
                }
                tv_mark.setBackgroundDrawable(myGrad);
            }else{
                tv_mark.setVisibility(View.GONE);
            }

            // Builds "age岁 · location", or only the part that is present, e.g. age "25" with no
            // location gives "25岁"; with neither, the text is empty.
            String age ="";
            String age1 = liveListBean.getAge();
            String location = liveListBean.getLocation();
            if (TextUtils.isEmpty(age1)) {
                if (!TextUtils.isEmpty(location)) {
                    age = location;
                }
            } else {
                if (!TextUtils.isEmpty(location)) {
                    age = age1 + "岁 · " + location;
                }else {
                    age = age1 + "岁";
                }
            }
            tv_age_area.setText(age);


            tv_nichen.setText(liveListBean.getBlind_name());

            // Falls back to usernum when there is no nickname, prefixed with the identity label
            // for the bean's sex.
            final String name = !TextUtils.isEmpty(liveListBean.getNickname()) ? liveListBean.getNickname() : liveListBean.getUsernum();
            tv_memotext.setText(LiveUtils.getIdentity(liveListBean.getSex()) +" "+ name);

            final String handpho = liveListBean.getHeadpho();

            if (!StringUtil.isEmpty(handpho)) {
                finalHandpho = handpho;
            }else {
                finalHandpho = "";
            }

            String  finalSex = liveListBean.getSex();
            // A cover value of "girl" or "boy" overrides the sex used to pick the default image
            // shown when the cover fails to load.
            if ("girl".equals(finalCoverPath)) {
                finalSex = "2";
            }else if ("boy".equals(finalCoverPath)) {
                finalSex = "1";
            }
            Glide.with(getContext()).load(finalCoverPath)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .crossFade()
                    .error(ToolsUtils.defaultHead(finalSex))
                    .into(person_face);

            LiveUtils.showHeadIcon(finalHandpho,person_header,liveListBean.getSex());

            ll_base.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores double taps and taps while LiveVideoListFragment.isLock is set;
                    // users in login mode "3" are sent to registration instead.
                    if (NoDoubleClickUtils.isDoubleClick(v.getId())) {
                        return;
                    }
                    if (LiveVideoListFragment.isLock) {
                        return;
                    }

                    if (UserSession.getUserLoginMode().equals("3")) {
                        HomeIntentManager.navToRegisterUserActivity3(getContext(), "");
                        return;
                    }
                    // Stored before navigation so requestOnMic and onResume later find this entry
                    // in mData.
                    mCurrentClickLive = getAdapterPosition();
                    LiveConstants.live_join_time = 0;
                    LiveConstants.backstage_time = 0;
                    LiveConstants.backstage_start_time = 0;
                    LiveListInfo info = new LiveListInfo();
                    String nick_name = liveListBean.getNickname();
                    String room_id = liveListBean.getRoom_id();
                    String anchor = liveListBean.getUserid();
                    info.nick_name = nick_name;
                    info.room_id = room_id;
                    info.header = handpho;
                    info.anchor = anchor;
                    info.usernum = liveListBean.getUsernum();
                    info.sex = liveListBean.getSex();
                    info.type = type;
                    info.price = price;
                    // Type "1" opens the room. Type "2" opens it directly for system users; other
                    // users apply to go on mic, and when the user's sex is "1", a fee confirmation
                    // using alone_price is shown first. Type "3" opens playback without room info.
                    if ("1".equals(type)) {
                        /*相亲房*/
                        LiveIntentManager.navToStartXiangqinPlayActivity(getActivity(), info, false);
                    } else if ("2".equals(type)) {
                        /*专属房*/
                        if (!UserSession.isSystemUser()) {
                            if ("1".equals(UserSession.getUserSex())) {
                                LiveUtils.showTipsDialog(activity.getSupportFragmentManager(),"申请进入专属房间需要" + alone_price + "聊币", "申请进入", "我再想想", new CenterTipsDialog.OnClickListener() {
                                    @Override
                                    public void onSure() {
                                        // If checkUserLoginStatus returns true, the flow stops
                                        // here and no permission check or mic application happens.
                                        if (AppUtil.checkUserLoginStatus(activity, "blind_request_mic")) {
                                            return;
                                        }
                                        onMicPermission();
                                    }
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else {
                                if (AppUtil.checkUserLoginStatus(activity, "blind_request_mic")) {
                                    return;
                                }
                                onMicPermission();
                            }
                        } else {
                            LiveIntentManager.navToStartXiangqinPlayActivity(getActivity(), info, false);
                        }
                    } else if ("3".equals(type)) {
                        /*回播*/
                        LiveIntentManager.navToLivePlaybackActivity(getActivity(), null, false);
                    }
                }
            });
        }
    }

    public void musicMove(boolean state) {

    }

    @Override
    public void onNoMoreShow() {

    }

}

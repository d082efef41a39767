/*
 * Shows a paged, pull-to-refresh list of live rooms loaded through
 * LiveForAllHttpApi.getLiveHostList with the key argument, either as a two-column grid with ad
 * rows (type "box") or as a single column. onRefresh resets paging and replaces the rows;
 * onLoadMore, reached from the adapter and from the scroll listener, fetches the next page, drops
 * rows already present and reruns ToolsUtils.reSetLive over old and new rows, updating old rows in
 * place. allListInfos is kept in step with the adapter, and isLoadingMore keeps refresh and
 * load-more from overlapping. Each successful load arms a one-shot timer that refreshes through
 * myHandler, or sets isUpdate while paused so a later visibility or tab change refreshes. EventBus
 * events remove ended rooms, update follow state or force refreshes, and ad holders are started or
 * stopped from tab and visibility flags.
 */
package com.mm.michat.liveroom.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.app.Foreground;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.event.RefresDatahEvent;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.collect.adapter.LiveAdInfoViewHolder;
import com.mm.michat.collect.adapter.LiveAdListInfoViewHolder;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.collect.widget.LiveGridSpanSizeLookup;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.LiveExitEvent;
import com.mm.michat.liveroom.event.LiveToMainTabEvent;
import com.mm.michat.liveroom.event.RefreshLiveListEvent;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.model.LiveOldListBean;
import com.mm.michat.liveroom.model.LiveRefreshListBean;
import com.mm.michat.liveroom.utils.GlideRoundTransform;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.event.bindPhoneEvent;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.RefreshMainTabListUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;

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
 * Acts as its own refresh, load-more and no-more listener and as the visibility callback each
 * LiveAdInfoViewHolder receives in its constructor, so one instance drives paging, auto-refresh
 * and ad playback together.
 */
public class LiveListFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener, RecyclerArrayAdapter.OnLoadMoreListener, LiveAdInfoViewHolder.onCallChangedListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    /**
     * Screen width in pixels, read in initView; LiveListInfoViewHolder requests covers at
     * screenWidth by screenWidth*3/4, e.g. 1080 gives 1080x810.
     */
    int screenWidth;
    private RecyclerArrayAdapter<LiveListInfo> liveListAdapter;

    /**
     * List key taken from the arguments and sent with every getLiveHostList request, refresh and
     * load-more alike.
     */
    private String key;
    private String type;


    String TAG = LiveListFragment.class.getSimpleName();

    View emptyView;
    View errorView;
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton rbReLoad;

    /**
     * True while a refresh or load-more request is in flight; blocks scroll-triggered and
     * adapter-triggered load-more and the handler's auto-refresh until a callback resets it.
     */
    private boolean isLoadingMore;
    Unbinder unbinder;
    /**
     * Scroll distance summed separately per direction; each counter is reset once it passes ten
     * item heights, clearing Glide memory as it does.
     */
    private int upSlide = 0;
    private int downSlide = 0;

    /**
     * Rows in display order after ToolsUtils.reSetLive; index-based updates assume this list and
     * the adapter share positions, and onRefresh replaces the reference rather than refilling the
     * old list.
     */
    private List<LiveListInfo> allListInfos = new ArrayList<>();
    /**
     * pagenum is reset to 0 by onRefresh and increased by one before each onLoadMore request; a
     * failed onLoadMore request takes it back.
     */
    private LiveListReqParam allListReqParam = new LiveListReqParam();

    long lastVisiableTime = System.currentTimeMillis();

    /**
     * The arguments are read by initView: key picks the list sent to the server and type "box"
     * selects the grid layout.
     */
    public static LiveListFragment newInstance(String key, String type,int new_ad) {
        Bundle bundle = new Bundle();
        LiveListFragment fragment = new LiveListFragment();
        bundle.putString("key", key);
        bundle.putString("type", type);
        bundle.putInt("new_ad", new_ad);
        fragment.setArguments(bundle);
        return fragment;
    }

    long getDataTime = 0L;
    private final int GET_HOST_TIME_INTERVAL = 60000;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so events can arrive while no view exists; the
        // handlers return early when the fragment is detached on API 18 and above.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The pending auto-refresh is cancelled before the view is torn down, so no new refresh is
        // queued from it.
        stopRefreshTimer();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected int getContentView() {
        return R.layout.live_list_fragment;
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the adapter and layout from the arguments: type "box" gives a two-column grid with ad
     * rows, any other type a single column of LiveListInfoViewHolder rows; then wires the empty
     * and error views, refresh, load-more and scroll listeners.
     */
    @Override
    protected void initView() {
        screenWidth = DimenUtil.getScreenWidth(getActivity());

        String text = "主播正在休息哦~";
        Bundle bundle = getArguments();
        if (bundle != null) {
            key = bundle.getString("key");
            if ("box".equals(bundle.getString("type"))) {
                text = "主播正在休息哦";
                liveListAdapter = new RecyclerArrayAdapter<LiveListInfo>(getActivity()) {
                    @Override
                    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                        // View types come from getViewType below: 1 creates an ad holder and
                        // registers it in mLiveAdList so setAdShow can start or stop it, 2 an
                        // ad-list holder, anything else a LiveHotViewHolder.
                        if (viewType == 1) {
                            LiveAdInfoViewHolder liveAdInfoViewHolder = new LiveAdInfoViewHolder(parent,LiveListFragment.this);
                            mLiveAdList.add(liveAdInfoViewHolder);
                            return liveAdInfoViewHolder;
                        } else if (viewType == 2) {
                            return new LiveAdListInfoViewHolder(parent);
                        } else {
                            if (key.equals("zego")) {
                                return new LiveHotViewHolder(parent);
                            } else {
                                return new LiveHotViewHolder(parent);
                            }
                        }
                    }

                    @Override
                    public int getViewType(int position) {
                        // Maps the row's itemtype string to a view type: "1" to 1, "2" to 2, any
                        // other value such as "0" to 0.
                        LiveListInfo liveListInfo = getItem(position);
                        if (liveListInfo.itemtype.equals("1")) {
                            return 1;
                        }else if (liveListInfo.itemtype.equals("2")){
                            return 2;
                        } else {
                            return 0;
                        }

                    }
                };
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
                manager.setSpanSizeLookup(new LiveGridSpanSizeLookup(2, liveListAdapter, recyclerView));
                recyclerView.setLayoutManager(manager);
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                        super.onDraw(c, parent, state);

                    }

                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Four dp on every side of each cell, so neighbouring cells end up eight
                        // dp apart and the outer cells four dp from the list edge.
                        outRect.set(DimenUtil.dp2px(getContext(), 4f), DimenUtil.dp2px(getContext(), 4f)
                                , DimenUtil.dp2px(getContext(), 4f), DimenUtil.dp2px(getContext(), 4f));
                    }
                });
            } else {
                text = "主播正在休息哦~";
                // The list layout ignores itemtype: every row, ad rows included, is drawn by
                // LiveListInfoViewHolder.
                liveListAdapter = new RecyclerArrayAdapter<LiveListInfo>(getActivity()) {
                    @Override
                    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                        return new LiveListInfoViewHolder(parent);
                    }
                };
                LinearLayoutManagerWrapper lm = new LinearLayoutManagerWrapper(getActivity());
                recyclerView.setLayoutManager(lm);
            }
        }
        liveListAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                liveListAdapter.resumeMore();

            }

            @Override
            public void onErrorClick() {
                liveListAdapter.resumeMore();
            }
        });
        // Registers this fragment for load-more, so onLoadMore is reached both from the adapter
        // and from the scroll listener below; its isLoadingMore check keeps the two from
        // requesting the same page twice.
        liveListAdapter.setMore(R.layout.view_more, this);

        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);

        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        tvEmpty.setText(text);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The reload button on the error view restarts from page zero through onRefresh.
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        recyclerView.setAdapterWithProgress(liveListAdapter);
        recyclerView.setRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // isScroll is true while dragging or settling and false when idle; the refresh
                // timer and myHandler read it to hold back auto-refresh during a scroll.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScroll = true;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isScroll = true;

                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isScroll = false;
                        break;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Both positions stay 0 for a layout manager of any other kind.
                int firstVisibleItem = 0, lastVisibleItem = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
                // The difference of the two positions, one less than the rows on screen: positions
                // 3 to 7 give 4.
                int visibleItemCount = lastVisibleItem - firstVisibleItem;
                int totalItemCount = layoutManager.getItemCount();


                getItemParam(firstVisibleItem, visibleItemCount, totalItemCount);
                //判断是否滚动到底部，并且是向下滚动
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    //加载更多功能的代码
                    if (!isLoadingMore) {
                        // Reached when the last visible position is within two of the end while
                        // moving down, e.g. position 18 or more of 20 items; onLoadMore repeats
                        // the in-flight check itself.
                        onLoadMore();
                    }

                }
                // With no child, e.g. an empty list, the memory-trimming counters are left alone.
                View firstChild = layoutManager.getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                int itemHeight = firstChild.getHeight();
                // Ten times the first visible child's height is the trim threshold: with 300 px
                // rows, 3000 px of scrolling in one direction clears Glide memory through
                // GlideUtils and restarts that direction's counter.
                int totalHeight = itemHeight * 10;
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
        try {
            // In login mode "2" an empty 50 dp view is added as a footer below the last row; any
            // exception while doing so is ignored.
            if (("2").equals(UserSession.getUserLoginMode())){
                RecyclerArrayAdapter.ItemView footerview = new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        View view = new View(mContext);
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(mContext, 50f)));
                        return view;
                    }

                    @Override
                    public void onBindView(View headerView) {

                    }
                };
                liveListAdapter.addFooter(footerview);
            }
        }catch (Exception e){}


    }
    /**
     * Set by the refresh timer when it fires while paused; the tab event or setUserVisibleHint
     * consumes it with one refresh once the live tab is current and the page visible.
     */
    private boolean isUpdate = false;    //记录列表是否需要更新


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(LiveToMainTabEvent liveActtivityToTabEvent) {

        try {
        if(Build.VERSION.SDK_INT>=18) {
            if (isDetached()) {
                return;
            }
        }
            if (liveActtivityToTabEvent == null){
                return;
            }
            // isCurrentLive records whether the main screen's current tab is "live"; a refresh
            // runs here only when a timer tick was missed while paused.
            if (liveActtivityToTabEvent.getCurrTab().equals("live")) {
                isCurrentLive = true;
            } else {
                isCurrentLive = false;
            }

            if (isCurrentLive && isVisible) {
                if (isUpdate) {
                    isUpdate = false;
                    onRefresh();
                }

            }
            // Ads run only while the live tab is current, the main tab is selected and this item is shown.
            setAdShow(isCurrentLive && isCurrentMainTabSelect && itemIsShow);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Callback from an ad holder when its banner is shown or hidden: hiding always stops the
     * banner, showing starts it only when the host HomeActivity is on "live", this page is shown
     * and the main tab is selected; a host of another type makes the cast throw, which is
     * swallowed.
     */
    @Override
    public void onVisibilityChanged(NewAdLayout adLayout, boolean show) {
        try {
        if(show){
            if(!StringUtil.isEmpty(((HomeActivity)getActivity()).currentlLocation)
                    && ((HomeActivity)getActivity()).currentlLocation.equals("live")
                    && itemIsShow &&isCurrentMainTabSelect)
            adLayout.controlBanner(true);
        }else {
            adLayout.controlBanner(false);
        }
        }catch (Exception e){}

    }
    private boolean itemIsShow = false; //UserVisibleHint是否生效
    private boolean isCurrentMainTabSelect = true;
    /**
     * Every ad holder the grid adapter creates is appended here, so setAdShow reaches each of them
     * whether on screen or not.
     */
    private ArrayList<LiveAdInfoViewHolder> mLiveAdList = new ArrayList<>();
    /**
     * Records the visibility hint and counts calls; ad state is re-evaluated through judgeAdShow
     * only from the third call onward, the first two just store itemIsShow. Calls while the
     * activity is missing or finishing are neither counted nor stored.
     */
    void bannerVisibleHin(boolean show){
        if(getActivity()==null||getActivity().isFinishing())return;
        userVisibleHint++;
        itemIsShow = show;
        if(userVisibleHint>2){
            judgeAdShow();
        }

    }
    private long userVisibleHint=0;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Ad state is handled before isVisible is updated; then a refresh missed while paused runs
        // if the page is now visible on the live tab.
        bannerVisibleHin(isVisibleToUser);
        isVisible = isVisibleToUser;

        try {
            if (isUpdate && isVisible && isCurrentLive) {
                isUpdate = false;
                onRefresh();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        // Restarts ads under the same conditions as judgeAdShow and clears isPause, so the next
        // timer tick refreshes instead of only marking isUpdate.
        super.onResume();
        try {
            if(getActivity() instanceof HomeActivity && !getActivity().isFinishing()) {
                if (!StringUtil.isEmpty(((HomeActivity) getActivity()).currentlLocation)
                        && ((HomeActivity) getActivity()).currentlLocation.equals("live")
                        && itemIsShow && isCurrentMainTabSelect) {
                    setAdShow(true);
                }
            }
           isPause = false;
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
    /**
     * Sends the anchor and room id of each listed row that has both to noticeServiceList and
     * reconciles the list with the reply in getNewLiveList; nothing is sent when no row qualifies.
     */
    private void noticeService(){
        try {
            if(allListInfos.size()<=0) return;
            List<LiveOldListBean> beanList = new ArrayList<>();
            for (LiveListInfo userBaseInfo : allListInfos) {
                if(!TextUtils.isEmpty(userBaseInfo.anchor)&&!TextUtils.isEmpty(userBaseInfo.room_id)) {
                    LiveOldListBean liveOldListBean = new LiveOldListBean();
                    liveOldListBean.setAnchor_id(userBaseInfo.anchor);
                    liveOldListBean.setRoom_id(userBaseInfo.room_id);
                    beanList.add(liveOldListBean);
                }
            }
            if(beanList.size()==0)return;
            LiveForAllHttpApi.getInstance().noticeServiceList("0", beanList, new ReqCallback<LiveRefreshListBean>() {
                @Override
                public void onSuccess(LiveRefreshListBean selectDataBean) {
                    if (selectDataBean != null && selectDataBean.getErrno() == 0 && selectDataBean.getData()!=null) {
                        getNewLiveList(selectDataBean.getData());
                    }
                }

                @Override
                public void onFail(int errid, String errstr) {
                }
            });
        }catch (Exception e){
        }
    }
    /**
     * Treats data as the current set of live anchors: an empty reply clears the list; otherwise
     * rows whose anchor is present take the reply's room id and rows whose non-empty anchor is
     * absent are removed. Example: rows A(r1), B(r2) and reply A to r3 leave only A(r3).
     */
    private void getNewLiveList(List<LiveRefreshListBean.DataBean> data){
        try {
            if (data.size() == 0) {
                allListInfos.clear();
                liveListAdapter.clear();
                liveListAdapter.notifyDataSetChanged();
                return;
            }
            Map<String, String> hashMap = new HashMap<>();

            for (LiveRefreshListBean.DataBean dataBean : data) {
                if (!TextUtils.isEmpty(dataBean.getAnchor_id()) && !TextUtils.isEmpty(dataBean.getRoom_id())) {
                    // Only entries with both ids enter the map, so newRoomID below is never null;
                    // for a repeated anchor the last entry wins.
                    hashMap.put(dataBean.getAnchor_id(), dataBean.getRoom_id());
                }
            }
            int i = 0;
            List<String> anchors = new ArrayList<>();
            for (LiveListInfo userBaseInfo : allListInfos) {
                if (!hashMap.containsKey(userBaseInfo.anchor)) {
                    if (!TextUtils.isEmpty(userBaseInfo.anchor)) {
                        anchors.add(userBaseInfo.anchor);
                    }
                } else {
                    String newRoomID = hashMap.get(userBaseInfo.anchor);
                    String oldRoomID = userBaseInfo.room_id;
                    if (!newRoomID.equals(oldRoomID)) {
                        userBaseInfo.room_id = newRoomID;
                        // i counts positions in allListInfos and is used as the adapter position,
                        // which holds while both lists stay in step.
                        liveListAdapter.notifyItemChanged(i);
                    }
                }
                i++;
            }
            for (String anchor : anchors) {
                for (LiveListInfo liveListInfo : allListInfos) {
                    if (anchor.equals(liveListInfo.anchor)) {
                        // Each pass removes the first row with that anchor and breaks at once,
                        // since continuing the for-each after a removal would throw
                        // ConcurrentModificationException; an anchor listed twice is removed
                        // twice, one row per pass.
                        allListInfos.remove(liveListInfo);
                        liveListAdapter.remove(liveListInfo);
                        liveListAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }catch (Exception e){

        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops ad playback and sets isPause, which makes the refresh timer mark isUpdate instead
        // of refreshing.
        setAdShow(false);
        isPause = true;

    }
    private boolean isScroll = false;
    /**
     * Runs on the main looper, so messages sent from the refresh timer's background thread reach
     * the views on the UI thread. What 0 asks for an auto-refresh; what 1 redraws the row at the
     * position carried in obj.
     */
    Handler myHandler = new Handler(MiChatApplication.getContext().getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    // While scrolling, the refresh is retried every five seconds until the list is
                    // idle; if a load is already in flight the message is dropped.
                    if (!isScroll){
                        if (!isLoadingMore) {
                            onRefresh();
                        }
                    }else {
                        myHandler.sendEmptyMessageDelayed(0, 5000L);
                    }


                    break;
                case 1:
                    int i = (int) msg.obj;
                    liveListAdapter.notifyItemChanged(i);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private boolean isPause = false;


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(LiveExitEvent liveExitEvent) {
        Log.i(TAG, "LiveExitEvent ");
        try {
            if(Build.VERSION.SDK_INT>=18) {
                if (isDetached()) {
                    return;
                }
            }
            if (liveExitEvent == null){
                return;
            }
            String anchor = liveExitEvent.groupId;
            int position = getPositionByUserId(anchor);
            if (position >= 0) {
                liveListAdapter.remove(position);
                liveListAdapter.notifyDataSetChanged();
                List<LiveListInfo> liveListInfos = new ArrayList<>();
                allListInfos.remove(position);
                liveListInfos.addAll(allListInfos);
                List<LiveListInfo> reSetLive = ToolsUtils.reSetLive(liveListInfos);
                List<LiveListInfo> leftBaseInfos = new ArrayList<>();
                List<LiveListInfo> rightBaseInfos = new ArrayList<>();
                // The left and right lists split the recomputed list at position, so index i is
                // always compared with reSetLive's row i: with position 2, row 3 is checked
                // against right[1], which is reSetLive[3].
                for (int i = 0; i < position; i++) {
                    leftBaseInfos.add(reSetLive.get(i));
                }
                for (int i = position; i < allListInfos.size(); i++) {
                    rightBaseInfos.add(reSetLive.get(i));
                }
                for (int i = 0; i < allListInfos.size(); i++) {
                    if (i < position) {
                        if (allListInfos.get(i).itemtype != leftBaseInfos.get(i).itemtype) {
                            allListInfos.set(i, leftBaseInfos.get(i));
                            liveListAdapter.update(allListInfos.get(i), i);
                        }
                    } else {
                        if (allListInfos.get(i).itemtype != rightBaseInfos.get(i-position).itemtype ) {
                            allListInfos.set(i, rightBaseInfos.get(i-position));
                            liveListAdapter.update(allListInfos.get(i), i);
                        }
                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adapter position of the last cover clicked; the "refresh_live_list" event writes the follow
     * state to that row.
     */
    private int mCurrentClickLive;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(DoSomethingEven doSomethingEven) {
        try {
            if(Build.VERSION.SDK_INT>=18) {
                if (isDetached()) {
                    return;
                }
            }
            if (doSomethingEven == null){
                return;
            }
            if (liveListAdapter == null){
                return;
            }
            try {
                if ("refresh_live_list".equals(doSomethingEven.getWhat())) {

                    // An index that no longer exists throws here and is caught, leaving the list
                    // unchanged.
                    LiveListInfo item = liveListAdapter.getAllData().get(mCurrentClickLive);

                    item.isfollow = doSomethingEven.getIsFollow();

                    liveListAdapter.notifyItemChanged(mCurrentClickLive);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(RefreshLiveListEvent refreshLiveListEvent) {
        Log.i(TAG, "RefreshLiveListEvent ");
        try {
            if(Build.VERSION.SDK_INT>=18) {
                if (isDetached()) {
                    return;
                }
            }
            if (refreshLiveListEvent==null){
                return;
            }
            // Any RefreshLiveListEvent reloads from page zero, with no visibility check.
            onRefresh();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Matches the argument against each adapter row's room_id and returns the first hit, or -1
     * when none matches.
     */
    int getPositionByUserId(String userId) {
        int position = -1;
        for (int i = 0; i < liveListAdapter.getAllData().size(); i++) {
            if (userId.equals(liveListAdapter.getAllData().get(i).room_id)) {
                position = i;
                break;
            }
        }
        return position;
    }

    public int firstVisible = 0;
    public int visibleCount = 0;
    public int totalCount = 0;
    public int curPlayingItem  = 0;
    public int lastPlayItem = 0;

    /**
     * Updates the three counters only when the first visible position changed, so a scroll that
     * changes only the visible count keeps the previous values; every call logs its input.
     */
    void getItemParam(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.i(TAG, "firstVisibleItem = " + firstVisibleItem + "  visibleItemCount = " + visibleItemCount);
        if (firstVisible == firstVisibleItem) {
            Log.i(TAG, "getItemParam return = ");
            return;
        }
        firstVisible = firstVisibleItem;
        visibleCount = visibleItemCount;
        totalCount = totalItemCount;
    }

    @Override
    protected void lazyFetchData() {
        // The first data load goes through onRefresh, starting at page zero.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Marks a load in flight so neither load-more nor the handler starts another request
        // before this one answers.
        isLoadingMore = true;

        allListReqParam.pagenum = 0;

        // A progress view is shown when isShowProgress was set, which is consumed here, or when
        // the adapter has no rows yet, so a refresh over existing rows keeps them on screen.
        if (recyclerView != null) {
            if (isShowProgress) {
                isShowProgress = false;
                recyclerView.showProgress();
            } else {
                if (liveListAdapter != null) {
                    if (liveListAdapter.getAllData() == null || liveListAdapter.getAllData().size() <= 0)
                        recyclerView.showProgress();
                }
            }
        }

        LiveForAllHttpApi.getInstance().getLiveHostList(key, allListReqParam, 0, new ReqCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam strLiveListBean) {
                // A late reply after the activity is gone or the view is unbound is dropped.
                if (getActivity() == null || getActivity().isFinishing() || recyclerView == null) return;

                recyclerView.showRecycler();
                liveListAdapter.clear();
                allListInfos.clear();

                // Each successful refresh restarts the one-shot auto-refresh timer.
                startRefreshTimer();
                if (strLiveListBean != null && strLiveListBean.alldataList != null && strLiveListBean.alldataList.size() != 0) {
                    // allListInfos takes the reSetLive output and the adapter receives the same
                    // rows, so both start in the same order.
                    allListInfos = ToolsUtils.reSetLive(strLiveListBean.alldataList);
                    liveListAdapter.addAll(allListInfos);
                } else {
                    if (recyclerView != null)
                        recyclerView.showEmpty();
                }
                isLoadingMore = false;
                // Ad state is re-evaluated through judgeAdShow 500 ms after the new rows are
                // added.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        judgeAdShow();
                    }
                },500);

            }

            @Override
            public void onFail(int errid, String errstr) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (liveListAdapter == null) return;
                liveListAdapter.stopMore();
                // On failure the current rows stay if there are any; otherwise the error view with
                // its reload button is shown. errid -1 gets the fixed network message, other
                // errors show errstr.
                if (liveListAdapter.getAllData().size() > 0) {
                    if (recyclerView != null)
                        recyclerView.showRecycler();
                } else {
                    if (recyclerView != null)
                        recyclerView.showError();
                }

                if (errid == -1) ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                else ToastUtil.showShortToastCenter(errstr);

                isLoadingMore = false;
            }
        });

    }

    @Override
    public void onLoadMore() {
        // With a scroll offset of zero or less, a list still at the top, no page is requested: the
        // no-more footer is shown and tapping it refreshes. A first page that fits on one screen
        // ends paging this way.
        if (recyclerView != null && recyclerView.getRecyclerView() != null && liveListAdapter != null && recyclerView.getRecyclerView().computeVerticalScrollOffset() <= 0) {
            liveListAdapter.stopMore();
            liveListAdapter.setNoMore(R.layout.view_nomore, LiveListFragment.this);
            return;
        }
        if (isLoadingMore) return;

        isLoadingMore = true;

        allListReqParam.pagenum++;

        LiveForAllHttpApi.getInstance().getLiveHostList(key, allListReqParam, 0, new ReqCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam strLiveListBean) {
                if (getActivity() == null || getActivity().isFinishing()) return;

                // The auto-refresh timer restarts and isLoadingMore is cleared before the rows are
                // merged.
                startRefreshTimer();

                isLoadingMore = false;
                if (strLiveListBean != null && strLiveListBean.alldataList != null) {

                    if (strLiveListBean.alldataList.size() != 0) {
                        // Rows already listed, by usernum and type, are dropped; if nothing new
                        // remains, or the page was empty, paging ends with the no-more footer.
                        List<LiveListInfo> slaveInfos = duplicateRemoval(strLiveListBean.alldataList);
                        if (slaveInfos.size() != 0) {
                            List<LiveListInfo> liveBaseInfos = new ArrayList<>();
                            liveBaseInfos.addAll(allListInfos);
                            liveBaseInfos.addAll(slaveInfos);
                            // Old and new rows run through reSetLive together; the first N results
                            // replace old rows only where itemtype differs, and the rest are
                            // appended. Example: 10 rows plus 6 new ones check positions 0 to 9
                            // and append 10 to 15.
                            List<LiveListInfo> allLiveBaseInfos = ToolsUtils.reSetLive(liveBaseInfos);
                            List<LiveListInfo> leftBaseInfos = new ArrayList<>();
                            List<LiveListInfo> rightBaseInfos = new ArrayList<>();
                            for (int i = 0; i < allListInfos.size(); i++) {
                                leftBaseInfos.add(allLiveBaseInfos.get(i));
                            }
                            for (int i = allListInfos.size(); i < allLiveBaseInfos.size(); i++) {
                                rightBaseInfos.add(allLiveBaseInfos.get(i));
                            }
                            for (int i = 0; i < allListInfos.size(); i++) {
                                if (allListInfos.get(i).itemtype != leftBaseInfos.get(i).itemtype) {
                                    allListInfos.set(i,leftBaseInfos.get(i));
                                    liveListAdapter.update(allListInfos.get(i),i);
                                }
                            }
                            allListInfos.addAll(rightBaseInfos);
                            liveListAdapter.addAll(rightBaseInfos);
                        } else {
                            liveListAdapter.stopMore();
                            liveListAdapter.setNoMore(R.layout.view_nomore, LiveListFragment.this);
                        }
                    } else {
                        liveListAdapter.stopMore();
                        liveListAdapter.setNoMore(R.layout.view_nomore, LiveListFragment.this);
                    }
                }
            }

            @Override
            public void onFail(int errid, String errstr) {
                // Shows the error footer; the listener set in initView resumes load-more when that
                // footer is shown or tapped.
                liveListAdapter.stopMore();
                liveListAdapter.setError(R.layout.view_adaptererror);
                if (allListReqParam.pagenum > 0) allListReqParam.pagenum--;
                isLoadingMore = false;
            }
        });
    }

    /**
     * Reused result buffer of duplicateRemoval: cleared on each call, so its content holds only
     * until the next call; onLoadMore copies it into allListInfos before then.
     */
    private List<LiveListInfo> mTempList = new ArrayList<>();

    /**
     * A row counts as duplicate when an existing row has the same non-empty usernum and type;
     * existing rows missing either never match. New rows are not checked against each other, so a
     * page containing X twice keeps both copies.
     */
    private List<LiveListInfo> duplicateRemoval(List<LiveListInfo> alldataList) {
        mTempList.clear();
        for (LiveListInfo liveListInfo : alldataList) {
            boolean isDuplicate = false;
            for (LiveListInfo liveListInfo1 : allListInfos) {
                boolean isDynamic = false;
                String usernum = liveListInfo1.usernum;
                String type = liveListInfo1.type;
                if (TextUtils.isEmpty(usernum) || TextUtils.isEmpty(type)) {
                    continue;
                }
                if (usernum.equals(liveListInfo.usernum) && type.equals(liveListInfo.type)) {
                    isDynamic = true;
                }
                if (isDynamic) {
                    isDuplicate = true;
                    break;
                }
            }
            if (!isDuplicate) {
                mTempList.add(liveListInfo);
            }
        }
        return mTempList;
    }

    class LiveListInfoViewHolder extends BaseViewHolder<LiveListInfo> {

        @BindView(R.id.layout_top)
        RelativeLayout layoutTop;
        @BindView(R.id.txt_living)
        TextView txtLiving;
        @BindView(R.id.iv_pk)
        ImageView iv_pk = (ImageView) $(R.id.iv_pk);
        @BindView(R.id.iv_rob_envelopes)
        ImageView iv_rob_envelopes = (ImageView) $(R.id.iv_rob_envelopes);
        @BindView(R.id.img_cover)
        ImageView imgCover = (ImageView) $(R.id.img_cover);
        @BindView(R.id.txt_nickname)
        TextView txtNickname = (TextView) $(R.id.txt_nickname);
        @BindView(R.id.img_head)
        CircleImageView imgHead = (CircleImageView) $(R.id.img_head);
        @BindView(R.id.txt_age_sex_women)
        RoundButton txtAgeSexWomen = (RoundButton) $(R.id.txt_age_sex_women);
        @BindView(R.id.txt_age_sex_men)
        RoundButton txtAgeSexMen = (RoundButton) $(R.id.txt_age_sex_men);
        @BindView(R.id.txt_live_number)
        TextView txtLiveNumber = (TextView) $(R.id.txt_live_number);
        @BindView(R.id.txt_location_city)
        TextView txtLocationCity = (TextView) $(R.id.txt_location_city);
        @BindView(R.id.layout_location)
        LinearLayout layoutLocation = (LinearLayout) $(R.id.layout_location);
        @BindView(R.id.txt_live_title)
        TextView txtLiveTitle = (TextView) $(R.id.txt_live_title);
        @BindView(R.id.txt_live_type)
        TextView txtLiveType = (TextView) $(R.id.txt_live_type);

        /**
         * Pixel top margins for iv_pk: 12 dp when the envelope icon shows, 70 dp when it is
         * hidden; both stay 0 if no activity is attached.
         */
        public LiveListInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_list_info);
            if(LiveListFragment.this.getActivity()!=null){
                topMarginHasEnvelopes=DimenUtil.dp2px(LiveListFragment.this.getActivity(),12);
                topMarginNoneEnvelopes=DimenUtil.dp2px(LiveListFragment.this.getActivity(),70);
            }
        }
        private int topMarginHasEnvelopes;
        private int topMarginNoneEnvelopes;
        @Override
        public void setData(final LiveListInfo data) {
            try {
                // The envelope icon shows only for gethongbao 1, and iv_pk only for linkStatus 1,
                // its top margin depending on whether the envelope icon is visible.
                if (data.gethongbao == 1){
                    iv_rob_envelopes.setVisibility(View.VISIBLE);
                }else {
                    iv_rob_envelopes.setVisibility(View.GONE);
                }
                if (data.linkStatus == 1){
                    if (iv_rob_envelopes.getVisibility() == View.VISIBLE){
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_pk.getLayoutParams();
                        layoutParams.topMargin = topMarginHasEnvelopes;
                        iv_pk.setLayoutParams(layoutParams);
                        iv_pk.setVisibility(View.VISIBLE);
                    }else {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_pk.getLayoutParams();
                        layoutParams.topMargin = topMarginNoneEnvelopes;
                        iv_pk.setLayoutParams(layoutParams);
                        iv_pk.setVisibility(View.VISIBLE);
                    }

                }else {
                    iv_pk.setVisibility(View.GONE);
                }
                // The avatar skips the memory cache, keeps the transformed result on disk and
                // falls back to ToolsUtils.defaultHead for the row's sex on error.
                Glide.with(getContext())
                        .load(data.header)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .error(ToolsUtils.defaultHead(data.sex))
                        .into(imgHead);
                String url = "";
                String video_url = "";
                // type "1" is labelled as a replay and any other type as live; the cover loaded is
                // cover_img in every case.
                if (data.type.equals("1")) {
                    txtLiveType.setText("回放");
                    video_url = data.video_cover_url;
                    url = data.cover_img;
                } else {
                    txtLiveType.setText("直播中");
                    video_url = data.cover_img;
                    url = data.cover_img;
                }
                url = data.cover_img;

                Glide.with(getContext())
                        .load(url)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .override(screenWidth, screenWidth * 3 / 4)
                        .error(ToolsUtils.defaultHead(data.sex))
                        .into(imgCover);

                if (!StringUtil.isEmpty(data.nick_name)) {
                    txtNickname.setText(data.nick_name);
                } else {
                    txtNickname.setText("");
                }
                if (!StringUtil.isEmpty(data.look_num)) {
                    txtLiveNumber.setText(data.look_num);
                } else {
                    txtLiveNumber.setText("");

                }
                // Sex "1" shows the men badge and "2" the women badge; any other value leaves both
                // badges as the recycled row had them.
                if (!StringUtil.isEmpty(data.sex)) {
                    if (data.sex.equals("1")) {
                        txtAgeSexMen.setVisibility(View.VISIBLE);
                        txtAgeSexWomen.setVisibility(View.GONE);
                    }
                    if (data.sex.equals("2")) {
                        txtAgeSexWomen.setVisibility(View.VISIBLE);
                        txtAgeSexMen.setVisibility(View.GONE);
                    }
                }

                if (!StringUtil.isEmpty(data.title)) {
                    txtLiveTitle.setText(data.title);
                } else {
                    txtLiveTitle.setText("");

                }
                // The location row appears only when location_area is non-empty.
                if (!StringUtil.isEmpty(data.location_area)) {
                    layoutLocation.setVisibility(View.VISIBLE);
                    txtLocationCity.setText(data.location_area);
                } else {
                    layoutLocation.setVisibility(View.GONE);
                }

                /**
                 * 跳转个人信息
                 */
                imgHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherUserInfoReqParam userReq = new OtherUserInfoReqParam();
                        userReq.userid = data.anchor;
                        userReq.midleheadpho = data.header;
                        userReq.cover_url = data.cover_img;
                        HomeIntentManager.navToOtherUserInfoActivity("", getContext(), userReq);
                    }
                });

                /**
                 * 跳转直播间
                 */
                imgCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Types "0" and "2" open the live room, "1" the playback; the clicked
                        // position is recorded for every type, so a later follow event updates
                        // this row.
                        if (data.type.equals("0") || data.type.equals("2")) {
                            LiveIntentManager.navToStartPublishPlayActivity(LiveListFragment.this.getActivity(), data, false);
                            UmengUtils.getInstance().umeng_audience_entry_live_room();
                        } else if (data.type.equals("1")) {
                            LiveIntentManager.navToLivePlaybackActivity(LiveListFragment.this.getActivity(), data, false);
                        }
                        mCurrentClickLive = getAdapterPosition();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onNoMoreShow() {

    }
    @Override
    public void onNoMoreClick() {
        // Tapping the no-more footer reloads from page zero.
        onRefresh();
    }
    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(isVisibleToUserEvent visibleToUserEvent) {
        if(Build.VERSION.SDK_INT>=18) {
            if (isDetached()||isHidden()) {
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(bindPhoneEvent bindPhoneEvent) {
        try {
            if (!StringUtil.isEmpty(bindPhoneEvent.getPhoneStr())) {
                onRefresh();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private boolean isVisibleToUser = false;
    private boolean isVisible = false;          //记录当前界面是否可见

    private Timer myTimer = null;

    /**
     * One-shot flag: set by RefresDatahEvent and cleared by onRefresh, which then shows the
     * progress view even over existing rows.
     */
    private boolean isShowProgress = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(RefresDatahEvent refresDatahEvent) {
        if(Build.VERSION.SDK_INT>=18) {
            if (isDetached()||isHidden()) {
                return;
            }
        }
        try {
            // A "live" refresh request is honoured only when this page is user-visible and the app
            // is in the foreground.
            if (refresDatahEvent.getRefreshdata().equals("live")) {
                if (getUserVisibleHint() && Foreground.get().isForeground()) {
                    isShowProgress = true;
                    onRefresh();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    int remain_time = 60000;

    private Timer refreshTimer = null;

    /**
     * Keeps a single pending tick by cancelling the previous timer first. After LIVE_TIME_OUT ms
     * the tick runs on the timer thread: when paused it sets isUpdate, else when not scrolling it
     * hands the refresh to myHandler; the timer then stops itself. A tick arriving during a scroll
     * queues nothing, and the next timer starts only after the next successful load.
     */
    public void startRefreshTimer() {
        stopRefreshTimer();
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (LiveListFragment.this.isPause) {
                    isUpdate = true;
                }else if (myHandler != null && !isScroll) {
                    myHandler.sendEmptyMessage(0);
                }
                stopRefreshTimer();
            }
        }, RefreshMainTabListUtils.LIVE_TIME_OUT);
    }

    /**
     * Cancels and purges the timer and drops the reference; with no timer it does nothing, and
     * exceptions are only logged.
     */
    public void stopRefreshTimer() {
        try {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer.purge();
                refreshTimer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setAdShow(boolean show) {
        // ToolsUtils.startOrStop is applied to every ad holder in mLiveAdList with the same flag.
        ToolsUtils.startOrStop(mLiveAdList, show);
    }

    /**
     * Starts ads when the host HomeActivity shows "live", this page is shown and the main tab is
     * selected, otherwise stops them; with another host or a finishing activity the ad state is
     * left as it is.
     */
    private void judgeAdShow() {
        if (getActivity() instanceof HomeActivity && !getActivity().isFinishing()) {
            if (!StringUtil.isEmpty(((HomeActivity) getActivity()).currentlLocation)
                    && ((HomeActivity) getActivity()).currentlLocation.equals("live")
                    && itemIsShow && isCurrentMainTabSelect) {
                setAdShow(true);
                return;
            }
            setAdShow(false);
        }
    }

    private boolean isCurrentLive = false; //是否是直播界面


    /**
     * Grid cell of the "box" layout, with views looked up by $() in
     * blinddate_item_live_normal_list.
     */
    class LiveHotViewHolder extends BaseViewHolder<LiveListInfo> {

        @BindView(R.id.root)
        RelativeLayout root= (RelativeLayout) $(R.id.root);
        @BindView(R.id.rl_status)
        RelativeLayout rl_status = (RelativeLayout) $(R.id.rl_status);
        @BindView(R.id.iv_pk)
        ImageView iv_pk = (ImageView) $(R.id.iv_pk);
        @BindView(R.id.iv_rob_envelopes)
        ImageView iv_rob_envelopes = (ImageView) $(R.id.iv_rob_envelopes);
        @BindView(R.id.img_cover)
        ImageView img_cover = (ImageView) $(R.id.img_cover);
        @BindView(R.id.tv_title)
        TextView tv_title = (TextView) $(R.id.tv_title);
        @BindView(R.id.tv_name)
        TextView tv_name = (TextView) $(R.id.tv_name);
        @BindView(R.id.img_head)
        CircleImageView img_head = (CircleImageView) $(R.id.img_head);
        @BindView(R.id.ll_age)
        LinearLayout ll_age = (LinearLayout) $(R.id.ll_age);
        @BindView(R.id.iv_sex)
        ImageView iv_sex = (ImageView) $(R.id.iv_sex);
        @BindView(R.id.tv_living)
        TextView tv_living = (TextView) $(R.id.tv_living);
        @BindView(R.id.tv_live_type)
        TextView tv_live_type = (TextView) $(R.id.tv_live_type);
        @BindView(R.id.tv_mark)
        TextView tv_mark = (TextView) $(R.id.tv_mark);
        @BindView(R.id.iv_hour)
        ImageView iv_hour= (ImageView) $(R.id.iv_hour);


        private android.widget.LinearLayout.LayoutParams lineParams;
        public LiveHotViewHolder(ViewGroup v) {
            super(v, R.layout.blinddate_item_live_normal_list);
            // Square side for two cells per row: (screen width - 22 dp) / 2, e.g. (1080 - 66) / 2
            // = 507 px at 3x density. The local name hides the fragment's screenWidth field.
            int screenWidth = (DimenUtil.getScreenWidth(getContext()) - DimenUtil.dp2px(getContext(), 22)) / 2;
            lineParams = new android.widget.LinearLayout.LayoutParams(screenWidth, screenWidth);
        }

        @Override
        public void setData(final LiveListInfo data) {
            if (root != null) {
                // The square params are applied on every bind, so recycled cells keep the same
                // size.
                root.setLayoutParams(lineParams);
            }
            try {
                if (data.gethongbao == 1){
                    iv_rob_envelopes.setVisibility(View.VISIBLE);
                }else {
                    iv_rob_envelopes.setVisibility(View.GONE);
                }
                if (data.linkStatus == 1){
                    iv_pk.setVisibility(View.VISIBLE);
                }else {
                    iv_pk.setVisibility(View.GONE);
                }
                String marks = data.corner_mark_key;
                // An hour-rank image takes precedence over the corner mark; otherwise a non-empty
                // corner_mark_key shows the corner_mark text on a left-to-right gradient chosen by
                // key "1" to "4", other keys reusing the colours of "1".
                if(!StringUtil.isEmpty(data.hour_rank_mark)){
                    Glide.with(iv_hour.getContext()).load(data.hour_rank_mark).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(iv_hour);
                    iv_hour.setVisibility(View.VISIBLE);
                    tv_mark.setVisibility(View.GONE);
                }else {
                    iv_hour.setVisibility(View.GONE);
                    if(!StringUtil.isEmpty(data.corner_mark_key)){
                        tv_mark.setVisibility(View.VISIBLE);
                        tv_mark.setText(data.corner_mark);
                        // mutate() gives this view its own drawable state, so setting colours does
                        // not repaint other views sharing the same background resource.
                        GradientDrawable liveCornerDrawable = (GradientDrawable) tv_mark.getBackground().mutate();
                        liveCornerDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                        if("1".equals(marks)){
                            liveCornerDrawable.setColors(new int[]{Color.parseColor("#33FBCF"),Color.parseColor("#3388FF")});
                        }else if("2".equals(marks)){
                            liveCornerDrawable.setColors(new int[]{Color.parseColor("#EB706B"),Color.parseColor("#EB5B90")});
                        }else if("3".equals(marks)){
                            liveCornerDrawable.setColors(new int[]{Color.parseColor("#52BFF8"),Color.parseColor("#323FFF")});
                        }else if("4".equals(marks)){
                            liveCornerDrawable.setColors(new int[]{Color.parseColor("#FB8AFC"),Color.parseColor("#FF4586")});
                        }else {
                            liveCornerDrawable.setColors(new int[]{Color.parseColor("#33FBCF"),Color.parseColor("#3388FF")});
                        }
                        tv_mark.setBackgroundDrawable(liveCornerDrawable);
                    }else {
                        tv_mark.setVisibility(View.GONE);
                    }
                }
                String url = "";
                String video_url = "";
                // Playback rows (type "1") hide the live label and show rl_status; all others show
                // the live label and hide rl_status.
                if (data.type.equals("1")) {
                    tv_living.setVisibility(View.GONE);
                    tv_live_type.setText("回放");
                    video_url = data.video_cover_url;
                    rl_status.setVisibility(View.VISIBLE);
                } else {
                    tv_living.setVisibility(View.VISIBLE);
                    tv_live_type.setText("直播");
                    video_url = data.cover_img;
                    rl_status.setVisibility(View.GONE);
                }
                url = data.cover_img;

                // The cover is center-cropped, then rounded by GlideRoundTransform with 6, with
                // the memory cache on and the source cached on disk.
                Glide.with(getContext())
                        .load(url)
                        .priority(Priority.HIGH)
                        .error(ToolsUtils.defaultHead(data.sex))
                        .skipMemoryCache(false)
                        .transform(new CenterCrop(getContext()),new GlideRoundTransform(getContext(),6))
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(img_cover);

                if (!StringUtil.isEmpty(data.nick_name)) {
                    tv_name.setText(data.nick_name);
                } else {
                    tv_name.setText("");
                }

                /**
                 * 跳转直播间
                 */
                img_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks are ignored while LiveVideoListFragment.isLock is set; login mode
                        // "3" goes to registration instead of a room, and other modes follow the
                        // same type rules as the list row.
                        if (LiveVideoListFragment.isLock) {
                            return;
                        }
                        if (UserSession.getUserLoginMode().equals("3")) {
                            HomeIntentManager.navToRegisterUserActivity3(getContext(),"");
                        } else {
                            if (data.type.equals("0") || data.type.equals("2")) {
                                LiveIntentManager.navToStartPublishPlayActivity(LiveListFragment.this.getActivity(), data, false);
                                UmengUtils.getInstance().umeng_audience_entry_live_room();
                            } else if (data.type.equals("1")) {
                                LiveIntentManager.navToLivePlaybackActivity(LiveListFragment.this.getActivity(), data, false);
                            }
                            mCurrentClickLive = getAdapterPosition();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

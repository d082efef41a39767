/*
 * Shows a two-column grid of short videos that a refresh request fills and that grows page by page
 * as the user scrolls near the end. The fragment is itself the refresh, load-more and no-more
 * listener. onRefresh replaces the list through setdata, while onLoadMore appends to it and uses
 * isLoadingMore to keep one page request in flight. shortVideoModelList is the shared data: the
 * click handler that opens the player and three EventBus handlers all read or patch it. EventBus
 * registration runs from onCreate to onDestroy and so outlives the view, which is why code reached
 * from events checks shortVideoAdapter, the field onDestroyView nulls.
 */
package com.mm.michat.collect.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.event.RefresDatahEvent;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.event.AddShortVideoEvent;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.zego.fragment.RoomBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短视频
 */

public class ShortVideoListFragment extends RoomBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {

    private String type;

    private UserService userService = new UserService();

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    View rootView;

    private RecyclerArrayAdapter<ShortVideoModel> shortVideoAdapter;

    private int upSlide = 0;
    private int downSlide = 0;
    int lastVisibleItem = 0;

    /**
     * Kept as a string and parsed with Integer.parseInt on each request, so it must stay a decimal
     * number; here it means 20 items per page.
     */
    private String pagesize = "20";//每页条数
    private String SHORTVIDEO_TYPE = "all";
    /**
     * Reset to 0 by onRefresh and incremented once per onLoadMore call that gets past the
     * in-flight check.
     */
    private int pageNum;
    /**
     * Guards against overlapping page requests. It is cleared when a load-more request succeeds or
     * fails.
     */
    private boolean isLoadingMore;
    /**
     * Cleared by initData; init prepares the error and empty views only once this is false.
     */
    private boolean isFirst = true;

    /**
     * Backing list given to the adapter and to the video player; event handlers patch its items in
     * place and notify the adapter at the same index.
     */
    public ArrayList<ShortVideoModel> shortVideoModelList = new ArrayList<>();

    /**
     * Stores the argument under "type", which initView reads back through getArguments, so the
     * fragment must be created here or be given that argument some other way.
     */
    public static ShortVideoListFragment newInstance(String register_status) {
        Bundle args = new Bundle();
        ShortVideoListFragment indexFragment = new ShortVideoListFragment();
        args.putString("type", register_status);
        indexFragment.setArguments(args);
        return indexFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout named by setLayout; the root is kept in a field as
        // well as returned.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        this.rootView = rootView;
        return rootView;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_shortvideolist;
    }

    @Override
    protected void initView(View view) {
        // getArguments is null unless the fragment was built with arguments, as newInstance does.
        type = getArguments().getString("type");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The adapter is built over shortVideoModelList and creates a UserShortVideoViewHolder for
        // every row.
        shortVideoAdapter = new RecyclerArrayAdapter<ShortVideoModel>(getContext(), shortVideoModelList) {
            @Override
            public UserShortVideoViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new UserShortVideoViewHolder(parent);

            }
            @Override
            public void OnBindViewHolder(BaseViewHolder holder, int position) {
                super.OnBindViewHolder(holder, position);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {

                super.onBindViewHolder(holder, position, payloads);
                // An empty payload list asks for a full bind, so this delegates to the
                // two-argument onBindViewHolder.
                if (payloads.isEmpty()) {
                    KLog.e("--------------------------no  payloads");
                    onBindViewHolder(holder, position);
                } else {
                    KLog.e("--------------------------false  payloads");
                    ShortVideoModel indexUserModel = shortVideoModelList.get(position);
                }
            }
        };

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // Span sizes for the two columns come from the adapter rather than from the default
        // lookup.
        gridLayoutManager.setSpanSizeLookup(shortVideoAdapter.obtainGridSpanSizeLookUp(2));
        recyclerView.setLayoutManager(gridLayoutManager);
        // 6dp spacing, applied also to the outer edges, the start side and header and footer rows.
        SpaceDecoration headitemDecoration = new SpaceDecoration(DimenUtil.dp2px(getContext(), 6));
        headitemDecoration.setPaddingEdgeSide(true);
        headitemDecoration.setPaddingStart(true);
        headitemDecoration.setPaddingHeaderFooter(true);
        recyclerView.addItemDecoration(headitemDecoration);
        // Registers this fragment as the load-more listener, with view_more as the footer layout.
        shortVideoAdapter.setMore(R.layout.view_more, this);
        //加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView mRecyclerView, int dx, int dy) {
                super.onScrolled(mRecyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                int totalItemCount = mRecyclerView.getLayoutManager().getItemCount();
                // Fetches ahead when the last visible row is four from the end, or when the list
                // cannot scroll further down; with 20 items that happens when index 16 becomes the
                // last visible one. Requiring dy > 0 keeps upward scrolls and zero-delta layout
                // passes from triggering it, and isLoadingMore blocks a second request.
                if ((lastVisibleItem == totalItemCount - 4 || !mRecyclerView.canScrollVertically(1))
                        && (dy > 0) && !isLoadingMore) {
                    onLoadMore();
                }
            }
        });
        shortVideoAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A list of more than 200 items is cut to a 100-item window around the tapped item
                // before it goes to the player, and position is remapped into that window.
                if (shortVideoModelList.size() > 200) {
                    int size = shortVideoModelList.size();
                    ArrayList<ShortVideoModel> shortVideoSubList = new ArrayList<>();
                    // Near the start, the first 100 items are sent and the position needs no
                    // change.
                    if (position < 50) {
                        shortVideoSubList.addAll(shortVideoModelList.subList(0, 100));
                    } else if (position > size - 50) {
                        shortVideoSubList.addAll(shortVideoModelList.subList(size - 100, size));
                        // Maps into the last 100 items. With size 250 and position 240, the window
                        // starts at 150, and 100 + 240 - 250 = 90, which is 240 - 150.
                        position = shortVideoSubList.size() + position - size;
                    } else {
                        // Otherwise the window takes 50 items on either side. For position 120 it
                        // spans indexes 70 to 169, and the tapped item sits at index 50.
                        shortVideoSubList.addAll(shortVideoModelList.subList(position - 50, position + 50));
                        position = 50;
                    }
                    HomeIntentManager.navtoShortVideoPlayer(getContext(), position, shortVideoSubList, "videoplayer");
                } else {
                    HomeIntentManager.navtoShortVideoPlayer(getContext(), position, shortVideoModelList, "videoplayer");
                }
            }
        });
        recyclerView.setAdapter(shortVideoAdapter);
        recyclerView.setRefreshListener(this);
        init();
    }

    @Override
    protected void initData() {
        // Marks the first load as done, so a later init call sets up the placeholder views, then
        // starts the first request.
        isFirst = false;
        onRefresh();
    }


    private void setdata(ArrayList<ShortVideoModel> shortVideoModels) {
        if (recyclerView == null) {
            return;
        }
        // A non-empty result replaces both the list reference and the adapter contents. An empty
        // or null result keeps the current rows if there are any and otherwise shows the empty
        // view.
        if (shortVideoModels != null && shortVideoModels.size() > 0) {
            shortVideoModelList.clear();
            shortVideoModelList = shortVideoModels;
            shortVideoAdapter.clear();
            shortVideoAdapter.addAll(shortVideoModelList);
            shortVideoAdapter.notifyDataSetChanged();
            recyclerView.showRecycler();

        } else {
            if (shortVideoModelList != null && shortVideoModelList.size() > 0) {
                recyclerView.showRecycler();
            } else {
                initEmpty();
                recyclerView.showEmpty();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Shows the progress view and restarts paging from page 0 before requesting the first
        // page.
        recyclerView.showProgress();
        pageNum = 0;
        userService.get_short_video_list_shanlian("recomm", Integer.parseInt(pagesize), new ReqCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> shortVideoModels) {
                recyclerView.showRecycler();
                // setdata runs only for a non-empty result; an empty one goes straight to the
                // empty view, even if rows were shown before.
                if (shortVideoModels != null && shortVideoModels.size() != 0) {
                    setdata(shortVideoModels);
                } else {
                    initEmpty();
                    recyclerView.showEmpty();
                }
            }

            @Override
            public void onFail(int code, String error) {
                // On failure, existing rows stay visible. With none, the error view is shown and
                // its reload button is wired to call onRefresh again.
                if (recyclerView != null && shortVideoModelList != null) {
                    if (shortVideoModelList.size() > 0) {
                        recyclerView.showRecycler();
                    } else {
                        initEmpty();
                        initError();
                        recyclerView.showError();
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Calls from the scroll listener, the adapter footer and toLoadMore return here while a
        // page is in flight.
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        pageNum++;
        userService.get_short_video_list_shanlian("recomm", Integer.parseInt(pagesize),
                new ReqCallback<ArrayList<ShortVideoModel>>() {
                    @Override
                    public void onSuccess(ArrayList<ShortVideoModel> shortVideoModels) {
                        // An empty or null page calls stopMore, so the footer stops asking for
                        // more pages.
                        if (shortVideoModels != null && shortVideoModels.size() > 0) {
                            shortVideoModelList.addAll(shortVideoModels);
                            if (shortVideoAdapter != null) {
                                shortVideoAdapter.addAll(shortVideoModels);
                            }
                        } else if (shortVideoAdapter != null) {
                            shortVideoAdapter.stopMore();
                        }
                        isLoadingMore = false;
                    }

                    @Override
                    public void onFail(int code, String error) {
                        isLoadingMore = false;
                        // The footer switches to the error layout only while the host activity is
                        // alive; the flag is cleared first, so a later load can retry.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            try {
                                if (shortVideoAdapter != null) {
                                    shortVideoAdapter.stopMore();
                                    shortVideoAdapter.setError(R.layout.view_adaptererror);
                                    isLoadingMore = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive after onDestroyView
        // while shortVideoAdapter is null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter here is why the load and event callbacks check it for null.
        shortVideoAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefresDatahEvent refresDatahEvent) {
        KLog.i("RefreshRecommendEvent");
        // Events are ignored while the fragment is detached or hidden; below API level 18 this
        // check is skipped and every event is handled.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {
            // Only the "shortvideo" refresh key reloads; a null key throws inside the try and is
            // swallowed.
            if (refresDatahEvent.getRefreshdata().equals("shortvideo")) {
                KLog.i("RefreshRecommendEvent1111");
                onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TrendEvent.followEvent event) {
        if (Build.VERSION.SDK_INT >= 18){
            if (isDetached() || isHidden()){
                return;
            }
        }

        if (event != null){
            // Every entry by the followed user gets isfollow set to "Y" or "N". The adapter is not
            // notified, so visible rows change only when they are rebound.
            for (int i = 0; i<shortVideoModelList.size(); i++){
                if (shortVideoModelList.get(i).userid.equals(event.getUserId())){
                    shortVideoModelList.get(i).isfollow = event.isFollow() ? "Y" : "N";
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AddShortVideoEvent.LikeVideoEvent likeVideoEvent) {
        if (Build.VERSION.SDK_INT >= 18){
            if (isDetached() || isHidden()){
                return;
            }
        }
        if (likeVideoEvent != null){
            for (int i = 0; i<shortVideoModelList.size(); i++){
                // An entry matches only when both its userid and its videoid equal the event's.
                // notifyItemChanged only schedules the rebind, so the praise count set afterwards
                // is still shown.
                if (shortVideoModelList.get(i).userid.equals(likeVideoEvent.getData().userid) && shortVideoModelList.get(i).videoid.equals(likeVideoEvent.getData().videoid)){
                    if (likeVideoEvent.isLike()){
                        shortVideoModelList.get(i).isUp="Y";
                        if (shortVideoAdapter != null) {
                            shortVideoAdapter.notifyItemChanged(i);
                        }
                    }else {
                        shortVideoModelList.get(i).isUp="N";
                        if (shortVideoAdapter != null) {
                            shortVideoAdapter.notifyItemChanged(i);
                        }
                    }
                    shortVideoModelList.get(i).praise = Integer.valueOf(likeVideoEvent.getData().praise);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {


    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {
    }

    /**
     * A grid cell with a thumbnail and the praise, view and call counts. The field initializers
     * run after the super constructor inflates blinddate_item_videotrend, so $() can find each
     * view once.
     */
    public class UserShortVideoViewHolder extends BaseViewHolder<ShortVideoModel> {

        public ImageView ivVideothumb = $(R.id.iv_videothumb);
        public AppCompatTextView tvUserlike = $(R.id.tv_good);
        public AppCompatTextView tvUserview = $(R.id.tv_see);
        public AppCompatTextView tvUsercall = $(R.id.tv_phone);

        public UserShortVideoViewHolder(ViewGroup parent) {
            super(parent, R.layout.blinddate_item_videotrend);
        }

        @Override
        public void setData(ShortVideoModel trendModel) {
            tvUserlike.setText(trendModel.praise + "");
            tvUserview.setText(trendModel.views + "");
            tvUsercall.setText(trendModel.callcount + "");
            // A thumbnail loads only when both the video URL and the image URL are non-empty; it
            // skips the memory cache but is cached on disk.
            if (!StringUtil.isEmpty(trendModel.videourl)&&!StringUtil.isEmpty(trendModel.videoimgurl)) {
                Glide.with(getContext())
                        .load(trendModel.videoimgurl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(ivVideothumb);

            } else {
                // Clearing both the pending Glide request and the drawable stops a recycled holder
                // from showing the previous item's thumbnail.
                Glide.clear(ivVideothumb);
                ivVideothumb.setImageDrawable(null);
            }
        }
    }

    public void notifyDataChanged() {
        if (shortVideoAdapter != null) {
            shortVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * onLoadMore already sets isLoadingMore itself; setting it again afterwards leaves it true
     * until a callback clears it.
     */
    public void toLoadMore() {
        if (!isLoadingMore) {
            onLoadMore();
            isLoadingMore = true;
        }
    }

    TextView tvEmpty;
    ImageView ivEmpty;
    View emptyView;
    View errorView;
    RoundButton rbReLoad;

    /**
     * Does nothing on the first pass; once initData has cleared isFirst, it prepares both
     * placeholder views.
     */
    private void init() {
        if (!isFirst){
            initError();
            initEmpty();
        }
    }

    private void initError() {
        // The reload button in the recycler's error view restarts loading through onRefresh.
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        errorView.setBackground(getResources().getDrawable(R.color.white));
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
    }

    /**
     * Sets the empty view's icon, a 50dp top margin and its message. The icon's layout params must
     * be RelativeLayout params, or the cast fails.
     */
    private void initEmpty() {
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivEmpty.getLayoutParams();
        layoutParams.topMargin = DimenUtil.dp2px(mContext, 50);
        ivEmpty.setLayoutParams(layoutParams);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("还没有短视频哦~");
    }
}

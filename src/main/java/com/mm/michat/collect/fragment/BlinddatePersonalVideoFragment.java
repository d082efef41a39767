/*
 * Shows one user's short videos in a two-column grid that pages through the server list and reacts
 * to app-wide events. initView builds the adapter, grid, spacing, scroll trigger and click
 * handling; lazyFetchData then calls onRefresh for page 0. onLoadMore appends later pages. Both
 * share pageNum, the isLoadingMore guard and shortVideoModelList, which backs the adapter and is
 * passed to the player. The EventBus registration made in onCreate lasts until onDestroy and lets
 * the fragment reload after an upload or drop a deleted video.
 */
package com.mm.michat.collect.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.event.RefresDatahEvent;
import com.mm.michat.collect.activity.MyselfUserInfoforXianqinActivity;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.event.InfoNumberEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.event.OnUserDelOrSetInviteVideoEvent;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlinddatePersonalVideoFragment extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    View errorView;
    View rootView;
    View emptyView;
    /**
     * Guards paging so at most one next-page request runs at a time; it is set in onLoadMore and
     * cleared when that request succeeds or fails.
     */
    private boolean isLoadingMore;

    private RecyclerArrayAdapter<ShortVideoModel> shortVideoAdapter;
    private UserService userService = new UserService();
    /**
     * Zero-based page index: reset to 0 by onRefresh and raised by one for each load-more request.
     */
    private int pageNum;
    private String user_id;
    private int upSlide = 0, downSlide = 0, lastVisibleItem = 0;
    /**
     * Passed unchanged as the list type on every request.
     */
    private String SHORTVIDEO_TYPE = "all"; //获取小视频的类型
    public ArrayList<ShortVideoModel> shortVideoModelList = new ArrayList<>();
    /**
     * Stays true until initData runs; init only prepares the error and empty pages once it is
     * false.
     */
    private boolean isFirst = true;
    /**
     * Number of MyselfUserInfoforXianqinActivity instances found in initView, appended to the tag
     * handed to the player.
     */
    private int num = 0;

    /**
     * Stores user_id in the arguments Bundle, which Android restores when it recreates the
     * fragment, so initView can read it back.
     */
    public static BlinddatePersonalVideoFragment newInstance(String user_id) {

        Bundle args = new Bundle();
        BlinddatePersonalVideoFragment fragment = new BlinddatePersonalVideoFragment();
        args.putString("user_id", user_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes the base class's root view to the host's view pager as the object for position 3;
        // this step is skipped when there is no activity or pager.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        MyselfUserInfoforXianqinActivity activity = (MyselfUserInfoforXianqinActivity) getActivity();
        if (null != activity && null != activity.getViewPager()) {
            activity.getViewPager().setObjectForPosition(rootView, 3);
        }
        return rootView;
    }

    @Override
    protected int getContentView() {
        return R.layout.blinddate_fragment_personal_video;
    }

    @Override
    protected void initView() {
        user_id = getArguments().getString("user_id");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The adapter starts on shortVideoModelList, and that list also backs the player launched
        // on item click.
        shortVideoAdapter = new RecyclerArrayAdapter<ShortVideoModel>(getContext(), shortVideoModelList) {
            @Override
            public UserShortVideoViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new UserShortVideoViewHolder(parent);
            }

            @Override
            public void OnBindViewHolder(BaseViewHolder holder, int position) {
                super.OnBindViewHolder(holder, position);
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
                super.onBindViewHolder(holder, position, payloads);
                if (payloads.isEmpty()) {
                    KLog.e("--------------------------no  payloads");
                    onBindViewHolder(holder, position);
                } else {
                    KLog.e("--------------------------false  payloads");
                    ShortVideoModel videoModel = shortVideoModelList.get(position);
                }
            }
        };
        // Two columns, with vertical scrolling turned off in the layout manager itself.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The adapter's span lookup lets its extra rows, such as the load-more footer, fill both
        // columns.
        gridLayoutManager.setSpanSizeLookup(shortVideoAdapter.obtainGridSpanSizeLookUp(2));
        recyclerView.setLayoutManager(gridLayoutManager);
        // 6 dp gaps, also applied along the outer edges, at the start and around header and footer
        // rows.
        SpaceDecoration itemDecoration = new SpaceDecoration(DimenUtil.dp2px(getContext(), 6));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(true);
        recyclerView.addItemDecoration(itemDecoration);
        // Registers view_more as the load-more footer, with this fragment as its listener.
        shortVideoAdapter.setMore(R.layout.view_more, this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // Paging starts when the last visible position is exactly the fourth from the end,
                // or when the list cannot scroll further down. For example, with 20 items it fires
                // at position 16, but only on a downward scroll (dy > 0) with no load already
                // running.
                if (lastVisibleItem == totalItemCount - 4 || !recyclerView.canScrollVertically(1)) {
                    if (dy > 0 && !isLoadingMore) {
                        onLoadMore();
                    }
                }
            }
        });
        //查找启动MyselfUserInfoforXianqinActivity的数量
        List<Activity> activities = ToolsUtils.getActivitiesByApplication(MiChatApplication.getContext());
        // Counts the live activities whose component name contains the profile activity's class
        // name. With two such profiles open, the player tag becomes
        // "MyselfUserInfoforXianqinActivity2".
        num = 0;
        if (activities != null) {
            for (int i = 0; i < activities.size(); i++) {
                String className = activities.get(i).getComponentName().toString();
                if (className.contains("MyselfUserInfoforXianqinActivity")) {
                    num++;
                }
            }
        }
        shortVideoAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeIntentManager.navtoShortVideoPlayer(getContext(), position, shortVideoModelList, "MyselfUserInfoforXianqinActivity" + num);
            }
        });
        recyclerView.setAdapter(shortVideoAdapter);
        init();
    }

    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }


    @Override
    protected void initData() {
        isFirst = false;
    }

    @Override
    protected void lazyFetchData() {
        onRefresh();
    }

    /**
     * Returns early once the view is gone. A non-empty result replaces the list and adapter
     * contents. An empty result keeps showing the old items if there are any; otherwise it sets up
     * and shows the empty page.
     */
    private void setdata(ArrayList<ShortVideoModel> list) {
        if (null == recyclerView)
            return;
        if (list != null && list.size() > 0) {
            shortVideoModelList.clear();
            shortVideoModelList = list;
            shortVideoAdapter.clear();
            shortVideoAdapter.addAll(shortVideoModelList);
            shortVideoAdapter.notifyDataSetChanged();
            recyclerView.showRecycler();
        } else {
            if (null != shortVideoModelList && shortVideoModelList.size() > 0) {
                recyclerView.showRecycler();
            } else {
                initEmpty();
                recyclerView.showEmpty();
            }
        }
    }

    @Override
    public void onRefresh() {
        recyclerView.showProgress();
        // A refresh always starts over from page 0. A null result on success leaves the view as it
        // is.
        pageNum = 0;
        userService.get_short_video_list(user_id, SHORTVIDEO_TYPE, pageNum, new ReqCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> shortVideoModels) {
                if (shortVideoModels != null) {
                    setdata(shortVideoModels);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                // On failure, items already loaded stay visible and only an empty list switches to
                // the error page. Any exception thrown while doing this is swallowed.
                try {
                    if (null != recyclerView && null != shortVideoModelList) {
                        if (shortVideoModelList.size() > 0) {
                            recyclerView.showRecycler();
                        } else {
                            initEmpty();
                            initError();
                            recyclerView.showError();
                        }
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    @Override
    public void onLoadMore() {
        if (isLoadingMore)
            return;
        isLoadingMore = true;
        // The page number is raised before the request is sent, so it names the page being
        // fetched.
        pageNum++;
        userService.get_short_video_list(user_id, SHORTVIDEO_TYPE, pageNum, new ReqCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> shortVideoModels) {
                // New items go both into the backing list and into the adapter. An empty or null
                // page stops further load-more calls.
                if (null != shortVideoModels && shortVideoModels.size() > 0) {
                    shortVideoModelList.addAll(shortVideoModels);
                    if (null != shortVideoAdapter)
                        shortVideoAdapter.addAll(shortVideoModels);
                } else {
                    if (null != shortVideoAdapter)
                        shortVideoAdapter.stopMore();
                }
                isLoadingMore = false;
            }

            @Override
            public void onFail(int errCode, String msg) {
                // Returns without touching the UI if the host activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                isLoadingMore = false;
                try {
                    if (null != shortVideoAdapter) {
                        shortVideoAdapter.stopMore();
                        shortVideoAdapter.setError(R.layout.view_adaptererror);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Cleared together with the view, which is why the load-more callbacks and
        // notifyDataChanged check it for null.
        shortVideoAdapter = null;
    }

    //视频列表项
    public class UserShortVideoViewHolder extends BaseViewHolder<ShortVideoModel> {
        public ImageView ivVideothumb;
        public AppCompatTextView tvUserlike, tvUserview, tvUsercall;
        public RelativeLayout rl_bottom;

        public UserShortVideoViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.blinddate_item_videotrend);
            ivVideothumb = (ImageView) $(R.id.iv_videothumb);
            tvUserlike = (AppCompatTextView) $(R.id.tv_good);
            tvUserview = (AppCompatTextView) $(R.id.tv_see);
            tvUsercall = (AppCompatTextView) $(R.id.tv_phone);
            rl_bottom = (RelativeLayout) $(R.id.rl_bottom);
        }

        @Override
        public void setData(ShortVideoModel videoModel) {
            // Counts are shown only when the profile belongs to the signed-in user; for anyone
            // else the bottom bar is hidden. Each number is joined to "" to turn it into text.
            if (!user_id.equals(UserSession.getUserid())) {
                //如果不是自己隐藏统计数据
                rl_bottom.setVisibility(View.GONE);
            } else {
                //如果等于自己显示统计数据
                rl_bottom.setVisibility(View.VISIBLE);
                tvUserlike.setText("" + videoModel.praise);
                tvUserview.setText("" + videoModel.views);
                tvUsercall.setText("" + videoModel.callcount);
            }
            // The thumbnail is loaded only when both the video URL and the image URL are
            // non-empty. The load skips Glide's memory cache, caches all variants on disk and runs
            // at high priority.
            if (!StringUtil.isEmpty(videoModel.videourl) && !StringUtil.isEmpty(videoModel.videoimgurl))

                Glide.with(getContext()).load(videoModel.videoimgurl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(ivVideothumb);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events keep arriving while the fragment
        // exists, even between view teardown and onDestroy.
        EventBus.getDefault().unregister(this);
    }


    //添加的修改新视频
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefresDatahEvent event) {
        KLog.i("RefresDatahEvent");
        // From API 18 on, events are ignored while the fragment is detached or hidden. Only an
        // event whose refresh data is "shortvideo" triggers a reload; a failure such as null
        // refresh data is caught and logged.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {
            if (event.getRefreshdata().equals("shortvideo")) {
                KLog.i("RefresDatahEvent");
                onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //视频被删除时更新列表
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(OnUserDelOrSetInviteVideoEvent event) {
        // From API 18 on, events are dropped while the host activity is finishing or destroyed.
        // Any exception from the update is caught and logged.
        if (Build.VERSION.SDK_INT >= 18) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }

        try {
            final String videoid = event.getVideoid();
            refreshVideoData(event.getType(), videoid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the "delete" type changes anything. The first item whose videoid matches is removed
     * from both the adapter and the backing list. An emptied list is reloaded from the server. The
     * remaining count is then posted, so deleting one of three videos sends "2".
     */
    private void refreshVideoData(String type, String videoid) {
        KLog.d("refreshVideoData--type= " + type + "--videoid= " + videoid);
        //查找当前集合有没有videoid
        for (int i = 0; i < shortVideoAdapter.getAllData().size(); i++) {
            ShortVideoModel videoModel = shortVideoAdapter.getAllData().get(i);
            if (type.equals("delete") && videoid.equals(videoModel.videoid)) {
                shortVideoAdapter.remove(videoModel);
                shortVideoModelList.remove(videoModel);
                if (shortVideoModelList.size() <= 0) {
                    onRefresh();
                }
                EventBus.getDefault().post(new InfoNumberEvent.VideoNumberEvent(String.valueOf(shortVideoModelList.size())));
                return;
            }
        }
    }

    @Override
    public void onNoMoreClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lets the host redraw the grid; nothing happens after the view has been destroyed.
     */
    public void notifyDataChanged() {
        if (null != shortVideoAdapter)
            shortVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Entry point for the host to ask for the next page, ignored while a load is already running.
     */
    public void toLoadMore() {
        if (!isLoadingMore) {
            onLoadMore();
            isLoadingMore = true;
        }
    }


    RoundButton rb_reloading;
    ImageView iv_empty;
    TextView tv_empty;

    //初始化错误页和空页面
    private void init() {
        if (!isFirst) {
            initError();
            initEmpty();
        }
    }

    /**
     * Gives the error page a white background and makes its reload button call onRefresh, which
     * starts again from page 0.
     */
    private void initError() {
        //获取错误页显示的View
        errorView = recyclerView.getErrorView();
        rb_reloading = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        errorView.setBackground(getResources().getDrawable(R.color.white));

        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
    }

    /**
     * Sets the empty page's icon and a 50 dp top margin. The message text depends on whether the
     * profile is the signed-in user's own or another user's.
     */
    private void initEmpty() {
        //获取空页面显示的View
        emptyView = recyclerView.getEmptyView();
        iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        iv_empty.setImageResource(R.mipmap.null_dynamic_icon);
        RelativeLayout.LayoutParams getLayoutParams = (RelativeLayout.LayoutParams) iv_empty.getLayoutParams();
        getLayoutParams.topMargin = DimenUtil.dp2px(mContext, 50);
        iv_empty.setLayoutParams(getLayoutParams);
        tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        if (!user_id.equals(UserSession.getUserid())) {
            tv_empty.setText("该用户还未上传视频~");
        } else {
            tv_empty.setText("还未上传视频~");
        }
    }
}

/*
 * Lists watch-history entries in an EasyRecyclerView, loading them through queryMineMedal and
 * reading the watchman list from the result. Pull-to-refresh and the first lazy fetch call
 * getData(false), which replaces the list; scrolling near the end calls getData(true), which
 * appends. The isLoadingMore field gates load-more: getData sets it and both request callbacks
 * clear it. The scroll listener also adds up scrolled distance and clears Glide's memory cache
 * after each stretch of about ten rows.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.liveroom.adapters.LookHistoryAdapter;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.model.FansRankEntity;
import com.mm.michat.zego.model.MineMedalEntity;

import java.util.ArrayList;
import java.util.List;

public class LookingHistoryFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;


    private LookHistoryAdapter mAdapter;
    /**
     * Shared with mAdapter through its constructor, so changes here appear after
     * notifyDataSetChanged.
     */
    private List<MineMedalEntity.DataBean.WatchmanBean> mData = new ArrayList<>();
    /**
     * Pixel distances scrolled in each direction since the last cache clear.
     */
    private int upSlide = 0 , downSlide = 0;

    /**
     * Incremented on each load-more and reset to 0 on refresh.
     */
    private int mPage = 0;
    private boolean isLoadingMore; // 是否正在加载更多


    public static LookingHistoryFragment newInstance() {
        Bundle bundle = new Bundle();
        LookingHistoryFragment fragment = new LookingHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getContentView() {
        return R.layout.fragment_looking_history;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initRecycle();
    }
    @Override
    protected void lazyFetchData() {
        getData(false);
    }

    private void initRecycle() {
        // The scroll listener below casts the layout manager to LinearLayoutManager, so it must
        // stay that type.
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new LookHistoryAdapter(R.layout.item_mine_medal, mData);
        // Reuses the recycler's empty view and sets its message to "no watch history yet".
        View emptyView = recycler_view.getEmptyView();
        ImageView imageView = (ImageView)emptyView.findViewById(R.id.iv_empty);
        TextView textView = (TextView)emptyView.findViewById(R.id.tv_empty);
        textView.setText("~暂无观看历史~");
        recycler_view.setRefreshingColorResources(R.color.colorPrimary);

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Fires when the last visible row is within two of the end; with 20 items, index
                // 18 or 19 qualifies.
                if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 2) {
                    // 超过指定阀值才加载
                    if (dy > 0) {
                        // The flag is cleared when a request completes, so further triggers are
                        // ignored while a load-more is in flight.
                        if (isLoadingMore) {
                            KLog.d("ignore manually update!");
                        } else {
                            onLoadMore();
                            // getData(true) inside onLoadMore has already set this flag; the
                            // request callbacks clear it.
                            isLoadingMore = true;
                        }
                    }
                }
                // The threshold is ten heights of the first attached child, e.g. 1200 px for 120
                // px rows.
                int itemHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 10;

                // Positive dy adds to downSlide; zero or negative dy adds its magnitude to
                // upSlide.
                if (dy > 0) {
                    downSlide += Math.abs(dy);
                } else {
                    upSlide += Math.abs(dy);
                }

                // Once a counter passes the threshold it resets to 0 and Glide's memory cache is
                // cleared.
                if (downSlide > itemHeight) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
                if (upSlide > itemHeight) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
            }
        });
        // Shows a progress view until data is set.
        recycler_view.setAdapterWithProgress(mAdapter);
        // Pull-to-refresh goes to onRefresh, which reloads from the first page.
        recycler_view.setRefreshListener(this);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MineMedalEntity.DataBean.WatchmanBean bean = mData.get(position);
                view.getId();
            }
        });

    }

    @Override
    public void onRefresh() {
        getData(false);
    }

    /**
     * The parameter shadows the field. Inside the callbacks the plain name is the captured
     * parameter, while the qualified LookingHistoryFragment.this.isLoadingMore is the field.
     */
    public void getData(final boolean isLoadingMore){
        if (isLoadingMore){
            mPage ++;
        } else {
            mPage = 0;
        }
        this.isLoadingMore = isLoadingMore;
        recycler_view.showProgress();
        LiveForAllHttpApi.getInstance().queryMineMedal(new ReqCallback<MineMedalEntity>() {

            @Override
            public void onSuccess(MineMedalEntity entity) {
                // Cleared before any early return, so a null or empty response still lets the next
                // load-more start.
                LookingHistoryFragment.this.isLoadingMore = false;
                recycler_view.showRecycler();
                if (entity == null || mAdapter == null){
                    return;
                }
                List<MineMedalEntity.DataBean.WatchmanBean> list = entity.getData().getWatchman();
                // A non-empty page replaces the list on refresh and is appended on load-more. An
                // empty page shows the empty view only on refresh and keeps existing rows on
                // load-more.
                if (null != list && list.size() != 0){
                    if (!isLoadingMore){
                        mData.clear();
                    }
                    mData.addAll(list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (!isLoadingMore){
                        recycler_view.showEmpty();
                    }
                }
            }

            @Override
            public void onFail(int errno, String errMsg) {
                // A failed request only restores the list view and clears the flag; the current
                // rows and mPage stay as they are.
                LookingHistoryFragment.this.isLoadingMore = false;
                recycler_view.showRecycler();
            }
        });
    }

    private void queryFanRank(){
        recycler_view.showProgress();
        LiveForAllHttpApi.getInstance().queryFansRank("anchor_id",new ReqCallback<FansRankEntity>() {

            @Override
            public void onSuccess(FansRankEntity entity) {
                recycler_view.showRecycler();
                if (entity.getErrno() == 0){
                    FansRankEntity.DataBean dataBean = entity.getData();
                    List<FansRankEntity.DataBean.WatchmanBean> list = dataBean.getWatchman();
                    if (null != list && list.size() != 0){


                    }
                }
            }

            @Override
            public void onFail(int errno, String errMsg) {
                recycler_view.showRecycler();
            }
        });
    }



    public void onLoadMore(){
        getData(true);
    }

    /**
     * Follows the user with the given id and reports the result. errno -1 shows a network-failure
     * toast, -9 opens the phone-binding screen with "new", and any other code shows the server's
     * message.
     */
    private void followAnchor(String id) {
        try {
            FriendshipService mIdolService = new FriendshipService();
            mIdolService.followUser("", id, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtil.showShortToastCenter("已关注");
                }

                @Override
                public void onFail(int errno, String errMsg) {
                    if (errno == -1){
                        ToastUtil.showShortToastCenter("网络连接失败");
                    }else if (errno == -9){
                        HomeIntentManager.navtoBindPhoneActivity(getActivity(), "new");
                    } else {
                        ToastUtil.showShortToastCenter(errMsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

/*
 * Shows one paged ranking list whose list type and day type come from the fragment arguments.
 * initView builds the adapter, the empty and error views and a scroll listener. lazyFetchData, the
 * reload button and a visible refresh event all call onRefresh, which fetches page 0 through
 * HomeService; scrolling near the end calls onLoadMore for the following pages. The shared
 * userRankReqParam holds the current page number, and isLoadingMore keeps at most one load-more
 * request pending. A successful refresh that carries the user's own rank posts a DoSomethingEven
 * on the default EventBus.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserLoveRankViewHolderK1;
import com.mm.michat.home.entity.SelfRankBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.params.UserRankReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.personal.model.LoveRankModel;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 排行榜
 */
public class LoveRankListFragmentK1 extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener,SwipeRefreshLayout.OnRefreshListener,RecyclerArrayAdapter.OnNoMoreListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Set in initView and nulled in onDestroyView, so request callbacks check it for null before
     * touching it.
     */
    private RecyclerArrayAdapter<LoveRankModel> rankAdapter;
    int pagenum = 0;
    HomeService homeService = new HomeService();
    /**
     * Reused for every request; its pagenum is the real page counter, reset to 0 by onRefresh,
     * incremented by onLoadMore and rolled back when a load-more fails.
     */
    UserRankReqParam userRankReqParam = new UserRankReqParam();

    private String datatype;//排行榜类型
    private String timetype;//日榜类型
    RoundButton rbReLoad;
    ImageView ivEmpty;
    TextView tvEmpty;
    View errorView;
    View emptyView;
    Unbinder unbinder;
    RecyclerArrayAdapter.ItemView itemView;
    /**
     * Guards load-more so a second request is not started while one is pending; the load-more
     * callbacks reset it.
     */
    private boolean isLoadingMore;
    /**
     * Items shown so far: a refresh replaces it with the first page's list and each successful
     * load-more appends to it.
     */
    private List<LoveRankModel> dataList = new ArrayList<>();
    private List<LoveRankModel> headList = new ArrayList<>();
    /**
     * Pixels scrolled up and down since the last image-cache clear; onScrolled adds to them and
     * resets each one past its threshold.
     */
    private int upSlide = 0;
    private int downSlide = 0;


    /**
     * Both values go into the arguments Bundle so initView can read them back, including when the
     * framework re-creates the fragment.
     */
    public static LoveRankListFragmentK1 newInstance(String datatype, String timetype) {
        Bundle bundle=new Bundle();
        LoveRankListFragmentK1 fragment = new LoveRankListFragmentK1();
        bundle.putString("datatype",datatype);
        bundle.putString("timetype",timetype);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getContentView() {
        return R.layout.fragment_ranklist;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // getArguments() must be non-null here, so the fragment is expected to be created through
        // newInstance.
        datatype = getArguments().getString("datatype");
        timetype = getArguments().getString("timetype");
        // Every row is a UserLoveRankViewHolderK1 that receives the child fragment manager plus
        // both list types.
        rankAdapter = new RecyclerArrayAdapter<LoveRankModel>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new UserLoveRankViewHolderK1(parent, getChildFragmentManager(),datatype,timetype);
            }
        };

        // Registers this fragment as the load-more listener, with view_more as the footer layout.
        rankAdapter.setMore(R.layout.view_more, this);
        // Both showing and tapping the error footer call resumeMore, which re-arms load-more after
        // a failed page.
        rankAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                rankAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                rankAdapter.resumeMore();
            }
        });

        rankAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        // The error and empty views come from the EasyRecyclerView itself; the reload button on
        // the error view starts over from page 0 through onRefresh.
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无数据，\n请先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        final LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(linearLayoutManagerWrapper);

        final DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#f1f1f1"), DimenUtil.dp2px(getContext(), 1));
        recyclerView.addItemDecoration(itemDecoration);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last visible row is within the last two items and the list moves
                // toward the end (dy > 0); with 20 items, reaching position 18 starts a load,
                // since 18 >= 20 - 2. Repeat triggers are ignored while isLoadingMore is set.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= (recyclerView.getLayoutManager().getItemCount() - 2) && dy > 0) {
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        LoveRankListFragmentK1.this.onLoadMore();
                    }
                }
                // With no items there is nothing to measure, so the cache-clearing logic below is
                // skipped.
                if (recyclerView.getAdapter().getItemCount() <= 0) {
                    return;
                }
                /**下拉,上滑清缓存策略
                 * dy>0 向下滑动
                 * dy<0 向上滑动*/
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                // The threshold is eight times the first attached child's height, so 120 px rows
                // give 960 px; with no child it falls back to 53 * 96 = 5088 px.
                int itemSlide = firstChild == null ? 53 * 96 : firstChild.getHeight() * 8;
                // Downward and upward distances accumulate separately; dy == 0 falls into the
                // upward branch but adds nothing.
                if (dy > 0) {
                    downSlide += Math.abs(dy);
                } else {
                    upSlide += Math.abs(dy);
                }
                // Once either total passes the threshold it is reset to 0 and
                // GlideUtils.GuideClearMemory is called; each direction is checked on its own.
                if (downSlide > itemSlide) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
                if (upSlide > itemSlide) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
            }
        });
        // On first creation dataList is empty; when the view is re-created, the items kept from
        // earlier loads refill the new adapter.
        rankAdapter.addAll(dataList);
        recyclerView.setAdapterWithProgress(rankAdapter);
        recyclerView.setRefreshListener(this);
    }

    @Override
    protected void lazyFetchData() {
        // The first network load happens here, not in initView, and always starts from page 0.
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container,
                savedInstanceState);
        // Views must be bound before initView runs because it reads recyclerView; the Unbinder is
        // kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, contentView);
        initView();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and nulling the references means callbacks that arrive after the
        // view is gone find null and return early.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        rankAdapter = null;
        rootLayout = null;
        unbinder.unbind();
        KLog.d("onDestroyView" + getClass().getName() + "====" + toString() + "====" + userRankReqParam.datatype);
    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    @Override
    public void onRefresh() {
        // Restarts from page 0 with the current list and day types and shows the progress view
        // until the request answers.
        pagenum = 0;
        recyclerView.showProgress();
        userRankReqParam.datatype = datatype;
        userRankReqParam.timetype=timetype;
        userRankReqParam.pagenum = 0;
        homeService.getRankList(userRankReqParam, new ReqCallback<UserRankReqParam>() {
            @Override
            public void onSuccess(UserRankReqParam result) {
                // Results that arrive for a missing or finishing activity are dropped.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
             SelfRankBean self_data = result.self_data;
               // The own-rank event is posted before the view null check, so it still goes out
               // when the list view is already destroyed.
               if(self_data != null) {
                    DoSomethingEven event  = new DoSomethingEven();
                    event.setWhat("update_mine_ranking");
                 event.setTop_type(datatype);
                 event.setDay_type(timetype);
                 event.setMine_sort(self_data.sort);
                    EventBus.getDefault().post(event);
                }
                if (recyclerView == null || rankAdapter == null)
                    return;
                recyclerView.showRecycler();
                // Adapter and dataList are both cleared so a refresh replaces the rows instead of
                // appending; an empty or missing list shows the empty view instead.
                rankAdapter.clear();
                dataList.clear();
                if (result.rankModelList != null && result.rankModelList.size() != 0) {
                    // dataList becomes the result's list object itself, so later load-more pages
                    // are appended to that same list.
                    dataList = result.loveRankModelList;
                    rankAdapter.addAll(dataList);
                } else {
                    recyclerView.showEmpty();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                if (recyclerView != null)
                    recyclerView.showError();
                // Error code -1 gets a fixed network-failure toast; any other code shows the
                // server's message.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Returns at once while a page is pending. Otherwise the shared page number advances
        // before the request, so the first load-more after a refresh asks for page 1.
        if (isLoadingMore)
            return;
        isLoadingMore = true;
        userRankReqParam.pagenum++;
        homeService.getRankList(userRankReqParam, new ReqCallback<UserRankReqParam>() {
            @Override
            public void onSuccess(UserRankReqParam result) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                // A non-empty page is appended to both dataList and the adapter. An empty or
                // missing page stops the footer and switches it to view_nomore. The flag is
                // cleared on both paths.
                if (result.rankModelList != null && result.rankModelList.size() != 0) {
                    dataList.addAll(result.loveRankModelList);
                    if (rankAdapter != null)
                        rankAdapter.addAll(result.loveRankModelList);
                    isLoadingMore = false;
                } else {
                    if (rankAdapter != null) {
                        rankAdapter.stopMore();
                        rankAdapter.setNoMore(R.layout.view_nomore);
                    }
                    isLoadingMore = false;
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // The page number is rolled back and the flag cleared before the activity check,
                // so the next attempt retries the same page even when this result is dropped.
                userRankReqParam.pagenum--;
                isLoadingMore = false;
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                // The footer switches to the error layout, whose show and click handlers set in
                // initView call resumeMore.
                if (rankAdapter != null) {
                    rankAdapter.stopMore();
                    rankAdapter.setError(R.layout.view_adaptererror);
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
     * Refreshes only when the fragment is attached, not hidden and marked visible to the user. The
     * detached and hidden checks run only on API 18 and up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshOtherUserInfoEvent data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached()||isHidden()){
                return;
            }
        }
        if (this.getUserVisibleHint()) {
        } else {
            return;
        }
        if (data!=null){
            KLog.d("onRefresh"+"------timetype="+timetype+"------datatype="+datatype);
            onRefresh();
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, which is longer than the view's lifetime
        // between onCreateView and onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



}

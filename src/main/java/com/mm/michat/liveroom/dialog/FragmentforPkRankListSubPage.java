/*
 * Shows one tab of a live-room PK ranking as a paged list, loading ten-row pages from
 * LiveForAllHttpApi.getPkRankList. newInstance stores the anchor id, room id and a currentPage
 * flag, and initView reads them back. lazyFetchData runs initData, which builds the adapter and
 * requests page 0. Pull-to-refresh and the error view's retry button also reload from page 0,
 * while scrolling near the bottom goes through onLoadMore to the next page. Every response passes
 * through stopLoading and then udapteList. pagenum, totalnum and isLoadingMore are shared by all
 * these paths, and onDestroyView clears them.
 */
package com.mm.michat.liveroom.dialog;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.adapters.LivePkRankListAdapter;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.model.LivePkRankListBean;
import com.mm.michat.utils.ToastUtil;

import java.util.List;

public class FragmentforPkRankListSubPage extends MichatBaseFragment {

    @BindView(R.id.recycler_list)
    EasyRecyclerView recycler_list;

    /**
     * Sent with every rank request; they stay empty until initView copies them from the arguments.
     */
    private String room_id = "";
    private String anchor_id = "";
    /**
     * Zero-based index of the page last requested. Refresh and retry set it to 0, onLoadMore adds
     * one, and a failed load-more rolls it back.
     */
    private int pagenum = 0;
    /**
     * Stops overlapping load-more requests while one is in flight; stopLoading clears it when any
     * response arrives.
     */
    private boolean isLoadingMore = false;
    /**
     * Number of rows held by the adapter. It numbers new rows, detects the end of the list and
     * gates load-more on scroll.
     */
    private int totalnum;
    private RecyclerArrayAdapter adapterList;
    Unbinder unbinder;
    /**
     * A value of 1 requests the "other" ranking; any other value requests "self".
     */
    private int currentPage = 0;

    public static FragmentforPkRankListSubPage newInstance(String anchorid, String rid,int currentPage) {

        FragmentforPkRankListSubPage searchResultFragment = new FragmentforPkRankListSubPage();
        Bundle bundle = new Bundle();
        bundle.putString("anchor_id", anchorid);
        bundle.putString("room_id", rid);
        bundle.putInt("currentPage",currentPage);
        searchResultFragment.setArguments(bundle);
        return searchResultFragment;
    }

    @Override
    protected void initView() {
        // Reads back what newInstance stored; currentPage defaults to 0 ("self") when absent.
        anchor_id = getArguments().getString("anchor_id");
        room_id = getArguments().getString("room_id");
        currentPage = getArguments().getInt("currentPage",0);
    }

    @Override
    protected void initData() {
        // The adapter must exist before the first response arrives, because udapteList writes into
        // adapterList.
        initAdapter();
        getNetListData(false);
    }

    public void initAdapter() {
        LinearLayoutManager downPrice = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler_list.setLayoutManager(downPrice);

        // Each row is built by LivePkRankListAdapter over a RankGuardBean.
        adapterList = new RecyclerArrayAdapter<LiveOnlineMemberEntityReqParam.RankGuardBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new LivePkRankListAdapter(getContext(), parent);
            }
        };

        TextView tv_title = recycler_list.getEmptyView().findViewById(R.id.tv_empty);
        tv_title.setTextColor(getContext().getResources().getColor(R.color.text_ff666666));

        RoundButton rb_reloading = recycler_list.getErrorView().findViewById(R.id.rb_reloading);
        // Retry from the error view restarts from page 0 with the full progress view.
        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoadingMore = false;
                pagenum = 0;
                getNetListData(false);
            }
        });

        // The footer listeners do nothing; paging is driven by the scroll listener below.
        adapterList.setMore(R.layout.view_more3, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
            }

            @Override
            public void onMoreClick() {
            }
        });

        recycler_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Despite its name, this holds the layout manager's total item count, not the
                // number of visible rows.
                int visibleItemCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition();
                // Loads the next page only when scrolling down, within 4 rows of the end, and with
                // at least 10 rows already loaded. With 12 rows loaded, reaching row 8 triggers
                // it.
                if (totalnum >= 10 && lastVisibleItem >= visibleItemCount - 4 && dy > 0) {
                    onLoadMore();
                }
            }
        });

        // Pull-to-refresh discards the paging state and reloads page 0, which udapteList then uses
        // to replace all rows.
        recycler_list.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadingMore = false;
                pagenum = 0;
                getNetListData(false);
            }
        });

        recycler_list.setRefreshingColorResources(R.color.colorPrimary);
        recycler_list.setAdapterWithProgress(adapterList);
    }

    /**
     * Applies one page of results. Page 0 replaces the list, and later pages append to it.
     */
    private void udapteList(List<LiveOnlineMemberEntityReqParam.RankGuardBean> list) {
        try {
            // An empty page after rows are already shown marks the end of the list. An empty page 0
            // clears the list and shows the empty view instead.
            if (list == null || list.size() == 0) {
                if (totalnum > 0 && pagenum > 0) {
                    ToastUtil.showLongToastCenter("没有更多了");
                    if (adapterList != null) {
                        adapterList.stopMore();
                        adapterList.setNoMore(R.layout.view_nomore3);
                    }
                } else {
                    totalnum = 0;
                    if (adapterList != null) {
                        adapterList.clear();
                    }
                    if (recycler_list != null) {
                        recycler_list.showEmpty();
                    }
                }
                return;
            }

            // Replacing on page 0 keeps a refresh from duplicating rows that are already shown.
            if (pagenum == 0) {
                if (adapterList != null) {
                    totalnum = 0;
                    adapterList.clear();
                }
            }
            // Numbers rows across pages. For example, page 1 arriving with totalnum 10 gives its
            // rows positions 10 to 19.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).position = totalnum + i;
            }

            if (adapterList != null) {
                adapterList.addAll(list);
                adapterList.notifyDataSetChanged();
                totalnum = adapterList.getCount();
            }

            // A short page ends paging, assuming ten rows per page. For example, on page 1 with 17
            // rows in total, 17 < 20, so the footer is removed.
            if (totalnum < (pagenum + 1) * 10 && adapterList != null) {
                adapterList.stopMore();
                adapterList.removeAllFooter();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs when the scroll listener triggers it; the flag prevents a second concurrent request for
     * the next page.
     */
    public void onLoadMore() {
        if (isLoadingMore) {
            KLog.e("已经在加载更多了");
            return;
        }
        isLoadingMore = true;
        //请求下一页数据
        pagenum = pagenum + 1;
        getNetListData(true);
    }

    private void getNetListData(boolean isLoadMore) {
        // Only a first-page load or a reload covers the list with the progress view; load-more
        // keeps the rows visible.
        if (!isLoadMore && recycler_list != null) {
            recycler_list.showProgress();
        }

        String getWhoType = (currentPage == 1) ? "other" : "self";
        // Captured so that a failure rolls back only its own increment. For example, if page 2
        // fails while pagenum is still 2, pagenum returns to 1 and the next scroll asks for page 2
        // again. If a refresh has since set it to 0, it is left alone.
        final int requestedPage = pagenum;

        LiveForAllHttpApi.getInstance().getPkRankList(anchor_id, room_id, pagenum,getWhoType, new ReqCallback<LivePkRankListBean>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onSuccess(LivePkRankListBean result) {
                // Runs before any result check, so the load-more flag is cleared on every outcome.
                stopLoading();
                // A null result shows the empty view only for a first-page load; a null load-more
                // result leaves the list unchanged.
                if (result == null) {
                    if (!isLoadMore) {
                        if (recycler_list != null) {
                            recycler_list.showEmpty();
                        }
                    }
                    return;
                }
                udapteList(result.data);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                stopLoading();
                if (isLoadMore && pagenum == requestedPage) {
                    pagenum = requestedPage - 1;
                }
                // A first-page failure shows the error view with its retry button. A load-more
                // failure only shows a toast, and only for connection errors.
                if (!isLoadMore && recycler_list != null) {   
                    recycler_list.showError();
                } else {
                    if (!TextUtils.isEmpty(errMsg) && errMsg.toLowerCase().contains("failed to connect to")) {
                        ToastUtil.showLongToastCenter("网络异常,请检查网络");
                    }
                }
                KLog.e("请求转盘数据返回1:" + errMsg);
            }
        });
    }

    /**
     * Clears the load-more flag, stops the footer and swaps any progress, empty or error view back
     * to the list.
     */
    private void stopLoading() {
        isLoadingMore = false;
        if (adapterList != null) {
            adapterList.stopMore();
        }
        if (recycler_list != null) {
            recycler_list.showRecycler();
        }
    }

    /**
     * Dropping the adapter means the next initData builds a fresh one, with paging restarted at
     * page 0.
     */
    private void resetLoadstatus() {
        this.pagenum = 0;
        this.isLoadingMore = false;
        this.totalnum = 0;
        if (this.adapterList != null) {
            adapterList.clear();
            adapterList = null;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_live_pk_ranklist_page;
    }

    @Override
    protected void lazyFetchData() {
        // Each call rebuilds the adapter and requests page 0.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds recycler_list into the view the base class inflated. The unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets recycler_list to null, which is why later network callbacks null-check it
        // before touching the view.
        unbinder.unbind();
        resetLoadstatus();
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
    public void onDestroy() {
        super.onDestroy();
    }
}

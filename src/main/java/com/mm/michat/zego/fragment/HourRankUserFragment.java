/*
 * Shows a ranked list of users for one time period from getHourRankList and replaces the whole
 * list on each load. newInstance stores anchor_id, time_type and data_type as arguments. initView
 * reads back anchor_id and time_type and sets up the list with its empty and error views and a
 * scroll listener, and initData starts the first onRefresh. Unlike the host list, it has no
 * ranking card and posts nothing on the EventBus. setTimeType, the error view's retry button and
 * onNoMoreClick all reload through onRefresh.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.liveroom.adapters.HourUserViewHolder;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.zego.bean.HourUserBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HourRankUserFragment extends RoomBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {

    String TAG = getClass().getSimpleName();
    @BindView(R.id.tv_rank)
    TextView tv_rank;

    @BindView(R.id.tv_contribution)
    TextView tv_contribution;
    @BindView(R.id.tv_head)
    TextView tv_head;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;

    private RecyclerArrayAdapter<HourUserBean.DataBean> mAdapter;
    private boolean isLoadingMore;

    private List<HourUserBean.DataBean> mData = new ArrayList<>();
    /**
     * These defaults hold only without arguments; with arguments, initView overwrites time_type
     * and anchor_id, and a missing key yields null.
     */
    private String anchor_id  = "";
    private String time_type  = "now";
    /**
     * Nothing reassigns data_type, so every request from this fragment sends "user".
     */
    private String data_type  = "user";
    private String room_id;

    /**
     * Stores the request parameters under string keys so they survive when the system re-creates
     * the fragment.
     */
    public static HourRankUserFragment newInstance(String anchor_id, String time_type, String data_type) {
        Bundle args = new Bundle();
        args.putString("anchor_id",anchor_id);
        args.putString("time_type",time_type);
        args.putString("data_type",data_type);
        HourRankUserFragment fragment = new HourRankUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_dialog_houruser;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle =  getArguments();
        if (bundle != null){
            time_type = bundle.getString("time_type");
            anchor_id = bundle.getString("anchor_id");
            room_id = bundle.getString("room_id");
        }
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Every row, whatever its viewType, is built as an HourUserViewHolder.
        mAdapter = new RecyclerArrayAdapter<HourUserBean.DataBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new HourUserViewHolder(parent,getFragmentManager());
            }
        };
        // The retry button in the error view reloads the full list through onRefresh.
        RoundButton retry_btn =  recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        // The cast requires a RelativeLayout parent; 80dp is 160px at a density of 2.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_empty.getLayoutParams();
        layoutParams.topMargin = DimenUtil.dp2px(getActivity(),80f);
        iv_empty.setLayoutParams(layoutParams);
        iv_empty.setImageResource(R.mipmap.null_dynamic_icon);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("还没有人上榜哦~");
        retry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        mAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                mAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                mAdapter.resumeMore();
            }
        });
        recycler_view.setRefreshingColorResources(R.color.colorPrimary);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int visibleItemCount = manager.findLastVisibleItemPosition();
                int itemCount = recyclerView.getLayoutManager().getItemCount();
                if (visibleItemCount >= (itemCount - 2) && dy > 0) {
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        isLoadingMore = true;
                    }
                }
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                int mItemHeight = firstChild.getHeight();
                // 滑过约十个条目的距离后清一次图片内存缓存
                int maxSlide = mItemHeight * 10;
                // Example: items 100px tall give maxSlide 1000; upward scrolls of 400, 400 and 300
                // bring upSlide to 1100, which resets it to 0 and clears the Glide memory cache.
                if (dy > 0) {
                    downSlide = downSlide + Math.abs(dy);
                } else {
                    upSlide = upSlide + Math.abs(dy);
                }
                if (downSlide > maxSlide) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
                if (upSlide > maxSlide) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }

            }
        });
        recycler_view.setAdapterWithProgress(mAdapter);
        recycler_view.setRefreshListener(this);

    }

    @Override
    protected void initData() {
         // The first load runs here, after initView has created mAdapter, which the callbacks
         // need.
         onRefresh();
    }

    /**
     * Switches the period and reloads immediately with the same anchor_id.
     */
    public void setTimeType(String time_type) {
        this.time_type  = time_type;
        onRefresh();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRefresh() {
        // Only showProgress is guarded against unbound views.
        isLoadingMore = true;
        if (null != recycler_view){
            recycler_view.showProgress();
        }
        LiveForAllHttpApi.getInstance().getHourRankList(anchor_id, time_type, data_type, new ReqCallback<String> (){
            @Override
            public void onSuccess(String result) {
                // A body that is not JSON throws here, and getHourRankList reports it through onFail.
                HourUserBean rewardRankListBeans = new Gson().fromJson(result, HourUserBean.class);
                // Parsing has already run, but no view is updated while mContext is null.
                if (mContext == null) {
                    return;
                }
                try {
                    // A body that parses to null shows the error view, just as a failed request
                    // does.
                    if (null == rewardRankListBeans){
                        mAdapter.stopMore();
                        mAdapter.setError(R.layout.view_adaptererror);
                        recycler_view.showError();
                        isLoadingMore = false;
                        return;
                    }

                    // The recycler is shown first; showEmpty overrides it when data is null or
                    // empty.
                    recycler_view.showRecycler();
                    // Both lists are cleared so each refresh replaces the rows instead of
                    // appending to them.
                    mAdapter.clear();
                    mData.clear();
                    if (null == rewardRankListBeans.getData()||rewardRankListBeans.getData().size()==0) {
                        if (null != recycler_view){
                            recycler_view.showEmpty();
                        }
                    }else {
                        mData.addAll(rewardRankListBeans.getData());
                        mAdapter.addAll(mData);
                    }

                    // Success ends here, with no ranking card and no event.
                    isLoadingMore = false;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(int error, String msg) {
                if (mContext == null) {
                    return;
                }
                try {
                    Log.i(TAG, "getHourRankList onFail error = " + error + "|mesage|" + msg);
                    // The failure path stops paging, then swaps in the error view whose retry
                    // button calls onRefresh.
                    mAdapter.stopMore();
                    mAdapter.setError(R.layout.view_adaptererror);
                    recycler_view.showError();
                    isLoadingMore = false;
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
    public void onNoMoreClick() {
        // Tapping the no-more footer reloads the whole list.
        onRefresh();
    }

    /**
     * Pixel distances scrolled in each direction since the last cache clear.
     */
    private int upSlide = 0, downSlide = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Starts the page under the class's simple name; onPause ends the same name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }


}

/*
 * Shows a paged ranking list in a dialog page, loaded through LiveForAllHttpApi.getStarRankList
 * and drawn with RoomAverageRankViewHolder rows. initView reads the arguments into one shared
 * request object and builds the adapter, the empty and error views, a spacer footer and a scroll
 * listener. initData then calls onRefresh for page 0. Scrolling near the end calls onLoadMore,
 * which advances pagenum on that same request object. The isLoadingMore flag keeps one page
 * request in flight at a time. loadGeneration lets onLoadMore drop page replies that were started
 * before a refresh.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.liveroom.adapters.RoomAverageRankViewHolder;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.DevoteTopMemberInfo;
import com.mm.michat.liveroom.model.DevoteTopMemberInfoReqParam;
import com.mm.michat.utils.DimenUtil;
import com.umeng.analytics.MobclickAgent;

public class StarRankDialogFragment extends RoomBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {

    /**
     * Tag for the Log calls in all four request callbacks.
     */
    String TAG = getClass().getSimpleName();
    @BindView(R.id.iv_ranking)
    ImageView iv_ranking;
    @BindView(R.id.tv_ranking)
    TextView tv_ranking;
    @BindView(R.id.cir_head)
    CircleImageView cir_head;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.rb_lady)
    RoundButton rb_lady;
    @BindView(R.id.rb_man)
    RoundButton rb_man;
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.rb_rush_rank)
    RoundButton rb_rush_rank;
    @BindView(R.id.txt_devote)
    TextView txt_devote;
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    /**
     * Built in initView. onRefresh clears it before adding page 0, and onLoadMore appends each
     * later page to it.
     */
    private RecyclerArrayAdapter<DevoteTopMemberInfo> mAdapter;
    /**
     * True while a request is in flight. onRefresh also sets it, so scrolling during a refresh
     * cannot start a page request.
     */
    private boolean isLoadingMore;
    /**
     * Bumped on every refresh. Page responses from an earlier generation are dropped.
     */
    private int loadGeneration = 0;
    /**
     * Read from the "timetype" argument.
     */
    private String time_type;
    private String anchor_id = "";
    /**
     * data_type depends only on LiveConstants.isHost, and room_id comes from the arguments.
     */
    private String data_type, room_id;
    /**
     * upSlide and downSlide add up the absolute scroll distance in each direction until it passes
     * the threshold in onScrolled.
     */
    private int upSlide = 0;
    private int downSlide = 0;
    /**
     * Every request reuses this one object. Only pagenum changes after initView.
     */
    private DevoteTopMemberInfoReqParam allListReqParam = new DevoteTopMemberInfoReqParam();

    @Override
    protected int setLayout() {
        return R.layout.fragment_dialog_rank;
    }


    @Override
    protected void initData() {
        // The first page is requested as soon as the data phase starts, as the other rank pages do.
        onRefresh();
    }

    /**
     * The keys here must match the ones initView reads back. Note that the time type is stored
     * under "timetype".
     */
    public static StarRankDialogFragment newInstance(String time_type, String anchor_id, String room_id) {

        Bundle bundle = new Bundle();
        bundle.putString("timetype", time_type);
        bundle.putString("anchor_id", anchor_id);
        bundle.putString("room_id", room_id);
        StarRankDialogFragment fragment = new StarRankDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        // Without arguments, time_type and room_id stay null and anchor_id keeps its "" default.
        if (bundle != null) {
            time_type = bundle.getString("timetype");
            anchor_id = bundle.getString("anchor_id");
            room_id = bundle.getString("room_id");
        }
        // A host asks for the "anchor" rank, and anyone else asks for "anchor_user".
        if (LiveConstants.isHost) data_type = "anchor";
        else data_type = "anchor_user";

        allListReqParam.setDatatype(data_type);
        allListReqParam.setTimetype(time_type);
        allListReqParam.setAnchor(anchor_id);
        allListReqParam.setRoom_id(room_id);

        //设置布局管理器
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        mAdapter = new RecyclerArrayAdapter<DevoteTopMemberInfo>(getActivity()) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // The rows are the list's DevoteTopMemberInfo, as the average rank's.
                RoomAverageRankViewHolder viewHolder = new RoomAverageRankViewHolder(parent, getFragmentManager(), "", "");
                return viewHolder;
            }
        };

        // The error view's reload button restarts from page 0 through onRefresh.
        RoundButton reloading = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.mipmap.null_dynamic_icon);
        tv_empty.setText("暂无数据");
        reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // Adds a blank 76dp view as an adapter footer item. It counts toward the layout manager's
        // item count that onScrolled compares against.
        RecyclerArrayAdapter.ItemView footerView = new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View footerLayout = new View(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getActivity(), 76.0f));
                footerLayout.setLayoutParams(lp);
                return footerLayout;
            }

            @Override
            public void onBindView(View headerView) {

            }
        };
        mAdapter.addFooter(footerView);
        // Both showing and tapping the adapter error footer call resumeMore.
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

                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Fires only on a downward scroll that reaches within two items of the end. With
                // 22 items (positions 0–21), a last visible position of 20 or more triggers it.
                if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    // 标志位判断是否已经在加载更多
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();//加载更多
                        // Set here so that further scroll events are ignored until a request
                        // callback clears it.
                        isLoadingMore = true;
                    }

                }
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                // With no laid-out child there is no height to measure, so the cache accounting is
                // skipped.
                if (firstChild == null) {
                    return;
                }
                // The threshold is ten times the first visible child's height. For example, a
                // 120px child gives 1200px.
                int avg_item_height = firstChild.getHeight() * 10;
                if (dy > 0) {
                    downSlide += Math.abs(dy);
                } else {
                    upSlide += Math.abs(dy);
                }
                // Once the threshold is passed, the counter goes back to 0 and not to the
                // remainder. So scrolling 1300px down with 120px rows clears Glide memory once and
                // starts counting again from 0.
                if (downSlide > avg_item_height) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
                if (upSlide > avg_item_height) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
            }
        });
        recycler_view.setAdapterWithProgress(mAdapter);
        // Pull-to-refresh goes through onRefresh, as do the reload button and the no-more footer.
        recycler_view.setRefreshListener(this);

    }

    @Override
    public void onRefresh() {
        isLoadingMore = true;
        loadGeneration++;
        allListReqParam.pagenum = 0;
        if (recycler_view != null)
            recycler_view.showProgress();
        LiveForAllHttpApi.getInstance().getStarRankList(allListReqParam, new ReqCallback<DevoteTopMemberInfoReqParam>() {
            @Override
            public void onSuccess(DevoteTopMemberInfoReqParam reqParam) {
                // A null reply is treated like a failure and shows the error view.
                if (reqParam == null) {
                    mAdapter.stopMore();
                    mAdapter.setError(R.layout.view_adaptererror);
                    recycler_view.showError();
                    isLoadingMore = false;
                    return;
                }

                Log.i(TAG, "onRefresh getLiveListData onSuccess data = " + (reqParam.alldataList == null ? 0 : reqParam.alldataList.size()));
                recycler_view.showRecycler();
                // Clearing before adding makes page 0 replace the whole list.
                mAdapter.clear();
                if (reqParam.alldataList == null || reqParam.alldataList.size() == 0) {
                    if (recycler_view != null)
                        recycler_view.showEmpty();
                } else {
                    mAdapter.addAll(reqParam.alldataList);
                    // The total is written only when rows arrived. An empty reply leaves the
                    // earlier text in txt_devote.
                    txt_devote.setText(reqParam.total);
                }
                isLoadingMore = false;
            }

            @Override
            public void onFail(int error, String msg) {
                Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + msg);
                mAdapter.stopMore();
                mAdapter.setError(R.layout.view_adaptererror);
                recycler_view.showError();
                isLoadingMore = false;
            }
        });
    }

    /**
     * Needs initView to have set up allListReqParam, because only pagenum is changed here.
     */
    public void onLoadMore() {
        // The page is advanced before the request and rolled back on failure, so the next
        // attempt asks for the same page again.
        allListReqParam.pagenum++;
        // Snapshot of the refresh generation. If this request starts at generation 3 and a refresh
        // moves it to 4, a late reply returns at once and leaves the adapter, the flag and pagenum
        // alone.
        final int generation = loadGeneration;
        LiveForAllHttpApi.getInstance().getStarRankList(allListReqParam, new ReqCallback<DevoteTopMemberInfoReqParam>() {
            @Override
            public void onSuccess(DevoteTopMemberInfoReqParam reqParam) {
                if (generation != loadGeneration) return;
                // A null result clears isLoadingMore too, so a later scroll asks again.
                if (reqParam == null) {
                    isLoadingMore = false;
                    return;
                }
                Log.i(TAG, "onLoadMore getLiveListData onSuccess data = " + (reqParam.alldataList == null ? 0 : reqParam.alldataList.size()));
                // An empty page marks the end. pagenum stays advanced, and the no-more footer is
                // shown with this fragment as its listener.
                if (reqParam.alldataList == null || reqParam.alldataList.size() == 0) {
                    mAdapter.stopMore();
                    isLoadingMore = false;
                    mAdapter.setNoMore(R.layout.view_nomore, StarRankDialogFragment.this);
                } else {
                    mAdapter.addAll(reqParam.alldataList);
                    isLoadingMore = false;
                }
            }

            @Override
            public void onFail(int error, String msg) {
                if (generation != loadGeneration) return;
                Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + msg);
                allListReqParam.pagenum--;
                mAdapter.stopMore();
                // Shows the adapter error footer, whose listener calls resumeMore.
                mAdapter.setError(R.layout.view_adaptererror);
                isLoadingMore = false;
            }
        });

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onNoMoreShow() {

    }

    /**
     * Tapping the no-more footer reloads from page 0.
     */
    @Override
    public void onNoMoreClick() {
        onRefresh();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause and named by the class name, so each visible span of
        // this page is counted as one page view.
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}

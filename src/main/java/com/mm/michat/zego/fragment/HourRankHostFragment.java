/*
 * Shows a ranked list of anchors for one time period and, above it, a ranking card built from the
 * response's my_ranking entry; both are filled from a single getHourRankList response. newInstance
 * stores anchor_id, time_type and data_type as arguments. initView copies them into fields and
 * sets up the list, its empty and error views and a scroll listener; initData then triggers the
 * first onRefresh. Each onRefresh replaces the whole list rather than appending to it, fills the
 * card through initCurrentAnchorInfo and posts the response's receive time and rule on the
 * EventBus. setTimeType, the error view's retry button and onNoMoreClick all reload through the
 * same onRefresh.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.liveroom.adapters.HourHostViewHolder;
import com.mm.michat.liveroom.event.HourRankDialogEvent;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.zego.bean.HourHostBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HourRankHostFragment extends RoomBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {

    String TAG = getClass().getSimpleName();
    @BindView(R.id.tv_rank)
    TextView tv_rank; //当前排名

    @BindView(R.id.tv_contribution)
    TextView tv_contribution;  //距离上一名

    @BindView(R.id.tv_host)
    TextView tv_host;  //全区主播

    @BindView(R.id.nickname)
    TextView nickname;

    @BindView(R.id.cir_head)
    CircleImageView cir_head;

    @BindView(R.id.ll_rush_rank)
    LinearLayout ll_rush_rank; //挤榜按钮
    @BindView(R.id.iv_ranking)
    ImageView iv_ranking;

    @BindView(R.id.tv_ranking)
    TextView tv_ranking;

    @BindView(R.id.tv_hot_value)
    TextView tv_hot_value;

    @BindView(R.id.tv_value)
    TextView tv_value;

    @BindView(R.id.tv_living)
    TextView tv_living;



    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;

    /**
     * Holds the rows on screen; it is emptied and refilled from mData on each successful refresh.
     */
    private RecyclerArrayAdapter<HourHostBean.DataBean> mAdapter;
    /**
     * Set to true when onRefresh starts and back to false once a response has been applied or
     * shown as an error.
     */
    private boolean isLoadingMore;

    /**
     * Copy of the last response's rows, cleared together with the adapter so a refresh never
     * appends to old data.
     */
    private List<HourHostBean.DataBean> mData = new ArrayList<>();
    /**
     * These defaults hold only when the fragment has no arguments; with arguments, initView
     * overwrites all three, and a missing key yields null.
     */
    private String anchor_id  = "";
    private String time_type  = "now";
    private String data_type  = "anchor";

    /**
     * Stores the three request parameters under the same keys initView reads, so they survive when
     * the system re-creates the fragment.
     */
    public static HourRankHostFragment newInstance(String anchor_id, String time_type, String data_type) {
        Bundle args = new Bundle();
        args.putString("anchor_id",anchor_id);
        args.putString("time_type",time_type);
        args.putString("data_type",data_type);
        HourRankHostFragment fragment = new HourRankHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_dialog_hourhost;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle =  getArguments();
        if (bundle != null){
            anchor_id  = bundle.getString("anchor_id");
            time_type  = bundle.getString("time_type");
            data_type  = bundle.getString("data_type");
        }
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Every row, whatever its viewType, is built as an HourHostViewHolder.
        mAdapter = new RecyclerArrayAdapter<HourHostBean.DataBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new HourHostViewHolder(parent,getFragmentManager(),false);
            }
        };
        // The retry button inside the error view reloads the whole list through onRefresh rather
        // than resuming paging.
        RoundButton retry_btn =  recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        // The cast requires iv_empty to sit in a RelativeLayout; the image is pushed down 60dp,
        // which is 180px at a density of 3.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_empty.getLayoutParams();
        layoutParams.topMargin = DimenUtil.dp2px(getActivity(),60f);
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
        // Both showing and tapping the adapter's error footer call resumeMore.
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
                // With no laid-out child there is no item height to measure, so cache accounting
                // is skipped for this scroll event.
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                int mItemHeight = firstChild.getHeight();
                // 滑过约十个条目的距离后清一次图片内存缓存
                int maxSlide = mItemHeight * 10;
                // Distances are summed per direction; a dy of 0 goes into upSlide but adds
                // nothing. Example: items 150px tall give maxSlide 1500, so after downward scrolls
                // of 600, 600 and 400 (1600 in total) downSlide resets to 0 and the Glide memory
                // cache is cleared once.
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
        // The first load runs here, after initView has created mAdapter, which both request
        // callbacks use.
        onRefresh();
    }

    /**
     * Changes the period and reloads at once; anchor_id and data_type keep their current values.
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
        // The null check guards only showProgress, so a refresh can be started before the views
        // are bound.
        isLoadingMore = true;
        if (null != recycler_view){
            recycler_view.showProgress();
        }
        LiveForAllHttpApi.getInstance().getHourRankList(anchor_id, time_type, data_type, new ReqCallback<String> (){
            @Override
            public void onSuccess(String result) {
                HourHostBean rewardRankListBeans = new Gson().fromJson(result, HourHostBean.class);
                // Parsing runs before this check, but no view is touched while mContext is null.
                if (mContext == null) {
                    return;
                }
                try {
                    // A body that parses to null is shown the same way as a failed request.
                    if (null == rewardRankListBeans){
                        mAdapter.stopMore();
                        mAdapter.setError(R.layout.view_adaptererror);
                        recycler_view.showError();
                        isLoadingMore = false;
                        return;
                    }

                    // The recycler is shown first; showEmpty then replaces it when the data list
                    // is null or empty.
                    recycler_view.showRecycler();
                    // Clearing both lists makes each refresh replace the rows; without it,
                    // repeated refreshes would stack duplicates.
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

                    isLoadingMore = false;
                    // The card is filled even when the list is empty, because my_ranking is read
                    // separately from data. If this call throws, the catch below skips the
                    // EventBus post.
                    initCurrentAnchorInfo(rewardRankListBeans.getMy_ranking());
                    //向我的弹窗发数据
                    EventBus.getDefault().post(new HourRankDialogEvent(rewardRankListBeans.getReceice_time(),rewardRankListBeans.getRule()));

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
    /**
     * A null my_ranking leaves the card showing whatever an earlier refresh put there.
     */
    private void initCurrentAnchorInfo(HourHostBean.MyRankingBean myRankingBean){

        if (myRankingBean!=null){
            nickname.setText(myRankingBean.getAnchor_nickname());
            Glide.with(getActivity()).load(myRankingBean.getAnchor_headpho()).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(ToolsUtils.defaultHead(myRankingBean.getAnchor_sex()))
                    .into(cir_head);
            // Integer.valueOf throws NumberFormatException on a non-numeric ranking; the try in
            // onSuccess catches it, leaving the card partly filled.
            int rank = Integer.valueOf(myRankingBean.getRanking());
            // Ranks 1 to 3 show a medal image in place of the text.
            if (rank == 1) {
                tv_ranking.setVisibility(View.GONE);
                iv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setImageResource(R.drawable.live_list_one);
            } else if (rank == 2) {
                tv_ranking.setVisibility(View.GONE);
                iv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setImageResource(R.drawable.live_list_two);
            } else if (rank == 3) {
                tv_ranking.setVisibility(View.GONE);
                iv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setImageResource(R.drawable.live_list_three);
            } else {
                tv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setVisibility(View.GONE);
                // Ranks above 10 collapse to "10+": 7 shows "7" and 11 shows "10+", while 0 or a
                // negative value is shown as it is.
                tv_ranking.setText(rank > 10 ? "10+" : rank+"" + "");
            }
            tv_value.setText(""+myRankingBean.getPromote_score());
            tv_hot_value.setText("热度值:"+myRankingBean.getScore());
            // Only is_living equal to 1 shows the live badge; any other value hides it.
            if (myRankingBean.getIs_living() == 1){
                tv_living.setVisibility(View.VISIBLE);
            }else {
                tv_living.setVisibility(View.GONE);
            }


        }

    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {
        // Tapping the no-more footer reloads from scratch instead of paging.
        onRefresh();
    }

    /**
     * Scroll distances in pixels, summed per direction since the last cache clear; a refresh does
     * not reset them.
     */
    private int upSlide = 0, downSlide = 0;

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the class's simple name; onPause ends the same name, so the start and
        // end calls pair up.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }


}

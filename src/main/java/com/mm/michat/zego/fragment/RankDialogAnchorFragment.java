/*
 * Shows one time period of a live room's anchor charm ranking inside a dialog, plus a header card
 * with the current anchor's own rank, score and gap to the next place. newInstance stores the
 * period, anchor and room in arguments, and initView copies them into the shared request object
 * allListReqParam and builds the list. onRefresh fetches page 0 and replaces the list, while the
 * scroll listener calls onLoadMore for each following page. The two loaders coordinate through
 * isLoadingMore, which blocks overlapping page loads, and loadGeneration, which lets a refresh
 * make pending page responses stale. onRefresh relies on initView having filled the request fields
 * and created mAdapter first.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.mm.michat.liveroom.adapters.RoomRankViewHolder;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.LiveRankReqParam;
import com.mm.michat.utils.DimenUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 排行榜 - 主播排行
 */
public class RankDialogAnchorFragment extends RoomBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnNoMoreListener {
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    /**
     * Holds the same rows as mAdapter; initCurrentAnchorInfo reads its size to tell an empty board
     * from a populated one.
     */
    private List<LiveRankReqParam.DataBean> mData = new ArrayList<>();
    private RecyclerArrayAdapter<LiveRankReqParam.DataBean> mAdapter;
    @BindView(R.id.iv_ranking)
    ImageView iv_ranking;
    @BindView(R.id.tv_ranking)
    TextView tv_ranking;
    @BindView(R.id.cir_head)
    CircleImageView cir_head;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.ll_age)
    LinearLayout ll_age;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.ll_rush_rank)
    LinearLayout ll_rush_rank;
    @BindView(R.id.rb_rush_rank)
    RoundButton rb_rush_rank;

    @BindView(R.id.tv_anchor_disparity_value)
    TextView tv_anchor_disparity_value;
    @BindView(R.id.tv_title)
    TextView tv_title;

    String TAG = getClass().getSimpleName();
    /**
     * True while a refresh or page request is outstanding; every response path resets it, and the
     * scroll listener starts no new page load while it is set.
     */
    private boolean isLoadingMore;
    /**
     * Bumped on every refresh. Page responses from an earlier generation are dropped.
     */
    private int loadGeneration = 0;
    private String time_type; //day | week | total
    private String data_type = "anchor"; //anchor 魅力排行
    private String anchor_id = "";
    /**
     * Label placed before the anchor's score and after the gap amount; it is also passed to each
     * row view holder so rows use the same wording.
     */
    private String value_describe = "魅力值 ";
    private String room_id;

    @BindView(R.id.txt_devote)
    TextView txt_devote;


    /**
     * Scroll distance in pixels, counted separately for each direction since the Glide memory
     * cache was last cleared.
     */
    private int upSlide = 0;
    private int downSlide = 0;

    /**
     * Arguments are read back in initView; a missing key comes back null from Bundle.getString,
     * which overrides the "" default of anchor_id.
     */
    public static RankDialogAnchorFragment newInstance(String time_type, String anchor_id,String room_id) {
        Bundle args = new Bundle();
        args.putString("time_type", time_type);
        args.putString("anchor_id", anchor_id);
        args.putString("room_id", room_id);
        RankDialogAnchorFragment fra = new RankDialogAnchorFragment();
        fra.setArguments(args);
        return fra;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_dialog_rank_anchor;
    }

    @Override
    protected void initView(View view) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            time_type = bundle.getString("time_type");
            anchor_id = bundle.getString("anchor_id");
            room_id = bundle.getString("room_id");
        }


        // Any time_type other than day, week or total leaves the title as the layout defines it.
        if ("day".equals(time_type)) {
            tv_title.setText("本日魅力值");
        } else if ("week".equals(time_type)) {
            tv_title.setText("本周魅力值");
        } else if ("total".equals(time_type)) {
            tv_title.setText("总魅力值");
        }

        // These fields stay fixed for the fragment's life; onRefresh and onLoadMore reuse this
        // object and change only its page number.
        allListReqParam.setDatatype(data_type);
        allListReqParam.setTimetype(time_type);
        allListReqParam.setAnchor(anchor_id);
        allListReqParam.setRoom_id(room_id);

        // The host sees no rush-rank button; every other viewer does.
        if (LiveConstants.isHost){
            rb_rush_rank.setVisibility(View.GONE);
        }else {
            rb_rush_rank.setVisibility(View.VISIBLE);
        }

        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Rows are built by RoomRankViewHolder with the same value_describe label as the header
        // card.
        mAdapter = new RecyclerArrayAdapter<LiveRankReqParam.DataBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new RoomRankViewHolder(parent, getFragmentManager(),value_describe,false);
            }
        };

        // The reload button in the error view starts a full refresh from page 0, not a retry of
        // the failed page.
        final RoundButton bt = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) iv_empty.getLayoutParams();
        // Moves the empty-state icon 80dp down and sets the image and text shown when the board
        // has no entries.
        layoutParams1.topMargin = DimenUtil.dp2px(getActivity(), 80);
        iv_empty.setLayoutParams(layoutParams1);
        iv_empty.setImageResource(R.mipmap.null_dynamic_icon);
        TextView txt_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        txt_empty.setText("还没有人上榜哦~");
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = new View(getActivity());
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getActivity(), 76)));
                return view;
            }

            @Override
            public void onBindView(View headerView) {
            }
        };

        // Whether the load-more error footer is shown or clicked, resumeMore is called on the
        // adapter.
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
                // Near-end test: with 20 items, reaching last visible index 18 (20 − 2) while
                // scrolling down calls onLoadMore once; upward scrolls never trigger it.
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (last >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        // The flag is set after the call returns, and the response callbacks clear
                        // it again.
                        isLoadingMore = true;
                    }
                }

                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                // The threshold is ten rows high, measured from the first visible child: with
                // 120px rows, Glide's memory cache is cleared after every 1200px scrolled in one
                // direction.
                int maxCacheSize = firstChild.getHeight() * 10;
                if (dy > 0) {  //累计滑动距离，超过十个条目高度时清理 Glide 内存缓存
                    downSlide += Math.abs(dy);
                } else {
                    upSlide += Math.abs(dy);
                }
                // Each counter resets to 0 when it crosses the threshold, so clearing repeats at
                // steady intervals during long scrolls.
                if (downSlide > maxCacheSize) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
                if (upSlide > maxCacheSize) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
            }
        });

        // The progress view is shown until the first result switches the list to recycler, empty
        // or error.
        recycler_view.setAdapterWithProgress(mAdapter);
        recycler_view.setRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The first load is a full refresh, so the board and the header card are filled together.
        onRefresh();
    }

    /**
     * One request object is shared by all loads; onLoadMore changes its page number in place.
     */
    private LiveRankReqParam allListReqParam = new LiveRankReqParam();

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is reported under the class's simple name, and onPause ends it.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @OnClick({ R.id.rb_rush_rank})
    public void onViewClick(View view) {
        if (view.getId() == R.id.rb_rush_rank) {
            // The request is passed on through an EventBus event; this fragment takes no further
            // action itself.
            EventBus.getDefault().post(new DoSomethingEven("rush_rank"));
        }
    }

    @Override
    public void onRefresh() {
        // Setting the flag first stops scroll-triggered page loads during the refresh, and bumping
        // loadGeneration makes any page response already in flight return early.
        isLoadingMore = true;
        loadGeneration++;
        allListReqParam.setPage_num(0);
        // recycler_view can be null here because onRefresh may also run from the error button or
        // the no-more click.
        if (recycler_view != null) {
            recycler_view.showProgress();
        }
        LiveForAllHttpApi.getInstance().getLiveRankList(allListReqParam, new ReqCallback<LiveRankReqParam>() {
            @Override
            public void onSuccess(final LiveRankReqParam obj) {
                // A response arriving after the page has closed (mContext null) changes nothing.
                if (mContext == null) {  //页面已关闭时不再刷新
                    return;
                }
                try {
                    // A null response shows the error view with its reload button.
                    if (obj == null) {
                        mAdapter.stopMore();
                        mAdapter.setError(R.layout.view_adaptererror);
                        recycler_view.showError();
                        isLoadingMore = false;
                        return;
                    }
                    recycler_view.showRecycler();
                    // The adapter and mData are both cleared so page 0 replaces the list rather
                    // than adding to it.
                    mAdapter.clear();
                    mData.clear();

                    // Null or zero-length data shows the empty view; the header card is still
                    // filled below.
                    if (obj.getData() != null && obj.getData().size() != 0) {
                        mData.addAll(obj.getData());
                        mAdapter.addAll(mData);
                    } else {
                        if (recycler_view != null){
                            recycler_view.showEmpty();
                        }
                    }
                    isLoadingMore = false;
                    // An empty or missing total shows "0".
                    if (!TextUtils.isEmpty(obj.getSum_money())) {
                        txt_devote.setText(obj.getSum_money());
                    } else {
                        txt_devote.setText("0");
                    }

                    // Called after mData has been refilled, so the not-ranked branch sees this
                    // response's list size.
                    initCurrentAnchorInfo(obj.getMy_ranking(),obj.getTotal_num());

                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msgDes) {
                if (mContext == null) {
                    return;
                }
                try {
                    // On failure the list is replaced by the error view, whose reload button calls
                    // onRefresh.
                    Log.i(TAG, "getLiveListData onFail error = " + code + "|mesage|" + msgDes);
                    mAdapter.stopMore();
                    mAdapter.setError(R.layout.view_adaptererror);
                    recycler_view.showError();
                    isLoadingMore = false;
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });
    }


    /**
     * Fills the header card from the server's entry for the current anchor; a null entry leaves
     * every header view as it was. A rank of -1 shows the not-ranked label, ranks 1–3 show medal
     * images, and other ranks show as text, with anything above 99 shown as "99+". The score line
     * gives the points, and the gap line gives getPromote_jifen followed by the label.
     */
    private void initCurrentAnchorInfo(LiveRankReqParam.MyRankingBean ranking_obj, int total_num) {
        if (ranking_obj != null) {
            nickname.setText(ranking_obj.getNickname());
            // If the avatar cannot load, Glide shows a default head picked from the anchor's sex.
            Glide.with(getActivity()).load(ranking_obj.getHeadpho())
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(ToolsUtils.defaultHead(ranking_obj.getSex()))
                    .into(cir_head);

            int ranking = ranking_obj.getRanking();
            // -1 is the not-ranked value; with an empty board the text says one point is enough,
            // otherwise the gap is measured to place total_num (e.g. total_num 50 gives the gap to
            // 50th place).
            if (ranking == -1) {
                tv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setVisibility(View.GONE);
                tv_ranking.setText("未上榜");
                if (ranking > 99) {
                    tv_value.setText(value_describe + ranking_obj.getJifen() + "; " + "距离第99名需");
                    tv_anchor_disparity_value.setText(ranking_obj.getPromote_jifen() + value_describe);
                } else {
                    if (mData.size() == 0) {
                        tv_value.setText(value_describe + ranking_obj.getJifen() + "; " + "1" + "可上榜");
                        tv_anchor_disparity_value.setText("");
                    }else {
                        tv_value.setText(value_describe + ranking_obj.getJifen() + "; " + "距离第" + total_num + "名需");
                        tv_anchor_disparity_value.setText(ranking_obj.getPromote_jifen() + value_describe);
                    }
                }
            } else {
                if (ranking == 1) {
                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setImageResource(R.drawable.live_list_one);
                } else if (ranking == 2) {
                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setImageResource(R.drawable.live_list_two);
                } else if (ranking == 3) {
                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setImageResource(R.drawable.live_list_three);
                } else {
                    tv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setVisibility(View.GONE);
                    // Example: rank 150 shows "99+", and the branch below measures the gap to 99th
                    // place instead of 149th.
                    tv_ranking.setText(ranking > 99 ? "99+" : "" + ranking);
                }

                if (ranking > 99) {
                    tv_value.setText(value_describe + ranking_obj.getJifen() + "; " + "距离第99名需");
                    tv_anchor_disparity_value.setText(ranking_obj.getPromote_jifen() + value_describe);
                } else {
                    // Rank 1 shows no gap; rank 5 shows the points needed to reach 4th (ranking −
                    // 1).
                    if (ranking == 1){
                        tv_value.setText(value_describe + ranking_obj.getJifen());
                        tv_anchor_disparity_value.setText("");
                    }else {
                        tv_value.setText(value_describe + ranking_obj.getJifen() + "; " + "距离第" + (ranking - 1) + "名需");
                        tv_anchor_disparity_value.setText(ranking_obj.getPromote_jifen() + value_describe);
                    }
                }
            }

            // Only the string "2" selects the female style; any other value, including null, gets
            // the male style.
            if ("2".equals(ranking_obj.getSex())) {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_woman);
                iv_sex.setImageResource(R.drawable.whit_icon_woman);
            } else {
                ll_age.setBackgroundResource(R.drawable.bg_live_age_man);
                iv_sex.setImageResource(R.drawable.whit_icon_man);
            }
        }
    }

    /**
     * Takes a snapshot of the page and generation, then advances the page before sending the
     * request, so the request asks for page + 1. A success with rows adds them to both mData and
     * the adapter, and an empty page ends paging with the no-more footer.
     */
    public void onLoadMore() {
        final int page = allListReqParam.getPage_num();
        final int generation = loadGeneration;
        allListReqParam.setPage_num(page + 1);
        LiveForAllHttpApi.getInstance().getLiveRankList(allListReqParam, new ReqCallback<LiveRankReqParam>() {
            @Override
            public void onSuccess(final LiveRankReqParam obj) {
                // A refresh since this request bumped loadGeneration, so this page belongs to a
                // list that has been replaced and is dropped.
                if (mContext == null || generation != loadGeneration) {  //页面已关闭时不再刷新
                    return;
                }
                // A null response only clears the flag; the page number stays advanced.
                if (obj == null) {
                    isLoadingMore = false;
                    return;
                }
                try {
                    if (obj.getData() != null && obj.getData().size() != 0) {
                        mData.addAll(obj.getData());
                        mAdapter.addAll(obj.getData());
                        isLoadingMore = false;
                    } else {
                        // An empty page stops further paging and shows the no-more footer.
                        mAdapter.stopMore();
                        isLoadingMore = false;
                        mAdapter.setNoMore(R.layout.view_nomore);
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msgDes) {
                if (mContext == null || generation != loadGeneration) {
                    return;
                }
                try {
                    // Restores the page number so the next load asks for the same page again.
                    allListReqParam.setPage_num(page);
                    mAdapter.stopMore();
                    mAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onNoMoreShow() {

    }

    /**
     * Clicking the no-more footer reloads the whole board from page 0.
     */
    @Override
    public void onNoMoreClick() {
        onRefresh();
    }

    @Override
    public void onClick(View v) {

    }
}

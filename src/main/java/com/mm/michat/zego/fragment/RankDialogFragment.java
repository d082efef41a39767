/*
 * Shows a live room's contribution ranking as a pageable list, with a card above it for the
 * current user's own rank. initView reads the time type, anchor and room from the arguments into
 * one shared request object, then builds the adapter and its listeners. initData calls onRefresh,
 * which loads page 0 and replaces the list. Scrolling near the end calls onLoadMore for the next
 * page: isLoadingMore keeps page requests from overlapping, and loadGeneration drops page
 * responses that arrive after a newer refresh. Row clicks and the rush-rank button reach the
 * hosting screen only through EventBus events.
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
import com.mm.michat.collect.utils.RoundButtonLadyMan;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.liveroom.adapters.RoomRankViewHolder;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveRankReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DimenUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own refresh listener and its own no-more listener, so a click on the no-more footer
 * restarts from page 0.
 */
public class RankDialogFragment extends RoomBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {
    String TAG = getClass().getSimpleName();

    /**
     * Filled from the arguments in initView. Null or empty values become empty strings before they
     * are copied into the request.
     */
    private String time_type;
    private String anchor_id = "";
    private String room_id;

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


    @BindView(R.id.ll_rush_rank)
    LinearLayout ll_rush_rank;

    @BindView(R.id.rb_user_rush_rank)
    RoundButton rb_user_rush_rank;

    @BindView(R.id.tv_user_disparity_text)
    TextView tv_user_disparity_text;

    @BindView(R.id.tv_user_disparity_value)
    TextView tv_user_disparity_value;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.txt_devote)
    TextView txt_devote;

    /**
     * Clicks come through the ButterKnife binding, which routes only the rush-rank button here;
     * the host decides what "rush_rank" does.
     */
    @OnClick({R.id.rb_user_rush_rank})
    public void onViewClick(View view) {
        if (view.getId() == R.id.rb_user_rush_rank) {
            EventBus.getDefault().post(new DoSomethingEven("rush_rank"));
        }
    }

    /*实际布局*/
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    /**
     * Mirror of the adapter's items, so item clicks can find the clicked row by position. It is
     * cleared and refilled together with the adapter, which keeps the indexes aligned.
     */
    private List<LiveRankReqParam.DataBean> mData = new ArrayList<LiveRankReqParam.DataBean>();
    private RecyclerArrayAdapter<LiveRankReqParam.DataBean> mAdapter;
    /**
     * A fixed data type sent with every ranking request, for both page 0 and later pages.
     */
    private String data_type = "anchor_user";
    /**
     * The label placed around contribution numbers, both in the rows and in the user's own card.
     * The trailing space keeps it apart from a number that follows it.
     */
    private String value_describe = "贡献值 ";


    /**
     * 列表的数据请求参数
     */
    private LiveRankReqParam allListReqParam = new LiveRankReqParam();
    /**
     * Set by the scroll listener when it starts a page and by onRefresh. The response handlers
     * clear it, and the scroll listener starts no page while it is set.
     */
    private boolean isLoadingMore;
    /**
     * Bumped on every refresh. Page responses from an earlier generation are dropped.
     */
    private int loadGeneration = 0;
    /**
     * Scroll distance in pixels gathered in each direction since the last image cache clear. Each
     * one resets to zero when it passes the threshold.
     */
    private int upSlide = 0;
    private int downSlide = 0;



    /**
     * Arguments travel in a Bundle so they survive when the fragment is recreated; initView reads
     * them back under the same three keys.
     */
    public static RankDialogFragment newInstance(String timeType, String anchorId,String roomId) {
        Bundle bundle = new Bundle();
        bundle.putString("time_type", timeType);
        bundle.putString("anchor_id", anchorId);
        bundle.putString("room_id", roomId);
        RankDialogFragment rankDialogFragment = new RankDialogFragment();
        rankDialogFragment.setArguments(bundle);
        return rankDialogFragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_dialog_rank;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            time_type = bundle.getString("time_type");
            anchor_id = bundle.getString("anchor_id");
            room_id = bundle.getString("room_id");
        }

        // The title follows time_type. Any other value, including null, leaves the layout's
        // default title text in place.
        if ("week".equals(time_type)) {
            tv_title.setText("本周贡献值");
        } else if ("total".equals(time_type)) {
            tv_title.setText("总贡献值");
        } else if ("day".equals(time_type)) {
            tv_title.setText("今日贡献值");
        }


        // The host's own view hides the rush-rank strip, which holds the user's gap text and the
        // rush button.
        if (LiveConstants.isHost) {
            ll_rush_rank.setVisibility(View.GONE);
        }


        // This runs after the title check, so a null time_type simply matched no branch there.
        // From here on the request only gets non-null strings.
        if (TextUtils.isEmpty(time_type)) {
            time_type = "";
        }
        if (TextUtils.isEmpty(anchor_id)) {
            anchor_id = "";
        }

        if (TextUtils.isEmpty(room_id)) {
            room_id = "";
        }

        //参数配置重置
        allListReqParam.setDatatype(data_type);
        allListReqParam.setTimetype(time_type);
        allListReqParam.setAnchor(anchor_id);
        allListReqParam.setRoom_id(room_id);

        //列表配置
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Row layout and binding come from RoomRankViewHolder, which is given the contribution
        // label so it matches the user's own card.
        mAdapter = new RecyclerArrayAdapter<LiveRankReqParam.DataBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new RoomRankViewHolder(parent, getFragmentManager(), value_describe,true);
            }
        };
        // The error view's reload button restarts from page 0 through onRefresh. This is the way
        // back after a failed or empty-bodied refresh.
        RoundButton rb_reloading = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        // Moves the empty-state image 80dp down from the top. The cast needs the image's parent to
        // be a RelativeLayout.
        RelativeLayout.LayoutParams imgTopParams = (RelativeLayout.LayoutParams) iv_empty.getLayoutParams();
        imgTopParams.topMargin = DimenUtil.dp2px(getActivity(), 80);
        iv_empty.setLayoutParams(imgTopParams);
        iv_empty.setImageResource(R.mipmap.null_dynamic_icon);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("还没有人上榜哦~");

        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View inflate = new View(getActivity());
                inflate.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getActivity(), 76)));
                return inflate;
            }

            @Override
            public void onBindView(View headerView) {

            }
        };
        // When the error footer is shown or clicked, the adapter's resumeMore is called.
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

        recycler_view.setRefreshingColorResources(R.color.colorPrimary);//头部进度条颜色
        //监听回调
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断是否滑动到了倒数的第几步
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        // The flag is set after the call returns, so it is true once the request
                        // is out; the response handlers clear it again.
                        isLoadingMore = true;
                    }
                }

                // 滑动超过约十个条目高度时清理图片内存缓存
                int thod = 10;
                // With no child laid out there is no row height to base the threshold on, so the
                // cache bookkeeping is skipped.
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                // The threshold is ten times the height of the first visible row. With 60px rows,
                // 600px of scroll gathered in one direction clears Glide's memory cache.
                int threshold = firstChild.getHeight() * thod;
                // A positive dy adds to downSlide. Any other dy, including zero, adds to upSlide.
                if (dy > 0) {
                    //下拉
                    downSlide = downSlide + Math.abs(dy);
                } else {
                    //上滑
                    upSlide = upSlide + Math.abs(dy);
                }

                if (downSlide > threshold) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
                if (upSlide > threshold) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
            }
        });
        recycler_view.setAdapterWithProgress(mAdapter);
        recycler_view.setRefreshListener(this);
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes mData. Any exception, such as a position outside mData, is
                // swallowed, and the click then does nothing.
                try {
                    LiveRankReqParam.DataBean userInfo = mData.get(position);
                    LiveOnlineMemberEntity liveOnlineMemberEntity = new LiveOnlineMemberEntity();
                    liveOnlineMemberEntity.setUserId(userInfo.getUserid());//通过用户id获取用户信息
                    // Falls back to the user number when the nickname is empty, so the profile
                    // event still carries a display name.
                    if (!TextUtils.isEmpty(userInfo.getNickname())) {
                        liveOnlineMemberEntity.setNickName(userInfo.getNickname());
                    } else {
                        liveOnlineMemberEntity.setNickName(userInfo.getUsernum());
                    }
                    EventBus.getDefault().post(new DoSomethingEven("check_other_info",liveOnlineMemberEntity));
                } catch (Exception e) {

                }

            }
        });

    }

    @Override
    protected void initData() {
        // The first load uses the same path as pull-to-refresh, including the progress view and
        // the generation bump.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Stops scroll paging from racing the page-0 request, and drops pending page responses.
        isLoadingMore = true;
        loadGeneration++;
        //刷新第一页
        allListReqParam.setPage_num(0);
        // recycler_view is null once the bindings are cleared, hence the null checks.
        if (recycler_view != null) {
            recycler_view.showProgress();
        }
        LiveForAllHttpApi.getInstance().getLiveRankList(allListReqParam, new ReqCallback<LiveRankReqParam>() {
            @Override
            public void onSuccess(LiveRankReqParam userInfo) {
                // Responses that arrive while mContext is null are ignored and touch no views.
                if (mContext == null) return;
                try {
                    // A null body is treated like a failure: the footer stops and the error view
                    // with its reload button is shown.
                    if (userInfo == null) {
                        mAdapter.stopMore();
                        mAdapter.setError(R.layout.view_adaptererror);
                        recycler_view.showError();
                        isLoadingMore = false;
                        return;
                    }

                    // Rows are cleared only once a non-null body has arrived. A failed refresh
                    // switches to the error view without emptying the adapter first.
                    recycler_view.showRecycler();
                    mAdapter.clear();
                    mData.clear();

                    // An empty page 0 shows the empty view, but the user's own card below is still
                    // filled from the same body.
                    if (userInfo.getData() == null || userInfo.getData().size() == 0) {
                        if (recycler_view != null) {
                            recycler_view.showEmpty();
                        }
                    } else {
                        mData.addAll(userInfo.getData());
                        mAdapter.addAll(mData);
                    }
                    isLoadingMore = false;
                    // An empty total shows as "0".
                    if (!TextUtils.isEmpty(userInfo.getSum_money())) {
                        txt_devote.setText(userInfo.getSum_money());
                    } else {
                        txt_devote.setText("0");
                    }
                    // Called after mData is filled, because the unranked case checks mData.size()
                    // to choose its message.
                    initCurrentUserInfo(userInfo.getMy_ranking(), userInfo.getTotal_num());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int error, String message) {
                if (mContext == null) return;
                try {
                    Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + message);
                    mAdapter.stopMore();
                    mAdapter.setError(R.layout.view_adaptererror);
                    // Last, since stopMore's footer change switches the list to its empty view.
                    recycler_view.showError();
                    isLoadingMore = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置我的等级数据等
     */
    private void initCurrentUserInfo(LiveRankReqParam.MyRankingBean my_ranking, int total_num) {
        // A null my_ranking leaves the whole card as it was before.
        if (my_ranking != null) {
            nickname.setText(my_ranking.getNickname());
            // Loads the avatar as a bitmap with full disk caching. If the load fails, it shows the
            // default head for my_ranking's sex.
            Glide.with(getActivity())
                    .load(my_ranking.getHeadpho())
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(ToolsUtils.defaultHead(my_ranking.getSex()))
                    .into(cir_head);
            /**
             * 排行榜样式设置
             */
            int ranking = my_ranking.getRanking();
            // -1 marks an unranked user, who gets the text "未上榜" in place of a rank image.
            if (ranking == -1) {
                tv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setVisibility(View.GONE);
                tv_ranking.setText("未上榜");
                if (ranking > 99) {
                    tv_value.setText(value_describe + my_ranking.getNum());
                    tv_user_disparity_text.setText("距离第99名需");
                    tv_user_disparity_value.setText(my_ranking.getPromote_num() + value_describe);
                } else {
                    // With an empty board, the hint says one contribution point gets the user on
                    // it. Otherwise it names total_num as the place to reach; for example,
                    // total_num 50 gives "距离第50名需" followed by promote_num and the label.
                    if (mData.size() == 0) {
                        tv_value.setText(value_describe + my_ranking.getNum());
                        tv_user_disparity_text.setText(value_describe + "1可上榜");
                        tv_user_disparity_value.setText("");
                    } else {
                        tv_value.setText(value_describe + my_ranking.getNum());
                        tv_user_disparity_text.setText("距离第" + total_num + "名需");
                        tv_user_disparity_value.setText(my_ranking.getPromote_num() + value_describe);
                    }
                }
            } else {
                //设置排名图标
                if (ranking == 1) {
                    // The top three ranks swap the text view for a medal image.
                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setImageResource(R.drawable.live_list_one);
                } else if (ranking == 2) {
                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setImageResource(R.drawable.live_list_two);
                } else if (ranking == 3) {
                    iv_ranking.setVisibility(View.VISIBLE);
                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setImageResource(R.drawable.live_list_three);
                } else {
                    tv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setVisibility(View.GONE);
                    // Ranks above 99 collapse to "99+": 150 shows "99+", while 12 shows "12".
                    tv_ranking.setText(ranking > 99 ? "99+" : "" + ranking);
                }
                /**
                 * 贡献值设置
                 */
                if (ranking > 99) {
                    // Beyond 99 the gap is measured to place 99. For example, ranking 150 shows
                    // "距离第99名需" and then promote_num.
                    tv_value.setText(value_describe + my_ranking.getNum());
                    tv_user_disparity_text.setText("距离第99名需");
                    tv_user_disparity_value.setText(my_ranking.getPromote_num() + value_describe);
                } else {
                    if (ranking == 1) {
                        // First place has no one above it to catch, so both gap texts are cleared.
                        tv_value.setText(value_describe + my_ranking.getNum());
                        tv_user_disparity_text.setText("");
                        tv_user_disparity_value.setText("");
                    } else {
                        tv_value.setText(value_describe + my_ranking.getNum());
                        // Otherwise the target is the next place up: ranking 5 gives "距离第4名需".
                        tv_user_disparity_text.setText("距离第" + (ranking - 1) + "名需");
                        tv_user_disparity_value.setText(my_ranking.getPromote_num() + value_describe);
                    }
                }
            }
            /**
             * 性别年龄处理
             */
            if ("2".equals(UserSession.getUserSex())) {
                rb_lady.setVisibility(View.VISIBLE);
                rb_man.setVisibility(View.GONE);
                RoundButtonLadyMan.setSexAndAge(rb_lady.getContext(), rb_lady, my_ranking.getAge(), 0, 0, 0, 0);
            } else {
                rb_man.setVisibility(View.VISIBLE);
                rb_lady.setVisibility(View.GONE);
                RoundButtonLadyMan.setSexAndAge(rb_man.getContext(), rb_man, my_ranking.getAge(), 0, 0, 0, 0);
            }
        }
    }

    /**
     * 上拉加载更多
     */
    public void onLoadMore() {
        // page_num advances before the request is sent. A failed request puts it back.
        final int page_num = allListReqParam.getPage_num();
        // Captures the generation, so the response can tell whether onRefresh ran after this
        // request was sent.
        final int generation = loadGeneration;
        allListReqParam.setPage_num(page_num + 1);
        LiveForAllHttpApi.getInstance().getLiveRankList(allListReqParam, new ReqCallback<LiveRankReqParam>() {
            @Override
            public void onSuccess(LiveRankReqParam userInfo) {
                // A stale response is dropped entirely, leaving isLoadingMore and page_num as the
                // newer refresh set them.
                if (generation != loadGeneration) return;
                // A null body clears the flag even when mContext is gone, so scrolling can try
                // again.
                if (userInfo == null) isLoadingMore = false;
                if (mContext == null || userInfo == null) return;
                try {
                    // An empty page ends paging. The no-more footer appears, and because this
                    // fragment is its listener, clicking it runs a full refresh.
                    if (userInfo.getData() == null || userInfo.getData().size() == 0) {
                        mAdapter.stopMore();
                        isLoadingMore = false;
                        mAdapter.setNoMore(R.layout.view_nomore, RankDialogFragment.this);
                    } else {
                        mData.addAll(userInfo.getData());
                        // Only the new rows go to the adapter, while mData grows by the same rows
                        // so positions keep matching.
                        mAdapter.addAll(userInfo.getData());
                        isLoadingMore = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int error, String message) {
                if (generation != loadGeneration) return;
                // Restores the captured page. If a request for page 3 fails, page_num goes back
                // from 3 to 2, so the next near-end scroll asks for page 3 again.
                allListReqParam.setPage_num(page_num);
                if (mContext == null) return;
                try {
                    // Unlike a failed refresh, the list stays visible and only the footer turns
                    // into the error footer.
                    mAdapter.stopMore();
                    mAdapter.setError(R.layout.view_adaptererror);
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
        // Clicking the no-more footer reloads from page 0, which discards any page responses still
        // pending.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking is keyed by the class's simple name. It starts here and ends in
        // onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onClick(View v) {

    }
}

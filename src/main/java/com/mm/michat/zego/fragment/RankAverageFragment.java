/*
 * Shows a live room's contribution ranking: a paged list of contributors plus a header card with
 * the viewer's own rank, value and gap to the next place. initView reads the time type, anchor and
 * room from the arguments, fills one shared request parameter and wires the list, its empty and
 * error views and a scroll listener; initData then calls onRefresh for page 0. Scrolling near the
 * end calls onLoadMore, which advances that parameter's page number and appends results to both
 * mData and the adapter. isLoadingMore stops the scroll path from starting another page while one
 * is pending, and loadGeneration lets a refresh invalidate page responses still in flight. Row
 * clicks and the rush-rank button are posted as DoSomethingEven events on EventBus.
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
import com.mm.michat.liveroom.adapters.RoomAverageRankViewHolder;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.DevoteTopMemberInfo;
import com.mm.michat.liveroom.model.DevoteTopMemberInfoReqParam;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DimenUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RankAverageFragment extends RoomBaseFragment  implements SwipeRefreshLayout.OnRefreshListener,RecyclerArrayAdapter.OnNoMoreListener {
    String TAG = getClass().getSimpleName();
    @BindView(R.id.cir_head)
    CircleImageView cir_head;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.tv_user_disparity_text)
    TextView tv_user_disparity_text;
    @BindView(R.id.tv_user_disparity_value)
    TextView tv_user_disparity_value;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_rush_rank)
    LinearLayout ll_rush_rank;
    @BindView(R.id.rb_lady)
    RoundButton rb_lady;
    @BindView(R.id.rb_man)
    RoundButton rb_man;

    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;

    @BindView(R.id.iv_ranking)
    ImageView iv_ranking;

    @BindView(R.id.tv_ranking)
    TextView tv_ranking;

    @BindView(R.id.txt_devote)
    TextView txt_devote;

    private RecyclerArrayAdapter<DevoteTopMemberInfo> mAdapter;
    /**
     * Kept in step with the adapter's items so a click position indexes the same member; after a
     * refresh it refers to the response's own list, so later pages are appended into that list.
     */
    private List<DevoteTopMemberInfo> mData = new ArrayList<>();

    private String anchor_id = "";
    private String data_type;
    private String time_type;
    private String room_id;
    /**
     * Scroll distances in pixels, summed separately per direction; each resets to 0 once it passes
     * ten row heights and triggers a Glide memory clear.
     */
    private int upSlide = 0;
    private int downSlide = 0;
    private DevoteTopMemberInfoReqParam allListReqParam;

    /**
     * Set true while a refresh or page request is pending; the scroll listener skips loading more
     * until a callback sets it back to false.
     */
    private boolean isLoadingMore;
    /**
     * Bumped on every refresh. Page responses from an earlier generation are dropped.
     */
    private int loadGeneration = 0;

    /**
     * The request parameter is created once here and reused by every refresh and page request,
     * which only change its page number.
     */
    public RankAverageFragment() {
        allListReqParam = new DevoteTopMemberInfoReqParam();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_dialog_rank;
    }

    /**
     * @param anchor_id 主播id
     */
    public static RankAverageFragment newInstance(String timetype, String anchor_id, String room_id) {

        // Arguments survive fragment recreation, unlike constructor parameters; initView reads
        // them back under the same three keys.
        Bundle args = new Bundle();
        args.putString("timetype", timetype);
        args.putString("anchor_id", anchor_id);
        args.putString("room_id", room_id);
        RankAverageFragment fragment = new RankAverageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.rb_user_rush_rank})
    public void onViewClick(View v) {
        // The rush-rank button only posts an event; whatever listens on EventBus for "rush_rank"
        // does the work.
        switch (v.getId()) {
            case R.id.rb_user_rush_rank:
                EventBus.getDefault().post(new DoSomethingEven("rush_rank"));
                break;
        }
    }


    @Override
    protected void initView(View view) {
        // If no arguments were set, time_type and room_id stay null and anchor_id keeps its
        // empty-string default.
        Bundle bundle = getArguments();
        if (bundle != null) {
            time_type = bundle.getString("timetype");
            anchor_id = bundle.getString("anchor_id");
            room_id = bundle.getString("room_id");
        }
        tv_title.setText("本场贡献值");
        // The host and a viewer request different data types, and only a viewer sees the rush-rank
        // row.
        if (LiveConstants.isHost) {
            data_type = "anchor";
        } else {
            data_type = "anchor_user";
        }
        if (LiveConstants.isHost) {
            ll_rush_rank.setVisibility(View.GONE);
        } else {
            ll_rush_rank.setVisibility(View.VISIBLE);
        }
        // These four values stay fixed for the fragment's life; only pagenum changes between
        // requests.
        allListReqParam.setDatatype(data_type);
        allListReqParam.setTimetype(time_type);
        allListReqParam.setAnchor(anchor_id);
        allListReqParam.setRoom_id(room_id);

        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Every row uses RoomAverageRankViewHolder, whatever the view type.
        mAdapter = new RecyclerArrayAdapter<DevoteTopMemberInfo>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new RoomAverageRankViewHolder(parent, getFragmentManager(), "", "");
            }

        };
        // The error and empty views come from the EasyRecyclerView layout, so their child ids must
        // exist there or the casts and setters below fail.
        View errorView = recycler_view.getErrorView();
        final RoundButton RB_reloading = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_empty.getLayoutParams();
        layoutParams.topMargin = DimenUtil.dp2px(getActivity(), 80);
        iv_empty.setLayoutParams(layoutParams);
        iv_empty.setImageResource(R.mipmap.null_dynamic_icon);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("还没有人上榜哦~");
        // Reload from the error view restarts at page 0 rather than retrying the failed page.
        RB_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });


        new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View createView = new View(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getActivity(),76));
                createView.setLayoutParams(layoutParams);
                return createView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        };


        // When the footer error shows or is tapped, resumeMore lets the adapter accept further
        // load-more activity.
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
                // Loads the next page once the last visible row is within the final two; for
                // example with 20 items, last position 18 meets 18 >= 20 - 2, and only a downward
                // scroll (dy > 0) triggers it.
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 2) {
                    if (dy > 0) {
                        if (isLoadingMore) {
                            KLog.d("ignore manually update!");
                        } else {
                            onLoadMore();
                            isLoadingMore = true;
                        }
                    }
                }

                // With no rows laid out there is no height to measure, so the cache-clearing step
                // is skipped.
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                // The threshold is ten times the first visible row's height; for a 150 px row, the
                // Glide memory cache is cleared after 1500 px of scrolling in one direction.
                int childHeight = (firstChild.getHeight())*10;
                if (dy > 0) {
                    downSlide += Math.abs(dy);
                } else {
                    upSlide += Math.abs(dy);
                }

                if (downSlide > childHeight) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }

                if (upSlide > childHeight) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
            }
        });

        // setAdapterWithProgress shows the progress view until the first showRecycler, showEmpty
        // or showError call.
        recycler_view.setAdapterWithProgress(mAdapter);
        recycler_view.setRefreshListener(this);
        /***
         * 跳转个人详情
         */
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any exception here, such as a position past the end of mData, ends the click
                // with no event posted.
                try {
                    DevoteTopMemberInfo devoteTopMemberInfo = mData.get(position);
                    LiveOnlineMemberEntity liveOnlineMemberEntity = new LiveOnlineMemberEntity();
                    liveOnlineMemberEntity.setUserId(devoteTopMemberInfo.userid);
                    liveOnlineMemberEntity.setNickName(devoteTopMemberInfo.nickname);
                    EventBus.getDefault().post(new DoSomethingEven("check_other_info", liveOnlineMemberEntity));
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first load goes through the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Set before the request so scrolling cannot start a page load while the first page is
        // pending.
        isLoadingMore = true;
        // Bumping the generation makes any page response still in flight from before this refresh
        // return without touching the list.
        loadGeneration++;
        // Page 0 here; onLoadMore increments before sending, so the next page requested is 1.
        allListReqParam.pagenum = 0;
        if (recycler_view != null) {
            recycler_view.showProgress();
        }

        LiveForAllHttpApi.getInstance().getLiveDevoteList(allListReqParam, anchor_id, room_id, new ReqCallback<DevoteTopMemberInfoReqParam>() {
            @Override
            public void onSuccess(final DevoteTopMemberInfoReqParam allListReqParam) {
                // The callback can arrive after the fragment has lost its context, in which case
                // the views are left alone.
                if (mContext == null) {
                    return;
                }
                try {
                    // A null response is treated like a failure: the error view shows and loading
                    // may resume.
                    if (allListReqParam == null) {
                        mAdapter.stopMore();
                        mAdapter.setError(R.layout.view_adaptererror);
                        recycler_view.showError();
                        isLoadingMore = false;
                    } else {
                        // Both the adapter and mData are emptied before filling so old rows never
                        // mix with the new first page.
                        recycler_view.showRecycler();
                        mAdapter.clear();
                        mData.clear();
                        if (allListReqParam.alldataList == null || allListReqParam.alldataList.size() == 0) {
                            if (recycler_view != null) {
                                recycler_view.showEmpty();
                            }
                        } else {
                            mData = allListReqParam.alldataList;

                            mAdapter.addAll(mData);
                        }
                        isLoadingMore = false;
                        // The header card is filled even when the list is empty, using the
                        // response's own ranking entry and total count.
                        txt_devote.setText(allListReqParam.sum_money + "");
                        initCurrentUserInfo(allListReqParam.my_ranking, allListReqParam.total_num);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Unlike onLoadMore's failure, the page number is not rolled back here since it was
            // set to 0 before the request.
            @Override
            public void onFail(int error, String msg) {
                if (mContext == null) {
                    return;
                }
                try {
                    Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + msg);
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
     * Fills the header card from the viewer's entry; nothing changes when it is null. An empty
     * ranking means not listed; otherwise ranking must parse as an integer, and a
     * NumberFormatException or any other throw here is caught and printed by onRefresh's success
     * callback.
     */
    private void initCurrentUserInfo(final DevoteTopMemberInfo devoteTopMemberInfo, int total_num) {
        if (devoteTopMemberInfo != null) {
            nickname.setText(devoteTopMemberInfo.nickname);

            Glide.with(getActivity())
                    .load(devoteTopMemberInfo.headpho)
                    .asBitmap()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(ToolsUtils.defaultHead(devoteTopMemberInfo.sex))
                    .into
                            (cir_head);
            // Unlisted viewer: the target place depends on how many rows are loaded. More than 99
            // rows targets 99th; no rows says 1 is enough to get listed; otherwise it targets
            // place total_num.
            if (TextUtils.isEmpty(devoteTopMemberInfo.ranking)) {

                tv_ranking.setVisibility(View.VISIBLE);
                iv_ranking.setVisibility(View.GONE);
                tv_ranking.setText("未上榜");
                if(mData.size()>99){
                    tv_value.setText("贡献值 "+devoteTopMemberInfo.num);
                    tv_user_disparity_text.setText("距离第99名需");
                    tv_user_disparity_value.setText(devoteTopMemberInfo.promote_num+"贡献值 ");
                }else if(mData.size()==0){
                    tv_value.setText("贡献值 "+devoteTopMemberInfo.num);
                    tv_user_disparity_text.setText("贡献值 " + "1可上榜");
                    tv_user_disparity_value.setText("");
                }else {
                    String text = "";
                    tv_value.setText("贡献值 "+devoteTopMemberInfo.num);
                    text = "距离第" + total_num + "名需";
                    tv_user_disparity_text.setText(text);
                    tv_user_disparity_value.setText(devoteTopMemberInfo.promote_num+"贡献值 ");
                }
            } else {
                // Places 1 to 3 show a medal image; any other place shows text, capped as "99+"
                // above 99.
                int i = Integer.parseInt(devoteTopMemberInfo.ranking);
                if ("1".equals(devoteTopMemberInfo.ranking)) {
                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setImageResource(R.drawable.live_list_one);
                } else if ("2".equals(devoteTopMemberInfo.ranking)) {
                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setImageResource(R.drawable.live_list_two);


                } else if ("3".equals(devoteTopMemberInfo.ranking)) {
                    tv_ranking.setVisibility(View.GONE);
                    iv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setImageResource(R.drawable.live_list_three);

                } else {
                    tv_ranking.setVisibility(View.VISIBLE);
                    iv_ranking.setVisibility(View.GONE);
                    int ranking = Integer.parseInt(devoteTopMemberInfo.ranking);
                    tv_ranking.setText(ranking > 99 ? "99+" : ranking + "");
                }

                // Gap text: beyond 99 it targets 99th, first place shows no gap, and otherwise it
                // targets the place above; for ranking "5" the text reads the distance to 4th plus
                // promote_num.
                if(i>99){

                    tv_value.setText("贡献值 "+devoteTopMemberInfo.num);
                    tv_user_disparity_text.setText("距离第99名需");
                    tv_user_disparity_value.setText(devoteTopMemberInfo.promote_num+"贡献值 ");
                }else if(i==1){
                    tv_value.setText("贡献值 "+devoteTopMemberInfo.num);
                    tv_user_disparity_text.setText("");
                    tv_user_disparity_value.setText("");
                }else {
                    String text = "";

                    tv_value.setText("贡献值 "+devoteTopMemberInfo.num);
                    text = "距离第" + (i - 1) + "名需";
                    tv_user_disparity_text.setText(text);
                    tv_user_disparity_value.setText(devoteTopMemberInfo.promote_num+"贡献值 ");
                }

            }


            // The badge colour follows the session user's sex value, with "2" choosing the lady
            // button; age comes from the ranking entry.
            if ("2".equals(UserSession.getUserSex())){
                rb_lady.setVisibility(View.VISIBLE);
                rb_man.setVisibility(View.GONE);
                RoundButtonLadyMan.setSexAndAge(rb_lady.getContext(),rb_lady,devoteTopMemberInfo.age,0,0,0,0);
            }else {
                rb_man.setVisibility(View.VISIBLE);
                rb_lady.setVisibility(View.GONE);
                RoundButtonLadyMan.setSexAndAge(rb_man.getContext(),rb_man,devoteTopMemberInfo.age,0,0,0,0);
            }

        }
    }

    /**
     * Requests the next page with the shared parameter; the page number is advanced before sending
     * and rolled back only on failure.
     */
    public void onLoadMore() {
        allListReqParam.pagenum++;
        // Captures the generation at send time so a refresh in between causes the response to be
        // dropped.
        final int generation = loadGeneration;
        LiveForAllHttpApi.getInstance().getLiveDevoteList(allListReqParam, anchor_id, room_id, new ReqCallback<DevoteTopMemberInfoReqParam>() {
            @Override
            public void onSuccess(DevoteTopMemberInfoReqParam allListReqParam) {
                // A stale or detached response returns without clearing isLoadingMore; a refresh
                // that bumped the generation has already taken over that flag.
                if (mContext == null || generation != loadGeneration) {
                    return;
                }
                // A null response just allows another attempt; the page number is not rolled back
                // here.
                if (allListReqParam == null) {
                    isLoadingMore = false;
                    return;
                }
                try {
                    // An empty page ends paging: the adapter stops loading more and shows the
                    // no-more footer.
                    if (allListReqParam.alldataList == null || allListReqParam.alldataList.size() == 0) {
                        mAdapter.stopMore();
                        isLoadingMore = false;
                        mAdapter.setNoMore(R.layout.view_nomore);
                    } else {
                        // Appending to both keeps click positions in mData matching adapter rows.
                        mData.addAll(allListReqParam.alldataList);
                        mAdapter.addAll(allListReqParam.alldataList);
                        isLoadingMore = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int error, String msg) {
                // A failure from an earlier generation leaves pagenum alone, since the refresh has
                // already reset it.
                if (generation != loadGeneration) {
                    return;
                }
                // Rolling back the page number means the next scroll retries the same page, for
                // example 3 back to 2 so the retry increments to 3 again.
                allListReqParam.pagenum--;
                if (mContext == null) {
                    return;
                }
                try {
                    Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + msg);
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
        // Tapping the no-more footer reloads from page 0.
        onRefresh();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the same simple class name, so each resume pairs
        // with the following pause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

}

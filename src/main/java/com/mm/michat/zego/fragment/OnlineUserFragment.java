/*
 * Shows a paged list of a live room's online members, with pull-to-refresh, scroll-triggered
 * paging and error and empty states. onRefresh works out the anchor and room id, resets the page
 * number to 0 and replaces the list. onLoadMore reuses those ids and appends the next page, so it
 * depends on onRefresh having run first (initData calls it). allListInfos mirrors the adapter's
 * rows so that a tapped position can be looked up and posted on EventBus. isLoadingMore stops
 * scrolling from stacking page requests, and requestGeneration lets a refresh invalidate page
 * replies that are still in flight.
 */
package com.mm.michat.zego.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnlineUserFragment extends RoomBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    View errorView;
    View emptyView;
    RoundButton rbReLoad;
    ImageView ivEmpty;
    TextView tvEmpty;

    String TAG = getClass().getSimpleName();

    private RecyclerArrayAdapter<LiveOnlineMemberEntity> liveListAdapter;
    /**
     * True while a refresh or page request is outstanding; the scroll listener does not start
     * another page while it is set.
     */
    private boolean isLoadingMore;
    /**
     * Bumped by every onRefresh. A page request remembers the value it started with and drops its
     * reply if a refresh has happened since: a page started at 3 that returns after a refresh
     * moved the counter to 4 is ignored.
     */
    private int requestGeneration = 0;
    /**
     * Pixels scrolled up and down since the last image-memory clear, counted separately for each
     * direction; see onScrolled.
     */
    private int upSlide = 0;
    private int downSlide = 0;
    /**
     * Kept in the same order as the adapter's items, so an adapter position indexes this list
     * directly in the click handler.
     */
    private List<LiveOnlineMemberEntity> allListInfos = new ArrayList<>();
    /**
     * Also carries the page number: 0 for a refresh, incremented before each page request and
     * rolled back when one fails.
     */
    private LiveOnlineMemberEntityReqParam allListReqParam = new LiveOnlineMemberEntityReqParam();
    /**
     * Set in onRefresh and reused unchanged by onLoadMore.
     */
    String room_id, anchor;
    private String zegoRoomId = "";

    /**
     * The room id travels in the fragment arguments, so it is kept if the fragment is recreated;
     * initView reads it back.
     */
    public static OnlineUserFragment newInstance(String zegoRoomId) {
        OnlineUserFragment onlineUserFragment = new OnlineUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("zegoRoomId", zegoRoomId);
        onlineUserFragment.setArguments(bundle);
        return onlineUserFragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_online_user;
    }

    @Override
    protected void initView(View rootView) {
        Bundle b = getArguments();
        if (b != null) {
            // With no arguments this stays an empty string, and onRefresh then takes the room id
            // from LiveConstants.
            zegoRoomId = b.getString("zegoRoomId");
        }
        liveListAdapter = new RecyclerArrayAdapter<LiveOnlineMemberEntity>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new LiveOnlineMemberViewHolder(parent);
            }
        };
        liveListAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {

            @Override
            public void onErrorShow() {
                // Both showing and tapping the error footer tell the adapter to resume its
                // load-more state.
                liveListAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                liveListAdapter.resumeMore();
            }
        });
        liveListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                try {
                    // Returns when a tap arrives while the list is empty, for example right after
                    // a refresh cleared it; any other lookup failure is caught and only printed.
                    if (allListInfos == null || allListInfos.size() == 0) {
                        return;
                    }
                    EventBus.getDefault().post(new DoSomethingEven("check_other_info", allListInfos.get(position)));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The error and empty views come from the EasyRecyclerView, so their inner ids are looked
        // up here to set up the retry button and the empty text once.
        errorView = recyclerView.getErrorView();
        rbReLoad = errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);
        tvEmpty.setText("观众期待更精彩的直播~");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads from the first page rather than retrying only the failed page.
                onRefresh();
            }
        });

        recyclerView.setAdapterWithProgress(liveListAdapter);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getContext());
        recyclerView.setLayoutManager(layoutManager);

        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e6e6e6"), DisplayUtil.dip2px(getContext(), 0.3f), DisplayUtil.dip2px(getContext(), 20), 10);
        itemDecoration.setDrawLastItem(true);//最后一行是否需要分割线
        itemDecoration.setDrawHeaderFooter(false); //头尾是否需要分割线

        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);

                //向下滚动且最后可见项接近末尾时加载更多
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                // Paging trigger: with 20 items and the last visible at position 18, 18 >= 20 - 2
                // holds, so a downward scroll (dy > 0) asks for the next page; upward scrolls
                // never trigger it.
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                if (lastItemPosition >= totalItemCount - 2 && dy > 0) {
                    //加载更多
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        // Set after the call, so later scroll events are ignored until the reply
                        // clears the flag.
                        isLoadingMore = true;
                    }
                }
                View firstChild = layoutManager.getChildAt(0);
                // With no laid-out child there is no row height to scale, so the slide counters
                // are not updated.
                if (firstChild == null) {
                    return;
                }
                // The threshold is ten times the first visible row's height, for example 10 × 80
                // px = 800 px. Once the distance scrolled in one direction passes it, that counter
                // resets and GuideClearMemory is called.
                int visibleItemCount = firstChild.getHeight() * 10;
                if (dy > 0) {
                    //向下滚动
                    downSlide += Math.abs(dy);
                } else if (dy < 0) {
                    //向上滚动
                    upSlide += Math.abs(dy);
                }

                if (downSlide > visibleItemCount) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
                if (upSlide > visibleItemCount) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
            }
        });
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Set at once, so the scroll listener cannot start a page request while the first page is
        // pending.
        isLoadingMore = true;
        // Invalidates any page request still in flight; its reply will be dropped.
        requestGeneration++;
        allListReqParam.pagenum = 0;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }

        // Without a passed room id, both room and anchor come from LiveConstants; with one, only
        // the anchor does. A host is its own anchor via UserSession, and a viewer takes the anchor
        // from LiveConstants.liveListInfo.
        if (StringUtil.isEmpty(zegoRoomId)) {
            if (LiveConstants.isHost) {
                anchor = UserSession.getUserid();
                room_id = "" + LiveConstants.LIVE_ROOM_ID;
            } else {
                anchor = LiveConstants.liveListInfo.anchor;
                room_id = LiveConstants.liveListInfo.room_id;
            }

        } else {
            if (LiveConstants.isHost) {
                anchor = UserSession.getUserid();
            } else {
                anchor = LiveConstants.liveListInfo.anchor;
            }
            room_id = zegoRoomId;
        }

        LiveForAllHttpApi.getInstance().getLiveOnlineMemberList(allListReqParam, "1", anchor, room_id, new ReqCallback<LiveOnlineMemberEntityReqParam>() {
            @Override
            public void onSuccess(LiveOnlineMemberEntityReqParam message) {

                // A null response ends loading and shows the empty view.
                if (message == null) {
                    isLoadingMore = false;
                    recyclerView.showEmpty();
                    return;
                }

                // An empty page stops the adapter's load-more and sets its error footer; the code
                // below still clears the list and shows the empty view.
                if (message != null && message.alldataList != null && message.alldataList.size() == 0) {
                    liveListAdapter.stopMore();
                    liveListAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                }

                Log.i(TAG, "onRefresh getLiveListData onSuccess data = " + (message.alldataList == null ? 0 : message.alldataList.size()));
                recyclerView.showRecycler();
                liveListAdapter.clear();
                allListInfos.clear();
                if (message != null && message.alldataList != null && message.alldataList.size() != 0) {
                    allListInfos = message.alldataList;
                    liveListAdapter.addAll(allListInfos);
                } else {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                }
                isLoadingMore = false;
            }

            @Override
            public void onFail(int error, String message) {
                Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + message);
                // A failed refresh shows the full error view, whose reload button calls onRefresh
                // again.
                liveListAdapter.stopMore();
                liveListAdapter.setError(R.layout.view_adaptererror);
                isLoadingMore = false;
                if (recyclerView != null) {
                    recyclerView.showError();
                }
            }
        });
    }

    public void onLoadMore() {
        // Captured before the request so the reply can tell whether a refresh has started since.
        final int generation = requestGeneration;
        // The page number is advanced before the request: with pagenum 0 after a refresh, the
        // first call asks for page 1.
        allListReqParam.pagenum++;
        LiveForAllHttpApi.getInstance().getLiveOnlineMemberList(allListReqParam, "1", anchor, room_id, new ReqCallback<LiveOnlineMemberEntityReqParam>() {
            @Override
            public void onSuccess(LiveOnlineMemberEntityReqParam message) {
                if (generation != requestGeneration) {
                    return;
                }
                Log.i(TAG, "onLoadMore getLiveListData onSuccess data = " + (message == null || message.alldataList == null ? 0 : message.alldataList.size()));
                // Each page is appended to both allListInfos and the adapter, so positions stay
                // aligned for clicks.
                if (message != null && message.alldataList != null && message.alldataList.size() != 0) {
                    allListInfos.addAll(message.alldataList);
                    liveListAdapter.addAll(message.alldataList);
                    isLoadingMore = false;
                } else {
                    // An empty or null page ends paging and shows the no-more footer.
                    liveListAdapter.stopMore();
                    isLoadingMore = false;
                    liveListAdapter.setNoMore(R.layout.view_nomore);
                }
            }

            @Override
            public void onFail(int error, String message) {
                if (generation != requestGeneration) {
                    return;
                }
                Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + message);
                // Rolls the page number back so the next attempt asks for the same page: a failed
                // page 3 returns pagenum to 2, and the retry moves it to 3 again.
                allListReqParam.pagenum--;
                liveListAdapter.stopMore();
                liveListAdapter.setError(R.layout.view_adaptererror);
                isLoadingMore = false;
            }
        });
    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

        // Tapping the no-more footer reloads from the first page.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-view tracking keyed by the class name; onPause ends the page started here.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    class LiveOnlineMemberViewHolder extends BaseViewHolder<LiveOnlineMemberEntity> {

        @BindView(R.id.riv_headpho)
        CircleImageView rivHeadpho = (CircleImageView) $(R.id.riv_headpho);
        @BindView(R.id.nickname)
        TextView nickname = (TextView) $(R.id.nickname);
        @BindView(R.id.tv_lady)
        RoundButton tvLady = (RoundButton) $(R.id.tv_lady);
        @BindView(R.id.tv_man)
        RoundButton tvMan = (RoundButton) $(R.id.tv_man);

        public LiveOnlineMemberViewHolder(ViewGroup parent) {
            super(parent, R.layout.live_online_member_item);
        }

        @Override
        public void setData(LiveOnlineMemberEntity data) {
            try {

                // Loads the avatar as a bitmap into the round image, cached in memory and on disk,
                // and shows head_default if the load fails.
                Glide.with(getContext())
                        .load(data.headUrl)
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.head_default)
                        .into(rivHeadpho);

                if (!StringUtil.isEmpty(data.nickName)) {
                    nickname.setText(data.nickName);
                } else {
                    // Falls back to usernum when the nickname is null or empty.
                    nickname.setText(data.usernum);
                }

                // Only sex "1" shows tvMan; any other value, including null or empty, shows
                // tvLady.
                if ((!StringUtil.isEmpty(data.sex)) && data.sex.equals("1")) {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                } else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                // A failure here, for example a null data, is printed and logged, and the row
                // keeps the views it already showed.
                e.printStackTrace();
                Log.i(TAG, "setData exception = " + e.toString());
            }
        }
    }
}

/*
 * Lists the members removed from one live room and lets the manager revoke each removal. initData
 * calls onRefresh, which loads page 0 and replaces the list. The scroll listener calls onLoadMore
 * near the end of the list to fetch and append the next page. The isLoadingMore flag and the
 * shared pagenum in allListReqParam link these paths: the flag stops overlapping page loads, and
 * pagenum tracks the last page asked for. A revoke sends the member's userid to the server and, on
 * success, removes that row. The ids come from the arguments set in newInstance, which initView
 * reads before any request.
 */
package com.mm.michat.liveroom.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.base.BaseFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.collect.utils.RoundButtonLadyMan;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.event.RefreshFriendEvent;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.LiveNoSpeakAndRemoveInfo;
import com.mm.michat.liveroom.model.LiveRemoveMemberReqParam;
import com.mm.michat.liveroom.ui.HostManagerActivity;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveManagerRemoveListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {

    String TAG = LiveManagerRemoveListFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private RecyclerArrayAdapter<LiveNoSpeakAndRemoveInfo> liveListAdapter;
    private String anchor_id;//主播id
    private String room_id;//直播间id
    /**
     * Pixels scrolled up and down since the last Glide memory clear. Each counter resets to 0 once
     * it passes ten first-row heights.
     */
    private int upSlide = 0;
    private int downSlide = 0;
    /**
     * Set true when a refresh or load-more starts, and back to false in the callbacks that go on
     * to update the list. The scroll listener checks it before starting another page.
     */
    private boolean isLoadingMore;
    /**
     * Sent unchanged with both the list request and the revoke request.
     */
    private String type = "2";
    /**
     * Local list of the loaded rows. A refresh replaces it with the returned list, and each
     * load-more appends to it.
     */
    private List<LiveNoSpeakAndRemoveInfo> allListInfos = new ArrayList<>();
    /**
     * One object is reused for every request. Only pagenum changes here: 0 on refresh, plus 1 on
     * each load more, and minus 1 again when that load fails.
     */
    private LiveRemoveMemberReqParam allListReqParam = new LiveRemoveMemberReqParam();

    View errorView;//错误视图
    RoundButton rbReLoad;
    View emptyView;//空白视图
    ImageView ivEmpty;
    TextView tvEmpty;
    Unbinder unbinder;

    /**
     * Stores both ids under the keys that initView reads back. A fragment built another way leaves
     * anchor_id and room_id null.
     */
    public static LiveManagerRemoveListFragment newInstance(String anchor_id, String room_id) {
        Bundle args = new Bundle();
        LiveManagerRemoveListFragment fragment = new LiveManagerRemoveListFragment();
        args.putString("anchor_id", anchor_id);
        args.putString("room_id", room_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription lasts the whole
        // fragment life, not just the life of its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.live_removed_list_fragment;
    }

    @Override
    protected void initView() {
        // Without arguments both ids stay null and are still sent with every request.
        if (getArguments() != null) {
            anchor_id = getArguments().getString("anchor_id");
            room_id = getArguments().getString("room_id");
        }
        liveListAdapter = new RecyclerArrayAdapter<LiveNoSpeakAndRemoveInfo>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new LiveRemoveInfoViewHolder(parent);
            }
        };
        // Both showing and clicking the error footer call resumeMore on the adapter.
        liveListAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                liveListAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                liveListAdapter.resumeMore();
            }
        });
        // The error and empty views come from the EasyRecyclerView. The reload button on the error
        // view restarts from page 0 through onRefresh.
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        String emptyTxt = "直播间很和谐哦~";
        // The empty text changes only when the host is a HostManagerActivity whose isBlind()
        // returns true. Any other host keeps the default text.
        if(getActivity()instanceof HostManagerActivity){
            HostManagerActivity activity = (HostManagerActivity) getActivity();
            if(activity != null){
                if(activity.isBlind()){
                    emptyTxt = "相亲房间很和谐哦~";
                }
            }
        }
        tvEmpty.setText(emptyTxt);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        recyclerView.setAdapterWithProgress(liveListAdapter);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Divider colour #e5e5e5, with sizes converted from dp to pixels for this screen. It is
        // drawn after the last item but not on headers or footers.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(getActivity(), 0.3f), DisplayUtil.dip2px(getActivity(), 20), 10);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        // Pull-to-refresh calls onRefresh on this fragment.
        recyclerView.setRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // With 20 items the last two indexes are 18 and 19. Seeing index 18 or later while
                // scrolling down (dy > 0) asks for the next page; upward scrolls never do.
                if (lastVisibleItemPosition >= layoutManager.getItemCount() - 2) {
                    if (dy > 0) {
                        if (isLoadingMore) {
                            KLog.d("ignore manually update!");
                        } else {
                            onLoadMore();
                            // The flag is set after onLoadMore has started the request. It blocks
                            // further triggers until a load-more callback clears it.
                            isLoadingMore = true;
                        }
                    }
                }
                // With no visible child there is no row height to measure, so cache counting is
                // skipped.
                View firstChild = layoutManager.getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                // Example: with rows 60 px high the limit is 600 px. Once downward scrolling
                // totals more than 600 px, the counter resets to 0 and Glide's memory cache is
                // cleared. A dy of 0 falls into the upward branch but adds nothing.
                int slideLimit = firstChild.getHeight() * 10;
                if (dy > 0) {
                    downSlide = downSlide + Math.abs(dy);
                } else {
                    upSlide = upSlide + Math.abs(dy);
                }
                if (downSlide > slideLimit) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
                if (upSlide > slideLimit) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final RefreshFriendEvent mRefreshFriendEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            return;
        }
    }

    @Override
    protected void initData() {
        // The first load goes through the full refresh path, starting at page 0.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Set first, so a scroll during the refresh cannot start a load-more on the old paging.
        isLoadingMore = true;
        // Pages start at 0, and onLoadMore counts up from here.
        allListReqParam.pagenum = 0;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        LiveForAllHttpApi.getInstance().getLiveRemoveMemberList(allListReqParam, anchor_id, room_id, type, new ReqCallback<LiveRemoveMemberReqParam>() {
            @Override
            public void onSuccess(LiveRemoveMemberReqParam liveListInfo) {
                Log.i(TAG, "onRefresh getLiveListData onSuccess data = " + (liveListInfo != null && liveListInfo.alldataList != null ? liveListInfo.alldataList.size() : 0));
                // If the activity is gone or finishing, or the view is gone, the result is
                // dropped and no views are touched.
                if (getActivity() == null || getActivity().isFinishing() || recyclerView == null) {
                    return;
                }
                recyclerView.showRecycler();
                // The adapter and the local list are both emptied before the new page is applied,
                // so a refresh never appends to old rows.
                liveListAdapter.clear();
                allListInfos.clear();
                if (liveListInfo == null || liveListInfo.alldataList == null || liveListInfo.alldataList.size() == 0) {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                } else {
                    // allListInfos now refers to the returned list object itself, and later
                    // load-more pages are added to that same list.
                    allListInfos = liveListInfo.alldataList;
                    liveListAdapter.addAll(allListInfos);
                }
                isLoadingMore = false;
            }

            @Override
            public void onFail(int error, String mesage) {
                Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
                // Stops the load-more footer and shows the error footer and the error view,
                // whose button reloads. Clearing the flag lets scrolling try again.
                liveListAdapter.stopMore();
                liveListAdapter.setError(R.layout.view_adaptererror);
                if (recyclerView != null) {
                    recyclerView.showError();
                }
                isLoadingMore = false;
            }
        });
    }

    @Override
    public void onNoMoreShow() {
    }

    @Override
    public void onNoMoreClick() {
        onRefresh();
    }

    /**
     * Asks for the page after pagenum and appends it. An empty result switches the footer to the
     * no-more view.
     */
    public void onLoadMore() {
        // Example: from page 0 this asks for page 1. If that fails, onFail steps back to 0, so the
        // next attempt asks for page 1 again.
        allListReqParam.pagenum += 1;
        LiveForAllHttpApi.getInstance().getLiveRemoveMemberList(allListReqParam, anchor_id, room_id, type, new ReqCallback<LiveRemoveMemberReqParam>() {
            @Override
            public void onSuccess(LiveRemoveMemberReqParam liveListInfo) {
                Log.i(TAG, "onLoadMore getLiveListData onSuccess data = " + (liveListInfo != null && liveListInfo.alldataList != null ? liveListInfo.alldataList.size() : 0));
                // Results that arrive after the activity is gone or finishing are dropped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (liveListInfo == null || liveListInfo.alldataList == null || liveListInfo.alldataList.size() == 0) {
                    liveListAdapter.stopMore();
                    isLoadingMore = false;
                    // This fragment is the no-more listener, so tapping the no-more footer calls
                    // onNoMoreClick and reloads from page 0.
                    liveListAdapter.setNoMore(R.layout.view_nomore, LiveManagerRemoveListFragment.this);
                } else {
                    allListInfos.addAll(liveListInfo.alldataList);
                    liveListAdapter.addAll(liveListInfo.alldataList);
                    isLoadingMore = false;
                }
            }

            @Override
            public void onFail(int error, String mesage) {
                Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
                liveListAdapter.stopMore();
                liveListAdapter.setError(R.layout.view_adaptererror);
                // Steps back so that pagenum again names the last page that loaded.
                allListReqParam.pagenum -= 1;
                isLoadingMore = false;
            }
        });
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 列表信息ViewHolder
     */
    class LiveRemoveInfoViewHolder extends BaseViewHolder<LiveNoSpeakAndRemoveInfo> {
        @BindView(R.id.img_head)
        CircleImageView imgHead;
        @BindView(R.id.txt_nickname)
        TextView txtNickname;
        @BindView(R.id.txt_end_time)
        TextView txtEndTime;
        @BindView(R.id.layout_revoke)
        RelativeLayout layoutRevoke;
        @BindView(R.id.rb_lady)
        RoundButton rb_lady;
        @BindView(R.id.rb_man)
        RoundButton rb_man;


        public LiveRemoveInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_removed_member_info);
            imgHead = $(R.id.img_head);
            txtNickname = $(R.id.txt_nickname);
            txtEndTime = $(R.id.txt_end_time);
            layoutRevoke = $(R.id.layout_revoke);
            rb_lady = $(R.id.rb_lady);
            rb_man = $(R.id.rb_man);
        }

        /**
         * Fills one row. Any exception, for example from a null data item, is logged and leaves
         * the row partly filled instead of crashing the list.
         */
        @Override
        public void setData(final LiveNoSpeakAndRemoveInfo data) {
            try {
                LiveUtils.showHeadIcon(data.headpho, imgHead);
                if (!StringUtil.isEmpty(data.nickname)) {
                    txtNickname.setText(data.nickname);
                } else {
                    txtNickname.setText("");
                }
                // Only a sex of "2" shows the lady badge. Any other value, null included, shows
                // the man badge, with the same age call.
                if("2".equals(data.sex)){
                    rb_lady.setVisibility(View.VISIBLE);
                    rb_man.setVisibility(View.GONE);
                    RoundButtonLadyMan.setSexAndAge(getContext(),rb_lady,data.age,0,0,0,0);
                }else{
                    rb_lady.setVisibility(View.GONE);
                    rb_man.setVisibility(View.VISIBLE);
                    RoundButtonLadyMan.setSexAndAge(getContext(),rb_man,data.age,0,0,0,0);
                }
                if (!StringUtil.isEmpty(data.punish_time)) {
                    txtEndTime.setText(data.punish_time);
                } else {
                    txtEndTime.setText("");
                }
                // The listener captures this row's data, so a tap revokes the member that was
                // bound when the row was last filled.
                layoutRevoke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        revoke(data);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "setData exception = " + e.toString());
            }
        }
    }

    /**
     * Asks the server to revoke the removal for this member's userid. On success it drops that
     * member's row; on failure it toasts the server's message.
     */
    void revoke(final LiveNoSpeakAndRemoveInfo liveNoSpeakAndRemoveInfo) {
        LiveForAllHttpApi.getInstance().liveRevokeRemoveMember(anchor_id, room_id, type, liveNoSpeakAndRemoveInfo.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The row is looked up again by userid, because its position may have changed
                // since the click. If it is no longer there (-1), only the toast shows.
                int position = findPositonByUserId(liveNoSpeakAndRemoveInfo.userid);
                if (position >= 0) {
                    liveListAdapter.remove(position);
                    liveListAdapter.notifyDataSetChanged();
                }
                ToastUtil.showShortToastCenter("撤销成功");
            }

            @Override
            public void onFail(int errorCode, String exception) {
                ToastUtil.showShortToastCenter(exception);
            }
        });
    }

    /**
     * Scans the adapter's data in order and returns the index of the first row with this userid,
     * or -1. A null userid throws inside the loop; the exception is caught and also gives -1.
     */
    int findPositonByUserId(String userid) {
        int position = -1;
        try {
            for (int i = 0; i < liveListAdapter.getCount(); i++) {
                if (userid.equals(liveListAdapter.getAllData().get(i).userid)) {
                    position = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

}

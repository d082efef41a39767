/*
 * Shows a paged list of users muted in a live room and lets the host lift a mute. initView builds
 * the adapter, the empty and error views and a scroll listener. initData starts the first load
 * through onRefresh, and scrolling near the end calls onLoadMore. Each of these sends the shared
 * request object with the anchor id, room id and type to LiveForAllHttpApi. The isLoadingMore
 * flag, set while a request runs, stops the scroll listener from starting another page. Each row's
 * revoke area calls revoke, which removes the row on success and posts a LiveUnSpeak event on
 * EventBus.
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
import com.mm.michat.liveroom.event.LiveUnSpeak;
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

/**
 * 禁言列表
 */
public class LiveManagerNoSpeakListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {
    String TAG = LiveManagerNoSpeakListFragment.class.getSimpleName();


    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Read from the arguments in initView and passed to every list request and revoke request.
     */
    private String anchor_id;
    private String room_id;
    /**
     * Scroll distance in each direction since the last image cache clear. Each is reset to 0 once
     * it passes ten row heights.
     */
    private int upSlide = 0;
    private int downSlide = 0;

    /**
     * Taken from the recycler's error and empty views in initView.
     */
    View errorView;
    RoundButton rbReLoad;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    private RecyclerArrayAdapter<LiveNoSpeakAndRemoveInfo> liveListAdapter;

    private String type = "1";//1 表示禁言

    /**
     * Rows loaded so far, kept alongside the adapter. On refresh it is replaced by the response's
     * list, and later pages are appended to that same list.
     */
    private List<LiveNoSpeakAndRemoveInfo> allListInfos=new ArrayList<>();

    /**
     * One request object is reused for every page. pagenum is 0 on refresh and goes up by one per
     * load more, and back down by one when that load fails.
     */
    private LiveRemoveMemberReqParam allListReqParam = new LiveRemoveMemberReqParam();

    /**
     * True from the start of a refresh or load more until its callback clears it. While it is set,
     * the scroll listener starts no further page.
     */
    private boolean isLoadingMore;

    public LiveManagerNoSpeakListFragment() {
    }


    /**
     * Stores both ids in the arguments bundle, which Android keeps across fragment recreation, so
     * initView can read them back.
     */
    public static LiveManagerNoSpeakListFragment newInstance(String anchor_id, String room_id) {

        Bundle args = new Bundle();
        LiveManagerNoSpeakListFragment fragment = new LiveManagerNoSpeakListFragment();
        args.putString("anchor_id", anchor_id);
        args.putString("room_id", room_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // life, even while its view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Arguments are absent when the fragment was not built through newInstance. The ids then
        // stay null.
        Bundle data = getArguments();
        if (data != null) {
            anchor_id = data.getString("anchor_id");
            room_id = data.getString("room_id");
        }
        // Every row uses LiveRemoveInfoViewHolder, so viewType is ignored.
        liveListAdapter = new RecyclerArrayAdapter<LiveNoSpeakAndRemoveInfo>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new LiveRemoveInfoViewHolder(parent);
            }
        };

        // Both showing the error footer and tapping it call resumeMore.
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
        // These lookups need the recycler's error and empty layouts to contain the ids used below.
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        String emptyText="直播间很和谐哦~";
        // When the host activity reports isBlind, a different empty text is shown.
        if(getActivity() instanceof HostManagerActivity){
           if ( ((HostManagerActivity) getActivity()).isBlind()){
               emptyText="相亲房间很和谐哦~";
           }
        }
        tvEmpty.setText(emptyText);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The error view's reload button starts again from page 0 through onRefresh.
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onRefresh();
            }
        });
        recyclerView.setAdapterWithProgress(liveListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Thin grey divider between rows. It is also drawn after the last row, but not around a
        // header or footer.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(getActivity(), 0.3f), DisplayUtil.dip2px(getActivity(), 20), 10);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);

        // Pull-to-refresh calls onRefresh.
        recyclerView.setRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load more fires when the last visible position reaches the second-to-last item
                // while dy>0. With 20 items, positions 18 and 19 trigger it and position 17 does
                // not.
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                //dy>0 表示往上滑动
                if (lastVisibleItemPosition >= totalItemCount - 2 && dy > 0) {
                    // Until a callback clears the flag, further scroll events that reach the end
                    // are ignored.
                    if (!isLoadingMore) {
                        onLoadMore();
                        isLoadingMore = true;
                    } else {
                        KLog.d("ignore manually update!");
                    }
                }


                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                // With no child laid out there is no row height to measure, so cache tracking
                // stops here.
                if (firstChild == null) {
                    return;
                }
                // The threshold is ten times the height of the first visible row, measured again
                // on each scroll event. For 100 px rows it is 1000 px.
                int downToClear = firstChild.getHeight() * 10;//超过10个的移动距离清缓存
                int upToClear = firstChild.getHeight() * 10;//超过10个的移动距离清缓存

                // A dy of 0 goes to the upSlide branch but adds nothing.
                if (dy > 0) {
                    downSlide += Math.abs(dy);
                } else {
                    upSlide += Math.abs(dy);
                }

                // Passing the threshold in either direction resets that counter and calls
                // GlideUtils.GuideClearMemory.
                if (downSlide > downToClear) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }

                if (upSlide > upToClear) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
            }
        });

    }


    /**
     * Delivered on the main thread for each RefreshFriendEvent. On API 18 and up it returns early
     * when the fragment is detached or hidden.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshFriendEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

    }
    @Override
    protected int getContentView() {
        return R.layout.live_no_speak_fragment;
    }

    @Override
    protected void initData() {
        // The first load is a refresh from page 0. It uses the adapter and views set up in
        // initView.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Set first so the scroll listener starts no load more while page 0 is loading.
        isLoadingMore = true;
        allListReqParam.pagenum = 0;
        if(recyclerView!=null){
            // The null check lets onRefresh run even without a bound view.
            recyclerView.showProgress();
        }

        // The request object carries pagenum, and this callback replaces the whole list rather
        // than appending to it.
        LiveForAllHttpApi.getInstance().getLiveRemoveMemberList(allListReqParam, anchor_id, room_id, type, new ReqCallback<LiveRemoveMemberReqParam>() {
            @Override
            public void onSuccess(LiveRemoveMemberReqParam data) {
                Log.i(TAG, "onRefresh getLiveListData onSuccess data = " + (data == null || data.alldataList == null ? 0 : data.alldataList.size()));
                // The response can arrive after the activity or the view is gone. In that case no
                // views are touched.
                if(getActivity()==null || getActivity().isFinishing() || recyclerView==null){
                    return;
                }
                // Old rows are cleared before page 0 is added, so a refresh never appends to stale
                // data. A null or empty list shows the empty view instead.
                recyclerView.showRecycler();
                liveListAdapter.clear();
                allListInfos.clear();
                if(data==null ||data.alldataList==null ||data.alldataList.size()==0){
                    if(recyclerView!=null){
                        recyclerView.showEmpty();
                    }
                }else {
                    // allListInfos now refers to the response's list, which onLoadMore later
                    // appends to.
                    allListInfos = data.alldataList;
                    liveListAdapter.addAll(allListInfos);
                }
                isLoadingMore = false;
            }

            @Override
            public void onFail(int error, String mesage) {
                Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
                // Shows the error footer and then the error view, whose button reloads (stopMore's
                // footer change would switch the list to its empty view), and clears the flag so
                // the list can be reloaded.
                liveListAdapter.stopMore();
                liveListAdapter.setError(R.layout.view_adaptererror);
                if(recyclerView!=null){
                    recyclerView.showError();
                }
                isLoadingMore = false;
            }
        });
    }

    @Override
    public void onNoMoreShow() {

    }

    public void onLoadMore() {
        // The page number is raised before the request, so it asks for the next page. onFail steps
        // it back, so a retry asks for the same page. For example, after a refresh (0) and two
        // loads, pagenum is 2; a third load that fails leaves it at 2.
        allListReqParam.pagenum++;
        LiveForAllHttpApi.getInstance().getLiveRemoveMemberList(allListReqParam, anchor_id, room_id, type, new ReqCallback<LiveRemoveMemberReqParam>() {
            @Override
            public void onSuccess(LiveRemoveMemberReqParam data) {
                Log.i(TAG, "onLoadMore getLiveListData onSuccess data = " + (data == null || data.alldataList == null ? 0 : data.alldataList.size()));
                // Only the activity is checked here, because only the adapter is updated below,
                // not recyclerView.
                if(getActivity()==null || getActivity().isFinishing()){
                    return;
                }
                // An empty page ends paging. The footer switches to the no-more layout, and
                // tapping it calls onNoMoreClick.
                if(data==null ||data.alldataList==null ||data.alldataList.size()==0){
                    liveListAdapter.stopMore();
                    isLoadingMore = false;
                    liveListAdapter.setNoMore(R.layout.view_nomore, LiveManagerNoSpeakListFragment.this);
                }else {
                    // Each page is appended to both allListInfos and the adapter.
                    allListInfos.addAll(data.alldataList);
                    liveListAdapter.addAll(data.alldataList);
                    isLoadingMore = false;
                }
            }

            @Override
            public void onFail(int error, String mesage) {
                Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
                // The error footer replaces the loading footer. The show and click handlers set in
                // initView both call resumeMore.
                liveListAdapter.stopMore();
                liveListAdapter.setError(R.layout.view_adaptererror);
                allListReqParam.pagenum -= 1;
                isLoadingMore = false;
            }
        });
    }

    @Override
    public void onNoMoreClick() {
        // Tapping the no-more footer reloads from page 0.
        onRefresh();
    }

    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Lifts one user's mute on the server, using the same anchor, room and type as the list.
     */
    void revoke(final LiveNoSpeakAndRemoveInfo liveNoSpeakAndRemoveInfo) {

        LiveForAllHttpApi.getInstance().liveRevokeRemoveMember(anchor_id, room_id, type, liveNoSpeakAndRemoveInfo.userid, new ReqCallback<String>() {

            @Override
            public void onSuccess(String message) {
                Log.i(TAG, "revoke onSuccess " + message);
                // The row is found again by userid rather than by its position at click time,
                // since the list can change while the request is in flight. A result of -1 means
                // the user is no longer listed, and nothing is removed.
                int pos=findPositonByUserId(liveNoSpeakAndRemoveInfo.userid);
                if (pos>=0){
                    liveListAdapter.remove(pos);
                    liveListAdapter.notifyDataSetChanged();
                }
                ToastUtil.showShortToastCenter("撤销成功");
                LiveUnSpeak liveUnSpeak = new LiveUnSpeak(liveNoSpeakAndRemoveInfo);
                // Other EventBus subscribers learn of the revoked user through LiveUnSpeak.
                EventBus.getDefault().post(liveUnSpeak);
            }

            @Override
            public void onFail(int error, String mesage) {
                Log.i(TAG, "revoke onFail error = " + error+" message = "+mesage);
                // The server's message is shown unchanged.
                ToastUtil.showShortToastCenter(mesage);
            }
        });

    }

    /**
     * Linear scan that returns the first adapter index whose userid equals userId, or -1. A null
     * userId throws inside the try and also yields -1.
     */
    int findPositonByUserId(String userId) {
        try {
            for (int i = 0; i < liveListAdapter.getCount(); i++) {
                if (userId.equals(liveListAdapter.getAllData().get(i).userid)) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Row for one muted user: avatar, nickname, a sex-and-age badge, the punish_time text and a
     * revoke area.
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
        RoundButton rb_lady; //女 年龄

        @BindView(R.id.rb_man)
        RoundButton rb_man; //男

        public LiveRemoveInfoViewHolder(ViewGroup view) {
            // Views are looked up with $ in the inflated item layout.
            super(view, R.layout.item_live_removed_member_info);
            imgHead = $(R.id.img_head);
            txtNickname = $(R.id.txt_nickname);
            txtEndTime = $(R.id.txt_end_time);
            layoutRevoke = $(R.id.layout_revoke);
            rb_lady = $(R.id.rb_lady);
            rb_man = $(R.id.rb_man);
        }

        @Override
        public void setData(final LiveNoSpeakAndRemoveInfo data) {
            try {
                LiveUtils.showHeadIcon(data.headpho, imgHead);
                // An empty nickname is set to "" explicitly so a recycled row shows no old name.
                if (StringUtil.isEmpty(data.nickname))
                    txtNickname.setText("");
                else
                    txtNickname.setText(data.nickname);

                // Only sex "2" shows the lady badge; any other value, null included, shows the man
                // badge. The other badge is set to GONE, so a recycled row never shows both.
                if ("2".equals(data.sex)) { //用户性别 2女
                    rb_lady.setVisibility(View.VISIBLE);
                    rb_man.setVisibility(View.GONE);
                    RoundButtonLadyMan.setSexAndAge(getContext(),rb_lady,data.age,0,0,0,0);
                } else {
                    rb_lady.setVisibility(View.GONE);
                    rb_man.setVisibility(View.VISIBLE);
                    RoundButtonLadyMan.setSexAndAge(getContext(),rb_man,data.age,0,0,0,0);
                }

                // punish_time is shown as given, with no formatting, and cleared when empty for
                // the same reason as the nickname.
                if (StringUtil.isEmpty(data.punish_time))
                    txtEndTime.setText("");
                else
                    txtEndTime.setText(data.punish_time);


                // The listener is replaced on every bind and captures this row's data, so a
                // recycled row revokes the user it currently shows.
                layoutRevoke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        revoke(data);
                    }
                });

            } catch (Exception e) {
                // Any failure while binding is logged, and the row keeps whatever it showed
                // before.
                e.printStackTrace();
                Log.i(TAG, "setData exception = " + e.toString());
            }
        }
    }
}

/*
 * Shows the hosts the user follows as a live list, and switches to a list of recommended live
 * hosts when the follow list comes back empty. getFollowList feeds getNewDataOk. That method
 * either builds the staggered follow adapter and converts each user with createLiveData, or builds
 * a grid or linear recommend adapter, adds a header and calls getLiveList. Whether headerView is
 * set is the shared mode switch: onRefresh and onLoadMore read it to choose the live-host request
 * or the follow request. isLoadingMore is set before each request and cleared in its callbacks, so
 * scroll-triggered loads don't overlap. EventBus events, from onCreate to onDestroy, remove exited
 * rooms, patch follow state or trigger a refresh.
 */
package com.mm.michat.liveroom.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.event.CloseHomeEvent;
import com.mm.michat.home.event.RefreshFriendEvent;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.params.UserlistReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.adapters.LiveFollowAdapter;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.LiveExitEvent;
import com.mm.michat.liveroom.event.RefreshLiveListEvent;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.UmengUtils;
import com.mm.michat.utils.WriteLogFileUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFollowListFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {
    String TAG = LiveFollowListFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Scroll distance in pixels, kept per direction. Once either total passes ten first-child
     * heights it is reset to 0 and Glide's memory cache is cleared.
     */
    private int upSlide = 0;
    private int downSlide = 0;
    //错误的界面
    View errorView;

    //错误加载按钮
    RoundButton rbReLoad;

    //没有数据的界面
    View emptyView;

    //没有数据的文字
    TextView tvEmpty;

    //没有数据的图标
    ImageView ivEmpty;
    /**
     * All rows of the current mode. createLiveData appends to it, and getNewDataOk clears it
     * before rebuilding. getLiveList points it at the response list. Its size is what
     * LiveFollowAdapter.setHeightList receives.
     */
    private List<LiveListInfo> mData = new ArrayList();
    /**
     * 用于刷新的一个临时变量
     */
    private List<LiveListInfo> mTempData = new ArrayList<>();
    /**
     * Replaced when the mode changes: it is a plain RecyclerArrayAdapter in recommend mode and a
     * LiveFollowAdapter in follow mode. The casts in getNewDataOk and onLoadMoreFollowList rely on
     * follow mode.
     */
    private RecyclerArrayAdapter<LiveListInfo> liveListAdapter;
    private String key;
    /**
     * Read from the arguments in initView. In recommend mode "box" gives a two-column grid of
     * LiveFollowListViewHolder and "line" gives a single column of LiveListInfoViewHolder.
     */
    private String type;
    /**
     * Both decorations are kept so the old one can be removed before a rebuilt layout adds a new
     * one. Without that, the 6 dp spacing would stack on each mode switch.
     */
    private SpaceDecoration normalListDecoration;
    private SpaceDecoration staggeredSpaceDecoration;

    /**
     * Set while the recommend-mode header is installed, and null in follow mode. onRefresh and
     * onLoadMore branch on it.
     */
    private RecyclerArrayAdapter.ItemView headerView;

    /**
     * Busy flag shared by refresh and load-more. The scroll listener, onLoadMore, myHandler's
     * refresh and onResume all check it before starting a request.
     */
    private boolean isLoadingMore;

    /**
     * Screen width in pixels; it sets the width of the cover requests in LiveListInfoViewHolder,
     * and three quarters of it sets their height.
     */
    int screenWidth;

    /**
     * pagenum is reset to 0 by getLiveList and raised by one on each recommend-mode load-more; a
     * failed recommend-mode load-more takes it back.
     */
    private LiveListReqParam allListReqParam = new LiveListReqParam();
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * 获取主播时间的间隔 单位ms
     */
    private final int GET_HOST_TIME_INTERVAL = 60 * 1000;
    /**
     * Position from getAdapterPosition() of the last tapped cover, header included. A
     * "refresh_live_list" DoSomethingEven writes isfollow into the item shown there.
     */
    private int mCurrentClickLive;
    /**
     * Mirrors the last setUserVisibleHint value; onResume refreshes only while it is true.
     */
    private boolean isVisibleToUser = false;


    /**
     * Stores the two strings under "key" and "type" in the arguments, which initView reads back;
     * for example, newInstance(x, "box") later selects the grid recommend layout.
     */
    public static LiveFollowListFragment newInstance(String isNearPeople, String mType) {
        Bundle bundle = new Bundle();
        LiveFollowListFragment fragment = new LiveFollowListFragment();
        bundle.putString("key", isNearPeople);
        bundle.putString("type", mType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so the @Subscribe handlers can run while
        // no view exists; each guards with isDetached and catches exceptions.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.live_follow_list_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view binding made in onCreateView once the view is gone.
        unbinder.unbind();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Runs before any data arrives. It reads the arguments, customises the error and empty
        // views that EasyRecyclerView supplies, and installs the refresh and scroll listeners. The
        // adapter is only created once getNewDataOk knows which mode applies.
        screenWidth = DimenUtil.getScreenWidth(getActivity());
        Bundle arguments = getArguments();
        if (arguments != null) {
            key = arguments.getString("key");
            type = arguments.getString("type");
        }

        errorView = recyclerView.getErrorView();//错误的界面
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);//错误加载按钮
        emptyView = recyclerView.getEmptyView();//没有数据的界面

        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        tvEmpty.setText("主播正在休息哦~");
        //刷新的颜色值
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        // The reload button on the error view goes through onRefresh, so it retries whichever mode
        // headerView currently selects.
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveFollowListFragment.this.onRefresh();
            }
        });
        recyclerView.setRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Visible positions come from whichever layout manager the current mode installed:
                // the follow list uses a staggered grid, and the recommend list uses a grid or a
                // linear wrapper.
                int lastVisibleItem = 0;
                int firstVisibleItem = 0;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // Allocated once with the span count and reused on each scroll; for a
                    // staggered grid only the last visible position is read, and firstVisibleItem
                    // stays 0.
                    if (lastPositions == null) {
                        lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                    }
                    ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                    lastVisibleItem = findMax(lastPositions);
                }
                // totalItemCount counts every row the adapter reports. With 20 rows, load-more
                // starts once the last visible position reaches 16 while scrolling down (dy > 0).
                int totalItemCount = layoutManager.getItemCount();
                getItemParam(firstVisibleItem, (lastVisibleItem - firstVisibleItem), totalItemCount);
                //接近底部时加载更多
                if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {
                    // isLoadingMore stays true until the request's callback clears it, so the many
                    // scroll events near the bottom send a single request.
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        Log.i(TAG, "start onLoadMore ---");
                        isLoadingMore = true;
                    }
                }


                // The first attached child sets the unit for the cache threshold; with no child
                // there is nothing to measure, so counting stops. For example, 200 px rows give a
                // 2000 px threshold, about ten rows in one direction.
                View firstChild = layoutManager.getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                int threshold = firstChild.getHeight() * 10;//滑动超过十个条目的高度时清缓存
                // A dy of 0 falls into the upward branch but adds nothing.
                if (dy > 0) {
                    downSlide += Math.abs(dy);
                } else {
                    upSlide += Math.abs(dy);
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
    }

    /**
     * 退出直播间的消息
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveExitEvent mEvent) {

        // Removes the row whose room_id equals the event's groupId. Only the first match is
        // removed, and nothing changes when no row matches.
        Log.i(TAG, "LiveExitEvent ");
        try {
            // isDetached is only checked on API 18 and above; on older versions the handler goes
            // on regardless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached()) {
                    return;
                }
            }
            if (mEvent == null) {
                return;
            }
            String groupId = mEvent.groupId;

            int position = getPositionByUserId(groupId);
            if (position >= 0) {
                // position indexes getAllData, as returned by getPositionByUserId;
                // notifyDataSetChanged then redraws the whole list.
                liveListAdapter.remove(position);
                liveListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshFriendEvent mEvent) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached()) {
                    return;
                }
            }
            if (mEvent == null) {
                return;
            }
           // Only marks the follow list as stale; onResume performs the refresh when the fragment
           // is visible and idle, and it clears the flag.
           is_attention = true;

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DoSomethingEven mEvent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached()) {
                    return;
                }
            }
            if (mEvent == null || liveListAdapter == null) {
                return;
            }

            try {
                String what = mEvent.getWhat();
                // Copies the follow state into the item shown at mCurrentClickLive. An index outside the
                // data throws and is caught by the inner catch.
                if ("refresh_live_list".equals(what)) {
                    // Example: with one header and mCurrentClickLive 3, the item at data index 2
                    // takes the new isfollow, and adapter position 3 is redrawn.
                    int dataPosition = mCurrentClickLive - liveListAdapter.getHeaderCount();
                    liveListAdapter.getAllData().get(dataPosition).isfollow = mEvent.getIsFollow();
                    liveListAdapter.notifyItemChanged(mCurrentClickLive);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshLiveListEvent mEvent) {

        Log.i(TAG, "RefreshLiveListEvent ");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached()) {
                    return;
                }
            }
            if (mEvent == null) {
                return;
            }

            // Reloads whichever mode headerView selects, starting from the first page.
            onRefresh();

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Scans getAllData in order and returns the data index of the first item whose room_id equals
     * the argument, or -1 if none does. The argument is the receiver of equals, so a null id
     * throws, and the caller's catch absorbs it.
     */
    private int getPositionByUserId(String userId) {
        int pos = -1;
        for (int i = 0; i < liveListAdapter.getAllData().size(); i++) {
            if (userId.equals(liveListAdapter.getAllData().get(i).room_id)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Last scroll snapshot, written by getItemParam.
     */
    public int firstVisible = 0;
    public int visibleCount = 0;

    public int totalCount = 0;

    /**
     * Stores a snapshot only when the first visible position changed. For example, positions 4 to
     * 9 store firstVisible 4 and visibleCount 5, since the count passed in is a difference, not an
     * inclusive count. In a staggered grid the first position is always 0, equal to the initial
     * value, so these fields keep their initial values there.
     */
    void getItemParam(int firstVisibleItem, int visibleItemCount, int totalCount) {
        Log.i(TAG, "firstVisibleItem = " + firstVisibleItem + "  visibleItemCount = " + visibleItemCount);
        if (this.firstVisible == firstVisibleItem) {
            Log.i(TAG, "getItemParam return = ");
            return;
        }
        this.firstVisible = firstVisibleItem;
        this.visibleCount = visibleItemCount;
        this.totalCount = totalCount;
    }

    public int curPlayingItem = 0;
    public int lastPlayItem = 0;


    @Override
    protected void lazyFetchData() {
        // The first fetch loads the follow list as a refresh, which then decides between follow
        // mode and recommend mode.
        getFollowList(true);
    }

    /**
     * homeService and userlistReqParam are shared by getFollowList and onLoadMoreFollowList;
     * pagenum carries the page between them.
     */
    private HomeService homeService = new HomeService();
    private UserlistReqParam userlistReqParam = new UserlistReqParam();

    /**
     * Always requests page "0" of the "follow" tab with the location cached in MiChatApplication,
     * so any refresh restarts paging. With isRefresh true the result goes straight to
     * getNewDataOk. With false it is a deferred refresh: head photos are preloaded and the list
     * reaches getNewDataOk through mHandler after 2000 ms. The deferred result is dropped when
     * ScrollState is 1 or 2, or when more than 10 s have passed since the request started.
     */
    private void getFollowList(final boolean isRefresh) {
        try {
            isLoadingMore = true;
            userlistReqParam.tab = "follow";
            userlistReqParam.lasttime = 0;
            userlistReqParam.latitude = MiChatApplication.strLatitude;
            userlistReqParam.longitude = MiChatApplication.strLongitude;
            userlistReqParam.province = MiChatApplication.strProvince;
            userlistReqParam.city = MiChatApplication.strCity;
            userlistReqParam.district = MiChatApplication.strDistrict;
            userlistReqParam.street = MiChatApplication.strStreet;
            userlistReqParam.adFlexible = "0";
            userlistReqParam.pagenum = "0";

            if (!isRefresh) {
                // Start time of a deferred request, compared against the 10 s limit when the
                // response arrives.
                hideModeRefreshTime = System.currentTimeMillis();
            }

            homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {
                @Override
                public void onSuccess(final UserlistReqParam data) {

                    // Cleared before any branch, so a dropped deferred result still leaves the
                    // fragment free for new requests.
                    isLoadingMore = false;
                    if (isRefresh) {
                        Log.i(TAG, "isRefresh true");
                        getNewDataOk(data);
                    } else {

                        if ((ScrollState == 1 || ScrollState == 2) && !isRefresh) {
                            return;
                        }
                        if ((System.currentTimeMillis() - hideModeRefreshTime) > 10000) {
                            return;
                        }
                        Log.i(TAG, "isRefresh false");
                        if (data.dataList.size() > 0) {
                            for (int i = 0; i < data.dataList.size(); i++) {
                                preloadHeadpho(data.dataList.get(i).headpho);
                            }
                        }

                        // new Handler() binds to the calling thread's looper. After the delay the
                        // list is sent to mHandler with what 0, and mHandler's handleMessage on
                        // the main looper calls getNewDataOk.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Message msg = Message.obtain();
                                msg.obj = data;
                                msg.what = 0;
                                mHandler.sendMessage(msg);
                            }
                        }, 2000);

                    }
                }

                @Override
                public void onFail(int errCode, String msg) {

                    // The flag is cleared first, so the retry paths in getNewDataFailed can start
                    // a new request.
                    isLoadingMore = false;

                    getNewDataFailed(errCode, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Read only by the deferred path of getFollowList, where 1 or 2 drops the result.
     */
    int ScrollState = -1;

    /**
     * Set to the start time of each follow-mode load-more.
     */
    long refreshTime = System.currentTimeMillis();
    long hideModeRefreshTime = System.currentTimeMillis();

    /**
     * Runs on the main looper; a message with what 0 carries the UserlistReqParam of a deferred
     * refresh.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Log.i(TAG, "start hidemode refresh");
                UserlistReqParam data1 = (UserlistReqParam) msg.obj;
                getNewDataOk(data1);
            }
        }

    };

    /**
     * Built on the application context's main looper, so it does not depend on the fragment's
     * activity. A message with what 0 refreshes unless a request is running. One with what 1
     * carries an Integer adapter position to redraw.
     */
    Handler myHandler = new Handler(MiChatApplication.getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (!isLoadingMore) {
                        onRefresh();
                    }
                    break;
                case 1:
                    int position = (Integer) msg.obj;
                    liveListAdapter.notifyItemChanged(position);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Chooses the mode from the follow result. A null or empty dataList switches to recommend
     * mode: a new adapter, the header, then a live-host request whose callback fills the list.
     * Otherwise follow mode reuses or builds the LiveFollowAdapter, drops any header and shows the
     * converted users. The current adapter and mData are cleared first, so a refresh never appends
     * to old rows. Nothing changes when the activity is gone or finishing.
     */
    void getNewDataOk(final UserlistReqParam data) {
        try {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            recyclerView.showRecycler();
            if (null != liveListAdapter) {
                liveListAdapter.clear();
            }
            mData.clear();

            if (data.dataList == null || data.dataList.size() == 0) {
                initRecommendRecycle();
                dealFollowList(true);
                getLiveList();
            } else {
                initFollowRecycle();
                dealFollowList(false);

                createLiveData(data.dataList);

                //告知adpter需要展示的条目
                ((LiveFollowAdapter) liveListAdapter).setHeightList(mData.size());
                // mData holds only this response here because it was cleared above, so the height
                // list and the adapter receive the same rows.
                liveListAdapter.addAll(mData);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 初始化推荐页面
     */
    private void initRecommendRecycle() {
        // A new adapter is built on every call, so the header that dealFollowList adds next lands
        // on a fresh adapter. A type other than "box" or "line" leaves liveListAdapter as it was.
        recyclerView.clear();
        if ("box".equals(type)) {
            liveListAdapter = new RecyclerArrayAdapter<LiveListInfo>(getActivity()) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new LiveFollowListViewHolder(parent);
                }
            };
            // Two columns, with span sizes from the adapter's own lookup for 2 spans.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);

            gridLayoutManager.setSpanSizeLookup(liveListAdapter.obtainGridSpanSizeLookUp(2));
            recyclerView.setLayoutManager(gridLayoutManager);
            // Removing both earlier decorations before adding the new 6 dp one keeps the gaps from
            // adding up after mode switches.
            if (null != normalListDecoration) {
                recyclerView.removeItemDecoration(normalListDecoration);
            }
            if (null != staggeredSpaceDecoration) {
                recyclerView.removeItemDecoration(staggeredSpaceDecoration);
            }
            normalListDecoration = new SpaceDecoration(DimenUtil.dp2px(getActivity(), 6.0F));
            recyclerView.addItemDecoration(normalListDecoration);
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
            recyclerView.setAdapterWithProgress(liveListAdapter);

        } else if ("line".equals(type)) {

            liveListAdapter = new RecyclerArrayAdapter<LiveListInfo>(getActivity()) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new LiveListInfoViewHolder(parent);
                }
            };

            LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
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
            recyclerView.setAdapterWithProgress(liveListAdapter);

        }
    }

    /**初始化关注页面**/
    private void initFollowRecycle(){
        // Does nothing when the adapter is already a LiveFollowAdapter, so repeated follow
        // refreshes keep the same adapter, layout and decoration, and getNewDataOk only clears its
        // data. When switching from recommend mode, the header is removed from the old adapter and
        // headerView is nulled first. That moves onRefresh and onLoadMore back to the follow
        // branch.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!(liveListAdapter instanceof LiveFollowAdapter)) {
            recyclerView.clear();
            if (headerView != null) {
                liveListAdapter.removeHeader(headerView);
                headerView = null;
            }
            liveListAdapter = new LiveFollowAdapter(getActivity());
            ((LiveFollowAdapter) liveListAdapter).setClickListener(new LiveFollowAdapter.OnItemClickListener() {
                @Override
                public void onClick(View view, int position, String tag) {

                }
            });

            // Two vertical staggered columns; GAP_HANDLING_NONE tells the layout manager not to
            // move items between spans to close gaps.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
            if (null != normalListDecoration) {
                recyclerView.removeItemDecoration(normalListDecoration);
            }

            if (null != staggeredSpaceDecoration) {
                recyclerView.removeItemDecoration(staggeredSpaceDecoration);
            }
            // 6 dp, converted to pixels for the current screen density.
            staggeredSpaceDecoration = new SpaceDecoration(DimenUtil.dp2px(getActivity(), 6.0F));

            recyclerView.addItemDecoration(staggeredSpaceDecoration);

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
            recyclerView.setAdapterWithProgress(liveListAdapter);
        }
    }


    /**
     * Row for the "line" recommend layout, inflated from item_live_list_info; it shows a host's
     * avatar, name, sex badge, viewer count, location, cover and live or replay state.
     */
    class LiveListInfoViewHolder extends BaseViewHolder<LiveListInfo> {
        @BindView(R.id.iv_pk)
        ImageView iv_pk = (ImageView) $(R.id.iv_pk);
        @BindView(R.id.iv_rob_envelopes)
        ImageView iv_rob_envelopes = (ImageView) $(R.id.iv_rob_envelopes);

        @BindView(R.id.img_head)
        CircleImageView imgHead = (CircleImageView) $(R.id.img_head);
        @BindView(R.id.txt_nickname)
        TextView txtNickname = (TextView) $(R.id.txt_nickname);
        @BindView(R.id.txt_age_sex_women)
        RoundButton txtAgeSexWomen = (RoundButton) $(R.id.txt_age_sex_women);
        @BindView(R.id.txt_age_sex_men)
        RoundButton txtAgeSexMen = (RoundButton) $(R.id.txt_age_sex_men);
        @BindView(R.id.txt_live_number)
        TextView txtLiveNumber = (TextView) $(R.id.txt_live_number);
        @BindView(R.id.txt_location_city)
        TextView txtLocationCity = (TextView) $(R.id.txt_location_city);
        @BindView(R.id.layout_location)
        LinearLayout layoutLocation = (LinearLayout) $(R.id.layout_location);
        @BindView(R.id.layout_top)
        RelativeLayout layoutTop;
        @BindView(R.id.img_cover)
        ImageView imgCover = (ImageView) $(R.id.img_cover);
        @BindView(R.id.txt_live_title)
        TextView txtLiveTitle = (TextView) $(R.id.txt_live_title);
        @BindView(R.id.txt_living)
        TextView txtLiving;

        @BindView(R.id.txt_live_type)
        TextView txtLiveType = (TextView) $(R.id.txt_live_type);

        /**
         * Top margins for the PK badge, which depend on whether the envelope icon is showing.
         */
        private int topMarginNoneEnvelopes;
        private int topMarginHasEnvelopes;


        /**
         * The margins are converted only when the fragment has an activity; otherwise both stay 0.
         */
        public LiveListInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_list_info);
            if (getActivity() != null) {
                topMarginHasEnvelopes = DimenUtil.dp2px(getActivity(), 12);
                topMarginNoneEnvelopes = DimenUtil.dp2px(getActivity(), 70);
            }
        }

        @Override
        public void setData(final LiveListInfo data) {
            // Holders are recycled, so each optional view is set visible or gone on every bind. An
            // exception, such as a null type, is logged and skips the rest of the bind.
            Log.i(TAG, "setData position" + getDataPosition());
            try {
                if (data.gethongbao == 1) {
                    iv_rob_envelopes.setVisibility(View.VISIBLE);
                } else {
                    iv_rob_envelopes.setVisibility(View.GONE);
                }

                // The PK badge shows only for linkStatus 1. Its top margin is 12 dp when the
                // envelope icon is visible and 70 dp when it is hidden.
                if (data.linkStatus == 1) {
                    if (iv_rob_envelopes.getVisibility() == View.VISIBLE) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_pk.getLayoutParams();
                        lp.topMargin = topMarginHasEnvelopes;
                        iv_pk.setLayoutParams(lp);
                        iv_pk.setVisibility(View.VISIBLE);
                    } else {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_pk.getLayoutParams();
                        lp.topMargin = topMarginNoneEnvelopes;
                        iv_pk.setLayoutParams(lp);
                        iv_pk.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_pk.setVisibility(View.GONE);
                }


                // The avatar skips the memory cache but keeps disk caching of the transformed
                // result.
                Glide.with(getContext()).load(data.header).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().error(R.drawable.shanlian_default).into(imgHead);

                // type "1" is labelled as a replay, and any other value as live. The cover request
                // is the same in both branches, sized screenWidth by three quarters of it; for
                // example, 1080 px gives 1080 x 810.
                if (data.type.equals("1")) { //1 回放
                    txtLiveType.setText("回放");
                    Glide.with(getContext()).load(data.cover_img).priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).override(screenWidth, (screenWidth * 3) / 4).crossFade().error(R.drawable.shanlian_default).into(imgCover);
                } else {
                    txtLiveType.setText("直播中");
                    Glide.with(getContext()).load(data.cover_img).priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).override(screenWidth, (screenWidth * 3) / 4).crossFade().error(R.drawable.shanlian_default).into(imgCover);
                }

                if (!StringUtil.isEmpty(data.nick_name)) {
                    txtNickname.setText(data.nick_name);
                } else {
                    txtNickname.setText("");
                }
                if (!StringUtil.isEmpty(data.look_num)) {
                    txtLiveNumber.setText(data.look_num);
                } else {
                    txtLiveNumber.setText("");
                }

                // sex "1" shows the men badge and "2" the women badge. An empty sex or any other
                // value leaves both badges as the previous bind set them.
                if (!StringUtil.isEmpty(data.sex)) {
                    if (data.sex.equals("1")) {//男生
                        txtAgeSexMen.setVisibility(View.VISIBLE);
                        txtAgeSexWomen.setVisibility(View.GONE);
                    }
                    if (data.sex.equals("2")) {//女生
                        txtAgeSexWomen.setVisibility(View.VISIBLE);
                        txtAgeSexMen.setVisibility(View.GONE);
                    }
                }

                if (!StringUtil.isEmpty(data.title)) {
                    txtLiveTitle.setText(data.title);
                } else {
                    txtLiveTitle.setText("");
                }
                // The location row shows only when location_area is non-empty.
                if (!StringUtil.isEmpty(data.location_area)) {
                    layoutLocation.setVisibility(View.VISIBLE);
                    txtLocationCity.setText(data.location_area);
                } else {
                    layoutLocation.setVisibility(View.GONE);
                }

                // Opens the host's profile with the anchor id, avatar and cover of this item.
                imgHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                        otherUserInfoReqParam.userid = data.anchor;
                        otherUserInfoReqParam.midleheadpho = data.header;
                        otherUserInfoReqParam.cover_url = data.cover_img;
                        HomeIntentManager.navToOtherUserInfoActivity("", getContext(), otherUserInfoReqParam);
                    }
                });
                imgCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // type "0" (live) and "2" (PK) open the live player, "1" opens playback,
                        // and any other type opens nothing. In every case the adapter position is
                        // recorded, so a later refresh_live_list event can patch this row.
                        if (data.type.equals("0") || data.type.equals("2")) { //0  直播  2（pk）
                            LiveIntentManager.navToStartPublishPlayActivity(getActivity(), data, false);
                            UmengUtils.getInstance().umeng_audience_entry_live_room();
                        } else if (data.type.equals("1")) { //1 回放
                            LiveIntentManager.navToLivePlaybackActivity(getActivity(), data, false);
                        }
                        mCurrentClickLive = getAdapterPosition();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "setData exception = " + e.toString());
            }
        }
    }

    /**
     * Cell for the "box" recommend grid, inflated from item_live_follow_list; it shows the PK
     * state as text rather than an image and uses no margin adjustment.
     */
    class LiveFollowListViewHolder extends BaseViewHolder<LiveListInfo>{
        @BindView(R.id.rl_status)
        RelativeLayout rl_status = (RelativeLayout) $(R.id.rl_status);
        @BindView(R.id.tv_pk)
        TextView tv_pk = (TextView) $(R.id.tv_pk);
        @BindView(R.id.iv_rob_envelopes)
        ImageView iv_rob_envelopes = (ImageView) $(R.id.iv_rob_envelopes);
        @BindView(R.id.img_cover)
        ImageView img_cover = (ImageView) $(R.id.img_cover);
        @BindView(R.id.tv_title)
        TextView tv_title = (TextView) $(R.id.tv_title);

        @BindView(R.id.img_head)
        CircleImageView img_head = (CircleImageView) $(R.id.img_head);
        @BindView(R.id.tv_name)
        TextView tv_name = (TextView) $(R.id.tv_name);
        @BindView(R.id.ll_age)
        LinearLayout ll_age = (LinearLayout) $(R.id.ll_age);
        @BindView(R.id.iv_sex)
        ImageView iv_sex = (ImageView) $(R.id.iv_sex);

        @BindView(R.id.tv_living)
        TextView tv_living = (TextView) $(R.id.tv_living);

        @BindView(R.id.tv_live_type)
        TextView tv_live_type = (TextView) $(R.id.tv_live_type);

        public LiveFollowListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_follow_list);
        }

        @Override
        public void setData(final LiveListInfo data) {
            Log.i(TAG, "setData position" + getDataPosition());
            try {
                if (data.gethongbao == 1){
                    iv_rob_envelopes.setVisibility(View.VISIBLE);
                }else {
                    iv_rob_envelopes.setVisibility(View.GONE);
                }

                if ( data.linkStatus == 1) {
                    tv_pk.setVisibility(View.VISIBLE);
                } else {
                    tv_pk.setVisibility(View.GONE);
                }

                // Replays hide the living badge. Covers here are cached on disk as source data,
                // unlike the result caching in the line layout.
                if (data.type.equals("1")) { //1 回放
                    tv_living.setVisibility(View.GONE);
                    tv_live_type.setText("回放");
                    Glide.with(getContext()).load(data.cover_img).priority(Priority.HIGH).error(R.drawable.shanlian_default).skipMemoryCache(false).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img_cover);
                }else {
                    tv_living.setVisibility(View.VISIBLE);
                    tv_live_type.setText("直播中");
                    Glide.with(getContext()).load(data.cover_img).priority(Priority.HIGH).error(R.drawable.shanlian_default).skipMemoryCache(false).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img_cover);
                }

                if (!StringUtil.isEmpty(data.nick_name)) {
                    tv_name.setText(data.nick_name);
                } else {
                    tv_name.setText("");
                }

                img_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.type.equals("0") || data.type.equals("2")) { //0  直播  2（pk）
                            LiveIntentManager.navToStartPublishPlayActivity(getActivity(), data, false);
                            UmengUtils.getInstance().umeng_audience_entry_live_room();
                        } else if (data.type.equals("1")) { //回放
                            LiveIntentManager.navToLivePlaybackActivity(getActivity(), data, false);
                        }
                        // Read by the DoSomethingEven handler to find which row to update after
                        // returning from the room.
                        mCurrentClickLive = getAdapterPosition();

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "setData exception = " + e.toString());
            }
        }
    }


    /**
     * Handles a failed follow request by error code. 101 calls ILIVELoginService.LogOutILIVE. -1
     * parses the message as JSON into EmbargoInfo, shows its message in a dialog that cannot be
     * cancelled, and then shows the error view. Any other code keeps the list when the adapter has
     * rows, and otherwise shows the error view; -2 then toasts a network failure and other codes
     * toast the message text. Errors during handling, such as bad JSON, are caught and printed.
     */
    void getNewDataFailed(int msg, String json) {
        try {
            if (msg == 101) {
                ILIVELoginService.getInstance().LogOutILIVE();
            } else if (msg == -1) {
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(json);
                final EmbargoInfo embargoInfo = new Gson().fromJson(jsonElement, EmbargoInfo.class);
                if (getContext() != null) {
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(getContext());
                    normalDialog.setMessage(embargoInfo.message);
                    normalDialog.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            if (embargoInfo.gotourl.startsWith("mqqwpa://")) {
                                boolean installedQQ = AppUtil.isInstallApp(getContext(), "com.tencent.mobileqq");
                                if (installedQQ) {
                                    PaseJsonData.parseWebViewTag(embargoInfo.gotourl, getContext());
                                    EventBus.getDefault().post(new CloseHomeEvent(true));
                                } else {
                                    showShortToast("本机未安装QQ应用");
                                    normalDialog.show();
                                }
                            } else {
                                EventBus.getDefault().post(new CloseHomeEvent(true, embargoInfo.gotourl));
                            }
                        }
                    });
                    normalDialog.setCancelable(false);
                    normalDialog.show();

                }
                // Checked after the dialog, so the error view is only touched while the activity
                // is alive.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (recyclerView != null) {
                    recyclerView.showError();
                }

            } else {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Rows already on screen are kept, so a failed load-more does not blank the list.
                if (liveListAdapter != null && liveListAdapter.getAllData().size() > 0 && recyclerView != null) {
                    recyclerView.showRecycler();
                } else {
                    if (recyclerView != null) recyclerView.showError();
                }
                if (msg == -2) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(json);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * An empty url is skipped. Glide.with(this) ties the preload to the fragment's lifecycle, and
     * the source data lands in the disk cache for the deferred refresh to reuse.
     */
    void preloadHeadpho(String url) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        Glide.with(this)
                .load(url)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .preload();
    }

    @Override
    public void onRefresh() {
        if (headerView != null) {
            getLiveList();
        } else {
            getFollowList(true);
        }
    }

    private void getLiveList() {
        // Resets paging to page 0 and shows the progress view. The response replaces the adapter's
        // rows instead of appending.
        isLoadingMore = true;
        allListReqParam.pagenum = 0;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        LiveForAllHttpApi.getInstance().getLiveHostList("normal", allListReqParam, 0, new ReqCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(final LiveListReqParam data) {
                Log.i(TAG, "onRefresh getLiveListData onSuccess data = " + (data != null && data.alldataList != null ? data.alldataList.size() : 0));
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                recyclerView.showRecycler();
                // The old rows are cleared before the check, so an empty response shows the empty
                // view with no leftover rows.
                liveListAdapter.clear();
                mData.clear();
                if (data == null || data.alldataList == null || data.alldataList.size() == 0) {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                } else {
                    // mData now refers to the response list itself, so later load-more pages are
                    // appended to that same list.
                    mData = data.alldataList;
                    liveListAdapter.addAll(mData);
                }
                isLoadingMore = false;
            }

            @Override
            public void onFail(int errCode, String msg) {
                // Keeps the list when rows remain and shows the error view otherwise. Here errCode
                // -1 gives the network-failure toast and any other code toasts the message.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (null == liveListAdapter) {
                    return;
                }
                liveListAdapter.stopMore();
                if (liveListAdapter.getAllData().size() > 0 && recyclerView != null) {
                    recyclerView.showRecycler();
                } else {
                    if (recyclerView != null) recyclerView.showError();
                }
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(msg);

                }
                isLoadingMore = false;
            }
        });
    }


    /**
     * Sets the busy flag before dispatching. Recommend mode asks for the next page, and so does
     * follow mode, from the page the last getFollowList or load-more left in userlistReqParam.
     */
    public void onLoadMore() {

        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        // Recommend mode moves to the next page before the request; follow mode moves its page
        // inside onLoadMoreFollowList.
        if (headerView != null) {
            allListReqParam.pagenum += 1;
            onLoadMoreLiveList();
        } else {
            onLoadMoreFollowList();
        }
    }

    private void onLoadMoreFollowList() {

        // Example: after a refresh pagenum is "0", so the first load-more requests "1" and the
        // next requests "2".
        refreshTime = System.currentTimeMillis();
        // The next page; a failed load takes it back, so a retry asks for the same page again.
        final int pageNo = Integer.valueOf(userlistReqParam.pagenum) + 1;
        userlistReqParam.pagenum = String.valueOf(pageNo);

        homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(final UserlistReqParam data) {
                isLoadingMore = false;
                // An empty page ends paging with the no-more footer, and a click on it restarts
                // from the first page through onNoMoreClick.
                if (data.dataList == null || data.dataList.size() == 0) {
                    liveListAdapter.stopMore();
                    //没有更多的时候
                    liveListAdapter.setNoMore(R.layout.view_nomore, LiveFollowListFragment.this);
                } else {

                    // createLiveData appends the page to mData and puts only this page in
                    // mTempData. The adapter gets just the new rows, while setHeightList gets the
                    // running total; for example, 20 old rows plus 10 new gives 30.
                    createLiveData(data.dataList);
                    //告知adpter需要展示的条目
                    ((LiveFollowAdapter) liveListAdapter).setHeightList(mData.size());
                    liveListAdapter.addAll(mTempData);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                isLoadingMore = false;
                // The rollback happens only if pagenum still holds this request's page. If
                // getFollowList reset it to "0" meanwhile, that reset is kept: a failed request
                // for "3" leaves "0" in place.
                if (String.valueOf(pageNo).equals(userlistReqParam.pagenum)) {
                    userlistReqParam.pagenum = String.valueOf(pageNo - 1);
                }
                if (liveListAdapter != null) {
                    liveListAdapter.stopMore();//停止加载
                    //加载出错的时候
                    liveListAdapter.setError(R.layout.view_adaptererror);
                }
                // The shared error handling also runs, so code -1 still shows its dialog and other
                // codes still toast.
                getNewDataFailed(errCode, msg);
            }
        });
    }

    /**
     * 获取更多直播数据
     */
    private void onLoadMoreLiveList() {
        // Requests the page that onLoadMore has already raised in allListReqParam.
        LiveForAllHttpApi.getInstance().getLiveHostList("normal", allListReqParam, 0, new ReqCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(final LiveListReqParam data) {
                // Cleared before the activity check, so an early return does not leave loading
                // blocked.
                isLoadingMore = false;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (data == null || data.alldataList == null || data.alldataList.size() == 0) {
                    liveListAdapter.stopMore();//停止加载
                    // An empty page always stops loading, but the no-more footer appears only when
                    // the server sets is_empty to 1.
                    if (data != null && data.is_empty == 1) {
                        //没有更多的时候
                        liveListAdapter.setNoMore(R.layout.view_nomore, LiveFollowListFragment.this);
                    }
                } else {
                    // Both mData and the adapter receive the page, so they stay the same length.
                    mData.addAll(data.alldataList);
                    liveListAdapter.addAll(data.alldataList);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                Log.i(TAG, "getLiveListData onFail error = " + errCode + "|mesage|" + msg);
                liveListAdapter.stopMore();
                liveListAdapter.setError(R.layout.view_adaptererror);
                // Takes the page back, never below 0, so a retry asks for the same page.
                if (allListReqParam.pagenum > 0) allListReqParam.pagenum--;
                isLoadingMore = false;
            }
        });
    }

    /**
     * Turns follow entries into list items. A user with living_info uses it as is and is marked
     * live. A user without it gets a placeholder that is not live: header from midleheadpho, else
     * headpho, the cover set to that header, the user id as anchor and memotext as title.
     * mTempData is reset on each call and mData is not, so callers clear mData when they want a
     * fresh list.
     */
    private void createLiveData(List<UserlistInfo> list) {
        mTempData.clear();
        for (UserlistInfo userlistInfo : list) {
            LiveListInfo liveListInfo = userlistInfo.living_info;
            if (liveListInfo == null) {
                liveListInfo = new LiveListInfo();
                liveListInfo.is_live = false;

                //临时的头像地址
                if (!StringUtil.isEmpty(userlistInfo.midleheadpho)) {
                    liveListInfo.header = userlistInfo.midleheadpho;
                } else if (!StringUtil.isEmpty(userlistInfo.headpho)) {
                    liveListInfo.header = userlistInfo.headpho;
                }
                liveListInfo.anchor = userlistInfo.userid;
                //临时的视频标题
                liveListInfo.title = userlistInfo.memotext;
                liveListInfo.nick_name = userlistInfo.nickname;
                liveListInfo.cover_img = liveListInfo.header;

            } else {
                liveListInfo.is_live = true;
            }
            mData.add(liveListInfo);

            mTempData.add(liveListInfo);


        }

    }

    /**
     * true creates the header once and adds it to the current adapter; false removes it. Errors go to the
     * log file instead of being thrown.
     */
    private void dealFollowList(boolean isShow) {
        try {
            if (isShow) {
                // The header is created once and reused across adapter switches; its view is
                // inflated from live_header_follow while the activity is alive.
                if (headerView == null) {
                    headerView = new RecyclerArrayAdapter.ItemView() {
                        @Override
                        public View onCreateView(ViewGroup parent) {
                            View headerView = parent;
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                headerView = LayoutInflater.from(getActivity()).inflate(R.layout.live_header_follow, null);
                            }
                            return headerView;
                        }

                        @Override
                        public void onBindView(View headerView) {

                        }
                    };
                }
                // Added to whichever adapter is current; getNewDataOk calls this right after
                // initRecommendRecycle has built a new one.
                liveListAdapter.addHeader(headerView);
            } else {
                if (headerView != null) {
                    liveListAdapter.removeHeader(headerView);
                    headerView = null;
                }

            }
        } catch (Exception e) {
            // Failures are written to the log file with the exception message instead of being
            // thrown.
            WriteLogFileUtil.writeFileToSD("直播关注列表头部", e.getMessage());

        }


    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {
        // Tapping the no-more footer reloads the current mode from its first page.
        onRefresh();
    }

    @Override
    public boolean getUserVisibleHint() {
        boolean isVisibleToUser = super.getUserVisibleHint();
        Log.i(TAG, "getUserVisibleHint = " + isVisibleToUser);
        return isVisibleToUser;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Stored for onResume, which refreshes only while the page is visible.
        this.isVisibleToUser = isVisibleToUser;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(isVisibleToUserEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (isDetached() ||
                        isHidden()) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {

            // Refreshes only when a RefreshFriendEvent has set is_attention, the page is visible
            // and no request is running. The flag is cleared only when the refresh is issued, so a
            // skipped resume tries again next time.
            if (isVisibleToUser && !isLoadingMore && is_attention) {
                getFollowList(true);
                is_attention = false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");

    }

    /**
     * Sized to the staggered grid's span count on first use, then reused by each scroll.
     */
    int[] lastPositions = null;

    /**
     * Returns the largest entry; for example, last visible positions [7, 9] give 9. The array
     * needs at least one element, which a span count of 1 or more gives.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Set by RefreshFriendEvent and cleared by onResume or updateData once a follow refresh is
     * issued.
     */
    private boolean is_attention = false;

    public boolean getIsAttention() {
        return is_attention;
    }

    /**
     * Forces a follow refresh whatever the visibility or busy flag, and clears any pending
     * is_attention so onResume does not run it again.
     */
    public void updateData() {
        getFollowList(true);
        is_attention = false;
    }

}

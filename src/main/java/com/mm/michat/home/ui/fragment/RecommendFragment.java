/*
 * Shows a scrolling list of user cards, live-ad rows and ad lists for one home tab, fetched page
 * by page from HomeService. The view is rebuilt in initView, which picks the tab key and a
 * one-column or two-column layout from the arguments set by newInstance. It also attaches a scroll
 * listener that loads more rows near the end, clears Glide memory and preloads avatars. onRefresh
 * gates the "nearlist" tab on location permission and calls getNewDataRefresh, which resets paging
 * to page "0" and applies the result through getNewDataOk, either at once or after a 2 s delay
 * through mHandler. onLoadMore advances userlistReqParam.pagenum and appends rows, with the shared
 * isLoadingMore flag keeping the two request paths from overlapping. EventBus subscriptions,
 * registered in onCreate and dropped in onDestroy, trigger refreshes and start or stop the ad
 * carousels, and blind mode adds age and area filters that are saved locally and sent to the
 * server.
 */
package com.mm.michat.home.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.DoublePicker;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.app.Foreground;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.event.RefresDatahEvent;
import com.mm.michat.collect.adapter.BlinddatePersonalInfoViewHolder;
import com.mm.michat.collect.adapter.CollectPersonalInfoViewHolder;
import com.mm.michat.collect.adapter.LiveAdInfoViewHolder;
import com.mm.michat.collect.adapter.LiveAdListInfoViewHolder;
import com.mm.michat.collect.dialog.NearListTipDialog;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.collect.widget.LiveGridSpanSizeLookup;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.common.event.AMapEvent;
import com.mm.michat.common.event.NetworkStateEvent;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.utils.ToolsUtil;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.HomeRecommendAdapter;
import com.mm.michat.home.entity.SearchLabelBean;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.event.CloseHomeEvent;
import com.mm.michat.home.event.HideBottomMenuEvent;
import com.mm.michat.home.event.RefreshMySelfInfoEvent;
import com.mm.michat.home.event.RefreshSearchEvent;
import com.mm.michat.home.event.RefreshSearchItemEvent;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.params.UserlistReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.liveroom.event.LiveToMainTabEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.event.UserLoginEvent;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.widget.AddressPickTask;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.RefreshMainTabListUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own pull-to-refresh listener, load-more and no-more listener for the adapter footer,
 * and visibility callback for every LiveAdInfoViewHolder it creates.
 */
public class RecommendFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnNoMoreListener, LiveAdInfoViewHolder.onCallChangedListener {

    public static final String TAG = "RecommendFragment";
    public static final String BUNDLE_TITLE = "title";
    /**
     * Height value read from nearlistBean.adheight as a plain integer, or 80dp converted to pixels
     * when that string is empty or when in blind mode; it is only read again inside onScrolled.
     */
    private int adheight;
    @BindView(R.id.ll_condition)
    LinearLayout ll_condition;
    @BindView(R.id.rb_age)
    RoundButton rb_age;
    @BindView(R.id.rb_area)
    RoundButton rb_area;
    @BindView(R.id.iv_blind_square)
    ImageView iv_blind_square;
    RecyclerArrayAdapter<SysParamBean.MenuBean.SecondMenu> hAdapter;
    RecyclerArrayAdapter<UserlistInfo> adapter;
    View rootView;
    private RecyclerArrayAdapter.ItemView headerView;
    View emptyView;
    View errorView;
    TextView tvEmpty, tv_empty_desc;
    ImageView ivEmpty;
    RoundButton rbempty, rbReLoad;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    RecyclerView horizontal_recyclerView;
    /**
     * Mirror of the rows shown by the adapter. getNewDataOk clears and refills it, and onLoadMore
     * appends to it. Because it is a field, it survives onDestroyView, and initView hands it back
     * to a new adapter so a rebuilt view keeps its rows.
     */
    List<UserlistInfo> dataList = new ArrayList<>();


    private HomeService homeService = new HomeService();
    /**
     * One request object reused for every call. Refresh and load-more mutate its tab, page,
     * location and blind filter fields in place, and each success callback receives a
     * UserlistReqParam whose dataList holds the returned page.
     */
    private UserlistReqParam userlistReqParam = new UserlistReqParam();
    private SysParamBean.NearlistBean nearlistBean = new SysParamBean.NearlistBean();
    /**
     * Scroll distance in pixels accumulated per direction since the last Glide memory clear; see
     * onScrolled.
     */
    private int upSlide = 0, downSlide = 0;
    private int upDistance = 0, downDistance = 0;
    /**
     * Resolved from the RecyclerView's layout manager on the first onScrolled call and then kept
     * for the life of the fragment.
     */
    protected layoutManagerType mLayoutManagerType;
    private String search_area;
    private String search_age;
    boolean isViewPrepare = false; //是否初始化完成
    /**
     * Stamped by every getNewDataRefresh and onLoadMore call; the isVisibleToUserEvent handler
     * refreshes in the background only when this is more than 15 minutes old.
     */
    long refreshtime = System.currentTimeMillis();//刷新时间
    /**
     * Stamped when a background refresh starts; a background result that arrives more than 10 s
     * after this stamp is dropped instead of replacing the list.
     */
    long hideModeRefreshtime = System.currentTimeMillis();//隐藏模式刷新时间
    /**
     * Last value from onScrollStateChanged, or -1 before the first change; background results are
     * discarded while it is DRAGGING or SETTLING so the list does not jump under the user's
     * finger.
     */
    int ScrollState = -1;//滑动状态

    /**
     * Request code passed to requestPermissions for location; onRequestPermissionsResult acts only
     * on this code.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0;
    public int pagenum = 0;


    public enum layoutManagerType {
        LINEAR_LAYOUT, GRID_LAYOUT, STAGGERED_GRID_LAYOUT
    }


    /**
     * Plain tab: the bean carries key, type and adheight for initView; isBlind is absent, so it
     * reads as false.
     */
    public static RecommendFragment newInstance(SysParamBean.NearlistBean nearlistBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_TITLE, nearlistBean);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Blind-mode tab: key becomes the request tab directly, type selects the layout, and initView
     * then shows the age and area filter bar.
     */
    public static RecommendFragment newInstance(String menukey, String menuType) {

        Bundle bundle = new Bundle();
        bundle.putString("key", menukey);
        bundle.putString("type", menuType);
        bundle.putBoolean("isBlind", true);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds menu type, top-ad and second-menu entries next to the bean; initView reads only the
     * bean from this bundle, so these entries are read elsewhere or not at all.
     */
    public static RecommendFragment newInstance(SysParamBean.NearlistBean nearlistBean, String menuType, String adTop,
                                                ArrayList<SysParamBean.MenuBean.SecondMenu> mulist) {
        Bundle bundle = new Bundle();

        bundle.putParcelable(BUNDLE_TITLE, nearlistBean);
        bundle.putString("nearlist_menu_type", menuType);
        bundle.putString("nearlist_ad_top", adTop);
        bundle.putParcelableArrayList("nearlist_second_menu", mulist);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Looks up the reload button inside EasyRecyclerView's error view; a click reruns onRefresh,
     * which goes through the same permission gate as a pull-to-refresh.
     */
    private void initError() {
        errorView = recyclerView.getErrorView();
        rbReLoad = errorView.findViewById(R.id.rb_reloading);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    /**
     * Sets up the empty-state text for one of four cases: an active parent filter list, the
     * "nearlist" tab without results, blind mode, or any other tab. The hint image follows the
     * user's sex code "2". The description line is hidden first so that only the nearlist case
     * shows it. Button visibility and its listener are left to onRefresh and toShowAreaTips.
     */
    private void initEmpty() {
        if (recyclerView != null)//tab快速切换emptyview=null
        {
            emptyView = recyclerView.getEmptyView();
            ivEmpty = emptyView.findViewById(R.id.iv_empty);
            if ("2".equals(UserSession.getUserSex())) {
                ivEmpty.setImageResource(R.drawable.icon_near_say_hi_boy);
            } else {
                ivEmpty.setImageResource(R.drawable.icon_near_say_hi_girl);
            }
            tvEmpty = emptyView.findViewById(R.id.tv_empty);
            tv_empty_desc = emptyView.findViewById(R.id.tv_empty_desc);
            rbempty = emptyView.findViewById(R.id.rbempty);
            tv_empty_desc.setVisibility(View.GONE);
            // A non-empty filter list on the parent MainFragment means results came from the
            // search endpoint, so the message reports no filtered users whatever the tab.
            if (getParentFragment() instanceof MainFragment && ((MainFragment) getParentFragment()).list.size() > 0) {
                tvEmpty.setText("暂无筛选用户");
                if (userlistReqParam.tab.equals("nearlist")) {
                    rbempty.setText("去开启");
                }
            } else {
                if (userlistReqParam.tab.equals("nearlist")) {
                    tvEmpty.setText("开启定位后才能看到附近的人哦");
                    tv_empty_desc.setVisibility(View.VISIBLE);
                    tv_empty_desc.setText("设置-应用管理-" + getResources().getString(R.string.app_name) + "-定位权限");
                    rbempty.setText("去开启");
                } else if (isBlind) {
                    tvEmpty.setText("还没有找到您要的人，请适当放宽条件试试~");
                } else {
                    tvEmpty.setText("还没有人哦，请下拉刷新~");
                }
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initData() {
    }
    private boolean isBlind;
    @Override
    protected void initView() {
        KLog.d("initView" + userlistReqParam.tab);
        Parcelable parcelable = getArguments().getParcelable(BUNDLE_TITLE);
        if (parcelable instanceof SysParamBean.NearlistBean) {
            nearlistBean = (SysParamBean.NearlistBean) parcelable;
        }
        String type ;
        // getBoolean returns false when the key is absent, so both bean-based factories take the
        // non-blind branch.
        isBlind=getArguments().getBoolean("isBlind");
        if(isBlind){
            userlistReqParam.tab = getArguments().getString("key");
            type = getArguments().getString("type");

            adheight = DimenUtil.dp2px(mContext, 80);
        }else{
            if (nearlistBean == null) {
                return;
            }
            userlistReqParam.tab = nearlistBean.key;
            type = nearlistBean.type;
            if (!TextUtils.isEmpty(nearlistBean.adheight)) {
                // The string is used as a raw integer, for example "120" gives 120; a non-numeric
                // value makes parseInt throw out of initView.
                adheight = Integer.parseInt(nearlistBean.adheight);
            } else {
                adheight = DimenUtil.dp2px(mContext, 80);
            }
        }

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        // Only type "line" gives a single column of CollectPersonalInfoViewHolder cards; any other
        // value, null included, gives the two-column grid of BlinddatePersonalInfoViewHolder
        // cards.
        if (!StringUtil.isEmpty(type) && "line".equals(type)) {

            adapter = new RecyclerArrayAdapter<UserlistInfo>(getActivity()) {
                @Override
                public int getViewType(int position) {
                    UserlistInfo bus = getItem(position);
                    // itemtype must be non-null: "1" maps to a single live ad, "2" to a live ad
                    // list, and every other value to a person card of view type 0.
                    if (bus.itemtype.equals("1")) {
                        return 1;
                    } else if (bus.itemtype.equals("2")) {
                        return 2;
                    }
                    return 0;
                }

                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    BaseViewHolder baseViewHolder;
                    if (viewType == 1) {
                        baseViewHolder = new LiveAdInfoViewHolder(parent, RecommendFragment.this);
                        // Each single-ad holder is remembered when created so setAdShow can start
                        // or stop its carousel later; recycled holders are not added again because
                        // this runs only on creation.
                        mLiveAdList.add((LiveAdInfoViewHolder) baseViewHolder);

                    } else if (viewType == 2) {
                        baseViewHolder = new LiveAdListInfoViewHolder(parent);
                    } else {
                        baseViewHolder = new CollectPersonalInfoViewHolder(parent);
                    }
                    return baseViewHolder;
                }


            };
            // Single column with 3dp above and below each row and no side gaps.
            recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
            recyclerView.addItemDecoration(setDecoration(0, 3f, 0, 3f));
        }  else {

            adapter = new RecyclerArrayAdapter<UserlistInfo>(getActivity()) {
                @Override
                public int getViewType(int position) {
                    UserlistInfo bus = getItem(position);
                    if (bus.itemtype.equals("1")) {
                        return 1;
                    } else if (bus.itemtype.equals("2")) {
                        return 2;
                    }
                    return 0;
                }

                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    BaseViewHolder baseViewHolder;
                    if (viewType == 1) {
                        baseViewHolder = new LiveAdInfoViewHolder(parent, RecommendFragment.this);
                        mLiveAdList.add((LiveAdInfoViewHolder) baseViewHolder);

                    } else if (viewType == 2) {
                        baseViewHolder = new LiveAdListInfoViewHolder(parent);
                    } else {
                        baseViewHolder = new BlinddatePersonalInfoViewHolder(parent, getActivity());
                    }
                    return baseViewHolder;
                }
            };
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            // Span sizes for the two columns come from LiveGridSpanSizeLookup, which is given the
            // adapter and view so it can size each position.
            gridLayoutManager.setSpanSizeLookup(new LiveGridSpanSizeLookup(2, adapter, recyclerView));
            recyclerView.setLayoutManager(gridLayoutManager);
            // 2dp on every side of each grid cell, giving 4dp between neighbouring cards.
            recyclerView.addItemDecoration(setDecoration(2f, 2f, 2f, 2f));
        }
        //滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Each scroll step resolves the layout type once, finds the last visible position,
            // starts a page load near the end, and counts scroll distance toward a Glide memory
            // clear.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                //如果是第一次进入的话
                if (mLayoutManagerType == null) {
                    // GridLayoutManager extends LinearLayoutManager, so a grid also takes this
                    // first branch; the LinearLayoutManager cast and findLastVisibleItemPosition
                    // call work the same for both.
                    if (layoutManager instanceof LinearLayoutManager) {
                        mLayoutManagerType = layoutManagerType.LINEAR_LAYOUT;
                    } else if (layoutManager instanceof GridLayoutManager) {
                        mLayoutManagerType = layoutManagerType.GRID_LAYOUT;
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        mLayoutManagerType = layoutManagerType.STAGGERED_GRID_LAYOUT;
                    } else {
                        // Any other layout manager throws a RuntimeException from inside the
                        // scroll callback.
                        throw new RuntimeException(
                                "\u4e0d\u652f\u6301\u7684layoutManager");
                    }
                }

                //获取最后一个可见的item position
                switch (mLayoutManagerType) {
                    case LINEAR_LAYOUT:
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        break;
                    case GRID_LAYOUT:
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                        break;
                    case STAGGERED_GRID_LAYOUT:
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // The array is sized to the span count once and then refilled in place on
                        // every scroll step.
                        if (lastPositions == null) {
                            lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        }
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        // Staggered grids report one last position per span, so the largest one is
                        // taken.
                        lastVisibleItem = findMax(lastPositions);
                        break;
                }
                //接近列表底部时加载更多
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // Starts loading when the last visible position is within four of the end while
                // moving toward it; with 30 items, position 26 gives 26 >= 26 and triggers, while
                // any upward scroll with dy <= 0 never does.
                if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {
                    //并且是向下滑动而不是反向滑动
                    if (!isLoadingMore) {
                        // onLoadMore sets isLoadingMore itself once it starts a request.
                        onLoadMore();
                    }
                }

                //列表为空的时候不需要清空缓存
                if (recyclerView.getAdapter().getItemCount() <= 0) {
                    // With no rows there is nothing cached to free, so the slide counters are left
                    // untouched.
                    return;
                }

                // The threshold is eight times the height of the first attached child; with a
                // 300px child that is 2400px of scrolling. The 20px value applies only when no
                // child is attached.
                int reviewValue = 20;//滑动超过8个item高度才清理缓存
                if (recyclerView.getLayoutManager().getChildAt(0) != null) {
                    reviewValue = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;
                }


                // Each direction has its own counter, and a dy of zero adds nothing to upSlide.
                if (dy > 0) {
                    downSlide = downSlide + Math.abs(dy);
                } else {
                    upSlide = upSlide + Math.abs(dy);
                }
                //滑动距离超过阈值时重置并清理缓存
                if (downSlide > reviewValue) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    // Crossing the threshold resets only that direction's counter, so clearing
                    // repeats every threshold distance in the same direction while the other
                    // counter keeps its progress.
                    GlideUtils.GuideClearMemory(getContext());
                }
                if (upSlide > reviewValue) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }

                // Any exception from the density conversions here is swallowed so scrolling
                // carries on.
                try {
                    int maxCount = DimenUtil.dp2px(getActivity(), adheight);
                    if (maxCount > 0) {
                        int adViewSlideValue = DimenUtil.dp2px(getContext(), maxCount);

                        if (dy > 0) {
                            downDistance = downDistance + Math.abs(dy);
                        } else {
                            upDistance = upDistance + Math.abs(dy);

                        }
                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Stored for getNewDataRefresh, whose background results are dropped while the
                // list is moving.
                ScrollState = newState;
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            int totalItemCount = recyclerView.getLayoutManager().getItemCount();

                            // Preloads avatars of up to four rows after the last visible one, each
                            // only if its index is below totalItemCount - 1; with 20 items and
                            // last visible 15, rows 16, 17 and 18 are loaded and 19 is not.
                            if (((lastVisibleItem + 1) < (totalItemCount - 1))) {
                                // totalItemCount comes from the layout manager while rows come
                                // from getAllData(). An index past the data list throws
                                // IndexOutOfBoundsException, which the generic catch logs, and the
                                // preloads after it in this block are skipped.
                                preloadHeadpho(adapter.getAllData().get(lastVisibleItem + 1).headpho);
                                KLog.d("addOnScrollListener", "onScrolled" + adapter.getAllData().get(lastVisibleItem + 1).headpho);
                            }
                            if (((lastVisibleItem + 2) < (totalItemCount - 1))) {
                                preloadHeadpho(adapter.getAllData().get(lastVisibleItem + 2).headpho);
                                KLog.d("addOnScrollListener", "onScrolled" + adapter.getAllData().get(lastVisibleItem + 2).headpho);
                            }
                            if (((lastVisibleItem + 3) < (totalItemCount - 1))) {
                                preloadHeadpho(adapter.getAllData().get(lastVisibleItem + 3).headpho);
                                KLog.d("addOnScrollListener", "onScrolled" + adapter.getAllData().get(lastVisibleItem + 3).headpho);
                            }
                            if (((lastVisibleItem + 4) < (totalItemCount - 1))) {
                                preloadHeadpho(adapter.getAllData().get(lastVisibleItem + 4).headpho);
                                KLog.d("addOnScrollListener", "onScrolled" + adapter.getAllData().get(lastVisibleItem + 4).headpho);
                            }

                        } catch (ArrayIndexOutOfBoundsException e) {
                            KLog.d(e.getMessage());
                        } catch (Exception e) {
                            KLog.d(e.getMessage());
                        }
                        break;

                }
            }
        });

        // Error footer for a failed page load; both showing it and tapping it call resumeMore so
        // paging can continue.
        adapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        // The adapter's load-more footer also calls onLoadMore on this fragment, so the
        // isLoadingMore guard is what keeps it from racing the scroll listener.
        adapter.setMore(R.layout.view_more, this);
        adapter.addAll(dataList);
        // Shows the progress view until rows or an empty or error state replace it.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        // The empty state is shown only after lazyFetchData has run once (isFirst false), so a
        // first-time view keeps its progress spinner while the first fetch is pending.
        if (dataList != null && dataList.size() <= 0 && !isFirst) {
            initEmpty();
            recyclerView.showEmpty();
        }
        if(isBlind){
            initCondition();
            SysParamBean syspamCache = ToolsUtil.getSyspamCache();
            if(syspamCache!=null && syspamCache.config!=null){
                String have_blind_square = syspamCache.config.have_blind_square;
                if(!TextUtils.isEmpty(have_blind_square)){
                    // The square entry image may be a GIF; onResume, onPause and the main-tab
                    // event start and stop it through dealGifView.
                    Glide.with(this).load(have_blind_square).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_blind_square);
                }
            }
            iv_blind_square.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeIntentManager.navToMarriageSquareActivity(getContext());
                }
            });
            iv_blind_square.setVisibility(View.VISIBLE);
            // getUserLoginMode must be non-null here; modes "3" and "2" lift the square button to
            // an 80dp bottom margin, and every other mode uses 40dp.
            String userLoginMode = UserSession.getUserLoginMode();
            if(userLoginMode.equals("3") || userLoginMode.equals("2")){
                dealButtonGravity(true);
            }else{
                dealButtonGravity(false);
            }
        }

    }

    /**
     * Returns the largest entry, for example [10, 12] gives 12; the array must have at least one
     * element.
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
     * Written only by onScrolled and read by onScrollStateChanged, so idle-time preloading uses
     * the position from the last scroll step.
     */
    int lastVisibleItem = 0;
    int[] lastPositions = null;

    /**
     * Fetches the image into Glide's caches at high priority with the source kept on disk, so the
     * card shows it without a placeholder later; null or empty URLs are skipped.
     */
    void preloadHeadpho(String headpho) {
        if (!StringUtil.isEmpty(headpho)) {
            Glide.with(getContext())
                    .load(headpho)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)

                    .preload();
        }
    }

    /**
     * Stays true until lazyFetchData runs, which keeps initView from showing the empty view before
     * any fetch.
     */
    private boolean isFirst = true;  //第一次进入fragment还是tab重复点击

    @Override
    protected void lazyFetchData() {
        Log.i(TAG, "lazyFetchData");
        isFirst = false;
        onRefresh();

    }


    /**
     * 获取到新数据后显示的数据方法
     */
    void getNewDataOk(UserlistReqParam param) {
        // Replaces the whole list with a fresh first page. The main-tab refresh time is stamped
        // even if the activity is finishing. Adapter and dataList are both cleared, then refilled
        // or switched to the empty state. isLoadingMore is released, and ad visibility is settled
        // after a short delay.
        try {
            RefreshMainTabListUtils.getInstance().setMainRecommendLastRefreshTime(System.currentTimeMillis());
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            recyclerView.showRecycler();
            adapter.clear();
            dataList.clear();
            if (param.dataList == null || param.dataList.size() == 0) {
                initEmpty();
                recyclerView.showEmpty();

            } else {
                dataList.addAll(param.dataList);
                if (adapter instanceof HomeRecommendAdapter) {
                    ((HomeRecommendAdapter) adapter).setHeightList(dataList.size());
                }
                adapter.addAll(param.dataList);
            }
            isLoadingMore = false;
            // The 500 ms delay lets the RecyclerView lay out the new rows, which creates ad
            // holders and adds them to mLiveAdList, before judgeAdShow starts or stops them.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    judgeAdShow();
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取到新数据后失败方法
     */
    void getNewDataFailed(int code, String msg) {
        // Sorts failures into three groups: 101 logs out of the live service and shows the error
        // view, -1 shows a blocking ban dialog, and any other code keeps existing rows or shows
        // the error view and then toasts. Each group that does not return early posts
        // HideBottomMenuEvent(false) at the end.
        try {
            if (code == 101) {
                ILIVELoginService.getInstance().LogOutILIVE();

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (recyclerView != null) {
                    initEmpty();
                    initError();
                    recyclerView.showError();
                }
            } else if (code == -1) {//被封,显示封禁信息
                // For code -1, msg must hold EmbargoInfo JSON; unparsable text throws into the
                // outer catch, which skips the error view, the flag reset and the final event.
                JsonElement jsonElement = new JsonParser().parse(msg);
                final EmbargoInfo embargoInfo = new Gson().fromJson(jsonElement, EmbargoInfo.class);

                if (getContext() != null) {
                    // Non-cancelable dialog with a single contact button, so the user cannot
                    // dismiss it without choosing that action.
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(getContext());
                    normalDialog.setMessage(embargoInfo.message);
                    normalDialog.setPositiveButton("联系客服",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    if (embargoInfo.gotourl.startsWith("mqqwpa://")) {
                                        String packageName="com.tencent.mobileqq";
                                        boolean installApp = AppUtil.isInstallApp(getContext(), packageName);
                                        if (installApp){
                                            PaseJsonData.parseWebViewTag(embargoInfo.gotourl, getContext());
                                            EventBus.getDefault().post(new CloseHomeEvent(true));

                                        }else {
                                            showShortToast("本机未安装QQ应用");
                                            normalDialog.show();

                                        }


                                    } else {
                                        // Any other gotourl is handed to CloseHomeEvent to be
                                        // loaded directly.
                                        EventBus.getDefault().post(new CloseHomeEvent(true, embargoInfo.gotourl));//如果是直接填写的网址，直接加载进入
                                    }


                                }
                            });
                    // 显示
                    normalDialog.setCancelable(false);
                    normalDialog.show();
                }
                // The dialog is shown before this check, so it appears even when the error view is
                // skipped because the activity is finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (recyclerView != null) {
                    initEmpty();
                    initError();
                    recyclerView.showError();
                }
                isLoadingMore = false;
            } else {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Existing rows stay visible after a failed request, and the error view appears
                // only when the list is empty.
                if (adapter.getAllData().size() > 0) {
                    if (recyclerView != null) {
                        recyclerView.showRecycler();
                    }
                } else {
                    if (recyclerView != null) {
                        initEmpty();
                        initError();
                        recyclerView.showError();
                    }
                }
                // Code -2 gets a fixed network-failure toast; every other code shows the server's
                // msg text.
                if (code == -2) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
                isLoadingMore = false;
            }
            EventBus.getDefault().post(new HideBottomMenuEvent(false));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取最新数据
     *
     * @param isRefresh 是否是前台主动刷新
     */
    void getNewDataRefresh(final boolean isRefresh) {
        try {
            // With isRefresh true this is a foreground refresh that may show the spinner and
            // applies the result at once. With false it runs silently and applies the result 2 s
            // later through mHandler, and only if the list is not moving and fewer than 10 s have
            // passed since the start. Exceptions, for example from a null tab, are printed and
            // swallowed.
            refreshtime = System.currentTimeMillis();

            // Resets paging so the first page is "0" and the next onLoadMore asks for "1".
            userlistReqParam.lasttime = 0;
            // Location strings come from application-wide fields and are copied into the request
            // at call time.
            userlistReqParam.latitude = MiChatApplication.strLatitude;
            userlistReqParam.longitude = MiChatApplication.strLongitude;
            userlistReqParam.province = MiChatApplication.strProvince;
            userlistReqParam.city = MiChatApplication.strCity;
            userlistReqParam.district = MiChatApplication.strDistrict;
            userlistReqParam.street = MiChatApplication.strStreet;
            userlistReqParam.pagenum = "0";
            userlistReqParam.adFlexible = "1";
            // Blocks onLoadMore while the first page is in flight; it is released by each
            // onSuccess here, by getNewDataOk, and by the -1 and other-code branches of
            // getNewDataFailed.
            isLoadingMore = true;
            if (isRefresh) {
                // isShowProgress, set by the RefresDatahEvent handler, forces the spinner once
                // even over existing rows; otherwise the spinner appears only when the list is
                // empty.
                if (isShowProgress) {
                    isShowProgress = false;
                    recyclerView.showProgress();
                } else if (adapter.getAllData() == null || adapter.getAllData().size() <= 0) {
                    recyclerView.showProgress();
                }
            } else {
                hideModeRefreshtime = System.currentTimeMillis();//隐藏模式刷新
            }

            // A non-empty filter list on the parent MainFragment routes the request to the search
            // endpoint with the parent's label, auth and VIP filters; blind mode substitutes its
            // own age and area choices.
            if (getParentFragment() instanceof MainFragment && ((MainFragment) getParentFragment()).list.size() > 0) {
                String age, area;
                if(isBlind){
                    age=search_age;area=search_area;
                }else{
                    age = ((MainFragment) getParentFragment()).age;
                    area = ((MainFragment) getParentFragment()).area;
                }
                // Snapshot of the filters used for this request; the RefreshSearchItemEvent
                // handler and bannerVisibleHin refresh only when the parent's list no longer
                // matches it.
                oldlist.clear();
                oldlist.addAll(((MainFragment) getParentFragment()).list);
                homeService.getSearchUserList(userlistReqParam, ((MainFragment) getParentFragment()).label,
                            age, area, ((MainFragment) getParentFragment()).authtype, ((MainFragment) getParentFragment()).viptype, new ReqCallback<UserlistReqParam>() {
                            @Override
                            public void onSuccess(UserlistReqParam param) {
                                isLoadingMore = false;
                                if (isRefresh) {
                                    Log.i(TAG, "isRefresh true");
                                    getNewDataOk(param);
                                } else {
                                    // A background result is discarded while the user is dragging
                                    // or flinging, or when it comes back too late; a request
                                    // stamped at t=0 that returns at t=12 s is dropped.
                                    if ((ScrollState == RecyclerView.SCROLL_STATE_DRAGGING || ScrollState == RecyclerView.SCROLL_STATE_SETTLING) && !isRefresh) {
                                        return;
                                    }
                                    if (System.currentTimeMillis() - hideModeRefreshtime > 10 * 1000) {
                                        return;
                                    }
                                    Log.i(TAG, "isRefresh false");
                                    if (param.dataList.size() > 0) {
                                        for (int i = 0; i < param.dataList.size(); i++) {//Glide预加载头像，真正显示图片的时候就不会显示占位图了
                                            preloadHeadpho(param.dataList.get(i).headpho);
                                        }
                                    }
                                    // Posts what=0 with the response to mHandler after 2 s, which
                                    // then replaces the list on the main thread through
                                    // getNewDataOk.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Message message = Message.obtain();
                                            message.obj = param;
                                            message.what = 0;
                                            mHandler.sendMessage(message);
                                        }
                                    }, 2000);
                                }


                            }

                            @Override
                            public void onFail(int code, String msg) {
                                getNewDataFailed(code, msg);
                            }
                        });
            } else {
                // Blind filters go into the request: an age such as "25,35" is sent as "25|35", an
                // age without a comma leaves the previous blind_age in place, and area "-1" is
                // sent as an empty string.
                if(isBlind){
                    if(!TextUtils.isEmpty(search_age) && search_age.contains(",")){
                        String ages = search_age.replace(",", "|");
                        userlistReqParam.blind_age = ages;
                    }
                    if("-1".equals(search_area)){
                        userlistReqParam.blind_area="";
                    }else{
                        userlistReqParam.blind_area=search_area;
                    }

                    userlistReqParam.blind_search = "search";
                }else{
                    // Non-blind requests clear all blind fields so nothing carries over in the
                    // shared request object.
                    userlistReqParam.blind_age = "";
                    userlistReqParam.blind_area = "";
                    userlistReqParam.blind_search = "";
                }
                // An empty snapshot means any non-empty parent filter list later counts as changed
                // and triggers a refresh.
                oldlist.clear();
                homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {
                    @Override
                    public void onSuccess(UserlistReqParam param) {
                        isLoadingMore = false;
                        if (isRefresh) {
                            Log.i(TAG, "isRefresh true");
                            getNewDataOk(param);
                        } else {
                            if ((ScrollState == RecyclerView.SCROLL_STATE_DRAGGING || ScrollState == RecyclerView.SCROLL_STATE_SETTLING) && !isRefresh) {
                                return;
                            }
                            if (System.currentTimeMillis() - hideModeRefreshtime > 10 * 1000) {
                                return;
                            }
                            Log.i(TAG, "isRefresh false");
                            if (param.dataList.size() > 0) {
                                for (int i = 0; i < param.dataList.size(); i++) {//Glide预加载头像，真正显示图片的时候就不会显示占位图了
                                    preloadHeadpho(param.dataList.get(i).headpho);
                                }
                            }


                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Message message = Message.obtain();
                                    message.obj = param;
                                    message.what = 0;
                                    mHandler.sendMessage(message);
                                }
                            }, 2000);
                        }

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        getNewDataFailed(code, msg);
                    }
                });
            }
            // For the nearlist tab a location update is requested after the list request starts;
            // this request already used the previously stored coordinates.
            if ((userlistReqParam.tab).equals("nearlist")) {

                EventBus.getDefault().post(new AMapEvent(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main looper so a result delivered with what=0 is applied on the UI thread
     * whatever thread posted it.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Log.i(TAG, "start hidemode refresh");

                UserlistReqParam userlistReqParam = (UserlistReqParam) msg.obj;
                getNewDataOk(userlistReqParam);
            }

        }
    };
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 is handled. Granted-ness is read from checkSelfPermission rather
        // than grantResults: any value other than -1 (PERMISSION_DENIED) triggers a refresh. A
        // denial that still allows a rationale is only logged, and one marked never-ask-again
        // opens a dialog pointing to app settings, with isDoubleClick(555) suppressing rapid
        // repeats.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PHONE_PERMISSIONS) {
            try {
                if (getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != -1) {
                    KLog.d("onRequestPermissionsResult = success");
                    getNewDataRefresh(true);

                } else {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        KLog.d("onRequestPermissionsResult = fail");

                    } else {
                        try {
                            if (NoDoubleClickUtils.isDoubleClick(555)) {
                                return;
                            }
                            LiveUtils.showAreaTipsDialog(activity.getSupportFragmentManager(), "由于无法获取位置，目前无法为你推荐附近的人和你聊天，对你感兴趣的人也无法发现你。请在应用管理中开启" + getResources().getString(R.string.app_name) + "的定位权限", "去开启", "取消", new CenterTipsDialog.OnClickListener() {
                                @Override
                                public void onSure() {
                                    PaseJsonData.parseWebViewTag("in://power?type=sound", getContext());
                                }

                                @Override
                                public void onCancel() {

                                }
                            });


                        } catch (Exception e) {
                            KLog.e(e.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        Log.i(TAG, "onRefresh");
        // Below API 23, and for any tab other than "nearlist", this refreshes directly. The
        // nearlist tab refreshes only while it is the parent MainFragment's current tab, and only
        // with location permission granted. Without permission it resets the near-refresh time,
        // shows the empty state and offers a button that requests the permission. Exceptions are
        // swallowed.
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (userlistReqParam.tab.equals("nearlist")) {
                    //查看用户是否给予定位权限
                    if (getParentFragment() instanceof MainFragment) {
                        if (!((MainFragment) getParentFragment()).getCurrentTab().equals("nearlist")) {
                            return;
                        }
                    } else {
                        return;
                    }
                    final List<String> permissionsList = new ArrayList<>();
                    int location = getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (location == PackageManager.PERMISSION_GRANTED) {
                        getNewDataRefresh(true);
                    } else if (location == PackageManager.PERMISSION_DENIED) {
                        UserSession.setRefreshNearTime();//页面刷新，重置一次
                        initEmpty();
                        if (recyclerView != null) {
                            if (tvEmpty != null && rbempty != null) {
                                // The listener is attached only when the button was hidden, so
                                // repeated refreshes keep the first listener; each click adds the
                                // permission to the captured list before requesting.
                                if (rbempty.getVisibility() == View.GONE) {
                                    rbempty.setVisibility(View.VISIBLE);
                                    rbempty.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                                            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_PHONE_PERMISSIONS);
                                        }
                                    });
                                }
                            }
                            recyclerView.showEmpty();
                        }
                    }
                } else {
                    getNewDataRefresh(true);
                }
            } else {
                getNewDataRefresh(true);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Shared by both request paths: set when a first-page refresh or a page load starts, checked
     * by onLoadMore and the scroll listener, and cleared in the callbacks.
     */
    private boolean isLoadingMore;

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {

        // The guard returns while a load is running. Otherwise isLoadingMore is set here, and
        // each callback clears it.
        if (isLoadingMore) {
            return;
        }
        refreshtime = System.currentTimeMillis();
        // pagenum is a numeric string that advances by one per call, for example "0" to "1". A
        // non-numeric value throws NumberFormatException here. The value is rolled back when the
        // request fails.
        final int mPageNo = Integer.valueOf((userlistReqParam.pagenum)) + 1;
        userlistReqParam.pagenum = String.valueOf(mPageNo);
        isLoadingMore = true;

        // Page loads reuse the search endpoint whenever the parent has filters, taking age and
        // area from the parent MainFragment in every mode.
        if (getParentFragment() instanceof MainFragment && ((MainFragment) getParentFragment()).list.size() > 0) {

            homeService.getSearchUserList(userlistReqParam, ((MainFragment) getParentFragment()).label,
                    ((MainFragment) getParentFragment()).age, ((MainFragment) getParentFragment()).area,
                    ((MainFragment) getParentFragment()).authtype, ((MainFragment) getParentFragment()).viptype,
                    new ReqCallback<UserlistReqParam>() {
                        @Override
                        public void onSuccess(UserlistReqParam param) {
                            // After onDestroyView the adapter is null, so a late response only
                            // releases the flag.
                            if (adapter == null) {
                                isLoadingMore = false;
                                return;
                            }
                            // An empty page ends paging: loading stops and the no-more footer
                            // replaces the load-more one.
                            if (param.dataList == null || param.dataList.size() == 0) {
                                adapter.stopMore();
                                adapter.setNoMore(R.layout.view_nomore);
                            } else {

                                dataList.addAll(param.dataList);
                                if (adapter instanceof HomeRecommendAdapter) {
                                    ((HomeRecommendAdapter) adapter).setHeightList(dataList.size());
                                }
                                adapter.addAll(param.dataList);
                            }
                            isLoadingMore = false;
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // The page number is rolled back only if no other call has changed it
                            // meanwhile. If a refresh reset it to "0" while page 3 was loading,
                            // "3" no longer matches and "0" is kept.
                            if (String.valueOf(mPageNo).equals(userlistReqParam.pagenum)) {
                                userlistReqParam.pagenum = String.valueOf(mPageNo - 1);
                            }
                            if (adapter != null) {
                                adapter.stopMore();
                                // The error footer's show and click both call resumeMore, so the
                                // same page can be retried from the footer.
                                adapter.setError(R.layout.view_adaptererror);
                                isLoadingMore = false;


                            }
                            // Also runs the shared failure handling, which toasts and may replace
                            // an empty list with the error view.
                            getNewDataFailed(code, msg);
                        }
                    });

        } else {
            homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {
                @Override
                public void onSuccess(UserlistReqParam param) {
                    if (adapter == null) {
                        isLoadingMore = false;
                        return;
                    }
                    if (param.dataList == null || param.dataList.size() == 0) {
                        adapter.stopMore();
                        adapter.setNoMore(R.layout.view_nomore);
                    } else {
                        dataList.addAll(param.dataList);
                        if (adapter instanceof HomeRecommendAdapter) {
                            ((HomeRecommendAdapter) adapter).setHeightList(dataList.size());
                        }
                        adapter.addAll(param.dataList);
                    }
                    isLoadingMore = false;
                }

                @Override
                public void onFail(int code, String msg) {
                    if (String.valueOf(mPageNo).equals(userlistReqParam.pagenum)) {
                        userlistReqParam.pagenum = String.valueOf(mPageNo - 1);
                    }
                    if (adapter != null) {
                        adapter.stopMore();
                        adapter.setError(R.layout.view_adaptererror);
                        isLoadingMore = false;


                    }
                    getNewDataFailed(code, msg);

                }
            });
        }
    }

    @Override
    public void onNoMoreShow() {
    }

    @Override
    public void onNoMoreClick() {
    }


    /**
     * One-shot flag that makes the next foreground refresh show the spinner; getNewDataRefresh
     * clears it.
     */
    private boolean isShowProgress;

    /**
     * 筛选条件变化时刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshSearchEvent event) {
        // Ignored when the fragment is detached or hidden on API 18 and up. It refreshes only when
        // the parent has an active filter list and this page is the visible pager item.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isDetached() || this.isHidden()) {
                return;
            }
        }
        try {
            if (event != null) {
                if (getParentFragment() instanceof MainFragment) {
                    if (((MainFragment) getParentFragment()).list.size() > 0 && itemIsShow) {
                        onRefresh();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshSearchItemEvent event) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isDetached() || this.isHidden()) {
                return;
            }
        }
        try {

            // Refreshes only while this page is the visible pager item and the parent's filter
            // list differs from the snapshot taken at the last refresh.
            if (event != null && getParentFragment() instanceof MainFragment) {
                if (itemIsShow) {//list没变化不刷新
                    if (!ToolsUtils.compare(oldlist, ((MainFragment) getParentFragment()).list)) {
                        onRefresh();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 收到刷新事件时带进度刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefresDatahEvent event) {
        Log.i(TAG, "RefreshRecommendEvent");
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isDetached() || this.isHidden()) {
                return;
            }
        }
        // Acts only for the user-visible page while the app is in the foreground; "first" triggers
        // a refresh with spinner, and so does "live" in blind mode.
        try {
            if (getUserVisibleHint()) {
                if (Foreground.get().isForeground()) {
                    Log.i(TAG, "RefreshRecommendEvent1111");
                    if (event.getRefreshdata().equals("first") || (isBlind && event.getRefreshdata().equals("live"))) {
                        isShowProgress = true;
                        onRefresh();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 网络恢复且列表为空时刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NetworkStateEvent event) {
        Log.i(TAG, "NetworkStateEvent");
        // Unlike the other handlers there is no detached check; a null adapter after onDestroyView
        // fails the next test. An empty list is reloaded when the network returns while the app is
        // in the foreground.
        if (event != null && event.isConnected()) {
            if (adapter != null && adapter.getAllData().size() <= 0) {
                if (Foreground.get().isForeground()) {
                    onRefresh();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(isVisibleToUserEvent event) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isDetached() || this.isHidden()) {
                return;
            }
        }
        //切换回来时判断是否超过刷新间隔
        Log.i(TAG, "isVisibleToUserEvent");
        // On returning to the "first" position, a background refresh runs when more than 900000 ms
        // (15 minutes) have passed since refreshtime, which onLoadMore also updates.
        if (event != null) {
            if (event.getPosition().equals("first") && System.currentTimeMillis() - refreshtime > 15 * 60 * 1000) {
                Log.i(TAG, "isVisibleToUserEvent11111111");
                KLog.d("isVisibleToUserEvent", "isVisibleToUserEvent----refresh");
                getNewDataRefresh(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onUserLoginEventBus(UserLoginEvent event) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
            }
            // Blind mode only: a "logout" event lifts the square button to 80dp, any other login
            // mode lowers it to 40dp; a null activity or event ends in the catch.
            if (isBlind) {
                dealButtonGravity("logout".equals(event.getLoginmode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the square button's bottom margin to 80dp or 40dp; its layout params must be
     * RelativeLayout.LayoutParams, and any other type is silently ignored by the catch.
     */
    private void dealButtonGravity(boolean raise) {
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_blind_square.getLayoutParams();
            if (raise) {
                layoutParams.bottomMargin = DimenUtil.dp2px(mContext, 80);
            } else {
                layoutParams.bottomMargin = DimenUtil.dp2px(mContext, 40);
            }
            iv_blind_square.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }


    /**
     * Whether the main tab currently shown is "first"; combined with itemIsShow and
     * HomeActivity.currentlLocation to decide if ad carousels run.
     */
    private boolean isCurrentMainTabSelect = true; //主tab是否被选中，
    /**
     * Number of setUserVisibleHint calls so far; bannerVisibleHin acts only from the third call.
     */
    private long userVisibleHint = 0; //setUserVisibleHint调用次数

    /**
     * 主tab切换时控制广告轮播和动图播放
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent event) {

        // Ignored once detached. Ad carousels run only while "first" is the current main tab and
        // this page is visible, and the square GIF plays only while the main tab is "live".
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (this.isDetached()) {
                    return;
                }
            }
            if (event == null) {
                return;
            }
            if (event.getCurrTab().equals("first")) {
                isCurrentMainTabSelect = true;
            } else {
                isCurrentMainTabSelect = false;
            }
            setAdShow(isCurrentMainTabSelect && itemIsShow);
            dealGifView("live".equals(event.getCurrTab()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the animation only when the image is a GIF whose running state differs from the
     * request; a static image or a missing drawable is left alone.
     */
    private void dealGifView(boolean show) {
        try {
            Drawable drawable = iv_blind_square.getDrawable();
            if(drawable instanceof GifDrawable){
                GifDrawable gifDrawable = (GifDrawable) drawable;
                if(gifDrawable.isRunning()){
                    if(!show){
                        gifDrawable.stop();
                    }
                }else{
                    if(show){
                        gifDrawable.start();
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onVisibilityChanged(NewAdLayout adLayout, boolean isVisibleToUser) {
        // Called by ad holders as they appear or disappear. A carousel starts only when the
        // activity's location is "first", this page is visible and the main tab is selected; it
        // always stops on disappearing. Exceptions, for example from the HomeActivity cast, are
        // swallowed.
        try {
            if (isVisibleToUser) {
                HomeActivity homeActivity = (HomeActivity) getActivity();//宿主须为HomeActivity
                if (!StringUtil.isEmpty(HomeActivity.currentlLocation) && "first".equals(HomeActivity.currentlLocation) && itemIsShow && isCurrentMainTabSelect) {
                    adLayout.controlBanner(true);//开始轮播
                }
            } else {
                adLayout.controlBanner(false);//停止轮播
            }
        } catch (Exception e) {

        }

    }

    /**
     * Set from setUserVisibleHint through bannerVisibleHin; gates ad carousels and filter-change
     * refreshes.
     */
    private boolean itemIsShow = false; //主页viewpager是否在前台，

    void bannerVisibleHin(boolean isVisibleToUser) {
        try {
            // The first two calls only record visibility; from the third on, ads are synced and
            // the page refreshes if the parent's filters changed since the last request.
            userVisibleHint = userVisibleHint + 1;
            itemIsShow = isVisibleToUser;
            if (userVisibleHint > 2) { //用于区别tab切换需要重新刷新的情况。
                HomeActivity homeActivity = (HomeActivity) getActivity();//宿主须为HomeActivity
                if (!StringUtil.isEmpty(HomeActivity.currentlLocation) && "first".equals(HomeActivity.currentlLocation) && itemIsShow && isCurrentMainTabSelect) {
                    setAdShow(true);
                } else {
                    setAdShow(false);
                }
                if (getParentFragment() instanceof MainFragment) {

                    if (itemIsShow) {//list没变化不刷新
                        if (!ToolsUtils.compare(oldlist, ((MainFragment) getParentFragment()).list)) {
                            onRefresh();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    private List<SearchLabelBean> oldlist = new ArrayList<>();

    /*
      viewpager切换出当前显示的item回调方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // bannerVisibleHin runs before the framework records the hint, so itemIsShow is already
        // updated when super is called.
        bannerVisibleHin(isVisibleToUser);

        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Holds every single-ad holder created by the current adapter; setAdShow iterates it and
     * onDestroyView clears it.
     */
    private ArrayList<LiveAdInfoViewHolder> mLiveAdList = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        KLog.d("推荐页面onResume" + userlistReqParam.tab);
        // Restarts carousels under the same three conditions used elsewhere; the square GIF is
        // restarted here on every resume.
        try {
            if (getActivity() instanceof HomeActivity) {
                if (!StringUtil.isEmpty(HomeActivity.currentlLocation) && "first".equals(HomeActivity.currentlLocation) && itemIsShow && isCurrentMainTabSelect) {
                    setAdShow(true);//开始轮播
                }
            }
            dealGifView(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onPause() {
        // Stops every ad carousel and the square GIF while the fragment is paused.
        super.onPause();
        KLog.d("推荐页面onPause" + userlistReqParam.tab);
        setAdShow(false);
        dealGifView(false);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, so events can arrive while the view is
        // destroyed and recyclerView and adapter are null.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Marks the view as built before the base class handles onViewCreated.
        isViewPrepare = true;

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class inflates the layout; initView then builds a new adapter and listeners for
        // each new view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        KLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        initView();


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching the adapter from the inner RecyclerView drops the view's hold on it before the
        // fields are nulled; late network callbacks then see a null adapter and bail out.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        // Ad holders are stopped before the list is cleared, since afterwards setAdShow could no
        // longer reach them.
        setAdShow(false);
        mLiveAdList.clear();
        rootLayout = null;
        isViewPrepare = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.rb_age, R.id.rb_area})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rb_age:
                showAge();
                break;
            case R.id.rb_area:
                showArea();
                break;
            default:
        }
    }

    /**
     * @Description: 区域
     */
    private void showArea() {
        // Opens a province-only picker, preselected from search_area. A pick of "不限" is stored as
        // "-1" and labelled "全部"; otherwise the province name is stored and shown. Each pick is
        // saved to UserSession, refreshes the first page and is sent to the server. Any exception
        // while setting up the picker is swallowed.
        try {
            AddressPickTask task = new AddressPickTask((Activity) mContext);
            task.setWish(true);
            task.setHideProvince(false);
            task.setHideCounty(true);
            task.setHideCity(true);

            task.setCallback(new AddressPickTask.Callback() {
                @Override
                public void onAddressInitFailed() {
                    showShortToast("数据初始化失败");
                }

                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    if ("不限".equals(province.getAreaName())) {
                        search_area = "-1";
                        rb_area.setText("全部");
                    } else {
                        search_area = province.getAreaName();
                        rb_area.setText(search_area);
                    }
                    UserSession.saveHomeArea(search_area);
                    getNewDataRefresh(true);

                    saveRegData();
                }
            });

            if(TextUtils.isEmpty(search_area)){
                // With no saved area the picker opens on a fixed default three-level selection.
                task.execute( "北京", "北京市", "朝阳区");
            }else{
                if("-1".equals(search_area)){
                    task.execute( "不限","","");
                }else{
                    // A saved value is split on spaces into province then city; "广东 深圳" opens on
                    // ("广东", "深圳", ""), while a single token opens on that province alone.
                    String[] navter = search_area.split(" ");
                    String city="";
                    String distringct="";
                    for (int i = 0; i < navter.length; i++) {
                        if(i == 0){
                            distringct = navter[0];
                        }else if(i == 1){
                            city = navter[1];
                        }
                    }
                    if(!StringUtil.isEmpty(distringct) && !StringUtil.isEmpty(city)){
                        task.execute( distringct, city, "");
                    }else if(!StringUtil.isEmpty(distringct)){
                        task.execute( distringct, "","");
                    }else{
                        task.execute( "北京", "北京市", "朝阳区");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * @Description:年龄
     */
    private void showAge() {
        // Both wheels list ages 19 to 61 as strings, 43 entries at indexes age minus 19, followed
        // by "不限" at index 43.
        final List<String> list = new ArrayList<>();
        final List<String> list2 = new ArrayList<>();
        for (int i = 19; i < 62; i++) {
            list.add(i + "");
            list2.add(i + "");
        }
        list.add("不限");
        list2.add("不限");

        DoublePicker picker = new DoublePicker((Activity) mContext, list, list2);
        setPickerConfig(picker);
        picker.setCycleDisable(true);
        picker.setGravity(80);
        picker.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picker.setSecondLabel("岁", "岁");
        try {
            // Restores the saved range: "25,35" selects indexes 6 and 16, "-1,30" selects 43 and
            // 11, and any parse or index error falls back to 0 and 0.
            if (!TextUtils.isEmpty(search_age) && search_age.contains(",")) {
                String[] ageAll = search_age.split(",");
                if ("-1".equals(ageAll[0]) && "-1".equals(ageAll[1])) {
                    picker.setSelectedIndex(list.size() - 1, list2.size() - 1);
                } else if ("-1".equals(ageAll[0])) {
                    picker.setSelectedIndex(list.size() - 1, Integer.parseInt(ageAll[1]) - 19);
                } else if ("-1".equals(ageAll[1])) {
                    picker.setSelectedIndex(Integer.parseInt(ageAll[0]) - 19, list2.size() - 1);
                } else {
                    picker.setSelectedIndex(Integer.parseInt(ageAll[0]) - 19, Integer.parseInt(ageAll[1]) - 19);
                }
            }
        } catch (Exception e) {
            picker.setSelectedIndex(0, 0);
        }

        picker.setOnPickListener(new DoublePicker.OnPickListener() {
            @Override
            public void onPicked(int firstIndex, int secondIndex) {
                String first;
                String second;
                // A reversed pick is swapped unless the first wheel is "不限"; choosing 40 then 30
                // (indexes 21, 11) yields first "30" and second "40".
                if (firstIndex > secondIndex && firstIndex != list.size() - 1) {
                    first = list.get(secondIndex);
                    second = list2.get(firstIndex);
                } else {
                    first = list.get(firstIndex);
                    second = list2.get(secondIndex);
                }

                if ("不限".equals(first)) {
                    first = "-1";
                }
                if ("不限".equals(second)) {
                    second = "-1";
                }
                // Encodes the range as "min,max" with "-1" for no limit: "-1,-1" for both
                // unlimited, "-1,30" for at most 30, "25,-1" for at least 25. An equal pair such
                // as 25 and 25 is also saved as "25,-1".
                String ageDes;
                if ("-1".equals(first) && "-1".equals(second)) {
                    ageDes = "不限";
                    search_age = "-1,-1";
                } else if ("-1".equals(first)) {
                    ageDes = second + "周岁以下";
                    search_age = "-1," + second;
                } else if ("-1".equals(second)) {
                    ageDes = first + "周岁以上";
                    search_age = first + ",-1";
                } else if (first.equals(second)) {
                    ageDes = first + "周岁以上";
                    search_age = first + ",-1";
                } else {
                    ageDes = first + " - " + second + "周岁";
                    search_age = first + "," + second;
                }

                rb_age.setText(ageDes);
                UserSession.saveHomeAge(search_age);
                // Refreshes with the new range before sending it to the server; the server call's
                // outcome does not affect the list.
                getNewDataRefresh(true);
                saveRegData();


            }
        });
        picker.show();
    }

    /**
     * isBlind时重新初始化筛选条件并刷新数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshMySelfInfoEvent event) {

        try {
            // Blind mode only: reloads the saved filters and refetches the first page; other tabs
            // ignore this event.
            if(isBlind){
                initCondition();
                getNewDataRefresh(true);
            }
        } catch (Exception e) {
        }

    }
    /**
     * @Description: 初始化筛选条件
     */
    private void initCondition() {
        try {
            // Area comes from the picker's saved value, then from the registration value, and "-1"
            // is labelled "不限" here. Age comes from the saved value, then the registration value,
            // and is normalised to the same encoding as showAge. With neither saved, it is derived
            // from the user's own age.
            ll_condition.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(UserSession.getHomeArea())) {
                search_area = UserSession.getHomeArea();
            } else if (!TextUtils.isEmpty(UserSession.getRegArea())) {
                search_area = UserSession.getRegArea();
            }

            if (!TextUtils.isEmpty(search_area)) {
                rb_area.setText(("-1".equals(search_area) ? "不限" : search_area));
            } else {
                rb_area.setText("全部");
            }

            if (!TextUtils.isEmpty(UserSession.getHomeAge())) {
                search_age = UserSession.getHomeAge();
            } else if (!TextUtils.isEmpty(UserSession.getRegAge())) {
                search_age = UserSession.getRegAge();
            }
            if (!TextUtils.isEmpty(search_age)) {
                if (search_age.contains(",")) {
                    // Only a comma-separated value updates the label; a saved age without a comma
                    // keeps its string but leaves the button text as it was.
                    String[] ageAll = search_age.split(",");
                    String first = ageAll[0];
                    String end = ageAll[1];
                    String ageDes;
                    if ("-1".equals(first) && "-1".equals(end)) {
                        ageDes = "不限";
                        search_age = "-1,-1";
                    } else if ("-1".equals(first)) {
                        ageDes = end + "周岁以下";
                        search_age = "-1," + end;
                    } else if ("-1".equals(end)) {
                        ageDes = first + "周岁以上";
                        search_age = first + ",-1";
                    } else if (first.equals(end)) {
                        ageDes = first + "周岁以上";
                        search_age = first + ",-1";
                    } else {
                        ageDes = first + " - " + end + "周岁";
                        search_age = first + "," + end;
                    }
                    rb_age.setText(ageDes);
                }
            } else {
                if (!TextUtils.isEmpty(UserSession.getAge())) {
                    SysParamBean syspamCache = ToolsUtil.getSyspamCache();
                    // Offsets from the cached config are added to the user's age, and the lower
                    // bound is raised to 19. Age 30 with offsets -5 and 5 gives "25,35", and age
                    // 20 with -5 gives 15, raised to 19. A missing cache throws into the catch and
                    // leaves the label untouched.
                    SysParamBean.ConfigBean config = syspamCache.config;
                    int myAge = Integer.parseInt(UserSession.getAge());
                    int age_min = config.age_min + myAge;
                    if(age_min<19){age_min=19;}
                    int age_max = config.age_max + myAge;
                    search_age = age_min + "," + age_max;
                    rb_age.setText(age_min + " - " + age_max + "周岁");
                } else {
                    rb_age.setText("全部");
                }
            }
        } catch (Exception e) {

        }
    }
    /**
     * Applies shared colours, size, padding and animation to a picker and returns the same
     * instance; showAge then replaces the CENTER gravity with 80 (Gravity.BOTTOM).
     */
    private WheelPicker setPickerConfig(WheelPicker picker) {
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(getResources().getColor(R.color.primaryDividerColor));
        picker.setDividerConfig(dividerConfig);
        picker.setTopLineColor(getResources().getColor(R.color.primaryDividerColor));
        picker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setPressedTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setCancelTextColor(getResources().getColor(R.color.divider_color));
        picker.setGravity(Gravity.CENTER);
        picker.setPadding(DimenUtil.dp2px(mContext, 8));
        picker.setSize(DimenUtil.dp2px(mContext, 300), DimenUtil.dp2px(mContext, 225));
        picker.setCanceledOnTouchOutside(true);
        picker.setAnimationStyle(R.style.BottomDialog_Animation);
        return picker;
    }

    /**
     * Sends the current area and age to the server; both callbacks ignore the result.
     */
    public void saveRegData() {
        UserService service = new UserService();
        service.setRegData(search_area, search_age, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(int errCode, String errString) {

            }
        });
    }

    private void setAdShow(boolean isShow) {
        // Applies to every single-ad holder of the current view, including ones already scrolled
        // off. onDestroyView empties the list.
        ToolsUtils.startOrStop(mLiveAdList, isShow);
    }

    /**
     * Acts only when hosted by HomeActivity; carousels run when its location is "first", this page
     * is visible and the main tab is selected, and stop otherwise.
     */
    private void judgeAdShow() {//根据当前页面判断广告是否展示
        try {
            if (getActivity() instanceof HomeActivity) {
                if (!StringUtil.isEmpty(HomeActivity.currentlLocation) && "first".equals(HomeActivity.currentlLocation) && itemIsShow && isCurrentMainTabSelect) {
                    setAdShow(true);
                } else {
                    setAdShow(false);

                }

            }
        } catch (Exception e) {

        }

    }

    /**
     * Builds a decoration that gives every item, footers included, the same dp margins on each
     * side. The dp values are converted to pixels on each getItemOffsets call, using the
     * fragment's current context.
     */
    private RecyclerView.ItemDecoration setDecoration(final float left, final float top, final float right, final float bottom) {

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // At a screen density of 2.0, the 3dp row gaps become about 6px and the 2dp grid
                // gaps about 4px.
                int left1 = DimenUtil.dp2px(getContext(), left);
                int top1 = DimenUtil.dp2px(getContext(), top);
                int right1 = DimenUtil.dp2px(getContext(), right);
                int bottom1 = DimenUtil.dp2px(getContext(), bottom);

                outRect.set(left1, top1, right1, bottom1);

            }
        };
        return itemDecoration;
    }

    /**
     * 附近tab未授权定位时提示开启
     */
    public void toShowAreaTips() {
        // Acts only on API 23 and up, for the "nearlist" tab with location denied. The first time,
        // as judged by UserSession.isFirstRefreshNear, a tip dialog offers the permission request;
        // later calls show the empty view with a debounced button that requests it instead.
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (userlistReqParam.tab.equals("nearlist")) {
                    //查看用户是否给予定位权限
                    final List<String> permissionsList = new ArrayList<>();
                    int location = getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (location == PackageManager.PERMISSION_DENIED) {
                        if (UserSession.isFirstRefreshNear()) {
                            LiveUtils.showNearTipsDialog(new NearListTipDialog.OnClickListener() {
                                @Override
                                public void onSure() {
                                    permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_PHONE_PERMISSIONS);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } else {
                            if (recyclerView != null) {
                                if (rbempty != null) {
                                    if (rbempty.getVisibility() == View.GONE) {
                                        rbempty.setVisibility(View.VISIBLE);
                                        rbempty.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (NoDoubleClickUtils.isDoubleClick(v.getId())) {
                                                    return;
                                                }
                                                permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                                                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_PHONE_PERMISSIONS);
                                            }
                                        });
                                    }
                                }
                                recyclerView.showEmpty();
                            }


                        }
                    }
                } else {

                    return;
                }
            } else {

                return;
            }
        } catch (Exception e) {
        }
    }
}

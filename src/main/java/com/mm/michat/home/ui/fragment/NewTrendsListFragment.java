/*
 * Shows a paged, pull-to-refresh feed of trends for one feed type given as the "type" argument,
 * with a horizontal topic header, muted autoplaying videos and a back-to-top button that fades in.
 * onCreateView binds the views and runs initView, which builds the adapter and scroll listener;
 * lazyFetchData then calls checkUserPermission, which for near, nearlist and city needs location
 * permission before onRefresh loads page 0. onRefresh and onLoadMore share
 * userTrendsReqParam.pagenum, dataList, isLoadingMore and refreshSeq, so a refresh resets paging
 * and load-more answers from before it are dropped. EventBus handlers, registered from onCreate to
 * onDestroy, patch like, comment and follow state in place, pause or resume video by tab and
 * visibility, and refresh when the trends tab shows again.
 */
package com.mm.michat.home.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.Foreground;
import com.mm.michat.chat.event.RefresDatahEvent;
import com.mm.michat.collect.bean.TopicListBean;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.AMapEvent;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.TrendListTopicAdapter;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder;
import com.mm.michat.home.event.OnPermissionGrantedEvent;
import com.mm.michat.home.event.isVisibleToUserEvent;
import com.mm.michat.home.params.UserTrendsReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.liveroom.event.LiveToMainTabEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.videoplayer.ShortVideoPlayerManager;
import com.mm.michat.videoplayer.utils.CommonUtil;
import com.mm.michat.videoplayer.utils.ScrollCalculatorHelper;
import com.mm.michat.zego.widgets.AdjustLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewTrendsListFragment extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener, View.OnClickListener {

    @BindView(R.id.iv_go_top)
    ImageView iv_go_top;

    /**
     * The type string travels in the arguments bundle and is read back in initView. It selects the
     * empty-view text, whether location permission is needed, the request's type field and which
     * video player manager is used.
     */
    public static NewTrendsListFragment newInstance(String type) {
        Bundle args = new Bundle();
        NewTrendsListFragment fragment = new NewTrendsListFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private String type = "";
    /**
     * Mirror of the adapter's items, used for click lookups and in-place event updates. It is a
     * field, so it survives onDestroyView and is re-added to the new adapter when the view is
     * rebuilt.
     */
    private List<TrendsModel> dataList = new ArrayList<>();
    private RecyclerArrayAdapter<TrendsModel> trendsAdapter;
    /**
     * One request object is reused by refresh and load-more. Its pagenum is the only paging state:
     * 0 after a refresh, and incremented for each load-more.
     */
    private UserTrendsReqParam userTrendsReqParam = new UserTrendsReqParam();
    private HomeService homeService = new HomeService();
    AppCompatTextView tvEmptyuser;
    AppCompatTextView tvEmptyuserhint;
    RoundButton rbEmptyuserrefre;
    LinearLayout layoutNolocationpermission;
    AppCompatTextView tvOpenlocation;
    AppCompatTextView tvOpenlocationhint;
    RoundButton rbOpenlocationpermission;
    LinearLayout layoutEmptyuser;
    View errorView;
    RoundButton rbReLoad;
    AdjustLinearLayoutManager layoutManager;

    /**
     * Pixel distances scrolled up and down since the last Glide memory clear. Each is reset to 0
     * once it passes the threshold computed in onScrolled.
     */
    private int upSlide = 0;
    private int downSlide = 0;


    View emptyView;
    View rootView;

    @Override
    protected int getContentView() {
        return R.layout.fragment_trends_list;
    }


    @Override
    protected void initView() {
        // getArguments must hold "type", as put there by newInstance. Every later type.equals call
        // relies on type not being null.
        type = getArguments().getString("type");
        // The error view's reload button and the two empty-view buttons all route to onClick,
        // where they re-run checkUserPermission or ask for location permission.
        errorView = recyclerView.getErrorView();
        rbReLoad = errorView.findViewById(R.id.rb_reloading);
        rbReLoad.setOnClickListener(this);
        emptyView = recyclerView.getEmptyView();
        layoutEmptyuser = emptyView.findViewById(R.id.layout_emptyuser);
        tvEmptyuser = emptyView.findViewById(R.id.tv_emptyuser);
        tvEmptyuserhint = emptyView.findViewById(R.id.tv_emptyuserhint);
        rbEmptyuserrefre = emptyView.findViewById(R.id.rb_emptyuserrefre);
        layoutNolocationpermission = emptyView.findViewById(R.id.layout_nolocationpermission);
        tvOpenlocation = emptyView.findViewById(R.id.tv_openlocation);
        tvOpenlocationhint = emptyView.findViewById(R.id.tv_openlocationhint);
        rbOpenlocationpermission = emptyView.findViewById(R.id.rb_openlocationpermission);
        rbEmptyuserrefre.setOnClickListener(this);
        rbOpenlocationpermission.setOnClickListener(this);
        initRecycleView();
        if (type.equals("recomm") || type.equals("new")) {
            tvEmptyuser.setText("暂无动态\n分享一下你的动态吧~");
            layoutEmptyuser.setVisibility(View.VISIBLE);
            layoutNolocationpermission.setVisibility(View.GONE);
        } else if (type.equals("follow")) {
            tvEmptyuser.setText("暂无关注动态\n分享一下你的动态吧~");
            layoutEmptyuser.setVisibility(View.VISIBLE);
            layoutNolocationpermission.setVisibility(View.GONE);
        } else if (type.equals("near") || type.equals("nearlist") || type.equals("city")) {
            tvEmptyuser.setText("暂无附近动态\n分享一下你的动态吧~");
            if (EasyPermissions.hasPermissions(getContext(), MichatBaseActivity.LocationPerms)) {
                layoutEmptyuser.setVisibility(View.VISIBLE);
                layoutNolocationpermission.setVisibility(View.GONE);
            } else {
                layoutEmptyuser.setVisibility(View.GONE);
                layoutNolocationpermission.setVisibility(View.VISIBLE);
            }
        }
    }

    ScrollCalculatorHelper scrollCalculatorHelper;
    ShortVideoPlayerManager shortVideoPlayerManager;

    /**
     * Builds the video scroll helper, the list adapter with its topic header, the load-more and
     * error footers, and the scroll listener. It must run after ButterKnife has bound
     * recyclerView.
     */
    public void initRecycleView() {
        // Pixel bounds for the scroll helper. On a 1920 px screen at density 3, headerEdge is 150
        // dp = 450 px and videoStop is 1920 − 540 = 1380 px.
        int headerEdge = CommonUtil.dip2px(getContext(), 150);
        int videoStop = CommonUtil.getScreenHeight(getContext()) - CommonUtil.dip2px(getContext(), 180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.trendvideo_view, headerEdge, videoStop);
        // The manager is fetched by this fragment's type string. The pause, resume and release
        // helpers below pass the same type, and the videos start muted.
        shortVideoPlayerManager = ShortVideoPlayerManager.getCustomManager(type);
        shortVideoPlayerManager.setNeedMute(true);
        trendsAdapter = new RecyclerArrayAdapter<TrendsModel>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // The photo holder is created first as the fallback. A view type matching neither
                // constant, such as the 0 that getViewType returns for other items, keeps it.
                BaseViewHolder<TrendsModel> viewHolder = new UserTrendsPhotoViewHolder(parent, getChildFragmentManager(), type);
                if (viewType == Integer.valueOf(UserTrendsPhotoViewHolder.PHOTO)) {
                    viewHolder = new UserTrendsPhotoViewHolder(parent, getChildFragmentManager(), type);
                } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolder.VIDEO)) {
                    viewHolder = new UserTrendsVideoViewHolder(parent, getChildFragmentManager(), type);
                }
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
                //有一个更新动态的点赞数和评论数的
                if (payloads.isEmpty()) {
                    KLog.e("--------------------------no  payloads");
                    onBindViewHolder(holder, position);
                } else {
                    KLog.e("--------------------------false  payloads");
                    // Adapter positions include the header rows, so getHeaderCount is subtracted
                    // to index the data list. With one topic header, adapter position 5 reads data
                    // item 4.
                    TrendsModel data = trendsAdapter.getAllData().get(position - getHeaderCount());
                    if (null != data) {
                        if (data.isvideo.equals(UserTrendsPhotoViewHolder.PHOTO)) {
                            if (holder instanceof UserTrendsPhotoViewHolder) {
                                UserTrendsPhotoViewHolder photoViewHolder = (UserTrendsPhotoViewHolder) holder;
                                photoViewHolder.tvEvaluationok.setText(data.evaluationok);
                                photoViewHolder.tvDiscuss_count.setText(data.comments);
                                // A liked trend (is_up "1") shows the switch checked and disabled.
                                // Any other value, including an empty one, leaves it unchecked and
                                // clickable.
                                if (!StringUtil.isEmpty(data.is_up) && data.is_up.equals("1")) {
                                    photoViewHolder.sbEvaluationok.setChecked(true);
                                    photoViewHolder.sbEvaluationok.setEnabled(false);
                                } else {
                                    photoViewHolder.sbEvaluationok.setChecked(false);
                                    photoViewHolder.sbEvaluationok.setEnabled(true);
                                }

                            }
                        } else if (data.isvideo.equals(UserTrendsVideoViewHolder.VIDEO)) {
                            if (holder instanceof UserTrendsVideoViewHolder) {
                                UserTrendsVideoViewHolder videoViewHolder = (UserTrendsVideoViewHolder) holder;
                                videoViewHolder.tvEvaluationok.setText(data.evaluationok);
                                videoViewHolder.tvDiscuss_count.setText(data.comments);
                                if (!StringUtil.isEmpty(data.is_up) && data.is_up.equals("1")) {
                                    videoViewHolder.sbEvaluationok.setChecked(true);
                                    videoViewHolder.sbEvaluationok.setEnabled(false);
                                } else {
                                    videoViewHolder.sbEvaluationok.setChecked(false);
                                    videoViewHolder.sbEvaluationok.setEnabled(true);
                                }
                            }
                        }

                    }

                }
            }

            @Override
            public int getViewType(int position) {
                TrendsModel item = getItem(position);
                // isvideo is compared with the holders' string constants, and the constant itself
                // is parsed as the int view type. An item matching neither yields 0.
                if (item.isvideo.equals(UserTrendsPhotoViewHolder.PHOTO)) {
                    return Integer.valueOf(UserTrendsPhotoViewHolder.PHOTO);
                } else if (item.isvideo.equals(UserTrendsVideoViewHolder.VIDEO)) {
                    return Integer.valueOf(UserTrendsVideoViewHolder.VIDEO);
                }
                return 0;
            }


            @Override
            public void onViewAttachedToWindow(BaseViewHolder holder) {
                super.onViewAttachedToWindow(holder);
            }

            @Override
            public void onViewDetachedFromWindow(BaseViewHolder holder) {
                super.onViewDetachedFromWindow(holder);
            }
        };


        trendsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked index is used directly in dataList, and the model, its trend id and
                // that index are handed to the detail screen.
                HomeIntentManager.navtoNewTrendDetailActivity(getContext(), dataList.get(position), dataList.get(position).trendid, position);
            }
        });


        // setMore registers this fragment's onLoadMore for the load-more footer. The scroll
        // listener below also calls onLoadMore, and isLoadingMore keeps the two from sending
        // overlapping requests.
        trendsAdapter.setMore(R.layout.view_more, this);
        // Showing or tapping the error footer resumes load-more, which retries the failed page.
        trendsAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                trendsAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                trendsAdapter.resumeMore();
            }
        });

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        layoutManager = new AdjustLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Scroll state changes are forwarded so the helper can choose which video to play
                // when scrolling stops.
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int allCount = recyclerView.getLayoutManager().getItemCount();

                int firstCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                // The helper receives the first and last visible adapter positions and the visible
                // span.
                scrollCalculatorHelper.onScroll(recyclerView, firstCount, last, last - firstCount);

                // A video playing outside the visible range, with one row of slack on each side,
                // is paused. The pre-decrement makes the lower bound firstCount − 1: with rows 4
                // to 8 visible, a video at 2 or 10 pauses, while 3 and 9 keep playing.
                if (shortVideoPlayerManager != null) {
                    int playPosition = shortVideoPlayerManager.getPlayPosition();
                    if (playPosition >= 0) {
                        //大于最后一个或者小于第一个就暂停
                        if ((playPosition < --firstCount) || (playPosition > (last + 1))) {
                            pausePlayVideo();
                        }
                    }


                }

                //处理加载时候上拉刷新问题，利用isLoadingMore本地过滤
                int lastItem = allCount - 3;
                if (last >= lastItem && dy > 0) {
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                    }
                }

                if (recyclerView.getAdapter().getItemCount() <= 0) {
                    return;
                }
                // The clearing threshold is eight times the first visible child's height. A 300 px
                // row gives 2400 px, so Glide memory is cleared after about eight rows of travel
                // in one direction. If no child is laid out, the threshold stays 0.
                int screenHeight = 0;
                if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().getChildAt(0) != null) {
                    screenHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;

                }
                if (dy > 0) {
                    downSlide += Math.abs(dy);//下滑
                } else {
                    upSlide += Math.abs(dy);//上滑
                }
                if (downSlide > screenHeight) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
                if (upSlide > screenHeight) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
                // Integer division by 20 happens before the float division by 200, so alpha rises
                // in steps. An offset of 2000 px gives 100 / 200 = 0.5, and 4000 px or more gives
                // 1.
                int offsetY = recyclerView.computeVerticalScrollOffset();
                int maxOffPosition = 20;
                int maxOffsetY = 200;
                float f = Math.min(1.0F, offsetY / maxOffPosition / (float) maxOffsetY);
                iv_go_top.setAlpha(f);
            }
        });

        // The topic header is an extra adapter row, so every data index is shifted by
        // getHeaderCount when notifying items.
        RecyclerArrayAdapter.ItemView itemView = new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View headerView = parent;
                try {
                    // If inflation throws, the parent itself is returned as the header view.
                    headerView = LayoutInflater.from(mContext).inflate(R.layout.header_trend_topic_list, null);
                } catch (Exception e) {

                }
                return headerView;
            }

            @Override
            public void onBindView(View headerView) {
                // The header's horizontal list shares the topicList field. onRefresh refills that
                // list and notifies topicAdapter, which is only created once the header has been
                // bound.
                recycle_view_topic = headerView.findViewById(R.id.recycle_view);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycle_view_topic.setLayoutManager(layoutManager);
                topicAdapter = new TrendListTopicAdapter(R.layout.item_trend_topic_list, topicList);
                recycle_view_topic.setAdapter(topicAdapter);

                topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        try {
                            // An index outside topicList throws, and the catch ignores the click.
                            TopicListBean.DataDTO topic = topicList.get(position);
                            UserIntentManager.navToTrendByTopicActivity(mContext, topic.getTheme_id(), topic.getImage(), topic.getName(), topic.getDescribe());
                        } catch (Exception e) {

                        }
                    }
                });
            }
        };

        // Once onRefresh removes all headers after getting no topics, the header returns only when
        // initRecycleView runs again with a new view.
        trendsAdapter.addHeader(itemView);

        trendsAdapter.addAll(dataList);

        trendsAdapter.notifyDataSetChanged();
        recyclerView.setAdapterWithProgress(trendsAdapter);
        recyclerView.setRefreshListener(this);
        // On first creation dataList is empty, so the empty view shows until lazyFetchData's
        // refresh answers. A rebuilt view re-shows the items kept in dataList.
        if (dataList != null && dataList.size() <= 0) {
            recyclerView.showEmpty();
        }
    }

    /**
     * Topic data for the header, replaced on each refresh that returns a non-empty theme_list.
     */
    private List<TopicListBean.DataDTO> topicList = new ArrayList<>();
    private TrendListTopicAdapter topicAdapter;

    private RecyclerView recycle_view_topic;

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyFetchData() {
        checkUserPermission();
    }

    /**
     * Single entry point for loading. Location feeds without permission prompt for it and show the
     * empty view instead of refreshing; onPermissionsGranted calls back here to load. All other
     * types refresh at once.
     */
    public void checkUserPermission() {
        if (type.equals("near") || type.equals("nearlist") || type.equals("city")) {
            if (EasyPermissions.hasPermissions(getContext(), MichatBaseActivity.LocationPerms)) {
                onRefresh();
            } else {
                // Stamping refreshtime here, even without loading, stops the visibility event from
                // re-prompting for at least a minute.
                refreshtime = System.currentTimeMillis();
                String yanzhenNv = "2".equals(UserSession.getUserSex()) ? "男神" : "女神";
                EasyPermissions.requestPermissions(this, "需要开启位置权限，才可以查看附近" + yanzhenNv + "的动态", MichatBaseActivity.RC_RECORD_LOCATION,
                        MichatBaseActivity.LocationPerms);
                if (recyclerView != null) {
                    recyclerView.showEmpty();
                }
            }
        } else {
            onRefresh();
        }
    }


    @Override
    public void onRefresh() {
        refreshtime = System.currentTimeMillis();
        // Incrementing refreshSeq makes any load-more still in flight discard its answer when it
        // returns.
        refreshSeq++;
        userTrendsReqParam.pagenum = 0;
        userTrendsReqParam.type = type;
        if (trendsAdapter != null && (trendsAdapter.getAllData() == null || trendsAdapter.getAllData().size() <= 0)) {
            recyclerView.showProgress();
        }

        homeService.getTrendsList(userTrendsReqParam, new ReqCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(final UserTrendsReqParam result) {
                // The response can arrive after the activity starts finishing or the view is
                // destroyed. Nothing is touched then.
                if (getActivity() != null && !getActivity().isFinishing() && trendsAdapter != null) {
                    // Both the adapter and dataList are cleared before the new page is added, so
                    // items are never doubled across refreshes.
                    trendsAdapter.clear();
                    dataList.clear();
                    if (result.theme_list != null && result.theme_list.size() > 0) {
                        topicList.clear();
                        topicList.addAll(result.theme_list);
                        topicAdapter.notifyDataSetChanged();
                    } else {
                        trendsAdapter.removeAllHeader();
                    }
                    if (result.dataList == null || result.dataList.size() == 0) {
                        recyclerView.showEmpty();
                    } else {
                        // dataList now refers to the response's own list, and later load-more
                        // pages are appended to it.
                        dataList = result.dataList;
                        trendsAdapter.addAll(dataList);
                    }
                    trendsAdapter.notifyDataSetChanged();
                    // The 100 ms delay lets the new rows lay out before the scroll helper picks a
                    // video to start. The null checks cover a view destroyed in that time.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (scrollCalculatorHelper != null && recyclerView != null) {
                                scrollCalculatorHelper.playVideo(recyclerView.getRecyclerView());
                            }
                        }
                    }, 100);
                    KLog.d("TRENDSVIDEOTEST","onRefresh");
                }
            }

            @Override
            public void onFail(int retcode, String msg) {
                if (getActivity() != null && !getActivity().isFinishing() && trendsAdapter != null) {
                    // A failed refresh keeps the old items visible when there are any. Otherwise
                    // the error view and its reload button are shown.
                    if (trendsAdapter.getAllData().size() > 0 && recyclerView != null) {
                        recyclerView.showRecycler();
                    } else {
                        if (recyclerView != null) {
                            recyclerView.showError();
                        }
                    }
                    // retcode −1 gets a fixed network-failure toast; any other code shows the
                    // server message.
                    if (retcode == -1) {
                        ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                    } else {
                        ToastUtil.showShortToastCenter(msg);
                    }
                }
            }
        });

        // Only the nearlist feed posts AMapEvent(1) on each refresh.
        if (TextUtils.equals("nearlist", type)) {
            EventBus.getDefault().post(new AMapEvent(1));
        }

    }


    @Override
    public void onLoadMore() {
        if (isLoadingMore) return;
        isLoadingMore = true;
        refreshtime = System.currentTimeMillis();
        userTrendsReqParam.pagenum++;
        final int seq = refreshSeq;

        homeService.getTrendsList(userTrendsReqParam, new ReqCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(final UserTrendsReqParam result) {
                isLoadingMore = false;
                // A page asked for before a refresh, or answered after the view is gone, is dropped.
                if (getActivity() != null && !getActivity().isFinishing() && trendsAdapter != null && seq == refreshSeq) {
                    // An empty page ends paging: more-loading stops and the no-more footer is
                    // shown.
                    if (result.dataList == null || result.dataList.size() == 0) {
                        trendsAdapter.stopMore();
                        trendsAdapter.setNoMore(R.layout.view_nomore);
                    } else {
                        dataList.addAll(result.dataList);
                        trendsAdapter.addAll(result.dataList);
                    }
                    trendsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int retcode, String msg) {
                isLoadingMore = false;
                // The page is rolled back only if no refresh came in between, since a refresh has
                // already reset pagenum to 0. If page 3 fails, pagenum returns to 2 and the next
                // load asks for 3 again.
                if (seq == refreshSeq) {
                    userTrendsReqParam.pagenum--;
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (trendsAdapter != null) {
                        trendsAdapter.stopMore();
                        // The error footer's listener in initRecycleView calls resumeMore, which
                        // retries this page.
                        trendsAdapter.setError(R.layout.view_adaptererror);
                    }
                    if (retcode == -1) {
                        ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                    } else {
                        ToastUtil.showShortToastCenter(msg);
                    }
                }
            }
        });

    }


    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    /**
     * Last tab name from LiveToMainTabEvent. It stays empty until the first such event, and while
     * it is not "trends", onResume and setUserVisibleHint leave video alone.
     */
    public String currentTab = "";

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        KLog.i("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getCurrTab());
        // isDestroyed is only called from SDK 18 up; on older devices an event after the activity
        // ends still goes through.
        if (Build.VERSION.SDK_INT >= 18) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }
        if (liveToMainTabEvent == null) {
            return;
        }
        currentTab = liveToMainTabEvent.getCurrTab();
        // Video plays only when the main tab is "trends" and this page is the visible one in its
        // pager. Every other case pauses.
        if (!currentTab.equals("trends")) {
            pausePlayVideo();
            KLog.d("TRENDSVIDEOTEST","pausePlayVideo type= "+type);
        } else {

            if (!getUserVisibleHint()) {
                KLog.d("TRENDSVIDEOTEST","pausePlayVideo type= "+type);
                pausePlayVideo();
            } else {
                KLog.d("TRENDSVIDEOTEST","resumePlayVideo type= "+type);
                resumePlayVideo();
            }
        }

    }

    /**
     * Time of the last refresh or permission prompt. It starts at construction, and the visibility
     * event uses it to decide whether to reload.
     */
    long refreshtime = System.currentTimeMillis();

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefresDatahEvent refresDatahEvent) {
        if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden())) {
            return;
        }
        try {
            // A "trends" refresh request is honoured only while this page is the visible one and
            // the app is in the foreground. Any exception in the check is printed and ignored.
            if (refresDatahEvent.getRefreshdata().equals("trends") && getUserVisibleHint() && (Foreground.get().isForeground())) {
                checkUserPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsFollowEvent(TrendEvent.followEvent followEvent) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).userid.equals(followEvent.getUserId())) {
                dataList.get(i).isfollow = followEvent.isFollow() ? "Y" : "N";
                if (trendsAdapter != null) {
                    trendsAdapter.notifyItemChanged(i + trendsAdapter.getHeaderCount());
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsDealEvent(TrendEvent.DealTrendListEvent dealTrendListEvent) {
        try {
            if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden())) {
                return;
            }
            String trendid = dealTrendListEvent.getTrendid();
            TrendsModel data;
            for (int i = 0; i < dataList.size(); i++) {
                data = dataList.get(i);
                if (data.trendid.equals(trendid)) {
                    String what = dealTrendListEvent.getWhat();
                    if ("update_like".equals(what)) {
                        // The like count is kept as a string, parsed, adjusted by one and written
                        // back. For "12", a like gives "13" with is_up "1", and an unlike gives
                        // "11" with is_up "0".
                        final int likeCount = Integer.parseInt(data.evaluationok);
                        if (dealTrendListEvent.isLike()) {
                            data.is_up = "1";
                            data.evaluationok = "" + (likeCount + 1);
                        } else {
                            data.is_up = "0";
                            data.evaluationok = "" + (likeCount - 1);
                        }
                    } else if ("update_discuss".equals(what)) {
                        data.comments = String.valueOf(dealTrendListEvent.getDiscussCount());
                    }
                    trendsAdapter.notifyItemChanged(i + trendsAdapter.getHeaderCount(), 1);

                }
            }
        } catch (Exception e) {
        }


    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(isVisibleToUserEvent isVisibleToUserEvent) {
        if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden())) {
            return;
        }
        String positon = isVisibleToUserEvent.getPosition();
        if (positon.equals("trends")) {
            if (getUserVisibleHint()) {
                if ((System.currentTimeMillis() - refreshtime) > (15 * 60 * 1000)) {
                    if ((trendsAdapter != null) && trendsAdapter.getAllData().size() <= 0) {
                        checkUserPermission();
                    } else {
                        onRefresh();
                    }
                } else if (trendsAdapter != null && trendsAdapter.getAllData().size() <= 0 && (System.currentTimeMillis() - refreshtime) > (60 * 1000)) {
                    checkUserPermission();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //不做任何操作
    }


    @OnClick(R.id.iv_go_top)
    public void onViewClick() {

        if (recyclerView != null) {
            RecyclerView rv = recyclerView.getRecyclerView();
            if (rv != null) {
                rv.smoothScrollToPosition(0);
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are still delivered between
        // onDestroyView and onDestroy. The handlers' null and detached checks guard that gap.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates getContentView. ButterKnife must bind iv_go_top and recyclerView
        // before initView uses them.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        KLog.d("onCreateView" + NewTrendsListFragment.this.getClass().getName() + "====" + NewTrendsListFragment.this.toString());
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Video resumes only once a LiveToMainTabEvent has set the tab to "trends" and this page
        // is the visible one.
        if (!StringUtil.isEmpty(currentTab) && currentTab.equals("trends")) {
            if (getUserVisibleHint()) {
                KLog.d("TRENDSVIDEOTEST","onResume  resumePlayVideo type= "+type);
                resumePlayVideo();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.d("TRENDSVIDEOTEST","onPause  pausePlayVideo type= "+type);
        // Leaving the screen always pauses this type's video.
        pausePlayVideo();
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.d("TRENDSVIDEOTEST","setUserVisibleHint  isVisibleToUser="+ isVisibleToUser+" type= "+type);
        // Pager visibility changes toggle video only while the main tab is "trends". Before the
        // first tab event, currentTab is empty and nothing happens.
        if (currentTab.equals("trends")){
            if (isVisibleToUser) {
                resumePlayVideo();
            } else {
                pausePlayVideo();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached and trendsAdapter and recyclerView are nulled, so callbacks
        // arriving later fail their null checks and touch no views.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        trendsAdapter = null;
        rootLayout = null;
        unbinder.unbind();
        KLog.d("TRENDSVIDEOTEST","onDestroyViewtype=="+type);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        KLog.d("TRENDSVIDEOTEST","onViewStateRestoredtype=="+type);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        KLog.d("TRENDSVIDEOTEST","onSaveInstanceStatetype=="+type);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.d("TRENDSVIDEOTEST","onDestroytype=="+type);
        // Releases all videos for this fragment's type, then stops EventBus delivery, matching the
        // registration in onCreate.
        releasePlayVideo();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Re-running checkUserPermission now finds the permission and refreshes. The broadcast
        // event carries the coarse location permission name.
        if (requestCode == MichatBaseActivity.RC_RECORD_LOCATION) {
            checkUserPermission();
            EventBus.getDefault().post(new OnPermissionGrantedEvent(Manifest.permission.ACCESS_COARSE_LOCATION));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A denial leaves the empty view showing and opens a non-cancelable dialog that explains
        // how to enable location.
        if (requestCode == MichatBaseActivity.RC_RECORD_LOCATION) {
            if (recyclerView != null) {
                recyclerView.showEmpty();
            }
            showLocationPermission();
        }
    }

    /**
     * Set while a load-more request is in flight. The scroll listener and onLoadMore both check
     * it.
     */
    private boolean isLoadingMore;
    /** Bumped by each refresh, so load-more answers for requests made before it are dropped. */
    private int refreshSeq = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reload and empty-refresh both go through checkUserPermission, so location feeds
            // prompt again instead of loading without permission.
            case R.id.rb_reloading:
                checkUserPermission();
                break;
            case R.id.rb_emptyuserrefre:
                checkUserPermission();
                break;
            case R.id.rb_openlocationpermission:
                // The prompt text uses one of two nouns, chosen by whether the stored user sex is
                // "2".
                String yanzhenNv = "2".equals(UserSession.getUserSex()) ? "男神" : "女神";
                EasyPermissions.requestPermissions(this, "需要开启位置权限，才可以查看附近" + yanzhenNv, MichatBaseActivity.RC_RECORD_LOCATION,
                        MichatBaseActivity.LocationPerms);
                break;
            default:
                break;
        }
    }


    private void pausePlayVideo() {
        if (shortVideoPlayerManager != null) {
            // Muting is applied again before each pause and resume, so playback from this list
            // never turns its sound on.
            shortVideoPlayerManager.setNeedMute(true);
            shortVideoPlayerManager.onPause(type);
        }
    }

    private void resumePlayVideo() {
        if (shortVideoPlayerManager != null) {
            shortVideoPlayerManager.setNeedMute(true);
            shortVideoPlayerManager.onResume(type);
        }
    }

    private void releasePlayVideo() {
        if (shortVideoPlayerManager != null) {
            // releaseAllVideos is static and takes the type; the null check only skips it when
            // initRecycleView never ran.
            ShortVideoPlayerManager.releaseAllVideos(type);
        }
    }

    public void showLocationPermission() {
        try {
            String yanzhenNv = "2".equals(UserSession.getUserSex()) ? "男神" : "女神";
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            //设置不可取消
            alertDialog.setCancelable(false);
            alertDialog.setTitle("很遗憾");
            String appName = getResources().getString(R.string.app_name);
            String message = "定位权限开启失败，无法为你推荐附近的" + yanzhenNv + "和你聊天，你感兴趣的" + yanzhenNv + "也无法发现你。请在设置-应用管理-" + appName + "-权限中开启" + appName + "的定位权限";
            alertDialog.setMessage(message);
            alertDialog.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    PaseJsonData.parseWebViewTag("in://power?type=location", getContext());
                }
            });
            alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            alertDialog.show();
        } catch (Exception e) {
            // Any failure building or showing the dialog, such as a detached fragment with no
            // context, is only logged.
            KLog.e(e.getMessage());
        }
    }
}

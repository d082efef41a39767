/*
 * Shows one user's trend feed as a paged, pull-to-refresh list of photo and video posts, with
 * muted auto-play for videos that scroll into a band of the screen. onRefresh loads page 0 and
 * replaces the list, while onLoadMore fetches the following pages, appends them, and steps pageNum
 * back if a request fails. trendsModelsList is kept in step with the adapter because item clicks
 * index it by position. When a refresh of the signed-in user's own feed fails, the screen falls
 * back to a response cached in the local database. EventBus events for deleted or added trends
 * trigger a refresh, and the lifecycle callbacks pause, resume and release the video player
 * registered under this screen's type.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.collect.adapter.DynamicPhotoViewHolder;
import com.mm.michat.collect.adapter.DynamicVideoViewHolder;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.ninegrid.preview.UnlockEvent;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.MyUserInfoForSelfModel_Table;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.videoplayer.ShortVideoPlayerManager;
import com.mm.michat.videoplayer.utils.CommonUtil;
import com.mm.michat.videoplayer.utils.ScrollCalculatorHelper;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrendsActivity extends MichatBaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    View emptyView;
    View errorView;
    ImageView ivEmpty;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    ShortVideoPlayerManager shortVideoPlayerManager;
    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    TextView tvEmpty;
    private RecyclerArrayAdapter<TrendsModel> myTrendsAdapter;
    @BindView(R.id.easyrecyclerview)
    EasyRecyclerView easyrecyclerview;
    RoundButton rbReLoad;
    /**
     * This is the zero-based page index last requested. onRefresh resets it to 0 and each
     * load-more adds one, so the third page requested is page 2.
     */
    private int pageNum;
    private String userid;
    ScrollCalculatorHelper scrollCalculatorHelper;
    public static String PHOTO = "0";
    public static String VIDEO = "1";
    /**
     * Set in initData when the intent's userid matches the session user. It enables the add button
     * and the cached fallback in onRefresh.
     */
    private boolean isSelf = false;
    UserService userService = new UserService();
    FriendshipService friendshipService = new FriendshipService();
    /**
     * Mirrors the adapter's items. Item clicks read trend data from it by adapter position, so
     * every clear or add on the adapter is repeated here.
     */
    private List<TrendsModel> trendsModelsList = new ArrayList<>();
    private boolean isFollower = false;
    /**
     * This key is passed to the video player manager and to both view holders. Pause, resume and
     * release all act on the players registered under it.
     */
    private String type = "trendlist";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mytrends;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        // The adapter picks a holder for each row from the post's isvideo flag. getViewType maps
        // the flag to a numeric code, and OnCreateViewHolder builds the matching photo or video
        // holder with this screen's type key.
        this.myTrendsAdapter = new RecyclerArrayAdapter<TrendsModel>(this, this.trendsModelsList) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == Integer.valueOf(DynamicPhotoViewHolder.PHOTO).intValue()) {
                    return new DynamicPhotoViewHolder(parent, TrendsActivity.this.getSupportFragmentManager(), TrendsActivity.this.type, TrendsActivity.this);
                }
                if (viewType == Integer.valueOf(DynamicVideoViewHolder.VIDEO).intValue()) {
                    return new DynamicVideoViewHolder(parent, TrendsActivity.this.getSupportFragmentManager(), TrendsActivity.this.type, TrendsActivity.this);
                }
                return null;
            }

            @Override
            public int getViewType(int position) {
                TrendsModel viewModel = getItem(position);
                // The string flag is compared with each holder's constant, and that same constant
                // parsed as an int becomes the view type, so both methods agree on the codes.
                if (viewModel.isvideo.equals(DynamicPhotoViewHolder.PHOTO)) {
                    return Integer.valueOf(DynamicPhotoViewHolder.PHOTO).intValue();
                }
                if (viewModel.isvideo.equals(DynamicVideoViewHolder.VIDEO)) {
                    return Integer.valueOf(DynamicVideoViewHolder.VIDEO).intValue();
                }
                return 0;
            }
        };
        // Scrolling to the footer calls onLoadMore on this activity.
        this.myTrendsAdapter.setMore(R.layout.view_more, this);
        // Showing the error footer and tapping it both call resumeMore, which turns load-more back
        // on after onLoadMore paused it on failure.
        this.myTrendsAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                TrendsActivity.this.myTrendsAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                TrendsActivity.this.myTrendsAdapter.resumeMore();
            }
        });
        this.myTrendsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the detail screen with the clicked post's trendid, go_to_live, theme_id
                // and theme_name, all read from trendsModelsList at the adapter position.
                HomeIntentManager.navtoTrendDetailActivity(TrendsActivity.this, TrendsActivity.this.trendsModelsList.get(position).trendid, -1, TrendsActivity.this.trendsModelsList.get(position).go_to_live, TrendsActivity.this.trendsModelsList.get(position).theme_id, TrendsActivity.this.trendsModelsList.get(position).theme_name);
            }
        });
        this.easyrecyclerview.setRefreshingColorResources(R.color.colorPrimary);
        this.errorView = this.easyrecyclerview.getErrorView();
        // The reload button on the list's error view restarts from page 0 through onRefresh.
        this.rbReLoad = (RoundButton) this.errorView.findViewById(R.id.rb_reloading);
        this.emptyView = this.easyrecyclerview.getEmptyView();
        this.ivEmpty = (ImageView) this.emptyView.findViewById(R.id.iv_empty);
        this.ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        this.tvEmpty = (TextView) this.emptyView.findViewById(R.id.tv_empty);
        this.rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrendsActivity.this.onRefresh();
            }
        });
        LinearLayoutManager mLinearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        this.easyrecyclerview.setLayoutManager(mLinearLayoutManagerWrapper);
        // Vertical range in which a video item is auto-played
        int playRangeTop = CommonUtil.dip2px(this, 150.0f);
        int playRangeBottom = CommonUtil.getScreenHeight(this) - CommonUtil.dip2px(this, 180.0f);
        // The helper tracks views with id trendvideo_view inside a band from 150dp below the top
        // to 180dp above the bottom of the screen. For example, a 1920px screen at 3x density
        // gives 450px to 1380px.
        this.scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.trendvideo_view, playRangeTop, playRangeBottom);
        // This looks up the player manager shared under this screen's key and starts it muted.
        this.shortVideoPlayerManager = ShortVideoPlayerManager.getCustomManager(this.type);
        this.shortVideoPlayerManager.setNeedMute(true);
        this.easyrecyclerview.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                TrendsActivity.this.scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                recyclerView.getLayoutManager().getItemCount();
                int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // The helper gets the first and last visible positions and the difference between
                // them. For example, first 3 and last 6 give 3.
                TrendsActivity.this.scrollCalculatorHelper.onScroll(recyclerView, first, last, last - first);
                if (TrendsActivity.this.shortVideoPlayerManager != null) {
                    // The check allows one row of slack beyond each edge. With first 3 and last 6,
                    // a player at 2 or 7 keeps going, while one at 1 or 8 is paused. Negative
                    // positions are ignored.
                    int playPosition = TrendsActivity.this.shortVideoPlayerManager.getPlayPosition();
                    // Pause once the playing item has scrolled out of view
                    if (playPosition >= 0 && (playPosition < first - 1 || playPosition > last + 1)) {
                        TrendsActivity.this.pausePlayVideo();
                    }
                }
            }
        });
        this.easyrecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets 4dp of space on the left and right and none above or below.
                outRect.set(DimenUtil.dp2px(TrendsActivity.this, 4.0f), 0, DimenUtil.dp2px(TrendsActivity.this, 4.0f), 0);
            }
        });
        // The list shows its progress view until the first refresh switches it to the recycler,
        // empty or error view.
        this.easyrecyclerview.setAdapterWithProgress(this.myTrendsAdapter);
        this.easyrecyclerview.setRefreshListener(this);
    }

    @Override
    protected void initData() {
        this.titleBar.setStatusBarEnabled(this);
        this.titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        this.titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        // The userid extra is required. It is compared with the session user below and sent with
        // every page request.
        this.userid = getIntent().getStringExtra("userid");
        this.ivTopback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrendsActivity.this.finish();
            }
        });
        // Only the user's own list gets the add-trend button. Otherwise the button is hidden.
        if (this.userid.equals(UserSession.getUserid())) {
            this.isSelf = true;
            this.tvCentertitle.setText("我的动态");
            this.tvEmpty.setText("您还没有发表动态哦，快点击右上角发一条吧~");
            this.ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserIntentManager.navToAddTrendsActivity(TrendsActivity.this, 1);
                }
            });
        } else {
            this.isSelf = false;
            this.tvCentertitle.setText("TA的动态");
            this.tvEmpty.setText("TA还没有动态哦，去看看其他人的动态吧~");
            this.ivRight.setVisibility(View.GONE);
        }
        ToolsUtils.setFakeBoldText(this.tvCentertitle);
        // The first page is loaded only after isSelf is set, because the failure branch uses that
        // flag to choose the cached fallback.
        onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadMore() {
        // pageNum is advanced before the request, so the call asks for the next page. For example,
        // after a refresh at page 0, the first load-more requests page 1.
        this.pageNum++;
        this.userService.getTrendsList(this.userid, this.pageNum, new ReqCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> response) {
                // A null or empty page marks the end of the feed and stops further load-more
                // calls. A non-empty page is appended to both the mirror list and the adapter.
                if (response == null || response.size() == 0) {
                    TrendsActivity.this.myTrendsAdapter.stopMore();
                } else {
                    TrendsActivity.this.trendsModelsList.addAll(response);
                    TrendsActivity.this.myTrendsAdapter.addAll(response);
                }
                KLog.w(response);
            }

            @Override
            public void onFail(int errCode, String message) {
                // The failed page is asked for again on retry. A failure pauses paging and shows
                // the error footer, which resumes load-more when tapped.
                TrendsActivity.this.pageNum--;
                TrendsActivity.this.myTrendsAdapter.pauseMore();
                // The error footer is set again here, without the listener passed in initView.
                TrendsActivity.this.myTrendsAdapter.setError(R.layout.view_adaptererror);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Paging restarts from page 0, and the progress view covers the list until a response
        // arrives.
        this.pageNum = 0;
        this.easyrecyclerview.showProgress();
        this.userService.getTrendsList(this.userid, this.pageNum, new ReqCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> response) {
                // Old rows are cleared only after a successful response. The onFail branch decides
                // separately what to show.
                TrendsActivity.this.myTrendsAdapter.clear();
                TrendsActivity.this.trendsModelsList.clear();
                TrendsActivity.this.easyrecyclerview.showRecycler();
                if (response == null || response.size() == 0) {
                    // An empty first page shows the empty view with the text chosen in initData.
                    TrendsActivity.this.easyrecyclerview.showEmpty();
                } else {
                    TrendsActivity.this.trendsModelsList.addAll(response);
                    TrendsActivity.this.myTrendsAdapter.addAll(TrendsActivity.this.trendsModelsList);
                }
                // Playback starts 100 ms after the new rows are handed to the adapter, so the
                // helper looks for a video in the play band once the list has been updated.
                TrendsActivity.this.easyrecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TrendsActivity.this.scrollCalculatorHelper.playVideo(TrendsActivity.this.easyrecyclerview.getRecyclerView());
                    }
                }, 100L);
            }

            @Override
            public void onFail(int errCode, String message) {
                // Only the user's own feed has a cache to fall back on. Other feeds go straight to
                // the error view and its reload button.
                if (TrendsActivity.this.isSelf) {
                    // Fall back to the locally cached list of the user's own trends
                    MyUserInfoForSelfModel mySelfmodelCacheInfo = new Select().from(MyUserInfoForSelfModel.class).where(MyUserInfoForSelfModel_Table.type.eq(HttpApi.Trends.GET_TRENDSLIST_BYUSER)).querySingle();
                    if (mySelfmodelCacheInfo != null && mySelfmodelCacheInfo.responsejson != null) {
                        // The cached row holds a raw response body. It is parsed the same way as a
                        // live response, and its data is decoded with Gson into a list of
                        // TrendsModel.
                        ResponseResult myUserResult = BaseHttpService.parseResponseResult(mySelfmodelCacheInfo.responsejson);
                        Gson agson = new Gson();
                        List<TrendsModel> mTrendsModelList = (List) agson.fromJson(myUserResult.getJsonData(), new TypeToken<List<TrendsModel>>() {
                        }.getType());
                        if (mTrendsModelList != null) {
                            // For each cached model, picturesJson and shareJson are set from the
                            // decoded pictures and share lists, re-serialised with the same Gson
                            // instance.
                            for (TrendsModel model : mTrendsModelList) {
                                String pictureslist = agson.toJson(model.pictures);
                                String sharelist = agson.toJson(model.share);
                                model.picturesJson = pictureslist;
                                model.shareJson = sharelist;
                            }
                        }
                        TrendsActivity.this.myTrendsAdapter.clear();
                        TrendsActivity.this.trendsModelsList.clear();
                        TrendsActivity.this.easyrecyclerview.showRecycler();
                        // Unlike the live path, an empty or missing cached list shows the error
                        // view, not the empty view.
                        if (mTrendsModelList == null || mTrendsModelList.size() == 0) {
                            TrendsActivity.this.easyrecyclerview.showError();
                        } else {
                            TrendsActivity.this.trendsModelsList.addAll(mTrendsModelList);
                            TrendsActivity.this.myTrendsAdapter.addAll(TrendsActivity.this.trendsModelsList);
                        }
                    } else {
                        // If there is no cached row or it has no response body, the error view is
                        // shown.
                        TrendsActivity.this.easyrecyclerview.showError();
                    }
                } else {
                    TrendsActivity.this.easyrecyclerview.showError();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(UnlockEvent.DeleteEvent event) {
        if (event != null) {
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(TrendEvent.addTrendEvent event) {
        // Events that arrive while the screen is finishing or destroyed are ignored, so no request
        // starts for a closing activity. This check runs only on API 18 and above.
        if (Build.VERSION.SDK_INT >= 18 && (isFinishing() || isDestroyed())) {
            return;
        }
        // Only events marked for refresh reload the list. Other add events leave it unchanged.
        if (event.getIsRefresh()) {
            onRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views, then registers for the trend events that are delivered on the
        // main thread. onDestroy undoes the registration.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to the destroyed activity, and the players under this
        // screen's key are then released.
        EventBus.getDefault().unregister(this);
        releasePlayVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player resumes when the screen returns to the foreground, and onPause pauses it
        // while the screen is hidden.
        resumePlayVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayVideo();
    }

    private void pausePlayVideo() {
        ShortVideoPlayerManager shortVideoPlayerManager = this.shortVideoPlayerManager;
        if (shortVideoPlayerManager != null) {
            // Mute is set again before every pause and resume, so the player under this key keeps
            // the muted setting.
            shortVideoPlayerManager.setNeedMute(true);
            this.shortVideoPlayerManager.onPause(this.type);
        }
    }

    private void resumePlayVideo() {
        ShortVideoPlayerManager shortVideoPlayerManager = this.shortVideoPlayerManager;
        if (shortVideoPlayerManager != null) {
            shortVideoPlayerManager.setNeedMute(true);
            this.shortVideoPlayerManager.onResume(this.type);
        }
    }

    private void releasePlayVideo() {
        if (this.shortVideoPlayerManager != null) {
            // Release goes through the static call keyed by type rather than through the instance,
            // so it acts on everything registered as this screen's type.
            ShortVideoPlayerManager.releaseAllVideos(this.type);
        }
    }
}

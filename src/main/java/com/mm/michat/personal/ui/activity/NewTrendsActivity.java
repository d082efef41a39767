/*
 * Shows one user's posts in a paged list with photo and video rows, pull-to-refresh, and muted
 * videos that play while scrolling. initView checks whether the feed belongs to the signed-in
 * user, builds the adapter and its empty and error views, links scrolling to
 * ScrollCalculatorHelper and the video manager for `type`, then calls onRefresh for page 0.
 * onLoadMore then fetches later pages. Fetched items go into both trendsModelsList and the
 * adapter, and click and event handlers read trendsModelsList by adapter position. EventBus events
 * change like and comment counts in place or trigger a full refresh, and lifecycle callbacks
 * pause, resume and release the videos.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.MyUserInfoForSelfModel_Table;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.videoplayer.ShortVideoPlayerManager;
import com.mm.michat.videoplayer.utils.CommonUtil;
import com.mm.michat.videoplayer.utils.ScrollCalculatorHelper;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 用户动态列表
 */
public class NewTrendsActivity extends MichatBaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    AppCompatTextView tvCentertitle;

    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.arb_addtrends)
    AlxUrlRoundButton arbAddtrends;

    @BindView(R.id.easyrecyclerview)
    EasyRecyclerView easyrecyclerview;

    /**
     * These views come from EasyRecyclerView in initView rather than from ButterKnife, so they are
     * null until initView has run.
     */
    View errorView;
    View emptyView;

    RoundButton rbReLoad;
    ImageView ivEmpty;
    TextView tvEmpty;
    private RecyclerArrayAdapter<TrendsModel> myTrendsAdapter;
    /**
     * Page index sent to getTrendsList. onRefresh resets it to 0, onLoadMore raises it before each
     * request, and a failed load-more lowers it again.
     */
    private int pageNum;
    /**
     * Read from the "userid" extra. It must be non-null by initView, which calls equals on it.
     */
    private String userid;
    /**
     * When true, initView shows the add button and a failed refresh may fall back to the locally
     * stored response.
     */
    private boolean isSelf;//是否是自己的动态
    /**
     * Key passed to the view holders and to ShortVideoPlayerManager so that this screen's players
     * are paused, resumed and released together. The local variables named type in getViewType and
     * TrendsDealEvent hide this field.
     */
    private String type = "trendlist";//播放类型

    UserService userService = new UserService();
    ScrollCalculatorHelper scrollCalculatorHelper;
    ShortVideoPlayerManager shortVideoPlayerManager;
    private List<TrendsModel> trendsModelsList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_newtrendslist;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The value read here is the user whose feed is fetched on every refresh and load-more.
        userid = getIntent().getStringExtra("userid");
    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {

        // Compares the shown user with the signed-in session user.
        if (userid.equals(UserSession.getUserid())) {
            isSelf = true;
        } else {
            isSelf = false;
        }

        // Row type comes from the item's isvideo string. The PHOTO and VIDEO string constants are
        // parsed to ints, so getViewType and OnCreateViewHolder agree on the same numbers.
        myTrendsAdapter = new RecyclerArrayAdapter<TrendsModel>(this, trendsModelsList) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = null;
                if (viewType == Integer.valueOf(UserTrendsPhotoViewHolder.PHOTO)) {
                    viewHolder = new UserTrendsPhotoViewHolder(parent, getSupportFragmentManager(), type);
                } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolder.VIDEO)) {
                    viewHolder = new UserTrendsVideoViewHolder(parent, getSupportFragmentManager(), type);
                }
                return viewHolder;
            }

            @Override
            public int getViewType(int position) {
                TrendsModel trendsModel = getItem(position);
                // Stays 0 when isvideo matches neither constant.
                int type = 0;
                if (trendsModel.isvideo.equals(UserTrendsPhotoViewHolder.PHOTO)) {
                    type = Integer.valueOf(UserTrendsPhotoViewHolder.PHOTO);
                } else if (trendsModel.isvideo.equals(UserTrendsVideoViewHolder.VIDEO)) {
                    type = Integer.valueOf(UserTrendsVideoViewHolder.VIDEO);
                }
                return type;
            }
        };
        // Registers this activity as the load-more listener, so reaching the footer calls
        // onLoadMore.
        myTrendsAdapter.setMore(R.layout.view_more, this);
        myTrendsAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                myTrendsAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                myTrendsAdapter.resumeMore();
            }
        });

        myTrendsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the detail screen with the item, its trendid and its position in the list.
                HomeIntentManager.navtoNewTrendDetailActivity(NewTrendsActivity.this, trendsModelsList.get(position), trendsModelsList.get(position).trendid, position);
            }
        });

        errorView = easyrecyclerview.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = easyrecyclerview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.drawable.null_dynamic_icon);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setTextColor(Color.BLACK);
        tvEmpty.setLineSpacing(0f, 1f);//label行间距
        // Reload on the error view starts again from page 0 rather than retrying the failed page.
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // At a density of 3, 150dp is 450px. On a 1920px-high screen, playTopOffset is 1920 minus
        // 540, which is 1380px. Both offsets go to the helper, which uses them to pick the video
        // row to play.
        int videoLocationOffset = CommonUtil.dip2px(this, 150F);
        int playTopOffset = CommonUtil.getScreenHeight(this) - CommonUtil.dip2px(this, 180f);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.trendvideo_view, videoLocationOffset, playTopOffset);
        // Gets the manager for this screen's type and starts it muted.
        shortVideoPlayerManager = ShortVideoPlayerManager.getCustomManager(type);
        shortVideoPlayerManager.setNeedMute(true);

        easyrecyclerview.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, state);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passes the visible range to the helper. A video keeps playing only inside one
                // row of slack on each side. With first 4 and last 6, a video at position 2 is
                // paused (2 < 3), while one at 3 or 7 keeps playing.
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
                if (shortVideoPlayerManager != null) {
                    int position = shortVideoPlayerManager.getPlayPosition();
                    int lastPosition = firstVisibleItem - 1;
                    int nextPosition = lastVisibleItem + 1;
                    // A negative play position is skipped.
                    if (position >= 0) {
                        if ((position < lastPosition) || (position > nextPosition)) {
                            //暂停视频
                            pausePlayVideo();
                        }
                    }
                }
            }
        });

        //判断是否为自己的动态
        if (isSelf) {
            arbAddtrends.setVisibility(View.VISIBLE);
            tvCentertitle.setText("个人动态");
            tvEmpty.setText("暂无动态\n快点击右上角发一条吧");
        } else {
            tvCentertitle.setText("动态");
            tvEmpty.setText("暂无动态");
            arbAddtrends.setVisibility(View.GONE);
        }

        // The scroll listener casts the layout manager to LinearLayoutManager, so the manager set
        // here has to be one.
        easyrecyclerview.setLayoutManager(new LinearLayoutManagerWrapper(this));
        // Shows the progress view until the first onRefresh result replaces it.
        easyrecyclerview.setAdapterWithProgress(myTrendsAdapter);
        easyrecyclerview.setRefreshListener(this);
        onRefresh();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onLoadMore() {
        // The page is raised before the request. onFail lowers it again so a retry asks for the
        // same page.
        pageNum++;
        userService.getTrendsList(userid, pageNum, new ReqCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> message) {
                // Results arriving after the activity has started finishing are dropped, so no
                // views are touched.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (message == null || message.size() == 0) {
                    // An empty page ends paging. The footer stops asking for more until the next
                    // refresh.
                    myTrendsAdapter.stopMore();
                } else {
                    trendsModelsList.addAll(message);
                    myTrendsAdapter.addAll(message);
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // The failed page is asked for again on retry.
                pageNum--;
                myTrendsAdapter.pauseMore();
                // A failure pauses paging and shows the error footer. Its listeners resume
                // load-more both on show and on click.
                myTrendsAdapter.setError(R.layout.view_adaptererror);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again at the first page and shows the progress view while it
        // waits.
        pageNum = 0;

        easyrecyclerview.showProgress();
        userService.getTrendsList(userid, pageNum, new ReqCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> message) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Both lists are cleared before filling, so the new first page replaces everything
                // loaded before.
                myTrendsAdapter.clear();
                trendsModelsList.clear();
                easyrecyclerview.showRecycler();
                if (message == null || message.size() == 0) {
                    easyrecyclerview.showEmpty();
                } else {
                    trendsModelsList.addAll(message);
                    myTrendsAdapter.addAll(trendsModelsList);
                }
                // Asks the helper to start the video on a visible row 100 ms later, after this
                // callback has returned and the adapter has its new rows.
                easyrecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollCalculatorHelper.playVideo(easyrecyclerview.getRecyclerView());
                    }
                }, 100);
            }

            @Override
            public void onFail(int errCode, String message) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Only the user's own feed falls back to the stored response row of type
                // GET_TRENDSLIST_BYUSER. Other users' feeds go straight to the error view.
                if (isSelf) {
                    MyUserInfoForSelfModel my = new Select().from(MyUserInfoForSelfModel.class).where(MyUserInfoForSelfModel_Table.type.eq(HttpApi.Trends.GET_TRENDSLIST_BYUSER)).querySingle();
                    if (my != null && my.responsejson != null) {
                        ResponseResult tempResult = BaseHttpService.parseResponseResult(my.responsejson);
                        List<TrendsModel> trendsModels = new ArrayList<TrendsModel>();
                        Gson gson = new Gson();
                        trendsModels = gson.fromJson(tempResult.getJsonData(), new TypeToken<List<TrendsModel>>() {}.getType());
                        // A null parse result becomes an empty list, so the loop below and the
                        // size check stay valid.
                        if (trendsModels == null) {
                            trendsModels = new ArrayList<TrendsModel>();
                        }
                        for (TrendsModel temp : trendsModels) {
                            // Writes pictures and share back out as JSON strings into picturesJson
                            // and shareJson on each cached item.
                            String pictures = gson.toJson(temp.pictures);
                            String share = gson.toJson(temp.share);
                            temp.picturesJson = pictures;
                            temp.shareJson = share;
                        }
                        myTrendsAdapter.clear();
                        trendsModelsList.clear();
                        easyrecyclerview.showRecycler();
                        // An empty cached list shows the error view, not the empty view, because
                        // the request itself failed.
                        if (trendsModels == null || trendsModels.size() == 0) {
                            easyrecyclerview.showError();
                        } else {
                            trendsModelsList.addAll(trendsModels);
                            myTrendsAdapter.addAll(trendsModelsList);
                        }
                    } else {
                        easyrecyclerview.showError();
                    }
                } else {
                    easyrecyclerview.showError();
                }

            }
        });

    }


    @OnClick({R.id.iv_topback, R.id.arb_addtrends})
    public void onViewClicked(View view) {
        // These handlers are attached by the generated binding with debounced click listeners.
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.arb_addtrends:
                // Opens the add-post screen. The list reloads through the addTrendEvent
                // subscriber, because onActivityResult only calls super.
                UserIntentManager.navToAddTrendsActivity(this, 1);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsDealEvent(TrendEvent.DealTrendListEvent dealEvent) {
        try {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            String trendsId = dealEvent.getTrendid();
            for (int i = 0; i < trendsModelsList.size(); i++) {
                TrendsModel trendsModel = trendsModelsList.get(i);
                if (trendsModel.trendid.equals(trendsId)) {
                    String type = dealEvent.getWhat();
                    if ("update_like".equals(type)) {
                        // If evaluationok is not numeric, parseInt throws and the catch below ends
                        // the loop, leaving this row unchanged.
                        int evaluationok = Integer.parseInt(trendsModel.evaluationok);
                        if (dealEvent.isLike()) {
                            trendsModel.is_up = "1";
                            evaluationok++;
                            trendsModel.evaluationok = evaluationok + "";
                        } else {
                            trendsModel.is_up = "0";
                            evaluationok--;
                            trendsModel.evaluationok = evaluationok + "";
                        }
                    } else if ("update_discuss".equals(type)) {
                        trendsModel.comments = String.valueOf(dealEvent.getDiscussCount());
                    }
                    // The loop does not stop at the first match, so every row with this trendid is
                    // updated and redrawn.
                    myTrendsAdapter.notifyItemChanged(i);
                }
            }
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(TrendEvent.DeleteEvent deleteEvent) {
        String userId = deleteEvent.getUserid();
        String self = UserSession.getUserid();
        if (userId.equals(self)) {
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(TrendEvent.addTrendEvent addTrendEvent) {
        // Refreshes only when the event's refresh flag is set.
        if (addTrendEvent.getIsRefresh()) {
            onRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers through NewTrendsActivity_ViewBinding.
        // The EventBus registration on the next line is matched by unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases every player for this screen's type, not only the one playing.
        releasePlayVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlayVideo();
    }


    @Override
    protected void onPause() {
        super.onPause();
        pausePlayVideo();
    }


    /**
     * Called from onPause and when the playing row scrolls out of range. It keeps the player muted
     * before pausing this type's video.
     */
    private void pausePlayVideo() {
        if (shortVideoPlayerManager != null) {
            shortVideoPlayerManager.setNeedMute(true);
            shortVideoPlayerManager.onPause(type);
        }

    }

    /**
     * Called from onResume and restores this type's playback still muted.
     */
    private void resumePlayVideo() {
        if (shortVideoPlayerManager != null) {
            shortVideoPlayerManager.setNeedMute(true);
            shortVideoPlayerManager.onResume(type);
        }
    }

    private void releasePlayVideo() {
        if (shortVideoPlayerManager != null) {
            ShortVideoPlayerManager.releaseAllVideos(type);
        }
    }
}

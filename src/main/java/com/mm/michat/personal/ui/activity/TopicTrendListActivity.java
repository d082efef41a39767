/*
 * Shows a scrolling feed of posts for one topic, whose id, name, description and image come from
 * the launching intent. The first page is requested by onRefresh and further pages by onLoadMore,
 * and both share userTrendsReqParam. The adapter keeps its own copy of the data, and dataList
 * holds the same items in the same order. A header row shows the topic, filled by initTopData, and
 * can be refilled from the server's theme_info when the intent carried no image. The scroll
 * listener drives video autoplay and pausing, triggers paging and fades the top bar. EventBus
 * subscribers, registered in onCreate and unregistered in onDestroy, patch single items in place.
 */
package com.mm.michat.personal.ui.activity;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.adapter.DynamicPhotoViewHolder;
import com.mm.michat.collect.adapter.DynamicVideoViewHolder;
import com.mm.michat.collect.bean.TopicListBean;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.NetworkStateEvent;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.ninegrid.preview.UnlockEvent;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.params.UserTrendsReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.event.DealTrendListEvent;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.videoplayer.ShortVideoPlayerManager;
import com.mm.michat.videoplayer.utils.CommonUtil;
import com.mm.michat.videoplayer.utils.ScrollCalculatorHelper;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The adapter's load-more footer and the pull-to-refresh layout call back into this class through
 * the implemented listener interfaces.
 */
public class TopicTrendListActivity extends MichatBaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {


    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.ll_join)
    LinearLayout ll_join;

    @BindView(R.id.iv_go_top)
    ImageView iv_go_top;

    /**
     * These header views are assigned only when the header row is bound, so they stay null until
     * then.
     */
    ImageView iv_bg;
    LinearLayout ll_topic_img;
    ImageView iv_topic_img;
    TextView tv_topic_name;
    TextView tv_topic_desc;

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.view_temp)
    View view_temp;

    @BindView(R.id.tv_topic_name_has_bg)
    TextView tv_topic_name_has_bg;
    private RecyclerArrayAdapter<TrendsModel> trendsAdapter;

    /**
     * Sent as the request type on every refresh, and also used as the key for the shared video
     * player manager in its pause, resume and release calls.
     */
    private String type = "recomm";

    private String topic_id;
    private String topic_name;
    private String topic_desc;
    private String topic_img;
    /**
     * Set only when a refresh fails with type -886; while it is non-empty, the join button shows
     * this text instead of opening the compose screen.
     */
    private String error_content;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Guard against overlapping page requests. Both the scroll listener and the adapter footer can
     * trigger onLoadMore, so the flag is set before the request and cleared in every callback
     * branch.
     */
    private boolean isLoadingMore;
    /**
     * Tip from the server's theme_info; when it is present and no error is stored, the join button
     * shows it in a dialog instead of opening the compose screen.
     */
    private String tip_msg;

    RoundButton rbReLoad;

    /**
     * Required by OnNoMoreListener; nothing reacts when the no-more footer is shown or clicked.
     */
    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    View errorView;
    ShortVideoPlayerManager shortVideoPlayerManager;
    /**
     * Mirrors the adapter's items. Click and event handlers index into this list, and the event
     * handlers add getHeaderCount to turn a list index into an adapter position.
     */
    private List<TrendsModel> dataList = new ArrayList<>();
    Unbinder unbinder;
    private UserTrendsReqParam userTrendsReqParam = new UserTrendsReqParam();
    private HomeService homeService = new HomeService();
    /**
     * visibleItem follows the first visible row, and upSlide and downSlide add up scroll distance
     * in each direction; all three are updated only in onScrolled.
     */
    private int visibleItem, upSlide = 0, downSlide = 0;
    long refreshtime = System.currentTimeMillis();
    /**
     * Stays true until initData runs, so initView does not show the empty view before the first
     * request has been made.
     */
    private boolean isFirst = true;
    public String currentTab = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribers below use ThreadMode.MAIN and touch views directly; registration is undone
        // in onDestroy.
        EventBus.getDefault().register(this);
        // Starts with light status bar icons over the header image; onScrolled switches them once
        // the top bar becomes fully opaque.
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_topic_trend_list;
    }


    @Override
    protected void initView() {

        Intent intent = getIntent();
        // topic_img may be missing here; in that case the first successful refresh fills the
        // header from theme_info.
        if (intent != null) {
            topic_id = intent.getStringExtra("topic_id");
            topic_name = intent.getStringExtra("topic_name");
            topic_desc = intent.getStringExtra("topic_desc");
            topic_img = intent.getStringExtra("topic_img");

            // The topic id is stored once and sent with every page request, for both refresh and
            // load-more.
            userTrendsReqParam.theme_id = topic_id;

        }

        // The status bar height pads the back button and sizes the view_temp spacer, so the top
        // bar content sits below the status bar.
        int margin = ToolsUtils.getStatusBarHeight(this);
        ll_back.setPadding(0, margin, 0, 0);
        ViewGroup.LayoutParams parma = view_temp.getLayoutParams();
        parma.height = margin;
        view_temp.setLayoutParams(parma);

        //滚动监听处理类的参数分别是 容器ID、顶部距离、底部距离
        int topSpace = CommonUtil.dip2px(this, 150f);
        int bottomSpace = CommonUtil.getScreenHeight(this) - CommonUtil.dip2px(this, 180f);
        // For example, on a 1920px-tall screen at density 3, topSpace is 450px and bottomSpace is
        // 1920 - 540 = 1380px.
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.trendvideo_view, topSpace, bottomSpace);

        // The same manager key is later used to pause, resume and release, so those calls affect
        // only players created under this type.
        shortVideoPlayerManager = ShortVideoPlayerManager.getCustomManager(type);
        shortVideoPlayerManager.setNeedMute(true);

        trendsAdapter = new RecyclerArrayAdapter<TrendsModel>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder holder = null;
                // Type 3 gets a photo holder and type 4 a video holder. Every other type,
                // including 1 and 2, falls back to a photo holder, so each row still binds.
                if (viewType == 3) {
                    DynamicPhotoViewHolder holderP = new DynamicPhotoViewHolder(parent, getSupportFragmentManager(), type, TopicTrendListActivity.this);
                    holderP.setCurrentTopicId(topic_id);
                    holder = holderP;
                } else if (viewType == 4) {
                    DynamicVideoViewHolder holderV = new DynamicVideoViewHolder(parent, getSupportFragmentManager(), type, TopicTrendListActivity.this);
                    holderV.setCurrentTopicId(topic_id);
                    holder = holderV;
                } else {
                    DynamicPhotoViewHolder holderP = new DynamicPhotoViewHolder(parent, getSupportFragmentManager(), type, TopicTrendListActivity.this);
                    holderP.setCurrentTopicId(topic_id);
                    holder = holderP;
                }

                return holder;
            }

            @Override
            public int getViewType(int position) {
                TrendsModel trendsModel = getItem(position);
                // itemtype "1" and "2" map straight to view types 1 and 2. Only other items are
                // split by isvideo, into 3 for photo, 4 for video and 0 otherwise.
                if (trendsModel.itemtype.equals("1")) {
                    return 1;
                } else if (trendsModel.itemtype.equals("2")) {
                    return 2;
                } else {
                    if (trendsModel.isvideo.equals(DynamicPhotoViewHolder.PHOTO)) {
                        return 3;
                    } else if (trendsModel.isvideo.equals(DynamicVideoViewHolder.VIDEO)) {
                        return 4;
                    } else {
                        return 0;
                    }
                }

            }

            @Override
            public void OnBindViewHolder(BaseViewHolder holder, int position) {
                holder.setData(getItem(position));
                //类型为1或2的项，隐藏其上方普通动态（itemtype为0）的分隔线
                if (holder.getItemViewType() == 1 || holder.getItemViewType() == 2) {
                    // Position 0 has no row above it. The showLine check makes each item above be
                    // updated at most once, because update rebinds that row and would otherwise
                    // repeat on every bind.
                    if (position != 0) {
                        int above = position - 1;
                        TrendsModel trendsModel = getItem(above);
                        if (trendsModel.itemtype.equals("0") && trendsModel.showLine) {
                            trendsModel.showLine = false;
                            update(trendsModel, above);
                        }
                    }
                }

            }
        };
        trendsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // The double-click check is keyed by position, so a quick second tap on the same
                // row does not open the detail screen twice.
                if (!NoDoubleClickUtils.isDoubleClick(position)) {
                    HomeIntentManager.navtoTrendDetailActivity(TopicTrendListActivity.this, dataList.get(position).trendid, position, dataList.get(position).go_to_live, dataList.get(position).theme_id, dataList.get(position).theme_name);
                }
            }
        });
        // Registers this activity as the footer's load-more listener, so the adapter can call
        // onLoadMore as well as the scroll listener; the isLoadingMore guard stops the two from
        // firing together.
        trendsAdapter.setMore(R.layout.view_more, this);
        trendsAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                //显示错误
            }

            @Override
            public void onErrorClick() {
                //错误按钮点击事件
                trendsAdapter.resumeMore();
            }
        });

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state2) {
                super.onDraw(c, parent, state2);

            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int p = parent.getChildAdapterPosition(view);
                // The first adapter position, the header, keeps full width, and every later row
                // gets equal left and right insets. For example, 4dp at density 3 gives 12px on
                // each side.
                if (p != 0) {
                    int height = DimenUtil.dp2px(TopicTrendListActivity.this, 4f);
                    outRect.set(height, 0, height, 0);
                }

            }
        });

        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Scroll state is forwarded so the helper can decide about playback when scrolling
                // settles.
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                //最后一个可见的ITEM
                int endPosition = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
                //一共？条
                int allItem = rv.getLayoutManager().getItemCount();
                //第一个可见的ITEM
                int startPosition = ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();

                // The last argument is the visible span; for example, rows 5 to 8 give 3.
                scrollCalculatorHelper.onScroll(rv, startPosition, endPosition, endPosition - startPosition);

                //正在播放的视频滑出可见范围时暂停
                if (shortVideoPlayerManager != null) {
                    int playPositon = shortVideoPlayerManager.getPlayPosition();
                    // A negative play position means nothing is being checked. The one-row margin
                    // on each side means that with rows 5 to 8 visible, a video at 4 or 9 keeps
                    // playing and one at 3 or 10 is paused.
                    if ((playPositon >= 0)) {
                        if ((playPositon < (startPosition - 1)) || (playPositon > (endPosition + 1))) {
                            pausePlayVideo();
                        }
                    }
                }

                // Triggers when the last visible row is within three of the end and the user
                // scrolls down. For example, with 20 items, reaching position 17 requests the next
                // page.
                if (endPosition >= allItem - 3 && dy > 0) {
                    // 若接近末尾了，则加载更多
                    if (isLoadingMore) {    // 若已经加载，则不再重复触发
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        isLoadingMore = true;
                    }
                }

                // With an empty adapter the listener stops here, so the alpha and status bar
                // updates below do not run.
                if (rv.getAdapter().getItemCount() <= 0) {
                    return;
                }
                // Forward moves resync visibleItem only when they jump more than 3 rows or when
                // the join button is hidden. Any backward move of one or more rows always resyncs
                // it.
                if (startPosition - visibleItem > 0) {
                    if (Math.abs(startPosition - visibleItem) > 3) {
                        visibleItem = startPosition;
                    }
                    if (isShow == false) {
                        visibleItem = startPosition;
                    }
                } else if (Math.abs(startPosition - visibleItem) >= 1) {
                    visibleItem = startPosition;
                }

                // The threshold is eight times the first child's height, or 0 when there are no
                // children, so each counter resets after roughly eight rows of travel; a reset
                // only logs.
                int mRecyclerViewHeight = 0;

                if (rv.getLayoutManager() != null && rv.getLayoutManager().getChildAt(0) != null) {
                    mRecyclerViewHeight = rv.getLayoutManager().getChildAt(0).getHeight() * 8;
                }

                if (dy > 0) {
                    downSlide += Math.abs(dy);
                } else {
                    upSlide += Math.abs(dy);
                }


                if (downSlide > mRecyclerViewHeight) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                }
                if (upSlide > mRecyclerViewHeight) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                }
                // The integer division by 20 happens before the float division, so the go-top
                // button reaches full opacity at a 4000px offset. For example, an offset of 1000
                // gives 50 / 200 = 0.25.
                float alpha = Math.min(1, rv.computeVerticalScrollOffset() / 20 / 200f);
                iv_go_top.setAlpha(alpha);

                // The top bar and status spacer fade in over the first 200px of scrolling; for
                // example, a 100px offset gives 0.5.
                float f = Math.min(1, rv.computeVerticalScrollOffset() / 200f);
                rl_top.setAlpha(f);
                view_temp.setAlpha(f);

                try {
                    // Icon colour changes only at the two ends of the fade, so while the bar is
                    // partly shown the icons keep their last setting.
                    if (f == 0) {
                        OSStatusBarFontUtils.setStatusBarDarkIcon(TopicTrendListActivity.this, false);
                    } else if (f == 1f) {
                        OSStatusBarFontUtils.setStatusBarDarkIcon(TopicTrendListActivity.this, true);
                    }
                } catch (Exception e) {
                }
            }
        });

        RecyclerArrayAdapter.ItemView itemView = new RecyclerArrayAdapter.ItemView() {

            @Override
            public View onCreateView(ViewGroup parent) {

                try {
                    // Inflated without a parent, so the header's root layout params are not taken
                    // from the list.
                    return LayoutInflater.from(TopicTrendListActivity.this).inflate(R.layout.header_topic_bg, null);
                } catch (Exception e) {
                }

                return parent;
            }

            @Override
            public void onBindView(View headerView) {
                // The header view lookups are redone on each bind, so the fields always point at
                // the current header row before initTopData fills it.
                iv_topic_img = headerView.findViewById(R.id.iv_topic_img);
                tv_topic_name = headerView.findViewById(R.id.tv_topic_name);
                tv_topic_desc = headerView.findViewById(R.id.tv_topic_desc);
                iv_bg = headerView.findViewById(R.id.iv_bg);
                ll_topic_img = headerView.findViewById(R.id.ll_topic_img);
                // The topic image block is padded by the status bar height plus 20dp, so it sits
                // below the transparent status bar area.
                ll_topic_img.setPadding(0, margin + DimenUtil.dp2px(TopicTrendListActivity.this, 20f), 0, 0);

                initTopData();
            }
        };
        // After this the header count is 1, and the event handlers add it when turning a dataList
        // index into an adapter position.
        trendsAdapter.addHeader(itemView);


        trendsAdapter.addAll(dataList);
        trendsAdapter.notifyDataSetChanged();
        recyclerView.setAdapterWithProgress(trendsAdapter);
        recyclerView.setRefreshListener(this);
        // dataList is empty at this point. isFirst is cleared only in initData, so this branch
        // shows the empty view only if initView runs after initData.
        if (dataList != null && dataList.size() <= 0 && !isFirst) {
            initEmpty();
            recyclerView.showEmpty();
        }
    }

    /**
     * Fills both the header and the top bar title with the same topic name. The try block absorbs
     * calls made before the header is bound, when the header views are still null; onBindView
     * calls this again later.
     */
    private void initTopData() {
        try {
            tv_topic_name.setText(topic_name);
            tv_topic_name_has_bg.setText(topic_name);
            tv_topic_desc.setText(topic_desc);
            LiveUtils.showNormalIcon(topic_img, iv_topic_img);
            // The background is the topic image, blurred with radius 40 and sampling 4, and it
            // skips the memory cache.
            Glide.with(this).load(topic_img)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.shanlian_default)
                    .dontAnimate()
                    .bitmapTransform(new BlurTransformation(this, 40, 4))
                    .into(iv_bg);

        } catch (Exception e) {
        }
    }

    @Override
    protected void initData() {
        // Clearing isFirst first means any later initView run may show the empty view for an empty
        // list.
        isFirst = false;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        refreshtime = System.currentTimeMillis();
        // Restarts paging at page 0; onLoadMore increments from here.
        userTrendsReqParam.pagenum = 0;
        userTrendsReqParam.type = type;

        homeService.getTrendsList(userTrendsReqParam, new ReqCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam data) {
                try {
                    recyclerView.showRecycler();
                    // Both copies are cleared before the response is applied. dataList is then
                    // replaced by the response's own list, which load-more later appends into.
                    trendsAdapter.clear();
                    dataList.clear();
                    if (data.dataList != null && data.dataList.size() != 0) {
                        dataList = data.dataList;
                        trendsAdapter.addAll(dataList);
                    } else {
                        initEmpty();
                        recyclerView.showEmpty();
                    }
                    trendsAdapter.notifyDataSetChanged();

                    // The 500ms delay gives the list time to lay out new rows before the helper
                    // picks a video. The null checks cover the view being gone by then.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (recyclerView != null && recyclerView.getRecyclerView() != null) {
                                scrollCalculatorHelper.playVideo(recyclerView.getRecyclerView());
                            }
                        }
                    }, 500);

                    // The header is filled from theme_info only when the intent carried no image,
                    // so intent values are otherwise kept.
                    if (TextUtils.isEmpty(topic_img) && data.theme_info != null) {
                        TopicListBean.DataDTO topic_info = data.theme_info;
                        topic_img = topic_info.getImage();
                        topic_name = topic_info.getName();
                        topic_desc = topic_info.getDescribe();
                        tip_msg = topic_info.getTip_msg();
                        initTopData();
                    }

                    // tip_msg is re-read on every successful refresh, so the join button uses the
                    // latest server tip.
                    if (data.theme_info != null) {
                        tip_msg = data.theme_info.getTip_msg();
                    }

                    KLog.d("TRENDSVIDEOTEST", "onRefresh");
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(int failType, String errMsg) {
                try {
                    if (trendsAdapter == null)
                        return;
                    // When items are already shown, a failed refresh leaves them visible. Only an
                    // empty list switches to the error view, with the empty and error views set up
                    // first.
                    if (trendsAdapter.getAllData().size() > 0) {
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
                    // Type -1 gets a generic network message. Type -886 shows the server text and
                    // stores it for the join button. Other failure types show no toast.
                    if (failType == -1) {
                        ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                    } else if (failType == -886) {
                        ToastUtil.showShortToastCenter(errMsg);
                        error_content = errMsg;
                    }
                } catch (Exception e) {
                }

            }
        });
    }


    @OnClick({R.id.iv_back_has_bg, R.id.iv_go_top, R.id.ll_back, R.id.ll_join})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_has_bg:
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_go_top:
                //滚动回顶部
                if (recyclerView != null) {
                    RecyclerView recyclerView1 = recyclerView.getRecyclerView();
                    if (recyclerView1 != null) {
                        recyclerView1.scrollToPosition(0);
                    }
                }
                break;
            case R.id.ll_join:
                // The join button checks in order: a stored refresh error, then the server tip,
                // and only then opens the compose screen for this topic.
                if (!TextUtils.isEmpty(error_content)) {
                    ToastUtil.showShortToastCenter(error_content);
                } else if (!TextUtils.isEmpty(tip_msg)) {

                    // Both dialog callbacks are empty, so the dialog only informs and then closes.
                    LiveUtils.showTipsDialog(getSupportFragmentManager(), tip_msg, "我知道了", "",
                            new CenterTipsDialog.OnClickListener() {

                                @Override
                                public void onSure() {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                } else {
                    UserIntentManager.navToAddTrendsActivityByTopic(this, topic_id, topic_name);
                }
                break;

        }
    }


    private void initError() {
        errorView = recyclerView.getErrorView();
        rbReLoad = errorView.findViewById(R.id.rb_reloading);
        // The reload button on the error view restarts from page 0 through onRefresh.
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    private void initEmpty() {
        emptyView = recyclerView.getEmptyView();
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);

        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("赶快发布一个话题，吸引更多人关注~");
    }


    @Override
    public void onLoadMore() {
        // The flag is set before the request is made, so a second trigger during the request
        // returns here.
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        refreshtime = System.currentTimeMillis();
        // The page number is raised before the request and lowered again on failure, so a retry
        // asks for the same page. For example, after pages 0 and 1, a failed request for page 2
        // sets it back to 1, and the next call asks for 2 again.
        userTrendsReqParam.pagenum += 1;


        homeService.getTrendsList(userTrendsReqParam, new ReqCallback<UserTrendsReqParam>() {


            @Override
            public void onSuccess(UserTrendsReqParam data) {
                try {

                    // A non-empty page is appended to both dataList and the adapter to keep them
                    // in step. An empty page ends paging with the no-more footer.
                    if (data.dataList != null && data.dataList.size() != 0) {
                        dataList.addAll(data.dataList);
                        trendsAdapter.addAll(data.dataList);
                        isLoadingMore = false;
                        trendsAdapter.notifyDataSetChanged();
                    } else {
                        trendsAdapter.stopMore();
                        trendsAdapter.setNoMore(R.layout.view_nomore);
                        isLoadingMore = false;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(int failType, String errMsg) {
                userTrendsReqParam.pagenum -= 1;
                try {
                    if (trendsAdapter != null) {
                        // A failed page swaps the footer for the error view. Its click handler
                        // resumes loading.
                        trendsAdapter.stopMore();
                        trendsAdapter.setError(R.layout.view_adaptererror);
                        isLoadingMore = false;
                    }
                    // Unlike refresh, every failure type other than -1 toasts the server message.
                    if (failType == -1) {
                        ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                    } else {
                        ToastUtil.showShortToastCenter(errMsg);
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.d("TRENDSVIDEOTEST", "onDestroytype==" + type);
        // Releases every player registered under this type key before unregistering from EventBus.
        releasePlayVideo();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pausing also sets mute, so a later resume under this key starts silent.
     */
    private void pausePlayVideo() {
        if (shortVideoPlayerManager != null) {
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
            ShortVideoPlayerManager.releaseAllVideos(type);
        }
    }


    /**
     * Every post by the followed user is updated, since one user can have several posts in the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsFollowEvent(TrendEvent.followEvent followEvent) {

        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).userid.equals(followEvent.getUserId())) {
                if (followEvent.isFollow()) {
                    dataList.get(i).isfollow = "Y";
                    // Adding the header count turns the dataList index into the adapter position.
                    trendsAdapter.notifyItemChanged(i + trendsAdapter.getHeaderCount());
                } else {
                    dataList.get(i).isfollow = "N";
                    trendsAdapter.notifyItemChanged(i + trendsAdapter.getHeaderCount());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DealTrendListEvent(DealTrendListEvent event) {

        try {
            String what = event.getWhat();
            int position = event.getPosition();
            // Position -1 means the event targets no row in this list.
            if (position == -1) {
                return;
            }
            String user_id = event.getUser_id();
            TrendsModel model = dataList.get(position);

            // The user id check rejects events whose position no longer matches the same post, for
            // example after a refresh reordered the list.
            if (!model.userid.equals(user_id)) {
                return;
            }

            if ("update_like".equals(what)) {
                // Counts are stored as strings. For example, "12" becomes "13" on like and "11" on
                // unlike. A non-numeric count throws and is swallowed by the catch, leaving the
                // row unchanged.
                int evaluationok = Integer.parseInt(model.evaluationok);
                if (event.isLike()) {
                    model.is_up = "1";
                    evaluationok += 1;
                    model.evaluationok = "" + evaluationok;
                } else {
                    model.is_up = "0";
                    evaluationok -= 1;
                    model.evaluationok = "" + evaluationok;
                }
            } else if ("update_discuss".equals(what)) {
                String comments = model.comments;
                // An empty comment count counts as 0, so the first comment gives "1".
                int comm = Integer.parseInt(TextUtils.isEmpty(comments) ? "0" : comments);
                model.comments = "" + (comm + 1);
            } else if ("update_follow".equals(what)) {
                model.isfollow = event.getFollow();
            }
            trendsAdapter.notifyItemChanged(position + trendsAdapter.getHeaderCount());
        } catch (Exception e) {
        }
    }

    /**
     * Searches the adapter's data rather than dataList by trend id, and clears the lock on every
     * matching post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(UnlockEvent event) {
        if (event.isTrends()) {
            List<TrendsModel> models = trendsAdapter.getAllData();
            for (int i = 0; i < models.size(); i++) {
                TrendsModel model = models.get(i);
                if (model.trendid.equals(event.getId())) {
                    model.islock = "N";
                    trendsAdapter.notifyItemChanged(i + trendsAdapter.getHeaderCount());

                }
            }
        }
    }

    @RequiresApi(api = 17)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(NetworkStateEvent networkStateEvent) {
        if (networkStateEvent != null) {
            if (networkStateEvent.isConnected()) {
                // Refreshes on reconnect only when nothing is shown, so a list that is already
                // loaded is not reset.
                if (trendsAdapter.getAllData().size() <= 0) {
                    onRefresh();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.d("TRENDSVIDEOTEST", "onPause  pausePlayVideo type= " + type);
        // Leaving the screen pauses any playing video under this type key.
        pausePlayVideo();
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Tracks whether the join button is currently shown; onScrolled reads it when updating
     * visibleItem.
     */
    private boolean isShow = true;

    /**
     * Runs an animator only when the requested state differs from isShow. If initAnim has not
     * created the animators, the call does nothing and leaves isShow unchanged.
     */
    private void dealJoinTopic(boolean show) {
        if (show) {
            if (!isShow) {
                if (showAnimator != null) {
                    showAnimator.start();
                    isShow = true;
                }
            }
        } else {
            if (isShow) {
                if (hideAnimator != null) {
                    hideAnimator.start();
                    isShow = false;
                }
            }
        }
    }

    private PropertyValuesHolder YShowHolder;
    private PropertyValuesHolder YHideHolder;

    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    /**
     * Keyframes are evenly spaced and the interpolator is linear, so the button moves at a steady
     * speed. For example, at density 3, distance is 60px, and showing moves it from 300px below to
     * 0 over 200ms; hiding is the reverse.
     */
    private void initAnim() {
        int distance = DimenUtil.dp2px(this, 20f);

        YShowHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                Keyframe.ofFloat(0f, 5 * distance),
                Keyframe.ofFloat(0.2f, 4 * distance),
                Keyframe.ofFloat(0.4f, 3 * distance),
                Keyframe.ofFloat(0.6f, 2 * distance),
                Keyframe.ofFloat(0.8f, distance),
                Keyframe.ofFloat(1.0f, 0f));


        YHideHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(0.2f, distance),
                Keyframe.ofFloat(0.4f, 2 * distance),
                Keyframe.ofFloat(0.6f, 3 * distance),
                Keyframe.ofFloat(0.8f, 4 * distance),
                Keyframe.ofFloat(1.0f, 5 * distance));

        showAnimator = ObjectAnimator.ofPropertyValuesHolder(ll_join, YShowHolder);
        showAnimator.setInterpolator(new LinearInterpolator());
        showAnimator.setDuration(200);

        hideAnimator = ObjectAnimator.ofPropertyValuesHolder(ll_join, YHideHolder);
        hideAnimator.setInterpolator(new LinearInterpolator());
        hideAnimator.setDuration(200);
    }

}

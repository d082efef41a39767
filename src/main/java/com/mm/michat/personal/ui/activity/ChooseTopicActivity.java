/*
 * Shows the topics returned by HomeService.queryTopicList in a pull-to-refresh list and returns
 * the tapped topic's id and name to the caller as an activity result. initView sets up the title
 * bar, adapter, item spacing, scroll listener and the click, error and load-more handlers;
 * initData then calls onRefresh, which through getNewDataRefresh fills dataList and the adapter on
 * success and routes failures to getNewDataFailed. The isLoadingMore flag, shared by the scroll
 * listener, the refresh path and onLoadMore, keeps the scroll listener and onLoadMore from
 * starting another query while one is outstanding. dataList mirrors the adapter so a click
 * position maps back to its topic.
 */
package com.mm.michat.personal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.bean.TopicListBean;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.control.ILIVELoginService;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.TopicListViewHolder;
import com.mm.michat.home.event.CloseHomeEvent;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:选择话题
 */
public class ChooseTopicActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnNoMoreListener {

    @BindView(R.id.recycler_view)
    EasyRecyclerView recyclerView;
    /**
     * Holds the same items as dataList in the same order; both are cleared and filled together so
     * positions match.
     */
    RecyclerArrayAdapter<TopicListBean.DataDTO> adapter;
    List<TopicListBean.DataDTO> dataList = new ArrayList<>();


    View errorView;
    RoundButton rbReLoad;

    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton rbempty;
    View emptyView;

    private boolean isLoadingMore;

    /**
     * Pixels scrolled down and up since the last image-cache clear; each resets to zero once it
     * passes ten first-row heights.
     */
    private int upSlide = 0;
    private int downSlide = 0;
    /**
     * Time of the most recent query start, written by getNewDataRefresh and onLoadMore.
     */
    long refreshtime = System.currentTimeMillis();
    /**
     * Written only when getNewDataRefresh runs with isRefresh false.
     */
    long hideModeRefreshtime = System.currentTimeMillis();
    int ScrollState = -1;
    //第一次加载
    private boolean isFirst = true;

    public int pagenum = 0;

    private HomeService homeService = new HomeService();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_topic;
    }

    @Override
    protected void initView() {
        super.initView();
        // The title bar is configured here, while initTopTitleBar below is left empty.
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("选择话题", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // Every row, whatever its view type, is rendered by TopicListViewHolder.
        adapter = new RecyclerArrayAdapter<TopicListBean.DataDTO>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new TopicListViewHolder(parent);
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
        // Adds 10 dp below each item and no other spacing; setDecoration converts the dp values to
        // pixels.
        RecyclerView.ItemDecoration itemDecoration = setDecoration(0, 0, 0, 10);
        recyclerView.addItemDecoration(itemDecoration);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:

                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:

                        break;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //最后一个可见的item
                int lastVisibleItem = 0;

                //判断是当前layoutManager是否为LinearLayoutManager
                // 只有LinearLayoutManager才有查找第一个和最后一个可见view位置的方法
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //获取最后一个可见view的位置
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    //获取最后一个可见view的位置
                    lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                }

                // 判断是否滚动到底部，并且是向下滚动
                if (lastVisibleItem >= layoutManager.getItemCount() - 2 && dy > 0 && !isLoadingMore) {
                    //加载更多功能的代码
                    //加载下一页
                    onLoadMore();
                    // Reached when the last visible position is one of the last two items while
                    // scrolling down: with 10 items, position 8 or 9 and dy > 0 calls onLoadMore,
                    // and the flag then blocks further calls until a reply clears it.
                    isLoadingMore = true;
                }


                // Row height comes from the first attached child; with no children there is
                // nothing to scale, so slide counting is skipped.
                View firstChild = layoutManager.getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                // Ten row heights is the travel after which cached images are dropped: with 120 px
                // rows, 1200 px of scrolling in one direction triggers a clear.
                int canScrollHeight = firstChild.getHeight() * 10;

                if (dy > 0) {
                    downSlide += Math.abs(dy);
                } else {
                    upSlide += Math.abs(dy);
                }

                if (downSlide > canScrollHeight) {
                    downSlide = 0;
                    // The counter is reset before clearing, so the next clear needs another full
                    // ten rows of travel in that direction.
                    GlideUtils.GuideClearMemory(ChooseTopicActivity.this);
                }

                if (upSlide > canScrollHeight) {
                    upSlide = 0;
                    GlideUtils.GuideClearMemory(ChooseTopicActivity.this);
                }
            }
        });

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try{
                    // dataList is indexed by adapter position, which holds because it mirrors the
                    // adapter; an out-of-range position throws and is caught below with no effect.
                    TopicListBean.DataDTO dataDTO = dataList.get(position);
                    String tip_msg = dataDTO.getTip_msg();
                    // A topic with a tip message cannot be chosen: the message is shown in a
                    // dialog whose buttons do nothing, and the activity stays open.
                    if(!TextUtils.isEmpty(tip_msg)){
                        LiveUtils.showTipsDialog(getSupportFragmentManager(), tip_msg, "我知道了",
                                "", new CenterTipsDialog.OnClickListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onSure() {

                                    }
                                });
                    }else {
                        // The caller receives topic_id and topic_name as extras with RESULT_OK;
                        // setResult has to come before finish for the result to be delivered.
                        Intent intent = new Intent();
                        intent.putExtra("topic_id",dataDTO.getTheme_id());
                        intent.putExtra("topic_name",dataDTO.getName());
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }catch (Exception e){

                }
            }
        });

        // Both showing and tapping the error footer call resumeMore, so the load-more footer is
        // offered again.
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

        // Registers this activity as the load-more listener, so the footer can call onLoadMore in
        // addition to the scroll listener above.
        adapter.setMore(R.layout.view_more, ChooseTopicActivity.this);

        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);

        if (dataList != null && dataList.size() <= 0 && !isFirst) {
            initEmpty();
            recyclerView.showEmpty();
        }
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initData() {
        // The first load takes the same path as pull-to-refresh.
        onRefresh();
    }


    /**
     * Wires the error view's reload button to onRefresh; it runs each time an error is shown and
     * sets the same listener again.
     */
    private void initError() {
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    /**
     * Only caches references to the empty view's widgets; their content is not changed here.
     */
    private void initEmpty() {
        if (recyclerView != null) {
            emptyView = recyclerView.getEmptyView();
            ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
            tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
            rbempty = (RoundButton) emptyView.findViewById(R.id.rbempty);
        }
    }


    @Override
    public void onRefresh() {
        //下拉刷新
        getNewDataRefresh(true);
    }

    /**
     * With isRefresh true a successful reply replaces the list; with false it records
     * hideModeRefreshtime and on success only clears isLoadingMore, leaving the list as it is.
     */
    void getNewDataRefresh(boolean isRefresh) {
        try {
            refreshtime = System.currentTimeMillis();
            isLoadingMore = true;
            if (!isRefresh) {
                hideModeRefreshtime = System.currentTimeMillis();
            }
            homeService.queryTopicList(new ReqCallback<TopicListBean>() {
                @Override
                public void onSuccess(TopicListBean data) {
                    // A null reply leaves both the list and isLoadingMore as they were.
                    if(data == null){
                        return;
                    }

                    try {
                        isLoadingMore = false;
                        if (isRefresh) {
                            getNewDataOk(data);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFail(int errcode, String errmsg) {
                    // Failures go to getNewDataFailed, which clears isLoadingMore in every branch
                    // except errcode 101.
                    getNewDataFailed(errcode, errmsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void getNewDataOk(TopicListBean data) {
        try {
            if (this == null) {
                return;
            }
            // Stops once the activity is finishing, so the views of a closing screen are not
            // updated.
            if (isFinishing()) {
                return;
            }
            recyclerView.showRecycler();
            // Both lists are emptied before refilling, so a refresh replaces rather than appends.
            adapter.clear();
            dataList.clear();
            // A missing or empty topic array switches to the empty view instead of showing an
            // empty list.
            if (data.getData() == null || data.getData().size() == 0) {
                initEmpty();
                recyclerView.showEmpty();
            } else {
                dataList.addAll(data.getData());
                adapter.addAll(data.getData());
            }
            isLoadingMore = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void getNewDataFailed(int errcode, String msg) {
        try {
            // Error 101 logs out of the live service and shows the error view, with no toast.
            if (errcode == 101) {
                ILIVELoginService.getInstance().LogOutILIVE();
                if (this == null) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                if (recyclerView != null) {
                    initEmpty();
                    initError();
                    recyclerView.showError();
                }
            } else if (errcode == -1) {
                // For errcode -1 the message text is itself JSON, parsed into EmbargoInfo for the
                // dialog message and its gotourl.
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(msg);
                Gson gson = new Gson();
                EmbargoInfo embargoInfo = gson.fromJson(jsonElement, EmbargoInfo.class);
                if (this == null) {
                    return;
                }
                AlertDialog.Builder normalDialog =
                        new AlertDialog.Builder(this);
                normalDialog.setMessage(embargoInfo.message);
                normalDialog.setPositiveButton("联系客服",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (embargoInfo.gotourl.startsWith("mqqwpa://")) {
                                    if (AppUtil.isInstallApp(ChooseTopicActivity.this, "com.tencent.mobileqq")) {
                                        PaseJsonData.parseWebViewTag(embargoInfo.gotourl, ChooseTopicActivity.this);
                                        EventBus.getDefault().post(new CloseHomeEvent(true));
                                    } else {
                                        showShortToast("本机未安装QQ应用");
                                        normalDialog.show();
                                    }
                                } else {
                                    // Any other link is posted with CloseHomeEvent together with
                                    // the URL, for whichever subscriber handles it.
                                    EventBus.getDefault().post(new CloseHomeEvent(true, embargoInfo.gotourl));
                                }
                            }
                        });
                // 显示
                normalDialog.setCancelable(false);
                // The dialog is not cancelable, so back presses and outside taps do not close it;
                // the error view is set up behind it.
                normalDialog.show();
                if (recyclerView != null) {
                    initEmpty();
                    initError();
                    recyclerView.showError();
                }
                isLoadingMore = false;
            } else {
                // Other errors keep existing rows visible when the adapter has any, and otherwise
                // show the error view with its reload button.
                if (adapter.getAllData().size() > 0 && recyclerView != null) {
                    recyclerView.showRecycler();
                } else if (recyclerView != null) {
                    initEmpty();
                    initError();
                    recyclerView.showError();
                }
                // errcode -2 shows a fixed network-failure message; any other code shows the msg
                // text as received.
                if (errcode == -2) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
                isLoadingMore = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //上拉加载更多
    @Override
    public void onLoadMore() {
        // Returns while another query is outstanding, so the scroll and footer triggers cannot
        // overlap.
        if (isLoadingMore) {
            return;
        }

        // A scroll offset of 0 means the list is at its very top, as when all rows fit on screen,
        // so no query is made and the footer is stopped.
        if (recyclerView != null && recyclerView.getRecyclerView() != null && adapter != null &&
                recyclerView.getRecyclerView().computeVerticalScrollOffset() <= 0) {
            adapter.stopMore();
        } else {
            refreshtime = System.currentTimeMillis();
            isLoadingMore = true;
            // Same query as refresh, with no page argument: it answers the whole topic list, so only
            // the topics past those shown are appended, and the footer stops when there are none.
            homeService.queryTopicList(new ReqCallback<TopicListBean>() {
                @Override
                public void onSuccess(TopicListBean data) {
                    try {
                        // With 12 topics shown and a reply of 15, the last 3 (indexes 12 to 14)
                        // are copied out and appended; a reply of 12 or fewer stops the footer.
                        if (data.getData() == null || data.getData().size() <= dataList.size()) {
                            adapter.stopMore();
                        } else {
                            List<TopicListBean.DataDTO> more = new ArrayList<>(
                                    data.getData().subList(dataList.size(), data.getData().size()));
                            dataList.addAll(more);
                            adapter.addAll(more);
                        }
                        isLoadingMore = false;
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFail(int errcode, String errmsg) {
                    try {
                        // The footer is stopped and switched to the error layout, then the shared
                        // failure handling also runs, which shows the error view in place of the
                        // list when the adapter is empty.
                        if (adapter != null) {
                            adapter.stopMore();
                            adapter.setError(R.layout.view_adaptererror);
                            isLoadingMore = false;
                        }
                        getNewDataFailed(errcode, errmsg);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }


    /**
     * The no-more footer needs no action when shown or tapped.
     */
    @Override
    public void onNoMoreShow() {
    }

    @Override
    public void onNoMoreClick() {
    }

    /**
     * Every item gets the same margins, given in dp and converted to pixels with DimenUtil.dp2px
     * each time offsets are requested.
     */
    private RecyclerView.ItemDecoration setDecoration(float mleft, float mtop, float mright, float mbottom) {

        final float left = mleft;

        final float top = mtop;

        final float right = mright;

        final float bottom = mbottom;
        return new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(DimenUtil.dp2px(ChooseTopicActivity.this, left), DimenUtil.dp2px(ChooseTopicActivity.this, top), DimenUtil.dp2px(ChooseTopicActivity.this, right), DimenUtil.dp2px(ChooseTopicActivity.this, bottom));
            }
        };

    }

    /**
     * Queues a high-priority Glide fetch that caches the source image without displaying it; an
     * empty url is ignored.
     */
    void preloadHeadpho(String url) {
        if (!StringUtil.isEmpty(url)) {
            Glide.with(this)
                    .load(url)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .preload();
        }
    }

    /**
     * Returns the largest value, for example {3, 7, 5} gives 7; an empty array throws
     * ArrayIndexOutOfBoundsException on the first read.
     */
    private int findMax(int[] lastpositions) {

        int max = lastpositions[0];

        for (int value : lastpositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}

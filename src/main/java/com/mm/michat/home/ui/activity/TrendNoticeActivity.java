/*
 * Shows a paged list of trend notifications in a pull-to-refresh list. When the list is empty, it
 * offers a button to post a trend. initView builds the list and calls onRefresh at once, which
 * fetches page 0 and replaces mData; scrolling to the end calls onLoadMore, which fetches the next
 * page and appends to mData. Both paths share page and isLoadingMore: a refresh resets page to 0,
 * and a load-more reply whose page no longer matches is dropped. Page start and end are reported
 * to MobclickAgent on resume and pause.
 */
package com.mm.michat.home.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.TrendNoticeAdapter;
import com.mm.michat.home.entity.TrendNoticeBean;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TrendNoticeActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned by TrendNoticeActivity_ViewBinding.
     */
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;

    private TrendNoticeAdapter mAdapter;
    /**
     * Backing list handed to mAdapter; the click handlers read rows from it by adapter position,
     * so it must stay in step with what the adapter shows.
     */
    private List<TrendNoticeBean.DataDTO>mData=new ArrayList<>();
    /**
     * Index of the last page requested, where 0 is the first page.
     */
    private int page = 0;
    /**
     * True while a load-more request is in flight, so repeated scroll callbacks do not start a
     * second request.
     */
    private boolean isLoadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar icons, to match the white title bar set in initView.
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trend_notice;
    }

    /**
     * Left empty; the title bar is configured in initView instead.
     */
    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setCenterText("动态通知",R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        initRecycle();
    }

    private void initRecycle() {
        // White 20 dp divider between rows, with dp2px converting it to pixels for the screen
        // density.
        recycler_view.addItemDecoration(new DividerDecoration(Color.parseColor("#ffffff"), DimenUtil.dp2px(this, 20.0F), 0, 0));
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TrendNoticeAdapter(R.layout.item_trend_notice,mData);

        //空视图
        View emptyView = recycler_view.getEmptyView();

        // The list's empty view is customised with an image, a headline, a description and a
        // button that opens the add-trend screen with argument 1.
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        iv_empty.setImageResource(R.drawable.null_dynamic_icon);

        TextView tv_empty_desc = (TextView) emptyView.findViewById(R.id.tv_empty_desc);
        RoundButton rbempty = (RoundButton) emptyView.findViewById(R.id.rbempty);
        tv_empty_desc.setVisibility(View.VISIBLE);

        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("暂时还没有动态通知");
        tv_empty_desc.setText("发布精彩的动态才会吸引更多人~");
        rbempty.setText("发布动态");
        rbempty.setVisibility(View.VISIBLE);
        rbempty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserIntentManager.navToAddTrendsActivity(TrendNoticeActivity.this, 1);
            }
        });

        recycler_view.setRefreshingColorResources(R.color.colorPrimary);
        recycler_view.setAdapterWithProgress(mAdapter);
        // Pull-to-refresh calls onRefresh, which reloads from page 0.
        recycler_view.setRefreshListener(this);
        // Opens the trend detail for the tapped notice's blog id, passing 0 and empty strings for
        // the remaining arguments; any exception, such as a position past the end of mData, is
        // swallowed.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    TrendNoticeBean.DataDTO dataBean = mData.get(position);
                    HomeIntentManager.navtoTrendDetailActivity(TrendNoticeActivity.this,dataBean.getBlog_id(),0,"","","");
                } catch (Exception e) {
                }
            }
        });
        // A click on a row's child view opens the profile of that row's user_id.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeIntentManager.navToOtherUserInfoActivity(TrendNoticeActivity.this,mData.get(position).getUser_id()) ;
            }
        });
        // Load-more is tied to the inner RecyclerView of the EasyRecyclerView, which is the view
        // that actually scrolls.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        }, recycler_view.getRecyclerView());
        // The first load runs as a refresh, so page 0 is fetched as soon as the list is set up.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * Reloads from page 0 with the progress view showing. On success it replaces mData, or shows
     * the empty view if the reply is null or empty; a failed request also shows the empty view.
     * Resetting page here is what lets an in-flight load-more reply detect that it is stale.
     */
    public void getData() {
        page = 0;
        recycler_view.showProgress();
        LiveForAllHttpApi.getInstance().getNoticeList(page,new ReqCallback<TrendNoticeBean>() {


            @Override
            public void onSuccess(TrendNoticeBean dynamicsInfoFlowBean) {
                try {
                    recycler_view.showRecycler();
                    mData.clear();
                    if (dynamicsInfoFlowBean.getData() != null && dynamicsInfoFlowBean.getData().size() > 0) {
                        mData.addAll(dynamicsInfoFlowBean.getData());
                        // mData itself is passed, so the adapter and the click handlers keep
                        // reading the same list object.
                        mAdapter.setNewData(mData);
                    } else {
                        recycler_view.showEmpty();
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                try {
                    recycler_view.showEmpty();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Requests the next page and appends it to mData. If the list has not been scrolled at all
     * (offset 0 or less), it only calls loadMoreEnd(true) and sends no request.
     */
    public void onLoadMore() {
        if (recycler_view != null && recycler_view.getRecyclerView() != null && recycler_view != null && recycler_view.getRecyclerView().computeVerticalScrollOffset() <= 0) {
            mAdapter.loadMoreEnd(true);
            return;
        }
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        // For example, after the first page, page goes from 0 to 1 and requestPage captures 1, to
        // compare against when the reply arrives.
        page++;
        final int requestPage = page;

        LiveForAllHttpApi.getInstance().getNoticeList(page,new ReqCallback<TrendNoticeBean>() {
            @Override
            public void onSuccess(TrendNoticeBean dynamicsInfoFlowBean) {
                try {
                    // Called before the staleness check so the load-more footer stops even when
                    // the reply is then dropped.
                    mAdapter.loadMoreComplete();
                    if (requestPage != page) {
                        // A refresh started after this request, so its rows belong to an older list.
                        isLoadingMore = false;
                        return;
                    }
                    recycler_view.showRecycler();
                    if (dynamicsInfoFlowBean.getData() != null && dynamicsInfoFlowBean.getData().size() > 0) {
                        mData.addAll(dynamicsInfoFlowBean.getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty or null page means there is no more data, so further load-more
                        // is ended.
                        mAdapter.loadMoreEnd();
                    }

                } catch (Exception e) {
                }
                // Placed after the try so that an exception while handling the reply still allows
                // the next load.
                isLoadingMore = false;
            }
            @Override
            public void onFail(int errCode, String errMsg) {
                isLoadingMore = false;
                // The page is rolled back only if no refresh changed it meanwhile. For example, a
                // failed request for page 2 returns page to 1, so the next scroll asks for page 2
                // again.
                if (requestPage == page) {
                    page--;
                }
                mAdapter.loadMoreFail();
            }
        });
    }
}

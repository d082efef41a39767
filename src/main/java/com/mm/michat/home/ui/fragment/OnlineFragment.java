/*
 * Shows a two-column grid of users fetched through HomeService, with an ad WebView above it whose
 * height, URL and request tab come from the NearlistBean passed to newInstance. initView reads
 * that bean, builds the adapter and grid, wires pull-to-refresh, the error view's reload button
 * and a scroll listener, then starts the first load. onRefresh resets the shared
 * userlistReqParam.lasttime to 0 and replaces the adapter contents, while onLoadMore sends the
 * same userlistReqParam and appends. The ad WebView is paused and resumed with the fragment and
 * destroyed in onDestroy.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.adapter.PersonalInfoViewHolder;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.UserlistReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.DimenUtil;

/**
 * Serves as the adapter's load-more listener and as a refresh listener; onLoadMore is also reached
 * from the scroll listener, so both load-more paths pass through the isLoadingMore check.
 */
public class OnlineFragment extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Argument key under which newInstance stores the whole parcelable NearlistBean.
     */
    public static final String BUNDLE_TITLE = "title";
    /**
     * Set in onCreateView by ButterKnife and nulled again in onDestroyView.
     */
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.wv_ad)
    WebView wvAd;
    RecyclerArrayAdapter<UserlistInfo> adapter;
    private HomeService homeService = new HomeService();
    /**
     * Request parameters shared by refresh and load-more: tab is set once in initView, and
     * lasttime is reset to 0 on each refresh.
     */
    private UserlistReqParam userlistReqParam = new UserlistReqParam();
    /**
     * Overwritten with the argument bean in initView; if that argument is absent it becomes null
     * and the ad and tab setup is skipped.
     */
    private SysParamBean.NearlistBean nearlistBean = new SysParamBean.NearlistBean();
    Unbinder unbinder;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    View errorView;
    RoundButton rbReLoad;
    private WebVIewSetting webVIewSetting;
    /**
     * Kept so the ad can be reloaded after each non-empty refresh.
     */
    private String adurl;
    /**
     * True from sending a load-more request until its callback runs; cleared on both success and
     * failure.
     */
    private boolean isLoadingMore;


    /**
     * initView reads the bean back through getArguments(), so a fragment made without this factory
     * has null arguments and initView throws NullPointerException.
     */
    public static OnlineFragment newInstance(SysParamBean.NearlistBean nearlistBean) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_TITLE, nearlistBean);
        OnlineFragment fragment = new OnlineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_online;
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void initView() {
        nearlistBean = getArguments().getParcelable(BUNDLE_TITLE);
        if (nearlistBean != null){
            // adheight is a string of dp, e.g. "100" gives a full-width WebView 100dp tall in
            // pixels; a non-numeric value makes Integer.valueOf throw NumberFormatException.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getActivity(), Integer.valueOf(nearlistBean.adheight)));
            wvAd.setLayoutParams(layoutParams);
            adurl = nearlistBean.mainadurl;
            setWebViewInfo(adurl);
            userlistReqParam.tab = nearlistBean.key;
        }

        adapter = new RecyclerArrayAdapter<UserlistInfo>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PersonalInfoViewHolder(parent);
            }
        };
        // Footer shown while more items can load; reaching it calls onLoadMore on this fragment.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        // Showing or tapping the error footer both call resumeMore on the adapter.
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        // The error and empty views come from EasyRecyclerView, and their children are looked up
        // by id inside them.
        errorView = recyclerView.getErrorView();
        rbReLoad = errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.null_users_icon);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("还没有人哦，请下拉刷新~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The error view's reload button reruns a full refresh rather than a page load.
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
        // Replaces the StaggeredGridLayoutManager set just above, so the list lays out as this
        // 2-column grid; the scroll listener's cast to LinearLayoutManager depends on this, since
        // GridLayoutManager extends it.
        recyclerView.setLayoutManager(layoutManager);
        // 5dp spacing, applied also at the edges, the start and around header and footer rows.
        final SpaceDecoration spaceDecoration = new SpaceDecoration(DimenUtil.dp2px(getActivity(), 5));
        spaceDecoration.setPaddingEdgeSide(true);
        spaceDecoration.setPaddingStart(true);
        spaceDecoration.setPaddingHeaderFooter(true);
        recyclerView.addItemDecoration(spaceDecoration);
        // Pull-to-refresh goes through initData, which calls onRefresh.
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Example: with getItemCount() at 20, reaching visible position 18 while scrolling
                // down triggers onLoadMore; scrolling up (dy <= 0) never does.
                if ((lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 2) && (dy > 0)) {
                    onLoadMore();
                }
            }
        });

        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        wvAd.onResume();
        // pauseTimers and resumeTimers act on every WebView in the process, not just this ad.
        wvAd.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        wvAd.onPause();
        wvAd.pauseTimers();
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resets the paging value; onLoadMore sends whatever this shared object holds at the time.
        userlistReqParam.lasttime = 0;
        recyclerView.showProgress();
        homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam data) {
                // The list is cleared on every successful response, so an empty response leaves no
                // stale items under the empty view.
                recyclerView.showRecycler();
                adapter.clear();
                if (data.dataList == null || data.dataList.size() == 0){
                    recyclerView.showEmpty();
                }else{
                    adapter.addAll(data.dataList);
                    // The ad is reloaded only when the refresh returns users.
                    setWebViewInfo(adurl);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Replaces the list with the error view, whose reload button calls onRefresh.
                recyclerView.showError();
            }
        });
    }

    /**
     * Enables JavaScript, loads adurl with the headers from WebVIewSetting.userHeaders and shows
     * the WebView; each call installs a fresh WebViewClient.
     */
    public void setWebViewInfo(String adurl){
        wvAd.getSettings().setJavaScriptEnabled(true);
        wvAd.loadUrl(adurl, WebVIewSetting.userHeaders(adurl));
        wvAd.setVisibility(View.VISIBLE);
        wvAd.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay inside the WebView (false); any other scheme is handed
                // to PaseJsonData.parseWebViewTag and the WebView does not load it (true).
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                } else {
                    PaseJsonData.parseWebViewTag(url, getContext());
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload is also called for failing sub-resources, so any failed resource
                // hides the whole ad until the next setWebViewInfo call shows it again.
                wvAd.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }
        });
    }

    @Override
    public void onLoadMore() {
        Log.i("EasyRecyclerView", "onLoadMore");
        // Drops a call while a page request is still in flight.
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        homeService.getUserList(userlistReqParam, new ReqCallback<UserlistReqParam>() {
            @Override
            public void onSuccess(UserlistReqParam data) {
                isLoadingMore = false;
                if (data.dataList == null || data.dataList.size() == 0){
                    // An empty page shows the no-more footer instead of appending.
                    adapter.setNoMore(R.layout.view_nomore);
                }else {
                    adapter.addAll(data.dataList);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                isLoadingMore = false;
                // Shows the error footer, whose callbacks call resumeMore.
                adapter.setError(R.layout.view_error);
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, recyclerView and wvAd are null, so later code must not use them.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // wvAd is unbound by now; the layout kept by the base class still holds the ad WebView.
        WebView adWebView = (WebView) findViewById(R.id.wv_ad);
        if (adWebView != null) {
            // Stops any pending load before the WebView is destroyed.
            adWebView.stopLoading();
            adWebView.destroy();
        }
    }

}

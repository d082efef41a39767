/*
 * Shows a paged list of members returned by BlindDateHttpApi.singleDogList in an EasyRecyclerView,
 * with a WebView above it whose height and URL come from the menu bean passed to newInstance.
 * onCreateView binds the views, then initView builds the adapter and listeners and starts
 * onRefresh, which loads page 0 and replaces the list. Scrolling near the end calls onLoadMore,
 * which appends the next page. Both loaders share the page counter and the isLoadingMore flag, and
 * mData mirrors the adapter contents so an item click can map a position to a member.
 */
package com.mm.michat.collect.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.bean.SingleDogListBean;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.WebVIewSetting;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.DimenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsgSingleFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    Unbinder unbinder;
    @BindView(R.id.webview)
    WebView webview;

    /**
     * Set while a request is in flight so the scroll listener does not start another onLoadMore;
     * each success or failure path clears it.
     */
    private boolean isLoadingMore;
    private RecyclerArrayAdapter<SingleDogListBean.DataBean> mAdapter;
    /**
     * Must hold the same items in the same order as mAdapter, because item clicks index into this
     * list by adapter position.
     */
    private List<SingleDogListBean.DataBean> mData = new ArrayList();
    /**
     * Zero-based page index sent to the server: reset to 0 by onRefresh, raised before each
     * load-more request and lowered again if that request fails.
     */
    private int page; //页面

    /**
     * Replaced in initView by the "MenuBean" argument; getParcelable returns null when the key is
     * missing, which lazyFetchData checks for.
     */
    private SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();

    /**
     * The key used here must match the one initView reads back.
     */
    public static MsgSingleFragment newInstance(SysParamBean.MenuBean mMenuBean) {
        Bundle args = new Bundle();
        args.putParcelable("MenuBean",mMenuBean);
        MsgSingleFragment fragment = new MsgSingleFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_msg_single_list;
    }

    @Override
    protected void initView() {
        if (getArguments()!=null){
            menuBean = getArguments().getParcelable("MenuBean");
        }
        // Every row uses the same holder type, so viewType is ignored.
        mAdapter = new RecyclerArrayAdapter<SingleDogListBean.DataBean>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new LiveOnlineMemberViewHolder(parent);
            }
        };
        // Both the show and the click of the error footer resume load-more, so the adapter can
        // load again.
        mAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                mAdapter.resumeMore();

            }

            @Override
            public void onErrorClick() {
                mAdapter.resumeMore();

            }
        });
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // Guards a click that arrives after a refresh has cleared the data; any other
                    // bad position is caught below and only logged.
                    if (mData == null || mData.size() == 0) {
                        return;
                    }

                    SingleDogListBean.DataBean bean = mData.get(position);
                    HomeIntentManager.navToOtherUserInfoActivity(getContext(), bean.getUserid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The error view's reload button and the empty view's icon and text are looked up once
        // here; reload runs a full refresh from page 0.
        final RoundButton rb_reloading = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.null_dynamic_icon);
        tv_empty.setText("单身团暂无成员~");
        recycler_view.setRefreshingColorResources(R.color.colorPrimary);
        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // setAdapterWithProgress shows the progress view first; onRefresh later switches to the
        // list or the empty view.
        recycler_view.setAdapterWithProgress(mAdapter);
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(mContext);
        recycler_view.setLayoutManager(linearLayoutManagerWrapper);
        recycler_view.setRefreshListener(this);

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads more when the last visible position is within the final two items and the
                // user scrolls down: with 20 items, lastItem 18 triggers it but 17 does not;
                // upward scrolls (dy <= 0) never do.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //目前屏幕最后Item的索引
                int lastItem = manager.findLastVisibleItemPosition();
                //手动触发加载更多还没完成前继续拖动列表更新,直接返回
                if (lastItem >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                        return;
                    }
                    // Set before calling onLoadMore so that further scroll events during the
                    // request are ignored.
                    isLoadingMore = true;
                    onLoadMore();
                }
            }
        });

        // initData only calls onRefresh, so the first page is requested as soon as the views are
        // built.
        initData();
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    protected void lazyFetchData() {
        if (menuBean!=null){
            // adheight is parsed as a dp value and converted to pixels, e.g. "60" becomes 60 dp;
            // Integer.valueOf throws NumberFormatException when the value is not a whole number.
            LinearLayout.LayoutParams  linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getActivity(),Integer.valueOf(menuBean.adheight)));
            webview.setLayoutParams(linearParams);
            adurl = menuBean.adurl;
            setWebViewInfo(adurl);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to come before initView, which uses recycler_view directly.
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + getClass().getName() + "====" + this.toString());
        initView();
        return view;
    }

    class LiveOnlineMemberViewHolder extends BaseViewHolder<SingleDogListBean.DataBean> {

        @BindView(R.id.tv_count_down)
        TextView tv_count_down = (TextView) $(R.id.tv_count_down);
        @BindView(R.id.rb_invite)
        RoundButton rb_invite = (RoundButton) $(R.id.rb_invite);
        @BindView(R.id.cir_head)
        CircleImageView cir_head = (CircleImageView) $(R.id.cir_head);
        @BindView(R.id.view_sex)
        View view_sex = $(R.id.view_sex);
        @BindView(R.id.iv_sex)
        ImageView iv_sex = (ImageView) $(R.id.iv_sex);
        @BindView(R.id.tv_name)
        TextView tv_name = (TextView) $(R.id.tv_name);
        @BindView(R.id.tv_info)
        TextView tv_info = (TextView) $(R.id.tv_info);
        @BindView(R.id.ll_invite)
        LinearLayout ll_invite = (LinearLayout) $(R.id.ll_invite);

        public LiveOnlineMemberViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_single_dog);
        }

        @Override
        public void setData(SingleDogListBean.DataBean dataBean) {
            // Sex "2" selects the female badge; any other value, null included, falls through to
            // the male badge.
            LiveUtils.showHeadIcon(dataBean.getHeadpho(), cir_head, dataBean.getSex());
            if ("2".equals(dataBean.getSex())) {
                view_sex.setBackgroundResource(R.drawable.bg_sex_woman);
                iv_sex.setImageResource(R.drawable.ranking_age_lady_icon);
            } else {
                view_sex.setBackgroundResource(R.drawable.bg_sex_man);
                iv_sex.setImageResource(R.drawable.ranking_age_man_icon);
            }

            // TextUtils.isEmpty treats null and "" alike, so either one shows the username instead
            // of the nickname.
            String mNickName = TextUtils.isEmpty(dataBean.getNickname()) ? dataBean.getUsername() : dataBean.getNickname();
            tv_name.setText(mNickName);
            tv_info.setText(LiveUtils.getBlindDateInfo(dataBean.getAge(),dataBean.getHeight(),dataBean.getArea()));
        }
    }

    @Override
    public void onRefresh() {
        // Blocks scroll-triggered loading until the first page has arrived.
        isLoadingMore = true;
        if (recycler_view != null) {
            recycler_view.showProgress();
        }
        // Restarting at page 0 means a later onLoadMore asks for page 1.
        page = 0;
        BlindDateHttpApi.getInstance().singleDogList(UserSession.getUserid(), "", page, "", "", new ReqCallback<SingleDogListBean>() {

            @Override
            public void onSuccess(SingleDogListBean singleDogListBean) {
                // The callback can arrive after the host activity is gone; returning early avoids
                // touching views that no longer exist.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (singleDogListBean == null) {
                    return;
                }
                try {
                    // An empty first page stops the load-more footer, so scrolling does not keep
                    // requesting further pages.
                    if (singleDogListBean != null && singleDogListBean.getData() != null && singleDogListBean.getData().size() == 0) {
                        mAdapter.stopMore();
                        mAdapter.setError(R.layout.view_adaptererror);
                        isLoadingMore = false;
                    }
                    // The adapter and mData are both cleared before new data goes in, which keeps
                    // positions in step.
                    recycler_view.showRecycler();
                    mAdapter.clear();
                    mData.clear();
                    if (singleDogListBean == null || singleDogListBean.getData() == null || singleDogListBean.getData().size() == 0) {
                        if (recycler_view != null) {
                            recycler_view.showEmpty();
                        }
                    } else {
                        // mData now refers to the response's own list, so the appends in
                        // onLoadMore grow that list.
                        mData = singleDogListBean.getData();
                        for (SingleDogListBean.DataBean bean : mData) {
                            // Each bean's elapsed-realtime value is set from its remaining value
                            // when it arrives.
                            bean.setElapsedRealtime(bean.getRemaining());
                        }
                        mAdapter.addAll(mData);
                    }
                    isLoadingMore = false;
                } catch (Exception e) {

                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                try {
                    // On a failed refresh the load-more footer is stopped, the error layout is set
                    // and the empty view is shown.
                    mAdapter.stopMore();
                    mAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                    if (recycler_view != null) {
                        recycler_view.showEmpty();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Required by OnNoMoreListener; the no-more footer needs no action here.
     */
    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    public void onLoadMore() {
        // The page number goes up before the request, so the callbacks see the page that was asked
        // for.
        page++;
        BlindDateHttpApi.getInstance().singleDogList(UserSession.getUserid(), "", page, "", "", new ReqCallback<SingleDogListBean>() {

            @Override
            public void onSuccess(SingleDogListBean singleDogListBean) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                try {
                    // A null or empty page means the end of the list has been reached: load-more
                    // stops and the page counter stays where it is.
                    if (singleDogListBean == null || singleDogListBean.getData() == null || singleDogListBean.getData().size() == 0) {
                        mAdapter.stopMore();
                        isLoadingMore = false;
                    } else {
                        List<SingleDogListBean.DataBean> dataBeanList = singleDogListBean.getData();
                        for (SingleDogListBean.DataBean bean : dataBeanList) {
                            bean.setElapsedRealtime(bean.getRemaining());
                        }
                        // New items are appended to mData and to the adapter together so click
                        // positions stay aligned.
                        mData.addAll(dataBeanList);
                        mAdapter.addAll(dataBeanList);
                        isLoadingMore = false;
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                try {
                    // Rolling the page back lets the next scroll ask for the same page again: if
                    // page 2 fails it returns to 1, and the retry requests 2.
                    page--;
                    mAdapter.stopMore();
                    mAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                    // The empty view is shown only when nothing has loaded yet; rows already on
                    // screen stay visible after a failed append.
                    if (recycler_view != null && mData.isEmpty()) {
                        recycler_view.showEmpty();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached from the inner RecyclerView before the references are dropped,
        // so the list no longer refers to it after the view is gone.
        recycler_view.getRecyclerView().setAdapter(null);
        recycler_view = null;
        mAdapter = null;
        rootLayout = null;

        // Butter Knife clears the bound view fields here; the callbacks check for a gone activity
        // and, in places, for a null recycler_view.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this fragment from the default EventBus when it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the URL last given to setWebViewInfo by lazyFetchData.
     */
    String adurl;

    public void setWebViewInfo(String mAdurl) {
        webview.getSettings().setJavaScriptEnabled(true);//支持js
        // The first load sends the headers from WebVIewSetting.userHeaders; links followed later
        // are loaded without them.
        webview.loadUrl(mAdurl, WebVIewSetting.userHeaders(mAdurl));
        webview.setVisibility(View.VISIBLE);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // http and https links load inside this WebView; every other scheme goes to
                // PaseJsonData.parseWebViewTag. Both branches return true, so the WebView never
                // handles a link itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {

                    if (webview != null) {
                        webview.loadUrl(url);
                    }
                    return true;
                } else {
                    PaseJsonData.parseWebViewTag(url, getContext());
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Any load error hides the whole WebView, so a failed ad leaves no blank area
                // above the list.
                webview.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }
        });
    }

}

/*
 * Shows one feed type of trend items (the type comes from the fragment arguments) in a two-column
 * staggered grid, loaded page by page through HomeService. onCreateView binds the views and runs
 * initView, which builds the adapter, the empty and error views, a scroll listener that posts
 * HideTitlebarEvent, and a blank header. lazyFetchData and the reload button call onRefresh, which
 * resets to page 0 and replaces the list. onLoadMore appends the next page, and refreshSeq makes
 * it drop pages that arrive after a newer refresh has started. onDestroyView nulls trendsAdapter
 * and recyclerView, so every network callback checks them before touching the UI.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.Foreground;
import com.mm.michat.chat.event.RefresDatahEvent;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.adapter.VideotrendViewHolder;
import com.mm.michat.home.event.HideTitlebarEvent;
import com.mm.michat.home.params.UserTrendsReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoTrendsListFragment extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {

    /**
     * Bound in onCreateView before initView runs, and set to null in onDestroyView; callbacks test
     * it for null for that reason.
     */
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    View rootView;
    View errorView;
    View emptyView;
    TextView tvEmpty;
    ImageView ivEmpty;
    RoundButton rbReLoad;

    Unbinder unbinder;

    private RecyclerArrayAdapter<TrendsModel> trendsAdapter;
    /**
     * Holds the same items as the adapter. A successful refresh replaces it with the result list,
     * and load-more appends to it; it survives view recreation.
     */
    private List<TrendsModel> dataList = new ArrayList<>();
    /**
     * The same request object is reused. onRefresh rewrites pagenum and type, and onLoadMore steps
     * pagenum up, or back down on failure.
     */
    private UserTrendsReqParam userTrendsReqParam = new UserTrendsReqParam();
    private HomeService homeService = new HomeService();
    private String type;//follow, recomm or new

    private int upSlide = 0, downSlide = 0; //主页上下滑动的距离
    private boolean isLoadingMore;
    /**
     * Raised by every onRefresh. Load-more callbacks compare their captured copy against it to
     * spot results that belong to a list already replaced.
     */
    private int refreshSeq = 0;
    long refreshtime = System.currentTimeMillis();

    /**
     * The type travels in the arguments under "type", and initView reads it back from there.
     */
    public static VideoTrendsListFragment newInstance(String type) {
        Bundle mBundle = new Bundle();
        VideoTrendsListFragment mVideoTrendsListFragment = new VideoTrendsListFragment();
        mBundle.putString("type", type);
        mVideoTrendsListFragment.setArguments(mBundle);
        return mVideoTrendsListFragment;
    }


    @Override
    protected void initView() {
        // The arguments are present only when the fragment was built through newInstance; without
        // them this line throws.
        type = getArguments().getString("type");


        trendsAdapter = new RecyclerArrayAdapter<TrendsModel>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new VideotrendViewHolder(parent);
            }
        };
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore.
        trendsAdapter.setMore(R.layout.view_more, this);
        // The error footer calls resumeMore both when it is shown and when it is tapped.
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

        // The error and empty views come from the EasyRecyclerView layout and must contain
        // rb_reloading, iv_empty and tv_empty.
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        // "recomm" and "new" get the same text, and any other type keeps the layout's default
        // text; a null type would throw here.
        if (type.equals("follow")) {
            tvEmpty.setText("还没有关注的用户的动态哦，\n请先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");
        }
        if (type.equals("recomm")) {
            tvEmpty.setText("还没有动态哦，分享一下你的动态吧~");
        }
        if (type.equals("new")) {
            tvEmpty.setText("还没有动态哦，分享一下你的动态吧~");
        }

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // Reload always restarts from page 0 instead of retrying the failed page.
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });


        SpaceDecoration itemDecoration = new SpaceDecoration(DimenUtil.dp2px(getActivity(), 2));
        // Two vertical columns, with 2dp of spacing added around each item by the decoration.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Distance is summed separately per direction and reset only once it passes the
                // threshold. Example at density 2: the threshold is 88px, so down scrolls of 50px
                // and 40px make 90, which posts HideTitlebarEvent(true) and sets downSlide back to
                // 0. A dy of 0 falls into the up branch and adds nothing.
                int triggeredDistance = DimenUtil.dp2px(getContext(), 44);

                if (dy > 0) {
                    downSlide += Math.abs(dy);
                } else {
                    upSlide += Math.abs(dy);
                }
                if (downSlide > triggeredDistance) {
                    downSlide = 0;
                    EventBus.getDefault().post(new HideTitlebarEvent(true));
                }

                if (upSlide > triggeredDistance) {
                    upSlide = 0;
                    EventBus.getDefault().post(new HideTitlebarEvent(false));
                }

            }
        });


        // A blank white header 44dp tall, the same height as the scroll threshold above;
        // onBindView has nothing to update.
        RecyclerArrayAdapter.ItemView headerview = new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = new View(getContext());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getContext(), 44));
                view.setLayoutParams(params);
                view.setBackgroundColor(getResources().getColor(R.color.white));
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        };
        trendsAdapter.addHeader(headerview);

        // On first creation dataList is empty. After the view is recreated it still holds earlier
        // pages, so they show again without a new fetch.
        trendsAdapter.addAll(dataList);
        trendsAdapter.notifyDataSetChanged();
        recyclerView.setAdapterWithProgress(trendsAdapter);
        recyclerView.setRefreshListener(this);

        // With no retained data the empty view is shown until a refresh switches to the progress
        // view.
        if (dataList != null && dataList.size() <= 0) {
            recyclerView.showEmpty();
        }

        trendsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the whole adapter list and the clicked position to the video screen.
                UserIntentManager.navToShortVideoActivity(getContext(), trendsAdapter.getAllData(), position);
            }
        });
    }

    @Override
    protected void lazyFetchData() {
        onRefresh();
    }


    @Override
    public void onRefresh() {
        refreshtime = System.currentTimeMillis();
        // Raising the sequence makes any load-more still in flight discard its result.
        refreshSeq++;
        userTrendsReqParam.pagenum = 0;
        userTrendsReqParam.type = type;
        recyclerView.showProgress();
        homeService.getTrendsList(userTrendsReqParam, new ReqCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam result) {
                // Returns when the activity is gone or the view has been destroyed, since
                // onDestroyView nulls both fields.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (trendsAdapter == null || recyclerView == null) {
                    return;
                }
                recyclerView.showRecycler();
                // Both lists are cleared first. On a non-empty result dataList then points at the
                // result's own list, which later load-more calls extend.
                trendsAdapter.clear();
                dataList.clear();
                if (result.dataList == null || result.dataList.size() == 0) {
                    recyclerView.showEmpty();

                } else {
                    dataList = result.dataList;
                    trendsAdapter.addAll(dataList);
                }
                trendsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (trendsAdapter == null) {
                    return;
                }
                // A failed refresh keeps the items already shown. Only with no items does it show
                // the error view with the reload button.
                if (trendsAdapter.getAllData().size() > 0 && recyclerView != null) {
                    recyclerView.showRecycler();
                } else if (recyclerView != null) {
                    recyclerView.showError();
                }

                // Code -1 shows a fixed network message; any other code shows the server's
                // message.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }


    @Override
    public void onLoadMore() {
        refreshtime = System.currentTimeMillis();
        // The page number moves forward before the request. onFail moves it back, so a retry asks
        // for the same page: page 0 shown, request 1 fails, pagenum returns to 0, and the next try
        // asks for 1 again.
        userTrendsReqParam.pagenum++;
        // Snapshot taken when this request starts, used to compare against later refreshes.
        final int seq = refreshSeq;
        homeService.getTrendsList(userTrendsReqParam, new ReqCallback<UserTrendsReqParam>() {
            @Override
            public void onSuccess(UserTrendsReqParam result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A refresh started in the meantime has reset the list and pagenum, so this page
                // is dropped.
                if (trendsAdapter == null || seq != refreshSeq) {
                    return;
                }
                if (result.dataList == null || result.dataList.size() == 0) {//没有更多数据
                    // An empty page ends paging: the load-more footer stops and the no-more footer
                    // takes its place.
                    trendsAdapter.stopMore();
                    trendsAdapter.setNoMore(R.layout.view_nomore);
                    isLoadingMore = false;

                } else {
                    dataList.addAll(result.dataList);
                    trendsAdapter.addAll(result.dataList);
                    isLoadingMore = false;
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (seq != refreshSeq) {
                    return;
                }
                // Skipped for stale results, because onRefresh has already reset pagenum to 0.
                userTrendsReqParam.pagenum--;
                if (trendsAdapter != null) {
                    trendsAdapter.stopMore();
                    // Shows the error footer, whose listener in initView resumes loading more.
                    trendsAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                }

                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_shortvideo_list;
    }


    @Override
    protected void initData() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription lasts across view
        // recreation; the handler checks visibility itself.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding has to happen before initView, which reads recyclerView.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        KLog.d("onCreateView" + getClass().getName() + "====" + this.toString());
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and nulling the fields turns late network callbacks into no-ops.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        trendsAdapter = null;
        rootLayout = null;
        unbinder.unbind();
        KLog.d("onDestroyView" + getClass().getName() + "====" + this.toString() + "====" + userTrendsReqParam.type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    /**
     * Refreshes only for the "shortvideo" key, and only while the page is visible to the user and
     * the app is in the foreground. On API 18 and above it first returns when the fragment is
     * detached or hidden.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefresDatahEvent event) {
        KLog.i("RefreshRecommendEvent");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

        try {
            // A null refresh key throws here, and the catch below swallows it after printing the
            // stack trace.
            if (event.getRefreshdata().equals("shortvideo") && getUserVisibleHint()) {
                if (Foreground.get().isForeground()) {
                    KLog.i("RefreshRecommendEvent1111");
                    onRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

}

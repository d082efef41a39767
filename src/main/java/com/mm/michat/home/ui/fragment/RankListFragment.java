/*
 * Shows one server-provided ranking, chosen by the datatype and timetype arguments, as a list
 * whose first three rows are moved into a header. onRefresh asks HomeService for page 0 and stores
 * the viewer's paid flag, level threshold and dialog links. It then splits the rows between
 * headList and the adapter. onLoadMore is started by the adapter footer or by the scroll listener,
 * asks for later pages on the shared userRankReqParam, and appends them to dataList and the
 * adapter. Taps on the "nvshen" ranking go through lookBeautyGirl, which opens a profile or shows
 * an upgrade dialog.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.UserRankViewHolder;
import com.mm.michat.home.entity.SelfRankBean;
import com.mm.michat.home.params.UserRankReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.home.ui.activity.RankActivity;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.RankModel;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.model.UserUpgradeEntity;

import java.util.ArrayList;
import java.util.List;

public class RankListFragment extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    /**
     * Empty-state and error-state views are looked up from the EasyRecyclerView in initView, not
     * bound by ButterKnife.
     */
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton rbReLoad;
    View errorView;
    View emptyView;

    Unbinder unbinder;

    /**
     * Recreated in each initView and set to null in onDestroyView, so async callbacks check it for
     * null before use.
     */
    private RecyclerArrayAdapter<RankModel> rankAdapter;
    /**
     * Holds the same rows as the adapter, without the three header rows, so onItemClick can index
     * it with the click position. It is a field that outlives onDestroyView, and initView re-adds
     * it to a new adapter.
     */
    private List<RankModel> dataList;
    int pagenum = 0;
    HomeService homeService;
    /**
     * One request object reused by every page request: onRefresh sets its datatype, timetype and
     * pagenum to 0, and onLoadMore only increments pagenum. So onRefresh must run before any
     * load-more request carries the right ranking type.
     */
    UserRankReqParam userRankReqParam;
    private String datatype;
    private String timetype;
    /**
     * Set while a next-page request is in flight, so the footer callback and the scroll listener
     * cannot ask for the same page twice.
     */
    private boolean isLoadingMore;
    /**
     * Either empty or exactly the top three rows after a refresh, because checkInfo moves rows
     * only when at least three arrived.
     */
    private List<RankModel> headList;
    /**
     * The header item; it reads headList on every bind, so a header bound before headList fills
     * shows nothing.
     */
    RecyclerArrayAdapter.ItemView itemView;
    private int upSlide;//向上滑总距离
    private int downSlide;//向下滑总距离
    /**
     * Set from the self_data of the last successful refresh; the value 1 lets lookBeautyGirl skip
     * the level check.
     */
    private int is_paid;
    /**
     * Minimum user level compared in lookBeautyGirl; it stays "29" until a refresh returns a
     * non-empty see_level, which then replaces it.
     */
    private String see_level;
    /**
     * Button texts and links for the upgrade dialog; they stay null until a refresh returns
     * self_data, and the dialog then leaves those buttons unset.
     */
    private SelfRankBean.Negative negative;
    private SelfRankBean.Positive middle;

    public RankListFragment() {
        homeService = new HomeService();
        userRankReqParam = new UserRankReqParam();
        dataList = new ArrayList<>();
        headList = new ArrayList<>();

        upSlide = 0;
        downSlide = 0;
        is_paid = 0;
        see_level = "29";
    }

    /**
     * initView reads both arguments with getArguments(), so the fragment must be created here. A
     * bare constructor leaves the arguments null.
     */
    public static RankListFragment newInstance(String datatype, String timetype) {
        Bundle args = new Bundle();
        RankListFragment fragment = new RankListFragment();
        args.putString("datatype", datatype);
        args.putString("timetype", timetype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_ranklist;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // initView runs from onCreateView after ButterKnife binding, so recyclerView is set here.
        // The ranking type is re-read on each view creation.
        datatype = getArguments().getString("datatype");
        timetype = getArguments().getString("timetype");

        // The header must exist before addHeader below; its content is filled from headList
        // whenever the adapter binds it.
        initTopHeadView();
        rankAdapter = new RecyclerArrayAdapter<RankModel>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new UserRankViewHolder(parent, getChildFragmentManager(), datatype, timetype);
            }
        };

        rankAdapter.addHeader(itemView);//头部

        // The "more" footer calls onLoadMore when shown, alongside the scroll listener;
        // isLoadingMore keeps the two from overlapping.
        rankAdapter.setMore(R.layout.view_more, this);
        rankAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                // Only tapping the error footer resumes loading more, so a failed page is
                // requested again on demand.
            }

            @Override
            public void onErrorClick() {
                rankAdapter.resumeMore();
            }
        });
        rankAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the "nvshen" ranking reacts to taps, and only for viewers whose sex is not
                // "2", rows with a user id and rows whose hide flag is not 1.
                if(datatype.equals("nvshen") && !StringUtil.isEmpty(dataList.get(position).userid) && !"2".equals(UserSession.getUserSex()) && dataList.get(position).hide!=1){
                    lookBeautyGirl(dataList.get(position).userid);
                }
            }
        });

        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无数据，\n请先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");
        // The 120dp top padding pushes the empty message and the reload button down the screen.
        emptyView.setPadding(0, DimenUtil.dp2px(getContext(), 120), 0, 0);
        rbReLoad.setPadding(0, DimenUtil.dp2px(getContext(), 120), 0, 0);

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload starts a full refresh from page 0, not a retry of a single page.
                onRefresh();
            }
        });

        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(linearLayoutManagerWrapper);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView mRecyclerView, int dx, int dy) {
                super.onScrolled(mRecyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                // Starts a next-page request when the last visible position is within two of the
                // item count and the list moves with positive dy. For example, with 22 items a
                // last visible position of 20 or 21 starts it.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //加载更多功能的代码
                if (lastVisibleItem >= mRecyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if (isLoadingMore == true) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                    }
                }

                // Returns before reading the first child's height, which a list with no items
                // would not have.
                if (mRecyclerView.getAdapter().getItemCount() <= 0) return;
                // The cache-clearing threshold is eight heights of whatever child is laid out
                // first; for a 200px child that is 1600px of scrolling.
                int standard_threshold = mRecyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;
                // Positive dy is added to downSlide and other values to upSlide; each total is
                // reset to 0 when it passes the threshold, so clearing repeats every threshold's
                // worth of scrolling in that direction.
                if (dy > 0) {
                    downSlide += Math.abs(dy);
                } else {
                    upSlide += Math.abs(dy);
                }
                if (downSlide > standard_threshold) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
                if (upSlide > standard_threshold) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
            }
        });

        // On a view recreated after onDestroyView this restores the rows already loaded, because
        // dataList is kept on the fragment.
        rankAdapter.addAll(dataList);
        // Shows the progress view until onRefresh's callback switches to the list, empty or error
        // view.
        recyclerView.setAdapterWithProgress(rankAdapter);
        recyclerView.setRefreshListener(this);
    }

    private void initTopHeadView() {

        itemView = new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_intimacyrankcontent, parent, false);
                return view;
            }

            @Override
            public void onBindView(View view) {
                CircleImageView secodeHeadIV = (CircleImageView) view.findViewById(R.id.civ_secoderankhead);
                TextView secodeNameTV = (TextView) view.findViewById(R.id.tv_secoderankname);
                TextView secodeValueTV = (TextView) view.findViewById(R.id.tv_secoderankcharmvalue);
                CircleImageView firstHeadIV = (CircleImageView) view.findViewById(R.id.civ_fristrankhead);
                TextView firstNameTV = (TextView) view.findViewById(R.id.tv_fristrankname);
                TextView firstValueTV = (TextView) view.findViewById(R.id.tv_fristrankcharmvalue);
                CircleImageView thirdHeadIV = (CircleImageView) view.findViewById(R.id.civ_thirdrankhead);
                TextView thirdNameTV = (TextView) view.findViewById(R.id.tv_thirdrankname);
                TextView thirdValueTV = (TextView) view.findViewById(R.id.tv_thirdrankcharmvalue);
                // Suffix added after each score: "魅力值" for nvshen, "富豪值" for fuhao, empty for any
                // other datatype. A num_str of "1200" shows as "1200魅力值".
                String type = "";
                // Fewer than three rows in the last refresh leaves headList empty, so the header
                // keeps its layout defaults.
                if (headList.size() == 0) {
                    return;
                }
                if ("nvshen".equals(datatype)) {
                    type = "魅力值";
                    if ("day".equals(timetype)) {
                    } else if ("week".equals(timetype)) {
                    } else if ("month".equals(timetype)) {
                    } else if ("new".equals(timetype)) {
                    }
                } else if ("fuhao".equals(datatype)) {
                    type = "富豪值";
                    if ("day".equals(timetype)) {
                    } else if ("week".equals(timetype)) {
                    } else if ("month".equals(timetype)) {
                    } else if ("new".equals(timetype)) {
                    }
                }

                // Index 0 fills the "first" views, index 1 the "secode" views and index 2 the
                // "third" views.
                for (int i = 0; i < headList.size(); i++) {
                    if (i == 0) {

                        if (!StringUtil.isEmpty(headList.get(0).headpho)) {
                            // The default head picked by ToolsUtils.defaultHead gets "2" for the
                            // nvshen ranking and "1" otherwise. It is the error image when the URL
                            // fails, and it is loaded directly when headpho is empty.
                            Glide.with(getContext()).load(headList.get(0).headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(ToolsUtils.defaultHead(datatype.equals("nvshen")? "2":"1")).into(firstHeadIV);
                        } else {
                            Glide.with(getContext()).load(ToolsUtils.defaultHead(datatype.equals("nvshen")? "2":"1")).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(firstHeadIV);
                        }

                        firstValueTV.setText(headList.get(0).num_str + type);
                        firstNameTV.setText(headList.get(0).nickname);

                        // Header taps use the same sex and user id checks as list rows, but the
                        // hide flag is not checked.
                        if ("nvshen".equals(datatype) && !"2".equals(UserSession.getUserSex()) && !StringUtil.isEmpty(headList.get(0).userid)) {
                            firstHeadIV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    lookBeautyGirl(headList.get(0).userid);
                                }
                            });
                        }
                    }
                    if (i == 1) {

                        if (!StringUtil.isEmpty(headList.get(1).headpho)) {
                            Glide.with(getContext()).load(headList.get(1).headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(ToolsUtils.defaultHead(datatype.equals("nvshen")? "2":"1")).into(secodeHeadIV);
                        } else {
                            Glide.with(getContext()).load(ToolsUtils.defaultHead(datatype.equals("nvshen")? "2":"1")).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(secodeHeadIV);
                        }
                        secodeValueTV.setText(headList.get(1).num_str + type);
                        secodeNameTV.setText(headList.get(1).nickname);

                        if ("nvshen".equals(datatype) &&  !"2".equals(UserSession.getUserSex()) && !StringUtil.isEmpty(headList.get(1).userid)) {
                            secodeHeadIV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    lookBeautyGirl(headList.get(1).userid);
                                }
                            });
                        }
                    }
                    if (i == 2) {
                        if (!StringUtil.isEmpty(headList.get(2).headpho)) {
                            Glide.with(getContext()).load(headList.get(2).headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(ToolsUtils.defaultHead(datatype.equals("nvshen")? "2":"1")).into(thirdHeadIV);
                        } else {
                            Glide.with(getContext()).load(ToolsUtils.defaultHead(datatype.equals("nvshen")? "2":"1")).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(thirdHeadIV);
                        }
                        thirdValueTV.setText(headList.get(2).num_str + type);
                        thirdNameTV.setText(headList.get(2).nickname);
                    }

                    // This check sits outside the i == 2 branch, so it runs on every pass of the
                    // loop. It reads index 2, which is present whenever headList is non-empty.
                    if ("nvshen".equals(datatype)) {
                        if (!StringUtil.isEmpty(headList.get(2).userid) && !"2".equals(UserSession.getUserSex())) {
                            thirdHeadIV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    lookBeautyGirl(headList.get(2).userid);
                                }
                            });
                        }
                    }
                }
            }
        };
    }

    private void lookBeautyGirl(String userid){
        try {
            // Viewers who have paid, or whose level is at least see_level, open the profile. For
            // example, level 25 against "29" with is_paid 0 gets the dialog, and level 30 gets the
            // profile. An exception, such as a NumberFormatException from a non-numeric see_level,
            // is caught, and then the tap does nothing.
            if(is_paid!=1 && UserSession.getIntLevel() < Integer.parseInt(see_level)){

                // The dialog is only shown inside RankActivity; in any other host a below-level
                // tap does nothing.
                if(getActivity() instanceof RankActivity){

                    UserUpgradeEntity userUpgradeEntity = new UserUpgradeEntity();

                    userUpgradeEntity.hintTitle="温馨提示";
                    // Builds the dialog text from see_level, e.g. "您需达到29级即可与女神榜上的主播亲密互动".
                    userUpgradeEntity.hintContent="您需达到"+see_level+"级即可与女神榜上的主播亲密互动";

                    if (negative != null) {
                        userUpgradeEntity.negativeName=negative.getName();
                        userUpgradeEntity.negativeShortLink=negative.getUrl();
                    }

                    if (middle != null) {
                        userUpgradeEntity.middleName=middle.getName();
                        userUpgradeEntity.middleShortLink=middle.getUrl();
                        userUpgradeEntity.webTitle=middle.getTitle();
                        userUpgradeEntity.webRightName=middle.getRight_name();
                        userUpgradeEntity.webRightLink=middle.getRight_url();
                    }

                    // The positive button always has this fixed text and an empty link; only the
                    // negative and middle buttons come from the server.
                    userUpgradeEntity.positiveName="好的";
                    userUpgradeEntity.positiveShortLink="";

                    LiveUtils.showUserUpgrade(getActivity().getSupportFragmentManager(),userUpgradeEntity);
                }

            }else{
                HomeIntentManager.navToOtherUserInfoActivity(getContext(), userid);
            }
        }catch (Exception e){
        }

    }

    @Override
    protected void lazyFetchData() {
        // The first load is deferred to the base class's lazy fetch and reuses the pull-to-refresh
        // path.
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initView, which uses recyclerView.
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + getClass().getName() + "====" + this.toString());
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter from the inner RecyclerView and clears the view fields. Requests
        // still in flight then reach their null checks instead of touching destroyed views.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        rankAdapter = null;
        rootLayout = null;
        unbinder.unbind();
        KLog.d("onDestroyView" + getClass().getName() + "====" + this.toString() + "====" + userRankReqParam.datatype);
    }

    @Override
    public void onRefresh() {
        // Paging restarts at 0; onLoadMore's failure rollback compares against the page it asked
        // for, so a page that fails after this reset does not decrement the new count.
        pagenum = 0;
        recyclerView.showProgress();
        userRankReqParam.datatype = datatype;
        userRankReqParam.timetype = timetype;
        userRankReqParam.pagenum = 0;
        homeService.getRankList(userRankReqParam, new ReqCallback<UserRankReqParam>() {
            @Override
            public void onSuccess(UserRankReqParam userRankReqParam) {
                // Returns early when the host activity is gone, before any state is touched.
                if (getActivity() == null || getActivity().isFinishing()) return;

                // Viewer data is stored before the view checks, so paid status, dialog links and
                // see_level update even when the view has been destroyed.
                SelfRankBean self_rank = userRankReqParam.self_data;
                if (self_rank != null){
                    is_paid =  self_rank.is_paid;
                    negative =  self_rank.negative;
                    middle =  self_rank.positive;
                }
                if(!TextUtils.isEmpty(userRankReqParam.see_level)){
                    see_level = userRankReqParam.see_level;
                }

                if (recyclerView == null || rankAdapter == null) return;
                recyclerView.showRecycler();
                // The adapter, dataList and headList are all cleared before new data goes in, so
                // rows are never doubled by repeated refreshes.
                rankAdapter.clear();

                dataList.clear();
                headList.clear();

                if (userRankReqParam.rankModelList == null || userRankReqParam.rankModelList.size() == 0) {
                    recyclerView.showEmpty();
                    return;
                } else {
                    // dataList now refers to the returned list itself. checkInfo removes the top
                    // three rows from it before the adapter receives the rest.
                    dataList = userRankReqParam.rankModelList;
                    checkInfo();
                    rankAdapter.addAll(dataList);
                }
            }

            @Override
            public void onFail(int flag, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                // The error view carries the reload button wired to onRefresh in initView.
                if (recyclerView != null) recyclerView.showError();
                // Flag -1 gets a fixed network-failure toast; other flags show the server message.
                if (flag == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

    /**
     * Moves rows 0 to 2 into headList in order. For [A,B,C,D], headList becomes [A,B,C] and
     * dataList becomes [D]. With fewer than three rows nothing moves and all rows stay in the
     * list.
     */
    private void checkInfo() {
        if (dataList.size() < 3) {
            return;
        }
        for (int i = 0; i < 3; i++) {
            headList.add(i, dataList.get(0));
            dataList.remove(0);
        }
    }

    @Override
    public void onLoadMore() {
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        // Increments the shared request's page before sending. The captured requestedPage lets the
        // failure path tell whether a refresh reset paging in the meantime.
        userRankReqParam.pagenum++;
        final int requestedPage = userRankReqParam.pagenum;
        homeService.getRankList(userRankReqParam, new ReqCallback<UserRankReqParam>() {
            @Override
            public void onSuccess(UserRankReqParam userRankReqParam) {
                // The flag is cleared before the activity check, so a later load-more is not
                // blocked even when the result is ignored.
                isLoadingMore = false;
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (rankAdapter == null) return;
                // An empty page ends paging: the "more" footer stops and the "no more" footer is
                // shown.
                if (userRankReqParam.rankModelList == null || userRankReqParam.rankModelList.size() == 0) {
                    rankAdapter.stopMore();
                    rankAdapter.setNoMore(R.layout.view_nomore);
                    return;
                } else {
                    // Later pages are added to both dataList and the adapter, so positions in one
                    // still match the other.
                    dataList.addAll(userRankReqParam.rankModelList);
                    rankAdapter.addAll(userRankReqParam.rankModelList);
                }
            }

            @Override
            public void onFail(int flag, String msg) {
                isLoadingMore = false;
                // The failed page is asked for again next time, unless a refresh has reset paging.
                if (RankListFragment.this.userRankReqParam.pagenum == requestedPage) {
                    RankListFragment.this.userRankReqParam.pagenum--;
                }
                // The page rollback above runs even when the activity is gone, keeping the page
                // count right for the next request.
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (rankAdapter != null) {
                    rankAdapter.stopMore();
                    // The error footer's click handler from initView calls resumeMore to ask again
                    // for the rolled-back page.
                    rankAdapter.setError(R.layout.view_adaptererror);
                }
                if (flag == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(msg);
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


}

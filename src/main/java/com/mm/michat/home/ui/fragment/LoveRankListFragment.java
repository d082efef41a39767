/*
 * Shows one ranking list for a given datatype and timetype pair, page by page. The first three
 * entries of a fresh load go into a separate header and the rest become adapter rows. A refresh
 * (from the lazy fetch, pull-to-refresh, the error view's reload button or a
 * RefreshOtherUserInfoEvent) resets the shared request to page 0 and replaces all content.
 * Load-more is started by the adapter footer or by the scroll listener near the end of the list;
 * it raises the same request's page and appends. isLoadingMore keeps one load-more request in
 * flight, and a failed page is rolled back. Tapping a header avatar fetches guard details for that
 * pair of users and shows them in a GuardDialog.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserLoveRankViewHolder;
import com.mm.michat.home.entity.GuardDetailInfo;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.params.UserRankReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.LoveRankModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own load-more, pull-to-refresh and no-more listener, so the adapter footer and the
 * swipe layout call straight back into onLoadMore and onRefresh.
 */
public class LoveRankListFragment extends MichatBaseFragment
        implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {

    /**
     * Set back to 0 on refresh. The page actually sent to the server is userRankReqParam.pagenum,
     * not this field.
     */
    int pagenum = 0;

    HomeService homeService = new HomeService();
    /**
     * A single request object reused by every call. onRefresh rewrites datatype, timetype and
     * pagenum, and onLoadMore only bumps pagenum, so load-more pages keep the filters of the last
     * refresh.
     */
    UserRankReqParam userRankReqParam = new UserRankReqParam();

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Read from the fragment arguments in initView. They are passed to each row holder, to guard
     * lookups and to every rank request.
     */
    private String datatype;
    private String timetype;
    /**
     * Created in initView and set to null in onDestroyView. Request callbacks test it for null so
     * that a response arriving after the view is gone does not touch it.
     */
    private RecyclerArrayAdapter<LoveRankModel> rankAdapter;
    /**
     * Rows shown under the header. A refresh replaces this reference with the server's list, and
     * each load-more page is appended to it. It is a fragment field, so it survives a view rebuild
     * and is re-added in initView.
     */
    private List<LoveRankModel> dataList = new ArrayList<>();
    /**
     * Holds the top three entries for the header, filled only by checkInfo and cleared on every
     * successful refresh. Header click listeners read it at click time, not at bind time.
     */
    private List<LoveRankModel> headList = new ArrayList<>();
    /**
     * The header built by initTopHeadView; it must exist before initView adds it to the adapter.
     */
    RecyclerArrayAdapter.ItemView itemView;
    RoundButton rbReLoad;
    View errorView, emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;

    Unbinder unbinder;
    /**
     * Pixels scrolled down and up since the last Glide memory clear. Each is reset to 0 once it
     * passes the slide limit.
     */
    private int upSlide = 0, downSlide = 0;
    private UserService userService = new UserService();
    /**
     * Guards onLoadMore. Both the adapter footer and the scroll listener can ask for the next
     * page, and this flag drops the second ask while a request is pending.
     */
    private boolean isLoadingMore;

    /**
     * Builds the fragment with datatype and timetype stored under the keys that initView reads
     * back. Creating the fragment any other way leaves both values null.
     */
    public static LoveRankListFragment newInstance(String datatype, String time) {
        Bundle bundle = new Bundle();
        LoveRankListFragment fragment = new LoveRankListFragment();
        bundle.putString("datatype", datatype);
        bundle.putString("timetype", time);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // getArguments() is assumed non-null here, which holds when the fragment comes from
        // newInstance.
        datatype = getArguments().getString("datatype");
        timetype = getArguments().getString("timetype");
        // The header ItemView has to be built first, because addHeader below takes the itemView
        // field.
        initTopHeadView();
        rankAdapter = new RecyclerArrayAdapter<LoveRankModel>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Every row uses UserLoveRankViewHolder. The child fragment manager and both
                // filters are handed over for the holder's own use.
                return new UserLoveRankViewHolder(parent, getChildFragmentManager(), datatype, timetype);
            }
        };
        // The header sits before all rows, so adapter positions of data rows are shifted by one.
        rankAdapter.addHeader(itemView);
        // R.layout.view_more is the load-more footer; reaching it calls onLoadMore on this
        // fragment.
        rankAdapter.setMore(R.layout.view_more, this);
        // Both when the error footer appears and when it is tapped, resumeMore is called to put
        // the adapter back into its load-more state.
        rankAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                rankAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                rankAdapter.resumeMore();
            }
        });
        rankAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        // The error and empty views come from the EasyRecyclerView layout. They are customised
        // once here and shown later through showError and showEmpty.
        errorView = recyclerView.getErrorView();
        rbReLoad = errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无数据，\n请先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");
        // Both the empty view and the reload button get 120dp of top padding, converted to pixels
        // for the current screen density.
        emptyView.setPadding(0, DimenUtil.dp2px(getContext(), 120), 0, 0);
        rbReLoad.setPadding(0, DimenUtil.dp2px(getContext(), 120), 0, 0);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // Reload does a full refresh from page 0, not a retry of the failed page.
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // The scroll listener below casts the layout manager to LinearLayoutManager, which this
        // wrapper must satisfy.
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager ll = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires when the last visible position is within two of the item count, which
                // includes header and footer. For example, with 20 items, position 18 or later
                // triggers.
                if (ll.findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 2) {
                    // Only downward scrolls (dy > 0) trigger, so scrolling back up near the end
                    // does not request another page.
                    if (dy > 0) {
                        if (isLoadingMore) {
                            KLog.d("ignore manually update!");
                        } else {
                            onLoadMore();
                        }
                    }
                }
                // With no items, getChildAt(0) below would have nothing to measure, so the
                // memory-clearing logic is skipped.
                if (recyclerView.getAdapter().getItemCount() <= 0) {
                    return;
                }
                // Clear Glide's memory cache after scrolling about eight item heights in one direction
                int slideLimit = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;
                // Positive dy adds to downSlide; zero or negative dy adds its size to upSlide. For
                // example, with 150px rows the limit is 1200px, so about nine scrolls of 150px
                // down clear the cache once and reset downSlide.
                if (dy > 0) {
                    downSlide += Math.abs(dy);
                } else {
                    upSlide += Math.abs(dy);
                }
                if (downSlide > slideLimit) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
                if (upSlide > slideLimit) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
            }
        });
        // On a first build dataList is empty. After a view rebuild it still holds the rows from
        // before, which are shown right away.
        rankAdapter.addAll(dataList);
        // Shows the progress state until a refresh result arrives and swaps in the list, the empty
        // view or the error view.
        recyclerView.setAdapterWithProgress(rankAdapter);
        recyclerView.setRefreshListener(this);
    }

    /**
     * The first network load happens here rather than in initView, so it only starts when the base
     * class decides to fetch.
     */
    @Override
    protected void lazyFetchData() {
        onRefresh();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_ranklist;
    }

    @Override
    protected void initData() {
    }

    /**
     * super.onCreateView builds the root view. ButterKnife must bind recyclerView before initView
     * runs, because initView uses it immediately.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and nulling recyclerView and rankAdapter make pending request
        // callbacks see null and skip their UI work.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        rankAdapter = null;
        rootLayout = null;
        // The binding is released after the views are nulled. unbinder was set in onCreateView, so
        // this assumes the view was created.
        unbinder.unbind();
        KLog.d("onDestroyView" + this.getClass().getName() + "====" + this.toString() + "====" + userRankReqParam.datatype);
    }

    /**
     * Restarts the list from page 0 and replaces the header and rows with the first page. It is
     * reached from lazyFetchData, the swipe layout, the reload button and the event handler.
     */
    @Override
    public void onRefresh() {
        pagenum = 0;
        recyclerView.showProgress();
        userRankReqParam.datatype = datatype;
        userRankReqParam.timetype = timetype;
        userRankReqParam.pagenum = 0;
        // The same request object is used by onLoadMore. A load-more response arriving after this
        // refresh still appends to the list.
        homeService.getRankList(userRankReqParam, new ReqCallback<UserRankReqParam>() {
            @Override
            public void onSuccess(UserRankReqParam result) {
                // Results are applied only while the activity is alive and the view still exists;
                // otherwise the response is dropped.
                if (getActivity() != null && !getActivity().isFinishing() && recyclerView != null && rankAdapter != null) {
                    recyclerView.showRecycler();
                    // Adapter, rows and header list are all emptied first, so a refresh never
                    // mixes old and new entries.
                    rankAdapter.clear();
                    dataList.clear();
                    headList.clear();
                    // Emptiness is decided by result.rankModelList, while the rows are taken from
                    // result.loveRankModelList below.
                    if (result.rankModelList == null || result.rankModelList.size() == 0) {
                        recyclerView.showEmpty();
                    } else {
                        // The server's list becomes dataList itself; checkInfo then removes
                        // entries from that list.
                        dataList = result.loveRankModelList;
                        // checkInfo runs before addAll so headList already holds the top three
                        // when the adapter receives the rows. With five entries A to E, the header
                        // gets A, B and C, and only D and E become rows.
                        checkInfo();
                        rankAdapter.addAll(dataList);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                // The error view is shown only if the view still exists; the toast depends only on
                // the activity being alive.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (null != recyclerView) {
                        recyclerView.showError();
                    }
                    // Code -1 gets a fixed network-failure toast; any other code shows the
                    // server's message.
                    if (errCode == -1) {
                        ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                    } else {
                        ToastUtil.showShortToastCenter(message);
                    }
                }
            }
        });
    }

    /**
     * Asks for the page after the last one requested and appends it. The adapter footer and the
     * scroll listener can both call this, so the flag check comes first.
     */
    @Override
    public void onLoadMore() {
        if (isLoadingMore)
            return;
        else
            isLoadingMore = true;
        // The page is raised before sending. After a refresh the first load-more asks for page 1.
        userRankReqParam.pagenum++;
        homeService.getRankList(userRankReqParam, new ReqCallback<UserRankReqParam>() {
            @Override
            public void onSuccess(UserRankReqParam result) {
                // The flag is cleared before the lifecycle check, so a response arriving after the
                // view is gone still allows later requests.
                isLoadingMore = false;
                if (getActivity() != null && !getActivity().isFinishing() && rankAdapter != null) {
                    // An empty page ends paging: the footer stops and the no-more layout replaces
                    // it.
                    if (result.rankModelList == null || result.rankModelList.size() == 0) {
                        rankAdapter.stopMore();
                        rankAdapter.setNoMore(R.layout.view_nomore);
                    } else {
                        // Added to both dataList and the adapter so the two stay in the same
                        // order. Entries on later pages never move into the header.
                        dataList.addAll(result.loveRankModelList);
                        rankAdapter.addAll(result.loveRankModelList);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                // The failed page is undone. With pagenum at 3 after a failure, it drops back to
                // 2, so the next try asks for page 3 again.
                isLoadingMore = false;
                userRankReqParam.pagenum--;
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (null != rankAdapter) {
                        rankAdapter.stopMore();
                        // Showing the error footer triggers the OnErrorListener set in initView,
                        // which calls resumeMore.
                        rankAdapter.setError(R.layout.view_adaptererror);
                    }
                    if (errCode == -1) {
                        ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                    } else {
                        ToastUtil.showShortToastCenter(message);
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread when a RefreshOtherUserInfoEvent is posted. It refreshes only the
     * fragment the user is looking at.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshOtherUserInfoEvent event) {
        // The detached-or-hidden check runs only on API level 18 and above; on older versions only
        // the visibility hint below is tested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            if ((isDetached() || isHidden())) {
                return;
            }
        // Among sibling ranking pages, only the one with a true user-visible hint reloads, so one
        // event does not refresh every tab.
        if (getUserVisibleHint()) {
            if (event != null) {
                KLog.d("onRefresh------timetype=" + timetype + "------datatype=" + datatype);
                onRefresh();
            }
        }
    }

    @Override
    public void onNoMoreShow() {
    }

    @Override
    public void onNoMoreClick() {
    }

    /**
     * Registration is tied to onCreate and onDestroy, not to the view, so events keep arriving
     * between onDestroyView and onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters the EventBus subscription made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    // Moves the top three entries from the list into the header
    private void checkInfo() {
        // With fewer than three entries nothing moves: headList stays empty, the header shows
        // nothing, and all entries stay as rows.
        if (dataList.size() < 3) return;
        // Always removes index 0, so the first three entries reach headList in their original
        // order at indices 0, 1 and 2.
        for (int i = 0; i < 3; i++) {
            headList.add(i, dataList.get(0));
            dataList.remove(0);
        }
    }

    /**
     * Builds the top-three header. The view is inflated once, and every bind fills the first,
     * second and third slots from headList.
     */
    private void initTopHeadView() {
        itemView = new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_intimacyrankrank, parent, false);
            }

            // Views are looked up on every bind. Slots without a headList entry are left as they
            // were.
            @Override
            public void onBindView(View headerView) {
                CircleImageView senRankFromHead = headerView.findViewById(R.id.civ_secoderankhead_1);
                CircleImageView senRankHead = headerView.findViewById(R.id.civ_secoderankhead_2);
                TextView senRankFromName = headerView.findViewById(R.id.tv_secoderankname_1);
                TextView senRankName = headerView.findViewById(R.id.tv_secoderankname_2);
                TextView senRankValue = headerView.findViewById(R.id.tv_secoderankcharmvalue);

                CircleImageView firRankFromHead = headerView.findViewById(R.id.civ_fristrankhead_1);
                CircleImageView firRankHead = headerView.findViewById(R.id.civ_fristrankhead_2);
                TextView firRankFromName = headerView.findViewById(R.id.tv_fristrankname_1);
                TextView firRankName = headerView.findViewById(R.id.tv_fristrankname_2);
                TextView firRankValue = headerView.findViewById(R.id.tv_fristrankcharmvalue);

                CircleImageView thirdRankFromHead = headerView.findViewById(R.id.civ_thirdrankhead_1);
                CircleImageView thirdRankHead = headerView.findViewById(R.id.civ_thirdrankhead_2);
                TextView thirdRankFromName = headerView.findViewById(R.id.tv_thirdrankname_1);
                TextView thirdRankName = headerView.findViewById(R.id.tv_thirdrankname_2);
                TextView thirdRankValue = headerView.findViewById(R.id.tv_thirdrankcharmvalue);

                // Index 0 fills the first-place views, 1 the second and 2 the third. The loop
                // bound stops binding when headList holds fewer entries.
                for (int i = 0; i < headList.size(); i++) {
                    if (i == 0) {
                        // An empty from_headpho shows the default man image; a failed load shows
                        // it through error(). headpho falls back to the default woman image the
                        // same way.
                        if (!StringUtil.isEmpty(headList.get(0).from_headpho)) {
                            Glide.with(getContext()).load(headList.get(0).from_headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.shanlian_default_man).into(firRankFromHead);
                        } else {
                            firRankFromHead.setImageResource(R.drawable.shanlian_default_man);
                        }
                        if (!StringUtil.isEmpty(headList.get(0).headpho)) {
                            Glide.with(getContext()).load(headList.get(0).headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.shanlian_default_woman).into(firRankHead);
                        } else {
                            firRankHead.setImageResource(R.drawable.shanlian_default_woman);
                        }
                        firRankFromName.setText(headList.get(0).nickname);
                        firRankName.setText(headList.get(0).from_nickname);
                        // The value text is num_str followed by a fixed suffix.
                        firRankValue.setText(headList.get(0).num_str + "守护值");

                        // Avatar taps get listeners only when the session's sex is not "2";
                        // otherwise no listener is set here.
                        if (!"2".equals(UserSession.getUserSex())) {
                            firRankFromHead.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Entries with hide set to 1 ignore taps.
                                    if (headList.get(0).hide == 1) {
                                        return;
                                    }
                                    // NoDoubleClickUtils decides by view id whether this tap
                                    // counts as a repeat; a repeat is ignored.
                                    if (!NoDoubleClickUtils.isDoubleClick(v.getId())) {
                                        // A lookup needs both user ids present and different. An
                                        // entry pairing a user with themself, or with a missing
                                        // id, does nothing on tap.
                                        if (StringUtil.isEmpty(headList.get(0).from_userid) || StringUtil.isEmpty(headList.get(0).userid) || headList.get(0).from_userid.equals(headList.get(0).userid)) {
                                            return;
                                        }
                                        // Requests guard details for this pair with the source
                                        // "ranking" and the list's timetype. Failures are ignored
                                        // silently.
                                        userService.getGuardInfo(headList.get(0).from_userid, headList.get(0).userid, "ranking", timetype, new ReqCallback<GuardDetailInfo>() {
                                            @Override
                                            public void onSuccess(GuardDetailInfo result) {
                                                // The dialog is hosted by the child fragment manager
                                                // and gets the same userid, timetype and from_userid
                                                // used for the lookup.
                                                if (result != null) {
                                                    GuardDialog guardDialog = new GuardDialog(result, headList.get(0).userid, timetype, headList.get(0).from_userid);
                                                    guardDialog.show(getChildFragmentManager());
                                                }
                                            }

                                            @Override
                                            public void onFail(int errCode, String message) {
                                            }
                                        });

                                    }
                                }
                            });

                            // The second avatar in the same slot runs the same checks and lookup
                            // as the first.
                            firRankHead.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (headList.get(0).hide == 1) {
                                        return;
                                    }
                                    if (!NoDoubleClickUtils.isDoubleClick(v.getId())) {
                                        if (StringUtil.isEmpty(headList.get(0).from_userid) || StringUtil.isEmpty(headList.get(0).userid) || headList.get(0).from_userid.equals(headList.get(0).userid)) {
                                            return;
                                        }
                                        userService.getGuardInfo(headList.get(0).from_userid, headList.get(0).userid, "ranking", timetype, new ReqCallback<GuardDetailInfo>() {
                                            @Override
                                            public void onSuccess(GuardDetailInfo result) {
                                                if (result != null) {
                                                    GuardDialog guardDialog = new GuardDialog(result, headList.get(0).userid, timetype, headList.get(0).from_userid);
                                                    guardDialog.show(getChildFragmentManager());
                                                }
                                            }

                                            @Override
                                            public void onFail(int errCode, String message) {
                                            }
                                        });

                                    }
                                }
                            });
                        }

                    } else if (i == 1) {
                        // Second place follows the same image fallback and click rules as first
                        // place, reading headList index 1.
                        if (!StringUtil.isEmpty(headList.get(1).from_headpho)) {
                            Glide.with(getContext()).load(headList.get(1).from_headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.shanlian_default_man).into(senRankFromHead);
                        } else {
                            senRankFromHead.setImageResource(R.drawable.shanlian_default_man);
                        }
                        if (!StringUtil.isEmpty(headList.get(1).headpho)) {
                            Glide.with(getContext()).load(headList.get(1).headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.shanlian_default_woman).into(senRankHead);
                        } else {
                            senRankHead.setImageResource(R.drawable.shanlian_default_woman);
                        }
                        senRankValue.setText(headList.get(1).num_str + "守护值");
                        senRankFromName.setText(headList.get(1).nickname);
                        senRankName.setText(headList.get(1).from_nickname);
                        // The same session sex check controls the second-place click listeners.
                        if (!"2".equals(UserSession.getUserSex())) {
                            senRankFromHead.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (headList.get(1).hide == 1) {
                                        return;
                                    }
                                    if (!NoDoubleClickUtils.isDoubleClick(v.getId())) {
                                        if (StringUtil.isEmpty(headList.get(1).from_userid) || StringUtil.isEmpty(headList.get(1).userid) || headList.get(1).from_userid.equals(headList.get(1).userid)) {
                                            return;
                                        }
                                        userService.getGuardInfo(headList.get(1).from_userid, headList.get(1).userid, "ranking", timetype, new ReqCallback<GuardDetailInfo>() {
                                            @Override
                                            public void onSuccess(GuardDetailInfo result) {
                                                if (result != null) {
                                                    GuardDialog guardDialog = new GuardDialog(result, headList.get(1).userid, timetype, headList.get(1).from_userid);
                                                    guardDialog.show(getChildFragmentManager());
                                                }
                                            }

                                            @Override
                                            public void onFail(int errCode, String message) {
                                            }
                                        });

                                    }
                                }
                            });
                            // The second avatar of second place shares the checks and lookup of
                            // the first avatar.
                            senRankHead.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (headList.get(1).hide == 1) {
                                        return;
                                    }
                                    if (!NoDoubleClickUtils.isDoubleClick(v.getId())) {
                                        if (StringUtil.isEmpty(headList.get(1).from_userid) || StringUtil.isEmpty(headList.get(1).userid) || headList.get(1).from_userid.equals(headList.get(1).userid)) {
                                            return;
                                        }
                                        userService.getGuardInfo(headList.get(1).from_userid, headList.get(1).userid, "ranking", timetype, new ReqCallback<GuardDetailInfo>() {
                                            @Override
                                            public void onSuccess(GuardDetailInfo result) {
                                                if (result != null) {
                                                    GuardDialog guardDialog = new GuardDialog(result, headList.get(1).userid, timetype, headList.get(1).from_userid);
                                                    guardDialog.show(getChildFragmentManager());
                                                }
                                            }

                                            @Override
                                            public void onFail(int errCode, String message) {
                                            }
                                        });

                                    }
                                }
                            });
                        }
                    } else if (i == 2) {
                        // Third place repeats the pattern with headList index 2 and the
                        // third-place views.
                        if (!StringUtil.isEmpty(headList.get(2).from_headpho)) {
                            Glide.with(getContext()).load(headList.get(2).from_headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.shanlian_default_man).into(thirdRankFromHead);
                        } else {
                            thirdRankFromHead.setImageResource(R.drawable.shanlian_default_man);
                        }
                        if (!StringUtil.isEmpty(headList.get(2).headpho)) {
                            Glide.with(getContext()).load(headList.get(2).headpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.shanlian_default_woman).into(thirdRankHead);
                        } else {
                            thirdRankHead.setImageResource(R.drawable.shanlian_default_woman);
                        }
                        thirdRankValue.setText(headList.get(2).num_str + "守护值");
                        thirdRankFromName.setText(headList.get(2).nickname);
                        thirdRankName.setText(headList.get(2).from_nickname);
                        // Third-place avatar taps also depend on the session sex check.
                        if (!"2".equals(UserSession.getUserSex())) {
                            thirdRankFromHead.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (headList.get(2).hide == 1) {
                                        return;
                                    }
                                    if (!NoDoubleClickUtils.isDoubleClick(v.getId())) {
                                        if (StringUtil.isEmpty(headList.get(2).from_userid) || StringUtil.isEmpty(headList.get(2).userid) || headList.get(2).from_userid.equals(headList.get(2).userid)) {
                                            return;
                                        }
                                        userService.getGuardInfo(headList.get(2).from_userid, headList.get(2).userid, "ranking", timetype, new ReqCallback<GuardDetailInfo>() {
                                            @Override
                                            public void onSuccess(GuardDetailInfo result) {
                                                if (result != null) {
                                                    GuardDialog guardDialog = new GuardDialog(result, headList.get(2).userid, timetype, headList.get(2).from_userid);
                                                    guardDialog.show(getChildFragmentManager());
                                                }
                                            }

                                            @Override
                                            public void onFail(int errCode, String message) {
                                            }
                                        });

                                    }
                                }
                            });
                            // Identical handling for the second avatar of third place.
                            thirdRankHead.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (headList.get(2).hide == 1) {
                                        return;
                                    }
                                    if (!NoDoubleClickUtils.isDoubleClick(v.getId())) {
                                        if (StringUtil.isEmpty(headList.get(2).from_userid) || StringUtil.isEmpty(headList.get(2).userid) || headList.get(2).from_userid.equals(headList.get(2).userid)) {
                                            return;
                                        }
                                        userService.getGuardInfo(headList.get(2).from_userid, headList.get(2).userid, "ranking", timetype, new ReqCallback<GuardDetailInfo>() {
                                            @Override
                                            public void onSuccess(GuardDetailInfo result) {
                                                if (result != null) {
                                                    GuardDialog guardDialog = new GuardDialog(result, headList.get(2).userid, timetype, headList.get(2).from_userid);
                                                    guardDialog.show(getChildFragmentManager());
                                                }
                                            }

                                            @Override
                                            public void onFail(int errCode, String message) {
                                            }
                                        });

                                    }
                                }
                            });
                        }
                    }

                }
            }
        };
    }
}

/*
 * Shows one paged ranking list in a pull-to-refresh recycler, chosen by the datatype and timetype
 * arguments that newInstance stores and initView reads back. initView builds the adapter, its
 * footers, the empty and error views and a scroll listener. lazyFetchData and the reload button
 * call onRefresh, which fetches page 0 through HomeService and replaces the list. onLoadMore,
 * reached from the adapter footer or the scroll listener, advances userRankReqParam.pagenum and
 * appends the results. isLoadingMore is shared by both load-more paths, so only one load-more
 * request runs at a time, and a successful refresh that carries self_data also posts the user's
 * own rank on EventBus.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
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

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.adapter.UserRankViewHolderK1;
import com.mm.michat.home.params.UserRankReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.RankModel;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RankListFragmentK1 extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {


    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    View errorView;

    RoundButton rbReLoad;

    View emptyView;

    ImageView ivEmpty;

    TextView tvEmpty;

    /**
     * Created in initView and set to null in onDestroyView; the async callbacks check it for null
     * because a response can arrive after the view is gone.
     */
    private RecyclerArrayAdapter<RankModel> rankAdapter;

    /**
     * True from the moment onLoadMore sends a request until its callback clears it; the footer and
     * the scroll listener both go through onLoadMore, so this flag keeps them from requesting a
     * page twice.
     */
    private boolean isLoadingMore;
    HomeService homeService = new HomeService();

    /**
     * One request object reused for every call: onRefresh overwrites datatype, timetype and
     * pagenum, and onLoadMore then advances pagenum from wherever it stands.
     */
    UserRankReqParam userRankReqParam = new UserRankReqParam();
    /**
     * Holds the same rows as the adapter, and the item click listener reads it by position;
     * onRefresh replaces it with the response list and onLoadMore appends to it.
     */
    private List<RankModel> dataList = new ArrayList<>();

    Unbinder unbinder;

    int pagenum=0;

    int headview = 0;
    int itemview = 1;


    RecyclerArrayAdapter.ItemView itemView = null;

    private String datatype;
    private String timetype;

    /**
     * Both values go into the arguments Bundle so they survive re-creation of the fragment;
     * initView reads them back under the same keys.
     */
    public static RankListFragmentK1 newInstance(String datatype, String timetype) {
        Bundle bundle = new Bundle();
        RankListFragmentK1 fragment = new RankListFragmentK1();
        bundle.putString("datatype", datatype);
        bundle.putString("timetype", timetype);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // These are set before any row is created, because OnCreateViewHolder passes the current
        // datatype and timetype to every view holder.
        this.datatype = getArguments().getString("datatype");
        this.timetype = getArguments().getString("timetype");
        initTopHeadView();
        rankAdapter = new RecyclerArrayAdapter<RankModel>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new UserRankViewHolderK1(parent, getChildFragmentManager(),datatype,timetype);
            }
        };
        // Registers this fragment as the load-more listener, so reaching the view_more footer
        // calls onLoadMore.
        rankAdapter.setMore(R.layout.view_more, this);
        // Tapping the error footer resumes loading, which calls onLoadMore again.
        rankAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                rankAdapter.resumeMore();
            }
        });
        rankAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens another user's profile only on the nvshen list, and only when the row has
                // a non-empty userid, its hide flag is not 1 and the session sex is not "2"; any
                // other tap does nothing.
                if (datatype.equals("nvshen") && !StringUtil.isEmpty(dataList.get(position).userid) && !"2".equals(UserSession.getUserSex()) && dataList.get(position).hide!=1)
                    HomeIntentManager.navToOtherUserInfoActivity(getContext(), dataList.get(position).userid);
            }
        });
        // EasyRecyclerView owns the error and empty views, so they are fetched once here and
        // customized: the reload button restarts from page 0, and the empty view gets a fixed icon
        // and text.
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        tvEmpty = ((TextView) emptyView.findViewById(R.id.tv_empty));
        tvEmpty.setText("暂无数据，\n请先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        LinearLayoutManagerWrapper linearlayoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(linearlayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearlayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisibleItemPosition = linearlayoutManager.findLastVisibleItemPosition();
                // This fires when the last visible row is within two of the end while scrolling
                // down. For example, with 20 items, row 18 triggers it. isLoadingMore blocks a
                // second request until a callback clears it, and onLoadMore sets the flag.
                if (lastVisibleItemPosition >= totalItemCount - 2 && dy > 0) {
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                    }
                }
                // When the adapter is empty there is nothing to measure, so the cache-clearing
                // bookkeeping below is skipped.
                int firstVisibleItem = recyclerView.getAdapter().getItemCount();
                if (firstVisibleItem <= 0) {
                    return;
                }
                // clear the image memory cache after scrolling about eight item heights
                View item = recyclerView.getLayoutManager().getChildAt(0);
                // Fallback threshold used when no child is attached; otherwise the threshold is
                // eight times the first child's height, for example 8 × 150 px = 1200 px.
                int itemHeight = 5088;
                if (item != null) {
                    int height = item.getHeight();
                    itemHeight = 8 * height;
                }
                // Downward and upward travel add up separately; each counter goes back to 0 once
                // it passes the threshold and clears the image memory cache once. With a 1200 px
                // threshold, scrolls of 700 and 600 px down sum to 1300 and clear it once.
                if (dy > 0) {
                    downSlide = downSlide + Math.abs(dy);
                } else {
                    upSlide = upSlide + Math.abs(dy);
                }
                if (downSlide > itemHeight) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
                if (upSlide > itemHeight) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
            }
        });

        // On a first creation dataList is empty, but when the view is rebuilt the rows loaded
        // earlier are put back before the adapter is attached.
        rankAdapter.addAll(dataList);

        recyclerView.setAdapterWithProgress(rankAdapter);
        recyclerView.setRefreshListener(this);
    }

    private void initTopHeadView() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_ranklist;
    }

    @Override
    protected void lazyFetchData() {
        onRefresh();
    }

    /**
     * Scroll distances in pixels, added up by the scroll listener since the last cache clear in
     * each direction.
     */
    private int upSlide = 0;//upSlide 上滑距离
    private int downSlide = 0;//downSlide 下滑距离

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        KLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());
        initView();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        rankAdapter = null;
        rootLayout = null;
        unbinder.unbind();
        KLog.d("onDestroyView" + this.getClass().getName() + "====" + this.toString() + "====" + userRankReqParam.datatype);
    }

    @Override
    public void onRefresh() {
       pagenum=0;
        recyclerView.showProgress();
        userRankReqParam.datatype=datatype;
        userRankReqParam.timetype=timetype;
        userRankReqParam.pagenum=0;
        homeService.getRankList(userRankReqParam, new ReqCallback<UserRankReqParam>() {
          @Override
           public void onSuccess(UserRankReqParam ob) {
              // Responses that arrive after the host activity is gone or finishing are dropped.
              if (getActivity() == null || getActivity().isFinishing()) {
            return;
             }

                if("nvshen".equals(datatype)){
                      if(timetype.equals("day")){
                       }else if (timetype.equals("week")){

                       }else {

                       }
                    }else if ("fuhao".equals(datatype)){
                     if(timetype.equals("day")){

                     }else if (timetype.equals("week")){

                      }
                   }
                 // The user's own rank is posted as an update_mine_ranking event with datatype,
                 // timetype and sort before the view check below, so it goes out even if this
                 // fragment's view is already destroyed.
                 if (ob.self_data!=null){
                     DoSomethingEven dse = new DoSomethingEven();
                     dse.setWhat("update_mine_ranking");
                     dse.setTop_type(datatype);
                     dse.setDay_type(timetype);
                     dse.setMine_sort(ob.self_data.sort);
                     EventBus.getDefault().post(dse);
                 }

                   if (recyclerView == null || rankAdapter == null) {
                       return;
                   }
                   recyclerView.showRecycler();
                   rankAdapter.clear();

                   dataList.clear();
                   if (null != ob.rankModelList && ob.rankModelList.size() != 0) {
                       // dataList now refers to the response's own list, so later onLoadMore calls
                       // append to that object.
                       dataList = ob.rankModelList;
                       rankAdapter.addAll(dataList);
                   } else {
                       recyclerView.showEmpty();
                   }

                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (recyclerView != null) {
                        recyclerView.showError();
                    }
                    // errCode -1 shows a fixed network-failure message; any other code shows the
                    // server's errMsg.
                    if (errCode ==-1) {
                        ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                    } else {
                        ToastUtil.showShortToastCenter(errMsg);
                    }

                }
            });



    }

    @Override
    public void onLoadMore() {
          if (isLoadingMore) {
              return;
          }
          isLoadingMore = true;
          userRankReqParam.pagenum++;
          final int requestedPage = userRankReqParam.pagenum;

        homeService.getRankList(userRankReqParam, new ReqCallback<UserRankReqParam>() {
                 @Override
                 public void onSuccess(UserRankReqParam ob) {
                     if (getActivity() == null || getActivity().isFinishing()) {
                         return;
                     }
                     if (ob.rankModelList != null && ob.rankModelList.size() != 0) {
                         dataList.addAll(ob.rankModelList);
                         if (rankAdapter != null) {
                             rankAdapter.addAll(ob.rankModelList);
                         }
                         isLoadingMore = false;
                     } else {
                         if (rankAdapter != null) {
                             rankAdapter.stopMore();
                             rankAdapter.setNoMore(R.layout.view_nomore);
                         }
                         isLoadingMore = false;
                     }
                 }

                @Override
                public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                  // The failed page is requested again next time. The error footer replaces the
                  // load-more footer while the adapter still exists.
                  if (userRankReqParam.pagenum == requestedPage) {
                      userRankReqParam.pagenum--;
                  }
                  isLoadingMore = false;
                  if (rankAdapter != null) {
                      rankAdapter.stopMore();
                      rankAdapter.setError(R.layout.view_adaptererror);
                  }
                if (errCode ==-1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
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

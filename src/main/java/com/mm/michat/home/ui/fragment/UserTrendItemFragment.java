/*
 * Shows one user's TrendsModel entries, each as a photo or video row, in a paged list that can be
 * refreshed. initView reads the user id from the arguments, builds the adapter and wires the
 * list's error, empty and reload views, then calls initData, which picks the empty-state text and
 * starts onRefresh. onRefresh fetches page 0 through UserService and replaces the contents, while
 * onLoadMore, driven by the adapter footer, fetches the next page and appends it. pageNum is the
 * state both paths share.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder2;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class UserTrendItemFragment extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Backing list handed to the adapter at construction; refresh clears it along with the
     * adapter, and both refresh and load-more add each new page to it.
     */
    private List<TrendsModel> trendsModelsList = new ArrayList<>();
    private RecyclerArrayAdapter<TrendsModel> myTrendsAdapter;
    private String userid = "";
    /**
     * Index of the last page requested: a refresh sets it to 0, each load-more raises it before
     * the request, and a failed load-more lowers it again, so a refresh followed by two successful
     * load-mores leaves it at 2.
     */
    private int pageNum;
    UserService userService = new UserService();
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private boolean isSelf;
    View rootView;
    Unbinder unbinder;
    View errorView;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton rbReLoad;


    /**
     * The user id travels in the arguments under the key USERID, which initView reads back.
     */
    public static UserTrendItemFragment newInstance(String userid) {
        Bundle bundle = new Bundle();
        bundle.putString("USERID", userid);
        UserTrendItemFragment fragment = new UserTrendItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        userid= getArguments().getString("USERID");
        myTrendsAdapter = new RecyclerArrayAdapter<TrendsModel>(getContext(),trendsModelsList) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // View types are the PHOTO and VIDEO string constants parsed as integers, the same
                // numbers getViewType returns, so both methods must parse them the same way.
                if (viewType == Integer.valueOf(UserTrendsPhotoViewHolder2.PHOTO)) {
                    return new UserTrendsPhotoViewHolder2(parent,getChildFragmentManager(),"", AppConstants.SHARE_TRENDDETAIL);

                } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolder2.VIDEO)) {
                    return new UserTrendsVideoViewHolder2(parent,getChildFragmentManager(),"",AppConstants.SHARE_TRENDDETAIL);

                }
                return null;
            }

            @Override
            public int getViewType(int position) {
                TrendsModel currentTrendsModel = getItem(position);
                // An item's isvideo string is matched against those constants; a value matching
                // neither gets type 0.
                if (currentTrendsModel.isvideo.equals(UserTrendsPhotoViewHolder2.PHOTO)) {//照片
                    return Integer.valueOf(UserTrendsPhotoViewHolder2.PHOTO);
                } else if (currentTrendsModel.isvideo.equals(UserTrendsVideoViewHolder2.VIDEO)) {//视频
                    return Integer.valueOf(UserTrendsVideoViewHolder2.VIDEO);
                }
                return 0;
            }
        };
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore.
        myTrendsAdapter.setMore(R.layout.view_more, this);

        // resumeMore is called both when the error footer appears and when it is tapped, so
        // loading is retried in either case.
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

        // The error and empty views belong to the EasyRecyclerView and must be fetched here,
        // before initData writes to tvEmpty.
        errorView = recyclerView.getErrorView();
        rbReLoad= (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView =recyclerView.getEmptyView();
        ivEmpty= (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);
        tvEmpty= (TextView) emptyView.findViewById(R.id.tv_empty);

        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(getContext());
        recyclerView.setLayoutManager(linearLayoutManagerWrapper);
        DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(getContext(), 10.0F));
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setAdapterWithProgress(myTrendsAdapter);
        recyclerView.setRefreshListener(this);

        // Called last because it sets tvEmpty's text and starts the first load, which needs the
        // adapter and views set up above.
        initData();

    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 0 and shows progress until the callback arrives.
        pageNum = 0;
        recyclerView.showProgress();
        userService.getTrendsList(userid, pageNum, new ReqCallback<List<TrendsModel>>() {


            @Override
            public void onSuccess(List<TrendsModel> myTrendsModels) {

                // Old items leave both the adapter and the backing list before the new page is
                // added, so a refresh never duplicates entries.
                myTrendsAdapter.clear();
                trendsModelsList.clear();
                recyclerView.showRecycler();


                // A null or empty first page shows the empty view with the text chosen in
                // initData.
                if (myTrendsModels == null || myTrendsModels.size() == 0) {
                    recyclerView.showEmpty();

                } else {
                    trendsModelsList.addAll(myTrendsModels);
                    myTrendsAdapter.addAll(trendsModelsList);

                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                recyclerView.showError();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request and is lowered again when the request
        // fails, so a retry asks for the same page.
        pageNum++;
        userService.getTrendsList(userid, pageNum, new ReqCallback<List<TrendsModel>>() {


            @Override
            public void onSuccess(List<TrendsModel> myTrendsModels) {

                if (myTrendsModels == null || myTrendsModels.size() == 0) {
                    // A null or empty page ends load-more, so the footer stops asking for further
                    // pages.
                    myTrendsAdapter.stopMore();
                } else {
                    trendsModelsList.addAll(myTrendsModels);
                    myTrendsAdapter.addAll(myTrendsModels);

                }

                KLog.w(myTrendsModels);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // On failure, loading pauses and the error footer is shown. setError then drops the
                // listener set in initView, so a tap on the footer resumes loading.
                pageNum--;
                myTrendsAdapter.pauseMore();
                myTrendsAdapter.setError(R.layout.view_adaptererror);
            }
        });
    }

    @Override
    protected void initData() {
        // Comparing the shown user with the session user decides which empty-state message
        // appears.
        if (userid.equals(UserSession.getUserid())) {
            isSelf = true;
            tvEmpty.setText("您还没有发表动态哦，快点击右上角发一条吧~");
        } else {
            isSelf = false;
            tvEmpty.setText("TA还没有动态哦，去看看其他人的动态吧~");
        }
        onRefresh();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_usertrenditem;
    }

    @Override
    protected void lazyFetchData() {

    }


}

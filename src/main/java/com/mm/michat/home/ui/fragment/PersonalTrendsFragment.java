/*
 * Shows one user's posts, each as a photo or video row, in a list that does not scroll itself and
 * is loaded page by page through UserService for the id passed to newInstance. onRefresh resets to
 * page 0 and replaces the list. onLoadMore appends the next page; the adapter's footer calls it,
 * or toLoadMore calls it while no load is pending. If the first page fails on the signed-in user's
 * own profile, a cached copy of the response is read from the local database instead. EventBus
 * handlers update like state or reload when posts are added, deleted or a "trends" refresh is
 * broadcast. trendsModelsList mirrors the adapter's rows, so event positions index both.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.Foreground;
import com.mm.michat.chat.event.RefresDatahEvent;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.ninegrid.preview.UnlockEvent;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolderK1;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolderK1;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK1;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.MyUserInfoForSelfModel_Table;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人动态
 */
public class PersonalTrendsFragment extends MichatBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {

    public  static String PHOTO = "0";
    public static String VIDEO = "1";
    @BindView(R.id.easyrecyclerview)
    EasyRecyclerView easyrecyclerview;


    /**
     * The empty and error views are not bound by ButterKnife; initView takes them from the
     * EasyRecyclerView.
     */
    View emptyView;
    View errorView;
    ImageView ivEmpty;
    RoundButton rbReLoad;
    TextView tvEmpty;
    View rootView;
    Unbinder unbinder;
    /**
     * Set by toLoadMore and cleared in onLoadMore's callbacks, so repeated toLoadMore calls start
     * at most one page request at a time.
     */
    private boolean isLoadingMore;
    /**
     * Zero-based page index. Example: after onRefresh it is 0 and a load-more asks for page 1; if
     * that fails it drops back to 0, so the next load-more asks for page 1 again.
     */
    private int pageNum;
    /**
     * True when the profile shown is the signed-in user's; only then does a failed refresh fall
     * back to the cached response.
     */
    private boolean isSelf;
    private RecyclerArrayAdapter<TrendsModel> myTrendsAdapter;
    private String userid;
    UserService userService = new UserService();
    FriendshipService friendshipService = new FriendshipService();
    /**
     * Passed to the adapter and kept in step with it: every refresh or append updates this list
     * and the adapter together.
     */
    private List<TrendsModel> trendsModelsList = new ArrayList<>();
    private  boolean isFollower = false ;


    /**
     * Stores the id under "user_id", which initView reads back with getArguments(); a fragment
     * built any other way has no arguments and fails there.
     */
    public static PersonalTrendsFragment newInstance(String userid){
        Bundle bundle = new Bundle();
        PersonalTrendsFragment fragment = new PersonalTrendsFragment();
        bundle.putString("user_id",userid);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    /**
     * The event's position indexes both trendsModelsList and the adapter row. Only the is_up flag
     * ("1" liked, "0" not) and the evaluationok count are replaced, then just that one row is
     * rebound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsLikeEvent(TrendEvent.likeEvent likeEvent) {
        if (likeEvent == null)
            return;
        int position = likeEvent.getPosition();
        if (likeEvent.isLike()) {
            trendsModelsList.get(position).is_up = "1";
            trendsModelsList.get(position).evaluationok = likeEvent.getLikCount();
            myTrendsAdapter.notifyItemChanged(position);
        } else {
            trendsModelsList.get(position).is_up = "0";
            trendsModelsList.get(position).evaluationok = likeEvent.getLikCount();
            myTrendsAdapter.notifyItemChanged(position);

        }

    }
    /**
     * ButterKnife must bind before initView runs, because initView uses easyrecyclerview at once.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        KLog.d("onCreateView" + this.getClass().getName() + "====" + this.toString());

        // The host must be an OtherUserInfoActivityK1, or the cast throws; this page's root view
        // is registered with its view pager at slot 2.
        OtherUserInfoActivityK1 otherUserInfoActivity = (OtherUserInfoActivityK1) getActivity();
        if (otherUserInfoActivity != null&&otherUserInfoActivity.getViewPager() != null) {
            otherUserInfoActivity.getViewPager().setObjectForPosition(rootView, 2);


        }
        initView();
        return rootView;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal_trends;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // The id must be present, since equals is called on it; isSelf compares it with the
        // signed-in user's id.
        userid = getArguments().getString("user_id");
        isSelf = userid.equals(UserSession.getUserid());

        // Each item's isvideo code picks the holder; both holders are given the SHARE_TRENDS share
        // type and true.
        myTrendsAdapter = new RecyclerArrayAdapter<TrendsModel>(getActivity(), trendsModelsList) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

                // viewType here is the value getViewType returns, the holder's code string parsed
                // to an int, so the two methods must use the same constants.
                if (viewType == Integer.valueOf(UserTrendsPhotoViewHolderK1.PHOTO)) {
                    return new UserTrendsPhotoViewHolderK1(parent, getActivity().getSupportFragmentManager(), "",  AppConstants.SHARE_TRENDS,true);
                } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolderK1.VIDEO)) {
                    return new UserTrendsVideoViewHolderK1(parent, getActivity().getSupportFragmentManager(), "",  AppConstants.SHARE_TRENDS,true);
                }else {
                    return null ;
                }

            }

            @Override
            public int getViewType(int position) {

                TrendsModel model = getItem(position);
                // An item whose isvideo equals the photo holder's PHOTO code yields that code as
                // an int, a VIDEO code yields the video value, and any other code yields 0.
                if(model.isvideo .equals(UserTrendsPhotoViewHolderK1.PHOTO)){
                    return Integer.valueOf(UserTrendsPhotoViewHolderK1.PHOTO);
                }else if (model.isvideo.equals(UserTrendsVideoViewHolderK1.VIDEO)){
                    return Integer.valueOf(UserTrendsVideoViewHolderK1.VIDEO);
                }
                return 0;
            }

        };

        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore. The error footer calls resumeMore both when it is shown and when it is
        // clicked, so a failed page is tried again.
        myTrendsAdapter.setMore(R.layout.view_more, this);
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
        errorView = easyrecyclerview.getErrorView();

        // The reload button on the error view runs a full onRefresh from page 0.
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = easyrecyclerview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        // The cast assumes the empty icon sits in a RelativeLayout; the icon is moved 50dp down
        // and swapped for the no-posts image.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivEmpty.getLayoutParams();
        params.topMargin = DimenUtil.dp2px(mContext, 50);
        ivEmpty.setLayoutParams(params);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // Since the list never scrolls, later pages arrive only when the footer triggers
        // onLoadMore or when toLoadMore is called.
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(getActivity()){
            //禁止滑动的RecycleView
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        easyrecyclerview.setLayoutManager(linearLayoutManagerWrapper);
        // Puts a 5dp light-grey gap between rows.
        DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#F4F4F4"), DimenUtil.dp2px(getActivity(), 5));

        easyrecyclerview.addItemDecoration(dividerDecoration);
        // Shows the progress view until a request callback switches to the recycler, empty or
        // error view.
        easyrecyclerview.setAdapterWithProgress(myTrendsAdapter);
        easyrecyclerview.setRefreshListener(this);

        // On another user's profile the empty text becomes a prompt to browse other people's
        // posts; the user's own profile keeps the layout's text.
        if(!userid.equals(UserSession.getUserid())) {
            isSelf = false;
            tvEmpty.setText("TA还没有动态哦，去看看其他人的动态吧~");
        }

    }

    @Override
    protected void lazyFetchData() {
        // The first lazy load takes the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {

        // easyrecyclerview is null after onDestroyView, so refreshes fired by events while there
        // is no view do nothing.
        if (easyrecyclerview == null) {
            return;
        }
        pageNum = 0;
        easyrecyclerview.showProgress();
        userService.getTrendsList(userid,pageNum,new ReqCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> result) {

                // The reply can arrive after the activity has closed; UI work is skipped then.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                try {
                    // Both the adapter and the list are cleared first, so a refresh replaces rows
                    // instead of appending; an empty or null result shows the empty view.
                    myTrendsAdapter.clear();
                    trendsModelsList.clear();
                    easyrecyclerview.showRecycler();
                    if (result == null || result.size() == 0) {
                        easyrecyclerview.showEmpty();
                    } else {
                        trendsModelsList.addAll(result);
                        myTrendsAdapter.addAll(trendsModelsList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFail(int errCode, String errMsg) {

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                try {
                    // For the signed-in user, the stored row whose type is the trends-list API key
                    // is parsed. picturesJson and shareJson are filled by serialising pictures and
                    // share back to JSON. A cache with no posts shows the error view, not the
                    // empty view, and other users' profiles go straight to the error view.
                    if (isSelf) {
                        MyUserInfoForSelfModel myUserInfoForSelfModel = new Select().from(MyUserInfoForSelfModel.class).where(MyUserInfoForSelfModel_Table.type.eq(HttpApi.Trends.GET_TRENDSLIST_BYUSER)).querySingle();
                        if (myUserInfoForSelfModel != null && myUserInfoForSelfModel.responsejson != null) {
                            ResponseResult responseResult = BaseHttpService.parseResponseResult(myUserInfoForSelfModel.responsejson);
                            List<TrendsModel> trendsModels = new ArrayList<>();
                            Gson gson = new Gson();
                            List<TrendsModel> dataList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<TrendsModel>>() {
                            }.getType());
                            if (dataList == null) dataList = new ArrayList<>();
                            for (TrendsModel trendsModel : dataList) {

                                String json = gson.toJson(trendsModel.pictures);
                                String  sharejson = gson.toJson(trendsModel.share) ;
                                trendsModel.picturesJson = json;
                                trendsModel.shareJson = sharejson ;

                            }

                            myTrendsAdapter.clear();
                            trendsModelsList.clear();
                            easyrecyclerview.showRecycler();
                            if (dataList == null || dataList.size() == 0) {
                                easyrecyclerview.showError();
                            } else {
                                trendsModelsList.addAll(dataList);
                                myTrendsAdapter.addAll(trendsModelsList);
                            }

                        } else {
                            easyrecyclerview.showError();
                        }
                    } else {
                        easyrecyclerview.showError();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; onFail undoes it.
        pageNum++;

        userService.getTrendsList(userid, pageNum, new ReqCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myTrendsAdapter != null) {
                    // An empty page stops the load-more footer, marking the end of the list;
                    // otherwise the page is appended to both the list and the adapter.
                    if (result == null || result.size() == 0) {
                        myTrendsAdapter.stopMore();
                    } else {
                        trendsModelsList.addAll(result);
                        myTrendsAdapter.addAll(result);
                    }

                }
                // Cleared even when the adapter is null, so toLoadMore can start the next request.
                isLoadingMore = false;

                KLog.w(result);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Rolled back before the activity check, so the page count stays right even when
                // the UI update is skipped.
                pageNum--;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (myTrendsAdapter != null) {
                    // Stopping the footer and showing the error footer lets its listeners call
                    // resumeMore and retry the same page.
                    myTrendsAdapter.stopMore();
                    myTrendsAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                }

            }

        });
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and removed in onDestroy, so the handlers also run while the fragment
        // has no view.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached before ButterKnife unbinds, so the RecyclerView no longer holds
        // it.
        easyrecyclerview.getRecyclerView().setAdapter(null);
        easyrecyclerview = null ;
        easyrecyclerview =  null ;
        rootLayout = null;
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefresDatahEvent event) {
        // On JELLY_BEAN_MR2 and later, a detached or hidden fragment ignores the event. Otherwise
        // a "trends" refresh reloads page 0 only while this page is visible to the user and the
        // app is in the foreground; any exception, such as a null refresh string, is caught and
        // printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {
            if (event.getRefreshdata().equals("trends")) {
                if(getUserVisibleHint() && Foreground.get().isForeground()) {
                    onRefresh();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //  删除动态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(UnlockEvent.DeleteEvent event) {

        // The deleted row is removed at once for feedback, then onRefresh reloads page 0, clearing
        // trendsModelsList and resetting pageNum.
        if (event != null ) {
            myTrendsAdapter.remove(event.getPosition());
            myTrendsAdapter.notifyItemChanged(event.getPosition());

            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(TrendEvent.addTrendEvent isAddTrends) {
        // Reloads only when the event's flag asks for it.
        if(isAddTrends.getIsRefresh()) {
            onRefresh();
        }
    }


    public void notifyDataChanged() {
        // Before initView the adapter is null and this does nothing.
        if (myTrendsAdapter != null) {
            myTrendsAdapter.notifyDataSetChanged();

        }
    }

    public void toLoadMore() {
        // The flag is set right after the request starts and cleared by its callback, so calls
        // made in between are dropped.
        if (!isLoadingMore) {
            onLoadMore();
            isLoadingMore = true;
        }
    }
}

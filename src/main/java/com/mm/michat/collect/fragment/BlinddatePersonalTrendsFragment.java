/*
 * Shows one user's trend posts (photos and videos) as a paged list inside the view pager of
 * MyselfUserInfoforXianqinActivity. initView builds the adapter, the scroll listener and the video
 * helpers. lazyFetchData then calls onRefresh, which loads page 0. Scrolling near the end, or a
 * call to toLoadMore, runs onLoadMore for the next page, with isLoadingMore blocking overlapping
 * requests. Videos in the list share one ShortVideoPlayerManager keyed by type, which is paused,
 * resumed and released with the fragment's lifecycle and visibility. EventBus subscribers,
 * registered in onCreate and removed in onDestroy, either patch single rows in trendsModelsList or
 * start a full refresh.
 */
package com.mm.michat.collect.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.Foreground;
import com.mm.michat.chat.event.RefresDatahEvent;
import com.mm.michat.collect.activity.MyselfUserInfoforXianqinActivity;
import com.mm.michat.collect.adapter.DynamicPhotoViewHolder;
import com.mm.michat.collect.adapter.DynamicVideoViewHolder;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.ninegrid.preview.UnlockEvent;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.event.DealTrendListEvent;
import com.mm.michat.personal.event.InfoNumberEvent;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.MyUserInfoForSelfModel_Table;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.videoplayer.ShortVideoPlayerManager;
import com.mm.michat.videoplayer.utils.CommonUtil;
import com.mm.michat.videoplayer.utils.ScrollCalculatorHelper;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlinddatePersonalTrendsFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {

    @BindView(R.id.easyrecyclerview)
    EasyRecyclerView easyrecyclerview;
    /**
     * Filled from the "user_id" argument in initView; every list request is made for this id.
     */
    private String userid;
    UserService userService = new UserService();
    /**
     * Backing list for the adapter; the event handlers index it by position, so it must stay in
     * the same order as the adapter's rows.
     */
    private List<TrendsModel> trendsModelsList = new ArrayList<>();
    private RecyclerArrayAdapter<TrendsModel> myTrendsAdapter;
    /**
     * Zero-based page index: reset to 0 by onRefresh, incremented before each load-more request
     * and decremented again when that request fails, so a retry asks for the same page.
     */
    private int pageNum;
    /**
     * Set right after onLoadMore starts and cleared in its callbacks, so further scroll events or
     * toLoadMore calls don't send a second request while one is pending.
     */
    private boolean isLoadingMore;

    ShortVideoPlayerManager shortVideoPlayerManager;
    ScrollCalculatorHelper scrollCalculatorHelper;

    public static String PHOTO = "0";
    public static String VIDEO = "1";
    /**
     * Key for this list's video group: the same value goes to getCustomManager, to each view
     * holder, and to the pause, resume and release calls.
     */
    private String type = "personaltrendlist";
    RoundButton rbReLoad;
    ImageView ivEmpty;
    TextView tvEmpty;
    View emptyView,errorView,rootView;
    /**
     * Stays true until lazyFetchData runs; init only prepares the error and empty views once it is
     * false.
     */
    private boolean isFirst =true;
    /**
     * True when the shown user is the logged-in user; only then does onRefresh's failure path fall
     * back to the locally cached response.
     */
    private boolean isSelf;
    private Handler myHandler;

    /**
     * initView reads the id back from the "user_id" argument, so the fragment must be built here
     * or getArguments() returns null.
     */
    public static BlinddatePersonalTrendsFragment newInstance(String userId) {
        Bundle args = new Bundle();
        BlinddatePersonalTrendsFragment fragment = new BlinddatePersonalTrendsFragment();
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The event's position indexes trendsModelsList directly. The like flag becomes "1" or "0",
     * and the count is taken from the event rather than computed here, before that one row is
     * redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsLikeEvent(TrendEvent.likeEvent event){
        if (event==null || myTrendsAdapter == null){
            return;
        }
        int position = event.getPosition();
        boolean like = event.isLike();
        if (like){
            trendsModelsList.get(position).is_up = "1";
            trendsModelsList.get(position).evaluationok = event.getLikCount();
            myTrendsAdapter.notifyItemChanged(position);
        }else{
            trendsModelsList.get(position).is_up = "0";
            trendsModelsList.get(position).evaluationok = event.getLikCount();
            myTrendsAdapter.notifyItemChanged(position);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers the inflated root with the host pager for position 1; onLoadMore later calls
        // resetHeight(1) for the same slot.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        KLog.d("onCreateView" +getClass().getName()+"===="+toString());
        // The cast requires this exact host activity; any other host throws ClassCastException
        // here.
        MyselfUserInfoforXianqinActivity activity = (MyselfUserInfoforXianqinActivity) getActivity();
        if (activity != null && activity.getViewPager() != null){
            activity.getViewPager().setObjectForPosition(rootView,1);
        }
        return rootView;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal_trends;
    }

    @Override
    protected void initData() {

    }
    /**
     * handleMessage adds nothing to Handler, so the instance is only used to post runnables to the
     * thread that created it in initView.
     */
    private static class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


        }
    }

    @Override
    protected void initView() {

        myHandler = new MyHandler();
        userid = getArguments().getString("user_id");
        isSelf = TextUtils.equals(userid, UserSession.getUserid());
        // Worked numbers: on a 1920 px tall screen at density 3, the first value is 450 px and the
        // second is 1920 − 540 = 1380 px, both passed to the scroll helper with the video view id.
        int firstPlayItemMinHeight = CommonUtil.dip2px(getContext(),150);
        int lastPlayItemMinHeight = CommonUtil.getScreenHeight(getContext()) - CommonUtil.dip2px(getContext(),180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.trendvideo_view, firstPlayItemMinHeight, lastPlayItemMinHeight);
        // All managers fetched with the same type are one shared instance group, and playback
        // starts muted.
        shortVideoPlayerManager = ShortVideoPlayerManager.getCustomManager(type);
        shortVideoPlayerManager.setNeedMute(true);
        myTrendsAdapter = new RecyclerArrayAdapter<TrendsModel>(getActivity(),trendsModelsList) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                // A photo holder is the default, so a viewType matching neither constant still
                // gets a photo holder.
                BaseViewHolder<TrendsModel> myViewHolder = new DynamicPhotoViewHolder(parent,getChildFragmentManager(),type,getActivity());
                if (viewType == Integer.valueOf(DynamicPhotoViewHolder.PHOTO)) {
                    myViewHolder = new DynamicPhotoViewHolder(parent, getChildFragmentManager(), type, getActivity());
                }else if (viewType == Integer.valueOf(DynamicVideoViewHolder.VIDEO)) {
                    myViewHolder = new DynamicVideoViewHolder(parent, getChildFragmentManager(), type, getActivity());
                }
                return myViewHolder;
            }

            @Override
            public int getViewType(int position) {
                TrendsModel trendsModel = getItem(position);
                int viewtype = 0;
                if (trendsModel.isvideo.equals(DynamicPhotoViewHolder.PHOTO)) {
                    viewtype = Integer.valueOf(DynamicPhotoViewHolder.PHOTO);
                }else if (trendsModel.isvideo.equals(DynamicVideoViewHolder.VIDEO)){
                    viewtype = Integer.valueOf(DynamicVideoViewHolder.VIDEO);
                }
                return viewtype;
            }
        };

        // Both showing and clicking the error footer call resumeMore, so paging can continue after
        // a failed page.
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

        myTrendsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the clicked row's id, position, live flag and theme fields to the trend
                // detail screen.
                HomeIntentManager.navtoTrendDetailActivity(getContext(),trendsModelsList.get(position).trendid,position,trendsModelsList.get(position).go_to_live,trendsModelsList.get(position).theme_id,trendsModelsList.get(position).theme_name);
            }
        });
        // Vertical scrolling is turned off, so the list does not scroll itself; toLoadMore is the
        // public way to page from outside.
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity()) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        easyrecyclerview.setLayoutManager(layoutManager);

        easyrecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives each row 4 dp of inset on the left and right and none at the top or
                // bottom.
                outRect.set(DimenUtil.dp2px(getContext(),4), 0,DimenUtil.dp2px(getContext(),4), 0);
            }
        });
        // Shows the progress view until onRefresh's callback swaps in the list, empty or error
        // view.
        easyrecyclerview.setAdapterWithProgress(myTrendsAdapter);
        easyrecyclerview.setRefreshListener(this);
        boolean selfToForXianqin = getActivity() instanceof MyselfUserInfoforXianqinActivity;
        easyrecyclerview.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // Passes the visible range and its span to the helper, which decides autoplay from
                // it.
                scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);

                if (shortVideoPlayerManager != null) {
                    int position = shortVideoPlayerManager.getPlayPosition();
                    // Pauses when the playing row is more than one row outside the visible range.
                    // For example, with rows 3–5 visible, position 2 or 6 keeps playing, while 1
                    // or 7 pauses; −1 means nothing is playing.
                    if ((position >= 0) && ((position < firstVisibleItem-1) || (position > lastVisibleItem+1))) {
                        pausePlayVideo();
                    }
                }
                // Pages when the last visible row is within 3 of the end while moving down. For
                // example, with 20 rows, last visible 17 triggers, since 17 ≥ 17.
                if (lastVisibleItem >= (totalItemCount - 3) && dy > 0) {
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        // The request is asynchronous, so the flag is set after the call and
                        // cleared only when its callback runs.
                        isLoadingMore = true;
                    }
                }

                if (recyclerView.getAdapter().getItemCount() > 0) {
                }
            }
        });
        init();
    }

    @Override
    protected void lazyFetchData() {
        // Marks the first load as started, so a later init call also prepares the error and empty
        // views.
        isFirst =false;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 0, discarding any pages that were appended.
        pageNum = 0;
        easyrecyclerview.showProgress();
        userService.getTrendsList(userid, pageNum, new ReqCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> trendsListModel) {
                // Callbacks can arrive after the screen is gone; touching views then is skipped.
                if (getActivity() == null||getActivity().isFinishing()){
                    return;
                }
                try {
                    // Clears both the adapter and the backing list before refilling, so a refresh
                    // replaces rows instead of appending them.
                    myTrendsAdapter.clear();
                    trendsModelsList.clear();
                    easyrecyclerview.showRecycler();
                if (trendsListModel == null || trendsListModel.size() == 0) {
                    initEmpty();
                    easyrecyclerview.showEmpty();
                } else {
                    trendsModelsList.addAll(trendsListModel);
                    myTrendsAdapter.addAll(trendsModelsList);
                }
                    // Autoplay is deferred by 100 ms through the view's queue; the null checks
                    // cover the view being torn down in that gap.
                    easyrecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (easyrecyclerview != null && easyrecyclerview.getRecyclerView() != null) {
                            scrollCalculatorHelper.playVideo(easyrecyclerview.getRecyclerView());
                        }
                    }
                }, 100);
                KLog.d("TRENDSVIDEOTEST","onRefresh");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                if (getActivity() == null||getActivity().isFinishing()){
                    return;
                }
                try {
                if (isSelf) {
                    MyUserInfoForSelfModel myUserInfoForSelfModel = new Select().from(MyUserInfoForSelfModel.class).where(MyUserInfoForSelfModel_Table.type.eq(HttpApi.Trends.GET_TRENDSLIST_BYUSER)).querySingle();
                    if (myUserInfoForSelfModel != null && myUserInfoForSelfModel.responsejson != null) {
                        ResponseResult result = BaseHttpService.parseResponseResult(myUserInfoForSelfModel.responsejson);
                        List<TrendsModel> trendsModels= new ArrayList<>();
                        Gson gson = new Gson();
                        // Parses the cached envelope, then deserializes its data part into trend
                        // models; a null result becomes an empty list.
                        trendsModels = gson.fromJson(result.getJsonData(), new TypeToken<List<TrendsModel>>(){}.getType());
                        if (trendsModels == null) trendsModels = new ArrayList<>();
                        for (TrendsModel trendsModel : trendsModels){
                            // Fills picturesJson and shareJson by re-serializing pictures and
                            // share, so cached models carry the same string fields the holders may
                            // read.
                            String json1 = gson.toJson(trendsModel.pictures);
                            String json2 = gson.toJson(trendsModel.share);
                            trendsModel.picturesJson =json1;
                            trendsModel.shareJson = json2;
                        }
                        myTrendsAdapter.clear();
                        trendsModelsList.clear();
                        easyrecyclerview.showRecycler();
                        // An empty cached list shows the error view rather than the empty view, so
                        // the user still gets the reload button.
                        if (trendsModels == null||trendsModels.size()==0) {
                            initEmpty();
                            initError();
                            easyrecyclerview.showError();
                        } else {
                            trendsModelsList.addAll(trendsModels);
                            myTrendsAdapter.addAll(trendsModelsList);
                        }
                    } else {
                        initEmpty();
                        initError();
                        easyrecyclerview.showError();
                    }

                }else {
                    initEmpty();
                    initError();
                    easyrecyclerview.showError();
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The no-more footer needs no action, so both listener callbacks are empty.
     */
    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    /**
     * Does nothing without a user id. For example, after a refresh pageNum is 0, this requests
     * page 1, and a failure sets it back to 0.
     */
    public void onLoadMore() {
        if (!TextUtils.isEmpty(userid)) {
            pageNum++;
            userService.getTrendsList(userid, pageNum, new ReqCallback<List<TrendsModel>>() {
                @Override
                public void onSuccess(List<TrendsModel> trendsListModel) {
                    if (getActivity() == null||getActivity().isFinishing()){
                        return;
                    }
                    try {
                    if (trendsListModel == null || trendsListModel.size() == 0) {
                        // An empty page means the end of the list, so the load-more footer stops.
                        myTrendsAdapter.stopMore();

                    } else {
                        // New rows are appended to both the backing list and the adapter to keep
                        // positions aligned.
                        trendsModelsList.addAll(trendsListModel);
                        myTrendsAdapter.addAll(trendsListModel);

                       final MyselfUserInfoforXianqinActivity activity = (MyselfUserInfoforXianqinActivity) getActivity();
                        if (activity != null && activity.getViewPager() != null){
                            // Once rows are added, the host pager's height for slot 1 is reset and
                            // the whole list is redrawn, posted to the main-thread handler.
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    activity.getViewPager().resetHeight(1);
                                    myTrendsAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                    isLoadingMore = false;
                    KLog.w(trendsListModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int errCode, String errMessage) {
                    // Decremented before the activity check, so the page counter is restored even
                    // when the screen is already gone.
                    pageNum--;
                    if (getActivity() == null||getActivity().isFinishing()){
                        return;
                    }
                    try {
                    myTrendsAdapter.stopMore();
                    // Switches the footer to the error layout, whose click resumes paging through
                    // the listener set in initView.
                    myTrendsAdapter.setError(R.layout.view_adaptererror);
                    if (myTrendsAdapter != null) {
                        isLoadingMore = false;
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than its view's, so handlers can run
        // after onDestroyView has set the adapter to null.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes playback only when this page is the one the pager shows; hidden pages stay
        // paused.
        if (getUserVisibleHint()) {
            KLog.d("TRENDSVIDEOTEST","onResume  resumePlayVideo type= " + type );
            resumePlayVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.d("TRENDSVIDEOTEST","onPause  pausePlayVideo type= " + type);
        pausePlayVideo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Handlers and notifyDataChanged check this null to skip work once the view is gone.
        myTrendsAdapter=null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.d("TRENDSVIDEOTEST","onDestroytype=="+type);
        // Releases every player in this type's group, then stops receiving events.
        releasePlayVideo();
        EventBus.getDefault().unregister(this);

    }

    private void pausePlayVideo() {
        if (shortVideoPlayerManager != null) {
            // Every pause and resume first forces mute, so playback stays silent in this list.
            shortVideoPlayerManager.setNeedMute(true);
            shortVideoPlayerManager.onPause(type);
        }
    }

    private void resumePlayVideo() {
        if (shortVideoPlayerManager != null) {
            shortVideoPlayerManager.setNeedMute(true);
            shortVideoPlayerManager.onResume(type);
        }
    }

    private void releasePlayVideo() {
        if (shortVideoPlayerManager != null) {
            shortVideoPlayerManager.releaseAllVideos(type);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.d("TRENDSVIDEOTEST","setUserVisibleHint  isVisibleToUser="+ isVisibleToUser+ " type= "+ type);
        if(isVisibleToUser) {//相当于Fragment的onResume
            resumePlayVideo();
        } else {//相当于Fragment的onPause
            pausePlayVideo();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefresDatahEvent event){
        // From API 18 on, skips events while the fragment is detached or hidden; a refresh needs
        // the "trends" key, a visible page and the app in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            if (isDetached()||isHidden()){
                return;
            }
        }
        try {
        if (event.getRefreshdata().equals("trends")){
            if (getUserVisibleHint() && Foreground.get().isForeground()) {

                    onRefresh();

            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(UnlockEvent.DeleteEvent deleteEvent){
        if (deleteEvent != null){
            int position = deleteEvent.getPosition();
            trendsModelsList.remove(position);
            myTrendsAdapter.remove(position);
            myTrendsAdapter.notifyItemChanged(position);
            onRefresh();
            EventBus.getDefault().post(new InfoNumberEvent.TrendNumberEvent(String.valueOf(trendsModelsList.size())));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(TrendEvent.addTrendEvent addTrendEvent){
        boolean isRefresh = addTrendEvent.getIsRefresh();
        if (isRefresh){
            onRefresh();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TrendEvent.addTrendEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            // From API 18 on, ignores the event once the activity is finishing or destroyed.
            if (getActivity().isFinishing()||getActivity().isDestroyed()){
                return;
            }
        }
        boolean is_add = event.getIsRefresh();
        if (is_add){
           onRefresh();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TrendEvent.followEvent followEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            if (isDetached()||isHidden()){
                return;
            }
        }

        if (followEvent != null && myTrendsAdapter != null) {
            // Updates every row by the followed user, not just the first, setting "Y" or "N" and
            // redrawing each matching row.
            for (int i = 0; i < trendsModelsList.size(); i++) {
                TrendsModel trendsModel = trendsModelsList.get(i);
                if (trendsModel.userid.equals(followEvent.getUserId())) {
                    if (followEvent.isFollow()) {
                        trendsModelsList.get(i).isfollow = "Y";
                        myTrendsAdapter.notifyItemChanged(i);
                    } else {
                        trendsModelsList.get(i).isfollow = "N";
                        myTrendsAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsDealEvent(DealTrendListEvent event){
        try {
        String what = event.getWhat();
        int position = event.getPosition();
        if (position == -1) return;
        TrendsModel trendsModel = trendsModelsList.get(position);
        if ("update_like".equals(what)){
            String dianzanNumber = trendsModel.evaluationok;
            int dianzan = Integer.parseInt(dianzanNumber);
            if (event.isLike()) {
                trendsModel.is_up = "1";
                dianzan++;
                trendsModel.evaluationok = dianzan+"";
            }else{
                trendsModel.is_up = "0";
                dianzan--;
                trendsModel.evaluationok = dianzan+"";
            }
        }else if ("update_discuss".equals(what)){
            String discussNum = trendsModel.comments;
            if (TextUtils.isEmpty(discussNum)){
                discussNum="0";
            }
            int number = Integer.parseInt(discussNum);
            number = number +1;
            trendsModel.comments = number + "";
        }else if ("update_follow".equals(what)){
            trendsModel.isfollow = event.getFollow();
        }
        myTrendsAdapter.notifyItemChanged(position);
        } catch (Exception e) {

        }
    }

    /**
     * The error view gets a white background, and its reload button restarts from page 0 through
     * onRefresh.
     */
    private void initError() {
        errorView = easyrecyclerview.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        errorView.setBackground(getResources().getDrawable(R.color.white));
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
    }

    private void initEmpty() {
        emptyView = easyrecyclerview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivEmpty.getLayoutParams();
        // Pushes the empty icon 50 dp down, then picks the self or other-user message; for another
        // user it also clears isSelf.
        layoutParams.topMargin = DimenUtil.dp2px(mContext,50);
        ivEmpty.setLayoutParams(layoutParams);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        // Chooses the empty text by comparing the shown user id with the logged-in user, as
        // initView does for isSelf.
        if (!userid.equals(UserSession.getUserid())) {
            isSelf =false;
            tvEmpty.setText("该用户还未上传动态~");
        }else{

            tvEmpty.setText("还未上传动态~");
        }
    }
    private void init() {
        // Both views are set up here only after lazyFetchData has run; otherwise onRefresh's
        // callbacks prepare them when needed.
        if (!isFirst) {
            initError();
            initEmpty();
        }
    }


    public void notifyDataChanged(){

        // The null check covers calls made after onDestroyView.
        if (myTrendsAdapter != null)
        myTrendsAdapter.notifyDataSetChanged();

    }

    public void toLoadMore() {
        // External entry point for paging, using the same in-flight guard as the scroll listener.
        if (!isLoadingMore) {
            onLoadMore();
            isLoadingMore = true;
        }
    }
}

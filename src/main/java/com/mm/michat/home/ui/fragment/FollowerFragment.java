/*
 * Shows one list of users in a paged, pull-to-refresh recycler, fetched through
 * HomeService.getFollowList. The "type" argument picks which list it is: all, follow, follower or
 * share. onRefresh reloads page 0 and replaces the rows; scrolling near the end calls onLoadMore,
 * which appends the next page. isLoadingMore and refreshGeneration stop requests from overlapping
 * or from landing after a refresh. Each row's button follows or unfollows through
 * FriendshipService, then rewrites that row's status ("1" is shown as mutual follow) and the
 * cached follow flag in OtherUserInfoDB. EventBus events can trigger a reload or mark a user
 * unfollowed; the fragment registers in onCreate and unregisters in onDestroy.
 */
package com.mm.michat.home.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.collect.utils.RoundButtonLadyMan;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.collect.widget.musicmove.VoisePlayingIcon;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.CustomPopWindow;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.RefreshFollowerEvent;
import com.mm.michat.home.event.RefreshFriendEvent;
import com.mm.michat.home.event.ShareHonorInfoEvent;
import com.mm.michat.home.params.AllListReqParam;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.liveroom.dialog.CustomDialogSytle1;
import com.mm.michat.personal.entity.AllListInfo;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowerFragment extends MichatBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnNoMoreListener {

    String TAG = FollowFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * errorView and emptyView are taken from the EasyRecyclerView in initView, along with the
     * reload button and the empty-state image and text inside them.
     */
    View errorView;
    View emptyView;

    RoundButton rbReLoad;
    ImageView ivEmpty;
    TextView tvEmpty;
    private RecyclerArrayAdapter<AllListInfo> friendlistAdapter;
    /**
     * True while a list request is pending, so the scroll listener does not start another load;
     * onRefresh and the scroll listener set it, and the request callbacks clear it.
     */
    private boolean isLoadingMore;
    // Bumped by each refresh, so load-more answers for requests made before it are dropped.
    private int refreshGeneration;

    private CustomPopWindow longClickPopView;
    /**
     * Pixels scrolled in each direction since the last Glide memory clear, counted by the scroll
     * listener in initView.
     */
    private int upSlide = 0;
    private int downSlide = 0;

    /**
     * Rows from the last refresh plus any appended pages; after a non-empty refresh it is the
     * result's own list.
     */
    private List<AllListInfo> allListInfos = new ArrayList<>();
    /**
     * One request object reused for every call: onRefresh sets pagenum to 0 and sets type, and
     * onLoadMore advances pagenum.
     */
    private AllListReqParam allListReqParam = new AllListReqParam();

    private HomeService homeService =new HomeService();
    FriendshipService friendshipService =new FriendshipService();
    private String type;
    /**
     * Time of this fragment's last successful follow or unfollow; a RefreshFriendEvent arriving
     * within 200 ms of it is ignored.
     */
    private long eventbusSendTime = 0;

    /**
     * The only shown way to set the "type" argument; a fragment made without it has no arguments,
     * and initView reads and compares type without a null check.
     */
    public static FollowerFragment newInstance(String type) {
        Bundle args = new Bundle();
        FollowerFragment fragment = new FollowerFragment();
        args.putString("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; the two @Subscribe handlers receive events only
        // between these calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected int getContentView() {
        return R.layout.fragment_follow_list;
    }

    @Override
    protected void initView() {
        //接收传递过来的type
        type = getArguments().getString("type");

        //初始化adapter
        friendlistAdapter = new RecyclerArrayAdapter<AllListInfo>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };

        //设置错误view
        friendlistAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            // Both showing and tapping the error footer, which onLoadMore brings up through
            // pauseMore, call resumeMore on the adapter.
            @Override
            public void onErrorShow() {
                friendlistAdapter.resumeMore();
            }
            @Override
            public void onErrorClick() {
                friendlistAdapter.resumeMore();
            }
        });
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);

        //如果是数据为空的情况下设置文字
        if(type.equals("all")){
            tvEmpty.setText("还没有好友哦，\n请去大厅逛一逛，交一些您喜欢的朋友吧~");
        }

        if(type.equals("follow")){
            tvEmpty.setText("还没有关注的朋友哦~");
        }

        // Type values other than these three, such as "share", keep the layout's own empty text.
        if(type.equals("follower")){
            tvEmpty.setText("还没有关注您的朋友哦~");
        }

        //设置颜色
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Attaches the adapter and starts in the progress state, which onRefresh later swaps for
        // the list, empty or error view.
        recyclerView.setAdapterWithProgress(friendlistAdapter);

        //设置布局
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // dip2px of 0 gives a divider height of zero, so no visible line is drawn between rows.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(getActivity(), 0), 0, 0);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);

        //设置刷新
        recyclerView.setRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more fires when the last visible row is one of the final two. With 20
                // items, position 18 or 19 qualifies. Only downward scrolls (dy > 0) count, and
                // isLoadingMore blocks repeats while a request is pending.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 2) {
                    if (dy > 0) {
                        if (!isLoadingMore) {
                            onLoadMore();
                            isLoadingMore = true;
                        } else {
                            KLog.d("ignore manually update!");
                        }

                    }

                }


                //清缓存
                if (recyclerView.getLayoutManager().getChildCount() == 0) {
                    return;
                }
                // The threshold is ten times the first visible child's height; for example, 120 px
                // rows give 1200 px. The early return above avoids calling getChildAt(0) on an
                // empty layout.
                int cacheHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 10;
                if (dy > 0) {
                    //下拉
                    downSlide = downSlide + Math.abs(dy);

                } else {
                    //上拉
                    upSlide = upSlide + Math.abs(dy);
                }

                // When either direction's total passes the threshold, that total resets to zero
                // and Glide's memory cache is cleared, about once per ten row-heights of travel.
                if (downSlide > cacheHeight) {

                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }

                if (upSlide > cacheHeight) {

                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }

            }
        });
        initData();
    }

    /**
     * 界面刷新
     *
     * @param event
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshFriendEvent event) {

        // Hidden or detached fragments skip the event, but the check runs only on API 18 and
        // above, so older devices always go on.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2&&(isDetached() || isHidden())) {
            return;
        }

        // A follow or unfollow made here stamps eventbusSendTime, so an event within 200 ms is
        // treated as this page's own and skipped. Otherwise, only a fragment whose type equals the
        // event's type reloads.
        if(System.currentTimeMillis()-eventbusSendTime<200){
            Log.i(TAG, " current page");
        }else{
            if (event.getType().equals(type)) {
                onRefresh();
            }
            Log.i(TAG, " other page");
        }
    }

    /**
     * 界面刷新
     *
     * @param event
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshFollowerEvent event) {
        // Same visibility guard as the RefreshFriendEvent handler.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2&&(isDetached() || isHidden())) {
            return;

        }

        Log.i(TAG, "RefreshFollowerEvent user");
        updateFollowToUnfollow(event.userId);
    }

    /**
     * Finds the first row with this userid, sets its status to "0" and redraws that row; index
     * counts the rows scanned, so it equals the match's position. No match changes nothing, and
     * any exception, such as one from a row with a null userid, is caught and logged.
     */
    void updateFollowToUnfollow(String userId) {
        try {
            int index = -1;
            AllListInfo selectUser = null;
            for (AllListInfo user : friendlistAdapter.getAllData()) {
                index = index + 1;
                if (user.userid
                        .equals(userId)) {
                    selectUser = user;
                    selectUser.status="0";
                    break;
                }
            }

            if (selectUser != null) {
                friendlistAdapter.update(selectUser, index);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void initData() {
        Log.i(TAG, "initData");
        onRefresh();
    }


    @Override
    public void onRefresh() {
        Log.i(TAG, "onRefresh");
        // Set before the request so the scroll listener cannot start onLoadMore while page 0 is
        // loading.
        isLoadingMore = true;
        // Any load-more still pending captured the old value and will discard its result.
        refreshGeneration++;
        allListReqParam.pagenum = 0;
        allListReqParam.type=type;

        if (recyclerView != null) {
            recyclerView.showProgress();
        }

        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam result) {
                // Responses that arrive after the activity is gone or finishing are dropped
                // without touching views.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                recyclerView.showRecycler();
                // Both the adapter and allListInfos are emptied before the new page is added, so a
                // refresh replaces the rows rather than appending.
                friendlistAdapter.clear();
                allListInfos.clear();
                // A null result, a null list or an empty list all show the empty view instead of
                // rows.
                if (result != null && result.alldataList != null && result.alldataList.size() != 0) {
                    allListInfos = result.alldataList;

                    friendlistAdapter.addAll(allListInfos);
                }else{
                    if(recyclerView!=null){
                        recyclerView.showEmpty();
                    }
                }

                isLoadingMore = false;
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if(recyclerView!=null){
                    recyclerView.showError();
                }
                isLoadingMore = false;

            }
        });
    }

    @Override
    public void onNoMoreShow() {

    }

    /**
     * Tapping the no-more footer reloads from page 0 rather than asking for another page.
     */
    @Override
    public void onNoMoreClick() {
        onRefresh();
    }

    /**
     * Fetches the next page. pagenum advances before the call. It is rolled back on failure, but not
     * on an empty result.
     */
    public void onLoadMore() {
        allListReqParam.pagenum ++;
        // Captured so the callbacks can tell whether pagenum or a refresh changed while this
        // request was pending.
        final int requestedPage = allListReqParam.pagenum;
        final int generation = refreshGeneration;

        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A later refresh bumped refreshGeneration and reset pagenum, so this page belongs
                // to the old list and is dropped.
                if (generation != refreshGeneration) {
                    return;
                }

                // A non-empty page is appended to both allListInfos and the adapter; a null or
                // empty page calls stopMore on the adapter instead.
                if (result != null && result.alldataList != null && result.alldataList.size() != 0) {
                    allListInfos.addAll(result.alldataList);
                    friendlistAdapter.addAll(result.alldataList);
                    isLoadingMore = false;

                } else {
                    friendlistAdapter.stopMore();
                    isLoadingMore = false;
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (generation != refreshGeneration) {
                    return;
                }
                // Rolls back only if nothing moved pagenum in the meantime. For example, 2
                // advances to 3, page 3 fails, pagenum returns to 2, and the next scroll asks for
                // page 3 again.
                if (allListReqParam.pagenum == requestedPage) {
                    allListReqParam.pagenum --;
                }
                // A failed page shows the error footer that setError configured in initView.
                friendlistAdapter.pauseMore();
                isLoadingMore = false;

            }
        });
    }

    /**
     * Only logs. Visibility does not trigger loading here and lazyFetchData is empty, so data is
     * first fetched from initView through initData.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint isVisibleToUser = "+isVisibleToUser);
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public boolean getUserVisibleHint() {
        Log.i(TAG, "getUserVisibleHint");
        return super.getUserVisibleHint();
    }

    /**
     * Binds one AllListInfo to item_follow_info. Field initializers run after super(parent,
     * R.layout.item_follow_info), so $() looks up views in that layout.
     */
    class FriendInfoViewHolder extends BaseViewHolder<AllListInfo> {

        private CircleImageView iv_head = $(R.id.iv_head);
        private TextView tv_nichen = $(R.id.tv_nichen);
        private RoundButton rb_lady = $(R.id.rb_lady);
        private RoundButton rb_man = $(R.id.rb_man);
        private TextView tv_msg = $(R.id.tv_msg);

        private LinearLayout ll_item_layout = $(R.id.ll_item_layout);

        private LinearLayout ll_follow = $(R.id.ll_follow);
        private ImageView iv_icon_follow = $(R.id.iv_icon_follow);
        private TextView tv_follow = $(R.id.tv_follow);

        private LinearLayout ll_match = $(R.id.ll_match);
        private TextView tv_match = $(R.id.tv_match);
        private LinearLayout ll_anchor = $(R.id.ll_anchor);
        private TextView tv_anchor = $(R.id.tv_anchor);

        private VoisePlayingIcon music_move = $(R.id.music_move);
        private LinearLayout ll_dating = $(R.id.ll_dating);
        private ImageView iv_mask = $(R.id.iv_mask);
        private TextView tv_dating = $(R.id.tv_dating);

        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_follow_info);

        }

        @Override
        public void setData(final AllListInfo data) {
            Log.i("ViewHolder", "position" + getDataPosition());
            try {

                // The head image is loaded as a bitmap with full disk caching; if the load fails,
                // the default head for data.sex is shown.
                Glide.with(getContext())
                        .load(data.smallheadpho)
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(ToolsUtils.defaultHead(data.sex))
                        .into(iv_head);

                // An empty nickname falls back to the user number.
                if(!StringUtil.isEmpty(data.nickname)){
                    tv_nichen.setText(data.nickname);
                }else{
                    tv_nichen.setText("" + data.usernum);
                }

                // Only sex "1" shows the male badge; any other value, including null or empty,
                // shows the female badge. Either badge carries the age.
                if(!StringUtil.isEmpty(data.sex) && data.sex.equals("1")){

                    rb_man.setVisibility(View.VISIBLE);
                    rb_lady.setVisibility(View.GONE);

                    RoundButtonLadyMan.setSexAndAge(rb_man.getContext(), rb_man, data.age, 6, 0, 0, 0);

                }else{
                    rb_lady.setVisibility(View.VISIBLE);
                    rb_man.setVisibility(View.GONE);

                    RoundButtonLadyMan.setSexAndAge(rb_lady.getContext(), rb_lady, data.age, 6, 0, 0, 0);
                }

                // A null sex counts as not "2".
                ToolsUtils.initAnchorType(data.anchor_type, "2".equals(data.sex), ll_anchor, tv_anchor, ll_match, tv_match);


                if(!StringUtil.isEmpty(data.memotext)){
                    tv_msg.setText(data.memotext);
                }else{
                    tv_msg.setText("这家伙有点懒，啥也不说~~");
                }

                // Status "1" is drawn as mutual follow, with grey text and the icon; any other
                // value, including null, shows the follow prompt.
                if (!StringUtil.isEmpty(data.status) && "1".equals(data.status)) {
                    tv_follow.setText("互相关注");
                    tv_follow.setTextColor(Color.parseColor("#BFBFBF"));
                    iv_icon_follow.setVisibility(View.VISIBLE);
                    ll_follow.setBackgroundResource(R.drawable.bg_msg_followers);
                } else {
                    tv_follow.setText("关注");
                    tv_follow.setTextColor(getResources().getColor(R.color.colorPrimary));
                    iv_icon_follow.setVisibility(View.GONE);
                    ll_follow.setBackgroundResource(R.drawable.bg_detail_follows);
                }


                // In share mode the follow button is hidden, though its click listener is still
                // set below.
                if(TextUtils.equals("share",type)){
                    ll_follow.setVisibility(View.GONE);
                }else{
                    ll_follow.setVisibility(View.VISIBLE);

                }
                ll_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Share mode posts ShareHonorInfoEvent. Otherwise a mutual row asks for
                        // confirmation before unfollowing, and any other row follows at once.
                        if(TextUtils.equals("share",type)){

                            EventBus.getDefault().post(new ShareHonorInfoEvent( data.userid,data.nickname, data.smallheadpho));
                        }else{
                            if (!StringUtil.isEmpty(data.status) && "1".equals(data.status)) {

                                try {
                                    new CustomDialogSytle1(getActivity(), R.style.CustomDialog, "是否取消关注？", new CustomDialogSytle1.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirm) {
                                            if (confirm) {
                                                dialog.dismiss();
                                                // getAdapterPosition is read when the user confirms,
                                                // not when the row was bound.
                                                unFollowFriend(data.userid, getAdapterPosition());
                                            } else {
                                                dialog.dismiss();
                                            }
                                        }
                                    }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a")
                                            .setRightTextColor("#ff2c55").show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                followFriend(data.userid);
                            }

                        }

                    }
                });



                String isshow = data.isshow;

                // isshow "1" and "2" show the overlay with different labels and start the animated
                // icon; only "1" also sets the icon visible. Any other value hides the overlay and
                // stops the animation.
                if ("1".equals(isshow)) {
                    ll_dating.setVisibility(View.VISIBLE);
                    iv_mask.setVisibility(View.VISIBLE);
                    tv_dating.setText("直播中");
                    music_move.setVisibility(View.VISIBLE);
                    music_move.start();

                }else if("2".equals(isshow)){
                    ll_dating.setVisibility(View.VISIBLE);
                    iv_mask.setVisibility(View.VISIBLE);
                    tv_dating.setText("相亲中");
                    music_move.start();

                } else {
                    ll_dating.setVisibility(View.GONE);
                    iv_mask.setVisibility(View.GONE);
                    music_move.stop();
                }

                // On a row tap, a non-empty gotoUrl takes priority and goes to PaseJsonData.
                // Otherwise share mode posts ShareHonorInfoEvent, and other modes open the user's
                // profile, passing the small head photo as the middle one.
                ll_item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(TextUtils.isEmpty(data.gotoUrl)){

                            if(TextUtils.equals("share",type)){
                                EventBus.getDefault().post(new ShareHonorInfoEvent( data.userid,data.nickname, data.smallheadpho));

                            }else{
                                OtherUserInfoReqParam otherUserInfoActivityReqParam = new OtherUserInfoReqParam();
                                otherUserInfoActivityReqParam.userid = data.userid;
                                otherUserInfoActivityReqParam.midleheadpho = data.smallheadpho;
                                HomeIntentManager.navToOtherUserInfoActivity("", getContext(), otherUserInfoActivityReqParam);

                            }
                        }else{
                            PaseJsonData.parseWebViewTag(data.gotoUrl,getContext());                        }
                    }
                });

            } catch (Exception e) {
                // An exception while binding is logged, and the row stays bound only up to the
                // failing step.
                e.printStackTrace();
            }
        }

    }

    /**
     * Cancels following userid; a null userid does nothing. On success it sets the row's status to
     * "0", stores "N" in OtherUserInfoDB, removes the item at adapterPosition from allListInfos
     * when in range, and redraws the whole list.
     */
    void unFollowFriend(final String userid, final int adapterPosition) {

        if(userid == null){
            return ;
        }
        FriendshipService friendship = new FriendshipService();
        friendship.cancelFollowUser(userid,new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try{
                    // Stamped first, so any RefreshFriendEvent within the next 200 ms is skipped
                    // by this fragment.
                    eventbusSendTime = System.currentTimeMillis();
                    updateAdapterData( userid, false);
                    OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid,"N");
                    ToastUtil.showShortToastCenter("取消关注成功");
                    if (adapterPosition <allListInfos.size()) {
                        allListInfos.remove(adapterPosition);
                    }

                    friendlistAdapter.notifyDataSetChanged();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // A null server message falls back to a generic failure toast.
                if(errMsg == null){
                    ToastUtil.showShortToastCenter("取消关注失败");
                }else{
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }

    /**
     * Follows userid, tagging the request with the current statistics scene plus the follower-list
     * constant. On success the row's status becomes "1" and OtherUserInfoDB stores "Y"; a failure
     * only shows a toast.
     */
    void followFriend(final String userid) {

        if(userid == null){
            return ;
        }

        FriendshipService friendship = new FriendshipService();
        friendship.followUser(StatisticsUtil.getInstance().getScene(true) + AppConstants.FOLLOW_FOLLOWERLIST,userid,new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {

                eventbusSendTime = System.currentTimeMillis();
                updateAdapterData( userid, true);
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid,"Y");

                ToastUtil.showShortToastCenter("关注成功");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter("关注失败");
            }
        });
    }



    /**
     * Same scan as updateFollowToUnfollow, setting status to "1" when following and "0" otherwise,
     * then redrawing the found row; exceptions are caught and logged.
     */
    void updateAdapterData(String userId, boolean isFollow) {
        try {
            int index = -1;
            AllListInfo selectUser = null;
            for (AllListInfo user : friendlistAdapter.getAllData()) {
                index = index + 1;
                if (user.userid
                        .equals(userId)) {
                    if (isFollow) {
                        user.status="1";

                    } else {
                        user.status="0";

                    }
                    selectUser = user;
                    break;
                }
            }

            friendlistAdapter.update(selectUser, index);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

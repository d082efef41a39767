/*
 * Shows one page of a user's follow list, with the request kind taken from the intent's "type"
 * extra ("all", "follow" or "follower"). `initView` sets up the adapter, the empty and error
 * views, and a scroll listener. The scroll listener calls `onLoadMore` near the end of the list.
 * `onRefresh` reloads from page 0. `isLoadingMore`, `refreshCount` and `allListReqParam.pagenum`
 * are shared between both loaders, so stale or overlapping page loads are held back. Each row's
 * follow button calls the follow service, then updates that row in place. EventBus events from
 * other screens either reload the list or mark a row as unfollowed.
 */
package com.mm.michat.home.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.utils.StatisticsUtil;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.RefreshFollowerEvent;
import com.mm.michat.home.event.RefreshFriendEvent;
import com.mm.michat.home.params.AllListReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.home.ui.fragment.FollowFragment;
import com.mm.michat.personal.entity.AllListInfo;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowerActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {
    /**
     * Log lines from this screen carry the simple name of `FollowFragment`, not of this class.
     */
    String TAG = FollowFragment.class.getSimpleName();
    private RecyclerArrayAdapter<AllListInfo> friendlistAdapter;
    /**
     * True while a page request is running, so the scroll listener does not start a second load.
     * `onRefresh` sets it and both loaders clear it when their callback runs.
     */
    private boolean isLoadingMore;
    /**
     * Raised by each `onRefresh`. A load-more callback compares it with the value it captured at
     * send time and drops its result if a refresh started in between.
     */
    private int refreshCount;
    /**
     * Pixels scrolled in each direction since the last Glide memory clear; reset to 0 once the
     * threshold is passed.
     */
    private int upSlide = 0;
    private int downSlide = 0;
    private String type;
    /**
     * After a successful refresh this holds the response's own list, so later pages are appended
     * to that list object.
     */
    private List<AllListInfo> allListInfos = new ArrayList<>();
    private AllListReqParam allListReqParam = new AllListReqParam();

    private HomeService homeService = new HomeService();
    FriendshipService friendshipService = new FriendshipService();

    /**
     * Time of the last successful follow or unfollow here; `RefreshFriendEvent`s arriving within
     * 200 ms of it are ignored.
     */
    private long eventbusSendTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the `@BindView` field `recyclerView`; EventBus registration is undone in
        // `onDestroy`.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with `addToList` in `initView`, removing this page from the statistics scene
        // stack.
        StatisticsUtil.getInstance().clearTopScene();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_follow_list;
    }

    @Override
    public void left_1_click(boolean isfastdoubleclick) {
        super.left_1_click(isfastdoubleclick);
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        StatisticsUtil.getInstance().addToList(AppConstants.PAGE_FOLLOWERLIST);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("粉丝", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());

        // `type` selects both the request kind sent to the server and the empty-state text below.
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
        }

        /**        初始化控件*/
        friendlistAdapter = new RecyclerArrayAdapter<AllListInfo>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };

        // When the load-more error footer is shown or tapped, `resumeMore` lets the adapter try
        // loading again.
        friendlistAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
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
        // Only three values get their own empty text; any other type keeps the layout's default
        // text.
        if (type.equals("all")) {
            tvEmpty.setText("还没有好友哦，\n请去大厅逛一逛，交一些您喜欢的朋友吧~");
        }
        if (type.equals("follow")) {
            tvEmpty.setText("还没有关注的朋友哦~");
        }
        if (type.equals("follower")) {
            tvEmpty.setText("还没有关注您的朋友哦~");
        }

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        // The reload button on the full-page error view starts over from page 0.
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Starts in the progress state until the first `onRefresh` answer switches to the list,
        // empty or error view.
        recyclerView.setAdapterWithProgress(friendlistAdapter);
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Thin grey divider whose height is 0.3 dp converted to pixels; `setDrawLastItem` also
        // draws it under the final row.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(this, .3f), DisplayUtil.dip2px(this, 20), 10);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // Loads more only when scrolling downward with one of the last two items visible.
                // For example, with 20 items a last visible position of 18 or 19 triggers it.
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        // Set after the call because `onLoadMore` returns at once and its callback
                        // clears the flag later.
                        isLoadingMore = true;
                    }
                }
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                // The threshold is ten row heights. For example, with 120 px rows, Glide's memory
                // cache is cleared after 1200 px of total scroll in one direction.
                int clearCacheThreshold = firstChild.getHeight() * 10;
                if (dy > 0) {//向下滑动
                    downSlide = downSlide + Math.abs(dy);
                } else {
                    upSlide = upSlide + Math.abs(dy);
                }

                if (downSlide > clearCacheThreshold) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(FollowerActivity.this);
                }
                if (upSlide > clearCacheThreshold) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(FollowerActivity.this);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshFriendEvent refreshFriendEvent) {

        // A refresh event that comes soon after this screen's own follow change is ignored,
        // because that row was already updated locally. Later events reload only when their type
        // matches this page's type.
        if (System.currentTimeMillis() - eventbusSendTime < 200) {
            Log.i(TAG, " current page");
        } else {
            if (refreshFriendEvent.getType().equals(type)) {
                onRefresh();
            }
            Log.i(TAG, " other page");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshFollowerEvent refreshFollowerEvent) {

        Log.i(TAG, "RefreshFollowerEvent user");

        // Another screen reported an unfollow, so the matching row is switched to the not-followed
        // state without a reload.
        updateFollowToUnfollow(refreshFollowerEvent.userId);
    }

    /**
     * 关注 --> 取关
     */
    void updateFollowToUnfollow(String userid) {
        // `index` is raised before each match test, so when the loop breaks it holds the position
        // of the matching item. If nothing matches, no update is made. Any exception, such as a
        // null `userid` on an item, is caught and only printed.
        try {
            int index = -1;
            AllListInfo allListInfo = null;
            for (AllListInfo info : friendlistAdapter.getAllData()) {
                index++;
                if (info.userid.equals(userid)) {
                    info.status = "0";
                    allListInfo = info;
                    break;
                }
            }

            if (allListInfo != null) {
                friendlistAdapter.update(allListInfo, index);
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

        // Setting `isLoadingMore` here stops the scroll listener from paging while page 0 is
        // loading. Raising `refreshCount` makes any load-more still in flight drop its result.
        isLoadingMore = true;
        refreshCount++;
        allListReqParam.pagenum = 0;
        allListReqParam.type = type;

        if (recyclerView != null) {
            recyclerView.showProgress();
        }

        //分页请求
        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam result) {

                // A response that arrives after the activity began finishing is dropped.
                if (isFinishing())
                    return;
                // `showRecycler` runs before the empty check, so an empty answer briefly goes to
                // the list and then switches to the empty view.
                recyclerView.showRecycler();
                friendlistAdapter.clear();
                allListInfos.clear();

                if (result == null || result.alldataList == null || result.alldataList.size() == 0) {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                } else {
                    // Replaces the old list with the response's list rather than copying its
                    // items.
                    allListInfos = result.alldataList;
                    friendlistAdapter.addAll(allListInfos);
                }

                isLoadingMore = false;
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (isFinishing())
                    return;

                if (recyclerView != null) {
                    // The full-page error view offers the reload button wired in `initView`.
                    recyclerView.showError();
                }
                isLoadingMore = false;
            }
        });
    }

    public void onLoadMore() {

        // pagenum is advanced before sending and stepped back if that page fails. Only onRefresh
        // sets it back to 0.
        allListReqParam.pagenum++;
        // Captured so the callbacks can tell whether a refresh happened after this request was
        // sent.
        final int refreshAtRequest = refreshCount;

        //分页请求
        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
                    @Override
                    public void onSuccess(AllListReqParam result) {
                        // A page asked for before a later refresh is dropped.
                        if (isFinishing() || refreshAtRequest != refreshCount)
                            return;

                        if (result == null || result.alldataList == null || result.alldataList.size() == 0) {

                            // An empty page ends paging. The no-more footer uses this activity as
                            // its listener, so tapping it calls `onNoMoreClick`.
                            friendlistAdapter.stopMore();
                            isLoadingMore = false;
                            friendlistAdapter.setNoMore(R.layout.view_nomore, FollowerActivity.this);

                        } else {
                            allListInfos.addAll(result.alldataList);
                            friendlistAdapter.addAll(result.alldataList);
                            isLoadingMore = false;
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (isFinishing() || refreshAtRequest != refreshCount) return;
                        // Steps back so the next attempt asks for the same page again.
                        allListReqParam.pagenum--;
                        friendlistAdapter.stopMore();
                        // Shows the adapter's error footer; its listener from `initView` calls
                        // `resumeMore`.
                        friendlistAdapter.setError(R.layout.view_adaptererror);
                        isLoadingMore = false;
                    }
                }

        );
    }

    @Override
    public void onNoMoreShow() {
    }

    @Override
    public void onNoMoreClick() {
        // Tapping the no-more footer reloads the whole list from page 0.
        onRefresh();
    }

    /**
     * One row of the list, built over `item_follow_info_k1`. It shows avatar, name, an age badge,
     * a signature and a follow button. The constructor finds each view with `$()` itself.
     */
    class FriendInfoViewHolder extends BaseViewHolder<AllListInfo> {

        @BindView(R.id.iv_auth)
        ImageView iv_auth;
        @BindView(R.id.riv_headpho)
        CircleImageView rivHeadpho;
        @BindView(R.id.layout_headpho)
        RelativeLayout layoutHeadpho;
        @BindView(R.id.nickname)
        TextView nickname;
        @BindView(R.id.tv_lady)
        RoundButton tvLady;
        @BindView(R.id.tv_man)
        RoundButton tvMan;
        @BindView(R.id.txt_signature)
        TextView txtSignature;
        @BindView(R.id.layout_itme)
        RelativeLayout layoutItme;
        @BindView(R.id.iv_icon_follow)
        ImageView ivIconFollow;
        @BindView(R.id.tv_follow)
        TextView tvFollow;
        @BindView(R.id.ll_follow)
        LinearLayout llFollow;

        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_follow_info_k1);

            iv_auth = $(R.id.iv_auth);
            rivHeadpho = $(R.id.riv_headpho);
            layoutHeadpho = $(R.id.layout_headpho);
            nickname = $(R.id.nickname);
            tvLady = $(R.id.tv_lady);
            tvMan = $(R.id.tv_man);
            txtSignature = $(R.id.txt_signature);
            layoutItme = $(R.id.layout_itme);
            ivIconFollow = $(R.id.iv_icon_follow);
            tvFollow = $(R.id.tv_follow);
            llFollow = $(R.id.ll_follow);
        }

        @Override
        public void setData(final AllListInfo data) {
            Log.i("FriendInfoViewHolder", "position" + getDataPosition());

            try {
                // If loading fails, Glide shows the default head chosen by `sex`. Images use both
                // the memory cache and the disk cache.
                Glide.with(getContext()).load(data.smallheadpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(ToolsUtils.defaultHead(data.sex)).into(rivHeadpho);

                if (!StringUtil.isEmpty(data.nickname)) {
                    nickname.setText(data.nickname);
                } else {
                    nickname.setText("");
                }

                // `sex` "1" gets the man badge, and the verification icon is always hidden. Any
                // other value, including empty, gets the lady badge, and the icon is shown only
                // when `verify` is non-empty and not "0".
                if (!StringUtil.isEmpty(data.sex) && data.sex.equals("1")) {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    iv_auth.setVisibility(View.GONE);

                    // An empty age or "0" leaves the badge with no text; `setDrawableLeftPadding`
                    // then drops the right padding.
                    if (!StringUtil.isEmpty(data.age) && !data.age.equals("0")) {
                        tvMan.setText(data.age);
                    } else {
                        tvMan.setText("");
                    }

                    setDrawableLeftPadding(tvMan, data.sex, data.age);

                } else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                    if (!StringUtil.isEmpty(data.age) && !data.age.equals("0")) {
                        tvLady.setText(data.age);
                    } else {
                        tvLady.setText("");
                    }

                    setDrawableLeftPadding(tvLady, data.sex, data.age);

                    if (TextUtils.isEmpty(data.verify)) {
                        iv_auth.setVisibility(View.GONE);
                    } else {
                        if ("0".equals(data.verify)) {
                            iv_auth.setVisibility(View.GONE);
                        } else {
                            iv_auth.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (!StringUtil.isEmpty(data.memotext)) {
                    txtSignature.setVisibility(View.VISIBLE);
                    txtSignature.setText(data.memotext);
                } else {
                    txtSignature.setVisibility(View.GONE);
                }


                // Only `status` "1" counts as followed; empty, null or any other value shows the
                // follow button.
                if (!StringUtil.isEmpty(data.status) && data.status.equals("1")) { //已关注
                    attention(true);
                } else {  //未关注
                    attention(false);
                }

                llFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // `status` is read when tapped, not when bound. `updateAdapterData`
                        // changes the same object, so a second tap does the opposite action.
                        if ("1".equals(data.status)) {
                            unFollowFriend(data.userid);
                        } else {
                            followFriend(data.userid);
                        }

                    }
                });


                layoutItme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeIntentManager.navToOtherUserInfoActivity(FollowerActivity.this, data.userid);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Switches the button's icon, background, text and text colour between the followed and
         * not-followed looks.
         */
        private void attention(boolean interest) {
            if (interest) {
                ivIconFollow.setImageResource(R.drawable.icon_right);
                llFollow.setBackgroundResource(R.drawable.bg_square_follow_true);
                tvFollow.setText("已关注");
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.square_text_true));
            } else {
                ivIconFollow.setImageResource(R.drawable.icon_plus);
                llFollow.setBackgroundResource(R.drawable.bg_square_follow_false);
                tvFollow.setText("关注");
                tvFollow.setTextColor(getContext().getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * * 取消关注
     */
    void unFollowFriend(final String userid) {
        // A null id returns before any request is sent, so no toast is shown.
        if (userid == null)
            return;
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.cancelFollowUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Recording the time lets the `RefreshFriendEvent` handler skip events that follow
                // soon after this change.
                eventbusSendTime = System.currentTimeMillis();

                updateAdapterData(userid, false);

                // Also stores the result in the local other-user cache as "N", so profile data
                // read from there agrees with this list.
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "N");

                ToastUtil.showShortToastCenter("取消关注成功");

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Shows the server's message when one is given, otherwise a fixed failure text.
                if (errMsg == null) {
                    ToastUtil.showShortToastCenter("取消关注失败");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }

    /**
     * * 添加关注
     */
    void followFriend(final String userid) {
        if (userid == null)
            return;

        FriendshipService friendshipService = new FriendshipService();

        // The current statistics scene is sent with the follow request.
        friendshipService.followUser(StatisticsUtil.getInstance().getScene(), userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                eventbusSendTime = System.currentTimeMillis();

                updateAdapterData(userid, true);

                // Stores "Y" in the local other-user cache, mirroring the "N" stored by
                // `unFollowFriend`.
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "Y");

                ToastUtil.showShortToastCenter("关注成功");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showShortToastCenter("关注失败");
            }
        });
    }

    /**
     * 关注 / 取关 后更新列表项
     */
    void updateAdapterData(String userid, boolean follow) {
        // The same search as in `updateFollowToUnfollow`: it sets `status` to "1" or "0", then
        // asks the adapter to rebind only that position.
        try {
            int index = -1;
            AllListInfo allListInfo = null;
            for (AllListInfo info : friendlistAdapter.getAllData()) {
                index++;
                if (info.userid.equals(userid)) {
                    if (follow) {
                        info.status = "1";
                    } else {
                        info.status = "0";
                    }
                    allListInfo = info;
                    break;
                }
            }

            if (allListInfo != null) {
                friendlistAdapter.update(allListInfo, index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化 我的关注被关注标致，
     */
    void setAdapterFollowDefaultValueInit(AllListReqParam result) {
        // Marks every item in the given result as followed ("1"). A null result or list is
        // skipped.
        try {
            if (result != null && result.alldataList != null) {
                for (AllListInfo soundInfo : result.alldataList) {
                    soundInfo.status = "1";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取关 直接删除该item
     */
    boolean deleteUnfollowData() {
        // Rebuilds the adapter with only the items whose `status` is "1", dropping unfollowed
        // rows. It returns false in every path, whether or not anything was removed.
        try {
            if (friendlistAdapter.getAllData().size() > 0) {
                List<AllListInfo> receiveDatas = new ArrayList<>();
                for (AllListInfo data : friendlistAdapter.getAllData()) {
                    if (data.status.equals("1")) {
                        receiveDatas.add(data);
                    }
                }

                friendlistAdapter.removeAll();
                friendlistAdapter.addAll(receiveDatas);
                friendlistAdapter.notifyDataSetChanged();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    void setDrawableLeftPadding(RoundButton ruge, String sex, String age) {
        try {
            Drawable drawable;
            // Any `sex` other than "1", including empty, picks the lady icon. A null `sex` throws
            // here, and the exception is caught below.
            if (sex.equals("1")) {
                drawable = getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                drawable = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }

            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (!StringUtil.isEmpty(age) && !age.equals("0")) {
                // Padding is in pixels. With an age shown, both sides get 5; without one, the
                // right padding is 0 so only the icon sits in the badge.
                ruge.setPadding(5, 0, 5, 0);
            } else {
                ruge.setPadding(5, 0, 0, 0);
            }
            ruge.setCompoundDrawables(drawable, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list view. It is filled by `ButterKnife.bind` in `onCreate`; the five views below are
     * looked up from its empty and error views in `initView`.
     */
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    View emptyView;
    View errorView;
    RoundButton rbReLoad;
    ImageView ivEmpty;
    TextView tvEmpty;

}

/*
 * Shows a paged list of the user's friends, followings or followers, chosen by the "type" intent
 * extra. initView builds the adapter, the empty and error views and a scroll listener. initData,
 * the reload button, the no-more footer and matching EventBus events all call onRefresh, which
 * reloads page 0, while the scroll listener calls onLoadMore near the end of the list. Both loads
 * share allListReqParam.pagenum, isLoadingMore and refreshGeneration, so a refresh restarts paging
 * and discards page answers sent before it. FriendInfoViewHolder renders each AllListInfo row, and
 * the helpers at the end act on single rows through the adapter.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.RefreshFriendEvent;
import com.mm.michat.home.params.AllListReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.personal.entity.AllListInfo;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：好友列表
 */
public class TalkFriendActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {
    /**
     * Log tag used by dealFriendshipData.
     */
    String TAG = TalkFriendActivity.class.getSimpleName();
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    /**
     * Views inside the recycler's empty and error layouts; initView looks them up so it can set
     * the reload button and the empty text.
     */
    View emptyView;
    View errorView;
    ImageView ivEmpty;
    RoundButton rbReLoad;
    TextView tvEmpty;

    private RecyclerArrayAdapter<AllListInfo> friendlistAdapter;

    /**
     * Guards paging. It is true while a first-page or next-page request is in flight, so scroll
     * events near the bottom do not send another request. Every request callback resets it to
     * false, except a page answer dropped after a refresh (the refresh's answer resets it).
     */
    private boolean isLoadingMore;
    // Bumped by each refresh, so load-more answers for requests made before it are dropped.
    private int refreshGeneration;
    /**
     * Pixels scrolled up and down since the last image memory clear. onScrolled adds each dy to
     * one of them and resets that counter once it passes ten item heights.
     */
    private int upSlide = 0;
    private int downSlide = 0;

    /**
     * Rows loaded so far. onRefresh replaces it with the first page's list, and onLoadMore appends
     * each later page in step with the adapter.
     */
    private List<AllListInfo> allListInfos = new ArrayList<>();
    /**
     * One request object reused by every load; its pagenum is the page cursor shared by refresh
     * and load-more.
     */
    private AllListReqParam allListReqParam = new AllListReqParam();
    private HomeService homeService = new HomeService();
    /**
     * Read from the intent's "type" extra. It is sent with each request and picks the empty text,
     * the EventBus events this screen reacts to and the button wording in handleLogic.
     */
    private String type;
    FriendshipService friendshipService = new FriendshipService();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registering lets onEventBus receive RefreshFriendEvent; onDestroy unregisters so the bus
        // stops holding this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void left_1_click(boolean isFastClick) {
        super.left_1_click(isFastClick);
    }

    @Override
    protected void initView() {
        // The title bar gets the status bar and background drawables, a bold centered title and a
        // back image, and this activity is registered as its callback.
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("好友", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
        }


        // Every row uses FriendInfoViewHolder; the view type argument is not looked at.
        friendlistAdapter = new RecyclerArrayAdapter<AllListInfo>(this) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };

        // Showing or tapping the paging error footer both call resumeMore on the adapter.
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

        // The error view gives the reload button, and the empty view gives the icon and the text
        // that the type checks below fill in.
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        // Each known list type gets its own empty message; any other type keeps the layout's own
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
        // Reload reruns onRefresh, which starts again at page 0.
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        recyclerView.setAdapterWithProgress(friendlistAdapter);
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(linearLayoutManagerWrapper);
        DividerDecoration decoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(this, 0.3f), DisplayUtil.dip2px(this, 20f), 10);
        decoration.setDrawLastItem(true);
        decoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Loads the next page only while scrolling down and the last visible position is
                // within the final two. Example: with 20 items, itemCount - 2 is 18, so positions
                // 18 and 19 trigger it. isLoadingMore is then set so later scroll events skip
                // until a callback clears it.
                if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        isLoadingMore = true;
                    }
                }

                // 滑过约十个条目的高度后清理图片内存缓存
                if (recyclerView.getLayoutManager().getChildAt(0) == null)
                    return;
                // Threshold is ten heights of the first visible child; 120px rows give 1200px. The
                // early return above skips counting when no child is laid out.
                int cutScreenItem = (recyclerView.getLayoutManager().getChildAt(0).getHeight()) * 10;

                // A dy of zero goes to the upward total and adds nothing.
                if (dy > 0) {
                    downSlide = Math.abs(dy) + downSlide;
                } else {
                    upSlide = Math.abs(dy) + upSlide;
                }

                // The two directions are counted separately: with a 1200px threshold, scrolling
                // 800px down and then 800px up clears nothing.
                if (downSlide > cutScreenItem) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(TalkFriendActivity.this);
                }

                if (upSlide > cutScreenItem) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(TalkFriendActivity.this);
                }
            }
        });


    }

    /**
     * EventBus订阅事件 刷新好友列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(RefreshFriendEvent event) {
        // Only events whose type equals this screen's list type cause a reload.
        if (event.getType().equals(type))
            onRefresh();
    }

    @Override
    protected void initData() {

        // The first load uses the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Loading is marked before the request so the scroll listener cannot start a page load
        // meanwhile. Bumping refreshGeneration makes any page answer still in flight drop itself.
        isLoadingMore = true;
        refreshGeneration++;
        // Page 0 restarts paging; onLoadMore increments before sending, so the next page asked for
        // is 1.
        allListReqParam.pagenum = 0;
        allListReqParam.type = type;
        if (recyclerView != null)
            recyclerView.showProgress();
        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam result) {
                // A closing activity skips all view updates.
                if (isFinishing())
                    return;
                // Old rows are cleared only when a success arrives, so a failed refresh leaves the
                // previous rows in the adapter behind the error view.
                recyclerView.showRecycler();
                friendlistAdapter.clear();
                allListInfos.clear();
                if (result == null || result.alldataList == null || result.alldataList.size() == 0) {
                    if (recyclerView != null)
                        recyclerView.showEmpty();
                } else {
                    // allListInfos now refers to the result's own list, which onLoadMore later
                    // appends to.
                    allListInfos = result.alldataList;
                    friendlistAdapter.addAll(allListInfos);
                }


                isLoadingMore = false;
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (isFinishing())
                    return;

                if (recyclerView != null)
                    recyclerView.showError();
                // Clearing the flag lets scrolling request pages again after the failure.
                isLoadingMore = false;
            }
        });
    }

    public void onLoadMore() {
        // The page is advanced before sending, and a failure steps it back so the same page is
        // asked for next time. Example: after a refresh pagenum is 0, this call asks for 1, and a
        // failure returns it to 0.
        allListReqParam.pagenum++;
        // Captures the refresh count at send time. An answer that arrives after a later refresh
        // sees a different count and returns early, leaving isLoadingMore for that refresh's
        // callback to reset.
        final int generation = refreshGeneration;
        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {

            @Override
            public void onSuccess(AllListReqParam result) {

                if (isFinishing())
                    return;
                if (generation != refreshGeneration)
                    return;

                // An empty or missing page ends paging: stopMore, then setNoMore shows the no-more
                // footer with this activity as its listener, so tapping it reaches onNoMoreClick.
                if (result == null || result.alldataList == null || result.alldataList.size() == 0) {
                    friendlistAdapter.stopMore();
                    isLoadingMore = false;
                    friendlistAdapter.setNoMore(R.layout.view_nomore, TalkFriendActivity.this);
                } else {
                    // New rows go to both the list and the adapter so the two stay in step.
                    allListInfos.addAll(result.alldataList);
                    friendlistAdapter.addAll(result.alldataList);
                    isLoadingMore = false;
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {

                if (isFinishing())
                    return;
                if (generation != refreshGeneration)
                    return;

                // Shows the paging error footer, whose listener from initView calls resumeMore.
                friendlistAdapter.stopMore();
                friendlistAdapter.setError(R.layout.view_adaptererror);
                allListReqParam.pagenum--;
                isLoadingMore = false;
            }
        });
    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {
        // Tapping the no-more footer reloads from page 0.
        onRefresh();
    }


    /**
     * Holds the views of one friend row. Each field is found with $ when the holder is built; the
     * ViewBinding type can also assign them by the same ids.
     */
    class FriendInfoViewHolder extends BaseViewHolder<AllListInfo> {
        @BindView(R.id.iv_auth)
        ImageView iv_auth = (ImageView) $(R.id.iv_auth);
        @BindView(R.id.riv_headpho)
        CircleImageView rivHeadpho = (CircleImageView) $(R.id.riv_headpho);
        @BindView(R.id.layout_headpho)
        RelativeLayout layoutHeadpho = (RelativeLayout) $(R.id.layout_headpho);
        @BindView(R.id.nickname)
        TextView nickname = (TextView) $(R.id.nickname);
        @BindView(R.id.tv_lady)
        RoundButton tvLady = (RoundButton) $(R.id.tv_lady);
        @BindView(R.id.tv_man)
        RoundButton tvMan = (RoundButton) $(R.id.tv_man);
        @BindView(R.id.txt_intimacy)
        TextView txtIntimacy = (TextView) $(R.id.txt_intimacy);
        @BindView(R.id.txt_intimacy_status1)
        RoundButton txtIntimacyStatus1 = (RoundButton) $(R.id.txt_intimacy_status1);
        @BindView(R.id.txt_intimacy_status2)
        RoundButton txtIntimacyStatus2 = (RoundButton) $(R.id.txt_intimacy_status2);
        @BindView(R.id.layout_itme)
        RelativeLayout layoutItme = (RelativeLayout) $(R.id.layout_itme);

        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_friend_info_k1);

        }

        /**
         * Fills a row from one AllListInfo. Sex "1" shows the man age badge and hides the verify
         * icon; any other value shows the lady badge and shows the icon only when verify is "1".
         * An empty age or "0" shows no number. Any exception is printed and leaves the row partly
         * filled.
         */
        @Override
        public void setData(final AllListInfo data) {
            Log.i("FriendInfoViewHolder", "position" + getDataPosition());
            try {
                // The head photo is loaded as a bitmap cached in memory and on disk, falling back
                // to a default head picked by sex if it fails.
                Glide.with(getContext()).load(data.smallheadpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(ToolsUtils.defaultHead(data.sex)).into(rivHeadpho);
                if (!StringUtil.isEmpty(data.nickname)) {
                    nickname.setText(data.nickname);
                } else {
                    nickname.setText("");
                }
                if (!StringUtil.isEmpty(data.sex) && data.sex.equals("1")) {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    iv_auth.setVisibility(View.GONE);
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

                    if (!StringUtil.isEmpty(data.verify) && data.verify.equals("0")) {
                        iv_auth.setVisibility(View.GONE);
                    } else if (!StringUtil.isEmpty(data.verify) && data.verify.equals("1")) {
                        iv_auth.setVisibility(View.VISIBLE);
                    } else {
                        iv_auth.setVisibility(View.GONE);
                    }

                    setDrawableLeftPadding(tvLady, data.sex, data.age);
                }

                // The three intimacy texts are set only when their field has a value; an empty
                // field leaves whatever the reused row showed before.
                if (!StringUtil.isEmpty(data.friendly)) {
                    txtIntimacy.setText("亲密度: " + data.friendly + "℃");
                }

                if (!StringUtil.isEmpty(data.friendtitle)) {
                    txtIntimacyStatus1.setText(data.friendtitle);
                }

                if (!StringUtil.isEmpty(data.nexttitle)) {
                    txtIntimacyStatus2.setText(data.nexttitle);
                }

                // Tapping the row opens that user's profile by userid.
                layoutItme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeIntentManager.navToOtherUserInfoActivity(TalkFriendActivity.this, data.userid);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fills an action view for one row with the nickname, a remove button worded by list type and
     * a block button. For "follower" the remove button deletes the fan, and for "follow" it
     * cancels the follow. For any other type the label is left as it is and tapping it does
     * nothing. Each successful action toasts and removes the row at the captured position from the
     * adapter.
     */
    private void handleLogic(final int position, final AllListInfo allListInfo, View contentView, Context context) {
        TextView nickname = (TextView) contentView.findViewById(R.id.tv_nickname);
        TextView delete = (TextView) contentView.findViewById(R.id.tv_delete);
        TextView denialUser = (TextView) contentView.findViewById(R.id.tv_denial);
        nickname.setText(allListInfo.nickname);
        if (type.equals("follower")) {
            delete.setText("移除粉丝");
            delete.setTextColor(Color.parseColor("#ff0000"));
        } else if (type.equals("follow")) {
            delete.setText("取消关注");
            delete.setTextColor(Color.parseColor("#ff0000"));
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three views share one listener and branch by id; the nickname has no case,
                // so tapping it does nothing.
                switch (v.getId()) {
                    case R.id.tv_delete:
                        if (type.equals("follower")) {
                            friendshipService.deleteFollowerUser(allListInfo.userid, new ReqCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    ToastUtil.showShortToastCenter(TalkFriendActivity.this, "移除粉丝");
                                    friendlistAdapter.remove(position);
                                    friendlistAdapter.setNotifyOnChange(true);
                                    int num = friendlistAdapter.getAllData().size();
                                }

                                @Override
                                public void onFail(int errCode, String errMsg) {
                                    // An errCode of -1 gets a network failure message; any other
                                    // code shows the server's message.
                                    if (errCode == -1) {
                                        ToastUtil.showShortToastCenter(TalkFriendActivity.this, "网络连接失败，请检查网络重试");
                                    } else {
                                        ToastUtil.showShortToastCenter(TalkFriendActivity.this, errMsg);
                                    }

                                }
                            });

                        } else if (type.equals("follow")) {
                            friendshipService.cancelFollowUser(allListInfo.userid, new ReqCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    ToastUtil.showShortToastCenter(TalkFriendActivity.this, "取消关注");
                                    friendlistAdapter.remove(position);
                                    friendlistAdapter.setNotifyOnChange(true);
                                    int num = friendlistAdapter.getAllData().size();
                                }

                                @Override
                                public void onFail(int errCode, String errMsg) {
                                    ToastUtil.showShortToastCenter(TalkFriendActivity.this, "取消失败");
                                }
                            });
                        }
                        break;
                    case R.id.tv_denial:
                        // Blocking is offered for every list type and removes the row the same way
                        // on success.
                        friendshipService.denialUser(allListInfo.userid, new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                ToastUtil.showShortToastCenter(TalkFriendActivity.this, "拉黑成功");
                                friendlistAdapter.remove(position);
                                friendlistAdapter.setNotifyOnChange(true);
                                int num = friendlistAdapter.getAllData().size();
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                if (errCode == -1) {
                                    ToastUtil.showShortToastCenter(TalkFriendActivity.this, "网络连接失败，请检查网络重试");
                                } else {
                                    ToastUtil.showShortToastCenter(TalkFriendActivity.this, errMsg);
                                }

                            }
                        });
                        break;
                }

            }
        };
        nickname.setOnClickListener(onClickListener);
        delete.setOnClickListener(onClickListener);
        denialUser.setOnClickListener(onClickListener);


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_follow_list;
    }

    @Override
    protected void initTopTitleBar() {

    }

    /**
     * Flips one row's hide flag after the server has accepted the change. For sex "1" it toggles
     * womanhide, otherwise friendhide, between "0" and "1", then asks the adapter to update that
     * row. A value other than "0" becomes "0".
     */
    void updateAdapterData(String userId) {
        int index = -1;
        AllListInfo sx_info = null;
        try {
            for (AllListInfo item : friendlistAdapter.getAllData()) {
                // index counts the rows visited, so the break leaves it at the matching row; a
                // match on the third row gives index 2.
                index++;
                if (item.userid.equals(userId)) {
                    if (!StringUtil.isEmpty(item.sex) && item.sex.equals("1")) {
                        if (item.womanhide.equals("0")) {
                            item.womanhide = "1";
                        } else {
                            item.womanhide = "0";
                        }
                    } else {
                        if (item.friendhide.equals("0")) {
                            item.friendhide = "1";
                        } else {
                            item.friendhide = "0";
                        }
                    }
                    sx_info = item;
                    break;
                }
            }
            friendlistAdapter.update(sx_info, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void dealFriendshipData(final AllListInfo data, View itemView, int position) {
        try {
            // Picks the value to send. For sex "2" it reads friendhide, otherwise womanhide; a
            // flag of "1" sends "0" and any other flag sends "1". Example: sex "2" with friendhide
            // "0" sends "1".
            final String friendly = (!StringUtil.isEmpty(data.sex) && data.sex.equals("2")) ? (data.friendhide.equals("1") ? "0" : "1") : (data.womanhide.equals("1") ? "0" : "1");
            Log.i(TAG, "user id = " + data.userid + " friendly = " + friendly);
            homeService.setFriendshipShowOrHide(data.userid, friendly, new ReqCallback<String>() {
                @Override
                public void onSuccess(String loadingInfo) {
                    if (isFinishing())
                        return;
                    if (loadingInfo != null) {
                        ToastUtil.showShortToastCenter(loadingInfo);
                    }
                    // The local flag flips only after the server succeeds, through
                    // updateAdapterData.
                    updateAdapterData(data.userid);
                }

                @Override
                public void onFail(int errorCode, String message) {
                    if (isFinishing())
                        return;
                    // Shows the server's message when there is one, otherwise a generic failure
                    // text.
                    if (!StringUtil.isEmpty(message)) {
                        ToastUtil.showShortToastCenter(message);
                    } else {
                        ToastUtil.showShortToastCenter("设置失败");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the left icon to message_on or message_off by friendly. The bounds start at x 5, so the
     * drawn width is the minimum width less 5 pixels.
     */
    void setFriendship(RoundButton rb, boolean friendly) {
        Drawable drawable = null;
        if (friendly) {
            drawable = getResources().getDrawable(R.drawable.message_on);
        } else {
            drawable = getResources().getDrawable(R.drawable.message_off);
        }
        drawable.setBounds(5, 0,
                drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rb.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Puts the sex icon left of an age badge: sex "1" gets the man icon, any other value the lady
     * icon. With an age shown the padding is 5px on both sides; without one the right padding is
     * 0. A null sex throws inside the try, is printed and leaves the badge unchanged.
     */
    void setDrawableLeftPadding(RoundButton rb, String sex, String age) {
        try {
            Drawable drawable = null;
            if (sex.equals("1")) {
                drawable = getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                drawable = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (!StringUtil.isEmpty(age) && !age.equals("0"))
                rb.setPadding(5, 0, 5, 0);
            else {
                rb.setPadding(5, 0, 0, 0);
            }

            rb.setCompoundDrawables(drawable, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

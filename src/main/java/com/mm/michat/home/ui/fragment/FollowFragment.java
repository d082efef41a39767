/*
 * A paged user list for one relationship type, taken from the "type" argument. It is loaded
 * through HomeService.getFollowList and shown with an EasyRecyclerView adapter. A refresh asks for
 * page 0 and replaces every row. Scrolling near the end asks for the next page on the same shared
 * AllListReqParam, with isLoadingMore and refreshGeneration keeping page answers from overlapping
 * or arriving late. Each row can follow or unfollow its user through FriendshipService, then patch
 * its own row and the local user table. A matching RefreshFriendEvent reloads the list, except
 * within 200 ms of this fragment's own follow change.
 */
package com.mm.michat.home.ui.fragment;

import android.app.Dialog;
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
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to its own list for pull-to-refresh (onRefresh) and for taps on the "no more" footer
 * (onNoMoreClick). Lifecycle order matters: onCreate registers with EventBus, initView builds the
 * adapter and then starts the first load through initData, and onDestroy unregisters.
 */
public class FollowFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {
    String TAG = FollowFragment.class.getSimpleName();

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    /**
     * Read from the arguments in initView. It is sent as the request type, matched against
     * RefreshFriendEvent.getType(), and the value "share" switches rows from follow actions to
     * posting ShareHonorInfoEvent.
     */
    private String type;

    private RecyclerArrayAdapter<AllListInfo> friendlistAdapter;
    /**
     * Set true by onRefresh and by the scroll trigger, and cleared by each page callback that gets
     * past its early returns. A stale load-more answer returns without clearing it and leaves that
     * to the newer refresh's callback.
     */
    private boolean isLoadingMore;
    // Bumped by each refresh, so load-more answers for requests made before it are dropped.
    private int refreshGeneration;

    // Empty view
    View errorView;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton rbReLoad;

    private CustomPopWindow longClickPopView;

    /**
     * Pixels scrolled upward and downward since the last cache clear, counted separately; each
     * resets to 0 when it passes the limit worked out in onScrolled.
     */
    private int upSlide = 0;
    private int downSlide = 0;

    /**
     * Mirrors the loaded rows: a refresh points it at the response list, a load-more appends the
     * new page, and a confirmed unfollow removes the entry at the row's adapter position.
     */
    private List<AllListInfo> allListInfos = new ArrayList<>();

    /**
     * One request object is reused for every page call, so pagenum carries the paging state: 0
     * after a refresh, +1 for each load-more and -1 again when a load-more fails.
     */
    private AllListReqParam allListReqParam = new AllListReqParam();

    private HomeService homeService = new HomeService();
    FriendshipService friendshipService = new FriendshipService();

    /**
     * initView reads "type" back from these arguments and calls equals on it, so the fragment has
     * to be built here. A fragment made without this bundle fails in initView.
     */
    public static FollowFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        FollowFragment fragment = new FollowFragment();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, which is longer than the view's life
        // between view creation and onDestroyView.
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
    protected void initView() {
        type = getArguments().getString("type");
        // Adapter
        friendlistAdapter = new RecyclerArrayAdapter<AllListInfo>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };

        // Showing and tapping the adapter's load-more error row both call resumeMore, so the
        // footer goes back to its load-more state.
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

        //Error
        errorView = recyclerView.getErrorView();
        // The full-page error view comes from the recycler. Its reload button runs a full
        // onRefresh from page 0.
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        // Empty view
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        // Only "all", "follow" and "follower" get their own empty text; any other type, "share"
        // included, leaves tvEmpty as it was.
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
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        recyclerView.setAdapterWithProgress(friendlistAdapter);
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(getActivity(), 0), 0, 0);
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
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads the next page once the last visible position reaches itemCount - 2 while
                // scrolling down. With 20 items, showing position 18 triggers it. isLoadingMore
                // stops repeated scroll events from sending the same request again.
                if (linearLayoutManager.findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 2
                        && dy > 0) {
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        isLoadingMore = true;
                    }
                }

                // Clear the image memory cache after scrolling about ten items in one direction
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                // This early return is placed after the load-more check, so a missing first child
                // only skips the cache bookkeeping.
                if (firstChild == null) {
                    return;
                }
                // The limit is ten heights of the current first child. An 80 px row gives 800 px,
                // so roughly ten rows scrolled one way clear Glide's memory cache. A dy of 0 is
                // added to upSlide and changes nothing.
                int slideLimit = firstChild.getHeight() * 10;
                if (dy > 0) {
                    downSlide = downSlide + Math.abs(dy);
                } else {
                    upSlide = upSlide + Math.abs(dy);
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

        initData();
    }

    /**
     * Stamped when a follow or unfollow from this list succeeds. onEventBus ignores events that
     * arrive within 200 ms of it, because the row has already been updated locally.
     */
    private long eventbusSendTime = 0;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshFriendEvent event) {
        // From API 18 on, events reaching a detached or hidden fragment are dropped. On lower
        // versions both checks are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

        // An event within 200 ms of the stamp is taken as coming from this page and causes no
        // reload.
        if (System.currentTimeMillis() - eventbusSendTime < 200) {
            Log.i(TAG, " current page");
        } else {
            // Only the fragment whose type equals the event's type reloads; an event typed
            // "follow" leaves the "all" and "follower" lists alone.
            if (event.getType().equals(type)) {
                onRefresh();
            }
            Log.i(TAG, " other page");
        }
    }

    /**
     * Loading starts from initView through initData instead, so this hook does nothing.
     */
    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void initData() {
        Log.i(TAG, "initData");
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Log.i(TAG, "onRefresh");
        // Marking the list as loading blocks the scroll trigger while page 0 is pending. The
        // generation bump makes any load-more still in flight discard its answer.
        isLoadingMore = true;
        refreshGeneration++;

        allListReqParam.pagenum = 0;
        allListReqParam.type = type;

        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam result) {
                // A callback that arrives after the activity is gone or finishing exits before
                // touching any view.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                recyclerView.showRecycler();
                // Old rows are cleared before the result is read, so an empty or null answer
                // leaves an empty list with the empty view shown.
                friendlistAdapter.clear();
                allListInfos.clear();
                if ((result == null) || (result.alldataList == null) || (result.alldataList.size() == 0)) {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                } else {
                    // allListInfos now refers to the response's own list object, and the same
                    // entries are added to the adapter.
                    allListInfos = result.alldataList;

                    friendlistAdapter.addAll(allListInfos);
                }
                isLoadingMore = false;
            }

            @Override
            public void onFail(int errorCode, String message) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (recyclerView != null) {
                    recyclerView.showError();
                }
                // The whole-page error view replaces the list; its reload button leads back here.
                isLoadingMore = false;
            }
        });
    }

    /**
     * Advances the page before asking for it. After a refresh the first load-more asks for page 1.
     * If it fails, the page goes back to 0, so the next scroll asks for page 1 again.
     */
    public void onLoadMore() {
        allListReqParam.pagenum++;
        final int generation = refreshGeneration;

        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A refresh happened after this request was sent, so the page belongs to a list
                // that no longer exists and is dropped.
                if (generation != refreshGeneration) {
                    return;
                }
                // An empty page stops the adapter's load-more footer. pagenum stays advanced, so a
                // later scroll near the end asks for the page after it.
                if ((result == null) || (result.alldataList == null) || (result.alldataList.size() == 0)) {
                    friendlistAdapter.stopMore();
                    isLoadingMore = false;
                } else {
                    allListInfos.addAll(result.alldataList);
                    friendlistAdapter.addAll(result.alldataList);
                    isLoadingMore = false;
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (generation != refreshGeneration) {
                    return;
                }
                // Undoing the increment makes the retry ask for the same page. The footer is
                // stopped and switched to the error layout, whose listener in initView resumes it.
                allListReqParam.pagenum--;
                friendlistAdapter.stopMore();
                friendlistAdapter.setError(R.layout.view_adaptererror);
                isLoadingMore = false;
            }
        });
    }

    @Override
    public void onNoMoreShow() {
    }

    /**
     * Tapping the "no more" footer reloads everything from page 0, not the next page.
     */
    @Override
    public void onNoMoreClick() {
        onRefresh();
    }

    /**
     * Binds one AllListInfo to an item_follow_info row. Clicks on the row and on its follow area
     * call back into the fragment's follow methods and read its type.
     */
    class FriendInfoViewHolder extends BaseViewHolder<AllListInfo> {
        //头像
        private CircleImageView iv_head = $(R.id.iv_head);
        //昵称
        private TextView tv_nichen = $(R.id.tv_nichen);
        //年龄
        private RoundButton rb_lady = $(R.id.rb_lady);
        private RoundButton rb_man = $(R.id.rb_man);
        //留言
        private TextView tv_msg = $(R.id.tv_msg);

        private LinearLayout ll_item_layout = $(R.id.ll_item_layout);
        private LinearLayout ll_match = $(R.id.ll_match);
        private TextView tv_match = $(R.id.tv_match);
        private LinearLayout ll_anchor = $(R.id.ll_anchor);
        private TextView tv_anchor = $(R.id.tv_anchor);

        private LinearLayout ll_follow = $(R.id.ll_follow);
        private LinearLayout ll_content = $(R.id.ll_content);
        private ImageView iv_icon_follow = $(R.id.iv_icon_follow);
        private TextView tv_follow = $(R.id.tv_follow);

        private VoisePlayingIcon music_move = $(R.id.music_move);
        private LinearLayout ll_dating = $(R.id.ll_dating);
        private ImageView iv_mask = $(R.id.iv_mask);
        private TextView tv_dating = $(R.id.tv_dating);

        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_follow_info);
        }

        /**
         * All binding runs inside one try. An exception in one step skips the steps after it, and
         * those views keep whatever a recycled row last showed.
         */
        @Override
        public void setData(final AllListInfo data) {
            Log.i("ViewHolder", "position" + getDataPosition());

            try {
                final AllListInfo t = data;
                // Glide loads the small avatar with memory and full disk caching. If the load
                // fails, it shows the default head that ToolsUtils picks for the row's sex.
                Glide.with(getContext())
                        .load(t.smallheadpho)
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(ToolsUtils.defaultHead(t.sex))
                        .into(iv_head);

                // title
                String nickName = t.nickname;
                // A missing nickname falls back to the user number shown as text.
                if (!StringUtil.isEmpty(nickName)) {
                    tv_nichen.setText(nickName);
                } else {
                    tv_nichen.setText("" + t.usernum);
                }

                // Status "1" draws the row as already followed. Any other value, including null,
                // empty or "0", draws the follow button. The click handler makes the same test, so
                // the picture and the action agree.
                if (!StringUtil.isEmpty(t.status) && "1".equals(t.status)) {
                    ll_content.setVisibility(View.VISIBLE);
                    tv_follow.setText("互相关注");
                    tv_follow.setTextColor(Color.parseColor("#BFBFBF"));
                    iv_icon_follow.setVisibility(View.VISIBLE);
                    ll_follow.setBackgroundResource(R.drawable.bg_msg_followers);
                } else {
                    ll_content.setVisibility(View.GONE);
                    tv_follow.setText("关注");
                    tv_follow.setTextColor(getResources().getColor(R.color.colorPrimary));
                    iv_icon_follow.setVisibility(View.GONE);
                    ll_follow.setBackgroundResource(R.drawable.bg_detail_follows);
                }

                // Share mode hides the follow area. Its click handler still checks for "share"
                // before anything else.
                if (TextUtils.equals("share", type)){
                    ll_follow.setVisibility(View.GONE);
                }else {
                    ll_follow.setVisibility(View.VISIBLE);
                }

                ll_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (TextUtils.equals("share", type)){
                            EventBus.getDefault().post(new ShareHonorInfoEvent(data.userid, data.nickname,data.smallheadpho));
                            return;
                        }
                        // An unfollowed row follows at once. A followed row first asks for
                        // confirmation in a dialog and only unfollows on confirm.
                        if (StringUtil.isEmpty(t.status) || !"1".equals(t.status)) {
                            followFriend(t.userid);
                        } else {
                            try {
                                CustomDialogSytle1 customDialog = new CustomDialogSytle1(getActivity(), R.style.CustomDialog, "是否取消关注？", new CustomDialogSytle1.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            dialog.dismiss();
                                            // The position is read when the user confirms, not
                                            // when the row was bound, so it reflects where the row
                                            // sits at that moment.
                                            unFollowFriend(t.userid, getAdapterPosition());
                                        } else {
                                            dialog.dismiss();
                                        }
                                    }
                                });

                                // The right-hand button is the confirm action and the left-hand
                                // one only dismisses.
                                customDialog.setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ff2c55").show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                //年龄
                if (!StringUtil.isEmpty(t.sex) && t.sex.equals("1")) {
                    rb_man.setVisibility(View.VISIBLE);
                    rb_lady.setVisibility(View.GONE);
                    RoundButtonLadyMan.setSexAndAge(rb_man.getContext(), rb_man, t.age, 6, 0, 0, 0);
                } else {
                    rb_lady.setVisibility(View.VISIBLE);
                    rb_man.setVisibility(View.GONE);
                    RoundButtonLadyMan.setSexAndAge(rb_lady.getContext(), rb_lady, t.age, 6, 0, 0, 0);
                }

                // The anchor badges get a flag that is true only when sex is "2".
                ToolsUtils.initAnchorType(t.anchor_type, "2".equals(t.sex), ll_anchor, tv_anchor, ll_match, tv_match);

                // An empty memo is replaced by a fixed placeholder line.
                if (!StringUtil.isEmpty(t.memotext)) {
                    tv_msg.setText(t.memotext);
                } else {
                    tv_msg.setText("这家伙有点懒，啥也不说~~");
                }

                String isShow = t.isshow;

                //1：直播中   2：相亲中
                if ("1".equals(isShow)) {
                    ll_dating.setVisibility(View.VISIBLE);
                    iv_mask.setVisibility(View.VISIBLE);
                    tv_dating.setText("直播中");
                    music_move.setVisibility(View.VISIBLE);
                    music_move.start();

                } else if ("2".equals(isShow)) {
                    ll_dating.setVisibility(View.VISIBLE);
                    iv_mask.setVisibility(View.VISIBLE);
                    tv_dating.setText("相亲中");
                    music_move.start();
                } else {
                    ll_dating.setVisibility(View.GONE);
                    iv_mask.setVisibility(View.GONE);
                    music_move.stop();
                }

                // A row with a gotoUrl hands that URL to PaseJsonData.parseWebViewTag, even in
                // share mode. Without one, share mode posts the share event, and other modes open
                // the user's detail page with the small avatar as the initial picture.
                ll_item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // jump to user detail
                        if (TextUtils.isEmpty(data.gotoUrl)) {
                            if (TextUtils.equals("share", type)){
                                EventBus.getDefault().post(new ShareHonorInfoEvent(data.userid, data.nickname,data.smallheadpho));
                                return;
                            }
                            OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                            otherUserInfoReqParam.userid = data.userid;
                            otherUserInfoReqParam.midleheadpho = data.smallheadpho;
                            HomeIntentManager.navToOtherUserInfoActivity("", getContext(), otherUserInfoReqParam);
                        } else {
                            PaseJsonData.parseWebViewTag(data.gotoUrl, getContext());
                        }
                    }
                });

            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns at once for a null user id. On success, the stamp is set before updateAdapterData so
     * a RefreshFriendEvent coming back from this change is ignored. The row's status then becomes
     * "0" and the local user table is set to "N". The adapter position passed in is used to drop
     * the entry from allListInfos.
     */
    void unFollowFriend(String userid, final int adapterPosition){
        if (userid == null){
            return;
        }
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.cancelFollowUser(userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //取消关注后更新数据
                try {
                    eventbusSendTime = System.currentTimeMillis();
                    updateAdapterData(userid,false);
                    OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "N");
                    ToastUtil.showShortToastCenter("取消关注成功");
                    EventBus.getDefault().post(new RefreshFollowerEvent(userid));
                    // If the position is out of range, for example -1 after the row has left the
                    // adapter, remove throws. The empty catch then ends the step after the toast
                    // and the event have already gone out.
                    allListInfos.remove(adapterPosition);
                    friendlistAdapter.notifyDataSetChanged();
                }catch (Exception e){

                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                // Shows the server's message when there is one, and a fixed failure text
                // otherwise.
                if (message == null){
                    ToastUtil.showShortToastCenter("取消关注失败");
                }else {
                    ToastUtil.showShortToastCenter(message);
                }
            }
        });
    }

    /**
     * Returns for a null user id. The first argument joins the current statistics scene with the
     * follow-list constant. On success it stamps eventbusSendTime, sets the row's status to "1"
     * and writes "Y" to the local user table.
     */
    void followFriend(String userid){
        if (userid == null){
            return;
        }
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.followUser(StatisticsUtil.getInstance().getScene(true) + AppConstants.FOLLOW_FOLLOWLIST ,userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                eventbusSendTime = System.currentTimeMillis();
                updateAdapterData(userid,true);
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userid, "Y");
                ToastUtil.showShortToastCenter("关注成功");
            }

            @Override
            public void onFail(int errorCode, String message) {
                ToastUtil.showShortToastCenter("关注失败");
            }
        });
    }

    /**
     * Scans the adapter's rows in order and patches the status of the first row with this user id.
     * index counts rows up to that match, so a match in the third row updates position 2.
     */
    void updateAdapterData(String userid, boolean isFollow){
        try {
            AllListInfo updateInfo = null;
            int index = -1;
            for (AllListInfo allListInfo : friendlistAdapter.getAllData()){
                index++;
                if (allListInfo.userid.equals(userid)){
                    if (isFollow){
                        allListInfo.status = "1";
                    }else {
                        allListInfo.status = "0";
                    }
                    updateInfo = allListInfo;
                    break;
                }
            }
            // When no row matches, updateInfo is still null and no row is updated. Any
            // exception this raises is caught below.
            if (updateInfo != null) {
                friendlistAdapter.update(updateInfo, index);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks every entry in a response as followed ("1"). A null result or null list leaves
     * everything unchanged.
     */
    void setAdapterFollowDefaultValueInit(AllListReqParam result){
        try{
            if (result != null && result.alldataList != null) {
                for(AllListInfo allListInfo : result.alldataList){
                        allListInfo.status = "1";
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the adapter with only the rows whose status is "1", keeping their order. The result
     * is false on every path. A row with a null status throws before removeAll, which leaves the
     * adapter as it was.
     */
    boolean deleteUnfollowData(){
        try{
            if (friendlistAdapter.getAllData().size() > 0){
                List<AllListInfo> temp = new ArrayList<>();
                for (AllListInfo allListInfo : friendlistAdapter.getAllData()){
                    if (allListInfo.status.equals("1")){
                        temp.add(allListInfo);
                    }
                }
                friendlistAdapter.removeAll();
                friendlistAdapter.addAll(temp);
                friendlistAdapter.notifyDataSetChanged();;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Picks the man icon for sex "1" and the lady icon for anything else. Bounds from the
     * drawable's minimum size are set because setCompoundDrawables draws with the bounds it is
     * given. The 5 px right padding is added only when an age other than "0" is shown.
     */
    void setDrawableLeftPadding(RoundButton button, String sex, String age){
        try {
            Drawable drawable;
            if (sex.equals("1")) {
                drawable = getResources().getDrawable(R.drawable.ranking_age_man_icon);
            } else {
                drawable = getResources().getDrawable(R.drawable.ranking_age_lady_icon);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (!StringUtil.isEmpty(age) && !age.equals("0")) {
                button.setPadding(5, 0, 5, 0);
            }else {
                button.setPadding(5, 0, 0, 0);
            }
            button.setCompoundDrawables(drawable, null, null, null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only adds a log line around the base value.
     */
    @Override
    public boolean getUserVisibleHint() {
        Log.i(TAG, "getUserVisibleHint");
        return super.getUserVisibleHint();
    }

    /**
     * Layout inflated for this fragment; it holds the recyclerView bound above.
     */
    @Override
    protected int getContentView() {
        return R.layout.fragment_follow_list;
    }

    /**
     * Only logs visibility changes. Loading does not depend on them.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
    }
}

/*
 * Shows one paged friend list in a pull-to-refresh RecyclerView; the list kind comes from the
 * "type" argument and is sent with every request. onRefresh fetches page 0 and replaces the
 * adapter contents, and a scroll listener calls onLoadMore near the end of the list to fetch the
 * next page and append it. Both paths share allListReqParam, the isLoadingMore flag and
 * refreshGeneration, so a refresh resets paging and discards load-more answers still in flight. A
 * RefreshFriendEvent with a matching type, the error view's reload button and onNoMoreClick all
 * restart through onRefresh. FriendInfoViewHolder binds each AllListInfo row and routes taps to a
 * profile page, a parsed link or a share event.
 */
package com.mm.michat.home.ui.fragment;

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
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.event.RefreshFriendEvent;
import com.mm.michat.home.event.ShareHonorInfoEvent;
import com.mm.michat.home.params.AllListReqParam;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.service.HomeService;
import com.mm.michat.personal.entity.AllListInfo;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TalkFriendFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {
    String TAG = TalkFriendFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private RecyclerArrayAdapter<AllListInfo> friendlistAdapter;
    /**
     * True while a page request is pending; the scroll listener skips load-more while it is set,
     * and each callback that is not dropped clears it again.
     */
    private boolean isLoadingMore;
    /**
     * Bumped by each refresh, so load-more responses for requests made before it are dropped.
     */
    private int refreshGeneration;
    /**
     * List kind read from the "type" argument: sent as allListReqParam.type, compared with
     * RefreshFriendEvent types, and used to pick the empty-view text and the "share" tap behavior.
     */
    private String type;
    /**
     * Scroll distance summed per direction since the last Glide memory clear; onScrolled resets a
     * counter to 0 once it passes the threshold.
     */
    private int upSlide = 0;
    private int downSlide = 0;

    /**
     * Mirrors the adapter rows: replaced by the first page on refresh and extended by each
     * appended page.
     */
    private List<AllListInfo> allListInfos = new ArrayList<>();

    /**
     * One request object reused by refresh and load-more; its pagenum is the index of the last
     * page requested.
     */
    private AllListReqParam allListReqParam = new AllListReqParam();
    private HomeService homeService = new HomeService();
    FriendshipService friendshipService = new FriendshipService();
    View errorView;
    RoundButton rbReLoad;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;

    /**
     * Stores type in the arguments bundle under "type", which initView reads; a fragment created
     * any other way has a null getArguments() there.
     */
    public static TalkFriendFragment newInstance(String type) {
        Bundle args = new Bundle();
        TalkFriendFragment fragment = new TalkFriendFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_follow_list;
    }


    /**
     * Runs on the main thread. From API 18 on, events are ignored while the fragment is detached
     * or hidden; otherwise only an event whose type equals this fragment's type triggers a
     * refresh, so list fragments of other types stay untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshFriendEvent refreshFriendEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            return;
        }
        if (refreshFriendEvent.getType().equals(type)) {
            onRefresh();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events are received for the whole fragment
        // lifetime.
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

        // Read before anything else, since the empty text, the request and the row taps all depend
        // on it.
        type = getArguments().getString("type");
        friendlistAdapter = new RecyclerArrayAdapter<AllListInfo>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };
        // resumeMore is called both when the error footer is shown and when it is clicked.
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
        // Error and empty views come from the EasyRecyclerView layout; the error view's reload
        // button restarts with onRefresh.
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        // Empty-state text is set only for "all", "follow" and "follower"; any other type keeps
        // the layout's own text.
        if (type.equals("all")) {
            tvEmpty.setText("还没有好友，去交一些喜欢的朋友吧~");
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
        // Divider in #e5e5e5 with 0 dip passed for both insets, drawn under the last item but not
        // around headers or footers.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(getActivity(), 0.0F), DisplayUtil.dip2px(getActivity(), 0.0F), 0);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        //添加分割线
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
                // Load-more fires when scrolling down with the last visible position inside the
                // last two items. Example: 20 items, last visible 18 >= 18, so onLoadMore runs and
                // isLoadingMore blocks repeats until its callback clears it.
                int lastCompletelyVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int itemCount = recyclerView.getLayoutManager().getItemCount();
                if (lastCompletelyVisibleItemPosition >= itemCount - 2 && dy > 0) {
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        isLoadingMore = true;
                    }
                }

                // Clear threshold is ten times the first visible child's height, e.g. 150 px rows
                // give 1500 px; with no child it stays 0, so any movement counts as past it.
                int height = 0;
                try {

                    if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().getChildAt(0) != null) {
                        height = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 10;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Positive dy adds to downSlide, zero or negative dy to upSlide; each counter is
                // compared to the threshold on its own, and the one that passes is reset before
                // Glide's memory cache is cleared.
                if (dy > 0) {
                    //手指滑动的距离
                    downSlide += Math.abs(dy);
                } else {
                    //手指滑动的距离
                    upSlide += Math.abs(dy);
                }
                if (downSlide > height) {
                    downSlide = 0;

                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());

                }
                if (upSlide > height) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }

            }
        });


        // Loads the first page right away, since lazyFetchData does nothing.
        initData();
    }

    @Override
    public boolean getUserVisibleHint() {

        return super.getUserVisibleHint();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Set so scrolling cannot start a load-more for a page index about to be reset; the
        // generation bump makes any load-more already in flight discard its answer.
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
                // Answers arriving after the activity is gone or finishing are dropped, and
                // isLoadingMore is left as it was.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                recyclerView.showRecycler();
                // Old rows stay in the adapter until a first page actually arrives; only then are
                // the adapter and list cleared.
                friendlistAdapter.clear();
                allListInfos.clear();
                if (result == null || result.alldataList == null || result.alldataList.size() == 0) {
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                } else {
                    // allListInfos now refers to the result's own list, which later pages are
                    // appended to.
                    allListInfos = result.alldataList;
                    friendlistAdapter.addAll(allListInfos);
                }
                isLoadingMore = false;
            }

            @Override
            public void onFail(int resultCode, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (recyclerView != null) {
                    recyclerView.showError();
                }
                isLoadingMore = false;

            }
        });
    }


    /**
     * pagenum advances before the request and is rolled back when it fails, so each call asks for
     * the next page not yet loaded.
     */
    public void onLoadMore() {
        allListReqParam.pagenum++;
        // Captured so the callbacks can tell whether a refresh ran after this request was sent.
        final int generation = refreshGeneration;
        homeService.getFollowList(allListReqParam, new ReqCallback<AllListReqParam>() {
            @Override
            public void onSuccess(AllListReqParam result) {

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A refresh since the request has reset pagenum to 0; appending this page or
                // rolling pagenum back would corrupt the new paging, so the answer is ignored.
                if (generation != refreshGeneration) {
                    return;
                }
                // A missing or empty page is taken as the end of the list and stopMore is called;
                // a non-empty page goes into both allListInfos and the adapter.
                if (result == null || result.alldataList == null || result.alldataList.size() == 0) {
                    friendlistAdapter.stopMore();
                    isLoadingMore = false;
                } else {
                    allListInfos.addAll(result.alldataList);
                    friendlistAdapter.addAll(result.alldataList);
                    isLoadingMore = false;
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (generation != refreshGeneration) {
                    return;
                }
                // Rollback example: page 3 is requested and fails, pagenum returns to 2, so the
                // next load-more asks for page 3 again.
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
     * Tapping the no-more footer reloads from page 0 rather than retrying the next page.
     */
    @Override
    public void onNoMoreClick() {
        onRefresh();
    }

    /**
     * Holds the views of one item_friend_info row; setData rebinds every shown field on each reuse
     * and sets both the shown and hidden state of paired badges.
     */
    class FriendInfoViewHolder extends BaseViewHolder<AllListInfo> {
        private CircleImageView iv_head;
        private TextView tv_nichen;
        private RoundButton rb_lady, rb_man;
        private TextView tv_msg;
        private TextView tv_feel;
        private LinearLayout ll_item_layout, ll_feel, ll_match;
        private TextView tv_match;
        private LinearLayout ll_anchor;
        private TextView tv_anchor;
        private VoisePlayingIcon music_move;
        private LinearLayout ll_dating;
        private ImageView iv_mask;
        private TextView tv_dating;

        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_friend_info);

            // Views are looked up once when the holder is created and reused across rebinds.
            this.iv_head = (CircleImageView) $(R.id.iv_head);
            this.tv_nichen = (TextView) $(R.id.tv_nichen);
            this.rb_lady = (RoundButton) $(R.id.rb_lady);
            this.rb_man = (RoundButton) $(R.id.rb_man);
            this.tv_msg = (TextView) $(R.id.tv_msg);
            this.tv_feel = (TextView) $(R.id.tv_feel);
            this.ll_item_layout = (LinearLayout) $(R.id.ll_item_layout);
            this.ll_feel = (LinearLayout) $(R.id.ll_feel);

            this.ll_match = (LinearLayout) $(R.id.ll_match);
            this.tv_match = (TextView) $(R.id.tv_match);
            this.ll_anchor = (LinearLayout) $(R.id.ll_anchor);
            this.tv_anchor = (TextView) $(R.id.tv_anchor);
            this.music_move = (VoisePlayingIcon) $(R.id.music_move);
            this.ll_dating = (LinearLayout) $(R.id.ll_dating);
            this.iv_mask = (ImageView) $(R.id.iv_mask);
            this.tv_dating = (TextView) $(R.id.tv_dating);

        }

        @Override
        public void setData(final AllListInfo data) {
            Log.i("ViewHolder", "position" + getDataPosition());
            // The whole bind runs in one try block: an exception is printed, and the fields after
            // it keep whatever the recycled row showed before.
            try {

                // Head image from smallheadpho with full disk caching; on a load error, a default
                // head chosen from data.sex is shown.
                Glide.with(getContext()).load(data.smallheadpho).asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                        .error(ToolsUtils.defaultHead(data.sex))
                        .into(iv_head);

                // Friendliness value followed by a degree sign.
                tv_feel.setText(data.friendly + "℃");
                ll_feel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap opens getRelationMe through PaseJsonData only when it is
                        // non-empty; otherwise it does nothing.
                        if (!StringUtil.isEmpty(data.getRelationMe)) {
                            PaseJsonData.parseWebViewTag(data.getRelationMe, getContext());
                        }
                    }
                });

                // A null sex counts as not "2".
                ToolsUtils.initAnchorType(data.anchor_type, "2".equals(data.sex), ll_anchor, tv_anchor, ll_match, tv_match);

                // Falls back to usernum when nickname is empty.
                if (!StringUtil.isEmpty(data.nickname)) {
                    tv_nichen.setText(data.nickname);
                } else {
                    tv_nichen.setText(data.usernum + "");
                }

                // Only sex "1" shows the man badge; every other value, including null or empty,
                // shows the lady badge. Either badge gets its age text from RoundButtonLadyMan.
                if (!StringUtil.isEmpty(data.sex) && data.sex.equals("1")) {
                    rb_man.setVisibility(View.VISIBLE);
                    rb_lady.setVisibility(View.GONE);
                    RoundButtonLadyMan.setSexAndAge(rb_man.getContext(), rb_man, data.age, 6, 0, 0, 0);
                } else {
                    rb_lady.setVisibility(View.VISIBLE);
                    rb_man.setVisibility(View.GONE);
                    RoundButtonLadyMan.setSexAndAge(rb_lady.getContext(), rb_lady, data.age, 6, 0, 0, 0);
                }

                // An empty memotext shows a fixed placeholder line instead.
                if (!StringUtil.isEmpty(data.memotext)) {
                    tv_msg.setText(data.memotext);
                } else {
                    tv_msg.setText("这家伙有点懒，啥也不说~~");
                }


                // isshow "1" and "2" both show the status strip and mask, set their own label and
                // start the animated icon; any other value hides the strip and mask and stops the
                // icon, which clears a status left on a reused row.
                String isshow = data.isshow;
                if ("1".equals(isshow)) {
                    ll_dating.setVisibility(View.VISIBLE);
                    iv_mask.setVisibility(View.VISIBLE);
                    tv_dating.setText("直播中");
                    music_move.setVisibility(View.VISIBLE);
                    music_move.start();
                } else if ("2".equals(isshow)) {
                    ll_dating.setVisibility(View.VISIBLE);
                    iv_mask.setVisibility(View.VISIBLE);
                    tv_dating.setText("相亲中");
                    music_move.start();
                } else {
                    ll_dating.setVisibility(View.GONE);
                    iv_mask.setVisibility(View.GONE);
                    music_move.stop();
                }


                // A non-empty gotoUrl is handed to PaseJsonData. Otherwise a "share" list posts
                // ShareHonorInfoEvent with the user's id, nickname and head, and any other list
                // opens that user's profile with the small head as the preview image.
                this.ll_item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(data.gotoUrl)) {
                            if (TextUtils.equals("share", type)) {
                                EventBus.getDefault().post(new ShareHonorInfoEvent(data.userid, data.nickname, data.smallheadpho));
                                return;
                            }

                            OtherUserInfoReqParam userInfo = new OtherUserInfoReqParam();
                            userInfo.userid = data.userid;
                            userInfo.midleheadpho = data.smallheadpho;
                            //跳转到其他人资料页面。
                            HomeIntentManager.navToOtherUserInfoActivity("", getContext(), userInfo);
                        } else {
                            PaseJsonData.parseWebViewTag(data.gotoUrl, getContext());
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

}

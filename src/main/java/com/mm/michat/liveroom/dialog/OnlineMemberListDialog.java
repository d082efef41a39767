/*
 * Shows the live room's online audience as a bottom dialog with a pull-to-refresh, paged list.
 * onCreate sizes the window, registers with EventBus and calls initView. initView builds the
 * adapter, the empty and error views and the scroll listener, then starts the first onRefresh.
 * onRefresh resets to page 0 and replaces the list, while scrolling near the end calls onLoadMore,
 * which fetches the next page and appends it. The shared isLoadingMore flag and requestGeneration
 * counter keep load-more from overlapping a refresh and drop stale page results. Tapping a row
 * posts its entity on EventBus, and a "click_user_dialog_item" event closes the dialog.
 */
package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.collect.utils.RoundButtonLadyMan;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 在线观众列表(Dialog)
 *
 */
public class OnlineMemberListDialog extends Dialog implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnNoMoreListener
{

    String TAG = getClass().getSimpleName();
    TextView tv_title;
    EasyRecyclerView recyclerView;
    RoundButton rbReLoad;
    TextView txt_devote;
    View emptyView;
    View errorView;
    ImageView ivEmpty;
    TextView tvEmpty;

    Unbinder unbinder;
    private RecyclerArrayAdapter<LiveOnlineMemberEntity> liveListAdapter;
    private Context mContext;
    /**
     * Pixels scrolled in each direction since the last Glide memory clear; onScrolled resets each
     * counter to zero once it passes the threshold.
     */
    private int upSlide = 0;
    private int downSlide = 0;
    /**
     * Holds the rows in the same order as the adapter, so an item click position indexes straight
     * into it. onRefresh replaces it and onLoadMore appends to it.
     */
    private List<LiveOnlineMemberEntity> allListInfos = new ArrayList<>();
    /**
     * Shared request parameters; pagenum is the page to fetch, set to 0 on refresh and increased
     * before each load-more.
     */
    private LiveOnlineMemberEntityReqParam allListReqParam = new LiveOnlineMemberEntityReqParam();
    /**
     * Room id from the four-argument constructor; when it is empty, onRefresh takes the room from
     * LiveConstants instead.
     */
    private String zegoRoomId = "";
    /**
     * Only the four-argument constructor sets this value, and the title shows it as given.
     */
    private String online_count;
    /**
     * Set by onRefresh and reused unchanged by onLoadMore, so every page of one refresh targets
     * the same anchor and room.
     */
    String anchor, room_id;

    public OnlineMemberListDialog(Context mContext, int themeResId) {
        super(mContext, themeResId);
        this.mContext = mContext;
    }

    public OnlineMemberListDialog(Context mContext, int themeResId, String zegoRoomId, String online_count) {
        super(mContext, themeResId);
        this.mContext = mContext;
        this.zegoRoomId = zegoRoomId;
        this.online_count = online_count;
    }

    /**
     * Runs on the main thread so that dismiss touches the window from the UI thread; any event
     * with another name is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(DoSomethingEven doSomethingEven) {
        if (doSomethingEven == null) {
            return;
        }
        try {
            if ("click_user_dialog_item".equals(doSomethingEven.getWhat())) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_online_member_list, null);
        setContentView(view);
        //设置窗口大小及位置,setContentView之后设置
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        //设置窗体宽度为充满全屏
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        // The height is 60% of the screen, truncated: a display 1920 pixels tall gives 1152
        // pixels. The width spans the full display.
        lp.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.6);
        view.setLayoutParams(lp);

        //固定在底部
        getWindow().setGravity(Gravity.BOTTOM);

        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);        //设置对话框显示动画
        getWindow().setDimAmount(0.2f);//背景弱化显示

        setCanceledOnTouchOutside(true);
        // This registration is undone in onStop; until then, item-click events posted elsewhere
        // can dismiss this dialog.
        EventBus.getDefault().register(this);
        initView();
    }

    void initView() {

        ( (TextView) findViewById(R.id.tv_title)).setText("在线观众(" + online_count + ")");
        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        // Every row uses LiveOnlineMemberViewHolder, whatever the view type.
        liveListAdapter = new RecyclerArrayAdapter<LiveOnlineMemberEntity>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new LiveOnlineMemberViewHolder(parent);
            }
        };

        // Both showing and tapping the error footer call resumeMore, so load-more can be tried
        // again.
        liveListAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                liveListAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                liveListAdapter.resumeMore();
            }
        });

        liveListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // Skips the lookup when the list has been cleared, so a stale click does not
                    // index an empty list.
                    if (allListInfos == null || allListInfos.size() == 0)
                        return;
                    //点击回调
                    EventBus.getDefault().post(new DoSomethingEven("check_other_info", allListInfos.get(position)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The error and empty views belong to the EasyRecyclerView itself; their child views are
        // looked up once here.
        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        tvEmpty.setText("观众期待更精彩的直播~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        //重新加载
        rbReLoad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Reloads from the first page through the same path as pull-to-refresh.
                onRefresh();
            }
        });
        // The adapter is set with a progress view, which stays until the first onRefresh result
        // shows data, the empty view or the error view.
        recyclerView.setAdapterWithProgress(liveListAdapter);
        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(mContext);
        recyclerView.setLayoutManager(manager);

        // Draws the #e6e6e6 divider under every row, including the last, but not around a header
        // or footer.
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#e6e6e6"), DisplayUtil.dip2px(mContext, 0.3f), DisplayUtil.dip2px(mContext, 20.0f), 10);
        divider.setDrawLastItem(true);
        divider.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(divider);
        recyclerView.setRefreshListener(this);
        /** 加载更多 */
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
//最后一个显示的item的角标 大于等于 Item总数-2 且向下滑动时加载更多
                if (linearLayoutManager.findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    // isLoadingMore stays true from here until a load-more callback clears it, so
                    // scrolling during the request starts nothing new. For example, with 20 items,
                    // a last visible position of 18 on a downward scroll meets 18 >= 18 and fires.
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();//加载更多
                        isLoadingMore = true;
                    }
                }

                // The rest of this method trims Glide's memory cache during long scrolls, measured
                // in multiples of the first attached child's height.
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                // The threshold is ten times the first child's height: with 120-pixel rows, more
                // than 1200 pixels of travel in one direction triggers a clear.
                int totalScroll = firstChild.getHeight() * (10);
                // A dy of zero goes to the upward counter but adds nothing to it.
                if (dy > 0) {
                    downSlide = downSlide + Math.abs(dy);
                } else {
                    upSlide = upSlide + Math.abs(dy);
                }

                if (downSlide > totalScroll) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
                if (upSlide > totalScroll) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
            }
        });
        onRefresh();//请求数据
    }

    private boolean isLoadingMore;
    private int requestGeneration = 0;

    /**
     * Setting isLoadingMore first stops the scroll listener from starting a page load while this
     * request runs. Increasing requestGeneration makes any load-more still in flight discard its
     * result.
     */
    @Override
    public void onRefresh() {
        isLoadingMore = true;
        requestGeneration++;
        allListReqParam.pagenum = 0;
        if (recyclerView != null)
            recyclerView.showProgress();

        // Chooses the anchor and the room. A host uses its own user id and a viewer uses the
        // anchor of the current live list entry. The room is zegoRoomId when given, otherwise the
        // host's LIVE_ROOM_ID or the entry's room_id.
        if (StringUtil.isEmpty(zegoRoomId)) {
            if (LiveConstants.isHost) {
                anchor = UserSession.getUserid();
                room_id = LiveConstants.LIVE_ROOM_ID + "";
            } else {
                anchor = LiveConstants.liveListInfo.anchor;
                room_id = LiveConstants.liveListInfo.room_id;
            }
        } else {
            if (LiveConstants.isHost) {
                anchor = UserSession.getUserid();
            } else {
                anchor = LiveConstants.liveListInfo.anchor;
            }
            room_id = zegoRoomId;
        }

        // Requests page 0 for the chosen anchor and room; the result replaces everything shown.
        LiveForAllHttpApi.getInstance().getLiveOnlineMemberList(allListReqParam, "1", anchor, room_id, new ReqCallback<LiveOnlineMemberEntityReqParam>() {

            @Override
            public void onSuccess(LiveOnlineMemberEntityReqParam liveListData) {
                // A null response ends loading and shows the empty view.
                if (liveListData == null) {
                    isLoadingMore = false;
                    recyclerView.showEmpty();
                    return;
                }
                // An empty page stops further loading and sets the error footer, then falls
                // through so the clearing below still runs and the empty view is shown.
                if (liveListData != null && liveListData.alldataList != null && liveListData.alldataList.size() == 0) {
                    liveListAdapter.stopMore();
                    liveListAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                }
                Log.i(TAG, "onRefresh getLiveListData onSuccess data = " + (liveListData.alldataList == null ? 0 : liveListData.alldataList.size()));
                recyclerView.showRecycler();
                // The adapter and allListInfos are cleared together so click positions stay
                // aligned with rows.
                liveListAdapter.clear();
                allListInfos.clear();

                if (liveListData != null && liveListData.alldataList != null && liveListData.alldataList.size() != 0) {
                    // allListInfos now refers to the response's own list, which later load-more
                    // pages extend.
                    allListInfos = liveListData.alldataList;
                    liveListAdapter.addAll(allListInfos);
                } else if (recyclerView != null) {
                    recyclerView.showEmpty();
                }
                isLoadingMore = false;
            }

            @Override
            public void onFail(int error, String mesage) {
                Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
                // A failed refresh stops load-more and shows the full error view, whose reload
                // button calls onRefresh again.
                liveListAdapter.stopMore();
                liveListAdapter.setError(R.layout.view_adaptererror);
                isLoadingMore = false;
                if (recyclerView != null)
                    recyclerView.showError();
            }
        });

    }

    /**
     * Fetches the next page with the anchor and room that onRefresh chose. The generation captured
     * here lets callbacks for a page requested before a newer refresh return early.
     */
    public void onLoadMore() {
        final int generation = requestGeneration;
        // pagenum moves forward before the request and is set back on failure, so a retry asks for
        // the same page. For example, the first load-more moves it from 0 to 1, and a failure
        // returns it to 0.
        allListReqParam.pagenum++;

        LiveForAllHttpApi.getInstance().getLiveOnlineMemberList(allListReqParam, "1", anchor, room_id, new ReqCallback<LiveOnlineMemberEntityReqParam>() {

            @Override
            public void onSuccess(LiveOnlineMemberEntityReqParam liveListData) {
                if (generation != requestGeneration) {
                    return;
                }
                Log.i(TAG, "onLoadMore getLiveListData onSuccess data = " + (liveListData == null || liveListData.alldataList == null ? 0 : liveListData.alldataList.size()));
                // A non-empty page is appended to both allListInfos and the adapter in the same
                // order, which keeps click positions valid.
                if (liveListData != null && liveListData.alldataList != null && liveListData.alldataList.size() != 0) {

                    allListInfos.addAll(liveListData.alldataList);

                    liveListAdapter.addAll(liveListData.alldataList);
                    isLoadingMore = false;
                } else {
                    // An empty or null page marks the end: load-more stops and the no-more footer
                    // is shown, with this dialog as its listener so tapping it refreshes.
                    liveListAdapter.stopMore();
                    isLoadingMore = false;
                    //加载完毕 没有了 不再加载
                    liveListAdapter.setNoMore(R.layout.view_nomore, OnlineMemberListDialog.this);
                }

            }

            @Override
            public void onFail(int error, String mesage) {
                if (generation != requestGeneration) {
                    return;
                }
                Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
                allListReqParam.pagenum--;
                liveListAdapter.stopMore();
                liveListAdapter.setError(R.layout.view_adaptererror);
                isLoadingMore = false;
            }
        });

    }


    /**
     * Nothing needs doing when the no-more footer appears.
     */
    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {
        // Tapping the no-more footer reloads the list from page 0.
        onRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Balances the register call in onCreate, so the bus stops delivering events to this
        // dialog once it stops.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Row holder for one audience member, showing an avatar, a name and a sex badge.
     */
    class LiveOnlineMemberViewHolder extends BaseViewHolder<LiveOnlineMemberEntity> {

        /**
         * Each field is also filled by a $ lookup in its initializer, which Java runs after the
         * super constructor call below returns, so the lookups run against the item layout passed
         * to super.
         */
        @BindView(R.id.riv_headpho)
        CircleImageView rivHeadpho = (CircleImageView) $(R.id.riv_headpho);
        @BindView(R.id.nickname)
        TextView nickname = (TextView) $(R.id.nickname);
        @BindView(R.id.rb_lady)
        RoundButton rb_lady = (RoundButton) $(R.id.rb_lady);
        @BindView(R.id.rb_man)
        RoundButton rb_man = (RoundButton) $(R.id.rb_man);

        public LiveOnlineMemberViewHolder(ViewGroup parent) {
            super(parent, R.layout.live_online_member_item);
        }

        @Override
        public void setData(LiveOnlineMemberEntity listInfo) {
            // Any exception while binding is caught and logged, so it does not propagate out of
            // setData.
            try {
                // Loads the avatar as a bitmap with memory and full disk caching; on failure,
                // ToolsUtils picks a default head from the member's sex.
                Glide.with(getContext()).load(listInfo.headUrl).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(ToolsUtils.defaultHead(listInfo.sex)).into(rivHeadpho);


                // Falls back to usernum when the nickname is empty.
                if (!StringUtil.isEmpty(listInfo.nickName)) {
                    nickname.setText(listInfo.nickName);
                } else {
                    nickname.setText(listInfo.usernum);
                }

                // Only sex "2" shows the lady badge; an empty value or any other value shows the
                // man badge. Either badge is set up with an empty string and zeros.
                if (StringUtil.isEmpty(listInfo.sex) || !listInfo.sex.equals("2")) {
                    rb_lady.setVisibility(View.GONE);
                    rb_man.setVisibility(View.VISIBLE);

                    RoundButtonLadyMan.setSexAndAge(rb_man.getContext(), rb_man, "", 0, 0, 0, 0);
                } else {
                    rb_lady.setVisibility(View.VISIBLE);
                    rb_man.setVisibility(View.GONE);

                    RoundButtonLadyMan.setSexAndAge(rb_lady.getContext(), rb_lady, "", 0, 0, 0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "setData exception = " + e.toString());
            }
        }
    }

}

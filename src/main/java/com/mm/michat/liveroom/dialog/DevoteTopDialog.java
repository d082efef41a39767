/*
 * Shows a bottom sheet with a ranked list of members and their contribution values, fetched page
 * by page from the live HTTP API. onCreate sizes the window and calls initView. initView builds
 * the adapter, the empty and error views and the scroll listener, picks userId and room_id, then
 * starts the first onRefresh. onRefresh resets to page 0 and replaces the rows, while onLoadMore,
 * triggered near the bottom of the list, fetches the next page and appends it. Both paths share
 * isLoadingMore and loadGeneration, which stop scrolling from starting a second load-more and drop
 * load-more results that arrive after a refresh.
 */
package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.DevoteTopMemberInfo;
import com.mm.michat.liveroom.model.DevoteTopMemberInfoReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DevoteTopDialog extends Dialog implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {

    String TAG = getClass().getSimpleName();
    TextView txt_devote;
    EasyRecyclerView recyclerView;
    private RecyclerArrayAdapter<DevoteTopMemberInfo> liveListAdapter;
    /**
     * Set while a refresh or load-more request is in flight, so scrolling does not start another
     * load-more. Every callback path clears it.
     */
    private boolean isLoadingMore;
    /**
     * Bumped on every refresh. Page responses from an earlier generation are dropped.
     */
    private int loadGeneration = 0;

    /**
     * Scroll distance summed in each direction since the last Glide memory clear; onScrolled
     * resets each one when it passes the threshold.
     */
    private int upSlide = 0;
    private int downSlide = 0;
    Unbinder unbinder;
    private String type = "1";
    View errorView;
    View emptyView;
    RoundButton rbReLoad;
    ImageView ivEmpty;
    TextView tvEmpty;
    /**
     * Rows currently shown. After a non-empty refresh this field refers to the response's own
     * list, so later pages are appended to that same list.
     */
    private List<DevoteTopMemberInfo> allListInfos = new ArrayList<>();
    /**
     * Request parameters reused by every list call; only pagenum changes, reset to 0 by onRefresh
     * and stepped up or back by onLoadMore.
     */
    private DevoteTopMemberInfoReqParam allListReqParam = new DevoteTopMemberInfoReqParam();
    private Context mContext;
    /**
     * room_id and userId stay empty until initView fills them, and both are sent with every list
     * request.
     */
    private String room_id = "";
    private String userId = "";
    private String zegoRoomId = "";

    public DevoteTopDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }
    /**
     * A non-empty zegoId replaces the room id that initView would otherwise take from
     * LiveConstants.
     */
    public DevoteTopDialog(Context context, int themeResId, String zegoId) {
        super(context, themeResId);
        this.mContext = context;
        zegoRoomId = zegoId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_devote_top_dialog, null );
        setContentView(view);
        // The size is applied after setContentView: full screen width and 60% of screen height,
        // cast down to int. For example, a 1920 px tall screen gives 1152 px.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = this.mContext.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = (int) ((this.mContext.getResources().getDisplayMetrics().heightPixels)*0.6);
        view.setLayoutParams(layoutParams);

        // Anchors the dialog at the bottom with the bottom-sheet animation, and a touch outside
        // dismisses it.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);
        initView();
    }

    void initView() {
        txt_devote = findViewById(R.id.txt_devote);
        recyclerView = findViewById(R.id.recyclerView);
        // Every row uses LiveDevpteInfoViewHolder; the adapter has no other view types.
        liveListAdapter = new RecyclerArrayAdapter<DevoteTopMemberInfo>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new LiveDevpteInfoViewHolder(parent);
            }
        };
        // Showing or tapping the adapter's error footer calls resumeMore so paging can continue
        // after a failed page.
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
        // The empty and error views come from the recycler itself; the reload button on the error
        // view starts a full refresh.
        errorView = recyclerView.getErrorView();
        rbReLoad = errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        // Empty-state image and prompt text, shown when a refresh returns no rows.
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        tvEmpty.setText("空空如也,送个礼物给主播吧~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        recyclerView.setAdapterWithProgress(liveListAdapter);
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        //分割线
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#e6e6e6"), DisplayUtil.dip2px(mContext, 0.3f), DisplayUtil.dip2px(mContext, 20), 10);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        // Pull-to-refresh calls this dialog's onRefresh.
        recyclerView.setRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //上拉加载更多
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    //防止重复刷新
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        isLoadingMore = true;
                    }
                }
                //清除glide缓存
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                int GuideClearMemoryHeight = firstChild.getHeight() * 10;
                if (dy > 0) {
                    downSlide = downSlide + Math.abs(dy);
                } else {
                    upSlide = upSlide + Math.abs(dy);
                }
                if (downSlide > GuideClearMemoryHeight) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
                if (upSlide > GuideClearMemoryHeight) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }


            }
        });

        // Chooses whose list to load: the host uses its own session user id and a viewer uses the
        // anchor from LiveConstants.liveListInfo. The room comes from LiveConstants unless a
        // non-empty zegoRoomId was passed in. This must run before onRefresh, whose request sends
        // userId and room_id.
        if(StringUtil.isEmpty(zegoRoomId)){
            if (LiveConstants.isHost) {
                userId = UserSession.getUserid();
                room_id = LiveConstants.LIVE_ROOM_ID + "";
            } else {
                /**观众*/
                userId = LiveConstants.liveListInfo.anchor;
                room_id = LiveConstants.liveListInfo.room_id;
            }
        }else{
            if (LiveConstants.isHost) {
                userId = UserSession.getUserid();
            } else {
                /**观众*/
                userId = LiveConstants.liveListInfo.anchor;
            }
            room_id = zegoRoomId;
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Marks loading, bumps the generation so any load-more still in flight is dropped, and
        // restarts from page 0.
        isLoadingMore = true;
        loadGeneration++;
        allListReqParam.pagenum = 0;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        LiveForAllHttpApi.getInstance().getLiveDevoteList(allListReqParam, userId, room_id, new ReqCallback<DevoteTopMemberInfoReqParam>() {
            @Override
            public void onSuccess(DevoteTopMemberInfoReqParam devoteTopMemberInfoReqParam) {
            	// A null response shows the empty view and ends here; every later line reads
            	// fields of the response.
            	if(devoteTopMemberInfoReqParam == null){
            	    isLoadingMore = false;
            	    recyclerView.showEmpty();
            	    return;
                }
                // An empty first page stops load-more and sets the error footer, then falls
                // through to showEmpty below.
                if (devoteTopMemberInfoReqParam != null && devoteTopMemberInfoReqParam.alldataList != null && devoteTopMemberInfoReqParam.alldataList.size() == 0){
                    liveListAdapter.stopMore();
                    liveListAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                }
                Log.i(TAG, "onRefresh getLiveListData onSuccess data = " + (devoteTopMemberInfoReqParam.alldataList != null ? devoteTopMemberInfoReqParam.alldataList.size() : 0));
                // The header total changes only when the response carries one; otherwise the
                // previous text stays.
                if(!StringUtil.isEmpty(devoteTopMemberInfoReqParam.total)){
                    txt_devote.setText(devoteTopMemberInfoReqParam.total+" 贡献值");
                }
                recyclerView.showRecycler();
                // Rows are cleared even for an empty response, so a refresh never leaves the old
                // rows on screen.
                liveListAdapter.clear();
                allListInfos.clear();
                if (devoteTopMemberInfoReqParam != null && devoteTopMemberInfoReqParam.alldataList != null && devoteTopMemberInfoReqParam.alldataList.size() != 0) {
                    // This assignment takes the response list itself, so allListInfos and the
                    // response share one list.
                    allListInfos = devoteTopMemberInfoReqParam.alldataList;
                    liveListAdapter.addAll(allListInfos);
                }else {
                    if (recyclerView != null){
                        recyclerView.showEmpty();
                    }
                }
                isLoadingMore = false;
            }

            // A failed refresh stops load-more, sets the error footer and shows the error view
            // with its reload button.
            @Override
            public void onFail(int error, String mesage) {
                Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
                liveListAdapter.stopMore();
                liveListAdapter.setError(R.layout.view_adaptererror);
                isLoadingMore = false;
                if (recyclerView != null) {
                    recyclerView.showError();
                }
            }
        });
    }

    /**
     * Fetches the next page; the first call after a refresh moves pagenum from 0 to 1. It captures
     * the current generation so that a result arriving after a newer onRefresh is ignored. This
     * method does not set isLoadingMore itself; the scroll listener sets it right after the call.
     */
    public void onLoadMore() {
        allListReqParam.pagenum++;
        final int generation = loadGeneration;
        LiveForAllHttpApi.getInstance().getLiveDevoteList(allListReqParam, userId, room_id, new ReqCallback<DevoteTopMemberInfoReqParam>() {
            @Override
            public void onSuccess(DevoteTopMemberInfoReqParam devoteTopMemberInfoReqParam) {
                if (generation != loadGeneration) return;
                Log.i(TAG, "onLoadMore getLiveListData onSuccess data = " + (devoteTopMemberInfoReqParam != null && devoteTopMemberInfoReqParam.alldataList != null ? devoteTopMemberInfoReqParam.alldataList.size() : 0));
                // A non-empty page is appended to both allListInfos and the adapter. A null or
                // empty page ends paging with the no-more footer, and a tap on that footer calls
                // onNoMoreClick.
                if (devoteTopMemberInfoReqParam != null && devoteTopMemberInfoReqParam.alldataList != null && devoteTopMemberInfoReqParam.alldataList.size() != 0) {
                    allListInfos.addAll(devoteTopMemberInfoReqParam.alldataList);
                    liveListAdapter.addAll(devoteTopMemberInfoReqParam.alldataList);
                    isLoadingMore = false;
                } else {
                    liveListAdapter.stopMore();
                    isLoadingMore = false;
                    liveListAdapter.setNoMore(R.layout.view_nomore, DevoteTopDialog.this);
                }
            }

            @Override
            public void onFail(int error, String mesage) {
                if (generation != loadGeneration) return;
                Log.i(TAG, "getLiveListData onFail error = " + error + "|mesage|" + mesage);
                // A failed page steps pagenum back, so the next load-more asks for the same page
                // again; failing on page 3 leaves pagenum at 2.
                allListReqParam.pagenum--;
                liveListAdapter.stopMore();
                liveListAdapter.setError(R.layout.view_adaptererror);
                isLoadingMore = false;
            }
        });
    }

    @Override
    public void onNoMoreShow() {
    }

    @Override
    public void onNoMoreClick() {
        // A tap on the no-more footer reloads from page 0.
        onRefresh();
    }

    class LiveDevpteInfoViewHolder extends BaseViewHolder<DevoteTopMemberInfo> {
        @BindView(R.id.img_top_icon)
        ImageView imgTopIcon;
        @BindView(R.id.txt_top_number)
        TextView txtTopNumber;
        @BindView(R.id.layout_top_icon)
        FrameLayout layoutTopIcon;
        @BindView(R.id.riv_headpho)
        CircleImageView rivHeadpho;
        @BindView(R.id.nickname)
        TextView nickname;
        @BindView(R.id.tv_lady)
        RoundButton tvLady;
        @BindView(R.id.tv_man)
        RoundButton tvMan;
        @BindView(R.id.txt_devote_value)
        TextView txtDevoteValue;

        public LiveDevpteInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.live_item_devote_info);
            imgTopIcon = $(R.id.img_top_icon);
            txtTopNumber = $(R.id.txt_top_number);
            layoutTopIcon = $(R.id.layout_top_icon);
            rivHeadpho = $(R.id.riv_headpho);
            nickname = $(R.id.nickname);
            tvLady = $(R.id.tv_lady);
            tvMan = $(R.id.tv_man);
            txtDevoteValue = $(R.id.txt_devote_value);
        }

        @Override
        public void setData(final DevoteTopMemberInfo item) {
            try {
                Glide.with(getContext())
                        .load(item.headpho)
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.shanlian_default)
                        .into(rivHeadpho);

                // Uses the user id when the nickname is empty.
                if (!StringUtil.isEmpty(item.nickname)) {
                    nickname.setText(item.nickname);
                } else {
                    nickname.setText(item.userid);
                }
                // Rank comes from the data position: positions 0, 1 and 2 show a badge image
                // behind white digits, and later rows hide it and use black. The shown number is
                // position plus one, so the fourth row reads 4.
                if(getDataPosition() == 0){
                    imgTopIcon.setVisibility(View.VISIBLE);
                    imgTopIcon.setBackgroundResource(R.drawable.message_one);
                    txtTopNumber.setTextColor(Color.WHITE);
                }else if(getDataPosition() == 1){
                    imgTopIcon.setVisibility(View.VISIBLE);
                    imgTopIcon.setBackgroundResource(R.drawable.message_two);
                    txtTopNumber.setTextColor(Color.WHITE);
                }else if(getDataPosition() == 2){
                    imgTopIcon.setVisibility(View.VISIBLE);
                    txtTopNumber.setTextColor(Color.WHITE);
                    imgTopIcon.setBackgroundResource(R.drawable.message_three);
                }else {
                    imgTopIcon.setVisibility(View.GONE);
                    txtTopNumber.setTextColor(Color.BLACK);
                }
                txtTopNumber.setText((getDataPosition() + 1) + "");
                // A sex value of "1" shows the tvMan chip; any other value, including empty, shows
                // tvLady. An empty age or "0" leaves the chip blank.
                if (!StringUtil.isEmpty(item.sex) && item.sex.equals("1")) {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    if (StringUtil.isEmpty(item.age) || item.age.equals("0")) {
                        tvMan.setText("");
                    } else {
                        tvMan.setText(item.age);
                    }
                } else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                    if (StringUtil.isEmpty(item.age) || item.age.equals("0")) {
                        tvLady.setText("");
                    } else {
                        tvLady.setText(item.age);
                    }
                }

                // An empty earnedmoney shows as blank text.
                if(!StringUtil.isEmpty(item.earnedmoney)){
                    txtDevoteValue.setText(item.earnedmoney+" 贡献值");
                } else {
                    txtDevoteValue.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "setData exception = " + e.toString());
            }
        }


    }

}

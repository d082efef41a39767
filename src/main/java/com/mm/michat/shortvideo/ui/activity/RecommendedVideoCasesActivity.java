/*
 * Shows a two-column grid of short videos fetched page by page from UserService with the "perfect"
 * list type, and opens the player at the tapped position. initView sets up the title bar, the
 * adapter and a scroll listener, then calls initData, which loads page 0 and replaces the list
 * through setdata. Later pages come from onLoadMore, called by the adapter's more footer or by the
 * scroll listener. The fields pagenum, isLoadingMore and isMoreStopped are shared between these
 * paths, so onLoadMore does not start a second request while one is pending, and scrolling stops
 * asking for pages after an empty one. UserShortVideoViewHolder sizes each cell and shows either
 * upload progress or counters and review badges.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.progress.CircleProgressView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendedVideoCasesActivity extends MichatBaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnNoMoreListener {

    /**
     * The empty and error views belong to the EasyRecyclerView itself; their child views are
     * looked up in initView.
     */
    View emptyView, errorView;
    ImageView ivEmpty, ivError;
    TextView tvEmpty, tvRrror, rbReLoad;
    RoundButton rbButton;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    Unbinder unbinder;
    private UserService userService = new UserService();


    /**
     * Zero-based page index sent with each request. initData resets it to 0, onLoadMore advances
     * it before requesting, and onLoadMore's onFail steps it back so the next attempt asks for the
     * same page again.
     */
    int pagenum = 0;
    /**
     * Backing list that is handed to the player on item click and read by position in the payload
     * bind, so it must stay in the same order as the adapter's items. setdata replaces it with the
     * first page and onLoadMore appends later pages to it.
     */
    public ArrayList<ShortVideoModel> shortVideoModelList = new ArrayList<>();
    private RecyclerArrayAdapter<ShortVideoModel> shortVideoAdapter;
    /**
     * Refreshed on every scroll event by the listener and read only there.
     */
    int lastVisibleItem = 0;
    /**
     * True while a later-page request is pending. Both callbacks of onLoadMore clear it, the
     * failure callback only when the adapter exists.
     */
    private boolean isLoadingMore = false;
    /**
     * Set once the last page came back empty. The scroll listener then asks for no more pages.
     */
    private boolean isMoreStopped = false;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recommendedvideocases;
    }

    @Override
    protected void initView() {

        LightStatusBarUtils.setLightStatusBar(this, true);

        titleBar.setStatusBarEnabled(this);

        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("优质视频案例", R.color.black);
        titleBar.setTitleBarCall(this);

        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        rbButton = (RoundButton) emptyView.findViewById(R.id.rb_button);
        errorView = recyclerView.getErrorView();
        ivError = (ImageView) errorView.findViewById(R.id.iv_error);
        tvRrror = (TextView) errorView.findViewById(R.id.tv_error);

        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        // The adapter keeps its own copy of the items, filled in step with shortVideoModelList.
        shortVideoAdapter = new RecyclerArrayAdapter<ShortVideoModel>(this) {
            @Override
            public UserShortVideoViewHolder OnCreateViewHolder(ViewGroup viewGroup, int i) {
                return new UserShortVideoViewHolder(viewGroup);
            }

            @Override
            public void OnBindViewHolder(BaseViewHolder holder, int position) {
                super.OnBindViewHolder(holder, position);
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
                super.onBindViewHolder(holder, position, payloads);
                if (payloads.isEmpty()) {
                    KLog.e("--------------------------no  payloads");
                    onBindViewHolder(holder, position);
                } else {
                    //刷新进度
                    KLog.e("--------------------------false  payloads");
                    ShortVideoModel shortVideoModel = shortVideoModelList.get(position);
                    if (shortVideoModel != null) {
                        UserShortVideoViewHolder userShortVideoViewHolder = (UserShortVideoViewHolder) holder;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            userShortVideoViewHolder.uploadprogress.setProgress(shortVideoModel.getProgress());
                            userShortVideoViewHolder.uploadprogress.setMax(100);
                        } else {
                            userShortVideoViewHolder.uploadprogress.setProgress(shortVideoModel.getProgress(), true);
                            userShortVideoViewHolder.uploadprogress.setMax(100);
                        }

                    }
                }

            }
        };

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);//实例化一个GridLayoutManager，两列
        // The span lookup is given the same column count of 2 as the layout manager, so the
        // adapter's cells fit the grid.
        gridLayoutManager.setSpanSizeLookup(shortVideoAdapter.obtainGridSpanSizeLookUp(2));//一行两个
        recyclerView.setLayoutManager(gridLayoutManager);
        SpaceDecoration itemDecoration = new SpaceDecoration(DimenUtil.dp2px(this, 1));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(true);
        recyclerView.addItemDecoration(itemDecoration);
        // Registers the loading footer with this activity as the listener, so the adapter can call
        // onLoadMore in addition to the scroll listener below.
        shortVideoAdapter.setMore(R.layout.view_more, this);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Loading starts when the last visible position is the second-to-last item, or
                // when the list cannot scroll further down, and only while moving down (dy > 0).
                // For example, with 20 items, reaching position 18 triggers it.
                lastVisibleItem = ((GridLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                //dy>0 表示向下滑动
                if (lastVisibleItem == (totalItemCount - 2) || !recyclerView.canScrollVertically(1)) {
                    // 滑动到底部
                    if (dy > 0) {
                        // Both flags are checked here because onLoadMore itself checks only
                        // isLoadingMore, and it clears isMoreStopped before each request.
                        if (isLoadingMore || isMoreStopped) {
                            return;
                        }
                        onLoadMore();
                    }
                }

            }
        });
        shortVideoAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the whole backing list with the tapped position, so the player can start
                // at that video.
                HomeIntentManager.navtoShortVideoPlayer(RecommendedVideoCasesActivity.this, position, shortVideoModelList, "videoplayer");
            }
        });
        recyclerView.setAdapter(shortVideoAdapter);

        initData();
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initData() {
        // A reload always starts from page 0. A null result leaves the screen as it is. A failure
        // shows the grid if anything was loaded before, and otherwise the empty view.
        pagenum = 0;
        userService.get_short_video_list("perfect", pagenum, new ReqCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> result) {
                if (result != null) {
                    setdata(result);
                }
            }

            @Override
            public void onFail(final int errCode, String errMsg) {
                if (recyclerView != null) {
                    if (shortVideoModelList != null) {
                        if (shortVideoModelList.size() > 0) {
                            recyclerView.showRecycler();
                        } else {
                            recyclerView.showEmpty();
                        }
                    }
                }
            }
        });
    }

    /**
     * A non-empty result clears the old list, swaps the field to the new list, refills the adapter
     * and shows the grid. A null or empty result keeps what is shown and falls back to the empty
     * view only when nothing has been loaded.
     */
    private void setdata(ArrayList<ShortVideoModel> shortVideoModels) {
        if (recyclerView == null) return;
        if (shortVideoModels != null && shortVideoModels.size() > 0) {
            shortVideoModelList.clear();
            shortVideoModelList = shortVideoModels;
            shortVideoAdapter.clear();
            shortVideoAdapter.addAll(shortVideoModelList);
            shortVideoAdapter.notifyDataSetChanged();
            recyclerView.showRecycler();
        } else {
            if (shortVideoModelList != null && shortVideoModelList.size() > 0) {
                recyclerView.showRecycler();
            } else {
                recyclerView.showEmpty();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView field recyclerView from this activity's views.
        ButterKnife.bind(this);

    }

    /**
     * Callbacks required by OnNoMoreListener; nothing happens when the no-more footer is shown or
     * clicked.
     */
    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    @Override
    public void onLoadMore() {
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        // Cleared on every call, so a call from the footer turns paging back on until another
        // empty page arrives.
        isMoreStopped = false;
        this.pagenum++;
        userService.get_short_video_list("perfect", pagenum, new ReqCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> shortVideoModels) {
                if (shortVideoModels != null && shortVideoModels.size() > 0) {
                    shortVideoModelList.addAll(shortVideoModels);
                    shortVideoAdapter.addAll(shortVideoModels);
                } else {
                    shortVideoAdapter.stopMore();
                    shortVideoAdapter.setNoMore(R.layout.view_nomore);
                    isMoreStopped = true;
                }
                isLoadingMore = false;
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                pagenum--;
                if (shortVideoAdapter != null) {
                    shortVideoAdapter.stopMore();
                    shortVideoAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                }

            }
        });
    }


    /**
     * Cell for one video. Its view references are found once in the constructor and reused each
     * time setData rebinds a recycled cell.
     */
    public class UserShortVideoViewHolder extends BaseViewHolder<ShortVideoModel> {


        public ImageView ivVideothumb;
        public RoundButton rbTop, rbCallvideo, rbShortvideostatus;
        public RelativeLayout rl_bottom;
        public AppCompatTextView tvUserlike, tvUserview, tvUsercall;
        public ImageView ivTr;
        public CircleProgressView uploadprogress;


        public UserShortVideoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_usershortvideo2);
            ivVideothumb = $(R.id.iv_videothumb);
            rbTop = $(R.id.rb_top);

            rbCallvideo = $(R.id.rb_callvideo);
            rbShortvideostatus = $(R.id.rb_shortvideostatus);

            rl_bottom = $(R.id.rl_bottom);
            tvUserlike = $(R.id.tv_userlike);
            tvUserview = $(R.id.tv_userview);
            tvUsercall = $(R.id.tv_usercall);

            ivTr = $(R.id.iv_tr);
            uploadprogress = $(R.id.uploadprogress);
        }

        @Override
        public void setData(final ShortVideoModel shortVideoModel) {
            // The width is half of the screen width minus 4dp, and the height is 4/3 of the width
            // using integer division. For example, a 1080px screen at 3x density gives (1080 - 12)
            // / 2 = 534 wide and (534 / 3) * 4 = 712 high.
            int itemWidth = (DimenUtil.getScreenWidth(getContext()) - DimenUtil.dp2px(getContext(), 4)) / 2;
            int itemHeight = (itemWidth / 3) * 4;

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            ivVideothumb.setLayoutParams(layoutParams);

            // A video that is still uploading shows only the progress overlay; the other badges
            // and the counters are hidden.
            if (shortVideoModel.isUpload == true) {
                ivTr.setVisibility(View.VISIBLE);
                uploadprogress.setVisibility(View.VISIBLE);
                rbTop.setVisibility(View.GONE);
                rbCallvideo.setVisibility(View.GONE);
                rbShortvideostatus.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.GONE);
            } else {
                ivTr.setVisibility(View.GONE);
                uploadprogress.setVisibility(View.GONE);


                rl_bottom.setVisibility(View.VISIBLE);
                tvUserlike.setText(shortVideoModel.praise + "");
                tvUserview.setText(shortVideoModel.views + "");
                tvUsercall.setText(shortVideoModel.callcount + "");


                // When isSimulationVideo is "0", review status decides the badges. Status "0" and
                // "2" show their status badge and hide the top badge. Status "1" hides the status
                // badge and shows the top badge only when top is "1". Any other status hides both.
                // Any other isSimulationVideo value shows only the call badge. The equals calls
                // require isSimulationVideo, status and top to be non-null.
                if (shortVideoModel.isSimulationVideo.equals("0")) {
                    //普通
                    rbCallvideo.setVisibility(View.GONE);
                    rbShortvideostatus.setVisibility(View.VISIBLE);
                    rbTop.setVisibility(View.VISIBLE);
                    if (shortVideoModel.status.equals("0")) {
                        rbShortvideostatus.setText("审核中");
                        rbShortvideostatus.setVisibility(View.VISIBLE);
                        rbTop.setVisibility(View.GONE);
                    } else if (shortVideoModel.status.equals("1")) {
                        rbShortvideostatus.setText("审核通过");
                        rbShortvideostatus.setVisibility(View.GONE);
                        if (shortVideoModel.top.equals("1")) {
                            rbTop.setVisibility(View.VISIBLE);
                        } else {
                            rbTop.setVisibility(View.GONE);
                        }
                    } else if (shortVideoModel.status.equals("2")) {
                        rbShortvideostatus.setText("审核未通过");
                        rbShortvideostatus.setVisibility(View.VISIBLE);
                        rbTop.setVisibility(View.GONE);
                    } else {
                        rbShortvideostatus.setText("");
                        rbShortvideostatus.setVisibility(View.GONE);
                        rbTop.setVisibility(View.GONE);
                    }
                } else {
                    //模拟
                    rbCallvideo.setVisibility(View.VISIBLE);
                    rbShortvideostatus.setVisibility(View.GONE);
                    rbTop.setVisibility(View.GONE);
                }
            }


            // The thumbnail loads only when both the video URL and the image URL are non-empty. It
            // skips the memory cache but caches on disk. Otherwise the ImageView keeps the image
            // it already had.
            if (!StringUtil.isEmpty(shortVideoModel.videourl) && !StringUtil.isEmpty(shortVideoModel.videoimgurl)) {
                Glide.with(getContext()).load(shortVideoModel.videoimgurl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(ivVideothumb);
            }
        }
    }


}

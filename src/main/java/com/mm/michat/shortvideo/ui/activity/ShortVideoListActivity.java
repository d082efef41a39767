/*
 * Shows one user's short videos in a two-column grid and fetches them from UserService one page at
 * a time using a page counter. initView builds the adapter, the empty and error views and a scroll
 * listener. initData calls onRefresh, which sets pagenum to zero and calls getNetList; scrolling
 * near the end calls onLoadMore, which asks for the next page. The getNetList callback appends
 * each page to both dataList and the adapter in the same order, so item positions match dataList
 * when a click opens the player. The activity registers with EventBus in onCreate and unregisters
 * in onDestroy so that follow-status events reach the list.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.event.OnShortVideoStatusUpdateEvent;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
*
*
* 短视频列表
* */
public class ShortVideoListActivity extends MichatBaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView videolist;


    /**
     * Built in initView; each item is drawn by shortvideolistViewHolder.
     */
    RecyclerArrayAdapter<ShortVideoModel> shortvAdapter;
    View errorView;
    RoundButton rbReLoad;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;


    /**
     * Shared by the scroll listener, onLoadMore and both network callbacks, so a second load-more
     * cannot start while one is pending.
     */
    private boolean isLoadingMore = false;
    /**
     * Holds the same items as the adapter, in the same order; its size chooses between the empty
     * view and the list, and it is passed to the player on click.
     */
    private ArrayList<ShortVideoModel> dataList = new ArrayList<>();

    private UserService userService = new UserService();
    /**
     * Page index sent to get_short_video_list2: zero after onRefresh, plus one for each load-more,
     * and back down by one when that load fails.
     */
    private int pagenum;
    String userid;
    int lastVisibleItem = 0;

    int[] lastPositions = null;

    /**
     * Cell width and height in pixels, computed once in initView and applied by every view holder
     * in setData.
     */
    private int itemW = 0;
    private int itemH = 0;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Null if the launching intent has no "userid" extra.
        userid = getIntent().getStringExtra("userid");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without that call the bus would keep a
        // reference to the finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_video;
    }

    @Override
    protected void initTopTitleBar() {

    }




    /**
     * Sets up the title bar, adapter, empty and error views, grid sizing, paging on scroll and
     * click navigation; the adapter must exist before obtainGridSpanSizeLookUp is called.
     */
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setCenterText("短视频",R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        titleBar.setLeftImage(R.drawable.ic_top_back);

        shortvAdapter = new RecyclerArrayAdapter<ShortVideoModel>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new shortvideolistViewHolder(parent);
            }
        };

        errorView = videolist.getErrorView();
        // The reload button in the error view starts again from the first page through onRefresh.
        rbReLoad = errorView.findViewById(R.id.rb_reloading);

        emptyView = videolist.getEmptyView();
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("还没有视频哦，分享一下你的视频吧~");

        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        videolist.setRefreshingColorResources(R.color.colorPrimary);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // Two columns with three 10dp gaps (left, middle, right); for example, on a 1080px screen
        // at density 3 this gives (1080 - 90) / 2 = 495, and itemH = 495 * 4 / 3 = 660.
        itemW = (DimenUtil.getScreenWidth(this) - (DimenUtil.dp2px(this, 10) * 3)) / 2;
        itemH = itemW * 4 / 3;

        SpaceDecoration itemDecoration = new SpaceDecoration(DimenUtil.dp2px(this, 10));
        videolist.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        videolist.addItemDecoration(itemDecoration);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(shortvAdapter.obtainGridSpanSizeLookUp(2));
        // This second setLayoutManager call replaces the staggered manager set above, so the
        // two-column GridLayoutManager is the one in use.
        videolist.setLayoutManager(layoutManager);
        videolist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    //最后一个可见位置
                    lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    int visibleItemCount = layoutManager.getItemCount();
                    // Loads more only on a downward scroll when nothing is loading and either the
                    // list can't scroll further down or, with 20 items, position 18 is the last
                    // one visible.
                    if ((lastVisibleItem == visibleItemCount - 2 || !recyclerView.canScrollVertically(1)) && dy > 0 && !isLoadingMore) {
                        onLoadMore();
                    }
                }


            }
        });

        shortvAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes dataList, which matches the adapter because both are
                // appended together.
                HomeIntentManager.navtoShortVideoPlayer(ShortVideoListActivity.this, position, dataList, "videoplayer");
            }
        });

        shortvAdapter.addAll(dataList);
        videolist.setAdapter(shortvAdapter);
        // If dataList is still empty here, the empty view stays until the getNetList callback
        // switches to the recycler.
        if (dataList != null && dataList.size() <= 0) {
            videolist.showEmpty();
        }
    }


    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void right_1_click() {
        UserIntentManager.navToAddShortVideo(ShortVideoListActivity.this, "shortvideo");
    }

    @Override
    public void onRefresh() {
        pagenum = 0;
        getNetList();
    }

    @Override
    public void onLoadMore() {
        // Returns early, so a repeated trigger neither bumps pagenum nor sends a duplicate
        // request.
        if (isLoadingMore) return;
        isLoadingMore = true;
        pagenum++;
        getNetList();
    }

    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    /**
     * Requests page pagenum for userid; the result is handled asynchronously by the callback
     * below.
     */
    private void getNetList() {
        userService.get_short_video_list2(userid, pagenum, new ReqCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> list) {
                // A null or empty page adds nothing, and the empty view is shown only if nothing
                // has been loaded at all.
                if (list != null && list.size() > 0) {
                    dataList.addAll(list);
                    shortvAdapter.addAll(list);
                }
                // Leaves the empty or error view only when there are items to show.
                if (dataList.size() > 0) {
                    videolist.showRecycler();
                } else {
                    videolist.showEmpty();
                }
                // Cleared after every success, so the scroll listener can request the next page.
                isLoadingMore = false;
            }

            @Override
            public void onFail(int code, String msg) {
                if (isLoadingMore) {
                    // Undoes the increment from onLoadMore; for example, if page 3 fails, pagenum
                    // goes back to 2 and the next load-more asks for page 3 again.
                    pagenum--;
                }
                if (shortvAdapter != null) {
                    shortvAdapter.stopMore();
                    // Stops the load-more footer and shows the adapter's error layout.
                    shortvAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                }
                // -1: no network connection
                if (code == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });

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
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginEventBus(OnShortVideoStatusUpdateEvent onShortVideoStatusUpdateEvent) {
        try {
            // isDestroyed exists only from API 17, so older devices check only isFinishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            }
            if (dataList != null && dataList.size() > 0) {
                // Every listed video gets the same isfollow value from the event, whichever video
                // it came from.
                for (ShortVideoModel model : dataList) {
                    model.isfollow = onShortVideoStatusUpdateEvent.isfollow;
                }
                if (shortvAdapter != null) {
                    shortvAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Formats a count for display: values up to 9999 are shown as they are, larger ones in units
     * of ten thousand with one decimal and a "W" suffix, and zero or less gives the share label
     * for type "shares", otherwise "0".
     */
    public String transitionCount(String type, int count) {
        if (count <= 0) {
            if (type.equals("shares")){
                return "分享";
            }else {
                return "0";
            }

        }
        if (count < 10000) {
            return count + "";
        } else {
            // For example, 12500 becomes 1.25, which rounds half up to 1.3 and is shown as "1.3W";
            // 9999 never reaches this branch.
            double i = (double) count / 10000;
            BigDecimal bigDecimal = new BigDecimal(i);
            double decimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

            return decimal + "W";
        }

    }



    /**
     * Inner class so it can read itemW, itemH and transitionCount from the activity; its views are
     * looked up from item_short_video.
     */
    public class shortvideolistViewHolder extends BaseViewHolder<ShortVideoModel> {

        LinearLayout ll_root = $(R.id.ll_root);

        RelativeLayout rl_img = $(R.id.rl_img);
        TextView tvLikecount = $(R.id.tv_likecount);
        TextView tv_title = $(R.id.tv_title);
        RelativeLayout layout_conver = $(R.id.layout_conver);
        ImageView contentImage = $(R.id.contentImage);

        public shortvideolistViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_short_video);
        }




        @Override
        public void setData(ShortVideoModel bean) {
            super.setData(bean);
            // The cast requires the parent of ll_root to be a FrameLayout; any other parent layout
            // would throw ClassCastException here.
            FrameLayout.LayoutParams llParams = (FrameLayout.LayoutParams) ll_root.getLayoutParams();
            llParams.width = itemW;
            // The root is 82 raw pixels taller than the image area; that amount is not converted
            // from dp.
            llParams.height = itemH + 82;
            ll_root.setLayoutParams(llParams);

            LinearLayout.LayoutParams rl_imgParams = (LinearLayout.LayoutParams) rl_img.getLayoutParams();
            rl_imgParams.width = itemW;
            rl_imgParams.height = itemH;
            rl_img.setLayoutParams(rl_imgParams);


            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_conver.getLayoutParams();
            params.width = itemW;
            params.height = itemH;
            layout_conver.setLayoutParams(params);

            // Center-cropped into the fixed itemW x itemH area, with the default image shown until
            // the cover loads.
            Glide.with(contentImage.getContext())
                    .load(bean.videoimgurl)
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .placeholder(R.drawable.default_img)
                    .into(contentImage);
            // Zero or negative praise counts show "0", because the type is not "shares".
            tvLikecount.setText(transitionCount("praise", bean.praise));
            if (TextUtils.isEmpty(bean.title)) {
                tv_title.setText("该条视频暂无标题内容~");
            } else {
                tv_title.setText(bean.title);

            }


        }
    }

}

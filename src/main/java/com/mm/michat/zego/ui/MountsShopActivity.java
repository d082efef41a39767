/*
 * Shows the mount shop as a two-column grid loaded by getData, and plays a mount's SVGA effect
 * when its file is already in FileUtil.LIVE_MOUNTS_PATH, downloading it there first otherwise.
 * Every path that needs the file (onEventBus, the item click, downLoadMounts and the SvgUtils
 * error callback) names it the same way, from the text after the URL's last "/", so they agree on
 * what is cached. EventBus events carry download progress and purchase requests; a purchase opens
 * the buy screen only once the file exists locally. mSvgUtil is created in initData and used by
 * the click and download callbacks, while isPause and currentPosition are shared between lifecycle
 * methods and those callbacks.
 */
package com.mm.michat.zego.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.KeepLiveService.LiveMountsService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.adapters.MountsShopViewHolder;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileDownloader;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.bean.SvgBean;
import com.mm.michat.zego.model.MountShopEntity;
import com.mm.michat.zego.utils.SvgUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MountsShopActivity extends MichatBaseActivity {

    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    @BindView(R.id.iv_svg)
    SVGAImageView iv_svg;
    @BindView(R.id.rb_mine)
    RoundButton rb_mine;

    /**
     * Read from the launching Intent's "index" extra, default 0; the value 1 hides the rb_mine
     * button.
     */
    private int index;
    private Unbinder unbinder;
    private LayoutInflater mInflater;
    private RecyclerArrayAdapter<MountShopEntity.ProductsBean> mAdapter;
    private ProgressBar progress_bar;
    private SvgUtils mSvgUtil;
    /**
     * Set true in onPause and false in onResume; the SvgUtils onEnter callback reads it to stop an
     * effect that begins while the screen is paused.
     */
    private boolean isPause = false;
    private int currentPosition;//当前特效的位置，便于播放出错后删除特效资源文件

    /**
     * Runs on the main thread. A progress event updates the bar, and at 100 the sticky event is
     * removed so it is not delivered again, and the title bar's right views are cleared. A
     * "buy_mounts" event opens the buy screen once the effect file is local. Any exception inside
     * is caught and dropped.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DoSomethingEven even) {
        if (even == null) return;
        try {
            if ("down_effects_progress".equals(even.getWhat())) {
                if (progress_bar != null) {
                    progress_bar.setProgress(even.getDown_effects_progress());
                }
                if (even.getDown_effects_progress() == 100) {
                    EventBus.getDefault().removeStickyEvent(even);
                    if(titleBar != null){
                        titleBar.removeAllRightView();
                    }
                }
            } else if ("buy_mounts".equals(even.getWhat())) {
                String svg_url = even.getSvg_url();
                if(!TextUtils.isEmpty(svg_url)){
                    // Takes the text after the last "/", e.g. ".../car.svga" gives "car.svga";
                    // with no "/" lastIndexOf returns -1 and the whole string is kept.
                    String Path = svg_url.substring(svg_url.lastIndexOf("/") + 1);
                    String fileLocalPath = FileUtil.LIVE_MOUNTS_PATH + Path;
                    if(FileUtil.isFileExists(fileLocalPath)){
                        // When the file is missing, the download is passed the non-empty product
                        // id, so downLoadMounts opens the buy screen after it completes.
                        LiveUtils.navToBuyMountActivity(this,even.getProduct_id(),"");
                    }else{
                        downLoadMounts(svg_url,even.getProduct_id());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        // Paired with unregister in onDestroy; without it the bus would keep delivering events to,
        // and holding, a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        // Stops a running effect so it does not keep animating while the screen is not visible.
        if (iv_svg.isAnimating()) {
            iv_svg.stopAnimation();
        }
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mSvgUtil != null) {
            mSvgUtil.clearSvgUtil();
        }
    }

    @Override
    public void right_1_click() {
        super.right_1_click();
        // If LiveMountsService is already running, only a toast is shown; otherwise an
        // "update_effects" event is posted on the bus.
        if (LiveUtils.isAllowClick()) {
            //检查更新特效
            if (LiveUtils.isServiceExisted(this, LiveMountsService.class.getName())) {
                ToastUtil.showShortToastCenter("特效更新中");
            } else {
                EventBus.getDefault().post(new DoSomethingEven("update_effects"));
            }
        }
    }

    @Override
    public void left_1_click(boolean isDoubleClick) {
        super.left_1_click(isDoubleClick);
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("坐骑商城", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        mInflater = LayoutInflater.from(this);
        initRecycle();
    }

    private void initRecycle() {
        // Two columns, matching the span count of 2 given to the spacing decoration with 15dp
        // gaps.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new RecyclerArrayAdapter<MountShopEntity.ProductsBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new MountsShopViewHolder(mInflater.inflate(R.layout.item_mounts_shop, parent, false));
            }
        };
        recycler_view.addItemDecoration(new GridSpacingItemDecoration(2, DimenUtil.dp2px(this, 15.0F), true));
        // The error view's reload button repeats the whole list request through getData.
        RoundButton rb_reloading = (RoundButton) recycler_view.getErrorView().findViewById(R.id.rb_reloading);
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.mipmap.null_dynamic_icon);
        tv_empty.setText("暂无数据");
        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // Both error callbacks only call resumeMore on the adapter.
        mAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                mAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                mAdapter.resumeMore();
            }
        });
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                //播放特效如果同时点击两个坐骑有两个坐骑同时播放，此处选择停止播放
                currentPosition = position;
                // A tap during playback only stops it and returns, so a second mount's effect
                // never starts on top of the first.
                if (iv_svg.isAnimating()) {
                    iv_svg.stopAnimation();
                    return;
                }
                List<MountShopEntity.ProductsBean> data = mAdapter.getAllData();
                // An empty or null list ends the click with nothing played.
                if (data == null || data.size() == 0) return;
                String svga_url = data.get(position).getSvga_url();
                if (!TextUtils.isEmpty(svga_url)) {
                    String Path = svga_url.substring(svga_url.lastIndexOf("/") + 1);
                    String fileLocalPath = FileUtil.LIVE_MOUNTS_PATH + Path;
                    // When cached, the effect plays by URL; otherwise a toast is shown and the
                    // download gets an empty product id, so downLoadMounts plays the effect
                    // instead of opening the buy screen.
                    if (FileUtil.isFileExists(fileLocalPath)) {
                        mSvgUtil.startAnimator("", svga_url);
                    } else {
                        ToastUtil.showShortToastCenter("飞一般的特效正在赶来的路上，请再耐心稍等一下!");
                        downLoadMounts(svga_url,"");
                    }
                }
            }
        });
        // While an effect plays, a touch on the overlay stops it and consumes the event; otherwise
        // returning false lets the touch reach the views underneath.
        iv_svg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (iv_svg.isAnimating()) {
                    iv_svg.stopAnimation();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Saves url to the cache path derived from its last segment. On completion a non-empty
     * product_id opens the buy screen and an empty one plays the local file; on failure, or an
     * exception while starting, any partly written file is deleted.
     */
    private void downLoadMounts(final String url, final String product_id){
        String Path = url.substring(url.lastIndexOf("/") + 1);
        final String localMountUrl = FileUtil.LIVE_MOUNTS_PATH + Path;
        final File mountFile = new File(localMountUrl);
        try {
            FileDownloader FileDownloader = new FileDownloader(url, new FileDownloader.DownloaderCallback() {
                @Override
                public void downloading(int i) {
                }
                @Override
                public void downloadComplete(String s) {

                    if(!TextUtils.isEmpty(product_id)){
                        LiveUtils.navToBuyMountActivity(MountsShopActivity.this,product_id,"");
                    }else{
                        //播放坐骑
                        mSvgUtil.startAnimator("", localMountUrl, new SvgBean("", url, "1"));
                    }

                }
                @Override
                public void downloadFailed(int i) {
                    // Removing the partial file keeps the isFileExists checks from treating it as
                    // a finished download.
                    if (mountFile != null && mountFile.exists()) {
                        mountFile.delete();
                    }
                }
            }, true);
            FileDownloader.setSavePath(localMountUrl);
            FileDownloader.downFile();
        } catch (Exception e) {
            //下载出错时删除未完成的文件
            if (mountFile != null && mountFile.exists()) {
                mountFile.delete();
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mounts_shop;
    }

    @Override
    protected void initTopTitleBar() {
    }

    private void initEffectProgress() {
    }

    private void tipsEffect() {
    }

    @Override
    protected void initData() {
        // The click handler and download callback rely on this instance, so it must exist before
        // they run.
        mSvgUtil = new SvgUtils(this, iv_svg);
        mSvgUtil.initAnimator();
        mSvgUtil.setOnEnterListener(new SvgUtils.OnEnterListener() {
            @Override
            public void onEnter(SvgBean bean) {
                // If the screen was paused by the time an effect begins, it is stopped at once.
                if (isPause && iv_svg != null && iv_svg.isAnimating()) {
                    iv_svg.stopAnimation();
                }
            }

            @Override
            public void onError(SvgBean bean) {
                // Deletes the cached file of the item at currentPosition so the next click
                // downloads it again instead of replaying it; any exception, such as an index
                // outside the list, is caught.
                try {
                    String url = mAdapter.getAllData().get(currentPosition).getSvga_url();
                    String Path = url.substring(url.lastIndexOf("/") + 1);
                    String fileLocalPath = FileUtil.LIVE_MOUNTS_PATH + Path;
                    File file = new File(fileLocalPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    ToastUtil.showShortToastCenter("飞一般的特效正在赶来的路上，请再耐心稍等一下!");
                } catch (Exception e) {
                }
            }
        });

        Intent intent = this.getIntent();
        if (intent != null) {
            index = intent.getIntExtra("index", 0);
            if (index == 1) {
                if(rb_mine != null){
                    rb_mine.setVisibility(View.GONE);
                }
            }
        }
        getData();
    }

    /**
     * Requests the shop list with an empty first argument. A non-empty list replaces the adapter
     * contents (clear then addAll, so a reload does not duplicate items), an empty one shows the
     * empty view, and a null response changes no view.
     */
    public void getData() {
        LiveForAllHttpApi.getInstance().queryMountsShop("", new ReqCallback<MountShopEntity>() {
            @Override
            public void onSuccess(MountShopEntity messegelineEntity) {
                if (messegelineEntity != null) {
                    // Only errno "0" updates the list. Other codes, and onFail, show the error
                    // view.
                    if ("0".equals(messegelineEntity.getErrno())) {
                        List<MountShopEntity.ProductsBean> list = messegelineEntity.getProducts();
                        if (list != null && list.size() != 0) {
                            recycler_view.showRecycler();
                            mAdapter.clear();
                            mAdapter.addAll(list);
                        } else {
                            recycler_view.showEmpty();
                        }
                    } else {
                        recycler_view.showError();
                    }
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                recycler_view.showError();
            }
        });
    }

    @OnClick(R.id.rb_mine)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rb_mine:
                // Opens MineMountsActivity when LiveUtils.isAllowClick returns true.
                if (LiveUtils.isAllowClick()) {
                    this.startActivity(new Intent(this, MineMountsActivity.class));
                }
                break;
        }
    }
}

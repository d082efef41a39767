/*
 * Shows the signed-in user's uploaded short videos in a three-column grid, pages in more as the
 * user scrolls, uploads a newly picked video with live progress, and offers delete or pin/unpin on
 * long press. initData fetches page 0, and setdata replaces the grid and reads the upload limits
 * (maxSize, maxTime, compressLevel) that the picker later receives. onLoadMore appends later
 * pages. After a pick, onActivityResult puts a placeholder at index 0, upLoadShortVideo feeds its
 * progress into that first item through payload rebinds, and any upload outcome re-runs initData.
 * shortVideoModelList and the adapter's data are edited by the same positions, so both must stay
 * in step; isUpLoad blocks a second pick while an upload runs.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.progress.CircleProgressView;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.callback.ReqProgressCallback;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.UserShortVideoModel;
import com.mm.michat.liveroom.utils.GlideRoundTransformCenterCrop;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.UpCoverBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the adapter through setMore, so the adapter's footer can call onLoadMore, and so
 * can the scroll listener in initView.
 */
public class AddShortVideoActivity extends MichatBaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnNoMoreListener {

    @BindView(R.id.tv_covertitle)
    TextView tvCovertitle;
    /**
     * Sends both the paged list queries and the delete/pin updates.
     */
    private UserService userService = new UserService();
    @BindView(R.id.tv_coverrequire)
    AlxUrlTextView tvCoverrequire;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_heat)
    TextView tvHeat;
    @BindView(R.id.iv_emptyvideoorerror)
    ImageView ivEmptyvideoorerror;
    @BindView(R.id.rv_shortvideo)
    EasyRecyclerView rvShortvideo;
    @BindView(R.id.fac_addshortvideo)
    FloatingActionButton facAddshortvideo;
    @BindView(R.id.ll_example)
    LinearLayout llExample;
    @BindView(R.id.iv_examplethumb)
    ImageView ivExamplethumb;
    @BindView(R.id.iv_exampleplay)
    ImageView ivExampleplay;
    /**
     * Holds the last page-0 response stored by setdata; the example-video click reads its URLs
     * from here.
     */
    UserShortVideoModel userShortVideoModel;
    /**
     * Index of the last requested page: initData resets it to 0 and onLoadMore increments it
     * before each request, so the pages go 0, 1, 2 and so on.
     */
    int pagenum=0;


    /**
     * Passed whole to the player on item click; delete, pin and the payload bind all index it by
     * adapter position, so its order must match the adapter's.
     */
    public ArrayList<ShortVideoModel> shortVideoModelList=new ArrayList<>();
    /**
     * True from the moment a video is picked until the upload reports success or failure; while it
     * is set the add button only shows a toast.
     */
    private boolean isUpLoad=false;


    private RecyclerArrayAdapter<ShortVideoModel> shortVideoAdapter;
    /**
     * Last visible grid position, refreshed on every scroll event and used by the near-bottom
     * test.
     */
    int lastVisibleItem=0;
    /**
     * Keeps one page request in flight; it is set before the request and cleared in the callbacks.
     */
    private boolean isLoadingMore=false;
    private UploadFileService uploadFile = new UploadFileService();
    /**
     * Request code sent to the picker and matched in onActivityResult.
     */
    public static final int REQUEST_SHORTVIDEO=993;

    /**
     * Defaults for the picker's size, duration and compression arguments; setdata overwrites them
     * with server values on each page-0 load.
     */
    public int maxSize=20;
    public int maxTime=180;
    public int compressLevel=2;
    /**
     * Left empty; the title bar is configured in initView instead.
     */
    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {

        LightStatusBarUtils.setLightStatusBar(this,true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("本人短视频",R.color.black);
        titleBar.setTitleBarCall(this);

        ToolsUtils.setFakeBoldText(titleBar.getCenterView());

        // Builds the adapter with a payload-aware bind, so upload progress can redraw only the
        // progress ring instead of the whole cell.
        shortVideoAdapter =new RecyclerArrayAdapter<ShortVideoModel>(this){
            @Override
            public UserShortVideoViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new UserShortVideoViewHolder(parent);
            }

            @Override
            public void OnBindViewHolder(BaseViewHolder holder, int position) {
                super.OnBindViewHolder(holder, position);
            }

            // An empty payload means a normal full bind through setData. Any payload, sent only by
            // notifyItemChanged(0, 1) during an upload, updates only the progress view.
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
                super.onBindViewHolder(holder, position, payloads);
                if ( payloads.isEmpty() ){
                    KLog.e("--------------------------no  payloads");
                    onBindViewHolder(holder, position);
                }else{
                    KLog.e("--------------------------false  payloads");
                    // This reads from shortVideoModelList, not the adapter. It still sees the
                    // progress written to adapter item 0 because onActivityResult inserted the
                    // same object into both lists.
                    ShortVideoModel updataShortVideoModel = shortVideoModelList.get(position);
                    if(updataShortVideoModel!=null){
                        UserShortVideoViewHolder myHolder = (UserShortVideoViewHolder) holder;
                        // The two-argument setProgress is called only from API 24 on; older
                        // versions get the plain setter.
                        if (Build.VERSION.SDK_INT < 24) {
                            myHolder.uploadprogress.setProgress(updataShortVideoModel.getProgress());//设置当前进度
                            myHolder.uploadprogress.setMax(100);//设置最大进度
                        }else{
                            myHolder.uploadprogress.setProgress(updataShortVideoModel.getProgress(),true);//设置当前进度
                            myHolder.uploadprogress.setMax(100);//设置最大进度
                        }
                    }
                }
            }
        };

        shortVideoAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the player at the tapped position with the full list, so the player can
                // move across the user's videos.
                HomeIntentManager.navtoShortVideoPlayer(AddShortVideoActivity.this,position,shortVideoModelList,"singleplayer");
            }
        });

        shortVideoAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Opens the delete/pin sheet for the pressed item; returning false does not mark
                // the long press as consumed.
                upAndDelete(position,shortVideoAdapter.getAllData().get(position));
                return false;
            }
        });

        // Three columns, matching the three-way width split in UserShortVideoViewHolder.setData;
        // span sizes come from the adapter's own lookup.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,3);
        gridLayoutManager.setSpanSizeLookup(shortVideoAdapter.obtainGridSpanSizeLookUp(3));
        rvShortvideo.setLayoutManager(gridLayoutManager);
        // With 2 dp gaps on both edges and between columns there are four gaps across a row, 8 dp
        // in all, which is the margin setData subtracts from the screen width.
        SpaceDecoration itemDecoration = new SpaceDecoration(DimenUtil.dp2px(this,2));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(true);
        rvShortvideo.addItemDecoration(itemDecoration);

        // Shows view_more as the footer while more pages may come; onLoadMore later swaps it for
        // the no-more or error layout.
        shortVideoAdapter.setMore(R.layout.view_more, this);

        rvShortvideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The cast relies on the GridLayoutManager installed just above.
                lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                //滑动到接近底部时加载更多
                if( ( lastVisibleItem == totalItemCount-4 || !recyclerView.canScrollVertically(1) ) && dy>0){
                    if(isLoadingMore){
                        return;
                    }else{
                        onLoadMore();
                    }
                }
            }
        });
        rvShortvideo.setAdapter(shortVideoAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addshortvideo;
    }

    /**
     * The example thumbnail and its play icon both open the example video; the add button opens
     * the picker.
     */
    @OnClick({R.id.fac_addshortvideo,R.id.iv_exampleplay,R.id.iv_examplethumb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_examplethumb:
            case R.id.iv_exampleplay:
                // The example is only playable when setdata stored a non-empty example URL;
                // otherwise a toast is shown.
                if(StringUtil.isEmpty(userShortVideoModel.shortVideoExampleUrl)){
                    ToastUtil.showShortToastCenter("视频数据错误");
                    return;
                }
                UserIntentManager.navToVideoPlayerActivity(AddShortVideoActivity.this,userShortVideoModel.shortVideoExampleUrl,userShortVideoModel.shortVideoExampleImgurl);
                break;
            case R.id.fac_addshortvideo:
                if(isUpLoad){
                    ToastUtil.showShortToastCenter("视频上传中");
                    return;
                }
                // Uses the size, duration and compression limits last received in setdata.
                PictureSelectorUtil.selectCovervideo(AddShortVideoActivity.this, REQUEST_SHORTVIDEO,maxSize,maxTime,compressLevel);
                break;
        }
    }


    /**
     * Reloads from page 0; it also runs after every upload, so the upload placeholder is replaced
     * by the server's list.
     */
    @Override
    protected void initData() {
        //查询已上传短视频列表
        pagenum=0;
        userService.get_short_video_listbyuserid(UserSession.getUserid(),pagenum,new ReqCallback<UserShortVideoModel>() {
            @Override
            public void onSuccess(UserShortVideoModel userShortVideoModel) {
                if(userShortVideoModel != null){
                    setdata(userShortVideoModel);
                }
            }

            @Override
            public void onFail(int erroCode, String errorMsg) {
                // On failure nothing is reloaded; only the empty image or the grid is shown,
                // depending on what is already listed.
                if(shortVideoModelList!=null){
                    if(shortVideoModelList.size()>0){
                        ivEmptyvideoorerror.setVisibility(View.GONE);
                        rvShortvideo.setVisibility(View.VISIBLE);
                    }else{
                        ivEmptyvideoorerror.setVisibility(View.VISIBLE);
                        rvShortvideo.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Applies a page-0 response: cover requirement text, picker limits, example preview, counters
     * and the video list.
     */
    private void setdata(UserShortVideoModel userShortVideoModel) {
        this.userShortVideoModel=userShortVideoModel;

        if(!StringUtil.isEmpty(userShortVideoModel.shortVideoRequest)){
            tvCoverrequire.setText(userShortVideoModel.shortVideoRequest);
        }
        maxSize=userShortVideoModel.maxSize;
        maxTime=userShortVideoModel.maxTime;
        compressLevel=userShortVideoModel.compressLevel;
        // The example block is shown only when both the image and the video URL are present.
        if(StringUtil.isEmpty(userShortVideoModel.shortVideoExampleImgurl) || StringUtil.isEmpty(userShortVideoModel.shortVideoExampleUrl)){
            llExample.setVisibility(View.GONE);
            ivExampleplay.setVisibility(View.GONE);
        }else{
            Glide.with(AddShortVideoActivity.this)
                    .load(userShortVideoModel.shortVideoExampleImgurl)
                    .transform(new GlideRoundTransformCenterCrop(AddShortVideoActivity.this,6))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(ivExamplethumb);
            llExample.setVisibility(View.VISIBLE);
            ivExampleplay.setVisibility(View.VISIBLE);
        }
        tvCount.setText(userShortVideoModel.videoCount);
        tvHeat.setText(userShortVideoModel.videoHeat);

        // A non-empty list replaces both the field and the adapter contents. An empty list leaves
        // the old items in both but hides the grid behind the empty image.
        if(userShortVideoModel.shortVideoModelList!=null && userShortVideoModel.shortVideoModelList.size()>0){
            shortVideoModelList.clear();
            // The field now refers to the response's own list object; the clear() above only
            // emptied the previous list.
            shortVideoModelList=userShortVideoModel.shortVideoModelList;
            shortVideoAdapter.clear();
            shortVideoAdapter.addAll(shortVideoModelList);
            shortVideoAdapter.notifyDataSetChanged();
            ivEmptyvideoorerror.setVisibility(View.GONE);
            rvShortvideo.setVisibility(View.VISIBLE);
        }else{
            ivEmptyvideoorerror.setVisibility(View.VISIBLE);
            rvShortvideo.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the next page. The guard drops calls that arrive while a request is pending,
     * because both the scroll listener and the adapter footer can trigger it.
     */
    @Override
    public void onLoadMore() {
        if(isLoadingMore){
            return;
        }
        isLoadingMore=true;
        pagenum++;
        //查询已上传短视频列表
        userService.get_short_video_listbyuserid(UserSession.getUserid(),pagenum,new ReqCallback<UserShortVideoModel>() {
            @Override
            public void onSuccess(UserShortVideoModel userShortVideoModel) {
                // A page with items is appended to both lists in the same order. A null or empty
                // page ends paging and shows the no-more footer.
                if(userShortVideoModel != null && userShortVideoModel.shortVideoModelList!=null && userShortVideoModel.shortVideoModelList.size()>0){
                    shortVideoModelList.addAll(userShortVideoModel.shortVideoModelList);
                    shortVideoAdapter.addAll(userShortVideoModel.shortVideoModelList);
                }else{
                    shortVideoAdapter.stopMore();
                    shortVideoAdapter.setNoMore(R.layout.view_nomore);
                }
                isLoadingMore=false;
            }

            @Override
            public void onFail(int erroCode, String errorMsg) {
                // A failure shows the error footer and, when the adapter exists, clears the flag
                // so a later scroll can retry.
                if(shortVideoAdapter!=null){
                    shortVideoAdapter.stopMore();
                    //设置错误提示
                    shortVideoAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore=false;
                }
            }
        });
    }

    /**
     * No action is needed when the no-more footer appears or is tapped.
     */
    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            if(requestCode==REQUEST_SHORTVIDEO){// 视频选择回调
                // Only the first selected item is used, even if the picker returns several.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if(selectList==null || selectList.size()==0){
                    return;
                }
                String videoPath = selectList.get(0).getPath();
                String coverPath = selectList.get(0).getCoverPath();
                selectList.get(0).getDuration();

                // Both a video path and a cover path are needed, because the upload sends both
                // files.
                if(StringUtil.isEmpty(videoPath) || StringUtil.isEmpty(coverPath)){
                    ToastUtil.showShortToastCenter("文件异常,请重新选择上传");
                    return;
                }

                // Inserts a local placeholder at index 0 in both lists as the same object, so
                // progress written through the adapter is also seen by the payload bind. It
                // carries only local paths until initData replaces it.
                isUpLoad=true;
                ShortVideoModel shortVideoModel = new ShortVideoModel();
                shortVideoModel.videourl=videoPath;
                shortVideoModel.videoimgurl=coverPath;
                shortVideoModel.setUpload(true);
                shortVideoModelList.add(0,shortVideoModel);
                shortVideoAdapter.insert(shortVideoModel,0);
                // Scrolls to the top so the uploading cell, always at index 0, is visible.
                rvShortvideo.scrollToPosition(0);
                shortVideoAdapter.notifyDataSetChanged();
                upLoadShortVideo(videoPath, coverPath);
            }
        }
    }


    /**
     * Builds a two-item sheet: delete, and pin or unpin depending on the item's current top value.
     */
    protected void upAndDelete(int position, ShortVideoModel shortVideoModel) {
        String tag1 = "删除";
        String tag2;
        if(shortVideoModel.top.equals("1")){
            tag2 = "取消置顶";
        }else {
            tag2 = "置顶";
        }
        ActionSheetDialog.OnSheetItemClickListener click = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The switch treats which as 1 for the first item added (delete) and 2 for the
                // second (pin toggle), following the addSheetItem order below.
                switch (which) {
                    case 1:
                        ShortVideoAction(position,shortVideoModel,"delete","");
                        break;
                    case 2:
                        // A pinned item ("1") is sent action "2" to unpin; any other value is sent
                        // "1" to pin.
                        if(shortVideoModel.top.equals("1")){
                            ShortVideoAction(position,shortVideoModel,"top","2");
                        }else {
                            ShortVideoAction(position,shortVideoModel,"top","1");
                        }
                        break;
                }
            }
        };
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(tag1, ActionSheetDialog.SheetItemColor.Blue,
                        click)
                .addSheetItem(tag2, ActionSheetDialog.SheetItemColor.Blue,
                        click)
                .show();
    }

    /**
     * Sends the update for the video's id and, only on success, mirrors it locally at the same
     * position in the adapter and in shortVideoModelList.
     */
    public void ShortVideoAction(int position,ShortVideoModel removeshortVideoModel,String operationType,String action){
        userService.updata_short_video_list(removeshortVideoModel.videoid, operationType,action, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if(operationType.equals("delete")){
                    shortVideoAdapter.remove(position);
                    shortVideoModelList.remove(position);
                    shortVideoAdapter.notifyDataSetChanged();
                }else if(operationType.equals("top")){
                    // Pin success stores "1"; any other action stores "0", and only that one cell
                    // is rebound.
                    if(action.equals("1")){
                        shortVideoAdapter.getAllData().get(position).top = "1";
                        shortVideoModelList.get(position).top = "1";
                        shortVideoAdapter.notifyItemChanged(position);
                    }else {
                        shortVideoAdapter.getAllData().get(position).top = "0";
                        shortVideoModelList.get(position).top = "0";
                        shortVideoAdapter.notifyItemChanged(position);
                    }

                }
            }

            @Override
            public void onFail(int erroCode, String errorMsg) {
                // Error code -1 gets the network-failure message; other codes get a message for
                // the operation type.
                if(erroCode == -1){
                    ToastUtil.showShortToastCenter("网络连接失败，请稍后重试");
                }else if(operationType.equals("delete")){
                    ToastUtil.showShortToastCenter("视频删除失败，请稍后重试");
                }else if(operationType.equals("top")){
                    ToastUtil.showShortToastCenter("操作失败，请稍后重试");
                }
            }
        });
    }





    /**
     * Uploads the picked video and cover together. Success and failure both clear isUpLoad and
     * reload page 0; a missing file or an exception clears the flag without reloading, so the
     * placeholder stays listed.
     */
    protected void upLoadShortVideo(String videoPath, String coverPath) {
        try {
            File videofile = FileUtil.getFileByPath(videoPath);
            File coverfile = FileUtil.getFileByPath(coverPath);
            if(videofile!=null && coverfile!=null){
                uploadFile.upload_shortvideo("shortvideo","video",videofile,coverfile,new ReqProgressCallback<UpCoverBean>() {
                    @Override
                    public void onSuccess(UpCoverBean listBean) {
                        KLog.d(listBean.toString());
                        isUpLoad=false;
                        initData();
                    }

                    @Override
                    public void onFail(int erroCode, String errorMsg) {
                        KLog.d(erroCode+errorMsg);
                        isUpLoad=false;
                        if(erroCode == -1){
                            ToastUtil.showShortToastCenter("视频上传失败，请检查网络后重试");
                        }else {
                            ToastUtil.showShortToastCenter(errorMsg);
                        }
                        initData();
                    }

                    @Override
                    public void inProgress(float progress, long fileSize, long expect) {
                        // Progress callbacks are moved to the UI thread and dropped once the
                        // activity is finishing or destroyed.
                        isUpLoad=true;
                        KLog.d(fileSize+progress+expect);
                        try{
                            if (!isFinishing()
                                    && !isDestroyed()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The fraction becomes a whole percent, so 0.374 gives 37
                                        // and gets a payload rebind of the ring only. At 100 the
                                        // upload flag is cleared and a full rebind hides the
                                        // overlay. Both branches assume the placeholder is still
                                        // at adapter index 0.
                                        int mprogress = Math.round(progress * 100);
                                        if(shortVideoAdapter!=null){
                                            if(mprogress==100){
                                                shortVideoAdapter.getAllData().get(0).setUpload(false);
                                                shortVideoAdapter.notifyItemChanged(0);
                                            }else{
                                                shortVideoAdapter.getAllData().get(0).setProgress(mprogress);
                                                shortVideoAdapter.notifyItemChanged(0,1);
                                            }
                                        }
                                    }
                                });

                        }
                        }catch (Exception e){
                            KLog.e(e.getMessage());
                        }
                    }
                });
            }else{
                ToastUtil.showShortToastCenter("视频文件异常");
                isUpLoad=false;
            }
        }catch (Exception e){
            isUpLoad=false;
            KLog.d(e.getMessage());
        }
    }






    /**
     * Grid cell: a 3:4 thumbnail with an upload overlay and progress ring, or a review status,
     * heat count and pin badge.
     */
    public class UserShortVideoViewHolder extends BaseViewHolder<ShortVideoModel> {
        public ImageView ivVideothumb;
        public ImageView ivTr;
        public RoundButton rbTop;

        public CircleProgressView uploadprogress;
        public TextView tvShortVideoStatus;
        public TextView tvUserheat;

        public UserShortVideoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_usershortvideo);
            ivVideothumb=$(R.id.iv_videothumb);
            rbTop=$(R.id.rb_top);
            tvUserheat=$(R.id.tv_userheat);
            ivTr=$(R.id.iv_tr);
            uploadprogress=$(R.id.uploadprogress);
            tvShortVideoStatus=$(R.id.tv_shortvideostatus);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void setData(ShortVideoModel data) {
            int screenWidth = DimenUtil.getScreenWidth(getContext());
            // Width is split into three columns of 3:4 cells. With integer math on a 1080 px screen
            // at density 3: 8 dp = 24 px, (1080 − 24) / 3 = 352 px wide, and 352 / 3 × 4 = 468 px
            // high.
            int margingWidth = DimenUtil.dp2px(getContext(), 2 * 4);
            int contentWidth = screenWidth - margingWidth;
            int itemWidth=(contentWidth)/3;
            int itemHeight=itemWidth/3*4;
            FrameLayout.LayoutParams lpUser = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            ivVideothumb.setLayoutParams(lpUser);
            // While uploading, only the dim overlay and the progress ring are shown; status, heat
            // and the pin badge are hidden.
            if(data.isUpload){
                ivTr.setVisibility(View.VISIBLE);
                uploadprogress.setVisibility(View.VISIBLE);
                rbTop.setVisibility(View.GONE);
                tvUserheat.setVisibility(View.GONE);
                tvShortVideoStatus.setVisibility(View.GONE);
            }else{
                ivTr.setVisibility(View.GONE);
                uploadprogress.setVisibility(View.GONE);
                // Status "0" shows pending review, "1" shows heat and the pin badge when top is
                // "1", and "2" shows rejected. Any other value leaves these views as the recycled
                // cell last set them.
                if(data.status.equals("0")){
                    tvShortVideoStatus.setVisibility(View.VISIBLE);
                    tvShortVideoStatus.setText("审核中");
                    tvUserheat.setVisibility(View.GONE);
                    rbTop.setVisibility(View.GONE);
                }else if(data.status.equals("1")){
                    tvShortVideoStatus.setVisibility(View.GONE);
                    tvShortVideoStatus.setText("审核通过");
                    tvUserheat.setText(""+data.heat);
                    tvUserheat.setVisibility(View.VISIBLE);
                    if(data.top.equals("1")){
                        rbTop.setVisibility(View.VISIBLE);
                    }else{
                        rbTop.setVisibility(View.GONE);
                    }

                }else if(data.status.equals("2")){
                    tvShortVideoStatus.setVisibility(View.VISIBLE);
                    tvShortVideoStatus.setText("审核未通过");
                    tvUserheat.setVisibility(View.GONE);
                    rbTop.setVisibility(View.GONE);
                }

            }
            // The thumbnail loads only when both URLs are set; otherwise the view keeps the image
            // from whatever item was bound to this recycled cell before.
            if(!StringUtil.isEmpty(data.videourl) && !StringUtil.isEmpty(data.videoimgurl)){
                Glide.with(getContext())
                        .load(data.videoimgurl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(ivVideothumb);
            }
        }
    }
}

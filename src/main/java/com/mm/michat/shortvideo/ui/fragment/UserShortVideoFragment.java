/*
 * Shows one user's short videos, either the videos they posted or the ones they liked, in a
 * two-column grid with pull-to-refresh and paging, and lets the owner pick and upload a new video.
 * lazyFetchData and pull-to-refresh both go through onRefresh, which loads page 0 into setdata.
 * Scrolling and the adapter's more-footer both call onLoadMore, which requests the next page and
 * appends it. A picked video returns through onActivityResult as a placeholder row at index 0, and
 * upLoadShortVideo draws its progress and then reloads the list. EventBus subscribers keep like,
 * follow, invite-video and delete state in step, and shortVideoModelList and the adapter data are
 * indexed by the same positions.
 */
package com.mm.michat.shortvideo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.SpaceDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.progress.CircleProgressView;
import com.mm.michat.collect.activity.BlinddateShortVideoActivity;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.callback.ReqProgressCallback;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.UpCoverBean;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.event.AddShortVideoEvent;
import com.mm.michat.shortvideo.event.OnMatchCallVideoUploadSuccessEvent;
import com.mm.michat.shortvideo.event.OnUserDelOrSetInviteVideoEvent;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own adapter load-more and no-more listener and as the swipe-refresh listener, so
 * paging and refresh callbacks land on the methods below.
 */
public class UserShortVideoFragment extends MichatBaseFragment implements
        RecyclerArrayAdapter.OnLoadMoreListener,
        RecyclerArrayAdapter.OnNoMoreListener,
        SwipeRefreshLayout.OnRefreshListener{

    /**
     * Wraps the grid together with its empty, error and refresh views, which initView pulls out
     * through getEmptyView and getErrorView.
     */
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    /**
     * Views from the empty state. initView fills their text and button according to the list type
     * and whether the viewer owns the list.
     */
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton rbButton;


    /**
     * Views from the error state. The reload button only calls onRefresh.
     */
    View errorView;
    ImageView ivError;
    TextView tvRrror;
    TextView rbReLoad;

    /**
     * Keeps its own data list, while shortVideoModelList mirrors it. Code that indexes one list by
     * a position taken from the other depends on both being changed together.
     */
    private RecyclerArrayAdapter<ShortVideoModel> shortVideoAdapter;
    private UserService userService = new UserService();
    private UploadFileService uploadFile  = new UploadFileService();
    /**
     * Page index sent to the server: onRefresh resets it to 0, each load-more adds 1, and a failed
     * load-more takes the 1 back.
     */
    int pagenum = 0;

    /**
     * The list handed to the player on item click. setdata replaces this reference with the list
     * delivered by the refresh callback, so no caller should hold on to an older instance.
     */
    public ArrayList<ShortVideoModel> shortVideoModelList = new ArrayList<>();

    /**
     * Set when a picked video is accepted and cleared when the upload finishes or fails. While it
     * is true, the picker is not opened again and a toast is shown instead.
     */
    private boolean isUpLoad = false;
    /**
     * Written by the scroll listener and compared with the item count to detect the near-bottom
     * position.
     */
    int lastVisibleItem = 0;
    /**
     * Prevents a second page request while one is still running. The scroll listener checks it,
     * and onLoadMore checks it again.
     */
    private boolean isLoadingMore = false;

    /**
     * True when the session user is the user whose list this is. It decides which empty-state text
     * and button appear.
     */
    private boolean isSelf = false;

    /**
     * Limits passed to the video picker. initView overwrites these defaults with the fragment
     * arguments.
     */
    public int maxSize = 20;
    public int maxTime = 180;
    public int compressLevel = 2;
    /**
     * Passed to the upload service. The value "invitecall" also makes a successful upload post
     * OnMatchCallVideoUploadSuccessEvent.
     */
    public String scene = "";

    /**
     * List type read from the arguments. It is sent to the server as-is and compared with "all"
     * and "like" to choose behaviour.
     */
    private String SHORTVIDEO_TYPE ="ALL";
    private String USERID = "";


    /**
     * Stores every setting under the keys that initView reads back, so a key renamed here must
     * also be renamed there.
     */
    public static UserShortVideoFragment newInstance(String userid ,String shortVideoType,int maxSize,int maxTime,int compressLevel,String scene) {
        Bundle args = new Bundle();
        args.putString("shortvideo_type", shortVideoType);
        args.putString("userid", userid);
        args.putInt("maxSize", maxSize);
        args.putInt("maxTime", maxTime);
        args.putInt("compressLevel", compressLevel);
        args.putString("scene", scene);
        UserShortVideoFragment fragment = new UserShortVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

  //__________________________________________初始化_______________________________________________
  @Override
  protected int getContentView() { return R.layout.fragment_usershortvideolist; }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Registration lasts from onCreate to onDestroy, so events can arrive while the view is
     * hidden. Each subscriber therefore checks isDetached and isHidden first.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

  @Override
  protected void initData() { }

  /**
   * Reads the arguments, sets up the empty and error views, then builds the adapter before the
   * grid layout, because the span lookup and setMore both need the adapter. The adapter is
   * attached last.
   */
  @Override
  protected void initView() {
      SHORTVIDEO_TYPE = getArguments().getString("shortvideo_type");
     USERID = getArguments().getString("userid");
      maxSize = getArguments().getInt("maxSize");
      maxTime= getArguments().getInt("maxTime");
      compressLevel= getArguments().getInt("compressLevel");
      scene = getArguments().getString("scene");
      // Compares the session user id with the argument, so the session id must be non-null at this
      // point.
      isSelf = UserSession.getUserid().equals(USERID)?true:false;

      emptyView = recyclerView.getEmptyView();
      ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
      tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
      rbButton = (RoundButton) emptyView.findViewById(R.id.rb_button);

      // In the posted list the owner gets an upload button and other viewers get no button. In the
      // liked list the owner's button opens the short-video browsing screen.
      if(SHORTVIDEO_TYPE.equals("all")){
          if(isSelf){
              tvEmpty.setText("上传自己的精彩视频，吸引关注~");
              rbButton.setText("上传精彩视频");
              rbButton.setVisibility(View.VISIBLE);
              rbButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // The picker result comes back in onActivityResult under REQUEST_SHORTVIDEO.
                      if (isUpLoad){
                          ToastUtil.showShortToastCenter("视频上传中");
                      }else {
                          PictureSelectorUtil.selectCovervideo(UserShortVideoFragment.this,REQUEST_SHORTVIDEO, maxSize,maxTime,compressLevel );
                      }

                  }
              });
          }else {
              tvEmpty.setText("该用户还没有发布过视频");
              rbButton.setVisibility(View.GONE);
          }
      }else if(SHORTVIDEO_TYPE.equals("like")){
          if(isSelf){
              tvEmpty.setText("去发现精彩的视频，认识TA~");
              rbButton.setText("去看精彩视频");
              rbButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      startActivity(new Intent(getContext(),BlinddateShortVideoActivity.class));
                  }
              });
          }else {
              tvEmpty.setText("该用户还没有喜欢的视频");
              rbButton.setVisibility(View.GONE);
          }


      }

      errorView = recyclerView.getErrorView();
      ivError = (ImageView) errorView.findViewById(R.id.iv_error);
      tvRrror = (TextView) errorView.findViewById(R.id.tv_error);
      rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
      rbReLoad.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              onRefresh();
          }
      });
      //列表
      shortVideoAdapter = new RecyclerArrayAdapter<ShortVideoModel>(getContext()) {
          @Override
          public UserShortVideoViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
              return new UserShortVideoViewHolder(parent);
          }

          @Override
          public void OnBindViewHolder(BaseViewHolder holder, int position) {
              super.OnBindViewHolder(holder, position);
          }

          // An empty payload means a full bind through setData. A non-empty payload comes from the
          // notifyItemChanged(0, 1) calls in inProgress and only moves the progress ring, so the
          // thumbnail is not reloaded on each progress tick.
          @RequiresApi(api = Build.VERSION_CODES.N)
          @Override
          public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
              super.onBindViewHolder(holder, position, payloads);
              if (payloads.isEmpty()) {
                  KLog.e("--------------------------no  payloads");
                  onBindViewHolder(holder, position);
              } else {
                  KLog.e("--------------------------false  payloads");
                  // This reads shortVideoModelList, while inProgress writes progress into the
                  // adapter data. It works because onActivityResult inserts the same placeholder
                  // object at index 0 of both lists.
                  ShortVideoModel shortVideoModel = shortVideoModelList.get(position);
                  if (shortVideoModel != null){
                      UserShortVideoViewHolder holder1 = (UserShortVideoViewHolder) holder;
                      // Below API 24 the single-argument setProgress is used. From API 24 on, the
                      // overload with a boolean is used.
                      if (android.os.Build.VERSION.SDK_INT < 24) {
                          holder1.uploadprogress.setProgress(shortVideoModel.getProgress());
                          holder1.uploadprogress.setMax(100);
                      }else {
                          holder1.uploadprogress.setProgress(shortVideoModel.getProgress(),true);
                          holder1.uploadprogress.setMax(100);
                      }
                  }
              }

          }


      };

      // Two columns. The span lookup is built with the same count 2, so the two numbers must
      // change together.
      GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
      manager.setSpanSizeLookup(shortVideoAdapter.obtainGridSpanSizeLookUp(2));
      recyclerView.setLayoutManager(manager);
      // Leaves a 1dp gap between cells, and also at the outer edges, the start, and around headers
      // and footers.
      SpaceDecoration itemDecoration = new SpaceDecoration(DimenUtil.dp2px(getContext(), 1));
      itemDecoration.setPaddingEdgeSide(true);
      itemDecoration.setPaddingStart(true);
      itemDecoration.setPaddingHeaderFooter(true);
      recyclerView.addItemDecoration(itemDecoration);
      // Adds the view_more footer and registers this fragment as the listener, so the adapter can
      // also call onLoadMore.
      shortVideoAdapter.setMore(R.layout.view_more, this);
      // A second load-more trigger that works from scroll distance. It fires only while scrolling
      // down (dy > 0), either when the last visible index is the second-to-last item or when the
      // list cannot scroll further. For example, with 12 items it fires once index 10 becomes the
      // last visible one.
      recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
              super.onScrollStateChanged(recyclerView, newState);
          }

          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
              super.onScrolled(recyclerView, dx, dy);
              RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
              lastVisibleItem = ((GridLayoutManager) layoutManager)
                      .findLastVisibleItemPosition();
              int totalItemCount = recyclerView.getLayoutManager().getItemCount();
              if ((lastVisibleItem == totalItemCount - 2 || !recyclerView.canScrollVertically(1))
                      && dy > 0) {
                  //向下滑到接近底部或已到底部时加载更多
                  if (!isLoadingMore) {
                      onLoadMore();
                  }
              }
          }
      });

      // The adapter position is used directly as an index into shortVideoModelList, which the
      // player receives along with the mode "singleplayer".
      shortVideoAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(int position) {
              HomeIntentManager.navtoShortVideoPlayer(getContext(),position, shortVideoModelList,"singleplayer");
          }
      });
      recyclerView.setRefreshingColorResources(R.color.colorPrimary);
      recyclerView.setRefreshListener(this);
      recyclerView.setAdapter(shortVideoAdapter);
  }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    //刷新
    @Override
    public void onRefresh() {
        // Always starts again from page 0. A null result is ignored and everything else goes to
        // setdata.
        pagenum =0;
        userService.get_short_video_list(USERID,SHORTVIDEO_TYPE,pagenum, new ReqCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> result) {
                if (result != null) {
                    setdata(result);
                }
            }
            @Override
            public void onFail(int statusCode, String error) {
                // If the first page fails, the current items stay visible when there are any, and
                // otherwise the empty view is shown. The error view is not used on this path.
                if(recyclerView==null||shortVideoModelList==null){
                    return ;
                }
                if (shortVideoModelList.size() > 0) {
                    recyclerView.showRecycler();
                } else {
                    recyclerView.showEmpty();
                }
            }
        });
    }

    //喜欢视频事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AddShortVideoEvent.LikeVideoEvent event) {
        // On API 18 and above, events that arrive while the fragment is detached or hidden are
        // dropped. Below API 18 no check is made.
        if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden())) {
            return;
        }
        if (event != null) {
            // In the posted list, every entry that matches both the user id and the video id gets
            // its like flag and row refreshed, and the praise count is copied from the event.
            if (SHORTVIDEO_TYPE.equals("all")) {
                for (int i = 0; i < shortVideoModelList.size(); i++) {
                    if (shortVideoModelList.get(i).userid.equals(event.getData().userid)
                            && shortVideoModelList.get(i).videoid.equals(event.getData().videoid)) {
                        if (event.isLike()) {
                            shortVideoModelList.get(i).isUp = "Y";
                            shortVideoAdapter.notifyItemChanged(i);
                        } else {
                            shortVideoModelList.get(i).isUp = "N";
                            shortVideoAdapter.notifyItemChanged(i);
                        }
                        shortVideoModelList.get(i).praise =Integer.valueOf(event.getData().praise);
                    }
                }
            } else if (SHORTVIDEO_TYPE.equals("like")) {
                // In the liked list, a like puts the video at the front unless the session user
                // posted it. The adapter is then rebuilt from the list and a like-count event is
                // posted.
                if (event.isLike()) {
                    //如果视频不是本人发的才加入喜欢列表中
                    if (!event.getData().userid.equals(UserSession.getUserid())) {
                        shortVideoModelList.add(0, event.getData());
                        shortVideoAdapter.clear();
                        shortVideoAdapter.addAll(shortVideoModelList);
                        shortVideoAdapter.notifyDataSetChanged();

                        EventBus.getDefault().post(new AddShortVideoEvent.LikeVideoNumEvent());
                    }
                } else {
                    // An unlike removes every entry with that video id from both lists and posts
                    // one unlike-count event per removal. The i-- makes the loop check the element
                    // that moved into the freed slot. For example, in [A, B, B], removing index 1
                    // rechecks index 1 and finds the second B.
                    for (int i = 0; i < shortVideoModelList.size(); i++) {
                        if (shortVideoModelList.get(i).videoid.equals(event.getData().videoid)) {
                            shortVideoModelList.remove(i);
                            shortVideoAdapter.remove(i);
                            EventBus.getDefault().post(new AddShortVideoEvent.UnLikeVideoNumEvent());
                            i--;
                        }
                    }
                    if (shortVideoModelList.size() == 0) {
                        recyclerView.showEmpty();
                    }
                }
            }
        }
    }

    /**
     * Updates the follow flag on every video by that user without redrawing, because setData never
     * shows the follow flag. The player reads it from the list it is given.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TrendEvent.followEvent event) {
        if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden())) {
            return;
        }
        if (event != null) {

            for (int i = 0; i < shortVideoModelList.size(); i++) {
                if (shortVideoModelList.get(i).userid.equals(event.getUserId())) {
                    shortVideoModelList.get(i).isfollow = event.isFollow() ? "Y" : "N";
                }
            }
        }
    }

    /**
     * A request from elsewhere to start a new upload. It is dropped when there is no activity or
     * the fragment is hidden, and any exception from the picker call is only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AddShortVideoEvent event) {
        if (Build.VERSION.SDK_INT >= 18 && (getActivity() == null || isDetached() || isHidden())) {
            return;
        }
        try {
            // Only the owner's list of posted videos picks a video to upload; the liked list and
            // other users' lists ignore the event.
            if (!StringUtil.isEmpty(USERID)&&USERID.equals(UserSession.getUserid())&&"all".equals(SHORTVIDEO_TYPE)) {
                if (isUpLoad){
                    ToastUtil.showShortToastCenter("视频上传中");
                }else {
                    PictureSelectorUtil.selectCovervideo(this,REQUEST_SHORTVIDEO,maxSize,maxTime, compressLevel);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    //填充数据
    private void setdata(ArrayList<ShortVideoModel> beans) {
      if (recyclerView==null){
          return;
      }
        if (beans != null && beans.size() > 0) {
            shortVideoModelList.clear();

            shortVideoModelList = beans;
            //填充数据
            shortVideoAdapter.clear();
            shortVideoAdapter.addAll(shortVideoModelList);
            shortVideoAdapter.notifyDataSetChanged();
            recyclerView.showRecycler();
        } else if (shortVideoModelList != null && shortVideoModelList.size() > 0) {
            recyclerView.showRecycler();
        } else {
            recyclerView.showEmpty();
        }
    }

    /**
     * The first load goes through onRefresh, so it shares one path with pull-to-refresh.
     */
    @Override
    protected void lazyFetchData() {
        onRefresh();//开始刷新
    }

    /**
     * When the list has not been scrolled at all, for example when a short list fits on screen and
     * the footer is already visible, no page is requested and the footer is stopped instead.
     */
    @Override
    public void onLoadMore() {
        if (recyclerView != null && recyclerView.getRecyclerView() != null && shortVideoAdapter != null) {
            if (recyclerView.getRecyclerView().computeVerticalScrollOffset() <= 0) {
                recyclerView.getRecyclerView().post(shortVideoAdapter::stopMore); // called while binding: not inside that layout pass
                return;
            }
        }

        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        // The page number goes up before the request and is moved back if the request fails.
        pagenum ++;
        // A non-empty page is appended to both lists. A null or empty page ends paging with the
        // no-more footer. For example, pagenum 2 becomes 3 here; if the request fails it goes back
        // to 2, so the next attempt asks for page 3 again.
        userService.get_short_video_list(USERID, SHORTVIDEO_TYPE,pagenum , new ReqCallback<ArrayList<ShortVideoModel>>() {
            @Override
            public void onSuccess(ArrayList<ShortVideoModel> result) {
                if (result != null&&result.size()>0) {
                    shortVideoModelList.addAll(result);
                    shortVideoAdapter.addAll(result);
                }else {
                    shortVideoAdapter.stopMore();
                    shortVideoAdapter.setNoMore(R.layout.view_nomore);
                }
                isLoadingMore =false;

            }

            @Override
            public void onFail(int statusCode, String error) {
                // Returns to the last page that loaded and shows the adapter's error footer.
                pagenum --;
                if(shortVideoAdapter!=null){
                    shortVideoAdapter.stopMore();
                    shortVideoAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore =false;
                }

            }
        });
    }

    /**
     * Required by OnNoMoreListener, and the no-more footer needs no action, so the body is empty.
     */
    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {
    }


    /**
     * Shared by every picker launch in this class and the switch in onActivityResult.
     */
    public static final int REQUEST_SHORTVIDEO = 993;

    /**
     * Handles only successful results for REQUEST_SHORTVIDEO. Only the first selected item is
     * used, and both a video path and a cover path are required.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SHORTVIDEO: // 视频选择
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList!=null&&selectList.size()!=0){
                        String videopath  =selectList.get(0).getPath();
                        String videoThumbtail  =selectList.get(0).getCoverPath();
                        selectList.get(0).getDuration();
                        if (!StringUtil.isEmpty(videopath)&&!StringUtil.isEmpty(videoThumbtail)){
                            isUpLoad =true;
                            // The local placeholder is flagged as uploading so setData shows the
                            // progress ring. It is inserted at index 0 of both lists so that
                            // inProgress and the payload bind find it there.
                            ShortVideoModel shortVideoModel = new ShortVideoModel();
                            shortVideoModel.videourl = videopath;
                            shortVideoModel.videoimgurl = videoThumbtail;
                            shortVideoModel.setUpload(true);
                            shortVideoModelList.add(0,shortVideoModel);
                            shortVideoAdapter.insert(shortVideoModel, 0);
                            recyclerView.scrollToPosition(0);
                            shortVideoAdapter.notifyItemChanged(0);
                            //上传视频
                            upLoadShortVideo(videopath,videoThumbtail);
                        }else {
                            ToastUtil.showShortToastCenter("文件异常,请重新选择上传");
                        }

                    }
                    break;
            }
        }
    }

    //上传视频
    protected void upLoadShortVideo(String videopath,String videoThumbtail) {
        try {
            File videofile = FileUtil.getFileByPath(videopath);
            File videoThumbtailfile = FileUtil.getFileByPath(videoThumbtail);
            if (videofile!=null&&videoThumbtailfile!=null){
                uploadFile.upload_shortvideo(scene,"video",videofile,videoThumbtailfile,new ReqProgressCallback<UpCoverBean>() {
                    @Override
                    public void onSuccess(UpCoverBean result) {
                        KLog.d(result.toString());
                        isUpLoad =false;
                        //上传成功刷新
                        if (!StringUtil.isEmpty(scene)&&scene.equals("invitecall")){
                            EventBus.getDefault().post(new OnMatchCallVideoUploadSuccessEvent());
                        }
                            onRefresh();
                        EventBus.getDefault().post(new AddShortVideoEvent.ShortVideoAddEvent());
                    }
                    // Error code -1 shows a fixed network message. Any other code shows the
                    // server's text. In both cases the list is reloaded.
                    @Override
                    public void onFail(int errorCode, String error) {
                        KLog.d(errorCode+error);
                        isUpLoad =false;
                        if (errorCode == -1) {
                            ToastUtil.showShortToastCenter("视频上传失败，请检查网络后重试");
                        } else {
                            ToastUtil.showShortToastCenter(error);
                        }
                        //失败刷新
                        onRefresh();
                    }

                    @Override
                    public void inProgress(float progress,long rate, long total) {
                        isUpLoad =true;
                        KLog.d(rate+progress+total);
                        //在主线程更新第一项的上传进度
                        try {
                            if (getActivity()==null||isDetached()||isHidden()){
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                        int currentPro =Math.round(progress*100);

                                        if (shortVideoAdapter!=null) {
                                            if (currentPro==100) {
                                                shortVideoAdapter.getAllData().get(0).setUpload(false);
                                                shortVideoAdapter.notifyItemChanged(0);
                                            }else {
                                                shortVideoAdapter.getAllData().get(0).setProgress(currentPro);
                                                shortVideoAdapter.notifyItemChanged(0, 1);
                                            }
                                    }
                                }
                            });
                        }catch (Exception e){
                            KLog.e(e.getMessage());
                        }
                    }
                });
            }else {
                isUpLoad =false;
                ToastUtil.showShortToastCenter("视频文件异常");
                onRefresh();
            }
        }catch (Exception e){
            isUpLoad =false;
            KLog.d(e.getMessage());
        }
    }

    //邀请回拨 复刻视频 选择或者取消设置
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(OnUserDelOrSetInviteVideoEvent event) {
        if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden())) {
            return;
        }
        try {
            String soucevideoid =event.getVideoid();
            String type = event.getType();
            refreshVideoData(type,soucevideoid);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The type "dating" marks only the matching video with "1" and every other video with "0", in
     * both lists at the same index. For example, with [v1, v2, v3] and v2 the flags become 0, 1,
     * 0. The type "delete" removes the first matching object from both lists and then stops,
     * because the indices have shifted. Any other type changes nothing.
     */
    private void refreshVideoData(String type, String soucevideoid) {
        KLog.d("refreshVideoData--type= "+type+"--videoid= "+soucevideoid);
        for (int i=0 ;i<shortVideoAdapter.getAllData().size();i++){
            ShortVideoModel shortVideoModel = shortVideoAdapter.getAllData().get(i);
            if (type.equals("dating")) {
                if (soucevideoid.equals(shortVideoModel.videoid)) {//选中视频
                    shortVideoAdapter.getAllData().get(i).isSimulationVideo = "1";
                    shortVideoModelList.get(i).isSimulationVideo = "1";
                } else {
                    shortVideoAdapter.getAllData().get(i).isSimulationVideo = "0";
                    shortVideoModelList.get(i).isSimulationVideo = "0";
                }
                shortVideoAdapter.notifyItemChanged(i);
                KLog.d("refreshVideoData--dating type= "+type+"--videoid= "+soucevideoid);
            }else if (type.equals("delete")) {       //删除视频
                if (soucevideoid.equals(shortVideoModel.videoid)) {
                    shortVideoAdapter.remove(shortVideoModel);
                    shortVideoModelList.remove(shortVideoModel);

                    if (shortVideoModelList.size() <= 0) {
                        recyclerView.showEmpty();
                    }
                    KLog.d("refreshVideoData--inform type= "+type+"--videoid= "+soucevideoid);
                    break;
                }
            }
        }
    }


    /**
     * Holds the views of one grid cell from item_usershortvideo2, looked up once in the
     * constructor.
     */
    public class UserShortVideoViewHolder extends BaseViewHolder<ShortVideoModel> {
        public ImageView ivVideothumb;
        public RoundButton rbTop;//置顶
        public RoundButton rbCallvideo;//邀请回拨视频
        public RoundButton rbShortvideostatus;//短视频审核状态
        public RelativeLayout   rl_bottom;
        public AppCompatTextView  tvUserlike ;
        public AppCompatTextView  tvUserview;
        public AppCompatTextView  tvUsercall;
        public ImageView ivTr;
        public CircleProgressView uploadprogress;

        public UserShortVideoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_usershortvideo2);
            ivVideothumb = $(R.id.iv_videothumb);
            rbTop= $(R.id.rb_top);
            rbCallvideo =$(R.id.rb_callvideo);
            rbShortvideostatus= $(R.id.rb_shortvideostatus);
            rl_bottom = $(R.id.rl_bottom);
             tvUserlike = $(R.id.tv_userlike);
             tvUserview = $(R.id.tv_userview);
             tvUsercall = $(R.id.tv_usercall);
             ivTr = $(R.id.iv_tr);
             uploadprogress =$(R.id.uploadprogress);
        }

        /**
         * The cell width is half of the screen minus 4dp, and the height is computed in integer
         * steps as width/3*4. For example, on a 1080px screen at 3x density: (1080-12)/2 = 534,
         * then 534/3*4 = 712. An uploading row hides all badges and counters and shows only the
         * ring.
         */
        @Override
        public void setData(ShortVideoModel item) {
            int width  = (DimenUtil.getScreenWidth(getContext())-DimenUtil.dp2px(getContext(),4))/2;
            int height = width/3*4;

            FrameLayout.LayoutParams parms1 = new FrameLayout.LayoutParams(width, height);
            ivVideothumb.setLayoutParams(parms1);
            if (item.isUpload){
                ivTr.setVisibility(View.GONE);
                uploadprogress.setVisibility(View.VISIBLE);
                rbTop.setVisibility(View.GONE);
                rbCallvideo.setVisibility(View.GONE);
                rbShortvideostatus.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.GONE);
            }else {
                ivTr.setVisibility(View.GONE);
                uploadprogress.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.VISIBLE);

                tvUserlike.setText(""+item.praise);
                tvUserview.setText(""+item.views);
                tvUsercall.setText(""+item.callcount);


                // Flag "0" shows the review badge: status "0" and "2" show their badge with the
                // pin hidden, status "1" hides the badge and shows the pin only when top is "1",
                // and any other status hides both. Any other flag shows only the call-video badge.
                if (item.isSimulationVideo.equals("0")) { //显示精彩此视频和审核状态
                    rbCallvideo.setVisibility(View.GONE);
                    rbShortvideostatus.setVisibility(View.VISIBLE);
                    rbTop.setVisibility(View.VISIBLE);
                    if (item.status.equals("0")) {
                        rbShortvideostatus.setText("审核中");
                        rbShortvideostatus.setVisibility(View.VISIBLE);
                        rbTop.setVisibility(View.GONE);
                    } else if (item.status.equals("1")) {
                        rbShortvideostatus.setText("审核通过");
                        rbShortvideostatus.setVisibility(View.GONE);
                        if (item.top.equals("1")) {
                            rbTop.setVisibility(View.VISIBLE);
                        } else {
                            rbTop.setVisibility(View.GONE);
                        }
                    } else if (item.status.equals("2")) {
                        rbShortvideostatus.setText("审核未通过");
                        rbShortvideostatus.setVisibility(View.VISIBLE);
                        rbTop.setVisibility(View.GONE);
                    }else {
                        rbShortvideostatus.setText("");
                        rbShortvideostatus.setVisibility(View.GONE);
                        rbTop.setVisibility(View.GONE);
                    }
                } else { //显示邀请回拨视频
                    rbCallvideo.setVisibility(View.VISIBLE);
                    rbShortvideostatus.setVisibility(View.GONE);
                    rbTop.setVisibility(View.GONE);
                }
            }
            // The thumbnail is loaded only when both the video and the image fields are set. For
            // an upload placeholder the image field holds the local cover path.
            if (!StringUtil.isEmpty(item.videourl)&&!StringUtil.isEmpty(item.videoimgurl)){
                Glide.with(getContext())
                        .load(item.videoimgurl)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(ivVideothumb);
            }
        }
    }



}

/*
 * Lets the user view, add and delete a single personal talent video with its cover image, and
 * shows an example video and the upload requirements. initData fetches the current info with type
 * "2" and shows either the content or the error view, and setdata and setCoverAndVideo turn that
 * info into view states. Picking a video returns through onActivityResult, which starts the upload
 * and shows the local file at once with status "0". The upload callback then either fills in the
 * server id and URLs or rolls the local state back. selfCoverlInfo is the shared state every
 * handler reads, and its id gates deletion.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.liveroom.utils.GlideRoundTransformCenterCrop;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.entity.UpCoverBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetCoverVideoActivity extends MichatBaseActivity {
    /**
     * onActivityResult only handles a result that carries this code together with RESULT_OK.
     */
    public static final int REQUEST_COVERVIDEO=995;//选择本人才艺视频请求码

    private UserService userService=new UserService();
    private UploadFileService uploadFile=new UploadFileService();
    /**
     * Starts as an empty instance so click handlers can read it before initData's callback
     * replaces it; the upload and delete callbacks update it in place.
     */
    private SelfCoverlInfo selfCoverlInfo=new SelfCoverlInfo();

    @BindView(R.id.rl_addcovervideo)
    RelativeLayout rlAddcovervideo;
    @BindView(R.id.iv_videothumb)
    ImageView ivVideothumb;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_examplethumb)
    ImageView ivExamplethumb;
    @BindView(R.id.iv_exampleplay)
    ImageView ivExampleplay;
    @BindView(R.id.ll_example)
    LinearLayout llExample;
    @BindView(R.id.tv_covertitle)
    TextView tvCovertitle;
    @BindView(R.id.tv_coverrequire)
    AlxUrlTextView tvCoverrequire;
    @BindView(R.id.tv_coverhint)
    TextView tvCoverhint;
    @BindView(R.id.rb_reloading)
    RoundButton rbReloading;
    @BindView(R.id.ll_covervideocontent)
    LinearLayout llCovervideocontent;
    @BindView(R.id.errorview)
    RelativeLayout viewError;

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this,true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("本人才艺视频", R.color.TextColorPrimary3);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_covervideoset;
    }


    @Override
    protected void initData() {
        // The same type code "2" is also passed to upload_add_talent and upload_delete_talent.
        userService.getCoverinfo("2", new ReqCallback<SelfCoverlInfo>() {
            @Override
            public void onSuccess(SelfCoverlInfo selfCoverlInfo1) {

                // A null success body is treated like a failure: the error view replaces the
                // content.
                if (selfCoverlInfo1!=null){

                    selfCoverlInfo=selfCoverlInfo1;
                    setdata(selfCoverlInfo1);
                    viewError.setVisibility(View.GONE);
                    llCovervideocontent.setVisibility(View.VISIBLE);

                } else {

                    viewError.setVisibility(View.VISIBLE);
                    llCovervideocontent.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFail(int i, String s) {
                // -1 shows a network message, -2 a parse message and any other code the server's
                // text; every path then shows the error view, whose reload button calls initData
                // again.
                if (i==-1){
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络后重试");
                }else {
                    if (i==-2){
                        ToastUtil.showShortToastCenter("数据解析失败");
                    }else {
                        ToastUtil.showShortToastCenter(s);
                    }
                }
                viewError.setVisibility(View.VISIBLE);
                llCovervideocontent.setVisibility(View.GONE);
            }
        });
    }

    public void setdata(SelfCoverlInfo selfCoverlInfo1){
        // The example row needs both example URLs; the thumbnail is loaded from
        // videoCoverExampleUrl with rounded corners of 6 and skips the memory cache.
        if (!StringUtil.isEmpty(selfCoverlInfo1.videoCoverExampleImgUrl)&&!StringUtil.isEmpty(selfCoverlInfo1.videoCoverExampleUrl)){

            Glide.with(this)
                    .load(selfCoverlInfo1.videoCoverExampleUrl)
                    .transform(new GlideRoundTransformCenterCrop(this, 6))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .into(ivExamplethumb);

            ivExampleplay.setVisibility(View.VISIBLE);

        }else {
            // Without both URLs the whole example row is hidden.
            llExample.setVisibility(View.GONE);
            ivExampleplay.setVisibility(View.GONE);

        }

        if (!StringUtil.isEmpty(selfCoverlInfo1.videoCoverRequire)){
            // Each two-character sequence of a backslash followed by n in the server text becomes
            // a real line break, so the requirement text shows on separate lines.
            tvCoverrequire.setText(selfCoverlInfo1.videoCoverRequire.replace("\\n","\n"));
        }

        setCoverAndVideo(selfCoverlInfo1.videoCoverUrl,selfCoverlInfo1.videoCoverImgUrl,selfCoverlInfo1.videoStatus);

    }

    /**
     * A video counts as present only when both the video URL and its cover URL are non-empty;
     * otherwise the add tile shows and the status, delete, play and thumbnail views are hidden.
     */
    private void setCoverAndVideo(String video_url,String video_imgurl,String videoStatus){
        if (!StringUtil.isEmpty(video_url)&&!StringUtil.isEmpty(video_imgurl)){

            Glide.with(this)
                    .load(video_imgurl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideRoundTransformCenterCrop(this, 6))
                    .priority(Priority.HIGH)
                    .into(ivVideothumb);
            updateCoverVideo(true);
            ivVideothumb.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
            llDelete.setVisibility(View.VISIBLE);
            rlAddcovervideo.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);

            // "0" shows under review, "1" hides the label and "2" shows not approved; any other
            // non-empty value leaves the label visible with whatever text it had before.
            if (!StringUtil.isEmpty(videoStatus)){
                if (videoStatus.equals("0")){

                    tvStatus.setText("审核中");

                } else {
                    if (videoStatus.equals("1")){

                        tvStatus.setVisibility(View.GONE);

                    } else {

                        if (videoStatus.equals("2")){
                            tvStatus.setText("未通过审核");
                        }


                    }

                }

            } else {

                tvStatus.setVisibility(View.GONE);

            }

        } else {
            updateCoverVideo(false);
            ivVideothumb.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            llDelete.setVisibility(View.GONE);
            rlAddcovervideo.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.GONE);

        }

    }

    /**
     * Only the counter in the hint changes: 1/1 when a video is present and 0/1 otherwise.
     */
    public void updateCoverVideo(boolean isAdd){
        if (isAdd){

            tvCoverhint .setText("请上传本人才艺视频（1/1）");

        }else {

            tvCoverhint .setText("请上传本人才艺视频（0/1）");

        }
    }


    /**
     * The play icon and the thumbnail share one branch each, for the example and for the user's
     * own video, so a tap on either one opens the same player.
     */
    @OnClick({R.id.rl_addcovervideo, R.id.rb_reloading,R.id.iv_play,R.id.iv_videothumb,R.id.ll_delete,R.id.iv_exampleplay,R.id.iv_examplethumb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_exampleplay:
            case R.id.iv_examplethumb:
                if (!StringUtil.isEmpty(selfCoverlInfo.videoCoverExampleImgUrl)){
                    UserIntentManager.navToVideoPlayerActivity(this,selfCoverlInfo.videoCoverExampleImgUrl,selfCoverlInfo.videoCoverExampleUrl);
                }else {
                    ToastUtil.showShortToastCenter("");
                }
                break;

            case R.id.iv_play:
            case R.id.iv_videothumb:
                // Reads videoCoverUrl from the shared state, which right after a pick holds the
                // local path until the upload reply replaces it with the server URL.
                if (!StringUtil.isEmpty(selfCoverlInfo.videoCoverUrl)){

                    UserIntentManager.navToVideoPlayerActivity(this,selfCoverlInfo.videoCoverUrl,selfCoverlInfo.videoCoverImgUrl);

                }else {
                    ToastUtil.showShortToastCenter("");
                }
                break;
            case R.id.rl_addcovervideo:

                add_videoforcover();
                break;
            case R.id.ll_delete:

                deleteCoverPho();
                break;
            case R.id.rb_reloading:

                // Reload reruns the whole fetch, and its callbacks reset the content and error
                // visibility.
                initData();
                break;


        }
    }

    public void deleteCoverPho(){

        // An empty id means no server id is known yet, for example right after a pick while the
        // upload is pending, so deletion is refused with a wait message.
        if (!StringUtil.isEmpty(selfCoverlInfo.id)){

            userService.upload_delete_talent("2", selfCoverlInfo.id, new ReqCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // Resets the views and clears the id, so a later delete waits for the next upload's id.
                    selfCoverlInfo.id="";
                    setCoverAndVideo("","","");
                    ToastUtil.showShortToastCenter(s);
                }

                @Override
                public void onFail(int i, String s) {
                    // -1 shows the network message, -101 the parse message and any other code the
                    // server text; the video views stay as they were.
                    if (i==-1){
                        ToastUtil.showShortToastCenter("网络连接失败，请检查网络后重试");
                    }else {
                        if (i==-101){
                            ToastUtil.showShortToastCenter("数据解析失败");
                        }else {
                            ToastUtil.showShortToastCenter(s);
                        }
                    }
                }
            });

        }else {

            ToastUtil.showShortToastCenter("正在执行其他操作，请稍等重试");

        }


    }

    /**
     * 选择并添加才艺视频
     */
    public void add_videoforcover(){

        // Opens the selector under REQUEST_COVERVIDEO so that its result comes back to
        // onActivityResult.
        PictureSelectorUtil.selectCovervideo(this,REQUEST_COVERVIDEO,20,180,2);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((resultCode== RESULT_OK)&&(requestCode == REQUEST_COVERVIDEO  )){

            List<LocalMedia> showresult = PictureSelector.obtainMultipleResult(data);
            // A missing or empty selection is ignored.
            if (showresult==null||showresult.size()==0){

            }else {

                // Only the first selected item is used; the duration read below is discarded.
                String videoPath= showresult.get(0).getPath();
                String coverPath= showresult.get(0).getCoverPath();
                showresult.get(0).getDuration();
                if (!StringUtil.isEmpty(videoPath)&&!StringUtil.isEmpty(coverPath)){

                    // dislodgeId later matches a failed upload to this pick by comparing videoPath
                    // with the videoCoverUrl assigned just below.
                    upLoadCoverVideo(videoPath,coverPath);

                    selfCoverlInfo.videoCoverUrl=videoPath;
                    selfCoverlInfo.videoCoverImgUrl=coverPath;
                    // Shows the local file at once with status "0", so the label reads under
                    // review while the upload runs.
                    setCoverAndVideo(videoPath,coverPath,"0");


                } else {
                    ToastUtil.showShortToastCenter("文件异常,请重新选择上传");
                }




            }



        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields and hooks up the @OnClick handler; the
        // fields are null until it runs.
        ButterKnife.bind(this);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this,true);

    }

    private void upLoadCoverVideo(final String videoPath, String coverPath){

        // The map key is the file's name, and each pick sends one video entry.
        Map<String, File> videofiles=new HashMap<>();
        File video=FileUtil.getFileByPath(videoPath);
        videofiles.put(video.getName(),video);
        File coverphoto=  FileUtil.getFileByPath(coverPath);

        uploadFile.upload_add_talent("video", "2", "0",videofiles, coverphoto, new ReqCallback<UpCoverBean>() {
            @Override
            public void onSuccess(UpCoverBean upCoverBean) {

                // replenishId applies the reply only when both URLs are non-empty; otherwise the
                // local paths remain and the id stays empty, which keeps delete blocked.
                replenishId(upCoverBean.talentId,upCoverBean.url,upCoverBean.thumburl);



            }

            @Override
            public void onFail(int i, String s) {
                // Skips the rollback once the activity is finishing, so views being torn down are
                // not updated.
                if (!isFinishing()) {
                    dislodgeId(videoPath);
                }

                if (i==-1){
                    ToastUtil.showShortToastCenter("视频上传失败，请检查网络后重试");
                }else {
                    if (i==-101){
                        ToastUtil.showShortToastCenter("视频上传失败，数据解析错误");
                    }else {
                        ToastUtil.showShortToastCenter(s);
                    }
                }
            }
        });


    }

    public void replenishId(String id,String videourl,String videoimgurl){

        if (!StringUtil.isEmpty(videourl)&& !StringUtil.isEmpty(videoimgurl)){

            this.selfCoverlInfo.videoCoverUrl=videourl;
            this.selfCoverlInfo.videoCoverImgUrl=videoimgurl;
            this.selfCoverlInfo.id=id;

        }

    }

    /**
     * 请求失败，移出数据
     */
    public void dislodgeId(String videourl){

        // Rolls back only if the failed path is still the current video; if path B was picked
        // after upload A failed, A's failure leaves B in place.
        if (!StringUtil.isEmpty(videourl)&&!StringUtil.isEmpty(this.selfCoverlInfo.videoCoverUrl)){

            if (videourl.equals(this.selfCoverlInfo.videoCoverUrl)){

                this.selfCoverlInfo.videoCoverUrl="";
                this.selfCoverlInfo.id="";
                this.selfCoverlInfo.videoCoverImgUrl="";
                setCoverAndVideo("","","");

            }

        }

    }

    /**
     * Left empty; the title bar is configured in initView instead.
     */
    @Override
    protected void initTopTitleBar() {

    }

}

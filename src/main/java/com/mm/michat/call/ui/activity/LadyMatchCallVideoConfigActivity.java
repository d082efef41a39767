/*
 * Lets a host set up the video that callers see and then join the video match queue. initData
 * requests the match config with argument "1", and setMatchData fills the texts, cover image and
 * review-status buttons. It also passes the heartbeat interval and failure count to the
 * MatchCallVideoUtils singleton. Tapping the invite card runs checks for an ongoing call, sit-wait
 * state and login, then asks for microphone and then camera permission before joinMatchVideoQueue,
 * and the permission callbacks pick that chain up again. onCreate registers with EventBus and
 * onDestroy unregisters, so the upload-success and StartMatchEvent handlers fire only while the
 * screen exists.
 */
package com.mm.michat.call.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.CallIntentManager;
import com.mm.michat.call.MatchCallVideoUtils;
import com.mm.michat.call.entity.MatchConfigInfo;
import com.mm.michat.call.event.StartMatchEvent;
import com.mm.michat.call.ui.fragment.RuleDialog;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.service.MatchService;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LiveTakeTwoCloseEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.shortvideo.event.OnMatchCallVideoUploadSuccessEvent;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LadyMatchCallVideoConfigActivity extends MichatBaseActivity{

    @BindView(R.id.tv_centertitle)
    AppCompatTextView tvCentertitle;
    @BindView(R.id.tv_switchinvite)
    TextView tvSwitchinvite;
    @BindView(R.id.iv_topback)
    AppCompatImageView ivTopback;
    @BindView(R.id.iv_toprules)
    AppCompatImageView ivToprules;


    @BindView(R.id.invitecalluser)
    CardView inviteCallUser;

    @BindView(R.id.img_invitecallcover)
    ImageView imgInvitecallcover;
    @BindView(R.id.iv_playinvitecallvideo)
    ImageView ivPlayinvitecallvideo;


    @BindView(R.id.tv_benefitsinstructions)
    AlxUrlTextView tvBenefitsinstructions;
    @BindView(R.id.tv_playinstructions)
    AlxUrlTextView tvPlayinstructions;

    @BindView(R.id.rb_callvideo)
    RoundButton rbCallvideo;

    @BindView(R.id.rb_callvideostatus)
    RoundButton rbCallvideostatus;

    @BindView(R.id.iv_statusbg)
    ImageView ivStatusbg;

    @BindView(R.id.ll_addinviteview)
    RelativeLayout llAddinviteview;


    String TAG = LadyMatchCallVideoConfigActivity.class.getSimpleName();

    /**
     * Built-in texts shown when the server config leaves ruleExplain or earningsHint empty.
     */
    String playIntroduce = "需要设置呼叫视频，视频需为本人，内容有趣、有料、用户接通的的概率越高,点击查看才艺视频案例>";
    String benefitsIntroduce = "主动邀请用户给你呼叫你通话视频，每通收益6元宝/分钟；邀请用户呼叫的通话时间不足1分钟，主播主动挂断，没有通话收益；用户主动挂断，主播获得通话收益";

    /**
     * Last config applied by setMatchData; it stays null until the first request succeeds, so the
     * click handlers check for null before reading its URLs.
     */
    MatchConfigInfo matchConfigInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lady_matchcallvideo_config;
    }


    @Override
    protected boolean hasTitleBar(){ return false;};

    @Override
    protected void initView() {
        // With no title bar, top padding equal to the status bar height pushes the background's
        // content below the status bar.
        ivStatusbg.setPadding(0,DimenUtil.getStatusHeight(),0,0);
    }

    @Override
    protected void initData() {
        // Runs on first setup and again after each upload-success event. A null payload on success
        // leaves the current views unchanged.
        new MatchService().getMatchConfig("1", new ReqCallback<MatchConfigInfo>() {
            @Override
            public void onSuccess(MatchConfigInfo matchData) {
                if(matchData != null){
                    setMatchData(matchData);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                // Code -1 is treated as a network failure with a fixed hint; any other code shows
                // the server's message as it is.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("获取配置失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

    String mMachCallVersion = "ilive";

    void setMatchData(MatchConfigInfo matchConfigInfo){
        // Any exception while applying the config is caught and printed, so a config that fails
        // midway leaves the views as far as they were filled.
        try {
            this.matchConfigInfo = matchConfigInfo;
            mMachCallVersion = this.matchConfigInfo.callVersion;
            //设置心跳间隔
            MatchCallVideoUtils.getInstance().setCallHeartMatch(this.matchConfigInfo.heartTime);

            //设置心跳失败次数
            MatchCallVideoUtils.getInstance().setHeart_error_count(this.matchConfigInfo.heart_error_count);

            //收益提示
            if(!StringUtil.isEmpty(matchConfigInfo.earningsHint)) {
                // Server-provided earnings text wins; the built-in benefitsIntroduce is the
                // fallback.
                tvBenefitsinstructions.setText(matchConfigInfo.earningsHint);
            }else{
                tvBenefitsinstructions.setText(benefitsIntroduce);
            }

            if(!StringUtil.isEmpty(matchConfigInfo.ruleExplain)) {
                // The span colour is set only for server rule text; the built-in playIntroduce
                // fallback is set without calling setSpanColor.
                tvPlayinstructions.setSpanColor("#F9E611");
                tvPlayinstructions.setText(matchConfigInfo.ruleExplain);
            }else{
                tvPlayinstructions.setText(playIntroduce);
            }

            if(!StringUtil.isEmpty(matchConfigInfo.ruleExplainUrl)) {
                // The rules icon is only made visible here; if the URL is empty when tapped, the
                // click handler hides it again.
                ivToprules.setVisibility(View.VISIBLE);
            }

            // A non-empty cover URL is taken as "a call video exists": the cover, switch label and
            // play icon are shown, and the buttons then follow the review status.
            if(!StringUtil.isEmpty(matchConfigInfo.talentImageUrl)) {
                // Glide caches all variants on disk, skips animation, loads at high priority and
                // falls back to bg_addphoto on error.
                Glide.with(this).load(matchConfigInfo.talentImageUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.bg_addphoto).priority(Priority.HIGH).into(imgInvitecallcover);

                imgInvitecallcover.setVisibility(View.VISIBLE);
                tvSwitchinvite.setVisibility(View.VISIBLE);
                ivPlayinvitecallvideo.setVisibility(View.VISIBLE);

                // Status 0 shows "审核中" and 2 shows "审核未通过", both hiding the call button. Any other
                // value, for example 1, hides the status button and shows the call button.
                if(matchConfigInfo.talentVideoStatus == 0){//审核中
                    rbCallvideostatus.setVisibility(View.VISIBLE);
                    rbCallvideostatus.setText("审核中");
                    rbCallvideo.setVisibility(View.GONE);
                }else if(matchConfigInfo.talentVideoStatus == 2){//审核不通过
                    rbCallvideostatus.setVisibility(View.VISIBLE);
                    rbCallvideostatus.setText("审核未通过");
                    rbCallvideo.setVisibility(View.GONE);
                }else{
                    rbCallvideostatus.setVisibility(View.GONE);
                    rbCallvideo.setVisibility(View.VISIBLE);
                }




            }else{
                // Without a cover, every invite-video view and both buttons are hidden, so the
                // user only sees the add-video area.
                imgInvitecallcover.setVisibility(View.GONE);
                tvSwitchinvite.setVisibility(View.GONE);
                ivPlayinvitecallvideo.setVisibility(View.GONE);

                rbCallvideo.setVisibility(View.GONE);
                rbCallvideostatus.setVisibility(View.GONE);
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(OnMatchCallVideoUploadSuccessEvent event) {

        // isDestroyed needs API 17 while the guard tests for 18 or higher, so on API 17 the check
        // is skipped and the reload runs anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        // Re-fetching the config after an upload shows the new cover and its review status.
        initData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(StartMatchEvent event) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        // Once matching has started elsewhere this setup screen closes itself; events with
        // isInMatch false are ignored.
        if(event.isInMatch()){
            finish();
        }
    }

    @OnClick({R.id.ll_addinviteview,R.id.iv_toprules, R.id.iv_topback,R.id.iv_playinvitecallvideo,R.id.invitecalluser})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.iv_toprules:
                // Repeat taps on the same view id in quick succession are dropped, so only one
                // rules dialog opens.
                if (!NoDoubleClickUtils.isDoubleClick(view.getId())) {
                    if(matchConfigInfo != null && !StringUtil.isEmpty(matchConfigInfo.ruleExplainUrl)){
                        showRuleDialg(matchConfigInfo.ruleExplainUrl);
                    }else{
                        ivToprules.setVisibility(View.GONE);
                    }

                }
                break;
            case R.id.ll_addinviteview:
                // Opens the short-video upload flow with the tag "invitecall". A later
                // OnMatchCallVideoUploadSuccessEvent makes this screen reload its config.
                UserIntentManager.navToAddShortVideo(this,"invitecall");
                break;
            case R.id.iv_playinvitecallvideo:
                // Playing needs the video URL; the cover URL is passed along as the player's
                // preview image. With no URL the play icon is hidden.
                if(matchConfigInfo != null && !StringUtil.isEmpty(matchConfigInfo.talentVideoUrl)){
                    UserIntentManager.navToVideoPlayerActivity(this,matchConfigInfo.talentVideoUrl,matchConfigInfo.talentImageUrl);
                }else{
                    ivPlayinvitecallvideo.setVisibility(View.GONE);
                }
                break;
            case R.id.invitecalluser:
                startSimulaterMakeCall();
                break;
        }
    }


    /**
     * 自定义弹框展示规则
     */
    protected void showRuleDialg(final String htmlurl) {
        new RuleDialog(this, "规则说明", htmlurl, false).show();
    }



    /**
     * Each guard returns early with a toast or log: a call in progress (call_status not 0), an
     * active video sit-wait, or a login check that returns true. Microphone permission is checked
     * before camera. A missing one is requested and the grant callback continues the chain, so the
     * queue is joined here only when both are already held.
     */
    void startSimulaterMakeCall(){
        if (MiChatApplication.call_status != 0){
            ToastUtil.showShortToastCenter(this, "视频或者语音通话中，请在通话结束后开启视频配对功能");
            KLog.d("语音 或者 视频通话中  不能抢摄像头    ");
            return;
        }
        /**
         * 视频聊坐等中时不能抢占
         * **/
        if(LiveConstants.isLiveTakeTwoing){
            ToastUtil.showShortToastCenter(this, "视频聊坐等中，请先结束视频聊坐等后开启视频配对功能");
            KLog.d("视频聊坐等中");
            return;
        }

        if (AppUtil.checkUserLoginStatus(this, "makevideo")) return;
        //首先获取语音权限
        if (EasyPermissions.hasPermissions(LadyMatchCallVideoConfigActivity.this, audioPerms)) {
            KLog.d("PERMISSIONTEST", "有语音权限");
            //然后获取视频权限
            if (EasyPermissions.hasPermissions(LadyMatchCallVideoConfigActivity.this, cameraPerms)) {
                KLog.d("PERMISSIONTEST", "有视频权限");
                joinMatchVideoQueue();
            } else {
                KLog.d("PERMISSIONTEST", "没有视频权限，去申请");
                EasyPermissions.requestPermissions(this, "视频通话需要摄像头权限", RC_RECORD_CAMREA, cameraPerms);
            }
        } else {
            KLog.d("PERMISSIONTEST", "没有语音权限，去申请");
            EasyPermissions.requestPermissions(this, "视频通话需要麦克风权限", RC_RECORD_AUDIO, audioPerms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        KLog.d("PERMISSIONTEST", "requestCode" + requestCode);
        /**
         * 权限的监听逻辑分发
         * 请求码 1001 是语音权限的回调，此时语音权限已获得，直接去判断视频权限，如果没有的话，就去申请，
         * 申请结果会再次走进 onPermissionsGranted，此时的请求码是 1002
         * 走进 1002 时，视频权限已获得，就加入配对队列
         *
         * 只有在系统给出权限结果后，才会走加入配对队列的逻辑
         *
         * **/
        switch (requestCode) {//语音权限的回调
            // The microphone has just been granted; the camera may still be missing, so it is
            // checked again before joining.
            case RC_RECORD_AUDIO:
                if (EasyPermissions.hasPermissions(this, cameraPerms)) {
                    joinMatchVideoQueue();
                } else {
                    EasyPermissions.requestPermissions(this, "视频通话需要摄像头权限", RC_RECORD_CAMREA, cameraPerms);
                }
                break;

            case RC_RECORD_CAMREA://视频权限的回调
                // The camera grant arrives only after the microphone step, so the queue is joined
                // straight away.
                joinMatchVideoQueue();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);

        // A denial of either request shows a dialog that links to the matching system settings
        // page; the queue is not joined.
        switch (requestCode) {
            case RC_RECORD_AUDIO:       //语音权限被拒绝，弹出弹框 提示打开语音权限
                showAudioPermission();
                break;
            case RC_RECORD_CAMREA:    //视频权限被拒绝，弹出弹框 提示打开视频权限
                showVideoPermission();
                break;
        }
    }


    /**
     * 弹出需要有引导功能的弹框
     * 弹框的文案 跳转就在这边设置了
     */
    public void promptUserContent(String msg, String ok, String jumpurl) {
        AlertDialog dialog = new AlertDialog(this).builder();
        dialog.setMsg(msg);
        dialog.setPositiveButton(ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jumpurl is handed to PaseJsonData.parseWebViewTag for navigation before the
                // dialog closes.
                PaseJsonData.parseWebViewTag(jumpurl, LadyMatchCallVideoConfigActivity.this);
                dialog.dismiss();

            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 加入配对队列
     */
    void joinMatchVideoQueue(){
        new MatchService().callMatchQueue("join", new ReqCallback<String>() {
            @Override
            public void onSuccess(String message) {
                // Only on success, and only if this activity is still alive, the heartbeat timer
                // starts and match mode turns on, both using the settings from setMatchData. The
                // ready screen then opens and this one finishes.
                if (!isFinishing()
                        && !isDestroyed()) {
                    //打开心跳
                    MatchCallVideoUtils.getInstance().starHeartTimer();
                    //打开匹配
                    MatchCallVideoUtils.getInstance().setInMatchCallMode(true);

                    //跳转到匹配界面
                    CallIntentManager.NavtoMatchVideoCallReadyActivity(LadyMatchCallVideoConfigActivity.this, false);
                    finish();

                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                // Codes -805 and -807 show nothing. For 502, msg carries a jump payload that is
                // parsed with the application context. -1 shows a network hint, and any other code
                // shows msg.
                if (errCode == -805 || errCode == -807) {

                } else {
                    /**
                     * 这里的code 是502 的时候，
                     * 会返回 msg ，msg里是跳转 的json
                     * **/
                    if (errCode == 502) {
                        if(msg != null) {
                            PaseJsonData.parseWebViewTag(msg, MiChatApplication.getContext());
                        }
                    } else if (errCode == -1) {
                        ToastUtil.showShortToastCenter("网络连接失败，请重试");
                    } else {
                        ToastUtil.showShortToastCenter(msg);
                    }
                }
            }
        });
    }


    /**
     * 语音权限被拒绝后的弹框
     * 提供打开系统设置界面的引导
     */
    public void showAudioPermission() {
        try {
            AlertDialog builder = new AlertDialog(this).builder();
            builder.setCancelable(false);
            builder.setTitle("麦克风权限获取失败");
            builder.setMsg("使用视频通话功能需要麦克风权限，请前往系统设置设置");
            builder.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaseJsonData.parseWebViewTag("in://power?type=sound",LadyMatchCallVideoConfigActivity.this);

                }
            });
            builder.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });
            builder.show();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }


    /**
     * 视频权限被拒绝后的弹框，同上
     * 提供打开系统设置界面的引导
     */
    public void showVideoPermission() {
        // Before the camera dialog is built, a LiveTakeTwoCloseEvent of type BACKGROUND is posted
        // to EventBus.
        EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
        try {
            AlertDialog builder = new AlertDialog(this).builder();
            builder.setCancelable(false);
            builder.setTitle("摄像头启动失败");
            builder.setMsg("使用视频通话功能需要摄像头权限，请前往系统设置设置");
            builder.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaseJsonData.parseWebViewTag("in://power?type=camera",LadyMatchCallVideoConfigActivity.this);

                    if(UserSession.getUserSex().equals("2")){
                    }

                }
            });
            builder.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                    if(UserSession.getUserSex().equals("2")){
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }




}

/*
 * Shows the screen a user sees after live-streaming certification passes, in one of two variants
 * chosen by the static index: 1 for the matchmaking room, any other value for ordinary live.
 * initView sets the texts, sends a cover-photo request and a room-creation request whose results
 * are only logged, posts an AuthResultEvent(-1), and after 1200 ms reloads auth info into
 * UserSession. The main button checks camera and microphone permissions under request code 888
 * before gotoLive opens the matching live activity. Back and "later" both just finish.
 */
package com.mm.michat.personal.ui.activity.verifynew;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.AbScreenUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.event.AuthResultEvent;
import com.mm.michat.liveroom.IntentManager.LiveIntentManager;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.utils.LiveFloatWindowsSwitchUtils;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.AuthinfoBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class AnchorAuthResultActivity extends MichatBaseActivity {

    @BindView(R.id.tv_content_title)
    TextView tv_content_title;
    @BindView(R.id.tv_content_remark)
    TextView tv_content_remark;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rb_btn)
    RoundButton rb_btn;
    @BindView(R.id.rb_btn_cancel)
    TextView rb_btn_cancel;

    /**
     * Static mode flag set outside this class: 1 selects the matchmaking texts, cover type "3",
     * createXiangqinLiveRoom and the matchmaking play activity; anything else selects the ordinary
     * live path. Being static, it keeps its value across instances, and AnchorAuthedActivity also
     * reads it to word its release dialog.
     */
    public static int index = 1;//1相亲，其他为普通直播

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_anchor_auth_result;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    protected void initView() {
        AbScreenUtils.setWindowDecor(this);
        tv_title.setText("直播主播");
        setUI();
        // The calls below do not wait on each other; the two network requests only log their
        // outcome, so a failure here does not change the screen.
        getLiveCover();
        getLiveApply();
        getAuthInfoDelay();
    }

    /**
     * With index 1 the title, heading, remark and both button labels are rewritten; otherwise only
     * the title changes, and the heading, remark and buttons keep the layout's text.
     */
    private void setUI() {
        if (index == 1) {
            tv_title.setText("红娘/月老认证");
            tv_content_title.setText("恭喜您，相亲入驻已通过");
            tv_content_remark.setText("成功通过相亲入驻的用户，需先进行一段相亲房间试播审核，才能正常直播相亲");
            rb_btn_cancel.setText("稍后再开");
            rb_btn.setText("去开相亲房间");
        } else {
            tv_title.setText("直播主播认证");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    // 延迟拉取认证信息
    private void getAuthInfoDelay() {
        try {
            // Posting through the title view runs getAuthInfo on the UI thread 1200 ms later,
            // while the event below is posted at once, so subscribers see it before the auth info
            // is reloaded.
            tv_title.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAuthInfo();
                }
            }, 1200);

            EventBus.getDefault().post(new AuthResultEvent(-1));
        } catch (Exception e) {
            KLog.e("getAuthInfoDelay, e：" + e.getMessage());
        }
    }
    private void getLiveApply(){
        // A random room id keyed on the current user id is turned into a string and passed as both
        // of the first two arguments; the remaining text fields go empty and the last is "1".
        String room_id = "" + LiveFloatWindowsSwitchUtils.getInstance().randomRoomId(UserSession.getUserid()); // 生成的随机数

        if(index == 1) {
            LiveForAllHttpApi.getInstance().createXiangqinLiveRoom("" + room_id, "" + room_id, "", "", "",
                    "1", new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    KLog.e("createXiangqinLiveRoom, data：" + data);
                }

                @Override
                public void onFail(int error, String msg) {
                    KLog.e("createXiangqinLiveRoom, error：" + error + " e：" + msg);
                }
            });
        }else{
            // 创建直播间房间
            LiveForAllHttpApi.getInstance().createLiveRoom("" + room_id, "" + room_id, "", "", "",
                    "1", new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            KLog.e("createLiveRoom, data：" + data);
                        }

                        @Override
                        public void onFail(int error, String msg) {
                            KLog.e("createLiveRoom, error：" + error + " e：" + msg);
                        }
                    });
        }
    }

    private void getLiveCover(){
        if(index == 1) {
            // Only the type string differs between the branches: "3" for matchmaking, "1" for
            // ordinary live at the second call; both callbacks just log.
            LiveForAllHttpApi.getInstance().getLiveCoverPhoto("3", new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    KLog.i("getLiveCoverPhoto onSuccess" + data);
                }

                @Override
                public void onFail(int error, String msg) {
                    KLog.i("getLiveCoverPhoto onFail error = " + error + " message = " + msg);
                }
            });
        }else{
            // 获取直播间封面
            LiveForAllHttpApi.getInstance().getLiveCoverPhoto("1", new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    KLog.i("getLiveCoverPhoto onSuccess" + data);
                }

                @Override
                public void onFail(int error, String msg) {
                    KLog.i("getLiveCoverPhoto onFail error = " + error + " message = " + msg);

                }
            });
        }
    }

    /**
     * On success each non-empty field (verify, is_certified) is saved into UserSession on its own;
     * an empty field, or a null bean, leaves the stored value as it was. On failure, error -1
     * shows a fixed network message, and any other code shows the server's msg.
     */
    private void getAuthInfo() {
        new UserService().get_anchor_authinfo(new ReqCallback<AuthinfoBean>() {
            @Override
            public void onSuccess(AuthinfoBean bean) {
                KLog.e("get_anchor_authinfo:" + bean);
                if(bean!=null){
                    if (!TextUtils.isEmpty(bean.verify)){
                        UserSession.saveRealFaceAuth(bean.verify);
                    }
                    if (!TextUtils.isEmpty(bean.is_certified)){
                        UserSession.saveIsCertified(bean.is_certified);
                    }
                }
            }

            @Override
            public void onFail(int error, String msg) {
                if(error == -1) {
                    ToastUtil.showShortToastCenter("上传失败，请检查网络后重试");
                }else{
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.rb_btn,R.id.rb_btn_cancel,R.id.iv_back})
    public void onViewClicked(View view) {
        // Back and cancel both close the screen; the main button is gated by
        // LiveUtils.isAllowClick on top of the binder's debouncing listener.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.rb_btn_cancel://稍后再开
                finish();
                break;
            case R.id.rb_btn://去开相亲房间
                if(LiveUtils.isAllowClick()) {
                    requestPermiss();
                }
                break;
        }
    }

    /**
     * Only the matchmaking branch zeroes the four LiveConstants timing fields before navigating,
     * and only the ordinary branch finishes this activity after navigating.
     */
    private void gotoLive(){
        if(index == 1) {
            //      进入相亲直播间（播放器）
            LiveConstants.live_join_time = 0;
            LiveConstants.backstage_time = 0;
            LiveConstants.backstage_start_time = 0;
            LiveConstants.ON_MICE_TIME = 0;

            LiveIntentManager.navToStartXiangqinPlayActivity(AnchorAuthResultActivity.this, null, true, "2");
        }else {
            //      进入直播间（播放器）
            LiveIntentManager.navToStartPublishPlayActivity(AnchorAuthResultActivity.this, null, true);
            finish();
        }
    }

    /**
     * 要申请的权限
     */
    private void requestPermiss() {
        // Before API 23 both permissions are granted at install time, so the code goes straight to
        // gotoLive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以后需要动态申请权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED) {
                gotoLive();
            } else {
                //申请摄像头/录音权限
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 888);
            }
        } else {
            gotoLive();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both permissions are checked again through checkSelfPermission instead of reading
        // grantResults. Only when one is still missing is grantResults read, at index 0 for camera
        // and 1 for audio as in the request order, to toast each denial before the app's system
        // details settings page is opened. Any exception on this path shows one combined toast
        // instead.
        if (requestCode == 888) {//请求摄像头/录音权限
            try {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                        PackageManager.PERMISSION_GRANTED) {
                    gotoLive();
                } else {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {//摄像头被禁止
                        ToastUtil.showShortToastCenter("请检查摄像头权限");
                    }
                    if (grantResults[1] == PackageManager.PERMISSION_DENIED) {//录音被禁止
                        ToastUtil.showShortToastCenter("请检查录音权限");
                    }
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + AnchorAuthResultActivity.this.getPackageName());
                    intent.setData(uri);
                    startActivity(intent);

                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortToastCenter("请检查录音和摄像头权限是否开启");
            }
        }
    }

}

package com.mm.michat.chat.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.chat.event.HeadsetCallback;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.collect.utils.ViewLayoutLayoutParamsUtils;
import com.mm.michat.collect.widget.QqEmoticonsKeyBoardShanlian;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.dialog.CustomDialogSytle1;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Chat screen that also slides a gift panel in and out, shows follow or add-friend prompts, gates
 * the voice and call buttons, and applies to go on mic in a room after checking camera and
 * microphone permissions.
 */
public class MiChatActivity extends GiftBaseActivity implements FuncLayout.OnFuncKeyBoardListener, SensorEventListener, HeadsetCallback {

    private static final String TAG = MiChatActivity.class.getSimpleName();
    @BindView(R.id.sendGiftView)
    SendGiftsViewPager2 sendGiftView;
    private AnimatorSet showGiftAnimationSet;
    // 缩小礼物面板View的动画
    private AnimatorSet goneGiftAnimationSet;
    /**
     * Set when either panel animation starts and cleared when it ends. While true,
     * showSendGiftView and hideSendGiftView do nothing.
     */
    private boolean isGiftAnimating;
    /**
     * Changes when an animation starts, not when it ends. During the slide-out it is already
     * false, so taps pass through to the screen again.
     */
    private boolean isShowGiftView;

    private LiveListInfo liveListInfo;
    @BindView(R.id.ll_warncontent)
    RelativeLayout llWarncontent;
    @BindView(R.id.ll_forcecontent)
    RelativeLayout ll_forcecontent;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.ek_bar)
    QqEmoticonsKeyBoardShanlian ekBar;
    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
    public boolean issystemuser;

    private boolean hasReport;
    private void setUserBlacklistDialog(String kfuser, final String userid) {
        // Both buttons dismiss the dialog. Only the confirm button removes the friend.
        new CustomDialogSytle1(this, R.style.CustomDialog, kfuser, new CustomDialogSytle1.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    deFriend(userid);
                } else {
                    dialog.dismiss();
                }
            }
        }).setLeftText("取消").setRightText("确认").setLeftTextColor("#9a9a9a").setRightTextColor("#ffce21").show();
    }

    void revocationReprotUser(String user) {
        FriendshipService friendshipService = new FriendshipService();
        friendshipService.revocationReprotUser(user, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showShortToastCenter("已撤销");
                // A successful revocation marks the report as no longer active.
                otherUserInfoReqParam.cancel_report = "0";
                hasReport = false;

            }

            @Override
            public void onFail(int errno, String content) {
                // A failed revocation leaves the report counted as standing. errno -1 is reported
                // as a network failure, and anything else shows the server text.
                hasReport = true;
                if (errno == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(content);
                }
            }
        });
    }

    /**
     * For a system user, only the follow bar is hidden and the warning bar is left as it is. For
     * everyone else, both bars are hidden first, and then at most the follow bar is shown again.
     */
    private void updataTop() {
        if(issystemuser){
            /**
             * 系统消息
             */
            ll_forcecontent.setVisibility(View.GONE);
        }else {
            if (llWarncontent.getVisibility() == View.VISIBLE) {
                llWarncontent.setVisibility(View.GONE);
            }
            if (ll_forcecontent.getVisibility() == View.VISIBLE) {
                ll_forcecontent.setVisibility(View.GONE);
            }
            // Prompts appear only when the current user's anchor type is "0". Any other type keeps
            // the bar hidden.
            if (UserSession.getAnchorType().equals("0")) {//看的用户------client
                // A peer with anchor type "1", "2" or "3" gets the follow prompt unless already
                // followed ("Y").
                if (!StringUtil.isEmpty(otherUserInfoReqParam.anchor_type) && (otherUserInfoReqParam.anchor_type.equals("1") || otherUserInfoReqParam.anchor_type.equals("2") || otherUserInfoReqParam.anchor_type.equals("3"))) {//主播-------------关注
                    if (!otherUserInfoReqParam.isfollow.equals("Y")) {//topcontent
                        ll_forcecontent.setVisibility(View.VISIBLE);
                        // A sex of "2" picks 她. Null or any other value picks 他.
                        String guanzhutext = "关注实时订阅" + ((otherUserInfoReqParam.sex != null) && ("2").equals(otherUserInfoReqParam.sex) ? "她" : "他") + "的动态资料哦~";
                        tv_hint.setText(guanzhutext);
                        tv_follow.setText("关注");
                        ViewLayoutLayoutParamsUtils.setRelativeParam(tv_follow, MiChatActivity.this, 40, 24, 0, 0, 12, 0, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
                    } else {
                        ll_forcecontent.setVisibility(View.GONE);
                        setWarnStatus(false);
                    }
                } else {//不是主播
                    // A non-anchor peer who is a friend ("1") gets the same follow prompt as an
                    // anchor.
                    if (!StringUtil.isEmpty(otherUserInfoReqParam.is_friend) && otherUserInfoReqParam.is_friend.equals("1")) {//是否是好友
                        if (!otherUserInfoReqParam.isfollow.equals("Y")) {//topcontent
                            ll_forcecontent.setVisibility(View.VISIBLE);
                            String guanzhutext = "关注实时订阅" + ((otherUserInfoReqParam.sex != null) && ("2").equals(otherUserInfoReqParam.sex) ? "她" : "他") + "的动态资料哦~";
                            tv_hint.setText(guanzhutext);
                            tv_follow.setText("关注");
                            ViewLayoutLayoutParamsUtils.setRelativeParam(tv_follow, MiChatActivity.this, 40, 24, 0, 0, 12, 0, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
                        } else {
                            ll_forcecontent.setVisibility(View.GONE);
                            setWarnStatus(false);
                        }
                    } else {//topcontent
                        /**
                         * 不是好友
                         * 送个礼物成为好友，回复几率会更高哦~
                         * 加好友
                         */
                        ll_forcecontent.setVisibility(View.VISIBLE);
                        tv_hint.setText("送个礼物成为好友，回复几率会更高哦~");
                        tv_follow.setText("加好友");
                        // The add-friend button is 60 wide against 40 for the follow button, to
                        // fit its longer label.
                        ViewLayoutLayoutParamsUtils.setRelativeParam(tv_follow, MiChatActivity.this, 60, 24, 0, 0, 12, 0, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
                    }
                }
            } else {
                ll_forcecontent.setVisibility(View.GONE);
                setWarnStatus(false);
            }
        }

    }

    private void updataLock() {
        // When is_locks is null or empty, nothing changes: lock icons and click listeners stay as
        // they were.
        if (!StringUtil.isEmpty(otherUserInfoReqParam.is_locks)) {
             ekBar.iv_voice_lock.setVisibility(View.GONE);
             ekBar.iv_call_lock.setVisibility(View.GONE);
             ekBar.iv_video_lock.setVisibility(View.GONE);
            // "1" hides the lock icons and wires the buttons to their keyboard actions. Any other
            // value shows the icons, and the buttons only toast locks_msg.
            if (otherUserInfoReqParam.is_locks.equals("1")) {//解锁
                 ekBar.getBtnVoice().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ekBar.btn_voice();
                    }
                });
                ekBar.getBtn_call_audio().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ekBar.btn_call_audio();
                    }
                });
                ekBar.getBtnCallVideo().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ekBar.btn_camera();
                    }
                });
            } else {
                ekBar.iv_voice_lock.setVisibility(View.VISIBLE);
                 ekBar.iv_call_lock.setVisibility(View.VISIBLE);
                 ekBar.iv_video_lock.setVisibility(View.VISIBLE);
                 ekBar.getBtnVoice().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When locks_msg is empty, a tap on a locked button does nothing.
                        if (!TextUtils.isEmpty(otherUserInfoReqParam.locks_msg)) {
                            ToastUtil.showShortToastCenter(otherUserInfoReqParam.locks_msg);
                        }
                    }
                });
                 ekBar.getBtn_call_audio().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(otherUserInfoReqParam.locks_msg)) {
                            ToastUtil.showShortToastCenter(otherUserInfoReqParam.locks_msg);
                        }
                    }
                });
                 ekBar.getBtnCallVideo().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(otherUserInfoReqParam.locks_msg)) {
                            ToastUtil.showShortToastCenter(otherUserInfoReqParam.locks_msg);
                        }
                    }
                });
            }
        }
    }


    public void onMicPermission() {
        // Below API 23, permissions are granted at install, so the request goes straight out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MiChatActivity.this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(MiChatActivity.this, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                requestOnMic();
            } else {
                // Request code 888 must match the case in onRequestPermissionsResult, or the
                // result is ignored.
                requestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO}, 888);
            }
        } else {
            requestOnMic();

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 888:
                try {
                    // Checks the live permission state rather than grantResults. Both camera and
                    // microphone must be granted before applying.
                    if (ContextCompat.checkSelfPermission(MiChatActivity.this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(MiChatActivity.this, Manifest.permission.RECORD_AUDIO)
                            == PackageManager.PERMISSION_GRANTED) {
                        requestOnMic();
                    } else {
                        // After a denial, the settings dialog appears only when no rationale is
                        // due for the permission checked here. Otherwise nothing is shown.
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            try {
                                final AlertDialog alertDialog = new AlertDialog(MiChatActivity.this).builder();
                                alertDialog.setTitle("获取权限失败");
                                alertDialog.setMsg("请检查手机设置中" + getResources().getString(R.string.app_name) + "的摄像头、麦克风权限");
                                alertDialog.setPositiveButton("去设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // The package: URI opens this app's own details page in
                                        // system settings.
                                        intent.setData(Uri.parse("package:" + getPackageName()));
                                        startActivity(intent);
                                    }
                                });
                                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            } catch (Exception e) {
                                KLog.e(e.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while handling the result falls back to a generic reminder to
                    // enable recording and camera.
                    e.printStackTrace();
                    ToastUtil.showShortToastCenter("请检查录音和摄像头权限是否开启");
                }
                break;
            default:
                break;
        }

    }

    private void requestOnMic() {
        try {

            // An exception while building or sending the request is only written to the log file.
            // The user sees no message.
            BlindDateHttpApi.getInstance().linkApply(liveListInfo.room_id, liveListInfo.anchor, 1, new ReqCallback<ResponseResult>() {
                @Override
                public void onSuccess(ResponseResult responseResult) {
                    // Results that arrive after the activity starts finishing are dropped, so no
                    // toast or dialog appears for a closing screen.
                    if (isFinishing()) return;
                    if (responseResult.getErrno() == 0) {
                        ToastUtil.showShortToastCenter("申请成功");
                    } else {
                        ToastUtil.showShortToastCenter(responseResult.getContent());
                    }
                }

                @Override
                public void onFail(int errno, String content) {
                    if (isFinishing()) return;
                    // errno -3 gets a dialog explaining that the guest seat is taken. Every other
                    // failure shows the server's text as a toast.
                    if (errno == -3) {
                        LiveUtils.showTipsDialog(getSupportFragmentManager(), "嘉宾席位已有人，嘉宾下麦后，月老/红娘将会联系您上麦相亲", "我知道了", "", null);
                    } else {
                        ToastUtil.showShortToastCenter(content);
                    }
                }
            });
        } catch (Exception e) {
            WriteLogFileUtil.writeFileToSD(TAG, "requestOnMic" + e.getMessage());
        }
    }

    private void initSendGiftViewAnim() {
        int h = 0;

        // The panel travels this height. With translationY = h it sits fully below its resting
        // place, and with 0 it is in place.
        h = DimenUtil.dp2px(MiChatActivity.this, 311);

        // 显示礼物合集动画
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(sendGiftView, "translationY", h, 0);
        animator1.setDuration(400);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(sendGiftView, "alpha", 0, 1);
        animator2.setDuration(400);
        showGiftAnimationSet = new AnimatorSet();
        showGiftAnimationSet.playTogether(animator1, animator2);
        showGiftAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                isGiftAnimating = true;
                // The panel is made visible at the start so the slide-in and fade-in can be seen.
                isShowGiftView = true;
                if (sendGiftView != null) {
                    sendGiftView.setVisibility(View.VISIBLE);
                }
            }

            @Override public void onAnimationEnd(Animator animation) {
                isGiftAnimating = false;
            }

            @Override public void onAnimationCancel(Animator animation) {
            }

            @Override public void onAnimationRepeat(Animator animation) {
            }
        });

        // 隐藏礼物合集动画
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(sendGiftView, "translationY", 0, h);
        // The slide-out takes 200 ms and the fade 300 ms, so the set ends at 300 ms. GONE is
        // applied only then.
        animator3.setDuration(200);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(sendGiftView, "alpha", 1, 0);
        animator4.setDuration(300);
        goneGiftAnimationSet = new AnimatorSet();
        goneGiftAnimationSet.playTogether(animator3, animator4);
        goneGiftAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                isGiftAnimating = true;
                isShowGiftView = false;
            }

            // Hiding happens here, after the slide-out, not at its start, so the slide-out stays
            // visible.
            @Override public void onAnimationEnd(Animator animation) {
                if (sendGiftView != null) {
                    sendGiftView.setVisibility(View.GONE);
                }
                isGiftAnimating = false;
            }

            @Override public void onAnimationCancel(Animator animation) {
            }

            @Override public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // 点击界面上其他区域，让礼物面板滑下
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                // A press outside the shown gift panel hides it and is consumed, so it never
                // reaches the view underneath. It is consumed even when hideSendGiftView returns
                // early because an animation is still running.
                if (isShowGiftView && !isTouchPointInView(sendGiftView, x, y)) {
                    hideSendGiftView();
                    return true;
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // Any exception during dispatch drops the event instead of passing it on.
            return false;
        }
    }

    /**
     * Takes raw screen coordinates and compares them with the view's on-screen position. The edges
     * count as inside. A null view counts as outside.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] l = new int[2];
        view.getLocationOnScreen(l);
        int left = l[0];
        int top = l[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }

    // 显示礼物面板View
    private void showSendGiftView() {
        // Neither panel animation starts while either one is running, because both share
        // isGiftAnimating.
        if (isGiftAnimating || sendGiftView == null || showGiftAnimationSet == null) {
            return;
        }
        showGiftAnimationSet.start();
    }

    // 隐藏礼物面板View
    private void hideSendGiftView() {
        if (isGiftAnimating || sendGiftView == null || goneGiftAnimationSet == null) {
            return;
        }
        goneGiftAnimationSet.start();
    }

    // 绑定特效礼物播放视图
    private void initPlaySpecialGift() {
        iv_svg = (SVGAImageView) findViewById(R.id.iv_svg);
        chat_gift_anim = (ChatGiftAnimation) findViewById(R.id.chat_gift_anim);
    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}

/*
 * Shows a bottom-anchored dialog for either an on-mic invitation from a host or a private
 * video-chat request, with the layout and behaviour chosen by the mode value. onCreate inflates
 * the layout and registers for EventBus events. It then binds views in initView and fills them in
 * initInviteInfo. In mode 6 a Runnable posted on a main-looper Handler dismisses the dialog after
 * default_timeout milliseconds, unless that value is -1. Button clicks route to accept, reject or
 * the single cancel button, and onStop removes any pending timeout and unregisters from EventBus.
 * EventBus events can close the dialog from outside or mark a payment as done, and a completed
 * payment changes what accept does.
 */
package com.mm.michat.collect.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.collect.even.BlindDateSomeEven;
import com.mm.michat.collect.even.PaySuccessEven;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.utils.MessageFillterUtils;
import com.mm.michat.zego.dialog.CustomSingleButtonDialog;
import com.mm.michat.zego.message.ZegoMessage;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteOnMicDialog extends Dialog implements View.OnClickListener {
    String TAG = getClass().getSimpleName();
    /**
     * Auto-dismiss delay in milliseconds: 120000 (two minutes) by default. The first constructor
     * replaces it with any nonzero waitTime, and a value of -1 turns the timer off in mode 6.
     */
    long default_timeout = 1000 * 120;
    private boolean reqSendOk = false;
    /**
     * Becomes true when a PaySuccessEven arrives; while it is false and fast_pay is non-empty,
     * accept opens the payment flow instead of accepting.
     */
    private boolean isPay = false;

    private Context mContext;
    TextView txtLinkBeforeTips;
    TextView txt_title;
    RoundButton btn_reject;
    RoundButton btn_accept;
    private RoundButton btn_all_event;
    RelativeLayout layoutResponse;
    LinearLayout layout_double_head;
    AVLoadingIndicatorView av_loading;
    TextView txt_invite_nickname;
    TextView txt_beinvite_nickname;
    private TextView txt_status_tips;
    CircleImageView img_invite_head;
    CircleImageView img_beinvite_head;
    /**
     * Target of a mode-7 video chat request; only the second constructor sets these, so they stay
     * null in other modes.
     */
    private String to_user_id, to_user_head, to_user_name;//要邀请的谁
    /**
     * Selects layout and behaviour: initInviteInfo handles 6 and 7, reqSuccessView and
     * timerOutTips also check 5, and the second constructor fixes it at 7.
     */
    int mode;
    /**
     * Room, host and payment fields are set only by the first constructor and are used in mode 6
     * to show the host and to send a rejection.
     */
    private String room_id;
    private String anchor_id;
    private String anchor_sex;
    private String anchor_head, anchor_name;
    /**
     * Payment target passed to PaseJsonData.parseWebViewTag on accept; null or empty skips the
     * payment step entirely.
     */
    private String fast_pay;

    private LinearLayout ll_identity;
    private TextView tv_identity;

    /**
     * 主播邀请上麦相亲
     */
    public InviteOnMicDialog(Context context, int theme, int mode, String room_id, String anchor_id, String anchor_sex, String anchor_head, String anchor_name, String fast_pay, int waitTime) {
        super(context, theme);
        this.mContext = context;
        this.mode = mode;
        this.room_id = room_id;
        this.anchor_id = anchor_id;
        this.anchor_sex = anchor_sex;
        this.anchor_head = anchor_head;
        this.anchor_name = anchor_name;
        this.fast_pay = fast_pay;
        if (waitTime != 0) {
            this.default_timeout = waitTime;
        }
    }


    /**
     * 用户直接视频邀请
     */
    public InviteOnMicDialog(Context context, int theme, String to_user_id, String to_user_head, String to_user_name) {
        super(context, theme);
        this.mContext = context;
        this.mode = 7;
        this.to_user_id = to_user_id;
        this.to_user_head = to_user_head;
        this.to_user_name = to_user_name;
    }


    public interface OnCloseListener {
        void onAccept(Dialog dialog);

        void onReject(Dialog dialog);

        void onCommit(Dialog dialog);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BlindDateSomeEven even) {
        if (even == null) return;
        try {
            if ("close_invite_on_mic".equals(even.getWhat())) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PaySuccessEven even) {
        if (even == null) return;
        try {
            isPay = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the view has no layout params until setContentView
        // attaches it.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_invite_on_mic, null);
        setContentView(rootView);
        EventBus.getDefault().register(this);
        // These params exist only because setContentView ran first; reading them before would give
        // null.
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        // Height is 55% of the screen, e.g. a 1920 px tall display gives 1056 px.
        params.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.55);
        rootView.setLayoutParams(params);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomDialog_Animation);

            View childView = window.getDecorView();
            if (childView != null) {
                // In mode 7 a touch beyond the window bounds plus slop posts narrow_private_chat.
                // Returning false lets the normal outside-touch cancel still run.
                childView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (mode == 7) {
                            if (isOutOfBounds(event)) {
                                EventBus.getDefault().post(new BlindDateSomeEven("narrow_private_chat"));
                            }
                        }
                        return false;
                    }
                });
            }
        }
        setCanceledOnTouchOutside(true); //点击窗口区域外 消失

        // initView must run before initInviteInfo, which writes to the views it looks up.
        initView();
        initInviteInfo();
    }

    void initView() {
        txt_title = findViewById(R.id.txt_title);
        ll_identity = (LinearLayout) findViewById(R.id.ll_identity);
        tv_identity = (TextView) findViewById(R.id.tv_identity);
        layout_double_head = findViewById(R.id.layout_double_head);
        layoutResponse = findViewById(R.id.layout_response);
        txtLinkBeforeTips = findViewById(R.id.txt_link_before_tips);
        img_invite_head = findViewById(R.id.img_invite_head);
        img_beinvite_head = findViewById(R.id.img_beinvite_head);
        txt_status_tips = findViewById(R.id.txt_status_tips);
        btn_reject = findViewById(R.id.btn_reject);
        btn_accept = findViewById(R.id.btn_accept);
        btn_all_event = findViewById(R.id.btn_all_event);
        txt_invite_nickname = findViewById(R.id.txt_invite_nickname);
        txt_beinvite_nickname = findViewById(R.id.txt_beinvite_nickname);
        av_loading = findViewById(R.id.av_loading);
        btn_reject.setOnClickListener(this);
        btn_accept.setOnClickListener(this);
        btn_all_event.setOnClickListener(this);
    }


    void startAnim() {
        av_loading.setVisibility(View.VISIBLE);
        av_loading.show();
    }

    void stopAnim() {
        av_loading.setVisibility(View.GONE);
        av_loading.hide();
    }


    /**
     * 初始化模式
     */
    void initInviteInfo() {
        try {
            String selfName = UserSession.getRealName();
            String selfHead = UserSession.getSelfHeadpho();
            if (6 == mode) {
                startAnim();
                txt_title.setText("邀请上麦相亲");
                LiveUtils.showHeadIcon(selfHead, img_beinvite_head);
                txt_beinvite_nickname.setText(selfName);
                LiveUtils.showHeadIcon(anchor_head, img_invite_head);
                txt_invite_nickname.setText(anchor_name);
                LiveUtils.initAnchorIdentity(anchor_sex, tv_identity, ll_identity);
                // -1 is the value that disables the timer.
                if (default_timeout != -1) {
                    //超时后自动关闭弹窗
                    delay_deal(default_timeout);
                }
            } else if (7 == mode) {
                startAnim();
                tv_identity.setVisibility(View.GONE);
                txt_title.setText("申请视频私聊");
                txt_status_tips.setText("正在申请视频私聊，正在等待对方同意...");
                layoutResponse.setVisibility(View.GONE);
                btn_all_event.setVisibility(View.VISIBLE);
                LiveUtils.showHeadIcon(selfHead, img_invite_head);
                txt_invite_nickname.setText(selfName);
                LiveUtils.showHeadIcon(to_user_head, img_beinvite_head);
                txt_beinvite_nickname.setText(to_user_name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Switches to the waiting state: outside touches stop dismissing, the double-avatar row and
     * spinner show, the cancel button is enabled and reqSendOk is set. Only mode 5 also changes
     * the status text and button label.
     */
    void reqSuccessView() {
        setCanceledOnTouchOutside(false);//点击窗口区域外 不消失
        if (layout_double_head.getVisibility() != View.VISIBLE) {
            layout_double_head.setVisibility(View.VISIBLE);
        }
        startAnim();
        txt_status_tips.setVisibility(View.VISIBLE);
        btn_all_event.setEnabled(true);
        reqSendOk = true;
        if (5 == mode) {
            txt_status_tips.setText("邀请上麦相亲，正在等待同意...");
            btn_all_event.setText("取消");
        }
    }


    /**
     * 超时提示
     */
    void timerOutTips() {
        String title = "";
        String content = "";
        if (6 == mode) {
            title = "长时间无应答，上麦邀请结束";
        } else if (5 == mode) {
            title = "该用户正忙，请稍候再试";
        }
        CustomSingleButtonDialog customSingleButtonDialog = new CustomSingleButtonDialog(mContext, R.style.BottomDialogEx, title, content,
                new CustomSingleButtonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean isOk) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        customSingleButtonDialog.setSubTitleHide(true).setButtonText("我知道啦").setButtonColor("#ff7a21").show();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reject: //拒绝
                reject();
                break;
            case R.id.btn_accept: //接受
                accept();
                break;
            // In mode 7 this button also withdraws the private chat request for to_user_id and
            // posts cancel_private_chat before dismissing; in other modes it only dismisses.
            case R.id.btn_all_event:
                if (mode == 7) {
                    ZegoMessage.getInstance().cancelReqPrivateChat(to_user_id);
                    EventBus.getDefault().post(new BlindDateSomeEven("cancel_private_chat"));
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * 接受
     */
    void accept() {
        if (!TextUtils.isEmpty(fast_pay) && (!isPay)) {
            //付费前 先清理定时任务
            if (mHandler != null && runnable != null) {
                mHandler.removeCallbacks(runnable);
            }
            PaseJsonData.parseWebViewTag(fast_pay, MiChatApplication.getContext().getBaseContext());
            return;
        }

        if (MessageFillterUtils.inviteViewController != null) {
            MessageFillterUtils.inviteViewController.removePoppedViewAndClear();
        }
        dismiss();

        //判断当前登录状态
        if (AppUtil.checkUserLoginStatus(mContext, "blind_request_mic")) {
            return;
        }

        if (6 == mode) {//接受上麦推流邀请
            // Agreement is signalled only when the dialog is hosted by ZegoLiveActivityK1; in any
            // other context accepting just closes it.
            if (mContext instanceof ZegoLiveActivityK1) {
                ((ZegoLiveActivityK1) mContext).getRoomFragmentInstance().beAgreeMic();
            }
        }
    }


    /**
     * 拒绝
     */
    void reject() {
        try {
            if (mode == 6) {//拒绝上麦推流邀请
                ZegoMessage.getInstance().rejectInviteMic(anchor_id);
                BlindDateHttpApi.getInstance().rejectInvite(room_id, anchor_id, new ReqCallback<ResponseResult>() {
                    @Override
                    public void onSuccess(ResponseResult result) {
                        dismiss();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        dismiss();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Main-looper handler; message 0 stops the spinner and dismisses, so the timeout's UI work
     * always runs on the main thread.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                try {
                    stopAnim();
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Posted by delay_deal and removed by onStop and by accept before payment; it only forwards
     * message 0 to mHandler.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            mHandler.sendEmptyMessage(0);
        }
    };

    void delay_deal(long timeout) {
        mHandler.postDelayed(runnable, timeout);
    }


    /**
     * 判断是否点击在窗口外
     */
    private boolean isOutOfBounds(MotionEvent event) {
        try {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            final int slop = ViewConfiguration.get(mContext).getScaledWindowTouchSlop();
            final View decorView = getWindow().getDecorView();
            return (x < -slop) || (y < -slop)
                    || (x > (decorView.getWidth() + slop))
                    || (y > (decorView.getHeight() + slop));
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}

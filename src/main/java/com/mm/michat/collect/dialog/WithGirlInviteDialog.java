/*
 * Shows an invitation dialog built from the LiveListInfo passed in its arguments, filling in the
 * guest's profile, the host's avatar and nickname, and button labels that the server may override.
 * The sure button passes the dialog and the isPay flag to the listener set through
 * setOnClickItemListener. The isPay flag starts false and is set to true by the EventBus
 * subscriber when a payment event arrives. The reject button, or a one-second countdown reaching
 * zero, calls reject, which may send a reject request and then always dismisses. The countdown
 * runs in a static Handler that holds only a weak reference to the dialog, and onDismiss removes
 * its pending tick.
 */
package com.mm.michat.collect.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.even.PaySuccessEven;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.dialog.BaseDialogFragment;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带嘉宾邀请弹框
 */
public class WithGirlInviteDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Package-private so WithGirlInviteDialog_ViewBinding can assign these twelve fields; its
     * unbind sets them back to null.
     */
    @BindView(R.id.tv_only_you)
    TextView tv_only_you;
    @BindView(R.id.tv_blind_name)
    TextView tv_blind_name;
    @BindView(R.id.tv_blind_age)
    TextView tv_blind_age;
    @BindView(R.id.tv_blind_area)
    TextView tv_blind_area;
    @BindView(R.id.tv_blind_home)
    TextView tv_blind_home;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_get_love_desc)
    TextView tv_get_love_desc;
    @BindView(R.id.tv_reject)
    RoundButton tv_reject;
    @BindView(R.id.tv_get_love)
    RoundButton tv_get_love;
    @BindView(R.id.txt_host_nickname)
    TextView txt_host_nickname;
    @BindView(R.id.iv_head_blind)
    ImageView iv_head_blind;
    @BindView(R.id.iv_head_anchor)
    ImageView iv_head_anchor;
    /**
     * Read from the arguments in onCreate; null when there are no arguments, in which case
     * initView keeps the layout's defaults and starts no countdown.
     */
    private LiveListInfo liveListInfo;
    /**
     * May stay null; onClick checks it, so the sure button does nothing until a listener is set.
     */
    private OnClickItemListener listener;
    /**
     * Created only when a positive countdown is found; otherwise null, which onDismiss checks.
     */
    private MyHandler myHandler;
    /**
     * Becomes true on any non-null PaySuccessEven and is never reset within one dialog instance.
     */
    private boolean isPay = false;

    /**
     * ThreadMode.MAIN delivers on the main thread, the same thread as onClick, so isPay is read
     * and written on one thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PaySuccessEven even) {
        if (even == null) {
            return;
        }
        try {
            isPay = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once here and unregistered in onDestroy, so payment events that arrive while
        // the dialog is stopped are still seen.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveListInfo = bundle.getParcelable("liveListInfo");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, so this comes
        // ahead of the call to super.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Zero decor padding with MATCH_PARENT width lets the layout span the full screen
            // width, while the height wraps the content and the window sits centred.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wlp.gravity = Gravity.CENTER;
            wlp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(wlp);
            window.setBackgroundDrawable(new ColorDrawable());
            // A transparent window background means only the layout's own drawables are visible
            // around the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        banCancel();
        initView();
    }

    private void initView() {
        tv_get_love.setOnClickListener(this);
        tv_reject.setOnClickListener(this);
        // -1 is the "no countdown" value; it stays when liveListInfo is null or stay_time is not
        // positive, so no handler is started.
        int countDown = -1;
        if (liveListInfo != null) {
            // The fixed label set here can still be replaced below, because a non-empty
            // blind_invite_sure is applied afterwards.
            if (liveListInfo.have_guest == 1 || !liveListInfo.is_on_mic) {
                tv_get_love.setText("免费围观");
            }
            LiveUtils.showHeadIcon(liveListInfo.blind_head, iv_head_blind, liveListInfo.blind_sex);
            tv_blind_name.setText(liveListInfo.blind_name);
            // Empty fields show a placeholder; only a present age gets a unit suffix appended.
            tv_blind_age.setText("年龄：" + (TextUtils.isEmpty(liveListInfo.blind_age) ? "未知" : liveListInfo.blind_age + "岁"));
            tv_blind_area.setText("现居：" + (TextUtils.isEmpty(liveListInfo.blind_area) ? "未知" : liveListInfo.blind_area));
            tv_blind_home.setText("家乡：" + (TextUtils.isEmpty(liveListInfo.blind_hometown) ? "未知" : liveListInfo.blind_hometown));
            // Server-supplied labels replace the layout text only when they are non-empty.
            if (!TextUtils.isEmpty(liveListInfo.blind_invite_cancel)) {
                tv_reject.setText(liveListInfo.blind_invite_cancel);
            }
            if (!TextUtils.isEmpty(liveListInfo.blind_invite_sure)) {
                tv_get_love.setText(liveListInfo.blind_invite_sure);
            }
            if (!TextUtils.isEmpty(liveListInfo.blind_love_desc)) {
                tv_get_love_desc.setText(liveListInfo.blind_love_desc);
            }
            // 加载头像
            LiveUtils.showHeadIcon(liveListInfo.header, iv_head_anchor, liveListInfo.sex);
            // Falls back to usernum when nick_name is empty.
            txt_host_nickname.setText(TextUtils.isEmpty(liveListInfo.nick_name) ? liveListInfo.usernum : liveListInfo.nick_name);
            // Example: stay_time 10 gives countDown 10; stay_time 0 keeps -1.
            countDown = liveListInfo.stay_time > 0 ? liveListInfo.stay_time : countDown;
            // Only type "2" makes tv_only_you visible and may set the price text; for other types
            // both keep their layout state.
            if ("2".equals(liveListInfo.type)) {// 只为你开
                tv_only_you.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(liveListInfo.price_desc)) {
                    tv_price.setText(liveListInfo.price_desc);
                }
            }
        }
        if (countDown > 0) {
            // The first tick fires after one second. The weak reference lets the dialog be
            // collected even while a message is still pending.
            myHandler = new MyHandler(new WeakReference<>(this), countDown);
            myHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_love:
                if (listener != null) {
                    // Passes false unless a payment event has been received since onCreate
                    // registered this dialog.
                    listener.onSure(this, isPay);
                }
                break;
            case R.id.tv_reject:
                reject();
                break;
        }
    }


    private void reject() {
        // The reject request goes out only when is_sys is "0". Its result is ignored, and the
        // dismissal below does not wait for it.
        if (liveListInfo != null && "0".equals(liveListInfo.is_sys)) {
            // 拒绝接口
            BlindDateHttpApi.getInstance().rejectInvite(liveListInfo.room_id, liveListInfo.anchor, new ReqCallback<ResponseResult>() {
                @Override
                public void onFail(int code, String msg) {
                }

                @Override
                public void onSuccess(ResponseResult result) {
                }
            });
        }
        toDismiss();
    }

    /**
     * dismissAllowingStateLoss can be called after the host's state is saved. If it throws, the
     * error is logged and easyCancel is tried, and a failure there is logged as well.
     */
    private void toDismiss() {
        try {
            dismissAllowingStateLoss();
            KLog.e("???", "正常dismissAllowingStateLoss");
            WriteLogFileUtil.writeMessageLogToSD("邀请弹框带嘉宾：", "正常dismissAllowingStateLoss: ");
        } catch (Exception e) {
            KLog.e("???", "dismissAllowingStateLoss异常：" + e.getMessage());
            WriteLogFileUtil.writeMessageLogToSD("邀请弹框带嘉宾：", "dismissAllowingStateLoss: " + e.getMessage());
            try {
                easyCancel();
            } catch (Exception ex) {
                KLog.e("???", "easyCancel异常：" + ex.getMessage());
                WriteLogFileUtil.writeMessageLogToSD("邀请弹框带嘉宾：", "easyCancel: " + ex.getMessage());
            }
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Removing the pending tick stops the countdown from calling reject after the dialog has
        // closed for any other reason.
        super.onDismiss(dialog);
        if (myHandler != null) {
            myHandler.removeMessages(0);
        }
    }

    @Override
    protected int getContentLayOut() {
        // The layout that must contain every id bound by WithGirlInviteDialog_ViewBinding.
        return R.layout.dialog_with_girl_invite;
    }

    /**
     * 倒计时0秒停止（按拒绝处理）
     */
    private static class MyHandler extends Handler {
        /**
         * Weak, so a queued message does not keep a dismissed dialog in memory.
         */
        private WeakReference<WithGirlInviteDialog> mWeakReference;
        /**
         * Seconds left; each tick decrements it before the check.
         */
        private int mCountDown;

        private MyHandler(WeakReference<WithGirlInviteDialog> weakReference, int countDown) {
            mWeakReference = weakReference;
            mCountDown = countDown;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // If the dialog has been collected, the tick ends without rescheduling, which
                // stops the countdown.
                if (mWeakReference.get() != null) {
                    mCountDown--;
                    // Example: starting at 3, the ticks give 2, then 1, then 0, and reject runs
                    // about three seconds after initView.
                    if (mCountDown <= 0) {
                        mWeakReference.get().reject();
                    } else {
                        // Reschedules one more one-second tick while time remains.
                        sendEmptyMessageDelayed(0, 1000);
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Callback for the sure button; the reject path never calls it.
     */
    public interface OnClickItemListener {
        /**
         * @param isPay true:已收到支付成功事件
         */
        void onSure(WithGirlInviteDialog dialog, boolean isPay);
    }

    /**
     * Call this before the user can press the sure button, or that press is ignored.
     */
    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

}

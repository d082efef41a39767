/*
 * Dialog fragment shown in a live room that invites the user into a blind-date video room. It
 * fills a card from the LiveListInfo in its arguments and offers an accept button and a reject
 * button. Accept hands the dialog and a paid flag to the caller's listener and leaves closing to
 * that listener. Reject runs either when tapped or when an optional countdown ends; it may notify
 * the server and then closes the dialog. A PaySuccessEven on the default EventBus sets the paid
 * flag.
 */
package com.mm.michat.collect.dialog;

import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.even.PaySuccessEven;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.dialog.BaseDialogFragment;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 *  直播间邀请相亲
 */

public class InviteLoveDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.cir_head)
    RoundImageView        cir_head;
    @BindView(R.id.ll_identity)
    LinearLayout          ll_identity;
    @BindView(R.id.tv_identity)
    TextView              tv_identity;
    @BindView(R.id.tv_name)
    TextView              tv_name;
    @BindView(R.id.tv_reject)
    RoundButton           tv_reject;
    @BindView(R.id.tv_get_love)
    RoundButton           tv_get_love;
    @BindView(R.id.tv_only_you)
    TextView              tv_only_you;
    @BindView(R.id.tv_invite_desc)
    TextView              tv_invite_desc;
    @BindView(R.id.tv_info)
    TextView              tv_info;
    @BindView(R.id.tv_price)
    TextView              tv_price;
    private OnClickItemListener  listener;
    private LiveListInfo         liveListInfo;
    private MyHandler            myHandler;
    /**
     * Once true it stays true for this instance. It is passed to onSure so the caller learns that
     * a payment succeeded while the dialog was alive.
     */
    private boolean isPay= false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(PaySuccessEven even) {
        if (even == null) return;
        try {
            isPay=true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; without this call payment
        // events would never reach onEventBus.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null when there are no arguments or no liveListInfo entry. In that case
            // initView leaves the layout defaults and starts no countdown.
            liveListInfo = bundle.getParcelable("liveListInfo");
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature only works before the dialog gets its content, which DialogFragment
        // sets after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0); // 可以让dialog的背景和四边缩进到指定dp（0dp则占满全屏）
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.windowAnimations = R.style.dialog_scale_anim;
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setBackgroundDrawable(new ColorDrawable());
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        banCancel();
        initView();

    }

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_invite_love;
    }

    /**
     * Fills the card from liveListInfo and starts the countdown. With no info, only the two click
     * listeners are set.
     */
    private void initView() {
        tv_get_love.setOnClickListener(this);
        tv_reject.setOnClickListener(this);
        int countDown = -1;
        if (liveListInfo != null) {

            // Sets the free-viewing label when the room has a guest or the anchor is not on mic. A
            // non-empty blind_invite_sure further down overrides it, so that check must stay after
            // this one.
            if (liveListInfo.have_guest == 1 || !liveListInfo.is_on_mic) {
                tv_get_love.setText("免费围观");
            }

            String age = liveListInfo.age;//年龄
            String area = liveListInfo.area;//地区
            String sex = liveListInfo.sex;//性别
            String height = liveListInfo.height;//身高
            // Builds the info line. Age "25" with area "X" gives "25岁 | X", age alone gives "25岁",
            // area alone gives "X", and neither gives an empty line.
            if (!TextUtils.isEmpty(age)) {
                if (!TextUtils.isEmpty(area)) {
                    age += "岁 | " + area;
                } else {
                    age += "岁";
                }
            } else {
                if (!TextUtils.isEmpty(area)) {
                    age = area;

                } else {
                    age = "";
                }
            }
            tv_info.setText(age);
            String name = liveListInfo.nick_name;

            if (!TextUtils.isEmpty(name)) {
                tv_name.setText(name);
            } else {
                tv_name.setText(liveListInfo.usernum);
            }

            LiveUtils.showHeadIcon(liveListInfo.header, cir_head, sex);

            LiveUtils.initAnchorIdentity(sex, tv_identity, ll_identity);

            if (!TextUtils.isEmpty(liveListInfo.single_desc)) {
                tv_invite_desc.setText(liveListInfo.single_desc);
            } else {
                // The default invite text uses the feminine pronoun when sex is "2" and the
                // masculine one otherwise, including when sex is null.
                tv_invite_desc.setText("邀请你进入" + ("2".equals(sex) ? "她" : "他") + "的房间视频相亲");
            }

            // The handler treats stay_time as seconds. Zero or a negative value leaves countDown
            // at -1, so no timer starts.
            countDown = liveListInfo.stay_time > 0 ? liveListInfo.stay_time : -1;

            // For type "2" the only-you label is shown, and a non-empty price_desc replaces the
            // price text. Other types leave both views as the layout has them.
            if ("2".equals(liveListInfo.type)) {
                tv_only_you.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(liveListInfo.price_desc)) {
                    tv_price.setText(liveListInfo.price_desc);
                }
            }

            if (!TextUtils.isEmpty(liveListInfo.blind_invite_cancel)) {
                tv_reject.setText(liveListInfo.blind_invite_cancel);
            }

            if (!TextUtils.isEmpty(liveListInfo.blind_invite_sure)) {
                tv_get_love.setText(liveListInfo.blind_invite_sure);
            }

        }
        if (countDown > 0) {
            myHandler = new MyHandler(new WeakReference<>(this), countDown);
            // The first tick comes after one second. With stay_time 3, the ticks leave 2, then 1,
            // then 0, and the third tick calls reject after about three seconds.
            myHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_love:
                if (listener != null) {
                    // This does not dismiss the dialog: the listener receives it and must close
                    // it. With no listener set, the tap does nothing.
                    listener.onSure(InviteLoveDialog.this,isPay);
                }
                break;
            case R.id.tv_reject:
                reject();
                break;
        }
    }

    private void reject() {
        // The server is told of the rejection only when is_sys is "0". The callbacks ignore the
        // outcome, and the dialog closes at once without waiting for a reply.
        if (liveListInfo != null && "0".equals(liveListInfo.is_sys)) {

            BlindDateHttpApi.getInstance().rejectInvite(liveListInfo.room_id, liveListInfo.anchor, new ReqCallback<ResponseResult>() {
                @Override
                public void onSuccess(ResponseResult data) {
                }

                @Override
                public void onFail(int errorCode, String message) {
                }
            });
        }
        toDismiss();
    }

    private void toDismiss() {
        try {
            // Allowing state loss lets this run from the countdown even after the host has saved
            // its state. If it still throws, easyCancel is tried, and a failure of either is only
            // logged.
            dismissAllowingStateLoss();
            KLog.e("???","正常dismissAllowingStateLoss");
            WriteLogFileUtil.writeMessageLogToSD("邀请弹框无嘉宾：","正常dismissAllowingStateLoss");
        } catch (Exception e) {
            KLog.e("???","dismissAllowingStateLoss异常："+e.getMessage());
            WriteLogFileUtil.writeMessageLogToSD("邀请弹框无嘉宾：","dismissAllowingStateLoss: "+e.getMessage());
            try {
                easyCancel();
            } catch (Exception e1) {
                KLog.e("???","easyCancel异常："+e1.getMessage());
                WriteLogFileUtil.writeMessageLogToSD("邀请弹框无嘉宾：","easyCancel: "+e1.getMessage());
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the countdown whatever closed the dialog, so no later tick calls reject on a
        // dismissed dialog.
        if (myHandler != null) {
            myHandler.removeMessages(0);
        }
    }

    /*添加点击事件*/
    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    /**
     * The class is static and holds the dialog only weakly, so queued messages do not keep a
     * closed fragment alive. Each message counts one second.
     */
    private static class MyHandler extends Handler {
        private WeakReference<InviteLoveDialog> mWeakReference;
        private int mCountDown;

        private MyHandler(WeakReference<InviteLoveDialog> weakReference, int countDown) {
            this.mWeakReference = weakReference;
            this.mCountDown = countDown;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Once the dialog has been collected, the handler stops ticking, because no
                // further message is sent.
                if (mWeakReference == null || mWeakReference.get() == null) return;
                mCountDown--;
                // At zero the handler calls reject instead of scheduling another tick, so reject
                // runs once per countdown.
                if (mCountDown <= 0) {
                    mWeakReference.get().reject();
                } else {
                    sendEmptyMessageDelayed(0, 1000);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /*点击监听*/
    public interface OnClickItemListener {
        /**
         * isPay is true only if a PaySuccessEven arrived after this dialog registered with
         * EventBus.
         */
        void onSure(InviteLoveDialog dialog,boolean isPay);
    }
}

/*
 * Shows one of six mic-session prompts, chosen by the "type" argument: a guest countdown, a
 * paid-renewal offer, a notice that time has ended, an automatic-renewal notice, a quick-gift
 * confirmation and a plain tip. onCreate reads the arguments and turns "time" from seconds into
 * whole minutes. onViewCreated creates the handler, calls the base class's banCancel for every
 * type except 5, and then calls initView to set the texts and visibility. Button clicks reach
 * onViewClick, which may store a "do not show again" choice, calls the listener and then calls
 * toDismiss. MyHandler drives the once-per-second countdown of type 0, and onDismiss removes its
 * pending messages.
 */
package com.mm.michat.collect.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import butterknife.OnClick;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;

import java.lang.ref.WeakReference;

/**
 * 连麦超时等提示弹窗
 */
public class OnMicTimeOutDialog extends BaseDialogFragment {

    @BindView(R.id.tv_describe1)
    TextView tv_describe1;//描述（文字）
    @BindView(R.id.tv_describe2)
    TextView tv_describe2;//描述（条件）
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;//取消（不爱了）
    @BindView(R.id.tv_sure)
    TextView tv_sure;//确定（继续相亲）
    @BindView(R.id.view_divider)
    View view_divider;
    @BindView(R.id.ll_check_box)
    LinearLayout ll_check_box;//自动续费弹窗选择
    @BindView(R.id.check_box)
    SmoothHookCheckBox check_box;//自动续费弹窗选择
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    /**弹窗类型（0-5），决定显示的内容和按钮*/
    private int type = 0;
    /**  取消弹窗的的时间  */
    private int cancel_time = 10;
    /**价格、时长*/
    private String price = "5",time = "10";
    private String user_name;//对方昵称
    private String lastTime;//本次时间
    private String quick_gift_info;//快捷礼物描述
    private String desc1;//提示弹窗描述

    /**
     * Holds only a weak reference to the dialog, so pending delayed messages do not keep it alive.
     * It is created in onViewCreated and emptied in onDismiss.
     */
    private MyHandler myHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null) {
            // A missing "type" key reads as 0, which selects the countdown prompt.
            type = bundle.getInt("type");

            if(bundle.containsKey("price")) {
                // getString returns the default both for a missing key and for a null value, so a
                // null price shows "5".
                price = bundle.getString("price", "5");
            }
            if(bundle.containsKey("time")) {
                time = bundle.getString("time", "");
            }
            if(bundle.containsKey("user_name")) {
                user_name = bundle.getString("user_name", "");
            }
            if(bundle.containsKey("lastTime")) {
                lastTime = bundle.getString("lastTime", "1分钟");
            }
            if(bundle.containsKey("quick_gift_info")) {
                quick_gift_info = bundle.getString("quick_gift_info", "给TA一个鼓励");
            }
            if(bundle.containsKey("desc1")) {
                desc1 = bundle.getString("desc1", "");
            }
            // "time" arrives in seconds and is turned into whole minutes by integer division. For
            // example, "600" becomes "10", "90" becomes "1" and "30" becomes "0". A missing, empty
            // or non-numeric value falls back to "10".
            try{
                if (bundle.containsKey("time") && !TextUtils.isEmpty(time)) {
                    time = Integer.parseInt(time)/ 60 + "";
                } else {
                    time = "10";
                }
            }catch (Exception e){
                time = "10";
            }

        }
    }

    /**
     * Same window set-up as the other dialogs, except that the width fills the parent.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除默认背景
        Window window = getDialog().getWindow();
        if (null != window) {
            //去掉dialog默认的padding
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler must exist before initView, because type 0 posts its first tick from there.
        myHandler = new MyHandler(new WeakReference<>(OnMicTimeOutDialog.this));

        if(type != 5)
        banCancel();
        initView();
    }

    /**
     * 初始化试图
     */
    private void initView(){

        // The cancel label starts at "(10s)". The first message is posted with what 0 one second
        // later, and MyHandler counts down from there.
        if(type == 0) {//准备连麦用户
            tv_describe1.setText("用户 " + user_name + " 还剩余30s连麦时长，觉得还不错可以留他在麦上继续相亲" + time +"分钟");
            tv_describe2.setText("注意：主动留麦男嘉宾相亲，将不会获得这10分钟的连麦收益");
            tv_cancel.setText("不留了(" + cancel_time +"s)");
            tv_sure.setText("留在麦上");

            myHandler.sendEmptyMessageDelayed(type,1000);

        }else if(type == 1){//不满最小时间(男)

            tv_describe1.setText("本次相亲连麦还剩余" + lastTime + "，觉得还不错可以继续相亲 " + price + "聊币/" + time + "分钟");
            tv_describe2.setVisibility(View.GONE);
            tv_cancel.setText("不爱了");
            tv_sure.setText("继续相亲");

                // The static auto-renew flag is shared by all instances. Once it has been set,
                // later type 1 prompts hide the checkbox row. Otherwise the row shows with the box
                // ticked.
                if (!BaseLiveActivityK1.auto_renews_mic) {
                    ll_check_box.setVisibility(View.VISIBLE);

                    check_box.setChecked(true,false);
                }

            // The tip text is set even when the row stays hidden.
            tv_tips.setText("以后不再弹出，系统自动续费");

        }else if(type == 2){//最大连麦时间结束(红娘/月老)
            tv_describe1.setText("本次相亲连麦时间已结束，红娘/月老让你继续留在麦上相亲" + time + "分钟");
            tv_describe2.setVisibility(View.GONE);
            tv_cancel.setText("我知道了");
            tv_sure.setText("答谢红娘");

        }else if(type == 3){//相亲自动结束，变为付费连麦(男)
            // Only the confirm button remains, because both the cancel button and its divider are
            // hidden.
            tv_describe1.setText("本次相亲已自动进行扣费续麦!");
            tv_describe2.setText("注意：每成功续麦" + time + "分钟将消耗"+ price +"聊币");
            tv_sure.setText("我知道了");
            tv_cancel.setVisibility(View.GONE);
            view_divider.setVisibility(View.GONE);

        }else if(type == 4){//快捷礼物
            // The checkbox starts ticked, so confirming without unticking it stores the choice
            // through UserSession.setQuickGift.
            tv_describe1.setText(quick_gift_info);

            ll_check_box.setVisibility(View.VISIBLE);
            check_box.setChecked(true,false);

            tv_tips.setText("以后不再弹出");


            tv_describe2.setVisibility(View.GONE);
            tv_cancel.setText("取消");
            tv_sure.setText("确认");

        }else if(type == 5){//提示弹窗
            tv_describe1.setText(desc1);
            ll_check_box.setVisibility(View.VISIBLE);
            check_box.setChecked(true,false);
            tv_tips.setText("以后不再弹出");
            tv_describe2.setVisibility(View.GONE);
            tv_sure.setText("我知道了");
            tv_cancel.setVisibility(View.GONE);
            view_divider.setVisibility(View.GONE);

        }

    }

    /**
     * Called when the countdown reaches zero. It has the same effect as tapping cancel: onCancel
     * fires, then the dialog closes.
     */
    private void reject(){

        if (listener != null) {
            listener.onCancel();//不留在麦上
        }
        toDismiss();

    }

    /**
     * 退出弹窗
     */
    private void toDismiss(){
        // dismissAllowingStateLoss does not throw when the host state is already saved. If it
        // still fails, the error is logged and easyCancel from the base class is tried; a second
        // failure is only logged.
        try{
            dismissAllowingStateLoss();
            KLog.e("???","正常dismissAllowingStateLoss");
            WriteLogFileUtil.writeMessageLogToSD("OnMicTimeOutDialog：","正常dismissAllowingStateLoss: ");
        }catch (Exception e){
            KLog.e("???","dismissAllowingStateLoss异常：" + e.getMessage());
            WriteLogFileUtil.writeMessageLogToSD("OnMicTimeOutDialog：","dismissAllowingStateLoss: " + e.getMessage());
            try{
                easyCancel();
            }catch (Exception e2){
                KLog.e("???","easyCancel异常：" + e2.getMessage());
                WriteLogFileUtil.writeMessageLogToSD("OnMicTimeOutDialog：","easyCancel: " + e2.getMessage());
            }
        }
    }

    /**
     * Removing every pending message stops a countdown tick from calling reject after the dialog
     * has closed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if(myHandler !=null){
            myHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Static, so that it holds no implicit reference to the dialog, with a weak reference instead.
     */
    private static class MyHandler extends Handler {
        private WeakReference<OnMicTimeOutDialog> mWeakReference;

        private MyHandler(WeakReference<OnMicTimeOutDialog> ref) {
            this.mWeakReference = ref;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 0:
                    case 1:
                        // get() returns null once the dialog has been collected. The
                        // NullPointerException that follows is caught below, and the chain of
                        // ticks stops.
                        OnMicTimeOutDialog dialog = mWeakReference.get();
                        // Pre-decrement: the first tick turns 10 into 9 and shows "(9s)", and the
                        // tenth tick reaches 0 and calls reject, about ten seconds after the
                        // dialog opened.
                        int count_down = --dialog.cancel_time;

                        if (count_down == 0) {
                            dialog.reject();//拒绝邀请

                        } else {
                            dialog.tv_cancel.setText("不留了(" + count_down + "s)");
                            // The message is re-posted with the same what, so each tick schedules
                            // the next one.
                            sendEmptyMessageDelayed(msg.what, 1000);
                        }
                        break;
                    case 2: //最大时间结束

                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tapping the checkbox row toggles the box, and tapping cancel calls onCancel and closes.
     * Tapping confirm first stores the ticked choice for types 1, 4 and 5 only, then calls onSure
     * and closes.
     */
    @OnClick({R.id.tv_sure, R.id.tv_cancel,R.id.ll_check_box})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_check_box:
                check_box.setChecked(!check_box.isChecked(),true);
                break;
            case R.id.tv_cancel:

                if (listener != null) {
                    listener.onCancel();//不留在麦上
                }
                toDismiss();
                break;
            case R.id.tv_sure:

                if(check_box.isChecked()){
                    if(type == 1){
                        // Setting this static flag is what hides the checkbox row in later type 1
                        // prompts.
                        BaseLiveActivityK1.auto_renews_mic = true;
                    }else if(type == 4){//快捷礼物

                        UserSession.setQuickGift();
                    }else if(type == 5){
                    //以后不再弹出私信
                        UserSession.setPrivateMsg();
                    }

                }

                if (listener != null) {
                    listener.onSure();//留在麦上
                }

                toDismiss();

                break;
        }
    }


    /**
     * 事件回调
     */
    private OnClickListener listener;

    /**
     * Without a listener, the buttons and the countdown only close the dialog.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * onCancel comes from the cancel button or from the countdown reaching zero; onSure comes from
     * the confirm button.
     */
    public interface OnClickListener {
        void onCancel();

        void onSure();

    }

    @Override
    protected int getContentLayOut() {
        return R.layout.blind_mic_time_out_dialog;
    }

}

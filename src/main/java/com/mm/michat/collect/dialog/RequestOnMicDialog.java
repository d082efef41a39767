/*
 * Bottom-sheet dialog that asks the user to confirm going on mic and shows the price of each
 * application, taken from the fragment arguments. onCreate turns the arguments into the price
 * text, and onViewCreated applies it to the views. Taps on the sure button, the cancel button or
 * outside the dialog report to the listener and close the dialog through dismissTips, which may
 * save the auto-renew choice.
 */
package com.mm.michat.collect.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;

/**
 * 是否申请相亲Dialog
 */
public class RequestOnMicDialog extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rb_cancel)
    TextView rb_cancel;
    @BindView(R.id.rb_sure)
    TextView rb_sure;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.check_box)
    SmoothHookCheckBox check_box;

    /**
     * Receives the cancel and sure callbacks and may be null. With null, the buttons still close
     * the dialog, but isClickOutSide skips both the callback and dismissTips.
     */
    private OnClickListener listener;
    /**
     * Mirrors the check box. It starts ticked, so auto-renew is saved on dismissal unless the user
     * unticks it.
     */
    private boolean isCheck = true;
    /**
     * Price as text. It stays "50" when there are no arguments or when the price argument is 0 or
     * absent.
     */
    private String money = "50";
    private boolean isReceive = false;//判断是否收到邀请
    /**
     * Either empty or "/N分钟" built in onCreate, and appended after the price.
     */
    private String link_time_str = "";

    public interface OnClickListener {
        void onCancel();

        void onSure();
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_request_on_mic;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt yields 0 for a missing key, which the check below turns into "50".
            money = getArguments().getInt("on_mic_price") + "";
            int link_time = getArguments().getInt("on_mic_link_time");
            isReceive = getArguments().getBoolean("isReceive");
            if (link_time > 0) {
                // Integer division into minutes: 300 gives "/5分钟", 90 gives "/1分钟", and anything
                // from 1 to 59 gives "/0分钟".
                link_time_str = "/" + link_time / 60 + "分钟";
            }
        }
        if ("0".equals(money)) {
            money = "50";
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The window tweaks are made here, before the content view is returned, so the dialog
        // opens borderless, full width and anchored to the bottom.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation; // 添加动画
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawable(new ColorDrawable());
            // The transparent background is the one that takes effect, replacing the one set just
            // above.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // banCancel is called only when the user is answering an invitation.
        if (isReceive) {
            banCancel();
        }
        initView();
    }

    private void initView() {
        // false skips the animation for the initial state; later toggles pass true.
        check_box.setChecked(isCheck, false);
        String priceText = money + "聊币" + link_time_str;
        String str = "每次申请上麦成功，需要支付 " + priceText;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        // Index 14 is the length of the fixed prefix (13 characters plus the space), so the orange
        // span covers exactly priceText. For "50聊币/5分钟" it spans 14 to 22. Changing the prefix
        // means changing 14.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7a21")),14,14 + priceText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_money.setText(spannableStringBuilder);

        // Otherwise the layout's own title, sure text and cancel visibility are kept.
        if (isReceive) {//有人邀请上麦
            tv_title.setText("上麦相亲");
            rb_sure.setText("确定");
            rb_cancel.setVisibility(View.VISIBLE);
            rb_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    dismissTips();
                }
            });
        }
    }

    @OnClick({R.id.rb_sure, R.id.ll_check_box})
    public void onViewClick(View view) {
        // This runs for both the sure button and the check box row.
        LiveUtils.cancelAwait();
        switch (view.getId()) {
            //确定
            case R.id.rb_sure:
                // The auto-renew choice is saved and the dialog dismissed before the listener
                // hears onSure.
                dismissTips();
                if (listener != null) {
                    listener.onSure();
                }
                break;
            //选择框
            case R.id.ll_check_box:
                // isCheck and the box are flipped together; dismissTips reads the box itself.
                isCheck = !isCheck;
                check_box.setChecked(isCheck, true);
                break;
        }
    }

    private void dismissTips() {
        // Only a ticked box writes the flag; an unticked one leaves any earlier setting as it was.
        if (check_box.isChecked()) {
            UserSession.setAutoRenewMic();
            BaseLiveActivityK1.auto_renews_mic = true;
        }
        dismiss();
    }

    @Override
    public void isClickOutSide(boolean isClickOutSide) {
        super.isClickOutSide(isClickOutSide);
        // Unlike the cancel button, nothing is closed here when listener is null.
        if (isClickOutSide) {
            if (listener != null) {
                listener.onCancel();
                dismissTips();
            }
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

}

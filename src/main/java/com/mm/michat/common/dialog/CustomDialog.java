/*
 * Shows a confirm and cancel dialog with a message and an optional check box, and saves the box's
 * state through SPUtil under a configurable key when confirm is pressed. The layout is set and the
 * views are bound in onCreate. The setters therefore only store values in fields, and initData
 * copies them onto the views when the dialog is first shown; changes made after that do not reach
 * the views. The message defaults to the string stored under "demandpho" unless a plain or
 * spannable message is supplied.
 */
package com.mm.michat.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;

/**
 * 带提示勾选框的确认/取消对话框
 */

public class CustomDialog extends Dialog {
    /**
     * Tracks the check box; it starts from the stored KEY_SWITCH value and is written back only on
     * a confirm click that has a commit listener.
     */
    boolean isHide;
    private RoundButton rbCommit;
    private RoundButton rbCAncle;
    private CheckBox cbHint;
    private TextView tvMessage;
    private onCommitOnclickListener onCommitOnclickListener;
    private onCancleOnclickListener onCancleOnclickListener;
    private onHintOnChangeListener onHintOnChangeListener;
    private String commitStr;
    private String cancleStr;
    /**
     * Read once, when the dialog object is constructed, and replaced by any later
     * setMessage(String) call.
     */
    private String messageStr = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("demandpho");
    private String hintStr;
    /**
     * When set, initData shows this instead of messageStr.
     */
    private SpannableStringBuilder builder;

    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected CustomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(d);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lp.dimAmount = 0.2f;
        // For example, on a screen 1080 pixels wide the window is (int)(1080 * 0.7) = 756 pixels
        // wide.
        lp.width = (int) (d.widthPixels * 0.7); // 宽度设置为屏幕的0.7
        lp.alpha = 1f;
        lp.dimAmount = 0.6f;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        dialogWindow.setAttributes(lp);

        // The views exist only after this call, so initView, initData and initEvent must run after
        // it, in that order.
        setContentView(R.layout.dialog_demandpho);
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    public void setCommitOnclickListener(String commitStr, onCommitOnclickListener onCommitOnclickListener) {
        // A null text keeps the previously stored label; an empty one is stored, but initData then
        // leaves the layout's label unchanged.
        if (commitStr != null) {
            this.commitStr = commitStr;
        }
        this.onCommitOnclickListener = onCommitOnclickListener;
    }

    public void setCancleListener(String cancleStr, onCancleOnclickListener onCancleOnclickListener) {
        if (cancleStr != null) {
            this.cancleStr = cancleStr;
        }
        this.onCancleOnclickListener = onCancleOnclickListener;
    }

    public void setHintOnclickListener(String hintStr, onHintOnChangeListener onHintOnChangeListener) {
        if (hintStr != null) {
            this.hintStr = hintStr;
        }
        this.onHintOnChangeListener = onHintOnChangeListener;
    }

    public void setMessage(String messageStr) {
        this.messageStr = messageStr;
    }

    public void setMessage(SpannableStringBuilder builder){
        this.builder = builder;
    }

    /**
     * Read in initData and again on each confirm click, so set it before the dialog is shown for
     * the load and the save to use the same key.
     */
    String KEY_SWITCH = "demandphoswitch";

    public void setKEY_SWITCH(String key){
        KEY_SWITCH = key;
    }

    private void initEvent() {

        // Without a commit listener, tapping confirm does nothing: the dialog stays open and
        // nothing is saved.
        rbCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CustomDialog.this.onCommitOnclickListener != null) {
                    // The dialog is dismissed first, then the callback runs, and only then is
                    // isHide saved under KEY_SWITCH.
                    CustomDialog.this.dismiss();
                    CustomDialog.this.onCommitOnclickListener.onCommitClick();
                    new SPUtil(SPUtil.SPNAME_SYS_SETTING).put(KEY_SWITCH, isHide);
                }
            }
        });
        rbCAncle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a cancel listener, tapping cancel leaves the dialog open; cancel never
                // saves the check box state.
                if (CustomDialog.this.onCancleOnclickListener != null) {
                    CustomDialog.this.dismiss();
                    CustomDialog.this.onCancleOnclickListener.onCancleClick();
                }
            }
        });

        cbHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isHide follows the box only while a hint listener is set; without one, ticking
                // the box does not change what confirm saves.
                if (CustomDialog.this.onHintOnChangeListener != null) {
                    CustomDialog.this.onHintOnChangeListener.onHintChange(isChecked);
                    isHide = isChecked;
                }
            }
        });
    }


    private void initData() {
        // A spannable message takes precedence over a plain string, and if both are null the
        // layout's own text stays.
        if (this.builder != null){
            tvMessage.setText(builder);
        }else if (this.messageStr != null) {
            tvMessage.setText(messageStr);
        }
        if (!StringUtil.isEmpty(commitStr)) {
            rbCommit.setText(commitStr);
        }
        if (!StringUtil.isEmpty(cancleStr)) {
            rbCAncle.setText(cancleStr);
        }
        if (!StringUtil.isEmpty(hintStr)) {
            cbHint.setText(hintStr);
            cbHint.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the box's space in the layout when no hint text is
            // given.
            cbHint.setVisibility(View.INVISIBLE);
        }

       // Only isHide is loaded from storage; the check box's checked state stays as the layout
       // defines it.
       isHide = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean(KEY_SWITCH,false);
    }

    private void initView() {
        rbCommit = (RoundButton) findViewById(R.id.rb_commit);
        rbCAncle = (RoundButton) findViewById(R.id.rc_cancle);
        cbHint = (CheckBox) findViewById(R.id.cb_hint);
        tvMessage = (TextView) findViewById(R.id.tv_demandpho);
    }


    //确认按钮点击事件
    public interface onCommitOnclickListener {
        void onCommitClick();
    }

    //取消按钮点击事件
    public interface onCancleOnclickListener {
        void onCancleClick();
    }

    //勾选框改变回调
    public interface onHintOnChangeListener {
        void onHintChange(boolean state);
    }

}

/*
 * Shows a hint dialog with an example picture chosen by the user's sex, a checkbox and a commit
 * button. The dialog keeps a boolean under the key "uploadheadphoswitch" in the SPNAME_SYS_SETTING
 * store. initData loads it into isHide at creation, the checkbox handler updates isHide, and the
 * commit click writes isHide back. Nothing is written when the dialog closes any other way, for
 * example by an outside tap, so a checkbox change is saved only through commit.
 */
package com.mm.michat.personal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.SPUtil;

public class AnchorVerifyHintDialog extends Dialog {
    private CheckBox cbHint;
    private RoundButton rbCommit;
    private onCommitOnclickListener onCommitOnclickListener;
    private ImageView ivHintimg;
    private TextView txt_title;
    private onHintOnChangeListener onHintOnChangeListener;
    private String messageStr="";
    /**
     * Holds the value to save on commit. It starts from the stored preference and follows the
     * checkbox only while a hint listener is set.
     */
    boolean isHide;
    public AnchorVerifyHintDialog(@NonNull Context context) {
        super(context);

    }

    public AnchorVerifyHintDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected AnchorVerifyHintDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(d);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        params.dimAmount = 0.2f;
        // This sets 80% of the screen width, for example 1080 px gives 864 px. The height wraps
        // the content.
        params.width = (int) (d.widthPixels * 0.8);
        params.alpha = 1f;
        params.dimAmount = 0.6f;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
        // Here the content view is set after the window attributes, but it is still set before
        // initView, which needs it for findViewById.
        setContentView(R.layout.view_anchorverifyhintdialog);
        this.setCanceledOnTouchOutside(true);
        // initData must run before initEvent so that isHide holds the stored value before any
        // checkbox change overwrites it.
        initView();
        initData();
        initEvent();
    }

    public void setCommitOnclickListener(onCommitOnclickListener onCommitOnclickListener) {
        this.onCommitOnclickListener = onCommitOnclickListener;
    }

    public void setHintOnclickListener(AnchorVerifyHintDialog.onHintOnChangeListener onHintOnclickListener) {
        this.onHintOnChangeListener = onHintOnclickListener;
    }
    public void setMessage(String message) {
       this.messageStr=message;
    }

    private void initEvent() {

        rbCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The steps run in order: dismiss, notify the caller, then persist isHide. With no
                // commit listener, the click neither closes the dialog nor saves anything.
                if (onCommitOnclickListener != null) {
                    dismiss();
                    onCommitOnclickListener.onCommitClick();
                    new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("uploadheadphoswitch",isHide);
                }
            }
        });

        cbHint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {

                // isHide is assigned only inside this check. Without a hint listener, toggling the
                // checkbox leaves the value that commit saves unchanged.
                if (onHintOnChangeListener != null) {
                    onHintOnChangeListener.onHintChange(isCheck);
                    isHide=isCheck;
                }
            }
        });
    }


    public interface onHintOnChangeListener {
        void onHintChange(boolean ischeck);
    }


    private void initData() {
        // The default is false when the key has never been written.
        isHide=new SPUtil(SPUtil.SPNAME_SYS_SETTING).getBoolean("uploadheadphoswitch",false);
    }


    private void initView() {
        rbCommit = (RoundButton) findViewById(R.id.rb_commit);
        cbHint = (CheckBox) findViewById(R.id.cb_hint);
        txt_title = (TextView) findViewById(R.id.txt_title);
        ivHintimg = (ImageView) findViewById(R.id.iv_hintimg);

        // Only a sex value of "2" shows the lady example image; every other value shows the boy
        // example.
        if (!UserSession.getUserSex().equals("2")){
            ivHintimg.setImageResource(R.drawable.anchor_boy_eg);
        }else {
            ivHintimg.setImageResource(R.drawable.anchor_lady_eg);
        }
    }

    public interface onCommitOnclickListener {
        void onCommitClick();
    }
}

/*
 * Shows a centered result message with a title, a body text, a commit button and a close icon. The
 * setters only store strings. initData copies them into the views once, when onCreate runs on the
 * first show(), so setTitle, setContent and setCommitStr must be called before showing; later
 * calls do not change what is displayed. A click on either control first dismisses the dialog and
 * then notifies the matching listener. If that listener is null, the click does nothing.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.utils.StringUtil;

public class AnchorRealCerificationResultDialog extends Dialog {
    private RoundButton rbCommit;
    private TextView tvTitle;
    private AlxUrlTextView tvContent;
    private onCommitOnclickListener onCommitOnclickListener;
    private onCancleOnclickListener onCancleOnclickListener;
    /**
     * Holds pending title text until initData runs; null or empty keeps the layout's own title.
     */
    private String titlestr;

    private String contentstr;

    private String commitStr;

    private ImageView close;

    public AnchorRealCerificationResultDialog(@NonNull Context context) {
        super(context);
    }

    public AnchorRealCerificationResultDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected AnchorRealCerificationResultDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView, because findViewById searches this content
        // view.
        setContentView(R.layout.view_anchorrealcerificationresultdialog);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(d);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is 80% of the screen width and as tall as its content. For example, 1080 px
        // gives (int) 864.0 = 864 px. The transparent window background lets the layout's own
        // shape show, and dimAmount 0.6 darkens the screen behind it.
        params.width = (int) (d.widthPixels * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.alpha = 1f;
        params.dimAmount = 0.6f;
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
        // An outside tap cancels the dialog directly and reaches neither listener.
        this.setCanceledOnTouchOutside(true);
        // The order matters: views are looked up first, then filled, then given click handlers.
        // Running initData or initEvent earlier would dereference null view fields.
        initView();
        initData();
        initEvent();
    }

    public void setCommitOnclickListener(onCommitOnclickListener onCommitOnclickListener) {
        if (null != commitStr) {
            commitStr = commitStr;
        }
        this.onCommitOnclickListener = onCommitOnclickListener;
    }
    public void setCancleListener(onCancleOnclickListener onCancleOnclickListener) {
        this.onCancleOnclickListener=onCancleOnclickListener;
    }

    public interface onCancleOnclickListener {
        void onCancleClick();
    }

    private void initEvent() {
        rbCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs. Without a commit listener the
                // button neither dismisses nor notifies, so the dialog stays open.
                if (onCommitOnclickListener != null) {
                    dismiss();
                    onCommitOnclickListener.onCommitClick();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the only path to onCancleClick; back-key and outside-tap cancels bypass
                // it.
                if (onCancleOnclickListener != null) {
                    dismiss();
                    onCancleOnclickListener.onCancleClick();
                }
            }
        });
    }


    private void initView() {
        rbCommit = (RoundButton) findViewById(R.id.rb_commit);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (AlxUrlTextView) findViewById(R.id.txt_content);
        close = (ImageView) findViewById(R.id.close);
    }

    /**
     * This overloads Dialog.setTitle(CharSequence), and a String argument resolves here. It only
     * stores the text for initData and does not set the window title.
     */
    public void setTitle(String title) {
        this.titlestr = title;

    }

    public void setContent(String content) {

        this.contentstr = content;
    }

    public void setCommitStr(String commit) {
        this.commitStr = commit;
    }

    /**
     * Each string replaces the layout's default text only when StringUtil.isEmpty reports it
     * non-empty.
     */
    private void initData() {
        if (!StringUtil.isEmpty(titlestr)) {
            tvTitle.setText(titlestr);
        }
        if (!StringUtil.isEmpty(contentstr)) {
            tvContent.setText(contentstr);
        }
        if (!StringUtil.isEmpty(commitStr)) {
            rbCommit.setText(commitStr);
        }
    }


    public interface onCommitOnclickListener {
        void onCommitClick();
    }
}

/*
 * Shows a portrait-guideline prompt with a commit button and a cover-prompt text. When a web
 * address was supplied, tapping that text hands it to PaseJsonData.parseWebViewTag together with
 * the dialog's context. The address is read only once, in initView during onCreate on the first
 * show(). setWeburl must therefore be called before showing, because a later value never gets a
 * click handler. Commit dismisses the dialog and then notifies its listener; with no listener the
 * click does nothing.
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
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.utils.StringUtil;

public class PortraitSpecificationPromptDialog extends Dialog {
    private RoundButton rbCommit;
    private TextView tvCoverprompt;
    private AlxUrlTextView tvContent;
    private onCommitOnclickListener onCommitOnclickListener;
    /**
     * Holds the target opened from the cover-prompt text. It is checked only in initView, so null
     * or empty leaves the text without a click handler.
     */
    private String weburl;


    public PortraitSpecificationPromptDialog(@NonNull Context context) {
        super(context);
    }

    public PortraitSpecificationPromptDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PortraitSpecificationPromptDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_portraitspecificationpromptdialog);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(d);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The window is sized to 80% of the screen width, for example 720 px gives 576 px, with
        // the height wrapping the content.
        params.width = (int) (d.widthPixels * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.alpha = 1f;
        params.dimAmount = 0.6f;
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
        // An outside tap cancels the dialog without calling the commit listener.
        this.setCanceledOnTouchOutside(true);
        // initView must run first, because initEvent attaches a handler to the button it looks up.
        initView();
        initEvent();

    }


    public void setCommitOnclickListener(onCommitOnclickListener onCommitOnclickListener) {
        this.onCommitOnclickListener = onCommitOnclickListener;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    private void initEvent() {
        rbCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback. A missing listener leaves the button
                // inert and the dialog open.
                if (onCommitOnclickListener != null) {
                    dismiss();
                    onCommitOnclickListener.onCommitClick();
                }
            }
        });


    }


    private void initView() {
        rbCommit = (RoundButton) findViewById(R.id.rb_commit);
        tvCoverprompt = (TextView) findViewById(R.id.tv_coverprompt);
        tvContent = (AlxUrlTextView) findViewById(R.id.txt_content);

        // The handler captures the field, not a copy. If setWeburl changes it after creation, taps
        // use the new value, but only when the field was non-empty at creation.
        if (!StringUtil.isEmpty(weburl)) {
            tvCoverprompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getContext() returns the dialog's context, the one passed to its
                    // constructor, and that context is used to open the address.
                    PaseJsonData.parseWebViewTag(weburl, getContext());
                }
            });

        }
    }


    public interface onCommitOnclickListener {
        void onCommitClick();
    }
}

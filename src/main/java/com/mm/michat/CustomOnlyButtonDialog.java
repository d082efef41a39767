/*
 * A single-button notice dialog: chained setters store title, body text, button label, button
 * color and cancel behaviour, and onCreate applies them once while inflating
 * custom_only_button_dialog. A Dialog runs onCreate only on its first show, so values set after
 * that are not displayed. The button click goes to the OnCloseListener from the constructor, and
 * the click handler itself does not dismiss the dialog.
 */
package com.mm.michat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.common.widget.AlxUrlTextView;

public class CustomOnlyButtonDialog extends Dialog implements View.OnClickListener {


    private TextView titleTxt;
    private TextView okTxt;

    private AlxUrlTextView contentTxt;
    private String subTitle;
    private String title;
    private Context mContext;
    private OnCloseListener listener;
    private String okTextColor;
    boolean canceledOnTouchOutside = false;
    /**
     * When true, onCreate makes the dialog ignore both Back and outside touches, and
     * canceledOnTouchOutside is then disregarded.
     */
    boolean isLive = false;
    private String button_name;


    public CustomOnlyButtonDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CustomOnlyButtonDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;
        // The constructor's content becomes the body text; a later setSubTitle call replaces it.
        subTitle = content;
    }

    public CustomOnlyButtonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        subTitle = content;
        this.listener = listener;
    }


    protected CustomOnlyButtonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }


    public CustomOnlyButtonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomOnlyButtonDialog setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public CustomOnlyButtonDialog setButton(String button_name) {
        this.button_name = button_name;
        return this;
    }

    public CustomOnlyButtonDialog seIsLive(boolean isLive) {
        this.isLive = isLive;
        return this;
    }

    public CustomOnlyButtonDialog canceledOnTouchOutside(boolean canceled) {
        this.canceledOnTouchOutside = canceled;
        return this;
    }

    public CustomOnlyButtonDialog seOkTextColor(String okTextColor) {
        this.okTextColor = okTextColor;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_only_button_dialog);
        // With isLive false only outside-touch cancelling is changed, defaulting to false; Back
        // still cancels unless cancelable was turned off through the protected constructor.
        if (!isLive) {
            setCanceledOnTouchOutside(canceledOnTouchOutside);
        } else {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
        initView();
    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        okTxt = findViewById(R.id.btn_commit);
        okTxt.setOnClickListener(this);

        // Empty or null values leave whatever the layout defines for that view.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            contentTxt.setText(subTitle);
        }

        if (!TextUtils.isEmpty(button_name)) {
            okTxt.setText(button_name);
        }

        if(!TextUtils.isEmpty(okTextColor)){

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as a name without "#" that it does not know.
            okTxt.setTextColor(Color.parseColor(okTextColor));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Without a listener the button does nothing, and with isLive set the user then
                // has no way to close the dialog.
                if (listener != null) {
                    listener.onClick(this);
                }
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog);
    }

}

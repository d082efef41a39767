/*
 * Shows a dialog with a title, a subtitle and one button that reports a confirm to an
 * OnCloseListener. The constructor and the chained setters only store the text, button label,
 * button color and subtitle-hiding flag. onCreate then calls initView, which applies them once, so
 * a setter takes effect only if it is called before the dialog is first shown. windowsIsExist
 * follows the window: it becomes true in onCreate and onStart and false in onStop.
 */
package com.mm.michat.zego.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

public class CustomSingleButtonDialog extends Dialog implements View.OnClickListener {
    private static CustomSingleButtonDialog mInstance;
    private Context mContext;
    private OnCloseListener listener;
    private String title, buttonText;
    private String subTitle, textColor;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private TextView txt_title, txt_sub_title, submitTxt;
    boolean hideSubTitle = false;
    public boolean windowsIsExist = false;


    /**
     * Leaves title, subtitle and listener null, so both text views show empty text and a button
     * tap has no listener to notify.
     */
    public CustomSingleButtonDialog(Context context) {
        super(context);
        mContext = context;
    }


    public CustomSingleButtonDialog(Context context, int themeResId, String title, String subTitle,
                                    OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.title = title;
        this.subTitle = subTitle;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_single_button);
        setCanceledOnTouchOutside(false);
        windowsIsExist = true;
        initView();
    }

    /**
     * Expects a string Color.parseColor accepts, such as "#FF8800"; an unparseable value throws
     * when initView applies it.
     */
    public CustomSingleButtonDialog setButtonColor(String color) {
        textColor = color;
        return this;
    }

    public CustomSingleButtonDialog setButtonText(String text) {
        buttonText = text;
        return this;
    }

    public CustomSingleButtonDialog setSubTitleHide(boolean isHide) {
        hideSubTitle = isHide;
        return this;
    }

    private void initView() {
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_sub_title = (TextView) findViewById(R.id.txt_sub_title);
        submitTxt = (TextView) findViewById(R.id.submit);

        if (hideSubTitle) {
            txt_sub_title.setVisibility(View.GONE);
        }

        submitTxt.setOnClickListener(this);
        // Runs after onCreate's setCanceledOnTouchOutside(false), so this later true is the
        // setting in force and a touch outside cancels the dialog.
        setCanceledOnTouchOutside(true);

        txt_title.setText(title);
        txt_sub_title.setText(subTitle);
        // A null or empty label keeps the button text the layout defines; the same check on
        // textColor keeps the layout's color.
        if (!TextUtils.isEmpty(buttonText)) {
            submitTxt.setText(buttonText);
        }
        if (!TextUtils.isEmpty(textColor)) {
            submitTxt.setTextColor(Color.parseColor(textColor));
        }
    }


    @Override
    public void onClick(View v) {
        // The tap does not dismiss the dialog; the listener always receives true and must close
        // the dialog itself.
        switch (v.getId()) {
            case R.id.submit:
                if(listener != null){
                    listener.onClick(this, true);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        windowsIsExist = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        windowsIsExist = false;
    }
}

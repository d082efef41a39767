/*
 * A two-button confirmation dialog whose message, button labels and colours are set before it is
 * shown. Fluent setters store optional labels and colours in fields, and initView applies them
 * once when the dialog is first created. onCreate also sizes the window to 90% of the screen width
 * and centres it. Button taps go to an OnCloseListener with a confirm flag, and the dialog never
 * dismisses itself, so the listener must do that.
 */
package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mm.michat.R;

public class CustomPermissionDialog extends Dialog implements View.OnClickListener {
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    /**
     * These fields are read only in initView during onCreate, so changing them after the first
     * show does not update the views.
     */
    private String content;
    private String leftName;
    private String rightName;
    private String leftTextColor;
    private String rightTextColor;
    private String contentTextColor;
    private OnCloseListener listener;
    private Context mContext;

    public CustomPermissionDialog(Context context) {
        super(context);
        mContext=context;
    }

    public CustomPermissionDialog(Context context, int style, String content) {
        super(context, style);
        mContext=context;
        this.content=content;
    }

    /**
     * Returns this for chaining; must be called before show for the label to appear.
     */
    public CustomPermissionDialog setLeftText(String leftName) {
        this.leftName=leftName;
        return this;
    }

    public CustomPermissionDialog setRightText(String rightName) {
        this.rightName=rightName;
        return this;
    }
    public CustomPermissionDialog setLeftTextColor(String leftTextColor){
        this.leftTextColor = leftTextColor;
        return this;
    }

    public CustomPermissionDialog setRightTextColor(String rightTextColor){
        this.rightTextColor = rightTextColor;
        return this;
    }

    public CustomPermissionDialog setContentTextColor(String contentTextColor){
        this.contentTextColor = contentTextColor;
        return this;
    }

    protected CustomPermissionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_permission_dialog);
        this.setCanceledOnTouchOutside(false);
        initView();

        // Example: with a 1080-pixel-wide screen, width becomes (int)(1080 * 0.9) = 972 pixels,
        // and the height wraps the content.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        double widthScale = 0.9;
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int width = (int) (metrics.widthPixels * widthScale);

        attributes.width = width;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;

        getWindow().setAttributes(attributes);
    }

    /**
     * The only constructor that sets listener; with the others, both buttons do nothing.
     */
    public CustomPermissionDialog(Context context, int style,String content,OnCloseListener listener) {
        super(context, style);
        mContext=context;
        this.content=content;
        this.listener=listener;
    }

    private void initView() {
        contentTxt = (TextView)findViewById(R.id.content);
        titleTxt = (TextView)findViewById(R.id.title);
        submitTxt = (TextView)findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView)findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        // Overrides the false set just before in onCreate, so touching outside cancels.
        this.setCanceledOnTouchOutside(true);
        // Content comes only from a constructor; with the one- and three-argument constructors it
        // stays null.
        contentTxt.setText(content);
        if(!TextUtils.isEmpty(rightName)){
            submitTxt.setText(rightName);
        }
        if(!TextUtils.isEmpty(leftName)){
            cancelTxt.setText(leftName);
        }
        if(!TextUtils.isEmpty(leftTextColor)){
            // Color.parseColor accepts forms like "#RRGGBB" and throws IllegalArgumentException
            // for anything else, which would propagate out of onCreate.
            cancelTxt.setTextColor(Color.parseColor(leftTextColor));
        }
        if(!TextUtils.isEmpty(rightTextColor)){
            submitTxt.setTextColor(Color.parseColor(rightTextColor));
        }
        if(!TextUtils.isEmpty(contentTextColor)){
            contentTxt.setTextColor(Color.parseColor(contentTextColor));
        }
    }


    @Override
    public void onClick(View v) {
        // Cancel reports false and submit reports true; neither branch dismisses the dialog.
        switch (v.getId()) {
            case R.id.cancel:
                if(listener!=null){
                    listener.onClick(this, false);
                }
                break;
            case R.id.submit:
                if(listener!=null){
                    listener.onClick(this, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the dialog so the caller can dismiss it, plus whether the right-hand submit button
     * was pressed.
     */
    public interface OnCloseListener{
        void onClick(Dialog dialog, boolean confirm);
    }
}

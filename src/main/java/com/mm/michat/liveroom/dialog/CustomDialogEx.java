/*
 * Shows a dialog with an optional price text over a background image whose top corners are
 * rounded, and passes presses of its single start button to a callback. The price is copied into
 * its view only when onCreate builds the layout, so setText must be called before the dialog is
 * first shown. The button does not dismiss the dialog itself, so the listener decides whether it
 * closes.
 */
package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.utils.StringUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CustomDialogEx extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView txt_price;
    private RoundButton btn_start;
    private String price;
    private ImageView backgroundImage;

    private OnCloseListener listener;

    public CustomDialogEx(Context context) {
        super(context);
        this.mContext = context;
    }

    public CustomDialogEx(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }


    /**
     * This is the only constructor that sets a listener; with the other two, pressing the button
     * does nothing.
     */
    public CustomDialogEx(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Returns this so calls can be chained. A null or empty price leaves the layout's own text in
     * txt_price.
     */
    public CustomDialogEx setText(String price) {
        this.price = price;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_ex);
        // Touching outside the window does not close this dialog.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        txt_price = (TextView) findViewById(R.id.txt_price);
        btn_start = (RoundButton) findViewById(R.id.btn_start);
        backgroundImage = (ImageView) findViewById(R.id.backgroundImage);
        btn_start.setOnClickListener(this);
        if (!StringUtil.isEmpty(price)) {
            txt_price.setText(price);
        }

        // The same drawable is used as the image, the placeholder and the error image. Only the
        // top corners are rounded, with radius 20 and margin 0. The memory cache is skipped and
        // only the source data is cached on disk.
        Glide.with(mContext).load(R.drawable.live_welcome_vide).centerCrop().bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.TOP)).skipMemoryCache(true).placeholder(R.drawable.live_welcome_vide).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate().error(R.drawable.live_welcome_vide).into(backgroundImage);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                // This check covers dialogs built without a listener, which otherwise would throw
                // on the click.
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

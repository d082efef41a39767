/*
 * Shows a prompt built from R.layout.dialog_vip with an optional image. A tap on the confirm text
 * or the close icon goes to onClick, which passes the dialog and whether confirm was tapped to
 * OnCloseListener and leaves dismissal to it.
 */
package com.mm.michat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * "Become VIP" prompt: a picture, a confirm button (open the VIP page) and a cancel/close
 * button. Both buttons report to the listener, which dismisses.
 */
public class VipDialog extends Dialog implements View.OnClickListener {

    private int imageResId;
    private OnCloseListener listener;

    public VipDialog(Context context, int themeResId, int imageResId, OnCloseListener listener) {
        super(context, themeResId);
        this.imageResId = imageResId;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip);
        // An outside tap does not close the dialog.
        setCanceledOnTouchOutside(false);
        ImageView ivVip = findViewById(R.id.iv_vip);
        // An id of 0 keeps the image set in the layout.
        if (imageResId != 0) {
            ivVip.setImageResource(imageResId);
        }
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        View ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than tv_confirm, here the close icon, counts as not confirmed.
        boolean confirm = v.getId() == R.id.tv_confirm;
        if (listener != null) {
            listener.onClick(this, confirm);
        } else {
            // Without a listener, either button just dismisses.
            dismiss();
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}

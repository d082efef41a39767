/*
 * A dialog built from dialog_add_id_hint that shows a sample image and a title supplied by the
 * caller. The constructor only stores the settings; onCreate applies them once the layout is set,
 * since the views exist only then. The sure button closes the dialog and then runs the caller's
 * listener, while the close icon only closes it.
 */
package com.mm.michat.personal.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * Shows the sample photo of an ID card side before the camera opens; the button runs onSure.
 */
public class addIdHintDialog extends Dialog {
    private final boolean cancelable;
    private final boolean cancelOnTouchOutside;
    private final int sampleRes;
    private final String title;
    /**
     * May be null, in which case the sure button only closes the dialog.
     */
    private final View.OnClickListener onSure;

    public addIdHintDialog(Context context, boolean cancelable, boolean cancelOnTouchOutside, int sampleRes, String title,
                           View.OnClickListener onSure) {
        super(context, R.style.CustomDialog);
        this.cancelable = cancelable;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        this.sampleRes = sampleRes;
        this.title = title;
        this.onSure = onSure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_id_hint);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        ((ImageView) findViewById(R.id.iv_sample)).setImageResource(sampleRes);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs first, so the dialog is already closing when onSure runs.
                dismiss();
                if (onSure != null) {
                    // The view passed on is the dialog's own sure button.
                    onSure.onClick(v);
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

/*
 * Both buttons dismiss the dialog before calling the listener, so the listener's work runs after
 * the tip is closed; with no listener set, a tap only dismisses. The listener is read at click
 * time, so it can be attached after the view is built.
 */
package com.mm.michat.collect.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.BaseDialogFragment;

/**
 * Asks before the location permission is requested for the nearby list: sure asks for it,
 * cancel leaves it.
 */
public class NearListTipDialog extends BaseDialogFragment {
    /**
     * Only one listener is held; a second setOnClickListener replaces the first.
     */
    private OnClickListener listener;

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_near_list_tip;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onSure();
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onSure();

        void onCancel();
    }
}

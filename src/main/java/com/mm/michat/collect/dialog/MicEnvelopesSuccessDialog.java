/*
 * The arguments are read in onViewCreated, so they must be set before the dialog's view is
 * created. The title is chosen from is_receive, and the message replaces the layout's text only
 * when it is non-empty. setOnClickListener can be called at any time before sure is tapped,
 * because the click reads the field at that moment.
 */
package com.mm.michat.collect.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.zego.dialog.BaseDialogFragment;

/**
 * The hold-mic red envelope result: the message (argument "mic_envelopes"), with "is_receive"
 * telling a received envelope from a sent one. Sure closes it and tells the listener.
 */
public class MicEnvelopesSuccessDialog extends BaseDialogFragment {
    private OnClickListener listener;

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_mic_envelopes_success;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // With no arguments or no mic_envelopes key the message is empty, and the layout's own
        // text stays.
        String message = args == null ? "" : args.getString("mic_envelopes", "");
        // A missing bundle or key counts as not received, so the sent title is shown.
        boolean isReceive = args != null && args.getBoolean("is_receive");
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        tvTitle.setText(isReceive ? "恭喜抢到红包" : "红包已发出");
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onSure();
                }
            }
        });
    }

    @Override
    public boolean isEasyCancel() {
        return true;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onSure();
    }
}

/*
 * Builds a small confirm-or-inform dialog from its argument Bundle. onCreateView drops the title
 * bar and window background before BaseDialogFragment inflates dialog_center_tips, and
 * onViewCreated reads the keys to fill the texts and hide whatever was not asked for. A button
 * click goes to the listener set by setOnClickListener, and then the dialog dismisses itself. The
 * arguments are read in onViewCreated, so they must be set before the view is created. The
 * listener lives only in a field, so a fragment the system recreates has no listener until it is
 * set again.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * A centred tips dialog: title, content and sure / cancel buttons, all set by arguments. With
 * TOAST_STYLE only the content shows, like a toast.
 */
public class CenterTipsDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TITLE_KEY = "title";
    public static final String CONTENT_KEY = "content";
    /** true: the cancel button shows. */
    public static final String CANCEL_KEY = "show_cancel";
    public static final String SURE_TEXT = "sure_text";
    public static final String CANCEL_TEXT = "cancel_text";
    /** true: content only, no title and no buttons. */
    public static final String TOAST_STYLE = "toast_style";

    private OnClickListener mOnClickListener;

    /** Clicks on the dialog's buttons. */
    public interface OnClickListener {
        void onSure();

        void onCancel();
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_center_tips;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature works only before the content is set, so this runs before super
        // inflates the layout; the null check covers a fragment shown without a dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments act as an empty Bundle: empty content, no title, the layout's default
        // button labels and no cancel button.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        View llButtons = view.findViewById(R.id.ll_buttons);

        tvContent.setText(args.getString(CONTENT_KEY, ""));
        // In toast style the method returns before any click listener is attached, and the content
        // is the only view left showing.
        if (args.getBoolean(TOAST_STYLE, false)) {
            tvTitle.setVisibility(View.GONE);
            llButtons.setVisibility(View.GONE);
            return;
        }
        String title = args.getString(TITLE_KEY);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        // An empty or missing sure or cancel text keeps the label the layout already has.
        String sureText = args.getString(SURE_TEXT);
        if (!TextUtils.isEmpty(sureText)) {
            tvSure.setText(sureText);
        }
        String cancelText = args.getString(CANCEL_TEXT);
        if (!TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }
        // The cancel button stays hidden unless CANCEL_KEY is true, so a plain notice with only
        // TITLE_KEY and CONTENT_KEY shows a single sure button.
        tvCancel.setVisibility(args.getBoolean(CANCEL_KEY, false) ? View.VISIBLE : View.GONE);
        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure) {
            if (mOnClickListener != null) {
                mOnClickListener.onSure();
            }
        } else if (v.getId() == R.id.tv_cancel) {
            if (mOnClickListener != null) {
                mOnClickListener.onCancel();
            }
        }
        // The dialog dismisses after the callback whichever button was pressed;
        // dismissAllowingStateLoss does not throw if the click lands after the host has saved its
        // state.
        dismissAllowingStateLoss();
    }
}

/*
 * Centered confirm dialog whose title and description can be replaced through arguments. Its sure
 * and close buttons dismiss it and then report the choice to an optional listener. onCreateView
 * sizes the window to full width and content height, and onViewCreated fills the texts and then
 * calls banCancel.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;

public class MakeFriendConditionDialog extends BaseDialogFragment {


    @BindView(R.id.tv_title)
    TextView tv_title;


    @BindView(R.id.tv_describe)
    TextView tv_describe;

    private OnClickListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        banCancel();

    }


    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_make_friend_condition;
    }


    /**
     * Only non-empty "title" and "desc" values replace the texts, so a missing or empty argument
     * keeps what the layout shows.
     */
    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                String val = bundle.getString("title");
                if (!TextUtils.isEmpty(val)) {
                    tv_title.setText(val);
                }
            }
            if (bundle.containsKey("desc")) {
                String val = bundle.getString("desc");
                if (!TextUtils.isEmpty(val)) {
                    tv_describe.setText(val);
                }
            }
        }
    }


    /**
     * Both buttons dismiss first and then call the listener, so the callback runs while the dialog
     * is already closing; without a listener a click only dismisses.
     */
    @OnClick({ R.id.rb_sure, R.id.iv_close})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_sure:
                dismiss();
                if (listener != null) {
                    listener.onSure();
                }
                break;
            case R.id.iv_close:
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    /**
     * Set this to receive onSure or onCancel; a later call replaces the earlier listener.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;

    }

    /**
     * Callbacks for the two buttons: onSure for rb_sure, onCancel for iv_close.
     */
    public interface OnClickListener {
        void onSure();

        void onCancel();
    }


}

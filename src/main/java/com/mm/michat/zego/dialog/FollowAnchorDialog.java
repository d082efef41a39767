/*
 * Shows a bottom sheet with an anchor's avatar and name and a button asking the user to follow.
 * The constructor stores the name, avatar and sex. onCreate inflates the layout, sizes the window,
 * then calls initView to fill the views. Pressing the button dismisses the dialog and calls
 * onFollow on the listener set through setOnClickItemListener.
 */
package com.mm.michat.zego.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.utils.LiveUtils;

/**
 * Description:关注主播提示
 */
public class FollowAnchorDialog extends Dialog implements View.OnClickListener {


    private Context mContext;
    private CircleImageView cir_head;

    private TextView tv_name;
    private RoundButton rb_sure;
    private OnClickItemListener listener;
    private String anchor_name, anchor_head, anchor_sex;

    public FollowAnchorDialog(Context context, int themeResId, String anchor_name, String anchor_head, String anchor_sex) {
        super(context, themeResId);
        mContext = context;
        this.anchor_name = anchor_name;
        this.anchor_head = anchor_head;
        this.anchor_sex = anchor_sex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_follow_anchor, null));
        Window window = getWindow();
        // The window is full width at the bottom, wraps its content's height and uses the
        // bottom-sheet animation. Padding on the decor view is cleared so the content reaches the
        // screen edges.
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        cir_head = (CircleImageView) findViewById(R.id.cir_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        rb_sure = (RoundButton) findViewById(R.id.rb_sure);
        LiveUtils.showHeadIconWithCache(anchor_head, cir_head, anchor_sex);
        // An empty name leaves the text the layout defines.
        if (!TextUtils.isEmpty(anchor_name)) {
            tv_name.setText(anchor_name);
        }
        rb_sure.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the switch, so every view registered to this listener closes the
        // dialog. Only rb_sure is registered, and it also notifies the listener.
        dismiss();
        switch (v.getId()) {
            case R.id.rb_sure:
                if (listener != null) {
                    listener.onFollow();
                }
                break;


        }
    }

    /**
     * The listener is read at click time, so it may be set before or after show(). With none set,
     * the button only closes the dialog.
     */
    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public interface OnClickItemListener {
        void onFollow();
    }


}

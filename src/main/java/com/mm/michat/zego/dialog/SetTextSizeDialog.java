/*
 * Shows a dialog at the bottom of the screen with a seek bar that sets the anchor text size.
 * onCreateView only styles the window and leaves the view to BaseDialogFragment, which takes its
 * layout from getContentLayOut. onViewCreated starts the bar at the size saved in UserSession.
 * Each change saves the new value back and passes it to the optional listener.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.mm.michat.R;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;

public class SetTextSizeDialog extends BaseDialogFragment {

    @BindView(R.id.sb_text_size)
    RangeSeekBar sb_text_size;

    private OnTextSizeChangeListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the click time stored by LiveUtils when the dialog is created.
        LiveUtils.clearLastClickTime();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);//将布局充满整个屏幕
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;//底部显示
            params.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The window is styled before the base class creates the view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sb_text_size.setProgress(UserSession.getAnchorTextSize());
        sb_text_size.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                UserSession.setAnchorTextSize(leftValue);
                if (listener != null) {
                    listener.onSizeChange(leftValue);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_set_text_size;
    }

    /**
     * A null listener turns off forwarding, but every change is still saved to UserSession.
     */
    public void setOnTextSizeChangeListener(OnTextSizeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the raw seek bar value, the same number that UserSession.setAnchorTextSize stores.
     */
    public interface OnTextSizeChangeListener {
        void onSizeChange(float progress);
    }
}

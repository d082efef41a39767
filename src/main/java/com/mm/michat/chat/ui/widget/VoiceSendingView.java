package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The box shown while a voice message is recorded (hold to talk): a pulsing microphone, the
 * time recorded and a hint that changes when the finger moves up to cancel.
 */
public class VoiceSendingView extends LinearLayout {

    /** Time recorded, "mm:ss" (set by the chat screen). */
    public TextView chronometer_timer;
    private final ImageView micImage;
    private final TextView hintText;
    private AlphaAnimation pulse;

    public VoiceSendingView(Context context) {
        this(context, null);
    }

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xB3000000);
        bg.setCornerRadius(dp(8));
        setBackground(bg);

        micImage = new ImageView(context);
        micImage.setImageResource(android.R.drawable.ic_btn_speak_now);
        addView(micImage, new LayoutParams(dp(64), dp(64)));

        chronometer_timer = new TextView(context);
        chronometer_timer.setTextColor(0xFFFFFFFF);
        chronometer_timer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        chronometer_timer.setText("00:00");
        addView(chronometer_timer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        hintText = new TextView(context);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hintText.setPadding(dp(6), dp(4), dp(6), dp(4));
        addView(hintText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showCancel(false);
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Recording started: pulse the microphone. */
    public void showRecording() {
        showCancel(false);
        pulse = new AlphaAnimation(1f, 0.3f);
        pulse.setDuration(600);
        pulse.setRepeatCount(Animation.INFINITE);
        pulse.setRepeatMode(Animation.REVERSE);
        micImage.startAnimation(pulse);
    }

    /** cancel: releasing the finger now drops the recording. */
    public void showCancel(boolean cancel) {
        hintText.setText(cancel ? "松开手指，取消发送" : "手指上滑，取消发送");
        hintText.setTextColor(0xFFFFFFFF);
        hintText.setBackgroundColor(cancel ? 0xFFE53935 : 0);
    }

    /** Recording ended: stop the animation. */
    public void release() {
        micImage.clearAnimation();
        pulse = null;
    }
}

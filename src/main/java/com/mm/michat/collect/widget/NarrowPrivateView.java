/*
 * A LinearLayout that inflates a waiting banner (icon and text) and overrides setVisibility() to
 * fade the inner panel in or out instead of changing its own visibility. While the banner is
 * shown, a Timer fires every 555 ms and posts to MyHandler, which appends one, two or three dots
 * to the base text in turn. Hiding stops the timer, resets the dot count and fades the panel,
 * which goes GONE when the fade ends. Clicks on the panel go to the class's own OnClickListener.
 */
package com.mm.michat.collect.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.zego.utils.AnimUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class NarrowPrivateView extends LinearLayout {

    /**
     * Fade-in, fade-out and dot-step lengths in milliseconds.
     */
    private final int showDuration = 555;
    private final int hideDuration = 555;
    private final int ellipsisDuration = 555;

    private ImageView iv_narrow_private;
    private LinearLayout ll_narrow_private;
    private LinearLayout ll_content;
    private TextView tv_narrow_private;
    /**
     * Base text. updateText() appends the dots to it, and setValue() replaces it.
     */
    private String value = "正在等待对方同意私聊";

    private AlphaAnimation showAnimation;
    private AlphaAnimation hideAnimation;

    private Timer timer;
    /**
     * Holds the view weakly so a queued message does not keep it alive. The default Handler
     * constructor binds it to the looper of the thread that builds the view.
     */
    private MyHandler myHandler = new MyHandler(new WeakReference<NarrowPrivateView>(this));
    private OnClickListener listener;

    private static class MyHandler extends Handler {
        private WeakReference<NarrowPrivateView> weakReference;
        private int count = 0;
        private String[] ellipsis = {".", "..", "..."};

        private MyHandler(WeakReference<NarrowPrivateView> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // count picks the suffix modulo 3: counts 0, 1, 2, 3 show ".", "..", "...", ".".
            weakReference.get().updateText(ellipsis[count % ellipsis.length]);
            count++;
        }

        /**
         * Called from stopTimer() so the next show starts again from a single dot.
         */
        private void clearCount() {
            count = 0;
        }
    }

    public NarrowPrivateView(Context context) {
        this(context, null);
    }

    public NarrowPrivateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NarrowPrivateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_layout_narrow_private, this);
        iv_narrow_private = (ImageView) view.findViewById(R.id.iv_narrow_private);
        ll_narrow_private = (LinearLayout) view.findViewById(R.id.ll_narrow_private);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        tv_narrow_private = (TextView) view.findViewById(R.id.tv_narrow_private);

        // Panel clicks are forwarded to the listener set through setOnClickListener(), if there is
        // one.
        ll_narrow_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });

        showAnimation = AnimUtils.getAlphaAnimation(showDuration, 0f, 1f);
        hideAnimation = AnimUtils.getAlphaAnimation(hideDuration, 1f, 0f);

        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Only the hide fade has an end action: the panel becomes GONE once it has fully faded.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_narrow_private.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 根据礼物栏是否隐藏调整位置
     *
     * @param isGiftVisibility 礼物栏是否显示
     */
    public void setValue(String value, boolean isGiftVisibility) {
        this.value = value;
        if (iv_narrow_private != null) {
            iv_narrow_private.setImageResource(R.drawable.dengdai_icon);
        }
        if (ll_content != null) {
            ll_content.setMinimumWidth(DimenUtil.dp2px(getContext(), 230));
        }

        if (ll_narrow_private != null && !isGiftVisibility) {
            ViewGroup.LayoutParams layoutParams = ll_narrow_private.getLayoutParams();
            // LayoutParams resolves to LinearLayout.LayoutParams through the superclass; other
            // parameter types are left unchanged.
            if (layoutParams instanceof LayoutParams) {
                ((LayoutParams) layoutParams).topMargin = DimenUtil.dp2px(getContext(), 80);
                ll_narrow_private.setLayoutParams(layoutParams);
            }
        }
    }

    private void updateText(String appendText) {
        tv_narrow_private.setText(value + appendText);
    }

    /**
     * Stops any previous timer first so only one runs. The first dot appears 555 ms after starting
     * and then every 555 ms; run() executes on the Timer thread and only posts to myHandler.
     */
    private void startTimer() {
        stopTimer();

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                myHandler.sendEmptyMessage(0);
            }
        }, ellipsisDuration, ellipsisDuration);
    }

    public void stopTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            if (myHandler != null) {
                myHandler.clearCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not call super, so the outer layout's own visibility never changes. VISIBLE resets the
     * text to the bare value, fades the panel in and starts the dots; any other value stops the
     * dots and fades the panel out.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            tv_narrow_private.setText(value);
            showNarrow();
            startTimer();
        } else {
            stopTimer();
            hideNarrow();
        }
    }

    private void showNarrow() {
        ll_narrow_private.setVisibility(View.VISIBLE);
        ll_narrow_private.startAnimation(showAnimation);
    }

    /**
     * The hide animation's end callback sets the panel to GONE; this method does not.
     */
    private void hideNarrow() {
        ll_narrow_private.startAnimation(hideAnimation);
    }

    /**
     * Overloads View.setOnClickListener with this class's own interface, and only clicks on the
     * inner panel reach it.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick();
    }
}

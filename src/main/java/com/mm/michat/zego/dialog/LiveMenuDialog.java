/*
 * Shows the bottom menu of a live room. Each row closes the menu and posts a fixed DoSomethingEven
 * command string on the EventBus. Its entry animation is the same as the label dialog's: the root
 * slides up while the handler staggers each visible child's rise. dismiss is overridden so that
 * closing first slides the root down and calls the real dismiss only when that slide ends.
 * onCreate also stores the app version code through UserSession.
 */
package com.mm.michat.zego.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.AppUtil;
import com.mm.michat.zego.utils.KickBackAnimator;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName: LiveMenuDialog
 * @Description: 直播间底部菜单
 */
public class LiveMenuDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.ll_text)
    LinearLayout ll_text;
    @BindView(R.id.ll_anchor_beauty)
    LinearLayout ll_anchor_beauty;
    @BindView(R.id.ll_camera)
    LinearLayout ll_camera;
    @BindView(R.id.ll_gift)
    LinearLayout ll_gift;
    @BindView(R.id.ll_luck)
    LinearLayout ll_luck;
    @BindView(R.id.ll_mounts)
    LinearLayout ll_mounts;
    @BindView(R.id.ll_wishlist)
    LinearLayout ll_wishlist;
    @BindView(R.id.ll_label)
    LinearLayout ll_label;

    /**
     * Read from the "isAnchor" argument; it stays false when no arguments were given.
     */
    private boolean isAnchor;
    private MyHandler mHandler;
    private int openDuration = 450;
    private int hideDuration = 350;
    private int kitDuration = 150;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isAnchor = bundle.getBoolean("isAnchor");
        }
        LiveUtils.clearLastClickTime();
        // mContext comes from BaseDialogFragment; the current app version code is stored through
        // UserSession each time the menu is created.
        UserSession.updateMenuVersion(AppUtil.getAppVersionCode(mContext));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Unlike the label dialog, the height wraps the content, so the sheet grows with the
            // number of visible rows.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHandler = new MyHandler(new WeakReference<LiveMenuDialog>(this));
        // showAnimation posts through mHandler, so the handler has to exist before this call.
        showAnimation();
        ll_text.setOnClickListener(this);
        ll_anchor_beauty.setOnClickListener(this);
        ll_camera.setOnClickListener(this);
        ll_gift.setOnClickListener(this);
        ll_luck.setOnClickListener(this);
        ll_mounts.setOnClickListener(this);
        ll_wishlist.setOnClickListener(this);
        ll_label.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This dismiss only starts the 350 ms slide-out, so the event below is posted while the
        // menu is still leaving the screen.
        dismiss();
        // Each row maps to one fixed command string; ids outside these eight post nothing.
        switch (v.getId()) {
            case R.id.ll_text :
                EventBus.getDefault().post(new DoSomethingEven("set_text_size"));
                break;
            case R.id.ll_anchor_beauty :
                EventBus.getDefault().post(new DoSomethingEven("set_beauty"));
                break;
            case R.id.ll_camera :
                EventBus.getDefault().post(new DoSomethingEven("set_camera"));
                break;
            case R.id.ll_gift :
                EventBus.getDefault().post(new DoSomethingEven("rush_rank"));
                break;
            case R.id.ll_luck :
                EventBus.getDefault().post(new DoSomethingEven("open_luck"));
                break;
            case R.id.ll_mounts :
                EventBus.getDefault().post(new DoSomethingEven("open_shop"));
                break;
            case R.id.ll_wishlist :
                EventBus.getDefault().post(new DoSomethingEven("open_wishlist_liver"));
                break;
            case R.id.ll_label :
                EventBus.getDefault().post(new DoSomethingEven("open_live_label"));
                break;
        }
    }

    private void showAnimation() {
        if (ll_root == null) {
            return;
        }
        rootAnimation(1, 0);
        for (int i = 0; i < ll_root.getChildCount(); i++) {
            final View child = ll_root.getChildAt(i);
            // GONE rows are skipped, but the delay still uses the child index: the fourth child
            // starts at 270 ms even if an earlier row was skipped.
            if (child.getVisibility() == View.GONE) continue;
            child.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    // Each visible child rises 600 pixels over openDuration (450 ms) with a
                    // KickBackAnimator evaluator whose duration is kitDuration (150 ms).
                    ValueAnimator transY = ObjectAnimator.ofFloat(child, "translationY", 600, 0);
                    transY.setDuration(openDuration);
                    KickBackAnimator kickBackAnimator = new KickBackAnimator();
                    kickBackAnimator.setDuration(kitDuration);
                    transY.setEvaluator(kickBackAnimator);
                    transY.start();
                }
            }, i * 90);
        }
    }

    /**
     * ts is final so that the listener can read it. (1, 0) slides the root in from one own-height
     * below, and (0, 1) slides it out.
     */
    private void rootAnimation(float fs, final float ts) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fs,
                Animation.RELATIVE_TO_SELF, ts);
        animation.setDuration(hideDuration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // slid fully out: really dismiss now
                if (ts == 1) {
                    // Goes through super to reach DialogFragment's dismiss, because calling
                    // dismiss() here would only start another slide-out.
                    LiveMenuDialog.super.dismiss();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ll_root.startAnimation(animation);
    }

    /**
     * Every dismiss call, from a row click or from elsewhere, turns into a slide-out; the dialog
     * is removed only in onAnimationEnd, when ts is 1.
     */
    @Override
    public void dismiss() {
        rootAnimation(0, 1);
    }

    /**
     * Sets the alpha of the dialog window; any exception is caught, and only its stack trace is
     * printed.
     */
    private void changeBg(float alpha) {
        try {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.live_dialog_menu;
    }


    /**
     * Picks the alpha curve by comparing its own duration with the two fields. At openDuration the
     * window fades from 1.0 to 0.3 (1 − 0.7 × 1); at hideDuration it goes from 0.7 to 1.0; any
     * other duration leaves the alpha alone.
     */
    private class BackgroundAlphaAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            long duration = getDuration();
            if (duration == openDuration) {
                changeBg((float) (1 - 0.7 * interpolatedTime));
            } else if (duration == hideDuration) {
                changeBg((float) (0.7 + 0.3 * interpolatedTime));
            }
        }
    }

    /**
     * Works as in the label dialog: it holds the dialog through a WeakReference, handles messages
     * the default way and runs the delayed runnables from showAnimation.
     */
    private static class MyHandler extends Handler {

        private WeakReference<LiveMenuDialog> weakReference;

        public MyHandler(WeakReference<LiveMenuDialog> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
        }
    }

}

/*
 * Plays a closing animation for a full-screen image preview before the activity finishes. Pressing
 * back starts the exit animation, which scales and moves the image toward the stored offset and
 * scale while fading the background drawable out. The activity closes only from that animation's
 * end action, with the system transition turned off.
 */
package com.mm.michat.chat.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.mm.michat.common.base.MichatBaseActivity;

/**
 * 点击图片预览
 */
public class ImagePreviewActivity extends MichatBaseActivity {

    ImageView fullImage;

    private int mLeft;
    private int mTop;
    private float mScaleX;
    private float mScaleY;
    private Drawable mBackground;

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initView() {
    }

    @TargetApi(16)
    private void activityExitAnim(Runnable runnable) {
        // Pivoting at the top-left corner makes the image shrink toward the
        // translationX/translationY target rather than toward its own centre.
        fullImage.setPivotX(0);
        fullImage.setPivotY(0);
        fullImage.animate().scaleX(mScaleX).scaleY(mScaleY).translationX(mLeft).translationY(mTop).withEndAction(runnable).setDuration(500).setInterpolator(new DecelerateInterpolator()).start();

        // Fades the background alpha from fully opaque 255 to 0 over the same 500 ms as the image
        // motion, so both effects end together.
        ObjectAnimator oa = ObjectAnimator.ofInt(mBackground, "alpha", 255, 0);
        oa.setInterpolator(new DecelerateInterpolator());
        oa.setDuration(500);
        oa.start();

    }

    @Override
    public void onBackPressed() {
        // finish runs from withEndAction, so the preview stays on screen until the 500 ms image
        // animation ends. overridePendingTransition(0, 0) stops a default window animation from
        // playing on top of it.
        activityExitAnim(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }
}

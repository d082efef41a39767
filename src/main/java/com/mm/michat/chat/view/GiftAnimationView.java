package com.mm.michat.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Random;

/**
 * Full-screen animation of several gifts: count copies of the gift picture rise from the bottom
 * (sent) or fall from the top (received), spread over the width, one after another.
 */
public class GiftAnimationView extends View {

    /** Most copies drawn, whatever the count. */
    private static final int MAX_ITEMS = 20;
    private static final long ITEM_DURATION = 1800;
    private static final long ITEM_DELAY = 120;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF dst = new RectF();
    private final Bitmap bitmap;
    private final boolean isSend;
    private final float[] xFactor;
    private ValueAnimator animator;
    private long elapsed;
    private AnimationListener animationListener;

    public GiftAnimationView(Context context, Bitmap bitmap, int count, boolean isSend) {
        super(context);
        this.bitmap = bitmap;
        this.isSend = isSend;
        int n = Math.max(1, Math.min(count, MAX_ITEMS));
        xFactor = new float[n];
        Random random = new Random();
        for (int i = 0; i < n; i++) {
            xFactor[i] = 0.15f + random.nextFloat() * 0.7f;
        }
    }

    public void setAnimationListener(AnimationListener listener) {
        this.animationListener = listener;
    }

    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        final long total = ITEM_DURATION + ITEM_DELAY * (xFactor.length - 1);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(total);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                elapsed = (long) ((float) animation.getAnimatedValue() * total);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled() || getWidth() == 0) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        float size = Math.min(w, h) / 6f;
        for (int i = 0; i < xFactor.length; i++) {
            long t = elapsed - i * ITEM_DELAY;
            if (t < 0 || t > ITEM_DURATION) {
                continue;
            }
            float p = t / (float) ITEM_DURATION;
            float y = isSend ? h + size - p * (h + 2 * size) : -size + p * (h + 2 * size);
            float x = w * xFactor[i];
            dst.set(x - size / 2f, y - size / 2f, x + size / 2f, y + size / 2f);
            paint.setAlpha(p > 0.8f ? (int) (255 * (1f - (p - 0.8f) / 0.2f)) : 255);
            canvas.drawBitmap(bitmap, null, dst, paint);
        }
    }

    /** The animation has finished. */
    public interface AnimationListener {
        void onAnimationEnd();
    }
}

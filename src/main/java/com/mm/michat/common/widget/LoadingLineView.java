/*
 * Animates a horizontal bar by running an endlessly repeating 0-to-1 ValueAnimator and redrawing
 * on every frame. On each frame, onDraw widens a white rectangle outward from the centre in
 * proportion to the progress while lowering its alpha. One cycle lasts 800 ms and then starts
 * again narrow and opaque. Stopping or detaching cancels the animator, and the view then draws
 * nothing.
 */
package com.mm.michat.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Thin loading line for videos: a bar that grows from the middle to both sides and fades, over
 * and over, while a video loads.
 */
public class LoadingLineView extends View {
    private static final long DURATION = 800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress = 0f;

    public LoadingLineView(Context context) {
        this(context, null);
    }

    public LoadingLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Starts the animation (again). */
    public void startLoading() {
        // Cancels any earlier animator first, so repeated calls never leave two animators updating
        // progress.
        stopLoading();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Stops the animation and clears the line. */
    public void stopLoading() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoading();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a running animator nothing is drawn, which is how stopLoading clears the line.
        if (animator == null) {
            return;
        }
        float center = getWidth() / 2f;
        // Example: width 200 and progress 0.5 give center 100 and half 50, so the bar runs from 50
        // to 150 at alpha 127; at progress 1 it spans the full width at alpha 0.
        float half = center * progress;
        paint.setAlpha((int) (255 * (1f - progress)));
        canvas.drawRect(center - half, 0, center + half, getHeight(), paint);
    }
}

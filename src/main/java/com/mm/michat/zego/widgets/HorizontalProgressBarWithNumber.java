/*
 * Draws a pill-shaped track and, over it, a reached part whose width is the current number's share
 * of the maximum. The number moves to a target through a ValueAnimator, and every frame goes
 * through updateProgress, which stores the value, tells the listener and redraws. Only one
 * animator runs at a time: starting another cancels the old one and leaves the number wherever it
 * had got to, and detaching from the window ends the animator at its final value.
 */
package com.mm.michat.zego.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with rounded ends whose value animates to a number (level experience,
 * medal value, profile completeness, paid amount); each animation step reports the current number
 * to the OnAnimProgressListener so the screen can show it.
 */
public class HorizontalProgressBarWithNumber extends View {

    private static final int DEFAULT_EXTEND_DURATION = 1000;

    private int mMax = 100;
    private float mCurrentProgress = 0f;
    private int mReachedColor = 0xFFFF7A21;
    private int mUnReachedColor = 0xFFEEEEEE;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private ValueAnimator mAnimator;
    private OnAnimProgressListener mListener;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setMax(int max) {
        // A zero or negative maximum falls back to 100, so the division in onDraw never divides by
        // zero.
        mMax = max > 0 ? max : 100;
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    /** The number shown now (during an animation, the animated value). */
    public float getCurrentProgress() {
        return mCurrentProgress;
    }

    /** Animates from 0 to progress in duration ms (at once when duration <= 0). */
    public void setProgressNum(float progress, int duration) {
        animateTo(0f, progress, duration);
    }

    /** Animates on from the current number to progress. */
    public void setExtendProgress(float progress) {
        animateTo(mCurrentProgress, progress, DEFAULT_EXTEND_DURATION);
    }

    private void animateTo(float from, float to, int duration) {
        // Cancelling stops further update callbacks, so mCurrentProgress keeps the last value
        // reached, and setExtendProgress then continues from there.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // With no duration the listener hears the target once and no animator is left running.
        if (duration <= 0) {
            updateProgress(to);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(from, to);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateProgress((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void updateProgress(float progress) {
        mCurrentProgress = progress;
        if (mListener != null) {
            mListener.onProgress(progress);
        }
        invalidate();
    }

    public void setOnAnimProgressListener(OnAnimProgressListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is 6 dp of bar plus vertical padding; resolveSize uses it for
        // wrap_content and caps it by an at-most spec.
        int defaultHeight = (int) (6 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        // Using half the height as the corner radius makes both ends fully round.
        float radius = (bottom - top) / 2f;

        mPaint.setColor(mUnReachedColor);
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // The share is clamped to 0..1, so negative numbers draw nothing and numbers above the
        // maximum fill the track; for example, 30 of 120 gives 0.25, and on a 200 px track the
        // reached part is then 50 px wide.
        float ratio = Math.max(0f, Math.min(1f, mCurrentProgress / mMax));
        if (ratio > 0f) {
            mPaint.setColor(mReachedColor);
            mRect.set(left, top, left + (right - left) * ratio, bottom);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Jump to the final number rather than leave it half way.
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.end();
        }
    }

    /** Told every animation step with the number reached. */
    public interface OnAnimProgressListener {
        void onProgress(float progress);
    }
}

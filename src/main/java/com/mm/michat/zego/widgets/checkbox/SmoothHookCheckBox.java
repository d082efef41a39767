/*
 * Draws a round check box whose look follows one value, mFraction, running from 0 (ring only) to 1
 * (filled disc with a hook). setChecked stores the state and either jumps mFraction to its target
 * or runs a ValueAnimator from the current value, redrawing on each update. onSizeChanged rebuilds
 * the hook path for each size, and onDraw uses PathMeasure to draw a growing share of it. Any
 * running animator is cancelled before a new state is set and on detach, so only one animation
 * writes mFraction at a time.
 */
package com.mm.michat.zego.widgets.checkbox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * Round check box: unchecked it is a grey ring; checked it fills with colour from the centre and a
 * white hook is drawn stroke by stroke (or at once, without animation). It takes no taps itself:
 * the row around it toggles it through setChecked.
 */
public class SmoothHookCheckBox extends View implements Checkable {

    private static final int ANIM_DURATION = 300;

    /**
     * mChecked changes at once, while mFraction lags behind it during an animation: drawing goes
     * by mFraction and isChecked by mChecked.
     */
    private boolean mChecked;
    /** 0 = unchecked look, 1 = checked look. */
    private float mFraction;

    private int mCheckedColor = 0xFFFF7A21;
    private int mUnCheckedColor = 0xFFDDDDDD;
    private int mHookColor = 0xFFFFFFFF;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHookPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mHookPath = new Path();
    private final Path mHookSegment = new Path();
    private final PathMeasure mPathMeasure = new PathMeasure();
    private ValueAnimator mAnimator;

    public SmoothHookCheckBox(Context context) {
        this(context, null);
    }

    public SmoothHookCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothHookCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(1.5f * density);
        mFillPaint.setStyle(Paint.Style.FILL);
        mHookPaint.setStyle(Paint.Style.STROKE);
        mHookPaint.setStrokeCap(Paint.Cap.ROUND);
        mHookPaint.setStrokeJoin(Paint.Join.ROUND);
        mHookPaint.setStrokeWidth(2f * density);
        mHookPaint.setColor(mHookColor);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /** Sets the state; animate: fill and draw the hook (or clear them) over a short animation. */
    public void setChecked(boolean checked, boolean animate) {
        // Cancelling first leaves mFraction wherever the old animation stopped, for example at
        // 0.4, so a quick second toggle reverses from there instead of jumping.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mChecked = checked;
        float target = checked ? 1f : 0f;
        if (!animate) {
            mFraction = target;
            invalidate();
            return;
        }
        // The animation starts from the current fraction, so a partial reversal still takes the
        // full 300 ms, only over a shorter range.
        mAnimator = ValueAnimator.ofFloat(mFraction, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    public void toggle() {
        setChecked(!mChecked, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view asks for a 20 dp square; resolveSize caps that under an AT_MOST spec and yields
        // to an EXACTLY spec.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Hook points are fractions of the shorter side around the centre, so the hook scales and
        // stays centred in non-square views; a 60 px square gives (15,30), then (26.4,40.8), then
        // (45.6,20.4).
        float size = Math.min(w, h);
        float cx = w / 2f;
        float cy = h / 2f;
        // The hook: from the left middle down to the bottom point, then up to the right.
        mHookPath.reset();
        mHookPath.moveTo(cx - size * 0.25f, cy);
        mHookPath.lineTo(cx - size * 0.06f, cy + size * 0.18f);
        mHookPath.lineTo(cx + size * 0.26f, cy - size * 0.16f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is taken off the radius so the ring stays inside the view; a view no
        // larger than two stroke widths draws nothing.
        float radius = Math.min(getWidth(), getHeight()) / 2f - mRingPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        // The ring turns to the checked colour as soon as any fill shows, and back only when the
        // fraction is exactly 0.
        mRingPaint.setColor(mFraction > 0f ? mCheckedColor : mUnCheckedColor);
        canvas.drawCircle(cx, cy, radius, mRingPaint);

        if (mFraction > 0f) {
            // The fill grows over the first half, the hook is drawn over the second half.
            float fill = Math.min(1f, mFraction * 2f);
            mFillPaint.setColor(mCheckedColor);
            canvas.drawCircle(cx, cy, radius * fill, mFillPaint);

            // At fraction 0.75 the fill is min(1, 1.5) = 1 and the hook is 0.5, so half the hook's
            // length is drawn; below 0.5 no hook is drawn.
            float hook = Math.max(0f, mFraction * 2f - 1f);
            if (hook > 0f) {
                // The measure is set from the path on each draw, and getSegment writes into the
                // emptied mHookSegment from the hook's first point up to that share of its total
                // length.
                mPathMeasure.setPath(mHookPath, false);
                mHookSegment.reset();
                mPathMeasure.getSegment(0, mPathMeasure.getLength() * hook, mHookSegment, true);
                canvas.drawPath(mHookSegment, mHookPaint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A cancelled animation would leave mFraction midway; snapping it to the checked state
        // makes the box look right when it is attached again.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
            mFraction = mChecked ? 1f : 0f;
        }
    }
}

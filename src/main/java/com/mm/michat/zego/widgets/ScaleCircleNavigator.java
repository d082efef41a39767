/*
 * Draws one circle per page in a row centred in the padded area, blending each circle's radius and
 * colour between the normal and selected look by its entry in mSelectFraction. Pager callbacks
 * rewrite those fractions and redraw: onPageScrolled splits 1 between the current and next page,
 * and onPageSelected sets a single 1. setCircleCount must come first because it sizes the array,
 * and the callbacks ignore positions outside it. Taps are mapped to the circle whose centre is
 * nearest horizontally.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;

/**
 * Page dots for a MagicIndicator: one circle a page in a centred row; the selected page's circle
 * is larger and in the selected colour, and both change smoothly while the pager scrolls. A tap on
 * a circle is reported to the OnCircleClickListener.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    private int mMinRadius;
    private int mMaxRadius;
    private int mNormalCircleColor = 0xFF999999;
    private int mSelectedCircleColor = 0xFF666666;
    private int mCircleSpacing;
    private int mCircleCount;

    /** How "selected" each circle is, 0..1, following the pager. */
    private float[] mSelectFraction = new float[0];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnCircleClickListener mCircleClickListener;
    private float mDownX;
    private float mDownY;
    private final int mTouchSlop;

    public ScaleCircleNavigator(Context context) {
        super(context);
        // Default sizes are given in dp and converted to px; at density 2 the radii are 6 and 8 px
        // and the spacing is 16 px.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        mMinRadius = (int) (3 * density);
        mMaxRadius = (int) (4 * density);
        mCircleSpacing = (int) (8 * density);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setMinRadius(int minRadius) {
        mMinRadius = minRadius;
        invalidate();
    }

    public void setMaxRadius(int maxRadius) {
        mMaxRadius = maxRadius;
        invalidate();
    }

    public void setNormalCircleColor(int normalCircleColor) {
        mNormalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        mSelectedCircleColor = selectedCircleColor;
        invalidate();
    }

    public void setCircleSpacing(int circleSpacing) {
        mCircleSpacing = circleSpacing;
        invalidate();
    }

    /** Number of circles; the first page starts selected. */
    public void setCircleCount(int count) {
        mCircleCount = Math.max(0, count);
        // The array is only ever replaced here, so its length always equals mCircleCount, which
        // onDraw and the pager callbacks rely on.
        mSelectFraction = new float[mCircleCount];
        if (mCircleCount > 0) {
            mSelectFraction[0] = 1f;
        }
        requestLayout();
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        mCircleClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantWidth = mCircleCount <= 0 ? 0
                : mCircleCount * mMaxRadius * 2 + (mCircleCount - 1) * mCircleSpacing;
        wantWidth += getPaddingLeft() + getPaddingRight();
        int wantHeight = mMaxRadius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    /** X of circle i's centre: the row is centred in the view. */
    private float circleCenterX(int i) {
        float rowWidth = mCircleCount * mMaxRadius * 2 + (mCircleCount - 1) * mCircleSpacing;
        // Half of the free space goes left of the row; a 100 px wide view with an 80 px row and no
        // padding starts the row at 10, putting the centres at 18, 50 and 82.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        return left + mMaxRadius + i * (mMaxRadius * 2 + mCircleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            float fraction = mSelectFraction[i];
            // For example, min 6, max 8 and fraction 0.75 give a radius of 7.5, with the colour
            // three quarters of the way to the selected colour.
            float radius = mMinRadius + (mMaxRadius - mMinRadius) * fraction;
            mPaint.setColor(ArgbEvaluatorHolder.eval(fraction, mNormalCircleColor, mSelectedCircleColor));
            canvas.drawCircle(circleCenterX(i), centerY, radius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, the view handles touches as a plain View does.
        if (mCircleClickListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // The down event must be claimed for the up event of the same gesture to arrive
                // here.
                return true;
            case MotionEvent.ACTION_UP:
                // Only a press that moved no more than the touch slop on both axes counts as a
                // tap; a drag reports nothing.
                if (Math.abs(event.getX() - mDownX) <= mTouchSlop && Math.abs(event.getY() - mDownY) <= mTouchSlop) {
                    int index = nearestCircle(event.getX());
                    if (index >= 0) {
                        mCircleClickListener.onClick(index);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private int nearestCircle(float x) {
        int index = -1;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < mCircleCount; i++) {
            float d = Math.abs(circleCenterX(i) - x);
            // Strict less-than keeps the lower index on a tie; -1 comes back only when there are
            // no circles.
            if (d < best) {
                best = d;
                index = i;
            }
        }
        return index;
    }

    @Override
    public void onAttachToMagicIndicator() {
        invalidate();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    /** Moves the selection from page position towards position + 1 by positionOffset. */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Positions outside the array are dropped, which also covers scroll events that arrive
        // before setCircleCount.
        if (mCircleCount == 0 || position < 0 || position >= mCircleCount) {
            return;
        }
        for (int i = 0; i < mCircleCount; i++) {
            mSelectFraction[i] = 0f;
        }
        // For example, position 1 and offset 0.25 give circle 1 a fraction of 0.75 and circle 2
        // one of 0.25; on the last page there is no next circle to share with.
        mSelectFraction[position] = 1f - positionOffset;
        if (position + 1 < mCircleCount) {
            mSelectFraction[position + 1] = positionOffset;
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= mCircleCount) {
            return;
        }
        for (int i = 0; i < mCircleCount; i++) {
            mSelectFraction[i] = i == position ? 1f : 0f;
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** A tap on circle index. */
    public interface OnCircleClickListener {
        void onClick(int index);
    }
}

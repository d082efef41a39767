// Stand-in for RangeSeekBar 2.x (not served): a seek bar with one or two thumbs, drawn in code.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar over [min, max]. Range mode (default) has two thumbs kept minInterval apart; single
 * mode has one. Layout attributes read by name: rsb_mode ("single" or "range"), rsb_min, rsb_max,
 * rsb_min_interval.
 */
public class RangeSeekBar extends View {
    private static final int SEEKBAR_MODE_SINGLE = 1;
    private static final int SEEKBAR_MODE_RANGE = 2;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private int mode = SEEKBAR_MODE_RANGE;
    private float min = 0;
    private float max = 100;
    private float minInterval = 0;
    private float leftValue = 0;
    private float rightValue = 100;
    private Boolean draggingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        thumbRadius = 11 * dp;
        trackPaint.setColor(0xFFD7D7D8);
        trackPaint.setStrokeWidth(2 * dp);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFFF5B82);
        progressPaint.setStrokeWidth(2 * dp);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(0xFFFFFFFF);
        thumbBorderPaint.setColor(0xFFCCCCCC);
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(dp);
        if (attrs != null) {
            readAttributes(attrs);
        }
        leftValue = min;
        rightValue = max;
    }

    private void readAttributes(AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            String value = attrs.getAttributeValue(i);
            try {
                if ("rsb_mode".equals(name)) {
                    mode = "single".equals(value) || "1".equals(value) ? SEEKBAR_MODE_SINGLE : SEEKBAR_MODE_RANGE;
                } else if ("rsb_min".equals(name)) {
                    min = Float.parseFloat(value);
                } else if ("rsb_max".equals(name)) {
                    max = Float.parseFloat(value);
                } else if ("rsb_min_interval".equals(name)) {
                    minInterval = Float.parseFloat(value);
                }
            } catch (NumberFormatException ignored) {
                // Keeps the default.
            }
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Sets the bounds and the smallest distance between the two thumbs. */
    public void setRange(float min, float max, float minInterval) {
        // When max is not above min, this stub keeps the old range and returns, unlike
        // RangeSeekBar 2.x, whose setRange throws IllegalArgumentException.
        if (max <= min) {
            return;
        }
        this.min = min;
        this.max = max;
        // A negative interval, or one not below max - min, is clamped here into [0, max - min],
        // where RangeSeekBar 2.x throws IllegalArgumentException; for example, 0..100 with
        // interval 150 gives an interval of 100.
        this.minInterval = Math.max(0, Math.min(minInterval, max - min));
        setProgress(leftValue, rightValue);
    }

    /** Moves the (left) thumb. */
    public void setProgress(float value) {
        setProgress(value, rightValue);
    }

    /** Moves both thumbs; the listener hears it with isFromUser false. */
    public void setProgress(float left, float right) {
        apply(left, right, false);
    }

    private void apply(float left, float right, boolean fromUser) {
        left = clamp(left);
        right = clamp(right);
        if (mode == SEEKBAR_MODE_RANGE) {
            if (right - left < minInterval) {
                if (draggingLeft != null && !draggingLeft) {
                    right = Math.min(max, left + minInterval);
                    left = right - minInterval;
                } else {
                    left = Math.max(min, right - minInterval);
                    right = left + minInterval;
                }
            }
        }
        leftValue = left;
        rightValue = right;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue, fromUser);
        }
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float xOf(float value) {
        float usable = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        return getPaddingLeft() + thumbRadius + usable * (value - min) / (max - min);
    }

    private float valueOf(float x) {
        float usable = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        if (usable <= 0) {
            return min;
        }
        return min + (x - getPaddingLeft() - thumbRadius) / usable * (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius + 2 * getResources().getDisplayMetrics().density)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float start = xOf(min);
        float end = xOf(max);
        canvas.drawLine(start, cy, end, cy, trackPaint);
        float leftX = xOf(leftValue);
        float rightX = mode == SEEKBAR_MODE_RANGE ? xOf(rightValue) : leftX;
        canvas.drawLine(mode == SEEKBAR_MODE_RANGE ? leftX : start, cy, rightX, cy, progressPaint);
        drawThumb(canvas, leftX, cy);
        if (mode == SEEKBAR_MODE_RANGE) {
            drawThumb(canvas, rightX, cy);
        }
    }

    private void drawThumb(Canvas canvas, float cx, float cy) {
        canvas.drawCircle(cx, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(cx, cy, thumbRadius, thumbBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mode == SEEKBAR_MODE_SINGLE) {
                    draggingLeft = true;
                } else {
                    float toLeft = Math.abs(x - xOf(leftValue));
                    float toRight = Math.abs(x - xOf(rightValue));
                    // Equal distances: the thumb on the side of the touch.
                    draggingLeft = toLeft < toRight || (toLeft == toRight && x < xOf(leftValue));
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft != null) {
                    moveTo(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingLeft != null) {
                    boolean left = draggingLeft;
                    draggingLeft = null;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, left);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float value = valueOf(x);
        if (draggingLeft) {
            apply(mode == SEEKBAR_MODE_RANGE ? Math.min(value, rightValue) : value, rightValue, true);
        } else {
            apply(leftValue, Math.max(value, leftValue), true);
        }
    }
}

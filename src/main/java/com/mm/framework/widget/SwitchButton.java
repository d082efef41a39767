/*
 * Keeps a float progress between 0 and 1 that follows the checked state; onDraw blends the track
 * colour and places the thumb from it. setChecked starts a 200 ms ValueAnimator from the current
 * progress whenever the state really changes, cancelling any running one. setCheckedNoEvent
 * detaches the listener around setChecked and re-attaches the copy kept in the listener field.
 * setCheckedImmediatelyNoEvent also blocks the animation with the restoring flag and snaps
 * progress to the end value.
 */
package com.mm.framework.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a rounded track with a round thumb. A tap toggles it and tells the
 * OnCheckedChangeListener; the *NoEvent setters change the state without telling it, and the
 * Immediately variant also skips the thumb animation.
 */
public class SwitchButton extends CompoundButton {

    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFE5E5E5;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Copy of the listener, so setCheckedNoEvent can put it back after detaching it from the
     * parent.
     */
    private OnCheckedChangeListener listener;
    private ValueAnimator animator;
    /** Thumb position, 0 = off side, 1 = on side. */
    private float progress;
    /**
     * True only while setCheckedImmediatelyNoEvent runs; it tells setChecked not to start an
     * animation.
     */
    private boolean restoring;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        setButtonDrawable(null);
        setBackground(null);
        // Places the thumb on the side of the initial state, so the first draw needs no animation.
        progress = isChecked() ? 1f : 0f;
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setChecked(boolean checked) {
        // Compared before super changes the state, so a call with the current value starts no
        // animation.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // progress is set only after construction (the field is not ready during super()).
        if (changed && paint != null && !restoring) {
            animateTo(checked ? 1f : 0f);
        }
    }

    /**
     * Sets the state and jumps the thumb there, without calling the listener.
     */
    public void setCheckedImmediatelyNoEvent(boolean checked) {
        restoring = true;
        setCheckedNoEvent(checked);
        restoring = false;
        // Stops an animation already running, so its next frame cannot overwrite the snapped
        // progress.
        if (animator != null) {
            animator.cancel();
        }
        progress = checked ? 1f : 0f;
        invalidate();
    }

    /**
     * Sets the state (with the thumb animation) without calling the listener.
     */
    public void setCheckedNoEvent(boolean checked) {
        // Detaches through super, so the stored listener field stays intact for re-attaching
        // afterwards.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current progress rather than from 0 or 1, so reversing mid-way continues
        // from where the thumb is.
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48 x 28 dp plus padding; resolveSize lets an exact or smaller parent spec
        // override that.
        int width = resolveSize((int) (48 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float h = bottom - top;
        // Nothing is drawn when padding leaves no height or width.
        if (h <= 0 || right <= left) {
            return;
        }
        rect.set(left, top, right, bottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(COLOR_OFF, COLOR_ON, progress));
        // A corner radius of half the height turns both ends of the track into semicircles.
        canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
        // The thumb is inset by 8% of the height; e.g. h = 56 px gives an inset of 4.48 px and a
        // thumb radius of 23.52 px.
        float inset = h * 0.08f;
        float thumbRadius = h / 2f - inset;
        float startX = left + h / 2f;
        float endX = right - h / 2f;
        paint.setColor(COLOR_THUMB);
        // The thumb centre moves linearly from left + h/2 to right - h/2; e.g. left 0, right 96, h
        // 56 and progress 0.5 give x = 28 + 40 * 0.5 = 48.
        canvas.drawCircle(startX + (endX - startX) * progress, top + h / 2f, thumbRadius, paint);
    }

    private static int blend(int from, int to, float ratio) {
        // Blends each 8-bit channel linearly, using >>> for alpha to avoid sign extension; at
        // ratio 0.5 the green channels 0xE5 (229) and 0xD9 (217) give 223.
        int a = (int) (((from >>> 24) & 0xFF) * (1 - ratio) + ((to >>> 24) & 0xFF) * ratio);
        int r = (int) (((from >> 16) & 0xFF) * (1 - ratio) + ((to >> 16) & 0xFF) * ratio);
        int g = (int) (((from >> 8) & 0xFF) * (1 - ratio) + ((to >> 8) & 0xFF) * ratio);
        int b = (int) ((from & 0xFF) * (1 - ratio) + (to & 0xFF) * ratio);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}

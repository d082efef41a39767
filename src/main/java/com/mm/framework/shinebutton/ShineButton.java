/*
 * Tints its image, or a heart it draws itself, in the colour of its checked state, and can play a
 * half-second pop when checked. setChecked stores the state, recolours the view, cancels any
 * running shine and may start a ValueAnimator. The animator's updates set shineProgress and the
 * view scale. onDraw reads shineProgress to paint fading rays over the image.
 */
package com.mm.framework.shinebutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Like button: grey when unchecked, red when checked. Without an image from the layout it draws a
 * heart. setChecked(true, true) plays a short pop with rays around it. It does not toggle itself
 * on a tap; the owner sets the state.
 */
public class ShineButton extends AppCompatImageView {

    private static final int COLOR_UNCHECKED = 0xFFCCCCCC;
    private static final int COLOR_CHECKED = 0xFFFF4E6A;
    private static final int RAY_COUNT = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private boolean checked;
    /** 0..1 while the shine plays, -1 otherwise. */
    private float shineProgress = -1f;
    /**
     * Kept so that a later setChecked can cancel a shine that is still running.
     */
    private ValueAnimator animator;

    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Tints at once, so the button shows the unchecked colour before any setChecked.
        applyColor();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /**
     * Sets the state; with anim, checking plays the shine.
     */
    public void setChecked(boolean checked, boolean anim) {
        this.checked = checked;
        applyColor();
        if (animator != null) {
            animator.cancel();
        }
        // Cleared after the cancel, so no stale rays remain when the new state plays no animation.
        shineProgress = -1f;
        if (anim && checked) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(500);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // The last frame (value 1) sets -1, so the rays vanish when the animation
                    // ends.
                    shineProgress = value < 1f ? value : -1f;
                    // Pops to 120% and back.
                    float scale = 1f + 0.2f * (float) Math.sin(Math.PI * value);
                    setScaleX(scale);
                    setScaleY(scale);
                    invalidate();
                }
            });
            animator.start();
        } else {
            // Without animation the scale is reset, which also undoes a pop cancelled midway.
            setScaleX(1f);
            setScaleY(1f);
        }
        invalidate();
    }

    private void applyColor() {
        // SRC_IN recolours the drawable's opaque pixels. The drawn heart does not go through this
        // filter, so drawHeart sets its own paint colour.
        setColorFilter(checked ? COLOR_CHECKED : COLOR_UNCHECKED, PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            super.onDraw(canvas);
        } else {
            drawHeart(canvas);
        }
        if (shineProgress >= 0) {
            drawShine(canvas);
        }
    }

    private void drawHeart(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The heart fills 80% of the smaller content side and is centred. Before layout the size
        // is 0, so nothing is drawn.
        float size = Math.min(w, h) * 0.8f;
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (w - size) / 2f;
        float top = getPaddingTop() + (h - size) / 2f;
        heart.reset();
        // The path starts at the bottom tip and curves up the left lobe to the notch at a quarter
        // of the height. It then runs back down the right lobe to the tip.
        heart.moveTo(left + size / 2f, top + size * 0.95f);
        heart.cubicTo(left - size * 0.15f, top + size * 0.55f, left + size * 0.05f, top - size * 0.05f,
                left + size / 2f, top + size * 0.25f);
        heart.cubicTo(left + size * 0.95f, top - size * 0.05f, left + size * 1.15f, top + size * 0.55f,
                left + size / 2f, top + size * 0.95f);
        heart.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? COLOR_CHECKED : COLOR_UNCHECKED);
        canvas.drawPath(heart, paint);
    }

    private void drawShine(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // Example: at progress 0 the rays run from 0.6 to 0.9 of the radius, and at 0.5 from 0.8
        // to 0.95. Near 1 both ends meet at the edge, so the rays move outward as they shrink.
        float inner = radius * (0.6f + 0.4f * shineProgress);
        float outer = inner + radius * 0.3f * (1f - shineProgress);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2f, radius * 0.08f));
        paint.setColor(COLOR_CHECKED);
        // Opacity falls from 255 to 0 as the shine plays.
        paint.setAlpha((int) (255 * (1f - shineProgress)));
        for (int i = 0; i < RAY_COUNT; i++) {
            // Rays are evenly spaced, and the first one points right.
            double angle = 2 * Math.PI * i / RAY_COUNT;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            canvas.drawLine(cx + inner * cos, cy + inner * sin, cx + outer * cos, cy + outer * sin, paint);
        }
        // Restores full opacity on the paint this method shares with drawHeart.
        paint.setAlpha(255);
    }
}

/*
 * Draws a determinate progress ring. Measuring forces the view square. Each draw then paints a
 * faint full circle, lays a white arc over it from twelve o'clock in proportion to progress/max,
 * and centres the whole-number percentage inside. The ring width and text size scale with screen
 * density. arcRect is one object reused for every draw rather than made anew each frame.
 */
package com.mm.michat.chat.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Round progress view: a ring that fills clockwise from the top with the percentage in the
 * middle. It is a determinate ProgressBar, so setProgress and setMax work from any thread.
 */
public class CircleProgressView extends ProgressBar {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float ringWidth;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Stroke of 3 dp; at density 2 that is 6 px.
        ringWidth = 3 * density;
        // Forced to determinate, so getProgress and getMax drive the arc instead of an
        // indeterminate animation.
        setIndeterminate(false);

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        // Translucent white track behind the progress arc.
        ringPaint.setColor(Color.parseColor("#66FFFFFF"));

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ringWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Square: the smaller side decides.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // If either side measured 0, the size from super is kept unchanged.
        if (size > 0) {
            setMeasuredDimension(size, size);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // Inset by half the stroke, because a stroke is centred on the oval's edge and would
        // otherwise spill into the padding.
        float left = getPaddingLeft() + ringWidth / 2;
        float top = getPaddingTop() + ringWidth / 2;
        arcRect.set(left, top, left + size - ringWidth, top + size - ringWidth);
        canvas.drawOval(arcRect, ringPaint);

        int max = getMax();
        // 100L keeps the product in long math so a large progress cannot overflow. For example,
        // progress 37 of max 50 gives 74, a sweep of 266.4 degrees. A max of 0 gives 0%.
        int percent = max > 0 ? (int) (100L * getProgress() / max) : 0;
        // Starting angle -90 is the top, and a positive sweep runs clockwise.
        canvas.drawArc(arcRect, -90, 360f * percent / 100, false, progressPaint);

        String text = percent + "%";
        // Shifting by half of ascent plus descent centres the text's glyphs vertically on the
        // ring's centre.
        float baseline = arcRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, arcRect.centerX(), baseline, textPaint);
    }
}

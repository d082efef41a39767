/*
 * Draws progress as a ring arc with a percent label in the middle. The setters clamp their values
 * and call invalidate, and onDraw derives both the arc sweep and the label from progressCurrent
 * and progressMax on every draw.
 */
package com.mm.michat.collect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Upload progress over a photo cell: a ring that fills from the top and the percent in the middle.
 */
public class CMProgressView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progressMax = 100;
    private int progressCurrent = 0;

    public CMProgressView(Context context) {
        this(context, null);
    }

    public CMProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width and text size are given in dp and multiplied by the screen density.
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    /** Current progress, 0..max. */
    public void setProgressCurrent(int current) {
        // The value is clamped to 0..max using the max at the time of the call: with max 100, 150
        // becomes 100 and -5 becomes 0.
        progressCurrent = Math.max(0, Math.min(current, progressMax));
        invalidate();
    }

    /** The value that means done. */
    public void setProgressMas(int max) {
        // A zero or negative max falls back to 100, which keeps the divisions in onDraw from
        // dividing by zero.
        progressMax = max > 0 ? max : 100;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring radius is 60% of half the shorter side; a 100 by 80 view gives 0.6 × 40 = 24.
        float r = size * 0.6f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // The arc starts at -90 degrees, the top, and sweeps clockwise: 30 of 100 gives 108
        // degrees.
        canvas.drawArc(oval, -90, 360f * progressCurrent / progressMax, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Integer division truncates the percent, so 1 of 3 shows 33%. The y offset uses the
        // font's ascent and descent to centre the text vertically.
        canvas.drawText(progressCurrent * 100 / progressMax + "%", cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}

/*
 * Clips the picture to a rounded rectangle that covers the whole view. The radius is fixed at
 * construction as dp times screen density. On each draw, onDraw rebuilds the path from the current
 * width and height, clips the canvas, lets the parent ImageView draw, then restores the canvas.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView whose picture is drawn with rounded corners (8 dp, or the radius a subclass gives).
 */
public class RoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float cornerRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 8);
    }

    /** With corners of radiusDp. */
    protected RoundImageView(Context context, AttributeSet attrs, int defStyleAttr, int radiusDp) {
        super(context, attrs, defStyleAttr);
        // Converts dp to pixels once; e.g. 8 dp at density 3 gives a 24 px radius, which stays the
        // same when the view is resized.
        cornerRadius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // reset drops the previous frame's shape, so a view that has changed size never keeps the
        // old rectangle in its clip.
        clipPath.reset();
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        // Saving and restoring to this count keeps the clip only around the parent's drawing, so
        // nothing drawn on the canvas afterwards is cut off.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

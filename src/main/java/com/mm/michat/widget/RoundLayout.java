/*
 * Clips all of its drawing, background and children included, to a rounded rectangle of its
 * current size by wrapping draw in a canvas clip.
 */
package com.mm.michat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose background and children are clipped to a rectangle with round corners
 * (10dp).
 */
public class RoundLayout extends RelativeLayout {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 10dp in pixels: a density of 3.0 gives 30px.
        radius = 10 * context.getResources().getDisplayMetrics().density;
        // While willNotDraw is set a layout may skip draw and call only dispatchDraw, which would
        // bypass the clip.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore keep the clip from reaching whatever the parent draws next.
        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }
}

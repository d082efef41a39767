/*
 * Image view that clips its drawing to a circle or a rounded rectangle before the image is drawn.
 * The shape and radius are kept in fields, and each setter redraws only when the value really
 * changes.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView drawn as a circle (TYPE_CIRCLE) or with rounded corners (TYPE_ROUND, the default,
 * radius in dp, 10 unless set).
 */
public class RoundImageView extends AppCompatImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private int type = TYPE_ROUND;
    private float borderRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius is stored in px; at density 3 the default 10 dp becomes 30 px.
        borderRadius = dp2px(10);
    }

    /** TYPE_CIRCLE or TYPE_ROUND. */
    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            invalidate();
        }
    }

    /** Corner radius in dp, for TYPE_ROUND. */
    public void setBorderRadius(int borderRadius) {
        // Converted before comparing, since the field holds px.
        float px = dp2px(borderRadius);
        if (this.borderRadius != px) {
            this.borderRadius = px;
            invalidate();
        }
    }

    private float dp2px(int dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (type == TYPE_CIRCLE) {
            // Largest circle that fits, centered: a 120 × 80 view gets radius 40 at (60, 40).
            float r = Math.min(getWidth(), getHeight()) / 2f;
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, borderRadius, borderRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        // The clip is set before super.onDraw so the image stays inside the shape, and restoring
        // afterwards keeps the clip from affecting later drawing.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

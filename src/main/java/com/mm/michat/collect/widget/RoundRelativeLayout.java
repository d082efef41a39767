/*
 * Clips a RelativeLayout's drawing to a rounded rectangle inside its padding. The corner radius
 * comes from the first entry of the RoundRelativeLayout styleable. The one- and two-argument
 * constructors chain to the three-argument one, which reads that value.
 */
package com.mm.michat.collect.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mm.michat.R;

/**
 *
 * 圆角布局：绘制时按 round 裁剪内容区域
 *
 */
public class RoundRelativeLayout extends RelativeLayout {

    /**
     * The field starts at 24, but the three-argument constructor replaces it with the styled value
     * or 0. Only the four-argument constructor, which reads no attributes, keeps 24.
     */
    private float round = 24.0F;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout, defStyleAttr, 0);
        // An unset attribute gives 0, and onDraw then skips the clip entirely.
        round = typedArray.getFloat(0, 0);
        typedArray.recycle();
        // A view group skips onDraw unless told it draws, so the clip there would never apply.
        setWillNotDraw(false);
    }

    @TargetApi(21)
    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 200x100 view with 10px padding on each side clips to (10,10)-(190,90) with
        // the given corner radius. The background is drawn before onDraw, so it stays unclipped.
        if (round > 0) {
            //圆角处理(超出部分裁剪)
            Path path = new Path();
            RectF rectF = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            path.addRoundRect(rectF, round, round, Path.Direction.CW);
            canvas.clipPath(path, Region.Op.INTERSECT);
        }
        // Children are drawn by dispatchDraw after onDraw on the same canvas, so they inherit this
        // clip.
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

}

/*
 * Draws a stretch of text as a badge: a filled rounded rectangle behind it, with its own text
 * color and an 11sp text size. getSize measures the text plus twice the radius and stores that
 * width in mSize, and draw then uses it for the rectangle. So draw depends on getSize having run
 * first, which the text layout does when it measures the span. The badge's height is set from the
 * invokeHeight given to the constructor.
 */
package com.mm.michat.collect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

import com.mm.michat.utils.DimenUtil;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class RoundBackgroundColorSpan extends ReplacementSpan {

    private int mColor;
    private int mTextColor;
    private int mSize;
    private int mRadius;
    private Context mContext;
    private int height;

    /**
     * @param context       Context
     * @param bgColor       背景色
     * @param textColor     字体颜色
     * @param Radius        圆角Radius大小
     * @param invokeHeight  调用TextView的高度
     */

    public RoundBackgroundColorSpan(Context context, int bgColor, int textColor, int Radius, int invokeHeight) {
        super();
        mContext = context;
        mColor = bgColor;
        mRadius = Radius;
        mTextColor = textColor;
        height = invokeHeight;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: text measuring 40px with radius 4 gives mSize 48. mRadius acts here as raw
        // pixel padding, while draw converts it from dp for the corner radii.
        mSize = (int) (paint.measureText(text, start, end) + mRadius * 2);
        return mSize;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        // This is measured with the paint's size before setTextSize below, so the rectangle
        // follows the host text's metrics.
        float textHeight = paint.descent() - paint.ascent();
        // Example: height 60 and textHeight 40 give lastH 20. The top is raised 20px above the
        // ascent, so the rectangle is about 60px tall.
        float lastH = height - textHeight;
        canvas.drawRoundRect(new RectF(x + mRadius - DimenUtil.dp2px(mContext,2), y + paint.ascent() - lastH, x + mSize - mRadius * 2, y + paint.descent()),DimenUtil.dp2px(mContext,mRadius),DimenUtil.dp2px(mContext,mRadius),paint);
        paint.setColor(mTextColor);
        paint.setTextSize(UIUtil.sp2px(mContext, 11));
        // The baseline moves up by half of lastH plus 1dp, so the 11sp text sits inside the
        // enlarged rectangle.
        canvas.drawText(text, start, end, x + mRadius, y -lastH/2 - DimenUtil.dp2px(mContext,1), paint);
    }
}

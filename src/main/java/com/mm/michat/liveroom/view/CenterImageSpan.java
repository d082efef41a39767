/*
 * An ImageSpan that vertically centers its drawable within a line of text. getSize reshapes the
 * line's font metrics around the drawable's height and reports the drawable's right bound as the
 * span width. draw then translates the canvas so the drawable sits midway between the line's top
 * and bottom.
 */
package com.mm.michat.liveroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ImageSpan;

public class CenterImageSpan extends ImageSpan {
    public CenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CenterImageSpan(Drawable b) {
        super(b);
    }
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {//控制图片的大小和位置
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        // fm is null when only the width is asked for, so the metrics are rewritten only during
        // line layout.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            int centerY = fontHeight / 4;

            // The drawable's half-height is split around a point a quarter of the font height
            // above the baseline. Example: top -20 and bottom 6 give fontHeight 26 and centerY 6,
            // so a 40px drawable gives ascent -26 and descent 14.
            fm.ascent = -(drHeight / 2 + centerY);
            fm.top = fm.ascent;
            fm.bottom = drHeight / 2 - centerY;
            fm.descent = fm.bottom;
        }
        return rect.right;

    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        //重绘，控制图片垂直居中显示
        Drawable b = getDrawable();
        Rect rect = b.getBounds();
        // This is half the space left after the drawable's height. Example: top 0, bottom 60 and a
        // 40px drawable give transY 10.
        int transY = (bottom - top - rect.bottom) / 2;
        // save/restore keeps the translation from leaking into later text drawing.
        canvas.save();
        canvas.translate(x, transY + top);
        b.draw(canvas);
        canvas.restore();
    }

}

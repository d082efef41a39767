package com.mm.michat.liveroom.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;
import android.view.View;

/**
 * Draws a view (the chat line's user tags) in place of the characters it spans, centred on the
 * text line, as CenterImageSpan does for a drawable.
 */
public class MarkerViewSpan extends ReplacementSpan {

    private final View mView;

    public MarkerViewSpan(View view) {
        mView = view;
        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mView.layout(0, 0, mView.getMeasuredWidth(), mView.getMeasuredHeight());
    }

    /** Width of the view; grows the line when the view is taller than the text. */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int viewHeight = mView.getMeasuredHeight();
            if (viewHeight > fontHeight) {
                int extra = (viewHeight - fontHeight) / 2;
                fm.ascent = fmPaint.ascent - extra;
                fm.descent = fmPaint.descent + (viewHeight - fontHeight - extra);
            } else {
                fm.ascent = fmPaint.ascent;
                fm.descent = fmPaint.descent;
            }
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return mView.getMeasuredWidth();
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centre the view on the middle of the text of this line.
        int textCenter = y + (fm.descent + fm.ascent) / 2;
        int viewTop = textCenter - mView.getMeasuredHeight() / 2;
        canvas.save();
        canvas.translate(x, viewTop);
        mView.draw(canvas);
        canvas.restore();
    }
}

/*
 * WebView that clips its drawing to a rounded rectangle whose corner radius is set in dp. onLayout
 * caches the size. onDraw rebuilds the path on every frame and clips the canvas before the WebView
 * draws. The bottom edge of the path is shifted by the scroll offset, while the top edge stays at
 * y = 0.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.mm.michat.utils.DimenUtil;

public class CircleWebView extends WebView {
    /**
     * Only height has an explicit initialiser. Both are filled in by onLayout.
     */
    float width, height = 0;
    private int radius = 0;
    private Path path;

    public CircleWebView(Context context) {
        // This constructor leaves path null, and onDraw creates it on first use.
        super(context);
    }

    public CircleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        path = new Path();
    }

    public CircleWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        path = new Path();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = getWidth();
        height = getHeight();
    }

    /**
     * The radius is in dp. invalidate makes the new clip take effect on the next draw.
     */
    public void setRadius(int r){
        radius = r;
        invalidate();
    }



    @Override
    protected void onDraw(Canvas canvas) {
        if(null == path) {
            path = new Path();
        }

        // Adding the scroll offset keeps the bottom corners at the visible bottom while the
        // content is scrolled.
        float downY = getScrollY();
        int r = DimenUtil.dp2px(getContext(),radius);
        // Skipped when the view is not larger than the radius in both directions, so the quadratic
        // corners cannot overlap.
        if (width > r && height > r) {
            path.reset();
            path.moveTo(r, 0);
            path.lineTo(width - r, 0);
            path.quadTo(width, 0, width, r);
            path.lineTo(width, downY + height - r);
            path.quadTo(width, downY + height, width - r, downY + height);
            path.lineTo(r, downY +  height);
            path.quadTo(0, downY + height, 0, downY + height - r);
            path.lineTo(0, r);
            path.quadTo(0, 0, r, 0);
            // A radius of 0 still builds the path but does not clip.
            if (r > 0) {
                canvas.clipPath(path);
            }
        }
        super.onDraw(canvas);
    }
}

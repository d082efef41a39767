/*
 * DrawerLayout that lets mostly vertical drags reach its children instead of the drawer. It adds
 * up the absolute finger movement on each axis since ACTION_DOWN, and declines to intercept once
 * the vertical total is larger. Otherwise the decision goes to DrawerLayout as usual.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DrawerRecycleView extends DrawerLayout {

    /**
     * Totals are absolute, so back-and-forth movement adds up instead of cancelling out.
     */
    private float xDistance, yDistance, lastX, lastY;

    public DrawerRecycleView(Context context) {
        super(context);
    }

    public DrawerRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts from zero totals.
                xDistance = yDistance = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                final float curX = ev.getX();
                final float curY = ev.getY();

                final float xOffset = Math.abs(curX - lastX);
                final float yOffset = Math.abs(curY - lastY);

                // Example: moves of (3, 10) and then (4, 2) give x 7 and y 12, so the gesture
                // counts as vertical.
                xDistance += xOffset;
                yDistance += yOffset;

                lastX = curX;
                lastY = curY;

                // Returning false leaves the event with the child, for example a scrolling list.
                if (xDistance < yDistance){
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

// Stand-in for Tencent iLive SDK (media servers, camera and renderer not rebuilt): answers the callbacks, keeps room state in this JVM.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** One video child of AVRootView: holds the shown user's identifier; draws nothing. */
public class AVVideoView extends View {
    private String identifier;
    private int posLeft;
    private int posTop;
    private boolean dragable;
    private GestureDetector gestureDetector;
    private float downX;
    private float downY;

    public AVVideoView(Context context) {
        super(context);
    }

    /** The user shown here, or null. */
    public String getIdentifier() {
        return identifier;
    }

    void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setPosLeft(int left) {
        posLeft = left;
    }

    /** Applies the position to the layout. */
    public void autoLayout() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams && lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            ((FrameLayout.LayoutParams) lp).leftMargin = posLeft;
            ((FrameLayout.LayoutParams) lp).topMargin = posTop;
            setLayoutParams(lp);
        }
    }

    public void setMirror(boolean mirror) {
        setScaleX(mirror ? -1f : 1f);
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureDetector = listener == null ? null : new GestureDetector(getContext(), listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector != null && gestureDetector.onTouchEvent(event);
        if (dragable) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getRawX();
                downY = event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                posLeft += (int) (event.getRawX() - downX);
                posTop += (int) (event.getRawY() - downY);
                downX = event.getRawX();
                downY = event.getRawY();
                autoLayout();
            }
            return true;
        }
        return handled || super.onTouchEvent(event);
    }
}

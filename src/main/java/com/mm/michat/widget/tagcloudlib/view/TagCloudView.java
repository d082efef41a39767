/*
 * Builds one child per adapter item, places each on a unit sphere with a Fibonacci spread, and
 * each frame rotates all points a little and projects them onto the view. Children are laid out at
 * the centre and moved onto the sphere only through translation and scale, so turning needs no new
 * layout. drawOrder, rebuilt on each update, sorts children by depth so nearer tags paint over
 * farther ones. The frame loop runs only between attach and detach.
 */
package com.mm.michat.widget.tagcloudlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags spread evenly over a sphere that slowly turns: tags at the front are drawn large and
 * opaque, tags at the back small and faint (through TagsAdapter.onThemeColorChanged).
 */
public class TagCloudView extends ViewGroup implements OnDataSetChangeListener, Runnable {

    /**
     * About 31 frames a second; at 0.012 rad per frame around Y, a full turn takes roughly 16.8
     * seconds.
     */
    private static final long FRAME_MS = 32;
    /** Turn per frame, in radians, around the Y and the X axis. */
    private static final double STEP_Y = 0.012;
    private static final double STEP_X = 0.004;

    private TagsAdapter adapter;
    /** Unit-sphere position of each child: x, y, z. */
    private final List<double[]> points = new ArrayList<>();
    private final List<Integer> drawOrder = new ArrayList<>();
    private boolean running = false;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setChildrenDrawingOrderEnabled(true);
    }

    public void setAdapter(TagsAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setOnDataSetChangeListener(this);
        }
        onChange();
    }

    @Override
    public void onChange() {
        removeAllViews();
        points.clear();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(getContext(), i, this);
            // A null view gets no point, so point i still belongs to child i.
            if (view == null) {
                continue;
            }
            addView(view);
            // Fibonacci sphere: even spread of count points.
            double y = count == 1 ? 0 : 1 - 2.0 * i / (count - 1);
            // y runs from 1 down to -1: for 5 tags it is 1, 0.5, 0, -0.5, -1, and a single tag
            // sits at 0 so there is no division by zero. r is the radius of the ring at that
            // height.
            double r = Math.sqrt(Math.max(0, 1 - y * y));
            // Each step adds the golden angle, about 2.4 rad, so neighbouring tags spiral around
            // the sphere rather than line up.
            double theta = Math.PI * (3 - Math.sqrt(5)) * i;
            points.add(new double[]{Math.cos(theta) * r, y, Math.sin(theta) * r});
        }
        requestLayout();
        // Before the first layout the size is 0, so all tags sit at the centre until onLayout
        // calls this again.
        updatePositions();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each tag may take up to a third of the smaller side: 600x400 allows 133px.
        int childSpec = MeasureSpec.makeMeasureSpec(Math.max(0, Math.min(width, height) / 3), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        setMeasuredDimension(width, height);
    }

    /** Every tag is laid out at the centre; updatePositions moves it onto the sphere. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = (r - l) / 2;
        int cy = (b - t) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
        }
        updatePositions();
    }

    private void updatePositions() {
        int n = Math.min(getChildCount(), points.size());
        // The sphere radius is 80% of half the smaller side: a 400px side gives 160px.
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.8f;
        drawOrder.clear();
        for (int i = 0; i < n; i++) {
            double[] p = points.get(i);
            View child = getChildAt(i);
            // z from -1 (back) to 1 (front) gives a scale from 0.4 to 1.
            float scale = (float) (0.7 + 0.3 * p[2]);
            child.setTranslationX((float) (p[0] * radius));
            child.setTranslationY((float) (p[1] * radius));
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (adapter != null) {
                adapter.onThemeColorChanged(child, i, scale);
            }
            insertByDepth(i, p[2]);
        }
        invalidate();
    }

    private void insertByDepth(int index, double z) {
        int pos = 0;
        // Insertion by z keeps the list ascending; a tag with equal z goes after the ones already
        // there.
        while (pos < drawOrder.size() && points.get(drawOrder.get(pos))[2] <= z) {
            pos++;
        }
        drawOrder.add(pos, index);
    }

    /** Back tags are drawn first. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // While the child count and the recorded order differ, the default order is used so no
        // index goes out of range.
        if (drawOrder.size() != childCount) {
            return i;
        }
        return drawOrder.get(i);
    }

    /** One animation frame: turns the sphere a little. */
    @Override
    public void run() {
        if (!running) {
            return;
        }
        double sinY = Math.sin(STEP_Y), cosY = Math.cos(STEP_Y);
        double sinX = Math.sin(STEP_X), cosX = Math.cos(STEP_X);
        // Rotates by STEP_Y about the Y axis, then by STEP_X about the X axis using the already
        // rotated z.
        for (double[] p : points) {
            double x = p[0] * cosY + p[2] * sinY;
            double z = -p[0] * sinY + p[2] * cosY;
            double y = p[1] * cosX - z * sinX;
            p[2] = p[1] * sinX + z * cosX;
            p[0] = x;
            p[1] = y;
        }
        updatePositions();
        postDelayed(this, FRAME_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        // Removing first keeps a repeated attach from running two frame loops at once.
        removeCallbacks(this);
        postDelayed(this, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}

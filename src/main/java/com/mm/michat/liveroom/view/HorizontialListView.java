/*
 * Lays every adapter item out in one row and scrolls by moving the items' positions instead of
 * scrolling the view itself. A data change only sets mDataChanged and requests layout; the next
 * onMeasure or onLayout rebuilds all item views from the adapter. positionChildren clamps mOffsetX
 * between 0 and mMaxOffsetX and places the items. Drags, Scroller-driven flings through
 * computeScroll, and setSelection all move the row by changing mOffsetX and calling
 * positionChildren. Touch events go to the children first and also to the gesture detector.
 */
package com.mm.michat.liveroom.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that lays its adapter's items out in one row and scrolls (drag and fling) horizontally;
 * a tap on an item reports it to the OnItemClickListener. Used for the room's top online members
 * and the label pictures and texts.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /** Pixels the row is scrolled to the left, 0..mMaxOffsetX. */
    private int mOffsetX = 0;
    /**
     * Content width minus visible width, never below 0. It is recomputed on each positionChildren
     * call, so it stays 0 until the first layout.
     */
    private int mMaxOffsetX = 0;
    /**
     * Starts true so that the first measure builds the items; only fillChildren clears it.
     */
    private boolean mDataChanged = true;

    private final Scroller mScroller;
    private final GestureDetector mGesture;

    /**
     * onChanged keeps the scroll offset, which positionChildren then clamps to the new content
     * width; onInvalidated also resets the offset to the start.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            mOffsetX = 0;
            requestLayout();
            invalidate();
        }
    };

    public HorizontialListView(Context context) {
        this(context, null);
    }

    public HorizontialListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontialListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        // mGestureListener is declared further down but is already set here, because instance
        // field initialisers run before the constructor body.
        mGesture = new GestureDetector(context, mGestureListener);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaching from the previous adapter stops its later changes from rebuilding this row.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mOffsetX = 0;
        mDataChanged = true;
        // Dropping the old views here also means fillChildren offers no convert views that came
        // from a different adapter.
        removeAllViewsInLayout();
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls so that the item at position starts at the left edge (as far as the row allows). */
    @Override
    public void setSelection(int position) {
        // Children are indexed as fillChildren built them, where an item whose getView returned
        // null has no view; out-of-range positions are ignored.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        mScroller.forceFinished(true);
        // getLeft is already shifted by the current offset, so adding mOffsetX back gives the
        // item's unscrolled position. With padding 10, offset 50 and the item at left 210, the new
        // offset is 210 - 10 + 50 = 250, which positionChildren then clamps.
        mOffsetX = getChildAt(position).getLeft() - getPaddingLeft() + mOffsetX;
        positionChildren();
    }

    /** Rebuilds the item views from the adapter, passing the old views back as convert views. */
    private void fillChildren() {
        // Collected before removal, because removeAllViewsInLayout empties the child list.
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // Old views are offered back only when the adapter has a single view type, matched by
        // index, so getView for i receives the view that was at i.
        boolean reuse = mAdapter != null && mAdapter.getViewTypeCount() == 1;
        for (int i = 0; i < count; i++) {
            View convert = reuse && i < old.size() ? old.get(i) : null;
            View child = mAdapter.getView(i, convert, this);
            if (child == null) {
                // A null view is skipped, so every later item moves down one child index.
                continue;
            }
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Items without layout params default to wrap_content width and match_parent
                // height.
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Passing true (preventRequestLayout) adds the view without triggering another layout
            // pass from inside measure or layout.
            addViewInLayout(child, -1, params, true);
        }
        mDataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            fillChildren();
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int verticalPadding = getPaddingTop() + getPaddingBottom();

        // The row wants the sum of the item widths plus horizontal padding, and the tallest item
        // plus vertical padding, within the parent's limits.
        int totalWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each item gets the height left after the vertical padding.
            measureItem(child, heightMode, heightSize - verticalPadding);
            totalWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        totalWidth += getPaddingLeft() + getPaddingRight();

        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // For example, items 120, 80 and 200 wide with 10 px padding on each side want 420;
            // under AT_MOST 360 the row takes 360, and the rest is reached by scrolling.
            width = Math.min(totalWidth, widthSize);
        } else {
            width = totalWidth;
        }
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(maxHeight + verticalPadding, heightSize);
        } else {
            height = maxHeight + verticalPadding;
        }
        setMeasuredDimension(Math.max(width, getSuggestedMinimumWidth()), Math.max(height, getSuggestedMinimumHeight()));
    }

    /** Items take their own width; a match_parent height fills the row when the row's height is known. */
    private void measureItem(View child, int parentHeightMode, int availableHeight) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // A fixed width is kept exactly; wrap_content and match_parent widths are measured
        // unbounded, since the row has no width to share among items.
        int widthSpec = lp != null && lp.width > 0
                ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec;
        if (lp != null && lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else if (parentHeightMode == MeasureSpec.UNSPECIFIED) {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else if (lp != null && lp.height == ViewGroup.LayoutParams.MATCH_PARENT && parentHeightMode == MeasureSpec.EXACTLY) {
            // match_parent fills the row's height only when that height is exact; otherwise items
            // get at most the available height. Math.max guards against padding larger than the
            // height.
            heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, availableHeight), MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, availableHeight), MeasureSpec.AT_MOST);
        }
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mDataChanged) {
            // The data changed after the last measure: build and measure the items now.
            fillChildren();
            for (int i = 0; i < getChildCount(); i++) {
                // Measured against the current height as exact, because onMeasure never saw these
                // new views.
                measureItem(getChildAt(i), MeasureSpec.EXACTLY, getHeight() - getPaddingTop() - getPaddingBottom());
            }
        }
        positionChildren();
    }

    /** Places the items side by side, shifted left by the scroll offset, centred vertically. */
    private void positionChildren() {
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        int visibleWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // For example, items totalling 420 px in a 340 px inner width give a maximum offset of 80;
        // content narrower than the view gives 0 and cannot scroll.
        mMaxOffsetX = Math.max(0, contentWidth - visibleWidth);
        // Clamped again because the content may have shrunk since the offset was last set.
        mOffsetX = Math.max(0, Math.min(mOffsetX, mMaxOffsetX));

        int x = getPaddingLeft() - mOffsetX;
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Items taller than the inner height are aligned to the top padding instead of being
            // pushed above it.
            int y = getPaddingTop() + Math.max(0, (innerHeight - h) / 2);
            child.layout(x, y, x + w, y + h);
            x += w;
        }
        invalidate();
    }

    private void scrollRowTo(int offsetX) {
        // Only a real change re-lays the children, so dragging against either end does no layout
        // work.
        int clamped = Math.max(0, Math.min(offsetX, mMaxOffsetX));
        if (clamped != mOffsetX) {
            mOffsetX = clamped;
            positionChildren();
        }
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame moves the row to the Scroller's position and asks for
        // another frame; this stops once computeScrollOffset reports that the fling has finished.
        if (mScroller.computeScrollOffset()) {
            scrollRowTo(mScroller.getCurrX());
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event, even when a child consumed it, and the row reports the
        // event handled if either the children or the detector did.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }

    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Touching the row stops a running fling; returning true keeps the detector receiving
            // the rest of the gesture.
            mScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A sideways drag belongs to this row, not to a swiping parent.
            if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // distanceX is the previous x minus the current x, so dragging left gives a positive
            // value, raises the offset and reveals later items.
            scrollRowTo(mOffsetX + (int) distanceX);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The velocity is negated because a leftward fling, whose velocity is negative, must
            // raise the offset; the Scroller's bounds keep the result between 0 and mMaxOffsetX.
            mScroller.fling(mOffsetX, 0, (int) -velocityX, 0, 0, mMaxOffsetX, 0, 0);
            postInvalidate();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Rect rect = new Rect();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(rect);
                // Hit rects are in this view's coordinates and already shifted by the offset, so
                // the touch point can be compared with them directly.
                if (rect.contains((int) e.getX(), (int) e.getY())) {
                    // Without an adapter, the child index serves as the id.
                    long id = mAdapter == null ? i : mAdapter.getItemId(i);
                    performItemClick(child, i, id);
                    return true;
                }
            }
            return false;
        }
    };
}

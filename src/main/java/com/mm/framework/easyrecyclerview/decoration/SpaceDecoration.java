/*
 * Gives each data item offsets that make every gap equal to space, including the gaps between grid
 * columns. getItemOffsets reads the span count, the item's span index and the orientation from the
 * layout manager. Header and footer rows are either skipped or padded. For data items it splits
 * space between the item's two sides across the scroll direction and adds space after the item
 * along it. setOffsets maps these values to the Rect for either orientation.
 */
package com.mm.framework.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Even gaps of the given size between the items of a list or grid (linear, grid or staggered).
 * setPaddingEdgeSide also puts the gap at the outer sides, setPaddingStart before the first row,
 * and setPaddingHeaderFooter around the header/footer rows of a RecyclerArrayAdapter.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private boolean paddingEdgeSide = true;
    private boolean paddingStart = true;
    private boolean paddingHeaderFooter = false;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        this.paddingHeaderFooter = paddingHeaderFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Cleared first, so every early return leaves no offset.
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Defaults for a plain linear or unknown manager: one span, span index 0, vertical.
        int spanCount = 1;
        int spanIndex = 0;
        int orientation = OrientationHelper.VERTICAL;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // StaggeredGridLayoutManager is tested first. GridLayoutManager must be tested before
        // LinearLayoutManager, because it extends it.
        if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            orientation = ((StaggeredGridLayoutManager) manager).getOrientation();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                spanIndex = ((StaggeredGridLayoutManager.LayoutParams) params).getSpanIndex();
            }
        } else if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            orientation = ((GridLayoutManager) manager).getOrientation();
            if (params instanceof GridLayoutManager.LayoutParams) {
                spanIndex = ((GridLayoutManager.LayoutParams) params).getSpanIndex();
            }
        } else if (manager instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) manager).getOrientation();
        }

        int dataPosition = position;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter arrayAdapter = (RecyclerArrayAdapter) adapter;
            int headerCount = arrayAdapter.getHeaderCount();
            if (position < headerCount || position >= headerCount + arrayAdapter.getCount()) {
                // Header and footer rows span the whole width.
                if (paddingHeaderFooter) {
                    // These rows get space only after them, plus space at both sides when edge
                    // padding is on. With paddingHeaderFooter off they stay at zero.
                    int side = paddingEdgeSide ? space : 0;
                    setOffsets(outRect, orientation, side, 0, side, space);
                }
                return;
            }
            // Counted from the first data item, so the first-row test below ignores headers.
            dataPosition = position - headerCount;
        }

        int start;
        int end;
        if (paddingEdgeSide) {
            // Example with space 30 and 3 spans: spans 0, 1 and 2 get start/end of 30/10, 20/20
            // and 10/30. Each inner gap is then 10 + 20 = 30, and each outer edge is 30.
            start = space - spanIndex * space / spanCount;
            end = (spanIndex + 1) * space / spanCount;
        } else {
            // Without edge padding the spans get 0/20, 10/10 and 20/0. Inner gaps stay 30, and
            // every item still gives up 20 in total, so columns stay equal in width.
            start = spanIndex * space / spanCount;
            end = space - (spanIndex + 1) * space / spanCount;
        }
        // Only items in the first row (data positions below spanCount) get space before them.
        int top = dataPosition < spanCount && paddingStart ? space : 0;
        setOffsets(outRect, orientation, start, top, end, space);
    }

    /** Sets offsets given across the scroll direction (start/end) and along it (before/after). */
    private static void setOffsets(Rect outRect, int orientation, int start, int before, int end, int after) {
        // In a horizontal list the across sides are top and bottom, so the values swap places.
        if (orientation == OrientationHelper.VERTICAL) {
            outRect.set(start, before, end, after);
        } else {
            outRect.set(before, start, after, end);
        }
    }
}

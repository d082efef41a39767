/*
 * Reserves a strip of the divider's height after each chosen row and paints the line over it.
 * getItemOffsets and onDrawOver both ask hasDivider for each row, so space is only reserved where
 * a line is drawn. isVertical places the strip below the row or to its right. The two flags are
 * read on every layout and draw pass, so a change shows on the next pass.
 */
package com.mm.framework.easyrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Divider line of the given colour and height after each row of a linear list, inset by
 * paddingLeft/paddingRight (top/bottom for a horizontal list). By default the last row and the
 * header/footer rows of a RecyclerArrayAdapter get no line.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;
    private final int paddingLeft;
    private final int paddingRight;
    private boolean drawLastItem = false;
    private boolean drawHeaderFooter = false;

    public DividerDecoration(int color, int height) {
        this(color, height, 0, 0);
    }

    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public void setDrawLastItem(boolean drawLastItem) {
        this.drawLastItem = drawLastItem;
    }

    public void setDrawHeaderFooter(boolean drawHeaderFooter) {
        this.drawHeaderFooter = drawHeaderFooter;
    }

    /**
     * Any manager that is not a LinearLayoutManager counts as vertical, and so does a missing one.
     * GridLayoutManager extends LinearLayoutManager, so its orientation is read.
     */
    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    /** Whether the row at this adapter position gets a divider. */
    private boolean hasDivider(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A view that is being removed has NO_POSITION and gets neither space nor a line.
        if (adapter == null || position == RecyclerView.NO_POSITION) {
            return false;
        }
        int itemCount = adapter.getItemCount();
        int first = 0;
        int last = itemCount - 1;
        if (adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter arrayAdapter = (RecyclerArrayAdapter) adapter;
            int headerCount = arrayAdapter.getHeaderCount();
            int dataEnd = headerCount + arrayAdapter.getCount();
            // Example: 1 header, 5 items and 1 footer give headerCount 1 and dataEnd 6, so
            // positions 0 and 6 are the header and footer rows.
            boolean isHeaderFooter = position < headerCount || position >= dataEnd;
            if (isHeaderFooter) {
                // The footer at position 6 is also the adapter's last row, so it still needs
                // drawLastItem.
                return drawHeaderFooter && (drawLastItem || position != last);
            }
            // Without header/footer lines the data rows stand alone: first becomes 1 and last
            // becomes 5. Item 5 then loses its line (5 < 5 fails), even though a footer follows
            // it.
            if (!drawHeaderFooter) {
                first = headerCount;
                last = dataEnd - 1;
            }
        }
        return position >= first && (drawLastItem || position < last);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (!hasDivider(parent, position)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (isVertical(parent)) {
            // The strip sits below the row, or to its right in a horizontal list, and onDrawOver
            // paints into it.
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, height, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = isVertical(parent);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(parent, position)) {
                continue;
            }
            if (vertical) {
                // Adding the translation keeps the line under a row while the row animates.
                int top = child.getBottom() + Math.round(child.getTranslationY());
                c.drawRect(child.getLeft() + paddingLeft, top, child.getRight() - paddingRight, top + height, paint);
            } else {
                int left = child.getRight() + Math.round(child.getTranslationX());
                // In a horizontal list the paddings inset the line at the top and bottom.
                c.drawRect(left, child.getTop() + paddingLeft, left + height, child.getBottom() - paddingRight, paint);
            }
        }
    }
}

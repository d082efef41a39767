/*
 * Pager whose pages are the pages of all sets, one after another in adapter order. On each
 * selected page, checkPageChange turns the pager position into a set and a page within it. A new
 * set is reported with emoticonSetChanged and playTo; a move inside the same set is reported with
 * playBy. mCurrentPageSet and mCurrentPagePosition keep what was last reported. The listener must
 * be set before setAdapter, or the first page is not reported.
 */
package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.mm.michat.chat.ui.keyboard.adpater.PageSetAdapter;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

/**
 * Pager over the pages of all emoticon sets. It tells its listener which set and which page of
 * that set is shown.
 */
public class EmoticonsFuncView extends ViewPager {

    private PageSetAdapter mPageSetAdapter;
    private OnEmoticonsPageViewListener mOnEmoticonsPageViewListener;
    private PageSetEntity mCurrentPageSet;
    private int mCurrentPagePosition;

    public EmoticonsFuncView(Context context) {
        this(context, null);
    }

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkPageChange(position);
            }
        });
    }

    public void setAdapter(PageSetAdapter adapter) {
        super.setAdapter(adapter);
        this.mPageSetAdapter = adapter;
        // Clearing the current set makes the next report count as a set change, even for the same
        // set.
        mCurrentPageSet = null;
        if (adapter != null && adapter.getCount() > 0) {
            checkPageChange(0);
        }
    }

    /** Shows the first page of pageSetEntity. */
    public void setCurrentPageSet(PageSetEntity pageSetEntity) {
        if (mPageSetAdapter == null || mPageSetAdapter.getCount() <= 0 || pageSetEntity == null) {
            return;
        }
        // Goes to the set's first page; the page-change listener then reports it if the position
        // differs.
        setCurrentItem(mPageSetAdapter.getPageSetStartPosition(pageSetEntity));
    }

    private void checkPageChange(int position) {
        if (mPageSetAdapter == null || mOnEmoticonsPageViewListener == null) {
            return;
        }
        // E.g. sets of 3, 2 and 4 pages and position 4: 4 < 0 + 3 fails, start becomes 3, 4 < 3 +
        // 2 holds, so page 1 of the second set.
        int start = 0;
        for (PageSetEntity set : mPageSetAdapter.getPageSetEntityList()) {
            int count = set.getPageCount();
            if (position < start + count) {
                int inSet = position - start;
                // Sets are compared by uuid.
                if (mCurrentPageSet == null || !mCurrentPageSet.getUuid().equals(set.getUuid())) {
                    mCurrentPageSet = set;
                    mOnEmoticonsPageViewListener.emoticonSetChanged(set);
                    mOnEmoticonsPageViewListener.playTo(inSet, set);
                } else {
                    // Passes the old in-set page so the indicator can move one dot.
                    mOnEmoticonsPageViewListener.playBy(mCurrentPagePosition, inSet, set);
                }
                mCurrentPagePosition = inSet;
                // A position past the last set's pages reports nothing.
                return;
            }
            start += count;
        }
    }

    public void setOnIndicatorListener(OnEmoticonsPageViewListener listener) {
        this.mOnEmoticonsPageViewListener = listener;
    }

    /** The shown set and page changed. */
    public interface OnEmoticonsPageViewListener {
        void emoticonSetChanged(PageSetEntity pageSetEntity);

        /** Jumped to page position of a set. */
        void playTo(int position, PageSetEntity pageSetEntity);

        /** Moved from oldPosition to newPosition within a set. */
        void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity);
    }
}

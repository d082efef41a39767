/*
 * Tells a GridLayoutManager how many columns each adapter position spans. Header and footer rows
 * take the full maxCount; items of view type 1 or 2 take two spans, and all other items take one.
 */
package com.mm.michat.collect.widget;

import android.support.v7.widget.GridLayoutManager;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * * Example:
 * GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
 * manager.setSpanSizeLookup(new LiveGridSpanSizeLookup(...)
 */
public class LiveGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    /**
     * Span size used for header and footer rows.
     */
    private int mMaxCount;

    private RecyclerArrayAdapter mAdapter;

    private EasyRecyclerView mRecyclerView;

    public LiveGridSpanSizeLookup(int maxCount, RecyclerArrayAdapter adapter, EasyRecyclerView easyRecyclerView) {
        this.mMaxCount = maxCount;
        this.mAdapter = adapter;
        this.mRecyclerView = easyRecyclerView;

    }

    @Override
    public int getSpanSize(int position) {
        if (mAdapter.getHeaderCount() != 0 && position < mAdapter.getHeaderCount()) {
            return mMaxCount;
        }
        // Positions past the headers and items are footers. For example, with 1 header and 10
        // items, position 11 gives 11 - 1 - 10 = 0, so it spans mMaxCount.
        if (mAdapter.getFooterCount() != 0 && position - mAdapter.getHeaderCount() - mAdapter.getCount() >= 0) {
            return mMaxCount;
        } else {
            int type = mRecyclerView.getAdapter().getItemViewType(position);
            // view types 1 and 2 take two spans
            if (type == 1 || type == 2) {
                return 2;
            }
            return 1;
        }
    }
}

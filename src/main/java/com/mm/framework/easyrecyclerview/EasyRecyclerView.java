/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and stacks three hidden state containers (progress,
 * empty, error) above it in one FrameLayout. The show* methods pick the one visible state through
 * hideAll. When an adapter is set through setAdapter or setAdapterWithProgress, observe()
 * registers mObserver on it, so every data change runs update(), which picks the empty view or the
 * list from the item count. Only the adapter most recently passed to observe() is observed;
 * clear() unregisters it and drops it from the list.
 */
package com.mm.framework.easyrecyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.swipe.SwipeRefreshLayout;

/**
 * A RecyclerView inside a pull-to-refresh layout, with a progress view, an empty view and an error
 * view that replace the list while loading, when the adapter has no items and after showError().
 * The three views come from the layout attributes layout_progress, layout_empty and layout_error
 * (layout references, in the app's namespace) and otherwise are plain built-in views. The list
 * switches between them by itself as the adapter's data changes.
 */
public class EasyRecyclerView extends FrameLayout {

    private final RecyclerView mRecycler;
    private final SwipeRefreshLayout mPtrLayout;
    private final FrameLayout mProgress;
    private final FrameLayout mEmpty;
    private final FrameLayout mError;
    private View mEmptyView;
    private View mErrorView;
    /**
     * The adapter mObserver is registered on, kept so it can be unregistered when another adapter
     * replaces it.
     */
    private RecyclerView.Adapter mObservedAdapter;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPtrLayout = new SwipeRefreshLayout(context);
        // Pull-to-refresh stays off until setRefreshListener gets a non-null listener.
        mPtrLayout.setEnabled(false);
        mRecycler = new RecyclerView(context);
        mRecycler.setClipToPadding(false);
        // A view needs an id for the framework to save and restore its state, such as the scroll
        // position.
        mRecycler.setId(View.generateViewId());
        mPtrLayout.addView(mRecycler, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Added after the refresh layout, so each container is drawn on top of the list when it is
        // visible.
        mProgress = addStateContainer(context);
        mEmpty = addStateContainer(context);
        mError = addStateContainer(context);

        int progressRes = layoutAttribute(attrs, "layout_progress");
        int emptyRes = layoutAttribute(attrs, "layout_empty");
        int errorRes = layoutAttribute(attrs, "layout_error");
        if (progressRes != 0) {
            inflateInto(mProgress, progressRes);
        } else {
            addDefaultProgress(context);
        }
        // With a custom layout or the default text, mEmptyView ends up as the mEmpty container:
        // inflate with a root returns that root, and addDefaultText returns its container.
        mEmptyView = emptyRes != 0 ? inflateInto(mEmpty, emptyRes) : addDefaultText(context, mEmpty, "暂无数据");
        mErrorView = errorRes != 0 ? inflateInto(mError, errorRes) : addDefaultText(context, mError, "加载失败");
        // Starts in the list state with no adapter, so no state container shows.
        showRecycler();
    }

    /**
     * Reads a layout reference attribute by name, so the app only has to declare the attribute.
     */
    private static int layoutAttribute(AttributeSet attrs, String name) {
        // Without attributes (code-built view), every state uses its default view.
        if (attrs == null) {
            return 0;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                // Takes the first attribute with that name; returns 0 if its value is not a
                // resource reference, which selects the default view.
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    private FrameLayout addStateContainer(Context context) {
        FrameLayout container = new FrameLayout(context);
        container.setVisibility(GONE);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return container;
    }

    private static View inflateInto(FrameLayout container, @LayoutRes int res) {
        return LayoutInflater.from(container.getContext()).inflate(res, container);
    }

    private void addDefaultProgress(Context context) {
        ProgressBar bar = new ProgressBar(context);
        mProgress.addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static View addDefaultText(Context context, FrameLayout container, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xFF999999);
        container.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Returns the container, not the TextView, matching what inflateInto returns.
        return container;
    }

    // ---- states ----

    public void showRecycler() {
        hideAll();
        mRecycler.setVisibility(VISIBLE);
    }

    public void showProgress() {
        hideAll();
        mProgress.setVisibility(VISIBLE);
    }

    public void showEmpty() {
        hideAll();
        mEmpty.setVisibility(VISIBLE);
    }

    public void showError() {
        hideAll();
        mError.setVisibility(VISIBLE);
    }

    private void hideAll() {
        mProgress.setVisibility(GONE);
        mEmpty.setVisibility(GONE);
        mError.setVisibility(GONE);
        // Any state change also stops the refresh spinner.
        mPtrLayout.setRefreshing(false);
        // INVISIBLE rather than GONE keeps the list's size and layout while a state view covers
        // it.
        mRecycler.setVisibility(INVISIBLE);
    }

    /** After a data change: the empty view when there is nothing to show, else the list. */
    private void update() {
        RecyclerView.Adapter adapter = mRecycler.getAdapter();
        if (adapter == null) {
            return;
        }
        int count;
        // For a RecyclerArrayAdapter, footer rows are left out of the count, so a list with only a
        // load-more footer still counts as empty. Example: 2 headers, 0 items gives count 2, so
        // the list shows; 0 headers, 0 items and 1 footer gives 0, so the empty view shows.
        if (adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter arrayAdapter = (RecyclerArrayAdapter) adapter;
            count = arrayAdapter.getCount() + arrayAdapter.getHeaderCount();
        } else {
            // Any other adapter counts all its rows.
            count = adapter.getItemCount();
        }
        if (count == 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public View getErrorView() {
        return mErrorView;
    }

    // ---- adapter ----

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Registers the observer before the RecyclerView gets the adapter.
        observe(adapter);
        mRecycler.setAdapter(adapter);
        showRecycler();
    }

    /**
     * Sets the adapter and shows the progress view until the adapter has data.
     */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        observe(adapter);
        mRecycler.setAdapter(adapter);
        if (adapter instanceof RecyclerArrayAdapter && ((RecyclerArrayAdapter) adapter).getCount() == 0) {
            // The progress view stays until a data change makes update() switch to the empty view
            // or the list.
            showProgress();
        } else if (!(adapter instanceof RecyclerArrayAdapter) && adapter != null && adapter.getItemCount() == 0) {
            showProgress();
        } else {
            // Also taken for a null adapter, which then shows an empty list.
            showRecycler();
        }
    }

    private void observe(RecyclerView.Adapter adapter) {
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mObservedAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecycler.getAdapter();
    }

    /**
     * Drops the adapter and shows the (empty) list.
     */
    public void clear() {
        // Unregisters the observer first, so the old adapter can no longer switch this view's
        // state.
        observe(null);
        mRecycler.setAdapter(null);
        showRecycler();
    }

    // ---- refresh ----

    public void setRefreshListener(android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener listener) {
        // A null listener turns pull-to-refresh off again.
        mPtrLayout.setEnabled(listener != null);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mPtrLayout.setRefreshing(refreshing);
    }

    public void setRefreshingColorResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            // Turns each color resource ID into a color value, because setColorSchemeColors takes
            // colors, not resources.
            colors[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
        }
        mPtrLayout.setColorSchemeColors(colors);
    }

    // ---- the inner RecyclerView ----

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecycler.getLayoutManager();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.removeItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecycler.addOnScrollListener(listener);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecycler.setItemAnimator(animator);
    }

    public void scrollToPosition(int position) {
        mRecycler.scrollToPosition(position);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        // If the superclass constructor calls this override, the final field is still null then,
        // so the call only reaches the inner list once it exists.
        if (mRecycler != null) {
            mRecycler.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        if (mRecycler != null) {
            mRecycler.setVerticalScrollBarEnabled(enabled);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Scroll checks describe the inner list, not this wrapper, which lets a parent refresh or
        // scroll layout tell whether the list is at its top.
        return mRecycler.canScrollVertically(direction);
    }

    @Override
    public int computeVerticalScrollOffset() {
        return mRecycler.computeVerticalScrollOffset();
    }
}

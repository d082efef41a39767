package com.mm.framework.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, with header and footer views and a load-more footer.
 * Subclasses create their rows in OnCreateViewHolder; each row's BaseViewHolder gets its item
 * through setData. The load-more footer shows the "more" layout (and asks its listener for the
 * next page when it comes into view), the "no more" layout after stopMore() or an empty page, and
 * the "error" layout after pauseMore() until resumeMore().
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** A header or footer row. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    private final List<T> mObjects;
    private final Object mLock = new Object();
    private final Context mContext;
    private boolean mNotifyOnChange = true;
    private final ArrayList<ItemView> headers = new ArrayList<>();
    private final ArrayList<ItemView> footers = new ArrayList<>();
    private EventFooter eventFooter;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public RecyclerArrayAdapter(Context context) {
        this(context, null);
    }

    /**
     * Starts with a copy of objects; later changes go through add/addAll/remove/clear.
     */
    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        mObjects = objects != null ? new ArrayList<T>(objects) : new ArrayList<T>();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Creates the holder of a data row of the given type (see getViewType).
     */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * View type of the data row at the given data position; 0 unless overridden.
     */
    public int getViewType(int position) {
        return 0;
    }

    /**
     * Binds the data row at the given data position.
     */
    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    // ---- data ----

    /** Number of data items (headers and footers not counted). */
    public int getCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    /**
     * Whether a subclass shows another number of rows than it has items (getCount overridden);
     * then only a full refresh keeps the RecyclerView consistent.
     */
    private boolean countsDiffer() {
        return getCount() != mObjects.size();
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    public void add(T object) {
        if (object != null) {
            synchronized (mLock) {
                mObjects.add(object);
            }
            if (mNotifyOnChange) {
                if (countsDiffer()) {
                    notifyDataSetChanged();
                } else {
                    notifyItemInserted(headers.size() + getCount() - 1);
                }
            }
        }
        if (eventFooter != null) {
            eventFooter.onDataAdded(object == null ? 0 : 1);
        }
    }

    public void addAll(Collection<? extends T> collection) {
        int added = collection == null ? 0 : collection.size();
        if (added > 0) {
            int start = headers.size() + mObjects.size();
            synchronized (mLock) {
                mObjects.addAll(collection);
            }
            if (mNotifyOnChange) {
                if (countsDiffer()) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeInserted(start, added);
                }
            }
        }
        if (eventFooter != null) {
            eventFooter.onDataAdded(added);
        }
    }

    @SafeVarargs
    public final void addAll(T... items) {
        addAll(items == null ? Collections.<T>emptyList() : Arrays.asList(items));
    }

    public void insert(T object, int index) {
        synchronized (mLock) {
            mObjects.add(index, object);
        }
        if (mNotifyOnChange) {
            if (countsDiffer()) {
                notifyDataSetChanged();
            } else {
                notifyItemInserted(headers.size() + index);
            }
        }
    }

    public void update(T object, int position) {
        synchronized (mLock) {
            mObjects.set(position, object);
        }
        if (mNotifyOnChange) {
            notifyItemChanged(headers.size() + position);
        }
    }

    public void remove(T object) {
        int position = mObjects.indexOf(object);
        if (position < 0) {
            return;
        }
        remove(position);
    }

    public void remove(int position) {
        synchronized (mLock) {
            mObjects.remove(position);
        }
        if (mNotifyOnChange) {
            if (countsDiffer()) {
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(headers.size() + position);
            }
        }
    }

    /**
     * Removes all data items; the load-more footer goes back to hidden.
     */
    public void clear() {
        if (eventFooter != null) {
            eventFooter.setState(EventFooter.HIDE);
        }
        synchronized (mLock) {
            mObjects.clear();
        }
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Removes all data items.
     */
    public void removeAll() {
        clear();
    }

    // ---- headers and footers ----

    public void addHeader(ItemView view) {
        if (view == null) {
            throw new NullPointerException("ItemView can't be null");
        }
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooter(ItemView view) {
        if (view == null) {
            throw new NullPointerException("ItemView can't be null");
        }
        // User footers go before the load-more footer, which stays last.
        int index = eventFooter != null && footers.contains(eventFooter) ? footers.size() - 1 : footers.size();
        footers.add(index, view);
        notifyItemInserted(headers.size() + getCount() + index);
    }

    public void removeHeader(ItemView view) {
        int position = headers.indexOf(view);
        if (position >= 0) {
            headers.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void removeAllHeader() {
        int count = headers.size();
        headers.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void removeAllFooter() {
        int count = footers.size();
        // The load-more footer stays, as the last row.
        footers.retainAll(Collections.singletonList(eventFooter));
        count -= footers.size();
        notifyItemRangeRemoved(headers.size() + getCount(), count);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    // ---- load more ----

    private EventFooter eventFooter() {
        if (eventFooter == null) {
            eventFooter = new EventFooter();
            footers.add(eventFooter);
            notifyItemInserted(headers.size() + getCount() + footers.size() - 1);
        }
        return eventFooter;
    }

    /**
     * Shows the layout at the end of the list while more pages can come, and calls the listener
     * when it comes into view.
     */
    public void setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        EventFooter footer = eventFooter();
        footer.moreRes = res;
        footer.loadMoreListener = listener;
        footer.shown = -1;
        footer.refresh();
    }

    public void setMore(@LayoutRes int res, OnMoreListener listener) {
        EventFooter footer = eventFooter();
        footer.moreRes = res;
        footer.moreListener = listener;
        footer.shown = -1;
        footer.refresh();
    }

    /**
     * Layout shown at the end of the list once there are no more pages; the listener hears when
     * it shows and when it is tapped.
     */
    public void setNoMore(@LayoutRes int res) {
        setNoMore(res, null);
    }

    public void setNoMore(@LayoutRes int res, OnNoMoreListener listener) {
        EventFooter footer = eventFooter();
        footer.noMoreRes = res;
        footer.noMoreListener = listener;
        footer.shown = -1;
        footer.refresh();
    }

    /**
     * Layout shown at the end of the list when loading a page failed (pauseMore); a tap on it
     * resumes loading.
     */
    public void setError(@LayoutRes int res) {
        setError(res, null);
    }

    public void setError(@LayoutRes int res, OnErrorListener listener) {
        EventFooter footer = eventFooter();
        footer.errorRes = res;
        footer.errorListener = listener;
        footer.shown = -1;
        footer.refresh();
    }

    /** No more pages: shows the "no more" footer. */
    public void stopMore() {
        if (eventFooter != null) {
            eventFooter.setState(EventFooter.NO_MORE);
        }
    }

    /** Loading failed: shows the error footer. */
    public void pauseMore() {
        if (eventFooter != null) {
            eventFooter.setState(EventFooter.ERROR);
        }
    }

    /** Back to loading: shows the "more" footer and asks for the next page. */
    public void resumeMore() {
        if (eventFooter != null) {
            eventFooter.setState(EventFooter.MORE);
            eventFooter.onMoreShown();
        }
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    /**
     * Span lookup for a GridLayoutManager of maxCount columns in which header and footer rows
     * take the full width.
     */
    public GridSpanSizeLookup obtainGridSpanSizeLookUp(int maxCount) {
        return new GridSpanSizeLookup(maxCount);
    }

    public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final int mMaxCount;

        public GridSpanSizeLookup(int maxCount) {
            mMaxCount = maxCount;
        }

        @Override
        public int getSpanSize(int position) {
            if (position < headers.size()) {
                return mMaxCount;
            }
            if (position >= headers.size() + getCount()) {
                return mMaxCount;
            }
            return 1;
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return headers.size() + getCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return headerFooterType(headers.get(position));
        }
        int dataPosition = position - headers.size();
        if (dataPosition >= getCount()) {
            return headerFooterType(footers.get(dataPosition - getCount()));
        }
        return getViewType(dataPosition);
    }

    private static int headerFooterType(ItemView view) {
        return view.hashCode();
    }

    private ItemView findHeaderFooter(int viewType) {
        for (ItemView view : headers) {
            if (headerFooterType(view) == viewType) {
                return view;
            }
        }
        for (ItemView view : footers) {
            if (headerFooterType(view) == viewType) {
                return view;
            }
        }
        return null;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemView itemView = findHeaderFooter(viewType);
        if (itemView != null) {
            View view = itemView.onCreateView(parent);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseViewHolder(view);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && mItemClickListener != null) {
                        mItemClickListener.onItemClick(position - headers.size());
                    }
                }
            });
        }
        if (mItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    return position != RecyclerView.NO_POSITION && mItemLongClickListener != null
                            && mItemLongClickListener.onItemLongClick(position - headers.size());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.ownerAdapter = this;
        if (position < headers.size()) {
            setFullSpan(holder.itemView);
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        int dataPosition = position - headers.size();
        if (dataPosition >= getCount()) {
            setFullSpan(holder.itemView);
            footers.get(dataPosition - getCount()).onBindView(holder.itemView);
            return;
        }
        OnBindViewHolder(holder, dataPosition);
    }

    /** Header and footer rows span all columns of a staggered grid. */
    private static void setFullSpan(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    /**
     * The load-more footer: one container showing the view of the current state.
     */
    private class EventFooter implements ItemView {
        static final int HIDE = 0;
        static final int MORE = 1;
        static final int NO_MORE = 2;
        static final int ERROR = 3;

        int moreRes;
        int noMoreRes;
        int errorRes;
        OnLoadMoreListener loadMoreListener;
        OnMoreListener moreListener;
        OnErrorListener errorListener;
        OnNoMoreListener noMoreListener;
        int state = HIDE;
        FrameLayout container;
        /** The state whose view the container holds, -1 for none. */
        int shown = -1;
        /** Set while a page is being asked for, so one appearance asks only once. */
        boolean loading;

        /** A page arrived: more can come if it had items, otherwise the end is reached. */
        void onDataAdded(int count) {
            if (moreRes == 0 && loadMoreListener == null && moreListener == null) {
                // Without paging the list is complete once it has items.
                if (noMoreRes != 0 && getCount() > 0) {
                    setState(NO_MORE);
                }
                return;
            }
            setState(count > 0 ? MORE : NO_MORE);
        }

        void setState(int newState) {
            state = newState;
            refresh();
            loading = false;
            int position = footers.indexOf(this);
            if (position >= 0 && mNotifyOnChange) {
                notifyItemChanged(headers.size() + getCount() + position);
            }
        }

        void refresh() {
            if (container == null || shown == state) {
                return;
            }
            shown = state;
            container.removeAllViews();
            int res = 0;
            if (state == MORE) {
                res = moreRes;
            } else if (state == NO_MORE) {
                res = noMoreRes;
            } else if (state == ERROR) {
                res = errorRes;
            }
            if (res == 0) {
                return;
            }
            View view = LayoutInflater.from(container.getContext()).inflate(res, container, false);
            final int shownState = state;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFooterClick(shownState);
                }
            });
            container.addView(view);
        }

        void onFooterClick(int shownState) {
            if (shownState == MORE) {
                if (moreListener != null) {
                    moreListener.onMoreClick();
                }
            } else if (shownState == NO_MORE) {
                if (noMoreListener != null) {
                    noMoreListener.onNoMoreClick();
                }
            } else if (shownState == ERROR) {
                if (errorListener != null) {
                    errorListener.onErrorClick();
                } else {
                    resumeMore();
                }
            }
        }

        void onMoreShown() {
            if (loading) {
                return;
            }
            loading = true;
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
            if (moreListener != null) {
                moreListener.onMoreShow();
            }
        }

        @Override
        public View onCreateView(ViewGroup parent) {
            container = new FrameLayout(parent.getContext());
            shown = -1;
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            refresh();
            return container;
        }

        @Override
        public void onBindView(View headerView) {
            if (headerView != container) {
                container = (FrameLayout) headerView;
                shown = -1;
            }
            refresh();
            if (state == MORE) {
                // After this layout pass: the listener may change the footer, which the list refuses while binding.
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        if (state == MORE) onMoreShown();
                    }
                });
            } else if (state == ERROR && errorListener != null) {
                errorListener.onErrorShow();
            } else if (state == NO_MORE && noMoreListener != null) {
                noMoreListener.onNoMoreShow();
            }
        }
    }
}

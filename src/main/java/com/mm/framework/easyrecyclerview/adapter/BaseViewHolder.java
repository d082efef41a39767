package com.mm.framework.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder of a RecyclerArrayAdapter. Subclasses look up their views with $(id) and fill them
 * in setData, which the adapter calls with the row's item.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /** The adapter that bound this holder last; set by RecyclerArrayAdapter. */
    RecyclerArrayAdapter ownerAdapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates the row layout into parent (not attached).
     */
    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /**
     * Fills the row with its item. The default shows nothing.
     */
    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /**
     * Position of this row among the adapter's data items, i.e. without the header rows.
     */
    protected int getDataPosition() {
        int position = getAdapterPosition();
        if (ownerAdapter != null && position != RecyclerView.NO_POSITION) {
            return position - ownerAdapter.getHeaderCount();
        }
        return position;
    }
}

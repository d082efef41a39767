package com.mm.michat.widget.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the tags of a TagCloudView: how many, their views, and how a tag looks at a depth.
 */
public abstract class TagsAdapter {

    private OnDataSetChangeListener onDataSetChangeListener;

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    /** Weight of a tag (unused for placement; kept for adapters). */
    public abstract int getPopularity(int position);

    /**
     * Called as the tag turns: alpha is 1 at the front of the sphere and smaller towards the back.
     */
    public abstract void onThemeColorChanged(View view, int position, float alpha);

    /** Rebuilds the cloud from the adapter. */
    public final void notifyDataSetChanged() {
        if (onDataSetChangeListener != null) {
            onDataSetChangeListener.onChange();
        }
    }

    protected void setOnDataSetChangeListener(OnDataSetChangeListener onDataSetChangeListener) {
        this.onDataSetChangeListener = onDataSetChangeListener;
    }
}

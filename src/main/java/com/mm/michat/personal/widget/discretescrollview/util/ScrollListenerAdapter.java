/*
 * Lets a listener that only tracks scroll progress be registered where a full scroll-state
 * listener is expected. Each onScroll call passes its five arguments unchanged to the wrapped
 * listener.
 */
package com.mm.michat.personal.widget.discretescrollview.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.mm.michat.personal.widget.discretescrollview.DiscreteScrollView;

/**
 * Exposes a {@link DiscreteScrollView.ScrollListener} as a {@link DiscreteScrollView.ScrollStateChangeListener};
 * only scroll progress is forwarded.
 */
public class ScrollListenerAdapter<T extends RecyclerView.ViewHolder> implements DiscreteScrollView.ScrollStateChangeListener<T> {

    /**
     * Wrapped listener, set once in the constructor and used by both onScroll and equals.
     */
    private DiscreteScrollView.ScrollListener<T> adaptee;

    public ScrollListenerAdapter(@NonNull DiscreteScrollView.ScrollListener<T> adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * Start and end notifications stop here and never reach the wrapped listener.
     */
    @Override
    public void onScrollStart(@NonNull T currentItemHolder, int adapterPosition) {
    }

    @Override
    public void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition) {
    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable T currentHolder, @Nullable T newCurrent) {
        adaptee.onScroll(scrollPosition, currentPosition, newPosition, currentHolder, newCurrent);
    }

    /**
     * Two adapters are equal when their wrapped listeners are equal, so a new adapter around the
     * same listener counts as the same one. Any other object falls back to the inherited
     * comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ScrollListenerAdapter) {
            return adaptee.equals(((ScrollListenerAdapter) obj).adaptee);
        }
        return super.equals(obj);
    }
}

/*
 * Creates the binding that fills LiveAdInfoViewHolder's adLayout from source and returns it, so
 * the caller can later release it through unbind.
 */
package com.mm.michat.collect.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveAdInfoViewHolder_ViewBinder implements ViewBinder<LiveAdInfoViewHolder> {

    @Override
    public Unbinder bind(Finder finder, LiveAdInfoViewHolder target, Object source) {
        return new LiveAdInfoViewHolder_ViewBinding<LiveAdInfoViewHolder>(target, finder, source);
    }

}

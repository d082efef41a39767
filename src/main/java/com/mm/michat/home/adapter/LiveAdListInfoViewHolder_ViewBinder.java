/*
 * Binds a LiveAdListInfoViewHolder by creating its ViewBinding, which looks up the banner view in
 * source immediately and serves as the returned Unbinder.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveAdListInfoViewHolder_ViewBinder implements ViewBinder<LiveAdListInfoViewHolder> {
    @Override public Unbinder bind(Finder finder, LiveAdListInfoViewHolder target, Object source) {
        return new LiveAdListInfoViewHolder_ViewBinding<>(target, finder, source);
    }
}

/*
 * Creates and returns a new binding that fills the given UserTrendsVideoViewHolder's view fields
 * from source, and unbinding it clears them again.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserTrendsVideoViewHolder_ViewBinder implements ViewBinder<UserTrendsVideoViewHolder> {
    @Override public Unbinder bind(Finder finder, UserTrendsVideoViewHolder target, Object source) {
        return new UserTrendsVideoViewHolder_ViewBinding<>(target, finder, source);
    }
}

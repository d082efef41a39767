/*
 * Builds the view binding for a UserTrendsVideoViewHolderK1, passing the finder, the target holder
 * and the source that holds the views.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserTrendsVideoViewHolderK1_ViewBinder implements ViewBinder<UserTrendsVideoViewHolderK1> {
    @Override
    public Unbinder bind(Finder finder, UserTrendsVideoViewHolderK1 target, Object source) {
        return new UserTrendsVideoViewHolderK1_ViewBinding<>(target, finder, source);
    }
}

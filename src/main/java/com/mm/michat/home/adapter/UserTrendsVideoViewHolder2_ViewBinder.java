/*
 * Gives UserTrendsVideoViewHolder2 its view binding: bind passes target, finder and source to a
 * new UserTrendsVideoViewHolder2_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserTrendsVideoViewHolder2_ViewBinder implements ViewBinder<UserTrendsVideoViewHolder2> {
  @Override public Unbinder bind(Finder finder, UserTrendsVideoViewHolder2 target, Object source) {
    return new UserTrendsVideoViewHolder2_ViewBinding<>(target, finder, source);
  }
}

/*
 * bind builds a new binding for a LiveFollowListViewHolder over source and returns it as the
 * Unbinder the caller later uses to release the holder's views.
 */
package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendAnchorActivity$LiveFollowListViewHolder_ViewBinder implements ViewBinder<RecommendAnchorActivity.LiveFollowListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RecommendAnchorActivity.LiveFollowListViewHolder target, Object source) {
    return new RecommendAnchorActivity$LiveFollowListViewHolder_ViewBinding<>(target, finder, source);
  }
}

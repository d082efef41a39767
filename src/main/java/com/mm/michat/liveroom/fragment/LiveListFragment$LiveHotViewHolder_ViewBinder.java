/*
 * Butter Knife binder for LiveHotViewHolder: bind builds the matching _ViewBinding, which fills
 * the holder's view fields from source and is returned as the Unbinder that later clears them.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveListFragment$LiveHotViewHolder_ViewBinder implements ViewBinder<LiveListFragment.LiveHotViewHolder> {
  @Override public Unbinder bind(Finder finder, LiveListFragment.LiveHotViewHolder target,
      Object source) {
    return new LiveListFragment$LiveHotViewHolder_ViewBinding<>(target, finder, source);
  }
}

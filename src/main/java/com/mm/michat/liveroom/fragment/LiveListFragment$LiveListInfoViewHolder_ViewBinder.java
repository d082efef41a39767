/*
 * Butter Knife binder for LiveListInfoViewHolder: bind creates the matching _ViewBinding, which
 * fills the holder's view fields and is handed back as its Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveListFragment$LiveListInfoViewHolder_ViewBinder implements ViewBinder<LiveListFragment.LiveListInfoViewHolder> {
  @Override public Unbinder bind(Finder finder, LiveListFragment.LiveListInfoViewHolder target,
      Object source) {
    return new LiveListFragment$LiveListInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}

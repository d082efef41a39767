/*
 * Gives ButterKnife the binder for LiveListInfoViewHolder. bind builds a new ViewBinding, which
 * looks up the holder's views in source at once and returns itself as the Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveFollowListFragment$LiveListInfoViewHolder_ViewBinder
  implements ViewBinder<LiveFollowListFragment.LiveListInfoViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, LiveFollowListFragment.LiveListInfoViewHolder holder, Object source)
  {
    return new LiveFollowListFragment$LiveListInfoViewHolder_ViewBinding<>(holder, finder, source);
  }
}

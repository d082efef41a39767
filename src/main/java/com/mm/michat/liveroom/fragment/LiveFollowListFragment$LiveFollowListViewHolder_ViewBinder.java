/*
 * Gives ButterKnife the binder for LiveFollowListViewHolder. bind builds a new ViewBinding, which
 * looks up the holder's views in source at once and returns itself as the Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveFollowListFragment$LiveFollowListViewHolder_ViewBinder
  implements ViewBinder<LiveFollowListFragment.LiveFollowListViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, LiveFollowListFragment.LiveFollowListViewHolder holder, Object source)
  {
    return new LiveFollowListFragment$LiveFollowListViewHolder_ViewBinding<>(holder, finder, source);
  }
}

/*
 * Implements ButterKnife's ViewBinder for LiveFollowListFragment: bind builds a
 * LiveFollowListFragment_ViewBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveFollowListFragment_ViewBinder implements ViewBinder<LiveFollowListFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveFollowListFragment target, Object source) {
    return new LiveFollowListFragment_ViewBinding<>(target, finder, source);
  }
}

/*
 * Implements ButterKnife's ViewBinder for LiveListFragment: bind builds a
 * LiveListFragment_ViewBinding from the target, finder and source and returns it as the Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveListFragment_ViewBinder implements ViewBinder<LiveListFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveListFragment target, Object source) {
    return new LiveListFragment_ViewBinding<>(target, finder, source);
  }
}

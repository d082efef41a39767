/*
 * ButterKnife binder for the fragment itself. bind passes the target, finder and source to its
 * ViewBinding and returns that as the Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveManagerRemoveListFragment_ViewBinder implements ViewBinder<LiveManagerRemoveListFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveManagerRemoveListFragment target, Object source) {
    return new LiveManagerRemoveListFragment_ViewBinding<>(target, finder, source);
  }
}

/*
 * Supplies ButterKnife with a binder that creates a FollowFragment_ViewBinding for the target
 * fragment and source, and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowFragment_ViewBinder implements ViewBinder<FollowFragment> {
  @Override
  public Unbinder bind(Finder finder, FollowFragment target, Object source) {
    return new FollowFragment_ViewBinding<>(target, finder, source);
  }
}

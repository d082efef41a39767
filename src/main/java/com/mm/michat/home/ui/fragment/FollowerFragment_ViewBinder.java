/*
 * Supplies ButterKnife with a binder that creates a FollowerFragment_ViewBinding for the target
 * fragment and source, and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowerFragment_ViewBinder implements ViewBinder<FollowerFragment> {
  @Override
  public Unbinder bind(Finder finder, FollowerFragment target, Object source) {
    return new FollowerFragment_ViewBinding<>(target, finder, source);
  }
}

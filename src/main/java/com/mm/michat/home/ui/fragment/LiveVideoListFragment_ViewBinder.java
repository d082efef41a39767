/*
 * Butter Knife ViewBinder for LiveVideoListFragment: bind creates a
 * LiveVideoListFragment_ViewBinding for the target and source and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveVideoListFragment_ViewBinder implements ViewBinder<LiveVideoListFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveVideoListFragment target, Object source) {
    return new LiveVideoListFragment_ViewBinding<>(target, finder, source);
  }
}

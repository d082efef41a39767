/*
 * Meets ButterKnife's ViewBinder contract for RankListFragment by building a
 * RankListFragment_ViewBinding over the given finder and source and returning it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankListFragment_ViewBinder implements ViewBinder<RankListFragment> {
  @Override
  public Unbinder bind(Finder finder, RankListFragment target,
      Object source) {
    return new RankListFragment_ViewBinding<>(target, finder, source);
  }
}

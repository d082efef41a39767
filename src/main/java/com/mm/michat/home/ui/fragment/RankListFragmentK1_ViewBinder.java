/*
 * Meets ButterKnife's ViewBinder contract for RankListFragmentK1 by building a
 * RankListFragmentK1_ViewBinding over the given finder and source and returning it as the
 * Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankListFragmentK1_ViewBinder implements ViewBinder<RankListFragmentK1> {
  @Override
  public Unbinder bind(Finder finder, RankListFragmentK1 target,
      Object source) {
    return new RankListFragmentK1_ViewBinding<>(target, finder, source);
  }
}

/*
 * Meets ButterKnife's ViewBinder contract for RecommendFragment by building a
 * RecommendFragment_ViewBinding over the given finder and source and returning it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendFragment_ViewBinder implements ViewBinder<RecommendFragment> {
  @Override
  public Unbinder bind(Finder finder, RecommendFragment target,
      Object source) {
    return new RecommendFragment_ViewBinding<>(target, finder, source);
  }
}

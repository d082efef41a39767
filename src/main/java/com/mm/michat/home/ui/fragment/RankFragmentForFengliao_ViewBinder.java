/*
 * Creates the ButterKnife binding for RankFragmentForFengliao by passing the target, finder and
 * source to a new RankFragmentForFengliao_ViewBinding, returned as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankFragmentForFengliao_ViewBinder implements ViewBinder<RankFragmentForFengliao> {
  @Override
  public Unbinder bind(Finder finder, RankFragmentForFengliao target, Object source) {
    return new RankFragmentForFengliao_ViewBinding<>(target, finder, source);
  }
}

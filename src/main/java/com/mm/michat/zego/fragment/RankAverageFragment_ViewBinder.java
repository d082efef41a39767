/*
 * Lets ButterKnife bind RankAverageFragment: bind forwards target, finder and source in the
 * binding constructor's order, target first, and returns that binding as the Unbinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the RankAverageFragment_ViewBinding that fills RankAverageFragment's bound fields.
 */
public final class RankAverageFragment_ViewBinder implements ViewBinder<RankAverageFragment> {
  @Override
  public Unbinder bind(Finder finder, RankAverageFragment target, Object source) {
    return new RankAverageFragment_ViewBinding<>(target, finder, source);
  }
}

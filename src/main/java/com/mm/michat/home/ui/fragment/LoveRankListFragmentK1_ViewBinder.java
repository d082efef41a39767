/*
 * Creates a LoveRankListFragmentK1_ViewBinding for the target fragment and source view, and hands
 * it back as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoveRankListFragmentK1_ViewBinder implements ViewBinder<LoveRankListFragmentK1> {
  @Override
  public Unbinder bind(Finder finder, LoveRankListFragmentK1 target, Object source) {
    return new LoveRankListFragmentK1_ViewBinding<>(target, finder, source);
  }
}

/*
 * Butter Knife ViewBinder for LoveRankContentFragmentK1: bind creates a
 * LoveRankContentFragmentK1_ViewBinding for the target and source and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoveRankContentFragmentK1_ViewBinder implements ViewBinder<LoveRankContentFragmentK1> {
  @Override
  public Unbinder bind(Finder finder, LoveRankContentFragmentK1 target, Object source) {
    return new LoveRankContentFragmentK1_ViewBinding<>(target, finder, source);
  }
}

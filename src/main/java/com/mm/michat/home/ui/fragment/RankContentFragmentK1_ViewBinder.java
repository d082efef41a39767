/*
 * Creates the RankContentFragmentK1_ViewBinding that fills the fragment's tab layout and pager
 * fields from the given source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankContentFragmentK1_ViewBinder implements ViewBinder<RankContentFragmentK1> {
  @Override public Unbinder bind(Finder finder, final RankContentFragmentK1 target, Object source) {
    return new RankContentFragmentK1_ViewBinding<>(target, finder, source);
  }
}

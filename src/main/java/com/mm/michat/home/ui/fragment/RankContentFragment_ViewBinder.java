/*
 * Creates the RankContentFragment_ViewBinding that fills the fragment's tab layout and pager
 * fields from the given source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankContentFragment_ViewBinder implements ViewBinder<RankContentFragment> {
  @Override public Unbinder bind(Finder finder, final RankContentFragment target, Object source) {
    return new RankContentFragment_ViewBinding<>(target, finder, source);
  }
}

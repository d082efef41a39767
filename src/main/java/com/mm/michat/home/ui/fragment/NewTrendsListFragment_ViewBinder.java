/*
 * Gives ButterKnife a NewTrendsListFragment_ViewBinding that fills the list fragment's recycler
 * view and go-to-top button.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewTrendsListFragment_ViewBinder implements ViewBinder<NewTrendsListFragment> {
  @Override
  public Unbinder bind(Finder finder, NewTrendsListFragment target, Object source) {
    return new NewTrendsListFragment_ViewBinding(target, finder, source);
  }
}

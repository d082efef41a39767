/*
 * Gives ButterKnife's Finder-based binding a way to create a HallFragmentforhuliao_ViewBinding for
 * the fragment, returned as its Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HallFragmentforhuliao_ViewBinder implements ViewBinder<HallFragmentforhuliao> {
  @Override
  public Unbinder bind(Finder finder, HallFragmentforhuliao target, Object source) {
    return new HallFragmentforhuliao_ViewBinding<>(target, finder, source);
  }
}

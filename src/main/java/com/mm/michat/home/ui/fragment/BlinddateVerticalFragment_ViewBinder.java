/*
 * Lets ButterKnife's ViewBinder lookup create a BlinddateVerticalFragment_ViewBinding for a
 * fragment and its view.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlinddateVerticalFragment_ViewBinder implements ViewBinder<BlinddateVerticalFragment> {
  @Override public Unbinder bind(Finder finder, BlinddateVerticalFragment target, Object source) {
    return new BlinddateVerticalFragment_ViewBinding<>(target, finder, source);
  }
}

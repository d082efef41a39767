/*
 * Lets ButterKnife bind a MainFragmentK1 by passing target, finder and source to a new
 * MainFragmentK1_ViewBinding, which it returns as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainFragmentK1_ViewBinder implements ViewBinder<MainFragmentK1> {
  @Override public Unbinder bind(Finder finder, MainFragmentK1 target, Object source) {
    return new MainFragmentK1_ViewBinding<>(target, finder, source);
  }
}

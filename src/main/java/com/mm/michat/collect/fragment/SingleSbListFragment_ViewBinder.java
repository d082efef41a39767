/*
 * Creates the binding that assigns the fragment's recycler_view from the given source and clears
 * it again on unbind.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SingleSbListFragment_ViewBinder implements ViewBinder<SingleSbListFragment> {
  @Override
  public Unbinder bind(Finder finder, SingleSbListFragment target, Object source) {
    return new SingleSbListFragment_ViewBinding<>(target, finder, source);
  }
}

/*
 * Lets ButterKnife bind a FragmentKnapsackMount by creating its FragmentKnapsackMount_ViewBinding
 * for the given finder and source.
 */
package com.mm.michat.personal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentKnapsackMount_ViewBinder implements ViewBinder<FragmentKnapsackMount> {
  @Override
  public Unbinder bind(Finder finder, FragmentKnapsackMount target, Object source) {
    return new FragmentKnapsackMount_ViewBinding<>(target, finder, source);
  }
}

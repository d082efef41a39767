/*
 * Lets ButterKnife bind a FragmentKnapsackGift by creating its FragmentKnapsackGift_ViewBinding
 * for the given finder and source.
 */
package com.mm.michat.personal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentKnapsackGift_ViewBinder implements ViewBinder<FragmentKnapsackGift> {
  @Override
  public Unbinder bind(Finder finder, FragmentKnapsackGift target, Object source) {
    return new FragmentKnapsackGift_ViewBinding<>(target, finder, source);
  }
}

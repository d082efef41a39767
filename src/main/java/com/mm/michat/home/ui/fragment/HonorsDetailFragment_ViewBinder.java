/*
 * Hands ButterKnife a HonorsDetailFragment_ViewBinding for a target, which fills that fragment's
 * view fields and returns the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HonorsDetailFragment_ViewBinder implements ViewBinder<HonorsDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, HonorsDetailFragment target, Object source) {
    return new HonorsDetailFragment_ViewBinding<>(target, finder, source);
  }
}

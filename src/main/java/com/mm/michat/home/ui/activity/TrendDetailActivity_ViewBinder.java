/*
 * ButterKnife ViewBinder for TrendDetailActivity: bind creates a TrendDetailActivity_ViewBinding
 * from the given target, finder and source and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendDetailActivity_ViewBinder implements ViewBinder<TrendDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, TrendDetailActivity target, Object source) {
    return new TrendDetailActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Implements ViewBinder by returning a new HonorsDetailActivity_ViewBinding for the given finder,
 * target and source, which serves as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HonorsDetailActivity_ViewBinder implements ViewBinder<HonorsDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, HonorsDetailActivity target, Object source) {
    return new HonorsDetailActivity_ViewBinding<>(target, finder, source);
  }
}

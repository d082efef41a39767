/*
 * Implements ViewBinder by returning a new HonorsDetailByIdActivity_ViewBinding for the given
 * finder, target and source, serving as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HonorsDetailByIdActivity_ViewBinder
    implements ViewBinder<HonorsDetailByIdActivity> {
  @Override
  public Unbinder bind(Finder finder, HonorsDetailByIdActivity target, Object source) {
    return new HonorsDetailByIdActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Supplies the binder for NewTrendDetailActivity: each bind call builds a new
 * NewTrendDetailActivity_ViewBinding from finder, target and source and returns it as the
 * Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewTrendDetailActivity_ViewBinder implements ViewBinder<NewTrendDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, NewTrendDetailActivity target, Object source) {
    return new NewTrendDetailActivity_ViewBinding<NewTrendDetailActivity>(target, finder, source);
  }
}

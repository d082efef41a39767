/*
 * Creates the view binding for NewTrendVideoDetailActivity; the Unbinder it returns is the handle
 * that later releases those bindings.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewTrendVideoDetailActivity_ViewBinder implements ViewBinder<NewTrendVideoDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, final NewTrendVideoDetailActivity target, Object source) {
    return new NewTrendVideoDetailActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Lets ButterKnife bind a FastActivity by creating a FastActivity_ViewBinding over the given
 * source and returning it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FastActivity_ViewBinder implements ViewBinder<FastActivity> {
  @Override
  public Unbinder bind(Finder finder, FastActivity target, Object source) {
    return new FastActivity_ViewBinding<>(target, finder, source);
  }
}

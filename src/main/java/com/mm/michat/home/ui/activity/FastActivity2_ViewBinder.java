/*
 * ButterKnife binder that returns a FastActivity2_ViewBinding attaching views from the source to
 * the FastActivity2 target.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FastActivity2_ViewBinder implements ViewBinder<FastActivity2> {
  @Override
  public Unbinder bind(Finder finder, FastActivity2 target, Object source) {
    return new FastActivity2_ViewBinding<>(target, finder, source);
  }
}

/*
 * Butter Knife binder: bind creates a MineMountsActivity_ViewBinding for the target and returns it
 * as the Unbinder.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineMountsActivity_ViewBinder implements ViewBinder<MineMountsActivity> {
  @Override
  public Unbinder bind(Finder finder, MineMountsActivity target, Object source) {
    return new MineMountsActivity_ViewBinding<>(target, finder, source);
  }
}

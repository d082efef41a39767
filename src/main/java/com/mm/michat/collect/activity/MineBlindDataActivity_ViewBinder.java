/*
 * Builds a MineBlindDataActivity_ViewBinding for the given target and source and returns it as the
 * Unbinder used to release the views.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineBlindDataActivity_ViewBinder implements ViewBinder<MineBlindDataActivity> {
  @Override
  public Unbinder bind(Finder finder, MineBlindDataActivity target, Object source) {
    return new MineBlindDataActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Butter Knife binder: bind creates a MountsShopActivity_ViewBinding for the target and returns it
 * as the Unbinder.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MountsShopActivity_ViewBinder implements ViewBinder<MountsShopActivity> {
  @Override
  public Unbinder bind(Finder finder, MountsShopActivity target, Object source) {
    return new MountsShopActivity_ViewBinding<>(target, finder, source);
  }
}

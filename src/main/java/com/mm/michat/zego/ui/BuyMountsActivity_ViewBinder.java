/*
 * Butter Knife binder: bind creates a BuyMountsActivity_ViewBinding for the target and returns it
 * as the Unbinder.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuyMountsActivity_ViewBinder implements ViewBinder<BuyMountsActivity> {
  @Override
  public Unbinder bind(Finder finder, BuyMountsActivity target, Object source) {
    return new BuyMountsActivity_ViewBinding<>(target, finder, source);
  }
}

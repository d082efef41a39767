/*
 * Butter Knife binder factory: for each PayNewVipDialog target it returns a new
 * PayNewVipDialog_ViewBinding that fills the target's views.
 */
package com.mm.michat.collect.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayNewVipDialog_ViewBinder implements ViewBinder<PayNewVipDialog> {
  @Override
  public Unbinder bind(Finder finder, PayNewVipDialog target, Object source) {
    return new PayNewVipDialog_ViewBinding<>(target, finder, source);
  }
}

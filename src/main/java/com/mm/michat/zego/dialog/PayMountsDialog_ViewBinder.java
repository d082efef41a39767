/*
 * Gives ButterKnife a factory for PayMountsDialog: each bind call returns a new
 * PayMountsDialog_ViewBinding for target and source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayMountsDialog_ViewBinder implements ViewBinder<PayMountsDialog> {
  @Override
  public Unbinder bind(Finder finder, PayMountsDialog target, Object source) {
    return new PayMountsDialog_ViewBinding<>(target, finder, source);
  }
}

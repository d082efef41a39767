package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the BuyFirstPunchDialog_ViewBinding that fills BuyFirstPunchDialog's bound fields.
 */
public final class BuyFirstPunchDialog_ViewBinder implements ViewBinder<BuyFirstPunchDialog> {
  @Override
  public Unbinder bind(Finder finder, BuyFirstPunchDialog target, Object source) {
    return new BuyFirstPunchDialog_ViewBinding<>(target, finder, source);
  }
}

/*
 * Gives ButterKnife a factory for FansPropBagDialog: each bind call returns a new
 * FansPropBagDialog_ViewBinding, wired to target from source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the FansPropBagDialog_ViewBinding that fills FansPropBagDialog's bound fields.
 */
public final class FansPropBagDialog_ViewBinder implements ViewBinder<FansPropBagDialog> {
  @Override
  public Unbinder bind(Finder finder, FansPropBagDialog target, Object source) {
    return new FansPropBagDialog_ViewBinding<>(target, finder, source);
  }
}

/*
 * Gives ButterKnife a factory for PayGuardDialog: each bind call returns a new
 * PayGuardDialog_ViewBinding, wired to target from source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the PayGuardDialog_ViewBinding that fills PayGuardDialog's bound fields.
 */
public final class PayGuardDialog_ViewBinder implements ViewBinder<PayGuardDialog> {
  @Override
  public Unbinder bind(Finder finder, PayGuardDialog target, Object source) {
    return new PayGuardDialog_ViewBinding<>(target, finder, source);
  }
}

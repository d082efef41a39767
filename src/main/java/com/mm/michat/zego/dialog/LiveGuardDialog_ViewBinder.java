/*
 * Gives ButterKnife a factory for LiveGuardDialog: each bind call returns a new
 * LiveGuardDialog_ViewBinding, wired to target from source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the LiveGuardDialog_ViewBinding that fills LiveGuardDialog's bound fields.
 */
public final class LiveGuardDialog_ViewBinder implements ViewBinder<LiveGuardDialog> {
  @Override
  public Unbinder bind(Finder finder, LiveGuardDialog target, Object source) {
    return new LiveGuardDialog_ViewBinding<>(target, finder, source);
  }
}

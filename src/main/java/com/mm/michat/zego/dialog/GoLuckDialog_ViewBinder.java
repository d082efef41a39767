/*
 * Gives ButterKnife a factory for GoLuckDialog: each bind call returns a new
 * GoLuckDialog_ViewBinding, wired to target from source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the GoLuckDialog_ViewBinding that fills GoLuckDialog's bound fields.
 */
public final class GoLuckDialog_ViewBinder implements ViewBinder<GoLuckDialog> {
  @Override
  public Unbinder bind(Finder finder, GoLuckDialog target, Object source) {
    return new GoLuckDialog_ViewBinding<>(target, finder, source);
  }
}

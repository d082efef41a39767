/*
 * Gives ButterKnife a factory for GivingGifDialog: each bind call returns a new
 * GivingGifDialog_ViewBinding, wired to target from source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the GivingGifDialog_ViewBinding that fills GivingGifDialog's bound fields.
 */
public final class GivingGifDialog_ViewBinder implements ViewBinder<GivingGifDialog> {
  @Override
  public Unbinder bind(Finder finder, GivingGifDialog target, Object source) {
    return new GivingGifDialog_ViewBinding<>(target, finder, source);
  }
}

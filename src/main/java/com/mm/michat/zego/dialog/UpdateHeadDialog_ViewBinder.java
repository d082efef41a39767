/*
 * Factory ButterKnife calls for UpdateHeadDialog; each bind returns a new binding that wires the
 * example image and the three tap targets.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the UpdateHeadDialog_ViewBinding that fills UpdateHeadDialog's bound fields.
 */
public final class UpdateHeadDialog_ViewBinder implements ViewBinder<UpdateHeadDialog> {
  @Override
  public Unbinder bind(Finder finder, UpdateHeadDialog target, Object source) {
    return new UpdateHeadDialog_ViewBinding<>(target, finder, source);
  }
}

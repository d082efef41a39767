/*
 * Gives ButterKnife a factory for LuckTurntableDialog: each bind call returns a new
 * LuckTurntableDialog_ViewBinding, wired to target from source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the LuckTurntableDialog_ViewBinding that fills LuckTurntableDialog's bound fields.
 */
public final class LuckTurntableDialog_ViewBinder implements ViewBinder<LuckTurntableDialog> {
  @Override
  public Unbinder bind(Finder finder, LuckTurntableDialog target, Object source) {
    return new LuckTurntableDialog_ViewBinding<>(target, finder, source);
  }
}

/*
 * Gives ButterKnife a factory for LiveUserMenuDialog: each bind call returns a new
 * LiveUserMenuDialog_ViewBinding, wired to target from source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the LiveUserMenuDialog_ViewBinding that fills LiveUserMenuDialog's bound fields.
 */
public final class LiveUserMenuDialog_ViewBinder implements ViewBinder<LiveUserMenuDialog> {
  @Override
  public Unbinder bind(Finder finder, LiveUserMenuDialog target, Object source) {
    return new LiveUserMenuDialog_ViewBinding<>(target, finder, source);
  }
}

/*
 * Gives ButterKnife a factory for LiveMenuDialog: each bind call returns a new
 * LiveMenuDialog_ViewBinding, wired to target from source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the LiveMenuDialog_ViewBinding that fills LiveMenuDialog's bound fields.
 */
public final class LiveMenuDialog_ViewBinder implements ViewBinder<LiveMenuDialog> {
  @Override
  public Unbinder bind(Finder finder, LiveMenuDialog target, Object source) {
    return new LiveMenuDialog_ViewBinding<>(target, finder, source);
  }
}

/*
 * Gives ButterKnife a factory for LuckyCatDialog: each bind call returns a new
 * LuckyCatDialog_ViewBinding, wired to target from source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the LuckyCatDialog_ViewBinding that fills LuckyCatDialog's bound fields.
 */
public final class LuckyCatDialog_ViewBinder implements ViewBinder<LuckyCatDialog> {
  @Override
  public Unbinder bind(Finder finder, LuckyCatDialog target, Object source) {
    return new LuckyCatDialog_ViewBinding<>(target, finder, source);
  }
}

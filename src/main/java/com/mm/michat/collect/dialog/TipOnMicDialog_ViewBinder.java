/*
 * Creates the view binding for a TipOnMicDialog, so that ButterKnife's bind call returns an
 * Unbinder for its three views.
 */
package com.mm.michat.collect.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TipOnMicDialog_ViewBinder implements ViewBinder<TipOnMicDialog> {
  @Override public Unbinder bind(Finder finder, TipOnMicDialog target, Object source) {
    return new TipOnMicDialog_ViewBinding<>(target, finder, source);
  }
}

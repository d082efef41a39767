/*
 * Used by ButterKnife to bind a HourDialog: each bind call creates a HourDialog_ViewBinding that
 * fills the dialog's view fields, and the Unbinder it returns clears them again.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HourDialog_ViewBinder implements ViewBinder<HourDialog> {
  @Override
  public Unbinder bind(Finder finder, HourDialog target, Object source) {
    return new HourDialog_ViewBinding<>(target, finder, source);
  }
}

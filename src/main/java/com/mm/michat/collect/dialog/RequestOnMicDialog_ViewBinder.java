/*
 * Hands ButterKnife a RequestOnMicDialog_ViewBinding, which fills the dialog's view fields and
 * wires clicks on its sure button and check box row.
 */
package com.mm.michat.collect.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RequestOnMicDialog_ViewBinder implements ViewBinder<RequestOnMicDialog> {
  @Override
  public Unbinder bind(Finder finder, RequestOnMicDialog target, Object source) {
    return new RequestOnMicDialog_ViewBinding<>(target, finder, source);
  }
}

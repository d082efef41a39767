/*
 * Gives ButterKnife a factory for FirstPunchDialog: each bind call returns a new
 * FirstPunchDialog_ViewBinding for target and source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FirstPunchDialog_ViewBinder implements ViewBinder<FirstPunchDialog> {
  @Override
  public Unbinder bind(Finder finder, FirstPunchDialog target, Object source) {
    return new FirstPunchDialog_ViewBinding<>(target, finder, source);
  }
}

/*
 * Builds a BindPhoneActivity2_ViewBinding for the target and source and returns it as the Unbinder
 * that later clears the bindings.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindPhoneActivity2_ViewBinder implements ViewBinder<BindPhoneActivity2> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneActivity2 target, Object source) {
    return new BindPhoneActivity2_ViewBinding<>(target, finder, source);
  }
}

/*
 * Builds the view binding for BindPhoneStatusActivity and returns it as the Unbinder the caller
 * keeps to release the views.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindPhoneStatusActivity_ViewBinder implements ViewBinder<BindPhoneStatusActivity> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneStatusActivity target, Object source) {
    return new BindPhoneStatusActivity_ViewBinding<>(target, finder, source);
  }
}

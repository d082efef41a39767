/*
 * Builds the view binding for BindPhoneActivityforother and returns it as the Unbinder the caller
 * uses to release the views later.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindPhoneActivityforother_ViewBinder implements ViewBinder<BindPhoneActivityforother> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneActivityforother target, Object source) {
    return new BindPhoneActivityforother_ViewBinding<>(target, finder, source);
  }
}

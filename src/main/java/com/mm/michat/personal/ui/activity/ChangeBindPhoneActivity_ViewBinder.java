/*
 * Creates the view binding for ChangeBindPhoneActivity and returns it as the Unbinder the caller
 * uses later to clear the bound views.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangeBindPhoneActivity_ViewBinder implements ViewBinder<ChangeBindPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, ChangeBindPhoneActivity target, Object source) {
    return new ChangeBindPhoneActivity_ViewBinding<>(target, finder, source);
  }
}

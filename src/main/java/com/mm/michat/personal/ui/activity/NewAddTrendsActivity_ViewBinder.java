/*
 * Entry point that binds a NewAddTrendsActivity: it builds a new NewAddTrendsActivity_ViewBinding
 * and returns it, so the caller can unbind later.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewAddTrendsActivity_ViewBinder implements ViewBinder<NewAddTrendsActivity> {
  @Override
  public Unbinder bind(Finder finder, NewAddTrendsActivity target, Object source) {
    return new NewAddTrendsActivity_ViewBinding<>(target, finder, source);
  }
}

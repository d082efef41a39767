package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binder for AddTrendsActivity. Each call creates a new binding that searches the given source.
 */
public final class AddTrendsActivity_ViewBinder implements ViewBinder<AddTrendsActivity> {
  @Override
  public Unbinder bind(Finder finder, AddTrendsActivity target, Object source) {
    return new AddTrendsActivity_ViewBinding<>(target, finder, source);
  }
}

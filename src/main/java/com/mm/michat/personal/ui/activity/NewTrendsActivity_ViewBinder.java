/*
 * Implements ButterKnife's ViewBinder for NewTrendsActivity by returning a
 * NewTrendsActivity_ViewBinding that binds the target's views from source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewTrendsActivity_ViewBinder implements ViewBinder<NewTrendsActivity> {
  @Override
  public Unbinder bind(Finder finder, NewTrendsActivity target, Object source) {
    return new NewTrendsActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Gives ButterKnife a factory for TrendsActivity: bind passes the finder, target and source to a
 * new TrendsActivity_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendsActivity_ViewBinder implements ViewBinder<TrendsActivity> {
  @Override
  public Unbinder bind(Finder finder, TrendsActivity target, Object source) {
    return new TrendsActivity_ViewBinding<>(target, finder, source);
  }
}

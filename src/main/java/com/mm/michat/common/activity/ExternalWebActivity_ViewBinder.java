/*
 * ButterKnife entry point for ExternalWebActivity: bind returns a new
 * ExternalWebActivity_ViewBinding, built from the same target, finder and source, as the Unbinder.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExternalWebActivity_ViewBinder implements ViewBinder<ExternalWebActivity> {
  @Override
  public Unbinder bind(Finder finder, ExternalWebActivity target, Object source) {
    return new ExternalWebActivity_ViewBinding<>(target, finder, source);
  }
}

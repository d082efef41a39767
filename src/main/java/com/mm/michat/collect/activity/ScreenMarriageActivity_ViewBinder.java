/*
 * Creates the ScreenMarriageActivity_ViewBinding for the given activity and source, returning it
 * as the Unbinder that later releases those views.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScreenMarriageActivity_ViewBinder implements ViewBinder<ScreenMarriageActivity> {
  @Override
  public Unbinder bind(Finder finder, ScreenMarriageActivity target, Object source) {
    return new ScreenMarriageActivity_ViewBinding<>(target, finder, source);
  }
}

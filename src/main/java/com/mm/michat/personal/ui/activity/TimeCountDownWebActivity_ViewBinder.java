/*
 * Lets ButterKnife bind a TimeCountDownWebActivity by creating its view binding for the given
 * target and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TimeCountDownWebActivity_ViewBinder implements ViewBinder<TimeCountDownWebActivity> {
  @Override
  public Unbinder bind(Finder finder, TimeCountDownWebActivity target, Object source) {
    return new TimeCountDownWebActivity_ViewBinding<>(target, finder, source);
  }
}

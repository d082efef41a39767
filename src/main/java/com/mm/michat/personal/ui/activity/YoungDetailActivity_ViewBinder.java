/*
 * Gives ButterKnife a factory that builds a YoungDetailActivity_ViewBinding for an activity,
 * finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YoungDetailActivity_ViewBinder implements ViewBinder<YoungDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, YoungDetailActivity target, Object source) {
    return new YoungDetailActivity_ViewBinding<>(target, finder, source);
  }
}

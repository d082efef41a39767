/*
 * Gives ButterKnife an entry point for TrendNoticeActivity; bind returns a
 * TrendNoticeActivity_ViewBinding that fills the activity's fields from source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrendNoticeActivity_ViewBinder implements ViewBinder<TrendNoticeActivity> {
  @Override
  public Unbinder bind(Finder finder, TrendNoticeActivity target, Object source) {
    return new TrendNoticeActivity_ViewBinding<>(target, finder, source);
  }
}

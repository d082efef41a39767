/*
 * Gives the Butter Knife view-binder for RandSendUserActivityK1, creating its ViewBinding for each
 * target and source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RandSendUserActivityK1_ViewBinder implements ViewBinder<RandSendUserActivityK1> {
  @Override
  public Unbinder bind(Finder finder, RandSendUserActivityK1 target, Object source) {
    return new RandSendUserActivityK1_ViewBinding<>(target, finder, source);
  }
}

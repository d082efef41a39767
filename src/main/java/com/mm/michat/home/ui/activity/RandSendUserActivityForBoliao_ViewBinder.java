/*
 * Lets ButterKnife create the RandSendUserActivityForBoliao_ViewBinding for this activity, passing
 * along the finder and source it receives.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RandSendUserActivityForBoliao_ViewBinder implements ViewBinder<RandSendUserActivityForBoliao> {
  @Override
  public Unbinder bind(Finder finder, RandSendUserActivityForBoliao target, Object source) {
    return new RandSendUserActivityForBoliao_ViewBinding<>(target, finder, source);
  }
}

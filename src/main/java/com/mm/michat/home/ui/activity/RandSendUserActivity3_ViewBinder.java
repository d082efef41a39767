/*
 * Factory that ButterKnife calls to build the view binding for RandSendUserActivity3.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RandSendUserActivity3_ViewBinder implements ViewBinder<RandSendUserActivity3> {
  @Override
  public Unbinder bind(Finder finder, RandSendUserActivity3 target, Object source) {
    return new RandSendUserActivity3_ViewBinding<>(target, finder, source);
  }
}

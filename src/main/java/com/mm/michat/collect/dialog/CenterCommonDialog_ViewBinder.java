/*
 * ButterKnife calls this factory to bind a CenterCommonDialog, and it simply builds a
 * CenterCommonDialog_ViewBinding for the target and view source.
 */
package com.mm.michat.collect.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CenterCommonDialog_ViewBinder implements ViewBinder<CenterCommonDialog> {
  @Override
  public Unbinder bind(Finder finder, CenterCommonDialog target, Object source) {
    return new CenterCommonDialog_ViewBinding<>(target, finder, source);
  }
}

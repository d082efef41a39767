/*
 * ButterKnife ViewBinder that creates an OldAnchorCenterActivity_ViewBinding for the given target
 * and source and returns it as the Unbinder.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OldAnchorCenterActivity_ViewBinder implements ViewBinder<OldAnchorCenterActivity> {
  @Override
  public Unbinder bind(Finder finder, OldAnchorCenterActivity target, Object source) {
    return new OldAnchorCenterActivity_ViewBinding<>(target, finder, source);
  }
}

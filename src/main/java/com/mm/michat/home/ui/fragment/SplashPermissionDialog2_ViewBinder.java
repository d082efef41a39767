/*
 * Lets ButterKnife bind a SplashPermissionDialog2 from a source by creating its binding, returned
 * as the Unbinder that later clears those views.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashPermissionDialog2_ViewBinder implements ViewBinder<SplashPermissionDialog2> {
  @Override
  public Unbinder bind(Finder finder, SplashPermissionDialog2 target, Object source) {
    return new SplashPermissionDialog2_ViewBinding<>(target, finder, source);
  }
}

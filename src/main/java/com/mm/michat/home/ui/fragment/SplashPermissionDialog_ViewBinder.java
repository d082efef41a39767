/*
 * Lets ButterKnife bind a SplashPermissionDialog from a source by creating its binding, returned
 * as its Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashPermissionDialog_ViewBinder implements ViewBinder<SplashPermissionDialog> {
  @Override
  public Unbinder bind(Finder finder, SplashPermissionDialog target, Object source) {
    return new SplashPermissionDialog_ViewBinding<>(target, finder, source);
  }
}

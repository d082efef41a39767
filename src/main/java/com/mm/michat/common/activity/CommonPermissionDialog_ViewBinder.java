/*
 * ButterKnife entry point for CommonPermissionDialog: bind builds a
 * CommonPermissionDialog_ViewBinding, which does the view lookups, and returns it as the Unbinder.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonPermissionDialog_ViewBinder implements ViewBinder<CommonPermissionDialog> {
  @Override
  public Unbinder bind(Finder finder, CommonPermissionDialog target, Object source) {
    return new CommonPermissionDialog_ViewBinding<>(target, finder, source);
  }
}

/*
 * Lets ButterKnife bind the activity itself by returning a SystemSettingItemActivity_ViewBinding
 * for the given finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemSettingItemActivity_ViewBinder implements ViewBinder<SystemSettingItemActivity> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingItemActivity target, Object source) {
    return new SystemSettingItemActivity_ViewBinding<>(target, finder, source);
  }
}

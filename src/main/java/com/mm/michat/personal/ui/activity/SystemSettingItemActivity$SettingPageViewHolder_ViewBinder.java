/*
 * Lets ButterKnife bind a SettingPageViewHolder by returning a SettingPageViewHolder_ViewBinding,
 * which does the lookup in its constructor and serves as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemSettingItemActivity$SettingPageViewHolder_ViewBinder implements ViewBinder<SystemSettingItemActivity.SettingPageViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingItemActivity.SettingPageViewHolder target,
      Object source) {
    return new SystemSettingItemActivity$SettingPageViewHolder_ViewBinding<>(target, finder, source);
  }
}

/*
 * Lets ButterKnife bind a SettingButtonViewHolder. bind passes the finder, holder and source view
 * to SettingButtonViewHolder_ViewBinding, whose constructor does the view lookups; that binding
 * object is returned as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemSettingItemActivity$SettingButtonViewHolder_ViewBinder implements ViewBinder<SystemSettingItemActivity.SettingButtonViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingItemActivity.SettingButtonViewHolder target,
      Object source) {
    return new SystemSettingItemActivity$SettingButtonViewHolder_ViewBinding<>(target, finder, source);
  }
}

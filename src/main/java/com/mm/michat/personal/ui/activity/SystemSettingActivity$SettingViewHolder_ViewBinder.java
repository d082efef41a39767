/*
 * Factory that hands out a SettingViewHolder binding, so that binding a row view holder yields an
 * Unbinder for its three views.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemSettingActivity$SettingViewHolder_ViewBinder implements ViewBinder<SystemSettingActivity.SettingViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingActivity.SettingViewHolder target, Object source) {
    // The diamond infers the holder type, so the returned binding is typed to exactly this holder.
    return new SystemSettingActivity$SettingViewHolder_ViewBinding<>(target, finder, source);
  }
}

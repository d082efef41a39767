/*
 * Gives Butter Knife the binder for the page row holder. bind wraps the holder and its source in a
 * ViewBinding that fills the holder's single view field and later clears it.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemSettingActivity2$SettingPageViewHolder_ViewBinder implements ViewBinder<SystemSettingActivity2.SettingPageViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingActivity2.SettingPageViewHolder target,
      Object source) {
    return new SystemSettingActivity2$SettingPageViewHolder_ViewBinding<>(target, finder, source);
  }
}

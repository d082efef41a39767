/*
 * Gives Butter Knife the binder for the switch row holder. bind wraps the holder, finder and
 * source in a new ViewBinding, which looks up the views and is returned as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemSettingActivity2$SettingButtonViewHolder_ViewBinder implements ViewBinder<SystemSettingActivity2.SettingButtonViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingActivity2.SettingButtonViewHolder target,
      Object source) {
    return new SystemSettingActivity2$SettingButtonViewHolder_ViewBinding<>(target, finder, source);
  }
}

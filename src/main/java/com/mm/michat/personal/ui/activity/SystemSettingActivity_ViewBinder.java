/*
 * Gives ButterKnife a factory that wraps a Finder, the target activity and a view source in a new
 * binding, returned as its Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemSettingActivity_ViewBinder implements ViewBinder<SystemSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingActivity target, Object source) {
    return new SystemSettingActivity_ViewBinding<>(target, finder, source);
  }
}

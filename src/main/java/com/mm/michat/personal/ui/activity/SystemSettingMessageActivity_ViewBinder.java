/*
 * ButterKnife view binder for SystemSettingMessageActivity: bind passes the finder, target and
 * source to a new SystemSettingMessageActivity_ViewBinding, which it returns as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemSettingMessageActivity_ViewBinder implements ViewBinder<SystemSettingMessageActivity> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingMessageActivity target, Object source) {
    return new SystemSettingMessageActivity_ViewBinding<>(target, finder, source);
  }
}

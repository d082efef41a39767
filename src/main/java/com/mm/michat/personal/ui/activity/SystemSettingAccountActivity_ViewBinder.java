/*
 * Builds the view binding for SystemSettingAccountActivity: bind passes the target, finder and
 * source to a new SystemSettingAccountActivity_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemSettingAccountActivity_ViewBinder
  implements ViewBinder<SystemSettingAccountActivity>
{
  @Override
  public Unbinder bind(Finder finder, SystemSettingAccountActivity target, Object source)
  {
    return new SystemSettingAccountActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Creates the RemindAccountKickoutDialog_ViewBinding for a target and source; that object performs
 * the lookups and listener setup and is returned as the Unbinder.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RemindAccountKickoutDialog_ViewBinder implements ViewBinder<RemindAccountKickoutDialog> {
  @Override
  public Unbinder bind(Finder finder, RemindAccountKickoutDialog target, Object source) {
    return new RemindAccountKickoutDialog_ViewBinding<>(target, finder, source);
  }
}

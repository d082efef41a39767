/*
 * ButterKnife factory for UserUpgradeDialog; each bind returns a new binding that fills the five
 * text views and wires the three buttons.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the UserUpgradeDialog_ViewBinding that fills UserUpgradeDialog's bound fields.
 */
public final class UserUpgradeDialog_ViewBinder implements ViewBinder<UserUpgradeDialog> {
  @Override
  public Unbinder bind(Finder finder, UserUpgradeDialog target, Object source) {
    return new UserUpgradeDialog_ViewBinding<>(target, finder, source);
  }
}

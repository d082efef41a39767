/*
 * Supplies the binder for MyselfUserInfoActivityformiliao: each bind call creates a new
 * MyselfUserInfoActivityformiliao_ViewBinding for the given target and source and returns it as
 * the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyselfUserInfoActivityformiliao_ViewBinder implements ViewBinder<MyselfUserInfoActivityformiliao> {
  @Override
  public Unbinder bind(Finder finder, MyselfUserInfoActivityformiliao target, Object source) {
    return new MyselfUserInfoActivityformiliao_ViewBinding<MyselfUserInfoActivityformiliao>(target, finder, source);
  }
}

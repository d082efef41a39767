/*
 * Supplies the binder for MyselfUserInfoActivity: each bind call builds a new
 * MyselfUserInfoActivity_ViewBinding from finder, target and source and returns it as the
 * Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyselfUserInfoActivity_ViewBinder implements ViewBinder<MyselfUserInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, MyselfUserInfoActivity target, Object source) {
    return new MyselfUserInfoActivity_ViewBinding<MyselfUserInfoActivity>(target, finder, source);
  }
}

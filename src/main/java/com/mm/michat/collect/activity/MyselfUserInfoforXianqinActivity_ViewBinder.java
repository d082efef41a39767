/*
 * Gives ButterKnife its bind entry for MyselfUserInfoforXianqinActivity, creating the binding that
 * fills the activity's view fields and click handlers.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyselfUserInfoforXianqinActivity_ViewBinder implements ViewBinder<MyselfUserInfoforXianqinActivity> {
  @Override
  public Unbinder bind(Finder finder, MyselfUserInfoforXianqinActivity target, Object source) {
    return new MyselfUserInfoforXianqinActivity_ViewBinding<>(target, finder, source);
  }
}

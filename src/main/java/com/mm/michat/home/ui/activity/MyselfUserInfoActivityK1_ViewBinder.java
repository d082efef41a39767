/*
 * Gives ButterKnife a MyselfUserInfoActivityK1_ViewBinding built from the target activity, the
 * Finder and the view source, which carries out the binding.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyselfUserInfoActivityK1_ViewBinder implements ViewBinder<MyselfUserInfoActivityK1> {
  @Override
  public Unbinder bind(Finder finder, MyselfUserInfoActivityK1 target, Object source) {
    return new MyselfUserInfoActivityK1_ViewBinding<>(target, finder, source);
  }
}

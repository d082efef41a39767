/*
 * Gives ButterKnife a factory that binds a ChooseSexActivity4 by creating its
 * ChooseSexActivity4_ViewBinding.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseSexActivity4_ViewBinder implements ViewBinder<ChooseSexActivity4> {
  @Override
  public Unbinder bind(Finder finder, ChooseSexActivity4 target, Object source) {
    return new ChooseSexActivity4_ViewBinding<>(target, finder, source);
  }
}

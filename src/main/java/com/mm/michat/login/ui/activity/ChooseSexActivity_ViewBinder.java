/*
 * A ButterKnife factory that binds a ChooseSexActivity by building its
 * ChooseSexActivity_ViewBinding from the given finder and source.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseSexActivity_ViewBinder implements ViewBinder<ChooseSexActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseSexActivity target, Object source) {
    return new ChooseSexActivity_ViewBinding<>(target, finder, source);
  }
}

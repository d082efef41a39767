/*
 * Butter Knife entry point that binds a SetInterestActivity by creating its
 * SetInterestActivity_ViewBinding, which acts as the returned Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetInterestActivity_ViewBinder implements ViewBinder<SetInterestActivity> {
  @Override
  public Unbinder bind(Finder finder, SetInterestActivity target, Object source) {
    return new SetInterestActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Butter Knife entry point that binds a SetMemotextActivity by creating its
 * SetMemotextActivity_ViewBinding, which acts as the returned Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetMemotextActivity_ViewBinder implements ViewBinder<SetMemotextActivity> {
  @Override
  public Unbinder bind(Finder finder, SetMemotextActivity target, Object source) {
    return new SetMemotextActivity_ViewBinding<>(target, finder, source);
  }
}

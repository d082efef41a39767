/*
 * Butter Knife entry point that binds SetCoverVideoActivity by constructing a
 * SetCoverVideoActivity_ViewBinding and returning it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetCoverVideoActivity_ViewBinder implements ViewBinder<SetCoverVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, SetCoverVideoActivity target, Object source) {
    return new SetCoverVideoActivity_ViewBinding<>(target, finder, source);
  }
}

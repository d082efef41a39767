/*
 * Hands the finder, target and source to a new SetUserInfoActivity_ViewBinding and returns it as
 * the Unbinder for that activity.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetUserInfoActivity_ViewBinder implements ViewBinder<SetUserInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, SetUserInfoActivity target, Object source) {
    return new SetUserInfoActivity_ViewBinding<>(target, finder, source);
  }
}

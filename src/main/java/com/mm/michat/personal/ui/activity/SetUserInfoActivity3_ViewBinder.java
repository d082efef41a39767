/*
 * Delegates binding of SetUserInfoActivity3 to a new SetUserInfoActivity3_ViewBinding, built from
 * the finder, target and source, and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetUserInfoActivity3_ViewBinder implements ViewBinder<SetUserInfoActivity3> {
  @Override public Unbinder bind(Finder finder, SetUserInfoActivity3 target, Object source) {
    return new SetUserInfoActivity3_ViewBinding<>(target, finder, source);
  }
}

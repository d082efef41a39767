/*
 * Builds a SetUserInfoActivity2_ViewBinding, which assigns every bound view field of
 * SetUserInfoActivity2 and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetUserInfoActivity2_ViewBinder implements ViewBinder<SetUserInfoActivity2> {
  @Override public Unbinder bind(Finder finder, SetUserInfoActivity2 target, Object source) {
    return new SetUserInfoActivity2_ViewBinding<>(target, finder, source);
  }
}

/*
 * Entry point ButterKnife calls for ForgetYoungPwdActivity; it only builds the matching
 * ViewBinding, which does the view lookups.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetYoungPwdActivity_ViewBinder implements ViewBinder<ForgetYoungPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgetYoungPwdActivity target, Object source) {
    return new ForgetYoungPwdActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * ButterKnife entry point for YoungPwdActivity; bind returns a YoungPwdActivity_ViewBinding, which
 * fills the fields and is the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YoungPwdActivity_ViewBinder implements ViewBinder<YoungPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, YoungPwdActivity target, Object source) {
    return new YoungPwdActivity_ViewBinding<>(target, finder, source);
  }
}

package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** ButterKnife entry point; builds the binding that fills AddIdentityVerifyActivity's view fields. */
public final class AddIdentityVerifyActivity_ViewBinder implements ViewBinder<AddIdentityVerifyActivity> {
  @Override
  public Unbinder bind(Finder finder, AddIdentityVerifyActivity target, Object source) {
    return new AddIdentityVerifyActivity_ViewBinding<>(target, finder, source);
  }
}

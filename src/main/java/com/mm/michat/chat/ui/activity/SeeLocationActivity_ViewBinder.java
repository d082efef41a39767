/*
 * ButterKnife entry point for SeeLocationActivity: bind returns a SeeLocationActivity_ViewBinding,
 * which serves as the Unbinder for the activity's @BindView fields and @OnClick handler.
 */
package com.mm.michat.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SeeLocationActivity_ViewBinder implements ViewBinder<SeeLocationActivity> {
  @Override
  public Unbinder bind(final Finder finder, final SeeLocationActivity target, Object source) {
    return new SeeLocationActivity_ViewBinding<>(target, finder, source);
  }
}

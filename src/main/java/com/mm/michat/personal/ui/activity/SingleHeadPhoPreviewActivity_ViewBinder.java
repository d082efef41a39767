/*
 * Entry point ButterKnife uses to bind SingleHeadPhoPreviewActivity: bind builds a binding that
 * fills the activity's views from source and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SingleHeadPhoPreviewActivity_ViewBinder implements ViewBinder<SingleHeadPhoPreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, SingleHeadPhoPreviewActivity target, Object source) {

    return new SingleHeadPhoPreviewActivity_ViewBinding<>(target, finder, source);
  }
}

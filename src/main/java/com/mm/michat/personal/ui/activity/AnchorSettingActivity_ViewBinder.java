package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point; builds the binding that fills the activity's view fields.
 */
public final class AnchorSettingActivity_ViewBinder implements ViewBinder<AnchorSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, AnchorSettingActivity target, Object source) {
    return new AnchorSettingActivity_ViewBinding<>(target, finder, source);
  }
}

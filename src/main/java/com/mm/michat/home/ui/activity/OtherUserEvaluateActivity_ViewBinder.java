/*
 * Gives ButterKnife a factory for OtherUserEvaluateActivity_ViewBinding, which looks up the four
 * views immediately and is returned as the Unbinder for later cleanup.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OtherUserEvaluateActivity_ViewBinder implements ViewBinder<OtherUserEvaluateActivity> {
  @Override
  public Unbinder bind(Finder finder, OtherUserEvaluateActivity target, Object source) {
    return new OtherUserEvaluateActivity_ViewBinding<>(target, finder, source);
  }
}

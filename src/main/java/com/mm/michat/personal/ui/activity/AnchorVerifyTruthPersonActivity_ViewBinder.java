/*
 * Serves as ButterKnife's ViewBinder for this activity, returning a new
 * AnchorVerifyTruthPersonActivity_ViewBinding built from the target, finder and source as the
 * Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AnchorVerifyTruthPersonActivity_ViewBinder implements ViewBinder<AnchorVerifyTruthPersonActivity> {
  @Override
  public Unbinder bind(Finder finder, AnchorVerifyTruthPersonActivity target, Object source) {
    return new AnchorVerifyTruthPersonActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Factory that ButterKnife calls to create the binding for SetUserLikeLabelActivity, passing
 * through the target, the finder and the view source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetUserLikeLabelActivity_ViewBinder implements ViewBinder<SetUserLikeLabelActivity> {
  @Override
  public Unbinder bind(Finder finder, SetUserLikeLabelActivity target, Object source) {
    return new SetUserLikeLabelActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Factory that ButterKnife calls to create the binding for SetUserLikeLabelActivity2, passing
 * through the target, the finder and the view source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetUserLikeLabelActivity2_ViewBinder implements ViewBinder<SetUserLikeLabelActivity2> {
  @Override
  public Unbinder bind(Finder finder, SetUserLikeLabelActivity2 target, Object source) {
    return new SetUserLikeLabelActivity2_ViewBinding<>(target, finder, source);
  }
}

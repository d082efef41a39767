/*
 * Supplies ButterKnife with the binding for PublishMarriageForActivity, constructing
 * PublishMarriageForActivity_ViewBinding for the given finder, target and source and returning it
 * as the Unbinder.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishMarriageForActivity_ViewBinder implements ViewBinder<PublishMarriageForActivity> {
  @Override
  public Unbinder bind(Finder finder, PublishMarriageForActivity target, Object source) {
    return new PublishMarriageForActivity_ViewBinding<>(target, finder, source);
  }
}

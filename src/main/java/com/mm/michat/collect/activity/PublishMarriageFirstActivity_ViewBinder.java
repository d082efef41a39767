/*
 * ButterKnife ViewBinder that creates a PublishMarriageFirstActivity_ViewBinding for the given
 * target and source and returns it as the Unbinder.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishMarriageFirstActivity_ViewBinder implements ViewBinder<PublishMarriageFirstActivity> {
  @Override
  public Unbinder bind(Finder finder, PublishMarriageFirstActivity target, Object source) {
    return new PublishMarriageFirstActivity_ViewBinding<>(target, finder, source);
  }
}

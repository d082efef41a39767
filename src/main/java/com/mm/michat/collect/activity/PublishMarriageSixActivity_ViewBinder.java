/*
 * ButterKnife entry point for the activity: bind creates a PublishMarriageSixActivity_ViewBinding,
 * which binds the views and serves as the Unbinder.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishMarriageSixActivity_ViewBinder implements ViewBinder<PublishMarriageSixActivity> {
  @Override
  public Unbinder bind(Finder finder, PublishMarriageSixActivity target, Object source) {
    return new PublishMarriageSixActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Lets Butter Knife create a PublishMarriageThrActivity_ViewBinding for the activity, passing the
 * target, finder and source straight through.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishMarriageThrActivity_ViewBinder implements ViewBinder<PublishMarriageThrActivity> {
  @Override
  public Unbinder bind(Finder finder, PublishMarriageThrActivity target, Object source) {
    return new PublishMarriageThrActivity_ViewBinding<>(target, finder, source);
  }
}

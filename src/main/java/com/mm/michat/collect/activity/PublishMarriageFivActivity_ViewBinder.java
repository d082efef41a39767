/*
 * Supplies ButterKnife with the binding for PublishMarriageFivActivity by constructing
 * PublishMarriageFivActivity_ViewBinding for the given finder, target and source, returned as its
 * Unbinder.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishMarriageFivActivity_ViewBinder implements ViewBinder<PublishMarriageFivActivity> {
  @Override
  public Unbinder bind(Finder finder, PublishMarriageFivActivity target, Object source) {
    return new PublishMarriageFivActivity_ViewBinding<>(target, finder, source);
  }
}

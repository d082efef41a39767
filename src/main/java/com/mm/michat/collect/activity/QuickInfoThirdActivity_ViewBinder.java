/*
 * Binds QuickInfoThirdActivity's views by creating a QuickInfoThirdActivity_ViewBinding from the
 * target, finder and source it is given.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuickInfoThirdActivity_ViewBinder implements ViewBinder<QuickInfoThirdActivity> {
  @Override public Unbinder bind(Finder finder, QuickInfoThirdActivity target, Object source) {
    return new QuickInfoThirdActivity_ViewBinding<>(target, finder, source);
  }
}

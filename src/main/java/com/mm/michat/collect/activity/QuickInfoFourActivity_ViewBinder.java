/*
 * Butter Knife binder that binds a QuickInfoFourActivity by creating a
 * QuickInfoFourActivity_ViewBinding with the given finder and source.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuickInfoFourActivity_ViewBinder implements ViewBinder<QuickInfoFourActivity> {
  @Override
  public Unbinder bind(Finder finder, QuickInfoFourActivity target, Object source) {
    return new QuickInfoFourActivity_ViewBinding<>(target, finder, source);
  }
}

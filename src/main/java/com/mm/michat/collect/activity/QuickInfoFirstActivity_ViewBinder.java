/*
 * Hands Butter Knife a binder that wraps a QuickInfoFirstActivity in a new
 * QuickInfoFirstActivity_ViewBinding built from the given finder and source.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuickInfoFirstActivity_ViewBinder implements ViewBinder<QuickInfoFirstActivity> {
  @Override
  public Unbinder bind(Finder finder, QuickInfoFirstActivity target, Object source) {
    return new QuickInfoFirstActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Hands Butter Knife a binder for this activity; bind builds a ViewBinding that wires views and
 * clicks and also serves as the Unbinder.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuickInfoSecondActivity_ViewBinder implements ViewBinder<QuickInfoSecondActivity> {
  @Override
  public Unbinder bind(Finder finder, QuickInfoSecondActivity target, Object source) {
    return new QuickInfoSecondActivity_ViewBinding<>(target, finder, source);
  }
}

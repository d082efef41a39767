package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binding entry point for GreetingActivity; it delegates all view lookups to
 * GreetingActivity_ViewBinding.
 */
public final class GreetingActivity_ViewBinder implements ViewBinder<GreetingActivity> {
  @Override
  public Unbinder bind(Finder finder, GreetingActivity target, Object source) {
    return new GreetingActivity_ViewBinding<>(target, finder, source);
  }
}

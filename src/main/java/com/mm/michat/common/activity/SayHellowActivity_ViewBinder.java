/*
 * Creates the view binding for a SayHellowActivity, and returns the Unbinder that later clears the
 * bound fields.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SayHellowActivity_ViewBinder implements ViewBinder<SayHellowActivity> {
  @Override
  public Unbinder bind(Finder finder, SayHellowActivity target, Object source) {
    return new SayHellowActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Creates the FindAccountActivity_ViewBinding, which finds the activity's views and wires clicks,
 * and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindAccountActivity_ViewBinder implements ViewBinder<FindAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, FindAccountActivity target, Object source) {
    return new FindAccountActivity_ViewBinding<>(target, finder, source);
  }
}

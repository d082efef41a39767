/*
 * Creates a MarriageSquareActivity_ViewBinding for the target and returns it as the Unbinder the
 * caller uses to release the views.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MarriageSquareActivity_ViewBinder implements ViewBinder<MarriageSquareActivity> {
  @Override
  public Unbinder bind(Finder finder, MarriageSquareActivity target, Object source) {
    return new MarriageSquareActivity_ViewBinding<>(target, finder, source);
  }
}

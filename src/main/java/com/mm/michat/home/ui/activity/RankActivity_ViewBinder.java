/*
 * Creates the RankActivity_ViewBinding that assigns RankActivity's view fields from the given
 * source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankActivity_ViewBinder implements ViewBinder<RankActivity> {
  @Override public Unbinder bind(Finder finder, RankActivity target, Object source) {
    return new RankActivity_ViewBinding<>(target, finder, source);
  }
}

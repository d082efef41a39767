/*
 * Creates the RankActivityK1_ViewBinding that assigns RankActivityK1's view fields from the given
 * source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankActivityK1_ViewBinder implements ViewBinder<RankActivityK1> {
  @Override public Unbinder bind(Finder finder, RankActivityK1 target, Object source) {
    return new RankActivityK1_ViewBinding<>(target, finder, source);
  }
}

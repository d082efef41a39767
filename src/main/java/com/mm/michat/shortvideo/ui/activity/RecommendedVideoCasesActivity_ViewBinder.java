/*
 * Lets ButterKnife bind RecommendedVideoCasesActivity by returning a
 * RecommendedVideoCasesActivity_ViewBinding, built from the target, finder and source, as the
 * Unbinder.
 */
package com.mm.michat.shortvideo.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendedVideoCasesActivity_ViewBinder implements ViewBinder<RecommendedVideoCasesActivity> {
  @Override
  public Unbinder bind(Finder finder, RecommendedVideoCasesActivity target, Object source) {
    return new RecommendedVideoCasesActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Gives ButterKnife the binding that connects BlinddateLiveVideoActivity's views to a source,
 * through BlinddateLiveVideoActivity_ViewBinding.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlinddateLiveVideoActivity_ViewBinder implements ViewBinder<BlinddateLiveVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, BlinddateLiveVideoActivity target, Object source) {
    return new BlinddateLiveVideoActivity_ViewBinding<>(target, finder, source);
  }
}

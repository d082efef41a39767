/*
 * Binds a BlinddateLiveVideoActivity by returning a new BlinddateLiveVideoActivity_ViewBinding for
 * it, which also serves as the Unbinder.
 */
package com.mm.michat.collect.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlinddateLiveVideoActivity_ViewBinder implements ViewBinder<BlinddateLiveVideoActivity> {
  @Override public Unbinder bind(Finder finder, BlinddateLiveVideoActivity target, Object source) {
    return new BlinddateLiveVideoActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Supplies ButterKnife's binder for NoLiveAnchorActivity. Each bind call builds a new
 * NoLiveAnchorActivity_ViewBinding from the finder, target and source, and returns it as the
 * Unbinder that later clears those bindings.
 */
package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the NoLiveAnchorActivity_ViewBinding that fills NoLiveAnchorActivity's bound fields.
 */
public final class NoLiveAnchorActivity_ViewBinder implements ViewBinder<NoLiveAnchorActivity> {
  @Override
  public Unbinder bind(Finder finder, NoLiveAnchorActivity target, Object source) {
    return new NoLiveAnchorActivity_ViewBinding<>(target, finder, source);
  }
}

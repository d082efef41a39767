/*
 * Creates the HostExitActivity_ViewBinding that attaches a HostExitActivity's views, returning it
 * so they can be unbound later.
 */
package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HostExitActivity_ViewBinder implements ViewBinder<HostExitActivity> {
  @Override
  public Unbinder bind(Finder finder, HostExitActivity target, Object source) {
    return new HostExitActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Builds the Unbinder for a LiveVideoFragment from finder, target and source; unbinding later goes
 * through that returned object.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveVideoFragment_ViewBinder implements ViewBinder<LiveVideoFragment> {
  @Override
  public Unbinder bind(final Finder finder, final LiveVideoFragment target, Object source) {
    return new LiveVideoFragment_ViewBinding<>(target, finder, source);
  }
}

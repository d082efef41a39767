/*
 * Creates the binding object that fills LiveLabelFragment's view fields and returns it as the
 * Unbinder that later clears them.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveLabelFragment_ViewBinder implements ViewBinder<LiveLabelFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveLabelFragment target, Object source) {
    return new LiveLabelFragment_ViewBinding<>(target, finder, source);
  }
}

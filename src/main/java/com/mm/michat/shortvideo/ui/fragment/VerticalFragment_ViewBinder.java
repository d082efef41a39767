/*
 * Binds VerticalFragment by returning a new VerticalFragment_ViewBinding, which holds the bound
 * views until it is unbound.
 */
package com.mm.michat.shortvideo.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VerticalFragment_ViewBinder implements ViewBinder<VerticalFragment> {
  @Override
  public Unbinder bind(Finder finder, VerticalFragment target, Object source) {
    return new VerticalFragment_ViewBinding<>(target, finder, source);
  }
}

/*
 * Binds ShortVideoFragment by returning a ShortVideoFragment_ViewBinding, which both looks up the
 * views and later releases them.
 */
package com.mm.michat.shortvideo.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShortVideoFragment_ViewBinder implements ViewBinder<ShortVideoFragment> {
  @Override
  public Unbinder bind(Finder finder, ShortVideoFragment target, Object source) {
    return new ShortVideoFragment_ViewBinding<>(target, finder, source);
  }
}

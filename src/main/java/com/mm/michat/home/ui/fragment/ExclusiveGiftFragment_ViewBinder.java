/*
 * Creates the ExclusiveGiftFragment binding from the given finder and source and returns it, so
 * the caller can later release the fragment's views.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExclusiveGiftFragment_ViewBinder implements ViewBinder<ExclusiveGiftFragment> {
  @Override
  public Unbinder bind(Finder finder, ExclusiveGiftFragment target, Object source) {
    return new ExclusiveGiftFragment_ViewBinding<>(target, finder, source);
  }
}

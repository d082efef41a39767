/*
 * Gives ButterKnife the binder for the gift fragment: bind returns a binding that fills its
 * recycler view field from source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlatformGiftFragment_ViewBinder implements ViewBinder<PlatformGiftFragment> {
  @Override
  public Unbinder bind(Finder finder, PlatformGiftFragment target, Object source) {
    return new PlatformGiftFragment_ViewBinding<>(target, finder, source);
  }
}

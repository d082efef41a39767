/*
 * Builds the binding for the gift grid fragment from the Finder, fragment and source, and returns
 * it as the fragment's Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseGiftGridFragment_ViewBinder implements ViewBinder<ChooseGiftGridFragment> {
  @Override
  public Unbinder bind(Finder finder, ChooseGiftGridFragment target, Object source) {
    return new ChooseGiftGridFragment_ViewBinding<>(target, finder, source);
  }
}

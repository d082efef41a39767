/*
 * Hands ButterKnife a binding object that fills the fragment's annotated views from the given
 * source.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlinddatePersonalVideoFragment_ViewBinder implements ViewBinder<BlinddatePersonalVideoFragment> {
  @Override public Unbinder bind(Finder finder, BlinddatePersonalVideoFragment target, Object source) {
    return new BlinddatePersonalVideoFragment_ViewBinding<>(target, finder, source);
  }
}

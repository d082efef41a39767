/*
 * Creates the ButterKnife binding for BlinddateVerticalFragment each time views are bound from a
 * source.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BlinddateVerticalFragment_ViewBinder implements ViewBinder<BlinddateVerticalFragment> {
  @Override public Unbinder bind(Finder finder, BlinddateVerticalFragment target, Object source) {
    return new BlinddateVerticalFragment_ViewBinding<>(target, finder, source);
  }
}

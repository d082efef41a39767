/*
 * Creates the ButterKnife binding for MarriageSquareFragment whenever its views are bound from a
 * source.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MarriageSquareFragment_ViewBinder implements ViewBinder<MarriageSquareFragment> {
  @Override public Unbinder bind(Finder finder, MarriageSquareFragment target, Object source) {
    return new MarriageSquareFragment_ViewBinding<>(target, finder, source);
  }
}

/*
 * Creates the view binding for a SquareFragment when ButterKnife binds it with a finder and a
 * source to search.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SquareFragment_ViewBinder implements ViewBinder<SquareFragment> {
  @Override public Unbinder bind(Finder finder, SquareFragment target, Object source) {
    return new SquareFragment_ViewBinding<>(target, finder, source);
  }
}

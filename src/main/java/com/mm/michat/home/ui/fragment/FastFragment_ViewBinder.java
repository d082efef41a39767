/*
 * Builds and returns the FastFragment binding, which wires up the fragment's views and click
 * handlers from the given source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FastFragment_ViewBinder implements ViewBinder<FastFragment> {
  @Override
  public Unbinder bind(Finder finder, FastFragment target, Object source) {
    return new FastFragment_ViewBinding<>(target, finder, source);
  }
}

/*
 * Connects ShortVideoListFragment to Butter Knife: bind creates a
 * ShortVideoListFragment_ViewBinding from the target, finder and source.
 */
package com.mm.michat.collect.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShortVideoListFragment_ViewBinder implements ViewBinder<ShortVideoListFragment> {
  @Override
  public Unbinder bind(Finder finder, ShortVideoListFragment target, Object source) {
    return new ShortVideoListFragment_ViewBinding<>(target, finder, source);
  }
}

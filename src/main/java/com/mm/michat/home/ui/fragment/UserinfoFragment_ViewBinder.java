/*
 * ButterKnife entry point that binds a UserinfoFragment by returning a new
 * UserinfoFragment_ViewBinding over the given finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserinfoFragment_ViewBinder implements ViewBinder<UserinfoFragment> {
  @Override
  public Unbinder bind(Finder finder, UserinfoFragment target, Object source) {
    return new UserinfoFragment_ViewBinding<>(target, finder, source);
  }
}

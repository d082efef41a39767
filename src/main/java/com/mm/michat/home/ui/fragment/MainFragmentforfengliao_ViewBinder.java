/*
 * Supplies ButterKnife with a binding for MainFragmentforfengliao; bind returns a
 * MainFragmentforfengliao_ViewBinding, whose constructor fills the view fields.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainFragmentforfengliao_ViewBinder implements ViewBinder<MainFragmentforfengliao> {
  @Override
  public Unbinder bind(Finder finder, MainFragmentforfengliao target, Object source) {
    return new MainFragmentforfengliao_ViewBinding<>(target, finder, source);
  }
}

/*
 * Binds UserShortVideoFragment by returning a new UserShortVideoFragment_ViewBinding for the
 * target and source, which holds the bound views until it is unbound.
 */
package com.mm.michat.shortvideo.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserShortVideoFragment_ViewBinder implements ViewBinder<UserShortVideoFragment> {
  @Override
  public Unbinder bind(Finder finder, UserShortVideoFragment target, Object source) {
    return new UserShortVideoFragment_ViewBinding<>(target, finder, source);
  }
}

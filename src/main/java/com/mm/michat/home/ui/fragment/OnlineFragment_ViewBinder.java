/*
 * Lets ButterKnife bind an OnlineFragment: bind creates an OnlineFragment_ViewBinding and returns
 * it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnlineFragment_ViewBinder implements ViewBinder<OnlineFragment> {
  @Override public Unbinder bind(Finder finder, OnlineFragment target, Object source) {
    return new OnlineFragment_ViewBinding<>(target, finder, source);
  }
}

/*
 * Gives ButterKnife a bind method that creates the view-field binding for MainFragmentforhuliao.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainFragmentforhuliao_ViewBinder implements ViewBinder<MainFragmentforhuliao> {
  @Override public Unbinder bind(Finder finder, MainFragmentforhuliao target, Object source) {
    return new MainFragmentforhuliao_ViewBinding<>(target, finder, source);
  }
}
